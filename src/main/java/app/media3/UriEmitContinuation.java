/*
 * Resume point for a suspended CollectorStage.emit, which invokeSuspend calls again with a null
 * value and this continuation after saving the result and setting label's sign bit.
 */
package app.media3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UriEmitContinuation extends ContinuationImpl {
   public final CollectorStage owner;
   public Object result;
   public int label;

   public UriEmitContinuation(CollectorStage owner, Continuation continuation) {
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
