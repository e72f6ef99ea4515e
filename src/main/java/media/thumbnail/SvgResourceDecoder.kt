/*
 * Glide decoder that turns an SVG input stream into an androidsvg SVG resource sized to the
 * requested target. Parse errors are rethrown as IOException, the failure type that
 * ResourceDecoder.decode declares.
 */
package media.thumbnail

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import java.io.IOException
import java.io.InputStream
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException

class SvgResourceDecoder : ResourceDecoder<InputStream, SVG> {

    override fun decode(
        source: InputStream,
        width: Int,
        height: Int,
        options: Options
    ): Resource<SVG> {
        try {
            val svg = SVG.getFromInputStream(source)
            // Override the document size with the requested target size
            if (width != Int.MIN_VALUE) {
                svg.setDocumentWidth(width.toFloat())
            }
            if (height != Int.MIN_VALUE) {
                svg.setDocumentHeight(height.toFloat())
            }
            return SimpleResource<SVG>(svg)
        } catch (ex: SVGParseException) {
            throw IOException("Cannot load SVG from stream", ex)
        }
    }

    /**
     * Accepts every stream without checking its content.
     */
    override fun handles(source: InputStream, options: Options): Boolean = true
}
