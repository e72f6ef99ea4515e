/*
 * Suspend lambda that empties the items source flow of the captured SettingsViewModel by writing
 * Kotlin's empty list. It has the same body as AlbumsClearState.
 */
package app.albums;

import kotlin.collections.CollectionsKt;

 public final class AlbumsSetEmpty extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SettingsViewModel viewModel;

    public AlbumsSetEmpty(SettingsViewModel viewModel, kotlin.coroutines.Continuation continuation) {
       super(2, continuation);
       this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
       // The argument passed to create is dropped; only the view model is needed.
       return new AlbumsSetEmpty(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
       return ((AlbumsSetEmpty)create(obj, (kotlin.coroutines.Continuation)obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
       // Rethrows a failure carried by the resume value.
       kotlin.ResultKt.throwOnFailure(obj);
       // emptyList returns a shared read-only list, so collectors cannot add to it.
       java.util.List emptylist = CollectionsKt.emptyList();
       kotlinx.coroutines.flow.MutableStateFlow eventflow2 = viewModel.getItemsSource();
       eventflow2.setValue(emptylist);
       return kotlin.Unit.INSTANCE;
    }
}
