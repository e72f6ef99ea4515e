/*
 * Global layout callback that sizes the tap target's text and then hands off to
 * ShowTargetRunnable. Once the overlay has a width, it lays out the title and the optional
 * description at a width that fits beside the target. It then runs the show step through a
 * ListenableRunnable, right away if the target view is laid out with non-zero size, or after that
 * view's next layout otherwise.
 */
package taptarget;

import util.ListenableRunnable;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;

import com.google.android.gms.internal.measurement.v1_2;

public final class TextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   public final boolean constrainToScreen;
   public final Context context;
   public final ViewGroup boundingParent;
   public final FutureNode target;
   public final TapTargetView tapTargetView;

   public TextLayoutListener(TapTargetView tapTargetView, FutureNode target, ViewGroup boundingParent, Context context, boolean constrainToScreen) {
      this.tapTargetView = tapTargetView;
      this.target = target;
      this.boundingParent = boundingParent;
      this.context = context;
      this.constrainToScreen = constrainToScreen;
   }

   @Override
   public final void onGlobalLayout() {
      TapTargetView view = this.tapTargetView;
      // Layout passes that arrive after dismissal are ignored.
      if (view.dismissed) {
         return;
      } else {
         int width = view.getWidth();
         // At width 0 the earlier layouts are kept, but the show step still runs.
         if (width > 0) {
            int padding = v1_2.y(16, view.getContext());
            int left = view.targetBounds.left;
            int margin = view.margin;
            // The width left after the margin, the target's left edge (at least the margin) and
            // the padding is capped at maxTextWidth and never drops below 100. For example, width
            // 1080, margin 40, left 200 and padding 48 give 792.
            int textWidth = Math.max(Math.min(width - margin - Math.max(margin, left) - padding, view.maxTextWidth), 100);
            Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
            view.titleLayout = new StaticLayout(view.title, view.titlePaint, textWidth, alignment, 1.0F, 0.0F, false);
            if (view.description != null) {
               view.descriptionLayout = new StaticLayout(view.description, view.descriptionPaint, textWidth, alignment, 1.0F, 0.0F, false);
            } else {
               // Cleared so that no layout from an earlier description is left behind.
               view.descriptionLayout = null;
            }
         }

         FutureNode node = this.target;
         ShowTargetRunnable showRunnable = new ShowTargetRunnable(view, node, this.boundingParent, this.context, this.constrainToScreen);
         ListenableRunnable runnable = new ListenableRunnable(node, showRunnable, 19, false);
         View targetView = node.view;
         // A view can report being laid out with zero size, so both dimensions are checked as
         // well.
         if (ViewCompat.isLaidOut(targetView) && targetView.getWidth() > 0 && targetView.getHeight() > 0) {
            runnable.run();
         } else {
            // Wait until the target view has been laid out.
            ViewTreeObserver observer = targetView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new LayoutListener(observer, targetView, runnable));
         }
      }
   }
}
