/*
 * Converts goals between GoalModel and JSON, parses goal-type metadata into GoalMetadata objects
 * with parameter groups, and computes goal progress figures. Progress work runs from
 * computeGoalProgress through getCurrentMonthGoalAmount, which sums this month's account
 * transactions, to computeGoalStatus, which labels a goal as behind, on track or ahead. Several
 * methods start from the active goals held by GoalRepository, either to find one goal, to group
 * goals by due date, or to build notification models. Due dates are compared as the compact date
 * longs that DateUtils produces. Most methods catch their own exceptions, log them and return a
 * fallback such as null, -1, 0 or an empty collection. The only state is the logger and the public
 * key strings.
 */
package app.util;

import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.GoalMetadata;
import in.dortavik.timelybills.model.GoalMetadataParam;
import in.dortavik.timelybills.model.GoalMetadataParamGroup;
import in.dortavik.timelybills.model.GoalModel;
import in.dortavik.timelybills.model.GoalProgressComputeModel;
import in.dortavik.timelybills.model.GoalProgressNotifyModel;
import in.dortavik.timelybills.model.GoalProgressStatusType;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.alerts.AccountDataManager;
import app.alerts.GoalRepository;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class GoalHelper {
   private static final Logger logger = LoggerFactory.getLogger(GoalHelper.class);

   /**
    * The JSON key names below are public and not final, so an assignment to any of them from
    * elsewhere changes what every parse and lookup in this class reads or writes.
    */
   public static String goalJsonObjectName = "goals";
   public static String goalMetadataLastSyncTimeKey = "lastSyncTime";
   /**
    * parseGoalMetadataList expects this object at the top level and reads its "data" array, one
    * entry per goal type.
    */
   public static String goalMetadataResponseJsonObjectKey = "results";

   public static String goalMetadataDataJsonObjectName = "data";
   /**
    * Nested object inside each metadata entry that holds the title, description, image URL and the
    * parameter groups.
    */
   public static String goalMetadataDataDetailJsonObjectName = "detail";

   /**
    * Array of groups inside "detail". From each group only its "attributes" array is read.
    */
   public static String goalMetadataGroupsJsonObjectName = "groups";

   public static String goalMetadataAttributesJsonObjectName = "attributes";
   public static String goalMetadataTypeKey = "type";
   public static String goalMetadataKeyKey = "key";
   /** Holds the parameter values in a goal calculate request and its response. */
   public static String KEY_PARAMS = "params";
   /**
    * Read with getInt and stored as the goal account type of a metadata entry, not as a string
    * goal type.
    */
   public static String goalMetadataGoalTypeKey = "goalType";
   public static String goalMetadataTitleKey = "title";
   public static String goalMetadataDescriptionKey = "description";
   public static String goalMetadataImageURLKey = "imageURL";

   /**
    * Keys from here on are read from each attribute object inside a metadata group.
    */
   public static String metadataNameKey = "name";
   public static String metadataLabelKey = "label";

   public static String metadataInputTypeKey = "inputType";

   public static String metadataInputValuesKey = "inputValues";
   public static String metadataUnitKey = "unit";
   public static String metadataUnitPositionKey = "unitPositioin";
   public static String metadataHintKey = "hint";
   public static String metadataMinKey = "min";
   public static String metadataMaxKey = "max";
   public static String metadataDefaultKey = "default";
   public static String metadataIsMandatoryKey = "isMandatory";
   public static String metadataIsHiddenKey = "isHidden";
   public static String metadataIsSubTypeKey = "subType";
   public static String metadataDataTypeKey = "dataType";
   public static String metadataGoalAmountKey = "goalAmount";

   public static String metadataGoalMonthlyMountKey = "monthlyContribution";
   public static String metadataGoalDueDateKey = "goalTarget";
   public static String metadataGoalInterestMonthlyKey = "interestAmount";
   public static String metadataGoalOpeningDebitAccountKey = "dueDebt";
   public static String metadataGoalMonthyAmountDtaKey = "contributionDateLong";

   public static String metadataInputTextcontrolTypeKey = "text";

   public static String metadataInputTextviewcontrolTypeKey = "label";

   public static String metadataInputNumberDataTypeKey = "number";

   public static String metadataInputLongDataTypeKey = "long";

   /**
    * Only attributes whose input type equals this value, ignoring case, have their "inputValues"
    * array read.
    */
   public static String metadataInputDropdownInputTypeKey = "dropDown";

   public static String metadataUnitCurrencyValue = "currency";

   public static String merchantTypes = "merchantTypes";


   /**
    * Works out how far a goal's savings are from where they should be by now. The expected amount
    * is monthly amount times the months counted plus one, capped at the goal amount. Example:
    * monthly 100, a month count of 3 and goal amount 1000 give an expected 400. With 350 saved,
    * the due amount is 50 and computeGoalStatus returns ONTRACK, because 400 - 100 = 300 is below
    * 350 and 400 is not. If anything throws, the model is returned with only the setters that
    * already ran.
    */
   public static GoalProgressComputeModel computeGoalProgress(AccountModel account, double actualSaved, GoalModel goal) {
      GoalProgressComputeModel goalProgress = new GoalProgressComputeModel();
      try {
         double amount = AmountFormatter.roundTwoDecimals(actualSaved) ;
         // A null account or a null family-share flag both count as false. The flag is passed on
         // to the transaction lookup in getCurrentMonthGoalAmount.
         boolean familyShare = account != null && account.getFamilyShare() != null ? account.getFamilyShare() : false;
         Double thisMonthGoalAmount = AmountFormatter.roundTwoDecimals(getCurrentMonthGoalAmount(goal,familyShare));
         int monthsElapsed;
         // While the end month is still ahead, months are counted from the start to now. Once the
         // end has passed, counting stops at the end month, so the expected amount stops growing
         // after the goal's term.
         if(DateUtils.isFutureMonth(DateUtils.dateFromMillis(goal.getEndTime()))){
            monthsElapsed =  DateUtils.monthsBetween(DateUtils.dateFromMillis(goal.getStartTime()), DateUtils.now());
         }else {
            monthsElapsed =  DateUtils.monthsBetween(DateUtils.dateFromMillis(goal.getStartTime()), DateUtils.dateFromMillis(goal.getEndTime()));
         }
         // The +1 includes the current month, so a goal started this month already expects one
         // monthly amount.
         double expectedToDate = goal.getMonthlyAmount() * (monthsElapsed + 1);
         // Capping keeps the expected amount from exceeding the goal total in the last months of a
         // long-running goal.
         Double expectedAmount = expectedToDate > goal.getAmount() ? goal.getAmount() : expectedToDate;

         // The absolute value makes a surplus and a shortfall look the same here. Only the status
         // code tells which side of the expected amount the savings are on.
         Double currentDueAmount = Math.abs(expectedAmount - amount);
         currentDueAmount = AmountFormatter.roundTwoDecimals(currentDueAmount);

         String formatExpectedAmount = CurrencyFormatter.formatAmountWithSymbol(expectedAmount);
         String formatCurrentDueAmount = CurrencyFormatter.formatAmountWithSymbol(currentDueAmount);

         // Receives the rounded saved amount and the capped expected amount computed above.
         int goalStatausType = computeGoalStatus(goal, expectedAmount, amount, thisMonthGoalAmount);

         // This method always sets the loan flag to false.
         goalProgress.setLoanAccountTypeGoal(false);
         goalProgress.setActualSavedAmount(amount);
         goalProgress.setCurrentMonthGoalTnxAmount(thisMonthGoalAmount);
         goalProgress.setGoalPastMonths(monthsElapsed);
         goalProgress.setExpectedAmount(expectedAmount);
         goalProgress.setCurrentDueAmount(currentDueAmount);
         goalProgress.setFormatExpectedAmount(formatExpectedAmount);
         goalProgress.setFormatCurrentDueAmount(formatCurrentDueAmount);
         goalProgress.setGoalStatusType(goalStatausType);

      }catch (Throwable ex) {
         LogUtil.error(logger, "computeGoalProgressObj()...unknown exception", ex);
      }
      return goalProgress;
   }

   /**
    * Builds the JSON form of a goal using the GoalModel argument names. It returns null for a null
    * goal, a goal without an id, or when a put throws JSONException. Empty strings, null values
    * and times that are zero or negative are left out, but numeric amounts are written even when
    * zero.
    */
   public static JSONObject toJsonObject(GoalModel g) {
      JSONObject result = null;

      if (g != null && g.getGoalId() != null) {
         try {
            JSONObject obj = new JSONObject();
            obj.put(GoalModel.ARG_NAME_goalId, g.getGoalId());
            if (g.getName() != null && g.getName().length() > 0) {
               obj.put(GoalModel.ARG_NAME_name, g.getName());
            }
            if (g.getGoalType() != null && g.getGoalType().length() > 0) {
               obj.put(GoalModel.ARG_NAME_goalType, g.getGoalType());
            }
            if (g.getUserId() != null && g.getUserId().length() > 0) {
               obj.put(GoalModel.ARG_NAME_userId, g.getUserId());
            }
            if (g.getAccountUserId() != null && g.getAccountUserId().length() > 0) {
               obj.put(GoalModel.ARG_NAME_accountUserId, g.getAccountUserId());
            }
            if (g.getAccountId() != null && g.getAccountId().length() > 0) {
               obj.put(GoalModel.ARG_NAME_accountId, g.getAccountId());
            }
            // Start and end times are written only when they are positive, so a time of 0 leaves
            // the key out of the JSON.
            if (g.getStartTime() != null && g.getStartTime() > 0) {
               obj.put(GoalModel.ARG_NAME_startTime, g.getStartTime());
            }
            if (g.getEndTime() != null && g.getEndTime() > 0) {
               obj.put(GoalModel.ARG_NAME_endTime, g.getEndTime());
            }

            if (g.getAmount() != null) {
               obj.put(GoalModel.ARG_NAME_amount, g.getAmount());
            }
            if (g.getInterestAmount() != null) {
               obj.put(GoalModel.ARG_NAME_interestAmount, g.getInterestAmount());
            }
            if (g.getAchievedAmount() != null) {
               obj.put(GoalModel.ARG_NAME_achievedAmount, g.getAchievedAmount());
            }
            if (g.getMonthlyAmount() != null) {
               obj.put(GoalModel.ARG_NAME_monthlyAmount, g.getMonthlyAmount());
            }

            if (g.getImageUrl() != null && g.getImageUrl().length() > 0) {
               obj.put(GoalModel.ARG_NAME_imageUrl, g.getImageUrl());
            }

            if (g.getGoalTypeImage() != null && g.getGoalTypeImage().length() > 0) {
               obj.put(GoalModel.ARG_NAME_goalTypeImage, g.getGoalTypeImage());
            }
            if (g.getInitialActBalance() != null) {
               obj.put(GoalModel.ARG_NAME_initialActBalance, g.getInitialActBalance());
            }
            if (g.getUseInitialBalance() != null) {
               obj.put(GoalModel.ARG_NAME_useInitialBalance, g.getUseInitialBalance());
            }
            if (g.getGoalAccountType() != null) {
               obj.put(GoalModel.ARG_NAME_goalAccountType, g.getGoalAccountType());
            }
            if (g.getLastModifyTime() != null) {
               obj.put(GoalModel.ARG_NAME_lastModifyTime, g.getLastModifyTime());
            }
            if (g.getCreateTime() != null) {
               obj.put(GoalModel.ARG_NAME_createTime, g.getCreateTime());
            }

            if (g.getStatus() != null) {
               obj.put(GoalModel.ARG_NAME_status, g.getStatus());
            }
            // Attributes are held as a JSON string and written as a nested object. If the string
            // does not parse, the key is dropped and the rest of the goal is still serialised.
            if (g.getAttributes() != null && g.getAttributes().length() > 0) {
               try {
                  JSONObject attrObj = new JSONObject(g.getAttributes());
                  obj.put(GoalModel.ARG_NAME_attributes, attrObj);
               } catch (JSONException ex) {

               }
            }

            // set familyShare value
            if (g.getFamilyShare() != null) {
               // familyShare and contributionDateLong use the FIELD_NAME constants, which
               // parseGoal reads back with the same constants.
               obj.put(GoalModel.FIELD_NAME_familyShare, g.getFamilyShare());
            }
            //set contributionDateLong value
            if (g.getContributionDateLong() != null) {
               obj.put(GoalModel.FIELD_NAME_contributionDateLong, g.getContributionDateLong());
            }

            // Assigned only after every put has succeeded, so a JSONException part way through
            // yields null and never a partly built object.
            result = obj;


         } catch (JSONException ex) {

         }

      }
      return result;
   }

   /**
    * Turns a metadata response into a list with one GoalMetadata per entry of results.data. It
    * returns null when the input is null or when "results" or "data" is missing. String fields are
    * trimmed and blank ones are skipped. If an exception occurs, it is logged and the list is
    * returned holding the entries finished before the failure.
    */
   public static List parseGoalMetadataList(JSONObject jsonObj) {
      List result = null;

      GoalMetadata goalMetadata = null;
      if (jsonObj != null) {
         try {
            JSONArray jsonArray = null;
            JSONObject dataObj;
            if (jsonObj.has(goalMetadataResponseJsonObjectKey)) {
               dataObj = jsonObj.getJSONObject(goalMetadataResponseJsonObjectKey);
               if (dataObj != null && dataObj.has(goalMetadataDataJsonObjectName)) {
                  // The list is created only after "data" is confirmed, which is why a missing key
                  // gives null and not an empty list.
                  result = new ArrayList();
                  jsonArray = dataObj.getJSONArray(goalMetadataDataJsonObjectName);
                  for (int i = 0; i < jsonArray.length(); i++) {
                     JSONObject goalJsonObject = jsonArray.getJSONObject(i);
                     // A fresh GoalMetadata per entry. It is added to the result even when it has
                     // no key, no detail and no groups.
                     goalMetadata = new GoalMetadata();

                     String value = null;
                     if (goalJsonObject.has(goalMetadataKeyKey)
                             && !goalJsonObject.isNull(goalMetadataKeyKey)) {
                        value = goalJsonObject.getString(goalMetadataKeyKey);
                        if (value != null && value.trim().length() > 0) {
                           goalMetadata.setKey(value.trim());
                        }
                     }

                     if (goalJsonObject.has(goalMetadataGoalTypeKey)
                             && !goalJsonObject.isNull(goalMetadataGoalTypeKey)) {
                        goalMetadata.setGoalAccountType(goalJsonObject.getInt(goalMetadataGoalTypeKey));
                     }
                     if (goalJsonObject.has(goalMetadataDataDetailJsonObjectName)) {
                        // getJSONObject throws if "detail" is not an object. That ends the whole
                        // parse through the outer catch, so later entries are lost.
                        JSONObject dataDetailObj = goalJsonObject.getJSONObject(goalMetadataDataDetailJsonObjectName);

                        if (dataDetailObj.has(goalMetadataTitleKey)
                                && !dataDetailObj.isNull(goalMetadataTitleKey)) {
                           value = dataDetailObj.getString(goalMetadataTitleKey);
                           if (value != null && value.trim().length() > 0) {
                              goalMetadata.setTitle(value.trim());
                           }
                        }
                        if (dataDetailObj.has(goalMetadataDescriptionKey)
                                && !dataDetailObj.isNull(goalMetadataDescriptionKey)) {
                           value = dataDetailObj.getString(goalMetadataDescriptionKey);
                           if (value != null && value.trim().length() > 0) {
                              goalMetadata.setDescription(value.trim());
                           }
                        }
                        // image url
                        if (dataDetailObj.has(goalMetadataImageURLKey)
                                && !dataDetailObj.isNull(goalMetadataImageURLKey)) {
                           value = dataDetailObj.getString(goalMetadataImageURLKey);
                           if (value != null && value.trim().length() > 0) {
                              goalMetadata.setGoalTypeImage(value.trim());
                           }
                        }

                        //parse goal group attributes
                        if (dataDetailObj.has(goalMetadataGroupsJsonObjectName)) {
                           // Holds only the groups that end up with at least one attribute. If
                           // none qualify, the metadata's group list stays unset.
                           List groupList = new ArrayList();
                           JSONArray groupJsonArray = dataDetailObj.getJSONArray(goalMetadataGroupsJsonObjectName);
                           GoalMetadataParamGroup goalMetadataParamGroup;
                           if (groupJsonArray != null) {
                              for (int groupId = 0; groupId < groupJsonArray.length(); groupId++) {
                                 goalMetadataParamGroup = new GoalMetadataParamGroup();
                                 JSONObject goalAttrJsonObject = groupJsonArray.getJSONObject(groupId);

                                 if (goalAttrJsonObject.has(goalMetadataAttributesJsonObjectName)) {
                                    List goalAttributesList = new ArrayList();
                                    JSONArray goalAttrJsonArray = goalAttrJsonObject.getJSONArray(goalMetadataAttributesJsonObjectName);
                                    if (goalAttrJsonArray != null) {
                                       GoalMetadataParam goalMetadataParam;
                                       for (int index = 0; index < goalAttrJsonArray.length(); index++) {
                                          goalMetadataParam = new GoalMetadataParam();
                                          JSONObject goalParamObject = goalAttrJsonArray.getJSONObject(index);
                                          // Reset so that a value from the previous attribute
                                          // cannot carry into this one.
                                          value = null;
                                          if (goalParamObject.has(metadataNameKey)
                                                  && !goalParamObject.isNull(metadataNameKey)) {
                                             value = goalParamObject.getString(metadataNameKey);
                                             if (value != null && value.trim().length() > 0) {
                                                goalMetadataParam.setName(value.trim());
                                             }
                                          }

                                          if (goalParamObject.has(metadataLabelKey)
                                                  && !goalParamObject.isNull(metadataLabelKey)) {
                                             value = goalParamObject.getString(metadataLabelKey);
                                             if (value != null && value.trim().length() > 0) {
                                                goalMetadataParam.setLabel(value.trim());
                                             }
                                          }
                                          if (goalParamObject.has(metadataInputTypeKey)
                                                  && !goalParamObject.isNull(metadataInputTypeKey)) {
                                             value = goalParamObject.getString(metadataInputTypeKey);
                                             if (value != null && value.trim().length() > 0) {
                                                // Input type must be set before the dropdown check
                                                // below, which reads it back from the param.
                                                goalMetadataParam.setInputType(value.trim());
                                             }
                                          }

                                          if (goalParamObject.has(metadataDataTypeKey)
                                                  && !goalParamObject.isNull(metadataDataTypeKey)) {
                                             value = goalParamObject.getString(metadataDataTypeKey);
                                             if (value != null && value.trim().length() > 0) {
                                                goalMetadataParam.setDataType(value.trim());
                                             }
                                          }

                                          // Only dropdown attributes get their choice list. Other
                                          // input types ignore any "inputValues" they contain.
                                          if (goalMetadataParam.getInputType() != null && goalMetadataParam.getInputType().equalsIgnoreCase(metadataInputDropdownInputTypeKey)) {
                                             if (goalParamObject.has(metadataInputValuesKey)
                                                     && !goalParamObject.isNull(metadataInputValuesKey)) {
                                                JSONArray inputValuesJsonArray = goalParamObject.getJSONArray(metadataInputValuesKey);
                                                if (inputValuesJsonArray != null) {
                                                   // The array is sized to the JSON array, and the
                                                   // values are copied as they are, without trimming or
                                                   // blank checks.
                                                   String[] values = new String[inputValuesJsonArray.length()];
                                                   for (int inputVal = 0; inputVal < values.length; inputVal++) {
                                                      String v = inputValuesJsonArray.getString(inputVal);
                                                      values[inputVal] = v;
                                                   }
                                                   goalMetadataParam.setInputValues(values);
                                                }
                                             }
                                          }
                                          if (goalParamObject.has(metadataUnitKey)
                                                  && !goalParamObject.isNull(metadataUnitKey)) {
                                             value = goalParamObject.getString(metadataUnitKey);
                                             if (value != null) {
                                                // Unlike most fields, a unit that is blank after
                                                // trimming is still stored, as an empty string.
                                                goalMetadataParam.setUnit(value.trim());
                                             }
                                          }
                                          if (goalParamObject.has(metadataUnitPositionKey)
                                                  && !goalParamObject.isNull(metadataUnitPositionKey)) {
                                             value = goalParamObject.getString(metadataUnitPositionKey);
                                             if (value != null) {
                                                // The unit position is stored as read, without
                                                // trimming.
                                                goalMetadataParam.setUnitPosition(value);
                                             }
                                          }

                                          if (goalParamObject.has(metadataDefaultKey)
                                                  && !goalParamObject.isNull(metadataDefaultKey)) {
                                             value = goalParamObject.getString(metadataDefaultKey);
                                             if (value != null && value.trim().length() > 0) {
                                                goalMetadataParam.setDefaultValue(value.trim());
                                             }
                                          }

                                          if (goalParamObject.has(metadataHintKey)
                                                  && !goalParamObject.isNull(metadataHintKey)) {
                                             value = goalParamObject.getString(metadataHintKey);
                                             if (value != null && value.trim().length() > 0) {
                                                goalMetadataParam.setHint(value.trim());
                                             }
                                          }
                                          if (goalParamObject.has(metadataMinKey)
                                                  && !goalParamObject.isNull(metadataMinKey)) {
                                             // min and max are read as ints, so they hold whole
                                             // numbers only.
                                             goalMetadataParam.setMin(goalParamObject.getInt(metadataMinKey));
                                          }
                                          if (goalParamObject.has(metadataMaxKey)
                                                  && !goalParamObject.isNull(metadataMaxKey)) {
                                             goalMetadataParam.setMax(goalParamObject.getInt(metadataMaxKey));
                                          }

                                          if (goalParamObject.has(metadataIsMandatoryKey)
                                                  && !goalParamObject.isNull(metadataIsMandatoryKey)) {
                                             goalMetadataParam.setMandatory(goalParamObject.getBoolean(metadataIsMandatoryKey));
                                          }

                                          if (goalParamObject.has(metadataIsHiddenKey)
                                                  && !goalParamObject.isNull(metadataIsHiddenKey)) {
                                             goalMetadataParam.setHidden(goalParamObject.getBoolean(metadataIsHiddenKey));
                                          }

                                          if (goalParamObject.has(metadataIsSubTypeKey)
                                                  && !goalParamObject.isNull(metadataIsSubTypeKey)) {
                                             goalMetadataParam.setSubType(goalParamObject.getBoolean(metadataIsSubTypeKey));
                                          }

                                          // Every attribute object is added, even one with no
                                          // recognised keys.
                                          goalAttributesList.add(goalMetadataParam);
                                       }

                                       // As a result, a group is kept when its attributes array
                                       // has at least one entry.
                                       if (goalAttributesList.size() > 0) {
                                          goalMetadataParamGroup.setGoalAttributes(goalAttributesList);
                                          groupList.add(goalMetadataParamGroup);
                                       }
                                    }
                                 }
                              }
                              if (groupList.size() > 0) {
                                 goalMetadata.setGoalGroupList(groupList);
                              }
                           }
                        }
                     }
                     // Reached even for entries without "detail", giving metadata with only key
                     // and type set.
                     result.add(goalMetadata);
                  }
               }
            }
         } catch (JSONException e) {
            LogUtil.error(logger, "convertToGoalMetadataList()...JSONException ", e);
         } catch (Throwable t) {
            LogUtil.error(logger, "convertToGoalMetadataList()...unknown exception ", t);
         }
      }
      return result;
   }

   /**
    * Builds a GoalModel from a goal JSON object and logs errors through the logger passed in, not
    * the class logger. Any exception, including one from a null argument, is logged and turns the
    * result into null, so callers get either a fully parsed model or null. Missing or JSON-null
    * keys leave the matching field unset.
    */
   public static GoalModel parseGoal(JSONObject jsonObject, Logger logger) {
      GoalModel result = new GoalModel();
      try {
         if (jsonObject.has(GoalModel.ARG_NAME_goalId)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_goalId)) {
            String value = jsonObject.getString(GoalModel.ARG_NAME_goalId);
            if (value != null && value.length() > 0) {
               // goalId, goalType and name skip empty strings. userId and createdUserId below
               // store empty strings, and the other string fields store any non-null value.
               result.setGoalId(value);
            }
         }

         if (jsonObject.has(GoalModel.ARG_NAME_goalType)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_goalType)) {
            String value = jsonObject.getString(GoalModel.ARG_NAME_goalType);
            if (value != null && value.length() > 0) {
               result.setGoalType(value);
            }
         }

         if (jsonObject.has(GoalModel.ARG_NAME_userId)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_userId)) {
            String value = jsonObject.getString(GoalModel.ARG_NAME_userId);
            if (value != null && value.length() >= 0) {
               result.setUserId(value);
            }
         }

         if (jsonObject.has(GoalModel.ARG_NAME_createdUserId)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_createdUserId)) {
            String value = jsonObject.getString(GoalModel.ARG_NAME_createdUserId);
            if (value != null && value.length() >= 0) {
               result.setCreatedUserId(value);
            }
         }

         if (jsonObject.has(GoalModel.ARG_NAME_status)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_status)) {
            // Numeric fields are read with getInt, getDouble and getLong. A value that cannot be
            // read that way throws, and the whole goal comes back null.
            result.setStatus(jsonObject.getInt(GoalModel.ARG_NAME_status));
         }

         if (jsonObject.has(GoalModel.ARG_NAME_amount)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_amount)) {
            result.setAmount(jsonObject.getDouble(GoalModel.ARG_NAME_amount));
         }

         if (jsonObject.has(GoalModel.ARG_NAME_interestAmount)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_interestAmount)) {
            result.setInterestAmount(jsonObject.getDouble(GoalModel.ARG_NAME_interestAmount));
         }
         if (jsonObject.has(GoalModel.ARG_NAME_achievedAmount)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_achievedAmount)) {
            result.setAchievedAmount(jsonObject.getDouble(GoalModel.ARG_NAME_achievedAmount));
         }

         if (jsonObject.has(GoalModel.ARG_NAME_monthlyAmount)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_monthlyAmount)) {
            result.setMonthlyAmount(jsonObject.getDouble(GoalModel.ARG_NAME_monthlyAmount));
         }

         if (jsonObject.has(GoalModel.ARG_NAME_startTime)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_startTime)) {
            result.setStartTime(jsonObject.getLong(GoalModel.ARG_NAME_startTime));
         }

         if (jsonObject.has(GoalModel.ARG_NAME_endTime)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_endTime)) {
            result.setEndTime(jsonObject.getLong(GoalModel.ARG_NAME_endTime));
         }

         if (jsonObject.has(GoalModel.ARG_NAME_name)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_name)) {
            String value = jsonObject.getString(GoalModel.ARG_NAME_name);
            if (value != null && value.length() > 0) {
               result.setName(value);
            }
         }

         if (jsonObject.has(GoalModel.ARG_NAME_goalTypeImage)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_goalTypeImage)) {
            String value = jsonObject.getString(GoalModel.ARG_NAME_goalTypeImage);
            if (value != null) {
               result.setGoalTypeImage(value);
            }
         }

         if (jsonObject.has(GoalModel.ARG_NAME_imageUrl)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_imageUrl)) {
            String value = jsonObject.getString(GoalModel.ARG_NAME_imageUrl);
            if (value != null) {
               result.setImageUrl(value);
            }
         }
         if (jsonObject.has(GoalModel.ARG_NAME_accountId)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_accountId)) {
            String value = jsonObject.getString(GoalModel.ARG_NAME_accountId);
            if (value != null) {
               result.setAccountId(value);
            }
         }

         if (jsonObject.has(GoalModel.ARG_NAME_accountUserId)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_accountUserId)) {
            String value = jsonObject.getString(GoalModel.ARG_NAME_accountUserId);
            if (value != null) {
               result.setAccountUserId(value);
            }
         }

         if (jsonObject.has(GoalModel.ARG_NAME_initialActBalance)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_initialActBalance)) {
            result.setInitialActBalance(jsonObject.getDouble(GoalModel.ARG_NAME_initialActBalance));
         }

         if (jsonObject.has(GoalModel.ARG_NAME_useInitialBalance)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_useInitialBalance)) {
            result.setUseInitialBalance(jsonObject.getBoolean(GoalModel.ARG_NAME_useInitialBalance));
         }

         if (jsonObject.has(GoalModel.ARG_NAME_lastModifyTime)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_lastModifyTime)) {
            result.setLastModifyTime(jsonObject.getLong(GoalModel.ARG_NAME_lastModifyTime));
         }

         if (jsonObject.has(GoalModel.ARG_NAME_deviceId)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_deviceId)) {
            String value = jsonObject.getString(GoalModel.ARG_NAME_deviceId);
            if (value != null) {
               result.setDeviceId(value);
            }
         }
         if (jsonObject.has(GoalModel.ARG_NAME_deviceName)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_deviceName)) {
            String value = jsonObject.getString(GoalModel.ARG_NAME_deviceName);
            if (value != null) {
               result.setDeviceName(value);
            }
         }

         if (jsonObject.has(GoalModel.ARG_NAME_lastModifyDevice)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_lastModifyDevice)) {
            String value = jsonObject.getString(GoalModel.ARG_NAME_lastModifyDevice);
            if (value != null) {
               result.setLastModifyDevice(value);
            }
         }

         if (jsonObject.has(GoalModel.ARG_NAME_createTime)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_createTime)) {
            result.setCreateTime(jsonObject.getLong(GoalModel.ARG_NAME_createTime));
         }

         if (jsonObject.has(GoalModel.ARG_NAME_lastModifyBy)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_lastModifyBy)) {
            String value = jsonObject.getString(GoalModel.ARG_NAME_lastModifyBy);
            if (value != null) {
               result.setLastModifyBy(value);
            }
         }

         if (jsonObject.has(GoalModel.ARG_NAME_goalAccountType)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_goalAccountType)) {
            result.setGoalAccountType(jsonObject.getInt(GoalModel.ARG_NAME_goalAccountType));
         }
         // Parse attributes field
         if (jsonObject.has(GoalModel.ARG_NAME_attributes)
                 && !jsonObject.isNull(GoalModel.ARG_NAME_attributes)) {
            // Attributes are kept as a string. toJsonObject turns it back into a nested object
            // when writing.
            String value = jsonObject.getString(GoalModel.ARG_NAME_attributes);
            if (value != null) {
               result.setAttributes(value);
            }
         }
         if (jsonObject.has(GoalModel.FIELD_NAME_familyShare)
                 && !jsonObject.isNull(GoalModel.FIELD_NAME_familyShare)) {
            result.setFamilyShare(jsonObject.getBoolean(GoalModel.FIELD_NAME_familyShare));
         }

         if (jsonObject.has(GoalModel.FIELD_NAME_contributionDateLong)
                 && !jsonObject.isNull(GoalModel.FIELD_NAME_contributionDateLong)) {
           // The value is first read as a string only so that a blank or whitespace value leaves
           // contributionDateLong unset. The stored value comes from
           // TransactionHelper.getJsonLong.
           String contributionDateLong = jsonObject.getString(GoalModel.FIELD_NAME_contributionDateLong);
            if (contributionDateLong != null && !contributionDateLong.trim().isEmpty()) {
               result.setContributionDateLong(TransactionHelper.getJsonLong(jsonObject, GoalModel.FIELD_NAME_contributionDateLong));
            }
         }


      } catch (Exception ex) {
         LogUtil.error(logger, "convertToGoalObj()...unknown exception:", ex);
         result = null;
      }
      return result;
   }

   /**
    * Returns the first active goal whose account id matches, ignoring case, in the order
    * GoalRepository returns them. It returns null when nothing matches, when there are no active
    * goals, or when an error is logged.
    */
   public static GoalModel getGoalForAccount(String accountId) {
      List allActiveGoals = new ArrayList<>();
      GoalModel result = null;
      try {
         allActiveGoals.addAll(GoalRepository.getInstance().getByStatus(GoalModel.STATUS_ACTIVE));
         if (allActiveGoals.size() > 0) {
            for (Object item : allActiveGoals) {
               GoalModel tempGoal = (GoalModel) item;
               if (tempGoal.getAccountId().equalsIgnoreCase(accountId)) {
                  result = tempGoal;
                  break;
               }
            }
         }
      } catch (Throwable t) {
         LogUtil.error(logger, "getGoalAssociated()...unknown exception", t);
      }
      return result;
   }

   /**
    * Counts the days from today to the goal's next contribution due date. It returns -1 for a null
    * goal, when today or the due date is null, or on any error.
    */
   public static int getRemainingDaysToNextDue(GoalModel g) {
      if (g == null) return -1;

      try {
         Date today = DateUtils.now();
         if (today == null) {
            return -1;
         }
         // Without a contribution date, the due date is the end of the current month.
         Date nextDue = DateUtils.endOfMonthEndOfDay(new Date());

         // A contribution date of 0 is treated like a missing one and keeps the end-of-month
         // default.
         if (g.getContributionDateLong() != null && g.getContributionDateLong() != 0) {
            nextDue = DateUtils.fromYyyyMmDd(g.getContributionDateLong());
            nextDue = DateUtils.clampDayToDate(nextDue, today);
         }
         if (nextDue == null) {
            return -1;
         }

         // If now has not passed the due date, the days until it are counted. Example: due on the
         // 15th and today the 10th counts to the 15th. On the 20th, the count runs to
         // DateUtils.nextMonth of that due date instead.
         if (DateUtils.nowAsLong() <= DateUtils.toCompactLong(nextDue)) {
            return DateUtils.daysBetween(today, nextDue);
         }
         return DateUtils.daysBetween(today, DateUtils.nextMonth(nextDue));

      } catch (Throwable t) {
         LogUtil.error(logger, "getGoalNextDueRemainingDays()...unknown exception ", t);
      }
      return -1;
   }

   /**
    * Gives the amount counted as saved toward a goal. For loan goals, it is the balance plus the
    * goal amount, plus any positive interest paid. Example: balance -3000 and amount 5000 give
    * 2000. For other goals, it is the current balance, optionally reduced by the starting balance.
    * Achieved goals report their achieved amount. A failure, including a null goal or account,
    * returns whatever result held at that point, 0.0 if nothing was assigned.
    */
   public static Double getSavedAmount(GoalModel goal, AccountModel account) {
      Double result = 0.0;
      try {
         if (goal.getGoalAccountType() != null && goal.getGoalAccountType().intValue() == AccountType.Loan.getAccountTypeValue().intValue()) {
            Double currentBalance;
            if (account.getCurrentBalance() != null) {
               currentBalance = account.getCurrentBalance();
            } else {
               // When the account has no current balance, the balance change since the goal
               // started comes from AccountUtils.
               currentBalance = AccountUtils.getGoalStartBalanceChange(account, goal);
            }
            if (goal.getAmount() != null) {
               // If the goal amount is null, the result stays 0.0, and only the interest below can
               // add to it.
               result = currentBalance + goal.getAmount();
            }

            if(account.getInterestAmountPaid() != null && account.getInterestAmountPaid() > 0){
               result += account.getInterestAmountPaid();
            }

         } else {

            if (account.getCurrentBalance() != null) {
               result = account.getCurrentBalance();
            }

            // The empty branch keeps the full balance when initial balance use is unset or true,
            // or when no initial balance is recorded. The subtraction runs only for an explicit
            // false with a recorded initial balance. Example: balance 1500 and initial 1000 give
            // 500.
            if ((goal.getUseInitialBalance() == null || goal.getUseInitialBalance()) || goal.getInitialActBalance() == null) {

            }else {
               if (result != null) {
                  result = result - goal.getInitialActBalance();
               }
            }

            // This check runs after the balance logic, so for an achieved goal the stored achieved
            // amount replaces the balance-based figure, and 0.0 is used when none is stored.
            if (goal.getStatus() != null && goal.getStatus() == GoalModel.STATUS_ACHIEVED) {
               result = goal.getAchievedAmount() != null ? goal.getAchievedAmount() : 0.0;
            }

         }
      } catch (Throwable t) {
         LogUtil.error(logger, "getGoalSavedAmount()...unknown exception ", t);

      }
      return result;
   }


   /**
    * Compares the saved amount with the expected amount and with the expected amount minus one
    * monthly amount. Example: expected 400 and monthly 100 give 300. Saved 250 is BEHIND, 300 and
    * 380 are ONTRACK, and 450 is AHEAD. It returns -1 when an exception is logged, for instance a
    * null monthly amount. It also returns -1 when a NaN makes every comparison false.
    */
   public static int computeGoalStatus(GoalModel goalObj, double expectedAmount, double amount, double thisMonthGoalAmount) {
      int goalStatusVal = -1;
      try {
         // Rounded to two decimals so that floating-point leftovers do not break the equality test
         // against the saved amount.
         Double withoutCurrentMonthAmount = AmountFormatter.roundTwoDecimals(expectedAmount - goalObj.getMonthlyAmount());
         if (withoutCurrentMonthAmount == amount) {
            goalStatusVal = GoalProgressStatusType.ONTRACK.getCode();

         } else if (withoutCurrentMonthAmount > amount) { // if expected amount is greater than actual saved
            goalStatusVal = GoalProgressStatusType.BEHIND.getCode();
         } else if (withoutCurrentMonthAmount < amount) {
            if (expectedAmount < amount) {
               goalStatusVal = GoalProgressStatusType.AHEAD.getCode();
            } else if (expectedAmount >= amount) {
               goalStatusVal = GoalProgressStatusType.ONTRACK.getCode();
            }
         }
      } catch (Throwable t) {
         LogUtil.error(logger, "showGoalStatusMsg()...unknown exception", t);
      }
      return goalStatusVal;
   }

   /**
    * Groups active goals by their clamped contribution due date, keeping only dates inside the
    * range from fromDate to toDate. A due date before the goal start or after the goal end is
    * excluded. When there are no active goals or an error is logged, an empty immutable map is
    * returned. Otherwise a new HashMap is returned, with one list per due date holding goals in
    * repository order.
    */
   public static Map<Long, List<GoalModel>> getActiveGoalsByDateLong(Date fromDate, Date toDate) {
      try {
         List activeGoal = GoalRepository.getInstance().getByStatus(GoalModel.STATUS_ACTIVE);

         if (activeGoal == null || activeGoal.isEmpty()) {
            return Collections.emptyMap();
         }

         Map<Long, List<GoalModel>> goalsByDateLong = new HashMap<>();

         for (GoalModel g : (List<GoalModel>) activeGoal) {

            long fromDateLong = DateUtils.toCompactLong(fromDate);
            long toDateLong = DateUtils.toCompactLong(toDate);
            // A goal without a contribution date defaults to the end of the current month.
            Long contributionDateLong = g != null && g.getContributionDateLong() != null
                    ? g.getContributionDateLong()
                    :  DateUtils.toCompactLong(DateUtils.endOfMonthEndOfDay(new Date()));

            long goalDateLong = contributionDateLong;
            Date dateLong = DateUtils.fromYyyyMmDd(contributionDateLong);
            // The due date is clamped against the current date, not against the range bounds.
            dateLong = DateUtils.clampDayToDate(dateLong,new Date());
            goalDateLong = DateUtils.toCompactLong(dateLong);

            boolean isAfterFromDate = fromDateLong <= goalDateLong;
            boolean isBeforeEndTime = toDateLong >= goalDateLong;
            boolean isValidGoal =true;

            Date endLong = DateUtils.dateFromMillis(g.getEndTime());
            // When dateFromMillis gives null, 0 is used, so every positive due date fails the end
            // check and the goal is left out.
            long goalEndLong = endLong != null
                    ? DateUtils.toCompactLong(endLong)
                    : 0;
            // Due dates after the goal end mark the goal as not valid for this range. The first
            // branch's condition never holds, so a range that starts after today (next week) keeps
            // its goals.
            if (goalDateLong <= goalEndLong) {
               if (!DateUtils.isFutureDay(fromDate) && fromDateLong > DateUtils.nowAsLong()) {
                  isValidGoal = false;
               }
            } else {
               isValidGoal = false;
            }
            Date startLong = DateUtils.dateFromMillis(g.getStartTime());
            long goaStartLong = startLong != null
                    ? DateUtils.toCompactLong(startLong)
                    : 0;

            // Due dates before the goal's start are excluded, and a null start gives 0, which
            // never excludes.
            boolean isAfterStartTime = goaStartLong <= goalDateLong;

            if (isAfterFromDate && isBeforeEndTime && isValidGoal && isAfterStartTime) {
               goalsByDateLong
                       .computeIfAbsent(goalDateLong, GoalHelper::createGoalList)
                       .add(g);
            }
         }
         return goalsByDateLong;
      } catch (Exception e) {
         LogUtil.error(logger, "getGoalsGroupedByDateLong()...exception", e);
         return Collections.emptyMap();
      }
   }

   /**
    * The key is ignored. The signature only has to fit computeIfAbsent, which calls this once per
    * new due date.
    */
   private static List createGoalList(Long dateLong) {
      return new ArrayList();
   }


   /**
    * Sums the amounts of this month's transactions on the goal's account. The transactions come
    * from AccountDataManager, called for the goal's account and user with the family-share flag.
    * Example: transactions of 200 and 50 this month and 300 last month give 250. The sum covers
    * only the list that call returns. It is 0.0 for an empty list, and it keeps the partial sum
    * when an error is logged part way.
    */
   public static double getCurrentMonthGoalAmount(GoalModel goalModel,Boolean isfamilyShare) {
      double totalGoalAmount = 0.0;
      try {
         List transactionsForAccount = AccountDataManager.getInstance().getTransactionsForAccountPage(
                 goalModel.getAccountId(), goalModel.getUserId(), 0, false, false,isfamilyShare);

         if (transactionsForAccount != null && transactionsForAccount.size() > 0) {
            for (TransactionModel tnx : (List<TransactionModel>) transactionsForAccount) {
               Date date = tnx.getDateTime();
               boolean isCurrentMonth = DateUtils.isSameMonthNow(date);
               if (isCurrentMonth) {
                  LogUtil.debug(logger, "isCurrentMonth");
                  totalGoalAmount += tnx.getAmount();
               }
            }
         }
      } catch (Throwable t) {
         LogUtil.error(logger, "getTotalCurrentMonthGoalAmount()...unknown exception", t);
      }
      return totalGoalAmount;
   }

   /**
    * Decides whether a goal's contribution due date, clamped to toDate, falls inside the range
    * from fromDate to toDate and also within the goal's start and end. A null fromDate makes the
    * range the single day toDate. It returns false for a null goal or toDate, or on error.
    */
   public static boolean isGoalInDateRange(GoalModel goal, Date fromDate, Date toDate) {
      boolean isInDateRange = false;
      try {
         if (goal != null && toDate != null) {
            if (fromDate == null) {
               fromDate = toDate;
            }
            long fromDateLong = DateUtils.toCompactLong(fromDate);
            long toDateLong = DateUtils.toCompactLong(toDate);
            Date endOfToMonth = DateUtils.endOfMonthEndOfDay(toDate);
            long endOfToMonthLong = DateUtils.toCompactLong(endOfToMonth);

            Long contributionDateLong = goal.getContributionDateLong() != null
                    ? goal.getContributionDateLong()
                    :DateUtils.toCompactLong(DateUtils.endOfMonthEndOfDay(toDate));

            Date dueDate = DateUtils.fromYyyyMmDd(contributionDateLong);
            dueDate = DateUtils.clampDayToDate(dueDate, toDate);
            long dueDateLong = DateUtils.toCompactLong(dueDate);
            boolean inRangeByCompact = dueDateLong >= fromDateLong && dueDateLong <= toDateLong;
            // the unadjusted contribution date matches the month end requested
            boolean endOfMonthCase = contributionDateLong.equals(endOfToMonthLong) && toDateLong ==endOfToMonthLong;

            isInDateRange = inRangeByCompact || endOfMonthCase;


            Date endLongDate = DateUtils.dateFromMillis(goal.getEndTime());
            long goalEndLong = endLongDate != null
                    ? DateUtils.toCompactLong(endLongDate)
                    : 0L;
            // A null end time gives 0 here, so every positive due date fails and the goal is out
            // of range.
            boolean isBeforeEndTime = dueDateLong <= goalEndLong;

            Date startLongDate = DateUtils.dateFromMillis(goal.getStartTime());
            long goalStartLong = startLongDate != null
                    ? DateUtils.toCompactLong(startLongDate)
                    : 0L;
            boolean isAfterStartTime = goalStartLong <= dueDateLong;

            // Date-range membership alone is not enough. The clamped due date must also lie
            // between the goal's start and end.
            isInDateRange = isInDateRange && isBeforeEndTime && isAfterStartTime;

            return isInDateRange;
         }
      } catch (Exception e) {
         LogUtil.error(logger, "isGoalInDateRange()...exception", e);
         return false;
      }

      // Reached only when the goal or toDate is null, in which case this is still false.
      return isInDateRange;
   }


   /**
    * Builds one notification model per active goal, holding the goal, its account balance, the
    * expected amount and a status code. Here the expected amount is monthly amount times the
    * months from start to now plus one. Unlike computeGoalProgress, it is neither capped at the
    * goal amount nor stopped at the end date. The saved amount is the raw account balance, not
    * getSavedAmount. Any failure ends the loop, and the models built so far are returned.
    */
   public static List getGoalProgressNotifyModels(){
      List goalNotifyModels = new ArrayList();
      try {

         List activeGoal = GoalRepository.getInstance().getByStatus(GoalModel.STATUS_ACTIVE);

         for (int g = 0; g < activeGoal.size(); g++) {
            GoalModel goal = (GoalModel)activeGoal.get(g);
            AccountModel goalAccount = null;
            if(goal.getAccountId() != null) {
               // The account is looked up by the goal's account id with a null second argument.
               goalAccount = AccountDataManager.getInstance().getAccountByCompositeId(goal.getAccountId(), null);
            }

            double goalPaidThisMonth = getCurrentMonthGoalAmount(goal, goalAccount.getFamilyShare());

            // The month count always runs to now. Example: monthly 100 with a count of 5 expects
            // 600, even if the goal amount is 500.
            int countMonths = DateUtils.monthsBetween(DateUtils.dateFromMillis(goal.getStartTime()), DateUtils.now());
            double expected = goal.getMonthlyAmount() * (countMonths + 1);

            // A null balance counts as 0.0, so such goals usually compare as BEHIND.
            double goalFundBalance = goalAccount.getCurrentBalance() != null ? goalAccount.getCurrentBalance() : 0.0;

            double diff = Math.abs(expected - goalFundBalance);
            CurrencyFormatter.refreshCurrencyFormatters();
            CurrencyFormatter.formatAmount(expected);
            CurrencyFormatter.refreshCurrencyFormatters();
            CurrencyFormatter.formatAmount(diff);
            CurrencyFormatter.refreshCurrencyFormatters();
            CurrencyFormatter.formatAmount(goal.getMonthlyAmount());

            // computeGoalStatus is given the uncapped expected amount and the raw balance.
            int goalStatusType = computeGoalStatus(goal, expected, goalFundBalance, goalPaidThisMonth);

            GoalProgressNotifyModel goalNotifyModel = new GoalProgressNotifyModel();
            goalNotifyModel.setGoal(goal);
            goalNotifyModel.setAccountCurrentBalance(goalFundBalance);
            goalNotifyModel.setGoalStausType(goalStatusType);
            goalNotifyModel.setExpectedAmount(expected);

            goalNotifyModels.add(goalNotifyModel);
         }
      }catch (Throwable t){
         LogUtil.error(logger, "showGoalStatusMsg()...unknown exception", t);
      }

      return goalNotifyModels;
   }
}
