package app.editor2;

import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import app.model2.SuccessResult2;
import d5.p_2;
import app.flow2.e0_2;

import java.util.List;

/**
 * Wraps a List in a SuccessResult2 and posts it to leftTrigger, the flow LoadStateContinuation
 * posts LoadingState to.
 */
public final class SaveViewModelListContinuation extends i_2 implements p_2 {
   public Object items;
   public final SettingsViewModel viewModel;

   public SaveViewModelListContinuation(SettingsViewModel viewModel, c_2 continuation1) {
      super(2, continuation1);
      this.viewModel = viewModel;
   }

   @Override
   public final c_2 create(Object value, c_2 completion) {
      SaveViewModelListContinuation next = new SaveViewModelListContinuation(this.viewModel, completion);
      // Kept on the new instance, so each call carries its own list.
      next.items = value;
      return (c_2)next;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SaveViewModelListContinuation)this.create((List)value, (c_2)completion)).invokeSuspend(n_2.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = a_2.COROUTINE_SUSPENDED;
      b.s($result);
      // This is a raw List cast, so element types are never checked here.
      List items = (List)this.items;
      SuccessResult2 success = new SuccessResult2(items, 0);
      e0_2 eventFlow = this.viewModel.leftTrigger;
      eventFlow.j(null, success);
      return n_2.a;
   }
}
