/*
 * Reacts to flow values in one of two modes, chosen by the id given at construction. With id 0 the
 * value is read as nullable camera info for the details fragment: null hides the seven label and
 * value rows. A non-null value shows those rows and fills in the values; when the fragment's
 * dialog is a bottom sheet, it also stretches the sheet to the screen height. Any other id writes
 * the value into a Boolean state flow. Each id-0 emission uses the fragment's binding, so
 * collection must run only while that binding is set.
 */
package app.mediadetails

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.model2.CameraInfo
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The receiver's type must match the id: FileInfoDialogFragment for 0, MutableStateFlow otherwise, whose value
 * must be a Boolean.
 */
class MediaDetailsFunction<T>(private val receiver: T, private val id: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // 0 shows the camera info in the sheet; any other id forwards the value to the receiver
        when (id) {
            0 -> {
                // A value of any other type throws ClassCastException; null is allowed and selects
                // the hiding branch.
                val cameraInfo = value as CameraInfo?
                val instance = receiver as FileInfoDialogFragment
                if (cameraInfo == null) {
                    // Label and value are hidden together, so no row shows a label without its
                    // value.
                    instance.binding!!.firstDetailLabel.visibility = View.GONE
                    instance.binding!!.firstDetailValue.visibility = View.GONE
                    instance.binding!!.secondDetailLabel.visibility = View.GONE
                    instance.binding!!.secondDetailValue.visibility = View.GONE
                    instance.binding!!.thirdDetailLabel.visibility = View.GONE
                    instance.binding!!.thirdDetailValue.visibility = View.GONE
                    instance.binding!!.fourthDetailLabel.visibility = View.GONE
                    instance.binding!!.fourthDetailValue.visibility = View.GONE
                    instance.binding!!.fifthDetailLabel.visibility = View.GONE
                    instance.binding!!.fifthDetailValue.visibility = View.GONE
                    instance.binding!!.sixthDetailLabel.visibility = View.GONE
                    instance.binding!!.sixthDetailValue.visibility = View.GONE
                    instance.binding!!.seventhDetailLabel.visibility = View.GONE
                    instance.binding!!.seventhDetailValue.visibility = View.GONE
                } else {
                    instance.binding!!.firstDetailLabel.visibility = View.VISIBLE
                    instance.binding!!.firstDetailValue.visibility = View.VISIBLE
                    instance.binding!!.secondDetailLabel.visibility = View.VISIBLE
                    instance.binding!!.secondDetailValue.visibility = View.VISIBLE
                    instance.binding!!.thirdDetailLabel.visibility = View.VISIBLE
                    instance.binding!!.thirdDetailValue.visibility = View.VISIBLE
                    instance.binding!!.fourthDetailLabel.visibility = View.VISIBLE
                    instance.binding!!.fourthDetailValue.visibility = View.VISIBLE
                    instance.binding!!.fifthDetailLabel.visibility = View.VISIBLE
                    instance.binding!!.fifthDetailValue.visibility = View.VISIBLE
                    instance.binding!!.sixthDetailLabel.visibility = View.VISIBLE
                    instance.binding!!.sixthDetailValue.visibility = View.VISIBLE
                    instance.binding!!.seventhDetailLabel.visibility = View.VISIBLE
                    instance.binding!!.seventhDetailValue.visibility = View.VISIBLE
                    // Values are assigned after the rows are made visible; the labels keep
                    // whatever text they already have.
                    instance.binding!!.firstDetailValue.text = cameraInfo.device
                    instance.binding!!.secondDetailValue.text = cameraInfo.focalLength
                    instance.binding!!.thirdDetailValue.text = cameraInfo.aperture
                    instance.binding!!.fourthDetailValue.text = cameraInfo.iso
                    instance.binding!!.fifthDetailValue.text = cameraInfo.flash
                    instance.binding!!.sixthDetailValue.text = cameraInfo.whiteBalance
                    instance.binding!!.seventhDetailValue.text = cameraInfo.exposureTime
                    val dialog = instance.dialog
                    // Any other dialog type, or no dialog at all, skips the resizing and leaves
                    // the sheet's size unchanged.
                    val dialog2 = if (dialog is BottomSheetDialog) dialog else null
                    if (dialog2 != null) {
                        // Let the sheet and its scrolling content fill the full height
                        instance.binding!!.root.layoutParams = instance.binding!!.root.layoutParams.apply {
                            // The root's height follows the parent, which gives the constrained
                            // scroll view a full-height area to fill.
                            height = ViewGroup.LayoutParams.MATCH_PARENT
                        }
                        // In a ConstraintLayout a height of 0 means match constraints, and
                        // bottomToBottom 0 is the parent id. So the scroll view stretches down to
                        // the root's bottom and scrolls within that space.
                        instance.binding!!.scrollView.layoutParams = (instance.binding!!.scrollView.layoutParams as ConstraintLayout.LayoutParams).apply {
                            this.height = 0
                            this.bottomToBottom = 0
                        }
                        // This is the sheet's container view from the material library; when it is
                        // absent, only the content's layout params change.
                        val frameLayout = dialog2.findViewById<View>(R.id.design_bottom_sheet)
                        if (frameLayout != null) {
                            frameLayout.layoutParams = frameLayout.layoutParams.apply {
                                height = instance.getScreenHeight()
                            }
                            // Setting the peek height to the full screen height makes the
                            // collapsed state show the whole sheet, so the sheet opens at full
                            // height.
                            BottomSheetBehavior.from(frameLayout).peekHeight = instance.getScreenHeight()
                        }
                    }
                }
            }
            else -> {
                (receiver as MutableStateFlow<Boolean>).value = value as Boolean
                return
            }
        }
    }
}
