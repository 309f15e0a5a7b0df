/*
 * Writes every pending subscription from the view model to the repository, then posts DONE with
 * true, or ERROR with false if any insert throws.
 */
package com.solrovik.justrss.ui.onboarding

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import com.solrovik.justrss.Resource

internal class OnboardingViewModelSaveAllRunnable constructor(
    private val model: OnboardingViewModel,
    private val data: MediatorLiveData<Resource<Boolean?>?>
) : Runnable {
    override fun run() {
        try {
            val subs = model.mSubscriptions
            for (sub in subs) {
                // Each subscription receives its database id; after a failure, the subscriptions
                // inserted earlier in the loop stay inserted.
                sub.id = model.mSubRepo.insert(sub)
            }
            model.mAppExecutors.mainThread.execute { data.value = Resource.done(null, true) }
        } catch (e: Exception) {
            model.mAppExecutors.mainThread.execute {
                Log.e(model.TAG, "saveAllSubscriptions: failed to save!", e)
                data.value = Resource.error(null, false)
            }
        }
    }

}
