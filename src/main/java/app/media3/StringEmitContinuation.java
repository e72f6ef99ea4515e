/*
 * Suspended state for AppDataStores.getPrivateAlbum, keeping key across the suspension; on resume
 * it records the result, sets label's sign bit and re-enters getPrivateAlbum with null and itself.
 */
package app.media3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringEmitContinuation extends ContinuationImpl {
   public final AppDataStores owner;
   public String key;
   public Object result;
   public int label;

   public StringEmitContinuation(AppDataStores owner, ContinuationImpl continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.getPrivateAlbum(null, this);
   }
}
