package app.util;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import app.alerts.AccountDataManager;
import app.alerts.TransactionQueryService;
import app.log.LogUtil;
import e9.b_2;
import e9.c_2;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.EditOptionType;
import in.dortavik.timelybills.model.TransactionModel;

import java.time.LocalTime;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public abstract class TransactionHelper {

	private static final b_2 log = c_2.d(TransactionHelper.class);


	public static TransactionModel buildTransaction(TransactionModel trxModel, Double amount, Date dateTime, Integer trxType, String notes,
													Integer categoryId, TransactionModel trxObjRefundExpense, Integer recurringCount, Integer recurringCategoryId,
													boolean isClearRepeatTillDateCount, Date repeatTillDate, Integer repeatTillCount, String recurringRuleExpression,
													String imageData, boolean isClearImageData, AccountModel account, boolean isFamilyShare,
													Integer editType, Date originalTrxDate, Double baseAmount, LocalTime selectedTime) {

		// Any exception is swallowed and the partly built model is returned as it stands.
		try {
			if (trxModel == null) {
				// With no existing model and any of amount, date or type missing, nothing is built
				// and null is returned.
				if(amount != null && dateTime != null && trxType != null) {
					trxModel = new TransactionModel();

					// Same rule as for updates: non-zero baseAmount is stored as amount, and the
					// entered value as currencyAmount.
					if(baseAmount != null && baseAmount != 0) {
						trxModel.setAmount(baseAmount);
						trxModel.setCurrencyAmount(amount);
					}else{
						trxModel.setAmount(amount);
						trxModel.setCurrencyAmount(null);
					}
					trxModel.setDateTime(dateTime);
					trxModel.setDayOfYear(DateUtils.dayOfYear(dateTime));
					trxModel.setTime(dateTime.getTime());
					trxModel.setMonth(DateUtils.getMonthIndex(dateTime));
					trxModel.setYear(DateUtils.getYear(dateTime));
					trxModel.setWeek(DateUtils.weekOfYear(dateTime));
					trxModel.setDateLong(DateUtils.toCompactLong(dateTime));
					if(selectedTime != null) {
						trxModel.setTrxTime(DateUtils.localTimeToMillis(selectedTime));
					}
					trxModel.setCategoryId(categoryId);
					trxModel.setCategoryName(CategoryDefaults.getCategoryName(categoryId,  2));
					trxModel.setNotes(notes);
					trxModel.setType(2);
					trxModel.setLastModifyTime(System.currentTimeMillis());
					trxModel.setIsModified(Boolean.TRUE);

					trxModel.setCreateDate(new Date(System.currentTimeMillis()));

					//set refund type fields for new model
					if(categoryId != null && categoryId.intValue() == CategoryDefaults.REFUND_CATEGORY_ID.intValue() &&
							trxObjRefundExpense != null) {
						// The refund helper may return a different object, so trxModel is
						// reassigned and all later setters apply to the returned instance.
						trxModel = TransactionModel.getObjectExpenseRefundType(trxModel, amount, trxObjRefundExpense);
					}

					if(recurringCount != null && recurringCount != 0) {
						trxModel.setRecurringCount(recurringCount);
					}
					if(recurringCategoryId != null) {
						trxModel.setRecurringCategoryId(recurringCategoryId);
					}

					// Clearing takes precedence; otherwise a date limit is preferred over a count
					// limit, so only one of the two is ever set from these arguments.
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


					if(imageData != null && imageData.trim().length() > 0) {
						trxModel.setImage(imageData);
					}

					// Clearing wins over new image data because it runs after the image is set.
					if(isClearImageData) {
						trxModel.setImage(null);
					}
					if(account != null) {

						trxModel.setAccountId(AccountUtils.getBaseAccountId(account));
						trxModel.setAccountUserId(account.getUserId());
						trxModel.setAccountTitle(AccountUtils.buildAccountTitle(account));
						if(account.getCurrencyCode() != null) {
							trxModel.setCurrencyCode(account.getCurrencyCode());
						}
						// A null online flag is treated as a manual account, so its balance is
						// updated locally.
						if(account.getOnlineAccount() == null || ! account.getOnlineAccount().booleanValue()) {
							trxModel.setUpdateBalance(Boolean.TRUE);
						}
					}

					// The share flag is only written for users in a group; otherwise it stays at
					// the model default.
					if(UserSession.isInGroup()) {
						trxModel.setFamilyShare(isFamilyShare);
					}

				}

			} else {
				//transaction update
				if (trxModel.getId() != null) {

					// Captured before any setter runs, so the previous amount, date and category
					// reflect the stored transaction; moving these reads below the amount and date
					// setters would record the new values as the previous ones.
					Double prevAmount = null;
					// A non-zero baseAmount means the entry is in a foreign currency: baseAmount
					// goes into amount and the entered value into currencyAmount. A zero or null
					// baseAmount is treated as no conversion.
					if (baseAmount != null && baseAmount != 0) {
						prevAmount = baseAmount;
					} else {
						prevAmount = trxModel.getAmount();
					}

					Date prevDate = trxModel.getDateTime();
					Integer prevCategoryId = trxModel.getCategoryId();

					//set refund type fields for existing model
					if (categoryId != null && categoryId.intValue() == CategoryDefaults.REFUND_CATEGORY_ID.intValue() &&
							trxObjRefundExpense != null) {
						trxModel = TransactionModel.getObjectExpenseRefundType(trxModel, amount, trxObjRefundExpense);
					}else {
						trxModel.setIsRefund(Boolean.FALSE);
						trxModel.setRefundTransactionId(null);
						trxModel.setRefundCategoryId(null);
					}

					trxModel.setAmountPrevious(prevAmount);
					trxModel.setDatePrevious(prevDate);
					trxModel.setCategoryIdPrevious(prevCategoryId);
				}

				if(baseAmount != null && baseAmount != 0) {
					trxModel.setAmount(baseAmount);
					trxModel.setCurrencyAmount(amount);
				}else{
					trxModel.setAmount(amount);
					trxModel.setCurrencyAmount(null);
				}

				trxModel.setDateTime(dateTime);

				// The date-derived fields are recomputed for a normal edit, but for an "all repeat
				// future" edit only when the new date differs from the original occurrence date;
				// otherwise the stored day, week, month and year are kept even though dateTime
				// itself was just overwritten.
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
				trxModel.setCategoryId(categoryId);
				trxModel.setCategoryName(CategoryDefaults.getCategoryName(categoryId, 2));
				trxModel.setNotes(notes);
				trxModel.setType(2);
				trxModel.setLastModifyTime(System.currentTimeMillis());
				trxModel.setIsModified(Boolean.TRUE);
				trxModel.setLastModifyBy(null);

				// A zero recurringCount is ignored, leaving the stored count unchanged, the same
				// as null.
				if(recurringCount != null && recurringCount != 0) {
					if(trxModel.getId() != null) {
						if(trxModel.getRecurringCount() == null ||
								(trxModel.getRecurringCount() != null && trxModel.getRecurringCount() != recurringCount)) {
							trxModel.setRecurringOptionModified(Boolean.TRUE);
						}
					}
					trxModel.setRecurringCount(recurringCount);
				}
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

				// Any change to the rule text, including setting or clearing it, flags the
				// recurring option as modified for an existing transaction; two nulls count as
				// equal.
				if(trxModel.getId() != null) {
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

				if(account != null) {

					// Only an existing transaction moving from no account to an account, or a new
					// one on a non-online account, asks for a balance update; switching between
					// two accounts does not set the flag here.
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

					trxModel.setAccountId(AccountUtils.getBaseAccountId(account));
					trxModel.setAccountUserId(account.getUserId());
					trxModel.setAccountTitle(AccountUtils.buildAccountTitle(account));
					if(account.getCurrencyCode() != null) {
						trxModel.setCurrencyCode(account.getCurrencyCode());
					}
				}

				if(UserSession.isInGroup()) {
					// Share and unshare alerts fire only when a previous share state exists and
					// actually flips; a null previous state sets the flag silently.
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
	 * Decides which edit choices to offer for a transaction. "All or future" is only offered for a
	 * recurring, non-type-5 transaction with no recurring category and no loan account on either
	 * side.
	 */
	public static EditOptionType getEditOptionType(TransactionModel trxObj, boolean isRefundEdit) {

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
				if (nextTransactionObj != null) {
					nextRecurringDate = nextTransactionObj.getDateTime();
				}
				refundEdit = isRefundEdit;

				// A transaction counts as the original of a series either when it has a recurring
				// id, is not type 5 and has no recurring category, or when it has a recurring
				// category and a later occurrence exists. In the second case the original date
				// shown is that next occurrence's date.
				if ((trxObj.getRecurringIdLong() != null && trxObj.getType().intValue() != 5
						&& (trxObj.getRecurringCategoryId() == null || trxObj.getRecurringCategoryId() <= 0))
						|| (trxObj.getRecurringCategoryId() != null && trxObj.getRecurringCategoryId() > 0 && nextTransactionObj != null)) {
					isOriginalTransaction = true;
					if (trxObj.getRecurringCategoryId() != null && trxObj.getRecurringCategoryId() > 0 && nextTransactionObj != null) {
						originalDate = nextTransactionObj.getDateTime();
					}
				}

				// recurring transaction without loan accounts and without a recurring category
				if((toAccount == null || !AccountUtils.isLoanType(toAccount.getAccountType()))
						&& (fromAccount == null || !AccountUtils.isLoanType(fromAccount.getAccountType()))
						&& trxObj.getType().intValue() != 5
						&& trxObj.getRecurringIdLong() != null) {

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
	 * Clears every sync cursor and upload time and the previous user id, forcing a full upload and
	 * download on the next sync.
	 */
	public static void resetSyncFlags2(b_2 logger) {
		LogUtil.info(logger,"resetSyncFlags()...start ");
		try {
			SharedPreferences preferences = TimelyBillsApplication.s();
			if(preferences != null){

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

				editor.putBoolean("transactionSyncNeeded", true);
				// commit writes synchronously, so the flags are on disk before this method
				// returns.
				editor.commit();
			}
		} catch (Exception e) {
			LogUtil.error(logger,"resetSyncFlags()...unknown exception ",e);
		}
	}

	/**
	 * Download cursors only; upload times, the goals cursor and the previous user id are kept, so
	 * pending uploads are not resent.
	 */
	public static void resetSyncFlagsForDownloadOnly2(b_2 logger) {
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

	public static void setLastAccountSelected2(String selectedAccountId, b_2 logger) {
        if (selectedAccountId != null) {
            try {
                SharedPreferences preferences = TimelyBillsApplication.s();
                if (preferences != null) {
                    preferences.edit().putString("KEY_LAST_SELECTED_ACCOUNT_ID", selectedAccountId).commit();
                }
            } catch (Throwable t) {
                LogUtil.error(logger, "setLastAccountSelected()...unknown exception:", t);
            }
        }
    }

	public static void setLastExpenseCategorySelected2(Integer categoryId, b_2 logger) {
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

	public static void setRecentExpenseCategorySelected2(String categoryName, b_2 logger) {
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
	 * Appends to a comma-separated list in preferences, oldest first. Empty input is ignored.
	 * Duplicates are not filtered, so the same id can appear more than once.
	 */
	public static void addToDeleteTransactionIds2(String transactionOracleIds, b_2 logger) {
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
	 * For a transfer of type 2 only the destination amounts are copied; for anything else the
	 * source amounts are copied. A null original leaves the new model unchanged.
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
	 * Same comma-separated append as for the server ids, kept under its own key for local ids.
	 */
	public static void addToDeleteTransactionLocalIds2(String transactionLocalIdLongs, b_2 logger) {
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

	public static void setTransactionSyncNeededFlag2(b_2 logger) {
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
	 * Unlike the delete lists, new ids are prepended, so the newest ids come first. Example:
	 * stored "3,4" plus "7" gives "7,3,4".
	 */
	public static void appendTransactionIdsToUpdateCarryForward(String spentTrxIds, b_2 logger) {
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
	 * Moves the server sync window start back two years from now; nothing is sent when there is no
	 * group owner id.
	 */
	public static void resetRecentSyncWindow(b_2 logger) {
        LogUtil.info(logger,"resetSyncFlags()...start ");
        try {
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


}
