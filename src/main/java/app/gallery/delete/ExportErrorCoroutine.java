/*
 * Handles one AlbumEvent for PhotosFragment, in the same way as ExportDoneCoroutine but with a
 * lighter success path. On SuccessResult2 it calls the media view model's reload, then
 * reportRestorePosition with the argument 2; it leaves reloadEnabled alone and does not call
 * refresh. On ErrorResult2 it shows a long toast for an unsupported operation. Any other event is
 * ignored, and nothing suspends.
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

// Reloads the media after a successful operation, or shows the unsupported-operation message.
public final class ExportErrorCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Fragment that every instance built by create shares.
     */
    public final PhotosFragment fragment;
    /**
     * AlbumEvent stored by create and cast back in invokeSuspend.
     */
    public Object value;

    public ExportErrorCoroutine(PhotosFragment photosFragment, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        fragment = photosFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is made for each event, so this one is left untouched.
        ExportErrorCoroutine kotlin_continuation = (ExportErrorCoroutine) create((AlbumEvent) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The return value of invokeSuspend is ignored; the caller always receives Unit.
        kotlin_continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        ExportErrorCoroutine kotlin_continuation = new ExportErrorCoroutine(fragment, completion);
        kotlin_continuation.value = obj;
        return kotlin_continuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutinesuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result; the Unit that invoke passes goes through unchanged.
        kotlin.ResultKt.throwOnFailure(obj);
        AlbumEvent event = (AlbumEvent) this.value;
        if (event instanceof SuccessResult2) {
            fragment.getMediaViewModel().reload();
            SettingsViewModel viewModel = fragment.getMediaViewModel();
            // Unlike the delete-result handler, this path passes 2 to reportRestorePosition.
            viewModel.reportRestorePosition(2);
        } else if (event instanceof ErrorResult2) {
            Context context = fragment.getContext();
            String string = fragment.getString(R.string.error_op_unsupported_tips);
            Toast.makeText(context, string, Toast.LENGTH_LONG).show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
