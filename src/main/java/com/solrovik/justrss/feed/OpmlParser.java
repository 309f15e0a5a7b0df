/*
 * Turns an OPML document into a flat list of feed subscriptions. getSubscriptions scans for
 * outline start tags and passes each one to parseSubscription, which classifies it with
 * getSubscription. An rss outline with an xmlUrl becomes a feed. Any other outline with a title or
 * text becomes a label, whose nested feed outlines are collected and tagged with its name. Labels
 * themselves are never returned.
 */
package com.solrovik.justrss.feed;

import android.util.Log;

import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.model.SubscriptionType;
import com.solrovik.justrss.util.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OpmlParser {

	/**
	 * Reads the attributes of the outline the parser is on, without moving the parser. Returns
	 * null when both title and text are blank, or when an rss outline lacks an xmlUrl.
	 */
	public Subscription getSubscription(XmlPullParser parser) {

		Subscription subscription;

		SubscriptionType subscriptionType = null;
		String name = null, url = null, siteUrl = null, category = null;

		String type = null, title = null, text = null, xmlUrl = null;

		// Attribute names match case-sensitively, and a repeated name keeps its last value.
		for (int i = 0; i < parser.getAttributeCount(); i++) {

			switch (parser.getAttributeName(i)) {

			case "text":

				text = parser.getAttributeValue(i);

				break;
			case "title":

				title = parser.getAttributeValue(i);


				break;
			case "type":

				type = parser.getAttributeValue(i);

				break;
			case "xmlUrl":

				xmlUrl = parser.getAttributeValue(i);

				break;
			case "url":
				url = parser.getAttributeValue(i);

				break;
			case "htmlUrl":

				siteUrl = parser.getAttributeValue(i);

				break;
			case "category":

				category = parser.getAttributeValue(i);
				if (Utils.isNotBlankString(category)) {

					// Removes only a leading slash, e.g. "/Tech/News" becomes "Tech/News".
					category = category.replaceFirst("^/", "");
				}

				break;

			}
		}

		Log.d("OpmlParser", "getSubscription: type: "+type+" title: "+title);
		if (StringUtils.isNotBlank(title) || StringUtils.isNotBlank(text)) {

			subscription = new Subscription();

			// The type is compared ignoring case. Any other or missing type makes a label, so an
			// outline typed atom becomes a label even when it has an xmlUrl.
			if (Utils.isNotBlankString(type) && "rss".equalsIgnoreCase(type)) {
				
				if (StringUtils.isBlank(xmlUrl)) {

					return null;

				} else {

					subscriptionType = SubscriptionType.SUBSCRIPTION;
					subscription.url = xmlUrl;
					subscription.label = category;
 
					// The url attribute takes precedence over htmlUrl for the site address.
					if (Utils.isNotBlankString(url)) {
						subscription.siteUrl = url;
					} else if (Utils.isNotBlankString(siteUrl)) {
						subscription.siteUrl = siteUrl;
					}
				}
			} else {

				subscriptionType = SubscriptionType.LABEL;
			}

			if (StringUtils.isNotBlank(title)) {
				name = title;
			} else {
				name = text;
			}

			subscription.name = name;
			subscription.type = subscriptionType;

		} else {

			subscription = null;
		}

		return subscription;
	}

	/**
	 * Errors during the scan are logged and swallowed, and the feeds gathered so far are returned.
	 * Errors from setting up the factory or the input still propagate.
	 */
	public List<Subscription> getSubscriptions(String opml)
			throws XmlPullParserException {

		Log.d("OpmlParser","getSubscriptions: opml: "+opml);
		List<Subscription> list = new ArrayList<>();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(opml));
		List<Subscription> items;

		try {

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					if (parser.getName().equals("outline")) {
						items = parseSubscription(parser);
						if (Utils.isNotEmpty(items)) {
							list.addAll(items);
						}
					}
				}

				eventType = parser.next();
			}

		} catch (Exception e) {
			Log.e("OpmlParser", "readFeed: failed to parse opml!", e);
		}

		return list;
	}

	public List<Subscription> parseSubscription(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		SubscriptionType subscriptionType = SubscriptionType.SUBSCRIPTION;
		List<Subscription> items = new ArrayList<>();

		Subscription subscription = getSubscription(parser);

		if (subscription != null && subscription.type != null) {

			if (subscription.type == SubscriptionType.SUBSCRIPTION) {

				items.add(subscription);

			} else if (subscription.type == SubscriptionType.LABEL) {

				String label = subscription.name;
				label = label.trim();

				// Collect the feed outlines nested under this label
				int depth = 1;
				// Every start tag raises depth and every end tag lowers it, so the loop stops on
				// the label's own end tag. getSubscriptions then resumes after it without seeing
				// these outlines again. A nested label is not added, but feed outlines below it
				// still are, under this outer label.
				while (depth != 0) {
					switch (parser.next()) {
					case XmlPullParser.END_TAG:
						depth--;
						break;
					case XmlPullParser.START_TAG:
						if (parser.getName().equals("outline")) {

							subscription = getSubscription(parser);

							if (subscription != null
									&& subscription.type == subscriptionType) {

								items.add(subscription);
							}
						}
						depth++;

						break;
					}
				}

				// When there are several children, all of them take the label, overwriting any
				// category. A lone child takes it only when the two names differ after
				// non-alphanumerics are dropped, ignoring case. For example, label Tech News and
				// feed tech-news both reduce to technews, so that feed keeps its own category.
				if (Utils.isNotBlankString(label) && Utils.isNotEmpty(items)) {
					if (items.size() > 1) {

						for (Subscription s : items) {

							s.label = label;
						}
					} else if (items.size() == 1) {

						for (Subscription s : items) {

							if (!label.replaceAll("[^A-Za-z0-9]", "")
									.equalsIgnoreCase(
											s.name.replaceAll(
													"[^A-Za-z0-9]", ""))) {

								s.label = label;
							}
						}
					}
				}
			}
		}

		return items;
	}

}
