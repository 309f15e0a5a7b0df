/*
 * Helper shared by story list adapters for binding rows. The constructor stores the application,
 * activity, Picasso instance, user preferences and open-story listener, and fetches a
 * SettingsViewModel scoped to the activity. A caller binding a row passes its holder to these
 * methods. They fill in the author line, load the thumbnail, size the text from a font-size
 * constant and color everything by read state and theme. The nested holders look up their views by
 * id once, in their constructors, and setViewColor relies on the row's view type to know which
 * holder subclass it was given.
 */
package com.solrovik.justrss.ui.subscription;

import android.app.Application;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.preferences.UserPreferences;
import com.solrovik.justrss.ui.settings.SettingsViewModel;
import com.solrovik.justrss.util.ThemeHelper;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.util.ViewUtils;
import com.solrovik.justrss.Constants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ProxyAdapter {

    public final String TAG = ProxyAdapter.class.getSimpleName();

    public Application mApplication;
    public FragmentActivity mActivity;
    public Picasso mPicasso; // Display new image with Picasso
    public UserPreferences mUserPreferences;
    public SettingsViewModel mSettingsViewModel;
    // Interface
    public OpenStoryListener mListener;

    public ProxyAdapter(Application application,
                        FragmentActivity activity,
                        final Picasso picasso,
                        UserPreferences userPreferences,
                        OpenStoryListener listener) {

        this.mApplication = application;
        this.mActivity = activity;
        this.mPicasso = picasso;
        this.mUserPreferences = userPreferences;
        this.mListener = listener;

        // A ViewModelProvider keyed on the activity hands the same SettingsViewModel instance to
        // every caller using that activity, so this state is shared with anything else that
        // requests it there.
        this.mSettingsViewModel = new ViewModelProvider(activity).get(SettingsViewModel.class);
    }

    /**
     * Display Author information in the corresponding TextView
     */
    public final void displayAuthor(String feedTitle, String author, String entryAuthor, TextView authorTextView) {
        // Falls back from the given author to the entry's author, then to the feed title, each
        // judged blank by Utils.isBlankString. If all three are blank the view is hidden. Example:
        // author "", entryAuthor null, feedTitle "Tech News" shows "Tech News".
        if (Utils.isBlankString(author)) {
            author = entryAuthor;
        }

        if (Utils.isBlankString(author)) {
            if (Utils.isNotBlankString(feedTitle)) {
                authorTextView.setText(feedTitle);
                authorTextView.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the row closes up the space the author line would
                // take.
                authorTextView.setVisibility(View.GONE);
            }
        } else {
            // VISIBLE is set in both showing branches because a recycled holder may have been set
            // GONE while bound to an earlier row.
            authorTextView.setText(author);
            authorTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Load Image from the given URL String, and display in the corresponding ImageView
     */
    public final void displayThumbnail(String thumbnailURL, ImageView iv) {
        // The target box is 800x500 px, or 1000x650 when the isLargeScreen resource is true. The
        // image is shrunk to fit inside it, keeping its aspect ratio, and is never enlarged.
        // Example: a 2000x1000 image is scaled by min(800/2000, 500/1000) = 0.4 to 800x400; a
        // 600x300 image stays 600x300.
        int widthPixels = 800;
        int heightPixels = 500;

        if (mApplication.getResources().getBoolean(R.bool.isLargeScreen)) {
            widthPixels = 1000;
            heightPixels = 650;
        }

        // Exceptions thrown while building or starting the request are logged and swallowed, so
        // one bad URL does not stop the rest of the row from binding.
        try {
            mPicasso
                    .load(thumbnailURL)
                    .resize(widthPixels, heightPixels)
                    .onlyScaleDown()
                    .centerInside()
                    .into(iv);
        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: Failed to load thumbnail!", e);
        }
    }

    /**
     * Set font size of the TextViews
     */
    public final void setFontSize(BaseViewHolder holder, int fontSize) {
        // Only the three listed constants change anything; any other value leaves the holder's
        // sizes and line limit as they were. Larger sizes also allow more title lines: 5, 7 and 9.
        switch (fontSize) {
            case Constants.FONT_SIZE_MEDIUM:
                // subscriptionNameTextView is null for layouts without that id, hence the check.
                // Title, author and date are used unguarded, so every layout passed here must
                // contain them.
                if (holder.subscriptionNameTextView != null) {
                    holder.subscriptionNameTextView.setTextSize(Constants.MEDIUM_LIST_METADATA_TEXT);
                }
                holder.titleTextView.setTextSize(Constants.MEDIUM_LIST_TEXT);
                holder.titleTextView.setMaxLines(5);
                holder.authorTextView.setTextSize(Constants.MEDIUM_LIST_METADATA_TEXT);
                holder.dateTextView.setTextSize(Constants.MEDIUM_LIST_METADATA_TEXT);
                break;
            case Constants.FONT_SIZE_BIG:
                if (holder.subscriptionNameTextView != null) {
                    holder.subscriptionNameTextView.setTextSize(Constants.BIG_LIST_METADATA_TEXT);
                }
                holder.titleTextView.setTextSize(Constants.BIG_LIST_TEXT);
                holder.titleTextView.setMaxLines(7);
                holder.authorTextView.setTextSize(Constants.BIG_LIST_METADATA_TEXT);
                holder.dateTextView.setTextSize(Constants.BIG_LIST_METADATA_TEXT);
                break;
            case Constants.FONT_SIZE_GIANT:
                if (holder.subscriptionNameTextView != null) {
                    holder.subscriptionNameTextView.setTextSize(Constants.GIANT_LIST_METADATA_TEXT);
                }
                holder.titleTextView.setTextSize(Constants.GIANT_LIST_TEXT);
                holder.titleTextView.setMaxLines(9);
                holder.authorTextView.setTextSize(Constants.GIANT_LIST_METADATA_TEXT);
                holder.dateTextView.setTextSize(Constants.GIANT_LIST_METADATA_TEXT);
                break;
        }
    }

    /**
     * Set color to the view based on the story status
     */
    public final void setViewColor(BaseViewHolder holder, boolean read) {
        // The palette is chosen once per call: the dark-theme colors or their colorLight
        // counterparts. In the read state the title, author, date and, for view types 2 and 3, the
        // subscription name all share the single read color.
        int subscriptionNameColor;
        int viewedColor;
        int titleColor;
        int authorColor;
        int dateColor;

        // Check for dark theme
        if (ThemeHelper.isDarkTheme(mApplication)) {
            subscriptionNameColor = ContextCompat.getColor(mApplication, R.color.colorStoryListSubscriptionName);
            viewedColor = ContextCompat.getColor(mApplication, R.color.colorStoryListRead);
            titleColor = ContextCompat.getColor(mApplication, R.color.colorStoryListTitle);
            authorColor = ContextCompat.getColor(mApplication, R.color.colorStoryListAuthor);
            dateColor = ContextCompat.getColor(mApplication, R.color.colorStoryListDate);
        } else {
            subscriptionNameColor = ContextCompat.getColor(mApplication, R.color.colorLightStoryListSubscriptionName);
            viewedColor = ContextCompat.getColor(mApplication, R.color.colorLightStoryListRead);
            titleColor = ContextCompat.getColor(mApplication, R.color.colorLightStoryListTitle);
            authorColor = ContextCompat.getColor(mApplication, R.color.colorLightStoryListAuthor);
            dateColor = ContextCompat.getColor(mApplication, R.color.colorLightStoryListDate);
        }

        // Gray out the thumbnail of read stories, restore its original color otherwise
        switch (holder.getItemViewType()) {
            // View type 0 must be bound to a ThumbnailViewHolder and type 2 to a
            // CardThumbnailViewHolder, or these casts throw; other types get no thumbnail tint.
            // Both branches run so that a recycled row that was grayed out is restored when it is
            // unread.
            case 0:
                ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
                if (read) {
                    ViewUtils.grayOutImage(thumbnailHolder.thumbnailImageView);
                } else {
                    ViewUtils.revertBackOriginalColor(thumbnailHolder.thumbnailImageView);
                }
                break;
            case 2:
                CardThumbnailViewHolder cardThumbnailHolder = (CardThumbnailViewHolder) holder;
                if (read) {
                    ViewUtils.grayOutImage(cardThumbnailHolder.thumbnailImageView);
                } else {
                    ViewUtils.revertBackOriginalColor(cardThumbnailHolder.thumbnailImageView);
                }
                break;
        }

        // Only view types 2 and 3 have their subscription name recolored, so those layouts must
        // supply a non-null subscriptionNameTextView.
        switch (holder.getItemViewType()) {
            case 2:
            case 3:
                if (read) {
                    holder.subscriptionNameTextView.setTextColor(viewedColor);
                } else {
                    holder.subscriptionNameTextView.setTextColor(subscriptionNameColor);
                }
                break;
        }

        // Unread icons go through brightenImage, not revertBackOriginalColor as the thumbnails do.
        if (read) {
            ViewUtils.grayOutImage(holder.subscriptionIconImageView);
        } else {
            ViewUtils.brightenImage(holder.subscriptionIconImageView);
        }

        if (read) {
            holder.titleTextView.setTextColor(viewedColor);
            holder.authorTextView.setTextColor(viewedColor);
            holder.dateTextView.setTextColor(viewedColor);
        } else {
            holder.titleTextView.setTextColor(titleColor);
            holder.authorTextView.setTextColor(authorColor);
            holder.dateTextView.setTextColor(dateColor);
        }
    }

    /** Inner Class - Base View Holder **/
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public final View view;
        public final TextView titleTextView;
        public final TextView dateTextView;
        public final TextView authorTextView;
        public final View subscriptionHeader;
        public final ImageView subscriptionIconImageView;
        public final TextView subscriptionNameTextView;

        /**
         * Views absent from the inflated layout come back null from findViewById and stay null in
         * these final fields. setFontSize and setViewColor choose, by null check or view type,
         * which of them they touch.
         */
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            titleTextView = view.findViewById(R.id.title);
            dateTextView = view.findViewById(R.id.date);
            authorTextView = view.findViewById(R.id.author);
            subscriptionHeader = view.findViewById(R.id.subscription_header);
            subscriptionIconImageView = view.findViewById(R.id.subscription_icon);
            subscriptionNameTextView = view.findViewById(R.id.subscription_name);
        }
    }

    /** Inner Class - Card Base View Holder **/
    public class CardBaseViewHolder extends BaseViewHolder {
        public CardBaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /** Inner Class - Child View Holder - Thumbnail View Holder **/
    public class ThumbnailViewHolder extends BaseViewHolder {
        public final ImageView thumbnailImageView;
        public ThumbnailViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup runs after super(), which has already set view to itemView.
            thumbnailImageView = view.findViewById(R.id.thumbnail);
        }
    }

    /** Inner Class - Child View Holder - Card Thumbnail View Holder **/
    public class CardThumbnailViewHolder extends CardBaseViewHolder {
        /**
         * This holder declares its own thumbnail field because it extends CardBaseViewHolder
         * rather than ThumbnailViewHolder.
         */
        public final ImageView thumbnailImageView;
        public CardThumbnailViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnailImageView = view.findViewById(R.id.thumbnail);
        }
    }
}
