/*
 * Maps an animation fraction onto the tap target's outer circle, target circle, pulse and text
 * alpha. It rebuilds the outer circle path and invalidates the drawing bounds, and the outline too
 * when a provider is set. Kind 0 grows the circle from zero up to outerRadius. Every other kind
 * enlarges it past outerRadius while fading the circle and the text out.
 */
package taptarget;

import android.graphics.Path;

public final class RippleAnimator implements AnimationUpdateListener {
   public final int kind;
   public final TapTargetView view;

   public RippleAnimator(TapTargetView view, int kind) {
      this.kind = kind;
      this.view = view;
   }

   @Override
   public final void applyFraction(float fraction) {
      switch (this.kind) {
         case 0: {
            TapTargetView target = this.view;
            float radius = target.outerRadius * fraction;
            boolean expanding;
            // The circle is growing when the new radius exceeds the current one. In that case
            // updateRipple runs after the new values are set; otherwise it runs before them.
            if (radius > target.currentRadius) {
               expanding = true;
            } else {
               expanding = false;
            }

            if (!expanding) {
               target.updateRipple();
            }

            float maxAlpha = target.target.outerCircleAlpha * 255.0F;
            target.currentRadius = radius;
            float scaled = 1.5F * fraction;
            // Alpha rises 1.5 times as fast as the fraction and is capped at outerCircleAlpha
            // times 255. For example, with alpha 0.96 the cap is 244.8, reached at fraction 2/3.
            target.outerAlpha = (int)Math.min(maxAlpha, scaled * maxAlpha);
            target.outerCirclePath.reset();
            Path path = target.outerCirclePath;
            int[] center = target.outerCircleCenter;
            path.addCircle(center[0], center[1], target.currentRadius, Path.Direction.CW);
            Math.min(255.0F, scaled * 255.0F);
            int targetRadius = target.targetRadius;
            if (expanding) {
               // While growing, the target circle reaches full targetRadius at fraction 2/3. While
               // shrinking, it and the pulse scale down with the fraction.
               target.targetCircleRadius = Math.min(1.0F, scaled) * targetRadius;
            } else {
               target.targetCircleRadius = targetRadius * fraction;
               target.pulseRadius *= fraction;
            }

            // Text stays invisible below fraction 0.7 and then fades in linearly; for example,
            // fraction 0.85 gives 0.5 × 255, truncated to 127.
            target.textAlpha = (int)((fraction < 0.7F ? 0.0F : (fraction - 0.7F) / 0.3F) * 255.0F);
            if (expanding) {
               target.updateRipple();
            }

            target.invalidate(target.drawingBounds);
            if (target.outlineProvider != null) {
               target.invalidateOutline();
            }
            return;
         }
         default: {
            // The exit runs at double speed and holds at 1 from fraction 0.5. For example,
            // fraction 0.25 gives progress 0.5, a radius of 1.1 × outerRadius, and half the circle
            // and text alpha.
            float progress = Math.min(1.0F, 2.0F * fraction);
            TapTargetView target = this.view;
            target.currentRadius = (0.2F * progress + 1.0F) * target.outerRadius;
            float remaining = 1.0F - progress;
            target.outerAlpha = (int)(target.target.outerCircleAlpha * remaining * 255.0F);
            target.outerCirclePath.reset();
            Path path = target.outerCirclePath;
            int[] center = target.outerCircleCenter;
            path.addCircle(center[0], center[1], target.currentRadius, Path.Direction.CW);
            float inverse = 1.0F - fraction;
            int targetRadius = target.targetRadius;
            target.targetCircleRadius = targetRadius * inverse;
            // The pulse widens from one to two target radii, while pulseAlpha is multiplied by 1
            // minus the fraction on every update, so its fade compounds from frame to frame.
            target.pulseRadius = (fraction + 1.0F) * targetRadius;
            target.pulseAlpha = (int)(inverse * target.pulseAlpha);
            target.textAlpha = (int)(remaining * 255.0F);
            target.updateRipple();
            target.invalidate(target.drawingBounds);
            if (target.outlineProvider != null) {
               target.invalidateOutline();
            }
            return;
         }
      }
   }
}
