/*
 * Recomputes which stored entries match a follow and replaces that follow's FollowEntry links. The
 * Pattern is built once from the topic and flags, and then one of three modes runs. Words mode
 * takes text search results and rechecks each title against the pattern, regex mode tests the
 * entries returned by getAll(5000), and plain mode takes the text search results as they are. Each
 * match becomes a FollowEntry stamped with the current time.
 */
package com.solrovik.justrss.ui.management.follow;

import android.util.Log;

import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Follow;
import com.solrovik.justrss.model.FollowEntry;
import com.solrovik.justrss.model.SearchEntry;
import com.solrovik.justrss.persistence.converters.ModelConverters;
import com.solrovik.justrss.persistence.datasource.LocalEntryDataSource;
import com.solrovik.justrss.repository.EntryRepository;
import com.solrovik.justrss.util.PatternMatchesUtils;
import com.solrovik.justrss.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public final class FollowViewModelSearchTopic implements Runnable {
    public final FollowViewModel viewModel;
    public final Follow follow;

    public FollowViewModelSearchTopic(FollowViewModel followViewModel, Follow follow) {
        this.viewModel = followViewModel;
        this.follow = follow;
    }

    public final void run() {
        FollowViewModel followViewModel = this.viewModel;
        Follow follow = this.follow;
        String str = follow.topic;
        Pattern pattern = PatternMatchesUtils.getPattern(str, follow.matchCase, follow.words, follow.regex);
        // Words is tested before regex, so a follow with both flags set is handled as a words
        // follow.
        if (follow.words) {
            List<SearchEntry> search = followViewModel.mSearchRepo.search(str);
            if (Utils.isNotEmpty(search)) {
                ArrayList<FollowEntry> arrayList = new ArrayList<>();
                for (SearchEntry next : search) {
                    try {
                        // Text search can return entries whose title fails the whole-word test, so
                        // each hit is rechecked against the pattern before it is linked.
                        if (PatternMatchesUtils.contain(follow.topic, next.title, follow.matchCase, follow.words, follow.regex, pattern)) {
                            EntryRepository entryRepository = followViewModel.mEntryRepo;
                            // The search result holds the subscription id as a string. A
                            // non-numeric value throws here, and the catch below skips only that
                            // hit.
                            Entry entry = ModelConverters.toEntry(((LocalEntryDataSource) entryRepository.mDs).mDAO.getByIds(Long.parseLong(next.subscriptionId), next.storyId));
                            // A hit whose entry is no longer stored converts to null and is
                            // dropped.
                            if (entry != null) {
                                arrayList.add(new FollowEntry(follow.id, entry.generatedId, entry.subscriptionId, entry.id, new Date()));
                            }
                        }
                    } catch (Exception e) {
                        Log.e(followViewModel.TAG, "searchTopicWithDiskIO: failed to process.", e);
                    }
                }
                // Old links are deleted and new ones written only when something matched, so a
                // search with no hits leaves the follow's previous links in place.
                if (Utils.isNotEmpty(arrayList)) {
                    followViewModel.mFollowEntryRepo.deleteByFollow(follow.id);
                    followViewModel.mFollowEntryRepo.upsert(arrayList);
                }
            }
        } else if (follow.regex) {
            // Regex mode does not use the text search. It loads entries directly and tests every
            // title.
            List<Entry> entry2 = ModelConverters.toEntry(((LocalEntryDataSource) followViewModel.mEntryRepo.mDs).mDAO.getAll(5000));
            if (Utils.isNotEmpty(entry2)) {
                ArrayList<FollowEntry> arrayList2 = new ArrayList<>();
                for (Entry next2 : entry2) {
                    try {
                        if (PatternMatchesUtils.contain(follow.topic, next2.title, follow.matchCase, follow.words, follow.regex, pattern)) {
                            String str3 = followViewModel.TAG;
                            StringBuilder sb = new StringBuilder();
                            sb.append("searchTopicWithDiskIO: match: ");
                            sb.append(next2.title);
                            Log.d(str3, sb.toString());
                            arrayList2.add(new FollowEntry(follow.id, next2.generatedId, next2.subscriptionId, next2.id, new Date()));
                        }
                    } catch (Exception e2) {
                        // A failure on one entry is logged, and the loop moves on to the next
                        // entry.
                        Log.e(followViewModel.TAG, "searchTopicWithDiskIO: failed to process.", e2);
                    }
                }
                if (Utils.isNotEmpty(arrayList2)) {
                    followViewModel.mFollowEntryRepo.deleteByFollow(follow.id);
                    followViewModel.mFollowEntryRepo.upsert(arrayList2);
                }
            }
        } else {
            // Plain mode relies on the text search and links every hit whose entry still exists,
            // without any title check.
            List<SearchEntry> search2 = followViewModel.mSearchRepo.search(str);
            if (Utils.isNotEmpty(search2)) {
                ArrayList<FollowEntry> arrayList3 = new ArrayList<>();
                for (SearchEntry next3 : search2) {
                    try {
                        EntryRepository entryRepository2 = followViewModel.mEntryRepo;
                        Entry entry3 = ModelConverters.toEntry(((LocalEntryDataSource) entryRepository2.mDs).mDAO.getByIds(Long.parseLong(next3.subscriptionId), next3.storyId));
                        if (entry3 != null) {
                            arrayList3.add(new FollowEntry(follow.id, entry3.generatedId, entry3.subscriptionId, entry3.id, new Date()));
                        }
                    } catch (Exception e3) {
                        Log.e(followViewModel.TAG, "searchTopicWithDiskIO: failed to process.", e3);
                    }
                }
                // As in the other branches, an empty result leaves the stored links unchanged.
                if (Utils.isNotEmpty(arrayList3)) {
                    followViewModel.mFollowEntryRepo.deleteByFollow(follow.id);
                    followViewModel.mFollowEntryRepo.upsert(arrayList3);
                }
            }
        }
    }
}
