/*
 * Click handler that closes the stream settings dialog fragment it was given, without saving
 * anything.
 */
package com.solrovik.justrss.ui.subscription;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
   public final StreamSettingsDialogFragment fragment;

   public DismissClickListener(final StreamSettingsDialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      fragment.dismiss();
   }
}
