package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import logging.Logger;
import logging.LoggerFactory;
import app.alerts.ServiceProviderDao;
import app.alerts.TransactionQueryService;
import app.log.LogUtil;
import app.media.ImageManager;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.EditOptionType;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.model.TransactionModel;
import java.util.Date;
import java.util.HashMap;

/**
 * A collection of helper methods for creating, updating, editing,
 * converting and filtering transactions, bills, and recurring transactions
 * in TimelyBills.
 *
 */
public abstract class TransactionHelper {

    private static final Logger log = LoggerFactory.getLogger(TransactionHelper.class);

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

            intentEditCharge = new Intent(context, AddTransactionActivity.class);
            if (callerActivity != null)
                intentEditCharge.putExtra("caller_activity", callerActivity);

            // The date extra depends on the edit option only when editOptionType is given. If no
            // option matches, or the matching date is null, no "date" extra is added. Without
            // editOptionType, the transaction's own date is always used.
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

            // A transfer is detected by a transfer account id or by the transfer flag. This check
            // comes before the type checks, so a type 2 or 4 row with a transfer account is still
            // sent as trans_type 6.
            if ((tnx.getTransferAccountId() != null) || (tnx.getIsTransfer() != null && tnx.getIsTransfer())) {

                // account transfer
                intentEditCharge.putExtra("trans_type", 6);

                if (tnx.getRecurringIdLong() != null && editOption != null && editOption == AbstractFragmentV4.EDIT_TYPE_ONLY_FUTURE) {

                    Date billDate = (editOptionType != null && editOptionType.getFutureTnxDate() != null)
                            ? editOptionType.getFutureTnxDate() : DateUtils.M0(DateUtils.O());

                    // When only future occurrences are edited and the lookup returns a stored row
                    // with a positive id, that row replaces tnx and the edit widens to all
                    // repeating future occurrences. The Intent then points at that row, not at the
                    // tapped occurrence.
                    TransactionModel recTnx = TransactionQueryService.c0().p0(tnx, billDate);
                    if (recTnx != null && recTnx.getId() != null && recTnx.getId().intValue() > 0) {
                        editOption = AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE;
                        tnx = recTnx;
                    }
                }

                // type 5: recurring transfer
                if (tnx.getType() != null && tnx.getType().intValue() == 5 && tnx.getId() != null && tnx.getId().intValue() > 0) {
                    // Type 5 with a positive id is carried as "recurring_tnx_id", unless a single
                    // occurrence is being edited and a concrete row exists for it. If no row
                    // exists, the recurring id is still sent.
                    if (editOption != null && editOption == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE) {
                        TransactionModel recTnx = TransactionQueryService.c0().p0(tnx, DateUtils.M0(DateUtils.O()));
                        if (recTnx != null && recTnx.getId() != null) {
                            intentEditCharge.putExtra("item_id", recTnx.getId().toString());
                        } else {
                            intentEditCharge.putExtra("recurring_tnx_id", tnx.getId().toString());
                        }
                    } else {
                        intentEditCharge.putExtra("recurring_tnx_id", tnx.getId().toString());
                    }
                } else if (tnx.getId() != null && tnx.getId().intValue() > 0) {
                    intentEditCharge.putExtra("item_id", tnx.getId().toString());
                } else if (recurringTnx != null && recurringTnx.getId() != null && recurringTnx.getId().intValue() > 0) {
                    intentEditCharge.putExtra("recurring_tnx_id", recurringTnx.getId().toString());
                }

            } else if (tnx.getType() != null && tnx.getType().intValue() == 2) {


                if (tnx.getRecurringIdLong() != null && editOption != null && editOption == AbstractFragmentV4.EDIT_TYPE_ONLY_FUTURE) {

                    Date billDate = (editOptionType != null && editOptionType.getFutureTnxDate() != null)
                            ? editOptionType.getFutureTnxDate() : DateUtils.M0(DateUtils.O());

                    // This is the same swap as in the transfer branch. Because the swap runs
                    // first, the recurring-category check below tests the swapped row.
                    TransactionModel recTnx = TransactionQueryService.c0().p0(tnx, billDate);
                    if (recTnx != null && recTnx.getId() != null && recTnx.getId().intValue() > 0) {
                        editOption = AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE;
                        tnx = recTnx;
                    }
                }

                if (tnx.getRecurringCategoryId() != null && tnx.getRecurringCategoryId().intValue() > 0) {

                    if (editOption != null && editOption == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE && tnx.getId() != null && tnx.getId().intValue() > 0) {

                        // Single-occurrence edits of a recurring expense look up the row by the
                        // date from DateUtils.M0(DateUtils.O()). They do not use the date chosen
                        // in editOptionType. A non-null result replaces tnx even when its id is
                        // not positive.
                        Date billDate = DateUtils.M0(DateUtils.O());
                        TransactionModel recTnx = TransactionQueryService.c0().p0(tnx, billDate);
                        if (recTnx != null && recTnx.getId() != null) {
                            tnx = recTnx;
                        }
                    }
                }

                // An id is required on this path and the two below. A null id throws, and the
                // catch turns that into a null Intent.
                intentEditCharge.putExtra("item_id", tnx.getId().toString());
                intentEditCharge.putExtra("trans_type", 2);
            } else if (tnx.getType() != null && tnx.getType().intValue() == 4) {
                intentEditCharge.putExtra("trans_type", 4);
                intentEditCharge.putExtra("item_id", tnx.getId().toString());

            } else {
                intentEditCharge.putExtra("trans_type", 1);
                intentEditCharge.putExtra("item_id", tnx.getId().toString());
            }

            // This sends the possibly widened option set above, not necessarily the caller's
            // value.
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
                // When edit flags are present, applyEdits decides which fields change. Otherwise
                // only notes and image fields are copied. The fields below are copied in both
                // cases, null values included.
                if (inTnx.getEditParamFlags() != null) {

                    HashMap<String, String> paramFlagsMap = inTnx.getEditParamFlags();
                    existTnx = applyEdits(existTnx, inTnx, paramFlagsMap, null);

                } else {
                    existTnx.setNotes(inTnx.getNotes());
                    existTnx.setImage(inTnx.getImage());
                    existTnx.setImageServerUrl(inTnx.getImageServerUrl());
                }

                existTnx.setLabel1(inTnx.getLabel1());
                existTnx.setLabel2(inTnx.getLabel2());
                existTnx.setFamilyShare(inTnx.getFamilyShare());
                // A null creator in the input keeps the existing creator.
                if (inTnx.getCreatedUserId() != null) {
                    existTnx.setCreatedUserId(inTnx.getCreatedUserId());
                }
                existTnx.setIncludeBudget(inTnx.getIncludeBudget());
                existTnx.setTrxTime(inTnx.getTrxTime());
                existTnx.setCategoryId(inTnx.getCategoryId());
                existTnx.setCategoryName(inTnx.getCategoryName());
                existTnx.setTitle(inTnx.getTitle());
                // Every merge marks the row modified, stamps the current time and appends this
                // device. This happens even when no field actually changed.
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
            notification.setId(tnx.getId());
            if (tnx.getServerId() != null) {
                notification.setServerId(tnx.getServerId());
            }
            notification.setBillAmountDue(tnx.getAmount());
            notification.setCurrencyAmount(tnx.getCurrencyAmount());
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

            // paidDateLong is taken from the transaction when it is non-zero. Otherwise it is
            // derived from the paid Date. With only a non-zero paidDateLong, the Date is rebuilt
            // from it, and timePaid stays unset if that rebuild yields null.
            if (tnx.getPaidDate() != null) {
                notification.setPaidDate(tnx.getPaidDate());
                notification.setTimePaid(tnx.getPaidDate().getTime());
                if (tnx.getPaidDateLong() != null && tnx.getPaidDateLong() != 0) {
                    notification.setPaidDateLong(tnx.getPaidDateLong());
                } else {
                    notification.setPaidDateLong(DateUtils.v1(tnx.getPaidDate()));
                }
            } else if (tnx.getPaidDateLong() != null && tnx.getPaidDateLong() != 0) {
                Date paidDate = DateUtils.W(tnx.getPaidDateLong());
                notification.setPaidDate(paidDate);
                if (paidDate != null) notification.setTimePaid(paidDate.getTime());
                notification.setPaidDateLong(tnx.getPaidDateLong());

            }

            notification.setHasPaid(tnx.getHasPaid());
            notification.setAutoPaid(tnx.getAutoPaid());
            notification.setAmountPaid(tnx.getAmountPaid());
            notification.setRemindBeforeDays(tnx.getRemindBeforeDays());
            notification.setSmsPatternId(tnx.getSmsPatternId());

            notification.setServiceProviderId(tnx.getServiceProviderId());

            notification.setStatus(tnx.getStatus());

            notification.setRecurringServerId(tnx.getRecurringServerId());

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

            // A server image URL alone marks the image as uploaded.
            if (tnx.getImageServerUrl() != null) {
                notification.setImageServerUrl(tnx.getImageServerUrl());
                notification.setIsImageUploaded(true);
            }

            if (tnx.getNextReminderDate() != null) {
                notification.setReminderDateNext(tnx.getNextReminderDate());
            }

            // The transaction date becomes both the due date and the provisional create date. The
            // epoch millis in getTime() are the fallback. An explicit createDate further down
            // overrides both.
            if (tnx.getDateTime() != null) {
                Date paidDate = tnx.getDateTime();
                notification.setBillDueDate(paidDate);
                notification.setTime(paidDate.getTime());

                notification.setCreateDate(paidDate);

            } else if (tnx.getTime() != null) {
                Date bDate = new Date(tnx.getTime());
                notification.setBillDueDate(bDate);
                notification.setTime(tnx.getTime());

                notification.setCreateDate(bDate);
            }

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
            if (updateTnx == null || origTnx == null) {

                return origTnx;
            }

            origTnx.setCategoryId(updateTnx.getCategoryId());
            origTnx.setCategoryName(updateTnx.getCategoryName());
            origTnx.setNotes(updateTnx.getNotes());
            origTnx.setImage(updateTnx.getImage());
            origTnx.setImageServerUrl(updateTnx.getImageServerUrl());
            origTnx.setMerchantId(updateTnx.getMerchantId());
            origTnx.setMerchantName(updateTnx.getMerchantName());
            origTnx.setMerchantIcon(updateTnx.getMerchantIcon());

            // All derived date fields are recomputed together from the one date so they stay
            // consistent. A null date leaves every one of them unchanged.
            if (transactionDate != null) {
                origTnx.setDateTime(transactionDate);
                origTnx.setDayOfYear(DateUtils.l0(transactionDate));
                origTnx.setTime(transactionDate.getTime());
                origTnx.setMonth(DateUtils.H0(transactionDate));
                origTnx.setYear(DateUtils.t1(transactionDate));
                origTnx.setWeek(DateUtils.r1(transactionDate));
                origTnx.setDateLong(DateUtils.v1(transactionDate));
            }
            origTnx.setTrxTime(updateTnx.getTrxTime());
            origTnx.setTitle(updateTnx.getTitle());
            // Amount and currency amount are copied here only for the account-or-amount edit type
            // and only when the original already has an amount. The currency block below can still
            // overwrite the amount for other edit types.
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
            origTnx.setAccountTitle(updateTnx.getAccountTitle());
            origTnx.setAccountId(updateTnx.getAccountId());
            origTnx.setAccountUserId(updateTnx.getAccountUserId());
            origTnx.setTransferAccountId(updateTnx.getTransferAccountId());
            origTnx.setFamilyShare(updateTnx.getFamilyShare());
            origTnx.setBudgetIds(updateTnx.getBudgetIds());
            origTnx.setIsRefund(updateTnx.getIsRefund());

            origTnx.setCreatedUserId(updateTnx.getCreatedUserId());
            origTnx.setIncludeBudget(updateTnx.getIncludeBudget());
            origTnx.setBillReferenceIdLong(updateTnx.getBillReferenceIdLong());
            origTnx.setBankPaymentMatchStatus(updateTnx.getBankPaymentMatchStatus());
            origTnx.setAutoPaymentConfFromUser(updateTnx.getAutoPaymentConfFromUser());
            origTnx.setLabel1(updateTnx.getLabel1());
            origTnx.setLabel2(updateTnx.getLabel2());
            origTnx.setLastModifyTime(System.currentTimeMillis());
            origTnx.setIsModified(true);
            // Clearing lastModifyBy leaves only the device appended below as the modifier trace.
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

            // A positive partial payment always gets a fresh id, so each partial payment becomes
            // its own transaction. A full payment of a bill with a local id gets a key derived
            // from the bill instead.
            if (notification.getPartialAmount() != null && notification.getPartialAmount() > 0) {
                tnx.setLocalIdLong(generateUniqueId());
            } else if (notification.getLocalIdLong() != null && notification.getLocalIdLong().length() > 0) {
                tnx.setLocalIdLong(generateUnpaidBillKey(notification));
            } else {
                tnx.setLocalIdLong(generateUniqueId());
            }

            // Notes win over the account number. The third branch can never be reached, because it
            // repeats the first test.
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

            tnx.setCreatedUserId((notification.getCreatedUserId() != null) ? notification.getCreatedUserId() : UserSession.D());

            Date txnDate = notification.getPaidDate();
            // With no paid date, the date comes from DateUtils.b0 applied to now.
            if (txnDate == null) {
                txnDate = DateUtils.b0(new Date(System.currentTimeMillis()));
            }

            if (txnDate != null) {
                tnx.setDateTime(txnDate);
                tnx.setTime(txnDate.getTime());
                tnx.setWeek(DateUtils.r1(txnDate));
                tnx.setDateLong(DateUtils.v1(txnDate));
                tnx.setDayOfYear(DateUtils.l0(txnDate));
                tnx.setMonth(DateUtils.H0(txnDate));
                tnx.setYear(DateUtils.t1(txnDate));

            }
            if (notification.getPaidDateLong() != null) {
                tnx.setPaidDateLong(notification.getPaidDateLong());
            }

            // The balance is updated right away only for an account that is not online. An account
            // with a null online flag counts as not online.
            if (account != null && (account.getOnlineAccount() == null || account.getOnlineAccount() != true)) {
                // update balance now
                tnx.setUpdateBalance(true);
            }
            if (account != null) {
                tnx.setAccountId(AccountUtils.L(account));
                if (account.getUserId() != null) {
                    tnx.setAccountUserId(account.getUserId());
                }
            } else if (notification.getAccountId() != null) {
                tnx.setAccountId(notification.getAccountId());

            }
            if (account != null) {
                tnx.setCurrencyCode(account.getCurrencyCode());
            } else if (notification.getCurrencyCode() != null) {
                tnx.setCurrencyCode(notification.getCurrencyCode());

            }

            // This runs only when both currency codes are set and differ, ignoring case. When the
            // account currency equals CurrencyFormatter.E(), the code is just set again. Otherwise
            // the currency amount is computed from the amount, from CurrencyFormatter.E() to the
            // account currency.
            if (notification.getCurrencyCode() != null && (account != null && account.getCurrencyCode() != null) && !account.getCurrencyCode().equalsIgnoreCase(notification.getCurrencyCode())) {

                if (CurrencyFormatter.E().equalsIgnoreCase(account.getCurrencyCode())) {
                    tnx.setCurrencyCode(account.getCurrencyCode());
                } else {
                    tnx.setCurrencyAmount(CurrencyFormatter.y(tnx.getAmount(), CurrencyFormatter.E(), account.getCurrencyCode()));
                    tnx.setCurrencyCode(account.getCurrencyCode());
                }
            }
            tnx.setServiceProviderId(notification.getServiceProviderId());

            // This links the payment back to its bill by both the bill's id and its local id.
            tnx.setBillReferenceId(notification.getId());

            tnx.setBillReferenceIdLong(notification.getLocalIdLong());

            tnx.setAutoCreated(true);

            tnx.setLastModifyTime(System.currentTimeMillis());

            tnx.setCreateDate(new Date(System.currentTimeMillis()));

            // The payment is always created as type 1 and flagged as auto-created.
            tnx.setType(1);

            tnx.setLabel1(notification.getLabel1());

            tnx.setLabel2(notification.getLabel2());
            if (notification.getFamilyShare() != null) {
                tnx.setFamilyShare(notification.getFamilyShare());
            }

            if (notification.getImage() != null && !notification.getImage().isEmpty()) {
                tnx.setImage(notification.getImage());
            }

            // A service provider id takes precedence over the notification's merchant fields, even
            // if the provider lookup fails or finds nothing. In that case the merchant fields stay
            // empty. Without the provider's merchant name, its provider name and logo are used
            // instead.
            if (notification.getServiceProviderId() != null) {

                try {

                    ServiceProvider provider = ServiceProviderDao.o().s(notification.getServiceProviderId());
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
            // A null date writes nothing. commit() writes synchronously, so the value is stored
            // before this returns.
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

}
