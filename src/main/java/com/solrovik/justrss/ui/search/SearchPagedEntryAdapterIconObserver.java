/*
 * Shows a result row's feed icon each time a map of icons changes. It looks up the bitmap by the
 * entry's subscription id and then either shows that bitmap or hides the icon view.
 */
package com.solrovik.justrss.ui.search;

import android.graphics.Bitmap;
import android.view.View;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.util.ViewUtils;

import java.util.Map;

public final class SearchPagedEntryAdapterIconObserver implements Observer {

    public final Entry entry;

    public final SearchPagedEntryAdapter.EntryViewHolder holder;

    public SearchPagedEntryAdapterIconObserver(Entry entry, SearchPagedEntryAdapter.EntryViewHolder entryViewHolder) {
        this.entry = entry;
        this.holder = entryViewHolder;
    }

    @Override
    public final void onChanged(Object obj) {
        Entry entry = this.entry;
        SearchPagedEntryAdapter.EntryViewHolder entryViewHolder = this.holder;
        // The observed value must be a Map keyed by subscription id. A missing key and a null
        // bitmap both end in GONE.
        Bitmap bitmap = (Bitmap) ((Map) obj).get(entry.subscriptionId);
        if (bitmap != null) {
            ViewUtils.brightenImage(entryViewHolder.iconImageView);
            entryViewHolder.iconImageView.setImageBitmap(bitmap);
            entryViewHolder.iconImageView.setVisibility(View.VISIBLE);
            return;
        }
        // GONE rather than INVISIBLE, so the icon takes no space in the row.
        entryViewHolder.iconImageView.setVisibility(View.GONE);
    }
}
