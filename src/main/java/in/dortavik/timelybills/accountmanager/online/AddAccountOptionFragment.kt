/*
 * Offers two ways to add an account, connecting a bank online or entering one by hand, and swaps
 * the chosen fragment into R.id.fragment_content on the activity's back stack. The online path
 * needs a premium plan and then a network before opening StartPlaidFragment; otherwise it shows
 * ShowBankSyncNeededDialog or a toast. The manual path opens SelectAccountTypeFragment1 and passes
 * on the caller name, which newInstance stores in the arguments and onCreateView reads back into
 * callbackActivityName. getWidgetUrlAndOpenAccount fetches a widget URL through LinkAccountHandler
 * and opens MxWebWidgetFragment when that succeeds.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import app.log.LogUtil
import app.util.AnalyticsLogger
import app.util.NetworkUtils
import app.util.ProUpgradeUtils
import app.util.SubscriptionUtils
import app.util.UiHelper
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.AddAccountActivity
import `in`.dortavik.timelybills.accountmanager.SelectAccountTypeFragment1
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.propurchase.dialogs.ShowBankSyncNeededDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AddAccountOptionFragment : AbstractFragmentV4() {

    companion object {
        @JvmStatic
        fun newInstance(): AddAccountOptionFragment {
            return AddAccountOptionFragment()
        }

        @JvmStatic
        fun newInstance(callbackActivityName: String?): AddAccountOptionFragment {
            val fragment = AddAccountOptionFragment()
            if (callbackActivityName != null) {
                val args = Bundle()
                args.putString("caller_activity", callbackActivityName)
                fragment.arguments = args
            }
            return fragment
        }
    }

    /**
     * The premium check comes first, so users without a premium plan see ShowBankSyncNeededDialog
     * even when offline. The network is checked only before the online flow opens.
     */
    private fun checkProAndOpenAddOnlineAccount() {
        if (SubscriptionUtils.hasPremiumPlan()) {
            if (NetworkUtils.isNetworkAvailable()) {
                // activity?.let skips the transaction when the fragment is detached, so
                // requireActivity inside it does not throw.
                activity?.let {
                    val fragment = StartPlaidFragment.newInstance()
                    val fragmentManager = requireActivity().supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(
                        R.id.fragment_content,
                        fragment
                    )
                    // Back pops StartPlaidFragment and restores this options screen that replace
                    // removed.
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.commit()
                }
            } else {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.errNoInternetAvailable),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            ShowBankSyncNeededDialog.newInstance().show(requireActivity().supportFragmentManager, "BankSyncExpiredDialog")
        }
    }

    private fun getWidgetUrlAndOpenAccount() {
        // Launched on Dispatchers.Main, so showing and hiding the progress dialog and committing
        // the transaction all run on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            showProgressDialog(null)
            // Show loading UI
            val linkHandler = LinkAccountHandler()
            val themeName = UiHelper.getThemeName(requireActivity())
            val apiResult = linkHandler.readString(themeName, null, null)
            // Both branches hide the progress dialog first, so it is dismissed on success and on
            // error alike.
            when (apiResult) {
                is ApiResult.SuccessResult -> {
                    val widgetUrl = apiResult.value
                    hideProgressDialog()
                    LogUtil.info(LOGGER, "Url : " + widgetUrl)
                    // The success value is cast to String and wrapped in a RequestConfig whose
                    // other fields are null or false.
                    val fragment = MxWebWidgetFragment.newInstance(
                        RequestConfig(
                            widgetUrl as String,
                            null,
                            null,
                            false,
                            null
                        )
                    )
                    val fragmentManager = requireActivity().supportFragmentManager
                    fragmentManager.beginTransaction()
                        .replace(R.id.fragment_content, fragment)
                        .addToBackStack(null)
                        .commit()
                }
                is ApiResult.ErrorResult -> {
                    hideProgressDialog()
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.error_connect_online_account),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged in onCreate, so each fragment instance records one screen view, not one for each
        // time its view is rebuilt on return from the back stack.
        AnalyticsLogger.logScreenView(requireActivity(),
            "Add_Account_Options_Android",
            AddAccountOptionFragment::class.java.name
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (arguments != null && requireArguments().containsKey("caller_activity"))
            callbackActivityName = arguments?.getString("caller_activity")
        return inflater.inflate(R.layout.fragment_add_account_options, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutAddOnlineAccount = view.findViewById<LinearLayout>(R.id.layoutAddOnlineAccount)
        layoutAddOnlineAccount.setOnClickListener {
            AnalyticsLogger.logUserAction(
                requireActivity(),
                "Add_Option_Connect_Bank",
                "ADD_OPTION_CONNECT_BANK"
            )
            checkProAndOpenAddOnlineAccount()
        }

        val layoutAddManually = view.findViewById<LinearLayout>(R.id.layoutAddManually)

        layoutAddManually.setOnClickListener {
            AnalyticsLogger.logUserAction(
                requireActivity(),
                "Add_Option_Manual_Bank",
                "ADD_OPTION_CONNECT_BANK"
            )
            val intent = Intent(context, AddAccountActivity::class.java)
            requireActivity().setTitle(getString(R.string.add_account_subtitle))
            // Open account type selection
            val fragment =
                SelectAccountTypeFragment1.newInstance(callbackActivityName)
            val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
            // Unlike the online path, this uses add rather than replace, so the options fragment
            // stays underneath and Back removes only SelectAccountTypeFragment1.
            fragmentTransaction.add(R.id.fragment_content, fragment)
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }
        // Runs each time the view is created, after both handlers are attached, including when
        // Back returns here from a replaced fragment.
        ProUpgradeUtils.runInBackground(requireActivity())
    }
}
