/*
 * Creates the due copies of recurring transactions and recurring transfers, and recalculates
 * budget carry-forward for recently changed transactions. processRecurringTransactions fetches
 * prototype transactions and builds copies through createRecurringTransaction. It then moves each
 * prototype's dates forward. processRecurringTransfers2 does the same for
 * RecurringNotificationModel entries and writes an incoming and/or outgoing transfer for each due
 * date. processCarryForward reads a timestamp from SharedPreferences, picks the affected budgets,
 * hands them to CarryForwardManager and stores a new timestamp. The only state shared between
 * calls is the two static locks and that stored preference, since the factory helpers build a
 * fresh object on every call, and all three entry points log and swallow any Throwable.
 */
package app.notification;

import app.log.LogUtil;

import app.bill.BillService;

import android.content.SharedPreferences;

import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.CategoryHelper;
import app.util.AccountUtils;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;

import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;

import app.bills.notify.BillNotificationHelper;

import app.budget.CarryForwardManager;

import app.alerts.AccountDataManager;
import app.alerts.BudgetDataManager;
import app.alerts.TransactionQueryService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Processes recurring transactions, recurring transfers and budget carry-forward.
 *
 * <p>{@link #processRecurringTransactions()} and {@link #processRecurringTransfers2()}
 * synchronise on {@link #transactionLock} / {@link #transferLock} so concurrent
 * invocations run one after another.</p>
 */
public abstract class RecurringProcessor
{
    private static final Logger logger = LoggerFactory.getLogger(RecurringProcessor.class);

    /** Lock object held while {@link #processRecurringTransactions()} runs. */
    public static final Object transactionLock = new Object();

    /** Lock object held while {@link #processRecurringTransfers2()} runs. */
    public static final Object transferLock = new Object();

    // -------------------------------------------------------------------------
    // Factory helpers
    // -------------------------------------------------------------------------

    /** @return a new DAO instance */
    protected static BillQueryApi newPersistenceService()
    {
        // A new instance is built on every call, and the processing loops below call this once per
        // save, so no DAO object is reused between saves.
        return new ApplicationDaoImpl();
    }

    /** @return a BillService instance */
    protected static BillService newNotificationService()
    {
        return new BillService();
    }

    /**
     * Constructs a TransactionQueryService DAO instance for recurring-transaction operations.
     *
     * @return a TransactionQueryService instance
     */
    protected static TransactionQueryService newTransactionDao()
    {
        return new TransactionQueryService();
    }

    // -------------------------------------------------------------------------
    // Budget-inclusion predicates (used by processCarryForward)
    // -------------------------------------------------------------------------

    /**
     * Returns {@code true} when the transaction is included in budget/carry-forward
     * calculations.  A {@code null} {@code includeBudget} is treated as included.
     */
    private static boolean isBudgetIncluded(TransactionModel trxn)
    {
        // Only an explicit Boolean.FALSE excludes a transaction, so a FALSE value drops it from
        // the carry-forward list in processCarryForward while null and TRUE keep it.
        return trxn.getIncludeBudget() == null || Boolean.TRUE.equals(trxn.getIncludeBudget());
    }

    /**
     * Returns {@code true} when the transaction is included when finding the earliest
     * transaction date.  A {@code null} {@code includeBudget} is treated as included.
     */
    private static boolean isBudgetIncludedInTotal(TransactionModel trxn)
    {
        // Applies the same null-or-TRUE rule as isBudgetIncluded, and is used where
        // processCarryForward looks for the earliest transaction date.
        return trxn.getIncludeBudget() == null || Boolean.TRUE.equals(trxn.getIncludeBudget());
    }

    /** Returns {@code true} when the transaction has {@code type == 2}. */
    private static boolean isExpenseType(TransactionModel trxn)
    {
        // A transaction with a null type is neither expense nor income, so its category enters
        // neither category list in processCarryForward.
        return trxn.getType() == null ? false : trxn.getType().intValue() == 2;
    }

    /** Returns {@code true} when the transaction has {@code type == 1}. */
    private static boolean isIncomeType(TransactionModel trxn)
    {
        return trxn.getType() == null ? false : trxn.getType().intValue() == 1;
    }

    /**
     * Creates a recurring transaction instance from the given prototype.
     *
     * @param recurringTransaction   existing Transaction (may be null)
     * @param recurringTransactionPrototype prototype/master transaction
     * @param date                   repeat date (may be null)
     * @return the new or mutated TransactionModel
     */
    public static TransactionModel createRecurringTransaction(TransactionModel recurringTransaction, TransactionModel recurringTransactionPrototype, Date date)
    {
        // Stays null unless the prototype has a recurring category id above zero, so callers
        // receive null for a non-recurring or missing prototype.
        TransactionModel newTrxn = null;
        if (recurringTransactionPrototype != null &&
            recurringTransactionPrototype.getRecurringCategoryId() != null &&
            recurringTransactionPrototype.getRecurringCategoryId().intValue() > 0 ) {
            // A caller-supplied instance is changed in place and keeps its own identity, while a
            // null one makes this method build a fresh model.
            if (recurringTransaction != null)
                newTrxn  = recurringTransaction;
            else
                newTrxn = new TransactionModel();

            // An explicit date wins over the prototype's nextRepeatDate, and the result is moved
            // to noon of its day.
            Date repeatDate = recurringTransactionPrototype.getNextRepeatDate();
            if (date != null)
                repeatDate = date;
            repeatDate = DateUtils.noonOf(repeatDate);

            // When the recurring rule contains the Friday-shift marker, the date moves to the
            // previous weekday. noonOf is then applied again, so the stored time stays at noon
            // whatever previousWeekday returns.
            if (DateUtils.containsFridayShift(recurringTransactionPrototype.getRecurringRule()))
            {
                repeatDate = DateUtils.previousWeekday(repeatDate);
                repeatDate = DateUtils.noonOf(repeatDate);
            }

            // An existing local id is kept, so updating an instance never changes its identity,
            // and only a new model gets a generated id.
            if (newTrxn.getLocalIdLong() == null) {
                newTrxn.setLocalIdLong(TransactionHelper.generateUniqueId());
            }
            // The copy shares recurringIdLong with its prototype, and that value links every
            // generated instance back to the same recurring series.
            newTrxn.setRecurringIdLong(recurringTransactionPrototype.getRecurringIdLong());
            newTrxn.setTitle(recurringTransactionPrototype.getTitle());
            newTrxn.setAmount(recurringTransactionPrototype.getAmount());
            newTrxn.setCurrencyAmount(recurringTransactionPrototype.getCurrencyAmount());
            newTrxn.setAccountId(recurringTransactionPrototype.getAccountId());

            // Every date-derived field (time, month, year, day of year, week, compact long) comes
            // from the same repeatDate, so they always agree with one another.
            newTrxn.setDateTime(repeatDate);
            newTrxn.setTime(repeatDate.getTime());
            newTrxn.setMonth(DateUtils.getMonthIndex(repeatDate));
            newTrxn.setYear(DateUtils.getYear(repeatDate));
            newTrxn.setDayOfYear(DateUtils.dayOfYear(repeatDate));
            newTrxn.setWeek(DateUtils.weekOfYear(repeatDate));
            newTrxn.setDateLong(DateUtils.toCompactLong(repeatDate));
            // The creation and modification stamps use the current clock, not the repeat date, so
            // a back-dated instance still shows when it was generated.
            newTrxn.setCreateDate(new Date(System.currentTimeMillis()));

            newTrxn.setTrxTime(recurringTransactionPrototype.getTrxTime());
            newTrxn.setImage(recurringTransactionPrototype.getImage());
            newTrxn.setNotes(recurringTransactionPrototype.getNotes());
            newTrxn.setType(recurringTransactionPrototype.getType());
            newTrxn.setCategoryId(recurringTransactionPrototype.getCategoryId());
            newTrxn.setCategoryName(recurringTransactionPrototype.getCategoryName());
            newTrxn.setUserId(recurringTransactionPrototype.getUserId());
            newTrxn.setCreatedUserId(recurringTransactionPrototype.getCreatedUserId());
            newTrxn.setLastModifyTime(System.currentTimeMillis());
            newTrxn.setFamilyShare(recurringTransactionPrototype.getFamilyShare());
            newTrxn.setIncludeBudget(recurringTransactionPrototype.getIncludeBudget());
            newTrxn.setLabel1(recurringTransactionPrototype.getLabel1());
            newTrxn.setLabel2(recurringTransactionPrototype.getLabel2());

            // Each generated or updated instance is flagged as modified, and its last-modifier is
            // cleared.
            newTrxn.setIsModified(true);
            newTrxn.setLastModifyBy(null);

            // Account fields are copied only when the prototype has an account. updateBalance is
            // set only for a newly built instance, so an instance passed in keeps whatever balance
            // flag it already had.
            if (newTrxn.getAccountId()!=null)
            {
                newTrxn.setAccountUserId(recurringTransactionPrototype.getAccountUserId());
                newTrxn.setCurrencyCode(recurringTransactionPrototype.getCurrencyCode());
                if (recurringTransaction == null)
                    newTrxn.setUpdateBalance(true);

                newTrxn.setLastModifyDevice(TimelyBillsApplication.getDeviceId());
            }

            // Any instance with an image is flagged as uploaded; this method never sets the flag
            // back to false.
            if (newTrxn.getImage()!=null)
            {
                newTrxn.setIsImageUploaded(true);
            }
        }
        return newTrxn;
    }

    // -------------------------------------------------------------------------
    // processRecurringTransactions()
    // -------------------------------------------------------------------------

    /**
     * Processes recurring transactions: generates the due instances of each
     * recurring transaction until the next date moves into the following month,
     * and updates each prototype's {@code nextRepeatDate} and
     * {@code nextReminderDate} fields.
     */
    public static void processRecurringTransactions()
    {
        LogUtil.info(logger,"processRecurringTransaction()... start ");

        long currentTimeMillis = System.currentTimeMillis();
        DateUtils.startOfDay(new Date(currentTimeMillis));
        try {
            // A second caller blocks here until the running pass finishes.
            // processRecurringTransfers2 uses a different lock, so the two passes can run at the
            // same time.
            synchronized (transactionLock)
            {
                // If the application is not ready, the pass returns without doing anything and
                // without logging an error.
                if (TimelyBillsApplication.isAppReady())
                {
                    LogUtil.info(logger,"Part 1: Fetch the repeat transactions to process");

                    List<TransactionModel> recurringTrxns = newTransactionDao().getRecurringTransactionsToProcess2();

                    if (recurringTrxns !=null && recurringTrxns.size()>0)
                    {
                        Date expectedDueDate = null;
                        int processedCount = 0;
                        TransactionModel newTrxn = null;
                        Long lastNotifyDate = null;
                        boolean isRepeatExpired = false;
                        // The counters are reset for each prototype. processedCount starts at 1,
                        // so after k generated instances it equals k + 1.
                        for (TransactionModel trxn : recurringTrxns) {
                            expectedDueDate = null;
                            processedCount = 1;
                            lastNotifyDate = null;
                            if (trxn.getNextReminderDate() != null) {
                                // entries with a server id are processed only once 15 days have passed since their reminder date
                                lastNotifyDate = trxn.getNextReminderDate().getTime() + (DateUtils.DAY_MILLIS * 15L);
                            }
                            isRepeatExpired = BillNotificationHelper.isTransactionRepeatEnded(trxn);
                            LogUtil.info(logger, "Processing repeat transaction, , isRepeatExpired: " + isRepeatExpired);
                            // A prototype with no server id is always eligible. One with a server
                            // id needs a reminder date, and it becomes eligible once that reminder
                            // time plus 15 × DAY_MILLIS has passed. A server-side prototype with
                            // no reminder date is skipped.
                            if (trxn.getServerId() == null || (lastNotifyDate != null && lastNotifyDate <= System.currentTimeMillis())) {
                                // When an ended repeat is found, both dates are cleared and the
                                // prototype goes to the DAO, and no new instance is created.
                                if (isRepeatExpired == true) {
                                    //clear the repeat date since repeat is expired
                                    trxn.setNextRepeatDate(null);
                                    trxn.setNextReminderDate(null);
                                    newPersistenceService().count(TransactionModel.class, trxn);
                                } else if (trxn.getNextRepeatDate() != null &&
                                        trxn.getRecurringCategoryId() != null &&
                                        trxn.getRecurringCategoryId().intValue() > 0) {

                                    // The reminder date read before the loop is passed unchanged
                                    // to every advance call, even after the prototype's own
                                    // reminder moves.
                                    Date lastReminder = trxn.getNextReminderDate();
                                    // dueMonth builds up month steps from the first due date, and
                                    // the loop stops once it reaches endDueMonth, which is one
                                    // month further. Suppose monthsBetween returns 0 for the first
                                    // step and 1 for the second. Then two instances are created
                                    // and the loop stops.
                                    int dueMonth = DateUtils.getMonthIndex(trxn.getNextRepeatDate());
                                    int endDueMonth = dueMonth + 1;

                                    // A do-while loop is used, so each eligible prototype produces
                                    // at least one instance in this pass.
                                    do {
                                        // get the repeat Date  for this transaction
                                        expectedDueDate = trxn.getNextRepeatDate();

                                        // null is passed as the existing instance, so each
                                        // iteration creates a separate transaction with a new
                                        // local id and updateBalance set.
                                        newTrxn = createRecurringTransaction(null, trxn, expectedDueDate);
                                        newTransactionDao().createOrUpdateTransaction2(newTrxn);

                                        processedCount++;
                                        // This computed next date is used only for the month
                                        // count. The prototype's real next repeat and reminder
                                        // dates are set by advanceRecurringTransaction below.
                                        Date nextDueDate = BillNotificationHelper.calculateNextDate(expectedDueDate, trxn.getRecurringCategoryId(), trxn.getRecurringCount(), trxn.getDayOfYear(), trxn.getRecurringRule());

                                        // check if by adding this reminder it will reach second month: so break;
                                        dueMonth += DateUtils.monthsBetween(expectedDueDate, nextDueDate);
                                        // The loop goes on with the object returned here, so later
                                        // iterations read the advanced nextRepeatDate.
                                        trxn = BillNotificationHelper.advanceRecurringTransaction(trxn, lastReminder, expectedDueDate, processedCount);

                                        LogUtil.info(logger, "processRecurringTransaction()...updating recurring for nextRepeatDate and nextReminderDate: " + trxn.getNextRepeatDate() + " :: " + trxn.getNextReminderDate());
                                        // The prototype is passed to the DAO after every instance,
                                        // so instances already created keep their advanced
                                        // prototype even if a later iteration throws.
                                        newPersistenceService().count(TransactionModel.class, trxn);

                                        // Another instance is made only while the count is still
                                        // inside the first month and the repeat has not ended by
                                        // date or count.
                                        if (dueMonth < endDueMonth && !BillNotificationHelper.isTransactionRepeatEnded(trxn)) {
                                            isRepeatExpired = false;
                                        } else
                                            isRepeatExpired = true;
                                    } while (isRepeatExpired == false && processedCount <= 30);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure ends the whole pass: the lock is released when the synchronized block
            // exits, and the prototypes not yet reached wait for the next call.
            LogUtil.error(logger, "processRecurringTransaction()...unknown exception,", e);
        }
    }

    // -------------------------------------------------------------------------
    // processRecurringTransfers2()
    // -------------------------------------------------------------------------

    /**
     * Processes recurring transfers from the recurring-notification table:
     * creates the associated transactions and advances the repeat/reminder dates.
     */
    public static void processRecurringTransfers2() {
        LogUtil.info(logger,"processRecurringTransfers()... start ");

        long currentTimeMillis = System.currentTimeMillis();
        // This start-of-day value is the cut-off for catching up. Only next dates strictly before
        // it produce more transfers in this run.
        Date todayDate = DateUtils.startOfDay(new Date(currentTimeMillis));
        try {
            synchronized (transferLock) {
                if (TimelyBillsApplication.isAppReady()) {

                    LogUtil.info(logger,"Part 1: Fetch the repeat transfers to process");

                    List<RecurringNotificationModel> recurringTrxn = newNotificationService().getRecurringTransfersToProcess2();

                    if (recurringTrxn != null && recurringTrxn.size() > 0) {
                        Date dueDate = null;
                        Date billDueDate = null;
                        String transactionCode = null;
                        TransactionModel trxn = null;
                        boolean isRepeatExpired = false;
                        String recurringCode = null;
                        int dueCount = 0;
                        AccountModel account = null;
                        AccountModel transferAccount = null;
                        for (RecurringNotificationModel trxnDb : recurringTrxn) {
                            // Expired entries have all four date fields (due, repeat long,
                            // reminder, reminder long) cleared and are then handed to the DAO.
                            isRepeatExpired = BillNotificationHelper.isRepeatExpired(trxnDb);
                            LogUtil.info(logger, "Processing repeat transfer, , isRepeatExpired: " + isRepeatExpired);
                            if (isRepeatExpired == true) {
                                //clear the repeat date since repeat is expired
                                trxnDb.setNextDueDate(null);
                                trxnDb.setNextRepeatDateLong(null);
                                trxnDb.setNextReminderDate(null);
                                trxnDb.setNextReminderDateLong(null);
                                newPersistenceService().count(RecurringNotificationModel.class, trxnDb);
                            } else if (trxnDb.getNextDueDate() != null &&
                                    trxnDb.getRecurringCategoryId() != null &&
                                    trxnDb.getRecurringCategoryId().intValue() > 0) {


                                // dueCount counts the due dates handled for this entry in this
                                // run. The entry is written back only if it is at least 1.
                                dueCount = 0;
                                // get the repeat Date  for this transaction
                                dueDate = trxnDb.getNextDueDate();
                                dueDate = DateUtils.noonOf(dueDate);
                                // billDueDay is passed to calculateNextDate so each next date can
                                // be anchored to the bill's day.
                                Integer billDueDay = trxnDb.getBillDueDay();
                                recurringCode = null;
                                account = null;
                                transferAccount = null;
                                // The source account is looked up with the entry's accountUserId,
                                // and the transfer account with its createdUserId.
                                if (trxnDb.getAccountId() != null) {
                                    account = AccountDataManager.getInstance().getAccountByCompositeId(trxnDb.getAccountId(), trxnDb.getAccountUserId());
                                }
                                if (trxnDb.getTransferAccountId() != null) {
                                    transferAccount = AccountDataManager.getInstance().getAccountByCompositeId(trxnDb.getTransferAccountId(), trxnDb.getCreatedUserId());
                                }

                                // One code is shared by the outgoing and incoming transactions of
                                // the same due date, and a new code is made for each later
                                // catch-up date.
                                transactionCode = TransactionHelper.generateUniqueId();
                                recurringCode = trxnDb.getRecurringIdLong();
                                // Transfers are written only when at least one account was found
                                // and no found account is deleted, with a null status counted as
                                // not deleted. If this fails, dueCount stays 0, so the entry's
                                // dates are left unchanged and it is not saved.
                                if ((account != null || transferAccount != null) && ((account == null || account.getStatus() == null || account.getStatus().intValue() != AccountModel.STATUS_DELETED) && (transferAccount == null || transferAccount.getStatus() == null || transferAccount.getStatus().intValue() != AccountModel.STATUS_DELETED))) {
                                    do {

                                        // The incoming side is built on the transfer account, with
                                        // build flag 2 and the default income category.
                                        if (transferAccount != null && (transferAccount.getStatus() == null || transferAccount.getStatus().intValue() != AccountModel.STATUS_DELETED)) {
                                            // A null or zero amount creates no transactions, but
                                            // dueCount still rises and the dates still move
                                            // forward.
                                            if (trxnDb.getBillAmountDue() != null && trxnDb.getBillAmountDue() > 0) {
                                                trxn = AccountUtils.createIncomingTransfer(TransactionHelper.buildAccountTransferData(trxnDb, 2), transferAccount, account, CategoryHelper.getIncomeCategoryCode(), trxnDb.getBillAmountDue(), null, dueDate, trxnDb.getNotes(), trxnDb.getAccountNumber(), trxnDb.getFamilyShare());
                                                if (trxn != null) {
                                                    trxn.setBillReferenceIdLong(transactionCode);
                                                    trxn.setRecurringIdLong(recurringCode);
                                                    AccountDataManager.getInstance().saveTransferTransaction(trxn);
                                                }
                                            }
                                        }

                                        if (account != null && (account.getStatus() == null || account.getStatus().intValue() != AccountModel.STATUS_DELETED)) {
                                            if (trxnDb.getBillAmountDue() != null && trxnDb.getBillAmountDue() > 0) {
                                                // The outgoing side uses the bill's category when
                                                // set, and the default expense category otherwise.
                                                Integer categoryId = trxnDb.getBillCategoryId() != null ? trxnDb.getBillCategoryId().intValue() : CategoryHelper.getExpenseCategoryCode();
                                                trxn = AccountUtils.createTransferTransaction(TransactionHelper.buildAccountTransferData(trxnDb, 1), account, transferAccount, categoryId, trxnDb.getBillAmountDue(), dueDate, trxnDb.getNotes(), trxnDb.getAccountNumber(), trxnDb.getFamilyShare());
                                                if (trxn != null) {
                                                    trxn.setBillReferenceIdLong(transactionCode);
                                                    trxn.setRecurringIdLong(recurringCode);
                                                    // When expenseNeeded is true, the outgoing
                                                    // transaction is saved with isTransfer false; the
                                                    // incoming side is left as created.
                                                    if (trxnDb.getExpenseNeeded() != null && trxnDb.getExpenseNeeded()) {
                                                        trxn.setIsTransfer(Boolean.FALSE);
                                                    }
                                                    AccountDataManager.getInstance().saveTransferTransaction(trxn);
                                                }
                                            }
                                        }

                                        dueCount++;

                                        if (trxnDb.getRecurringCategoryId() != null &&
                                                trxnDb.getRecurringCategoryId().intValue() > 0) {
                                            // The same next date is written to the due,
                                            // repeat-long, reminder and reminder-long fields, so
                                            // reminders for transfers always fall on the due date.
                                            billDueDate = BillNotificationHelper.calculateNextDate(dueDate, trxnDb.getRecurringCategoryId(), trxnDb.getRecurringCount(), billDueDay, trxnDb.getRecurringRule());
                                            trxnDb.setNextDueDate(billDueDate);
                                            trxnDb.setNextRepeatDateLong(DateUtils.toCompactLong(billDueDate));
                                            trxnDb.setNextReminderDate(billDueDate);
                                            trxnDb.setNextReminderDateLong(DateUtils.toCompactLong(billDueDate));


                                            // repeatedCount grows only when a positive
                                            // repeatTillCount limit exists. For example, with a
                                            // limit of 3 and a count of 2 the count becomes 3, and
                                            // isRepeatEnded then decides whether the series stops.
                                            if (trxnDb.getRepeatTillCount() != null && trxnDb.getRepeatTillCount().intValue() > 0) {
                                                if (trxnDb.getRepeatedCount() != null)
                                                    trxnDb.setRepeatedCount(trxnDb.getRepeatedCount().intValue() + 1);
                                                else
                                                    trxnDb.setRepeatedCount(1);
                                            }
                                            isRepeatExpired = BillNotificationHelper.isRepeatEnded(trxnDb.getRepeatTillDate(), trxnDb.getNextDueDate(), trxnDb.getRepeatTillCount(), trxnDb.getRepeatedCount());
                                            // When the repeat has ended, the due and repeat dates
                                            // are cleared but the reminder fields keep the last
                                            // computed date. A null next date was already stored
                                            // at the assignments above.
                                            if (billDueDate == null || isRepeatExpired == true) {
                                                if (isRepeatExpired) {
                                                    //clear the repeat date since repeat is expired
                                                    trxnDb.setNextDueDate(null);
                                                    trxnDb.setNextRepeatDateLong(null);
                                                }
                                                break;
                                            } else if (billDueDate.before(todayDate)) {
                                                dueDate = billDueDate;
                                                dueDate = DateUtils.noonOf(dueDate);
                                                transactionCode = TransactionHelper.generateUniqueId();
                                            } else {
                                                break;
                                            }
                                        } else
                                            break;
                                        // At most 50 due dates are handled for one entry in a
                                        // single run, whatever the size of the backlog.
                                        if (dueCount >= 50)
                                            break;
                                    } while (true);
                                }

                                // The entry is written back once, after its loop, with its final
                                // dates and repeat count.
                                if (dueCount >= 1) {
                                    newPersistenceService().count(RecurringNotificationModel.class, trxnDb);
                                }
                            }
                        }

                    }

                }
            }
        } catch (Throwable e) {
            // Any failure ends the pass for the remaining entries. The lock is released when the
            // synchronized block exits.
            LogUtil.error(logger, "processRecurringTransfers()...unknown exception,", e);
        }
    }

    // -------------------------------------------------------------------------
    // processCarryForward()
    // -------------------------------------------------------------------------

    /**
     * Processes carry-forward budget transactions: fetches transactions since the
     * last processing timestamp and triggers budget carry-forward calculations
     * for matching budgets.
     */
    public static void processCarryForward()
    {
        LogUtil.info(logger,"processSchedulerTransactionForCarryForward()... start");
        try
        {
            // Both lists stay empty on the 100-or-more path, and that is what sends the budget
            // selection below to its totalCalculation branches.
            List<Integer> expenseCategories = new ArrayList<Integer>();
            List<Integer> incomeCategories = new ArrayList<Integer>();
            Date trxnDate = null;
            // The clock is read before the fetch, and this value is stored at the end, so the next
            // run's window starts at this run's start.
            long currentTimeMillis = System.currentTimeMillis();
            SharedPreferences prefs = TimelyBillsApplication.getPreferences();
            boolean totalCalculation = false;
            // A missing or non-positive stored timestamp falls back to one hour ago, so the first
            // run only looks back one hour.
            long lastTimestampToProcessCarryForward = prefs.getLong("lastTimestampToProcessCarryForward", 0);
            if(lastTimestampToProcessCarryForward <= 0)
            {
                lastTimestampToProcessCarryForward = DateUtils.hoursAgoMillis(1);
            }
            LogUtil.info(logger,"Fetch the transactions to lastTimestampToProcessCarryForward: " + lastTimestampToProcessCarryForward);

            List<TransactionModel> trxnsToCarryForward = newTransactionDao().getTransactionsToProcessCarryforward2(lastTimestampToProcessCarryForward);

            if (trxnsToCarryForward != null && !trxnsToCarryForward.isEmpty())
            {
                // Transactions whose includeBudget is FALSE are removed here. If none remain,
                // nothing is recalculated but the timestamp is still moved forward.
                trxnsToCarryForward = trxnsToCarryForward.stream().filter(trxn -> isBudgetIncluded(trxn)).collect(Collectors.toList());
            }

            if (trxnsToCarryForward!=null && !trxnsToCarryForward.isEmpty())
            {
                // With 100 or more transactions, the per-category lists are not built. Instead,
                // every active budget in both lists is recalculated from one month before now.
                if(trxnsToCarryForward.size() >= 100)
                {
                    LogUtil.info(logger,"Transactions size more than 100 ");
                    totalCalculation = true;
                    Date firstDayOfMonth = DateUtils.minusMonths(DateUtils.now(), 1);
                    trxnDate = firstDayOfMonth;
                }
                else
                {
                    LogUtil.info(logger,"Transactions size 1 ");
                    // earliest date among the fetched transactions
                    trxnDate = trxnsToCarryForward.stream()
                            .filter(trxn -> isBudgetIncludedInTotal(trxn))
                            .map(TransactionModel::getDateTime)
                            .min(Date::compareTo)
                            .orElse(new Date()); // Fallback to current date if list is empty
                    // The distinct, non-null category ids of type-2 transactions are collected;
                    // the income stream below does the same for type 1.
                    expenseCategories = trxnsToCarryForward.stream()
                            .filter(trxn -> isExpenseType(trxn))
                            .map(TransactionModel::getCategoryId)
                            .filter(Objects::nonNull)
                            .distinct()
                            .collect(Collectors.toList());
                    incomeCategories = trxnsToCarryForward.stream()
                            .filter(trxn -> isIncomeType(trxn))
                            .map(TransactionModel::getCategoryId)
                            .filter(Objects::nonNull)
                            .distinct()
                            .collect(Collectors.toList());
                }
                // Both budget queries use the end of today and the end of the current month, and
                // differ only in the 1 or 2 argument.
                Date endDate = DateUtils.endOfDay(new Date());
                Date endOfMonth = DateUtils.endOfMonthEndOfDay(endDate);
                List<BudgetModel> expenseBudgets = BudgetDataManager.getInstance().getActiveMainBudgetList(endDate, endDate, endOfMonth, 1, null);
                List<BudgetModel> incomeBudgets = BudgetDataManager.getInstance().getActiveMainBudgetList(endDate, endDate, endOfMonth, 2, null);
                List<BudgetModel> allBudgets = new ArrayList<>();
                if (expenseBudgets != null && !expenseBudgets.isEmpty()){
                    LogUtil.info(logger, "processSchedulerTransactionForCarryForward expenseBudgetList: " + expenseBudgets.size());
                    // A budget in expenseBudgets is selected when any of its comma-separated ids
                    // is in incomeCategories. For example, ids "4, 7" with incomeCategories [7]
                    // match on the trimmed "7", and the break adds that budget only once. A budget
                    // with no ids is always selected.
                    if(incomeCategories != null && incomeCategories.size() > 0) {
                        for (BudgetModel budget : expenseBudgets) {
                            if (budget.getCategoryIds() != null && !budget.getCategoryIds().isEmpty()) {
                                String[] categories = budget.getCategoryIds().split(",");
                                for (final String categoryId : categories) {
                                    try {
                                        if (incomeCategories.contains(Integer.parseInt(categoryId.trim()))) {
                                            allBudgets.add(budget);
                                            break;
                                        }
                                    } catch (NumberFormatException e) {
                                        LogUtil.error(logger, "Error parsing categoryId: " + categoryId, e);
                                    }
                                }
                            } else {
                                allBudgets.add(budget);
                            }
                        }
                    } else if(totalCalculation){
                        allBudgets.addAll(expenseBudgets);
                    }
                }
                if(incomeBudgets != null && !incomeBudgets.isEmpty()) {
                    LogUtil.info(logger, "processSchedulerTransactionForCarryForward incomeBudgetList: " + incomeBudgets.size());
                    // The income budget list is matched the same way, but against
                    // expenseCategories, with the same rules for empty ids and unparsable entries.
                    if(expenseCategories != null && expenseCategories.size() > 0) {
                        for (BudgetModel budget : incomeBudgets) {
                            if (budget.getCategoryIds() != null && !budget.getCategoryIds().isEmpty()) {
                                String[] categories = budget.getCategoryIds().split(",");
                                for (final String categoryId : categories) {
                                    try {
                                        if (expenseCategories.contains(Integer.parseInt(categoryId.trim()))) {
                                            allBudgets.add(budget);
                                            break;
                                        }
                                    } catch (NumberFormatException e) {
                                        LogUtil.error(logger, "Error parsing categoryId: " + categoryId, e);
                                    }
                                }
                            } else {
                                allBudgets.add(budget);
                            }
                        }
                    }else if(totalCalculation){
                        allBudgets.addAll(incomeBudgets);
                    }
                }
                if(allBudgets.size() > 0) {
                    LogUtil.info(logger, "processSchedulerTransactionForCarryForward budgetList: " + allBudgets.size());
                    List<BudgetModel> budgetsToSave = new ArrayList<>();
                    for (BudgetModel budget : allBudgets) {
                        // A budget with a null status is treated as not deleted.
                        if(budget.getStatus() != null && budget.getStatus().intValue() == BudgetModel.STATUS_DELETED)
                            continue;
                        LogUtil.info(logger, "processSchedulerTransactionForCarryForward trxStartDate: " + trxnDate);
                        // Compared as compact longs, the later of the budget's start date and
                        // trxnDate becomes the budget's recalculation date. A budget that starts
                        // after the earliest transaction therefore begins from its own start date.
                        if(budget.getStartDateLong() > DateUtils.toCompactLong(trxnDate)) {
                            budget.setTrnxDate(DateUtils.parseCompactDate(budget.getStartDateLong()));
                        }
                        else {
                            budget.setTrnxDate(trxnDate);
                        }
                        LogUtil.info(logger, "processSchedulerTransactionForCarryForward trnxDate: " + budget.getTrnxDate() + " Title: " + budget.getTitle() + " StartDateLong: " + budget.getStartDateLong());
                        budgetsToSave.add(budget);
                    }
                    if (budgetsToSave.size() > 0) {
                        // All selected budgets that are not deleted go to CarryForwardManager
                        // together in a single call.
                        CarryForwardManager.getInstance().updateBudgetsCarryForward(budgetsToSave, null, true, false);
                    }
                }
            }
            // The timestamp is stored even when nothing was found. An exception thrown earlier
            // skips this line, so the next run reuses the older timestamp and covers those
            // transactions again.
            prefs.edit().putLong("lastTimestampToProcessCarryForward", currentTimeMillis).commit();
        } catch (Throwable e) {
            LogUtil.error(logger, "migrateTime...Exception occurred,", e);
        }
    }
}
