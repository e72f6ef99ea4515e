/*
 * Turns a one-argument callback into an update of the edit screen's preview. The mode decides
 * whether the argument is read as a BitmapCache or as a plain Bitmap. In both cases a non-null
 * bitmap is passed to setPreviewBitmap, and the callback returns Unit.
 */
package app.edit.actions;

import android.graphics.Bitmap;

import app.model2.BitmapCache;

import com.brivinor.photoeditor.ui.edit.EditPhotoActivity;

public final class EditBitmapCallback implements kotlin.jvm.functions.Function1 {
    public final EditPhotoActivity activity;
    public final int mode;

    public EditBitmapCallback(EditPhotoActivity editPhotoActivity, int mode) {
        this.mode = mode;
        this.activity = editPhotoActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        android.graphics.Bitmap bitmap;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        EditPhotoActivity editPhotoActivity = this.activity;
        // The mode must match the argument's type. Mode 0 given a Bitmap, or any other mode given
        // a BitmapCache, fails the cast with a ClassCastException. A null argument passes either
        // cast and changes nothing.
        switch (mode) {
            case 0:
                BitmapCache bitmapCache = (BitmapCache) obj;
                int flag = EditPhotoActivity.DEFAULT_FLAG;
                if (bitmapCache != null && (bitmap = bitmapCache.getBitmap()) != null) {
                    editPhotoActivity.setPreviewBitmap(bitmap);
                    return unit;
                }
                return unit;
            default:
                android.graphics.Bitmap bitmap2 = (android.graphics.Bitmap) obj;
                int flag2 = EditPhotoActivity.DEFAULT_FLAG;
                if (bitmap2 != null) {
                    editPhotoActivity.setPreviewBitmap(bitmap2);
                    return unit;
                }
                return unit;
        }
    }
}
