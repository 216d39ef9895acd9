/*
 * Copies each source path in arrData into destinationPath on a background thread, keeping each
 * file's name. A progress dialog showing the caller's message is displayed from construction until
 * onPostExecute. The isRefresh flag is passed unchanged to OtherUntil.copyFile for every file.
 */
package com.zensaza.gallerylock.free.photo;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zensaza.gallerylock.free.until.OtherUntil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ZensaZa extends AsyncTask<Void, Void, Void> {


    private String destinationPath;
    private ArrayList<String> arrData;
    private boolean isRefresh;
    private Context context;
    private ProgressDialog progressDialog;

    /**
     * The dialog is shown here in the constructor, so the task must be constructed where a dialog
     * can be shown.
     */
    protected ZensaZa(Context context, String destinationPath, ArrayList<String> arrData, boolean isRefresh, String message) {
        this.destinationPath = destinationPath;
        this.arrData = arrData;
        this.isRefresh = isRefresh;
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {

        for (String s : arrData) {
            // The destination directory is checked, and created if missing, on every iteration
            // before the copy.
            File desDic = new File(destinationPath);
            if (!desDic.exists()) {
                desDic.mkdirs();
            }


            // Appends the part of the source from its last "/" onward, so "/a/b/pic.jpg" copied
            // into "/dest" becomes "/dest/pic.jpg"; a source with no "/" makes lastIndexOf return
            // -1, and substring then throws.
            String pathF = destinationPath + s.substring(s.lastIndexOf("/"), s.length());
            try {
                OtherUntil.copyFile(context, new File(s), new File(pathF), isRefresh);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

}
