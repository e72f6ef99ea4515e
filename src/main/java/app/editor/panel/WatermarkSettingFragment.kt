package app.editor.panel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import app.binding.FragmentWatermarkMaterialBinding
import callback.EditorCallback
import app.editor.adapter.WatermarkAdapter
import app.editor.menu.SliderValueListener2
import app.editor2.EditorViewModel
import app.main.BaseFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * Panel listing watermark items. Picking an item selects it, and for some item types it also
 * starts an activity for a result.
 */
class WatermarkSettingFragment : BaseFragment<FragmentWatermarkMaterialBinding>(WatermarkMaterialBindingInflater) {

    var photoUri: Uri? = null
    var layerBinder: EditorCallback? = null

    val viewModel: EditorViewModel by activityViewModels()

    val adapter: WatermarkAdapter by lazy {
        WatermarkAdapter { holder: WatermarkAdapter.ViewHolder, item: WatermarkState ->
            viewModel.selectSticker(item.item)

            when (item.item.type) {
                // Types 5 and 4 both store the item's colour for its layer before launching. They
                // differ only in the request code, 1 or 2.
                5 -> {
                    viewModel.updateWatermarkColor(item.item.color, item.item.layerName)
                    // The context is cast to Activity, so this throws if the item view was
                    // inflated with a context that is not an Activity.
                    startForResult(holder.binding.root.context as Activity, 1)
                }
                4 -> {
                    viewModel.updateWatermarkColor(item.item.color, item.item.layerName)
                    startForResult(holder.binding.root.context as Activity, 2)
                }
            }
        }
    }

    override fun setupViews() {
        binding!!.recyclerView.adapter = adapter
        viewModel.collectStickers()
        binding!!.slider.addOnChangeListener(SliderValueListener2(this, 5))
    }

    /**
     * Launchers are registered as property initializers because registerForActivityResult must run
     * before the fragment is created. Both launchers use PickResultCallback, told apart by 0 and
     * 1.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
        PickResultCallback(this, 0)
    )

    private val secondResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
        PickResultCallback(this, 1)
    )

    override fun onViewCreatedHook() {
        launchWithRepeatBlock { collectStyles() }
        launchWithRepeatBlock { collectList() }
        launchWithRepeatBlock {
            // collectLatest cancels the previous handler run as soon as a newer save value
            // arrives.
            viewModel.saveFlow.collectLatest(WatermarkUriHandler(this@WatermarkSettingFragment, null) as suspend (Any?) -> Unit)
        }
    }
}
