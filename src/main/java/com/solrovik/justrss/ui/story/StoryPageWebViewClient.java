/*
 * Handles the story WebView's page events for one entry. When a page finishes loading, it shows
 * the full-story button if the entry has a link and loads related stories from the view model's
 * ids. Link navigations from the page go to the fragment's openLink instead of loading in the
 * WebView.
 */
package com.solrovik.justrss.ui.story;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.util.Utils;

public class StoryPageWebViewClient extends WebViewClient {

    final StoryPageFragment outer;
    final Entry entry;
    final Button fullStoryBtn;

    public StoryPageWebViewClient(StoryPageFragment fragment, Entry entry, Button button) {
        this.outer = fragment;
        this.entry = entry;
        this.fullStoryBtn = button;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (Utils.isNotBlankString(entry.link))
            fullStoryBtn.setVisibility(View.VISIBLE);
        long[] relatedIds = outer.mStoryViewModel.mRelatedEntries;
        if (relatedIds != null && relatedIds.length > 0) {
            outer.loadTopicStories(outer.getView(), relatedIds);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        outer.openLink(url, "");
        // Returning true stops the WebView from loading the URL itself.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl() + "";
        outer.openLink(url, "");
        return true;
    }
}
