package com.solrovik.justrss.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solrovik.justrss.alpha.R;
import com.solrovik.justrss.util.PicassoFactory;

/**
 * The icon of a subscription, which shows the favicon of a site.
 */
public class ImageView extends AppCompatImageView {
    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the favicon of the site at siteUrl from the favicon service.
     */
    public void setUrl(String siteUrl) {
        new PicassoFactory().getSingletonPicasso()
                .load(getContext().getString(R.string.favicon_api) + siteUrl)
                .into(this);
    }
}
