/*
 * Shows or hides an image view from a map of bitmaps delivered by an observed value. Each time the
 * map changes, it looks up the one bitmap stored under this observer's key.
 */
package com.solrovik.justrss.ui.subscription;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import java.util.Map;

public final class BitmapObserver implements Observer {
   public final ImageView imageView;
   public final long key;

   public BitmapObserver(final long key, final ImageView imageView) {
      this.key = key;
      this.imageView = imageView;
   }

   @Override
   public final void onChanged(Object o) {
      // A missing key collapses the view with GONE, so it takes no layout space.
      Bitmap bitmap = (Bitmap) ((Map) o).get(key);
      if (bitmap == null) {
         imageView.setVisibility(View.GONE);
      } else {
         imageView.setImageBitmap(bitmap);
         imageView.setVisibility(View.VISIBLE);
      }
   }
}
