/*
 * Serializes a list of entries into one Atom feed string, built by hand with StringBuilder. Each
 * text field is escaped for XML 1.1, and body content is wrapped in CDATA. The header carries a
 * fixed title and the export time, followed by one entry element per list item in list order.
 * Optional fields are written only when set, and dates use the pattern ArchiveImporter parses, so
 * that class can read the output back.
 */
package com.solrovik.justrss.feed;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.util.Utils;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class ArchiveExporter {


	/**
	 * If Utils.isEmpty reports the list empty, the result is a feed with only its title and
	 * updated stamp.
	 */
	public String writeXML(List<Entry> entries) {

		StringBuilder builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		builder.append("<feed xmlns=\"http://www.w3.org/2005/Atom\">");
		builder.append("<title>Archive Stories</title>");
		builder.append("<updated>")
				.append(Utils.convertStringDate(new Date(),
						"yyyy-MM-dd'T'HH:mm:ssZ")).append("</updated>");

		String eBuilder = "";

		if (!Utils.isEmpty(entries)) {

			StringBuilder entryLine = new StringBuilder();
			for (Entry e : entries) {
				
				StringBuilder entryBuilder = new StringBuilder("<entry>");
				entryBuilder.append("<id>");
				entryBuilder.append(StringEscapeUtils.escapeXml11(e.id));
				entryBuilder.append("</id>");

				entryBuilder.append("<title>");
				entryBuilder.append(StringEscapeUtils.escapeXml11(e.title));

				entryBuilder.append("</title>");

				entryBuilder
						.append("<link rel=\"alternate\" type=\"text/html\" href=\"");
				// The href value is escaped so that a quote or ampersand in the URL cannot end the
				// attribute early.
				entryBuilder.append(StringEscapeUtils.escapeXml11(e.link) + "\"/>");

				if (e.thumbnail != null) {
					// The enclosure is always typed image/jpeg, and ArchiveImporter keeps an
					// enclosure as a thumbnail only when its type is exactly that.
					entryBuilder
							.append("<link rel=\"enclosure\" type=\"image/jpeg\" href=\"");
					entryBuilder.append(StringEscapeUtils.escapeXml11(e.thumbnail) + "\"/>");
				}

				if (e.author != null) {

					entryBuilder.append("<author><name>");
					entryBuilder.append(StringEscapeUtils.escapeXml11(e.author) + "</name></author>");
				}

				if (e.creator != null) {

					entryBuilder.append("<contributor><name>");
					entryBuilder.append(StringEscapeUtils.escapeXml11(e.creator) + "</name></contributor>");
				}

				if (Utils.isNotBlankString(e.description)) {

					entryBuilder.append("<summary>");
					entryBuilder.append(StringEscapeUtils.escapeXml11(e.description) + "</summary>");
				}

				// A date of zero counts as absent, and no element is written for it.
				if (e.updatedDate != 0) {

					entryBuilder.append("<updated>");
					entryBuilder
							.append(Utils.convertStringDate(e.updatedDate,
									"yyyy-MM-dd'T'HH:mm:ssZ")).append(
									"</updated>");
				}

				if (e.publishedDate != 0) {

					entryBuilder.append("<published>");
					entryBuilder
							.append(Utils.convertStringDate(
									e.publishedDate,
									"yyyy-MM-dd'T'HH:mm:ssZ")).append(
									"</published>");
				}

				if (Utils.isNotBlankString(e.subscriptionURL)
						|| Utils.isNotBlankString(e.subscription)) {

					entryBuilder.append("<source>");
					if (Utils.isNotBlankString(e.subscriptionURL)) {

						entryBuilder.append("<id>");
						entryBuilder.append(StringEscapeUtils.escapeXml11(e.subscriptionURL)
								+ "</id>");
					}

					if (Utils.isNotBlankString(e.subscription)) {

						entryBuilder.append("<title>");
						entryBuilder
								.append(StringEscapeUtils.escapeXml11(e.subscription) + "</title>");
					}

					entryBuilder.append("</source>");
				}

				if (Utils.isNotBlankString(e.content)) {

					entryBuilder.append("<content><![CDATA[ ");
					// A literal ]]> would close the CDATA early, so it is split across two
					// sections: a]]>b becomes a]]]]><![CDATA[>b, which a parser joins back to
					// a]]>b.
					entryBuilder.append(e.content.replace("]]>", "]]]]><![CDATA[>"));
					entryBuilder.append(" ]]></content>");
				}
				entryBuilder.append("</entry>");
				entryLine.append(entryBuilder.toString());
			}
			eBuilder = entryLine.toString();
		}

		builder.append(eBuilder);
		builder.append("</feed>");

		return builder.toString();
	}

}
