/*
 * Callback that takes an animation's progress fraction; RippleAnimator implements it.
 */
package taptarget;

public interface AnimationUpdateListener {
   void applyFraction(float fraction);
}
