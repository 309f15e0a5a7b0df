/*
 * Edits a working copy of one subscription and writes it back only when the OK menu item is
 * chosen. onCreate takes the subscription from the navigation argument, or from the saved state
 * after recreation. onViewCreated fills the name, URL, label and icon views from that copy, so it
 * needs mSubscription set first. The menu handlers read the views back, schedule the update on the
 * disk IO executor, delete after confirmation, or open the label screen. The label picked there
 * comes back through the shared SubscriptionViewModel's mSelectedLabel, which onResume reads.
 */
package com.solrovik.justrss.ui.edit;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionIconDataSource;
import com.solrovik.justrss.persistence.datasource.SubscriptionIconFunction;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.Event;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.widgets.ImageView;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.util.ViewUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Fragment for managing subscription.
 */
public class EditSubscriptionFragment extends BaseFragment {
    public final String TAG = EditSubscriptionFragment.class.getSimpleName();

    public EditSubscriptionViewModel mViewModel;
    public SubscriptionViewModel mSubscriptionViewModel;

    public EditText mName;
    public EditText mUrl;
    public ImageView mIcon;

    public TextView mLabel;
    public FrameLayout mLabelLayout;
    public Button mLabelRemoveBtn;

    /**
     * Working copy changed by label removal, label selection and OK validation; nothing here
     * reaches the database until the update runs. onSaveInstanceState stores it so unsaved edits
     * survive recreation.
     */
    public Subscription mSubscription;

    /**
     * Holds the most recent site-URL dialog so its cancel button can dismiss it; setIcon replaces
     * it on each call.
     */
    public AlertDialog mAlertDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Subscription subscription;
        // Only the first creation reads the navigation argument; after recreation the copy saved
        // under "edited_subscription" is used, keeping unsaved edits.
        if (savedInstanceState == null) {
            // Read the required "subscription" navigation argument.
            Bundle arguments = getArguments();
            // The bundle needs a class loader that can see Subscription before get can unmarshal
            // the value.
            arguments.setClassLoader(EditSubscriptionFragmentArgs.class.getClassLoader());
            if (!arguments.containsKey("subscription")) {
                throw new IllegalArgumentException("Required argument \"subscription\" is missing and does not have an android:defaultValue");
            }
            if (!Parcelable.class.isAssignableFrom(Subscription.class)
                    && !Serializable.class.isAssignableFrom(Subscription.class)) {
                throw new UnsupportedOperationException(Subscription.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
            subscription = (Subscription) arguments.get("subscription");
            if (subscription == null) {
                throw new IllegalArgumentException("Argument \"subscription\" is marked as non-null but was passed a null value.");
            }
        } else {
            subscription = (Subscription) savedInstanceState.getSerializable("edited_subscription");
        }
        // Fields changed on this copy leave the argument object itself untouched until a save
        // writes them.
        if (subscription != null) {
            // Edit a copy of the subscription.
            mSubscription = new Subscription(subscription.id, subscription.name, subscription.url, subscription.label,
                    subscription.siteUrl);
        }

        // mViewModel is scoped to this fragment, while mSubscriptionViewModel comes from the
        // activity provider, the instance whose mSelectedLabel onResume reads after
        // EditLabelFragment.
        mViewModel = new ViewModelProvider(this).get(EditSubscriptionViewModel.class);
        mSubscriptionViewModel = mActivityViewModelProvider.get(SubscriptionViewModel.class);

        Log.d(TAG, "onCreate: mSubscription: " + mSubscription);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_subscription, container, false);
        showMainToolbarThenSetActionBar();
        setTitle(getString(R.string.edit));
        setSubTitle("");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mName = view.findViewById(R.id.name);
        // Dereferences mSubscription, so onCreate must have set it.
        mName.setText(mSubscription.name);

        mUrl = view.findViewById(R.id.url);
        mUrl.setText(mSubscription.url);

        mIcon = view.findViewById(R.id.icon);

        mLabel = view.findViewById(R.id.label);
        mLabelLayout = view.findViewById(R.id.label_frame);
        mLabelRemoveBtn = view.findViewById(R.id.label_remove_btn);
        // Clears only the working copy and the views; the stored label is replaced only when OK
        // saves.
        mLabelRemoveBtn.setOnClickListener(v -> {
            // Remove label if click on remove label button.
            mLabel.setText(null);
            mLabel.setVisibility(GONE);
            mLabelRemoveBtn.setVisibility(GONE);
            mSubscription.label = null;
        });
        // The label frame and remove button are shown only for a non-blank label; otherwise both
        // are hidden.
        if (Utils.isNotBlankString(mSubscription.label)) {
            mLabel.setText(mSubscription.label);
            mLabelRemoveBtn.setVisibility(VISIBLE);
            mLabelLayout.setVisibility(VISIBLE);
        } else {
            mLabelLayout.setVisibility(GONE);
            mLabelRemoveBtn.setVisibility(GONE);
        }

        // Set icon default brightness.
        ViewUtils.brightenImage(mIcon);

        // Observe the stored icon of the subscription.
        LocalSubscriptionIconDataSource mDs = (LocalSubscriptionIconDataSource) mSubscriptionViewModel.mIconRepo.mDs;
        // Each value the DAO's LiveData emits for this id is mapped through
        // SubscriptionIconFunction, and the observer is tied to the view lifecycle, so it stops
        // when the view is destroyed.
        Transformations.map(mDs.mDAO.getLiveIcon(mSubscription.id), new SubscriptionIconFunction(mDs))
                .observe(getViewLifecycleOwner(), new IconBitmapObserver(this));

        mIcon.setUrl(mSubscription.siteUrl);
        // Tapping the icon opens the same site-URL dialog as the icon menu item.
        mIcon.setOnClickListener(v -> {
            setIcon();
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each handled item returns true, even when validation stops early; unknown items return
        // false so other handlers may take them.
        switch (item.getItemId()) {
            case R.id.manage_subscription_icon:
                setIcon();
                return true;

            case R.id.manage_subscription_ok:
                // Update subscription in database.
                String inputName = mName.getText().toString();
                String inputUrl = mUrl.getText().toString();

                if (Utils.isNotBlankString(inputName)) {
                    mSubscription.name = inputName;
                } else {
                    Snackbar.make(requireView(), getString(R.string.alert_no_subscription_name), Snackbar.LENGTH_SHORT).show();
                    return true;
                }

                if (Utils.isNotBlankString(inputUrl)) {
                    mSubscription.url = inputUrl;
                } else {
                    Snackbar.make(requireView(), getString(R.string.alert_no_subscription_url), Snackbar.LENGTH_SHORT).show();

                    return true;
                }

                // TextView returns empty text after setText(null), so a removed label arrives here
                // as an empty string and replaces the null set earlier.
                String inputLabel = mLabel.getText().toString();
                if (inputLabel != null) {
                    mSubscription.label = inputLabel;
                }

                // Update subscription.
                EditSubscriptionViewModel viewModel = mViewModel;
                // Values are copied into locals at tap time, so later edits to mSubscription on
                // the main thread do not change what the runnable writes.
                long id = mSubscription.id;
                String name = mSubscription.name;
                String url = mSubscription.url;
                String label = mSubscription.label;
                String siteUrl = mSubscription.siteUrl;
                Log.d(viewModel.TAG, "update: id: " + id + " name: " + name + " url: " + url + " label: " + label
                        + " site: " + siteUrl);
                // The update runs on the disk IO executor and hands the updated row count to the
                // main thread, where the observer refreshes the selected subscription and navigates back.
                MutableLiveData<Event<Integer>> data = new MutableLiveData<>();
                // Each tap creates its own LiveData and observer, so two taps schedule two
                // separate updates.
                viewModel.mAppExecutors.diskIO.execute(
                        new UpdateSubscriptionRunnable(viewModel, id, name, siteUrl, url, label, data));
                data.observe(getViewLifecycleOwner(), new UpdateResultObserver(this));

                return true;

            case R.id.manage_subscription_remove:
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(
                        getActivity(), R.style.AlertDialogCustom));
                alertBuilder.setPositiveButton(R.string.frg_dg_remove_remove, (dialog,
                                                                               which) -> {
                    // Deletes through the shared view model and returns to the previous screen at
                    // once, without waiting for the deletion to finish.
                    mSubscriptionViewModel.delete(Arrays.asList(mSubscription));
                    getNavController().popBackStack();
                });
                // The dialog closes itself on either button, so cancel needs no action.
                alertBuilder.setNegativeButton(R.string.frg_dg_remove_cancel, (dialog, which) -> {

                });
                // The name is quoted after the resource text; a name Daily gives the remove text
                // followed by "Daily".
                alertBuilder.setTitle(getString(R.string.frg_dg_remove_remove_with_space) + "\"" + mSubscription.name
                        + "\"");
                AlertDialog alertDialog = alertBuilder.create();
                alertDialog.show();

                return true;

            case R.id.manage_subscription_label:
                // The label screen gets this one id and either its current label or a null labels
                // array; mSelectedLabel is set only when a label exists.
                long[] subscriptions = new long[]{mSubscription.id};
                String[] labels = null;
                if (Utils.isNotBlankString(mSubscription.label)) {
                    labels = new String[]{mSubscription.label};
                    mSubscriptionViewModel.mSelectedLabel = mSubscription.label;
                }
                Bundle bundle = new Bundle();
                bundle.putLongArray("subscriptions", subscriptions);
                bundle.putStringArray("labels", labels);
                getNavController().navigate(R.id.editLabelAction, bundle, null, null);
                return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // Runs only when returning from EditLabelFragment: a blank selection clears the label and
        // hides its views, any other value shows it; both update only the working copy.
        if (getPreviousState() == EditLabelFragment.class) {
            String label = mSubscriptionViewModel.mSelectedLabel;
            Log.d(TAG, "onResume: selected label: " + label);
            if (Utils.isBlankString(label)) {
                mLabel.setText(null);
                mLabelLayout.setVisibility(GONE);
                mLabelRemoveBtn.setVisibility(GONE);
                mSubscription.label = null;
            } else {
                mLabel.setText(label);
                mLabelRemoveBtn.setVisibility(VISIBLE);
                mLabelLayout.setVisibility(VISIBLE);
                mSubscription.label = label;
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Same key that onCreate reads on recreation.
        outState.putSerializable("edited_subscription", mSubscription);
    }

    @Override
    public void onPause() {
        // Hides the keyboard the EditTexts may have opened before the fragment pauses.
        hideKeyboard();
        super.onPause();
    }

    public final void setIcon() {
        // Open dialog to enter site url and set icon to the specified site.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(new ContextThemeWrapper(
                getActivity(), R.style.AlertDialogCustom));
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // No parent view is passed because the dialog supplies the container through setView.
        @SuppressLint("InflateParams") View alertLayout = inflater.inflate(R.layout.dialog_edit_siteurl, null);
        EditText siteUrlEditText = alertLayout.findViewById(R.id.url);
        if (Utils.isNotBlankString(mSubscription.siteUrl)) {
            siteUrlEditText.setText(mSubscription.siteUrl);
        } else {
            siteUrlEditText.setText("https://");
        }

        // Setting up Alert custom view.
        alertBuilder.setView(alertLayout);
        alertBuilder.setPositiveButton(
                getString(R.string.frg_dg_ok),
                new ValidateSiteUrlClickListener(this, siteUrlEditText));
        alertBuilder.setNegativeButton(
                getString(R.string.frg_dg_cancel),
                (dialog, which) -> {
                    // mAlertDialog is assigned below before show, so it is set by the time any
                    // button can be clicked.
                    mAlertDialog.dismiss();
                });
        alertBuilder.setTitle(getString(R.string.icon));
        alertBuilder.setMessage(getString(R.string.enter_site_url));
        mAlertDialog = alertBuilder.create();
        mAlertDialog.show();
    }
}
