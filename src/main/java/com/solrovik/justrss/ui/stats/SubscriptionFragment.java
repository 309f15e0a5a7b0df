/*
 * Lists subscriptions ranked by their recorded hits. onViewCreated builds three data sources from
 * repositories and attaches SubscriptionAdapter to the root RecyclerView. It maps the live hit
 * counts grouped by subscription through HitCountToSubscriptionHitsFunction and hands them to
 * SubscriptionListObserver, which is given this fragment and so can reach mAdapter. Each bound row
 * then opens its own live queries for the subscription's name and icon by id, using the two data
 * sources kept in fields, and drops the earlier queries when the row is reused.
 */
package com.solrovik.justrss.ui.stats;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.model.stats.SubscriptionHits;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.HitCountToSubscriptionHitsFunction;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionIconDataSource;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionStatsHitsDataSource;
import com.solrovik.justrss.persistence.datasource.SubscriptionIconFunction;
import com.solrovik.justrss.repository.SubscriptionIconRepository;
import com.solrovik.justrss.repository.SubscriptionRepository;
import com.solrovik.justrss.repository.SubscriptionStatsHitsRepository;
import com.solrovik.justrss.util.Utils;

import java.util.List;

/**
 * The subscriptions ranked by their recorded hits, most read first, each with its name and icon.
 */
public class SubscriptionFragment extends Fragment {
    public SubscriptionAdapter mAdapter;
    /**
     * Kept in fields because onBindViewHolder queries them for every row; both are set in
     * onViewCreated, before the adapter is attached.
     */
    public LocalSubscriptionDataSource mSubscriptionDs;
    public LocalSubscriptionIconDataSource mIconDs;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats_subscriptions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        mSubscriptionDs = (LocalSubscriptionDataSource) new SubscriptionRepository(requireActivity().getApplication()).mDs;
        mIconDs = (LocalSubscriptionIconDataSource) new SubscriptionIconRepository(requireActivity().getApplication()).mDs;
        mAdapter = new SubscriptionAdapter();
        ((RecyclerView) view).setAdapter(mAdapter);
        LocalSubscriptionStatsHitsDataSource ds = (LocalSubscriptionStatsHitsDataSource)
                new SubscriptionStatsHitsRepository(requireActivity().getApplication()).mDs;
        // Observed with the view's lifecycle, so updates stop once the view is destroyed, and a
        // new observer is registered when the view is created again.
        Transformations.map(ds.mDAO.getLiveAllGroupBySubscription(), HitCountToSubscriptionHitsFunction.INSTANCE)
                .observe(getViewLifecycleOwner(), new SubscriptionListObserver(this));
    }

    public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {
        public List<SubscriptionHits> subscriptionHitsList;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.stats_subscription_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Only the subscription id is read from the hits entry; the name and icon are loaded
            // by that id.
            long subscriptionId = subscriptionHitsList.get(position).subscription;
            // A reused row stops following the subscription it showed before.
            if (holder.name != null) {
                // holder.name and holder.icon are always set together below, so checking name
                // alone covers both.
                holder.name.removeObservers(getViewLifecycleOwner());
                holder.icon.removeObservers(getViewLifecycleOwner());
            }
            // Hidden so that a reused row does not keep showing the previous subscription's icon
            // while the new one loads.
            holder.iconView.setVisibility(View.GONE);
            holder.name = Transformations.map(mSubscriptionDs.mDAO.getLiveSubscription(subscriptionId),
                    ModelConverters::toSubscription);
            holder.name.observe(getViewLifecycleOwner(), new SubscriptionNameObserver(holder));
            // Maps each stored icon row to a Bitmap, and the icon data source is passed to the
            // mapping function.
            holder.icon = Transformations.map(mIconDs.mDAO.getLiveIcon(subscriptionId),
                    new SubscriptionIconFunction(mIconDs));
            holder.icon.observe(getViewLifecycleOwner(), new SubscriptionIconObserver(holder));
        }

        @Override
        public int getItemCount() {
            // Zero while the list is null or empty; it is null until a list is assigned.
            return Utils.isEmpty(subscriptionHitsList) ? 0 : subscriptionHitsList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView subscriptionView;
            public ImageView iconView;
            /**
             * The live queries this row currently observes, kept so that a later bind can remove
             * their observers.
             */
            public LiveData<Subscription> name;
            public LiveData<Bitmap> icon;

            public ViewHolder(View itemView) {
                super(itemView);
                subscriptionView = itemView.findViewById(R.id.stats_subscription_name);
                iconView = itemView.findViewById(R.id.stats_subscription_icon);
            }
        }
    }
}
