/*
 * Runs RemoteUtil against fake servers. https requests are answered from the static document
 * through a JVM-wide URL handler, and a local HttpServer serves a PNG to downloadBitmap.
 * Robolectric shadows play the store, connectivity and telephony services. Every fetch must return
 * null rather than throw when the body cannot be decoded or the connection fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.home.lib.item.ItemAdm;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class RemoteUtilTest {
    /** What the documents' server (https, unreachable here) answers; null: it fails. */
    private static String document;
    /**
     * URL.setURLStreamHandlerFactory may be called only once per JVM, and a second call throws an
     * Error, so served guards it and later calls just swap document.
     */
    private static boolean served;

    private static void serve(String text) {
        if (!served) {
            served = true;
            // Returning null for other protocols keeps the JDK's own handlers, so plain http still
            // reaches the local server.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    // document is read as each connection opens, so serve(null) makes every later
                    // fetch fail with an IOException.
                    if (document == null) {
                        throw new IOException("no answer from " + url.getHost());
                    }
                    return new URLConnection(url) {
                        @Override
                        public void connect() {
                        }

                        @Override
                        public InputStream getInputStream() {
                            // A new stream per call, so each fetch reads the current document from
                            // its start.
                            return new ByteArrayInputStream(document.getBytes());
                        }
                    };
                }
            });
        }
        document = text;
    }

    /** Base64 with "M" and "T" masked as the documents hold it, over two lines. */
    private static String masked(String json) {
        String text = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP).replace("M", "/s/").replace("T", "/a/");
                // The break after the eighth character checks that the reader joins the lines
                // before decoding.
                return text.substring(0, 8) + "\n" + text.substring(8);
    }

    @Test
    public void fetchesAndDecodesTheDocuments() {
        serve(masked("[{\"fu\":\"ca-app-pub-1hu2\"},{\"fu\":\"x\"}]"));
        ArrayList<ItemAdm> ads = RemoteUtil.fetchAdList();
        assertEquals(2, ads.size());
        // fu comes back exactly as the JSON holds it.
        assertEquals("ca-app-pub-1hu2", ads.get(0).fu);
        serve(masked("{\"count\":12}"));
        // Only non-null can be checked: RemoteConfig declares no fields, so Gson keeps nothing of
        // count.
        assertNotNull(RemoteUtil.fetchConfig());

        serve("@@ not base64 @@");
        assertNull(RemoteUtil.fetchAdList());
        assertNull(RemoteUtil.fetchConfig());
        serve(null);
        assertNull(RemoteUtil.fetchAdList());
        assertNull(RemoteUtil.fetchConfig());
    }

    @Test
    public void downloadsABitmapFromAServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system choose a free port, read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
        try {
            Bitmap bitmap = RemoteUtil.downloadBitmap(url);
            assertEquals(3, bitmap.getWidth());
            assertEquals(5, bitmap.getHeight());
        } finally {
            server.stop(0);
        }
        // Once the server has stopped the connection is refused, and downloadBitmap returns null
        // instead of throwing.
        assertNull(RemoteUtil.downloadBitmap(url));
    }

    @Test
    public void readsTheDevice() {
        Context context = RuntimeEnvironment.getApplication();
        // The first call records a store intent. With checkActivities(true), Robolectric throws
        // when no activity can handle a start, so the second call returning normally shows
        // openMarketPage catches that.
        RemoteUtil.openMarketPage(context, "a.b");
        assertEquals("market://details?id=a.b", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        RemoteUtil.openMarketPage(context, "a.b");

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(RemoteUtil.isNetworkConnected(context));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A disconnected network and no network at all both count as not connected.
        assertEquals(false, RemoteUtil.isNetworkConnected(context));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(false, RemoteUtil.isNetworkConnected(context));

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso("us");
        // The SIM's country code comes back upper-cased, "us" as "US".
        assertEquals("US", RemoteUtil.getSimCountryCode(context));
    }
}
