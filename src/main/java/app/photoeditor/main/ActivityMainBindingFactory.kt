/*
 * Inflates the main activity layout with no parent and binds ten required child views, plus the
 * root, into an ActivityMainBinding. The class is itself a function from LayoutInflater to
 * binding, and the shared INFLATER instance can be passed wherever such a function is expected.
 * The lookups run in a fixed nested order, and bindId always holds the ID of the lookup in
 * progress. The first view that cannot be found therefore ends the chain, and its resource name
 * goes into the thrown exception.
 */
package app.photoeditor.main

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.search.SearchBar
import com.google.android.material.search.SearchView
import com.brivinor.photoeditor.R
import app.binding.ActivityMainBinding

class ActivityMainBindingFactory : (LayoutInflater) -> ActivityMainBinding {

    companion object {
        /**
         * A single stateless instance that callers share; the class keeps no fields, so reuse
         * across inflations is fine.
         */
        val INFLATER: (LayoutInflater) -> ActivityMainBinding = ActivityMainBindingFactory()
    }

    override fun invoke(p1: LayoutInflater): ActivityMainBinding {
        // With a null parent and attachToRoot false, the inflated root is returned unattached, and
        // the caller places it, typically with setContentView.
        val rootView = p1.inflate(R.layout.activity_main, null, false)
        // bindId is updated just before each lookup, so when the chain falls through it names the
        // view that failed. For example, if the toolbar lookup returns null, bindId still holds
        // the toolbar's ID.
        var bindId = 2131361936
        val bottomAppBar = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131361936)
        if (bottomAppBar != null) {
            bindId = 2131362100
            val appBarContainer = ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, 2131362100)
            if (appBarContainer != null) {
                bindId = 2131362106
                val layoutCompat = ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, 2131362106)
                if (layoutCompat != null) {
                    bindId = 2131362110
                    val topAppBar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, 2131362110)
                    if (topAppBar != null) {
                        bindId = 2131362461
                        val bottomBar = ViewBindings.findChildViewById<BottomNavigationView>(rootView, 2131362461)
                        if (bottomBar != null) {
                            bindId = 2131362636
                            val subKeepContainer = ViewBindings.findChildViewById<SearchBar>(rootView, 2131362636)
                            if (subKeepContainer != null) {
                                bindId = 2131362637
                                val searchBarContainer =
                                    ViewBindings.findChildViewById<LinearLayoutCompat>(rootView, 2131362637)
                                if (searchBarContainer != null) {
                                    bindId = 2131362642
                                    val frameLayout = ViewBindings.findChildViewById<FrameLayout>(rootView, 2131362642)
                                    if (frameLayout != null) {
                                        bindId = 2131362646
                                        val searchView = ViewBindings.findChildViewById<SearchView>(rootView, 2131362646)
                                        if (searchView != null) {
                                            bindId = 2131362851
                                            val viewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, 2131362851)
                                            if (viewPager != null) {
                                                // The root must be a CoordinatorLayout; any other
                                                // root type throws ClassCastException here rather
                                                // than the NullPointerException below.
                                                return ActivityMainBinding(
                                                    rootView as CoordinatorLayout,
                                                    bottomAppBar,
                                                    appBarContainer,
                                                    layoutCompat,
                                                    topAppBar,
                                                    bottomBar,
                                                    subKeepContainer,
                                                    searchBarContainer,
                                                    frameLayout,
                                                    searchView,
                                                    viewPager
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. getResourceName turns the failed ID into its
        // full package, type and entry name for the message, and throws
        // Resources.NotFoundException if the ID is unknown.
        val rName = rootView.resources.getResourceName(bindId)
        throw NullPointerException("Missing required view with ID: " + rName)
    }
}
