/*
 * Menu handler for the story page's open-website item: it opens the subscription's site URL,
 * titled with the site title, through the fragment and returns true to mark the click as handled.
 */
package com.solrovik.justrss.ui.story;

import android.view.MenuItem;

import com.solrovik.justrss.model.Subscription;

public final class StoryPageOpenWebsiteMenuListener implements MenuItem.OnMenuItemClickListener {
    public final StoryPageFragment mFragment;
    public final Subscription mSubscription;

    public StoryPageOpenWebsiteMenuListener(StoryPageFragment storyPageFragment, Subscription subscription) {
        this.mFragment = storyPageFragment;
        this.mSubscription = subscription;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        mFragment.openLink(mSubscription.siteUrl, mSubscription.siteTitle);
        return true;
    }
}
