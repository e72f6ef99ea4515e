package ui.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentPageAdapter(
  manager: FragmentManager,
  lifecycle: Lifecycle
) : FragmentStateAdapter(manager, lifecycle) {

  val fragments = arrayListOf<Fragment>()

  /** Tab titles, in page order, when the pages come with titles. */
  val titles = arrayListOf<String>()

  /** Pages given as (title, fragment) pairs, in tab order. */
  constructor(manager: FragmentManager, lifecycle: Lifecycle, pages: List<Pair<String, Fragment>>) : this(manager, lifecycle) {
    pages.forEach { (title, fragment) ->
      titles.add(title)
      fragments.add(fragment)
    }
  }

  override fun getItemCount(): Int = fragments.size

  override fun createFragment(i: Int): Fragment = fragments[i]

  /**
   * Replaces the whole list in place and rebinds every page. An empty list leaves the pager with
   * no pages.
   */
  fun submitList(list: List<Fragment>) {
    fragments.clear()
    fragments.addAll(list)
    notifyDataSetChanged()
  }
}
