/*
 * Returns the activity's default ViewModelProvider factory, read from the activity each time it is
 * invoked.
 */
package app.photoeditor.main

import androidx.lifecycle.ViewModelProvider

import com.brivinor.photoeditor.ui.main.MainActivity

class ViewModelFactoryProvider(private val activity: MainActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
