/*
 * Holds the binding logic that story adapters share. The constructor takes a Picasso instance from
 * PicassoFactory and picks the theme colors. displayStory fills whichever of the supplied views
 * are non-null from an Entry, and getRelatedStoryIds collects the ids of the other unread entries
 * in a list. Adapters create one instance each and call displayStory from their bind step with the
 * settings and icon they already hold. Every view parameter is optional, so layouts that lack some
 * views can use the same method.
 */
package com.solrovik.justrss.ui.j4u;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Entry;
import com.solrovik.justrss.util.ViewUtils;
import com.solrovik.justrss.util.PicassoFactory;
import com.solrovik.justrss.util.ThemeHelper;
import com.solrovik.justrss.util.Utils;
import com.solrovik.justrss.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class StoryUIUtils {

    public final String TAG = StoryUIUtils.class.getSimpleName();

    // theme colors
    public int mColorRead;
    public int mColorSubscription;
    public int mColorTitle;
    public int mColorAuthor;
    public int mColorDate;

    // picasso (to download thumbnails)
    public Picasso mPicasso;

    public StoryUIUtils(Context context) {

        // init picasso (to download thumbnails)
        mPicasso = new PicassoFactory().getSingletonPicasso();

        // Uses the same theme split as the adapters: the dark theme picks colorStoryList* and the
        // light theme picks colorLightStoryList*, and all five fields are filled on either path.
        if (ThemeHelper.isDarkTheme(context)) {
            mColorRead = ContextCompat.getColor(context, R.color.colorStoryListRead);
            mColorSubscription = ContextCompat.getColor(context, R.color.colorStoryListSubscriptionName);
            mColorTitle = ContextCompat.getColor(context, R.color.colorStoryListTitle);
            mColorAuthor = ContextCompat.getColor(context, R.color.colorStoryListAuthor);
            mColorDate = ContextCompat.getColor(context, R.color.colorStoryListDate);
        } else { // we're in light mode
            mColorRead = ContextCompat.getColor(context, R.color.colorLightStoryListRead);
            mColorSubscription = ContextCompat.getColor(context, R.color.colorLightStoryListSubscriptionName);
            mColorTitle = ContextCompat.getColor(context, R.color.colorLightStoryListTitle);
            mColorAuthor = ContextCompat.getColor(context, R.color.colorLightStoryListAuthor);
            mColorDate = ContextCompat.getColor(context, R.color.colorLightStoryListDate);
        }
    }

    /**
     * Any view argument may be null, and its section is then skipped. A null icon hides iconView.
     * thumbnailReqWidth and thumbnailReqHeight give the pixel box the thumbnail is fitted into.
     */
    public void displayStory(final boolean displayImg, final int fontSize, final Bitmap icon,
                        final Entry e, final ImageView thumbnailView, int thumbnailReqWidth, int thumbnailReqHeight,
                        final TextView titleView, final ImageView iconView, final TextView subscriptionView,
                        final TextView authorView, final TextView dateView) {

        if (subscriptionView != null) {
            subscriptionView.setText(e.subscription);
        }

        if (iconView != null) {
            if (icon != null) {
                // The view is brightened before the bitmap goes in. A null icon hides the view
                // instead of leaving the previous row's icon showing.
                ViewUtils.brightenImage(iconView);
                iconView.setImageBitmap(icon);
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

        if (thumbnailView != null) {
            String thumbnail = e.thumbnail;
            // The thumbnail shows only when the image preference is on and the entry has a
            // thumbnail. Otherwise the view is hidden, so a recycled row does not keep an old
            // picture visible.
            if (displayImg && thumbnail != null) {
                thumbnailView.setVisibility(View.VISIBLE);
                try { // to download and place the thumbnail

                    // centerCrop fills the requested box and trims the overflow, and onlyScaleDown
                    // keeps a source smaller than the box from being enlarged. Exceptions thrown
                    // while building the request are logged, and the remaining views still bind.
                    mPicasso.load(thumbnail)
                            .resize(thumbnailReqWidth, thumbnailReqHeight)
                            .centerCrop()
                            .onlyScaleDown()
                            .into(thumbnailView);

                } catch (Exception err) {
                    Log.e(TAG, "onBindViewHolder: failed to load thumbnail!", err);
                }
            } else {
                thumbnailView.setVisibility(View.GONE);
            }
        }

        if (titleView != null) {
            titleView.setText(e.title);
        }

        if (authorView != null) {
            String author = e.author;
            // A null or whitespace-only author falls back to creator. The line is hidden when that
            // value is also blank; for example, author "  " with a null creator hides it.
            if (author == null || author.trim().equals("")) {
                author = e.creator;
            }
            if (Utils.isNotBlankString(author)) {
                authorView.setText(author);
                authorView.setVisibility(View.VISIBLE);
            } else {
                authorView.setVisibility(View.GONE);
            }
        }

        if (dateView != null) {
            long date = e.getDisplayDate();
            // A display date of 0 means the entry has no date, so the view is hidden rather than
            // showing a formatted zero.
            if (date != 0) {
                // Formats the date as month/day/year with a 24-hour clock.
                dateView.setText(Utils.convertStringDate(date, "MM/dd/yyyy HH:mm"));
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }
        }

        // set the text size based on setting in shared preferences
        switch (fontSize) {
            // Medium, big and giant set the title, subscription, author and date text sizes and
            // raise the title line limit to 5, 7 and 9 lines. Any other value matches no case and
            // leaves the sizes and line limit as the view already had them, including values from
            // a recycled row.
            case Constants.FONT_SIZE_MEDIUM:
                if (titleView != null) {
                    titleView.setTextSize(Constants.MEDIUM_LIST_TEXT);
                    titleView.setMaxLines(5);
                }

                if (subscriptionView != null) {
                    subscriptionView.setTextSize(Constants.MEDIUM_LIST_METADATA_TEXT);
                }

                if (authorView != null) {
                    authorView.setTextSize(Constants.MEDIUM_LIST_SUB_TEXT);
                }

                if (dateView != null) {
                    dateView.setTextSize(Constants.MEDIUM_LIST_METADATA_TEXT);
                }
                break;

            case Constants.FONT_SIZE_BIG:
                if (titleView != null) {
                    titleView.setTextSize(Constants.BIG_LIST_TEXT);
                    titleView.setMaxLines(7);
                }

                if (subscriptionView != null) {
                    subscriptionView.setTextSize(Constants.BIG_LIST_METADATA_TEXT);
                }

                if (authorView != null) {
                    authorView.setTextSize(Constants.BIG_LIST_SUB_TEXT);
                }
                if (dateView != null) {
                    dateView.setTextSize(Constants.BIG_LIST_METADATA_TEXT);
                }
                break;

            case Constants.FONT_SIZE_GIANT:
                if (titleView != null) {
                    titleView.setTextSize(Constants.GIANT_LIST_TEXT);
                    titleView.setMaxLines(9);
                }

                if (subscriptionView != null) {
                    subscriptionView.setTextSize(Constants.GIANT_LIST_METADATA_TEXT);
                }

                if (authorView != null) {
                    authorView.setTextSize(Constants.GIANT_LIST_SUB_TEXT);
                }
                if (dateView != null) {
                    dateView.setTextSize(Constants.GIANT_LIST_METADATA_TEXT);
                }
                break;
        }


    }






    /**
     * Returns null, not an empty list, when entries is empty. Otherwise it returns the
     * generatedIds of the unread entries other than e, in list order. For example, ids 1 (read), 2
     * and 3 with e = 2 give [3].
     */
    public List<Long> getRelatedStoryIds(Entry e, List<Entry> entries) {
        List<Long> relatedIds = null;
        if (Utils.isNotEmpty(entries)) {
            // Sized to the whole list, which is the most it can hold.
            relatedIds = new ArrayList<>(entries.size());

            for (Entry relatedE :entries) {
                // Matching is by generatedId, so any entry that shares e's id is skipped as well,
                // and read entries never appear.
                if (!(e.generatedId == relatedE.generatedId) && !relatedE.isRead) {
                    relatedIds.add(relatedE.generatedId);
                }
            }

        }

        return relatedIds;
    }


}
