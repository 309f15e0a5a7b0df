/*
 * Groups operations that span several DAOs of JustRssDatabase, held as one shared instance that
 * getInstance builds lazily from a Context. delete removes everything stored for a subscription id
 * across its related tables. upsertToFollowEntry matches new entries against follow rules and
 * writes a follow-entry row for each match. Both methods call the DAOs one after another and never
 * open a database transaction themselves.
 */
package com.solrovik.justrss.persistence.datasource;

import android.content.Context;

import com.solrovik.justrss.datasource.TransactionalDataSource;
import com.solrovik.justrss.persistence.JustRssDatabase;
import com.solrovik.justrss.persistence.dao.EntryDAO;
import com.solrovik.justrss.persistence.dao.FollowDAO;
import com.solrovik.justrss.persistence.dao.FollowEntryDAO;
import com.solrovik.justrss.persistence.dao.SearchDAO;
import com.solrovik.justrss.persistence.dao.SubscriptionDAO;
import com.solrovik.justrss.persistence.dao.SubscriptionIconDAO;
import com.solrovik.justrss.persistence.dao.SubscriptionStateDAO;
import com.solrovik.justrss.persistence.dao.SubscriptionStatsHitsDAO;
import com.solrovik.justrss.persistence.model.BaseEntryData;
import com.solrovik.justrss.persistence.model.EntryData;
import com.solrovik.justrss.persistence.model.FollowData;
import com.solrovik.justrss.persistence.model.FollowEntryData;
import com.solrovik.justrss.util.PatternMatchesUtils;
import com.solrovik.justrss.util.Utils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class LocalTransactionalDataSource implements TransactionalDataSource {
    public final String TAG = LocalTransactionalDataSource.class.getSimpleName();

    public volatile static LocalTransactionalDataSource INSTANCE;

    /**
     * Keeps the database next to its DAOs, and every DAO below comes from this same database in
     * getInstance.
     */
    public final JustRssDatabase mDb;
    public final SubscriptionDAO mSubDAO;
    public final SubscriptionIconDAO mIconDAO;
    public final SubscriptionStateDAO mSubStateDAO;
    public final SubscriptionStatsHitsDAO mSubStatsHitsDAO;
    public final EntryDAO mEntryDAO;
    public final SearchDAO mSearchDAO;
    public final FollowDAO mFollowDAO;
    public final FollowEntryDAO mFollowEntryDAO;

    public LocalTransactionalDataSource(JustRssDatabase db, SubscriptionDAO subDAO, SubscriptionIconDAO iconDAO,
                                        SubscriptionStateDAO subStateDAO, SubscriptionStatsHitsDAO subStatsHitsDAO,
                                        EntryDAO entryDAO, SearchDAO searchDao, FollowDAO followDAO, FollowEntryDAO followEntryDAO) {
        mDb = db;
        mSubDAO = subDAO;
        mIconDAO = iconDAO;
        mSubStateDAO = subStateDAO;
        mSubStatsHitsDAO = subStatsHitsDAO;
        mEntryDAO = entryDAO;
        mSearchDAO = searchDao;
        mFollowDAO = followDAO;
        mFollowEntryDAO = followEntryDAO;
    }

    /**
     * Collects all eight DAOs from one database instance so every method here works against the
     * same database.
     */
    public static LocalTransactionalDataSource getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (LocalTransactionalDataSource.class) {
                if (INSTANCE == null) {
                    JustRssDatabase database = JustRssDatabase.getInstance(context);

                    INSTANCE = new LocalTransactionalDataSource(database, database.subscriptionDataDAO(),
                            database.subscriptionIconDataDAO(), database.subscriptionStateDAO(),
                            database.subscriptionStatsHitsDAO(), database.entryDAO(),
                            database.searchDAO(), database.followDAO(), database.followEntryDAO());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Removes a subscription by id from the subscription, icon, state, stats and entry tables,
     * then from search and follow-entry rows. Each call stands alone, so a failure partway through
     * leaves the rows already deleted gone and later tables untouched.
     */
    public final void delete(long id) {
        mSubDAO.deleteById(id);
        mIconDAO.deleteById(id);
        mSubStateDAO.deleteById(id);
        mSubStatsHitsDAO.deleteBySubscription(id);
        mEntryDAO.deleteByCacheId(id);
        // The search DAO keys rows by subscription id as a String, so the long id is converted
        // first; for example, 42 becomes "42".
        mSearchDAO.deleteBySubscriptionId(String.valueOf(id));
        mFollowEntryDAO.deleteBySubscription(id);
    }

    /**
     * For each follow rule and each entry whose title matches it, upserts a FollowEntryData row
     * keyed by follow and entry. Nothing happens unless both lists pass Utils.isNotEmpty. The date
     * is taken from existingIds when present, which keeps earlier timestamps for entries already
     * recorded.
     */
    public final void upsertToFollowEntry(List<FollowData> followDataList, List<EntryData> entryDataList,
                                     Map<String, Date> existingIds) {
        if (Utils.isNotEmpty(entryDataList) && Utils.isNotEmpty(followDataList)) {
            for (FollowData follow : followDataList) {
                // Builds the pattern once per follow rule and reuses it for every entry, rather
                // than rebuilding it for each title.
                Pattern pattern = PatternMatchesUtils.getPattern(follow.topic, follow.matchCase, follow.words, follow.regex);
                for (BaseEntryData entry : entryDataList) {
                    // Only the entry title is tested against the rule's topic, using its
                    // match-case, whole-word and regex flags.
                    if (PatternMatchesUtils.contain(follow.topic, entry.title, follow.matchCase, follow.words, follow.regex, pattern)){
                        // Example: if existingIds maps entry "a1" to a stored date, that date is
                        // reused; if it maps "a1" to null or lacks the key, the current time is
                        // used instead.
                        if (existingIds.containsKey(entry.entryId)) {
                            Date getDate = existingIds.get(entry.entryId);
                            if (getDate == null) {
                                getDate = new Date();
                            }
                            FollowEntryData followEntryData = new FollowEntryData(
                                follow.id, entry.id, entry.subscriptionId, entry.entryId, getDate); 
                            mFollowEntryDAO.upsert(followEntryData);
                        } else {
                            FollowEntryData followEntryData = new FollowEntryData(
                                follow.id, entry.id, entry.subscriptionId, entry.entryId, new Date());
                            mFollowEntryDAO.upsert(followEntryData);
                        }
                    }
                }
            }
        }
    }
}
