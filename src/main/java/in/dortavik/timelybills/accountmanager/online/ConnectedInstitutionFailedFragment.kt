/*
 * Shows the failed-connection screen with an add-account button and a sync menu item. The button
 * checks that the app is unlocked, the user is signed up on the server and bank sync applies to
 * the currency; only then does it ask the server through readFlagAsync whether online accounts are
 * supported, saving the check day and result before opening AddOnlineAccountActivity or
 * AddAccountActivity. If that call fails, the last saved status decides, and any failed gate opens
 * the offline AddAccountActivity directly. The sync item fetches connected institutions and on
 * success swaps this screen for ConnectedInstitutionListFragment in the host's fragment_container.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.log.LogUtil
import `in`.dortavik.timelybills.databinding.FragmentConnectedInstitutionFailedBinding
import app.util.AccountUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.UserSession
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.AddAccountActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Date

class ConnectedInstitutionFailedFragment : AbstractFragmentV4() {

    /**
     * Refreshed from the menu each time it is prepared.
     */
    protected var menuItemSync: MenuItem? = null
    private lateinit var binding: FragmentConnectedInstitutionFailedBinding

    companion object {
        @JvmStatic
        fun newInstance(): ConnectedInstitutionFailedFragment {
            val fragment = ConnectedInstitutionFailedFragment()
            // An empty Bundle, so arguments is non-null for this fragment.
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConnectedInstitutionFailedBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currencyCode: String
        currencyCode = CurrencyFormatter.getSelectedCurrencyCode2()
        println("currencycode----$currencyCode")

        binding.btnAddaccount.setOnClickListener {
            openAddAccountOptionDialog()
        }
    }

    private fun openOfflineAccountActivity() {
        val intent = Intent(activity, AddAccountActivity::class.java)
        startActivity(intent)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sns_settings, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menuItemSync = menu.findItem(R.id.menu_sync)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_sync) {
            getInstitutionList()
            false
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun openAddOnlineAccountActivity() {
        val i = Intent(activity, AddOnlineAccountActivity::class.java)
        startActivity(i)
    }

    fun openAddAccountOptionDialog() {
        val currencyCode = CurrencyFormatter.getSelectedCurrencyCode2()
        // All three conditions must hold to reach the server check; failing any one opens the
        // offline account screen.
        if (!TimelyBillsApplication.isLocked() && UserSession.isUserSignedUpOnServer()) {
            if (AccountUtils.isBankSyncCurrency()) {
                showProgressDialog(null)
                val handler = LinkAccountHandler()
                handler.readFlagAsync(object : TaskResult<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        hideProgressDialog()
                        LogUtil.info(LOGGER, "Online Account Support : $result")
                        // The day of year of this successful check is saved together with the
                        // support status below.
                        var currentDay: Int? = DateUtils.dayOfYear(Date(System.currentTimeMillis()))
                        UserSession.setBankSyncSupportedLastCheckDay2(currentDay)
                        if (result) {
                            AccountUtils.saveBankSyncStatus(AccountUtils.syncStatusSupported)
                        } else {
                            AccountUtils.saveBankSyncStatus(AccountUtils.syncStatusUnsupported)
                        }
                        // The status is saved before navigating so the onError fallback can reuse
                        // it on a later failed check.
                        if (result) {
                            openAddOnlineAccountActivity()
                        } else {
                            openOfflineAccountActivity()
                        }
                    }

                    override fun onError(e: ApiException) {
                        hideProgressDialog()
                        LogUtil.error(LOGGER, "Online Account Support Error : ", e)
                        // fall back to the last saved bank sync status
                        if (AccountUtils.getBankSyncStatus() == AccountUtils.syncStatusSupported) {
                            openAddOnlineAccountActivity()
                        } else {
                            openOfflineAccountActivity()
                        }
                    }
                })
            } else {
                // open offline account activity
                openOfflineAccountActivity()
            }
        } else {
            // open offline account activity
            openOfflineAccountActivity()
        }
    }


    private fun getInstitutionList() {
        // Main dispatcher keeps the dialog and fragment transactions on the UI thread; GlobalScope
        // is not cancelled with the fragment, so the activity is checked for null after the call.
        GlobalScope.launch(Dispatchers.Main) {
            showProgressDialog(null)

            val linkAccountHandler = LinkAccountHandler()
            val response = linkAccountHandler.fetchConnectedInstitutions()

            when (response) {
                is ApiResult.SuccessResult -> {
                    hideProgressDialog()
                    val fragmentManager: FragmentManager = activity?.supportFragmentManager ?: return@launch
                    // Pops the top back stack entry synchronously so the list fragment takes its
                    // place instead of stacking above it.
                    fragmentManager.popBackStackImmediate()
                    // The success value is asserted non-null before being handed to the list
                    // fragment.
                    val fragment = ConnectedInstitutionListFragment.newInstance(response.value!!)
                    fragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, fragment).addToBackStack(null).commit()
                }

                is ApiResult.ErrorResult -> {
                    // On error the dialog is hidden and the current screen stays, with no message
                    // shown.
                    hideProgressDialog()
                }
            }
        }
    }
}
