/*
 * Loads stored subscription icons and turns them into Bitmaps. One shared instance, created lazily
 * by getInstance from a Context, wraps the icon DAO of JustRssDatabase. getIcon reads a row by id
 * and decodes its icon data through Utils.getFavicon.
 */
package com.solrovik.justrss.persistence.datasource;

import android.content.Context;
import android.graphics.Bitmap;

import com.solrovik.justrss.datasource.SubscriptionIconDataSource;
import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.dao.SubscriptionIconDAO;
import com.solrovik.justrss.persistence.model.SubscriptionIconData;
import com.solrovik.justrss.util.Utils;

public class LocalSubscriptionIconDataSource implements SubscriptionIconDataSource {
    public volatile static LocalSubscriptionIconDataSource INSTANCE;
    public final SubscriptionIconDAO mDAO;

    public LocalSubscriptionIconDataSource(SubscriptionIconDAO subscriptionIconDataDAO) { mDAO = subscriptionIconDataDAO; }

    /**
     * Uses the same double-checked pattern as the other data sources; the volatile field lets
     * callers after the first one skip the lock.
     */
    public static LocalSubscriptionIconDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (LocalSubscriptionIconDataSource.class) {
                if (INSTANCE == null) {
                    JustRssDatabase database = JustRssDatabase.getInstance(context);
                    INSTANCE = new LocalSubscriptionIconDataSource(database.subscriptionIconDataDAO());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns null both when no row exists for the id and when the row holds no icon data, so
     * callers must handle a null Bitmap.
     */
    public Bitmap getIcon(long id) {
        Bitmap favicon = null;
        SubscriptionIconData icon = mDAO.getIcon(id);
        // Checking the row before its icon field avoids dereferencing a missing row.
        if (icon != null && icon.icon != null) {
            favicon = Utils.getFavicon(icon.icon);
        }
        return favicon;
    }
}
