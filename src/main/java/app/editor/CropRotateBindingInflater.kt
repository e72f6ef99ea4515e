/*
 * Inflates the crop-and-rotate layout and gathers its child views into a CropState, throwing if
 * any required child is absent. The shared BINDING_INFLATER instance is a three-argument function,
 * so it can be passed wherever an inflate(LayoutInflater, ViewGroup?, Boolean) function is
 * expected. invoke inflates without attaching and adds the root to the parent only if asked. It
 * then looks each view up in a fixed order, recording each id before its lookup so that the
 * failure message names the first one not found.
 */
package app.editor

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CropState
import com.brivinor.photoeditor.R
import com.brivinor.photoeditor.view.CropImageView
import com.brivinor.photoeditor.view.EditMenuView
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * None of the constructor arguments is stored, so invoke behaves the same whatever values they
 * carry.
 */
class CropRotateBindingInflater(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) :
    Function3<LayoutInflater, ViewGroup?, Boolean, CropState> {
    companion object {
        /**
         * Created once and shared by every caller; the instance has no fields, so sharing it
         * carries no state between inflations.
         */
        @JvmField
        val BINDING_INFLATER = CropRotateBindingInflater(
            3,
            CropState::class.java,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/brivinor/photoeditor/databinding/LayoutPhotoCropRotateBinding;",
            0
        )
    }

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CropState {
        // Inflating with attachToRoot false makes root the layout's own top view rather than the
        // parent; attaching is done by hand just below.
        val root = inflater.inflate(R.layout.layout_photo_crop_rotate, parent, false)
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, otherwise the !! throws
            // before any view is looked up.
            parent!!.addView(root)
        }
        // Id of the view that is being looked up, reported when it is missing
        var missingId = R.id.cancel_action
        // findChildViewById searches the views under root; a null at any step skips every
        // enclosing if and lands on the throw at the end.
        val cancelAction: AppCompatImageView? = ViewBindings.findChildViewById(root, R.id.cancel_action)
        if (cancelAction != null) {
            // Each missingId assignment comes before its lookup; moving one after the lookup would
            // make the message name the previous view instead of the missing one.
            missingId = R.id.cropImageView
            val cropImageView: CropImageView? = ViewBindings.findChildViewById(root, R.id.cropImageView)
            if (cropImageView != null) {
                missingId = R.id.resetAction
                val resetAction: EditMenuView? = ViewBindings.findChildViewById(root, R.id.resetAction)
                if (resetAction != null) {
                    missingId = R.id.resetTitle
                    val resetTitle: AppCompatTextView? = ViewBindings.findChildViewById(root, R.id.resetTitle)
                    if (resetTitle != null) {
                        missingId = R.id.apply_action
                        val applyAction: AppCompatImageView? = ViewBindings.findChildViewById(root, R.id.apply_action)
                        if (applyAction != null) {
                            missingId = R.id.crop_options_container
                            val cropOptionsContainer: LinearLayoutCompat? = ViewBindings.findChildViewById(root, R.id.crop_options_container)
                            if (cropOptionsContainer != null) {
                                missingId = R.id.cropOptionRatios
                                val cropOptionRatios: EditMenuView? = ViewBindings.findChildViewById(root, R.id.cropOptionRatios)
                                if (cropOptionRatios != null) {
                                    missingId = R.id.cropRatiosTitle
                                    val cropRatiosTitle: AppCompatTextView? = ViewBindings.findChildViewById(root, R.id.cropRatiosTitle)
                                    if (cropRatiosTitle != null) {
                                        missingId = R.id.cropOptionAngle
                                        val cropOptionAngle: EditMenuView? = ViewBindings.findChildViewById(root, R.id.cropOptionAngle)
                                        if (cropOptionAngle != null) {
                                            missingId = R.id.angleTitle
                                            val angleTitle: AppCompatTextView? = ViewBindings.findChildViewById(root, R.id.angleTitle)
                                            if (angleTitle != null) {
                                                missingId = 2131362382
                                                val labelView: AppCompatTextView? = ViewBindings.findChildViewById(root, 2131362382)
                                                if (labelView != null) {
                                                    missingId = R.id.rotation_icon
                                                    val rotationIcon: AppCompatImageView? = ViewBindings.findChildViewById(root, R.id.rotation_icon)
                                                    if (rotationIcon != null) {
                                                        missingId = R.id.cropOptionRotate
                                                        val cropOptionRotate: EditMenuView? = ViewBindings.findChildViewById(root, R.id.cropOptionRotate)
                                                        if (cropOptionRotate != null) {
                                                            missingId = R.id.rotateTitle
                                                            val rotateTitle: AppCompatTextView? = ViewBindings.findChildViewById(root, R.id.rotateTitle)
                                                            if (rotateTitle != null) {
                                                                // The cast requires the layout's top view to be a
                                                                // ConstraintLayout, otherwise a ClassCastException
                                                                // is thrown instead of the message below.
                                                                return CropState(
                                                                    root as ConstraintLayout,
                                                                    cancelAction,
                                                                    cropImageView,
                                                                    resetAction,
                                                                    resetTitle,
                                                                    applyAction,
                                                                    cropOptionsContainer,
                                                                    cropOptionRatios,
                                                                    cropOptionAngle,
                                                                    rotationIcon,
                                                                    cropOptionRotate
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and missingId then holds that lookup's id. For
        // example, if resetAction is absent, the message ends with the resource name of
        // R.id.resetAction. getResourceName itself throws if the id is not a known resource.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
}
