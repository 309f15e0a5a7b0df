package com.solrovik.justrss.ui.story;

import com.solrovik.justrss.alpha.R;

public final class StoryPageTtsIdleRunnable2 implements Runnable {
    public final StoryPageFragmentUtteranceListener mListener;

    public StoryPageTtsIdleRunnable2(StoryPageFragmentUtteranceListener listener) {
        this.mListener = listener;
    }

    @Override
    public final void run() {
        // Stops the button animation and restores the mic icon, returning the button to idle.
        mListener.fragment.mTtsBtn.clearAnimation();
        mListener.fragment.mTtsBtn.setImageResource(R.drawable.ic_mic);
    }
}
