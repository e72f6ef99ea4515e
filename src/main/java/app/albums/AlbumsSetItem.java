package app.albums;

import app.model2.AlbumEvent;

 /**
  * two-argument suspend block that passes the received AlbumEvent to filterFlow.i, not j as the
  * reset blocks do
  */
 public final class AlbumsSetItem extends V4.i_2 implements d5.p_2 {
    public Object value;
    public final MediaViewModel viewModel;

    public AlbumsSetItem(MediaViewModel viewModel, T4.c_2 continuation) {
       super(2, continuation);
       this.viewModel = viewModel;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
       AlbumsSetItem albumsSetItem = new AlbumsSetItem(viewModel, continuation);
       // kept in value because invokeSuspend only receives P4.n_2.a
       albumsSetItem.value = obj;
       return albumsSetItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
       return ((AlbumsSetItem)create(obj, (T4.c_2)obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       U4.a_2 coroutineSingletons = U4.a_2.COROUTINE_SUSPENDED;
       U5.b.s(obj);
       // a non-AlbumEvent argument throws ClassCastException; null passes through
       AlbumEvent albumEvent = (AlbumEvent)value;
       viewModel.filterFlow.i(albumEvent);
       return P4.n_2.a;
    }
}
