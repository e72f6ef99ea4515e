// Stand-in for com.github.chrisbanes.photoview.OnViewTapListener (PhotoView library, not served here).
package com.github.chrisbanes.photoview;

import android.view.View;

/** Called on a single tap anywhere on the view. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
