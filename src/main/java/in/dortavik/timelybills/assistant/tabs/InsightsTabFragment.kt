/*
 * Shows locally stored insight alerts grouped under day headers, plus a card that opens or
 * requests the monthly financial report for the previous month. On view creation it binds views,
 * fixes the target month, loads the newest page of up to 20 alerts from AlertManager, then walks
 * back through older pages as the user scrolls down. It may also pull new insights from the
 * server, store them through AlertManager and reload the list, with a shimmer placeholder shown in
 * place of the report card meanwhile. Requesting a report opens a sync dialog and starts a server
 * request. When that dialog finishes, or an insights event arrives while the dialog flag is set,
 * the month's report is fetched, stored and shown in a dialog. The paging fields and the flags
 * loadingMore, syncDialogShown and fetchingMonthlyInsights are shared by these paths and stop
 * loads or fetches from overlapping.
 */
package `in`.dortavik.timelybills.assistant.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alerts.ui.AlertAdapter
import app.alerts.AlertManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.constants.EventConstants
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.assistant.AssistantListItem
import `in`.dortavik.timelybills.assistant.ui.AiInsightsDialog
import `in`.dortavik.timelybills.asynchandler.AiInsightsTask
import `in`.dortavik.timelybills.asynchandler.MonthlyReportAsyncHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.insights.AIInsightsSyncDialog
import `in`.dortavik.timelybills.model.AlertModel
import `in`.dortavik.timelybills.network.retrofit.model.AIInsightResponse
import `in`.dortavik.timelybills.network.retrofit.model.InsightModel
import `in`.dortavik.timelybills.reports.monthlyreport.model.MonthlyReportModel
import java.util.Date
import kotlin.math.max
import app.log.LogUtil
import org.slf4j.LoggerFactory
import app.util.AlertUtils
import app.util.AnalyticsLogger
import app.util.DateUtils
import app.util.IconUtils
import app.util.MessageEvent
import app.util.SubscriptionUtils
import app.util.UserSession
import viewmodel.AssistantViewModel

/**
 * InsightsTabFragment
 *
 * Shows AI-powered financial insights with:
 *  - Monthly Report card
 *  - Grouped list of insight cards by date
 *  - Load-more on scroll
 */
class InsightsTabFragment : AbstractFragmentV4(), AlertAdapter.OnAlertClickListener {

    /**
     * Holds the class logger and a factory that creates the fragment with no arguments.
     */
    companion object {
        private val logger = LoggerFactory.getLogger(InsightsTabFragment::class.java)

        fun newInstance(): InsightsTabFragment {
            return InsightsTabFragment()
        }
    }

    // ─── Views ────────────────────────────────────────────────────────────
    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var loadingView: View? = null
    private var monthlyReportCard: View? = null
    private var monthlyReportText: TextView? = null
    private var retryText: TextView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null

    // ─── State ────────────────────────────────────────────────────────────
    private lateinit var adapter: AlertAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Position in AlertManager's full alert list of the oldest alert read so far; paging moves it
     * down toward 0 in steps of at most 20.
     */
    private var pageOffset = 0L
    /**
     * Alert count read once per loadInitialData; it only sets the starting offset, so alerts
     * inserted later are not seen until the next reload.
     */
    private var totalAlertCount = 0
    /**
     * True while loadMoreInsights runs, so scroll events and the initial fill loop cannot start a
     * second page read.
     */
    private var loadingMore = false
    /**
     * False once pageOffset reaches 0, meaning no older alerts remain to read.
     */
    private var hasMoreData = true
    /**
     * Every insight alert loaded so far, across all pages; the grouped list is always rebuilt from
     * this.
     */
    private var allInsights: MutableList<AlertModel> = ArrayList()
    /**
     * Header and card rows handed to the adapter, rebuilt from allInsights after each load.
     */
    private var groupedItems: List<AssistantListItem> = ArrayList()
    /**
     * Set while a report sync dialog is open or was cancelled; it blocks a second
     * generateMonthlyReport and lets one later insights event trigger the report fetch.
     */
    private var syncDialogShown = false
    /**
     * Guards fetchMonthlyReportInsights so the dialog callback and the EventBus event cannot both
     * fetch at once; every path of the request clears it.
     */
    private var fetchingMonthlyInsights = false
    /**
     * Compact numeric form of selectedDate, used as the key when looking up the stored monthly
     * report.
     */
    private var selectedDateLong: Long = 0L
    private var selectedDate: Date = Date()

    // ─── Lifecycle ────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_assistant_insights_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.logScreenView(requireActivity(), "Insights_Tab_Android",
            InsightsTabFragment::class.java.name)

        // Bind views
        recyclerView = view.findViewById(R.id.recyclerView)
        emptyView = view.findViewById(R.id.emptyView)
        loadingView = view.findViewById(R.id.loadingView)
        monthlyReportCard = view.findViewById(R.id.monthlyReportCard)
        monthlyReportText = view.findViewById(R.id.monthlyReportText)
        retryText = view.findViewById(R.id.retryText)
        shimmerLayout = view.findViewById(R.id.shimmer_view_container)

        // Initialize dates
        selectedDate = DateUtils.startOfMonth(DateUtils.previousMonth(Date()))
        // selectedDate is the start of the month before today, so the card and report always
        // concern the last complete month.
        selectedDateLong = DateUtils.toCompactLong(selectedDate)

        // Setup recycler
        setupRecyclerView()

        // Load insights
        loadInitialData()

        // Check monthly report availability
        checkAndShowMonthlyReportCard()

        // Monthly report click listener
        monthlyReportCard?.setOnClickListener {
            showMonthlyReportOrRequest()
        }
        retryText?.setOnClickListener {
            showMonthlyReportOrRequest()
        }

        // Pro user upgrade button
        val btnUpgradePro = view.findViewById<Button>(R.id.btnUpgradePro)
        // The upgrade button is optional in the layout; for non-pro users a tap shows the
        // pro-needed dialog.
        if (btnUpgradePro != null) {
            if (SubscriptionUtils.isProUser()) {
                btnUpgradePro.visibility = View.GONE
            } else {
                btnUpgradePro.visibility = View.VISIBLE
                btnUpgradePro.setOnClickListener {
                    IconUtils.showProNeededDialog(requireActivity())
                }
            }
        }

        // Start sync insights from server
        startSyncInsightReport()
    }

    /**
     * Views are nulled so later async callbacks, which use only null-safe view access here, do
     * nothing once the view is gone; the shimmer is stopped before its reference is dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView = null
        emptyView = null
        loadingView = null
        monthlyReportCard = null
        monthlyReportText = null
        retryText = null
        shimmerLayout?.stopShimmer()
        shimmerLayout = null
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart/onStop, so insight events are received only while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * An insights event is acted on only while syncDialogShown is set; the flag is cleared first
     * so a repeated event fetches the report just once.
     */
    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        when (event.type) {
            EventConstants.DATA_TYPE_INSIGHTS -> {
                if (syncDialogShown) {
                    syncDialogShown = false
                    fetchMonthlyReportInsights()
                }
            }
        }
    }

    // ─── RecyclerView Setup ───────────────────────────────────────────────

    private fun setupRecyclerView() {
        // The layout manager is kept in a field because the scroll listener reads its last visible
        // position and item count.
        layoutManager = LinearLayoutManager(requireContext())
        recyclerView?.let {
            it.layoutManager = layoutManager
            it.setHasFixedSize(false)
            it.addOnScrollListener(createScrollListener())
        }
    }

    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            /**
             * Runs on every scroll step: it shows or hides the parent's bottom bar by direction
             * and, on downward scrolls near the end, reads the next older page.
             */
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)

                // Hide / show bottom bar based on scroll direction
                try {
                    // requireParentFragment throws when the fragment has no parent; any such
                    // failure is ignored and only the bar toggle is skipped.
                    val vm = ViewModelProvider(requireParentFragment())
                        .get(AssistantViewModel::class.java)
                    if (dy > 0) vm.hideBottomBar() else if (dy < 0) vm.showBottomBar()
                } catch (_: Exception) {}

                // Only downward scrolls can load more, and only when no page read is running and
                // older alerts remain.
                if (dy > 0 && !loadingMore && hasMoreData) {
                    val visibleItemCount = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = layoutManager.itemCount
                    // Loads when the last visible row is within 4 of the end; with 30 rows,
                    // reaching position 26 triggers a load.
                    if (visibleItemCount >= totalItemCount - 4) {
                        loadMoreInsights()
                    }
                }
            }
        }
    }

    // ─── Data Loading ─────────────────────────────────────────────────────

    private fun loadInitialData() {
        // Reset and reload of the whole list; it is also called after a server sync, so it
        // replaces the adapter and all paging state each time.
        try {
            showLoadingIndicator()
            totalAlertCount = AlertManager.getInstance().myAlertCount
            LogUtil.info(logger, "loadInitialData()...totalAlertCount: $totalAlertCount")

            // With no alerts at all the empty view is shown and the adapter is never created.
            if (totalAlertCount == 0) {
                hideLoadingIndicator()
                showEmptyState()
                return
            }

            // Start from the last page of 20 alerts
            pageOffset = max(0L, (totalAlertCount - 20).toLong())

            // Reads the newest slice of at most 20 alerts and keeps only insight-type ones, so a
            // page can yield fewer than 20 rows or none.
            val currentList: List<AlertModel> = AlertManager.getInstance()
                .getMyAlertListPaged(20, pageOffset)
                ?.filter { it.type == AlertModel.TYPE_INSIGHTS }
                ?: emptyList()

            // Sorted newest first by createTime; with 45 alerts the offset is 25 and positions 25
            // to 44 are read here.
            allInsights = currentList.sortedWith(ReverseTimeComparator()).toMutableList()
            groupedItems = buildGroupedItems(allInsights).toMutableList()
            // With 15 alerts the offset is already 0, so no older page exists.
            hasMoreData = pageOffset > 0

            adapter = AlertAdapter(requireContext(), groupedItems, this)
            recyclerView?.adapter = adapter
            // Position 0 holds the newest day's header, so the list opens at the latest insight.
            recyclerView?.scrollToPosition(0)

            // Older pages are read until an insight is found, since an empty list offers no scroll.
            while (groupedItems.isEmpty() && hasMoreData) {
                // If loadMoreInsights made no progress, for example it threw before moving the
                // offset, hasMoreData stays true and the loop would repeat forever; the unchanged
                // offset ends it.
                val offsetBefore = pageOffset
                loadMoreInsights()
                if (pageOffset == offsetBefore) break
            }

            // The empty or list view is chosen only after the fill loop, so an empty first page
            // that older pages fill still shows the list.
            hideLoadingIndicator()
            updateListState()
        } catch (e: Exception) {
            LogUtil.error(logger, "loadInitialData()...exception", e)
            hideLoadingIndicator()
            showEmptyState()
        }
    }

    private fun loadMoreInsights() {
        // Guard for both callers: the scroll listener and the initial fill loop.
        if (loadingMore || !hasMoreData) return
        loadingMore = true
        showLoadingIndicator()
        try {
            // Steps back 20 positions without going below 0; continuing 45 alerts, offsets go 25
            // to 5, then 5 to 0.
            val nextOffset = max(0L, pageOffset - 20)
            // The last step may be shorter: from offset 5 the page is 5 alerts long, not 20.
            val pageSize = (pageOffset - nextOffset).toInt()
            // Zero means the start of the list was already reached; the return still runs the
            // finally block, clearing loadingMore and the indicator.
            if (pageSize <= 0) {
                hasMoreData = false
                return
            }

            LogUtil.info(logger, "loadMoreInsights()...offset=$nextOffset, limit=$pageSize")

            // Older alerts are filtered to insights like the first page, so a whole page may add
            // nothing.
            val loaded = AlertManager.getInstance()
                .getMyAlertListPaged(pageSize, nextOffset)
                ?.filter { it.type == AlertModel.TYPE_INSIGHTS }
                ?: emptyList()

            // New rows are added to allInsights and the whole grouped list is rebuilt, because
            // older alerts may join existing day groups or add new ones at the end.
            if (loaded.isNotEmpty()) {
                val sorted = loaded.sortedWith(CreateTimeComparator())
                allInsights.addAll(sorted)
                groupedItems = buildGroupedItems(allInsights).toMutableList()
                adapter.updateItems(groupedItems)
                pageOffset = nextOffset
                hasMoreData = nextOffset > 0
                LogUtil.info(logger, "loadMoreInsights()...appended ${sorted.size} items, hasMoreData=$hasMoreData")
            } else {
                // An all-filtered page still moves the offset back, so the next read continues
                // further back instead of rereading the same page.
                pageOffset = nextOffset
                hasMoreData = nextOffset > 0
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "loadMoreInsights()...exception", e)
        } finally {
            // Always cleared, even after an exception, so later scrolls can load again.
            loadingMore = false
            hideLoadingIndicator()
        }
    }

    // ─── Sync from Server ─────────────────────────────────────────────────

    private fun startSyncInsightReport() {
        // The last sync time is stored as a date string in preferences; the resource default is
        // used before any sync has been saved.
        val currentTime = System.currentTimeMillis()
        val pref = TimelyBillsApplication.getPreferences()
        val defaultTime = TimelyBillsApplication.getInstance().resources.getString(R.string.insight_default_last_sync_time)
        val lastSyncTime = pref?.getString("insightsLastSyncTime", defaultTime)
        val lastSyncDate = DateUtils.parseIsoDate(lastSyncTime)
        val lastSyncMillis = lastSyncDate.getTime()

        // Sync only when the last sync is older than the minimum interval
        if (lastSyncMillis > 0 && (currentTime - lastSyncMillis) > DateUtils.MIN_SYNC_INTERVAL_MILLIS) {
            // The shimmer replaces the report card while the request runs; hideShimmerLoading
            // brings the card back on every outcome.
            showShimmerLoading()
            try {
                val aiInsightsTask = AiInsightsTask()
                // Requests all insights newer than the last sync date; the null argument means no
                // report type filter is passed, unlike the report fetch.
                aiInsightsTask.loadInsightsReports(lastSyncDate, null, object : TaskResult<AIInsightResponse?> {
                    override fun onSuccess(response: AIInsightResponse?) {
                        // With a null response or insight list nothing is stored or reloaded and
                        // the sync time is left unchanged, so the next open will try again.
                        response?.data?.insightsList?.let { list ->
                            try {
                                for (item in list) {
                                    val alert: AlertModel? = AlertUtils.toAlertModel(item)
                                    AlertManager.getInstance().insertAlert(alert)
                                }
                                // The list is rebuilt from scratch after storing, so new insights
                                // appear in their day groups.
                                loadInitialData()
                            } catch (ex: Exception) {
                                LogUtil.error(logger, "startSyncInsightReport()...error caching insights", ex)
                            }
                            // The server's sync time is saved with commit, which writes
                            // synchronously, so the next open compares against it.
                            response.data?.lastSyncTime?.let {
                                pref?.edit()?.putString(
                                    "insightsLastSyncTime", it
                                )?.commit()
                            }
                        }
                        // Runs whether or not the response held insights, so the placeholder
                        // always ends after a reply.
                        hideShimmerLoading()
                    }

                    override fun onError(apiException: ApiException) {
                        hideShimmerLoading()
                    }
                })
            } catch (ex: Exception) {
                LogUtil.error(logger, "startSyncInsightReport()...unknown exception", ex)
                hideShimmerLoading()
            }
        }
    }

    // ─── UI State Management ──────────────────────────────────────────────

    private fun showLoadingIndicator() {
        loadingView?.visibility = View.VISIBLE
    }

    private fun hideLoadingIndicator() {
        loadingView?.visibility = View.GONE
    }

    /**
     * The report card is hidden, not just covered, while the placeholder animates.
     */
    private fun showShimmerLoading() {
        monthlyReportCard?.visibility = View.GONE
        shimmerLayout?.let {
            it.visibility = View.VISIBLE
            it.startShimmer()
        }
    }

    private fun hideShimmerLoading() {
        shimmerLayout?.let {
            it.stopShimmer()
            it.visibility = View.GONE
        }
        // Re-checking the card after sync lets a report that arrived with the sync hide it.
        checkAndShowMonthlyReportCard()
    }

    private fun showEmptyState() {
        emptyView?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    private fun showRecyclerView() {
        emptyView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }

    /**
     * Chooses the empty view or the list based on whether any grouped rows exist.
     */
    private fun updateListState() {
        if (groupedItems.isEmpty()) {
            showEmptyState()
        } else {
            showRecyclerView()
        }
    }

    // ─── Grouped Items ────────────────────────────────────────────────────

    private fun buildGroupedItems(insights: List<AlertModel>): List<AssistantListItem> {
        // Produces the flat adapter list: one date header row followed by that day's cards, for
        // each day, newest day first.
        if (insights.isEmpty()) return emptyList()

        val grouped = mutableListOf<AssistantListItem>()
        // Sorting first fixes the order of both the groups and the cards inside each group,
        // whatever order allInsights holds.
        val sorted = insights.sortedWith(NewestFirstComparator())

        // A LinkedHashMap keeps groups in first-seen order, so the newest day comes first.
        val groupedByDate: MutableMap<String, MutableList<AlertModel>> = LinkedHashMap()

        for (alert in sorted) {
            // A missing createTime counts as 0, so such alerts sort last and group under the label
            // for that instant.
            val time = alert.createTime ?: 0L
            val dateKey = DateUtils.formatRelativeDayFull(Date(time))
            groupedByDate.getOrPut(dateKey) { ArrayList() }.add(alert)
        }

        // Alerts at 10:00 and 09:00 on one day and 18:00 on the day before give Header, card,
        // card, Header, card.
        for ((dateKey, alerts) in groupedByDate) {
            grouped.add(AssistantListItem.DateHeaderItem(dateKey))
            for (alert in alerts) {
                grouped.add(AssistantListItem.ChartAlertItem(alert))
            }
        }

        return grouped
    }

    // ─── Monthly Report ───────────────────────────────────────────────────

    private fun checkAndShowMonthlyReportCard() {
        try {
            // A stored report for the selected month is looked up by its compact date and the
            // "report_insights" key.
            val hasReport = AlertManager.getInstance()
                .getInsightForDate(selectedDateLong, "report_insights") != null

            // The card offers a new report only to pro users without a stored report for that
            // month; any lookup error also hides it.
            if (hasReport || !SubscriptionUtils.isProUser()) {
                monthlyReportCard?.visibility = View.GONE
            } else {
                monthlyReportText?.text = getString(
                    R.string.your_monthly_financial_report,
                    DateUtils.formatMonthSmart(selectedDate)
                )
                monthlyReportCard?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "checkAndShowMonthlyReportCard()...exception", e)
            monthlyReportCard?.visibility = View.GONE
        }
    }

    /**
     * Opens the stored report if one exists and parses; otherwise pro users start generation and
     * others see the pro-needed dialog.
     */
    private fun showMonthlyReportOrRequest() {
        try {
            val alertModel = AlertManager.getInstance()
                .getInsightForDate(selectedDateLong, "report_insights")

            if (alertModel?.getHtmlMessage() != null) {
                // A stored message that fails to parse yields null here, so the code falls through
                // to generation instead of showing a dialog.
                val insightModel = runCatching {
                    Gson().fromJson(alertModel.getHtmlMessage(), InsightModel::class.java)
                }.getOrNull()
                if (insightModel != null) {
                    AiInsightsDialog.newInstance(
                        insightModel.title,
                        arrayListOf(insightModel)
                    ).show(parentFragmentManager, "monthlyReportDialog")
                    return
                }
            }

            if (SubscriptionUtils.isProUser()) {
                generateMonthlyReport()
            } else {
                IconUtils.showProNeededDialog(activity)
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "showMonthlyReportOrRequest()...exception", e)
        }
    }

    /**
     * Shows the sync dialog, then asks the server to build the report for the month before now;
     * the report itself is fetched later by fetchMonthlyReportInsights.
     */
    private fun generateMonthlyReport() {
        // Returns while a dialog is already open or was cancelled and no insights event has yet
        // cleared the flag.
        if (syncDialogShown) {
            return
        }
        syncDialogShown = true

        val callback = object : AIInsightsSyncDialog.SyncCallback {
            override fun onSyncFinished() {
                syncDialogShown = false
                fetchMonthlyReportInsights()
            }

            override fun onSyncDismissed(cancelled: Boolean) {
                // A cancelled dialog leaves the flag set, so a later insights event still triggers
                // the fetch and a new request stays blocked until then.
                if (!cancelled) {
                    syncDialogShown = false
                }
            }
        }

        val syncDialog = AIInsightsSyncDialog(callback)
        syncDialog.show(parentFragmentManager, "monthlyReportSyncDialog")

        val currentDate = DateUtils.now()
        val previousMonth = DateUtils.previousMonth(currentDate)
        val startOfMonth = DateUtils.startOfMonth(previousMonth)

        // Report type depends on whether the family group view is active
        val reportType = if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2())
            2
        else
            1

        // Month and year of the previous month; reportType is 2 when the user is in a group and
        // not in the view checked by isFamilyViewTypeMine2, otherwise 1.
        val monthlyReportRequest = MonthlyReportModel(
            DateUtils.getMonthOfYear(startOfMonth).toInt(),
            DateUtils.getYear(startOfMonth).toInt(),
            reportType = reportType, generateInsights = true, forceRegenerate = false
        )

        MonthlyReportAsyncHandler.getInstance().countMonthlyReportsAsync(monthlyReportRequest,
            object : TaskResult<Int> {
                override fun onSuccess(resultCode: Int) {
                    // The reply may arrive after the fragment is detached; resources and dialogs
                    // are used only while it is still added.
                    if (!isAdded) return
                    // 0 means no transactions for the month, 420 means a pro subscription is
                    // needed, and every other code is shown as a generic error.
                    if (resultCode == 0) {
                        showShortMessage(resources.getString(R.string.monthly_report_no_transactions))
                    } else if (resultCode == 420) {
                        // Pro subscription needed
                        IconUtils.showProNeededDialog(requireActivity())
                    } else {
                        showSnackMessage(resources.getString(R.string.someThingWentWrong))
                        LogUtil.info(logger, "generateMonthlyReport()...resultCode: $resultCode")
                    }
                    hideProgressDialog()
                }

                override fun onError(apiException: ApiException) {
                    LogUtil.error(logger, "generateMonthlyReport()...exception", apiException)
                    hideProgressDialog()
                }
            })
    }

    private fun fetchMonthlyReportInsights() {
        if (fetchingMonthlyInsights) return
        fetchingMonthlyInsights = true

        // Fetches report insights for selectedDate, stores them and opens a dialog with the ones
        // for that month.
        val aiInsightsTask = AiInsightsTask()
        aiInsightsTask.loadInsightsReports(selectedDate, "report",
            object : TaskResult<AIInsightResponse?> {
                override fun onSuccess(response: AIInsightResponse?) {
                    try {
                        val insights = ArrayList<InsightModel>()
                        val apiList = response?.data?.insightsList
                        // The return inside try still runs the finally block, so the in-flight
                        // flag is cleared even for an empty reply.
                        if (apiList.isNullOrEmpty()) return

                        for (item in apiList) {
                            val alert = AlertUtils.toAlertModel(item)
                            if (alert != null) {
                                AlertManager.getInstance().insertAlert(alert)
                            }
                            // Every converted alert is stored, but only those whose date matches
                            // the selected month are shown.
                            if (alert != null && alert.dateLong == DateUtils.toCompactLong(selectedDate)) {
                                insights.add(item)
                            }
                        }

                        // After storing, the lookup finds the new report, so the card hides
                        // itself.
                        checkAndShowMonthlyReportCard()

                        // The dialog takes its title from the first matching insight and lists all
                        // of them.
                        if (insights.isNotEmpty()) {
                            AiInsightsDialog.newInstance(insights[0].title, insights)
                                .show(parentFragmentManager, "monthlyReportDialog")
                        }
                    } catch (e: Exception) {
                        LogUtil.error(logger, "fetchMonthlyReportInsights()...onSuccess exception", e)
                    } finally {
                        fetchingMonthlyInsights = false
                    }
                }

                override fun onError(apiException: ApiException) {
                    LogUtil.error(logger, "fetchMonthlyReportInsights()...failed", apiException)
                    // Cleared on failure too, so a later request can fetch again.
                    fetchingMonthlyInsights = false
                }
            })
    }

    // ─── OnAlertClickListener ─────────────────────────────────────────────

    override fun onAlertClicked(alertModel: AlertModel) {
        // Insight cards keep their content as JSON in the HTML message; it is parsed into one
        // InsightModel and shown with the alert's title.
        if (alertModel.getHtmlMessage() != null) {
            // Parsing here is not wrapped, so a malformed message throws out of the click handler.
            val insightModel = Gson().fromJson(alertModel.getHtmlMessage(), InsightModel::class.java)
            if (insightModel != null) {
                AiInsightsDialog.newInstance(
                    alertModel.title,
                    arrayListOf(insightModel)
                ).show(parentFragmentManager, "aiInsightsDialog")
            }
        }
    }

    // ─── Comparators ──────────────────────────────────────────────────────

    class NewestFirstComparator : Comparator<Any?> {
        /**
         * Orders alerts by createTime, newest first, with null times as 0; times 100 and 200 sort
         * as 200 then 100. Non-AlertModel items make the cast throw.
         */
        override fun compare(lhs: Any?, rhs: Any?): Int {
            val rhsAlert = rhs as AlertModel
            val lhsAlert = lhs as AlertModel
            return compareValues(rhsAlert.createTime ?: 0L, lhsAlert.createTime ?: 0L)
        }
    }

    /**
     * Same ordering as NewestFirstComparator: descending createTime, nulls treated as 0.
     */
    class ReverseTimeComparator : Comparator<Any?> {
        override fun compare(lhs: Any?, rhs: Any?): Int {
            val rhsAlert = rhs as AlertModel
            val lhsAlert = lhs as AlertModel
            return compareValues(rhsAlert.createTime ?: 0L, lhsAlert.createTime ?: 0L)
        }
    }

    /**
     * Also sorts by descending createTime with nulls as 0, matching the other two comparators.
     */
    class CreateTimeComparator : Comparator<Any?> {
        override fun compare(lhs: Any?, rhs: Any?): Int {
            val rhsAlert = rhs as AlertModel
            val lhsAlert = lhs as AlertModel
            return compareValues(rhsAlert.createTime ?: 0L, lhsAlert.createTime ?: 0L)
        }
    }
}
