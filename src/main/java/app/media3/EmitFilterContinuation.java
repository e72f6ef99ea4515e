/*
 * Suspended state for MediaSectionFilter.emit: its fields keep the collector, keys, name and lists
 * across a suspension, and invokeSuspend records the result, sets label's sign bit and re-enters
 * emit with a null value and itself.
 */
package app.media3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.List;

public final class EmitFilterContinuation extends ContinuationImpl {
   public FlowCollector collector;
   public Object key;
   public List keys;
   public String name;
   public List list;
   public final MediaSectionFilter owner;
   public Object result;
   public int label;

   public EmitFilterContinuation(MediaSectionFilter owner, Continuation continuation) {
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
