/*
 * Generates bill notifications and family alerts, and turns recurring and auto-paid rules into
 * concrete bill records. Alert methods read display data from a bill or recurring model and store
 * an alert through AlertUtils. Reminder methods fetch bills through BillService and pass them to
 * NotificationHelper. processRecurringBills2 creates dated bills from each due recurring template,
 * then advances and stores the template. processAutoPaidBills marks due auto-paid bills as paid
 * and records a transaction for each. Each of these two runs its database work under its own
 * static lock, so two runs of the same method never overlap, and the class keeps no instance
 * state.
 */
package app.notification;

import app.log.LogUtil;

import app.bill.BillService;

import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;

import app.alerts.BillCategoryCache;
import app.alerts.TransactionQueryService;
import app.alerts.UserDao;

import app.bills.notify.BillNotificationHelper;

import app.util.AlertUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.TransactionHelper;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AbstractNotificationModel;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BillReminderGenerator {

    private static final Logger LOG = LoggerFactory.getLogger(BillReminderGenerator.class);
    /**
     * Monitor held by processRecurringBills2 for its whole fetch, generate and store pass. Because
     * it is public and static, other code that changes recurring bills can hold it so it does not
     * run alongside that pass.
     */
    public static final Object recurringLock = new Object();
    /**
     * Monitor with the same role for processAutoPaidBills, covering the fetch, the paid marking
     * and the transaction creation.
     */
    public static final Object autoPaidLock = new Object();
    public BillReminderGenerator() {
    }

    /**
     * Stores an "added bill" alert for a bill or a recurring model. Any model that is not a
     * BillNotificationModel is cast to RecurringNotificationModel, so only those two subtypes are
     * accepted. The same five fields are copied into locals so the rest of the method does not
     * branch on type.
     */
    public static void showBillDueNotification(AbstractNotificationModel notificationModel) {

        BillNotificationModel billNotificationModel = null;
        RecurringNotificationModel recurringNotificationModel = null;
        if (notificationModel instanceof  BillNotificationModel) {
            billNotificationModel = (BillNotificationModel) notificationModel;
        } else {
            recurringNotificationModel = (RecurringNotificationModel) notificationModel;
        }

        String notifyToUserId = null;
        Integer categoryId = null;
        String localUniqueId = null;
        Boolean familyShare = null;
        String billTitle = null;

        if (billNotificationModel != null) {
            notifyToUserId = billNotificationModel.getAssignedUserId();
            categoryId = billNotificationModel.getBillCategoryId();
            localUniqueId = billNotificationModel.getLocalIdLong();
            familyShare = billNotificationModel.getFamilyShare();
            billTitle = billNotificationModel.getDisplayTitle();

        } else {
            notifyToUserId = recurringNotificationModel.getAssignedUserId();
            categoryId = recurringNotificationModel.getBillCategoryId();
            localUniqueId = recurringNotificationModel.getLocalIdLong();
            familyShare = recurringNotificationModel.getFamilyShare();
            billTitle = recurringNotificationModel.getDisplayTitle();
        }

        UserDao userDao = UserDao.getInstance();
        // Two display names are needed: the signed-in user as the one who acted, and the assigned
        // user as the one named in the message and activity text.
        String localUserName = UserDao.getUserDisplayName(userDao.getUser(UserSession.getSignedInUserId2()));

        String assignedUserName = UserDao.getUserDisplayName(userDao.getUser(notifyToUserId));

        // Only a positive category id produces an alert. A null or zero id leaves the method
        // without storing anything.
        if (((billNotificationModel != null) && (billNotificationModel.getBillCategoryId() != null) && (billNotificationModel.getBillCategoryId().intValue() > 0))
                || ((recurringNotificationModel != null) && (recurringNotificationModel.getBillCategoryId() != null) && (recurringNotificationModel.getBillCategoryId().intValue() > 0))) {
            String title = "";
            String message = "";
            String activityDetails = "";

            // If the category is not in the cache, the three texts stay empty strings and the
            // alert is still stored with them.
            if(BillCategoryCache.getInstance().getCategoryById(categoryId) != null){
                title = TimelyBillsApplication.getAppContext().getString(R.string.title_bill_add, billTitle);
                message = TimelyBillsApplication.getAppContext().getString(R.string.msg_bill_add_to_family, assignedUserName);
                activityDetails = TimelyBillsApplication.getAppContext().getString(R.string.msg_bill_add_family_activity_body, localUserName, billTitle, assignedUserName);
            }

            AlertUtils.storeAddBillAlert(title, message, activityDetails, localUniqueId, familyShare);
        }
    }

    /**
     * Stores a "bill paid" alert with the amount in currency format and the paid date as month and
     * day. The model must be non-null, since its id is read before any check. As above, only a
     * positive category id stores anything.
     */
    public static void notifyBillPaid(BillNotificationModel notificationModel){

        String localUniqueId = notificationModel.getLocalIdLong();
        String paidDate = DateUtils.formatMonthDay(notificationModel.getPaidDate());

        UserDao userDao = UserDao.getInstance();
        String localUserName = UserDao.getUserDisplayName(userDao.getUser(UserSession.getSignedInUserId2()));
        String billAmount = CurrencyFormatter.formatAmount(notificationModel.getAmountPaid());

        if((notificationModel.getBillCategoryId() != null) && (notificationModel.getBillCategoryId().intValue() > 0)){
            String title = TimelyBillsApplication.getAppContext().getString(R.string.title_bill_paid, notificationModel.getDisplayTitle());
            String message = TimelyBillsApplication.getAppContext().getString(R.string.msg_bill_paid_not_on_date, notificationModel.getDisplayTitle(), billAmount, paidDate);
            String activityDetails = TimelyBillsApplication.getAppContext().getString(R.string.msg_bill_add_family_paid_activity_body, localUserName, notificationModel.getDisplayTitle(), billAmount, paidDate);

            AlertUtils.storePaidBillAlert(title, message, activityDetails, localUniqueId, notificationModel.getPaidDate(), notificationModel.getFamilyShare());
        }
    }

    /**
     * Runs the reminder pass when either the upcoming or the overdue preference is on, and both
     * default to true when unset. The flags only gate the single fetch; which bills count as
     * upcoming or overdue is left to BillService and NotificationHelper. Any Throwable is logged
     * and swallowed, so a failing pass never reaches the caller.
     */
    public static void generateBillReminders() {

		try {
			boolean upcomingBillRemindersEnabled = TimelyBillsApplication.getBooleanPreference(
                    "enable_bill_reminder", true);
			boolean overdueBillRemindersEnabled = TimelyBillsApplication
                    .getBooleanPreference("enable_overdue_bill_reminder",
							true);

			LogUtil.info(
					LOG,
					"EXECUTE: Generate Reminders for BillNotifications, upcomingBillRemindersEnabled: "
							+ upcomingBillRemindersEnabled
							+ " overdueBillRemindersEnabled: "
							+ overdueBillRemindersEnabled);

			// BillReminderCheck
			if (upcomingBillRemindersEnabled || overdueBillRemindersEnabled) {

				BillService billManager = createBillManager();

				List<BillNotificationModel> billNotificationList = billManager
						.getBillNotificationsForReminder2();

				// A null or empty result skips notification generation.
				if ((billNotificationList != null)
						&& (billNotificationList.size() > 0)) {
					NotificationHelper.generateNotifications2(billNotificationList);
				}
			}

		} catch (Throwable e) {
			LogUtil.error(
					LOG,
					"generateBillNotificationsReminder...unknown exception:", e);
		}
	}


	/**
	 * Sends the monthly summary only on the first day of the month. On any other day, or when no
	 * unpaid bills remain for the month, nothing is sent.
	 */
	public static void sendUpcomingReminders() {

		Date currentDate = DateUtils.now();
		if (DateUtils.isFirstDayOfMonth(currentDate)) {
			List<BillNotificationModel> upcomingBillNotifications = BillReminderGenerator
					.getUpcomingBillsForCurrentMonth();

			if ((upcomingBillNotifications != null)
					&& (upcomingBillNotifications.size() > 0)) {

				NotificationHelper
						.generateMonthlyBillsSummaryNotification2(upcomingBillNotifications);
			}
		}
	}

    /**
     * Each call returns a new ApplicationDaoImpl, and the store steps below create one per call
     * rather than sharing it.
     */
    protected static BillQueryApi createDataStore() {

        return (new ApplicationDaoImpl());
    }

	
	/**
	 * Likewise returns a new BillService on every call.
	 */
	protected static BillService createBillManager() {
		return (new BillService());
	}

	/**
	 * Returns the current month's bills, from the start of the month to the end of its last day,
	 * that are not marked paid. It never returns null: if the fetch fails, the exception is logged
	 * and the list built so far, possibly empty, is returned.
	 */
	public static List<BillNotificationModel> getUpcomingBillsForCurrentMonth() {

        List<BillNotificationModel> upcomingBillNotificationList = new ArrayList<BillNotificationModel>();

		Date currentDate = new Date(System.currentTimeMillis());
		try {
			LogUtil.info(LOG,
					"getUpcomingBillsListForCurrentMonth");
			BillService billManager = createBillManager();
			Date startDate = DateUtils.startOfMonth(currentDate);
			Date endDate = DateUtils.endOfMonthEndOfDay(currentDate);
			List<BillNotificationModel> curMonthBillsList = billManager
					.getAllBillsForMonth2(startDate, endDate, null);
			if (curMonthBillsList == null || curMonthBillsList.isEmpty()) {
				curMonthBillsList = new ArrayList<BillNotificationModel>();
			}
			BillNotificationModel bill = null;
			if ((curMonthBillsList != null)
					&& (curMonthBillsList.size() > 0)) {
				for (int i = 0; i < curMonthBillsList.size(); i++) {
					bill = curMonthBillsList.get(i);
					// A null paid flag counts as unpaid, so only bills explicitly marked true are
					// dropped. For example, flags null, false and true yield two entries.
					if ((bill.getHasPaid() == null)
							|| (bill.getHasPaid() != null && bill.getHasPaid() == false))
						upcomingBillNotificationList.add(bill);
				}
			}
		} catch (Exception ex) {
			LogUtil.error(LOG,
					"getUpcomingBillsListForCurrentMonth...Exception occurred,", ex);
		}

		return upcomingBillNotificationList;
	}

	/**
	 * Collects the local ids of recurring bills and recurring transactions whose reminder is
	 * overdue by a grace period, bills first and then transactions, each in fetch order. There is
	 * no try block, so a failure in either fetch reaches the caller.
	 */
	public static List<String> getRepeatReminderIds() {

		List<String> recurringBillsList = new ArrayList<String>();

		BillService billManager = createBillManager();
		List<RecurringNotificationModel> recurringBills = billManager.getRecurringBillsWithReminderDateToday2();
		boolean isRepeatExpired = false;
		if ((recurringBills != null) && (recurringBills.size() > 0)) {

			for (RecurringNotificationModel billModel : recurringBills) {

				isRepeatExpired = BillNotificationHelper.isRepeatExpired(billModel);
				LogUtil.info(LOG, "Processing repeat bill: " + billModel.getAccountNumber() + ", isRepeatExpired: " + isRepeatExpired);

				boolean needProcess = false;

				Long nextReminderMillis = null;
				// A bill qualifies only when both dates are set, its repeat has not expired, and
				// its reminder is at least 10 days in the past. A reminder 9 days old is skipped;
				// one 10 days old is listed.
				if (billModel.getNextReminderDate() != null && billModel.getNextDueDate() != null && !isRepeatExpired) {
					nextReminderMillis = billModel.getNextReminderDate().getTime() + (DateUtils.DAY_MILLIS * 10L);
					if (nextReminderMillis <= System.currentTimeMillis()) {
						needProcess = true;
					}
				}
				if (needProcess) {
					recurringBillsList.add(billModel.getLocalIdLong());
				}
			}
		}

		TransactionQueryService expenseManager = new TransactionQueryService();
		List<TransactionModel> recurringExpenses = expenseManager.getRecurringTransactionsToProcess2();
		if ((recurringExpenses != null) && (recurringExpenses.size() > 0)) {
			boolean isRecurringFinished = false;
			for (TransactionModel transaction : recurringExpenses) {
				isRecurringFinished = BillNotificationHelper.isTransactionRepeatEnded(transaction);
				boolean needProcess = false;

				// Transactions use a 15-day grace period instead of 10, and they need only a
				// reminder date, not a due date.
				if (transaction.getNextReminderDate() != null && !isRecurringFinished){
					if ((transaction.getNextReminderDate().getTime() + (DateUtils.DAY_MILLIS * 15L)) <= System.currentTimeMillis()) {
						needProcess = true;
					}
				}
				if (needProcess) {
					recurringBillsList.add(transaction.getLocalIdLong());
				}
				LogUtil.info(LOG, "Processing repeat transaction, , isRepeatExpired: " + isRecurringFinished);
			}
		}
		return recurringBillsList;

	}

	/**
	 * Marks each unpaid auto-paid bill due today as paid on its due date, stores it and creates
	 * its transaction. Returns true whenever the locked block finishes, even if no bills were
	 * fetched. An exception is logged and gives false, but bills handled before it stay stored.
	 */
	public static boolean processAutoPaidBills() {
        // get current date (time set to start of day)
        Date currentDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));

		boolean isAutoPaidBillPresent = false;

		Set<BillNotificationModel> paidBills = new HashSet<>();

		try {
			LogUtil.info(LOG, "Part 1: Fetch the auto-paid bills to process");

			synchronized (autoPaidLock) {
				BillService billManager = createBillManager();

				List<BillNotificationModel> autoPaidBills = billManager.getAutoPaidBillsDueToday2();

				if ((autoPaidBills != null) && (autoPaidBills.size() > 0)) {

					for (BillNotificationModel bill : autoPaidBills) {
						LogUtil.info(LOG, "Processing auto bill with Account: " + bill.getAccountNumber());
						// Bills already flagged as paid are skipped, so a second run does not
						// create a second transaction.
						if(bill.getHasPaid() != null && bill.getHasPaid()) {
							continue;
						}

						// The paid date is noon of the due date, not the time of processing. The
						// same instant feeds paidDate, its compact long form and timePaid, so the
						// three agree, and the full amount due is recorded as paid.
						Date billDueDate = DateUtils.noonOf(bill.getBillDueDate());
						bill.setAmountPaid(bill.getBillAmountDue());
						bill.setHasPaid(new Boolean(true));
						bill.setPaidDate(billDueDate);
						bill.setPaidDateLong(DateUtils.toCompactLong(billDueDate));
						bill.setTimePaid(billDueDate.getTime());

						long currentTime = System.currentTimeMillis();

						// The modify time is the processing time, the modifier is cleared, and the
						// modified flag is set.
						bill.setLastModifyTime(currentTime);
						bill.setLastModifyBy(null);
						bill.setIsModified(true);

						// Update the bill in the local DB
						createDataStore().count(BillNotificationModel.class, bill);

						// create expense for the bill
						TransactionHelper.createTransactionsForPaidBill(bill, billDueDate);

					}
				}

				// the fetched bills were processed without errors
				isAutoPaidBillPresent = true;
			}

		} catch (Exception ex) {
			LogUtil.error(LOG, "processAutoPaidBills...Exception occurred,", ex);
		}
		return isAutoPaidBillPresent;
	}

	/**
	 * Turns each recurring bill template whose reminder is due into concrete bills, then advances
	 * and stores the template. Returns true when at least one template had a due reminder and a
	 * next due date, whether or not any bill was saved. Throwables are logged, and the value
	 * reached so far is returned.
	 */
	public static boolean processRecurringBills2() {
        // get current date (time set to start of day)
        long now = System.currentTimeMillis();
        Date currentDate = DateUtils.startOfDay(new Date(now));
        boolean isRecurringBillsPresent = false;

        List<RecurringNotificationModel> recurringBillModels = null;

        try {
            LogUtil.info(LOG, "processRecurringBills()... Fetch the repeat bills to process");

            synchronized (recurringLock) {

                BillService billManager = null;
                // repeat bills are generated locally unless the user is signed up on the server
                if (TimelyBillsApplication.isLocalProcessingEnabled() || (!UserSession.isUserSignedUpOnServer())) {
                    billManager = createBillManager();
                    recurringBillModels = billManager.getRecurringBillsWithReminderDateToday2();
                }

                // When server processing applies, the list stays null, so nothing is read or
                // stored and the method returns false.
                if ((recurringBillModels != null) && (recurringBillModels.size() > 0)) {

                    isRecurringBillsPresent = false;
                    Date billNextDueDate = null;
                    boolean isRepeatAllowed = false;

                    Date repeatNextDueDate = null;
                    Date originalBillDate = null;
                    Iterator<RecurringNotificationModel> iter = recurringBillModels.iterator();
                    RecurringNotificationModel recurringBill = null;

                    while (iter.hasNext()) {
                        recurringBill = iter.next();

                        boolean isRepeatExpired = BillNotificationHelper.isRepeatExpired(recurringBill);

                        LogUtil.info(LOG, "Processing repeat bill: " + recurringBill.getAccountNumber() + ", isRepeatExpired: " + isRepeatExpired);

						Long nextReminderMillis = null;
						// Without a reminder date, nextReminderMillis stays null, which makes any
						// template with a server id skip below. Templates without a server id go
						// on either way.
						if (recurringBill.getNextReminderDate() != null) {
							nextReminderMillis = recurringBill.getNextReminderDate().getTime() + (DateUtils.DAY_MILLIS * 10L);
						}
						// server bills are only processed once their reminder is at least 10 days past
						if (recurringBill.getServerId() != null
								&& (nextReminderMillis == null || nextReminderMillis > System.currentTimeMillis())) {
							continue;
						}

                        // Expired templates go to the else branch, which only flags them as
                        // expired and stores them.
                        if (!isRepeatExpired) {
                            LogUtil.info(LOG, "processRecurringBills()...Processing the recurring bill. ");
                            // A template whose reminder is not yet due gets no new bills, but it
                            // is still stored unchanged below.
                            if ((BillNotificationHelper.isReminderDue(recurringBill)) && (recurringBill.getNextDueDate() != null)) {
                                isRecurringBillsPresent = true;

                                originalBillDate = recurringBill.getNextDueDate();
                                if (originalBillDate == null) {
                                    originalBillDate = recurringBill.getBillDueDate();
                                }
                                billNextDueDate = originalBillDate;
                                billNextDueDate = DateUtils.startOfDay(billNextDueDate);
                                LogUtil.info(LOG, "processRecurringBills()...due date: " + billNextDueDate);
                                // The generation window is counted in month indexes. originalDay
                                // is the index of the due date. originalDueMillis holds the index
                                // of the next reminder, or else of the bill due date, or else of
                                // the due date.
                                int originalDay = DateUtils.getMonthIndex(billNextDueDate);

                                int originalDueMillis = originalDay;
                                Date originalNextReminder = recurringBill.getNextReminderDate();
                                if (originalNextReminder != null) {
                                    originalDueMillis = DateUtils.getMonthIndex(originalNextReminder);
                                } else if (recurringBill.getBillDueDate() != null) {
                                    originalDueMillis = DateUtils.getMonthIndex(recurringBill.getBillDueDate());
                                }
                                int today = DateUtils.getMonthIndex(new Date(System.currentTimeMillis()));

                                // bills are generated while the month index stays below this limit
                                int monthLimit = originalDueMillis + 1;
                                // This test is true exactly when originalDueMillis is at or before
                                // today's index, and then the limit comes from addBaseDays. For
                                // example, index 7 with today at 5 keeps limit 8, while index 5
                                // with today at 5 gives 6, which equals today+1, so it is
                                // replaced.
                                if (monthLimit <= today || monthLimit == today + 1) {
                                    monthLimit = BillNotificationHelper.addBaseDays(originalDueMillis);
                                }

                                int noOfBillsCreated = 0;
                                while (true) {
                                    // Each generated bill copies the template's provider, account,
                                    // title, merchant, amount, notes, flags, category and users.
                                    // Its due date, reminder date and new local id are its own.
                                    BillNotificationModel bill = new BillNotificationModel();
                                    bill.setServiceProviderId(recurringBill.getServiceProviderId());
                                    bill.setAccountNumber(recurringBill.getAccountNumber());
                                    bill.setNewTitle(recurringBill.getNewTitle());
                                    bill.setMerchantName(recurringBill.getMerchantName());
                                    bill.setMerchantId(recurringBill.getMerchantId());
                                    bill.setMerchantIcon(recurringBill.getMerchantIcon());
                                    bill.setBillAmountDue(recurringBill.getBillAmountDue());

                                    bill.setBillDueDate(billNextDueDate);
                                    bill.setTime(billNextDueDate.getTime());
                                    bill.setCreateDate(new Date(System.currentTimeMillis()));
                                    bill.setNotes(recurringBill.getNotes());
                                    bill.setAutoPaid(recurringBill.getAutoPaid());
									bill.setExpenseNeeded(recurringBill.getExpenseNeeded());
                                    bill.setAccountId(recurringBill.getAccountId());
									bill.setAccountUserId(recurringBill.getAccountUserId());
                                    bill.setBillCategoryId(recurringBill.getBillCategoryId());
									bill.setUserId(recurringBill.getUserId());

									bill.setLastModifyTime(System.currentTimeMillis());
									bill.setIsModified(true);

									Date nextReminderDate = BillNotificationHelper.getReminderDate(null, billNextDueDate,
                                            recurringBill.getRemindBeforeDays());

                                    bill.setReminderDateNext(nextReminderDate);
                                    bill.setNextReminderDateLong(DateUtils.toCompactLong(nextReminderDate));
                                    bill.setRemindBeforeDays(recurringBill.getRemindBeforeDays());
									// The link back to the template uses the template's server id
									// when it has one, otherwise its local id. The long recurring
									// id is always copied.
									if (recurringBill.getServerId() != null) {
										bill.setRecurringServerId(recurringBill.getServerId());
									} else {
										bill.setRecurringId(recurringBill.getId());
									}
                                    bill.setRecurringIdLong(recurringBill.getRecurringIdLong());
                                    bill.setLocalIdLong(TransactionHelper.generateUniqueId());

                                    // Only due dates after the start of today are saved and
                                    // counted. Earlier dates are still stepped through, so the
                                    // series catches up to the present without saving past bills.
                                    if (billNextDueDate.after(currentDate)) {
										createBillManager().createOrUpdateBillNotification2(bill);

										noOfBillsCreated++;
                                    }
                                    // evaluate if more bills need to be generated based on recurring rule
                                    repeatNextDueDate = BillNotificationHelper.calculateNextDate(billNextDueDate,
											recurringBill.getRecurringCategoryId(),
                                            recurringBill.getRecurringCount(),
                                            recurringBill.getBillDueDay(),
											recurringBill.getRecurringRule());

                                    // The window counter grows by the month gap between
                                    // consecutive due dates. With a monthly rule, index 5 and
                                    // limit 8, the counter moves to 6, then 7, then 8, so at most
                                    // three due dates are visited.
                                    int repeatDay = DateUtils.monthsBetween(billNextDueDate, repeatNextDueDate);
                                    originalDueMillis = originalDueMillis + repeatDay;
                                    if (originalDueMillis < monthLimit) {
										isRepeatAllowed = BillNotificationHelper.isRepeatAllowed(recurringBill,
                                                repeatNextDueDate, originalDay, noOfBillsCreated);

										// When the count is over 40, the due date is not advanced
										// and the check below ends the loop, so generation stops
										// once 41 bills have been saved.
										if (isRepeatAllowed && noOfBillsCreated <= 40) {
											billNextDueDate = repeatNextDueDate;
											// don't allow more than 40 generated bills
										}
                                    } else {
                                        isRepeatAllowed = false;
                                    }

                                    // The loop ends when the window is used up, when the repeat
                                    // rule refuses the next date, or when the saved count passes
                                    // 40.
                                    if (isRepeatAllowed == false || noOfBillsCreated > 40) {
                                        break;
                                    }
                                }

                                // The template is advanced from its original reminder to the last
                                // due date reached, using the number of saved bills. The returned
                                // model replaces it for storing.
                                recurringBill = BillNotificationHelper.advanceRecurringNotification(recurringBill, originalNextReminder, billNextDueDate, noOfBillsCreated);
                            }

						    LogUtil.info(LOG, "processRecurringBills()...updating recurring for nextRepeatDate and nextReminderDate: " + recurringBill.getNextDueDate() + " :: " + recurringBill.getNextReminderDate());
						    // Update the repeatBill in the local DB
						    createDataStore().count(RecurringNotificationModel.class, recurringBill);
                        } else {
							// Expired templates get no bills; only their expired flag changes
							// before they are stored.
							recurringBill.setHasExpired(true);
							// Update the repeatBill in the local DB
							createDataStore().count(RecurringNotificationModel.class, recurringBill);
						}
                    }
                }
            }

        } catch (Throwable ex) {
            LogUtil.error(LOG, "processRecurringBills...exception occurred,", ex);
        }
        return isRecurringBillsPresent;
    }
}
