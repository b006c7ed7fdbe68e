/*
 * Converts org.json objects into the app's CategoryPartnerModel, ServiceProvider and SettingModel,
 * and offers a helper that writes a key holding a JSON null instead of dropping it. Each converter
 * checks every known key with has() and isNull(), reads the value, applies a filter such as
 * non-blank or positive, and only then calls the model's setter, so absent, null or filtered keys
 * keep the model's defaults. All reading for one model runs inside a single try, so an exception
 * on one field skips every field after it and the partly filled model is still returned; a few
 * fields have their own inner try. optInt and optDouble turn read failures into zero, which the
 * callers treat as not set.
 */
package app.util;

import app.log.LogUtil;
import org.slf4j.Logger;
import in.dortavik.timelybills.model.CategoryPartnerModel;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.model.SettingModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and is declared abstract, so it is used through the class name and is
 * not instantiated directly; it keeps no state, so calls do not affect each other.
 */
public abstract class JsonModelMapper {

    /**
     * org.json's put removes the key when the value is a Java null, so null is swapped for
     * JSONObject.NULL to keep the key present with a JSON null. Any failure from put is swallowed,
     * so the caller gets no signal and the key may be absent afterwards.
     */
    public static void putOrNull(JSONObject json, String fieldName, Object value) {
        try {
            json.put(fieldName, value == null ? JSONObject.NULL : value);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns null only when jsonObj is null; otherwise returns a new model even if parsing
     * stopped early, and log receives only the exception that ended parsing.
     */
    public static CategoryPartnerModel toCategoryPartnerModel(JSONObject jsonObj, Logger log) {
        CategoryPartnerModel mdl = null;
        String strVal = null;
        // strVal and intVal are reused for every key, and each block assigns them before reading,
        // so no value carries over from one key to the next.
        int intVal = 0;
        double dblVal = 0.0;

        if (jsonObj != null) {
            mdl = new CategoryPartnerModel();

            try {
                // Every block uses the same guard: an explicit JSON null passes has(), so isNull()
                // must also be false, or the null would be read instead of skipped.
                if (jsonObj.has(CategoryPartnerModel.FIELD_NAME_partnerId)
                        && jsonObj.isNull(CategoryPartnerModel.FIELD_NAME_partnerId) == false) {
                    // getString sits inside the shared try, so if it throws, partnerId and every
                    // later field stay unset. The id is stored as received; trim() only drives the
                    // blank test, so "  " is skipped but " p1 " keeps its spaces.
                    strVal = jsonObj.getString(CategoryPartnerModel.FIELD_NAME_partnerId);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setPartnerId(strVal);
                    }
                }

                if (jsonObj.has(CategoryPartnerModel.FIELD_NAME_categoryId)
                        && jsonObj.isNull(CategoryPartnerModel.FIELD_NAME_categoryId) == false) {
                    // optInt gives 0 both for a stored 0 and for a value it cannot read, so the >
                    // 0 test treats both as absent; for example "abc" yields 0 and categoryId
                    // keeps the model's default.
                    intVal = optInt(jsonObj, CategoryPartnerModel.FIELD_NAME_categoryId);
                    if (intVal > 0)
                        mdl.setCategoryId(intVal);
                }

                if (jsonObj.has(CategoryPartnerModel.FIELD_NAME_type)
                        && jsonObj.isNull(CategoryPartnerModel.FIELD_NAME_type) == false) {
                    // type follows the same positive-only rule as categoryId.
                    intVal = optInt(jsonObj, CategoryPartnerModel.FIELD_NAME_type);
                    if (intVal > 0)
                        mdl.setType(intVal);
                }

                if (jsonObj.has(CategoryPartnerModel.FIELD_NAME_priority)
                        && jsonObj.isNull(CategoryPartnerModel.FIELD_NAME_priority) == false) {
                    intVal = optInt(jsonObj, CategoryPartnerModel.FIELD_NAME_priority);
                    // Zero is accepted here, unlike categoryId and type. A negative value such as
                    // -1 leaves priority untouched, while a missing or null key forces 0 through
                    // the else branch.
                    if (intVal >= 0)
                        mdl.setPriority(intVal);
                } else {
                    mdl.setPriority(0);
                }


                if (jsonObj.has(CategoryPartnerModel.FIELD_NAME_categoryAmount)
                        && jsonObj.isNull(CategoryPartnerModel.FIELD_NAME_categoryAmount) == false) {
                    // No range or success check: an unreadable amount comes back from optDouble as
                    // 0.0 and is still stored, so a present but malformed amount replaces the
                    // model's default with 0.0.
                    dblVal = optDouble(jsonObj, CategoryPartnerModel.FIELD_NAME_categoryAmount);
                    mdl.setCategoryAmount(dblVal);
                }


                if (jsonObj.has(CategoryPartnerModel.ARG_NAME_currencyCode)
                        && jsonObj.isNull(CategoryPartnerModel.ARG_NAME_currencyCode) == false) {
                    // currencyCode, partnerUrl, logoUrl and keywords are stored trimmed, whereas
                    // partnerId, description, title and benefitInfo keep their surrounding
                    // whitespace.
                    strVal = jsonObj.getString(CategoryPartnerModel.ARG_NAME_currencyCode);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setCurrencyCode(strVal.trim());
                    }
                }

                if (jsonObj.has(CategoryPartnerModel.FIELD_NAME_description)
                        && jsonObj.isNull(CategoryPartnerModel.FIELD_NAME_description) == false) {
                    strVal = jsonObj.getString(CategoryPartnerModel.FIELD_NAME_description);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setDescription(strVal);
                    }
                }

                if (jsonObj.has(CategoryPartnerModel.FIELD_NAME_title)
                        && jsonObj.isNull(CategoryPartnerModel.FIELD_NAME_title) == false) {
                    strVal = jsonObj.getString(CategoryPartnerModel.FIELD_NAME_title);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setTitle(strVal);
                    }
                }


                if (jsonObj.has(CategoryPartnerModel.ARG_NAME_benefitInfo)
                        && jsonObj.isNull(CategoryPartnerModel.ARG_NAME_benefitInfo) == false) {
                    strVal = jsonObj.getString(CategoryPartnerModel.ARG_NAME_benefitInfo);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setBenefitInfo(strVal);
                    }
                }

                if (jsonObj.has(CategoryPartnerModel.ARG_NAME_partnerUrl)
                        && jsonObj.isNull(CategoryPartnerModel.ARG_NAME_partnerUrl) == false) {
                    strVal = jsonObj.getString(CategoryPartnerModel.ARG_NAME_partnerUrl);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setPartnerUrl(strVal.trim());
                    }
                }


                if (jsonObj.has(CategoryPartnerModel.ARG_NAME_logoURL)
                        && jsonObj.isNull(CategoryPartnerModel.ARG_NAME_logoURL) == false) {
                    strVal = jsonObj.getString(CategoryPartnerModel.ARG_NAME_logoURL);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setLogoUrl(strVal.trim());
                    }
                }

                if (jsonObj.has(CategoryPartnerModel.FIELD_NAME_keywords)
                        && jsonObj.isNull(CategoryPartnerModel.FIELD_NAME_keywords) == false) {
                    strVal = jsonObj.getString(CategoryPartnerModel.FIELD_NAME_keywords);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setKeywords(strVal.trim());
                    }
                }

                if (jsonObj.has(CategoryPartnerModel.ARG_NAME_endDate)
                        && jsonObj.isNull(CategoryPartnerModel.ARG_NAME_endDate) == false) {
                    strVal = jsonObj.getString(CategoryPartnerModel.ARG_NAME_endDate);
                    if (strVal != null && strVal.trim().length() > 0) {
                        // Only a non-blank string reaches DateUtils.parseIsoDate, and only a
                        // non-null result is stored; the endDate key feeds setExpiryDate.
                        Date tmpDt = DateUtils.parseIsoDate(strVal);
                        if (tmpDt != null) {
                            mdl.setExpiryDate(tmpDt);
                        }
                    }
                }

                if (jsonObj.has(CategoryPartnerModel.ARG_NAME_isActive)
                        && jsonObj.isNull(CategoryPartnerModel.ARG_NAME_isActive) == false) {
                    // getBoolean accepts a JSON boolean or the strings true and false in any case;
                    // anything else throws JSONException, which lands in the first catch and
                    // leaves showNotification unset.
                    mdl.setActive(jsonObj.getBoolean(CategoryPartnerModel.ARG_NAME_isActive));
                }

                if (jsonObj.has(CategoryPartnerModel.FIELD_NAME_showNotification)
                        && jsonObj.isNull(CategoryPartnerModel.FIELD_NAME_showNotification) == false) {
                    mdl.setShowNotification(jsonObj.getBoolean(CategoryPartnerModel.FIELD_NAME_showNotification));
                }


            } catch (JSONException je) {
                // Both handlers only log; the partly built mdl is still returned, so the caller
                // receives a model with whatever fields were set before the failure.
                LogUtil.error(log, "convertToCategoryPartnerObj()...JSONException ", je);
            } catch (Throwable t) {
                LogUtil.error(log, "convertToCategoryPartnerObj()...unknown exception ", t);
            }
        }


        return mdl;
    }


    /**
     * Unlike the other two converters, always returns a non-null ServiceProvider: for a null
     * jsonObj it is the freshly constructed, empty instance.
     */
    public static ServiceProvider toServiceProvider(JSONObject jsonObj, Logger log) {
        ServiceProvider mdl = new ServiceProvider();
        String strVal = null;
        int intVal = 0;

        if (jsonObj != null) {
            try {
                if (jsonObj.has(ServiceProvider.FIELD_NAME_providerId)
                        && jsonObj.isNull(ServiceProvider.FIELD_NAME_providerId) == false) {
                    // This inner try swallows any Throwable, so a bad providerId only leaves the
                    // id unset and parsing continues with the remaining keys.
                    try {
                        intVal = optInt(jsonObj, ServiceProvider.FIELD_NAME_providerId);
                        // A non-positive result from optInt triggers a second attempt through the
                        // text form. For example "abc" gives 0 from optInt, then
                        // Integer.parseInt("abc") throws and is swallowed; a value that both
                        // attempts read as 0 or less is never stored.
                        if (intVal <= 0) {
                            strVal = jsonObj.getString(ServiceProvider.FIELD_NAME_providerId);
                            if (strVal != null && strVal.trim().length() > 0) {
                                intVal = Integer.parseInt(strVal);
                            }
                        }
                        if (intVal > 0) {
                            mdl.setProviderId(intVal);
                        }
                    } catch (Throwable e) {
                    }
                }

                if (jsonObj.has(ServiceProvider.FIELD_NAME_providerName)
                        && jsonObj.isNull(ServiceProvider.FIELD_NAME_providerName) == false) {
                    // providerName has no blank filter, so an empty string is stored as is.
                    mdl.setProviderName(jsonObj.getString(ServiceProvider.FIELD_NAME_providerName));
                }

                if (jsonObj.has(ServiceProvider.FIELD_NAME_providerType)
                        && jsonObj.isNull(ServiceProvider.FIELD_NAME_providerType) == false) {
                    strVal = jsonObj.getString(ServiceProvider.FIELD_NAME_providerType);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setProviderType(strVal);
                    }
                }

                if (jsonObj.has(ServiceProvider.FIELD_NAME_providerCurrency)
                        && jsonObj.isNull(ServiceProvider.FIELD_NAME_providerCurrency) == false) {
                    strVal = jsonObj.getString(ServiceProvider.FIELD_NAME_providerCurrency);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setProviderCurrency(strVal.trim());
                    }
                }

                if (jsonObj.has(ServiceProvider.ARG_NAME_logoURL)
                        && jsonObj.isNull(ServiceProvider.ARG_NAME_logoURL) == false) {
                    strVal = jsonObj.getString(ServiceProvider.ARG_NAME_logoURL);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setLogoUrl(strVal.trim());
                    }
                }

                if (jsonObj.has(ServiceProvider.ARG_NAME_paymentURL)
                        && jsonObj.isNull(ServiceProvider.ARG_NAME_paymentURL) == false) {
                    strVal = jsonObj.getString(ServiceProvider.ARG_NAME_paymentURL);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setPaymentUrl(strVal.trim());
                    }
                }

                // This key name comes from TransactionModel rather than ServiceProvider, and
                // getString here runs in the outer try, so a failure on it skips the merchant
                // fields that follow.
                if (jsonObj.has(TransactionModel.ARG_NAME_created_at)
                        && jsonObj.isNull(TransactionModel.ARG_NAME_created_at) == false) {
                    // the parsed date is not stored on the provider
                    DateUtils.parseIsoDate(jsonObj.getString(TransactionModel.ARG_NAME_created_at));
                }

                if (jsonObj.has(ServiceProvider.FIELD_NAME_merchantId)
                        && jsonObj.isNull(ServiceProvider.FIELD_NAME_merchantId) == false) {
                    strVal = jsonObj.getString(ServiceProvider.FIELD_NAME_merchantId);
                    if (strVal != null && strVal.trim().length() > 0) {
                        // merchantId, merchantName and merchantIcon pass a trimmed blank check but
                        // are stored untrimmed.
                        mdl.setMerchantId(strVal);
                    }
                }

                if (jsonObj.has(ServiceProvider.FIELD_NAME_MERCHANT_NAME)
                        && jsonObj.isNull(ServiceProvider.FIELD_NAME_MERCHANT_NAME) == false) {
                    strVal = jsonObj.getString(ServiceProvider.FIELD_NAME_MERCHANT_NAME);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setMerchantName(strVal);
                    }
                }

                if (jsonObj.has(ServiceProvider.FIELD_NAME_MERCHANT_ICON)
                        && jsonObj.isNull(ServiceProvider.FIELD_NAME_MERCHANT_ICON) == false) {
                    strVal = jsonObj.getString(ServiceProvider.FIELD_NAME_MERCHANT_ICON);
                    if (strVal != null && strVal.trim().length() > 0) {
                        mdl.setMerchantIcon(strVal);
                    }
                }
            } catch (JSONException je) {
                // These handlers catch Exception, not Throwable, so an Error raised while reading
                // propagates to the caller, except inside the providerId block, whose own catch
                // takes any Throwable.
                LogUtil.error(log, "convertToTransactionObj()...JSONException ", je);
            } catch (Exception e) {
                LogUtil.error(log, "convertToTransactionObj()...unknown exception ", e);
            }
        }
        return mdl;
    }

    /**
     * Returns null for a null jsonObj, otherwise a SettingModel holding whichever keys were read
     * before any failure.
     */
    public static SettingModel toSettingModel(JSONObject jsonObj, Logger log) {

        Object settingValue = null;
        SettingModel mdl = null;

        if (jsonObj != null) {
            try {
                mdl = new SettingModel();

                if (jsonObj.has(SettingModel.SETTING_NAME_currency)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_currency) == false) {
                    // Most values here come from get() and are cast directly, so the stored JSON
                    // type must match: a number under a String key, or a string under a Boolean
                    // key, throws ClassCastException, which the single catch at the end logs while
                    // every later setting is skipped.
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_currency);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        mdl.setCurrencyCode(((String) settingValue).trim());
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_language)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_language) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_language);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        mdl.setLanguage(((String) settingValue).trim());
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_notification_time)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_notification_time) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_notification_time);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        mdl.setNotificationTime(((String) settingValue).trim());
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_timezone)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_timezone) == false) {
                    try {
                        // getInt runs in its own try, so a non-numeric timezone only leaves
                        // timezoneId unset without stopping the rest; timezoneOffset below is kept
                        // as text instead.
                        mdl.setTimezoneId(jsonObj.getInt(SettingModel.SETTING_NAME_timezone));
                    } catch (Throwable e) {
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_timezoneOffset)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_timezoneOffset) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_timezoneOffset);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        mdl.setTimezoneOffset(((String) settingValue).trim());
                    }
                }

                if (jsonObj.has(SettingModel.ARG_NAME_lastModifyDevice)
                        && jsonObj.isNull(SettingModel.ARG_NAME_lastModifyDevice) == false) {
                    settingValue = jsonObj.get(SettingModel.ARG_NAME_lastModifyDevice);
                    // No trim here: a whitespace-only device string is stored, unlike the trimmed
                    // checks on the neighbouring keys.
                    if (settingValue != null && ((String) settingValue).length() > 0) {
                        mdl.setLastModifyDevice((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.ARG_NAME_proExpiryTime)
                        && jsonObj.isNull(SettingModel.ARG_NAME_proExpiryTime) == false) {
                    try {
                        // getLong converts any JSON number, and its private try limits a failure
                        // to this field, unlike the direct Long casts further down.
                        mdl.setProExpiryTime(jsonObj.getLong(SettingModel.ARG_NAME_proExpiryTime));
                    } catch (Throwable e) {
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_proProductId)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_proProductId) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_proProductId);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        mdl.setProProductId(((String) settingValue).trim());
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_proPurchaseToken)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_proPurchaseToken) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_proPurchaseToken);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        mdl.setProPurchaseToken(((String) settingValue).trim());
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_featurePurchases)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_featurePurchases) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_featurePurchases);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        // featurePurchases is blank-checked on the trimmed text but stored
                        // untrimmed.
                        mdl.setFeaturePurchases((String) settingValue);
                    }
                }


                if (jsonObj.has(SettingModel.ARG_NAME_lastModifyTime)
                        && jsonObj.isNull(SettingModel.ARG_NAME_lastModifyTime) == false) {
                    try {
                        // Same per-field try as proExpiryTime, so an unreadable lastModifyTime is
                        // skipped on its own.
                        mdl.setLastModifyTime(jsonObj.getLong(SettingModel.ARG_NAME_lastModifyTime));
                    } catch (Throwable e) {
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_billNotifications)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_billNotifications) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_billNotifications);
                    if (settingValue != null) {
                        // The Boolean cast accepts only a JSON true or false; a quoted "true" is a
                        // String, throws ClassCastException and ends the conversion. The following
                        // notification flags follow the same rule.
                        mdl.setBillNotifications((Boolean) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_overdueBillReminder)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_overdueBillReminder) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_overdueBillReminder);
                    if (settingValue != null) {
                        mdl.setOverdueBillNotifications((Boolean) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_budgetNotifications)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_budgetNotifications) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_budgetNotifications);
                    if (settingValue != null) {
                        mdl.setBudgetNotifications((Boolean) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_spendingBudgetNotifications)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_spendingBudgetNotifications) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_spendingBudgetNotifications);
                    if (settingValue != null) {
                        mdl.setSpentNotifications((Boolean) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_expenseNotifications)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_expenseNotifications) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_expenseNotifications);
                    if (settingValue != null) {
                        mdl.setExpenseNotifications((Boolean) settingValue);
                    }
                }


                if (jsonObj.has(SettingModel.SETTING_NAME_enabledNetworthCard)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_enabledNetworthCard) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_enabledNetworthCard);
                    if (settingValue != null) {
                        mdl.setEnabledNetworthCard((Boolean) settingValue);
                    }
                }


                if (jsonObj.has(SettingModel.SETTING_NAME_disableAds)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_disableAds) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_disableAds);
                    if (settingValue != null) {
                        mdl.setDisableAds((Boolean) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.ARG_NAME_signInEmailNotificaitons)
                        && jsonObj.isNull(SettingModel.ARG_NAME_signInEmailNotificaitons) == false) {
                    settingValue = jsonObj.get(SettingModel.ARG_NAME_signInEmailNotificaitons);
                    if (settingValue != null) {
                        mdl.setSignInEmailNotifications((Boolean) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_googleEmail)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_googleEmail) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_googleEmail);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        // Email and account-group strings are stored as received after a trimmed
                        // blank check.
                        mdl.setGoogleEmail((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_outlookEmail)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_outlookEmail) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_outlookEmail);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        mdl.setOutlookEmail((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_accountGroupCash)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_accountGroupCash) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_accountGroupCash);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        mdl.setAccountGroupCash((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_accountGroupCredit)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_accountGroupCredit) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_accountGroupCredit);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        mdl.setAccountGroupCredit((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_accountGroupLoan)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_accountGroupLoan) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_accountGroupLoan);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        mdl.setAccountGroupLoan((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_accountGroupInvestment)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_accountGroupInvestment) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_accountGroupInvestment);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        mdl.setAccountGroupInvestment((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_accountGroupAsset)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_accountGroupAsset) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_accountGroupAsset);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        mdl.setAccountGroupAsset((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_accountGroupOther)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_accountGroupOther) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_accountGroupOther);
                    if (settingValue != null && ((String) settingValue).trim().length() > 0) {
                        mdl.setAccountGroupOther((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_proPriceChangeStatus) &&
                        jsonObj.isNull(SettingModel.SETTING_NAME_proPriceChangeStatus) == false) {
                    try {
                        // Like timezone, a non-int proPriceChangeStatus is skipped on its own
                        // without ending the conversion.
                        mdl.setProPriceChangeStatus(jsonObj.getInt(SettingModel.SETTING_NAME_proPriceChangeStatus));
                    } catch (Throwable e) {
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_betaUser) &&
                        jsonObj.isNull(SettingModel.SETTING_NAME_betaUser) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_betaUser);
                    if (settingValue != null) {
                        mdl.setBetaUser((Boolean) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.ARG_NAME_bankProductId)
                        && jsonObj.isNull(SettingModel.ARG_NAME_bankProductId) == false) {
                    settingValue = jsonObj.get(SettingModel.ARG_NAME_bankProductId);
                    if (settingValue != null) {
                        // No blank filter on this key or on onBoardingStage, weekStartDay and the
                        // refresh-token keys below, so an empty string is stored.
                        mdl.setBankSyncProductId((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.ARG_NAME_bankProExpiryTime)
                        && jsonObj.isNull(SettingModel.ARG_NAME_bankProExpiryTime) == false) {
                    settingValue = jsonObj.get(SettingModel.ARG_NAME_bankProExpiryTime);
                    if (settingValue != null) {
                        // The Long cast requires a Long-typed value; any other type, Integer
                        // included, throws ClassCastException and ends the conversion, the same as
                        // for trialPeriodStartTime below.
                        mdl.setBankSyncExpiryTime((Long) settingValue);
                    }
                }


                if (jsonObj.has(SettingModel.ARG_NAME_trialPeriodStartTime)
                        && jsonObj.isNull(SettingModel.ARG_NAME_trialPeriodStartTime) == false) {
                    settingValue = jsonObj.get(SettingModel.ARG_NAME_trialPeriodStartTime);
                    if (settingValue != null) {
                        mdl.setTrialPeriodStartTime((Long) settingValue);
                    }
                }


                if (jsonObj.has(SettingModel.ARG_NAME_isPlanMandatory)
                        && jsonObj.isNull(SettingModel.ARG_NAME_isPlanMandatory) == false) {
                    settingValue = jsonObj.get(SettingModel.ARG_NAME_isPlanMandatory);
                    if (settingValue != null) {
                        mdl.setPlanMandatory((Boolean) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_onBoardingStage)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_onBoardingStage) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_onBoardingStage);
                    if (settingValue != null) {
                        mdl.setOnBoardingStage((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.ARG_NAME_weekStartDay)
                        && jsonObj.isNull(SettingModel.ARG_NAME_weekStartDay) == false) {
                    settingValue = jsonObj.get(SettingModel.ARG_NAME_weekStartDay);
                    if (settingValue != null) {
                        mdl.setWeekStartDay((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_googleCalendarRefreshToken)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_googleCalendarRefreshToken) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_googleCalendarRefreshToken);
                    if (settingValue != null) {
                        mdl.setGoogleCalendarRefreshToken((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_outlookCalendarRefreshToken)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_outlookCalendarRefreshToken) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_outlookCalendarRefreshToken);
                    if (settingValue != null) {
                        mdl.setOutlookCalendarRefreshToken((String) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_budgetMigrated)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_budgetMigrated) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_budgetMigrated);
                    if (settingValue != null) {
                        mdl.setBudgetMigrated((Boolean) settingValue);
                    }
                }

                if (jsonObj.has(SettingModel.SETTING_NAME_aiChatbotChatsLimit)
                        && jsonObj.isNull(SettingModel.SETTING_NAME_aiChatbotChatsLimit) == false) {
                    settingValue = jsonObj.get(SettingModel.SETTING_NAME_aiChatbotChatsLimit);
                    if (settingValue != null) {
                        // The value must be held as an Integer, or the cast throws and is caught
                        // below; only a positive limit is stored, so 0 or -3 keeps the model's
                        // default while 5 is set.
                        Integer limit = (Integer) settingValue;
                        if (limit > 0)
                            mdl.setAiChatbotChatsLimit((Integer) settingValue);
                    }
                }

            } catch (Throwable e) {
                // mdl is created before the first read, so after a caught exception the partial
                // model is returned, not null.
                LogUtil.error(log, "toSettingModel()...unknown exception ", e);
            }
        }


        return mdl;
    }

    // Returns 0 when the field is missing or not an int.
    private static int optInt(JSONObject jsonObj, String fieldName) {

        int intData = 0;
        // Also returns 0 for a null object or a null or blank field name, and swallows every
        // Throwable from getInt, so it never throws; callers cannot tell a stored 0 from a
        // failure.
        if (jsonObj != null) {

            if (fieldName != null) {
                try {
                    if (fieldName.trim().length() > 0) {
                        intData = jsonObj.getInt(fieldName);
                    }
                } catch (Throwable e) {

                }
            }
        }

        return intData;
    }


    // Returns 0.0 when the field is missing or not a number.
    private static double optDouble(JSONObject jsonObj, String fieldName) {

        double dblData = 0.0;
        // Same guards as optInt; its one caller stores the result without checking it, so 0.0 is
        // what a malformed categoryAmount becomes.
        if (jsonObj != null) {

            if (fieldName != null) {
                try {
                    if (fieldName.trim().length() > 0) {
                        dblData = jsonObj.getDouble(fieldName);
                    }
                } catch (Throwable e) {

                }
            }
        }

        return dblData;
    }
}
