package app.editor.save

import android.content.res.Resources
import androidx.fragment.app.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.roundToInt
import app.event.ColorChosenEvent
import app.adapter.BackgroundColorDelegate
import app.async.MediaUtils
import app.binding.NestedListBinding
import app.colorflow.GradientViewModel
import app.editor3.AttributePanelController
import app.main.BaseBottomSheetFragment

/**
 * Bottom sheet listing the gradient colors provided by [GradientViewModel].
 *
 * @property colorType The color type received from the arguments.
 * @property selectedColors The selected colors received from the arguments.
 */
@AndroidEntryPoint
class ColorPickerFragment : BaseBottomSheetFragment<NestedListBinding>(NestedListBinding::inflate) {

    /**
     * Stays 0 when the arguments lack "color_type".
     */
    var colorType = 0
    private var selectedColors: IntArray? = null
    private val viewModel: GradientViewModel by viewModels(extrasProducer = { EditorViewModelProvider(this, 0).invoke() as androidx.lifecycle.viewmodel.CreationExtras }, factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    var palette: AttributePanelController? = null
    private val adapter: BackgroundColorDelegate by lazy { EditorViewModelProvider(this, 1).invoke() as BackgroundColorDelegate }

    /**
     * Sets up the view components including the RecyclerView and its decorations.
     * Initializes the adapter and calculates the spacing between the items.
     */
    public override fun setupViews() {
        // Get arguments passed to the fragment
        colorType = arguments?.getInt("color_type") ?: 0
        // Null when the arguments carry no "selected_colors".
        selectedColors = arguments?.getIntArray("selected_colors")

        val nestedListBinding = binding!! as NestedListBinding
        // The adapter is created lazily on first use here.
        nestedListBinding.list.setAdapter(this.adapter)

        // Width left over once the 8dp side paddings and six 44dp items are taken off, split over five gaps
        val gapWidth = (MediaUtils.getScreenWidth() - (8 * Resources.getSystem().getDisplayMetrics().density).roundToInt() * 2 - (44 * Resources.getSystem().getDisplayMetrics().density).roundToInt() * 6) / 5

        // Each item takes half of a gap on its sides
        val spacing = gapWidth / 2

        // For example, a 1080px screen at density 3 gives 1080 − 2·25 − 6·133 = 232, which splits
        // into gaps of 46 and a spacing of 23px. Integer division drops any remainder.
        nestedListBinding.list.addItemDecoration(SpacingItemDecoration(spacing, 0))
    }

    /**
     * Called when the view is ready: listens for chosen colors and collects the gradient data.
     */
    public override fun onViewReady() {
        // Chosen colors reach the palette only once it is set, and events arriving while it is
        // null are dropped.
        LiveEventBus.get(ColorChosenEvent::class.java).observe(this) { event ->
            palette?.onColorSelected(event)
        }
        launchWithViewLifecycle {
            // A newer gradient list cancels handling of the one before it.
            viewModel.gradients.collectLatest { gradients ->
                adapter.setItems((gradients as? app.model2.SuccessResult2<*>)?.data as? List<Any> ?: return@collectLatest)
            }
        }
    }
}
