package com.solrovik.justrss.ui.edit;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

/**
 * An class to observe LiveData holding feed icon bitmap,
 * and show the icon in the fragment UI.
 */
public final class IconBitmapObserver implements Observer<Bitmap> {
    private final EditSubscriptionFragment fragment;

    IconBitmapObserver(EditSubscriptionFragment fragment) { this.fragment = fragment; }

    /**
     * A null bitmap is ignored, so the current icon stays until a real one arrives.
     */
    @Override
    public final void onChanged(Bitmap bitmap) {
        if (bitmap != null) {
            fragment.mIcon.setImageBitmap(bitmap);
        }
    }
}
