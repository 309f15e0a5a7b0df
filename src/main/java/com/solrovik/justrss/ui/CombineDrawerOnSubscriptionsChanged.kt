package com.solrovik.justrss.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class CombineDrawerOnSubscriptionsChanged(
    private val model: SubscriptionViewModel,
    private val drawerData: MediatorLiveData<Any>,
    private val source1: LiveData<Any>,
    private val source2: LiveData<Any>,
    private val source3: LiveData<Any>
) : Observer<Any> {

    /**
     * A change to the subscriptions source rebuilds drawer data from all three sources, not just
     * this one.
     */
    override fun onChanged(subscriptions: Any) {
        drawerData.value = model.combineDrawerData(source1, source2, source3)
    }

}
