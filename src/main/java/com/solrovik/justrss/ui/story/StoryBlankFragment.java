package com.solrovik.justrss.ui.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.Constants;

/**
 * Placeholder for the detail pane that shows an icon for the selected list. Special ids are -1 for
 * all feeds, -2 for the archive and -5 for a label's grouping. Any other id loads that subscription's icon.
 */
public class StoryBlankFragment extends BaseFragment {

    public long mSubscriptionId;
    public StoryBlankViewModel mViewModel;

    public StoryBlankFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the id is -1, which means all feeds. After recreation it is read from
        // the saved state under the same "main" key.
        if (savedInstanceState == null) {
            if (getArguments() == null) {
                mSubscriptionId = Constants.KEY_MOST_RECENT_STORIES;
            } else {
                mSubscriptionId = getArguments().getLong("main");
            }
        } else {
            mSubscriptionId = savedInstanceState.getLong("main");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_story_blank, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("main", mSubscriptionId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to this fragment, so a loaded icon outlives view recreation.
        mViewModel = new ViewModelProvider(this).get(StoryBlankViewModel.class);

        ImageView icon = view.findViewById(R.id.story_blank_icon);

        if (Constants.KEY_MOST_RECENT_STORIES == mSubscriptionId) { // All feeds
            icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_drawer_recent));
        } else if (Constants.KEY_ARCHIVE_STORIES == mSubscriptionId) { // Archive
            icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_drawer_archive));
        } else if (Constants.KEY_GROUPING_STORIES == mSubscriptionId) { // Grouping
            icon.setImageDrawable(getContext().getDrawable(R.drawable.ic_label_yellow));
        } else {
            final StoryBlankViewModel viewModel = mViewModel;
            final long subscriptionId = mSubscriptionId;
            // Loads only when nothing is cached yet. The result is set on the main thread.
            if (viewModel.mLiveIcon.getValue() == null) {
                // Load the subscription icon in the background
                viewModel.mAppExecutors.diskIO.execute(
                        new StoryBlankViewModelIconLoader(viewModel, subscriptionId));
            }
            // Tied to the view lifecycle. A missing icon falls back to the launcher icon.
            viewModel.mLiveIcon.observe(getViewLifecycleOwner(), new StoryBlankFragmentIconObserver(this, icon));
        }
    }
}
