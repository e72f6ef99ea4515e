/*
 * Runnable that carries three untyped values and a kind. For kind 0 it treats them as the second
 * filter panel, the filtered bitmap and its FilterInfo, passes the bitmap and info to the panel's
 * onFilterApplied callback, and then hides the panel.
 */
package app.editor;

import android.graphics.Bitmap;

import app.editor.views.BaseCustomLayout;
import app.parcel.FilterInfo;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    /**
     * What first, second and third mean depends on kind, and callers must pass them in the order
     * run casts them.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable2(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        // Every kind other than 0 makes run do nothing.
        switch (this.kind) {
            case 0:
                FilterPanel2 filterPanel2 = (FilterPanel2) this.first;
                Bitmap resultBitmap = (Bitmap) this.second;
                FilterInfo filterInfo = (FilterInfo) this.third;
                filterPanel2.onFilterApplied.invoke(resultBitmap, filterInfo);
                filterPanel2.hide(true);
                return;
        }
    }
}
