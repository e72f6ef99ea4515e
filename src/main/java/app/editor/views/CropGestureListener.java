/*
 * Routes touch gestures to a crop view, using the view's drag mode to decide what moves: modes 0
 * and 1 act on the image, and every other mode acts on the crop frame. Drags and pinches edit the
 * view's user matrix in place, and each matrix change is followed by recenterImage(true). A fling
 * builds a new scroller-driven runnable, stores it on the view and posts it to run there. Flings
 * in frame modes do nothing.
 */
package app.editor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.OverScroller;

import com.brivinor.photoeditor.view.CropImageView;

import app.gesture.ViewBindings;
import app.math.MathUtils;

public final class CropGestureListener extends ViewBindings {
    public final CropImageView cropView;
    public final Context context;

    public CropGestureListener(CropImageView cropImageView, Context context) {
        this.cropView = cropImageView;
        this.context = context;
    }

    @Override // ViewBindings
    public final void onDrag(float x, float y, float dx, float dy, MotionEvent motionEvent) {
        CropImageView cropImageView = this.cropView;
        int mode = cropImageView.getDragMode();
        // Drag modes 0 and 1 move the image; any other mode moves the crop frame.
        if (mode != 1 && mode != 0) {
            // Frame drags leave the matrix untouched, so only a redraw is requested here and the
            // image is not recentered.
            cropImageView.dragCropFrame(dx, dy);
            cropImageView.invalidate();
            return;
        }
        cropImageView.getUserMatrix().postTranslate(dx, dy);
        cropImageView.recenterImage(true);
    }

    @Override // ViewBindings
    public final void onFling(float x, float y, float velocityX, float velocityY) {
        CropImageView cropImageView = this.cropView;
        int mode = cropImageView.getDragMode();
        // Flings only give momentum to the image; in crop-frame modes they are dropped.
        if (mode != 1 && mode != 0) {
            return;
        }
        Bitmap bitmap = cropImageView.getSourceBitmap();
        // With no source bitmap, no runnable is created, stored or posted.
        if (bitmap != null) {
            FlingRunnable flingRunnable = new FlingRunnable(cropImageView, this.context, bitmap);
            cropImageView.setFlingRunnable(flingRunnable);
            int flingVelocityX = (int) velocityX;
            int flingVelocityY = (int) velocityY;
            RectF displayRect = cropImageView.getDisplayRect();
            if (displayRect != null) {
                // The fling starts at the displayed image's top-left, truncated to whole pixels,
                // and lastX/lastY are seeded with that same point. The scroller gets bounds from
                // Integer.MIN_VALUE to Integer.MAX_VALUE on both axes and zero overscroll, so
                // these arguments add no clamping.
                int startX = (int) displayRect.left;
                int startY = (int) displayRect.top;
                flingRunnable.lastX = startX;
                flingRunnable.lastY = startY;
                ((OverScroller) flingRunnable.data).fling(startX, startY, flingVelocityX, flingVelocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
            }
            // If the display rect is null, the runnable is still posted, but its scroller was
            // never given a fling.
            cropImageView.post(cropImageView.getFlingRunnable());
        }
    }

    @Override // ViewBindings
    public final void onScale(float scale, float focusX, float focusY, float dx, float dy) {
        CropImageView cropImageView = this.cropView;
        Matrix matrix = cropImageView.getUserMatrix();
        // Zooming in is allowed only while the current scale is below the maximum, and zooming out
        // (scale < 1) is always allowed. One step can still pass the limit: with a current scale
        // of 3.9, a max of 4 and a pinch of 1.2, the result is 4.68.
        if (MathUtils.getMatrixScale(matrix) < cropImageView.getMaxScale() || scale < 1.0f) {
            cropImageView.setTouchDragging(true);
            // The scale is applied about the gesture's focus point, and the pan delta from the
            // same gesture is applied after it.
            matrix.postScale(scale, scale, focusX, focusY);
            matrix.postTranslate(dx, dy);
            cropImageView.recenterImage(true);
        }
    }
}
