/*
 * Wraps a bitmap, paired with the Uri given at construction, in a SuccessResult2 and publishes it
 * on the editor view model's saveTrigger flow. invoke casts its first argument to Bitmap, and
 * create stores it in a new instance that shares the view model and Uri. invokeSuspend then runs
 * at once with Unit and reads the bitmap back.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.net.Uri;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.SuccessResult2;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SaveBitmapContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Kept as Object and cast back to Bitmap in invokeSuspend; set only by create.
    */
   public Object bitmap;
   public final EditorViewModel repository;
   public final Uri uri;

   public SaveBitmapContinuation(EditorViewModel repository, Uri uri, Continuation continuation1) {
      super(2, continuation1);
      this.repository = repository;
      this.uri = uri;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      EditorViewModel owner = this.repository;
      SaveBitmapContinuation next = new SaveBitmapContinuation(owner, this.uri, completion);
      next.bitmap = value;
      return (Continuation)next;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SaveBitmapContinuation)this.create((Bitmap)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      Bitmap bitmap = (Bitmap)this.bitmap;
      // The Pair holds the bitmap first and the Uri second.
      SuccessResult2 success = new SuccessResult2(new Pair(bitmap, this.uri), 0);
      MutableStateFlow eventFlow = this.repository.saveTrigger;
      eventFlow.setValue(success);
      return Unit.INSTANCE;
   }
}
