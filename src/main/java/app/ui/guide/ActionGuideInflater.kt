/*
 * Wraps the generated binding's inflate in a function object so it can be handed to
 * BaseCustomLayout as its inflater block.
 */
package app.ui.guide

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.GuideArrowBinding as LayoutPdfItemActionGuideBinding

object ActionGuideInflater : (LayoutInflater, ViewGroup?, Boolean) -> LayoutPdfItemActionGuideBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): LayoutPdfItemActionGuideBinding {
        return LayoutPdfItemActionGuideBinding.inflate(inflater, parent, attachToParent)
    }
}
