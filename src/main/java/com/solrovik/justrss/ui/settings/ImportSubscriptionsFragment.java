/*
 * Shows the subscriptions read from a chosen file as a checklist and inserts the checked ones.
 * onCreate takes the file Uri from the arguments and gets the activity-scoped ImExportViewModel.
 * onViewCreated shows a placeholder list, starts ImportSubscriptionsTask on the disk executor, and
 * gives the parsed result to ImportResultObserver. The toolbar filter rebuilds the shown list from
 * mImportingSubscriptions. The import action hands the checked subscriptions to
 * InsertSubscriptionsTask and watches the result with PopBackStackObserver. Check marks live in
 * ImportingSubscription objects that the full list and the filtered lists share.
 */
package com.solrovik.justrss.ui.settings;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.Resource;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.util.SkeletonAdapter;
import com.solrovik.justrss.util.PicassoFactory;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅源导入页
 */

public class ImportSubscriptionsFragment extends BaseFragment {
    public final String TAG = ImportSubscriptionsFragment.class.getSimpleName();

    public ImExportViewModel mViewModel;

    public Uri mFile;
    public Picasso mPicasso;
    public List<ImportingSubscription> mImportingSubscriptions;
    public SubscriptionAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null, and the "file" entry must hold a Uri. A missing Uri
        // sends the user back to the previous destination.
        mFile = getArguments().getParcelable("file");
        if (mFile == null) {
            getNavController().popBackStack();
        }

        mViewModel = mActivityViewModelProvider.get(ImExportViewModel.class);
        mPicasso = new PicassoFactory().getSingletonPicasso();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu,
                                    @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.import_subscriptions, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_filter)
                .getActionView();
        searchView.setQueryHint(getString(R.string.filter));
        // Without this cap, the expanded SearchView would be limited to its default width instead
        // of filling the toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.clearFocus();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Returning false lets SearchView carry out its default submit behaviour, since
            // filtering already happens on every keystroke.
            @Override
            public boolean onQueryTextSubmit(String query) {
                /* do nothing, live search */
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text restores the full list. When the list is empty or null and the
                // text is not blank, the adapter keeps whatever it was showing.
                if (Utils.isBlankString(newText)) {
                    mAdapter.setData(mImportingSubscriptions);
                } else if (Utils.isNotBlankString(newText)
                        && Utils.isNotEmpty(mImportingSubscriptions)) {
                    // The full list's size is the largest the filtered list can grow to.
                    List<ImportingSubscription> fs = new ArrayList<>(mImportingSubscriptions.size());
                    for(ImportingSubscription importingSubscription : mImportingSubscriptions) {
                        Subscription subscription = importingSubscription.subscription;
                        // The match ignores case and checks for a substring anywhere in the name,
                        // so "tech" matches "My Tech Blog". Subscriptions with a blank name never
                        // match a non-blank filter.
                        if (Utils.isNotBlankString(subscription.name)
                                && subscription.name.toLowerCase()
                                .contains(newText.toLowerCase())) {
                            fs.add(importingSubscription);
                        }
                    }

                    mAdapter.setData(fs);
                }

                // Returning true marks the text change as handled.
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_subscriptions,
                container,
                false);
        showMainToolbarThenSetActionBar();
        setTitle(getString(R.string.import_op));
        setSubTitle("");
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.import_subscriptions_check_all:
                mAdapter.checkAll(true);
                return true;
            case R.id.import_subscriptions_uncheck_all:
                mAdapter.checkAll(false);
                return true;
            case R.id.import_subscriptions: {
                // getCheckedSubscriptions builds a new list each time, and an empty result shows
                // the snackbar instead of starting an insert.
                if (mAdapter != null && Utils.isNotEmpty(
                        mAdapter.getCheckedSubscriptions())) {
                    List<Subscription> checkedSubscriptions = mAdapter.getCheckedSubscriptions();
                    ImExportViewModel viewModel = mViewModel;
                    MutableLiveData<Boolean> data = new MutableLiveData<>();
                    // The import runs on the disk executor. The result is set back on the main
                    // thread, and the observer is bound to the view lifecycle, so it stops once
                    // the view is destroyed.
                    viewModel.mAppExecutors.diskIO.execute(
                            new InsertSubscriptionsTask(viewModel, checkedSubscriptions, data));
                    data.observe(getViewLifecycleOwner(), new PopBackStackObserver(this));
                } else {
                    Snackbar.make(getView(), getString(R.string.alert_no_import), Snackbar.LENGTH_SHORT)
                            .show();
                }
                return true;
            }
        }

        // Returning false for other items lets normal menu handling go on to other handlers.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        RecyclerView mRecyclerView = view.findViewById(R.id.import_subscriptions_recycler_view);
        // Row changes never resize the RecyclerView itself, so it can skip a relayout on each
        // change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // This placeholder adapter stays attached until the file has been read.
        RecyclerView.Adapter skeletonAdapter = new SkeletonAdapter(
                R.layout.import_subscription_skeleton,
                3);
        mRecyclerView.setAdapter(skeletonAdapter);

        // 读取订阅源列表
        mAdapter = new SubscriptionAdapter();

        ImExportViewModel viewModel = mViewModel;
        Uri file = mFile;
        MediatorLiveData<Resource<List<Subscription>>> data = new MediatorLiveData<>();
        viewModel.mAppExecutors.diskIO.execute(new ImportSubscriptionsTask(viewModel, file, data));
        // Replaces the skeleton with the real adapter once the data arrives.
        data.observe(getViewLifecycleOwner(), new ImportResultObserver(this, mRecyclerView, view));
    }

    /**
     * Pairs a parsed subscription with its check mark. The filter copies these objects by
     * reference, so a box ticked while filtering stays ticked in the full list.
     */
    public class ImportingSubscription {
        public Subscription subscription;
        public boolean checked;

        public ImportingSubscription(Subscription subscription,
                              boolean checked) {
            this.subscription = subscription;
            this.checked = checked;
        }
    }

    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public ImportSubscriptionsFragment fragment = ImportSubscriptionsFragment.this;

        /**
         * Icons are shrunk to fit 30 by 30 pixels. onlyScaleDown leaves smaller icons at their own
         * size, and centerInside keeps the aspect ratio.
         */
        public int THUMBNAIL_WIDTH = 30;
        public int THUMBNAIL_HEIGHT = 30;

        public ImageView iconView;
        public TextView subscriptionView;
        public CheckBox checkBox;

        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.import_subscription_icon);
            subscriptionView = itemView.findViewById(R.id.import_subscription_name);
            checkBox = itemView.findViewById(R.id.import_subscription_checkbox);
        }

        public void bindTo(ImportingSubscription importingSubscription) {
            Subscription subscription = importingSubscription.subscription;

            // The icon address is built from siteUrl, so a row without a site hides its icon slot.
            if (Utils.isBlankString(subscription.siteUrl)) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                ViewUtils.brightenImage(iconView);
                // The site address is appended to the favicon_api string to form the image URL.
                mPicasso.load(getString(R.string.favicon_api)
                        + subscription.siteUrl)
                        .resize(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT)
                        .onlyScaleDown()
                        .centerInside()
                        .into(iconView);
            }
            subscriptionView.setText(subscription.name);

            // The box is driven by a click listener rather than a checked-change listener, so
            // setting the state here on a recycled row does not fire it. The listener is replaced
            // on every bind, so it always points at this row's item.
            checkBox.setChecked(importingSubscription.checked);
            checkBox.setOnClickListener(
                    new SubscriptionCheckedClick(this, subscription, importingSubscription));
        }
    }

    public class SubscriptionAdapter extends RecyclerView.Adapter {
        public List<ImportingSubscription> importingSubscriptions;

        /**
         * The list is kept by reference, not copied. The filter passes a new list that holds the
         * same ImportingSubscription objects as the full list.
         */
        public void setData(List<ImportingSubscription> importingSubscriptions) {
            this.importingSubscriptions = importingSubscriptions;
            notifyDataSetChanged();
        }

        /**
         * This affects only the list being shown, so while a filter is active only the matching
         * rows change.
         */
        public void checkAll(boolean checked) {
             if (Utils.isNotEmpty(importingSubscriptions)) {
                 for (ImportingSubscription importingSubscription : importingSubscriptions) {
                     importingSubscription.checked = checked;
                 }
             }

             notifyDataSetChanged();
        }

        /**
         * The result is taken from the shown list, so while a filter is active, checked rows that
         * are hidden are not imported.
         */
        public List<Subscription> getCheckedSubscriptions() {
            List<Subscription> subscriptions = new ArrayList<>();
            if (Utils.isNotEmpty(importingSubscriptions)) {
                for (ImportingSubscription importingSubscription : importingSubscriptions) {
                    if (importingSubscription.checked) {
                        subscriptions.add(importingSubscription.subscription);
                    }
                }
            }
            return subscriptions;
        }

        @NonNull
        @Override
        public SubscriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.import_subscription, parent, false);
            return new SubscriptionViewHolder(v);
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates SubscriptionViewHolder.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((SubscriptionViewHolder) holder).bindTo(importingSubscriptions.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the adapter can be attached before setData is
            // called.
            return Utils.isEmpty(importingSubscriptions) ? 0 : importingSubscriptions.size();
        }
    }
}
