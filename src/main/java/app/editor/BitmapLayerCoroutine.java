package app.editor;

import app.binding.BitmapLayerState;
import app.coroutines.context.Continuation;
import app.util.Unit;
import coroutines.internal.SuspendLambda;
import coroutines.intrinsics.CoroutineSingletons;
import coroutines.scope.CoroutineScope;
import functions.Function2;
import helpers.MathUtils;

/**
 * Two-argument suspend lambda that returns the watermark editor's layer bitmap.
 */
public final class BitmapLayerCoroutine extends SuspendLambda implements Function2 {

    public final WatermarkEditor owner;

    /**
     * The owner is kept so that copies made by create read the same editor.
     */
    public BitmapLayerCoroutine(WatermarkEditor the, Continuation continuation) {
        super(2, continuation);
        owner = the;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is ignored; only the owner carries over to the copy.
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
        MathUtils.throwOnFailure(obj);
        // Runs straight through without suspending.
        return ((BitmapLayerState) owner.getBinding()).layerView.getLayerBitmap();
    }
}
