package album;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.model2.AlbumStateEvent;

public final class AlbumStateErrorHandler extends SuspendLambda implements Function3<FlowCollector<? super Unit>, Throwable, Continuation<? super Unit>, Object> {
    // Selects which state flow of the view model receives the error state.
    public final int targetIndex;
    /**
     * The view model whose trigger flows receive the error event.
     */
    public final AlbumViewModel this$0;

    public AlbumStateErrorHandler(AlbumViewModel albumViewModel, Continuation continuation, int targetIndex) {
        // Arity 3 matches the three parameters of Function3.
        super(3, continuation);
        this.targetIndex = targetIndex;
        this.this$0 = albumViewModel;
    }

    @Override
    public final Object invoke(FlowCollector<? super Unit> data, Throwable it, Continuation<? super Unit> continuation) {
        // The data collector and the error are not forwarded; only the view model and the index
        // reach the new instance. Indexes 0 to 11 pass through unchanged, and any other value,
        // negative or above 11, becomes 12. For example, targetIndex 7 yields a handler that
        // writes moveTrigger, and targetIndex 20 yields index 12, which reaches the default case
        // and writes refreshTrigger.
        switch (this.targetIndex) {
            case 0:
                return new AlbumStateErrorHandler(this.this$0, continuation, 0).invokeSuspend(Unit.INSTANCE);
            case 1:
                return new AlbumStateErrorHandler(this.this$0, continuation, 1).invokeSuspend(Unit.INSTANCE);
            case 2:
                return new AlbumStateErrorHandler(this.this$0, continuation, 2).invokeSuspend(Unit.INSTANCE);
            case 3:
                return new AlbumStateErrorHandler(this.this$0, continuation, 3).invokeSuspend(Unit.INSTANCE);
            case 4:
                return new AlbumStateErrorHandler(this.this$0, continuation, 4).invokeSuspend(Unit.INSTANCE);
            case 5:
                return new AlbumStateErrorHandler(this.this$0, continuation, 5).invokeSuspend(Unit.INSTANCE);
            case 6:
                return new AlbumStateErrorHandler(this.this$0, continuation, 6).invokeSuspend(Unit.INSTANCE);
            case 7:
                return new AlbumStateErrorHandler(this.this$0, continuation, 7).invokeSuspend(Unit.INSTANCE);
            case 8:
                return new AlbumStateErrorHandler(this.this$0, continuation, 8).invokeSuspend(Unit.INSTANCE);
            case 9:
                return new AlbumStateErrorHandler(this.this$0, continuation, 9).invokeSuspend(Unit.INSTANCE);
            case 10:
                return new AlbumStateErrorHandler(this.this$0, continuation, 10).invokeSuspend(Unit.INSTANCE);
            case 11:
                return new AlbumStateErrorHandler(this.this$0, continuation, 11).invokeSuspend(Unit.INSTANCE);
            default:
                return new AlbumStateErrorHandler(this.this$0, continuation, 12).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Read once so that whichever case runs writes to the view model this handler was built
        // with.
        AlbumViewModel albumViewModel = this.this$0;
        // Index to flow: 0 coverSetTrigger, 1 addItemsTrigger, 2 groupTrigger, 3 selectionTrigger, 4
        // renameTrigger, 5 and 10 coverTrigger, 6 deleteTrigger, 7 moveTrigger, 8 itemsTrigger, 9
        // createAlbumTrigger, 11 loadTrigger, otherwise refreshTrigger. Changing a case sends errors to
        // a different flow than the one its LoadingState and success result use.
        switch (this.targetIndex) {
            // Pairs with AddCoverToAlbumResult, which publishes its success on coverSetTrigger.
            case 0: {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // invoke enters with Unit.INSTANCE, which is not a failure, so this throws only
                // when a failure result is passed on a later resume.
                ResultKt.throwOnFailure(object);
                MutableStateFlow eventFlow2 = albumViewModel.coverSetTrigger;
                // A new event built with no arguments, so it carries none of the Throwable's
                // details.
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                eventFlow2.setValue(albumStateEvent);
                return Unit.INSTANCE;
            }
            // Pairs with BatchAddToGroupResult, which writes its success to addItemsTrigger.
            case 1: {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                MutableStateFlow eventFlow2 = albumViewModel.addItemsTrigger;
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                eventFlow2.setValue(albumStateEvent);
                return Unit.INSTANCE;
            }
            // groupTrigger is also set to loading by RefreshAlbumsCollector and to a success by
            // MoveAlbumResult, so this error replaces either state.
            case 2: {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                MutableStateFlow eventFlow2 = albumViewModel.groupTrigger;
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                eventFlow2.setValue(albumStateEvent);
                return Unit.INSTANCE;
            }
            // Pairs with DeleteAlbumGroupsResult, whose success also goes to selectionTrigger.
            case 3: {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                MutableStateFlow eventFlow2 = albumViewModel.selectionTrigger;
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                eventFlow2.setValue(albumStateEvent);
                return Unit.INSTANCE;
            }
            // renameTrigger is set to loading by AlbumCountCollector and to a success by
            // SetCoverIdResult, so an error here overwrites both.
            case 4: {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                MutableStateFlow eventFlow2 = albumViewModel.renameTrigger;
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                eventFlow2.setValue(albumStateEvent);
                return Unit.INSTANCE;
            }
            // Cases 5 and 10 both target coverTrigger, the flow that AlbumCoverCollector sets to
            // loading and AlbumListEmitter2 fills with a list.
            case 5: {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                MutableStateFlow eventFlow2 = albumViewModel.coverTrigger;
                eventFlow2.setValue(albumStateEvent);
                return Unit.INSTANCE;
            }
            // deleteTrigger is shared with AlbumSizeCollector's loading state and
            // SetAlbumCoverResult's Long result.
            case 6: {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                MutableStateFlow eventFlow2 = albumViewModel.deleteTrigger;
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                eventFlow2.setValue(albumStateEvent);
                return Unit.INSTANCE;
            }
            case 7: {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                MutableStateFlow eventFlow2 = albumViewModel.moveTrigger;
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                eventFlow2.setValue(albumStateEvent);
                return Unit.INSTANCE;
            }
            case 8: {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                MutableStateFlow eventFlow2 = albumViewModel.itemsTrigger;
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                eventFlow2.setValue(albumStateEvent);
                return Unit.INSTANCE;
            }
            case 9: {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                MutableStateFlow eventFlow2 = albumViewModel.createAlbumTrigger;
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                eventFlow2.setValue(albumStateEvent);
                return Unit.INSTANCE;
            }
            case 10: {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                MutableStateFlow eventFlow2 = albumViewModel.coverTrigger;
                eventFlow2.setValue(albumStateEvent);
                return Unit.INSTANCE;
            }
            case 11: {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                MutableStateFlow eventFlow2 = albumViewModel.loadTrigger;
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                eventFlow2.setValue(albumStateEvent);
                return Unit.INSTANCE;
            }
            // Reached with index 12, which invoke substitutes for any index outside 0 to 11. It is
            // also reached by an instance constructed directly with such an index.
            default: {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(object);
                MutableStateFlow eventFlow2 = albumViewModel.refreshTrigger;
                AlbumStateEvent albumStateEvent = new AlbumStateEvent();
                eventFlow2.setValue(albumStateEvent);
                return Unit.INSTANCE;
            }
        }
    }
}
