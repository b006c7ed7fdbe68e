/*
 * Shows the signed-in user's alerts as one list grouped under day headers. onViewCreated reads the
 * signed-in user id and that user's record, then builds the RecyclerView with an AlertAdapter that
 * is given the shared items list. It then loads once: loadData fetches a page of alerts into
 * alerts, sorted oldest first, and populateItems turns them into header and alert rows and
 * switches between the list and the empty view. setupRecyclerView must run before loadData,
 * because populateItems calls the lateinit adapter. Tapping an alert opens a detail bottom sheet.
 */
package `in`.dortavik.timelybills.assistant.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.AlertManager
import app.alerts.UserDao
import app.alerts.ui.AlertAdapter
import app.log.LogUtil
import app.util.DateUtils
import app.util.UserSession
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.assistant.AssistantListItem
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.home.bottomdialogs.AlertDetailBottomDialog
import `in`.dortavik.timelybills.model.AlertModel
import `in`.dortavik.timelybills.model.UserModel
import java.util.ArrayList
import java.util.Comparator
import java.util.Date

class AllTabFragment : AbstractFragmentV4(), AlertAdapter.OnAlertClickListener {
    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var loadingView: View? = null
    private lateinit var adapter: AlertAdapter
    private lateinit var layoutManager: LinearLayoutManager

    private var loggedInUserId: String? = null
    /**
     * Passed to the adapter when it is built, then cleared and refilled by populateItems and
     * handed to updateItems again.
     */
    private val items: MutableList<AssistantListItem> = ArrayList<AssistantListItem>()

    private val alerts: MutableList<AlertModel> = ArrayList<AlertModel>()
    private var currentUser: UserModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_insights_all, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById<RecyclerView?>(R.id.recycler_view_all)
        emptyView = view.findViewById<View?>(R.id.empty_view)
        loadingView = view.findViewById<View?>(R.id.loading_view)

        // Read once per view creation; currentUser stays null when there is no signed-in id.
        loggedInUserId = UserSession.getSignedInUserId2()
        currentUser = if (loggedInUserId != null) UserDao.getInstance().getUser(loggedInUserId) else null

        setupRecyclerView()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The views are released here, so every later view access in loadData and populateItems
        // goes through null-safe calls.
        recyclerView = null
        emptyView = null
        loadingView = null
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(requireContext())
        adapter = AlertAdapter(requireContext(), items, this, true)
        recyclerView?.apply {
            layoutManager = this@AllTabFragment.layoutManager
            adapter = this@AllTabFragment.adapter
        }
    }

    private fun loadData() {
        loadingView?.visibility = View.VISIBLE
        try {
            // Only this single call with arguments 20 and 0L is made; no later pages are requested
            // by this fragment.
            val list: List<AlertModel>? = AlertManager.getInstance().getMyAlertListPaged(20, 0L)

            // A null or empty result therefore ends with no alerts, which makes populateItems show
            // the empty view.
            alerts.clear()

            if (!list.isNullOrEmpty()) {
                val sorted = list.sortedWith(AlertTimeComparator())
                alerts.addAll(sorted)
            }

            populateItems()
        } catch (e: Exception) {
            LogUtil.error(
                logger,
                "loadData()...exception",
                e
            )
        } finally {
            loadingView?.visibility = View.GONE
        }
    }

    private fun populateItems() {
        items.clear()

        // Returns before updateItems, so the adapter is not notified in the empty case.
        if (alerts.isEmpty()) {
            emptyView?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
            return
        }

        emptyView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE

        // Alerts grouped by day label; each group gets a header row before its alerts
        val grouped = alerts.groupBy {
            val createTime = it.createTime
            val time: Long = createTime ?: 0
            DateUtils.formatRelativeDayFull(Date(time))
        }

        for ((dateLabel, itemsForDate) in grouped) {
            items.add(AssistantListItem.DateHeaderItem(dateLabel))
            for (alert in itemsForDate) {
                // Insight alerts become chart rows whatever their creator.
                val isInsight = (alert.type != null && alert.type == AlertModel.TYPE_INSIGHTS)
                if (isInsight) {
                    items.add(AssistantListItem.ChartAlertItem(alert))
                } else {
                    val isOwn =
                        !loggedInUserId.isNullOrEmpty() && loggedInUserId.equals(alert.createdUserId, ignoreCase = true)
                    if (isOwn) {
                        items.add(AssistantListItem.OwnAlertItem(alert, currentUser))
                    } else {
                        val userId = alert.createdUserId
                        // The user is looked up once per alert, and only when createdUserId is
                        // non-empty; otherwise the row gets a null user.
                        val user =
                            (if (userId?.length ?: 0 > 0) UserDao.getInstance().getUser(userId) else null)
                        items.add(AssistantListItem.OtherAlertItem(alert, user))
                    }
                }
            }
        }

        adapter.updateItems(items)
        // The last row holds the newest alert; for example, 3 alerts over 2 days give 5 rows, so
        // the list scrolls to position 4.
        recyclerView?.scrollToPosition(adapter.itemCount - 1)
    }

    override fun onAlertClicked(alertModel: AlertModel) {
        AlertDetailBottomDialog.newInstance(alertModel)
            .show(
                getChildFragmentManager(),
                "AlertDetailBottomDialog"
            )
    }

    /**
     * Orders alerts by creation time, oldest first; a missing time counts as 0.
     */
    class AlertTimeComparator : Comparator<Any> {
        /**
         * Every element compared must be an AlertModel or the cast throws; equal times return 0,
         * and sortedWith is stable, so equal times keep their fetched order.
         */
        override fun compare(o1: Any, o2: Any): Int {
            val time1 = (o1 as AlertModel).createTime ?: 0L
            val time2 = (o2 as AlertModel).createTime ?: 0L
            return compareValues(time1, time2)
        }
    }

    companion object{
        private val logger: Logger = LoggerFactory.getLogger(AllTabFragment::class.java)

    }
}
