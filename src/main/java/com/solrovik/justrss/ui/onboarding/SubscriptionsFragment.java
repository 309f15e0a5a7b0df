/*
 * Shows the onboarding list of subscriptions held by a view model and turns text typed into a
 * field into navigation to a search screen. onCreate registers a back handler and fetches the view
 * model and a Picasso instance. onCreateView wires the input field, the list and the back and next
 * buttons to listener classes built with this fragment. The list is refreshed by an observer on
 * the view model's live subscriptions, and each row's delete button gets a listener built with its
 * view holder. back and add navigate only while the current destination is this screen, so once
 * the controller has moved on, later calls do nothing.
 */
package com.solrovik.justrss.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.util.PicassoFactory;
import com.solrovik.justrss.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class SubscriptionsFragment extends BaseFragment {

    public final String TAG = SubscriptionsFragment.class.getSimpleName();

    public Picasso mPicasso;

    public OnboardingViewModel mViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the fragment as lifecycle owner, the callback handles back presses only
        // while this fragment is at least started, and it is removed when the fragment is
        // destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

        mViewModel = mActivityViewModelProvider.get(OnboardingViewModel.class);
        mPicasso = new PicassoFactory().getSingletonPicasso();
    }

    /**
     * A null current destination or any other screen makes this a no-op, so a second call after
     * the back action has already changed the destination does not navigate again.
     */
    public final void back() {
        NavDestination currDestination = getNavController().getCurrentDestination();
        if (currDestination != null && currDestination.getId() == R.id.obSubscriptionsFragment) {
            getNavController().navigate(R.id.backAction, new Bundle(), null, null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_subscriptions, container, false);
        EditText searchEditText = view.findViewById(R.id.ob_subscriptions_input);
        // The touch and editor action listeners are given the field itself, so they can read its
        // current text.
        searchEditText.setOnTouchListener(new SubscriptionsAddIconTouchListener(this, searchEditText));

        searchEditText.setOnEditorActionListener(new SubscriptionsEditorActionListener(this, searchEditText));

        RecyclerView recyclerView = view.findViewById(R.id.ob_subscriptions_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        // With reverse layout, adapter position 0 is drawn at the bottom and later positions stack
        // above it.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        SubscriptionsAdapter recycleViewAdapter = new SubscriptionsAdapter();
        recyclerView.setAdapter(recycleViewAdapter);
        // The observer is bound to the view's lifecycle, so it goes away with the view and not
        // with the fragment. A null emission keeps the list already shown.
        // The adapter uses the emitted list directly, so its positions are the view model's
        // indices.
        mViewModel.mLiveSubscriptions.observe(getViewLifecycleOwner(), new SubscriptionsAdapterObserver(this, recycleViewAdapter));

        view.findViewById(R.id.ob_subscriptions_back_btn).setOnClickListener(new SubscriptionsBackListener(this));
        view.findViewById(R.id.ob_subscriptions_next_btn).setOnClickListener(new SubscriptionsNextListener(this));
        return view;
    }

    /**
     * Navigation happens only for text that Utils reports as not blank, and only from this screen;
     * otherwise the call does nothing. The text travels as the "input" string argument, the same
     * key SubscriptionSearchFragmentArgs reads with getInput.
     */
    public final void add(@NonNull String input) {
        if(Utils.isNotBlankString(input) && getNavController().getCurrentDestination() != null && getNavController().getCurrentDestination().getId() == R.id.obSubscriptionsFragment) {
            NavController navController = getNavController();
            HashMap map = new HashMap();
            if (input == null) {
                throw new IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.");
            }
            map.put("input", input);
            Bundle bundle = new Bundle();
            if (map.containsKey("input")) {
                bundle.putString("input", (String) map.get("input"));
            }
            navController.navigate(R.id.openSearchAction, bundle, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden on every pause, including the one caused by navigating to search
        // or back.
        hideKeyboard();
    }

    /**
     * While subscriptions is null the adapter reports zero items, and binding checks it again so a
     * null list leaves the row untouched.
     */
    public class SubscriptionsAdapter extends RecyclerView.Adapter<SubscriptionViewHolder> {

        public List<Subscription> subscriptions;

        @NonNull
        @Override
        public SubscriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onboarding_subscription, parent, false);
            return new SubscriptionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SubscriptionViewHolder holder, int position) {
            if (subscriptions != null) {
                Subscription subscription = subscriptions.get(position);
                String url = subscription.siteUrl;
                if(Utils.isNotBlankString(url)) {
                    // The icon URL is the favicon_api string resource followed by the site URL;
                    // Picasso scales it down to fit 30 by 30 pixels without enlarging it. Rows
                    // with a blank site URL skip the load.
                    mPicasso.load(getString(R.string.favicon_api) + url)
                            .resize(holder.THUMBNAIL_WIDTH, holder.THUMBNAIL_HEIGHT)
                            .onlyScaleDown()
                            .centerInside()
                            .into(holder.iconView);
                }
                holder.subscriptionView.setText(subscription.name);
            }
        }

        @Override
        public int getItemCount() {
            return subscriptions != null ? subscriptions.size() : 0;
        }
    }

    /**
     * The remove listener is built with the holder, which exposes the outer fragment through its
     * fragment field.
     */
    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        public TextView subscriptionView;
        public ImageView iconView;

        /**
         * Target size in pixels for the favicon resize in onBindViewHolder.
         */
        public int THUMBNAIL_WIDTH = 30;
        public int THUMBNAIL_HEIGHT = 30;

        public SubscriptionsFragment fragment = SubscriptionsFragment.this;

        public SubscriptionViewHolder(@NonNull View itemView) {
            super(itemView);

            subscriptionView = itemView.findViewById(R.id.ob_subscription_name);
            iconView = itemView.findViewById(R.id.ob_subscription_icon);
            View deleteBtn = itemView.findViewById(R.id.ob_subscription_delete);
            deleteBtn.setOnClickListener(new SubscriptionsRemoveListener(this));
        }
    }
}
