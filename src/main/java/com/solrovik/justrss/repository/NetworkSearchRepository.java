package com.solrovik.justrss.repository;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import com.solrovik.justrss.alpha.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NetworkSearchRepository {

    public final String TAG = NetworkSearchRepository.class.getSimpleName();

    public Application mApp;

    public NetworkSearchRepository(Application app) {
        mApp = app;
    }

    /**
     * Returns the first result link on the search page, or null when nothing matches or the
     * request fails with an IOException, which is only logged.
     */
    public String searchWebSite(String query) {
        String link = null;

        Log.d(TAG, "searchWebSite: query: " + query);
        // The query is URL-encoded, so "&", "+" or "#" in it stay part of it; num=20 asks for
        // twenty results.
        String finalQuery = mApp.getString(R.string.search_engine) + "search?q=" + Uri.encode(query) + "&num=" + 20;

        try {
            // A response slower than 5000 ms throws an IOException and so ends with null.
            Document doc = Jsoup.connect(finalQuery)
                    .userAgent("Mozilla/5.0 (compatible; Googlebot/2.1; +http://www.google.com/bot.html)")
                    .timeout(5000)
                    .get();

            Elements elements = doc.getAllElements();

            for (Element item : elements) {
                // An element whose HTML contains "News for" is skipped along with every link
                // inside it.
                if (item.outerHtml().contains("News for")) {
                    continue;
                }
                Elements elms = item.select("a[href]");

                for (Element elm : elms) {
                    String url = elm.attr("href");
                    Log.d(TAG, "searchWebSite: result: " + url);
                    if (url.startsWith("/url?q=")) {
                        // Drops the prefix and everything from the first '&': "/url?q=X&sa=U"
                        // becomes "X", with no percent-decoding.
                        String truncated = url.replace("/url?q=", "").replaceAll("&.*", "");
                        Log.d(TAG, "searchWebSite: result: " + truncated);
                        link = truncated;
                        break;
                    }
                }

                // The first matching link wins, so the outer loop stops too.
                if (link != null) {
                    break;
                }
            }

        } catch (IOException e) {
            Log.e(TAG, "searchWebSite: failed to search!", e);
        }

        return link;
    }
}
