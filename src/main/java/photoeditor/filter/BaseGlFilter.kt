package photoeditor.filter

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLES20
import app.cache.ShaderPrograms
import app.gl.texture.ShaderProgram
import app.gl.texture.Texture
import com.brivinor.cryptlib.CryptLib
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * A GL program that draws one input texture as a full quad into the current framebuffer, at
 * outputWidth x outputHeight. With no fragment shader the plain copy program is used (the same
 * shader pair as the slideshow's screen program). useTextCoordBuffer flips the texture rows for a
 * view; off-screen renders (read back with readBitmap) keep them as they are.
 * Subclasses add inputs through createTextures/bindTextures/unbindTextures.
 */
open class BaseGlFilter @JvmOverloads constructor(
    val context: Context,
    fragmentShader: String? = null,
    val useTextCoordBuffer: Boolean = true,
    val kind: Int = 0
) {
    private val fragmentShader: String = fragmentShader ?: CryptLib.INSTANCE.decryptString(2)
    var program: ShaderProgram? = null
    var inputWidth = 0
    var inputHeight = 0
    var outputWidth = 0
    var outputHeight = 0
    private var quad: FloatBuffer? = null

    /** Builds the program on the current GL context. */
    open fun setup() {
        val p = ShaderPrograms.createShaderProgram(CryptLib.INSTANCE.decryptString(35), fragmentShader)
        program = p
        val v0 = if (useTextCoordBuffer) 1f else 0f
        val v1 = 1f - v0
        val data = floatArrayOf(-1f, -1f, 0f, v0, 1f, -1f, 1f, v0, -1f, 1f, 0f, v1, 1f, 1f, 1f, v1)
        quad = ByteBuffer.allocateDirect(data.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(data)
            position(0)
        }
        createTextures(p)
    }

    open fun onInputSizeChanged(width: Int, height: Int) {
        inputWidth = width
        inputHeight = height
    }

    /** Draws [texture] through the program; attributes 0 = position, 1 = texture coords. */
    open fun draw(texture: Texture) {
        val p = program ?: return
        val buffer = quad ?: return
        p.use()
        GLES20.glViewport(0, 0, outputWidth, outputHeight)
        texture.bindToUnit(p.getLocation("inputImageTexture"), 0)
        bindTextures(p, texture)
        buffer.position(0)
        GLES20.glEnableVertexAttribArray(0)
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 16, buffer)
        buffer.position(2)
        GLES20.glEnableVertexAttribArray(1)
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 16, buffer)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(0)
        GLES20.glDisableVertexAttribArray(1)
        unbindTextures()
        Texture.unbind()
    }

    /** Reads outputWidth x outputHeight pixels of the current framebuffer. */
    fun readBitmap(): Bitmap {
        val buffer = ByteBuffer.allocateDirect(outputWidth * outputHeight * 4).order(ByteOrder.nativeOrder())
        GLES20.glReadPixels(0, 0, outputWidth, outputHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        buffer.position(0)
        val bitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)
        return bitmap
    }

    open fun release() {
        program?.let { GLES20.glDeleteProgram(it.programId) }
        program = null
    }

    open fun createTextures(program: ShaderProgram) {}

    open fun bindTextures(program: ShaderProgram, texture: Texture) {}

    open fun unbindTextures() {}

    open fun setIntensity(intensity: Float, direction: Int) {}
}
