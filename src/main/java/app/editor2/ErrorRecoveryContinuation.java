package app.editor2;

import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import app.model2.AlbumStateEvent;
import d5.q_2;
import app.flow2.e0_2;

/**
 * Posts a new AlbumStateEvent to rightTrigger for caseIndex 0 and to leftTrigger otherwise. Unlike
 * ErrorHandlingContinuation it ignores the cause and prints nothing.
 */
public final class ErrorRecoveryContinuation extends i_2 implements q_2 {
   public final int caseIndex;
   public final SettingsViewModel viewModel;

   public ErrorRecoveryContinuation(SettingsViewModel viewModel, c_2 continuation1, int caseIndex) {
      super(3, continuation1);
      this.caseIndex = caseIndex;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object collector, Object cause, Object completion) {
      c_2 continuation = (c_2)completion;
      Object result;
      n_2 unit;
      ErrorRecoveryContinuation next;
      switch (this.caseIndex) {
         case 0:
            next = new ErrorRecoveryContinuation(this.viewModel, continuation, 0);
            unit = n_2.a;
            next.invokeSuspend(unit);
            result = n_2.a;
            break;
         // Any nonzero index, for example 2 or -1, is pinned to 1 and so reaches leftTrigger.
         default:
            next = new ErrorRecoveryContinuation(this.viewModel, continuation, 1);
            unit = n_2.a;
            next.invokeSuspend(unit);
            result = n_2.a;
      }

      return result;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      switch (this.caseIndex) {
         case 0: {
            Object suspended = a_2.COROUTINE_SUSPENDED;
            b.s($result);
            AlbumStateEvent event = new AlbumStateEvent();
            e0_2 flow = this.viewModel.rightTrigger;
            flow.j(null, event);
            break;
         }
         default: {
            Object suspended = a_2.COROUTINE_SUSPENDED;
            b.s($result);
            AlbumStateEvent event = new AlbumStateEvent();
            e0_2 flow = this.viewModel.leftTrigger;
            flow.j(null, event);
         }
      }

      return n_2.a;
   }
}
