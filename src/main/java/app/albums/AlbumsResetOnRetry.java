/*
 * Suspend lambda that replaces the event source value of the captured SettingsViewModel with a new
 * LoadingState. It takes no data from its argument and completes without suspending.
 */
package app.albums;

import app.model2.LoadingState;

 public final class AlbumsResetOnRetry extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SettingsViewModel viewModel;


    public AlbumsResetOnRetry(SettingsViewModel viewModel, kotlin.coroutines.Continuation continuation) {
       super(2, continuation);
       this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
       // The new instance carries only the view model.
       return new AlbumsResetOnRetry(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
       // Each call runs its own instance bound to the given continuation and resumed with Unit.
       return ((AlbumsResetOnRetry)create(obj, (kotlin.coroutines.Continuation)obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
       // A failed resume value is rethrown, so no LoadingState is written.
       kotlin.ResultKt.throwOnFailure(obj);
       kotlinx.coroutines.flow.MutableStateFlow eventflow2 = viewModel.getEventSource();
       eventflow2.setValue(new LoadingState());
       return kotlin.Unit.INSTANCE;
    }
}
