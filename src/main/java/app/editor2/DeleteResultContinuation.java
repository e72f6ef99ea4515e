package app.editor2;

import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;
import app.model2.WatermarkMaterialData;
import d5.p_2;
import app.flow2.e0_2;

/**
 * Reports the result of deleting material on rightTrigger. A true success posts a SuccessResult2
 * with the material, and false posts an ErrorResult2.
 */
public final class DeleteResultContinuation extends i_2 implements p_2 {
   public boolean success;
   public final SettingsViewModel viewModel;
   public final WatermarkMaterialData material;

   public DeleteResultContinuation(SettingsViewModel viewModel, WatermarkMaterialData material, c_2 continuation1) {
      super(2, continuation1);
      this.viewModel = viewModel;
      this.material = material;
   }

   @Override
   public final c_2 create(Object value, c_2 completion) {
      SettingsViewModel owner = this.viewModel;
      WatermarkMaterialData deleted = this.material;
      DeleteResultContinuation next = new DeleteResultContinuation(owner, deleted, completion);
      // A null or non-Boolean value throws here, before anything is posted.
      next.success = ((Boolean)value).booleanValue();
      return (c_2)next;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The Boolean is unboxed and then boxed again to reach create, so only Boolean values get
      // through.
      return ((DeleteResultContinuation)this.create(((Boolean)value).booleanValue(), (c_2)completion)).invokeSuspend(n_2.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = a_2.COROUTINE_SUSPENDED;
      b.s($result);
      e0_2 flow;
      SuccessResult2 successResult;
      if (this.success) {
         successResult = new SuccessResult2(this.material, 0);
         flow = this.viewModel.rightTrigger;
         flow.j(null, successResult);
      } else {
         // The failure carries a new Throwable with a fixed message and not the material, so
         // receivers cannot tell which item failed.
         ErrorResult2 errorResult = new ErrorResult2(new Throwable("Delete material failed!"), 0);
         flow = this.viewModel.rightTrigger;
         flow.j(null, errorResult);
      }

      return n_2.a;
   }
}
