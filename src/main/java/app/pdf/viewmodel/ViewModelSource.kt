/*
 * A function object that returns the activity's viewModelStore when kind is 0 and its
 * defaultViewModelCreationExtras for any other kind.
 */
package app.pdf.viewmodel

import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity

class ViewModelSource(
    val pdfActivity: PDFPreviewActivity,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> pdfActivity.viewModelStore
            else -> pdfActivity.defaultViewModelCreationExtras
        }
    }
}
