/*
 * Shows the user's connected bank institutions and starts the flows for adding an account. When
 * the activity is created, a fetch of the connected institutions runs on the main coroutine
 * dispatcher: on success it places a ConnectedInstitutionListFragment in the fragment container,
 * and on failure it shows an error layout or opens the add-account decision directly. That
 * decision checks demo mode, server sign-up, bank-sync currency and a remote flag, then opens
 * either the offline AddAccountActivity or the premium-gated StartPlaidFragment. Every fragment
 * swap shares one back stack, which onBackPressed unwinds before returning to AppStartupActivity.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.log.LogUtil
import app.util.AccountUtils
import app.util.CurrencyFormatter
import app.util.DateUtils
import app.util.NetworkUtils
import app.util.SubscriptionUtils
import app.util.UiHelper
import app.util.UserSession
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.AddAccountActivity
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import `in`.dortavik.timelybills.propurchase.dialogs.ShowBankSyncNeededDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import java.util.Date

class ViewConnectedInstitutionsActivity : AppCompatBaseActivity() {

    private val LOGGER = LoggerFactory.getLogger(ViewConnectedInstitutionsActivity::class.java)

    private lateinit var btn_addaccount: Button
    private lateinit var lyResonseError: LinearLayout
    private lateinit var tv_title: TextView

    /**
     * Captured in onPrepareOptionsMenu and null until then, so the safe calls skip the visibility
     * change if a fetch finishes first; it is hidden after a successful fetch and shown after any
     * error so the user can retry.
     */
    protected var menuItemSync: MenuItem? = null

    /**
     * Set from the last successful fetch; it stays null before that, or if the response carries no
     * list.
     */
    private var institutionList : List<InstitutionModel> ?= null

    /**
     * Name of the launching activity, passed on to StartPlaidFragment and compared against
     * AppStartupActivity when the fetch fails.
     */
    private var callerActivityName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.connected_institutions_view_activity)

        LogUtil.info(LOGGER, "onCreate()...start ")
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        lyResonseError = findViewById(R.id.ly_institutions_error_view)
        tv_title = findViewById(R.id.tv_error_institution_title)
        btn_addaccount = findViewById(R.id.btn_add_institution)
        // The add button runs the same decision flow as the error path below, not a fixed screen.
        btn_addaccount?.setOnClickListener{
            openAddAccountOptionDialog()
        }

        val intent = intent
        // A missing extra gives an empty string, so isNotEmpty() later is false and
        // StartPlaidFragment is created without a caller.
        callerActivityName = intent?.getStringExtra("caller_activity") ?: ""

        getInstitutionList()
    }

    /**
     * Premium is checked before the network, so a user without a plan sees the bank-sync dialog
     * even when offline; only a premium user with a network gets StartPlaidFragment.
     */
    private fun checkProAndOpenAddOnlineAccount() {
        LogUtil.info(LOGGER, "checkProAndOpenAddOnlineAccount()...start ")
        if (SubscriptionUtils.hasPremiumPlan()) {
            if (NetworkUtils.isNetworkAvailable()) {
                val startPlaidFragment =
                    if (callerActivityName.isNotEmpty()) StartPlaidFragment.newInstance(
                        callerActivityName
                    ) else StartPlaidFragment.newInstance()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.fragment_container_view, startPlaidFragment)
                // Adding to the back stack lets onBackPressed pop back to whatever fragment was
                // shown before.
                transaction.addToBackStack(null)
                transaction.commit()
            } else {
                Toast.makeText(
                    this, getString(R.string.msg_network_error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            val fragment = ShowBankSyncNeededDialog.newInstance()
            fragment.show(
                supportFragmentManager,
                "BankSyncExpiredDialog"
            )
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs each time the menu is about to be shown; the non-null assertion assumes the
        // framework always passes a menu here.
        menuItemSync = menu!!.findItem(R.id.action_sync_data)
        return super.onPrepareOptionsMenu(menu)
    }



    private fun getInstitutionList() {
        // Running on the main dispatcher keeps the view and fragment calls after the fetch on the
        // UI thread; the progress dialog is hidden in both result branches.
        CoroutineScope(Dispatchers.Main).launch {
            showProgressDialog(null)
            val addLinkAccountHandler = LinkAccountHandler()
            val apiResult = addLinkAccountHandler.fetchConnectedInstitutions()
            when (apiResult) {
                is ApiResult.SuccessResult -> {
                    institutionList = apiResult.value?.institutionList
                    hideProgressDialog()
                    menuItemSync?.isVisible = false

                    // The success branch requires a non-null value; a success with no body throws
                    // here.
                    val fragment = ConnectedInstitutionListFragment.newInstance(apiResult.value!!)
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.fragment_container_view, fragment)
                    transaction.addToBackStack(null)
                    // commitAllowingStateLoss avoids the IllegalStateException that commit throws
                    // when the result arrives after the activity has saved its state.
                    transaction.commitAllowingStateLoss()
                }
                is ApiResult.ErrorResult -> {
                    hideProgressDialog()
                    // 1001: no bank account connected yet
                    if(apiResult.error?.errorCode == 1001) {
                        lyResonseError.visibility = View.VISIBLE
                        btn_addaccount.visibility = View.GONE
                        tv_title.text = resources.getString(R.string.str_plaid_no_account_connected)
                    } else {
                        // The match ignores case against the simple class name, so a caller of
                        // "appstartupactivity" also goes straight into the add-account flow
                        // instead of the error view.
                        if(callerActivityName.equals(AppStartupActivity::class.simpleName, true)) {
                            supportActionBar?.title = resources.getString(R.string.title_add_online_account)
                            openAddAccountOptionDialog()
                        } else {
                            lyResonseError.visibility = View.VISIBLE
                        }

                    }
                    menuItemSync?.isVisible = true
                }
            }
        }
    }

    /**
     * Asks the handler for a widget URL for the current theme and opens it in MxWebWidgetFragment;
     * a failure only shows a toast.
     */
    private fun getWidgetUrlAndOpenAccount() {
        LogUtil.info(LOGGER, "getWidgetUrlAndOpenAccount()...start ")

        GlobalScope.launch(Dispatchers.Main) {
            showProgressDialog(null)

            val addLinkAccountHandler = LinkAccountHandler()
            val theme: String = UiHelper.getThemeName(this@ViewConnectedInstitutionsActivity)

            val apiResult = addLinkAccountHandler.readString(theme, null, null)
            when (apiResult) {
                is ApiResult.SuccessResult -> {
                    hideProgressDialog()
                    LogUtil.info(LOGGER, "Url : " + apiResult.value)
                    val fragment =
                        MxWebWidgetFragment.newInstance(RequestConfig(apiResult.value as String, null, null, false, null))
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(R.id.fragment_container_view, fragment)
                    transaction.addToBackStack(null)
                    transaction.commitAllowingStateLoss()
                }
                is ApiResult.ErrorResult -> {
                    hideProgressDialog()
                    Toast.makeText(
                        this@ViewConnectedInstitutionsActivity, getString(R.string.msg_error_while_account_sync),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }



    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing AppStartupActivity, closing activities above it
     * and delivering this intent through onNewIntent; the extras ask it to refresh and open the
     * account menu.
     */
    private fun goBackToAccountList() {
        val intent = Intent(this, AppStartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("view_updated", true)
        intent.putExtra("menu_account", true)
        startActivity(intent)
    }

    private fun openAddAccountOptionDialog() {

        CurrencyFormatter.refreshCurrencyFormatters()
        // Demo mode and users not signed up on the server always get the offline form, before any
        // currency or remote check.
        if (TimelyBillsApplication.isDemoMode() || !UserSession.isUserSignedUpOnServer()) {
            openOfflineAccountActivity()
            return
        }
        if (!AccountUtils.isBankSyncCurrency()) {
            openOfflineAccountActivity()
        } else {

            // The remote flag is read asynchronously, and the progress dialog stays up until one
            // of the two callbacks hides it.
            showProgressDialog(null)
            val linkAccountHandler = LinkAccountHandler()
            linkAccountHandler.readFlagAsync(object : TaskResult<Boolean> {
                override fun onError(e: ApiException) {
                    hideProgressDialog()
                    // fall back to the last saved sync status
                    if (AccountUtils.getBankSyncStatus() == AccountUtils.syncStatusSupported) {
                        checkProAndOpenAddOnlineAccount()
                    } else {
                        openOfflineAccountActivity()
                    }
                }

                override fun onSuccess(result: Boolean) {
                    hideProgressDialog()
                    // Records the day of the year on which support was last confirmed, along with
                    // the supported or unsupported status below, which onError falls back to.
                    UserSession.setBankSyncSupportedLastCheckDay2(DateUtils.dayOfYear(Date(System.currentTimeMillis())))
                    if (result) {
                        AccountUtils.saveBankSyncStatus(AccountUtils.syncStatusSupported)
                    } else {
                        AccountUtils.saveBankSyncStatus(AccountUtils.syncStatusUnsupported)
                    }
                    if (result) {
                        checkProAndOpenAddOnlineAccount()
                    } else {
                        openOfflineAccountActivity()
                    }
                }
            })
        }

    }


    private fun openAddOnlineAccountActivity() {
        val intent = Intent(this, AddOnlineAccountActivity::class.java)
        startActivity(intent)
    }

    private fun openOfflineAccountActivity() {
        val intent = Intent(this, AddAccountActivity::class.java)
        startActivity(intent)
    }

    /**
     * ViewModelProvider(this) returns the activity-scoped MxResultViewModel, so this reads
     * whatever result a fragment last posted; the value is null if nothing has been posted yet.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtil.info(LOGGER, "onNewIntent()...start ")

        val sampleViewModel: MxResultViewModel =
            ViewModelProvider(this).get(MxResultViewModel::class.java)
        val resultInfoLiveData: LiveData<MxResultInfo> = sampleViewModel.mxResultInfo

        val mxResultInfo = resultInfoLiveData.getValue()

        LogUtil.info(LOGGER, "" + mxResultInfo?.code)
    }

    override fun onBackPressed() {

        // The first fragment is itself on the back stack, so a count of 1 means only it remains;
        // for example, with the list and StartPlaidFragment the count is 2, so back pops to the
        // list and restores the bank-sync title.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
            setTitle(getString(R.string.screen_title_bank_sync))
        } else {
            // With one fragment or none left, the activity hands back to the account list and
            // finishes, so it does not remain behind AppStartupActivity.
            super.onBackPressed()
            goBackToAccountList()
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_account_sync_action, menu)
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            R.id.action_sync_data -> {
                // Refetching replaces the container content again: it shows the list on success,
                // or the error view or add flow on failure.
                getInstitutionList()
                return false
            }

            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
