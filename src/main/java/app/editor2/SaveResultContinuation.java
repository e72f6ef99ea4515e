/*
 * Publishes a WatermarkMaterialData value as a SuccessResult2 on the editor view model's
 * stickerTrigger flow. invoke casts its first argument to WatermarkMaterialData, and create stores
 * it in the result field of a new instance for the same view model. invokeSuspend runs at once
 * with Unit to read the value back and set the flow.
 */
package app.editor2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.SuccessResult2;
import app.model2.WatermarkMaterialData;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SaveResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Assigned only by create; invokeSuspend casts it into a local of the same name.
    */
   public Object result;
   public final EditorViewModel repository;

   public SaveResultContinuation(EditorViewModel repository, Continuation continuation1) {
      super(2, continuation1);
      this.repository = repository;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      SaveResultContinuation next = new SaveResultContinuation(this.repository, completion);
      next.result = value;
      return (Continuation)next;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SaveResultContinuation)this.create((WatermarkMaterialData)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      WatermarkMaterialData result = (WatermarkMaterialData)this.result;
      SuccessResult2 success = new SuccessResult2(result, 0);
      // ClearContinuation and the default case of DeleteFailureContinuation write to this same
      // flow.
      MutableStateFlow eventFlow = this.repository.stickerTrigger;
      eventFlow.setValue(success);
      return Unit.INSTANCE;
   }
}
