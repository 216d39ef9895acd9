/*
 * File helpers for the vault: an image test that goes by the name alone, and a move done as copy
 * then delete that can ask the media scanner to index the result.
 */
package com.zensaza.gallerylock.free.until;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class OtherUntil {

    /**
     * True when the file name's MIME type is an image type, e.g. "a.jpg"; false for videos and
     * unknown names.
     */
    public static boolean isImageFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("image");
    }

    /**
     * Moves src to dst: copies it, then deletes src. With refresh, the media scanner is told of
     * dst so that the gallery shows it again.
     */
    public static void copyFile(Context context, File src, File dst, boolean refresh) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int len;
            // Only len bytes of each read are written, so a 10000-byte file goes out as 8192 bytes
            // and then 1808.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
        // Reached only after the try block has closed both streams; if the copy throws, src is
        // left in place.
        src.delete();
        if (refresh) {
            MediaScannerConnection.scanFile(context, new String[]{dst.getPath()}, null, null);
        }
    }
}
