package app.util;

import app.alerts.RecurringInstanceDao;
import app.bills.notify.BillNotificationHelper;
import app.log.LogUtil;
import app.logging.Logger;
import in.dortavik.timelybills.asynchandler.AddIncomeAsyncHandler;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.TransactionModel;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utilities for working with TransactionModel instances (sync, persistence).
 */
public abstract class TransactionHelper {

    /**
     * Convert a TransactionModel to a JSONObject.
     */
    public static JSONObject convertToJson(TransactionModel trx, String deviceId, TimeZone timeZone, Logger logger) {
        JSONObject trxJson = null;
        Integer dayOfYear = null;

        if (trx != null) {
            // Sync paidDate <-> paidDateLong
            boolean hasPaidDateLongForSync =
                    (trx.getPaidDateLong() != null
                            && trx.getPaidDateLong() != 0L);

            // Fill each missing side of the paidDate/paidDateLong pair before serializing, so the
            // JSON carries both forms. A paidDateLong of 0 counts as absent, so a zero never
            // overwrites or fills paidDate. These steps mutate the caller's trx, not a copy.
            if (trx.getPaidDate() == null && hasPaidDateLongForSync) {
                Date paidFromLong = DateUtils.fromYyyyMmDd(trx.getPaidDateLong());
                if (paidFromLong != null) {
                    trx.setPaidDate(paidFromLong);
                }
            } else if (!hasPaidDateLongForSync && trx.getPaidDate() != null) {
                // Only reached when the long form is null or 0 and a Date exists; when both are
                // set, neither is touched even if they disagree.
                trx.setPaidDateLong(DateUtils.toCompactLong(trx.getPaidDate()));
            }

            // --- nextRepeatDate <-> nextRepeatDateLong
            if (trx.getNextRepeatDate() == null && trx.getNextRepeatDateLong() != null) {
                Date nextRepeatDate = DateUtils.fromYyyyMmDd(trx.getNextRepeatDateLong());
                // The parsed repeat date is moved to noon, unlike paidDate and nextReminderDate,
                // which keep whatever time fromYyyyMmDd returns.
                if (nextRepeatDate != null) trx.setNextRepeatDate(DateUtils.noonOf(nextRepeatDate));
            } else if (trx.getNextRepeatDateLong() == null && trx.getNextRepeatDate() != null) {
                trx.setNextRepeatDateLong(DateUtils.toCompactLong(trx.getNextRepeatDate()));
            }

            // --- nextReminderDate <-> nextReminderDateLong
            if (trx.getNextReminderDate() == null && trx.getNextReminderDateLong() != null) {
                Date nextReminderDate = DateUtils.fromYyyyMmDd(trx.getNextReminderDateLong());
                if (nextReminderDate != null) {
                    trx.setNextReminderDate(nextReminderDate);
                }
            } else if (trx.getNextReminderDateLong() == null && trx.getNextReminderDate() != null) {
                trx.setNextReminderDateLong(DateUtils.toCompactLong(trx.getNextReminderDate()));
            }

            try {
                trxJson = new JSONObject();
                // A transaction known to the server is keyed by its server id; otherwise the local
                // id is sent instead, never both.
                if (trx.getServerId() != null) {
                    trxJson.put(TransactionModel.ARG_NAME_id, trx.getServerId());
                } else {
                    trxJson.put(TransactionModel.ARG_NAME_local_id, trx.getId());
                }

                if (trx.getLocalIdLong() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_localIdLong, trx.getLocalIdLong());
                }
                trxJson.put(TransactionModel.FIELD_NAME_type, trx.getType());

                if (trx.getAmount() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_amount, trx.getAmount());
                }

                if (trx.getInterest() != null) {
                    trxJson.put(TransactionModel.FIELD_Name_interest, trx.getInterest());
                }

                if (trx.getInterestRate() != null) {
                    trxJson.put(TransactionModel.FIELD_Name_interestRate, trx.getInterestRate());
                }

                if (trx.getTitle() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_title, new String(trx.getTitle()));
                }

                if (trx.getAutoCalculateInterest() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_autoCalculateInterest, trx.getAutoCalculateInterest());
                }

                if (trx.getNotes() != null) {
                    trxJson.put(TransactionModel.FIELD_notes, new String(trx.getNotes()));
                }
                if (trx.getCategoryId() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_categoryId, trx.getCategoryId());
                }
                if (trx.getCategoryName() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_categoryName, trx.getCategoryName());
                }

                if (trx.getBillReferenceId() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_billReferenceId, trx.getBillReferenceId());
                }

                if (trx.getBillReferenceIdLong() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_billReferenceIdLong, trx.getBillReferenceIdLong());
                } else {
                    // Sent as explicit JSON null rather than omitted, so the receiver sees the
                    // field cleared instead of left unchanged.
                    trxJson.put(TransactionModel.FIELD_NAME_billReferenceIdLong, JSONObject.NULL);
                }

                if (trx.getReferenceId() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_referenceId, trx.getReferenceId());
                }

                // Empty strings are skipped here, but the same value is written again under
                // ARG_NAME_refundTransactionId further down with only a null check, so an empty id
                // can still appear there.
                if (trx.getRefundTransactionId() != null && trx.getRefundTransactionId().length() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_refundTransactionId, trx.getRefundTransactionId());
                }

                if (trx.getIsRefund() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_isRefund, trx.getIsRefund());
                }

                if (trx.getRefundCategoryId() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_refundCategoryId, trx.getRefundCategoryId());
                }

                if (trx.getAccountTitle() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_accountTitle, trx.getAccountTitle());
                }

                if (trx.getAccountId() != null && trx.getAccountId().length() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_accountId, trx.getAccountId());
                }
                if (trx.getAccountUserId() != null && trx.getAccountUserId().length() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_accountUserId, trx.getAccountUserId());
                }

                if (trx.getTransferAccountId() != null && trx.getTransferAccountId().length() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_transferAccountId, trx.getTransferAccountId());
                }

                if (trx.getCurrencyCode() != null && trx.getCurrencyCode().length() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_currencyCode, trx.getCurrencyCode());
                }

                if (trx.getRecurringId() != null) {
                    trxJson.put(TransactionModel.FIELD_recurringId, trx.getRecurringId());
                }

                if (trx.getRecurringServerId() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_recurringServerId, trx.getRecurringServerId());
                }

                if (trx.getRecurringIdLong() != null
                        && trx.getRecurringIdLong().length() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_recurringIdLong, trx.getRecurringIdLong());
                }

                if (trx.getRecurringRule() != null && trx.getRecurringRule().length() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_recurringRule, trx.getRecurringRule());
                } else {
                    // An empty rule is sent as null, so clearing the rule reaches the receiver
                    // rather than being dropped.
                    trxJson.put(TransactionModel.FIELD_NAME_recurringRule, JSONObject.NULL); // explicitly null
                }

                if (trx.getOriginalAmount() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_originalAmount, trx.getOriginalAmount());
                }

                if (trx.getSplitId() != null && trx.getSplitId().length() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_splitId, trx.getSplitId());
                }

                if (trx.getOriginalTrxId() != null && trx.getOriginalTrxId().length() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_originalTrxId, trx.getOriginalTrxId());
                }

                if (trx.getFutureOperation() != null && trx.getFutureOperation().length() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_futureOperation, trx.getFutureOperation());
                }

                if (trx.getPreviousAmount() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_previousAmount, trx.getPreviousAmount());
                }

                // Recurrence details go out only for a non-zero recurring category; with 0, count,
                // repeat-till and repeated-count are all omitted even if set.
                if (trx.getRecurringCategoryId() != null
                        && trx.getRecurringCategoryId().intValue() != 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_recurringCategoryId, trx.getRecurringCategoryId());
                    // Written without a null check; put with a null value removes the key in
                    // org.json, so a null count leaves the field absent.
                    trxJson.put(TransactionModel.FIELD_recurringCount, trx.getRecurringCount());

                    if (trx.getRepeatTillDate() != null) {
                        trxJson.put(TransactionModel.FIELD_repeatTillDate, DateUtils.formatIsoUtc(trx.getRepeatTillDate()));
                    }

                    if (trx.getRepeatTillCount() != null) {
                        trxJson.put(TransactionModel.FIELD_repeatTillCount, trx.getRepeatTillCount());
                    }

                    if (trx.getRepeatedCount() != null) {
                        trxJson.put(TransactionModel.FIELD_repeatedCount, trx.getRepeatedCount());
                    }
                }

                if (trx.getServiceProviderId() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_serviceProviderId, trx.getServiceProviderId());
                }

                if (trx.getAutoPaid() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_autoPaid, trx.getAutoPaid());
                }

                if (trx.getSmsPatternId() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_smsPatternId, trx.getSmsPatternId());
                }

                if (trx.getRemindBeforeDays() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_remindBeforeDays, trx.getRemindBeforeDays());
                }

                if (trx.getHasPaid() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_hasPaid, trx.getHasPaid());
                }

                // paidTime is always present: the epoch millis of paidDate, or 0 when there is
                // none, and paidDate is then explicit null.
                if (trx.getPaidDate() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_paidDate, DateUtils.formatIsoUtc(trx.getPaidDate()));
                    trxJson.put(TransactionModel.ARG_NAME_paidTime, trx.getPaidDate().getTime());
                } else {
                    trxJson.put(TransactionModel.ARG_NAME_paidTime, 0);
                    trxJson.put(TransactionModel.FIELD_NAME_paidDate, JSONObject.NULL);
                }

                if (trx.getPaidDateLong() != null
                        && trx.getPaidDateLong() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_paidDateLong, trx.getPaidDateLong());

                    // If we couldn't derive a paidTime from paidDate earlier, use paidDateLong
                    if (trxJson.optLong(TransactionModel.ARG_NAME_paidTime, 0L) == 0L) {
                        Date paidDate = DateUtils.fromYyyyMmDd(trx.getPaidDateLong());
                        if (paidDate != null) {
                            trxJson.put(TransactionModel.ARG_NAME_paidTime, paidDate.getTime());
                        }
                    }
                }

                if (trx.getAmountPaid() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_amountPaid, trx.getAmountPaid());
                }

                if (trx.getNextReminderDate() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_nextReminderDate, DateUtils.formatIsoUtc(trx.getNextReminderDate()));
                    trxJson.put(TransactionModel.ARG_NAME_nextReminderTime, trx.getNextReminderDate().getTime());
                }

                if (trx.getNextRepeatDate() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_nextRepeatDate, DateUtils.formatIsoUtc(trx.getNextRepeatDate()));
                    trxJson.put(TransactionModel.ARG_NAME_nextRepeatTime, trx.getNextRepeatDate().getTime());
                }

                // The image value is sent trimmed; blank or whitespace-only values are left out.
                if (trx.getImage() != null && trx.getImage().trim().length() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_image, trx.getImage().trim());
                }
                if (trx.getAutoCreated() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_autoCreated, trx.getAutoCreated());
                }

                if (trx.getPaymentUrl() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_PaymentUrl, trx.getPaymentUrl());
                }

                if (trx.getWebURL() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_webURL, trx.getWebURL());
                }
                if (trx.getTrxTime() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_trxTime, trx.getTrxTime());
                }

                // --- date/month/year/dayOfYear fields ---
                Date dateTimeForJson = null;
                if (trx.getDateTime() != null) {
                    dateTimeForJson = trx.getDateTime();
                } else if (trx.getTime() != null
                        && trx.getTime() > 0) {
                    dateTimeForJson = new Date(trx.getTime());
                }

                // days of year
                if (trx.getDayOfYear() != null) {
                    dayOfYear = trx.getDayOfYear();
                } else if (dateTimeForJson != null) {
                    dayOfYear = DateUtils.dayOfYear(dateTimeForJson);
                }

                // Populate primary time fields
                if (dateTimeForJson != null) {
                    Integer month = DateUtils.getMonthIndex(dateTimeForJson);
                    trxJson.put(TransactionModel.FIELD_NAME_time, dateTimeForJson.getTime());
                    trxJson.put(TransactionModel.FIELD_NAME_month, month);
                    trxJson.put(TransactionModel.FIELD_NAME_year, DateUtils.getYear(dateTimeForJson));
                }

                if (dayOfYear != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_dayOfYear, dayOfYear);
                }

                if (trx.getDateLong() != null) {
                    trxJson.put(TransactionModel.FIELD_Name_dateLong, trx.getDateLong());
                }
                if (trx.getWeek() != null && trx.getWeek().intValue() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_week, trx.getWeek());
                }

                if (trx.getCreateDate() != null) {
                    trxJson.put(TransactionModel.ARG_NAME_createTime, trx.getCreateDate().getTime());
                }

                if (trx.getLastModifyTime() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_lastModifyTime, trx.getLastModifyTime());
                } else {
                    // Falls back to the current clock when no modify time is stored, so every
                    // serialized record carries a timestamp, and two calls can yield different
                    // values.
                    trxJson.put(TransactionModel.FIELD_NAME_lastModifyTime, System.currentTimeMillis());
                }

                if (trx.getLastModifyDevice() != null && (!trx.getLastModifyDevice().trim().isEmpty())) {
                    trxJson.put(TransactionModel.FIELD_NAME_lastModifyDevice, trx.getLastModifyDevice());
                }

                // The transaction's own device id wins; the caller's deviceId is used only when
                // that is null or empty.
                if (trx.getDeviceId() != null && trx.getDeviceId().length() > 0) {
                    trxJson.put(TransactionModel.ARG_NAME_deviceId, trx.getDeviceId());
                } else if (deviceId != null) {
                    trxJson.put(TransactionModel.ARG_NAME_deviceId, deviceId);
                }

                // A stored offset wins only when positive; 0 or negative offsets are recomputed
                // from timeZone, so a stored negative offset never reaches the JSON. timeZone must
                // be non-null whenever this branch falls through with time or dateTime set.
                if (trx.getOffset() != null && trx.getOffset() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_offset, trx.getOffset());
                } else if (trx.getTime() != null
                        && trx.getTime() > 0) {
                    // Offset in milliseconds for that instant, so daylight saving is taken into
                    // account, e.g. 19800000 for a zone at UTC+5:30.
                    Integer offset = timeZone.getOffset(trx.getTime());
                    trxJson.put(TransactionModel.FIELD_NAME_offset, offset);
                } else if (trx.getDateTime() != null) {
                    Integer offset = timeZone.getOffset(trx.getDateTime().getTime());
                    trxJson.put(TransactionModel.FIELD_NAME_offset, offset);
                }

                if (trx.getIsTransfer() != null) {
                    if (trx.getIsTransfer().booleanValue()) {
                        // The boolean is sent as 1 or 0 rather than true or false.
                        trxJson.put(TransactionModel.FIELD_NAME_isTransfer, new Integer(1));
                    } else if (!trx.getIsTransfer().booleanValue()) {
                        trxJson.put(TransactionModel.FIELD_NAME_isTransfer, new Integer(0));
                    }
                }

                if (trx.getAccountBalance() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_accountBalance, trx.getAccountBalance());
                }

                if (trx.getUpdateBalance() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_updateBalance, trx.getUpdateBalance());
                }

                if (trx.getAccountBalanceLog() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_accountBalanceLog, trx.getAccountBalanceLog());
                }

                if (trx.getExpenseNeeded() != null) {
                    trxJson.put(TransactionModel.ARG_NAME_expenseNeeded, trx.getExpenseNeeded());
                }

                if (trx.getBudgetType() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_budgetType, trx.getBudgetType());
                }

                if (trx.getEndMonth() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_endMonth, trx.getEndMonth());
                }

                if (trx.getFamilyShare() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_familyShare, trx.getFamilyShare());
                }

                if (trx.getCarryForward() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_carryForward, trx.getCarryForward());
                }

                if (trx.getCarryForwardAmount() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_carryForwardAmount, trx.getCarryForwardAmount());
                }

                if (trx.getBudgetMovedIn() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_budgetMovedIn, trx.getBudgetMovedIn());
                }

                if (trx.getBudgetMovedOut() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_budgetMovedOut, trx.getBudgetMovedOut());
                }

                if (trx.getAlertPercentage() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_alertPercentage, trx.getAlertPercentage());
                }
                if (trx.getBalanceResetTime() != null
                        && trx.getBalanceResetTime() != 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_balanceResetTime, trx.getBalanceResetTime());
                }

                if (trx.getAccountBalanceTime() != null
                        && trx.getAccountBalanceTime() != 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_accountBalanceTime, trx.getAccountBalanceTime());
                }
                if (trx.getAggregatorStatus() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_aggregatorStatus, trx.getAggregatorStatus());
                }

                if (trx.getIncludeBudget() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_includeBudget, trx.getIncludeBudget());
                }
                if (trx.getCreatedUserId() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_createdUserId, trx.getCreatedUserId());
                }
                if (trx.getNewTitle() != null) {
                    trxJson.put(TransactionModel.ARG_NAME_newTitle, trx.getNewTitle());
                }

                // These fields are written through putOrNull, so a missing value is stated
                // explicitly rather than omitted.
                JsonModelMapper.putOrNull(trxJson, TransactionModel.FIELD_NAME_merchant_Id, trx.getMerchantId());
                JsonModelMapper.putOrNull(trxJson, TransactionModel.FIELD_NAME_merchantName, trx.getMerchantName());
                JsonModelMapper.putOrNull(trxJson, TransactionModel.FIELD_NAME_merchantIcon, trx.getMerchantIcon());
                JsonModelMapper.putOrNull(trxJson, TransactionModel.FIELD_NAME_budgetIds, trx.getBudgetIds());

                if (trx.getInstallmentId() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_installmentId, trx.getInstallmentId());
                }

                if (trx.getCurrencyAmount() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_currencyAmount, trx.getCurrencyAmount());
                }

                if (trx.getToAmount() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_toAmount, trx.getToAmount());
                }

                if (trx.getToCurrencyAmount() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_toCurrencyAmount, trx.getToCurrencyAmount());
                }
                if (trx.getRefundTransactionId() != null) {
                    trxJson.put(TransactionModel.ARG_NAME_refundTransactionId, trx.getRefundTransactionId());
                }
                if (trx.getBillNumber() != null) {
                    trxJson.put(TransactionModel.ARG_NAME_billNumber, trx.getBillNumber());
                }
                if (trx.getBankPaymentMatchStatus() != null) {
                    LogUtil.debug(logger, "convertToJsonObj()...ARG_NAME_isBankPaymentMatchStatus " + trx.getBankPaymentMatchStatus());
                    trxJson.put(TransactionModel.ARG_NAME_isBankPaymentMatchStatus, trx.getBankPaymentMatchStatus());

                }
                if (trx.getAutoPaymentConfFromUser() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_autoPaymentConfFromUser, trx.getAutoPaymentConfFromUser());
                }
                JsonModelMapper.putOrNull(trxJson, TransactionModel.FIELD_NAME_label1, trx.getLabel1());
                JsonModelMapper.putOrNull(trxJson, TransactionModel.FIELD_NAME_label2, trx.getLabel2());

                if (trx.getMinimumAmount() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_minimumAmount, trx.getMinimumAmount());
                }
                if (trx.getAssignedUserId() != null) {
                    trxJson.put(TransactionModel.ARG_NAME_assignedUserId, trx.getAssignedUserId());
                }

                if (trx.getMarkedUnpaid() != null) {
                    trxJson.put(TransactionModel.ARG_NAME_markedUnpaid, trx.getMarkedUnpaid());
                }
                JsonModelMapper.putOrNull(trxJson, TransactionModel.ARG_NAME_nextReminderDateLong, trx.getNextReminderDateLong());
                JsonModelMapper.putOrNull(trxJson, TransactionModel.ARG_NAME_nextRepeatDateLong, trx.getNextRepeatDateLong());
            } catch (JSONException e) {
                LogUtil.error(logger, "convertToJsonObj()...JSONException ", e);
            }
        }

        return trxJson;
    }

    /**
     * Update recurring transactions based on the given base transaction.
     */
    public static List updateRecurringTransactions(TransactionModel baseTrx, AccountModel currentAccount, Date oldFirstTrxDate, Date currentRecurringTrxDate, TransactionEditType editType) {
        List updatedInstanceList = null;
        if (baseTrx != null) {
            try {
                List<TransactionModel> recurringInstances = RecurringInstanceDao.INSTANCE.getRecurringInstancesFromDate(baseTrx.getRecurringIdLong(), oldFirstTrxDate);

                if (recurringInstances != null && !recurringInstances.isEmpty()) {
                    updatedInstanceList = new ArrayList<>();
                    Date currentDate = DateUtils.now();

                    for (TransactionModel trxInstance : recurringInstances) {

                        // Instances already due by today's date, tied to an account, and not yet
                        // applied to the balance are deleted and recreated; all others are edited
                        // in place. Dates are compared as compact day values, so the time of day
                        // is ignored.
                        if ((trxInstance.getAccountId() != null && trxInstance.getDateTime() != null)
                                && (DateUtils.toCompactLong(trxInstance.getDateTime()) <= DateUtils.toCompactLong(currentDate))
                                && (trxInstance.getUpdateBalance() == null || (!trxInstance.getUpdateBalance())
                        )) {

                            // The false argument is passed through unchanged; the replacement list
                            // may hold several models and all are returned.
                            List deleteAndCreateNewList = deleteExistingAndCreateNew2(trxInstance, baseTrx, currentRecurringTrxDate, false, editType);
                            if (deleteAndCreateNewList != null && !deleteAndCreateNewList.isEmpty()) {
                                updatedInstanceList.addAll(deleteAndCreateNewList);
                            }
                        } else {
                            TransactionModel updatedInstance = applyEdits(trxInstance, baseTrx, baseTrx.getEditParamFlags(), currentRecurringTrxDate);
                            // Marked modified with a fresh modify time so the edited instance is
                            // picked up for sync.
                            updatedInstance.setIsModified(Boolean.TRUE);
                            updatedInstance.setLastModifyTime(System.currentTimeMillis());

                            updatedInstanceList.add(updatedInstance);
                        }
                        // Advanced once per instance whichever branch ran, so each instance gets
                        // the next date in sequence; the instances must come back in date order
                        // for that pairing to hold.
                        currentRecurringTrxDate = BillNotificationHelper.calculateNextDate(currentRecurringTrxDate, baseTrx.getRecurringCategoryId(), baseTrx.getRecurringCount(), baseTrx.getDayOfYear(), baseTrx.getRecurringRule());
                    }

                    boolean repeatEnded = BillNotificationHelper.isTransactionRepeatEnded(baseTrx);
                    // After the loop this is the date following the last instance, which becomes
                    // the base's next repeat.
                    baseTrx.setNextRepeatDate(currentRecurringTrxDate);
                    // When the repeat has ended both next dates are cleared, so no further
                    // instance or reminder is scheduled.
                    if (repeatEnded) {
                        baseTrx.setNextRepeatDate(null);
                        baseTrx.setNextReminderDate(null);
                    }

                    // The base is saved only when at least one instance was found; otherwise it is
                    // left as passed in.
                    AddIncomeAsyncHandler.Companion.getInstance().updateTransaction(baseTrx);
                }

            } catch (Exception e) {
                // errors are ignored; the list built so far is returned
            }
        }
        // After a failure midway this holds only the instances processed before it, and the base
        // may not have been saved.
        return updatedInstanceList;
    }

}
