/*
 * Rebuilds the watermark material list from a successful album event and reselects the entry whose
 * image URI matches the fragment's current photo. Any other event leaves the adapter unchanged.
 */
package app.editor.panel

import app.editor.adapter.WatermarkAdapter
import app.model2.AlbumEvent
import app.model2.SuccessResult2
import app.model2.WatermarkMaterialData

internal fun WatermarkSettingFragment.applyLists(result: AlbumEvent) {
    when (result) {
        is SuccessResult2<*> -> {
            val overlays = result.data as List<WatermarkMaterialData>
            val currentUri = photoUri
            adapter.materials.apply {
                clear()
                // The default materials always come first, so the loaded overlays follow them.
                addAll(WatermarkAdapter.defaultMaterials())
                if (overlays.isNotEmpty()) {
                    addAll(overlays)
                }
            }
            // -1 means no match, and the adapter shows nothing selected. A null photoUri also
            // gives -1, because every comparison yields null rather than true.
            var index = -1
            for (i in adapter.materials.indices) {
                if (currentUri?.equals(adapter.materials[i].imageUri) == true) {
                    index = i
                    break
                }
            }
            adapter.selectedPosition = index
            adapter.notifyDataSetChanged()
        }
        else -> {}
    }
}
