package app.editor2;

import P4.n_2;
import T4.c_2;
import U4.a_2;
import U5.b;
import V4.i_2;
import app.model2.PhotoFilterData;
import app.model2.SuccessResult2;
import d5.p_2;
import app.flow2.e0_2;

/**
 * Wraps a PhotoFilterData in a SuccessResult2 and posts it to dataState, the flow
 * LoadAllContinuation posts LoadingState to.
 */
public final class SaveItemContinuation extends i_2 implements p_2 {
   public Object item;
   public final EditorViewModel repository;

   public SaveItemContinuation(EditorViewModel repository, c_2 continuation1) {
      super(2, continuation1);
      this.repository = repository;
   }

   @Override
   public final c_2 create(Object value, c_2 completion) {
      // The value is stored on the new instance, not on this one, so two calls never share an item
      // field.
      SaveItemContinuation next = new SaveItemContinuation(this.repository, completion);
      next.item = value;
      return (c_2)next;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SaveItemContinuation)this.create((PhotoFilterData)value, (c_2)completion)).invokeSuspend(n_2.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = a_2.COROUTINE_SUSPENDED;
      b.s($result);
      // A null item passes the cast and goes into SuccessResult2 unchanged.
      PhotoFilterData item = (PhotoFilterData)this.item;
      SuccessResult2 success = new SuccessResult2(item, 0);
      e0_2 eventFlow = this.repository.dataState;
      eventFlow.j(null, success);
      return n_2.a;
   }
}
