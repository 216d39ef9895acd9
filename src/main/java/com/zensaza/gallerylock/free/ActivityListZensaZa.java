/*
 * Lists the files of one folder under MainActivity.PATH and lets the user view them or restore a
 * selection. onNewIntent builds the item list and adapter from the folder named in the intent, so
 * it must run before initView attaches that adapter to the grid. Outside edit mode, a tap opens
 * ActivityShowPhoto at that position with the whole list sent as JSON. In edit mode, taps toggle
 * selection. Done passes the selected paths to ZensaZa, with the folder name turned back into its
 * original path, and finishes with RESULT_OK.
 */
package com.zensaza.gallerylock.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.home.lib.item.ItemAdm;
import com.home.lib.until.ShareUntil;
import com.zensaza.gallerylock.free.adapter.AdapterPhoto;
import com.zensaza.gallerylock.free.photo.ItemPhoto;
import com.zensaza.gallerylock.free.photo.ZensaZa;
import com.zensaza.gallerylock.free.until.OtherUntil;

import java.io.File;
import java.util.ArrayList;

public class ActivityListZensaZa extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ArrayList<ItemPhoto> arrPhoto;
    private AdapterPhoto adapterPhoto;
    private String path;
    private ImageView imDone;
    private boolean isEdit;
    private InterstitialAd iAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_photo);
        onNewIntent(getIntent());
        initView();
        ShareUntil shareUntil = new ShareUntil(this);
        ItemAdm itemAdm = shareUntil.getItem();
        if (itemAdm != null) {
            iAd = new InterstitialAd(this);
            iAd.setAdUnitId(itemAdm.fu.replace("hu", "/"));
            // As in ActivityListPhoto, the ad exists only when ShareUntil returns an item.
            iAd.loadAd(new AdRequest.Builder()
                    .build());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The extra is a folder name in the "@@" form built by ActivityListPhoto, relative to
            // MainActivity.PATH.
            path = intent.getStringExtra("data");
            arrPhoto = new ArrayList<>();
            File file = new File(MainActivity.PATH + "/" + path);
            for (File photoFile : file.listFiles()) {
                // Every entry starts unselected. The third flag is true for files that
                // OtherUntil.isImageFile rejects.
                arrPhoto.add(new ItemPhoto(photoFile.getPath(), false, !OtherUntil.isImageFile(photoFile.getPath())));
            }
            adapterPhoto = new AdapterPhoto(this, R.layout.item_photo, arrPhoto);
        } else {
            finish();
        }
    }

    private void initView() {
        GridView gvPhoto = findViewById(R.id.gv_album);
        gvPhoto.setAdapter(adapterPhoto);
        gvPhoto.setOnItemClickListener(this);
        findViewById(R.id.im_edit).setOnClickListener(this);
        imDone = findViewById(R.id.im_done);
        imDone.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isEdit) {
            arrPhoto.get(position).setSelect(!arrPhoto.get(position).isSelect());
            adapterPhoto.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(this, ActivityShowPhoto.class);
            intent.putExtra("data", position);
            // The list is sent as JSON text, and ActivityShowPhoto rebuilds it with Gson.
            intent.putExtra("arr", new Gson().toJson(arrPhoto));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_done:
                ArrayList<String> arrPath = new ArrayList<>();
                for (ItemPhoto itemPhoto : arrPhoto) {
                    if (itemPhoto.isSelect()) {
                        arrPath.add(itemPhoto.getPath());
                    }
                }
                // When every item is restored, the hidden folder is removed afterwards
                final boolean del = arrPath.size() == arrPhoto.size();
                // Reverses the folder-name encoding, so "@@sdcard@@Pics" becomes "/sdcard/Pics".
                String destinationPath = path.replace("@@", "/");
                new ZensaZa(this, destinationPath, arrPath, true, "Reversing Photo...") {
                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        if (del) {
                            // File.delete removes a directory only when it is empty, so the folder
                            // goes only if the restore left nothing in it.
                            File file = new File(MainActivity.PATH + "/" + ActivityListZensaZa.this.path);
                            file.delete();
                        }
                        if (iAd != null && iAd.isLoaded()) {
                            iAd.show();
                        }
                        setResult(RESULT_OK);
                        finish();
                    }
                }.execute();
                break;
            case R.id.im_edit:
                // Edit mode toggles the done button. Leaving edit mode clears every selection so
                // none carries into the next edit session.
                isEdit = !isEdit;
                if (isEdit) {
                    imDone.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < arrPhoto.size(); i++) {
                        arrPhoto.get(i).setSelect(false);
                    }
                    imDone.setVisibility(View.GONE);
                }
                adapterPhoto.setEdit(isEdit);
                break;
        }
    }
}
