/*
 * Resume frame for CollectorStage.emit that also keeps a FlowCollector across the suspension.
 * invokeSuspend stores the resumed result, ORs Integer.MIN_VALUE into label and calls emit on
 * upstream with a null value and this frame.
 */
package app.ui2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import app.media3.CollectorStage;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
   public FlowCollector collector;
   public final CollectorStage upstream;
   public Object result;
   public int label;

   public FlowEmitContinuation(CollectorStage upstream, Continuation completion) {
      super(completion);
      this.upstream = upstream;
   }

   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.upstream.emit((Object)null, this);
   }
}
