/*
 * Shows the signed-in user's alerts newest first, grouped under day headers, and loads older ones
 * in pages of 15 as the list is scrolled down. onViewCreated binds the views, reads the current
 * user and attaches a layout manager and scroll listener, then loads the newest page. The scroll
 * listener calls loadMoreItems, which fetches the page just before loadOffset. allAlerts holds the
 * loaded models oldest first, and each change rebuilds the row list from it and hands that list to
 * the adapter. Tapping an alert opens a detail sheet whose secondary action removes the alert from
 * the list, and the menu can delete all alerts through AlertManager.
 */
package `in`.dortavik.timelybills.assistant.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.alerts.AlertManager
import app.alerts.UserDao
import app.alerts.ui.AlertAdapter
import app.log.LogUtil
import app.util.AnalyticsLogger
import app.util.DateUtils
import app.util.UserSession
import app.util2.ProgressDialogHelper
import viewmodel.AssistantViewModel
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.alert.AlertActivity
import `in`.dortavik.timelybills.assistant.AssistantListItem
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.home.bottomdialogs.AlertDetailBottomDialog
import `in`.dortavik.timelybills.model.AlertModel
import `in`.dortavik.timelybills.model.UserModel
import java.util.Date
import kotlin.math.max

/**
 * The fragment is the adapter's click listener, so a tapped row reaches onAlertClicked.
 */
class AlertsTabFragment : AbstractFragmentV4(), AlertAdapter.OnAlertClickListener {

    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var progressView: View? = null

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Total count from AlertManager, used to derive the first offset; removeAlert decrements it.
     */
    private var alertCount = 0
    /**
     * Index of the oldest loaded alert in AlertManager's paged order; each older page is read
     * below it until it reaches 0.
     */
    private var loadOffset = 0L
    /**
     * Blocks a second page request while one is being fetched.
     */
    private var isLoadingMore = false
    /**
     * Stays true while loadOffset is above 0, which means older alerts are still unloaded.
     */
    private var hasMoreData = true

    /**
     * Rows shown by the adapter: each date header is followed by that day's alerts. The list is
     * replaced on every rebuild.
     */
    private var alerts: MutableList<AssistantListItem> = mutableListOf()
    /**
     * Every loaded alert, oldest first, so older pages are prepended in offset order.
     */
    private var allAlerts: MutableList<AlertModel> = mutableListOf()
    /**
     * Created only in loadInitialData once a page has loaded, so code that can run with no data
     * must check isInitialized.
     */
    private lateinit var assistantAdapter: AlertAdapter

    private var currentUser: UserModel? = null
    private var currentUserId: String? = null

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(AlertsTabFragment::class.java)

        @JvmStatic
        fun newInstance() = AlertsTabFragment()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's options menu callbacks are not called.
        setHasOptionsMenu(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.menu_alert_list, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.activity_alerts, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.logScreenView(
            requireActivity(),
            "Alerts_Tab_Android",
            AlertsTabFragment::class.java.name
        )

        recyclerView = view.findViewById(R.id.recyclerView)
        emptyView = view.findViewById(R.id.emptyView)
        progressView = view.findViewById(R.id.progressView)

        // The user must be known before rows are built, and the layout manager must exist before
        // the load scrolls the list.
        loadCurrentUser()
        setupRecyclerView()
        loadInitialData()
    }

    override fun onAlertClicked(alertModel: AlertModel) {
        showAlertDetail(alertModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the destroyed views; the null-safe calls elsewhere then do nothing.
        recyclerView = null
        emptyView = null
        progressView = null
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val deleteMenuItem = menu.findItem(R.id.action_delete_all)
        if (deleteMenuItem != null) {
            // Delete all shows only while rows exist; updateEmptyState invalidates the menu so
            // this check runs again.
            deleteMenuItem.isVisible = alerts.isNotEmpty()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                (activity as? AlertActivity)?.goBack()
                return false
            }
            R.id.action_delete_all -> {
                showDeleteAllDialog()
                return false
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun loadCurrentUser() {
        // With no signed-in id, currentUser stays null and no alert counts as the user's own.
        currentUserId = UserSession.getSignedInUserId2()
        currentUser = currentUserId?.let { userIdValue ->
            UserDao.getInstance().getUser(userIdValue)
        }
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.apply {
            layoutManager = this@AlertsTabFragment.layoutManager
            setHasFixedSize(false)
            addOnScrollListener(createScrollListener())
        }
    }

    private fun loadInitialData() {
        try {
            showProgress()
            alertCount = AlertManager.getInstance().myAlertCount
            LogUtil.info(logger, "loadInitialData()...totalAlertCount: $alertCount")

            if (alertCount == 0) {
                hideProgress()
                showEmptyView()
                return
            }

            val initialLoadSize = 15
            // Takes the last 15 positions: 40 alerts give offset 25, which covers positions 25 to
            // 39. With 10 alerts the offset clamps to 0.
            loadOffset = max(0L, (alertCount - initialLoadSize).toLong())

            val newAlerts =
                AlertManager.getInstance().getMyAlertListPaged(initialLoadSize, loadOffset)

            if (newAlerts.isNullOrEmpty()) {
                hideProgress()
                showEmptyView()
                return
            }

            // Kept oldest first to match offset order; buildListItems reorders the rows for
            // display.
            val sortedAlerts = newAlerts.sortedBy { it.createTime ?: 0L }
            allAlerts = sortedAlerts.toMutableList()
            alerts = buildListItems(allAlerts).toMutableList()

            // An offset of 0 means the first page already reached the start, so no older page
            // exists.
            hasMoreData = loadOffset > 0

            assistantAdapter = AlertAdapter(
                context = requireContext(),
                items = alerts,
                clickListener = this
            )
            recyclerView?.adapter = assistantAdapter

            // Row 0 is the newest day's header, so the list opens on the newest alerts.
            recyclerView?.scrollToPosition(0)

            hideProgress()
            updateEmptyState()

        } catch (e: Exception) {
            // On any failure the empty view is shown rather than a partial list.
            LogUtil.error(logger, "loadInitialData()...exception occurred", e)
            hideProgress()
            showEmptyView()
        }
    }

    private fun createScrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)

            try {
                // requireParentFragment throws when there is no parent fragment. The empty catch
                // ignores that, so the paging check below still runs.
                val parentFragment = requireParentFragment()
                val sharedViewModel = ViewModelProvider(parentFragment)
                    .get(AssistantViewModel::class.java)

                when {
                    // Reports the scroll direction to the parent's shared view model; a dy of 0
                    // reports nothing.
                    dy > 0 -> sharedViewModel.onScrollDown()
                    dy < 0 -> sharedViewModel.onScrollUp()
                }
            } catch (_: Exception) {
            }

            // Older alerts sit below the newest-first list, so paging starts only while scrolling
            // down (dy > 0) with one of the last four rows visible. The isLoadingMore and
            // hasMoreData checks stop repeat requests during a fling.
            if (dy > 0 &&
                !isLoadingMore &&
                hasMoreData &&
                layoutManager.findLastVisibleItemPosition() >= alerts.size - 4
            ) {
                loadMoreItems()
            }
        }
    }

    private fun loadMoreItems() {
        // Repeats the listener's flag checks so the method also stops early on its own.
        if (isLoadingMore || !hasMoreData) return

        isLoadingMore = true

        showProgress()

        try {
            val chunkSize = 15
            // Steps back one chunk. From offset 25 this gives offset 10 with limit 15, then offset
            // 0 with limit 10, after which hasMoreData becomes false.
            val newOffset = max(0L, (loadOffset - chunkSize))
            val newLimit = (loadOffset - newOffset).toInt()

            // The limit is zero or less only when loadOffset is not above 0. The early returns
            // inside try still pass through the finally block.
            if (newLimit <= 0) {
                hasMoreData = false
                isLoadingMore = false
                hideProgress()
                return
            }

            LogUtil.info(
                logger,
                "loadMoreItems()...loading offset=$newOffset, limit=$newLimit"
            )

            val moreAlerts =
                AlertManager.getInstance().getMyAlertListPaged(newLimit, newOffset)

            if (moreAlerts.isNullOrEmpty()) {
                hasMoreData = false
                isLoadingMore = false
                hideProgress()
                return
            }

            val sortedMoreAlerts = moreAlerts.sortedBy { it.createTime ?: 0L }
            // The top visible row's position and pixel offset are read before the rows change, so
            // they can be restored afterwards.
            val firstVisiblePos =
                layoutManager.findFirstVisibleItemPosition()

            val offsetTop =
                if (firstVisiblePos >= 0) {
                    layoutManager.findViewByPosition(firstVisiblePos)?.top
                        ?: 0
                } else {
                    0
                }

            // Older alerts are prepended so allAlerts keeps the same range as the offsets. The rows
            // are rebuilt from it, so the older alerts come below the newer ones and a day keeps
            // one header.
            allAlerts.addAll(0, sortedMoreAlerts)
            alerts = buildListItems(allAlerts).toMutableList()

            assistantAdapter.updateItems(alerts)

            // The rows are added below the anchor, so it keeps its position. With offsetTop the
            // visible content does not jump.
            layoutManager.scrollToPositionWithOffset(
                firstVisiblePos,
                offsetTop
            )

            // The offset moves only after a successful load, so after an exception the next scroll
            // requests the same page again.
            loadOffset = newOffset
            hasMoreData = newOffset > 0

            LogUtil.info(
                logger,
                "loadMoreItems()...loaded ${sortedMoreAlerts.size} more alerts, hasMoreData=$hasMoreData"
            )

        } catch (e: Exception) {
            LogUtil.error(logger, "loadMoreItems()...exception occurred", e)
        } finally {
            // Runs on every path, including the early returns, so a later scroll can load again.
            isLoadingMore = false
            hideProgress()
        }
    }

    private fun buildListItems(
        alerts: List<AlertModel>
    ): List<AssistantListItem> {
        if (alerts.isEmpty()) {
            return emptyList()
        }

        val result = mutableListOf<AssistantListItem>()

        // Only untyped alerts and TYPE_ALERT alerts become rows; other types stay in allAlerts but
        // are not shown.
        val sortedAlerts = alerts
            .filter { alert ->
                alert.type == null ||
                    alert.type == AlertModel.TYPE_ALERT
            }
            .sortedByDescending { it.createTime ?: 0L }

        // groupBy keeps first-seen order, so day groups follow the newest-first sort. Alerts
        // without a createTime use epoch 0 and share one group.
        val groupedAlerts = sortedAlerts.groupBy { alert ->
            DateUtils.formatRelativeDayFull(Date(alert.createTime ?: 0L))
        }

        groupedAlerts.forEach { (dateHeader, alertsForDate) ->
            result.add(
                AssistantListItem.DateHeaderItem(dateHeader)
            )

            alertsForDate.forEach { alert ->
                result.add(alert.toListItem())
            }
        }

        return result
    }

    private fun AlertModel.toListItem(): AssistantListItem {
        // Own alerts carry the cached current user, and other alerts carry their creator's user.
        return if (isCurrentUserAlert(this)) {
            AssistantListItem.OwnAlertItem(
                alert = this,
                user = currentUser
            )
        } else {
            // The creator is looked up once per alert on every rebuild. A null or empty
            // createdUserId gives a null user.
            val otherUser =
                createdUserId
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { userId ->
                        UserDao.getInstance().getUser(userId)
                    }

            AssistantListItem.OtherAlertItem(
                alert = this,
                user = otherUser
            )
        }
    }

    private fun isCurrentUserAlert(alert: AlertModel?): Boolean {
        val userId = currentUserId

        // Both ids must be non-empty, and they are compared ignoring case.
        return !userId.isNullOrEmpty() &&
            !alert?.createdUserId.isNullOrEmpty() &&
            userId.equals(
                alert?.createdUserId,
                ignoreCase = true
            )
    }

    private fun showAlertDetail(alertModel: AlertModel) {
        AlertDetailBottomDialog.newInstance(alertModel)
            .apply {
                setListener(object : AlertDetailBottomDialog.AlertActionListener {
                    // The primary action does nothing in this list.
                    override fun onPrimaryAction() {
                    }

                    override fun onSecondaryAction() {
                        // The secondary action removes the alert from the rows shown here.
                        removeAlert(alertModel)
                    }
                })
            }
            .show(parentFragmentManager, "AlertDetailBottomDialog")
    }

    private fun removeAlert(deletedAlert: AlertModel) {
        // Matches on alertId, so every loaded entry with that id is dropped; this method makes no
        // AlertManager call.
        allAlerts.removeAll { it.isSameAlert(deletedAlert) }
        alertCount--

        alerts = buildListItems(allAlerts).toMutableList()
        // The whole row list is rebuilt, so a day left with no alerts loses its header.
        assistantAdapter.updateItems(alerts)
        updateEmptyState()
    }

    private fun AlertModel.isSameAlert(other: AlertModel): Boolean {
        return alertId == other.alertId
    }

    private fun showDeleteAllDialog() {
        try {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.alert_title)
                .setMessage(R.string.delete_all)
                .setPositiveButton(R.string.text_ok) { dialog, _ ->
                    dialog.dismiss()
                    // Deletion runs inside the click handler, between showing and dismissing the
                    // progress dialog.
                    ProgressDialogHelper.show(requireActivity(), null)
                    deleteAllAlerts()
                    ProgressDialogHelper.dismiss()
                }
                .setNegativeButton(R.string.text_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .show()
        } catch (e: Exception) {
            LogUtil.error(logger, "showDeleteAllAlertDialog()...exception", e)
        }
    }

    private fun deleteAllAlerts() {
        try {
            // Uses AlertManager's full list, not only the loaded pages, with the same type filter
            // as buildListItems.
            val allAlertItems = AlertManager.getInstance().myAlertList
                ?.filter { alert ->
                    alert.type == null || alert.type == AlertModel.TYPE_ALERT
                }
                .orEmpty()

            // Each alert is deleted by its alertId, one call per alert.
            allAlertItems.forEach { alertItem ->
                AlertManager.getInstance().deleteAlert(alertItem.alertId)
            }

            (activity as? AlertActivity)?.alertsChanged = true

            // Local state is reset to match an empty list: no offset is left and no more pages are
            // requested.
            allAlerts.clear()
            alerts.clear()
            alertCount = 0
            loadOffset = 0
            hasMoreData = false

            // The adapter does not exist if the first load found no alerts.
            if (::assistantAdapter.isInitialized) {
                assistantAdapter.updateItems(alerts)
            }
            updateEmptyState()

        } catch (e: Exception) {
            LogUtil.error(logger, "deleteAllAlert()...exception", e)
        }
    }

    private fun updateEmptyState() {
        if (alerts.isEmpty()) {
            showEmptyView()
        } else {
            showRecyclerView()
        }

        // Makes onPrepareOptionsMenu run again so the delete-all item follows the row count.
        activity?.invalidateOptionsMenu()
    }

    private fun showProgress() {
        progressView?.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressView?.visibility = View.GONE
    }

    /**
     * The empty view and the list are never visible together.
     */
    private fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    private fun showRecyclerView() {
        emptyView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }
}
