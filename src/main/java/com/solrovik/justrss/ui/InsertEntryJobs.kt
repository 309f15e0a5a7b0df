/*
 * Turns an entry's text into JobData rows. A non-blank title adds two rows: one with kind 1, the
 * given date and the full score, and one with kind 2, date 0 and score 0. A non-blank description
 * adds a kind 1 row of plain text weighted at 0.8 of the score, and non-blank content adds one
 * weighted at 0.1. Every row is inserted with id 0L.
 */
package com.solrovik.justrss.ui

import com.solrovik.justrss.model.Entry
import com.solrovik.justrss.persistence.model.JobData
import com.solrovik.justrss.util.Utils
import java.util.Date
import org.jsoup.Jsoup

internal class InsertEntryJobs(
    private val model: SubscriptionViewModel,
    private val entry: Entry,
    private val score: Int,
    private val date: Date
) : java.lang.Runnable {
    override fun run() {
        if (Utils.isNotBlankString(entry.title)) {
            // With score 10, the rows carry 10.0 for the title, 8.0 for the description and 1.0
            // for the content.
            model.mJobRepository.mDs.mDAO.insert(
                JobData(
                    0L,
                    1,
                    entry.title,
                    java.util.Date(date.time),
                    (score * 1.0).toDouble()
                )
            )
            model.mJobRepository.mDs.mDAO.insert(
                JobData(
                    0L,
                    2,
                    entry.title,
                    java.util.Date(0),
                    0.0
                )
            )
        }
        if (Utils.isNotBlankString(entry.description)) {
            // Jsoup's text() drops markup and keeps the visible text, so "<p>Hi <b>there</b></p>"
            // becomes "Hi there".
            val text = Jsoup
                .parse(entry.description)
                .text()
            model.mJobRepository.mDs.mDAO.insert(
                JobData(
                    0L,
                    1,
                    text,
                    java.util.Date(date.time),
                    (score * 0.8)
                )
            )
        }
        if (Utils.isNotBlankString(entry.content)) {
            val text = Jsoup
                .parse(entry.content)
                .text()
            // Content gets the smallest weight; each row stores its own new Date copied from date.
            model.mJobRepository.mDs.mDAO.insert(
                JobData(
                    0L,
                    1,
                    text,
                    java.util.Date(date.time),
                    (score * 0.1)
                )
            )
        }
    }

}
