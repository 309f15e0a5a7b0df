/*
 * Picks the thumbnail bounding box: 800x500 by default, or 1000x650 when the isLargeScreen
 * resource boolean is true.
 */
package com.solrovik.justrss.util;

import android.content.Context;

import com.solrovik.justrss.alpha.R;

public class Thumbnail {

    public int thumbnailWidth;
    public int thumbnailHeight;

    public Thumbnail(Context context){
        thumbnailWidth = 800;
        thumbnailHeight = 500;

        if (context.getResources().getBoolean(R.bool.isLargeScreen)){
            thumbnailWidth = 1000;
            thumbnailHeight = 650;
        }

    }
}
