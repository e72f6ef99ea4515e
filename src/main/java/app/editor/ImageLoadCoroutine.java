/*
 * Coroutine body for the filter panel that asks ToolItemFactory for the adjustment items, using
 * the panel's activity. Whatever createAdjustmentItems returns becomes the result. It never
 * suspends, so all of its work runs within one invokeSuspend call.
 */
package app.editor;

import app.async.ToolItemFactory;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

public final class ImageLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FilterPanel host;

    public ImageLoadCoroutine(FilterPanel filterpanel, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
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
        ResultKt.throwOnFailure(obj);
        // The second argument is passed as null, so the factory gets only the activity.
        return ToolItemFactory.INSTANCE.createAdjustmentItems(host.activity, null);
    }
}
