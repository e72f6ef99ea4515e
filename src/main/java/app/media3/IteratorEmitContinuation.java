/*
 * Suspended state for IndexedItemFlow.emit, keeping the iterator, current AlbumBucket, index,
 * count and startTime across suspensions. invokeSuspend stores the result, sets label's sign bit
 * and re-enters emit with 0L in place of the value, so emit reads its progress from these fields.
 */
package app.media3;

import app.model2.AlbumBucket;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.Iterator;

public final class IteratorEmitContinuation extends ContinuationImpl {
   public FlowCollector collector;
   public int count;
   public int index;
   public AlbumBucket item;
   public Iterator iterator;
   public final IndexedItemFlow owner;
   public Object result;
   public int label;
   public long startTime;

   public IteratorEmitContinuation(IndexedItemFlow owner, Continuation continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.emit(0L, this);
   }
}
