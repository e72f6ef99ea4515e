package app.albums;

import app.model2.SuccessResult2;

 /**
  * emits only when invoked with true; the flag depends on isLoading, fixed at construction and
  * copied into every created instance
  */
 public final class AlbumsToggleLoading extends V4.i_2 implements d5.p_2 {
       public boolean value;
       public final boolean isLoading;
       public final SettingsViewModel viewModel;


       public AlbumsToggleLoading(SettingsViewModel viewModel, boolean loading, T4.c_2 continuation) {
         super(2, continuation);
         this.viewModel = viewModel;
         this.isLoading = loading;
       }

       @Override
       public final T4.c_2 create(Object obj, T4.c_2 continuation) {
           AlbumsToggleLoading albumsToggleLoading = new AlbumsToggleLoading(viewModel, isLoading, continuation);
           // unboxing throws on a null or non-Boolean argument
           albumsToggleLoading.value = ((Boolean) obj).booleanValue();
           return albumsToggleLoading;
       }

       @Override
       public final Object invoke(Object obj, Object obj2) {
           return ((AlbumsToggleLoading)create(obj, (T4.c_2)obj2)).invokeSuspend(P4.n_2.a);
       }

       @Override
       public final Object invokeSuspend(Object obj) {
           U4.a_2 coroutineSingletons = U4.a_2.COROUTINE_SUSPENDED;
           U5.b.s(obj);
           // a false argument emits nothing
           if (value) {
               r5.e0_2 eventflow2 = this.viewModel.stateFlow;
               // 1 when not loading, 0 otherwise
               int flag = !isLoading ? 1 : 0;
               eventflow2.j(null, new SuccessResult2(Integer.valueOf(flag), 0));
           }

           return P4.n_2.a;
       }
}
