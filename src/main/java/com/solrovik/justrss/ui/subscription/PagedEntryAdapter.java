/*
 * Binds a paged list of entries to RecyclerView rows in four layouts, chosen from the layout and
 * image preferences and whether the entry has a thumbnail. The ProxyAdapter built in the
 * constructor supplies the view holder classes and does the colouring, font size, thumbnail and
 * author drawing. Before binding, an entry whose id is in the shared read-id set gets its read
 * flag set. In the most-recent, archive and grouping lists each row shows its own subscription
 * name and an icon taken from the icon map LiveData. Clicks go to an OpenStoryClickListener.
 * mSubscription must be set before rows are bound.
 */
package com.solrovik.justrss.ui.subscription;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.story.StoryViewModel;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.util.ViewUtils;
import com.solrovik.justrss.Constants;
import com.squareup.picasso.Picasso;

import java.util.Map;
import java.util.Set;

public class PagedEntryAdapter extends PagedListAdapter<Entry, RecyclerView.ViewHolder> {
    /**
     * Rows match on generatedId and count as unchanged while the read flag matches, so a change to
     * the read flag makes the row rebind.
     */
    public static DiffUtil.ItemCallback<Entry> DIFF_CALLBACK = new
            DiffUtil.ItemCallback<Entry>() {
                @Override
                public boolean areItemsTheSame(Entry oldEntry, Entry newEntry) {
                    return oldEntry.generatedId == newEntry.generatedId;
                }

                @Override
                public boolean areContentsTheSame(Entry oldEntry, Entry newEntry) {
                    return oldEntry.isRead == newEntry.isRead;
                }
            };

    public ProxyAdapter mProxy;
    public PagedList<Entry> mEntries;
    public Subscription mSubscription;
    public LiveData<Map<Long, Bitmap>> mLiveIconMap;
    public Entry mRecentSetHiddenItem;
    public SubscriptionViewModel mViewModel;
    public Context mContext;
    public UserPreferences mUserPreferences;
    public View mView;
    /**
     * Set of entry ids passed in by the caller; any id in it makes the row draw as read.
     */
    public Set<Long> mReadEntryIds;
    public Fragment mFragment;

    public PagedEntryAdapter(Application application, FragmentActivity activity,
                             Fragment fragment, Picasso picasso, UserPreferences preferences,
                             OpenStoryListener listener, View view, Set<Long> readEntryIds) {
        super(DIFF_CALLBACK);
        mProxy = new ProxyAdapter(application, activity, picasso, preferences, listener);
        mViewModel = new ViewModelProvider(activity).get(SubscriptionViewModel.class);
        StoryViewModel storyViewModel = new ViewModelProvider(activity).get(StoryViewModel.class);
        mContext = application.getApplicationContext();
        mUserPreferences = preferences;
        mView = view;
        mReadEntryIds = readEntryIds;
        mFragment = fragment;
    }

    // 0: list with thumbnail, 1: list without, 2: card with thumbnail, 3: card without
    @Override
    public int getItemViewType(int position) {
        Entry entry = getItem(position);
        boolean displayImage = mProxy.mUserPreferences.getDisplayImage();
        int viewType;
        if (mProxy.mUserPreferences.getLayout() == 0) {
            viewType = 0;
            if (entry != null && (!Utils.isNotBlankString(entry.thumbnail) || !displayImage)) {
                viewType = 1;
            }
        } else {
            viewType = 2;
            if (entry != null && (!Utils.isNotBlankString(entry.thumbnail) || !displayImage)) {
                viewType = 3;
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProxyAdapter.BaseViewHolder vh = (ProxyAdapter.BaseViewHolder) holder;
        final Entry entry = getItem(position);
        // A placeholder row clears the holder's text and click listener.
        if (null != entry) {
            // The read flag set here is what the colour step below uses.
            if (Utils.isNotEmpty(mReadEntryIds) && mReadEntryIds.contains(entry.generatedId))
                entry.isRead = true;

            ProxyAdapter proxy = mProxy;
            Subscription subscription = mSubscription;
            LiveData<Map<Long, Bitmap>> liveIconMap = mLiveIconMap;

            // Each row gets a distinct transition name, such as story_42 for entry id 42.
            vh.view.setTransitionName("story_" + entry.generatedId);
            // Rows in the archive list are always coloured as unread.
            if (subscription.id == Constants.KEY_ARCHIVE_STORIES) {
                proxy.setViewColor(vh, false);
            } else {
                proxy.setViewColor(vh, entry.isRead);
            }
            proxy.setFontSize(vh, proxy.mUserPreferences.getFontSize());

            // subscription header: lists with ids -1, -2 and -5 show each entry's subscription
            int viewType = vh.getItemViewType();
            long subscriptionListId = subscription.id;
            final long subscriptionId = entry.subscriptionId;
            View subscriptionHeader = vh.subscriptionHeader;
            TextView subscriptionNameTextView = vh.subscriptionNameTextView;
            ImageView subscriptionIconImageView = vh.subscriptionIconImageView;
            // In any other list the header shows only for the list layouts 0 and 1, and the name
            // and icon inside it are hidden.
            if (subscriptionListId != Constants.KEY_MOST_RECENT_STORIES && subscriptionListId != Constants.KEY_ARCHIVE_STORIES && subscriptionListId != Constants.KEY_GROUPING_STORIES) {
                if (subscriptionHeader != null) {
                    if (viewType != 2 && viewType != 3) {
                        subscriptionHeader.setVisibility(View.VISIBLE);
                    } else {
                        subscriptionHeader.setVisibility(View.GONE);
                    }
                }
                if (subscriptionNameTextView != null) {
                    subscriptionNameTextView.setVisibility(View.GONE);
                }
                if (subscriptionIconImageView != null) {
                    subscriptionIconImageView.setVisibility(View.GONE);
                }
            } else {
                if (subscriptionNameTextView != null) {
                    subscriptionNameTextView.setText(entry.subscription);
                }
                if (subscriptionIconImageView != null) {
                    // The icon follows the icon map for this entry's subscription, hidden while
                    // the map has none. The observer of the holder's previous row is removed first.
                    if (subscriptionIconImageView.getTag() != null) {
                        // The tag holds the observer added when this recycled holder was last
                        // bound. Removing it stops that observer from also setting its icon on
                        // this row.
                        liveIconMap.removeObserver((BitmapObserver) subscriptionIconImageView.getTag());
                    }
                    BitmapObserver bitmapObserver = new BitmapObserver(subscriptionId, subscriptionIconImageView);
                    subscriptionIconImageView.setTag(bitmapObserver);
                    // Observing with the fragment's view lifecycle removes these observers when
                    // the list's view is destroyed.
                    liveIconMap.observe(mFragment.getViewLifecycleOwner(), bitmapObserver);
                }
                if (subscriptionHeader != null) {
                    subscriptionHeader.setVisibility(View.VISIBLE);
                }
            }

            // thumbnail
            if (vh.getItemViewType() == 0) {
                ProxyAdapter.ThumbnailViewHolder thumbnailHolder = (ProxyAdapter.ThumbnailViewHolder) vh;
                proxy.displayThumbnail(entry.thumbnail, thumbnailHolder.thumbnailImageView);
            } else if (vh.getItemViewType() == 2) {
                ProxyAdapter.CardThumbnailViewHolder thumbnailHolder = (ProxyAdapter.CardThumbnailViewHolder) vh;
                proxy.displayThumbnail(entry.thumbnail, thumbnailHolder.thumbnailImageView);
            }

            // title
            if (!Utils.isBlankString(entry.title)) {
                vh.titleTextView.setText(entry.title);
            } else {
                vh.titleTextView.setText("");
            }

            // date, falling back to created and then updated date
            TextView dateTextView = vh.dateTextView;
            // The list layouts put the date at margin 2 in ordinary lists and 8 in the three
            // special lists; cards keep their layout margins.
            if (vh.getItemViewType() == 0 || vh.getItemViewType() == 1) {
                if (subscriptionListId != Constants.KEY_MOST_RECENT_STORIES && subscriptionListId != Constants.KEY_ARCHIVE_STORIES && subscriptionListId != Constants.KEY_GROUPING_STORIES) {
                    ViewUtils.setMargins(dateTextView, 2, 0, 0, 0);
                } else {
                    ViewUtils.setMargins(dateTextView, 8, 0, 0, 0);
                }
            }
            // For example, with published and created dates both 0 and a non-zero updated date,
            // the updated date is shown; when all three are 0 the date view is hidden.
            long date = entry.publishedDate;
            if (date == 0L) {
                if (entry.createdDate != 0L) {
                    date = entry.createdDate;
                } else if (entry.updatedDate != 0L) {
                    date = entry.updatedDate;
                }
            }
            if (date != 0L) {
                dateTextView.setText(Utils.convertStringDate(date, "MM/dd/yyyy HH:mm"));
                dateTextView.setVisibility(View.VISIBLE);
            } else {
                dateTextView.setVisibility(View.GONE);
            }

            // author
            TextView authorTextView = vh.authorTextView;
            // In list layouts the three special lists show the subscription name in the author
            // field, hidden when it is blank; other lists and every card use displayAuthor.
            if (vh.getItemViewType() != 2 && vh.getItemViewType() != 3) {
                if (subscriptionListId != Constants.KEY_MOST_RECENT_STORIES && subscriptionListId != Constants.KEY_ARCHIVE_STORIES && subscriptionListId != Constants.KEY_GROUPING_STORIES) {
                    ViewUtils.setMargins(authorTextView, 2, 0, 0, 0);
                    proxy.displayAuthor(entry.subscription, entry.author, entry.creator, authorTextView);
                } else {
                    ViewUtils.setMargins(authorTextView, 8, 0, 0, 0);
                    if (Utils.isNotBlankString(entry.subscription)) {
                        authorTextView.setText(entry.subscription);
                        authorTextView.setVisibility(View.VISIBLE);
                    } else {
                        authorTextView.setVisibility(View.GONE);
                    }
                }
            } else {
                proxy.displayAuthor(entry.subscription, entry.author, entry.creator, authorTextView);
            }

            // The listener keeps the position from bind time together with the entry and
            // subscription.
            vh.view.setOnClickListener(new OpenStoryClickListener(proxy, vh, subscription, entry, position));
        } else {
            vh.titleTextView.setText("");
            vh.dateTextView.setText("");
            vh.authorTextView.setText("");
            vh.view.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ProxyAdapter proxy = mProxy;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ProxyAdapter.BaseViewHolder vh;
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.story_list_nt, parent, false);
            vh = proxy.new BaseViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.story_card, parent, false);
            vh = proxy.new CardThumbnailViewHolder(view);
        } else if (viewType == 3) {
            View view = inflater.inflate(R.layout.story_card_nt, parent, false);
            vh = proxy.new CardBaseViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.story_list, parent, false);
            vh = proxy.new ThumbnailViewHolder(view);
        }
        // One observer per holder applies each new font size to it, for as long as the list's view
        // lives.
        proxy.mSettingsViewModel.getLiveFontSize().observe(mFragment.getViewLifecycleOwner(), new FontSizeObserver(proxy, vh));
        return vh;
    }
}
