/*
 * Resume frame for MediaRepository.collectEntryPaths, holding a List and an Iterator over the
 * suspension. invokeSuspend records the result, sets bit 31 of label and re-enters with a null
 * MediaFilter, a null list and this frame.
 */
package app.media3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final class ProcessContinuation extends ContinuationImpl {
   public Iterator iterator;
   public List list;
   public Object result;
   public int label;
   public final MediaRepository owner;

   public ProcessContinuation(MediaRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.collectEntryPaths((MediaFilter)null, (List)null, this);
   }
}
