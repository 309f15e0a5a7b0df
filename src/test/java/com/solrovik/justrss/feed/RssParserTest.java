/*
 * Robolectric tests of RssParser.parse on a small RSS feed and a small Atom feed given as strings,
 * checking which items become entries and how each field is taken from the XML.
 */
package com.solrovik.justrss.feed;

import static org.junit.Assert.assertEquals;

import com.solrovik.justrss.model.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RssParserTest {

    @Test
    public void parsesRssItems() throws Exception {
        // Three items: the first has every field, the second lacks a guid and an author, and the
        // third has a blank title and is expected to be dropped.
        String rss = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>Tech</title>"
                + "<item><title>First</title><link>http://localhost/1</link><guid>g1</guid><author>ann@localhost (Ann)</author>"
                + "<pubDate>Tue, 01 Dec 2026 10:00:00 GMT</pubDate><description>One</description></item>"
                + "<item><title>Second</title><link>http://localhost/2</link>"
                + "<pubDate>Wed, 02 Dec 2026 10:00:00 GMT</pubDate></item>"
                + "<item><title> </title><link>http://localhost/3</link></item>"
                + "</channel></rss>";

        List<Entry> entries = new RssParser().parse(rss);

        // Two, not three: the item whose title is only a space yields no entry.
        assertEquals(2, entries.size());
        assertEquals("First", entries.get(0).title);
        assertEquals("http://localhost/1", entries.get(0).link);
        assertEquals("g1", entries.get(0).id);
        assertEquals("ann@localhost (Ann)", entries.get(0).author);
        // pubDate is read as GMT and stored as epoch milliseconds, the same value Instant gives
        // for that moment.
        assertEquals(Instant.parse("2026-12-01T10:00:00Z").toEpochMilli(), entries.get(0).publishedDate);
        // Without a guid, the item's link serves as its id.
        assertEquals("http://localhost/2", entries.get(1).id);
    }

    @Test
    public void parsesAtomEntries() throws Exception {
        // The entry has two links; the one marked rel=self points at the feed itself.
        String atom = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><feed xmlns=\"http://www.w3.org/2005/Atom\">"
                + "<title>Science</title>"
                + "<entry><title>Atoms</title><link href=\"http://localhost/a\"/><link rel=\"self\" href=\"http://localhost/a.xml\"/><id>urn:a</id>"
                + "<published>2026-11-30T08:30:00Z</published><summary>S</summary></entry>"
                + "</feed>";

        List<Entry> entries = new RssParser().parse(atom);

        assertEquals(1, entries.size());
        assertEquals("Atoms", entries.get(0).title);
        // The plain link is kept as the entry's link, not the self link.
        assertEquals("http://localhost/a", entries.get(0).link);
        assertEquals("urn:a", entries.get(0).id);
        // The Atom published timestamp yields the same epoch milliseconds as parsing it with
        // Instant.
        assertEquals(Instant.parse("2026-11-30T08:30:00Z").toEpochMilli(), entries.get(0).publishedDate);
    }
}
