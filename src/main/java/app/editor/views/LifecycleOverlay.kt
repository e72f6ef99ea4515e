/*
 * Shows a loading layout inflated by LoadingBindingInflater.INFLATE_LOADING into rootView, bound
 * to lifecycle, and fades it in on creation.
 */
package app.editor.views

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.binding.FrameBinding as LayoutLoadingBinding

class LifecycleOverlay(
    lifecycle: Lifecycle,
    rootView: ViewGroup,
    onDismiss: (() -> Unit)?
) : BaseCustomLayout<LayoutLoadingBinding>(
    lifecycle = lifecycle,
    block = LoadingBindingInflater.INFLATE_LOADING,
    rootView,
    { onDismiss?.invoke() }
) {

    init {
        fadeIn()
    }
}
