/*
 * Shows one found feed during onboarding for the user to review before adding it. The name and
 * site URL can be edited, the feed URL is shown read-only, and a favicon is fetched for the site
 * URL. The Subscription comes from the required "subscription" argument on first creation and from
 * the "main" key of the saved bundle afterwards. onSaveInstanceState copies non-blank edits back
 * into that object. The cancel, add and site editor listeners are all given this fragment.
 */
package com.solrovik.justrss.ui.onboarding;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.navigation.NavController;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.util.PicassoFactory;
import com.solrovik.justrss.util.Utils;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.HashMap;

public class SubscriptionFragment extends BaseFragment {

    public final String TAG = SubscriptionFragment.class.getSimpleName();
    public OnboardingViewModel mViewModel;
    public Picasso mPicasso;
    public EditText mNameView;
    public EditText mSiteView;
    public Subscription mSubscription;
    /**
     * Pixel bounds for the favicon; displayIcon only shrinks images to fit inside them.
     */
    public int THUMBNAIL_WIDTH = 30, THUMBNAIL_HEIGHT = 30;

    /**
     * Unlike the category screens, this leaves through openSubscriptionsAction, and still only
     * while this screen is the current destination.
     */
    public final void back() {
        NavController navController = getNavController();
        if (navController.getCurrentDestination() != null &&
                navController.getCurrentDestination().getId() == R.id.obSubscriptionFragment) {
            navController.navigate(R.id.openSubscriptionsAction, new Bundle(),null, null);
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

        mViewModel = mActivityViewModelProvider.get(OnboardingViewModel.class);
        if(savedInstanceState == null) {
            // Unpack the required "subscription" navigation argument
            Bundle arguments = getArguments();
            HashMap<String, Object> map = new HashMap<>();
            // The bundle needs a class loader that can find Subscription before the object can be
            // read out of it.
            arguments.setClassLoader(SubscriptionFragmentArgs.class.getClassLoader());
            if (!arguments.containsKey("subscription")) {
                throw new IllegalArgumentException("Required argument \"subscription\" is missing and does not have an android:defaultValue");
            }
            // This test depends only on the Subscription class, so it either passes on every call
            // or throws on every call.
            if (!Parcelable.class.isAssignableFrom(Subscription.class)
                    && !Serializable.class.isAssignableFrom(Subscription.class)) {
                throw new UnsupportedOperationException(Subscription.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
            Subscription subscription = (Subscription) arguments.get("subscription");
            if (subscription == null) {
                throw new IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.");
            }
            map.put("subscription", subscription);
            // The map round-trip returns the object just put in, so mSubscription is the instance
            // read from the arguments.
            mSubscription = (Subscription) map.get("subscription");
        } else {
            // On recreation the object is read back from "main", including any edits copied in by
            // onSaveInstanceState.
            mSubscription = (Subscription) savedInstanceState.getSerializable("main");
        }

        mPicasso = new PicassoFactory().getSingletonPicasso();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_subscription, container, false);

        mNameView = view.findViewById(R.id.ob_subscription_name);
        mNameView.setText(mSubscription.name);

        TextView urlView = view.findViewById(R.id.ob_subscription_url);
        urlView.setText(mSubscription.url);

        mSiteView = view.findViewById(R.id.ob_subscription_site);
        mSiteView.setText(mSubscription.siteUrl);
        // With a blank site URL no request is made, and the icon view keeps whatever its layout
        // sets.
        if(Utils.isNotBlankString(mSubscription.siteUrl)) {
            displayIcon(view.findViewById(R.id.ob_subscription_icon), mSubscription.siteUrl);
        }
        // Reloads the icon for the edited site URL when editing is done.
        mSiteView.setOnEditorActionListener(new SubscriptionDisplayIconEditorListener(this, view));

        view.findViewById(R.id.ob_subscription_cancel_btn)
                .setOnClickListener(new SubscriptionBackListener(this));

        view.findViewById(R.id.ob_subscription_add_btn)
                .setOnClickListener(new SubscriptionSaveListener(this));

        return view;
    }

    /**
     * The request URL is the favicon_api string followed directly by siteUrl, with nothing added
     * between them and no encoding.
     */
    public final void displayIcon(ImageView iconView, String siteUrl) {
        Log.d(TAG, "displayIcon: url :" + siteUrl);
        mPicasso
                .load(getString(R.string.favicon_api) + siteUrl)
                .resize(THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT)
                .onlyScaleDown()
                .centerInside()
                .into(iconView);
    }

    @Override
    public void onPause() {
        // Runs on every pause, so a keyboard left open from the edit fields does not stay up after
        // the screen leaves.
        hideKeyboard();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Blank edits are ignored: if the name was "Tech" and the field is cleared, the saved name
        // stays "Tech".
        if (mNameView != null && mNameView.getText() != null) {
            String siteName = mNameView.getText().toString();
            if (Utils.isNotBlankString(siteName)) {
                mSubscription.name = siteName;
            }
        }

        if (mSiteView != null && mSiteView.getText() != null) {
            String siteLink = mSiteView.getText().toString();
            if (Utils.isNotBlankString(siteLink)) {
                mSubscription.siteUrl = siteLink;
            }
        }

        // The copies above change mSubscription itself, so the edits show in this instance as well
        // as in the bundle.
        outState.putSerializable("main", mSubscription);
    }
}
