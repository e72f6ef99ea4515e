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
 * Posts a new LoadingState to stickerTrigger, the same flow SaveResultContinuation posts its
 * SuccessResult2 to.
 */
public final class ClearContinuation extends i_2 implements p_2 {
   public final EditorViewModel repository;

   public ClearContinuation(EditorViewModel repository, c_2 continuation1) {
      super(2, continuation1);
      this.repository = repository;
   }

   @Override
   public final c_2 create(Object value, c_2 completion) {
      EditorViewModel owner = this.repository;
      completion = new ClearContinuation(owner, completion);
      return (c_2)completion;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // value must be an h_2 or null, otherwise the cast throws before anything is posted. Its
      // contents are never read.
      return ((ClearContinuation)this.create((h_2)value, (c_2)completion)).invokeSuspend(n_2.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = a_2.COROUTINE_SUSPENDED;
      b.s($result);
      LoadingState state = new LoadingState();
      e0_2 flow = this.repository.stickerTrigger;
      flow.j(null, state);
      return n_2.a;
   }
}
