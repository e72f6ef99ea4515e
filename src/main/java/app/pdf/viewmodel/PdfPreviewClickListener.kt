package app.pdf.viewmodel

import android.content.Intent
import android.view.View
import com.brivinor.photoeditor.ui.list.MediaPickActivity
import com.brivinor.photoeditor.ui.pdf.PDFPreviewActivity

/**
 * Kind 0: the toolbar's back. Kinds 1 and 2 (the add button and the empty state's button): pick
 * more photos; the result comes back through the activity's pickerLauncher.
 */
class PdfPreviewClickListener(private val activity: PDFPreviewActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.supportFinishAfterTransition()
            else -> {
                val intent = Intent(activity, MediaPickActivity::class.java)
                intent.putExtra("key_media_type", 1)
                intent.putExtra("key_multi_selection", true)
                activity.pickerLauncher.launch(intent)
            }
        }
    }
}
