/*
 * Keeps the story page's archive menu item in step with the archived state: true shows the blue
 * bookmark with an unarchive title, false the white bookmark with an archive title.
 */
package com.solrovik.justrss.ui.story;

import androidx.lifecycle.Observer;

import com.solrovik.justrss.alpha.R;

public final class StoryPageArchiveObserver implements Observer {
    public final StoryPageFragment mFragment;

    public StoryPageArchiveObserver(StoryPageFragment storyPageFragment) {
        this.mFragment = storyPageFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        StoryPageFragment fragment = mFragment;
        Boolean archived = (Boolean) obj;
        // Updates that arrive while mArchiveMenuItem is null are dropped, not replayed later.
        if (fragment.mArchiveMenuItem != null) {
            // Unboxing throws NullPointerException if a null Boolean is delivered.
            if (archived) {
                fragment.mArchiveMenuItem.setIcon(fragment.getResources().getDrawable(R.drawable.ic_bookmark_blue));
                fragment.mArchiveMenuItem.setTitle(fragment.getString(R.string.action_unarchive));
            } else {
                fragment.mArchiveMenuItem.setIcon(fragment.getResources().getDrawable(R.drawable.ic_bookmark_white));
                fragment.mArchiveMenuItem.setTitle(fragment.getString(R.string.action_archive));
            }
        }
    }
}
