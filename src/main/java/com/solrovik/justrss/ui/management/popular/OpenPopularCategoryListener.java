/*
 * Opens the subscription list of a popular category when its row is clicked, by navigating along
 * gOpenPopularSubscriptionsAction with the category's name and id as arguments. The arguments go
 * first into a map and then into a Bundle under the keys category and id.
 */
package com.solrovik.justrss.ui.management.popular;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.navigation.NavController;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.PopularCategory;

import java.util.HashMap;

public final class OpenPopularCategoryListener implements View.OnClickListener {

    public final PopularCategoryFragment.CategoryViewHolder holder;
    public final PopularCategory                            category;

    public OpenPopularCategoryListener(PopularCategoryFragment.CategoryViewHolder holder, PopularCategory category) {
        this.holder   = holder;
        this.category = category;
    }

    @Override
    public final void onClick(View v) {
        PopularCategoryFragment fragment = holder.fragment;
        Log.d(fragment.TAG, "openPopularCategory: category: " + category);
        String categoryName = category.category;
        int id = category.id;
        // Collect the navigation arguments, then copy them into the bundle
        HashMap<String, Object> arguments = new HashMap<>();
        // A category without a name ends the click with an IllegalArgumentException before any
        // navigation happens.
        if (categoryName == null) {
            throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
        }
        arguments.put("category", categoryName);
        arguments.put("id", id);
        NavController navController = fragment.getNavController();
        Bundle bundle = new Bundle();
        // Both keys were put just above, so these checks always pass and the bundle always carries
        // a String category and an int id.
        if (arguments.containsKey("category")) {
            bundle.putString("category", (String) arguments.get("category"));
        }
        if (arguments.containsKey("id")) {
            bundle.putInt("id", (Integer) arguments.get("id"));
        }
        // No navigation options and no extras are passed.
        navController.navigate(R.id.gOpenPopularSubscriptionsAction, bundle, null, null);
    }
}
