package app.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.preview2.PreviewBindingFactory
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.slider.Slider

/**
 * Holds the views of layout activity_photo_preview. Written in Kotlin because
 * PreviewBindingFactory passes its arguments by name. The views are looked up there.
 */
class PreviewBinding(
    root: ConstraintLayout,
    @JvmField val adPositionTop: LinearLayoutCompat,
    @JvmField val adPlaceholderTop: LinearLayoutCompat,
    @JvmField val videoSlider: Slider,
    @JvmField val timeEnd: AppCompatTextView,
    @JvmField val playPause: MaterialCheckBox,
    @JvmField val timeCurrent: AppCompatTextView,
    @JvmField val containerVideoControl: LinearLayoutCompat,
    @JvmField val headerFileInfoToolbar: MaterialToolbar,
    @JvmField val adPosition: LinearLayoutCompat,
    @JvmField val viewPager: ViewPager2,
    @JvmField val playMute: MaterialCheckBox,
    @JvmField val adPlaceHolder: FrameLayout,
) : ViewBinding {

    @JvmField val rootLayout: ConstraintLayout = root

    // The same views, under the names other callers read.
    @JvmField val topBar: LinearLayoutCompat = adPositionTop
    @JvmField val topPanel: LinearLayoutCompat = adPositionTop
    @JvmField val actionsContainer: LinearLayoutCompat = adPosition
    @JvmField val bottomPanel: LinearLayoutCompat = adPosition
    @JvmField val controlsPanel: LinearLayoutCompat = containerVideoControl
    @JvmField val captionContainer: LinearLayoutCompat = containerVideoControl
    @JvmField val captionBackground: LinearLayoutCompat = adPlaceholderTop
    @JvmField val captionShadow: FrameLayout = adPlaceHolder
    @JvmField val toolbar: MaterialToolbar = headerFileInfoToolbar
    @JvmField val progressSlider: Slider = videoSlider
    @JvmField val playCheckBox: MaterialCheckBox = playPause
    @JvmField val playToggle: MaterialCheckBox = playPause
    @JvmField val soundCheckBox: MaterialCheckBox = playMute
    @JvmField val soundToggle: MaterialCheckBox = playMute
    @JvmField val durationText: AppCompatTextView = timeEnd
    @JvmField val tvDuration: AppCompatTextView = timeEnd
    @JvmField val positionText: AppCompatTextView = timeCurrent

    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PreviewBinding = PreviewBindingFactory.INFLATOR(inflater)
    }
}
