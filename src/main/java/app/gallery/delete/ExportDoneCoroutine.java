/*
 * Handles one AlbumEvent for PhotosFragment as a two-argument suspend lambda; the body never
 * suspends, so all its work runs inside the invokeSuspend call that invoke makes. On
 * SuccessResult2 it calls the media view model's reload, reportRestorePosition and refresh, and
 * clears the fragment's reloadEnabled flag. On ErrorResult2 it shows a long toast for a failed
 * delete of the selected files. Any other event is ignored.
 */
package app.gallery.delete;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import com.brivinor.photoeditor.R;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;
import app.viewmodel.SettingsViewModel;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

// Reloads the media after a successful operation, or shows the failure message.
public final class ExportDoneCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Fragment shared by every copy that create makes; it supplies the view model, context and
     * strings.
     */
    public final PhotosFragment fragment;
    /**
     * Event handed to create; invokeSuspend reads it back as an AlbumEvent.
     */
    public Object value;

    public ExportDoneCoroutine(PhotosFragment photosFragment, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        fragment = photosFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance bound to this event, so instances hold no state across
        // events.
        ExportDoneCoroutine kotlin_continuation = (ExportDoneCoroutine) create((AlbumEvent) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result of invokeSuspend is dropped; invoke always returns Unit.
        kotlin_continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        ExportDoneCoroutine kotlin_continuation = new ExportDoneCoroutine(fragment, completion);
        kotlin_continuation.value = obj;
        return kotlin_continuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutinesuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure; invoke passes Unit, which passes
        // through.
        kotlin.ResultKt.throwOnFailure(obj);
        AlbumEvent event = (AlbumEvent) value;
        if (event instanceof SuccessResult2) {
            fragment.getMediaViewModel().reload();
            SettingsViewModel viewModel = fragment.getMediaViewModel();
            viewModel.reportRestorePosition();
            // reloadEnabled is cleared after reload and reportRestorePosition and before refresh.
            fragment.reloadEnabled = false;
            fragment.getMediaViewModel().refresh();
        } else if (event instanceof ErrorResult2) {
            Context context = fragment.getContext();
            String string = fragment.getString(R.string.delete_selected_files_failure);
            Toast.makeText(context, string, Toast.LENGTH_LONG).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
