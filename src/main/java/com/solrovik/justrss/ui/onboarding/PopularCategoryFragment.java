/*
 * Shows the popular feed categories as an onboarding list. onCreate takes the PopularViewModel
 * from mActivityViewModelProvider, calls its getPopularSubscriptionMap and routes the system back
 * press to back(). onViewCreated wires the back and next buttons and hands the model's
 * mPopularCategories list to a RecyclerView adapter. Each row shows a category's icon and name and
 * gets a click listener built from its holder and category.
 */
package com.solrovik.justrss.ui.onboarding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.PopularCategory;
import com.solrovik.justrss.ui.BaseFragment;
import com.solrovik.justrss.ui.management.popular.PopularViewModel;
import com.solrovik.justrss.util.Utils;

import java.util.List;

public class PopularCategoryFragment extends BaseFragment {

    public PopularViewModel mViewModel;
    public PopularCategoryAdapter mAdapter;
    public final String TAG = PopularCategoryFragment.class.getSimpleName();

    /**
     * Fires backAction only while this screen is the current destination. A back press that
     * arrives after navigation has already left this screen therefore does nothing, instead of
     * running the action from another destination.
     */
    public final void back() {
        NavController navController = getNavController();
        if (navController.getCurrentDestination() != null &&
                navController.getCurrentDestination().getId() == R.id.obPopularCategoryFragment) {
            navController.navigate(R.id.backAction, new Bundle(),null, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = mActivityViewModelProvider.get(PopularViewModel.class);
        // The returned value is not observed here; the call is made only for what it does inside
        // the model before the list is built.
        mViewModel.getPopularSubscriptionMap();
        // Passing this fragment as the owner means the callback is enabled only while the fragment
        // is started, and it is removed when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                back();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboarding_popular_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated");

        view.findViewById(R.id.ob_pop_cat_back_btn)
                .setOnClickListener(new PopularCategoryBackListener(this));

        view.findViewById(R.id.ob_pop_cat_next_btn)
                .setOnClickListener(new PopularCategoryNextListener(this));

        RecyclerView recyclerView = view.findViewById(R.id.ob_pop_cat_recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new PopularCategoryAdapter();
        recyclerView.setAdapter(mAdapter);
        // The adapter takes the model's list reference once and is notified once. Nothing here
        // observes the model, so a list assigned to mPopularCategories later is not shown until
        // the view is built again.
        mAdapter.popularCategories = mViewModel.mPopularCategories;
        mAdapter.notifyDataSetChanged();
    }

    public class PopularCategoryAdapter extends RecyclerView.Adapter {

        public List<PopularCategory> popularCategories;

        @Override
        public int getItemCount() {
            // popularCategories is null until onViewCreated assigns it, and the Utils.isEmpty
            // check keeps size() from being read while the list is unset or empty.
            return Utils.isEmpty(popularCategories) ? 0 : popularCategories.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.onboarding_popular_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder mHolder = (CategoryViewHolder) holder;
            PopularCategory popularCategory = popularCategories.get(position);

            // icon is passed to setImageResource, so it must hold a drawable resource id, not a
            // URL.
            mHolder.iconView.setImageResource(popularCategory.icon);
            mHolder.categoryView.setText(popularCategory.category);
            // A new listener is made on every bind, so a recycled row always carries the category
            // it currently shows.
            mHolder.view.setOnClickListener(new PopularCategoryItemClickListener(mHolder, popularCategory));

        }

    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public ImageView iconView;
        public TextView categoryView;
        /**
         * Lets code that is handed only this holder reach the enclosing fragment.
         */
        public PopularCategoryFragment fragment = PopularCategoryFragment.this;

        public CategoryViewHolder(View view) {
            super(view);
            this.view = view;
            this.iconView = view.findViewById(R.id.ob_popular_category_icon);
            this.categoryView = view.findViewById(R.id.ob_popular_category);
        }

    }


}
