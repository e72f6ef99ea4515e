/*
 * Coroutine body that builds the list of mosaic menu entries for a given mode. create copies the
 * context and mode into a fresh instance tied to the new continuation, and invoke runs that
 * instance at once with Unit. The body never suspends, so it returns the finished list directly.
 * Mode 4 reads every file under the "mosaic" assets folder and decodes each one, while any other
 * mode returns four fixed entries. Each entry gets a fresh random UUID string as its id.
 */
package app.editor.panel;

import android.content.Context;
import android.graphics.Bitmap;

import app.async.MediaUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import app.model2.MosaicMenuInfo;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import kotlin.ResultKt;

public final class MosaicListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final int mode;

    public MosaicListLoader(Context context, int i, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.mode = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MosaicListLoader(this.context, this.mode, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MosaicListLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the coroutine was resumed with a failure result.
            ResultKt.throwOnFailure(obj);
            Context context = this.context;
            ArrayList list = new ArrayList<>();
            // Mode 4 lists the mosaic textures bundled in the assets
            if (this.mode == 4) {
                // Asset listing can throw a checked IOException, which the catch below rethrows
                // unchanged.
                String[] names = context.getAssets().list("mosaic");
                // A null listing returns an empty list rather than failing.
                if (names != null) {
                    for (String name : names) {
                        String path = "mosaic/" + name;
                        Bitmap bitmap = MediaUtils.loadAssetBitmap(context, 256, path);
                        // The second argument repeats mode 4, 0 fills the integer slot, and both
                        // the bitmap and its asset path are kept on the entry.
                        list.add(new MosaicMenuInfo(java.util.UUID.randomUUID().toString(), 4, 0, bitmap, path));
                    }
                }
                return list;
            }
            // Fixed entries use type values 0 to 3 with no bitmap or path; the first and third
            // share one resource number and the fourth passes 0.
            list.add(new MosaicMenuInfo(java.util.UUID.randomUUID().toString(), 0, 2131231092, null, null));
            list.add(new MosaicMenuInfo(java.util.UUID.randomUUID().toString(), 1, 2131231090, null, null));
            list.add(new MosaicMenuInfo(java.util.UUID.randomUUID().toString(), 2, 2131231092, null, null));
            list.add(new MosaicMenuInfo(java.util.UUID.randomUUID().toString(), 3, 0, null, null));
            return list;
        } catch (Throwable thrown) {
            // sneakyThrow always throws itself, so this throw is only there to satisfy the
            // compiler and its value is never used.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from the asset listing) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
