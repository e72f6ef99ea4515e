/*
 * Pushes each list emitted by a flow into an AlbumListFragment. create stores the list on a new
 * instance, invoke casts the arguments and starts it, and invokeSuspend hands the list to
 * setGroupList and returns Unit without suspending.
 */
package app.album.coroutines;

import java.util.List;

public final class FragmentListCollector extends kotlin.coroutines.jvm.internal.SuspendLambda
        implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The emitted list, set by create on each new instance.
     */
    public Object event;
    public final AlbumListFragment fragment;

    public FragmentListCollector(AlbumListFragment fragment2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment2;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        FragmentListCollector listCollector = new FragmentListCollector(fragment, continuation);
        listCollector.event = obj;
        return listCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The emitted value must be a List, otherwise the cast throws ClassCastException.
        return ((FragmentListCollector) create((List) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        FragmentListCollector listCollector = this;
        // Raw List cast: the element type is not checked here.
        List list = (List) listCollector.event;
        AlbumListFragment albumFragment = listCollector.fragment;
        // The list is kept by reference, not copied; a null emission sets groupList to null.
        albumFragment.setGroupList(list);
        return kotlin.Unit.INSTANCE;
    }
}
