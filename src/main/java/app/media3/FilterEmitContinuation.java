/*
 * Resume frame for CollectorStage.emit. invokeSuspend stores the resumed result, sets the sign bit
 * of label and calls emit again with a null value and this frame.
 */
package app.media3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FilterEmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final CollectorStage owner;

   public FilterEmitContinuation(CollectorStage owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit((Object)null, this);
   }
}
