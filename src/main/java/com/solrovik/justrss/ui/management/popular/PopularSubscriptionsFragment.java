/*
 * Lists the subscriptions of one popular category; each row has an icon, a title, a description
 * and a button that toggles between adding and removing the subscription. The category name and id
 * come from navigation arguments on first creation and from the saved bundle afterwards.
 * onViewCreated sets up the list and observes the view model's popular subscription map with a
 * SubscriptionsChangedObserver tied to the view lifecycle, so observation ends when the view is
 * destroyed. Each bound row observes the shared LiveData of subscribed URLs to pick its button
 * state. Removal arrives through removeSubscription, the dialog callback, which deletes by URL.
 */
package com.solrovik.justrss.ui.management.popular;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.dialog.RemoveSubscriptionDialog;
import com.solrovik.justrss.util.PicassoFactory;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PopularSubscriptionsFragment extends BaseFragment implements RemoveSubscriptionDialog.OnFragmentInteractionListener {

    public final String TAG = PopularSubscriptionsFragment.class.getSimpleName();

    /**
     * Name and id of the category shown. They are written to the saved bundle as category and
     * category_id, so they survive recreation such as rotation.
     */
    public String mCategory;
    public int mId;

    @Nullable
    public PopularViewModel mViewModel;
    @Nullable
    public SubscriptionViewModel mSubscriptionViewModel;

    @Nullable
    public SubscriptionAdapter mAdapter;

    @Nullable
    public Picasso mPicasso;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popular_subscriptions, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means first creation, so the values come from the arguments
        // PopularCategoryFragment passed when navigating. Otherwise they come from the keys
        // written in onSaveInstanceState.
        if (savedInstanceState == null) {
            mCategory = PopularSubscriptionsFragmentArgs.fromBundle(getArguments()).getCategory();
            mId = PopularSubscriptionsFragmentArgs.fromBundle(getArguments()).getId();
        } else {
            mCategory = savedInstanceState.getString("category");
            mId = savedInstanceState.getInt("category_id");
        }
        mViewModel = mActivityViewModelProvider.get(PopularViewModel.class);
        mSubscriptionViewModel = mActivityViewModelProvider.get(SubscriptionViewModel.class);
        mPicasso = new PicassoFactory().getSingletonPicasso();

        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match those read back in onCreate.
        outState.putInt("category_id", mId);
        outState.putString("category", mCategory);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set up recycler view and adapter
        RecyclerView recyclerView = view.findViewById(R.id.popular_subscriptions_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SubscriptionAdapter();
        recyclerView.setAdapter(mAdapter);

        // Get subscriptions for this category
        mViewModel.getPopularSubscriptionMap().observe(getViewLifecycleOwner(), new SubscriptionsChangedObserver(this));
    }

    @Override
    public void removeSubscription(Subscription subscription) {
        Log.d(TAG, "removeSubscription: " + subscription.url);
        // Only the stored subscription is deleted here; the row's button flips back to add when
        // mSubscribedList next emits a list without this URL.
        mSubscriptionViewModel.deleteSubscription(subscription.url);
    }

    // Adapter
    public class SubscriptionAdapter extends RecyclerView.Adapter {
        public List<Subscription> subscriptions;

        public SubscriptionAdapter() {}

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.popular_subscriptions, parent, false);
            return new SubscriptionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SubscriptionViewHolder viewHolder = (SubscriptionViewHolder)holder;
            Subscription subscription = subscriptions.get(position);
            ViewUtils.brightenImage(viewHolder.iconView);
            // Resize is in pixels, with onlyScaleDown and centerInside. A 200x100 image becomes
            // 50x25 and keeps its ratio, while a 32x32 image stays 32x32 instead of being
            // enlarged.
            mPicasso
                    .load(subscription.image)
                    .resize(viewHolder.thumbnailWidth, viewHolder.thumbnailHeight)
                    .onlyScaleDown()
                    .centerInside()
                    .into(viewHolder.iconView);
            viewHolder.nameView.setText(subscription.siteTitle);
            viewHolder.nameView.setFocusable(false);
            viewHolder.nameView.setFocusableInTouchMode(false);
            viewHolder.dekView.setText(subscription.siteDek);
            viewHolder.dekView.setFocusable(false);
            viewHolder.dekView.setFocusableInTouchMode(false);
            viewHolder.addButton.setFocusable(false);
            viewHolder.addButton.setFocusableInTouchMode(false);

            // Load the subscribed URLs once, then track whether this subscription is already added
            PopularViewModel viewModel = mViewModel;
            // The list is created lazily on the first bind and kept on the view model, so every
            // row shares one LiveData of subscribed URLs. The cast throws ClassCastException if
            // the repository's data source is any other type.
            if (viewModel.mSubscribedList == null) {
                viewModel.mSubscribedList = ((LocalSubscriptionDataSource) viewModel.mRepo.mDs).mDAO
                        .getAllLiveSubscriptionURLs();
            }
            // A recycled holder still has the observer from its previous subscription. Removing it
            // first stops an old row's state from overwriting this one's button.
            if (viewHolder.subscribedObserver != null) {
                viewModel.mSubscribedList.removeObserver(viewHolder.subscribedObserver);
            }
            // Matches by exact URL string. With subscribed URLs [a, b] and this subscription's url
            // b, the button shows the remove icon and gets a remove listener.
            viewHolder.subscribedObserver = (list) -> {
                if (!list.contains(subscription.url)) {
                    viewHolder.addButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_add_circle));
                    viewHolder.addButton.setContentDescription(getString(R.string.add) + " " + subscription.siteTitle);
                    viewHolder.addButton.setOnClickListener(new AddSubscriptionClickListener(viewHolder, subscription));
                } else {
                    viewHolder.addButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_remove_24px));
                    viewHolder.addButton.setContentDescription(getString(R.string.remove) + " " + subscription.siteTitle);
                    viewHolder.addButton.setOnClickListener(new RemoveSubscriptionClickListener(viewHolder, subscription));
                }
            };
            // Observed with the view lifecycle owner, so LiveData delivers the latest list right
            // away if it has one and drops the observer when the view is destroyed.
            viewModel.mSubscribedList.observe(getViewLifecycleOwner(), viewHolder.subscribedObserver);
            // Consumes every touch on the button and fires the click itself on up. Both
            // the pressed colour and the click come from this listener.
            viewHolder.addButton.setOnTouchListener((view, motionEvent) -> {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewHolder.addButton.setBackgroundColor(viewHolder.colorDown);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        viewHolder.addButton.setBackgroundColor(viewHolder.colorUp);
                        break;
                    case MotionEvent.ACTION_UP:
                        viewHolder.addButton.setBackgroundColor(viewHolder.colorUp);
                        viewHolder.addButton.performClick();
                        break;
                }
                // ACTION_MOVE is consumed and nothing checks the touch position, so an up event
                // outside the button still clicks, unless a parent sent ACTION_CANCEL first.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return Utils.isEmpty(subscriptions) ? 0 : subscriptions.size();
        }

        public void setSubscriptions(List<Subscription> subscriptions) {
            // The new list replaces the old one, and notifyDataSetChanged rebinds every visible
            // row, which re-registers each row's subscribed observer.
            this.subscriptions = subscriptions;
            notifyDataSetChanged();
        }
    }

    // ViewHolder
    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        public PopularSubscriptionsFragment fragment = PopularSubscriptionsFragment.this;
        public View view;
        public TextView nameView;
        public TextView dekView;
        public ImageView iconView;
        public ImageView addButton;
        /**
         * The observer this holder currently has on mSubscribedList, or null before its first
         * bind; it is kept so the next bind can remove it.
         */
        public Observer<List<String>> subscribedObserver;

        /**
         * Target thumbnail size in pixels for Picasso's resize.
         */
        public int thumbnailWidth = 50;
        public int thumbnailHeight = 50;

        /**
         * Resolved once per holder from the fragment's context at creation, so holders must be
         * created while the fragment is attached.
         */
        public int colorDown = ContextCompat.getColor(getContext(), R.color.colorSurfacePressDown);
        public int colorUp = ContextCompat.getColor(getContext(), R.color.colorBackground);

        public SubscriptionViewHolder(View view) {
            super(view);

            this.view = view;
            nameView = view.findViewById(R.id.popular_subscription_name);
            dekView = view.findViewById(R.id.popular_subscription_dek);
            iconView = view.findViewById(R.id.popular_subscription_icon);
            addButton = view.findViewById(R.id.popular_subscription_add);
        }
    }
}
