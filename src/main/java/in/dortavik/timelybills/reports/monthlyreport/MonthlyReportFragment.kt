/*
 * The entry screen for monthly reports, with a button that loads the recent report list and a
 * sample row that opens a sample report link in a browser. The load button first passes through
 * SubscriptionUtils.checkProAccess and, only when that returns true, fetches report info through
 * MonthlyReportAsyncHandler, showing a progress dialog until either callback hides it. A reply
 * with code 0 replaces the activity's R.id.content with MonthlyReportListFragment on the back
 * stack; other replies and errors appear as snack messages. Click handlers are bound in
 * onCreateView on the rootView field inherited from AbstractFragmentV4.
 */
package `in`.dortavik.timelybills.reports.monthlyreport

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import `in`.dortavik.timelybills.R
import app.log.LogUtil
import app.util.SubscriptionUtils
import app.util.UserSession
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.MonthlyReportAsyncHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.reports.monthlyreport.model.MonthlyReportInfoWrapper

class MonthlyReportFragment : AbstractFragmentV4() {
    private val logger = LoggerFactory.getLogger(MonthlyReportFragment::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...start ")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.info(logger, "onCreateView()...start ")

        // The inflated view is stored in the inherited rootView field and returned. The null-safe
        // calls below skip binding when rootView or a looked-up view is null.
        rootView = inflater.inflate(R.layout.fragment_monthly_report, container, false)
        rootView?.let {
            val loadReportBtn = it.findViewById<Button>(R.id.loadMonthlyReportBtn)
            loadReportBtn?.setOnClickListener { view ->
                onLoadReportClick(view)
            }
        }
        rootView?.let {
            val incomeInfoLayout = it.findViewById<LinearLayout>(R.id.layout_monthlyReport_sample)
            incomeInfoLayout?.setOnClickListener { view ->
                onSampleReportClick(view)
            }
        }

        return rootView
    }

    /**
     * The link comes from a string resource, and a blank value such as "  " opens nothing. Any
     * Throwable, including the case where no app can handle ACTION_VIEW, is logged and not
     * rethrown.
     */
    private fun browseSampleReport() {
        LogUtil.info(logger, "browseSampleReportDownloadLink()...start ")
        try {
            val url = TimelyBillsApplication.getInstance().getString(R.string.link_data_download_sample_report)
            // trim with it <= ' ' removes spaces and control characters at both ends before the
            // emptiness check.
            if (!url.trim { it <= ' ' }.isEmpty()) {
                val webpageIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(webpageIntent)
            }
        } catch (e: Throwable) {
            LogUtil.error(logger, "browseSampleReportDownloadLink()...unknown exception:", e)
        }

    }

    /**
     * Follows the same flow as the activity's fetch, but results appear as snack messages instead
     * of dialogs. It does nothing without a signed-in user id.
     */
    private fun loadLast6MonthsReportInfo3() {
        LogUtil.info(logger, "loadLast6MonthsReportInfo()...start ")
        try {
            val userId = UserSession.getSignedInUserId2()
            if (userId != null) {
                showProgressDialog(resources.getString(R.string.title_please_wait))
                MonthlyReportAsyncHandler.getInstance().fetchReportInfoAsync(object : TaskResult<MonthlyReportInfoWrapper?> {
                    override fun onSuccess(reportInfoList: MonthlyReportInfoWrapper?) {
                        // Only code 0 counts as success; a null wrapper or any other code shows
                        // the server error message.
                        if (reportInfoList != null && reportInfoList.code == 0) {
                            showReportList(reportInfoList)
                        } else {
                            showSnackMessage(resources.getString(R.string.msg_error_onserver))
                            LogUtil.info(
                                logger,
                                "loadLast6MonthsReportInfo()...Not get desired output!!"
                            )
                        }
                        // Called after both branches, so the progress dialog always closes on a
                        // reply.
                        hideProgressDialog()

                    }

                    // Errors are logged, the progress dialog is closed and the service error
                    // message is shown.
                    override fun onError(e: ApiException) {
                        LogUtil.error(
                            logger,
                            "loadLast6MonthsReportInfo()...exception ",
                            e
                        )
                        hideProgressDialog()
                        showSnackMessage(resources.getString(R.string.error_msg_service_error_long))
                    }
                })
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "loadLast6MonthsReportInfo()...exception ", ex)
        }

    }

    private fun onLoadReportClick(view :View) {
        try {
            // The fetch starts only when checkProAccess returns true for the host activity.
            // requireActivity throws when the fragment is detached, and the catch below logs that.
            if (SubscriptionUtils.checkProAccess(requireActivity(), true)) {
                loadLast6MonthsReportInfo3()

            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "onCreateView()...exception ", ex)
        }
    }

    private fun onSampleReportClick(view: View) {
        browseSampleReport()
    }

    private fun showReportList(monthlyReportInfoWrapper: MonthlyReportInfoWrapper) {
        LogUtil.info(logger, "startMonthlyReportList()...start ")
        try {
            // Uses the activity's fragment manager, so the list replaces this fragment itself in
            // R.id.content, and back returns to it.
            requireActivity().supportFragmentManager.beginTransaction().replace(
                R.id.content,
                MonthlyReportListFragment.newInstance(monthlyReportInfoWrapper),
                "Monthly Report List"
            ).addToBackStack(
                MonthlyReportListFragment::class.java.name
            ).commit()
        } catch (e: Exception) {
            LogUtil.error(logger, "startMonthlyReportList()...exception ", e)
        }
    }

    companion object {
        /**
         * Returns a plain instance with no arguments bundle, since the fragment reads none.
         */
        fun create(): MonthlyReportFragment {
            return MonthlyReportFragment()
        }
    }
}
