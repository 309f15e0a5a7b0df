/*
 * Shows a found feed before it is saved: a name field, the feed and site URLs, a description, a
 * favicon, a preview of the site and an optional label. The subscription comes from the required
 * navigation argument on first creation and from saved state afterwards. The label menu item opens
 * the label editor, and on return onResume copies the label left in
 * SubscriptionViewModel.mSelectedLabel onto the form and the subscription. The add menu item
 * writes the edited name and label into the subscription and inserts it on the disk executor,
 * which reports the outcome through LiveData to an observer.
 */
package com.solrovik.justrss.ui.management.add;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.ui.InsertAndLoadSubscription;
import com.solrovik.justrss.ui.AddSubscriptionViewModel;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.edit.EditLabelFragment;
import com.solrovik.justrss.util.PicassoFactory;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.util.ViewUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.HashMap;

public class AddSubscriptionFragment extends BaseFragment {

    // UI views
    public EditText mNameView;
    /**
     * Label row views; onResume shows or hides them together after a return from the label editor.
     */
    public TextView mLabelView;
    public FrameLayout mLabelLayout;
    public Button mLabelRemoveBtn;

    // Model
    public Subscription mSubscription;

    // Library
    public Picasso mPicasso;

    // View Model
    public AddSubscriptionViewModel mViewModel;
    /**
     * Carries mSelectedLabel between this screen and the label editor.
     */
    public SubscriptionViewModel mSubscriptionViewModel;

    public AddSubscriptionFragment() {
    }

    /**
     * Resets the toolbar title and subtitle whenever a child fragment is attached.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        setTitle(getString(R.string.add));
        setSubTitle("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // read the subscription from the navigation arguments
            Bundle arguments = getArguments();
            HashMap map = new HashMap<>();
            arguments.setClassLoader(AddSubscriptionFragmentArgs.class.getClassLoader());
            // The argument is required: a missing key or a null value throws
            // IllegalArgumentException, so mSubscription is not left null.
            if (!arguments.containsKey("subscription")) {
                throw new IllegalArgumentException("Required argument \"subscription\" is missing and does not have an android:defaultValue");
            }
            // Guards the cast below: Subscription must be Parcelable or Serializable to travel in
            // a Bundle.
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
            mSubscription = (Subscription) map.get("subscription");
        } else {
            // The key "main" must match the one written in onSaveInstanceState.
            mSubscription = (Subscription) savedInstanceState.getSerializable("main");
        }

        // Both view models come from mActivityViewModelProvider instead of a provider scoped to
        // this fragment.
        mViewModel = mActivityViewModelProvider.get(AddSubscriptionViewModel.class);
        mSubscriptionViewModel = mActivityViewModelProvider.get(SubscriptionViewModel.class);
        mPicasso = new PicassoFactory().getSingletonPicasso();

        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.add_subscription, menu);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_add_subscription, container, false);

        // show main tooolbar; set its title and subtitle
        showMainToolbarThenSetActionBar();
        setTitle(getString(R.string.add));
        setSubTitle("");

        return v;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow pops this screen off the navigation stack.
                getNavController().popBackStack();
                return true;
            case R.id.add_subscription_label:
                // The label editor takes an array of subscription ids; here it holds only this
                // one.
                long[] subscriptionIds = new long[1];
                subscriptionIds[0] = mSubscription.id;
                String[] labels;
                // With a label such as "Tech", labels is {"Tech"} and mSelectedLabel starts with
                // it; with a blank label, labels is null.
                if (Utils.isNotBlankString(mSubscription.label)) {
                    labels = new String[1];
                    labels[0] = mSubscription.label;
                    mSubscriptionViewModel.mSelectedLabel = labels[0];
                } else {
                    labels = null;
                }

                // build the edit label navigation arguments
                HashMap editArgs = new HashMap<>();
                editArgs.put("subscriptions", subscriptionIds);
                editArgs.put("labels", labels);
                NavController controller = getNavController();
                Bundle editBundle = new Bundle();
                // editArgs always contains "subscriptions" and "labels", so both go into the
                // bundle, even when the labels array is null. "update" is never put, so that
                // boolean is left out.
                if (editArgs.containsKey("subscriptions")) {
                    editBundle.putLongArray("subscriptions", (long[]) editArgs.get("subscriptions"));
                }
                if (editArgs.containsKey("labels")) {
                    editBundle.putStringArray("labels", (String[]) editArgs.get("labels"));
                }
                if (editArgs.containsKey("update")) {
                    editBundle.putBoolean("update", (Boolean) editArgs.get("update"));
                }
                controller.navigate(R.id.gEditLabelAction, editBundle, null, null);
                return true;
            case R.id.add_subscription_add:
                String name = mNameView.getText().toString();
                // A blank name only shows a snackbar and leaves the subscription unsaved.
                if (Utils.isBlankString(name)) {
                    Snackbar.make(getView(), getString(R.string.alert_no_subscription_name), Snackbar.LENGTH_SHORT).show();
                } else {
                    // update subscription
                    mSubscription.name = name;

                    String label = mLabelView.getText().toString();
                    // Blank label text leaves any existing mSubscription.label unchanged.
                    if (Utils.isNotBlankString(label)) {
                        mSubscription.label = label;
                    }

                    // add subscription on the disk executor and observe the result
                    MutableLiveData data = new MutableLiveData<>();
                    // The insert runs off the main thread and its result arrives through data. The
                    // observer is tied to the view lifecycle, so it stops when the view is
                    // destroyed.
                    mViewModel.mAppExecutors.diskIO.execute(new InsertAndLoadSubscription(mViewModel, mSubscription, data));
                    data.observe(getViewLifecycleOwner(), new SubscriptionSelectedObserver(this));
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard before the base class pause runs.
        hideKeyboard();

        // call fragment super class method
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a return from the label editor changes the label; other resumes leave the form as
        // it is.
        if (getPreviousState() == EditLabelFragment.class) {
            String selectedLabel = mSubscriptionViewModel.mSelectedLabel;
            // A blank selection clears and hides the label row and sets the subscription's label
            // to null; any other value, such as "News", is shown and stored.
            if (Utils.isBlankString(selectedLabel)) {
                // assume user deselected the labels
                mLabelView.setText(null);
                // INVISIBLE keeps the row's space in the layout, unlike GONE.
                mLabelLayout.setVisibility(View.INVISIBLE);
                mLabelRemoveBtn.setVisibility(View.INVISIBLE);

                // update subscription label
                mSubscription.label = null;
            } else {
                mLabelView.setText(selectedLabel);
                mLabelRemoveBtn.setVisibility(View.VISIBLE);
                mLabelLayout.setVisibility(View.VISIBLE);

                // update subscription label
                mSubscription.label = selectedLabel;
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putSerializable("main", mSubscription);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // observe view model's `AddEvent`
        mViewModel.mAddEvent.observe(getViewLifecycleOwner(), new SnackbarMessageObserver(this));

        // get subscription name view
        mNameView = v.findViewById(R.id.manage_add_subscription_name);

        // get subscription url view
        TextView urlView = v.findViewById(R.id.manage_add_subscription_url);

        // get subscription site url view
        TextView siteUrlView = v.findViewById(R.id.manage_add_subscription_site_url);

        // get subscription site dek view
        TextView siteDekView = v.findViewById(R.id.manage_add_subscription_dek);

        // get subscription site icon view
        ImageView siteIconView = v.findViewById(R.id.manage_add_subscription_icon);

        // get subscription overview view
        WebView siteOverviewView = v.findViewById(R.id.manage_add_subscription_overview);

        // get label views
        mLabelLayout = v.findViewById(R.id.manage_add_subscription_label_frame);
        mLabelView = v.findViewById(R.id.manage_add_subscription_label);
        mLabelRemoveBtn = v.findViewById(R.id.manage_add_subscription_label_remove_btn);
        // The remove button's listener is given this fragment.
        mLabelRemoveBtn.setOnClickListener(new LabelRemoveClickListener(this));

        String siteUrl = mSubscription.siteUrl;

        // set site favicon
        ViewUtils.brightenImage(siteIconView);
        // The favicon URL is the favicon_api string with the site URL appended.
        RequestCreator creator = mPicasso.load(getString(R.string.favicon_api) + siteUrl);
        // The icon is shrunk to fit inside 30x30 with its aspect ratio kept, and never enlarged: a
        // 60x40 icon becomes 30x20, while a 16x16 one stays 16x16.
        creator
                .resize(30, 30)
                .onlyScaleDown()
                .centerInside()
                .into(siteIconView, null);

        // set subscription name, url, site url, site dek, and overview webview data
        mNameView.setText(mSubscription.name);
        urlView.setText(mSubscription.url);
        siteDekView.setText(mSubscription.siteDek);
        siteUrlView.setText(mSubscription.siteUrl);
        if (Utils.isNotBlankString(mSubscription.siteUrl)) {
            // A plain WebViewClient keeps page navigation inside this WebView instead of handing
            // links to another app.
            siteOverviewView.setWebViewClient(new WebViewClient());
            siteOverviewView.loadUrl(mSubscription.siteUrl);
            siteOverviewView.setVisibility(View.VISIBLE);
        } else {
            // Without a site URL the preview is hidden but still takes up its space.
            siteOverviewView.setVisibility(View.INVISIBLE);
        }

    }

}
