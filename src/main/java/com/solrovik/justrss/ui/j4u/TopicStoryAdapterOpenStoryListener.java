/*
 * Click handler for a story in a topic's story list, which forwards the story and its list to the
 * adapter's listener.
 */
package com.solrovik.justrss.ui.j4u;

import android.view.View;

import com.solrovik.justrss.model.Entry;

import java.util.List;

public final class TopicStoryAdapterOpenStoryListener implements View.OnClickListener {
    public final TopicStoryAdapter.Just4YouStoryViewHolder holder;
    public final Entry entry;
    public final List entries;

    public TopicStoryAdapterOpenStoryListener(TopicStoryAdapter.Just4YouStoryViewHolder just4YouStoryViewHolder, Entry entry, List list) {
        this.holder = just4YouStoryViewHolder;
        this.entry = entry;
        this.entries = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TopicStoryAdapter.Just4YouStoryViewHolder just4YouStoryViewHolder = this.holder;
        Entry entry = this.entry;
        List list = this.entries;
        // The story and the full list are passed unchanged, so the listener receives the
        // neighbouring stories along with the clicked one.
        just4YouStoryViewHolder.adapter.mListener.openStory(entry, list);
    }
}
