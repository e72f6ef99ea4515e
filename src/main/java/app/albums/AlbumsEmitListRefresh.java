package app.albums;

import app.model2.SuccessResult2;
import java.util.List;

 /**
  * two-argument suspend block that wraps the received list in SuccessResult2 and hands it to
  * eventFlow.j
  */
 public final class AlbumsEmitListRefresh extends V4.i_2 implements d5.p_2 {
    public Object value;
    public final SettingsViewModel viewModel;


    public AlbumsEmitListRefresh(SettingsViewModel viewModel, T4.c_2 continuation) {
       super(2, continuation);
       this.viewModel = viewModel;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
       AlbumsEmitListRefresh albumsEmitListRefresh = new AlbumsEmitListRefresh(viewModel, continuation);
       // kept in value because invokeSuspend only ever receives P4.n_2.a from invoke
       albumsEmitListRefresh.value = obj;
       return albumsEmitListRefresh;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
       return ((AlbumsEmitListRefresh)create(obj, (T4.c_2)obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       U4.a_2 coroutineSingletons = U4.a_2.COROUTINE_SUSPENDED;
       U5.b.s(obj);
       // a non-List argument throws ClassCastException here; null passes through unchanged
       List successresult = (List)value;
       r5.e0_2 eventflow2 = viewModel.eventFlow;
       eventflow2.j(null, new SuccessResult2(successresult, 0));
       return P4.n_2.a;
    }
}
