/*
 * Passes each non-empty topic list through TopicScoreCalculator.sortTopics and stores the result
 * as the adapter's topics before redrawing every row. An empty list is ignored and the old topics
 * stay.
 */
package com.solrovik.justrss.ui.stats;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.util.Utils;

import java.util.List;

public final class TopicsObserver implements Observer {
    public final TopicsFragment.TopicAdapter adapter;

    @Override
    public final void onChanged(Object obj) {
        TopicsFragment.TopicAdapter topicAdapter = this.adapter;
        List list = (List) obj;
        if (Utils.isNotEmpty(list)) {
            // Sorting happens before the notify, so the rows bind in the sorted order.
            topicAdapter.topics = TopicScoreCalculator.sortTopics(list);
            topicAdapter.notifyDataSetChanged();
        }
    }

    public TopicsObserver(TopicsFragment.TopicAdapter topicAdapter) {
        this.adapter = topicAdapter;
    }
}
