package com.solrovik.justrss.util;

import android.content.Context;

import com.squareup.picasso.Dispatcher;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoExecutorService;
import com.squareup.picasso.PicassoProvider;
import com.squareup.picasso.Stats;

/**
 * Builds Picasso's shared instance by hand if it does not exist yet, then returns it.
 */
public class PicassoFactory {
    public Picasso getSingletonPicasso(){

        // Double-checked under the Picasso class lock, so concurrent callers build at most one
        // instance.
        if (Picasso.singleton == null) {
            synchronized (Picasso.class) {
                if (Picasso.singleton == null) {
                    Context context = PicassoProvider.context;
                    // PicassoProvider.context must already be set before the first call, or this
                    // throws.
                    if (context == null) {
                        throw new IllegalStateException("context == null");
                    }
                    // Uses the application context so the singleton does not hold on to an
                    // Activity.
                    Context applicationContext = context.getApplicationContext();
                    OkHttp3Downloader downloader = new OkHttp3Downloader(applicationContext);
                    LruCache cache = new LruCache(applicationContext);
                    PicassoExecutorService service = new PicassoExecutorService();
                    Picasso.RequestTransformer transformer = Picasso.RequestTransformer.IDENTITY;

                    Stats stats = new Stats(cache);
                    Dispatcher dispatcher = new Dispatcher(applicationContext, service, Picasso.HANDLER, downloader, cache, stats);
                    // Whatever this stores becomes the instance that Picasso itself hands out
                    // later.
                    Picasso.singleton = new Picasso(applicationContext, dispatcher, cache, null,transformer, null, stats, null, false, false);
                }
            }
        }
        return Picasso.singleton;
    }
}
