package com.solrovik.justrss.ui.onboarding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
        // An enabled callback tied to this fragment's lifecycle takes every back press while the
        // fragment is active and sends it through back().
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
     * Navigates only while this fragment is the current destination, so a repeated tap or back
     * press does not fire backAction a second time from another screen.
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
        // Treats a tap on the trailing compound drawable as a press of a search button.
        searchEditText.setOnTouchListener((touchedView, motionEvent) -> {
            // getCompoundDrawables() returns left, top, right, bottom, so index 2 is the
            // right-hand drawable.
            final int DRAWABLE_RIGHT = 2;

            if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // A release inside the drawable's width from the right edge counts as a hit. For
                // example, with a right edge at 1000 and a drawable 48 wide, rawX must be at least
                // 952.
                if(motionEvent.getRawX() >= (searchEditText.getRight() - searchEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    String input = searchEditText.getText().toString();
                    if (Utils.isNotBlankString(input)) {
                        add(input);
                        searchEditText.getText().clear();
                        hideKeyboard();
                    }
                    // The tap on the icon is consumed even when the input is blank, so the
                    // EditText does not also handle it.
                    return true;
                }
            }
            return false;
        });

        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL covers the Enter key of a hardware keyboard, which sends no IME action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                String input = searchEditText.getText().toString();
                if (Utils.isNotBlankString(input)) {
                    add(input);
                    searchEditText.getText().clear();
                    hideKeyboard();
                }
                return true;
            }
            return false;
        });

        RecyclerView recyclerView = view.findViewById(R.id.ob_subscriptions_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        // Items are drawn in reverse order, so the last subscription in the list shows first.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        SubscriptionsAdapter recycleViewAdapter = new SubscriptionsAdapter();
        recyclerView.setAdapter(recycleViewAdapter);
        // The observer is bound to the view's lifecycle, so it goes away with the view and not
        // with the fragment. A null emission keeps the list already shown.
        mViewModel.mLiveSubscriptions.observe(getViewLifecycleOwner(), subscriptions -> {
            if (subscriptions != null) {
                Log.d(TAG, "onChanged: subscription size " + subscriptions.size());
                // The adapter uses the emitted list directly, so its positions are the view
                // model's indices.
                recycleViewAdapter.subscriptions = subscriptions;
                recycleViewAdapter.notifyDataSetChanged();
            }
        });

        view.findViewById(R.id.ob_subscriptions_back_btn).setOnClickListener(v -> back());
        view.findViewById(R.id.ob_subscriptions_next_btn).setOnClickListener(v -> {
            // Same current-destination guard as back(), so a double tap does not navigate to
            // topics twice.
            if(getNavController().getCurrentDestination() != null && getNavController().getCurrentDestination().getId() == R.id.obSubscriptionsFragment) {
                getNavController().navigate(SubscriptionsFragmentDirections.openTopicAction());
            }
        });
        return view;
    }

    /**
     * Opens the search screen with the untrimmed input as its "input" argument. Does nothing for
     * blank input or once this fragment is no longer current.
     */
    public final void add(@NonNull String input) {
        if(Utils.isNotBlankString(input) && getNavController().getCurrentDestination() != null && getNavController().getCurrentDestination().getId() == R.id.obSubscriptionsFragment) {
            NavController navController = getNavController();
            HashMap map = new HashMap();
            if (input == null) {
                throw new IllegalArgumentException("Argument \"input\" is marked as non-null but was passed a null value.");
            }
            // The "input" key must match the key SubscriptionSearchFragmentArgs reads.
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
        // Hides the keyboard on leaving, for example after add() has navigated to the search
        // screen.
        hideKeyboard();
    }

    /**
     * The list stays null until the first emission, and until then no rows are shown.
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
                    // The icon URL is the favicon_api string with the site URL appended. Blank
                    // site URLs skip the load.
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

    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        public TextView subscriptionView;
        public ImageView iconView;

        /**
         * Target size for the icon. onlyScaleDown keeps smaller icons from being enlarged.
         */
        public int THUMBNAIL_WIDTH = 30;
        public int THUMBNAIL_HEIGHT = 30;

        public SubscriptionViewHolder(@NonNull View itemView) {
            super(itemView);

            subscriptionView = itemView.findViewById(R.id.ob_subscription_name);
            iconView = itemView.findViewById(R.id.ob_subscription_icon);
            View deleteBtn = itemView.findViewById(R.id.ob_subscription_delete);
            deleteBtn.setOnClickListener(view -> {
                // NO_POSITION comes back while the item is being removed or a layout is pending.
                // Without the guard, a stale index would be passed to removeFeed.
                int position = getAdapterPosition();
                if(position != RecyclerView.NO_POSITION) {
                    mViewModel.removeFeed(position);
                }
            });
        }
    }
}
