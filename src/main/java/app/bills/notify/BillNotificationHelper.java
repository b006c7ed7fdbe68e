/*
 * Static helpers that build, advance and describe one-off bills and recurring bill templates for
 * reminders. The two save methods copy form input onto a new or existing model, mark it modified,
 * refresh its last-modify time and return it unsaved. persistBillNotification and
 * persistRecurringNotification then hand the model to a fresh data source. Recurrence runs through
 * calculateNextDate, getNextReminderDate and the repeat-limit checks, which
 * advanceRecurringNotification and advanceRecurringTransaction chain together to roll a series to
 * its next occurrence. The remaining methods read the clock, shared preferences and app strings to
 * classify bills as overdue, due or upcoming, and to format due, repeat and limit text.
 */
package app.bills.notify;

import app.bill.BillService;
import app.alerts.BillCategoryCache;
import app.alerts.ServiceProviderDao;
import app.imagecache.AppConstants;
import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;
import app.log.LogUtil;
import app.notification.BillReminderGenerator;
import app.util.AccountUtils;
import app.util.CategoryHelper;
import app.util.ChartUtils;
import app.util.DateUtils;
import app.util.IconUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.NotificationRepeatCategory;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.ReminderCategory;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.model.SnoozeCategory;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Abstract and made only of static members, so it is used through the class name and cannot be
 * instantiated directly.
 */
public abstract class BillNotificationHelper {
    /**
     * Class logger used only by getRepeatOptionsDisplayText2; every other method that logs writes
     * to the Logger its caller passes in.
     */
    private static final Logger LOG = LoggerFactory.getLogger(
            BillNotificationHelper.class);

    /**
     * Looks up the provider name only for a positive provider id. A null bill, a null id or an id
     * of zero or below returns null without touching ServiceProviderDao.
     */
    public static String getRecurringProviderName(RecurringNotificationModel bill) {
        String providerName = null;
        if (bill != null && bill.getServiceProviderId() != null && bill.getServiceProviderId().intValue() > 0) {
            providerName = ServiceProviderDao.getInstance().getProviderName(bill.getServiceProviderId());
        }
        return providerName;
    }

    /**
     * Computes the snooze end from the start of today, not from dueDate. dueDate only has to be
     * non-null; if it is null, the result is null. A null snoozeDays falls back to the ONE_DAY
     * category value before the NEVER check runs.
     */
    public static Date snoozeUntil(Date dueDate, Integer snoozeDays) {
        Date snoozeToDate = null;
        // Today is truncated to the start of day, so the snooze end lands at midnight whatever the
        // time of the call.
        Date today = DateUtils.getStartOfDay(new Date(System.currentTimeMillis()));
        Calendar calendar = Calendar.getInstance();
        if (snoozeDays == null) {
            snoozeDays = SnoozeCategory.ONE_DAY.getCategoryValue();
        }

        if (dueDate != null) {
            calendar.setTime(today);

            // The NEVER category is applied as that many years ahead, which pushes the snooze far
            // into the future. Every other value is a plain day count. For example, 3 snooze days
            // from today 10 March gives 13 March.
            if (snoozeDays.intValue() == SnoozeCategory.NEVER.getCategoryValue()) {
                calendar.add(Calendar.YEAR, snoozeDays.intValue());
            } else {
                calendar.add(Calendar.DAY_OF_YEAR, snoozeDays);
            }
            snoozeToDate = calendar.getTime();
        }
        return snoozeToDate;
    }

    /**
     * Sums each bill's unpaid amount (due minus paid) per category id into a raw map whose keys
     * keep first-seen order. Bills with a null category or a null due amount are skipped, and null
     * or empty input returns an empty map. For example, two category 5 bills, one with 100 due and
     * 40 paid and one with 20 due and nothing paid, give 5 → 80.0. Elements of the list must be
     * non-null.
     */
    public static LinkedHashMap totalDueByCategory(List<BillNotificationModel> bills) {
        LinkedHashMap categoryAmountList = new LinkedHashMap();

        if (bills != null && bills.size() > 0) {
            for (BillNotificationModel amount : bills) {
                if (amount.getBillCategoryId() != null && amount.getBillAmountDue() != null) {
                    if (categoryAmountList.containsKey(amount.getBillCategoryId())) {
                        double unpaidAmount = getUnpaidAmount(amount);
                        // The cast holds because every value in the map is a Double put there by
                        // this method.
                        Double unpaidTotal = (Double) categoryAmountList.get(amount.getBillCategoryId()) + unpaidAmount;

                        categoryAmountList.put(amount.getBillCategoryId(), unpaidTotal);
                    } else {
                        Double billAmount = getUnpaidAmount(amount);
                        categoryAmountList.put(amount.getBillCategoryId(), billAmount);
                    }
                }
            }
        }

        return categoryAmountList;
    }

    /**
     * Decides whether a recurring template's reminder should fire today and, as a side effect, may
     * move its next reminder date forward. The caller must persist the model for that move to
     * stick. A template with no positive recurring category is never due, and the model must be
     * non-null.
     */
    public static Boolean isReminderDue(RecurringNotificationModel recurringNotModel) {
        Boolean isReminderDue = Boolean.FALSE;
        Date today = DateUtils.getStartOfDay(new Date(System.currentTimeMillis()));
        if (recurringNotModel.getRecurringCategoryId() != null && recurringNotModel.getRecurringCategoryId().intValue() > 0) {
            // Primary path, based on the next occurrence: today must be on or after the next
            // reminder date before anything else is considered.
            if (recurringNotModel.getNextDueDate() != null && recurringNotModel.getNextReminderDate() != null) {
                if (today.after(recurringNotModel.getNextReminderDate())
                        || today.getTime() == recurringNotModel.getNextReminderDate().getTime()) {
                    // The && binds tighter than ||, so this reads as (before next due and a
                    // DateUtils difference of at most 13) or already past next due. In every other
                    // case, such as a reminder date reached while the due date is still further
                    // off, the reminder date advances and false is returned.
                    if ((today.before(recurringNotModel.getNextDueDate())) &&
                            (DateUtils.getDateDifference(today, new Date(recurringNotModel.getNextDueDate().getTime())) <= 13)
                            || (today.after(recurringNotModel.getNextDueDate()))) {
                        isReminderDue = Boolean.TRUE;
                    } else {
                        // DateUtils.advanceDate supplies the new reminder date. Both the Date and
                        // its long form are written so the two stay in step.
                        Date nextReminder = DateUtils.advanceDate(recurringNotModel.getNextReminderDate());
                        recurringNotModel.setNextReminderDate(nextReminder);
                        recurringNotModel.setNextReminderDateLong(DateUtils.toDateLong(nextReminder));
                    }
                }
            } else if (recurringNotModel.getBillDueDate() != null && recurringNotModel.getNextReminderDate() != null) {
                if (today.after(recurringNotModel.getNextReminderDate())
                        || today.getTime() == recurringNotModel.getNextReminderDate().getTime()) {
                    if (today.after(recurringNotModel.getBillDueDate())
                            || today.getTime() == recurringNotModel.getBillDueDate().getTime()) {
                        isReminderDue = Boolean.TRUE;
                    }
                }
            }
        }
        return isReminderDue;
    }

    /**
     * Returns true when another occurrence at nextDueDate may be generated: the repeat limit has
     * not been reached and the category is one of the six recurring kinds listed below. A
     * repeat-till date takes precedence, and a till count is consulted only when there is no till
     * date. A null model returns false.
     */
    public static boolean isRepeatAllowed(RecurringNotificationModel recurringNotModel, Date nextDueDate,
                                          int currentRepeatCount, int repeatCount) {
        boolean isRepeat = false;

        if (recurringNotModel != null) {
            Integer recurringCategory = recurringNotModel.getRecurringCategoryId();

            if (recurringNotModel.getRepeatTillDate() != null) {
                Long repeatCheckDate = DateUtils.toDateLong(nextDueDate);
                Long repeatTillDate = DateUtils.toDateLong(recurringNotModel.getRepeatTillDate());
                // Dates are compared through DateUtils.toDateLong, and only a strictly later check
                // date ends the series. A next due date equal to the till date is therefore still
                // allowed.
                if (repeatCheckDate != null && repeatTillDate != null && repeatCheckDate > repeatTillDate) {
                    return isRepeat;
                }
            } else if (recurringNotModel.getRepeatTillCount() != null && recurringNotModel.getRepeatTillCount() > 0) {
                // Pending repeats passed in are added to those already recorded on the model. For
                // example, 4 recorded plus a repeatCount of 1 against a till count of 5 gives 5,
                // which is not below 5, so no repeat is allowed.
                int repeatedCount = repeatCount;
                if (recurringNotModel.getRepeatedCount() != null) {
                    repeatedCount += recurringNotModel.getRepeatedCount();
                }
                if (repeatedCount >= recurringNotModel.getRepeatTillCount()) {
                    return isRepeat;
                }
            }
            // A null next due date, or any category not listed here, leaves the result false.
            if (nextDueDate != null &&
                    recurringCategory != null && (recurringCategory.intValue() == NotificationRepeatCategory.DAILY.getCategoryValue()
                    || recurringCategory.intValue() == NotificationRepeatCategory.WEEKLY.getCategoryValue()
                    || recurringCategory.intValue() == NotificationRepeatCategory.MONTHLY.getCategoryValue()
                    || recurringCategory.intValue() == NotificationRepeatCategory.YEARLY.getCategoryValue()
                    || recurringCategory.intValue() == NotificationRepeatCategory.SEMIMONTHLY.getCategoryValue()
                    || recurringCategory.intValue() == NotificationRepeatCategory.MONTHLASTDAY.getCategoryValue())) {
                isRepeat = true;
            }
        }
        return isRepeat;
    }

    /**
     * Reports whether a template's series is already over, using only stored state and today. With
     * a till date, the series is expired when the next due date is after that date or, failing
     * that, when the start of today is after it. Without a till date, it is expired once the
     * recorded repeat count reaches a positive till count, for example 3 of 3. A null model or no
     * limit returns false.
     */
    public static boolean isRepeatExpired(RecurringNotificationModel recurringNotModel) {
        boolean isRepeatExpired = false;
        if (recurringNotModel != null
                && recurringNotModel.getRepeatTillDate() != null) {
            if (recurringNotModel.getNextDueDate() != null &&
                    recurringNotModel.getNextDueDate().after(recurringNotModel.getRepeatTillDate())) {
                return true;
            } else {
                Date today = DateUtils.getStartOfDay(new Date(System.currentTimeMillis()));
                if (today.after(recurringNotModel.getRepeatTillDate())) {
                    return true;
                }
            }
        } else if (recurringNotModel != null
                && recurringNotModel.getRepeatTillCount() != null && recurringNotModel.getRepeatTillCount() > 0
                && recurringNotModel.getRepeatedCount() != null && recurringNotModel.getRepeatedCount() >= recurringNotModel.getRepeatTillCount()) {
            return true;
        }
        return isRepeatExpired;
    }

    /**
     * Parameter form of the same limit test. A non-null till date wins, and it ends the series
     * only when repeatCheckDate, as a DateUtils date long, is strictly after it. Otherwise a
     * positive till count ends the series once currentRepeatCount reaches it. With both limits
     * null, the answer is false.
     */
    public static boolean isRepeatEnded(Date repeatTillDate, Date repeatCheckDate, Integer repeatTillCount, Integer currentRepeatCount) {
        boolean isEnded = false;
        if (repeatTillDate != null || repeatTillCount != null) {
            if (repeatTillDate != null) {
                Long repeatCheckDateLong = DateUtils.toDateLong(repeatCheckDate);
                Long repeatTillDateLong = DateUtils.toDateLong(repeatTillDate);
                if (repeatCheckDateLong != null && repeatTillDateLong != null && repeatCheckDateLong > repeatTillDateLong) {
                    isEnded = true;
                }
            } else if (repeatTillCount != null && repeatTillCount > 0 && currentRepeatCount != null && currentRepeatCount >= repeatTillCount) {
                isEnded = true;
            }
        }
        return isEnded;
    }

    /**
     * Applies the isRepeatEnded rules to a transaction, using its next repeat date and its stored
     * repeated count. A null transaction is not ended.
     */
    public static boolean isTransactionRepeatEnded(TransactionModel transaction) {
        boolean isEnded = false;
        if (transaction != null) {
            if (transaction.getRepeatTillDate() != null) {
                Long repeatCheckDateLong = DateUtils.toDateLong(transaction.getNextRepeatDate());
                Long repeatTillDateLong = DateUtils.toDateLong(transaction.getRepeatTillDate());
                if (repeatCheckDateLong != null && repeatTillDateLong != null && repeatCheckDateLong > repeatTillDateLong) {
                    isEnded = true;
                }
            } else if (transaction.getRepeatTillCount() != null
                    && transaction.getRepeatTillCount() > 0
                    && transaction.getRepeatedCount() != null && transaction.getRepeatedCount() >= transaction.getRepeatTillCount()) {
                isEnded = true;
            }
        }
        return isEnded;
    }

    /**
     * Copies form input onto a one-off bill, creating one when bill is null, and returns it
     * unsaved with isModified set; the caller persists it. The create path fills fields from
     * scratch. The edit path overwrites only fields whose input is present, except the minimum
     * amount, assigned user and accounts, which it always writes. Every Throwable is caught and
     * logged, so the caller gets the model back and cannot tell from the return value whether
     * every field was applied.
     */
    public static BillNotificationModel saveBillNotification(BillNotificationModel bill, String accountNumber, Double amount, Date dueDate,
                                                             Integer billCategoryId, String remindBeforeDays,
                                                             ServiceProvider serviceProvider, String notes, Date paidDate, Double paidAmount,
                                                             Boolean isPayAuto, Boolean addManualTrans,
                                                             AccountModel sourceAccount, AccountModel targetAccount,
                                                             String image, boolean removeImage, boolean resetImageUploaded,
                                                             String paymentURL, String webURL, Double exchangeAmount, Double minPayableAmount,
                                                             String billAssignedUserId,
                                                             Logger logger) {
        try {
            if (bill == null) {
                bill = new BillNotificationModel();
                bill.setAccountNumber(accountNumber);
                bill.setNewTitle(Boolean.TRUE);
                bill.setBillAmountDue(amount);

                // With a non-zero exchange amount, the due amount holds the exchanged value and
                // currencyAmount keeps the entered one. Entering 50 with an exchange amount of
                // 4000 stores 4000 as due and 50 as the currency amount.
                if (exchangeAmount != null && exchangeAmount.doubleValue() != 0.0) {
                    bill.setBillAmountDue(exchangeAmount);
                    bill.setCurrencyAmount(amount);
                }
                bill.setMinimumAmount(minPayableAmount);
                bill.setAssignedUserId(billAssignedUserId);

                // The due date is stored three ways: the normalized Date, its millis and a
                // DateUtils date long. They are set together so they never disagree, and a null
                // due date leaves all three unset.
                if (dueDate != null) {
                    bill.setBillDueDate(DateUtils.normalizeDate(dueDate));
                    bill.setTime(DateUtils.normalizeDate(dueDate).getTime());
                    bill.setDateLong(DateUtils.toDateLong(dueDate));
                }

                bill.setCreateDate(new Date(System.currentTimeMillis()));

                if (billCategoryId != null) {
                    bill.setBillCategoryId(billCategoryId);
                    bill.setCategoryName(CategoryHelper.getCategoryName(billCategoryId, 1));

                }
                if (remindBeforeDays != null) {
                    // The reminder choice arrives as text and is mapped to its numeric category
                    // value by ReminderCategory.
                    bill.setRemindBeforeDays(ReminderCategory.getCategoryValue(remindBeforeDays));
                }
                if (serviceProvider != null) {
                    bill.setServiceProviderId(serviceProvider.getProviderId());
                    bill.setMerchantName(serviceProvider.getProviderName());
                }
                if (notes != null) {
                    bill.setNotes(notes);
                }

                // Auto-pay and the add-transaction flag are written together, and only when
                // isPayAuto is given; addManualTrans may still be null at that point.
                if (isPayAuto != null) {
                    bill.setAutoPaid(isPayAuto);
                    bill.setExpenseNeeded(addManualTrans);
                }

                // Only the base account id from AccountUtils is kept for the source, together with
                // a display title built from the account. Without a source, all three account
                // fields are cleared.
                if (sourceAccount != null && sourceAccount.getId() != null) {
                    String accountId = AccountUtils.getBaseAccountId(sourceAccount);
                    bill.setAccountId(accountId);

                    if (sourceAccount.getUserId() != null) {
                        bill.setAccountUserId(sourceAccount.getUserId());
                    }
                    bill.setAccountTitle(AccountUtils.buildAccountTitle(sourceAccount));
                } else {
                    bill.setAccountId(null);
                    bill.setAccountUserId(null);
                    bill.setAccountTitle(null);
                }

                // The target account is stored with its full id, unlike the base id kept for the
                // source.
                if (targetAccount != null && targetAccount.getId() != null) {
                    String destAccountId = AccountUtils.getFullAccountId(targetAccount);
                    bill.setTransferAccountId(destAccountId);
                }
                // A blank image name is ignored. removeImage is checked after it, so removal wins
                // when both are given.
                if (image != null && image.trim().length() > 0) {
                    bill.setImage(image);
                }
                if (removeImage) {
                    bill.setImage(null);
                }
                if (resetImageUploaded) {
                    bill.setIsImageUploaded(Boolean.FALSE);
                }
                if (paymentURL != null && !paymentURL.equals("")) {
                    bill.setPaymentUrl(paymentURL);
                }
                if (webURL != null && !webURL.equals("")) {
                    bill.setWebURL(webURL);
                }

                // A new bill takes the current time as its last-modify time; only the edit path
                // below guards against the time going backwards.
                bill.setLastModifyTime(System.currentTimeMillis());

                bill.setIsModified(Boolean.TRUE);
            } else {
                // Edit path: the model is changed in place, so the caller's reference sees each
                // update even if a later step throws.
                bill.setNewTitle(Boolean.TRUE);

                if (accountNumber != null) {
                    bill.setAccountNumber(accountNumber);
                }
                // amount is unboxed here, so it must be non-null on this path. A null throws, is
                // caught and logged below, and the bill keeps only the fields set above it. A
                // negative amount leaves the due amount unchanged.
                if (amount >= 0) {
                    bill.setBillAmountDue(amount);

                    if (exchangeAmount != null && exchangeAmount.doubleValue() != 0.0) {
                        bill.setBillAmountDue(exchangeAmount);
                        bill.setCurrencyAmount(amount);
                    }
                }
                // The minimum amount and assigned user are copied even when null, so passing null
                // clears them.
                bill.setMinimumAmount(minPayableAmount);
                bill.setAssignedUserId(billAssignedUserId);

                if (dueDate != null) {
                    bill.setBillDueDate(DateUtils.normalizeDate(dueDate));
                    bill.setTime(DateUtils.normalizeDate(dueDate).getTime());
                    bill.setDateLong(DateUtils.toDateLong(dueDate));
                }
                if (remindBeforeDays != null) {
                    bill.setRemindBeforeDays(ReminderCategory.getCategoryValue(remindBeforeDays));
                }
                // The next reminder is recomputed from the new due date with no last due date, so
                // getReminderDate subtracts the remind-before days from dueDate. For example, due
                // 20 March with 3 days gives 17 March at the start of day. The create path does
                // not set this field.
                if (dueDate != null && bill.getRemindBeforeDays() != null) {
                    Date nextReminderDate = getReminderDate(null, dueDate, bill.getRemindBeforeDays());
                    if (nextReminderDate != null) {
                        bill.setReminderDateNext(DateUtils.getStartOfDay(nextReminderDate));
                    }
                }
                if (billCategoryId != null) {
                    bill.setBillCategoryId(billCategoryId);

                    bill.setCategoryName(CategoryHelper.getCategoryName(billCategoryId, 1));
                }
                if (serviceProvider != null) {
                    bill.setServiceProviderId(serviceProvider.getProviderId());
                    bill.setMerchantName(serviceProvider.getProviderName());
                }
                if (notes != null) {
                    bill.setNotes(notes);
                }

                if (isPayAuto != null) {
                    bill.setAutoPaid(isPayAuto);
                    bill.setExpenseNeeded(addManualTrans);
                }

                // A paid date is replaced only on a bill that already has one; this method cannot
                // add a first paid date.
                if (paidDate != null && bill.getPaidDate() != null) {
                    bill.setPaidDate(paidDate);
                    bill.setPaidDateLong(DateUtils.toDateLong(paidDate));
                }

                // A paid amount above the entered amount, on a bill already marked paid, also
                // becomes the due amount: amount 100 with 120 paid sets both to 120. Any other
                // non-negative paid amount updates only amountPaid, and a negative one is ignored.
                if (paidAmount != null) {

                    if (bill.getHasPaid() != null && bill.getHasPaid().booleanValue() && paidAmount.doubleValue() > amount) {

                        bill.setAmountPaid(paidAmount);
                        bill.setBillAmountDue(paidAmount);
                    } else if (paidAmount.doubleValue() > 0.0 && paidAmount.doubleValue() < amount) {
                        bill.setAmountPaid(paidAmount);
                    } else if (paidAmount.doubleValue() >= 0.0) {
                        bill.setAmountPaid(paidAmount);
                    }
                }

                // Account fields are rewritten on every edit, so omitting the source account
                // clears its id, user and title.
                if (sourceAccount != null && sourceAccount.getId() != null) {
                    String accountId = AccountUtils.getBaseAccountId(sourceAccount);
                    bill.setAccountId(accountId);

                    if (sourceAccount.getUserId() != null) {
                        bill.setAccountUserId(sourceAccount.getUserId());
                    }
                    bill.setAccountTitle(AccountUtils.buildAccountTitle(sourceAccount));
                } else {
                    bill.setAccountId(null);
                    bill.setAccountUserId(null);
                    bill.setAccountTitle(null);
                }

                // Unlike the create path, a missing target account clears any stored transfer
                // account.
                if (targetAccount != null && targetAccount.getId() != null) {
                    String destAccountId = AccountUtils.getFullAccountId(targetAccount);
                    bill.setTransferAccountId(destAccountId);
                } else {
                    bill.setTransferAccountId(null);
                }

                if (image != null && image.trim().length() > 0) {
                    bill.setImage(image);
                }
                // Removing an image on edit also drops its server URL, so no remote copy stays
                // linked to the bill.
                if (removeImage) {
                    bill.setImage(null);
                    bill.setImageServerUrl(null);
                }
                if (resetImageUploaded) {
                    bill.setIsImageUploaded(Boolean.FALSE);
                }

                if (paymentURL != null && !paymentURL.equals("")) {
                    bill.setPaymentUrl(paymentURL);
                }
                if (webURL != null && !webURL.equals("")) {
                    bill.setWebURL(webURL);
                }

                // When the device clock is behind the stored value, the stored time is bumped by
                // one instead: stored 2000 with now 1500 gives 2001. An equal or null stored value
                // takes the current time.
                Long maxTimeStamp = System.currentTimeMillis();
                // set last modify time stamp, it should be greater than the old
                // one
                if (bill.getLastModifyTime() != null && (maxTimeStamp > bill.getLastModifyTime().longValue())) {
                    bill.setLastModifyTime(maxTimeStamp);
                } else if (bill.getLastModifyTime() != null && (bill.getLastModifyTime().longValue() > maxTimeStamp)) {
                    bill.setLastModifyTime(bill.getLastModifyTime() + 1);
                } else {
                    bill.setLastModifyTime(System.currentTimeMillis());
                }
                bill.setIsModified(Boolean.TRUE);
            }
        } catch (ApiException ex) {
            LogUtil.error(logger, "addOrEditBillNotificationModel()...error ", ex);
        } catch (Throwable e) {
            LogUtil.error(logger, "addOrEditBillNotificationModel()...error ", e);
        }
        return bill;
    }

    /**
     * Recurring counterpart of saveBillNotification: copies input onto a new or existing template
     * and returns it unsaved with isModified set. For an already saved template (non-null id), it
     * also sets isUpdateNextRepeatDate[0] when the recurrence count, category, end limit or rule
     * presence changes, telling the caller the next repeat date needs recomputing. The flag is
     * only ever set to true here, never cleared, and only when the array has exactly one element.
     * recurringForever is unboxed and must be non-null.
     */
    public static RecurringNotificationModel saveRecurringBillNotification(RecurringNotificationModel recurringNotModel,
                                                                           String accountNumber, Double amount, Date dueDate, Integer billCategoryId, String remindBeforeDays,
                                                                           ServiceProvider serviceProvider, String notes, Boolean isPayAuto, Boolean addManualTrans,
                                                                           AccountModel sourceAccount, AccountModel targetAccount,
                                                                           String image, boolean removeImage, boolean resetImageUploaded, String paymentURL, String webURL,
                                                                           Integer recurringCategoryId, Integer recurrence,
                                                                           Boolean recurringForever, Date repeatTillDate, Integer repeatTillCount, String recurringRule,
                                                                           boolean[] isUpdateNextRepeatDate, Double exchangeAmount, Double minPayableAmount,
                                                                           String billAssignedUserId, Logger logger) {
        try {
            if (recurringNotModel == null) {
                recurringNotModel = new RecurringNotificationModel();
                recurringNotModel.setAccountNumber(accountNumber);
                recurringNotModel.setNewTitle(Boolean.TRUE);
                recurringNotModel.setBillAmountDue(amount);
                if (exchangeAmount != null && exchangeAmount.doubleValue() != 0.0) {
                    recurringNotModel.setBillAmountDue(exchangeAmount);
                    recurringNotModel.setCurrencyAmount(amount);
                }
                recurringNotModel.setMinimumAmount(minPayableAmount);
                recurringNotModel.setAssignedUserId(billAssignedUserId);
                recurringNotModel.setCreateDate(new Date(System.currentTimeMillis()));
                if (dueDate != null) {
                    recurringNotModel.setBillDueDate(DateUtils.normalizeDate(dueDate));
                    // The due day of month is stored separately so calculateNextDate can return to
                    // it after a short month has clamped the date, for example to day 31 after 28
                    // February.
                    recurringNotModel.setBillDueDay(DateUtils.getDayOfMonth(dueDate));
                    recurringNotModel.setDateLong(DateUtils.toDateLong(dueDate));
                }

                if (notes != null) {
                    recurringNotModel.setNotes(notes);
                }
                if (billCategoryId != null) {
                    recurringNotModel.setBillCategoryId(billCategoryId);
                    recurringNotModel.setCategoryName(CategoryHelper.getCategoryName(billCategoryId, 1));
                }

                if (remindBeforeDays != null) {
                    recurringNotModel.setRemindBeforeDays(ReminderCategory.getCategoryValue(remindBeforeDays));
                }
                if (recurringCategoryId != null) {
                    recurringNotModel.setRecurringCategoryId(recurringCategoryId);
                }

                // A null or zero recurrence leaves the recurring count unset; calculateNextDate
                // treats a missing count as 1.
                if (recurrence != null && recurrence.intValue() != 0) {
                    recurringNotModel.setRecurringCount(recurrence);
                }
                // Forever clears both limits and the expired flag. Otherwise a till date takes
                // priority over a till count, and on this create path only the chosen limit is
                // written.
                if (recurringForever) {
                    recurringNotModel.setRepeatTillDate(null);
                    recurringNotModel.setRepeatTillCount(null);
                    recurringNotModel.setHasExpired(Boolean.FALSE);
                } else if (repeatTillDate != null) {
                    recurringNotModel.setRepeatTillDate(repeatTillDate);
                } else if (repeatTillCount != null) {
                    recurringNotModel.setRepeatTillCount(repeatTillCount);
                }

                if (serviceProvider != null) {
                    recurringNotModel.setServiceProviderId(serviceProvider.getProviderId());
                    recurringNotModel.setMerchantName(serviceProvider.getProviderName());
                }

                if (isPayAuto != null) {
                    recurringNotModel.setAutoPaid(isPayAuto);
                    recurringNotModel.setExpenseNeeded(addManualTrans);
                }
                if (sourceAccount != null && sourceAccount.getId() != null) {
                    String accountId = AccountUtils.getBaseAccountId(sourceAccount);
                    recurringNotModel.setAccountId(accountId);
                    if (sourceAccount.getUserId() != null) {
                        recurringNotModel.setAccountUserId(sourceAccount.getUserId());
                    }
                    recurringNotModel.setAccountTitle(AccountUtils.buildAccountTitle(sourceAccount));
                }

                if (targetAccount != null && targetAccount.getId() != null) {
                    String destAccountId = AccountUtils.getFullAccountId(targetAccount);
                    recurringNotModel.setTransferAccountId(destAccountId);
                }

                if (image != null && image.trim().length() > 0) {
                    recurringNotModel.setImage(image);
                }
                if (removeImage) {
                    recurringNotModel.setImage(null);
                }
                if (resetImageUploaded) {
                    recurringNotModel.setIsImageUploaded(Boolean.FALSE);
                }
                if (paymentURL != null && !paymentURL.equals("")) {
                    recurringNotModel.setPaymentUrl(paymentURL);
                }
                if (webURL != null && !webURL.equals("")) {
                    recurringNotModel.setWebURL(webURL);
                }
                // The rule is stored as given, including null.
                recurringNotModel.setRecurringRule(recurringRule);
                recurringNotModel.setLastModifyTime(System.currentTimeMillis());
                recurringNotModel.setIsModified(Boolean.TRUE);
            } else {
                recurringNotModel.setNewTitle(Boolean.TRUE);

                // On edit the category id is written unconditionally, so a null billCategoryId
                // clears the stored category.
                recurringNotModel.setBillCategoryId(billCategoryId);

                recurringNotModel.setCategoryName(CategoryHelper.getCategoryName(billCategoryId, 1));

                if (accountNumber != null) {
                    recurringNotModel.setAccountNumber(accountNumber);
                }
                // Unlike the bill edit path, a null amount is skipped here rather than unboxed.
                if (amount != null) {
                    recurringNotModel.setBillAmountDue(amount);
                    if (exchangeAmount != null && exchangeAmount.doubleValue() != 0.0) {
                        recurringNotModel.setBillAmountDue(exchangeAmount);
                        recurringNotModel.setCurrencyAmount(amount);
                    }
                }
                recurringNotModel.setMinimumAmount(minPayableAmount);
                recurringNotModel.setAssignedUserId(billAssignedUserId);
                if (dueDate != null) {
                    recurringNotModel.setBillDueDate(DateUtils.normalizeDate(dueDate));
                    recurringNotModel.setBillDueDay(DateUtils.getDayOfMonth(dueDate));
                    recurringNotModel.setDateLong(DateUtils.toDateLong(dueDate));
                }
                if (notes != null) {
                    recurringNotModel.setNotes(notes);
                }

                if (remindBeforeDays != null) {
                    recurringNotModel.setRemindBeforeDays(ReminderCategory.getCategoryValue(remindBeforeDays));
                }

                // Change detection applies only to templates that are already saved and so have an
                // id; an unsaved template just takes the new value.
                if (recurrence != null && recurrence.intValue() != 0) {
                    if (recurringNotModel.getId() != null) {
                        if (recurringNotModel.getRecurringCount() != null) {
                            if (recurringNotModel.getRecurringCount() != recurrence && isUpdateNextRepeatDate != null && isUpdateNextRepeatDate.length == 1) {
                                isUpdateNextRepeatDate[0] = true;
                            }
                        }
                    }
                    recurringNotModel.setRecurringCount(recurrence);
                }

                if (recurringCategoryId != null) {
                    if (recurringNotModel.getId() != null) {
                        if (recurringNotModel.getRecurringCategoryId() != null) {
                            if (recurringNotModel.getRecurringCategoryId() != recurringCategoryId && isUpdateNextRepeatDate != null
                                    && isUpdateNextRepeatDate.length == 1) {
                                isUpdateNextRepeatDate[0] = true;
                            }
                        }
                    }
                    recurringNotModel.setRecurringCategoryId(recurringCategoryId);
                }

                // Forever clears both limits without raising the flag. A new till date raises the
                // flag when none was stored or when it differs to the millisecond, and the stored
                // till count is left as it is on that branch.
                if (recurringForever) {
                    recurringNotModel.setRepeatTillDate(null);
                    recurringNotModel.setRepeatTillCount(null);
                    recurringNotModel.setHasExpired(Boolean.FALSE);
                } else if (repeatTillDate != null) {
                    if (recurringNotModel.getId() != null) {
                        if (((recurringNotModel.getRepeatTillDate() == null) ||
                                        ((recurringNotModel.getRepeatTillDate() != null) && (recurringNotModel.getRepeatTillDate().getTime() != repeatTillDate
                                                .getTime())))
                                && isUpdateNextRepeatDate != null && isUpdateNextRepeatDate.length == 1) {
                            isUpdateNextRepeatDate[0] = true;

                        }
                    }
                    recurringNotModel.setRepeatTillDate(repeatTillDate);
                } else if (repeatTillCount != null) {
                    if (recurringNotModel.getId() != null) {
                        if (((recurringNotModel.getRepeatTillCount() == null) ||
                                        ((recurringNotModel.getRepeatTillCount() != null) && (recurringNotModel.getRepeatTillCount() != repeatTillCount)))
                                && isUpdateNextRepeatDate != null && isUpdateNextRepeatDate.length == 1) {
                            isUpdateNextRepeatDate[0] = true;

                        }
                    }
                    recurringNotModel.setRepeatTillDate(null);
                    recurringNotModel.setRepeatTillCount(repeatTillCount);
                }

                // The rule raises the flag only when it is added or removed, meaning one side is
                // null and the other is not. Replacing one non-null rule with another does not
                // raise it here.
                if (recurringNotModel.getId() != null
                        && (((recurringNotModel.getRecurringRule() == null && recurringRule != null)
                        || (recurringNotModel.getRecurringRule() != null && recurringRule == null))
                        && (isUpdateNextRepeatDate != null && isUpdateNextRepeatDate.length == 1))) {
                    isUpdateNextRepeatDate[0] = true;
                }
                recurringNotModel.setRecurringRule(recurringRule);

                if (serviceProvider != null) {
                    recurringNotModel.setServiceProviderId(serviceProvider.getProviderId());
                    recurringNotModel.setMerchantName(serviceProvider.getProviderName());
                }

                if (isPayAuto != null) {
                    recurringNotModel.setAutoPaid(isPayAuto);
                    recurringNotModel.setExpenseNeeded(addManualTrans);
                }

                // On edit the source account's user id is neither set nor cleared, unlike on the
                // bill edit path.
                if (sourceAccount != null && sourceAccount.getId() != null) {
                    String accountId = AccountUtils.getBaseAccountId(sourceAccount);
                    recurringNotModel.setAccountId(accountId);
                    recurringNotModel.setAccountTitle(AccountUtils.buildAccountTitle(sourceAccount));
                } else {
                    recurringNotModel.setAccountId(null);
                    recurringNotModel.setAccountTitle(null);
                }

                if (targetAccount != null && targetAccount.getId() != null) {
                    String destAccountId = AccountUtils.getFullAccountId(targetAccount);
                    recurringNotModel.setTransferAccountId(destAccountId);
                } else {
                    recurringNotModel.setTransferAccountId(null);
                }

                if (image != null && image.trim().length() > 0) {
                    recurringNotModel.setImage(image);
                }
                if (removeImage) {
                    recurringNotModel.setImage(null);
                    recurringNotModel.setImageServerUrl(null);
                }
                if (resetImageUploaded) {
                    recurringNotModel.setIsImageUploaded(Boolean.FALSE);
                }

                // Same last-modify rule as in saveBillNotification: a stored time ahead of the
                // clock is bumped by one millisecond rather than moved back.
                Long maxTimeStamp = System.currentTimeMillis();
                // set last modify time stamp, it should be greater than the old
                // one
                if (recurringNotModel.getLastModifyTime() != null && (maxTimeStamp > recurringNotModel.getLastModifyTime().longValue())) {
                    recurringNotModel.setLastModifyTime(maxTimeStamp);
                } else if (recurringNotModel.getLastModifyTime() != null && (recurringNotModel.getLastModifyTime().longValue() > maxTimeStamp)) {
                    recurringNotModel.setLastModifyTime(recurringNotModel.getLastModifyTime() + 1);
                } else {
                    recurringNotModel.setLastModifyTime(System.currentTimeMillis());
                }
                // Payment and web URLs are overwritten only with non-empty values, so they cannot
                // be cleared through this path.
                if (paymentURL != null && !paymentURL.equals("")) {
                    recurringNotModel.setPaymentUrl(paymentURL);
                }
                if (webURL != null && !webURL.equals("")) {
                    recurringNotModel.setWebURL(webURL);
                }
                recurringNotModel.setIsModified(Boolean.TRUE);
                // The last modifier is reset to null on every edit.
                recurringNotModel.setLastModifyBy(null);
            }
        } catch (ApiException ex) {
            LogUtil.error(logger, "addOrEditRecurringBillNotificationModel()...error ", ex);
        } catch (Throwable e) {
            LogUtil.error(logger, "addOrEditRecurringBillNotificationModel()...error ", e);
        }
        return recurringNotModel;
    }

    /**
     * Updates amounts on an existing bill in place and returns the same reference; a null bill is
     * returned untouched. amount is unboxed and must be non-null. A positive amount simply becomes
     * the due amount, and paidAmount is ignored. With zero or less, a paid bill with a larger paid
     * amount takes it as both paid and due (amount 0 with 30 paid gives 30 and 30). Otherwise, any
     * non-negative paid amount sets only amountPaid.
     */
    public static BillNotificationModel applyAmountDue(BillNotificationModel bill, Double amount, Double paidAmount) {
        if (bill != null) {
            if (amount > 0) {
                bill.setBillAmountDue(amount);
            } else if (paidAmount != null) {
                if (bill.getHasPaid() != null && bill.getHasPaid().booleanValue() && paidAmount.doubleValue() > amount) {
                    bill.setAmountPaid(paidAmount);
                    bill.setBillAmountDue(paidAmount);
                } else if (paidAmount.doubleValue() > 0.0 && paidAmount.doubleValue() < amount) {
                    bill.setAmountPaid(paidAmount);
                } else if (paidAmount.doubleValue() >= 0.0) {
                    bill.setAmountPaid(paidAmount);
                }
            }
        }

        return bill;
    }

    /**
     * Fills label with a one-line summary chosen in priority order: overdue bills first, then
     * unpaid bills due in the current period, then unpaid bills in the next period. The label
     * takes the negative colour for overdue bills and the positive colour for due or upcoming
     * ones, and it is hidden when there is nothing to report. Any exception is logged at info
     * level, and the label keeps whatever was set before the failing step.
     */
    public static void showBillsInsights(Activity parentActivity, final TextView label, Logger logger) {

        LogUtil.info(logger, "setBillsInsightsData()...starts");
        try {
            String selectedUserId = TimelyBillsApplication.getAppContext().getString(R.string.all_users);
            List<BillNotificationModel> billsOverdue = BillService.getInstance().getBillNotifications2(TimelyBillsApplication.getAppContext().getString(R.string.label_all_overdue_bills), 0, null);
            List<BillNotificationModel> billsDue = new ArrayList<>();
            List<BillNotificationModel> billsUpcoming = new ArrayList<>();
            String message = "";
            // Period bills are loaded only when nothing is overdue, since an overdue message wins
            // regardless. When bills are overdue, billsDue and billsUpcoming stay empty.
            if (billsOverdue == null || billsOverdue.isEmpty()) {
                Date curDate = new Date(System.currentTimeMillis());
                // The window runs from the start of the current period to the end of the next one,
                // with each bound taken to its start or end of day. Bills inside the current
                // period count as due and the rest as upcoming. The period boundaries are whatever
                // DateUtils.getPeriodStart and getPeriodEnd define.
                Date startDate = DateUtils.getPeriodStart(curDate);
                startDate = DateUtils.getStartOfDay(startDate);

                Date endDate = DateUtils.getPeriodEnd(curDate);
                endDate = DateUtils.getEndOfDay(endDate);

                Date upcomingEnd = DateUtils.getNextPeriodDate(curDate);
                upcomingEnd = DateUtils.getPeriodEnd(upcomingEnd);
                upcomingEnd = DateUtils.getEndOfDay(upcomingEnd);
                BillService billService = new BillService();
                List<BillNotificationModel> bills = billService.getAllBillsForPeriod2(startDate, upcomingEnd);
                if (bills != null) {
                    for (BillNotificationModel bill : bills) {
                        long check1 = startDate.getTime();
                        long check2 = endDate.getTime();
                        // Due dates are truncated to the start of day before comparing, so any
                        // time on the period's last day still counts as due. Bills with hasPaid
                        // true are dropped, and a null hasPaid counts as unpaid.
                        long check3 = DateUtils.getStartOfDay(bill.getBillDueDate()).getTime();
                        if (bill.getHasPaid() == null || !bill.getHasPaid()) {
                            if ((check1 <= check3 && check3 <= check2)) {
                                billsDue.add(bill);
                            } else {
                                billsUpcoming.add(bill);
                            }
                        }
                    }
                }
            }

            if (billsOverdue != null && !billsOverdue.isEmpty()) {
                // Each message names the first bill and the number of others: three overdue bills
                // give the first title and 2.
                if (billsOverdue.size() == 1) {
                    message = String
                            .format(parentActivity.getResources().getString(R.string.text_overdue_bill_popup),
                                    billsOverdue.get(0).getDisplayTitle());
                } else {
                    message = String
                            .format(parentActivity.getResources().getString(R.string.text_overdue_bills_popup),
                                    billsOverdue.get(0).getDisplayTitle(), String.valueOf(billsOverdue.size() - 1));
                }
            } else if (!billsDue.isEmpty()) {
                if (billsDue.size() == 1) {
                    message = String.format(parentActivity.getString(R.string.text_bill_due_now),
                            billsDue.get(0).getDisplayTitle());
                } else {
                    message = String.format(parentActivity.getString(R.string.text_bills_due_now),
                            billsDue.get(0).getDisplayTitle(), String.valueOf(billsDue.size() - 1));
                }
            } else if (!billsUpcoming.isEmpty()) {
                if (billsUpcoming.size() == 1) {
                    message = String.format(parentActivity.getString(R.string.text_bill_due_soon),
                            billsUpcoming.get(0).getDisplayTitle());
                } else {
                    message = String.format(parentActivity.getString(R.string.text_bills_due_soon),
                            billsUpcoming.get(0).getDisplayTitle(), String.valueOf(billsUpcoming.size() - 1));
                }
            }
            label.setText(message);
            label.setVisibility(View.VISIBLE);

            if (billsOverdue != null && !billsOverdue.isEmpty()) {
                label.setTextColor(
                        ContextCompat.getColor(parentActivity, R.color.negative_txt_color));

            } else if (!billsDue.isEmpty() || !billsUpcoming.isEmpty()) {
                label.setTextColor(
                        ContextCompat.getColor(parentActivity, R.color.positive_txt_color));
            } else {
                label.setVisibility(View.INVISIBLE);

            }
        } catch (Exception e) {
            LogUtil.info(logger, "setBillsInsightsData()...exception occurs e: " + e);
        }
    }

    /**
     * Passes the bill and its class to the count method of a newly created data source and returns
     * that method's int result unchanged; no state is kept between calls.
     */
    public static int persistBillNotification(BillNotificationModel bill) {
        return createDataSource().count(BillNotificationModel.class, bill);
    }

    /**
     * Same delegation as persistBillNotification, for a recurring template.
     */
    public static int persistRecurringNotification(RecurringNotificationModel bill) {
        return createDataSource().count(RecurringNotificationModel.class, bill);
    }

    /**
     * Rolls a recurring template forward one occurrence from currentDueDate and returns the same,
     * mutated model. The next reminder comes from advancedDueDate (today when null) and the old
     * due date. The bill due date advances only when both the next and bill due dates are already
     * set, and the next due date comes from calculateNextDate. If isRepeatAllowed then refuses,
     * every next date is cleared, which ends the series. recurringModel and currentDueDate must be
     * non-null.
     */
    public static RecurringNotificationModel advanceRecurringNotification(RecurringNotificationModel recurringModel, Date advancedDueDate, Date currentDueDate, int repeatCount) {
        Date today = DateUtils.getStartOfDay(new Date(System.currentTimeMillis()));

        if (advancedDueDate == null) {
            advancedDueDate = today;
        }

        if (recurringModel.getRecurringCategoryId() != null && advancedDueDate != null) {
            recurringModel.setLastModifyTime(System.currentTimeMillis());
            recurringModel.setIsModified(Boolean.TRUE);
            // The reminder is computed before nextDueDate is overwritten, from the due date being
            // left behind. For monthly counts of 3 or more and for yearly series, it is the day
            // after currentDueDate.
            Date nextReminderDate = getNextReminderDate(advancedDueDate, new Date(currentDueDate.getTime()),
                    recurringModel.getRecurringCategoryId(), recurringModel.getRecurringCount());
            if (nextReminderDate != null) {
                recurringModel.setNextReminderDate(nextReminderDate);
                recurringModel.setNextReminderDateLong(DateUtils.toDateLong(nextReminderDate));
            }
            if (recurringModel.getNextDueDate() != null && recurringModel.getBillDueDate() != null) {
                Date billDueDate = calculateNextDate(recurringModel.getBillDueDate(), recurringModel.getRecurringCategoryId(),
                        recurringModel.getRecurringCount(), recurringModel.getBillDueDay(), recurringModel.getRecurringRule());
                recurringModel.setBillDueDate(billDueDate);
            }
            // The next due date is computed from the currentDueDate argument, not from the model's
            // stored next due date.
            Date nextDueDate = calculateNextDate(currentDueDate, recurringModel.getRecurringCategoryId(),
                    recurringModel.getRecurringCount(), recurringModel.getBillDueDay(), recurringModel.getRecurringRule());
            if (nextDueDate != null) {
                Date normalizedDueDate = DateUtils.normalizeDate(nextDueDate);
                recurringModel.setNextDueDate(normalizedDueDate);
                recurringModel.setNextRepeatDateLong(DateUtils.toDateLong(normalizedDueDate));
            }
            // The limit check runs before repeatedCount is bumped below, with repeatCount added to
            // the stored count. With a till count of 3, 2 stored and a repeatCount of 0, the check
            // sees 2 and allows the repeat, then the count becomes 3. The next call sees 3 and
            // clears the dates.
            if (!isRepeatAllowed(recurringModel, nextDueDate, 0, repeatCount)) {
                recurringModel.setNextDueDate(null);
                recurringModel.setNextRepeatDateLong(null);
                recurringModel.setNextReminderDate(null);
                recurringModel.setNextReminderDateLong(null);
            }
            // The repeat counter moves only for count-limited series: it grows by repeatCount when
            // that is positive, and by one otherwise.
            if (recurringModel.getRepeatTillCount() != null && recurringModel.getRepeatTillCount() > 0) {
                int numPrevRepeats = 0;
                if (recurringModel.getRepeatedCount() != null) {
                    numPrevRepeats = recurringModel.getRepeatedCount();
                }
                if (repeatCount > 0) {
                    numPrevRepeats += repeatCount;
                } else {
                    numPrevRepeats = numPrevRepeats + 1;
                }
                recurringModel.setRepeatedCount(numPrevRepeats);
            }
        }
        return recurringModel;
    }

    /**
     * Transaction counterpart of advanceRecurringNotification: sets the next repeat and reminder
     * dates in place and bumps the repeated count. Repeat limits are not checked here;
     * isTransactionRepeatEnded tests them separately. The counter moves whenever a till count is
     * present, zero included, whereas the bill version needs a positive count. transaction must be
     * non-null.
     */
    public static TransactionModel advanceRecurringTransaction(TransactionModel transaction, Date advancedDueDate, Date currentDueDate, int repeatCount) {
        Date today = DateUtils.getStartOfDay(new Date(System.currentTimeMillis()));

        if (advancedDueDate == null) {
            advancedDueDate = today;
        }

        if (transaction.getRecurringCategoryId() != null && advancedDueDate != null) {
            transaction.setLastModifyTime(System.currentTimeMillis());
            transaction.setIsModified(Boolean.TRUE);
            // getDayOfYear is passed as the day-of-month hint. calculateNextDate honours it only
            // within 1 to 31 and otherwise uses currentDueDate's own day.
            Date nextDueDate = calculateNextDate(currentDueDate, transaction.getRecurringCategoryId(),
                    transaction.getRecurringCount(), transaction.getDayOfYear(), transaction.getRecurringRule());
            Date nextReminderDate = getNextReminderDate(advancedDueDate, currentDueDate, transaction.getRecurringCategoryId(),
                    transaction.getRecurringCount());
            if (nextDueDate != null) {
                transaction.setNextRepeatDate(nextDueDate);
            }
            if (nextReminderDate != null) {
                transaction.setNextReminderDate(nextReminderDate);
            }
            if (transaction.getRepeatTillCount() != null) {
                int numPrevRepeats = 0;
                if (transaction.getRepeatedCount() != null) {
                    numPrevRepeats = transaction.getRepeatedCount();
                }
                if (repeatCount > 0) {
                    numPrevRepeats += repeatCount;
                } else {
                    numPrevRepeats = numPrevRepeats + 1;
                }
                transaction.setRepeatedCount(numPrevRepeats);
            }
        }

        return transaction;
    }

    /**
     * Due minus paid, with a null paid amount treated as zero and a null due amount giving 0.0.
     * Overpayment makes the result negative: 100 due and 120 paid gives -20. bill must be
     * non-null.
     */
    public static double getUnpaidAmount(BillNotificationModel bill) {
        double unpaidAmount = 0.0;
        if (bill.getBillAmountDue() != null) {
            unpaidAmount = bill.getBillAmountDue();
            if (bill.getAmountPaid() != null) {
                unpaidAmount -= bill.getAmountPaid();
            }
        }

        return unpaidAmount;
    }

    /**
     * Converts a positive day count to milliseconds via AppConstants.MILLIS_PER_DAY. Null, zero or
     * negative input returns 0, and if the multiplication throws, the result also stays 0.
     */
    public static Long daysToMillis(Integer days) {
        Long millis = new Long(0);
        if (days != null && days.intValue() > 0) {
            try {
                long d = days * AppConstants.MILLIS_PER_DAY;
                millis = new Long(d);
            } catch (Exception e) {
                // no action needed
            }
        }
        return millis;
    }

    /**
     * Shifts a day count by the fixed AppConstants.BASE_DAYS_OFFSET.
     */
    public static int addBaseDays(int baseDaysCount) {
        return baseDaysCount + AppConstants.BASE_DAYS_OFFSET.intValue();
    }

    /**
     * Returns the number of days in the reminder window. By default this is
     * AppConstants.REMINDER_OFFSET_DAYS plus baseDaysCount; yearly series use 36 plus the base
     * instead, and monthly series repeating every 6 or more months use 24 plus the base. For
     * example, a base of 5 gives 41 for yearly and 29 for every 6 months.
     */
    public static int getReminderOffset(int baseDaysCount, Integer repeatCategory, Integer repeatCount) {
        int reminderOffsetDays = AppConstants.REMINDER_OFFSET_DAYS.intValue() + baseDaysCount;

        if (repeatCategory != null && repeatCategory.intValue() == NotificationRepeatCategory.YEARLY.getCategoryValue()) {
            reminderOffsetDays = 36 + baseDaysCount;
        } else if (repeatCategory != null && repeatCategory.intValue() == NotificationRepeatCategory.MONTHLY.getCategoryValue() &&
                repeatCount != null && repeatCount.intValue() >= 6) {
            reminderOffsetDays = 24 + baseDaysCount;
        }

        return reminderOffsetDays;
    }

    /**
     * Same rule as getReminderOffset, but the default starts from
     * AppConstants.DUE_DATE_OFFSET_DAYS. The yearly and 6-plus-month values match
     * getReminderOffset exactly.
     */
    public static int getDueOffset(int baseDaysCount,
                                   Integer repeatCategory,
                                   Integer repeatCount) {

        int datePickerOffsetDays = AppConstants.DUE_DATE_OFFSET_DAYS.intValue() + baseDaysCount;

        if (repeatCategory != null && repeatCategory.intValue() == NotificationRepeatCategory.YEARLY.getCategoryValue()) {
            datePickerOffsetDays = 36 + baseDaysCount;
        } else if (repeatCategory != null && repeatCategory.intValue() == NotificationRepeatCategory.MONTHLY.getCategoryValue()
                &&
                repeatCount != null && repeatCount.intValue() >= 6) {
            datePickerOffsetDays = 24 + baseDaysCount;
        }

        return datePickerOffsetDays;
    }

    /**
     * With preferences available, runs auto-paid bill processing at most once per day number
     * stored in shared preferences. The stored day is read and today's number written before the
     * comparison, so a processing failure is not retried until the day changes. Without
     * preferences, the last day stays -1 and processing runs on every call whose day number is not
     * -1. Exceptions are logged with the caller's logger.
     */
    public static void checkAutoPaidOverdue(Logger logger) {
        try {
            SharedPreferences globalPrefs = TimelyBillsApplication.getAppPreferences();
            int currentDay = DateUtils.getDayNumber(DateUtils.getCurrentDate());
            int lastProcessedDay = -1;
            if (globalPrefs != null && globalPrefs.edit() != null) {
                lastProcessedDay = globalPrefs.getInt("auto_paid_overdue_bills_processed_day", -1);
                globalPrefs.edit().putInt("auto_paid_overdue_bills_processed_day", currentDay).apply();
            }
            if (currentDay != lastProcessedDay) {
                BillReminderGenerator.processAutoPaidBills();
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "checkAndMarkPaidAutoPaidOverdueBillsOnce()...unknown exception.", ex);
        }
    }

    /**
     * Returns fromDate moved one recurrence step forward and normalized by DateUtils, or null when
     * fromDate is null or the category is not positive. A missing or non-positive count means 1,
     * and the day-of-month hint is used only within 1 to 31, otherwise fromDate's own day. Daily,
     * weekly and yearly add count units, monthly honours an optional rule or the remembered day,
     * and semi-monthly defers to DateUtils. Any other category returns fromDate, only normalized.
     */
    public static Date calculateNextDate(Date fromDate, Integer recurringCategoryId, Integer recurringCount, Integer currentDayOfMonth, String rule) {
        Date calculatedDate = null;

        if (fromDate != null && recurringCategoryId != null && recurringCategoryId > 0) {
            int currentRecurringCount = 1;
            if (recurringCount != null && recurringCount > 0) {
                currentRecurringCount = recurringCount;
            }
            int dayOfMonth;
            if (currentDayOfMonth != null && currentDayOfMonth > 0 && currentDayOfMonth <= 31) {
                dayOfMonth = currentDayOfMonth;
            } else {
                dayOfMonth = DateUtils.getDayOfMonth(fromDate);
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(fromDate);
            if (NotificationRepeatCategory.DAILY.getCategoryValue() == recurringCategoryId) {
                cal.add(Calendar.DAY_OF_YEAR, currentRecurringCount);
            } else if (NotificationRepeatCategory.WEEKLY.getCategoryValue() == recurringCategoryId) {
                cal.add(Calendar.WEEK_OF_YEAR, currentRecurringCount);
            } else if (NotificationRepeatCategory.MONTHLY.getCategoryValue() == recurringCategoryId) {
                String sRuleMonthly = DateUtils.getMonthlyRule(rule);

                // With a monthly rule, the day is first set to 1 so that adding months never
                // clamps. DateUtils.applyMonthlyRule then picks the day within the target month.
                if (sRuleMonthly != null && sRuleMonthly.length() > 0) {
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    cal.add(Calendar.MONTH, currentRecurringCount);
                    Date revisedDate = DateUtils.applyMonthlyRule(cal.getTime(), sRuleMonthly);
                    cal.setTime(revisedDate);

                } else {
                    // Calendar.add clamps to the target month's last day, so 31 January plus one
                    // month lands on 28 or 29 February; the steps below restore the remembered day
                    // when the month allows it.
                    cal.add(Calendar.MONTH, currentRecurringCount);
                    Date nextDueDate = cal.getTime();

                    int nextDueDateInt = DateUtils.getDayOfMonth(nextDueDate).intValue();
                    int diff = DateUtils.getDateDifference(fromDate, nextDueDate);
                    // When the DateUtils difference between fromDate and the shifted date exceeds
                    // the count, the date is rebuilt from the start of fromDate's month plus count
                    // months. The remembered day is then applied, clamped to that month's length.
                    if (diff > currentRecurringCount) {
                        cal.setTime(DateUtils.getMonthStart(fromDate));

                        cal.add(Calendar.MONTH, currentRecurringCount);
                        cal.getTime();
                        int lastDayOfMonthInt = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

                        if (dayOfMonth > lastDayOfMonthInt) {
                            cal.set(Calendar.DAY_OF_MONTH, lastDayOfMonthInt);
                        } else {
                            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        }
                    } else if (DateUtils.getDayOfMonth(nextDueDate).intValue() != dayOfMonth) {
                        int lastDayOfMonthInt = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                        if (lastDayOfMonthInt < dayOfMonth) {
                            cal.set(Calendar.DAY_OF_MONTH, lastDayOfMonthInt);
                        } else {
                            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        }
                    }
                }
            } else if (NotificationRepeatCategory.YEARLY.getCategoryValue() == recurringCategoryId) {
                cal.add(Calendar.YEAR, currentRecurringCount);
            } else if (NotificationRepeatCategory.MONTHLASTDAY.getCategoryValue() == recurringCategoryId) {
                // The count is ignored here: the date always moves one month ahead and then to
                // that month's end.
                Date lDate = DateUtils.addMonths(cal.getTime(), 1);
                lDate = DateUtils.getMonthEnd(lDate);
                cal.setTime(lDate);
            } else if (NotificationRepeatCategory.SEMIMONTHLY.getCategoryValue() == recurringCategoryId) {
                // Semi-monthly passes the count through to DateUtils; the repeat labels read a
                // count of 15 as the first-15 option and any other value as last-15.
                Date revisedDate = DateUtils.getNextSemiMonthlyDate(cal.getTime(), currentRecurringCount);
                cal.setTime(revisedDate);
            }
            calculatedDate = DateUtils.normalizeDate(cal.getTime());
        }
        return calculatedDate;
    }

    /**
     * Creates a new ApplicationDaoImpl on each call; nothing is cached or shared between callers.
     */
    public static BillQueryApi createDataSource() {
        return new ApplicationDaoImpl();
    }

    /**
     * Maps a status from getBillsStatus to a colour: 2 gives the red text colour from IconUtils, 3
     * the orange chart colour, and any other value, 1 included, gives null. The switch unboxes
     * type, so it must be non-null; since getBillsStatus can return null, its result needs a null
     * check before it is passed here.
     */
    public static Integer getCategoryIcon(Integer type) {

        Integer categoryIcon = null;
        // type values as returned by getBillsStatus()
        switch (type) {
            case 2:
                categoryIcon = IconUtils.getTextColorRed2(TimelyBillsApplication.getAppContext(), null);
                break;

            case 3:
                categoryIcon = ChartUtils.colorOrange;
                break;
        }
        return categoryIcon;
    }


    /**
     * Classifies unpaid bills due up to the end of the current period. It returns 2 when any bill
     * is due before the start of today and is not auto-paid, and 3 when only other bills remain.
     * Past-due auto-paid bills and bills with no due date count as pending. Returns null when the
     * query yields nothing or when any error occurs, which is swallowed without logging.
     */
    public static Integer getBillsStatus() {
        Integer status = null;
        try {
            List<BillNotificationModel> listBills = BillService.getInstance().getUnpaidBills2(null, DateUtils.getEndOfDay(DateUtils.getPeriodEnd(new Date(System.currentTimeMillis()))), null, null);
            if (listBills != null && listBills.size() > 0) {
                Date today = DateUtils.getStartOfDay(new Date(System.currentTimeMillis()));
                List<BillNotificationModel> remBills = new ArrayList<BillNotificationModel>();
                List<BillNotificationModel> overdueBills = new ArrayList<BillNotificationModel>();

                for (BillNotificationModel bill : listBills) {

                    if (bill.getBillDueDate() != null) {

                        // A bill due today is not overdue; only a due date strictly before the
                        // start of today counts.
                        if (today.getTime() > bill.getBillDueDate().getTime() && (bill.getAutoPaid() == null || !bill.getAutoPaid().booleanValue())) {

                            overdueBills.add(bill);
                        } else {
                            remBills.add(bill);
                        }
                    } else {
                        remBills.add(bill);
                    }
                }
                // 2: some bill is overdue, 3: bills pending, 1: otherwise
                if (overdueBills.size() > 0) {
                    status = 2;

                } else if (remBills.size() > 0) {
                    status = 3;

                } else {
                    status = 1;
                }
            }
        } catch (Throwable e) {

        }
        return status;
    }

    /**
     * Resolves the name through BillCategoryCache, using the category id together with the bill's
     * creator and user ids. Returns null for a null bill, a null category id or a category the
     * cache cannot find.
     */
    public static String getBillCategoryName(BillNotificationModel bill) {
        String categoryName = null;

        if (bill != null && bill.getBillCategoryId() != null) {
            BillCategory category = BillCategoryCache.getInstance().findCategory(bill.getBillCategoryId(), bill.getCreatedUserId(), bill.getUserId());
            if (category != null) {
                categoryName = category.getName();
            }
        }

        return categoryName;
    }

    /**
     * Returns null for a null bill, a non-positive category id or the default category id from
     * BillCategoryCache, so the default category never gets a name here. Otherwise it returns the
     * cache's name for the id.
     */
    public static String getRecurringCategoryName(RecurringNotificationModel bill) {
        String categoryName = null;

        if (bill != null && bill.getBillCategoryId() != null && bill.getBillCategoryId().intValue() > 0 && bill.getBillCategoryId() != BillCategoryCache.getDefaultCategoryId()) {
            categoryName = BillCategoryCache.getInstance().getCategoryName(bill.getBillCategoryId());
        }

        return categoryName;
    }

    /**
     * Builds a short due label for a transaction: the paid text with an optional formatted paid
     * date, a count of days overdue, a count of days until due, or due today. Both dates are
     * truncated to the start of day, so only calendar days matter. The paid text needs both a
     * non-null amountPaid and hasPaid true. transaction must be non-null.
     */
    public static String getDueDescription(TransactionModel transaction) {

        String due = null;

        Calendar dueDate = Calendar.getInstance();
        dueDate.setTime(DateUtils.getStartOfDay(transaction.getDateTime()));
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(DateUtils.getStartOfDay(new Date(System.currentTimeMillis())));

        if (transaction.getAmountPaid() != null && transaction.getHasPaid() != null && transaction.getHasPaid().booleanValue()) {
            due = TimelyBillsApplication.getAppContext().getString(R.string.text_paid);

            if (transaction.getPaidDate() != null) {
                due = due + " " + DateUtils.formatDate(transaction.getPaidDate());
            }
        } else if (dueDate.getTime().before(currentDate.getTime())) {
            // Overdue days come from DateUtils.getDaysSince; a count of one takes the singular
            // text, and any other count takes the plural.
            Long days = DateUtils.getDaysSince(currentDate.getTime(), dueDate.getTime());

            due = days.toString();
            if (days == 1) {
                due = due + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_day_overdue).toLowerCase(Locale.getDefault());
            } else {
                due = due + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_days_overdue).toLowerCase(Locale.getDefault());
            }
        } else if (dueDate.getTime().after(currentDate.getTime())) {
            // Future days are the millisecond gap divided by a 24-hour day and rounded, so a 23-
            // or 25-hour day across a daylight-saving change still counts as one: 47 hours gives
            // 1.96, which rounds to 2.
            long diff = dueDate.getTimeInMillis() - currentDate.getTimeInMillis();
            long days = Math.round(diff / (24.0 * 60 * 60 * 1000));
            due = Long.valueOf(days).toString();
            if (days == 1) {
                due = due + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_day).toLowerCase(Locale.getDefault());
            } else {
                due = due + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_days).toLowerCase(Locale.getDefault());
            }
        } else {
            due = TimelyBillsApplication.getAppContext().getString(R.string.text_due) + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_today).toLowerCase(Locale.getDefault());
        }
        return due;
    }

    /**
     * Returns the configured start of the current month from the month_start_day preference, which
     * defaults to 1 when unset or when preferences are missing. With a start day above 1, the
     * month's first day moves to that day, and it moves back one month if today's day of month is
     * earlier. Start day 25 on the 10th gives the 25th of last month; on the 27th it gives the
     * 25th of this month.
     */
    public static Date getMonthStartDate(Logger logger) {
        Date monthStartDate;
        Date curdate = new Date(System.currentTimeMillis());
        monthStartDate = DateUtils.getMonthStart(curdate);
        LogUtil.info(logger, "getMonthStartDateForUser()...start.");

        Integer monthStartDay = 1;
        Integer curDay = DateUtils.getDayOfMonth(new Date(System.currentTimeMillis()));
        SharedPreferences globalPrefs = TimelyBillsApplication.getAppPreferences();
        if (globalPrefs != null) {
            monthStartDay = globalPrefs.getInt("month_start_day", 1);
        }
        if (monthStartDay.intValue() > 1) {

            Calendar today = Calendar.getInstance();
            today.setTime(monthStartDate);
            today.set(Calendar.DATE, monthStartDay.intValue());
            monthStartDate = today.getTime();
            if (curDay.intValue() < monthStartDay.intValue()) {
                monthStartDate = DateUtils.getPreviousMonth(monthStartDate);
            }
        }
        return monthStartDate;
    }

    /**
     * Returns a reminder date remindBeforeDays before a due date, keeping that date's time of day.
     * lastDueDate is used when given; otherwise billDueDate is used, whether it is past or not.
     * Due 20 March with 3 days gives 17 March. A null remindBeforeDays uses
     * AppConstants.DEFAULT_REMIND_BEFORE_DAYS, the no-reminder category returns a date 99 years
     * from now, and with both dates null the result is null.
     */
    public static Date getReminderDate(Date lastDueDate, Date billDueDate, Integer remindBeforeDays) {
        Date reminderDate = null;
        Date today = DateUtils.getStartOfDay(new Date(System.currentTimeMillis()));

        Calendar calendar = Calendar.getInstance();

        if (remindBeforeDays == null) {
            remindBeforeDays = AppConstants.DEFAULT_REMIND_BEFORE_DAYS;
        }

        if (remindBeforeDays.intValue() == ReminderCategory.NO_REMINDER.getCategoryValue()) {
            calendar.add(Calendar.YEAR, 99);
            reminderDate = calendar.getTime();
        } else {

            if (lastDueDate != null) {
                calendar.setTime(lastDueDate);
                calendar.add(Calendar.DAY_OF_YEAR, -remindBeforeDays.intValue());
                reminderDate = calendar.getTime();
            } else if (billDueDate != null && (today.before(billDueDate) || today.getTime() == billDueDate.getTime())) {
                calendar.setTime(billDueDate);
                calendar.add(Calendar.DAY_OF_YEAR, -remindBeforeDays.intValue());
                reminderDate = calendar.getTime();

            } else if (lastDueDate == null && billDueDate != null) {
                calendar.setTime(billDueDate);
                calendar.add(Calendar.DAY_OF_YEAR, -remindBeforeDays.intValue());
                reminderDate = calendar.getTime();
            }
        }
        return reminderDate;

    }

    /**
     * Picks the next reminder date at the start of day. Starting from toDate, daily, weekly,
     * monthly every month and any other case add one month, while monthly every 2 months adds 2.
     * Monthly every 3 or more months and yearly use the day after fromDate instead, which must
     * then be non-null. A null category or count adds one month, and a null toDate returns null.
     * Monthly every 2 from 5 January gives 5 March.
     */
    public static Date getNextReminderDate(Date toDate, Date fromDate, Integer recurringCategory, Integer recurringCount) {
        Date reminderDate = null;
        if (toDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(toDate);
            if (recurringCategory != null && recurringCount != null) {

                if ((NotificationRepeatCategory.DAILY.getCategoryValue() == recurringCategory)
                        || (NotificationRepeatCategory.WEEKLY.getCategoryValue() == recurringCategory)) {
                    calendar.add(Calendar.MONTH, 1);
                } else if (NotificationRepeatCategory.MONTHLY.getCategoryValue() == recurringCategory && recurringCount == 1) {
                    calendar.add(Calendar.MONTH, 1);
                } else if ((NotificationRepeatCategory.MONTHLY.getCategoryValue() == recurringCategory)
                        && recurringCount > 1 && recurringCount < 3) {
                    calendar.add(Calendar.MONTH, recurringCount.intValue());
                } else if ((NotificationRepeatCategory.MONTHLY.getCategoryValue() == recurringCategory)
                        && recurringCount >= 3) {
                    calendar.setTime(fromDate);
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                } else if (NotificationRepeatCategory.YEARLY.getCategoryValue() == recurringCategory) {
                    calendar.setTime(fromDate);
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                } else {
                    calendar.add(Calendar.MONTH, 1);
                }
            } else {
                calendar.add(Calendar.MONTH, 1);
            }
            reminderDate = DateUtils.getStartOfDay(calendar.getTime());
        }
        return reminderDate;

    }

    /**
     * Describes the day on which a series repeats, from billDate. Daily gives each day with the
     * day and month, weekly the weekday name, monthly the day with its suffix or the rule's
     * description, and yearly the day and month. A null category or no-repeat yields the no-repeat
     * text, and other categories such as semi-monthly add nothing. A null billDate gives an empty
     * string.
     */
    public static String getRepeatDescription(Date billDate, Integer recurringCategoryPlaceHolder, String recurringRule) {
        StringBuilder repeatDesc = new StringBuilder();
        if (billDate != null) {
            if (recurringCategoryPlaceHolder == null || (NotificationRepeatCategory.NO_REPEAT.getCategoryValue() == recurringCategoryPlaceHolder)) {

                repeatDesc.append(TimelyBillsApplication.getAppContext().getString(R.string.text_no_repeat));
            }
            if (recurringCategoryPlaceHolder != null) {

                if (NotificationRepeatCategory.DAILY.getCategoryValue() == recurringCategoryPlaceHolder) {
                    repeatDesc.append(TimelyBillsApplication.getAppContext().getString(R.string.text_on_each_day));
                    repeatDesc.append(" " + DateUtils.formatDayAndMonth(billDate));
                } else if (NotificationRepeatCategory.WEEKLY.getCategoryValue() == recurringCategoryPlaceHolder) {
                    repeatDesc.append(TimelyBillsApplication.getAppContext().getString(R.string.text_on_each) + " ");
                    repeatDesc.append(DateUtils.formatDayOfWeek(billDate));
                } else if (NotificationRepeatCategory.MONTHLY.getCategoryValue() == recurringCategoryPlaceHolder) {

                    Integer billDueDay = DateUtils.getDayOfMonth(billDate);
                    int billDueDayInt = billDueDay.intValue();

                    repeatDesc.append(TimelyBillsApplication.getAppContext().getString(R.string.text_on_each) + " ");
                    String sRuleMonthly = DateUtils.getMonthlyRule(recurringRule);

                    // A monthly rule, when DateUtils finds one in recurringRule, replaces the
                    // plain day number with suffix, such as 15 plus its suffix.
                    if (sRuleMonthly != null && sRuleMonthly.length() > 0) {
                        repeatDesc.append(DateUtils.describeMonthlyRule(sRuleMonthly));
                    } else {
                        repeatDesc.append(new Integer(billDueDayInt).toString() + DateUtils.getDaySuffix(billDueDay));
                    }

                } else if (NotificationRepeatCategory.YEARLY.getCategoryValue() == recurringCategoryPlaceHolder) {
                    repeatDesc.append(TimelyBillsApplication.getAppContext().getString(R.string.text_on_each) + " ");
                    repeatDesc.append(DateUtils.formatDayAndMonth(billDate));
                }
            }
        }
        return repeatDesc.toString();
    }

    /**
     * Stores a short repeat-day text on the model from its bill due date: the no-repeat text for
     * null or no-repeat, a single space for daily, the short weekday for weekly, the day with
     * suffix for monthly, and day and month for yearly. Other categories and a null due date leave
     * the text unchanged. Unlike getRepeatDescription, monthly rules are not consulted here.
     */
    public static void updateRecurringDayText(RecurringNotificationModel recurringNotificationModel) {
        if (recurringNotificationModel.getBillDueDate() != null) {
            if (recurringNotificationModel.getRecurringCategoryId() == null
                    || (NotificationRepeatCategory.NO_REPEAT.getCategoryValue() == recurringNotificationModel.getRecurringCategoryId())) {

                recurringNotificationModel.setRecurringDayText(TimelyBillsApplication.getAppContext().getString(R.string.text_no_repeat));
            }
            if (recurringNotificationModel.getRecurringCategoryId() != null) {
                if (NotificationRepeatCategory.DAILY.getCategoryValue() == recurringNotificationModel.getRecurringCategoryId()) {

                    recurringNotificationModel.setRecurringDayText(" ");
                } else if (NotificationRepeatCategory.WEEKLY.getCategoryValue() == recurringNotificationModel.getRecurringCategoryId()) {

                    recurringNotificationModel.setRecurringDayText(DateUtils.formatShortDayOfWeek(recurringNotificationModel.getBillDueDate()));
                } else if (NotificationRepeatCategory.MONTHLY.getCategoryValue() == recurringNotificationModel.getRecurringCategoryId()) {

                    Integer billDueDay = DateUtils.getDayOfMonth(recurringNotificationModel.getBillDueDate());
                    int billDueDayInt = billDueDay.intValue();
                    recurringNotificationModel.setRecurringDayText(new Integer(billDueDayInt).toString() + DateUtils.getDaySuffix(billDueDay));
                } else if (NotificationRepeatCategory.YEARLY.getCategoryValue() == recurringNotificationModel.getRecurringCategoryId()) {
                    recurringNotificationModel.setRecurringDayText(DateUtils.formatDayAndMonth(recurringNotificationModel.getBillDueDate()));
                }
            }
        }

    }

    /**
     * Builds the repeats label from context resources. Semi-monthly shows the first-15 option for
     * a recurrence of 15 and last-15 for anything else. A count of 1, or a zero, negative or null
     * count, shows the singular name, while a larger count shows the count and the plural name,
     * for example 3 followed by the plural. A null category gives an empty string.
     */
    public static String getRepeatLabel(Context context, Integer repeatCategory, Integer recurrence) {
        StringBuffer repeatLabel = new StringBuffer("");

        if (repeatCategory != null) {

            repeatLabel.append(context.getResources().getString(R.string.text_repeats) + " ");

            if (repeatCategory.intValue() == NotificationRepeatCategory.SEMIMONTHLY.getCategoryValue()) {
                repeatLabel.append(NotificationRepeatCategory.getCategoryName(repeatCategory));
                repeatLabel.append(" (");
                if (recurrence != null && recurrence.intValue() == 15) {
                    repeatLabel.append(context.getString(R.string.text_first_15));
                } else {
                    repeatLabel.append(context.getString(R.string.text_last_15));
                }
                repeatLabel.append(")");
            } else if (recurrence != null && recurrence > 0) {
                if (recurrence.intValue() == 1) {
                    repeatLabel.append(NotificationRepeatCategory.getCategoryName(repeatCategory));
                } else {

                    repeatLabel.append(recurrence + " ");
                    repeatLabel.append(NotificationRepeatCategory.getCategoryNamePlural(repeatCategory));
                }
            } else {
                repeatLabel.append(NotificationRepeatCategory.getCategoryName(repeatCategory));
            }
        }
        return repeatLabel.toString();
    }

    /**
     * Same label as getRepeatLabel, read from the model and the app context, with two differences:
     * the repeats prefix is added even when the category is null, and any non-zero count other
     * than 1, negatives included, takes the plural form. A null model gives an empty string.
     */
    public static String getRecurringSummary(RecurringNotificationModel recurringNotificationModel) {
        StringBuffer repeatLabel = new StringBuffer("");
        if (recurringNotificationModel != null) {
            repeatLabel.append(TimelyBillsApplication.getAppContext().getString(R.string.text_repeats) + " ");
            Integer repeatCategory = null;
            Integer recurrence = null;
            repeatCategory = recurringNotificationModel.getRecurringCategoryId();
            recurrence = recurringNotificationModel.getRecurringCount();
            if (repeatCategory != null && repeatCategory.intValue() == NotificationRepeatCategory.SEMIMONTHLY.getCategoryValue()) {
                repeatLabel.append(NotificationRepeatCategory.getCategoryName(repeatCategory));
                repeatLabel.append(" (");
                if (recurrence != null && recurrence.intValue() == 15) {
                    repeatLabel.append(TimelyBillsApplication.getAppContext().getString(R.string.text_first_15));
                } else {
                    repeatLabel.append(TimelyBillsApplication.getAppContext().getString(R.string.text_last_15));
                }
                repeatLabel.append(")");

            } else if (recurrence != null && recurrence != 0) {
                if (recurrence == 1) {
                    repeatLabel.append(NotificationRepeatCategory.getCategoryName(repeatCategory));
                } else {

                    repeatLabel.append(recurrence + " ");
                    repeatLabel.append(NotificationRepeatCategory.getCategoryNamePlural(repeatCategory));
                }
            } else {
                repeatLabel.append(NotificationRepeatCategory.getCategoryName(repeatCategory));
            }
        }
        return repeatLabel.toString();
    }

    /**
     * Frequency part of the repeat options text. Semi-monthly reads as the category name, the
     * each-text and the first- or last-15 option. Other categories get the repeats prefix with the
     * same singular and plural rules as getRepeatLabel. A null category gives an empty string.
     */
    public static String getRepeatFrequencyText(Integer repeatCategoryID, Integer recurrence) {
        StringBuffer repeatLabel = new StringBuffer("");

        if (repeatCategoryID != null) {

            if (repeatCategoryID.intValue() == NotificationRepeatCategory.SEMIMONTHLY.getCategoryValue()) {
                repeatLabel.append(NotificationRepeatCategory.getCategoryName(repeatCategoryID));
                repeatLabel.append(" " + TimelyBillsApplication.getAppContext().getString(R.string.text_on_each) + " ");

                if (recurrence != null && recurrence.intValue() == 15) {
                    repeatLabel.append(TimelyBillsApplication.getAppContext().getString(R.string.text_first_15));
                } else {
                    repeatLabel.append(TimelyBillsApplication.getAppContext().getString(R.string.text_last_15));
                }
            } else if (recurrence != null && recurrence > 0) {
                repeatLabel.append(TimelyBillsApplication.getAppContext().getString(R.string.text_repeats) + " ");
                if (recurrence.intValue() == 1) {
                    repeatLabel.append(NotificationRepeatCategory.getCategoryName(repeatCategoryID));
                } else {

                    repeatLabel.append(recurrence + " ");
                    repeatLabel.append(NotificationRepeatCategory.getCategoryNamePlural(repeatCategoryID));
                }
            } else {
                repeatLabel.append(TimelyBillsApplication.getAppContext().getString(R.string.text_repeats) + " ");
                repeatLabel.append(NotificationRepeatCategory.getCategoryName(repeatCategoryID));
            }
        }
        return repeatLabel.toString();
    }

    /**
     * Joins the occurs text, getRepeatFrequencyText, getRepeatDescription and an optional limit
     * into one sentence, preferring an until date over a for-count limit. Returns the
     * does-not-repeat text for the no-repeat category and an empty string when the category or due
     * date is null. displayText is assigned only after the builder finishes, so an exception
     * logged to LOG leaves the empty string.
     */
    public static String getRepeatOptionsDisplayText2(Context context, Date billDueDateTime,
                                                      Integer recurringCategoryId, Integer recurringCount,
                                                      String recurringRule,
                                                      Date repeatTillDate, Integer repeatTillCount) {
        String displayText = "";
        try {
            if (recurringCategoryId != null && billDueDateTime != null) {
                if (recurringCategoryId.intValue() == NotificationRepeatCategory.NO_REPEAT.getCategoryValue()) {
                    displayText = context.getString(R.string.text_does_not_repeat);
                } else {
                    StringBuilder repeatTxt = new StringBuilder();

                    repeatTxt.append(context.getString(R.string.text_occurs));
                    repeatTxt.append(" ");
                    repeatTxt.append(getRepeatFrequencyText(recurringCategoryId, recurringCount));
                    repeatTxt.append(" ");
                    repeatTxt.append(getRepeatDescription(billDueDateTime, recurringCategoryId, recurringRule));
                    repeatTxt.append(" ");

                    if (repeatTillDate != null || repeatTillCount != null) {
                        repeatTxt.append(", ");

                        if (repeatTillDate != null) {
                            repeatTxt.append(context.getString(R.string.text_until));
                            repeatTxt.append(" ");
                            repeatTxt.append(DateUtils.formatDisplayDate(repeatTillDate));

                        } else if (repeatTillCount != null) {
                            repeatTxt.append(context.getString(R.string.text_for));
                            repeatTxt.append(" ");
                            repeatTxt.append(repeatTillCount);
                            repeatTxt.append(" ");
                            repeatTxt.append(context.getString(R.string.text_times));
                        }

                    }
                    displayText = repeatTxt.toString();
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "getRepeatOptionsDisplayText()...error:", ex);
        }
        return displayText;
    }

    /**
     * Describes a template's end limit: repeat until a formatted date, or repeat for a positive
     * count of times, with the date winning when both are set. Returns null when there is no limit
     * and also on any exception, which is swallowed; a null bill throws inside the try and so also
     * yields null.
     */
    public static String getRepeatLimitText(RecurringNotificationModel bill) {
        String limitDesc = null;

        try {
            if (bill.getRepeatTillDate() != null || (bill.getRepeatTillCount() != null && bill.getRepeatTillCount() > 0)) {
                if (bill.getRepeatTillDate() != null) {
                    limitDesc = TimelyBillsApplication.getAppContext().getString(R.string.text_repeat) + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_until) + " "
                            + DateUtils.formatDisplayDate(bill.getRepeatTillDate());

                } else if (bill.getRepeatTillCount() != null && bill.getRepeatTillCount() > 0) {
                    limitDesc = TimelyBillsApplication.getAppContext().getString(R.string.text_repeat) + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_for) + " "
                            + bill.getRepeatTillCount() + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_times);

                }
            }
        } catch (Exception ex) {

        }
        return limitDesc;
    }

    /**
     * Same text as getRepeatLimitText, built from separate values instead of a model. Returns null
     * when neither limit applies or on any exception.
     */
    public static String getRepeatEndText(Date repeatEndDate, Integer repeatEndCount) {
        String repeatEndText = null;

        try {
            if (repeatEndDate != null || (repeatEndCount != null && repeatEndCount > 0)) {
                if (repeatEndDate != null) {
                    repeatEndText = TimelyBillsApplication.getAppContext().getString(R.string.text_repeat) + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_until) + " "
                            + DateUtils.formatDisplayDate(repeatEndDate);

                } else if (repeatEndCount != null && repeatEndCount > 0) {
                    repeatEndText = TimelyBillsApplication.getAppContext().getString(R.string.text_repeat) + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_for) + " "
                            + repeatEndCount + " " + TimelyBillsApplication.getAppContext().getString(R.string.text_times);

                }
            }
        } catch (Exception ex) {

        }
        return repeatEndText;
    }

    /**
     * Concatenates the provider name, when the id resolves to one, and the category name, each
     * followed by a space. With both present the result ends in a trailing space; with neither it
     * is an empty string.
     */
    public static String getProviderAndCategoryText(Integer providerId, BillCategory billCategory) {
        StringBuffer providerAndCat = new StringBuffer("");

        if (providerId != null) {
            String providerName = ServiceProviderDao.getInstance().getProviderName(providerId);
            if (providerName != null) {
                providerAndCat.append(providerName + " ");
            }
        }

        if (billCategory != null && billCategory.getName() != null) {

            providerAndCat.append(billCategory.getName() + " ");
        }

        return providerAndCat.toString();
    }

    /**
     * Bill counterpart of getRecurringProviderName, with the same positive-id rule.
     */
    public static String getBillProviderName(BillNotificationModel bill) {
        String providerName = null;
        if (bill != null && bill.getServiceProviderId() != null && bill.getServiceProviderId().intValue() > 0) {
            providerName = ServiceProviderDao.getInstance().getProviderName(bill.getServiceProviderId());
        }
        return providerName;
    }
}
