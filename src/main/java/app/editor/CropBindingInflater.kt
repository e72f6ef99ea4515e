/*
 * Wraps CropPanelBinding.inflate as a function value, so callers can pass the crop panel's
 * inflation step around.
 */
package app.editor

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.CropPanelBinding

/**
 * Inflates CropPanel's layout into the panel's container.
 */
object CropBindingInflater : (LayoutInflater, ViewGroup, Boolean) -> CropPanelBinding {
    /**
     * Forwards all three arguments unchanged; attachToParent decides whether the inflated root is
     * added to parent.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): CropPanelBinding =
        CropPanelBinding.inflate(inflater, parent, attachToParent)
}
