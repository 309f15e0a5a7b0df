/*
 * Finds a feed for a web page. crawl collects candidate URLs from the page HTML with regexes,
 * passes each in turn to getSubscriptionInfo, and returns the first Subscription found, or null.
 * getSubscriptionInfo fetches a URL with the shared OkHttp client, repeats the request once with a
 * browser User-Agent after a 403, and hands the body to RssParser through an XML pull parser.
 * Network and parse failures are logged and become null instead of exceptions.
 */
package com.solrovik.justrss.feed

import android.util.Log
import android.util.Xml
import com.solrovik.justrss.model.Subscription
import com.solrovik.justrss.util.Utils
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser

class FeedCrawler {

    /**
     * Captures any href value ending in .xml inside a tag, e.g. href="/feed.xml" followed by >
     * captures /feed.xml.
     */
    val XML_PATTERN = Pattern.compile("href=\"([^\"]*?\\.xml)\"[^>]*>")

    /**
     * Captures the attribute text of a link tag typed as RSS, for HREF_PATTERN to search;
     * ATOM_PATTERN does the same for Atom.
     */
    val RSS_PATTERN =
        Pattern.compile("<link([^>]*type=\"application/rss\\+xml\"[^>]*)>")

    val ATOM_PATTERN =
        Pattern.compile("<link([^>]*type=\"application/atom\\+xml\"[^>]*)>")

    /**
     * The lazy match stops at the first closing quote, so only the href value is captured.
     */
    val HREF_PATTERN = Pattern.compile("href=\"(.*?)\"")

    /**
     * Shared by every request in this class: 10 s to connect, 30 s between reads.
     */
    var mClient: OkHttpClient = OkHttpClient.Builder().apply {
        readTimeout(30_000, TimeUnit.MILLISECONDS)
        connectTimeout(10_000, TimeUnit.MILLISECONDS)
    }.build()

    fun crawl(webPageText: String): Subscription? {
        Log.d(TAG, "crawl")

        val xmlLinkUrls = arrayListOf<String>()

        // Collection order sets the try order: plain .xml hrefs first, then RSS links, then Atom
        // links; a URL matched by two patterns is listed twice.
        var matcher = XML_PATTERN.matcher(webPageText)
        while (matcher.find()) {
            val url = matcher.group(1)!!
            xmlLinkUrls.add(url)
            Log.d(TAG, "findXMLs: $url")
        }

        matcher = RSS_PATTERN.matcher(webPageText)
        while (matcher.find()) {
            val link = matcher.group(1)!!
            val linkMatcher = HREF_PATTERN.matcher(link)

            // find(1) resets the matcher and searches from index 1 of the attribute text; only the
            // first href is taken.
            if (linkMatcher.find(1)) {
                val url = linkMatcher.group(1)!!
                xmlLinkUrls.add(url)
                Log.d(TAG, "findXMLs: $url")
            }
        }

        matcher = ATOM_PATTERN.matcher(webPageText)
        while (matcher.find()) {
            val link = matcher.group(1)!!
            val linkMatcher = HREF_PATTERN.matcher(link)

            if (linkMatcher.find(1)) {
                val url = linkMatcher.group(1)!!
                xmlLinkUrls.add(url)
                Log.d(TAG, "findXMLs: $url")
            }
        }

        if (Utils.isNotEmpty(xmlLinkUrls)) {
            for (xmlLinkUrl in xmlLinkUrls) {
                // The loop stops at the first URL that yields a Subscription; an exception from
                // one URL is logged and the next URL is tried.
                try {
                    val subscription = getSubscriptionInfo(xmlLinkUrl)
                    if (subscription != null) {
                        return subscription
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "crawl: fail to crawl!", e)
                }
            }
        }

        return null
    }

    fun getSubscriptionInfo(url: String): Subscription? {
        // A URL OkHttp cannot parse, such as a relative path, makes url() throw here, outside both
        // try blocks, so the exception reaches crawl's catch.
        val request = Request.Builder().url(url).build()
        val response: Response

        try {
            response = mClient.newCall(request).execute()
        } catch (e: Exception) {
            Log.e(TAG, "getSubscriptionInfo: failed to get info!", e)
            return null
        }

        try {
            // the first response stays open until the feed has been parsed
            response.use {
                // There is only one retry; the second response's body is read whatever its status
                // code.
                val responseBody = if (response.code == 403) {
                    Log.d(TAG, "getSubscriptionInfo: 403. try again with different user agent.")
                    mClient.newCall(
                        request.newBuilder().header(
                            "User-Agent",
                            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_3) " +
                                    "AppleWebKit/537.36 (KHTML, like Gecko) " +
                                    "Chrome/81.0.4044.129 Safari/537.36"
                        ).build()
                    ).execute().use { it.body!!.string() }
                } else {
                    response.body!!.string()
                }

                val rssParser = RssParser()

                responseBody.byteInputStream(charset("UTF-8")).use { inputStream ->
                    val xmlPullParser = Xml.newPullParser()
                    xmlPullParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                    // A null encoding lets the parser detect it; the bytes are UTF-8 from the line
                    // above.
                    xmlPullParser.setInput(inputStream, null)
                    // Moves to the root start tag so RssParser begins there; a body that doesn't
                    // start with an element throws and yields null.
                    xmlPullParser.nextTag()

                    return rssParser.getSubscription(xmlPullParser)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "getSubscriptionInfo: failed to get info!", e)
            return null
        }
    }

    companion object {
        private const val TAG = "FeedCrawler"
    }
}
