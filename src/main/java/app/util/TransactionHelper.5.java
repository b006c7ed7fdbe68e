package app.util;

import app.alerts.AccountDataManager;
import app.alerts.RecurringInstanceDao;
import app.bills.notify.BillNotificationHelper;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.AddIncomeAsyncHandler;
import in.dortavik.timelybills.asynchandler.DeleteTransactionAsyncHandler;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// Converts transactions to and from bill and recurring notifications, and applies edits
// and recurring occurrences.
public abstract class TransactionHelper {

    /**
     * Maps a recurring notification to a transaction of type 5. It returns null for null input.
     * Optional fields are copied only when non-null, so the model's defaults survive.
     */
    public static TransactionModel fromRecurringNotification(final RecurringNotificationModel notificationModel) {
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
            // An explicit due day wins; otherwise the day of year comes from the due date.
            if (notificationModel.getBillDueDay() != null) {
                payment.setDayOfYear(notificationModel.getBillDueDay());
            } else {
                payment.setDayOfYear(DateUtils.dayOfYear(notificationModel.getBillDueDate()));
            }
            // Date, time, month and the compact date are set only when a due date exists.
            if (notificationModel.getBillDueDate() != null) {
                Date payDate = notificationModel.getBillDueDate();
                payment.setDateTime(payDate);
                payment.setTime(payDate.getTime());
                payment.setMonth(DateUtils.getMonthIndex(payDate));
                payment.setDateLong(notificationModel.getDateLong());
            }
            // Fallback order for the modify time: the stored time, then the due date, then the
            // current clock.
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
     * The reverse of fromRecurringNotification. It returns null for null input.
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

            notification.setBillDueDay(transactionModel.getDayOfYear());
            // Either an image or a server URL marks the image as uploaded.
            if (transactionModel.getImage() != null) {
                notification.setImage(transactionModel.getImage());
                notification.setIsImageUploaded(Boolean.TRUE);
            }
            if (transactionModel.getImageServerUrl() != null) {
                notification.setImageServerUrl(transactionModel.getImageServerUrl());
                notification.setIsImageUploaded(Boolean.TRUE);
            }
            // The due date comes from dateTime, or else from the epoch millis in time; with
            // neither, it stays unset.
            if (transactionModel.getDateTime() != null) {
                notification.setBillDueDate(transactionModel.getDateTime());
            } else if (transactionModel.getTime() != null) {
                notification.setBillDueDate(new Date(transactionModel.getTime()));
            }
            if (transactionModel.getCreateDate() != null) {
                notification.setCreateDate(transactionModel.getCreateDate());
            }
            notification.setDateLong(transactionModel.getDateLong());
			notification.setIsModified(transactionModel.getIsModified());

            // A missing modify time is stamped with the current clock.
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
	        // The compact longs are recomputed from the Date fields here, while the reverse
	        // mapping copies them as stored.
	        notification.setNextReminderDateLong(DateUtils.toCompactLong(transactionModel.getNextReminderDate()));
	        notification.setNextRepeatDateLong(DateUtils.toCompactLong(transactionModel.getNextRepeatDate()));
            return notification;
        }
        return null;
    }

	/**
	 * Builds the occurrences from lastRunDate onward by merging each stored instance with the
	 * base. It returns null for a null base, when there are no instances, or when an exception is
	 * caught. Merges that yield null are left out. editType is not read here.
	 */
	public static List getRecurringOccurrences(TransactionModel baseTransaction, Date lastRunDate, TransactionEditType editType) {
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
     * Maps a bill notification to a transaction of type 4. It returns null for null input.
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
            // A zero converted amount is treated as absent and is not copied.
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
            if (notificationModel.getReminderDateNext() != null) {
                bill.setNextReminderDate(notificationModel.getReminderDateNext());
            }
            bill.setNextReminderDateLong(notificationModel.getNextReminderDateLong());
            // All calendar fields, including the year, derive from the due date only when it is
            // present.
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
            // Fallback order for the modify time: the stored time, then the paid date, then the
            // due date, then the current clock.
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
     * Rewrites the stored instances of a recurring series from lastRunDate onward against a base
     * that advances one step per instance. It returns null when the base is null, when no
     * instances exist, or when an exception is caught; otherwise it returns the updated or split
     * transactions. The caller's base object is changed and saved.
     */
    public static List processRecurringOccurrences(TransactionModel baseTransaction, Date lastRunDate, Date processUntilDate, TransactionEditType editType) {
        List updatedInstances = null;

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
                    // One value of "now" is used for the whole loop, so every comparison in this
                    // pass uses the same day.
                    Date now = DateUtils.now();

                    // Reduce the stored repeat count by the number of existing instances.
                    int repeatedCount = 0;
                    if (rollingBaseTransaction.getRepeatedCount() != null) {
                        repeatedCount = rollingBaseTransaction.getRepeatedCount().intValue();
                    }
                    if (repeatedCount > 0) {
                        // The count drops by the number of stored instances, so 12 repeats with 3
                        // instances already stored leaves 9; this happens before the loop and only
                        // when the stored count is positive, so a null or zero count is left
                        // untouched.
                        rollingBaseTransaction.setRepeatedCount(repeatedCount - instances.size());
                    }
                    Iterator iterator = instances.iterator();
                    Date nextDate = processUntilDate;
                    boolean repeatActive = true;
                    while (iterator.hasNext()) {
                        instanceToUpdate = (TransactionModel) iterator.next();

                        // The first pass derives its date from processUntilDate; each later pass
                        // uses the next repeat date of the advanced base.
                        rawInstanceDate = adjustRecurringDate(nextDate, rollingBaseTransaction);
                        instanceAwareDate = rawInstanceDate;

                        // With a Friday-shift rule, the date written to the instance moves to noon
                        // of the previous weekday, while rawInstanceDate keeps the unshifted date
                        // for comparisons and for advancing the series.
                        if (DateUtils.containsFridayShift(rollingBaseTransaction.getRecurringRule())) {
                            instanceAwareDate = DateUtils.noonOf(DateUtils.previousWeekday(rawInstanceDate));
                        }

                        if (repeatActive) {
                            // An instance gets split only when all of these hold: it has an
                            // account, it has a date on or before today, its balance is not yet
                            // updated, a target date was given, and its recomputed date falls
                            // after today. Otherwise it is updated in place.
                            if (instanceToUpdate.getAccountId() != null
                                    && instanceToUpdate.getDateTime() != null
                                    && DateUtils.toCompactLong(instanceToUpdate.getDateTime()) <= DateUtils.toCompactLong(now)
                                    && (instanceToUpdate.getUpdateBalance() == null || !instanceToUpdate.getUpdateBalance())
                                    && processUntilDate != null
                                    && DateUtils.toCompactLong(rawInstanceDate) > DateUtils.toCompactLong(now)) {
                                // The returned list can hold more than one transaction, so all of
                                // them are added rather than a single entry.
                                List splitInstances = deleteExistingAndCreateNew2(
                                        instanceToUpdate,
                                        rollingBaseTransaction,
                                        instanceAwareDate,
                                        false,
                                        editType);
                                if (splitInstances != null && !splitInstances.isEmpty()) {
                                    updatedInstances.addAll(splitInstances);
                                }
                            } else {
                                updatedInstances.add(updateExistingTransaction(
                                        instanceToUpdate,
                                        rollingBaseTransaction,
                                        instanceAwareDate,
                                        editType));
                            }
                        } else {
                            // The series has ended: remove the remaining occurrence.
                            ArrayList instancesToDelete = new ArrayList();
                            instancesToDelete.add(instanceToUpdate);
                            DeleteTransactionAsyncHandler.Companion.getInstance().deleteTransactions(instancesToDelete, AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE, TimelyBillsApplication.getAppContext(), false, null);
                        }

                        // The base advances one step from the unshifted date, not the
                        // weekday-shifted one, so a shift onto Friday never drags the next
                        // occurrence earlier; nextDate feeds the next pass.
                        rollingBaseTransaction = BillNotificationHelper.advanceRecurringTransaction(rollingBaseTransaction, null, rawInstanceDate, 1);
                        nextDate = rollingBaseTransaction.getNextRepeatDate();
                        // Once the series reports it has ended, every later instance in this pass
                        // is deleted instead of updated; the flag never switches back to true.
                        if (BillNotificationHelper.isTransactionRepeatEnded(rollingBaseTransaction)) {
                            repeatActive = false;
                        }
                    }

                    // An ended series has no next repeat or reminder, so both are cleared before
                    // the base is saved.
                    if (!repeatActive) {
                        rollingBaseTransaction.setNextRepeatDate(null);
                        rollingBaseTransaction.setNextReminderDate(null);
                    }

                    // Save the advanced recurring base transaction.
                    AddIncomeAsyncHandler.Companion.getInstance().saveRecurringTransaction(rollingBaseTransaction);
                }
            } catch (Exception e) {
            }
        }

        return updatedInstances;
    }

    /**
     * Copies only the fields whose edit flag maps to Boolean.TRUE from editedTransaction onto
     * transaction, and returns the same object. A missing key, a false flag or a non-Boolean value
     * skips that group. A null argument returns transaction unchanged.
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
                if (editParams.containsKey("edit_param_account_changed")
                        && Boolean.TRUE.equals(editParams.get("edit_param_account_changed"))) {
                    // Gaining an account where there was none marks the balance for update; moving
                    // between two accounts leaves that flag as it was.
                    if (transaction.getAccountId() == null && editedTransaction.getAccountId() != null) {
                        transaction.setUpdateBalance(Boolean.TRUE);
                    }
                    transaction.setAccountId(editedTransaction.getAccountId());
                    transaction.setAccountUserId(editedTransaction.getAccountUserId());
                    transaction.setAccountTitle(editedTransaction.getAccountTitle());
                    // Changing the account also copies the amount and currency, even when the
                    // amount flag is not set.
                    transaction.setAmount(editedTransaction.getAmount());
                    transaction.setCurrencyAmount(editedTransaction.getCurrencyAmount());
                    transaction.setCurrencyCode(editedTransaction.getCurrencyCode());
                }
                // A date change is applied only when newDate is given. All derived date fields are
                // then refreshed together, so month, year, day, week and the compact long stay
                // consistent.
                if (newDate != null && editParams.containsKey("edit_param_date_changed")
                        && Boolean.TRUE.equals(editParams.get("edit_param_date_changed"))) {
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
                if (editParams.containsKey("edit_param_converted_changed")
                        && Boolean.TRUE.equals(editParams.get("edit_param_converted_changed"))) {
                    // When the target already has a converted amount, only the amount is taken.
                    // Otherwise both the amount and the converted amount are copied, but only if
                    // the edited one has a non-zero converted amount; when neither has one,
                    // nothing changes.
                    if (transaction.getCurrencyAmount() != null && transaction.getCurrencyAmount().doubleValue() != 0.0) {
                        transaction.setAmount(editedTransaction.getAmount());
                    } else if (editedTransaction.getCurrencyAmount() != null && editedTransaction.getCurrencyAmount().doubleValue() != 0.0) {
                        transaction.setAmount(editedTransaction.getAmount());
                        transaction.setCurrencyAmount(editedTransaction.getCurrencyAmount());
                    }
                }
                // Category and family share are always copied, whatever flags are set.
                transaction.setCategoryId(editedTransaction.getCategoryId());
                transaction.setFamilyShare(editedTransaction.getFamilyShare());
                transaction.setCategoryName(editedTransaction.getCategoryName());
            } catch (Exception e) {
            }
        }
        return transaction;
    }
}
