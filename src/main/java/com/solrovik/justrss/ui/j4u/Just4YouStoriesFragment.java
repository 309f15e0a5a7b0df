/*
 * Shows one list of recommended stories. The view model loads them on a background executor and
 * delivers them through mStoryResult, and the fragment observes that LiveData to drive the
 * swipe-refresh spinner and fill StoryAdapter on success. While the user scrolls, any entry that
 * is the only completely visible item is collected in the view model's mViewedEntries. On destroy
 * a snapshot of those entries goes to a disk task. onCreate must have set mViewModel before
 * onViewCreated or onDestroy use it.
 */
package com.solrovik.justrss.ui.j4u;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrovik.justrss.Resource.Status;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.story.StoryViewModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Passes itself to StoryAdapter as the adapter's InteractionListener.
 */
public class Just4YouStoriesFragment extends BaseFragment implements StoryAdapter.InteractionListener {
    public final String TAG = Just4YouStoriesFragment.class.getSimpleName();
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    public StoryAdapter mStoryAdapter;
    public StoryViewModel mStoryViewModel;
    public SubscriptionViewModel mSubscriptionViewModel;
    public Just4YouViewModel mViewModel;
    /**
     * Last list delivered on SUCCESS. It is assigned together with the adapter's entries, so a
     * position reported by the layout manager indexes the same item here.
     */
    public List<Entry> mEntries;
    public UserPreferences mUserPreferences;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_just4u_stories, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models come from this fragment's own provider, so they survive view recreation
        // but belong to this fragment, while StoryViewModel is taken from
        // mActivityViewModelProvider instead.
        mViewModel = new ViewModelProvider(this).get(Just4YouViewModel.class);
        mSubscriptionViewModel = new ViewModelProvider(this).get(SubscriptionViewModel.class);
        mStoryViewModel = mActivityViewModelProvider.get(StoryViewModel.class);
        mUserPreferences = new UserPreferences(getContext());
        setHasOptionsMenu(true);
    }

    /**
     * Viewed entries gathered while scrolling get a lower decay rate on the disk thread, so they
     * rank lower next time. The task gets a copy; it is queued before super.onDestroy and does not
     * depend on the fragment staying alive.
     */
    public void onDestroy() {
        // On destroy, set is Viewed
        Set<Entry> copyViewedEntries = new HashSet<>(mViewModel.mViewedEntries);
        // The disk task works on its own snapshot, so emptying the live set here cannot change
        // what the task sees on the disk thread.
        mViewModel.mViewedEntries.clear();
        mViewModel.mAppExecutors.diskIO.execute(new Just4YouViewModelDecayRateRunnable(mViewModel, copyViewedEntries));
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        showMainToolbarThenSetActionBar();
        setTitle(getString(R.string.navigation_drawer_just4u));
        setSubTitle("");

        mSwipeRefreshLayout = view.findViewById(R.id.just4u_stories_swiperefresh);
        mSwipeRefreshLayout.setOnRefreshListener(new Just4YouStoriesFragmentRefreshListener(this));
        mRecyclerView = view.findViewById(R.id.just4u_stories_recycler_view);

        // The cast requires the RecyclerView to already have a LinearLayoutManager from its
        // layout. It is read once and captured by the listener below.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItemPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition();
                // An entry counts as viewed only when exactly one item is fully on screen. For
                // example, first 3 and last 3 adds mEntries.get(3), while first 3 and last 4 adds
                // nothing. When no item is fully visible, both positions are
                // RecyclerView.NO_POSITION (-1), which the >= 0 test rejects. Adding the same
                // entry again leaves the set unchanged.
                if (firstVisibleItemPos == lastVisibleItemPos && firstVisibleItemPos >= 0) {
                    Entry visibleEntry = mEntries.get(firstVisibleItemPos);
                    mViewModel.mViewedEntries.add(visibleEntry);
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // no-op
            }
        });

        // The adapter field survives view recreation, for example when returning from a story. The
        // load is therefore started once per fragment instance; later views reattach the adapter,
        // and every view observes the result.
        if (mStoryAdapter == null) {
            mStoryAdapter = new StoryAdapter(getContext(), this, mSubscriptionViewModel);
            // The holder must exist before the tasks below write to it and before observe is
            // called on it further down.
            if (mViewModel.mStoryResult == null) {
                mViewModel.mStoryResult = new MediatorLiveData<>();
            }
            // Broadcast load
            mViewModel.mAppExecutors.mainThread.execute(new Just4YouViewModelStoryLoadingRunnable(mViewModel));
            // Load locally
            try {
                // Only an exception thrown by execute itself reaches this catch; anything thrown
                // later inside the task on the disk thread does not. That exception is reported on
                // the main thread through the error runnable.
                mViewModel.mAppExecutors.diskIO.execute(new Just4YouViewModelLoadStoriesRunnable(mViewModel));
            } catch (Exception e) {
                mViewModel.mAppExecutors.mainThread.execute(new Just4YouViewModelStoryErrorRunnable(mViewModel, e));
            }
        } else {
            // A recreated view gets the surviving adapter back at once, without waiting for
            // another emission.
            mRecyclerView.setAdapter(mStoryAdapter);
        }

        mViewModel.mStoryResult.observe(getViewLifecycleOwner(), res -> {
                // Every emission sets the spinner. LOADING shows it and hides the list, and
                // SUCCESS or ERROR stops it and shows the list again.
                switchProgressBar(res.status == Status.LOADING);
                switch (res.status) {
                    case SUCCESS:
                        mEntries = res.data;
                        mStoryAdapter.preferences = mUserPreferences;
                        mStoryAdapter.entries = mEntries;
                        mStoryAdapter.notifyDataSetChanged();
                        // Setting the adapter here is what first attaches it after the initial
                        // load.
                        mRecyclerView.setAdapter(mStoryAdapter);
                        break;
                    case ERROR:
                    case LOADING:
                    default:
                        break;
                }
        });
    }


    /**
     * If the spinner is already running, for example because the user pulled to refresh, a loading
     * state changes nothing. Otherwise it starts the spinner and hides the list. Any non-loading
     * state stops the spinner and makes the list visible.
     */
    public final void switchProgressBar(Boolean loading) {
        if (loading) {
            if (!mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(true);
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

}
