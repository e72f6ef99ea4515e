/*
 * Loads a bitmap from the app's bundled assets for the sticker panel, as a coroutine body. The
 * path given at construction is turned into an asset URI and loaded through Glide, and the decoded
 * bitmap becomes the coroutine's result. Glide's get() blocks the calling thread until the load
 * finishes or fails.
 */
package app.editor;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import com.bumptech.glide.Glide;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class AssetBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final StickerPanel host;
    public final String path;

    public AssetBitmapCoroutine(StickerPanel stickerpanel, String s, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        host = stickerpanel;
        path = s;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The receiver object is ignored; host and path are copied into a fresh instance bound to
        // the new continuation.
        return new AssetBitmapCoroutine(host, path, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        // The body never suspends, so the bitmap returned by invokeSuspend is the direct result.
        return ((AssetBitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj1))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(obj);
            return Glide.with(host.activity)
                    .asBitmap()
                    .load(Uri.parse((new StringBuilder("file:///android_asset/")).append(path).toString()))
                    .submit()
                    .get();
        } catch (Throwable throwable) {
            // Any failure from the load, including the checked exceptions from get(), reaches the
            // coroutine unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the Glide future without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
