/*
 * Runs once per emitted LockSettings value as a coroutine body: invoke clones the lambda through
 * create with that value and runs it straight away, and invokeSuspend does the write.
 */
package app.preview2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.settings.LockSettings;
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * Collects lock settings and stores the latest value on the activity (lockState, which the lock gate reads). No UI changes here, so
 * readers see the value on their next access.
 */
public final class ConfigCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Passed on to every copy that create makes, so all emissions land on the same activity.
     */
    public final PhotoPreviewActivity activity;

    /**
     * The emitted item for this copy; create sets it before invokeSuspend reads it.
     */
    public Object value;

    public ConfigCollector(final PhotoPreviewActivity activity, final Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }
    
    @Override
    public final Object invoke(final Object value, final Object completion) {
        // A fresh instance per call keeps one emission's value from being overwritten by the next.
        return ((ConfigCollector)create((LockSettings)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @NonNull
    @Override
    public final Continuation create(@Nullable final Object value, @NonNull final Continuation completion) {
        final ConfigCollector coroutine = new ConfigCollector(activity, completion);
        coroutine.value = value;
        return coroutine;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull final Object result) {
        final CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before the activity is touched.
        ResultKt.throwOnFailure(result);
        activity.setLockState((LockSettings) value);
        return Unit.INSTANCE;
    }
}
