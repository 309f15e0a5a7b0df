/*
 * Holds a subscription list and a map from subscription id to icon bitmap, so the adapter can
 * receive both in one call.
 */
package com.solrovik.justrss.ui.management.manage;

import android.graphics.Bitmap;

import com.solrovik.justrss.model.Subscription;

import java.util.List;
import java.util.Map;

public class SubscriptionsData {
    public List<Subscription> subscriptions;
    public Map<Long, Bitmap> icons;

    public SubscriptionsData(List<Subscription> subscriptions, Map<Long, Bitmap> icons) {
        this.subscriptions = subscriptions;
        this.icons = icons;
    }
}
