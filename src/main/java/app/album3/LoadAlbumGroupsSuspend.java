/*
 * Handles each AlbumEvent collected for AlbumSelectDialog. invoke passes the event to create,
 * which builds a fresh instance holding it, and then runs invokeSuspend on that instance without
 * suspending. A SuccessResult2 list is stored as the dialog's selected buckets and rendered when
 * not null. An ErrorResult2 is logged with its error, and any other AlbumEvent is ignored.
 */
package app.album3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;
import java.util.List;

/**
 * Coroutine block that stores the loaded album groups in the dialog and shows them,
 * or logs the loading error.
 */
    public final class LoadAlbumGroupsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
        /**
         * The event for this run; set only on instances made by create, so invokeSuspend must run
         * on such an instance.
         */
        public Object value;

        public final AlbumSelectDialog dialog;

        public LoadAlbumGroupsSuspend(AlbumSelectDialog albumSelectDialog, Continuation continuation) {
            super(2, continuation);
            this.dialog = albumSelectDialog;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            LoadAlbumGroupsSuspend loadAlbumGroupsSuspend = new LoadAlbumGroupsSuspend(this.dialog, continuation);
            loadAlbumGroupsSuspend.value = obj;
            return loadAlbumGroupsSuspend;
        }

        @Override
        public final Object invoke(Object obj, Object continuation) {
            // Casting to AlbumEvent before create means a value of another type fails with
            // ClassCastException before any dialog call.
            return ((LoadAlbumGroupsSuspend) create((AlbumEvent) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(obj);
            AlbumEvent albumEvent = (AlbumEvent) this.value;
            if (albumEvent instanceof SuccessResult2) {
                List list = (List) ((SuccessResult2) albumEvent).data;
                AlbumSelectDialog albumSelectDialog = this.dialog;
                // Stored before the null check, so a success whose data is null still reaches
                // setSelectedBuckets while showBuckets is skipped.
                albumSelectDialog.setSelectedBuckets(list);
                if (list != null) {
                    albumSelectDialog.showBuckets(list);
                }
            } else if (albumEvent instanceof ErrorResult2) {
                // The error is appended through string concatenation, so a null error still
                // produces a log line.
                app.logging.Logger.log("Error loading album groups: " + ((ErrorResult2) albumEvent).error);
            }
            return Unit.INSTANCE;
        }
    }
