/*
 * Shows a read-only summary of a crypto wallet account kept in an activity-scoped
 * CryptoHoldingsViewModel, then saves it. onCreate gets the shared view model and reads the
 * currency symbol. onCreateView binds the views, marks the step header, fills the summary and
 * wires the buttons. The Create button copies totals and crypto fields onto the view model's
 * account and runs ShowInWidgetTask in the background, with this fragment as its listener. When
 * asyncTaskCompleted receives code 46, it returns to AppStartupActivity, clears the view model and
 * finishes the activity.
 */
package `in`.dortavik.timelybills.crypto

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager

import app.common.listener.ShowInWidgetTask
import app.common.listener.TaskListener
import app.holdings.ui.ReadOnlyHoldingsAdapter
import app.log.LogUtil
import app.notification.AccountNotifier
import sync.BudgetSyncNotifier
import app.util.AccountUtils
import app.util.AnalyticsLogger

import org.slf4j.LoggerFactory

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.AccountModel

/**
 * Final review step of the Add Crypto Wallet flow.
 * Read-only summary with bottom Cancel / Create-Update buttons.
 */
class AddCryptoReviewFragment : AbstractFragmentV4(), TaskListener {

    private lateinit var ivPlatformIcon: ImageView
    private lateinit var tvAccountName: TextView
    private lateinit var tvCryptoType: TextView
    private lateinit var tvPlatform: TextView
    private lateinit var tvCurrency: TextView
    private lateinit var tvCoinsLabel: TextView
    private lateinit var rvCoins: RecyclerView
    private lateinit var btnCreate: Button
    private lateinit var btnCancel: Button
    private var optionsMenuItem: MenuItem? = null

    private lateinit var cryptoViewModel: CryptoHoldingsViewModel
    /**
     * Falls back to "$" when the account, its currency model or its symbol is missing. It is read
     * only once, in onCreate, before populateViews passes it to the holdings adapter.
     */
    private var currencySymbol = "$"

    /**
     * Holds the account being saved so asyncTaskCompleted can still reach it after the background
     * task ends.
     */
    private var accountModel: AccountModel? = null
    /**
     * The most recently started save; submitAccount checks its status to ignore repeated taps.
     */
    private var saveTask: ShowInWidgetTask? = null

    companion object {
        private val logger = LoggerFactory.getLogger(AddCryptoReviewFragment::class.java)

        /**
         * The caller name is stored under "caller_activity". onCreate reads it back into
         * callbackActivityName, which is later handed to ShowInWidgetTask.
         */
        fun newInstance(callerActivity: String?): AddCryptoReviewFragment {
            val fragment = AddCryptoReviewFragment()
            val args = Bundle()
            args.putString("caller_activity", callerActivity)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logScreenView(requireActivity(), "SCREEN_ADD_CRYPTO_REVIEW",
            AddCryptoReviewFragment::class.java.name)
        LogUtil.debug(logger, "onCreate()...start")
        setHasOptionsMenu(true)
        // With no argument, callbackActivityName keeps whatever value the base class already
        // holds.
        arguments?.getString("caller_activity")?.let { callbackActivityName = it }


        // Scoping to the activity gives every fragment of the same activity the same view model
        // instance, and with it the same account and holdings.
        cryptoViewModel =
            ViewModelProvider(requireActivity())[CryptoHoldingsViewModel::class.java]

        // Reads the LiveData's current value once instead of observing it, so a null account
        // leaves the symbol at "$".
        val account = cryptoViewModel.accountLiveData.value
        if (account?.currencyModel != null) {
            currencySymbol = account.currencyModel!!.symbol ?: "$"
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_add_crypto_review, container, false)
        LogUtil.debug(logger, "onCreateView()...start")

        // bindViews must run first: the later steps use the lateinit fields, and reading one
        // before it is assigned throws UninitializedPropertyAccessException.
        bindViews(v)
        applyStatusColors(v)
        populateViews()
        setClickListeners()
        return v
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Hides the toolbar save item, so the bottom button is the only way to save from this
        // step.
        optionsMenuItem = menu.findItem(R.id.menu_save)
        optionsMenuItem?.isVisible = false
    }

    private fun bindViews(v: View) {

        tvAccountName = v.findViewById(R.id.tv_account_name)
        tvCryptoType = v.findViewById(R.id.tv_crypto_type)
        tvPlatform = v.findViewById(R.id.tv_platform)
        ivPlatformIcon = v.findViewById(R.id.iv_platform_icon)
        tvCurrency = v.findViewById(R.id.tv_currency)
        tvCoinsLabel = v.findViewById(R.id.tv_coins_label)
        rvCoins = v.findViewById(R.id.rv_coins)

        val btnAreaContainer = v.findViewById<LinearLayout>(R.id.btn_area_container)
        btnAreaContainer.let {
            btnCreate = it.findViewById(R.id.btn_create)
            btnCancel = it.findViewById(R.id.btn_cancel)
        }
    }

    // Marks the review step as the current one in the step header.
    private fun applyStatusColors(v: View) {
        val stepsLayout = v.findViewById<ConstraintLayout>(R.id.layout_steps)
        val detailsIndicator = stepsLayout.findViewById<View>(R.id.step_indicator_details)
        val typeIndicator = stepsLayout.findViewById<View>(R.id.step_indicator_type)
        val reviewIndicator = stepsLayout.findViewById<View>(R.id.step_indicator_review)
        val detailsLabel = stepsLayout.findViewById<TextView>(R.id.tv_step_details)
        val typeLabel = stepsLayout.findViewById<TextView>(R.id.tv_step_type)
        val reviewLabel = stepsLayout.findViewById<TextView>(R.id.tv_step_review)

        detailsIndicator.visibility = View.INVISIBLE
        typeIndicator.visibility = View.INVISIBLE
        reviewIndicator.visibility = View.VISIBLE
        detailsLabel.setTextColor(resources.getColor(R.color.text_grey, null))
        typeLabel.setTextColor(resources.getColor(R.color.text_grey, null))
        reviewLabel.setTextColor(resources.getColor(R.color.accent_color, null))
    }


    private fun loadPlatformLogo(logoUrl: String?) {

        // A null or empty URL skips Glide and shows the generic category icon directly.
        if (!logoUrl.isNullOrEmpty()) {

            Glide.with(requireContext())
                .load(logoUrl)
                .placeholder(R.drawable.ic_category_others)
                .error(R.drawable.ic_category_others)
                .circleCrop()
                .into(ivPlatformIcon)

            // Removes any tint from the image view so the loaded logo keeps its own colors.
            ivPlatformIcon.imageTintList = null

        } else {

            ivPlatformIcon.setImageResource(R.drawable.ic_category_others)
        }
    }

    private fun populateViews() {

        val account = cryptoViewModel.getAccount()
        val coins = cryptoViewModel.getHoldings()

        tvAccountName.text = account?.accountName
        tvCryptoType.text = cryptoViewModel.getType()
        tvPlatform.text = cryptoViewModel.getPlatform()

        loadPlatformLogo(account?.cryptoPlatformLogo)

        tvCurrency.text = account?.currencyCode

        // With no holdings, both the coins label and the list are hidden instead of showing an
        // empty list.
        if (coins.isEmpty()) {
            tvCoinsLabel.visibility = View.GONE
            rvCoins.visibility = View.GONE
        } else {
            tvCoinsLabel.visibility = View.VISIBLE
            rvCoins.visibility = View.VISIBLE
            val adapter = ReadOnlyHoldingsAdapter(coins, currencySymbol)
            // The flexbox manager lays the coins out in rows and wraps them onto new lines when a
            // row is full.
            val layoutManager = FlexboxLayoutManager(requireContext())
            layoutManager.flexDirection = com.google.android.flexbox.FlexDirection.ROW
            layoutManager.flexWrap = com.google.android.flexbox.FlexWrap.WRAP
            rvCoins.layoutManager = layoutManager
            rvCoins.adapter = adapter
        }
        // When the view model's loaded flag is set, the button reads Update. The same flag is
        // passed to ShowInWidgetTask in submitAccount.
        if (cryptoViewModel.loaded) {
            btnCreate.text = getString(R.string.btn_update)
        }
    }

    private fun setClickListeners() {
        btnCancel.setOnClickListener { requireActivity().onBackPressed() }
        btnCreate.setOnClickListener { submitAccount() }
    }

    private fun submitAccount() {
        // A tap while the previous save still runs is ignored; a failed save can be tried again.
        if (saveTask?.status == AsyncTask.Status.RUNNING) return

        // If there is no account, nothing is saved and the user gets no message.
        var account = cryptoViewModel.getAccount()
        if (account == null) return

        // Both balances take the view model's total, so a total of 250.0 sets accountBalance and
        // currentBalance to 250.0.
        val totalValue = cryptoViewModel.getTotalValue()
        account.accountBalance = totalValue
        account.currentBalance = totalValue

        // A null id marks a new account, which gets an id of "ACT" plus a generated value, the
        // new-created status and the current time. An account that already has an id keeps its
        // status and createTime.
        if (account.id == null) {
            account.id = "ACT" + AccountUtils.generateUniqueId()
            account.status = AccountModel.STATUS_NEW_CREATED
            account.createTime = System.currentTimeMillis()
        }

        // These fields are overwritten on every save, including updates: the balance is always
        // included and family sharing is always off.
        account.includeBalance = true
        account.familyShare = false
        account.cryptoPlatformName = cryptoViewModel.getPlatform()
        account.cryptoAccountType = cryptoViewModel.getType()
        // The holdings are stored on the account as a JSON string built by the view model.
        account.cryptoCoins = cryptoViewModel.getHoldingsJson()


        accountModel = account

        // The save runs on the thread-pool executor. The widget refresh and clearCurrencyCodes
        // below run right away, before the save has finished.
        val task = ShowInWidgetTask(requireActivity(), cryptoViewModel.loaded, callbackActivityName)
        task.listener = this
        saveTask = task
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, account)
        val activity = getActivity()
        if (activity != null) {
            BudgetSyncNotifier.refreshWidgets(activity)
            BudgetSyncNotifier.refreshWidgets(activity)
        }

        AccountUtils.clearCurrencyCodes()
    }

    override fun asyncTaskCompleted(responseCode: Int) {
        LogUtil.debug(logger, "asyncTaskCompleted()...responseCode: $responseCode")

        // Only code 46 is acted on. Any other code is just logged, and the screen stays open.
        if (responseCode == 46) {
            // A fragment that is no longer attached skips the navigation and cleanup.
            if (!isAdded) return
            this.isViewUpdated = true
            updateActivityIsViewUpdatedFlag(true)

            val account = accountModel

            if (account?.familyShare == true) {
                AccountNotifier().generateShareFamilyAccountNotification(account)
            }

            // Navigation starts first; the view model is cleared and the activity finished
            // afterwards.
            goBackToAccountList()

            cryptoViewModel.clear()

            getActivity()?.finish()
        }
    }

    fun goBackToAccountList() {
        // Uses the application context when the fragment has no activity.
        val context: Context = getActivity() ?: TimelyBillsApplication.getAppContext()

        val intent = Intent(context, AppStartupActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, an AppStartupActivity already in the task is brought to
        // the front, the activities above it are closed, and it receives this intent through
        // onNewIntent instead of being recreated.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        // Passes the updated-view flag along so the start screen knows data changed. The
        // menu_account extra is also added.
        intent.putExtra("view_updated", isViewUpdated)
        intent.putExtra("menu_account", true)
        startActivity(intent)
    }
}
