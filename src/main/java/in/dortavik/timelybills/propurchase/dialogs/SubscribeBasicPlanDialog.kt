/*
 * Shows a bottom sheet for the basic plan with monthly, yearly and one-time prices, plan
 * selection, a free-trial button and links for cancelling or the terms. It extends
 * StartSubscriptionDialog and fills that base class's state: onCreate sets subscriptionType,
 * registers itself as productListener and loads the latest purchase, and bindViews assigns
 * base-class views such as the cards and continueButton. Prices reach the screen through updateUI,
 * which sends SUBS details to updateUIOnSubscriptions and INAPP details to
 * updateUIOnProductDetails. updateUI is called both from the onDetailsLoaded callback and from
 * initPricing, which covers details that were already loaded when the view was built. The
 * lifecycle order matters: onCreate reads the arguments, onCreateDialog expands the sheet once it
 * is shown, onCreateView inflates and binds the views, and onViewCreated attaches the click
 * handlers.
 */
package `in`.dortavik.timelybills.propurchase.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.log.LogUtil
import app.util.DateUtils
import app.util.SharedPrefsUtil
import app.util.SubscriptionUtils
import app.util.UserSession
import app.util.CurrencyFormatter
import billing.PlanHelper
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.AsyncSettingsHandler

/**
 * Implements ProductListener so that the base class can report loaded product details through
 * onDetailsLoaded.
 */
class SubscribeBasicPlanDialog : StartSubscriptionDialog(),
    StartSubscriptionDialog.ProductListener {
    private val logger: Logger = LoggerFactory.getLogger(SubscribeBasicPlanDialog::class.java)

    /**
     * Set from requireContext in onCreate. getScreenHeight casts it to Activity, so it must be the
     * hosting activity.
     */
    private var context: Context? = null

    /**
     * Nullable, unlike the other views. It becomes visible only after an in-app product price has
     * been shown.
     */
    private var headerLL: LinearLayout? = null
    private lateinit var monthlyCardLL: LinearLayout
    private lateinit var yearlyCardLL: LinearLayout
    private lateinit var firstBlockLL: LinearLayout
    private lateinit var start60DaysTrialBtn: Button
    private lateinit var monthlyPriceTV: TextView
    private lateinit var yearlyPriceTV: TextView
    private lateinit var monthlyAmountTV: TextView
    private lateinit var yearlyAmountTV: TextView
    private lateinit var monthlyYrAmountTV: TextView
    private lateinit var yearlyMonAmountTV: TextView
    private lateinit var monthlyLoader: ProgressBar
    private lateinit var yearlyLoader: ProgressBar

    private lateinit var trialDaysTV: TextView
    private lateinit var subtitleTV: TextView
    private lateinit var cancelSubsTV: TextView

    private var activity: AppCompatActivity? = null

    private var showOnBoarding = false
    /**
     * Read from the arguments in onCreate. Only when it is true does the trial button also mark
     * onboarding as completed.
     */
    private var onBoardingFlow = false

    companion object {
        @JvmStatic
        fun newInstance(isOnBoardingFlow: Boolean): SubscribeBasicPlanDialog {
            val dialog = SubscribeBasicPlanDialog()
            val args = Bundle()
            // The key must match the one that onCreate checks.
            args.putBoolean("isOnBoardingFlow", isOnBoardingFlow)
            dialog.setArguments(args)
            return dialog
        }
    }

    /**
     * A null type is ignored. updateUI also ignores any type other than SUBS or INAPP.
     */
    override fun onDetailsLoaded(productType: String?) {
        if (productType != null) {
            updateUI(productType)
        }
    }

    /**
     * Reads the pixel height of the activity's default display. expandBottomSheet uses this value
     * so the sheet fills the whole screen.
     */
    private fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * Must run after rootView is inflated and before initPricing or onViewCreated, because those
     * touch lateinit views that would otherwise throw UninitializedPropertyAccessException. It
     * also assigns the base-class fields oneTimeCard, monthlyCard, yearlyCard, continueButton,
     * titleText and buttonContainer.
     */
    private fun bindViews() {
        headerLL = rootView.findViewById(R.id.headerLL)
        oneTimeCard = rootView.findViewById(R.id.basicOptionCard)
        monthlyCard = rootView.findViewById(R.id.monthlyPriceRL)
        yearlyCard = rootView.findViewById(R.id.yearlyPriceRL)
        start60DaysTrialBtn = rootView.findViewById(R.id.start60DaysTrialButton)
        continueButton = rootView.findViewById(R.id.subscribeButton)
        monthlyPriceTV = rootView.findViewById(R.id.monthlyPriceTV)
        yearlyPriceTV = rootView.findViewById(R.id.yearlyPriceTV)
        monthlyAmountTV = rootView.findViewById(R.id.monthlyAmountTV)
        yearlyAmountTV = rootView.findViewById(R.id.yearlyAmountTV)
        monthlyYrAmountTV = rootView.findViewById(R.id.monthlyYrAmountTV)
        yearlyMonAmountTV = rootView.findViewById(R.id.yearlyMonAmountTV)
        monthlyLoader = rootView.findViewById(R.id.monthlyLoader)
        yearlyLoader = rootView.findViewById(R.id.yearlyLoader)
        monthlyCardLL = rootView.findViewById(R.id.monthlyCardLL)
        yearlyCardLL = rootView.findViewById(R.id.yearlyCardLL)
        firstBlockLL = rootView.findViewById(R.id.firstBlockLL)
        trialDaysTV = rootView.findViewById(R.id.trialDaysTV)
        subtitleTV = rootView.findViewById(R.id.subtitleTV)
        titleText = rootView.findViewById(R.id.titleTV)
        buttonContainer = rootView.findViewById(R.id.footerLL)
        cancelSubsTV = rootView.findViewById(R.id.cancelSubsTV)
    }

    /**
     * Shows the monthly and yearly blocks as loading, then fills in any product details that
     * arrived before the view existed.
     */
    private fun initPricing() {
        // Each loader stays visible, and its card stays hidden, until updateUIOnSubscriptions
        // finds a matching monthly or yearly product.
        monthlyLoader.visibility = View.VISIBLE
        monthlyCardLL.visibility = View.GONE
        yearlyLoader.visibility = View.VISIBLE
        yearlyCardLL.visibility = View.GONE
        // Subscription and in-app details are checked separately, so both updates can run on the
        // same call.
        if (productList != null && productList.isNotEmpty()) {
            updateUI(BillingClient.ProductType.SUBS)
        }
        if (inAppProducts != null && inAppProducts.isNotEmpty()) {
            updateUI(BillingClient.ProductType.INAPP)
        }
    }

    private fun initListeners() {
        rootView.findViewById<TextView>(R.id.dismissTV).setOnClickListener {
            dismiss()
        }
    }

    private fun goBack() {
        dismiss()
    }

    /**
     * CLEAR_TOP and SINGLE_TOP reuse an existing AppStartupActivity and clear the activities above
     * it. The host activity is then finished.
     */
    private fun openAppStartup() {
        val i = Intent(requireActivity(), AppStartupActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(i)
        requireActivity().finish()

    }

    /**
     * Called from the show listener, because the sheet container exists only once the dialog is
     * shown. The !! throws if design_bottom_sheet is not found.
     */
    private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog) {
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams
        val screenHeight = getScreenHeight()
        // The safe call skips the height change when the container has no layout params, but the
        // sheet is still expanded.
        layoutParams?.height = screenHeight
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Kept expanded and not draggable, so the sheet is closed through its buttons and not by
        // swiping.
        behavior.isDraggable = false
    }

    /**
     * Only the first in-app product is used. It is stored in oneTimeProduct and its formatted
     * price is inserted into the pay_now string.
     */
    private fun updateUIOnProductDetails() {
        LogUtil.info(logger, "updateUIOnProductDetails()...start ")
        try {
            if (inAppProducts != null && !inAppProducts.isEmpty()) {
                val product = inAppProducts[0]
                oneTimeProduct = product
                val amountText =
                    String.format(requireContext().getResources().getString(R.string.pay_now), product.formattedPrice)
                rootView.findViewById<TextView>(R.id.singlePricingTV).setText(amountText)
                // The discount text is set only for this product code, compared without regard to
                // case. Any other code leaves the view's text unchanged.
                if ("basiconetime".equals(product.productCode, true)) {
                    rootView.findViewById<TextView>(R.id.subscribeDiscountOfferTV).setText(
                        requireContext().getResources().getString(R.string.subscribe_discount_offer)
                    )
                }
                // The loader is hidden and the header is shown only when at least one in-app
                // product exists.
                rootView.findViewById<View>(R.id.pricingLoader).setVisibility(View.GONE)
                headerLL!!.setVisibility(View.VISIBLE)
            }
        } catch (e: Throwable) {
            // Catches Throwable, not just Exception, so a missing view or resource here is also
            // logged and not rethrown.
            LogUtil.error(logger, "updateUIOnProductDetails()...unknown exception.", e)
        }
    }

    private fun updateUI(productType: String) {
        LogUtil.info(
            logger,
            "updateUI()...start... productType: " + productType
        )
        try {
            // The comparison ignores case, so "subs" and "SUBS" both route to the subscription
            // update.
            if (productType.equals(BillingClient.ProductType.SUBS, true)) {
                updateUIOnSubscriptions()
            } else if (productType.equals(BillingClient.ProductType.INAPP, true)) {
                updateUIOnProductDetails()
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "updateUI()...error", e)
        }
    }

    /**
     * Each product is checked against the monthly and the yearly test independently. If several
     * products match the same plan, the last one wins for the product field and the labels.
     */
    private fun updateUIOnSubscriptions() {
        try {
            if (productList != null && productList.size > 0) {
                for (productInfo in productList) {
                    if (productInfo != null) {
                        if (PlanHelper.isMonthlyPlan(productInfo.productCode)) {
                            monthlyProduct = productInfo
                            if (productInfo.formattedPrice != null) {
                                val monthlyAmountStr = String.format(
                                    getResources().getString(R.string.plan_monthly_amount_label),
                                    productInfo.formattedPrice
                                )
                                monthlyAmountTV.setText(monthlyAmountStr)
                            }
                            // A non-zero cost takes precedence over priceMicros. If both are
                            // missing or zero, monthlyCost stays 0.0 and the yearly-total line is
                            // not written.
                            var monthlyCost = 0.0
                            val cost = productInfo.cost
                            val priceMicros = productInfo.priceMicros
                            if (cost != null && cost != 0.0) {
                                monthlyCost = cost
                            } else if (priceMicros != null) {
                                // price in micros: millionths of the currency unit
                                if (priceMicros != 0.0) {
                                    // For example, priceMicros 4990000 gives a monthly cost of
                                    // 4.99.
                                    monthlyCost = priceMicros.toDouble() / 1000000
                                }
                            }

                            // currency symbol is taken from the first character of the formatted price
                            var currency = ""
                            val formattedPrice = productInfo.formattedPrice
                            if (formattedPrice != null) {
                                if (formattedPrice.length > 0) {
                                    currency = formattedPrice.substring(0, 1)
                                }
                            }
                            // For example, a monthly cost of 4.99 with formatted price "$4.99"
                            // fills the yearly label with "$" plus formatAmount(59.88).
                            if (monthlyCost != 0.0) {
                                val yrAmountStr = String.format(
                                    getResources().getString(R.string.plan_yearly_monthly_amount_label),
                                    currency + CurrencyFormatter.formatAmount(monthlyCost * 12)
                                )
                                monthlyYrAmountTV.setText(yrAmountStr)
                            }
                            // The loader is swapped for the card even when no price text could be
                            // built, so the card can show its layout defaults.
                            monthlyLoader.setVisibility(View.GONE)
                            monthlyCardLL.setVisibility(View.VISIBLE)
                        }

                        if (PlanHelper.isYearlyPlan(productInfo.productCode)) {
                            yearlyProduct = productInfo
                            if (productInfo.formattedPrice != null) {
                                val yearlyAmountStr = String.format(
                                    getResources().getString(R.string.plan_yearly_monthly_amount_label),
                                    productInfo.formattedPrice
                                )
                                yearlyAmountTV.setText(yearlyAmountStr)
                            }
                            // Holds the per-month equivalent of the yearly price, again preferring
                            // a non-zero cost over priceMicros.
                            var monthlyCostYr = 0.0
                            val cost = productInfo.cost
                            val priceMicros = productInfo.priceMicros
                            if (cost == null || cost == 0.0) {
                                if (priceMicros != null) {
                                    if (priceMicros != 0.0) {
                                        // Dividing by 12000000 converts micros to currency units
                                        // and splits the result over 12 months in one step. For
                                        // example, 47990000 gives about 3.999.
                                        monthlyCostYr = priceMicros.toDouble() / 12000000
                                    }
                                }
                            } else {
                                // For example, a cost of 48.0 gives 4.0 per month.
                                monthlyCostYr = cost / 12
                            }

                            var currency = ""
                            val formattedPrice = productInfo.formattedPrice
                            if (formattedPrice != null) {
                                if (formattedPrice.length > 0) {
                                    currency = formattedPrice.substring(0, 1)
                                }
                            }

                            // A zero result leaves yearlyMonAmountTV untouched.
                            if (monthlyCostYr != 0.0) {
                                val yrAmountStr = String.format(
                                    getResources().getString(R.string.plan_monthly_amount_label),
                                    currency + CurrencyFormatter.formatAmount(monthlyCostYr)
                                )
                                yearlyMonAmountTV.setText(yrAmountStr)
                            }
                            yearlyLoader.setVisibility(View.GONE)
                            yearlyCardLL.setVisibility(View.VISIBLE)
                        }
                    }
                }
                // Shown whenever the subscription list is non-empty, even if no product matched
                // the monthly or yearly plan.
                rootView.findViewById<ImageView>(R.id.cancelAnytimeIV)
                    .setVisibility(View.VISIBLE)
            }
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(
            logger,
            "onCreate()...starts"
        )
        setStyle(STYLE_NORMAL, R.style.AppThemeFullScreenDialog)
        showOnBoarding = true
        val args = getArguments()
        if (args != null && args.containsKey("isOnBoardingFlow")) {
            onBoardingFlow = args.getBoolean("isOnBoardingFlow", false)
        }
        try {
            // These base-class fields are set before the view exists. productListener = this is
            // what routes the base class's product results into onDetailsLoaded.
            subscriptionType = "basic_plans"
            productListener = this
            context = requireContext()
            // The cast throws if the host is missing or is not an AppCompatActivity. The catch
            // below then logs the error, and productCode and expiryTime stay unread.
            activity = getActivity() as AppCompatActivity
            // The latest purchase's productCode is used later in onCreateView to preselect the
            // matching plan.
            val subscriptionInfo = SubscriptionUtils.getLatestPurchase()
            if (subscriptionInfo != null) {
                productCode = subscriptionInfo.productCode
                expiryTime = subscriptionInfo.expiryTime
            }
        } catch (e: Exception) {
            LogUtil.error(logger, "onCreate()...error", e)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion is deferred to the show listener because the bottom-sheet container is only
        // reachable once the dialog is shown.
        dialog.setOnShowListener { dialog1 ->
            val bottomSheetDialog = dialog1 as BottomSheetDialog
            expandBottomSheet(bottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info(
            logger,
            "onCreateView()...start"
        )
        rootView = inflater.inflate(R.layout.activity_basic_subscribe_dialog, container, false)
        // Order matters: the views must be bound before initPricing and the plan preselection
        // below touch them.
        bindViews()
        initPricing()
        initListeners()
        // A non-zero trial start time hides the first block, the subtitle and the dismiss link.
        if (SubscriptionUtils.getBasicPlanTrialStartTime() != 0L) {
            firstBlockLL.visibility = View.GONE
            subtitleTV.visibility = View.GONE
            rootView.findViewById<TextView>(R.id.dismissTV).visibility = View.GONE
        }
        // Preselects the plan of the latest purchase. A code that is neither monthly nor yearly
        // leaves nothing selected.
        if (productCode != null) {
            if (PlanHelper.isMonthlyPlan(productCode)) {
                selectMonthlyPlan()
            } else if (PlanHelper.isYearlyPlan(productCode)) {
                selectYearlyPlan()
            }
        }
        return rootView
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The dismiss listener is notified before the base dismissal runs.
        if (dismissListener != null) {
            dismissListener!!.onDismissed()
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These handlers depend on bindViews having run in onCreateView.
        monthlyCard.setOnClickListener {
            selectMonthlyPlan()
        }

        yearlyCard.setOnClickListener {
            selectYearlyPlan()
        }

        oneTimeCard.setOnClickListener {
            selectOneTimePlan()
        }

        // Shows a toast, records the trial in preferences, triggers fetchCount, and then closes
        // the sheet and restarts the startup screen after a delay.
        start60DaysTrialBtn.setOnClickListener {
            try {
                val context = TimelyBillsApplication.getAppContext()
                val prefs = TimelyBillsApplication.getPrefs()
                val prefsEditor = prefs.edit()
                Toast.makeText(
                    context, TimelyBillsApplication.getAppContext()
                        .getResources().getString(R.string.basic_trial_plan_started_text),
                    Toast.LENGTH_SHORT
                ).show()
                if (prefsEditor != null) {
                    // Stores the trial plan type, the current time as the trial start, and the
                    // PurchaseDone event name as the onboarding stage, all in a single apply.
                    prefsEditor.putString("trial_period_plan_type", "basic_plans")
                        .putLong("trial_period_plan_start_time", DateUtils.now().time)
                        .putString(
                            "onBoardingStage",
                            UserSession.getUserEventName(UserSession.UserEventType.PurchaseDone)
                        ).apply()
                    if (onBoardingFlow == true) {
                        //save on boarding completed flag
                        SharedPrefsUtil.setOnboardingCompleted(true, logger)
                    }
                }

                AsyncSettingsHandler.getInstance().fetchCount(false, null)
                // After 500 ms on the main looper, the sheet is dismissed and openAppStartup
                // relaunches AppStartupActivity and finishes the host activity.
                Handler(Looper.getMainLooper()).postDelayed({
                    dismiss()
                    openAppStartup()
                }, 500)


            } catch (e: Exception) {
                LogUtil.error(
                    logger,
                    "start60DaysTrialBtn.setOnClickListener()...error",
                    e
                )
            }
        }

        // The subscribe button defers to the base class's handleSubscribeClick, which acts on the
        // plan chosen through the card clicks above.
        continueButton.setOnClickListener {
            this.handleSubscribeClick()
        }

        rootView.findViewById<ImageView>(R.id.closeIV).setOnClickListener {
            this.dismiss()
        }

        cancelSubsTV.setOnClickListener {
            this.startCancelFlow()
        }

        rootView.findViewById<TextView>(R.id.orTermsOfService).setOnClickListener {
            this.openTermsOfService2()
        }

        rootView.findViewById<TextView>(R.id.refundsTV).setOnClickListener {
            this.goBack()
        }
    }
}
