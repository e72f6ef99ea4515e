/*
 * Plays a slideshow by keeping its slide list on a lazily made SlideshowRenderer and drawing only
 * when requestRender is called. Slide and size changes are made on the caller's thread. When the
 * renderer reports ready, a task is also added, under a lock, to its pendingTasks list. The shader
 * key instead goes through queueEvent to the GL thread, while display and transition times are
 * written straight to renderer fields. A main-looper Handler reposts a tick every
 * frameIntervalMillis while running is true, and attaching or detaching the view turns that flag
 * on or off.
 */
package com.brivinor.opengllib.slideshow

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import callback.EventCallback
import com.brivinor.cryptlib.CryptLib
import gl.EglConfigChooser
import gl.GLSurfaceViewBase
import app.cache.ShaderPrograms.createShaderProgram
import app.videorecord.SlideshowRenderer
import app.gl.texture.Texture
import support.buildServiceList
import support.isOpenGlEs3Supported
import app.editor.TaskRunnable
import app.slide.SlideItem

/**
 * TextureView that plays a slideshow through an OpenGL renderer.
 */
class SlideshowTextureView(
    context: Context, attr: AttributeSet?
) : GLSurfaceViewBase(context, attr) {

    /**
     * Built on first use of render; the init block reaches it through setRenderer, so the renderer
     * already exists once construction ends.
     */
    private val renderLazy: Lazy<SlideshowRenderer> = lazy { SlideshowRenderer(context) }
    private val render get() = renderLazy.value

    private val handler = Handler(Looper.getMainLooper())
    private val nextSlideRunnable: Runnable = Runnable { scheduleNextSlide() }
    /**
     * Delay between ticks in milliseconds; setFrameRate replaces it with 1000 divided by the
     * clamped rate.
     */
    private var frameIntervalMillis = 16L // default ~60fps
    private var running = true

    init {
        // Asks for an OpenGL ES 3 context when the device supports it, otherwise ES 2.
        setEGLContextClientVersion(if (context.isOpenGlEs3Supported) 3 else 2)
        setOpaque(false)
        setEGLConfigChooser(EglConfigChooser(this, 8, 16))
        setRenderer(render)
        // render only when requested
        setRenderMode(0)
        // Starts the tick loop during construction, since running starts out true.
        scheduleNextSlide()
    }

    fun setFrameRate(fps: Int) {
        // Integer division after clamping to 1..60: 24 fps gives 41 ms, 0 fps becomes 1 and gives
        // 1000 ms, and 120 fps becomes 60 and gives 16 ms.
        frameIntervalMillis = (1000 / fps.coerceIn(1, 60)).toLong()
        if (running) {
            handler.removeCallbacks(nextSlideRunnable)
            scheduleNextSlide()
        }
    }

    /**
     * Inserts the items at the front of the slide list when topToBottom is true, else at the end;
     * an empty list changes nothing and requests no render.
     */
    fun addBitmaps(bitmaps: List<SlideItem>, topToBottom:Boolean) {
        if (bitmaps.isEmpty()) return
        // The slide list is extended on the caller's thread; the renderer-side update
        // is queued separately below.
        val slides = render.slides
        if (topToBottom){
            slides.addAll(0, bitmaps)
        }else{
            slides.addAll(bitmaps)
        }
        if (render.ready) {
            // setSlides rebuilds every texture, so the GL thread gets the whole list.
            val all = ArrayList(slides)
            // The task gets a copy, so items added later on the caller's thread don't change what
            // this task passes to setSlides.
            val r = Runnable { render.setSlides(all, false) }
            // The queue list itself is the lock, the same object every writer in this class
            // synchronizes on.
            synchronized(render.pendingTasks) { render.pendingTasks.add(r) }
        }
        requestRender()
    }

    /**
     * Stores the size on the renderer; when ready, the queued task reads videoWidth and
     * videoHeight only when it runs, so it uses whatever size was set last by then.
     */
    fun setViewSize(width: Int, height: Int) {
        with(render) {
            videoWidth = width
            videoHeight = height
            if (ready){
                val task = Runnable { recorder.setFboSize(videoWidth, videoHeight) }
                synchronized(render.pendingTasks) { render.pendingTasks.add(task) }
            }
        }
        requestRender()
    }

    fun scheduleNextSlide() {
        handler.removeCallbacks(nextSlideRunnable)
        // A tick reposts itself only while running is true, so after detaching, the next tick ends
        // the loop.
        if (running) {
            handler.postDelayed({ scheduleNextSlide() }, frameIntervalMillis)
        }
    }

    override fun onDetachedFromWindow() {
        running = false
        handler.removeCallbacks(nextSlideRunnable)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the tick loop that detaching stopped.
        running = true
        scheduleNextSlide()
    }

    /**
     * Replaces every slide with images; an empty list is ignored, so the old slides stay.
     */
    fun setImages(images: List<SlideItem>) {
        if (images.isEmpty()) return
        // Clears the renderer's own list in place rather than giving it a new one.
        val slides = render.slides.apply { clear() }
        slides.addAll(images)
        if (render.ready) {
            val r = TaskRunnable(6, render, images)
            synchronized(render.pendingTasks) { render.pendingTasks.add(r) }
        }
        requestRender()
    }

    /**
     * Sets the renderer's listener and turns on looping and startRequested; startExport leads here
     * too.
     */
    fun setEffectConfig(callback: EventCallback) {
       render.apply {
           listener = callback
           looping = true
           startRequested = true
       }
    }

    fun setOutputSize(width: Int, height: Int) = setViewSize(width, height)

    fun startExport(callback: EventCallback) = setEffectConfig(callback)

    /** The names SlideshowListUpdater calls: size, replace, add (first when [first]). */
    fun setSize(width: Int, height: Int) = setViewSize(width, height)

    fun setItems(items: List<SlideItem>) = setImages(items)

    /**
     * first set to true puts the items before the current slides.
     */
    fun addItems(items: List<SlideItem>, first: Boolean) = addBitmaps(items, first)

    fun setDisplayTime(seconds: Float) {
        // Set at once, not queued to the GL thread: the duration sheet reads it back through
        // getDisplayTime, which a queued event may not have reached yet. requestRender is needed
        // because the view draws only on request.
        applyDisplayTime(this, seconds)
        requestRender()
    }

    fun getDisplayTime(): Float {
        return render.slideDuration
    }

    fun setTransitionShaderKey(key: Int) {
        // Unlike the time setters this is queued to the GL thread, so getTransitionShaderKey
        // returns the old key until the event has run.
        queueEvent { applyTransitionShaderKey(this, key) }
        requestRender()
    }

    fun getTransitionShaderKey(): Int {
        return render.recorder.shaderKey
    }

    fun setTransitionTime(seconds: Float) {
        // Written at once, like the display time, so getTransitionTime reads it back straight
        // away.
        applyTransitionTime(this, seconds)
        requestRender()
    }

    fun getTransitionTime(): Float {
        return render.transitionDuration
    }

    companion object {
        /**
         * Floors the duration at 0.1 s: 0 or a negative value becomes 0.1, while 2.5 stays 2.5.
         */
        private fun applyDisplayTime(view: SlideshowTextureView, seconds: Float) {
            view.render.slideDuration = seconds.coerceAtLeast(0.1f)
        }

        /**
         * Same 0.1 s floor as the display time.
         */
        private fun applyTransitionTime(view: SlideshowTextureView, seconds: Float) {
            view.render.transitionDuration = seconds.coerceAtLeast(0.1f)
        }

        private fun applyTransitionShaderKey(view: SlideshowTextureView, key: Int) {
            val rc = view.render.recorder
            rc.shaderKey = key
            // Key -1 selects random mode: the whole service list is kept in programs, and one
            // entry is picked at an index from 0 to size minus one.
            if (key == -1){
                rc.apply {
                    val list = buildServiceList()
                    programs = list
                    program = list[random.nextInt(list.size)]
                }
                return
            }
            rc.apply {
                // A fixed key clears the random list and builds a single program from two strings
                // returned by CryptLib.
                programs = null
                val decryptKey = CryptLib.INSTANCE.decryptString(key)
                val baseSource = CryptLib.INSTANCE.decryptString(36)
                program = createShaderProgram(baseSource, decryptKey)
            }
        }

        /**
         * Deletes and removes only the first frame whose Texture name equals key; with no match
         * the list is left unchanged.
         */
        fun removeBitmapByKey(view: SlideshowTextureView, key: String) {
            val textures = view.render.frames
            val index = textures.indexOfFirst { (it as Texture).name == key }
            if (index != -1) {
                (textures[index] as Texture).delete()
                textures.removeAt(index)
            }
        }
    }
}
