package com.solrovik.justrss.ui

internal class FlushReadEntries(
    private val model: SubscriptionViewModel
) : java.lang.Runnable {
    override fun run() {
        android.util.Log.d(model.TAG, "flushReadEntries")

        // pass a copy of the set
        model.setReadByGeneratedIds(java.util.ArrayList(model.mReadEntryIds), true)

        // remove the items now that they have been handled
        model.mReadEntryIds.removeAll(model.mReadEntryIds)
    }

}
