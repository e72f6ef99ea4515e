package app.editor;

import android.graphics.Bitmap;

import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;

import app.editor.views.BaseCustomLayout;
import app.parcel.FilterInfo;
import bindings.ViewBindings;
import emoji.EmojiFontSource;
import emoji.FontLoadCallback;
import emoji.FontLoader;
import emoji.FontProviderConfig;
import media.EventPayload;
import media.EventSource;
import media.HeaderBinding;
import net.ralmero.TaskTrace;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * One runnable that serves several deferred calls. Kind decides both the call and the types of the
 * three fields, so each kind must be built with matching arguments.
 */
public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable2(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FilterPanel2 filterPanel2 = (FilterPanel2) this.first;
                Bitmap resultBitmap = (Bitmap) this.second;
                FilterInfo filterInfo = (FilterInfo) this.third;
                // The applied-filter callback runs before the panel is hidden.
                filterPanel2.onFilterApplied.invoke(resultBitmap, filterInfo);
                BaseCustomLayout.hide(filterPanel2, true, 2);
                return;
            case 1:
                Util.c((EventSource) this.first, (HeaderBinding) this.second, (EventPayload) this.third);
                return;
            case 2:
                Util.a((HeaderBinding) this.first, (Runnable) this.second, this.third);
                return;
            case 3:
                AudioRendererEventListener.EventDispatcher.h((AudioRendererEventListener.EventDispatcher) this.first,
                        (Format) this.second, (DecoderReuseEvaluation) this.third);
                return;
            case 4:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) this.first,
                        (DrmSessionEventListener) this.second, (Exception) this.third);
                return;
            case 5:
                BasePreloadManager.c((BasePreloadManager) this.first, (PreloadException) this.second, (MediaSource) this.third);
                return;
            // Every kind above 5 runs the emoji font load. The getClass call fails at once if the
            // source is null.
            default:
                ((EmojiFontSource) this.first).getClass();
                TaskTrace metaData = (TaskTrace) this.second;
                ThreadPoolExecutor executorService = (ThreadPoolExecutor) this.third;
                try {
                    FontProviderConfig providerConfig = ViewBindings.findFontProvider(((EmojiFontSource) this.first).context);
                    if (providerConfig == null) {
                        // This is thrown inside the try, so a missing provider ends in the catch
                        // below.
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontLoader loader = (FontLoader) providerConfig.loader;
                    // The executor is set under the loader's lock before load is started, so the
                    // loader never runs without it.
                    synchronized (loader.lock) {
                        loader.executor = executorService;
                    }
                    // On success the executor passes to the callback and is not shut down here.
                    providerConfig.loader.load(new FontLoadCallback(metaData, executorService));
                    return;
                } catch (Throwable th) {
                    // Any failure, including from load itself, is reported to the trace and the
                    // executor is shut down.
                    metaData.fail(th);
                    executorService.shutdown();
                    return;
                }
        }
    }
}
