/*
 * Builds a map from subscription id to decoded favicon Bitmap for a list of stored icon rows,
 * skipping rows without icon data.
 */
package com.solrovik.justrss.persistence.datasource;

import android.graphics.Bitmap;

import androidx.arch.core.util.Function;

import com.solrovik.justrss.persistence.model.SubscriptionIconData;
import com.solrovik.justrss.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SubscriptionIconsMapFunction implements Function {
    public final LocalSubscriptionIconDataSource dataSource;

    public SubscriptionIconsMapFunction(LocalSubscriptionIconDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Object apply(Object input) {
        List<SubscriptionIconData> icons = (List<SubscriptionIconData>) input;
        // A null list yields null, while an empty list yields an empty map.
        Map<Long, Bitmap> favicons = null;
        if (icons != null) {
            favicons = new HashMap<>();
            for (SubscriptionIconData data : icons) {
                // A null element in the list throws here; rows sharing an id overwrite earlier
                // ones, so the last one wins.
                if (data.icon != null) {
                    favicons.put(data.id, Utils.getFavicon(data.icon));
                }
            }
        }
        return favicons;
    }
}
