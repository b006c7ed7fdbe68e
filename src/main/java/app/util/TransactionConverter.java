/*
 * Turns a detected transaction into a new TransactionModel. Plain fields are copied directly,
 * account and merchant values only when present, and date parts are derived from the detected date
 * through DateUtils. Ownership comes from UserSession, a new local id from TransactionHelper, and
 * the record is marked not auto-created and modified at the current time. A null input or any
 * exception during copying yields null.
 */
package app.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.model.DetectedTransactionModel;
import in.dortavik.timelybills.model.TransactionModel;

public abstract class TransactionConverter {

    private static final Logger log = LoggerFactory.getLogger(TransactionConverter.class);

    /**
     * Converts DetectedTransactionModel -> TransactionModel
     */
    public static TransactionModel convertToTransactionModel2(DetectedTransactionModel detectedTrnx) {
        if (detectedTrnx == null) {
            LogUtil.info(log, "convertToTransactionModel()...proposedTrnx is null");
            return null;
        }

        TransactionModel newTrnx = new TransactionModel();
        try
            {newTrnx.setTitle(detectedTrnx.getTitle());
            newTrnx.setAmount(detectedTrnx.getAmount());
            newTrnx.setCurrencyCode(detectedTrnx.getCurrencyCode());
            newTrnx.setType(detectedTrnx.getType());
            newTrnx.setCategoryId(detectedTrnx.getCategoryId());
            newTrnx.setCategoryName(detectedTrnx.getCategoryName());
            newTrnx.setDateTime(detectedTrnx.getDateTime());
            newTrnx.setNotes(detectedTrnx.getNotes());
            newTrnx.setFamilyShare(detectedTrnx.getFamilyShare());
            newTrnx.setUpdateBalance(detectedTrnx.getUpdateAccountBalance());

            // A null account id leaves the new model's own default in place.
            if (detectedTrnx.getAccountId() != null) {
                newTrnx.setAccountId(detectedTrnx.getAccountId());
                LogUtil.info(log, "convertToTransactionModel()...using accountId: " + detectedTrnx.getAccountId());
            }

            newTrnx.setAccountUserId(detectedTrnx.getAccountUserId());
            newTrnx.setAccountTitle(detectedTrnx.getAccountTitle());

            if (detectedTrnx.getMerchantId() != null) {
                newTrnx.setMerchantId(detectedTrnx.getMerchantId());
            }
            if (detectedTrnx.getMerchantName() != null) {
                newTrnx.setMerchantName(detectedTrnx.getMerchantName());
            }
            if (detectedTrnx.getMerchantUrl() != null) {
                // The merchant URL is stored as the merchant icon.
                newTrnx.setMerchantIcon(detectedTrnx.getMerchantUrl());
            }

            // Without a date, day-of-year, time, month, year, week and compact date are all left
            // unset.
            if (detectedTrnx.getDateTime() != null) {
                newTrnx.setDayOfYear(DateUtils.dayOfYear(detectedTrnx.getDateTime()));
                newTrnx.setTime(detectedTrnx.getDateTime().getTime());
                newTrnx.setMonth(DateUtils.getMonthIndex(detectedTrnx.getDateTime()));
                newTrnx.setYear(DateUtils.getYear(detectedTrnx.getDateTime()));
                newTrnx.setWeek(DateUtils.weekOfYear(detectedTrnx.getDateTime()));
                newTrnx.setDateLong(DateUtils.toCompactLong(detectedTrnx.getDateTime()));
            }

            // The owner is the group owner while the creator is the signed-in user, so the two ids
            // can differ.
            newTrnx.setUserId(UserSession.getGroupOwnerUserId());
            newTrnx.setCreatedUserId(UserSession.getSignedInUserId2());

            newTrnx.setAutoCreated(Boolean.FALSE);
            // Each conversion gets a new local id, so converting the same input twice gives two
            // distinct records.
            newTrnx.setLocalIdLong(TransactionHelper.generateUniqueId());

            // Always mark modified
            newTrnx.setIsModified(Boolean.TRUE);
            newTrnx.setLastModifyTime(System.currentTimeMillis());

            LogUtil.info(log, "convertToTransactionModel()...successfully converted proposed transaction");
            return newTrnx;
        } catch (Exception ex) {
            LogUtil.error(log,"convertToTransactionModel()...error converting proposed transaction", ex);
            return null;
        }
    }
}
