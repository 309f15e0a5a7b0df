/*
 * Runs an OPML import off the main thread. It reads the document behind the URI, parses it into
 * subscriptions and reports true or false through the LiveData. Parsed subscriptions are added to
 * the view model's pending list. Every result goes through the main-thread executor, because
 * LiveData values may only be set on that thread.
 */
package com.solrovik.justrss.ui.onboarding

import android.net.Uri
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.solrovik.justrss.feed.OpmlParser
import com.solrovik.justrss.util.Utils

internal class OnboardingViewModelImportRunnable constructor(
    private val model: OnboardingViewModel,
    private val uri: Uri,
    private val data: MutableLiveData<Boolean?>
) : Runnable {
    override fun run() {
        try {
            val content = Utils.readFromUri(model.getApplication(), uri)
            val subscriptions = OpmlParser().getSubscriptions(content)
            if (Utils.isNotEmpty(subscriptions)) {
                model.mAppExecutors.mainThread.execute {
                    if (Utils.isNotEmpty(subscriptions)) {
                        model.mSubscriptions.addAll(subscriptions)
                    }
                    data.value = true
                }
            } else {
                model.mAppExecutors.mainThread.execute { data.value = false }
            }
        } catch (e: Exception) {
            Log.e(model.TAG, "importSubscription: failed to import! e: " + e.message, e)
            model.mAppExecutors.mainThread.execute { data.value = false }
        }
    }

}
