/*
 * Detects feeds delivered through FeedBurner and strips FeedBurner's additions from their entries.
 * Detection checks the subscription URL and the first entry's description and content for
 * "feedburner.com". When it matches, every entry has the feedflare block removed from its
 * description and content, and any thumbnail hosted on FeedBurner is cleared. Entries are changed
 * in place and the same list is returned.
 */
package com.solrovik.justrss.feed;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.util.Utils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Sanitizer {

    public static List<Entry> cleanupEntryForFeedBurner(String subscriptionUrl, List<Entry> entries) {
        boolean feedburner = false;
        // When isNotEmpty rejects the list, the flag stays false and the list is returned
        // untouched.
        if (Utils.isNotEmpty(entries)) {
            if (Utils.isNotBlankString(subscriptionUrl) && subscriptionUrl.contains("feedburner.com")) {
                feedburner = true;
            }
            // Only the first entry is inspected, but a match there cleans every entry in the list.
            Entry entry = entries.get(0);
            if (Utils.isNotBlankString(entry.description) && entry.description.contains("feedburner.com")) {
                feedburner = true;
            }
            if (Utils.isNotBlankString(entry.content) && entry.content.contains("feedburner.com")) {
                feedburner = true;
            }
        }
        if (feedburner) {
            for (Entry entry : entries) {
                // Null entries are skipped during cleanup.
                if (entry == null) continue;
                if (Utils.isNotBlankString(entry.description)) {
                    entry.description = removeFeedBurnerSocial(entry.description);
                }
                if (Utils.isNotBlankString(entry.content)) {
                    entry.content = removeFeedBurnerSocial(entry.content);
                }
                if (Utils.isNotBlankString(entry.thumbnail) && entry.thumbnail.contains("feedburner.com")) {
                    // Clearing the thumbnail leaves the entry with no image rather than a
                    // FeedBurner-hosted one.
                    entry.thumbnail = null;
                }
            }
        }
        return entries;
    }

    public static String removeFeedBurnerSocial(String html) {
        // Everything from the feedflare div onward is dropped, so "<p>Hi</p><div
        // class=\"feedflare\">..." becomes "<p>Hi</p>". HTML without the marker is returned
        // unchanged.
        return StringUtils.substringBefore(html, "<div class=\"feedflare\">");
    }

}
