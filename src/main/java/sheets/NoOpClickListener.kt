package sheets

import android.view.View

/**
 * Takes a click and does nothing with it, so the click does not reach the views below.
 */
class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
