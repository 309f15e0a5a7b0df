/*
 * Opens the popular-subscriptions screen for the clicked category and passes its name and id as
 * navigation arguments. The arguments are gathered in a map and then copied into a Bundle under
 * the keys category and id.
 */
package com.solrovik.justrss.ui.onboarding

import android.os.Bundle
import android.view.View
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.model.PopularCategory
import com.solrovik.justrss.ui.BaseFragment
import java.util.HashMap

internal class PopularCategoryItemClickListener constructor(
    private val holder: PopularCategoryFragment.CategoryViewHolder,
    private val category: PopularCategory
) : View.OnClickListener {
    override fun onClick(view: View) {
        val holder = holder
        val category = category
        val fragment: BaseFragment = holder.fragment
        val navController = fragment.navController
        if (navController.currentDestination != null && navController.currentDestination?.id == R.id.obPopularCategoryFragment) {
            // navigation arguments for the popular subscriptions screen
            val categoryName = category.category
            val id = category.id
            val arguments = HashMap<String, Any>()
            // A null category name is rejected with IllegalArgumentException, because the category
            // argument is declared non-null.
            if (categoryName == null) {
                throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
            }
            arguments["category"] = categoryName
            arguments["id"] = id
            val bundle = Bundle()
            // For a category named News with id 4, the bundle holds category=News and id=4.
            if (arguments.containsKey("category")) {
                bundle.putString("category", arguments["category"] as String)
            }
            if (arguments.containsKey("id")) {
                bundle.putInt("id", arguments["id"] as Int)
            }
            // The trailing nulls are the navigation options and navigator extras, so the action's
            // defaults apply.
            navController.navigate(R.id.openPopularSubscriptionsAction, bundle, null, null)
        }
    }

}
