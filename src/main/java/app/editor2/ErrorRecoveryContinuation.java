/*
 * Publishes a fresh AlbumStateEvent on the settings view model's right or left trigger flow when
 * invoked with a collector, a cause and a completion. The collector and cause are ignored. invoke
 * builds a new instance with the same view model and a case of 0 or 1, then runs its body
 * synchronously with Unit and returns Unit.
 */
package app.editor2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.AlbumStateEvent;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ErrorRecoveryContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   /**
    * 0 selects the right trigger; every other value is treated as 1 and selects the left trigger.
    */
   public final int caseIndex;
   public final SettingsViewModel viewModel;

   public ErrorRecoveryContinuation(SettingsViewModel viewModel, Continuation continuation1, int caseIndex) {
      super(3, continuation1);
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object collector, Object cause, Object completion) {
      Continuation continuation = (Continuation)completion;
      Object result;
      Unit unit;
      ErrorRecoveryContinuation next;
      switch (this.caseIndex) {
         case 0:
            next = new ErrorRecoveryContinuation(this.viewModel, continuation, 0);
            unit = Unit.INSTANCE;
            next.invokeSuspend(unit);
            result = Unit.INSTANCE;
            break;
         default:
            // A caseIndex of, say, -1 or 3 is normalized to 1 here, so the default branch runs.
            next = new ErrorRecoveryContinuation(this.viewModel, continuation, 1);
            unit = Unit.INSTANCE;
            next.invokeSuspend(unit);
            result = Unit.INSTANCE;
      }

      return result;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      switch (this.caseIndex) {
         case 0: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows only if given a failed Result; the Unit supplied by invoke passes.
            ResultKt.throwOnFailure($result);
            AlbumStateEvent event = new AlbumStateEvent();
            MutableStateFlow flow = this.viewModel.getRightTrigger();
            flow.setValue(event);
            break;
         }
         default: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            AlbumStateEvent event = new AlbumStateEvent();
            MutableStateFlow flow = this.viewModel.getLeftTrigger();
            flow.setValue(event);
         }
      }

      return Unit.INSTANCE;
   }
}
