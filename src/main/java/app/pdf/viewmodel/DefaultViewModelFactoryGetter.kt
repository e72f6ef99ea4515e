/*
 * A function object that returns the activity's default ViewModel factory each time it is invoked.
 */
package app.pdf.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity

class DefaultViewModelFactoryGetter(val activity: PDFPreviewActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
