/*
 * Handles pull-to-refresh on the story list by branching on the selected subscription. A regular
 * feed gets a hard refresh, preceded in two-pane mode by a flush of pending read ids. A grouping
 * refreshes its member feeds, flushing first on disk IO only when read ids are pending. The
 * most-recent list asks for confirmation in a dialog, and the archive just stops the spinner. Each
 * of the first three paths is logged as an app_op analytics event.
 */
package com.solrovik.justrss.ui.subscription;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.dialog.RefreshAllCancelListener;
import com.solrovik.justrss.ui.dialog.RefreshAllConfirmListener;
import com.solrovik.justrss.ui.dialog.RefreshAllDialog;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.Constants;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   public final SubscriptionFragment fragment;

   public SwipeRefreshListener(final SubscriptionFragment fragment) {
      this.fragment = fragment;
   }

   // -1 asks before refreshing all feeds, -5 refreshes a grouping of feeds, -2 is not refreshed.
   @Override
   public final void onRefresh() {
      // With stream story mode 3 nothing refreshes, and the spinner is turned off at once.
      if (3 == fragment.mUserPreferences.getStreamStory()) {
         fragment.mSwipeRefreshLayout.setRefreshing(false);
      } else {
         Subscription selectedSubscription = fragment.mViewModel.getSelectedSubscription();
         Log.d(fragment.TAG, "loadView: s: " + selectedSubscription);
         fragment.mSwipeRefreshLayout.setTag(Long.valueOf(selectedSubscription.id));
         long id = selectedSubscription.id;
         // Any id other than the three special lists is a single feed.
         if (id != Constants.KEY_MOST_RECENT_STORIES && id != Constants.KEY_ARCHIVE_STORIES && id != Constants.KEY_GROUPING_STORIES) {
            if (fragment.mViewModel.mTwoPane) {
               // The spinner is left running here; only the special-list branches stop it at once.
               fragment.flushBeforeRefresh(selectedSubscription);
            } else {
               fragment.hardRefresh(selectedSubscription);
            }
            Bundle bundle = new Bundle();
            bundle.putString("action", "refresh_swipe");
            FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("app_op", bundle);
         } else if (id == Constants.KEY_GROUPING_STORIES) {
            fragment.mSwipeRefreshLayout.setRefreshing(false);
            if (fragment.mViewModel.mTwoPane) {
               Log.d(fragment.TAG, "flushBeforeRefreshGroupingSubscriptions: start flushing");
               Subscription subscription = fragment.mSubscription;
               if (subscription != null) {
                  fragment.loadBlankDetail(subscription.id);
               }
               // With pending read ids, the flush runs on disk IO and the refresh follows on the
               // main thread through FlushBeforeGroupingRefreshRunnable. With none, the refresh
               // starts straight away.
               if (Utils.isNotEmpty(fragment.mViewModel.mReadEntryIds)) {
                  fragment.mAppExecutors.diskIO.execute(new FlushBeforeGroupingRefreshRunnable(fragment,
                        selectedSubscription));
               } else {
                  fragment.refreshGroupingSubscriptions(selectedSubscription.name, selectedSubscription.ids);
               }
            } else {
               fragment.refreshGroupingSubscriptions(selectedSubscription.name, selectedSubscription.ids);
            }
            Bundle bundle = new Bundle();
            bundle.putString("action", "refresh_swipe");
            FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("app_op", bundle);
         } else if (id == Constants.KEY_MOST_RECENT_STORIES) {
            fragment.mSwipeRefreshLayout.setRefreshing(false);
            // Confirmation uses a themed AlertDialog: OK is wired to RefreshAllConfirmListener and
            // Cancel to a shared listener instance. The built dialog is kept on the
            // RefreshAllDialog.
            RefreshAllDialog dialog = new RefreshAllDialog(fragment.getActivity(), fragment);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(dialog.activity,
                  R.style.AlertDialogCustom));
            builder.setMessage(R.string.frg_dg_refresh_all);
            builder.setNegativeButton(R.string.frg_dg_cancel, RefreshAllCancelListener.INSTANCE);
            builder.setPositiveButton(R.string.frg_dg_ok, new RefreshAllConfirmListener(dialog));
            dialog.dialog = builder.create();
            dialog.dialog.show();
            Bundle bundle = new Bundle();
            // Logged under refresh_all_swipe rather than refresh_swipe, and logged when the prompt
            // opens, whether or not it is confirmed.
            bundle.putString("action", "refresh_all_swipe");
            FirebaseAnalytics.getInstance(fragment.getContext()).logEvent("app_op", bundle);
         } else {
            // Reached only for the archive list, which is never refreshed.
            fragment.mSwipeRefreshLayout.setRefreshing(false);
         }
      }
   }
}
