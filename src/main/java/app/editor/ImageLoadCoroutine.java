package app.editor;

import app.async.ToolItemFactory;
import app.coroutines.context.Continuation;
import coroutines.internal.SuspendLambda;
import coroutines.intrinsics.CoroutineSingletons;
import coroutines.scope.CoroutineScope;
import functions.Function2;
import app.util.Unit;
import helpers.MathUtils;

/**
 * Two-argument suspend lambda that builds the adjustment tool items for the host's activity.
 */
public final class ImageLoadCoroutine extends SuspendLambda implements Function2 {

    public final FilterPanel host;

    /**
     * Only the host is stored, so every copy made by create uses the same activity.
     */
    public ImageLoadCoroutine(FilterPanel filterpanel, Continuation continuation) {
        super(2, continuation);
        host = filterpanel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ImageLoadCoroutine(host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        return ((ImageLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj1))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        MathUtils.throwOnFailure(obj);
        // Returns the items directly without suspending. The second argument is passed as null.
        return ToolItemFactory.createAdjustmentItems(host.activity, null);
    }
}
