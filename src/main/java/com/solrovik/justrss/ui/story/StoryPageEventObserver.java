/*
 * Shows one-time story page messages: the String content of each Event appears in a short Snackbar
 * anchored on snackbar_view, and an event that was already handled yields null and shows nothing.
 */
package com.solrovik.justrss.ui.story;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.Event;

public final class StoryPageEventObserver implements Observer {
    public final StoryPageFragment mFragment;

    public StoryPageEventObserver(StoryPageFragment storyPageFragment) {
        this.mFragment = storyPageFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Fragment fragment = mFragment;
        Event event = (Event) obj;
        String message = (String) event.getContentIfNotHandled();
        if (message != null) {
            // getView() returns null when the fragment has no view, and this line would then
            // throw.
            Snackbar.make(fragment.getView().findViewById(R.id.snackbar_view), message, Snackbar.LENGTH_SHORT).show();
        }
    }
}
