/*
 * Flow whose collect behaves in one of three ways chosen by Items, with path and stack holding the
 * arguments for that mode. Mode 0 filters an EventFlow through a FilteringCollector. Mode 1
 * combines two flows with a suspend transform. Any other value filters through a
 * MediaFilterCollector.
 */
package app.media3;

import app.album.AlbumListLambda;
import album.AlbumViewModel;
import app.albums.MediaFilterCollector;
import kotlin.coroutines.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.coroutines.start.UndispatchedStart;
import app.flow.internal.CombineCollector;
import app.flow.internal.FlowCoroutine;
import app.flow2.EventFlow;
import app.flow2.Flow;
import app.flow2.FlowCollector;
import app.model2.SearchInfo;
import app.util.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;

import kotlin.jvm.functions.Function3;

public final class FlowWrapper implements Flow {
   public final Flow factory;
   public final Object path;
   public final Object stack;
   public final int Items;

   public FlowWrapper(Flow factory, Object path, Object stack, int mode) {
      this.factory = factory;
      this.Items = mode;
      this.path = path;
      this.stack = stack;
   }

   /**
    * Fixes Items at 1. The cast means transform has to be a SuspendLambda, or construction throws
    * ClassCastException.
    */
   public FlowWrapper(Flow factory, Flow other, Function3 transform) {
      this.Items = 1;
      this.factory = factory;
      this.path = other;
      this.stack = (SuspendLambda)transform;
   }

   public Object collect(FlowCollector collector, Continuation continuation) {
      Unit unit = Unit.INSTANCE;
      Flow flow = this.factory;
      Object stackArg = this.stack;
      Object pathArg = this.path;
      switch (this.Items) {
         case 0:
            // In mode 0, factory must be an EventFlow, path a SearchInfo and stack a
            // MediaRepository. Other types fail with ClassCastException when collect runs, not at
            // construction.
            FilteringCollector filteringCollector = new FilteringCollector(0, collector, (SearchInfo)pathArg, (MediaRepository)stackArg);
            ((EventFlow)flow).collect(filteringCollector, continuation);
            return CoroutineSingletons.COROUTINE_SUSPENDED;
         case 1:
            Flow[] flows = new Flow[]{flow, (Flow)pathArg};
            // The two flows and the wrapped transform go to a CombineCollector, which runs inside
            // a FlowCoroutine built from the caller's continuation and context.
            AlbumListLambda transform = new AlbumListLambda((Function3)((SuspendLambda)stackArg), (Continuation)null);
            CombineCollector combineCollector = new CombineCollector(flows, transform, collector, (Continuation)null);
            FlowCoroutine coroutine = new FlowCoroutine(continuation, continuation.getContext());
            Object outcome = UndispatchedStart.startUndispatched(coroutine, coroutine, combineCollector);
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Any result other than the suspension marker is replaced by Unit, so the caller only
            // ever sees the marker or Unit.
            if (outcome != suspended) {
               outcome = unit;
            }

            if (outcome == suspended) {
               return outcome;
            }

            return unit;
         default:
            // In the default branch, path must be an AlbumViewModel and stack an ArrayList.
            MediaFilterCollector filterCollector = new MediaFilterCollector(collector, (AlbumViewModel)pathArg, (ArrayList)stackArg);
            Object collected = flow.collect(filterCollector, continuation);
            return collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : unit;
      }
   }
}
