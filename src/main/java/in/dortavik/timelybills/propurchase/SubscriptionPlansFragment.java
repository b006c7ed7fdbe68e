/*
 * Shows the subscription plan cards (basic, pro personal, pro family, bank connect) and five
 * one-time feature cards, and drives buying, restoring and reflecting purchases on them. onCreate
 * reads the arguments, loads the per-plan expiry times and requests subscription offers;
 * onCreateView binds the views, switches between onboarding and toolbar mode, paints from stored
 * state with updateUI, then asks the billing manager for prices. Card and button clicks open
 * purchase dialogs that get this fragment as their listener, so billing results come back to
 * onPurchaseResult, then skuDetailPurchaseUpdate, which changes the plan flags and repaints
 * through updateUI. The expiry fields, nowMillis, restoreRequested and subscriptionOffers are
 * shared by these paths, and bindViews must run before any method that touches a view field.
 */
package in.dortavik.timelybills.propurchase;

import app.plans.SyncCallback;
import listener.PurchaseListener;

import app.log.LogUtil;

import billing.BillingManager;
import billing.BillingManager2;
import billing.PlanHelper;

import exception.ApiException;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.ProductDetails;
import com.google.android.material.snackbar.Snackbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AccountUtils;
import app.util.DateUtils;
import app.util.NetworkUtils;
import app.util.SubscriptionUtils;
import app.util.SharedPrefsUtil;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.accountmanager.online.ViewConnectedInstitutionsActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.SignupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.AsyncPurchaseHandler;
import in.dortavik.timelybills.asynchandler.AsyncSettingsHandler;
import in.dortavik.timelybills.asynchandler.model.PurchaseDetails;
import in.dortavik.timelybills.asynchandler.model.PurchaseDetailsWrapper;
import in.dortavik.timelybills.asynchandler.model.RestorePurchaseModel;
import in.dortavik.timelybills.asynchandler.model.RestorePurchasesResponseModel;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.fragment.CancelSubscriptionFragment;
import in.dortavik.timelybills.model.ProPurchaseInfo;
import in.dortavik.timelybills.model.UserModel;
import in.dortavik.timelybills.network.retrofit.model.SubscriptionOfferResponse;
import in.dortavik.timelybills.propurchase.dialogs.MultiFeatureDialog;
import in.dortavik.timelybills.propurchase.dialogs.StartMultipleSubscriptionDialog;
import in.dortavik.timelybills.propurchase.dialogs.StartSubscriptionDialog;
import in.dortavik.timelybills.propurchase.dialogs.SubscribeBasicPlanDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.alerts.ProPurchaseService;
import app.alerts.UserDao;

/**
 * The fragment hands itself to the dialogs and billing managers it creates as billing, purchase
 * and dismiss listener, so purchase outcomes, dialog dismissal and cancel requests all return to
 * the overridden callbacks below.
 */
public class SubscriptionPlansFragment extends AbstractFragmentV4 implements BillingManager2.PurchaseResultListener,
        PurchaseListener, StartSubscriptionDialog.SubscriptionListener {

    private static final Logger LOG = LoggerFactory.getLogger(SubscriptionPlansFragment.class);

    /**
     * On these cards "activated" marks the plan whose dialog is open (set by setCardActivated,
     * cleared in onDismissed) and "selected" marks a plan that is owned and still running (set in
     * updateUI).
     */
    private RelativeLayout proPersonalCard, proFamilyCard, bankConnectCard, basicCard;
    /**
     * Feature cards for one-time purchases; they are selected when the matching feature was bought
     * or when any pro purchase exists.
     */
    RelativeLayout widgetCard, adsFreeCard, backupCard, securityCard, reportsCard;

    private TextView proPlusExpiryText, basicExpiryText, trialExpiredText, onboardingText;
    private TextView proPlusStatusText, bankConnectStatusText, basicStatusText;
    private TextView familyPlusExpiryText, bankConnectExpiryText, proBadgeLabel, linkText, skipTrialText, proPlusBadgeLabel;
    private TextView familyPlusStatusText;
    private TextView widgetExpiryText, adsFreeExpiryText, backupExpiryText, securityExpiryText, reportsExpiryText;
    private ImageView widgetIcon, adsFreeIcon, backupIcon, securityIcon, reportsIcon;
    private FrameLayout proBadgeFrame, proPlusBadgeFrame;

    private ImageView proPlusIcon, familyPlusIcon, bankConnectIcon, basicIcon;

    private Button basicSubscribeButton, proPersonalButton, proFamilyButton, bankConnectButton;

    private View basicView, proPersonalView, proFamilyView, bankConnectView;

    private LinearLayout basicDetails, proPersonalDetails, proFamilyDetails, bankConnectDetails;

    private TextView basicPriceText, proPersonalPriceText, familyPriceText, bankConnectPriceText;
    private TextView headerTitleText, headerSubtitleText, headerBodyText, headerFooterText;

    /**
     * Holds the host activity, assigned in onCreate; string and colour lookups in updateUI,
     * updatePlanCard and the click handlers go through it, so they must not run before onCreate.
     */
    protected Context appContext;
    protected SharedPreferences preferences;
    /**
     * Read only by redirectAfterPurchase, where it decides whether the activity finishes or the
     * thank-you snack appears; nothing in this class sets it.
     */
    protected boolean isNotifiedFlag = false;
    protected FragmentActivity hostActivity = null;
    private View rootView;

    /**
     * Display strings returned by setProExpiryDate during updateUI; the details click handlers
     * reopen a plan dialog only when the matching string is non-empty.
     */
    private String basicExpiryDate = null,
            proPlusExpiryDate = null,
            familyPlusExpiryDate = null,
            bankConnectExpiryDate = null;

    /**
     * Expiry times in epoch millis, one per plan group, filled by loadExpiryDates; null or 0 means
     * no purchase was recorded. nowMillis is the reference time for the selection checks and the
     * details handlers, and is refreshed by bindViews, updateUI, updatePlanCard and
     * onProSubscriptionPurchaseSuccess.
     */
    private Long personalPlanExpiry = null, familyPlanExpiry = null, bankConnectExpiry = null, basicPlanExpiry = null,
            proPlusBankSyncExpiry = null, familyPlusBankSyncExpiry = null, nowMillis = 0L;

    /**
     * Set by restorePurchases and cleared by onPurchaseResult, it tells a restore reply apart from
     * the result of a new purchase that arrives through the same callback.
     */
    private boolean restoreRequested = false;
    /**
     * Comes from the "isOnBoardingFlow" argument; it switches the skip-trial text, the onboarding
     * banner, hiding the toolbar and the redirect to the dashboard after a purchase.
     */
    private boolean isOnBoardingFlow = false;
    /**
     * Comes from the "arg_source" argument; redirectAfterPurchase and onDestroy branch on values
     * such as "source_bank_connect", "source_change_subs", "source_private_mode" and
     * "source_existing_subs".
     */
    private String sourceArg = null;

    private ImageView proBadgeIcon, proPlusBadgeIcon;

    /**
     * Replaced with an empty list by loadSubscriptionOffers and filled only when the server reply
     * arrives; the same list object is passed to every purchase dialog, so a dialog opened before
     * the reply gets it empty.
     */
    private List subscriptionOffers = null;

    /**
     * Looks up every view from rootView, so it must run right after the layout is inflated and
     * before updateUI or any click handler; a view whose id is missing from the layout stays null,
     * which most later code checks for.
     */
    private void bindViews() {
        // find top-level card layouts
        proPersonalCard = (RelativeLayout) rootView.findViewById(R.id.pro_plan_card);
        proFamilyCard = (RelativeLayout) rootView.findViewById(R.id.pro_family_plan_card);
        bankConnectCard = (RelativeLayout) rootView.findViewById(R.id.bank_connect_card);
        basicCard = (RelativeLayout) rootView.findViewById(R.id.basic_plan_card);

        // subscription views/details
        proPersonalView = rootView.findViewById(R.id.view_pro_subscription);
        proPersonalDetails = (LinearLayout) rootView.findViewById(R.id.pro_personal_details);
        proPlusExpiryText = (TextView) rootView.findViewById(R.id.purchased_pro_plan_expiry);
        proPlusBadgeLabel = (TextView) rootView.findViewById(R.id.txtProMostPopular);

        proFamilyView = rootView.findViewById(R.id.view_pro_family_subscription);
        proFamilyDetails = (LinearLayout) rootView.findViewById(R.id.pro_family_details);
        familyPlusExpiryText = (TextView) rootView.findViewById(R.id.purchased_pro_family_plan_expiry);
        proBadgeLabel = (TextView) rootView.findViewById(R.id.txtMostPopular);

        bankConnectView = rootView.findViewById(R.id.view_bank_connect_subscription);
        bankConnectDetails = (LinearLayout) rootView.findViewById(R.id.bank_connect_details);
        bankConnectExpiryText = (TextView) rootView.findViewById(R.id.purchased_bank_connect_plan_expiry);

        basicView = rootView.findViewById(R.id.view_basic_subscription);
        basicDetails = (LinearLayout) rootView.findViewById(R.id.basic_details);
        trialExpiredText = (TextView) rootView.findViewById(R.id.txt_trial_expired);
        basicExpiryText = (TextView) rootView.findViewById(R.id.purchased_basic_plan_expiry);

        // status TextViews
        proPlusStatusText = (TextView) rootView.findViewById(R.id.purchased_pro_plan_status);
        familyPlusStatusText = (TextView) rootView.findViewById(R.id.purchased_pro_family_plan_status);
        bankConnectStatusText = (TextView) rootView.findViewById(R.id.purchased_bank_connect_plan_status);
        basicStatusText = (TextView) rootView.findViewById(R.id.purchased_basic_plan_status);

        // status icons (dynamic)
        proPlusIcon = (ImageView) rootView.findViewById(R.id.proPlusIcon);
        familyPlusIcon = (ImageView) rootView.findViewById(R.id.proPlusFamilyIcon);
        bankConnectIcon = (ImageView) rootView.findViewById(R.id.commonBankConnectIcon);
        basicIcon = (ImageView) rootView.findViewById(R.id.basicIcon);

        // Gives the expiry comparisons a reference time as soon as the views exist; updateUI
        // refreshes it again moments later.
        nowMillis = System.currentTimeMillis();

        // Individual feature access
        widgetCard = (RelativeLayout) rootView.findViewById(R.id.card_feature_widget);
        adsFreeCard = (RelativeLayout) rootView.findViewById(R.id.card_feature_ads_free);
        backupCard = (RelativeLayout) rootView.findViewById(R.id.card_feature_backup);
        securityCard = (RelativeLayout) rootView.findViewById(R.id.card_feature_security);
        reportsCard = (RelativeLayout) rootView.findViewById(R.id.card_feature_reports);
        widgetExpiryText = (TextView) rootView.findViewById(R.id.txt_feature_widget_expiry);
        adsFreeExpiryText = (TextView) rootView.findViewById(R.id.txt_feature_ads_free_expiry);
        backupExpiryText = (TextView) rootView.findViewById(R.id.txt_feature_backup_expiry);
        securityExpiryText = (TextView) rootView.findViewById(R.id.txt_feature_security_expiry);
        reportsExpiryText = (TextView) rootView.findViewById(R.id.txt_feature_reports_expiry);
        widgetIcon = (ImageView) rootView.findViewById(R.id.icon_feature_widget);
        adsFreeIcon = (ImageView) rootView.findViewById(R.id.icon_feature_ads_free);
        backupIcon = (ImageView) rootView.findViewById(R.id.icon_feature_backup);
        securityIcon = (ImageView) rootView.findViewById(R.id.icon_feature_security);
        reportsIcon = (ImageView) rootView.findViewById(R.id.icon_feature_reports);

        // simple link/help text
        linkText = (TextView) rootView.findViewById(R.id.linkText);

        // bottom skip text
        skipTrialText = (TextView) rootView.findViewById(R.id.txtPurchaseSkip);
        onboardingText = (TextView) rootView.findViewById(R.id.txt_onboarding_message);

        headerTitleText = (TextView) rootView.findViewById(R.id.txt_subscription_header_title);
        headerBodyText = (TextView) rootView.findViewById(R.id.txt_subscription_header_body);
        headerSubtitleText = (TextView) rootView.findViewById(R.id.txt_subscription_header_subtitle);
        headerFooterText = (TextView) rootView.findViewById(R.id.txt_subscription_header_footer);

        // PRO badges
        proBadgeFrame = (FrameLayout) rootView.findViewById(R.id.proBadgeFrame);
        proPlusBadgeFrame = (FrameLayout) rootView.findViewById(R.id.proPlusBadgeFrame);

        proBadgeIcon = (ImageView) rootView.findViewById(R.id.proBadgeIcon);
        proPlusBadgeIcon = (ImageView) rootView.findViewById(R.id.proPlusBadgeIcon);

        basicPriceText = (TextView) rootView.findViewById(R.id.basic_price_text);
        proPersonalPriceText = (TextView) rootView.findViewById(R.id.pro_personal_price_text);
        familyPriceText = (TextView) rootView.findViewById(R.id.pro_family_price_text);
        bankConnectPriceText = (TextView) rootView.findViewById(R.id.bank_connect_price_text);

        // Buttons
        basicSubscribeButton = (Button) rootView.findViewById(R.id.basic_subscribe_button);
        proPersonalButton = (Button) rootView.findViewById(R.id.pro_personal_button);
        proFamilyButton = (Button) rootView.findViewById(R.id.pro_family_button);
        bankConnectButton = (Button) rootView.findViewById(R.id.bank_connect_button);
    }

    /**
     * Each plan dialog opener passes exactly one true so only the card whose dialog is open looks
     * activated; onDismissed passes all false to reset them.
     */
    private void setCardActivated(boolean basic, boolean proPersonal, boolean proPlus, boolean bankConnect) {
        basicCard.setActivated(basic);
        proPersonalCard.setActivated(proPersonal);
        proFamilyCard.setActivated(proPlus);
        bankConnectCard.setActivated(bankConnect);
    }

    /**
     * Builds one purchased-on message from the "purchase_time" preference (default 0L when unset)
     * and gives it to every feature bought one-time, along with its icon and selected state;
     * features not bought keep their layout defaults.
     */
    private void updateOnetimePurchaseUI() {
        try {
            String expiryText = String.format(
                    getResources().getString(R.string.msg_purchased_message_text),
                    DateUtils.formatRelativeDayFull(new Date(TimelyBillsApplication.getLongPreference("purchase_time", 0L)))
            );

            if (TimelyBillsApplication.isFeaturePurchased("purchase_widget")) {
                widgetExpiryText.setText(expiryText);
                widgetExpiryText.setVisibility(View.VISIBLE);
                widgetIcon.setVisibility(View.VISIBLE);
                widgetCard.setSelected(true);
            }
            if (TimelyBillsApplication.isFeaturePurchased("purchase_ads_free")) {
                adsFreeExpiryText.setText(expiryText);
                adsFreeExpiryText.setVisibility(View.VISIBLE);
                adsFreeIcon.setVisibility(View.VISIBLE);
                adsFreeCard.setSelected(true);
            }
            if (TimelyBillsApplication.isFeaturePurchased("purchase_backup")) {
                backupExpiryText.setText(expiryText);
                backupExpiryText.setVisibility(View.VISIBLE);
                backupIcon.setVisibility(View.VISIBLE);
                backupCard.setSelected(true);
            }
            if (TimelyBillsApplication.isFeaturePurchased("purchase_security")) {
                securityExpiryText.setText(expiryText);
                securityExpiryText.setVisibility(View.VISIBLE);
                securityIcon.setVisibility(View.VISIBLE);
                securityCard.setSelected(true);
            }
            if (TimelyBillsApplication.isFeaturePurchased("purchase_reports")) {
                reportsExpiryText.setText(expiryText);
                reportsExpiryText.setVisibility(View.VISIBLE);
                reportsIcon.setVisibility(View.VISIBLE);
                reportsCard.setSelected(true);
            }

            // With any pro purchase all five feature cards turn selected, but their expiry texts
            // and icons stay as they were, since only the per-feature checks above set those.
            if (SubscriptionUtils.isHaveAnyProPurchase()) {
                widgetCard.setSelected(true);
                adsFreeCard.setSelected(true);
                backupCard.setSelected(true);
                securityCard.setSelected(true);
                reportsCard.setSelected(true);
            }
        } catch (Exception e) {
            LogUtil.info(LOG, "updateOnetimePurchaseUI()...exception: " + e);
        }
    }

    /**
     * A null or 0 expiry means the plan was never recorded; this is not the opposite of
     * isNotExpired: with now at 1000, expiry 0 gives true here and false there (not purchased),
     * expiry 500 gives false in both (lapsed), and expiry 1500 gives false here and true there
     * (running).
     */
    private boolean isNoExpiry(Long expiryDate) {
        return expiryDate == null || expiryDate == 0L;
    }

    /**
     * Inclusive check against the current time, so an expiry equal to now still counts as running;
     * null always counts as not running.
     */
    private boolean isNotExpired(Long expiryDate) {
        return expiryDate != null && expiryDate >= DateUtils.now().getTime();
    }

    /**
     * The frame is always shown; the icon is shown for an active personal plan and then hidden
     * again if the pro plus bank plan is also active, because that check runs second. With neither
     * flag the icon keeps its layout visibility.
     */
    private void updateProBadge() {
        if (proBadgeFrame != null) {
            proBadgeFrame.setVisibility(View.VISIBLE);

            if (proBadgeIcon != null) {
                if (TimelyBillsApplication.isProPersonalPlanActive()) {
                    proBadgeIcon.setVisibility(View.VISIBLE);
                }
                if (TimelyBillsApplication.isProPlusBankPlanActive()) {
                    proBadgeIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same rule as updateProBadge for the family side: the family plus bank flag is checked last,
     * so it hides the icon even when the family plan flag showed it.
     */
    private void updateProPlusBadge() {
        if (proPlusBadgeFrame != null) {
            proPlusBadgeFrame.setVisibility(View.VISIBLE);

            if (proPlusBadgeIcon != null) {
                if (TimelyBillsApplication.isProFamilyPlanActive()) {
                    proPlusBadgeIcon.setVisibility(View.VISIBLE);
                }
                if (TimelyBillsApplication.isFamilyPlusBankPlanActive()) {
                    proPlusBadgeIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * In a bank-sync currency the header gets the subscriber texts and both badges are shown with
     * the most-popular label; otherwise both badge frames are hidden and the general header texts
     * are used.
     */
    private void updateProCardDetail() {

        try {
            if (AccountUtils.isBankSyncCurrency()) {
                setProUserTitles();
                updateProBadge();
                updateProPlusBadge();
                proPlusBadgeLabel.setText(getResources().getString(R.string.label_most_Popular));
                proBadgeLabel.setText(getResources().getString(R.string.label_most_Popular));

            } else {
                if (proBadgeFrame != null) {
                    proBadgeFrame.setVisibility(View.GONE);
                }
                if (proPlusBadgeFrame != null) {
                    proPlusBadgeFrame.setVisibility(View.GONE);
                }

                setNormalUserTitles();
            }

        } catch (Exception e) {
            LogUtil.info(LOG, "updateProCardDetail()...exception: " + e);
        }
    }

    /**
     * Dispatches a billing result for one purchase. Active: a code accepted by isKnownSku takes
     * the subscription path, else a one-time code takes the feature path, else the upgrade flag is
     * switched on only when the stored "upgrade_expiry_millis" is later than nowMillis. Pending: a
     * notice dialog plus upload. Expired: pro_enabled off and the plan flags cleared. Error: a
     * snack message. The progress dialog is hidden after every branch.
     */
    public void skuDetailPurchaseUpdate(int billingResult, ProPurchaseInfo proPurchaseInfo) {
        LogUtil.info(LOG, "skuDetailPurchaseUpdate()...starts");

        String productCode = null;
        if (proPurchaseInfo != null && proPurchaseInfo.getProductCode() != null) {
            productCode = proPurchaseInfo.getProductCode();
        }
        if (billingResult == BillingManager2.statusActive) {
            if (PlanHelper.isKnownSku(productCode)) {
                onProSubscriptionPurchaseSuccess(proPurchaseInfo);
            } else if (PlanHelper.isOneTimePurchase(productCode)) {
                onOnetimePurchaseSuccess(proPurchaseInfo);
            } else {
                Long expiryTime = TimelyBillsApplication.getLongPreference("upgrade_expiry_millis", 0L);
                // nowMillis is the time of the last refresh, not a fresh read; with
                // upgrade_expiry_millis 0 (the default) the flag is never set.
                if (expiryTime != null && expiryTime > 0 && expiryTime > nowMillis) {
                    TimelyBillsApplication.setUpgradeActive(true);
                }
            }
        } else if (billingResult == BillingManager.STATUS_PENDING) {
            try {
                showSuccessMessageDialog(
                        TimelyBillsApplication.getAppContext().getString(R.string.msg_purchase_success_title),
                        TimelyBillsApplication.getAppContext().getString(R.string.msg_purchase_pending_msg)
                );
            } catch (Exception ex) {
                LogUtil.error(LOG, "onPurchasesUpdated()...unknown exception.", ex);
            } finally {
                // Placed in finally so the pending purchase is still uploaded when the dialog
                // cannot be shown; a purchase without a status is not uploaded.
                if (proPurchaseInfo != null && proPurchaseInfo.getPurchaseStatus() != null) {
                    uploadProPurchaseInfoToServer(proPurchaseInfo);
                }
            }

        } else if (billingResult == BillingManager.STATUS_EXPIRED) {
            try {
                // The checks below are separate ifs, not an else-if chain, so a product code
                // accepted by several PlanHelper tests clears every matching flag.
                updateUpgradeStatus(false);

                if (PlanHelper.isProGoogleSku(productCode)) {
                    TimelyBillsApplication.setProGoogleSkuActive(false);
                }

                if (PlanHelper.isProPlusPlan(productCode)) {
                    TimelyBillsApplication.setProPlusPlanActive(false);
                }

                if (PlanHelper.isProPersonalPlan(productCode)) {
                    TimelyBillsApplication.setProPersonalPlanActive(false);
                }

                if (PlanHelper.isProFamilyPlan(productCode)) {
                    TimelyBillsApplication.setProFamilyPlanActive(false);
                }

                if (PlanHelper.isBankConnectPlan(productCode)) {
                    TimelyBillsApplication.setBankConnectPlanActive(false);
                }

                if (PlanHelper.isProBankPlan(productCode)) {
                    TimelyBillsApplication.setProBankPlanActive(false);
                }

                if (PlanHelper.isProFamilyBankPlan(productCode)) {
                    TimelyBillsApplication.setFamilyBankPlanActive(false);
                }
            } catch (Exception ex) {
                LogUtil.error(LOG, "onPurchasesUpdated()...unknown exception.", ex);
            }
        } else if (billingResult == BillingManager.STATUS_ERROR) {
            showSnackMessage(
                    TimelyBillsApplication.getAppContext().getResources().getString(R.string.msg_purchased_error)
            );
        }

        // Runs for every result code, including codes matched by none of the branches above.
        hideProgressDialog();
    }

    /**
     * Shown when the billing manager reports the item as already owned; choosing restore re-enters
     * restorePurchases, while cancel only dismisses.
     */
    private void showRestoreConfirmDialog() {
        String title = TimelyBillsApplication.getAppContext().getString(R.string.msg_history_found_title);
        String message = TimelyBillsApplication.getAppContext().getString(R.string.msg_history_refund_check);

        if (title == null || message == null) {
            return;
        }

        try {
            AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());
            dlgBuilder.setTitle(title).setMessage(message)
                    .setNegativeButton(R.string.label_Cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.label_restore, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            restorePurchases();
                        }
                    }).setIcon(2131231327).show();
        } catch (Throwable err) {
            // If the dialog cannot be built or shown, for example without an attached activity,
            // the body text is still shown as a short message.
            showShortMessage(message);
        }
    }

    /**
     * Formats the price line only for a plan that is not running (expiry null, 0 or past). With
     * both prices present the monthly-and-yearly format is used; with only a monthly price the
     * monthly format; with no monthly price nothing is written. Example: monthly "A" and yearly
     * "B" fill both placeholders; monthly "A" and yearly null uses the monthly format.
     */
    private void setPricingText(
            TextView targetTextView,
            String monthlyPrice,
            String yearlyPrice,
            Long expiryDate) {

        try {
            if (!isNotExpired(expiryDate)) {
                if (targetTextView != null && monthlyPrice != null && yearlyPrice != null) {
                    String pricingText = String.format(
                            getResources().getString(R.string.label_price_monthly_yearly_text),
                            monthlyPrice,
                            yearlyPrice
                    );
                    targetTextView.setText(pricingText);
                    targetTextView.setVisibility(View.GONE);
                } else if (monthlyPrice != null) {
                    String price = String.format(
                            getResources().getString(R.string.label_price_monthly_text),
                            monthlyPrice
                    );
                    targetTextView.setText(price);
                    targetTextView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "setPricingText()...exception", e);
        }
    }

    /**
     * Reads the six plan-group expiry times; an exception stops the remaining reads and leaves
     * those fields with their previous values, null on the first call.
     */
    private void loadExpiryDates() {
        try {
            personalPlanExpiry = SubscriptionUtils.getPurchaseExpiryTime("pro_personal_plans");
            familyPlanExpiry = SubscriptionUtils.getPurchaseExpiryTime("pro_family_plans");
            bankConnectExpiry = SubscriptionUtils.getPurchaseExpiryTime("bank_connect_plans");
            basicPlanExpiry = SubscriptionUtils.getPurchaseExpiryTime("basic_plans");
            proPlusBankSyncExpiry = SubscriptionUtils.getPurchaseExpiryTime("pro_plus_bank_sync_plans");
            familyPlusBankSyncExpiry = SubscriptionUtils.getPurchaseExpiryTime("family_plus_bank_sync_plans");
        } catch (Exception ignored) {
        }
    }

    /**
     * Paints one plan's status row. Running: "cancelled" or "active" in green with a check icon,
     * the active case prefixing the expiry label. Lapsed with a recorded expiry: "expired" in red,
     * expiry prefixed with the expired label. No expiry: nothing is changed. The prefix is added
     * to whatever text the expiry view holds, so each call in updateUI comes right after
     * setProExpiryDate resets that text to the bare date; a second call without that reset would
     * add the label twice.
     */
    private void updatePlanCard(
            TextView statusTextView,
            TextView expiryTextView,
            ImageView iconView,
            Long expiryMillis,
            boolean isCancelled) {

        // Refreshes the shared reference time each time a card is painted, which also changes what
        // the details click handlers compare against.
        nowMillis = DateUtils.now().getTime();

        String expiryValue = "";

        if (expiryTextView != null && expiryTextView.getText().toString().trim() != null &&
                !expiryTextView.getText().toString().trim().isBlank()) {
            expiryValue = expiryTextView.getText().toString().trim();
        }

        // ACTIVE
        if (isNotExpired(expiryMillis)) {
            // A cancelled but still running plan keeps the bare date in its expiry text and only
            // the status line changes.
            if (isCancelled) {
                statusTextView.setText(appContext.getString(R.string.msg_cancelled));
            } else {
                if (expiryValue != null && expiryValue.length() > 0) {
                    String message = appContext.getString(R.string.label_expiry_date) + " " + expiryValue;
                    expiryTextView.setText(message);
                }
                statusTextView.setText(appContext.getString(R.string.label_status_active));
            }
            statusTextView.setTextColor(appContext.getResources().getColor(R.color.green_dark));
            expiryTextView.setTextColor(appContext.getResources().getColor(R.color.black));
            iconView.setImageResource(R.drawable.ic_check);
            // Clears the inset that the expired branch adds, so a card that goes from lapsed to
            // running does not keep the shrunk icon.
            iconView.setPadding(0, 0, 0, 0);
        }
        // EXPIRED — SHOW RENEW
        else if (!isNoExpiry(expiryMillis)) {
            statusTextView.setText(appContext.getString(R.string.status_expired));
            statusTextView.setTextColor(appContext.getResources().getColor(R.color.red_dark_2));
            String message = appContext.getString(R.string.label_expired) + " " + expiryValue;
            expiryTextView.setText(message);
            expiryTextView.setTextColor(appContext.getResources().getColor(R.color.red_dark_2));
            iconView.setImageResource(2131231298);
            iconView.setBackground(
                    ContextCompat.getDrawable(requireActivity(), R.drawable.circle_red_bg)
            );
            // The lapsed icon is inset by 4 pixels on each side inside its circular background.
            iconView.setPadding(4, 4, 4, 4);
        }
    }

    /**
     * Opens the feature dialog for one feature key; a host that is missing or not an
     * AppCompatActivity raises a runtime exception here, which is logged and no dialog appears.
     */
    private void loadMultiFeatureDialog(String featureType) {
        LogUtil.info(LOG, "loadMultiFeatureDialog()...starts");
        try {
            FragmentActivity activity = (AppCompatActivity) this.getActivity();
            MultiFeatureDialog dialog = MultiFeatureDialog.newInstance(featureType);
            dialog.show(activity.getSupportFragmentManager(), "multi_feature");
        } catch (RuntimeException ex) {
            LogUtil.error(LOG, "loadMultiFeatureDialog()...exception!", ex);
        }
    }

    /**
     * Header texts used when the currency does not support bank sync; called from
     * updateProCardDetail.
     */
    private void setNormalUserTitles() {
        try {
            headerTitleText.setText(getResources().getString(R.string.app_name_timelyBills));
            headerSubtitleText.setText(getResources().getString(R.string.msg_unsubscribe_subtitle));
            headerBodyText.setText(getResources().getString(R.string.label_onboarding_purchase_header_description));
            headerFooterText.setText(getResources().getString(R.string.msg_upgrade_description));

        } catch (Exception e) {
            LogUtil.info(LOG, "setUpNormalUserTitleMsg()...exception: " + e);
        }
    }

    /**
     * Header texts used for bank-sync currencies; each failed lookup is logged and the rest of the
     * header keeps its previous text.
     */
    private void setProUserTitles() {
        try {

            headerTitleText.setText(getResources().getString(R.string.msg_subscribe_title));
            headerBodyText.setText(getResources().getString(R.string.msg_subscription_header_body_text));
            headerSubtitleText.setText(getResources().getString(R.string.msg_subscribe_subtitle));
            headerFooterText.setText(getResources().getString(R.string.msg_subscribe_description));

        } catch (Exception e) {
            LogUtil.info(LOG, "setUpNormalUserTitleMsg()...exception: " + e);
        }
    }

    /**
     * Each argument is read only when its key is present, so the field defaults hold otherwise.
     * The offers request is started here, once per fragment instance, so the list may already be
     * filled by the time a dialog opens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.info(LOG, "onCreate()...starts");
        super.onCreate(savedInstanceState);
        // The host activity becomes the context for resources in the rest of the class.
        this.appContext = this.getActivity();
        this.setHasOptionsMenu(true);

        if (getArguments() != null && getArguments().containsKey("isOnBoardingFlow")) {
            isOnBoardingFlow = getArguments().getBoolean("isOnBoardingFlow", false);
        }

        if (getArguments() != null && getArguments().containsKey("arg_source")) {
            sourceArg = getArguments().getString("arg_source", null);
        }
        if (getArguments() != null && getArguments().containsKey("caller_activity")) {
            // Stores the caller name that startViewConnectedInstitutions compares against; a null
            // value in the bundle yields "" because of the default.
            callbackActivityName = getArguments().getString("caller_activity", "");
        }

        try {
            preferences = TimelyBillsApplication.getPreferences();
            // Expiry times are loaded before the view exists so click handlers and updateUI have
            // values; a failure here leaves them null and updateUI reloads them anyway.
            loadExpiryDates();
        } catch (Exception e) {
        }
        loadSubscriptionOffers();
    }

    /**
     * The Boolean is unboxed by putBoolean, so a null isOnBoardingFlow throws here; the source may
     * be null and then sourceArg stays null.
     */
    public static SubscriptionPlansFragment newInstance(Boolean isOnBoardingFlow, String sourceType) {
        SubscriptionPlansFragment fragment = new SubscriptionPlansFragment();
        Bundle args = new Bundle();

        args.putBoolean("isOnBoardingFlow", isOnBoardingFlow);
        args.putString("arg_source", sourceType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Adds "caller_activity", which startViewConnectedInstitutions needs before it will open the
     * connected-institutions screen.
     */
    public static SubscriptionPlansFragment newInstanceWithCaller(Boolean isOnBoardingFlow, String sourceType, String callerActivity) {
        SubscriptionPlansFragment fragment = new SubscriptionPlansFragment();
        Bundle args = new Bundle();
        args.putBoolean("isOnBoardingFlow", isOnBoardingFlow);
        args.putString("arg_source", sourceType);
        args.putString("caller_activity", callerActivity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The flag is set before the billing manager is constructed because its results arrive in
     * onPurchaseResult, which treats them as a restore only while the flag is true; the progress
     * dialog shown here is hidden in those result paths.
     */
    protected void restorePurchases() {

        LogUtil.info(LOG, "restorePurchases()...starts");
        try {
            restoreRequested = true;
            showProgressDialog(getResources().getString(R.string.msg_restore_in_progress));
            new BillingManager2(requireActivity(), null, this, true);

        } catch (Exception e) {
            LogUtil.info(LOG, "restorePurchases()...Exception: " + e);
        }
    }

    /**
     * Returns the stored cancelled flag of the newest purchase for a plan group; no purchase, a
     * null flag or any exception all give false, which is also what an empty plan name from
     * updateUI yields unless the lookup finds a purchase for it.
     */
    private boolean isPurchaseCancelled(String subsID) {
        boolean isCancelledPurchase = false;
        try {
            ProPurchaseInfo latestPurchase = SubscriptionUtils.getLatestPurchaseFor(subsID);
            if (latestPurchase != null) {
                Boolean isCancelled = latestPurchase.getCancelled();
                if (isCancelled != null) {
                    isCancelledPurchase = isCancelled.booleanValue();
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "getIsCancelledPurchase()...unknown exception.", ex);
        }

        return isCancelledPurchase;
    }

    //Opening Connected Bank Account Activity
    private void startViewConnectedInstitutions() {
        // Acts only when the caller was AppStartupActivity; the screen opens one second later on
        // the main thread. updateUI calls this each time it paints an active bank connect plan, so
        // every repaint schedules another start, and the clear-top and single-top flags make an
        // instance already on the back stack come to the front instead of a new one stacking up.
        try {
            if (callbackActivityName.equalsIgnoreCase(AppStartupActivity.class.getName()) &&
                getActivity() != null) {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), ViewConnectedInstitutionsActivity.class);
                        intent.putExtra("caller_activity", callbackActivityName);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }, 1000); // 1 second delay
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "startViewConnectedInstitutionsActivity()...unknown exception.", e);
        }
    }

    /**
     * Changes the text only when the trial ends today (daysDiff 0), and then drops the last three
     * characters of the message; a message of 20 characters shows its first 17, and one of three
     * or fewer characters is left out.
     */
    private void setUpTrialExpiredMsg(int daysDiff) {
        LogUtil.info(LOG, "setUpTrialExpiredMsg()...starts");

        if (daysDiff == 0) {
            try {
                String message = appContext.getResources().getString(R.string.msg_trial_ends_today);
                int length = message.length();
                if (length > 3) {
                    trialExpiredText.setText(message.substring(0, length - 3));
                }
            } catch (Exception e) {
                LogUtil.error(LOG, "Error in setUpTrialExpiredMsg", e);
            }
        }
    }

    /**
     * Order matters: inflate, bind views, apply the bank connect gate, set onboarding or toolbar
     * mode, paint with updateUI and updateOnetimePurchaseUI, start the price request, then attach
     * listeners and colour the trial text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(LOG, "onCreateView()...starts");
        rootView = inflater.inflate(R.layout.fragment_pro_details_screen, container, false);

        bindViews();

        // Bank Connect Feature Gate
        if (AccountUtils.isBankSyncCurrency() && AccountUtils.getBankSyncStatus() == AccountUtils.syncStatusSupported) {
            // Shown only when the currency supports bank sync and the sync status is supported;
            // loadPlansPricing uses the same test to decide whether to ask for the bank products.
            bankConnectCard.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bank_connect_container).setVisibility(View.VISIBLE);

        } else {
            bankConnectCard.setVisibility(View.GONE);
            rootView.findViewById(R.id.bank_connect_container).setVisibility(View.GONE);
        }

        // Set onboarding UI
        if (isOnBoardingFlow) {

            // The skip text is hidden in one case only: skipping is not enabled, a pro purchase
            // exists and the trial plan has started. Every other combination shows it, including
            // when skipping is enabled.
            if (skipTrialText != null) {
                boolean onBoardingPurchaseSkippedEnabled = TimelyBillsApplication.getBooleanPreference("onBoarding_purchase_skipped_enabled", Boolean.FALSE);
                if (!onBoardingPurchaseSkippedEnabled){
                    if(SubscriptionUtils.isHaveAnyProPurchase()){
                        if(SubscriptionUtils.isTrialPlanStarted2()){
                            skipTrialText.setVisibility(View.GONE);
                        } else {
                            skipTrialText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        skipTrialText.setVisibility(View.VISIBLE);
                    }
                } else {
                    skipTrialText.setVisibility(View.VISIBLE);
                }

            }

            if (onboardingText != null) {
                // Only the first occurrence of the app name is coloured; if the message does not
                // contain it the text is shown uncoloured.
                String text = getString(R.string.msg_onboarding_compare);
                ForegroundColorSpan highlightSpan = new ForegroundColorSpan(
                        ContextCompat.getColor(requireActivity(), R.color.red_dark_2)
                );

                SpannableString spannableString = new SpannableString(text);

                String appName = getResources().getString(R.string.app_name_timelyBills);
                if (text.indexOf(appName) != -1) {
                    spannableString.setSpan(
                            highlightSpan,
                            text.indexOf(appName),
                            text.indexOf(appName) + appName.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }

                onboardingText.setText(spannableString);
                onboardingText.setVisibility(View.VISIBLE);
            }

            // Hides the activity's toolbar during onboarding; the other branch calls setupToolbar,
            // which makes it visible again.
            getActivity().findViewById(R.id.tb).setVisibility(View.GONE);

        } else {

            if (skipTrialText != null) {
                skipTrialText.setVisibility(View.GONE);
            }

            // Outside onboarding the toolbar's navigation icon routes to onBackPressed.
            setupToolbar();
            // Its completion runs updateUI again, so the updateUI call just below is a first paint
            // from stored data that the synced data then replaces.
            syncPurchasesFirstTime();

        }

        // Initial UI state
        updateUI();
        // Paints the one-time feature cards after the plan cards, using the same stored purchase
        // state.
        updateOnetimePurchaseUI();

        // Load pricing
        loadPlansPricing();

        // Card click listeners
        if (proPersonalCard != null) {
            // The plan cards and their buttons open the same dialog for each plan, so both entry
            // points stay consistent.
            proPersonalCard.setOnClickListener(this::onProPersonalCardClick);
        }

        if (proFamilyCard != null) {
            proFamilyCard.setOnClickListener(this::onProFamilyCardClick);
        }

        if (bankConnectCard != null) {
            bankConnectCard.setOnClickListener(this::onBankConnectCardClick);
        }

        if (basicCard != null) {
            basicCard.setOnClickListener(this::onBasicCardClick);
        }

        // Button click listeners
        if (basicSubscribeButton != null) {
            basicSubscribeButton.setOnClickListener(this::onBasicSubscribeClick);
        }

        if (proPersonalButton != null) {
            proPersonalButton.setOnClickListener(this::onProPersonalButtonClick);
        }

        if (proFamilyButton != null) {
            proFamilyButton.setOnClickListener(this::onProFamilyButtonClick);
        }

        if (bankConnectButton != null) {
            bankConnectButton.setOnClickListener(this::onBankConnectButtonClick);
        }

        // These two detail views are used without a null check, so the layout must contain them.
        basicDetails.setOnClickListener(this::onBasicDetailsClick);
        proPersonalDetails.setOnClickListener(this::onProPersonalDetailsClick);

        if (proFamilyDetails != null) {
            proFamilyDetails.setOnClickListener(this::onFamilyDetailsClick);
        }

        if (bankConnectDetails != null) {
            bankConnectDetails.setOnClickListener(this::onBankConnectDetailsClick);
        }

        if (widgetCard != null) widgetCard.setOnClickListener(this::onWidgetCardClick);
        if (adsFreeCard != null) adsFreeCard.setOnClickListener(this::onAdsFreeCardClick);
        if (backupCard != null) backupCard.setOnClickListener(this::onBackupCardClick);
        if (securityCard != null) securityCard.setOnClickListener(this::onSecurityCardClick);
        if (reportsCard != null) reportsCard.setOnClickListener(this::onReportsCardClick);
        // Tapping the skip text may start the basic trial and always finishes onboarding, see
        // onStartBasicTrialClick.
        if (skipTrialText != null) skipTrialText.setOnClickListener(this::onStartBasicTrialClick);

        // Common button listeners
        rootView.findViewById(R.id.common_view_terms_button).setOnClickListener(this::onViewUrlClick);
        // Restore checks for a network before starting the billing query.
        rootView.findViewById(R.id.common_restore_button).setOnClickListener(this::onRestoreClick);

        // Link listeners
        if (linkText != null) {
            linkText.setOnClickListener(this::onLinkTextClick);
        }

        rootView.findViewById(R.id.proMoreLink1).setOnClickListener(this::onExternalLink1Click);
        rootView.findViewById(R.id.proMoreLink2).setOnClickListener(this::onExternalLink2Click);
        rootView.findViewById(R.id.ivInfoWidget).setOnClickListener(this::onExternalLink3Click);
        rootView.findViewById(R.id.ivInfoEssential).setOnClickListener(this::onExternalLink4Click);

        // Trial expired text color
        int daysDiff = SubscriptionUtils.getBasicPlanTrialRemainingDays2();

        // Red for a trial that has ended or ends today, orange for days remaining or when no trial
        // value exists. Example: daysDiff 0 gives red and the shortened message, daysDiff 5 gives
        // orange, and NO_VALUE also gives orange.
        if (trialExpiredText != null) {

            if (daysDiff != SubscriptionUtils.NO_VALUE.intValue() && daysDiff < 1) {
                trialExpiredText.setTextColor(appContext.getResources().getColor(R.color.red_dark_2));
            } else {
                trialExpiredText.setTextColor(appContext.getResources().getColor(R.color.orange_dark));
            }

            setUpTrialExpiredMsg(daysDiff);
        }

        return rootView;
    }

    /**
     * Shows the activity toolbar and routes its navigation click to onBackPressed; a host without
     * the toolbar id is left alone.
     */
    private void setupToolbar() {
        // Toolbar
        if (getActivity() != null) {
            Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.tb);
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(this::onBackPressed);
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The one-element arrays were filled by processPricing; bank connect has no yearly price, so
     * it passes null and setPricingText falls back to the monthly-only format.
     */
    private void updatePricingText(String[] basicMonthlyPrice, String[] basicYearlyPrice, String[] proMonthlyPrice,
                                   String[] proYearlyPrice, String[] proFamilyMonthlyPrice, String[] proFamilyYearlyPrice,
                                   String[] bankSyncPrice) {
        LogUtil.info(LOG, "processPricingDetails()...updating UI");

        setPricingText(basicPriceText, basicMonthlyPrice[0], basicYearlyPrice[0], basicPlanExpiry);
        setPricingText(proPersonalPriceText, proMonthlyPrice[0], proYearlyPrice[0], personalPlanExpiry);
        setPricingText(familyPriceText, proFamilyMonthlyPrice[0], proFamilyYearlyPrice[0], familyPlanExpiry);
        setPricingText(bankConnectPriceText, bankSyncPrice[0], null, bankConnectExpiry);
    }

    /**
     * Central repaint from stored state: it refreshes nowMillis and the expiry times, then handles
     * the family, personal, bank connect and basic sections in turn, each with an owned branch and
     * a not-owned branch followed by a block that paints expiry and status whenever any expiry is
     * recorded, so a lapsed plan still shows as expired. It ends by updating the header and
     * badges.
     */
    private void updateUI() {
        LogUtil.info(LOG, "updateUI...starts");

        nowMillis = DateUtils.now().getTime();
        loadExpiryDates();

        // ===========================
        // FAMILY PLAN UI (Family / Family Plus Bank)
        if (!TimelyBillsApplication.isProFamilyPlanActive() && !TimelyBillsApplication.isFamilyPlusBankPlanActive()) {
            // Family section counts as owned when either the family flag or the family plus bank
            // flag is set.
            if (proFamilyView != null) {
                proFamilyView.setVisibility(View.GONE);
            }

            // A lapsed purchase keeps its details row so the expired status can show; a plan never
            // bought hides it.
            if (isNoExpiry(familyPlanExpiry)) {
                proFamilyDetails.setVisibility(View.GONE);
            } else {
                proFamilyDetails.setVisibility(View.VISIBLE);
            }

            // The buy button is shown when the plan is not running; this branch never hides it, so
            // it keeps any earlier visibility otherwise.
            if (proFamilyButton != null && !isNotExpired(familyPlanExpiry)) {
                proFamilyButton.setVisibility(View.VISIBLE);
            }

            if (familyPriceText != null && !isNotExpired(familyPlanExpiry)) {
                familyPriceText.setVisibility(View.GONE);
            }

            if (proFamilyCard != null) {// Card state
                proFamilyCard.setActivated(false);
                proFamilyCard.setSelected(false);
            }
        } else {
            if (proFamilyView != null) {
                proFamilyView.setVisibility(View.VISIBLE);
            }
            if (proFamilyDetails != null) {
                proFamilyDetails.setVisibility(View.VISIBLE);
            }

            if (proFamilyButton != null) {// Buy button UI
                proFamilyButton.setVisibility(View.GONE);
            }

            if (familyPriceText != null) {
                familyPriceText.setVisibility(View.GONE);
            }

            if (proFamilyCard != null) {// Card state
                proFamilyCard.setSelected(true);
            }

            // bank sync piece ONLY
            if (familyPlusExpiryText != null && TimelyBillsApplication.isFamilyPlusBankPlanActive()) {

                // With the family plus bank plan active, the standalone bank connect container is
                // hidden unless the bank connect flag is also set.
                if (!TimelyBillsApplication.isBankConnectActive()) {// Bank connect feature gate
                    rootView.findViewById(R.id.bank_connect_container).setVisibility(View.GONE);
                }

                // This text and familyPlusExpiryDate are overwritten by the later-expiry block
                // after this section.
                familyPlusExpiryDate = setProExpiryDate(familyPlusExpiryText, familyPlusBankSyncExpiry);

                updatePlanCard(familyPlusStatusText, familyPlusExpiryText, familyPlusIcon, familyPlusBankSyncExpiry,
                        isPurchaseCancelled("family_plus_bank_sync_plans"));
            }

            if (proFamilyCard != null) {
                proFamilyCard.setActivated(false);
            }

            // Group owner UI
            if (UserSession.isInGroup()) {
                // The owner label appears only when the family purchase belongs to someone other
                // than the signed-in user. Example: buyer "u2", signed-in "u1", group owner "u2"
                // gives the group-owner text with the buyer's name, or the you-are-owner text when
                // no name is known; if the buyer is not the group owner, an unknown name gives the
                // group-member text. All id comparisons ignore case.
                TextView groupOwnerNameTextView = rootView.findViewById(R.id.groupOwnerNameTextView);
                if (groupOwnerNameTextView != null) {
                    ProPurchaseInfo familyPlanPurchase = SubscriptionUtils.getFamilyPlan();

                    if (familyPlanPurchase != null && familyPlanPurchase.getUserId() != null
                            && familyPlanPurchase.getUserId().length() > 0
                            && !familyPlanPurchase.getUserId().equalsIgnoreCase(UserSession.getSignedInUserId2())) {

                        UserModel groupOwnerUser = UserDao.getInstance().getUser(familyPlanPurchase.getUserId());

                        String userName = "";
                        if (groupOwnerUser != null) {
                            userName = UserSession.joinNames(
                                    groupOwnerUser.getFirstName(),
                                    groupOwnerUser.getLastName(),
                                    groupOwnerUser.getEmail()
                            );
                        }

                        if (familyPlanPurchase.getUserId().equalsIgnoreCase(UserSession.getGroupOwnerUserId())) {
                            groupOwnerNameTextView.setText(
                                    userName.isEmpty()
                                            ? appContext.getResources().getString(R.string.label_you_group_owner)
                                            : String.format(appContext.getResources().getString(R.string.label_group_owner), userName)
                            );
                        } else {
                            groupOwnerNameTextView.setText(
                                    userName.isEmpty()
                                            ? appContext.getResources().getString(R.string.label_group_member)
                                            : String.format(appContext.getResources().getString(R.string.label_group_owner), userName)
                            );
                        }
                        groupOwnerNameTextView.setVisibility(View.VISIBLE);
                    }
                    else {
                        groupOwnerNameTextView.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Show the later of the family and family plus bank expiries
        if (!isNoExpiry(familyPlanExpiry) || !isNoExpiry(familyPlusBankSyncExpiry)) {

            // Paints the later of the family and family plus bank expiries. Example: family 1000
            // and family plus 2000 give 2000 with the family plus cancellation flag; equal values
            // pick the family plan. When both are 0 or below, expiry becomes 0, which
            // updatePlanCard treats as no purchase and leaves untouched.
            Long expiry = null;
            String plan = "";

            if (familyPlanExpiry <= 0 && familyPlusBankSyncExpiry <= 0) {
                expiry = 0L;
                plan = "";
            } else if (familyPlanExpiry >= familyPlusBankSyncExpiry) {
                expiry = familyPlanExpiry;
                plan = "pro_family_plans";
            } else {
                expiry = familyPlusBankSyncExpiry;
                plan = "family_plus_bank_sync_plans";
            }

            familyPlusExpiryDate = setProExpiryDate(
                    familyPlusExpiryText,
                    expiry
            );

            updatePlanCard(
                    familyPlusStatusText,
                    familyPlusExpiryText,
                    familyPlusIcon,
                    expiry,
                    isPurchaseCancelled(plan)
            );
        }

        // ===========================
        // PRO PERSONAL / PRO PLUS BANK SYNC
        if (TimelyBillsApplication.isProPersonalPlanActive() && personalPlanExpiry > 0
                || TimelyBillsApplication.isProPlusBankPlanActive() && proPlusBankSyncExpiry > 0) {
            // Entered when the personal flag is set with a positive personal expiry, or the pro
            // plus bank flag with a positive bank-sync expiry; && binds tighter than ||, so each
            // pair is tested together.
            if (proPersonalView != null) {
                proPersonalView.setVisibility(View.VISIBLE);
            }

            if (proPersonalDetails != null) {
                proPersonalDetails.setVisibility(View.VISIBLE);
            }

            if (proPlusBadgeLabel != null) {// Remove Pro Plus badge label
                proPlusBadgeLabel.setVisibility(View.GONE);
            }

            if (proPersonalButton != null) {// Buy button always hidden once owned
                proPersonalButton.setVisibility(View.GONE);
            }

            if (proPersonalPriceText != null) {
                proPersonalPriceText.setVisibility(View.GONE);
            }

            // Selected only while at least one of the two expiries is at or after nowMillis; an
            // owned but lapsed plan stays unselected.
            if (personalPlanExpiry >= nowMillis || proPlusBankSyncExpiry >= nowMillis) {// Selection state if active
                if (proPersonalCard != null) {
                    proPersonalCard.setSelected(true);
                }
            }

            // The pro plus bank piece is painted first; the later-expiry block below then
            // overwrites the text and proPlusExpiryDate.
            if (proPlusExpiryText != null && TimelyBillsApplication.isProPlusBankPlanActive() && proPlusBankSyncExpiry > 0) {
                if (!TimelyBillsApplication.isBankConnectActive()) {
                    rootView.findViewById(R.id.bank_connect_container).setVisibility(View.GONE);
                }

                proPlusExpiryDate = setProExpiryDate(proPlusExpiryText, proPlusBankSyncExpiry);

                updatePlanCard(proPlusStatusText, proPlusExpiryText, proPlusIcon, proPlusBankSyncExpiry,
                        isPurchaseCancelled("pro_plus_bank_sync_plans"));

            }
            if (proPersonalCard != null) {
                proPersonalCard.setActivated(false);
            }

        } else {
            // Not purchased → normal PROFessional plan UI
            if (proPersonalView != null) {
                proPersonalView.setVisibility(View.GONE);
            }

            // Same rule as the family section: a lapsed personal purchase keeps its details row, a
            // plan never bought hides it.
            if (isNoExpiry(personalPlanExpiry)) {
                proPersonalDetails.setVisibility(View.GONE);
            } else {
                proPersonalDetails.setVisibility(View.VISIBLE);
            }

            if (proPersonalButton != null && !isNotExpired(personalPlanExpiry)) {
                proPersonalButton.setVisibility(View.VISIBLE);
            }

            if (proPersonalPriceText != null && !isNotExpired(personalPlanExpiry)) {
                proPersonalPriceText.setVisibility(View.GONE);
            }

            if (proPersonalCard != null) {
                proPersonalCard.setActivated(false);
                proPersonalCard.setSelected(false);
            }
        }

        // Show the later of the pro personal and pro plus bank expiries
        if (!isNoExpiry(personalPlanExpiry) || !isNoExpiry(proPlusBankSyncExpiry)) {

            // Same selection as the family block: the later of personal and pro plus bank expiry
            // wins, ties go to the personal plan, and both at 0 or below leave the status
            // untouched.
            Long expiry = null;
            String plan = "";

            if (personalPlanExpiry <= 0 && proPlusBankSyncExpiry <= 0) {
                expiry = 0L;
                plan = "";
            } else if (personalPlanExpiry >= proPlusBankSyncExpiry) {
                expiry = personalPlanExpiry;
                plan = "pro_personal_plans";
            } else {
                expiry = proPlusBankSyncExpiry;
                plan = "pro_plus_bank_sync_plans";
            }

            proPlusExpiryDate = setProExpiryDate(
                    proPlusExpiryText,
                    expiry
            );

            updatePlanCard(proPlusStatusText,
                    proPlusExpiryText,
                    proPlusIcon,
                    expiry,
                    isPurchaseCancelled(plan)
            );
        }

        // ===========================
        // BANK CONNECT UI (if visible)
        if (TimelyBillsApplication.isBankConnectActive() && (bankConnectExpiry = SubscriptionUtils.getPurchaseExpiryTime("bank_connect_plans")) > 0) {
            // The condition reassigns bankConnectExpiry from the store, but only when the bank
            // connect flag is set, because && stops early otherwise; in that case the value from
            // loadExpiryDates stays.
            if (bankConnectView != null) {
                bankConnectView.setVisibility(View.VISIBLE);
            }

            if (bankConnectDetails != null) {
                bankConnectDetails.setVisibility(View.VISIBLE);
            }

            if (bankConnectButton != null) {
                bankConnectButton.setVisibility(View.GONE);
            }

            if (bankConnectPriceText != null) {
                bankConnectPriceText.setVisibility(View.GONE);
            }

            if (bankConnectCard != null) {
                bankConnectCard.setActivated(false);
            }

            if (bankConnectExpiry >= nowMillis) {// Selection state if active
                if (bankConnectCard != null) {
                    bankConnectCard.setSelected(true);
                }
            }

            // Each repaint with an active bank connect plan may schedule the
            // connected-institutions screen, subject to the caller check inside.
            startViewConnectedInstitutions();
        } else {
            if (bankConnectView != null) {
                bankConnectView.setVisibility(View.GONE);
            }

            // A lapsed bank connect purchase keeps its details row; one never bought hides it.
            if (isNoExpiry(bankConnectExpiry)) {
                bankConnectDetails.setVisibility(View.GONE);
            } else {
                bankConnectDetails.setVisibility(View.VISIBLE);
            }

            if (bankConnectButton != null && !isNotExpired(bankConnectExpiry)) {
                bankConnectButton.setVisibility(View.VISIBLE);
            }

            if (bankConnectPriceText != null && !isNotExpired(bankConnectExpiry)) {
                bankConnectPriceText.setVisibility(View.GONE);
            }

            if (bankConnectCard != null) {
                bankConnectCard.setActivated(false);
                bankConnectCard.setSelected(false);
            }
        }

        // Paints the bank connect status whenever any expiry is recorded, whether or not the flag
        // is set, so a lapsed plan shows as expired.
        if (!isNoExpiry(bankConnectExpiry)) {
            bankConnectExpiryDate = setProExpiryDate(bankConnectExpiryText, bankConnectExpiry);

            updatePlanCard(
                    bankConnectStatusText,
                    bankConnectExpiryText,
                    bankConnectIcon,
                    bankConnectExpiry, isPurchaseCancelled("bank_connect_plans")
            );
        }

        // ===========================
        // BASIC PLAN UI
        if (TimelyBillsApplication.isBasicPlanActive() && (basicPlanExpiry = SubscriptionUtils.getPurchaseExpiryTime("basic_plans")) > 0
                || SubscriptionUtils.hasPurchasedProduct("basiconetime")) {
            // Owned when the basic flag is set with a positive re-read expiry, or when the
            // one-time basic product was bought; as above, basicPlanExpiry is re-read only when
            // the flag is set.
            if (basicView != null) {
                basicView.setVisibility(View.VISIBLE);
            }

            if (basicDetails != null) {
                basicDetails.setVisibility(View.VISIBLE);
            }

            if (basicSubscribeButton != null) {
                basicSubscribeButton.setVisibility(View.GONE);
            }

            if (basicPriceText != null) {
                basicPriceText.setVisibility(View.GONE);
            }

            if (basicCard != null) {
                basicCard.setActivated(false);
            }

            if (basicPlanExpiry >= nowMillis) {// Selection state if active
                if (basicCard != null) {
                    basicCard.setSelected(true);
                }
            }

            // A basic subscription shows its expiry and status; a one-time basic purchase is
            // marked selected, labelled as an active trial and has its expiry text hidden.
            if (!SubscriptionUtils.hasPurchasedProduct("basiconetime")) {
                if (basicExpiryText != null) {
                    basicExpiryDate = setProExpiryDate(basicExpiryText, basicPlanExpiry);

                    updatePlanCard(
                            basicStatusText,
                            basicExpiryText,
                            basicIcon,
                            basicPlanExpiry, isPurchaseCancelled("basic_plans")
                    );
                }
                if (basicExpiryText != null) {
                    basicExpiryText.setVisibility(View.VISIBLE);
                }
            } else {

                if (basicCard != null) {
                    basicCard.setSelected(true);
                }
                if (basicStatusText != null) {
                    basicStatusText.setText(appContext.getString(R.string.label_trial_active));
                }
                if (basicExpiryText != null) {
                    basicExpiryText.setVisibility(View.GONE);
                }
            }
        } else if (TimelyBillsApplication.isBasicTrialActive() && !SubscriptionUtils.isHaveAnyProPurchase()) {
            // A running basic trial without any pro purchase shows the remaining days; for example
            // 3 remaining days fill the placeholder with "3".
            if (basicView != null) {
                basicView.setVisibility(View.VISIBLE);
            }

            if (basicDetails != null) {
                basicDetails.setVisibility(View.VISIBLE);
            }

            if (basicSubscribeButton != null) {
                basicSubscribeButton.setVisibility(View.GONE);
            }

            if (basicPriceText != null) {
                basicPriceText.setVisibility(View.GONE);
            }

            if (basicCard != null) {
                basicCard.setSelected(true);
            }

            if (basicExpiryText != null) {
                basicExpiryText.setText(
                        String.format(
                                appContext.getResources().getString(R.string.msg_free_plan_trial_remaining),
                                "" + SubscriptionUtils.getBasicPlanTrialRemainingDays2()
                        )
                );
                basicExpiryText.setTextColor(
                        appContext.getResources().getColor(R.color.black)
                );
            }

        } else {
            if (basicView != null) {
                basicView.setVisibility(View.GONE);
            }

            // A lapsed basic subscription keeps its details row; one never bought hides it.
            if (isNoExpiry(basicPlanExpiry)) {
                basicDetails.setVisibility(View.GONE);
            } else {
                basicDetails.setVisibility(View.VISIBLE);
            }

            if (basicSubscribeButton != null && !isNotExpired(basicPlanExpiry)) {
                basicSubscribeButton.setVisibility(View.VISIBLE);
            }

            if (basicPriceText != null && !isNotExpired(basicPlanExpiry)) {
                basicPriceText.setVisibility(View.GONE);
            }

            if (basicCard != null) {
                basicCard.setActivated(false);
                basicCard.setSelected(false);
            }
        }

        // Skipped for a one-time basic owner so the trial-active label set above is not replaced
        // by expiry status.
        if (!SubscriptionUtils.hasPurchasedProduct("basiconetime") && !isNoExpiry(basicPlanExpiry)) {
            basicExpiryDate = setProExpiryDate(basicExpiryText, basicPlanExpiry);

            updatePlanCard(
                    basicStatusText,
                    basicExpiryText,
                    basicIcon,
                    basicPlanExpiry, isPurchaseCancelled("basic_plans")
            );
        }

        // Runs last so the header and badges match the plan flags that the sections above painted
        // from.
        updateProCardDetail();
    }

    /**
     * Shows a progress dialog and asks for a server sync; onSyncComplete repaints and hides the
     * dialog once the sync reports back.
     */
    private void syncPurchasesFirstTime() {

        LogUtil.info(LOG, "syncPurchasesFirstTime()...starts");

        try {
            showProgressDialog(
                    getResources().getString(R.string.msg_processing_purchase_msg)
            );

            SubscriptionUtils.syncPurchasesFromServer2(true, this::onSyncComplete);
        } catch (Exception e) {
            LogUtil.error(LOG, "Error in syncPurchasesFirstTime", e);
        }
    }

    /**
     * Completion callback for the first sync: repaint from the synced state, then drop the
     * progress dialog.
     */
    private void onSyncComplete() {

        updateUI();

        hideProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == R.id.action_refresh) {
                // Refresh from the menu: without a network an error dialog appears; otherwise a
                // sync runs and updateUI repaints when it completes, with no progress dialog,
                // unlike the first sync.
                if (!NetworkUtils.isNetworkAvailable()) {
                    showErrorMessageDialog(
                            getResources().getString(R.string.msg_refresh_req_fail_title),
                            getResources().getString(R.string.network_error)
                    );
                } else {
                    // UI-triggered immediate refresh
                    SubscriptionUtils.syncPurchasesFromServer2(true, new SyncCallback() {
                        @Override
                        public void onComplete() {
                            updateUI();
                        }
                    });
                }
            }
        } catch (Exception e) {
            LogUtil.info(LOG, "unknown exception in onOptionsItemSelected, e: " + e);
        }
        // The superclass still sees every item, including the refresh action handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu supplies the refresh item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_subscription_screen, menu);
        super.onCreateOptionsMenu(menu,inflater);
    }

    /**
     * Handles every billing result. "Already owned" offers a restore, whatever restoreRequested
     * holds. An empty list during a restore hides the progress, shows a message and clears the
     * flag. A non-empty list goes to the server check when restoring, otherwise it is saved and
     * dispatched as a new purchase. An empty list outside a restore does nothing.
     */
    @Override
    public void onPurchaseResult(int billingClientResultCOde, List listPurchases) {
        LogUtil.info(LOG, "onPurchasesUpdated()...start  purchaseStatus:"+billingClientResultCOde);

        if (billingClientResultCOde == BillingManager2.statusAlreadyOwned){
            showRestoreConfirmDialog();
        } else if ((listPurchases == null || listPurchases.size()==0) && restoreRequested){
            LogUtil.info(LOG, "onPurchasesUpdated()...purchaseList is null or empty");
            hideProgressDialog();
            showSnackMessage(requireContext().getResources().getString(2131954437));
            restoreRequested = false;
        }else if(listPurchases != null && listPurchases.size() > 0){
            if(restoreRequested){
                checkSubscriptionDetails(listPurchases);
                restoreRequested = false;
            } else {
                // pick the latest active purchase
                ProPurchaseInfo maxInfo = null;
                // The first purchase seeds the choice whatever its status; a later one replaces it
                // only if strictly newer and active. Example: times 5 (expired), 9 (active), 7
                // (active) give 9; if the only newer entries are not active, the first one stays
                // chosen.
                for(ProPurchaseInfo info : (List<ProPurchaseInfo>) listPurchases){
                    if(maxInfo == null){
                        maxInfo = info;
                    }else if(info.getPurchaseTime() > maxInfo.getPurchaseTime()){
                        if(info.getPurchaseStatus() != null && info.getPurchaseStatus().intValue() == BillingManager2.statusActive)
                            maxInfo = info;
                    }

                    // Every purchase in the list, not only the chosen one, ends the current latest
                    // purchase, is marked not uploaded, saved to the store, and clears the saved
                    // trial plan type.
                    if(info !=null){
                        expireCurrentPurchase(info);
                        info.setUploadedStatus(ProPurchaseInfo.PURCHASE_NOT_UPLOADED);
                        int savePurchase = ProPurchaseService.getInstance().addOrUpdatePurchase(info);
                        SharedPrefsUtil.saveTrialPeriodPlanType("", LOG);
                        LogUtil.info(LOG, "onPurchasesUpdated()...PurchaseDS.getInstance().addOrUpdatePurchase(proPurchaseInfo)...status: "+savePurchase);

                    }
                }
                // Called once, after all purchases are saved, with the chosen purchase and the
                // billing code.
                skuDetailPurchaseUpdate(billingClientResultCOde , maxInfo);


                // In onboarding a completed purchase records the purchase-done stage, marks
                // onboarding complete, refreshes counts and leaves for the dashboard.
                if(isOnBoardingFlow){

                    SharedPrefsUtil.setOnBoardingStage(UserSession.getUserEventName(UserSession.UserEventType.PurchaseDone), LOG);
                    SharedPrefsUtil.setOnboardingCompleted(true, LOG);
                    AsyncSettingsHandler.Companion.getInstance().fetchCount(false, null);
                    redirectToDashboard();

                }

            }
        }
    }

    /** method to redirect purchase flow to dashboard when it called from onboarding*/
    private void redirectToDashboard() {
        LogUtil.info(LOG, "redirectToDashboard()...start ");
        try {
            Intent intent = new Intent(requireActivity(), AppStartupActivity.class);

            // Clear-top with single-top brings an existing AppStartupActivity to the front and
            // removes the screens above it; finishing the host then takes this screen out as well.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

            requireActivity().finish();

        } catch (Exception e) {
            LogUtil.error(LOG, "redirectToDashboard()...unknown exception.", e);
        }
        LogUtil.info(LOG, "redirectToDashboard()...exit ");
    }

    /** method to check details of purchased plans on the server before restoring them */
    private void checkSubscriptionDetails(List purchaseList) {
        // Sends the subscription id and token of each purchase that has both to the server, then
        // copies each returned expiry onto the purchase at the same position in purchaseList and
        // recomputes its product code from the subscription id, purchase time and that expiry,
        // before handing the whole list to handlePurchaseList.
        LogUtil.info(LOG, "checkSubscriptionDetails()...purchaseList: "+purchaseList);
        try {

            List<PurchaseDetails> purchaseDetailsList = new ArrayList<>();

            for(ProPurchaseInfo info : (List<ProPurchaseInfo>) purchaseList) {
                if(info.getSubscriptionId() != null && info.getPurchaseToken() != null) {
                    PurchaseDetails purchaseDetails = new PurchaseDetails(
                            info.getSubscriptionId(),
                            info.getPurchaseToken(),
                            null
                    );

                    purchaseDetailsList.add(purchaseDetails);
                }
            }

            AsyncPurchaseHandler.getInstance().loadPurchaseDetails(purchaseDetailsList, new TaskResult() {
                public void handleDetailsResult(PurchaseDetailsWrapper wrapper) {
                    if (wrapper != null) {
                        List<PurchaseDetails> result = wrapper.getSubscriptions();

                        // No subscription details in the reply ends the restore with a failure
                        // dialog.
                        if (result == null || result.size()<= 0){
                            hideProgressDialog();
                            showErrorMessageDialog(requireContext().getResources().getString(R.string.msg_refresh_req_fail_title),
                                    requireContext().getResources().getString(R.string.msg_purchase_restore_failed));
                        }
                        else {

                            for(int i = 0; i < result.size(); i++) {
                                PurchaseDetails details = result.get(i);
                                // Matching is by position, guarded only by the size check, and
                                // results without an expiry leave their purchase unchanged.
                                if(details.getProExpiryTime() != null && purchaseList.size() > i) {
                                    ((ProPurchaseInfo)purchaseList.get(i)).setExpiryTime(details.getProExpiryTime());
                                    ((ProPurchaseInfo)purchaseList.get(i)).setProductCode(
                                            PlanHelper.resolvePlanSku(
                                                 ((ProPurchaseInfo)purchaseList.get(i)).getSubscriptionId(),
                                                 ((ProPurchaseInfo)purchaseList.get(i)).getPurchaseTime(),
                                                 details.getProExpiryTime()
                                         )
                                    );
                                }
                            }
                            handlePurchaseList(purchaseList);
                        }
                    }
                }

                @Override
                public void onError(ApiException exception) {
                    // A failed request ends the progress dialog and is logged, without a message
                    // to the user.
                    hideProgressDialog();
                    LogUtil.error(LOG, "checkSubscriptionDetails()...Exception: ", exception);
                }

                @Override
                public void onSuccess(Object o) {
                    handleDetailsResult((PurchaseDetailsWrapper) o);
                }
            });
        } catch (Exception e) {
            LogUtil.error(LOG, "checkSubscriptionDetails()...Exception: ", e);
        }

    }

    /**
     * Replaces subscriptionOffers with an empty list and asks the server for offers on four plan
     * types; only a reply with code 0 and a non-null offer list is appended, and any other reply
     * or error is logged and leaves the list empty.
     */
    private void loadSubscriptionOffers() {

        try {
            subscriptionOffers = new ArrayList<>();
            // List of plan types you want to check for batch offers
            ArrayList<String> planTypes = new ArrayList<>();
            planTypes.add("pro");
            planTypes.add("profamily");
            planTypes.add("probank");
            planTypes.add("profamilybank");

            AsyncPurchaseHandler.getInstance().loadSubscriptionOffers(planTypes, new TaskResult() {
                public void handleOfferResult(SubscriptionOfferResponse offerResponse) {
                    if (offerResponse != null && offerResponse.getCode() == 0 && offerResponse.getSubscriptionOffers() != null) {

                        subscriptionOffers.addAll(offerResponse.getSubscriptionOffers());

                    } else if (offerResponse != null) {
                        LogUtil.info(LOG, "resultCode: "+offerResponse.getCode()+" message: "+offerResponse.getMessage()+" response: "+offerResponse.getSubscriptionOffers());
                    } else {
                        LogUtil.info(LOG, "result is null!!");
                    }
                }

                @Override
                public void onError(ApiException exception) {
                    LogUtil.info(LOG, "onError()...unknown exception: "+exception);
                }

                @Override
                public void onSuccess(Object o) {
                    handleOfferResult((SubscriptionOfferResponse) o);
                }
            });
        } catch (Exception e) {
            LogUtil.info(LOG, "Exception in onCreate(): " + e);
        }

    }

    // restorepurchases
    private void handlePurchaseList(List purchaseList) {
        // Second restore step: purchases that have an order id are sent to the server, the
        // caller's list is emptied, and then refilled only with purchases the server allows.
        // Allowed purchases are saved, the upload status is set to 1, the purchase cache is
        // refreshed and the screen repainted.
        LogUtil.info(LOG, "restoreUserPurchases()...purchaseList: "+purchaseList);
        try {
            if(purchaseList != null && purchaseList.size() > 0) {
                List<ProPurchaseInfo> purchasesForValidation = new ArrayList<>();
                List orderIds = new ArrayList<>();

                for(ProPurchaseInfo purchase : (List<ProPurchaseInfo>) purchaseList) {
                    if(purchase.getOrderId() != null) {
                        orderIds.add(purchase.getOrderId());
                        purchasesForValidation.add(purchase);
                    }
                }
                // Emptied here so that the reply handler below can refill the same list with only
                // the allowed purchases.
                purchaseList.clear(); // Clear existing list

                AsyncPurchaseHandler.getInstance().restoreVendorOrders(orderIds, new TaskResult() {
                    public void handleRestoreResult(RestorePurchasesResponseModel response) {
                        if(response != null ) {

                            // A non-zero server code ends the restore with the failure message and
                            // nothing is saved.
                            if(response.getCode() != 0) {
                                showSnackMessage(requireContext().getResources().getString(R.string.msg_purchase_restore_failed));
                            } else {

                                List<RestorePurchaseModel> purchases = response.getResults();

                                List<ProPurchaseInfo>unauthorizedPurchases = new ArrayList<>();

                                if(purchases != null && !purchases.isEmpty()) {

                                    for(ProPurchaseInfo purchase : purchasesForValidation) {

                                        // Each purchase is compared with every server result: a
                                        // matching, allowed result adds it to purchaseList, and
                                        // each result that does not match or is not allowed adds
                                        // it to unauthorizedPurchases, so the conflict dialog
                                        // below is keyed on purchaseList being empty.
                                        for(RestorePurchaseModel proPurchase : purchases) {
                                            if(purchase.getOrderId().equals(proPurchase.getVendorOrderId())) {
                                                if(proPurchase.isRestoreAllowed() != null && proPurchase.isRestoreAllowed()) {
                                                    purchaseList.add(purchase);
                                                } else {
                                                    unauthorizedPurchases.add(purchase);
                                                }
                                            } else {
                                                unauthorizedPurchases.add(purchase);
                                            }
                                        }
                                    }

                                    for(ProPurchaseInfo allowedPurchase : (List<ProPurchaseInfo>) purchaseList) {
                                        ProPurchaseService.getInstance().addOrUpdatePurchase(allowedPurchase);
                                    }
                                    // Stores 1, the same value uploadProPurchaseInfoToServer
                                    // stores when an upload does not succeed.
                                    SharedPrefsUtil.savePurchaseUploadStatus(1, LOG);
                                    showSnackMessage(requireContext().getResources().getString(R.string.msg_purchase_restore_success));
                                    TimelyBillsApplication.refreshPurchaseCache();
                                    updateUI();
                                }

                                // Shown when nothing could be restored but some results did not
                                // match: the message lists the non-empty subscribed email ids from
                                // all results. Example: ids "x", "", "z" give "x, z"; a comma is
                                // added after a non-empty id whenever more results follow.
                                if(purchaseList != null && purchaseList.isEmpty() && unauthorizedPurchases.size() > 0) {
                                    StringBuilder emailBuilder = new StringBuilder("");
                                    emailBuilder.append(appContext.getResources().getString(R.string.msg_purchase_conflict_email));
                                    emailBuilder.append("\n");
                                    for(int i = 0; i < purchases.size(); i++) {
                                        RestorePurchaseModel purchase = purchases.get(i);
                                        if(purchase.getSubscribedEmailId() != null && !purchase.getSubscribedEmailId().isEmpty()) {
                                            emailBuilder.append(purchase.getSubscribedEmailId());
                                            if(i < purchases.size() - 1) {
                                                emailBuilder.append(", ");
                                            }
                                        }
                                    }
                                    showErrorMessageDialog(appContext.getResources().getString(R.string.label_error),
                                            emailBuilder.toString());
                                }
                            }
                        } else {
                            showSnackMessage(requireContext().getResources().getString(R.string.msg_purchase_restore_failed));
                        }
                        // Every reply from the server, successful or not, ends the progress
                        // dialog.
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        hideProgressDialog();
                        showSnackMessage(requireContext().getResources().getString(R.string.msg_purchase_restore_failed));
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleRestoreResult((RestorePurchasesResponseModel) o);
                    }
                });

            } else {
                // Nothing to restore after filtering: hide the progress and show the empty-result
                // message.
                hideProgressDialog();
                LogUtil.info(LOG, "restoreUserPurchases()...purchaseList is empty");
                showSnackMessage(requireContext().getResources().getString(2131954437));
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "restoreUserPurchases()...Exception: ", e);
        }

    }


    /**
     * Collects one formatted price per base plan id from the product details, reading only the
     * first pricing phase of each offer; a later offer with the same id overwrites the earlier
     * one. The one-element arrays act as mutable holders the lambda can capture, and the view
     * update is posted to the UI thread since it touches views.
     */
    private void processPricing(List details) {
        LogUtil.info(LOG, "processPricingDetails()...starts, count: " + details.size());

        try {

            String[] basicMonthlyPrice = new String[]{null};
            String[] basicYearlyPrice = new String[]{null};
            String[] proMonthlyPrice = new String[]{null};
            String[] proYearlyPrice = new String[]{null};
            String[] proFamilyMonthlyPrice = new String[]{null};
            String[] proFamilyYearlyPrice = new String[]{null};
            String[] bankSyncPrice = new String[]{null};

            for (ProductDetails productDetails : (List<ProductDetails>) details) {

                String pid = productDetails.getProductId();
                LogUtil.info(LOG, "processPricingDetails()...processing productId: " + pid);
                // Products without subscription offers, such as one-time items, are skipped.
                if (productDetails.getSubscriptionOfferDetails() == null || productDetails.getSubscriptionOfferDetails().isEmpty()) {
                    continue;
                }

                for (ProductDetails.SubscriptionOfferDetails offer : productDetails.getSubscriptionOfferDetails()) {

                    String basePlanId = offer.getBasePlanId();
                    LogUtil.info(LOG, "processPricingDetails()...basePlanId: " + basePlanId);

                    if (offer.getPricingPhases() != null && offer.getPricingPhases().getPricingPhaseList() != null
                            && !offer.getPricingPhases().getPricingPhaseList().isEmpty()) {
                        String price = offer.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();

                        if ("basicmonthly".equalsIgnoreCase(basePlanId)) {
                            basicMonthlyPrice[0] = price;
                            LogUtil.info(LOG, "processPricingDetails()...basicMonthlyPrice: " + price);
                        } else if ("basicyearly".equalsIgnoreCase(basePlanId)) {
                            basicYearlyPrice[0] = price;
                            LogUtil.info(LOG, "processPricingDetails()...basicYearlyPrice: " + price);
                        } else if ("probankmonthly".equalsIgnoreCase(basePlanId)
                                || "promonthly".equalsIgnoreCase(basePlanId)) {
                            // Bank and non-bank ids for the same tier share one holder;
                            // loadPlansPricing asks for only one of the two sets, so they do not
                            // compete.
                            proMonthlyPrice[0] = price;
                            LogUtil.info(LOG, "processPricingDetails()...proMonthlyPrice: " + price);
                        } else if ("probankyearly".equalsIgnoreCase(basePlanId)
                                || "proyearlynew".equalsIgnoreCase(basePlanId)) {
                            proYearlyPrice[0] = price;
                            LogUtil.info(LOG, "processPricingDetails()...proYearlyPrice: " + price);
                        } else if ("profamilybankmonthly".equalsIgnoreCase(basePlanId)
                                || "profamilymonthly".equalsIgnoreCase(basePlanId)) {
                            proFamilyMonthlyPrice[0] = price;
                            LogUtil.info(LOG, "processPricingDetails()...proFamilyMonthlyPrice: " + price);
                        } else if ("profamilybankyearly".equalsIgnoreCase(basePlanId)
                                || "profamilyyearly".equalsIgnoreCase(basePlanId)) {
                            proFamilyYearlyPrice[0] = price;
                            LogUtil.info(LOG, "processPricingDetails()...proFamilyYearlyPrice: " + price);
                        } else if ("bankconnectmonth".equalsIgnoreCase(basePlanId)) {
                            bankSyncPrice[0] = price;
                            LogUtil.info(LOG, "processPricingDetails()...bankSyncPrice: " + price);
                        }

                    }

                }
            }

            // With no host activity the prices are dropped and the cards keep their layout texts.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> updatePricingText(basicMonthlyPrice, basicYearlyPrice, proMonthlyPrice,
                        proYearlyPrice, proFamilyMonthlyPrice, proFamilyYearlyPrice, bankSyncPrice));
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "processPricingDetails()...exception", e);
        }

    }

    private void loadPlansPricing() {
        LogUtil.info(LOG, "loadPlansPricing()...starts");
        try {
            // The one-element array lets the anonymous listener call requestProductDetails2 on the
            // manager that is assigned only after the constructor returns.
            final BillingManager2[] billingManagers = new BillingManager2[1];

            billingManagers[0] = new BillingManager2(
                    requireActivity(),

                    new BillingManager2.BillingListener() {

                        @Override
                        public void onSetupSuccess() {
                            LogUtil.info(LOG, "loadPlansPricing()...onBillingClientSetupFinished");

                            List productIds = new ArrayList<>();
                            productIds.add("basic");
                            // Same gate as the bank connect card in onCreateView: bank-sync
                            // currencies ask for the bank tiers and bank connect, others for the
                            // plain pro tiers; "basic" is always requested.
                            if (AccountUtils.isBankSyncCurrency() && AccountUtils.getBankSyncStatus() == AccountUtils.syncStatusSupported) {
                                productIds.add("probank");
                                productIds.add("profamilybank");
                                productIds.add("bankconnect_test");
                            } else {
                                productIds.add("pro");
                                productIds.add("profamily");
                            }

                            billingManagers[0].requestProductDetails2(
                                    "subs",
                                    productIds
                            );
                        }

                        @Override
                        public void onSetupError(int billingResponseCode) {
                            LogUtil.info(LOG, "loadPlansPricing()...onBillingClientSetupFailed: "+billingResponseCode);
                        }

                        @Override
                        public void onProductDetails(int billingResponseCode, String productType, List productDetailsList) {
                            LogUtil.info(LOG, "loadPlansPricing()...onProductDetailsResponse, status: " + billingResponseCode);
                            // Only response code 0 with at least one product reaches
                            // processPricing; any other reply is logged and prices stay empty.
                            if (billingResponseCode == 0 && productDetailsList != null && !productDetailsList.isEmpty()) {
                                processPricing(productDetailsList);
                            } else {
                                LogUtil.info(LOG, "loadPlansPricing()...Failed to load product details" );
                            }
                        }
                    }, null, false);
        } catch (Exception e) {
            LogUtil.error(LOG, "loadPlansPricing()...exception", e);
        }
    }

    /**
     * Uploads the purchase only when its status is active, repaints the feature cards, then hides
     * the progress dialog even if something above failed.
     */
    private void onOnetimePurchaseSuccess(ProPurchaseInfo proPurchaseInfo) {
        try {
            if (proPurchaseInfo != null && proPurchaseInfo.getPurchaseStatus() != null
                    && proPurchaseInfo.getPurchaseStatus().intValue() == BillingManager.STATUS_ACTIVE) {
                uploadProPurchaseInfoToServer(proPurchaseInfo);
            }
            updateOnetimePurchaseUI();
        } catch (Exception e) {
            LogUtil.error(LOG, "onOnetimePurchaseSuccess()...unknown exception.", e);
        }

        hideProgressDialog();
    }

    /**
     * Takes the product code and expiry from the purchase when it has a non-empty code, otherwise
     * from the newest stored purchase. Nothing happens unless the expiry lies after the current
     * time. When it does, pro_enabled is set, the plan flags are reset and exactly one is set
     * again by the first matching PlanHelper test, with an unmatched code counted as basic.
     * Example: expiry 0 skips everything, including the repaint.
     */
    private void onProSubscriptionPurchaseSuccess(ProPurchaseInfo proPurchaseInfo) {
        Long expiryTime = 0L;
        String productCode = null;
        try {
            nowMillis = (DateUtils.now().getTime());

            loadExpiryDates();

            if (proPurchaseInfo != null && proPurchaseInfo.getProductCode() != null && proPurchaseInfo.getProductCode().length() > 0) {
                productCode = proPurchaseInfo.getProductCode();
                expiryTime = proPurchaseInfo.getExpiryTime();
            } else {
                ProPurchaseInfo proPurchaseInfo_latest = SubscriptionUtils.getLatestPurchase();
                if (proPurchaseInfo_latest != null) {
                    expiryTime = proPurchaseInfo_latest.getExpiryTime();
                    if (proPurchaseInfo_latest.getProductCode() != null) {
                        productCode = proPurchaseInfo_latest.getProductCode();
                    }
                }
            }
            if (expiryTime != null && expiryTime > 0 && expiryTime > nowMillis) {
                try {
                    updateUpgradeStatus(true);

                    TimelyBillsApplication.resetPlanFlags();
                    TimelyBillsApplication.refreshPurchaseCache();

                    // Order decides the flag: a code accepted by isProPlusPlan never reaches the
                    // later tests even if they would also accept it.
                    if (PlanHelper.isProPlusPlan(productCode)) {
                        TimelyBillsApplication.setProPlusPlanActive(true);
                    } else  if (PlanHelper.isProGoogleSku(productCode)) {
                        TimelyBillsApplication.setProGoogleSkuActive(true);
                    } else if(PlanHelper.isBasicPlan(productCode)){
                        TimelyBillsApplication.setBasicPlanActive(true);
                    } else if (PlanHelper.isProPersonalPlan(productCode)){
                        TimelyBillsApplication.setProPersonalPlanActive(true);
                    } else if (PlanHelper.isProFamilyPlan(productCode)) {
                        TimelyBillsApplication.setProFamilyPlanActive(true);
                    } else if (PlanHelper.isBankConnectPlan(productCode)) {
                        TimelyBillsApplication.setBankConnectPlanActive(true);
                    } else if (PlanHelper.isProBankPlan(productCode)) {
                        TimelyBillsApplication.setProBankPlanActive(true);
                    } else if (PlanHelper.isProFamilyBankPlan(productCode)) {
                        TimelyBillsApplication.setFamilyBankPlanActive(true);
                    } else {
                        TimelyBillsApplication.setBasicPlanActive(true);
                    }
                } catch (Exception e) {
                    LogUtil.error(LOG, "onPurchasesUpdated()...unknown exception.", e);
                } finally {
                    // In finally so the repaint, the redirect and the upload still run when
                    // setting a flag fails.
                    updateUI();
                    // redirect after purchase verify
                    redirectAfterPurchase();

                    if (proPurchaseInfo != null && proPurchaseInfo.getPurchaseStatus() != null
                            && proPurchaseInfo.getPurchaseStatus().intValue() == BillingManager.STATUS_ACTIVE) {
                        // upload pro purchase info to server
                        uploadProPurchaseInfoToServer(proPurchaseInfo);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "onProSubscriptionPurchaseSuccess()...unknown exception.", e);
        }
    }

    /**
     * Outside private mode, a bank connect or change-subscription source finishes the activity
     * only when isNotifiedFlag is set, and any other source shows a thank-you toast and opens
     * sign-up only in onboarding. In private mode (required, or source "source_private_mode") the
     * private-mode flag is stored with the current time and a thank-you snack follows.
     */
    private void redirectAfterPurchase() {
        LogUtil.info(LOG, "redirectAfterPurchase()...starts");
        try {
            if (!TimelyBillsApplication.isPrivateModeRequired()
                    && (sourceArg == null || !sourceArg.equalsIgnoreCase("source_private_mode"))) {
                if(sourceArg!= null && (sourceArg.equalsIgnoreCase("source_bank_connect") || sourceArg.equalsIgnoreCase("source_change_subs"))) {
                    if(isNotifiedFlag){
                        getActivity().finish();
                    }
                } else {
                    if (isOnBoardingFlow) {
                        Toast.makeText(getActivity(), R.string.msg_purchase_thankyou, Toast.LENGTH_LONG).show();
                        startActivity(new Intent(getActivity(), SignupActivity.class));
                    }
                }

            } else {
                UserSession.setPrivateModeFlag2(Boolean.TRUE, System.currentTimeMillis());
                String message = TimelyBillsApplication.getAppContext().getString(R.string.msg_purchase_thankyou);
                // Together these two checks show the snack in every case except a
                // change-subscription source while isNotifiedFlag is false.
                if(isNotifiedFlag && sourceArg!= null && sourceArg.equalsIgnoreCase("source_change_subs")) {
                    showSnackMessage(message);
                } else {
                    if(sourceArg == null || !sourceArg.equalsIgnoreCase("source_change_subs")) {
                        showSnackMessage(message);
                    }
                }
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "redirectAfterPurchase()...unknown exception.", e);
        }
    }

    /**
     * Writes the formatted relative date into the view and returns it; a null time hides the view
     * and returns "", and a failure is logged and returns whatever had been formatted so far. The
     * returned string feeds the *ExpiryDate fields that the details click handlers check.
     */
    protected String setProExpiryDate(TextView expiryTextView, Long expiryTimeInMillis) {
        LogUtil.info(LOG, "setProExpiryDate()...starts");
        String expiryDateDisplay = "";
        try {
            if (expiryTimeInMillis != null) {
                Date expiryDate = DateUtils.dateFromMillis(expiryTimeInMillis);
                expiryDateDisplay = DateUtils.formatRelativeDayFull(expiryDate);
                expiryTextView.setText(expiryDateDisplay);
                expiryTextView.setVisibility(View.VISIBLE);
            } else {
                expiryTextView.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            LogUtil.info(LOG, "setProExpiryDate()...exception" + ex);
        }
        return expiryDateDisplay;
    }

    /**
     * A null or blank link does nothing; any failure to start a viewer, such as no activity able
     * to handle the link, is logged instead of thrown.
     */
    protected void browseUrl(String urlLink) {
        LogUtil.info(LOG, "browseUrl()...start ");

        if (urlLink != null) {
            try {
                if (urlLink.trim().length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlLink));
                    startActivity(intent);
                }
            } catch (Throwable err) {
                LogUtil.error(LOG, "browseUrl()...unknown exception:", err);
            }
        }
    }

    /**
     * Destroying this fragment also ends its screen: a "source_existing_subs" source sends a back
     * press to the host, every other source finishes the host activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (getActivity() != null) {
                if (sourceArg != null && sourceArg.equalsIgnoreCase("source_existing_subs")){
                    getActivity().getOnBackPressedDispatcher().onBackPressed();
                } else {
                    getActivity().finish();
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "onDestroy()...unknown exception.", e);
        }
    }

    /**
     * Sets the action bar title each time the screen resumes, when the host has a support action
     * bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                ((AppCompatActivity) getActivity()).getSupportActionBar()
                        .setTitle(appContext.getResources().getString(R.string.plans_features));
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "onResume()...unknown exception.", e);
        }
    }

    /**
     * Writes the "pro_enabled" preference; the preferences are fetched here if onCreate did not
     * get them, and apply() saves asynchronously.
     */
    protected void updateUpgradeStatus(boolean proFeatureEnabled) {
        LogUtil.info(LOG, "updateUpgradeStatus()...start, status: " + proFeatureEnabled);
        try {
            if (preferences == null) {
                preferences = TimelyBillsApplication.getPreferences();
            }
            if (preferences != null) {
                preferences.edit().putBoolean("pro_enabled", proFeatureEnabled).apply();
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "updateUpgradeStatus()...unknown exception.", e);
        }
    }

    /**
     * Called when a plan dialog is dismissed; clearing every activated card undoes the highlight
     * set when the dialog opened.
     */
    @Override
    public void onDismissed() {
        try {
            setCardActivated(false, false, false, false);
        }
        catch (Exception e) {
            LogUtil.error(LOG, "onDialogDismiss()...unknown exception.", e);
        }
    }

    /**
     * Forwarded from a subscription dialog when the user asks to cancel.
     */
    @Override
    public void onCancelSubscriptionRequested() {
        startCancelSubscriptionFragment();
    }

    /**
     * Replaces the content of the container id with the cancel screen and adds the change to the
     * back stack, so back returns to this screen.
     */
    private void startCancelSubscriptionFragment() {
        LogUtil.info(LOG, "startCancelSubscriptionFragment()...start ");
        try {
            CancelSubscriptionFragment fragment = CancelSubscriptionFragment.newInstance();
            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
                    .replace(2131363332, fragment).commit();
        } catch (Exception e) {
            LogUtil.error(LOG, "startCancelSubscriptionFragment()...unknown exception.", e);
        }
    }

    /**
     * Feature card clicks follow one rule: a feature already bought shows a notice, any pro
     * purchase shows the covered-by-subscription notice, otherwise the card is activated and the
     * feature dialog opens.
     */
    private void onAdsFreeCardClick(View v){

        if (TimelyBillsApplication.isFeaturePurchased("purchase_ads_free")){
            Toast.makeText(appContext, appContext.getString(R.string.info_you_already_feature), Toast.LENGTH_SHORT).show();
        } else if(SubscriptionUtils.isHaveAnyProPurchase()){
            Toast.makeText(appContext, appContext.getString(R.string.msg_subscription_feature_disabled), Toast.LENGTH_SHORT).show();
        } else {
            adsFreeCard.setActivated(true);
            loadMultiFeatureDialog("purchase_ads_free");
        }
    }

    /**
     * Same rule as onAdsFreeCardClick for the backup feature, with its own already-bought message.
     */
    private void onBackupCardClick(View v){

        if (TimelyBillsApplication.isFeaturePurchased("purchase_backup")){
            Toast.makeText(appContext, appContext.getString(R.string.info_you_already_backup_restore), Toast.LENGTH_SHORT).show();
        } else if(SubscriptionUtils.isHaveAnyProPurchase()){
            Toast.makeText(appContext, appContext.getString(R.string.msg_subscription_feature_disabled), Toast.LENGTH_SHORT).show();
        } else {
            backupCard.setActivated(true);
            loadMultiFeatureDialog("purchase_backup");
        }
    }

    /**
     * Same rule for the security feature.
     */
    private void onSecurityCardClick(View v){

        if (TimelyBillsApplication.isFeaturePurchased("purchase_security")){
            Toast.makeText(appContext, appContext.getString(R.string.msg_subscription_feature_security_enabled), Toast.LENGTH_SHORT).show();
        } else if(SubscriptionUtils.isHaveAnyProPurchase()){
            Toast.makeText(appContext, appContext.getString(R.string.msg_subscription_feature_disabled), Toast.LENGTH_SHORT).show();
        } else {
            securityCard.setActivated(true);
            loadMultiFeatureDialog("purchase_security");
        }
    }

    /**
     * Same rule for the reports feature.
     */
    private void onReportsCardClick(View v){

        if (TimelyBillsApplication.isFeaturePurchased("purchase_reports")){
            Toast.makeText(appContext, appContext.getString(R.string.msg_subscription_feature_reports_enabled), Toast.LENGTH_SHORT).show();
        } else if(SubscriptionUtils.isHaveAnyProPurchase()){
            Toast.makeText(appContext, appContext.getString(R.string.msg_subscription_feature_disabled), Toast.LENGTH_SHORT).show();
        } else {
            reportsCard.setActivated(true);
            loadMultiFeatureDialog("purchase_reports");
        }
    }

    /**
     * Same rule for the widget feature.
     */
    private void onWidgetCardClick(View v){

        if (TimelyBillsApplication.isFeaturePurchased("purchase_widget")){
            Toast.makeText(appContext, appContext.getString(R.string.msg_subscription_feature_widget_enabled), Toast.LENGTH_SHORT).show();
        } else if(SubscriptionUtils.isHaveAnyProPurchase()){
            Toast.makeText(appContext, appContext.getString(R.string.msg_subscription_feature_disabled), Toast.LENGTH_SHORT).show();
        } else {
            widgetCard.setActivated(true);
            loadMultiFeatureDialog("purchase_widget");
        }
    }

    /**
     * Help links open through browseUrl, which ignores blank links and logs launch failures.
     */
    private void onLinkTextClick(View v){
       browseUrl(appContext.getString(R.string.content_url_faqs_bank_connect));
    }

    private void onExternalLink1Click(View v){
        browseUrl(appContext.getString(R.string.content_url_purchase_pro_features_faq));
    }

    private void onExternalLink2Click(View v){
        browseUrl(appContext.getString(R.string.content_url_pro_shared));
    }

    private void onExternalLink3Click(View v){
        browseUrl(appContext.getString(R.string.content_url_pro_widget));
    }

    private void onExternalLink4Click(View v){
        browseUrl(appContext.getString(R.string.content_url_pro_essential));
    }

    /**
     * The basic card and its button go through the same entry point.
     */
    private void onBasicCardClick(View v){
        startBasicCard();
    }

    private void onBasicSubscribeClick(View v){
        startBasicCard();
    }

    private void onProPersonalButtonClick(View v) {
        startProPersonalCard();
    }

    private void onProFamilyButtonClick(View v) {
        startProPlusCard();
    }

    private void onBankConnectButtonClick(View v) {
        startBankSyncCard();
    }

    private void onProPersonalCardClick(View v) {
        startProPersonalCard();
    }

    private void onProFamilyCardClick(View v) {
        startProPlusCard();
    }

    private void onBankConnectCardClick(View v) {
        startBankSyncCard();
    }

    /**
     * Reopens the basic dialog only when an expiry was painted and the plan runs at nowMillis.
     * Example: a painted date with expiry 900 and nowMillis 1000 does nothing.
     */
    private void onBasicDetailsClick(View v) {
        if (basicExpiryDate != null && basicExpiryDate.length() > 0) {
            if (basicPlanExpiry != null && basicPlanExpiry >= nowMillis) {
                startBasicCard();
            }
        }
    }

    /**
     * Reopens the personal dialog when an expiry was painted and either the personal or the pro
     * plus bank expiry is at or after nowMillis.
     */
    private void onProPersonalDetailsClick(View v) {

        if (proPlusExpiryDate != null && proPlusExpiryDate.length() > 0) {

            if ((personalPlanExpiry != null && personalPlanExpiry >= nowMillis)
                    || (proPlusBankSyncExpiry != null && proPlusBankSyncExpiry >= nowMillis)) {
                startProPersonalCard();
            }
        }
    }

    /**
     * Same rule as the personal details for the family and family plus bank expiries.
     */
    private void onFamilyDetailsClick(View v) {

        if (familyPlusExpiryDate != null && familyPlusExpiryDate.length() > 0) {

            if ((familyPlanExpiry != null && familyPlanExpiry >= nowMillis)
                    || (familyPlusBankSyncExpiry != null && familyPlusBankSyncExpiry >= nowMillis)) {
                startProPlusCard();
            }
        }
    }

    /**
     * Same rule for bank connect, using its single expiry.
     */
    private void onBankConnectDetailsClick(View v) {

        if (bankConnectExpiryDate != null && bankConnectExpiryDate.length() > 0) {

            if ((bankConnectExpiry != null && bankConnectExpiry >= nowMillis)) {
                startBankSyncCard();
            }
        }
    }

    /**
     * Needs a network; otherwise an error dialog ends the click. The first stored basic purchase
     * decides whether the basic dialog opens.
     */
    private void startBasicCard(){
        LogUtil.info(LOG, "startBasicCard...starts");
        try {
            if (!NetworkUtils.isNetworkAvailable()) {
                showErrorMessageDialog(
                        getResources().getString(R.string.msg_refresh_req_fail_title),
                        getResources().getString(R.string.network_error)
                );
                return;
            }

            List basicPurchases = SubscriptionUtils.queryPurchases2("basic_plans");
            ProPurchaseInfo basicPurchase;
            if (basicPurchases != null && !basicPurchases.isEmpty()) {
                basicPurchase = (ProPurchaseInfo) basicPurchases.get(0);
            } else {
                basicPurchase = null;
            }

            // a one-time basic purchase cannot be changed from here
            if (TimelyBillsApplication.isBasicPlanActive() && basicPurchase != null && basicPurchase.getProductCode() != null
                    && basicPurchase.getProductCode().equalsIgnoreCase("basiconetime")) {
                // A running one-time basic purchase cannot be changed here: the card stops taking
                // clicks and no dialog opens; the button and details row still route here.
                basicCard.setClickable(false);
            } else {
                basicCard.setClickable(true);
                // The dialog gets this fragment as billing, purchase and dismiss listener, so its
                // result arrives in onPurchaseResult and its dismissal in onDismissed.
                setCardActivated(true, false, false, false);
                FragmentActivity fragmentHolder = (AppCompatActivity) getActivity();
                SubscribeBasicPlanDialog subscribeBasicPlanDialog = SubscribeBasicPlanDialog.newInstance(isOnBoardingFlow);
                subscribeBasicPlanDialog.billingListener = this;
                subscribeBasicPlanDialog.purchaseListener = this;
                subscribeBasicPlanDialog.dismissListener = this;
                subscribeBasicPlanDialog.show(fragmentHolder.getSupportFragmentManager(), "subscribe_basic_plan");
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "unknown exception in startBasicCard, e: ", e);
        }
    }

    /**
     * Highlights the personal card, hides the purchased-state rows when no pro purchase and no
     * personal expiry exist, and opens the dialog for the pro plus bank group when that plan is
     * active in a bank-sync currency, otherwise for the personal group.
     */
    private void startProPersonalCard(){
        LogUtil.info(LOG, "startProPersonalCard()...starts");

        setCardActivated(false, true, false, false);

        boolean hasValidPro = SubscriptionUtils.isHaveAnyProPurchase();

        if (!hasValidPro && SubscriptionUtils.getPurchaseExpiryTime("pro_personal_plans").longValue() == 0L) {
            proPersonalView.setVisibility(View.GONE);
            proPersonalDetails.setVisibility(View.GONE);
        }

        String planType;

        if(AccountUtils.isBankSyncCurrency() && TimelyBillsApplication.isProPlusBankPlanActive()){
            planType = "pro_plus_bank_sync_plans";
        } else {
            planType = "pro_personal_plans";
        }

        startSubscriptionDialog(planType);
    }

    /**
     * Same flow as startProPersonalCard for the family card, choosing the family plus bank group
     * when that plan is active in a bank-sync currency.
     */
    private void startProPlusCard(){
        LogUtil.info(LOG, "startProPlusCard()...starts");

        setCardActivated(false, false, true, false);

        boolean hasValidPro = SubscriptionUtils.isHaveAnyProPurchase();

        if (!hasValidPro && SubscriptionUtils.getPurchaseExpiryTime("pro_family_plans").longValue() == 0L) {
            proFamilyView.setVisibility(View.GONE);
            proFamilyDetails.setVisibility(View.GONE);
        }

        String planType;

        if(AccountUtils.isBankSyncCurrency() && TimelyBillsApplication.isFamilyPlusBankPlanActive()){
            planType = "family_plus_bank_sync_plans";
        } else {
            planType = "pro_family_plans";
        }

        startSubscriptionDialog(planType);
    }

    /**
     * Uses the newest bank connect purchase for the already-purchased dialog; an expiry before
     * nowMillis opens the purchase dialog instead, hiding the purchased rows when no expiry exists
     * at all.
     */
    private void startBankSyncCard(){
        LogUtil.info(LOG, "startBankSyncCard()...starts");
        setCardActivated(false, false, false, true);

        String activePlan = "";
        Long expiry = 0L;
        try {
            ProPurchaseInfo latest = SubscriptionUtils.getLatestPurchaseFor("bank_connect_plans");
            if (latest != null) {
                activePlan = latest.getProductCode();
                expiry = latest.getExpiryTime();
            }
        } catch (Exception e) {
            LogUtil.info(LOG, "startBankSyncCard()...exception: " + e);
        }

        // Compares the stored bank connect expiry, not the one from the newest purchase read
        // above, against nowMillis.
        if (SubscriptionUtils.getPurchaseExpiryTime("bank_connect_plans") < nowMillis) {
            if (SubscriptionUtils.getPurchaseExpiryTime("bank_connect_plans").longValue() == 0L) {
                bankConnectView.setVisibility(View.GONE);
                bankConnectDetails.setVisibility(View.GONE);
            }
            FragmentActivity fragmentHolder = (AppCompatActivity) getActivity();
            StartSubscriptionDialog startSubscriptionDialog = StartSubscriptionDialog.newInstanceForOffers("bank_connect_plans", subscriptionOffers, this);
            startSubscriptionDialog.billingListener = this;
            startSubscriptionDialog.dismissListener = this;
            startSubscriptionDialog.show(fragmentHolder.getSupportFragmentManager(), "bank_sync_need_to_purchase");
        } else {
            FragmentActivity fragmentHolder = (AppCompatActivity) getActivity();
            StartSubscriptionDialog startSubscriptionDialog = StartSubscriptionDialog.newInstance("bank_connect_plans", expiry, activePlan, 0, subscriptionOffers, this);
            startSubscriptionDialog.billingListener = this;
            startSubscriptionDialog.dismissListener = this;
            startSubscriptionDialog.show(fragmentHolder.getSupportFragmentManager(), "bank_sync_already_purchased");
        }
    }

    /**
     * The newest purchase provides the current plan and expiry only when it has no cancellation
     * time (null or 0 or below). Bank-sync currencies get the multi-plan dialog, others the
     * single-plan one; in both, no pro purchase opens the purchase variant with offers, otherwise
     * the variant carrying the current plan and its expiry.
     */
    private void startSubscriptionDialog(String planType) {

        try {
            String activePlan = "";
            Long expiry = 0L;

            ProPurchaseInfo latest = SubscriptionUtils.getLatestPurchase();

            if (latest != null && (latest.getCancellationTime() == null || latest.getCancellationTime() <= 0L)) {
                activePlan = latest.getProductCode();
                expiry = latest.getExpiryTime();
            }

            if (AccountUtils.isBankSyncCurrency()) {

                if (!SubscriptionUtils.isHaveAnyProPurchase()) {
                    FragmentActivity fragmentHolder = (AppCompatActivity) getActivity();
                    StartMultipleSubscriptionDialog startMultipleSubscriptionDialog = StartMultipleSubscriptionDialog.create(planType, subscriptionOffers, this);
                    startMultipleSubscriptionDialog.setPurchaseFlowListener(this);
                    startMultipleSubscriptionDialog.setSubscriptionCallback(this);
                    startMultipleSubscriptionDialog.show(fragmentHolder.getSupportFragmentManager(), "subs_need_to_purchase");
                }
                else {
                    FragmentActivity fragmentHolder = (AppCompatActivity) getActivity();
                    StartMultipleSubscriptionDialog startMultipleSubscriptionDialog =  StartMultipleSubscriptionDialog.Companion.createWithExpiry(planType, expiry, activePlan, 0, subscriptionOffers, this);
                    startMultipleSubscriptionDialog.setPurchaseFlowListener(this);
                    startMultipleSubscriptionDialog.setSubscriptionCallback(this);
                    startMultipleSubscriptionDialog.show(fragmentHolder.getSupportFragmentManager(), "subs_already_purchased");
                }
            } else {

                if (!SubscriptionUtils.isHaveAnyProPurchase()) {

                    FragmentActivity fragmentHolder = (AppCompatActivity) getActivity();
                    StartSubscriptionDialog startSubscriptionDialog = StartSubscriptionDialog.newInstanceForOffers(planType, subscriptionOffers, this);
                    startSubscriptionDialog.billingListener = this;
                    startSubscriptionDialog.dismissListener = this;
                    startSubscriptionDialog.show(fragmentHolder.getSupportFragmentManager(), "subs_need_to_purchase");

                } else {

                    FragmentActivity fragmentHolder = (AppCompatActivity) getActivity();
                    StartSubscriptionDialog startSubscriptionDialog = StartSubscriptionDialog.newInstance(planType, expiry, activePlan, 0, subscriptionOffers, this);
                    startSubscriptionDialog.billingListener = this;
                    startSubscriptionDialog.dismissListener = this;
                    startSubscriptionDialog.show(fragmentHolder.getSupportFragmentManager(), "subs_already_purchased");
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "startSubscriptionDialog()...unknown exception.", e);
        }
    }

    /**
     * Opens the terms link read through the application's resource getter.
     */
    private void onViewUrlClick(View v){
        String url = TimelyBillsApplication.getResourceString(R.string.content_url_terms_conditions);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Restore is refused with an error dialog when offline, since both restore steps call the
     * server.
     */
    private void onRestoreClick(View v){
        if (!NetworkUtils.isNetworkAvailable()) {
            showErrorMessageDialog(
                    getResources().getString(R.string.msg_refresh_req_fail_title),
                    getResources().getString(R.string.network_error)
            );
        } else {
            restorePurchases();
        }
    }

    /**
     * Starts the basic trial only when the remaining-days value is below 0, a user plan is
     * required, no pro purchase exists and no trial start time is stored; then, whether or not a
     * trial started, onboarding is marked complete and the dashboard opens. Example: a stored
     * start time of 0 with the other three conditions met saves the current time as the start.
     */
    private void onStartBasicTrialClick(View v){

        if (SubscriptionUtils.getBasicPlanTrialRemainingDays2() < 0 && SubscriptionUtils.isUserPlanRequired() && !SubscriptionUtils.isHaveAnyProPurchase()
                && TimelyBillsApplication.getLongPreference("trial_period_plan_start_time", 0L) == 0L) {
            SharedPrefsUtil.saveTrialPeriodStart(System.currentTimeMillis(), "basic_plans", LOG);
            Toast.makeText(TimelyBillsApplication.getAppContext(), TimelyBillsApplication.getAppContext().getResources().getString(R.string.msg_basic_plan_activated_success), Toast.LENGTH_SHORT).show();
        }

        SharedPrefsUtil.setOnboardingCompleted(true, LOG);
        SharedPrefsUtil.setOnBoardingStage(UserSession.getUserEventName(UserSession.UserEventType.PurchaseDone), LOG);
        AsyncSettingsHandler.Companion.getInstance().fetchCount(false, null);
        redirectToDashboard();
    }

    /**
     * Toolbar navigation hands the back action to the host activity.
     */
    private void onBackPressed(View v) {
        getActivity().onBackPressed();
    }

    /**
     * Prefers a Snackbar on the root view, falling back to a toast when the view is missing or the
     * Snackbar fails; a null message or a missing activity shows nothing. The duration set
     * afterwards replaces the short one passed to make.
     */
    @Override
    public void showSnackMessage(final String msg) {
        LogUtil.info(LOG, "showSnackMessage()...Start");
        if (msg != null && getActivity() != null) {
            try {
                if (rootView != null) {
                    Snackbar snackbar = Snackbar.make(rootView, msg, Snackbar.LENGTH_SHORT);
                    snackbar.setDuration(Snackbar.LENGTH_LONG);
                    snackbar.show();
                } else {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            } catch (Throwable th) {
                LogUtil.error(LOG, "showSnackMessage()...unknown exception:", th);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Uploads a one-item list; a result of 0 stores upload status 2, any other or null result and
     * any error store 1.
     */
    private void uploadProPurchaseInfoToServer(ProPurchaseInfo proPurchaseInfo) {
        LogUtil.info(LOG, "uploadProPurchaseInfoToServer()...starts");
        List purchases = new ArrayList<>();
        purchases.add(proPurchaseInfo);
        AsyncPurchaseHandler.getInstance().savePurchaseInfo(purchases, new TaskResult() {
            public void handleUploadResult(Integer result) {
                LogUtil.info(LOG, "uploadProPurchaseInfoToServer()...success..result: " + result);
                if (result != null && result.intValue() == 0) {
                    SharedPrefsUtil.savePurchaseUploadStatus(2, LOG);
                } else {
                    SharedPrefsUtil.savePurchaseUploadStatus(1, LOG);
                }
            }

            @Override
            public void onError(ApiException exception) {
                LogUtil.info(LOG, "uploadProPurchaseInfoToServer()...error..exception: " + exception);
                SharedPrefsUtil.savePurchaseUploadStatus(1, LOG);
            }

            @Override
            public void onSuccess(Object o) {
                handleUploadResult((Integer) o);
            }
        });
    }

    /**
     * Ends the newest stored purchase by setting its expiry to the current time and saving it,
     * unless the new purchase is the "bankconnectmonth" product or has no product code, in which
     * case nothing changes.
     */
    private void expireCurrentPurchase(ProPurchaseInfo newPurchase) {
        LogUtil.info(LOG, "expireCurrentPurchase...starts");
        try{
            ProPurchaseInfo existingPurchase = SubscriptionUtils.getLatestPurchase();
            if(existingPurchase != null && newPurchase != null && newPurchase.getProductCode() != null && !newPurchase.getProductCode().equalsIgnoreCase("bankconnectmonth")){

                existingPurchase.setExpiryTime(DateUtils.now().getTime());
                int status = ProPurchaseService.getInstance().addOrUpdatePurchase(existingPurchase);
                LogUtil.info(LOG, "expireCurrentPurchase...PurchaseDS.getInstance().addOrUpdatePurchase(existingPurchase)...status: "+status);

            }
        }catch(Exception e){
            LogUtil.info(LOG, "expireCurrentPurchase()...Exception: "+e);
        }
    }
}
