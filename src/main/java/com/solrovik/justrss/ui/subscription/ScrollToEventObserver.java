/*
 * Consumes one-shot scroll events carrying a subscription id, and scrolls the story list to
 * position 0 when the event concerns what is on screen.
 */
package com.solrovik.justrss.ui.subscription;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.Event;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.Constants;

import java.util.List;

public final class ScrollToEventObserver implements Observer {
   public final SubscriptionFragment fragment;

   public ScrollToEventObserver(final SubscriptionFragment fragment) {
      this.fragment = fragment;
   }

   // Scrolls to the top when the event targets the shown subscription.
   @Override
   public final void onChanged(Object o) {
      Event event = (Event) o;
      // A null content, or no shown subscription, does nothing.
      Long subscriptionId = (Long) event.getContentIfNotHandled();
      Subscription subscription = fragment.mSubscription;
      if (subscription != null && subscriptionId != null) {
         long id = subscription.id;
         // The most-recent list scrolls for any id. Other lists scroll on a direct id match or
         // when the id is among their member ids.
         if (id == Constants.KEY_MOST_RECENT_STORIES) {
            fragment.scroll(0);
         } else if (id == subscriptionId.longValue()) {
            fragment.scroll(0);
         } else {
            List<Long> ids = fragment.mSubscription.ids;
            if (Utils.isNotEmpty(ids) && ids.contains(subscriptionId)) {
               fragment.scroll(0);
            }
         }
      }
   }
}
