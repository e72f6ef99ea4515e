/*
 * Coroutine body run for each AlbumEvent collected for the folder picker sheet. invoke creates a
 * new handler holding the event through create, then runs invokeSuspend, which acts on the sheet
 * and returns Unit without suspending.
 */
package app.mediadetails;

import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;

// Closes the sheet on a success event and shows a toast on an error event.
public final class ResultEventHandler extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object event;
   public final FolderPickerSheet fragment;

   public ResultEventHandler(FolderPickerSheet fragment, Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      ResultEventHandler handler = new ResultEventHandler(this.fragment, continuation);
      handler.event = value;
      return handler;
   }

   @Override
   public final Object invoke(Object event, Object continuation) {
      return ((ResultEventHandler)this.create((AlbumEvent)event, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows a failed resume result before the event is read.
      ResultKt.throwOnFailure(result);
      AlbumEvent albumEvent = (AlbumEvent)this.event;
      FolderPickerSheet sheet = this.fragment;
      if (albumEvent instanceof SuccessResult2) {
         // The sheet's onAnimationEnd callback runs before the dismissal. dismissAllowingStateLoss
         // lets the dismiss proceed even after the host has saved its state.
         sheet.onAnimationEnd.invoke();
         sheet.dismissAllowingStateLoss();
      } else if (albumEvent instanceof ErrorResult2) {
         // Duration 1 is Toast.LENGTH_LONG. An event that is neither of these two types matches no
         // branch and is ignored.
         Toast.makeText(sheet.getContext(), sheet.getString(2131952104), 1).show();
      }

      return Unit.INSTANCE;
   }
}
