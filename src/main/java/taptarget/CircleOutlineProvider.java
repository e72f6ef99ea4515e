/*
 * Outlines the tap target as its current outer circle, so the outline follows the circle's
 * animated size, fade and offset.
 */
package taptarget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class CircleOutlineProvider extends ViewOutlineProvider {
   public final TapTargetView tapTargetView;

   public CircleOutlineProvider(TapTargetView tapTargetView) {
      this.tapTargetView = tapTargetView;
   }

   @Override
   public final void getOutline(View view, Outline outline) {
      TapTargetView target = this.tapTargetView;
      int[] center = target.outerCircleCenter;
      // Until the center is computed, the outline is left as it was.
      if (center == null) {
         return;
      } else {
         int centerX = center[0];
         float radius = target.currentRadius;
         int centerY = center[1];
         outline.setOval((int)((float)centerX - radius), (int)((float)centerY - radius), (int)((float)centerX + radius), (int)((float)centerY + radius));
         // outerAlpha runs from 0 to 255, and the division maps it to Outline's 0 to 1 range; for
         // example, 128 gives about 0.5.
         outline.setAlpha((float)target.outerAlpha / (float)255);
         outline.offset(0, target.outlineOffset);
      }
   }
}
