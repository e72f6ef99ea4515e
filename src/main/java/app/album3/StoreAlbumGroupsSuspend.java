/*
 * Copies each list collected from a flow into AlbumGroupSheet.allowedNames. invoke builds a fresh
 * instance carrying the list through create and runs invokeSuspend at once. That call assigns the
 * list and returns Unit without suspending.
 */
package app.album3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import java.util.List;

/** Coroutine block that stores the collected list in the sheet's allowed names. */
    public final class StoreAlbumGroupsSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
        /**
         * The collected list captured by create; it stays null on the instance invoke is called
         * on.
         */
        public Object value;

        public final AlbumGroupSheet sheet;

        public StoreAlbumGroupsSuspend(AlbumGroupSheet albumGroupSheet, Continuation continuation) {
            super(2, continuation);
            this.sheet = albumGroupSheet;
        }

        @Override
        public final Continuation create(Object obj, Continuation continuation) {
            StoreAlbumGroupsSuspend storeAlbumGroupsSuspend = new StoreAlbumGroupsSuspend(this.sheet, continuation);
            storeAlbumGroupsSuspend.value = obj;
            return storeAlbumGroupsSuspend;
        }

        @Override
        public final Object invoke(Object obj, Object continuation) {
            // The value must be a List; anything else throws ClassCastException before the sheet
            // is touched.
            return ((StoreAlbumGroupsSuspend) create((List) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(obj);
            List list = (List) this.value;
            // The list object itself is assigned, so later changes made to it elsewhere show
            // through allowedNames, and a null list replaces the field with null.
            this.sheet.allowedNames = list;
            return Unit.INSTANCE;
        }
    }
