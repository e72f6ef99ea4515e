/*
 * Resume frame for FilteringCollector.emit, the collector FlowWrapper uses in mode 0.
 * invokeSuspend saves the result, sets label's sign bit and calls emit with a null value and this
 * frame.
 */
package app.media3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapEmitContinuation2 extends ContinuationImpl {
   public Object result;
   public int label;
   public final FilteringCollector owner;

   public MapEmitContinuation2(FilteringCollector owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit((Object)null, this);
   }
}
