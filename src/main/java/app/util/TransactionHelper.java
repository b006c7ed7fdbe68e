package app.util;

import app.alerts.AccountDataManager;
import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.alerts.ServiceProviderDao;
import app.alerts.TransactionQueryService;
import android.content.Context;
import app.bill.BillService;
import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountTransferData;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.NotificationRepeatCategory;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import app.log.LogUtil;
import logging.Logger;
import logging.LoggerFactory;
import org.json.JSONObject;

public abstract class TransactionHelper {

    private static final Logger log = LoggerFactory.getLogger(TransactionHelper.class);

    /**
     * This collects recurring notifications from two separate BillService queries, then the stored
     * transactions of type 2. Any failure is swallowed and returns whatever was collected up to
     * that point. No deduplication is done, so a notification returned by both queries appears
     * twice.
     */
    public static List getRecurringTransactions() {
        List transactions = new ArrayList<>();
        try {
            List recurringNotifications = BillService.getInstance().getRecurringNotifications();
            if (recurringNotifications != null && !recurringNotifications.isEmpty()) {
                for (RecurringNotificationModel notification : (List<RecurringNotificationModel>) recurringNotifications) {
                    transactions.add(toTransactionModel(notification));
                }
            }
            List foundNotifications = BillService.getInstance().findRecurringNotifications(null, null);
            if (foundNotifications != null && !foundNotifications.isEmpty()) {
                for (RecurringNotificationModel notification : (List<RecurringNotificationModel>) foundNotifications) {
                    transactions.add(toTransactionModel(notification));
                }
            }
            List storedTransactions = TransactionQueryService.getInstance().getTransactions(2);
            if (storedTransactions != null && !storedTransactions.isEmpty()) {
                transactions.addAll(storedTransactions);
            }
        } catch (Exception e) {
        }
        return transactions;
    }

    private static BillQueryApi createDefaultService() {
        return new ApplicationDaoImpl();
    }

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

    public static List getEstimatedBalanceTransactions(List<TransactionModel> tnxList,
                                                       AccountModel accountModel) {

        List<TransactionModel> sortedTnxList = null;
        try {
            if (tnxList != null && !tnxList.isEmpty()) {
                for (TransactionModel tnxModel : tnxList) {
                    if (tnxModel != null && tnxModel.getNextDate() != null) {
                        tnxModel.setTempDateLong(DateUtils.toCompactLong(tnxModel.getNextDate()));
                    } else if (tnxModel != null) {
                        tnxModel.setTempDateLong(tnxModel.getDateLong());
                    }
                }
                // Sorting reorders the caller's list in place, and each element's temp date is
                // overwritten: the next date when one is set, otherwise the posted date. The
                // caller sees both changes after the call.
                Collections.sort(tnxList, new TempDateComparator());
                sortedTnxList = new ArrayList<>();
                double balance = 0;
                double amount = 0;

                // The running balance starts from the account's current balance, or from 0 when
                // there is no account or no balance. With a null account, the currency checks
                // below throw, the catch logs it, and whatever has been built so far is returned.
                if (accountModel != null) {
                    if (accountModel.getCurrentBalance() != null) {
                        balance = accountModel.getCurrentBalance();
                    }
                }
                // Transactions that already carry a nonzero balance are copied first, in sorted
                // order. Only the rest get a running balance computed below, so the returned list
                // is not one merged chronological sequence.
                for (TransactionModel tnxModel : tnxList) {
                    if (tnxModel != null && tnxModel.getAccountBalance() != null && tnxModel
                            .getAccountBalance() != 0) {
                        sortedTnxList.add(tnxModel);
                    }
                }
                for (TransactionModel tnxModel : tnxList) {
                    if (tnxModel != null && (tnxModel.getAccountBalance() == null || tnxModel
                            .getAccountBalance() == 0)) {
                        // A nonzero currency amount takes precedence over the plain amount. For
                        // example, currency amount 50 with amount 4000 uses 50, while currency
                        // amount 0 with amount 4000 uses 4000.
                        amount = (tnxModel.getCurrencyAmount() != null && tnxModel.getCurrencyAmount()
                                != 0) ? tnxModel.getCurrencyAmount() : tnxModel.getAmount();

                        // When the transaction currency differs from the account currency, the
                        // chosen amount is converted into the account currency. Since this first
                        // test already matches every mismatched pair, the base-currency branch
                        // after it is reached only in cases this test leaves out.
                        if (tnxModel.getCurrencyCode() != null && accountModel.getCurrencyCode() != null && !tnxModel
                                .getCurrencyCode().equalsIgnoreCase(accountModel.getCurrencyCode())) {
                            amount = CurrencyFormatter.convertCurrency(
                                    (tnxModel.getCurrencyAmount() != null && tnxModel.getCurrencyAmount() != 0) ?
                                            tnxModel.getCurrencyAmount() :
                                            tnxModel.getAmount(),
                                    tnxModel.getCurrencyCode(), accountModel.getCurrencyCode());
                        } else if (accountModel.getCurrencyCode() != null && accountModel
                                .getCurrencyCode().equalsIgnoreCase(CurrencyFormatter.getBaseCurrencyCode())
                                && tnxModel.getCurrencyCode() != null && !tnxModel.getCurrencyCode()
                                .equalsIgnoreCase(accountModel.getCurrencyCode())) {
                            amount = tnxModel.getAmount();
                        }

                        // income
                        if (tnxModel.getType() != null && tnxModel.getType() == 2) {
                            // Interest is taken off before the amount is added. For example, an
                            // income of 1000 with interest 20 adds 980 to the balance.
                            if (tnxModel.getInterest() != null && tnxModel.getInterest() != 0) {
                                amount = amount - tnxModel.getInterest();
                            }

                            balance += amount;
                        // expense
                        } else if (tnxModel.getType() != null && tnxModel.getType() == 1) {
                            balance -= amount;
                        // transfer
                        } else if (tnxModel.getType() != null && (tnxModel.getType() == 5
                                || tnxModel.getType() == 4)) {
                            // A transfer is treated as incoming when its transfer account id
                            // contains this account's base id. Incoming transfers prefer the
                            // destination currency amount, then the destination amount, then the
                            // amount already chosen. Any other transfer is subtracted as outgoing.
                            String baseAccountId = AccountUtils.getBaseAccountId(accountModel);
                            if (tnxModel.getTransferAccountId() != null && baseAccountId != null && tnxModel
                                    .getTransferAccountId().contains(baseAccountId)) {
                                amount = (tnxModel.getToCurrencyAmount() != null && tnxModel.getToCurrencyAmount() != 0) ?
                                        tnxModel.getToCurrencyAmount() :
                                        (tnxModel.getToAmount() != null && tnxModel.getToAmount() != 0) ? tnxModel.getToAmount() :
                                                amount;

                                if (tnxModel.getInterest() != null && tnxModel.getInterest() != 0) {
                                    amount = amount - tnxModel.getInterest();
                                }

                                balance += amount;
                            } else {
                                balance -= amount;
                            }
                        }
                        // The computed balance is written back onto the transaction itself, which
                        // mutates the caller's object.
                        tnxModel.setAccountBalance(balance);
                        sortedTnxList.add(tnxModel);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.info(log, "getEstimatedBalanceTnxList()...exception");
        }
        // The result is null when the input is null or empty. When an exception occurs, the list
        // is only partially filled.
        return sortedTnxList;
    }

    /**
     * Calculate interest slab for given installment amount and installment count
     */
    public static double getInstallmentInterest(Double installmentAmount, Integer installments, Double actualAmount) {
        double interestAmongInstallment = 0;
        double totalInstallmentAmount = 0;
        try {
            // Interest is spread evenly over the installments. For example, 12 installments of 110
            // against an actual amount of 1200 gives (1320 - 1200) / 12 = 10. If the installments
            // total less than the actual amount, the result is 0.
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
        // Returns 0 for a missing field, a null object, a blank name or a non-numeric value, so a
        // real 0 cannot be told apart from a failure.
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
        long fieldValue = 0;
        try {
            if (jsonObject != null && fieldName != null && fieldName.trim().length() > 0) {
                fieldValue = jsonObject.getLong(fieldName);
            }
        } catch (Throwable e) {
        }
        // A zero result gets a second attempt that reads the field as a string and parses it as a
        // long. A numeric string that getLong could not handle may still succeed here.
        if (fieldValue == 0) {
            try {
                // This is reached even when jsonObject is null. The resulting exception is caught
                // and the value stays 0.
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
        String fieldValue = null;
        try {
            // An explicit JSON null returns null instead of the string form of null. Non-empty
            // values have their surrounding quotes stripped.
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

    private static Date adjustRecurringDate(Date originalDate, TransactionModel tnx) {
        // The date is left unchanged when there is no transaction or no recurring category.
        if (originalDate == null || tnx == null || tnx.getRecurringCategoryId() == null) {
            return originalDate;
        }
        int recurringCategoryId = tnx.getRecurringCategoryId();
        if (recurringCategoryId == NotificationRepeatCategory.MONTHLASTDAY.getCategoryValue()) {
            return DateUtils.endOfMonth(originalDate);
        }
        if (recurringCategoryId == NotificationRepeatCategory.SEMIMONTHLY.getCategoryValue()) {
            // For semi-monthly recurrences, the recurring count is used as the period, defaulting
            // to 1, and a date that is not on a period boundary is rounded to one.
            int period = tnx.getRecurringCount() != null ? tnx.getRecurringCount() : 1;
            if (!DateUtils.isPeriodBoundary(originalDate, period)) {
                return DateUtils.roundToPeriodBoundary(originalDate, period);
            }
        }
        return originalDate;
    }

    public static String getTransactionTitle2(TransactionModel tnxModel) {
        return buildTransactionTitle(tnxModel, true);
    }

    /**
     * Builds a consistent human-readable title for a transaction.
     */
    public static String buildTransactionTitle(TransactionModel tnxModel, boolean includeTransferContext) {
        // This default is returned if building the title throws, for example on a null type when
        // the switch unboxes it, unless a merchant name can be used instead.
        String title = "Transaction";
        try {
            String tnxTitle;
            Integer txType = tnxModel.getType();
            switch (txType) {
                case 2: {
                    IncomeCategory incomeCategory = IncomeCategoryService.getInstance().getIncomeCategory(tnxModel.getCategoryId());
                    // If the category is not found, it falls back to a fallback income category.
                    // That lookup's result is not null-checked before getName is called, so a miss
                    // there ends in the catch.
                    if (incomeCategory == null) {
                        incomeCategory = IncomeCategoryService.getInstance().getIncomeCategory(BillCategoryCache.getFallbackCategoryId());
                    }
                    // A refund is titled from its bill category, not its income category. The
                    // refund id must be set, and a missing category is replaced with a default
                    // one.
                    if (tnxModel.getIsRefund() != null && tnxModel.getIsRefund() && tnxModel.getRefundCategoryId() != null) {
                        BillCategory refundCategory = BillCategoryCache.getInstance().getCategoryById(tnxModel.getRefundCategoryId());
                        if (refundCategory == null) {
                            refundCategory = BillCategoryCache.getInstance().createDefaultCategory();
                        }
                        tnxTitle = getTitleOrDefault(tnxModel, refundCategory.getName());
                    } else {
                        tnxTitle = getTitleOrDefault(tnxModel, incomeCategory.getName());
                    }
                    break;
                }
                case 1: {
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
                    if (tnxModel.getServiceProviderId() != null && tnxModel.getServiceProviderId() > 0
                            && (providerName = ServiceProviderDao.getInstance().getProviderName(tnxModel.getServiceProviderId())) != null
                            && !providerName.isEmpty()) {
                        providerPrefix = providerName + " ";
                    } else {
                        providerPrefix = "";
                    }
                    tnxTitle = getTitleOrDefault(tnxModel, billCategory.getName());
                    // prefix the service provider name unless the title already has it
                    if (tnxTitle != null && !tnxTitle.isEmpty() && !providerPrefix.isEmpty()
                            && !tnxTitle.contains(providerPrefix)) {
                        tnxTitle = providerPrefix + tnxTitle;
                    }
                    break;
                }
                default: {
                    if (tnxModel.getMerchantName() != null && !tnxModel.getMerchantName().isEmpty()) {
                        tnxTitle = tnxModel.getMerchantName();
                    } else {
                        tnxTitle = "Transaction";
                    }
                    break;
                }
            }
            // A non-empty merchant name overrides every title chosen by the switch above.
            if (tnxModel.getMerchantName() != null && !tnxModel.getMerchantName().isEmpty()) {
                tnxTitle = tnxModel.getMerchantName();
            }
            // Transfer context adds an arrow and a localized suffix, but only for types 1 and 2.
            // The transfer types 4 and 5 get no suffix.
            if (includeTransferContext && tnxModel.getIsTransfer() != null && tnxModel.getIsTransfer()) {
                Context context = TimelyBillsApplication.getAppContext();
                String expenseSuffix = context.getString(2131952372);
                String incomeSuffix = context.getString(2131952371);
                // The type is unboxed without a null check here, but a null type has already
                // failed at the switch.
                int transferType = tnxModel.getType();
                if (transferType == 1) {
                    tnxTitle = tnxTitle + " → " + expenseSuffix;
                } else if (transferType == 2) {
                    tnxTitle = tnxTitle + " → " + incomeSuffix;
                }
            }
            title = tnxTitle;
        } catch (Exception e) {
            LogUtil.error(log, "getTransactionTitle() failed", e);
            if (tnxModel.getMerchantName() != null && !tnxModel.getMerchantName().isEmpty()) {
                title = tnxModel.getMerchantName();
            }
        }
        return title;
    }

    public static double getTransferAmount(TransactionModel txnModel, AccountModel currentAccount) {
        double tnxAmount = 0;
        try {
            if (txnModel != null && currentAccount != null) {
                String accountId = AccountUtils.getBaseAccountId(currentAccount);
                // The same containment test as the estimated balance is used here. Incoming
                // transfers prefer the nonzero destination amount. Both other branches return the
                // plain amount.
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

    public static double getTransferCurrencyAmount(TransactionModel txnModel,
                                                   AccountModel currentAccount) {
        double tnxAmount = 0;
        try {
            if (txnModel != null && currentAccount != null) {
                String accountId = AccountUtils.getBaseAccountId(currentAccount);
                if (accountId != null && txnModel.getTransferAccountId() != null && txnModel
                        .getTransferAccountId().contains(accountId)) {
                    // For an incoming transfer without a destination currency amount, this stays 0
                    // rather than falling back to another amount.
                    tnxAmount = (txnModel.getToCurrencyAmount() != null && txnModel
                            .getToCurrencyAmount() != 0) ? txnModel
                            .getToCurrencyAmount() : tnxAmount;
                } else if (accountId != null && txnModel.getAccountId() != null && txnModel
                        .getAccountId().contains(accountId)) {
                    // A null currency amount fails when it is unboxed. The catch then leaves the
                    // result at 0.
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
     * Returns an empty string when the transaction is null, and the given default when the title
     * is null or empty.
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

                copyTnxModel.setId(tnxModel.getId());
                copyTnxModel.setLocalIdLong(tnxModel.getLocalIdLong());

                // Each payment field overrides the copy only when it is set and differs from the
                // original transaction.
                if (billNotification.getAmountPaid() != null &&
                        !billNotification.getAmountPaid().equals(tnxModel.getAmount())) {
                    copyTnxModel.setAmount(billNotification.getAmountPaid());
                }
                if (billNotification.getCurrencyAmount() != null &&
                        !billNotification.getCurrencyAmount().equals(tnxModel.getCurrencyAmount())) {
                    copyTnxModel.setCurrencyAmount(billNotification.getCurrencyAmount());
                }
                paidDate = null;
                // A paid date that differs from the stored compact date causes every derived date
                // field to be recomputed together, keeping them consistent with one another.
                if (billNotification.getPaidDate() != null &&
                        !DateUtils.toCompactLong(billNotification.getPaidDate()).equals(tnxModel.getDateLong())) {
                    paidDate = billNotification.getPaidDate();
                }
                if (paidDate != null) {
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

                if (billNotification.getAccountId() != null &&
                        (tnxModel.getAccountId() == null || !billNotification.getAccountId().equalsIgnoreCase(tnxModel.getAccountId()))) {
                    copyTnxModel.setAccountId(billNotification.getAccountId());
                }
                tnxNewItems.add(copyTnxModel);
            }
        }
        return tnxNewItems;
    }

    public static boolean isBalanceUpdatable(TransactionModel txnModel, boolean estimatedBalance, AccountModel txAccountModel) {
        boolean updateBalance = false;
        try {
            // The balance is updatable only for a non-estimated transaction flagged for balance
            // updates, with a known account that is not online. A null account gives false.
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
     * This sorts the entries by value with the given comparator and reinserts them, so the map
     * passed in is reordered in place and also returned. If the comparator throws, the map may be
     * left empty.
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
     * Reading the amounts dereferences tnx without a guard, so a null tnx throws here even though
     * the account lookups tolerate it. A null txType also throws when it is unboxed.
     */
    public static AccountTransferData buildAccountTransferData(RecurringNotificationModel tnx, Integer txType) {
        AccountTransferData transferData = new AccountTransferData();
        AccountModel txAccount = (tnx != null  && tnx.getAccountId() != null)? AccountDataManager.getInstance().getAccount(tnx.getAccountId(), tnx.getAccountUserId()) : null;
        AccountModel txTransferAccount = (tnx != null  && tnx.getTransferAccountId() != null)? AccountDataManager.getInstance().getAccount(tnx.getTransferAccountId(), tnx.getCreatedUserId()) : null;


        transferData.setFromAccount(txAccount);
        transferData.setToAccount(txTransferAccount);

        // When a nonzero foreign currency amount exists, it becomes the amount and the due amount
        // is kept as the base-currency value. Otherwise the due amount is used directly. The
        // destination side follows the same rule.
        if(tnx.getCurrencyAmount() != null && tnx.getCurrencyAmount() != 0) {
            transferData.setAmount(tnx.getCurrencyAmount());
            transferData.setFromBaseCurrencyAmount(tnx.getBillAmountDue());
        } else {
            transferData.setAmount(tnx.getBillAmountDue());
        }
        if(tnx.getToCurrencyAmount() != null && tnx.getToCurrencyAmount() != 0) {
            transferData.setToAmount(tnx.getToCurrencyAmount());
            transferData.setToBaseCurrencyAmount(tnx.getToAmount());
        } else {
            transferData.setToAmount(tnx.getToAmount());
        }

        // Type 2 always uses the income category code. Any other type uses the bill category, or
        // the expense code when no bill category is set.
        transferData.setCategoryId((txType.intValue() == 2)?CategoryHelper.getIncomeCategoryCode() :
                (tnx.getBillCategoryId() != null)? tnx.getBillCategoryId() : CategoryHelper.getExpenseCategoryCode());

        transferData.setDate(DateUtils.noonOf(tnx.getNextDueDate()));

        transferData.setNotes(tnx.getNotes());
        transferData.setFamilyShare(tnx.getFamilyShare());
        return transferData;
    }
}
