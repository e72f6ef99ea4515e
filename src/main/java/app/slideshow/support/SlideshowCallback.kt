/*
 * Routes the interactions of the slideshow screen's sheets and lists back into SlideshowActivity,
 * choosing the action by the tag fixed at construction. The tool-strip branch opens one of four
 * bottom sheets. Each sheet is wired to further SlideshowCallback instances for its changes and to
 * a SlideshowFactory for its dismissal, which sets the activity field back to null. That field is
 * also the guard that stops a second copy of the same sheet from opening.
 */
package app.slideshow.support

import android.util.Size
import android.widget.Toast
import app.editor.TaskRunnable
import app.model2.CanvasSize
import app.model2.RatioItem
import app.slide.SlideItem
import app.slideshow.ui.SlideshowCropStyleSheet
import app.slideshow.ui.SlideshowDurationSheet
import app.slideshow.ui.SlideshowSizeSheet
import app.slideshow.ui.SlideshowTransitionSheet
import com.brivinor.photoeditor.ui.slideshow.SlideshowActivity

/**
 * 幻灯片交互回调处理器
 *
 * 统一处理幻灯片各个配置面板和预览区域的交互回调。
 *
 * 支持参数：
 * @param activity 宿主Activity
 * @param tag 功能类型：
 *   - 0: 图片对齐方式变更，并重新处理图片
 *   - 1: 转场着色器设置
 *   - 2: 画布尺寸设置
 *   - 3: 照片删除
 *   - 4: 工具条点击处理（尺寸/时间/转场/对齐方式）
 *   - 5: 显示时间设置
 *   - 其他: 转场时间设置
 */
class SlideshowCallback(
    private val activity: SlideshowActivity,
    private val tag: Int
) : Function1<Any?, Unit> {
    override fun invoke(params: Any?) {
        when (tag) {
            0 -> activity.apply {
                // Stores the chosen alignment, which BitmapScaler reads as the crop position, then
                // reprocesses all selected photos so every slide is cropped again.
                transitionIndex = params as Int
                processPhotos(selectedPhotos, 1)
            }

            1 -> activity.apply {
                binding.slideshowView.setTransitionShaderKey(params as Int)
            }

            2 -> activity.apply {
                val canvasSize = params as CanvasSize
                val width = outputSize.width
                val height = canvasSize.height
                val newWidth = canvasSize.width
                // Reprocessing runs only on a real change. For example, picking 16:9 while
                // outputSize is already 1280x720 does nothing.
                if (width != newWidth || outputSize.height != height) {
                    outputSize = Size(newWidth, height)
                    processPhotos(selectedPhotos, 3)
                }
            }

            3 -> activity.apply {
                val image = params as SlideItem
                val photos = selectedPhotos
                // The last remaining photo cannot be deleted; a toast is shown instead and nothing
                // changes.
                if (photos.size <= 1) {
                    Toast.makeText(this, getString(2131952063), Toast.LENGTH_SHORT).show()
                } else {
                    photos.remove(image)
                    val adapter = thumbnailAdapter
                    val items = adapter.items
                    // The index is looked up by equality rather than assumed, and a result of -1
                    // just skips the adapter update.
                    val index = items.indexOf(image)
                    if (index != -1) {
                        items.removeAt(index)
                        adapter.notifyItemRemoved(index)
                    }
                    val slideshowView = binding.slideshowView
                    val key = image.id
                    // The item's id, a random UUID assigned by SlideshowEventHandler when the
                    // photo was picked, is the key handed to the preview view.
                    slideshowView.queueEvent(TaskRunnable(7, slideshowView, key))
                    slideshowView.requestRender()
                }
            }

            4 -> activity.apply {
                // Ids 500 to 503 are the ones SlideshowFactory tag 0 gives the tool-strip items,
                // and they open the size, duration, transition and crop-style sheets in that
                // order.
                when ((params as RatioItem).id) {
                    500 -> if (slideshowViewModel == null) {
                        val main = binding.root
                        val sizes = ArrayList<CanvasSize>()
                        // These seven fixed presets are offered in the size sheet, and the one
                        // picked comes back through tag 2.
                        sizes.add(CanvasSize("1:1", 1080, 1080, -1))
                        sizes.add(CanvasSize("2:3", 720, 1080, -1))
                        sizes.add(CanvasSize("3:2", 1080, 720, -1))
                        sizes.add(CanvasSize("4:3", 1280, 960, -1))
                        sizes.add(CanvasSize("3:4", 960, 1280, -1))
                        sizes.add(CanvasSize("16:9", 1280, 720, -1))
                        sizes.add(CanvasSize("9:16", 720, 1280, -1))
                        slideshowViewModel = SlideshowSizeSheet(
                            main,
                            contentOffset,
                            insetBottom,
                            outputSize,
                            sizes,
                            SlideshowCallback(activity, 2),
                            SlideshowFactory(activity, 3)
                        )
                        // Posting to the root view runs SlideshowActionRunnable later on the main
                        // thread, after the sheet field has been assigned.
                        binding.root.post(SlideshowActionRunnable(activity, 3))
                    }

                    501 -> if (photoSaver == null) {
                        val main = binding.root
                        photoSaver = SlideshowDurationSheet(
                            main,
                            contentOffset,
                            binding.slideshowView.getDisplayTime(),
                            binding.slideshowView.getTransitionTime(),
                            insetBottom,
                            SlideshowCallback(activity, 5),
                            SlideshowCallback(activity, 6),
                            { SlideshowFactory(activity, 5)() }
                        )
                        binding.root.post(SlideshowActionRunnable(activity, 0))
                    }

                    502 -> if (pageIndicator == null) {
                        val main = binding.root
                        pageIndicator = SlideshowTransitionSheet(
                            main,
                            contentOffset,
                            insetBottom,
                            binding.slideshowView.getTransitionShaderKey(),
                            SlideshowCallback(activity, 1),
                            SlideshowFactory(activity, 2)
                        )
                        binding.root.post(SlideshowActionRunnable(activity, 2))
                    }

                    503 -> if (exportManager == null) {
                        val main = binding.root
                        exportManager = SlideshowCropStyleSheet(
                            main,
                            contentOffset,
                            insetBottom,
                            transitionIndex,
                            SlideshowCallback(activity, 0),
                            { SlideshowFactory(activity, 1)() }
                        )
                        binding.root.post(SlideshowActionRunnable(activity, 1))
                    }

                    else -> {}
                }
            }

            5 -> activity.apply {
                binding.slideshowView.setDisplayTime(params as Float)
            }

            else -> activity.apply {
                binding.slideshowView.setTransitionTime(params as Float)
            }
        }
    }
}
