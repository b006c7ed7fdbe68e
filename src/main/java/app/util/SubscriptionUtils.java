/*
 * Decides whether the current user may use paid features, and shows an upgrade dialog when not.
 * Most checks OR together boolean results of TimelyBillsApplication calls. Others query
 * ProPurchaseService for records with status PURCHASED for the signed-in user, and sometimes for a
 * group owner; several of these treat a record as active only while its expiry time is after
 * DateUtils.now(). The canAccess* and show* methods run such a check first and, when it fails,
 * build a dialog from a plan config singleton through IconUtils, falling back to a generic
 * pro-needed dialog when IconUtils returns null. syncPurchasesFromServer2 stores server purchase
 * records locally and uploads unexpired local records not yet marked as uploaded. Nearly every
 * method catches its exceptions and returns its default value.
 */
package app.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.AsyncPurchaseHandler;
import in.dortavik.timelybills.asynchandler.model.PurchaseModel;
import in.dortavik.timelybills.asynchandler.model.PurchaseResultModel;
import in.dortavik.timelybills.asynchandler.model.PurchasesWrapper;
import in.dortavik.timelybills.model.ProPurchaseInfo;
import in.dortavik.timelybills.propurchase.dialogs.ShowPlanUpgradeDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.alerts.ProPurchaseService;
import app.log.LogUtil;
import app.plans.BudgetAnalysisPlanConfig;
import app.plans.CustomCategoryImagePlanConfig;
import app.plans.CustomDashboardPlanConfig;
import app.plans.CustomPlanConfig;
import app.plans.DownloadReportAltPlanConfig;
import app.plans.DownloadReportExtraPlanConfig;
import app.plans.DownloadReportPlanConfig;
import app.plans.FeatureFlagPlanConfig;
import app.plans.PlanUpgradeConfig;
import app.plans.MonthlyReportPlanConfig;
import app.plans.PrevNextMonthPlanConfig;
import app.plans.ReportFeaturePlanConfig;
import app.plans.SyncCallback;
import billing.PlanHelper;
import util.AnalyticsTracker;
import exception.ApiException;

import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Declared abstract and holding only static members, so it is used through the class and never
 * instantiated.
 */
public abstract class SubscriptionUtils {

    private static final Logger log = LoggerFactory.getLogger(SubscriptionUtils.class);
    /**
     * Public Integer constant of -1 exposed to callers of this class.
     */
    public static final Integer NO_VALUE = -1;

    /**
     * Monitor held by syncPurchasesSilently, so concurrent callers run syncPurchases and the flag
     * reset one at a time rather than interleaved.
     */
    private static final Object syncLock = new Object();

    /**
     * Last dialog opened by canAccessCustomDashboard. It is static, so it is shared by all
     * activities and lets a later call see that a dialog is still added and skip opening a second
     * one.
     */
    private static ShowPlanUpgradeDialog planDialog = null;

    /**
     * True when any of the seven calls I, H, C, J, G, N or L on TimelyBillsApplication returns
     * true. Unlike isAnyProPlanActive, an exception from those calls is not caught here and
     * reaches the caller.
     */
    public static boolean isHaveAnyProPurchase()
    {
        LogUtil.info(log,"isHaveAnyProPurchase()..starts");
        // Short-circuit OR: evaluation stops at the first true result, so the later calls may not
        // run at all.
        return TimelyBillsApplication.I()
                    || TimelyBillsApplication.H()
                    || TimelyBillsApplication.C()
                    || TimelyBillsApplication.J()
                    || TimelyBillsApplication.G()
                    || TimelyBillsApplication.N()
                    || TimelyBillsApplication.L();
    }

    /**
     * Same seven calls as isHaveAnyProPurchase, with C tested first, but any exception is
     * swallowed and yields false instead of propagating.
     */
    public static boolean isAnyProPlanActive()
    {
        try {
            if(TimelyBillsApplication.C()
                    || TimelyBillsApplication.I()
                    || TimelyBillsApplication.H()
                    || TimelyBillsApplication.J()
                    || TimelyBillsApplication.G()
                    || TimelyBillsApplication.N()
                    || TimelyBillsApplication.L())
            {
                return true;
            }
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * Like isHaveAnyProPurchase but without C, so only I, H, J, G, N and L count. Exceptions
     * propagate to the caller.
     */
    public static boolean isHaveProPurchase()
    {
        LogUtil.info(log, "isHaveAnyProPurchase()..starts");
        return TimelyBillsApplication.I()
                || TimelyBillsApplication.H()
                || TimelyBillsApplication.J()
                || TimelyBillsApplication.G()
                || TimelyBillsApplication.N()
                || TimelyBillsApplication.L();
    }

    /**
     * True for L, A, J or G on their own; N counts only together with D, so N alone with D false
     * gives false. Any exception gives false.
     */
    public static boolean hasPremiumPlan()
    {
        try {
            if(TimelyBillsApplication.L() ||
                    TimelyBillsApplication.A() ||
                    (TimelyBillsApplication.D() && TimelyBillsApplication.N()) ||
                    TimelyBillsApplication.J() ||
                    TimelyBillsApplication.G())
            {
                return true;
            }
        }
        catch (Exception ex) {

        }
        return false;
    }

    /**
     * Looks up a single stored one-time purchase with status PURCHASED for productCode and the
     * signed-in user. Any non-null record counts, with no expiry check, and a failure in the
     * lookup gives false.
     */
    public static boolean hasPurchasedProduct(String productCode)
    {
        try {

            ProPurchaseInfo purchase = ProPurchaseService.getInstance().getOneTimePurchase("PURCHASED", productCode, UserSession.getSignedInUserId2());
            if(purchase != null)
            {
                return true;
            }

        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * True only when TimelyBillsApplication.r for key trial_period_plan_type yields basic_plans,
     * compared ignoring case, for example BASIC_PLANS also matches. A null result makes
     * equalsIgnoreCase throw NullPointerException, which is logged and leaves false.
     */
    public static boolean isTrialPlanStarted2()
    {
        boolean retValue = false;
        try
        {
            String purchaseType = TimelyBillsApplication.r("trial_period_plan_type", "");
            if (purchaseType.equalsIgnoreCase("basic_plans")) {
                retValue = true;
            }

        } catch(Exception e) {
            LogUtil.info(log, "isTrialPlanStarted()...Unknown exception e: " + e);
        }
        return retValue;
    }

    /**
     * Same six calls as isProUser (I, H, J, G, N, L), with any exception mapped to false.
     */
    public static boolean hasNonBasicPlan()
    {
        try {
            if(TimelyBillsApplication.I() ||
            TimelyBillsApplication.H() ||
            TimelyBillsApplication.J() ||
            TimelyBillsApplication.G() ||
            TimelyBillsApplication.N() ||
            TimelyBillsApplication.L())
            {
                return true;
            }
        }
        catch(Exception ex)
        {
        }
        return false;
    }

    /**
     * Same six calls and the same exception handling as hasNonBasicPlan and isProUser.
     */
    public static boolean hasAnyPaidPlan()
    {
        try {
            if(TimelyBillsApplication.I() ||
                    TimelyBillsApplication.H() ||
                    TimelyBillsApplication.J() ||
                    TimelyBillsApplication.G() ||
                    TimelyBillsApplication.N() ||
                    TimelyBillsApplication.L())
            {
                return true;
            }
        }
        catch(Exception ex)
        {

        }
        return false;
    }

    /**
     * True first for N, L, H or G. Otherwise the outcome depends on family billing: disabled gives
     * false, enabled gives the negation of isFamilyFeatureAccess2.
     */
    public static boolean hasSubscriptionPlan()
    {
        try {
            if(TimelyBillsApplication.N() ||
                    TimelyBillsApplication.L() ||
                    TimelyBillsApplication.H() ||
                    TimelyBillsApplication.G())
            {
                return true;
            }

            // With family billing enabled, isFamilyFeatureAccess2 true returns false and false
            // returns true, so this branch never falls through to the final return.
            if(UserSession.isFamilyBillingEnabled())
            {
                if (UserSession.isFamilyFeatureAccess2())
                {
                    return false;
                }
                else {
                    return true;
                }
            }
        }
        catch (Exception ex)
        {

        }
        return false;
    }

    /**
     * True for any of the six plan calls, then for an unexpired stored purchase_backup record,
     * then for M. The order matters: the purchase store is queried only when all six calls return
     * false.
     */
    public static boolean hasBackupPurchase()
    {
        try
        {
            if(TimelyBillsApplication.N() ||
                    TimelyBillsApplication.L() ||
                    TimelyBillsApplication.I() ||
                    TimelyBillsApplication.H() ||
                    TimelyBillsApplication.J() ||
                    TimelyBillsApplication.G() ||
                    SubscriptionUtils.hasActivePurchase("purchase_backup") ||
                    TimelyBillsApplication.M())
            {
                return true;
            }
        }
        catch (Exception ex)
        {

        }
        return false;
    }

    /**
     * Resolves the plan type to product codes through PlanHelper and tests only the first
     * PURCHASED record against the current time. A non-null group owner id is required even to
     * query. The owner id is passed to the query only when isInGroup is true, and null otherwise.
     * Later records are never examined, so the result depends on the order in which the service
     * returns them.
     */
    public static boolean hasActivePlanForGroup(String planType_oneTime)
    {
        try {
            List<String> productList = PlanHelper.getPlanProducts(planType_oneTime);
            String groupOwnerId = null;
            if(productList != null && UserSession.getGroupOwnerUserId() != null)
            {
                if(UserSession.isInGroup())
                {
                    groupOwnerId = UserSession.getGroupOwnerUserId();
                }
                List<ProPurchaseInfo> purchases = ProPurchaseService.getInstance().getPurchases("PURCHASED", productList, UserSession.getSignedInUserId2(), groupOwnerId);
                if (purchases != null && !purchases.isEmpty()) {
                    ProPurchaseInfo purchase = purchases.get(0);
                    long expiryTime = purchase.getExpiryTime();
                    // Strict comparison: a record whose expiry equals now counts as expired.
                    if(expiryTime > DateUtils.now().getTime())
                    {
                        return true;
                    }
                }
            }
        }
        catch (Exception ex)
        {

        }
        return false;
    }

    /**
     * Returns isProUser(). Only when that is false, the activity is non-null and isLimitReached is
     * true does it also show the monthly report dialog. The return value is false in that case
     * too, so callers must block the feature themselves.
     */
    public static boolean checkProAccess(Activity activity, boolean isLimitReached)
    {
        boolean canAccess = false;
        try
        {
            canAccess = isProUser();
            if(canAccess)
            {
                return canAccess;
            }
            else if(activity != null && isLimitReached)
            {
                showMonthlyReportPlanDialog(activity);
            }
        }
        catch (Exception ex)
        {

        }
        return canAccess;
    }

    /**
     * Same six calls as hasNonBasicPlan and hasAnyPaidPlan. It is the gate used by checkProAccess
     * and most canAccess* methods.
     */
    public static boolean isProUser()
    {
        boolean canAccess = false;
        try
        {
            if( TimelyBillsApplication.I() ||
                    TimelyBillsApplication.H() ||
                    TimelyBillsApplication.J() ||
                    TimelyBillsApplication.G() ||
                    TimelyBillsApplication.N() ||
                    TimelyBillsApplication.L())
            {
                canAccess = true;
                return canAccess;
            }
        }
        catch (Exception ex)
        {

        }
        return canAccess;
    }

    /**
     * A null or empty code returns false without querying. Otherwise it queries PURCHASED records
     * for that one code and the signed-in user with no group owner, and checks only the first
     * record's expiry against now.
     */
    public static boolean hasActivePurchase(String productCode)
    {
        if(productCode != null && !productCode.isEmpty())
        {
            try {
                // The service takes a list of codes, so the single code is wrapped in a
                // one-element list.
                List<String> productList = new ArrayList<>();
                productList.add(productCode);

                List<ProPurchaseInfo> purchases = ProPurchaseService.getInstance().getPurchases("PURCHASED", productList, UserSession.getSignedInUserId2(), null);
                if(purchases != null && purchases.size() > 0)
                {
                    ProPurchaseInfo purchase = purchases.get(0);
                    long expiryTime = purchase.getExpiryTime();
                    if(expiryTime > DateUtils.now().getTime())
                    {
                        return true;
                    }
                }

            } catch (Exception ex) {

            }
        }

        return false;
    }

    /**
     * True when queryPurchases2 returns any record for the plan type. No expiry is checked, so an
     * expired record still counts, and a null type widens the query to all
     * getPurchasableProductCodes.
     */
    public static boolean hasPlansFor(String planType_oneTime)
    {
        try {
            List<ProPurchaseInfo> purchases = queryPurchases2(planType_oneTime);
            if(purchases != null && purchases.size() > 0)
            {
                return true;
            }
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * True only for a positive remaining-day count. Both -1 (no recorded start) and 0 (trial over)
     * give false.
     */
    public static boolean isBasicTrialRunning()
    {
        try
        {
            int trialPlanDays = getBasicPlanTrialRemainingDays2();
            if(trialPlanDays > 0)
            {
                return true;
            }
        }
        catch (Exception ex)
        {

        }
        return false;
    }

    /**
     * Same six calls as hasBackupPurchase, then an unexpired stored purchase_widget record, then
     * TimelyBillsApplication.z with the same product code, in that order.
     */
    public static boolean hasWidgetPurchase()
    {
        try
        {
            if(TimelyBillsApplication.N() ||
                    TimelyBillsApplication.L() ||
                    TimelyBillsApplication.I() ||
                    TimelyBillsApplication.H() ||
                    TimelyBillsApplication.J() ||
                    TimelyBillsApplication.G() ||
                    SubscriptionUtils.hasActivePurchase("purchase_widget") ||
                    TimelyBillsApplication.z("purchase_widget"))
            {
                return true;
            }
        }
        catch (Exception ex)
        {

        }
        return false;
    }

    /**
     * Returns its isLimitReach argument unchanged and checks no purchases. The custom plan dialog
     * appears only when that argument is false and the activity is non-null.
     */
    public static boolean showCustomPlanDialog(Activity activity, boolean isLimitReach)
    {
        boolean canAccess = isLimitReach;
        if(activity != null && !isLimitReach)
        {
            try {

                CustomPlanConfig config = CustomPlanConfig.INSTANCE;
                // The last argument is the localized string title_handle_custom_label from the app
                // resources, used as the extra label on the dialog.
                ShowPlanUpgradeDialog planDialogFrgDocument = IconUtils.showPlanUpgradeDialog(activity,
                        config.getHeaderRes(),
                        config.getTitleRes(),
                        config.getMessageRes(),
                        config.getFeatureIds(),
                        config.getPrimaryButtonRes(),
                        config.getSecondaryButtonRes(),
                        config.getTertiaryRes(),
                        TimelyBillsApplication.f().getString(R.string.title_handle_custom_label));
                // A primary listener is attached only to a dialog that was actually returned.
                if(planDialogFrgDocument != null)
                {
                    planDialogFrgDocument.setPrimaryListener(()->SubscriptionUtils.subscribeFromInsightDialog());
                }
                // A null result from IconUtils leads to the generic pro-needed dialog instead, so
                // the user still sees a prompt.
                if(planDialogFrgDocument == null)
                {
                    IconUtils.showProNeededDialog(activity);
                }
            }
            catch (Exception ex)
            {
                // Exceptions while building or showing the dialog are logged and the argument is
                // still returned.
                LogUtil.info(log, "canAccessPrevOrNextMonth()...exit.. exception occurs ex: " + ex);
            }

        }

        return canAccess;
    }

    /**
     * Records the subscribe action for analytics and returns Unit.INSTANCE, so it fits a Kotlin
     * function that returns Unit and can be set as a dialog listener.
     */
    private static Unit subscribeFromUpgradeDialog() {

        AnalyticsTracker.trackAction2("AI-Insight-Pro-Dialog-Subscribe");
        return Unit.INSTANCE;
    }

    /**
     * Same analytics action and Unit result as subscribeFromUpgradeDialog. It is attached to the
     * custom plan dialog.
     */
    private static Unit subscribeFromInsightDialog() {

        AnalyticsTracker.trackAction2("AI-Insight-Pro-Dialog-Subscribe");
        return Unit.INSTANCE;
    }

    /**
     * Same flow as showCustomPlanDialog but uses PlanUpgradeConfig and the upgrade-dialog
     * subscribe listener.
     */
    public static boolean showPlanUpgradeDialog(Activity activity, boolean isLimitReach)
    {
        // As in showCustomPlanDialog, the result is just the isLimitReach argument; the dialog is
        // a side effect.
        boolean canAccess = isLimitReach;
        if(activity != null && !isLimitReach)
        {
            try {

                PlanUpgradeConfig config = PlanUpgradeConfig.INSTANCE;
                ShowPlanUpgradeDialog planDialogFrgDocument = IconUtils.showPlanUpgradeDialog(activity,
                        config.getHeaderRes(),
                        config.getTitleRes(),
                        config.getMessageRes(),
                        config.getFeatureIds(),
                        config.getPrimaryButtonRes(),
                        config.getSecondaryButtonRes(),
                        config.getTertiaryRes(),
                        TimelyBillsApplication.f().getString(R.string.title_handle_custom_label));
                if(planDialogFrgDocument != null)
                {
                    // The primary button only records the subscribe action; the dialog handles any
                    // further navigation itself.
                    planDialogFrgDocument.setPrimaryListener(() -> subscribeFromUpgradeDialog());
                }
                if(planDialogFrgDocument == null)
                {
                    IconUtils.showProNeededDialog(activity);
                }
            }
            catch (Exception ex)
            {
                LogUtil.info(log, "canAccessPrevOrNextMonth()...exit.. exception occurs ex: " + ex);
            }

        }

        return canAccess;
    }

    /**
     * Gates on isHaveAnyProPurchase, so C also grants access here, unlike the isProUser-based
     * checks. A null activity returns false without showing anything. Otherwise a failed check
     * shows the previous/next month dialog labelled label_more_plans and returns false.
     */
    public static boolean canAccessPrevOrNextMonth2(Activity activity)
    {
        boolean canAccess = false;
        if(activity != null)
        {
            try
            {
                canAccess = isHaveAnyProPurchase();
                if(canAccess)
                {
                    return canAccess;
                }
                else
                {
                    // The config singleton supplies every resource id and the feature ids, so
                    // dialog content changes belong in PrevNextMonthPlanConfig, not here.
                    PrevNextMonthPlanConfig config = PrevNextMonthPlanConfig.INSTANCE;
                    ShowPlanUpgradeDialog planDialogFrgDocument = IconUtils.showPlanUpgradeDialog(activity,
                            config.getHeaderRes(),
                            config.getTitleRes(),
                            config.getMessageRes(),
                            config.getFeatureIds(),
                            config.getPrimaryButtonRes(),
                            config.getSecondaryButtonRes(),
                            config.getTertiaryRes(),
                            TimelyBillsApplication.f().getString(R.string.label_more_plans) );
                    if(planDialogFrgDocument == null)
                    {
                        IconUtils.showProNeededDialog(activity);
                    }
                }
            }
            catch (Exception ex)
            {
                LogUtil.info(log, "canAccessPrevOrNextMonth()...exit.. exception occurs ex: " + ex);
            }
        }
        return canAccess;
    }

    /**
     * isProUser gate. On failure it shows the report feature dialog with null as the final label
     * argument and returns false; a null activity also returns false.
     */
    public static boolean canAccessReportFeature(Activity activity)
    {
        boolean canAccess = false;
        if(activity != null)
        {
            try
            {
                canAccess = isProUser();
                if(canAccess)
                {
                    return canAccess;
                }
                else
                {
                    ReportFeaturePlanConfig config = ReportFeaturePlanConfig.INSTANCE;
                    ShowPlanUpgradeDialog planDialogFrgDocument = IconUtils.showPlanUpgradeDialog(activity,
                            config.getHeaderRes(),
                            config.getTitleRes(),
                            config.getMessageRes(),
                            config.getFeatureIds(),
                            config.getPrimaryButtonRes(),
                            config.getSecondaryButtonRes(),
                            config.getTertiaryRes(),
                            null);
                    if(planDialogFrgDocument == null)
                    {
                        IconUtils.showProNeededDialog(activity);
                    }
                }
            }
            catch (Exception ex)
            {
                LogUtil.info(log, "canAccessPrevOrNextMonth()...exit.. exception occurs ex: " + ex);
            }

        }
        return canAccess;
    }

    /**
     * isProUser gate for budget analysis. On failure it shows the budget analysis dialog with the
     * title_handle_custom_label string, or the pro-needed fallback when IconUtils returns null.
     */
    public static boolean canAccessBudgetAnalysis(Activity activity)
    {
        boolean canAccess = false;
        if(activity != null)
        {
            try
            {
                canAccess = isProUser();
                if(canAccess)
                {
                    return canAccess;
                }
                else
                {
                    BudgetAnalysisPlanConfig config = BudgetAnalysisPlanConfig.INSTANCE;
                    ShowPlanUpgradeDialog planDialogFrgDocument = IconUtils.showPlanUpgradeDialog(activity,
                            config.getHeaderRes(),
                            config.getTitleRes(),
                            config.getMessageRes(),
                            config.getFeatureIds(),
                            config.getPrimaryButtonRes(),
                            config.getSecondaryButtonRes(),
                            config.getTertiaryRes(),
                            TimelyBillsApplication.f().getString(R.string.title_handle_custom_label) );
                    if(planDialogFrgDocument == null)
                    {
                        IconUtils.showProNeededDialog(activity);
                    }
                }
            }
            catch (Exception ex)
            {
                LogUtil.info(log, "canAccessBudgetPerformanceAnalysis()...exit.. exception occurs ex: " + ex);
            }
        }

        return canAccess;
    }

    /**
     * Returns isFlagEnabled and checks no purchases, so the caller's flag alone decides access.
     * The feature flag dialog is shown only when the flag is false and the activity is non-null.
     */
    public static boolean canAccessFeatureWithFlag(Activity activity, boolean isFlagEnabled)
    {
        boolean canAccess = isFlagEnabled;
        if(activity != null && !isFlagEnabled)
        {
            try
            {
                FeatureFlagPlanConfig config = FeatureFlagPlanConfig.INSTANCE;

                ShowPlanUpgradeDialog planDialogFrgDocument = IconUtils.showPlanUpgradeDialog(activity,
                        config.getHeaderRes(),
                        config.getTitleRes(),
                        config.getMessageRes(),
                        config.getFeatureIds(),
                        config.getPrimaryButtonRes(),
                        config.getSecondaryButtonRes(),
                        config.getTertiaryRes(),
                        null);
                if(planDialogFrgDocument == null)
                {
                    IconUtils.showProNeededDialog(activity);
                }
            }
            catch (Exception ex)
            {
                LogUtil.info(log, "canAccessPrevOrNextMonth()...exit.. exception occurs ex: " + ex);
            }

        }

        return canAccess;
    }

    /**
     * isProUser gate. On failure it shows the download report dialog with a null label, or the
     * pro-needed fallback; the result is false whenever a dialog path is taken.
     */
    public static boolean canAccessDownloadReport2(Activity activity)
    {
        boolean canAccess = false;
        if(activity != null)
        {
            try
            {
                canAccess = isProUser();
                if(canAccess)
                {
                    return canAccess;
                }
                else
                {
                    DownloadReportPlanConfig config = DownloadReportPlanConfig.INSTANCE;
                    ShowPlanUpgradeDialog planDialogFrgDocument = IconUtils.showPlanUpgradeDialog(activity,
                            config.getHeaderRes(),
                            config.getTitleRes(),
                            config.getMessageRes(),
                            config.getFeatureIds(),
                            config.getPrimaryButtonRes(),
                            config.getSecondaryButtonRes(),
                            config.getTertiaryRes(),
                            null);
                    if(planDialogFrgDocument == null)
                    {
                        IconUtils.showProNeededDialog(activity);
                    }
                }
            }
            catch (Exception ex)
            {
                LogUtil.info(log, "canAccessDownloadReport()...exit.. exception occurs ex: " + ex);
            }
        }

        return canAccess;
    }

    /**
     * isProUser gate for custom category images. On failure it shows that config's dialog with the
     * title_handle_custom_label string; a null activity returns false without a dialog.
     */
    public static boolean canAccessCustomCategoryImage2(Activity activity)
    {
        boolean canAccess = false;
        if(activity != null)
        {
            try
            {
                canAccess = isProUser();
                if(canAccess)
                {
                    return canAccess;
                }
                else
                {
                    CustomCategoryImagePlanConfig config = CustomCategoryImagePlanConfig.INSTANCE;
                    ShowPlanUpgradeDialog planDialogFrgDocument = IconUtils.showPlanUpgradeDialog(activity,
                            config.getHeaderRes(),
                            config.getTitleRes(),
                            config.getMessageRes(),
                            config.getFeatureIds(),
                            config.getPrimaryButtonRes(),
                            config.getSecondaryButtonRes(),
                            config.getTertiaryRes(),
                            TimelyBillsApplication.f().getString(R.string.title_handle_custom_label));
                    if(planDialogFrgDocument == null)
                    {
                        IconUtils.showProNeededDialog(activity);
                    }
                }
            }
            catch (Exception ex)
            {
                LogUtil.info(log, "canAccessCustomCategoryImage()...exit.. exception occurs ex: " + ex);
            }
        }
        return canAccess;
    }

    /**
     * Same pattern as canAccessDownloadReport2, but with DownloadReportAltPlanConfig supplying the
     * dialog content.
     */
    public static boolean canAccessDownloadReportAlt(Activity activity)
    {
        boolean canAccess = false;
        if(activity != null)
        {
            try
            {
                canAccess = isProUser();
                if(canAccess)
                {
                    return canAccess;
                }
                else
                {
                    DownloadReportAltPlanConfig config = DownloadReportAltPlanConfig.INSTANCE;
                    ShowPlanUpgradeDialog planDialogFrgDocument = IconUtils.showPlanUpgradeDialog(activity,
                            config.getHeaderRes(),
                            config.getTitleRes(),
                            config.getMessageRes(),
                            config.getFeatureIds(),
                            config.getPrimaryButtonRes(),
                            config.getSecondaryButtonRes(),
                            config.getTertiaryRes(),
                            null);
                    if(planDialogFrgDocument == null)
                    {
                        IconUtils.showProNeededDialog(activity);
                    }
                }
            }
            catch (Exception ex)
            {
                LogUtil.info(log, "canAccessDownloadReport()...exit.. exception occurs ex: " + ex);
            }

        }

        return canAccess;
    }

    /**
     * Same pattern again, with DownloadReportExtraPlanConfig; only the config singleton differs
     * between these three download gates.
     */
    public static boolean canAccessDownloadReportExtra(Activity activity)
    {
        boolean canAccess = false;
        if(activity != null)
        {
            try
            {
                canAccess = isProUser();
                if(canAccess)
                {
                    return canAccess;
                }
                else
                {
                    DownloadReportExtraPlanConfig config = DownloadReportExtraPlanConfig.INSTANCE;
                    ShowPlanUpgradeDialog planDialogFrgDocument = IconUtils.showPlanUpgradeDialog(activity,
                            config.getHeaderRes(),
                            config.getTitleRes(),
                            config.getMessageRes(),
                            config.getFeatureIds(),
                            config.getPrimaryButtonRes(),
                            config.getSecondaryButtonRes(),
                            config.getTertiaryRes(),
                            null);
                    if(planDialogFrgDocument == null)
                    {
                        IconUtils.showProNeededDialog(activity);
                    }
                }
            }
            catch (Exception ex)
            {
                LogUtil.info(log, "canAccessDownloadReport()...exit.. exception occurs ex: " + ex);
            }

        }

        return canAccess;
    }

    /**
     * Gates on isHaveAnyProPurchase. On failure it opens the dashboard dialog unless the one
     * stored in planDialog is still added. A Plan_Needed_Custom_Dashboard user action is logged on
     * every denied call, even when no new dialog is opened.
     */
    public static boolean canAccessCustomDashboard(Activity activity)
    {
        boolean canAccess = false;
        if(activity != null)
        {
            try
            {
                canAccess = isHaveAnyProPurchase();
                if(canAccess)
                {
                    return canAccess;
                }
                else
                {
                    CustomDashboardPlanConfig config = CustomDashboardPlanConfig.INSTANCE;
                    // Snapshot of the static field, taken before the condition below may reassign
                    // planDialog.
                    Fragment shownDialog = planDialog;
                    // open a new dialog only when none is currently attached
                    if((shownDialog == null || !shownDialog.isAdded())
                            && (planDialog = IconUtils.showPlanUpgradeDialog(activity,
                            config.getHeaderRes(),
                            config.getTitleRes(),
                            config.getMessageRes(),
                            config.getFeatureIds(),
                            config.getPrimaryButtonRes(),
                            config.getSecondaryButtonRes(),
                            config.getTertiaryRes(),
                            TimelyBillsApplication.f().getString(R.string.label_more_plans))) == null)
                    {
                        // Reached only when a new dialog was attempted and IconUtils returned
                        // null. planDialog is then null as well, so the next call tries again. If
                        // the previous dialog is still added, the && short-circuits, so neither a
                        // new dialog nor this fallback appears.
                        IconUtils.showProNeededDialog(activity);
                    }
                    AnalyticsLogger.logUserAction(activity, "Plan_Needed_Custom_Dashboard", "CUSTOMIZED_DASHBOARD");
                }
            }
            catch (Exception ex)
            {
                LogUtil.info(log, "canAccessPrevOrNextMonth()...exit.. exception occurs ex: " + ex);
            }
        }
        return canAccess;
    }

    /**
     * Pro users (isHaveAnyProPurchase) can always add. Others are limited to tagLimit, 5 by
     * default or the integer free_plan_tag_limit from the SharedPreferences returned by
     * TimelyBillsApplication.s(). With limit 5, tagCount 4 gives true, while tagCount 5 gives
     * false and shows the limit dialog. A null activity or any exception gives false.
     */
    public static boolean canAddNewLabel2(Activity activity, int tagCount)
    {
        boolean canAdd = false;
        if(activity != null)
        {
            try
            {
                int tagLimit = 5;
                SharedPreferences prefs = TimelyBillsApplication.s();
                // With no preferences object the default of 5 stays in force.
                if(prefs != null)
                {
                    tagLimit = prefs.getInt("free_plan_tag_limit", 5);
                }

                canAdd = isHaveAnyProPurchase();
                if(canAdd)
                {
                    return canAdd;
                }
                else if(tagCount >= tagLimit)
                {
                    canAdd = false;
                    // The limit is formatted into msg_custom_label_limit as a string, so the
                    // dialog shows the same number that was compared. A null result from
                    // showPlanLimitDialog falls back to the pro-needed dialog.
                    if(IconUtils.showPlanLimitDialog(activity, activity.getResources().getString(R.string.title_custom_label_limit), String.format(activity.getResources().getString(R.string.msg_custom_label_limit), "" + tagLimit)) == null)
                    {
                        IconUtils.showProNeededDialog(activity);
                    }
                }
                else {
                    canAdd = true;
                }
            }
            catch (Exception ex)
            {
                LogUtil.info(log, "canAddNewLabel()...exit.. exception occurs ex: " + ex);
            }
        }
        return canAdd;
    }

    /**
     * Two independent steps. The first starts a server load through AsyncPurchaseHandler, whose
     * callback stores the returned records. The second queries local records and uploads the
     * unexpired ones not yet uploaded. The upload runs right after loadPurchases returns and uses
     * the local store as it stands then, whatever the callback later does. syncCallback is told
     * only about a successful load.
     */
    public static void syncPurchasesFromServer2(final boolean showToast, SyncCallback syncCallback)
    {
        LogUtil.info(log, "syncPurchasesFromServer()...starts");
        try {

            // Records 1 through SharedPrefsUtil.savePurchaseInfoUploaded before either step
            // starts, so the value is stored even if a later step fails.
            SharedPrefsUtil.savePurchaseInfoUploaded(1, log);
            AsyncPurchaseHandler purchaseHandler = AsyncPurchaseHandler.getInstance();
            TaskResult taskResult = new TaskResult() {

                // Code 1001 only shows the server message as a toast. Code 0 converts and stores
                // each non-null PurchaseModel, then calls TimelyBillsApplication.d() once after
                // the loop. Any other code, or a null wrapper, is ignored without a log.
                public void handleResult(PurchasesWrapper purchasesWrapper) {
                    if(purchasesWrapper != null)
                    {
                        if(purchasesWrapper.getCode() == 1001)
                        {
                            Toast.makeText(TimelyBillsApplication.f(), purchasesWrapper.getMessage(), Toast.LENGTH_LONG).show();

                        } else if(purchasesWrapper.getCode() == 0)
                        {
                            PurchaseResultModel purchaseResultModel = purchasesWrapper.getResults();
                            if (purchaseResultModel != null) {
                                List<PurchaseModel> purchaseModelList = purchaseResultModel.getUserPurchases();
                                LogUtil.info(log, "syncPurchasesFromServer()...purchases: " + purchaseModelList);
                                // With an empty or null list nothing is stored and d() is not
                                // called, but the success toast and callback below still run.
                                if (purchaseModelList != null && !purchaseModelList.isEmpty()) {
                                    for (PurchaseModel purchaseModel : purchaseModelList) {
                                        if (purchaseModel != null) {
                                            ProPurchaseInfo purchaseInfo = convertToProPurchaseInfo2(purchaseModel);
                                            ProPurchaseService.getInstance().addOrUpdatePurchase(purchaseInfo);
                                        }
                                    }
                                    TimelyBillsApplication.d();
                                } else {
                                    LogUtil.info(log, "purchases_list is null");
                                }
                                // The success toast and onComplete run for code 0 with non-null
                                // results only. Errors, other codes and null results never call
                                // syncCallback.
                                if(showToast && TimelyBillsApplication.f() != null)
                                {
                                    Toast.makeText(TimelyBillsApplication.f(), TimelyBillsApplication.f().getResources().getString(R.string.label_msg_subscription_sync_success), Toast.LENGTH_LONG).show();
                                }
                                if(syncCallback != null)
                                {
                                    syncCallback.onComplete();
                                }
                            } else {
                                LogUtil.info(log, "syncPurchasesFromServer()...result is null");
                            }
                        }
                    }
                }

                @Override
                public void onSuccess(Object result) {

                    // The cast expects the handler to deliver a PurchasesWrapper; any other type
                    // throws ClassCastException inside the callback.
                    handleResult((PurchasesWrapper) result);
                }

                @Override
                public void onError(ApiException e) {

                    // Errors are only logged; neither a toast nor syncCallback is triggered.
                    LogUtil.error(log, "syncPurchasesFromServer()...error e: ", e);
                }
            };

            // The callback object captures showToast and syncCallback, so they stay in effect
            // after this method returns.
            purchaseHandler.loadPurchases(taskResult);

            List<String> productList = getPurchasableProductCodes();
            List<ProPurchaseInfo> purchases = null;
            // Without a signed-in user id the local query is skipped and nothing is uploaded.
            if (productList != null && UserSession.getSignedInUserId2() != null) {
                purchases = ProPurchaseService.getInstance().getPurchases("PURCHASED", productList, UserSession.getSignedInUserId2(), null);
            }
            if (purchases != null) {

                List<ProPurchaseInfo> uploadPurchases = new ArrayList<>();
                for (ProPurchaseInfo purchase : purchases) {
                    if (purchase != null) {
                        // Keeps records whose expiry is after now and whose upload status is null
                        // or PURCHASE_NOT_UPLOADED. Records converted from the server carry
                        // PURCHASE_UPLOADED, so they are not sent back.
                        if (purchase.getExpiryTime() > DateUtils.now().getTime()) {
                            // cloud purchases not contains this purchase
                            if (purchase.getUploadedStatus() == null || purchase.getUploadedStatus().intValue() == ProPurchaseInfo.PURCHASE_NOT_UPLOADED) {
                                uploadPurchases.add(purchase);
                            }
                        }
                    }
                }

                // Clears the list returned by the service after filtering. uploadPurchases is a
                // separate list, so the records picked for upload remain in it.
                purchases.clear();
                if (!uploadPurchases.isEmpty()) {
                    // Called only when at least one record qualifies, so an empty upload never
                    // reaches the handler.
                    purchaseHandler.savePurchaseInfo(uploadPurchases, null);
                }
            }
        } catch(Exception e) {
            // Any failure, including one raised while starting the load, is logged at info level,
            // and the upload step is skipped if it had not run yet.
            LogUtil.info(log, "syncPurchasesFromServer()...Unknown exception e: " + e);

        }
    }

    /**
     * Holds syncLock while calling syncPurchases and then clearing the sync-needed flag. The flag
     * is cleared only if syncPurchases returns without throwing, so a failed sync leaves it set
     * for a later retry.
     */
    public static void syncPurchasesSilently()
    {
        LogUtil.info(log, "syncPurchasesSilent()...starts");
        try {
            synchronized (syncLock)
            {
                AsyncPurchaseHandler purchaseHandler = AsyncPurchaseHandler.getInstance();
                purchaseHandler.syncPurchases();
                SharedPrefsUtil.setPurchaseSyncNeeded(false, log);
            }
        }
        catch(Exception ex)
        {
            LogUtil.info(log, "syncPurchasesSilent()...Unknown exception e: " + ex);
        }
    }

    /**
     * Returns a new ProPurchaseInfo even for a null model, in which case no field and no upload
     * status is set. Each non-null model field is copied, and null fields keep the defaults. The
     * group user id comes from the current session, not from the model. Every converted record is
     * marked PURCHASE_UPLOADED, so the upload filter in syncPurchasesFromServer2 skips it.
     */
    public static ProPurchaseInfo convertToProPurchaseInfo2(PurchaseModel purchaseModel)
    {
        ProPurchaseInfo purchaseInfo = null;
        try {
            purchaseInfo = new ProPurchaseInfo();
            if (purchaseModel != null) {
                if (purchaseModel.getStatus() != null) {
                    purchaseInfo.setStatus(purchaseModel.getStatus());
                }
                if (purchaseModel.getPaidAmount() != null) {
                    purchaseInfo.setAmount(purchaseModel.getPaidAmount());
                }
                if (purchaseModel.getCurrency() != null) {
                    purchaseInfo.setCurrencyCode(purchaseModel.getCurrency());
                }
                if (purchaseModel.getProductCode() != null) {
                    purchaseInfo.setProductCode(purchaseModel.getProductCode());
                }
                if (purchaseModel.getVendorOrderId() != null) {
                    purchaseInfo.setOrderId(purchaseModel.getVendorOrderId());
                }
                if (purchaseModel.getVendorPurchaseToken() != null) {
                    purchaseInfo.setPurchaseToken(purchaseModel.getVendorPurchaseToken());
                }
                if (purchaseModel.getProExpiryTime() != null) {
                    purchaseInfo.setExpiryTime(purchaseModel.getProExpiryTime());
                }
                if (purchaseModel.getPurchaseTime() != null) {
                    purchaseInfo.setPurchaseTime(purchaseModel.getPurchaseTime());
                }
                if (purchaseModel.getDeviceName() != null) {
                    purchaseInfo.setDeviceName(purchaseModel.getDeviceName());
                }
                if (purchaseModel.getDeviceType() != null) {
                    purchaseInfo.setDeviceType(purchaseModel.getDeviceType());
                }
                if (purchaseModel.getLastModifyTime() != null) {
                    purchaseInfo.setLastModifyMillis(purchaseModel.getLastModifyTime());
                }
                if (purchaseModel.getPaidAmount() != null) {
                    purchaseInfo.setAmount(purchaseModel.getPaidAmount());
                }
                if (purchaseModel.getVendorPurchaseToken() != null) {
                    purchaseInfo.setPurchaseToken(purchaseModel.getVendorPurchaseToken());
                }
                if (purchaseModel.getVendorOrderId() != null) {
                    purchaseInfo.setOrderId(purchaseModel.getVendorOrderId());
                }
                if (purchaseModel.getUserId() != null) {
                    purchaseInfo.setUserId(purchaseModel.getUserId());
                }
                // Read from the session at conversion time, so records synced while in a group get
                // the current group owner id.
                if (UserSession.isInGroup()) {
                    purchaseInfo.setGroupUserId(UserSession.getGroupOwnerUserId());
                }
                if (purchaseModel.isCancelled() != null) {
                    purchaseInfo.setCancelled(purchaseModel.isCancelled());
                }
                if (purchaseModel.getCancellationTime() != null) {
                    purchaseInfo.setCancellationTime(purchaseModel.getCancellationTime());
                }
                // Marking the record as uploaded stops records that came from the server from
                // being pushed back on the next sync.
                purchaseInfo.setUploadedStatus(ProPurchaseInfo.PURCHASE_UPLOADED);
            }
        } catch (Exception e) {
            LogUtil.error(log, "convertToProPurchaseInfo()...Unknown exception e: ", e);
        }
        return purchaseInfo;
    }

    /**
     * The log parameter shadows the class logger, so every message here, including errors, goes to
     * the caller's logger. Returns null when there is no signed-in user, the query returns null or
     * an exception occurs. Otherwise it returns a possibly empty list of unexpired,
     * not-yet-uploaded records, the same filter as the upload step in syncPurchasesFromServer2.
     */
    public static List<ProPurchaseInfo> getActivePurchases2(Logger log)
    {
        LogUtil.info(log, "getActivePurchases()...start");
        List<ProPurchaseInfo> filteredPurchases = null;
        try {
            List<String> productList = getPurchasableProductCodes();
            List<ProPurchaseInfo> purchases = null;
            if (productList != null && UserSession.getSignedInUserId2() != null) {

                purchases = ProPurchaseService.getInstance().getPurchases("PURCHASED", productList, UserSession.getSignedInUserId2(), null);

            }

            if(purchases != null)
            {
                filteredPurchases = new ArrayList<>();
                for(ProPurchaseInfo purchase : purchases)
                {
                    if(purchase != null)
                    {
                        if(purchase.getExpiryTime() > DateUtils.now().getTime())
                        {
                            // cloud purchases not contains this purchase
                            if(purchase.getUploadedStatus() == null || purchase.getUploadedStatus().intValue() == ProPurchaseInfo.PURCHASE_NOT_UPLOADED)
                            {
                                filteredPurchases.add(purchase);
                            }
                        }
                    }
                }
                // The service's list is cleared once filtering is done; filteredPurchases is a
                // separate list and keeps its entries.
                purchases.clear();
            }

        } catch(Exception e) {
            LogUtil.error(log, "getActivePurchases()...unknown exception", e);
        }
        return filteredPurchases;
    }

    /**
     * Returns a raw List. A non-null type is resolved to codes through PlanHelper, and a null type
     * uses every purchasable code. The query uses the signed-in user with no group owner and
     * applies no expiry filter. Returns null for an empty code list or on any exception.
     */
    public static List queryPurchases2(String productType)
    {
        LogUtil.info(log, "queryPurchases()...starts");
        List<ProPurchaseInfo> purchases = null;
        try {
            List<String> productList = null;
            if (productType != null) {
                productList = PlanHelper.getPlanProducts(productType);

            } else {
                productList = getPurchasableProductCodes();
            }
            if (productList != null && productList.size() > 0) {

                purchases = ProPurchaseService.getInstance().getPurchases("PURCHASED", productList, UserSession.getSignedInUserId2(), null);
            }

        } catch(Exception e) {
            LogUtil.info(log, "loadPurchases()...Unknown exception e: " + e);

        }
        return purchases;
    }

    /**
     * Merges PURCHASED records from the bank_connect_plans, pro_plus_bank_sync_plans and
     * family_plus_bank_sync_plans codes for the user. When the user is in a group it also adds
     * family bank-sync records queried with the group owner id. The merged list is then sorted so
     * that index 0 is the returned record. Expiry is not checked. Returns null when nothing is
     * found or on any exception.
     */
    public static ProPurchaseInfo getLatestBankSyncPurchase2()
    {
        ProPurchaseInfo latestPurchaseInfo = null;
        try {
            List<ProPurchaseInfo> purchases = new ArrayList<>();
            List<ProPurchaseInfo> purchases_bank_sync = new ArrayList<>();
            List<ProPurchaseInfo> purchases_family = new ArrayList<>();
            List<String> productList_all_bank_sync = new ArrayList<>();
            List<String> productList_bank_sync = PlanHelper.getPlanProducts("bank_connect_plans");
            List<String> productList_user_bank_sync = PlanHelper.getPlanProducts("pro_plus_bank_sync_plans");
            List<String> productList_family_bank_sync = PlanHelper.getPlanProducts("family_plus_bank_sync_plans");

            // ArrayList.addAll throws NullPointerException if PlanHelper returns null for a type.
            // That lands in the catch, so the method returns null.
            productList_all_bank_sync.addAll(productList_bank_sync);
            productList_all_bank_sync.addAll(productList_user_bank_sync);
            productList_all_bank_sync.addAll(productList_family_bank_sync);
            if (UserSession.isInGroup()) {
                String groupOwnerId = UserSession.getGroupOwnerUserId();
                List<String> productList_family = new ArrayList<>();
                productList_family.addAll(productList_family_bank_sync);
                if(!productList_family.isEmpty())
                {
                    // The family codes are also in productList_all_bank_sync, so a record matched
                    // by both queries can appear twice. The sort still yields a single first
                    // entry.
                    purchases_family = ProPurchaseService.getInstance().getPurchases("PURCHASED", productList_family, UserSession.getSignedInUserId2(), groupOwnerId);
                }
                if (purchases_family != null && !purchases_family.isEmpty()) {
                    purchases.addAll(purchases_family);
                }
            }
            if(!productList_all_bank_sync.isEmpty())
            {
                List<ProPurchaseInfo> purchases_user = ProPurchaseService.getInstance().getPurchases("PURCHASED", productList_all_bank_sync, UserSession.getSignedInUserId2(), null);
                if (purchases_user != null && !purchases_user.isEmpty()) {
                    purchases.addAll(purchases_user);
                }
            }
            if (!purchases.isEmpty()) {
                // newest purchase first, then the later expiry
                Collections.sort(purchases, new Comparator<ProPurchaseInfo>() {
                    // Orders by descending purchase time, with ties broken by descending expiry.
                    // With purchase times 200 and 100 the 200 record comes first. With equal
                    // purchase times and expiries 900 and 800, the 900 record comes first.
                    private int comparePurchases(ProPurchaseInfo o1, ProPurchaseInfo o2) {
                        if (o1.getPurchaseTime() > o2.getPurchaseTime())
                            return -1;
                        else if (o1.getPurchaseTime() < o2.getPurchaseTime())
                            return 1;
                        else if (o1.getExpiryTime() > o2.getExpiryTime())
                            return -1;
                        else
                            return 1;
                    }

                    @Override
                    public int compare(ProPurchaseInfo o1, ProPurchaseInfo o2) {
                        return comparePurchases(o1, o2);
                    }
                });
                latestPurchaseInfo = purchases.get(0);
            }
        } catch (Exception e) {
            LogUtil.error(log, "getLatestBankSyncPurchase()...unknown exception", e);
        }
        return latestPurchaseInfo;
    }

    /**
     * Returns 0 when the type is null, no record is found or an exception occurs. Otherwise it
     * returns the first record's expiry, whether or not it has already passed. bank_connect_plans
     * is always queried without a group owner. Other types pass the group owner id when the user
     * is in a group.
     */
    public static Long getPurchaseExpiryTime(String productType)
    {
        LogUtil.info(log, "queryPurchases()...starts");
        List<ProPurchaseInfo> purchases = null;
        Long expiryTime = 0l;
        try {
            if (productType != null) {
                List<String> productList = PlanHelper.getPlanProducts(productType);
                String groupOwnerId = null;
                if (UserSession.isInGroup()) {
                    groupOwnerId = UserSession.getGroupOwnerUserId();
                }
                if(productType.equalsIgnoreCase("bank_connect_plans"))
                {
                    purchases = ProPurchaseService.getInstance().getPurchases("PURCHASED", productList, UserSession.getSignedInUserId2(), null);
                }
                else
                {
                    purchases = ProPurchaseService.getInstance().getPurchases("PURCHASED", productList, UserSession.getSignedInUserId2(), groupOwnerId);
                }
            }
            if (purchases != null && purchases.size() > 0) {
                ProPurchaseInfo purchaseInfo = purchases.get(0);
                if (purchaseInfo != null) {
                    expiryTime = purchaseInfo.getExpiryTime();
                }
            }
        } catch(Exception e) {
            LogUtil.info(log, "loadPurchases()...Unknown exception e: " + e);

        }
        return expiryTime;
    }

    /**
     * Returns the first record from queryPurchases2(null) across all purchasable codes, or null.
     * Which record is first depends on the order the service returns, and no expiry check is made.
     */
    public static ProPurchaseInfo getLatestPurchase()
    {
        LogUtil.info(log, "queryPurchases()...starts");
        List<ProPurchaseInfo> purchases = null;
        ProPurchaseInfo purchaseInfo = null;
        try {
            purchases = queryPurchases2(null);
            if(purchases != null && purchases.size() > 0)
            {
                purchaseInfo = purchases.get(0);
            }

        } catch(Exception e) {
            LogUtil.info(log, "loadPurchases()...Unknown exception e: " + e);

        }
        return purchaseInfo;
    }

    /**
     * Same as getLatestPurchase but limited to the codes of productType; a null type behaves
     * exactly like getLatestPurchase.
     */
    public static ProPurchaseInfo getLatestPurchaseFor(String productType)
    {
        LogUtil.info(log, "queryPurchases()...starts");
        List<ProPurchaseInfo> purchases = null;
        ProPurchaseInfo purchaseInfo = null;
        try {
            purchases = queryPurchases2(productType);
            if(purchases != null && purchases.size() > 0)
            {
                purchaseInfo = purchases.get(0);
            }

        } catch(Exception e) {
            LogUtil.info(log, "loadPurchases()...Unknown exception e: " + e);

        }
        return purchaseInfo;
    }

    /**
     * Combines the pro_family_plans and family_plus_bank_sync_plans codes and needs a non-null
     * group owner id, otherwise it returns null. It returns the first PURCHASED record only while
     * its expiry is after now, and null otherwise or on any exception.
     */
    public static ProPurchaseInfo getFamilyPlan()
    {
        List<ProPurchaseInfo> purchases;
        ProPurchaseInfo purchaseInfo = null;
        try
        {
            List<String> productList_family = new ArrayList<>();
            List<String> productList_family_bank_sync = PlanHelper.getPlanProducts("pro_family_plans");
            List<String> productList_family_bank_sync2 = PlanHelper.getPlanProducts("family_plus_bank_sync_plans");
            productList_family.addAll(productList_family_bank_sync);
            productList_family.addAll(productList_family_bank_sync2);
            if (UserSession.getGroupOwnerUserId() != null) {
                String groupOwnerId = null;
                if (UserSession.isInGroup()) {
                    groupOwnerId = UserSession.getGroupOwnerUserId();
                }
                purchases = ProPurchaseService.getInstance().getPurchases("PURCHASED", productList_family, UserSession.getSignedInUserId2(), groupOwnerId);
                if (purchases != null && !purchases.isEmpty()) {
                    purchaseInfo = purchases.get(0);
                    long expiryTime = purchaseInfo.getExpiryTime();
                    // An expiry equal to now counts as expired, matching the strict greater-than
                    // used by the other expiry checks.
                    if(expiryTime <= DateUtils.now().getTime())
                    {
                        purchaseInfo = null;
                    }
                }
            }
        }
        catch (Exception ex)
        {

        }
        return purchaseInfo;
    }

    /**
     * Returns TimelyBillsApplication.o for key user_is_plan_required with Boolean.FALSE as the
     * default argument. Any exception, including one from unboxing, leaves false.
     */
    public static boolean isUserPlanRequired()
    {
        boolean planRequired = false;
        try
        {
            planRequired = TimelyBillsApplication.o("user_is_plan_required", Boolean.FALSE);
        }
        catch (Exception ex)
        {

        }
        return planRequired;
    }

    /**
     * Builds a fresh list of 15 fixed product codes on each call, so a caller may modify its copy
     * without affecting other callers. It is the default product set for the upload step,
     * getActivePurchases2 and queryPurchases2(null).
     */
    public static List<String> getPurchasableProductCodes()
    {
        List<String> productList = null;
        try {
            productList = new ArrayList<String>();
            productList.add("pro_1_month_google");
            productList.add("pro_1_year_google");
            productList.add("pro_plus_1_month");
            productList.add("pro_plus_1_year");
            productList.add("promonthly");
            productList.add("proyearlynew");
            productList.add("profamilymonthly");
            productList.add("profamilyyearly");
            productList.add("basicmonthly");
            productList.add("basicyearly");
            productList.add("basiconetime");
            productList.add("probankmonthly");
            productList.add("probankyearly");
            productList.add("profamilybankmonthly");
            productList.add("profamilybankyearly");
        }
        catch (Exception ex)
        {

        }
        return productList;
    }

    /**
     * Returns -1 when no positive start time is recorded and 0 once the end time has passed.
     * Otherwise it returns DateUtils.daysBetween from now to midnightOf the day after the end
     * date. The end is the start plus DateUtils.SIXTY_DAYS_MILLIS, so on the day the trial ends
     * the count still reaches the next midnight and stays positive.
     */
    public static int getBasicPlanTrialRemainingDays2()
    {
        int remainingDays = -1;
        try
        {
            long basicPlanTrialStartTime = TimelyBillsApplication.q("trial_period_plan_start_time", 0l);
            // The end and expiry dates are computed even for a start time of 0, but they are used
            // only when the start is positive.
            long basicPlanTrialEndTime = DateUtils.SIXTY_DAYS_MILLIS + basicPlanTrialStartTime;

            Date basicPlanTrialEndDate = DateUtils.dateFromMillis(basicPlanTrialEndTime);

            Date tomorrow = DateUtils.tomorrow(basicPlanTrialEndDate);

            Date trialPlanExpiryDate = DateUtils.midnightOf(tomorrow);

            if(basicPlanTrialStartTime > 0) {
                // Greater-or-equal, so the end instant itself still counts as running.
                if (basicPlanTrialEndTime >= DateUtils.now().getTime()) {
                    remainingDays = DateUtils.daysBetween(DateUtils.now(), trialPlanExpiryDate);
                } else {
                    remainingDays = 0;
                }
            }
        }
        catch (Exception ex)
        {
            // On an exception the value stays -1, so isBasicTrialRunning reports no trial.
            LogUtil.info(log, "getBasicPlanTrialRemainingDays()...Unknown exception e: " + ex);
        }

        return remainingDays;
    }

    /**
     * Returns the raw value of TimelyBillsApplication.q for trial_period_plan_start_time with 0 as
     * the default argument, and 0 on any exception. getBasicPlanTrialRemainingDays2 treats
     * anything not positive as no trial.
     */
    public static long getBasicPlanTrialStartTime()
    {
        long basicPlanTrialStartTime = 0;
        try
        {
            basicPlanTrialStartTime = TimelyBillsApplication.q("trial_period_plan_start_time", 0l);
        }
        catch (Exception ex)
        {
            LogUtil.info(log, "getBasicPlanTrialRemainingDays()...Unknown exception e: " + ex);
        }

        return basicPlanTrialStartTime;
    }

    /**
     * Called from checkProAccess once the limit is reached. It shows the monthly report dialog, or
     * the pro-needed fallback, and logs a Plan_Needed_Monthly_Report user action whichever dialog
     * appeared. Exceptions are dropped without logging.
     */
    private static void showMonthlyReportPlanDialog(Activity activity)
    {
        if(activity != null)
        {
            try
            {

                MonthlyReportPlanConfig config = MonthlyReportPlanConfig.INSTANCE;
                ShowPlanUpgradeDialog planDialogFrgDocument = IconUtils.showPlanUpgradeDialog(activity,
                        config.getHeaderRes(),
                        config.getTitleRes(),
                        config.getMessageRes(),
                        config.getFeatureIds(),
                        config.getPrimaryButtonRes(),
                        config.getSecondaryButtonRes(),
                        config.getTertiaryRes(),
                        TimelyBillsApplication.f().getString(R.string.title_handle_custom_label) );
                if(planDialogFrgDocument == null)
                {
                    IconUtils.showProNeededDialog(activity);
                }
                AnalyticsLogger.logUserAction(activity, "Plan_Needed_Monthly_Report", "MONTHLY_REPORT");
            }
            catch (Exception ex)
            {

            }

        }
    }
}
