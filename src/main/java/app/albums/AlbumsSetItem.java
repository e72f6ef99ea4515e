/*
 * Suspend lambda that takes an AlbumEvent from its argument and stores it as the current value of
 * the filter flow of the captured MediaViewModel.
 */
package app.albums;

import app.model2.AlbumEvent;

 public final class AlbumsSetItem extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object value;
    public final MediaViewModel viewModel;

    public AlbumsSetItem(MediaViewModel viewModel, kotlin.coroutines.Continuation continuation) {
       super(2, continuation);
       this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
       AlbumsSetItem albumsSetItem = new AlbumsSetItem(viewModel, continuation);
       // The event is held on the new instance because invokeSuspend receives only the resume
       // value.
       albumsSetItem.value = obj;
       return albumsSetItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
       return ((AlbumsSetItem)create(obj, (kotlin.coroutines.Continuation)obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
       kotlin.ResultKt.throwOnFailure(obj);
       // A value of another type throws ClassCastException; null passes the cast.
       AlbumEvent albumEvent = (AlbumEvent)value;
       // The event is stored without a wrapper, unlike the list writers, which use SuccessResult2.
       viewModel.getFilterFlow().setValue(albumEvent);
       return kotlin.Unit.INSTANCE;
    }
}
