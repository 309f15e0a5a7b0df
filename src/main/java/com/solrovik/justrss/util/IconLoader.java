/*
 * Downloads a site's favicon over HTTP from a public favicon service and decodes it into a Bitmap.
 * The call blocks on the network, and every failure yields null.
 */
package com.solrovik.justrss.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IconLoader {

    private static final String TAG = "IconLoader";

    private static final String FAVICONAPI = "https://www.google.com/s2/favicons?domain=";

    private static final int defaultConnectTimeout = 5000;

    private static final int defaultReadTimeout = 5000;

    public static Bitmap loadSubscriptionIcon(String siteUrl) {
        Log.d(TAG, "loadSubscriptionIcon: siteUrl: " + siteUrl);

        HttpURLConnection connection = null;
        try {
            Log.d(TAG, "loadSubscriptionIcon: FAVICONAPI: " + FAVICONAPI + siteUrl);
            // The trimmed siteUrl is appended unencoded as the domain query value. A null siteUrl
            // throws here and is caught below.
            URL url = new URL(FAVICONAPI + siteUrl.trim());
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(defaultConnectTimeout);
            connection.setReadTimeout(defaultReadTimeout);
            InputStream inputStream = connection.getInputStream();
            // decodeStream gives null for bytes it cannot decode, so null means either a failed
            // fetch or unreadable image data.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "loadImage: failed to load image! siteUrl: " + siteUrl, e);
            return null;
        } finally {
            if (connection != null) {
                // Runs after the bitmap is fully decoded, on success and on failure alike.
                connection.disconnect();
            }
        }
    }
}
