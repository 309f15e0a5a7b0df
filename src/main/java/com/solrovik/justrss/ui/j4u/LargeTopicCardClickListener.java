/*
 * Click handler for one story on a large topic card, which captures the card's view holder, the
 * story and the list it came from.
 */
package com.solrovik.justrss.ui.j4u;

import android.view.View;

import com.solrovik.justrss.model.Entry;

import java.util.List;

public final class LargeTopicCardClickListener implements View.OnClickListener {
    public final Just4YouTopicsFragment.LargeTopicCardViewHolder holder;
    public final Entry entry;
    public final List entries;

    public LargeTopicCardClickListener(Just4YouTopicsFragment.LargeTopicCardViewHolder largeTopicCardViewHolder, Entry entry, List list) {
        this.holder = largeTopicCardViewHolder;
        this.entry = entry;
        this.entries = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Just4YouTopicsFragment.LargeTopicCardViewHolder largeTopicCardViewHolder = this.holder;
        Entry entry = this.entry;
        List list = this.entries;
        // The story and its list are forwarded unchanged to the fragment's openStory, which
        // receives the neighbouring stories along with the clicked one.
        largeTopicCardViewHolder.fragment.openStory(entry, list);
    }
}
