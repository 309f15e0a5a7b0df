/*
 * Fetches feeds for every stored subscription while publishing progress. For each one it posts a
 * LOADING resource naming the subscription, then enqueues a feed request that
 * SubscriptionFeedCallback handles. After the loop it posts DONE with true.
 */
package com.solrovik.justrss.ui.onboarding

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.solrovik.justrss.Resource
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.persistence.converters.ModelConverters
import com.solrovik.justrss.persistence.datasource.LocalSubscriptionDataSource

internal class OnboardingViewModelLoadRunnable constructor(
    private val model: OnboardingViewModel,
    private val data: MediatorLiveData<Resource<Boolean?>?>
) : Runnable {
    override fun run() {
        val daoSubscriptions = (model.mSubRepo.mDs as LocalSubscriptionDataSource).mDAO.getAll()
        val subscriptions = ModelConverters.toSubscription(daoSubscriptions)
        for (subscription in subscriptions) {
            model.mAppExecutors.mainThread.execute {
                // If the loading string were "Loading " and the name "Tech", the message would
                // read "Loading Tech...".
                val message = model.getApplication<Application>().resources.getString(R.string.loading) +
                        subscription.name + "..."
                data.value = Resource(Resource.Status.LOADING, null, message)
            }
            val callback = SubscriptionFeedCallback(model, subscription)
            model.mFeedService[subscription.url].enqueue(callback)
        }
        // DONE is posted after the loop regardless of how the enqueued requests turn out.
        model.mAppExecutors.mainThread.execute { data.value = Resource.done(null, true) }
    }

}
