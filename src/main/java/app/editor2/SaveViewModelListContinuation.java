/*
 * Wraps a list in a SuccessResult2 and publishes it on the settings view model's left trigger
 * flow. invoke casts the first argument to List, and create stores it on a new instance holding
 * the same view model. invokeSuspend runs immediately with Unit, so each call sets the flow once
 * and returns Unit.
 */
package app.editor2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.SuccessResult2;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.List;

public final class SaveViewModelListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object items;
   public final SettingsViewModel viewModel;

   public SaveViewModelListContinuation(SettingsViewModel viewModel, Continuation continuation1) {
      super(2, continuation1);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      SaveViewModelListContinuation next = new SaveViewModelListContinuation(this.viewModel, completion);
      next.items = value;
      return (Continuation)next;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SaveViewModelListContinuation)this.create((List)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      List items = (List)this.items;
      SuccessResult2 success = new SuccessResult2(items, 0);
      // The left trigger is also set by LoadStateContinuation and by the nonzero cases of
      // ErrorHandlingContinuation and ErrorRecoveryContinuation; the flow keeps the last value
      // written.
      MutableStateFlow eventFlow = this.viewModel.getLeftTrigger();
      eventFlow.setValue(success);
      return Unit.INSTANCE;
   }
}
