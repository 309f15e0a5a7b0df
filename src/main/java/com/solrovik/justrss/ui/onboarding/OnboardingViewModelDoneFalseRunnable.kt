/*
 * Sets the mediator to DONE with null data and false; as a direct value set, it must run on the
 * main thread.
 */
package com.solrovik.justrss.ui.onboarding

import androidx.lifecycle.MediatorLiveData
import com.solrovik.justrss.Resource

internal class OnboardingViewModelDoneFalseRunnable constructor(private val data: MediatorLiveData<Resource<Boolean?>?>) : Runnable {
    override fun run() {
        data.value = Resource.done(null, false)
    }

}
