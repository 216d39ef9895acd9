/*
 * Shows the albums kept as subfolders of one external-storage folder in a grid, behind a gate
 * screen. onCreate scans the folder into arrAlbum and opens ActivitySetPass or ActivityCal with
 * request code 1. Only a RESULT_OK from that gate builds the grid through initView, and any other
 * result closes the activity. Later results rescan the folder and refresh the shared list. Back
 * presses go through DialogRate before finishing.
 */
package com.zensaza.gallerylock.free;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.home.lib.item.ItemAdm;
import com.home.lib.service.ServiceLove;
import com.home.lib.until.ShareUntil;
import com.zensaza.gallerylock.free.adapter.AdapterAlbum;
import com.zensaza.gallerylock.free.dialog.DialogRate;
import com.zensaza.gallerylock.free.item.ItemAlbum;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    private FloatingActionMenu actionMenu;
    private LinearLayout llEmpty;
    private AdapterAlbum adapterAlbum;
    /**
     * Backing list shared with adapterAlbum; initData refills it in place, so the adapter keeps
     * the same reference and only needs notifyDataSetChanged.
     */
    private ArrayList<ItemAlbum> arrAlbum;
    private InterstitialAd iAd;
    /**
     * Root folder whose direct subfolders are the albums.
     */
    public static String PATH;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Assigned before initData, which scans this folder.
        PATH = Environment.getExternalStorageDirectory() + "/Android/data/system";
        init();
        initData();
        startService(new Intent(this, ServiceLove.class));
        ShareUntil shareUntil = new ShareUntil(this);
        ItemAdm itemAdm = shareUntil.getItem();
        // An interstitial is set up only when ShareUntil returns a stored item.
        if (itemAdm != null) {
            iAd = new InterstitialAd(this);
            iAd.setAdUnitId(itemAdm.fu.replace("hu", "/"));
            iAd.loadAd(new AdRequest.Builder().build());
            iAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Reloads after each close so another ad can be ready for the next show.
                    iAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

    /**
     * Rebuilds arrAlbum from the direct subfolders of PATH, skipping plain files. A subfolder
     * holding 3 entries gives count 3 and its first listed entry as thumbnail. An empty subfolder
     * gives count 0 and an empty thumbnail path.
     */
    private void initData() {
        if (arrAlbum == null)
            arrAlbum = new ArrayList<>();
        else arrAlbum.clear();
        File file = new File(PATH);
        // Creates the root folder on first run so the scan has a directory to list.
        if (!file.exists())
            file.mkdir();
        for (File f : file.listFiles()) {
            if (!f.isDirectory())
                continue;
            String thumbPath = "";
            if (f.listFiles().length > 0)
                thumbPath = f.listFiles()[0].getPath();
            ItemAlbum itemAlbum = new ItemAlbum(f.getPath(), thumbPath, f.getName(), f.listFiles().length);
            arrAlbum.add(itemAlbum);
        }

    }

    private void init() {
        com.zensaza.gallerylock.free.until.ShareUntil shareUntil = new com.zensaza.gallerylock.free.until.ShareUntil(this);
        // An empty stored pass picks the setup screen. Both screens use request code 1, so
        // onActivityResult treats them alike.
        if (shareUntil.getPass().isEmpty())
            startActivityForResult(new Intent(this, ActivitySetPass.class), 1);
        else startActivityForResult(new Intent(this, ActivityCal.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result for code 1 closes the activity, so the grid is never built without
        // passing the gate.
        if (resultCode != RESULT_OK && requestCode == 1)
            finish();
        else {
            if (resultCode == RESULT_OK) {
                if (requestCode == 1) {
                    // Views are built only after the gate passes; arrAlbum was already filled in
                    // onCreate.
                    initView();
                } else {
                    // Any other OK result, such as code 2 or 3, rescans the disk, then shows the
                    // empty placeholder only when no albums remain.
                    initData();
                    if (arrAlbum.size() > 0)
                        llEmpty.setVisibility(View.GONE);
                    else llEmpty.setVisibility(View.VISIBLE);
                    adapterAlbum.notifyDataSetChanged();
                }
            }
        }
    }

    private void initView() {
        // The interstitial shows here only if it has finished loading; otherwise none is shown
        // this time.
        if (iAd != null && iAd.isLoaded())
            iAd.show();
        llEmpty = findViewById(R.id.ll_empty);
        if (arrAlbum.size() == 0)
            llEmpty.setVisibility(View.VISIBLE);
        GridView gvAlbum = findViewById(R.id.gv_album);
        adapterAlbum = new AdapterAlbum(this, R.layout.item_album, arrAlbum);
        gvAlbum.setAdapter(adapterAlbum);
        gvAlbum.setOnItemClickListener(this);

        actionMenu = findViewById(R.id.menu_blue);
        findViewById(R.id.fab_photo).setOnClickListener(this);
        findViewById(R.id.fab_pass).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        actionMenu.close(true);
        switch (v.getId()) {
            case R.id.fab_photo:
                // Request code 2 makes onActivityResult rescan when this screen returns.
                startActivityForResult(new Intent(this, ActivityAlbum.class), 2);
                break;
            case R.id.fab_pass:
                startActivity(new Intent(this, ActivitySetPass.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ActivityListZensaZa.class);
        // Passes the album folder name, not its full path; request code 3 triggers a rescan on
        // return.
        intent.putExtra("data", arrAlbum.get(position).getName());
        startActivityForResult(intent, 3);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; the exit goes through checkRate.
        checkRate();
    }
    private void checkRate() {
        DialogRate dialogRate = new DialogRate(this, new DialogRate.DialogCallBack() {
            @Override
            public void callBack() {
                finish();
            }
        });
        // An already rated app exits at once; otherwise the dialog's callback finishes the
        // activity.
        if (dialogRate.checkRated())
            finish();
        else dialogRate.show();
    }

}
