/*
 * Keeps bills and recurring bill rules in the local database and answers the app's bill queries
 * through the data-access object from createDbAccess(). Most read methods build a parameter map
 * from the session (group owner as userId, the active or signed-in user as creator when in a
 * group, and a familyShare flag), add optional filters, and hand the map to findByMapAndLimit with
 * a BillQueryApi code. Recurring rules are expanded into dated bill instances, reusing existing
 * instances before creating new ones and removing unpaid leftovers. Server copies are merged into
 * local records only when the local copy is not newer. Monthly totals, forecasts and counts are
 * also computed from these queries.
 */
package app.bill;

import adapters.MonthlyData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AccountUtils;
import app.util.DateUtils;
import app.util.TransactionEditType;
import app.util.TransactionHelper;
import app.util.UserSession;

import app.log.LogUtil;

import exception.ApiException;

import app.bills.notify.BillNotificationHelper;

import app.imagecache.AppConstants;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.AddExpenseAsyncHandler;
import in.dortavik.timelybills.model.AbstractNotificationModel;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.BillingStatsMonthly;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.NotificationRepeatCategory;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.model.TransactionModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import app.dao.BillQueryApi;

import app.alerts.TransactionQueryService;
import app.alerts.BaseDao;

/**
 * Extends BaseDao, which supplies createDbAccess(), createAnalyticsDao() and createReportDao();
 * every database call in the class goes through one of those three.
 */
public class BillService extends BaseDao {

    /**
     * Shared by every LogUtil call in the class and also passed to
     * TransactionHelper.addToDeleteTransactionIds2 when bills with a server id are removed.
     */
    private static final Logger log =
            LoggerFactory.getLogger(BillService.class);

    /**
     * Created eagerly when the class loads. The class holds no instance fields, so every caller of
     * getInstance shares this object without any per-call state between methods.
     */
    private static BillService instance = new BillService();

    public static BillService getInstance() {
        return instance;
    }

    /**
     * Predicate used by createOrUpdateBillNotification2 to keep only transactions whose type is
     * non-null and equal to 1 before they go to AddExpenseAsyncHandler; a null type counts as
     * false.
     */
    private static boolean isExpense(TransactionModel transaction) {
        if (transaction.getType() != null && transaction.getType() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Applied by updateNotesForBill to each instance of a recurring rule: it sets the note, marks
     * the bill as locally modified and stamps the modify time with the current clock, before the
     * whole list is saved in one saveAll call.
     */
    private static void applyNote(String notes, BillNotificationModel bill) {
        bill.setNotes(notes);
        bill.setIsModified(Boolean.TRUE);
        bill.setLastModifyTime(System.currentTimeMillis());
    }

    /**
     * Expands a recurring rule into dated bill instances up to a horizon date. Instances found for
     * the rule are reused in the order the query returns them, so their ids stay; only when those
     * run out are new models made. Each written instance adds the start of its month to
     * affectedBillDates, so the set must be non-null whenever generation runs. After the loop the
     * rule is advanced and written, and the fetched instances that were not reused are removed
     * unless paid.
     */
    private void createBillInstancesForRecurring2(RecurringNotificationModel recurringRecord, Date nextDueDate, Set affectedBillDates) {

        if (recurringRecord != null) {
            // Counts instances written in this call; it limits the loop, is passed to
            // isRepeatAllowed and to advanceRecurringNotification.
            int billCreatedNo = 0;
            // index of the next existing instance to reuse; the instances left over are deleted at the end
            int notificationIndex = 0;
            // Start of today; used as the lookup due date when neither nextDueDate nor the rule's
            // due date is set, and passed on when the rule is advanced.
            Date currentDate = DateUtils.startOfDay( new Date(System.currentTimeMillis()));


            // Stays null when the rule carries no identifier; then every instance is created new
            // and the removal loop at the end does nothing.
            List billNotifications = null;

            Date nextRepeatD = null;

            //get previous bill notification instances
            if(recurringRecord.getServerId() != null || recurringRecord.getRecurringIdLong() != null || (recurringRecord.getId() != null && recurringRecord.getId() > 0)){

                // Every identifier that is set goes into the map, plus the transfer account when
                // present, so the lookup is narrowed by all of them at once.
                Map params = new HashMap();
                if (recurringRecord.getServerId() != null) {
                    params.put(BillNotificationModel.FIELD_NAME_recurringServerId, recurringRecord.getServerId());
                }

                if (recurringRecord.getRecurringIdLong() != null) {
                    params.put(BillNotificationModel.FIELD_NAME_recurringIdLong, recurringRecord.getRecurringIdLong());
                }


                if (recurringRecord.getId() != null) {
                    params.put(BillNotificationModel.FIELD_NAME_recurringId, recurringRecord.getId());
                }

                if (recurringRecord.getTransferAccountId() != null) {
                    params.put(BillNotificationModel.FIELD_NAME_transferAccountId, recurringRecord.getTransferAccountId() );
                }


                // The due date for the lookup is chosen in order: the nextDueDate argument, then
                // the rule's own billDueDate, then today. The same CODE_57 query is used by
                // getAllRecurringInstanceForDate2 with a recurringIdLong and a due date.
                if (nextDueDate != null) {
                    params.put(BillNotificationModel.FIELD_NAME_billDueDate, nextDueDate);
                }else if(recurringRecord.getBillDueDate() != null){
                    params.put(BillNotificationModel.FIELD_NAME_billDueDate, recurringRecord.getBillDueDate());
                }
                else{
                    params.put(BillNotificationModel.FIELD_NAME_billDueDate, currentDate);

                }


                billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_57);

            }

            // Generation needs a positive recurring category and a due date. When either is
            // missing the block is skipped, notificationIndex stays 0 and every fetched unpaid
            // instance is removed by the loop at the end.
            if(recurringRecord.getRecurringCategoryId() != null && recurringRecord.getRecurringCategoryId() > 0 && recurringRecord.getBillDueDate() != null){

                int monthIndex = 0;
                int baseDays = 0;


                // Both are cleared before generating, so after this block the values on the record
                // come only from advanceRecurringNotification, or stay null.
                recurringRecord.setNextDueDate(null);
                recurringRecord.setNextRepeatDateLong(null);


                // The first instance is based on the rule's stored due date, not on the
                // nextDueDate argument, which only shapes the lookup above.
                Date fromDate = recurringRecord.getBillDueDate();

                Integer recurringCategoryId = recurringRecord.getRecurringCategoryId();
                Integer paramCount = recurringRecord.getRecurringCount();

                // Semi-monthly rules start on a period boundary: a due date that is not one is
                // moved by roundToPeriodBoundary, using the rule's recurringCount or 1 when it is
                // null.
                if (recurringCategoryId != null && recurringCategoryId.intValue() == NotificationRepeatCategory.SEMIMONTHLY.getCategoryValue()) {
                    int count;

                    if (paramCount != null) {
                        count = paramCount;
                    } else {
                        count = 1;
                    }
                    if( ! DateUtils.isPeriodBoundary(fromDate, count) ){
                        nextRepeatD = DateUtils.roundToPeriodBoundary(fromDate, count);
                    }
                    else{
                        nextRepeatD = fromDate;
                    }

                } else if (recurringCategoryId != null
                        && recurringCategoryId.intValue() == NotificationRepeatCategory.MONTHLASTDAY.getCategoryValue()) {
                    // For the month-last-day category the first instance always falls on the last
                    // day of the due date's month, whatever day the rule names.
                    nextRepeatD = DateUtils.endOfMonth(fromDate);
                }
                else{
                    // All other categories start exactly on the stored due date.
                    nextRepeatD = fromDate;
                }

                // Every instance's due date, time and compact long are derived from this
                // noon-normalised value, so they share the same time of day.
                nextRepeatD =	DateUtils.noonOf(nextRepeatD) ;


                // The month of the first instance selects how many months ahead to generate: the
                // result of addBaseDays is passed to addMonths on the current date to get the
                // horizon futureDate.
                monthIndex = DateUtils.getMonthIndex(nextRepeatD);
                baseDays = BillNotificationHelper.addBaseDays(monthIndex);
                // instances are generated up to this date
                Date futureDate =  DateUtils.addMonths( DateUtils.now(), baseDays);


                if (nextRepeatD != null) {

                    // A positive repeated count is reduced by the number of instances already
                    // found, with a floor of zero. For example a count of 5 with 2 existing
                    // instances becomes 3, and with 7 existing it becomes 0.
                    if (recurringRecord.getRepeatedCount() != null
                            && recurringRecord.getRepeatedCount() > 0) {

                        int recurringCount = recurringRecord.getRepeatedCount().intValue()  - billNotifications.size();
                        recurringRecord.setRepeatedCount(recurringCount < 0 ? 0 : recurringCount);

                    }

                    // recurringContinue is recomputed after each write; createBillImage lets only
                    // the first written instance take the upload flag.
                    boolean recurringContinue = true;
                    boolean createBillImage = true;

                    do {

                        // Any exception in one iteration logs and leaves the loop with break, but
                        // the rule update and the removal of leftovers below still run.
                        try {

                            BillNotificationModel billModel = null;

                            // Reuse takes the next fetched instance in order; its database id is
                            // kept so the write updates that record, and a localIdLong is
                            // generated only if it has none.
                            if (billNotifications != null
                                    && billNotifications.size() > 0
                                    && (notificationIndex < billNotifications.size())) {
                                billModel = (BillNotificationModel) billNotifications.get(notificationIndex);

                                notificationIndex ++;

                                if( billModel.getLocalIdLong() == null)
                                    billModel.setLocalIdLong(TransactionHelper.generateUniqueId());
                            } else {

                                // A new instance gets a fresh unique localIdLong and a creation
                                // date of now; all other fields are copied from the rule below.
                                billModel = new BillNotificationModel();
                                billModel.setLocalIdLong(TransactionHelper.generateUniqueId());

                                billModel.setCreateDate(new Date(System.currentTimeMillis()));
                            }


                            // Fields are copied from the rule on every iteration, so a reused
                            // instance loses any edits to these fields made since it was last
                            // generated.
                            billModel.setServiceProviderId(recurringRecord.getServiceProviderId());
                            billModel.setAccountNumber(recurringRecord.getAccountNumber());
                            billModel.setBillAmountDue(recurringRecord.getBillAmountDue());
                            billModel.setCurrencyAmount(recurringRecord.getCurrencyAmount());
                            billModel.setCurrencyCode(recurringRecord.getCurrencyCode());
                            // The due date, its millisecond time and its compact long all come
                            // from nextRepeatD, keeping the three representations in step.
                            billModel.setBillDueDate(nextRepeatD);
                            billModel.setTime(nextRepeatD.getTime());
                            billModel.setDateLong(DateUtils.toCompactLong(nextRepeatD));

                            billModel.setNotes(recurringRecord.getNotes());
                            billModel.setAutoPaid(recurringRecord.getAutoPaid());
                            billModel.setExpenseNeeded(recurringRecord.getExpenseNeeded());
                            billModel.setAccountId(recurringRecord.getAccountId());
                            billModel.setAccountTitle(recurringRecord.getAccountTitle());
                            billModel.setAccountUserId(recurringRecord.getAccountUserId());

                            billModel.setTransferAccountId(recurringRecord.getTransferAccountId());

                            billModel.setBillCategoryId(recurringRecord.getBillCategoryId());
                            billModel.setCategoryName(recurringRecord.getCategoryName());
                            billModel.setMerchantName(recurringRecord.getMerchantName());
                            billModel.setMerchantId(recurringRecord.getMerchantId());
                            billModel.setMerchantIcon(recurringRecord.getMerchantIcon());

                            billModel.setUserId(recurringRecord.getUserId());

                            billModel.setCreatedUserId(recurringRecord.getCreatedUserId());


                            billModel.setLastModifyTime(System.currentTimeMillis());
                            billModel.setFamilyShare(recurringRecord.getFamilyShare());
                            billModel.setPaymentUrl(recurringRecord.getPaymentUrl());
                            billModel.setWebURL(recurringRecord.getWebURL());
                            // Marked as locally modified with no last modifier, the same marking
                            // applyNote and createOrUpdateBillNotification2 use for local edits.
                            billModel.setIsModified(Boolean.TRUE);
                            billModel.setLastModifyBy(null);
                            billModel.setBillNumber(recurringRecord.getBillNumber());
                            billModel.setRemindBeforeDays(recurringRecord.getRemindBeforeDays());


                            // Exactly one link to the rule is set, preferring recurringIdLong,
                            // then serverId, then the local id. On a reused instance the other two
                            // link fields keep whatever values they already had.
                            if (recurringRecord.getRecurringIdLong() != null)
                                billModel.setRecurringIdLong(recurringRecord.getRecurringIdLong());
                            else if (recurringRecord.getServerId() != null)
                                billModel.setRecurringServerId(recurringRecord.getServerId());
                            else
                                billModel.setRecurringId(recurringRecord.getId());

                            // The reminder date is derived from the due date and remindBeforeDays
                            // and truncated to the start of the day. When the helper returns null,
                            // a reused instance keeps its old reminder fields unchanged.
                            Date nextReminderDate = BillNotificationHelper.getReminderDate(null, nextRepeatD, recurringRecord.getRemindBeforeDays());
                            if (nextReminderDate != null) {
                                nextReminderDate = DateUtils.startOfDay(nextReminderDate);
                                billModel.setReminderDateNext(nextReminderDate);
                                billModel.setNextReminderDateLong(
                                        DateUtils.toCompactLong(nextReminderDate));
                            }

                            // only the first instance carries the image upload
                            if (recurringRecord.getImage() != null) {
                                billModel.setImage(recurringRecord
                                        .getImage());

                                // createBillImage is true only until the first instance with an
                                // image is written, so of all instances produced in one call only
                                // that one gets isImageUploaded FALSE.
                                if (createBillImage) {
                                    billModel.setIsImageUploaded(Boolean.FALSE);
                                    createBillImage = false;
                                } else {
                                    billModel.setIsImageUploaded(Boolean.TRUE);
                                }
                            } else {
                                // Without an image on the rule, both the image and its server URL
                                // are cleared, also on reused instances that had one.
                                billModel.setImage(null);
                                billModel.setImageServerUrl(null);
                            }


                            // Minimum amount and assigned user are copied only when the rule has
                            // them, so a reused instance keeps its earlier values otherwise.
                            if (recurringRecord.getMinimumAmount() != null) {
                                billModel.setMinimumAmount(recurringRecord.getMinimumAmount());
                            }

                            if (recurringRecord.getAssignedUserId() != null) {
                                billModel.setAssignedUserId(recurringRecord.getAssignedUserId());
                            }

                            // The instance is written through the analytics data-access object and
                            // the returned model replaces the local reference; its due date is
                            // read from that returned model.
                            billModel = createAnalyticsDao().createOrUpdateBillNotification2(billModel);


                            // Adding the start of the month lets a caller learn which months
                            // gained or changed instances; a Set keeps each month once even when
                            // several instances fall in it.
                            affectedBillDates.add( DateUtils.startOfMonth(billModel.getBillDueDate()));
                            billCreatedNo ++;

                            // The next candidate date comes from the helper using the rule's
                            // category, count, due day and rule text, starting from the date just
                            // written.
                            Date futureDueDate = BillNotificationHelper.calculateNextDate(nextRepeatD, recurringRecord.getRecurringCategoryId(), recurringRecord.getRecurringCount(), recurringRecord.getBillDueDay(), recurringRecord.getRecurringRule());

                            DateUtils.monthsBetween(nextRepeatD,futureDueDate);

                            // Compared as compact longs: a candidate after the horizon stops the
                            // loop and nextRepeatD stays on the last written date. Otherwise
                            // isRepeatAllowed decides, and only an allowed candidate within the
                            // cap becomes the next due date.
                            if (DateUtils.toCompactLong(futureDueDate) <= DateUtils.toCompactLong(futureDate)){
                                recurringContinue = BillNotificationHelper.isRepeatAllowed(recurringRecord, futureDueDate, monthIndex,  billCreatedNo);
                                // The cap allows at most 101 instances: after the 101st write
                                // billCreatedNo is 101, so neither this check nor the loop
                                // condition passes and nextRepeatD is not advanced.
                                if (recurringContinue && billCreatedNo <= 100) {
                                    nextRepeatD = futureDueDate;


                                    LogUtil.info(log, "Next DueDate: "+nextRepeatD);
                                }

                            } else {
                                recurringContinue = false;
                            }


                        } catch (Exception e) {
                            LogUtil.error(log,"createBillInstancesForRecurring()...unknown exception while adding child records. ",e);
                            break;
                        }


                    } while (recurringContinue && billCreatedNo <= 100);

                }



                // The rule is advanced from the last written due date, today and the number
                // written; the returned record is then passed to count, the call this class logs
                // as an update elsewhere. Rules that skipped generation are not rewritten here.
                recurringRecord = BillNotificationHelper.advanceRecurringNotification(recurringRecord, currentDate, nextRepeatD, billCreatedNo);


                LogUtil.info(log, "createBillInstancesForRecurring()...Updating recurring for nextRepeatDate and nextReminderDate: " + recurringRecord.getNextDueDate() + " :: " + recurringRecord.getNextReminderDate());
                this.createDbAccess().count(RecurringNotificationModel.class, recurringRecord);



            }


            // delete the unpaid instances that were not reused
            while (billNotifications != null && billNotifications.size() > 0 && (notificationIndex < billNotifications.size()) ) {


                try{
                    // Resumes at notificationIndex, so only instances that were not reused are
                    // visited; the index is advanced before any work, so a failure cannot repeat
                    // the same entry.
                    BillNotificationModel current_flag = (BillNotificationModel) billNotifications.get(notificationIndex);
                    notificationIndex ++;

                    boolean isPaidOld = false;

                    if(current_flag != null){
                        // A bill counts as paid when hasPaid is true or a paid date is set; paid
                        // instances are always kept even if no longer generated.
                        if( (current_flag.getHasPaid() != null && current_flag.getHasPaid())  || current_flag.getPaidDate() != null ){
                            isPaidOld = true;
                        }

                    }

                    if(current_flag != null && ! isPaidOld){
                        // A leftover with a server id is queued through addToDeleteTransactionIds2
                        // before being passed to countMatching, the call this class uses wherever
                        // it logs a deletion.
                        if(current_flag.getServerId() !=null){

                            TransactionHelper.addToDeleteTransactionIds2(current_flag.getServerId(), log);
                        }

                        LogUtil.info(log, "Bill entry deleting for id: "+current_flag.getId());
                        this.createDbAccess().countMatching(BillNotificationModel.class, current_flag);


                    }

                }
                catch(Throwable t){
                    // Catching Throwable per entry keeps one failing leftover from stopping the
                    // removal of the rest.
                    LogUtil.error(log, "createBillInstancesForRecurring()...unknow exception while deleting child record. ", t);
                }


            }


        }

    }

    /**
     * Lists bills for one transfer account: the category argument is used as the transferAccountId
     * and is paired with accountUserId and the hasPaid flag under the group owner. With a null
     * category no query runs and an empty list is returned; any failure is rethrown as
     * ApiException 2005.
     */
    public List getBillList2(String category, String accountUserId, Boolean hasPaid) {
        LogUtil.info(log,"getBillList()...Start for Category: "+category);

        List billNotifications = null;

        try {

            Map params = new HashMap();
            List billIdList = new ArrayList();

            String userId = UserSession.getGroupOwnerUserId();
            if (userId != null) {
                params.put(BillNotificationModel.FIELD_NAME_userId, userId);
            }
            else{
                params.put(BillNotificationModel.FIELD_NAME_userId, "");
            }


            // hasPaid is put even when null, so the query receives the key with a null value.
            params.put(BillNotificationModel.COLUMN_NAME_hasPaid, hasPaid);
            if(category != null){

                params.put(BillNotificationModel.FIELD_NAME_transferAccountId, category);
                params.put(TransactionModel.FIELD_NAME_accountUserId, accountUserId );

                billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_154_ALIAS);

            }


            // A null result from the query is replaced by an empty list, so callers never get null
            // from this method.
            if(billNotifications != null) {
                LogUtil.info(log,"getBillNotifications()...Count fetched: "+ billNotifications.size());
            } else {
                if (billNotifications == null) {
                    billNotifications = new ArrayList();
                }
            }


        } catch (Exception ex) {
            LogUtil.error(log, "Can not fetch Bills from DB.", ex);
            throw new ApiException(2005, "Exception occurred while reading Bills", ex);
        }

        LogUtil.info(log,"getBillNotifications()...Exit");

        return billNotifications;
    }

    /**
     * Returns one page of bills for a tab chosen by matching category against the app's localised
     * labels for upcoming, overdue and paid bills; any other value, including null, lists bills
     * due up to a cutoff a fixed number of months ahead. Account and user filters from filterModel
     * and the session scoping are added first. Failures are rethrown as ApiException 2005.
     */
    public List<BillNotificationModel> getBillNotifications2(String category, int page, FilterModel filterModel) {
        List billNotifications = new ArrayList();

        LogUtil.info(log,"getBillNotifications()...Start for Category: "+category+"\n Page: "+page);

        // The cutoff is now plus DUE_MONTH_COUNT months; it is used only by the fallback branch at
        // the end.
        Integer dueMonthCount = AppConstants.DUE_MONTH_COUNT;
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, dueMonthCount);


        String createdUserId = null;

        List<String> accountIds = null;
        String userId = null;

        // Only the first entry of the user id list is used as a filter; further entries are
        // ignored.
        if (filterModel != null){
            if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                accountIds = Arrays.stream(filterModel.getAccountList()).collect(Collectors.toList());
            }

            if(filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0){
                userId = filterModel.getUserIdList()[0];
            }


        }

        try {

            Map params = new HashMap();

            List fields = new ArrayList();
            fields.add(BillNotificationModel.FIELD_NAME_billDueDate);


            String userIdValue = UserSession.getGroupOwnerUserId();

            if (userIdValue != null) {
                params.put(BillNotificationModel.FIELD_NAME_userId, userIdValue);
            }

            // Outside a group familyShare stays TRUE and no creator is set; inside a group the
            // active user becomes the creator and familyShare is the inverse of the mine-only view
            // flag.
            Boolean familyShare = Boolean.TRUE;

            if(UserSession.isInGroup()){
                createdUserId = UserSession.getActiveUserId();
                familyShare = ! UserSession.isFamilyViewTypeMine2();
            }


            if (createdUserId != null) {
                params.put(BillNotificationModel.FIELD_NAME_createdUserId, createdUserId);
            }

            params.put(BillNotificationModel.FIELD_NAME_familyShare, familyShare);



            // Selected accounts are expanded by AccountUtils before being passed as an array under
            // the accountId argument.
            if(accountIds != null && accountIds.size() > 0){
                accountIds = AccountUtils.expandAccountIds(accountIds);
                String[] uids = accountIds.stream().toArray(String[]::new);
                params.put(BillNotificationModel.ARG_NAME_accountId, uids);
            }

            if(userId != null && userId.length() > 0){
                params.put(BillNotificationModel.ARG_NAME_filterUserId, userId);
            }


            if(category != null && category.trim().equalsIgnoreCase(TimelyBillsApplication.getInstance().getString(R.string.label_all_upcoming_bills))){ //all upcoming

                // Upcoming and overdue both use the start of today as the pivot date; the query
                // code decides which side of it each tab takes.
                Date curDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
                params.put(BillNotificationModel.FIELD_NAME_billDueDate, curDate);
                LogUtil.info(log,"getBillNotifications()...current time: "+curDate.getTime());

                params.put(BillNotificationModel.ARG_NAME_page, new Integer(page));

                billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_6);


            }
            else if (category != null && category.equalsIgnoreCase(TimelyBillsApplication.getInstance().getString(R.string.label_all_overdue_bills))){//all overdue

                Date curDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
                params.put(BillNotificationModel.FIELD_NAME_billDueDate, curDate);

                params.put(BillNotificationModel.ARG_NAME_page, new Integer(page));

                billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_5);


            }
            else if (category != null && category.equalsIgnoreCase(TimelyBillsApplication.getInstance().getString(R.string.label_all_paid_bills))){//paid bills

                // The paid tab filters on hasPaid TRUE and pages, with no due-date pivot.
                params.put(BillNotificationModel.FIELD_NAME_hasPaid, new Boolean(true));

                params.put(BillNotificationModel.ARG_NAME_page, new Integer(page));


                billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_11);



            }
            else{

                // The fallback uses findByMapAndIds with a fields list holding only the
                // billDueDate field name, and no page number.
                params.put(BillNotificationModel.FIELD_NAME_billDueDate, calendar.getTime() );

                billNotifications = this.createDbAccess().findByMapAndIds(BillNotificationModel.class, params, fields);

            }



            // The list created at the start is replaced by the query result, so a labelled branch
            // whose query returns null makes this method return null.
            if(billNotifications != null && billNotifications.size() > 0) {
                LogUtil.info(log,"getBillNotifications()...Count fetched: "+ billNotifications.size());
            }


        } catch (Exception ex) {
            LogUtil.error(log, "Can not fetch Bills from DB.", ex);
            throw new ApiException(2005, "Exception occurred while reading Bills", ex);
        }

        LogUtil.info(log,"getBillNotifications()...Exit");

        return billNotifications;
    }

    /**
     * Lists bills for an optional service provider between optional start and end dates, scoped to
     * the session and narrowed by the account, first user and label filters. Each date or provider
     * is only added when not null, so passing all three null lists every bill in scope. Failures
     * are rethrown as ApiException 2005.
     */
    public List getBillNotificationsForGivenProviderId2(Date startDate, Date endDate, Integer providerId, FilterModel filterModel) {
        List billNotifications = new ArrayList();

        LogUtil.info(log, "getBillNotificationsForGivenProviderId()...Start");


        try {

            List<String> accountIds = new ArrayList<>();
            // Defaults to an empty string so the length check below adds the filter user only when
            // filterModel supplied one.
            String userId = "";
            List<String> labels = new ArrayList<>();

            if (filterModel != null){
                if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                    accountIds = Arrays.stream(filterModel.getAccountList()).collect(Collectors.toList());
                }

                if(filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0){
                    userId = filterModel.getUserIdList()[0];
                }

                if(filterModel.getLabelList() != null && filterModel.getLabelList().length > 0){
                    labels = Arrays.stream(filterModel.getLabelList()).collect(Collectors.toList());
                }


            }

            String userIdValue = UserSession.getGroupOwnerUserId();
            String createdUserId = null;
            Boolean familyShare = Boolean.TRUE;



            if(UserSession.isInGroup()){
                createdUserId = UserSession.getActiveUserId();
                familyShare = ! UserSession.isFamilyViewTypeMine2();
            }


            Map params = new HashMap();
            if (userIdValue != null) {
                params.put(BillNotificationModel.FIELD_NAME_userId, userIdValue);
            }


            if (createdUserId != null) {
                params.put(BillNotificationModel.FIELD_NAME_createdUserId, createdUserId);
            }

            if (startDate != null) {
                // The date range uses TransactionModel's startDate and endDate argument names, not
                // bill field names.
                params.put(TransactionModel.ARG_NAME_startDate, startDate);
            }

            if (endDate != null) {
                params.put(TransactionModel.ARG_NAME_endDate, endDate);
            }

            if(providerId != null){
                params.put(BillNotificationModel.FIELD_NAME_serviceProviderId, providerId);
            }


            params.put(BillNotificationModel.FIELD_NAME_familyShare, familyShare);




            if(accountIds != null && accountIds.size() > 0){
                accountIds = AccountUtils.expandAccountIds(accountIds);
                String[] uids = accountIds.stream().toArray(String[]::new);
                params.put(BillNotificationModel.ARG_NAME_accountId, uids);
            }

            if(userId != null && userId.length() > 0){
                params.put(BillNotificationModel.ARG_NAME_filterUserId, userId);
            }


            // Labels go in as a String array under the labels argument.
            if(labels != null && labels.size() > 0){
                String[] labelUids = labels.stream().toArray(String[]::new);
                params.put(BillNotificationModel.ARG_NAME_labels, labelUids);
            }


            billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_182);



            if(billNotifications != null  && billNotifications.size() > 0) {
                LogUtil.info(log,"getBillNotificationsForGivenProviderId()...Count fetched: "+ billNotifications.size());
            }

        } catch (Exception ex) {
            LogUtil.error(log, "Can not fetch Bills from DB.", ex);
            throw new ApiException(2005, "Exception occurred while reading Bills", ex);
        }

        LogUtil.info(log,"getBillNotificationsForGivenProviderId()...Exit");

        return billNotifications;
    }

    /**
     * Lists bills whose next reminder falls on the start of today, for the group owner and, inside
     * a group, the signed-in user as creator. Unlike the other queries here it catches Throwable
     * before rethrowing as ApiException 2005.
     */
    public List getBillNotificationsForReminder2() {
        Date date = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
        LogUtil.info(log,"getBillNotificationsForReminder()...Start for Date: "+date);
        List list = null;
        try {

            String userId = UserSession.getGroupOwnerUserId();


            Map params = new HashMap();
            params.put(BillNotificationModel.FIELD_NAME_reminderDateNext, date);

            if (userId != null) {
                params.put(BillNotificationModel.FIELD_NAME_userId, userId);
            }


            String createdUserId = null;

            if(UserSession.isInGroup()){
                // This query scopes by the signed-in user, while getBillNotifications2 uses the
                // active user.
                createdUserId = UserSession.getSignedInUserId2();
            }


            if(createdUserId != null)
                params.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);


            list = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_3);



            if(list != null) {
                LogUtil.info(log, "getBillNotificationsForReminder()...Count fetched: " + list.size());
            }


        } catch (Throwable ex) {

            LogUtil.error(log, "Can not fetch BillNotificationModel from DB.", ex);
            throw new ApiException(2005, "Exception occured while reading BillNotificationsForReminder", ex);

        }
        LogUtil.info(log,"getBillNotificationsForReminder()...Exit");
        return list;
    }

    /**
     * Returns the first bill of a positive category id in the session scope, or null. Errors are
     * only logged, so a database failure and an empty result both give null.
     */
    public BillNotificationModel getDueBillForCategory2(Integer categoryId) {
        LogUtil.info(log, "getDueBillForCategory()...Start: ");

        BillNotificationModel billNotification = null;

        if(categoryId != null && categoryId > 0){


            try {

                String userId = UserSession.getGroupOwnerUserId();
                // The creator defaults to the group owner and is always put into the map; inside a
                // group it becomes the signed-in user.
                String createUserId = UserSession.getGroupOwnerUserId();
                boolean isFamilyShare = true;
                if(UserSession.isInGroup()){
                    createUserId = UserSession.getSignedInUserId2();
                    isFamilyShare = ! UserSession.isFamilyViewTypeMine2();
                }


                Map params = new HashMap();
                params.put(BillNotificationModel.FIELD_NAME_billCategoryId, categoryId);

                if (userId != null) {
                    params.put(BillNotificationModel.FIELD_NAME_userId, userId);
                }

                params.put(BillNotificationModel.FIELD_NAME_createdUserId, createUserId);


                params.put(BillNotificationModel.FIELD_NAME_familyShare, isFamilyShare);



                List billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_106);


                if(billNotifications != null && billNotifications.size() > 0) {

                    LogUtil.info(log, "getDueBillForCategory()...count fetched: " + billNotifications.size());
                    billNotification = (BillNotificationModel) billNotifications.get(0);


                }
            } catch (Exception ex) {

                LogUtil.error(log, "Can not fetch BillNotificationModel from DB.", ex);

            }
        }
        LogUtil.info(log,"getDueBillForCategory()...Exit");
        return billNotification;
    }

    /**
     * Returns the first bill of a recurring rule from the CODE_58 query, or null. At least
     * recurringId or recurringServerId must be set; recurringIdLong alone returns null without a
     * query, but narrows the match when given with them.
     */
    public BillNotificationModel getEndDueBillsForRecurring2(Integer recurringId,String recurringServerId, String recurringIdLong) {
        LogUtil.info(log,"getEndDueBillsForRecurring()...Start: recurringId:"+recurringId+" ,recurringServerId:"+recurringServerId+" ,recurringIdLong:"+recurringIdLong);
        if((recurringId != null) || (recurringServerId != null)){
            try {

                Map params = new HashMap();
                if(recurringId != null)
                    params.put(BillNotificationModel.FIELD_NAME_recurringId, recurringId);

                if(recurringServerId != null)
                    params.put(BillNotificationModel.FIELD_NAME_recurringServerId, recurringServerId);


                if(recurringIdLong != null)
                    params.put(BillNotificationModel.FIELD_NAME_recurringIdLong, recurringIdLong);


                List billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_58);


                if(billNotifications != null) {
                    LogUtil.info(log, "getEndDueBillsForRecurring()...count fetched: " + billNotifications.size());
                    if(billNotifications.size() > 0)
                        return (BillNotificationModel) billNotifications.get(0);
                }
            } catch (Throwable ex) {
                LogUtil.error(log, "Can not fetch BillNotificationModel from DB.", ex);
                throw new ApiException(2005, "Exception occurred.", ex);
            }
        }
        return null;
    }

    /**
     * Returns the first bill linked to a recurringIdLong via CODE_181 with no date bound, or null
     * for a null id or no match; failures become ApiException 2005.
     */
    public BillNotificationModel getFirstDueBillsForRecurring2(String recurringIdLong) {

        if(recurringIdLong != null){
            try {

                Map params = new HashMap();
                params.put(BillNotificationModel.FIELD_NAME_recurringIdLong, recurringIdLong);


                List billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_181);


                if(billNotifications != null) {
                    LogUtil.info(log, "getFirstDueBillsForRecurring()...count fetched: " + billNotifications.size());
                    if(billNotifications.size() > 0)
                        return (BillNotificationModel) billNotifications.get(0);
                }
            } catch (Throwable ex) {
                LogUtil.error(log, "Can not fetch BillNotificationModel from DB.", ex);
                throw new ApiException(2005, "Exception occurred.", ex);
            }
        }

        return null;
    }

    /**
     * Same CODE_181 query as getFirstDueBillsForRecurring2 but with billDueDate set to the start
     * of today, so the query receives a date bound as well as the rule id.
     */
    public BillNotificationModel getFirstDueBillsForRecurringFromToday(String recurringIdLong) {
        Date curDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
        if(recurringIdLong != null){
            try {

                Map params = new HashMap();
                params.put(BillNotificationModel.FIELD_NAME_recurringIdLong, recurringIdLong);
                params.put(BillNotificationModel.FIELD_NAME_billDueDate, curDate);


                List billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_181);


                if(billNotifications != null) {
                    LogUtil.info(log, "getFirstDueBillsForRecurring()...count fetched: " + billNotifications.size());
                    if(billNotifications.size() > 0)
                        return (BillNotificationModel) billNotifications.get(0);
                }
            } catch (Throwable ex) {
                LogUtil.error(log, "Can not fetch BillNotificationModel from DB.", ex);
                throw new ApiException(2005, "Exception occurred.", ex);
            }
        }

        return null;
    }

    /**
     * Builds six monthly points following the month of startDate, each holding the amount of the
     * first row findExpenseList returns for that month, or 0.0 when it returns none. The session
     * scoping matches the other queries: signed-in user as creator inside a group.
     */
    public List<MonthlyData> getMonthlyBillForecast(Date startDate) {

        String userId = UserSession.getGroupOwnerUserId();
        String createdUserId = UserSession.getGroupOwnerUserId();
        boolean familyShare;

        if(UserSession.isInGroup()){
            createdUserId = UserSession.getSignedInUserId2();
            familyShare = ! UserSession.isFamilyViewTypeMine2();
        } else {
            familyShare = true;
        }

        List result = new ArrayList();
        List<MonthlyData> forecastByDate;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.startOfMonth(startDate));

        // one entry for each of the next 6 months
        for (int i = 1; i <= 6; i ++){
            // The month is raised before the query, so the first point is for the month after
            // startDate's month: a start in month M yields points for M+1 through M+6. Calendar is
            // lenient by default, so raising December rolls into January of the next year.
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + 1);

            // Each query spans the start of the month to the end of its last day; the point's date
            // is the calendar time, which keeps the day and time startOfMonth produced.
            forecastByDate = this.createDbAccess().findExpenseList(DateUtils.startOfMonth(calendar.getTime()), DateUtils.endOfMonthEndOfDay(calendar.getTime()), userId, createdUserId, familyShare);

            if (forecastByDate != null && !forecastByDate.isEmpty()) {
                MonthlyData point = new MonthlyData(calendar.getTime(), forecastByDate.get(0).getAmount());
                result.add(point);

            } else {
                MonthlyData point = new MonthlyData(calendar.getTime(),  0.0);
                result.add(point);
            }


        }



        return result;
    }

    /**
     * Returns the first bill of a recurring rule from CODE_19 with the start of today as the
     * due-date pivot, or null. As with getEndDueBillsForRecurring2, a recurringId or a server id
     * must be present.
     */
    public BillNotificationModel getNextDueBillsForRecurring2(Integer recurringId,String recurringServerId, String recurringIdLong) {

        Date curDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));

        LogUtil.info(log,"getNextDueBillsForRecurring()...Start: recurringId:"+recurringId+" ,recurringServerId:"+recurringServerId+" ,recurringIdLong:"+recurringIdLong);
        if((recurringId != null) || (recurringServerId != null)){
            try {

                Map params = new HashMap();
                if(recurringId != null)
                    params.put(BillNotificationModel.FIELD_NAME_recurringId, recurringId);

                if(recurringServerId != null)
                    params.put(BillNotificationModel.FIELD_NAME_recurringServerId, recurringServerId);


                if(recurringIdLong != null)
                    params.put(BillNotificationModel.FIELD_NAME_recurringIdLong, recurringIdLong);

                params.put(BillNotificationModel.FIELD_NAME_billDueDate, curDate);


                List billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_19);


                if(billNotifications != null) {
                    LogUtil.info(log, "getNextDueBillsForRecurring()...count fetched: " + billNotifications.size());
                    if(billNotifications.size() > 0)
                        return (BillNotificationModel) billNotifications.get(0);
                }
            } catch (Throwable ex) {
                LogUtil.error(log, "Can not fetch BillNotificationModel from DB.", ex);
                throw new ApiException(2005, "Exception occurred.", ex);
            }
        }
        return null;
    }

    /**
     * Counts bills through findIdWithinRange with selector 3 from the start of currentDate's month
     * with no end date, for the group owner. A null date, a failure or a null count all return 0.
     */
    public Integer getOverdueBillCount2(Date currentdate) {
        Integer result = 0;
        LogUtil.info(log, "getOverdueBillCount()...Start current date: " + currentdate);


        if(currentdate != null){

            Integer count;
            try {

                Date startDate = DateUtils.startOfMonth( currentdate);

                String userId = UserSession.getGroupOwnerUserId();

                count = this.createDbAccess().findIdWithinRange(3, startDate,null, userId);

            } catch (Exception ex) {
                return result;
            }

            LogUtil.info(log, "getOverdueBillCount()...count : "+count);
            if (count != null) {
                result = count;
            }

        }
        return result;
    }

    /**
     * Delegates to TransactionQueryService with the current time, the account, its user id and the
     * fixed arguments 2 and 10L; the result is returned as is, possibly null.
     */
    public List getPaidBillTransferTransactions2(String accountId, String accountUserId){

        LogUtil.info(log,"getPaidBillTransferTransactions()...Start for account: "+accountId);



        List transactions =  TransactionQueryService.getInstance().getIncomingTransferBillPayments(new Date(), accountId, accountUserId, 2, 10L);




        LogUtil.info(log,"getPaidBillTransferTransactions()...Exit, count: "+(transactions!=null?transactions.size():0));

        return transactions;
    }

    /**
     * Returns the first bill of a recurringIdLong from CODE_157 with the start of today as the
     * pivot, or null; a null id skips the query.
     */
    public BillNotificationModel getPrevDueBillsForRecurring2(String recurringIdLong) {
        Date currentDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
        if( recurringIdLong != null){
            try {

                Map params = new HashMap();
                params.put(BillNotificationModel.FIELD_NAME_recurringIdLong, recurringIdLong);
                params.put(BillNotificationModel.FIELD_NAME_billDueDate, currentDate);

                List billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_157);


                if (billNotifications != null) {
                    LogUtil.info(log,"getPrevDueBillsForRecurring()...count fetched: " + billNotifications.size());
                    if (billNotifications.size() > 0)
                        return (BillNotificationModel) billNotifications.get(0);
                }
            } catch (Throwable ex) {
                LogUtil.error(log,"Can not fetch BillNotificationModel from DB.", ex);
                throw new ApiException(2005, "Exception occurred.", ex);
            }
        }
        return null;
    }

    /**
     * Both arguments are optional; when both are null the CODE_222 query runs with an empty map.
     * Errors are logged and null is returned instead of rethrown.
     */
    public List getPreviousInstanceOfRecurringBill2(String recurringIdLong, Date currentDate) {
        LogUtil.info(log,"getPreviousInstanceOfRecurringBill()...Start: ");

        List billNotifications = null;

        try {

            Map params = new HashMap();
            if(recurringIdLong != null)
                params.put(BillNotificationModel.FIELD_NAME_recurringIdLong, recurringIdLong);

            if(currentDate != null)
                params.put(BillNotificationModel.FIELD_NAME_billDueDate, currentDate);


            billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_222);


            if(billNotifications != null) {
                LogUtil.info(log, "getPreviousInstanceOfRecurringBill()...count fetched: " + billNotifications.size());

            }
        } catch (Exception ex) {

            LogUtil.error(log, "Can not fetch BillNotificationModel from DB.",  ex);

        }
        LogUtil.info(log,"getPreviousRecurringBills()...Exit");
        return billNotifications;
    }

    /**
     * Reads recurring rules, not bills, with billDueDate set to the start of today via CODE_220
     * and returns the first or null; no session scoping is added.
     */
    public RecurringNotificationModel getRecurringBillForAlert2() {
        LogUtil.info(log,"getRecurringBillForAlert()...Start:");
        try {

            Map params = new HashMap();

            Date date = DateUtils.startOfDay(DateUtils.now());
            params.put(RecurringNotificationModel.FIELD_NAME_billDueDate, date);

            List billNotifications = this.createDbAccess().findByMapAndLimit(RecurringNotificationModel.class, params, BillQueryApi.CODE_220);


            if(billNotifications != null) {
                LogUtil.info(log, "getRecurringBillForAlert()...count fetched: " + billNotifications.size());
                if(billNotifications.size() > 0)
                    return (RecurringNotificationModel) billNotifications.get(0);
            }
        } catch (Throwable ex) {
            LogUtil.error(log, "Can not fetch BillNotificationModel from DB.", ex);
            throw new ApiException(2005, "Exception occurred.", ex);
        }
        return null;
    }

    /**
     * Finds the rule a bill belongs to by every link field the bill has: recurringIdLong, the
     * rule's server id and the local recurring id. A bill with none of them queries CODE_43 with
     * an empty map. Errors are logged and null returned.
     */
    public RecurringNotificationModel getRecurringBillForBill(BillNotificationModel billModel) {
        LogUtil.info(log, "getRecurringBillForRecurringId()...Start ");

        RecurringNotificationModel recurringModel = null;

        if(billModel != null){

            try {

                String userId = UserSession.getGroupOwnerUserId();

                Map params = new HashMap();
                if(billModel.getRecurringIdLong() != null)
                    params.put(RecurringNotificationModel.FIELD_NAME_recurringIdLong, billModel.getRecurringIdLong());
                if(billModel.getRecurringServerId() != null)
                    params.put(RecurringNotificationModel.FIELD_NAME_serverId, billModel.getRecurringServerId());


                if(billModel.getRecurringId() != null)
                    params.put(BillNotificationModel.FIELD_NAME_recurringId, billModel.getRecurringId());

                List lst = this.createDbAccess().findByMapAndLimit(RecurringNotificationModel.class, params, BillQueryApi.CODE_43);


                if(lst != null  && lst.size() > 0) {

                    recurringModel = (RecurringNotificationModel)lst.get(0);


                }
            } catch (Exception ex) {

                LogUtil.error(log, "Can not fetch RecurringNotificationModel from DB.", ex);

            }
        }
        return recurringModel;
    }

    /**
     * Same CODE_43 query by recurringIdLong alone; updateNotesForBill uses it to get from an
     * instance to its rule. Errors give null.
     */
    public RecurringNotificationModel getRecurringBillForRecurringIdLong(String recurringIdLong ) {
        LogUtil.info(log, "getRecurringBillForRecurringId()...Start ");

        RecurringNotificationModel recurringModel = null;

        if(recurringIdLong != null){

            try {

                String userId = UserSession.getGroupOwnerUserId();

                Map params = new HashMap();
                params.put(RecurringNotificationModel.FIELD_NAME_recurringIdLong, recurringIdLong);

                List lst = this.createDbAccess().findByMapAndLimit(RecurringNotificationModel.class, params, BillQueryApi.CODE_43);


                if(lst != null  && lst.size() > 0) {

                    recurringModel = (RecurringNotificationModel)lst.get(0);


                }
            } catch (Exception ex) {

                LogUtil.error(log, "Can not fetch RecurringNotificationModel from DB.", ex);

            }
        }
        return recurringModel;
    }

    /**
     * Lists recurring rules that have not expired for the group owner, failing with ApiException
     * 2005. Inside a group the active user is the creator and familyShare follows the view flag;
     * outside a group the owner is the creator and no familyShare key is added at all.
     */
    public List getRecurringBills2() {
        LogUtil.info(log,"getRecurringBills()...Start ");

        List recurringBills = null;

        try {

            String userId = UserSession.getGroupOwnerUserId();


            Map params = new HashMap();
            params.put(RecurringNotificationModel.FIELD_NAME_hasExpired, new Boolean(false));

            if (userId != null) {
                params.put(RecurringNotificationModel.FIELD_NAME_userId, userId);
            }


            String createdUserId = UserSession.getGroupOwnerUserId();
            Boolean familyShare = null;


            if(UserSession.isInGroup()){
                createdUserId = UserSession.getActiveUserId();
                familyShare = ! UserSession.isFamilyViewTypeMine2();
            }


            if (createdUserId != null) {
                params.put(BillNotificationModel.FIELD_NAME_createdUserId, createdUserId);
            }


            if( familyShare != null){
                params.put(BillNotificationModel.FIELD_NAME_familyShare, familyShare);
            }


            recurringBills = this.createDbAccess().findByMapAndLimit(RecurringNotificationModel.class, params, BillQueryApi.CODE_20);


            if(recurringBills != null) {
                LogUtil.info(log,"getRecurringBills()...Count fetched: "+ recurringBills.size());
            } else {
                if (recurringBills == null) {
                    recurringBills = new ArrayList();
                }
            }
        } catch (Exception ex) {

            LogUtil.error(log, "Can not fetch RecurringNotificationModel from DB.", ex);
            throw new ApiException(2005, "Exception occurred while reading Recurring Bills", ex);
        }

        LogUtil.info(log,"getRecurringBills()...Exit");
        return recurringBills;
    }

    /**
     * Lists rules for a provider, optionally narrowed by bank payment match status; no session
     * user is added and providerId is put even when null. A null result becomes an empty list.
     */
    public List getRecurringBillsForGivenProviderId2(Integer providerId, Integer paymentType) {
        LogUtil.info(log, "getRecurringBillsForGivenProviderId()...Start ");
        List recurringBills = null;
        try {
            Map params = new HashMap();
            params.put(RecurringNotificationModel.FIELD_NAME_serviceProviderId, providerId);
            if(paymentType != null)
                params.put(RecurringNotificationModel.FIELD_NAME_bankPaymentMatchStatus, paymentType);

            recurringBills = this.createDbAccess().findByMapAndLimit(RecurringNotificationModel.class, params, BillQueryApi.CODE_223);
            if(recurringBills != null) {
                LogUtil.info(log,"getRecurringBillsForGivenProviderId()...Count fetched: "+ recurringBills.size());
            } else {
                if (recurringBills == null) {
                    recurringBills = new ArrayList();
                }
            }
        } catch (Exception ex) {
            LogUtil.error(log, "Can not fetch RecurringNotificationModel from DB.", ex);
            throw new ApiException(2005, "Exception occurred while reading Recurring Bills", ex);
        }
        LogUtil.info(log,"getRecurringBillsForGivenProviderId()...Exit");

        return recurringBills;
    }

    /**
     * Uses the current instant, not the start of the day, as the reminder date, with no session
     * scoping; the CODE_4 query decides how the time is compared.
     */
    public List getRecurringBillsWithReminderDateToday2() {

        Date date = new Date(System.currentTimeMillis());



        LogUtil.info(log, "getRecurringBillsWithReminderDateToday()...Start for date: "+date);

        List list = null;
        try {

            Map params = new HashMap();

            params.put(RecurringNotificationModel.FIELD_NAME_nextReminderDate, date);



            list = this.createDbAccess().findByMapAndLimit(RecurringNotificationModel.class, params, BillQueryApi.CODE_4);


            if(list != null) {
                LogUtil.info(log,"getRecurringBillsWithReminderDateToday()...Count fetched: "+ list.size());
            }

        } catch (Exception ex) {
            LogUtil.error(log, "Can not fetch RecurringNotificationModel from DB.", ex);
            throw new ApiException(2005, "Exception occured while reading RecurringNotifications", ex);

        }

        return list;
    }

    /**
     * Lists recurring transfers with the start of today as start date, optionally narrowed by the
     * source and the target account, in the usual session scope; failures become ApiException
     * 2005.
     */
    public List<RecurringNotificationModel> getRecurringTransfersActive2(String accountId, String transferAccountId) {

        Date date = DateUtils.startOfDay( new Date(System.currentTimeMillis()));

        LogUtil.info(log, "getRecurringTransfersActive()...Start for date: "+date);

        List list = null;
        String userId =  null;
        Boolean familyShare = Boolean.TRUE;
        try {
            userId = UserSession.getGroupOwnerUserId();
            Map params = new HashMap();
            params.put(TransactionModel.ARG_NAME_startDate, date);
            if(userId != null)
                params.put(BillNotificationModel.FIELD_NAME_userId, userId);


            if(accountId != null)
                params.put(RecurringNotificationModel.FIELD_NAME_accountId, accountId);

            if(transferAccountId != null)
                params.put(RecurringNotificationModel.FIELD_NAME_transferAccountId, transferAccountId);

            String createdUserId = null;

            if(UserSession.isInGroup()){
                createdUserId = UserSession.getActiveUserId();
                familyShare = ! UserSession.isFamilyViewTypeMine2();
            }

            if (createdUserId != null) {
                params.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
            }


            params.put(TransactionModel.FIELD_NAME_familyShare, familyShare);

            list = this.createDbAccess().findByMapAndLimit(RecurringNotificationModel.class, params, BillQueryApi.CODE_164);


            if(list != null) {
                LogUtil.info(log, "getRecurringTransfersActive()...count: " + list.size());


            }

        } catch (Exception ex) {
            LogUtil.error(log, "Can not fetch RecurringNotificationModel from DB.", ex);
            throw new ApiException(2005, "Exception occured while reading RecurringNotifications", ex);

        }

        return list;
    }

    /**
     * Same parameter as getRecurringTransfersWithReminderDateToday2 (the current instant under
     * nextReminderDate) but the CODE_63 query, with no session scoping.
     */
    public List getRecurringTransfersToProcess2() {

        Date date = new Date(System.currentTimeMillis());

        LogUtil.info(log, "getRecurringTransfersToProcess()...Start for date: "+date);

        List list = null;
        try {

            Map params = new HashMap();

            params.put(RecurringNotificationModel.FIELD_NAME_nextReminderDate, date);



            list = this.createDbAccess().findByMapAndLimit(RecurringNotificationModel.class, params, BillQueryApi.CODE_63);


            if(list != null) {
                LogUtil.info(log,"getRecurringTransfersToProcess()...count: "+ list.size());
            }

        } catch (Exception ex) {
            LogUtil.error(log, "Can not fetch RecurringNotificationModel from DB.", ex);
            throw new ApiException(2005, "Exception occured while reading RecurringNotifications", ex);

        }

        return list;
    }

    /**
     * Sums bill amounts between the dates through sumTotals, with hasPaid passed straight through
     * so null, true and false each give a different total. A null end date or any failure returns
     * 0.0.
     */
    public double getTotalBillDueOrPaidAmountSum2(Date startDate, Date endDate, Boolean hasPaid, FilterModel filterModel) {

        List<String> accountIds = new ArrayList<>();
        List<String> labels = new ArrayList<>();

        LogUtil.info(log,"getTotalBillDueOrPaidAmountSum()...Start: ");

        double result = 0.0;

        if(endDate != null){

            String userId = null;
            try {

                if (filterModel != null){
                    if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                        accountIds = Arrays.stream(filterModel.getAccountList()).collect(Collectors.toList());
                    }

                    if(filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0){
                        userId = filterModel.getUserIdList()[0];
                    }

                    if(filterModel.getLabelList() != null && filterModel.getLabelList().length > 0){
                        labels = Arrays.stream(filterModel.getLabelList()).collect(Collectors.toList());
                    }


                }

                String userIdValue = UserSession.getGroupOwnerUserId();
                String createdUserId = UserSession.getGroupOwnerUserId();
                Boolean familyShare = true;

                if(UserSession.isInGroup()){
                    createdUserId = UserSession.getActiveUserId();
                    familyShare = ! UserSession.isFamilyViewTypeMine2();
                }


                // Only the account list is expanded; labels and the first filter user are passed
                // as given, the user possibly null.
                if(accountIds != null && accountIds.size() > 0){
                    accountIds = AccountUtils.expandAccountIds(accountIds);
                }

                result = this.createDbAccess().sumTotals(startDate,endDate, userIdValue, createdUserId, familyShare, hasPaid, accountIds, userId, labels);


            } catch (Exception ex) {
                LogUtil.error(log,"Can not fetch getTotalBillDueOrPaidAmountSum from DB.",ex);
            }
        }
        LogUtil.info(log,"getTotalBillDueOrPaidAmountSum()...Exit");
        return result ;
    }

    /**
     * Lists bills between the dates through CODE_80 and, when filterModel names a user, keeps only
     * bills of that user. A null end date, a failure or an empty result all give an empty list;
     * without a filter user the query's own list is returned.
     */
    public List<BillNotificationModel> getUnpaidBills2(Date startDate, Date endDate, Integer categoryId, FilterModel filterModel) {
        List unpaid = new ArrayList();

        LogUtil.info(log,"getUnpaidBills()...Start: ");

        if(endDate != null){

            try {

                List<String> accountIds = new ArrayList<>();
                List<String> labels = new ArrayList<>();
                String currentUserId = "";


                if (filterModel != null){
                    if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                        accountIds = Arrays.stream(filterModel.getAccountList()).collect(Collectors.toList());
                    }

                    if(filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0){
                        currentUserId = filterModel.getUserIdList()[0];
                    }

                    if(filterModel.getLabelList() != null && filterModel.getLabelList().length > 0){
                        labels = Arrays.stream(filterModel.getLabelList()).collect(Collectors.toList());
                    }


                }



                String userId = UserSession.getGroupOwnerUserId();

                String createdUserId = UserSession.getGroupOwnerUserId();
                Boolean familyShare = true;
                if(UserSession.isInGroup()){
                    createdUserId = UserSession.getActiveUserId();
                    familyShare = ! UserSession.isFamilyViewTypeMine2();
                }


                Map params = new HashMap();
                if (startDate != null){
                    params.put(BillingStatsMonthly.FIELD_NAME_monthStartDate, startDate);
                }

                // The end date is always present in the map; the start date and category are added
                // only when set.
                params.put(BillingStatsMonthly.FIELD_NAME_monthEndDate, endDate);

                params.put(BillNotificationModel.FIELD_NAME_createdUserId, createdUserId);
                params.put(BillNotificationModel.FIELD_NAME_familyShare, familyShare);
                if (userId != null){
                    params.put(BillNotificationModel.FIELD_NAME_userId, userId);
                }


                if(categoryId != null){
                    params.put(BillNotificationModel.FIELD_NAME_billCategoryId, categoryId);
                }

                // currentUserId starts as an empty string, so this key is always in the map.
                if(currentUserId != null){
                    params.put(BillNotificationModel.ARG_NAME_filterUserId, currentUserId);
                }

                if(accountIds != null && accountIds.size() > 0){
                    accountIds = AccountUtils.expandAccountIds(accountIds);
                    String[] uids = accountIds.stream().toArray(String[]::new);
                    params.put(BillNotificationModel.ARG_NAME_accountId, uids);
                }


                if(labels != null && labels.size() > 0){
                    String[] labelUids = labels.stream().toArray(String[]::new);
                    params.put(BillNotificationModel.ARG_NAME_labels, labelUids);
                }


                List billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class,params, BillQueryApi.CODE_80);



                if(billNotifications != null && billNotifications.size() > 0) {
                    //userId is set then filter the result
                    if (currentUserId != null && currentUserId.length() > 0) {
                        for (BillNotificationModel flag : (List<BillNotificationModel>) billNotifications) {

                            if(flag != null){
                                // When the filter user is someone other than the signed-in user,
                                // only bills whose creator equals that user ignoring case are
                                // kept. When it is the signed-in user, bills with no creator are
                                // kept too. Example: signed-in a, filter B keeps only creator b;
                                // filter A also keeps bills without a creator.
                                if (!UserSession.getSignedInUserId2().equalsIgnoreCase(currentUserId)) {
                                    if (flag.getCreatedUserId() != null && flag.getCreatedUserId().equalsIgnoreCase(currentUserId)) {

                                        unpaid.add(flag);
                                    }
                                } else if (UserSession.getSignedInUserId2().equalsIgnoreCase(currentUserId)) {
                                    if (flag.getCreatedUserId() == null || flag.getCreatedUserId().equalsIgnoreCase(currentUserId))
                                    {
                                        unpaid.add(flag);
                                    }
                                }
                            }

                        }

                    } else
                        unpaid = billNotifications;

                    LogUtil.info(log,"getUnpaidBills()...count fetched: "+ unpaid.size());
                }


            } catch (Exception ex) {
                LogUtil.error(log,"Can not fetch BillNotificationModel from DB.", ex);
            }
        }
        LogUtil.info(log,"getUnpaidBills()...Exit");

        return unpaid ;
    }

    /**
     * Counts bills through findIdWithinRange with selector 1 from currentDate to the end of its
     * month for the group owner; a null date, a failure or a null count all return 0.
     */
    public Integer getUpcomingBillCount2(Date currentDate) {
        Integer result = 0;
        LogUtil.info(log, "getUpcomingBillCount()...Start for year: "+currentDate);
        if(currentDate != null){

            Integer count;
            try {
                Date endDate = DateUtils.endOfMonthEndOfDay(currentDate);


                String userId = UserSession.getGroupOwnerUserId();



                count = this.createDbAccess().findIdWithinRange(1, currentDate, endDate,userId);

            } catch (Exception ex) {
                return result;
            }

            LogUtil.info(log, "getUpcomingBillCount()...count : "+count);
            if (count != null) {
                result = count;
            }

        }
        return result;
    }

    /**
     * Assembles a month summary: bill totals from computeMonthlyBillingStats2, then expense,
     * income and budget amounts from the report data-access object. Errors are logged, and the
     * partly filled or null object is returned.
     */
    public BillingStatsMonthly loadBillingStatsData2(Date monthDate) {
        LogUtil.info(log,"loadBillingStatsData()...Start for month:"+monthDate);

        BillingStatsMonthly data = null;

        Date monthStart = null;
        Date monthEnd = null;
        try {

            Date today = DateUtils.startOfDay(new Date(System.currentTimeMillis()));


            // A date past the 1st starts the range on that day and ends it on the last day of the
            // following month; for example the 15th covers the 15th through the end of next month.
            // A date on the 1st covers its own month, and a null date the current month.
            if(monthDate != null && DateUtils.dayOfMonth(monthDate).intValue() > 1){
                monthStart = DateUtils.startOfDay(monthDate);
                monthEnd = DateUtils.endOfDay(DateUtils.lastDayOfNextMonth(monthDate));

            } else if (monthDate != null) {

                monthStart = DateUtils.startOfMonth(monthDate);
                monthEnd = DateUtils.endOfMonthEndOfDay(monthDate);
            }
            else{
                monthStart = DateUtils.startOfMonth(new Date(System.currentTimeMillis()));
                monthEnd = DateUtils.endOfMonthEndOfDay(new Date(System.currentTimeMillis()));
            }

            // Today's start is the pivot that separates overdue from upcoming amounts in the bill
            // stats.
            data = computeMonthlyBillingStats2(monthStart, monthEnd, today);

            Double expenseAmount  = 0.0;

            DateExpenseData dateExpenseData = createReportDao().getTotalExpensesData2(
                    monthStart, monthEnd, true);


            if (dateExpenseData != null && dateExpenseData.getExpenseAmount() != null) {
                expenseAmount = dateExpenseData.getExpenseAmount();
            }


            DateExpenseData incomeAmount = createReportDao().getTotalIncomeData2(
                    monthStart, monthEnd);


            // Created here when the bill stats returned null, so expense, income and budget are
            // still reported for a month without bills.
            if (data == null) {
                data = new BillingStatsMonthly();
            }

            data.setExpensesAmount(expenseAmount);


            // Income is read from the expenseAmount field of the income data and set only when
            // above zero.
            if (incomeAmount != null && incomeAmount.getExpenseAmount() > 0) {
                data.setIncomeAmount(incomeAmount.getExpenseAmount());
            }


            // The budget lookup uses the start of monthDate's month even when the range above
            // starts later in the month.
            TransactionModel budgetData = createReportDao().getMonthBudgetData2(DateUtils.startOfMonth(monthDate), null, true);

            if (budgetData != null && budgetData.getAmount() != null
                    && budgetData.getAmount().doubleValue() > 0.0) {

                Double budgetAmount = budgetData.getAmount();
                // A carry-forward amount is added only when carryForward is true and the amount is
                // present; for example a budget of 500 with 120 carried forward gives 620. A
                // budget of zero or less is not set.
                if (budgetData.getCarryForward() != null && budgetData.getCarryForward().booleanValue()
                        && budgetData.getCarryForwardAmount() != null) {
                    budgetAmount += budgetData.getCarryForwardAmount().doubleValue();
                }

                data.setBudgetAmount(budgetAmount);

            }



        } catch (Exception e) {
            LogUtil.error(log,"loadBillingStatsData()...unknown exception",e);
        }

        return data;
    }

    /**
     * Stores a bill received from the server, trying three matches in order: the server id with
     * the localIdLong, then the local id when the logged-in user created the bill, then identical
     * content. A match is merged through updateFromServerBill2; with none and a non-deleted status
     * a new record is created. Returns STATUS_UPDATED, STATUS_NEW_CREATED, or 0 when nothing was
     * done or on failure.
     */
    public int saveServerBill2(BillNotificationModel billNotification, String loggedInUserId, String createdUserId, boolean isPurchaseBillEntry) {

        int result = 0;

        if( billNotification != null){
            try {

                List dbbills = null;
                String userId = UserSession.getGroupOwnerUserId();

                if( billNotification.getServerId() != null){

                    Map params = new HashMap();
                    params.put(BillNotificationModel.FIELD_NAME_serverId, billNotification.getServerId());

                    // The localIdLong narrows the server-id match only when present.
                    if( billNotification.getLocalIdLong() != null)
                        params.put(BillNotificationModel.FIELD_NAME_localIdLong, billNotification.getLocalIdLong());


                    dbbills = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_46);



                }

                if( dbbills != null && dbbills.size() > 0){


                    LogUtil.info(log,"saveServerBill()...existing record found using serverId/localIdLong");

                    // The merge itself may skip or delete depending on modify times and status,
                    // but the result counts as updated either way, so no duplicate is created.
                    updateFromServerBill2((BillNotificationModel)dbbills.get(0), billNotification);
                    result = TransactionModel.STATUS_UPDATED;

                } else if (billNotification.getId() != null && billNotification.getId() > 0  && loggedInUserId != null && loggedInUserId.equalsIgnoreCase(createdUserId)){


                    // The local id is trusted only for the creator's own bills; with no record for
                    // that id the result stays 0 and the bill is created below.
                    Map params = new HashMap();

                    params.put(TransactionModel.FIELD_NAME_id, billNotification.getId());

                    dbbills = this.createDbAccess().findByMap(BillNotificationModel.class, params);



                    if( dbbills != null && dbbills.size() > 0){


                        LogUtil.info(log,"saveServerBill()...existing record found using localId");

                        updateFromServerBill2((BillNotificationModel)dbbills.get(0), billNotification);
                        result = TransactionModel.STATUS_UPDATED;


                    }




                } else if((billNotification.getStatus() == null || billNotification.getStatus().intValue() != TransactionModel.STATUS_DELETED)  && billNotification.getBillCategoryId() != null && billNotification.getTime() != null && billNotification.getBillAmountDue() != null && billNotification.getAccountNumber() != null) {


                    // The content match runs only for non-deleted bills with category, time,
                    // amount and account number; provider and group owner are added when present.
                    Map params = new HashMap();
                    params.put(BillNotificationModel.FIELD_NAME_billCategoryId, billNotification.getBillCategoryId());


                    if (billNotification.getBillAmountDue() != null) {
                        params.put(BillNotificationModel.FIELD_NAME_billAmountDue, billNotification.getBillAmountDue());
                    }

                    if(billNotification.getAccountNumber() != null){
                        params.put(BillNotificationModel.FIELD_NAME_accountNumber, billNotification.getAccountNumber());
                    }


                    if (billNotification.getServiceProviderId() != null) {
                        params.put(BillNotificationModel.FIELD_NAME_serviceProviderId, billNotification.getServiceProviderId());
                    }

                    if (userId != null) {
                        params.put(BillNotificationModel.FIELD_NAME_userId, userId);
                    }

                    params.put(BillNotificationModel.FIELD_NAME_time, billNotification.getTime());

                    dbbills = this.createDbAccess().findByMap(BillNotificationModel.class, params);




                    if(dbbills != null && dbbills.size() > 0){

                        LogUtil.info(log,"saveServerBill()...existing record found for same AccountNumber, Category, ServerProviderId, Time, Amount");

                        BillNotificationModel newflag = null;
                        for (BillNotificationModel flag : (List<BillNotificationModel>)dbbills) {

                            if (flag == null) {
                                continue;
                            }

                            //is same provider, recurring , hasPaid
                            if((flag.getRecurringIdLong() != null || billNotification.getRecurringIdLong() !=  null) && (flag.getRecurringIdLong() == null || ! flag.getRecurringIdLong().equalsIgnoreCase(billNotification.getRecurringIdLong()))){
                                // Skipped when either side has a recurringIdLong and the two
                                // differ ignoring case; two nulls pass.
                                continue;
                            }

                            // Skipped unless both provider ids are null or both are set and equal.
                            if((flag.getServiceProviderId() == null || billNotification.getServiceProviderId() == null || ! flag.getServiceProviderId().equals(billNotification.getServiceProviderId()) )
                                    && (flag.getServiceProviderId() != null || billNotification.getServiceProviderId() != null)  ){
                                continue;
                            }

                            // Skipped unless both paid flags are null or both are set and equal.
                            if((flag.getHasPaid() == null || billNotification.getHasPaid() == null || ! flag.getHasPaid().equals(billNotification.getHasPaid()) )
                                    && (flag.getHasPaid() != null || billNotification.getHasPaid() != null)  ){
                                continue;
                            }


                            // the first matching record is updated only if the server copy is newer
                            if ( billNotification.getLastModifyTime() == null  || flag.getLastModifyTime() == null || billNotification.getLastModifyTime() > flag.getLastModifyTime()) {
                                newflag = flag;
                            } else {
                                // An incoming copy that is not newer still counts as updated, so
                                // nothing is written and the create step below is skipped.
                                result = TransactionModel.STATUS_UPDATED;
                            }
                            // Only the first candidate that passes the three checks is considered,
                            // even if later ones would also match.
                            break;

                        }

                        if (newflag != null) {

                            updateFromServerBill2(newflag, billNotification);
                            result = TransactionModel.STATUS_UPDATED;

                        }
                    }

                }

                // A deleted bill with no local match is not created and the method returns 0.
                if( result == 0 && (billNotification.getStatus() == null || billNotification.getStatus().intValue() != TransactionModel.STATUS_DELETED)) {

                    //create new bill using billNotification
                    billNotification.setId(null);
                    // Stored as not locally modified, unlike bills created by
                    // createOrUpdateBillNotification2.
                    billNotification.setIsModified(Boolean.FALSE);

                    // The local recurring id is cleared unless the bill is a purchase entry, so
                    // server bills link to rules only through their other recurring fields.
                    if (billNotification.getRecurringId() != null
                            && ! isPurchaseBillEntry) {
                        billNotification.setRecurringId(null);

                    }


                    // The log line below reads the id from the same object after countByKey, so
                    // the new id is expected on billNotification itself.
                    this.createDbAccess().countByKey(BillNotificationModel.class, billNotification);


                    result = TransactionModel.STATUS_NEW_CREATED;


                    LogUtil.info(log, "saveServerBill()...Bill created with id:" + billNotification.getId());

                }

            } catch (Exception ex) {
                LogUtil.error(log,"saveServerBill()...unknown exception",ex);
            }

        }
        return result;
    }

    /**
     * Stores a recurring rule from the server, matching by server id with the localIdLong, then by
     * local id for the creator's own rules. A match is merged through
     * updateFromServerRecurringBill; otherwise a non-deleted rule is created. Returns the matched
     * or new local id, or null when nothing was stored or on failure.
     */
    public Integer saveServerRecurringBill(RecurringNotificationModel recurringModel, String loggedInUserId, String createUserId) {

        Integer recurringId = null;

        if( recurringModel != null){
            try {

                List recurrings = null;

                if( recurringModel.getServerId() != null){

                    Map params = new HashMap();
                    params.put(BillNotificationModel.FIELD_NAME_serverId, recurringModel.getServerId());
                    if( recurringModel.getLocalIdLong() != null)
                        params.put(RecurringNotificationModel.FIELD_NAME_localIdLong, recurringModel.getLocalIdLong());


                    recurrings = this.createDbAccess().findByMapAndLimit(RecurringNotificationModel.class, params, BillQueryApi.CODE_45);

                }

                int type = 0;

                if(recurrings != null && recurrings.size() > 0){

                    LogUtil.info(log,"saveServerBill()...existing recurring bill found using serverId/localIdLong");

                    RecurringNotificationModel newflag = (RecurringNotificationModel)recurrings.get(0);

                    // The matched record's id is returned even when the merge skipped it for being
                    // newer.
                    updateFromServerRecurringBill(newflag, recurringModel);
                    recurringId = newflag.getId();
                    type = TransactionModel.STATUS_UPDATED;

                } else if (recurringModel.getId() != null  && recurringModel.getId() > 0
                        && loggedInUserId != null
                        && loggedInUserId.equalsIgnoreCase(createUserId)){

                    Map params = new HashMap();

                    params.put(RecurringNotificationModel.FIELD_NAME_id, recurringModel.getId());


                    List objects = this.createDbAccess().findByMap(RecurringNotificationModel.class, params);



                    if(objects != null && objects.size() > 0){

                        LogUtil.info(log,"saveServerBill()...existing recurring bill found using localId");

                        RecurringNotificationModel newflag = (RecurringNotificationModel)objects.get(0);

                        updateFromServerRecurringBill(newflag, recurringModel);
                        recurringId = newflag.getId();
                        type = TransactionModel.STATUS_UPDATED;

                    } else {
                        recurringId = null;
                    }



                } else {
                    recurringId = null;
                }



                if(type == 0 && (recurringModel.getStatus() == null || recurringModel.getStatus().intValue() != TransactionModel.STATUS_DELETED)){

                    //create new recurring using recurringModel
                    recurringModel.setId(null);
                    recurringModel.setIsModified(Boolean.FALSE);
                    // The new local id is read back from the argument object after countByKey.
                    this.createDbAccess().countByKey(RecurringNotificationModel.class, recurringModel);
                    recurringId = recurringModel.getId();

                    int transactionType = TransactionModel.TRANSACTION_TYPE_EXPENSE;

                }

            } catch (Exception ex) {
                LogUtil.error(log,"saveServerBill()...unknown exception",ex);

            }

        }
        return recurringId;

    }

    /**
     * Searches one page of bills due from the start of today by a free-text query, widened by
     * categories and providers whose names match. Category lookup runs for any non-null query;
     * provider lookup only for queries longer than two characters, so "ga" searches categories
     * only and "gas" also providers. Failures become ApiException 2005.
     */
    public List<BillNotificationModel> searchBills2(String billStatus, String query, int page, Boolean hasPaid) {

        LogUtil.info(log,"searchBills()...Start for query: "+query);

        List bills = null;

        try {


            Map params = new HashMap();

            List fields = new ArrayList();
            fields.add(BillNotificationModel.FIELD_NAME_billDueDate);

            String userId = UserSession.getGroupOwnerUserId();

            List billCategories = null;
            List serviceProviders = null;
            String createdUserId =  null;
            Boolean familyShare = null;

            // Inside a group familyShare is always TRUE and the signed-in user is the creator;
            // outside a group neither key is added.
            if(UserSession.isInGroup()){
                familyShare = Boolean.TRUE;
                createdUserId = UserSession.getSignedInUserId2();
            }


            if(query != null){

                Map catParams = new HashMap();
                if (userId != null) {
                    catParams.put(BillNotificationModel.FIELD_NAME_userId, userId);
                }

                catParams.put(TransactionModel.ARG_NAME_query, query );


                billCategories = this.createDbAccess().findByMapAndLimit(BillCategory.class, catParams, BillQueryApi.CODE_101);


            }



            if( query != null && query.length() > 2){
                Map spParams = new HashMap();

                List txt = new ArrayList();
                txt.add(query);

                if( txt != null && txt.size() > 0){
                    spParams.put(ServiceProvider.FIELD_NAME_providerName , txt);
                }

                serviceProviders = this.createDbAccess().findByMapAndLimit(ServiceProvider.class, spParams, BillQueryApi.CODE_7);

                if( serviceProviders != null && serviceProviders.size() > 0){

                    // Matching provider ids go in as an Integer array, in the order the provider
                    // query returned them.
                    Integer[] spIds = new Integer[serviceProviders.size()];
                    for( int i= 0; i< serviceProviders.size(); i++){
                        spIds[i] = ((ServiceProvider)serviceProviders.get(i)).getProviderId();
                    }

                    params.put(BillNotificationModel.FIELD_NAME_serviceProviderId, spIds);
                }
            }


            if (userId != null) {
                params.put(BillNotificationModel.FIELD_NAME_userId, userId);
            }

            if (createdUserId != null) {
                params.put(BillNotificationModel.FIELD_NAME_createdUserId, createdUserId);
            }

            if( familyShare != null){
                params.put(BillNotificationModel.FIELD_NAME_familyShare, familyShare);
            }


            if (query != null) {
                params.put(TransactionModel.ARG_NAME_query, query );
            }

            if(billStatus != null){
                params.put(BillNotificationModel.ARG_NAME_bill_tab_selected, billStatus);
            }

            if( hasPaid != null){
                params.put(BillNotificationModel.FIELD_NAME_hasPaid, hasPaid);
            }

            if( billCategories != null && billCategories.size() > 0){

                // Matching category ids go in as an Integer array; with no match the key is absent
                // and only the text query and the other filters apply.
                Integer[] bcIds = new Integer[billCategories.size()];
                for( int i= 0; i< billCategories.size(); i++){
                    bcIds[i] = ((BillCategory)billCategories.get(i)).getId();
                }

                params.put(BillNotificationModel.FIELD_NAME_billCategoryId,bcIds);

            }

            Date startDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
            params.put(BillNotificationModel.FIELD_NAME_billDueDate, startDate);
            params.put(BillNotificationModel.ARG_NAME_page, new Integer(page));


            bills = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_69);


            // A null result becomes an empty list, so callers always get a list.
            if (bills == null) {
                bills = new ArrayList();
            }


            LogUtil.info(log,"searchBills()...bill count:"+bills.size());
        } catch (Exception ex) {

            LogUtil.error(log, "Can not fetch Bills from DB.", ex);
            throw new ApiException(2005, "Exception occurred while reading Bills", ex);
        }

        LogUtil.info(log,"searchBills()...Exit");

        return bills;
    }

    /**
     * Merges an incoming bill into a stored one. A deleted incoming bill removes the stored record
     * when the stored copy is not newer. Otherwise the merge runs when the stored modify time is
     * missing or not later; equal times merge, so stored 1000 with incoming 1000 merges while
     * stored 1001 is kept. Most fields are copied only when non-null; a few are always
     * overwritten.
     */
    public void updateFromServerBill2(BillNotificationModel bill, BillNotificationModel clientFlag) {

        try {

            if (clientFlag != null && clientFlag.getStatus() != null && clientFlag.getStatus().intValue() == TransactionModel.STATUS_DELETED) {

                if ((bill.getLastModifyTime() == null || clientFlag.getLastModifyTime() == null || (bill.getLastModifyTime() != null && clientFlag.getLastModifyTime() != null
                        && bill.getLastModifyTime() <= clientFlag.getLastModifyTime()))) {
                    if (bill.getId() != null) {
                        // Passed to countMatching, the removal call used elsewhere in the class; a
                        // stored bill without an id is left alone.
                        this.createDbAccess().countMatching(BillNotificationModel.class, bill);
                        LogUtil.info(log, "updateFromServerBill()...Bill deleted with id:" + bill.getId());
                    }
                }


            } else if (bill != null && clientFlag != null) {

                if ((bill.getLastModifyTime() == null || clientFlag.getLastModifyTime() == null || (bill.getLastModifyTime() != null && clientFlag.getLastModifyTime() != null
                        && bill.getLastModifyTime() <= clientFlag.getLastModifyTime()))) {

                    if (clientFlag.getServerId() != null)
                        bill.setServerId(clientFlag.getServerId());

                    if (clientFlag.getLocalIdLong() != null)
                        bill.setLocalIdLong(clientFlag.getLocalIdLong());

                    if (clientFlag.getAccountNumber() != null && clientFlag.getAccountNumber().length() > 0)
                        bill.setAccountNumber(clientFlag.getAccountNumber());

                    // The due date also resets the millisecond time, keeping both in step.
                    if (clientFlag.getBillDueDate() != null) {
                        bill.setBillDueDate(clientFlag.getBillDueDate());
                        bill.setTime(clientFlag.getBillDueDate().getTime());
                    }

                    if (clientFlag.getDateLong() != null)
                        bill.setDateLong(clientFlag.getDateLong());


                    if (clientFlag.getBillAmountDue() != null)
                        bill.setBillAmountDue(clientFlag.getBillAmountDue());

                    if (clientFlag.getCurrencyAmount() != null)
                        bill.setCurrencyAmount(clientFlag.getCurrencyAmount());

                    if (clientFlag.getBillCategoryId() != null)
                        bill.setBillCategoryId(clientFlag.getBillCategoryId());

                    if (clientFlag.getReminderDateNext() != null)
                        bill.setReminderDateNext(clientFlag.getReminderDateNext());


                    if (clientFlag.getNextReminderDateLong() != null)
                        bill.setNextReminderDateLong(clientFlag.getNextReminderDateLong());


                    if (clientFlag.getRemindBeforeDays() != null) {
                        bill.setRemindBeforeDays(clientFlag.getRemindBeforeDays());
                    }

                    if (clientFlag.getHasPaid() != null) {
                        bill.setHasPaid(clientFlag.getHasPaid());
                    }



                    // A paid date sets the paid time and its compact long, using the incoming long
                    // unless it is null or 0. Without a paid date, a paid time of 0 clears the
                    // paid date and its long; a non-zero time keeps the stored paid date and
                    // recomputes the long. With neither, all three paid fields are cleared.
                    if (clientFlag.getPaidDate() != null) {
                        bill.setPaidDate(clientFlag.getPaidDate());
                        bill.setTimePaid(clientFlag.getPaidDate().getTime());
                        if( clientFlag.getPaidDateLong() != null && clientFlag.getPaidDateLong() != 0)
                            bill.setPaidDateLong(clientFlag.getPaidDateLong());
                        else
                            bill.setPaidDateLong(DateUtils.toCompactLong(clientFlag.getPaidDate()));
                    }
                    else if( clientFlag.getTimePaid() != null){
                        bill.setTimePaid(clientFlag.getTimePaid());
                        if (clientFlag.getTimePaid() == 0) {
                            bill.setPaidDate(null);
                            bill.setPaidDateLong(null);
                        }
                        else{
                            if(  clientFlag.getPaidDateLong() != null && clientFlag.getPaidDateLong() != 0){
                                bill.setPaidDateLong(clientFlag.getPaidDateLong());
                            }
                            else{
                                bill.setPaidDateLong(DateUtils.toCompactLong(new Date(clientFlag.getTimePaid())));
                            }


                        }
                    }
                    else{
                        bill.setPaidDate(null);
                        bill.setTimePaid(null);
                        bill.setPaidDateLong(null);
                    }



                    if (clientFlag.getAmountPaid() != null) {
                        bill.setAmountPaid(clientFlag.getAmountPaid());
                    }


                    if (clientFlag.getServiceProviderId() != null) {
                        bill.setServiceProviderId(clientFlag.getServiceProviderId());
                    }

                    if (clientFlag.getRecurringServerId() != null) {
                        bill.setRecurringServerId(clientFlag.getRecurringServerId());
                    }

                    if (clientFlag.getRecurringIdLong() != null && clientFlag.getRecurringIdLong().length() > 0) {
                        bill.setRecurringIdLong(clientFlag.getRecurringIdLong());
                    }


                    if (clientFlag.getNotes() != null) {
                        bill.setNotes(clientFlag.getNotes());
                    }



                    if (clientFlag.getWebURL() != null) {
                        bill.setWebURL(clientFlag.getWebURL());
                    }

                    if (clientFlag.getPaymentUrl() != null) {
                        bill.setPaymentUrl(clientFlag.getPaymentUrl());
                    }

                    if (clientFlag.getAutoPaid() != null) {
                        bill.setAutoPaid(clientFlag.getAutoPaid());
                    }


                    if (clientFlag.getUserId() != null) {
                        bill.setUserId(clientFlag.getUserId());
                    }

                    // A missing incoming modify time is replaced by now, so the stored copy
                    // becomes newer than any later copy carrying an older time.
                    if (clientFlag.getLastModifyTime() != null) {
                        bill.setLastModifyTime(clientFlag.getLastModifyTime());
                    } else {

                        bill.setLastModifyTime(System.currentTimeMillis());

                    }

                    // The creation date is taken only when the stored bill has none, so the first
                    // one seen is kept.
                    if (clientFlag.getCreateDate() != null && bill.getCreateDate() == null)
                        bill.setCreateDate(clientFlag.getCreateDate());

                    if (clientFlag.getAutoCreated() != null) {
                        bill.setAutoCreated(clientFlag.getAutoCreated());
                    }

                    if (clientFlag.getLastModifyBy() != null) {
                        bill.setLastModifyBy(clientFlag.getLastModifyBy());
                    }

                    if (clientFlag.getCreatedUserId() != null) {
                        bill.setCreatedUserId(clientFlag.getCreatedUserId());
                    }


                    // Account, account user, transfer account, image server URL and both labels
                    // are always overwritten, so a null in the incoming copy clears them.
                    bill.setAccountId(clientFlag.getAccountId());
                    bill.setAccountUserId(clientFlag.getAccountUserId());

                    bill.setTransferAccountId(clientFlag.getTransferAccountId());

                    if (clientFlag.getCurrencyCode() != null) {
                        bill.setCurrencyCode(clientFlag.getCurrencyCode());
                    }

                    bill.setImageServerUrl(clientFlag.getImageServerUrl());


                    //the server has modified it
                    bill.setIsModified(Boolean.FALSE);

                    if (clientFlag.getFamilyShare() != null) {
                        bill.setFamilyShare(clientFlag.getFamilyShare());
                    }

                    if (clientFlag.getMinimumAmount() != null) {
                        bill.setMinimumAmount(clientFlag.getMinimumAmount());
                    }


                    if (clientFlag.getAssignedUserId() != null) {
                        bill.setAssignedUserId(clientFlag.getAssignedUserId());
                    }

                    if (clientFlag.getAccountTitle() != null) {
                        bill.setAccountTitle(clientFlag.getAccountTitle());
                    }

                    if (clientFlag.getCategoryName() != null) {
                        bill.setCategoryName(clientFlag.getCategoryName());
                    }

                    if (clientFlag.getMerchantName() != null) {
                        bill.setMerchantName(clientFlag.getMerchantName());
                    }

                    if (clientFlag.getMerchantId() != null) {
                        bill.setMerchantId(clientFlag.getMerchantId());
                    }

                    if (clientFlag.getMerchantIcon() != null) {
                        bill.setMerchantIcon(clientFlag.getMerchantIcon());
                    }

                    if (clientFlag.getMarkedUnpaid() != null) {
                        bill.setMarkedUnpaid(clientFlag.getMarkedUnpaid());
                    }

                    if (clientFlag.getStatus() != null) {
                        bill.setStatus(clientFlag.getStatus());
                    }

                    bill.setLabel1(clientFlag.getLabel1());
                    bill.setLabel2(clientFlag.getLabel2());

                    // A failing write is only logged; the in-memory bill keeps the merged values.
                    try {

                        this.createDbAccess().count(BillNotificationModel.class, bill);

                        LogUtil.info(log, "updateFromServerBill()...bill updated for id:" + bill.getId());
                    } catch (ApiException ex) {
                        LogUtil.error(log, "Can not update existing Bill.", ex);
                    }
                }

            }

        } catch (Exception ex) {
            LogUtil.error(log, "updateFromServerBill()... unknown exception", ex);
        }

    }

    /**
     * Same merge rules as updateFromServerBill2, applied to a recurring rule: a deleted incoming
     * rule removes the stored one unless the stored copy is newer, otherwise non-null fields are
     * copied. The recurring rule text, image server URL and labels are always overwritten, even
     * with null.
     */
    public void updateFromServerRecurringBill(RecurringNotificationModel dbFlag, RecurringNotificationModel clientFlag) {
        try{

            if (clientFlag != null && clientFlag.getStatus() != null && clientFlag.getStatus().intValue() == TransactionModel.STATUS_DELETED) {

                if ((dbFlag.getLastModifyTime() == null || clientFlag.getLastModifyTime() == null || (dbFlag.getLastModifyTime() != null && clientFlag.getLastModifyTime() != null
                        && dbFlag.getLastModifyTime() <= clientFlag.getLastModifyTime()))) {
                    if (dbFlag.getId() != null) {
                        // Removal goes through countMatching; only the rule record is handled, its
                        // bill instances are not touched here.
                        this.createDbAccess().countMatching(RecurringNotificationModel.class, dbFlag);

                        LogUtil.info(log, "updateFromServerBill()...Recurring bill deleted with id:" + dbFlag.getId());

                    }
                }


            } else if (dbFlag != null && clientFlag != null) {

                if ((dbFlag.getLastModifyTime() == null || clientFlag.getLastModifyTime() == null || (dbFlag.getLastModifyTime() != null && clientFlag.getLastModifyTime() != null
                        && dbFlag.getLastModifyTime() <= clientFlag.getLastModifyTime()))) {
                    if (clientFlag.getServerId() != null)
                        dbFlag.setServerId(clientFlag.getServerId());

                    if (clientFlag.getLocalIdLong() != null && clientFlag.getLocalIdLong().length() > 0)
                        dbFlag.setLocalIdLong(clientFlag.getLocalIdLong());

                    if(clientFlag.getAccountNumber() != null && clientFlag.getAccountNumber().length() > 0)
                        dbFlag.setAccountNumber(clientFlag.getAccountNumber());

                    if(clientFlag.getBillDueDate() != null)
                        dbFlag.setBillDueDate(clientFlag.getBillDueDate());

                    if(clientFlag.getBillDueDay() != null)
                        dbFlag.setBillDueDay(clientFlag.getBillDueDay());

                    if(clientFlag.getDateLong() != null)
                        dbFlag.setDateLong(clientFlag.getDateLong());


                    if(clientFlag.getBillAmountDue() != null)
                        dbFlag.setBillAmountDue(clientFlag.getBillAmountDue());


                    if(clientFlag.getBillCategoryId() != null)
                        dbFlag.setBillCategoryId(clientFlag.getBillCategoryId());

                    if(clientFlag.getNextReminderDate() != null)
                        dbFlag.setNextReminderDate(clientFlag.getNextReminderDate());


                    if(clientFlag.getNextReminderDateLong() != null)
                        dbFlag.setNextReminderDateLong(clientFlag.getNextReminderDateLong());

                    if (clientFlag.getNextDueDate() != null) {
                        dbFlag.setNextDueDate(clientFlag.getNextDueDate());
                    }

                    if (clientFlag.getNextRepeatDateLong() != null) {
                        dbFlag.setNextRepeatDateLong(clientFlag.getNextRepeatDateLong());
                    }


                    if(clientFlag.getRemindBeforeDays() != null)
                        dbFlag.setRemindBeforeDays(clientFlag.getRemindBeforeDays());


                    if(clientFlag.getServiceProviderId() != null)
                        dbFlag.setServiceProviderId(clientFlag.getServiceProviderId());

                    if (clientFlag.getRecurringCategoryId() != null)
                        dbFlag.setRecurringCategoryId(clientFlag.getRecurringCategoryId());

                    if (clientFlag.getRecurringCount() != null) {
                        dbFlag.setRecurringCount(clientFlag.getRecurringCount());
                    }

                    if (clientFlag.getRepeatTillDate() != null)
                        dbFlag.setRepeatTillDate(clientFlag.getRepeatTillDate());

                    if (clientFlag.getRepeatTillCount() != null) {
                        dbFlag.setRepeatTillCount(clientFlag.getRepeatTillCount());
                    }

                    if (clientFlag.getRepeatedCount() != null) {
                        dbFlag.setRepeatedCount(clientFlag.getRepeatedCount());
                    }
                    if (clientFlag.getRecurringIdLong() != null && clientFlag.getRecurringIdLong().length() > 0)
                        dbFlag.setRecurringIdLong(clientFlag.getRecurringIdLong());



                    dbFlag.setRecurringRule(clientFlag.getRecurringRule());

                    if(clientFlag.getNotes() != null)
                        dbFlag.setNotes(clientFlag.getNotes());



                    if(clientFlag.getAutoPaid() != null)
                        dbFlag.setAutoPaid(clientFlag.getAutoPaid());



                    if(clientFlag.getUserId() != null)
                        dbFlag.setUserId(clientFlag.getUserId());

                    if(clientFlag.getLastModifyTime() != null)
                        dbFlag.setLastModifyTime(clientFlag.getLastModifyTime());
                    else
                        dbFlag.setLastModifyTime(System.currentTimeMillis());

                    if (clientFlag.getCreateDate() != null && dbFlag.getCreateDate() == null)
                        dbFlag.setCreateDate(clientFlag.getCreateDate());

                    if (clientFlag.getLastModifyBy() != null) {
                        dbFlag.setLastModifyBy(clientFlag.getLastModifyBy());
                    }


                    if (clientFlag.getCreatedUserId() != null) {
                        dbFlag.setCreatedUserId(clientFlag.getCreatedUserId());
                    }

                    if (clientFlag.getReferenceId() != null) {

                        dbFlag.setReferenceId(clientFlag.getReferenceId());

                    }

                    if (clientFlag.getAccountUserId() != null) {
                        dbFlag.setAccountUserId(clientFlag.getAccountUserId());
                    }


                    if (clientFlag.getTransferAccountId() != null) {
                        dbFlag.setTransferAccountId(clientFlag.getTransferAccountId());
                    }


                    if (clientFlag.getLoanTransactionType() != null) {
                        dbFlag.setLoanTransactionType(clientFlag.getLoanTransactionType());
                    }

                    if (clientFlag.getAutoCalculateInterest() != null) {
                        dbFlag.setAutoCalculateInterest(clientFlag.getAutoCalculateInterest());
                    }

                    if (clientFlag.getCurrencyAmount() != null) {
                        dbFlag.setCurrencyAmount(clientFlag.getCurrencyAmount());
                    }


                    if (clientFlag.getToCurrencyAmount() != null) {
                        dbFlag.setToCurrencyAmount(clientFlag.getToCurrencyAmount());
                    }

                    if (clientFlag.getToAmount() != null) {
                        dbFlag.setToAmount(clientFlag.getToAmount());
                    }


                    if (clientFlag.getCurrencyCode() != null) {
                        dbFlag.setCurrencyCode(clientFlag.getCurrencyCode());
                    }

                    // isModified is set to FALSE because the merged state now matches the incoming
                    // copy.
                    dbFlag.setImageServerUrl(clientFlag.getImageServerUrl());



                    dbFlag.setIsModified(Boolean.FALSE);

                    if (clientFlag.getFamilyShare() != null) {
                        dbFlag.setFamilyShare(clientFlag.getFamilyShare());
                    }

                    if( clientFlag.getMinimumAmount() != null){
                        dbFlag.setMinimumAmount(clientFlag.getMinimumAmount());
                    }


                    if( clientFlag.getAssignedUserId() != null){
                        dbFlag.setAssignedUserId(clientFlag.getAssignedUserId());
                    }


                    if( clientFlag.getAccountTitle() != null){
                        dbFlag.setAccountTitle(clientFlag.getAccountTitle());
                    }

                    if( clientFlag.getCategoryName() != null){
                        dbFlag.setCategoryName(clientFlag.getCategoryName());
                    }

                    if( clientFlag.getMerchantName() != null){
                        dbFlag.setMerchantName(clientFlag.getMerchantName());
                    }

                    if( clientFlag.getMerchantId() != null){
                        dbFlag.setMerchantId(clientFlag.getMerchantId());
                    }

                    if( clientFlag.getMerchantIcon() != null){
                        dbFlag.setMerchantIcon(clientFlag.getMerchantIcon());
                    }


                    if (clientFlag.getStatus() != null) {
                        dbFlag.setStatus(clientFlag.getStatus());
                    }

                    dbFlag.setLabel1(clientFlag.getLabel1());
                    dbFlag.setLabel2(clientFlag.getLabel2());

                    try {

                        this.createDbAccess().count(RecurringNotificationModel.class, dbFlag);

                        LogUtil.info(log, "updateFromServerBill()...Recurring bill updated for id:" + dbFlag.getId());

                    } catch (ApiException  ex) {
                        LogUtil.error(log, "Can not update existing Recurring Bill.", ex);
                    }
                }

            }


        }
        catch(Exception ea){
            LogUtil.error(log, "updateFromServerBill()... unknown exception", ea);
        }
    }

    /**
     * Applies a note to a recurring rule and to its instances due on dueDate. The rule comes from
     * the argument itself or, for a bill, from its recurringIdLong; a bill without one, or any
     * other type, changes nothing. Null rule, date or notes also change nothing.
     */
    public void updateNotesForBill(AbstractNotificationModel recurringBill, Date dueDate, String notes) {

        if(recurringBill != null && dueDate != null && notes  != null){
            List billPst = new ArrayList();

            RecurringNotificationModel recurringModel = null;
            if( recurringBill instanceof BillNotificationModel) {
                BillNotificationModel billModel = (BillNotificationModel)recurringBill;
                if( billModel.getRecurringIdLong() != null){
                    recurringModel = getRecurringBillForRecurringIdLong(billModel.getRecurringIdLong() );
                }

            }
            else if( recurringBill instanceof RecurringNotificationModel) {
                recurringModel = (RecurringNotificationModel) recurringBill;
            }

            if( recurringModel != null){
                recurringModel.setNotes(notes);
                recurringModel.setIsModified(Boolean.TRUE);
                recurringModel.setLastModifyTime(System.currentTimeMillis());
                // The rule is written through updateRecurringBill2, which writes only when the
                // rule has an id and swallows errors, so instances are still updated if that write
                // fails.
                updateRecurringBill2(recurringModel);

                // Instances are fetched with the same CODE_57 query used when expanding rules, by
                // recurringIdLong and dueDate.
                if(recurringModel.getRecurringIdLong() != null)
                    billPst = getAllRecurringInstanceForDate2(recurringModel.getRecurringIdLong(), dueDate);

            }


            if(billPst != null && ! billPst.isEmpty()){

                billPst.forEach(
                        (Consumer<? super BillNotificationModel>) (bill1) -> applyNote(notes, bill1)
                );


                // All touched instances are written in one saveAll call after each was marked
                // modified by applyNote.
                this.createDbAccess().saveAll(BillNotificationModel.class, billPst);

            }
        }

    }

    /**
     * Writes a rule only when it has a local id; exceptions are caught here, so callers such as
     * updateNotesForBill carry on regardless.
     */
    public void updateRecurringBill2(RecurringNotificationModel billModel) {
        try{

            if( billModel != null && billModel.getId() != null){

                this.createDbAccess().count(RecurringNotificationModel.class, billModel);
            }
        }
        catch(Exception ea){
            LogUtil.info(log,"updateRecurringBill()...unknown exception");
        }
    }

    /**
     * Postpones a bill's next reminder: the stored record is re-read by id, the new date comes
     * from snoozeUntil with the stored reminder date and the snooze category of the argument, and
     * only the reminder fields of the stored record are changed. A null result from snoozeUntil
     * writes nothing.
     */
    public void updateReminderForSnooze2(BillNotificationModel reminderObject) {
        LogUtil.info(log,"updateReminderForSnooze()...Start");
        if(reminderObject != null && reminderObject.getId() > 0){

            try {

                // Reading the stored record means other fields on the argument, even if edited,
                // are not written.
                BillNotificationModel dbRecord = this.createDbAccess().readSingleValue(BillNotificationModel.class, reminderObject.getId().toString());

                if (dbRecord != null) {

                    if (dbRecord.getReminderDateNext() != null)
                        LogUtil.info(log,"updateReminderForSnooze()...Current reminderDate: " + dbRecord.getReminderDateNext());

                    Date dt = dbRecord.getReminderDateNext();
                    Date updateDateObj = BillNotificationHelper.snoozeUntil(dt, reminderObject.getSnoozeCategoryId());
                    if(updateDateObj != null){
                        dbRecord.setReminderDateNext(updateDateObj);
                        dbRecord.setNextReminderDateLong(DateUtils.toCompactLong(updateDateObj));


                        this.createDbAccess().count(BillNotificationModel.class, dbRecord);
                        LogUtil.info(log,"updateReminderForSnooze()...Updated for id:" + dbRecord.getId() + ", Updated reminderDate: " + updateDateObj);
                    }

                }

            } catch (android.database.SQLException sqlE) {
                LogUtil.error(log,"Can not update existing BillNotificationModel.", sqlE);

            } catch (ApiException e) {
                LogUtil.error(log,"Can not update existing BillNotificationModel.", e);
            }
        }
    }

    /**
     * Computes paid, overdue and upcoming totals for a range. Paid covers the whole range; overdue
     * sums two selectors from currentDate to endDate; upcoming sums two more from its own start
     * date. Returns null only when all three are null or negative; for example paid null, overdue
     * 0.0 and upcoming null still yields an object, since 0.0 is not below zero.
     */
    public BillingStatsMonthly computeMonthlyBillingStats2(Date monthStartDate, Date endDate, Date currentDate) {

        BillingStatsMonthly billingStats = null;
        try {



            Date paidStatsStartDate = monthStartDate;
            Date paidStatsEndDate = endDate;
            Date upcomingStatsStartDate = currentDate;
            Date upcomingStatsEndDate = endDate;
            Double paidAmountSum = null;
            Double overdueAmountSum = null;
            Double upcomingAmountSum = null;




            String userId = null;
            userId = UserSession.getGroupOwnerUserId();

            String createdUserId = UserSession.getGroupOwnerUserId();
            boolean familyShare = true;

            Map filters = null;

            if( UserSession.isInGroup()){
                createdUserId = UserSession.getSignedInUserId2();
                familyShare = ! UserSession.isFamilyViewTypeMine2();
            }



            LogUtil.info(log,"computeMonthlyBillingStats()...PaidStats StartDate:"+paidStatsStartDate + " >> EndDate: " + paidStatsEndDate);


            // Selector 2 covers monthStartDate to endDate regardless of the current date.
            paidAmountSum = this.createDbAccess().sumByAccount(2, paidStatsStartDate, paidStatsEndDate, userId, createdUserId, familyShare);

            LogUtil.info(log,"computeMonthlyBillingStats()...paidAmount: "+paidAmountSum);

            // Skipped only when both currentDate and endDate are null.
            if (  !(currentDate == null && endDate == null )) {
                overdueAmountSum = this.createDbAccess().sumByAccount(3, currentDate, endDate, userId, createdUserId, familyShare);

                Double unpaidAmountSum = this.createDbAccess().sumByAccount(4, currentDate, endDate, userId, createdUserId, familyShare);



                // The second overdue part is added only when both sums are present; if only it is
                // present the overdue total stays null.
                if(unpaidAmountSum != null && overdueAmountSum != null)
                    overdueAmountSum = overdueAmountSum + unpaidAmountSum;

                LogUtil.info(log,"computeMonthlyBillingStats()...overdueAmount: "+overdueAmountSum);
            }

            // Upcoming starts at the month start when that is after now, is dropped when
            // currentDate is null or already after endDate, and otherwise starts at currentDate.
            if (monthStartDate != null && monthStartDate.after(new Date(System.currentTimeMillis()))) {
                upcomingStatsStartDate = monthStartDate;
            } else if ((currentDate != null && currentDate.after(endDate)) || currentDate == null) {
                upcomingStatsStartDate = null;
            }

            if( upcomingStatsStartDate != null && upcomingStatsEndDate != null)
            {
                LogUtil.info(log,"computeMonthlyBillingStats()...UpcomingStats StartDate:"+upcomingStatsStartDate + " >> EndDate: " + upcomingStatsEndDate);

                filters = new HashMap();
                filters.put(BillingStatsMonthly.FIELD_NAME_monthStartDate, upcomingStatsStartDate);
                filters.put(BillingStatsMonthly.FIELD_NAME_monthEndDate, upcomingStatsEndDate);


                upcomingAmountSum = this.createDbAccess().sumByAccount(1, upcomingStatsStartDate, upcomingStatsEndDate, userId, createdUserId, familyShare);

                Double paidAndNotDueAmountSum = this.createDbAccess().sumByAccount(5, upcomingStatsStartDate, upcomingStatsEndDate, userId, createdUserId, familyShare);
                // As with overdue, the second upcoming part is added only when both sums exist.
                if( paidAndNotDueAmountSum != null && upcomingAmountSum != null){
                    upcomingAmountSum = upcomingAmountSum + paidAndNotDueAmountSum;
                }


                LogUtil.info(log,"computeMonthlyBillingStats()...upcomingAmount: "+upcomingAmountSum);




            }

            if(paidAmountSum == null || paidAmountSum < 0)
            {
                if(overdueAmountSum == null ||overdueAmountSum < 0)
                {
                    if (upcomingAmountSum == null || upcomingAmountSum < 0) {

                        billingStats = null;
                    } else {
                        billingStats = new BillingStatsMonthly();
                        billingStats.setBillMonthYear(monthStartDate);
                        billingStats.setBillAmountPaid(paidAmountSum);
                        billingStats.setBillAmountOverdue(overdueAmountSum);
                        billingStats.setBillAmountUpcoming(upcomingAmountSum);
                    }
                }
                else
                {
                    billingStats = new BillingStatsMonthly();
                    billingStats.setBillMonthYear(monthStartDate);
                    billingStats.setBillAmountPaid(paidAmountSum);
                    billingStats.setBillAmountOverdue(overdueAmountSum);
                    billingStats.setBillAmountUpcoming(upcomingAmountSum);
                }
            }
            else
            {
                billingStats = new BillingStatsMonthly();
                billingStats.setBillMonthYear(monthStartDate);
                billingStats.setBillAmountPaid(paidAmountSum);
                billingStats.setBillAmountOverdue(overdueAmountSum);
                billingStats.setBillAmountUpcoming(upcomingAmountSum);
            }



        }
        catch(Exception ea)
        {
            LogUtil.error(log,"Can not compute BillingStatsMonthly.",ea);
        }
        return billingStats;
    }

    /**
     * Saves a bill, filling in defaults first: newTitle TRUE, the default reminder days
     * preference, and a reminder date derived from the due date. A bill with a positive id is
     * written directly; otherwise a matching stored bill is looked for and updated, and only when
     * none is found or its write fails is the argument created. The argument object is returned;
     * after an update of a matched record its id is not copied onto it.
     */
    public BillNotificationModel createOrUpdateBillNotification2(BillNotificationModel newBill) {
        LogUtil.info(log,"createOrUpdateBillNotification()...start for Account:"+newBill.getAccountNumber());

        boolean isUpdate = false;


        if(newBill.getNewTitle() == null){
            newBill.setNewTitle(Boolean.TRUE);
        }

        if( newBill.getRemindBeforeDays() == null){
            newBill.setRemindBeforeDays(TimelyBillsApplication.getIntPreference("default_reminder_days", AppConstants.DEFAULT_REMINDER_DAYS));

        }


        if(newBill.getReminderDateNext() == null){
            // The reminder date is computed only when none is set and truncated to the start of
            // day.
            Date nextReminderDate = BillNotificationHelper.getReminderDate(null, newBill.getBillDueDate(), newBill.getRemindBeforeDays());
            if (nextReminderDate != null) {
                nextReminderDate = DateUtils.startOfDay(nextReminderDate);

                newBill.setReminderDateNext(nextReminderDate);
                newBill.setNextReminderDateLong(
                        DateUtils.toCompactLong(nextReminderDate));
            }
        }

        if(newBill.getReminderDateNext() != null && newBill.getBillDueDate() != null)
            LogUtil.info(log, "createOrUpdateBillNotification()...DueDate and nextReminderDate: "+newBill.getBillDueDate()+" :: "+newBill.getReminderDateNext());



        // an auto-paid bill whose due date has passed is marked paid today
        if(newBill.getAutoPaid() != null && newBill.getAutoPaid()){

            // An auto-paid bill counts as overdue when the start of today is later than its due
            // time: a bill due yesterday is marked paid, while one due at noon today is not, since
            // midnight is earlier than noon.
            if(newBill.getHasPaid() == null || ! newBill.getHasPaid() ){

                Date du_date = newBill.getBillDueDate();
                Date current_date = DateUtils.startOfDay(new Date(System.currentTimeMillis()));


                if( du_date != null && current_date != null  && current_date.getTime() > du_date.getTime() ){


                    // The full due amount is recorded as paid and the paid date, its long and its
                    // time all use the start of today.
                    newBill.setAmountPaid(newBill.getBillAmountDue());

                    newBill.setHasPaid(Boolean.TRUE);
                    newBill.setPaidDate(current_date);

                    newBill.setPaidDateLong(DateUtils.toCompactLong(current_date));
                    newBill.setTimePaid(current_date.getTime());

                    // Runs before the bill is written, so the transactions are created even if the
                    // following write fails.
                    TransactionHelper.createTransactionsForPaidBill(newBill, current_date);
                }

            }
        }





        if(newBill.getId() != null && newBill.getId().intValue()>0){


            try{


                //update if a purchase entry directly added to bill
                if( newBill.getLocalIdLong() != null && ! newBill.getLocalIdLong().trim().isEmpty() ) {

                    List paymentTransactions = TransactionQueryService.getInstance().getPaymentTransactionsForBill2(newBill.getLocalIdLong());
                    if( paymentTransactions != null  && paymentTransactions.size() == 1){
                        List transactionModels = TransactionHelper.copyWithPaymentDetails(newBill, paymentTransactions);
                        if( transactionModels != null && transactionModels.size()>0){
                            // Copies of the payment are filtered to type 1 through isExpense
                            // before being passed to AddExpenseAsyncHandler for an account or
                            // amount edit.
                            ArrayList<TransactionModel> filtered = (ArrayList<TransactionModel>) transactionModels.stream().filter(item -> isExpense((TransactionModel) item)).collect(Collectors.toList());
                            if (!filtered.isEmpty()) {
                                new AddExpenseAsyncHandler().addExpenseAndNotify(filtered, TimelyBillsApplication.getInstance() , null, TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT, null);
                            }
                        }
                    }
                }

                this.createDbAccess().count(BillNotificationModel.class, newBill);
                LogUtil.info(log,"createOrUpdateBillNotification()...Updated for id:" + newBill.getId() );
            } catch (ApiException ex) {
                LogUtil.error(log,"Can not update existing BillNotificationModel.", ex);
            }

        }
        else {
            List bills = null;

            // Duplicate lookup needs a due date, a category, an amount of at least zero and either
            // an account number or a provider; otherwise bills stays null and the bill is created.
            if (newBill.getBillDueDate() != null && newBill.getBillCategoryId() != null &&
                    newBill.getBillAmountDue() != null && newBill.getBillAmountDue() >= 0 && (newBill.getAccountNumber() != null  || newBill.getServiceProviderId() != null)) {


                Map params = new HashMap();

                // An empty account number is left out of the map, so the match then relies on the
                // other fields.
                if(newBill.getAccountNumber() != null && newBill.getAccountNumber().length() > 0){
                    params.put(BillNotificationModel.FIELD_NAME_accountNumber, newBill.getAccountNumber());
                }


                if (newBill.getBillCategoryId() != null) {
                    params.put(BillNotificationModel.FIELD_NAME_billCategoryId, newBill.getBillCategoryId());
                }

                if (newBill.getServiceProviderId() != null) {
                    params.put(BillNotificationModel.FIELD_NAME_serviceProviderId, newBill.getServiceProviderId());
                }

                if (newBill.getBillAmountDue() != null) {
                    params.put(BillNotificationModel.FIELD_NAME_billAmountDue, newBill.getBillAmountDue());
                }


                params.put(BillNotificationModel.FIELD_NAME_billDueDate, newBill.getBillDueDate());



                bills = this.createDbAccess().findByMap(BillNotificationModel.class, params);

            }


            if (bills != null && bills.size() >= 0) {

                BillNotificationModel dbBill = null;
                for (BillNotificationModel dbflag : (List<BillNotificationModel>)bills) {

                    if (dbflag == null) {
                        continue;
                    }

                    // A candidate matches when provider ids are both null or equal,
                    // recurringIdLong is both null or equal ignoring case, and hasPaid is both
                    // null or both set and the same by ==; the first match is used.
                    if((newBill.getServiceProviderId() != null && dbflag.getServiceProviderId() != null && newBill.getServiceProviderId().equals(dbflag.getServiceProviderId()) ) || (newBill.getServiceProviderId() == null && dbflag.getServiceProviderId() == null ))

                        if((newBill.getRecurringIdLong() != null && dbflag.getRecurringIdLong() != null && newBill.getRecurringIdLong().equalsIgnoreCase(dbflag.getRecurringIdLong())) || (newBill.getRecurringIdLong() == null && dbflag.getRecurringIdLong() == null )){


                            if((newBill.getHasPaid() == null && dbflag.getHasPaid() == null)||(newBill.getHasPaid() != null && dbflag.getHasPaid() != null && newBill.getHasPaid() == dbflag.getHasPaid() )){

                                dbBill = dbflag;

                                break;
                            }


                        }
                }
                if (dbBill != null) {
                    BillNotificationModel r = dbBill;
                    LogUtil.info(log,"createOrUpdateBillNotification()...Bill already exists for account:" + newBill.getAccountNumber()+", and DueDate: "+newBill.getBillDueDate());

                    if (newBill.getServerId() != null) {
                        r.setServerId(newBill.getServerId());
                    }

                    // The due date also resets the time, and the date long is copied even when the
                    // incoming one is null.
                    if (newBill.getBillDueDate() != null) {
                        r.setBillDueDate(newBill.getBillDueDate());
                        r.setTime(newBill.getBillDueDate().getTime());
                        r.setDateLong(newBill.getDateLong());
                    }

                    if (newBill.getWebURL() != null) {
                        r.setWebURL(newBill.getWebURL());
                    }

                    if (newBill.getPaymentUrl() != null) {
                        r.setPaymentUrl(newBill.getPaymentUrl());
                    }

                    if (newBill.getBillAmountDue() != null) {
                        r.setBillAmountDue(newBill.getBillAmountDue());
                    }

                    if (newBill.getBillCategoryId() != null) {
                        r.setBillCategoryId(newBill.getBillCategoryId());
                    }

                    if (newBill.getReminderDateNext() != null) {
                        r.setReminderDateNext(newBill.getReminderDateNext());
                    }

                    if (newBill.getNextReminderDateLong() != null) {
                        r.setNextReminderDateLong(newBill.getNextReminderDateLong());
                    }


                    if (newBill.getRemindBeforeDays() != null) {
                        r.setRemindBeforeDays(newBill.getRemindBeforeDays());
                    }

                    if (newBill.getHasPaid() != null) {
                        r.setHasPaid(newBill.getHasPaid());
                    }

                    // A paid date also sets the paid time and recomputes its compact long from the
                    // date.
                    if (newBill.getPaidDate() != null) {
                        r.setPaidDate(newBill.getPaidDate());
                        r.setTimePaid(newBill.getPaidDate().getTime());
                        r.setPaidDateLong(DateUtils.toCompactLong(newBill.getPaidDate()));
                    }

                    if (newBill.getAmountPaid() != null) {
                        r.setAmountPaid(newBill.getAmountPaid());
                    }

                    if (newBill.getServiceProviderId() != null) {
                        r.setServiceProviderId(newBill.getServiceProviderId());
                    }

                    if (newBill.getRecurringId() != null) {
                        r.setRecurringId(newBill.getRecurringId());

                    }


                    if (newBill.getNotes() != null)
                        r.setNotes(newBill.getNotes());



                    if (newBill.getAutoPaid() != null)
                        r.setAutoPaid(newBill.getAutoPaid());



                    if (newBill.getExpenseNeeded() != null)
                        r.setExpenseNeeded(newBill.getExpenseNeeded());




                    if (newBill.getLastModifyTime() != null)
                        r.setLastModifyTime(newBill.getLastModifyTime());
                    else
                        r.setLastModifyTime(System.currentTimeMillis());

                    if(newBill.getPaymentUrl() != null)
                        r.setPaymentUrl(newBill.getPaymentUrl());

                    if(newBill.getWebURL() != null)
                        r.setWebURL(newBill.getWebURL());


                    // Account, transfer account and the three image fields are always overwritten,
                    // so nulls on the incoming bill clear them on the stored one.
                    r.setAccountId(newBill.getAccountId());
                    r.setTransferAccountId(newBill.getTransferAccountId());

                    r.setImage(newBill.getImage());
                    r.setImageServerUrl(newBill.getImageServerUrl());
                    r.setIsImageUploaded(newBill.getIsImageUploaded());



                    if(newBill.getUserId() != null)
                        r.setUserId(newBill.getUserId());

                    if (newBill.getAccountUserId() != null) {
                        r.setAccountUserId(newBill.getAccountUserId());
                    }




                    // Marked as a local change with no last modifier, the same marking used for
                    // generated instances.
                    r.setIsModified(Boolean.TRUE);
                    r.setLastModifyBy(null);

                    isUpdate = true;
                    try {

                        this.createDbAccess().count(BillNotificationModel.class, r);

                        LogUtil.info(log,"createOrUpdateBillNotification()...Bill updated for id:" + r.getId());


                    } catch (ApiException apiException) {
                        // the bill is created instead when the update fails
                        isUpdate = false;
                        // isUpdate is reset above, so a failed write falls through to creating the
                        // argument as a new record.
                        LogUtil.error(log,"Can not update existing BillNotification.",apiException);
                    }
                }
            }
            if (!isUpdate) {

                try {

                    this.createDbAccess().countByKey(BillNotificationModel.class, newBill);

                    LogUtil.info(log,"createOrUpdateBillNotification()...bill created for account:" + newBill.getAccountNumber());


                } catch (ApiException apiException) {
                    LogUtil.error(log,"Can not persist BillNotification.", apiException);
                }
            }

        }


        return newBill;
    }

    /**
     * Saves a recurring rule and then expands it into bill instances. Missing reminder days,
     * owner, creator, recurringIdLong and localIdLong are filled in and the rule is marked not
     * expired. Returns the value of the write call, or 0 when the rule is null or the write
     * throws.
     */
    public int createRecurringBill2(RecurringNotificationModel newRecurringBill, Date bilDueDate, Set currentMonthSet) {

        int recurringId = 0;

        if(newRecurringBill != null){

            if(newRecurringBill.getRemindBeforeDays() == null){
                newRecurringBill.setRemindBeforeDays(TimelyBillsApplication.getIntPreference("default_reminder_days", AppConstants.DEFAULT_REMINDER_DAYS));

            }

            String dueDateStr = null;
            if(newRecurringBill.getBillDueDate() != null){
                dueDateStr = newRecurringBill.getBillDueDate().toString();
                // currentMonthSet must be non-null whenever the rule has a due date; instance
                // generation adds to the same set.
                currentMonthSet.add( DateUtils.startOfMonth(newRecurringBill.getBillDueDate()));
            }
            if( newRecurringBill.getUserId() == null)
                newRecurringBill.setUserId(UserSession.getGroupOwnerUserId());

            if( newRecurringBill.getCreatedUserId() == null)
                newRecurringBill.setCreatedUserId(UserSession.getSignedInUserId2());

            if( newRecurringBill.getRecurringIdLong() == null)
                newRecurringBill.setRecurringIdLong(TransactionHelper.generateId());


            // A localIdLong is generated only for a rule without a local id or one, so existing
            // identifiers are never replaced.
            if( newRecurringBill.getId() == null && newRecurringBill.getLocalIdLong() == null){
                newRecurringBill.setLocalIdLong(TransactionHelper.generateUniqueId());
            }



            //set hasExpired
            newRecurringBill.setHasExpired(Boolean.FALSE);

            LogUtil.info(log,"createRecurringBill()...RecurringNotification dueDate : "+dueDateStr);

            LogUtil.info(log,"createRecurringBill()...nextRepeatDate : "+newRecurringBill.getNextDueDate());


            //a no-repeat bill converted to a recurring bill is deleted
            Integer billIdToDelete = newRecurringBill.getIdBillDelete();
            // A one-off bill being converted to this rule is removed first, its server id queued
            // for deletion; a failure is logged and the rule is still saved.
            if( billIdToDelete != null && billIdToDelete >0){

                try {

                    LogUtil.info(log,"createRecurringBill()...Converting to Recurring bill, deleting bill id:"+newRecurringBill.getIdBillDelete());

                    BillNotificationModel billcheck = this.createDbAccess().readSingleValue(BillNotificationModel.class, newRecurringBill.getIdBillDelete().toString());

                    if(billcheck != null){

                        if(billcheck.getServerId() != null)
                            TransactionHelper.addToDeleteTransactionIds2(billcheck.getServerId(), log);


                        this.createDbAccess().countMatching(BillNotificationModel.class, billcheck);



                    }

                } catch (Exception ex) {
                    LogUtil.error(log,"Can not delete BillNotificationModel, this is case of no-repeat bill converting to repeat bill.", ex);
                }

            }

            try {

                // An existing id means the rule is written through count, otherwise through
                // countByKey; the id for the new rule is read back from the object afterwards.
                if(newRecurringBill.getId() != null){

                    recurringId = this.createDbAccess().count(RecurringNotificationModel.class, newRecurringBill);

                    LogUtil.info(log,"createRecurringBill()...Recurring bill updated for account:" + newRecurringBill.getAccountNumber());
                }
                else{
                    recurringId = this.createDbAccess().countByKey(RecurringNotificationModel.class, newRecurringBill);

                    LogUtil.info(log,"createRecurringBill()...Recurring bill created for account:" + newRecurringBill.getAccountNumber()+", generated id:"+newRecurringBill.getId());
                }


                // create the bill instances of this recurring bill
                createBillInstancesForRecurring2(newRecurringBill, bilDueDate, currentMonthSet);


            } catch (ApiException apiException) {
                LogUtil.error(log,"createRecurringBill()...Can not persist RecurringNotificationModel.", apiException);

            }

        }

        return recurringId;
    }

    /**
     * Finds a recurring rule for an account by putting its base id under transferAccountId and its
     * full id under accountUserId; returns the first match from CODE_171 or null, also on failure.
     */
    public RecurringNotificationModel findRecurringBillForAccount2(AccountModel accountModel) {

        RecurringNotificationModel recurringModel = null;

        try {
            String accountId = AccountUtils.getBaseAccountId(accountModel);
            String accountUserId = AccountUtils.getFullAccountId(accountModel);


            Map params = new HashMap();
            params.put(RecurringNotificationModel.FIELD_NAME_transferAccountId, accountId );

            params.put(TransactionModel.FIELD_NAME_accountUserId, accountUserId );

            List billsDue = null;



            billsDue = this.createDbAccess().findByMapAndLimit(RecurringNotificationModel.class, params, BillQueryApi.CODE_171);



            if(billsDue != null && ! billsDue.isEmpty()){
                recurringModel = (RecurringNotificationModel)billsDue.get(0);
            }



        } catch (Exception ex) {


            LogUtil.error(log, "findRecurringBillForAccount()...unknown exception", ex);

            recurringModel = null;
        }



        return recurringModel;
    }

    /**
     * Lists a month's bills through CODE_17 in the session scope, narrowed by accounts and labels,
     * and when filterModel names a user keeps only that user's bills by the same rules as
     * getUnpaidBills2. Null dates, failures and empty results give an empty list.
     */
    public List<BillNotificationModel> getAllBillsForMonth2(Date monthStart, Date monthEnd, FilterModel filterModel) {
        List resultList = new ArrayList();

        LogUtil.info(log,"getAllBillsForMonth()...Start: ");

        List<String> accountIds = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List billNotifications = null;

        if( monthStart != null && monthEnd != null) {

            try {

                String currentUserId = "";

                if (filterModel != null){
                    if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                        accountIds = Arrays.stream(filterModel.getAccountList()).collect(Collectors.toList());
                    }

                    if(filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0){
                        currentUserId = filterModel.getUserIdList()[0];
                    }

                    if(filterModel.getLabelList() != null && filterModel.getLabelList().length > 0){
                        labels = Arrays.stream(filterModel.getLabelList()).collect(Collectors.toList());
                    }


                }



                String userId = UserSession.getGroupOwnerUserId();



                String createdUserId = UserSession.getGroupOwnerUserId();
                boolean familyShare = true;


                if(UserSession.isInGroup()){
                    createdUserId = UserSession.getActiveUserId();
                    familyShare = ! UserSession.isFamilyViewTypeMine2();
                }


                Map params = new HashMap();
                params.put(BillingStatsMonthly.FIELD_NAME_monthStartDate, monthStart);
                params.put(BillingStatsMonthly.FIELD_NAME_monthEndDate,monthEnd);
                params.put(BillNotificationModel.FIELD_NAME_createdUserId, createdUserId);
                params.put(BillNotificationModel.FIELD_NAME_familyShare, familyShare);

                if(accountIds != null && accountIds.size() > 0){
                    accountIds = AccountUtils.expandAccountIds(accountIds);
                    String[] uids = accountIds.stream().toArray(String[]::new);
                    params.put(BillNotificationModel.ARG_NAME_accountId, uids);
                }


                if (userId != null) {
                    params.put(BillNotificationModel.FIELD_NAME_userId, userId);
                }


                if(labels != null && labels.size() > 0){
                    // Labels are put as the list itself rather than an array.
                    params.put(BillNotificationModel.ARG_NAME_labels, labels);
                }


                billNotifications =  this.createDbAccess().findByMapAndLimit(BillNotificationModel.class,params, BillQueryApi.CODE_17);


                if(billNotifications != null && billNotifications.size() > 0){

                    if (currentUserId != null && currentUserId.length() > 0) {
                        // The filter compares creators ignoring case; for the signed-in user,
                        // bills with no creator are kept too.
                        for (BillNotificationModel flag : (List<BillNotificationModel>)billNotifications) {

                            if (!UserSession.getSignedInUserId2().equalsIgnoreCase(currentUserId)) {
                                if (flag.getCreatedUserId() != null && flag.getCreatedUserId().equalsIgnoreCase(currentUserId)) {

                                    resultList.add(flag);
                                }
                            } else if (UserSession.getSignedInUserId2().equalsIgnoreCase(currentUserId)) {
                                if (flag.getCreatedUserId() == null || flag.getCreatedUserId().equalsIgnoreCase(currentUserId))
                                {
                                    resultList.add(flag);
                                }
                            }


                        }

                    } else
                        resultList = billNotifications;

                    LogUtil.info(log,"getAllBillsForMonth()...count fetched: "+ resultList.size());
                }


                if(billNotifications != null ){
                    LogUtil.info(log,"getAllBillsForMonth()...count fetched: "+ billNotifications.size());
                }

            } catch (Exception ex) {
                LogUtil.error(log,"Can not fetch BillNotificationModel from DB.", ex);
            }

        }
        LogUtil.info(log,"getAllBillsForMonth()...Exit");

        return resultList ;
    }

    /**
     * Same CODE_17 query as getAllBillsForMonth2 without account, label or user filters; inside a
     * group the signed-in user is the creator. Returns null for missing dates, on failure or when
     * the query does.
     */
    public List getAllBillsForPeriod2(Date startDate, Date endDate) {
        LogUtil.info(log,"getAllBillsForPeriod()...Start: ");

        List billNotifications = null;

        if( startDate != null && endDate != null){

            try {

                String userId = UserSession.getGroupOwnerUserId();



                String createdUserId = UserSession.getGroupOwnerUserId();
                boolean familyShare = true;


                if(UserSession.isInGroup()){
                    createdUserId = UserSession.getSignedInUserId2();
                    familyShare = ! UserSession.isFamilyViewTypeMine2();
                }


                Map params = new HashMap();
                params.put(BillingStatsMonthly.FIELD_NAME_monthStartDate, startDate);
                params.put(BillingStatsMonthly.FIELD_NAME_monthEndDate,endDate);
                params.put(BillNotificationModel.FIELD_NAME_createdUserId, createdUserId);
                params.put(BillNotificationModel.FIELD_NAME_familyShare, familyShare);


                if (userId != null) {
                    params.put(BillNotificationModel.FIELD_NAME_userId, userId);
                }


                billNotifications =  this.createDbAccess().findByMapAndLimit(BillNotificationModel.class,params, BillQueryApi.CODE_17);




                if(billNotifications != null){
                    LogUtil.info(log, "getAllBillsForPeriod()...count fetched: "+ billNotifications.size());
                }

            } catch (Exception ex) {
                LogUtil.error(log,"Can not fetch BillNotificationModel from DB.", ex);
            }

        }
        LogUtil.info(log,"getAllBillsForPeriod()...Exit");

        return billNotifications ;
    }

    /**
     * Returns the instances of a rule for a due date through CODE_57, the lookup that instance
     * generation uses; null arguments or a failure return null.
     */
    public List getAllRecurringInstanceForDate2(String recurringIdLong , Date dueDate) {

        List ledgerInstances = null;

        if(recurringIdLong != null && dueDate != null){

            try {

                Map params = new HashMap();
                params.put(BillNotificationModel.FIELD_NAME_recurringIdLong, recurringIdLong );
                params.put(BillNotificationModel.FIELD_NAME_billDueDate, dueDate);


                ledgerInstances =  this.createDbAccess().findByMapAndLimit(BillNotificationModel.class,params, BillQueryApi.CODE_57);


            } catch (Exception ea) {
                LogUtil.info(log, "getAllRecurringInstanceForDate()...unknown exception");
            }
        }

        return ledgerInstances;
    }

    /**
     * Lists bills due up to the end of today through CODE_13, scoped to the signed-in user as
     * userId rather than the group owner; failures become ApiException 2005.
     */
    public List getAutoPaidBillsDueToday2() {
        Date curDate = DateUtils.endOfDay(new Date(System.currentTimeMillis()));



        LogUtil.info(log,"getAutoPaidBillsDueToday()...Start for date: "+curDate);

        List billNotifications = null;
        try {

            Map params = new HashMap();
            params.put(BillNotificationModel.FIELD_NAME_billDueDate, curDate);




            String userId = UserSession.getSignedInUserId2();

            if(userId != null)
                params.put(BillNotificationModel.FIELD_NAME_userId, userId);

            billNotifications = this.createDbAccess().findByMapAndLimit(BillNotificationModel.class, params, BillQueryApi.CODE_13);



            if(billNotifications != null){
                LogUtil.info(log,"getAutoPaidBillsDueToday()...Count fetched: "+ billNotifications.size());
            }
        } catch (Exception ex) {
            LogUtil.error(log, "Can not fetch BillNotificationModel from DB.", ex);
            throw new ApiException(2005, "Exception occurred.", ex);
        }



        return billNotifications ;
    }
}
