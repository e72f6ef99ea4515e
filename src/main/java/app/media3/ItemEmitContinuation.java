/*
 * Suspended state for TrackGroupingCollector.emit. Its fields hold the collector, collection, map,
 * list, key, current AlbumGroupContent entry and other values emit must keep across suspensions,
 * because invokeSuspend re-enters emit with a null value and this object. label's sign bit is set
 * before that call.
 */
package app.media3;

import app.model2.AlbumGroupContent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ItemEmitContinuation extends ContinuationImpl {
   public FlowCollector collector;
   public Object value2;
   public Object value3;
   public Collection collection;
   public Map map;
   public List list;
   public String key;
   public final TrackGroupingCollector owner;
   public AlbumGroupContent entry;
   public Object result;
   public int label;
   public Object value;

   public ItemEmitContinuation(TrackGroupingCollector owner, Continuation continuation) {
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
