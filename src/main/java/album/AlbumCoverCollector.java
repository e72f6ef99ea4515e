/*
 * Puts the view model's coverTrigger into a loading state. create discards its value and builds a
 * fresh instance for the same AlbumViewModel, and invoke runs create and then invokeSuspend. The
 * FlowCollector argument is not used for any emission; the only effect is a new LoadingState on
 * coverTrigger.
 */
package album;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.model2.LoadingState;

public final class AlbumCoverCollector extends SuspendLambda implements Function2<FlowCollector<? super Unit>, Continuation<? super Unit>, Object> {
    public final AlbumViewModel this$0;

    public AlbumCoverCollector(AlbumViewModel albumViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = albumViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // Only the view model reference is carried over, because the received collector is not
        // needed.
        return new AlbumCoverCollector(this.this$0, completion);
    }

    @Override
    public final Object invoke(FlowCollector<? super Unit> flowCollector, Continuation<? super Unit> continuation) {
        return ((AlbumCoverCollector) create(flowCollector, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed on resume, leaving coverTrigger unchanged in that case.
        ResultKt.throwOnFailure(obj);
        MutableStateFlow eventFlow2 = this.this$0.coverTrigger;
        LoadingState loadingState = new LoadingState();
        // Overwrites whatever coverTrigger held, including an earlier list result, until the next
        // success or error value arrives.
        eventFlow2.setValue(loadingState);
        return Unit.INSTANCE;
    }
}
