/*
 * Observer registered on drawerData for the label list source. Any emission triggers a full
 * recomputation from all three sources via combineDrawerData, and that result is set on
 * drawerData.
 */
package com.solrovik.justrss.ui

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.solrovik.justrss.model.Subscription

internal class CombineDrawerOnUnreadChanged(
    private val model: SubscriptionViewModel,
    private val drawerData: MediatorLiveData<Any>,
    private val source1: LiveData<List<@JvmSuppressWildcards Subscription>>,
    private val source2: LiveData<List<String>>,
    private val source3: LiveData<Map<Long, Bitmap>>
) : Observer<Any> {

    /**
     * labels is ignored; combineDrawerData reads each source's current value, including those that
     * did not change.
     */
    override fun onChanged(labels: Any) {
        drawerData.value = model.combineDrawerData(source1, source2, source3)
    }

}
