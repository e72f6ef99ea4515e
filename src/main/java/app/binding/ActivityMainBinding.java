package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

/**
 * Binds activity_main (the main screen). Built by ActivityMainBindingFactory in its constructor
 * order.
 */
public final class ActivityMainBinding implements androidx.viewbinding.ViewBinding {
    public final CoordinatorLayout rootLayout;

    /** The bottom menu of the current tab, shown in selection mode. */
    public final RecyclerView bottomMenuList;

    /** The search bar's container (search_bar_container): the top bar, which fades out in selection mode (MainActivity.toggleBars) and hides on scroll. */
    public final LinearLayoutCompat appBarLayout;

    /** Bottom bar that slides in with selection mode. */
    public final LinearLayoutCompat selectionBottomBar;

    /** Title with the selection count, the select item and the leave-selection icon. */
    public final MaterialToolbar topAppBar;

    public final BottomNavigationView bottomNavigation;

    /** Opens the search view; carries the more and camera items. */
    public final SearchBar searchBar;

    /** The count toolbar's container (app_bar_container): starts above the screen and slides in with selection mode. */
    public final LinearLayoutCompat selectionTopBar;

    /** The search view's panel container. */
    public final FrameLayout searchPanel;

    public final SearchView searchView;

    public final ViewPager2 viewPager;

    public ActivityMainBinding(CoordinatorLayout rootLayout, RecyclerView bottomMenuList, LinearLayoutCompat selectionTopBar, LinearLayoutCompat selectionBottomBar, MaterialToolbar topAppBar, BottomNavigationView bottomNavigation, SearchBar searchBar, LinearLayoutCompat appBarLayout, FrameLayout searchPanel, SearchView searchView, ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.bottomMenuList = bottomMenuList;
        this.appBarLayout = appBarLayout;
        this.selectionBottomBar = selectionBottomBar;
        this.topAppBar = topAppBar;
        this.bottomNavigation = bottomNavigation;
        this.searchBar = searchBar;
        this.selectionTopBar = selectionTopBar;
        this.searchPanel = searchPanel;
        this.searchView = searchView;
        this.viewPager = viewPager;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootLayout;
    }
}
