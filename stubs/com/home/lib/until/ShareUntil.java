package com.home.lib.until;

import android.content.Context;

import com.home.lib.item.ItemAdm;

/**
 * Stand-in for the maker's ad library's stored settings: there is never an ad to show.
 */
public class ShareUntil {

    public ShareUntil(Context context) {
    }

    public ItemAdm getItem() {
        return null;
    }
}
