/*
 * Wraps the binding's static inflate as a three-argument function object, so code expecting an
 * (inflater, parent, attach) function can create this binding.
 */
package app.editor

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.RulerBinding as LayoutPhotoAdjustBinding

object PhotoAdjustInflaterRef : Function3<LayoutInflater, ViewGroup?, Boolean, LayoutPhotoAdjustBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutPhotoAdjustBinding {
        return LayoutPhotoAdjustBinding.inflate(inflater, parent, attachToParent)
    }
}
