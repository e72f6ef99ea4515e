package app.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.view.View
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.media3.common.SimpleBasePlayer
import androidx.media3.common.audio.AudioManagerCompat
import androidx.media3.common.util.ConditionVariable
import androidx.media3.exoplayer.analytics.MediaMetricsListener
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.PlayerView
import androidx.room.TransactionExecutor
import app.gl.render.GlImageRenderer
import app.gl.texture.BitmapTexture
import app.preview2.PreferenceFlowLauncher
import app.videorecord.SlideshowRenderer
import app.binding.AlbumBinding
import app.parcel.FilterInfo
import app.model.SlideItem
import app.preview.PreviewPanel
import app.ui.WindowStyleUtils
import com.brivinor.opengllib.slideshow.SlideshowTextureView
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity
import com.brivinor.photoeditor.view.CropImageView
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several deferred actions, selected by [kind], on [owner] with [payload].
 */
class TaskRunnable(val kind: Int, val owner: Any, val payload: Any) : Runnable {
    /**
     * Each kind expects a specific owner and payload type. A mismatched pair throws
     * ClassCastException when run, not when constructed.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The callback gets the params of the filter current at run time. The panel is
                // hidden only after the callback returns.
                val params = (owner as FilterPanel).glFilter.value.params
                owner.callback2.invoke(payload as Bitmap, params)
                owner.hide(true)
            }
            1 -> {
                // A null render drops the payload silently. Otherwise the follow-up is posted to
                // rootLayout's queue, so it runs later on that view's thread.
                val bitmap = (owner as FilterPanel2).getBinding().glView.getRenderedBitmap()
                if (bitmap != null) {
                    owner.getBinding().rootLayout.post(TaskRunnable2(owner, bitmap, payload as FilterInfo, 0))
                }
            }
            2 -> {
                CropImageView.applyBitmap(owner as CropImageView, payload as Bitmap)
            }
            3 -> {
                val params = (owner as PreviewPanel).getSource().currentFilter.params
                owner.listener.invoke(payload as Bitmap, params)
                owner.hide(true)
            }
            4 -> {
                (owner as K1.v_2).p(payload as G1.T_2)
            }
            5 -> {
                val renderer = owner as GlImageRenderer
                // The old texture is deleted and the field cleared before the new one is built, so
                // the stale texture is never left referenced.
                renderer.texture?.delete()
                renderer.texture = null
                val newTexture = BitmapTexture(payload as Bitmap, null)
                // The filter learns the new size before the texture is assigned.
                renderer.filter.onInputSizeChanged(newTexture.width, newTexture.height)
                renderer.texture = newTexture
            }
            6 -> {
                val renderer = owner as SlideshowRenderer
                // Every existing frame is deleted before the list is cleared.
                for (texture in renderer.frames) {
                    texture.delete()
                }
                renderer.frames.clear()
                val items = payload as List<SlideItem>
                val result = mutableListOf<Boolean>()
                for (item in items) {
                    // Items with a null bitmap are skipped, so frames can end up shorter than
                    // items.
                    val added = item.bitmap?.let { renderer.frames.add(BitmapTexture(it, item.key)) }
                    if (added != null) {
                        result.add(added)
                    }
                }
            }
            7 -> {
                SlideshowTextureView.handleText(owner as SlideshowTextureView, payload as String)
            }
            8 -> {
                val target = owner as R1.p_2
                val provider = payload as q2.b
                // Only the first provide succeeds. Once b has been replaced, a later call throws.
                if (target.b !== R1.p_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is taken and cleared under the lock. Then b is called after
                // the lock is released, so the callback runs without holding target's monitor.
                val handler = synchronized(target) {
                    val pending = target.a
                    target.a = null
                    target.b = provider
                    pending
                }
                handler.b(provider)
            }
            9 -> {
                val holder = owner as R1.o
                val provider = payload as q2.b
                // While b is null the provider itself is queued in a. Afterwards get() is called
                // at once and only its value is stored.
                synchronized(holder) {
                    val values = holder.b
                    if (values == null) {
                        holder.a.add(provider)
                    } else {
                        values.add(provider.get())
                    }
                }
            }
            10 -> {
                val factory = owner as S1.a_2
                // The priority and policy are set on the current thread and are never restored
                // after payload runs.
                Process.setThreadPriority(factory.c)
                val policy = factory.d
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
                (payload as Runnable).run()
            }
            11 -> {
                val callable = owner as Callable<*>
                val future = (payload as V.j_2).B as S1.i_2
                // Any Exception from call() goes to k instead of j. An Error is not caught.
                try {
                    future.j(callable.call())
                } catch (e: Exception) {
                    future.k(e)
                }
            }
            12 -> {
                (owner as X1.m_2).c(payload as String, false)
            }
            13 -> {
                TrustedWebActivityServiceConnectionPool.a(owner as TrustedWebActivityServiceConnectionPool, payload as Uri)
            }
            14 -> {
                ViewTransition.a(owner as ViewTransition, payload as Array<View>)
            }
            15 -> {
                ResourcesCompat.FontCallback.a(owner as ResourcesCompat.FontCallback, payload as Typeface)
            }
            16 -> {
                SimpleBasePlayer.p(owner as SimpleBasePlayer, payload as K1.K_2)
            }
            17 -> {
                AudioManagerCompat.a(owner as Context, payload as ConditionVariable)
            }
            18 -> {
                MediaMetricsListener.d(owner as MediaMetricsListener, payload as TrackChangeEvent)
            }
            19 -> {
                MediaMetricsListener.c(owner as MediaMetricsListener, payload as NetworkEvent)
            }
            20 -> {
                MediaMetricsListener.a(owner as MediaMetricsListener, payload as PlaybackErrorEvent)
            }
            21 -> {
                MediaMetricsListener.b(owner as MediaMetricsListener, payload as PlaybackMetrics)
            }
            22 -> {
                MediaMetricsListener.e(owner as MediaMetricsListener, payload as PlaybackStateEvent)
            }
            23 -> {
                AudioRendererEventListener.EventDispatcher.l(owner as AudioRendererEventListener.EventDispatcher, payload as String)
            }
            24 -> {
                DefaultAudioSink.a(owner as AudioSink.Listener, payload as AudioSink.AudioTrackConfig)
            }
            25 -> {
                SphericalGLSurfaceView.b(owner as SphericalGLSurfaceView, payload as SurfaceTexture)
            }
            26 -> {
                PlayerView.a(owner as PlayerView, payload as Bitmap)
            }
            27 -> {
                TransactionExecutor.a(owner as Runnable, payload as TransactionExecutor)
            }
            28 -> {
                val queue = owner as e2.b
                // Any Exception from scheduling is swallowed, so countDown below still runs and a
                // waiter is not left blocked.
                try {
                    val transport = queue.h
                    val priority = q0.c_2.HIGHEST
                    val context = (transport.B as t0.j_2).b(priority)
                    t0.q_2.a().d.a(context, 1)
                } catch (e: Exception) {
                }
                (payload as CountDownLatch).countDown()
            }
            else -> {
                // Every kind not listed above lands here, including negative values.
                val editTv = (payload as AlbumBinding).editTv
                val activity = owner as PhotoPreviewActivity
                WindowStyleUtils.launchWithLifecycle(activity, PreferenceFlowLauncher(null, editTv, activity))
            }
        }
    }
}
