/*
 * Handles each AlbumEvent collected for AlbumGroupSheet in the same way as the dialog version.
 * invoke creates a fresh instance carrying the event and runs invokeSuspend at once. A
 * SuccessResult2 list is passed to setGroups and, if not null, to updateGroupList. An ErrorResult2
 * is logged, and any other event type is ignored.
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
 * Coroutine block that stores the loaded album groups in the sheet and updates its list,
 * or logs the loading error.
 */
    public final class LoadSheetAlbumGroupsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
        /**
         * Holds the event captured by create; it stays null on the instance used only to start
         * invoke.
         */
        public Object value;

        /**
         * The sheet receives the results; the same reference is passed to every instance built by
         * create.
         */
        public final AlbumGroupSheet sheet;

        public LoadSheetAlbumGroupsSuspend(AlbumGroupSheet fragment, Continuation continuation) {
            super(2, continuation);
            this.sheet = fragment;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            LoadSheetAlbumGroupsSuspend loadAlbumGroupsSuspend = new LoadSheetAlbumGroupsSuspend(this.sheet, continuation);
            loadAlbumGroupsSuspend.value = obj;
            return loadAlbumGroupsSuspend;
        }

        @Override
        public final Object invoke(Object obj, Object continuation) {
            // The cast to AlbumEvent is the only type check; a non-event value throws
            // ClassCastException here.
            return ((LoadSheetAlbumGroupsSuspend) create((AlbumEvent) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(obj);
            AlbumEvent albumEvent = (AlbumEvent) this.value;
            if (albumEvent instanceof SuccessResult2) {
                List list = (List) ((SuccessResult2) albumEvent).data;
                AlbumGroupSheet albumGroupSheet = this.sheet;
                // setGroups is called even when the data is null; only updateGroupList is skipped
                // in that case.
                albumGroupSheet.setGroups(list);
                if (list != null) {
                    albumGroupSheet.updateGroupList(list);
                }
            } else if (albumEvent instanceof ErrorResult2) {
                // The same message text is used as the dialog's loader, so the log line alone does
                // not show which screen failed.
                app.logging.Logger.log("Error loading album groups: " + ((ErrorResult2) albumEvent).error);
            }
            return Unit.INSTANCE;
        }
    }
