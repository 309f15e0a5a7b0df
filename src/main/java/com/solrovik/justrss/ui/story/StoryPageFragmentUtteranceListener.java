package com.solrovik.justrss.ui.story;

import android.speech.tts.UtteranceProgressListener;

import com.solrovik.justrss.AppExecutors;

/**
 * Follows the story being read aloud. The engine calls back on its own thread, so the button
 * updates are posted to the main thread.
 */
public final class StoryPageFragmentUtteranceListener extends UtteranceProgressListener {
    public final StoryPageFragment fragment;

    public StoryPageFragmentUtteranceListener(StoryPageFragment storyPageFragment) {
        this.fragment = storyPageFragment;
    }

    @Override
    public void onStart(String utteranceId) {
        new AppExecutors.MainThreadExecutor().execute(new StoryPageTtsStopRunnable(this));
    }

    @Override
    public void onDone(String utteranceId) {
        new AppExecutors.MainThreadExecutor().execute(new StoryPageTtsIdleRunnable(this));
    }

    @Override
    public void onStop(String utteranceId, boolean interrupted) {
        new AppExecutors.MainThreadExecutor().execute(new StoryPageTtsIdleRunnable(this));
    }

    @Override
    public void onError(String utteranceId) {
        new AppExecutors.MainThreadExecutor().execute(new StoryPageTtsErrorRunnable(this));
    }
}
