/*
 * Binds a list of subscription search results to cards that show a title, site URL, dek and feed
 * URL, each with an add button. A click copies that entry into a new Subscription and runs
 * InsertAndLoadSubscription on the add-subscription view model's diskIO executor. The click then
 * observes the result LiveData for that click with SearchSubscriptionFragmentSelectObserver. The
 * listener passed in must be a SearchSubscriptionFragment, because the click handler casts it to
 * reach that fragment's view model, tag and view lifecycle.
 */
package com.solrovik.justrss.ui.search;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.SearchEntry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.AddSubscriptionViewModel;
import com.solrovik.justrss.ui.InsertAndLoadSubscription;
import com.solrovik.justrss.util.Utils;

import java.util.List;

public class SearchSubscriptionAdapter extends RecyclerView.Adapter {

    public List<SearchEntry> mSearchEntries;
    public SubscriptionListener mSubscriptionListener;

    public interface SubscriptionListener {
    }

    public SearchSubscriptionAdapter(List<SearchEntry> entries, SubscriptionListener listener, String query) {
        mSearchEntries = entries;
        mSubscriptionListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows.
        return mSearchEntries == null ? 0 : mSearchEntries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SubscriptionViewHolder viewHolder = (SubscriptionViewHolder) holder;

        // Only a non-empty list is bound, so a recycled holder keeps whatever text it last showed
        // if this check fails.
        if(Utils.isNotEmpty(mSearchEntries)){
            SearchEntry searchEntry = mSearchEntries.get(position);

            // set title
            TextView subscriptionTextView = viewHolder.mSubscriptionTextView;
            subscriptionTextView.setText(searchEntry.subscription);

            // set url
            TextView urlTextView = viewHolder.mUrlTextView;
            urlTextView.setText(searchEntry.siteUrl);

            // set dek
            TextView dekTextView = viewHolder.mDekTextView;
            dekTextView.setText(searchEntry.dek);

            // set feed
            TextView feedTextView = viewHolder.mFeedTextView;
            feedTextView.setText(searchEntry.feed);

            FloatingActionButton add = viewHolder.mSearchBtnAdd;

            // The listener is set again on each bind, which replaces the one left by the previous
            // entry on a recycled holder. It captures the searchEntry of this position.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any listener other than a SearchSubscriptionFragment throws
                    // ClassCastException here on the first click.
                    SearchSubscriptionFragment fragment = (SearchSubscriptionFragment) mSubscriptionListener;
                    Log.d(fragment.TAG, "addSubscription: name: " + searchEntry.subscription
                            + " url: " + searchEntry.feed
                            + " siteUrl: " + searchEntry.siteUrl);
                    Subscription subscription = new Subscription();
                    // The entry's feed field becomes the subscription URL, while siteUrl is copied
                    // unchanged.
                    subscription.name = searchEntry.subscription;
                    subscription.url = searchEntry.feed;
                    subscription.siteUrl = searchEntry.siteUrl;
                    AddSubscriptionViewModel addSubscriptionViewModel = fragment.mAddSubscriptionViewModel;
                    // Each click gets its own result LiveData, filled from the diskIO thread with
                    // the stored subscription. A failure comes through mAddEvent in the fragment.
                    MutableLiveData result = new MutableLiveData();
                    addSubscriptionViewModel.mAppExecutors.diskIO.execute(
                            new InsertAndLoadSubscription(addSubscriptionViewModel, subscription, result));
                    // The observer is bound to the fragment's view lifecycle, so it stops
                    // receiving results once that view is destroyed.
                    result.observe(fragment.getViewLifecycleOwner(),
                            new SearchSubscriptionFragmentSelectObserver(fragment));
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached here; the RecyclerView adds it when it lays the row out.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_subscription, parent, false);
        SubscriptionViewHolder viewHolder = new SubscriptionViewHolder(view);
        return viewHolder;
    }

    /**
     * view holder
     */
    public static class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        public TextView mSubscriptionTextView;
        public TextView mUrlTextView;
        public TextView mDekTextView;
        public TextView mFeedTextView;
        public FloatingActionButton mSearchBtnAdd;

        /**
         * The child views are looked up once per holder, so binding a row does not search the view
         * tree again.
         */
        public SubscriptionViewHolder(@NonNull View itemView) {
            super(itemView);

            mSubscriptionTextView = itemView.findViewById(R.id.search_result_subscription);
            mUrlTextView = itemView.findViewById(R.id.search_result_url);
            mDekTextView = itemView.findViewById(R.id.search_result_dek);
            mFeedTextView = itemView.findViewById(R.id.search_result_feed);
            mSearchBtnAdd = itemView.findViewById(R.id.search_btn_add);
        }
    }
}
