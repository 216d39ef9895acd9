/*
 * Loads, on a background thread, every video and then every image whose bucket display name equals
 * the folder name given to execute, and wraps each file path in an ItemPhoto. A progress dialog
 * appears as soon as the task is constructed and is cancelled in onPostExecute. The list is built
 * and passed to onPostExecute, which only dismisses the dialog.
 */
package com.zensaza.gallerylock.free.photo;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

public class GetAllPhotoInFolder extends AsyncTask<String, Void, ArrayList<ItemPhoto>> {
    private ProgressDialog progressDialog;
    private Context context;

    public GetAllPhotoInFolder(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
    }

    @Override
    protected ArrayList<ItemPhoto> doInBackground(String... params) {
        // Only the first argument is read, so execute must be given at least one string or this
        // throws ArrayIndexOutOfBoundsException.
        return getItemPhotoAlbum(context, params[0]);
    }

    @Override
    protected void onPostExecute(ArrayList<ItemPhoto> itemPhotos) {
        super.onPostExecute(itemPhotos);
        progressDialog.cancel();
    }

    private ArrayList<ItemPhoto> getItemPhotoAlbum(Context context, String nameFolder) {
        ArrayList<ItemPhoto> arrPt = new ArrayList<>();

        String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
        String[] selectionArgs = {nameFolder};

        // Videos are queried before images, so every video item precedes every image item in the
        // returned list, and each group is ordered newest first by date taken.
        Cursor mImageCursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA},
                selection,
                selectionArgs,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");

        if (mImageCursor != null) {
            while (mImageCursor.moveToNext()) {
                // Column 0 is the only projected column, the file path; each item starts
                // unselected and is flagged as a video.
                ItemPhoto itemPhoto = new ItemPhoto(mImageCursor.getString(0), false, true);
                arrPt.add(itemPhoto);
            }
            mImageCursor.close();
        }

        mImageCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                selection,
                selectionArgs,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (mImageCursor != null) {
            while (mImageCursor.moveToNext()) {
                // Same as the video loop, but items are flagged as images.
                ItemPhoto itemPhoto = new ItemPhoto(mImageCursor.getString(0), false, false);
                arrPt.add(itemPhoto);
            }
            mImageCursor.close();
        }

        return arrPt;
    }
}
