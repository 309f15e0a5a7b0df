/*
 * Fills a RecyclerView with a fixed number of empty placeholder rows inflated from a single layout
 * resource.
 */
package com.solrovik.justrss.ui.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows count placeholder rows of the given layout while the real data loads. Nothing is bound to
 * them.
 */
public class SkeletonAdapter extends RecyclerView.Adapter {

    public int layout;
    public int count;

    public SkeletonAdapter(int layout, int count) {
        this.layout = layout;
        this.count = count;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // view.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count is read on each call, so after changing it the adapter must be notified before
        // the list changes.
        return count;
    }
}
