/*
 * Coroutine body that stores each list a flow delivers in the folder picker sheet's allowedBuckets
 * field. invoke makes a fresh instance per value through create, which keeps the value in items,
 * then runs invokeSuspend on that instance.
 */
package app.mediadetails;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Stores each collected list on the sheet.
public final class ListCollector extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object items;
   public final FolderPickerSheet fragment;

   public ListCollector(FolderPickerSheet fragment, Continuation continuation) {
      super(2, continuation);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      ListCollector collector = new ListCollector(this.fragment, continuation);
      collector.items = value;
      return collector;
   }

   @Override
   public final Object invoke(Object items, Object continuation) {
      return ((ListCollector)this.create((List)items, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the resumed result is a failure. The body never suspends, so Unit is returned
      // directly.
      ResultKt.throwOnFailure(result);
      List list = (List)this.items;
      // Replaces the field outright each time, so the latest emission wins. No null check is made
      // on the list.
      this.fragment.allowedBuckets = list;
      return Unit.INSTANCE;
   }
}
