package adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.cashflow.CashflowDateModel
import `in`.dortavik.timelybills.billmanager.CalendarViewFragment
import `in`.dortavik.timelybills.billmanager.PaidBillFragment
import `in`.dortavik.timelybills.billmanager.RecurringBillFragment
import `in`.dortavik.timelybills.billmanager.UpcomingBillFragment
import `in`.dortavik.timelybills.model.FilterModel

/**
 * Pages of the bills tab: 0 upcoming, 1 paid (both within the chosen date range and filter),
 * 2 the calendar, 3 the recurring bills. overdueTab is handed to the upcoming page, which then
 * opens its overdue sheet.
 */
class BillPagerAdapter(
    fragment: Fragment,
    private val dateRange: CashflowDateModel?,
    private val filterModel: FilterModel?,
    private val overdueTab: Boolean?
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 4

    // Each page starts with its menu hidden: the pager shows the menu of the page it shows, and it
    // sets that only when the shown page changes, so a page made beside the shown one would add
    // its items to the bar.
    override fun createFragment(position: Int): Fragment = when (position) {
        1 -> PaidBillFragment.newInstance(dateRange, filterModel)
        2 -> CalendarViewFragment.newInstance(null)
        3 -> RecurringBillFragment.newInstance()
        else -> UpcomingBillFragment.newInstance(dateRange, filterModel, overdueTab)
    }.apply { setMenuVisibility(false) }
}
