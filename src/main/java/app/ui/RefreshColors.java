/*
 * Styles a SwipeRefreshLayout from the current theme: the spinner takes colorOnSurface and its
 * background takes colorSurfaceContainerHigh, both resolved against the layout's own context.
 */
package app.ui;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.async.ColorHelper;

import com.google.android.material.R;

public abstract class RefreshColors {

    public static void applyColors(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(ColorHelper.INSTANCE.getThemeColor(R.attr.colorOnSurface, layout.getContext()));
        Context context = layout.getContext();
        layout.setProgressBackgroundColorSchemeColor(ColorHelper.INSTANCE.getThemeColor(R.attr.colorSurfaceContainerHigh, context));
    }
}
