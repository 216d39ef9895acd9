/*
 * Asks the user to rate the app and records a yes as the rate flag in the private rate_dialog
 * preferences. The constructor checks that flag itself: if it is set, the callback runs at once;
 * otherwise the dialog shows. Either button runs the callback and cancels the dialog, and only
 * tv_sure saves the flag and opens the store page.
 */
package com.zensaza.gallerylock.free.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.zensaza.gallerylock.free.R;

public class DialogRate extends Dialog implements View.OnClickListener {
    private DialogCallBack dialogCallBack;
    private SharedPreferences preferences;
    public DialogRate(Context context, DialogCallBack dialogCallBack) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialogCallBack = dialogCallBack;
        preferences = getContext().getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
        // The callback runs inside the constructor, before the caller holds the dialog reference.
        if (checkRated())
            dialogCallBack.callBack();
        else show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure) {
            rateMyApplication(getContext());
        }
        dialogCallBack.callBack();
        cancel();
    }

    private void rateMyApplication(Context mContext) {
        // The flag is saved before the launch, so it stays set even if no store app opens.
        preferences.edit().putBoolean("rate", true).apply();
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean checkRated() {
        // Stays false until tv_sure has been tapped once.
        return preferences.getBoolean("rate", false);
    }

    public interface DialogCallBack {
        void callBack();
    }
}
