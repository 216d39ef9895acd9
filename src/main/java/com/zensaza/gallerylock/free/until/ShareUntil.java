/*
 * Reads and writes one "pass" string in the app-private "gallery_lock" preferences file.
 */
package com.zensaza.gallerylock.free.until;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the passcode in the app's preferences. An empty pass means none has been set yet.
 */
public class ShareUntil {
    private SharedPreferences preferences;

    public ShareUntil(Context context) {
        preferences = context.getSharedPreferences("gallery_lock", Context.MODE_PRIVATE);
    }

    public String getPass() {
        return preferences.getString("pass", "");
    }

    public void putPass(String pass) {
        // apply saves to disk in the background, but getPass sees the new value at once.
        preferences.edit().putString("pass", pass).apply();
    }
}
