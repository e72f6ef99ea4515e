/*
 * Shows a full-height bottom sheet of image save options: a title, the dimension text, an
 * overwrite switch, rename and toggle rows, and a list backed by ColorAdapter. Names and dimension
 * come from the fragment arguments, and the switch starts checked only when the original and new
 * names match. Tapping the rename row opens FileNameInputDialogFragment as a child, whose confirm
 * callback is supplied through the attach listener. Switch changes go to CheckedChangeListener and
 * the toggle to savePrefsAction, each inside a view-lifecycle launch, and every dismissal reports
 * the toggled flag through onCancelled.
 */
package app.editor.save

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.adapter.ColorAdapter
import app.ui.setRippleBackgroundWithTint
import app.ui.setRippleCornerBackground
import app.ui.setRoundedBackground
import app.binding.BottomSheetImageSaveOptionsBinding
import app.main.BaseBottomSheetFragment

class FileRenameDialogFragment : BaseBottomSheetFragment<BottomSheetImageSaveOptionsBinding>(
  ImageSaveOptionsBindingInflater
), View.OnClickListener {
    var originalFileName: String? = null
    var newFileName: String? = null
    var selectedIndex = 0
    var onResult: ((String) -> Unit)? = null
    var onCancelled: ((Boolean) -> Unit)? = null
    /**
     * Flipped on each click of the 2131361909 row and reported to onCancelled on dismiss, so it is
     * true after an odd number of clicks.
     */
    var toggled = false
    /**
     * Built on first access in setupListeners; it calls requireContext, so it must not be read
     * before the fragment is attached.
     */
    val adapter = lazy {
        ColorAdapter(
          requireContext(), FileNameCallback(this, 0)
        )
    }

    override fun setupViews() {
        // A missing argument leaves the field unchanged, so values assigned directly to these
        // properties are kept.
        arguments?.getString("original_file_name")?.let { originalFileName = it }
        arguments?.getString("new_file_name")?.let { newFileName = it }
        arguments?.getString("image_dimension")?.let { binding!!.tvDimension.setText(it) }

        setupSurfaceRadius()
        setupSurfaceContainers()
        setupCheckboxState()
        setupListeners()

        // hand the name input sheet its confirm callback once it is attached
        childFragmentManager.addFragmentOnAttachListener(app.editor.AttachListener(this, 5))

        launchWithViewLifecycle { loadSelection() }
        launchWithViewLifecycle { loadSwitchState() }
    }

    private fun setupSurfaceRadius() {
        // Density-scaled 8 dp corner, e.g. density 3 gives 24.5 px.
        val originTopRadius = Resources.getSystem().displayMetrics.density * 8 + 0.5f
        setRoundedBackground(binding!!.tvTitle,
            cornerRadius = originTopRadius,
            color = R.attr.colorSurfaceContainerHighest
        )
    }

    private fun setupSurfaceContainers() {
        // Same scaling at 12 dp, e.g. density 3 gives 36.5 px. Only the overwrite row's top
        // corners and the toggle row's bottom corners are rounded.
        val radius = Resources.getSystem().displayMetrics.density * 12 + 0.5f
        binding!!.apply {
          layoutOverwrite.apply {
            setRippleCornerBackground(this,
              topLeftRadius = radius,
              topRightRadius = radius
            )
          }
          layoutToggle.apply {
            setRippleCornerBackground(this,
              bottomRightRadius = radius,
              bottomLeftRadius = radius
            )
          }
          layoutAction.apply {
            setRippleBackgroundWithTint(this, R.attr.colorSurfaceContainerHigh, 30, radius)
          }
          layoutRename.apply {
            setRippleBackgroundWithTint(this, R.attr.colorSurfaceContainerHigh, 30, radius)
          }
          optionsContainer.apply {
            setRoundedBackground(this,
              cornerRadius = radius,
              color = R.attr.colorSurfaceContainerHigh,
              alpha = 180
            )
          }
          listContainer.apply {
            setRoundedBackground(this,
              cornerRadius = radius,
              color = R.attr.colorSurfaceContainerHigh,
              alpha = 180
            )
          }
        }
    }

    private fun setupCheckboxState() {
        // Also true when both names are null, so a sheet opened without either argument starts
        // with the switch checked.
        binding!!.switchOverwrite.isChecked = originalFileName == newFileName
    }

    private fun setupListeners() {
        binding!!.apply {
            recyclerView.adapter = adapter.value
            ivClose.setOnClickListener(this@FileRenameDialogFragment)
            layoutRename.setOnClickListener(this@FileRenameDialogFragment)
            layoutOverwrite.setOnClickListener(this@FileRenameDialogFragment)
            layoutToggle.setOnClickListener(this@FileRenameDialogFragment)

            // Every change goes to CheckedChangeListener 0, including changes made through the row click in onClick.
            switchOverwrite.setOnCheckedChangeListener { _, value ->
                launchWithViewLifecycle {
                    CheckedChangeListener(this@FileRenameDialogFragment, 0).onCheckedChanged(switchOverwrite, value)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // close button
            2131361987 -> {
                dismissAllowingStateLoss()
            }

            // opens the file name input sheet
            2131362193 -> {
                // Shows the latest name first and falls back to the original, then to an empty
                // string, e.g. newFileName null with original "img.png" prefills "img.png".
                val currentName = newFileName ?: originalFileName ?: ""
                FileNameInputDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("file_name", currentName)
                    }
                }.show(childFragmentManager, "")
            }

            // row that flips the switch
            2131362319 -> {
                val state = binding!!.switchOverwrite.isChecked
                // Setting isChecked here fires the switch's change listener, so the row and the
                // switch follow the same path.
                binding!!.switchOverwrite.isChecked = !state
            }

            2131361909 -> {
                toggled = !toggled
                launchWithViewLifecycle { savePrefsAction(this@FileRenameDialogFragment) }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, whether it came from the close button or elsewhere.
        onCancelled?.invoke(toggled)
    }

    override fun onViewAttached(view: View) {
        // Unlike the name input sheet, this one takes the full screen height.
        val bottomSheetHeight = getScreenHeight()
        val bottomSheetBehavior = BottomSheetBehavior.from(view)
        bottomSheetBehavior.skipCollapsed = true
        bottomSheetBehavior.peekHeight = bottomSheetHeight
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        val layoutParams = view.layoutParams
        layoutParams.height = bottomSheetHeight
        view.layoutParams = layoutParams
    }
}
