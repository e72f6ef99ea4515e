/*
 * Publishes a PhotoFilterData item as a SuccessResult2 on the editor view model's dataState flow.
 * invoke casts its first argument to PhotoFilterData, and create places it in the item field of a
 * new instance bound to the same view model. invokeSuspend runs at once with Unit, reads the item
 * back and sets the flow.
 */
package app.editor2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.PhotoFilterData;
import app.model2.SuccessResult2;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SaveItemContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Assigned only in create; a null value passes both casts and reaches the SuccessResult2
    * constructor.
    */
   public Object item;
   public final EditorViewModel repository;

   public SaveItemContinuation(EditorViewModel repository, Continuation continuation1) {
      super(2, continuation1);
      this.repository = repository;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      SaveItemContinuation next = new SaveItemContinuation(this.repository, completion);
      next.item = value;
      return (Continuation)next;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SaveItemContinuation)this.create((PhotoFilterData)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      PhotoFilterData item = (PhotoFilterData)this.item;
      SuccessResult2 success = new SuccessResult2(item, 0);
      MutableStateFlow eventFlow = this.repository.dataState;
      eventFlow.setValue(success);
      return Unit.INSTANCE;
   }
}
