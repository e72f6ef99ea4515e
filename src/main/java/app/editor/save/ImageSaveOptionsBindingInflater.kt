/*
 * Inflates the save-options layout and builds a BottomSheetImageSaveOptionsBinding from its root
 * and child views. Twenty child views are looked up, and each one must exist or inflation fails
 * with the resource name. Fourteen of them are passed to the binding, and six are only checked for
 * presence. SelectionLoader and SwitchStateLoader later reach fileNameText and optionSwitch
 * through this binding.
 */
package app.editor.save

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.BottomSheetImageSaveOptionsBinding
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.materialswitch.MaterialSwitch

object ImageSaveOptionsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> BottomSheetImageSaveOptionsBinding {
   override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BottomSheetImageSaveOptionsBinding {
      // Inflate returns the layout root here rather than the parent, because attaching is done by
      // hand below.
      val view = inflater.inflate(2131558460, parent, false);
      if (attachToParent) {
         // Requires a non-null parent whenever attachToParent is true.
         parent!!.addView(view);
      }

      val optionRow: LinearLayoutCompat = view.requireChild<LinearLayoutCompat>(2131361909);
      // Becomes the binding's optionSwitch, which loadSwitchState checks and unchecks.
      val optionSwitch: MaterialSwitch = view.requireChild<MaterialSwitch>(2131361910);
      view.requireChild<AppCompatTextView>(2131361911);
      val iconImage: AppCompatImageView = view.requireChild<AppCompatImageView>(2131361987);
      val titleText: AppCompatTextView = view.requireChild<AppCompatTextView>(2131362067);
      view.requireChild<BottomSheetDragHandleView>(2131362084);
      val nameRow: LinearLayoutCompat = view.requireChild<LinearLayoutCompat>(2131362191);
      val detailRow: LinearLayoutCompat = view.requireChild<LinearLayoutCompat>(2131362193);
      view.requireChild<AppCompatTextView>(2131362194);
      // Becomes fileNameText, which loadSelection rewrites with the name plus its extension.
      val fileNameText: AppCompatTextView = view.requireChild<AppCompatTextView>(2131362195);
      val detailText: AppCompatTextView = view.requireChild<AppCompatTextView>(2131362196);
      val listContainer: FrameLayout = view.requireChild<FrameLayout>(2131362197);
      val itemList: RecyclerView = view.requireChild<RecyclerView>(2131362198);
      view.requireChild<AppCompatTextView>(2131362199);
      val settingRow: LinearLayoutCompat = view.requireChild<LinearLayoutCompat>(2131362291);
      view.requireChild<AppCompatTextView>(2131362292);
      val toggleRow: LinearLayoutCompat = view.requireChild<LinearLayoutCompat>(2131362319);
      view.requireChild<AppCompatTextView>(2131362320);
      val toggleSwitch: MaterialSwitch = view.requireChild<MaterialSwitch>(2131362321);
      val bottomText: AppCompatTextView = view.requireChild<AppCompatTextView>(2131362627);
      // The arguments are positional, and several share a type such as LinearLayoutCompat or
      // AppCompatTextView, so swapping two of them still compiles but binds the wrong views.
      return BottomSheetImageSaveOptionsBinding(
         view as ConstraintLayout,
         optionRow,
         optionSwitch,
         iconImage,
         titleText,
         nameRow,
         detailRow,
         fileNameText,
         detailText,
         listContainer,
         itemList,
         settingRow,
         toggleRow,
         toggleSwitch,
         bottomText
      );
   }
}

// Looks up a required child view, failing with its resource name when it is absent
private inline fun <reified T : View> View.requireChild(id: Int): T =
   ViewBindings.findChildViewById<T>(this, id)
      ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
