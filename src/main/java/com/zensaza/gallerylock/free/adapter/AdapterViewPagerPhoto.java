/*
 * Pages through a photo list, building one FragmentImage per position from that position's
 * ItemPhoto. setArrPhoto must be called before the pager asks for the count or an item, since both
 * read arrPhoto directly.
 */
package com.zensaza.gallerylock.free.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zensaza.gallerylock.free.fragment.FragmentImage;
import com.zensaza.gallerylock.free.photo.ItemPhoto;

import java.util.ArrayList;

public class AdapterViewPagerPhoto extends FragmentPagerAdapter {
   private ArrayList<ItemPhoto> arrPhoto;
    public void setArrPhoto(ArrayList<ItemPhoto> arrPhoto) {
        this.arrPhoto = arrPhoto;
    }

    public AdapterViewPagerPhoto(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet.
        FragmentImage fragmentImage = new FragmentImage();
        fragmentImage.setItemPhoto(arrPhoto.get(position));
        return fragmentImage;
    }


    @Override
    public int getCount() {
        return arrPhoto.size();
    }
}
