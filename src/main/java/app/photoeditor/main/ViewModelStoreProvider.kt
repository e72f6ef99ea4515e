/*
 * Supplies the activity's ViewModelStore for mode 0, or its default creation extras for any other
 * mode.
 */
package app.photoeditor.main

import com.brivinor.photoeditor.ui.main.MainActivity

class ViewModelStoreProvider(private val activity: MainActivity, private val mode: Int) :
    () -> Any {

    /**
     * The return type is Any, so callers must cast the result to the type their mode implies.
     */
    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                activity.viewModelStore
            }

            else -> {
                activity.defaultViewModelCreationExtras
            }
        }
    }
}
