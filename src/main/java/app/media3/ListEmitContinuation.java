/*
 * Holds the result and label of a suspended MediaTimelineMapper.emit; invokeSuspend stores the
 * result, sets label's sign bit, then re-enters emit with a null value and this object.
 */
package app.media3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListEmitContinuation extends ContinuationImpl {
   public final MediaTimelineMapper owner;
   public Object result;
   public int label;

   public ListEmitContinuation(MediaTimelineMapper owner, Continuation continuation) {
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
