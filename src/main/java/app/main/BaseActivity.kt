/*
 * Base screen for the app's activities. onCreate sets up edge-to-edge windowing and sets the view
 * binding's root as content. It then calls the hooks initView, setupInsets and onPostSetup in that
 * order, and registers back handling and a fragment-attach listener. attachBaseContext
 * re-localises the context from a stored language, and onDestroy clears the window's transitions.
 */
package app.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import androidx.viewbinding.ViewBinding
import app.async.MediaUtils
import app.editor.AttachListener
import app.export.TabConfigurator
import app.storage.MmkvStore
import app.storage.c
import app.editor.menu.LazyServiceFactory
import java.util.Locale

abstract class BaseActivity<VB : ViewBinding>(
    host: (LayoutInflater) -> VB,
) : AppCompatActivity() {
    /**
     * Open so subclasses can replace the inflater; BaseLockerActivity overrides it as final with
     * the same constructor value.
     */
    open val host: (LayoutInflater) -> VB = host

    var insetLeft = 0
    var insetTop = 0
    var insetRight = 0
    var insetBottom = 0

    var backCallback: OnBackPressedCallback? = null

    /**
     * Built lazily on first access, which onCreate's setContentView normally triggers; lazy keeps
     * that one instance for all later reads.
     */
    @Suppress("UNCHECKED_CAST")
    val binding: VB by lazy(LazyServiceFactory(this, 14) as () -> VB)

    open fun enableEdgeToEdge(isRoundedCorner: Boolean) {
        // requestFeature must run before any content is added, or Android throws. That is why
        // onCreate calls this before super.onCreate and setContentView.
        this.window.requestFeature(13)
        WindowInsetsControllerCompat(
            this.window,
            this.window.decorView,
        ).isAppearanceLightNavigationBars =
            true
        // SystemBarStyle.auto with both scrim colors 0 gives a transparent navigation bar scrim in
        // light and dark mode.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.auto(0, 0))
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds. onCreate always
        // passes true, so every subclass gets it unless it overrides this method.
        if (isRoundedCorner) {
            this.window.setFlags(
                android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            )
        }
    }

    abstract fun initView()

    open fun setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            TabConfigurator(this, 11),
        )
    }

    open fun onPostSetup() {}

    /** Back while the callback is enabled; screens override it, by default the screen closes. */
    open fun handleBackPressed() {
        supportFinishAfterTransition()
    }

    open fun onFragmentAttached(fragment: Fragment) {}

    /**
     * Pads the root by the full insets so content stays clear of the system bars on all four
     * sides.
     */
    open fun applyInsets(insets: Insets) {
        binding.root.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate, so the language is read straight from MMKV storage; parseLocale
        // splits it into a language and country pair.
        val language = MmkvStore.sharedPool.getOrCreate().kv?.c()
        val (language2, country) = MediaUtils.parseLocale(language)
        val locale = Locale(language2, country)
        // Both the JVM default locale and the configuration get the locale, so Locale.getDefault()
        // formatting and this context's resources agree.
        Locale.setDefault(locale)
        val config = newBase.resources
        config.configuration.setLocale(locale)
        // Only the context returned by createConfigurationContext carries the new configuration,
        // so that context is the one attached.
        super.attachBaseContext(newBase.createConfigurationContext(config.configuration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate and setContentView because of the window feature request
        // inside it.
        enableEdgeToEdge(true)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The hooks run after the content view is set, so initView can use binding views and
        // setupInsets installs its listener on the attached root.
        initView()
        setupInsets()
        onPostSetup()

        // Added disabled and enabled on the next line. As a lifecycle-aware callback it sends each
        // back press to handleBackPressed while the activity is started, and it is removed on
        // destroy.
        backCallback = onBackPressedDispatcher.addCallback(this, false) { handleBackPressed() }
        backCallback?.isEnabled = true
        supportFragmentManager.addFragmentOnAttachListener(AttachListener(this, 6))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the pending and running transitions of the decor view before the activity goes away.
        this.window?.decorView?.let { view ->
            val group = view as ViewGroup
            TransitionManager.endTransitions(group)
            group.transitionName = null
        }
        // Every enter, exit, return and reenter transition is cleared from the window,
        // shared-element ones included.
        this.window?.let { window ->
            window.exitTransition = null
            window.reenterTransition = null
            window.enterTransition = null
            window.returnTransition = null
            window.sharedElementEnterTransition = null
            window.sharedElementReturnTransition = null
            window.sharedElementExitTransition = null
            window.sharedElementReenterTransition = null
        }
    }

    override fun onResume() {
        super.onResume()
        val observer2 = binding.root.getViewTreeObserver()
        // Registered on each resume against the root's current view tree observer.
        observer2.addOnPreDrawListener(OnPreDrawInsetsListener(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }
}
