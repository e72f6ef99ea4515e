/*
 * Creates objects on demand for several screens, with index choosing what is built and what owner
 * is cast to. Most indices build a list adapter whose click callbacks forward to the owner sheet,
 * fragment or activity. Index 1 builds a translucent, rounded highlight drawable for a
 * reorder/swipe callback. Every other index builds the serial descriptor for a kotlinx
 * PolymorphicSerializer. An owner that does not match its index fails with ClassCastException. The
 * file-level suppression lets the code reach library-internal descriptor classes directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mediadetails

import android.content.res.ColorStateList
import android.content.res.Resources
import app.album2.AlbumAdapter
import app.editor.adapter.FontAdapter
import app.editor.adapter.MaterialImageAdapter
import app.editor.adapter.MosaicMenuAdapter
import app.editor.panel.MosaicPanelFragment
import app.editor.panel.TextFontFragment
import app.editor.panel.WatermarkFontFragment
import app.gallery.album.ReorderSwipeCallback
import app.slideshow.CropStyleAdapter
import app.slideshow.SizeAdapter
import app.slideshow.TransitionAdapter
import app.slideshow.ui.SlideshowCropStyleSheet
import app.slideshow.ui.SlideshowSizeSheet
import app.slideshow.ui.SlideshowTransitionSheet
import app.async.ColorHelper
import com.google.android.material.R
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.brivinor.photoeditor.ui.edit.MaterialManagementActivity
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.ContextDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

class LazyFactory(private val owner: Any, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                val sheet = owner as FolderPickerSheet
                // The first lambda forwards album taps to the sheet; the second handles the
                // create-album entry.
                AlbumAdapter(
                    { album -> sheet.onAlbumClick(album) },
                    { sheet.onCreateAlbumClick() }
                )
            }
            2 -> {
                val sheet = owner as SlideshowCropStyleSheet
                CropStyleAdapter { item -> sheet.onItemSelected(item) }
            }
            3 -> {
                val sheet = owner as SlideshowSizeSheet
                SizeAdapter { item -> sheet.onItemSelected(item) }
            }
            4 -> {
                val sheet = owner as SlideshowTransitionSheet
                TransitionAdapter { item -> sheet.onItemSelected(item) }
            }
            5 -> {
                val activity = owner as MaterialManagementActivity
                MaterialImageAdapter { item -> activity.handleDataUpdate(item) }
            }
            6 -> {
                val fragment = owner as MosaicPanelFragment
                MosaicMenuAdapter { item -> fragment.handleItemClick(item) }
            }
            7 -> {
                val fragment = owner as TextFontFragment
                // Font adapters need the fragment's context, so requireContext throws if the
                // fragment is not attached when this runs.
                FontAdapter(fragment.requireContext()) { item -> fragment.handleItemClick(item) }
            }
            8 -> {
                val fragment = owner as WatermarkFontFragment
                FontAdapter(fragment.requireContext()) { item -> fragment.handleItemClick(item) }
            }
            1 -> {
                val callback = owner as ReorderSwipeCallback
                val builder = ShapeAppearanceModel.builder()
                // 12dp 圆角
                val radius = Resources.getSystem().displayMetrics.density * 12 + 0.5f
                builder.setAllCorners(CornerFamily.ROUNDED, radius)
                val shape = builder.build()
                val drawable = MaterialShapeDrawable(shape)
                // The fill is the theme's colorPrimary taken from the callback's context, adjusted
                // by the helper with an alpha argument of 50.
                val alphaPrimary = ColorHelper.getColorWithAlpha(callback.context, R.attr.colorPrimary, 50)
                drawable.fillColor = ColorStateList.valueOf(alphaPrimary)
                drawable
            }
            else -> {
                // Builds the same descriptor that PolymorphicSerializer describes: an open
                // polymorphic kind with a single "type" string element, wrapped in a
                // ContextDescriptor tied to the serializer's base class.
                val descriptors = emptyArray<SerialDescriptor>()
                val serializer = owner as PolymorphicSerializer<*>
                val builderAction: (ClassSerialDescriptorBuilder) -> Unit = { builder ->
                    builder.element("type", String.serializer().descriptor)
                }
                val fqName = "kotlinx.serialization.Polymorphic"
                val kind: SerialKind = PolymorphicKind.OPEN
                // These guards mirror the library's descriptor builder; with the fixed name and
                // OPEN kind used here, neither one throws.
                if (fqName.isBlank()) throw IllegalArgumentException("Blank serial names are prohibited")
                if (kind == StructureKind.CLASS) throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                val builtBuilder = ClassSerialDescriptorBuilder(fqName)
                builderAction(builtBuilder)
                ContextDescriptor(
                    SerialDescriptorImpl(
                        fqName,
                        kind,
                        builtBuilder.elementNames.size,
                        descriptors.toList(),
                        builtBuilder
                    ),
                    serializer.baseClass
                )
            }
        }
    }
}
