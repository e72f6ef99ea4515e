/*
 * Continuation that stores the resume value and a state label for MediaFilterCollector.emit, then
 * re-enters emit with itself when resumed.
 */
package app.albums;

public final class AlbumsCollectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object value;
   public int label;
   public final MediaFilterCollector owner;

   public AlbumsCollectContinuation(MediaFilterCollector mediafiltercollector, kotlin.coroutines.Continuation continuation) {
      super(continuation);
      owner = mediafiltercollector;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      value = obj;
      // sign bit marks that emit is being resumed with this continuation
      label = label | 0x80000000;
      // Whatever emit returns, whether a result or the suspension marker, is handed back to the
      // coroutine runtime.
      return owner.emit(null, this);
   }
}
