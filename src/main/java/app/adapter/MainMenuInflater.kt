/*
 * Supplies IconMenuBinding through its generated inflate method, as one shared function instance
 * that ColorTextMenuAdapter and IconMenuAdapter pass to BindingAdapter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.IconMenuBinding

class MainMenuInflater : (LayoutInflater, ViewGroup?, Boolean) -> IconMenuBinding {
    companion object {
        val BINDING_INFLATER = MainMenuInflater()
    }

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IconMenuBinding {
        return IconMenuBinding.inflate(inflater, parent, attachToParent)
    }
}
