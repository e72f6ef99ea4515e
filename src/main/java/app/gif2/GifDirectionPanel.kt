/*
 * Shows a GIF preview with a direction choice and reports the chosen direction through a callback.
 * The constructor loads the preview with the given direction, delay and frames, and fills a list
 * with three ratio items. It also registers a lifecycle observer that stops playback on pause and
 * restarts it on resume. Confirm passes the preview's current direction to onDirectionChanged and
 * hides the panel, while cancel only hides it. release() has to run to detach the observer and
 * stop playback.
 */
package app.gif2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.GifDirectionBinding
import app.editor.save.CallbackDispatcher
import app.gif2.GifAdapterFactory as ServiceFactory
import app.editor.views.BaseCustomLayout
import photoeditor.ui.gif.GifRatioAdapter
import app.gif.GifActivityProvider
import app.model2.RatioItem
import com.brivinor.photoeditor.R

/**
 * gif方向选择控制板
 */
@SuppressLint("ViewConstructor")
class GifDirectionPanel(
    private val activity : AppCompatActivity,
    gifDelay : Long,
    direction : Int,
    parent : ConstraintLayout,
    private val bitmaps: List<Bitmap?>,
    private val onDirectionChanged : CallbackDispatcher,
    activityProvider: GifActivityProvider,
) : BaseCustomLayout<GifDirectionBinding>(activity.lifecycle, GifDirectionInflater, parent, { activityProvider() }), View.OnClickListener {

    // Created on first use in init. The cast throws ClassCastException if the factory returns
    // anything other than a GifRatioAdapter.
    private val adapter by lazy { ServiceFactory(this, 10).invoke() as GifRatioAdapter }
    // Action 0 makes the observer treat this panel as a GifDirectionPanel.
    private val lifecycleObserver = PauseResumeObserver(this, 0)


    init {
        binding.gifView.updateDirection(direction, false)
        binding.gifView.setGifDelay(gifDelay)
        binding.gifView.setGifBitmaps(bitmaps)
        val items = ArrayList<RatioItem>()
        items.add(RatioItem(18, activity.getString(2131952002), 2131231125))
        items.add(RatioItem(19, activity.getString(2131952001), 2131231076))
        items.add(RatioItem(20, activity.getString(2131952003), 2131231077))
        adapter.setItems(items)
        binding.rvFrameSeeking.adapter = adapter
        activity.lifecycle.addObserver(this.lifecycleObserver)
        fadeIn()
        binding.viewConfirm.setOnClickListener(this)
        binding.viewCancel.setOnClickListener(this)
    }

    override fun release() {
        activity.lifecycle.removeObserver(this.lifecycleObserver)
        binding.gifView.stopPlay()
        super.release()
    }

    override fun onClick(v : View?) {
        when(v?.id) {
            R.id.viewConfirm -> {
                val direction = binding.gifView.gifDirection
                onDirectionChanged.invoke(direction)
                hide()
            }
            R.id.viewCancel -> {
                hide()
            }
        }
    }
}
