/*
 * Shows the open-website menu item once a subscription with a non-blank site URL arrives, and
 * binds the item to a listener for that subscription. A null subscription or blank URL leaves the
 * item's visibility and listener as they were, so the item is never hidden here.
 */
package com.solrovik.justrss.ui.story;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

public final class StoryPageSubscriptionObserver implements Observer {
    public final StoryPageFragment mFragment;

    public StoryPageSubscriptionObserver(StoryPageFragment storyPageFragment) {
        this.mFragment = storyPageFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        StoryPageFragment fragment = mFragment;
        Subscription subscription = (Subscription) obj;
        if (subscription != null && Utils.isNotBlankString(subscription.siteUrl)) {
            fragment.mOpenWebsiteMenuItem.setVisible(true);
            fragment.mOpenWebsiteMenuItem.setOnMenuItemClickListener(
                    new StoryPageOpenWebsiteMenuListener(fragment, subscription));
        }
    }
}
