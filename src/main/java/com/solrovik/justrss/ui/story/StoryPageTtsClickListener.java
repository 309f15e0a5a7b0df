/*
 * Click handler for the story page's text-to-speech button. With an engine present it toggles: a
 * speaking engine is stopped, an idle one starts reading the current entry. Without an engine it
 * starts a pulsing mic animation and asks the system to check TTS data, the answer arriving in the
 * fragment's activity result under REQUEST_CODE_CHECK_TTS_DATA.
 */
package com.solrovik.justrss.ui.story;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.Constants;

public final class StoryPageTtsClickListener implements View.OnClickListener {
    public final StoryPageFragment mFragment;

    public StoryPageTtsClickListener(StoryPageFragment storyPageFragment) {
        this.mFragment = storyPageFragment;
    }

    @Override
    public final void onClick(View view) {
        StoryPageFragment fragment = mFragment;
        TextToSpeech tts = fragment.mTts;
        if (tts != null) {
            if (tts.isSpeaking()) {
                fragment.mTts.stop();
            } else {
                fragment.speak(fragment.mTts, fragment.mEntry);
            }
        } else {
            try {
                Context context = fragment.getContext();
                View ttsBtn = fragment.mTtsBtn;
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.tts_mic);
                // INFINITE with REVERSE makes the animation pulse back and forth until
                // clearAnimation stops it.
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                ttsBtn.startAnimation(animation);
                Intent intent = new Intent();
                intent.setAction("android.speech.tts.engine.CHECK_TTS_DATA");
                fragment.startActivityForResult(intent, Constants.REQUEST_CODE_CHECK_TTS_DATA);
            } catch (ActivityNotFoundException e) {
                Log.e(fragment.TAG, "mTtsBtn click: ActivityNotFoundException");
                fragment.mTtsBtn.clearAnimation();
            }
        }
    }
}
