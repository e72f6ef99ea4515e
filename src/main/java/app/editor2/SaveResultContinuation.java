package app.editor2;

import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import app.model2.SuccessResult2;
import app.model2.WatermarkMaterialData;
import d5.p_2;
import app.flow2.e0_2;

/**
 * Wraps a WatermarkMaterialData in a SuccessResult2 and posts it to stickerTrigger, the flow
 * ClearContinuation posts LoadingState to.
 */
public final class SaveResultContinuation extends i_2 implements p_2 {
   public Object result;
   public final EditorViewModel repository;

   public SaveResultContinuation(EditorViewModel repository, c_2 continuation1) {
      super(2, continuation1);
      this.repository = repository;
   }

   @Override
   public final c_2 create(Object value, c_2 completion) {
      SaveResultContinuation next = new SaveResultContinuation(this.repository, completion);
      // Stored on the new instance, so calls never share a result field.
      next.result = value;
      return (c_2)next;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SaveResultContinuation)this.create((WatermarkMaterialData)value, (c_2)completion)).invokeSuspend(n_2.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = a_2.COROUTINE_SUSPENDED;
      b.s($result);
      // A null result passes the cast and goes into SuccessResult2 unchanged.
      WatermarkMaterialData result = (WatermarkMaterialData)this.result;
      SuccessResult2 success = new SuccessResult2(result, 0);
      e0_2 eventFlow = this.repository.stickerTrigger;
      eventFlow.j(null, success);
      return n_2.a;
   }
}
