package com.solrovik.justrss.ui.widgets.multiselector;

import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * Maps adapter positions to holders through weak references, so recycled or collected holders are
 * not kept alive.
 */
public class WeakHolderTracker {

    public SparseArray<WeakReference<SelectableHolder>> mHoldersByPosition = new SparseArray<>();

    public SelectableHolder getHolder(int position) {
        WeakReference<SelectableHolder> holderWeakReference = mHoldersByPosition.get(position);
        if (holderWeakReference == null) {
            return null;
        }
        SelectableHolder holder = holderWeakReference.get();
        // A collected holder, or one now bound to another position, is removed from the map. Null
        // is returned for this call.
        if (holder == null || (holder.getAdapterPosition() != position)) {
            mHoldersByPosition.remove(position);
            return null;
        }
        return holder;
    }
}
