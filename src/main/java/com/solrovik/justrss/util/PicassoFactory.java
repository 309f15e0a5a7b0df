package com.solrovik.justrss.util;

import com.squareup.picasso.Picasso;

/**
 * Returns Picasso's shared instance (JustRssApplication installs it).
 */
public class PicassoFactory {
    public Picasso getSingletonPicasso(){
        return Picasso.get();
    }
}
