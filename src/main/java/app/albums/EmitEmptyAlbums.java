/*
 * Sets a SettingsViewModel's result source to a new LoadingState each time it runs, taking nothing
 * from its FlowCollector argument. invoke builds a fresh copy through create and runs
 * invokeSuspend on it at once, so the loading state is written before invoke returns.
 */
package app.albums;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.LoadingState;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitEmptyAlbums extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The view model whose getResultSource() receives the loading state.
     */
    public final SettingsViewModel viewModel;

    public EmitEmptyAlbums(SettingsViewModel settingsViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = settingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmitEmptyAlbums(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmitEmptyAlbums emitEmptyAlbums = (EmitEmptyAlbums) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        emitEmptyAlbums.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // getResultSource() is called on each run, so the LoadingState goes to whatever source it
        // returns at that moment.
        this.viewModel.getResultSource().setValue(new LoadingState());
        return Unit.INSTANCE;
    }
}
