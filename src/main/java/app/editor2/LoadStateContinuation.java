/*
 * Publishes a new LoadingState on the settings view model's left trigger flow each time this
 * two-argument suspend block is invoked. The flow is fetched through getLeftTrigger on every run
 * rather than stored. invoke runs a freshly created instance with Unit, so the call completes and
 * returns Unit without suspending.
 */
package app.editor2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.LoadingState;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;

public final class LoadStateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SettingsViewModel viewModel;

   public LoadStateContinuation(SettingsViewModel viewModel, Continuation continuation1) {
      super(2, continuation1);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      SettingsViewModel owner = this.viewModel;
      completion = new LoadStateContinuation(owner, completion);
      return (Continuation)completion;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The first argument must be a flow collector or the cast throws; its value is otherwise
      // unused.
      return ((LoadStateContinuation)this.create((FlowCollector)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure($result);
      LoadingState state = new LoadingState();
      MutableStateFlow flow = this.viewModel.getLeftTrigger();
      flow.setValue(state);
      return Unit.INSTANCE;
   }
}
