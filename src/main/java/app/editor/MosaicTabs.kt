package app.editor

import androidx.core.os.bundleOf
import app.editor.panel.FontPickerFragment

/**
 * The mosaic panel's two pages are the mosaic menu (FontPickerFragment) for one mode each; the
 * mode travels under the key FontPickerFragment reads (MosaicType's simple name). Mode 4 lists the
 * bundled mosaic textures, any other mode the fixed mosaic effects.
 */
private const val MOSAIC_TYPE_KEY = "MosaicType"

/** The "line" tab: the fixed mosaic effects. */
fun LineFragment(): FontPickerFragment = FontPickerFragment().apply { arguments = bundleOf(MOSAIC_TYPE_KEY to 0) }

/** The "paint" tab: the texture mosaics from the assets. */
fun CircleFragment(): FontPickerFragment = FontPickerFragment().apply { arguments = bundleOf(MOSAIC_TYPE_KEY to 4) }
