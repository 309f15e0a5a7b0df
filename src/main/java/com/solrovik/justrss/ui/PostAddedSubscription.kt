/*
 * Runs on the main thread and publishes the stored subscription as a one-off Event on the add
 * screen's LiveData.
 */
package com.solrovik.justrss.ui

import androidx.lifecycle.MutableLiveData
import com.solrovik.justrss.model.Subscription

internal class PostAddedSubscription(
    private val data: MutableLiveData<Event<Subscription>>,
    private val subscription: Subscription
) : java.lang.Runnable {
    override fun run() {
        data.value = Event<Subscription>(subscription)
    }

}
