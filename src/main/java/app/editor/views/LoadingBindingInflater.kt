/*
 * Adapts CircleLoadingInflater to the three-argument inflate function type that layouts take as
 * their block, and exposes one shared instance as INFLATE_LOADING.
 */
package app.editor.views

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FrameBinding as LayoutLoadingBinding
import app.dialog.CircleLoadingInflater

class LoadingBindingInflater : (LayoutInflater, ViewGroup, Boolean) -> LayoutLoadingBinding {

    companion object {
        val INFLATE_LOADING = LoadingBindingInflater()
    }

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): LayoutLoadingBinding {
        return CircleLoadingInflater(inflater, parent, attachToParent)
    }
}
