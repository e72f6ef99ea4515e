/*
 * Logs a caught Throwable and publishes it as an ErrorResult2 on one of two settings view model
 * flows. invoke copies the cause argument into a new instance that shares the view model and a
 * normalized case, then runs its body directly with Unit. caseIndex 0 targets the right trigger,
 * and any other value targets the left trigger.
 */
package app.editor2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.ErrorResult2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ErrorHandlingContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   /**
    * Filled by invoke from the cause argument before invokeSuspend runs; a null cause makes
    * printStackTrace throw NullPointerException.
    */
   public Throwable error;
   public final int caseIndex;
   public final SettingsViewModel viewModel;

   public ErrorHandlingContinuation(SettingsViewModel viewModel, Continuation continuation1, int caseIndex) {
      super(3, continuation1);
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object collector, Object cause, Object completion) {
      Continuation continuation = (Continuation)completion;
      Object result;
      Unit unit;
      ErrorHandlingContinuation next;
      switch (this.caseIndex) {
         case 0:
            next = new ErrorHandlingContinuation(this.viewModel, continuation, 0);
            next.error = (Throwable)cause;
            unit = Unit.INSTANCE;
            next.invokeSuspend(unit);
            result = Unit.INSTANCE;
            break;
         default:
            // Any nonzero caseIndex, including a negative one, is collapsed to 1, which the
            // default branch of invokeSuspend sends to the left trigger.
            next = new ErrorHandlingContinuation(this.viewModel, continuation, 1);
            next.error = (Throwable)cause;
            unit = Unit.INSTANCE;
            next.invokeSuspend(unit);
            result = Unit.INSTANCE;
      }

      return result;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      MutableStateFlow flow;
      switch (this.caseIndex) {
         case 0: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            Throwable cause = this.error;
            // The stack trace is printed to standard error before the error is published, so it is
            // logged even if nothing collects the flow.
            cause.printStackTrace();
            ErrorResult2 errorResult = new ErrorResult2(cause, 0);
            flow = this.viewModel.getRightTrigger();
            flow.setValue(errorResult);
            break;
         }
         default: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            Throwable cause = this.error;
            cause.printStackTrace();
            ErrorResult2 errorResult = new ErrorResult2(cause, 0);
            flow = this.viewModel.getLeftTrigger();
            flow.setValue(errorResult);
         }
      }

      return Unit.INSTANCE;
   }
}
