/*
 * Builds the mosaic layer for a menu choice on the IO dispatcher from the mosaic view's original
 * bitmap, then sets it on the view. A null result leaves the current layer unchanged.
 */
package app.editor

import app.binding.MosaicBinding
import app.model2.MosaicMenuInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MosaicPanel.applyMenu(mosaicInfo: MosaicMenuInfo) {
    val viewBinding = getBinding() as MosaicBinding
    val bitmap = viewBinding.mosaicView.getOriginBitmap()
    val mosaicBitmap = withContext(Dispatchers.IO) { processMosaicBitmap( bitmap, mosaicInfo) }
    mosaicBitmap?.also { viewBinding.mosaicView.setMosaicBitmap(it) }
}
