/*
 * Warms Picasso's caches with entry thumbnails, but only on Wi-Fi. prefetch checks the active
 * network, gathers up to five non-blank thumbnail URLs in list order, then passes each one to
 * fetch, which queues a scaled, low-priority load that has no target. The box size comes from a
 * Thumbnail built once in the constructor. prefetch logs any exception instead of throwing it, so
 * callers never see a failure.
 */
package com.solrovik.justrss.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.Log;

import com.solrovik.justrss.model.Entry;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailLoader {

    public final String TAG = ThumbnailLoader.class.getSimpleName();

    public Context context;
    public Thumbnail thumbnail;
    public Picasso picasso;

    public ThumbnailLoader(Context context){
        this.context = context;
        thumbnail = new Thumbnail(context);
        PicassoFactory picassoFactory = new PicassoFactory();
        // Shares Picasso's single global instance, so prefetched images land in the same caches
        // that later display loads read.
        picasso = picassoFactory.getSingletonPicasso();

    }

    public final void fetch(String url){

        // With onlyScaleDown and centerInside, the image fits inside the box with its aspect ratio
        // kept. Example: 2000x1000 becomes 800x400, since the scale is min(800/2000, 500/1000) =
        // 0.4. A 600x300 image stays the same size. Prefetches are LOW priority so visible image
        // loads go first; with no target the result only fills the caches.
        picasso.load(url)
                .resize(thumbnail.thumbnailWidth, thumbnail.thumbnailHeight)
                .onlyScaleDown()
                .centerInside()
                .priority(Picasso.Priority.LOW)
                .fetch();
    }

    public void prefetch(List<Entry> entries) {

        try {
            if (Utils.isNotEmpty(entries)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                boolean isOnWifi = false;

                // On M and later the active Network's capabilities decide it; a null network or
                // null capabilities count as not Wi-Fi.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = connectivityManager.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        isOnWifi = networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    }
                } else {
                    isOnWifi = (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI);
                }

                if (!isOnWifi) {
                    Log.d(TAG, "prefetch: Not in WiFi mode.");
                    return;
                }

                // i counts only the URLs that were kept. With thumbnails at entries 0, 2, 3, 7, 8
                // and 9, entries 0, 2, 3, 7 and 8 are taken, and the loop stops before 9. A URL
                // that appears twice is counted twice.
                int i = 0;
                int count = 5;
                ArrayList<String> imageUrl = new ArrayList<>(count);

                for (Entry entry : entries) {

                    if (Utils.isNotBlankString(entry.thumbnail)) {
                        imageUrl.add(entry.thumbnail);
                        i++;
                    }
                    if (i >= count) {
                        break;
                    }
                }

                // URLs are gathered first and fetched afterwards, so the count limit is settled
                // before any request is queued.
                for (String url : imageUrl) {
                    fetch(url);
                }
            } else {
                Log.d(TAG, "prefetch: Not in WiFi mode.");
            }
        } catch (Exception e) {
            Log.e(TAG, "prefetch: failed to prefetch", e);
        }
    }
}
