/*
 * Suspend lambda that, when it receives true, writes a SuccessResult2 holding an Integer flag into
 * the result source flow of the captured SettingsViewModel. The flag depends on the loading flag
 * fixed at construction, and a false argument leaves the flow untouched.
 */
package app.albums;

import app.model2.SuccessResult2;

 public final class AlbumsToggleLoading extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
       public boolean value;
       /**
        * Fixed per instance and copied into every instance that create makes.
        */
       public final boolean isLoading;
       public final SettingsViewModel viewModel;


       public AlbumsToggleLoading(SettingsViewModel viewModel, boolean loading, kotlin.coroutines.Continuation continuation) {
         super(2, continuation);
         this.viewModel = viewModel;
         this.isLoading = loading;
       }

       @Override
       public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
           AlbumsToggleLoading albumsToggleLoading = new AlbumsToggleLoading(viewModel, isLoading, continuation);
           // Unboxes the argument, so a null or non-Boolean argument throws here.
           albumsToggleLoading.value = ((Boolean) obj).booleanValue();
           return albumsToggleLoading;
       }

       @Override
       public final Object invoke(Object obj, Object obj2) {
           return ((AlbumsToggleLoading)create(obj, (kotlin.coroutines.Continuation)obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
       }

       @Override
       public final Object invokeSuspend(Object obj) {
           kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
           kotlin.ResultKt.throwOnFailure(obj);
           // For example, value true with isLoading false writes SuccessResult2(1, 0), and value
           // true with isLoading true writes SuccessResult2(0, 0).
           if (value) {
               kotlinx.coroutines.flow.MutableStateFlow eventflow2 = this.viewModel.getResultSource();
               // 1 when not loading, 0 otherwise
               int flag = !isLoading ? 1 : 0;
               eventflow2.setValue(new SuccessResult2(Integer.valueOf(flag), 0));
           }

           return kotlin.Unit.INSTANCE;
       }
}
