/*
 * Suspend lambda that logs a received list at debug level under the tag AlbumsViewModel. It then
 * stores the list itself, without a wrapper, in the items source flow of the captured
 * SettingsViewModel.
 */
package app.albums;

import android.util.Log;
import java.util.List;

 public final class AlbumsLogNames extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object value;
    public final SettingsViewModel viewModel;

    public AlbumsLogNames(SettingsViewModel viewModel, kotlin.coroutines.Continuation continuation) {
       super(2, continuation);
       this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
       AlbumsLogNames albumsLogNames = new AlbumsLogNames(viewModel, continuation);
       // Holds the element until invokeSuspend runs; a non-List element later fails the cast with
       // ClassCastException.
       albumsLogNames.value = obj;
       return albumsLogNames;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
       return ((AlbumsLogNames)create(obj, (kotlin.coroutines.Continuation)obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
       kotlin.ResultKt.throwOnFailure(obj);
       List result = (List)value;
       // String concatenation uses the list's toString, so an empty list logs as [] and a null
       // element logs as null.
       Log.d("AlbumsViewModel", "queryAllAlbumNames success: " + result);
       kotlinx.coroutines.flow.MutableStateFlow sharedFlow = viewModel.getItemsSource();
       // Unlike the writers to the event source, this one stores the list without a SuccessResult2
       // wrapper.
       sharedFlow.setValue(result);
       return kotlin.Unit.INSTANCE;
    }
}
