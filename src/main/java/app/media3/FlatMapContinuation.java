/*
 * Resume frame for CheckAllFlow.emit, the collector that CombinedFlow installs. It keeps the
 * downstream FlowCollector and an Iterator across a suspension. invokeSuspend records the result,
 * flags label with its sign bit and calls emit(false, this).
 */
package app.media3;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class FlatMapContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final CheckAllFlow owner;
   public FlowCollector collector;
   public Iterator iterator;

   public FlatMapContinuation(CheckAllFlow owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit(false, this);
   }
}
