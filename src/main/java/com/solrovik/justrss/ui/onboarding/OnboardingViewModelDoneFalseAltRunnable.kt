/*
 * Publishes a DONE resource with null data and false to the mediator; because it sets the value
 * directly, it must run on the main thread.
 */
package com.solrovik.justrss.ui.onboarding

import androidx.lifecycle.MediatorLiveData
import com.solrovik.justrss.Resource

internal class OnboardingViewModelDoneFalseAltRunnable constructor(private val data: MediatorLiveData<Resource<Boolean?>?>) : Runnable {
    override fun run() {
        data.value = Resource.done(null, false)
    }

}
