/*
 * Switches the story list between a busy state and a ready state from an observed set of
 * subscription ids. While the shown subscription is in the set, or for a label any of its member
 * ids, the progress bar shows and the menu hides. Otherwise a pending feed load runs and the menu
 * returns.
 */
package com.solrovik.justrss.ui.subscription;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.model.SubscriptionType;
import com.solrovik.justrss.Constants;

import java.util.Iterator;
import java.util.Set;

public final class ReadEntryIdsObserver implements Observer {
   public final SubscriptionFragment fragment;

   public ReadEntryIdsObserver(final SubscriptionFragment fragment) {
      this.fragment = fragment;
   }

   // Shows the progress bar while the current subscription, or one of a label's subscriptions, is in the set.
   @Override
   public final void onChanged(Object o) {
      Set set = (Set) o;
      Subscription subscription = fragment.mSubscription;
      // Labels are checked by their member ids, and the scan stops at the first hit.
      if (subscription.type == SubscriptionType.LABEL) {
         Iterator<Long> iterator = subscription.ids.iterator();
         boolean found = false;
         while (iterator.hasNext()) {
            if (set.contains(iterator.next())) {
               found = true;
               break;
            }
         }
         if (found) {
            fragment.switchProgressBarStoryList(Boolean.TRUE);
            fragment.setMenuVisibility(false);
            return;
         }
         // The feed loads only when the fragment has flagged a pending request.
         if (fragment.mRequestToLoadFeed) {
            fragment.loadFeed(fragment.mSubscription);
         }
         fragment.setMenuVisibility(true);
         fragment.switchProgressBarStoryList(Boolean.FALSE);
         return;
      }
      // For the most-recent list, any non-empty set means busy: a set of {7} keeps it busy, while
      // feed 9 with the same set is ready.
      if (!set.contains(subscription.id) && (fragment.mSubscription.id != Constants.KEY_MOST_RECENT_STORIES || set.size() <= 0)) {
         if (fragment.mRequestToLoadFeed) {
            fragment.loadFeed(fragment.mSubscription);
         }
         fragment.setMenuVisibility(true);
         fragment.switchProgressBarStoryList(Boolean.FALSE);
      } else {
         fragment.switchProgressBarStoryList(Boolean.TRUE);
         fragment.setMenuVisibility(false);
      }
   }
}
