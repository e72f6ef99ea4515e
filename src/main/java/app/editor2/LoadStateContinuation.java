package app.editor2;

import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import app.model2.LoadingState;
import d5.p_2;
import app.flow2.e0_2;
import app.flow2.h_2;

/**
 * Posts a new LoadingState to leftTrigger, the same flow SaveViewModelListContinuation posts its
 * SuccessResult2 to.
 */
public final class LoadStateContinuation extends i_2 implements p_2 {
   public final SettingsViewModel viewModel;

   public LoadStateContinuation(SettingsViewModel viewModel, c_2 continuation1) {
      super(2, continuation1);
      this.viewModel = viewModel;
   }

   @Override
   public final c_2 create(Object value, c_2 completion) {
      SettingsViewModel owner = this.viewModel;
      completion = new LoadStateContinuation(owner, completion);
      return (c_2)completion;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // value must be an h_2 or null, otherwise the cast throws before anything is posted. Its
      // contents are never read.
      return ((LoadStateContinuation)this.create((h_2)value, (c_2)completion)).invokeSuspend(n_2.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = a_2.COROUTINE_SUSPENDED;
      b.s($result);
      LoadingState state = new LoadingState();
      e0_2 flow = this.viewModel.leftTrigger;
      flow.j(null, state);
      return n_2.a;
   }
}
