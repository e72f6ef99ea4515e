/*
 * Wraps IconMenuBinding.inflate as a three-argument function, passing the inflater, container and
 * attach flag through unchanged.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.IconMenuBinding

object MainMenuBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, IconMenuBinding> {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, parent: Boolean): IconMenuBinding {
        return IconMenuBinding.inflate(
            inflater,
            container,
            parent
        )
    }
}
