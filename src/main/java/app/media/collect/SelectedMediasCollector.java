/*
 * Replaces the item list of the select medias screen's file adapter with each list that is
 * emitted. create stores the list in value on a fresh instance. invokeSuspend hands it to setItems
 * without suspending and returns Unit.
 */
package app.media.collect;

import com.brivinor.photoeditor.ui.list.SelectMediasActivity;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SelectedMediasCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;

    public final SelectMediasActivity activity;

    public SelectedMediasCollector(final SelectMediasActivity selectMediasActivity, final Continuation continuation) {
        super(2, continuation);
        this.activity = selectMediasActivity;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        final SelectedMediasCollector collector = new SelectedMediasCollector(this.activity, continuation);
        collector.value = o;
        return collector;
    }

    @Override
    public final Object invoke(final Object o, final Object obj) {
        // The raw List cast does not check element types, so a wrong element type would only
        // surface inside the adapter.
        final SelectedMediasCollector collector = (SelectedMediasCollector) create((List) o, (Continuation) obj);
        final Unit result = Unit.INSTANCE;
        collector.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        final List medias = (List) this.value;
        int flag = SelectMediasActivity.SELECT_MEDIAS_FLAG;
        // Each emission replaces the adapter's items wholesale rather than adding to them.
        this.activity.getFileAdapter().setItems(medias);
        return Unit.INSTANCE;
    }
}
