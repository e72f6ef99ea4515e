/*
 * Plays slides as GL textures that blend from one to the next through a transition shader, fits
 * the result into the view with letterboxing, and, while recording, sends the same frame to an
 * encoder surface. onSurfaceCreated sets up matrices, quads and shader programs on the lazily
 * built recorder, then uploads the slides. Each onDrawFrame first runs queued tasks and acts on
 * the start and stop flags. It then moves a timer through two phases, holding a slide and then
 * transitioning, and renders into the recorder's framebuffer. That framebuffer texture is drawn to
 * the screen and, when recording, to the encoder.
 */
package app.videorecord

import android.content.Context
import android.opengl.EGL14
import android.opengl.EGLExt
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.Log
import callback.EventCallback as MultiTypeAdapter
import android.opengl.GLSurfaceView.Renderer as GlRenderer
import app.cache.ShaderPrograms as ShaderUtils
import app.gl.texture.BitmapTexture
import app.gl.texture.EmptyTexture
import app.gl.texture.Texture
import app.gl.transition.TransitionPrograms
import app.logging.Logger
import app.slide.SlideItem
import app.slideshow.support.SlideshowActionRunnable
import com.brivinor.cryptlib.CryptLib
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity
import java.util.LinkedList
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * 幻灯片渲染器
 */
class SlideshowRenderer(val context: Context) : GlRenderer {
    /**
     * Work for the GL thread. onDrawFrame drains it while synchronized on this list, so code that
     * adds to it must lock the same list.
     */
    val pendingTasks: LinkedList<Runnable?> = LinkedList<Runnable?>()
    /**
     * The RecordingController is only created on the first read of recorder, not when the renderer
     * is built.
     */
    val recorderLazy: Lazy<RecordingController> = lazy {
        RecordingController(context)
    }
    val recorder: RecordingController
        get() = recorderLazy.value

    /**
     * Textures built from slides that have a bitmap. currentIndex and nextIndex index this list,
     * so slides without a bitmap are skipped and positions can differ from slides.
     */
    val frames = ArrayList<Texture>()
    /**
     * Source items. They are turned into textures in onSurfaceCreated, after the GL context
     * exists.
     */
    val slides = ArrayList<SlideItem>()

    /**
     * Index of the slide being shown. nextIndex is the transition target, and both wrap modulo
     * frames.size: with 3 frames the order is 0→1, 1→2, 2→0.
     */
    var currentIndex: Int = 0
    var nextIndex: Int = 1
    var inTransition = false
    var transitionProgress = 0f
    /**
     * Seconds to hold a slide before a transition starts. Volatile so a write from another thread
     * is seen by the draw loop.
     */
    @Volatile var slideDuration = 2f
    @Volatile var transitionDuration = 2f
    /**
     * Seconds spent in the current phase, hold or transition. It is reset to 0 at every phase
     * change.
     */
    var elapsedTime = 0f

    var ready: Boolean = false

    /**
     * Requests set outside the draw loop. Each is cleared and acted on at the top of the next
     * onDrawFrame, so recorder calls happen on the GL thread.
     */
    var startRequested = false
    var stopRequested = false

    /**
     * Renderer-side state. recorder.isRecording is separate and is what gates writing frames to
     * the encoder.
     */
    var recording = false
    var outputPath: String? = null
    /**
     * While true during recording, wrapping back to slide 0 requests a stop, so one pass through
     * the slides is recorded. It is cleared once a stop completes.
     */
    var looping = true
    var listener: MultiTypeAdapter? = null

    /**
     * nanoTime of the previous frame, used to compute deltaTime. It is reset when timing restarts
     * so that time spent outside drawing is not counted.
     */
    var lastFrameTime = System.nanoTime()
    /**
     * Size handed to setFboSize. The transition is rendered at this size, whatever the view size
     * is.
     */
    var videoWidth: Int = 1280
    var videoHeight: Int = 720

    /**
     * Replaces the whole frames list. Existing textures are deleted, and then one texture is made
     * for each slide whose bitmap is non-null.
     */
    fun setSlides(list: List<SlideItem>, prepend: Boolean) {
        frames.forEach { texture: Texture -> texture.delete() }
        frames.clear()

        val newTextures = list.mapNotNull { slide ->
            slide.bitmap?.let { BitmapTexture(it, slide.id) }
        }

        if (prepend) {
            frames.addAll(0, newTextures)
        } else {
            frames.addAll(newTextures)
        }

        // When frames is non-empty, playback restarts at slide 0. With a single frame nextIndex is
        // 0, so that slide transitions into itself. When frames is empty the indices are left
        // unchanged, and onDrawFrame only clears the screen.
        if (frames.isNotEmpty()) {
            currentIndex = 0
            nextIndex = if (frames.size > 1) 1 else 0
            inTransition = false
            transitionProgress = 0f
            elapsedTime = 0f
            lastFrameTime = System.nanoTime()
        }
    }

    /**
     * Runs for each new GL surface: transparent clear color, no depth test, and standard alpha
     * blending.
     */
    override fun onSurfaceCreated(gl: GL10, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        val recorder = recorder
        // A new surface comes with a new GL context, so programs and quads are built again.
        recorder.initialized = false
        if (!recorder.initialized) {
            Log.d("VideoRecorder", "onInit: 初始化滤镜")
            val viewMatrix = recorder.viewMatrix
            Matrix.setIdentityM(viewMatrix, 0)
            Matrix.setIdentityM(recorder.modelMatrix, 0)
            val projectionMatrix = recorder.projectionMatrix
            Matrix.setIdentityM(projectionMatrix, 0)
            // An orthographic box from -1 to 1 with the eye at z=1 looking at the origin maps a
            // quad spanning -1..1 onto the full viewport; modelMatrix later shrinks it for
            // letterboxing.
            Matrix.orthoM(projectionMatrix, 0, -1f, 1f, -1f, 1f, -1f, 1f)
            Matrix.setLookAtM(viewMatrix, 0, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f)
            recorder.screenQuad.value.init()
            val cryptLib = CryptLib.INSTANCE
            // Shader sources are fetched by index from the string table. This program is later
            // given uMvpMatrix and uTexture.
            recorder.screenProgram = ShaderUtils.createShaderProgram(cryptLib.decryptString(35), cryptLib.decryptString(2))
            recorder.fboQuad.value.init()
            val programIndex = recorder.programIndex
            // programIndex -1 selects a random program from the full transition set. Any other
            // value is used as the string index of a fragment shader paired with the vertex source
            // at index 36. In that case fboPrograms is null, so the per-transition switch in
            // onDrawFrame only logs.
            if (programIndex == -1) {
                // 未指定转场时随机选择一个
                val programs = TransitionPrograms.createAll()
                recorder.fboPrograms = programs
                recorder.fboProgram = programs.getOrNull(recorder.random.nextInt(programs.size))
            } else {
                recorder.fboPrograms = null
                val fragmentShader = cryptLib.decryptString(programIndex)
                recorder.fboProgram = ShaderUtils.createShaderProgram(cryptLib.decryptString(36), fragmentShader)
            }
            recorder.initialized = true
        }
        // The framebuffer is sized to the video dimensions before the slides are uploaded.
        this.recorder.setFboSize(videoWidth, videoHeight)
        // Textures from a previous context are no longer valid in the new one, so the slides are
        // uploaded again.
        setSlides(slides, false)
        ready = true
        // Reset so that setup time is not added to the first frame's delta.
        lastFrameTime = System.nanoTime()
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        val recorder = recorder
        Log.d("VideoRecorder", "onViewSizeChanged: 视图尺寸变化 width=$width, height=$height")
        // The view size is kept on the recorder for the screen viewport and for the letterbox
        // scale.
        recorder.viewWidth = width
        recorder.viewHeight = height
    }

    override fun onDrawFrame(gl: GL10) {
        // Queued tasks run before the flags are read, so a task can set startRequested or
        // stopRequested and have it handled in the same frame.
        synchronized(pendingTasks) {
            while (!pendingTasks.isEmpty()) {
                pendingTasks.poll()?.run()
            }
        }
        if (startRequested) {
            startRequested = false
            try {
                // startRecording returns the output path. The timeline is then reset so the
                // recording begins at slide 0 with a full hold.
                outputPath = recorder.startRecording()
                recording = true
                currentIndex = 0
                nextIndex = if (frames.size > 1) 1 else 0
                inTransition = false
                transitionProgress = 0f
                elapsedTime = 0f
            } catch (e: Exception) {
                listener?.let {
                    val error = "开始录制失败: " + e.message
                    val activity = it.owner as SlideshowActivity
                    activity.runOnUiThread(SlideshowActionRunnable(activity, 5))
                    Logger.e("Record slideshow video error: " + error)
                }
            }
        }
        if (stopRequested) {
            stopRequested = false
            // A stop request is ignored unless this renderer is recording.
            if (recording) {
                try {
                    val recorder = recorder
                    if (recorder.isRecording) {
                        // isRecording is cleared under the recorder's monitor before the encoder
                        // is stopped and released, so the draw path below sees no encoder
                        // afterwards.
                        synchronized(recorder) {
                            recorder.isRecording = false
                            recorder.encoder?.stop()
                            recorder.encoder?.release()
                            recorder.encoder = null
                        }
                    }
                    recording = false
                    // The listener gets the path returned by startRecording.
                    looping = false
                    listener?.loadSlideshow(outputPath)
                } catch (e: Exception) {
                    listener?.let {
                        val error = "停止录制失败: " + e.message
                        val activity = it.owner as SlideshowActivity
                        activity.runOnUiThread(SlideshowActionRunnable(activity, 5))
                        Logger.e("Record slideshow video error: " + error)
                    }
                }
            }
        }
        // With no frames the timer does not advance. setSlides resets lastFrameTime when frames
        // arrive.
        if (frames.isEmpty()) {
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            return
        }

        val now = System.nanoTime()
        // Nanoseconds are converted to seconds: 16,666,667 ns gives about 0.0167 s.
        val deltaTime = (now - lastFrameTime).toFloat() / 1000000000.0f
        lastFrameTime = now
        elapsedTime += deltaTime

        if (!inTransition) {
            // Example: with 3 frames and currentIndex 2, nextIndex becomes 0. If recording with
            // looping on, stopRequested is set and acted on at the top of the next frame.
            if (elapsedTime >= slideDuration) {
                inTransition = true
                transitionProgress = 0f
                elapsedTime = 0f
                nextIndex = (currentIndex + 1) % frames.size
                if (recording && looping && nextIndex == 0) {
                    stopRequested = true
                }
            }
        } else {
            // Progress is linear: 1 s into a 2 s transition gives 0.5.
            transitionProgress = elapsedTime / transitionDuration
            // When the transition finishes, the target becomes the current slide and the pair
            // moves on. This frame is drawn with progress 0 for the new pair.
            if (transitionProgress >= 1f) {
                transitionProgress = 0f
                inTransition = false
                elapsedTime = 0f
                // 随机更换转场程序
                val recorder = recorder
                val programs = recorder.fboPrograms
                if (programs != null && !programs.isEmpty()) {
                    // A new random program is chosen for the next transition.
                    val index = recorder.random.nextInt(recorder.fboPrograms?.size ?: 0)
                    recorder.fboProgram = recorder.fboPrograms?.getOrNull(index)
                } else {
                    Log.e("VideoRecorder", "changeFboProgram: FBO程序列表为空，无法更换程序")
                }
                currentIndex = nextIndex
                nextIndex = (currentIndex + 1) % frames.size
            }
        }

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        // getOrNull returns null for an out-of-range index; in that case nothing is drawn after
        // the clear.
        val fromTex = frames.getOrNull(currentIndex)
        val toTex = frames.getOrNull(nextIndex)

        if (fromTex != null && toTex != null) {
            val recorder = recorder
            val progress = this.transitionProgress
            // The framebuffer path runs only when it has a positive size and has been allocated.
            if (recorder.fboWidth > 0 && recorder.fboHeight > 0) {
                val frameBuffer = recorder.frameBuffer
                if (frameBuffer != null) {
                    // 将转场效果渲染到 FBO
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer.id)
                    GLES20.glViewport(0, 0, recorder.fboWidth, recorder.fboHeight)
                    recorder.fboProgram?.use()
                    // The outgoing slide uses texture unit 0 and the incoming slide uses unit 1.
                    recorder.fboProgram?.let { fromTex.bindToUnit(it.getUniformLocation("from"), 0) }
                    recorder.fboProgram?.let { toTex.bindToUnit(it.getUniformLocation("to"), 1) }
                    recorder.fboProgram?.let { GLES20.glUniform1f(it.getUniformLocation("progress"), progress) }
                    recorder.fboProgram?.let {
                        val ratioLocation = it.getUniformLocation("ratio")
                        // ratio is optional and is set only if the program declares it. For
                        // example, 1280x720 gives about 1.78.
                        if (ratioLocation >= 0) {
                            GLES20.glUniform1f(ratioLocation, recorder.fboWidth.toFloat() / recorder.fboHeight)
                        }
                    }
                    recorder.fboQuad.value.draw()
                    Texture.unbind()
                    Texture.unbind()
                    // Blocks until the framebuffer rendering has finished, before its texture is
                    // sampled below.
                    GLES20.glFinish()
                    if (recorder.frameBuffer != null) {
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                    }
                    val fbTex = recorder.frameBuffer?.texture as EmptyTexture?

                    // 将 FBO 纹理按比例绘制到屏幕
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                    GLES20.glViewport(0, 0, recorder.viewWidth, recorder.viewHeight)
                    recorder.screenProgram?.use()
                    // Letterbox fit: a 1280x720 (1.78) framebuffer in a 1080x1920 (0.5625) view
                    // takes the first branch. Height becomes 1080/1.78 ≈ 607, so the y scale is
                    // about 0.32 and the x scale is 1.
                    val aspect = recorder.fboWidth.toFloat() / recorder.fboHeight
                    var scaledWidth = recorder.viewWidth
                    var scaledHeight = recorder.viewHeight
                    if (aspect > scaledWidth.toFloat() / scaledHeight.toFloat()) {
                        scaledHeight = (scaledWidth / aspect).toInt()
                    } else {
                        scaledWidth = (scaledHeight * aspect).toInt()
                    }
                    val modelMatrix = recorder.modelMatrix
                    Matrix.setIdentityM(modelMatrix, 0)
                    Matrix.scaleM(
                        modelMatrix,
                        0,
                        scaledWidth.toFloat() / recorder.viewWidth,
                        scaledHeight.toFloat() / recorder.viewHeight,
                        1f
                    )
                    // mvpMatrix = projection × view × model, built in two multiplications that
                    // reuse the same array.
                    Matrix.multiplyMM(recorder.mvpMatrix, 0, recorder.viewMatrix, 0, recorder.modelMatrix, 0)
                    val mvpMatrix = recorder.mvpMatrix
                    Matrix.multiplyMM(mvpMatrix, 0, recorder.projectionMatrix, 0, mvpMatrix, 0)
                    recorder.screenProgram?.let {
                        GLES20.glUniformMatrix4fv(it.getUniformLocation("uMvpMatrix"), 1, false, recorder.mvpMatrix, 0)
                    }
                    recorder.screenProgram?.let {
                        val textureLocation = it.getUniformLocation("uTexture")
                        if (fbTex != null) {
                            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                            // The framebuffer's color texture is sampled from unit 0.
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fbTex.handle)
                            GLES20.glUniform1i(textureLocation, 0)
                        }
                    }
                    recorder.screenQuad.value.draw()
                    GLES20.glFinish()

                    // 录制时将 FBO 纹理写入编码器的 EGL 表面
                    val recordFrameBuffer = recorder.frameBuffer
                    if (recordFrameBuffer != null) {
                        val recordTexture = recordFrameBuffer.texture as EmptyTexture?
                        if (recordTexture != null && recorder.isRecording && recorder.encoder != null) {
                            GLES20.glFinish()
                            val encoder = recorder.encoder
                            if (encoder != null && encoder.started.get() && encoder.codec != null) {
                                try {
                                    var canDraw = true
                                    // The encoder's EGL is tied to the first thread that draws.
                                    // glThreadId -1 means unclaimed, so this thread claims it and
                                    // calls initEgl. If another thread holds the claim and EGL is
                                    // not initialized, this frame is skipped.
                                    if (Thread.currentThread().id != encoder.glThreadId || !encoder.eglInitialized.get()) {
                                        if (encoder.glThreadId == -1L) {
                                            encoder.glThreadId = Thread.currentThread().id
                                            encoder.initEgl()
                                        } else if (!encoder.eglInitialized.get()) {
                                            if (Thread.currentThread().id != encoder.glThreadId) {
                                                Log.e("VideoRecorder", "当前线程不是GL线程，无法初始化EGL")
                                                canDraw = false
                                            } else {
                                                encoder.initEgl()
                                            }
                                        }
                                    }
                                    if (canDraw) {
                                        // encoder.lock is held across the context switch, so other
                                        // code that takes this lock cannot run while the encoder
                                        // surface is current.
                                        val lock = encoder.lock
                                        lock.lock()
                                        try {
                                            // The current display, surfaces and context are saved
                                            // so the view's EGL state can be restored after
                                            // drawing to the encoder surface.
                                            val display = EGL14.eglGetCurrentDisplay()
                                            val drawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)
                                            val readSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ)
                                            val eglContext = EGL14.eglGetCurrentContext()
                                            if (encoder.makeCurrent()) {
                                                try {
                                                    encoder.drawTexture(recordTexture)
                                                    // The presentation time comes from nanoTime, so the
                                                    // video timeline follows wall-clock frame timing.
                                                    EGLExt.eglPresentationTimeANDROID(
                                                        encoder.eglDisplay,
                                                        encoder.eglSurface,
                                                        System.nanoTime()
                                                    )
                                                    EGL14.eglSwapBuffers(encoder.eglDisplay, encoder.eglSurface)
                                                } catch (e: Exception) {
                                                    Log.e("VideoRecorder", "渲染失败: " + e.message)
                                                    e.printStackTrace()
                                                } finally {
                                                    // 恢复原来的 EGL 上下文
                                                    try {
                                                        // The restore runs in finally, so the view's surface
                                                        // is current again even if drawing to the encoder
                                                        // threw.
                                                        if (!EGL14.eglMakeCurrent(display, drawSurface, readSurface, eglContext)) {
                                                            Log.e("VideoRecorder", "恢复原始EGL上下文失败: " + EGL14.eglGetError())
                                                        }
                                                    } catch (e: Exception) {
                                                        Log.e("VideoRecorder", "恢复上下文时发生异常: " + e.message)
                                                    }
                                                }
                                            } else {
                                                Log.e("VideoRecorder", "无法切换到录制EGL上下文: " + EGL14.eglGetError())
                                            }
                                        } finally {
                                            lock.unlock()
                                        }
                                    }
                                } catch (e: Exception) {
                                    Log.e("VideoRecorder", "绘制帧失败: " + e.message)
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Waits for all GL work of this frame before onDrawFrame returns.
        GLES20.glFinish()
    }
}
