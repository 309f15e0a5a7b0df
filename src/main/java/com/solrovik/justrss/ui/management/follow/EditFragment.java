/*
 * Screen for adding a new Follow or editing a stored one, with a required topic, an optional alias
 * and match-case, whole-words and regex options. onCreate takes the Follow from saved state or
 * from the "follow" argument, and a non-null Follow turns on edit mode, which picks the title, the
 * menu items and whether mange updates or inserts. Ticking whole-words disables regex and the
 * reverse. mange builds a fresh Follow from the views, checks that its pattern works, and queues
 * the write on a disk-IO executor. The delete item queues a removal by id and then pops back.
 */
package com.solrovik.justrss.ui.management.follow;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.util.PatternMatchesUtils;
import com.solrovik.justrss.util.Utils;

import java.io.Serializable;
import java.util.regex.Pattern;

public class EditFragment extends BaseFragment {

    public final String TAG = EditFragment.class.getSimpleName();

    public TextInputEditText mInput;
    public TextView mCountView;
    public TextView mAlertView;
    public TextInputEditText mAliasInput;

    public CheckBox mMatchCaseCheckBox;
    public CheckBox mWordsCheckBox;
    public CheckBox mRegexCheckBox;

    /**
     * The Follow being edited; null while adding until onSaveInstanceState creates one to carry
     * the inputs across recreation.
     */
    public Follow mFollow;
    /**
     * True only when a non-null Follow arrived in the arguments; after recreation it is read back
     * from saved state, so an add stays an add.
     */
    public boolean mIsEditMode;

    public FollowViewModel mViewModel;
    public AppExecutors mAppExecutors;

    public EditFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments, so the inputs captured in
        // onSaveInstanceState replace the original argument after recreation.
        if (savedInstanceState != null) {
            mFollow = (Follow) savedInstanceState.getSerializable("follow");
            mIsEditMode = savedInstanceState.getBoolean("edit_mode");
        } else {
            Bundle arguments = getArguments();
            arguments.setClassLoader(EditFragmentArgs.class.getClassLoader());
            // The key must exist even when adding; a null value under it is what selects add mode.
            if (!arguments.containsKey("follow")) {
                throw new IllegalArgumentException("Required argument \"follow\" is missing and does not have an android:defaultValue");
            }
            // Follow is read back as a Serializable on recreation, so this check only fails if
            // Follow implements neither interface.
            if (!Parcelable.class.isAssignableFrom(Follow.class) && !Serializable.class.isAssignableFrom(Follow.class)) {
                throw new UnsupportedOperationException(Follow.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
            mFollow = (Follow) arguments.get("follow");
            if (mFollow != null) {
                mIsEditMode = true;
            }
        }

        // Scoped to this fragment, so this editor gets its own view model instance rather than the
        // list screen's.
        mViewModel = new ViewModelProvider(this).get(FollowViewModel.class);
        mAppExecutors = new AppExecutors();

        // Required for onCreateOptionsMenu to be called, which supplies the ok and delete items.
        this.setHasOptionsMenu(true);
        Log.d(TAG, "onCreate: mFollow: " + mFollow);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_follow_edit, container, false);

        mCountView = view.findViewById(R.id.dialog_edit_follow_count);
        mAlertView = view.findViewById(R.id.dialog_edit_follow_alert);
        TextInputLayout inputLayout = view.findViewById(R.id.dialog_edit_follow_input_layout);
        mInput = view.findViewById(R.id.dialog_edit_follow_input);
        // The asterisk marks the topic as required; mange only shows an alert for a blank topic.
        mInput.setHint(getString(R.string.topic) + "*");

        // The watcher is registered before the stored topic is filled in below, so that setText
        // fires onTextChanged and the counter starts at the topic's length. Null skips the initial
        // count.
        setTextWatcher(mInput, mAlertView, mCountView, null);
        mAliasInput = view.findViewById(R.id.dialog_edit_follow_alias);

        // region CheckBox

        mMatchCaseCheckBox = view.findViewById(R.id.dialog_edit_follow_match_case_checkbox);

        mWordsCheckBox = view.findViewById(R.id.dialog_edit_follow_words_checkbox);
        mRegexCheckBox = view.findViewById(R.id.dialog_edit_follow_regex_checkbox);
        // Whole-words and regex toggle each other's enabled state: ticking one disables the other,
        // and unticking re-enables it.
        mWordsCheckBox.setOnClickListener(v -> {
            CheckBox checkBox = (CheckBox) v;
            if (checkBox.isChecked()) {
                mRegexCheckBox.setEnabled(false);
            } else {
                mRegexCheckBox.setEnabled(true);
            }
        });
        mRegexCheckBox.setOnClickListener(v -> {
            CheckBox checkBox = (CheckBox) v;
            if (checkBox.isChecked()) {
                mWordsCheckBox.setEnabled(false);
            } else {
                mWordsCheckBox.setEnabled(true);
            }
        });

        // endregion

        if (mFollow != null) {
            mInput.setText(mFollow.topic);
            // Puts the cursor after the last character of the restored topic.
            mInput.setSelection(mInput.getText().length());
            if (Utils.isNotBlankString(mFollow.alias)) {
                mAliasInput.setText(mFollow.alias);
            }
            // setChecked does not fire the OnClickListener, so the opposite box is disabled here
            // by hand to match what a click would have done.
            if (mFollow.words) {
                mWordsCheckBox.setChecked(mFollow.words);
                mRegexCheckBox.setEnabled(false);
            }
            if (mFollow.regex) {
                mRegexCheckBox.setChecked(mFollow.regex);
                mWordsCheckBox.setEnabled(false);
            }
        }
        mInput.setRawInputType(InputType.TYPE_CLASS_TEXT);

        // The keyboard's Done action on the alias field submits the same way as the ok item. Other
        // actions return false and keep their default handling.
        mAliasInput.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Log.d(TAG, "onEditorAction: " + actionId);
                mange();
                handled = true;
            }
            return handled;
        });

        showMainToolbarThenSetActionBar();

        // mIsEditMode is already final for this instance here, because onCreate runs before the
        // view is created.
        if (mIsEditMode) {
            setTitle(getString(R.string.edit));
        } else {
            setTitle(getString(R.string.add));
        }
        setSubTitle("");

        return view;
    }

    // Clears the alert before each change and shows the current length out of 150
    private void setTextWatcher(EditText input, TextView alertView, TextView countView, String topic) {
        Log.d(TAG, "setTextWatcher: topic: " + topic);
        // A blank or null topic leaves the count view as laid out until the first text change.
        if (Utils.isNotBlankString(topic)) {
            countView.setText(topic.length() + "/150");
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any validation message is cleared as soon as the user types again.
                alertView.setText("");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countView.setText(String.valueOf(s.length()) + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // When adding, a fresh Follow is created just to carry the inputs across recreation.
        // mIsEditMode stays false, so it is still saved as new. When editing, the stored Follow
        // stays as it is for the comparison in mange; the views bring back their own inputs.
        if (mFollow == null) {
            mFollow = new Follow();
        }

        if (!mIsEditMode) {
            mFollow.topic = mInput.getText().toString();
            mFollow.matchCase = mMatchCaseCheckBox.isChecked();
            mFollow.words = mWordsCheckBox.isChecked();
            mFollow.regex = mRegexCheckBox.isChecked();
            mFollow.alias = mAliasInput.getText().toString();
        }

        // These keys match the ones read back in onCreate.
        outState.putSerializable("follow", mFollow);
        outState.putBoolean("edit_mode", mIsEditMode);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.edit_follow, menu);

        MenuItem ok = menu.findItem(R.id.edit_follow_ok);
        MenuItem delete = menu.findItem(R.id.edit_follow_delete);
        // Edit mode shows a text-only ok item and the delete item. Add mode shows an add icon and
        // hides delete, so mFollow is non-null whenever delete can be picked.
        if (mIsEditMode) {
            ok.setTitle(R.string.frg_dg_ok);
            ok.setIcon(null);
            delete.setVisible(true);
        } else {
            ok.setTitle(R.string.add);
            ok.setIcon(R.drawable.ic_add_white);
            delete.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.edit_follow_ok:
                mange();
                return true;
            case R.id.edit_follow_delete: {
                // delete current Follow
                Context context = getContext();
                Bundle params = new Bundle();
                // Logs the deleted topic to Firebase Analytics before the removal is queued.
                params.putString("topic", mFollow.topic);
                FirebaseAnalytics.getInstance(context).logEvent("follow_delete", params);
                FollowViewModel viewModel = mViewModel;
                long id = mFollow.id;
                // The delete runs by id on the view model's disk-IO executor. The screen pops back
                // at once without waiting for it to finish.
                viewModel.mAppExecutors.diskIO.execute(new FollowViewModelDeleteFollow(viewModel, id));
                getNavController().popBackStack();
                return true;
            }
            default:
                break;
        }
        // Returning false leaves unknown items to other handlers.
        return false;
    }

    @Override
    public void onPause() {
        hideKeyboard();
        super.onPause();
    }

    /**
     * Validates the inputs and saves them: an edit updates the stored Follow, and a new one is
     * stored unless its topic exists. Both are then matched against the stored stories. A blank
     * topic only shows an alert.
     */
    public final void mange() {
        String topic = mInput.getText().toString();
        if (Utils.isNotBlankString(topic)) {
            boolean matchCase = mMatchCaseCheckBox.isChecked();
            boolean words = mWordsCheckBox.isChecked();
            boolean regex = mRegexCheckBox.isChecked();
            // The alias may come back null. A blank alias makes display fall back to the topic, so
            // topic "rust" with alias "" is displayed as "rust".
            String alias = mAliasInput.getText() != null ? mAliasInput.getText().toString() : null;
            String display = Utils.isNotBlankString(alias) ? alias : topic;

            Follow inputFollow = new Follow();
            // Only an edit carries the stored id. A new Follow keeps whatever id a fresh object
            // has.
            if (mIsEditMode) {
                inputFollow.id = mFollow.id;
            }
            inputFollow.topic = topic;
            inputFollow.matchCase = matchCase;
            inputFollow.words = words;
            inputFollow.regex = regex;
            inputFollow.alias = alias;
            inputFollow.display = display;

            try {
                // 通过异常方式抛出输入的正则表达式不合法
                Pattern pattern = PatternMatchesUtils.getPattern(inputFollow.topic, inputFollow.matchCase,
                        inputFollow.words, inputFollow.regex);
                // Matching the topic against an empty string runs the built pattern once, so any
                // exception surfaces here, before anything is written.
                PatternMatchesUtils.contain(inputFollow.topic, "", inputFollow.matchCase, inputFollow.words, inputFollow.regex, pattern);
                // An edit is compared with the stored Follow through Follow.equals; when they are
                // equal the screen simply closes with no write.
                if (mIsEditMode) {
                    if (inputFollow.equals(mFollow)) {
                        getNavController().popBackStack();
                    } else {
                        //点击ok按钮之后先修改现在的数据
                        mAppExecutors.diskIO.execute(new EditFragmentPostSaveEdit(this, inputFollow));
                    }
                } else {
                    // 点击添加按钮之后先添加数据到本地数据库
                    mAppExecutors.diskIO.execute(new EditFragmentUpsertFollow(this, inputFollow));
                }
            } catch (Exception e) {
                // Any exception from building or running the pattern is shown in the alert view
                // and nothing is saved.
                mAlertView.setText(e.getMessage());
            }
        } else {
            // A blank topic only shows the alert and keeps the screen open.
            mAlertView.setText(getString(R.string.alert_no_topic));
        }
    }

}
