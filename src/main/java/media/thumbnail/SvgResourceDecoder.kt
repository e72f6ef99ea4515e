package media.thumbnail

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import java.io.IOException
import java.io.InputStream
import m0.B0_2
import m0.D_2
import m0.r0_2

/**
 * Decodes an SVG stream for Glide and resizes the document to the requested target.
 */
class SvgResourceDecoder : ResourceDecoder<InputStream, r0_2> {

    override fun decode(
        source: InputStream,
        width: Int,
        height: Int,
        options: Options
    ): Resource<r0_2> {
        try {
            val svg = r0_2.b(source)
            // Override the document size with the requested target size
            if (width != Int.MIN_VALUE) {
                // A missing root throws IllegalArgumentException, which the catch below does not
                // turn into IOException.
                val root = svg.a ?: throw IllegalArgumentException("SVG document is empty")
                root.r = D_2(width.toFloat())
            }
            if (height != Int.MIN_VALUE) {
                val root = svg.a ?: throw IllegalArgumentException("SVG document is empty")
                root.s = D_2(height.toFloat())
            }
            return SimpleResource<r0_2>(svg)
        } catch (ex: B0_2) {
            throw IOException("Cannot load SVG from stream", ex)
        }
    }

    override fun handles(source: InputStream, options: Options): Boolean = true
}
