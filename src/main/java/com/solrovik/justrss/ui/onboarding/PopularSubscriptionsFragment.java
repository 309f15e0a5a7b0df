/*
 * Lists the popular subscriptions of one category during onboarding, with a per-row button bound
 * to the onboarding list. onCreate restores the category name and id, from the navigation
 * arguments on first creation or from the saved bundle afterwards, and fetches two models from
 * mActivityViewModelProvider. onViewCreated observes PopularViewModel's subscription map through
 * PopularSubscriptionsResourceObserver. Each bound row observes OnboardingViewModel's
 * mLiveSubscriptions for its own added state. Row thumbnails are loaded with one Picasso instance
 * taken from PicassoFactory.
 */
package com.solrovik.justrss.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.management.popular.PopularSubscriptionsFragmentArgs;
import com.solrovik.justrss.ui.management.popular.PopularViewModel;
import com.solrovik.justrss.util.PicassoFactory;
import com.solrovik.justrss.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Onboarding screen that lists the popular subscriptions of one category, each with a button that
 * adds it to or removes it from the onboarding list. An empty or failed list shows an info panel.
 */
public class PopularSubscriptionsFragment extends BaseFragment {

    public OnboardingViewModel mViewModel;
    public PopularViewModel mPopularViewModel;
    public SubscriptionAdapter mAdapter;
    public ConstraintLayout mSubscriptionsLayout, mInfoLayout;
    /**
     * mCategory and mId are written to the bundle under "category" and "category_id" by
     * onSaveInstanceState and read back from those keys in onCreate.
     */
    public String mCategory;
    public Picasso mPicasso;
    public int mId;

    /**
     * Same guard as the other onboarding screens: backAction is used only while this fragment is
     * the current destination.
     */
    public final void back() {
        NavController navController = getNavController();
        if (navController.getCurrentDestination() != null &&
                navController.getCurrentDestination().getId() == R.id.obPopularSubscriptionsFragment) {
            navController.navigate(R.id.backAction, new Bundle(),null, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        });

        // A null bundle means a first creation, so the Safe Args arguments are read. After
        // recreation the arguments are skipped and the saved keys are used instead, so those keys
        // must match the ones written in onSaveInstanceState.
        if (savedInstanceState == null) {
            mCategory = PopularSubscriptionsFragmentArgs.fromBundle(getArguments()).getCategory();
            mId = PopularSubscriptionsFragmentArgs.fromBundle(getArguments()).getId();
        } else {
            mCategory = savedInstanceState.getString("category");
            mId = savedInstanceState.getInt("category_id");
        }
        mViewModel = mActivityViewModelProvider.get(OnboardingViewModel.class);
        mPopularViewModel = mActivityViewModelProvider.get(PopularViewModel.class);

        mPicasso = new PicassoFactory().getSingletonPicasso();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_popular_subscriptions, container, false);

        mSubscriptionsLayout = view.findViewById(R.id.ob_pop_sub_layout);

        RecyclerView recyclerView = view.findViewById(R.id.ob_pop_sub_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts with a null list and shows no rows until its subscriptions field is
        // set.
        mAdapter = new SubscriptionAdapter();
        recyclerView.setAdapter(mAdapter);

        view.findViewById(R.id.ob_pop_sub_back_btn)
                .setOnClickListener(new PopularSubscriptionsBackListener(this));

        mInfoLayout = view.findViewById(R.id.ob_pop_sub_info_layout);

        // The info layout stands in for an empty or failed list. This button leaves the screen.
        view.findViewById(R.id.ob_pop_sub_info_back_btn)
                .setOnClickListener(new PopularSubscriptionsBackAltListener(this));

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the category name and id are saved; the subscription list is not put in the bundle.
        outState.putInt("category_id", mId);
        outState.putString("category", mCategory);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so a recreated view registers one fresh observer instead of stacking them.
        mPopularViewModel.getPopularSubscriptionMap()
                .observe(getViewLifecycleOwner(), new PopularSubscriptionsResourceObserver(this));
    }

    public class SubscriptionAdapter extends RecyclerView.Adapter {

        public List<Subscription> subscriptions;

        @Override
        public int getItemCount() {
            return Utils.isEmpty(subscriptions) ? 0 : subscriptions.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_subscriptions, parent, false);
            return new PopularSubscriptionsFragment.SubscriptionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PopularSubscriptionsFragment.SubscriptionViewHolder mHolder = (PopularSubscriptionsFragment.SubscriptionViewHolder) holder;
            Subscription subscription = subscriptions.get(position);

            // Thumbnails are only shrunk, never enlarged, to fit inside 50 by 50 pixels with their
            // aspect ratio kept. For example, a 200 by 100 image becomes 50 by 25, while a 40 by
            // 40 image stays 40 by 40.
            mPicasso
                    .load(subscription.image)
                    .resize(mHolder.thumbnailWidth, mHolder.thumbnailHeight)
                    .onlyScaleDown()
                    .centerInside()
                    .into(mHolder.iconView);
            mHolder.nameView.setText(subscription.siteTitle);
            mHolder.dekView.setText(subscription.siteDek);
            // Shows the added state when this subscription's url is among the collected ones.
            if (mHolder.subscribedObserver != null) {
                // A recycled holder still carries the observer from the item it showed before.
                // Removing it keeps that old observer from setting this row's button from another
                // subscription's state.
                mViewModel.mLiveSubscriptions.removeObserver(mHolder.subscribedObserver);
            }
            // The new observer is stored on the holder so the next bind can remove it, which
            // leaves at most one observer registered per row through this path.
            mHolder.subscribedObserver = new PopularSubscriptionsSubscribedObserver(mHolder, subscription);
            mViewModel.mLiveSubscriptions
                    .observe(getViewLifecycleOwner(), mHolder.subscribedObserver);

            // The listener is rebuilt on every bind so it always toggles the subscription the row
            // now shows.
            mHolder.addButton.setOnClickListener(new PopularSubscriptionsToggleListener(mHolder, subscription));


        }
    }

    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        /**
         * Pixel bounds handed to Picasso's resize in onBindViewHolder.
         */
        public int thumbnailWidth = 50, thumbnailHeight = 50;
        public View view;
        public TextView nameView;
        public TextView dekView;
        public ImageView iconView;
        public ImageView addButton;
        /**
         * Null until the holder's first bind.
         */
        public PopularSubscriptionsSubscribedObserver subscribedObserver;
        /**
         * Gives code that holds only the holder a way back to this fragment.
         */
        public PopularSubscriptionsFragment fragment = PopularSubscriptionsFragment.this;

        public SubscriptionViewHolder(View view) {
            super(view);
            this.view = view;
            this.nameView = view.findViewById(R.id.popular_subscription_name);
            this.dekView = view.findViewById(R.id.popular_subscription_dek);
            this.iconView = view.findViewById(R.id.popular_subscription_icon);
            this.addButton = view.findViewById(R.id.popular_subscription_add);
        }
    }
}
