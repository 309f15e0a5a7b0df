/*
 * Serializes subscriptions into an OPML 1.0 document string. Subscriptions are first grouped into
 * folders keyed by their label, or by their own name when the label is blank. Each folder becomes
 * an outer outline element holding one rss outline per subscription. Folder order follows HashMap
 * iteration, so it does not follow the input order. Names, URLs and labels are XML-escaped before
 * they are placed in attributes.
 */
package com.solrovik.justrss.feed;

import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;

public class OpmlWriter {

    /**
     * The folder outlines are placed directly inside body.
     */
    public static String writeOpml(List<Subscription> subscriptions) {
        return "<opml version=\"1.0\"><head><title>Just Rss Export Subscriptions</title></head><body>"
                + writeOutline(subscriptions)
                + "</body></opml>";
    }

    private static String writeOutline(List<Subscription> subscriptions) {
        // Keys are labels, or the subscription name when the label is blank. Subscriptions under the
        // same key share one list.
        Map<String, List<Subscription>> folders = new HashMap<>();
        for (Subscription subscription: subscriptions) {
            String folderName = subscription.label;
            // Unlabeled subscriptions that share a name end up in the same folder, as do labeled
            // ones with a label equal to that name.
            if (Utils.isNotBlankString(folderName)) {
                List<Subscription> folderSubscriptions = folders.get(folderName);
                if (folderSubscriptions == null) {
                    folderSubscriptions = new ArrayList<>();
                }
                folderSubscriptions.add(subscription);
                // The put is needed because a newly created list exists only locally until it is
                // stored; for an existing list it just rewrites the same entry.
                folders.put(folderName, folderSubscriptions);
            } else {
                List<Subscription> folderSubscriptions = folders.get(subscription.name);
                if (folderSubscriptions == null) {
                    // Initial capacity 1 matches the usual case of one subscription per name-keyed
                    // folder.
                    folderSubscriptions = new ArrayList<>(1);
                }
                folderSubscriptions.add(subscription);
                folders.put(subscription.name, folderSubscriptions);
            }
        }
        return writeFolder(folders);
    }

    private static String writeFolder(Map<String, List<Subscription>> folders) {
        StringBuilder result = new StringBuilder();
        // An empty map yields an empty string, so the document gets an empty body.
        if (!folders.isEmpty()) {
            for (String folderName: folders.keySet()) {
                result.append(writeFolder(folderName, folders.get(folderName)));
            }
        }
        return result.toString();
    }

    private static String writeFolder(String name, List<Subscription> subscriptions) {
        StringBuilder result = new StringBuilder();
        try {
            name = StringEscapeUtils.escapeXml10(name);
            result.append("<outline title=\"" + name +  "\" >");
            result.append(writeSubscriptions(subscriptions));
            result.append("</outline>");
        } catch (Exception ignored) { }
        return result.toString();
    }

    private static String writeSubscriptions(List<Subscription> subscriptions) {
        StringBuilder result = new StringBuilder();
        for (Subscription subscription : subscriptions) {
            result.append(writeSubscription(subscription));
        }
        return result.toString();
    }

    private static String writeSubscription(Subscription subscription) {
        try {
            String url = subscription.url;
            url = StringEscapeUtils.escapeXml10(url);
            String siteUrl = subscription.siteUrl;
            siteUrl = StringEscapeUtils.escapeXml10(siteUrl);
            String name = subscription.name;
            name = StringEscapeUtils.escapeXml10(name);
            String label = subscription.label;
            label = StringEscapeUtils.escapeXml10(label);

            StringBuilder result = new StringBuilder();
            result.append("<outline type=\"rss\" ");
            result.append("title=\"" + name + "\" ");
            // The category gets a leading slash, so label "Tech" is written as category="/Tech"; a
            // blank label leaves the attribute out.
            if (Utils.isNotBlankString(label)) result.append("category=\"/" + label + "\" ");
            result.append("text=\"" + name + "\" ");
            result.append("xmlUrl=\"" + url + "\" ");
            // Both url and htmlUrl carry the site URL, and both are omitted when it is blank.
            if (Utils.isNotBlankString(siteUrl)) {
                result.append("url=\"" + siteUrl + "\" ");
                result.append("htmlUrl=\"" + siteUrl + "\" ");
            }
            result.append("/>");
            return result.toString();
        } catch (Exception e) {
            // A subscription that throws while being written contributes nothing to its folder.
            return "";
        }
    }

}
