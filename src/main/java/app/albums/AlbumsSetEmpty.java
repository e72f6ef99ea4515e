package app.albums;

 /**
  * two-argument suspend block that hands Q4.v_2.A_3 to sharedFlow.j; the invocation value is
  * ignored
  */
 public final class AlbumsSetEmpty extends V4.i_2 implements d5.p_2 {
    public final SettingsViewModel viewModel;

    public AlbumsSetEmpty(SettingsViewModel viewModel, T4.c_2 continuation) {
       super(2, continuation);
       this.viewModel = viewModel;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
       // a fresh instance per call keeps each run's continuation separate
       return new AlbumsSetEmpty(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
       return ((AlbumsSetEmpty)create(obj, (T4.c_2)obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       U4.a_2 coroutineSingletons = U4.a_2.COROUTINE_SUSPENDED;
       U5.b.s(obj);
       Q4.v_2 emptylist = Q4.v_2.A_3;
       r5.e0_2 eventflow2 = viewModel.sharedFlow;
       eventflow2.j(null, emptylist);
       return P4.n_2.a;
    }
}
