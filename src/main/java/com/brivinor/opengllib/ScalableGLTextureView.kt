package com.brivinor.opengllib

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import app.editor.TaskRunnable
import app.gl.render.GlImageRenderer
import gl.GLSurfaceViewBase
import photoeditor.filter.AdjustGlFilter
import photoeditor.filter.BaseGlFilter

/**
 * The editor panels' GL preview: shows one bitmap through a [BaseGlFilter] on its own GL thread,
 * rendering only when asked.
 */
class ScalableGLTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GLSurfaceViewBase(context, attrs) {

    var isAnimating = false
    var renderer: GlImageRenderer? = GlImageRenderer(BaseGlFilter(context))
    var progressListener: AdjustGlFilter? = null

    /** The GL thread's handle, as the panels reach it (glThread and glRenderer are one). */
    val glThread: GlThread? = GlThread()
    val glRenderer: GlThread? get() = glThread

    init {
        isOpaque = false
        setEGLContextClientVersion(2)
        renderer?.requestRender = { requestRender() }
        setRenderer(renderer)
        setRenderMode(RENDERMODE_WHEN_DIRTY)
    }

    fun setImageBitmap(bitmap: Bitmap) {
        val r = renderer ?: return
        queueEvent(TaskRunnable(5, r, bitmap))
        requestRender()
    }

    fun setGlBackgroundColor(color: Int) {
        renderer?.backgroundColor = color
        requestRender()
    }

    fun setFilter(filter: BaseGlFilter) {
        progressListener = filter as? AdjustGlFilter
        renderer?.setFilter(filter, 1f)
    }

    /** Sets the current filter's intensity on the GL thread and draws again. */
    fun changeFilterIntensity(intensity: Float, filterInfo: List<Any?>) {
        queueEvent { renderer?.filter?.setIntensity(intensity, 0) }
        requestRender()
    }

    /** Shows the image without the filter (intensity 0) while the compare button is held. */
    fun originFilter(filterInfo: List<Any?>) = changeFilterIntensity(0f, filterInfo)

    /** GL thread only (callers run it from queueEvent). */
    fun getRenderedBitmap(): Bitmap? = renderer?.renderToBitmap()

    fun onResume() = requestRender()

    inner class GlThread {
        fun queueEvent(r: Runnable) = this@ScalableGLTextureView.queueEvent(r)
        fun requestExit() = this@ScalableGLTextureView.requestExit()
        fun onPause() {
            renderer?.onPause()
        }
        fun onDestroy() = queueEvent { renderer?.onDestroy() }
    }

    companion object {
        @JvmStatic
        fun setFilter(view: ScalableGLTextureView, filter: BaseGlFilter) = view.setFilter(filter)

        @JvmStatic
        fun setIntensity(view: ScalableGLTextureView, intensity: Float) =
            view.changeFilterIntensity(intensity, emptyList())

        @JvmStatic
        fun setFilterIntensity(view: ScalableGLTextureView, intensity: Float) = setIntensity(view, intensity)

        @JvmStatic
        fun applyBitmap(view: ScalableGLTextureView, bitmap: Bitmap) = view.setImageBitmap(bitmap)
    }
}
