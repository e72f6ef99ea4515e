/*
 * Reacts to the result of a group operation on AlbumGroupSheet. invoke wraps the event in a fresh
 * instance through create and runs invokeSuspend directly. On SuccessResult2 the sheet reloads its
 * group data and posts a TimedValueEvent on LiveEventBus. On ErrorResult2 it logs the error; any
 * other event does nothing.
 */
package app.album3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.event.TimedValueEvent;
import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Coroutine block that reloads the sheet's group data and posts a {@link TimedValueEvent}
 * on success, or logs the error.
 */
    public final class PostAlbumGroupsEventSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
        /**
         * The event assigned by create and read once by invokeSuspend.
         */
        public Object value;

        public final AlbumGroupSheet sheet;

        public PostAlbumGroupsEventSuspend(AlbumGroupSheet fragment, Continuation continuation) {
            super(2, continuation);
            this.sheet = fragment;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            PostAlbumGroupsEventSuspend postAlbumGroupsEventSuspend = new PostAlbumGroupsEventSuspend(this.sheet, continuation);
            postAlbumGroupsEventSuspend.value = obj;
            return postAlbumGroupsEventSuspend;
        }

        @Override
        public final Object invoke(Object obj, Object continuation) {
            // Each invocation builds its own instance, so the stored event is never shared between
            // calls.
            return ((PostAlbumGroupsEventSuspend) create((AlbumEvent) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(obj);
            AlbumEvent albumEvent = (AlbumEvent) this.value;
            if (albumEvent instanceof SuccessResult2) {
                AlbumGroupSheet albumGroupSheet = this.sheet;
                // Reload comes before the post, and the event reads the sheet's timeMillis and
                // mediaType after loadGroupData returns. The success data itself is not read.
                albumGroupSheet.loadGroupData();
                // Posts to the bus channel keyed by TimedValueEvent.class.
                LiveEventBus.get(TimedValueEvent.class).post(new TimedValueEvent(albumGroupSheet.timeMillis, albumGroupSheet.mediaType));
            } else if (albumEvent instanceof ErrorResult2) {
                // Only errors are logged; success produces no log output.
                app.logging.Logger.log("Error loading album groups: " + ((ErrorResult2) albumEvent).error);
            }
            return Unit.INSTANCE;
        }
    }
