package com.solrovik.justrss.util;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ViewUtils {
    /**
     * Easy way to set layout margins in runtime
     *
     * @param v
     *            - view with LayoutParams which should be an instance of
     *            MarginLayoutParams
     * @param left
     *            - left margin in dp
     * @param top
     *            - top margin in dp
     * @param right
     *            - right margin in dp
     * @param bottom
     *            - bottom margin in dp
     */
    public static void setMargins(View v, int left, int top, int right, int bottom) {
        // Does nothing if the parameters are missing or lack margins.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(dpToPixel(v.getContext(), left), dpToPixel(v.getContext(), top), dpToPixel(v.getContext(), right), dpToPixel(v.getContext(), bottom));
        }
    }

    public static int dpToPixel(Context context, int dp) {
        // Scales by screen density and truncates, e.g. 10 dp at 2.625 gives 26 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void brightenImage(ImageView imageView) {
        if (imageView != null) {
            if (ThemeHelper.isDarkTheme(imageView.getContext())) {
                // Keeps each channel and adds 0x4B (75), clamped at 255: 100 becomes 175, and 200
                // becomes 255.
                imageView.setColorFilter(new LightingColorFilter(0xFFFFFFFF, 0x4B4B4B4B));
            } else {
                // In light theme this also clears any other filter, such as a gray-out.
                imageView.setColorFilter(null);
            }
        }
    }

    public static void revertBackOriginalColor(ImageView imageView) {
        if (imageView != null) {
            imageView.setColorFilter(null);
        }
    }

    public static void grayOutImage(ImageView imageView) {
        if (imageView != null) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);  //0 means grayscale
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
            // Replaces any existing filter, so gray-out and brighten never combine.
            imageView.setColorFilter(cf);
        }
    }
}
