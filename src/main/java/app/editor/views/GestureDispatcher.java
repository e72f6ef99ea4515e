/*
 * Routes gesture callbacks from the ViewBindings base to one target chosen by kind. Kind 0 is a
 * BlurImageView and kind 1 a TouchImageView. For drag and scale, any other kind is a
 * ZoomController; for fling, only kind 2 is. The target is held as Object and cast inside each
 * callback, so a target that does not match its kind throws ClassCastException at its first
 * handled gesture. Rotation is handled only for kind 0, and callbacks a kind does not handle fall
 * through the switch and do nothing.
 */
package app.editor.views;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.OverScroller;

import com.github.chrisbanes.photoview.PhotoView;
import com.brivinor.photoeditor.view.BlurImageView;

import app.gesture.ViewBindings;
import app.zoom.ZoomController;

/** Forwards drag, fling, rotate and scale gestures to the target selected by kind. */
public final class GestureDispatcher extends ViewBindings {
    public final int kind;
    public final Object target;

    public GestureDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDrag(float x, float y, float dx, float dy, MotionEvent motionEvent) {
        switch (kind) {
            case 0: {
                BlurImageView view = (BlurImageView) target;
                // Drags are ignored once onScale has set isScaling; nothing in this class clears
                // that flag.
                if (!view.isScaling) {
                    view.translate(dx, dy);
                    view.invalidate();
                    break;
                } else {
                    break;
                }
            }
            case 1: {
                ((TouchImageView) target).handleDrag(x, y, dx, dy, motionEvent);
                break;
            }
            default: {
                ZoomController controller = (ZoomController) target;
                // Drags during a pinch are ignored because onScale applies the pinch's own
                // translation itself.
                if (!controller.gestures.scaleDetector.isInProgress()) {
                    controller.supportMatrix.postTranslate(dx, dy);
                    // Runs before horizontalEdge and verticalEdge are read below, so any update it
                    // makes to them is seen there.
                    controller.checkMatrixBounds();
                    ViewParent parent = controller.imageView.getParent();
                    // When parent interception is not allowed, or a scale or a controller-flagged
                    // drag is under way, the else branch tells the parent not to intercept, so the
                    // image keeps the touch.
                    if (controller.allowParentIntercept && !controller.gestures.scaleDetector.isInProgress() && !controller.isDragging) {
                        int horizontalEdge = controller.horizontalEdge;
                        // Edge codes as tested here: 2 releases any horizontal drag to the parent,
                        // 0 releases a drag with dx of at least 1, and 1 releases a drag with dx
                        // of at most -1. For example, horizontalEdge 0 with dx 3 skips to the
                        // release below, while horizontalEdge 0 with dx -3 goes on to the vertical
                        // test.
                        if (horizontalEdge != 2 && (horizontalEdge != 0 || !(dx >= 1.0f)) && (horizontalEdge != 1 || !(dx <= -1.0f))) {
                            int verticalEdge = controller.verticalEdge;
                            // Not at an edge in the drag direction: leave the parent's interception as it is.
                            if ((verticalEdge != 0 || !(dy >= 1.0f)) && (verticalEdge != 1 || !(dy <= -1.0f))) {
                                break;
                            }
                        }
                        if (parent != null) {
                            // Reached when the drag pushes against an edge, so the parent may take
                            // over the rest of the gesture.
                            parent.requestDisallowInterceptTouchEvent(false);
                        }
                    } else if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                } else {
                    break;
                }
            }
        }
    }

    @Override
    public void onFling(float x, float y, float speedX, float speedY) {
        switch (kind) {
            case 1: {
                ((TouchImageView) target).handleFling(speedX, speedY);
                break;
            }
            case 2: {
                ZoomController controller = (ZoomController) target;
                FlingRunnable flingRunnable = new FlingRunnable(controller, controller.imageView.getContext());
                controller.flingRunnable = flingRunnable;
                PhotoView photoView = controller.imageView;
                // Content size is the view size minus its padding on both sides of each axis.
                int viewPaddingX = photoView.getWidth() - photoView.getPaddingLeft() - photoView.getPaddingRight();
                int viewPaddingY = photoView.getHeight() - photoView.getPaddingTop() - photoView.getPaddingBottom();
                // The cast truncates toward zero, so a speed of 0.9 becomes 0.
                int velocityX = (int) speedX;
                int velocityY = (int) speedY;
                controller.cancelFling();
                Matrix m = controller.getDrawMatrix();
                Drawable d = photoView.getDrawable();
                RectF r = null;
                if (d != null) {
                    // Reuses the controller's displayRect. The drawable's intrinsic bounds mapped
                    // through the draw matrix give where the image sits on screen. With no
                    // drawable, r stays null.
                    r = controller.displayRect;
                    r.set(0.0f, 0.0f, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    m.mapRect(r);
                }
                if (r != null) {
                    // Positions are measured from the image's left edge, so an image whose left is
                    // at -120 starts at 120. For example, an image 1000 wide in a content width of
                    // 600 gets a range of 0 to 400. An image 500 wide fits, so min and max both
                    // equal the start and it cannot fling horizontally.
                    int startX = Math.round(-r.left);
                    int maxX;
                    int minX;
                    if (viewPaddingX < r.width()) {
                        maxX = Math.round(r.width() - viewPaddingX);
                        minX = 0;
                    } else {
                        minX = startX;
                        maxX = startX;
                    }
                    int startY = Math.round(-r.top);
                    int minY;
                    int maxY;
                    if (viewPaddingY < r.height()) {
                        maxY = Math.round(r.height() - viewPaddingY);
                        minY = 0;
                    } else {
                        minY = startY;
                        maxY = startY;
                    }
                    flingRunnable.lastX = startX;
                    flingRunnable.lastY = startY;
                    // The fling starts unless the start already equals the maximum on both axes;
                    // the runnable is posted either way.
                    if (startX != maxX || startY != maxY) {
                        ((OverScroller) flingRunnable.data).fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                    }
                    photoView.post(controller.flingRunnable);
                    break;
                } else {
                    // With no drawable, the runnable is posted without any fling having been
                    // started on its scroller.
                    photoView.post(controller.flingRunnable);
                    break;
                }
            }
        }
    }

    @Override
    public void onRotate(float degrees) {
        switch (kind) {
            case 0: {
                BlurImageView view = (BlurImageView) target;
                // The remainder keeps rotation within -360 to 360 exclusive, and % keeps the
                // dividend's sign: 350 plus 20 gives 10, and -350 minus 20 gives -10.
                view.rotation = (view.rotation + degrees) % 360;
                view.invalidate();
                break;
            }
        }
    }

    @Override
    public final void onScale(float scaleFactor, float focusX, float focusY, float dx, float dy) {
        switch (kind) {
            case 0: {
                BlurImageView view = (BlurImageView) target;
                view.isScaling = true;
                // The product is stored first and then clamped to the range minScale to maxScale.
                // For example, scale 2.0 times factor 1.5 with a max of 2.5 ends as 2.5.
                float scale = view.scale * scaleFactor;
                view.scale = scale;
                float min = view.minScale;
                float max = view.maxScale;
                // A min above max throws before clamping, after view.scale already holds the
                // unclamped product.
                if (min > max) {
                    throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + '.');
                }
                if (scale < min) {
                    scale = min;
                } else if (scale > max) {
                    scale = max;
                }
                view.scale = scale;
                view.translate(dx, dy);
                view.invalidate();
                break;
            }
            case 1: {
                ((TouchImageView) target).setScaleGesture(true);
                ((TouchImageView) target).handleScale(scaleFactor, focusX, focusY, dx, dy);
                break;
            }
            default: {
                ZoomController controller = (ZoomController) target;
                // Applied only while the scale is below maxScale or the gesture zooms out. A
                // zoom-in at or above maxScale is dropped.
                if (controller.getScale() < controller.maxScale || scaleFactor < 1.0f) {
                    // Scales about the pinch focus, so that point stays fixed on screen, then adds
                    // the pinch's own movement.
                    controller.supportMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                    controller.supportMatrix.postTranslate(dx, dy);
                    controller.checkMatrixBounds();
                    break;
                } else {
                    break;
                }
            }
        }
    }
}
