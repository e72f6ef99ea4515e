package guidecallback

import app.support2.MultiRoleHolder

/** Told when a guide overlay is dismissed; the owner then shows the next guide of its queue. */
class GuideListener {
    var owner: MultiRoleHolder? = null

    fun onDismissed() {
        owner?.showNextGuide()
    }
}
