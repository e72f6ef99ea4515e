/*
 * Bundles one value animator and two view property animators in public mutable fields, each
 * starting as null.
 */
package app.editor3;

import android.animation.ValueAnimator;
import android.view.ViewPropertyAnimator;

public final class AnimatorHolder {
    public ValueAnimator valueAnimator;
    public ViewPropertyAnimator secondPropertyAnimator;
    public ViewPropertyAnimator propertyAnimator;
}
