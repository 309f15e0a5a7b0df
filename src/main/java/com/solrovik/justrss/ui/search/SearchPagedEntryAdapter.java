/*
 * Binds a paged list of entries to search result rows showing a thumbnail, a title with the
 * query's words coloured, the subscription name, a date and a subscription icon. Font sizes and
 * image display come from user preferences read on every bind. Icons come from the live icon map
 * of the activity-scoped SubscriptionViewModel, observed per row through an observer kept on the
 * view holder. Row clicks go to a listener built with the adapter, the bound position, the entry
 * and the holder.
 */
package com.solrovik.justrss.ui.search;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.ui.SubscriptionViewModel;
import com.solrovik.justrss.ui.story.StoryViewModel;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.Constants;
import com.squareup.picasso.Picasso;

public class SearchPagedEntryAdapter extends PagedListAdapter<Entry, RecyclerView.ViewHolder> {
    public final String TAG = SearchPagedEntryAdapter.class.getSimpleName();

    /**
     * Both checks compare only generatedId, so the diff treats two entries with equal ids as the
     * same item with unchanged contents, even if their other fields differ.
     */
    public static DiffUtil.ItemCallback<Entry> DIFF_CALLBACK = new DiffUtil.ItemCallback<Entry>() {
        @Override
        public boolean areContentsTheSame(@NonNull Entry oldItem, @NonNull Entry newItem) {
            return oldItem.generatedId == newItem.generatedId;
        }

        @Override
        public boolean areItemsTheSame(@NonNull Entry oldItem, @NonNull Entry newItem) {
            return oldItem.generatedId == newItem.generatedId;
        }
    };

    public String mQuery;
    public Context mContext;
    public Picasso mPicasso;
    public InteractionListener mListener;
    public LifecycleOwner mLifecycleOwner;
    public UserPreferences mUserPreferences;

    public SubscriptionViewModel mViewModel;

    /**
     * Because the view model comes from a provider built on the activity, this adapter shares it
     * with other users of that activity. Icon observers are registered against lifecycleOwner, so
     * LiveData drops them when that owner is destroyed.
     */
    public SearchPagedEntryAdapter(Context context,
                                   FragmentActivity activity,
                                   Fragment fragment,
                                   LifecycleOwner lifecycleOwner,
                                   InteractionListener listener,
                                   Picasso picasso,
                                   String query) {
        super(DIFF_CALLBACK);

        mContext = context;
        mLifecycleOwner = lifecycleOwner;
        mListener = listener;

        mUserPreferences = new UserPreferences(mContext);
        mPicasso = picasso;
        mQuery = query;

        mViewModel = new ViewModelProvider(activity).get(SubscriptionViewModel.class);
        StoryViewModel storyViewModel = new ViewModelProvider(activity).get(StoryViewModel.class);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_story_list, parent, false);
        return new EntryViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EntryViewHolder viewHolder = (EntryViewHolder) holder;
        // PagedListAdapter returns null for placeholders of pages not yet loaded; such a row is
        // left as it was last bound.
        Entry entry = getItem(position);

        if (entry != null) {
            // The transition name is unique per entry; an entry with generatedId 42 gets
            // "story_42".
            viewHolder.view.setTransitionName("story_" + entry.generatedId);

            int fontSize = mUserPreferences.getFontSize();
            // Only three font sizes are handled; any other value leaves the holder's text sizes
            // and title line limit as they are.
            switch (fontSize) {
                case Constants.FONT_SIZE_GIANT:
                    viewHolder.titleTextView.setTextSize(Constants.GIANT_LIST_TEXT);
                    viewHolder.titleTextView.setMaxLines(9);
                    viewHolder.subscriptionTextView.setTextSize(24f);
                    viewHolder.dateTextView.setTextSize(26f);
                    break;
                case Constants.FONT_SIZE_BIG:
                    viewHolder.titleTextView.setTextSize(Constants.BIG_LIST_TEXT);
                    viewHolder.titleTextView.setMaxLines(7);
                    viewHolder.subscriptionTextView.setTextSize(24f);
                    viewHolder.dateTextView.setTextSize(24f);
                    break;
                case Constants.FONT_SIZE_MEDIUM:
                    viewHolder.titleTextView.setTextSize(Constants.MEDIUM_LIST_TEXT);
                    viewHolder.titleTextView.setMaxLines(5);
                    viewHolder.subscriptionTextView.setTextSize(18f);
                    viewHolder.dateTextView.setTextSize(18f);
                    break;
            }

            // Setup thumbnail image
            String thumbnail = entry.thumbnail;
            // The thumbnail is hidden when images are turned off in preferences or there is no
            // thumbnail. Otherwise Picasso scales it down to fit 200 by 120 pixels without
            // enlarging it. Picasso loads asynchronously, so the catch only covers exceptions
            // thrown while the request is built.
            if (mUserPreferences.getDisplayImage() && thumbnail != null) {
                viewHolder.thumbnailImageView.setVisibility(View.VISIBLE);
                try {
                    mPicasso.load(thumbnail)
                            .resize(200, 120)
                            .onlyScaleDown()
                            .centerInside()
                            .into(viewHolder.thumbnailImageView);
                } catch (Exception e) {
                    Log.e(TAG, "onBindViewHolder: failed to load thumbnail!", e);
                }
            } else {
                viewHolder.thumbnailImageView.setVisibility(View.GONE);
            }

            // A null or blank title is passed on untrimmed.
            String title = entry.title;
            if(Utils.isNotBlankString(title)) {
                title = title.trim();
            }

            // A null query or null title makes highlighting throw, and the catch then shows the
            // plain title.
            try {
                SpannableStringBuilder text = getHighlightTitle(mQuery, title);
                viewHolder.titleTextView.setText(text);
            } catch(Exception e) {
                viewHolder.titleTextView.setText(title);
            }

            // The stored icons are keyed by subscription id.
            if (viewHolder.iconObserver != null) {
                // A recycled holder still carries the observer from its previous entry. Removing
                // it first leaves one icon observer per holder, built for the entry now bound.
                mViewModel.getLiveIconMap().removeObserver(viewHolder.iconObserver);
            }
            viewHolder.iconObserver = new SearchPagedEntryAdapterIconObserver(entry, viewHolder);
            // LiveData hands its latest value to a new observer as soon as the owner is active, so
            // the icon can appear without waiting for a change.
            mViewModel.getLiveIconMap().observe(mLifecycleOwner, viewHolder.iconObserver);

            String subscription = entry.subscription;
            viewHolder.subscriptionTextView.setText(subscription);

            long displayDate = entry.getDisplayDate();
            // A display date of 0 counts as no date and hides the date view.
            if (displayDate != 0) {
                String stringDate = Utils.convertStringDate(displayDate, "MM/dd/yyyy HH:mm");
                viewHolder.dateTextView.setText(stringDate);
                viewHolder.dateTextView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.dateTextView.setVisibility(View.GONE);
            }

            // The position is captured at bind time and handed on with the entry.
            viewHolder.view.setOnClickListener(new SearchPagedEntryAdapterClickListener(this, position, entry, viewHolder));
        }
    }

    /**
     * The icon observer is kept on the holder so the next bind of this holder can find it and
     * remove it.
     */
    public static class EntryViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public ImageView thumbnailImageView;
        public TextView titleTextView;
        public ImageView iconImageView;
        public TextView subscriptionTextView;
        public TextView dateTextView;
        public SearchPagedEntryAdapterIconObserver iconObserver;

        public EntryViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            thumbnailImageView = itemView.findViewById(R.id.search_story_thumbnail);
            titleTextView = itemView.findViewById(R.id.search_story_title);
            iconImageView = itemView.findViewById(R.id.search_story_icon);
            dateTextView = itemView.findViewById(R.id.search_story_date);
            subscriptionTextView = itemView.findViewById(R.id.search_story_subscription);
        }
    }

    public interface InteractionListener {
    }

    /**
     * Colours the first case-insensitive match of each query word in the title. A space is
     * inserted after and before every Han character, so each Han character becomes its own word;
     * the result is split on single spaces. Empty words from double spaces give a zero-length span
     * with no visible effect. Example: query "apple pie" on title "Apple Pie Recipe" colours 0 to
     * 5 and 6 to 9.
     */
    public final SpannableStringBuilder getHighlightTitle(String keyword, String title) {
        keyword = keyword.replaceAll("(?<=\\p{IsHan})", " ").replaceAll("(?=\\p{IsHan})", " ");
        String[] keywords = keyword.split(" ");

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(title);

        for (String s : keywords) {
            int index = -1;
            if (title != null && s != null) {
                // last is the number of start positions where the word fits. For a 16-character
                // title and "pie", last is 14, so i runs from 0 to 13 and the final window ends at
                // 16. A negative value means the word is longer than the title and is skipped.
                int last = title.length() - s.length() + 1;
                if (last >= 0) {
                    if (s.length() == 0) {
                        index = 0;
                    } else {
                        for (int i = 0; i < last; i++) {
                            if (title.regionMatches(true, i, s, 0, s.length())) {
                                index = i;
                                break;
                            }
                        }
                    }
                }
            }
            if (index != -1) {
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPink2)), index, index + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannable;
    }
}
