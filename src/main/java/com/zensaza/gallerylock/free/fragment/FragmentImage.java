/*
 * Shows one photo: each time the page's view is created, Glide loads the ItemPhoto's path into the
 * inflated ImageView.
 */
package com.zensaza.gallerylock.free.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zensaza.gallerylock.free.R;
import com.zensaza.gallerylock.free.photo.ItemPhoto;

/**
 * One page of the viewer: shows the file of its ItemPhoto.
 */
public class FragmentImage extends Fragment {
    private ItemPhoto itemPhoto;

    /**
     * Must be called before onCreateView, which reads itemPhoto's path with no null check.
     */
    public void setItemPhoto(ItemPhoto itemPhoto) {
        this.itemPhoto = itemPhoto;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imPhoto = (ImageView) inflater.inflate(R.layout.fragment_image, container, false);
        // Glide.with(this) binds the load to this fragment's lifecycle, so it stops with the
        // fragment.
        Glide.with(this).load(itemPhoto.getPath()).into(imPhoto);
        return imPhoto;
    }
}
