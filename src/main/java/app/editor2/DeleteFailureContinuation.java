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
 * Posts a new AlbumStateEvent to one of six EditorViewModel flows chosen by caseIndex. Each of
 * those flows also gets a LoadingState and a SuccessResult2 from other continuations in this
 * package.
 */
public final class DeleteFailureContinuation extends i_2 implements q_2 {
   public final int caseIndex;
   public final EditorViewModel repository;

   public DeleteFailureContinuation(EditorViewModel repository, c_2 continuation1, int caseIndex) {
      super(3, continuation1);
      this.caseIndex = caseIndex;
      this.repository = repository;
   }

   @Override
   public final Object invoke(Object collector, Object cause, Object completion) {
      c_2 continuation = (c_2)completion;
      Object result;
      n_2 unit;
      DeleteFailureContinuation next;
      switch (this.caseIndex) {
         case 0:
            next = new DeleteFailureContinuation(this.repository, continuation, 0);
            unit = n_2.a;
            next.invokeSuspend(unit);
            result = n_2.a;
            break;
         case 1:
            next = new DeleteFailureContinuation(this.repository, continuation, 1);
            unit = n_2.a;
            next.invokeSuspend(unit);
            result = n_2.a;
            break;
         case 2:
            next = new DeleteFailureContinuation(this.repository, continuation, 2);
            unit = n_2.a;
            next.invokeSuspend(unit);
            result = n_2.a;
            break;
         case 3:
            next = new DeleteFailureContinuation(this.repository, continuation, 3);
            unit = n_2.a;
            next.invokeSuspend(unit);
            result = n_2.a;
            break;
         case 4:
            next = new DeleteFailureContinuation(this.repository, continuation, 4);
            unit = n_2.a;
            next.invokeSuspend(unit);
            result = n_2.a;
            break;
         // Any index outside 0 to 4 is pinned to 5 here. For example, caseIndex 7 and -1 both end
         // up at stickerTrigger.
         default:
            next = new DeleteFailureContinuation(this.repository, continuation, 5);
            unit = n_2.a;
            next.invokeSuspend(unit);
            result = n_2.a;
      }

      // The value from invokeSuspend is dropped, and the result is n_2.a in every case.
      return result;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      e0_2 flow;
      // caseIndex selects which flow of the view model receives the event
      switch (this.caseIndex) {
         case 0: {
            Object suspended = a_2.COROUTINE_SUSPENDED;
            b.s($result);
            AlbumStateEvent event = new AlbumStateEvent();
            flow = this.repository.initTrigger;
            flow.j(null, event);
            break;
         }
         case 1: {
            Object suspended = a_2.COROUTINE_SUSPENDED;
            b.s($result);
            AlbumStateEvent event = new AlbumStateEvent();
            flow = this.repository.dataState;
            flow.j(null, event);
            break;
         }
         case 2: {
            Object suspended = a_2.COROUTINE_SUSPENDED;
            b.s($result);
            AlbumStateEvent event = new AlbumStateEvent();
            flow = this.repository.reloadTrigger;
            flow.j(null, event);
            break;
         }
         case 3: {
            Object suspended = a_2.COROUTINE_SUSPENDED;
            b.s($result);
            AlbumStateEvent event = new AlbumStateEvent();
            flow = this.repository.saveTrigger;
            flow.j(null, event);
            break;
         }
         case 4: {
            Object suspended = a_2.COROUTINE_SUSPENDED;
            b.s($result);
            flow = this.repository.renderTrigger;
            AlbumStateEvent event = new AlbumStateEvent();
            flow.j(null, event);
            break;
         }
         // Reached for index 5 and, through invoke, for any index outside 0 to 4.
         default: {
            Object suspended = a_2.COROUTINE_SUSPENDED;
            b.s($result);
            AlbumStateEvent event = new AlbumStateEvent();
            flow = this.repository.stickerTrigger;
            flow.j(null, event);
         }
      }

      return n_2.a;
   }
}
