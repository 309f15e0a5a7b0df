/*
 * Puts the TTS button into its speaking look: its animation is cleared and a stop icon shown,
 * matching the click handler, which stops a speaking engine.
 */
package com.solrovik.justrss.ui.story;

import com.solrovik.justrss.alpha.R;

public final class StoryPageTtsStopRunnable implements Runnable {
    public final StoryPageFragmentUtteranceListener mListener;

    public StoryPageTtsStopRunnable(StoryPageFragmentUtteranceListener listener) {
        this.mListener = listener;
    }

    @Override
    public final void run() {
        mListener.fragment.mTtsBtn.clearAnimation();
        mListener.fragment.mTtsBtn.setImageResource(R.drawable.ic_stop);
    }
}
