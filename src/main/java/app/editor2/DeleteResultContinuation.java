/*
 * Turns the boolean outcome of deleting a watermark material into a result on the settings view
 * model's right trigger flow. invoke unboxes the value, create stores it as success on a new
 * instance bound to the same view model and material, and invokeSuspend runs at once with Unit.
 * true publishes a SuccessResult2 wrapping the material; false publishes an ErrorResult2 holding a
 * Throwable with a fixed message.
 */
package app.editor2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;
import app.model2.WatermarkMaterialData;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DeleteResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set only by create, before invokeSuspend reads it; it defaults to false on a freshly
    * constructed instance.
    */
   public boolean success;
   public final SettingsViewModel viewModel;
   public final WatermarkMaterialData material;

   public DeleteResultContinuation(SettingsViewModel viewModel, WatermarkMaterialData material, Continuation continuation1) {
      super(2, continuation1);
      this.viewModel = viewModel;
      this.material = material;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      SettingsViewModel owner = this.viewModel;
      WatermarkMaterialData deleted = this.material;
      DeleteResultContinuation next = new DeleteResultContinuation(owner, deleted, completion);
      // A null value throws NullPointerException on unboxing, both here and in invoke.
      next.success = ((Boolean)value).booleanValue();
      return (Continuation)next;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((DeleteResultContinuation)this.create(((Boolean)value).booleanValue(), (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      MutableStateFlow flow;
      SuccessResult2 successResult;
      if (this.success) {
         successResult = new SuccessResult2(this.material, 0);
         flow = this.viewModel.getRightTrigger();
         flow.setValue(successResult);
      } else {
         ErrorResult2 errorResult = new ErrorResult2(new Throwable("Delete material failed!"), 0);
         flow = this.viewModel.getRightTrigger();
         flow.setValue(errorResult);
      }

      return Unit.INSTANCE;
   }
}
