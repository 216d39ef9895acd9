/*
 * Fills its album grid from a background PhotoAlbumScanner and hands the tapped ItemAlbum to
 * ActivityListPhoto. arrAlbum is the very list the adapter was built on, so scan results are
 * appended to it in place and the adapter is notified. Assigning a new list to the field would
 * leave the grid showing the old one. Any result other than RESULT_OK from the photo list leaves
 * this grid open.
 */
package com.zensaza.gallerylock.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zensaza.gallerylock.free.adapter.AdapterAlbum;
import com.zensaza.gallerylock.free.item.ItemAlbum;
import com.zensaza.gallerylock.free.photo.PhotoAlbumScanner;

import java.util.ArrayList;

/**
 * Lists the device's albums. A tap opens the album's photos; once they are hidden, RESULT_OK is
 * passed back to the caller.
 */
public class ActivityAlbum extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ArrayList<ItemAlbum> arrAlbum;
    private AdapterAlbum adapterAlbum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        arrAlbum = new ArrayList<>();
        GridView gvAlbum = findViewById(R.id.gv_album);
        adapterAlbum = new AdapterAlbum(this, R.layout.item_album, arrAlbum);
        gvAlbum.setAdapter(adapterAlbum);
        gvAlbum.setOnItemClickListener(this);
        // onPostExecute runs on the main thread, so the list and adapter may be changed there;
        // until the scan ends the grid stays empty.
        new PhotoAlbumScanner(this) {
            @Override
            protected void onPostExecute(ArrayList<ItemAlbum> itemAlbums) {
                super.onPostExecute(itemAlbums);
                arrAlbum.addAll(itemAlbums);
                adapterAlbum.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActivityListPhoto.class);
        intent.putExtra("data", arrAlbum.get(position));
        // The request code 1 is never checked: onActivityResult reacts to the result code alone.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
