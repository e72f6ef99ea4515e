/*
 * Suspension frame for the static MediaRepository.deleteItem. The constructor takes no repository,
 * so owner and request are plain settable fields. invokeSuspend re-enters deleteItem with null, 0,
 * null and this frame.
 */
package app.media3;

import app.model2.AlbumGroup;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public MediaRepository owner;
   public AlbumGroup request;

   public LoadContinuation(Continuation completion) {
      super(completion);
   }

   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return MediaRepository.deleteItem((MediaRepository)null, 0, (AlbumGroup)null, this);
   }
}
