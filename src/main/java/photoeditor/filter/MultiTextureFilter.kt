/*
 * Runs a GL filter that hands a list of bitmaps to the shader as extra textures, along with an
 * intensity uniform. createTextures uploads one texture per bitmap, and bindTextures binds them
 * and sets intensity for each draw. release deletes the textures, and setIntensity only stores the
 * value for the next bind.
 */
package photoeditor.filter

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import app.gl.texture.BitmapTexture
import app.gl.texture.ShaderProgram
import app.gl.texture.Texture

/**
 * 多输入纹理
 */
class MultiTextureFilter(
    context: Context,
    private val bitmaps: List<Bitmap>,
    private var intensity: Float = 1f,
    fragmentShader: String,
    useTextCoordBuffer: Boolean = true
) : BaseGlFilter(context, fragmentShader, useTextCoordBuffer, 2) {

    /**
     * Holds one texture per entry in bitmaps, in the same order; createTextures fills it and
     * release empties it.
     */
    private val textures = ArrayList<Texture>()

    override fun unbindTextures() {
        textures.forEach { _ -> Texture.unbind() }
    }

    override fun release() {
        super.release()
        textures.forEach { it.delete() }
        textures.clear()
    }

    override fun createTextures(program: ShaderProgram) {
        textures.clear()
        textures.addAll(bitmaps.map {
            BitmapTexture(it, null)
        })
    }

    /**
     * Bitmap i goes to texture unit i + 1 through the sampler named inputImageTexture plus that
     * unit number, e.g. the second bitmap goes to unit 2 via inputImageTexture2. A sampler the
     * shader lacks has location -1 and is skipped.
     */
    override fun bindTextures(program: ShaderProgram, texture: Texture) {
        textures.forEachIndexed { i, t ->
            val textureUnit = i + 1
            val inputLocation = program.getLocation("inputImageTexture$textureUnit")
            if (inputLocation != -1) {
                t.bindToUnit(inputLocation, textureUnit)
            }
        }
        GLES20.glUniform1f(program.getLocation("intensity"), intensity)
    }

    override fun setIntensity(intensity: Float, direction: Int) {
        this.intensity = intensity
    }
}
