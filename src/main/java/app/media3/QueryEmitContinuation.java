/*
 * Resume point for a suspended PrefFlowMapper.emit: invokeSuspend keeps the resumed result, sets
 * label's sign bit to mark re-entry and calls emit again with a null value and itself.
 */
package app.media3;

import app.editor.save.PrefFlowMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueryEmitContinuation extends ContinuationImpl {
   public final PrefFlowMapper owner;
   public Object result;
   public int label;

   public QueryEmitContinuation(PrefFlowMapper owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit(null, this);
   }
}
