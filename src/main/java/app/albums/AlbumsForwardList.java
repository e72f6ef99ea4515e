package app.albums;

import app.model2.SuccessResult2;
import java.util.List;

 /**
  * two-argument suspend block that wraps the received list in SuccessResult2 and hands it to
  * searchQueryFlow.j
  */
 public final class AlbumsForwardList extends V4.i_2 implements d5.p_2 {
    public Object value;
    public final MediaViewModel viewModel;


    public AlbumsForwardList(MediaViewModel viewModel, T4.c_2 continuation) {
       super(2, continuation);
       this.viewModel = viewModel;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
       AlbumsForwardList albumsForwardList = new AlbumsForwardList(viewModel, continuation);
       // kept in value because invokeSuspend only ever receives P4.n_2.a from invoke
       albumsForwardList.value = obj;
       return albumsForwardList;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
       return ((AlbumsForwardList)create(obj, (T4.c_2)obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       U4.a_2 coroutineSingletons = U4.a_2.COROUTINE_SUSPENDED;
       U5.b.s(obj);
       // a non-List argument throws ClassCastException here; null passes through unchanged
       List result = (List)value;
       r5.e0_2 eventflow2 = viewModel.searchQueryFlow;
       eventflow2.j(null, new SuccessResult2(result, 0));
       return P4.n_2.a;
    }
}
