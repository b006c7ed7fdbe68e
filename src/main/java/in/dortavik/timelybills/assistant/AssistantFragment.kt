/*
 * Shows the signed-in user's alerts as a chat-like list, with older alerts above and newer ones
 * below, grouped under date headers. When the view is created it reads the current user, sets up
 * the RecyclerView with a scroll listener, and loads the last 15 alerts by working out an offset
 * from the total count. Scrolling up near the top pages backwards in steps of 15 by lowering
 * loadOffset, prepends the results to alerts, and keeps the visible row in place. alerts is the
 * source list; displayItems is rebuilt from it by buildListItems after every load or removal.
 */
package `in`.dortavik.timelybills.assistant

import app.alerts.ui.AlertAdapter
import app.alerts.AlertManager
import app.alerts.UserDao
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerPageBinding
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.util.DateUtils
import app.util.UserSession
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.home.bottomdialogs.AlertDetailBottomDialog
import `in`.dortavik.timelybills.model.AlertModel
import `in`.dortavik.timelybills.model.UserModel
import java.util.Date

/**
 * Assistant Fragment with reverse list support and dynamic older data loading.
 * Shows alerts with newest at bottom, and loads older data when user scrolls up.
 */
class AssistantFragment : AbstractFragmentV4(), AlertAdapter.OnAlertClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: RecyclerPageBinding? = null

    private var currentUserId: String? = null
    private var user: UserModel? = null
    private var displayItems: MutableList<AssistantListItem> = mutableListOf()
    private lateinit var assistantAdapter: AlertAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private var alerts: MutableList<AlertModel> = mutableListOf()
    /**
     * Position in the paged query where the oldest loaded alert starts; the next older page is
     * fetched below it. Zero means the start has been reached.
     */
    private var loadOffset: Long = 0
    /**
     * Filled from AlertManager at the initial load, where it decides the first offset.
     */
    private var totalAlertCount: Int = 0
    /**
     * Blocks a second page request while one is in progress, because scroll callbacks arrive
     * repeatedly.
     */
    private var isLoadingMore = false
    private var hasMoreData = true


    /**
     * Throws if used outside the view's lifetime. The loading helpers read _binding directly
     * instead.
     */
    private val binding get() = _binding!!

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(AssistantFragment::class.java)

        fun create(): AssistantFragment {
            return AssistantFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...start")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogUtil.info(logger, "onCreateView()...start")
        _binding = RecyclerPageBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: toListItem uses currentUserId and user, and the RecyclerView and
        // layoutManager must exist before loadInitialData sets the adapter.
        loadCurrentUser()
        setupRecyclerView()
        loadInitialData()
    }

    private fun loadCurrentUser() {
        currentUserId = UserSession.getSignedInUserId2()
        user = currentUserId?.let { UserDao.getInstance().getUser(it) }
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.apply {
            layoutManager = this@AssistantFragment.layoutManager
            setHasFixedSize(false)
            addOnScrollListener(createScrollListener())
        }
    }

    /**
     * Loads initial 15 items (from end of list) and scrolls to latest
     */
    private fun loadInitialData() {
        try {
            showLoading()

            // Get total count first
            totalAlertCount = AlertManager.getInstance().getMyAlertCount()
            LogUtil.info(logger, "loadInitialData()...totalAlertCount: $totalAlertCount")

            if (totalAlertCount == 0) {
                hideLoading()
                showEmptyState()
                return
            }

            // Calculate offset to get last 15 items
            val initialLoadSize = 15
            // With 40 alerts this requests 15 from offset 25. With 10 alerts the offset is clamped
            // to 0 and the request returns all 10.
            loadOffset = maxOf(0, (totalAlertCount - initialLoadSize).toLong())

            // Load 15 latest alerts
            val latestAlerts = AlertManager.getInstance().getMyAlertListPaged(
                initialLoadSize,
                loadOffset
            )

            if (latestAlerts.isNullOrEmpty()) {
                hideLoading()
                showEmptyState()
                return
            }

            // Sort ascending so newest is at the bottom
            alerts = latestAlerts.sortedWith { a, b ->
                compareValues(a.createTime ?: 0L, b.createTime ?: 0L)
            }.toMutableList()

            // Build display items
            displayItems = buildListItems(alerts).toMutableList()

            // An offset of 0 means the first page already reached the start, so there are no older
            // alerts to page in.
            hasMoreData = loadOffset > 0

            // Initialize adapter
            assistantAdapter = AlertAdapter(requireContext(), displayItems, this)
            binding.recyclerView.adapter = assistantAdapter

            // Scroll to bottom immediately after data is loaded
            binding.recyclerView.scrollToPosition(assistantAdapter.itemCount - 1)
            hideLoading()

            updateEmptyState()

        } catch (e: Exception) {
            LogUtil.error(logger, "loadInitialData()...exception occurred", e)
            hideLoading()
            showEmptyState()
        }
    }

    /**
     * Scroll listener to detect when user scrolls towards top and load more data
     */
    private fun createScrollListener() = object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Check if user is scrolling up and near the top
            if (dy < 0 && !isLoadingMore && hasMoreData) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Load more when user is within 3 items from the top
                if (firstVisibleItemPosition <= 3) {
                    loadMoreItems3()
                }
            }
        }
    }

    /**
     * Loads up to 15 more older items when user scrolls near the top
     * Preserves scroll position to avoid jumping
     */
    private fun loadMoreItems3() {
        // The guard is repeated so that a direct call cannot start an overlapping or pointless
        // load.
        if (isLoadingMore || !hasMoreData) return

        isLoadingMore = true
        showLoading()

        try {
            val nextBatchSize = 15
            // With loadOffset 25 this gives newOffset 10 and limit 15. With loadOffset 7 it gives
            // 0 and 7, so no row is fetched twice.
            val newOffset = maxOf(0, loadOffset - nextBatchSize)
            val actualLimit = (loadOffset - newOffset).toInt()

            // actualLimit is 0 only when loadOffset is already 0.
            if (actualLimit > 0) {
                LogUtil.info(logger, "loadMoreItems()...loading offset=$newOffset, limit=$actualLimit")

                val moreAlerts = AlertManager.getInstance().getMyAlertListPaged(
                    actualLimit,
                    newOffset
                )

                if (!moreAlerts.isNullOrEmpty()) {
                    // Sort ascending
                    val sortedMoreAlerts = moreAlerts.sortedWith { a, b ->
                        compareValues(a.createTime ?: 0L, b.createTime ?: 0L)
                    }

                    // Remember the first visible item and its offset so the list keeps its place
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    // Saves the pixel top of the first visible row so the same row can be restored
                    // after the rebuild.
                    val topOffset = if (firstVisibleItemPosition >= 0) {
                        layoutManager.findViewByPosition(firstVisibleItemPosition)?.top ?: 0
                    } else {
                        0
                    }

                    val previousItemCount = displayItems.size
                    // The older page is prepended and the whole list regrouped. A date shared
                    // across the page boundary therefore ends up under one header.
                    alerts.addAll(0, sortedMoreAlerts)
                    displayItems = buildListItems(alerts).toMutableList()
                    assistantAdapter.updateItems(displayItems)

                    // Shifts the saved position by the number of rows added. For example, if row 2
                    // was first and the list grew from 20 to 37 rows, it scrolls to row 19 at the
                    // same pixel offset.
                    layoutManager.scrollToPositionWithOffset(firstVisibleItemPosition + displayItems.size - previousItemCount, topOffset)
                    loadOffset = newOffset
                    hasMoreData = newOffset > 0

                    LogUtil.info(logger, "loadMoreItems()...loaded ${displayItems.size - previousItemCount} more items, hasMoreData=$hasMoreData")

                } else {
                    // An empty page is taken as the start of the data.
                    hasMoreData = false
                    isLoadingMore = false
                    hideLoading()
                }
            } else {
                hasMoreData = false
                isLoadingMore = false
                hideLoading()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "loadMoreItems()...exception occurred", e)
        } finally {
            // Runs on every path, including exceptions. After an exception hasMoreData is
            // unchanged, so a later scroll tries again.
            isLoadingMore = false
            hideLoading()
        }
    }

    private fun buildListItems(alerts: List<AlertModel>): List<AssistantListItem> {
        if (alerts.isEmpty()) return emptyList()

        val result = mutableListOf<AssistantListItem>()

        // groupBy keeps keys and members in first-seen order, so ascending input gives headers
        // oldest first. Alerts whose formatted date is the same share one header.
        val groupedByDate = alerts.groupBy { alert ->
            formatDateHeader(alert.createTime)
        }

        groupedByDate.forEach { (dateString, alertsOnDate) ->
            result.add(AssistantListItem.DateHeaderItem(dateString))

            alertsOnDate.forEach { alertModel ->
                result.add(alertModel.toListItem())
            }
        }

        return result
    }

    override fun onAlertClicked(alertModel: AlertModel) {
        showAlertDetail(alertModel)
    }

    /**
     * Shows alert detail dialog
     */
    private fun showAlertDetail(alert: AlertModel) {
        // Shown through childFragmentManager, so the dialog belongs to this fragment.
        AlertDetailBottomDialog.newInstance(alert).apply {
            setListener(object : AlertDetailBottomDialog.AlertActionListener {
                override fun onPrimaryAction() {
                    // Handle primary action if needed
                }

                override fun onSecondaryAction() {
                    // Handle delete/dismiss action
                    removeAlert(alert)
                }
            })
        }.show(childFragmentManager, "AlertDetailBottomDialog")
    }

    /**
     * Removes alert from list
     */
    private fun removeAlert(deletedAlert: AlertModel) {
        // Matches by alertId and changes only the in-memory list, then rebuilds the headers.
        alerts.removeAll { it.isSameAlert(deletedAlert) }
        totalAlertCount--

        displayItems = buildListItems(alerts).toMutableList()
        assistantAdapter.updateItems(displayItems)

        updateEmptyState()
    }

    private fun AlertModel.toListItem(): AssistantListItem =
        when {
            // Own alerts reuse the user loaded once. Other alerts look up their sender through
            // UserDao each time the list is rebuilt, and a missing or empty createdUserId gives a
            // null user.
            isCurrentUserAlert() -> AssistantListItem.OwnAlertItem(this, user)
            else -> {
                val senderUser = createdUserId?.ifEmpty { null }
                    ?.let { UserDao.getInstance().getUser(it) }
                AssistantListItem.OtherAlertItem(this, senderUser)
            }

        }

    private fun AlertModel.isCurrentUserAlert(): Boolean {
        val userId = currentUserId
        // Both IDs must be non-empty, and they are compared without regard to case.
        return userId?.isNotEmpty() == true &&
                !createdUserId.isNullOrEmpty() &&
                userId.equals(createdUserId, ignoreCase = true)
    }


    private fun AlertModel.isSameAlert(other: AlertModel): Boolean =
        this.alertId == other.alertId


    private fun formatDateHeader(timestamp: Long?): String {
        // A missing timestamp falls back to the current time, so such alerts are grouped under
        // today's header.
        val date = timestamp
            ?.let { Date(it) }
            ?: Date()

        return DateUtils.formatDateSmart(date)
    }

    // ==================== UI State Management ====================

    private fun showLoading() {
        // Goes through _binding, so a call after the view is destroyed does nothing.
        _binding?.progressBar?.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        _binding?.progressBar?.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding.contentLayout.visibility = View.VISIBLE
        // The empty state shows the please-wait label rather than a no-data message.
        binding.titleText.text = getString(R.string.label_pleaseWait)
    }

    private fun hideEmptyState() {
        binding.contentLayout.visibility = View.GONE
    }

    private fun updateEmptyState() {
        if (displayItems.isEmpty()) {
            showEmptyState()
        } else {
            hideEmptyState()
        }
    }
}
