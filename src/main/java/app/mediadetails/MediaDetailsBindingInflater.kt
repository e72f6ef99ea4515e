/*
 * Inflates the media-details bottom sheet layout and builds its binding by looking up each child
 * view by resource id, failing fast when any is missing. One shared instance serves as the inflate
 * function; it takes an inflater, an optional parent and whether to attach. The inflate step
 * always builds the view unattached and adds it to the parent only on request. Binding then checks
 * and collects the views in one pass.
 */
package app.mediadetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.binding.BottomSheetMediaDetailsBinding
import com.brivinor.photoeditor.R

class MediaDetailsBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, BottomSheetMediaDetailsBinding> {

    companion object {
        /**
         * Holds no state, so this one instance can be passed wherever an inflate function of this
         * shape is expected.
         */
        val INFLATE_FUNCTION = MediaDetailsBindingInflater()
    }

    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): BottomSheetMediaDetailsBinding {
        // Inflating with attachToRoot false returns the layout root itself, while the container
        // still supplies its layout params.
        val rootView = inflater.inflate(R.layout.bottom_sheet_media_details, container, false)
        if (attachToParent) {
            // When attaching is requested, the container must be non-null or this throws.
            container!!.addView(rootView)
        }
        return bind(rootView)
    }

    private fun bind(view: View): BottomSheetMediaDetailsBinding {
        // Finds a descendant by id; a miss throws NullPointerException naming the resource, so a
        // layout lacking any listed view fails at inflation rather than later.
        fun <T : View> requireView(id: Int): T = ViewBindings.findChildViewById<T>(view, id) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")

        val thirdDetailLabel = requireView<AppCompatTextView>(2131361898)
        val thirdDetailValue = requireView<AppCompatTextView>(2131361899)
        // Views that are checked but not kept in the binding
        requireView<ConstraintLayout>(2131362010)
        requireView<AppCompatTextView>(2131362060)
        val firstDetailLabel = requireView<AppCompatTextView>(2131362061)
        val firstDetailValue = requireView<AppCompatTextView>(2131362062)
        requireView<AppCompatTextView>(2131362069)
        val firstMediaText = requireView<AppCompatTextView>(2131362070)
        val secondMediaText = requireView<AppCompatTextView>(2131362092)
        val thirdMediaText = requireView<AppCompatTextView>(2131362093)
        val seventhDetailLabel = requireView<AppCompatTextView>(2131362186)
        val seventhDetailValue = requireView<AppCompatTextView>(2131362187)
        val fifthDetailLabel = requireView<AppCompatTextView>(2131362221)
        val fifthDetailValue = requireView<AppCompatTextView>(2131362222)
        val secondDetailLabel = requireView<AppCompatTextView>(2131362231)
        val secondDetailValue = requireView<AppCompatTextView>(2131362232)
        val fourthDetailLabel = requireView<AppCompatTextView>(2131362311)
        val fourthDetailValue = requireView<AppCompatTextView>(2131362312)
        requireView<AppCompatTextView>(2131362457)
        val fourthMediaText = requireView<AppCompatTextView>(2131362458)
        val scrollView = requireView<NestedScrollView>(2131362471)
        requireView<AppCompatTextView>(2131362538)
        val fifthMediaText = requireView<AppCompatTextView>(2131362539)
        requireView<AppCompatTextView>(2131362682)
        val sixthMediaText = requireView<AppCompatTextView>(2131362683)
        requireView<AppCompatTextView>(2131362790)
        val seventhMediaText = requireView<AppCompatTextView>(2131362791)
        val sixthDetailLabel = requireView<AppCompatTextView>(2131362878)
        val sixthDetailValue = requireView<AppCompatTextView>(2131362879)

        // The root must be a ConstraintLayout or the cast throws. Arguments follow the order of
        // the binding's constructor parameters, so reordering them would swap same-typed views
        // without a compile error.
        return BottomSheetMediaDetailsBinding(
            view as ConstraintLayout,
            thirdDetailLabel,
            thirdDetailValue,
            firstDetailLabel,
            firstDetailValue,
            firstMediaText,
            secondMediaText,
            thirdMediaText,
            seventhDetailLabel,
            seventhDetailValue,
            fifthDetailLabel,
            fifthDetailValue,
            secondDetailLabel,
            secondDetailValue,
            fourthDetailLabel,
            fourthDetailValue,
            fourthMediaText,
            scrollView,
            fifthMediaText,
            sixthMediaText,
            seventhMediaText,
            sixthDetailLabel,
            sixthDetailValue,
        )
    }
}
