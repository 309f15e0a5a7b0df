/*
 * Turns a free-text query into a feed subscription. It runs a web search to pick a site, downloads
 * that page, and asks FeedFinder to extract a feed from the HTML. If that gives no subscription,
 * it searches and downloads again and hands the page to FeedCrawler, naming the result from the
 * site title or the query. A feed URL found by FeedFinder that is not absolute is then resolved
 * against the site URL. The method returns null when neither attempt yields a subscription.
 */
package com.solrovik.justrss.feed;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.common.io.ByteStreams;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FeedSearcher {

    private static final String TAG = "FeedSearcher";
    /**
     * Connect and read limits in milliseconds, applied to every site page fetch in both attempts.
     */
    private static final int searchConnectTimeout = 10000;
    private static final int searchReadTimeout = 10000;

    public static Subscription search(String parentUrl, String query) {
        HttpURLConnection connection = null;
        InputStream in = null;
        ByteArrayOutputStream outputStream = null;
        Subscription subscription = null;
        String siteUrl = null;
        try {
            Log.d(TAG, "search: query: " + query);
            // A null result makes new URL throw, which is caught below and leads to the second
            // attempt.
            siteUrl = findWebSite(parentUrl, query);
            Log.d(TAG, "search: siteUrl: " + siteUrl);
            connection = (HttpURLConnection) new URL(siteUrl).openConnection();
            connection.setConnectTimeout(searchConnectTimeout);
            connection.setReadTimeout(searchReadTimeout);
            int statusCode = connection.getResponseCode();
            Log.d(TAG, "search: statusCode: " + statusCode);
            // Any status other than 200 leaves subscription null, so the crawl fallback runs.
            if (statusCode == HttpURLConnection.HTTP_OK) {
                try {
                    outputStream = new ByteArrayOutputStream();
                    in = connection.getInputStream();
                    String htmlContent = null;
                    // KitKat and newer decode the body as UTF-8; the older branch decodes raw
                    // bytes with the platform default charset.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // use the better and newer method
                        htmlContent = IOUtils.toString(in, "UTF-8");
                    } else {
                        // use the old guava method if possible
                        byte[] data = ByteStreams.toByteArray(in);
                        htmlContent = new String(data);
                    }
                    // If parse returns null, the next assignment throws and the catch leaves
                    // subscription null, which also triggers the fallback.
                    subscription = FeedFinder.parse(htmlContent);
                    subscription.siteUrl = siteUrl;
                } finally {
                    outputStream.close();
                    in.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "search: something went wrong!", e);
        } finally {
            // connection is null only if the failure came before openConnection; errors from
            // disconnect are swallowed so they cannot replace the result.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ignored) {}
            }
        }

        // set once the feed has been crawled from the site's home page
        boolean isParseHomePage = false;

        // The fallback repeats the search and fetch, then extracts the feed with FeedCrawler
        // instead of FeedFinder.
        if (subscription == null) {
            try {
                Log.d(TAG, "search: query: " + query);
                siteUrl = findWebSite(parentUrl, query);
                Log.d(TAG, "search: mSiteUrl: " + siteUrl);
                connection = (HttpURLConnection) new URL(siteUrl).openConnection();
                connection.setConnectTimeout(searchConnectTimeout);
                connection.setReadTimeout(searchReadTimeout);
                int statusCode = connection.getResponseCode();
                Log.d(TAG, "search: statusCode: " + statusCode);
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    outputStream = null;
                    in = null;
                    try {
                        outputStream = new ByteArrayOutputStream();
                        in = connection.getInputStream();
                        // Unlike the first attempt, this one decodes as UTF-8 on every API level.
                        String htmlContent = IOUtils.toString(in, "UTF-8");
                        subscription = new FeedCrawler().crawl(htmlContent);
                        subscription.siteUrl = siteUrl;
                        Log.d(TAG, "search: main: " + subscription);
                        // A blank page title falls back to the raw query text as the display name.
                        if (Utils.isBlankString(subscription.siteTitle)) {
                            subscription.name = query;
                        } else {
                            subscription.name = subscription.siteTitle;
                        }
                        // Marks the result as crawled, which makes the relative URL resolution
                        // below skip it.
                        isParseHomePage = true;
                    } finally {
                        outputStream.close();
                        in.close();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "search: something went wrong!", e);
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception ignored) {}
                }
            }
        }

        if (subscription != null) {
            // Resolution runs only for FeedFinder results whose url is non-blank and does not
            // start with "http".
            if (!isParseHomePage && Utils.isNotBlankString(subscription.url) && !subscription.url.startsWith("http")) {
                String url = subscription.url;
                if (subscription.url.startsWith("//")) {
                    if (siteUrl.startsWith("https:")) {
                        subscription.url = "https:" + url;
                    } else {
                        subscription.url = "http:" + url;
                    }
                } else {
                    if (url.startsWith("/")) {
                        int pathStart = siteUrl.indexOf('/', siteUrl.indexOf("//") + 2);
                        subscription.url = (pathStart < 0 ? siteUrl : siteUrl.substring(0, pathStart)) + url;
                    } else if (siteUrl.endsWith("/")) {
                        subscription.url = siteUrl + url;
                    } else {
                        subscription.url = siteUrl + "/" + url;
                    }
                }
            }
            return subscription;
        }
        return null;
    }

    /**
     * Fetches a search results page with Jsoup and returns the target of the first usable result
     * link, or null.
     */
    public static String findWebSite(String searchUrl, String keyword) {
        if (Utils.isBlankString(searchUrl)) {
            searchUrl = "https://www.google.com/";
        }
        // searchUrl must end with "/" because "search?q=" is appended directly. The keyword is
        // percent-encoded, and num=20 asks for up to twenty results.
        searchUrl = searchUrl + "search?q=" + Uri.encode(keyword) + "&num=20";
        Log.d(TAG, "findWebSite: request: " + searchUrl);
        try {
            Document doc = Jsoup.connect(searchUrl)
                    .userAgent("Mozilla/5.0 (compatible; Googlebot/2.1; +http://www.google.com/bot.html)")
                    .timeout(5 * 1000)
                    .get();

            // Each "div.g" is one result block; blocks whose markup contains "News for" are
            // skipped.
            Elements divs = doc.select("div.g");
            for (Element div : divs) {
                if (!div.toString().contains("News for")) {
                    Elements links = div.select("a[href]");
                    for (Element link : links) {
                        String resultHref = link.attr("href");
                        if (resultHref.startsWith("/url?q=")) {
                            resultHref = resultHref.replace("/url?q=", "").replaceAll("&.*", "");
                            Log.d(TAG, "findWebSite: result: " + resultHref);
                            return resultHref;
                        }
                    }
                }
            }
        } catch (IOException ignored) {
        }
        // Reached when the request fails with an IOException or no block holds a "/url?q=" link.
        return null;
    }

}
