/*
 * Base for a panel that inflates a ViewBinding straight into a container and ties itself to a host
 * Lifecycle. On construction it registers a HostLifecycleObserver, which forwards pause and resume
 * to onPaused and onResumed and cancels the coroutine scope on destroy. hide either fades the root
 * out and leaves removal to a listener, or removes and releases at once. release runs the
 * callback, detaches the observer and cancels the scope.
 */
package app.editor.views

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseCustomLayout<VB : ViewBinding>(
    lifecycle: Lifecycle,
                                     block: (LayoutInflater, ViewGroup, Boolean) -> VB,
                                     container: ViewGroup,
                                     callback: () -> Any?) {

    val block: (LayoutInflater, ViewGroup, Boolean) -> VB
    val container: ViewGroup
    val callback: () -> Any?
    private val _binding: VB by lazy {
        this.block.invoke(LayoutInflater.from(this.container.context), this.container, true)
    }
    val lifecycle: Lifecycle

    val observer: HostLifecycleObserver
    private val _scope: CoroutineScope by lazy {
        // SupervisorJob keeps one failing child from cancelling its siblings. The scope is
        // cancelled by the observer's onDestroy or by release.
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    fun getBinding(): VB {
        return this._binding;
    }

    /**
     * The renamed getter keeps this property from clashing on the JVM with the explicit
     * getBinding(). Both return the same lazy instance.
     */
    @get:JvmName("bindingValue")
    val binding: VB get() = _binding

    fun getScope(): CoroutineScope {
        return this._scope;
    }

    @get:JvmName("scopeValue")
    val scope: CoroutineScope get() = _scope

    open fun onPaused() {
    }

    open fun onResumed() {
    }

    /**
     * The observer is removed before the scope is cancelled, so no later pause, resume or destroy
     * call reaches this layout once it is released.
     */
    open fun release() {
        this.callback.invoke()
        lifecycle.removeObserver(this.observer)
        this._scope.cancel()
    }

    init {
        this.block = block
        this.container = container
        this.callback = callback
        this.lifecycle = lifecycle
        this.observer = HostLifecycleObserver(this)
        this.lifecycle.addObserver(this.observer)
        // Swallows clicks so they do not reach the views underneath
        this.getBinding().root.setOnClickListener { }
    }

    fun hide(animated: Boolean = true) {
        if(animated) {
            // 300ms fade. Removal and release happen in PanelHideListener once
            // the fade ends.
            this.getBinding().root.animate().alpha(0.0f).setDuration(300).setListener(
                PanelHideListener(this)
            ).start()
        } else {
            // Without the fade, the root is detached at once and released, which is the same end
            // state the fade listener reaches.
            this.container.removeView(this.getBinding().root)
            this.release()
        }
    }

    fun fadeIn() {
        // Alpha is reset to 0 first, so the fade always runs the full 0 to 1 even if an earlier
        // hide left a partial alpha.
        this.getBinding().root.alpha = 0.0f;
        this.getBinding().root.animate().alpha(1.0f).setDuration(300).start()
    }

}
