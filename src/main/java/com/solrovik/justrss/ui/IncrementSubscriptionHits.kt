/*
 * Keeps an hourly hit counter per subscription. It finds the row for the current local year,
 * month, day and hour; a missing row is inserted with a count of 1, and an existing one gets its
 * count increased by one and its update time stamped.
 */
package com.solrovik.justrss.ui

import com.solrovik.justrss.persistence.datasource.LocalSubscriptionStatsHitsDataSource
import com.solrovik.justrss.persistence.model.SubscriptionStatsHitsData
import java.util.Calendar

internal class IncrementSubscriptionHits(
    private val model: SubscriptionViewModel,
    private val subscriptionId: Long
) : Runnable {
    override fun run() {
        val mDs = model.mSubscriptionStatsHitsRepository.mDs as LocalSubscriptionStatsHitsDataSource
        // Ids of zero or below are ignored entirely, so no row is created for them.
        if (subscriptionId > 0) {
            val nowDate: java.util.Date = java.util.Date()
            val calendar: Calendar = java.util.Calendar.getInstance()
            calendar.time = nowDate
            val year: Int = calendar.get(Calendar.YEAR)
            // Calendar.MONTH is zero-based, so January is stored as 0 and December as 11.
            val month: Int = calendar.get(Calendar.MONTH)
            val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
            // HOUR_OF_DAY is 0–23 in the default time zone; a hit at 14:35 falls into the bucket
            // for hour 14.
            val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
            val subscriptionStatsHitsData: SubscriptionStatsHitsData? =
                mDs.mDAO.get(subscriptionId, year, month, day, hour)
            // The first hit in a given hour finds no row and creates one starting at 1.
            if (subscriptionStatsHitsData == null) {
                mDs.mDAO.insert(
                    SubscriptionStatsHitsData(
                        subscriptionId,
                        1L,
                        year,
                        month,
                        day,
                        hour,
                        java.util.Date()
                    )
                )
            } else {
                // A row holding 4 hits is updated to 5, with the current time in milliseconds.
                val hits = subscriptionStatsHitsData.hits + 1
                mDs.mDAO.update(subscriptionStatsHitsData.id, hits, java.util.Date().time)
            }
        }
    }
}
