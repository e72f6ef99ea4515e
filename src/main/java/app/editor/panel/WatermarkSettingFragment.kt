/*
 * Hosts the watermark material panel. It binds a WatermarkAdapter to the recycler view, starts
 * sticker collection on the view model, and sends slider changes to SliderValueListener2 kind 5.
 * Two activity result launchers report back through PickResultCallback kinds 0 and 1. Once the
 * view exists, three collectors are launched through launchWithRepeatBlock.
 */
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

class WatermarkSettingFragment : BaseFragment<FragmentWatermarkMaterialBinding>(WatermarkMaterialBindingInflater) {

    @JvmField var photoUri: Uri? = null
    @JvmField var layerBinder: EditorCallback? = null

    /**
     * activityViewModels gives every fragment of the same activity one shared EditorViewModel.
     */
    val viewModel: EditorViewModel by activityViewModels()

    // Kind 0 builds the adapter with this fragment's callbacks (ActionDispatcher kind 8, EditorActionLambda kinds 1 and 2).
    val adapter: WatermarkAdapter by lazy(EditorActionLambda(this, 0) as () -> WatermarkAdapter)

    override fun setupViews() {
        binding!!.recyclerView.adapter = adapter
        viewModel.collectStickers()
        binding!!.slider.addOnChangeListener(SliderValueListener2(this, 5))
    }

    /**
     * Both launchers are registered in property initializers, during construction, because
     * registerForActivityResult must be called before the fragment is created.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
        PickResultCallback(this, 0)
    )

    @JvmField val secondResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
        PickResultCallback(this, 1)
    )

    override fun onViewCreatedHook() {
        launchWithRepeatBlock { collectStyles() }
        launchWithRepeatBlock { collectList() }
        launchWithRepeatBlock {
            // collectLatest cancels an unfinished WatermarkUriHandler call when a new saveFlow
            // value arrives.
            viewModel.saveFlow.collectLatest(WatermarkUriHandler(this@WatermarkSettingFragment, null) as suspend (Any?) -> Unit)
        }
    }
}
