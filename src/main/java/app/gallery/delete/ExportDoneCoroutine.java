package app.gallery.delete;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import com.brivinor.photoeditor.R;

import app.model2.AlbumEvent;
import app.model2.ErrorResult2;
import app.model2.SuccessResult2;
import app.viewmodel.EmitDIntegerContinuation;
import app.viewmodel.SettingsViewModel;

// Reloads the media after a successful operation, or shows the failure message.
public final class ExportDoneCoroutine extends V4.i_2 implements d5.p_2 {
    public final PhotosFragment fragment;
    public Object value;

    public ExportDoneCoroutine(PhotosFragment photosFragment, T4.c_2 completion) {
        super(2, completion);
        fragment = photosFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ExportDoneCoroutine kotlin_continuation = (ExportDoneCoroutine) create((AlbumEvent) obj, (T4.c_2) obj2);
        P4.n_2 unit = P4.n_2.a;
        kotlin_continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 completion) {
        ExportDoneCoroutine kotlin_continuation = new ExportDoneCoroutine(fragment, completion);
        kotlin_continuation.value = obj;
        return kotlin_continuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        U4.a_2 coroutinesuspended = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        AlbumEvent event = (AlbumEvent) value;
        // Success order: reload the media, run the view-model call with 1, clear reloadEnabled,
        // then call refresh().
        if (event instanceof SuccessResult2) {
            fragment.getMediaViewModel().reload();
            SettingsViewModel viewModel = fragment.getMediaViewModel();
            // Uses the view model's own scope with argument 1. ExportErrorCoroutine makes the same
            // call with 2.
            o5.A_2.t(ViewModelKt.getViewModelScope(viewModel), null, new EmitDIntegerContinuation(viewModel, 1, null), 3);
            // Turned off after the explicit reload above and before refresh() runs.
            fragment.reloadEnabled = false;
            fragment.getMediaViewModel().refresh();
        } else if (event instanceof ErrorResult2) {
            Context context = fragment.getContext();
            String string = fragment.getString(R.string.delete_selected_files_failure);
            // Failure gets a long toast. Any other event type is ignored.
            Toast.makeText(context, string, Toast.LENGTH_LONG).show();
        }
        return P4.n_2.a;
    }
}
