/*
 * Fills one story row once its subscription icon is known, and is posted to the main thread by the
 * icon-loading runnable. It picks read or unread colours for the icon, thumbnail and text, and
 * hands display to the adapter's story UI helper. It writes the score, decay rate and their
 * product, and lists the entities with their scores. Finally it sets the row's click listener to
 * open this entry.
 */
package com.solrovik.justrss.ui.j4u;

import android.graphics.Bitmap;
import android.util.Log;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.util.ViewUtils;
import com.solrovik.justrss.util.Utils;

import java.util.List;
import java.util.Objects;

public final class StoryAdapterBindRunnable implements Runnable {
    public final StoryAdapter.ViewHolder holder;
    public final Entry entry;
    public final boolean showThumbnail;
    public final int fontSize;
    public final Bitmap icon;

    public StoryAdapterBindRunnable(StoryAdapter.ViewHolder viewHolder, Entry entry, boolean showThumbnail, int fontSize, Bitmap bitmap) {
        this.holder = viewHolder;
        this.entry = entry;
        this.showThumbnail = showThumbnail;
        this.fontSize = fontSize;
        this.icon = bitmap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StoryAdapter.ViewHolder viewHolder = this.holder;
        Entry entry = this.entry;
        boolean showThumbnail = this.showThumbnail;
        int fontSize = this.fontSize;
        Bitmap bitmap = this.icon;
        StoryAdapter storyAdapter = viewHolder.adapter;
        boolean isRead = entry.isRead;
        // The thumbnail's colour is only touched when thumbnails are enabled and the entry has a
        // non-blank thumbnail.
        boolean hasThumbnail = showThumbnail && Utils.isNotBlankString(entry.thumbnail);
        Objects.requireNonNull(storyAdapter);
        if (hasThumbnail) {
            if (isRead) {
                ViewUtils.grayOutImage(viewHolder.thumbnailView);
            } else {
                ViewUtils.revertBackOriginalColor(viewHolder.thumbnailView);
            }
        }
        // Read entries gray the icon and use the one read colour for all four text views; unread
        // ones restore each view's own colour.
        if (isRead) {
            ViewUtils.grayOutImage(viewHolder.iconView);
            viewHolder.subscriptionView.setTextColor(storyAdapter.mColorRead);
            viewHolder.titleView.setTextColor(storyAdapter.mColorRead);
            viewHolder.authorView.setTextColor(storyAdapter.mColorRead);
            viewHolder.dateView.setTextColor(storyAdapter.mColorRead);
        } else {
            ViewUtils.revertBackOriginalColor(viewHolder.iconView);
            viewHolder.subscriptionView.setTextColor(storyAdapter.mColorSubscription);
            viewHolder.titleView.setTextColor(storyAdapter.mColorTitle);
            viewHolder.authorView.setTextColor(storyAdapter.mColorAuthor);
            viewHolder.dateView.setTextColor(storyAdapter.mColorDate);
        }
        viewHolder.adapter.mStoryUIUtils.displayStory(showThumbnail, fontSize, bitmap, entry, viewHolder.thumbnailView, 400, 250, viewHolder.titleView, viewHolder.iconView, viewHolder.subscriptionView, viewHolder.authorView, viewHolder.dateView);
        double doubleValue = entry.score;
        double doubleValue2 = entry.decayRate.doubleValue();
        // The final score is score times decay rate; for example score 8.0 with rate 0.25 shows
        // "2.0".
        viewHolder.finalScoreView.setText("" + (doubleValue * doubleValue2));
        viewHolder.scoreView.setText("" + doubleValue);
        viewHolder.decayRateView.setText("" + doubleValue2);
        List<String> list = entry.entities;
        if (Utils.isNotEmpty(list)) {
            List list2 = entry.entityScores;
            StringBuilder sb2 = new StringBuilder();
            // entityScores is read at the same index, so it must hold at least as many items as
            // entities.
            for (int i2 = 0; i2 < list.size(); i2++) {
                String entity = list.get(i2);
                Log.d(viewHolder.adapter.TAG,
                        new StringBuilder().append("bindItem: e: ").append(entity).append(" ").append(list2.get(i2)).toString());
                // For entities a and b scored 0.8 and 0.3 the text becomes "a 0.8 b 0.3 ", with a
                // trailing space.
                sb2.append(entity + " " + list2.get(i2) + " ");
            }
            viewHolder.entityView.setText(sb2.toString());
        } else {
            Log.d(viewHolder.adapter.TAG, "bindItem: entities is null!");
            // Clearing the text stops a recycled row from keeping a previous story's entities.
            viewHolder.entityView.setText("");
        }
        // A new listener is set on every bind, so a recycled row opens the entry it now shows.
        viewHolder.view.setOnClickListener(new StoryAdapterOpenStoryListener(viewHolder, entry));
    }
}
