package listeners

import android.view.View
import androidx.activity.ComponentActivity

/** Click listeners of simple screens; kind 3 is a back button that goes back like the system back. */
class ClickAction(private val activity: ComponentActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 3) activity.onBackPressedDispatcher.onBackPressed()
    }
}
