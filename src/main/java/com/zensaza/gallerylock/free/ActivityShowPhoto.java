/*
 * Displays a list of photos in a pager, opening at a given position. onCreate reads the position
 * and the JSON list from the intent before iniView hands the list to the pager adapter.
 */
package com.zensaza.gallerylock.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensaza.gallerylock.free.adapter.AdapterViewPagerPhoto;
import com.zensaza.gallerylock.free.photo.ItemPhoto;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActivityShowPhoto extends AppCompatActivity {
    private int pos;
    private ArrayList<ItemPhoto> arrPhoto;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        onNewIntent(getIntent());
        iniView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The position defaults to 0 when the extra is missing.
            pos = intent.getIntExtra("data", 0);
            String json = intent.getStringExtra("arr");
            // The TypeToken keeps the list's element type, which Gson needs to rebuild ItemPhoto
            // objects rather than generic maps.
            Type type = new TypeToken<ArrayList<ItemPhoto>>() {
            }.getType();
            arrPhoto = new Gson().fromJson(json, type);
        }
    }

    private void iniView() {
        ViewPager vpPhoto = findViewById(R.id.vp_photo);
        AdapterViewPagerPhoto adapterViewPagerPhoto = new AdapterViewPagerPhoto(getSupportFragmentManager());
        adapterViewPagerPhoto.setArrPhoto(arrPhoto);
        vpPhoto.setAdapter(adapterViewPagerPhoto);
        vpPhoto.setCurrentItem(pos);
    }

}
