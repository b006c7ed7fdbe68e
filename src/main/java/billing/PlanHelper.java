/*
 * Static helpers that sort billing product IDs (SKUs) by plan family, billing period and store
 * product type. They also work out expiry dates and monthly or yearly variants, and read or write
 * purchase state in the SharedPreferences returned by the application class. Some helpers build on
 * others: getPlanExpiryDate uses isYearlyPlan, isMonthlyPlan and isOneTimePurchase, and
 * getPurchaseInfo2 uses isProGoogleSku. The equalsIgnoreCase checks ignore case, but the
 * switch-based mappers (toMonthlySku, resolvePlanSku, getPlanTitle) match exact case only. Most
 * methods catch exceptions and return a default (null, false, "" or an empty list) instead of
 * throwing.
 */
package billing;

import android.content.SharedPreferences;

import app.util.DateUtils;

import org.slf4j.Logger;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.ProPurchaseInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds only static members, so callers use the class name directly.
 */
public abstract class PlanHelper {

    /**
     * The value 2 is the same literal that markUpgradeConsumed writes under
     * "purchase_acknowledge_status".
     */
    public static Integer STATUS_ACKNOWLEDGED = 2;
    public static Integer STATUS_UNACKNOWLEDGED = 1;

    private static final String[] PLAN_KEYS = {
            "plan_1_year",
            "plan_3_year",
            "plan_unlimited"
    };

    /**
     * Builds a purchase record from stored preferences, preferring the Pro purchase when it is the
     * most recent one, and returns null when no purchase is stored or the preferences are
     * unavailable.
     */
    public static ProPurchaseInfo getPurchaseInfo2(Logger logger) {
        LogUtil.info(logger,"getPurchaseInfo()...start ");
        ProPurchaseInfo proPurchaseInfo = null;
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null) {

                // Missing keys read as 0 or null, so a device that never bought anything takes
                // neither branch below and gets null.
                long upgradeExpiry = prefs.getLong("upgrade_expiry_millis", 0);
                long proExpiryTime = prefs.getLong("pro_expiry_time", 0);
                long proPurchaseTime = prefs.getLong("pro_purchase_time", 0);
                long purchaseTime = prefs.getLong("purchase_time", 0);

                String generalSku = prefs.getString("purchase_sku", null);
                String proSku = prefs.getString("pro_purchase_sku", null);
                String generalOrderId = prefs.getString("purchase_order_id", null);
                String generalToken = prefs.getString("purchase_token", null);
                String proOrderId = prefs.getString("pro_purchase_order_id", null);
                String proToken = prefs.getString("pro_purchase_token", null);

                // Example: proPurchaseTime 2000 and purchaseTime 1000 take this branch. Equal
                // times of 1000 fall to the general branch unless generalSku is one of the three
                // SKUs isProGoogleSku accepts; that SKU check alone can select this branch even
                // when proPurchaseTime is 0.
                if (( proPurchaseTime > 0 && proPurchaseTime > purchaseTime )
                        || isProGoogleSku(generalSku)) {
                    // Latest purchase is the Pro subscription
                    proPurchaseInfo = new ProPurchaseInfo();
                    // The expiry comes from pro_expiry_time even when only the SKU test matched,
                    // so it may be 0 in that case.
                    proPurchaseInfo.setExpiryTime(proExpiryTime);
                    // When the branch was entered through the SKU test alone, proPurchaseTime is 0
                    // and the general purchase time is used instead.
                    if (proPurchaseTime > 0) {
                        proPurchaseInfo.setPurchaseTime(proPurchaseTime);
                    } else {
                        proPurchaseInfo.setPurchaseTime(purchaseTime);
                    }
                    // Each field prefers the Pro-specific value and falls back to the general
                    // record field by field, so a record may mix values from both.
                    proPurchaseInfo.setPurchaseToken(proToken != null ? proToken : generalToken);
                    proPurchaseInfo.setOrderId(proOrderId != null ? proOrderId : generalOrderId);
                    proPurchaseInfo.setProductCode(proSku != null ? proSku : generalSku);
                    proPurchaseInfo.setPurchaseStatus(BillingManager.STATUS_ACTIVE);
                } else if (purchaseTime > 0) {
                    // Latest purchase is not Pro — use the general purchase record
                    proPurchaseInfo = new ProPurchaseInfo();
                    // Reached only when the Pro test fails and a general purchase time exists;
                    // expiry here comes from upgrade_expiry_millis, not pro_expiry_time.
                    proPurchaseInfo.setExpiryTime(upgradeExpiry);
                    proPurchaseInfo.setPurchaseTime(purchaseTime);
                    proPurchaseInfo.setPurchaseToken(generalToken);
                    proPurchaseInfo.setOrderId(generalOrderId);
                    proPurchaseInfo.setProductCode(generalSku);
                    proPurchaseInfo.setPurchaseStatus(BillingManager.STATUS_ACTIVE);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the method still returns whatever proPurchaseInfo held
            // at that point.
            LogUtil.error(logger,"updateUpgradeExpiryDate()...unknown exception.", e);
        }
        // Null when the preferences are missing, no purchase time is stored, or an exception
        // happened before any object was assigned.
        return proPurchaseInfo;
    }

    public static String getPurchaseStatusText(Integer status) {
        String purchaseStatusText = "PURCHASED";
        try {
            // Only an exact match with BillingManager.STATUS_PENDING yields "PENDING"; null and
            // every other code fall back to "PURCHASED".
            if (status != null && status.intValue() == BillingManager.STATUS_PENDING) {
                purchaseStatusText = "PENDING";
            }
        } catch (Exception e) {

        }
        return  purchaseStatusText;
    }

    /**
     * Returns the start time plus the plan's term, or null when productId is null; unlisted IDs
     * get the start time back unchanged.
     */
    public static Date getPlanExpiryDate(String productId, long purchaseTime) {

        Date expiryDate = null;

        Calendar cal = Calendar.getInstance();
        if (productId != null) {
            // A purchaseTime of 0 or less means no recorded purchase, so the term is counted from
            // the current time instead.
            if (purchaseTime > 0) {
                cal.setTimeInMillis(purchaseTime);
            } else {
                cal.setTimeInMillis(System.currentTimeMillis());
            }

            // Order matters only where lists overlap. Yearly and monthly subscription IDs are
            // resolved through the helper lists first. "plan_1_year" is not in isYearlyPlan's
            // list, so it reaches its own one-year branch further down.
            if ((isYearlyPlan(productId))) {
                cal.add(Calendar.YEAR, 1);
            } else if ("pro_6_months_google".equalsIgnoreCase(productId)) {
                cal.add(Calendar.MONTH, 6);
            } else if ((isMonthlyPlan(productId))) {
                cal.add(Calendar.MONTH, 1);
            } else if ("pro_free".equalsIgnoreCase(productId)) {
                cal.add(Calendar.MONTH, 6);
            } else if ("plan_1_year".equalsIgnoreCase(productId)) {
                cal.add(Calendar.YEAR, 1);
            } else if ("plan_3_year".equalsIgnoreCase(productId)) {
                cal.add(Calendar.YEAR, 3);
            } else if ("plan_unlimited".equalsIgnoreCase(productId)) {
                // "plan_unlimited" is also accepted by isOneTimePurchase, so both branches give 99
                // years and either order produces the same date.
                cal.add(Calendar.YEAR, 99);
            } else if (isOneTimePurchase(productId)) {
                // Catches any ID containing "purchase_", for example "purchase_backup" gives
                // purchase time plus 99 years.
                cal.add(Calendar.YEAR, 99);
            }  else if ("android.test.purchased".equalsIgnoreCase(productId)) {
                cal.add(Calendar.DAY_OF_YEAR, 1);
            }
            expiryDate = cal.getTime();
        }
        return expiryDate;
    }

    /**
     * Maps a base plan ID to its monthly SKU; null or empty input gives null, and unknown IDs come
     * back unchanged.
     */
    public static String toMonthlySku(String sku) {
        try {
            if (sku != null && !sku.isEmpty()) {
                // A String switch compares case-sensitively, so "Pro" is not mapped and is
                // returned as is.
                switch (sku) {
                    case "basic":
                        return "basicmonthly";
                    case "pro":
                        return "promonthly";
                    case "profamily":
                        return "profamilymonthly";
                    case "probank":
                        return "probankmonthly";
                    case "profamilybank":
                        return "profamilybankmonthly";
                    case "bankconnect_test":
                        return "bankconnectmonth";
                    default:
                        return sku;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * Chooses the monthly or yearly SKU for a base plan ID by measuring the billing period between
     * startDate and endDate.
     */
    public static String resolvePlanSku(String billingResponseProductId, Long startDate, Long endDate) {
        try {
            // Returns null unless both dates are positive and the ID is non-null; null Long values
            // are handled by the null checks before unboxing.
            if (endDate != null && endDate > 0 && startDate != null && startDate > 0
                    && billingResponseProductId != null) {
                switch (billingResponseProductId) {
                    case "basic":
                        // Any period longer than 31 days counts as yearly. For "pro", a 365-day
                        // gap gives "proyearlynew", while a 30- or 31-day gap gives "promonthly".
                        return DateUtils.getDifferenceInDays(new Date(startDate), new Date(endDate)) > 31
                                ? "basicyearly" : "basicmonthly";
                    case "pro":
                        return DateUtils.getDifferenceInDays(new Date(startDate), new Date(endDate)) > 31
                                ? "proyearlynew" : "promonthly";
                    case "profamily":
                        return DateUtils.getDifferenceInDays(new Date(startDate), new Date(endDate)) > 31
                                ? "profamilyyearly" : "profamilymonthly";
                    case "bankconnect_test":
                        return DateUtils.getDifferenceInDays(new Date(startDate), new Date(endDate)) > 31
                                ? "bank-connect-1-year" : "bankconnectmonth";
                    case "probank":
                        return DateUtils.getDifferenceInDays(new Date(startDate), new Date(endDate)) > 31
                                ? "probankyearly" : "probankmonthly";
                    case "profamilybank":
                        return DateUtils.getDifferenceInDays(new Date(startDate), new Date(endDate)) > 31
                                ? "profamilybankyearly" : "profamilybankmonthly";
                    default:
                        // IDs without a monthly/yearly pair, such as an already full SKU, pass
                        // through unchanged.
                        return billingResponseProductId;
                }
            }
        } catch (Exception e) {
            // ignore and return null
        }
        return null;
    }

    /**
     * Returns the billing product type string: "subs" for listed subscription SKUs, otherwise
     * "inapp".
     */
    public static String getProductType(String productId) {
        // The default already is "inapp", so null, empty and unlisted IDs all return "inapp"
        // without reaching the second list.
        String productType = "inapp";
        if (productId != null && productId.length() > 0) {
            if ("pro_1_year_google".equalsIgnoreCase(productId)
                    || "pro_6_months_google".equalsIgnoreCase(productId)
                    || "pro_1_month_google".equalsIgnoreCase(productId)
                    || "android.test.purchased".equalsIgnoreCase(productId)
                    || "pro_plus_1_month".equalsIgnoreCase(productId)
                    || "pro_plus_1_year".equalsIgnoreCase(productId)
                    || "basicmonthly".equalsIgnoreCase(productId)
                    || "basicyearly".equalsIgnoreCase(productId)
                    || "promonthly".equalsIgnoreCase(productId)
                    || "proyearlynew".equalsIgnoreCase(productId)
                    || "profamilymonthly".equalsIgnoreCase(productId)
                    || "profamilyyearly".equalsIgnoreCase(productId)
                    || "bankconnectmonth".equalsIgnoreCase(productId)
                    || "bank-connect-1-year".equalsIgnoreCase(productId)
                    || "probankmonthly".equalsIgnoreCase(productId)
                    || "probankyearly".equalsIgnoreCase(productId)
                    || "profamilybankmonthly".equalsIgnoreCase(productId)
                    || "profamilybankyearly".equalsIgnoreCase(productId)){
                // This list adds the basic and bank-sync subscriptions that getProductTypeLegacy
                // leaves out, so "basicmonthly" is "subs" here but "inapp" there.
                productType = "subs";
            } else if ("plan_3_year".equalsIgnoreCase(productId)
                    || "plan_unlimited".equalsIgnoreCase(productId)
                    || "purchase_ads_free".equalsIgnoreCase(productId)
                    || "purchase_security".equalsIgnoreCase(productId)
                    || "purchase_backup".equalsIgnoreCase(productId)
                    || "purchase_reports".equalsIgnoreCase(productId)
                    || "purchase_widget".equalsIgnoreCase(productId)
                    || "basiconetime".equalsIgnoreCase(productId)) {
                productType = "inapp";
            }
        }
        return productType;
    }

    /**
     * Returns the SKUs that belong to a named plan group; an unknown key gives an empty list.
     */
    public static List getPlanProducts(String planKey) {
        List<String> planProducts = null;
        try {
            // The list is created before planKey is read, so a null key throws inside the try and
            // the caller still gets an empty list, not null.
            planProducts = new ArrayList<String>();
            // This first chain and the one below are separate if-chains. A key is tested against
            // both, but each listed key matches only one branch, so for example "pro_plans" yields
            // exactly four SKUs.
            if (planKey.equalsIgnoreCase("pro_plans")) {
                planProducts.add("pro_1_month_google");
                planProducts.add("pro_1_year_google");
                planProducts.add("pro_1_month_apple");
                planProducts.add("pro_1_year_apple");
            } else if (planKey.equalsIgnoreCase("pro_plus_plans")) {
                planProducts.add("pro_plus_1_month");
                planProducts.add("pro_plus_1_year");
            }
            if (planKey.equalsIgnoreCase("pro_personal_plans")) {
                planProducts.add("promonthly");
                planProducts.add("proyearlynew");
            } else if (planKey.equalsIgnoreCase("pro_family_plans")) {
                planProducts.add("profamilymonthly");
                planProducts.add("profamilyyearly");
            } else if (planKey.equalsIgnoreCase("bank_connect_plans")) {
                planProducts.add("bankconnectmonth");
                planProducts.add("bank-connect-1-year");
            } else if (planKey.equalsIgnoreCase("basic_plans")) {
                planProducts.add("basicmonthly");
                planProducts.add("basicyearly");
                planProducts.add("basiconetime");
            } else if (planKey.equalsIgnoreCase("old_pro_plans")) {
                planProducts.add("pro_1_month_google");
                planProducts.add("pro_1_year_google");
                planProducts.add("pro_1_month_apple");
                planProducts.add("pro_1_year_apple");
                planProducts.add("pro_plus_1_month");
                planProducts.add("pro_plus_1_year");
            } else if (planKey.equalsIgnoreCase("ads_free_plans")) {
                planProducts.add("plan_unlimited");
                planProducts.add("purchase_ads_free");
            } else if (planKey.equalsIgnoreCase("pro_plus_bank_sync_plans")) {
                planProducts.add("probankmonthly");
                planProducts.add("probankyearly");
            } else if (planKey.equalsIgnoreCase("family_plus_bank_sync_plans")) {
                planProducts.add("profamilybankmonthly");
                planProducts.add("profamilybankyearly");
            }

        } catch (Exception e) {

        }
        return planProducts;
    }

    /**
     * Reverse of resolvePlanSku: reduces a monthly or yearly SKU to its base plan ID, or null for
     * any other SKU, including one-time and older Pro SKUs.
     */
    public static String getPlanKeyForSku(String sku) {
        String plan = null;
        try {
            if ("basicmonthly".equalsIgnoreCase(sku)
                    || "basicyearly".equalsIgnoreCase(sku)) {
                plan = "basic";
            } else if ("promonthly".equalsIgnoreCase(sku)
                    || "proyearlynew".equalsIgnoreCase(sku)) {
                plan = "pro";
            } else if ("profamilymonthly".equalsIgnoreCase(sku)
                    || "profamilyyearly".equalsIgnoreCase(sku)) {
                plan = "profamily";
            } else if ("bankconnectmonth".equalsIgnoreCase(sku)
                    || "bank-connect-1-year".equalsIgnoreCase(sku)) {
                // The bank-connect SKUs map back to "bankconnect_test", the key toMonthlySku and
                // resolvePlanSku use for that pair.
                plan = "bankconnect_test";
            } else if ("probankmonthly".equalsIgnoreCase(sku)
                    || "probankyearly".equalsIgnoreCase(sku)) {
                plan = "probank";
            } else if ("profamilybankmonthly".equalsIgnoreCase(sku)
                    || "profamilybankyearly".equalsIgnoreCase(sku)) {
                plan = "profamilybank";
            }
        } catch (Exception e) {

        }
        return plan;
    }

    /**
     * Looks up the localized display title for a plan group key, returning "" for unlisted keys.
     */
    public static String getPlanTitle(String planKey) {

        String planTitle = "";
        try {
            // Switching on a null String throws NullPointerException, which the catch below turns
            // into the "" default.
            switch (planKey) {
                case "basic_plans":
                    planTitle = TimelyBillsApplication.f().getResources().getString(R.string.plan_title_basic);
                    break;

                case "pro_personal_plans":
                    planTitle = TimelyBillsApplication.f().getResources().getString(R.string.plan_title_personal);
                    break;

                case "pro_family_plans":
                    planTitle = TimelyBillsApplication.f().getResources().getString(R.string.plan_title_family);
                    break;

                case "bank_connect_plans":
                    planTitle = TimelyBillsApplication.f().getResources().getString(R.string.plan_title_pro_bank_connect);
                    break;

                case "pro_plus_bank_sync_plans":
                    planTitle = TimelyBillsApplication.f().getResources().getString(R.string.plan_title_pro_plus_bank_sync);
                    break;

                case "family_plus_bank_sync_plans":
                    planTitle = TimelyBillsApplication.f().getResources().getString(R.string.plan_title_family_plus_bank_sync);
                    break;
            }
        } catch (Exception e) {

        }
        return planTitle;
    }

    /**
     * True only for the five store Pro SKUs listed, compared without regard to case; null and
     * empty give false.
     */
    public static boolean isStorePurchase(String productId){
        boolean isStore = false;
        if (productId != null && productId.length() > 0) {
            if ("pro_1_year_google".equalsIgnoreCase(productId)
                    || "pro_6_months_google".equalsIgnoreCase(productId)
                    || "pro_1_month_google".equalsIgnoreCase(productId)
                    || "pro_1_month_apple".equalsIgnoreCase(productId)
                    || "pro_1_year_apple".equalsIgnoreCase(productId)) {
                isStore = true;
            }
        }
        return isStore;
    }
    
    /**
     * Same rule as getProductType but with a shorter subscription list, so the basic, "probank"
     * and "profamilybank" subscriptions come back as "inapp" here.
     */
    public static String getProductTypeLegacy(String productId) {
        String productType = "inapp";
        if (productId != null && productId.length() > 0) {
            if ("pro_1_year_google".equalsIgnoreCase(productId)
                    || "pro_6_months_google".equalsIgnoreCase(productId)
                    || "pro_1_month_google".equalsIgnoreCase(productId)
                    || "android.test.purchased".equalsIgnoreCase(productId)
                    || "pro_plus_1_month".equalsIgnoreCase(productId)
                    || "pro_plus_1_year".equalsIgnoreCase(productId)
                    || "promonthly".equalsIgnoreCase(productId)
                    || "proyearlynew".equalsIgnoreCase(productId)
                    || "profamilymonthly".equalsIgnoreCase(productId)
                    || "profamilyyearly".equalsIgnoreCase(productId)
                    || "bankconnectmonth".equalsIgnoreCase(productId)
                    || "bank-connect-1-year".equalsIgnoreCase(productId)) {
                productType = "subs";
            } else if ("plan_3_year".equalsIgnoreCase(productId)
                    || "plan_unlimited".equalsIgnoreCase(productId)
                    || "purchase_ads_free".equalsIgnoreCase(productId)
                    || "purchase_security".equalsIgnoreCase(productId)
                    || "purchase_backup".equalsIgnoreCase(productId)
                    || "purchase_reports".equalsIgnoreCase(productId)
                    || "purchase_widget".equalsIgnoreCase(productId)) {
                productType = "inapp";
            }
        }
        return productType;
    }

    /**
     * Membership test for yearly subscription SKUs; getPlanExpiryDate adds one year for these.
     */
    public static boolean isYearlyPlan(String productCode){
        boolean isYearlyPlan = false;
        try {
            if (productCode != null && !productCode.isEmpty()) {
                // Multi-year and one-time products such as "plan_1_year" or "plan_3_year" are not
                // listed and return false.
                if ("basicyearly".equalsIgnoreCase(productCode)
                        || "proyearlynew".equalsIgnoreCase(productCode)
                        || "profamilyyearly".equalsIgnoreCase(productCode)
                        || "bank-connect-1-year".equalsIgnoreCase(productCode)
                        || "pro_1_year_google".equalsIgnoreCase(productCode)
                        || "pro_plus_1_year".equalsIgnoreCase(productCode)
                        || "probankyearly".equalsIgnoreCase(productCode)
                        || "profamilybankyearly".equalsIgnoreCase(productCode)) {
                    isYearlyPlan = true;
                }
            }
        }catch (Exception e) {

        }
        return isYearlyPlan;
    }

    /**
     * Membership test for monthly subscription SKUs, mirroring isYearlyPlan pair by pair;
     * getPlanExpiryDate adds one month for these.
     */
    public static boolean isMonthlyPlan(String productCode){
        boolean isMonthlyPlan = false;
        try {
            if (productCode != null && !productCode.isEmpty()) {
                if ("basicmonthly".equalsIgnoreCase(productCode)
                        || "promonthly".equalsIgnoreCase(productCode)
                        || "profamilymonthly".equalsIgnoreCase(productCode)
                        || "bankconnectmonth".equalsIgnoreCase(productCode)
                        || "pro_1_month_google".equalsIgnoreCase(productCode)
                        || "pro_plus_1_month".equalsIgnoreCase(productCode)
                        || "probankmonthly".equalsIgnoreCase(productCode)
                        || "profamilybankmonthly".equalsIgnoreCase(productCode)) {
                    isMonthlyPlan = true;
                }
            }
        }catch (Exception e) {

        }
        return isMonthlyPlan;
    }

    /**
     * Only "pro_free" counts as free, matched without regard to case.
     */
    public static boolean isFreePlan(String productCode){
        boolean isFreePlan = false;
        try {
            if (productCode != null && !productCode.isEmpty()) {
                if ("pro_free".equalsIgnoreCase(productCode)) {
                    isFreePlan = true;
                }
            }
        }catch (Exception e) {

        }
        return isFreePlan;
    }

    /**
     * True for the listed one-time products and for any code that contains "purchase_" anywhere.
     */
    public static boolean isOneTimePurchase(String productCode){
        boolean isOneTimePurchase= false;
        try {
            if (productCode != null && productCode.length() > 0) {
                // The final indexOf test is case-sensitive, unlike the equalsIgnoreCase checks
                // before it, so "PURCHASE_X" matches only if it is one of the listed names.
                if ("plan_unlimited".equalsIgnoreCase(productCode)
                        || "purchase_ads_free".equalsIgnoreCase(productCode)
                        || "purchase_security".equalsIgnoreCase(productCode)
                        || "purchase_backup".equalsIgnoreCase(productCode)
                        || "purchase_reports".equalsIgnoreCase(productCode)
                        || "purchase_widget".equalsIgnoreCase(productCode)
                        || "basiconetime".equalsIgnoreCase(productCode)
                        || (productCode.indexOf("purchase_") >= 0)) {
                    isOneTimePurchase = true;
                }
            }
        }catch (Exception e) {

        }
        return isOneTimePurchase;
    }

    /**
     * Recognizes the three Pro SKUs that getPurchaseInfo2 treats as a Pro purchase even when no
     * separate Pro purchase time is stored.
     */
    public static boolean isProGoogleSku(String productId) {
        boolean isProGoogleSku = false;
        if (productId != null && productId.length() > 0) {
            if ("pro_1_month_google".equalsIgnoreCase(productId)
                    || "pro_6_months_google".equalsIgnoreCase(productId)
                    || "pro_1_year_google".equalsIgnoreCase(productId)) {
                isProGoogleSku = true;
            }
        }
        return isProGoogleSku;
    }

    /**
     * Covers both basic subscriptions and the one-time "basiconetime" product.
     */
    public static boolean isBasicPlan(String productCode){
        boolean isBasicPlan = false;
        try {
            if (productCode != null && productCode.length() > 0) {
                if ("basicmonthly".equalsIgnoreCase(productCode)
                        || "basicyearly".equalsIgnoreCase(productCode)
                        || "basiconetime".equalsIgnoreCase(productCode)) {
                    isBasicPlan = true;
                }
            }
        }catch (Exception e) {

        }
        return isBasicPlan;
    }

    /**
     * Personal Pro plan membership, matching the SKUs getPlanProducts returns for
     * "pro_personal_plans".
     */
    public static boolean isProPersonalPlan(String productCode){
        boolean isProPersonalPlan = false;
        try {
            if (productCode != null && productCode.length() > 0) {
                if ("promonthly".equalsIgnoreCase(productCode)
                        || "proyearlynew".equalsIgnoreCase(productCode)) {
                    isProPersonalPlan = true;
                }
            }
        }catch (Exception e) {

        }
        return isProPersonalPlan;
    }

    /**
     * Matches the two "pro_plus" SKUs, which also appear in the "old_pro_plans" group of
     * getPlanProducts.
     */
    public static boolean isProPlusPlan(String productCode){
        boolean isProPlusPlan = false;
        try {
            if (productCode != null && productCode.length() > 0) {
                if ("pro_plus_1_month".equalsIgnoreCase(productCode)
                        || "pro_plus_1_year".equalsIgnoreCase(productCode)) {
                    isProPlusPlan = true;
                }
            }
        }catch (Exception e) {

        }
        return isProPlusPlan;
    }

    public static boolean isProFamilyPlan(String productCode){
        boolean isProFamilyPlan = false;
        try {
            if (productCode != null && productCode.length() > 0) {
                if ("profamilyyearly".equalsIgnoreCase(productCode)
                        || "profamilymonthly".equalsIgnoreCase(productCode)) {
                    isProFamilyPlan = true;
                }
            }
        }catch (Exception e) {

        }
        return isProFamilyPlan;
    }

    /**
     * Matches the bank-connect pair that getPlanKeyForSku maps to "bankconnect_test".
     */
    public static boolean isBankConnectPlan(String productCode){
        boolean isBankConnectPlan = false;
        try {
            if (productCode != null && productCode.length() > 0) {
                if ("bank-connect-1-year".equalsIgnoreCase(productCode)
                        || "bankconnectmonth".equalsIgnoreCase(productCode)) {
                    isBankConnectPlan = true;
                }
            }
        }catch (Exception e) {

        }
        return isBankConnectPlan;
    }

    public static boolean isProBankPlan(String productCode){
        boolean isProBankPlan = false;
        try {
            if (productCode != null && productCode.length() > 0) {
                if ("probankmonthly".equalsIgnoreCase(productCode)
                        || "probankyearly".equalsIgnoreCase(productCode)) {
                    isProBankPlan = true;
                }
            }
        }catch (Exception e) {

        }
        return isProBankPlan;
    }

    public static boolean isProFamilyBankPlan(String productCode){
        boolean isProFamilyBankPlan = false;
        try {
            if (productCode != null && productCode.length() > 0) {
                if ("profamilybankmonthly".equalsIgnoreCase(productCode)
                        || "profamilybankyearly".equalsIgnoreCase(productCode)) {
                    isProFamilyBankPlan = true;
                }
            }
        }catch (Exception e) {

        }
        return isProFamilyBankPlan;
    }

    /**
     * Only "plan_unlimited" matches; getPlanExpiryDate gives this product a 99-year term.
     */
    public static boolean isUnlimitedPlan(String productCode){
        boolean isUnlimitedPlan = false;
        try {
            if (productCode != null && !productCode.isEmpty()) {
                if ("plan_unlimited".equalsIgnoreCase(productCode)) {
                    isUnlimitedPlan = true;
                }
            }
        }catch (Exception e) {

        }
        return isUnlimitedPlan;
    }

    /**
     * True for the monthly/yearly subscription SKUs listed. The six-month Pro SKU, "basiconetime"
     * and the one-time products are not included and return false.
     */
    public static boolean isKnownSku(String productCode) {
        boolean isKnownProduct = false;
        try {
            if (productCode != null && productCode.length() > 0) {
                if ("pro_1_month_google".equalsIgnoreCase(productCode)
                        || "pro_1_year_google".equalsIgnoreCase(productCode)

                        || "pro_plus_1_month".equalsIgnoreCase(productCode)
                        || "pro_plus_1_year".equalsIgnoreCase(productCode)

                        || "basicmonthly".equalsIgnoreCase(productCode)
                        || "basicyearly".equalsIgnoreCase(productCode)

                        || "promonthly".equalsIgnoreCase(productCode)
                        || "proyearlynew".equalsIgnoreCase(productCode)

                        || "profamilymonthly".equalsIgnoreCase(productCode)
                        || "profamilyyearly".equalsIgnoreCase(productCode)

                        || "bankconnectmonth".equalsIgnoreCase(productCode)
                        || "bank-connect-1-year".equalsIgnoreCase(productCode)

                        || "probankmonthly".equalsIgnoreCase(productCode)
                        || "probankyearly".equalsIgnoreCase(productCode)

                        || "profamilybankmonthly".equalsIgnoreCase(productCode)
                        || "profamilybankyearly".equalsIgnoreCase(productCode)
                ) {
                    isKnownProduct = true;
                }
            }
        }catch (Exception e) {

        }
        return isKnownProduct;
    }

    /**
     * Records a consumed upgrade only when purchaseState is 0; any other state leaves the
     * preferences untouched.
     */
    public static void markUpgradeConsumed(String purchaseToken, int purchaseState) {
        try {
            if (purchaseState == 0) {
                SharedPreferences prefs = TimelyBillsApplication.s();
                if (prefs != null) {
                    // Both values are written in one editor transaction, so the consumed flag and
                    // the acknowledged status 2 are stored together.
                    prefs.edit()
                            .putBoolean("upgrade_consumed", true)
                            .putInt("purchase_acknowledge_status", 2)
                            .commit();
                }
            }
        } catch (Exception e) {
            /** ignore */
        }
    }

    /**
     * Stores the given status under the same key markUpgradeConsumed writes, so whichever call
     * runs last decides the stored value.
     */
    public static void saveAcknowledgeStatus(Integer purchaseAcknowledgeStatus) {
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null) {
                prefs.edit()
                        .putInt("purchase_acknowledge_status", purchaseAcknowledgeStatus)
                        .commit();
            }
        } catch (Exception e) {
            /** ignore */
        }
    }

    /**
     * Stores the group owner's Pro expiry time in milliseconds under its own key, apart from the
     * purchase records read by getPurchaseInfo2.
     */
    public static void saveGroupOwnerProExpiry(long expiryDate) {
        try {
            SharedPreferences prefs = TimelyBillsApplication.s();
            if (prefs != null) {
                prefs.edit()
                        .putLong("group_owner_pro_expiry", expiryDate)
                        .apply();
            }
        } catch (Exception e) {
            /** ignore */
        }
    }
}
