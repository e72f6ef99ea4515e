/*
 * Suspended state for MediaTimelineMapper.emit where the map, collection, list, key, timestamp and
 * three generic values must survive a suspension. invokeSuspend saves the result, sets label's
 * sign bit and calls emit again with a null value, so emit restores its work from these fields.
 */
package app.media3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class MapEmitContinuation extends ContinuationImpl {
   public FlowCollector collector;
   public Object first;
   public Collection collection;
   public Map map;
   public List list;
   public String key;
   public final MediaTimelineMapper owner;
   public Object result;
   public int label;
   public Object second;
   public Object third;
   public long timestamp;

   public MapEmitContinuation(MediaTimelineMapper owner, Continuation continuation) {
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
