/*
 * Keeps the GL objects a slideshow renderer draws with, and records rendered frames to an MP4 file
 * in the cache directory. setFboSize must run before startRecording, because the SurfaceEncoder
 * takes its size from the FBO. SurfaceEncoder.start starts the codec, the muxer and a drain
 * thread. initEgl then needs the GL thread with its context current; after that, makeCurrent and
 * drawTexture send each frame to the codec's input surface. stop ends the stream and waits for the
 * drain thread, and release frees the codec, the muxer and the surface.
 */
package app.videorecord

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.opengl.Matrix
import app.cache.ShaderPrograms
import app.gl.texture.EmptyTexture
import app.gl.texture.ShaderProgram
import app.gl.texture.Texture
import com.brivinor.cryptlib.CryptLib
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock

/**
 * GL state of the slideshow renderer (matrices, quads, programs, FBO) and the video recorder
 * that encodes the FBO texture into an MP4.
 */
class RecordingController(val context: Context) {
    var initialized = false
    val viewMatrix = FloatArray(16)
    val modelMatrix = FloatArray(16)
    val projectionMatrix = FloatArray(16)
    val mvpMatrix = FloatArray(16)
    /**
     * Lazy, so each Quad is built on first access; its draw() does nothing until init() has filled
     * its vertex buffer on the GL thread.
     */
    val screenQuad: Lazy<Quad> = lazy { Quad() }
    val fboQuad: Lazy<Quad> = lazy { Quad() }
    var screenProgram: ShaderProgram? = null
    var programIndex: Int = -1
    var fboPrograms: List<ShaderProgram>? = null
    var fboProgram: ShaderProgram? = null
    val random = Random()
    var viewWidth = 0
    var viewHeight = 0
    var fboWidth = 0
    var fboHeight = 0
    var frameBuffer: FrameBuffer? = null
    @Volatile var isRecording = false
    var encoder: SurfaceEncoder? = null

    // Names used by SlideshowTextureView.
    var shaderKey: Int
        get() = programIndex
        set(value) { programIndex = value }
    var programs: List<ShaderProgram>?
        get() = fboPrograms
        set(value) { fboPrograms = value }
    var program: ShaderProgram?
        get() = fboProgram
        set(value) { fboProgram = value }

    /** Rebuilds the FBO at the video size. */
    fun setFboSize(width: Int, height: Int) {
        fboWidth = width
        fboHeight = height
        // The previous FBO and its texture are deleted before the new one is built, so repeated
        // resizes do not pile up GL objects; like FrameBuffer's constructor, this needs a current
        // GL context.
        frameBuffer?.delete()
        frameBuffer = FrameBuffer(EmptyTexture(width, height, null))
    }

    /** Starts an encoder at the FBO size and returns the output file path. */
    fun startRecording(): String {
        val file = File(context.cacheDir, "slideshow_" + System.currentTimeMillis() + ".mp4")
        val encoder = SurfaceEncoder(fboWidth, fboHeight, file.absolutePath)
        encoder.start()
        this.encoder = encoder
        // Raised only after encoder is stored; because the flag is volatile, a thread that reads
        // true also sees that encoder.
        isRecording = true
        return file.absolutePath
    }
}

/** A full-screen quad (x, y, u, v) drawn as a triangle strip; attributes 0 = position, 1 = texture coords. */
class Quad {
    private var buffer: FloatBuffer? = null

    fun init() {
        // Four vertices of x, y, u, v at the clip-space corners (-1,-1), (1,-1), (-1,1) and (1,1),
        // with texture coordinates (0,0) to (1,1); in strip order they form two triangles that
        // cover the viewport.
        val data = floatArrayOf(-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f)
        buffer = ByteBuffer.allocateDirect(data.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(data)
            position(0)
        }
    }

    fun draw() {
        val buffer = buffer ?: return
        buffer.position(0)
        GLES20.glEnableVertexAttribArray(0)
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 16, buffer)
        // The client-side pointer starts at the buffer's current position, so moving to float 2
        // makes attribute 1 read u, v with the same 16-byte stride that attribute 0 uses for x, y.
        buffer.position(2)
        GLES20.glEnableVertexAttribArray(1)
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 16, buffer)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(0)
        GLES20.glDisableVertexAttribArray(1)
    }
}

/** A framebuffer with one colour texture attached. */
class FrameBuffer(val texture: Texture) {
    val id: Int

    init {
        texture.create()
        val ids = IntArray(1)
        GLES20.glGenFramebuffers(1, ids, 0)
        id = ids[0]
        // Bound only while attaching, then 0 is bound again so following draws go to the default
        // framebuffer until a caller binds id.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, id)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture.handle, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    fun delete() {
        GLES20.glDeleteFramebuffers(1, intArrayOf(id), 0)
        texture.delete()
    }
}

/**
 * H.264 surface encoder into an MP4 muxer. The EGL surface shares the GL thread's context; a
 * drain thread writes encoded output until end of stream.
 */
class SurfaceEncoder(val width: Int, val height: Int, val path: String) {
    var codec: MediaCodec? = null
    val started = AtomicBoolean(false)
    val eglInitialized = AtomicBoolean(false)
    @Volatile var glThreadId: Long = -1L
    val lock = ReentrantLock()
    var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
    var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
    private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
    private var muxer: MediaMuxer? = null
    private var drainThread: Thread? = null
    private var program: ShaderProgram? = null
    private val quad = Quad()
    private val identity = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    fun start() {
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        // 4 bits per pixel of the frame, e.g. 1280 x 720 asks for 921,600 x 4 = 3,686,400 bits per
        // second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        this.codec = codec
        // The muxer is made here but started by the drain thread, since addTrack needs the format
        // the codec reports only once it runs.
        muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        codec.start()
        started.set(true)
        drainThread = Thread { drain(codec) }.apply { start() }
    }

    private fun drain(codec: MediaCodec) {
        val info = MediaCodec.BufferInfo()
        var track = -1
        while (true) {
            // Waits up to 10,000 µs for a buffer; negative codes other than a format change, such
            // as a timeout, just go round the loop again.
            val index = codec.dequeueOutputBuffer(info, 10000)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer!!.addTrack(codec.outputFormat)
                muxer!!.start()
            } else if (index >= 0) {
                val data = codec.getOutputBuffer(index)
                // Writes only non-empty samples once the track exists; codec-config buffers are
                // left out because their data already came with the output format passed to
                // addTrack.
                if (data != null && info.size > 0 && track >= 0 &&
                    info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0
                ) {
                    muxer!!.writeSampleData(track, data, info)
                }
                codec.releaseOutputBuffer(index, false)
                // The end-of-stream flag that follows stop()'s signal ends the loop, which lets
                // stop's join return.
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
            }
        }
    }

    /** Creates a recordable window surface on the codec's input, sharing the current context. */
    fun initEgl() {
        // Must run on the GL thread with its context current, since the display and context are
        // read from it; makeCurrent later binds the encoder surface with that same context, so the
        // FBO texture can be drawn there.
        eglDisplay = EGL14.eglGetCurrentDisplay()
        eglContext = EGL14.eglGetCurrentContext()
        val attribs = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, IntArray(1), 0)
        // The codec's input surface becomes an EGL window surface, so whatever GL draws there is
        // encoded; codec is set by start().
        eglSurface = EGL14.eglCreateWindowSurface(
            eglDisplay, configs[0], codec!!.createInputSurface(), intArrayOf(EGL14.EGL_NONE), 0
        )
        eglInitialized.set(true)
    }

    fun makeCurrent(): Boolean = EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)

    /** Draws the texture over the whole encoder surface with the screen program. */
    fun drawTexture(texture: EmptyTexture) {
        // The program and the quad are set up on the first call, on the GL thread, and reused for
        // every later frame.
        val program = program ?: ShaderPrograms.createShaderProgram(
            CryptLib.INSTANCE.decryptString(35), CryptLib.INSTANCE.decryptString(2)
        ).also { program = it; quad.init() }
        // The viewport is the encoder frame, so the texture is stretched to fill it whatever its
        // own size.
        GLES20.glViewport(0, 0, width, height)
        program.use()
        GLES20.glUniformMatrix4fv(program.getUniformLocation("uMvpMatrix"), 1, false, identity, 0)
        texture.bindToUnit(program.getUniformLocation("uTexture"), 0)
        quad.draw()
    }

    fun stop() {
        // End of input makes the codec emit an end-of-stream buffer; join waits until the drain
        // thread has written everything before the codec and the muxer are stopped.
        codec?.signalEndOfInputStream()
        drainThread?.join()
        codec?.stop()
        muxer?.stop()
        started.set(false)
    }

    fun release() {
        codec?.release()
        codec = null
        muxer?.release()
        muxer = null
        if (eglSurface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(eglDisplay, eglSurface)
        eglSurface = EGL14.EGL_NO_SURFACE
    }

    companion object {
        private const val EGL_RECORDABLE_ANDROID = 0x3142
    }
}
