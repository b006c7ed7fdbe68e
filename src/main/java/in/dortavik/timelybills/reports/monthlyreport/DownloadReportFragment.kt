/*
 * Shows the download of one monthly report. The fragment reads the user id and report key from its
 * arguments, asks its own ReportViewModel to fetch the report, and redraws from the state LiveData
 * it observes. On success it writes the PDF bytes into the cache folder once, opens the file
 * through a FileProvider content URI and leaves an Open button. On error it leaves a Try again
 * button that fetches again. The view references are cleared in onDestroyView while the fragment
 * and its saved file remain, so a recreated view redraws from the state the view model still
 * holds.
 */
package `in`.dortavik.timelybills.reports.monthlyreport

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.log.LogUtil
import `in`.dortavik.timelybills.R
import org.slf4j.LoggerFactory
import java.io.File

/**
 * Downloads the monthly report named by its storage key (ReportViewModel), saves it as a PDF in
 * the cache folder and opens it with a PDF viewer. A failed download offers a retry.
 */
class DownloadReportFragment : Fragment() {

    private val logger = LoggerFactory.getLogger(DownloadReportFragment::class.java)

    private lateinit var viewModel: ReportViewModel
    private var userId: String = ""
    private var reportS3Key: String = ""
    /**
     * Set after the first successful save. While it is non-null, later Success renders neither
     * write the file nor launch the viewer again.
     */
    private var reportFile: File? = null

    private var progressView: ProgressBar? = null
    private var statusText: TextView? = null
    private var actionButton: Button? = null

    companion object {
        private const val ARG_USER_ID = "arg_user_id"
        private const val ARG_REPORT_KEY = "arg_report_id_key"

        /**
         * Arguments are restored when the system recreates the fragment, unlike constructor
         * parameters. A missing value reads back as an empty string in onCreate.
         */
        fun newInstance(userId: String, reportS3Key: String): DownloadReportFragment {
            val fragment = DownloadReportFragment()
            val args = Bundle()
            args.putString(ARG_USER_ID, userId)
            args.putString(ARG_REPORT_KEY, reportS3Key)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = arguments?.getString(ARG_USER_ID) ?: ""
        reportS3Key = arguments?.getString(ARG_REPORT_KEY) ?: ""
        // ViewModelProvider(this) returns the same view model across configuration changes of this
        // fragment, so a fetch in progress or its result survives a rotation.
        viewModel = ViewModelProvider(this).get(ReportViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_download_report, container, false)
        progressView = view.findViewById(R.id.download_progress)
        statusText = view.findViewById(R.id.download_status_text)
        actionButton = view.findViewById(R.id.download_action_button)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewLifecycleOwner stops updates once the view is destroyed, and LiveData delivers the
        // current state to a newly created view at once.
        viewModel.state.observe(viewLifecycleOwner) { state -> render(state) }
        // Only Idle starts a fetch. A view recreated after Loading, Success or Error shows that
        // state instead of downloading again.
        if (viewModel.state.value is ReportViewModel.ReportState.Idle) {
            viewModel.fetchReport(userId, reportS3Key)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressView = null
        statusText = null
        actionButton = null
    }

    private fun render(state: ReportViewModel.ReportState) {
        when (state) {
            is ReportViewModel.ReportState.Idle, is ReportViewModel.ReportState.Loading -> {
                progressView?.visibility = View.VISIBLE
                statusText?.text = getString(R.string.msg_loading)
                actionButton?.visibility = View.GONE
            }
            is ReportViewModel.ReportState.Success -> {
                progressView?.visibility = View.GONE
                // The file is written once per view model result; a recreated view reuses it.
                val file = reportFile ?: saveReport(state.pdfBytes)
                // A failed write shows the error text with no button. reportFile stays null, so
                // the next Success render tries to write again.
                if (file == null) {
                    statusText?.text = getString(R.string.erro_message_download_report)
                    actionButton?.visibility = View.GONE
                    return
                }
                // This is read before reportFile is assigned, so it is true only on the first
                // Success render, the one that opens the viewer by itself. Later renders just show
                // the Open button.
                val firstTime = reportFile == null
                reportFile = file
                statusText?.text = getString(R.string.dialog_message_report_download)
                actionButton?.text = getString(R.string.lbl_open)
                actionButton?.visibility = View.VISIBLE
                actionButton?.setOnClickListener { openReport(file) }
                if (firstTime) {
                    openReport(file)
                }
            }
            is ReportViewModel.ReportState.Error -> {
                progressView?.visibility = View.GONE
                statusText?.text = getString(R.string.erro_message_download_report)
                actionButton?.text = getString(R.string.msg_try_again)
                actionButton?.visibility = View.VISIBLE
                // The retry uses the same user id and key that were read in onCreate.
                actionButton?.setOnClickListener { viewModel.fetchReport(userId, reportS3Key) }
            }
        }
    }

    private fun saveReport(pdfBytes: ByteArray): File? {
        return try {
            // The key may hold folder separators; only its last part names the file.
            val name = reportS3Key.substringAfterLast('/').ifBlank { "monthly_report" }
            // Example: the key reports/user/march gives march.pdf, and reports/march.pdf keeps its
            // name. A key that is empty or ends in '/' gives monthly_report.pdf. writeBytes
            // overwrites any earlier file of that name.
            val file = File(requireContext().cacheDir, if (name.endsWith(".pdf")) name else "$name.pdf")
            file.writeBytes(pdfBytes)
            file
        } catch (e: Exception) {
            LogUtil.error(logger, "saveReport()...exception", e)
            null
        }
    }

    private fun openReport(file: File) {
        try {
            // The cache file is passed as a content URI rather than a path. The read-permission
            // flag lets the receiving viewer open it.
            val uri = FileProvider.getUriForFile(
                requireContext(), "in.usefulapp.timelybills.android.fileprovider", file
            )
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        } catch (e: Exception) {
            LogUtil.error(logger, "openReport()...exception", e)
            Toast.makeText(requireContext(), getString(R.string.lbl_no_app_find), Toast.LENGTH_SHORT).show()
        }
    }
}
