/*
 * Runs on the main thread once ToggleArchiveEntry has stored an entry. It publishes the archived
 * alert on mArchiveEvent, then logs two analytics events: one carries the entry's title and the
 * other its link.
 */
package com.solrovik.justrss.ui

import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.solrovik.justrss.alpha.R
import com.solrovik.justrss.model.Entry

internal class ArchivedEntryEvent(
    private val model: ArchiveViewModel,
    private val entry: Entry
) : java.lang.Runnable {
    override fun run() {
        model.mArchiveEvent.value =
            Event<String>(model.getApplication<Application>().getString(R.string.alert_archived))
        // Obtain the FirebaseAnalytics instance.
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(model.getApplication<Application>())
        // Title and URL go in separate bundles under different event names, so they arrive as two
        // independent events rather than one event with two parameters.
        val bundle = Bundle()
        bundle.putString("title", entry.title)
        mFirebaseAnalytics.logEvent("story_archive_title", bundle)
        val bundle2 = Bundle()
        bundle2.putString("url", entry.link)
        mFirebaseAnalytics.logEvent("story_archive_url", bundle2)
    }

}
