/*
 * Coroutine body that returns the mosaic panel's current mosaic bitmap, read from its mosaic view.
 * It never suspends, so one invokeSuspend call yields the bitmap as the coroutine result.
 */
package app.editor;

import app.binding.MosaicBinding;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class MosaicBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MosaicPanel owner;

    public MosaicBitmapCoroutine(MosaicPanel the, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        owner = the;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MosaicBitmapCoroutine(owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((MosaicBitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj1))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine resumes with a failure, it is rethrown before any work; on a fresh
        // start the argument is Unit.
        ResultKt.throwOnFailure(obj);
        // The panel's binding must be a MosaicBinding, or the cast throws ClassCastException.
        return ((MosaicBinding) owner.getBinding()).mosaicView.getMosaicBitmap();
    }
}
