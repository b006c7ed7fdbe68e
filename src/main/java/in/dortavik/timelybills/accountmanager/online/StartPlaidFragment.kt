/*
 * Starts the account-link flow as soon as the fragment is created, and shows only a progress
 * overlay. The factory methods put a caller activity name, a connect-with-different-credential
 * flag, or nothing into the arguments. onCreate copies whichever values are present into the base
 * class setters, marks metadata upload as needed, and calls fetchLinkTokenAndStartLogin. That call
 * happens before any view exists. onCreateView then inflates the overlay and hands its progress
 * bar to the base class.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log.LogUtil
import app.ui.binding.ProgressOverlayBinding
import `in`.dortavik.timelybills.accountmanager.AccountBaseFragment
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class StartPlaidFragment : AccountBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): StartPlaidFragment {
            return StartPlaidFragment()
        }

        private const val ARG_CALLER_ACTIVITY = "caller_activity"

        @JvmStatic
        fun newInstance(callerActivityName: String): StartPlaidFragment {
            val fragment = StartPlaidFragment()
            val args = Bundle()
            args.putString(ARG_CALLER_ACTIVITY, callerActivityName)
            fragment.arguments = args
            return fragment
        }
        @JvmStatic
        fun newInstance(connectWithDifferentLogin: Boolean): StartPlaidFragment {
            val fragment = StartPlaidFragment()
            val args = Bundle()
            // This literal key must match the one read in onCreate, or the flag is silently
            // ignored.
            args.putBoolean("CONNECT_WITH_DIFFERENT_CREDENTIAL",connectWithDifferentLogin)
            fragment.arguments = args
            return fragment
        }
    }

    private val LOGGER: Logger = LoggerFactory.getLogger(StartPlaidFragment::class.java)

    private lateinit var binding: ProgressOverlayBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // takeIf makes sure the setter is called only when the flag was supplied, so the base
        // class keeps its own value otherwise.
        arguments?.takeIf {it.containsKey("CONNECT_WITH_DIFFERENT_CREDENTIAL")}?.apply {
            setConnectWithDifferentCredential(getBoolean("CONNECT_WITH_DIFFERENT_CREDENTIAL"))
        }
        if (arguments != null && arguments!!.containsKey(ARG_CALLER_ACTIVITY)) {
            setCallerActivityName(arguments!!.getString(ARG_CALLER_ACTIVITY).toString())

        }
        setUploadMetaDataNeeded(true)
        // Called after the setters, so the credential flag, caller name and metadata setting are
        // already in place when it runs.
        fetchLinkTokenAndStartLogin()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        LogUtil.info(LOGGER, "onCreateView()...start")
        binding =ProgressOverlayBinding.inflate(layoutInflater)
        // The progress bar is registered with the base class here, after the fetch was already
        // started in onCreate.
        setProgressBar(binding.progressBar)
        return binding.root
    }


    }
