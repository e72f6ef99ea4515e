package app.albums;

import app.model2.FileEntry;
import app.model2.SuccessResult2;

 /**
  * two-argument suspend block that wraps the received FileEntry in SuccessResult2 and posts it to
  * sharingState
  */
 public final class AlbumsPostFlowTwo extends V4.i_2 implements d5.p_2 {
    public Object value;
    public final MediaViewModel viewModel;

    public AlbumsPostFlowTwo(MediaViewModel viewModel, T4.c_2 continuation) {
       super(2, continuation);
       this.viewModel = viewModel;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
       AlbumsPostFlowTwo albumsPostFlowTwo = new AlbumsPostFlowTwo(viewModel, continuation);
       // kept in value because invokeSuspend only ever receives P4.n_2.a from invoke
       albumsPostFlowTwo.value = obj;
       return albumsPostFlowTwo;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
       return ((AlbumsPostFlowTwo)create(obj, (T4.c_2)obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       U4.a_2 coroutineSingletons = U4.a_2.COROUTINE_SUSPENDED;
       U5.b.s(obj);
       // a non-FileEntry argument throws ClassCastException here; null passes through
       FileEntry result = (FileEntry)value;
       viewModel.sharingState.post(new SuccessResult2(result, 0));
       return P4.n_2.a;
    }
}
