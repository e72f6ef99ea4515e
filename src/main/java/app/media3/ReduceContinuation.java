/*
 * Resume frame for FilteredCollector.emit, whose value is a List. invokeSuspend stores the result,
 * marks label with its sign bit and calls emit again with a null list and this frame.
 */
package app.media3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReduceContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final FilteredCollector owner;

   public ReduceContinuation(FilteredCollector owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit((java.util.List)null, this);
   }
}
