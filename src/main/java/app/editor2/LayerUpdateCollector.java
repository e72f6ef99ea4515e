/*
 * Copies each Pair it receives into the query state of a RepositoryViewModel. invoke casts the
 * value to Pair and passes it to create, which stores it in layerData on a new instance.
 * invokeSuspend reads it back and sets it through getQueryState().setValue without suspending, so
 * each new pair replaces the previous value.
 */
package app.editor2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LayerUpdateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RepositoryViewModel controller;
    /**
     * Written only by create and read only by invokeSuspend of the same instance.
     */
    public Object layerData;

    public LayerUpdateCollector(RepositoryViewModel repositoryViewModel,
            Continuation continuation) {
        super(2, continuation);
        this.controller = repositoryViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LayerUpdateCollector layerUpdateCollector = new LayerUpdateCollector(controller, continuation);
        layerUpdateCollector.layerData = obj;
        return layerUpdateCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A non-null value that is not a Pair fails this cast with a ClassCastException, so the
        // query state is left unchanged.
        LayerUpdateCollector layerUpdateCollector = (LayerUpdateCollector) create((Pair) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        layerUpdateCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Pair pair = (Pair) this.layerData;
        controller.getQueryState().setValue(pair);
        return Unit.INSTANCE;
    }
}
