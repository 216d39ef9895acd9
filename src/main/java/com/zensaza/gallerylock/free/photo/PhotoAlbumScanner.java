/*
 * Builds, on a background thread, a list of image albums from the external image store, with one
 * ItemAlbum per bucket and the newest bucket first. For each grouped row it runs further queries:
 * one finds the newest image path for the thumbnail, and two count the images and videos that
 * share the bucket's display name. The Activity given to the constructor supplies the content
 * resolver for every query. The finished list goes to onPostExecute, which this class does not
 * override.
 */
package com.zensaza.gallerylock.free.photo;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.zensaza.gallerylock.free.item.ItemAlbum;

import java.util.ArrayList;

public class PhotoAlbumScanner extends AsyncTask<Void, Void, ArrayList<ItemAlbum>> {

    private Activity mContext;

    public PhotoAlbumScanner(Activity activity) {
        this.mContext = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<ItemAlbum> doInBackground(Void... voids) {
        ArrayList<ItemAlbum> arrayListAlbums = new ArrayList<>();
        // Column order matters because the grouping clause refers to columns by position: 1 is the
        // bucket id and 2 is the display name.
        final String[] PROJECTION_BUCKET = {
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.Images.ImageColumns.DATA};

        // The selection closes the WHERE clause early to group the rows by bucket
        final String BUCKET_GROUP_BY =
                "1) GROUP BY 1,(2";
        // Orders whole groups by their newest datetaken value, so the album holding the most
        // recent photo comes first.
        final String BUCKET_ORDER_BY = "MAX(datetaken) DESC";
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cur = mContext.getContentResolver().query(images, PROJECTION_BUCKET, BUCKET_GROUP_BY, null, BUCKET_ORDER_BY);
        if (cur != null) {
            // An empty result skips the loop and returns an empty list.
            if (cur.moveToFirst()) {
                int bucketColumn = cur.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                int dataColumn = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int bucketIdColumn = cur.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);

                do {
                    String bucket = cur.getString(bucketColumn);
                    String data = cur.getString(dataColumn);
                    // The id is read with getInt and then stored in a long.
                    long bucketId = cur.getInt(bucketIdColumn);


                    // Rows without a display name are dropped. The grouped row's DATA becomes the
                    // album path, while the thumbnail and count come from separate queries by
                    // name.
                    if (bucket != null && bucket.length() > 0) {
                        ItemAlbum itemAlbum = new ItemAlbum(data, getFirstPhoto(bucket), bucket, photoCountByAlbum(bucket));
                        itemAlbum.setIdAlbum(bucketId);
                        arrayListAlbums.add(itemAlbum);
                    }


                } while (cur.moveToNext());
            }

            cur.close();
        }


        return arrayListAlbums;
    }


    /**
     * Adds the row counts of two queries on the display name, one over images and one over videos.
     * Each query has its own try, so if one fails the other's count is still kept. For example, 12
     * images and 3 videos give 15, and if both queries fail the result is 0.
     */
    private int photoCountByAlbum(String bucketName) {
        int count = 0;
        try {
            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
            String[] selectionArgs = {bucketName};
            Cursor mPhotoCursor = mContext.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (mPhotoCursor != null) {
                if (mPhotoCursor.getCount() > 0) {
                    count += mPhotoCursor.getCount();
                }
                mPhotoCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
            String[] selectionArgs = {bucketName};
            Cursor mPhotoCursor = mContext.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " DESC");
            if (mPhotoCursor != null) {
                if (mPhotoCursor.getCount() > 0) {
                    count += mPhotoCursor.getCount();
                }
                mPhotoCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * Returns the DATA path of the newest image with this display name, or an empty string if the
     * cursor is null or has no rows.
     */
    private String getFirstPhoto(String bucketName) {
        String path = "";
        String[] projection1 = new String[]{MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATA};

        String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
        String[] selectionArgs = {bucketName};
        Cursor imageCursor = mContext.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection1, selection, selectionArgs,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (imageCursor != null) {
            // Because of the break, the loop body runs at most once and reads only the first row.
            while (imageCursor.moveToNext()) {
                path = imageCursor.getString(imageCursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                break;
            }
            imageCursor.close();
        }
        return path;
    }


}
