package app.compat2

/**
 * Multi-purpose delegate; the behaviour of several callbacks depends on [kind]. Here it marks who
 * waits for the result of an app-update check (UpdateAvailabilityHandler switches on the kind:
 * 16 MainActivity, 22 SettingsActivity).
 */
class CompositeDelegate {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    // Secondary constructor to initialize target
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }
}
