package com.solrovik.justrss.ui.story;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.util.Utils;

public final class StoryPageLinkClickListener implements View.OnClickListener {
    public final StoryPageFragment mFragment;
    public final Entry mEntry;

    public StoryPageLinkClickListener(StoryPageFragment storyPageFragment, Entry entry) {
        this.mFragment = storyPageFragment;
        this.mEntry = entry;
    }

    @Override
    public final void onClick(View view) {
        StoryPageFragment fragment = mFragment;
        Entry entry = mEntry;
        if (Utils.isNotBlankString(entry.link)
                && (entry.link.startsWith("http://") || entry.link.startsWith("https://"))) {
            AndroidViewModel trackingViewModel = fragment.mTrackingViewModel;
            Application application = trackingViewModel.getApplication();
            Bundle urlParams = new Bundle();
            urlParams.putString("url", entry.link);
            // The analytics instance is taken from the application of the tracking view model, not
            // from the fragment.
            FirebaseAnalytics.getInstance(application).logEvent("story_click_url", urlParams);
            Bundle titleParams = new Bundle();
            titleParams.putString("title", entry.title);
            FirebaseAnalytics.getInstance(application).logEvent("story_click_title", titleParams);
            fragment.openLink(entry.link, entry.title);
        }
    }
}
