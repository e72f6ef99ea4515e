package app.editor

import app.editor.menu.StickerMenuController
import com.brivinor.photoeditor.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Names the tabs of the editor panels' pagers; kind picks the panel. 2: text panel (style, color,
 * font). 3: watermark panel (settings, style: colour, tiling and its sliders; font). 8: sticker sheet (the category's icon, described by its name).
 */
class PanelTabConfigurator(
    private val target: Any,
    private val kind: Int,
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            2 -> tab.setText(intArrayOf(R.string.text_tab_style, R.string.text_menu_style, R.string.text_menu_font)[position])
            3 -> tab.setText(intArrayOf(R.string.caption_settings, R.string.text_tab_style, R.string.text_menu_font)[position])
            else -> (target as StickerMenuController).pagerAdapter.value.items[position].let { tab.setIcon(it.categoryRes).setContentDescription(it.categoryName) }
        }
    }
}
