/*
 * Handles the save button of the stream settings dialog. It maps the dropdowns' visible labels
 * back to stored preference values and writes only the values that differ. When anything changed,
 * the subscription fragment retitles itself, rebuilds its menu and reloads its feed; the dialog is
 * dismissed in every case.
 */
package com.solrovik.justrss.ui.subscription;

import android.util.Log;
import android.view.View;

import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.ui.SubscriptionViewModel;

public final class SaveClickListener implements View.OnClickListener {
   public final StreamSettingsDialogFragment fragment;

   public SaveClickListener(final StreamSettingsDialogFragment fragment) {
      this.fragment = fragment;
   }

   // Saves the chosen layout and story mode and reloads the feed if either changed.
   @Override
   public final void onClick(View view) {
      // The label's position in the adapter indexes the parallel value list, and that value string
      // is parsed as an int; e.g. the second label maps to mLayoutValues at index 1.
      int layout = Integer.parseInt(fragment.mLayoutValues.get(fragment.mLayoutAdapter.getPosition(fragment.mLayoutDropdown.getText()
            .toString())));
      int streamStory;
      // With the story dropdown hidden, the stored story mode is reused, so only the layout can
      // change.
      if (fragment.mHideStory) {
         streamStory = fragment.mPreference.getStreamStory();
      } else {
         streamStory = Integer.parseInt(fragment.mStoryValues.get(fragment.mStoryAdapter.getPosition(fragment.mStoryDropdown.getText()
               .toString())));
      }
      boolean changed;
      if (layout == fragment.mPreference.getLayout() && streamStory == fragment.mPreference.getStreamStory()) {
         changed = false;
      } else {
         if (layout != fragment.mPreference.getLayout()) {
            UserPreferences preference = fragment.mPreference;
            String value = "" + layout;
            // Values are stored as strings, and commit writes synchronously, before the reload
            // below.
            preference.mPrefs.edit().putString("pref_layout", value).commit();
         }
         if (streamStory != fragment.mPreference.getStreamStory()) {
            fragment.mPreference.mPrefs.edit().putString("pref_stream_story", "" + streamStory).commit();
         }
         changed = true;
      }
      if (changed) {
         SubscriptionFragment listener = (SubscriptionFragment) fragment.mListener;
         if (listener.mSubscription != null) {
            Log.d(listener.TAG, "Stream settings updated!");
            SubscriptionViewModel viewModel = listener.mViewModel;
            // In two-pane mode, read entries are flushed and the detail pane is blanked before the
            // feed reloads.
            if (viewModel.mTwoPane) {
               viewModel.flushReadEntries();
            }
            listener.setTitle(listener.mSubscription);
            listener.getActivity().invalidateOptionsMenu();
            if (listener.mViewModel.mTwoPane) {
               listener.loadBlankDetail(listener.mSubscription.id);
            }
            listener.loadFeed(listener.mSubscription);
         }
      }
      fragment.dismiss();
   }
}
