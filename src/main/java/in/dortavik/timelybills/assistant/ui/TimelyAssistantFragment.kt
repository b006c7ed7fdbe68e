/*
 * Builds the assistant screen in code rather than from a layout: a tab strip stacked above a
 * swiping pager of three pages. The pager's adapter creates each page fragment on demand, and a
 * TabLayoutMediator keeps tabs and pages in step in both directions.
 */
package `in`.dortavik.timelybills.assistant.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.assistant.tabs.AlertsTabFragment
import `in`.dortavik.timelybills.assistant.tabs.AllTabFragment
import `in`.dortavik.timelybills.assistant.tabs.InsightsTabFragment

/**
 * The assistant screen of TimelyAssistantActivity: tabs All, Alerts and Insights over a pager.
 */
class TimelyAssistantFragment : Fragment() {

    companion object {
        fun newInstance(): TimelyAssistantFragment = TimelyAssistantFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val tabLayout = TabLayout(context)
        val pager = ViewPager2(context)
        pager.adapter = object : FragmentStateAdapter(this) {
            // Must equal the length of titles, since the mediator looks up titles[position] for
            // every page.
            override fun getItemCount(): Int = 3

            // Positions 0 and 1 are mapped explicitly, and any other position gets the insights
            // page.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> AllTabFragment()
                1 -> AlertsTabFragment.newInstance()
                else -> InsightsTabFragment.newInstance()
            }
        }
        val titles = intArrayOf(R.string.tab_all, R.string.label_alerts, R.string.insights)
        // attach() creates one tab per adapter item, so titles must follow the same order as
        // createFragment.
        TabLayoutMediator(tabLayout, pager) { tab, position -> tab.setText(titles[position]) }.attach()

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.addView(tabLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // A height of 0 with weight 1 gives the pager all the height left below the wrap-content
        // tabs.
        root.addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        return root
    }
}
