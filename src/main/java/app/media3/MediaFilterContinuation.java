/*
 * Coroutine step that, given a Boolean, rewrites every pending file whose URI string is in
 * selectedIds and then publishes pendingFiles through sortSignal. invoke builds a fresh instance
 * via create, which carries owner and selectedIds over and stores the Boolean in selected, then
 * runs invokeSuspend once.
 */
package app.media3;

import app.model2.FileEntry;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

public final class MediaFilterContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
   public boolean selected;
   public final MediaRepository owner;
   public final ArrayList selectedIds;

   public MediaFilterContinuation(MediaRepository owner, ArrayList selectedIds, Continuation continuation) {
      super(2, continuation);
      this.owner = owner;
      this.selectedIds = selectedIds;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      boolean isSelected = this.selected;
      MediaRepository repository = this.owner;
      ArrayList files = repository.pendingFiles;
      // Size is read once before the loop, so the walk covers exactly the entries present at the
      // start; the loop only replaces elements and never changes the length.
      int size = files.size();
      int index = 0;
      int position = 0;

      while(true) {
         ArrayList currentFiles = repository.pendingFiles;
         if (position >= size) {
            // Publishing once after the loop gives observers a single update rather than one per
            // changed entry.
            repository.sortSignal.setValue(currentFiles);
            return Unit.INSTANCE;
         }

         Object item = files.get(position);
         position++;
         int nextIndex = index + 1;
         // Guards the running index against int overflow; at this point index always equals
         // position minus one.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
            throw null;
         }

         FileEntry entry = (FileEntry)item;
         String uriString = entry.uri.toString();
         if (this.selectedIds.contains(uriString)) {
            // The copy repeats every field of the entry except two: the argument before isSelected
            // becomes null and the selection value becomes the received Boolean. For example, with
            // selected true, a file whose URI is listed ends up marked true at the same position.
            currentFiles.set(index, entry.copy(entry.systemId, entry.uri, entry.name, entry.bucketId, entry.bucketName, entry.width, entry.height, entry.size, entry.mimeType, entry.dateAdded, entry.dateTaken, entry.dateAddedString, entry.duration, entry.durationString, entry.isVideo, entry.relativePath, entry.exifOrientation, entry.expiredAt, null, isSelected, entry.isPrivate, entry.privateRealPath));
         }

         index = nextIndex;
      }
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      MediaFilterContinuation lambda = (MediaFilterContinuation)this.create((Boolean)value, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      lambda.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      MediaFilterContinuation lambda = new MediaFilterContinuation(this.owner, this.selectedIds, continuation);
      lambda.selected = (Boolean)value;
      return lambda;
   }
}
