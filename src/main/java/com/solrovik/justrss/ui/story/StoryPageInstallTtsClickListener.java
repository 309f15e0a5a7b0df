/*
 * Dialog button that tries to launch the system flow for installing text-to-speech data. If no
 * activity handles that intent, the user is told with a long Snackbar, the story TTS preference is
 * switched off and the TTS button hidden, so the feature is not offered again.
 */
package com.solrovik.justrss.ui.story;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.alpha.R;

public final class StoryPageInstallTtsClickListener implements DialogInterface.OnClickListener {
    public final StoryPageFragment mFragment;

    public StoryPageInstallTtsClickListener(StoryPageFragment storyPageFragment) {
        this.mFragment = storyPageFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        StoryPageFragment fragment = mFragment;
        dialogInterface.dismiss();
        Intent intent = new Intent();
        // This is the action string of TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA.
        intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(fragment.getView().findViewById(R.id.snackbar_view),
                    fragment.getString(R.string.alert_fail_install_tts), Snackbar.LENGTH_LONG).show();
            // commit() writes the preference synchronously on this thread, unlike apply().
            fragment.mUserPreferences.mPrefs.edit().putBoolean("pref_story_tts", false).commit();
            fragment.mTtsBtn.setVisibility(View.GONE);
        }
    }
}
