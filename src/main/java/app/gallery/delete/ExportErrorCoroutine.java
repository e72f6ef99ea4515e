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

// Reloads the media after a successful operation, or shows the unsupported-operation message.
public final class ExportErrorCoroutine extends V4.i_2 implements d5.p_2 {
    public final PhotosFragment fragment;
    public Object value;

    public ExportErrorCoroutine(PhotosFragment photosFragment, T4.c_2 completion) {
        super(2, completion);
        fragment = photosFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ExportErrorCoroutine kotlin_continuation = (ExportErrorCoroutine) create((AlbumEvent) obj, (T4.c_2) obj2);
        P4.n_2 unit = P4.n_2.a;
        kotlin_continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final T4.c_2 create(Object obj, T4.c_2 completion) {
        ExportErrorCoroutine kotlin_continuation = new ExportErrorCoroutine(fragment, completion);
        kotlin_continuation.value = obj;
        return kotlin_continuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        U4.a_2 coroutinesuspended = U4.a_2.COROUTINE_SUSPENDED;
        U5.b.s(obj);
        AlbumEvent event = (AlbumEvent) this.value;
        // Same success handling as ExportDoneCoroutine, but it passes 2 and leaves reloadEnabled
        // and refresh() alone.
        if (event instanceof SuccessResult2) {
            fragment.getMediaViewModel().reload();
            SettingsViewModel viewModel = fragment.getMediaViewModel();
            // Built on the view model's scope rather than the fragment's.
            o5.A_2.t(ViewModelKt.getViewModelScope(viewModel), null, new EmitDIntegerContinuation(viewModel, 2, null), 3);
        } else if (event instanceof ErrorResult2) {
            // Failure is reported as an unsupported operation in a long toast. Any other event
            // type is ignored.
            Context context = fragment.getContext();
            String string = fragment.getString(R.string.error_op_unsupported_tips);
            Toast.makeText(context, string, Toast.LENGTH_LONG).show();
        }
        return P4.n_2.a;
    }
}
