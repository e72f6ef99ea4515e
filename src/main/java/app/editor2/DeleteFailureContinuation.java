/*
 * Publishes a new AlbumStateEvent into one of six flows on the editor view model, chosen by
 * caseIndex, when invoked with a collector, a cause and a completion. invoke builds a fresh
 * instance that carries the same view model and a normalized case number, then runs its body
 * directly with Unit, so it finishes synchronously and returns Unit. The collector and cause
 * arguments are never read. Cases 0 to 4 go to initTrigger, dataState, reloadTrigger, saveTrigger
 * and renderTrigger, and every other value lands on stickerTrigger.
 */
package app.editor2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.model2.AlbumStateEvent;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class DeleteFailureContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   /**
    * Selects the target flow; only 0 to 4 have their own branches, and any other value behaves as
    * 5.
    */
   public final int caseIndex;
   public final EditorViewModel repository;

   public DeleteFailureContinuation(EditorViewModel repository, Continuation continuation1, int caseIndex) {
      super(3, continuation1);
      this.caseIndex = caseIndex;
      this.repository = repository;
   }

   /**
    * Each call runs a new instance, never this one, so this object acts only as a template holding
    * caseIndex and the view model.
    */
   @Override
   public final Object invoke(Object collector, Object cause, Object completion) {
      Continuation continuation = (Continuation)completion;
      Object result;
      Unit unit;
      DeleteFailureContinuation next;
      switch (this.caseIndex) {
         case 0:
            next = new DeleteFailureContinuation(this.repository, continuation, 0);
            unit = Unit.INSTANCE;
            next.invokeSuspend(unit);
            result = Unit.INSTANCE;
            break;
         case 1:
            next = new DeleteFailureContinuation(this.repository, continuation, 1);
            unit = Unit.INSTANCE;
            next.invokeSuspend(unit);
            result = Unit.INSTANCE;
            break;
         case 2:
            next = new DeleteFailureContinuation(this.repository, continuation, 2);
            unit = Unit.INSTANCE;
            next.invokeSuspend(unit);
            result = Unit.INSTANCE;
            break;
         case 3:
            next = new DeleteFailureContinuation(this.repository, continuation, 3);
            unit = Unit.INSTANCE;
            next.invokeSuspend(unit);
            result = Unit.INSTANCE;
            break;
         case 4:
            next = new DeleteFailureContinuation(this.repository, continuation, 4);
            unit = Unit.INSTANCE;
            next.invokeSuspend(unit);
            result = Unit.INSTANCE;
            break;
         default:
            // Any caseIndex outside 0 to 4 is rewritten to 5 here; for example, caseIndex 7
            // becomes an instance with 5, whose invokeSuspend then takes its default branch and
            // writes stickerTrigger.
            next = new DeleteFailureContinuation(this.repository, continuation, 5);
            unit = Unit.INSTANCE;
            next.invokeSuspend(unit);
            result = Unit.INSTANCE;
      }

      return result;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      MutableStateFlow flow;
      // caseIndex selects which flow of the view model receives the event
      switch (this.caseIndex) {
         case 0: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the prior result carries a failure; with the Unit passed by invoke it
            // returns normally.
            ResultKt.throwOnFailure($result);
            AlbumStateEvent event = new AlbumStateEvent();
            flow = this.repository.initTrigger;
            flow.setValue(event);
            break;
         }
         case 1: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            AlbumStateEvent event = new AlbumStateEvent();
            flow = this.repository.dataState;
            flow.setValue(event);
            break;
         }
         case 2: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            AlbumStateEvent event = new AlbumStateEvent();
            flow = this.repository.reloadTrigger;
            flow.setValue(event);
            break;
         }
         case 3: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            AlbumStateEvent event = new AlbumStateEvent();
            flow = this.repository.saveTrigger;
            flow.setValue(event);
            break;
         }
         case 4: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            flow = this.repository.renderTrigger;
            AlbumStateEvent event = new AlbumStateEvent();
            flow.setValue(event);
            break;
         }
         // Reached for 5, and also for any other out-of-range index if invokeSuspend is called
         // directly on an instance built with it.
         default: {
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure($result);
            AlbumStateEvent event = new AlbumStateEvent();
            flow = this.repository.stickerTrigger;
            flow.setValue(event);
         }
      }

      return Unit.INSTANCE;
   }
}
