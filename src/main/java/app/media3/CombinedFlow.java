package app.media3;

import app.coroutines.context.Continuation;
import app.coroutines.intrinsics.CoroutineSingletons;
import app.flow2.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.util.Unit;

import java.util.ArrayList;

/**
 * Collects source through a CheckAllFlow built from the other fields, passing each value to the
 * downstream collector.
 */
public final class CombinedFlow implements Flow {
   public final BucketRepositoryFlow source;
   public final ArrayList source2;
   public final ArrayList target2;
   public final MediaRepository target;
   public final int index;

   public CombinedFlow(BucketRepositoryFlow source, ArrayList source2, ArrayList target2, MediaRepository target, int index) {
      this.source = source;
      this.source2 = source2;
      this.target2 = target2;
      this.target = target;
      this.index = index;
   }

   public Object collect(FlowCollector collector, Continuation continuation) {
      CheckAllFlow checkAllFlow = new CheckAllFlow(collector, this.source2, this.target2, this.target, this.index);
      Object outcome = this.source.collect(checkAllFlow, continuation);
      // The suspend marker must go back unchanged so the caller waits for the resume; any finished
      // result becomes Unit.
      if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return outcome;
      } else {
         Unit unit = Unit.INSTANCE;
         return unit;
      }
   }
}
