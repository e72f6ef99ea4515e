/*
 * Runs a text-editing panel over a bitmap. Init fades the panel in and styles its backgrounds. It
 * fills a pager with the style, fill and font fragments, binds tabs to them and shows the image. A
 * FragmentManager attach listener, registered in init and removed in release, gives each fragment
 * this panel as its callback when it attaches. Edits then come back through applyStyle,
 * applyShadow and onTextSaved, which replace the selected TextOverlay's textState with a changed
 * copy and redraw. dispatchTextInfo sends info the other way, to the style and fill fragments if
 * they are added.
 */
package app.editor

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.lifecycle.lifecycleScope
import com.brivinor.photoeditor.R
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import app.binding.EditorBinding
import app.crop.TextOverlay
import app.overlay.TextInfo
import app.editor.views.BaseCustomLayout
import app.editor.save.CallbackDispatcher
import app.editor.panel.TextStyleFragment
import app.editor.panel.TextFillFragment
import app.editor.panel.TextFontFragment
import app.edit.actions.EditPhotoResetter
import app.export.TabConfigurator
import sheets.ResetListener
import sheets.TextInputDialog
import app.ui.ViewBackgroundUtils
import app.ui.WindowStyleUtils
import app.async.ColorHelper
import ui.pager.FragmentPageAdapter

class TextEditorPanel(
    val activity: AppCompatActivity,
    rootView: ConstraintLayout,
    imageBitmap: Bitmap,
    val listener: CallbackDispatcher,
    resetListener: EditPhotoResetter

) :
    BaseCustomLayout<EditorBinding>(activity.lifecycle, EditorBinding::inflate, rootView, resetListener), View.OnClickListener,
    ResetListener, FragmentOnAttachListener {

    init {


        // Created first but handed to binding.f as its layerActionListener only at the end of
        // init.
        val overlayBlockListener = TextEditorCallback(this, 0)

        fadeIn()
        binding.j.offscreenPageLimit = 2
        // With a density of 2.0 this gives 40.5 pixels; the 0.5 offset stays in because the value
        // is kept as a Float.
        val cornerRadius: Float = 20f * Resources.getSystem().displayMetrics.density + 0.5f // Convert dp to pixels
        ViewBackgroundUtils.setRoundedBackground(
            binding.g,
            radius = cornerRadius,
            topLeftRadius = 0f,
            topRightRadius = 0f,
            backgroundColorResId = com.google.android.material.R.attr.colorSurfaceVariant,
            opacity = 200,
            cornerPosition = 61
        )


        // Pages go in the order style, fill, font; dispatchTextInfo looks the first two up under
        // the tags "f0" and "f1".
        binding.j.adapter =FragmentPageAdapter(
            activity.supportFragmentManager,
            activity.lifecycle
        ).apply {
            submitList(
                listOf(
                    TextStyleFragment(),
                    TextFillFragment(),
                    TextFontFragment()
                )
            )
        }

        (binding.c).setBackgroundColor(
            ColorHelper.getColorWithAlpha(
                activity,
                com.google.android.material.R.attr.colorSurface, 150
            )
        )


        binding.i.background = ColorHelper.createGradient(
            ColorHelper.getColorWithAlpha(
                activity,
                com.google.android.material.R.attr.colorSurface, 150
            ), Color.TRANSPARENT
        )

        binding.b.background = ColorHelper.createGradient(
            Color.TRANSPARENT,
            ColorHelper.getColorWithAlpha(
                activity,
                com.google.android.material.R.attr.colorSurface, 150
            )
        )

        // The block runs once binding.a has finished layout; see even below for the case where it
        // has not been laid out yet.
        binding.a.even {
            WindowStyleUtils.launchWithLifecycle(
                activity
            ) { LayoutChangeHandler(this@TextEditorPanel, 0).onLayoutChange(binding.a, 0, 0, 0, 0, 0, 0, 0, 0) }

        }
        binding.d.setOnClickListener(this)
        binding.e.setOnClickListener(this)

        // Fragments that attach after this call get this panel as their callback in
        // onAttachFragment; any attached earlier are not wired. release removes the registration,
        // so a released panel is not handed to later fragments.
        activity.supportFragmentManager.addFragmentOnAttachListener(this)

        // attach() comes after the adapter is set because TabLayoutMediator throws if the pager
        // has no adapter when attach is called.
        TabLayoutMediator(
            binding.h,
            binding.j, PanelTabConfigurator(this, 2)
        ).attach()




        binding.f.setImageBitmap(imageBitmap)
        binding.f.layerActionListener = overlayBlockListener

    }

    /**
     * Calls onLayoutCompleted at once only for a View that is laid out with no layout pending.
     * Otherwise it registers a LayoutChangeHandler for this panel, not the lambda. A receiver that
     * is not a View falls to the else branch, where the safe call does nothing.
     */
    private fun Any.even(onLayoutCompleted: () -> Unit) {
        // Check if layout is already complete
        if ((this as? View)?.isLaidOut == true && !(this as? View)!!.isLayoutRequested) {
            onLayoutCompleted.invoke()
        } else {
            (this as? View)?.addOnLayoutChangeListener(LayoutChangeHandler(this@TextEditorPanel, 0))
        }

    }

    override fun onAttachFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment
    ) {
        // TextInputDialog and TextStyleFragment take the panel through a listener field, the fill
        // and font fragments through editorCallback; any other fragment is ignored.
        when (fragment) {
            is TextInputDialog -> fragment.listener = this
            is TextStyleFragment -> fragment.listener = this
            is TextFillFragment -> fragment.editorCallback = this
            is TextFontFragment -> fragment.editorCallback = this
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.start_icon -> hide()
            // The coroutine runs in the activity's lifecycleScope, so the LoadBitmapCoroutine2
            // work is cancelled if the activity is destroyed first.
            R.id.end_icon -> activity.lifecycleScope.launch(
                block = { LoadBitmapCoroutine2(this@TextEditorPanel).invoke() }
            )
        }
    }

    fun getTextInfo(): TextInfo {
        return binding.f.getTextInfo()
    }

    override fun onTextSaved(text: String) {
        // An empty string changes nothing; the text is replaced only when the selected item is a
        // TextOverlay, and a null or other selection is left alone.
        if (text.isNotEmpty()) {
            with(binding.f) {

                // The showRect width is read before the state changes and then passed to
                // rotateText with the new text.
                val baseWidth = showRect.width()
                val textOverlay = selectedItem as? TextOverlay
                textOverlay?.apply {
                    this.textState = this.textState.copy(text = text)
                    rotateText(baseWidth)
                    this@with.invalidate()
                }
            }

        }
    }

    fun applyShadow(textInfo: TextInfo) {
        with(binding.f) {
            val textOverlay = selectedItem as? TextOverlay
            textOverlay?.apply {

                // Only background colour and opacity are copied from textInfo; unlike applyStyle,
                // there is no updateLayout call here, just a redraw.
                this.textState = this.textState.copy(
                    backgroundColor = textInfo.backgroundColor,
                    backgroundOpacity = textInfo.backgroundOpacity
                )

                this@with.invalidate()
            }

        }
    }

    fun applyStyle(textInfo: TextInfo) {
        with(binding.f) {
            val textOverlay = selectedItem as? TextOverlay
            textOverlay?.apply {
                // textState is replaced with a copy, not edited in place, so every field not
                // listed keeps its current value.
                this.textState = this.textState.copy(
                    textColor = textInfo.textColor,
                    isBold = textInfo.isBold,
                    isItalic = textInfo.isItalic,
                    isUnderline = textInfo.isUnderline,
                    isStrikethrough = textInfo.isStrikethrough,
                    textSize = textInfo.textSize
                )
                // updateLayout runs before invalidate so that the redraw uses the state set just
                // above.
                updateLayout()
                this@with.invalidate()

            }

        }
    }

    override fun onDismissed() {
        // On dismissal, empty text items are removed before the text flag is cleared.
        binding.f.removeEmptyText()
        binding.f.setTextFlag(false)
    }


    override fun release() {
        // super.release() runs first, then the attach listener added in init is removed.
        super.release()
        activity.supportFragmentManager.removeFragmentOnAttachListener(this)

    }

    companion object {


        /**
         * Sends textInfo, which may be null and is passed on as is, to the style fragment tagged
         * "f0" and the fill fragment tagged "f1". The font fragment is not updated. A fragment
         * that is missing, of another type or not added is skipped.
         */
        @JvmStatic
        fun dispatchTextInfo(
            self: TextEditorPanel,
            textInfo: TextInfo?
        ) {
            with(self.activity) {
                val textStyleFragment =
                    supportFragmentManager.findFragmentByTag("f0") as? TextStyleFragment
                textStyleFragment?.takeIf { it.isAdded }?.applyConfig(textInfo)

                val textFillFragment =
                    supportFragmentManager.findFragmentByTag("f1") as? TextFillFragment
                textFillFragment?.takeIf { it.isAdded }?.applyStyle(textInfo)


            }


        }
    }
}
