/*
 * Supplies a ViewPager2 with fragment pages: position 0 builds a reports tab, position 1 builds an
 * insights tab, and any other position also builds an insights tab.
 */
package app.alerts.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import `in`.dortavik.timelybills.assistant.tabs.InsightsTabFragment
import `in`.dortavik.timelybills.assistant.tabs.ReportsTabFragment

class InsightsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    companion object

    /**
     * Fixed at two pages, one for each named position.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ReportsTabFragment.newInstance()
            1 -> InsightsTabFragment.newInstance()
            else -> InsightsTabFragment.newInstance()
        }
    }
}
