/*
 * Coroutine step that receives a freshly loaded media list, logs its size with the current thread
 * name, replaces the owner's pendingFiles with its contents and publishes it through sortSignal.
 * invoke creates a new instance holding the list through create, then runs invokeSuspend once.
 */
package app.media3;

import app.logging.Logger;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class MediaListRefresher extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object list;
   public final MediaRepository owner;

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      List mediaList = (List)this.list;
      StringBuilder message = new StringBuilder("AppRepository refresh mediaList success: ");
      message.append(mediaList.size());
      message.append(", thread: ");
      Thread currentThread = Thread.currentThread();
      message.append(currentThread.getName());
      Logger.log(message.toString());
      MediaRepository repository = this.owner;
      // Clearing before addAll makes pendingFiles mirror the new list instead of appending to it;
      // an empty list leaves pendingFiles empty.
      repository.pendingFiles.clear();
      repository.pendingFiles.addAll(mediaList);
      // sortSignal receives mediaList itself, whose elements pendingFiles now holds.
      repository.sortSignal.setValue(mediaList);
      return Unit.INSTANCE;
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      MediaListRefresher refresher = (MediaListRefresher)this.create((List)value, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      refresher.invokeSuspend(unit);
      return unit;
   }

   public MediaListRefresher(MediaRepository owner, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      MediaListRefresher refresher = new MediaListRefresher(this.owner, continuation);
      refresher.list = value;
      return refresher;
   }
}
