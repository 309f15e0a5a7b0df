/*
 * Observes icon-loading results for the blank story screen and shows them in the given ImageView.
 * Only SUCCESS resources change the image: a loaded bitmap is shown as is, while a null bitmap
 * falls back to the launcher icon. Any other status leaves the current image untouched.
 */
package com.solrovik.justrss.ui.story;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.solrovik.justrss.Resource;
import com.solrovik.justrss.alpha.R;

public final class StoryBlankFragmentIconObserver implements Observer {
    public final StoryBlankFragment mFragment;
    public final ImageView mImageView;

    public StoryBlankFragmentIconObserver(StoryBlankFragment storyBlankFragment, ImageView imageView) {
        this.mFragment = storyBlankFragment;
        this.mImageView = imageView;
    }

    @Override
    public final void onChanged(Object obj) {
        Fragment fragment = mFragment;
        ImageView imageView = mImageView;
        Resource resource = (Resource) obj;
        if (resource.status == Resource.Status.SUCCESS) {
            Bitmap data = (Bitmap) resource.data;
            if (data != null) {
                imageView.setImageBitmap(data);
            } else {
                // getActivity() returns null while the fragment is detached, and the next call
                // would then throw.
                Context activity = fragment.getActivity();
                imageView.setImageDrawable(activity.getDrawable(R.mipmap.ic_launcher));
            }
        }
    }
}
