package app.albums;

import app.model2.LoadingState;

 /**
  * two-argument suspend block that hands a new LoadingState to searchQueryFlow.j; the invocation
  * value is ignored
  */
 public final class AlbumsResetOnStop extends V4.i_2 implements d5.p_2 {
    public final MediaViewModel viewModel;

    public AlbumsResetOnStop(MediaViewModel viewModel, T4.c_2 continuation) {
       super(2, continuation);
       this.viewModel = viewModel;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
       // a fresh instance per call keeps each run's continuation separate
       return new AlbumsResetOnStop(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
       return ((AlbumsResetOnStop)create(obj, (T4.c_2)obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       U4.a_2 coroutineSingletons = U4.a_2.COROUTINE_SUSPENDED;
       U5.b.s(obj);
       r5.e0_2 eventflow2 = viewModel.searchQueryFlow;
       eventflow2.j(null, new LoadingState());
       return P4.n_2.a;
    }
}
