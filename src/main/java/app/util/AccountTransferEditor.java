package app.util;

import app.alerts.AccountDataManager;
import app.bills.notify.BillNotificationHelper;
import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;
import app.log.LogUtil;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.DeleteTransactionAsyncHandler;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountTransferData;
import in.dortavik.timelybills.model.NotificationRepeatCategory;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declared abstract and holds only static members; callers use it through the class name.
 */
public abstract class AccountTransferEditor {
	private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(AccountTransferEditor.class);

	/**
	 * Stamps a row with an id above zero as modified by the group owner on this device at the
	 * current time and passes it to the data service's count method; a row with a null id or an id
	 * of zero or below goes to countByKey unchanged. Any exception is logged and swallowed, so
	 * callers get no signal of a failed save.
	 */
	public static void saveTransaction(TransactionModel transaction, boolean updateDate) {
		try {
			if (transaction.getId() != null && transaction.getId() > 0) {
				transaction.setIsModified(true);
				transaction.setLastModifyTime(System.currentTimeMillis());
				transaction.setLastModifyBy(UserSession.getGroupOwnerUserId());
				transaction.setLastModifyDevice(TimelyBillsApplication.getDeviceId());
				getDataService().count(TransactionModel.class, transaction);
			} else {
				getDataService().countByKey(TransactionModel.class, transaction);
			}
		} catch (java.lang.Exception e) {
			LogUtil.error(logger, "addOrUpdateTrnx()...unknown exception:",  e);
		}
	}

	/**
	 * Records on trxnData the old leg's amount so a recreated leg can compare against it, but only
	 * when the new date is today or earlier. The old value is the leg's currencyAmount when
	 * non-zero, else its amount. Example: an old leg with currencyAmount 0 and amount 50 and a new
	 * amount of 60 gives previousAmount 50; a new amount of 50 also gives previousAmount 50, which
	 * later marks the amount as unchanged.
	 */
	private static void updatePreviousAmounts(TransactionModel old, AccountTransferData trxnData, Date dateSelected) {
		try {
			if (old != null && trxnData != null && dateSelected != null
					&& DateUtils.toCompactLong(dateSelected) <= DateUtils.getCurrentDateLong()) {
				// A type 2 leg compares toAmount, or amount when toAmount is null or zero, and
				// fills previousToAmount; other types compare amount and fill previousAmount.
				if (old.getType() != null && old.getType() == 2) {           
					Double toAmount = (trxnData.getToAmount() != null && trxnData.getToAmount() != 0) ? trxnData.getToAmount() : trxnData.getAmount();
					Double oldToAmount = (old.getCurrencyAmount() != null && old.getCurrencyAmount() != 0d) ? old.getCurrencyAmount() : old.getAmount();                        
					if (toAmount != null && oldToAmount != null && toAmount.doubleValue() != oldToAmount.doubleValue()) {
						trxnData.setPreviousToAmount(oldToAmount);        
					} else if(toAmount != null && oldToAmount != null){
						trxnData.setPreviousToAmount(toAmount);        
					}

				} else {
					Double amount = trxnData.getAmount();                        
					Double oldAmount = (old.getCurrencyAmount() != null && old.getCurrencyAmount() != 0d) ? old.getCurrencyAmount() : old.getAmount();
					if (amount != null && oldAmount != null && amount.doubleValue() != oldAmount.doubleValue()) {
						trxnData.setPreviousAmount(oldAmount);
					} else if (amount != null && oldAmount != null){
						trxnData.setPreviousAmount(amount);
					}
				}
			}
		} catch (java.lang.Exception e) {            
		}
	}

	/**
	 * Builds and inserts the outgoing leg on the from account, returning null when that account is
	 * null or when building or inserting throws. The category falls back to the expense category
	 * code. When trxnData carries a non-zero previousAmount the leg keeps it. Example:
	 * previousAmount 40 and amount 40 gives updateBalance false; amount 45 leaves the flag as
	 * built.
	 */
	private static TransactionModel createExpenseTransaction2(AccountTransferData trxnData, AccountModel expenseAccount, 
            AccountModel incomeAccount, String recurringIdLong,
            String trnxReferenceId, Date dateTime) {
        TransactionModel expenseTransaction = null;
        try {
            if (expenseAccount != null) {
                expenseTransaction = AccountUtils.createTransferTransaction(trxnData, expenseAccount, incomeAccount,
                        (trxnData.getCategoryId() != null ? trxnData.getCategoryId() : CategoryHelper.getExpenseCategoryCode()),
                        trxnData.getAmount(), dateTime, trxnData.getNotes(), trxnData.getTitle(), trxnData.getFamilyShare());
                
                // Set previous amount if this is an edit operation
                if (trxnData.getPreviousAmount() != null && trxnData.getPreviousAmount() != 0) {
                    expenseTransaction.setPreviousAmount(trxnData.getPreviousAmount());
                    // Only update balance if amount actually changed
                    if (trxnData.getAmount() != null && trxnData.getAmount().doubleValue() == trxnData.getPreviousAmount().doubleValue()) {
                        expenseTransaction.setUpdateBalance(false);
                    }
                }
                
                // Both legs of one occurrence receive the same recurring and reference ids, which
                // is how getTransactionByBillReference finds one leg's pair later.
                expenseTransaction.setRecurringIdLong(recurringIdLong);
                expenseTransaction.setBillReferenceIdLong(trnxReferenceId);
                getDataService().countByKey(TransactionModel.class, expenseTransaction);
            }
        } catch (Throwable e) {            
            LogUtil.error(logger, "createExpenseTransaction()...error: ", e);
            expenseTransaction = null;
        }
        return expenseTransaction;
    }

	/**
	 * Builds and inserts the incoming leg on the to account in the same way, using the income
	 * category code and previousToAmount instead of previousAmount. The balance update is turned
	 * off when toAmount equals previousToAmount, and also under the loan rule below; a null
	 * toAmount leaves the flag as built. Returns null for a null account or on any Throwable.
	 */
	private static TransactionModel createIncomeTransaction2(AccountTransferData trxnData, AccountModel incomeAccount, 
            AccountModel expenseAccount, String recurringIdLong,
            String trnxReferenceId, Date dateTime) {
        TransactionModel incomeTransaction = null;
        try {
            if (incomeAccount != null) {
                incomeTransaction = AccountUtils.createIncomingTransfer(trxnData, incomeAccount, expenseAccount,
                        CategoryHelper.getIncomeCategoryCode(),
                        trxnData.getAmount(),
                        null,
                        dateTime,
                        trxnData.getNotes(), trxnData.getTitle(), trxnData.getFamilyShare());
                if (trxnData.getPreviousToAmount() != null && trxnData.getPreviousToAmount() != 0) {
                    incomeTransaction.setPreviousAmount(trxnData.getPreviousToAmount());
                    if (trxnData.getToAmount() != null && trxnData.getToAmount().doubleValue() ==  trxnData.getPreviousToAmount().doubleValue()) {
                        incomeTransaction.setUpdateBalance(false);
                    }
                    // Loan-type accounts: no balance update when toAmount changed
                    if (trxnData.getToAmount() != null && trxnData.getToAmount().doubleValue() != trxnData.getPreviousToAmount().doubleValue() && AccountUtils.isLoanType(incomeAccount.getAccountType())) {
                        incomeTransaction.setUpdateBalance(false);
                    }
                }
                incomeTransaction.setRecurringIdLong(recurringIdLong);
                incomeTransaction.setBillReferenceIdLong(trnxReferenceId);
                getDataService().countByKey(TransactionModel.class, incomeTransaction);
            }
        } catch (Throwable e) {            
            LogUtil.error(logger, "createIncomeTransaction()...error: ", e);
            incomeTransaction = null;
        }
        return incomeTransaction;
    }
	
	/**
	 * Creates one occurrence's two legs from trxnData's accounts, ids and date, outgoing leg
	 * first. The returned leg is the outgoing one unless editingTransactionType is 2, in which
	 * case it is the incoming one; with no from account and any other editing type the result is
	 * null. A failure in one leg is absorbed inside its builder, so the other leg is still
	 * attempted.
	 */
	private static TransactionModel createTransferPair(AccountTransferData trxnData) {
        TransactionModel newTransaction = null;
        try {
            LogUtil.info(logger , "createIncomeAndExpenseTransfer()...Start");
            AccountModel expenseAccount = trxnData.getFromAccount();
            AccountModel incomeAccount = trxnData.getToAccount();
            String recurringIdLong = trxnData.getRecurringIdLong();            
            String trnxReferenceId = trxnData.getReferenceId();
            Date dateTime = trxnData.getDate();
            
            if (expenseAccount != null) {
                TransactionModel expenseTransaction = createExpenseTransaction2(trxnData, expenseAccount, incomeAccount,
                        recurringIdLong, trnxReferenceId, dateTime);
                newTransaction = expenseTransaction;
            }
            
            if (incomeAccount != null) {
                TransactionModel incomeTransaction = createIncomeTransaction2(trxnData, incomeAccount, expenseAccount,
                        recurringIdLong, trnxReferenceId, dateTime);
                // The caller was editing the incoming leg, so that leg is handed back instead.
                if (trxnData.getEditingTransactionType() != null && trxnData.getEditingTransactionType() == 2) {
                    newTransaction = incomeTransaction;
                }
            }
            
            LogUtil.info(logger , "createIncomeAndExpenseTransfer()...End");
        } catch (Exception e) {
            LogUtil.error(logger, "createIncomeAndExpenseTransfer()...unknown exception:", e);
        }
        return newTransaction;
	}

	/**
	 * Starts a new recurring series: gives trxnData a fresh recurring id, creates a pair for each
	 * occurrence from the aligned start date up to a horizon, then stores the series record. The
	 * returned leg is the last one created, which is the outgoing leg whenever a from account
	 * exists. Errors are logged and whatever leg was last assigned is returned.
	 */
	public static TransactionModel createRecurringTransfer2(AccountTransferData trxnData) {
		TransactionModel newTransaction = null;
		try {
			LogUtil.info(logger , "createRecurringTransfer()...Start");
			String recurringidLong = TransactionHelper.generateId();
			trxnData.setRecurringIdLong(recurringidLong);
			AccountModel incomeAccount = trxnData.getToAccount();
			AccountModel expenseAccount = trxnData.getFromAccount();
			Date dateTime = trxnData.getDate();
			Integer recurringCatId = trxnData.getRecurringCategoryId();

			//Align to boundary for SEMIMONTHLY
			if (recurringCatId != null && recurringCatId == NotificationRepeatCategory.SEMIMONTHLY.getCategoryValue()) {
				// A missing recurring count is treated as 1 for the boundary check and rounding.
				int recurringCount = (trxnData.getRecurringCount() != null) ? trxnData.getRecurringCount() : 1;
				if (!DateUtils.isPeriodBoundary(dateTime, recurringCount)) {
					dateTime = DateUtils.roundToPeriodBoundary(dateTime, recurringCount);
				}
			} else if (recurringCatId != null && recurringCatId == NotificationRepeatCategory.MONTHLASTDAY.getCategoryValue()) {
				// Month-last-day series always start on the last day of the start month.
				dateTime = DateUtils.endOfMonth(dateTime);
			}

			// Calculate safe iteration limits
			Integer dayOfRecur = DateUtils.dayOfMonth(dateTime);
			Date current = DateUtils.now();
			// monthOfExp starts from the month index of the next repeat date already on trxnData
			// and grows by the months each step covers, giving a second stop test against
			// dueOffset.
			int monthOfExp = DateUtils.getMonthIndex(trxnData.getNextRepeatDate());
			// dueOffset is a month count from BillNotificationHelper for this month, category and
			// count; dateLimit lies that many months after now and marks how far ahead occurrences
			// are created.
			int dueOffset = BillNotificationHelper.getDueOffset(monthOfExp, trxnData.getRecurringCategoryId(), trxnData.getRecurringCount());
			Date dateLimit = DateUtils.addMonths(current, dueOffset);

			boolean isRepeat;
			int repeatedCount = 0; // safety counter
			// repeatDate holds the unshifted schedule date, so the weekday nudge below never feeds
			// into the next date's calculation.
			Date repeatDate = dateTime;
			do {
				// Each occurrence gets its own reference id, shared only by its two legs.
				String newTrxReferenceId = TransactionHelper.generateUniqueId();

				// Optional nudge to business day
				Date safeDate = repeatDate;
				// When the rule passes containsFridayShift, the legs are dated with
				// previousWeekday at noon; repeatDate itself is left unchanged.
				if (DateUtils.containsFridayShift(trxnData.getRecurringRule())) {
					safeDate = DateUtils.previousWeekday(repeatDate);
					safeDate = DateUtils.noonOf(safeDate);
				}

				// Create transactions
				if (incomeAccount != null) {
					newTransaction = createIncomeTransaction2(trxnData, incomeAccount, expenseAccount,
														recurringidLong, newTrxReferenceId, safeDate);
				}
				if (expenseAccount != null) {
					newTransaction = createExpenseTransaction2(trxnData, expenseAccount, incomeAccount,
														recurringidLong, newTrxReferenceId, safeDate);
				}

				repeatedCount++; // increment safety counter

				// Calculate next due date
				Date nextDate = BillNotificationHelper.calculateNextDate(repeatDate, trxnData.getRecurringCategoryId(),
						trxnData.getRecurringCount(), dayOfRecur, trxnData.getRecurringRule());
				// The next date is normalised to noon before it is stored as trxnData's next
				// repeat date.
				nextDate = DateUtils.noonOf(nextDate);
				trxnData.setNextRepeatDate(nextDate);

				// Handle tillDate / tillCount
				if (trxnData.getRepeatTillCount() != null && trxnData.getRepeatTillCount() > 0) {
					// trxnData's repeatedCount, unlike the local counter, advances only when the
					// series ends after a set number of repeats.
					trxnData.setRepeatedCount((trxnData.getRepeatedCount() != null) ? trxnData.getRepeatedCount() + 1 : 1);
				}
				// isRepeatEnded decides from the till date against the next date and from the till
				// count against the repeated count.
				isRepeat = !BillNotificationHelper.isRepeatEnded(trxnData.getRepeatTillDate(), nextDate,
						trxnData.getRepeatTillCount(), trxnData.getRepeatedCount());

				if (isRepeat) {
					monthOfExp += DateUtils.monthsBetween(repeatDate, nextDate);

					// Continue if nextDate is before horizon
					if (nextDate != null && nextDate.before(dateLimit)) {
						trxnData.setReferenceId(TransactionHelper.generateUniqueId());
						isRepeat = true;
					} else {
						// Stop if we've hit safe months ahead
						if (monthOfExp >= dueOffset) {
							isRepeat = false;
						}
					}
					repeatDate = nextDate;
				} else {
					// With no further date, the series record is saved without a next repeat date.
					trxnData.setNextRepeatDate(null);
				}

				// Stop when repeating ends or the safety limit is reached
				if (!isRepeat || repeatedCount >= 100) {
					// Example: a series with no end whose horizon lies far ahead stops after 100
					// passes, that is after 100 pairs.
					break;
				}

			} while (true);

			// trxnData's date is reset to the aligned start so the series record starts there and
			// not at the last occurrence.
			trxnData.setDate(dateTime);
			AccountDataManager.getInstance().saveTransferRecurringTransaction(trxnData);
			LogUtil.info(logger , "createRecurringTransfer()...End");
		} catch (Throwable e) {            
			LogUtil.error(logger, "createRecurringTransfer()...error: ", e);
		}
		return newTransaction;
	}

	/**
	 * Entry point for a new transfer: a positive recurring category starts a series, and anything
	 * else, null and zero included, creates one pair. Returns the leg chosen by the path taken, or
	 * null on failure.
	 */
	public static TransactionModel createTransfer(AccountTransferData trxnData) {
        TransactionModel newTransaction = null;
        
        if (trxnData.getRecurringCategoryId() != null && trxnData.getRecurringCategoryId() > 0) {
            newTransaction = createRecurringTransfer2(trxnData);
        } else {
            // the two legs of a new pair are linked by a reference id of their own, as each pair of a series is
            if (trxnData.getReferenceId() == null) {
                trxnData.setReferenceId(TransactionHelper.generateUniqueId());
            }
            newTransaction = createTransferPair(trxnData);
        }
        
        return newTransaction;
    }


	/**
	 * Retires one leg of an edited transfer: it is marked deleted with future operation EDITED,
	 * saved, and its local id queued through TransactionHelper. Two further checks each add a
	 * duplicate delete record, re-flag the leg DELETED and save it again: when the leg's account
	 * no longer matches the new account for its side, and when the leg is dated today or earlier
	 * but the new date lies in the future. Both can fire for the same leg. Does nothing for null;
	 * errors are logged.
	 */
	private static void deleteExistingTransfer2(TransactionModel existingTrxn, AccountTransferData trxnData, Date newDate) {		
		if (existingTrxn != null) {
			try {	
				existingTrxn.setStatus(TransactionModel.STATUS_DELETED);	
				existingTrxn.setFutureOperation("EDITED");
				saveTransaction(existingTrxn, true);
				TransactionHelper.addToDeleteTransactionLocalIds2(existingTrxn.getLocalIdLong(), logger);			

				//Edit account for existing transaction
				if (existingTrxn.getType() != null && existingTrxn.getType() == 1) {
					if (existingTrxn.getAccountId() != null && trxnData.getFromAccount() != null 
							&& !existingTrxn.getAccountId().equalsIgnoreCase(trxnData.getFromAccount().getId())) {
						TransactionHelper.createDuplicateDeleteTnxForAccountChange(existingTrxn);
						existingTrxn.setFutureOperation("DELETED");
						saveTransaction(existingTrxn, true);
					}
				} else {
					if (existingTrxn.getAccountId() != null && trxnData.getToAccount() != null 
							&& !existingTrxn.getAccountId().equalsIgnoreCase(trxnData.getToAccount().getId())) {
						TransactionHelper.createDuplicateDeleteTnxForAccountChange(existingTrxn);
						existingTrxn.setFutureOperation("DELETED");
						saveTransaction(existingTrxn, true);
					}
				}

				Long currDateLong = DateUtils.toCompactLong(DateUtils.now());		
				Long transferDateLong = DateUtils.toCompactLong(newDate);
				// Example: a leg dated yesterday moved to tomorrow passes this check; the same leg
				// moved to last week does not.
				if (transferDateLong != null && currDateLong != null && existingTrxn.getDateLong() <= currDateLong
						&& transferDateLong > currDateLong ) {
					TransactionHelper.createDuplicateDeleteTnxForAccountChange(existingTrxn);
					existingTrxn.setFutureOperation("DELETED");
					saveTransaction(existingTrxn, true);
				}
			} catch (java.lang.Throwable e) {            
				LogUtil.error(logger, "deleteExistingTransfer()...error: ",  e);
			}
		}		
	}

	/**
	 * Applies a series edit for the all-future or only-future modes, choosing the updater by edit
	 * type: account or amount, date or recurring type, or everything else. A null mode or any
	 * other mode returns null without changes; errors are logged and also give null.
	 */
	public static TransactionModel editRecurringTransfer2(AccountTransferData trxnData, TransactionEditType editType, Integer which) {
        TransactionModel updated = null;
        
        if (which == null) {
            return null;
        }
        
        try {
            if (which.intValue() == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE.intValue()
                    || which.intValue() == AbstractFragmentV4.EDIT_TYPE_ONLY_FUTURE.intValue()) {
                if (editType == TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT) {
                    updated = updateRecurringByAccount(trxnData, which);
                } else if (editType == TransactionEditType.EDIT_DATE_OR_RECURRING_TYPE) {
                    updated = updateRecurringForDate(trxnData, which);
                } else {
                    // for other common params like cat name or share or notes, no need to change date of transaction 
                    updated = updateRecurringForCommonParams(trxnData, which);
                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "editRecurringTransfer()...unknown exception:",  e);
        }
        
        return updated;
    }
	
	/**
	 * Edits one occurrence. Legs are rewritten in place when the edit is not an account or amount
	 * change and the new date is today or earlier, when the old leg is dated in the future, or
	 * when it already has updateBalance true; otherwise both legs are retired and a fresh pair is
	 * created. Example: an amount change on a leg dated last week with updateBalance unset takes
	 * the retire-and-create path.
	 */
	public static TransactionModel editSingleTransfer2(AccountTransferData trxnData, TransactionEditType editType) {
        TransactionModel updated = null;
        try {
            String trxnReferenceId = trxnData.getReferenceId();
            Long currDateLong = DateUtils.toCompactLong(DateUtils.now());
            Long dateSelectedLong = DateUtils.toCompactLong(trxnData.getDate());
            // oldTrxn refers to selected transaction
            TransactionModel oldTransaction = null;
            // oldTrxnPair refers to paired transaction of selected transaction
            TransactionModel oldTransactionPair = null;
            
            // if trxnReferenceId is not set, the selected transaction is used
            if (trxnReferenceId == null || trxnReferenceId.isEmpty()) {
                // Without a reference id the leg chosen in the editor is used directly; otherwise
                // it is looked up by reference id and editing type, 1 when unset.
                oldTransaction = trxnData.getSelectedTransaction();
            }
            // oldTransactionType refers to transaction type of selected transaction            
            Integer oldTransactionType = (trxnData.getEditingTransactionType() != null) ? trxnData.getEditingTransactionType() : 1;

            if (trxnReferenceId != null && !trxnReferenceId.isEmpty()) {
                oldTransaction = AccountDataManager.getInstance().getTransactionByBillReference(oldTransactionType, trxnReferenceId);
            }

            // pairTransactionType refers to transaction type of paired transaction
            Integer pairTransactionType = (oldTransaction.getType() == 2) ? 1 : 2;
            // The pair is looked up whenever the reference id is non-null, even when it is empty.
            if (trxnReferenceId != null) {
                oldTransactionPair = AccountDataManager.getInstance().getTransactionByBillReference(pairTransactionType, trxnReferenceId);
            }
            
            Long oldDateLong = oldTransaction.getDateLong();

            if ((editType != TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT && dateSelectedLong <= currDateLong) || oldDateLong > currDateLong || (oldTransaction.getUpdateBalance() != null && oldTransaction.getUpdateBalance())) {
                // Account, amount, date and recurring-type edits rewrite amounts and dates; every
                // other edit touches only the descriptive fields.
                boolean changeAccountOrAmount = (editType != null && (editType == TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT || editType == TransactionEditType.EDIT_DATE_OR_RECURRING_TYPE)) ? true : false;                
                Date dateSelected = trxnData.getDate();
                if (editType != null && editType == TransactionEditType.EDIT_COMMON_PARAMS) {
                    dateSelected = null;
                }
                
                // Apply for current transaction
                TransactionModel updatedTransaction = null;
                if (changeAccountOrAmount) {
                    updatedTransaction = applyTransferWithDate(trxnData, oldTransaction, dateSelected);
                } else {
                    updatedTransaction = applyTransferToModel(trxnData, oldTransaction);
                }
                
                saveTransaction(updatedTransaction, true);
                if (updatedTransaction != null) {
                    updated = updatedTransaction;
                }
                
                // Apply for paired transaction
                if (oldTransactionPair != null) {
                    // The pair receives the same treatment so both legs stay in step.
                    TransactionModel updatedPair = null;
                    if (changeAccountOrAmount) {
                        updatedPair = applyTransferWithDate(trxnData, oldTransactionPair, dateSelected);
                    } else {
                        updatedPair = applyTransferToModel(trxnData, oldTransactionPair);
                    }
                    saveTransaction(updatedPair, true);
                }
            } else {
                // Delete existing and create new when historical/hard edit required
                deleteExistingTransfer2(oldTransaction, trxnData, trxnData.getDate());
                // Each leg fills only its own field, previousAmount for type 1 and
                // previousToAmount for type 2, so after both calls trxnData holds both old values
                // for the new legs to compare against.
                updatePreviousAmounts(oldTransaction, trxnData, trxnData.getDate());
                
                if (oldTransactionPair != null) {
                    deleteExistingTransfer2(oldTransactionPair, trxnData, trxnData.getDate());
                    updatePreviousAmounts(oldTransactionPair, trxnData, trxnData.getDate());
                }
                
                // The new pair gets a new reference id so it is not matched with the retired legs.
                trxnData.setReferenceId(TransactionHelper.generateUniqueId());
                // A recurring id missing from trxnData is taken from the old leg, keeping the new
                // pair in its series.
                if ((trxnData.getRecurringIdLong() == null || trxnData.getRecurringIdLong().isEmpty())
                        && oldTransaction.getRecurringIdLong() != null && !oldTransaction.getRecurringIdLong().isEmpty()) {
                    trxnData.setRecurringIdLong(oldTransaction.getRecurringIdLong());
                }
                
                updated = createTransferPair(trxnData);
            }
        } catch (java.lang.Exception e) {
            LogUtil.error(logger, "editSingleTransfer()...unknown exception:",  e);
        }
        return updated;
    }

	/**
	 * Top-level edit entry point; returns null for null data. The this-occurrence mode, or a
	 * transfer whose recurring category is null or 0, goes to editSingleTransfer2, and a positive
	 * category goes to editRecurringTransfer2. A negative category with another mode matches
	 * neither branch and returns null.
	 */
	public static TransactionModel editTransfer2(AccountTransferData trxnData, TransactionEditType editType, Integer which) {
		TransactionModel savedTrxn = null;

		if (trxnData == null) {
			return null;
		}

		try {
			if (which == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE
					|| (trxnData.getRecurringCategoryId() == null || trxnData.getRecurringCategoryId() == 0)) {
				// update single transaction
				savedTrxn = editSingleTransfer2(trxnData, editType);
			} else if (trxnData.getRecurringCategoryId() != null && trxnData.getRecurringCategoryId() > 0) {
				// update recurring transactions
				savedTrxn = editRecurringTransfer2(trxnData, editType, which);
			}

		} catch (Throwable e) {            
			LogUtil.error(logger, "editTransfer()...error: ",  e);
		}

		return savedTrxn;

	}


	/**
	 * Builds a new ApplicationDaoImpl on every call, so no data-access object is shared between
	 * calls.
	 */
	private static BillQueryApi getDataService() {
		return new ApplicationDaoImpl();
	}

	/**
	 * Finds the child transactions of the transfer's recurring series
	 * that have the type of the transfer's leg.
	 */
	private static List findRecurringTransactions(AccountTransferData trxnData, Integer code) {
		List transactions = new ArrayList();

		if (trxnData != null) {
			RecurringNotificationModel recurringTransaction = trxnData.getRecurringTransaction();
			// The series id comes from the attached recurring record; without one the lookup
			// returns null.
			String recurringIdLong = (recurringTransaction != null) ? recurringTransaction.getRecurringIdLong() : null;

			Date currentDate = null;
			int type = 1;
			// The leg type is 1 only when there is a from account and no to account; every other
			// combination searches type 2 children.
			if (trxnData.getFromAccount() != null && trxnData.getToAccount() == null) {
				type = 1;
			} else type = 2;

			// The search date falls back from start date to date to previous date; when all three
			// are null the lookup returns null.
			if (trxnData.getStartDate() != null) {
				currentDate = trxnData.getStartDate();
			} else if (trxnData.getDate() != null) {
				currentDate = trxnData.getDate();
			} else if (trxnData.getDateTimePrevious() != null) {
				currentDate = trxnData.getDateTimePrevious();
			}

			transactions =  getRecurringChildTransactions(type, recurringIdLong, currentDate, code);
		}
		return transactions;
	}

	/**
	 * Queries the data service for transactions carrying the given recurring id and date, then
	 * keeps those whose type equals transType, 2 when null. Returns null when the id or date is
	 * null, when the query finds nothing, or when it throws; a non-empty query result with no
	 * matching type gives an empty list.
	 */
	public static List getRecurringChildTransactions(Integer transType, String recurringIdLong, Date currentDate, Integer code) {
		LogUtil.info(logger, "getRecurringChildIncomeTransactions()...Start");
		List transactions = null;
		if (recurringIdLong != null && currentDate != null) {
			try {                
				if (transType == null) {
					transType = 2;
				}

				Map<String, Object> searchMap = new HashMap<String, Object>();
				searchMap.put(TransactionModel.FIELD_NAME_recurringIdLong, recurringIdLong);
				List<TransactionModel> transactionList = null;
				// The future modes use query code CODE_29 and every other code, null included,
				// uses CODE_36, with the same search keys.
				if (code != null && (code == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE || code == AbstractFragmentV4.EDIT_TYPE_ONLY_FUTURE)) {

					searchMap.put(TransactionModel.FIELD_NAME_dateTime, currentDate);
					transactionList = getDataService().findByMapAndLimit(TransactionModel.class, searchMap, BillQueryApi.CODE_29);
				} else {
					searchMap.put(TransactionModel.FIELD_NAME_dateTime, currentDate);
					transactionList = getDataService().findByMapAndLimit(TransactionModel.class, searchMap, BillQueryApi.CODE_36);
				}

				if (transactionList != null && !transactionList.isEmpty()) {
					LogUtil.info(logger, "getRecurringChildIncomeTransactions()...count: " + transactionList.size());						
					transactions = new ArrayList();
					for (TransactionModel transaction : transactionList) {
						// Rows with a null type are dropped along with rows of the other type.
						if (transaction != null && transaction.getType() != null && transaction.getType().intValue() == transType.intValue()) {
							transactions.add(transaction);
						}
					}
				}
			} catch (java.lang.Exception e) {            
				LogUtil.error(logger, "accountTransfer()...unknown exception while deleting transaction for recurring: " ,  e);
			}
		}
		return transactions;
	}

	/**
	 * Copies the editor's inputs onto trxnData, reusing output when given so fields not touched
	 * here keep their values. Recurring count and category are written only when positive, and the
	 * till date and count only when non-null, so zero or null leaves the old value; a restart edit
	 * clears both end conditions instead. The include-budget flag and budget ids are always
	 * overwritten, null included.
	 */
	public static AccountTransferData buildTransferData(AccountTransferData output, TransactionModel oldTransaction,
                                             Double fromBaseCurrencyAmount, Double toBaseCurrencyAmount,
                                             Double toAmount,
                                             AccountModel fromAccount, AccountModel toAccount,
                                             Double amount, String notes, Boolean isExpense, Date dateTime,
                                             Integer categoryId, Integer recurringCount, Integer recurringCategoryCode,
                                             String recurringRule,
                                             Date repeatTillDate, Integer repeatTillCount, Integer repeatedCount, Boolean isRestartEdit,
                                             RecurringNotificationModel recurringTransaction, Boolean isInGroup, String title,
                                             LocalTime trxTime,
                                             Boolean includeBudget,
                                             String budgetIds) {
        // Initialize output if null
        AccountTransferData trxnData = (output != null) ? output : new AccountTransferData();
        
        // Set basic transaction data
        trxnData.setFromBaseCurrencyAmount(fromBaseCurrencyAmount);
        trxnData.setToBaseCurrencyAmount(toBaseCurrencyAmount);
        trxnData.setToAmount(toAmount);
        trxnData.setFromAccount(fromAccount);
        trxnData.setToAccount(toAccount);
        trxnData.setAmount(amount);
        trxnData.setNotes(notes);
        trxnData.setShowAsExpense(isExpense);
        trxnData.setDate(dateTime);

        if (trxTime != null) {
            trxnData.setTrxTime(DateUtils.localTimeToMillis(trxTime));
        }
        
        // Set title and category
        if (title != null && !title.isEmpty()) {
            trxnData.setTitle(title);
            trxnData.setCategoryId(null);
        } else {
            if (categoryId != null) {
                trxnData.setTitle(null);
                trxnData.setCategoryId(categoryId);
            }
        }
        
        // Set recurring data
        if (recurringCount != null && recurringCount > 0) {
            trxnData.setRecurringCount(recurringCount);
        }
        
        if (recurringCategoryCode != null && recurringCategoryCode > 0) {
            trxnData.setRecurringCategoryId(recurringCategoryCode);
        }
        
        if (recurringRule != null) {
            trxnData.setRecurringRule(recurringRule);
        }
        
        // Handle repeat end conditions
        if (isRestartEdit != null && isRestartEdit) {
            trxnData.setRepeatTillDate(null);
            trxnData.setRepeatTillCount(null);
        } else {
            if (repeatTillDate != null) {
                trxnData.setRepeatTillDate(repeatTillDate);
            }
            if (repeatTillCount != null) {
                trxnData.setRepeatTillCount(repeatTillCount);
                // repeatedCount is copied along with the till count, even when it is null.
                trxnData.setRepeatedCount(repeatedCount);
            }
        }
        
        // Set recurring transaction data
        if (recurringTransaction != null) {
            trxnData.setRecurringTransaction(recurringTransaction);
            // A series record with no old leg means a new series, so no stale reference id is
            // carried into it.
            if (oldTransaction == null) {
                trxnData.setReferenceId(null);
            }
        }
        
        // Set group sharing if user is in group
        if (Boolean.TRUE.equals(UserSession.isInGroup())) {
            // Family sharing is written only for group members; for other users the previous value
            // stays.
            trxnData.setFamilyShare(isInGroup);
        }
        
        trxnData.setIncludeBudget(includeBudget);
        trxnData.setBudgetIds(budgetIds);

        return trxnData;
    }

	/**
	 * Rewrites a leg's descriptive fields from trxnData without touching its amounts or dates, for
	 * edits that change neither. Type 2 legs take the loan transaction type, interest settings and
	 * the transfer flag; type 1 legs take the category, falling back to the expense code, and
	 * count as a transfer unless shown as expense. Returns the same object, or null for null;
	 * saving is left to the caller.
	 */
	public static TransactionModel applyTransferToModel(AccountTransferData trxnData, TransactionModel transaction) {
        
        if (transaction != null) {
            if (transaction.getType() == 2) {
                transaction.setLoanTransactionType(trxnData.getLoanTransactionType());
                transaction.setAutoCalculateInterest(trxnData.getToAccountAutoCalInterest());
                transaction.setInterest(trxnData.getToInterestAmount());
                transaction.setIsTransfer(true);
            }
            if (transaction.getType() == 1) {
                transaction.setCategoryId((trxnData.getCategoryId() != null ? trxnData.getCategoryId() : CategoryHelper.getExpenseCategoryCode()));
                if (trxnData.getShowAsExpense() != null && trxnData.getShowAsExpense()) {
                    transaction.setIsTransfer(false);
                } else {
                    transaction.setIsTransfer(true);
                }
            }
            transaction.setTrxTime(trxnData.getTrxTime());
            transaction.setNotes(trxnData.getNotes());
            transaction.setTitle(trxnData.getTitle());
            transaction.setFamilyShare(trxnData.getFamilyShare());
            transaction.setIncludeBudget(trxnData.getIncludeBudget());
            transaction.setBudgetIds(trxnData.getBudgetIds());
            transaction.setLabel1(null);
            transaction.setLabel2(null);
            // Labels are cleared first, then the first two list entries become label1 and label2;
            // entries after the second are dropped.
            if (trxnData.getLabelList() != null && !trxnData.getLabelList().isEmpty()) {
                if (trxnData.getLabelList().size() >= 1) {
                    transaction.setLabel1(trxnData.getLabelList().get(0));
                }
                if (trxnData.getLabelList().size() >= 2) {
                    transaction.setLabel2(trxnData.getLabelList().get(1));
                }
            }
            // The creator is replaced only when trxnData names one.
            if (trxnData.getCreatedUserId() != null) {
                transaction.setCreatedUserId(trxnData.getCreatedUserId());
            }

            transaction.setLastModifyTime(System.currentTimeMillis());
            transaction.setIsModified(true);
        }

        return transaction;
    }

	/**
	 * Rewrites a leg like applyTransferToModel but also sets its amounts and, when dateSelected is
	 * non-null, all its date fields from that one date; a null date keeps the leg's existing
	 * dates. Returns the same object, or null for null.
	 */
	public static TransactionModel applyTransferWithDate(AccountTransferData trxnData, TransactionModel transaction, Date dateSelected) {
        
        if (transaction != null) {
            if (transaction.getType() == 2) {
                transaction.setLoanTransactionType(trxnData.getLoanTransactionType());
                transaction.setAutoCalculateInterest(trxnData.getToAccountAutoCalInterest());
                transaction.setInterest(trxnData.getToInterestAmount());
                transaction.setIsTransfer(true);
                // The incoming leg's amount starts as toAmount when non-zero, else amount, with no
                // currency amount. A non-zero from base amount replaces it and moves amount to
                // currencyAmount, and a non-zero to base amount then overrides both. Example:
                // amount 100, toAmount 85 and toBaseCurrencyAmount 90 give amount 90 and
                // currencyAmount 85.
                Double amount = (trxnData.getToAmount() != null && trxnData.getToAmount() != 0d) ? trxnData.getToAmount() : trxnData.getAmount();
                Double currencyAmount = null;
                if(trxnData.getFromBaseCurrencyAmount() != null && trxnData.getFromBaseCurrencyAmount() != 0d) {
                    amount = trxnData.getFromBaseCurrencyAmount();
                    currencyAmount = trxnData.getAmount();
                }
                if(trxnData.getToBaseCurrencyAmount() != null && trxnData.getToBaseCurrencyAmount() != 0d) {
                    amount = trxnData.getToBaseCurrencyAmount();
                    currencyAmount = trxnData.getToAmount();
                }
                transaction.setAmount(amount);
                transaction.setCurrencyAmount(currencyAmount);
            }
            if (transaction.getType() == 1) {
                transaction.setCategoryId((trxnData.getCategoryId() != null ? trxnData.getCategoryId() : CategoryHelper.getExpenseCategoryCode()));
                if (trxnData.getShowAsExpense() != null && trxnData.getShowAsExpense()) {
                    transaction.setIsTransfer(false);
                } else {
                    transaction.setIsTransfer(true);
                }
                // For the outgoing leg a null amount becomes 0; a non-zero from base amount
                // becomes the stored amount and the entered amount moves to currencyAmount.
                // Example: amount 100 and fromBaseCurrencyAmount 120 give amount 120 and
                // currencyAmount 100.
                Double amount = (trxnData.getAmount() != null) ? trxnData.getAmount() : 0d;
                Double currencyAmount = null;
                if(trxnData.getFromBaseCurrencyAmount() != null && trxnData.getFromBaseCurrencyAmount() != 0d) {
                    amount = trxnData.getFromBaseCurrencyAmount();
                    currencyAmount = trxnData.getAmount();
                }
                transaction.setAmount(amount);
                transaction.setCurrencyAmount(currencyAmount);
            }
            transaction.setNotes(trxnData.getNotes());
            transaction.setTitle(trxnData.getTitle());

            if (dateSelected != null) {
                // All date fields come from the same Date so time, month, year, day of year and
                // compact date stay consistent with one another.
                transaction.setTime(dateSelected.getTime());
                transaction.setDateTime(dateSelected);
                transaction.setMonth(DateUtils.getMonthIndex(dateSelected));
                transaction.setYear(DateUtils.getYear(dateSelected));
                transaction.setDayOfYear(DateUtils.dayOfYear(dateSelected));
                transaction.setDateLong(DateUtils.toCompactLong(dateSelected));
            }
            transaction.setTrxTime(trxnData.getTrxTime());
            transaction.setFamilyShare(trxnData.getFamilyShare());
            transaction.setIncludeBudget(trxnData.getIncludeBudget());
            transaction.setBudgetIds(trxnData.getBudgetIds());
            
            transaction.setLabel1(null);
            transaction.setLabel2(null);
            if (trxnData.getLabelList() != null && !trxnData.getLabelList().isEmpty()) {
                if (trxnData.getLabelList().size() >= 1) {
                    transaction.setLabel1(trxnData.getLabelList().get(0));
                }
                if (trxnData.getLabelList().size() >= 2) {
                    transaction.setLabel2(trxnData.getLabelList().get(1));
                }
            }

            if (trxnData.getCreatedUserId() != null) {
                transaction.setCreatedUserId(trxnData.getCreatedUserId());
            }
            transaction.setLastModifyTime(System.currentTimeMillis());
            transaction.setIsModified(true);
        }

        return transaction;
    }

	/**
	 * Applies an account or amount change to each child of the series, stepping a date from
	 * trxnData's date by the series rule for each child in the order the query returns them. A
	 * child dated today or earlier whose balance was not updated is retired with its pair and
	 * replaced by a new pair; any other child and its pair are rewritten in place with the stepped
	 * date. The series record is saved even when no children are found, and the first leg touched
	 * is returned.
	 */
	public static TransactionModel updateRecurringByAccount(AccountTransferData trxnData, Integer which) {
        TransactionModel updated = null;
        
        try {
            Date nextSelectDate = trxnData.getDate();
            // The next repeat date starts at the edited date and advances with each child, so it
            // ends one step past the last child.
            trxnData.setNextRepeatDate(nextSelectDate);
            
            // Find all recurring transactions
            List<TransactionModel> transactions = findRecurringTransactions(trxnData, which);
            
            if (transactions != null && !transactions.isEmpty()) {
                Long currDateLong = DateUtils.toCompactLong(DateUtils.now());
                // The anchor day is taken once from the edited date, before trxnData's date is
                // moved, so every step keeps the same day of month.
                Integer dayOfSelected = DateUtils.dayOfMonth(trxnData.getDate());
                
                for (TransactionModel oldTransaction : transactions) {
                    Integer pairTransactionType = (oldTransaction.getType() == 2) ? 1 : 2;
                    
                    TransactionModel oldTransactionPair = AccountDataManager.getInstance()
                            .getTransactionByBillReference(pairTransactionType, oldTransaction.getBillReferenceIdLong());
                    
                    // Reset previous amounts
                    trxnData.setPreviousAmount(null);
                    trxnData.setPreviousToAmount(null);
                    
                    if (oldTransaction.getDateLong() <= currDateLong && 
                            (oldTransaction.getUpdateBalance() == null || !oldTransaction.getUpdateBalance())) {
                        // Delete existing and create new
                        deleteExistingTransfer2(oldTransaction, trxnData, nextSelectDate);                        
                        updatePreviousAmounts(oldTransaction, trxnData, nextSelectDate);
                        if (oldTransactionPair != null) {
                            deleteExistingTransfer2(oldTransactionPair, trxnData, nextSelectDate);
                            updatePreviousAmounts(oldTransactionPair, trxnData, nextSelectDate);
                        }
                        
                        trxnData.setReferenceId(TransactionHelper.generateUniqueId());
                        
                        if ((trxnData.getRecurringIdLong() == null || trxnData.getRecurringIdLong().isEmpty()) && 
                                (oldTransaction.getRecurringIdLong() != null && !oldTransaction.getRecurringIdLong().isEmpty())) {
                            trxnData.setRecurringIdLong(oldTransaction.getRecurringIdLong());
                        }
                        
                        // Create new transaction with updated date
                        if (nextSelectDate != null) {
                            // createTransferPair reads its date from trxnData, so the date is
                            // moved to this child's stepped date first.
                            trxnData.setDate(nextSelectDate);
                        }
                        
                        TransactionModel newTransaction = createTransferPair(trxnData);
                        if (updated == null) {
                            updated = newTransaction;
                        }
                    } else {
                        // Update existing transaction
                        if (nextSelectDate != null) {
                            trxnData.setDate(nextSelectDate);
                        }
                        
                        TransactionModel updatedTransaction = applyTransferWithDate(trxnData, oldTransaction, nextSelectDate);
                        if (updatedTransaction != null) {
                            saveTransaction(updatedTransaction, true);
                            if (updated == null) {
                                updated = updatedTransaction;
                            }
                        }
                        
                        // Update paired transaction
                        TransactionModel updatedPair = applyTransferWithDate(trxnData, oldTransactionPair, nextSelectDate);
                        if (updatedPair != null) {
                            saveTransaction(updatedPair, true);
                        }
                    }
                    
                    // Calculate next date
                    nextSelectDate = BillNotificationHelper.calculateNextDate(
                            nextSelectDate,
                            trxnData.getRecurringCategoryId(),
                            trxnData.getRecurringCount(),
                            dayOfSelected,
                            trxnData.getRecurringRule());
                    trxnData.setNextRepeatDate(nextSelectDate);
                }
            }
            
            // Save recurring transfer data
            AccountDataManager.getInstance().saveTransferRecurringTransaction(trxnData);
        } catch (java.lang.Exception e) {
            LogUtil.error(logger, "updateRecurringTansferForAccountOrAmount()...unknown exception:",  e);
        }
        
        return updated;
    }

	/**
	 * Rewrites the descriptive fields of each child and its pair in place, with no
	 * retire-and-create since amounts and dates stay. The next repeat date is still stepped once
	 * per child from trxnData's date, so the saved series record ends with the date after the last
	 * child. Returns the first child updated, or null when none are found.
	 */
	public static TransactionModel updateRecurringForCommonParams(AccountTransferData trxnData, Integer which) {
        TransactionModel updated = null;
        
        try {
            Date nextSelectDate = trxnData.getDate();
            trxnData.setNextRepeatDate(nextSelectDate);
            
            // Find all recurring transactions
            List<TransactionModel> transactions = findRecurringTransactions(trxnData, which);
            
            if (transactions != null && !transactions.isEmpty()) {
                for (TransactionModel oldTransaction : transactions) {
                    Integer pairTransactionType = (oldTransaction.getType() == 2) ? 1 : 2;
                    
                    TransactionModel oldTransactionPair = AccountDataManager.getInstance()
                            .getTransactionByBillReference(pairTransactionType, oldTransaction.getBillReferenceIdLong());
                    
                    TransactionModel updatedTransaction = applyTransferToModel(trxnData, oldTransaction);
                    if (updatedTransaction != null) {
                        saveTransaction(updatedTransaction, true);
                        if (updated == null) {
                            updated = updatedTransaction;
                        }
                    }
                    
                    TransactionModel updatedPair = applyTransferToModel(trxnData, oldTransactionPair);
                    if (updatedPair != null) {
                        saveTransaction(updatedPair, true);
                    }
                    
                    // Calculate next date
                    Integer dayOfSelected = DateUtils.dayOfMonth(trxnData.getDate());
                    nextSelectDate = BillNotificationHelper.calculateNextDate(
                            nextSelectDate,
                            trxnData.getRecurringCategoryId(),
                            trxnData.getRecurringCount(),
                            dayOfSelected,
                            trxnData.getRecurringRule());
                    trxnData.setNextRepeatDate(nextSelectDate);
                }
            }
            
            // Save recurring transfer data
            AccountDataManager.getInstance().saveTransferRecurringTransaction(trxnData);
        } catch (java.lang.Exception e) {
            LogUtil.error(logger, "updateRecurringTransferForCommonParams()...unknown exception:",  e);
        }
        
        return updated;
    }

	/**
	 * Moves the series to a new date or recurring type. Children are paired in order with dates
	 * stepped from trxnData's date; while the series has not ended, a child moving from today or
	 * earlier into the future whose balance was not updated is recreated, and any other child is
	 * rewritten in place. Once isRepeatEnded reports the end, every remaining child and its pair
	 * are deleted. The series record is saved with the final next date, or with none after the
	 * end.
	 */
	public static TransactionModel updateRecurringForDate(AccountTransferData trxnData, Integer which) {
        TransactionModel updated = null;
        
        try {
            Date nextSelectDate = trxnData.getDate();
            trxnData.setNextRepeatDate(nextSelectDate);
            
            // Find all recurring transactions
            List<TransactionModel> transactions = findRecurringTransactions(trxnData, which);
            
            if (transactions != null && !transactions.isEmpty()) {
                Long currDateLong = DateUtils.toCompactLong(DateUtils.now());
                Integer dayOfSelected = DateUtils.dayOfMonth(trxnData.getDate());
                
                // repeatedCount is wound back by the number of children, since each child is
                // counted again below. Example: a count of 5 with 3 children starts at 2 and
                // returns to 5 after the loop.
                int repeatedCount = (trxnData.getRepeatedCount() != null) ? trxnData.getRepeatedCount() : 0;
                if (repeatedCount > 0) {
                    repeatedCount -= transactions.size();
                }
                
                boolean isNextDate = true;
                
                for (TransactionModel oldTransaction : transactions) {
                    Long nextSelectDateLong = DateUtils.toCompactLong(nextSelectDate);
                    Date adjusted = nextSelectDate;
                    // The stepped date stays unshifted for the next calculation; only the legs use
                    // the previous-weekday noon date.
                    if (DateUtils.containsFridayShift(trxnData.getRecurringRule())) {
                        adjusted = DateUtils.noonOf(DateUtils.previousWeekday(nextSelectDate));
                    }

                    Integer pairTransactionType = (oldTransaction.getType() == 2) ? 1 : 2;
                    
                    TransactionModel oldTransactionPair = AccountDataManager.getInstance()
                            .getTransactionByBillReference(pairTransactionType, oldTransaction.getBillReferenceIdLong());
                    
                    if (isNextDate) {
                        // Example: a leg dated yesterday with a new date next week and no balance
                        // update is recreated; a leg already dated in the future is rewritten in
                        // place.
                        if (oldTransaction.getDateLong() <= currDateLong && 
                                nextSelectDateLong > currDateLong && 
                                (oldTransaction.getUpdateBalance() == null || !oldTransaction.getUpdateBalance())) {
                            // Delete existing and create new
                            deleteExistingTransfer2(oldTransaction, trxnData, nextSelectDate);
                            updatePreviousAmounts(oldTransaction, trxnData, nextSelectDate);
                            if (oldTransactionPair != null) {
                                deleteExistingTransfer2(oldTransactionPair, trxnData, nextSelectDate);
                                updatePreviousAmounts(oldTransactionPair, trxnData, nextSelectDate);
                            }
                            
                            if ((trxnData.getRecurringIdLong() == null || trxnData.getRecurringIdLong().isEmpty()) && 
                                    (oldTransaction.getRecurringIdLong() != null && !oldTransaction.getRecurringIdLong().isEmpty())) {
                                trxnData.setRecurringIdLong(oldTransaction.getRecurringIdLong());
                            }
                            
                            trxnData.setReferenceId(TransactionHelper.generateUniqueId());
                            
                            // Create new transaction with updated date
                            if (adjusted != null) {
                                // createTransferPair takes its date from trxnData, so the adjusted
                                // date is written there first.
                                trxnData.setDate(adjusted);
                            }
                            
                            TransactionModel newTransaction = createTransferPair(trxnData);
                            if (updated == null) {
                                updated = newTransaction;
                            }
                        } else {
                            // Update existing transaction
                            if (adjusted != null) {
                                trxnData.setDate(adjusted);
                            }
                            
                            TransactionModel updatedTransaction = applyTransferWithDate(trxnData, oldTransaction, adjusted);
                            if (updatedTransaction != null) {
                                saveTransaction(updatedTransaction, true);
                                if (updated == null) {
                                    updated = updatedTransaction;
                                }
                            }
                            
                            // Update paired transaction
                            TransactionModel updatedPair = applyTransferWithDate(trxnData, oldTransactionPair, adjusted);
                            if (updatedPair != null) {
                                saveTransaction(updatedPair, true);
                            }
                        }
                    } else {
                        // Delete transactions past the end of the repeat
                        ArrayList<TransactionModel> bothTransactions = new ArrayList<>();
                        // Past the end, the child and any pair are removed through
                        // DeleteTransactionAsyncHandler as single occurrences.
                        bothTransactions.add(oldTransaction);
                        if (oldTransactionPair != null) {
                            bothTransactions.add(oldTransactionPair);
                        }
                        
                        DeleteTransactionAsyncHandler.Companion.newInstance().deleteTransactionsSafely(
                                bothTransactions, AbstractFragmentV4.DELETE_TYPE_THIS_OCCURRENCE, TimelyBillsApplication.getAppContext(), false, null);
                    }
                    
                    repeatedCount++;
                    trxnData.setRepeatedCount(repeatedCount);
                    
                    nextSelectDate = BillNotificationHelper.calculateNextDate(
                            nextSelectDate,
                            trxnData.getRecurringCategoryId(),
                            trxnData.getRecurringCount(),
                            dayOfSelected,
                            trxnData.getRecurringRule());
                    
                    // The end check uses the count just advanced and the next date, so the child
                    // handled in this pass is kept and only the children after it are deleted.
                    boolean isRepeatEnded = BillNotificationHelper.isRepeatEnded(
                            trxnData.getRepeatTillDate(),
                            nextSelectDate,
                            trxnData.getRepeatTillCount(),
                            trxnData.getRepeatedCount());
                    
                    trxnData.setNextRepeatDate(nextSelectDate);
                    if (isRepeatEnded) {
                        isNextDate = false;
                    }
                }
                
                if (!isNextDate) {
                    // A series that has ended leaves no next repeat date on its record.
                    trxnData.setNextRepeatDate(null);
                }
            }
            
            // Save recurring transfer data
            AccountDataManager.getInstance().saveTransferRecurringTransaction(trxnData);
        } catch (java.lang.Exception e) {
            LogUtil.error(logger, "updateRecurringTransferForDate()...unknown exception:",  e);
        }
        
        return updated;
    }
}
