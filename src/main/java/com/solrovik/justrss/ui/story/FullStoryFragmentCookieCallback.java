/*
 * Logs, under the fragment's tag, the Boolean passed back by a cookie-removal request, giving a
 * debug line such as "removeAllCookies: true".
 */
package com.solrovik.justrss.ui.story;

import android.util.Log;
import android.webkit.ValueCallback;

public final class FullStoryFragmentCookieCallback implements ValueCallback {
    public final FullStoryFragment mFragment;

    public FullStoryFragmentCookieCallback(FullStoryFragment fullStoryFragment) {
        this.mFragment = fullStoryFragment;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append("removeAllCookies: ");
        // The cast throws ClassCastException for a non-Boolean value; a null value appends as
        // "null".
        sb.append((Boolean) obj);
        Log.d(mFragment.TAG, sb.toString());
    }
}
