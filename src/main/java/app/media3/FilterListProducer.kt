/*
 * Renders preview thumbnails for a fixed filter catalogue and streams them to a flow collector one
 * entry at a time. produce shrinks the source bitmap once with MediaUtils.scaleBitmapDown and a
 * limit of 256, then walks filterList in order. An entry with no lut assets is emitted with that
 * scaled bitmap as it is; any other entry has its asset images decoded, wrapped in a
 * MultiTextureFilter and rendered through EglHelper. getFilterBitmap repeats the per-entry work
 * for one catalogue item outside the flow. Both paths open the catalogue's asset paths through a
 * Context, so every listed path must exist in that context's assets.
 */
package app.media3

import com.brivinor.photoeditor.R
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.async.MediaUtils
import kotlinx.coroutines.flow.FlowCollector
import app.model2.PhotoFilterData
import com.brivinor.cryptlib.CryptLib
import photoeditor.filter.MultiTextureFilter

/**
 * owner is read only through localizedContext, which supplies both the catalogue titles and the
 * asset store.
 */
class FilterListProducer(
    private val sourceBitmap: Bitmap,
    private val owner: MediaRepository
) {
    /**
     * Runs in the caller's coroutine and emits in catalogue order. Each emit suspends until the
     * collector has handled the item, so the next filter is not decoded or rendered until the
     * consumer returns, and an exception from the collector ends the loop.
     */
    suspend fun produce(sink: FlowCollector<PhotoFilterData>) {
        // Scaled once and shared by all entries: the unfiltered entry is emitted with this very
        // object and every rendered entry reads from it, so nothing downstream should recycle it
        // while produce is still running.
        val scaled = MediaUtils.scaleBitmapDown(sourceBitmap, 256)
        // Used only to build the catalogue; the asset loads below read owner.localizedContext
        // again for each entry.
        val context = owner.localizedContext
        // A new list is built on each call, so the first entry's title follows whatever locale the
        // context resolves at that moment.
        val prepared = filterList(context)
        for (filter in prepared) {
            // Only the first catalogue entry has an empty asset list, so this branch emits it with
            // the plain scaled bitmap and skips GL work entirely.
            if (filter.lutAssets.isEmpty()) {
                // copy keeps the entry's other fields and replaces only the bitmap, so the
                // collector gets a new object rather than the catalogue entry.
                sink.emit(filter.copy(bitmap = scaled))
                continue
            }
            // Assets are decoded in list order, which is the order the bitmaps reach
            // MultiTextureFilter, and use closes each stream once it is decoded. AssetManager.open
            // throws when a path is missing, which aborts produce and drops every later entry, not
            // just this one.
            val luts = filter.lutAssets.map { asset ->
                owner.localizedContext.assets.open(asset as String).use { BitmapFactory.decodeStream(it) }
            }
            // The filter's fragShaderKey goes through CryptLib.decryptString, and the result is passed with
            // the decoded lut bitmaps.
            val filterDecrypted =
                MultiTextureFilter(owner.localizedContext, ArrayList(luts), fragmentShader = CryptLib.INSTANCE.decryptString(filter.fragShaderKey))
            // Filters whose rendering fails are left out of the list
            sink.emit(filter.copy(bitmap = app.gl.texture.EglHelper.renderBitmap(scaled, filterDecrypted) ?: continue))
        }
    }

    /**
     * Holding the catalogue and the single-entry renderer here lets callers use them without a
     * producer or repository instance.
     */
    companion object {
    /** The filter catalogue, in list order, with the unfiltered entry first. */
    fun filterList(context: Context) = mutableListOf<PhotoFilterData>().apply {
            // This is the only entry with an empty asset list and the only title taken from string
            // resources; that empty list is what makes both render paths return the scaled bitmap
            // unchanged.
            add(PhotoFilterData(context.getString(R.string.filter_origin), 0, lutAssets = emptyList<String>()))
            // Entries appear in the order they are added, and produce emits them in that order, so
            // inserting an entry shifts the position of every later one. Within an entry, the
            // asset order is the texture order handed to MultiTextureFilter.
            add(PhotoFilterData("Avery", 15, listOf(
                        "filter/toaster_metal.png",
                        "filter/toaster_soft_light.png",
                        "filter/toaster_curves.png",
                        "filter/toaster_overlay_map_warm.png",
                        "filter/toaster_color_shift.png")))
            add(PhotoFilterData("Ela", 17, listOf(
                        "filter/walden_map.png",
                        "filter/vignette_map.png")))
            add(PhotoFilterData("Emma", 20, listOf(
                        "filter/nmap.png",
                        "filter/nblowout.png")))
            add(PhotoFilterData("Ava", 14, listOf(
                        "filter/brannan_process.png",
                        "filter/brannan_blowout.png",
                        "filter/brannan_contrast.png",
                        "filter/brannan_luma.png",
                        "filter/brannan_screen.png")))
            add(PhotoFilterData("Harper", 22, listOf(
                        "filter/blackboard.png",
                        "filter/overlay_map.png",
                        "filter/rise_map.png")))
            // Images such as vignette_map.png and overlay_map.png are listed by several entries;
            // produce decodes them again for each entry, since nothing is cached between
            // iterations.
            add(PhotoFilterData("Elizabeth", 18, listOf(
                        "filter/vignette_map.png",
                        "filter/sutro_metal.png",
                        "filter/soft_light.png",
                        "filter/sutro_edge_burn.png",
                        "filter/sutro_curves.png")))
            add(PhotoFilterData("Emily", 19, listOf(
                        "filter/sierra_vignette.png",
                        "filter/overlay_map.png",
                        "filter/sierra_map.png")))
            add(PhotoFilterData("Mia", 25, listOf(
                        "filter/hudson_background.png",
                        "filter/overlay_map.png",
                        "filter/hudson_map.png")))
            add(PhotoFilterData("Sophia", 27, listOf(
                        "filter/edge_burn.png",
                        "filter/hefe_map.png",
                        "filter/hefe_gradient_map.png",
                        "filter/hefe_soft_light.png",
                        "filter/hefe_metal.png")))
            // A single-asset entry still goes through MultiTextureFilter, with a one-bitmap list.
            add(PhotoFilterData("Abigail", 11, listOf<String>("filter/nashville_map.png")))
            add(PhotoFilterData("Addison", 12, listOf(
                        "filter/valencia_map.png",
                        "filter/valencia_gradient_map.png")))
            add(PhotoFilterData("Charlotte", 16, listOf<String>("filter/inkwell_map.png")))
            add(PhotoFilterData("Issabella", 23, listOf(
                        "filter/earlybird_curves.png",
                        "filter/earlybird_overlay_map.png",
                        "filter/vignette_map.png",
                        "filter/earlybird_blowout.png",
                        "filter/earlybird_map.png")))
            add(PhotoFilterData("Madison", 24, listOf(
                        "filter/xpro_map.png",
                        "filter/vignette_map.png")))
            add(PhotoFilterData("Olivia", 26, listOf(
                        "filter/blackboard.png",
                        "filter/overlay_map.png",
                        "filter/amaro_map.png")))
            add(PhotoFilterData("Amelia", 13, listOf(
                        "filter/lomo_map.png",
                        "filter/vignette_map.png")))
            add(PhotoFilterData("Evelyn", 21, listOf<String>("filter/kelvin_map.png")))
            // From here to the end, each entry has exactly one lut image and 0 as its second
            // argument, so these entries differ only in title and asset path.
            add(PhotoFilterData("A01", 0, listOf<String>("filter/filter_lut_a01.png")))
            add(PhotoFilterData("A02", 0, listOf<String>("filter/filter_lut_a02.png")))
            add(PhotoFilterData("A03", 0, listOf<String>("filter/filter_lut_a03.png")))
            add(PhotoFilterData("A04", 0, listOf<String>("filter/filter_lut_a04.png")))
            add(PhotoFilterData("A05", 0, listOf<String>("filter/filter_lut_a05.png")))
            add(PhotoFilterData("A06", 0, listOf<String>("filter/filter_lut_a06.png")))
            add(PhotoFilterData("A07", 0, listOf<String>("filter/filter_lut_a07.png")))
            add(PhotoFilterData("A08", 0, listOf<String>("filter/filter_lut_a08.png")))
            add(PhotoFilterData("A09", 0, listOf<String>("filter/filter_lut_a09.png")))
            add(PhotoFilterData("A10", 0, listOf<String>("filter/filter_lut_a10.png")))
            add(PhotoFilterData("A11", 0, listOf<String>("filter/filter_lut_a11.png")))
            add(PhotoFilterData("A12", 0, listOf<String>("filter/filter_lut_a12.png")))
            add(PhotoFilterData("A13", 0, listOf<String>("filter/filter_lut_a13.png")))
            add(PhotoFilterData("A14", 0, listOf<String>("filter/filter_lut_a14.png")))
            add(PhotoFilterData("A15", 0, listOf<String>("filter/filter_lut_a15.png")))
            add(PhotoFilterData("B01", 0, listOf<String>("filter/filter_lut_b01.png")))
            add(PhotoFilterData("B02", 0, listOf<String>("filter/filter_lut_b02.png")))
            add(PhotoFilterData("B03", 0, listOf<String>("filter/filter_lut_b03.png")))
            add(PhotoFilterData("B04", 0, listOf<String>("filter/filter_lut_b04.png")))
            add(PhotoFilterData("B05", 0, listOf<String>("filter/filter_lut_b05.png")))
            add(PhotoFilterData("B06", 0, listOf<String>("filter/filter_lut_b06.png")))
            add(PhotoFilterData("B07", 0, listOf<String>("filter/filter_lut_b07.png")))
            add(PhotoFilterData("B08", 0, listOf<String>("filter/filter_lut_b08.png")))
            add(PhotoFilterData("C01", 0, listOf<String>("filter/filter_lut_c01.png")))
            add(PhotoFilterData("C02", 0, listOf<String>("filter/filter_lut_c02.png")))
            add(PhotoFilterData("C03", 0, listOf<String>("filter/filter_lut_c03.png")))
            add(PhotoFilterData("D01", 0, listOf<String>("filter/filter_lut_d01.png")))
            add(PhotoFilterData("D02", 0, listOf<String>("filter/filter_lut_d02.png")))
            add(PhotoFilterData("D03", 0, listOf<String>("filter/filter_lut_d03.png")))
            add(PhotoFilterData("D04", 0, listOf<String>("filter/filter_lut_d04.png")))
            add(PhotoFilterData("E01", 0, listOf<String>("filter/filter_lut_e01.png")))
            add(PhotoFilterData("E02", 0, listOf<String>("filter/filter_lut_e02.png")))
            add(PhotoFilterData("E03", 0, listOf<String>("filter/filter_lut_e03.png")))
            add(PhotoFilterData("F01", 0, listOf<String>("filter/filter_lut_f01.png")))
            add(PhotoFilterData("F02", 0, listOf<String>("filter/filter_lut_f02.png")))
            add(PhotoFilterData("F03", 0, listOf<String>("filter/filter_lut_f03.png")))
            add(PhotoFilterData("F04", 0, listOf<String>("filter/filter_lut_f04.png")))
            add(PhotoFilterData("F05", 0, listOf<String>("filter/filter_lut_f05.png")))
            add(PhotoFilterData("F06", 0, listOf<String>("filter/filter_lut_f06.png")))
            add(PhotoFilterData("F07", 0, listOf<String>("filter/filter_lut_f07.png")))
            add(PhotoFilterData("F08", 0, listOf<String>("filter/filter_lut_f08.png")))
            add(PhotoFilterData("G01", 0, listOf<String>("filter/filter_lut_g01.png")))
            add(PhotoFilterData("G02", 0, listOf<String>("filter/filter_lut_g02.png")))
            add(PhotoFilterData("G03", 0, listOf<String>("filter/filter_lut_g03.png")))
            add(PhotoFilterData("G04", 0, listOf<String>("filter/filter_lut_g04.png")))
            add(PhotoFilterData("G05", 0, listOf<String>("filter/filter_lut_g05.png")))
            add(PhotoFilterData("G06", 0, listOf<String>("filter/filter_lut_g06.png")))
            add(PhotoFilterData("G07", 0, listOf<String>("filter/filter_lut_g07.png")))
            add(PhotoFilterData("H01", 0, listOf<String>("filter/filter_lut_h01.png")))
            add(PhotoFilterData("H02", 0, listOf<String>("filter/filter_lut_h02.png")))
            add(PhotoFilterData("H03", 0, listOf<String>("filter/filter_lut_h03.png")))
            add(PhotoFilterData("H04", 0, listOf<String>("filter/filter_lut_h04.png")))
            add(PhotoFilterData("H05", 0, listOf<String>("filter/filter_lut_h05.png")))
            add(PhotoFilterData("I01", 0, listOf<String>("filter/filter_lut_i01.png")))
            add(PhotoFilterData("I02", 0, listOf<String>("filter/filter_lut_i02.png")))
            add(PhotoFilterData("I03", 0, listOf<String>("filter/filter_lut_i03.png")))
            add(PhotoFilterData("I04", 0, listOf<String>("filter/filter_lut_i04.png")))
            add(PhotoFilterData("I05", 0, listOf<String>("filter/filter_lut_i05.png")))
            add(PhotoFilterData("J01", 0, listOf<String>("filter/filter_lut_j01.png")))
            add(PhotoFilterData("J02", 0, listOf<String>("filter/filter_lut_j02.png")))
            add(PhotoFilterData("J03", 0, listOf<String>("filter/filter_lut_j03.png")))
            add(PhotoFilterData("J04", 0, listOf<String>("filter/filter_lut_j04.png")))
            add(PhotoFilterData("J05", 0, listOf<String>("filter/filter_lut_j05.png")))
        }

    /** The preview of one catalogue entry, rendered from [source] as [produce] renders it. */
    fun PhotoFilterData.getFilterBitmap(context: Context, source: Bitmap): Bitmap? {
        // Scales on every call, so rendering several entries this way repeats the work that
        // produce does once for the whole list.
        val scaled = MediaUtils.scaleBitmapDown(source, 256)
        // An empty asset list returns the scaled bitmap directly, as produce does for the
        // unfiltered entry.
        if (lutAssets.isEmpty()) return scaled
        // Assets are opened from the context passed in rather than from a repository, so the
        // caller picks which asset store is read.
        val luts = lutAssets.map { asset -> context.assets.open(asset as String).use { BitmapFactory.decodeStream(it) } }
        // A null from EglHelper.renderBitmap is passed straight to the caller, whereas produce
        // leaves that entry out of its output.
        return app.gl.texture.EglHelper.renderBitmap(scaled, MultiTextureFilter(context, ArrayList(luts), fragmentShader = CryptLib.INSTANCE.decryptString(fragShaderKey)))
    }
    }
}
