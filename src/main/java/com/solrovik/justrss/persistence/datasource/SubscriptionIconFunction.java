/*
 * Turns one stored subscription icon row into a Bitmap through Utils.getFavicon, returning null
 * when the row or its icon is missing.
 */
package com.solrovik.justrss.persistence.datasource;

import android.graphics.Bitmap;

import androidx.arch.core.util.Function;

import com.solrovik.justrss.persistence.model.SubscriptionIconData;
import com.solrovik.justrss.util.Utils;

public final class SubscriptionIconFunction implements Function {

    public final LocalSubscriptionIconDataSource dataSource;

    public SubscriptionIconFunction(LocalSubscriptionIconDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Object apply(Object input) {
        SubscriptionIconData data = (SubscriptionIconData) input;
        Bitmap favicon = null;
        // Both checks are needed: the observed row may be absent, and a present row may hold no
        // icon.
        if (data != null && data.icon != null) {
            favicon = Utils.getFavicon(data.icon);
        }
        return favicon;
    }
}
