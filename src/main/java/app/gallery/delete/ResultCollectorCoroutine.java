/*
 * Copies each SortType it receives into the fragment's sortType field, so the field always holds
 * the latest emission and an earlier value is simply overwritten. The work runs inside
 * invokeSuspend with no suspension. invoke makes a new instance for each value, and that instance
 * carries the value to invokeSuspend.
 */
package app.gallery.delete;

import app.settings.SortType;

// Stores each emitted sort type on the fragment.
public final class ResultCollectorCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Target fragment whose sortType field receives each value.
     */
    public final PhotosFragment fragment;
    /**
     * SortType passed to create, held until invokeSuspend runs.
     */
    public Object value;

    public ResultCollectorCoroutine(PhotosFragment photosFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        fragment = photosFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A cast to SortType fails straight away if another type is emitted.
        ResultCollectorCoroutine kotlin_continuation = (ResultCollectorCoroutine) create((SortType) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin_continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation kotlin_continuation) {
        ResultCollectorCoroutine kotlin_continuation2 = new ResultCollectorCoroutine(fragment, kotlin_continuation);
        kotlin_continuation2.value = obj;
        return kotlin_continuation2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutinesuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        SortType sortType = (SortType) value;
        // No comparison is made, so the same sort type emitted twice is stored again.
        fragment.sortType = sortType;
        return kotlin.Unit.INSTANCE;
    }
}
