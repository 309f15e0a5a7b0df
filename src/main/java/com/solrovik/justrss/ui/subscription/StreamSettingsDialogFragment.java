/*
 * Bottom sheet for stream display settings: a layout dropdown and, unless the page flag is set, a
 * story dropdown. onCreate reads the flag from the arguments, takes the parent fragment as the
 * listener and loads the label and value arrays. onViewCreated then selects the label matching
 * each stored preference and wires the close and done buttons to listener objects that receive
 * this fragment. Each label array and its value array are read as parallel lists, so an index
 * found in one picks the item at that index in the other.
 */
package com.solrovik.justrss.ui.subscription;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.ui.widgets.CustomAutoCompleteTextView;

import java.util.Arrays;
import java.util.List;

public class StreamSettingsDialogFragment extends BottomSheetDialogFragment {

    public final String TAG = StreamSettingsDialogFragment.class.getSimpleName();

    public UserPreferences mPreference;
    public boolean mHideStory;

    public CustomAutoCompleteTextView mLayoutDropdown;
    public CustomAutoCompleteTextView mStoryDropdown;

    public ArrayAdapter<CharSequence> mLayoutAdapter;
    public ArrayAdapter<CharSequence> mStoryAdapter;

    public List<String> mLayoutValues;
    public List<String> mStoryValues;

    public InteractionListener mListener;

    public interface InteractionListener {
    }

    /**
     * When isArchive is true, the story option is hidden. The flag travels in the arguments
     * and the listener is the parent fragment, so both are there again when the sheet is recreated.
     */
    public static StreamSettingsDialogFragment newInstance(boolean isArchive) {
        StreamSettingsDialogFragment fragment = new StreamSettingsDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("is_starred_page", isArchive);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceStage) {
        super.onCreate(savedInstanceStage);
        // The parent fragment must implement InteractionListener or this cast throws. When the
        // sheet has no parent fragment, mListener is null.
        mListener = (InteractionListener) getParentFragment();
        // The key must match the one newInstance writes. requireArguments throws if the sheet was
        // created without arguments.
        mHideStory = requireArguments().getBoolean("is_starred_page");
        mPreference = new UserPreferences(getContext());

        Log.d(TAG, "onCreate: mHideStory: " + mHideStory);

        // The adapters show the entries arrays as labels; the values lists hold the matching
        // stored strings at the same indexes.
        mLayoutAdapter = ArrayAdapter.createFromResource(getContext(), R.array.layout_entries, R.layout.dropdown_menu_popup_item);
        mLayoutValues = Arrays.asList(getResources().getStringArray(R.array.layout_values));

        mStoryAdapter = ArrayAdapter.createFromResource(getContext(), R.array.stream_story_entries, R.layout.dropdown_menu_popup_item);
        mStoryValues = Arrays.asList(getResources().getStringArray(R.array.stream_story_values));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceStage) {
        return inflater.inflate(R.layout.fragment_stream_settings_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceStage) {
        mLayoutDropdown = view.findViewById(R.id.stream_settings_layout_dropdown);
        mLayoutDropdown.setAdapter(mLayoutAdapter);
        // The stored layout is turned into a string so it can be found among the value strings,
        // and the label at that index is shown. Example: if it matches the third entry of
        // layout_values, the third layout_entries label appears. Passing false to setText keeps
        // the dropdown from filtering or opening.
        int indexToLayout = mLayoutValues.indexOf("" + mPreference.getLayout());
        mLayoutDropdown.setText(mLayoutAdapter.getItem(indexToLayout).toString(), false);

        mStoryDropdown = view.findViewById(R.id.stream_settings_story_dropdown);
        // With the flag set, the story dropdown gets no adapter or text, and only its container is
        // hidden.
        if (mHideStory) {
            // Hide the story option
            View storyLayout = view.findViewById(R.id.stream_settings_story_layout);
            storyLayout.setVisibility(View.GONE);
        } else {
            mStoryDropdown.setAdapter(mStoryAdapter);
            int indexToStory = mStoryValues.indexOf("" + mPreference.getStreamStory());
            mStoryDropdown.setText(mStoryAdapter.getItem(indexToStory).toString(), false);
        }

        // Blocking the soft keyboard on focus makes both fields act as pick-only dropdowns.
        mLayoutDropdown.setShowSoftInputOnFocus(false);
        mStoryDropdown.setShowSoftInputOnFocus(false);
        // A recreated sheet shows the stored values again: a restored text would also filter each
        // dropdown down to that one choice.
        mLayoutDropdown.setSaveEnabled(false);
        mStoryDropdown.setSaveEnabled(false);

        View closeButton = view.findViewById(R.id.stream_settings_close_btn);
        // The close and done listeners are each given this fragment, so they can act on it and
        // read its dropdowns.
        closeButton.setOnClickListener(new DismissClickListener(this));


        View doneButton = view.findViewById(R.id.stream_settings_done_btn);
        doneButton.setOnClickListener(new SaveClickListener(this));
    }
}
