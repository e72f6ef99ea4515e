/*
 * Puts the view model's deleteTrigger into a loading state. create ignores its value argument and
 * builds a new instance tied to the same AlbumViewModel, and invoke runs create and then
 * invokeSuspend. No value reaches the FlowCollector argument; the only effect is a new
 * LoadingState on deleteTrigger, which SetAlbumCoverResult later overwrites with a Long result.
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

public final class AlbumSizeCollector extends SuspendLambda implements Function2<FlowCollector<? super Unit>, Continuation<? super Unit>, Object> {
    public final AlbumViewModel this$0;

    public AlbumSizeCollector(AlbumViewModel albumViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = albumViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // The incoming collector is dropped; only the view model is kept.
        return new AlbumSizeCollector(this.this$0, completion);
    }

    @Override
    public final Object invoke(FlowCollector<? super Unit> flowCollector, Continuation<? super Unit> continuation) {
        return ((AlbumSizeCollector) create(flowCollector, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed on resume is rethrown here, so deleteTrigger stays as it was.
        ResultKt.throwOnFailure(obj);
        MutableStateFlow eventFlow2 = this.this$0.deleteTrigger;
        LoadingState loadingState = new LoadingState();
        // setValue replaces the previous state outright, so an earlier result on deleteTrigger is
        // lost once loading starts.
        eventFlow2.setValue(loadingState);
        return Unit.INSTANCE;
    }
}
