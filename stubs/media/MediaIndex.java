/*
 * Rebuilds its table from the files under external storage on every query, where the device's
 * media provider keeps an index that it updates as files change; insert, delete and update change
 * nothing here.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.net.URLConnection;

/**
 * Stand-in for the device's media index (authority "media"), for a host with no media provider.
 * On each query it indexes the image or video files under external storage, leaving out Android/
 * as a device does, with the parent folder as bucket, and runs the query on that table through
 * SQLiteQueryBuilder. Read only.
 */
public class MediaIndex extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String type = uri.getPathSegments().contains("video") ? "video/" : "image/";
        db.delete("files", null, null);
        File root = Environment.getExternalStorageDirectory();
        File[] files = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.getName().equals("Android")) {
                    index(f, type);
                }
            }
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void index(File file, String type) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                index(child, type);
            }
            return;
        }
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        if (mimeType != null && mimeType.startsWith(type)) {
            File parent = file.getParentFile();
            ContentValues values = new ContentValues();
            values.put("_data", file.getPath());
            values.put("_display_name", file.getName());
            values.put("bucket_id", parent.getPath().toLowerCase().hashCode());
            values.put("bucket_display_name", parent.getName());
            values.put("datetaken", file.lastModified());
            db.insert("files", null, values);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, where the device's media provider answers with the MIME type
        // of the URI's rows.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
