/*
 * Coroutine body that reads the current layer bitmap from the watermark editor's layer view and
 * returns it as the coroutine result. It does no suspending work, so one invokeSuspend call
 * completes it.
 */
package app.editor;

import app.binding.BitmapLayerState;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class BitmapLayerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final WatermarkEditor owner;

    public BitmapLayerCoroutine(WatermarkEditor the, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        owner = the;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapLayerCoroutine(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapLayerCoroutine) create((CoroutineScope) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine resumes with a failure, it is rethrown before any work; on a fresh
        // start the argument is Unit.
        ResultKt.throwOnFailure(obj);
        // The editor's binding must be a BitmapLayerState, or the cast throws ClassCastException.
        return ((BitmapLayerState) owner.getBinding()).layerView.getLayerBitmap();
    }
}
