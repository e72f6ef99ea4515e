package app.editor2;

import android.graphics.Bitmap;
import android.net.Uri;

import P4.g_2;
import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import app.model2.SuccessResult2;
import d5.p_2;
import app.flow2.e0_2;

/**
 * Pairs a Bitmap with the Uri fixed at construction and posts the result to saveTrigger, the flow
 * ReloadContinuation posts LoadingState to.
 */
public final class SaveBitmapContinuation extends i_2 implements p_2 {
   public Object bitmap;
   public final EditorViewModel repository;
   public final Uri uri;

   public SaveBitmapContinuation(EditorViewModel repository, Uri uri, c_2 continuation1) {
      super(2, continuation1);
      this.repository = repository;
      this.uri = uri;
   }

   @Override
   public final c_2 create(Object value, c_2 completion) {
      EditorViewModel owner = this.repository;
      // uri is copied into every new instance, so all bitmaps passed through this continuation
      // share one Uri.
      SaveBitmapContinuation next = new SaveBitmapContinuation(owner, this.uri, completion);
      next.bitmap = value;
      return (c_2)next;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SaveBitmapContinuation)this.create((Bitmap)value, (c_2)completion)).invokeSuspend(n_2.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = a_2.COROUTINE_SUSPENDED;
      b.s($result);
      Bitmap bitmap = (Bitmap)this.bitmap;
      // The bitmap goes first and uri second in g_2.
      SuccessResult2 success = new SuccessResult2(new g_2(bitmap, this.uri), 0);
      e0_2 eventFlow = this.repository.saveTrigger;
      eventFlow.j(null, success);
      return n_2.a;
   }
}
