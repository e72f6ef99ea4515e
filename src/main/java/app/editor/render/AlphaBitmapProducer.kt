/*
 * Draws the text layer's outline bitmap for the given shadow and layout, then emits only its alpha
 * channel as a new bitmap.
 */
package app.editor.render

import android.graphics.Bitmap
import android.text.StaticLayout
import app.parcel.ShadowInfo
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Bitmap>.produceAlphaBitmap(textLayerView: TextLayerView, shadow: ShadowInfo, layout: StaticLayout) {
    emit(TextLayerView.makeOutlineBitmap(textLayerView, shadow, layout).extractAlpha())
}
