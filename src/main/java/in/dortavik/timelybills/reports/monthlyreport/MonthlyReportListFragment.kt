/*
 * Lists monthly reports in a RecyclerView and, when a row's generate or share action is tapped,
 * opens an options bottom sheet and then asks MonthlyReportAsyncHandler to produce that month's
 * report. The list comes in through newInstance as a serialized wrapper, is read back in onCreate
 * and is handed to MonthlyReportAdapter in onCreateView with this fragment as the row listener. A
 * row tap stores the row position and the share flag before the sheet opens, and the sheet's
 * callback adds mode and printable and starts generation. Each outcome ends in a dialog or
 * snackbar and the progress dialog is hidden.
 */
package `in`.dortavik.timelybills.reports.monthlyreport

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.log.LogUtil
import app.util.IconUtils
import app.util.UserSession
import org.slf4j.LoggerFactory
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.asynchandler.MonthlyReportAsyncHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.reports.monthlyreport.model.MonthlyReportInfo
import `in`.dortavik.timelybills.reports.monthlyreport.model.MonthlyReportInfoWrapper
import `in`.dortavik.timelybills.reports.monthlyreport.model.MonthlyReportModel
import app.report.MonthlyReportAdapter
import callback.ReportOptionListener
import app.report.ReportItemListener

class MonthlyReportListFragment : AbstractFragmentV4(), ReportOptionListener,
  ReportItemListener {

  private val logger = LoggerFactory.getLogger(MonthlyReportListFragment::class.java)

  private lateinit var recyclerView: RecyclerView

  private lateinit var reportAdapter: MonthlyReportAdapter
  /**
   * Starts empty, so the adapter gets an empty list when the arguments are missing or cannot be
   * read.
   */
  private var reportInfoList: List<MonthlyReportInfo> = emptyList()
  private var reportInfoWrapper: MonthlyReportInfoWrapper? = null

  /**
   * Stays null until a row is tapped; while null, a bottom sheet choice generates nothing.
   */
  private var selectedPosition: Int? = null
  private var reportModel: MonthlyReportModel? = null
  /**
   * Default mode used until the bottom sheet supplies one, and passed into MonthlyReportModel.
   */
  private var reportMode: Int = 1
  private var shareAction: Boolean = false
  private var printable: Boolean = false

  companion object {
    fun newInstance(monthlyReportInfoWrapper: MonthlyReportInfoWrapper): MonthlyReportListFragment {
      val fragment = MonthlyReportListFragment()
      val args = Bundle()
      // Kept in the fragment arguments under "report_info", which onCreate reads back with the
      // same key.
      args.putSerializable("report_info", monthlyReportInfoWrapper)

      fragment.arguments = args
      return fragment
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    LogUtil.info(logger, "onCreate()...start ")
    val args = this@MonthlyReportListFragment.arguments
    if (null != args && args.containsKey("report_info")) {
      try {
        // A failed cast is caught below and only logged, so reportInfoList stays empty.
        reportInfoWrapper = args.getSerializable("report_info") as MonthlyReportInfoWrapper

        if (reportInfoWrapper != null && reportInfoWrapper?.monthlyReportInfo != null) {
          reportInfoList = reportInfoWrapper!!.monthlyReportInfo
        }
      } catch (e: Exception) {
        LogUtil.info(logger, "onCreate()...parsing exception "+ e)
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    LogUtil.info(logger, "onCreateView()...start ")
    val view = inflater.inflate(R.layout.monthly_report_list_fragment, container, false)
    // Assigned through the AbstractFragmentV4 class rather than this instance, and that stored
    // value is what the method returns.
    AbstractFragmentV4.rootView = view
    if (view != null) {
      this.recyclerView = view.findViewById(R.id.recycler_view)
    }
    if (reportInfoList != null) {
      val context :Context = requireContext()
      // Passing this makes the adapter call onGenerateClicked and onShareClicked on row taps.
      this.reportAdapter = MonthlyReportAdapter(
        context,
        reportInfoList, this)
      this.recyclerView.adapter = reportAdapter
    }
    return AbstractFragmentV4.rootView
  }

  /**
   * React to the user's selection inside the bottom sheet.
   */
  override fun onReportOptionSelected(mode: Int, isPrintable: Boolean) {
    LogUtil.info(logger, "onMonthlyReportChoice()...start ")
    try {
      this.reportMode = mode
      this.printable = isPrintable

      selectedPosition?.let {
        // Bounds check: with 3 reports, a stored position of 3 generates nothing.
        if (reportInfoList.size > it) {
          generateReport(reportInfoList[it])
        }
      }
    } catch (e: Exception) {
      LogUtil.error(logger, "onMonthlyReportChoice()...error: ", e)
    }
  }

  private fun generateReport(monthlyReportInfo: MonthlyReportInfo) {
    LogUtil.info(logger, "generateMonthlyReport()...start ")
    val userId = UserSession.getSignedInUserId2()
    // Without a signed-in user nothing happens, and no progress dialog is shown.
    if (userId != null) {
      // Month and year come from the tapped row; the third argument is passed as null.
      reportModel = MonthlyReportModel(
        monthlyReportInfo.month,
        monthlyReportInfo.year,
        null,
        reportMode,
        shareAction,
        printable
      )

      // Shown before the async call; both the success and error paths hide it again.
      showProgressDialog(resources.getString(R.string.alert_report_generate))
      val asyncHandler: MonthlyReportAsyncHandler = MonthlyReportAsyncHandler.getInstance()
      asyncHandler.countMonthlyReportsAsync(reportModel!!, object : TaskResult<Any?> {
        override fun onSuccess(result: Any?) {
          // The handler's result is cast to Number and reduced to an Int code.
          handleResult((result as Number).toInt())
        }

        override fun onError(exception: ApiException) {
          LogUtil.error(logger, "generateMonthlyReport()...exception ", exception)
          hideProgressDialog()
          showSnackMessage(resources.getString(R.string.alert_message_error_generate_report))
        }

        private fun handleResult(resultCode: Int) {
          // Code 0 shows the success dialog, 420 opens the pro-needed dialog, and any other value,
          // such as 5, shows an error snackbar and is logged.
          if (resultCode == 0) {
            showSuccessMessageDialog(
              resources.getString(R.string.report_available),
              resources.getString(R.string.alert_message_info_report_generated_success)
            )
          } else if (resultCode == 420) {
            IconUtils.showProNeededDialog(requireActivity())
          } else {
            showSnackMessage(resources.getString(R.string.alert_message_error_generate_report))
            LogUtil.info(logger, "generateMonthlyReport()...resultCode: $resultCode")
          }

          hideProgressDialog()
        }
      })

    }
  }

  override fun onGenerateClicked(position: Int) {
    LogUtil.info(logger, "item clicked: "+ reportInfoList[position])
    // Remembered so onReportOptionSelected knows which row to generate once the sheet returns.
    selectedPosition = position
    // Set before the sheet opens because onReportOptionSelected reads it into the report model.
    shareAction = false
    // The sheet gets this fragment as its ReportOptionListener and is shown on the hosting
    // activity's fragment manager, which requires an AppCompatActivity.
    MonthlyReportBottomSheetDialog.FACTORY.create(this)
      .show((activity as AppCompatActivity).supportFragmentManager, "MonthlyReportBottomSheetDialog")
  }

  override fun onShareClicked(position: Int) {
    LogUtil.info(logger, "item clicked: "+ reportInfoList[position])
    selectedPosition = position
    // True here, so the model built after the sheet returns asks for sharing.
    shareAction = true
    MonthlyReportBottomSheetDialog.FACTORY.create(this)
      .show((activity as AppCompatActivity).supportFragmentManager, "MonthlyReportBottomSheetDialog")
  }

}
