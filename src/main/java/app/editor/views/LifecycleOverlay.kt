package app.editor.views

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.brivinor.photoeditor.databinding.LayoutLoadingBinding

class LifecycleOverlay(
    lifecycle: Lifecycle,
    rootView: ViewGroup,
    onDismiss: (() -> Unit)?
) : BaseCustomLayout<LayoutLoadingBinding>(
    lc = lifecycle,
    viewAssignFun = LoadingBindingInflater.INFLATE_LOADING,
    rootView,
    onDismiss
) {

    /**
     * Creating the overlay fades it in at once.
     */
    init {
        fadeIn()
    }
}
