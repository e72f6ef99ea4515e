/*
 * Holds the views of the photo preview screen in Kotlin and exposes them to Java as public fields
 * through JvmField. Several fields are second or third names for the same constructor argument, so
 * one view can appear under more than one name. Building an instance is left to the factory behind
 * inflate.
 */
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
 * Holds the views of layout activity_photo_preview. The constructor takes the layout's names; the
 * fields carry the names the viewer and its helpers read.
 */
class PreviewBinding(
    root: ConstraintLayout,
    adPositionTop: LinearLayoutCompat,
    adPlaceholderTop: LinearLayoutCompat,
    @JvmField val videoSlider: Slider,
    @JvmField val timeEnd: AppCompatTextView,
    @JvmField val playPause: MaterialCheckBox,
    @JvmField val timeCurrent: AppCompatTextView,
    containerVideoControl: LinearLayoutCompat,
    headerFileInfoToolbar: MaterialToolbar,
    adPosition: LinearLayoutCompat,
    @JvmField val viewPager: ViewPager2,
    playMute: MaterialCheckBox,
    adPlaceHolder: FrameLayout,
) : ViewBinding {
    /**
     * Constructor parameters without val do not become properties. Views such as root,
     * adPositionTop or playMute can therefore be reached only through the fields that copy them
     * here.
     */
    @JvmField val rootLayout = root
    @JvmField val topBar = adPositionTop
    /**
     * topPanel receives the same adPositionTop argument as topBar, so the two names always refer
     * to one view.
     */
    @JvmField val topPanel = adPositionTop
    @JvmField val captionBackground = adPlaceholderTop
    @JvmField val progressSlider = videoSlider
    @JvmField val durationText = timeEnd
    @JvmField val playCheckBox = playPause
    @JvmField val playToggle = playPause
    @JvmField val positionText = timeCurrent
    /**
     * tvDuration holds timeCurrent, the same view as positionText, and not timeEnd, which
     * durationText holds.
     */
    @JvmField val tvDuration = timeCurrent
    @JvmField val captionContainer = containerVideoControl
    @JvmField val controlsPanel = containerVideoControl
    @JvmField val toolbar = headerFileInfoToolbar
    @JvmField val actionsContainer = adPosition
    @JvmField val bottomPanel = adPosition
    /**
     * actionsContainer, bottomPanel and bottomLayout all hold the single adPosition argument.
     */
    @JvmField val bottomLayout = adPosition
    @JvmField val soundCheckBox = playMute
    @JvmField val soundToggle = playMute
    @JvmField val captionShadow = adPlaceHolder

    /**
     * Returns rootLayout, which holds the root passed to the constructor.
     */
    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        /**
         * Hands the whole inflation to PreviewBindingFactory.INFLATOR, which is invoked as a
         * function with the inflater. JvmStatic lets Java callers write PreviewBinding.inflate
         * directly.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PreviewBinding = PreviewBindingFactory.INFLATOR(inflater)
    }
}
