/*
 * Adapts the generated BottomSheetInputFileNameBinding.inflate call to a three-argument function
 * object. The single shared INFLATER instance is what FileNameInputDialogFragment passes to its
 * base sheet.
 */
package app.editor.save

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.BottomSheetInputFileNameBinding

class BindingInflaterFunction private constructor() :
  Function3<LayoutInflater, ViewGroup?, Boolean, BottomSheetInputFileNameBinding> {
    companion object {
        @JvmField
        val INFLATER: BindingInflaterFunction = BindingInflaterFunction()
    }

    override fun invoke(
        p0: LayoutInflater,
        p1: ViewGroup?,
        p2: Boolean,
    ): BottomSheetInputFileNameBinding = BottomSheetInputFileNameBinding.inflate(p0, p1, p2)
}
