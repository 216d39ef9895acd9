/*
 * Shows the photos of one album in a grid for selection and moves the selected ones into a folder
 * under MainActivity.PATH. onCreate reads the album from the intent before building the view,
 * since initView uses its name to load the folder's photos through GetAllPhotoInFolder. Those
 * results are appended to the shared list and the adapter is refreshed. Tapping items toggles
 * their selection and shows the done button while anything is selected. Done hands the selected
 * paths to ZensaZa and finishes with RESULT_OK, first showing an interstitial ad if one has
 * loaded.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.home.lib.item.ItemAdm;
import com.home.lib.until.ShareUntil;
import com.zensaza.gallerylock.free.adapter.AdapterPhoto;
import com.zensaza.gallerylock.free.item.ItemAlbum;
import com.zensaza.gallerylock.free.photo.GetAllPhotoInFolder;
import com.zensaza.gallerylock.free.photo.ItemPhoto;
import com.zensaza.gallerylock.free.photo.ZensaZa;

import java.util.ArrayList;

public class ActivityListPhoto extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ArrayList<ItemPhoto> arrPhoto;
    private AdapterPhoto adapterPhoto;
    private ImageView imDone;
    private ItemAlbum itemAlbum;
    private InterstitialAd iAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // Called directly so that itemAlbum is set before initView reads it.
        onNewIntent(getIntent());
        initView();
        ShareUntil shareUntil = new ShareUntil(this);
        ItemAdm itemAdm = shareUntil.getItem();
        // The ad is created only when ShareUntil returns an item. Otherwise iAd stays null and no
        // ad is shown.
        if (itemAdm != null) {
            iAd = new InterstitialAd(this);
            iAd.setAdUnitId(itemAdm.fu.replace("hu", "/"));
            iAd.loadAd(new AdRequest.Builder()
                    .build());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            itemAlbum = (ItemAlbum) intent.getSerializableExtra("data");
        }
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("Choose Resources");
        imDone = findViewById(R.id.im_done);
        imDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zensaZa();
            }
        });
        arrPhoto = new ArrayList<>();
        GridView gvPhoto = findViewById(R.id.gv_album);
        adapterPhoto = new AdapterPhoto(this, R.layout.item_photo, arrPhoto);
        gvPhoto.setAdapter(adapterPhoto);
        gvPhoto.setOnItemClickListener(this);
        String name;
        // The cut keeps the slash, so an album name "DCIM/Camera" gives "/Camera".
        if (itemAlbum.getName().contains("/")) {
            name = itemAlbum.getName().substring(itemAlbum.getName().lastIndexOf("/"), itemAlbum.getName().length());
        } else {
            name = itemAlbum.getName();
        }
        new GetAllPhotoInFolder(this) {
            @Override
            protected void onPostExecute(ArrayList<ItemPhoto> itemPhotos) {
                super.onPostExecute(itemPhotos);
                arrPhoto.addAll(itemPhotos);
                adapterPhoto.notifyDataSetChanged();
            }
        }.execute(name);
    }

    private void zensaZa() {
        // The album's source folder is encoded into one folder name by replacing "/" with "@@"
        String path = MainActivity.PATH + "/" + itemAlbum.getPath().substring(0, itemAlbum.getPath().lastIndexOf("/")).replaceAll("/", "@@");
        ArrayList<String> arrData = new ArrayList<>();
        for (ItemPhoto itemPhoto : arrPhoto) {
            if (itemPhoto.isSelect()) {
                arrData.add(itemPhoto.getPath());
            }
        }
        new ZensaZa(this, path, arrData, false, "Image Security...") {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (iAd != null && iAd.isLoaded()) {
                    iAd.show();
                }
                setResult(RESULT_OK);
                finish();
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the tapped item, then scans for any selection so the done button is visible only
        // while at least one item is picked.
        arrPhoto.get(position).setSelect(!arrPhoto.get(position).isSelect());
        adapterPhoto.notifyDataSetChanged();
        boolean flag = false;
        for (ItemPhoto itemPhoto : arrPhoto) {
            if (itemPhoto.isSelect()) {
                flag = true;
                break;
            }
        }
        if (flag) {
            imDone.setVisibility(View.VISIBLE);
        } else {
            imDone.setVisibility(View.GONE);
        }
    }
}
