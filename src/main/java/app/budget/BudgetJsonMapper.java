/*
 * Converts a budget model to and from an org.json JSONObject, one named field at a time, using the
 * field-name constants statically imported from BudgetModel as keys. toJson writes every field it
 * handles, storing missing values as JSONObject.NULL and logging the result, and returns null if
 * anything throws. fromJson reads keys back through typed getters and treats an absent key
 * differently from one holding JSON null. Apart from two alert flags and two include flags, each
 * field follows the same present, null or absent pattern. Both methods are static and share no
 * state, so they can be called in any order.
 */
package app.budget;

import org.slf4j.Logger;
import app.log.LogUtil;
import in.dortavik.timelybills.model.BudgetModel;

import org.json.JSONObject;

import static in.dortavik.timelybills.model.BudgetModel.*;

/**
 * Holds only static methods; being abstract, it cannot be instantiated directly, and callers use
 * the class name.
 */
public abstract class BudgetJsonMapper {

    /**
     * Builds the JSON by calling one put per model getter in a fixed order; the order does not
     * affect the result, since each key is written once. The logger is only passed through to
     * LogUtil.
     */
    public static JSONObject toJson(BudgetModel budget, Logger logger) {
        // The object is filled in place, so a failure partway through leaves it half built; the
        // catch block throws it away for that reason.
        JSONObject jsonObj = new JSONObject();
        // The start and end messages bracket the conversion, so a start without an end in the log
        // shows that the catch path was taken.
        LogUtil.info(logger, "convertBudgetObjectToJson()...Start ");

        try {
            // A null getter result is stored as JSONObject.NULL rather than passed straight to
            // put, because org.json's put with a null value removes the key instead of storing it.
            // This keeps every key in the output, so fromJson sets such a field to null rather
            // than leaving the model's default in place.
            jsonObj.put(FIELD_NAME_localIdLong, budget.getLocalIdLong() != null ? budget.getLocalIdLong() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_recurringIdLong, budget.getRecurringIdLong() != null ? budget.getRecurringIdLong() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_serverId, budget.getServerId() != null ? budget.getServerId() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_title, budget.getTitle() != null ? budget.getTitle() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_amount, budget.getAmount() != null ? budget.getAmount() : JSONObject.NULL);

            // Category and account ids are written exactly as the getters return them, and
            // fromJson reads them back with getString, so their JSON form has to be readable as a
            // string for the round trip to work.
            jsonObj.put(FIELD_NAME_categoryIds, budget.getCategoryIds() != null ? budget.getCategoryIds() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_accountIds, budget.getAccountIds() != null ? budget.getAccountIds() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_userId, budget.getUserId() != null ? budget.getUserId() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_budgetType, budget.getBudgetType() != null ? budget.getBudgetType() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_iconName, budget.getIconName() != null ? budget.getIconName() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_iconColor, budget.getIconColor() != null ? budget.getIconColor() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_imageName, budget.getImageName() != null ? budget.getImageName() : JSONObject.NULL);

            // The boolean flags use the same null check, so a Boolean that was never set appears
            // as JSON null rather than false.
            jsonObj.put(FIELD_NAME_isImageUploaded, budget.isImageUploaded() != null ? budget.isImageUploaded() : JSONObject.NULL);


            jsonObj.put(FIELD_NAME_carryForward, budget.getCarryForward() != null ? budget.getCarryForward() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_alertPercentage, budget.getAlertPercentage() != null ? budget.getAlertPercentage() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_familyShare, budget.getFamilyShare() != null ? budget.getFamilyShare() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_time, budget.getTime() != null ? budget.getTime() : JSONObject.NULL);

            // These two keys use constants spelled FIELD_Name_ instead of FIELD_NAME_; fromJson
            // reads them with the same constants, so both sides must be changed together.
            jsonObj.put(FIELD_Name_startDateLong, budget.getStartDateLong() != null ? budget.getStartDateLong() : JSONObject.NULL);

            jsonObj.put(FIELD_Name_endDateLong, budget.getEndDateLong() != null ? budget.getEndDateLong() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_status, budget.getStatus() != null ? budget.getStatus() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_recurringCategoryId, budget.getRecurringCategoryId() != null ? budget.getRecurringCategoryId() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_recurringCount, budget.getRecurringCount() != null ? budget.getRecurringCount() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_carryForwardAmount, budget.getCarryForwardAmount() != null ? budget.getCarryForwardAmount() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_budgetMovedIn, budget.getBudgetMovedIn() != null ? budget.getBudgetMovedIn() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_budgetMovedOut, budget.getBudgetMovedOut() != null ? budget.getBudgetMovedOut() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_lastModifyTime, budget.getLastModifyTime() != null ? budget.getLastModifyTime() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_isModified, budget.isModified() != null ? budget.isModified() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_deviceId, budget.getDeviceId() != null ? budget.getDeviceId() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_lastModifyDevice, budget.getLastModifyDevice() != null ? budget.getLastModifyDevice() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_createTime, budget.getCreateTime() != null ? budget.getCreateTime() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_lastModifyBy, budget.getLastModifyBy() != null ? budget.getLastModifyBy() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_createdUserId, budget.getCreatedUserId() != null ? budget.getCreatedUserId() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_deleteDateLong, budget.getDeleteDateLong() != null ? budget.getDeleteDateLong() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_enableOverspendingAlert, budget.getEnableOverspendingAlert()
                    != null ? budget.getEnableOverspendingAlert() : JSONObject.NULL);
            jsonObj.put(FIELD_NAME_enableSpendingAlert, budget.getEnableSpendingAlert()
                    != null ? budget.getEnableSpendingAlert() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_currencyCode, budget.getCurrencyCode() != null ? budget.getCurrencyCode() : JSONObject.NULL);

            jsonObj.put(FIELD_NAME_dayOfMonth, budget.getDayOfMonth() != null ? budget.getDayOfMonth() : JSONObject.NULL);

            // Unlike every other field, the two include flags fall back to false rather than
            // JSONObject.NULL, so the output never carries null for them. fromJson ignores null
            // for these keys anyway, which makes false the only value that can override the
            // model's default.
            jsonObj.put(FIELD_NAME_includeInCatTotal, budget.getIncludeInCatTotal() != null ? budget.getIncludeInCatTotal() : false);

            jsonObj.put(FIELD_NAME_includeSelectedTnx, budget.getIncludeSelectedTnx() != null ? budget.getIncludeSelectedTnx() : false);
            // The full JSON text goes to the info log on every successful call, so each field
            // value shows up in the log output.
            LogUtil.info(logger, "convertBudgetObjectToJson()...End " + jsonObj.toString());

        } catch (Exception ex) {
            // Any exception thrown while putting values, such as org.json rejecting a non-finite
            // double, ends the conversion here.
            LogUtil.error(logger, "convertBudgetObjectToJson()...unknown exception ", ex  );
            // Callers therefore get null instead of a partial object and must check for it before
            // using the result.
            jsonObj = null;
        }
        // Either the complete object or null; a partially filled object is never returned.
        return jsonObj;
    }

    /**
     * Returns a model for any input and never null; decoding problems are logged rather than
     * thrown. Each key is handled in one of three ways: absent keys leave the model's value
     * untouched, explicit JSON null sets the field to null, and other values go through a typed
     * getter.
     */
    public static BudgetModel fromJson(JSONObject jsonObj, Logger logger){

        // Created before the null check, so a null input still yields a model in its default state
        // rather than null.
        BudgetModel budget = new BudgetModel();
        // A null JSON object is treated as empty: nothing is logged and no setter runs.
        if (jsonObj == null) {
            return budget;
        }

        //parse json fields and set it to model object
        try {
            // has() tells an absent key apart from one mapped to JSONObject.NULL; isNull() below
            // is true for both, so checking has() first is what keeps absent keys from overwriting
            // defaults.
            if (jsonObj.has(FIELD_NAME_localIdLong)) {
                if (!jsonObj.isNull(FIELD_NAME_localIdLong)) {
                    // Read with getString, so the setter receives the text form of the value.
                    budget.setLocalIdLong(jsonObj.getString(FIELD_NAME_localIdLong));
                } else {
                    budget.setLocalIdLong(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_recurringIdLong)) {
                if (!jsonObj.isNull(FIELD_NAME_recurringIdLong)) {
                    budget.setRecurringIdLong(jsonObj.getString(FIELD_NAME_recurringIdLong));
                } else {
                    budget.setRecurringIdLong(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_serverId)) {
                if (!jsonObj.isNull(FIELD_NAME_serverId)) {
                    budget.setServerId(jsonObj.getString(FIELD_NAME_serverId));
                } else {
                    budget.setServerId(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_title)) {
                if (!jsonObj.isNull(FIELD_NAME_title)) {
                    budget.setTitle(jsonObj.getString(FIELD_NAME_title));
                } else {
                    budget.setTitle(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_amount)) {
                if (!jsonObj.isNull(FIELD_NAME_amount)) {
                    // getDouble parses numbers and numeric strings; a value that cannot be
                    // converted throws JSONException, which skips every later field and jumps to
                    // the catch at the end.
                    budget.setAmount(jsonObj.getDouble(FIELD_NAME_amount));
                } else {
                    budget.setAmount(null);
                }
            }
            if (jsonObj.has(FIELD_NAME_categoryIds)) {
                if (!jsonObj.isNull(FIELD_NAME_categoryIds)) {
                    budget.setCategoryIds(jsonObj.getString(FIELD_NAME_categoryIds));
                } else {
                    budget.setCategoryIds(null);
                }
            }
            if (jsonObj.has(FIELD_NAME_accountIds)) {
                if (!jsonObj.isNull(FIELD_NAME_accountIds)) {
                    budget.setAccountIds(jsonObj.getString(FIELD_NAME_accountIds));
                } else {
                    budget.setAccountIds(null);
                }
            }
            if (jsonObj.has(FIELD_NAME_userId)) {
                if (!jsonObj.isNull(FIELD_NAME_userId)) {
                    budget.setUserId(jsonObj.getString(FIELD_NAME_userId));
                } else {
                    budget.setUserId(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_budgetType)) {
                if (!jsonObj.isNull(FIELD_NAME_budgetType)) {
                    // Integer fields such as the budget type, status and alert percentage are read
                    // with getInt, so the JSON value must be numeric or a numeric string.
                    budget.setBudgetType(jsonObj.getInt(FIELD_NAME_budgetType));
                } else {
                    budget.setBudgetType(null);
                }
            }
            if (jsonObj.has(FIELD_NAME_iconName)) {
                if (!jsonObj.isNull(FIELD_NAME_iconName)) {
                    budget.setIconName(jsonObj.getString(FIELD_NAME_iconName));
                } else {
                    budget.setIconName(null);
                }
            }
            if (jsonObj.has(FIELD_NAME_iconColor)) {
                if (!jsonObj.isNull(FIELD_NAME_iconColor)) {
                    budget.setIconColor(jsonObj.getString(FIELD_NAME_iconColor));
                } else {
                    budget.setIconColor(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_imageName)) {
                if (!jsonObj.isNull(FIELD_NAME_imageName)) {
                    budget.setImageName(jsonObj.getString(FIELD_NAME_imageName));
                } else {
                    budget.setImageName(null);
                }
            }
            if (jsonObj.has(FIELD_NAME_isImageUploaded)) {
                if (!jsonObj.isNull(FIELD_NAME_isImageUploaded)) {
                    // getBoolean accepts a JSON boolean or the strings "true" and "false"
                    // regardless of case; anything else throws and ends parsing here.
                    budget.setIsImageUploaded(jsonObj.getBoolean(FIELD_NAME_isImageUploaded));
                } else {
                    budget.setIsImageUploaded(null);
                }
            }


            if (jsonObj.has(FIELD_NAME_carryForward)) {
                if (!jsonObj.isNull(FIELD_NAME_carryForward)) {
                    budget.setCarryForward(jsonObj.getBoolean(FIELD_NAME_carryForward));
                } else {
                    budget.setCarryForward(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_alertPercentage)) {
                if (!jsonObj.isNull(FIELD_NAME_alertPercentage)) {
                    budget.setAlertPercentage(jsonObj.getInt(FIELD_NAME_alertPercentage));
                } else {
                    budget.setAlertPercentage(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_familyShare)) {
                if (!jsonObj.isNull(FIELD_NAME_familyShare)) {
                    budget.setFamilyShare(jsonObj.getBoolean(FIELD_NAME_familyShare));
                } else {
                    budget.setFamilyShare(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_time)) {
                if (!jsonObj.isNull(FIELD_NAME_time)) {
                    // Time and date fields are read with getLong, matching the way toJson writes
                    // whatever Long-style value the getters return.
                    budget.setTime(jsonObj.getLong(FIELD_NAME_time));
                } else {
                    budget.setTime(null);
                }
            }

            if (jsonObj.has(FIELD_Name_startDateLong)) {
                if (!jsonObj.isNull(FIELD_Name_startDateLong)) {
                    budget.setStartDateLong(jsonObj.getLong(FIELD_Name_startDateLong));
                } else {
                    budget.setStartDateLong(null);
                }
            }

            if (jsonObj.has(FIELD_Name_endDateLong)) {
                if (!jsonObj.isNull(FIELD_Name_endDateLong)) {
                    budget.setEndDateLong(jsonObj.getLong(FIELD_Name_endDateLong));
                } else {
                    budget.setEndDateLong(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_status)) {
                if (!jsonObj.isNull(FIELD_NAME_status)) {
                    budget.setStatus(jsonObj.getInt(FIELD_NAME_status));
                } else {
                    budget.setStatus(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_recurringCategoryId)) {
                if (!jsonObj.isNull(FIELD_NAME_recurringCategoryId)) {
                    budget.setRecurringCategoryId(jsonObj.getInt(FIELD_NAME_recurringCategoryId));
                } else {
                    budget.setRecurringCategoryId(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_recurringCount)) {
                if (!jsonObj.isNull(FIELD_NAME_recurringCount)) {
                    budget.setRecurringCount(jsonObj.getInt(FIELD_NAME_recurringCount));
                } else {
                    budget.setRecurringCount(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_carryForwardAmount)) {
                if (!jsonObj.isNull(FIELD_NAME_carryForwardAmount)) {
                    // The carry-forward amount is read as a double, the same as amount.
                    budget.setCarryForwardAmount(jsonObj.getDouble(FIELD_NAME_carryForwardAmount));
                } else {
                    budget.setCarryForwardAmount(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_budgetMovedIn)) {
                if (!jsonObj.isNull(FIELD_NAME_budgetMovedIn)) {
                    // The budget moved in and moved out values are read as strings, even though
                    // their names suggest amounts; this keeps them in whatever form toJson wrote.
                    budget.setBudgetMovedIn(jsonObj.getString(FIELD_NAME_budgetMovedIn));
                } else {
                    budget.setBudgetMovedIn(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_budgetMovedOut)) {
                if (!jsonObj.isNull(FIELD_NAME_budgetMovedOut)) {
                    budget.setBudgetMovedOut(jsonObj.getString(FIELD_NAME_budgetMovedOut));
                } else {
                    budget.setBudgetMovedOut(null);
                }
            }


            if (jsonObj.has(FIELD_NAME_lastModifyTime)) {
                if (!jsonObj.isNull(FIELD_NAME_lastModifyTime)) {
                    budget.setLastModifyTime(jsonObj.getLong(FIELD_NAME_lastModifyTime));
                } else {
                    budget.setLastModifyTime(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_isModified)) {
                if (!jsonObj.isNull(FIELD_NAME_isModified)) {
                    budget.setIsModified(jsonObj.getBoolean(FIELD_NAME_isModified));
                } else {
                    budget.setIsModified(null);
                }
            }
            if (jsonObj.has(FIELD_NAME_deviceId)) {
                if (!jsonObj.isNull(FIELD_NAME_deviceId)) {
                    budget.setDeviceId(jsonObj.getString(FIELD_NAME_deviceId));
                } else {
                    budget.setDeviceId(null);
                }
            }
            if (jsonObj.has(FIELD_NAME_lastModifyDevice)) {
                if (!jsonObj.isNull(FIELD_NAME_lastModifyDevice)) {
                    budget.setLastModifyDevice(jsonObj.getString(FIELD_NAME_lastModifyDevice));
                } else {
                    budget.setLastModifyDevice(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_createTime)) {
                if (!jsonObj.isNull(FIELD_NAME_createTime)) {
                    budget.setCreateTime(jsonObj.getLong(FIELD_NAME_createTime));
                } else {
                    budget.setCreateTime(null);
                }
            }
            if (jsonObj.has(FIELD_NAME_lastModifyBy)) {
                if (!jsonObj.isNull(FIELD_NAME_lastModifyBy)) {
                    budget.setLastModifyBy(jsonObj.getString(FIELD_NAME_lastModifyBy));
                } else {
                    budget.setLastModifyBy(null);
                }
            }
            if (jsonObj.has(FIELD_NAME_createdUserId)) {
                if (!jsonObj.isNull(FIELD_NAME_createdUserId)) {
                    budget.setCreatedUserId(jsonObj.getString(FIELD_NAME_createdUserId));
                } else {
                    budget.setCreatedUserId(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_deleteDateLong)) {
                if (!jsonObj.isNull(FIELD_NAME_deleteDateLong)) {
                    budget.setDeleteDateLong(jsonObj.getLong(FIELD_NAME_deleteDateLong));
                } else {
                    budget.setDeleteDateLong(null);
                }
            }

            // Unlike most fields, the two alert flags also handle the absent-key case, so after
            // this call they are never left at the model's default.
            if (jsonObj.has(FIELD_NAME_enableOverspendingAlert) ) {
                if(!jsonObj.isNull(FIELD_NAME_enableOverspendingAlert)) {
                    budget.setEnableOverspendingAlert(jsonObj.getBoolean(FIELD_NAME_enableOverspendingAlert));
                } else {
                    budget.setEnableOverspendingAlert(null);
                }

            } else{
                // A missing key and an explicit null have the same effect here: the overspending
                // alert is set to null.
                budget.setEnableOverspendingAlert(null);
            }

            if (jsonObj.has(FIELD_NAME_enableSpendingAlert) ) {
                if(!jsonObj.isNull(FIELD_NAME_enableSpendingAlert)) {
                    budget.setEnableSpendingAlert(jsonObj.getBoolean(FIELD_NAME_enableSpendingAlert));
                } else {
                    budget.setEnableSpendingAlert(null);
                }

            } else{
                // Same rule for the spending alert: an absent key clears it to null.
                budget.setEnableSpendingAlert(null);
            }

            // The currency code and day of month go back to the usual pattern, where an absent key
            // leaves the model's value as it was.
            if (jsonObj.has(FIELD_NAME_currencyCode)) {
                if(!jsonObj.isNull(FIELD_NAME_currencyCode)) {
                    budget.setCurrencyCode(jsonObj.getString(FIELD_NAME_currencyCode));
                } else {
                    budget.setCurrencyCode(null);
                }
            }

            if (jsonObj.has(FIELD_NAME_dayOfMonth)) {
                if(!jsonObj.isNull(FIELD_NAME_dayOfMonth)) {
                    budget.setDayOfMonth(jsonObj.getInt(FIELD_NAME_dayOfMonth));
                } else {
                    budget.setDayOfMonth(null);
                }
            }
            // An explicit JSON null is ignored here, so the model keeps its default instead of
            // being set to null.
            if (jsonObj.has(FIELD_NAME_includeInCatTotal)) {
                // Only a non-null value reaches the setter, so for both include flags the result
                // is the JSON value or, failing that, whatever the model already holds.
                if(!jsonObj.isNull(FIELD_NAME_includeInCatTotal)) {
                    budget.setIncludeInCatTotal(jsonObj.getBoolean(FIELD_NAME_includeInCatTotal));
                }
            }
            if (jsonObj.has(FIELD_NAME_includeSelectedTnx)) {
                if(!jsonObj.isNull(FIELD_NAME_includeSelectedTnx)) {
                    budget.setIncludeSelectedTnx(jsonObj.getBoolean(FIELD_NAME_includeSelectedTnx));
                }
            }

        } catch (Throwable t) {
            // Catches Throwable, not just exceptions, so even errors thrown during parsing are
            // only logged. Setters are applied in order, so fields before the failing key keep
            // their parsed values, later fields keep their defaults, and the partly filled model
            // is still returned.
            LogUtil.error(logger, "convertToBudgetObj()...unknown exception ", t);
        }

        // Callers cannot tell a fully parsed model from one cut short by an exception except by
        // reading the log.
        return budget;
    }
}
