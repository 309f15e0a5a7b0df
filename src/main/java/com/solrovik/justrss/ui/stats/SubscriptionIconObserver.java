/*
 * Shows a subscription's icon bitmap in one list row once it arrives and makes the icon visible. A
 * null bitmap leaves the icon view untouched, so it keeps its earlier image and visibility.
 */
package com.solrovik.justrss.ui.stats;

import android.graphics.Bitmap;
import android.view.View;

import androidx.lifecycle.Observer;

public final class SubscriptionIconObserver implements Observer {
    /**
     * Row whose iconView receives the bitmap.
     */
    public final SubscriptionFragment.SubscriptionAdapter.ViewHolder holder;

    @Override
    public final void onChanged(Object obj) {
        SubscriptionFragment.SubscriptionAdapter.ViewHolder viewHolder = this.holder;
        Bitmap bitmap = (Bitmap) obj;
        if (bitmap != null) {
            viewHolder.iconView.setImageBitmap(bitmap);
            viewHolder.iconView.setVisibility(View.VISIBLE);
        }
    }

    public SubscriptionIconObserver(SubscriptionFragment.SubscriptionAdapter.ViewHolder viewHolder) {
        this.holder = viewHolder;
    }
}
