/*
 * Opens the story for one list entry when its row is tapped. It loads the entry and position into
 * the shared story view model and records tracking for unread entries, plus reading stats when
 * stats are on. It then navigates either inside the detail pane or to a full story page, with a
 * shared-element transition from the tapped row. Afterwards it recolors the row unless the list
 * shows archived stories.
 */
package com.solrovik.justrss.ui.subscription;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.tracking.FirebaseTrackingManager;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.UpsertReadingLog;
import com.solrovik.justrss.ui.story.StoryViewModel;
import com.solrovik.justrss.Constants;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class OpenStoryClickListener implements View.OnClickListener {
   public final Entry entry;
   public final int positionValue;
   public final ProxyAdapter adapter;
   public final Subscription subscription;
   public final ProxyAdapter.BaseViewHolder viewHolderRef;

   public OpenStoryClickListener(final ProxyAdapter adapter, final ProxyAdapter.BaseViewHolder viewHolderRef, final Subscription subscription, final Entry entry, final int positionValue) {
      this.adapter = adapter;
      this.viewHolderRef = viewHolderRef;
      this.subscription = subscription;
      this.entry = entry;
      this.positionValue = positionValue;
   }

   @Override
   public final void onClick(View view) {
      if (entry != null) {
         // mListener must be a SubscriptionFragment, or this cast throws.
         SubscriptionFragment fragment = (SubscriptionFragment) adapter.mListener;
         View itemView = viewHolderRef.view;
         Log.d(fragment.TAG,
               new StringBuilder("openStory: entry: ").append(entry.title)
               .append(" currentPosition: ").append(positionValue).toString());
         StoryViewModel storyViewModel = fragment.mStoryViewModel;
         storyViewModel.mEntry = entry;
         storyViewModel.mRelatedEntries = null;
         storyViewModel.mPosition = positionValue;
         // Tracking and stats happen only for entries not yet read. In two-pane mode the entry is
         // marked read just below, so a second tap skips them.
         if (!entry.isRead) {
            FirebaseTrackingManager.viewStoryTitleTracking(fragment.getContext(), entry.title);
            FirebaseTrackingManager.viewStoryUrlTracking(fragment.getContext(), entry.link);
            // Stats need both the enabled flag and the switch on. They then add a stats job,
            // upsert a reading log on the disk executor and count a hit for the entry's
            // subscription.
            if (fragment.mUserPreferences.getStatsEnabled() && fragment.mUserPreferences.getStatsSwitch()) {
               fragment.mViewModel.addStatsJob(entry, 1);
               SubscriptionViewModel viewModel = fragment.mViewModel;
               viewModel.mAppExecutors.diskIO.execute(new UpsertReadingLog(viewModel, 1, entry));
               fragment.mViewModel.upsertSubscriptionHits(entry.subscriptionId);
            }
         }
         if (fragment.mViewModel.mTwoPane) {
            // In two-pane mode the story opens in the detail container.
            if (!entry.isRead) {
               // Only two-pane mode marks the entry read here. It also queues the entry's
               // generated id in the view model's read set, which the flush runnables later
               // persist and clear.
               entry.isRead = true;
               Log.d(fragment.TAG,
                     new StringBuilder("setRead: ").append(entry.generatedId).toString());
               fragment.mViewModel.mReadEntryIds.add(entry.generatedId);
            }
            // Navigation runs on the child NavHostFragment in story_detail_container rather than
            // on the fragment's own controller.
            Bundle bundle = new Bundle();
            bundle.putBoolean("two_panel", true);
            NavOptions options = new NavOptions.Builder()
                  .setEnterAnim(R.anim.slide_in_right)
                  .setExitAnim(R.anim.slide_out_left)
                  .setPopEnterAnim(R.anim.slide_in_right)
                  .setPopExitAnim(R.anim.slide_out_left)
                  .build();
            ((NavHostFragment) fragment.getChildFragmentManager().findFragmentById(R.id.story_detail_container))
                  .getNavController().navigate(R.id.storyPageFragment2, bundle, options, null);
         } else {
            // The tapped row is the shared element, named story_page_ plus the generated id, e.g.
            // story_page_42 for id 42. The target view must use the same transition name for the
            // animation to match.
            LinkedHashMap<View, String> sharedElements = new LinkedHashMap<>();
            sharedElements.put(itemView, new StringBuilder("story_page_").append(entry.generatedId).toString());
            FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder().addSharedElements(sharedElements).build();
            // Since caller was just added, the check below always passes, and the bundle always
            // holds caller set to the subscription fragment's destination id.
            HashMap<String, Object> arguments = new HashMap<>();
            arguments.put("caller", R.id.subscriptionFragment);
            NavController navController = fragment.getNavController();
            Bundle bundle = new Bundle();
            if (arguments.containsKey("caller")) {
               bundle.putInt("caller", (Integer) arguments.get("caller"));
            }
            navController.navigate(R.id.gOpenStoryAction, bundle, null, extras);
         }
         // Archived-story lists keep their row color; every other list recolors the tapped row.
         if (subscription.id != Constants.KEY_ARCHIVE_STORIES) {
            adapter.setViewColor(viewHolderRef, true);
         }
      } else {
         // With no entry bound, the tap is only logged with its position.
         Log.d(adapter.TAG, "openStoryAction: e is not ready! position: " + positionValue);
      }
   }
}
