/*
 * Positions the tap target and starts it once the target view's screen bounds are known. The
 * bounds are moved into the overlay's own coordinates, and vertical drawing is optionally limited
 * to the bounding parent. The icon is tinted, then the text bounds, circle center and outer radius
 * are computed. If the text would pass the right padding or leave the outer circle, the title and
 * description are laid out narrower and the geometry is recomputed once. The expand animation
 * starts only on the first run.
 */
package taptarget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.internal.measurement.v1_2;

public final class ShowTargetRunnable implements Runnable {
   public final boolean constrainToScreen;
   public final Context context;
   public final ViewGroup boundingParent;
   public final FutureNode target;
   public final TapTargetView tapTargetView;

   public ShowTargetRunnable(TapTargetView tapTargetView, FutureNode target, ViewGroup boundingParent, Context context, boolean constrainToScreen) {
      this.tapTargetView = tapTargetView;
      this.target = target;
      this.boundingParent = boundingParent;
      this.context = context;
      this.constrainToScreen = constrainToScreen;
   }

   @Override
   public final void run() {
      TapTargetView view = this.tapTargetView;
      int[] location = new int[2];
      Rect bounds = this.target.bounds;
      // Missing bounds mean the target has not reported its rectangle yet, and the else branch
      // throws IllegalStateException.
      if (bounds != null) {
         Rect targetBounds = view.targetBounds;
         targetBounds.set(bounds);
         view.getLocationOnScreen(location);
         // Screen bounds minus this view's screen position give overlay-local bounds. For example,
         // a target at 300,800 in a view at 0,72 becomes 300,728.
         targetBounds.offset(-location[0], -location[1]);
         ViewGroup parent = this.boundingParent;
         if (parent != null) {
            WindowManager windowManager = (WindowManager)this.context.getSystemService("window");
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            Rect visibleFrame = new Rect();
            parent.getWindowVisibleDisplayFrame(visibleFrame);
            int[] parentLocation = new int[2];
            parent.getLocationInWindow(parentLocation);
            // The visible frame keeps its horizontal edges, but its top and bottom become the
            // parent's own top and height within the window.
            visibleFrame.top = parentLocation[1];
            visibleFrame.bottom = parent.getHeight() + visibleFrame.top;
            if (this.constrainToScreen) {
               // When constrained, the top is clamped to at least 0 and the bottom to at most the
               // display height in pixels.
               view.topBoundary = Math.max(0, visibleFrame.top);
               view.bottomBoundary = Math.min(visibleFrame.bottom, metrics.heightPixels);
            } else {
               view.topBoundary = visibleFrame.top;
               view.bottomBoundary = visibleFrame.bottom;
            }
         }

         Drawable icon = view.target.icon;
         if (view.tintTarget && icon != null) {
            // The tinted bitmap is built once and reused. SRC_ATOP paints the outer circle colour only
            // onto the icon's drawn pixels. The filter is then cleared so the drawable itself is
            // left unchanged.
            if (view.tintedIcon == null) {
               // Bitmap.createBitmap throws if the icon's intrinsic width or height is zero or
               // negative.
               Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
               view.tintedIcon = bitmap;
               Canvas canvas = new Canvas(bitmap);
               PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
               icon.setColorFilter(new PorterDuffColorFilter(view.outerCirclePaint.getColor(), mode));
               icon.draw(canvas);
               icon.setColorFilter(null);
            }
         } else {
            // Without tinting or without an icon, any tinted bitmap from an earlier run is
            // dropped.
            view.tintedIcon = null;
         }

         view.requestFocus();
         view.textBounds = view.getTextBounds();
         int[] center = view.getOuterCircleCenterPoint();
         view.outerCircleCenter = center;
         // The outer radius depends on the text bounds and the center, so both must be computed
         // first.
         view.outerRadius = view.calculateOuterRadius(center[0], view.textBounds, targetBounds, center[1]);
         int padding = v1_2.y(16, view.getContext());
         int width = view.getWidth();
         int textWidth = view.getTotalTextWidth();
         Rect textBounds = view.textBounds;
         int availableRight = width - padding;
         boolean relayout;
         // Text that reaches past the width minus padding is cut to end there. For example, width
         // 1080, padding 48 and left 600 allow at most 432.
         if (textBounds.right > availableRight) {
            textWidth = Math.min(textWidth, availableRight - textBounds.left);
            relayout = true;
         } else {
            relayout = false;
         }

         // Narrow the text when it would spill past the outer circle.
         if (view.outerRadius > 0) {
            float distanceY = Math.abs(view.textBounds.centerY() - view.outerCircleCenter[1]);
            int radius = view.outerRadius;
            float halfChord;
            // halfChord is half the circle's width at the text's vertical center. Outside the
            // circle it is 0, so the width test below never passes.
            if (distanceY < radius) {
               halfChord = (float)Math.sqrt(Math.pow(radius, 2.0D) - Math.pow(distanceY, 2.0D));
            } else {
               halfChord = 0.0F;
            }

            float distanceX = Math.abs(view.textBounds.left - view.outerCircleCenter[0]);
            Rect currentBounds = view.textBounds;
            if (currentBounds.left <= view.outerCircleCenter[0] && distanceX < halfChord) {
               // For example, radius 500 with the text center 300 away vertically gives halfChord
               // 400, and a left edge 100 left of center leaves 700. Fits of 100 or less are
               // ignored.
               float fitWidth = halfChord * 2.0F - distanceX;
               if (currentBounds.width() > fitWidth && fitWidth > 100.0F) {
                  textWidth = (int)Math.min(textWidth, fitWidth);
                  relayout = true;
               }
            }
         }

         // The layouts are rebuilt only for widths of at least 100, and only once. The recomputed
         // bounds are not checked again.
         if (relayout && textWidth >= 100) {
            Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
            view.titleLayout = new StaticLayout(view.title, view.titlePaint, textWidth, alignment, 1.0F, 0.0F, false);
            if (view.description != null) {
               view.descriptionLayout = new StaticLayout(view.description, view.descriptionPaint, textWidth, alignment, 1.0F, 0.0F, false);
            }

            view.textBounds = view.getTextBounds();
            int[] newCenter = view.getOuterCircleCenterPoint();
            view.outerCircleCenter = newCenter;
            view.outerRadius = view.calculateOuterRadius(newCenter[0], view.textBounds, targetBounds, newCenter[1]);
         }

         // shown keeps later runs from restarting the expand animation.
         if (!view.shown) {
            view.hidden = false;
            view.expandAnimation.start();
            view.shown = true;
         }
      } else {
         throw new IllegalStateException("Requesting bounds that are not set! Make sure your target is ready");
      }
   }
}
