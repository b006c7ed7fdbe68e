package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import `in`.dortavik.timelybills.expensemanager.TransactionTabPageFragment

/**
 * Pages of the transaction list: one TransactionTabPageFragment per chip, of the tab type that
 * pageTypes holds at the chip's position.
 */
class TransactionPagerAdapter(fragment: Fragment, private val pageTypes: IntArray) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = pageTypes.size

    override fun createFragment(position: Int): Fragment = TransactionTabPageFragment.newInstance(pageTypes[position])
}
