/*
 * Pages a ViewPager2 with fragments from one list, which LazyProvider builds from the ids on first
 * use.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.editor.LazyProvider

class CanvasPagerAdapter(
    activity: FragmentActivity,
    ids: IntArray
) : FragmentStateAdapter(activity) {
    val fragments by lazy(LazyProvider(ids, 19) as () -> List<*>)

    override fun createFragment(position: Int): Fragment {
        // Each element must be a Fragment, or this cast fails.
        return fragments[position] as Fragment
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
