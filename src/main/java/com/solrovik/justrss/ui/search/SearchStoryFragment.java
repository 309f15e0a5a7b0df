/*
 * Runs a local full-text search over stored stories for one query and shows the results as a paged
 * list, with a progress indicator until they arrive. The query comes from the fragment arguments
 * on first creation and from saved state after recreation. onViewCreated reuses the LiveData that
 * the activity-scoped SearchViewModel holds for this query. Without it, onViewCreated builds a
 * paged query on the database's diskIO executor and stores it as the only cache entry. The result
 * is observed by SearchStoryFragmentResultObserver, which receives this fragment and reaches its
 * public views, adapter and view models directly.
 */
package com.solrovik.justrss.ui.search;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.persistence.OneTimeLiveData;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalSearchDataSource;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.story.StoryViewModel;
import com.solrovik.justrss.util.PicassoFactory;
import com.solrovik.justrss.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class SearchStoryFragment extends BaseFragment implements SearchPagedEntryAdapter.InteractionListener {

    public final String TAG = SearchStoryFragment.class.getSimpleName();

    // required view model
    public SearchViewModel mSearchViewModel;
    public StoryViewModel mStoryViewModel;
    public SubscriptionViewModel mSubscriptionViewModel;

    // adapter
    public SearchPagedEntryAdapter mAdapter;

    // request data
    public PagedList<Entry> mEntries;
    public String mQuery;

    public UserPreferences mUserPreferences;

    // image loader
    public Picasso mPicasso;

    // executors
    public AppExecutors mAppExecutors;

    // ui
    public RecyclerView mRecyclerView;
    public ProgressBar mProgressBar;
    public TextView mProgressBarLbl;
    public TextView mSearchLbl;
    public TextView mSearchWordsTextView;

    public SearchStoryFragment() {
        // required empty constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAppExecutors = new AppExecutors();
        mSearchViewModel = mActivityViewModelProvider.get(SearchViewModel.class);
        mStoryViewModel = mActivityViewModelProvider.get(StoryViewModel.class);
        mSubscriptionViewModel = mActivityViewModelProvider.get(SubscriptionViewModel.class);
        mPicasso = new PicassoFactory().getSingletonPicasso();
        // A null bundle means a first creation, so the query must come from the arguments;
        // requireArguments throws if the fragment was created without any.
        if (savedInstanceState == null) {
            mQuery = requireArguments().getString("query");
        } else {
            mQuery = savedInstanceState.getString("query");
        }
        mUserPreferences = new UserPreferences(getContext());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_story, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("query", mQuery);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setKeepScreenOn(mUserPreferences.getKeepScreenOn());

        mProgressBar = view.findViewById(R.id.search_progress_bar);
        mProgressBarLbl = view.findViewById(R.id.search_progress_lbl);
        mSearchLbl = view.findViewById(R.id.search_lbl);
        mSearchWordsTextView = view.findViewById(R.id.search_words);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, rows are not animated when a page of results loads or the list is
        // replaced.
        mRecyclerView.setItemAnimator(null);

        // The progress bar and its label stay visible, and the search labels hidden, until
        // displayProgress(false) is called.
        displayProgress(true);

        Log.d(mSearchViewModel.TAG, "searchPagedData: query: " + mQuery);
        LiveData<PagedList<Entry>> entryPaged;
        // The cache lives in the activity-scoped view model, so a recreated view gets the same
        // LiveData back and observing it delivers its latest PagedList without querying the
        // database again.
        if (mSearchViewModel.mStorySearchCache.get(mQuery) != null) {
            Log.d(mSearchViewModel.TAG, "search: search result from cache!");
            entryPaged = mSearchViewModel.mStorySearchCache.get(mQuery);
        } else {
            PagedList.Config config = new PagedList.Config.Builder()
                    .setPageSize(mSearchViewModel.PAGING_PAGE_SIZE)
                    .setPrefetchDistance(mSearchViewModel.PAGING_PREFETCH_DISTANCE)
                    .setInitialLoadSizeHint(mSearchViewModel.PAGING_INIT_SIZE)
                    .build();
            // This cast requires the search repository's data source to be a
            // LocalSearchDataSource. The query is escaped before it reaches the DAO, and each row
            // is converted to an Entry as it is paged in.
            DataSource.Factory<Integer, Entry> factory = ((LocalSearchDataSource) mSearchViewModel.mSearchRepo.mDs).mDAO
                    .searchPagedData(Utils.escapeSearchQuery(mQuery))
                    .map(ModelConverters::toEntry);
            // Page loads run on the view model's diskIO executor, which keeps database reads off
            // the main thread.
            LiveData<PagedList<Entry>> livePagedList = new LivePagedListBuilder<>(factory, config)
                    .setFetchExecutor(mSearchViewModel.mAppExecutors.diskIO)
                    .build();
            // Only the first PagedList is forwarded. The source is removed inside its own
            // callback, so later lists built after database changes never reach the UI, and the
            // results stay as the first snapshot.
            OneTimeLiveData<PagedList<Entry>> oneTime = new OneTimeLiveData<>(livePagedList);
            oneTime.oneTimeLiveData.addSource(oneTime.data, pagedList -> {
                oneTime.oneTimeLiveData.setValue(pagedList);
                oneTime.oneTimeLiveData.removeSource(oneTime.data);
            });
            entryPaged = oneTime.oneTimeLiveData;
            // the cache only ever holds the latest query
            HashMap<String, LiveData<PagedList<Entry>>> cache = new HashMap<>(1);
            mSearchViewModel.mStorySearchCache = cache;
            cache.put(mQuery, entryPaged);
        }

        // The observer is tied to the view's lifecycle, so it is removed when the view is
        // destroyed, while the cached LiveData outlives it.
        entryPaged.observe(getViewLifecycleOwner(), new SearchStoryFragmentResultObserver(this));
    }

    /**
     * Shows the loading views and hides the search labels, or does the reverse; the two groups are
     * never shown at the same time.
     */
    public final void displayProgress(boolean isLoading) {
        if (isLoading) {
            mSearchLbl.setVisibility(View.GONE);
            mSearchWordsTextView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBarLbl.setVisibility(View.VISIBLE);
        } else {
            mSearchLbl.setVisibility(View.VISIBLE);
            mSearchWordsTextView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            mProgressBarLbl.setVisibility(View.GONE);
        }
    }

}
