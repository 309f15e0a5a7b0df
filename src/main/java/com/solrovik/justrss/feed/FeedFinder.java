/*
 * Picks a feed link out of a page's HTML with regular expressions and returns it as a
 * Subscription. An Atom link tag is searched first, and an RSS one only when none is found; the
 * href and title come from that tag's attributes. A non-blank page title replaces the link title
 * as the name, and the description meta tag fills the dek.
 */
package com.solrovik.justrss.feed;

import android.util.Log;

import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

public class FeedFinder {

  /**
   * Group 1 captures the attributes of the matching link tag, and the type must appear exactly as
   * written, in double quotes.
   */
  public static final Pattern RSS_PATTERN = Pattern.compile("<link([^>]*type=\"application/rss\\+xml\"[^>]*)>");
  public static final Pattern ATOM_PATTERN= Pattern.compile("<link([^>]*type=\"application/atom\\+xml\"[^>]*)>");

  public static final Pattern HREF_PATTERN = Pattern.compile("href=\"(.*?)\"");
  public static final Pattern TITLE_PATTERN = Pattern.compile("title=\"(.*?)\"");

  public static final Pattern SITE_TITLE_PATTERN = Pattern.compile("<title>(.*?)</title>");
  public static final Pattern SITE_DEK_PATTERN = Pattern.compile("<meta[^>]*name=\"description\"[^>]*content=\"(.*?)\"[^>]*>");

  public static Subscription parse(final String html) {
    String url = null;
    String name = null;

    Matcher m= ATOM_PATTERN.matcher(html);
    // find(1) resets the matcher and searches from index 1 of the input.
    if(m.find(1)){
      Log.d("FeedFinder","parse: atom");
      String feedLink = m.group(1);
      Log.d("FeedFinder","parse: feedlink: "+feedLink);

      Matcher n = HREF_PATTERN.matcher(feedLink);

      if(n.find(1)){
        url = n.group(1);
        Log.d("FeedFinder","parse: url: "+url);
      }

      Matcher o = TITLE_PATTERN.matcher(feedLink);
      if(o.find(1)){
        name = StringEscapeUtils.unescapeHtml4(o.group(1));
        Log.d("FeedFinder","parse: name: "+name);
      }
    }else{
      Matcher p= RSS_PATTERN.matcher(html);
      Log.d("FeedFinder","parse: rss");

      if(p.find(1)){
      String feedLink = p.group(1);
        Log.d("FeedFinder","parse: feedlink: "+feedLink);

        Matcher n = HREF_PATTERN.matcher(feedLink);

        if(n.find(1)){
          url = n.group(1);
          Log.d("FeedFinder","parse: url: "+url);
        }

        Matcher o = TITLE_PATTERN.matcher(feedLink);
        if(o.find(1)){
          name = StringEscapeUtils.unescapeHtml4(o.group(1));
          Log.d("FeedFinder","parse: name: "+name);
        }
      }
    }

    String siteTitle = null;
    m = SITE_TITLE_PATTERN.matcher(html);
    if(m.find(1)){
      siteTitle = StringEscapeUtils.unescapeHtml4(m.group(1));
      if(Utils.isNotBlankString(siteTitle)){
        name = siteTitle;
      }
      Log.d("FeedFinder","parse: siteTitle: "+siteTitle);
    }

    String siteDek = null;
    m = SITE_DEK_PATTERN.matcher(html);
    // The name attribute must come before content inside the meta tag for it to match.
    if(m.find(1)){
      siteDek = StringEscapeUtils.unescapeHtml4(m.group(1));
      Log.d("FeedFinder","parse: siteDek: "+siteDek);
    }


// Without a non-blank href the page yields null even when titles were found. The href is stored as
// written, without resolving it against the page address.
if(Utils.isNotBlankString(url)){

  Subscription subscription = new Subscription();

  subscription.url = url;
  subscription.name = name;
  subscription.siteTitle = siteTitle;
  subscription.siteDek = siteDek;

return subscription;
}
  return null;
  }
}
