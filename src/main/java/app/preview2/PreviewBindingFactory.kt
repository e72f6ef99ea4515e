/*
 * Inflates the photo preview layout and builds a PreviewBinding by looking up each required child
 * view by id, failing at once if any is absent. Before each lookup the id is stored in a shared
 * variable, so throwMissing can name the view that was not found. The root must be a
 * ConstraintLayout. BindingInflater is exposed as INFLATOR, a plain function from LayoutInflater
 * to binding.
 */
package app.preview2

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.PreviewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.slider.Slider
import com.brivinor.photoeditor.R
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView

class PreviewBindingFactory {
    companion object {
        private object BindingInflater : Function1<LayoutInflater, PreviewBinding> {
            override fun invoke(inflater: LayoutInflater): PreviewBinding {
                // The layout is inflated with no parent and not attached, so the caller must
                // attach the root view itself.
                val rootView = inflater.inflate(R.layout.activity_photo_preview, null, false)
                // id always holds the id of the lookup in progress; each lookup must assign it
                // first, or throwMissing would report the wrong view.
                var id: Int
                
                id = R.id.adPositionTop
                // findChildViewById searches the root's descendants. A missing view gives null and
                // goes to throwMissing; a view of the wrong class fails the cast with a
                // ClassCastException instead.
                val group0 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) as LinearLayoutCompat? ?: throwMissing(rootView, id)
                
                id = R.id.adPlaceholderTop
                val group1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) as LinearLayoutCompat? ?: throwMissing(rootView, id)
                
                id = R.id.videoSlider
                val bar2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) as Slider? ?: throwMissing(rootView, id)
                
                id = R.id.timeEnd
                val view3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) as AppCompatTextView? ?: throwMissing(rootView, id)
                
                id = R.id.playPause
                val check4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) as MaterialCheckBox? ?: throwMissing(rootView, id)
                
                id = R.id.timeCurrent
                val view5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) as AppCompatTextView? ?: throwMissing(rootView, id)
                
                // The cast throws if the layout's top element is not a ConstraintLayout.
                val rootLayout = rootView as ConstraintLayout
                id = R.id.containerVideoControl
                val group7 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) as LinearLayoutCompat? ?: throwMissing(rootView, id)
                
                id = R.id.headerFileInfoToolbar
                val bar8 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) as MaterialToolbar? ?: throwMissing(rootView, id)
                
                id = R.id.adPosition
                val group9 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) as LinearLayoutCompat? ?: throwMissing(rootView, id)
                
                id = R.id.viewPager
                val pager10 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) as ViewPager2? ?: throwMissing(rootView, id)
                
                id = R.id.playMute
                val check11 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) as MaterialCheckBox? ?: throwMissing(rootView, id)
                
                id = R.id.adPlaceHolder
                val layout12 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id) as FrameLayout? ?: throwMissing(rootView, id)
                
                return PreviewBinding(
                    root = rootLayout,
                    adPositionTop = group0,
                    adPlaceholderTop = group1,
                    videoSlider = bar2,
                    timeEnd = view3,
                    playPause = check4,
                    timeCurrent = view5,
                    containerVideoControl = group7,
                    headerFileInfoToolbar = bar8,
                    adPosition = group9,
                    viewPager = pager10,
                    playMute = check11,
                    adPlaceHolder = layout12
                )
            }
        }

        /**
         * Returns Nothing, which lets each elvis expression above type as a non-null view. The
         * message carries the full resource name, in the form "<package>:id/viewPager".
         */
        private fun throwMissing(rootView: View, id: Int): Nothing {
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }

        val INFLATOR: (@JvmSuppressWildcards LayoutInflater) -> PreviewBinding = BindingInflater
    }
}
