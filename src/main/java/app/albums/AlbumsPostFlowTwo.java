/*
 * Suspend lambda with the same body as AlbumsPostFlow. The FileEntry it receives becomes
 * SuccessResult2(entry, 0) and is offered to the sharingState flow of the captured MediaViewModel.
 */
package app.albums;

import app.model2.FileEntry;
import app.model2.SuccessResult2;

 public final class AlbumsPostFlowTwo extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object value;
    public final MediaViewModel viewModel;

    public AlbumsPostFlowTwo(MediaViewModel viewModel, kotlin.coroutines.Continuation continuation) {
       super(2, continuation);
       this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
       AlbumsPostFlowTwo albumsPostFlowTwo = new AlbumsPostFlowTwo(viewModel, continuation);
       // Stores the element per instance, so each invocation emits its own entry.
       albumsPostFlowTwo.value = obj;
       return albumsPostFlowTwo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
       return ((AlbumsPostFlowTwo)create(obj, (kotlin.coroutines.Continuation)obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
       kotlin.ResultKt.throwOnFailure(obj);
       // The cast throws ClassCastException for an element of another type; null passes through
       // and is wrapped.
       FileEntry result = (FileEntry)value;
       // Uses tryEmit rather than a suspending emit and ignores its boolean result.
       viewModel.sharingState.tryEmit(new SuccessResult2(result, 0));
       return kotlin.Unit.INSTANCE;
    }
}
