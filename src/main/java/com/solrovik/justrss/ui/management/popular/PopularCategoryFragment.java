/*
 * Shows the popular categories in a RecyclerView and opens the subscriptions screen for a category
 * when its row is tapped. onCreate takes PopularViewModel from mActivityViewModelProvider and
 * calls getPopularSubscriptionMap, discarding its result. onViewCreated builds the adapter and
 * hands it mViewModel.mPopularCategories once, without observing it. Binding gives each row a
 * click listener that navigates with the category's name and id, plus a touch listener that tints
 * the row while it is pressed.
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
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.NavigationDirections;
import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.PopularCategory;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.util.Utils;

import java.util.List;

public class PopularCategoryFragment extends BaseFragment {

    public final String TAG = PopularCategoryFragment.class.getSimpleName();

    @Nullable
    public PopularViewModel mViewModel;

    @Nullable
    public PopularCategoryAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popular_category, container, false);
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        Log.d(TAG, "onAttachFragment: ");
        // Runs each time a child fragment attaches to this one, setting the title to the popular
        // string and clearing the subtitle with an empty string.
        setTitle(getString(R.string.popular));
        setSubTitle("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mViewModel is set here, before onViewCreated reads mPopularCategories from it; the value
        // returned by getPopularSubscriptionMap is not kept.
        mViewModel = mActivityViewModelProvider.get(PopularViewModel.class);
        mViewModel.getPopularSubscriptionMap();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated: ");

        // Set up recycler view and adapter
        RecyclerView recyclerView = view.findViewById(R.id.popular_category_recycler_view);
        // The list's own size does not depend on its adapter contents, which lets RecyclerView
        // skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new PopularCategoryAdapter();
        recyclerView.setAdapter(mAdapter);

        // Show the popular categories
        mAdapter.setPopularCategories(mViewModel.mPopularCategories);
    }

    // Adapter
    public class PopularCategoryAdapter extends RecyclerView.Adapter {

        /**
         * Null until setPopularCategories runs; onBindViewHolder indexes it directly, so it must
         * match what getItemCount last reported.
         */
        public List<PopularCategory> popularCategories;

        public PopularCategoryAdapter() {}

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.popular_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder viewHolder = (CategoryViewHolder)holder;
            PopularCategory category = popularCategories.get(position);
            viewHolder.setIcon(category.icon);
            viewHolder.setCategory(category.category);
            // Holders are recycled, so each bind replaces the click listener with one that
            // captures this position's category.
            viewHolder.view.setOnClickListener((v) -> {
                // The category name and id travel as navigation arguments;
                // PopularSubscriptionsFragment reads them back with getCategory and getId.
                NavigationDirections.GOpenPopularSubscriptionsAction action =
                        NavigationDirections.gOpenPopularSubscriptionsAction(
                                category.category, category.id);
                Navigation.findNavController(v).navigate(action);
            });
            // Gives press feedback. Down returns false so the event still reaches the view. Up and
            // cancel restore the colour and consume the event; only up fires the click itself.
            viewHolder.view.setOnTouchListener((view, motionEvent) -> {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewHolder.setBackground(viewHolder.colorDown);
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                        viewHolder.setBackground(viewHolder.colorUp);
                        return true;
                    case MotionEvent.ACTION_UP:
                        viewHolder.setBackground(viewHolder.colorUp);
                        viewHolder.view.performClick();
                        return true;
                }
                // Other actions, such as ACTION_MOVE, return false and fall through to the view's
                // own touch handling.
                return false;
            });
        }

        @Override
        public int getItemCount() {
            return Utils.isEmpty(popularCategories) ? 0 : popularCategories.size();
        }

        public void setPopularCategories(List<PopularCategory> popularCategories) {
            this.popularCategories = popularCategories;
            // notifyDataSetChanged rebinds every visible row, so a new list replaces the old one
            // wholesale, without item animations.
            notifyDataSetChanged();
        }
    }

    // ViewHolder
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public PopularCategoryFragment fragment = PopularCategoryFragment.this;
        public View view;
        public ImageView iconView;
        public TextView categoryView;

        /**
         * Both colours are resolved once per holder, at construction, through the fragment's
         * getContext(), so holders must be created while the fragment is attached.
         */
        public int colorDown = ContextCompat.getColor(getContext(), R.color.colorSurfacePressDown);
        public int colorUp = ContextCompat.getColor(getContext(), R.color.colorBackground);

        /**
         * Child views are looked up once here, so each bind only updates them.
         */
        public CategoryViewHolder(View view) {
            super(view);

            this.view = view;
            iconView = view.findViewById(R.id.popular_category_icon);
            categoryView = view.findViewById(R.id.popular_category);
        }

        public void setIcon(int resourceId) {
            iconView.setImageResource(resourceId);
        }

        public void setCategory(String category) {
            categoryView.setText(category);
        }

        public void setBackground(int color) {
            view.setBackgroundColor(color);
        }
    }
}
