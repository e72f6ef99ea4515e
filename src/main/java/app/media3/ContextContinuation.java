/*
 * Saved state for a suspended MediaRepository.loadTrash call: on resume it stores the result, sets
 * label's sign bit, and re-enters loadTrash with a null context and itself.
 */
package app.media3;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextContinuation extends ContinuationImpl {
   public Context context;
   public final MediaRepository owner;
   public Object result;
   public int label;

   public ContextContinuation(MediaRepository owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadTrash(null, this);
   }
}
