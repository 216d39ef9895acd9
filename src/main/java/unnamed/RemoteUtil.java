/*
 * Static helpers for network and device tasks: downloading a bitmap, fetching a remote config
 * object and an ad list, opening a store page, checking connectivity and reading the SIM country.
 * Both fetch methods follow the same path: read the whole exported text, pass it to
 * decodeBase64Text to undo the character substitutions and decode it as UTF-8, then parse the JSON
 * with Gson. The network methods block, so callers must run them off the main thread.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.home.lib.item.ItemAdm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class RemoteUtil {

    /**
     * Returns null when the URL is malformed, the connection fails or the stream cannot be decoded
     * as an image; the connection is disconnected once reading ends, whether or not it succeeded.
     */
    public static Bitmap downloadBitmap(String src) {

        Bitmap myBitmap = null;
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                myBitmap = BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
        }
        return myBitmap;
    }

    public static RemoteConfig fetchConfig() {
        RemoteConfig data = null;

        // Lines are joined with no separator, so line breaks in the exported text are dropped
        // before decoding.
        String strFetch = "";
        try {
            URL google = new URL("https://docs.google.com/document/u/0/d/YOUR_CONFIG_DOCUMENT_ID/export?format=txt");
            try (BufferedReader in = new BufferedReader(new InputStreamReader(google.openStream()))) {
                String input;
                while ((input = in.readLine()) != null)
                    strFetch += input;
            }
        } catch (Exception e) {
            // Any read failure returns null rather than a partly read config.
            return data;
        }

        String decodeStr = decodeBase64Text(strFetch);

        // An empty decoded text, from a failed decode or an empty document, leaves the result
        // null; malformed JSON reaching fromJson throws JsonSyntaxException to the caller.
        if (!decodeStr.isEmpty()) {
            Type itemsListType = new TypeToken<RemoteConfig>() {
            }.getType();
            Gson gson = new Gson();
            data = gson.fromJson(decodeStr, itemsListType);
        }

        return data;
    }

    public static void openMarketPage(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK allows starting from a non-Activity context; if no app handles market links,
        // the exception is logged and nothing opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns false when there is no active network.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;
    }

    public static String getSimCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The ISO code is upper-cased and trimmed, so "us" becomes "US".
        return tm.getSimCountryIso().toUpperCase().trim();
    }

    // The fetched text is Base64 with "M" and "T" masked as "/s/" and "/a/"
    private static String decodeBase64Text(String base64) {
        String decodeStr = "";
        try {
            // Both substitutions are applied before Base64 decoding. Any failure is swallowed and
            // returns an empty string, which both callers treat as no data.
            String modDecode = base64.replace("/s/", "M").replace("/a/", "T");
            byte[] data = Base64.decode(modDecode, Base64.DEFAULT);
            decodeStr = new String(data, "UTF-8");
        } catch (Exception ignored) {
        }
        return decodeStr;
    }

    /**
     * Works the same way as fetchConfig, but parses a JSON array into a list of ItemAdm; it
     * returns null on a read failure or when the decoded text is empty.
     */
    public static ArrayList<ItemAdm> fetchAdList() {
        ArrayList<ItemAdm> data = null;
        String strFetch = "";
        try {
            URL google = new URL("https://docs.google.com/document/u/0/d/YOUR_ADS_DOCUMENT_ID/export?format=txt");
            try (BufferedReader in = new BufferedReader(new InputStreamReader(google.openStream()))) {
                String input;
                while ((input = in.readLine()) != null)
                    strFetch += input;
            }
        } catch (Exception e) {
            return data;
        }

        String decodeStr = decodeBase64Text(strFetch);

        if (!decodeStr.isEmpty()) {
            Type itemsListType = new TypeToken<ArrayList<ItemAdm>>() {
            }.getType();
            Gson gson = new Gson();
            data = gson.fromJson(decodeStr, itemsListType);
        }

        return data;

    }

}
