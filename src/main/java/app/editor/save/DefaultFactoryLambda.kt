/*
 * Picks the view model factory for ColorPickerSheet: the lazily produced owner's default factory
 * if the owner has one, otherwise the fragment's own default factory.
 */
package app.editor.save

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public class DefaultFactoryLambda(
    private val fragment: ColorPickerSheet,
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer.value
        val factory0 =
            (owner as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        // The fragment's factory is used only when the owner has no default factory.
        val factory1 = factory0 ?: fragment.defaultViewModelProviderFactory
        return factory1
    }
}
