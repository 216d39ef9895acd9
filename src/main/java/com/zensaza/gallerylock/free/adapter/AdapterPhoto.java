/*
 * Binds ItemPhoto entries to grid cells from item_photo, showing a Glide thumbnail, a video marker
 * for video items and a check mark. How the check mark is drawn depends on isEdit and on each
 * item's isSelect, both read on every bind. setEdit switches modes and redraws the visible cells.
 */
package com.zensaza.gallerylock.free.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zensaza.gallerylock.free.R;
import com.zensaza.gallerylock.free.photo.ItemPhoto;

import java.util.List;

public class AdapterPhoto extends ArrayAdapter<ItemPhoto> {
    /**
     * Edit mode flag, false until setEdit is called.
     */
    private boolean isEdit;
    public AdapterPhoto(Context context, int resource, List<ItemPhoto> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled cells reuse the holder stored in their tag instead of looking the views up
        // again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_photo, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imCheck = convertView.findViewById(R.id.im_choose);
            viewHolder.imThumb = convertView.findViewById(R.id.im_thumb);
            viewHolder.llVideo = convertView.findViewById(R.id.ll_video);
            convertView.setTag(viewHolder);
        }else viewHolder= (ViewHolder) convertView.getTag();
        ItemPhoto itemPhoto = getItem(position);
        if (itemPhoto != null) {
            Glide.with(getContext()).load(itemPhoto.getPath()).into(viewHolder.imThumb);
            // Both branches set visibility because a recycled cell may still carry the previous
            // item's state.
            if (itemPhoto.isVideo())
                viewHolder.llVideo.setVisibility(View.VISIBLE);
            else viewHolder.llVideo.setVisibility(View.GONE);
            // Outside edit mode the check shows only for selected items. In edit mode it is always
            // visible, tinted green when selected and gray otherwise.
            if (!isEdit) {
                if (itemPhoto.isSelect())
                    viewHolder.imCheck.setVisibility(View.VISIBLE);
                else viewHolder.imCheck.setVisibility(View.GONE);
            }else{
                viewHolder.imCheck.setVisibility(View.VISIBLE);
                if (itemPhoto.isSelect())
                    viewHolder.imCheck.setColorFilter(Color.parseColor("#06E48F"));
                else viewHolder.imCheck.setColorFilter(Color.GRAY);
            }
        }
        return convertView;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebinds the visible cells so the new mode shows at once.
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView imCheck, imThumb;
        LinearLayout llVideo;
    }
}
