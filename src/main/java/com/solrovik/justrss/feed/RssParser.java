/*
 * Turns feed XML in RSS, Atom or RDF form into a Subscription holding site metadata and a list of
 * Entry objects, one per titled item. parse(String) builds its own pull parser, while
 * getSubscription works on a parser the caller has already placed on the root start tag. Both try
 * RSS, then Atom, then RDF, and move to the next format only when the previous one yielded
 * nothing. The Feed implementations map each entry part to an element name for their format, and
 * readEntry reads those parts through readTag's numeric type codes. On success, the read helpers
 * start on a start tag and return with the parser on an end tag, so the calling loop's next()
 * moves on to the following sibling.
 */
package com.solrovik.justrss.feed;

import android.text.format.Time;
import android.util.Log;
import android.util.Xml;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.util.Utils;

import java.time.Instant;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RssParser {
  /**
   * Matches both a raw "<img" and an entity-escaped "&lt;img", so it works on markup that arrives
   * decoded or still escaped. Group 3 is the src value between the quotes, matched lazily so it
   * stops at the first closing quote. In the escaped form there is no literal '>', so [^>]* can
   * run on past the end of the tag.
   */
  public static final Pattern THUMBNAIL_PATTERN =
      Pattern.compile("(<|&lt;)img[^>]*src=(\"|')(.*?)(\"|')", Pattern.CASE_INSENSITIVE);

  /**
   * Reads an RFC 3339 timestamp through android.text.format.Time and returns epoch milliseconds.
   * Any exception, including one from null or malformed input, yields 0, which readEntry treats as
   * "not parsed".
   */
  public static long parse3339(String time) {
    try {
      Time t = new Time();
      t.parse3339(time);
      return t.toMillis(false);
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Parses RFC 822 style dates with a textual zone. Locale.US keeps English day and month names
   * parseable whatever the device locale is. A new formatter is built on each call, and failure
   * returns 0.
   */
  public static long parseEEEdMMMyyyyHHmmsszzz(String time) {
    try {
      SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
      return sdf.parse(time).getTime();
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Returns null when the root is none of rss, feed or rdf:RDF, or when every attempt throws. A
   * failure inside one attempt throws out of that whole attempt and discards any fields it had
   * already read.
   */
  public final Subscription getSubscription(XmlPullParser parser) {
    Subscription sub = null;
    try {
      // If the root is not rss, this throws before the parser moves, so the Atom attempt below can
      // test the same root start tag.
      parser.require(XmlPullParser.START_TAG, null, "rss");
      String siteTitle = null;
      String siteDescription = null;
      String tagline = null;
      String siteUrl = null;
      // Walks forward to the channel start tag. nextTag throws on non-whitespace text, and the
      // catch steps past such an event with next() so the scan can continue.
      while (!parser.getName().equalsIgnoreCase("channel")) {
        try {
          Log.d("RssParser", "getSubscription: parser name: " + parser.getName());
          parser.nextTag();
        } catch (Exception e) {
          Log.d("RssParser", "getSubscription: skip to next tag!");
          parser.next();
        }
      }

      parser.require(XmlPullParser.START_TAG, null, "channel");
      // Each child is fully consumed by a read helper or by skip(), so the first END_TAG this loop
      // sees is the channel's own closing tag.
      while (parser.next() != XmlPullParser.END_TAG) {
        if (parser.getEventType() != XmlPullParser.START_TAG) continue;
        String tag = parser.getName();
        if (tag.equalsIgnoreCase("title")) {
          siteTitle = readBasicTag(parser, "title");
        } else if (tag.equalsIgnoreCase("subtitle")) {
          tagline = readBasicTag(parser, "subtitle");
        } else if (tag.equalsIgnoreCase("description")) {
          // A description that cannot be read is dropped silently, and the subtitle can still fill
          // siteDek.
          try {
            siteDescription = readBasicTag(parser, "description");
          } catch (Exception ex) {
          }
        } else if (tag.equalsIgnoreCase("link")) {
          // Every link child overwrites siteUrl, so the last readable link in the channel wins.
          try {
            siteUrl = readSiteLink(parser);
          } catch (Exception e) {
            Log.e("RssParser", "getSubscription: failed to get site link!", e);
          }
        } else {
          skip(parser);
        }
      }
      sub = new Subscription();
      sub.siteTitle = siteTitle;
      // Prefers a non-blank description and falls back to the subtitle. The subtitle may itself be
      // null.
      if (Utils.isBlankString(siteDescription)) {
        sub.siteDek = tagline;
      } else {
        sub.siteDek = siteDescription;
      }
      sub.siteUrl = siteUrl;
    } catch (Exception e) {
      Log.e("RssParser", "readFeed: failed to parse as rss feed!");
    }

    if (sub == null) {
      try {
        // Atom feeds have no channel wrapper, so site fields are read from the direct children of
        // feed. Atom's summary takes the place of RSS description.
        parser.require(XmlPullParser.START_TAG, null, "feed");
        String siteTitle = null;
        String siteDescription = null;
        String tagline = null;
        String siteUrl = null;
        while (parser.next() != XmlPullParser.END_TAG) {
          if (parser.getEventType() != XmlPullParser.START_TAG) continue;
          String tag = parser.getName().trim();
          if (tag.equalsIgnoreCase("title")) {
            siteTitle = readBasicTag(parser, "title");
          } else if (tag.equalsIgnoreCase("subtitle")) {
            tagline = readBasicTag(parser, "subtitle");
          } else if (tag.equalsIgnoreCase("summary")) {
            try {
              siteDescription = readBasicTag(parser, "summary");
            } catch (Exception ex) {
            }
          } else if (tag.equalsIgnoreCase("link")) {
            try {
              siteUrl = readSiteLink(parser);
            } catch (Exception e) {
              Log.e("RssParser", "getSubscription: failed to get site link!", e);
            }
          } else {
            skip(parser);
          }
        }
        sub = new Subscription();
        sub.siteTitle = siteTitle;
        if (Utils.isBlankString(siteDescription)) {
          sub.siteDek = tagline;
        } else {
          sub.siteDek = siteDescription;
        }
        sub.siteUrl = siteUrl;
      } catch (Exception e) {
        Log.e("RssParser", "readFeed: failed to parse as atom feed!");
      }
    }

    if (sub == null) {
      try {
        // RDF has the same channel layout as RSS, but its root element is rdf:RDF, matched here by
        // its prefixed name.
        parser.require(XmlPullParser.START_TAG, null, "rdf:RDF");
        String siteTitle = null;
        String siteDescription = null;
        String tagline = null;
        String siteUrl = null;
        while (!parser.getName().equalsIgnoreCase("channel")) {
          try {
            Log.d("RssParser", "getSubscription: parser name: " + parser.getName());
            parser.nextTag();
          } catch (Exception e) {
            Log.d("RssParser", "getSubscription: skip to next tag!");
            parser.next();
          }
        }

        parser.require(XmlPullParser.START_TAG, null, "channel");
        while (parser.next() != XmlPullParser.END_TAG) {
          if (parser.getEventType() != XmlPullParser.START_TAG) continue;
          String tag = parser.getName();
          if (tag.equalsIgnoreCase("title")) {
            siteTitle = readBasicTag(parser, "title");
          } else if (tag.equalsIgnoreCase("subtitle")) {
            tagline = readBasicTag(parser, "subtitle");
          } else if (tag.equalsIgnoreCase("description")) {
            try {
              siteDescription = readBasicTag(parser, "description");
            } catch (Exception ex) {
            }
          } else if (tag.equalsIgnoreCase("link")) {
            try {
              siteUrl = readSiteLink(parser);
            } catch (Exception e) {
              Log.e("RssParser", "getSubscription: failed to get site link!", e);
            }
          } else {
            skip(parser);
          }
        }
        sub = new Subscription();
        sub.siteTitle = siteTitle;
        if (Utils.isBlankString(siteDescription)) {
          sub.siteDek = tagline;
        } else {
          sub.siteDek = siteDescription;
        }
        sub.siteUrl = siteUrl;
      } catch (Exception e) {
        Log.e("RssParser", "readFeed: failed to parse as rdf feed", e);
      }
    }
    return sub;
  }

  /**
   * Builds a pull parser over the string and returns the entries of the first format that yields
   * any. If none does, it returns an empty list rather than throwing. An exception while reading
   * items stops that format's loop, but the entries already collected are kept.
   */
  public List<Entry> parse(String xml)
      throws org.xmlpull.v1.XmlPullParserException, java.io.IOException, java.text.ParseException {
    XmlPullParser parser = Xml.newPullParser();
    // With namespace processing off, prefixed names such as media:group, dc:date and
    // content:encoded arrive as literal strings, and the Feed name tables rely on this.
    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
    parser.setInput(new StringReader(xml));
    // Positions the parser on the root element, which each format attempt below checks with
    // require.
    parser.nextTag();

    List<Entry> entries = new ArrayList<>();
    Feed rssFeed = new RssFeed();

    // Set by a channel image element and passed to every later item. Items that appear before the
    // image get a null icon.
    String icon = null;
    try {
      parser.require(XmlPullParser.START_TAG, null, rssFeed.getFeed());
      while (!parser.getName().equalsIgnoreCase("channel")) {
        try {
          parser.nextTag();
        } catch (Exception e) {
          Log.d("RssParser", "readFeed: skip to next tag!");
          parser.next();
        }
      }

      parser.require(XmlPullParser.START_TAG, null, "channel");
      // Counts non-tag events to bound the channel scan
      int count = 0;
      // Once 10000 non-tag events have been counted, the loop ends and no further items are read.
      while (parser.next() != XmlPullParser.END_TAG && count < 10000) {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
          count++;
          continue;
        }
        String name = parser.getName();

        if (name.equals("item")) {
          Entry entry = readEntry(parser, rssFeed, icon);
          if (entry != null) {
            entries.add(entry);
          }
        } else if (name.equals("image")) {
          // Takes the text of the url child of the channel image. readText returns "" when the
          // image has no url child.
          icon = readText(parser, "image", "url");
        } else {
          skip(parser);
        }
      }
    } catch (Exception e) {
      Log.e("RssParser", "readFeed: failed to parse as rss feed");
    }

    // Atom is tried only when RSS produced no entries. That includes an RSS feed whose items all
    // lacked titles, in which case the require below fails and only a log line results.
    if (entries.isEmpty()) {
      Feed atomFeed = new AtomFeed();
      try {
        parser.require(XmlPullParser.START_TAG, null, atomFeed.getFeed());
        while (parser.next() != XmlPullParser.END_TAG) {
          if (parser.getEventType() != XmlPullParser.START_TAG) {
            continue;
          }
          String name = parser.getName();
          // Starts by looking for the entry tag
          if (name.equals("entry")) {
            Entry entry = readEntry(parser, atomFeed, null);
            if (entry != null) {
              entries.add(entry);
            }
          } else {
            skip(parser);
          }
        }
      } catch (Exception e) {
        Log.e("RssParser", "readFeed: failed to parse as atom feed");
      }
    }

    if (entries.isEmpty()) {
      Feed rdfFeed = new RdfFeed();
      try {
        // In RDF, items are direct children of rdf:RDF rather than of the channel. The channel
        // element itself falls to skip().
        parser.require(XmlPullParser.START_TAG, null, rdfFeed.getFeed());
        while (parser.next() != XmlPullParser.END_TAG) {
          if (parser.getEventType() != XmlPullParser.START_TAG) {
            continue;
          }
          String name = parser.getName();
          // Starts by looking for the entry tag
          if (name.equals("item")) {
            Entry entry = readEntry(parser, rdfFeed, null);
            if (entry != null) {
              entries.add(entry);
            }
          } else {
            skip(parser);
          }
        }
      } catch (Exception e) {
        Log.e("RssParser", "readFeed: failed to parse as rdf feed");
      }
    }

    return entries;
  }

  /**
   * Returns the element's text only when it holds a single text node. An empty element such as a
   * self-closed title returns null: readText finds an END_TAG, and the end-tag check then passes.
   */
  public final String readBasicTag(XmlPullParser parser, String tagName)
      throws IOException, XmlPullParserException {
    try {
      parser.require(XmlPullParser.START_TAG, null, tagName);
      String text = readText(parser);
      parser.require(XmlPullParser.END_TAG, null, tagName);
      return text;
    } catch (Exception e) {
      Log.e("RssParser", "readBasicTag: failed to parse basic tag!");
      String message = e.getMessage();
      // Mixed content makes the end-tag check fail. For example, with description holding "text"
      // followed by a b element, readText stops on the b start tag. The loop then advances to the
      // closing description tag so the caller's loop stays in step. This recovery depends on the
      // wording of the parser's exception message.
      if (Utils.isNotBlankString(message) && message.contains("expected: END_TAG")) {
        while (parser.next() != XmlPullParser.END_TAG || !tagName.equals(parser.getName())) {}
      }
      return null;
    }
  }

  /**
   * Reads one item or entry element into an Entry and returns null when no title can be found.
   * Parts are matched against the Feed's element names, and dates, thumbnails and ids then pass
   * through fallback chains.
   */
  public final Entry readEntry(XmlPullParser parser, Feed feed, String icon)
      throws XmlPullParserException, java.io.IOException, java.text.ParseException {
    parser.require(XmlPullParser.START_TAG, null, feed.getEntry());
    String id = null;
    String title = null;
    String link = null;
    long publishedDate = 0;
    String content = null;
    String description = null;
    String author = null;
    String creator = null;
    String thumbnail = null;
    String media = null;
    String enclosure = null;
    String image = null;

    MediaGroup mediaGroup = null;
    while (parser.next() != XmlPullParser.END_TAG) {
      if (parser.getEventType() != XmlPullParser.START_TAG) {
        continue;
      }
      String name = parser.getName().trim();
      // The first matching branch wins. A null name from the Feed, such as RSS getUpdatedDate or
      // Atom getCreator, never equals a tag, so that branch is unreachable for that format.
      if (name.equals(feed.getId())) {
        id = readTag(parser, 1, feed);
      } else if (name.equals(feed.getTitle())) {
        title = readTag(parser, 2, feed);
        if (Utils.isNotBlankString(title)) {
          title = StringEscapeUtils.unescapeHtml4(title).trim();
        }
      } else if (name.equals(feed.getLink())) {
        // A null from readTag does not erase a link read earlier in the same entry.
        String tmp = readTag(parser, 4, feed);
        if (tmp != null) {
          link = tmp;
        }
      } else if (name.equals(feed.getPublishedDate())) {
        String time = readTag(parser, 3, feed);
        // RSS dates are tried as a two-digit-day RFC 822 form, then a one-digit-day form, then the
        // same form without its zone, and finally as an ISO-8601 instant. Each step runs only
        // while the result is still 0 or below.
        if (feed.getFeed().equals("rss")) {
          publishedDate = parseEEEdMMMyyyyHHmmsszzz(time);
          if (publishedDate <= 0) {
            publishedDate = 0L;
            try {
              SimpleDateFormat sdf =
                  new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.US);
              publishedDate = sdf.parse(time).getTime();
            } catch (Exception e) {
            }
          }

          if (publishedDate <= 0) {
            publishedDate = 0L;
            try {
              // Strips a trailing space plus non-digit token, such as an unrecognised zone name,
              // and parses the rest in the device's default time zone.
              String fTime = time.replaceFirst("\\s[^\\d]+$", "");
              SimpleDateFormat sdf =
                  new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.US);
              publishedDate = sdf.parse(fTime).getTime();
            } catch (Exception e) {
            }
          }

          if (publishedDate <= 0) {
            try {
              // Instant.parse accepts only the ISO-8601 UTC form ending in Z.
              publishedDate = Date.from(Instant.parse(time)).getTime();
            } catch (Exception e) {
              publishedDate = 0;
            }
          }
        } else {
          // Atom and RDF both take this path, because only RssFeed reports "rss". RFC 3339 is
          // tried first, then RFC 822 with a numeric offset, then an ISO instant.
          publishedDate = parse3339(time);
          if (publishedDate <= 0) {
            publishedDate = 0L;
            try {
              SimpleDateFormat sdf =
                  new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
              publishedDate = sdf.parse(time).getTime();
            } catch (Exception e) {
            }
          }

          if (publishedDate <= 0) {
            try {
              publishedDate = Date.from(Instant.parse(time)).getTime();
            } catch (Exception e) {
              publishedDate = 0;
            }
          }
        }
      } else if (name.equals(feed.getUpdatedDate())) {
        String tmp = readTag(parser, 9, feed);
        if (feed.getFeed().equals("rss")) {
          publishedDate = parseEEEdMMMyyyyHHmmsszzz(tmp);
        } else {
          publishedDate = parse3339(tmp);
        }
      } else if (name.equals(feed.getCreatedDate())) {
        String time = readTag(parser, 10, feed);
        if (feed.getFeed().equals("rss")) {
          publishedDate = parseEEEdMMMyyyyHHmmsszzz(time);
          if (publishedDate <= 0) {
            publishedDate = 0L;
            try {
              // XXX accepts an ISO offset such as +02:00 or Z after the seconds.
              SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
              publishedDate = sdf.parse(time).getTime();
            } catch (Exception e) {
            }
          }

          if (publishedDate <= 0) {
            try {
              String rTime = time.replaceFirst("-//d//d://d//d$", "");
              SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
              publishedDate = sdf.parse(rTime).getTime();
            } catch (Exception e) {
              publishedDate = 0;
            }
          }
        } else {
          publishedDate = parse3339(time);
        }
      } else if (name.equals(feed.getContent())) {
        content = readTag(parser, 5, feed);
      } else if (name.equals(feed.getAuthor())) {
        author = readTag(parser, 6, feed);
        if (Utils.isNotBlankString(author)) {
          author = StringEscapeUtils.unescapeHtml4(author);
        }
      } else if (name.equals(feed.getCreator())) {
        creator = readTag(parser, 8, feed);
        if (Utils.isNotBlankString(creator)) {
          creator = StringEscapeUtils.unescapeHtml4(creator);
        }
      } else if (name.equals(feed.getDescription())) {
        description = readTag(parser, 7, feed);
      } else if (name.equals(feed.getThumbnail())) {
        thumbnail = readTag(parser, 11, feed);
      } else if (name.equals(feed.getMediaImage())) {
        media = readTag(parser, 12, feed);
      } else if (name.equals(feed.getEnclosure())) {
        enclosure = readTag(parser, 13, feed);
      } else if (name.equals(feed.getImage())) {
        image = readTag(parser, 14, feed);
      } else if (name.equals("media:group")) {
        try {
          mediaGroup = readMediaGroup(parser);
        } catch (Exception e) {
          Log.e("RssParser", "readMediaGroup: failed to parse media:group!", e);
          mediaGroup = null;
        }
      } else {
        skip(parser);
      }
    }

    // For Atom, an img found in content or description replaces a media thumbnail. For RSS and
    // RDF, this step runs only when no media thumbnail was found.
    if (thumbnail == null || feed.getFeed().equals("feed")) {
      String temp = null;
      if (Utils.isNotBlankString(content)) {
        temp = readThumbnail(content);
      }
      if (temp == null && Utils.isNotBlankString(description)) {
        temp = readThumbnail(description);
      }

      if (temp != null) {
        thumbnail = temp;
      }
    }

    // Later fallbacks apply only while the thumbnail is still blank. The order is media content,
    // then an image enclosure, then an image element.
    if (Utils.isBlankString(thumbnail) && Utils.isNotBlankString(media)) {
      thumbnail = media;
    }

    if (Utils.isBlankString(thumbnail) && Utils.isNotBlankString(enclosure)) {
      thumbnail = enclosure;
    }

    if (Utils.isBlankString(thumbnail) && Utils.isNotBlankString(image)) {
      thumbnail = image;
    }

    // Entries without an id or guid use their link as the id.
    if (Utils.isBlankString(id)) {
      id = link;
    }

    // The media group only fills title, description and thumbnail that are still blank after the
    // entry's own tags.
    if (mediaGroup != null) {
      if (Utils.isBlankString(title) && Utils.isNotBlankString(mediaGroup.title)) {
        title = mediaGroup.title;
      }

      if (Utils.isBlankString(description)
          && Utils.isNotBlankString(mediaGroup.description)) {
        description = mediaGroup.description;
      }

      if (Utils.isBlankString(thumbnail)
          && Utils.isNotBlankString(mediaGroup.thumbnail)) {
        thumbnail = mediaGroup.thumbnail;
      }
    }

    // Entries without a title are dropped, and the parse loops skip null results.
    if (Utils.isBlankString(title)) {
      return null;
    }
    long currentTimestamp = new Date().getTime();
    return new Entry(id, title, thumbnail, link, publishedDate, 0L, 0L, author, content,
        description, creator, icon, currentTimestamp);
  }

  // Returns null when the group holds none of title, content, thumbnail or description
  private MediaGroup readMediaGroup(XmlPullParser parser)
      throws IOException, XmlPullParserException {
    // Children are read with nextTag, which throws if non-whitespace text sits between them.
    // readEntry catches that and drops the group.
    parser.require(XmlPullParser.START_TAG, null, "media:group");
    String title = null;
    String content = null;
    String thumbnail = null;
    String description = null;
    while (parser.nextTag() != XmlPullParser.END_TAG) {
      String name = parser.getName();
      if (name.equals("media:title")) {
        title = readBasicTag(parser, "media:title");
      } else if (name.equals("media:thumbnail")) {
        // The thumbnail comes from the url attribute, and next() moves to the element's end tag.
        thumbnail = parser.getAttributeValue(null, "url");
        parser.next();
      } else if (name.equals("media:content")) {
        content = readBasicTag(parser, "media:content");
      } else if (name.equals("media:description")) {
        description = readBasicTag(parser, "media:description");
      } else {
        skip(parser);
      }
    }
    if (title != null || thumbnail != null || content != null || description != null) {
      return new MediaGroup(title, content, thumbnail, description);
    }
    return null;
  }

  /**
   * Handles both link styles: an empty element takes its href attribute, as Atom does, and a text
   * element takes its text, as RSS does. Any other rel is not checked here.
   */
  public final String readSiteLink(XmlPullParser parser) throws java.io.IOException,
      org.xmlpull.v1.XmlPullParserException {
    parser.require(XmlPullParser.START_TAG, null, "link");
    String link = null;
    if (parser.isEmptyElementTag()) {
      link = parser.getAttributeValue(null, "href");
      parser.next();
    } else {
      link = readText(parser);
      parser.require(XmlPullParser.END_TAG, null, "link");
    }
    return link;
  }

  // type selects the entry tag to read, as numbered by readEntry
  public final String readTag(XmlPullParser parser, int type, Feed feed)
      throws IOException, XmlPullParserException {
    // Each case must return with the parser on an end tag so readEntry's loop continues. An
    // unknown code throws IllegalArgumentException.
    switch (type) {
      case 1:
        return readBasicTag(parser, feed.getId());
      case 2:
        return readBasicTag(parser, feed.getTitle());
      case 3:
        return readBasicTag(parser, feed.getPublishedDate());
      case 4:
        if (feed.getFeed().equals("rss")) {
          return readBasicTag(parser, feed.getLink());
        } else if (feed instanceof RdfFeed) {
          return readBasicTag(parser, feed.getLink());
        } else {
          // Atom links come from the href attribute of an alternate link or one without rel. Other
          // links yield null, and readEntry keeps the last non-null link.
          parser.require(XmlPullParser.START_TAG, null, "link");
          String link = null;
          boolean isEmpty = parser.isEmptyElementTag();
          String rel = parser.getAttributeValue(null, "rel");
          if (rel == null || rel.equals("alternate")) {
            link = parser.getAttributeValue(null, "href");
          } else {
            link = null;
          }

          if (isEmpty) {
            parser.next();
          } else {
            while (parser.nextTag() != XmlPullParser.END_TAG) {}
          }
          return link;
        }
      case 5:
        return readBasicTag(parser, feed.getContent());
      case 8:
        // RDF creators have any tag-like text removed. Entities are already decoded by the parser,
        // so an escaped b element around a name leaves just the name.
        if (feed instanceof RdfFeed) {
          String creator = readBasicTag(parser, feed.getCreator());
          return creator != null ? creator.replaceAll("<[^>]*>", "") : null;
        }
        return readBasicTag(parser, feed.getCreator());
      case 6:
        // Atom reads the author from its nested name child, RSS and RDF from its text. Returns ""
        // rather than null when none is found.
        if (!(feed instanceof AtomFeed)) {
          // RSS and RDF use the author element's own text.
          String authorText = readBasicTag(parser, feed.getAuthor());
          return authorText != null ? authorText : "";
        }
        return readText(parser, feed.getAuthor(), feed.getAuthorName());
      case 7:
        return readBasicTag(parser, feed.getDescription());
      case 9:
        return readBasicTag(parser, feed.getUpdatedDate());
      case 10:
        return readBasicTag(parser, feed.getCreatedDate());
      case 11:
        // Reads the URL attribute named by getThumbnailUrl, then calls nextTag until it reaches an
        // end tag.
        parser.require(XmlPullParser.START_TAG, null, feed.getThumbnail());
        String thumbnail = parser.getAttributeValue(null, feed.getThumbnailUrl());
        while (parser.nextTag() != XmlPullParser.END_TAG) {}
        return thumbnail;
      case 12:
        parser.require(XmlPullParser.START_TAG, null, feed.getMediaImage());
        // A media:content element counts as an image when medium="image". Otherwise its url must
        // end in png or jpg, contain ".png?" or ".jpg?", or contain "image". So a url ending
        // ".jpeg" with no "image" in it gives null. The endsWith checks are case-sensitive.
        String medium = parser.getAttributeValue(null, "medium");
        String image = null;
        if (Utils.isNotBlankString(medium) && medium.equalsIgnoreCase("image")) {
          image = parser.getAttributeValue(null, "url");
        } else {
          String tmpMedia = parser.getAttributeValue(null, "url");
          if (Utils.isNotBlankString(tmpMedia)
              && (tmpMedia.endsWith("png")
                  || tmpMedia.endsWith("jpg")
                  || tmpMedia.contains(".png?")
                  || tmpMedia.contains(".jpg?")
                  || tmpMedia.contains("image"))) {
            image = tmpMedia;
          }
        }
        skip(parser);
        return image;
      case 13:
        // Only png, jpeg and gif enclosure types yield a url, compared case-insensitively. An
        // audio or video enclosure returns null. skip() consumes the element either way.
        parser.require(XmlPullParser.START_TAG, null, feed.getEnclosure());
        String enclosureUrl = null;
        String type2 = parser.getAttributeValue(null, "type");
        if (Utils.isNotBlankString(type2)
            && (type2.equalsIgnoreCase("image/png")
                || type2.equalsIgnoreCase("image/jpeg")
                || type2.equalsIgnoreCase("image/gif"))) {
          enclosureUrl = parser.getAttributeValue(null, "url");
        }
        skip(parser);
        return enclosureUrl;
      case 14:
        // Plain text inside the image element is used as the URL.
        String url = null;
        try {
          parser.require(XmlPullParser.START_TAG, null, feed.getImage());
          String text = readText(parser);
          parser.require(XmlPullParser.END_TAG, null, feed.getImage());
          url = text;
        } catch (Exception e) {
          Log.e("RssParser", "readImage: failed to parse basic tag!");
          String msg = e.getMessage();
          if (Utils.isNotBlankString(msg) && msg.contains("expected: END_TAG")) {
            // When image has child elements, the parser walks forward to the closing image tag. On
            // any event whose name is url, including its end tag, readText is called.
            while (!(parser.getEventType() == XmlPullParser.END_TAG)
                || !feed.getImage().equals(parser.getName())) {
              if ("url".equals(parser.getName())) {
                url = readText(parser);
              }
              parser.next();
            }
          }
        }
        return url;
      default:
        throw new IllegalArgumentException("Unknown tag type: " + type);
    }
  }

  /**
   * Returns the next event's text only if it is TEXT, then moves to the following tag. Otherwise
   * it returns null with the parser on that non-text event.
   */
  public final String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
    String result = null;
    if (parser.next() == XmlPullParser.TEXT) {
      result = parser.getText();
      parser.nextTag();
    }
    return result;
  }

  /**
   * Returns the src of the first img found in HTML content, or null if none is found. The match
   * can be on raw markup or on entity-escaped markup.
   */
  public final String readThumbnail(String content) {
    String image = null;
    Matcher m = THUMBNAIL_PATTERN.matcher(content);
    try {
      if (m.find(0)) {
        String url = m.group(3);
        // Protocol-relative URLs get an http: scheme
        if (!StringUtils.isBlank(url) && !url.contains("http") && url.startsWith("//")) {
          url = "http:" + url;
        }
        image = url;
      }
    } catch (Exception e) {
    }
    return image;
  }

  /**
   * Consumes the current element and all its descendants, ending on its closing tag. It must be
   * called on a START_TAG, or it throws IllegalStateException.
   */
  public final void skip(XmlPullParser parser)
      throws org.xmlpull.v1.XmlPullParserException, java.io.IOException {
    if (parser.getEventType() != XmlPullParser.START_TAG) {
      throw new IllegalStateException();
    }
    // For a sequence a, b, end-b, end-a, depth goes 1→2→1→0, and the loop stops on the end tag of
    // a.
    int depth = 1;
    while (depth != 0) {
      switch (parser.next()) {
        case XmlPullParser.END_TAG:
          depth--;
          break;
        case XmlPullParser.START_TAG:
          depth++;
          break;
      }
    }
  }

  /**
   * Returns the text of the last direct child named tag inside blockTag. It returns "" when no
   * such child exists and skips every other child.
   */
  public final String readText(XmlPullParser parser, String blockTag, String tag)
      throws org.xmlpull.v1.XmlPullParserException, java.io.IOException {
    String title = "";
    parser.require(XmlPullParser.START_TAG, null, blockTag);
    while (parser.next() != XmlPullParser.END_TAG) {
      if (parser.getEventType() != XmlPullParser.START_TAG) {
        continue;
      }
      String name = parser.getName();
      if (name.equals(tag)) {
        title = readText(parser);
      } else {
        skip(parser);
      }
    }
    return title;
  }

  /**
   * Element names for Atom. Entries are entry elements under the feed root, and the author's name
   * comes from a nested name child.
   */
  public class AtomFeed implements Feed {
    @Override
    public String getEnclosure() {
      return "enclosure";
    }

    @Override
    public String getMediaImage() {
      return "media:content";
    }

    @Override
    public String getFeed() {
      return "feed";
    }

    @Override
    public String getEntry() {
      return "entry";
    }

    @Override
    public String getId() {
      return "id";
    }

    @Override
    public String getTitle() {
      return "title";
    }

    @Override
    public String getLink() {
      return "link";
    }

    @Override
    public String getPublishedDate() {
      return "published";
    }

    @Override
    public String getUpdatedDate() {
      return "updated";
    }

    @Override
    public String getContent() {
      return "content";
    }

    @Override
    public String getAuthor() {
      return "author";
    }

    @Override
    public String getAuthorName() {
      return "name";
    }

    @Override
    public String getDescription() {
      return "summary";
    }

    @Override
    public String getThumbnail() {
      return "media:thumbnail";
    }

    @Override
    public String getThumbnailUrl() {
      return "url";
    }

    @Override
    public String getCreatedDate() {
      return "created";
    }

    /**
     * Null makes readEntry's creator branch unreachable for Atom.
     */
    @Override
    public String getCreator() {
      return null;
    }

    public String getImage() {
      return "image";
    }
  }

  /**
   * Element names for RDF. They match RssFeed except for the root name. readTag tells the two
   * apart with instanceof RdfFeed, and readEntry uses getFeed().
   */
  public class RdfFeed implements Feed {
    @Override
    public String getFeed() {
      return "rdf:RDF";
    }

    @Override
    public String getEnclosure() {
      return "enclosure";
    }

    @Override
    public String getMediaImage() {
      return "media:content";
    }

    @Override
    public String getEntry() {
      return "item";
    }

    @Override
    public String getId() {
      return "guid";
    }

    @Override
    public String getTitle() {
      return "title";
    }

    @Override
    public String getLink() {
      return "link";
    }

    @Override
    public String getPublishedDate() {
      return "pubDate";
    }

    /**
     * Null means an updated element is never matched for RDF items.
     */
    @Override
    public String getUpdatedDate() {
      return null;
    }

    @Override
    public String getContent() {
      return "content:encoded";
    }

    @Override
    public String getAuthor() {
      return "author";
    }

    @Override
    public String getAuthorName() {
      return "name";
    }

    @Override
    public String getDescription() {
      return "description";
    }

    @Override
    public String getCreatedDate() {
      return "dc:date";
    }

    @Override
    public String getCreator() {
      return "dc:creator";
    }

    @Override
    public String getThumbnail() {
      return "media:thumbnail";
    }

    @Override
    public String getThumbnailUrl() {
      return "url";
    }

    public String getImage() {
      return "image";
    }
  }

  /**
   * Element names for RSS 2.0. readEntry and readTag select RSS-only date and link handling by
   * comparing getFeed() with "rss".
   */
  public class RssFeed implements Feed {
    @Override
    public String getFeed() {
      return "rss";
    }

    @Override
    public String getEnclosure() {
      return "enclosure";
    }

    @Override
    public String getMediaImage() {
      return "media:content";
    }

    @Override
    public String getEntry() {
      return "item";
    }

    @Override
    public String getId() {
      return "guid";
    }

    @Override
    public String getTitle() {
      return "title";
    }

    @Override
    public String getLink() {
      return "link";
    }

    @Override
    public String getPublishedDate() {
      return "pubDate";
    }

    @Override
    public String getUpdatedDate() {
      return null;
    }

    @Override
    public String getContent() {
      return "content:encoded";
    }

    @Override
    public String getAuthor() {
      return "author";
    }

    @Override
    public String getAuthorName() {
      return "name";
    }

    @Override
    public String getDescription() {
      return "description";
    }

    @Override
    public String getCreatedDate() {
      return "dc:date";
    }

    @Override
    public String getCreator() {
      return "dc:creator";
    }

    @Override
    public String getThumbnail() {
      return "media:thumbnail";
    }

    @Override
    public String getThumbnailUrl() {
      return "url";
    }

    public String getImage() {
      return "image";
    }
  }

  /**
   * Maps each logical entry part to the raw element name a format uses, with prefixes kept. A null
   * return means the format has no such element.
   */
  public interface Feed {
    String getFeed();

    String getEntry();

    String getEnclosure();

    String getMediaImage();

    String getThumbnailUrl();

    String getImage();

    String getId();

    String getTitle();

    String getLink();

    String getCreator();

    String getPublishedDate();

    String getUpdatedDate();

    String getContent();

    String getAuthor();

    String getAuthorName();

    String getDescription();

    String getThumbnail();

    String getCreatedDate();
  }

  /**
   * Holds media:group values that readEntry uses only to fill a title, description or thumbnail
   * that is still blank.
   */
  public class MediaGroup {

    public String title;
    public String thumbnail;
    public String description;

    public MediaGroup(String title, String content, String thumbnail, String description) {
      this.title = title;
      this.thumbnail = thumbnail;
      this.description = description;
    }
  }
}
