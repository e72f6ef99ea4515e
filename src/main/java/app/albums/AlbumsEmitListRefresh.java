/*
 * Suspend lambda that wraps the list it receives in SuccessResult2 with a second argument of 0. It
 * publishes the result through the event source flow of the captured SettingsViewModel, replacing
 * any loading or error state held there.
 */
package app.albums;

import app.model2.SuccessResult2;
import java.util.List;

 public final class AlbumsEmitListRefresh extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object value;
    public final SettingsViewModel viewModel;


    public AlbumsEmitListRefresh(SettingsViewModel viewModel, kotlin.coroutines.Continuation continuation) {
       super(2, continuation);
       this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
       AlbumsEmitListRefresh albumsEmitListRefresh = new AlbumsEmitListRefresh(viewModel, continuation);
       // The value argument is stored on the new instance because invokeSuspend takes only the
       // resume value.
       albumsEmitListRefresh.value = obj;
       return albumsEmitListRefresh;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
       return ((AlbumsEmitListRefresh)create(obj, (kotlin.coroutines.Continuation)obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
       kotlin.ResultKt.throwOnFailure(obj);
       // The cast throws ClassCastException for an element that is not a List; a null element is
       // wrapped as it is.
       List successresult = (List)value;
       kotlinx.coroutines.flow.MutableStateFlow eventflow2 = viewModel.getEventSource();
       eventflow2.setValue(new SuccessResult2(successresult, 0));
       return kotlin.Unit.INSTANCE;
    }
}
