/*
 * Presents a bottom sheet that offers two plans for one plan type, the personal or family pro plan
 * and its bank sync variant, and hands the chosen one to StartSubscriptionDialog. A caller builds
 * it through the companion factories, which put the plan type, offers and an optional expiry,
 * product code and change type into the arguments. onCreate reads those arguments back and looks
 * up the latest purchase for the plan type. onCreateView fills the texts and the status of an
 * unexpired purchase, and onViewCreated wires the clicks. A plan click rewrites planType to the
 * chosen plan, opens the purchase dialog on the activity's fragment manager and dismisses this
 * sheet.
 */
package `in`.dortavik.timelybills.propurchase.dialogs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.log.LogUtil
import app.ui.binding.DetailsPanelBinding
import app.util.DateUtils
import app.util.SubscriptionUtils

import billing.BillingManager2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import listener.PurchaseListener
import `in`.dortavik.timelybills.network.retrofit.model.SubscriptionOffer

import org.slf4j.LoggerFactory

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.ProPurchaseInfo

import java.util.Date

/**
 * Bottom sheet dialog that shows the pro plan and the bank sync plan for the
 * selected plan type (personal or family).
 *
 * On click on either plan, it opens StartSubscriptionDialog for that plan:
 * with the current expiry and product code if a pro purchase exists (pro_already_purchased),
 * otherwise as a new purchase (pro_need_to_purchase).
 */
class StartMultipleSubscriptionDialog : BottomSheetDialogFragment() {

    private val logger = LoggerFactory.getLogger(StartMultipleSubscriptionDialog::class.java)

    private lateinit var binding: DetailsPanelBinding
    /**
     * Assigned from the host activity in onCreate; being lateinit, any read before onCreate
     * throws.
     */
    private lateinit var context: Context

    /**
     * Starts as the "subscription" argument and is overwritten by the plan click handlers, so the
     * next dialog receives the exact plan chosen.
     */
    private var planType = ""
    /**
     * Stays 0 when the dialog is built with create, which puts no "pro_expiry" into the arguments.
     */
    private var proExpiryTime = 0L
    private var productCode = ""
    private var changeType = 0
    /**
     * Kept as plain Parcelables from the arguments and cast to SubscriptionOffer only when handed
     * to StartSubscriptionDialog.
     */
    private var offers: List<Parcelable?> = emptyList<Parcelable?>()
    /**
     * Stays null when planType is empty or the lookup in onCreate throws; setUpUi reads it to
     * decide which status row to show.
     */
    private var latestPurchase: ProPurchaseInfo?  = null
    /**
     * Set only by the companion factories, not through arguments, and passed unchanged into
     * StartSubscriptionDialog.
     */
    private var purchaseListener: PurchaseListener? = null
    /**
     * Both this listener and subscriptionCallback are copied onto the next dialog when a plan is
     * clicked, so they must be set before the user clicks.
     */
    private var purchaseFlowListener: BillingManager2.PurchaseResultListener? = null
    private var subscriptionCallback: StartSubscriptionDialog.SubscriptionListener? = null

    /**
     * The lazy value is fixed on first read, normally in setUpUi, so later reassignments of
     * planType in the click handlers do not change it. For example, with "pro_family_plans" the
     * family flag stays true even after a click sets planType to "family_plus_bank_sync_plans".
     */
    private val personalPlanFlag: Boolean by lazy { isPersonalPlanType() }
    private val familyPlanFlag: Boolean by lazy { isFamilyPlanType() }

    fun setPurchaseFlowListener(listener: BillingManager2.PurchaseResultListener?) {
        this.purchaseFlowListener = listener
    }

    fun setSubscriptionCallback(callback: StartSubscriptionDialog.SubscriptionListener?) {
        this.subscriptionCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreateView()...start")

        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)

        // Requires the fragment to be attached; every later ContextCompat and getString call here
        // uses this context.
        context = activity as Context
        val args = arguments
        if (args != null) {
            // Missing keys fall back to defaults: an empty plan type, a 0 expiry, an empty product
            // code and change type 0.
            planType = args.getString("subscription", "")
            proExpiryTime = args.getLong("pro_expiry", 0L)
            productCode = args.getString("product_code", "")
            changeType = args.getInt("subscription_change_type", 0)

            // list of pro plans
            offers = args.getParcelableArrayList<Parcelable>("subscription_offers")
                ?: emptyList<Parcelable>()
        }

        try {
            // The purchase lookup runs only for a non-empty plan type; any exception leaves
            // latestPurchase null instead of failing creation.
            if (planType.length > 0) {
                latestPurchase = SubscriptionUtils.getLatestPurchaseFor(planType)
            }
        } catch (ex: Exception) {
            LogUtil.info(logger, "onCreate()...exception: $ex")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        LogUtil.info(logger, "onCreateView()...start")

        // Binding must be assigned before setUpUi, which writes texts and visibility into its
        // views.
        binding = DetailsPanelBinding.inflate(inflater, container, false)

        setUpUi()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.info(logger, "onViewCreated()...start")

        val b = binding
        val closeBG : View = b.dividerTop
        val panelLeft : View = b.panelLeft
        val panelRight : View = b.panelRight
        val infoLink: TextView = b.labelMiddle
        val termsLink: TextView = b.textExtra

        // dividerTop acts as the close control, panelRight as the pro plan, panelLeft as the bank
        // sync plan, and labelMiddle and textExtra as the two links that setUpUi labels.
        closeBG.setOnClickListener(::onCloseClicked)

        panelRight.setOnClickListener(::onProPlanClicked)

        panelLeft.setOnClickListener(::onBankSyncPlanClicked)

        infoLink.setOnClickListener(::onInfoLinkClicked)

        termsLink.setOnClickListener(::onTermsLinkClicked)
    }


    /**
     * Opens the URL in any app that handles ACTION_VIEW. A null or blank URL does nothing, and any
     * throwable, such as having no app to handle the intent, is logged rather than thrown.
     */
    private fun browseUrl3(url: String?) {
        LogUtil.info(logger, "browseUrl()...start ")

        if (url != null) {
            try {
                val openWebPageIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Only open a non-blank url
                if (url.trim { it <= ' ' }.length > 0) {
                    // The trim drops every character up to a space, so a URL made only of spaces
                    // or control characters never starts an activity.
                    startActivity(openWebPageIntent)
                }
            } catch (t: Throwable) {
                LogUtil.error(logger, "browseUrl()...unknown exception:", t)
            }
        }
    }

    /**
     * Returns true when the latest purchase is unexpired and its product code is one of the two
     * non-bank codes for planType: the family codes for "pro_family_plans" and the personal codes
     * for "pro_personal_plans". Any other plan type gives false.
     */
    private fun isFamilyPlanActive(latestPurchase: ProPurchaseInfo?): Boolean {
        try {
            val latestPurchaseProductCode = latestPurchase?.productCode ?: ""
            if (planType.length > 0 && planType.equals(
                    "pro_family_plans",
                    true
                )
            ) {
                // A null purchase or expiry makes !! throw; the catch below logs it and the method
                // returns false.
                return (latestPurchase?.expiryTime!! > DateUtils.now().time &&
                        (latestPurchaseProductCode.equals(
                            "profamilymonthly",
                            true
                        ) || latestPurchaseProductCode.equals(
                            "profamilyyearly",
                            true
                        )))
            } else if (planType.length > 0 && planType.equals(
                    "pro_personal_plans",
                    true
                )
            ) {
                return (latestPurchase?.expiryTime!! > DateUtils.now().time &&
                        (latestPurchaseProductCode.equals(
                            "promonthly",
                            true
                        ) || latestPurchaseProductCode.equals(
                            "proyearlynew",
                            true
                        )))
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "checkSubscriptionDetailShown()...unknown exception:", ex)
        }
        return false
    }


    /**
     * Counterpart of isFamilyPlanActive for the bank sync plan types: it is true only for an
     * unexpired purchase whose code is the monthly or yearly bank code matching planType. A null
     * purchase also ends in the catch and false.
     */
    private fun isBankSyncPlanActive(latestPurchase: ProPurchaseInfo?): Boolean {
        try {
            val latestPurchaseProductCode = latestPurchase?.productCode ?: ""
            if (planType.length > 0 && planType.equals(
                    "family_plus_bank_sync_plans",
                    true
                )
            ) {
                return (latestPurchase?.expiryTime!! > DateUtils.now().time &&
                        (latestPurchaseProductCode.equals(
                            "profamilybankmonthly",
                            true
                        ) || latestPurchaseProductCode.equals(
                            "profamilybankyearly",
                            true
                        )))
            } else if (planType.length > 0 && planType.equals(
                    "pro_plus_bank_sync_plans",
                    true
                )
            ) {
                return (latestPurchase?.expiryTime!! > DateUtils.now().time &&
                        (latestPurchaseProductCode.equals(
                            "probankmonthly",
                            true
                        ) || latestPurchaseProductCode.equals(
                            "probankyearly",
                            true
                        )))
            }
        } catch (ex: Exception) {
            LogUtil.error(logger, "checkSubscriptionDetailShown()...unknown exception:", ex)
        }
        return false
    }

    private fun isPersonalPlan(): Boolean = personalPlanFlag
    private fun isFamilyPlan(): Boolean = familyPlanFlag


    /**
     * Compares against the start of today, not the current instant, so an expiry earlier today
     * still counts as active in the status row.
     */
    private fun isExpiryTodayOrLater(expiryTime: Long?):Boolean {
        return expiryTime != null && expiryTime >= DateUtils.startOfDay(DateUtils.now()).time
    }

    private fun isExpiryUnset(expiryTime: Long?):Boolean {
        // Null and 0 both mean no expiry is known; updateStatusViews leaves the row unchanged in
        // that case.
        return expiryTime == null || expiryTime == 0L
    }

    /**
     * Matches case-insensitively, so "PRO_FAMILY_PLANS" also counts as a family type.
     */
    private fun isFamilyPlanType(): Boolean {
        try {
            return planType.equals(
                "pro_family_plans", true) ||
            planType.equals(
                "family_plus_bank_sync_plans", true)
        } catch (ex: Exception) {
            LogUtil.info(logger, "isPlanTypePro()...exception: $ex")
        }
        return false
    }

    /**
     * The personal types are the plain personal plan and "pro_plus_bank_sync_plans"; any other
     * value, including an empty one, gives false.
     */
    private fun isPersonalPlanType(): Boolean {
        try {
            return planType.equals(
                "pro_personal_plans", true)
                    || planType.equals(
                "pro_plus_bank_sync_plans", true)
        } catch (ex: Exception) {
            LogUtil.info(logger, "isPlanTypePro()...exception: $ex")
        }
        return false
    }

    /**
     * Formats the expiry as a relative day, writes it into the TextView and returns it. A null
     * expiry or a formatting failure leaves the view unchanged and returns "".
     */
    private fun setExpiryDateText(expiryDateInfoTv: TextView, proExpiryTime: Long?): String {
        LogUtil.info(logger, "setProExpiryDate()...starts")
        var  expiryDateText = ""

        if (proExpiryTime != null) {
            try {
                val purchaseExpiryDate: Date = DateUtils.dateFromMillis(proExpiryTime)
                expiryDateText = DateUtils.formatRelativeDayFull(purchaseExpiryDate)
                expiryDateInfoTv.setText(expiryDateText)
            } catch (ex: Exception) {
                LogUtil.info(logger, "setProExpiryDate()...exception: $ex")
            }
        }
        return expiryDateText
    }


    /**
     * Reads the date text back from expiryDateInfoTv, so setExpiryDateText must run first on the
     * same view; otherwise the prefixes below are joined to whatever text the view already held.
     */
    private fun updateStatusViews(statusTitleInfoTv: TextView,
                                  expiryDateInfoTv: TextView,
                                  statusIv: ImageView,
                                  proExpiryTime: Long?,
                                  isCancelled: Boolean) {
        val expiryDateText = if (!expiryDateInfoTv.getText().toString().trim().isBlank()
        ) {
            expiryDateInfoTv.getText().toString().trim()
        } else {
            ""
        }
        // Active if expiry is today or future
        val isActive = isExpiryTodayOrLater(proExpiryTime)

        // Active and cancelled shows only the canceled title and keeps the plain date. Active and
        // not cancelled prefixes the date with the renews label, unless the date is empty, and
        // shows the active title.
        if (isActive) {
            if (isCancelled) {
                statusTitleInfoTv.setText(context.getString(R.string.label_status_canceled))
            } else {
                if (expiryDateText.length > 0) {
                    expiryDateInfoTv.setText(context.getString(R.string.label_status_renews) + " " + expiryDateText)
                }
                statusTitleInfoTv.setText(context.getString(R.string.label_status_active))
            }

            statusTitleInfoTv.setTextColor(ContextCompat.getColor(context, R.color.status_active_text))
            expiryDateInfoTv.setTextColor(ContextCompat.getColor(context, R.color.app_label_grey))
            // Active Pro
            statusIv.setImageResource(R.drawable.ic_bill_paid)
            statusIv.setPadding(0, 0, 0, 0)
        } else if (!isExpiryUnset(proExpiryTime)) {
            // Reached for a known expiry before today, such as yesterday's date. It shows the
            // expired title, the paid-expired-on prefix, the expired colours and the unpaid icon
            // on its status background.
            statusTitleInfoTv.setText(context.getString(R.string.status_title_expired))
            statusTitleInfoTv.setTextColor(ContextCompat.getColor(context, R.color.status_expired_text))
            expiryDateInfoTv.setText(context.getString(R.string.label_paid_expired_on) + " " + expiryDateText)
            expiryDateInfoTv.setTextColor(ContextCompat.getColor(context, R.color.status_expired_text))
            // Expired Pro
            statusIv.setImageResource(R.drawable.ic_bill_unpaid)
            statusIv.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_bill_status_bg))
            // The padding keeps the unpaid icon inside its background, while the active branch
            // resets the padding to 0 because it sets no background.
            statusIv.setPadding(4, 4, 4, 4)
        }
    }

    // Show icon and subscription status for 'active', 'expired', 'cancelled'.
    private fun setUpUi() {
        // When planType is neither personal nor family, no texts are set here, but the status
        // check below still runs.
        try {
            // info-panel
            if (planType.isNotEmpty()) {
                val personalPlanFlag = isPersonalPlan()
                if (personalPlanFlag) {
                    binding.apply {
                        valueCenter.text = resources.getString(R.string.pro_personal_plans)
                        valueLeft.text = resources.getString(R.string.pro_bank_syn_plan)
                        labelMiddle.text = resources.getString(R.string.info_plan_details)
                        iconTop.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pro_icon_vector))
                        captionCenter.text = resources.getString(R.string.plan_benefits_info)
                        captionLeft.text = resources.getString(R.string.plan_bank_info)
                        textExtra.text = resources.getString(R.string.terms_conditions)
                        iconBottom.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pro_icon_vector))
                        valueRight.text =
                            resources.getString(R.string.pricing) + " " + resources.getString(R.string.pro_monthly_price)
                    }
                } else if (isFamilyPlan()) {
                    binding.apply {
                        valueCenter.text = resources.getString(R.string.pro_family_plans)
                        valueLeft.text = resources.getString(R.string.label_family_bank_sync_plan)
                        labelMiddle.text = resources.getString(R.string.info_family_plan_details)
                        iconTop.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pro_family_vector))
                        captionCenter.text = resources.getString(R.string.family_plan_benefits_info)
                        captionLeft.text = resources.getString(R.string.family_bank_plan_info)
                        textExtra.text = resources.getString(R.string.terms_conditions)
                        iconBottom.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pro_family_vector))
                        valueRight.text =
                            resources.getString(R.string.family_monthly) + " " + resources.getString(
                                R.string.pro_monthly_price
                            )
                    }
                }

                // When latestPurchase or its expiry is null, the !! throws and the catch below
                // ends setup; the texts already set stay, and both status rows keep the visibility
                // set in the layout.
                binding.apply {
                    // Show the status of the latest purchase while it has not expired
                    if (latestPurchase?.expiryTime!! >= DateUtils.now().time) {
                        // The bank sync check runs first. Each check only matches product codes of
                        // its own kind of plan type, so at most one of the two rows is revealed
                        // and selected.
                        if (isBankSyncPlanActive(latestPurchase)) {
                            dividerBottom.visibility = View.VISIBLE
                            rowExtra.visibility = View.VISIBLE
                            panelLeft.setSelected(true)
                            // Writes the date into labelBottom before updateStatusViews reads it
                            // back to add the renews or canceled wording.
                            setExpiryDateText(labelBottom,
                                latestPurchase?.expiryTime)
                            updateStatusViews(captionExtra, labelBottom, iconExtra,
                                latestPurchase?.expiryTime,
                                latestPurchase?.cancelled ?: false)
                        } else if (isFamilyPlanActive(latestPurchase)) {
                            dividerMiddle.visibility = View.VISIBLE
                            rowMiddle.visibility = View.VISIBLE
                            panelRight.setSelected(true)
                            // valueTop receives the date first, and updateStatusViews then reads
                            // it back from the same view.
                            setExpiryDateText(valueTop, latestPurchase?.expiryTime)
                            updateStatusViews(captionRight, valueTop, iconRight,
                                latestPurchase?.expiryTime,
                                latestPurchase?.cancelled ?: false)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            LogUtil.info(logger, "setUpUI()...exception: $ex")
        }
    }

    // Handles click on close dialog
    private fun onCloseClicked(view: View) {
        dismiss()
    }

    // Handles click on the pro plan: opens the purchase dialog for it and closes this one.
    private fun onProPlanClicked(view: View) {
        // Uses the flags cached from the original planType. For example, "pro_personal_plans"
        // stays "pro_personal_plans", a family type becomes "pro_family_plans", and anything else
        // becomes "pro_plans".
        planType = if (isPersonalPlan()) "pro_personal_plans" else (
                if (isFamilyPlan()) "pro_family_plans" else "pro_plans")
        // The purchase dialog goes on the activity's fragment manager, so dismissing this sheet
        // right after does not remove it.
        showSubscriptionPurchaseDialog()
        dismiss()
    }


    // Handles click on the bank sync plan: opens the purchase dialog for it and closes this one.
    private fun onBankSyncPlanClicked(view: View) {
        // A personal type, or anything that is not family, maps to "pro_plus_bank_sync_plans".
        // Only a family type such as "pro_family_plans" maps to "family_plus_bank_sync_plans".
        planType = if (!isPersonalPlan() && isFamilyPlan())
            "family_plus_bank_sync_plans" else "pro_plus_bank_sync_plans"
        showSubscriptionPurchaseDialog()
        dismiss()
    }

    /**
     * Chooses between the two StartSubscriptionDialog factories on whether any pro purchase
     * exists. With one, the arguments' expiry and product code are passed along; otherwise only
     * the plan and offers are passed. Any failure, such as a missing activity, is logged and no
     * dialog appears.
     */
    private fun showSubscriptionPurchaseDialog() {
        try {
            if (SubscriptionUtils.isHaveAnyProPurchase()) {
                val fragment = getActivity() as AppCompatActivity?
                val subscriptionDialog =
                    StartSubscriptionDialog.newInstance(
                        planType,
                        proExpiryTime,
                        productCode,
                        0,
                        offers as List<SubscriptionOffer>,
                        purchaseListener
                    )
                // Both branches copy the same two callbacks onto the new dialog before showing it,
                // so purchase results and dismissal reach whoever set them on this sheet.
                subscriptionDialog.billingListener = purchaseFlowListener
                subscriptionDialog.dismissListener = subscriptionCallback
                // The tag "pro_already_purchased" marks the existing-purchase path, and
                // "pro_need_to_purchase" below marks a first purchase.
                subscriptionDialog.show(
                    fragment!!.getSupportFragmentManager(),
                    "pro_already_purchased"
                )
            } else {
                val fragment = getActivity() as AppCompatActivity?
                val subscriptionDialog =
                    StartSubscriptionDialog.newInstanceForOffers(planType, offers as List<SubscriptionOffer>, purchaseListener)
                subscriptionDialog.billingListener = purchaseFlowListener
                subscriptionDialog.dismissListener = subscriptionCallback
                subscriptionDialog.show(
                    fragment!!.getSupportFragmentManager(),
                    "pro_need_to_purchase"
                )
            }
        } catch (ex: Exception) {
            LogUtil.info(logger, "startSubscriptionPurchaseDialog()...exception: $ex")
        }
    }

    /**
     * Only a family plan type opens the learn-more link; personal and unknown types both open the
     * pro benefits link.
     */
    private fun onInfoLinkClicked(view: View) {
        if (isPersonalPlan()) {
            browseUrl3(resources.getString(R.string.link_pro_benefits))
        } else if (isFamilyPlan()) {
            browseUrl3(resources.getString(R.string.pro_plan_learn_more_link))
        } else {
            browseUrl3(resources.getString(R.string.link_pro_benefits))
        }
    }

    /**
     * All three branches open the same terms link, so the plan type does not change the result.
     */
    private fun onTermsLinkClicked(view: View) {
        if (isPersonalPlan()) {
            browseUrl3(resources.getString(R.string.terms_conditions_link))
        } else if (isFamilyPlan()) {
            browseUrl3(resources.getString(R.string.terms_conditions_link))
        } else {
            browseUrl3(resources.getString(R.string.terms_conditions_link))
        }
    }


    companion object {

        /**
         * Builds the dialog without expiry, product code or change type, so onCreate falls back to
         * their defaults.
         */
        @JvmStatic
        fun create(planType: String, offerList: List<Parcelable?>, listener: PurchaseListener): StartMultipleSubscriptionDialog {
            val dialog = StartMultipleSubscriptionDialog()
            val extras = Bundle()

            extras.putString("subscription", planType)
            // The cast requires offerList to be an ArrayList at runtime, or creation throws
            // ClassCastException.
            extras.putParcelableArrayList("subscription_offers", offerList as ArrayList<out Parcelable?>?)
            dialog.setArguments(extras)
            dialog.purchaseListener = listener
            return dialog
        }


        // get the dialog with in-built argument keys/details
        fun createWithExpiry(planType: String, expiryTime: Long, productCode: String, changeType: Int, offerList: List<Parcelable?>, listener: PurchaseListener): StartMultipleSubscriptionDialog {
            // Carries the current expiry, product code and change type in the arguments, which
            // onCreate reads back. The listener is set on the instance directly, since it is not
            // put into the bundle.
            val dialog = StartMultipleSubscriptionDialog()
            val extras = Bundle()

            extras.putString("subscription", planType)
            extras.putLong("pro_expiry", expiryTime)
            extras.putString("product_code", productCode)
            extras.putInt("subscription_change_type", changeType)
            extras.putParcelableArrayList("subscription_offers", offerList as ArrayList<out Parcelable?>?)
            dialog.setArguments(extras)
            dialog.purchaseListener = listener
            return dialog
        }
    }
}
