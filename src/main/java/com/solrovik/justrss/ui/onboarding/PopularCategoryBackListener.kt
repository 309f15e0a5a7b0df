/*
 * Delegates a back click on the popular-category screen to the fragment's back method.
 */
package com.solrovik.justrss.ui.onboarding

import android.view.View

internal class PopularCategoryBackListener constructor(private val fragment: PopularCategoryFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.back()
    }
}
