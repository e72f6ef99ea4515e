/*
 * Handles both ColorPanelSheet buttons by action code. Code 0 hides the panel. Any other code
 * opens HexColorDialogFragment, passing the hex button text minus its first character under the
 * key "hex_color_string".
 */
package app.editor.menu

import android.os.Bundle
import android.view.View
import app.editor.save.HexColorDialogFragment

class PanelClickListener(
    val panel: ColorPanelSheet,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                panel.hide()
            }
            
            else -> {
                panel.run {
                    // 提取 Hex 值（去除 # 号）
                    val hex = binding.hexButton.text.toString().trim()
                    // With empty text nothing is shown, so substring(1) is never called on an
                    // empty string.
                    if (hex.isNotEmpty()) {
                        val cleanHex = hex.substring(1)
                        HexColorDialogFragment().apply {
                            arguments = Bundle().apply {
                                putString("hex_color_string", cleanHex)
                            }
                        }.show(activity.supportFragmentManager, "")
                    }
                }
            }
        }
    }
}
