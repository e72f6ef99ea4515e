/*
 * Wraps a flow block that emits exactly one list of font items, built from the picker sheet's
 * activity, into whichever collector runs it.
 */
package app.editor.menu

import app.async.ImageUtils
import app.model2.FontInfo
import kotlinx.coroutines.flow.FlowCollector

internal class FontListEmitter(private val kritik: FontPickerSheet) {
    suspend operator fun invoke(collector: FlowCollector<List<FontInfo>>) {
        collector.emit(ImageUtils.buildLanguageItems(kritik.activity, false))
    }
}
