/*
 * Shows a bottom sheet where the user picks a GIF quality and then starts saving the GIF shown in
 * a MakeGifActivity. The base class receives the quality layout inflater, and the overrides here
 * wire the adapter and buttons, narrow the sheet, and restyle the status bars. The shared settings
 * flow decides which row is preselected. On OK, the handler combines that row with the activity's
 * gif view state into a GifParams.
 */
package ui.gif

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.gif2.GifAdapterFactory as ServiceFactory
import photoeditor.ui.gif.GifQualityAdapter
import photoeditor.ui.gif.GifQualityInfo
import app.async.ImageUtils
import app.async.MediaUtils
import app.binding.BottomSheetSelectGifQualityBinding
import app.model2.GifParams
import app.settings.GifQuality
import app.ui.WindowStyleUtils as ActivityStyleUtils
import app.gif.MakeGifViewModel
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.ui.gif.MakeGifActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@AndroidEntryPoint
class MakeGifDialogFragment : DelegateLambda<BottomSheetSelectGifQualityBinding>(GifQualityBindingInflater.INFLATER), View.OnClickListener {

    private val viewModel by activityViewModels<MakeGifViewModel>()
    private val adapter by lazy { ServiceFactory(this, 9).invoke() as GifQualityAdapter }

    /**
     * Both references are set from outside. While dismissActivity is null, show and dismiss skip
     * restyling, and while clickActivity is null, OK only closes the sheet.
     */
    var dismissActivity: MakeGifActivity? = null
    var clickActivity: MakeGifActivity? = null

    override fun configureWindow(window: Window) {
        super.configureWindow(window)
        //沉浸状态栏样式
        WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.statusBars())
    }

    override fun setupViews() {
        binding.qualityRecyclerView.isNestedScrollingEnabled = false
        binding.qualityRecyclerView.adapter = adapter
        binding.gifCancelButton.setOnClickListener(this)
        binding.gifOKButton.setOnClickListener(this)

        dialog?.window?.apply {
            // Only on API 30 is the decor view padded by the navigation bar's bottom inset, and
            // the insets are returned unchanged in every case.
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.R) {
                    //android 11 适配
                    view.updatePadding(
                        bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                    )
                }
                insets
            }
        }
    }

    override fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.settingsFlow.collectLatest {
                // collectLatest cancels this pause when a newer settings value arrives within 50
                // ms, so only the latest quality gets applied. Collection stops with the
                // fragment's view lifecycle.
                delay(50)
                selectedByQuality(it.gifSaveQuality)
            }
        }
    }

    override fun resizeToScreen(view: View) {
        val params = view.layoutParams
        val width = MediaUtils.getScreenWidth()
        // System display metrics are used, not the fragment's. For example, density 2.75 gives 88
        // px, so a 1080 px screen gets a width of 992.
        val margin = (Resources.getSystem().displayMetrics.density * 32).roundToInt()
        // Reassigning layoutParams, not just mutating them, makes the view request a layout with
        // the narrower width.
        params.width = width - margin
        view.layoutParams = params
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The host activity's immersive status bar style is reapplied both after showing and after
        // dismissing the sheet.
        dismissActivity?.let { ActivityStyleUtils.immersiveStatusBar(it) }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        dismissActivity?.let { ActivityStyleUtils.immersiveStatusBar(it) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.gifCancelButton -> dismissAllowingStateLoss()
            R.id.gifOKButton -> {
                clickActivity?.let { activity ->
                    val quality = (adapter.items[adapter.selectedPosition] as GifQualityInfo).quality
                    val gifView = activity.binding.gifView
                    val size = ImageUtils.calculateGifSize(quality, gifView.gifWidth, gifView.gifHeight)
                    val originRect = activity.binding.gifView.originRect
                    val gifDelay = activity.binding.gifView.gifDelay
                    val gifBitmaps = activity.binding.gifView.gifBitmaps
                    val activityViewModel = activity.viewModel
                    // The frame delay is converted with toInt, and the bitmaps, crop rect, crop
                    // mode and direction come straight from the activity's gif view.
                    val params = GifParams(
                        gifBitmaps,
                        size,
                        quality,
                        gifDelay.toInt(),
                        originRect,
                        activity.binding.gifView.cropMode,
                        activity.binding.gifView.gifDirection,
                    )
                    activityViewModel.saveGif(params)
                }
                // The sheet closes after OK whether or not a save was started.
                dismissAllowingStateLoss()
            }
        }
    }

    private fun selectedByQuality(quality: GifQuality) {
        // The first row with a matching quality wins, and if none matches, the selection is left
        // as it was.
        val qualityIndex = adapter.items.indexOfFirst { model -> (model as GifQualityInfo).quality == quality }
        if (qualityIndex != -1) {
            val lastIndex = adapter.selectedPosition
            adapter.selectedPosition = qualityIndex
            // Both the old and the new row are rebound so each redraws its selection state. For
            // example, moving from index 0 to 2 refreshes rows 0 and 2.
            adapter.notifyItemChanged(lastIndex)
            adapter.notifyItemChanged(adapter.selectedPosition)
        }
    }


    override fun getTheme() = R.style.UnitBottomSheetDialogTheme
}
