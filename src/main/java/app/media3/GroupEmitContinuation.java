/*
 * Resume point for a suspended ItemFieldMapper.emit: invokeSuspend saves the result, marks label
 * with the sign bit and calls emit again with a null value and this continuation.
 */
package app.media3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GroupEmitContinuation extends ContinuationImpl {
   public final ItemFieldMapper owner;
   public Object result;
   public int label;

   public GroupEmitContinuation(ItemFieldMapper owner, Continuation continuation) {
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
