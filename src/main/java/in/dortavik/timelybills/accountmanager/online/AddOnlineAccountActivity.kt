/*
 * Runs the online account linking flow inside one fragment container, using fiCode, fiMemberId,
 * accountId and isOfflineAccount read from intent extras. When neither an account id nor fi_code
 * is supplied it shows the add-account options fragment; otherwise it asks LinkAccountHandler for
 * a widget URL and shows MxWebWidgetFragment with it. A later intent delivered to onNewIntent can
 * carry a redirect URI, which on success sets the member guid on the activity-scoped
 * MxResultViewModel result and shows AddAccountSuccessFragment, or a reload flag that fetches the
 * widget again with new extras. Back handling pops fragments and leaves the success screen for
 * AppStartupActivity's account list.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.log.LogUtil
import app.util.UiHelper
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.SelectAccountTypeFragment1
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import `in`.dortavik.timelybills.asynchandler.ApiResult
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class AddOnlineAccountActivity : AppCompatBaseActivity() {

    private val LOGGER: Logger = LoggerFactory.getLogger(AddOnlineAccountActivity::class.java)

    /**
     * Filled from intent extras in onCreate; fiCode and fiMemberId are replaced on a reload in
     * onNewIntent, and all four feed RequestConfig.
     */
    private var fiMemberId: String? = null
    private var fiCode: String? = null
    private var accountId: String? = null
    private var isOfflineAccount: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_online_account)
        LogUtil.info(LOGGER, "onCreate()...start ")

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The non-null assertion relies on setSupportActionBar just above having installed the
        // toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        accountId = intent.getStringExtra("account_id")
        fiCode = intent.getStringExtra("fi_code")
        fiMemberId = intent.getStringExtra("fi_member_id")
        isOfflineAccount = intent.getBooleanExtra("is_offline_account", false)
        // Only assigned when the extra exists, so an absent extra leaves the inherited
        // callbackActivityName as it was.
        if (intent.getStringExtra("caller_activity") != null) {
            this.callbackActivityName = intent.getStringExtra("caller_activity")
        }

        // Example: no extras gives the options fragment; an account_id without fi_code still takes
        // the widget path, with a null fiCode.
        if (accountId == null && fiCode == null) {
            startAddAccountOptionFragment()
        } else {
            getWidgetUrlAndOpenAccount()
        }
    }

    private fun getWidgetUrlAndOpenAccount() {
        // Runs on the main thread so the progress dialog and fragment transaction can touch the UI
        // after the suspending call returns; it waits while the activity is stopped and is
        // cancelled when it is destroyed.
        lifecycleScope.launchWhenStarted {
            showProgressDialog(null)
            val linkAccountHandler = LinkAccountHandler()
            // fiCode and fiMemberId may be null here and are passed as they are, together with the
            // current theme name.
            val result = linkAccountHandler.readString(
                UiHelper.getThemeName(this@AddOnlineAccountActivity),
                fiCode,
                fiMemberId
            )
            // On error the dialog is hidden, no fragment is added and a generic error message is
            // shown.
            when (result) {
                is ApiResult.SuccessResult -> {
                    hideProgressDialog()
                    LogUtil.info(LOGGER, "Url : ${result.value}")
                    // Carries the returned URL plus the same intent-derived values into the widget
                    // fragment.
                    val requestConfig = RequestConfig(
                        result.value!!,
                        fiMemberId,
                        fiCode,
                        isOfflineAccount,
                        accountId
                    )
                    val fragment = MxWebWidgetFragment.newInstance(requestConfig)
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .addToBackStack(null)
                        .commit()
                }

                is ApiResult.ErrorResult -> {
                    hideProgressDialog()
                    Toast.makeText(this@AddOnlineAccountActivity, getString(R.string.message_error), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Whatever fragment occupies fragment_container at the moment; onBackPressed uses its type to
     * choose the next screen.
     */
    private val currentFragment: Fragment?
        get() {
            return supportFragmentManager.findFragmentById(R.id.fragment_container)
        }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LogUtil.info(LOGGER, "onNewIntent()...start ")

        // Scoped to this activity, so it returns the same instance on every call with this owner;
        // its value may be null if nothing has been set yet.
        val viewModel = ViewModelProvider(this)[MxResultViewModel::class.java]
        val result = viewModel.mxResultInfo.value
        LogUtil.info(LOGGER, "" + result?.code)

        // Read first because one intent may both carry a redirect URI and ask for a widget reload,
        // and both are handled.
        val reloadWidget = intent.getBooleanExtra("reload", false)

        if (intent.data != null) {
            try {
                var oAuthCallbackURL: Uri? = null
                // Turns escaped separators back into real ones, e.g.
                // "?status=success&amp;member_guid=X" becomes "?status=success&member_guid=X", so
                // each query parameter can be found.
                val oAuthCallbackURLString = intent.getData().toString().replace("&amp;", "&")
                if (oAuthCallbackURLString != null && oAuthCallbackURLString.isNotEmpty()) {
                    oAuthCallbackURL = Uri.parse(oAuthCallbackURLString)
                }
                // Any URI with another scheme or authority is ignored without a message.
                if (oAuthCallbackURL != null && oAuthCallbackURL.scheme == "timelybillsappscheme" && oAuthCallbackURL.authority == "oauth_complete") {
                    // A missing status parameter makes the [0] lookup throw, which the catch below
                    // logs and shows as a toast.
                    val status = oAuthCallbackURL?.getQueryParameters("status")!![0]
                    if (status == "success") {
                        // The guid is written into the shared result before it is handed to the
                        // success fragment; with no result, no fragment is shown.
                        result?.memberGuid = oAuthCallbackURL?.getQueryParameters("member_guid")!![0]
                        if (result != null) {
                            val fragment = AddAccountSuccessFragment.newInstance(result)
                            supportFragmentManager.beginTransaction()
                                .replace(R.id.fragment_container, fragment).addToBackStack(null).commit()
                        }
                    }

                }
            } catch (e: Exception) {
                LogUtil.error(LOGGER, "onNewIntent()...unknown exception while getting arguments.", e)
                Toast.makeText(this, getString(R.string.message_error), Toast.LENGTH_LONG).show()
            }
        }

        // accountId and isOfflineAccount keep their values from onCreate; only the two extras
        // below are refreshed.
        if (reloadWidget) {
            fiCode = intent.getStringExtra("fi_code")
            fiMemberId = intent.getStringExtra("fi_member_id")
            getWidgetUrlAndOpenAccount()
        }
    }

    private fun goBackToAccountList() {
        val i = Intent(this, AppStartupActivity::class.java)
        // An existing AppStartupActivity is brought forward, with activities above it cleared,
        // rather than a new one being stacked.
        i.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        i.putExtra("view_updated", true)
        i.putExtra("menu_account", true)
        startActivity(i)
        finish()
    }

    private fun startAddAccountOptionFragment() {
        LogUtil.info(LOGGER, "startAddAccountOptionFragment()...start ")
        try {
            setTitle(getString(R.string.title_activity_add_account))
            val addAccountNew: Fragment =
                AddAccountOptionFragment.newInstance(this.callbackActivityName)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, addAccountNew)
                .addToBackStack(null).commit()
        } catch (ex: Exception) {
            LogUtil.error(LOGGER, "startAddAccountOptionFragment()...unknown exception.", ex)
        }
    }

    override fun onBackPressed() {
        // Every transaction here is added to the back stack, so the first fragment is itself an
        // entry; popping at one entry would leave an empty container, so the activity closes
        // instead.
        if (supportFragmentManager.backStackEntryCount > 1) {
            // Captured before the pop so the checks below look at the screen being left, e.g.
            // leaving the success fragment goes to the account list.
            val currentFragment: Fragment? = currentFragment
            supportFragmentManager.popBackStack()

            if (currentFragment is AddAccountOptionFragment || currentFragment is SelectAccountTypeFragment1) {
                setTitle(getString(R.string.title_activity_add_account))
            } else if (currentFragment is AddAccountSuccessFragment) {
                goBackToAccountList()
            }
        } else {
            super.onBackPressed()
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val itemId = item.itemId
        // The toolbar's up arrow follows the same back logic.
        if (itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
