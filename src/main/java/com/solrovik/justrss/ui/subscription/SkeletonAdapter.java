/*
 * Placeholder rows shown in place of stories, with no data bound to them. The constructor fixes
 * the subscription, a layout code and whether images are shown. getType folds these into one of
 * eight view types, and every position reports that same type. onCreateViewHolder inflates the
 * matching list or card skeleton and shows or hides its subscription icon or header; the row count
 * also depends on the type.
 */
package com.solrovik.justrss.ui.subscription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.model.Subscription;
import com.solrovik.justrss.Constants;

public class SkeletonAdapter extends RecyclerView.Adapter {

    public Subscription subscription;
    public int layout;
    public boolean displayImage;

    public SkeletonAdapter(Subscription subscription, int layout, boolean displayImage) {
        this.subscription = subscription;
        this.layout = layout;
        this.displayImage = displayImage;
    }

    /**
     * True only when the subscription id equals one of the three Constants keys compared here. In
     * that case the skeleton shows the subscription icon or header.
     */
    public final boolean showSubscriptionInfo() {
        return (subscription.id == Constants.KEY_MOST_RECENT_STORIES || subscription.id == Constants.KEY_ARCHIVE_STORIES
                || subscription.id == Constants.KEY_GROUPING_STORIES);
    }

    /**
     * Layout 0 selects the list skeletons and any other value the card skeletons. Types 1 to 4 are
     * list and 5 to 8 are card; within each group, image comes before no image, and the odd type
     * of each pair shows subscription info. Example: layout 1, displayImage true and id equal to
     * KEY_ARCHIVE_STORIES gives 5.
     */
    public final int getType() {
        if (this.layout == 0) {
            if (displayImage) {
                if (showSubscriptionInfo()) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                if (showSubscriptionInfo()) {
                    return 3;
                } else {
                    return 4;
                }
            }
        } else {
            if (displayImage) {
                if (showSubscriptionInfo()) {
                    return 5;
                } else {
                    return 6;
                }
            } else {
                if (showSubscriptionInfo()) {
                    return 7;
                } else {
                    return 8;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        int type = getType();
        // Card rows with thumbnails get 2 placeholders and every other type gets 6. Example: type
        // 5 gives 2 and type 3 gives 6.
        if (type == 5 || type == 6) {
            return 2;
        } else {
            return 6;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so all rows share one view type and one holder kind.
        return getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case inflates with attachToRoot false because RecyclerView attaches the row itself.
        // List skeletons toggle subscription_icon_skeleton and card skeletons toggle
        // subscription_header_skeleton: VISIBLE for odd types, and GONE for even ones so the row
        // leaves no space for it.
        switch (viewType) {
            case 1: // List - Thumbnail - Show Sub Info
                View v1 = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.story_list_skeleton, parent, false);
                View subProfile1 = v1.findViewById(R.id.subscription_icon_skeleton);
                subProfile1.setVisibility(View.VISIBLE);
                return new ListViewHolder(v1);
            case 2: // List - Thumbnail - DoNot Show Sub Info
                View v2 = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.story_list_skeleton, parent, false);
                View subProfile2 = v2.findViewById(R.id.subscription_icon_skeleton);
                subProfile2.setVisibility(View.GONE);
                return new ListViewHolder(v2);
            case 3: // List - No Thumbnail - Show Sub Info
                View v3 = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.story_list_nt_skeleton, parent, false);
                View subProfile3 = v3.findViewById(R.id.subscription_icon_skeleton);
                subProfile3.setVisibility(View.VISIBLE);
                return new ListViewHolder(v3);

            case 4: // List - No Thumbnail - Do Not Show Sub Info
                View v4 = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.story_list_nt_skeleton, parent, false);
                View subProfile4 = v4.findViewById(R.id.subscription_icon_skeleton);
                subProfile4.setVisibility(View.GONE);
                return new ListViewHolder(v4);

            case 5: // Card - Thumbnail - Show Sub Info
                View v5 = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.story_card_skeleton, parent, false);
                View subProfile5 = v5.findViewById(R.id.subscription_header_skeleton);
                subProfile5.setVisibility(View.VISIBLE);
                return new CardViewHolder(v5);

            case 6: // Card - Thumbnail - Do Not Show Sub Info
                View v6 = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.story_card_skeleton, parent, false);
                View subProfile6 = v6.findViewById(R.id.subscription_header_skeleton);
                subProfile6.setVisibility(View.GONE);
                return new CardViewHolder(v6);

            case 7: // Card - No Thumbnail - Show Sub Info
                View v7 = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.story_card_nt_skeleton, parent, false);
                View subProfile7 = v7.findViewById(R.id.subscription_header_skeleton);
                subProfile7.setVisibility(View.VISIBLE);
                return new CardViewHolder(v7);

            // The default branch handles 8 and any value outside 1 to 7.
            default: // 8 - Card - No Thumbnail - No Sub Info
                View v8 = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.story_card_nt_skeleton, parent, false);
                View subProfile8 = v8.findViewById(R.id.subscription_header_skeleton);
                subProfile8.setVisibility(View.GONE);
                return new CardViewHolder(v8);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skeleton rows carry no data, so nothing is set here; what was configured at creation is
        // what shows.
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The list and card holders differ only in which skeleton view they look up; its visibility
     * was already set in onCreateViewHolder.
     */
    public class ListViewHolder extends BaseViewHolder {
        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            View subProfile = itemView.findViewById(R.id.subscription_icon_skeleton);
        }
    }

    public class CardViewHolder extends BaseViewHolder {
        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            View subProfile = itemView.findViewById(R.id.subscription_header_skeleton);
        }
    }
}
