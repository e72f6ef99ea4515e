package photoeditor.filter

import android.content.Context

/**
 * The frosted-glass pass of the mosaic panel (radius, passes). Its blur shader is not in the
 * tree; until it is, the base program draws the input unchanged.
 */
class BlurFilter(context: Context, val radius: Int, val passes: Int) : BaseGlFilter(context, null, false)
