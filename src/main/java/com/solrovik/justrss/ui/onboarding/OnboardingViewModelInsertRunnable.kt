/*
 * Inserts one subscription and, when it has a non-blank site URL, asks the icon repository to load
 * its icon under the new id.
 */
package com.solrovik.justrss.ui.onboarding

import android.util.Log
import com.solrovik.justrss.model.Subscription
import com.solrovik.justrss.util.Utils

internal class OnboardingViewModelInsertRunnable constructor(
    private val model: OnboardingViewModel,
    private val subscription: Subscription
) : Runnable {
    override fun run() {
        // The returned id is stored before the icon load, which is keyed by it; only the icon step
        // sits inside the try.
        subscription.id = model.mSubRepo.insert(subscription)
        try {
            if (Utils.isNotBlankString(subscription.siteUrl)) {
                model.mIconRepo.loadIcon(subscription.id, subscription.siteUrl)
            }
        } catch (e: Exception) {
            Log.e(model.TAG, "insert: failed to insert!", e)
        }
    }

}
