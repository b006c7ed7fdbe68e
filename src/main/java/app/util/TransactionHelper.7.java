package app.util;

import android.content.Context;

import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.DeleteTransactionAsyncHandler;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.DetectedTransactionModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.alerts.AccountDataManager;
import app.alerts.TransactionQueryService;
import app.log.LogUtil;
import sms.SmsData;

public abstract class TransactionHelper {

    private static final e9.b_2 log = e9.c_2.d(TransactionHelper.class);

    /**
     * A record with an id is updated; a record without one is created, and only a new record with
     * an account adjusts that account's balance. Any failure is ignored silently.
     */
    public static void saveTransaction(TransactionModel transaction) {
        try {
            if (transaction.getId() != null) {
                createDefaultService().update(TransactionModel.class, transaction);
            } else {
                createDefaultService().create(TransactionModel.class, transaction);
                if (transaction.getAccountId() != null) {
                    AccountUtils.updateCurrentBalanceTemp2(transaction.getAccountId(), transaction, log);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns a copy ready for entry as a new transaction: dated now, with recurring, bill, sync,
     * balance and refund links cleared. Returns null for null input.
     */
    public static TransactionModel createCopyForNewTransaction(TransactionModel original) {
        if (original == null) return null;

        TransactionModel copy = TransactionModel.getObjectCopyWithoutId(original);

        // ── Reset identity / sync fields ────────────────────────────────────
        copy.setCreateDate(DateUtils.now());
        copy.setCreatedUserId(UserSession.getSignedInUserId2());

        // ── Timestamp fields → now ──────────────────────────────────────────
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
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
            // An account the user cannot see is dropped together with its account user id, so the
            // copy never points at a hidden account.
            if (!AccountUtils.isAccountVisibleToUser(copy.getAccountId(), copy.getAccountUserId())) {
                copy.setAccountId(null);
                copy.setAccountUserId(null);
            }
        }

        if (copy.getTransferAccountId() != null) {
            boolean transferVisible = AccountUtils.isAccountVisibleToUser(copy.getTransferAccountId(), null);
            // A transfer target is kept only when the copy is marked as a transfer and that target
            // account is visible.
            if (!transferVisible || copy.getIsTransfer() == null || !copy.getIsTransfer()) {
                copy.setTransferAccountId(null);  // not a transfer or destination not visible → drop
            }
        }

        // ── Transfer transactions: assign shared billReferenceIdLong ────────
        if (copy.getAccountId() != null && copy.getTransferAccountId() != null) {
            String pairLong = generateUniqueId();
            copy.setBillReferenceIdLong(pairLong);
        }

        return copy;
    }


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

            createDefaultService().create(TransactionModel.class, objCopy);
        } catch (Exception ex) {
            LogUtil.info(log, "createDuplicateDeleteTnxForAccountChange()...unknown exception:" + ex.getMessage());
        }
    }

    public static void createTransactionsForPaidBill(BillNotificationModel itemDetails, Date paidDate) {
        if (itemDetails == null) return;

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

        // One id is generated before either leg is built, so the outflow leg and the income leg
        // can carry the same billReferenceIdLong.
        String defaultBillReferenceIdLong = generateUniqueId();

        // A null expense flag counts as expense needed.
        boolean includeExpense = itemDetails.getExpenseNeeded() == null || itemDetails.getExpenseNeeded();
        // The expense is saved when the bill has no account or its account is not online; for an
        // online account neither branch saves it.
        if (tnx != null && includeExpense && (itemDetails.getAccountId() == null || (account != null && (account.getOnlineAccount() == null || !account.getOnlineAccount())))) {
            // ONLY save if account is offline/manual.
            createDefaultService().create(TransactionModel.class, tnx);
        } else if (tnx != null && itemDetails.getExpenseNeeded() != null && !itemDetails.getExpenseNeeded() && toAccount != null && (account != null && (account.getOnlineAccount() == null || !account.getOnlineAccount()))) {
            // Use defaultBillReferenceIdLong on the outflow leg so income leg can match it.
            tnx.setBillReferenceIdLong(defaultBillReferenceIdLong);
            tnx.setIsTransfer(true);
            AccountDataManager.getInstance().saveTransferTransaction(tnx);
        }

        // ── Income leg ──────────────────────────────────────────────────────
        // Condition: destination account is active and billAmountDue is present.
        if (toAccount != null
                && (toAccount.getStatus() == null || toAccount.getStatus().intValue() != AccountModel.STATUS_DELETED)
                && (itemDetails.getBillAmountDue() != null && itemDetails.getBillAmountDue() > 0D)) {
            TransactionModel income = AccountUtils.createIncomingTransfer(null, toAccount, account, CategoryHelper.getDefaultCategory(),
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
     * On any failure the partly filled object is still returned, never null.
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
                // Type 2 is looked up as a type 2 category; every other type uses category type 1.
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
     * Builds an auto-created, active, modified transaction from parsed message data; errors are
     * logged and the partly filled object is returned.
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
            // The currency amount is set equal to the amount, with no conversion.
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
            transaction.setDateTime(DateUtils.noonOf(txDate));
            transaction.setTime(txDate.getTime());
            transaction.setDateLong(DateUtils.toCompactLong(txDate));
            transaction.setTrxTime(DateUtils.localTimeToMillis(trxLocalTime));
            transaction.setYear(cal.get(java.util.Calendar.YEAR));
            transaction.setMonth(DateUtils.getMonthIndex(txDate));
            transaction.setWeek(cal.get(java.util.Calendar.WEEK_OF_YEAR));
            transaction.setDayOfYear(cal.get(java.util.Calendar.DAY_OF_YEAR));

            // Account
            transaction.setAccountId(currentAccountId);
            transaction.setAccountTitle(currentAccountTitle);
            // A detected balance marks the transaction to update the account balance and stamps
            // when that balance was seen.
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
            // The create date set above from DateUtils.now() is replaced here by the same instant
            // that is used for the last modify time.
            long now = System.currentTimeMillis();
            transaction.setCreateDate(new Date(now));
            transaction.setLastModifyTime(now);

              transaction.setLocalIdLong(generateUniqueId());

            LogUtil.info(log, "createTransactionFromSms()...created transaction: " + transaction.getTitle()
                    + ", amount: " + transaction.getAmount() + ", type: " + transaction.getTypeName());
        } catch (Exception e) {
            LogUtil.error(log, "createTransactionFromSms()...error creating transaction", e);
        }
        return transaction;
    }

    /**
     * Returns the replacement record, if any, followed by the old record marked deleted; returns
     * null when the transaction has no positive id or when any step throws.
     */
    public static List deleteExistingAndCreateNew(TransactionModel transaction, TransactionModel editedTransaction, Date transactionDate, boolean deleteExisting, TransactionEditType editType) {
        LogUtil.info(log, "deleteExistingAndCreateNew()...start ");
        List dataList = null;
        try {
            DateUtils.now();
            TransactionModel newTransaction = null;

            if (transaction != null && transaction.getId() != null && transaction.getId().intValue() > 0) {
                HashMap<String, Boolean> paramsMap = editedTransaction.getEditParamFlags();
                dataList = new ArrayList();

                // The replacement is built from an id-less copy of the stored record with the
                // edits applied, and links back to the old record through the reference id.
                newTransaction = applyEdits(TransactionModel.getObjectCopyWithoutId(transaction), editedTransaction, paramsMap, transactionDate);
                newTransaction.setBudgetIds(editedTransaction.getBudgetIds());
                newTransaction.setIsRefund(editedTransaction.getIsRefund());
                newTransaction.setTrxTime(editedTransaction.getTrxTime());

                newTransaction.setLocalIdLong(generateUniqueId());

                newTransaction.setReferenceId(transaction.getLocalIdLong());
                newTransaction.setLastModifyDevice(null);
                newTransaction.setAccountBalance(null);
                newTransaction.setUpdateBalance(true);
                newTransaction.setIsModified(true);
                newTransaction.setLastModifyTime(System.currentTimeMillis());

                Double existingAmount = null;
                Double newAmount = null;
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
                // The previous amount is recorded only for an amount edit on a transaction dated
                // today or earlier that stays on the same account; an unchanged amount keeps the
                // old value and turns off the balance update so the balance is not applied twice.
                if (paramsMap != null && paramsMap.containsKey("edit_param_amount_changed") && paramsMap.get("edit_param_amount_changed") && newAmount != null && existingAmount != null && newTransaction.getDateLong() <= DateUtils.nowAsLong() && !AccountUtils.isDifferent(editedTransaction.getAccountId(), transaction.getAccountId())) {
                    if (newAmount.doubleValue() != existingAmount.doubleValue()) {
                        newTransaction.setPreviousAmount(existingAmount);
                    } else if (newAmount.doubleValue() == existingAmount.doubleValue()) {
                        newTransaction.setPreviousAmount(newAmount);
                        newTransaction.setUpdateBalance(false);
                    }
                } else if (AccountUtils.isDifferent(editedTransaction.getAccountId(), transaction.getAccountId())) {
                    // On an account change the new record starts with a previous amount of 0, so
                    // its full amount is applied to the new account.
                    newTransaction.setPreviousAmount(0D);
                }

                // A future date always resets the previous amount to 0, overriding whatever the
                // amount-edit branch above set.
                if (transactionDate != null && (DateUtils.toCompactLong(transactionDate)) > DateUtils.nowAsLong()) {
                    newTransaction.setPreviousAmount(0D);
                }

                newTransaction.setDatePrevious(transaction.getDateTime());

                newTransaction.setCategoryIdPrevious(transaction.getCategoryId());

                if (editedTransaction.getTransferAccountId() != null) {
                    newTransaction.setTransferAccountId(editedTransaction.getTransferAccountId());
                }

                if (editedTransaction.getAmount() != null && editType != null && editType == TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT) {
                    newTransaction.setAmount(editedTransaction.getAmount());
                }


                // The old record is kept but marked deleted, and its balance update is turned off
                // so only the replacement or the duplicate moves the balance.
                transaction.setStatus(TransactionModel.STATUS_DELETED);
                // An account change in either direction counts, including one side being null; the
                // old record then gets a separate duplicate so the old account's balance is
                // reversed on its own.
                if ((editedTransaction.getAccountId() != null && (!editedTransaction.getAccountId().equalsIgnoreCase(transaction.getAccountId()))) || (transaction.getAccountId() != null && (!transaction.getAccountId().equalsIgnoreCase(editedTransaction.getAccountId())))) {
                    createDuplicateDeleteTnxForAccountChange(transaction);
                    transaction.setFutureOperation("DELETED");
                } else if (transaction.getDateTime() != null && transactionDate != null && (transaction.getDateLong() <= DateUtils.nowAsLong()) && ((DateUtils.toCompactLong(transactionDate)) > DateUtils.nowAsLong())) {
                    createDuplicateDeleteTnxForAccountChange(transaction);
                    transaction.setFutureOperation("DELETED");
                } else {
                    transaction.setFutureOperation("EDITED");
                }

                transaction.setUpdateBalance(false);

                transaction.setIsModified(true);

                transaction.setLastModifyTime(System.currentTimeMillis());
                transaction.appendLastModifyDevice();

                // The old local id is added to the deleted list only after all flags are set.
                if (transaction.getLocalIdLong() != null) {
                    addToDeleteTransactionLocalIds2(transaction.getLocalIdLong(), log);
                }

                if (deleteExisting) {
                    transaction.setFutureOperation("DELETED");
                    newTransaction.setStatus(TransactionModel.STATUS_DELETED);
                    newTransaction.setPreviousAmount(0D);
                    // A pending aggregator transaction that is deleted outright produces no
                    // replacement record; only the old record, with its aggregator status cleared,
                    // is returned.
                    if (transaction.getAggregatorStatus() != null && transaction.getAggregatorStatus().equalsIgnoreCase("PENDING")) {
                        transaction.setAggregatorStatus(null);
                        newTransaction = null;
                    }
                }

                if (newTransaction != null) {
                    LogUtil.info(log, "deleteExistingAndCreateNew()...newTransaction Amount " + newTransaction.getAmount());
                    dataList.add(newTransaction);
                }
                dataList.add(transaction);
            }
        } catch (Exception e) {
        }
        return dataList;
    }

    /**
     * Marks the record deleted in memory without persisting it, and turns off its balance update.
     * Exceptions are swallowed and the record is still returned.
     */
    public static TransactionModel markTransactionDeleted(TransactionModel transaction) {
        if (transaction != null) {
            try {
                transaction.setStatus(TransactionModel.STATUS_DELETED);
                transaction.setIsModified(true);
                transaction.setUpdateBalance(false);
                transaction.appendLastModifyDevice();
                long now = System.currentTimeMillis();
                transaction.setLastModifyTime(now);
                if (transaction.getLastModifyTime() != null && transaction.getLastModifyTime() > now) {
                    transaction.setLastModifyTime(transaction.getLastModifyTime() + 1L);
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

    public static void deleteTransactionForType(TransactionModel transaction, Context context, Integer deleteTypeId, Date transactionDate, TaskResult taskResult) {
        try {
            if (transaction != null && context != null) {
                // Type 5 transfers go through transfer deletion: from the next due occurrence
                // onward if one exists, otherwise the recurring rule only. The result code 22 is
                // reported without waiting.
                if (transaction.getType() != null && transaction.getType().intValue() == 5 && transaction.getIsTransfer() != null && transaction.getIsTransfer()) {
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
                        // For type 2, deleting one occurrence of a recurring item targets the next
                        // due occurrence on the given date rather than the record passed in.
                        if (deleteTypeId != null && deleteTypeId.equals(AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE)
                                && transaction.getRecurringIdLong() != null && transaction.getRecurringCategoryId() != null && transaction.getRecurringCategoryId() > 0) {
                            TransactionModel nextTrx = TransactionQueryService.getInstance().getNextDueTransactionForRecurring2(transaction, transactionDate);
                            list.add(nextTrx);
                        } else {
                            list.add(transaction);
                        }
                        // Any delete type other than a single occurrence delays the balance
                        // update; a null delete type does not, and it falls back to a single
                        // occurrence only after this check.
                        if (deleteTypeId != null && !deleteTypeId.equals(AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE)) {
                            delayUpdate = true;
                        }
                    } else {
                        list.add(transaction);
                    }
                    DeleteTransactionAsyncHandler asyncHandler = new DeleteTransactionAsyncHandler();
                    if (deleteTypeId == null) {
                        deleteTypeId = AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE;
                    }
                    asyncHandler.deleteTransactions(list, context, deleteTypeId, delayUpdate, transactionDate, taskResult);
                }
            } else {
                // Missing input, and any error, still reports success with code 0 so the caller's
                // callback always runs.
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
     * A null trxTime throws on unboxing; zero or a negative value gives an empty string. For
     * example 14:05 formats as "02:05 PM".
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
     * The id is the current epoch milliseconds followed by random letters; two calls in the same
     * millisecond differ only by the letters. Returns null if building it fails.
     */
    public static String generateId() {
        String localIdLong = null;
        try {
            localIdLong = System.currentTimeMillis() + StringUtil.randomLetters();

        } catch (Exception e) {

        }
        return localIdLong;
    }

    public static String generateUniqueId() {
        String localIdLong = null;
        try {
            localIdLong = System.currentTimeMillis() + StringUtil.randomLetters();

        } catch (Exception e) {

        }
        return localIdLong;
    }

    public static String newUniqueId() {
        String localIdLong = null;
        try {
            localIdLong = System.currentTimeMillis() + StringUtil.randomLetters();

        } catch (Exception e) {

        }
        return localIdLong;
    }

    public static String createUniqueId() {
        String localIdLong = null;
        try {
            localIdLong = System.currentTimeMillis() + StringUtil.randomLetters();

        } catch (Exception e) {

        }
        return localIdLong;
    }
}
