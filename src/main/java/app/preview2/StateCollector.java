/*
 * Collects GallerySettings emissions: each value is stored on the activity, and the sound toggle's
 * checked state is synced to its play-with-sound setting. As with the other collectors, invoke
 * clones the body through create with the value and runs it at once.
 */
package app.preview2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.PreviewBinding;
import app.settings.GallerySettings;
import com.brivinor.photoeditor.ui.preview.PhotoPreviewActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class StateCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final PhotoPreviewActivity activity;

    public Object value;

    public StateCollector(final PhotoPreviewActivity activity, final Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object value, final Object completion) {
        return ((StateCollector) create((GallerySettings) value, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @NonNull
    @Override
    public final Continuation create(@Nullable final Object value, @NonNull final Continuation completion) {
        final var coroutine = new StateCollector(activity, completion);
        coroutine.value = value;
        return coroutine;
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull final Object result) {

        final CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume is rethrown before any state changes.
        ResultKt.throwOnFailure(result);
        final var settings = (GallerySettings) value;
        
        final var instance = activity;
        
        // Stored before the view is touched, so the activity field already holds the new settings
        // when setChecked changes the toggle and any checked-change listener on it runs.
        instance.gallerySettings = settings;
        ((PreviewBinding) instance.getBinding()).soundToggle.setChecked(settings.getPlayVideoWithSound());
        return Unit.INSTANCE;
    }
}
