/*
 * Lets the user review, delete and add GIF frames, and on confirm reports the edited frame list
 * through a callback. The constructor fills the preview with the given frames and the list adapter
 * with the non-null ones. It attaches touch handling to the list and registers an observer that
 * stops and restarts playback with the activity. A delete removes the same index from the list and
 * from the preview, and an add opens the media picker through the activity's launcher. release()
 * has to run to detach the observer and stop playback.
 */
package app.gif2

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.ItemTouchHelper
import app.binding.GifFrameBinding
import app.editor.menu.ReorderTouchCallback
import app.editor.save.CallbackDispatcher
import app.gif2.GifAdapterFactory as ServiceFactory
import app.editor.views.BaseCustomLayout
import photoeditor.ui.gif.GifPhotoAdapter
import app.gif.GifActivityProvider
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.gif.MakeGifActivity
import com.brivinor.photoeditor.ui.list.MediaPickActivity

/**
 * 可编辑项的控制板
 */
@SuppressLint("ViewConstructor", "NotifyDataSetChanged")
class GifPhotosPanel(
    private val activity : MakeGifActivity,
    position : Int,
    parent : ConstraintLayout,
    private val bitmaps: List<Bitmap?>,
    /**
     * gif图片源改变时的监听
     */
    private val onBitmapsChanged : CallbackDispatcher,
    activityProvider: GifActivityProvider
) : BaseCustomLayout<GifFrameBinding>(activity.lifecycle, GifPhotosInflater, parent, { activityProvider() }), View.OnClickListener{

    // Created on first use in init. The cast throws ClassCastException if the factory does not
    // return a GifPhotoAdapter.
    val adapter by lazy { ServiceFactory(this, 11).invoke() as GifPhotoAdapter }
    // 是否发生变化
    var hasChanged = false
    // Action 1 makes the observer treat this panel as a GifPhotosPanel.
    private val lifecycleObserver = PauseResumeObserver(this, 1)

    init {
        val touchCallback = ReorderTouchCallback(this)
        binding.gifView.updateDirection(position, false)
        binding.gifView.setGifBitmaps(bitmaps)
        adapter.setItems(bitmaps.filterNotNull())
        binding.rvFrameSeeking.adapter = adapter
        ItemTouchHelper(touchCallback).attachToRecyclerView(binding.rvFrameSeeking)
        activity.lifecycle.addObserver(this.lifecycleObserver)
        fadeIn()
        binding.viewAdd.setOnClickListener(this)
        binding.viewDel.setOnClickListener(this)
        binding.viewConfirm.setOnClickListener(this)
        binding.viewCancel.setOnClickListener(this)
    }

    override fun release() {
        activity.lifecycle.removeObserver(lifecycleObserver)
        binding.gifView.stopPlay()
        super.release()
    }

    override fun onClick(v : View?) {
        when(v?.id) {
            R.id.viewDel -> {
                // With two frames or fewer, deletion is refused. With three frames, one delete is
                // allowed and leaves two.
                if (adapter.items.size <= 2) {
                    Toast.makeText(activity, R.string.gif_picture_minimum_limit, Toast.LENGTH_SHORT).show()
                } else {
                    hasChanged = true
                    // 删除列表中选中的帧，并选中前一帧
                    val photoAdapter = adapter
                    val selected = photoAdapter.selectedPosition
                    val items = photoAdapter.items
                    items.removeAt(selected)
                    photoAdapter.notifyItemRemoved(selected)
                    // Rebinds the rows that shifted up. For example, five frames with index 2
                    // selected leave four, so rows 2 and 3 are rebound (count 4 - 2 = 2).
                    photoAdapter.notifyItemRangeChanged(selected, items.size - selected)
                    var previous = selected - 1
                    // Deleting the first frame clamps the selection to 0, which now holds what was
                    // the second frame.
                    if (previous < 0) {
                        previous = 0
                    }
                    photoAdapter.selectedPosition = previous
                    photoAdapter.notifyItemChanged(previous)
                    // 同步删除预览中的当前帧
                    val gifView = binding.gifView
                    // The preview drops the frame selected in the list. Both preview lists drop
                    // the same index to stay aligned.
                    val current = selected
                    gifView.bitmapList.removeAt(current)
                    gifView.frameList.removeAt(current)
                    val before = current - 1
                    // Moves the preview to the frame before the removed one, clamped to 0 in the
                    // same way as the list selection, and invalidate() then redraws it.
                    gifView.currentIndex = if (before >= 0) before else 0
                    gifView.invalidate()
                }
            }
            R.id.viewAdd -> {
                val intent = Intent(activity, MediaPickActivity::class.java).apply {
                    // The extras ask the picker for media type 1 with multi-selection on. The
                    // result goes to the activity's resultLauncher, not to this panel.
                    putExtra("key_media_type", 1)
                    putExtra("key_multi_selection", true) // 多选
                }
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    activity.findViewById<View>(android.R.id.content),
                    "image"
                )
                activity.resultLauncher.launch(intent, options)
            }
            R.id.viewConfirm -> {
                // hasChanged is set by a deletion, an addition or a drag, so a confirm without one just
                // closes. The frame list holds the photos in the order the user left them.
                if (hasChanged) {
                    // The callback receives the adapter's own item list, in its current order
                    // after any deletions.
                    onBitmapsChanged.invoke(adapter.items)
                }
                hide()
            }
            R.id.viewCancel -> {
                hide()
            }
        }
    }
}
