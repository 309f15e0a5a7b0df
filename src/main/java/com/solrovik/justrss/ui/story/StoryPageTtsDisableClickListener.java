/*
 * Dialog button that turns the story text-to-speech feature off: the preference is written
 * synchronously with commit(), the TTS button is hidden, then the dialog is dismissed.
 */
package com.solrovik.justrss.ui.story;

import android.content.DialogInterface;
import android.view.View;

public final class StoryPageTtsDisableClickListener implements DialogInterface.OnClickListener {
    public final StoryPageFragment mFragment;

    public StoryPageTtsDisableClickListener(StoryPageFragment storyPageFragment) {
        this.mFragment = storyPageFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        mFragment.mUserPreferences.mPrefs.edit().putBoolean("pref_story_tts", false).commit();
        mFragment.mTtsBtn.setVisibility(View.GONE);
        dialogInterface.dismiss();
    }
}
