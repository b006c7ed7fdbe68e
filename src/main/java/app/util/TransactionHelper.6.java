package app.util;

import app.log.LogUtil;
import logging.Logger;
import in.dortavik.timelybills.model.TransactionModel;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds static conversion helpers only. Being abstract keeps it from being instantiated, and it
 * has no instance state.
 */
public abstract class TransactionHelper {

    /**
     * Builds a TransactionModel from one JSON record. A null jsonObject yields a bare new
     * TransactionModel. Each field is read only when its key is present and not JSON null, so
     * absent keys leave the model's defaults in place. Any exception stops the parsing, is logged
     * through log, and the partly filled item is still returned, never null. Callers cannot tell a
     * complete result from a truncated one by the return value alone.
     */
    public static TransactionModel convertToTransactionObj2(
			JSONObject jsonObject, Logger log) {
		TransactionModel item = new TransactionModel();
		if (jsonObject != null) {
			// today is computed but no later step reads it.
			Date today = new Date(System.currentTimeMillis());
			// Fields are read in a fixed order, and several later steps depend on earlier ones.
			// createdUserId falls back to the userId read above. created_at only fills createDate
			// when createTime did not. The Date/long reconciliation at the end needs every date
			// field already read.
			try {
				// The local id comes from getJsonInt while the server id below is read as a
				// string. The two ids are kept separately on the model.
				if(jsonObject.has(TransactionModel.ARG_NAME_local_id) && !jsonObject.isNull(TransactionModel.ARG_NAME_local_id)) {
                    Integer localId = getJsonInt(jsonObject, TransactionModel.ARG_NAME_local_id);
                    item.setId(localId);
				}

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

                // previousAmount uses JSONObject.getDouble directly while most amounts go through
                // getJsonDouble. The two paths may accept different value shapes, so keep each as
                // it is when editing.
                if (jsonObject.has(TransactionModel.FIELD_NAME_previousAmount)
                        && !jsonObject.isNull(TransactionModel.FIELD_NAME_previousAmount)) {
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


				// A blank or whitespace-only title is ignored, so the model keeps its default
				// title rather than an empty one. The stored title is not trimmed.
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

				// A whitespace-only image value is skipped, so no empty server URL is set.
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
				// Zero and negative type values are dropped and the model's default type stays.
				// The same "> 0 only" rule applies below to billReferenceId, serviceProviderId,
				// smsPatternId, categoryId, recurringCategoryId, recurringId, the repeat counters,
				// dayOfYear, week, budgetType and endMonth.
				if(jsonObject.has(TransactionModel.FIELD_NAME_type) && !jsonObject.isNull(TransactionModel.FIELD_NAME_type)) {
					Integer type =  getJsonInt(jsonObject, TransactionModel.FIELD_NAME_type);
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

				// The account id is only checked for zero length, not trimmed, unlike the id
				// fields further down. "  " is therefore accepted as an account id.
				if(jsonObject.has(TransactionModel.FIELD_NAME_accountId) && !jsonObject.isNull(TransactionModel.FIELD_NAME_accountId)) {
					String accountId = jsonObject.getString(TransactionModel.FIELD_NAME_accountId);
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

                // The recurring server id, recurringIdLong and recurringRule are stored trimmed,
                // while most other strings here are stored as received.
                if(jsonObject.has(TransactionModel.FIELD_NAME_recurringServerId) && !jsonObject.isNull(TransactionModel.FIELD_NAME_recurringServerId)) {
                    String recurringServerId = jsonObject.getString(TransactionModel.FIELD_NAME_recurringServerId);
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
                // Date strings go through DateUtils.parseIsoDate. A blank string or a null parse
                // result leaves the field unset instead of throwing, so one unparseable date does
                // not abort the rest of the record.
                if (jsonObject.has(TransactionModel.FIELD_repeatTillDate) && !jsonObject.isNull(TransactionModel.FIELD_repeatTillDate)) {
                    String repTillDate = jsonObject.getString(TransactionModel.FIELD_repeatTillDate);
                    if (repTillDate != null && repTillDate.trim().length() > 0) {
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
				// A positive time fills time, dateTime, month, dayOfYear and year together so they
				// stay consistent. A zero or negative time sets none of them.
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
				// This runs after the time block on purpose. An explicit positive dayOfYear from
				// the JSON overrides the value derived from time.
				if(jsonObject.has(TransactionModel.FIELD_NAME_dayOfYear) && !jsonObject.isNull(TransactionModel.FIELD_NAME_dayOfYear)) {
					Integer dayOfYear = getJsonInt(jsonObject, TransactionModel.FIELD_NAME_dayOfYear);
					if(dayOfYear>0) {
						item.setDayOfYear(dayOfYear);
					}
				}
				if(jsonObject.has(TransactionModel.FIELD_NAME_week) && !jsonObject.isNull(TransactionModel.FIELD_NAME_week)) {
					// The variable is named weight but holds the week value.
					Integer weight = getJsonInt(jsonObject, TransactionModel.FIELD_NAME_week);
					if(weight>0) {
						item.setWeek(weight);
					}
				}
				// When lastModifyTime is missing or null, the current clock time is used. Parsing
				// the same record twice can therefore give different lastModifyTime values.
				if(jsonObject.has(TransactionModel.FIELD_NAME_lastModifyTime) && !jsonObject.isNull(TransactionModel.FIELD_NAME_lastModifyTime)) {
					item.setLastModifyTime(getJsonLong(jsonObject, TransactionModel.FIELD_NAME_lastModifyTime));
				}else{
					item.setLastModifyTime(System.currentTimeMillis());
				}
                if(jsonObject.has(TransactionModel.FIELD_Name_dateLong) && !jsonObject.isNull(TransactionModel.FIELD_Name_dateLong)) {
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
                // Zero is treated as "no paid date" here and in the reconciliation below. Negative
                // values are still stored.
                if (jsonObject.has(TransactionModel.FIELD_NAME_paidDateLong)
                        && !jsonObject.isNull(TransactionModel.FIELD_NAME_paidDateLong)) {
                    long paidDateLong = getJsonLong(jsonObject, TransactionModel.FIELD_NAME_paidDateLong);
                    if(paidDateLong!=0) {
                        item.setPaidDateLong(paidDateLong);
                    }
                }
				// A positive createTime in epoch milliseconds becomes createDate. It takes
				// priority over created_at, which is read later.
				if (jsonObject.has(TransactionModel.ARG_NAME_createTime) && !jsonObject.isNull(TransactionModel.ARG_NAME_createTime)) {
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
				// Only 1 and 0 are mapped to true and false. Any other integer leaves isTransfer
				// at its default.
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
                // With no creator in the JSON, the creator is taken to be the userId read earlier,
                // which may itself be null.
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

				// created_at is an ISO string and is used only as a fallback when createTime did
				// not set createDate.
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
				// These two times use JSONObject.getLong directly rather than getJsonLong,
				// matching the raw reads elsewhere.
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

                // After the has/isNull guard, getString on org.json does not return null, so the
                // billNumber and assignedUserId checks below accept any string, including an empty
                // one.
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
                // These keys are checked only with has, not isNull. A JSON null here makes getInt
                // or getBoolean throw, which ends the parse at this point, so every later field
                // stays unset.
                if(jsonObject.has(TransactionModel.ARG_NAME_isBankPaymentMatchStatus)) {
                    item.setBankPaymentMatchStatus(jsonObject.getInt(TransactionModel.ARG_NAME_isBankPaymentMatchStatus));
                }
                if(jsonObject.has(TransactionModel.FIELD_NAME_autoPaymentConfFromUser)) {
                    item.setAutoPaymentConfFromUser(jsonObject.getInt(TransactionModel.FIELD_NAME_autoPaymentConfFromUser));
                }
                // label1 and label2 differ from the other fields. A JSON null explicitly clears
                // the label to null instead of being skipped, so a present-but-null key overwrites
                // any default.
                if(jsonObject.has(TransactionModel.FIELD_NAME_label1)) {
                    item.setLabel1(jsonObject.isNull(TransactionModel.FIELD_NAME_label1) ? null :  jsonObject.getString(TransactionModel.FIELD_NAME_label1));
                }
                if(jsonObject.has(TransactionModel.FIELD_NAME_label2)) {
                    item.setLabel2(jsonObject.isNull(TransactionModel.FIELD_NAME_label2) ? null :  jsonObject.getString(TransactionModel.FIELD_NAME_label2));
                }
                if(jsonObject.has(TransactionModel.ARG_NAME_markedUnpaid)) {
                    item.setMarkedUnpaid(jsonObject.getBoolean(TransactionModel.ARG_NAME_markedUnpaid));
                }

				// The long forms of the next reminder and next repeat dates are read after their
				// Date forms so the block below can fill in whichever side is missing.
				if(jsonObject.has(TransactionModel.ARG_NAME_nextReminderDateLong) && !jsonObject.isNull(TransactionModel.ARG_NAME_nextReminderDateLong)) {
					item.setNextReminderDateLong(jsonObject.getLong(TransactionModel.ARG_NAME_nextReminderDateLong));
				}
				if(jsonObject.has(TransactionModel.ARG_NAME_nextRepeatDateLong) && !jsonObject.isNull(TransactionModel.ARG_NAME_nextRepeatDateLong)) {
					item.setNextRepeatDateLong(jsonObject.getLong(TransactionModel.ARG_NAME_nextRepeatDateLong));
				}

				// Fill in whichever of the Date and compact long forms is missing from the other
				boolean hasPaidDateLong = (item.getPaidDateLong() != null && item.getPaidDateLong() != 0);
				// The Date is rebuilt from the long form only when the Date was not parsed
				// directly, so a parsed ISO date always wins. The long is expected in yyyyMMdd
				// form, for example 20240315, going by fromYyyyMmDd.
				if (item.getPaidDate() == null && hasPaidDateLong) {
					Date paidDateValue = DateUtils.fromYyyyMmDd(item.getPaidDateLong());
					if (paidDateValue!=null) {
						item.setPaidDate(paidDateValue);
					}
				} else if (!hasPaidDateLong && item.getPaidDate() != null) {
					item.setPaidDateLong(DateUtils.toCompactLong(item.getPaidDate()));
				}

				// Unlike paidDateLong, a zero nextRepeatDateLong counts as present here and is
				// passed to fromYyyyMmDd. A null result leaves the Date unset.
				if (item.getNextRepeatDate() == null && item.getNextRepeatDateLong() != null) {
					Date nextRepeatDateValue = DateUtils.fromYyyyMmDd(item.getNextRepeatDateLong());
					if (nextRepeatDateValue!=null) {
						// A next repeat date rebuilt from the compact long is moved to noon of
						// that day, while a directly parsed date keeps its own time of day.
						item.setNextRepeatDate(DateUtils.noonOf(nextRepeatDateValue));
					}
				}else if(item.getNextRepeatDateLong() == null && item.getNextRepeatDate()!=null) {
					item.setNextRepeatDateLong(DateUtils.toCompactLong(item.getNextRepeatDate()));
				}

				// Reminder dates rebuilt from the long are not shifted to noon, unlike next repeat
				// dates.
				if (item.getNextReminderDate() == null && item.getNextReminderDateLong() != null) {
					Date nextReminderDateVal = DateUtils.fromYyyyMmDd(item.getNextReminderDateLong());
					if (nextReminderDateVal!=null) {
						item.setNextReminderDate(nextReminderDateVal);
					}
				}else if(item.getNextReminderDateLong() == null && item.getNextReminderDate()!=null) {
					item.setNextReminderDateLong(DateUtils.toCompactLong(item.getNextReminderDate()));
				}
			} catch (JSONException e) {
				LogUtil.error(log,"convertToTransactionObj()...JSONException ",e);
			} catch (Throwable e) {
				LogUtil.error(log,"convertToTransactionObj()...unknown exception ",e);
			}
		}
		// Returned even after a logged failure, so the item may be only partly filled.
		return item;
	}

}
