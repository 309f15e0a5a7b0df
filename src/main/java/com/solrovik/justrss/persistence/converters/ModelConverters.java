/*
 * Maps Room row classes to model objects and back, with one static method per type and list
 * variants that loop over the single-item versions. Null handling differs by method, so callers
 * must check. Single converters mostly return null for null input. List converters either drop
 * null results, keep them as null slots, or return null when Utils.isNotEmpty is false. Date
 * objects on the row side become long values on the model side through getTime() or
 * DatePLongConverter.toTimestamp.
 */
package com.solrovik.justrss.persistence.converters;

import com.solrovik.justrss.model.Category;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.model.Topic;
import com.solrovik.justrss.model.stats.ReadingLog;
import com.solrovik.justrss.persistence.model.ArchiveEntryData;
import com.solrovik.justrss.persistence.model.CategoryData;
import com.solrovik.justrss.persistence.model.EntityData;
import com.solrovik.justrss.persistence.model.EntryData;
import com.solrovik.justrss.persistence.model.ReadingLogData;
import com.solrovik.justrss.persistence.model.SearchData;
import com.solrovik.justrss.persistence.model.SubscriptionData;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ModelConverters {

    /**
     * Returns null for null input, and the list overload then drops that element.
     */
    public static Subscription toSubscription(SubscriptionData subscriptionData) {
        if(subscriptionData == null) {
            return null;
        }
        return new Subscription(subscriptionData.id, subscriptionData.name, subscriptionData.url, subscriptionData.label, subscriptionData.siteUrl);
    }


        /**
         * Builds a new list that skips null results, so it can be shorter than the input. Null
         * input gives null, while an empty list gives an empty list.
         */
        public static List<Subscription> toSubscription(List<SubscriptionData> subscriptionDataList) {
            if(subscriptionDataList == null) {
                return null;
            }

            List<Subscription> list  = new ArrayList<Subscription>(  );
            for (SubscriptionData subscriptionData : subscriptionDataList ) {
                Subscription subscription = toSubscription( subscriptionData );
                if ( subscription != null ) {
                    list.add( subscription );
                }
            }

            return list;
        }

    /**
     * Returns null whenever Utils.isNotEmpty is false. Null elements are kept as null entries, so
     * positions line up with the input.
     */
    public static List<Topic> toTopic(List<EntityData> entityData) {

        if(Utils.isNotEmpty(entityData) == false) {
            return null;
        }

        List<Topic> topics = new ArrayList<>();

        for(EntityData data : entityData) {
            if(data == null) {
               topics.add( null );
            } else {
                // Arguments are positional, so their order must match the Topic constructor's
                // parameters.
                Topic t = new Topic( data.id, data.name, data.hash, data.type, data.hits, data.score, data.year, data.month, data.day, data.hour, data.recentHitDate, data.createdDate );
                topics.add( t );
            }
        }
        return topics;
    }

    /**
     * The four date fields pass through DatePLongConverter.toTimestamp before they reach the Entry
     * constructor, whose parameter order this call must follow.
     */
    public static Entry toEntry(EntryData entryData) {
        if(entryData == null) {
            return null;
        }

        Entry entry = new Entry(
                entryData.id,
                entryData.entryId,
                entryData.subscriptionId,
                entryData.cacheId,
                entryData.subscription,
                entryData.title,
                entryData.thumbnail,
                entryData.link,
                DatePLongConverter.toTimestamp( entryData.publishedDate ),
                DatePLongConverter.toTimestamp( entryData.updatedDate ),
                DatePLongConverter.toTimestamp( entryData.createdDate ),
                DatePLongConverter.toTimestamp( entryData.archivedDate ),
                entryData.description,
                entryData.content,
                entryData.author,
                entryData.creator,
                entryData.isRead,
                entryData.archived,
                entryData.isHidden,
                entryData.score, entryData.entities, entryData.entityScores, entryData.decayRate, entryData.viewCount );

        return entry;
    }

    /**
     * Fills an Entry field by field instead of using the full constructor, so any field not set
     * here keeps Entry's default. The archive row's id becomes generatedId, and its entryId
     * becomes Entry.id.
     */
    public static Entry archiveEntryDataToEntry(ArchiveEntryData data) {

        if ( data == null ) {
            return null;
        } else {
            Entry entry = new Entry();
            entry.generatedId = data.id;
            entry.subscriptionId = data.subscriptionId;
            entry.id = data.entryId;
            entry.subscription = data.subscription;
            entry.title = data.title;
            entry.thumbnail = data.thumbnail;
            entry.link = data.link;
            // A missing published date becomes 0L rather than null. For example, a row with no
            // publishedDate yields an Entry with publishedDate 0.
            entry.publishedDate = data.publishedDate == null ? 0L : data.publishedDate.getTime();
            entry.description = data.description;
            entry.content = data.content;
            entry.author = data.author;
            entry.creator = data.creator;
            return entry;
        }

    }

    /**
     * Has the same shape as the subscription list converter: null input gives null, and null
     * elements are dropped.
     */
    public static List<Entry> toEntry(List<EntryData> entryDataList) {
        if(entryDataList == null) {
            return null;
        }

        List<Entry> list  = new ArrayList<Entry>(  );
        for ( EntryData entryData : entryDataList ) {
            Entry entry = toEntry( entryData );
            if ( entry != null ) {
                list.add( entry );
            }
        }

        return list;
    }


    /**
     * Expects recentHit and createdDate to be set, because both are read with getTime().
     */
    public static Category toCategory ( CategoryData categoryData ) {
        if ( categoryData == null ) {
            return null;
        } else {
            Category category = new Category(categoryData.id, categoryData.name, categoryData.hits,  categoryData.recentHit.getTime(), categoryData.createdDate.getTime());
            return category;
        }
    }

    /**
     * Returns null whenever Utils.isNotEmpty is false. Otherwise it maps each element in order,
     * and a null element becomes a null entry.
     */
    public static List<Category> toCategory ( List<CategoryData> categoryList ) {

        if(Utils.isNotEmpty(categoryList) == false) {
            return null;
        }

        List<Category> list = new ArrayList<Category>(  );
        for ( CategoryData categoryData : categoryList ) {
            list.add( toCategory( categoryData ) );
        }

        return list;
    }


    /**
     * Copies the same nine fields in the same order as toReadingLogData, so the two methods mirror
     * each other. The data argument must not be null.
     */
    public static ReadingLog toReadingLog (ReadingLogData data) {

        ReadingLog log = new ReadingLog(data.link, data.sentiment,
        data.title, data.description,
        data.content, data.subscription,
        data.author, data.publishedDate, data.timestamp
        );

        return log;
    }

    public static ReadingLogData toReadingLogData (ReadingLog log) {

        ReadingLogData data = new ReadingLogData(log.link, log.sentiment,
                log.title, log.description,
                log.content, log.subscription,
                log.author, log.publishedDate, log.timestamp
        );

        return data;

    }

    /**
     * Builds SearchData rows tagged with the literal "e" and with the subscription id turned into
     * a string, so subscriptionId 42 becomes "42". Null entries stay as null slots, and input that
     * Utils.isNotEmpty rejects gives null.
     */
    public static List<SearchData> toSearchData ( List<Entry> entries ) {
        List<SearchData> searchDataList = null;
        if (Utils.isNotEmpty(entries)) {
            searchDataList = new ArrayList<>();
            for (Entry entry : entries) {
                SearchData searchData = entry == null ? null : new SearchData("e", entry.title, entry.subscriptionId + "", entry.id);
                searchDataList.add(searchData);
            }
        }
        return searchDataList;
    }


}
