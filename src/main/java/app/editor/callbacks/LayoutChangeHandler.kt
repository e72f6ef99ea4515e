/*
 * Runs deferred setup on the next layout change of the view it is attached to, then unregisters
 * itself. Kind 0 sets up the editor layer from the stored bitmap and canvas size, then starts the
 * editor load coroutine. Kind 1 fits the export sheet's preview between its header, action bar,
 * margins and peek height. It then shows the sheet's children and hands the snapshot to the
 * preview.
 */
package app.editor.callbacks

import android.content.res.Resources
import android.view.View
import androidx.core.view.forEach
import app.ui.launchWithLifecycle
import app.editor.save.ExportSheetCallback
import app.editor.save.ExportSheetFragment
import app.model2.BitmapCache
import app.model2.CanvasSize
import app.parcel.ImageEditorSnapshot
import app.async.MediaUtils
import com.brivinor.photoeditor.ui.editor.ImageEditorActivity
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * One listener covers two cases, chosen by the constructor. kind picks the branch, and payload,
 * info and owner are cast back to what that constructor stored.
 */
internal class LayoutChangeHandler : View.OnLayoutChangeListener {

    /**
     * Only the two constructors set this, to 0 or 1. Any other value would make onLayoutChange do
     * nothing.
     */
    private val kind: Int
    private val payload: Any?
    private val info: Any?
    private val owner: Any?

    constructor(
        activity: ImageEditorActivity,
        value: BitmapCache,
        size: CanvasSize,
    ) {
        kind = 0
        payload = value
        info = size
        owner = activity
    }

    constructor(
        fragment: ExportSheetFragment,
        size: CanvasSize,
        snapshot: ImageEditorSnapshot,
    ) {
        kind = 1
        payload = snapshot
        info = size
        owner = fragment
    }

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            0 -> {
                // Removing the listener first makes the setup run once instead of on every later
                // layout pass.
                view.removeOnLayoutChangeListener(this)
                with(owner as ImageEditorActivity) {
                    binding.editorView.setupLayer(
                        bitmapCache = payload as BitmapCache,
                        canvasSize = info as CanvasSize,
                    )
                    launchWithLifecycle(this) { editorLoadCoroutine(this@with, binding.editorView) }
                }
            }

            1 -> {
                view.removeOnLayoutChangeListener(this)
                val fragment = owner as ExportSheetFragment
                val availableHeight = fragment.getScreenHeight()
                // The !! throws if the fragment's binding is null when the layout change arrives.
                val saveBinding = fragment.binding!!
                // Example: available 2000, header 200 and footer 300 leave 1500. At density 2, the
                // margin is 32, so the container is 1436 minus extraOffset.
                val headerHeight = availableHeight - saveBinding.headerLayout.height
                val footerHeight = headerHeight - saveBinding.actionLayout.height
                // 16dp in pixels
                val verticalMargin = (Resources.getSystem().displayMetrics.density * 16).roundToInt()
                val containerHeight = footerHeight - verticalMargin * 2 - fragment.peekHeight
                val screenWidth = MediaUtils.getScreenWidth() -
                    (Resources.getSystem().displayMetrics.density * 16).roundToInt()
                val canvasSize = info as CanvasSize
                // The preview height follows the canvas aspect ratio at this width, using integer
                // division, and is capped by the container. At density 2, a 1080 screen gives
                // 1048, so a 1000x2000 canvas wants 2096 and a 1436 container wins.
                val previewHeight = min(
                    containerHeight,
                    screenWidth * canvasSize.height / canvasSize.width,
                )
                val layoutParams = saveBinding.previewView.layoutParams
                layoutParams.height = previewHeight
                saveBinding.previewView.layoutParams = layoutParams
                // The sheet root's direct children become visible only once the preview has its
                // height.
                saveBinding.root.forEach { child ->
                    child.visibility = View.VISIBLE
                }
                saveBinding.previewView.showSnapshot(
                    snapshot = payload as ImageEditorSnapshot,
                    onReady = ExportSheetCallback(fragment),
                )
            }

        }
    }
}
