/*
 * Shows the message from each one-shot event as a short snackbar on the fragment's view; events
 * whose content comes back null show nothing.
 */
package com.solrovik.justrss.ui.subscription;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.ui.Event;

public final class SnackbarObserver implements Observer {
   public final SubscriptionFragment fragment;

   public SnackbarObserver(final SubscriptionFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object o) {
      Event event = (Event) o;
      String message = (String) event.getContentIfNotHandled();
      if (message != null) {
         Snackbar.make(fragment.getView(), message, Snackbar.LENGTH_SHORT).show();
      }
   }
}
