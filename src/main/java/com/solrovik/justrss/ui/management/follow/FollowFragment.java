/*
 * List screen that shows each stored Follow as a chip and filters the chips from a search view in
 * the toolbar. onCreateView builds the view model's LiveData once, by mapping the DAO's live query
 * through FollowDataToFollowFunction, and observes it against the view lifecycle. The observer
 * keeps mFollowings current for filter and redraws the chips. filter narrows mFollowings by a
 * case-insensitive substring match on display and hands the result to showChips, which rebuilds
 * the whole group. Chip clicks, chip close icons and the add button are handled by listener
 * classes that receive this fragment.
 */
package com.solrovik.justrss.ui.management.follow;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;
import com.solrovik.justrss.AppExecutors;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.persistence.datasource.FollowDataToFollowFunction;
import com.solrovik.justrss.persistence.datasource.LocalFollowDataSource;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FollowFragment extends BaseFragment {

    public FollowViewModel mViewModel;
    public AppExecutors mAppExecutors;

    public MenuItem mSearchItem;
    public SearchView mSearchView;
    /**
     * The full list from the latest emission. filter always starts from this list, so clearing the
     * query brings every chip back.
     */
    public List<Follow> mFollowings;
    public ChipGroup mChipGroup;

    public FollowFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to this fragment, separate from the editor's own FollowViewModel.
        mViewModel = new ViewModelProvider(this).get(FollowViewModel.class);
        mAppExecutors = new AppExecutors();

        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.manage, menu);

        // 设置筛选 menuItem
        mSearchItem = menu.findItem(R.id.action_filter);
        mSearchView = (SearchView) mSearchItem.getActionView();
        mSearchView.setQueryHint(getString(R.string.filter_topics));
        // Lets the expanded search view use the whole toolbar width instead of its default cap.
        mSearchView.setMaxWidth(Integer.MAX_VALUE);

        // 设置 SearchView 的事件监听器
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false keeps the default submit handling; filtering already happens on
                // every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; returning true marks the change as handled.
                filter(newText);
                return true;
            }
        });

        // While the search view has focus the toolbar title says it is filtering, and it switches
        // back when focus leaves.
        mSearchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> {
            final FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof AppCompatActivity) {
                final ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(
                            hasFocus ?
                                    getString(R.string.filter_topics) :
                                    getString(R.string.manage_topics)
                    );
                }
            }
        });

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_follow, container, false);

        mChipGroup = view.findViewById(R.id.follow_group);
        //用LiveData获取关注
        FollowViewModel viewModel = mViewModel;
        // Built only once per view model, so a recreated view observes the same LiveData instead
        // of starting a new query. The casts throw unless the repository's data source is a
        // LocalFollowDataSource.
        if (viewModel.mLiveFollowings == null) {
            viewModel.mLiveFollowings = Transformations.map(
                    ((LocalFollowDataSource) viewModel.mRepo.mDs).mDAO.getLiveDataAll(),
                    FollowDataToFollowFunction.INSTANCE);
        }
        // Tied to the view lifecycle, so updates stop when the view is destroyed. Each emission
        // refreshes the list that filter works on and rebuilds the chips, filtered while the
        // filter is open.
        viewModel.mLiveFollowings.observe(getViewLifecycleOwner(), new FollowFragmentFollowingsObserver(this));

        // floating action button: opens the editor unless the limit of follows is reached
        view.findViewById(R.id.follow_add_btn).setOnClickListener(new FollowFragmentAddClickListener(this));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void showChips(List<Follow> followings) {
        // Every chip is removed first, so each call shows exactly the list given; a null or empty
        // list leaves the group empty.
        mChipGroup.removeAllViews();
        if (Utils.isNotEmpty(followings)) {
            for (Follow following : followings) {
                ChipDrawable chipDrawable = ChipDrawable.createFromAttributes(
                        getContext(), null, 0,
                        R.style.Widget_MaterialComponents_Chip_Entry
                );
                Chip chip = new Chip(getContext(), null);
                chip.setChipDrawable(chipDrawable);
                chip.setText(following.display);
                // Tooltips need API 26, so older devices show only the ellipsized text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    chip.setTooltipText(following.display);         // tooltip
                }
                chip.setEllipsize(TextUtils.TruncateAt.END);    // 设置省略模式
                chip.setCheckable(false);
                // 设置 Chip backgroundColor
                if (following.words) {
                    chip.setChipBackgroundColorResource(R.color.colorWords);
                } else if (following.regex) {
                    chip.setChipBackgroundColorResource(R.color.colorRegex);
                }

                // 设置 Chip 单击事件
                chip.setOnClickListener(new FollowFragmentEditClickListener(this, following));

                // The close icon passes the topic along with the Follow to the delete listener.
                chip.setOnCloseIconClickListener(new FollowFragmentDeleteClickListener(this, following.topic, following));

                mChipGroup.addView(chip);
            }
        }
    }

    public final void filter(String filterWord) {
        // 判断要在 mChipGroup 中筛选显示的文字 filterWord
        if (Utils.isBlankString(filterWord)) {
            showChips(mFollowings);
        } else {
            if (Utils.isNotBlankString(filterWord)) {
                // With no followings loaded, a non-blank query leaves the current chips as they
                // are.
                if (Utils.isNotEmpty(mFollowings)) {
                    boolean ignoreCase = true;
                    // Sized to the full list, the most the filtered list can hold.
                    List<Follow> filteredFollowings = new ArrayList<>(mFollowings.size());
                    for (Follow following : mFollowings) {
                        // Matching uses display, which is the alias when one is set, and skips any
                        // Follow with a blank display. For example, the query "Ru" becomes "ru"
                        // and matches the display "Rust News" as "rust news".
                        String topic = following.display;
                        if (Utils.isNotBlankString(topic)) {
                            if (ignoreCase) {
                                topic = topic.toLowerCase();
                                filterWord = filterWord.toLowerCase();
                            }
                            if (topic.contains(filterWord)) {
                                filteredFollowings.add(following);
                            }
                        }
                    }
                    showChips(filteredFollowings);
                }
            }
        }
    }

}
