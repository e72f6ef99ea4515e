/*
 * Renders a Bitmap through a BaseGlFilter offscreen. It opens the default EGL display, creates a
 * pbuffer surface the size of the bitmap and an OpenGL ES 2 context, and makes them current. Only
 * then does it set up the filter, draw the bitmap as a texture and read the result back.
 * Afterwards it releases the filter and tears the surface and context down.
 */
package app.gl.texture

import android.graphics.Bitmap
import android.opengl.EGL14
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import photoeditor.filter.BaseGlFilter

internal object EglHelper {

    private val egl = EGLContext.getEGL() as EGL10

    /**
     * Asks for an 8-bit RGBA, 32-bit buffer config usable for pbuffers; renderable type 4 is the
     * OpenGL ES 2 bit.
     */
    private val configAttribs = intArrayOf(
        EGL10.EGL_BUFFER_SIZE, 32,
        EGL10.EGL_ALPHA_SIZE, 8,
        EGL10.EGL_BLUE_SIZE, 8,
        EGL10.EGL_GREEN_SIZE, 8,
        EGL10.EGL_RED_SIZE, 8,
        EGL10.EGL_RENDERABLE_TYPE, 4,
        EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
        EGL10.EGL_NONE
    )
    private val contextAttribs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE)

    private fun chooseDisplay(configs: Array<EGLConfig?>): EGLDisplay {
        val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        egl.eglInitialize(display, IntArray(2))
        val num_config = IntArray(1)
        // At most one matching config is requested, written into configs[0], which both surface
        // and context creation then use.
        egl.eglChooseConfig(display, configAttribs, configs, 1, num_config)
        return display
    }

    fun renderBitmap(bitmap: Bitmap, filter: BaseGlFilter): Bitmap? {
        val width = bitmap.width
        val height = bitmap.height

        var display: EGLDisplay? = EGL10.EGL_NO_DISPLAY
        var surface: EGLSurface? = null
        var context: EGLContext? = null
        val configs = arrayOfNulls<EGLConfig>(1)

        var resultBitmap: Bitmap? = null

        try {
            display = chooseDisplay(configs)
            // The pbuffer matches the input, so a 1080x720 bitmap gives a 1080x720 surface and
            // filter output.
            surface = egl.eglCreatePbufferSurface(
                display,
                configs[0],
                intArrayOf(EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_NONE)
            )
            context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, contextAttribs)

            egl.eglMakeCurrent(display, surface, surface, context)

            filter.setup()

            val texture = BitmapTexture(bitmap, null)
            filter.onInputSizeChanged(texture.width, texture.height)
            filter.outputWidth = width
            filter.outputHeight = height
            filter.draw(texture)

            egl.eglSwapBuffers(display, surface)

            // 读取结果
            resultBitmap = filter.readBitmap()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The filter is released and the context unbound before the surface and context are
            // destroyed.
            filter.release()
            egl.eglMakeCurrent(display!!, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
            if (surface != null) egl.eglDestroySurface(display, surface)
            egl.eglDestroyContext(display, context)
        }

        // Stays null when any step threw, since the exception is only printed.
        return resultBitmap
    }
}
