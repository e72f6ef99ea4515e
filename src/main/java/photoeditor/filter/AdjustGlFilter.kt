package photoeditor.filter

import android.content.Context
import android.opengl.GLES20
import app.adjust.AdjustImageInfo
import app.gl.texture.ShaderProgram
import app.gl.texture.Texture

/**
 * The adjust panel's filter: holds the ten slider values in [params] and hands each to the
 * shader uniform of the same name (a shader without that uniform skips it).
 */
class AdjustGlFilter(
    context: Context,
    useTextCoordBuffer: Boolean,
    var params: AdjustImageInfo
) : BaseGlFilter(context, null, useTextCoordBuffer) {

    /** Sets slider [type] (0..9, the order of AdjustImageInfo) to [value]. */
    fun updateFilterData(type: Int, value: Float) {
        params = when (type) {
            0 -> params.copy(auto = value)
            1 -> params.copy(brightness = value)
            2 -> params.copy(hue = value)
            3 -> params.copy(contrast = value)
            4 -> params.copy(grain = value)
            5 -> params.copy(saturation = value)
            6 -> params.copy(sharpness = value)
            7 -> params.copy(shadow = value)
            8 -> params.copy(white = value)
            else -> params.copy(highlight = value)
        }
    }

    fun onProgress(progress: Float, type: Int) = updateFilterData(type, progress)

    fun reloadDefaultValue() {
        params = AdjustImageInfo()
    }

    override fun bindTextures(program: ShaderProgram, texture: Texture) {
        UNIFORMS.forEachIndexed { type, name ->
            val location = program.getLocation(name)
            if (location != -1) GLES20.glUniform1f(location, params.valueOf(type))
        }
    }

    companion object {
        private val UNIFORMS = arrayOf(
            "auto", "brightness", "hue", "contrast", "grain",
            "saturation", "sharpness", "shadow", "white", "highlight"
        )
    }
}
