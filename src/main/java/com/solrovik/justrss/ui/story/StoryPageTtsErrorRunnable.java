/*
 * Reaction to a speech error reported by the utterance listener: the TTS button stops animating,
 * shows the mic icon again and an error is logged.
 */
package com.solrovik.justrss.ui.story;

import android.util.Log;

import com.solrovik.justrss.alpha.R;

public final class StoryPageTtsErrorRunnable implements Runnable {
    public final StoryPageFragmentUtteranceListener mListener;

    public StoryPageTtsErrorRunnable(StoryPageFragmentUtteranceListener listener) {
        this.mListener = listener;
    }

    @Override
    public final void run() {
        mListener.fragment.mTtsBtn.clearAnimation();
        mListener.fragment.mTtsBtn.setImageResource(R.drawable.ic_mic);
        Log.e(mListener.fragment.TAG, "onError: something went wrong!");
    }
}
