/*
 * Emits a single list of preset fonts read from string array resources, each tagged "Photo
 * Gallery". Under a Chinese locale the Chinese presets come first, followed by the base presets.
 */
package app.editor.save

import app.async.ImageUtils
import app.model2.FontInfo
import kotlinx.coroutines.flow.FlowCollector
import com.brivinor.photoeditor.R

internal class FontListLoader(private val fragment: TextEditDialog) {

  suspend fun load(collector: FlowCollector<List<FontInfo>>) {
    val context = fragment.requireContext()
    val basePresets = context.resources.getStringArray(R.array.preset_font_names)
      .map { FontInfo(it, "Photo Gallery") }
    val chinesePresets =
      context.resources.getStringArray(R.array.cn_preset_font_names).map {
        FontInfo(it, "Photo Gallery")
      }
    val presetFonts = if (ImageUtils.isChineseLocale()) {
      chinesePresets + basePresets
    } else {
      basePresets
    }
    // Emits once, as a new ArrayList, so the receiver gets a mutable list.
    collector.emit(ArrayList<FontInfo>().apply { addAll(presetFonts) })
  }
}
