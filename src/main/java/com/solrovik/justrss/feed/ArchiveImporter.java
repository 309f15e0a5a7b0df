/*
 * Reads an Atom document back into Entry objects with an XmlPullParser. getEntries scans for entry
 * start tags and hands the parser to getEntry. getEntry walks the entry's children and fills one
 * Entry through readBasicTag, readText and skip. The helpers stop on the end tag of the element
 * they consumed, so the caller's next call moves past it, which keeps every loop aligned with the
 * nesting. Entries with a blank title are dropped.
 */
package com.solrovik.justrss.feed;

import android.util.Log;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.util.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ArchiveImporter {

	public final String TAG = ArchiveImporter.class.getSimpleName();

	/**
	 * An exception thrown during the scan is logged and swallowed, so a malformed document returns
	 * the entries read before the failure. Errors from creating the factory or setting the input
	 * still propagate.
	 */
	public List<Entry> getEntries(String xml) throws XmlPullParserException {

		Log.d(TAG, "getEntries xml: " + xml);
		List<Entry> list = new ArrayList<>();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		// Namespace awareness makes getName return local names such as entry, even inside the Atom
		// default namespace.
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(xml));
		Entry entry;

		try {

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("entry")) {
						entry = getEntry(parser);
						if (entry != null)
							list.add(entry);
					}
				}

				eventType = parser.next();
			}

		} catch (Exception e) {
			Log.e(TAG, "getEntries: failed to parse xml!", e);
		}

		for(Entry e: list){
			Log.d(TAG, "getEntries: e: "+e);
		}
        return list;

	}

	/**
	 * The parser must be on an entry start tag. The loop ends on the first end tag seen at this
	 * level, which is the entry's own end tag, because each branch consumes its child through the
	 * child's end tag.
	 */
	public final Entry getEntry(XmlPullParser parser) throws IOException,
			XmlPullParserException {

		Entry entry = new Entry();
		String id = null, title = null, author = null, creator = null, summary = null, updated = null, published = null, subscriptionURL = null, subscription = null, content = null, name, rel;

		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

			name =parser.getName();
			name = name.trim();
			Log.d(TAG, "getEntry: name: "+name);

			switch (name) {
			case "id":

				id = readBasicTag(parser, "id");
				entry.id = id;

				break;
			case "title":

				title = readBasicTag(parser, "title");
				entry.title = title;

				break;

			case "link":
				parser.require(XmlPullParser.START_TAG, null, "link");
				// The flag must be read now, before the parser moves. Either branch below leaves
				// the parser on the link's end tag.
				boolean isEmptyElementTag = parser.isEmptyElementTag();

				rel = parser.getAttributeValue(null, "rel");
				if (rel != null) {

					// Only alternate links and enclosures typed image/jpeg are kept; other rel
					// values are ignored.
					if (rel.equals("alternate")) {
						String url = parser.getAttributeValue(null, "href");
						if (Utils.isNotBlankString(url)) {
							entry.link = url;
						}
					} else if (rel.equals("enclosure")) {
						String type = parser.getAttributeValue(null, "type");
						if ("image/jpeg".equals(type)) {
							String url = parser.getAttributeValue(null, "href");
							if (Utils.isNotBlankString(url)) {
								entry.thumbnail = url;
							}
						}
					}
				}

				if (rel != null) {
					if (rel.equals("alternate")) {

					}
				}
				if (isEmptyElementTag) {
					parser.next();

				} else {
					while (parser.nextTag() != XmlPullParser.END_TAG) {
					}
				}
				break;
			case "author":

				author = readText(parser, "author", "name");
				entry.author = author;

				break;

			case "contributor":

				creator = readText(parser, "contributor", "name");
				entry.creator = creator;

				break;

			case "summary":

				summary = readBasicTag(parser, "summary");
				entry.description = summary;
				break;

			case "updated":

				updated = readBasicTag(parser, "updated");
				// The Z in the pattern expects a numeric offset such as +0100, as ArchiveExporter
				// writes, and the parsed instant is stored as epoch milliseconds.
				try {
					String pattern = "yyyy-MM-dd'T'HH:mm:ssZ";

					DateFormat f = new SimpleDateFormat(pattern);
					Date d = f.parse(updated);
					long milliseconds = d.getTime();

					entry.updatedDate = milliseconds;
				
				} catch (Exception e) {
					// an unparseable date leaves the field unset
				}
			
				break;

			case "published":

				published = readBasicTag(parser, "published");
				try {
					String pattern = "yyyy-MM-dd'T'HH:mm:ssZ";

					DateFormat f = new SimpleDateFormat(pattern);
					Date d = f.parse(published);
					long milliseconds = d.getTime();

					entry.publishedDate = milliseconds;

				} catch (Exception e) {
					// an unparseable date leaves the field unset
				}
				
				break;

			case "source":

				parser.require(XmlPullParser.START_TAG, null, "source");
				// Inside source, id maps to the feed URL and title to the feed name; any other
				// child is skipped whole.
				while (parser.next() != XmlPullParser.END_TAG) {
					if (parser.getEventType() != XmlPullParser.START_TAG) {
						continue;
					}

					 name = parser.getName();
					if (name.equals("id")) {
						subscriptionURL = readText(parser);
						entry.subscriptionURL = subscriptionURL;
					} else if (name.equals("title")) {
						subscription = readText(parser);
						entry.subscription = subscription;
					} else {
						skip(parser);
					}
				}

				break;

			case "content":

				content = readBasicTag(parser, "content");

				entry.content = content;

				break;
			default:
				skip(parser);

			}

		}

		if (Utils.isBlankString(entry.title))
			entry = null;
		return entry;
	}

	/**
	 * The element must hold only text. An empty element such as <id></id> yields null, because
	 * readText then stops on the end tag and the second require passes.
	 */
	public final String readBasicTag(XmlPullParser parser, String tag)
			throws IOException, XmlPullParserException {

		parser.require(XmlPullParser.START_TAG, null, tag);

		String result = readText(parser);

		parser.require(XmlPullParser.END_TAG, null, tag);
		return result;
	}

	/**
	 * Advances one event. On text it returns that text and moves to the next tag, normally the
	 * element's end tag; otherwise it returns null and stays on the event reached.
	 */
	public final String readText(XmlPullParser parser) throws IOException,
			XmlPullParserException {

		String result = null;

		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return result;
	}

	/**
	 * Returns the text of the tag2 child inside tag1, the last one if tag2 repeats, or an empty
	 * string when there is none.
	 */
	public final String readText(XmlPullParser parser, String tag1, String tag2)
			throws XmlPullParserException, IOException {

		parser.require(XmlPullParser.START_TAG, null, tag1);

		String result = "";
		String tag;
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}

		    tag = parser.getName();
			if (tag.equals(tag2)) {

				result = readText(parser);

			} else {
				skip(parser);
			}

		}

		return result;
	}

	/**
	 * Consumes the current element and all its descendants by counting depth. For <a><b></b></a>
	 * starting on a: b raises depth to 2, its end drops it to 1, and the end of a reaches 0,
	 * leaving the parser there.
	 */
	public final void skip(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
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

}
