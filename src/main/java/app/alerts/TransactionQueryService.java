/*
 * Reads and writes transaction records, and the bill and recurring notification records that
 * travel with them, for reports, lists, search, budgets and sync. Nearly every public method
 * follows one shape. It resolves who is asking from UserSession: the group owner, the signed-in or
 * active user, and whether the family view is on. It packs those ids and the caller's filters into
 * a parameter map or argument list, takes a BillQueryApi from createDbAccess and runs one named
 * query. The write paths merge an incoming TransactionModel into a stored one through
 * updateExistingTransaction2, which both createOrUpdateTransaction2 and saveServerTransaction2
 * rely on. Most methods log and swallow exceptions, returning null, zero or an empty list instead.
 */
package app.alerts;

import adapters.MonthlyData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import exception.ApiException;
import app.constants.EventConstants;
import report.CashflowData;

import app.util.AccountUtils;
import app.util.CategoryHelper;
import app.util.ChartUtils;
import app.util.DateUtils;
import app.util.PendingLabelUpdates;
import app.util.StringUtil;
import app.util.TransactionHelper;
import app.util.UserSession;

import app.dao.BillQueryApi;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountIdType;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.GroupByParamType;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.MerchantExpenseData;
import in.dortavik.timelybills.model.MerchantModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.UserExpenseData;
import in.dortavik.timelybills.model.UserModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Holds no state of its own apart from the logger and the single instance. Every query reads user
 * and group context from UserSession at call time, so the same call can return different rows
 * depending on who is signed in and which family view is chosen when it runs.
 */
public class TransactionQueryService extends BaseDao {

    private static final Logger log = LoggerFactory.getLogger(TransactionQueryService.class);

    /**
     * Created eagerly when the class loads; getInstance hands this one object to every caller.
     */
    private static TransactionQueryService instance = new TransactionQueryService();

    public static TransactionQueryService getInstance() {
        return instance;
    }

    /**
     * Returns null, not an empty list, when either date is null or the query throws, so callers
     * must null-check. The user scope follows the pattern used across this class. Outside a group,
     * both the owner and creator ids are the group owner and familyShare stays true. Inside a
     * group, the creator becomes the signed-in user and familyShare is the inverse of the "mine"
     * view, so choosing "mine" gives false.
     */
    public List getExpenseReportByDate(Date startDateArg, Date endDateArg, int statementType, Integer accountTypeId) {
        LogUtil.info(log, "getReportExpensesByDate()...start for startDate: " + startDateArg);
        LogUtil.info(log, "getReportExpensesByDate()...start for endDate: " + endDateArg);
        List expenseList = null;
        try {
            if (startDateArg != null && endDateArg != null) {
                // userId is the group owner and always scopes the query; createdUserId starts
                // equal to it and is only narrowed when the session belongs to a group.
                String userId = UserSession.getGroupOwnerUserId();
                String createdUserId = UserSession.getGroupOwnerUserId();
                boolean familyShare = true;
                if (UserSession.isInGroup()) {
                    createdUserId = UserSession.getSignedInUserId2();
                    // The ternary inverts the view flag: a "mine" view yields familyShare false,
                    // and any other view yields true.
                    familyShare = UserSession.isFamilyViewTypeMine2() ? false : true;
                }
                BillQueryApi dbAccess = createDbAccess();
                // The null last argument means no FilterModel is applied. getYearExpensesByMonth2
                // and getLast6MonthExpenseData2 call findFiltered with statement type 1 in the
                // third slot and their own value in the accountTypeId slot.
                expenseList = dbAccess.findFiltered(startDateArg, endDateArg, statementType,
                        accountTypeId, userId, createdUserId, familyShare, null);
                if (expenseList != null) {
                    LogUtil.info(log, "getReportExpensesByDate()...count fetched: " + expenseList.size());
                }
            }
        } catch (Exception e) {
            LogUtil.error(log, "getReportExpensesByDate()... unknown exception.", e);
        }
        return expenseList;
    }

    /**
     * Merges an incoming copy of a transaction into the stored one and writes it back, keeping the
     * newer edit. There are two paths. An incoming record with status STATUS_DELETED only marks
     * the stored record deleted and copies a few sync and balance fields. Any other incoming
     * record is copied field by field. Both paths use the same recency rule and clear isModified
     * before handing the stored record to count. Any Throwable is logged and swallowed, so callers
     * such as createOrUpdateTransaction2 and saveServerTransaction2 cannot tell whether the write
     * happened.
     */
    public void updateExistingTransaction2(TransactionModel existingTransaction, TransactionModel updatingTransaction) {
        try {
            // The delete path is chosen by the incoming status alone; the stored record's current
            // status plays no part, so a stored record that is already deleted is passed to count
            // again with the newer markers.
            if (updatingTransaction != null
                    && updatingTransaction.getStatus() != null
                    && updatingTransaction.getStatus().intValue() == TransactionModel.STATUS_DELETED) {
                // Recency rule: the change applies when either lastModifyTime is null, or when the
                // stored time is less than or equal to the incoming one. For example, stored 1000
                // with incoming 900 skips the delete, while incoming 1000 or 1200 applies it, so a
                // tie goes to the incoming record. The stored record must also already have an id.
                if ((existingTransaction.getLastModifyTime() == null
                        || updatingTransaction.getLastModifyTime() == null
                        || (existingTransaction.getLastModifyTime().longValue()
                                <= updatingTransaction.getLastModifyTime().longValue()))
                        && existingTransaction.getId() != null) {
                    // Only the status, the modification markers and a few balance-related fields
                    // move across on delete; title, amount, category and the rest of the stored
                    // record keep their values.
                    existingTransaction.setStatus(TransactionModel.STATUS_DELETED);
                    // isModified is cleared here, as updateSyncedTransactions2 also does, which is
                    // the opposite of applyLabels and applyNotes, which set it to TRUE for their
                    // edits.
                    existingTransaction.setIsModified(Boolean.FALSE);
                    existingTransaction.setLastModifyTime(updatingTransaction.getLastModifyTime());
                    existingTransaction.setAggregatorStatus(updatingTransaction.getAggregatorStatus());
                    existingTransaction.setLastModifyDevice(updatingTransaction.getLastModifyDevice());
                    // Balance time, balance, updateBalance and futureOperation are copied only
                    // when the incoming record carries them, so a null in the delete message
                    // leaves the stored value untouched.
                    if (updatingTransaction.getAccountBalanceTime() != null) {
                        existingTransaction.setAccountBalanceTime(updatingTransaction.getAccountBalanceTime());
                    }
                    if (updatingTransaction.getAccountBalance() != null) {
                        existingTransaction.setAccountBalance(updatingTransaction.getAccountBalance());
                    }
                    if (updatingTransaction.getUpdateBalance() != null) {
                        existingTransaction.setUpdateBalance(updatingTransaction.getUpdateBalance());
                    }
                    if (updatingTransaction.getFutureOperation() != null) {
                        existingTransaction.setFutureOperation(updatingTransaction.getFutureOperation());
                    }
                    // The whole stored record, now flagged deleted, is passed to count on the
                    // TransactionModel table; its return value is not checked.
                    BillQueryApi dbAccess = createDbAccess();
                    dbAccess.count(TransactionModel.class, existingTransaction);
                    LogUtil.info(log, "updateExistingTransaction()...Transaction deleted with id:" + existingTransaction.getId());
                }
            } else if (existingTransaction != null && updatingTransaction != null
                    && (existingTransaction.getLastModifyTime() == null
                        || updatingTransaction.getLastModifyTime() == null
                        || (existingTransaction.getLastModifyTime().longValue()
                                <= updatingTransaction.getLastModifyTime().longValue()))) {
                // Non-delete path, under the same recency rule as the delete. Most fields below
                // are copied only when the incoming value is non-null, so an incoming record that
                // leaves a field null keeps the stored value. Some fields further down are copied
                // without a check and can therefore be cleared, and a few text fields also require
                // a non-empty value.
                if (updatingTransaction.getStatus() != null) {
                    existingTransaction.setStatus(updatingTransaction.getStatus());
                }
                if (updatingTransaction.getServerId() != null) {
                    existingTransaction.setServerId(updatingTransaction.getServerId());
                }
                // Title and notes are only replaced by a non-empty string; an incoming empty title
                // leaves the stored title as it was rather than blanking it.
                if (updatingTransaction.getTitle() != null
                        && updatingTransaction.getTitle().length() > 0) {
                    existingTransaction.setTitle(updatingTransaction.getTitle());
                }
                if (updatingTransaction.getNotes() != null
                        && updatingTransaction.getNotes().length() > 0) {
                    existingTransaction.setNotes(updatingTransaction.getNotes());
                }
                // categoryId and categoryName are copied separately, so an incoming record that
                // carries only the id changes the id while the stored name stays.
                if (updatingTransaction.getCategoryId() != null) {
                    existingTransaction.setCategoryId(updatingTransaction.getCategoryId());
                }
                if (updatingTransaction.getCategoryName() != null) {
                    existingTransaction.setCategoryName(updatingTransaction.getCategoryName());
                }
                if (updatingTransaction.getType() != null) {
                        existingTransaction.setType(updatingTransaction.getType());
                }
                // A non-null amount replaces the stored one; zero is a value like any other and is
                // copied.
                if (updatingTransaction.getAmount() != null) {
                    existingTransaction.setAmount(updatingTransaction.getAmount());
                }
                if (updatingTransaction.getImage() != null) {
                    existingTransaction.setImage(updatingTransaction.getImage());
                }
                if (updatingTransaction.getImageServerUrl() != null) {
                    existingTransaction.setImageServerUrl(updatingTransaction.getImageServerUrl());
                }
                // The recurrence settings move as one block keyed on recurringCategoryId. When it
                // is present, all seven fields are copied exactly, nulls included, so an incoming
                // null recurringCount clears the stored count even though the category stays.
                if (updatingTransaction.getRecurringCategoryId() != null) {
                    existingTransaction.setRecurringCategoryId(updatingTransaction.getRecurringCategoryId());
                    existingTransaction.setRecurringCount(updatingTransaction.getRecurringCount());
                    existingTransaction.setRepeatTillDate(updatingTransaction.getRepeatTillDate());
                    existingTransaction.setRepeatTillCount(updatingTransaction.getRepeatTillCount());
                    existingTransaction.setRepeatedCount(updatingTransaction.getRepeatedCount());
                    existingTransaction.setNextRepeatDate(updatingTransaction.getNextRepeatDate());
                    existingTransaction.setRecurringRule(updatingTransaction.getRecurringRule());
                } else if (updatingTransaction.getRecurringCategoryId() == null) {
                    existingTransaction.setRecurringCategoryId(null);
                    existingTransaction.setRecurringCount(null);
                    existingTransaction.setRepeatTillDate(null);
                    existingTransaction.setRepeatTillCount(null);
                    existingTransaction.setRepeatedCount(null);
                    existingTransaction.setNextRepeatDate(null);
                    existingTransaction.setRecurringRule(null);
                }
                if (updatingTransaction.getNextReminderDate() != null) {
                    existingTransaction.setNextReminderDate(updatingTransaction.getNextReminderDate());
                }
                if (updatingTransaction.getRemindBeforeDays() != null) {
                    existingTransaction.setRemindBeforeDays(updatingTransaction.getRemindBeforeDays());
                }
                if (updatingTransaction.getRecurringServerId() != null) {
                    existingTransaction.setRecurringServerId(updatingTransaction.getRecurringServerId());
                }
                // recurringIdLong, like title and notes, must be non-empty to replace the stored
                // value.
                if (updatingTransaction.getRecurringIdLong() != null
                        && updatingTransaction.getRecurringIdLong().length() > 0) {
                    existingTransaction.setRecurringIdLong(updatingTransaction.getRecurringIdLong());
                }
                // hasPaid, paidDate and amountPaid are each copied on their own, so a payment
                // update keeps whichever of them the incoming record leaves null.
                if (updatingTransaction.getHasPaid() != null) {
                    existingTransaction.setHasPaid(updatingTransaction.getHasPaid());
                }
                if (updatingTransaction.getPaidDate() != null) {
                    existingTransaction.setPaidDate(updatingTransaction.getPaidDate());
                }
                if (updatingTransaction.getAmountPaid() != null) {
                    existingTransaction.setAmountPaid(updatingTransaction.getAmountPaid());
                }
                if (updatingTransaction.getServiceProviderId() != null) {
                    existingTransaction.setServiceProviderId(updatingTransaction.getServiceProviderId());
                }
                if (updatingTransaction.getRefundTransactionId() != null) {
                    existingTransaction.setRefundTransactionId(updatingTransaction.getRefundTransactionId());
                }
                if (updatingTransaction.getIsRefund() != null) {
                    existingTransaction.setIsRefund(updatingTransaction.getIsRefund());
                }
                if (updatingTransaction.getRefundCategoryId() != null) {
                    existingTransaction.setRefundCategoryId(updatingTransaction.getRefundCategoryId());
                }
                if (updatingTransaction.getBillReferenceId() != null) {
                    existingTransaction.setBillReferenceId(updatingTransaction.getBillReferenceId());
                }
                // Date fields are applied in a fixed order, and later steps override earlier ones.
                // dateTime sets month and dayOfYear. Then time, in epoch milliseconds, resets
                // month and dayOfYear and also sets year. Then an explicit dayOfYear overrides
                // both. So a record carrying both dateTime and time ends with its month and day
                // derived from time.
                if (updatingTransaction.getDateTime() != null) {
                    existingTransaction.setDateTime(updatingTransaction.getDateTime());
                    existingTransaction.setMonth(DateUtils.getMonthIndex(
                            updatingTransaction.getDateTime()));
                    existingTransaction.setDayOfYear(DateUtils.dayOfYear(updatingTransaction.getDateTime()));
                }
                // The time value is read as milliseconds since the epoch and wrapped in a Date so
                // the DateUtils helpers can derive month index, year and day of year from it.
                if (updatingTransaction.getTime() != null) {
                    Date updatingTransactionDateObject = new Date(updatingTransaction.getTime().longValue());
                    existingTransaction.setTime(updatingTransaction.getTime());
                    existingTransaction.setMonth(DateUtils.getMonthIndex(updatingTransactionDateObject));
                    existingTransaction.setYear(DateUtils.getYear(updatingTransactionDateObject));
                    existingTransaction.setDayOfYear(DateUtils.dayOfYear(updatingTransactionDateObject));
                }
                // An explicitly sent dayOfYear wins over the values derived just above from
                // dateTime or time.
                if (updatingTransaction.getDayOfYear() != null) {
                    existingTransaction.setDayOfYear(updatingTransaction.getDayOfYear());
                }
                if (updatingTransaction.getWeek() != null) {
                    existingTransaction.setWeek(updatingTransaction.getWeek());
                }
                if (updatingTransaction.getDateLong() != null) {
                    existingTransaction.setDateLong(updatingTransaction.getDateLong());
                }
                // Copying the incoming lastModifyTime means later merges compare against it. A
                // null incoming time leaves the stored time in place, and because a null passes
                // the recency check above, such a record is merged whatever the stored time is.
                if (updatingTransaction.getLastModifyTime() != null) {
                    existingTransaction.setLastModifyTime(updatingTransaction.getLastModifyTime());
                }
                if (updatingTransaction.getLastModifyDevice() != null) {
                    existingTransaction.setLastModifyDevice(updatingTransaction.getLastModifyDevice());
                }
                if (updatingTransaction.getLastModifyBy() != null) {
                    existingTransaction.setLastModifyBy(updatingTransaction.getLastModifyBy());
                }
                if (updatingTransaction.getAutoCreated() != null) {
                    existingTransaction.setAutoCreated(updatingTransaction.getAutoCreated());
                }
                if (updatingTransaction.getAccountTitle() != null) {
                    existingTransaction.setAccountTitle(updatingTransaction.getAccountTitle());
                }
                // accountId and accountUserId are copied independently, so an incoming copy that
                // changes only accountId keeps the stored accountUserId.
                if (updatingTransaction.getAccountId() != null) {
                    existingTransaction.setAccountId(updatingTransaction.getAccountId());
                }
                if (updatingTransaction.getAccountUserId() != null) {
                    existingTransaction.setAccountUserId(updatingTransaction.getAccountUserId());
                }
                if (updatingTransaction.getTransferAccountId() != null) {
                    existingTransaction.setTransferAccountId(updatingTransaction.getTransferAccountId());
                }
                if (updatingTransaction.getIsTransfer() != null) {
                    existingTransaction.setIsTransfer(updatingTransaction.getIsTransfer());
                }
                if (updatingTransaction.getUserId() != null) {
                    existingTransaction.setUserId(updatingTransaction.getUserId());
                }
                if (updatingTransaction.getCreatedUserId() != null) {
                    existingTransaction.setCreatedUserId(updatingTransaction.getCreatedUserId());
                }
                if(updatingTransaction.getBudgetType() != null) {
                    existingTransaction.setBudgetType(updatingTransaction.getBudgetType());
                }
                if(updatingTransaction.getEndMonth() != null) {
                    existingTransaction.setEndMonth(updatingTransaction.getEndMonth());
                }
                if(updatingTransaction.getFamilyShare() != null) {
                    existingTransaction.setFamilyShare(updatingTransaction.getFamilyShare());
                }
                if(updatingTransaction.getCarryForward() != null) {
                    existingTransaction.setCarryForward(updatingTransaction.getCarryForward());
                }
                if(updatingTransaction.getCarryForwardAmount() != null) {
                    existingTransaction.setCarryForwardAmount(updatingTransaction.getCarryForwardAmount());
                }
                if(updatingTransaction.getAlertPercentage() != null) {
                    existingTransaction.setAlertPercentage(updatingTransaction.getAlertPercentage());
                }
                // budgetMovedIn and budgetMovedOut are copied without a null check, so an incoming
                // null clears any stored value.
                existingTransaction.setBudgetMovedIn(updatingTransaction.getBudgetMovedIn());
                existingTransaction.setBudgetMovedOut(updatingTransaction.getBudgetMovedOut());
                if(updatingTransaction.getBillReferenceIdLong() != null) {
                    existingTransaction.setBillReferenceIdLong(updatingTransaction.getBillReferenceIdLong());
                }
                if(updatingTransaction.getReferenceId() != null) {
                    existingTransaction.setReferenceId(updatingTransaction.getReferenceId());
                }
                // accountBalance and accountBalanceTime follow the same copy-when-present rule
                // here as on the delete path.
                if(updatingTransaction.getAccountBalance() != null) {
                    existingTransaction.setAccountBalance(updatingTransaction.getAccountBalance());
                }
                if(updatingTransaction.getAccountBalanceTime() != null) {
                    existingTransaction.setAccountBalanceTime(updatingTransaction.getAccountBalanceTime());
                }
                if(updatingTransaction.getSplitId() != null) {
                    existingTransaction.setSplitId(updatingTransaction.getSplitId());
                }
                if(updatingTransaction.getOriginalTrxId() != null) {
                    existingTransaction.setOriginalTrxId(updatingTransaction.getOriginalTrxId());
                }
                if(updatingTransaction.getFutureOperation() != null) {
                    existingTransaction.setFutureOperation(updatingTransaction.getFutureOperation());
                }
                if(updatingTransaction.getPreviousAmount() != null) {
                    existingTransaction.setPreviousAmount(updatingTransaction.getPreviousAmount());
                }
                if(updatingTransaction.getOriginalAmount() != null) {
                    existingTransaction.setOriginalAmount(updatingTransaction.getOriginalAmount());
                }
                if(updatingTransaction.getBalanceResetTime() != null) {
                    existingTransaction.setBalanceResetTime(updatingTransaction.getBalanceResetTime());
                }
                if(updatingTransaction.getUpdateBalance() != null) {
                    existingTransaction.setUpdateBalance(updatingTransaction.getUpdateBalance());
                }
                if(updatingTransaction.getAggregatorStatus() != null) {
                    existingTransaction.setAggregatorStatus(updatingTransaction.getAggregatorStatus());
                }
                if(updatingTransaction.getMerchantName() != null) {
                    existingTransaction.setMerchantName(updatingTransaction.getMerchantName());
                }
                if(updatingTransaction.getMerchantIcon() != null) {
                    existingTransaction.setMerchantIcon(updatingTransaction.getMerchantIcon());
                }
                if(updatingTransaction.getMerchantId() != null) {
                    existingTransaction.setMerchantId(updatingTransaction.getMerchantId());
                }
                if(updatingTransaction.getInterest() != null) {
                    existingTransaction.setInterest(updatingTransaction.getInterest());
                }
                if(updatingTransaction.getInterestRate() != null) {
                    existingTransaction.setInterestRate(updatingTransaction.getInterestRate());
                }
                if(updatingTransaction.getSplitId() != null) {
                    existingTransaction.setTrxTime(updatingTransaction.getTrxTime());
                }
                if(updatingTransaction.getInstallmentId() != null) {
                    existingTransaction.setInstallmentId(updatingTransaction.getInstallmentId());
                }
                if(updatingTransaction.getAccountBalanceLog() != null) {
                    existingTransaction.setAccountBalanceLog(updatingTransaction.getAccountBalanceLog());
                }
                // includeBudget is copied unconditionally, like categoryMappingId,
                // originalCategoryId, budgetIds, bankPaymentMatchStatus, autoPaymentConfFromUser
                // and both labels below it. An incoming copy that omits any of these wipes the
                // stored value, so senders must carry the full current values for these fields.
                existingTransaction.setIncludeBudget(updatingTransaction.getIncludeBudget());

                existingTransaction.setCategoryMappingId(updatingTransaction.getCategoryMappingId());
                existingTransaction.setOriginalCategoryId(updatingTransaction.getOriginalCategoryId());

                existingTransaction.setBudgetIds(updatingTransaction.getBudgetIds());
                existingTransaction.setBankPaymentMatchStatus(updatingTransaction.getBankPaymentMatchStatus());
                existingTransaction.setAutoPaymentConfFromUser(updatingTransaction.getAutoPaymentConfFromUser());
                // Labels are replaced as a pair, nulls included; a record with only label1 set
                // removes any stored label2.
                existingTransaction.setLabel1(updatingTransaction.getLabel1());
                existingTransaction.setLabel2(updatingTransaction.getLabel2());
                // The merged record is marked as not modified before it is written.
                existingTransaction.setIsModified(Boolean.FALSE);

                // The write happens once, after all fields are merged. If a setter or DateUtils
                // call throws earlier, nothing is written and the Throwable handler below only
                // logs it.
                BillQueryApi dbAccess = createDbAccess();
                dbAccess.count(TransactionModel.class, existingTransaction);
            }
        } catch (Throwable ex) {
            LogUtil.error(log, "updateExistingTransaction()... unknown exception", ex);
        }
    }

    /**
     * Unlike getExpenseReportByDate, income is scoped by the group owner id only. There is no
     * creator or family-share narrowing, so the session's family view does not affect this query.
     * Returns null when a date is null or the query fails.
     */
    public List getIncomeReportByDate(Date startDateArg, Date endDateArg, int statementType, Integer accountTypeId) {
        LogUtil.info(log, "getReportIncomeByDate()...start for year: " + startDateArg);
        LogUtil.info(log, "getReportIncomeByDate()...end for year: " + endDateArg);
        List incomeDataList = null;
        try {
            if (startDateArg != null && endDateArg != null) {
                String userId = UserSession.getGroupOwnerUserId();
                BillQueryApi dbAccess = createDbAccess();
                incomeDataList = dbAccess.findByAccountRange(startDateArg, endDateArg, statementType, accountTypeId, userId);
                if (incomeDataList != null) {
                    LogUtil.info(log, "getReportIncomeByDate()...count fetched: " + incomeDataList.size());
                }
            }
        } catch (Exception e) {
            LogUtil.error(log, "getReportIncomeByDate()... unknown exception.", e);
        }
        return incomeDataList;
    }

    /**
     * A record whose type value is 4 is converted to a BillNotificationModel by TransactionHelper
     * and written to the bill table with isImageUploaded set to TRUE. Any other record is passed
     * unchanged to count on the transaction table, and this method sets no flag on it. A null
     * record, or one without an id, is ignored.
     */
    public void updateImageUploadedFlag2(TransactionModel transaction) {
        try {
            if (transaction != null && transaction.getId() != null) {
                if (transaction.getType() != null
                        && transaction.getType().intValue() == 4) {
                    BillNotificationModel billModel = TransactionHelper.toBillNotificationModel(transaction);
                    billModel.setIsImageUploaded(Boolean.TRUE);
                    BillQueryApi dbAccess = createDbAccess();
                    dbAccess.count(BillNotificationModel.class, billModel);
                } else {
                    BillQueryApi dbAccess = createDbAccess();
                    dbAccess.count(TransactionModel.class, transaction);
                }
            }
        } catch (Exception ex) {
            LogUtil.error(log, "updateImageUploadedFlag()... unknown exception.", ex);
        }
    }

    /**
     * Counts search hits in two stages. First the text is matched against bill categories and
     * income categories. Then the text, plus the ids of every matching category, goes to the count
     * query. Blank or null text returns 0 without touching the store, and so does any exception.
     */
    public long getSearchTransactionsCount2(String searchString, String accountId) {
        LogUtil.info(log, "getSearchTransactionsCount()...Start");
        long count = 0L;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            if (searchString != null && searchString.trim().length() > 0) {
                // This first map serves only the two category lookups and is keyed with
                // BillNotificationModel.FIELD_NAME_userId; the count query gets its own map keyed
                // with TransactionModel names.
                Map<String,Object> queryParam = new HashMap<String, Object>();
                if (userId != null) {
                    queryParam.put(BillNotificationModel.FIELD_NAME_userId, userId);
                }
                queryParam.put(TransactionModel.ARG_NAME_query, searchString);
                BillQueryApi dbAccess = createDbAccess();
                List billCategoryList = dbAccess.findByMapAndLimit(BillCategory.class, queryParam, BillQueryApi.QUERY_CATEGORY_SEARCH);
                dbAccess = createDbAccess();
                List incomeCategoryList = dbAccess.findByMapAndLimit(IncomeCategory.class, queryParam, BillQueryApi.QUERY_CATEGORY_SEARCH);

                String userId2 = null;
                Boolean familyShare = null;
                Map<String, Object> countQueryParam = new HashMap<String,Object>();

                countQueryParam.put(TransactionModel.ARG_NAME_query, searchString);
                // In a group, the signed-in user becomes the creator filter and familyShare
                // becomes the inverse of the "mine" view. Outside a group neither key is added, so
                // only the owner id, the text and the optional account narrow the count.
                if (UserSession.isInGroup()) {
                    userId2 = UserSession.getSignedInUserId2();
                    familyShare = Boolean.valueOf(UserSession.isFamilyViewTypeMine2() ? false : true);
                }

                if (userId != null) {
                    countQueryParam.put(TransactionModel.FIELD_NAME_userId, userId);
                }
                if (userId2 != null) {
                    countQueryParam.put(TransactionModel.FIELD_NAME_createdUserId, userId2);
                }
                if (familyShare != null) {
                    countQueryParam.put(TransactionModel.FIELD_NAME_familyShare, familyShare);
                }
                if (accountId != null && accountId.length() > 0) {
                    countQueryParam.put(TransactionModel.FIELD_NAME_accountId, accountId);
                }

                // Bill category ids go under FIELD_NAME_categoryId and income category ids under
                // ARG_NAME_categoryIds. For example, three matching bill categories give an
                // Integer[3] in list order. When nothing matches, the key is left out rather than
                // set to an empty array.
                if (billCategoryList != null && billCategoryList.size() > 0) {
                    Integer idList[] = new Integer[billCategoryList.size()];
                    for (int i = 0; i < billCategoryList.size(); i++) {
                        BillCategory billCategory = (BillCategory)billCategoryList.get(i);
                        idList[i] = billCategory.getId();
                    }
                    countQueryParam.put(TransactionModel.FIELD_NAME_categoryId, idList);
                }

                if (incomeCategoryList != null && incomeCategoryList.size() > 0) {
                    Integer[] idList2 = new Integer[incomeCategoryList.size()];
                    for (int j = 0; j < incomeCategoryList.size(); j++) {
                        IncomeCategory incomeCategory = (IncomeCategory)incomeCategoryList.get(j);
                        idList2[j] = incomeCategory.getId();
                    }
                    countQueryParam.put(TransactionModel.ARG_NAME_categoryIds, idList2);
                }

                dbAccess = createDbAccess();
                // The count uses the same QUERY_TRANSACTION_SEARCH name as searchTransactions2,
                // which builds the same map plus a page number. A change to one map should be made
                // to the other to keep counts and pages consistent.
                count = dbAccess.countWithMap(TransactionModel.class, countQueryParam, BillQueryApi.QUERY_TRANSACTION_SEARCH);
                LogUtil.info(log, "getSearchTransactionsCount()...count: " + count);

            }
        } catch (Exception e) {
            LogUtil.error(log, "getSearchTransactionsCount()...Exception occurred.", e);
        }

        LogUtil.info(log, "getSearchTransactionsCount()...Exit");

        return count;
    }

    /**
     * Applies up to two labels to a recurring series from startDate on, then saves the affected
     * transactions in one batch. There is no try block, so store errors reach the caller. A null
     * transaction, date or label list makes it do nothing; an empty label list clears both labels.
     */
    public void updateLabelsForRecurring(TransactionModel transaction, Date startDate, List<String> labels, List<String> addLabels) {
        if (transaction != null && startDate != null && labels != null) {
            List<TransactionModel> updatedTransactions = new ArrayList<>();
            // For a transfer, the recurring record is fetched by recurringIdLong through the
            // analytics dao and updated there, using the same first-two-labels rule as
            // applyLabels, and marked modified. It is not added to the batch list.
            if (transaction.getIsTransfer() != null
                    && transaction.getIsTransfer().booleanValue()) {
                RecurringNotificationModel recurringModel = createAnalyticsDao().getRecurringBillForRecurringIdLong(transaction.getRecurringIdLong());
                if (recurringModel != null) {
                    recurringModel.setLabel1((labels.size() >= 1) ? labels.get(0) : null);
                    recurringModel.setLabel2((labels.size() >= 2) ? labels.get(1) : null);
                    recurringModel.setIsModified(Boolean.TRUE);
                    recurringModel.setLastModifyTime(System.currentTimeMillis());
                    createAnalyticsDao().updateRecurringBill2(recurringModel);
                }
            } else if (transaction.getType() != null && transaction.getType().intValue() == 2) {
                // For type value 2, the series' own recurring transaction, found by
                // getRecurringTransactionForRecurringId2, joins the batch.
                TransactionModel recurringTransaction = getRecurringTransactionForRecurringId2(transaction);
                if (recurringTransaction != null) {
                    updatedTransactions.add(recurringTransaction);
                }
            }
            // Independently of the two branches above, every instance returned by
            // getRecurringInstancesFromDate for the series and startDate is added, so a transfer
            // series still has its instance transactions relabelled.
            if (transaction.getRecurringIdLong() != null) {
                RecurringInstanceDao instanceDao = RecurringInstanceDao.INSTANCE;
                List<TransactionModel> recurringInstances = instanceDao.getRecurringInstancesFromDate(transaction.getRecurringIdLong(), startDate);
                if (recurringInstances != null && !recurringInstances.isEmpty()) {
                    updatedTransactions.addAll(recurringInstances);
                }
            }
            if (!updatedTransactions.isEmpty()) {
                // size is taken before saving and passed to PendingLabelUpdates along with both
                // label lists; a parent plus four instances records 5. When the batch is empty,
                // nothing is saved or recorded, even if a transfer's recurring record was updated
                // above.
                int size = updatedTransactions.size();
                updatedTransactions.forEach(trans -> {
                    applyLabels(labels,trans);
                });
                createDbAccess().saveAll(TransactionModel.class, updatedTransactions);
                PendingLabelUpdates.savePendingLabelUpdate(addLabels, labels, size);
            }
        }
    }

    /**
     * Counts transactions under COUNT_TRANSACTIONS_CREATED_BY_ME, using the signed-in user id
     * rather than the group owner, together with lastModifyTime. Returns null, not zero, when the
     * query fails.
     */
    public Integer getTnxCountForAccountCreatedByMe2(long lastModifyTime) {
        LogUtil.info(log, "getTnxCountForAccountCreatedByMe()...Start ");
        Integer count = null;
        try {
            String userId = UserSession.getSignedInUserId2();
            Map<String,Object> queryParam = new HashMap<>();
            if (userId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            queryParam.put(TransactionModel.FIELD_NAME_lastModifyTime, lastModifyTime);
            BillQueryApi dbAccess = createDbAccess();
            count = dbAccess.countWithFilter(TransactionModel.class, BillQueryApi.COUNT_TRANSACTIONS_CREATED_BY_ME, queryParam);
            LogUtil.info(log, "getTnxCountForAccountCreatedByMe()...count fetched: " + count);
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch Transaction count from DB.", e);
        }
        LogUtil.info(log, "getTnxCountForAccountCreatedByMe()...Exit");
        return count;
    }

    /**
     * Same flow as updateLabelsForRecurring, but it writes notes. A null notes value does nothing,
     * while an empty string is written and clears the notes on every affected record. Store errors
     * propagate because there is no try block, and no pending-update record is kept for notes.
     */
    public void updateNotesForRecurring(TransactionModel transaction, Date startDate, String notes) {
        if (transaction != null && startDate != null && notes != null) {
            List<TransactionModel> updatedTransactions = new ArrayList<>();
            if (transaction.getIsTransfer() != null
                    && transaction.getIsTransfer().booleanValue()) {
                RecurringNotificationModel recurringModel = createAnalyticsDao().getRecurringBillForRecurringIdLong(transaction.getRecurringIdLong());
                if (recurringModel != null) {
                    recurringModel.setNotes(notes);
                    recurringModel.setIsModified(Boolean.TRUE);
                    recurringModel.setLastModifyTime(System.currentTimeMillis());
                    createAnalyticsDao().updateRecurringBill2(recurringModel);
                }
            } else if (transaction.getType() != null && transaction.getType().intValue() == 2) {
                TransactionModel recurringTransaction = getRecurringTransactionForRecurringId2(transaction);
                if (recurringTransaction != null) {
                    updatedTransactions.add(recurringTransaction);
                }
            }
            if (transaction.getRecurringIdLong() != null) {
                RecurringInstanceDao instanceDao = RecurringInstanceDao.INSTANCE;
                List<TransactionModel> recurringInstances = instanceDao.getRecurringInstancesFromDate(transaction.getRecurringIdLong(), startDate);
                if (recurringInstances != null && !recurringInstances.isEmpty()) {
                    updatedTransactions.addAll(recurringInstances);
                }
            }

            if (!updatedTransactions.isEmpty()) {
                updatedTransactions.forEach(trans -> {
                    applyNotes(notes,trans);
                });
                createDbAccess().saveAll(TransactionModel.class, updatedTransactions);
            }
        }
    }

    /**
     * familyShare is passed through from the caller unchanged and no creator id is sent, so unlike
     * most readers here the session's group view does not narrow this total. Returns null on a
     * null date or a failed query.
     */
    public DateExpenseData getTotalExpensesData2(Date startDateArg, Date endDateArg, Boolean familyShare) {
        LogUtil.info(log, "getTotalExpensesData()...start for startDate: " + startDateArg);
        DateExpenseData expenseData = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            if (startDateArg != null && endDateArg != null) {
                BillQueryApi dbAccess = createDbAccess();
                expenseData = dbAccess.findDailyExpenseData(startDateArg, endDateArg, null, userId, null, null, familyShare);
                if (expenseData != null) {
                    LogUtil.info(log, "getTotalExpensesData()...data fetched: " + expenseData.getExpenseAmount());
                }
            }
        } catch (Exception e) {
            LogUtil.error(log, "getTotalExpensesData()... unknown exception.", e);
        }
        return expenseData;
    }

    /**
     * Clears isModified on the stored copy of each record the caller passes in. Entries are routed
     * by type value: 4 goes to the bill notification table, 5 to the recurring notification table,
     * and anything else to the transaction table. In each case the current row is re-read by id
     * and only its flag changes; the objects in the list are not written. Each entry has its own
     * try, so one failure is logged and the loop continues. The method returns true in every case.
     */
    public boolean updateSyncedTransactions2(List<TransactionModel> list) {
        LogUtil.info(log, "updateSyncedTransactions()...Start");
        if (list != null && list.size() > 0) {
            for (TransactionModel model : list) {
                // Entries that are null, or that lack an id or a type, are skipped without a log
                // line.
                if (model != null && model.getId() != null && model.getType() != null) {
                    try {
                        if (model.getType().intValue() == 4) {
                            if (model.getId() != null) {
                                BillQueryApi dbAccess = createDbAccess();
                                // The id is passed as text to readSingleValue; a missing row, or
                                // one without an id, is skipped and nothing is written for it.
                                BillNotificationModel billModel = dbAccess.readSingleValue(
                                        BillNotificationModel.class, model.getId().toString());
                                if (billModel != null && billModel.getId() != null) {
                                    billModel.setIsModified(Boolean.FALSE);

                                    dbAccess = createDbAccess();
                                    dbAccess.count(BillNotificationModel.class, billModel);
                                }
                            }
                        } else if (model.getType().intValue() == 5) {
                            if (model.getId() != null) {
                                BillQueryApi dbAccess = createDbAccess();
                                RecurringNotificationModel recurringNotificationModel = dbAccess.readSingleValue(
                                        RecurringNotificationModel.class, model.getId().toString());
                                if (recurringNotificationModel != null && recurringNotificationModel.getId() != null) {
                                    recurringNotificationModel.setIsModified(Boolean.FALSE);

                                    dbAccess = createDbAccess();
                                    dbAccess.count(RecurringNotificationModel.class, recurringNotificationModel);
                                }
                            }
                        } else if (model.getId() != null) {
                            BillQueryApi dbAccess = createDbAccess();
                            TransactionModel dbTransactionModel = dbAccess.readSingleValue(
                                    TransactionModel.class, model.getId().toString());
                            if (dbTransactionModel != null && dbTransactionModel.getId() != null) {
                                dbTransactionModel.setIsModified(Boolean.FALSE);

                                dbAccess = createDbAccess();
                                dbAccess.count(TransactionModel.class, dbTransactionModel);
                            }
                        }
                    } catch (Throwable ex) {
                        LogUtil.error(log, "updateSyncedTransactions()...unknown exception", ex);
                    }
                }
            }
        }
        LogUtil.info(log, "updateSyncedTransactions()...end");
        return true;
    }

    /**
     * Income total for the range from findDailySummary, scoped only by the group owner id. The
     * figure sits in the DateExpenseData expenseAmount field, which is what the log line prints.
     * Returns null when a date is null or on failure.
     */
    public DateExpenseData getTotalIncomeData2(Date startDateArg, Date endDateArg) {
        LogUtil.info(log, "getTotalIncomeData()...start for startDate: " + startDateArg);
        DateExpenseData incomeData = null;
        if (startDateArg != null && endDateArg != null) {
            try {
                String userId = UserSession.getGroupOwnerUserId();
                BillQueryApi dbAccess = createDbAccess();
                incomeData = dbAccess.findDailySummary(startDateArg, endDateArg, userId);
                if (incomeData != null) {
                    LogUtil.info(log, "getTotalIncomeData()...data fetched: " + incomeData.getExpenseAmount());
                }
            } catch (Exception e) {
                LogUtil.error(log, "getTotalIncomeData()... unknown exception.", e);
            }
        }
        return incomeData;
    }

    /**
     * Passes the record to count on the transaction table and returns its result. A return of 0
     * covers a null record, a record without an id, or a failure; records without an id are not
     * created here.
     */
    public int updateTransaction2(TransactionModel transaction) {
        LogUtil.info(log, "updateTransaction()...Start");
        int count = 0;
        if (transaction != null) {
            try {
                if (transaction.getId() != null) {
                    BillQueryApi dbAccess = createDbAccess();
                    count = dbAccess.count(TransactionModel.class, transaction);
                }
            } catch (Exception e) {
                LogUtil.error(log, "updateTransaction()...unknown exception", e);
            }
        }
        return count;
    }

    /**
     * Sums income and expense for the range through buildSummaryQuery, with the creator and
     * family-share arguments decided by three cases. With useFamilyView false, the caller's
     * familyShare is kept and the creator becomes the signed-in user only when familyShare is
     * exactly FALSE. With useFamilyView true inside a group, the creator is the active user and
     * familyShare is the inverse of the "mine" view. Otherwise familyShare becomes null.
     * useFamilyView is unboxed, so it must not be null; a null ends in the catch and a null
     * result.
     */
    public CashflowData sumIncomeAndExpenseByAccounts(Date startDateArg, Date endDateArg, Boolean familyShare, Boolean useFamilyView, boolean includeTransfer, boolean includeBudget, List accountTypeIdList, List merchantNames, List accountNameList, String categoryName, Integer statementType, boolean isCountAllTransactions, Boolean includeFutureTransactions) {
        LogUtil.info(log, "getTotalSumIncomeAndExpenseAmount()...Start: ");
        CashflowData cashflowData = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
			// Example: useFamilyView false with familyShare FALSE gives creator = signed-in user;
			// with familyShare TRUE or null, the creator stays the group owner.
			if (!useFamilyView) {
                createdUserId = ((familyShare != null) && !familyShare.booleanValue())
					? UserSession.getSignedInUserId2()
					: createdUserId;
            } else if (UserSession.isInGroup()) {
                createdUserId = UserSession.getActiveUserId();
                familyShare = Boolean.valueOf(
						UserSession.isFamilyViewTypeMine2()
								? false
								: true);
            } else {
                familyShare = null;
            }

            // Each list becomes a typed array only when non-empty; null and empty lists both leave
            // the array null. Account types must be Integer and merchants and names String, or the
            // stream's toArray throws ArrayStoreException and the method returns null.
            Integer[] accountTypeIdArray = null;
            if (accountTypeIdList != null && accountTypeIdList.size() > 0) {
                // Example: a list holding two Integers becomes an Integer[2] in the same order.
                accountTypeIdArray = (Integer[]) accountTypeIdList.stream().toArray(Integer[]::new);
            }

            String[] merchants = null;
            if (merchantNames != null && merchantNames.size() > 0) {
                merchants = (String[]) merchantNames.stream().toArray(String[]::new);
            }

            String[] accountNameArray = null;
            if (accountNameList != null && accountNameList.size() > 0) {
                accountNameArray = (String[]) accountNameList.stream().toArray(String[]::new);
            }
            // Account names are turned into AccountIdType values by AccountUtils; a null name
            // array is passed to it as is.
            AccountIdType[] accountIdArray = AccountUtils.toAccountIdTypes(accountNameArray);

            BillQueryApi dbAccess = createDbAccess();
            // Argument order matters. After the dates come account ids, labels (null here),
            // account type ids, merchants, category name, statement type, owner, creator, filter
            // user (null), familyShare and the four flags. sumIncomeAndExpenseByType,
            // sumIncomeAndExpenseByFilter and getAccountBillingCycleExpenses2 call the same method
            // with other slots filled.
            cashflowData = dbAccess.buildSummaryQuery(startDateArg, endDateArg, accountIdArray, null, accountTypeIdArray, merchants, categoryName, statementType, userId, createdUserId, null, familyShare, includeTransfer, includeBudget, isCountAllTransactions, includeFutureTransactions);
        } catch (Exception e) {
            LogUtil.error(log, "getTotalSumIncomeAndExpenseAmount data from DB.", e);
        }
        LogUtil.info(log, "getTotalSumIncomeAndExpenseAmount()...Exit");
        return cashflowData;
    }

    /**
     * Same summary as sumIncomeAndExpenseByAccounts, but always scoped by the session. Inside a
     * group, the creator is the signed-in user and familyShare is the inverse of the "mine" view;
     * outside a group, familyShare stays null. The single account is wrapped into an array by
     * AccountUtils.toAccountIdArray, and the category ids go in the fifth argument. Merchants,
     * category name, statement type and includeFutureTransactions are sent as null.
     */
    public CashflowData sumIncomeAndExpenseByType(Date startDateArg, Date endDateArg, boolean includeTransfer, boolean includeBudget, List categoryIds, AccountIdType accountModel, boolean isCountAllTransactions) {
        LogUtil.info(log, "getTotalSumIncomeAndExpenseAmount()...Start: ");
        CashflowData cashflowData = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            Boolean familyShare = null;
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getSignedInUserId2();
                familyShare = Boolean.valueOf(UserSession.isFamilyViewTypeMine2() ? false : true);
            }
            Integer[] categoryIdArray = null;
            if (categoryIds != null && categoryIds.size() > 0) {
                categoryIdArray = (Integer[]) categoryIds.stream().toArray(Integer[]::new);
            }
            AccountIdType[] accountArray = AccountUtils.toAccountIdArray(accountModel);
            BillQueryApi dbAccess = createDbAccess();
            cashflowData = dbAccess.buildSummaryQuery(startDateArg, endDateArg, accountArray, null, categoryIdArray, null, null, null, userId, createdUserId, null, familyShare, includeTransfer, includeBudget, isCountAllTransactions, null);
        } catch (Exception e) {
            LogUtil.error(log, "getTotalSumIncomeAndExpenseAmount data from DB.", e);
        }
        LogUtil.info(log, "getTotalSumIncomeAndExpenseAmount()...Exit");
        return cashflowData;
    }

    /**
     * Returns a status. It is count's result when the record has an id, STATUS_UPDATED when the
     * record was merged into a matching recurring row, and STATUS_NEW_CREATED when it was
     * inserted. It is 0 when nothing happened or an exception occurred. A record without an id is
     * checked for an existing row with the same type, category, time and amount only when it
     * carries a recurringId.
     */
    public int createOrUpdateTransaction2(TransactionModel transaction) {
        LogUtil.info(log, "createOrUpdateTransaction()...Start");
        int status = 0;
        if (transaction != null) {
            try {
                if (transaction.getId() != null) {
                    BillQueryApi dbAccess = createDbAccess();
                    status = dbAccess.count(TransactionModel.class, transaction);
                } else {
                    boolean recordExistsForSameTypeCategoryTimeAmount = false;
                    // The duplicate check needs a recurringId plus non-null type, category id,
                    // time and amount; if any is missing, the record goes straight to insertion.
                    // The user id narrows the lookup only when it is present.
                    if (transaction.getRecurringId() != null) {
                        Map<String,Object> queryParam = new HashMap<String,Object>();
                        if (transaction.getType() != null && transaction.getCategoryId() != null && transaction.getTime() != null && transaction.getAmount() != null) {
                            queryParam.put(TransactionModel.FIELD_NAME_type, transaction.getType());
                            queryParam.put(TransactionModel.FIELD_NAME_categoryId, transaction.getCategoryId());
                            queryParam.put(TransactionModel.FIELD_NAME_time, transaction.getTime());
                            queryParam.put(TransactionModel.FIELD_NAME_amount, transaction.getAmount());
                            if (transaction.getUserId() != null) {
                                queryParam.put(TransactionModel.FIELD_NAME_userId, transaction.getUserId());
                            }
                            BillQueryApi dbAccess = createDbAccess();
                            List transactionModelList = dbAccess.findByMap(TransactionModel.class, queryParam);
                            if (transactionModelList != null && transactionModelList.size() > 0) {
                                LogUtil.info(log, "createOrUpdateTransaction()...existing record found for same Type, Category, Time, Amount");
                                // Only the first row returned is examined. It counts as a match
                                // only when it also has a recurringId, and then the incoming
                                // record is merged into it by updateExistingTransaction2, whose
                                // recency rule may still leave it unchanged. A first row without a
                                // recurringId leads to a fresh insert, even if later rows would
                                // qualify.
                                TransactionModel dbTransaction = (TransactionModel)transactionModelList.get(0);
                                if (dbTransaction != null && dbTransaction.getRecurringId() != null) {
                                    recordExistsForSameTypeCategoryTimeAmount = true;

                                    updateExistingTransaction2(dbTransaction, transaction);
                                    status = TransactionModel.STATUS_UPDATED;
                                }
                            }
                        }
                    }
                    if (!recordExistsForSameTypeCategoryTimeAmount) {
                        // A new record flagged STATUS_DELETED is not inserted, and the status
                        // stays 0. Any other record has its id set to null and is passed to
                        // countByKey. For example, a record with a null id, no recurringId and a
                        // null status is inserted and returns STATUS_NEW_CREATED.
                        if ((transaction.getStatus() == null) || (transaction.getStatus() != null &&
                                transaction.getStatus().intValue() != TransactionModel.STATUS_DELETED)) {
                            transaction.setId(null);
                            BillQueryApi dbAccess = createDbAccess();
                            dbAccess.countByKey(TransactionModel.class, transaction);
                            status = TransactionModel.STATUS_NEW_CREATED;
                            LogUtil.info(log, "createOrUpdateTransaction()...record created with id:" + transaction.getId());
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.error(log, "createOrUpdateTransaction()...unknown exception", e);
            }
        }
        return status;
    }

    /**
     * Like sumIncomeAndExpenseByType, but the account, label and member filters come from a
     * FilterModel. Only the first entry of the filter's user id list is used; any further ids are
     * ignored. Inside a group, the creator is the active user rather than the signed-in user, and
     * isCountAllTransactions is fixed to FALSE.
     */
    public CashflowData sumIncomeAndExpenseByFilter(Date startDateArg, Date endDateArg, boolean includeTransfer, boolean includeBudget, List categoryIds, FilterModel filterModel) {
        LogUtil.info(log, "getTotalSumIncomeAndExpenseAmount()...Start: ");
        CashflowData cashflowData = null;
        try {
            List<String> accountList = new ArrayList<>();
            List<String> labelList = new ArrayList<>();
            String userId2 = null;
            if (filterModel != null) {
                if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                    accountList = Arrays.stream(filterModel.getAccountList()).collect(Collectors.toList());
                }
                if (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0) {
                    userId2 = filterModel.getUserIdList()[0];
                }
                if (filterModel.getLabelList() != null && filterModel.getLabelList().length > 0) {
                    labelList = Arrays.stream(filterModel.getLabelList()).collect(Collectors.toList());
                }
            }
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            Boolean familyShare = null;
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getActiveUserId();
                familyShare = Boolean.valueOf(UserSession.isFamilyViewTypeMine2() ? false : true);
            }

            Integer[] categoryIdArray = null;
            if (categoryIds != null && categoryIds.size() > 0) {
                categoryIdArray = (Integer[]) categoryIds.stream().toArray(Integer[]::new);
            }

            String[] accountArray = null;
            // The account and label lists start as empty ArrayLists, so these null checks only
            // matter for values taken from the filter; empty lists still become null arrays.
            if (accountList != null && accountList.size() > 0) {
                accountArray = accountList.stream().toArray(String[]::new);
            }

            String[] labelArray = null;
            if (labelList != null && labelList.size() > 0) {
                labelArray = labelList.stream().toArray(String[]::new);
            }
            // The filter's account ids pass through AccountUtils.toAccountIdTypes, the same
            // conversion sumIncomeAndExpenseByAccounts applies to its account name list.
            AccountIdType[] accountIdArray = AccountUtils.toAccountIdTypes(accountArray);

            BillQueryApi dbAccess = createDbAccess();
            cashflowData = dbAccess.buildSummaryQuery(startDateArg, endDateArg, accountIdArray, labelArray, categoryIdArray, null, null, null, userId, createdUserId, userId2, familyShare, includeTransfer, includeBudget, Boolean.FALSE, null);
        } catch (Exception e) {
            LogUtil.error(log, "getTotalSumIncomeAndExpenseAmount data from DB.", e);
        }
        LogUtil.info(log, "getTotalSumIncomeAndExpenseAmount()...Exit");
        return cashflowData;
    }

    /**
     * Sums a single account over a date range, scoped only by the group owner. Creator, filter
     * user and familyShare are null, and transfers, budget rows and count-all are all switched
     * off. Returns null on failure.
     */
    public CashflowData getAccountBillingCycleExpenses2(Date startDateArg, Date endDateArg, AccountIdType accountModel) {
        LogUtil.info(log, "getAccountBillingCycleExpenses()...Start");
        CashflowData cashflowData = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            AccountIdType[] accountArray = AccountUtils.toAccountIdArray(accountModel);
                BillQueryApi dbAccess = createDbAccess();
                cashflowData = dbAccess.buildSummaryQuery(startDateArg, endDateArg, accountArray, null, null, null, null, null, userId, null, null, null, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, null);
        } catch (Exception e) {
            LogUtil.error(log, "getAccountBillingCycleExpenses()...error", e);
        }
        LogUtil.info(log, "getAccountBillingCycleExpenses()...Exit");
        return cashflowData;
    }

    /**
     * Mirrors sumIncomeAndExpenseByAccounts, including the three-way creator and family-share rule
     * and the non-null requirement on useFamilyView. It runs getSummaryReport instead, which takes
     * no label array and no count-all flag.
     */
    public CashflowData sumRefundAmount(Date startDateArg, Date endDateArg, Boolean familyShare, Boolean useFamilyView, boolean includeTransfer, boolean includeBudget, List accountTypeIdList, List merchantNames, List accountNameList, String categoryName, Integer statementType, Boolean includeFutureTransactions) {
        LogUtil.info(log, "getTotalSumRefundAmount()...Start: ");
        CashflowData cashflowData = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            if (!useFamilyView) {
                createdUserId = ((familyShare != null) && !familyShare.booleanValue())
					? UserSession.getSignedInUserId2()
					: createdUserId;
            } else if (UserSession.isInGroup()) {
                createdUserId = UserSession.getActiveUserId();
                familyShare = Boolean.valueOf(
						UserSession.isFamilyViewTypeMine2()
								? false
								: true);
            } else {
                familyShare = null;
            }
            Integer[] accountTypeIdArray = null;
            if (accountTypeIdList != null && accountTypeIdList.size() > 0) {
                accountTypeIdArray = (Integer[]) accountTypeIdList.stream().toArray(Integer[]::new);
            }

            String[] merchants = null;
            if (merchantNames != null && merchantNames.size() > 0) {
                merchants = (String[]) merchantNames.stream().toArray(String[]::new);
            }

            String[] accountNameArray = null;
            if (accountNameList != null && accountNameList.size() > 0) {
                accountNameArray = (String[]) accountNameList.stream().toArray(String[]::new);
            }
            AccountIdType[] accountIdArray = AccountUtils.toAccountIdTypes(accountNameArray);

            BillQueryApi dbAccess = createDbAccess();
            cashflowData = dbAccess.getSummaryReport(startDateArg, endDateArg, accountIdArray, accountTypeIdArray, merchants, categoryName, statementType, userId, createdUserId, null, familyShare, includeTransfer, includeBudget, includeFutureTransactions);
        } catch (Exception e) {
            LogUtil.error(log, "getTotalSumRefundAmount data from DB.", e);
        }
        LogUtil.info(log, "getTotalSumRefundAmount()...Exit");
        return cashflowData;
    }

    /**
     * Finds the budget record for one category. The creator is narrowed to the signed-in user only
     * when includeFamilyShare is exactly FALSE, and the familyShare key is sent only when
     * includeFamilyShare is non-null. One row is picked from the READ_CATEGORY_BUDGET results and
     * then dropped if it is deleted. Returns null when nothing fits or on failure.
     */
    public TransactionModel getCategoryBudget2(Integer categoryId, java.util.Date startDate, Boolean includeFamilyShare) {
        LogUtil.info(log, "getCategoryBudget()...start ");
        TransactionModel transactionModel = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String createdByUser = null;
            if (includeFamilyShare != null && !includeFamilyShare.booleanValue()) {
                createdByUser = UserSession.getSignedInUserId2();
            }
            Map<String,Object> queryParam = new HashMap<String,Object>();
            // The category id is put even when null, so a null category reaches the query as a
            // null parameter value.
            queryParam.put(TransactionModel.FIELD_NAME_categoryId, categoryId);
            if (userId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            if (startDate != null) {
                // startDate goes under FIELD_NAME_dateTime and is optional; without it the query
                // receives no date.
                queryParam.put(TransactionModel.FIELD_NAME_dateTime, startDate);
            }
            if (createdByUser != null) {
                queryParam.put(TransactionModel.FIELD_NAME_createdUserId, createdByUser);
            }
            if (includeFamilyShare != null) {
                queryParam.put(TransactionModel.FIELD_NAME_familyShare, includeFamilyShare);
            }
            // This query runs through createPaymentDao, using a query name given as a string
            // rather than a BillQueryApi constant.
            List transactionModelList = createPaymentDao().runCustomQuery(TransactionModel.class, queryParam, "READ_CATEGORY_BUDGET");
            if (transactionModelList != null) {
                LogUtil.info(log, "getCategoryBudget()...data fetched: " + transactionModelList.size());
                if (transactionModelList.size() > 0) {
                    LogUtil.info(log, "getCategoryBudget()...data fetched: " + transactionModelList.size());
                    if (userId == null) {
                        // Without a user, take the first budget that has no owner
                        for (Iterator<TransactionModel> transactionModelIterator = transactionModelList.iterator(); transactionModelIterator.hasNext(); ) {
                            TransactionModel dbTransactionModel = transactionModelIterator.next();
                            if (dbTransactionModel != null && dbTransactionModel.getUserId() == null) {
                                transactionModel = dbTransactionModel;
                                break;
                            }
                        }
                    } else {
                        // Prefer the user's own budget, else fall back to the first one without an owner
                        for (Iterator<TransactionModel> transactionModelIterator = transactionModelList.iterator(); transactionModelIterator.hasNext(); ) {
                            // Example with userId U and rows [A with no owner, B owned by u]: A
                            // becomes the tentative pick, then B matches U ignoring case and wins.
                            // With rows [A, C owned by someone else], A is returned. A row owned
                            // by userId always beats an ownerless one, but only the first
                            // ownerless row is kept as the fallback.
                            TransactionModel dbTransactionModel = transactionModelIterator.next();
                            if (dbTransactionModel != null && dbTransactionModel.getUserId() != null &&
                                    userId.equalsIgnoreCase(dbTransactionModel.getUserId())) {
                                transactionModel = dbTransactionModel;
                                break;
                            }
                            if (dbTransactionModel != null && dbTransactionModel.getUserId() ==
                                    null && transactionModel == null) transactionModel = dbTransactionModel;
                        }
                    }
                    // The deleted check runs after the choice is made, so a deleted owned row
                    // yields null rather than falling back to an ownerless row.
                    if (transactionModel != null && transactionModel.getStatus() != null && transactionModel.getStatus().intValue() == TransactionModel.STATUS_DELETED) {
                        transactionModel = null;
                    }

                }
            } else {
                transactionModel = null;
            }
        } catch (Exception e) {
            LogUtil.error(log, "getCategoryBudget()... unknown exception.", e);
        }
        return transactionModel;
    }

    /**
     * Groups totals by groupByParam through findGroupedByParams. The filter lists are passed as
     * lists, not arrays, and the filter user defaults to an empty string rather than null. Inside
     * a group, the creator is the active user.
     */
    public List<CashflowData> getTotalTrnxGroupByParam2(Date startDateArg, Date endDateArg, List accountTypeIdList, List merchantNames, GroupByParamType groupByParam, FilterModel filterModel) {
        LogUtil.info(log, "getTotalTrnxGroupByParam()...Start: ");
        List<CashflowData> billNotification = null;
        try {
            List<String> accountList = new ArrayList<>();
            List<String> labelList = new ArrayList<>();
            String userId2 = "";
            if (filterModel != null) {
                if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                    accountList = Arrays.stream(filterModel.getAccountList()).collect(Collectors.toList());
                }
                if (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0) {
                    userId2 = filterModel.getUserIdList()[0];
                }
                if (filterModel.getLabelList() != null && filterModel.getLabelList().length > 0) {
                    labelList = Arrays.stream(filterModel.getLabelList()).collect(Collectors.toList());
                }
            }
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            Boolean familyShare = null;
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getActiveUserId();
                familyShare = Boolean.valueOf(UserSession.isFamilyViewTypeMine2() ? false : true);
            }

            Integer[] accountTypeIdArray = null;
            if (accountTypeIdList != null && accountTypeIdList.size() > 0) {
                accountTypeIdArray = (Integer[]) accountTypeIdList.stream().toArray(Integer[]::new);
            }

            String[] merchants = null;
            if (merchantNames != null && merchantNames.size() > 0) {
                merchants = (String[]) merchantNames.stream().toArray(String[]::new);
            }

            BillQueryApi dbAccess = createDbAccess();
            billNotification = dbAccess.findGroupedByParams(startDateArg, endDateArg, accountTypeIdArray, merchants, userId, createdUserId, familyShare, groupByParam, accountList, userId2, labelList);

        } catch (Exception e) {
            LogUtil.error(log, "getTotalTrnxGroupByParam data from DB.", e);
        }
        LogUtil.info(log, "getTotalTrnxGroupByParam()...Exit");
        return billNotification;
    }

    /**
     * Total expense for one category over the calendar month that contains date. The category list
     * starts as just categoryId. categoryType 1 replaces it with the visible bill category ids
     * from BillCategoryCache, and 2 with the income group ids from IncomeCategoryService; other
     * types keep the single id. A null date returns null.
     */
    public DateExpenseData getCategoryExpenseDataForMonth(Date date, Integer categoryId, Integer categoryType, Boolean family) {
        LogUtil.info(log, "getCategoryExpenseData()...start for month: " + date);
        DateExpenseData categoryExpenseData = null;
        try {
            List categoryList = new ArrayList();
            if (categoryId != null) {
                categoryList.add(categoryId);
            }
            // The replacement discards the list built just above, so for types 1 and 2 the result
            // of the cache or service alone decides which ids are queried.
            if (categoryType != null && categoryType.intValue() == 1) {
                categoryList = BillCategoryCache.getInstance().getVisibleCategoryIds(categoryId);
            } else if (categoryType != null && categoryType.intValue() == 2) {
                categoryList = IncomeCategoryService.getInstance().getCategoryIdsForGroup(categoryId);
            }
            String userId = UserSession.getGroupOwnerUserId();
            if (date != null) {
                Date startDate = DateUtils.startOfMonth(date);
                Date endDate = DateUtils.endOfMonthEndOfDay(date);
                BillQueryApi dbAccess = createDbAccess();
                // categoryType is passed to findDailyExpenseData with the list; the family flag
                // goes in the seventh argument, the slot where getMonthTotalExpenseData2 passes
                // useFamilyView.
                categoryExpenseData = dbAccess.findDailyExpenseData(startDate, endDate, categoryList, userId, categoryType, null, family);
                if (categoryExpenseData != null) LogUtil.info(log, "getCategoryExpenseData()...data fetched: " + categoryExpenseData.getExpenseAmount());
            }
        } catch (Exception e) {
            LogUtil.error(log, "getCategoryExpenseData()... unknown exception.", e);
        }
        return categoryExpenseData;
    }

    /**
     * Reads one transaction by its local id string; returns null for a null id, a missing row or a
     * failure.
     */
    public TransactionModel getTransactionById(String localId) {
        LogUtil.info(log, "getTransaction()...Start ");
        TransactionModel transaction = null;
        if (localId != null) {
            try {
                    BillQueryApi dbAccess = createDbAccess();
                    transaction = dbAccess.readSingleValue(
                            TransactionModel.class, localId);
                    if (transaction != null) {
                        LogUtil.info(log, "getTransaction()...fetched for id: " + transaction.getId());
                    }
            } catch (Exception e) {
                LogUtil.error(log, "Can not fetch TransactionModel from DB.", e);
            }
        }
        LogUtil.info(log, "getTransaction()...Exit");
        return transaction;
    }

        /**
         * Builds one UserExpenseData per active group member for the month that contains date.
         * Each holds that member's expense total over categoryList and income total over the
         * income category code; members with no rows get 0.0 for both. If either query returns
         * null, the stream step throws, the catch logs it, and the list holds only the members
         * processed before that point.
         */
        public List getCategoryExpenseTotalForUsers2(Date date, List categoryList, Boolean familyShare) {
        List totalByUserList = new ArrayList();
        List incomeCategoryList = new ArrayList();
        // Income is limited to the single code from CategoryHelper.getIncomeCategoryCode, wrapped
        // in a list for findByDateAndList.
        incomeCategoryList.add(CategoryHelper.getIncomeCategoryCode());
        LogUtil.info(log, "getCategoryExpenseTotalForUsers()...Start ");
        List<UserExpenseData> dataList = null;
        Collection<UserExpenseData> incomeDataList = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            // The expense query spans the start to the end of the month of date, while the income
            // query receives date itself rather than these bounds.
            Date startDate = DateUtils.startOfMonth(date);
            Date endDate = DateUtils.endOfMonthEndOfDay(date);
            BillQueryApi dbAccess = createDbAccess();
            dataList = dbAccess.findByDateRangeAndList(startDate, endDate, userId, categoryList, familyShare);
            dbAccess = createDbAccess();
            incomeDataList = dbAccess.findByDateAndList(date, userId, incomeCategoryList, familyShare, Boolean.valueOf(true));
            UserDao dao = UserDao.getInstance();
            // Which members appear is decided by getAllActiveGroupUsers; rows belonging to anyone
            // not in that list are never counted.
            List<UserModel> activeUsers = dao.getAllActiveGroupUsers();
            Double incomeAmount = Double.valueOf(0.0D);
            Double amount = Double.valueOf(0.0D);
            // Example: expense rows for user U of 40.0 and 60.0 and one income row of 500.0 give
            // expense 100.0 and income 500.0 for U.
            for (UserModel user : activeUsers) {
                Collection<UserExpenseData> incomeList = incomeDataList.stream()
                        .filter(data -> belongsToUser(user, data))
                        .collect(Collectors.toList());
                incomeAmount = Double.valueOf(incomeList.stream()
                        .mapToDouble(expenseData -> expenseData.getIncomeAmount()).sum());

                List<UserExpenseData> listMatchingUsers = dataList.stream()
                        .filter(data -> isUserExpense(user, data))
                        .collect(Collectors.toList());

                amount = Double.valueOf(listMatchingUsers.stream()
                        .mapToDouble(data -> expenseAmountOf(data)).sum());

                UserExpenseData userExpenseData = new UserExpenseData();
                userExpenseData.setExpenseAmount(amount);
                userExpenseData.setIncomeAmount(incomeAmount);
                userExpenseData.setUserId(user.getUserId());
                userExpenseData.setUser(user);
                totalByUserList.add(userExpenseData);
            }

            if (dataList != null)
                LogUtil.info(log, "getCategoryExpenseTotalForUsers()...count fetched: " + dataList.size());
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel from DB.", e);
        }
        LogUtil.info(log, "getCategoryExpenseTotalForUsers()...Exit");
        return totalByUserList;
    }

    /**
     * Matches a row to a member by user id, ignoring case; a row with a null user id throws.
     */
    private static boolean belongsToUser(UserModel user, UserExpenseData data) {
        return data.getUserId().equalsIgnoreCase(user.getUserId());
    }

    /**
     * The same test as belongsToUser, applied to expense rows.
     */
    private static boolean isUserExpense(UserModel user, UserExpenseData data) {
        return data.getUserId().equalsIgnoreCase(user.getUserId());
    }

    /**
     * Unboxes the expense amount, so a null amount throws inside the stream.
     */
    private static double expenseAmountOf(UserExpenseData data) {
        return data.getExpenseAmount();
    }

    /**
     * Returns every transaction, then every recurring notification, then every bill notification,
     * the last two converted to TransactionModel by TransactionHelper. Conversions that return
     * null are dropped. The list is null only if the transaction read returns null and the other
     * two are empty, or if the first read fails.
     */
    public List getTransactionDataAll2() {
        LogUtil.info(log, "getTransactionDataAll()...Start ");
        List transactions = null;
        try {
                BillQueryApi dbAccess = createDbAccess();
                transactions = dbAccess.get(TransactionModel.class);
                dbAccess = createDbAccess();
                List<RecurringNotificationModel> recurringNotifications = dbAccess.get(RecurringNotificationModel.class);
                if (recurringNotifications != null && recurringNotifications.size() > 0) {
                    // The transaction read may return null, so the list is created on demand
                    // before converted records are appended.
                    if (transactions == null) {
                        transactions = new ArrayList();
                    }
                    for (RecurringNotificationModel recurringNotification : recurringNotifications) {
                        TransactionModel recurringNotificationAsTransaction = TransactionHelper.fromRecurringNotification(recurringNotification);
                        if (recurringNotificationAsTransaction != null) {
                            transactions.add(recurringNotificationAsTransaction);
                        }
                    }
                }
                dbAccess = createDbAccess();
                List<BillNotificationModel> billNotifications = dbAccess.get(BillNotificationModel.class);
                if (billNotifications != null && billNotifications.size() > 0) {
                    if (transactions == null) {
                        transactions = new ArrayList();
                    }
                    for (BillNotificationModel billNotification : billNotifications) {
                        TransactionModel billNotificationAsTransaction = TransactionHelper.fromBillNotification(billNotification);
                        if (billNotificationAsTransaction != null) {
                            transactions.add(billNotificationAsTransaction);
                        }
                    }
                }
                if (transactions != null) LogUtil.info(log, "getTransactionDataAll()...count fetched: " + transactions.size());

        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel from DB.", e);
        }
        LogUtil.info(log, "getTransactionDataAll()...Exit");
        return transactions;
    }

    /**
     * Expense rows for the given categories between two dates. The second user id is the group
     * owner, unless familyShare is exactly FALSE, in which case it becomes the signed-in user;
     * useFamilyView is passed through untouched. A null category list returns null without a
     * query.
     */
    public List getCategoryExpensesBetweenDate2(List categoryIdList, Date startDate, Date endDate, Boolean familyShare, Boolean useFamilyView) {
        LogUtil.info(log, "getCategoryExpensesBetweenDate()...start for category id: " + categoryIdList);
        List categoryExpenseData = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String userId2 = UserSession.getGroupOwnerUserId();
            if (familyShare != null && !familyShare.booleanValue()) {
               userId2 = UserSession.getSignedInUserId2();
            }
            if (categoryIdList != null) {
                BillQueryApi dbAccess = createDbAccess();
                categoryExpenseData = dbAccess.findExpenses(categoryIdList, startDate, endDate, userId,  userId2, familyShare, useFamilyView);
                if (categoryExpenseData != null)
                    LogUtil.info(log, "getCategoryExpensesBetweenDate()...count fetched: " + categoryExpenseData.size());
            }
        } catch (Exception e) {
            LogUtil.error(log, "getCategoryExpensesBetweenDate()... unknown exception.", e);
        }
        return categoryExpenseData;
    }

    /**
     * Looks up by localIdLong alone, through the query that saveServerTransaction2 uses for server
     * or local ids, and returns the first row; a null or empty id returns null without a query.
     */
    public TransactionModel getTransactionByLocalIdLong(String localIdLong) {
        LogUtil.info(log, "getTransactionForLocalIdLong()...Start for localIdLong: " + localIdLong);
        TransactionModel transaction = null;
        if (localIdLong != null && localIdLong.length() > 0) {
            try {
                    Map<String,Object> queryParam = new HashMap<String,Object>();
                    queryParam.put(TransactionModel.FIELD_NAME_localIdLong, localIdLong);
                    BillQueryApi dbAccess = createDbAccess();
                    List transactionList = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_TRANSACTION_BY_SERVER_OR_LOCAL_ID);
                    if (transactionList != null && transactionList.size() > 0) {
                        transaction = (TransactionModel)transactionList.get(0);
                       LogUtil.info(log, "getTransactionForLocalIdLong()...fetched for id: " + transaction.getLocalIdLong());
                    }
            } catch (Exception e) {
                LogUtil.error(log, "Can not fetch TransactionModel from DB.", e);
            }
        }
        LogUtil.info(log, "getTransactionForLocalIdLong()...Exit");
        return transaction;
    }

    /**
     * Per-period expense rows for the categories, grouped by groupType and scoped by the owner. In
     * a group, the signed-in user is the creator and the "mine" view is inverted into familyShare.
     * A null category list returns null.
     */
    public List getCategoryExpensesByMonth2(List categoryList, int statementType, Date startDate, Date endDate, int groupType) {
        LogUtil.info(log, "getCategoryExpensesByMonth()...start for category id: " + categoryList);
        List categoryExpensesDataPerMonth = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            boolean familyShare = true;
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getSignedInUserId2();
                familyShare = UserSession.isFamilyViewTypeMine2() ? false : true;
            }
            if (categoryList != null) {
                BillQueryApi dbAccess = createDbAccess();
                categoryExpensesDataPerMonth = dbAccess.findGroupedExpenses(categoryList, statementType, startDate, endDate, userId,  createdUserId, groupType, familyShare);
                if (categoryExpensesDataPerMonth != null)
                    LogUtil.info(log, "getCategoryExpensesByMonth()...count fetched: " + categoryExpensesDataPerMonth.size());
            }
        } catch (Exception e) {
            LogUtil.error(log, "getCategoryExpensesByMonth()... unknown exception.", e);
        }
        return categoryExpensesDataPerMonth;
    }

    /**
     * Wraps a non-empty userId into a FilterModel and delegates to getTransactionsBetweenDate2,
     * which then keeps only rows created by that member. statementTypeId goes in the callee's
     * categoryIdValue slot, which the callee stores under ARG_NAME_statementType. This method
     * never returns null, because the callee always returns a list.
     */
    public List<TransactionModel> getTransactionForUser2(Integer statementTypeId, java.util.Date startDate, java.util.Date endDate, String userId, List accountTypeIdList) {
        LogUtil.info(log, "getTransactionForUser()...Start: ");
        List transactionList = null;
        FilterModel filterModel = null;
        if (userId != null && !userId.isEmpty()) {
            filterModel = new FilterModel();
            filterModel.setUserIdList(new String[] { userId });
        }
        transactionList = getTransactionsBetweenDate2(startDate, endDate, statementTypeId, false, accountTypeIdList, null, filterModel);
        LogUtil.info(log, "getTransactionForUser()...Exit with " + ((transactionList != null) ? transactionList.size() : 0) + " transactions");
        return transactionList;
    }

    /**
     * Refund rows by category and labels for the range, through findByAccountsAndTags with query
     * type 2, the same type getCategoryExpenseLogs uses. Labels become a String array only when
     * non-empty. Returns null on a null date or a failure.
     */
    public List getCategoryRefundData2(Date startDate, Date endDate, List categoryId, List labels, Boolean family, Boolean useFamilyView) {
        LogUtil.info(log, "getCategoryListRefundData()...start for month: " + startDate + endDate);
        List refundData = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            if (startDate != null && endDate != null) {
                String[] labelArray = null;
                if (labels != null && labels.size() > 0) {
                    labelArray = (String[])labels.stream().toArray(String[]::new);
                }
                BillQueryApi dbAccess = createDbAccess();
                refundData = dbAccess.findByAccountsAndTags(startDate, endDate, categoryId, labelArray, userId, 2, family, useFamilyView);
                if (refundData != null) LogUtil.info(log, "getCategoryRefundData()..number of log fetched: " + refundData.size());
            }
        } catch (Exception e) {
            LogUtil.error(log, "getCategoryRefundData()... unknown exception.", e);
        }
        return refundData;
    }

    /**
     * Refund totals by category for the range; a positive categoryId narrows to that category and
     * its visible children, null or zero means all categories.
     */
    public List getRefundLogs(Date startDate, Date endDate, Integer categoryId, int queryType, Boolean family, Boolean useFamilyView) {
        // A negative categoryId is treated like zero and leaves categoryIds null.
        List categoryIds = null;
        if (categoryId != null && categoryId.intValue() > 0) {
            categoryIds = BillCategoryCache.getInstance().getVisibleCategoryIds(categoryId.intValue());
        }
        List refundData = null;
        try {
            if (startDate != null && endDate != null) {
                // Unlike getCategoryRefundData2, the query type comes from the caller and no
                // labels are sent.
                refundData = createDbAccess().findByAccountsAndTags(startDate, endDate, categoryIds, null,
                        UserSession.getGroupOwnerUserId(), queryType, family, useFamilyView);
            }
        } catch (Exception e) {
            LogUtil.error(log, "getRefundLogs()... unknown exception.", e);
        }
        return refundData;
    }

    /**
     * Collects one sync batch for the group owner: transactions first, then bills, then recurring
     * notifications, the last two converted to TransactionModel. The size check runs before each
     * later stage, not after appending, so the batch can exceed the maximum. For example, with a
     * limit of 100, 90 transactions plus 30 bills give 120, and the recurring stage is skipped.
     * Returns null when nothing is found or the first query fails.
     */
    public List getTransactionToSync2(long lastSyncTime) {
        LogUtil.info(log, "getTransactionToSync()...Start");
        List transactionsToSync = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            Map<String,Object> queryParam = new HashMap<>();
            // lastSyncTime goes in as a Long under FIELD_NAME_lastModifyTime, and the same map is
            // reused for all three queries.
            queryParam.put(TransactionModel.FIELD_NAME_lastModifyTime, Long.valueOf(lastSyncTime));
            if (userId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            BillQueryApi dbAccess = createDbAccess();
            transactionsToSync = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_TRANSACTIONS_TO_SYNC);
            // Bills and recurring items are only added while the batch is not yet full
            if (transactionsToSync == null || transactionsToSync.size() < EventConstants.MAX_NUMBER_OF_TRANSACTION_TO_SYNC) {
                dbAccess = createDbAccess();
                List<BillNotificationModel> realBillList = dbAccess.findByMapAndLimit(BillNotificationModel.class, queryParam, BillQueryApi.QUERY_BILLS_TO_SYNC);
                // Each bill is converted to a TransactionModel, and conversions that return null
                // are dropped; the list is created here if the transaction query returned null.
                if (realBillList != null && realBillList.size() > 0) {
                    if (transactionsToSync == null) {
                        transactionsToSync = new ArrayList();
                    }
                    for (BillNotificationModel realBill : realBillList) {
                        TransactionModel realBillTransaction = TransactionHelper.fromBillNotification(realBill);
                        if (realBillTransaction != null) {
                            transactionsToSync.add(realBillTransaction);
                        }
                    }
                }
            }
            // This second check sees the size after the bills were appended.
            if (transactionsToSync == null || transactionsToSync.size() < EventConstants.MAX_NUMBER_OF_TRANSACTION_TO_SYNC) {
                dbAccess = createDbAccess();
                List<RecurringNotificationModel> recurringList = dbAccess.findByMapAndLimit(RecurringNotificationModel.class, queryParam, BillQueryApi.QUERY_RECURRING_TO_SYNC);
                if (recurringList != null && recurringList.size() > 0) {
                    if (transactionsToSync == null) {
                        transactionsToSync = new ArrayList();
                    }
                    for (RecurringNotificationModel recurringTransaction : recurringList) {
                        TransactionModel realRecurringTransaction = TransactionHelper.fromRecurringNotification(recurringTransaction);
                        if (realRecurringTransaction != null) {
                            transactionsToSync.add(realRecurringTransaction);
                        }
                    }
                }
            }
            if (transactionsToSync != null)
                LogUtil.info(log, "getTransactionToSync()...count fetched: " + transactionsToSync.size());
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch Contacts from DB.", e);
        }
        return transactionsToSync;
    }

    /**
     * Expense rows for one category over a date range. It uses the same type-driven category
     * expansion as getCategoryExpenseDataForMonth, but only when category is non-null, then calls
     * findByAccountsAndTags with query type 2. Returns null when either date is null.
     */
    public List getCategoryExpenseLogs(Date fromDate, Date toDate, Integer category, Integer categoryType, Boolean family, Boolean useFamilyView) {
        LogUtil.info(log, "getCategoryExpenseData()...start for month: " + fromDate + toDate);
        List categoryExpenses = null;
        try {
            List categoryList = new ArrayList();
            if (category != null) {
                categoryList.add(category);
            }
            if (categoryType != null && categoryType.intValue() == 1 && category != null) {
                categoryList = BillCategoryCache.getInstance().getVisibleCategoryIds(category.intValue());
            } else if (categoryType != null && categoryType.intValue() == 2 && category != null) {
                categoryList = IncomeCategoryService.getInstance().getCategoryIdsForGroup(category.intValue());
            }
            String userId = UserSession.getGroupOwnerUserId();
            if (fromDate != null && toDate != null) {
                BillQueryApi dbAccess = createDbAccess();
                categoryExpenses = dbAccess.findByAccountsAndTags(fromDate, toDate, categoryList, null, userId, 2, family, useFamilyView);
                if (categoryExpenses != null) LogUtil.info(log, "getCategoryExpenseData()..number of log fetched: " + categoryExpenses.size());
            }
        } catch (Exception e) {
            LogUtil.error(log, "getCategoryExpenseData()... unknown exception.", e);
        }
        return categoryExpenses;
    }

    /**
     * Gathers the transactions and bills that the image queries select for the group owner. The
     * lastModifyTime key holds the current Date here, not a Long as in getTransactionToSync2.
     * Bills are converted with TransactionHelper and appended after the transactions.
     */
    public List getTransactionToSyncImages2() {
        LogUtil.info(log, "getTransactionToSyncImages()...Start");
        List transactionsToSyncImages = null;
        try {
            java.util.Date lastSyncDateTime = new java.util.Date(System.currentTimeMillis());
            String userId = UserSession.getGroupOwnerUserId();
            Map<String,Object> queryParam = new HashMap<String,Object>();
            queryParam.put(TransactionModel.FIELD_NAME_lastModifyTime, lastSyncDateTime);
            if (userId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
            }

            BillQueryApi dbAccess = createDbAccess();
            transactionsToSyncImages = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_TRANSACTION_IMAGES_TO_SYNC);

            dbAccess = createDbAccess();
            List<BillNotificationModel> realBillList = dbAccess.findByMapAndLimit(BillNotificationModel.class, queryParam, BillQueryApi.QUERY_BILL_IMAGES_TO_SYNC);
            if (realBillList != null && realBillList.size() > 0) {
                for (BillNotificationModel realBill : realBillList) {
                    TransactionModel realBillTransaction = TransactionHelper.fromBillNotification(realBill);
                    if (transactionsToSyncImages != null) {
                        transactionsToSyncImages.add(realBillTransaction);
                        continue;
                    }
                    transactionsToSyncImages = new ArrayList();
                    transactionsToSyncImages.add(realBillTransaction);
                }
            }
            if (transactionsToSyncImages != null)
                LogUtil.info(log, "getTransactionToSyncImages()...count fetched: " + transactionsToSyncImages.size());
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch Transactions from DB.", e);
        }
        return transactionsToSyncImages;
    }

    /**
     * Returns the sumWithFilter result for date value; in a group, the second id is the active
     * user. The result starts as 0.0, so a failure before the query returns 0.0, while a null from
     * the query is returned as null.
     */
    public Double getDailyBalance(java.util.Date value, Integer categoryId, FilterModel filterModel) {
        java.util.Date first = value;
        Double res = Double.valueOf(0.0D);
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String userId2 = UserSession.getGroupOwnerUserId();
            boolean familyShare = true;
            if (UserSession.isInGroup()) {
                userId2 = UserSession.getActiveUserId();
                familyShare = UserSession.isFamilyViewTypeMine2() ? false : true;
            }
            BillQueryApi dbAccess = createDbAccess();
            res = dbAccess.sumWithFilter(first, categoryId, userId, userId2, familyShare, filterModel);
            LogUtil.info(log, "getDailyBalance()...start: " + res);
        } catch (Exception e) {
            LogUtil.error(log, "getDailyBalance()...unknown exception.", e);
        }
        return res;
    }

    /**
     * Lists transactions between two dates. Filter accounts and labels become arrays. Merchant
     * names come from the argument, or from the filter when the argument is null or empty. The
     * rows are then filtered in memory by the filter's first user id. Returns an empty list, never
     * null.
     */
    public List<TransactionModel> getTransactionsBetweenDate2(java.util.Date startDateValue, java.util.Date endDateValue, Integer categoryIdValue, boolean byMonthDay, List accountTypeIdList, List merchantNames, FilterModel filterModel) {
        List transactionList = new ArrayList();
        LogUtil.info(log, "getTransactionsBetweenDate()...Start: ");
        List<String> accountList = new ArrayList<>();
        List<String> labelList = new ArrayList<>();

        String userId2 = null;
        Boolean familyShare = null;
        try {
            String userId;
            if (filterModel != null) {
                if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                    accountList = Arrays.stream(filterModel.getAccountList()).collect(Collectors.toList());
                }
                if (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0) {
                    userId2 = filterModel.getUserIdList()[0];
                }
                if (filterModel.getLabelList() != null && filterModel.getLabelList().length > 0) {
                    labelList = Arrays.stream(filterModel.getLabelList()).collect(Collectors.toList());
                }
                // The argument wins: filter merchants are used only when the caller passed no
                // merchant names.
                if (((merchantNames == null) || (merchantNames.isEmpty())) &&
                        filterModel.getMerchantNameList() != null && filterModel.getMerchantNameList().length > 0) {
                    merchantNames = Arrays.stream(filterModel.getMerchantNameList()).collect(Collectors.toList());
                }
            }
            // userId here is always the group owner; the filter's member sits in userId2 and acts
            // only in the in-memory pass below.
            userId = UserSession.getGroupOwnerUserId();
            String createdByUser = UserSession.getGroupOwnerUserId();
            if (UserSession.isInGroup()) {
                createdByUser = UserSession.getActiveUserId();
                familyShare = Boolean.valueOf(
						UserSession.isFamilyViewTypeMine2()
								? false
								: true);
            }

            // Both dates are put even when null.
            Map<String,Object> queryParam = new HashMap<>();
            queryParam.put(TransactionModel.ARG_NAME_startDate, startDateValue);
            queryParam.put(TransactionModel.ARG_NAME_endDate, endDateValue);
            if (createdByUser != null) {
                queryParam.put(TransactionModel.FIELD_NAME_createdUserId, createdByUser);
            }
            if (userId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            // categoryIdValue is sent as the statement type, and accountTypeIdList below is sent
            // under ARG_NAME_categoryIds.
            if (categoryIdValue != null) {
                queryParam.put(TransactionModel.ARG_NAME_statementType, categoryIdValue);
            }
            if (familyShare != null) {
                queryParam.put(TransactionModel.FIELD_NAME_familyShare, familyShare);
            }
            if (accountTypeIdList != null && accountTypeIdList.size() > 0) {
                // toArray(new Integer[0]) requires Integer elements; any other element type throws
                // ArrayStoreException and leaves the empty list as the result.
                Integer[] accountIdArray = (Integer[]) accountTypeIdList.toArray(new Integer[0]);
                queryParam.put(TransactionModel.ARG_NAME_categoryIds, accountIdArray);
            }
            if (merchantNames != null && merchantNames.size() > 0) {
                String[] merchantsArray = (String[])merchantNames.stream().toArray(String[]::new);
                queryParam.put(TransactionModel.FIELD_NAME_merchantName, merchantsArray);
            }

            if (accountList != null && accountList.size() > 0) {
                String[] accountArray = accountList.stream().toArray(String[]::new);
                queryParam.put(TransactionModel.FIELD_NAME_accountId, accountArray);
            }

            if (labelList != null && labelList.size() > 0) {
                String[] labelArray = labelList.stream().toArray(String[]::new);
                queryParam.put(TransactionModel.ARG_NAME_labels, labelArray);
            }

            BillQueryApi dbAccess = createDbAccess();
            List transactionListFromDB = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_TRANSACTIONS_BETWEEN_DATES);
            if (transactionListFromDB != null && transactionListFromDB.size() > 0) {
                if (userId2 != null && userId2.length() > 0) {
                    // Keep only the transactions created by the filtered user; the signed-in user also owns those without a creator
                    for (TransactionModel data : (List<TransactionModel>) transactionListFromDB) {
                        if (data != null) {
                            // Example with signed-in user S: a filter user M other than S keeps
                            // only rows created by M, while a filter user S keeps rows created by
                            // S and rows with no creator. Ids are compared ignoring case.
                            if (!UserSession.getSignedInUserId2().equalsIgnoreCase(userId2)) {
                                if (data.getCreatedUserId() != null && data.getCreatedUserId().equalsIgnoreCase(userId2)) transactionList.add(data);
                            } else if (UserSession.getSignedInUserId2().equalsIgnoreCase(userId2) &&
                                    (data.getCreatedUserId() == null || data.getCreatedUserId().equalsIgnoreCase(userId2)))
                                transactionList.add(data);
                        }
                    }
                } else {
                    // With no filter user, the list from the store is returned as it is.
                    transactionList = transactionListFromDB;
                }
                LogUtil.info(log, "getTransactionsBetweenDate()...count fetched: " + transactionList.size());
            }
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel data from DB.", e);
        }
        LogUtil.info(log, "getTransactionsBetweenDate()...Exit");
        return transactionList;
    }

    /**
     * Deleted transactions of the group owner, selected with lastModifyTime, for upload. Returns
     * null on failure.
     */
    public List getDeletedTransactionToUpload2(long lastModifyTime) {
        LogUtil.info(log, "getDeletedTransactionToUpload()...Start");
        List transactionsToUpload = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            Map<String,Object> queryParam = new HashMap<String,Object>();
            queryParam.put(TransactionModel.FIELD_NAME_lastModifyTime, Long.valueOf(lastModifyTime));
            if (userId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
            }

            BillQueryApi dbAccess = createDbAccess();
            transactionsToUpload = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_DELETED_TRANSACTIONS);
            if (transactionsToUpload != null)
                LogUtil.info(log, "getDeletedTransactionToUpload()...count fetched: " + transactionsToUpload.size());
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch Contacts from DB.", e);
        }
        return transactionsToUpload;
    }

    /**
     * Pages through transactions whose label1 key matches labelName, for the owner. In a group,
     * the signed-in user is the creator and the "mine" view is inverted into familyShare. A null
     * or blank label returns null.
     */
    public List getTransactionsByLabel2(String labelName, int pageNumber) {
        LogUtil.info(log, "getTransactionsByLabel()...Start for label: " + labelName);
        List dataList = null;
        if (labelName != null) {
            try {
                if (labelName.trim().length() > 0) {
                    String userId = UserSession.getGroupOwnerUserId();
                    String createdUserId = null;
                    Boolean familyShare = null;

                    if (UserSession.isInGroup()) {
                        createdUserId = UserSession.getSignedInUserId2();
                        familyShare = Boolean.valueOf(UserSession.isFamilyViewTypeMine2() ? false : true);
                    }
                    Map<String,Object> queryParam = new HashMap<String,Object>();
                    // The name is sent only under FIELD_NAME_label1.
                    queryParam.put(TransactionModel.FIELD_NAME_label1, labelName);
                    if (userId != null) {
                        queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
                    }
                    if (createdUserId != null) {
                        queryParam.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
                    }
                    if (familyShare != null) {
                        queryParam.put(TransactionModel.FIELD_NAME_familyShare, familyShare);
                    }
                    queryParam.put(TransactionModel.ARG_NAME_page, Integer.valueOf(pageNumber));
                    BillQueryApi dbAccess = createDbAccess();
                    dataList = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_TRANSACTIONS_BY_LABEL);
                    if (dataList != null)
                        LogUtil.info(log, "getTransactionsByLabel()...count fetched: " + dataList.size());
                }
            } catch (Exception e) {
                LogUtil.error(log, "getTransactionsByLabel()...Exception occurred.", e);
            }
        }
        LogUtil.info(log, "getTransactionsByLabel()...Exit");
        return dataList;
    }

    /**
     * Finds the stored budget, type value 3, that matches the given transaction's month and scope,
     * or returns null. With a category id, it runs READ_CATEGORY_BUDGET_FOREXACTMONTH with
     * category, year and an optional budget type. Without one, it runs READ_MONTH_EXISTING_BUDGET
     * with the dateTime. Either way, the first returned row whose dateTime falls in the same
     * calendar year as the transaction's is chosen.
     */
    public TransactionModel getExistingBudget2(TransactionModel transaction) {
        LogUtil.info(log, "getExistingBudget()...Start");
        TransactionModel dbTransaction = null;
        if (transaction != null) {
            try {

                String userId = UserSession.getGroupOwnerUserId();

                Map<String,Object> queryParam = new HashMap<String,Object>();
                queryParam.put(TransactionModel.FIELD_NAME_type, 3);

                if (transaction.getDateTime() != null) {
                    // The month index is added only when dateTime is set, while the year and
                    // dateTime keys below read getDateTime without that check.
                    queryParam.put(TransactionModel.FIELD_NAME_month, DateUtils.getMonthIndex(transaction.getDateTime()));
                }

                if (userId != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
                }
                // familyShare is sent only inside a group, taken from the transaction when set and
                // otherwise from UserSession.getFamilyViewFlag.
                if (UserSession.isInGroup()) {
                    if (transaction.getFamilyShare() != null) {
                        queryParam.put(TransactionModel.FIELD_NAME_familyShare, transaction.getFamilyShare());
                    } else {
                        queryParam.put(TransactionModel.FIELD_NAME_familyShare, UserSession.getFamilyViewFlag());
                    }
                }

                // The creator filter prefers the transaction's own creator and falls back to the
                // signed-in user; if both are null, the key is omitted.
                if (transaction.getCreatedUserId() != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_createdUserId, transaction.getCreatedUserId());
                } else if (UserSession.getSignedInUserId2() != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_createdUserId, UserSession.getSignedInUserId2());
                }

                List transactionList = null;

                if (transaction.getCategoryId() != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_categoryId, transaction.getCategoryId());
                    queryParam.put(TransactionModel.FIELD_NAME_year, DateUtils.getYear(transaction.getDateTime()));
                    // budgetType is sent only when positive, so 0 or null leaves the key out.
                    if (transaction.getBudgetType() != null && transaction.getBudgetType() > 0) {
                        queryParam.put(TransactionModel.FIELD_NAME_budgetType, transaction.getBudgetType());
                    }
                    transactionList = createPaymentDao().runCustomQuery(TransactionModel.class, queryParam, "READ_CATEGORY_BUDGET_FOREXACTMONTH");
                } else {
                    queryParam.put(TransactionModel.FIELD_NAME_dateTime, transaction.getDateTime());
                    transactionList = createPaymentDao().runCustomQuery(TransactionModel.class, queryParam, "READ_MONTH_EXISTING_BUDGET");
                }

                if (transactionList != null && transactionList.size() > 0) {
                    Integer targetYear = DateUtils.getYear(transaction.getDateTime());
                    // Example: with the transaction in year Y and rows dated in Y-1 and then Y,
                    // the second row is returned; rows with a null dateTime are passed over.
                    for (Iterator<TransactionModel> iterator1 = transactionList.iterator(); iterator1.hasNext(); ) {
                         TransactionModel dbTrxn =  iterator1.next();
                         if (dbTrxn != null && dbTrxn.getDateTime() != null) {
                             Integer year = DateUtils.getYear(dbTrxn.getDateTime());
                             if (year != null && targetYear != null && year.intValue() == targetYear.intValue()) {
                                 dbTransaction = dbTrxn;
                                 break;
                             }
                        }
                    }

                }

            } catch (Exception e) {
                LogUtil.error(log, "getExistingBudget()...unknown exception : ", e);
            }
        }
        return dbTransaction;
    }

    /**
     * Counts transactions under COUNT_TRANSACTIONS with no parameters; the signed-in id is fetched
     * only for the log. Returns null on failure.
     */
    public Integer getTransactionsCount2() {
        LogUtil.info(log, "getTransactionsCount()...Start: ");
        try {
            String myUserId = UserSession.getSignedInUserId2();
            LogUtil.info(log, "getTransactionsCount()...myUserId: " + myUserId);
            BillQueryApi dbAccess = createDbAccess();
            return dbAccess.countWithFilter(TransactionModel.class, BillQueryApi.COUNT_TRANSACTIONS, null);
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch AccountModel data from DB.", e);
            LogUtil.info(log, "getTransactionsCount()...Exit");
            return null;
        }
    }

    /**
     * Sums expense amounts up to the end of today with no start date, scoped by the owner. In a
     * group, the signed-in user is the creator and the "mine" view is inverted into familyShare.
     * Returns null on failure.
     */
    public Double getExpenseTotalAmount2() {
        LogUtil.info(log, "getExpenseTotalAmount()...Start ");
        Double totalExpenseAmount = null;
        try {
            java.util.Date endDateValue = DateUtils.endOfDay(new java.util.Date(System.currentTimeMillis()));

            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            boolean familyShare = true;
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getSignedInUserId2();
                familyShare = UserSession.isFamilyViewTypeMine2() ? false : true;
            }

            BillQueryApi dbAccess = createDbAccess();
            totalExpenseAmount = dbAccess.sumAmount(null, endDateValue, userId, createdUserId, familyShare);

        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel from DB.", e);
        }
        LogUtil.info(log, "getExpenseTotalAmount()...Exit");
        return totalExpenseAmount;
    }

    /**
     * Transactions of one statement type between two dates, optionally limited to given
     * categories. Both statementTypeValue and startDateValue are required; without them an empty
     * list is returned. The member filter works as in getTransactionsBetweenDate2, and the result
     * is never null.
     */
    public List getTransactionsForMonthAndCategory2(Integer statementTypeValue, java.util.Date startDateValue, java.util.Date endDateValue, List categoryIdValue, Boolean includedInIncome, Boolean includeBudget, FilterModel filterModel) {
        List transactionList = new ArrayList();
        LogUtil.info(log, "getTransactionsForMonthAndCategory()...Start: ");
        List<String> accountList = new ArrayList<>();
        List<String> labelList = new ArrayList<>();
        String userId2 = "";
        if (filterModel != null) {
            if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                accountList = Arrays.stream(filterModel.getAccountList()).collect(Collectors.toList());
            }
            if (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0) {
                userId2 = filterModel.getUserIdList()[0];
            }
            if (filterModel.getLabelList() != null && filterModel.getLabelList().length > 0) {
                labelList = Arrays.stream(filterModel.getLabelList()).collect(Collectors.toList());
            }
        }
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            Boolean familyShare = null;
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getActiveUserId();
                familyShare = Boolean.valueOf(UserSession.isFamilyViewTypeMine2() ? false : true);
            }

            if (statementTypeValue != null && startDateValue != null) {
                Map<String, Object> queryParam = new HashMap<>();
                queryParam.put(TransactionModel.FIELD_NAME_type, statementTypeValue);
                queryParam.put(TransactionModel.ARG_NAME_startDate, startDateValue);
                queryParam.put(TransactionModel.ARG_NAME_endDate, endDateValue);
                // includedInIncome is sent under ARG_NAME_includeTransfer.
                if (includedInIncome != null) {
                    queryParam.put(TransactionModel.ARG_NAME_includeTransfer, includedInIncome);
                }
                // The category list goes in as a List under FIELD_NAME_categoryId, without
                // conversion to an array.
                if (categoryIdValue != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_categoryId, categoryIdValue);
                }
                if (userId != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
                }
                if (createdUserId != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
                }
                if (familyShare != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_familyShare, familyShare);
                }
                // Only a true flag narrows the rows to those counted in budgets.
                if (Boolean.TRUE.equals(includeBudget)) {
                    queryParam.put(TransactionModel.FIELD_NAME_includeBudget, includeBudget);
                }

                if (accountList != null && accountList.size() > 0) {
                    String[] accountArray = accountList.stream().toArray(String[]::new);
                    queryParam.put(TransactionModel.FIELD_NAME_accountId, accountArray);
                }
                if (labelList != null && labelList.size() > 0) {
                    String[] labelArray = labelList.stream().toArray(String[]::new);
                    queryParam.put(TransactionModel.ARG_NAME_labels, labelArray);
                }

                BillQueryApi dbAccess = createDbAccess();
                List transactionListFromDB = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_TRANSACTIONS_FOR_CATEGORY);
                if (transactionListFromDB != null && transactionListFromDB.size() > 0) {
                    if (userId2 != null && userId2.length() > 0) {
                        for (TransactionModel data : (List<TransactionModel>) transactionListFromDB) {
                            if (data != null) {
                                if (!UserSession.getSignedInUserId2().equalsIgnoreCase(userId2)) {
                                    if (data.getCreatedUserId() != null && data.getCreatedUserId().equalsIgnoreCase(userId2)) transactionList.add(data);
                                } else if (UserSession.getSignedInUserId2().equalsIgnoreCase(userId2) &&
                                        (data.getCreatedUserId() == null || data.getCreatedUserId().equalsIgnoreCase(userId2))) transactionList.add(data);
                            }
                        }
                    } else {
                        transactionList = transactionListFromDB;
                    }
                    LogUtil.info(log, "getTransactionsForMonthAndCategory()...count fetched: " + transactionList.size());
                }
            }
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel data from DB.", e);
        }
        LogUtil.info(log, "getTransactionsForMonthAndCategory()...Exit");
        return transactionList;
    }

    /**
     * Transactions that share a split id; a null id returns null without a query.
     */
    public List getTransactionsBySplitId(String splitId) {
        LogUtil.info(log, "getOverallTransactions()...Start: ");
        List transactions = null;
        try {
            Map<String,Object> queryParam = new HashMap<String,Object>();
            if (splitId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_splitId, splitId);
            }

            if (splitId != null) {
                BillQueryApi dbAccess = createDbAccess();
                transactions = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_TRANSACTIONS_BY_SPLIT_ID);
            }
            if (transactions != null)
                LogUtil.info(log, "getOverallTransactions()...count fetched: " + transactions.size());
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel data from DB.", e);
        }
        LogUtil.info(log, "getOverallTransactions()...Exit");
        return transactions;
    }

    /**
     * Like getTransactionsForMonthAndCategory2, but by merchant. The creator and familyShare keys
     * are always present, and familyShare is TRUE outside a group. merchantIds are put as given
     * whenever non-null, even if empty.
     */
    public List getTransactionsForMonthAndMerchant2(Integer statementTypeValue, java.util.Date startDateValue, java.util.Date endDateValue, List merchantIds, List merchantNames, Boolean includedInIncome, FilterModel filterModel) {
        List transactionList = new ArrayList();
        LogUtil.info(log, "getTransactionsForMonthAndMerchant()...Start: ");

        List<String> accountList = new ArrayList<>();
        List<String> labelList = new ArrayList<>();
        String userId2 = "";
        if (filterModel != null) {
            if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                accountList = Arrays.stream(filterModel.getAccountList()).collect(Collectors.toList());
            }
            if (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0) {
                userId2 = filterModel.getUserIdList()[0];
            }
            if (filterModel.getLabelList() != null && filterModel.getLabelList().length > 0) {
                labelList = Arrays.stream(filterModel.getLabelList()).collect(Collectors.toList());
            }
        }
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            Boolean familyShare = Boolean.valueOf(true);
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getActiveUserId();
                familyShare = Boolean.valueOf(UserSession.isFamilyViewTypeMine2() ? false : true);
            }

            if (statementTypeValue != null && startDateValue != null) {
                Map<String, Object> queryParam = new HashMap<>();
                queryParam.put(TransactionModel.FIELD_NAME_type, statementTypeValue);
                queryParam.put(TransactionModel.ARG_NAME_startDate, startDateValue);
                queryParam.put(TransactionModel.ARG_NAME_endDate, endDateValue);
                queryParam.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
                queryParam.put(TransactionModel.FIELD_NAME_familyShare, familyShare);

                if (merchantIds != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_merchant_Id, merchantIds);
                }
                if (merchantNames != null && !merchantNames.isEmpty()) {
                    // The caller's merchantNames list is rewritten in place with
                    // StringUtil.escapeQuotes applied to each name, and that same list object is
                    // put in the map. A caller reusing the list sees the escaped names, and a
                    // second call escapes them again. The list must also be modifiable, or clear
                    // throws.
                    ArrayList<String> escapedNames = new ArrayList<>();
                    for (String name : (List<String>) merchantNames) {
                        escapedNames.add(StringUtil.escapeQuotes(name));
                    }
                    merchantNames.clear();
                    merchantNames.addAll(escapedNames);
                    queryParam.put(TransactionModel.FIELD_NAME_merchantName, merchantNames);
                }
                if (userId != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
                }
                if (includedInIncome != null) {
                    queryParam.put(TransactionModel.ARG_NAME_includeTransfer, includedInIncome);
                }
                if (accountList != null && accountList.size() > 0) {
                    String[] accountArray = accountList.stream().toArray(String[]::new);
                    queryParam.put(TransactionModel.FIELD_NAME_accountId, accountArray);
                }
                if (labelList != null && labelList.size() > 0) {
                    String[] labelArray = labelList.stream().toArray(String[]::new);
                    queryParam.put(TransactionModel.ARG_NAME_labels, labelArray);
                }

                BillQueryApi dbAccess = createDbAccess();
                List transactionListFromDB = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_TRANSACTIONS_FOR_MERCHANT);
                if (transactionListFromDB != null && transactionListFromDB.size() > 0) {
                    if (userId2 != null && userId2.length() > 0) {
                        for (TransactionModel data : (List<TransactionModel>) transactionListFromDB) {
                            if (data != null) {
                                if (!UserSession.getSignedInUserId2().equalsIgnoreCase(userId2)) {
                                    if (data.getCreatedUserId() != null && data.getCreatedUserId().equalsIgnoreCase(userId2)) transactionList.add(data);
                                } else if (UserSession.getSignedInUserId2().equalsIgnoreCase(userId2) &&
                                        (data.getCreatedUserId() == null || data.getCreatedUserId().equalsIgnoreCase(userId2)))
                                    transactionList.add(data);
                            }
                        }
                    } else {
                        transactionList = transactionListFromDB;
                    }
                    LogUtil.info(log, "getTransactionsForMonthAndMerchant()...count fetched: " + transactionList.size());
                }
            }
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel data from DB.", e);
        }
        LogUtil.info(log, "getTransactionsForMonthAndMerchant()...Exit");
        return transactionList;
    }

    /**
     * Expense rows grouped by merchant. Here userId holds the filter's first member and userId2
     * holds the group owner, the reverse of the naming used elsewhere in this class; they are
     * passed to findMatchingTransactions in that order. Inside a group, the creator is the active
     * user.
     */
    public List<MerchantExpenseData> getExpensesByMerchant2(Date startDateArg, Date endDateArg, AccountModel account, boolean isConsiderTransferMerchant, FilterModel filterModel) {
        LogUtil.info(log, "getExpensesByMerchant()...start for StartDate: " + startDateArg + " EndDate: " + endDateArg);
        List<String> accountList = new ArrayList<>();
        List<String> labelList = new ArrayList<>();
        List dataList = null;
        String userId = "";
        if (filterModel != null) {
            if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                accountList = Arrays.stream(filterModel.getAccountList()).collect(Collectors.toList());
            }
            if (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0) {
                userId = filterModel.getUserIdList()[0];
            }
            if (filterModel.getLabelList() != null && filterModel.getLabelList().length > 0) {
                labelList = Arrays.stream(filterModel.getLabelList()).collect(Collectors.toList());
            }
        }
        try {
            String userId2 = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            boolean familyShare = true;
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getActiveUserId();
                familyShare = UserSession.isFamilyViewTypeMine2() ? false : true;
            }
            if (startDateArg != null && endDateArg != null) {
                BillQueryApi dbAccess = createDbAccess();
                dataList = dbAccess.findMatchingTransactions(startDateArg, endDateArg, userId2, createdUserId, familyShare, account, isConsiderTransferMerchant, accountList, userId, labelList);
                if ( dataList != null) LogUtil.info(log, "getMonthExpensesByMerchant()...count fetched: " + dataList.size());
            }
        } catch (Exception e) {
            LogUtil.error(log, "getMonthExpensesByMerchant()... unknown exception.", e);
        }
        return dataList;
    }

    /**
     * Transactions for carry-forward processing, selected with lastModifyTime and limited to this
     * device's id as lastModifyDevice, plus the owner and the creator (the signed-in user inside a
     * group). Returns null on failure.
     */
    public List getTransactionsToProcessCarryforward2(long lastModifyTime) {
        LogUtil.info(log, "getTransactionsToProcessCarryforward()...Start: ");
        List transactionsToSync = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String userId2 = UserSession.getGroupOwnerUserId();
            if (UserSession.isInGroup()) {
                userId2 = UserSession.getSignedInUserId2();
            }
            Map<String,Object> queryParam = new HashMap<String,Object>();
            if (userId2 != null) {
                queryParam.put(TransactionModel.FIELD_NAME_createdUserId, userId2);
            }
            if (userId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            queryParam.put(TransactionModel.FIELD_NAME_lastModifyTime, Long.valueOf(lastModifyTime));
            queryParam.put(TransactionModel.FIELD_NAME_lastModifyDevice, TimelyBillsApplication.getDeviceId());
            BillQueryApi dbAccess = createDbAccess();
            transactionsToSync = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_CARRY_FORWARD_TRANSACTIONS);
            if (transactionsToSync != null)
                LogUtil.info(log, "getTransactionsToProcessCarryforward()...count fetched: " + transactionsToSync.size());
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel data from DB.", e);
        }
        LogUtil.info(log, "getTransactionsToProcessCarryforward()...Exit");
        return transactionsToSync;
    }

    /**
     * Category expense rows for one account from startDate to endDate, scoped only by the owner,
     * with familyShare FALSE and no account, member or label filters. A null start date returns
     * null.
     */
    public List<CategoryExpenseData> getExpensesDataByCategory2(java.util.Date startDate, java.util.Date endDate, AccountModel accountModel) {
        LogUtil.info(log, "getExpensesDataByCategory()...start for month: " + startDate);
        List expenses = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            if (startDate != null) {
                BillQueryApi dbAccess = createDbAccess();
                expenses = dbAccess.findAccountExpenses(startDate, endDate, userId, accountModel, Boolean.valueOf(false), null, null, null);
                if (expenses != null)
                    LogUtil.info(log, "getExpensesDataByCategory()...count fetched: " + expenses.size());
            }
        } catch (Exception e) {
            LogUtil.error(log, "getExpensesDataByCategory()... unknown exception.", e);
        }
        return expenses;
    }

    /**
     * Expense rows from the start of the day of rangeStartDateArg through endDateArg. The range's
     * refund total is then subtracted from the first row. Refunds come from the report dao's
     * getRefundLogs with query type 1, no category and useFamilyView TRUE.
     */
    public List getWeekExpenseByRange2(java.util.Date rangeStartDateArg, java.util.Date endDateArg, Boolean familyShare, int statementType) {
        LogUtil.info(log, "getWeekExpenseByRange()...start for year: " + rangeStartDateArg);
        List data = null;
        if (rangeStartDateArg != null) {
            try {
                String userId = UserSession.getGroupOwnerUserId();
                java.util.Date startDate = DateUtils.startOfDay(rangeStartDateArg);

                BillQueryApi dbAccess = createDbAccess();
                data = dbAccess.findRecurring(startDate, endDateArg, userId, familyShare, statementType);
                if (data != null) LogUtil.info(log, "getWeekExpenseByRange()...count fetched: ");
                // Example: refund rows of 15.0 and 5.0 make 20.0, so a first row of 200.0 becomes
                // 180.0 and the other rows are untouched. Each refund row must carry a non-null
                // refund amount, or the loop throws and the catch returns the rows unadjusted.
                List refundData = createReportDao().getRefundLogs(startDate, endDateArg, null, 1, null, Boolean.valueOf(true));
                Double amount = Double.valueOf(0.0D);
                if (refundData != null && refundData.size() > 0)
                    for (CategoryExpenseData expenseData : (List<CategoryExpenseData>) refundData) {
                        amount = Double.valueOf(amount.doubleValue() + expenseData.getRefundAmount().doubleValue());
                }
                // Refunds reduce the expense of the first entry
                if (amount.doubleValue() > 0.0D && data != null && data.size() > 0) {
                    DateExpenseData expenseData = (DateExpenseData)data.get(0);
                    expenseData.setExpenseAmount(Double.valueOf(expenseData.getExpenseAmount().doubleValue() - amount.doubleValue()));
                    data.set(0, expenseData);
                }
            } catch (Exception e) {
                LogUtil.error(log, "getWeekExpenseByRange()... unknown exception.", e);
            }
        }
        return data;
    }

    /**
     * Income counterpart of getExpenseTotalAmount2, summed by sumAmountInRange up to the end of
     * today with the same user scope.
     */
    public Double getIncomeTotalAmount2() {
        LogUtil.info(log, "getIncomeTotalAmount()...Start ");
        Double totalIncomeAmount = null;
        try {
            java.util.Date endDateValue = DateUtils.endOfDay(new java.util.Date(System.currentTimeMillis()));
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            boolean familyShare = true;
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getSignedInUserId2();
                familyShare = UserSession.isFamilyViewTypeMine2() ? false : true;
            }
            BillQueryApi dbAccess = createDbAccess();
            totalIncomeAmount = dbAccess.sumAmountInRange(null, endDateValue, userId, createdUserId, familyShare);

        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel from DB.", e);
        }
        LogUtil.info(log, "getIncomeTotalAmount()...Exit");
        return totalIncomeAmount;
    }

    /**
     * Expense rows for the calendar year that contains year, with statement type 1 and
     * paymentStatus in the slot where getExpenseReportByDate passes accountTypeId. A null year
     * returns null.
     */
    public List getYearExpensesByMonth2(java.util.Date year, Integer paymentStatus, FilterModel filterModel) {
        LogUtil.info(log, "getYearExpensesByMonth()...start for year: " + year);
        List yearData = null;
        if (year != null) {
            try {
                String userId = UserSession.getGroupOwnerUserId();
                String userId2 = UserSession.getGroupOwnerUserId();
                boolean familyShare = true;
                if (UserSession.isInGroup()) {
                    userId2 = UserSession.getSignedInUserId2();
                    familyShare = UserSession.isFamilyViewTypeMine2() ? false : true;
                }
                // The year bounds come from DateUtils.startOfYear and endOfYearDate.
                java.util.Date yearStart = DateUtils.startOfYear(year);
                java.util.Date yearEnd = DateUtils.endOfYearDate(year);
                BillQueryApi dbAccess = createDbAccess();
                yearData = dbAccess.findFiltered(yearStart, yearEnd, 1, paymentStatus, userId, userId2, familyShare, filterModel);
                if (yearData != null) LogUtil.info(log, "getYearExpensesByMonth()...count fetched: " + yearData.size());
            } catch (Exception e) {
                LogUtil.error(log, "getYearExpensesByMonth()... unknown exception.", e);
            }
        }
        return yearData;
    }

    /**
     * Recurring income rows. The query runs only for statement type 2; any other type, or null,
     * returns null. When a type is given, recurringCategoryId 0 is added to the parameters. Inside
     * a group, the creator is the active user; outside a group, no creator key is sent and
     * familyShare is TRUE.
     */
    public List<TransactionModel> getIncomeTransactionsRecurring2(Integer statementTypeId) {
        LogUtil.info(log, "getIncomeTransactionsRecurring()...Start: ");
        List transactionList = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String userId2 = null;
            Boolean familyShare = Boolean.valueOf(true);
            if (UserSession.isInGroup()) {
                userId2 = UserSession.getActiveUserId();
                familyShare = Boolean.valueOf(UserSession.isFamilyViewTypeMine2() ? false : true);
            }
            Map<String,Object> queryParam = new HashMap<String,Object>();
            if (userId2 != null) {
                queryParam.put(TransactionModel.FIELD_NAME_createdUserId, userId2);
            }
            if (userId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            queryParam.put(TransactionModel.FIELD_NAME_familyShare, familyShare);
            if (statementTypeId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_type, statementTypeId);
                queryParam.put(TransactionModel.FIELD_NAME_recurringCategoryId, Integer.valueOf(0));
            }

            // The type-2 test comes after the map is built; only when it passes is the store
            // touched.
            if (statementTypeId != null && 2 == statementTypeId.intValue()) {
                BillQueryApi dbAccess = createDbAccess();
                transactionList = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_RECURRING_INCOME_TRANSACTIONS);
            }

            if (transactionList != null)
                LogUtil.info(log, "getIncomeTransactionsRecurring()...count fetched: " + transactionList.size());
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel data from DB.", e);
        }
        LogUtil.info(log, "getIncomeTransactionsRecurring()...Exit");
        return transactionList;
    }

    /**
     * Incoming transfer or bill payments for an account. Each argument is sent only when non-null,
     * with limitTo under ARG_NAME_limitCheck. Never returns null: a null from the store becomes an
     * empty list, and a failure leaves the initial empty list.
     */
    public List getIncomingTransferBillPayments(java.util.Date dateTime, String accountId, String loggedInUserId, Integer statementTypeId, Long limitTo) {
        List transactionList = new ArrayList();
        LogUtil.info(log, "getIncomingTransferBillPaymentsForAccount()...Start: ");
        try {
            Map<String,Object> queryParam = new HashMap<String,Object>();
            if (dateTime != null) {
                queryParam.put(TransactionModel.FIELD_NAME_dateTime, dateTime);
            }
            if (accountId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_accountId, accountId);
            }
            if (loggedInUserId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_accountUserId, loggedInUserId);
            }
            if (statementTypeId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_type, statementTypeId);
            }
            if (limitTo != null) {
                queryParam.put(TransactionModel.ARG_NAME_limitCheck, limitTo);
            }

            BillQueryApi dbAccess = createDbAccess();
            transactionList = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_INCOMING_TRANSFER_PAYMENTS);
            if (transactionList == null) {
                transactionList = new ArrayList();
            }
            LogUtil.info(log, "getIncomingTransferBillPaymentsForAccount()...count fetched: " + transactionList.size());
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel data from DB.", e);
        }
        LogUtil.info(log, "getIncomingTransferBillPaymentsForAccount()...Exit");
        return transactionList;
    }

    /**
     * Transactions of one installment; a null id returns null without a query.
     */
    public List getInstallmentTransactions2(String installmentId) {
        LogUtil.info(log, "getInstallmentTransactions()...Start: ");
        List installmentTransactions = null;
        try {
            Map<String,Object> queryParam = new HashMap<String,Object>();
            if (installmentId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_installmentId, installmentId);
            }
            if (installmentId != null) {
                BillQueryApi dbAccess = createDbAccess();
                installmentTransactions = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_INSTALLMENT_TRANSACTIONS);
            }
            if (installmentTransactions != null)
                LogUtil.info(log, "getInstallmentTransactions()...count fetched: " + installmentTransactions.size());
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel data from DB.", e);
        }
        LogUtil.info(log, "getInstallmentTransactions()...Exit");
        return installmentTransactions;
    }

    /**
     * Returns exactly six MonthlyData points, oldest first, for the six months ending with the
     * month of endDate. Query rows are first copied into MonthlyData; each slot then takes the
     * amount of the last row whose month index matches, or 0.0. A null startDate skips the query,
     * so all six points are 0.0, but endDate is still needed for the month walk.
     */
    public List<MonthlyData> getLast6MonthExpenseData2(Date startDate, Date endDate, Integer transactionType) {
        LogUtil.info(log, "getLast6MonthExpenseData()...start for date: " + startDate);
        List<MonthlyData> expenseData = new ArrayList<>();
        if (startDate != null && endDate != null) {
            try {
                String userId = UserSession.getGroupOwnerUserId();
                String userId2 = UserSession.getGroupOwnerUserId();
                boolean familyShare = true;
                if (UserSession.isInGroup()) {
                    userId2 = UserSession.getSignedInUserId2();
                    familyShare = UserSession.isFamilyViewTypeMine2() ? false : true;
                }
                BillQueryApi dbAccess = createDbAccess();
                List listFromDB = dbAccess.findFiltered(startDate, endDate, 1, transactionType, userId, userId2, familyShare, null);

                if (listFromDB != null) {
                    LogUtil.info(log, "getLast6MonthExpenseData()...count fetched: " + listFromDB.size());
                    for (int index = 0; index < listFromDB.size(); index++) {
                        DateExpenseData dbDateExpenseData = (DateExpenseData)listFromDB.get(index);
                        // Each row is read as a DateExpenseData and needs a non-null expense
                        // amount; a failure keeps the rows copied so far.
                        expenseData.add(new MonthlyData(
                                dbDateExpenseData.getDate(), dbDateExpenseData.getExpenseAmount().doubleValue()));
                    }
                }
            } catch (Exception ex) {
                LogUtil.error(log, "getLast6MonthExpenseData()... unknown exception.", ex);
            }
        }

        // One point per month for the six months ending with endDate, 0 where nothing was found
        List<MonthlyData> last6MonthsExpenses = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.startOfMonth(endDate));

        for (int i = 1; i <= 6; i++) {
            double val = 0.0D;
            // The inner loop scans every row, so when several rows share a month index, the last
            // one wins.
            for (int idx = 0; idx < expenseData.size(); idx++) {
                if (DateUtils.getMonthIndex(expenseData.get(idx).getMonth())
                        .equals(DateUtils.getMonthIndex(calendar.getTime()))) val = expenseData.get(idx).getAmount();
            }
            last6MonthsExpenses.add(new MonthlyData(calendar.getTime(), val));

            // Stepping back relies on Calendar's lenient month arithmetic: setting MONTH to -1
            // from January rolls to December of the previous year. For example, an endDate in
            // March yields March, February, January, December, November and October.
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        }
        // Reversal puts the oldest month first, since the loop walked backwards from endDate's
        // month.
        Collections.reverse(last6MonthsExpenses);
        return last6MonthsExpenses;
    }

    /**
     * Returns the first row of QUERY_LAST_RECURRING_TRANSACTION for the transaction's
     * recurringIdLong, with the start of today as dateTime. Without a recurringIdLong it returns
     * null without a query.
     */
    public TransactionModel getLastTransactionForRecurring2(TransactionModel transaction) {
        LogUtil.info(log, "getLastTransactionForRecurring()...Start ");
        TransactionModel dbTransaction = null;
        if (transaction != null) {
            try {
                if (transaction.getRecurringIdLong() != null) {
                    java.util.Date currentDate = DateUtils.startOfDay(new java.util.Date(System.currentTimeMillis()));
                    UserSession.getGroupOwnerUserId();

                    Map<String, Object> queryParam = new HashMap<String, Object>();
                    queryParam.put(TransactionModel.FIELD_NAME_dateTime, currentDate);
                    if (transaction.getRecurringIdLong() != null) {
                        queryParam.put(TransactionModel.FIELD_NAME_recurringIdLong, transaction.getRecurringIdLong());
                    }

                    BillQueryApi dbAccess = createDbAccess();
                    List<TransactionModel> transactionList = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam,
                            BillQueryApi.QUERY_LAST_RECURRING_TRANSACTION);
                    if (transactionList != null && transactionList.size() > 0) {
                        dbTransaction = transactionList.get(0);
                    }
                }
            } catch (Exception e) {
                LogUtil.error(log, "Can not fetch TransactionModel from DB.", e);
            }
        }
        return dbTransaction;
    }

    /**
     * Builds a MerchantModel from the first transaction found for the merchant. Id, name and icon
     * come from that row, and the background colour is a fresh random hex colour from ChartUtils
     * on every call. The name is escaped with StringUtil.escapeQuotes before querying. An empty
     * result makes get(0) throw, which ends in the catch and a null return.
     */
    public MerchantModel getMerchantInfoFromTnx2(String merchantName) {
        LogUtil.info(log, "getMerchantInfoFromTnx()...Start: ");
        MerchantModel merchantModel = null;
        if (merchantName != null) {
            try {
                String userId = UserSession.getGroupOwnerUserId();
                String createdUserId = UserSession.getGroupOwnerUserId();
                boolean familyShare = true;
                if (UserSession.isInGroup()) {
                    createdUserId = UserSession.getActiveUserId();
                    familyShare = UserSession.isFamilyViewTypeMine2() ? false : true;
                }
                Map<String, Object> queryParam = new HashMap<String, Object>();
                // Escaping happens here on a local value; unlike
                // getTransactionsForMonthAndMerchant2, no caller-owned list is changed.
                queryParam.put(TransactionModel.FIELD_NAME_merchantName, StringUtil.escapeQuotes(merchantName));
                if (userId != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
                }
                if (createdUserId != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
                }
                queryParam.put(TransactionModel.FIELD_NAME_familyShare, familyShare);
                BillQueryApi dbAccess = createDbAccess();
                List transactionList = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam,
                        BillQueryApi.QUERY_MERCHANT_TRANSACTIONS);
                if (transactionList != null) {
                    LogUtil.info(log, "getMerchantInfoFromTnx()...count fetched: " + transactionList.size());
                    TransactionModel transaction = (TransactionModel) transactionList.get(0);
                    if (transaction != null) {
                        merchantModel = new MerchantModel();
                        merchantModel.setId(transaction.getMerchantId());
                        merchantModel.setName(transaction.getMerchantName());
                        merchantModel.setLogoUrl(transaction.getMerchantIcon());
                        String iconURLColor = ChartUtils.randomHexColor();
                        merchantModel.setBackgroundColor(iconURLColor);
                    }
                }
            } catch (Exception e) {
                LogUtil.error(log, "Can not fetch TransactionModel data from DB.", e);
            }
        }
        LogUtil.info(log, "getMerchantInfoFromTnx()...Exit");
        return merchantModel;
    }

    /**
     * Monthly budget record for the month; includeFamilyShare is unboxed and must not be null.
     * Without family sharing, the creator becomes the signed-in user only when familyShare is
     * FALSE. Inside a group, the "mine" view sets the signed-in creator and familyShare FALSE, and
     * other views set TRUE. Otherwise familyShare is null. The row choice and the deleted check
     * then work as in getCategoryBudget2.
     */
    public TransactionModel getMonthBudgetData2(java.util.Date month, Boolean familyShare, Boolean includeFamilyShare) {
        LogUtil.info(log, "getMonthBudgetData()...start ");
        TransactionModel transactionModel = null;
        if (month != null) {
            try {
                String userId = UserSession.getGroupOwnerUserId();
                String createdUserId = UserSession.getGroupOwnerUserId();
                if (!includeFamilyShare) {
                    if (familyShare != null && !familyShare.booleanValue()) {
                        createdUserId = UserSession.getSignedInUserId2();
                    }
                } else if (UserSession.isInGroup()) {
                    if (UserSession.isFamilyViewTypeMine2()) {
                        createdUserId = UserSession.getSignedInUserId2();
                        familyShare = Boolean.valueOf(false);
                    } else {
                        familyShare = Boolean.valueOf(true);
                    }
                } else {
                    familyShare = null;
                }

                Map<String,Object> queryParam = new HashMap<String,Object>();
                queryParam.put(TransactionModel.FIELD_NAME_dateTime, month);
                if (userId != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
                }
                if (createdUserId != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
                }
                // familyShare is put even when null, unlike getCategoryBudget2, which leaves the
                // key out.
                queryParam.put(TransactionModel.FIELD_NAME_familyShare, familyShare);
                List transactionList = createPaymentDao().runCustomQuery(TransactionModel.class, queryParam, "READ_MONTH_BUDGET");
                if (transactionList != null && transactionList.size() > 0) {
                    LogUtil.info(log, "getMonthBudgetData()...data fetched: " + transactionList.size());
                    if (userId == null) {
                        for (Iterator<TransactionModel> iterator = transactionList.iterator(); iterator.hasNext(); ) {
                            TransactionModel dbTransactionModel = iterator.next();
                            if (dbTransactionModel != null && dbTransactionModel.getUserId() == null) {
                                transactionModel = dbTransactionModel;
                                break;
                            }
                        }
                    } else {
                        for (Iterator<TransactionModel> iterator = transactionList.iterator(); iterator.hasNext(); ) {
                            TransactionModel dbTransactionModel = iterator.next();
                            if (dbTransactionModel != null && dbTransactionModel.getUserId() != null &&
                                    userId.equalsIgnoreCase(dbTransactionModel.getUserId())) {
                                transactionModel = dbTransactionModel;
                                break;
                            }
                            if (dbTransactionModel != null && dbTransactionModel.getUserId() ==
                                    null && transactionModel == null) transactionModel = dbTransactionModel;
                        }

                    }

                    if (transactionModel != null && transactionModel.getStatus() != null && transactionModel.getStatus().intValue() == TransactionModel.STATUS_DELETED) {
                        transactionModel = null;
                    }
                }
            } catch (Exception e) {
                LogUtil.error(log, "getMonthBudgetData()... unknown exception.", e);
            }
        }
        return transactionModel;
    }

    /**
     * Category expense rows for a range, with account, member and label filters. The caller's
     * familyShare is kept unless the session is in a group and the filter names no member; then
     * the active user and the inverted "mine" view replace them. Null dates return null.
     */
    public List<CategoryExpenseData> getMonthExpensesByCategory2(Date month, java.util.Date endDate, Boolean familyShare, FilterModel filterModel) {
        LogUtil.info(log, "getMonthExpensesByCategory()...start for startDate: " + month + " endDate: " + endDate);
        List<String> accountList = new ArrayList<>();
        List<String> labelList = new ArrayList<>();
        List monthData = null;
        String userId2 = "";
        if (filterModel != null) {
            if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                accountList = Arrays.stream(filterModel.getAccountList()).collect(Collectors.toList());
            }
            if (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0) {
                userId2 = filterModel.getUserIdList()[0];
            }
            if (filterModel.getLabelList() != null && filterModel.getLabelList().length > 0) {
                labelList = Arrays.stream(filterModel.getLabelList()).collect(Collectors.toList());
            }
        }
        try {
            String userId = UserSession.getGroupOwnerUserId();
            // In a group, without a member in the filter, the view's member counts: the one chosen, or
            // all of them in the family view.
            if (UserSession.isInGroup() && userId2.isEmpty()) {
                userId2 = UserSession.getActiveUserId();
                familyShare = !UserSession.isFamilyViewTypeMine2();
            }
            if (month != null && endDate != null) {
                BillQueryApi dbAccess = createDbAccess();
                monthData = dbAccess.findAccountExpenses(month, endDate, userId, null, familyShare, accountList, userId2, labelList);
                if (monthData != null) LogUtil.info(log, "getMonthExpensesByCategory()...count fetched: " + monthData.size());
            }
        } catch (Exception e) {
            LogUtil.error(log, "getMonthExpensesByCategory()... unknown exception.", e);
        }
        return monthData;
    }

    /**
     * Income by category for a month through findMatchingFilter; isNotFamilyView and the filter
     * pass straight through, scoped by the owner. Null dates return null.
     */
    public List getMonthIncomeByCategory2(Date monthStartDate, Date monthEndDate, Boolean isNotFamilyView, FilterModel filterModel) {
        LogUtil.info(log, "getMonthIncomeByCategory()...start for month: " + monthStartDate);
        List monthIncomeData = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            if (monthStartDate != null && monthEndDate != null) {
                BillQueryApi dbAccess = createDbAccess();
                monthIncomeData = dbAccess.findMatchingFilter(monthStartDate, monthEndDate, userId, isNotFamilyView, filterModel);
                if (monthIncomeData != null)
                    LogUtil.info(log, "getMonthIncomeByCategory()...count fetched: " + monthIncomeData.size());
            }
        } catch (Exception e) {
            LogUtil.error(log, "getMonthIncomeByCategory()... unknown exception.", e);
        }
        return monthIncomeData;
    }

    /**
     * Month expense total, optionally limited to the categories visible under dayOfMonth, less
     * that month's positive refunds. A positive dayOfMonth is used as a category id for
     * BillCategoryCache and passed on as the category for getRefundLogs.
     */
    public DateExpenseData getMonthTotalExpenseData2(Date monthStartDate, Integer dayOfMonth, TransactionModel transaction, Boolean familyShare, Boolean useFamilyView) {
        LogUtil.info(log, "getMonthTotalExpenseData()...start for month: " + monthStartDate);
        DateExpenseData monthExpenseData = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            if (monthStartDate != null) {
                Date startDate = DateUtils.startOfMonth(monthStartDate);
                Date endDate = DateUtils.endOfMonthEndOfDay(monthStartDate);

                List categoryList = null;
                if (dayOfMonth != null && dayOfMonth.intValue() > 0) {
                    categoryList = BillCategoryCache.getInstance().getVisibleCategoryIds(dayOfMonth.intValue());
                }
                BillQueryApi dbAccess = createDbAccess();
                monthExpenseData = dbAccess.findDailyExpenseData(startDate, endDate, categoryList, userId, null, familyShare, useFamilyView);

                 Double refundAmount = Double.valueOf(0.0D);
                 List refundData = createReportDao().getRefundLogs(
                         DateUtils.startOfMonth(monthStartDate), DateUtils.endOfMonthEndOfDay(monthStartDate), dayOfMonth, 1, familyShare, Boolean.valueOf(true));
                 // Only positive refund amounts count; nulls and zeros are skipped. For example,
                 // refunds of 30.0, null and 0.0 reduce a 450.0 total to 420.0. No subtraction
                 // happens when the total itself is null.
                 if (refundData != null && refundData.size() > 0) {
                      for (CategoryExpenseData expenseData : (List<CategoryExpenseData>) refundData) {
                        if (expenseData.getRefundAmount() != null && expenseData.getRefundAmount().doubleValue() > 0.0D) {
                            refundAmount = Double.valueOf(refundAmount.doubleValue() + expenseData.getRefundAmount().doubleValue());
                        }
                      }
                  }
                  if (refundAmount.doubleValue() > 0.0D && monthExpenseData != null && monthExpenseData.getExpenseAmount() != null) {
                      monthExpenseData.setExpenseAmount(
						Double.valueOf(monthExpenseData.getExpenseAmount().doubleValue()
									- refundAmount.doubleValue()));
                  }
                  if (monthExpenseData != null)
                      LogUtil.info(log, "getMonthTotalExpenseData()...data fetched: " + monthExpenseData.getExpenseAmount());
            }
        } catch (Exception e) {
            LogUtil.error(log, "getMonthTotalExpenseData()... unknown exception.", e);
        }
        return monthExpenseData;
    }

    /**
     * Month expense total for the month that contains value, with no category filter and no refund
     * adjustment, unlike getMonthTotalExpenseData2.
     */
    public DateExpenseData getMonthTotalExpensesData2(java.util.Date value, Boolean useFamilyView) {
        LogUtil.info(log, "getMonthTotalExpensesData()...start for month: " + value);
        DateExpenseData monthExpenseData = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            if (value != null) {
                java.util.Date startDate = DateUtils.startOfMonth(value);
                java.util.Date endDate = DateUtils.endOfMonthEndOfDay(value);

                BillQueryApi dbAccess = createDbAccess();
                monthExpenseData = dbAccess.findDailyExpenseData(startDate, endDate, null, userId, null, null, useFamilyView);

                if (monthExpenseData != null)
                    LogUtil.info(log, "getMonthTotalExpensesData()...data fetched: " + monthExpenseData.getExpenseAmount());
            }
        } catch (Exception e) {
            LogUtil.error(log, "getMonthTotalExpensesData()... unknown exception.", e);
        }
        return monthExpenseData;
    }

    /**
     * Month income total for the month that contains value, through findDailySummary, scoped only
     * by the owner. A null value returns null.
     */
    public DateExpenseData getMonthTotalIncomeData2(java.util.Date value) {
        LogUtil.info(log, "getMonthTotalIncomeData()...start for month: " + value);
        DateExpenseData monthData = null;
        if (value != null) {
            try {
                java.util.Date startDate = DateUtils.startOfMonth(value);
                java.util.Date endDate = DateUtils.endOfMonthEndOfDay(value);
                String userId = UserSession.getGroupOwnerUserId();
                BillQueryApi dbAccess = createDbAccess();
                monthData = dbAccess.findDailySummary(startDate, endDate, userId);

                if (monthData != null)
                    LogUtil.info(log, "getMonthTotalIncomeData()...data fetched: " + monthData.getExpenseAmount());
            } catch (Exception e) {
                LogUtil.error(log, "getMonthTotalIncomeData()... unknown exception.", e);
            }
        }
        return monthData;
    }

    /**
     * Balance is income minus expense from endDateArg to the end of today, with either sum treated
     * as 0.0 when null. For example, income 500.0 and expense 320.0 give 180.0. A failure returns
     * 0.0.
     */
    public Double getMonthlyOverallBalance4(java.util.Date endDateArg) {
        Double balance = Double.valueOf(0.0D);
        try {
            java.util.Date endDateValue = DateUtils.endOfDay(new java.util.Date(System.currentTimeMillis()));
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            boolean familyShare = true;
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getSignedInUserId2();
                familyShare = UserSession.isFamilyViewTypeMine2() ? false : true;
            }

            BillQueryApi dbAccess = createDbAccess();
            // The two sums use the same helpers as getExpenseTotalAmount2 and
            // getIncomeTotalAmount2, but with endDateArg as the lower bound instead of null.
            Double totalExpenseAmount = dbAccess.sumAmount(endDateArg, endDateValue, userId, createdUserId, familyShare);
            if (totalExpenseAmount == null) totalExpenseAmount = Double.valueOf(0.0D);
            dbAccess = createDbAccess();
            Double incomeAmount = dbAccess.sumAmountInRange(endDateArg, endDateValue, userId, createdUserId, familyShare);
            if (incomeAmount == null) incomeAmount = Double.valueOf(0.0D);
            balance = Double.valueOf(incomeAmount.doubleValue() - totalExpenseAmount.doubleValue());
        } catch (Exception e) {
            LogUtil.error(log, "getMonthlyOverallBalance()...unknown exception.", e);
        }
        return balance;
    }

    /**
     * Transactions for the owner and, in a group, the active creator. The whole FilterModel is
     * handed to the query as one parameter.
     */
    public List<TransactionModel> getMonthlyTransactions2(java.util.Date startDateValue, java.util.Date endDateValue, Integer transactionTypeValue, FilterModel filterModel) {
        LogUtil.info(log, "getMonthlyTransactions()...Start: ");
        List transactions = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            Boolean familyShare = null;
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getActiveUserId();
                familyShare = Boolean.valueOf(UserSession.isFamilyViewTypeMine2() ? false : true);
            }

            Map<String,Object> queryParam = new HashMap<String,Object>();
            // midnightOf and endOfDayAtTime widen the range to whole days: from midnight of the
            // start date to the end of the end date's day.
            queryParam.put(TransactionModel.ARG_NAME_startDate, DateUtils.midnightOf(startDateValue));
            queryParam.put(TransactionModel.ARG_NAME_endDate, DateUtils.endOfDayAtTime(endDateValue));
            if (createdUserId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
            }
            if (userId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            if (transactionTypeValue != null) {
                queryParam.put(TransactionModel.ARG_NAME_statementType, transactionTypeValue);
            }

            if (filterModel != null) {
                queryParam.put(TransactionModel.ARG_NAME_filterModel, filterModel);
            }

            if (familyShare != null) {
                queryParam.put(TransactionModel.FIELD_NAME_familyShare, familyShare);
            }

            BillQueryApi dbAccess = createDbAccess();
            transactions = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_MONTHLY_TRANSACTIONS);
            if (transactions != null)
                LogUtil.info(log, "getMonthlyTransactions()...count fetched: " + transactions.size());
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel data from DB.", e);
        }
        LogUtil.info(log, "getMonthlyTransactions()...Exit");
        return transactions;
    }

    /**
     * Next due instance of a recurrence from the start of today, or from monthStartDate when
     * given, optionally of one type. Normally the first row wins. When there are at least two rows
     * and the first has a non-zero account balance, the second is returned.
     */
    public TransactionModel getNextDuePendingTransactionForRecurring2(TransactionModel transaction, java.util.Date monthStartDate, Integer transactionType) {
        LogUtil.info(log, "getNextDuePendingTransactionForRecurring()...Start ");
        TransactionModel nextTransaction = null;
        if (transaction != null) {
            try {
                if (transaction.getRecurringIdLong() != null) {
                     java.util.Date startDate = DateUtils.startOfDay(new java.util.Date(System.currentTimeMillis()));
                     if (monthStartDate != null) {
                         startDate = monthStartDate;
                     }

                     Map<String,Object> queryParam = new HashMap<String,Object>();
                     queryParam.put(TransactionModel.FIELD_NAME_dateTime, startDate);
                     if (transaction.getRecurringIdLong() != null) {
                         queryParam.put(TransactionModel.FIELD_NAME_recurringIdLong, transaction.getRecurringIdLong());
                     }
                     if (transactionType != null) {
                         queryParam.put(TransactionModel.FIELD_NAME_type, transactionType);
                     }
                     // useUpdateBalance is always sent as TRUE here;
                     // getNextDueTransactionForRecurring2 does not send it.
                     queryParam.put(TransactionModel.ARG_NAME_useUpdateBalance, Boolean.valueOf(true));
                     BillQueryApi dbAccess = createDbAccess();
                     List transactionList = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_NEXT_DUE_RECURRING_TRANSACTIONS);
                     LogUtil.info(log, "getNextDuePendingTransactionForRecurring()...ROWS RECEIVED=" +
                             (transactionList == null ? "NULL" : String.valueOf(transactionList.size())));
                     if (transactionList != null && transactionList.size() > 0) {
                         // Example: rows [balance 250.0, balance null] return the second row,
                         // while [balance 0.0, any] or a single row return the first.
                         nextTransaction = (TransactionModel) transactionList.get(0);
                         // Skip the first row when it already carries an account balance
                         if (transactionList.size() > 1 &&
                                 ((TransactionModel) transactionList.get(0)).getAccountBalance() != null &&
                                 ((TransactionModel) transactionList.get(0)).getAccountBalance().doubleValue() != 0)
                         {
                             nextTransaction =
                                     (TransactionModel) transactionList.get(1);
                             LogUtil.info(log,
                                     "getNextDuePendingTransactionForRecurring()...SKIPPED row[0]" +
                                             " (accountBalance=" +
                                             ((TransactionModel) transactionList.get(0)).getAccountBalance() +
                                             "), using row[1]");
                         }
                   }
                   LogUtil.info(log,
                           "getNextDuePendingTransactionForRecurring()...RETURN " +
                                   (nextTransaction != null
                                           ? "id=" + nextTransaction.getId() +
                                           " date=" + nextTransaction.getDateTime() +
                                           " updateBalance=" + nextTransaction.getUpdateBalance()
                                           : "NULL"));
                 }
            } catch (Exception e) {
                LogUtil.error(log, "Can not fetch TransactionModel from DB.", e);
            }
        }
        return nextTransaction;
    }

    /**
     * Same selection as getNextDuePendingTransactionForRecurring2, without the type and
     * useUpdateBalance parameters and without its row logging.
     */
    public TransactionModel getNextDueTransactionForRecurring2(TransactionModel transaction, java.util.Date monthStartDate) {
        LogUtil.info(log, "getNextDueTransactionForRecurring()...Start ");
        TransactionModel nextTransaction = null;
        if (transaction != null) {
            try {
                if (transaction.getRecurringIdLong() != null) {
                    java.util.Date startDate = DateUtils.startOfDay(new java.util.Date(System.currentTimeMillis()));
                    if (monthStartDate != null) {
                        startDate = monthStartDate;
                    }
                    UserSession.getGroupOwnerUserId();

                    Map<String,Object> queryParam = new HashMap<String,Object>();
                    queryParam.put(TransactionModel.FIELD_NAME_dateTime, startDate);
                    if (transaction.getRecurringIdLong() != null) {
                        queryParam.put(TransactionModel.FIELD_NAME_recurringIdLong, transaction.getRecurringIdLong());
                    }
                    BillQueryApi dbAccess = createDbAccess();
                    List transactionList = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_NEXT_DUE_RECURRING_TRANSACTIONS);
                    if (transactionList != null && transactionList.size() > 0) {
                        nextTransaction = (TransactionModel) transactionList.get(0);
                        if (transactionList.size() > 1 &&
                                ((TransactionModel) transactionList.get(0)).getAccountBalance() != null &&
                                ((TransactionModel) transactionList.get(0)).getAccountBalance().doubleValue() != 0) {
                            nextTransaction = (TransactionModel) transactionList.get(1);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.error(log, "Can not fetch TransactionModel from DB.", e);
            }
        }
        return nextTransaction;
    }

    /**
     * Monthly expense rows up to the end of the month of month, or of the current month when null,
     * with statement type 1, scoped by owner and filter.
     */
    public List<DateExpenseData> getOverallExpensesByMonth2(Date month, FilterModel filterModel) {
        LogUtil.info(log, "getOverallExpensesByMonth()...start ");
        List expenses = null;
        try {
            Date targetDate = null;
            if (month != null) {
                targetDate = DateUtils.endOfMonthEndOfDay(month);
            } else {
                targetDate = DateUtils.endOfMonthEndOfDay(new Date(System.currentTimeMillis()));
            }

            String userId = UserSession.getGroupOwnerUserId();
            BillQueryApi dbAccess = createDbAccess();
            expenses = dbAccess.findByFilterAndId(1, targetDate, userId, filterModel);
            if (expenses != null) LogUtil.info(log, "getOverallExpensesByMonth()...count fetched: " + expenses.size());
        } catch (Exception e) {
            LogUtil.error(log, "getOverallExpensesByMonth()... unknown exception.", e);
        }
        return expenses;
    }

    /**
     * Income counterpart of getOverallExpensesByMonth2, with statement type 2.
     */
    public List<DateExpenseData> getOverallIncomeByMonth2(Date month, FilterModel filterModel) {
        LogUtil.info(log, "getOverallIncomeByMonth()...start ");
        List income = null;
        try {
            Date targetDate = null;
            if (month != null) {
                targetDate = DateUtils.endOfMonthEndOfDay(month);
            } else {
                targetDate = DateUtils.endOfMonthEndOfDay(new Date(System.currentTimeMillis()));
            }
            String userId = UserSession.getGroupOwnerUserId();
            BillQueryApi dbAccess = createDbAccess();
            income = dbAccess.findByFilterAndId(2, targetDate, userId, filterModel);
            if (income != null)
                LogUtil.info(log, "getOverallIncomeByMonth()...count fetched: " + income.size());
        } catch (Exception e) {
            LogUtil.error(log, "getOverallIncomeByMonth()... unknown exception.", e);
        }
        return income;
    }

    /**
     * One page of transactions. A null start date becomes the end of the current month. Type 6
     * uses the split query; any other type uses the overall query with isFutureTnxs FALSE. The
     * transfer flag is sent only when byTransferCategory is set and the type is 100.
     */
    public List<TransactionModel> getOverallTransactionsPage(java.util.Date startDateValue, Integer transactionTypeValue, Integer pageValue, boolean byTransferCategory, FilterModel filterModel, Integer categoryId) {
        LogUtil.info(log, "getOverallTransactions()...Start: ");

        List transactions = null;
        try {
            // A null page means offset 0.
            int pageOffset = 0;
            if (pageValue != null) {
                pageOffset = pageValue.intValue();
            }
            if (startDateValue == null) {
                Date monthStartDate = new Date(System.currentTimeMillis());
                monthStartDate = DateUtils.endOfMonthEndOfDay(monthStartDate);

                startDateValue = monthStartDate;
            }
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            boolean familyShare = true;
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getActiveUserId();
                familyShare = UserSession.isFamilyViewTypeMine2() ? false : true;
            }

            Map<String,Object> queryParam = new HashMap<String,Object>();
            queryParam.put(TransactionModel.FIELD_NAME_dateTime, startDateValue);
            if (createdUserId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
            }
            if (userId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            if (transactionTypeValue != null) {
                queryParam.put(TransactionModel.ARG_NAME_statementType, transactionTypeValue);
            }

            if (categoryId != null) {
                // categoryId is put as a single Integer under ARG_NAME_categoryIds, where other
                // methods put arrays.
                queryParam.put(TransactionModel.ARG_NAME_categoryIds, categoryId);
            }

            if (byTransferCategory &&
                    transactionTypeValue != null && transactionTypeValue.intValue() == 100) {
                queryParam.put(TransactionModel.ARG_NAME_transferNeeded, Boolean.valueOf(byTransferCategory));
            }

            queryParam.put(TransactionModel.ARG_NAME_page, Integer.valueOf(pageOffset));
            if (filterModel != null) {
                queryParam.put(TransactionModel.ARG_NAME_filterModel, filterModel);
            }
            // familyShare is always present here, TRUE outside a group, whereas
            // getOverallTransactionsAfterDate2 omits it outside a group.
            queryParam.put(TransactionModel.FIELD_NAME_familyShare, Boolean.valueOf(familyShare));

            BillQueryApi dbAccess = createDbAccess();
            // The split query receives no isFutureTnxs key; only the overall query gets it.
            if (transactionTypeValue != null && transactionTypeValue.intValue() == 6) {
                transactions = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_SPLIT_TRANSACTIONS);
            } else {
                queryParam.put(TransactionModel.ARG_NAME_isFutureTnxs, Boolean.FALSE);
                transactions = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_OVERALL_TRANSACTIONS);
            }
            if (transactions != null)
                LogUtil.info(log, "getOverallTransactions()...count fetched: " + transactions.size());
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel data from DB.", e);
        }
        LogUtil.info(log, "getOverallTransactions()...Exit");
        return transactions;
    }

    /**
     * Counts with the same keys as getOverallTransactionsPage, minus page, category and the
     * transfer flag. For non-split types the future flag is computed from startDate instead of
     * being fixed.
     */
    public long getOverallTransactionsCount2(Date startDate, Integer transactionType, FilterModel filterModel) {
        LogUtil.info(log, "getOverallTransactionsCount()...Start");
        long count = 0L;
        try {
            if (startDate == null) {
                Date monthStartDate = new Date(System.currentTimeMillis());
                monthStartDate = DateUtils.endOfMonthEndOfDay(monthStartDate);

                startDate = monthStartDate;
            }
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            boolean familyShare = true;
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getActiveUserId();
                familyShare = UserSession.isFamilyViewTypeMine2() ? false : true;
            }

            Map<String,Object> queryParam = new HashMap<String,Object>();
            queryParam.put(TransactionModel.FIELD_NAME_dateTime, startDate);
            if (createdUserId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
            }
            if (userId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            if (transactionType != null) {
                queryParam.put(TransactionModel.ARG_NAME_statementType, transactionType);
            }
            if (filterModel != null) {
                queryParam.put(TransactionModel.ARG_NAME_filterModel, filterModel);
            }
            queryParam.put(TransactionModel.FIELD_NAME_familyShare, Boolean.valueOf(familyShare));

            BillQueryApi dbAccess = createDbAccess();
            if (transactionType != null && transactionType.intValue() == 6) {
                count = dbAccess.countWithMap(TransactionModel.class, queryParam, BillQueryApi.QUERY_SPLIT_TRANSACTIONS);
            } else {
                // Future transactions are counted only when the start date is not before tomorrow
                java.util.Date afterDate = DateUtils.midnightOf(DateUtils.tomorrow(new Date()));
                // Example: at midday, afterDate is the coming midnight; a start at that midnight
                // or later counts future rows, and an earlier start does not. startDate is never
                // null here because of the default above.
                boolean includeFuture = !((startDate == null)
                        || startDate.before(afterDate));
                queryParam.put(TransactionModel.ARG_NAME_isFutureTnxs, includeFuture);
                count = dbAccess.countWithMap(TransactionModel.class, queryParam, BillQueryApi.QUERY_OVERALL_TRANSACTIONS);
            }
            LogUtil.info(log, "getOverallTransactionsCount()...count: " + count);
        } catch (Exception e) {
            LogUtil.error(log, "getOverallTransactionsCount()...Exception occurred.", e);
        }
        LogUtil.info(log, "getOverallTransactionsCount()...Exit");
        return count;
    }

    /**
     * Pages transactions from startDateArg, or now when it is null, with isFutureTnxs TRUE for
     * both split and other types. Inside a group, the creator is the signed-in user, not the
     * active user as in getOverallTransactionsPage. A null page becomes 0.
     */
    public List<TransactionModel> getOverallTransactionsAfterDate2(java.util.Date startDateArg, Integer transactionTypeValue, Integer pageValue, FilterModel filterModel) {
        LogUtil.info(log, "getOverallTransactionsAfterDate()...Start, dateArg: " + startDateArg);

        List transactions = null;
        try {
            if (startDateArg == null) {
                startDateArg = new java.util.Date(System.currentTimeMillis());
            }
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getGroupOwnerUserId();
            Boolean familyShare = null;
            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getSignedInUserId2();
                familyShare = Boolean.valueOf(UserSession.isFamilyViewTypeMine2() ? false : true);
            }

            Map<String,Object> queryParam = new HashMap<String,Object>();
            queryParam.put(TransactionModel.FIELD_NAME_dateTime, startDateArg);
            if (createdUserId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
            }
            if (familyShare != null) {
                queryParam.put(TransactionModel.FIELD_NAME_familyShare, familyShare);
            }
            if (userId != null) {
                queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            if (transactionTypeValue != null) {
                queryParam.put(TransactionModel.ARG_NAME_statementType, transactionTypeValue);
            }

            if (pageValue == null) {
                pageValue = Integer.valueOf(0);
            }
            // The page number is always sent, so the query always gets a page.
            queryParam.put(TransactionModel.ARG_NAME_page, pageValue);
            if (filterModel != null) {
                queryParam.put(TransactionModel.ARG_NAME_filterModel, filterModel);
            }
            BillQueryApi dbAccess = createDbAccess();
            if  (transactionTypeValue != null && transactionTypeValue.intValue() == 6) {
                queryParam.put(TransactionModel.ARG_NAME_isFutureTnxs, Boolean.TRUE);
                transactions = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_SPLIT_TRANSACTIONS);
            } else {
                queryParam.put(TransactionModel.ARG_NAME_isFutureTnxs, Boolean.TRUE);
                transactions = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_OVERALL_TRANSACTIONS);
            }
            if (transactions != null)
                LogUtil.info(log, "getOverallTransactionsAfterDate()...count fetched: " + transactions.size());
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel data from DB.", e);
        }
        LogUtil.info(log, "getOverallTransactionsAfterDate()...Exit");
        return transactions;
    }

    /**
     * Finds the recurring parent of a transaction using whichever of recurringIdLong,
     * recurringServerId (as serverId) and recurringId (as id) are set. With none set, the query
     * gets an empty map. Returns the first row, or null.
     */
    public TransactionModel getRecurringTransactionForRecurringId2(TransactionModel transaction) {
        LogUtil.info(log, "getRecurringTransactionForRecurringId()...Start ");
        TransactionModel dbTransaction = null;
        if (transaction != null) {
            try {
                UserSession.getGroupOwnerUserId();

                Map<String,Object> queryParam = new HashMap<String,Object>();
                if (transaction.getRecurringIdLong() != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_recurringIdLong, transaction.getRecurringIdLong());
                }
                if (transaction.getRecurringServerId() != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_serverId, transaction.getRecurringServerId());
                }
                if (transaction.getRecurringId() != null) {
                    queryParam.put(TransactionModel.FIELD_NAME_id, transaction.getRecurringId());
                }
                BillQueryApi dbAccess = createDbAccess();
                List transactionList = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_RECURRING_TRANSACTION);
                if (transactionList != null && transactionList.size() > 0) {
                    dbTransaction = (TransactionModel) transactionList.get(0);
                }
            } catch (Exception e) {
                LogUtil.error(log, "Can not fetch TransactionModel from DB.", e);
            }
        }
        return dbTransaction;
    }

    /**
     * Payment transactions for a bill, with the id under FIELD_NAME_billReferenceIdLong. A null or
     * blank id returns null.
     */
    public List<TransactionModel> getPaymentTransactionsForBill2(String billReferenceId) {
        LogUtil.info(log, "getPaymentTransactionsForBill()...Start: ");
        List transactions = null;
        if (billReferenceId != null) {
            try {
                if (billReferenceId.trim().length() > 0) {
                    String userId = UserSession.getGroupOwnerUserId();

                    Map<String,Object> queryParam = new HashMap<String,Object>();
                    queryParam.put(TransactionModel.FIELD_NAME_billReferenceIdLong, billReferenceId);
                    if (userId != null) {
                        queryParam.put(TransactionModel.FIELD_NAME_userId, userId);
                    }
                    BillQueryApi dbAccess = createDbAccess();
                    transactions = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_BILL_PAYMENTS);
                    if (transactions != null) LogUtil.info(log, "getPaymentTransactionsForBill()...count fetched: " + transactions.size());
                }
            } catch (Exception e) {
                LogUtil.error(log, "Can not fetch TransactionModel data from DB.", e);
            }
        }
        LogUtil.info(log, "getPaymentTransactionsForBill()...Exit");
        return transactions;
    }

    /**
     * Counts recurring bills with no parameters; the signed-in id is only logged. Returns null on
     * failure.
     */
    public Integer getRecurringBillsCount2() {
        LogUtil.info(log, "getRecurringBillsCount()...Start: ");
        try {
            String myUserId = UserSession.getSignedInUserId2();
            LogUtil.info(log, "getRecurringBillsCount()...myUserId: " + myUserId);
            BillQueryApi dbAccess = createDbAccess();
            return dbAccess.countWithFilter(RecurringNotificationModel.class, BillQueryApi.COUNT_RECURRING_BILLS, null);
        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch AccountModel data from DB.", e);
            LogUtil.info(log, "getRecurringBillsCount()...Exit");
            return null;
        }
    }

    /**
     * Recurring items selected with nextReminderDate set to now. Unlike the rest of this class, a
     * failure is logged and rethrown as ApiException with code 2005, so callers must handle it.
     */
    public List getRecurringTransactionsToProcess2() {
        java.util.Date currentDate = new java.util.Date(System.currentTimeMillis());
        LogUtil.info(log, "getRecurringTransactionsToProcess()...Start for date: " + currentDate);
        try {

            Map<String,Object> queryParam = new HashMap<String,Object>();
            queryParam.put(TransactionModel.FIELD_NAME_nextReminderDate, currentDate);
            BillQueryApi dbAccess = createDbAccess();
            List transactionList = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_RECURRING_TO_PROCESS);
            if (transactionList != null) LogUtil.info(log, "getRecurringTransactionsToProcess()...Count fetched: " + transactionList.size());

            return transactionList;

        } catch (Exception e) {
            LogUtil.error(log, "Can not fetch TransactionModel from DB.", e);
            throw new ApiException(2005, "Exception occurred while reading TransactionModel", e);
        }
    }

    /**
     * Stores a record from the server and returns the local id it ends up under, or null. Rows
     * found by server id or local id are tried first. Only when none are found is a local row with
     * the record's id looked up, and only if the record was made on this device. A match is merged
     * with updateExistingTransaction2, and the stored id is returned even when the recency rule
     * kept the stored values. Otherwise a non-deleted record is inserted.
     */
    public Integer saveServerTransaction2(TransactionModel transaction, String deviceId) {
        Integer transactionId = null;
        java.util.List transactionModelList = null;
        if (transaction != null) {
            try {
                // The lookup uses whichever of server id and local id are present; with neither,
                // it is skipped and transactionModelList stays null.
                if (transaction.getServerId() != null
                        || transaction.getLocalIdLong() != null) {
                    Map<String,Object> queryParam = new HashMap<String,Object>();
                    if (transaction.getServerId() != null) {
                        queryParam.put(TransactionModel.FIELD_NAME_serverId, transaction.getServerId());
                    }
                    if (transaction.getLocalIdLong() != null) {
                        queryParam.put(TransactionModel.FIELD_NAME_localIdLong, transaction.getLocalIdLong());
                    }
                    BillQueryApi dbAccess = createDbAccess();
                    transactionModelList = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_TRANSACTION_BY_SERVER_OR_LOCAL_ID);
                }
                boolean recordExistsForServerId = false;
                if (transactionModelList != null && transactionModelList.size() > 0) {
                    LogUtil.info(log, "saveServerTransaction()...existing record found using serverId/localIdLong: " + transaction.getServerId());
                    String transactionLocalId = transaction.getLocalIdLong();
                    String transactionServerId = transaction.getServerId();
                    // Update the first stored record whose server id or local id matches
                    for (Iterator<TransactionModel> iterator = transactionModelList.iterator(); iterator.hasNext(); ) {
                        TransactionModel dbTransaction =  iterator.next();
                        String dbTransactionLocalId = dbTransaction.getLocalIdLong();
                        String dbTransactionServerId = dbTransaction.getServerId();
                        // Ids are compared ignoring case, and a row needs a non-null value on both
                        // sides of a comparison. If rows came back but none qualify, control falls
                        // through to insertion.
                        if ((dbTransactionLocalId != null && transactionLocalId != null && dbTransactionLocalId.equalsIgnoreCase(transactionLocalId) &&
                                dbTransactionServerId != null && transactionServerId != null && dbTransactionServerId.equalsIgnoreCase(transactionServerId)) ||
                                (dbTransactionServerId != null && transactionServerId != null && dbTransactionServerId.equalsIgnoreCase(transactionServerId)) ||
                                (dbTransactionLocalId != null && transactionLocalId != null && dbTransactionLocalId.equalsIgnoreCase(transactionLocalId))) {
                            recordExistsForServerId = true;

                            updateExistingTransaction2(dbTransaction, transaction);
                            transactionId = dbTransaction.getId();
                            break;
                        }
                    }
                } else if (transaction.getId() != null && transaction.getId().intValue() > 0 && deviceId != null &&
                        deviceId.equalsIgnoreCase(transaction.getDeviceId())) {
                    // Record made on this device: look it up by its local id
                    Map<String,Object> queryParam = new HashMap<String,Object>();
                    // This lookup runs only when the id search returned nothing, the record has a
                    // positive id, and deviceId equals the record's deviceId ignoring case.
                    queryParam.put(TransactionModel.FIELD_NAME_id, transaction.getId());
                    BillQueryApi dbAccess = createDbAccess();
                    List transactionList = dbAccess.findByMap(TransactionModel.class, queryParam);
                    if (transactionList != null && transactionList.size() > 0) {
                        LogUtil.info(log, "saveServerTransaction()...existing record found using localId");
                        recordExistsForServerId = true;

                        TransactionModel dbTransaction = (TransactionModel)transactionList.get(0);
                        updateExistingTransaction2(dbTransaction, transaction);
                        transactionId = dbTransaction.getId();
                    }
                }
                // Any record not matched above is inserted as new, with its id cleared so the store
                // assigns one; a deleted record that this phone does not hold is dropped.
                if (!recordExistsForServerId && (transaction.getStatus() == null || transaction.getStatus() != TransactionModel.STATUS_DELETED)) {
                     transaction.setId(null);
                     // The inserted copy is stored as not modified. For example, a server record
                     // with a new server id and a null status finds no rows, is inserted, and its
                     // id read back afterwards is returned.
                     transaction.setIsModified(Boolean.FALSE);
                     BillQueryApi dbAccess = createDbAccess();
                     dbAccess.countByKey(TransactionModel.class, transaction);
                     transactionId = transaction.getId();
                    LogUtil.info(log, "saveServerTransaction()...record created with id:" + transaction.getId());
                }
            } catch (Exception e) {
                LogUtil.error(log, "saveServerTransaction()...unknown exception", e);
            }
        }
        return transactionId;
    }

    /**
     * Refund transactions that point at localIdLong. onlyFullRefund is put under
     * FIELD_NAME_isRefund even when null. A null or empty id returns null.
     */
    public List getRefundedTransactions(String localIdLong, Boolean onlyFullRefund) {
        LogUtil.info(log, "getTransactionForLocalIdLong()...Start for localIdLong: " + localIdLong);
        List transactions = null;
        if (localIdLong != null && localIdLong.length() > 0) {
            try {

                Map<String,Object> queryParam = new HashMap<String,Object>();
                queryParam.put(TransactionModel.FIELD_NAME_refundTransactionId, localIdLong);
                queryParam.put(TransactionModel.FIELD_NAME_isRefund, onlyFullRefund);

                BillQueryApi dbAccess = createDbAccess();
                transactions = dbAccess.findByMapAndLimit(TransactionModel.class, queryParam, BillQueryApi.QUERY_REFUND_TRANSACTIONS);
            } catch (Exception e) {
                LogUtil.error(log, "Can not fetch TransactionModel from DB.", e);
            }
        }
        LogUtil.info(log, "getTransactionForLocalIdLong()...Exit");
        return transactions;
    }

    /**
     * One page of search results, built like getSearchTransactionsCount2: category lookups first,
     * then the text, owner, group scope, account and category id arrays, plus the page number.
     * Blank text returns null.
     */
    public List searchTransactions2(String searchText, String accountId, int pageNumber) {
        LogUtil.info(log, "searchTransactions()...Start");
        List searchedTransactions = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            if (searchText != null && searchText.trim().length() > 0) {
                Map<String,Object> queryParam = new HashMap<String, Object>();
                if (userId != null) {
                    queryParam.put(BillNotificationModel.FIELD_NAME_userId, userId);
                }
                queryParam.put(TransactionModel.ARG_NAME_query, searchText);

                BillQueryApi dbAccess = createDbAccess();
                List billCategoryList = dbAccess.findByMapAndLimit(BillCategory.class, queryParam, BillQueryApi.QUERY_CATEGORY_SEARCH);
                dbAccess = createDbAccess();
                List incomeCategoryList = dbAccess.findByMapAndLimit(IncomeCategory.class, queryParam, BillQueryApi.QUERY_CATEGORY_SEARCH);

                String userId2 = null;
                Boolean familyShare = null;
                Map<String, Object> sQueryParam = new HashMap<String, Object>();
                sQueryParam.put(TransactionModel.ARG_NAME_query, searchText);
                if (UserSession.isInGroup()) {
                    userId2 = UserSession.getSignedInUserId2();
                    familyShare = Boolean.valueOf(UserSession.isFamilyViewTypeMine2() ? false : true);
                }
                if (userId != null) {
                    sQueryParam.put(TransactionModel.FIELD_NAME_userId, userId);
                }
                if (userId2 != null) {
                    sQueryParam.put(TransactionModel.FIELD_NAME_createdUserId, userId2);
                }
                if (familyShare != null) {
                    sQueryParam.put(TransactionModel.FIELD_NAME_familyShare, familyShare);
                }
                if (accountId != null && accountId.length() > 0) {
                    sQueryParam.put(TransactionModel.FIELD_NAME_accountId, accountId);
                }

                  if (billCategoryList != null && billCategoryList.size() > 0) {
                      Integer idList[] = new Integer[billCategoryList.size()];
                      for (int i = 0; i < billCategoryList.size(); i++) {
                          BillCategory billCategory = (BillCategory) billCategoryList.get(i);
                          idList[i] = billCategory.getId();
                      }
                      sQueryParam.put(TransactionModel.FIELD_NAME_categoryId, idList);
                  }

                  if (incomeCategoryList != null && incomeCategoryList.size() > 0) {
                      Integer[] idList = new Integer[incomeCategoryList.size()];
                      for (int i = 0; i < incomeCategoryList.size(); i++) {
                          IncomeCategory incomeCategory = (IncomeCategory) incomeCategoryList.get(i);
                          idList[i] = incomeCategory.getId();
                      }
                      sQueryParam.put(TransactionModel.ARG_NAME_categoryIds, idList);
                  }
                  // The page number is the only key that this map has and the count map in
                  // getSearchTransactionsCount2 lacks.
                  sQueryParam.put(TransactionModel.ARG_NAME_page, Integer.valueOf(pageNumber));
                  dbAccess = createDbAccess();
                  searchedTransactions = dbAccess.findByMapAndLimit(TransactionModel.class, sQueryParam, BillQueryApi.QUERY_TRANSACTION_SEARCH);
                  if (searchedTransactions != null) LogUtil.info(log, "searchTransactions()...count fetched: " + searchedTransactions.size());
            }
        } catch (Exception e) {
            LogUtil.error(log, "Exception occurred.", e);
        }
        LogUtil.info(log, "searchTransactions()...Exit");

        return searchedTransactions;
    }

    /**
     * Sets label1 and label2 from the first two entries, nulling either when the list is shorter,
     * so an empty list clears both labels and extra entries are ignored. Marks the record modified
     * with the current time.
     */
    private static void applyLabels(List labels, TransactionModel trans) {
        trans.setLabel1((labels.size() >= 1) ? ((String)labels.get(0)) : null);
        trans.setLabel2((labels.size() >= 2) ? ((String)labels.get(1)) : null);
        trans.setIsModified(Boolean.TRUE);
        trans.setLastModifyTime(System.currentTimeMillis());
    }

    /**
     * Writes notes as given, empty text included, and marks the record modified with the current
     * time.
     */
    private static void applyNotes(String notes, TransactionModel trans) {
        trans.setNotes(notes);
        trans.setIsModified(Boolean.TRUE);
        trans.setLastModifyTime(System.currentTimeMillis());
    }

}
