package app.gl.render

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import app.gl.texture.EmptyTexture
import app.gl.texture.Texture
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import photoeditor.filter.BaseGlFilter

/**
 * Draws [texture] through [filter], fitted into the view with its aspect ratio kept, over the
 * background colour. A filter handed over by setFilter is set up on the next frame.
 */
class GlImageRenderer(var filter: BaseGlFilter) : GLSurfaceView.Renderer {
    var texture: Texture? = null
    var backgroundColor: Int = Color.TRANSPARENT
    var requestRender: (() -> Unit)? = null
    @Volatile private var pendingFilter: BaseGlFilter? = null
    private var pendingIntensity = 1f
    private var viewWidth = 0
    private var viewHeight = 0

    fun setFilter(filter: BaseGlFilter, intensity: Float) {
        pendingIntensity = intensity
        pendingFilter = filter
        requestRender?.invoke()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        filter.setup()
        texture?.let { filter.onInputSizeChanged(it.width, it.height) }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    override fun onDrawFrame(gl: GL10?) {
        pendingFilter?.let {
            pendingFilter = null
            filter.release()
            filter = it
            it.setup()
            it.setIntensity(pendingIntensity, 0)
            texture?.let { t -> it.onInputSizeChanged(t.width, t.height) }
        }
        GLES20.glClearColor(
            Color.red(backgroundColor) / 255f, Color.green(backgroundColor) / 255f,
            Color.blue(backgroundColor) / 255f, Color.alpha(backgroundColor) / 255f
        )
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        val t = texture ?: return
        if (viewWidth == 0 || viewHeight == 0) return
        // Fit: the scale of the tighter side, centred.
        val scale = minOf(viewWidth.toFloat() / t.width, viewHeight.toFloat() / t.height)
        val w = (t.width * scale).toInt()
        val h = (t.height * scale).toInt()
        filter.outputWidth = w
        filter.outputHeight = h
        GLES20.glViewport((viewWidth - w) / 2, (viewHeight - h) / 2, w, h)
        filter.draw(t)
    }

    /** Renders the texture at its own size into a framebuffer and reads it back; GL thread only. */
    fun renderToBitmap(): Bitmap? {
        val t = texture ?: return null
        val target = EmptyTexture(t.width, t.height, null)
        target.create()
        val ids = IntArray(1)
        GLES20.glGenFramebuffers(1, ids, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[0])
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, target.handle, 0)
        val w = filter.outputWidth
        val h = filter.outputHeight
        filter.outputWidth = t.width
        filter.outputHeight = t.height
        filter.draw(t)
        var bitmap = filter.readBitmap()
        // A filter drawing for a view flips the rows; the read-back is flipped back upright.
        if (filter.useTextCoordBuffer) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { preScale(1f, -1f) }, false)
        }
        filter.outputWidth = w
        filter.outputHeight = h
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glDeleteFramebuffers(1, ids, 0)
        target.delete()
        return bitmap
    }

    fun onPause() {}

    fun onDestroy() {
        texture?.delete()
        texture = null
        filter.release()
    }
}
