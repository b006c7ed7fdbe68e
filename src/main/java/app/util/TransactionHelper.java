/*
 * Static helpers that build, convert, edit, serialize and delete transaction rows together with
 * their bill and recurring counterparts. Conversions run between TransactionModel,
 * BillNotificationModel, RecurringNotificationModel and the JSON objects used for sync, and each
 * Date field is kept in step with its compact long form. Edits pass through a chain of helpers:
 * applyEditedFields copies the flagged fields, updateExistingTransaction and
 * deleteExistingAndCreateNew produce the rows to save, and updateRecurringTransactions and
 * processRecurringOccurrences walk a series' stored instances, moving the occurrence date one step
 * per instance. Several methods read or append SharedPreferences keys such as pending-delete id
 * lists and sync markers. Many of them swallow exceptions and return what they built so far.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import app.alerts.AccountDataManager;
import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.alerts.RecurringInstanceDao;
import app.alerts.ServiceProviderDao;
import app.alerts.TransactionQueryService;
import app.bill.BillService;
import app.bills.notify.BillNotificationHelper;
import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;
import app.log.LogUtil;
import app.media.ImageManager;
import in.dortavik.timelybills.R;
import sms.SmsData;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.AddIncomeAsyncHandler;
import in.dortavik.timelybills.asynchandler.DeleteTransactionAsyncHandler;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountTransferData;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.DetectedTransactionModel;
import in.dortavik.timelybills.model.EditOptionType;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.NotificationRepeatCategory;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.model.TransactionModel;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A collection of helper methods for creating, updating, editing,
 * converting and filtering transactions, bills, and recurring transactions
 * in TimelyBills.
 *
 */
public abstract class TransactionHelper {

    /**
     * Shared logger for the helpers that log through LogUtil without taking a Logger argument. The
     * preference and sync helpers further down log to the Logger their caller passes instead, so
     * their messages appear under the caller's category.
     */
    private static final Logger log = LoggerFactory.getLogger(TransactionHelper.class);

    /**
     * Gathers every recurring item into one list, in source order with no sorting. First come the
     * entries of BillService.getRecurringBills2, then those of getRecurringTransfersActive2(null,
     * null). Both are converted by fromRecurringNotification into type-5 TransactionModel rows.
     * Last come the rows returned by TransactionQueryService.getIncomeTransactionsRecurring2(2).
     * Any exception, including a ClassCastException from the unchecked casts, is swallowed, and
     * the list built so far is returned. The caller therefore gets an empty or partial list on
     * failure, never null.
     */
    public static List<TransactionModel> getRecurringTransactions() {
        // A raw List holds results from three sources. Two of them are converted notifications and
        // one is already TransactionModel rows, and every element added ends up a
        // TransactionModel.
        List transactions = new ArrayList<>();
        try {
            List recurringNotifications = BillService.getInstance().getRecurringBills2();
            if (recurringNotifications != null && !recurringNotifications.isEmpty()) {
                for (RecurringNotificationModel notification : (List<RecurringNotificationModel>) recurringNotifications) {
                    transactions.add(fromRecurringNotification(notification));
                }
            }
            // Transfers are appended after the first source's entries, so the order of the result
            // reflects the order of the calls here and not any date.
            List foundNotifications = BillService.getInstance().getRecurringTransfersActive2(null, null);
            if (foundNotifications != null && !foundNotifications.isEmpty()) {
                for (RecurringNotificationModel notification : (List<RecurringNotificationModel>) foundNotifications) {
                    transactions.add(fromRecurringNotification(notification));
                }
            }
            // These come back as TransactionModel rows already, so they are added as they are with
            // no conversion step.
            List storedTransactions = TransactionQueryService.getInstance().getIncomeTransactionsRecurring2(2);
            if (storedTransactions != null && !storedTransactions.isEmpty()) {
                transactions.addAll(storedTransactions);
            }
        } catch (Exception e) {
        }
        return transactions;
    }

    /**
     * Builds a fresh TransactionCallService on every call. Nothing is cached, so each caller,
     * currently resetRecentSyncWindow, works with its own instance.
     */
    private static TransactionCallService getCallService() {
        return new TransactionCallService();
    }

    /**
     * Returns a new ApplicationDaoImpl each time, typed as the BillQueryApi interface. The
     * persistence helpers below call it once per operation instead of holding a shared DAO object.
     */
    private static BillQueryApi createDefaultService() {
        return new ApplicationDaoImpl();
    }

    /**
     * Prefers the creator id and falls back to the row's user id only when the creator id is null
     * or empty. For example, createdUserId "" with userId "u1" yields "u1", and createdUserId "c9"
     * yields "c9" whatever the user id is. A null transaction yields null.
     */
    public static String getOwnerUserId(TransactionModel tnx) {
        if (tnx != null) {
            if(tnx.getCreatedUserId() != null && tnx.getCreatedUserId().length() > 0) {
                return tnx.getCreatedUserId();
            } else {
                return tnx.getUserId();
            }
        }
        return null;
    }

    /**
     * Produces a running-balance projection for one account. Each row gets a temporary sort key
     * and the caller's list is sorted in place. Rows that already carry a nonzero account balance
     * are emitted first, unchanged. The remaining rows are then replayed in sorted order, and each
     * adds to or subtracts from the account's current balance and has the running total stamped on
     * it. A null or empty input returns null. On an exception, the list as far as it was built is
     * returned, or null if the failure came before the list existed.
     */
    public static List<TransactionModel> getEstimatedBalanceTransactions(List<TransactionModel> tnxList,
                                                       AccountModel accountModel) {

        // sortedTnxList stays null unless the input has at least one element, so callers have to
        // handle a null result for empty input as well as for early failures.
        List<TransactionModel> sortedTnxList = null;
        try {
            if (tnxList != null && !tnxList.isEmpty()) {
                for (TransactionModel tnxModel : tnxList) {
                    // The sort key comes from the next date when one is set, and otherwise from
                    // dateLong. Both values go through the compact long form of
                    // DateUtils.toCompactLong, so they compare directly as numbers in
                    // TempDateComparator.
                    if (tnxModel != null && tnxModel.getNextDate() != null) {
                        tnxModel.setTempDateLong(DateUtils.toCompactLong(tnxModel.getNextDate()));
                    } else if (tnxModel != null) {
                        tnxModel.setTempDateLong(tnxModel.getDateLong());
                    }
                }
                // Sorting mutates the caller's list. The order TempDateComparator imposes here
                // decides the order in which the projected balances accumulate in the second pass.
                Collections.sort(tnxList, new TempDateComparator());
                sortedTnxList = new ArrayList<>();
                // balance starts at 0 and is replaced by the account's current balance when the
                // account has one. amount is reassigned for every projected row below.
                double balance = 0;
                double amount = 0;

                if (accountModel != null) {
                    if (accountModel.getCurrentBalance() != null) {
                        balance = accountModel.getCurrentBalance();
                    }
                }
                // First pass: rows with a nonzero stored balance are treated as already computed.
                // They are placed ahead of every projected row whatever their dates, and their
                // balances are not touched.
                for (TransactionModel tnxModel : tnxList) {
                    if (tnxModel != null && tnxModel.getAccountBalance() != null && tnxModel
                            .getAccountBalance() != 0) {
                        sortedTnxList.add(tnxModel);
                    }
                }
                // Second pass: only rows whose balance is null or exactly 0 are projected. A row
                // whose real balance happens to be 0 is therefore recomputed as well.
                for (TransactionModel tnxModel : tnxList) {
                    if (tnxModel != null && (tnxModel.getAccountBalance() == null || tnxModel
                            .getAccountBalance() == 0)) {
                        // The amount prefers the currency amount when it is nonzero, and otherwise
                        // uses the base amount. Example: currencyAmount 0 with amount 50 gives 50,
                        // and currencyAmount 40 with amount 50 gives 40.
                        amount = (tnxModel.getCurrencyAmount() != null && tnxModel.getCurrencyAmount()
                                != 0) ? tnxModel.getCurrencyAmount() : tnxModel.getAmount();

                        // When both currency codes are set and differ, ignoring case, the
                        // preferred amount is converted from the row's currency into the account's
                        // currency by CurrencyFormatter.convertCurrencyAmount. Example: a row of
                        // 10 recorded in one currency on an account held in another adds or
                        // removes the converted value of 10, not 10 itself.
                        if (tnxModel.getCurrencyCode() != null && accountModel.getCurrencyCode() != null && !tnxModel
                                .getCurrencyCode().equalsIgnoreCase(accountModel.getCurrencyCode())) {
                            amount = CurrencyFormatter.convertCurrencyAmount(
                                    (tnxModel.getCurrencyAmount() != null && tnxModel.getCurrencyAmount() != 0) ?
                                            tnxModel.getCurrencyAmount() :
                                            tnxModel.getAmount(),
                                    tnxModel.getCurrencyCode(), accountModel.getCurrencyCode());
                        } else if (accountModel.getCurrencyCode() != null && accountModel
                                .getCurrencyCode().equalsIgnoreCase(CurrencyFormatter.getSelectedCurrencyCode2())
                                && tnxModel.getCurrencyCode() != null && !tnxModel.getCurrencyCode()
                                .equalsIgnoreCase(accountModel.getCurrencyCode())) {
                            amount = tnxModel.getAmount();
                        }

                        // income
                        if (tnxModel.getType() != null && tnxModel.getType() == 2) {
                            // Interest is netted out before crediting. Example: an income of 100
                            // with interest 5 raises the balance by 95, and a null or zero
                            // interest leaves the full amount.
                            if (tnxModel.getInterest() != null && tnxModel.getInterest() != 0) {
                                amount = amount - tnxModel.getInterest();
                            }

                            balance += amount;
                        // expense
                        } else if (tnxModel.getType() != null && tnxModel.getType() == 1) {
                            // Expenses subtract the full chosen amount. No interest adjustment is
                            // made on this side.
                            balance -= amount;
                        // transfer
                        } else if (tnxModel.getType() != null && (tnxModel.getType() == 5
                                || tnxModel.getType() == 4)) {
                            // The direction of a transfer is taken relative to this account. When
                            // the account's base id appears inside the row's transfer account id,
                            // the money is coming in. In every other case, including a missing
                            // transfer id, it is treated as leaving. Matching uses
                            // String.contains, not equality.
                            String baseAccountId = AccountUtils.getBaseAccountId(accountModel);
                            if (tnxModel.getTransferAccountId() != null && baseAccountId != null && tnxModel
                                    .getTransferAccountId().contains(baseAccountId)) {
                                // Incoming leg: the destination currency amount is used when
                                // nonzero, else the destination amount when nonzero, else the
                                // amount already chosen above. Example: toCurrencyAmount null,
                                // toAmount 80 and amount 100 give 80.
                                amount = (tnxModel.getToCurrencyAmount() != null && tnxModel.getToCurrencyAmount() != 0) ?
                                        tnxModel.getToCurrencyAmount() :
                                        (tnxModel.getToAmount() != null && tnxModel.getToAmount() != 0) ? tnxModel.getToAmount() :
                                                amount;

                                // Interest is netted out of incoming transfers the same way as out
                                // of income, before the credit.
                                if (tnxModel.getInterest() != null && tnxModel.getInterest() != 0) {
                                    amount = amount - tnxModel.getInterest();
                                }

                                balance += amount;
                            } else {
                                // Outgoing leg: the source-side amount chosen earlier is
                                // subtracted, with no interest adjustment and no use of the
                                // destination amounts.
                                balance -= amount;
                            }
                        }
                        // The running total after this row is written onto the row itself. Each
                        // projected row then shows the balance as of its position in the sorted
                        // order, and the caller's objects are changed.
                        tnxModel.setAccountBalance(balance);
                        sortedTnxList.add(tnxModel);
                    }
                }
            }
        } catch (Exception e) {
            // Only an info message is logged, without the exception. The partly filled list, or
            // null, still reaches the caller through the return below.
            LogUtil.info(log, "getEstimatedBalanceTnxList()...exception");
        }
        return sortedTnxList;
    }

    /**
     * Calculate interest slab for given installment amount and installment count
     */
    public static double getInstallmentInterest(Double installmentAmount, Integer installments, Double actualAmount) {
        // Returns the interest carried by each installment: the amount by which all installments
        // together exceed the actual amount, spread evenly over them. Example: 3 installments of
        // 350 against an actual amount of 1000 give (1050 - 1000) / 3, about 16.67. The result is
        // 0 when any input is null, installments is not positive, the actual amount is not
        // positive, or the installments total less than the actual amount.
        double interestAmongInstallment = 0;
        double totalInstallmentAmount = 0;
        try {
            // Requiring installments > 0 also keeps the division below from ever dividing by zero.
            // Requiring actualAmount > 0 keeps a zero price from turning the whole total into
            // interest.
            if (installmentAmount != null && installments != null && installments > 0 && actualAmount != null && actualAmount > 0) {
                totalInstallmentAmount = installmentAmount * installments;
                // only if each installment and actual amount > 0 calculate interest
                if (totalInstallmentAmount > 0 && totalInstallmentAmount >= actualAmount) {
                    // calculate interest amount
                    interestAmongInstallment = (totalInstallmentAmount - actualAmount) / installments;
                }
            }
        } catch (Throwable exp) {
            LogUtil.error(log, "getInterestOnInstallment()...unknown exception:", exp);
        }
        return interestAmongInstallment;
    }

    /* Json string utilities */
    public static double getJsonDouble(JSONObject jsonObject, String fieldName) {
        // Returns 0.0 instead of failing. A null object, a null or blank field name, a missing
        // key, or a value org.json cannot read as a double all end in the swallowed exception or
        // the skipped read, and the default stays. Callers cannot tell a stored 0 from an absent
        // field.
        double fieldValue = 0D;
        try {
            if (jsonObject != null && fieldName != null && fieldName.trim().length() > 0) {
                fieldValue = jsonObject.getDouble(fieldName);
            }
        } catch (Throwable e) {
        }
        return fieldValue;
    }

    private static int getJsonInt(JSONObject jsonObject, String fieldName) {
        // Same contract as getJsonDouble but for int: every failure gives 0. Many callers in
        // convertToTransactionObj2 therefore keep a parsed id only when it is above 0, which drops
        // both a stored 0 and an unreadable value.
        int fieldValue = 0;
        try {
            if (jsonObject != null && fieldName != null && fieldName.trim().length() > 0) {
                fieldValue = jsonObject.getInt(fieldName);
            }
        } catch (Throwable e) {
        }
        return fieldValue;
    }

    public static long getJsonLong(JSONObject jsonObject, String fieldName) {
        // Reads a long with a second attempt. If the numeric read yields 0, because it failed or
        // because the value really is 0, the field is read again as a string and parsed with
        // Long.parseLong. Example: a field holding the text "12345" ends as 12345. An unparseable
        // or empty string leaves 0.
        long fieldValue = 0;
        try {
            if (jsonObject != null && fieldName != null && fieldName.trim().length() > 0) {
                fieldValue = jsonObject.getLong(fieldName);
            }
        } catch (Throwable e) {
        }
        // The fallback runs on any zero result. With a null object or a missing key, the getString
        // call throws, the exception is caught, and 0 is returned.
        if (fieldValue == 0) {
            try {
                String fieldStrValue = jsonObject.getString(fieldName);
                if (fieldStrValue != null && fieldStrValue.trim().length() > 0) {
                    fieldValue = Long.parseLong(fieldStrValue);
                }
            } catch (Throwable e) {
            }
        }
        return fieldValue;
    }

    public static String getJsonString(JSONObject jsonObject, String fieldName) {
        // Returns null for a null object, a blank field name, a missing key or a JSON null value,
        // since org.json's isNull is true for absent keys too. Otherwise the string value is
        // returned, with StringUtil.stripQuotes applied when it is non-empty. Any exception also
        // yields null.
        String fieldValue = null;
        try {
            if (jsonObject != null && fieldName != null && fieldName.trim().length() > 0 && !jsonObject.isNull(fieldName)) {
                fieldValue = jsonObject.getString(fieldName);
                if (fieldValue != null && !fieldValue.isEmpty()) {
                    fieldValue = StringUtil.stripQuotes(fieldValue);
                }
            }
        } catch (Throwable e) {
        }
        return fieldValue;
    }

    /**
     * Snaps a computed occurrence date onto the series pattern. A month-last-day series always
     * lands on DateUtils.endOfMonth of the date. A semi-monthly series is moved with
     * DateUtils.roundToPeriodBoundary unless the date already sits on a boundary. Any other
     * recurring category returns the date unchanged, and so do a null date, a null transaction and
     * a null category id.
     */
    private static Date adjustRecurringDate(Date originalDate, TransactionModel tnx) {
        if (originalDate == null || tnx == null || tnx.getRecurringCategoryId() == null) {
            return originalDate;
        }
        int recurringCategoryId = tnx.getRecurringCategoryId();
        if (recurringCategoryId == NotificationRepeatCategory.MONTHLASTDAY.getCategoryValue()) {
            return DateUtils.endOfMonth(originalDate);
        }
        if (recurringCategoryId == NotificationRepeatCategory.SEMIMONTHLY.getCategoryValue()) {
            // The recurring count is used as the period for both boundary helpers. A null count
            // falls back to 1, so a semi-monthly series without a count behaves as if it had
            // period 1.
            int period = tnx.getRecurringCount() != null ? tnx.getRecurringCount() : 1;
            if (!DateUtils.isPeriodBoundary(originalDate, period)) {
                return DateUtils.roundToPeriodBoundary(originalDate, period);
            }
        }
        return originalDate;
    }

    /**
     * Convenience form that always asks for the transfer context suffix. Screens that do not want
     * the suffix call buildTransactionTitle directly with false.
     */
    public static String getTransactionTitle2(TransactionModel tnxModel) {
        return buildTransactionTitle(tnxModel, true);
    }

    /**
     * Builds a consistent human-readable title for a transaction.
     */
    public static String buildTransactionTitle(TransactionModel tnxModel, boolean includeTransferContext) {
        // Starts from the fallback "Transaction". A caller gets exactly that when the type is
        // null, because unboxing it in the switch throws into the catch, or when a lookup fails
        // and the row has no merchant name.
        String title = "Transaction";
        try {
            String tnxTitle;
            Integer txType = tnxModel.getType();
            // The type decides where the default name comes from: income categories for 2, expense
            // categories for 1, expense categories with a service-provider prefix for 4 and 5, and
            // the merchant name for anything else. Within each branch, the row's own non-empty
            // title still wins over the category name through getTitleOrDefault.
            switch (txType) {
                case 2: {
                    // A category id not found among income categories is retried with
                    // BillCategoryCache.getFallbackCategoryId(), so an unknown id still resolves
                    // to a named category when that fallback exists.
                    IncomeCategory incomeCategory = IncomeCategoryService.getInstance().getCategory(tnxModel.getCategoryId());
                    if (incomeCategory == null) {
                        incomeCategory = IncomeCategoryService.getInstance().getCategory(BillCategoryCache.getFallbackCategoryId());
                    }
                    // A refund is titled after the expense category it refunds, looked up through
                    // the refund category id. The income category found above is then not used for
                    // the title.
                    if (tnxModel.getIsRefund() != null && tnxModel.getIsRefund() && tnxModel.getRefundCategoryId() != null) {
                        BillCategory refundCategory = BillCategoryCache.getInstance().getCategoryById(tnxModel.getRefundCategoryId());
                        if (refundCategory == null) {
                            refundCategory = BillCategoryCache.getInstance().createDefaultCategory();
                        }
                        // getTitleOrDefault keeps a user-entered title. The category name is used
                        // only when the title is null or empty.
                        tnxTitle = getTitleOrDefault(tnxModel, refundCategory.getName());
                    } else {
                        tnxTitle = getTitleOrDefault(tnxModel, incomeCategory.getName());
                    }
                    break;
                }
                case 1: {
                    // An unknown expense category id is replaced by the default category that
                    // BillCategoryCache creates, so the name read on the next lines always has an
                    // object behind it.
                    BillCategory billCategory = BillCategoryCache.getInstance().getCategoryById(tnxModel.getCategoryId());
                    if (billCategory == null) {
                        billCategory = BillCategoryCache.getInstance().createDefaultCategory();
                    }
                    tnxTitle = getTitleOrDefault(tnxModel, billCategory.getName());
                    break;
                }
                case 4:
                case 5: {
                    BillCategory billCategory = BillCategoryCache.getInstance().getCategoryById(tnxModel.getCategoryId());
                    if (billCategory == null) {
                        billCategory = BillCategoryCache.getInstance().createDefaultCategory();
                    }
                    String providerName;
                    String providerPrefix;
                    // The provider name is looked up only for a positive provider id. A null id, a
                    // zero id, a missing name or an empty name all leave the prefix empty, and the
                    // title is not changed.
                    if (tnxModel.getServiceProviderId() != null && tnxModel.getServiceProviderId() > 0
                            && (providerName = ServiceProviderDao.getInstance().getProviderName(tnxModel.getServiceProviderId())) != null
                            && !providerName.isEmpty()) {
                        // The trailing space is part of the prefix, so the containment test below
                        // looks for the name followed by a space and not for the bare name.
                        providerPrefix = providerName + " ";
                    } else {
                        providerPrefix = "";
                    }
                    tnxTitle = getTitleOrDefault(tnxModel, billCategory.getName());
                    // prefix the service provider name unless the title already has it
                    if (tnxTitle != null && !tnxTitle.isEmpty() && !providerPrefix.isEmpty()
                            && !tnxTitle.contains(providerPrefix)) {
                        // Example: provider name "X" and title "Bill" give "X Bill". A title such
                        // as "Paid X now" already contains "X " and is left alone, and an empty
                        // title is never prefixed.
                        tnxTitle = providerPrefix + tnxTitle;
                    }
                    break;
                }
                default: {
                    // Unknown types fall back to the merchant name when it is non-empty. Otherwise
                    // they keep the generic "Transaction".
                    if (tnxModel.getMerchantName() != null && !tnxModel.getMerchantName().isEmpty()) {
                        tnxTitle = tnxModel.getMerchantName();
                    } else {
                        tnxTitle = "Transaction";
                    }
                    break;
                }
            }
            // A non-empty merchant name overrides the title computed for every type, including the
            // category, refund and provider-prefixed ones chosen above.
            if (tnxModel.getMerchantName() != null && !tnxModel.getMerchantName().isEmpty()) {
                tnxTitle = tnxModel.getMerchantName();
            }
            // Transfer rows get an arrow and a localized suffix from the string resources: type 1
            // gets the expense suffix and type 2 the income suffix. Example: "Savings" becomes
            // "Savings → " followed by the expense suffix. Other types, including 4 and 5, get no
            // suffix even when flagged as transfers.
            if (includeTransferContext && tnxModel.getIsTransfer() != null && tnxModel.getIsTransfer()) {
                Context context = TimelyBillsApplication.getAppContext();
                // Both suffixes are read from the application context's resources before the type
                // is checked, although at most one of them is used.
                String expenseSuffix = context.getString(R.string.expense_suffix);
                String incomeSuffix = context.getString(R.string.income_suffix);
                int transferType = tnxModel.getType();
                if (transferType == 1) {
                    tnxTitle = tnxTitle + " → " + expenseSuffix;
                } else if (transferType == 2) {
                    tnxTitle = tnxTitle + " → " + incomeSuffix;
                }
            }
            title = tnxTitle;
        } catch (Exception e) {
            // On failure the merchant name is used if present, otherwise the "Transaction"
            // fallback set at the top stays. The exception is logged with its stack trace.
            LogUtil.error(log, "getTransactionTitle() failed", e);
            if (tnxModel.getMerchantName() != null && !tnxModel.getMerchantName().isEmpty()) {
                title = tnxModel.getMerchantName();
            }
        }
        return title;
    }

    /**
     * Picks the amount from the viewpoint of currentAccount. When the account's base id is
     * contained in the row's transfer account id, the row is incoming, and its destination amount
     * is used if nonzero, else its source amount. In every other case the source amount is
     * returned. Null inputs give 0, and so does any exception, such as unboxing a null amount.
     */
    public static double getTransferAmount(TransactionModel txnModel, AccountModel currentAccount) {
        double tnxAmount = 0;
        try {
            if (txnModel != null && currentAccount != null) {
                String accountId = AccountUtils.getBaseAccountId(currentAccount);
                if (accountId != null && txnModel.getTransferAccountId() != null && txnModel
                        .getTransferAccountId().contains(accountId)) {
                    tnxAmount = (txnModel.getToAmount() != null && txnModel.getToAmount()
                            != 0) ? txnModel.getToAmount() : txnModel.getAmount();
                } else if (accountId != null && txnModel.getAccountId() != null && txnModel
                        .getAccountId().contains(accountId)) {
                    tnxAmount = txnModel.getAmount();
                } else {
                    tnxAmount = txnModel.getAmount();
                }
            }
        } catch (Exception e) {
        }
        return tnxAmount;
    }

    /**
     * Currency-amount counterpart of getTransferAmount. On the incoming side it returns the
     * destination currency amount only when that is nonzero, and otherwise 0, with no fallback to
     * the source side. For every other case it returns the source currency amount. A null source
     * currency amount fails on unboxing, and the catch returns 0.
     */
    public static double getTransferCurrencyAmount(TransactionModel txnModel,
                                                   AccountModel currentAccount) {
        double tnxAmount = 0;
        try {
            if (txnModel != null && currentAccount != null) {
                String accountId = AccountUtils.getBaseAccountId(currentAccount);
                if (accountId != null && txnModel.getTransferAccountId() != null && txnModel
                        .getTransferAccountId().contains(accountId)) {
                    tnxAmount = (txnModel.getToCurrencyAmount() != null && txnModel
                            .getToCurrencyAmount() != 0) ? txnModel
                            .getToCurrencyAmount() : tnxAmount;
                } else if (accountId != null && txnModel.getAccountId() != null && txnModel
                        .getAccountId().contains(accountId)) {
                    tnxAmount = txnModel.getCurrencyAmount();
                } else {
                    tnxAmount = txnModel.getCurrencyAmount();
                }
            }
        } catch (Exception e) {
        }
        return tnxAmount;
    }

    /**
     * Returns the row's title when non-empty and defaultValue otherwise, so the fallback can
     * itself be null. A null transaction returns "" rather than null, which lets callers
     * concatenate the result without a null check in that case.
     */
    public static String getTitleOrDefault(TransactionModel tnxModel, String defaultValue) {
        String title = "";
        try {
            if (tnxModel != null) {
                if (tnxModel.getTitle() != null && (!tnxModel.getTitle().isEmpty())) {
                    title = tnxModel.getTitle();
                } else {
                    title = defaultValue;
                }
            }
        } catch (Throwable exp) {
            LogUtil.error(log, "isPendingTnx()...unknown exception:", exp);
        }
        return title;
    }

    /**
     * Builds payment-adjusted copies of the given rows without changing the originals. Each copy
     * comes from TransactionModel.getObjectCopyWithoutId and gets the original's id and local id
     * back. It then takes the bill's paid amount, currency amount, paid date, category and account
     * wherever the bill has a value that differs from the row's. Null arguments give an empty
     * list, and null rows inside the list are skipped.
     */
    public static List copyWithPaymentDetails(BillNotificationModel billNotification, List<TransactionModel> tnxItemsList) {
        List tnxNewItems = new ArrayList();

        if (billNotification == null || tnxItemsList == null) {
            return tnxNewItems;
        }

        Date paidDate = null;
        TransactionModel copyTnxModel = null;
        for (TransactionModel tnxModel : tnxItemsList) {
            if (tnxModel != null) {
                // create copy as new model
                copyTnxModel = TransactionModel.getObjectCopyWithoutId(tnxModel);

                // The id and local id are copied back explicitly, so each result keeps the
                // original's identity and can replace that record rather than be stored as a new
                // one.
                copyTnxModel.setId(tnxModel.getId());
                copyTnxModel.setLocalIdLong(tnxModel.getLocalIdLong());

                // Each field is overridden only when the bill has a value and it differs from the
                // row's. Equal values and null bill values leave what was copied. Example:
                // amountPaid 120 on a row of 100 gives 120, and amountPaid null keeps 100.
                if (billNotification.getAmountPaid() != null &&
                        !billNotification.getAmountPaid().equals(tnxModel.getAmount())) {
                    copyTnxModel.setAmount(billNotification.getAmountPaid());
                }
                if (billNotification.getCurrencyAmount() != null &&
                        !billNotification.getCurrencyAmount().equals(tnxModel.getCurrencyAmount())) {
                    copyTnxModel.setCurrencyAmount(billNotification.getCurrencyAmount());
                }
                // paidDate is reused across iterations, so it is reset for every row. Without the
                // reset, a date taken from an earlier row could be applied to a later row whose
                // own date already matches.
                paidDate = null;
                // The comparison is between DateUtils.toCompactLong of the paid date and the row's
                // stored dateLong. Only a mismatch moves the row to the paid date.
                if (billNotification.getPaidDate() != null &&
                        !DateUtils.toCompactLong(billNotification.getPaidDate()).equals(tnxModel.getDateLong())) {
                    paidDate = billNotification.getPaidDate();
                }
                if (paidDate != null) {
                    // All the derived date fields are rewritten together from the single paid date
                    // (date, day of year, epoch time, month, year, week and dateLong), so none of
                    // them keeps the old value.
                    copyTnxModel.setDateTime(paidDate);
                    copyTnxModel.setDayOfYear(DateUtils.dayOfYear(paidDate));
                    copyTnxModel.setTime(paidDate.getTime());
                    copyTnxModel.setMonth(DateUtils.getMonthIndex(paidDate));
                    copyTnxModel.setYear(DateUtils.getYear(paidDate));
                    copyTnxModel.setWeek(DateUtils.weekOfYear(paidDate));
                    copyTnxModel.setDateLong(DateUtils.toCompactLong(paidDate));
                }

                if (billNotification.getBillCategoryId() != null &&
                        !billNotification.getBillCategoryId().equals(tnxModel.getCategoryId())) {
                    copyTnxModel.setCategoryId(billNotification.getBillCategoryId());
                }

                // Account ids are compared ignoring case, and a row with no account always takes
                // the bill's account.
                if (billNotification.getAccountId() != null &&
                        (tnxModel.getAccountId() == null || !billNotification.getAccountId().equalsIgnoreCase(tnxModel.getAccountId()))) {
                    copyTnxModel.setAccountId(billNotification.getAccountId());
                }
                tnxNewItems.add(copyTnxModel);
            }
        }
        return tnxNewItems;
    }

    /**
     * True only when no estimated balance is being computed, the row asks for a balance update,
     * and the row's account is known and not flagged online. A null account gives false even when
     * updateBalance is set. A null online flag counts as offline and gives true.
     */
    public static boolean isBalanceUpdatable(TransactionModel txnModel, boolean estimatedBalance, AccountModel txAccountModel) {
        boolean updateBalance = false;
        try {
            if (!estimatedBalance && txnModel != null) {
                if (txnModel.getUpdateBalance() != null && txnModel.getUpdateBalance()) {
                    if (txAccountModel != null) {
                        if (txAccountModel.getOnlineAccount() != null && txAccountModel.getOnlineAccount()) {
                            updateBalance = false;
                        } else {
                            updateBalance = true;
                        }
                    }
                }
            }
        } catch (Throwable exp) {
            LogUtil.error(log, "isPendingTnx()...unknown exception:", exp);
        }
        return updateBalance;
    }

    /**
     * Reorders the map in place by its values using c. The entries are copied to a list and
     * sorted, then the map is cleared and refilled in that order. A LinkedHashMap iterates in
     * insertion order, so the refill order becomes the iteration order. The same instance is
     * returned. Collections.sort is stable, so entries with equal values keep their previous
     * relative order.
     */
    public static LinkedHashMap sortMapByValue(LinkedHashMap unsortedMap, final Comparator c) {
        try {
            if (unsortedMap != null && unsortedMap.size() > 0) {
                List list = new ArrayList(unsortedMap.entrySet());
                Collections.sort(list, new Comparator() {
					@SuppressWarnings("unchecked")
                    public int compare(Object o1, Object o2) {
                        return c.compare(((Map.Entry) o1).getValue(), ((Map.Entry) o2).getValue());
                    }
                });

                // The map is cleared only after the entries have been copied and sorted. A
                // comparator that throws during the sort therefore leaves the map unchanged, and
                // the swallowed exception returns it as it was.
                unsortedMap.clear();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    unsortedMap.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
        }
        return unsortedMap;
    }

    /**
     * Builds the form data for a transfer from a recurring notification. The source account is
     * resolved from accountId with accountUserId, and the destination from transferAccountId with
     * the creator's user id. Currency-specific amounts are picked when present, the category is
     * chosen by type, and the date is set to DateUtils.noonOf the next due date. tnx must be
     * non-null: only the two account lookups guard against null, and the amount reads after them
     * do not.
     */
    public static AccountTransferData buildAccountTransferData(RecurringNotificationModel tnx, Integer txType) {
        AccountTransferData transferData = new AccountTransferData();
        AccountModel txAccount = (tnx != null  && tnx.getAccountId() != null)? AccountDataManager.getInstance().getAccountByCompositeId(tnx.getAccountId(), tnx.getAccountUserId()) : null;
        AccountModel txTransferAccount = (tnx != null  && tnx.getTransferAccountId() != null)? AccountDataManager.getInstance().getAccountByCompositeId(tnx.getTransferAccountId(), tnx.getCreatedUserId()) : null;


        transferData.setFromAccount(txAccount);
        transferData.setToAccount(txTransferAccount);

        // A nonzero currency amount becomes the displayed amount, and the bill's due amount is
        // kept as the base-currency amount. Otherwise the due amount is used directly. Example:
        // currencyAmount 90 with due 100 gives amount 90 and base 100, and currencyAmount 0 with
        // due 100 gives amount 100 and no base.
        if(tnx.getCurrencyAmount() != null && tnx.getCurrencyAmount() != 0) {
            transferData.setAmount(tnx.getCurrencyAmount());
            transferData.setFromBaseCurrencyAmount(tnx.getBillAmountDue());
        } else {
            transferData.setAmount(tnx.getBillAmountDue());
        }
        // The destination side follows the same rule: a nonzero toCurrencyAmount becomes the
        // amount and toAmount becomes the base amount. Otherwise toAmount is used directly, and it
        // may be null.
        if(tnx.getToCurrencyAmount() != null && tnx.getToCurrencyAmount() != 0) {
            transferData.setToAmount(tnx.getToCurrencyAmount());
            transferData.setToBaseCurrencyAmount(tnx.getToAmount());
        } else {
            transferData.setToAmount(tnx.getToAmount());
        }

        // Type 2 always uses the income category code. Any other type uses the notification's bill
        // category, falling back to the expense category code when none is set. txType must be
        // non-null because intValue() is called on it.
        transferData.setCategoryId((txType.intValue() == 2)?CategoryHelper.getIncomeCategoryCode() :
                (tnx.getBillCategoryId() != null)? tnx.getBillCategoryId() : CategoryHelper.getExpenseCategoryCode());

        transferData.setDate(DateUtils.noonOf(tnx.getNextDueDate()));

        transferData.setNotes(tnx.getNotes());
        transferData.setFamilyShare(tnx.getFamilyShare());
        return transferData;
    }

	/**
	 * Creates a transaction, or updates trxModel in place, from form values. With trxModel null, a
	 * model is built only when amount, date and type are all given; otherwise null is returned.
	 * With an existing model, a stored row first records its previous amount, date and category,
	 * then every form field is written and changes to recurring settings are flagged. Both paths
	 * set type 2 and resolve category names with type 2. Exceptions are swallowed, and the model
	 * as far as it was built is returned.
	 */
	public static TransactionModel buildTransaction(TransactionModel trxModel, Double amount, Date dateTime, Integer trxType, String notes,
													Integer categoryId, TransactionModel trxObjRefundExpense, Integer recurringCount, Integer recurringCategoryId,
													boolean isClearRepeatTillDateCount, Date repeatTillDate, Integer repeatTillCount, String recurringRuleExpression,
													String imageData, boolean isClearImageData, AccountModel account, boolean isFamilyShare,
													Integer editType, Date originalTrxDate, Double baseAmount, LocalTime selectedTime) {

		try {
			if (trxModel == null) {
				// All three of amount, dateTime and trxType are required to create a model. If any
				// is missing, nothing is built and the method returns null.
				if(amount != null && dateTime != null && trxType != null) {
					trxModel = new TransactionModel();

					// A nonzero baseAmount is stored as amount, and the passed amount as
					// currencyAmount. Example: amount 50 with baseAmount 4000 stores amount 4000
					// and currencyAmount 50. A baseAmount of null or 0 stores amount 50 and clears
					// currencyAmount.
					if(baseAmount != null && baseAmount != 0) {
						trxModel.setAmount(baseAmount);
						trxModel.setCurrencyAmount(amount);
					}else{
						trxModel.setAmount(amount);
						trxModel.setCurrencyAmount(null);
					}
					// Every derived date field is computed from the one dateTime, so day of year,
					// epoch time, month, year, week and dateLong agree with each other.
					trxModel.setDateTime(dateTime);
					trxModel.setDayOfYear(DateUtils.dayOfYear(dateTime));
					trxModel.setTime(dateTime.getTime());
					trxModel.setMonth(DateUtils.getMonthIndex(dateTime));
					trxModel.setYear(DateUtils.getYear(dateTime));
					trxModel.setWeek(DateUtils.weekOfYear(dateTime));
					trxModel.setDateLong(DateUtils.toCompactLong(dateTime));
					// The time of day is stored separately as trxTime, taken from the picked
					// LocalTime and independent of dateTime. A null selectedTime leaves trxTime
					// unset.
					if(selectedTime != null) {
						trxModel.setTrxTime(DateUtils.localTimeToMillis(selectedTime));
					}
					trxModel.setCategoryId(categoryId);
					trxModel.setCategoryName(CategoryHelper.getCategoryName(categoryId,  2));
					trxModel.setNotes(notes);
					trxModel.setType(2);
					trxModel.setStatus(TransactionModel.STATUS_ACTIVE);
					// New rows are stamped active and modified, with the current time as both
					// modify time and create date.
					trxModel.setLastModifyTime(System.currentTimeMillis());
					trxModel.setIsModified(Boolean.TRUE);

					trxModel.setCreateDate(new Date(System.currentTimeMillis()));

					//set refund type fields for new model
					if(categoryId != null && categoryId.intValue() == CategoryHelper.REFUND_CATEGORY_ID.intValue() &&
							trxObjRefundExpense != null) {
						// For the refund category with a source expense given,
						// TransactionModel.getObjectExpenseRefundType fills in the refund fields
						// and its result replaces trxModel. The recurring, account and image
						// settings below are then applied to that returned object.
						trxModel = TransactionModel.getObjectExpenseRefundType(trxModel, amount, trxObjRefundExpense);
					}

					// A recurring count of 0 is treated like null and leaves the count unset. A
					// null recurring category likewise leaves the category unset.
					if(recurringCount != null && recurringCount != 0) {
						trxModel.setRecurringCount(recurringCount);
					}
					if(recurringCategoryId != null) {
						trxModel.setRecurringCategoryId(recurringCategoryId);
					}

					// Clearing wins over new values. Otherwise a repeat-till date takes precedence
					// over a repeat-till count, so at most one of them is set here. Example: both
					// a date and a count passed sets only the date.
					if(isClearRepeatTillDateCount) {
						trxModel.setRepeatTillDate(null);
						trxModel.setRepeatTillCount(null);
					}else if(repeatTillDate != null) {
						trxModel.setRepeatTillDate(repeatTillDate);
					}else if(repeatTillCount != null) {
						trxModel.setRepeatTillCount(repeatTillCount);
					}

					//set recurring set rule
					trxModel.setRecurringRule(recurringRuleExpression);


					// Blank image data is ignored, so an existing image is kept unless
					// isClearImageData is set.
					if(imageData != null && imageData.trim().length() > 0) {
						trxModel.setImage(imageData);
					}

					// Clearing runs after setting, so isClearImageData removes the image even when
					// new image data was passed in the same call.
					if(isClearImageData) {
						trxModel.setImage(null);
					}
					// The account is stored as its base id, the owning user and a display title.
					// The account's currency code replaces the row's only when the account has
					// one.
					if(account != null) {

						trxModel.setAccountId(AccountUtils.getBaseAccountId(account));
						trxModel.setAccountUserId(account.getUserId());
						trxModel.setAccountTitle(AccountUtils.buildAccountTitle(account));
						if(account.getCurrencyCode() != null) {
							trxModel.setCurrencyCode(account.getCurrencyCode());
						}
						// A null online flag counts as offline, so a balance update is requested
						// for every account not explicitly marked online.
						if(account.getOnlineAccount() == null || ! account.getOnlineAccount().booleanValue()) {
							trxModel.setUpdateBalance(Boolean.TRUE);
						}
					}

					// Family sharing is recorded only while the user is in a group. Outside a
					// group the field is left unset rather than set to false.
					if(UserSession.isInGroup()) {
						trxModel.setFamilyShare(isFamilyShare);
					}

				}

			} else {
				//transaction update
				if (trxModel.getId() != null) {

					// A stored row, one with an id, keeps a snapshot of its previous amount, date
					// and category. The snapshot is written to the *Previous fields below before
					// the new values overwrite the originals.
					Double prevAmount = null;
					if (baseAmount != null && baseAmount != 0) {
						prevAmount = trxModel.getAmount();
					} else {
						prevAmount = trxModel.getAmount();
					}

					Date prevDate = trxModel.getDateTime();
					Integer prevCategoryId = trxModel.getCategoryId();

					//set refund type fields for existing model
					if (categoryId != null && categoryId.intValue() == CategoryHelper.REFUND_CATEGORY_ID.intValue() &&
							trxObjRefundExpense != null) {
						trxModel = TransactionModel.getObjectExpenseRefundType(trxModel, amount, trxObjRefundExpense);
					}else {
						// Leaving the refund category clears the refund flag and both refund
						// links, so a row that used to be a refund no longer points at its
						// expense.
						trxModel.setIsRefund(Boolean.FALSE);
						trxModel.setRefundTransactionId(null);
						trxModel.setRefundCategoryId(null);
					}

					// These values must be captured before the amount, date and category
					// assignments further down overwrite the fields they were read from.
					trxModel.setAmountPrevious(prevAmount);
					trxModel.setDatePrevious(prevDate);
					trxModel.setCategoryIdPrevious(prevCategoryId);
				}

				// The same amount rule as for new rows: a nonzero baseAmount becomes amount and
				// the passed amount becomes currencyAmount. Otherwise the currency amount is
				// cleared.
				if(baseAmount != null && baseAmount != 0) {
					trxModel.setAmount(baseAmount);
					trxModel.setCurrencyAmount(amount);
				}else{
					trxModel.setAmount(amount);
					trxModel.setCurrencyAmount(null);
				}

				// dateTime is always replaced, even with null, but the derived fields are
				// recomputed only under the condition below. For an all-repeat-future edit whose
				// date did not change, day of year, month, year, week and dateLong therefore keep
				// their old values.
				trxModel.setDateTime(dateTime);

				// A null dateTime skips the recomputation entirely and leaves every derived field
				// as it was.
				if(dateTime != null && (editType == null
						|| editType != AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE
						|| (editType.intValue() == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE.intValue()
								&& originalTrxDate != null && dateTime.getTime() != originalTrxDate.getTime()))){
					//for normal edit update date or for all repeat future update date only if date is changed from original
					trxModel.setDayOfYear(DateUtils.dayOfYear(dateTime));
					trxModel.setTime(dateTime.getTime());
					trxModel.setMonth(DateUtils.getMonthIndex(dateTime));
					trxModel.setYear(DateUtils.getYear(dateTime));
					trxModel.setWeek(DateUtils.weekOfYear(dateTime));
					trxModel.setDateLong(DateUtils.toCompactLong(dateTime));
				}
				if(selectedTime != null) {
					trxModel.setTrxTime(DateUtils.localTimeToMillis(selectedTime));
				}
				// The category, notes, type and modify stamps are written unconditionally. A null
				// categoryId or notes value clears the stored one, and lastModifyBy is reset to
				// null on each edit.
				trxModel.setCategoryId(categoryId);
				trxModel.setCategoryName(CategoryHelper.getCategoryName(categoryId, 2));
				trxModel.setNotes(notes);
				trxModel.setType(2);
				trxModel.setLastModifyTime(System.currentTimeMillis());
				trxModel.setIsModified(Boolean.TRUE);
				trxModel.setLastModifyBy(null);

				// For a stored row, any change to a recurring setting sets
				// recurringOptionModified: the count, the category, the repeat-till date, the
				// repeat-till count or the rule. Models without an id never get the flag here.
				if(recurringCount != null && recurringCount != 0) {
					if(trxModel.getId() != null) {
						if(trxModel.getRecurringCount() == null ||
								(trxModel.getRecurringCount() != null && trxModel.getRecurringCount() != recurringCount)) {
							trxModel.setRecurringOptionModified(Boolean.TRUE);
						}
					}
					trxModel.setRecurringCount(recurringCount);
				}
				// A category change is flagged only when an old category existed and differs. A
				// stored row gaining its first recurring category is not flagged by this check.
				if(recurringCategoryId != null) {
					if(trxModel.getId() != null && (trxModel.getRecurringCategoryId() != null &&
							trxModel.getRecurringCategoryId().intValue() != recurringCategoryId.intValue())) {
						trxModel.setRecurringOptionModified(Boolean.TRUE);
					}
					trxModel.setRecurringCategoryId(recurringCategoryId);
				}

				if(isClearRepeatTillDateCount) {
					trxModel.setRepeatTillDate(null);
					trxModel.setRepeatTillCount(null);
				}else if(repeatTillDate != null) {
					if(trxModel.getId() != null) {
						// Repeat-till dates are compared by epoch millis, so an equal instant held
						// in a new Date object is not a change, while any difference down to the
						// millisecond is.
						if(trxModel.getRepeatTillDate() == null ||
								(trxModel.getRepeatTillDate() != null &&
										trxModel.getRepeatTillDate().getTime() != repeatTillDate.getTime())) {
							trxModel.setRecurringOptionModified(Boolean.TRUE);
						}
					}
					trxModel.setRepeatTillDate(repeatTillDate);
				}else if(repeatTillCount != null) {
					if(trxModel.getId() != null) {
						if(trxModel.getRepeatTillCount() == null ||
								(trxModel.getRepeatTillCount() != null
										&& trxModel.getRepeatTillCount().intValue() != repeatTillCount.intValue())) {
							trxModel.setRecurringOptionModified(Boolean.TRUE);
						}
					}
					trxModel.setRepeatTillCount(repeatTillCount);
				}

				if(trxModel.getId() != null) {
					// Objects.equals treats two nulls as equal, so a row without a rule, edited
					// without a rule, is not flagged.
					if(!Objects.equals(trxModel.getRecurringRule(), recurringRuleExpression))
						trxModel.setRecurringOptionModified(Boolean.TRUE);
				}
				//set recurring set rule
				trxModel.setRecurringRule(recurringRuleExpression);

				if(imageData != null && imageData.trim().length() > 0) {
					trxModel.setImage(imageData);
				}

				if(isClearImageData) {
					trxModel.setImage(null);
				}

				// A balance update is requested for a stored row that had no account yet, and for
				// an id-less model on an offline account. A stored row moving from one account to
				// another does not set the flag in this method.
				if(account != null) {

					if(trxModel.getId() != null && trxModel.getAccountId() == null) {
						// existing transaction without an account yet, so the account balance needs updating
						trxModel.setUpdateBalance(Boolean.TRUE);
					}
					if(trxModel.getId() == null) {
						if (account.getOnlineAccount() == null || ! account.getOnlineAccount().booleanValue()) {
							// new transaction on a non-online account
							trxModel.setUpdateBalance(Boolean.TRUE);
						}
					}

					// The same base id, user and title linkage as for new rows. It is applied only
					// when an account is passed, so a null account keeps the row's existing
					// account.
					trxModel.setAccountId(AccountUtils.getBaseAccountId(account));
					trxModel.setAccountUserId(account.getUserId());
					trxModel.setAccountTitle(AccountUtils.buildAccountTitle(account));
					if(account.getCurrencyCode() != null) {
						trxModel.setCurrencyCode(account.getCurrencyCode());
					}
				}

				if(UserSession.isInGroup()) {
					// Share alerts fire only when a stored share flag exists and actually flips. A
					// null previous flag simply takes the new value with no alert.
					if(trxModel.getFamilyShare() != null && trxModel.getFamilyShare().booleanValue() != isFamilyShare) {
						AlertUtils.processTrnxShareUnshareAlerts(9,
								trxModel.getLocalIdLong(), isFamilyShare, trxModel);
					}

					trxModel.setFamilyShare(isFamilyShare);
				}

			}
		} catch (Exception e) {
		}
		return trxModel;
	}

	/**
	 * Decides which edit choices the screen offers for a transaction, and which dates they refer
	 * to. It loads both accounts and the next occurrence from tomorrow. The row counts as the
	 * original of a series in either of two cases: it has a series id, no recurring category and
	 * is not type 5, or it has a recurring category and a next occurrence was found. The
	 * all/future choice is enabled only for a series row that has no recurring category, is not
	 * type 5, and has no loan account on either side.
	 */
	public static EditOptionType getEditOptionType(TransactionModel trxObj, boolean isRefundEdit) {

		// These are the values returned when trxObj is null or loading fails before they change:
		// not the original, no refund edit, no all/future choice, and null dates.
		boolean useAllOrFutureOptions = false;
		Date nextRecurringDate=null;
		Date originalDate=null;
		boolean isOriginalTransaction = false;
		// the refund flag is only passed on once the transaction and its next occurrence are loaded
		boolean refundEdit = false;

		try {

			if (trxObj != null) {

				AccountModel toAccount = null;
				AccountModel fromAccount = null;
				TransactionModel nextTransactionObj = null;

				// An account is loaded only when its id is non-empty. Both lookups pass the row's
				// account user id, including the one for the transfer side.
				if(trxObj.getTransferAccountId() != null && !trxObj.getTransferAccountId().isEmpty()) {
					//load transfer account
					toAccount = AccountDataManager.getInstance().getAccountByCompositeId(trxObj.getTransferAccountId(), trxObj.getAccountUserId());
				}

				if(trxObj.getAccountId() != null && !trxObj.getAccountId().isEmpty()) {
					//load from account
					fromAccount = AccountDataManager.getInstance().getAccountByCompositeId(trxObj.getAccountId(), trxObj.getAccountUserId());
				}
				originalDate=trxObj.getDateTime();
				//Get first future transaction for this recurring entry
				nextTransactionObj = TransactionQueryService.getInstance().getNextDueTransactionForRecurring2(trxObj,
						DateUtils.startOfDay(DateUtils.tomorrow(DateUtils.now())));
				// The next occurrence was searched from the start of tomorrow, so an occurrence
				// dated today does not count. Its date becomes nextRecurringDate.
				if (nextTransactionObj != null) {
					nextRecurringDate = nextTransactionObj.getDateTime();
				}
				refundEdit = isRefundEdit;

				// Example: a row with a series id, type 1 and no recurring category is an
				// original. A row with a positive recurring category is an original only if a
				// later occurrence was found.
				if ((trxObj.getRecurringIdLong() != null && trxObj.getType().intValue() != 5
						&& (trxObj.getRecurringCategoryId() == null || trxObj.getRecurringCategoryId() <= 0))
						|| (trxObj.getRecurringCategoryId() != null && trxObj.getRecurringCategoryId() > 0 && nextTransactionObj != null)) {
					isOriginalTransaction = true;
					// For a row with its own positive recurring category, originalDate moves to
					// the next occurrence's date, so an edit of the series targets the upcoming
					// date rather than this row's date.
					if (trxObj.getRecurringCategoryId() != null && trxObj.getRecurringCategoryId() > 0 && nextTransactionObj != null) {
						originalDate = nextTransactionObj.getDateTime();
					}
				}

				// recurring transaction without loan accounts and without a recurring category
				if((toAccount == null || !AccountUtils.isLoanType(toAccount.getAccountType()))
						&& (fromAccount == null || !AccountUtils.isLoanType(fromAccount.getAccountType()))
						&& trxObj.getType().intValue() != 5
						&& trxObj.getRecurringIdLong() != null) {

					// A positive recurring category keeps the all/future choice off, even for a
					// series row that passes every other test.
					if(trxObj.getRecurringCategoryId() == null || trxObj.getRecurringCategoryId() <= 0) {
						useAllOrFutureOptions = true;
					}
				}
			}

		} catch (Throwable e) {
			LogUtil.error(log,"processTrnxEditOption()...unknown exception:",e);
		}
		return new EditOptionType(isOriginalTransaction,refundEdit,useAllOrFutureOptions,originalDate,nextRecurringDate);
	}

	/**
	 * Forces a full resync. It clears the previous user id, zeroes the upload and sync timestamps
	 * and the sync page, nulls every stored server sync marker, and sets transactionSyncNeeded.
	 * Nothing happens if the preferences object is null. Failures are logged to the caller's
	 * logger and never thrown.
	 */
	public static void resetSyncFlags2(Logger logger) {
		LogUtil.info(logger,"resetSyncFlags()...start ");
		try {
			SharedPreferences preferences = TimelyBillsApplication.s();
			if(preferences != null){

				// All keys go into one editor and one commit(), so the reset is written as a
				// single synchronous batch rather than key by key. Readers never see only some of
				// the markers cleared.
				Editor editor = preferences.edit();
				editor.putString("userIdPrevious", null);

				editor.putLong("lastTransactionSyncTime", 0);
				editor.putLong("lastTransactionUploadTime", 0);
				editor.putLong("lastAccountsUploadTime", 0);
				editor.putLong("lastCategoryUploadTime", 0);

				editor.putInt("lastTransactionSyncPage", 0);
				editor.putString("lastTransactionSyncServerTime",null);
				editor.putString("previousLastTransactionSyncServerTime",null);

				editor.putString("lastGroupAccountSyncServerTime",null);
				editor.putString("lastAccountSyncServerTime",null);
				editor.putString("lastCategorySyncServerTime",null);
				editor.putString("lastGoalsSyncServerTime",null);
				editor.putString("lastBudgetSyncServerTime",null);

				// The sync-needed flag is raised in the same commit, so a reset never leaves the
				// markers cleared without a pending sync request.
				editor.putBoolean("transactionSyncNeeded", true);
				editor.commit();
			}
		} catch (Exception e) {
			LogUtil.error(logger,"resetSyncFlags()...unknown exception ",e);
		}
	}

	/**
	 * A lighter reset that rewinds only the download side: the transaction sync time and page, and
	 * the server markers for transactions, group accounts, accounts, categories and budgets, plus
	 * transactionSyncNeeded. Unlike resetSyncFlags2, it keeps the previous user id, all upload
	 * timestamps and the goals marker.
	 */
	public static void resetSyncFlagsForDownloadOnly2(Logger logger) {
		LogUtil.info(logger,"resetSyncFlagsForDownloadOnly()...start ");
		try {
			SharedPreferences preferences = TimelyBillsApplication.s();
			if(preferences != null){

				Editor editor = preferences.edit();
				editor.putLong("lastTransactionSyncTime", 0);

				editor.putInt("lastTransactionSyncPage", 0);
				editor.putString("lastTransactionSyncServerTime",null);
				editor.putString("previousLastTransactionSyncServerTime",null);

				editor.putString("lastGroupAccountSyncServerTime",null);
				editor.putString("lastAccountSyncServerTime",null);
				editor.putString("lastCategorySyncServerTime",null);
				editor.putString("lastBudgetSyncServerTime",null);

				editor.putBoolean("transactionSyncNeeded", true);
				editor.commit();
			}
		} catch (Throwable e) {
			LogUtil.error(logger,"resetSyncFlagsForDownloadOnly()...unknown exception ",e);
		}
	}

	/**
	 * Remembers the chosen account id under KEY_LAST_SELECTED_ACCOUNT_ID. A null id is ignored
	 * rather than clearing the stored value, so the previous choice survives.
	 */
	public static void setLastAccountSelected2(String selectedAccountId, Logger logger) {
        if (selectedAccountId != null) {
            try {
                SharedPreferences preferences = TimelyBillsApplication.s();
                if (preferences != null) {
                    // commit() writes synchronously and its boolean result is not checked. A
                    // failed write only shows up if it throws.
                    preferences.edit().putString("KEY_LAST_SELECTED_ACCOUNT_ID", selectedAccountId).commit();
                }
            } catch (Throwable t) {
                LogUtil.error(logger, "setLastAccountSelected()...unknown exception:", t);
            }
        }
    }

	/**
	 * Stores the last expense category id under KEY_LAST_EXPENSE_CATEGORY. A null id leaves the
	 * previously stored choice in place.
	 */
	public static void setLastExpenseCategorySelected2(Integer categoryId, Logger logger) {
        if (categoryId != null) {
            try {
                SharedPreferences preferences = TimelyBillsApplication.s();
                if (preferences != null) {
                    preferences.edit().putInt("KEY_LAST_EXPENSE_CATEGORY", categoryId).commit();
                }
            } catch (Throwable t) {
                LogUtil.error(logger, "setLastExpenseCategorySelected()...unknown exception:", t);
            }
        }
    }

	/**
	 * Stores the recent expense category by name, not by id, under a separate key. A null name is
	 * ignored.
	 */
	public static void setRecentExpenseCategorySelected2(String categoryName, Logger logger) {
        if (categoryName != null) {
            try {
                SharedPreferences preferences = TimelyBillsApplication.s();
                if (preferences != null) {
                    preferences.edit().putString("KEY_RECENT_SELECTED_EXPENSE_CATEGORY", categoryName).commit();
                }
            } catch (Throwable t) {
                LogUtil.error(logger, "setRecentExpenseCategorySelected()...unknown exception:", t);
            }
        }
    }

	/**
	 * Appends server ids to the comma-separated list kept under transactionToDeleteIds, creating
	 * the list when it is empty. The value is appended as given, so a caller may pass one id or
	 * several already joined with commas. Duplicates are not removed. Example: stored "a1" plus
	 * "b2" gives "a1,b2". Null or empty input is ignored.
	 */
	public static void addToDeleteTransactionIds2(String transactionOracleIds, Logger logger) {
        LogUtil.info(logger, "addToDeleteTransactionIds()...start for id: " + transactionOracleIds);
        if (transactionOracleIds != null) {
            try {
                if(transactionOracleIds.length() > 0) {
                    SharedPreferences preferences = TimelyBillsApplication.s();
                    if (preferences != null) {
                        String strIds = preferences.getString("transactionToDeleteIds", null);
                        if (strIds != null && strIds.length() > 0) {
                            strIds += "," + transactionOracleIds;
                        } else {
                            strIds = transactionOracleIds;
                        }
                        if (strIds != null) {
                            preferences.edit()
                                    .putString("transactionToDeleteIds", strIds)
                                    .commit();
                        }
                    }
                }

            } catch (Throwable t) {
                LogUtil.error(logger, "addToDeleteTransactionIds()...unknown exception ", t);
            }
        }
    }

	/**
	 * Deletes from this device the image files (comma-separated names in "image") of the
	 * transactions with the given server id.
	 */
	public static void deleteImages(String serverId, Logger logger) {
		LogUtil.info(logger, "deleteImages()...start for id: " + serverId);
		try {
			Map<String, Object> params = new HashMap<>();
			params.put(TransactionModel.FIELD_NAME_serverId, serverId);
			// Rows are matched only on the serverId field through a fresh DAO. Every matching
			// local row is processed, and a null result deletes nothing.
			List<TransactionModel> models = createDefaultService().findByMap(TransactionModel.class, params);
			if (models != null) {
				for (TransactionModel model : models) {
					if (model.getImage() != null && model.getImage().length() > 0) {
						// Names are trimmed after splitting, so "a.jpg, b.jpg" deletes a.jpg and
						// b.jpg. A row with an empty image string is skipped.
						for (String image : model.getImage().split(",")) {
							in.dortavik.timelybills.media.ImageHelperNew.deleteFileFromExternalStorage(image.trim());
						}
					}
				}
			}
		} catch (Throwable t) {
			LogUtil.error(logger, "deleteImages()...unknown exception ", t);
		}
	}

	/**
	 * Copies amounts from the original onto trxObjNew and returns trxObjNew. For a transfer of
	 * type 2, only the destination amount and destination currency amount are copied. For
	 * everything else, the source amount and currency amount are copied. A null original returns
	 * trxObjNew untouched. trxObjNew must be non-null whenever the original is not.
	 */
	public static TransactionModel copyAmounts(TransactionModel trxObjNew, TransactionModel trxObjOriginal) {
		if(trxObjOriginal != null) {
			if(trxObjOriginal.getIsTransfer() != null && trxObjOriginal.getIsTransfer() &&
					trxObjOriginal.getType() != null && trxObjOriginal.getType().intValue() == 2) {
				//if it's account transfer then override other fields
				trxObjNew.setToAmount(trxObjOriginal.getToAmount());
				trxObjNew.setToCurrencyAmount(trxObjOriginal.getToCurrencyAmount());
			}else {
				//update other fields without override
				trxObjNew.setAmount(trxObjOriginal.getAmount());
				trxObjNew.setCurrencyAmount(trxObjOriginal.getCurrencyAmount());
			}
		}
		return trxObjNew;
	}

	/**
	 * The same append-only comma list as addToDeleteTransactionIds2, but for local ids under
	 * transactionToDeleteLocalIdLongs. deleteExistingAndCreateNew and markTransactionDeleted call
	 * it for each row they retire.
	 */
	public static void addToDeleteTransactionLocalIds2(String transactionLocalIdLongs, Logger logger) {
        LogUtil.info(logger, "addToDeleteTransactionLocalIds()...start for id: " + transactionLocalIdLongs);
        if (transactionLocalIdLongs != null) {
            try {
                if(transactionLocalIdLongs.length() > 0) {
                    SharedPreferences preferences = TimelyBillsApplication.s();
                    if (preferences != null) {
                        String strIds = preferences.getString("transactionToDeleteLocalIdLongs", null);
                        if (strIds != null && strIds.length() > 0) {
                            strIds += "," + transactionLocalIdLongs;
                        } else {
                            strIds = transactionLocalIdLongs;
                        }
                        if (strIds != null) {
                            preferences.edit()
                                    .putString("transactionToDeleteLocalIdLongs", strIds)
                                    .commit();
                        }
                    }
                }

            } catch (Throwable t) {
                LogUtil.error(logger, "addToDeleteTransactionLocalIds()...unknown exception ", t);
            }
        }
    }

	/**
	 * Raises only the transactionSyncNeeded flag and leaves every sync timestamp and marker
	 * untouched, unlike the two reset methods.
	 */
	public static void setTransactionSyncNeededFlag2(Logger logger) {
        LogUtil.info(logger, "setTransactionSyncNeededFlag()...start ");
        try {
            SharedPreferences preferences = TimelyBillsApplication.s();
            if (preferences != null) {
                Editor editor = preferences.edit();
                editor.putBoolean("transactionSyncNeeded", true);

                editor.commit();
            }
        } catch (Exception e) {
            LogUtil.error(logger, "setTransactionSyncNeededFlag()...unknown exception ", e);
        }
    }

	/**
	 * Prepends the new ids to the comma-separated list under transactionToUpdateCarryForward, the
	 * reverse of the delete lists, which append. Example: stored "a,b" plus "c" gives "c,a,b".
	 * Null or empty input is ignored.
	 */
	public static void appendTransactionIdsToUpdateCarryForward(String spentTrxIds, Logger logger) {
        try {
            if (spentTrxIds != null && spentTrxIds.length() > 0) {
                String lastIds = null;
                SharedPreferences preferences = TimelyBillsApplication.s();
                if (preferences != null) {
                    lastIds = preferences.getString("transactionToUpdateCarryForward", null);
                    if (lastIds != null && lastIds.length() > 0) {
                        lastIds = spentTrxIds + "," + lastIds;
                    } else {
                        lastIds = spentTrxIds;
                    }

                    preferences.edit()
                            .putString("transactionToUpdateCarryForward", lastIds)
                            .commit();
                }
            }
        } catch (Throwable t) {
            LogUtil.error(logger, "appendExpenseTransactionIdsCreatedByScheduler()...unknown exception:", t);
        }
    }

	/**
	 * Asks the call service to move the group owner's sync window back to two years before now,
	 * passed as epoch millis. Nothing is sent when there is no group owner id. Failures are logged
	 * to the caller's logger.
	 */
	public static void resetRecentSyncWindow(Logger logger) {
        LogUtil.info(logger,"resetSyncFlags()...start ");
        try {
            // The window is tied to the group owner's id, not to the signed-in user, so every
            // member of a group shares it.
            String userId = UserSession.getGroupOwnerUserId();
            Calendar now = Calendar.getInstance();
            now.add(Calendar.YEAR,-2);
            long epochStartTime = now.getTime().getTime();
            if (userId != null && epochStartTime > 0) {
                TransactionCallService callService = getCallService();
                callService.updateSyncWindow(userId, epochStartTime);
            }
        } catch (Exception e) {
            LogUtil.error(logger,"resetSyncFlags()...unknown exception ",e);
        }
    }

    /**
     * Builds an Intent to launch the AddTransactionActivity for editing
     * an existing, recurring, or bill transaction. The method determines the
     * appropriate transaction type and edit options based on the provided
     * TransactionModel and edit context.
     * @param context the current Context.
     * @param tnx TransactionModel representing the transaction to edit.
     * @param editOption Integer representing the edit context (for example, future or repeat options).
     * @param editOptionType EditOptionType containing edit option details and selected dates.
     * @param callerActivity name of the calling activity, if any.
     * @param recurringTnx RecurringNotificationModel for recurring transactions, if applicable.
     * @return an Intent configured for editing the transaction, or null if inputs are invalid or building fails.
     */
    public static Intent buildEditTransactionIntent2(Context context, TransactionModel tnx, Integer editOption, EditOptionType editOptionType, String callerActivity, RecurringNotificationModel recurringTnx) {
        Intent intentEditCharge = null;
        if (context == null || tnx == null)
            return null;
        try {

            // The intent always targets AddTransactionActivity. caller_activity is added only when
            // given, so the screen can tell whether it was opened from a known caller.
            intentEditCharge = new Intent(context, AddTransactionActivity.class);
            if (callerActivity != null)
                intentEditCharge.putExtra("caller_activity", callerActivity);

            // The date extra depends on the edit scope. Only-future uses the future occurrence
            // date, while all-repeat-future and this-occurrence use this row's date. Without edit
            // options, the row's own date is sent. If the date the scope needs is null, no date
            // extra is added.
            if (editOptionType != null) {
                if (editOption == AbstractFragmentV4.EDIT_TYPE_ONLY_FUTURE && editOptionType.getFutureTnxDate() != null) {
                    intentEditCharge.putExtra("date", editOptionType.getFutureTnxDate());
                } else if (editOption == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE && editOptionType.getThisTnxDate() != null) {
                    intentEditCharge.putExtra("date", editOptionType.getThisTnxDate());
                } else if (editOption == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE && editOptionType.getThisTnxDate() != null) {
                    intentEditCharge.putExtra("date", editOptionType.getThisTnxDate());
                }
            } else {
                intentEditCharge.putExtra("date", tnx.getDateTime());
            }

            // Any transfer link or transfer flag routes the row to transfer editing with
            // trans_type 6, whatever its stored type. This check runs before the type checks, so a
            // transfer of type 2 never reaches the income branch.
            if ((tnx.getTransferAccountId() != null) || (tnx.getIsTransfer() != null && tnx.getIsTransfer())) {

                // account transfer
                intentEditCharge.putExtra("trans_type", 6);

                // For an only-future edit of a series, the next due occurrence from the chosen
                // date becomes the row to edit and the scope widens to all-repeat-future, so
                // changes apply from that occurrence onward. Without a positive id on the found
                // occurrence, nothing changes.
                if (tnx.getRecurringIdLong() != null && editOption != null && editOption == AbstractFragmentV4.EDIT_TYPE_ONLY_FUTURE) {

                    // When no future date was chosen, the search starts at the start of today.
                    Date billDate = (editOptionType != null && editOptionType.getFutureTnxDate() != null)
                            ? editOptionType.getFutureTnxDate() : DateUtils.startOfDay(DateUtils.now());

                    TransactionModel recTnx = TransactionQueryService.getInstance().getNextDueTransactionForRecurring2(tnx, billDate);
                    if (recTnx != null && recTnx.getId() != null && recTnx.getId().intValue() > 0) {
                        editOption = AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE;
                        tnx = recTnx;
                    }
                }

                // type 5: recurring transfer
                if (tnx.getType() != null && tnx.getType().intValue() == 5 && tnx.getId() != null && tnx.getId().intValue() > 0) {
                    // A this-occurrence edit of a type-5 series opens the next due occurrence from
                    // today as a single item. When there is no such occurrence, and for every
                    // other scope, the series record itself is opened by recurring_tnx_id.
                    if (editOption != null && editOption == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE) {
                        TransactionModel recTnx = TransactionQueryService.getInstance().getNextDueTransactionForRecurring2(tnx, DateUtils.startOfDay(DateUtils.now()));
                        if (recTnx != null && recTnx.getId() != null) {
                            intentEditCharge.putExtra("item_id", recTnx.getId().toString());
                        } else {
                            intentEditCharge.putExtra("recurring_tnx_id", tnx.getId().toString());
                        }
                    } else {
                        intentEditCharge.putExtra("recurring_tnx_id", tnx.getId().toString());
                    }
                } else if (tnx.getId() != null && tnx.getId().intValue() > 0) {
                    // A plain transfer opens by its own positive id. Failing that, the
                    // recurringTnx argument supplies a recurring id. With neither, the intent
                    // carries no id extra at all.
                    intentEditCharge.putExtra("item_id", tnx.getId().toString());
                } else if (recurringTnx != null && recurringTnx.getId() != null && recurringTnx.getId().intValue() > 0) {
                    intentEditCharge.putExtra("recurring_tnx_id", recurringTnx.getId().toString());
                }

            } else if (tnx.getType() != null && tnx.getType().intValue() == 2) {


                // The same only-future widening as for transfers, applied to type-2 rows. The
                // found occurrence replaces tnx for everything that follows.
                if (tnx.getRecurringIdLong() != null && editOption != null && editOption == AbstractFragmentV4.EDIT_TYPE_ONLY_FUTURE) {

                    Date billDate = (editOptionType != null && editOptionType.getFutureTnxDate() != null)
                            ? editOptionType.getFutureTnxDate() : DateUtils.startOfDay(DateUtils.now());

                    TransactionModel recTnx = TransactionQueryService.getInstance().getNextDueTransactionForRecurring2(tnx, billDate);
                    if (recTnx != null && recTnx.getId() != null && recTnx.getId().intValue() > 0) {
                        editOption = AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE;
                        tnx = recTnx;
                    }
                }

                if (tnx.getRecurringCategoryId() != null && tnx.getRecurringCategoryId().intValue() > 0) {

                    if (editOption != null && editOption == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE && tnx.getId() != null && tnx.getId().intValue() > 0) {

                        // Single-occurrence edits of a recurring expense look up the row by the
                        // date from DateUtils.startOfDay(DateUtils.now()). They do not use the date chosen
                        // in editOptionType. A non-null result replaces tnx even when its id is
                        // not positive.
                        Date billDate = DateUtils.startOfDay(DateUtils.now());
                        TransactionModel recTnx = TransactionQueryService.getInstance().getNextDueTransactionForRecurring2(tnx, billDate);
                        if (recTnx != null && recTnx.getId() != null) {
                            tnx = recTnx;
                        }
                    }
                }

                // tnx.getId() must be non-null on this path. A null id throws, and the catch
                // returns null instead of an intent.
                intentEditCharge.putExtra("item_id", tnx.getId().toString());
                intentEditCharge.putExtra("trans_type", 2);
            } else if (tnx.getType() != null && tnx.getType().intValue() == 4) {
                // Type 4 keeps its own trans_type. Every type not matched above, including a null
                // type, falls to the last branch and opens as type 1.
                intentEditCharge.putExtra("trans_type", 4);
                intentEditCharge.putExtra("item_id", tnx.getId().toString());

            } else {
                intentEditCharge.putExtra("trans_type", 1);
                intentEditCharge.putExtra("item_id", tnx.getId().toString());
            }

            // edit_type is added last, so it carries any widening to all-repeat-future made in the
            // branches above. A null editOption sends no edit_type.
            if (editOption != null) {
                intentEditCharge.putExtra("edit_type", editOption);
            }


        } catch (Exception e) {
            LogUtil.error(log, "buildEditTransactionIntent()...unknown exception.", e);
            return null;
        }
        return intentEditCharge;
    }

    /**
     * Merges an input transaction (with incoming edits) into an existing transaction model.
     * Applies edit parameters if present, otherwise copies basic fields.
     * Updates metadata such as modification time and family share information.
     * @param inTnx     the incoming transaction model containing updates.
     * @param existTnx  the existing transaction model to be updated.
     * @return the merged TransactionModel, or the original model if inputs are invalid.
     */
    public static TransactionModel mergeTransactionModel(TransactionModel inTnx, TransactionModel existTnx) {

        if (inTnx != null && existTnx != null) {
            try {
                // With edit flags, only the flagged fields are applied through applyEditedFields.
                // No new date is passed, so the date flag has no effect here. Without flags, notes
                // and both image fields are copied unconditionally, nulls included.
                if (inTnx.getEditParamFlags() != null) {

                    HashMap<String, String> paramFlagsMap = inTnx.getEditParamFlags();
                    existTnx = applyEditedFields(existTnx, inTnx, paramFlagsMap, null);

                } else {
                    existTnx.setNotes(inTnx.getNotes());
                    existTnx.setImage(inTnx.getImage());
                    existTnx.setImageServerUrl(inTnx.getImageServerUrl());
                }

                // These fields are copied in both cases with no null check, so a null label,
                // title, category or share flag on inTnx clears the stored value. Only
                // createdUserId keeps its stored value when the incoming one is null.
                existTnx.setLabel1(inTnx.getLabel1());
                existTnx.setLabel2(inTnx.getLabel2());
                existTnx.setFamilyShare(inTnx.getFamilyShare());
                if (inTnx.getCreatedUserId() != null) {
                    existTnx.setCreatedUserId(inTnx.getCreatedUserId());
                }
                existTnx.setIncludeBudget(inTnx.getIncludeBudget());
                existTnx.setTrxTime(inTnx.getTrxTime());
                existTnx.setCategoryId(inTnx.getCategoryId());
                existTnx.setCategoryName(inTnx.getCategoryName());
                existTnx.setTitle(inTnx.getTitle());
                existTnx.setIsModified(true);
                existTnx.setLastModifyTime(System.currentTimeMillis());
                existTnx.appendLastModifyDevice();

            } catch (Exception e) {

            }
        }
        return existTnx;
    }

    /**
     * Converts a TransactionModel into a BillNotificationModel for bill notification purposes.
     * Copies relevant transaction fields and populates bill-related metadata.
     * @param tnx The TransactionModel to convert.
     * @return A populated BillNotificationModel, or null if the input is null.
     */
    public static BillNotificationModel toBillNotificationModel(TransactionModel tnx) {

        BillNotificationModel notification = null;
        if (tnx != null) {
            notification = new BillNotificationModel();
            // The notification takes the transaction's local row id, server id and local id, so it
            // describes the same stored record rather than a new one.
            notification.setId(tnx.getId());
            if (tnx.getServerId() != null) {
                notification.setServerId(tnx.getServerId());
            }
            // The transaction's amount becomes the amount due and its currency amount is copied as
            // it is, even when null.
            notification.setBillAmountDue(tnx.getAmount());
            notification.setCurrencyAmount(tnx.getCurrencyAmount());
            // The title is stored as the bill's account number. fromBillNotification and
            // fromRecurringNotification map the account number back to the title the same way.
            if (tnx.getTitle() != null) {
                notification.setAccountNumber(tnx.getTitle());
            }

            if (tnx.getNotes() != null) {
                notification.setNotes(new String(tnx.getNotes()));
            }

            if (tnx.getWebURL() != null) {
                notification.setWebURL(new String(tnx.getWebURL()));
            }

            if (tnx.getPaymentUrl() != null) {
                notification.setPaymentUrl(new String(tnx.getPaymentUrl()));
            }

            if (tnx.getNotes() != null) {
                notification.setNotes(new String(tnx.getNotes()));
            }

            if (tnx.getImage() != null) {
                notification.setImage(tnx.getImage());
            }

            if (tnx.getNewTitle() != null) {
                notification.setNewTitle(tnx.getNewTitle());
            }

            notification.setBillCategoryId(tnx.getCategoryId());
            notification.setCategoryName(tnx.getCategoryName());
            notification.setMerchantName(tnx.getMerchantName());
            notification.setMerchantId(tnx.getMerchantId());
            notification.setMerchantIcon(tnx.getMerchantIcon());
            notification.setRecurringId(tnx.getRecurringId());

            // Paid date: when a Date exists, it is used, and its compact long is reused if already
            // stored as nonzero, otherwise computed. When there is only a nonzero compact long,
            // the Date is parsed back with DateUtils.parseCompactDate. With neither, the paid
            // fields stay unset.
            if (tnx.getPaidDate() != null) {
                notification.setPaidDate(tnx.getPaidDate());
                notification.setTimePaid(tnx.getPaidDate().getTime());
                if (tnx.getPaidDateLong() != null && tnx.getPaidDateLong() != 0) {
                    notification.setPaidDateLong(tnx.getPaidDateLong());
                } else {
                    notification.setPaidDateLong(DateUtils.toCompactLong(tnx.getPaidDate()));
                }
            } else if (tnx.getPaidDateLong() != null && tnx.getPaidDateLong() != 0) {
                Date paidDate = DateUtils.parseCompactDate(tnx.getPaidDateLong());
                notification.setPaidDate(paidDate);
                if (paidDate != null) notification.setTimePaid(paidDate.getTime());
                notification.setPaidDateLong(tnx.getPaidDateLong());

            }

            // The payment state, reminder and provider fields are copied as they are, nulls
            // included.
            notification.setHasPaid(tnx.getHasPaid());
            notification.setAutoPaid(tnx.getAutoPaid());
            notification.setAmountPaid(tnx.getAmountPaid());
            notification.setRemindBeforeDays(tnx.getRemindBeforeDays());
            notification.setSmsPatternId(tnx.getSmsPatternId());

            notification.setServiceProviderId(tnx.getServiceProviderId());

            notification.setStatus(tnx.getStatus());

            notification.setRecurringServerId(tnx.getRecurringServerId());

            // Ownership, device, account and series links are copied directly, so the bill stays
            // attached to the same user, account and recurring record.
            notification.setUserId(tnx.getUserId());
            notification.setDeviceId(tnx.getDeviceId());

            notification.setAccountId(tnx.getAccountId());

            notification.setAccountTitle(tnx.getAccountTitle());

            notification.setCurrencyCode(tnx.getCurrencyCode());
            notification.setRecurringIdLong(tnx.getRecurringIdLong());
            notification.setLocalIdLong(tnx.getLocalIdLong());
            notification.setLastModifyBy(tnx.getLastModifyBy());
            notification.setAutoCreated(tnx.getAutoCreated());
            notification.setOffset(tnx.getOffset());
            notification.setExpenseNeeded(tnx.getExpenseNeeded());
            notification.setCreatedUserId(tnx.getCreatedUserId());
            notification.setAccountUserId(tnx.getAccountUserId());
            notification.setTransferAccountId(tnx.getTransferAccountId());

            // A server image URL marks the image as uploaded. A local image alone, copied earlier,
            // does not set that flag here.
            if (tnx.getImageServerUrl() != null) {
                notification.setImageServerUrl(tnx.getImageServerUrl());
                notification.setIsImageUploaded(true);
            }

            if (tnx.getNextReminderDate() != null) {
                notification.setReminderDateNext(tnx.getNextReminderDate());
            }

            // The transaction date becomes the bill due date, its epoch time and a provisional
            // create date. A real createDate further down replaces that provisional value.
            if (tnx.getDateTime() != null) {
                Date paidDate = tnx.getDateTime();
                notification.setBillDueDate(paidDate);
                notification.setTime(paidDate.getTime());

                notification.setCreateDate(paidDate);

            } else if (tnx.getTime() != null) {
                // Without a Date, the due date is rebuilt from the stored epoch time. With
                // neither, the due date and time stay unset.
                Date bDate = new Date(tnx.getTime());
                notification.setBillDueDate(bDate);
                notification.setTime(tnx.getTime());

                notification.setCreateDate(bDate);
            }

            // dateLong is copied as stored, not recomputed from the due date, so the two can
            // disagree if the row's fields already did.
            notification.setDateLong(tnx.getDateLong());

            if (tnx.getCreateDate() != null) {
                notification.setCreateDate(tnx.getCreateDate());
            }

            notification.setIsModified(tnx.getIsModified());

            // A missing modify time is filled with the current time, so the notification always
            // carries one.
            if (tnx.getLastModifyTime() != null) {
                notification.setLastModifyTime(tnx.getLastModifyTime());
            } else {
                notification.setLastModifyTime(System.currentTimeMillis());
            }

            if (tnx.getFamilyShare() != null) {
                notification.setFamilyShare(tnx.getFamilyShare());
            }

            notification.setBillNumber(tnx.getBillNumber());
            notification.setBankPaymentMatchStatus(tnx.getBankPaymentMatchStatus());
            notification.setLabel1(tnx.getLabel1());
            notification.setLabel2(tnx.getLabel2());
            notification.setMarkedUnpaid(tnx.getMarkedUnpaid());
            if (tnx.getMinimumAmount() != null) {
                notification.setMinimumAmount(tnx.getMinimumAmount());
            }
            if (tnx.getAssignedUserId() != null) {
                notification.setAssignedUserId(tnx.getAssignedUserId());
            }
            notification.setNextReminderDateLong(tnx.getNextReminderDateLong());
        }
        return notification;
    }

    /**
     * Updates an existing TransactionModel with data from another TransactionModel,
     * applying selected fields according to the edit parameter type
     * @param origTnx         the original transaction to update.
     * @param updateTnx       the transaction containing updated values.
     * @param transactionDate optional new transaction date.
     * @param editParamType type specifying which fields should be updated.
     * @return the updated TransactionModel, or the original transaction if inputs are invalid.
     */
    public static TransactionModel updateExistingTransaction(TransactionModel origTnx, TransactionModel updateTnx, Date transactionDate, TransactionEditType editParamType) {
        try {
            LogUtil.info(log, "updateExistingTnxForParamsAll()...start editParamType: " + editParamType);
            // Null inputs return origTnx unchanged, which may itself be null. The start line is
            // logged in both cases.
            if (updateTnx == null || origTnx == null) {

                return origTnx;
            }

            // Category, notes, image and merchant fields are copied without null checks, so nulls
            // on updateTnx clear them on origTnx.
            origTnx.setCategoryId(updateTnx.getCategoryId());
            origTnx.setCategoryName(updateTnx.getCategoryName());
            origTnx.setNotes(updateTnx.getNotes());
            origTnx.setImage(updateTnx.getImage());
            origTnx.setImageServerUrl(updateTnx.getImageServerUrl());
            origTnx.setMerchantId(updateTnx.getMerchantId());
            origTnx.setMerchantName(updateTnx.getMerchantName());
            origTnx.setMerchantIcon(updateTnx.getMerchantIcon());

            // A null transactionDate keeps the original date and all of its derived fields. Only a
            // given date rewrites them all together.
            if (transactionDate != null) {
                origTnx.setDateTime(transactionDate);
                origTnx.setDayOfYear(DateUtils.dayOfYear(transactionDate));
                origTnx.setTime(transactionDate.getTime());
                origTnx.setMonth(DateUtils.getMonthIndex(transactionDate));
                origTnx.setYear(DateUtils.getYear(transactionDate));
                origTnx.setWeek(DateUtils.weekOfYear(transactionDate));
                origTnx.setDateLong(DateUtils.toCompactLong(transactionDate));
            }
            // trxTime and title follow updateTnx unconditionally, nulls included.
            origTnx.setTrxTime(updateTnx.getTrxTime());
            origTnx.setTitle(updateTnx.getTitle());
            // The amount and currency amount follow updateTnx only for an account-or-amount edit,
            // and only when the original already had an amount.
            if (origTnx.getAmount() != null && editParamType != null && editParamType == TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT) {
                origTnx.setAmount(updateTnx.getAmount());
                origTnx.setCurrencyAmount(updateTnx.getCurrencyAmount());
            }

            if (updateTnx.getCurrencyCode() != null) {
                origTnx.setCurrencyCode(updateTnx.getCurrencyCode());
            }

            // if currency amount set, then update amount also
            if (origTnx.getCurrencyAmount() != null && origTnx.getCurrencyAmount() != 0) {
                origTnx.setAmount(updateTnx.getAmount());
            } else {
                // update currency amount, if it is set with main amount
                if (updateTnx.getCurrencyAmount() != null && updateTnx.getCurrencyAmount() != 0) {
                    origTnx.setAmount(updateTnx.getAmount());
                    origTnx.setCurrencyAmount(updateTnx.getCurrencyAmount());
                }
            }

            // set flag to update balance for the account
            if (origTnx.getAccountId() == null && updateTnx.getAccountId() != null) {
                origTnx.setUpdateBalance(true);
            }
            // Account fields are replaced wholesale after the balance check, so a null account on
            // updateTnx detaches the row from its account.
            origTnx.setAccountTitle(updateTnx.getAccountTitle());
            origTnx.setAccountId(updateTnx.getAccountId());
            origTnx.setAccountUserId(updateTnx.getAccountUserId());
            origTnx.setTransferAccountId(updateTnx.getTransferAccountId());
            origTnx.setFamilyShare(updateTnx.getFamilyShare());
            origTnx.setBudgetIds(updateTnx.getBudgetIds());
            origTnx.setIsRefund(updateTnx.getIsRefund());

            // createdUserId is overwritten even with null, unlike mergeTransactionModel, which
            // keeps the stored creator when the incoming one is null.
            origTnx.setCreatedUserId(updateTnx.getCreatedUserId());
            origTnx.setIncludeBudget(updateTnx.getIncludeBudget());
            origTnx.setBillReferenceIdLong(updateTnx.getBillReferenceIdLong());
            origTnx.setBankPaymentMatchStatus(updateTnx.getBankPaymentMatchStatus());
            origTnx.setAutoPaymentConfFromUser(updateTnx.getAutoPaymentConfFromUser());
            origTnx.setLabel1(updateTnx.getLabel1());
            origTnx.setLabel2(updateTnx.getLabel2());
            // The modify stamps mark the row changed now, with lastModifyBy reset, the same way
            // buildTransaction does for edits.
            origTnx.setLastModifyTime(System.currentTimeMillis());
            origTnx.setIsModified(true);
            origTnx.setLastModifyBy(null);

            origTnx.appendLastModifyDevice();


        } catch (Exception e) {
        }
        return origTnx;

    }

    /**
     * Converts a BillNotificationModel into a TransactionModel for local transaction processing.
     * copies relevant notification fields into a new TransactionModel.
     * @param notification the bill notification to convert.
     * @param account      the account associated with the transaction.
     * @return the created TransactionModel, or null if the input is null.
     */
    public static TransactionModel toTransactionModel(BillNotificationModel notification, AccountModel account) {
        TransactionModel tnx = null;

        if (notification != null) {

            tnx = new TransactionModel();

            // set amount
            if (notification.getPartialAmount() != null && (notification.getPartialAmount() != 0)) {
                tnx.setAmount(notification.getPartialAmount());
            } else if (notification.getAmountPaid() != null && (notification.getAmountPaid() != 0)) {
                tnx.setAmount(notification.getAmountPaid());
            } else {
                tnx.setAmount(notification.getBillAmountDue());
            }

            // A positive partial payment always gets a fresh unique local id, so repeated partial
            // payments of one bill each get their own id. Otherwise an id is derived from the
            // bill's local id through buildBillLocalId. A fresh id is generated only when the bill
            // has no local id.
            if (notification.getPartialAmount() != null && notification.getPartialAmount() > 0) {
                tnx.setLocalIdLong(generateUniqueId());
            } else if (notification.getLocalIdLong() != null && notification.getLocalIdLong().length() > 0) {
                tnx.setLocalIdLong(buildBillLocalId(notification));
            } else {
                tnx.setLocalIdLong(generateUniqueId());
            }

            // Notes fall back to the bill's account number when the bill has none. With neither,
            // the notes stay unset.
            if (notification.getNotes() != null) {
                tnx.setNotes(notification.getNotes());
            } else if (notification.getAccountNumber() != null) {
                tnx.setNotes(notification.getAccountNumber());
            } else if (notification.getNotes() != null) {
                tnx.setNotes(new String(notification.getNotes()));
            }

            tnx.setCategoryId(notification.getBillCategoryId());
            if (notification.getCategoryName() != null) {
                tnx.setCategoryName(notification.getCategoryName());
            }

            tnx.setUserId(notification.getUserId());

            // A missing creator falls back to the signed-in user, so the row always has a creator
            // when someone is signed in.
            tnx.setCreatedUserId((notification.getCreatedUserId() != null) ? notification.getCreatedUserId() : UserSession.getSignedInUserId2());

            Date txnDate = notification.getPaidDate();
            // With no paid date, the date comes from DateUtils.noonOf applied to now.
            if (txnDate == null) {
                txnDate = DateUtils.noonOf(new Date(System.currentTimeMillis()));
            }

            if (txnDate != null) {
                tnx.setDateTime(txnDate);
                tnx.setTime(txnDate.getTime());
                tnx.setWeek(DateUtils.weekOfYear(txnDate));
                tnx.setDateLong(DateUtils.toCompactLong(txnDate));
                tnx.setDayOfYear(DateUtils.dayOfYear(txnDate));
                tnx.setMonth(DateUtils.getMonthIndex(txnDate));
                tnx.setYear(DateUtils.getYear(txnDate));

            }
            // The compact paid date is copied only when present. It is not derived from the Date
            // chosen above.
            if (notification.getPaidDateLong() != null) {
                tnx.setPaidDateLong(notification.getPaidDateLong());
            }

            // An account that is offline, with its online flag null or false, gets an immediate
            // balance update. A null account does not set the flag.
            if (account != null && (account.getOnlineAccount() == null || account.getOnlineAccount() != true)) {
                // update balance now
                tnx.setUpdateBalance(true);
            }
            // The account id comes from the account object when one is given, stored as its base
            // id together with its user. Otherwise it comes from the notification, without a user
            // id.
            if (account != null) {
                tnx.setAccountId(AccountUtils.getBaseAccountId(account));
                if (account.getUserId() != null) {
                    tnx.setAccountUserId(account.getUserId());
                }
            } else if (notification.getAccountId() != null) {
                tnx.setAccountId(notification.getAccountId());

            }
            // The currency code likewise prefers the account. Without an account, the
            // notification's code is used when it has one.
            if (account != null) {
                tnx.setCurrencyCode(account.getCurrencyCode());
            } else if (notification.getCurrencyCode() != null) {
                tnx.setCurrencyCode(notification.getCurrencyCode());

            }

            // This runs only when both currency codes are set and differ, ignoring case. When the
            // account currency equals CurrencyFormatter.getSelectedCurrencyCode2(), the code is just set again. Otherwise
            // the currency amount is computed from the amount, from CurrencyFormatter.getSelectedCurrencyCode2() to the
            // account currency.
            if (notification.getCurrencyCode() != null && (account != null && account.getCurrencyCode() != null) && !account.getCurrencyCode().equalsIgnoreCase(notification.getCurrencyCode())) {

                if (CurrencyFormatter.getSelectedCurrencyCode2().equalsIgnoreCase(account.getCurrencyCode())) {
                    tnx.setCurrencyCode(account.getCurrencyCode());
                } else {
                    tnx.setCurrencyAmount(CurrencyFormatter.convertCurrencyAmount(tnx.getAmount(), CurrencyFormatter.getSelectedCurrencyCode2(), account.getCurrencyCode()));
                    tnx.setCurrencyCode(account.getCurrencyCode());
                }
            }
            tnx.setServiceProviderId(notification.getServiceProviderId());

            // billReferenceId and billReferenceIdLong link this expense back to the bill's row id
            // and local id.
            tnx.setBillReferenceId(notification.getId());

            tnx.setBillReferenceIdLong(notification.getLocalIdLong());

            // Every row built here is marked auto-created and, just below, set to type 1, whatever
            // kind of bill it came from.
            tnx.setAutoCreated(true);

            tnx.setLastModifyTime(System.currentTimeMillis());

            tnx.setCreateDate(new Date(System.currentTimeMillis()));

            tnx.setType(1);

            tnx.setLabel1(notification.getLabel1());

            tnx.setLabel2(notification.getLabel2());
            // The share flag and the image are copied only when present, so a null flag or an
            // empty image leaves the new row's defaults.
            if (notification.getFamilyShare() != null) {
                tnx.setFamilyShare(notification.getFamilyShare());
            }

            if (notification.getImage() != null && !notification.getImage().isEmpty()) {
                tnx.setImage(notification.getImage());
            }

            // A service provider takes precedence for merchant details: its merchant id always,
            // and its merchant name and icon when it has a merchant name, otherwise its provider
            // name. A failed provider lookup is ignored. Without a provider id, the bill's own
            // merchant fields are copied.
            if (notification.getServiceProviderId() != null) {

                try {

                    ServiceProvider provider = ServiceProviderDao.getInstance().getServiceProvider(notification.getServiceProviderId());
                    if (provider != null) {
                        //fill data for merchant
                        tnx.setMerchantId(provider.getMerchantId());
                        if (provider.getMerchantName() != null) {
                            tnx.setMerchantName(provider.getMerchantName());
                            tnx.setMerchantIcon(provider.getMerchantIcon());
                        } else {
                            tnx.setMerchantName(provider.getProviderName());
                            tnx.setMerchantIcon(ImageManager.r(provider.getLogoUrl()));
                        }

                    }

                } catch (Exception e) {
                }
            } else if (notification.getMerchantName() != null) {
                tnx.setMerchantName(notification.getMerchantName());
                tnx.setMerchantId(notification.getMerchantId());
                tnx.setMerchantIcon(notification.getMerchantIcon());
            }
        }

        return tnx;
    }

    /**
     * Saves the given expense selected date to SharedPreferences.
     * If the provided value is null or saving fails, the method handles the error
     * and optionally reports it through the supplied Logger.
     * @param selectedDate the date value to store as the last selected expense date.
     * @param errorLogger  optional Logger used for logging save failures.
     */
    public static void saveLastExpenseDate(Long selectedDate, Logger errorLogger) {
        try {
            if (selectedDate != null) {
                SharedPreferences prefs = TimelyBillsApplication.s();
                if (prefs != null) {
                    prefs.edit().putLong("KEY_LAST_EXPENSE_SELECTED_DATE", selectedDate).commit();
                }
            }
        } catch (Throwable t) {
            LogUtil.error(errorLogger, "updateLastExpenseDateSelected()...unknown exception:", t);
        }
    }

    /*
     * Utilities for working with TransactionModel instances (sync, persistence).
     */

    /**
     * Convert a TransactionModel to a JSONObject.
     */
    public static JSONObject convertToJson(TransactionModel trx, String deviceId, TimeZone timeZone, Logger logger) {
        // Before building the JSON, the helper fills in whichever of the Date and compact long
        // forms is missing for the paid, next-repeat and next-reminder dates, writing them back
        // onto trx, so the input object is changed. Most fields are written only when non-null.
        // billReferenceIdLong, recurringRule and paidDate are written as JSON null when absent. A
        // null trx returns null, and a JSONException returns the partly filled object.
        JSONObject trxJson = null;
        Integer dayOfYear = null;

        if (trx != null) {
            // Sync paidDate <-> paidDateLong
            boolean hasPaidDateLongForSync =
                    (trx.getPaidDateLong() != null
                            && trx.getPaidDateLong() != 0L);

            if (trx.getPaidDate() == null && hasPaidDateLongForSync) {
                Date paidFromLong = DateUtils.fromYyyyMmDd(trx.getPaidDateLong());
                if (paidFromLong != null) {
                    trx.setPaidDate(paidFromLong);
                }
            } else if (!hasPaidDateLongForSync && trx.getPaidDate() != null) {
                // Only a missing or zero long is derived from the Date. When both forms are
                // present they are kept as they are, even if they disagree.
                trx.setPaidDateLong(DateUtils.toCompactLong(trx.getPaidDate()));
            }

            // --- nextRepeatDate <-> nextRepeatDateLong
            if (trx.getNextRepeatDate() == null && trx.getNextRepeatDateLong() != null) {
                Date nextRepeatDate = DateUtils.fromYyyyMmDd(trx.getNextRepeatDateLong());
                // A repeat date rebuilt from its long is set to noon. The paid and reminder dates
                // are used exactly as DateUtils.fromYyyyMmDd returns them.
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
                // Server id and local id are exclusive. A row known to the server is identified
                // only by its server id, and the local row id is sent only before that.
                if (trx.getServerId() != null) {
                    trxJson.put(TransactionModel.ARG_NAME_id, trx.getServerId());
                } else {
                    trxJson.put(TransactionModel.ARG_NAME_local_id, trx.getId());
                }

                if (trx.getLocalIdLong() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_localIdLong, trx.getLocalIdLong());
                }
                // type is written unconditionally. org.json drops a key when it is put with a null
                // value, so a null type leaves the key out.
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
                    // Absence is sent as an explicit JSON null, so the key is present with a null
                    // value rather than missing from the object.
                    trxJson.put(TransactionModel.FIELD_NAME_billReferenceIdLong, JSONObject.NULL);
                }

                if (trx.getReferenceId() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_referenceId, trx.getReferenceId());
                }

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

                // Empty strings are treated like null for ids and codes, so the key is omitted
                // instead of being sent as "".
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

                // Recurrence details are sent only for a nonzero recurring category. Count,
                // repeat-till date, repeat-till count and repeated count go out with it and are
                // dropped otherwise.
                if (trx.getRecurringCategoryId() != null
                        && trx.getRecurringCategoryId().intValue() != 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_recurringCategoryId, trx.getRecurringCategoryId());
                    trxJson.put(TransactionModel.FIELD_recurringCount, trx.getRecurringCount());

                    if (trx.getRepeatTillDate() != null) {
                        // Dates go out as strings from DateUtils.formatIsoUtc.
                        // convertToTransactionObj2 reads such strings back with
                        // DateUtils.parseIsoDate.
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

                // An unpaid row sends paidTime 0 and paidDate as JSON null. The paidDateLong block
                // below may still replace that 0 with a time.
                if (trx.getPaidDate() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_paidDate, DateUtils.formatIsoUtc(trx.getPaidDate()));
                    trxJson.put(TransactionModel.ARG_NAME_paidTime, trx.getPaidDate().getTime());
                } else {
                    trxJson.put(TransactionModel.ARG_NAME_paidTime, 0);
                    trxJson.put(TransactionModel.FIELD_NAME_paidDate, JSONObject.NULL);
                }

                // A positive paidDateLong is always sent. When paidTime is still 0 at this point,
                // it is also backfilled from the long's date.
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

                // The image list is trimmed before sending, and a blank one is omitted.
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
                // The primary date is dateTime, else a positive epoch time. With neither, time,
                // month and year are omitted, and dayOfYear is sent only if stored.
                if (trx.getDateTime() != null) {
                    dateTimeForJson = trx.getDateTime();
                } else if (trx.getTime() != null
                        && trx.getTime() > 0) {
                    dateTimeForJson = new Date(trx.getTime());
                }

                // days of year
                if (trx.getDayOfYear() != null) {
                    // A stored day of year wins over one derived from the date, so the two are not
                    // reconciled here.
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
                // Week is sent only when positive. A stored week of 0 is treated as unset.
                if (trx.getWeek() != null && trx.getWeek().intValue() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_week, trx.getWeek());
                }

                if (trx.getCreateDate() != null) {
                    // createDate goes out as epoch millis under the createTime key, which
                    // convertToTransactionObj2 reads back into createDate.
                    trxJson.put(TransactionModel.ARG_NAME_createTime, trx.getCreateDate().getTime());
                }

                if (trx.getLastModifyTime() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_lastModifyTime, trx.getLastModifyTime());
                } else {
                    // A missing modify time is sent as the current time, so the receiver always
                    // gets one.
                    trxJson.put(TransactionModel.FIELD_NAME_lastModifyTime, System.currentTimeMillis());
                }

                if (trx.getLastModifyDevice() != null && (!trx.getLastModifyDevice().trim().isEmpty())) {
                    trxJson.put(TransactionModel.FIELD_NAME_lastModifyDevice, trx.getLastModifyDevice());
                }

                // The row's own device id wins. The deviceId argument is only a fallback for rows
                // without one.
                if (trx.getDeviceId() != null && trx.getDeviceId().length() > 0) {
                    trxJson.put(TransactionModel.ARG_NAME_deviceId, trx.getDeviceId());
                } else if (deviceId != null) {
                    trxJson.put(TransactionModel.ARG_NAME_deviceId, deviceId);
                }

                // Offset is a positive stored offset, else the zone's offset in millis at the
                // row's epoch time, else at its dateTime. A stored offset of 0 or below is
                // recomputed. timeZone must be non-null whenever a fallback is reached.
                if (trx.getOffset() != null && trx.getOffset() > 0) {
                    trxJson.put(TransactionModel.FIELD_NAME_offset, trx.getOffset());
                } else if (trx.getTime() != null
                        && trx.getTime() > 0) {
                    Integer offset = timeZone.getOffset(trx.getTime());
                    trxJson.put(TransactionModel.FIELD_NAME_offset, offset);
                } else if (trx.getDateTime() != null) {
                    Integer offset = timeZone.getOffset(trx.getDateTime().getTime());
                    trxJson.put(TransactionModel.FIELD_NAME_offset, offset);
                }

                // isTransfer is sent as 1 or 0, not as a boolean. convertToTransactionObj2 reads
                // it back the same way.
                if (trx.getIsTransfer() != null) {
                    if (trx.getIsTransfer().booleanValue()) {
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
                // Zero reset and balance times are treated as unset and omitted.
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

                JsonModelMapper.putOrNull(trxJson, TransactionModel.FIELD_NAME_merchant_Id, trx.getMerchantId());
                JsonModelMapper.putOrNull(trxJson, TransactionModel.FIELD_NAME_merchantName, trx.getMerchantName());
                JsonModelMapper.putOrNull(trxJson, TransactionModel.FIELD_NAME_merchantIcon, trx.getMerchantIcon());
                JsonModelMapper.putOrNull(trxJson, TransactionModel.FIELD_NAME_budgetIds, trx.getBudgetIds());

                if (trx.getInstallmentId() != null) {
                    trxJson.put(TransactionModel.FIELD_NAME_installmentId, trx.getInstallmentId());
                }

                // Currency and destination amounts are sent whenever set, including 0, so the
                // receiver can tell an explicit 0 from absence.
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
    public static List<TransactionModel> updateRecurringTransactions(TransactionModel baseTrx, AccountModel currentAccount, Date oldFirstTrxDate, Date currentRecurringTrxDate, TransactionEditType editType) {
        List updatedInstanceList = null;
        if (baseTrx != null) {
            try {
                // Instances of the series from oldFirstTrxDate onward are walked in the order
                // RecurringInstanceDao returns them. currentRecurringTrxDate moves forward one
                // period per instance through BillNotificationHelper.calculateNextDate, using the
                // base row's schedule.
                List<TransactionModel> recurringInstances = RecurringInstanceDao.INSTANCE.getRecurringInstancesFromDate(baseTrx.getRecurringIdLong(), oldFirstTrxDate);

                if (recurringInstances != null && !recurringInstances.isEmpty()) {
                    updatedInstanceList = new ArrayList<>();
                    // The current date is captured once, so every instance in the walk is judged
                    // against the same day.
                    Date currentDate = DateUtils.now();

                    for (TransactionModel trxInstance : recurringInstances) {

                        // An instance with an account and a date no later than today, whose
                        // updateBalance is null or false, is replaced through
                        // deleteExistingAndCreateNew. All others are edited in place with the
                        // flagged fields and the current slot date.
                        if ((trxInstance.getAccountId() != null && trxInstance.getDateTime() != null)
                                && (DateUtils.toCompactLong(trxInstance.getDateTime()) <= DateUtils.toCompactLong(currentDate))
                                && (trxInstance.getUpdateBalance() == null || (!trxInstance.getUpdateBalance())
                        )) {

                            List deleteAndCreateNewList = deleteExistingAndCreateNew(trxInstance, baseTrx, currentRecurringTrxDate, false, editType);
                            if (deleteAndCreateNewList != null && !deleteAndCreateNewList.isEmpty()) {
                                updatedInstanceList.addAll(deleteAndCreateNewList);
                            }
                        } else {
                            // An in-place edit takes the current slot as its new date only when
                            // the date-changed flag is set. The instance is marked modified with a
                            // fresh time either way.
                            TransactionModel updatedInstance = applyEditedFields(trxInstance, baseTrx, baseTrx.getEditParamFlags(), currentRecurringTrxDate);
                            updatedInstance.setIsModified(Boolean.TRUE);
                            updatedInstance.setLastModifyTime(System.currentTimeMillis());

                            updatedInstanceList.add(updatedInstance);
                        }
                        // The slot advances for every instance, replaced ones included, so each
                        // instance gets the next slot in sequence whichever path it took.
                        currentRecurringTrxDate = BillNotificationHelper.calculateNextDate(currentRecurringTrxDate, baseTrx.getRecurringCategoryId(), baseTrx.getRecurringCount(), baseTrx.getDayOfYear(), baseTrx.getRecurringRule());
                    }

                    // After the walk, the base row's next repeat date is the slot after the last
                    // instance. Once the series has ended, both the next repeat and the reminder
                    // dates become null. The base row is then saved asynchronously.
                    boolean repeatEnded = BillNotificationHelper.isTransactionRepeatEnded(baseTrx);
                    baseTrx.setNextRepeatDate(currentRecurringTrxDate);
                    if (repeatEnded) {
                        baseTrx.setNextRepeatDate(null);
                        baseTrx.setNextReminderDate(null);
                    }

                    AddIncomeAsyncHandler.Companion.create().addIncomeAsync(baseTrx);
                }

            } catch (Exception e) {
                // errors are ignored; the list built so far is returned
            }
        }
        // Returns null when baseTrx is null, when there were no instances, or when a failure came
        // before the list was created.
        return updatedInstanceList;
    }

    // Converts transactions to and from bill and recurring notifications, and applies edits
    // and recurring occurrences.

    public static TransactionModel fromRecurringNotification(final RecurringNotificationModel notificationModel) {
        // Maps a recurring notification into a TransactionModel of type 5. It carries the schedule
        // (category, count, rule, next dates and repeat limits), the amounts, accounts, merchant
        // details and share settings. The account number becomes the title, the next due date
        // becomes nextRepeatDate, and the bill due date becomes the row's date. Returns null for
        // null input.
        if (notificationModel != null) {
            TransactionModel payment = new TransactionModel();
            payment.setId(notificationModel.getId());
            if (notificationModel.getServerId() != null) {
                payment.setServerId(notificationModel.getServerId());
            }
            payment.setAmount(notificationModel.getBillAmountDue());
            if (notificationModel.getAccountNumber() != null) {
                payment.setTitle(notificationModel.getAccountNumber());
            }
            if (notificationModel.getNotes()!= null) {
            	payment.setNotes(new String(notificationModel.getNotes()));
            }
            if (notificationModel.getNewTitle() != null) {
            	payment.setNewTitle(notificationModel.getNewTitle());
            }
            payment.setCategoryId(notificationModel.getBillCategoryId());
            payment.setCategoryName(notificationModel.getCategoryName());
            payment.setRecurringCategoryId(notificationModel.getRecurringCategoryId());
            payment.setRecurringCount(notificationModel.getRecurringCount());
            payment.setRecurringRule(notificationModel.getRecurringRule());
            payment.setServiceProviderId( notificationModel.getServiceProviderId());
            payment.setAutoPaid(notificationModel.getAutoPaid());
            payment.setNextReminderDate(notificationModel.getNextReminderDate());
            payment.setNextRepeatDate( notificationModel.getNextDueDate());
            payment.setRepeatTillDate(notificationModel.getRepeatTillDate());
            payment.setRepeatTillCount(notificationModel.getRepeatTillCount());
            payment.setRepeatedCount(notificationModel.getRepeatedCount());
			payment.setRemindBeforeDays(notificationModel.getRemindBeforeDays());
            payment.setUserId(notificationModel.getUserId());
            payment.setCreatedUserId(notificationModel.getCreatedUserId());
            payment.setCreateDate(notificationModel.getCreateDate());
            payment.setAccountId(notificationModel.getAccountId());
            payment.setTransferAccountId(notificationModel.getTransferAccountId());
            payment.setCurrencyCode(notificationModel.getCurrencyCode());
            payment.setRecurringIdLong(notificationModel.getRecurringIdLong());
            payment.setLocalIdLong(notificationModel.getLocalIdLong());
            payment.setOffset(notificationModel.getOffset());
            payment.setExpenseNeeded(notificationModel.getExpenseNeeded());
            payment.setIsTransfer(notificationModel.getIsTransfer());
            payment.setImage(notificationModel.getImage());
            payment.setImageServerUrl(notificationModel.getImageServerUrl());
            payment.setReferenceId(notificationModel.getReferenceId());
            payment.setAccountUserId(notificationModel.getAccountUserId());
            payment.setAutoCalculateInterest(notificationModel.getAutoCalculateInterest());
            payment.setLoanTransactionType(notificationModel.getLoanTransactionType());
            // A stored bill due day is used directly as day of year. Otherwise the day is derived
            // from the due date.
            if (notificationModel.getBillDueDay() != null) {
                payment.setDayOfYear(notificationModel.getBillDueDay());
            } else {
                payment.setDayOfYear(DateUtils.dayOfYear(notificationModel.getBillDueDate()));
            }
            if (notificationModel.getBillDueDate() != null) {
                Date payDate = notificationModel.getBillDueDate();
                payment.setDateTime(payDate);
                payment.setTime(payDate.getTime());
                payment.setMonth(DateUtils.getMonthIndex(payDate));
                // dateLong is copied from the notification rather than recomputed from the due
                // date. Year and week are not set in this method.
                payment.setDateLong(notificationModel.getDateLong());
            }
            // The modify time falls back to the due date's time, then to now, so the row always
            // carries one.
            if(notificationModel.getLastModifyTime() != null){
                payment.setLastModifyTime(notificationModel.getLastModifyTime());
            }else if(notificationModel.getBillDueDate() != null){
                payment.setLastModifyTime(notificationModel.getBillDueDate().getTime());
            } else {
                payment.setLastModifyTime(System.currentTimeMillis());
            }
            payment.setType(5);

            if (notificationModel.getFamilyShare() != null) {
                payment.setFamilyShare(notificationModel.getFamilyShare());
            }
            if (notificationModel.getToAmount() != null) {
                payment.setToAmount(notificationModel.getToAmount());
            }
			if(notificationModel.getToCurrencyAmount() != null) {
				payment.setToCurrencyAmount(notificationModel.getToCurrencyAmount());
			}
			if(notificationModel.getCurrencyAmount() != null) {
				payment.setCurrencyAmount(notificationModel.getCurrencyAmount());
			}
            payment.setBillNumber(notificationModel.getBillNumber());
			payment.setBankPaymentMatchStatus(notificationModel.getBankPaymentMatchStatus());
            payment.setLabel1(notificationModel.getLabel1());
            payment.setLabel2(notificationModel.getLabel2());
            // The notification's interestAmount maps to interest here, and toRecurringNotification
            // maps it back.
            payment.setInterest(notificationModel.getInterestAmount());

            if (notificationModel.getMinimumAmount() != null) {
                payment.setMinimumAmount(notificationModel.getMinimumAmount());
            }

            if (notificationModel.getAssignedUserId() != null) {
                payment.setAssignedUserId(notificationModel.getAssignedUserId());
            }

            if (notificationModel.getAccountTitle() != null) {
            	payment.setAccountTitle(notificationModel.getAccountTitle());
            }
            if (notificationModel.getMerchantName() != null) {
            	payment.setMerchantName(notificationModel.getMerchantName());
            }
            payment.setMerchantId(notificationModel.getMerchantId());
	        payment.setMerchantIcon(notificationModel.getMerchantIcon());

            payment.setIncludeBudget(notificationModel.getIncludeBudget());
            payment.setBudgetIds(notificationModel.getBudgetIds());

	        payment.setNextReminderDateLong(notificationModel.getNextReminderDateLong());
	        payment.setNextRepeatDateLong(notificationModel.getNextRepeatDateLong());

            return payment;
        }
        return null;
    }

    /**
     * The reverse of fromRecurringNotification. It copies the schedule, amounts, accounts and
     * merchant data into a RecurringNotificationModel, mapping title to account number,
     * nextRepeatDate to next due date and dayOfYear to bill due day. The compact next dates are
     * recomputed from the Date fields rather than copied. Returns null for null input.
     */
    public static RecurringNotificationModel toRecurringNotification(final TransactionModel transactionModel) {
        if (transactionModel != null) {
            RecurringNotificationModel notification = new RecurringNotificationModel();
            notification.setId(transactionModel.getId());
            if (transactionModel.getServerId() != null) {
                notification.setServerId(transactionModel.getServerId());
            }
            notification.setBillAmountDue(transactionModel.getAmount());
            if (transactionModel.getTitle() != null) {
                notification.setAccountNumber(transactionModel.getTitle());
            }
            if (transactionModel.getNotes() != null) {
                notification.setNotes(new String(transactionModel.getNotes()));
            }
            notification.setNewTitle(transactionModel.getNewTitle());
            notification.setBillCategoryId(transactionModel.getCategoryId());
            notification.setCategoryName(transactionModel.getCategoryName());
            notification.setMerchantName(transactionModel.getMerchantName());
            notification.setRecurringCategoryId(transactionModel.getRecurringCategoryId());
            notification.setRecurringCount(transactionModel.getRecurringCount());
            notification.setRecurringRule(transactionModel.getRecurringRule());
            notification.setServiceProviderId(transactionModel.getServiceProviderId());
            notification.setAutoPaid(transactionModel.getAutoPaid());
            notification.setNextReminderDate(transactionModel.getNextReminderDate());
            notification.setNextDueDate(transactionModel.getNextRepeatDate());
            notification.setRepeatTillDate(transactionModel.getRepeatTillDate());
            notification.setRepeatTillCount(transactionModel.getRepeatTillCount());
            notification.setRepeatedCount(transactionModel.getRepeatedCount());
            notification.setRemindBeforeDays(transactionModel.getRemindBeforeDays());
            notification.setStatus(transactionModel.getStatus());
            notification.setUserId(transactionModel.getUserId());
            notification.setAccountId(transactionModel.getAccountId());
            notification.setTransferAccountId(transactionModel.getTransferAccountId());
            notification.setCurrencyCode(transactionModel.getCurrencyCode());
            notification.setRecurringIdLong(transactionModel.getRecurringIdLong());
            notification.setLocalIdLong(transactionModel.getLocalIdLong());
            notification.setLastModifyBy(transactionModel.getLastModifyBy());
            notification.setOffset(transactionModel.getOffset());
            notification.setExpenseNeeded(transactionModel.getExpenseNeeded());
            notification.setCreatedUserId(transactionModel.getCreatedUserId());
            notification.setIsTransfer(transactionModel.getIsTransfer());
            notification.setReferenceId(transactionModel.getReferenceId());
            notification.setAccountUserId(transactionModel.getAccountUserId());
            notification.setAutoCalculateInterest(transactionModel.getAutoCalculateInterest());
            notification.setLoanTransactionType(transactionModel.getLoanTransactionType());
            // the download carries no expiry: a series that comes down is live (the reminder job ends it)
            notification.setHasExpired(Boolean.FALSE);

            notification.setBillDueDay(transactionModel.getDayOfYear());
            // Either a local image or a server image URL marks the image as uploaded.
            if (transactionModel.getImage() != null) {
                notification.setImage(transactionModel.getImage());
                notification.setIsImageUploaded(Boolean.TRUE);
            }
            if (transactionModel.getImageServerUrl() != null) {
                notification.setImageServerUrl(transactionModel.getImageServerUrl());
                notification.setIsImageUploaded(Boolean.TRUE);
            }
            // The due date comes from dateTime, else from the epoch time. With neither, it stays
            // unset.
            if (transactionModel.getDateTime() != null) {
                notification.setBillDueDate(transactionModel.getDateTime());
            } else if (transactionModel.getTime() != null) {
                notification.setBillDueDate(new Date(transactionModel.getTime()));
            }
            if (transactionModel.getCreateDate() != null) {
                notification.setCreateDate(transactionModel.getCreateDate());
            }
            // dateLong and the modified flag are copied as they are. A missing modify time is
            // filled with now below.
            notification.setDateLong(transactionModel.getDateLong());
			notification.setIsModified(transactionModel.getIsModified());

            if (transactionModel.getLastModifyTime() != null) {
                notification.setLastModifyTime(transactionModel.getLastModifyTime());
            }else{
                notification.setLastModifyTime(System.currentTimeMillis());
            }
            if (transactionModel.getFamilyShare() != null) {
                notification.setFamilyShare(transactionModel.getFamilyShare());
            }
			if (transactionModel.getToAmount() != null) {
                notification.setToAmount(transactionModel.getToAmount());
            }
			if(transactionModel.getToCurrencyAmount() != null) {
				notification.setToCurrencyAmount(transactionModel.getToCurrencyAmount());
			}
			if(transactionModel.getCurrencyAmount() != null) {
				notification.setCurrencyAmount(transactionModel.getCurrencyAmount());
			}

            notification.setBillNumber(transactionModel.getBillNumber());
            notification.setBankPaymentMatchStatus(transactionModel.getBankPaymentMatchStatus());
            notification.setLabel1(transactionModel.getLabel1());
            notification.setLabel2(transactionModel.getLabel2());
            notification.setInterestAmount(transactionModel.getInterest());

            if (transactionModel.getMinimumAmount() != null) {
                notification.setMinimumAmount(transactionModel.getMinimumAmount());
            }

            if (transactionModel.getAssignedUserId() != null) {
                notification.setAssignedUserId(transactionModel.getAssignedUserId());
            }
            notification.setMerchantName(transactionModel.getMerchantName());
            notification.setMerchantId(transactionModel.getMerchantId());
            notification.setMerchantIcon(transactionModel.getMerchantIcon());

            notification.setIncludeBudget(transactionModel.getIncludeBudget());
            notification.setBudgetIds(transactionModel.getBudgetIds());
	        notification.setNextReminderDateLong(DateUtils.toCompactLong(transactionModel.getNextReminderDate()));
	        notification.setNextRepeatDateLong(DateUtils.toCompactLong(transactionModel.getNextRepeatDate()));
            return notification;
        }
        return null;
    }

	/**
	 * Loads the series instances from lastRunDate and merges baseTransaction's edits into each
	 * through mergeTransactionModel. Each stored instance object is updated in place and returned,
	 * and the results are collected. Returns null for a null base, for no instances, or for a
	 * failure before the list was created.
	 */
	public static List<TransactionModel> getRecurringOccurrences(TransactionModel baseTransaction, Date lastRunDate, TransactionEditType editType) {
        List occurrences = null;
        if (baseTransaction != null) {
            try {
                Date fromDate = lastRunDate;

                List instances = RecurringInstanceDao.INSTANCE.getRecurringInstancesFromDate(baseTransaction.getRecurringIdLong(), fromDate);
                if (instances != null && !instances.isEmpty()) {
                    occurrences = new ArrayList();
                    Iterator iterator = instances.iterator();
                    while (iterator.hasNext()) {
                        TransactionModel currentInstance = (TransactionModel) iterator.next();
                        // The base is passed as the incoming side and the stored instance as the
                        // target, so the instance object is the one changed.
                        TransactionModel occurrence = mergeTransactionModel(baseTransaction, currentInstance);
                        if (occurrence != null) {
                            occurrences.add(occurrence);
                        }
                    }
                }
            } catch (Exception e) {
            	
            }
        }
        return occurrences;
    }

    /**
     * Maps a bill notification into a TransactionModel of type 4. It copies the amounts, with the
     * currency amount only when nonzero, the title from the account number, the paid state,
     * reminders, accounts, links and merchant data. The due date fills dateTime and its derived
     * fields, while dateLong is copied as stored. Returns null for null input.
     */
    public static TransactionModel fromBillNotification(final BillNotificationModel notificationModel) {
        if (notificationModel != null) {
            TransactionModel bill = new TransactionModel();
            bill.setType(4);
            bill.setId(notificationModel.getId());
            if (notificationModel.getServerId() != null) {
                bill.setServerId(notificationModel.getServerId());
            }
            if (notificationModel.getBillAmountDue() != null) {
                bill.setAmount(notificationModel.getBillAmountDue());
            }
            // A zero currency amount is treated as absent and left unset.
            if (notificationModel.getCurrencyAmount() != null && notificationModel.getCurrencyAmount().doubleValue() != 0.0) {
                bill.setCurrencyAmount(notificationModel.getCurrencyAmount());
            }
            if (notificationModel.getAccountNumber() != null) {
                bill.setTitle(notificationModel.getAccountNumber());
            }
            if (notificationModel.getNotes() != null) {
                bill.setNotes(new String(notificationModel.getNotes()));
            }
            if (notificationModel.getImage() != null) {
                bill.setImage(notificationModel.getImage());
            }
            if (notificationModel.getImageServerUrl() != null) {
                bill.setImageServerUrl(notificationModel.getImageServerUrl());
            }
            if (notificationModel.getNewTitle() != null) {
                bill.setNewTitle(notificationModel.getNewTitle());
            }
            if (notificationModel.getPaymentUrl() != null) {
                bill.setPaymentUrl(notificationModel.getPaymentUrl());
            }
            if (notificationModel.getWebURL() != null) {
                bill.setWebURL(notificationModel.getWebURL());
            }
            bill.setCategoryId(notificationModel.getBillCategoryId());
            bill.setCategoryName(notificationModel.getCategoryName());
            bill.setMerchantName(notificationModel.getMerchantName());
            bill.setMerchantId(notificationModel.getMerchantId());
            bill.setMerchantIcon(notificationModel.getMerchantIcon());
            bill.setRecurringId(notificationModel.getRecurringId());
            // Paid date and paid date long are copied as they are, without deriving one from the
            // other, unlike convertToJson.
            bill.setPaidDate(notificationModel.getPaidDate());
            bill.setPaidDateLong(notificationModel.getPaidDateLong());
            bill.setHasPaid(notificationModel.getHasPaid());
            bill.setSmsPatternId(notificationModel.getSmsPatternId());
            bill.setServiceProviderId(notificationModel.getServiceProviderId());
            bill.setAutoPaid(notificationModel.getAutoPaid());
            bill.setAmountPaid(notificationModel.getAmountPaid());
            bill.setRemindBeforeDays(notificationModel.getRemindBeforeDays());
            bill.setRecurringServerId(notificationModel.getRecurringServerId());
            bill.setUserId(notificationModel.getUserId());
            bill.setCreatedUserId(notificationModel.getCreatedUserId());
            bill.setCreateDate(notificationModel.getCreateDate());
            bill.setAccountId(notificationModel.getAccountId());
            bill.setAccountTitle(notificationModel.getAccountTitle());
            bill.setTransferAccountId(notificationModel.getTransferAccountId());
            bill.setCurrencyCode(notificationModel.getCurrencyCode());
            bill.setRecurringIdLong(notificationModel.getRecurringIdLong());
            bill.setLocalIdLong(notificationModel.getLocalIdLong());
            bill.setAutoCreated(notificationModel.getAutoCreated());
            bill.setOffset(notificationModel.getOffset());
            bill.setExpenseNeeded(notificationModel.getExpenseNeeded());
            bill.setAccountUserId(notificationModel.getAccountUserId());
            bill.setMarkedUnpaid(notificationModel.getMarkedUnpaid());
            bill.setLabel1(notificationModel.getLabel1());
            bill.setLabel2(notificationModel.getLabel2());
            if (notificationModel.getReminderDateNext() != null) {
                bill.setNextReminderDate(notificationModel.getReminderDateNext());
            }
            bill.setNextReminderDateLong(notificationModel.getNextReminderDateLong());
            if (notificationModel.getBillDueDate() != null) {
                Date dueDate = notificationModel.getBillDueDate();
                bill.setDateTime(dueDate);
                bill.setTime(dueDate.getTime());
                bill.setDayOfYear(DateUtils.dayOfYear(dueDate));
                bill.setMonth(DateUtils.getMonthIndex(dueDate));
                bill.setYear(DateUtils.getYear(dueDate));
                bill.setDateLong(notificationModel.getDateLong());
            }
            notificationModel.getCreateDate();
            // The modify time falls back through the paid date and then the due date to now.
            if (notificationModel.getLastModifyTime() != null) {
                bill.setLastModifyTime(notificationModel.getLastModifyTime());
            } else if (notificationModel.getPaidDate() != null) {
                bill.setLastModifyTime(notificationModel.getPaidDate().getTime());
            } else if (notificationModel.getBillDueDate() != null) {
                bill.setLastModifyTime(notificationModel.getBillDueDate().getTime());
            } else {
                bill.setLastModifyTime(System.currentTimeMillis());
            }
            if (notificationModel.getFamilyShare() != null) {
                bill.setFamilyShare(notificationModel.getFamilyShare());
            }
            bill.setAccountUserId(notificationModel.getAccountUserId());
            bill.setBillNumber(notificationModel.getBillNumber());
            if (notificationModel.getMinimumAmount() != null) {
                bill.setMinimumAmount(notificationModel.getMinimumAmount());
            }
            if (notificationModel.getAssignedUserId() != null) {
                bill.setAssignedUserId(notificationModel.getAssignedUserId());
            }
            return bill;
        }
        return null;
    }

    /**
     * Re-dates and updates the instances of a series after an edit. The first instance gets
     * processUntilDate as its slot and each later one the advanced base's next repeat date. Every
     * slot is snapped by adjustRecurringDate and, when DateUtils.containsFridayShift matches the
     * rule, moved to noon of DateUtils.previousWeekday. Each instance is then replaced, updated in
     * place, or deleted once the series has ended. The final advanced base is saved
     * asynchronously.
     */
    public static List<TransactionModel> processRecurringOccurrences(TransactionModel baseTransaction, Date lastRunDate, Date processUntilDate, TransactionEditType editType) {
        List updatedInstances = null;

        // rollingBaseTransaction starts as the same object as baseTransaction. After each advance,
        // it holds whatever advanceRecurringTransaction returns.
        TransactionModel rollingBaseTransaction = baseTransaction;
        if (baseTransaction != null) {
            try {
                Date fromDate = lastRunDate;

                List instances = RecurringInstanceDao.INSTANCE.getRecurringInstancesFromDate(baseTransaction.getRecurringIdLong(), fromDate);
                if (baseTransaction.getAccountId() != null && baseTransaction.getAccountUserId() != null) {
                    AccountDataManager.getInstance().getAccountByCompositeId(
                            baseTransaction.getAccountId(),
                            baseTransaction.getAccountUserId());
                }

                if (instances != null && !instances.isEmpty()) {
                    updatedInstances = new ArrayList();
                    TransactionModel instanceToUpdate;
                    Date rawInstanceDate;
                    Date instanceAwareDate;
                    Date now = DateUtils.now();

                    // Reduce the stored repeat count by the number of existing instances.
                    int repeatedCount = 0;
                    if (rollingBaseTransaction.getRepeatedCount() != null) {
                        repeatedCount = rollingBaseTransaction.getRepeatedCount().intValue();
                    }
                    // Example: repeatedCount 10 with 4 instances becomes 6 before the walk. A null
                    // or zero count is left alone.
                    if (repeatedCount > 0) {
                        rollingBaseTransaction.setRepeatedCount(repeatedCount - instances.size());
                    }
                    Iterator iterator = instances.iterator();
                    // processUntilDate is the first slot to assign. Later slots come from the
                    // advanced base's next repeat date.
                    Date nextDate = processUntilDate;
                    boolean repeatActive = true;
                    while (iterator.hasNext()) {
                        instanceToUpdate = (TransactionModel) iterator.next();

                        rawInstanceDate = adjustRecurringDate(nextDate, rollingBaseTransaction);
                        // rawInstanceDate drives the series bookkeeping and the replacement test.
                        // The shifted instanceAwareDate is the date the instance actually
                        // receives.
                        instanceAwareDate = rawInstanceDate;

                        if (DateUtils.containsFridayShift(rollingBaseTransaction.getRecurringRule())) {
                            instanceAwareDate = DateUtils.noonOf(DateUtils.previousWeekday(rawInstanceDate));
                        }

                        if (repeatActive) {
                            // An instance is replaced rather than edited when it has an account,
                            // is dated up to today, has updateBalance null or false, a until-date
                            // was given, and its new slot falls after today.
                            if (instanceToUpdate.getAccountId() != null
                                    && instanceToUpdate.getDateTime() != null
                                    && DateUtils.toCompactLong(instanceToUpdate.getDateTime()) <= DateUtils.toCompactLong(now)
                                    && (instanceToUpdate.getUpdateBalance() == null || !instanceToUpdate.getUpdateBalance())
                                    && processUntilDate != null
                                    && DateUtils.toCompactLong(rawInstanceDate) > DateUtils.toCompactLong(now)) {
                                List splitInstances = deleteExistingAndCreateNew(
                                        instanceToUpdate,
                                        rollingBaseTransaction,
                                        instanceAwareDate,
                                        false,
                                        editType);
                                if (splitInstances != null && !splitInstances.isEmpty()) {
                                    updatedInstances.addAll(splitInstances);
                                }
                            } else {
                                // updateExistingTransaction changes the stored instance object in
                                // place and returns it, so the list holds the same objects that
                                // were loaded.
                                updatedInstances.add(updateExistingTransaction(
                                        instanceToUpdate,
                                        rollingBaseTransaction,
                                        instanceAwareDate,
                                        editType));
                            }
                        } else {
                            // The series has ended: remove the remaining occurrence.
                            ArrayList instancesToDelete = new ArrayList();
                            // Each occurrence after the end is deleted on its own, as a
                            // single-item list with the this-occurrence delete type.
                            instancesToDelete.add(instanceToUpdate);
                            DeleteTransactionAsyncHandler.Companion.newInstance().deleteTransactionsSafely(instancesToDelete, AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE, TimelyBillsApplication.getAppContext(), false, null);
                        }

                        // The advance is computed from rawInstanceDate, not from the shifted date,
                        // so the schedule stays anchored to the unshifted pattern.
                        rollingBaseTransaction = BillNotificationHelper.advanceRecurringTransaction(rollingBaseTransaction, null, rawInstanceDate, 1);
                        nextDate = rollingBaseTransaction.getNextRepeatDate();
                        // The ended check runs after advancing, so the instance that reaches the
                        // limit is still updated and only the ones after it are deleted.
                        if (BillNotificationHelper.isTransactionRepeatEnded(rollingBaseTransaction)) {
                            repeatActive = false;
                        }
                    }

                    // A series that has ended loses its next repeat and reminder dates before it
                    // is saved.
                    if (!repeatActive) {
                        rollingBaseTransaction.setNextRepeatDate(null);
                        rollingBaseTransaction.setNextReminderDate(null);
                    }

                    // Save the advanced recurring base transaction.
                    AddIncomeAsyncHandler.Companion.create().addIncomeAsync(rollingBaseTransaction);
                }
            } catch (Exception e) {
            }
        }

        return updatedInstances;
    }

    /**
     * Copies fields from editedTransaction onto transaction for each edit flag whose value is
     * Boolean.TRUE, then always copies category id, category name and family share. The date flag
     * also needs a non-null newDate. Returns transaction, unchanged when any argument is null.
     */
    public static TransactionModel applyEditedFields(TransactionModel transaction, TransactionModel editedTransaction, HashMap editParams, Date newDate) {
        if (transaction != null && editedTransaction != null && editParams != null) {
            try {
                if (editParams.containsKey("edit_param_amount_changed")
                        && Boolean.TRUE.equals(editParams.get("edit_param_amount_changed"))) {
                    transaction.setAmount(editedTransaction.getAmount());
                    transaction.setCurrencyAmount(editedTransaction.getCurrencyAmount());
                    transaction.setCurrencyCode(editedTransaction.getCurrencyCode());
                }
                // An account change also copies the amount, currency amount and currency code. A
                // row gaining its first account is flagged for a balance update.
                if (editParams.containsKey("edit_param_account_changed")
                        && Boolean.TRUE.equals(editParams.get("edit_param_account_changed"))) {
                    if (transaction.getAccountId() == null && editedTransaction.getAccountId() != null) {
                        transaction.setUpdateBalance(Boolean.TRUE);
                    }
                    transaction.setAccountId(editedTransaction.getAccountId());
                    transaction.setAccountUserId(editedTransaction.getAccountUserId());
                    transaction.setAccountTitle(editedTransaction.getAccountTitle());
                    transaction.setAmount(editedTransaction.getAmount());
                    transaction.setCurrencyAmount(editedTransaction.getCurrencyAmount());
                    transaction.setCurrencyCode(editedTransaction.getCurrencyCode());
                }
                if (newDate != null && editParams.containsKey("edit_param_date_changed")
                        && Boolean.TRUE.equals(editParams.get("edit_param_date_changed"))) {
                    // All derived date fields are rewritten from newDate together. Week comes from
                    // DateUtils.getWeekOfYear here.
                    transaction.setDateTime(newDate);
                    transaction.setTime(newDate.getTime());
                    transaction.setMonth(DateUtils.getMonthIndex(newDate));
                    transaction.setYear(DateUtils.getYear(newDate));
                    transaction.setDayOfYear(DateUtils.dayOfYear(newDate));
                    transaction.setWeek(DateUtils.getWeekOfYear(newDate));
                    transaction.setDateLong(DateUtils.toCompactLong(newDate));
                }
                if (editParams.containsKey("edit_param_notes_changed")
                        && Boolean.TRUE.equals(editParams.get("edit_param_notes_changed"))) {
                    transaction.setNotes(editedTransaction.getNotes());
                }
                if (editParams.containsKey("edit_param_image_changed")
                        && Boolean.TRUE.equals(editParams.get("edit_param_image_changed"))) {
                    transaction.setImage(editedTransaction.getImage());
                    transaction.setImageServerUrl(editedTransaction.getImageServerUrl());
                }
                if (editParams.containsKey("edit_param_merchant_changed")
                        && Boolean.TRUE.equals(editParams.get("edit_param_merchant_changed"))) {
                    transaction.setMerchantId(editedTransaction.getMerchantId());
                    transaction.setMerchantName(editedTransaction.getMerchantName());
                    transaction.setMerchantIcon(editedTransaction.getMerchantIcon());
                }
                // The converted flag follows the same currency rule as updateExistingTransaction.
                // A row with a nonzero currency amount takes only the new base amount. A row
                // without one takes both amounts only when the edit has a nonzero currency amount.
                if (editParams.containsKey("edit_param_converted_changed")
                        && Boolean.TRUE.equals(editParams.get("edit_param_converted_changed"))) {
                    if (transaction.getCurrencyAmount() != null && transaction.getCurrencyAmount().doubleValue() != 0.0) {
                        transaction.setAmount(editedTransaction.getAmount());
                    } else if (editedTransaction.getCurrencyAmount() != null && editedTransaction.getCurrencyAmount().doubleValue() != 0.0) {
                        transaction.setAmount(editedTransaction.getAmount());
                        transaction.setCurrencyAmount(editedTransaction.getCurrencyAmount());
                    }
                }
                // Category and family share are overwritten whatever the flags say, nulls
                // included.
                transaction.setCategoryId(editedTransaction.getCategoryId());
                transaction.setFamilyShare(editedTransaction.getFamilyShare());
                transaction.setCategoryName(editedTransaction.getCategoryName());
            } catch (Exception e) {
            }
        }
        return transaction;
    }


    /**
     * Parses a sync JSON object into a new TransactionModel, reading each known key only when it
     * is present and not JSON null. Many numeric ids are kept only when positive, and getJsonInt
     * returns 0 on failure, so an unreadable value is dropped too. At the end, whichever of the
     * Date and compact long forms is missing for the paid, next-repeat and next-reminder dates is
     * filled in. Errors are logged, and the partly filled model is returned.
     */
    public static TransactionModel convertToTransactionObj2(
			JSONObject jsonObject, Logger log) {
		// The model is created before the null check, so a null input returns an empty
		// TransactionModel rather than null.
		TransactionModel item = new TransactionModel();
		if (jsonObject != null) {
			Date today = new Date(System.currentTimeMillis());
			try {
				if(jsonObject.has(TransactionModel.ARG_NAME_local_id) && !jsonObject.isNull(TransactionModel.ARG_NAME_local_id)) {
                    Integer localId = getJsonInt(jsonObject, TransactionModel.ARG_NAME_local_id);
                    item.setId(localId);
				}

				// The server's id key fills serverId and the local id key fills the row id.
				// convertToJson writes only one of the two.
				if(jsonObject.has(TransactionModel.ARG_NAME_id) && !jsonObject.isNull(TransactionModel.ARG_NAME_id)) {
					item.setServerId(jsonObject.getString(TransactionModel.ARG_NAME_id));
				}

				if (jsonObject.has(TransactionModel.FIELD_NAME_userId)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_userId)) {
					item.setUserId(jsonObject.getString(TransactionModel.FIELD_NAME_userId));
				}
                if (jsonObject.has(TransactionModel.FIELD_NAME_splitId)
                        && !jsonObject.isNull(TransactionModel.FIELD_NAME_splitId)) {
                    item.setSplitId(jsonObject.getString(TransactionModel.FIELD_NAME_splitId));
                }
                if (jsonObject.has(TransactionModel.FIELD_NAME_originalTrxId)
                        && !jsonObject.isNull(TransactionModel.FIELD_NAME_originalTrxId)) {
                    item.setOriginalTrxId(jsonObject.getString(TransactionModel.FIELD_NAME_originalTrxId));
                }
                if (jsonObject.has(TransactionModel.FIELD_NAME_futureOperation)
                        && !jsonObject.isNull(TransactionModel.FIELD_NAME_futureOperation)) {
                    item.setFutureOperation(jsonObject.getString(TransactionModel.FIELD_NAME_futureOperation));
                }

                if (jsonObject.has(TransactionModel.FIELD_NAME_previousAmount)
                        && !jsonObject.isNull(TransactionModel.FIELD_NAME_previousAmount)) {
                    // previousAmount is read with getDouble directly. A non-numeric value raises a
                    // JSONException that ends the parse at this point, while the getJsonDouble
                    // reads turn such a value into 0.
                    item.setPreviousAmount(jsonObject.getDouble(TransactionModel.FIELD_NAME_previousAmount));
                }
                if (jsonObject.has(TransactionModel.FIELD_NAME_originalAmount)
                        && !jsonObject.isNull(TransactionModel.FIELD_NAME_originalAmount)) {
                    item.setOriginalAmount(getJsonDouble(jsonObject, TransactionModel.FIELD_NAME_originalAmount));
                }

                if (jsonObject.has(TransactionModel.FIELD_NAME_localIdLong)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_localIdLong)) {
					item.setLocalIdLong(jsonObject.getString(TransactionModel.FIELD_NAME_localIdLong));
				}

				if (jsonObject.has(TransactionModel.FIELD_NAME_trxTime)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_trxTime)) {
					item.setTrxTime(getJsonLong(jsonObject, TransactionModel.FIELD_NAME_trxTime));
				}


				// Titles pass through getJsonString, which strips quotes, and a blank title is
				// ignored.
				if (jsonObject.has(TransactionModel.FIELD_NAME_title) && !jsonObject.isNull(TransactionModel.FIELD_NAME_title)) {
					String localTitle = getJsonString(jsonObject, TransactionModel.FIELD_NAME_title);
					if(localTitle!=null && localTitle.trim().length()>0){
						item.setTitle(localTitle);
					}
				}

				if (jsonObject.has(TransactionModel.FIELD_NAME_autoCalculateInterest) && !jsonObject.isNull(TransactionModel.FIELD_NAME_autoCalculateInterest)) {
					item.setAutoCalculateInterest(jsonObject.getBoolean(TransactionModel.FIELD_NAME_autoCalculateInterest));
				}

				if (jsonObject.has(TransactionModel.FIELD_notes) && !jsonObject.isNull(TransactionModel.FIELD_notes)) {
					item.setNotes(jsonObject.getString(TransactionModel.FIELD_notes));
				}

				if (jsonObject.has(TransactionModel.FIELD_Name_interest) && !jsonObject.isNull(TransactionModel.FIELD_Name_interest)) {
					item.setInterest(getJsonDouble(jsonObject, TransactionModel.FIELD_Name_interest));
				}

				if (jsonObject.has(TransactionModel.FIELD_Name_interestRate) && !jsonObject.isNull(TransactionModel.FIELD_Name_interestRate)) {
					item.setInterestRate(getJsonDouble(jsonObject, TransactionModel.FIELD_Name_interestRate));
				}

				if (jsonObject.has(TransactionModel.FIELD_NAME_loanTransactionType) && !jsonObject.isNull(TransactionModel.FIELD_NAME_loanTransactionType)) {
					item.setLoanTransactionType(jsonObject.getInt(TransactionModel.FIELD_NAME_loanTransactionType));
				}

				// The image key fills imageServerUrl, not image. A blank value is ignored.
				if(jsonObject.has(TransactionModel.FIELD_NAME_image) && !jsonObject.isNull(TransactionModel.FIELD_NAME_image)) {
					String imageUrl = jsonObject.getString(TransactionModel.FIELD_NAME_image);
					if(imageUrl!=null && imageUrl.trim().length()>0){
						item.setImageServerUrl(imageUrl);
					}
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_amount)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_amount)) {
					item.setAmount(getJsonDouble(jsonObject, TransactionModel.FIELD_NAME_amount));
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_accountBalance)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_accountBalance)) {
					item.setAccountBalance(getJsonDouble(jsonObject, TransactionModel.FIELD_NAME_accountBalance));
				}

				if (jsonObject.has(TransactionModel.FIELD_NAME_isRefund)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_isRefund)) {
					item.setIsRefund(jsonObject.getBoolean(TransactionModel.FIELD_NAME_isRefund));
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_refundTransactionId)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_refundTransactionId)) {
					item.setRefundTransactionId(jsonObject.getString(TransactionModel.FIELD_NAME_refundTransactionId));
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_refundCategoryId)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_refundCategoryId)) {
					item.setRefundCategoryId(jsonObject.getInt(TransactionModel.FIELD_NAME_refundCategoryId));
				}
				if(jsonObject.has(TransactionModel.FIELD_NAME_type) && !jsonObject.isNull(TransactionModel.FIELD_NAME_type)) {
					Integer type =  getJsonInt(jsonObject, TransactionModel.FIELD_NAME_type);
					// A type of 0, or a failed read, leaves the type unset.
					if(type>0) {
						item.setType(type);
					}
				}
				if (jsonObject.has(TransactionModel.ARG_NAME_status) && !jsonObject.isNull(TransactionModel.ARG_NAME_status)) {
					item.setStatus(getJsonInt(jsonObject, TransactionModel.ARG_NAME_status));
				}

                if (jsonObject.has(TransactionModel.ARG_NAME_deviceId) && !jsonObject.isNull(TransactionModel.ARG_NAME_deviceId)) {
                    item.setDeviceId(jsonObject.getString(TransactionModel.ARG_NAME_deviceId));
                }

				if (jsonObject.has(TransactionModel.FIELD_NAME_lastModifyDevice) && !jsonObject.isNull(TransactionModel.FIELD_NAME_lastModifyDevice)) {
					item.setLastModifyDevice(jsonObject.getString(TransactionModel.FIELD_NAME_lastModifyDevice));
				}

				if(jsonObject.has(TransactionModel.FIELD_NAME_accountId) && !jsonObject.isNull(TransactionModel.FIELD_NAME_accountId)) {
					String accountId = jsonObject.getString(TransactionModel.FIELD_NAME_accountId);
					// An empty account id is ignored, like an absent one.
					if(accountId!=null && accountId.length()>0) {
						item.setAccountId(accountId);
					}
				}

				if(jsonObject.has(TransactionModel.FIELD_NAME_accountTitle) && !jsonObject.isNull(TransactionModel.FIELD_NAME_accountTitle)) {
					item.setAccountTitle(jsonObject.getString(TransactionModel.FIELD_NAME_accountTitle));
				}

				if (jsonObject.has(TransactionModel.FIELD_NAME_accountUserId) && !jsonObject.isNull(TransactionModel.FIELD_NAME_accountUserId)) {
					item.setAccountUserId(jsonObject.getString(TransactionModel.FIELD_NAME_accountUserId));
				}

				if(jsonObject.has(TransactionModel.FIELD_NAME_transferAccountId) && !jsonObject.isNull(TransactionModel.FIELD_NAME_transferAccountId)) {
					String accountId = jsonObject.getString(TransactionModel.FIELD_NAME_transferAccountId);
					if(accountId!=null && accountId.length()>0) {
						item.setTransferAccountId(accountId);
					}
				}

				if(jsonObject.has(TransactionModel.FIELD_NAME_currencyCode) && !jsonObject.isNull(TransactionModel.FIELD_NAME_currencyCode)) {
					String currency = jsonObject.getString(TransactionModel.FIELD_NAME_currencyCode);
					if(currency!=null && currency.length()>0){
						item.setCurrencyCode(currency);
					}
				}
                if(jsonObject.has(TransactionModel.FIELD_NAME_billReferenceId) && !jsonObject.isNull(TransactionModel.FIELD_NAME_billReferenceId)) {
                    Integer billRefId = getJsonInt(jsonObject, TransactionModel.FIELD_NAME_billReferenceId);
                    // Only positive ids are kept for the bill reference, service provider and
                    // pattern fields.
                    if(billRefId>0) {
                        item.setBillReferenceId(billRefId);
                    }
                }
                if (jsonObject.has(TransactionModel.FIELD_NAME_billReferenceIdLong) && !jsonObject.isNull(TransactionModel.FIELD_NAME_billReferenceIdLong)) {
                    String idLong = jsonObject.getString(TransactionModel.FIELD_NAME_billReferenceIdLong);
                    if (idLong != null && idLong.trim().length() > 0) {
                        item.setBillReferenceIdLong(idLong);
                    }
                }
                if(jsonObject.has(TransactionModel.FIELD_NAME_referenceId) && !jsonObject.isNull(TransactionModel.FIELD_NAME_referenceId)) {
                    String idLong = jsonObject.getString(TransactionModel.FIELD_NAME_referenceId);
                    if(idLong!=null && idLong.trim().length()>0) {
                        item.setReferenceId(idLong);
                    }
                }
                if(jsonObject.has(TransactionModel.FIELD_NAME_serviceProviderId) && !jsonObject.isNull(TransactionModel.FIELD_NAME_serviceProviderId)) {
                    Integer serviceProviderId = getJsonInt(jsonObject, TransactionModel.FIELD_NAME_serviceProviderId);
                    if(serviceProviderId>0) {
                        item.setServiceProviderId(serviceProviderId);
                    }
                }
                if(jsonObject.has(TransactionModel.FIELD_NAME_smsPatternId) && !jsonObject.isNull(TransactionModel.FIELD_NAME_smsPatternId)) {
                    Integer smsPatternId = getJsonInt(jsonObject, TransactionModel.FIELD_NAME_smsPatternId);
                    if(smsPatternId>0) {
                        item.setSmsPatternId(smsPatternId);
                    }
                }
				if (jsonObject.has(TransactionModel.FIELD_NAME_remindBeforeDays) && !jsonObject.isNull(TransactionModel.FIELD_NAME_remindBeforeDays)) {
					item.setRemindBeforeDays(getJsonInt(jsonObject, TransactionModel.FIELD_NAME_remindBeforeDays));
				}
				if(jsonObject.has(TransactionModel.FIELD_NAME_categoryId) && !jsonObject.isNull(TransactionModel.FIELD_NAME_categoryId)) {
					Integer categoryId = getJsonInt(jsonObject, TransactionModel.FIELD_NAME_categoryId);
					if(categoryId>0) {
						item.setCategoryId(categoryId);
					}
				}

				if(jsonObject.has(TransactionModel.FIELD_NAME_categoryName) && !jsonObject.isNull(TransactionModel.FIELD_NAME_categoryName)) {
					item.setCategoryName(jsonObject.getString(TransactionModel.FIELD_NAME_categoryName));
				}

				if(jsonObject.has(TransactionModel.FIELD_NAME_recurringCategoryId)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_recurringCategoryId)) {
					Integer recurringCategoryId = getJsonInt(jsonObject, TransactionModel.FIELD_NAME_recurringCategoryId);
					if(recurringCategoryId>0) {
                        item.setRecurringCategoryId(recurringCategoryId);
					}
				}
                if(jsonObject.has(TransactionModel.FIELD_recurringId) && !jsonObject.isNull(TransactionModel.FIELD_recurringId)) {
                    Integer recurringId = getJsonInt(jsonObject, TransactionModel.FIELD_recurringId);
                    if(recurringId>0) {
                        item.setRecurringId(recurringId);
                    }
                }

                if(jsonObject.has(TransactionModel.FIELD_NAME_recurringServerId) && !jsonObject.isNull(TransactionModel.FIELD_NAME_recurringServerId)) {
                    String recurringServerId = jsonObject.getString(TransactionModel.FIELD_NAME_recurringServerId);
                    // The recurring server id, id long and rule are trimmed before storing, and
                    // blank values are dropped.
                    if(recurringServerId!=null && recurringServerId.trim().length()>0) {
                        item.setRecurringServerId(recurringServerId.trim());
                    }
                }
				if (jsonObject.has(TransactionModel.FIELD_NAME_recurringIdLong) && !jsonObject.isNull(TransactionModel.FIELD_NAME_recurringIdLong)) {
                    String recurringIdLong = jsonObject.getString(TransactionModel.FIELD_NAME_recurringIdLong);
                    if (recurringIdLong != null && recurringIdLong.trim().length() > 0) {
                        item.setRecurringIdLong(recurringIdLong.trim());
                    }
                }
                if (jsonObject.has(TransactionModel.FIELD_NAME_recurringRule) && !jsonObject.isNull(TransactionModel.FIELD_NAME_recurringRule)) {
                    String recurringRule = jsonObject.getString(TransactionModel.FIELD_NAME_recurringRule);
                    if (recurringRule != null && recurringRule.trim().length() > 0) {
                        item.setRecurringRule(recurringRule.trim());
                    }
                }

                if(jsonObject.has(TransactionModel.FIELD_recurringCount) && !jsonObject.isNull(TransactionModel.FIELD_recurringCount)) {
                    Integer recurringCount = getJsonInt(jsonObject, TransactionModel.FIELD_recurringCount);
                    if(recurringCount>0) {
                        item.setRecurringCount(recurringCount);
                    }
                }
                if (jsonObject.has(TransactionModel.FIELD_repeatTillCount) && !jsonObject.isNull(TransactionModel.FIELD_repeatTillCount)) {
                    Integer repeatTillCount = getJsonInt(jsonObject, TransactionModel.FIELD_repeatTillCount);
                    if(repeatTillCount>0) {
                        item.setRepeatTillCount(repeatTillCount);
                    }
                }
                if (jsonObject.has(TransactionModel.FIELD_repeatedCount) && !jsonObject.isNull(TransactionModel.FIELD_repeatedCount)) {
                    Integer recurringCount = getJsonInt(jsonObject, TransactionModel.FIELD_repeatedCount);
                    if(recurringCount>0) {
                        item.setRepeatedCount(recurringCount);
                    }
                }
                if (jsonObject.has(TransactionModel.FIELD_repeatTillDate) && !jsonObject.isNull(TransactionModel.FIELD_repeatTillDate)) {
                    String repTillDate = jsonObject.getString(TransactionModel.FIELD_repeatTillDate);
                    if (repTillDate != null && repTillDate.trim().length() > 0) {
                        // Date strings go through DateUtils.parseIsoDate. A null result leaves the
                        // field unset.
                        Date repeatTillDate = DateUtils.parseIsoDate(repTillDate);
                        if(repeatTillDate!=null) {
                            item.setRepeatTillDate(repeatTillDate);
                        }
                    }
                }
                if (jsonObject.has(TransactionModel.FIELD_NAME_nextRepeatDate) && !jsonObject.isNull(TransactionModel.FIELD_NAME_nextRepeatDate)) {
                    String repDate = jsonObject.getString(TransactionModel.FIELD_NAME_nextRepeatDate);
                    if (repDate != null && repDate.trim().length() > 0) {
                        Date repeatDate = DateUtils.parseIsoDate(repDate);
                        if(repeatDate!=null) {
                            item.setNextRepeatDate(repeatDate);
                        }
                    }
                }
                if (jsonObject.has(TransactionModel.FIELD_NAME_nextReminderDate) && !jsonObject.isNull(TransactionModel.FIELD_NAME_nextReminderDate)) {
                    String reminderDate = jsonObject.getString(TransactionModel.FIELD_NAME_nextReminderDate);
                    if (reminderDate != null && reminderDate.trim().length() > 0) {
                        Date remDate = DateUtils.parseIsoDate(reminderDate);
                        if(remDate!=null) {
                            item.setNextReminderDate(remDate);
                        }
                    }
                }
				// A positive time sets dateTime, month, day of year and year from one instant.
				// Week is not derived here and comes only from the week key.
				if(jsonObject.has(TransactionModel.FIELD_NAME_time) && !jsonObject.isNull(TransactionModel.FIELD_NAME_time)) {
					Long time = getJsonLong(jsonObject, TransactionModel.FIELD_NAME_time);
					if(time>0) {
						Date timeDate = new Date(time);
						item.setTime(time);
						item.setDateTime(timeDate);
						item.setMonth(DateUtils.getMonthIndex(timeDate));
						item.setDayOfYear(DateUtils.dayOfYear(timeDate));
						item.setYear(DateUtils.getYear(timeDate));
					}
				}
				// An explicit positive dayOfYear runs after the time block, so it overrides the
				// day derived there.
				if(jsonObject.has(TransactionModel.FIELD_NAME_dayOfYear) && !jsonObject.isNull(TransactionModel.FIELD_NAME_dayOfYear)) {
					Integer dayOfYear = getJsonInt(jsonObject, TransactionModel.FIELD_NAME_dayOfYear);
					if(dayOfYear>0) {
						item.setDayOfYear(dayOfYear);
					}
				}
				if(jsonObject.has(TransactionModel.FIELD_NAME_week) && !jsonObject.isNull(TransactionModel.FIELD_NAME_week)) {
					Integer weight = getJsonInt(jsonObject, TransactionModel.FIELD_NAME_week);
					if(weight>0) {
						item.setWeek(weight);
					}
				}
				// A missing modify time is stamped with the current time.
				if(jsonObject.has(TransactionModel.FIELD_NAME_lastModifyTime) && !jsonObject.isNull(TransactionModel.FIELD_NAME_lastModifyTime)) {
					item.setLastModifyTime(getJsonLong(jsonObject, TransactionModel.FIELD_NAME_lastModifyTime));
				}else{
					item.setLastModifyTime(System.currentTimeMillis());
				}
                if(jsonObject.has(TransactionModel.FIELD_Name_dateLong) && !jsonObject.isNull(TransactionModel.FIELD_Name_dateLong)) {
                    // dateLong is stored even when it reads as 0, unlike the other long fields,
                    // which are checked first.
                    long dateLong = getJsonLong(jsonObject, TransactionModel.FIELD_Name_dateLong);
                    item.setDateLong(dateLong);
                }

				if(jsonObject.has(TransactionModel.FIELD_NAME_lastModifyBy) && !jsonObject.isNull(TransactionModel.FIELD_NAME_lastModifyBy)) {
					String modifyBy = jsonObject.getString(TransactionModel.FIELD_NAME_lastModifyBy);
					if(modifyBy!=null && modifyBy.trim().length()>0){
						item.setLastModifyBy(modifyBy);
					}
				}
				if(jsonObject.has(TransactionModel.FIELD_NAME_autoPaid) && !jsonObject.isNull(TransactionModel.FIELD_NAME_autoPaid)) {
					item.setAutoPaid(jsonObject.getBoolean(TransactionModel.FIELD_NAME_autoPaid));
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_hasPaid) && !jsonObject.isNull(TransactionModel.FIELD_NAME_hasPaid)) {
					item.setHasPaid(jsonObject.getBoolean(TransactionModel.FIELD_NAME_hasPaid));
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_amountPaid) && !jsonObject.isNull(TransactionModel.FIELD_NAME_amountPaid)) {
					item.setAmountPaid(getJsonDouble(jsonObject, TransactionModel.FIELD_NAME_amountPaid));
				}

				if (jsonObject.has(TransactionModel.FIELD_NAME_paidDate)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_paidDate)) {
					String paidDate = jsonObject.getString(TransactionModel.FIELD_NAME_paidDate);
					if (paidDate != null && paidDate.trim().length() > 0) {

						Date paidDateValue = DateUtils.parseIsoDate(paidDate);
						if(paidDateValue!=null) {
							item.setPaidDate(paidDateValue);
						}
					}
				}
                if (jsonObject.has(TransactionModel.FIELD_NAME_paidDateLong)
                        && !jsonObject.isNull(TransactionModel.FIELD_NAME_paidDateLong)) {
                    // A paid date long of 0 is ignored, the same rule convertToJson uses.
                    long paidDateLong = getJsonLong(jsonObject, TransactionModel.FIELD_NAME_paidDateLong);
                    if(paidDateLong!=0) {
                        item.setPaidDateLong(paidDateLong);
                    }
                }
				if (jsonObject.has(TransactionModel.ARG_NAME_createTime) && !jsonObject.isNull(TransactionModel.ARG_NAME_createTime)) {
					// createTime is stored as createDate only when positive.
					long createTime = getJsonLong(jsonObject, TransactionModel.ARG_NAME_createTime);
					if(createTime>0) {
						item.setCreateDate(new Date(createTime));
					}
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_autoCreated) && !jsonObject.isNull(TransactionModel.FIELD_NAME_autoCreated)) {
					item.setAutoCreated(jsonObject.getBoolean(TransactionModel.FIELD_NAME_autoCreated));
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_offset) && !jsonObject.isNull(TransactionModel.FIELD_NAME_offset)) {
					item.setOffset(getJsonInt(jsonObject, TransactionModel.FIELD_NAME_offset));
				}
				// isTransfer arrives as 1 or 0. Any other value leaves it unset.
				if (jsonObject.has(TransactionModel.FIELD_NAME_isTransfer) && !jsonObject.isNull(TransactionModel.FIELD_NAME_isTransfer)) {
					Integer isTransfer = getJsonInt(jsonObject, TransactionModel.FIELD_NAME_isTransfer);
					if(isTransfer==1) {
						item.setIsTransfer(true);
					}else if(isTransfer==0) {
						item.setIsTransfer(false);
					}
				}
                if (jsonObject.has(TransactionModel.ARG_NAME_expenseNeeded)
                        && !jsonObject.isNull(TransactionModel.ARG_NAME_expenseNeeded)) {
                    item.setExpenseNeeded(jsonObject.getBoolean(TransactionModel.ARG_NAME_expenseNeeded));
                }
                // Without createdUserId, the creator defaults to userId. That depends on the
                // userId block having run earlier in this method.
                if (jsonObject.has(TransactionModel.FIELD_NAME_createdUserId) && !jsonObject.isNull(TransactionModel.FIELD_NAME_createdUserId)) {
                    item.setCreatedUserId(jsonObject.getString(TransactionModel.FIELD_NAME_createdUserId));
                }else{
                    item.setCreatedUserId(item.getUserId());
                }

				if (jsonObject.has(TransactionModel.FIELD_NAME_budgetType)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_budgetType)) {
					Integer budgetType = getJsonInt(jsonObject, TransactionModel.FIELD_NAME_budgetType);
					if(budgetType>0) {
                        item.setBudgetType(budgetType);
					}
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_endMonth)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_endMonth)) {
					Integer endMonthNum = getJsonInt(jsonObject, TransactionModel.FIELD_NAME_endMonth);
					if(endMonthNum > 0) {
						item.setEndMonth(endMonthNum);
					}
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_alertPercentage)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_alertPercentage)) {
					item.setAlertPercentage(getJsonInt(jsonObject, TransactionModel.FIELD_NAME_alertPercentage));
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_familyShare)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_familyShare)) {
					item.setFamilyShare(jsonObject.getBoolean(TransactionModel.FIELD_NAME_familyShare));
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_carryForward)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_carryForward)) {
					item.setCarryForward(jsonObject.getBoolean(TransactionModel.FIELD_NAME_carryForward));
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_carryForwardAmount)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_carryForwardAmount)) {
					item.setCarryForwardAmount(getJsonDouble(jsonObject, TransactionModel.FIELD_NAME_carryForwardAmount));
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_budgetMovedIn)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_budgetMovedIn)) {
					item.setBudgetMovedIn(jsonObject.getString(TransactionModel.FIELD_NAME_budgetMovedIn));
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_budgetMovedOut)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_budgetMovedOut)) {
					item.setBudgetMovedOut(jsonObject.getString(TransactionModel.FIELD_NAME_budgetMovedOut));
				}
                if (jsonObject.has(TransactionModel.FIELD_NAME_updateBalance) && !jsonObject.isNull(TransactionModel.FIELD_NAME_updateBalance)) {
                    item.setUpdateBalance(jsonObject.getBoolean(TransactionModel.FIELD_NAME_updateBalance));
                }

                if (jsonObject.has(TransactionModel.FIELD_NAME_merchantName) && !jsonObject.isNull(TransactionModel.FIELD_NAME_merchantName)) {
					item.setMerchantName(jsonObject.getString(TransactionModel.FIELD_NAME_merchantName));
                }

				if (jsonObject.has(TransactionModel.FIELD_NAME_merchantIcon) && !jsonObject.isNull(TransactionModel.FIELD_NAME_merchantIcon)) {
					item.setMerchantIcon(jsonObject.getString(TransactionModel.FIELD_NAME_merchantIcon));
				}

				if(jsonObject.has(TransactionModel.FIELD_NAME_aggregatorStatus) && !jsonObject.isNull(TransactionModel.FIELD_NAME_aggregatorStatus)) {
                    String aggregatorStatus = jsonObject.getString(TransactionModel.FIELD_NAME_aggregatorStatus);
                    if(aggregatorStatus!=null && aggregatorStatus.length()>0) {
                        item.setAggregatorStatus(aggregatorStatus);
                    }
                }

				// created_at fills createDate only when createTime did not set it already, so
				// createTime takes precedence.
				if (jsonObject.has(TransactionModel.ARG_NAME_created_at) && !jsonObject.isNull(TransactionModel.ARG_NAME_created_at)) {
					Date createdAt = DateUtils.parseIsoDate(jsonObject.getString(TransactionModel.ARG_NAME_created_at));
					if (item.getCreateDate() == null) {
						item.setCreateDate(createdAt);
					}
				}
			if (jsonObject.has(TransactionModel.FIELD_NAME_category_mapping_id) && !jsonObject.isNull(TransactionModel.FIELD_NAME_category_mapping_id)) {
                item.setCategoryMappingId(jsonObject.getString(TransactionModel.FIELD_NAME_category_mapping_id));
            }
			if (jsonObject.has(TransactionModel.FIELD_NAME_merchant_Id) && !jsonObject.isNull(TransactionModel.FIELD_NAME_merchant_Id)) {
                item.setMerchantId(jsonObject.getString(TransactionModel.FIELD_NAME_merchant_Id));
            }
				if (jsonObject.has(TransactionModel.FIELD_NAME_balanceResetTime) && !jsonObject.isNull(TransactionModel.FIELD_NAME_balanceResetTime)) {
					item.setBalanceResetTime(jsonObject.getLong(TransactionModel.FIELD_NAME_balanceResetTime));
				}
				if (jsonObject.has(TransactionModel.FIELD_NAME_accountBalanceTime) && !jsonObject.isNull(TransactionModel.FIELD_NAME_accountBalanceTime)) {
					item.setAccountBalanceTime(jsonObject.getLong(TransactionModel.FIELD_NAME_accountBalanceTime));
				}
				if(jsonObject.has(TransactionModel.FIELD_NAME_original_category_id) && !jsonObject.isNull(TransactionModel.FIELD_NAME_original_category_id)) {
					item.setOriginalCategoryId(jsonObject.getString(TransactionModel.FIELD_NAME_original_category_id));
				}

				if(jsonObject.has(TransactionModel.FIELD_NAME_includeBudget)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_includeBudget)) {
					item.setIncludeBudget(jsonObject.getBoolean(TransactionModel.FIELD_NAME_includeBudget));
				}

				if (jsonObject.has(TransactionModel.ARG_NAME_newTitle) && !jsonObject.isNull(TransactionModel.ARG_NAME_newTitle)) {
					item.setNewTitle(jsonObject.getBoolean(TransactionModel.ARG_NAME_newTitle));
				}

				if (jsonObject.has(TransactionModel.FIELD_NAME_accountBalanceLog)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_accountBalanceLog)) {
					item.setAccountBalanceLog(jsonObject.getString(TransactionModel.FIELD_NAME_accountBalanceLog));
				}

				if(jsonObject.has(TransactionModel.FIELD_NAME_installmentId)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_installmentId)) {
					item.setInstallmentId(jsonObject.getString(TransactionModel.FIELD_NAME_installmentId));
				}

				if(jsonObject.has(TransactionModel.FIELD_NAME_budgetIds)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_budgetIds)) {
					item.setBudgetIds(jsonObject.getString(TransactionModel.FIELD_NAME_budgetIds));
				}
				if(jsonObject.has(TransactionModel.FIELD_NAME_currencyAmount)
						&& !jsonObject.isNull(TransactionModel.FIELD_NAME_currencyAmount)) {
					item.setCurrencyAmount(getJsonDouble(jsonObject, TransactionModel.FIELD_NAME_currencyAmount));
				}

                if(jsonObject.has(TransactionModel.FIELD_NAME_toAmount)
                        && !jsonObject.isNull(TransactionModel.FIELD_NAME_toAmount)) {
                    item.setToAmount(getJsonDouble(jsonObject, TransactionModel.FIELD_NAME_toAmount));
                }
                if(jsonObject.has(TransactionModel.FIELD_NAME_toCurrencyAmount)
                        && !jsonObject.isNull(TransactionModel.FIELD_NAME_toCurrencyAmount)) {
                    item.setToCurrencyAmount(getJsonDouble(jsonObject, TransactionModel.FIELD_NAME_toCurrencyAmount));
                }

                if(jsonObject.has(TransactionModel.ARG_NAME_billNumber)
                        && !jsonObject.isNull(TransactionModel.ARG_NAME_billNumber)) {
                    String billNo = jsonObject.getString(TransactionModel.ARG_NAME_billNumber);
                    if(billNo!=null) {
                        item.setBillNumber(billNo);
                    }
                }
                if (jsonObject.has(TransactionModel.FIELD_NAME_minimumAmount) && !jsonObject.isNull(TransactionModel.FIELD_NAME_minimumAmount)) {
                    item.setMinimumAmount(getJsonDouble(jsonObject, TransactionModel.FIELD_NAME_minimumAmount));
                }

                if(jsonObject.has(TransactionModel.ARG_NAME_assignedUserId)
                        && !jsonObject.isNull(TransactionModel.ARG_NAME_assignedUserId)) {
                    String assignUserId = jsonObject.getString(TransactionModel.ARG_NAME_assignedUserId);
                    if(assignUserId!=null) {
                        item.setAssignedUserId(assignUserId);
                    }
                }
                if(jsonObject.has(TransactionModel.ARG_NAME_isBankPaymentMatchStatus)) {
                    item.setBankPaymentMatchStatus(jsonObject.getInt(TransactionModel.ARG_NAME_isBankPaymentMatchStatus));
                }
                if(jsonObject.has(TransactionModel.FIELD_NAME_autoPaymentConfFromUser)) {
                    item.setAutoPaymentConfFromUser(jsonObject.getInt(TransactionModel.FIELD_NAME_autoPaymentConfFromUser));
                }
                // label1 and label2 are set even when the value is JSON null, and then set to
                // null, so an explicit null clears them.
                if(jsonObject.has(TransactionModel.FIELD_NAME_label1)) {
                    item.setLabel1(jsonObject.isNull(TransactionModel.FIELD_NAME_label1) ? null :  jsonObject.getString(TransactionModel.FIELD_NAME_label1));
                }
                if(jsonObject.has(TransactionModel.FIELD_NAME_label2)) {
                    item.setLabel2(jsonObject.isNull(TransactionModel.FIELD_NAME_label2) ? null :  jsonObject.getString(TransactionModel.FIELD_NAME_label2));
                }
                if(jsonObject.has(TransactionModel.ARG_NAME_markedUnpaid)) {
                    item.setMarkedUnpaid(jsonObject.getBoolean(TransactionModel.ARG_NAME_markedUnpaid));
                }

				if(jsonObject.has(TransactionModel.ARG_NAME_nextReminderDateLong) && !jsonObject.isNull(TransactionModel.ARG_NAME_nextReminderDateLong)) {
					item.setNextReminderDateLong(jsonObject.getLong(TransactionModel.ARG_NAME_nextReminderDateLong));
				}
				if(jsonObject.has(TransactionModel.ARG_NAME_nextRepeatDateLong) && !jsonObject.isNull(TransactionModel.ARG_NAME_nextRepeatDateLong)) {
					item.setNextRepeatDateLong(jsonObject.getLong(TransactionModel.ARG_NAME_nextRepeatDateLong));
				}

				// Fill in whichever of the Date and compact long forms is missing from the other
				boolean hasPaidDateLong = (item.getPaidDateLong() != null && item.getPaidDateLong() != 0);
				if (item.getPaidDate() == null && hasPaidDateLong) {
					Date paidDateValue = DateUtils.fromYyyyMmDd(item.getPaidDateLong());
					if (paidDateValue!=null) {
						item.setPaidDate(paidDateValue);
					}
				} else if (!hasPaidDateLong && item.getPaidDate() != null) {
					item.setPaidDateLong(DateUtils.toCompactLong(item.getPaidDate()));
				}

				if (item.getNextRepeatDate() == null && item.getNextRepeatDateLong() != null) {
					Date nextRepeatDateValue = DateUtils.fromYyyyMmDd(item.getNextRepeatDateLong());
					if (nextRepeatDateValue!=null) {
						// A repeat date rebuilt from its compact long is set to noon, matching
						// convertToJson.
						item.setNextRepeatDate(DateUtils.noonOf(nextRepeatDateValue));
					}
				}else if(item.getNextRepeatDateLong() == null && item.getNextRepeatDate()!=null) {
					item.setNextRepeatDateLong(DateUtils.toCompactLong(item.getNextRepeatDate()));
				}

				if (item.getNextReminderDate() == null && item.getNextReminderDateLong() != null) {
					Date nextReminderDateVal = DateUtils.fromYyyyMmDd(item.getNextReminderDateLong());
					if (nextReminderDateVal!=null) {
						item.setNextReminderDate(nextReminderDateVal);
					}
				}else if(item.getNextReminderDateLong() == null && item.getNextReminderDate()!=null) {
					item.setNextReminderDateLong(DateUtils.toCompactLong(item.getNextReminderDate()));
				}
			} catch (JSONException e) {
				// A JSONException and any other Throwable are both logged, and in either case the
				// partly filled item is returned.
				LogUtil.error(log,"convertToTransactionObj()...JSONException ",e);
			} catch (Throwable e) {
				LogUtil.error(log,"convertToTransactionObj()...unknown exception ",e);
			}
		}
		return item;
	}

    /**
     * Persists through a fresh DAO. A row with an id goes through count. A row without one goes
     * through countByKey, followed by a temporary balance update on its account when it has one.
     * Failures are ignored.
     */
    public static void saveTransaction(TransactionModel transaction) {
        try {
            if (transaction.getId() != null) {
                createDefaultService().count(TransactionModel.class, transaction);
            } else {
                createDefaultService().countByKey(TransactionModel.class, transaction);
                if (transaction.getAccountId() != null) {
                    AccountUtils.updateCurrentBalanceTemp(transaction.getAccountId(), transaction, log);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds a template for a new transaction from an existing one. It is an id-less copy dated
     * now (noon for dateTime, the current hour and minute for trxTime) and owned by the signed-in
     * user. Every link to a series, bill, installment, balance, interest, split or edit history is
     * cleared. Accounts the user cannot see are dropped, and the transfer account is kept only for
     * a visible transfer. Returns null for null input.
     */
    public static TransactionModel createCopyForNewTransaction(TransactionModel original) {
        if (original == null) return null;

        TransactionModel copy = TransactionModel.getObjectCopyWithoutId(original);

        // ── Reset identity / sync fields ────────────────────────────────────
        copy.setCreateDate(DateUtils.now());
        copy.setCreatedUserId(UserSession.getSignedInUserId2());

        // ── Timestamp fields → now ──────────────────────────────────────────
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        // Only hour and minute are kept in trxTime; seconds are dropped.
        copy.setTrxTime(DateUtils.localTimeToMillis(java.time.LocalTime.of(nowCal.get(java.util.Calendar.HOUR_OF_DAY), nowCal.get(java.util.Calendar.MINUTE))));
        copy.setDateLong(DateUtils.toCompactLong(DateUtils.now()));
        copy.setDateTime(DateUtils.noonOf(DateUtils.now()));

        // ── Recurring / bill links → null ──────────────────────────────────
        copy.setRecurringId(null);
        copy.setRecurringCategoryId(null);
        copy.setRecurringCount(null);
        copy.setRecurringIdLong(null);
        copy.setRecurringRule(null);
        copy.setRecurringOptionModified(null);
        copy.setRecurringServerId(null);
        copy.setInstallmentId(null);
        copy.setBillReferenceId(null);
        copy.setBillReferenceIdLong(null);

        // ── Sync / server tracking → null ──────────────────────────────────
        copy.setAccountBalance(null);
        copy.setAccountBalanceTime(null);
        copy.setAccountBalanceLog(null);
        copy.setUpdateBalance(null);
        copy.setStatus(null);
        copy.setAggregatorStatus(null);
        copy.setBalanceResetTime(null);
        copy.setInterest(null);
        copy.setInterestRate(null);
        copy.setAutoCalculateInterest(null);
        copy.setFutureOperation(null);
        copy.setSplitId(null);

        // ── Transfer-edit / refund fields → null ───────────────────────────
        copy.setPreviousAmount(null);
        copy.setOriginalAmount(null);
        copy.setOriginalCategoryId(null);
        copy.setOriginalTrxId(null);

        // ── Invisible account: drop if not visible to this user ─────────────
        if (copy.getAccountId() != null) {
            // The source account is checked with the copy's account user id. The transfer account
            // is checked with a null user id.
            if (!AccountUtils.isAccountVisibleToUser(copy.getAccountId(), copy.getAccountUserId())) {
                copy.setAccountId(null);
                copy.setAccountUserId(null);
            }
        }

        if (copy.getTransferAccountId() != null) {
            boolean transferVisible = AccountUtils.isAccountVisibleToUser(copy.getTransferAccountId(), null);
            // A transfer account is dropped unless it is visible and the copy is flagged as a
            // transfer.
            if (!transferVisible || copy.getIsTransfer() == null || !copy.getIsTransfer()) {
                copy.setTransferAccountId(null);  // not a transfer or destination not visible → drop
            }
        }

        // ── Transfer transactions: assign shared billReferenceIdLong ────────
        if (copy.getAccountId() != null && copy.getTransferAccountId() != null) {
            // The link id cleared above is replaced with a fresh one, so the copy never shares the
            // original's billReferenceIdLong.
            String pairLong = generateUniqueId();
            copy.setBillReferenceIdLong(pairLong);
        }

        return copy;
    }

    /**
     * Saves an id-less duplicate of current with a fresh local id, a referenceId pointing at
     * current's local id, and updateBalance set. Previous amount, future operation and modify
     * device are cleared, and the balance and modify times are stamped now.
     * deleteExistingAndCreateNew calls it before marking the original deleted. Failures are logged
     * only by message.
     */
    public static void createDuplicateDeleteTnxForAccountChange(TransactionModel current) {
        try {
            // Duplicate of the transaction, saved as a new record so the account balance gets updated
            TransactionModel objCopy = TransactionModel.getObjectCopyWithoutId(current);
            objCopy.setUpdateBalance(true);
            objCopy.setPreviousAmount(null);
            objCopy.setFutureOperation(null);
            objCopy.setLastModifyDevice(null);
            objCopy.setReferenceId(current.getLocalIdLong());
            objCopy.setAccountBalanceTime(System.currentTimeMillis());
            objCopy.setLocalIdLong(generateUniqueId());
            objCopy.setLastModifyTime(System.currentTimeMillis());

            createDefaultService().countByKey(TransactionModel.class, objCopy);
        } catch (Exception ex) {
            LogUtil.info(log, "createDuplicateDeleteTnxForAccountChange()...unknown exception:" + ex.getMessage());
        }
    }

    /**
     * Records a paid bill as transactions. The bill becomes an expense through toTransactionModel.
     * It is saved directly when expenses are wanted and the bill has no account or an offline one.
     * It is saved as the outgoing transfer leg when the bill opts out of expenses, has a
     * destination and an offline source. Separately, when the destination exists, is not deleted
     * and the due amount is positive, an incoming transfer leg is saved. Null input does nothing.
     */
    public static void createTransactionsForPaidBill(BillNotificationModel itemDetails, Date paidDate) {
        if (itemDetails == null) return;

        // The source account is resolved across the bill's account id, creator, user and
        // account-user ids.
        AccountModel account = AccountDataManager.getInstance()
                .getAccountByIdForUsers(itemDetails.getAccountId(),
                        itemDetails.getCreatedUserId(),
                        itemDetails.getUserId(),
                        itemDetails.getAccountUserId());

        // ── Build the bill transaction ──────────────────────────────────────
        TransactionModel tnx = toTransactionModel(itemDetails, account);

        // ── Shared billReferenceIdLong links the transfer outflow leg to the income leg ──
        // Generate the ID now so the income leg (created below) can reference it too.
        AccountModel toAccount = null;
        if (itemDetails.getTransferAccountId() != null) {
            toAccount = AccountDataManager.getInstance()
                    .getAccountByCompositeId(itemDetails.getTransferAccountId(), null);
        }

        String defaultBillReferenceIdLong = generateUniqueId();

        // A null expenseNeeded counts as true.
        boolean includeExpense = itemDetails.getExpenseNeeded() == null || itemDetails.getExpenseNeeded();
        // An online source account blocks both the direct save and the outgoing leg. The incoming
        // leg below is still created.
        if (tnx != null && includeExpense && (itemDetails.getAccountId() == null || (account != null && (account.getOnlineAccount() == null || !account.getOnlineAccount())))) {
            // ONLY save if account is offline/manual.
            createDefaultService().countByKey(TransactionModel.class, tnx);
        } else if (tnx != null && itemDetails.getExpenseNeeded() != null && !itemDetails.getExpenseNeeded() && toAccount != null && (account != null && (account.getOnlineAccount() == null || !account.getOnlineAccount()))) {
            // Use defaultBillReferenceIdLong on the outflow leg so income leg can match it.
            tnx.setBillReferenceIdLong(defaultBillReferenceIdLong);
            // The outgoing leg is flagged as a transfer and saved through AccountDataManager
            // rather than the DAO.
            tnx.setIsTransfer(true);
            AccountDataManager.getInstance().saveTransferTransaction(tnx);
        }

        // ── Income leg ──────────────────────────────────────────────────────
        // Condition: destination account is active and billAmountDue is present.
        if (toAccount != null
                && (toAccount.getStatus() == null || toAccount.getStatus().intValue() != AccountModel.STATUS_DELETED)
                && (itemDetails.getBillAmountDue() != null && itemDetails.getBillAmountDue() > 0D)) {
            // The incoming leg uses the due amount, the paidDate argument and the default
            // category. It does not use the partial or paid amounts chosen for the expense.
            TransactionModel income = AccountUtils.createIncomingTransfer(null, toAccount, account, BillCategoryCache.getDefaultCategoryId(),
                    itemDetails.getBillAmountDue(), null, paidDate,
                    itemDetails.getNotes(), itemDetails.getAccountNumber(), itemDetails.getFamilyShare());
            if (income != null) {
                // ── Set the SAME billReferenceIdLong on the income leg ──────
                income.setBillReferenceIdLong(defaultBillReferenceIdLong);
                AccountDataManager.getInstance().saveTransferTransaction(income);
            }
        }
    }

    /**
     * Wraps a parsed transaction in a DetectedTransactionModel. The main fields are copied, and
     * the category name and icon are resolved from income categories for type 2 and expense
     * categories otherwise. Create and modify times are stamped now. On failure, the partly filled
     * model is still returned.
     */
    public static DetectedTransactionModel createProposedTransaction(TransactionModel transaction, SmsData smsData) {
        DetectedTransactionModel proposed = new DetectedTransactionModel();
        try {
            proposed.setTitle(transaction.getTitle());
            proposed.setAmount(transaction.getAmount());
            proposed.setCurrencyCode(transaction.getCurrencyCode());
            proposed.setType(transaction.getType());
            proposed.setCategoryId(transaction.getCategoryId());
            proposed.setDateTime(transaction.getDateTime());
            proposed.setDateLong(transaction.getDateLong());
            proposed.setNotes(transaction.getNotes());
            proposed.setMerchantName(transaction.getMerchantName());
            proposed.setAccountId(transaction.getAccountId());
            proposed.setAccountUserId(transaction.getAccountUserId());
            proposed.setAccountTitle(transaction.getAccountTitle());
            proposed.setUserId(transaction.getUserId());
            proposed.setCreatedUserId(transaction.getCreatedUserId());

            if (transaction.getCategoryId() != null) {
                // A null type throws on unboxing here, and the catch keeps the fields copied so
                // far.
                int categoryType = (transaction.getType() == 2) ? 2 : 1;
                CategoryModel category = CategoryHelper.getInstance().findCategory(transaction.getCategoryId(), categoryType);
                if (category != null) {
                    proposed.setCategoryName(category.getName());
                    proposed.setCategoryIconUrl(category.getIconUrl());
                }
            }

            proposed.setCreateDate(new Date());
            proposed.setLastModifyTime(System.currentTimeMillis());

            LogUtil.info(log, "createProposedTransaction()...created proposed transaction from SMS");
        } catch (Exception e) {
            LogUtil.error(log, "createProposedTransaction()...error creating proposed transaction", e);
        }
        return proposed;
    }

    /**
     * Builds an auto-created transaction from parsed message values: type, amount (stored as both
     * amount and currency amount), currency, category, dates from txDate, and the current account.
     * A detected balance is stored together with a balance update request. The owner is the group
     * owner and the creator the signed-in user, and a fresh local id is generated. txDate must be
     * non-null; otherwise the caught failure leaves only type, amounts, currency and category set.
     */
    public static TransactionModel createTransactionFromSms(int transactionType, final Double amount,
                                final String currency, Date txDate,
                                final String merchant, CategoryModel categoryModel, final String UserIdSignedIn,
                                Double detectedBalance, String rawBody, String currentAccountId, String currentAccountTitle) {
        TransactionModel transaction = new TransactionModel();
        try {
            transaction.setType(transactionType);
            transaction.setAmount(amount);
            transaction.setCurrencyCode(currency);
            transaction.setCurrencyAmount(amount);

            if (categoryModel != null) {
                transaction.setTitle(categoryModel.getName());
                transaction.setCategoryId(categoryModel.getId());
                transaction.setCategoryName(categoryModel.getName());
            }

            // Timestamps & period fields from txDate
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTime(txDate);
            java.time.LocalTime trxLocalTime = java.time.LocalTime.of(cal.get(java.util.Calendar.HOUR_OF_DAY), cal.get(java.util.Calendar.MINUTE));
            // dateTime is set to noon while time keeps the exact instant, and trxTime keeps hour
            // and minute.
            transaction.setDateTime(DateUtils.noonOf(txDate));
            transaction.setTime(txDate.getTime());
            transaction.setDateLong(DateUtils.toCompactLong(txDate));
            transaction.setTrxTime(DateUtils.localTimeToMillis(trxLocalTime));
            // Year, week and day of year come from the default Calendar, so week numbering follows
            // the device locale.
            transaction.setYear(cal.get(java.util.Calendar.YEAR));
            transaction.setMonth(DateUtils.getMonthIndex(txDate));
            transaction.setWeek(cal.get(java.util.Calendar.WEEK_OF_YEAR));
            transaction.setDayOfYear(cal.get(java.util.Calendar.DAY_OF_YEAR));

            // Account
            transaction.setAccountId(currentAccountId);
            transaction.setAccountTitle(currentAccountTitle);
            // A detected balance is stamped with the current time and requests a balance update.
            // Without one, the balance fields stay unset.
            if (detectedBalance != null) {
                transaction.setAccountBalance(detectedBalance);
                transaction.setUpdateBalance(true);
                transaction.setAccountBalanceTime(System.currentTimeMillis());
            }

            // Notes (optional)
            if (rawBody != null && !rawBody.isEmpty()) {
                transaction.setNotes(rawBody);
            }

            // Ownership & lifecycle
            transaction.setUserId(UserSession.getGroupOwnerUserId());
            transaction.setCreateDate(DateUtils.now());
            transaction.setCreatedUserId(UserSession.getSignedInUserId2());
            transaction.setDeviceId(TimelyBillsApplication.getDeviceId());
            transaction.setLastModifyDevice(TimelyBillsApplication.getDeviceId());
            transaction.setStatus(TransactionModel.STATUS_ACTIVE);
            transaction.setIsModified(true);
            transaction.setAutoCreated(true);
            long now = System.currentTimeMillis();
            transaction.setCreateDate(new Date(now));
            transaction.setLastModifyTime(now);

              // The local id comes from generateUniqueId, and the log line records the result.
              transaction.setLocalIdLong(generateUniqueId());

            LogUtil.info(log, "createTransactionFromSms()...created transaction: " + transaction.getTitle()
                    + ", amount: " + transaction.getAmount() + ", type: " + transaction.getTypeName());
        } catch (Exception e) {
            LogUtil.error(log, "createTransactionFromSms()...error creating transaction", e);
        }
        return transaction;
    }

    /**
     * Splits an edit of a stored row into two records. One is an id-less replacement carrying the
     * edited fields, with a fresh local id and a reference to the old row. The other is the old
     * row, marked deleted with a future operation of EDITED or DELETED. The replacement's
     * previousAmount is chosen from the amount change, account change and date move. Returns the
     * replacement then the old row, the old row alone, or null when the row has no positive id.
     */
    public static List<TransactionModel> deleteExistingAndCreateNew(TransactionModel transaction, TransactionModel editedTransaction, Date transactionDate, boolean deleteExisting, TransactionEditType editType) {
        LogUtil.info(log, "deleteExistingAndCreateNew()...start ");
        List<TransactionModel> dataList = null;
        try {
            DateUtils.now();
            TransactionModel newTransaction = null;

            if (transaction != null && transaction.getId() != null && transaction.getId().intValue() > 0) {
                HashMap<String, Boolean> paramsMap = editedTransaction.getEditParamFlags();
                dataList = new ArrayList<>();

                // The edits are applied to a copy, so the stored row keeps its old values until it
                // is marked deleted below.
                newTransaction = applyEditedFields(TransactionModel.getObjectCopyWithoutId(transaction), editedTransaction, paramsMap, transactionDate);
                newTransaction.setBudgetIds(editedTransaction.getBudgetIds());
                newTransaction.setIsRefund(editedTransaction.getIsRefund());
                newTransaction.setTrxTime(editedTransaction.getTrxTime());

                newTransaction.setLocalIdLong(generateUniqueId());

                newTransaction.setReferenceId(transaction.getLocalIdLong());
                newTransaction.setLastModifyDevice(null);
                newTransaction.setAccountBalance(null);
                // The replacement always starts with a balance update, a cleared balance and
                // modify device, and a fresh modify time. The amount checks below may turn the
                // update off.
                newTransaction.setUpdateBalance(true);
                newTransaction.setIsModified(true);
                newTransaction.setLastModifyTime(System.currentTimeMillis());

                Double existingAmount = null;
                Double newAmount = null;
                // Amounts are compared in currency when a nonzero currency amount exists on that
                // side, and in base amount otherwise.
                if (editedTransaction.getCurrencyAmount() != null && editedTransaction.getCurrencyAmount() != 0D) {
                    newAmount = editedTransaction.getCurrencyAmount();
                } else {
                    newAmount = editedTransaction.getAmount();
                }

                if (transaction.getCurrencyAmount() != null && transaction.getCurrencyAmount() != 0D) {
                    existingAmount = transaction.getCurrencyAmount();
                } else {
                    existingAmount = transaction.getAmount();
                }
                // Example with the same account and a past date: an amount change from 100 to 120
                // sets previousAmount 100 and keeps the balance update. An unchanged 100 sets
                // previousAmount 100 and turns the update off. A different account sets
                // previousAmount 0.
                if (paramsMap != null && paramsMap.containsKey("edit_param_amount_changed") && paramsMap.get("edit_param_amount_changed") && newAmount != null && existingAmount != null && newTransaction.getDateLong() <= DateUtils.nowAsLong() && !AccountUtils.isDifferent(editedTransaction.getAccountId(), transaction.getAccountId())) {
                    if (newAmount.doubleValue() != existingAmount.doubleValue()) {
                        newTransaction.setPreviousAmount(existingAmount);
                    } else if (newAmount.doubleValue() == existingAmount.doubleValue()) {
                        newTransaction.setPreviousAmount(newAmount);
                        newTransaction.setUpdateBalance(false);
                    }
                } else if (AccountUtils.isDifferent(editedTransaction.getAccountId(), transaction.getAccountId())) {
                    newTransaction.setPreviousAmount(0D);
                }

                // A new date after today forces previousAmount to 0, overriding the cases above.
                if (transactionDate != null && (DateUtils.toCompactLong(transactionDate)) > DateUtils.nowAsLong()) {
                    newTransaction.setPreviousAmount(0D);
                }

                newTransaction.setDatePrevious(transaction.getDateTime());

                newTransaction.setCategoryIdPrevious(transaction.getCategoryId());

                if (editedTransaction.getTransferAccountId() != null) {
                    newTransaction.setTransferAccountId(editedTransaction.getTransferAccountId());
                }

                // For an account-or-amount edit, the edited base amount is applied again after the
                // previousAmount logic, whatever the edit flags said.
                if (editedTransaction.getAmount() != null && editType != null && editType == TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT) {
                    newTransaction.setAmount(editedTransaction.getAmount());
                }


                // The old row is retired. An account change, or a move from today or earlier to
                // after today, saves a duplicate through createDuplicateDeleteTnxForAccountChange
                // and marks the row DELETED. Anything else marks it EDITED.
                transaction.setStatus(TransactionModel.STATUS_DELETED);
                if ((editedTransaction.getAccountId() != null && (!editedTransaction.getAccountId().equalsIgnoreCase(transaction.getAccountId()))) || (transaction.getAccountId() != null && (!transaction.getAccountId().equalsIgnoreCase(editedTransaction.getAccountId())))) {
                    createDuplicateDeleteTnxForAccountChange(transaction);
                    transaction.setFutureOperation("DELETED");
                } else if (transaction.getDateTime() != null && transactionDate != null && (transaction.getDateLong() <= DateUtils.nowAsLong()) && ((DateUtils.toCompactLong(transactionDate)) > DateUtils.nowAsLong())) {
                    createDuplicateDeleteTnxForAccountChange(transaction);
                    transaction.setFutureOperation("DELETED");
                } else {
                    transaction.setFutureOperation("EDITED");
                }

                // The retired row never updates a balance itself, and its local id is queued in
                // the pending-delete list.
                transaction.setUpdateBalance(false);

                transaction.setIsModified(true);

                transaction.setLastModifyTime(System.currentTimeMillis());
                transaction.appendLastModifyDevice();

                if (transaction.getLocalIdLong() != null) {
                    addToDeleteTransactionLocalIds2(transaction.getLocalIdLong(), log);
                }

                // deleteExisting turns the replacement into a deleted record with previousAmount
                // 0. For an old row whose aggregator status is PENDING, that status is cleared and
                // no replacement is returned.
                if (deleteExisting) {
                    transaction.setFutureOperation("DELETED");
                    newTransaction.setStatus(TransactionModel.STATUS_DELETED);
                    newTransaction.setPreviousAmount(0D);
                    if (transaction.getAggregatorStatus() != null && transaction.getAggregatorStatus().equalsIgnoreCase("PENDING")) {
                        transaction.setAggregatorStatus(null);
                        newTransaction = null;
                    }
                }

                if (newTransaction != null) {
                    LogUtil.info(log, "deleteExistingAndCreateNew()...newTransaction Amount " + newTransaction.getAmount());
                    dataList.add(newTransaction);
                }
                // The old row is always last in the list, after the replacement when there is one.
                dataList.add(transaction);
            }
        } catch (Exception e) {
        }
        return dataList;
    }

    /**
     * Marks a row deleted in place: deleted status, modified, no balance update, a PENDING
     * aggregator status cleared, and the local id queued for deletion. The modify time is now, or
     * one past the stored time when the stored time is later than now, so the deletion is newer
     * than the last recorded change. Example: a stored time of now+5000 becomes now+5001.
     */
    public static TransactionModel markTransactionDeleted(TransactionModel transaction) {
        if (transaction != null) {
            try {
                transaction.setStatus(TransactionModel.STATUS_DELETED);
                transaction.setIsModified(true);
                transaction.setUpdateBalance(false);
                transaction.appendLastModifyDevice();
                // The stored time is read before it is overwritten, so a device clock behind the
                // last change cannot make the deletion look older.
                Long storedModifyTime = transaction.getLastModifyTime();
                long now = System.currentTimeMillis();
                transaction.setLastModifyTime(now);
                if (storedModifyTime != null && storedModifyTime > now) {
                    transaction.setLastModifyTime(storedModifyTime + 1L);
                }
                if (transaction.getAggregatorStatus() != null && transaction.getAggregatorStatus().equalsIgnoreCase("PENDING")) {
                    transaction.setAggregatorStatus(null);
                }
                if (transaction.getLocalIdLong() != null) {
                    addToDeleteTransactionLocalIds2(transaction.getLocalIdLong(), log);
                }
            } catch (Exception e) {
            }
        }
        return transaction;
    }

    /**
     * Dispatches a delete by kind. A type-5 transfer deletes its transfer rows from
     * transactionDate with the all-future scope, or only the recurring record when no next
     * occurrence exists, then reports 22 to taskResult. Other rows go to
     * DeleteTransactionAsyncHandler. A null transaction or context, or any failure, reports 0.
     */
    public static void deleteTransactionForType(TransactionModel transaction, Context context, Integer deleteTypeId, Date transactionDate, TaskResult taskResult) {
        try {
            if (transaction != null && context != null) {
                if (transaction.getType() != null && transaction.getType().intValue() == 5 && transaction.getIsTransfer() != null && transaction.getIsTransfer()) {
                    // The next occurrence is searched without a start date.
                    TransactionModel nextTrx = TransactionQueryService.getInstance().getNextDueTransactionForRecurring2(transaction, null);
                    if (nextTrx != null) {
                        AccountDataManager.getInstance().deleteTransferTransactionsFromDate(nextTrx, transactionDate, AbstractFragmentV4.DELETE_TYPE_ALL_REPEAT_FUTURE);
                    } else {
                        AccountDataManager.getInstance().deleteTransferRecurringOnly(transaction);
                    }
                    if (taskResult != null) {
                        taskResult.onSuccess(22);
                    }
                } else {
                    ArrayList<TransactionModel> list = new ArrayList<>();
                    boolean delayUpdate = false;
                    if (transaction.getType() != null && transaction.getType().intValue() == 2) {
                        // For a type-2 this-occurrence delete of a recurring series, the next due
                        // occurrence from transactionDate is deleted instead of the series row,
                        // when one is found.
                        if (deleteTypeId != null && deleteTypeId.equals(AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE)
                                && transaction.getRecurringIdLong() != null && transaction.getRecurringCategoryId() != null && transaction.getRecurringCategoryId() > 0) {
                            TransactionModel nextTrx = TransactionQueryService.getInstance().getNextDueTransactionForRecurring2(transaction, transactionDate);
                            list.add(nextTrx != null ? nextTrx : transaction);
                        } else {
                            list.add(transaction);
                        }
                        // Any scope other than this-occurrence sets delayUpdate. A null scope
                        // leaves it false, because this check requires a non-null type.
                        if (deleteTypeId != null && !deleteTypeId.equals(AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE)) {
                            delayUpdate = true;
                        }
                    } else {
                        list.add(transaction);
                    }
                    DeleteTransactionAsyncHandler asyncHandler = new DeleteTransactionAsyncHandler();
                    // A null delete type is passed on as this-occurrence, after delayUpdate has
                    // already been decided.
                    if (deleteTypeId == null) {
                        deleteTypeId = AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE;
                    }
                    asyncHandler.deleteTransactionsAndNotify(list, context, deleteTypeId, delayUpdate, transactionDate, taskResult);
                }
            } else {
                if (taskResult != null) {
                    taskResult.onSuccess(0);
                }
            }
        } catch (Throwable t) {
            LogUtil.error(log, "deleteTransactionForType()...unknown exception.", t);
            if (taskResult != null) {
                taskResult.onSuccess(0);
            }
        }
    }

    /**
     * Formats a trxTime as a 12-hour clock with an upper-case AM/PM marker, for example "09:05
     * PM". A value of zero or below gives "". trxTime must be non-null, since it is unboxed for
     * the comparison. The marker text follows the default locale.
     */
    public static String formatTrxTime(Long trxTime) {
        if (trxTime > 0) {
            java.time.LocalTime lt = DateUtils.millisToLocalTime(trxTime);
            String time = lt.format(java.time.format.DateTimeFormatter.ofPattern("hh:mm a"));
            return time.toUpperCase();
        }
        return "";
    }

    // For a bill marked unpaid, uses the first suffix whose local id is still free (the last one if none is)
    public static String buildBillLocalId(BillNotificationModel item) {
        try {
            String localIdLong = item.getLocalIdLong();
            String[] endings = {"aa", "aaa", "aaaa", "aaaaa"};
            if (item.getMarkedUnpaid() != null && item.getMarkedUnpaid()) {
                String postfix = null;
                for (String ending : endings) {
                    postfix = localIdLong + ending;
                    TransactionModel tnx = TransactionQueryService.getInstance().getTransactionByLocalIdLong(postfix);
                    if (tnx == null) {
                        return postfix;
                    }
                }
                return postfix;
            } else {
                return localIdLong + endings[0];
            }
        } catch (Exception e) {
            return null;
        }
    }

    // For a bill marked unpaid, uses the first suffix whose local id is still free (the last one if none is)
    public static String buildSecondaryBillLocalId(BillNotificationModel item) {
        try {
            String localIdLong = item.getLocalIdLong();
            // The same scheme as buildBillLocalId, with the "bb" suffixes. These end in a
            // different letter from the "aa" family, so a secondary id never equals a primary one.
            String[] endings = {"bb", "bbb", "bbbb", "bbbbb"};
            if (item.getMarkedUnpaid() != null && item.getMarkedUnpaid()) {
                String postfix = null;
                for (String ending : endings) {
                    postfix = localIdLong + ending;
                    TransactionModel tnx = TransactionQueryService.getInstance().getTransactionByLocalIdLong(postfix);
                    if (tnx == null) {
                        return postfix;
                    }
                }
                return postfix;
            } else {
                return localIdLong + endings[0];
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Joins the current epoch millis with StringUtil.randomLetters(). Two calls in the same
     * millisecond differ only by those letters. Returns null if building the string throws.
     */
    public static String generateId() {
        String localIdLong = null;
        try {
            localIdLong = System.currentTimeMillis() + StringUtil.randomLetters();

        } catch (Exception e) {

        }
        return localIdLong;
    }

    /**
     * Same construction as generateId: epoch millis followed by random letters. Most of this class
     * calls this variant for new local ids.
     */
    public static String generateUniqueId() {
        String localIdLong = null;
        try {
            localIdLong = System.currentTimeMillis() + StringUtil.randomLetters();

        } catch (Exception e) {

        }
        return localIdLong;
    }

    /**
     * Same construction as generateId and generateUniqueId, with the same null result on failure.
     */
    public static String newUniqueId() {
        String localIdLong = null;
        try {
            localIdLong = System.currentTimeMillis() + StringUtil.randomLetters();

        } catch (Exception e) {

        }
        return localIdLong;
    }

    /**
     * Same construction as the three id helpers above: millis plus random letters, or null on
     * failure.
     */
    public static String createUniqueId() {
        String localIdLong = null;
        try {
            localIdLong = System.currentTimeMillis() + StringUtil.randomLetters();

        } catch (Exception e) {

        }
        return localIdLong;
    }
}
