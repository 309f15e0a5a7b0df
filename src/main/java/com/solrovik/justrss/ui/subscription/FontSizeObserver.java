/*
 * Relays each new font size from an observed source to the adapter, so it can restyle the one view
 * holder this observer was created for.
 */
package com.solrovik.justrss.ui.subscription;

import androidx.lifecycle.Observer;

public final class FontSizeObserver implements Observer {
   public final ProxyAdapter adapter;
   public final ProxyAdapter.BaseViewHolder viewHolder;

   public FontSizeObserver(final ProxyAdapter adapter, final ProxyAdapter.BaseViewHolder viewHolder) {
      this.adapter = adapter;
      this.viewHolder = viewHolder;
   }

   @Override
   public final void onChanged(Object o) {
      Integer fontSize = (Integer) o;
      adapter.setFontSize(viewHolder, fontSize);
   }
}
