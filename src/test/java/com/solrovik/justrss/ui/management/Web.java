package com.solrovik.justrss.ui.management;

import java.io.IOException;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Test helpers: the sites and the web services (search engine, favicons, popular CSV) on
 * http://localhost:8765/, where the app's string resources point. Each page is served at the path
 * it is put under; any other path answers 404.
 */
public final class Web {
    public static final String HOST = "http://localhost:8765";

    /**
     * Port 8765 may be held by another test run on this machine for a while: binding is retried
     * for up to two minutes. A page is a String or, for images, a byte[].
     */
    public static MockWebServer serve(Map<String, ?> pages) throws Exception {
        for (int i = 0; ; i++) {
            MockWebServer server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    Object page = pages.get(request.getPath());
                    if (page instanceof byte[]) {
                        return new MockResponse().setBody(new Buffer().write((byte[]) page));
                    }
                    return page == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody((String) page);
                }
            });
            try {
                server.start(8765);
                return server;
            } catch (IOException e) {
                if (i == 120) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
    }

    /** A site page whose head links its RSS feed, as FeedFinder looks for it. */
    public static String site(String title, String feedUrl) {
        return "<html><head><title>" + title + "</title>"
                + "<meta name=\"description\" content=\"About " + title + "\">"
                + "<link rel=\"alternate\" type=\"application/rss+xml\" href=\"" + feedUrl + "\" title=\"" + title + "\">"
                + "</head><body></body></html>";
    }

    /** An RSS 2.0 feed with one story per title (at most seven), the first the newest. */
    public static String rss(String title, String siteUrl, String... stories) {
        String[] days = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < stories.length; i++) {
            items.append("<item><title>").append(stories[i]).append("</title><link>").append(siteUrl).append(i)
                    .append("</link><guid>").append(siteUrl).append(i).append("</guid><pubDate>")
                    .append(days[6 - i]).append(", 0").append(7 - i).append(" Jan 2024 10:00:00 GMT</pubDate></item>");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>" + title
                + "</title><link>" + siteUrl + "</link><description>About " + title + "</description>"
                + items + "</channel></rss>";
    }
}
