/*
 * Searches for subscriptions matching a query and shows the results, with a progress indicator
 * while the search runs. The search starts when setMenuVisibility reports the fragment as visible,
 * not when the view is created. It takes a cached result LiveData from the activity-scoped
 * SearchViewModel, or starts SearchViewModelSearchRunnable on the networkIO executor. onPause
 * cancels the HTTP client's calls. Add-subscription events from the shared
 * AddSubscriptionViewModel are observed for the whole life of the view, and the adapter's click
 * handler reads mAddSubscriptionViewModel and TAG from this fragment.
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
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.SearchEntry;
import com.solrovik.justrss.ui.AddSubscriptionViewModel;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.SubscriptionViewModel;

public class SearchSubscriptionFragment extends BaseFragment implements SearchSubscriptionAdapter.SubscriptionListener {

    public final String TAG = SearchSubscriptionFragment.class.getSimpleName();

    // required view model
    public SearchViewModel mSearchViewModel;
    public SubscriptionViewModel mSubscriptionViewModel;
    public AddSubscriptionViewModel mAddSubscriptionViewModel;

    // request data
    public String mQuery;

    // adapter
    public RecyclerView.Adapter mAdapter;

    //ui
    public RecyclerView mRecyclerView;
    public ProgressBar mProgressBar;
    public TextView mProgressBarLbl;

    public TextView mSearchLbl;
    public TextView mSearchWordsTextView;

    public SearchSubscriptionFragment() {
        // required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        mSearchViewModel = mActivityViewModelProvider.get(SearchViewModel.class);
        mSubscriptionViewModel = mActivityViewModelProvider.get(SubscriptionViewModel.class);
        mAddSubscriptionViewModel = mActivityViewModelProvider.get(AddSubscriptionViewModel.class);

        // With no saved state the query must come from the arguments, and requireArguments throws
        // if none were given; after recreation it is read back from the key written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            mQuery = requireArguments().getString("query");
            Log.d(TAG, "onCreate: arg: " + mQuery);
        } else {
            mQuery = savedInstanceState.getString("query");
            Log.d(TAG, "onCreate: state: " + mQuery);
        }

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_subscription, container, false);
    }

    @Override
    public void onPause() {
        // cancel all pending search requests
        Log.d(mSearchViewModel.TAG, "cancelAllRequests");
        // cancelAll acts on the client's dispatcher, so every queued or running call on that
        // client is cancelled, not only this fragment's search.
        mSearchViewModel.mHttpClient.dispatcher().cancelAll();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("query", mQuery);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getContentIfNotHandled lets each add event act only once. A recreated view re-observing
        // the same event does not show its message a second time.
        mAddSubscriptionViewModel.mAddEvent.observe(getViewLifecycleOwner(), new SearchSubscriptionFragmentErrorObserver(this));

        // The progress and search-label views are looked up here, after the view exists;
        // displayProgress and the result observer depend on these fields being set.
        mProgressBar = view.findViewById(R.id.search_progress_bar);
        mProgressBarLbl = view.findViewById(R.id.search_progress_lbl);

        mSearchLbl = view.findViewById(R.id.search_lbl);
        mSearchWordsTextView = view.findViewById(R.id.search_words);
    }

    /**
     * Switches between the loading views and the search labels, so exactly one of the two groups
     * is visible.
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

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // The search runs only when the menu becomes visible. Each such call adds another observer
        // on the view lifecycle, so this method needs a created view.
        if(visible){
            Log.d(TAG, "showResult: query: " + mQuery);
            // search subscriptions, from cache or over the network
            Log.d(mSearchViewModel.TAG, "searchSubscription: query: " + mQuery);
            LiveData<Resource<SearchEntry>> entries;
            // A cached LiveData for this exact query is reused, so its last value is delivered to
            // the new observer and no new request is sent.
            if (mSearchViewModel.mSubscriptionSearchCache.get(mQuery) != null) {
                Log.d(mSearchViewModel.TAG, "searchSubscription: search result from cache!");
                entries = mSearchViewModel.mSubscriptionSearchCache.get(mQuery);
            } else {
                MutableLiveData<Resource<SearchEntry>> result = new MutableLiveData<>();
                // The value starts as loading, so the observer shows the progress state before the
                // network thread posts a result.
                result.setValue(Resource.loading(null));
                SearchViewModel searchViewModel = mSearchViewModel;
                String query = mQuery;
                // The runnable gets the view model, the query and this LiveData, and the search
                // runs on the networkIO executor rather than the main thread.
                searchViewModel.mAppExecutors.networkIO.execute(
                        new SearchViewModelSearchRunnable(searchViewModel, query, result));
                entries = result;
            }

            // The result observer receives this fragment, so it can reach the progress views and
            // the adapter fields directly.
            entries.observe(getViewLifecycleOwner(), new SearchSubscriptionFragmentResultObserver(this));
        }
    }

}
