/*
 * Shows every stored label as a list, with the labels passed in marked as checked, and offers a
 * text field for typing a new label. Choosing a row, or confirming typed text, either writes that
 * label to the given subscription ids or hands it back through SubscriptionViewModel, and then
 * navigates back. The three arguments come from EditLabelFragmentArgs on first creation and from
 * the saved state after recreation. Text being typed is mirrored by a text watcher into
 * EditLabelViewModel's LiveData, and on view creation that value decides whether the list or the
 * new-label input is shown.
 */
package com.solrovik.justrss.ui.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.SubscriptionViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static androidx.core.content.ContextCompat.getColor;
import static com.solrovik.justrss.util.Utils.isBlankString;
import static com.solrovik.justrss.util.Utils.isNotBlankString;
import static com.solrovik.justrss.util.Utils.isNotEmpty;

public class EditLabelFragment extends BaseFragment {

   final String TAG = EditLabelFragment.class.getSimpleName();

   private EditLabelViewModel mEditLabelViewModel;
   SubscriptionViewModel mSubscriptionViewModel;

   private ImageButton mAddButton;
   private ImageButton mRemoveButton;
   EditText    mNewLabel;
   TextView    mNewLabelDisplay;
   private View        mNewLabelLayout;

   private RecyclerView         mLabelsRecyclerView;
   private RecyclerView.LayoutManager mLayoutManager;
   LabelAdapter         mAdapter;

   /**
    * Ids of the subscriptions being labelled; in update mode each one receives the chosen label.
    */
   long[] mSubscriptions;
   /**
    * Labels the subscriptions already carry; these rows start checked, and a non-empty array is
    * what makes the remove button appear.
    */
   String[] mSubscriptionLabels;
   /**
    * True writes the chosen label to the subscriptions directly; false only stores it in
    * mSelectedLabel for the previous screen to read.
    */
   boolean mUpdate;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      mSubscriptionViewModel = mActivityViewModelProvider.get(SubscriptionViewModel.class);

      // Scoped to this fragment, so the typed label survives rotation but is dropped once the
      // screen leaves the back stack.
      mEditLabelViewModel = new ViewModelProvider(this).get(EditLabelViewModel.class);

      // First creation reads the navigation arguments; after recreation the same three values come
      // from onSaveInstanceState, whose keys must match the ones read here.
      if (savedInstanceState == null) {
         mSubscriptions =
            EditLabelFragmentArgs.fromBundle(getArguments()).getSubscriptions();
         mSubscriptionLabels =
            EditLabelFragmentArgs.fromBundle(getArguments()).getLabels();
         mUpdate =
            EditLabelFragmentArgs.fromBundle(getArguments()).getUpdate();

      } else {
         mSubscriptions = savedInstanceState.getLongArray("subscriptions");
         mSubscriptionLabels = savedInstanceState.getStringArray("labels");
         mUpdate = savedInstanceState.getBoolean("update");
         // A view model kept across rotation still holds the text, so the saved string is used
         // only when it comes back empty, as after the process was killed.
         if (isBlankString(mEditLabelViewModel.mLiveNewLabel.getValue())) {
            String value =  savedInstanceState.getString("label");
            if (isNotBlankString(value)) {
               mEditLabelViewModel.mLiveNewLabel.setValue(value);
            }
         }
      }
      setHasOptionsMenu(false);
   }

   @Override
   public View onCreateView(LayoutInflater inflater,
                            ViewGroup container,
                            Bundle savedInstanceState) {

      View root = inflater.inflate(R.layout.fragment_edit_label, container, false);
      // The activity's main toolbar is hidden so that this layout's own toolbar, whose navigation
      // icon pops the back stack, takes its place.
      Toolbar toolbar = requireActivity().findViewById(R.id.main_toolbar);
      toolbar.setVisibility(View.GONE);

      Toolbar subscriptionToolbar = root.findViewById(R.id.toolbar);
      subscriptionToolbar.setNavigationOnClickListener(view -> getNavController().popBackStack());
      return root;
   }

   @Override
   public boolean onOptionsItemSelected(@NonNull MenuItem item) {
      Log.d(TAG, "onOptionsItemSelected: item: " + item.getItemId());

      if (item.getItemId() == R.id.home) {
         getNavController().popBackStack();
         return true;
      }
      return false;
   }

   @Override
   public void onPause() {
      super.onPause();
      hideKeyboard();
   }

   @Override
   public void onViewCreated(@NonNull View view,
                             Bundle savedInstanceState) {

      super.onViewCreated(view, savedInstanceState);

      mNewLabelLayout = view.findViewById(R.id.new_label_layout);

      // Shared by the new-label row and the add button; the destination check ignores taps that
      // arrive after navigation has already left this screen.
      View.OnClickListener showNewLabelLayout = (v) -> {
         if (getNavController().getCurrentDestination() != null &&
            getNavController().getCurrentDestination().getId() == R.id.editLabelFragment) {

            showNewLabelLayout();      // Set add and remove buttons
            mNewLabel.requestFocus();  // Focus on the EditText, so keyboard shows
            showKeyboard();            // show keyboard
            hideInfoBar();             // Hide info bar that says 'Labels'
         }
      };

      mNewLabelLayout.setOnClickListener(showNewLabelLayout);

      mLabelsRecyclerView = view.findViewById(R.id.recycler_view);
      mLayoutManager = new LinearLayoutManager(getContext());
      mLabelsRecyclerView.setLayoutManager(mLayoutManager);

      DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
         ((LinearLayoutManager) mLayoutManager).getOrientation());
      dividerItemDecoration.setDrawable(getContext().getDrawable(R.drawable.divider));

      mLabelsRecyclerView.addItemDecoration(dividerItemDecoration);

      // Starts with no labels, so the list shows zero rows until the labels LiveData first emits.
      mAdapter = new LabelAdapter();
      mLabelsRecyclerView.setAdapter(mAdapter);

      mNewLabelDisplay = view.findViewById(R.id.new_label_display);
      mNewLabel = view.findViewById(R.id.new_label);
      mNewLabel.addTextChangedListener(new AddLabelTextWatcher());
      // The Done key, or Enter from a hardware keyboard (IME_NULL), saves non-blank text; the
      // action is consumed either way, so blank text simply does nothing.
      mNewLabel.setOnEditorActionListener((v, actionId, event) -> {
         if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            if (isNotBlankString(mNewLabel.getText().toString())) {
               updateLabel(mNewLabel.getText().toString());

            }
            return true;
         }
         return false;
      });

      mAddButton = view.findViewById(R.id.add_button);
      mAddButton.setOnClickListener(showNewLabelLayout);

      mRemoveButton = view.findViewById(R.id.remove_button);
      mRemoveButton.setOnClickListener(new SaveLabelClickListener(this));
      // Remove is offered only when the subscriptions already carry labels; hideNewLabelLayout
      // applies the same rule again later.
      if (isNotEmpty(mSubscriptionLabels)) {
         mRemoveButton.setVisibility(View.VISIBLE);
      } else {
         mRemoveButton.setVisibility(View.GONE);
      }

      // keep visible when rotate and user is editing the 'New Label' portion
      if (isNotBlankString(mEditLabelViewModel.mLiveNewLabel.getValue())) {
         // Setting the text fires the watcher, which writes the same value back to the view model
         // and switches to the input layout.
         mNewLabel.setText(mEditLabelViewModel.mLiveNewLabel.getValue());
         showNewLabelLayout();
      } else {
         hideNewLabelLayout();
      }

      // On each change the display view is filled from the field's own text, not from the emitted
      // value.
      mEditLabelViewModel.mLiveNewLabel.observe(getViewLifecycleOwner(),
         newLabel -> {
            mNewLabelDisplay.setText(mNewLabel.getText());
         });

      // Rebuilds the whole list on each emission: every stored label becomes a row, checked when
      // it equals one of mSubscriptionLabels. Example: labels News and Tech with
      // mSubscriptionLabels holding only Tech give News unchecked and Tech checked.
      mSubscriptionViewModel.getAllLiveLabels().observe(getViewLifecycleOwner(),
         labels -> {

            List<EditLabelFragment.Label> mLabels = new ArrayList<>();
            if (isNotEmpty(Arrays.asList(labels))) {

               // which subscriptionLabels are selected
               List<String> selected = new ArrayList<>();
               if (isNotEmpty(mSubscriptionLabels)) {
                  selected.addAll(Arrays.asList(mSubscriptionLabels));
               }

               for (String label : labels) {
                  EditLabelFragment.Label newLabel = new EditLabelFragment.Label();
                  newLabel.value = label;
                  newLabel.selected = false;
                  mLabels.add(newLabel);

                  // does subscription have label
                  for (String selectedLabel : selected) {
                     if (selectedLabel.equals(label)) {
                        newLabel.selected = true;
                     }
                  }
               }
               // A fresh list replaces the adapter's, discarding any checks toggled by earlier
               // taps, and then every row is rebound.
               mAdapter.labels = new ArrayList<>(mLabels);
               mAdapter.notifyDataSetChanged();
            } else {
               mAdapter.labels = new ArrayList<>();
            }
         });
   }

   /**
    * Logs the label, then either writes it to every id in mSubscriptions or stores it in the
    * activity-scoped view model for the previous screen to read. Back navigation follows 500 ms
    * later, unless this screen has been left by then.
    */
   void updateLabel(String label) {

      Bundle bundle = new Bundle();
      bundle.putString("label", label);
      FirebaseAnalytics.getInstance(getContext())
         .logEvent("subscription_label", bundle);

      // In update mode nothing is left for the previous screen; a null or empty id array means no
      // writes at all, yet the screen still pops.
      if (mUpdate) {
         if (mSubscriptions != null && mSubscriptions.length != 0) {
            for (long id : mSubscriptions) {
               mSubscriptionViewModel.updateLabel(id, label);
            }
         }
      } else {
         mSubscriptionViewModel.mSelectedLabel = label;
      }

      // Only the first of several calls within the delay pops, and none after the screen has
      // left, so the previous screen stays.
      new Handler().postDelayed(() -> {
         if (getNavController().getCurrentDestination() != null &&
            getNavController().getCurrentDestination().getId() == R.id.editLabelFragment) {
            getNavController().popBackStack();
         }
      }, 500L);
   }

   /**
    * Clears every check mark in the list and rebinds each cleared row by its index; count tracks
    * that index because the loop walks objects. Storage is not touched.
    */
   void removeSelectedLabelFromAdapter() {
      if (isNotEmpty(mAdapter.labels)) {
         int count = 0;
         for (Label label : mAdapter.labels) {
            if (label.selected) {
               label.selected = false;
               mAdapter.notifyItemRangeChanged(count, 1);
            }
            count = count+1;
         }
      }
   }

   /**
    * Keys must match those read in onCreate; blank typed text is not saved, so an empty field
    * comes back showing the list.
    */
   @Override
   public void onSaveInstanceState(@NonNull Bundle outState) {
      outState.putLongArray("subscriptions", mSubscriptions);
      outState.putStringArray("labels", mSubscriptionLabels);
      outState.putBoolean("update", mUpdate);
      if (isNotBlankString(mEditLabelViewModel.mLiveNewLabel.getValue())) {
         outState.putString("label", mEditLabelViewModel.mLiveNewLabel.getValue());
      }
   }

   /**
    * Used when the typed text becomes empty and on view creation when nothing is being typed; the
    * list returns and the add button is both hidden and made unclickable.
    */
   void hideNewLabelLayout() {
      mLabelsRecyclerView.setVisibility(View.VISIBLE);
      mNewLabelLayout.setVisibility(View.GONE);
      mAddButton.setClickable(false);
      mAddButton.setVisibility(View.GONE);
      if (isNotEmpty(mSubscriptionLabels)) {
         mRemoveButton.setVisibility(View.VISIBLE);
      } else {
         mRemoveButton.setVisibility(View.GONE);
      }
   }

   /**
    * Used while a label is typed: the list and remove button give way to the input layout and a
    * clickable add button.
    */
   void showNewLabelLayout() {
      mLabelsRecyclerView.setVisibility(View.GONE);
      mNewLabelLayout.setVisibility(View.VISIBLE);
      mRemoveButton.setVisibility(View.GONE);
      mAddButton.setClickable(true);
      mAddButton.setVisibility(View.VISIBLE);
   }

   /**
    * SHOW_IMPLICIT only asks for the keyboard, and it needs mNewLabel to hold focus, which the
    * click listener requests just before calling this.
    */
   private void showKeyboard() {
      InputMethodManager imm =
         (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(mNewLabel, InputMethodManager.SHOW_IMPLICIT);
   }

   /**
    * Hides the bar above the list that says "Labels".
    */
   private void hideInfoBar() {
      requireView().findViewById(R.id.info_bar).setVisibility(View.GONE);
   }

   /** Provide a reference to the views for each data item. */

   class LabelViewHolder extends RecyclerView.ViewHolder {
      /**
       * Set on each bind; a tap flips its check, redraws the row and passes the label to
       * updateLabel whether it just became checked or unchecked.
       */
      Label label;
      EditLabelFragment fragment = EditLabelFragment.this;
      private ImageView checkedImageView;
      TextView labelTextView;
      LabelViewHolder(View view) {
         super(view);
         labelTextView = view.findViewById(R.id.label_value);
         checkedImageView = view.findViewById(R.id.label_checked);

         view.setOnClickListener((v) -> {

            if (getNavController().getCurrentDestination() != null &&
               getNavController().getCurrentDestination().getId() == R.id.editLabelFragment) {
               label.selected = !label.selected;
               mAdapter.notifyItemChanged(getAdapterPosition());
               updateLabel(label.value);
            }
         });
      }
   }

   /**
    * One list row: the label text and whether it is drawn checked; selected changes only in
    * memory, never in storage.
    */
   class Label {
      String value;
      boolean selected;

      @Override
      public String toString() {
         return "Label{" +
            "value='" + value + '\'' +
            ", selected=" + selected +
            '}';
      }
   }

   /**
    * Raw adapter whose rows are always LabelViewHolder; the fragment's observer replaces labels
    * wholesale rather than editing it.
    */
   class LabelAdapter extends RecyclerView.Adapter {
      /**
       * Null until the first LiveData emission; getItemCount and onBindViewHolder treat null as
       * having no rows.
       */
      ArrayList<Label> labels;

      LabelAdapter() {}

      @NonNull @Override public RecyclerView.ViewHolder
      onCreateViewHolder(@NonNull ViewGroup parent, int type) {
         View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.label, parent, false);
         return new LabelViewHolder(view);
      }

      @Override public void
      onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
         LabelViewHolder hldr = (LabelViewHolder) holder;
         if (labels != null) {
            Label current = labels.get(i);
            hldr.label = current;
            hldr.labelTextView.setText(current.value);
            // Checked rows get grey text and a visible tick; unchecked rows keep the tick image
            // but set it INVISIBLE, so it still takes its space and the row layout stays the same.
            if (current.selected) {
               hldr.labelTextView.setTextColor(getColor(getContext(), R.color.colorLightGrey4));
               hldr.checkedImageView.setImageResource(R.drawable.ic_check);
               hldr.checkedImageView.setVisibility(View.VISIBLE);
            } else {
               hldr.labelTextView.setTextColor(getColor(getContext(), R.color.colorSurfaceFont));
               hldr.checkedImageView.setImageResource(R.drawable.ic_check);
               hldr.checkedImageView.setVisibility(View.INVISIBLE);
            }
         }
      }

      public int getItemCount() {
         if (labels != null) {
            return labels.size();
         }
         return 0;
      }
   }

   // Mirrors the typed label into the view model and toggles the new label layout
   private class AddLabelTextWatcher implements TextWatcher {


      /**
       * Both this and onTextChanged run onChanged; here the field still holds the old text, and
       * the later call records the new text, so the view model ends up with the current value.
       */
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         onChanged();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
         onChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }

      /**
       * Empty text returns to the list and any other text shows the input layout; for example,
       * deleting the only character of "a" leaves length 0 and the list comes back.
       */
      private void onChanged() {
         mEditLabelViewModel.mLiveNewLabel.setValue(mNewLabel.getText().toString());
         if (mNewLabel.getText().length() == 0) {
            hideNewLabelLayout();
         } else {
            showNewLabelLayout();
         }
      }
   }

}
