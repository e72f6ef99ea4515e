package app.editor2;

import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import app.model2.ErrorResult2;
import d5.q_2;
import app.flow2.e0_2;

/**
 * Prints the failure's stack trace and posts an ErrorResult2 carrying it to SettingsViewModel. It
 * goes to rightTrigger for caseIndex 0 and to leftTrigger for any other index.
 */
public final class ErrorHandlingContinuation extends i_2 implements q_2 {
   public Throwable error;
   public final int caseIndex;
   public final SettingsViewModel viewModel;

   public ErrorHandlingContinuation(SettingsViewModel viewModel, c_2 continuation1, int caseIndex) {
      super(3, continuation1);
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object collector, Object cause, Object completion) {
      c_2 continuation = (c_2)completion;
      Object result;
      n_2 unit;
      ErrorHandlingContinuation next;
      switch (this.caseIndex) {
         case 0:
            next = new ErrorHandlingContinuation(this.viewModel, continuation, 0);
            // cause must be a Throwable, otherwise the cast fails here. A null cause fails later
            // at printStackTrace. Nothing is posted in either case.
            next.error = (Throwable)cause;
            unit = n_2.a;
            next.invokeSuspend(unit);
            result = n_2.a;
            break;
         // Every nonzero index, for example 3 or -1, is pinned to 1.
         default:
            next = new ErrorHandlingContinuation(this.viewModel, continuation, 1);
            next.error = (Throwable)cause;
            unit = n_2.a;
            next.invokeSuspend(unit);
            result = n_2.a;
      }

      return result;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      e0_2 flow;
      switch (this.caseIndex) {
         case 0: {
            Object suspended = a_2.COROUTINE_SUSPENDED;
            b.s($result);
            Throwable cause = this.error;
            cause.printStackTrace();
            ErrorResult2 errorResult = new ErrorResult2(cause, 0);
            flow = this.viewModel.rightTrigger;
            flow.j(null, errorResult);
            break;
         }
         default: {
            Object suspended = a_2.COROUTINE_SUSPENDED;
            b.s($result);
            Throwable cause = this.error;
            cause.printStackTrace();
            ErrorResult2 errorResult = new ErrorResult2(cause, 0);
            flow = this.viewModel.leftTrigger;
            flow.j(null, errorResult);
         }
      }

      return n_2.a;
   }
}
