/*
 * Callback that receives a loaded Bitmap icon, or a signal that no icon is available.
 */
package com.solrovik.justrss.repository;

import android.graphics.Bitmap;

public interface LoadIconCallback {
    void loadIcon(Bitmap icon);
    void onIconNotAvailable();
}
