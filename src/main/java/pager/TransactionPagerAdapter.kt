package pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import `in`.dortavik.timelybills.expensemanager.TransactionTabPageFragment

/**
 * Pages of the transaction list: one TransactionTabPageFragment per label, whose position is
 * its tab type.
 */
class TransactionPagerAdapter(fragment: Fragment, private val labels: Array<String>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = labels.size

    override fun createFragment(position: Int): Fragment = TransactionTabPageFragment.newInstance(position)
}
