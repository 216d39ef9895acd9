/*
 * Binds ItemAlbum entries to grid cells inflated from item_album, reusing recycled cells through a
 * tagged ViewHolder. Each cell shows a Glide-loaded thumbnail, the entry count and a display name
 * cut down from the stored name.
 */
package com.zensaza.gallerylock.free.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensaza.gallerylock.free.R;
import com.zensaza.gallerylock.free.item.ItemAlbum;

import java.util.List;

public class AdapterAlbum extends ArrayAdapter<ItemAlbum> {
    public AdapterAlbum(Context context, int resource, List<ItemAlbum> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // A new cell inflates the layout and caches its three child views in the tag; a recycled
        // cell reads the cached holder back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_album, parent, false);
            viewHolder.imAlbum = convertView.findViewById(R.id.im_item_album);
            viewHolder.tvCount = convertView.findViewById(R.id.tv_item_count);
            viewHolder.tvName = convertView.findViewById(R.id.tv_item_name);
            convertView.setTag(viewHolder);
        }else viewHolder = (ViewHolder) convertView.getTag();
        ItemAlbum itemAlbum= getItem(position);
        if (itemAlbum != null) {
            Glide.with(getContext()).load(itemAlbum.getThumb()).into(viewHolder.imAlbum);
            // The count is turned into a string because setText with an int is read as a resource
            // id.
            viewHolder.tvCount.setText("" + itemAlbum.getCount());
            // "@@" wins over "/": "one@@two/x" shows "two/x", while "a/b" shows "b". Names with
            // neither are shown whole.
            if (itemAlbum.getName().contains("/") || itemAlbum.getName().contains("@@")) {
                if (itemAlbum.getName().contains("@@"))
                    viewHolder.tvName.setText(itemAlbum.getName().substring(itemAlbum.getName().lastIndexOf("@@") + 2, itemAlbum.getName().length()));
                else viewHolder.tvName.setText(itemAlbum.getName().substring(itemAlbum.getName().lastIndexOf("/") + 1, itemAlbum.getName().length()));
            }
            else viewHolder.tvName.setText(itemAlbum.getName());
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView imAlbum;
        TextView tvCount,tvName;
    }
}
