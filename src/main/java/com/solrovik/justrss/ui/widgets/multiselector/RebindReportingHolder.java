package com.solrovik.justrss.ui.widgets.multiselector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A ViewHolder that reports when it has been bound again. RecyclerView's own binding hooks are not
 * public, so the report comes when the item view is attached to the window, which RecyclerView
 * does when it lays out a freshly bound holder.
 */
public abstract class RebindReportingHolder extends RecyclerView.ViewHolder {

    public RebindReportingHolder(View itemView) {
        super(itemView);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onRebind();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    protected abstract void onRebind();
}
