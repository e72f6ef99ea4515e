package app.albums;

import android.util.Log;
import java.util.List;

 /**
  * logs the received list and passes it to sharedFlow.i, where the other sharedFlow blocks call j
  */
 public final class AlbumsLogNames extends V4.i_2 implements d5.p_2 {
    public Object value;
    public final SettingsViewModel viewModel;

    public AlbumsLogNames(SettingsViewModel viewModel, T4.c_2 continuation) {
       super(2, continuation);
       this.viewModel = viewModel;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 continuation) {
       AlbumsLogNames albumsLogNames = new AlbumsLogNames(viewModel, continuation);
       // kept in value because invokeSuspend only receives P4.n_2.a
       albumsLogNames.value = obj;
       return albumsLogNames;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
       return ((AlbumsLogNames)create(obj, (T4.c_2)obj2)).invokeSuspend(P4.n_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
       U4.a_2 coroutineSingletons = U4.a_2.COROUTINE_SUSPENDED;
       U5.b.s(obj);
       List result = (List)value;
       // the whole list is concatenated into the message; a null list logs as "null"
       Log.d("AlbumsViewModel", "queryAllAlbumNames success: " + result);
       r5.e0_2 sharedFlow = viewModel.sharedFlow;
       sharedFlow.i(result);
       return P4.n_2.a;
    }
}
