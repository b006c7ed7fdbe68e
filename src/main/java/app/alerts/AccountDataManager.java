package app.alerts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import app.dao.BillQueryApi;

import app.util.AccountUtils;
import app.util.CategoryHelper;
import app.util.DateUtils;
import app.util.TransactionEditType;
import app.util.TransactionHelper;
import app.util.UserSession;

import in.dortavik.timelybills.accountmanager.online.InstitutionModel;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountTransferData;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;

import reportmodel.AccountReportData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * One instance serves every caller through getInstance, and the only fields are constants. Methods
 * that filter by user read UserSession when they are called, and they open a DAO through
 * createDbAccess, createGroupDao or createAnalyticsDao for each query instead of keeping one.
 */
public class AccountDataManager extends BaseDao {

    private static final Logger LOGGER = LoggerFactory.getLogger(AccountDataManager.class);
    /**
     * Created eagerly when the class loads and not reassigned anywhere here, so getInstance does
     * not return null. Several methods below call getInstance() on themselves instead of using
     * this; both reach the same object.
     */
    private static AccountDataManager instance = new AccountDataManager();
    /**
     * Raw account-type values that updateAccountsFromServer2 rewrites to
     * AccountType.LendingBorrowing when a server account still carries them. The two codes are
     * converted differently there: lending fills principalAmountReceived, borrowing negates
     * balances and fills principalAmountPaid.
     */
    private final int lendingTypeCode = 21;
    private final int borrowingTypeCode = 22;

    /**
     * Private, so the eager instance above is the only one and callers must go through
     * getInstance.
     */
    private AccountDataManager() {
    }

    public static AccountDataManager getInstance() {
        return instance;
    }

    /**
     * Loads the CODE_118 rows for one account, filtered by the group owner's user id rather than
     * the signed-in user's. accountId is always put into the map, even when null; userId and
     * accountUserId are added only when known. Returns null, not an empty list, when the query
     * yields null or throws, so callers must null-check.
     */
    public List getPendingBalanceTransactions(String accountId, String accountUserId) {
        LogUtil.info(LOGGER, "getAccountBalancePendingTransactions()...Start ");
        List<TransactionModel> transactions = null;

        try {
            String userId = UserSession.getGroupOwnerUserId();
            Map<String, Object> argMap = new HashMap<>();
            if (userId != null) {
                argMap.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            if (accountUserId != null) {
                argMap.put(TransactionModel.FIELD_NAME_accountUserId, accountUserId);
            }
            argMap.put(TransactionModel.FIELD_NAME_accountId, accountId);
            transactions = createDbAccess().findByMapAndLimit(TransactionModel.class, argMap, BillQueryApi.CODE_118);
            if (transactions != null) {
                LogUtil.info(LOGGER, "getAccountBalancePendingTransactions()...count fetched: " + transactions.size());
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch TransactionModel from DB.", ex);
        }
        LogUtil.info(LOGGER, "getAccountBalancePendingTransactions()...Exit");
        return transactions;
    }


    /**
     * Passes the Loan and Mortgage type values as a list under the accountTypeList key to
     * READ_ACCOUNT_LIST_WITHOUT_LOAN_MORTGAGE. Unlike getAccountsExceptLoanTypes and the other
     * list reads below, no group owner id is sent. The result is null when the query returns null
     * or an exception is caught.
     */
    public List getAccountsExceptLoanAndMortgage(boolean isGroupShared) {
        LogUtil.info(LOGGER, "getAccountListForWithoutLoanType()...Start: ");
        List<AccountModel> accounts = null;
        try {
            String myUserId = UserSession.getSignedInUserId2();
            Map<String, Object> argMap = new HashMap<>();

            List<Integer> accountTypeList = new ArrayList<>();
            accountTypeList.add(AccountType.Loan.getAccountTypeValue());
            accountTypeList.add(AccountType.Mortgage.getAccountTypeValue());

            argMap.put(AccountModel.FIELD_NAME_accountTypeList, accountTypeList);

            if (myUserId != null) {
                argMap.put(AccountModel.ARG_NAME_userId, myUserId);
            } else {
                // An empty string instead of leaving the key out keeps a userId argument present
                // for the named query even when nobody is signed in; the same rule repeats in most
                // account reads below.
                argMap.put(AccountModel.ARG_NAME_userId, "");
            }

            // The group-shared argument is sent only when both the session is in a group and the
            // caller asked for shared accounts; otherwise the key is absent rather than false.
            if (UserSession.isInGroup() && isGroupShared) {
                argMap.put(AccountModel.ARG_NAME_isGroupShared, true);
            }
            // STATUS_DELETED is handed over as the status argument for the named query to compare
            // against; most account reads below pair their filters with the same value.
            argMap.put(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED);
            accounts = createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_ACCOUNT_LIST_WITHOUT_LOAN_MORTGAGE");
            if (accounts != null) {
                LogUtil.info(LOGGER, "getAccountListExceptLoanAndMortgageType()...count fetched: " + accounts.size());
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getAccountListExceptLoanAndMortgageType()...Exit");
        return accounts;
    }

    /**
     * Same shape as getAccountsExceptLoanAndMortgage, but the type list also holds Credit_Card and
     * LineOfCredit, and the group owner's id is added under FIELD_NAME_groupUserId when the
     * session has one. The result is null when the query returns null or any exception is caught.
     */
    public List getAccountsExceptLoanTypes(boolean isGroupShared) {
        LogUtil.info(LOGGER, "getAccountListForWithoutLoanType()...Start: ");
        List<AccountModel> accounts = null;
        try {
            String myUserId = UserSession.getSignedInUserId2();
            Map<String, Object> argMap = new HashMap<>();

            List<Integer> accountTypeList = new ArrayList<>();
            accountTypeList.add(AccountType.Loan.getAccountTypeValue());
            accountTypeList.add(AccountType.Mortgage.getAccountTypeValue());
            accountTypeList.add(AccountType.Credit_Card.getAccountTypeValue());
            accountTypeList.add(AccountType.LineOfCredit.getAccountTypeValue());

            argMap.put(AccountModel.FIELD_NAME_accountTypeList, accountTypeList);

            if (myUserId != null) {
                argMap.put(AccountModel.ARG_NAME_userId, myUserId);
            } else {
                argMap.put(AccountModel.ARG_NAME_userId, "");
            }

            String groupUserId = UserSession.getGroupOwnerUserId();
            if (groupUserId != null) {
                argMap.put(AccountModel.FIELD_NAME_groupUserId, groupUserId);
            }

            if (UserSession.isInGroup() && isGroupShared) {
                argMap.put(AccountModel.ARG_NAME_isGroupShared, true);
            }
            argMap.put(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED);
            accounts = createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_ACCOUNT_LIST_FOR_WITHOUT_LOAN_TYPE");
            if (accounts != null) {
                LogUtil.info(LOGGER, "getAccountListForWithoutLoanType()...count fetched: " + accounts.size());
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getAccountListForWithoutLoanType()...Exit");
        return accounts;
    }

    /**
     * Returns null without querying when accountTypes is null or empty. Otherwise the whole list
     * goes under FIELD_NAME_accountType for READ_ACCOUNT_LIST_FOR_TYPE, with user, group-owner,
     * group-shared and status arguments built as in getAccountsExceptLoanTypes.
     */
    public List getAccountsByType(List<Integer> accountTypes, boolean isGroupShared) {
        LogUtil.info(LOGGER, "getAccountListForType()...Start: ");
        List<AccountModel> accounts = null;
        try {
            if (accountTypes != null && !accountTypes.isEmpty()) {
                String myUserId = UserSession.getSignedInUserId2();
                Map<String, Object> argMap = new HashMap<>();

                argMap.put(AccountModel.FIELD_NAME_accountType, accountTypes);

                if (myUserId != null) {
                    argMap.put(AccountModel.ARG_NAME_userId, myUserId);
                } else {
                    argMap.put(AccountModel.ARG_NAME_userId, "");
                }

                String groupUserId = UserSession.getGroupOwnerUserId();
                if (groupUserId != null) {
                    argMap.put(AccountModel.FIELD_NAME_groupUserId, groupUserId);
                }

                if (UserSession.isInGroup() && isGroupShared) {
                    argMap.put(AccountModel.ARG_NAME_isGroupShared, true);
                }
                argMap.put(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED);
                accounts = createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_ACCOUNT_LIST_FOR_TYPE");
                if (accounts != null) {
                    LogUtil.info(LOGGER, "getAccountListForType()...count fetched: " + accounts.size());
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getAccountListForType()...Exit");
        return accounts;
    }

    /**
     * Reads READ_ALL_ACCOUNTS_TO_DUMP with only the signed-in user's id, and leaves that out when
     * nobody is signed in, so the map can be empty. No status, group-owner or shared argument is
     * sent, unlike the filtered reads above.
     */
    public List<AccountModel> getAllAccounts() {
        LogUtil.info(LOGGER, "getAccountList()...Start: ");
        List<AccountModel> accounts = null;
        try {
            String myUserId = UserSession.getSignedInUserId2();
            Map<String, Object> argMap = new HashMap<>();

            if (myUserId != null) {
                argMap.put(AccountModel.ARG_NAME_userId, myUserId);
            }

            accounts = createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_ALL_ACCOUNTS_TO_DUMP");
            if (accounts != null) {
                LogUtil.info(LOGGER, "getAccountList()...count fetched: " + accounts.size());
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getAccountList()...Exit");
        return accounts;
    }

    /**
     * Builds READ_ACCOUNT_LIST_SYNC arguments from the signed-in user, the group owner and
     * lastModifyTime, each added only when non-null; a null lastModifyTime sends no time bound at
     * all. No status argument is given, so deleted rows are not filtered by this map.
     */
    public List getAccountsModifiedSince(Long lastModifyTime) {
        LogUtil.info(LOGGER, "getAccountList()...Start: ");
        List<AccountModel> accounts = null;
        try {
            String myUserId = UserSession.getSignedInUserId2();
            Map<String, Object> argMap = new HashMap<>();

            if (myUserId != null) {
                argMap.put(AccountModel.ARG_NAME_userId, myUserId);
            }
            String groupUserId = UserSession.getGroupOwnerUserId();
            if (groupUserId != null) {
                argMap.put(AccountModel.FIELD_NAME_groupUserId, groupUserId);
            }

            if (lastModifyTime != null) {
                argMap.put(AccountModel.FIELD_NAME_lastModifyTime, lastModifyTime);
            }

            accounts = createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_ACCOUNT_LIST_SYNC");
            if (accounts != null) {
                LogUtil.info(LOGGER, "getAccountList()...count fetched: " + accounts.size());
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getAccountList()...Exit");
        return accounts;
    }

    /**
     * Wraps the one account in a list and hands it to buildBalanceHistory, so the result has at
     * most that one key. Unlike getBalanceHistoryForAllAccounts, the account's includeBalance flag
     * is not checked here.
     */
    public Map<AccountModel, List<AccountReportData>> getBalanceHistoryForAccount(AccountModel account,
                                                                             Integer periodType,
                                                                             Date start,
                                                                             Date end) {
        Map<AccountModel, List<AccountReportData>> balanceHistory = new HashMap<>();
        List<AccountModel> filteredAccounts = new ArrayList<>();
        filteredAccounts.add(account);
        if (!filteredAccounts.isEmpty()) {
            balanceHistory = buildBalanceHistory(filteredAccounts, periodType, start, end);
        }

        return balanceHistory;
    }

    public Map<AccountModel, List<AccountReportData>> getBalanceHistoryForAllAccounts(Integer periodType, Date start, Date end) {
        Map<AccountModel, List<AccountReportData>> balanceHistory = new HashMap<>();
        // True when the user is outside a group, or in a group whose family view is not the 'mine'
        // view; only an in-group user on the 'mine' view gets false. getAllMyAccounts adds the
        // shared argument only for in-group callers passing true, so outside a group the flag has
        // no effect.
        boolean isGroupShared = !UserSession.isInGroup() || !UserSession.isFamilyViewTypeMine2();

        List<AccountModel> accounts = AccountDataManager.getInstance().getAllMyAccounts(isGroupShared);
        List<AccountModel> filteredAccounts = new ArrayList<>();
        if (accounts != null && accounts.size() > 0) {
            for (AccountModel account : accounts) {
                // Only an explicit false excludes an account; a null includeBalance counts as
                // included. If no account survives, the empty map created above is returned and
                // buildBalanceHistory is not called.
                if (account.getIncludeBalance() != null && !account.getIncludeBalance()) {
                    continue;
                }
                filteredAccounts.add(account);
            }
        }
        if (!filteredAccounts.isEmpty()) {
            balanceHistory = buildBalanceHistory(filteredAccounts, periodType, start, end);
        }

        return balanceHistory;
    }

    /**
     * Returns one list of AccountReportData per account, keyed by the AccountModel object. The
     * walk starts at start and advances with getNextPeriodDate; because it is a do-while, each
     * account gets at least one entry even when start is after end. getBalanceOnDate is not
     * wrapped in a try here, so a query exception leaves this method and the partly built map is
     * lost.
     */
    public Map<AccountModel, List<AccountReportData>> buildBalanceHistory(List<AccountModel> accounts,
                                                                     Integer periodType,
                                                                     Date start,
                                                                     Date end) {
        Map<AccountModel, List<AccountReportData>> balanceHistory = new HashMap<>();
        if (accounts != null && accounts.size() > 0) {
            for (AccountModel account : accounts) {
                List<AccountReportData> entries = new ArrayList<>();
                Date current = start;

                do {
                    // The balance is the stored accountBalance of the transaction that CODE_148
                    // finds for the base account id and the account's user id at this date; null
                    // means no such row exists.
                    Double balance = AccountDataManager.getInstance().getBalanceOnDate(AccountUtils.getBaseAccountId(account), account.getUserId(), current);
                    AccountReportData entry = new AccountReportData();
                    entry.setAccountId(account.getId());
                    entry.setDate(current);
                    entry.setUserId(account.getUserId());
                    entry.setFrequency(periodType);
                    if (balance != null) {
                        entry.setAmount(balance);
                    } else {
                        // With no stored balance, an account created before this date shows its
                        // opening accountBalance, negated when AccountUtils.isDebtType reports a
                        // debt type; example: a debt account opened with 500 shows -500 and a
                        // savings-style account shows 500. Dates on or before creation, a null
                        // createTime or a null opening balance show 0.0.
                        if (account.getCreateTime() != null && account.getCreateTime() < current.getTime() && account.getAccountBalance() != null) {
                            if (AccountUtils.isDebtType(account.getAccountType())) {
                                entry.setAmount(-account.getAccountBalance());
                            } else {
                                entry.setAmount(account.getAccountBalance());
                            }
                        } else {
                            entry.setAmount(0.0);
                        }

                    }
                    entries.add(entry);

                    // Example with periodType 4, start on the 1st and end on the 5th, assuming
                    // compact values order like calendar days: entries are made for the 1st, 3rd
                    // and 5th, then the next date, the 7th, exceeds the end and stops the loop.
                    // Each entry carries the date before advancing.
                    current = getNextPeriodDate(current, periodType);
                } while (DateUtils.toCompactLong(current) <= DateUtils.toCompactLong(end));

                // The final entry's amount is replaced by the account's current balance, so the
                // series ends on the live figure instead of a stored transaction balance; in the
                // example above the 5th shows currentBalance.
                if (entries.size() > 0) {
                    AccountReportData last = entries.get(entries.size() - 1);
                    last.setAmount(account.getCurrentBalance());
                    entries.set(entries.size() - 1, last);
                } else {
                    AccountReportData entry = new AccountReportData();
                    entry.setAccountId(account.getId());
                    entry.setDate(current);
                    entry.setUserId(account.getUserId());
                    entry.setFrequency(periodType);
                    entry.setAmount(account.getCurrentBalance());
                    entries.add(entry);
                }
                balanceHistory.put(account, entries);
            }
        }
        return balanceHistory;
    }

    /**
     * The signed-in id is only logged; the count comes from CODE_202 with a null filter map, so
     * any user scoping lives in that query. On exception it logs and returns null; on success it
     * returns before the exit log line is reached.
     */
    public Integer getMyAccountsCount() {
        LogUtil.info(LOGGER, "getMyAccountList()...Start: ");

        try {
            String myUserId = UserSession.getSignedInUserId2();
            LogUtil.info(LOGGER, "getAccountsCount()...myUserId: " + myUserId);
            return createDbAccess().countWithFilter(AccountModel.class, BillQueryApi.CODE_202, null);
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getAccountsCount()...Exit");
        return null;
    }

    /**
     * Runs the same CODE_202 count with a null filter as getMyAccountsCount, so both give the same
     * figure; null means the count threw.
     */
    public Integer getAccountsCountWithGroup2() {
        LogUtil.info(LOGGER, "getAccountsCountWithGroup()...Start: ");

        try {
            String myUserId = UserSession.getSignedInUserId2();
            LogUtil.info(LOGGER, "getAccountsCountWithGroup()...myUserId: " + myUserId);
            return createDbAccess().countWithFilter(AccountModel.class, BillQueryApi.CODE_202, null);
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getAccountsCountWithGroup()...Exit");
        return null;
    }

    /**
     * Sends user, group-owner and group-shared arguments like the other list reads but no status
     * argument to READ_CREDIT_TYPE_ACCOUNT_LIST. The result is null when the query returns null or
     * throws.
     */
    public List getCreditTypeAccounts(boolean isGroupShared) {
        LogUtil.info(LOGGER, "getAccountListForWithoutLoanType()...Start: ");
        List<AccountModel> accounts = null;
        try {
            String myUserId = UserSession.getSignedInUserId2();

            LogUtil.info(LOGGER, "getMyAccountList()...myUserId: " + myUserId);

            Map<String, Object> argMap = new HashMap<>();

            if (myUserId != null) {
                argMap.put(AccountModel.ARG_NAME_userId, myUserId);
            } else {
                argMap.put(AccountModel.ARG_NAME_userId, "");
            }

            String groupUserId = UserSession.getGroupOwnerUserId();
            if (groupUserId != null) {
                argMap.put(AccountModel.FIELD_NAME_groupUserId, groupUserId);
            }

            if (UserSession.isInGroup() && isGroupShared) {
                argMap.put(AccountModel.ARG_NAME_isGroupShared, true);
            }

            accounts = createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_CREDIT_TYPE_ACCOUNT_LIST");
            if (accounts != null) {
                LogUtil.info(LOGGER, "getMyAccountList()...count fetched: " + accounts.size());
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getAccountListForWithoutLoanType()...Exit");
        return accounts;
    }


    /**
     * Finds the transaction of a given type that carries a bill reference id; both arguments must
     * be non-null or null is returned without a query. Only the first CODE_124 row is used.
     * Throwable is caught, so even errors become a null result. saveTransferTransaction and both
     * transfer-delete methods call it to find the stored row and the opposite-type partner of a
     * transfer.
     */
    public TransactionModel getTransactionByBillReference(Integer transactionType, String billReferenceId) {
        TransactionModel transaction = null;
        if (transactionType != null && billReferenceId != null) {
            try {
                String userId = UserSession.getGroupOwnerUserId();

                Map<String, Object> map = new HashMap<>();
                if (userId != null) {
                    map.put(TransactionModel.FIELD_NAME_userId, userId);
                }

                map.put(TransactionModel.FIELD_NAME_billReferenceIdLong, billReferenceId);
                map.put(TransactionModel.FIELD_NAME_type, transactionType);
                List<TransactionModel> transactions = createDbAccess().findByMapAndLimit(TransactionModel.class, map, BillQueryApi.CODE_124);
                if (transactions != null && transactions.size() > 0) {
                    transaction = transactions.get(0);
                }
            } catch (Throwable e) {
                LogUtil.error(LOGGER, "Can not read transaction.", e);
            }
        }
        return transaction;
    }

    /**
     * Turns the account's bill notifications into TransactionModel rows for the scheduled view. A
     * null accountId gives an empty list, never null. The filter map mixes TransactionModel and
     * BillNotificationModel key constants for CODE_159, and adds completeAccountId under
     * AccountModel's key when fullAccountId is known.
     */
    public List getFutureBills(String accountId, String accountUserId, String fullAccountId) {
        List<TransactionModel> trnxList = new ArrayList<>();
        LogUtil.info(LOGGER, "getFutureBillsForAccount()...Start ");

        try {
            String userId = UserSession.getGroupOwnerUserId();

            if (accountId != null) {
                Map<String, Object> map = new HashMap<>();
                map.put(TransactionModel.FIELD_NAME_accountId, accountId);
                if (userId != null) {
                    map.put(BillNotificationModel.FIELD_NAME_userId, userId);
                }
                Boolean isMine = null;

                // Inside a group the rows are narrowed to the signed-in creator, and familyShare
                // is true when the family view is not the 'mine' view and false when it is;
                // outside a group familyShare is left out entirely.
                if (UserSession.isInGroup()) {
                    String createdUserId = UserSession.getSignedInUserId2();
                    map.put(BillNotificationModel.FIELD_NAME_createdUserId, createdUserId);
                    if (!UserSession.isFamilyViewTypeMine2()) {
                        isMine = true;
                    } else {
                        isMine = false;
                    }
                }

                if (isMine != null) {
                    map.put(TransactionModel.FIELD_NAME_familyShare, isMine);
                }

                if (accountUserId != null) {
                    map.put(TransactionModel.FIELD_NAME_accountUserId, accountUserId);
                }
                if (fullAccountId != null) {
                    map.put(AccountModel.ARG_NAME_completeAccountId, fullAccountId);
                }

                DateUtils.startOfDay(new Date(System.currentTimeMillis()));

                List<BillNotificationModel> billNotificationList = createDbAccess().findByMapAndLimit(BillNotificationModel.class, map, BillQueryApi.CODE_159);

                if (billNotificationList != null && billNotificationList.size() > 0) {

                    for (BillNotificationModel billNotificationModel : billNotificationList) {
                        TransactionModel trx = TransactionHelper.fromBillNotification(billNotificationModel);
                        // dateLong is reset from the bill due date after conversion, so each
                        // returned row carries the due date in compact form whatever
                        // fromBillNotification put there.
                        trx.setDateLong(DateUtils.toCompactLong(billNotificationModel.getBillDueDate()));
                        trnxList.add(trx);
                    }
                    LogUtil.info(LOGGER, "getFutureBillsForAccount()...count fetched: " + trnxList.size());
                }
            }

        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch TransactionModel from DB.", ex);
        }
        LogUtil.info(LOGGER, "getFutureBillsForAccount()...Exit");
        return trnxList;
    }

    /**
     * Loads CODE_170 rows for the account with the same user, creator and familyShare arguments as
     * getFutureBills, flags the kept rows as future and returns them. A null accountId or no
     * surviving row gives an empty list, not null.
     */
    public List getFutureExpenses(String accountId, String accountUserId) {
        List<TransactionModel> trnxList = new ArrayList<>();
        LogUtil.info(LOGGER, "getFutureExpenseForAccount()...Start ");
        try {

            String userId = UserSession.getGroupOwnerUserId();

            if (accountId != null) {
                Map<String, Object> map = new HashMap<>();
                map.put(TransactionModel.FIELD_NAME_accountId, accountId);

                if (userId != null) {
                    map.put(TransactionModel.FIELD_NAME_userId, userId);
                }

                Boolean isMine = null;

                if (UserSession.isInGroup()) {
                    String createdUserId = UserSession.getSignedInUserId2();
                    map.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
                    if (!UserSession.isFamilyViewTypeMine2()) {
                        isMine = true;
                    } else {
                        isMine = false;
                    }
                }

                if (isMine != null) {
                    map.put(TransactionModel.FIELD_NAME_familyShare, isMine);
                }

                if (accountUserId != null) {
                    map.put(TransactionModel.FIELD_NAME_accountUserId, accountUserId);
                }
                List<TransactionModel> transactions = createDbAccess().findByMapAndLimit(TransactionModel.class, map, BillQueryApi.CODE_170);

                if (transactions != null && transactions.size() > 0) {
                    DateUtils.endOfDay(new Date(System.currentTimeMillis()));

                    for (TransactionModel trx : transactions) {
                        // Each test is its own && pair, joined by ||: a row is dropped if it has a
                        // positive recurring category, a non-empty bill reference, or a non-zero
                        // stored balance. Example: a row with category 0, no bill reference and
                        // balance 0 is kept; the same row with balance 12.5 is dropped. Bill and
                        // recurring notifications reach the scheduled view through getFutureBills
                        // and getFutureRecurringBills.
                        if (trx.getRecurringCategoryId() != null && trx.getRecurringCategoryId() > 0
                                || trx.getBillReferenceIdLong() != null && !trx.getBillReferenceIdLong().isEmpty()
                                || trx.getAccountBalance() != null && trx.getAccountBalance() != 0) {
                            continue;
                        }
                        trx.setFutureTrnx(true);
                        trnxList.add(trx);
                    }
                    LogUtil.info(LOGGER, "getFutureExpenseForAccount()...count fetched: " + trnxList.size());
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch TransactionModel from DB.", ex);
        }
        LogUtil.info(LOGGER, "getFutureExpenseForAccount()...Exit");
        return trnxList;
    }

    /**
     * Lists upcoming entries from CODE_128 rows for one account. Inside a group the account-user
     * filter is always sent, defaulting to the signed-in user when the caller passes null; outside
     * a group accountUserId is not added to the map even when given. A null accountId returns an
     * empty list.
     */
    public List getFutureIncomes(String accountId, String accountUserId) {
        List<TransactionModel> trnxList = new ArrayList<>();
        LogUtil.info(LOGGER, "getFutureIncomesForAccount()...Start ");

        try {
            String userId = UserSession.getGroupOwnerUserId();

            if (accountId != null) {
                Map<String, Object> map = new HashMap<>();
                map.put(TransactionModel.FIELD_NAME_accountId, accountId);

                if (userId != null) {
                    map.put(TransactionModel.FIELD_NAME_userId, userId);
                }

                Boolean isMine = null;
                if (UserSession.isInGroup()) {

                    if(accountUserId == null) {
                        accountUserId = UserSession.getSignedInUserId2();
                    }

                    map.put(TransactionModel.FIELD_NAME_accountUserId, accountUserId);

                    String createdUserId = UserSession.getSignedInUserId2();
                    map.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
                    if (!UserSession.isFamilyViewTypeMine2()) {
                        isMine = true;
                    } else {
                        isMine = false;
                    }
                }

                if (isMine != null) {
                    map.put(TransactionModel.FIELD_NAME_familyShare, isMine);
                }

                List<TransactionModel> transactions = createDbAccess().findByMapAndLimit(TransactionModel.class, map, BillQueryApi.CODE_128);

                if (transactions != null && transactions.size() > 0) {
                    Date currDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
                    TransactionModel pendingTrx = null;
                    for (TransactionModel trx : transactions) {
                        // Recurring rows are not returned as stored. The method first asks for the
                        // next pending occurrence from the start of today, passing 2, then for the
                        // next due occurrence after the end of today; nextDate starts as
                        // nextRepeatDate and is replaced by the date found, and the row added is
                        // TransactionHelper.copyAmounts of the recurring row and that occurrence.
                        // If neither lookup finds anything, the row is left out.
                        if (trx.getRecurringCategoryId() != null && trx.getRecurringCategoryId() > 0) {
                            pendingTrx = TransactionQueryService.getInstance().getNextDuePendingTransactionForRecurring2(trx, currDate, 2);
                            trx.setNextDate(trx.getNextRepeatDate());
                            if (pendingTrx != null) {
                                trx.setNextDate(pendingTrx.getDateTime());
                                trx.setFutureTrnx(true);
                                trnxList.add(TransactionHelper.copyAmounts(trx, pendingTrx));
                            } else if (pendingTrx == null) {
                                Date endDate = DateUtils.endOfDay(currDate);
                                TransactionModel nextTrx = TransactionQueryService.getInstance().getNextDueTransactionForRecurring2(trx, endDate);
                                if (nextTrx != null) {
                                    trx.setNextDate(nextTrx.getDateTime());
                                    trx.setFutureTrnx(true);
                                    trnxList.add(TransactionHelper.copyAmounts(trx, nextTrx));
                                }
                            }
                        } else {
                            // One-off rows are kept and flagged future when their dateLong is
                            // after DateUtils.nowAsLong(); a row whose dateLong equals it and that
                            // came from a recurrence, recurringIdLong set, is kept too but not
                            // flagged. Example: a row dated exactly now with recurringIdLong null
                            // is dropped.
                            if (trx.getDateLong() != null && trx.getDateLong() > DateUtils.nowAsLong()) {
                                trx.setFutureTrnx(true);
                                trnxList.add(trx);
                            } else if (trx.getDateLong() != null && trx.getDateLong().longValue() == DateUtils.nowAsLong().longValue() && trx.getRecurringIdLong() != null) {
                                trnxList.add(trx);
                            }
                        }
                    }
                    LogUtil.info(LOGGER, "getFutureIncomesForAccount()...count fetched: " + trnxList.size());
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch TransactionModel from DB.", ex);
        }
        LogUtil.info(LOGGER, "getFutureIncomesForAccount()...Exit");
        return trnxList;
    }

    /* Returns the upcoming bills of the account's recurring transactions. */
    public List getFutureRecurringBills(String accountId, String accountUserId, String fullAccountId) {
        List<TransactionModel> trnxList = new ArrayList<>();
        LogUtil.info(LOGGER, "getFutureRecurringBillsForAccount()...Start ");

        try {
            String userId = UserSession.getGroupOwnerUserId();

            if (accountId != null) {
                Map<String, Object> map = new HashMap<>();
                map.put(TransactionModel.FIELD_NAME_accountId, accountId);
                if (userId != null) {
                    map.put(BillNotificationModel.FIELD_NAME_userId, userId);
                }
                Boolean isMine = null;

                if (UserSession.isInGroup()) {
                    String createdUserId = UserSession.getSignedInUserId2();

                    map.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
                    if (!UserSession.isFamilyViewTypeMine2()) {
                        isMine = true;
                    } else {
                        isMine = false;
                    }
                }
                if (accountUserId != null) {
                    map.put(TransactionModel.FIELD_NAME_accountUserId, accountUserId);
                }

                // Unlike the sibling methods, familyShare is put even when null, so outside a
                // group the map holds the key with a null value.
                map.put(BillNotificationModel.FIELD_NAME_familyShare, isMine);

                if (fullAccountId != null) {
                    map.put(AccountModel.ARG_NAME_completeAccountId, fullAccountId);
                }

                DateUtils.startOfDay(new Date(System.currentTimeMillis()));

                // CODE_171 returns the recurring notifications for the account; each one adds at
                // most one entry below.
                List<RecurringNotificationModel> recurringNotificationList = createDbAccess().findByMapAndLimit(RecurringNotificationModel.class, map, BillQueryApi.CODE_171);

                if (recurringNotificationList != null && recurringNotificationList.size() > 0) {

                    for (RecurringNotificationModel recurringNotificationModel : recurringNotificationList) {

                        // Prefers the first bill due from today for the recurrence's
                        // recurringIdLong; only when none exists does it ask for the next due bill
                        // by the notification's local id, server id and recurringIdLong. Either
                        // way dateLong is set from the bill due date, and a recurrence with
                        // neither bill adds nothing.
                        BillNotificationModel billNotif = createAnalyticsDao().getFirstDueBillsForRecurringFromToday(recurringNotificationModel.getRecurringIdLong());
                        if (billNotif != null) {
                            TransactionModel trx = TransactionHelper.fromBillNotification(billNotif);
                            trx.setDateLong(DateUtils.toCompactLong(billNotif.getBillDueDate()));
                            trnxList.add(trx);
                        } else {
                            billNotif = createAnalyticsDao().getNextDueBillsForRecurring2(recurringNotificationModel.getId(), recurringNotificationModel.getServerId(),
                                    recurringNotificationModel.getRecurringIdLong());
                            if (billNotif != null) {
                                TransactionModel trx = TransactionHelper.fromBillNotification(billNotif);
                                trx.setDateLong(DateUtils.toCompactLong(billNotif.getBillDueDate()));
                                trnxList.add(trx);
                            }
                        }
                    }
                    LogUtil.info(LOGGER, "getFutureRecurringBillsForAccount()...count fetched: " + trnxList.size());
                }
            }

        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch TransactionModel from DB.", ex);
        }
        LogUtil.info(LOGGER, "getFutureRecurringBillsForAccount()...Exit");
        return trnxList;
    }


    /**
     * Collects upcoming transfers in two passes. The first, run only for a non-null accountId,
     * walks the active recurring transfers that getRecurringTransfersActive2 returns for the
     * account and adds each one's next occurrence; the second, run even when accountId is null,
     * reads CODE_129 rows with the same future-date rule as getFutureIncomes. Both passes append
     * to one list, so nothing is merged, de-duplicated or sorted.
     */
    public List getFutureTransfers(String accountId, String accountUserId, String fullAccountId) {
        List<TransactionModel> trnxList = new ArrayList<>();
        LogUtil.info(LOGGER, "getFutureTransferForAccount()...Start ");

        try {
            if (accountId != null) {

                Date currDate = DateUtils.startOfDay(new Date(System.currentTimeMillis()));
                List<RecurringNotificationModel> transferTransactions = createAnalyticsDao().getRecurringTransfersActive2(accountId, null);

                if (transferTransactions != null && transferTransactions.size() > 0) {
                    TransactionModel trxModel = null;
                    int param = 1;
                    TransactionModel nextPendingTransaction = null;
                    for (int i = 0; i < transferTransactions.size(); i++) {
                        trxModel = TransactionHelper.fromRecurringNotification(transferTransactions.get(i));

                        // saveTransferRecurringTransaction stores the source account in accountId
                        // and the destination in transferAccountId, so a case-insensitive match
                        // here means this account is the source and 1 is passed to the
                        // pending-occurrence lookup; otherwise 2 is passed.
                        if (trxModel.getAccountId() != null && trxModel.getAccountId().equalsIgnoreCase(accountId)) {
                            param = 1;
                        } else {
                            param = 2;
                        }
                        nextPendingTransaction = TransactionQueryService.getInstance().getNextDuePendingTransactionForRecurring2(trxModel, null, param);

                        // When a pending occurrence exists, that occurrence itself is added; the
                        // recurring model only gets its nextDate and future flag and is not
                        // returned. Otherwise the recurring model is added, with its id cleared,
                        // only if nextRepeatDate falls after the start of today.
                        if (nextPendingTransaction != null) {
                            trxModel.setNextDate(nextPendingTransaction.getDateTime());
                            trxModel.setFutureTrnx(true);
                            trnxList.add(nextPendingTransaction);
                        } else if (trxModel.getNextRepeatDate() != null && trxModel.getNextRepeatDate().after(currDate)) {
                            trxModel.setNextDate(trxModel.getNextRepeatDate());
                            trxModel.setId(null);
                            trxModel.setFutureTrnx(true);
                            trnxList.add(trxModel);
                        }
                    }

                }
            }

            Map<String, Object> map = new HashMap<>();
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = UserSession.getSignedInUserId2();

            if (accountId != null) {
                map.put(TransactionModel.FIELD_NAME_accountId, accountId);
            }

            if (userId != null) {
                map.put(TransactionModel.FIELD_NAME_userId, userId);
            }

            Boolean isMine = null;
            if (UserSession.isInGroup()) {
                map.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
                if (!UserSession.isFamilyViewTypeMine2()) {
                    isMine = true;
                } else {
                    isMine = false;
                }
            }

            if (isMine != null) {
                map.put(TransactionModel.FIELD_NAME_familyShare, isMine);
            }

            if (fullAccountId != null) {
                map.put(TransactionModel.FIELD_NAME_accountUserId, fullAccountId);
            }

            List<TransactionModel> transactions = createDbAccess().findByMapAndLimit(TransactionModel.class, map, BillQueryApi.CODE_129);
            if (transactions != null) {
                if (transactions.size() > 0) {
                    for (int i = 0; i < transactions.size(); i++) {
                        TransactionModel trx = transactions.get(i);
                        // Same rule as in getFutureIncomes: a dateLong after nowAsLong is kept and
                        // flagged future, and a dateLong equal to it is kept unflagged only for
                        // rows with a recurringIdLong.
                        if (trx.getDateLong() != null && trx.getDateLong() > DateUtils.nowAsLong()) {
                            trx.setFutureTrnx(true);
                            trnxList.add(trx);
                        } else if (trx.getDateLong() != null && trx.getDateLong().longValue() == DateUtils.nowAsLong().longValue() && trx.getRecurringIdLong() != null) {
                            trnxList.add(trx);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch TransactionModel from DB.", ex);
        }
        LogUtil.info(LOGGER, "getFutureTransferForAccount()...Exit");
        return trnxList;
    }


    /**
     * Looks up an institution by memberId alone through findByMap, with no user filter; a null or
     * empty memberId returns null without a query, and the signed-in id is only logged. When
     * several rows match, the first one returned wins. addOrUpdateInstitutions uses this to choose
     * between insert and update.
     */
    public InstitutionModel getInstitutionByMemberId(String memberId) {
        LogUtil.info(LOGGER, "getInstitution()...Start: ");
        InstitutionModel instuitution = null;
        try {
            if (memberId != null && memberId.length() > 0) {
                String myUserId = UserSession.getSignedInUserId2();
                LogUtil.info(LOGGER, "getInstitution()...myUserId: " + myUserId);
                Map<String, Object> argMap = new HashMap<>();

                argMap.put(InstitutionModel.FIELD_NAME_memberId, memberId);

                List<InstitutionModel> institutionModels = createDbAccess().findByMap(InstitutionModel.class, argMap);
                if (institutionModels != null && institutionModels.size() > 0) {
                    LogUtil.info(LOGGER, "getInstitution()...count fetched: " + institutionModels.size());
                    instuitution = institutionModels.get(0);
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch InstitutionModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getInstitution()...Exit");
        return instuitution;
    }

    /**
     * Looks up by code plus the signed-in user, when there is one, through CODE_144 and returns
     * the first match or null; a null or empty code skips the query.
     * isConnectedInstitutionPresent2 builds on this lookup.
     */
    public InstitutionModel getInstitutionByCode(String code) {
        LogUtil.info(LOGGER, "getInstitution()...Start: ");
        InstitutionModel instuitution = null;
        try {
            if (code != null && code.length() > 0) {
                String myUserId = UserSession.getSignedInUserId2();
                LogUtil.info(LOGGER, "getInstitution()...myUserId: " + myUserId);
                Map<String, Object> argMap = new HashMap<>();
                argMap.put(InstitutionModel.FIELD_NAME_code, code);
                if (myUserId != null) {
                    argMap.put(InstitutionModel.ARG_NAME_userId, myUserId);
                }
                List<InstitutionModel> institutionModels = createDbAccess().findByMapAndLimit(InstitutionModel.class, argMap, BillQueryApi.CODE_144);
                if (institutionModels != null && institutionModels.size() > 0) {
                    LogUtil.info(LOGGER, "getInstitution()...count fetched: " + institutionModels.size());
                    instuitution = institutionModels.get(0);
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch InstitutionModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getInstitution()...Exit");
        return instuitution;
    }

    /**
     * Counts institutions through CODE_214, passing the signed-in user's id when known; the result
     * is null if the count throws.
     */
    public Integer getInstitutionsCount2() {
        LogUtil.info(LOGGER, "getInstitutionsCount()...Start ");
        Integer count = null;

        try {
            String userId = UserSession.getSignedInUserId2();
            Map<String, Object> argMap = new HashMap<>();

            if (userId != null) {
                argMap.put(TransactionModel.FIELD_NAME_userId, userId);
            }

            count = createDbAccess().countWithFilter(InstitutionModel.class, BillQueryApi.CODE_214, argMap);
            LogUtil.info(LOGGER, "getInstitutionsCount()...count fetched: " + count);
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch Transaction count from DB.", ex);
        }
        LogUtil.info(LOGGER, "getInstitutionsCount()...Exit");
        return count;
    }

    /**
     * Takes exactly the same arguments as getAllMyAccounts but runs
     * READ_ACCOUNT_LIST_EXCLUDE_HIDDEN instead of READ_ACCOUNT_LIST, so a change to the argument
     * building belongs in both methods. The result is null on failure.
     */
    public List getVisibleAccounts(boolean isGroupShared) {
        LogUtil.info(LOGGER, "getMyAccountList()...Start: ");
        List<AccountModel> accounts = null;
        try {
            String myUserId = UserSession.getSignedInUserId2();
            LogUtil.info(LOGGER, "getMyAccountList()...myUserId: " + myUserId);
            String groupUserId = UserSession.getGroupOwnerUserId();

            Map<String, Object> argMap = new HashMap<>();

            if (myUserId != null) {
                argMap.put(AccountModel.ARG_NAME_userId, myUserId);
            } else {
                argMap.put(AccountModel.ARG_NAME_userId, "");
            }

            if (groupUserId != null) {
                argMap.put(AccountModel.FIELD_NAME_groupUserId, groupUserId);
            }

            if (UserSession.isInGroup() && isGroupShared) {
                argMap.put(AccountModel.ARG_NAME_isGroupShared, true);
            }
            argMap.put(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED);
            accounts = (List<AccountModel>) createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_ACCOUNT_LIST_EXCLUDE_HIDDEN");
            if (accounts != null) {
                LogUtil.info(LOGGER, "getMyAccountList()...count fetched: " + accounts.size());
            }

        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getMyAccountList()...Exit");
        return accounts;
    }


    /**
     * Arguments: the signed-in id or an empty string, the group owner id when known, the
     * group-shared flag only for in-group callers passing true, and STATUS_DELETED as status.
     * getBalanceHistoryForAllAccounts calls this, and a null result there ends in an empty history
     * map.
     */
    public List<AccountModel> getAllMyAccounts(boolean isGroupShared) {
        LogUtil.info(LOGGER, "getMyAccountListIncludedHidden()...Start: ");
        List<AccountModel> accounts = null;
        try {
            String myUserId = UserSession.getSignedInUserId2();
            LogUtil.info(LOGGER, "getMyAccountListIncludedHidden()...myUserId: " + myUserId);
            Map<String, Object> argMap = new HashMap<>();

            if (myUserId != null) {
                argMap.put(AccountModel.ARG_NAME_userId, myUserId);
            } else {
                argMap.put(AccountModel.ARG_NAME_userId, "");
            }
            String groupUserId = UserSession.getGroupOwnerUserId();
            if (groupUserId != null) {
                argMap.put(AccountModel.FIELD_NAME_groupUserId, groupUserId);
            }

            if (UserSession.isInGroup() && isGroupShared) {
                argMap.put(AccountModel.ARG_NAME_isGroupShared, true);
            }
            argMap.put(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED);
            accounts = createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_ACCOUNT_LIST");
            if (accounts != null) {
                LogUtil.info(LOGGER, "getMyAccountListIncludedHidden()...count fetched: " + accounts.size());
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getMyAccountListIncludedHidden()...Exit");
        return accounts;
    }

    /**
     * Maps a period code to the next sample date for buildBalanceHistory: 4 steps two days ahead
     * by calling tomorrow twice, 0 goes to the end of the week, 2 to next year, and every other
     * value to the end of the next month. A null periodType throws NullPointerException at the
     * first unboxing.
     */
    public Date getNextPeriodDate(Date date, Integer periodType) {
        if (periodType.intValue() == 4) return DateUtils.tomorrow(DateUtils.tomorrow(date));
        else if (periodType.intValue() == 0) return DateUtils.endOfWeek(date);
        else if (periodType.intValue() == 2) return DateUtils.nextYear(date);
        else return DateUtils.endOfNextMonth(date);
    }

    /**
     * Unlike the other account reads, the group-shared argument is sent whenever the user is in a
     * group, with no caller switch, and neither a group owner nor a status is passed to
     * READ_OFFLINE_ACCOUNTS. The empty-string user id rule is the same as above.
     */
    public List getOfflineAccounts2() {
        LogUtil.info(LOGGER, "getOfflineAccounts()...Start: ");
        List<AccountModel> accounts = null;
        try {
            String myUserId = UserSession.getSignedInUserId2();
            LogUtil.info(LOGGER, "getOfflineAccounts()...myUserId: " + myUserId);

            Map<String, Object> argMap = new HashMap<>();

            if (myUserId != null) {
                argMap.put(AccountModel.ARG_NAME_userId, myUserId);
            } else {
                argMap.put(AccountModel.ARG_NAME_userId, "");
            }

            if (UserSession.isInGroup()) {
                argMap.put(AccountModel.ARG_NAME_isGroupShared, true);
            }

            accounts = createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_OFFLINE_ACCOUNTS");
            if (accounts != null) {
                LogUtil.info(LOGGER, "getOfflineAccounts()...count fetched: " + accounts.size());
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getOfflineAccounts()...Exit");
        return accounts;
    }

    /**
     * Filters by the institution's aggregator FI code and member id, each only when non-null, plus
     * the signed-in user and STATUS_DELETED; deleteInstitutionAccounts2 passes an
     * InstitutionModel's fiCode and memberId. A null result means the query returned null or
     * threw.
     */
    public List<AccountModel> getOnlineAccounts2(String institutionCode, String memberId) {
        LogUtil.info(LOGGER, "getOnlineAccounts()...Start: ");
        List<AccountModel> accounts = null;
        try {
            String myUserId = UserSession.getSignedInUserId2();
            LogUtil.info(LOGGER, "getOnlineAccounts()...myUserId: " + myUserId);
            Map<String, Object> argMap = new HashMap<>();

            if (myUserId != null) {
                argMap.put(AccountModel.ARG_NAME_userId, myUserId);
            }

            if (institutionCode != null) {
                argMap.put(AccountModel.FIELD_NAME_aggregatorFiCode, institutionCode);
            }

            if (memberId != null) {
                argMap.put(AccountModel.FIELD_NAME_aggregatorMemberId, memberId);
            }
            argMap.put(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED);
            accounts = createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_ONLINE_ACCOUNTS");
            if (accounts != null) {
                LogUtil.info(LOGGER, "getOnlineAccounts()...count fetched: " + accounts.size());
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getOfflineAccounts()...Exit");
        return accounts;
    }

    /**
     * Gathers the scheduled entries for one account by calling the five getFuture* methods with
     * its base id, full id and user id, then appending their lists in a fixed order: incomes,
     * transfers, expenses, recurring bills, bills. Nothing is sorted or de-duplicated here. Each
     * getFuture* method catches its own exceptions and returns a list, so one failing source still
     * leaves the others in the result; a null account gives an empty list.
     */
    public List getScheduledTransactions(AccountModel account) {
        LogUtil.info(LOGGER, "getScheduleTransactions()...Start ");
        List<TransactionModel> trnxList = new ArrayList<>();

        if (account != null) {

            try {
                String accountId = AccountUtils.getBaseAccountId(account);
                String fullAccountId = AccountUtils.getFullAccountId(account);
                String accountUserId = account.getUserId();

                List incomes = AccountDataManager.getInstance().getFutureIncomes(accountId, accountUserId);
                List transfers = AccountDataManager.getInstance().getFutureTransfers(accountId, fullAccountId, accountUserId);
                List expenses = AccountDataManager.getInstance().getFutureExpenses(accountId, accountUserId);
                List recurringBills = AccountDataManager.getInstance().getFutureRecurringBills(accountId, accountUserId, fullAccountId);
                List bills = AccountDataManager.getInstance().getFutureBills(accountId, accountUserId, fullAccountId);

                if (incomes != null && !incomes.isEmpty()) {
                    trnxList.addAll(incomes);
                }

                if (transfers != null && !transfers.isEmpty()) {
                    trnxList.addAll(transfers);
                }

                if (expenses != null && !expenses.isEmpty()) {
                    trnxList.addAll(expenses);
                }

                if (recurringBills != null && !recurringBills.isEmpty()) {
                    trnxList.addAll(recurringBills);
                }

                if (bills != null && !bills.isEmpty()) {
                    trnxList.addAll(bills);
                }

            } catch (Exception ex) {
                LogUtil.error(LOGGER, "Can not fetch Transaction count from DB.", ex);
            }
        }
        LogUtil.info(LOGGER, "getScheduleTransactions()...Exit");
        return trnxList;
    }


    /**
     * Reads CODE_72 rows for the account with maxDate under the dateTime key, even when maxDate is
     * null, plus optional type, count-limit and creator filters. Rows dated today that came from a
     * recurrence and have no stored balance are skipped, then at most five rows are kept. Returns
     * null when no row survives or the query fails.
     */
    public List<TransactionModel> getTopTransactions2(String accountId, String accountUserId, Date maxDate, Integer type, Long countLimit) {
        LogUtil.info(LOGGER, "getTopTransactions()...Start ");
        List<TransactionModel> transactions = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();

            if (accountId != null) {
                Map<String, Object> argMap = new HashMap<>();
                argMap.put(TransactionModel.FIELD_NAME_accountId, accountId);

                if (accountUserId != null) {
                    argMap.put(TransactionModel.FIELD_NAME_accountUserId, accountUserId);
                }

                if (userId != null) {
                    argMap.put(TransactionModel.FIELD_NAME_userId, userId);
                }

                argMap.put(TransactionModel.FIELD_NAME_dateTime, maxDate);

                if (type != null) {
                    argMap.put(TransactionModel.FIELD_NAME_type, type);
                }

                if (countLimit != null) {
                    argMap.put(TransactionModel.ARG_NAME_limitCheck, countLimit);
                }

                if (UserSession.isInGroup()) {
                    String createdUserId = UserSession.getSignedInUserId2();
                    argMap.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
                }

                List<TransactionModel> trnxList = createDbAccess().findByMapAndLimit(TransactionModel.class, argMap, BillQueryApi.CODE_72);
                if (trnxList != null) {
                    LogUtil.info(LOGGER, "getTopTransactions()...count fetched: " + trnxList.size());

                    transactions = null;
                    for (TransactionModel trx : trnxList) {
                        // dateTime is converted with toCompactLong before comparing with
                        // nowAsLong, so the test compares compact values rather than raw
                        // milliseconds; all three conditions must hold for a row to be skipped.
                        if (trx.getDateTime() != null && DateUtils.nowAsLong().equals(DateUtils.toCompactLong(trx.getDateTime()))
                                && trx.getRecurringIdLong() != null && trx.getAccountBalance() == null) {
                            continue;
                        }
                        if (transactions == null) {
                            transactions = new ArrayList<TransactionModel>();
                        }
                        transactions.add(trx);
                    }

                    if (transactions != null) {
                        // limit(5) keeps the first five in the query's order whatever countLimit
                        // was; example: 8 rows with 1 skipped leave 7, and the first 5 are
                        // returned, while a list of 3 is returned whole.
                        transactions = transactions.stream().limit(5).collect(Collectors.toList());
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch TransactionModel from DB.", ex);
        }
        LogUtil.info(LOGGER, "getTopTransactions()...Exit");
        return transactions;
    }

    /**
     * Returns the first DateExpenseData row that findByCategoryFilter produces for the account
     * between fromDate and toDate, with BaseDao.TWO and a group-shared argument fixed to false.
     * The creator id is passed only inside a group, and a null accountId returns null without a
     * query.
     */
    public DateExpenseData getTotalExpenseInRange(Date fromDate, Date toDate, String accountId, String accountUserId) {
        LogUtil.info(LOGGER, "getTotalAccountExpenseForMonth()...Start ");
        DateExpenseData expense = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = null;

            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getSignedInUserId2();
            }

            if (accountId != null) {
                Date rangeMinus = fromDate;
                Date rangePlus = toDate;

                List<DateExpenseData> expenseList = createDbAccess().findByCategoryFilter(rangeMinus, rangePlus, BaseDao.TWO, accountId, accountUserId, userId, createdUserId, false);
                if (expenseList != null && expenseList.size() > 0) {
                    LogUtil.info(LOGGER, "getTotalAccountExpenseForMonth()...count fetched: " + expenseList.size());
                    expense = expenseList.get(0);
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch TransactionModel from DB.", ex);
        }
        LogUtil.info(LOGGER, "getTotalAccountExpenseForMonth()...Exit");
        return expense;
    }

    /**
     * Same lookup as getTotalExpenseInRange, but the range is derived from monthDate, from
     * startOfMonth to endOfMonthEndOfDay, and isGroupShared comes from the caller. Example: any
     * date within a month gives a range from that month's first day to the end of its last day.
     */
    public DateExpenseData getTotalExpenseForMonth(Date monthDate, String accountId, String accountUserId, boolean isGroupShared) {
        LogUtil.info(LOGGER, "getTotalAccountExpenseForMonth()...Start ");
        DateExpenseData expense = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = null;

            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getSignedInUserId2();
            }

            if (accountId != null) {
                Date rangeMinus = DateUtils.startOfMonth(monthDate);
                Date rangePlus = DateUtils.endOfMonthEndOfDay(monthDate);

                List<DateExpenseData> expenseList = createDbAccess().findByCategoryFilter(rangeMinus, rangePlus, BaseDao.TWO, accountId, accountUserId, userId, createdUserId, isGroupShared);
                if (expenseList != null && expenseList.size() > 0) {
                    LogUtil.info(LOGGER, "getTotalAccountExpenseForMonth()...count fetched: " + expenseList.size());
                    expense = expenseList.get(0);
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch TransactionModel from DB.", ex);
        }
        LogUtil.info(LOGGER, "getTotalAccountExpenseForMonth()...Exit");
        return expense;
    }

    /**
     * Mirrors getTotalExpenseInRange with the same arguments and first-row rule, but reads through
     * findWithFlag; group-shared is again fixed to false.
     */
    public DateExpenseData getTotalIncomeInRange(Date fromDate, Date toDate, String accountId, String accountUserId) {
        LogUtil.info(LOGGER, "getTotalAccountIncomeForMonth()...Start ");
        DateExpenseData income = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = null;

            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getSignedInUserId2();
            }

            if (accountId != null) {
                Date rangeMinus = fromDate;
                Date rangePlus = toDate;

                List<DateExpenseData> t1List = createDbAccess().findWithFlag(rangeMinus, rangePlus, BaseDao.TWO, accountId, accountUserId, userId, createdUserId, false);
                if (t1List != null && t1List.size() > 0) {
                    LogUtil.info(LOGGER, "getTotalAccountIncomeForMonth()...count fetched: " + t1List.size());
                    income = t1List.get(0);
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch TransactionModel from DB.", ex);
        }
        LogUtil.info(LOGGER, "getTotalAccountIncomeForMonth()...Exit");
        return income;
    }

    /**
     * Month form of getTotalIncomeInRange: the range runs from startOfMonth to endOfMonthEndOfDay
     * of monthDate, and the caller's group-shared flag is passed on.
     */
    public DateExpenseData getTotalIncomeForMonth(Date monthDate, String accountId, String accountUserId, boolean isGroupShared) {
        LogUtil.info(LOGGER, "getTotalAccountIncomeForMonth()...Start ");
        DateExpenseData income = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            String createdUserId = null;

            if (UserSession.isInGroup()) {
                createdUserId = UserSession.getSignedInUserId2();
            }

            if (accountId != null) {
                Date rangeMinus = DateUtils.startOfMonth(monthDate);
                Date rangePlus = DateUtils.endOfMonthEndOfDay(monthDate);

                List<DateExpenseData> t1List = createDbAccess().findWithFlag(rangeMinus, rangePlus, BaseDao.TWO, accountId, accountUserId, userId, createdUserId, isGroupShared);
                if (t1List != null && t1List.size() > 0) {
                    LogUtil.info(LOGGER, "getTotalAccountIncomeForMonth()...count fetched: " + t1List.size());
                    income = t1List.get(0);
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch TransactionModel from DB.", ex);
        }
        LogUtil.info(LOGGER, "getTotalAccountIncomeForMonth()...Exit");
        return income;
    }

    /**
     * Pages through CODE_121 rows for one account; page is boxed into the map unchanged, and the
     * three Boolean filters are sent only when non-null, so null means no filter rather than
     * false. The creator filter is added inside a group. Returns null for a null accountId or on
     * failure.
     */
    public List<TransactionModel> getTransactionsForAccountPage(String accountId,
                                              String accountUserId,
                                              int page,
                                              Boolean isLedgerView,
                                              Boolean isManualTransaction,
                                              Boolean isFamilyShare) {
        LogUtil.info(LOGGER, "getTransactionDataAll()...Start ");
        List<TransactionModel> transactions = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();
            if (accountId != null) {
                Map<String, Object> argMap = new HashMap<>();
                argMap.put(TransactionModel.FIELD_NAME_accountId, accountId);

                if (userId != null) {
                    argMap.put(TransactionModel.FIELD_NAME_userId, userId);
                }

                if (accountUserId != null) {
                    argMap.put(TransactionModel.FIELD_NAME_accountUserId, accountUserId);
                }

                if (UserSession.isInGroup()) {
                    String createdUserId = UserSession.getSignedInUserId2();
                    argMap.put(TransactionModel.FIELD_NAME_createdUserId, createdUserId);
                }

                if (isLedgerView != null) {
                    argMap.put(TransactionModel.ARG_NAME_isLedgerView, isLedgerView);
                }

                if (isManualTransaction != null) {
                    argMap.put(TransactionModel.ARG_NAME_isManualTransaction, isManualTransaction);
                }

                if (isFamilyShare != null) {
                    argMap.put(TransactionModel.FIELD_NAME_familyShare, isFamilyShare);
                }

                argMap.put(TransactionModel.ARG_NAME_page, new Integer(page));
                transactions = createDbAccess().findByMapAndLimit(TransactionModel.class, argMap, BillQueryApi.CODE_121);
                if (transactions != null) {
                    LogUtil.info(LOGGER, "getTransactionListForAccount()...count fetched: " + transactions.size());
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch TransactionModel from DB.", ex);
        }
        LogUtil.info(LOGGER, "getTransactionListForAccount()...Exit");
        return transactions;
    }

    public List getTransactionsToUpdateBalance() {
        LogUtil.info(LOGGER, "getTransactionsToUpdateAccountBalance()...Start ");
        List<TransactionModel> transactions = null;
        try {
            String userId = UserSession.getGroupOwnerUserId();

            Map<String, Object> argMap = new HashMap<>();
            // The upper bound is the end of today computed at call time, so calls on either side
            // of midnight use different days.
            argMap.put(TransactionModel.FIELD_NAME_dateTime, DateUtils.endOfDay(new Date(System.currentTimeMillis())));
            if (userId != null) {
                argMap.put(TransactionModel.FIELD_NAME_userId, userId);
            }
            transactions = createDbAccess().findByMapAndLimit(TransactionModel.class, argMap, BillQueryApi.CODE_119);
            if (transactions != null) {
                LogUtil.info(LOGGER, "getTransactionsToUpdateAccountBalance()...count fetched: " + transactions.size());
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch TransactionModel from DB.", ex);
        }
        LogUtil.info(LOGGER, "getTransactionsToUpdateAccountBalance()...Exit");
        return transactions;
    }

    /**
     * Builds one InstitutionModel and hands it to addOrUpdateInstitutions as a one-item list.
     * memberId is stored both as code and as memberId, code goes to fiCode, aggregatorName to
     * status, and createTime is now. Because addOrUpdateInstitutions skips models without a code,
     * a null memberId means nothing is saved even though code was non-null.
     */
    public void addConnectedInstitution2(String code, String name, String aggregatorName, String memberId) {
        LogUtil.info(LOGGER, "addConnectedInstitution()...Start ");
        try {
            if (code != null) {
                InstitutionModel model = new InstitutionModel();
                model.setCode(memberId);
                model.setFiCode(code);
                model.setName(name);
                model.setMemberId(memberId);
                model.setStatus(aggregatorName);
                model.setCreateTime(System.currentTimeMillis());

                List<InstitutionModel> insList = new ArrayList<>();
                insList.add(model);
                addOrUpdateInstitutions(insList);
            }

        } catch (Throwable e) {
            LogUtil.error(LOGGER, "addConnectedInstitution()...unknown exception.", e);
        }
        LogUtil.info(LOGGER, "addConnectedInstitution()...End ");
    }

    /**
     * True only when getInstitutionByCode finds a row whose status is non-null and not
     * STATUS_DELETED, compared case-insensitively. A null code, no row or a null status all give
     * false, and any Throwable is caught and also gives false.
     */
    public boolean isConnectedInstitutionPresent2(String code) {
        LogUtil.info(LOGGER, "isConnectedInstitutionPresent()...Start ");
        boolean isPresent = false;
        if (code != null) {
            InstitutionModel model = null;
            try {
                model = getInstitutionByCode(code);
                if (model != null && model.getStatus() != null && !model.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_DELETED)) {
                    isPresent = true;
                }
            } catch (Throwable e) {
                LogUtil.error(LOGGER, "isConnectedInstitutionPresent()...unknown exception.", e);
            }
        }

        LogUtil.info(LOGGER, "isConnectedInstitutionPresent()...End ");
        return isPresent;
    }

    /**
     * Saves each institution that is non-null and has a code, matching stored rows by memberId
     * through getInstitutionByMemberId. A missing row is passed to countByKey and the result
     * logged as addResult; a found row gets every listed field overwritten from the incoming model
     * before count, logged as updateResult. Each item has its own catch, so one failing
     * institution does not stop the rest.
     */
    public void addOrUpdateInstitutions(List<InstitutionModel> institutions) {
        LogUtil.info(LOGGER, "addUpdateInstitution()...Start ");
        try {
            if (institutions != null) {
                if (institutions.size() > 0) {
                    for (InstitutionModel ins : institutions) {
                        if (ins != null && ins.getCode() != null) {
                            try {
                                InstitutionModel institutionModel = getInstitutionByMemberId(ins.getMemberId());
                                if (institutionModel == null) {
                                    int count = createDbAccess().countByKey(InstitutionModel.class, ins);
                                    LogUtil.info(LOGGER, "addUpdateInstitution()... addResult: " + count);
                                } else {
                                    institutionModel.setAggregator(ins.getAggregator());
                                    institutionModel.setAggregatorErrorMsg(ins.getAggregatorErrorMsg());
                                    institutionModel.setAggregatorUserId(ins.getAggregatorUserId());
                                    institutionModel.setStatus(ins.getStatus());
                                    institutionModel.setFiCode(ins.getFiCode());
                                    // The stored row takes the incoming model's id, so the row
                                    // written is identified by the caller's id rather than the one
                                    // that was read back.
                                    institutionModel.setId(ins.getId());
                                    institutionModel.setMemberId(ins.getMemberId());
                                    institutionModel.setName(ins.getName());
                                    institutionModel.setIconUrl(ins.getIconUrl());
                                    institutionModel.setUserId(ins.getUserId());
                                    institutionModel.setCreateTime(ins.getCreateTime());
                                    institutionModel.setLogoBase64(ins.getLogoBase64());
                                    int count = createDbAccess().count(InstitutionModel.class, institutionModel);
                                    LogUtil.info(LOGGER, "addUpdateInstitution()... updateResult: " + count);
                                }
                            } catch (Exception ex) {
                                LogUtil.error(LOGGER, "addUpdateInstitution()...can not save AccountModel into DB.", ex);
                            }
                        }
                    }

                }
            }
        } catch (Throwable e) {
            LogUtil.error(LOGGER, "addUpdateInstitution()...unknown exception.", e);
        }
        LogUtil.info(LOGGER, "addUpdateInstitution()...End ");
    }

    /**
     * Reads by the model's id and, when set, its userId through READ_ACCOUNT_FOR_USERID_ACCOUNTID
     * with STATUS_DELETED as status. The id is used exactly as given, without the composite-id
     * rewriting of getAccountByCompositeId. A null model or no match gives null.
     */
    public AccountModel getAccountForModel(AccountModel accountModel) {
        LogUtil.info(LOGGER, "getAccount()...Start: ");

        AccountModel account = null;
        try {
            Map<String, Object> argMap = new HashMap<>();
            if (accountModel != null) {

                argMap.put(AccountModel.FIELD_NAME_id, accountModel.getId());

                if (accountModel.getUserId() != null) {
                    argMap.put(AccountModel.ARG_NAME_userId, accountModel.getUserId());
                }
                argMap.put(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED);
                List<AccountModel> accounts = (List<AccountModel>) createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_ACCOUNT_FOR_USERID_ACCOUNTID");
                if (accounts != null && accounts.size() > 0) {
                    LogUtil.info(LOGGER, "getAccount()...count fetched: " + accounts.size());
                    account = accounts.get(0);
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getAccount()...Exit");
        return account;
    }

    /**
     * Loads every InstitutionModel row and passes each to countMatching one at a time. The catch
     * sits outside the loop, so a failure on one row stops the rest and is only logged.
     */
    public void clearAllInstitutions2() {
        LogUtil.info(LOGGER, "clearAllInstitutions()...Start ");
        try {
            List<InstitutionModel> inslist = createDbAccess().get(InstitutionModel.class);

            if (inslist != null && inslist.size() > 0) {
                for (InstitutionModel ins : inslist) {
                    createDbAccess().countMatching(InstitutionModel.class, ins);
                }
            }
        } catch (Throwable e) {
            LogUtil.error(LOGGER, "clearAllInstitutions()...unknown exception.", e);
        }
        LogUtil.info(LOGGER, "clearAllInstitutions()...End ");
    }


    /**
     * Sets each model's sortingOrder to DEFAULT_SORTING_ORDER in place, so the caller's objects
     * change, then saves the whole list in one saveAll call. Null or empty lists do nothing, and
     * errors are only logged.
     */
    public void resetAccountSortingOrder(List<AccountModel> accounts) {
        try {
            if (accounts != null && accounts.size() > 0) {
                for (AccountModel account : accounts) {
                    account.setSortingOrder(AccountModel.DEFAULT_SORTING_ORDER);
                }
                createDbAccess().saveAll(AccountModel.class, accounts);
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Unable to update accountModel in DB.", ex);
        }
    }

    /**
     * Stores one side of a transfer, updating or replacing an earlier row with the same type and
     * bill reference. Missing userId, createdUserId and localIdLong are filled from the group
     * owner, the signed-in user and a new unique id before the lookup. The same model object is
     * returned whether or not the write succeeded, and any Throwable is only logged.
     */
    public TransactionModel saveTransferTransaction(TransactionModel transactionModel) {
        LogUtil.info(LOGGER, "createTransferTransaction()...Start: ");

        if (transactionModel != null) {
            try {
                if (transactionModel.getUserId() == null) {
                    transactionModel.setUserId(UserSession.getGroupOwnerUserId());
                }

                if (transactionModel.getCreatedUserId() == null) {
                    String createdUserId = UserSession.getSignedInUserId2();
                    transactionModel.setCreatedUserId(createdUserId);
                }

                if (transactionModel.getLocalIdLong() == null) {
                    transactionModel.setLocalIdLong(TransactionHelper.generateUniqueId());
                }

                // The stored row is found by this model's type and billReferenceIdLong; with
                // either of them null none is found, and the model is saved in the last branch by
                // id or as a new row.
                TransactionModel trx = getTransactionByBillReference(transactionModel.getType(), transactionModel.getBillReferenceIdLong());

                if (trx != null) {
                    // && binds tighter than ||, so the first test is same amount and same account,
                    // and the second is that the stored date is not before the end of today.
                    // Example: a stored row dated tomorrow always takes this branch, while a past
                    // row whose amount changes from 50 to 70 takes the replacement branch. Amounts
                    // are unboxed here, so a null amount throws and is caught below.
                    if (transactionModel.getAmount().doubleValue() == trx.getAmount().doubleValue() && transactionModel.getAccountId().equalsIgnoreCase(trx.getAccountId())
                        || !trx.getDateTime().before(DateUtils.endOfDay(new Date(System.currentTimeMillis())))) {
                        // same amount and account, or a date after today: update the existing transaction in place
                        trx.setAmount(transactionModel.getAmount());
                        trx.setAccountId(transactionModel.getAccountId());
                        trx.setAccountUserId(transactionModel.getAccountUserId());
                        trx.setTransferAccountId(transactionModel.getTransferAccountId());
                        trx.setCategoryId(transactionModel.getCategoryId());
                        trx.setDateTime(transactionModel.getDateTime());
                        trx.setMonth(transactionModel.getMonth());
                        trx.setDayOfYear(transactionModel.getDayOfYear());
                        trx.setTime(transactionModel.getTime());
                        trx.setWeek(transactionModel.getWeek());
                        trx.setDateLong(transactionModel.getDateLong());
                        trx.setNotes(transactionModel.getNotes());
                        trx.setUserId(transactionModel.getUserId());
                        trx.setRecurringIdLong(transactionModel.getRecurringIdLong());
                        trx.setIsTransfer(transactionModel.getIsTransfer());
                        trx.setIsModified(true);
                        trx.setLastModifyTime(System.currentTimeMillis());
                        trx.setInterest(transactionModel.getInterest());
                        trx.setInterestRate(transactionModel.getInterest());
                        trx.setLoanTransactionType(transactionModel.getLoanTransactionType());
                        trx.setAutoCalculateInterest(transactionModel.getAutoCalculateInterest());
                        if (transactionModel.getCurrencyAmount() != null && transactionModel.getCurrencyAmount() != 0) {
                            trx.setCurrencyAmount(transactionModel.getCurrencyAmount());
                        }
                        trx.setTitle(transactionModel.getTitle());
                        // The stored row, now holding the new values with isModified true and a
                        // fresh lastModifyTime, is written back with count.
                        createDbAccess().count(TransactionModel.class, trx);
                    } else {
                        // Amount or account is different so we have to generate the model
                        // also mark the current as deleted
                        trx.setStatus(TransactionModel.STATUS_DELETED);
                        trx.setIsModified(true);
                        // A stored row that was already waiting for a balance update only has that
                        // flag cleared. Otherwise updateBalance becomes true for the replacement,
                        // and the old row's futureOperation is set to EDITED.
                        boolean updateBalance = false;
                        if (trx.getUpdateBalance() != null && trx.getUpdateBalance()) {
                            trx.setUpdateBalance(false);
                        } else {
                            updateBalance = true;
                            trx.setUpdateBalance(false);
                            trx.setFutureOperation("EDITED");
                        }

                        trx.setLastModifyDevice(TimelyBillsApplication.g());
                        trx.setLastModifyTime(System.currentTimeMillis());
                        createDbAccess().count(TransactionModel.class, trx);
                        // The old row's local id is handed to addToDeleteTransactionLocalIds2 only
                        // after the row has been written with deleted status.
                        if (trx.getLocalIdLong() != null) {
                            TransactionHelper.addToDeleteTransactionLocalIds2(trx.getLocalIdLong(), LOGGER);
                        }
                        if (updateBalance) {
                            transactionModel.setUpdateBalance(true);
                        }
                        transactionModel.setAccountBalanceTime(System.currentTimeMillis());
                        // Clearing serverId and id and generating a new localIdLong turns the
                        // incoming model into a new row for countByKey, while createDate is kept
                        // from the replaced row.
                        transactionModel.setServerId(null);
                        transactionModel.setId(null);
                        transactionModel.setLocalIdLong(TransactionHelper.generateUniqueId());
                        transactionModel.setCreateDate(trx.getCreateDate());
                        // previousAmount is 0.0 when the account changed and the old amount when
                        // only the amount changed; example: old 50 on account A and new 70 on A
                        // gives 50, new 70 on account B gives 0.0. The account check comes first,
                        // so a change of both gives 0.0, and when neither differs previousAmount
                        // is left as it was.
                        if((trx.getAccountId() != null && transactionModel.getAccountId() != null && !transactionModel.getAccountId().equalsIgnoreCase(trx.getAccountId()))) {
                            transactionModel.setPreviousAmount(0.0);
                        } else  if(trx.getAmount() != null && transactionModel.getAmount() != null && trx.getAmount().doubleValue() != transactionModel.getAmount().doubleValue()) {
                            transactionModel.setPreviousAmount(trx.getAmount());
                        }

                        // updateBalance carries the value decided above, so the balance work
                        // reaches the saved row.
                        transactionModel.setUpdateBalance(updateBalance);
                        transactionModel.setAccountBalanceTime(System.currentTimeMillis());
                        if(trx.getLocalIdLong() != null) {
                            // referenceId links the new row to the replaced row's local id.
                            transactionModel.setReferenceId(trx.getLocalIdLong());
                        }
                        transactionModel.setLastModifyTime(System.currentTimeMillis());
                        transactionModel.setLastModifyDevice(TimelyBillsApplication.g());
                        createDbAccess().countByKey(TransactionModel.class, transactionModel);
                    }

                } else {
                    // No stored partner: a model that already has an id goes to count, one without
                    // goes to countByKey.
                    if (transactionModel.getId() != null) {
                        createDbAccess().count(TransactionModel.class, transactionModel);
                    } else {
                        createDbAccess().countByKey(TransactionModel.class, transactionModel);
                    }
                }
            } catch (Throwable e) {
                LogUtil.error(LOGGER, "Can not add transfer transaction.", e);
            }
        }

        return transactionModel;
    }

    /**
     * Merges accounts owned by other group members into local storage. Only accounts with an id, a
     * type and a userId different from the signed-in user, compared case-insensitively, are
     * processed; the member's own accounts are skipped. Each is stored under the composite id
     * formed by appending userId to id, and a per-account catch keeps one bad row from stopping
     * the batch.
     */
    public void saveGroupAccountsFromServer2(List<AccountModel> accounts) {
        LogUtil.info(LOGGER, "saveGroupAccountsFromServer()...Start ");

        try {
            String myUserId = UserSession.getSignedInUserId2();
            if (accounts != null) {

                if (accounts.size() > 0) {
                    for (AccountModel account : accounts) {
                        // The composite id is built before the null checks below; for id 42 and
                        // userId u7 it is 42u7, which getAccountByCompositeId then finds without
                        // appending u7 again, because u7 already sits after position 0.
                        String accountId = account.getId() + account.getUserId();
                        if (account.getId() != null && account.getAccountType() != null && account.getUserId() != null && !account.getUserId().equalsIgnoreCase(myUserId)) {
                            try {
                                AccountModel existingAccountModel = getInstance().getAccountByCompositeId(accountId, account.getUserId());

                                if (existingAccountModel == null) {
                                    // The test passes only when status equals STATUS_DELETED, so a
                                    // deleted account that was never stored locally is not
                                    // inserted; any other status, null included, leads to an
                                    // insert.
                                    if (account.getStatus() != null && (account.getStatus() == null || account.getStatus() == AccountModel.STATUS_DELETED)) {
                                        // do nothing
                                    } else {
                                        // Inserted rows get isModified false, the composite id,
                                        // the current group owner and an accountIdLong generated
                                        // when missing.
                                        account.setIsModified(false);
                                        account.setId(accountId);
                                        String groupUserId = UserSession.getGroupOwnerUserId();
                                        account.setGroupUserId(groupUserId);
                                        if (account.getAccountIdLongIfExist() == null || account.getAccountIdLongIfExist().isEmpty()) {
                                            account.setAccountIdLong(account.generateAccountIdLong());
                                        }
                                        int count = createDbAccess().countByKey(AccountModel.class, account);
                                        LogUtil.info(LOGGER, "saveGroupAccountsFromServer()... addResult: " + count);
                                    }
                                } else {
                                    // Deleted on the server: the stored row is marked deleted with
                                    // the server's ignore flag and modification stamps, without
                                    // any lastModifyTime comparison. When the server also reports
                                    // the account's transactions deleted, existsByFields is called
                                    // with the incoming id and user id.
                                    if (account.getStatus() != null && (account.getStatus() == null || account.getStatus() == AccountModel.STATUS_DELETED)) {
                                        if (account.getStatus() != null && account.getStatus() == AccountModel.STATUS_DELETED) {
                                            existingAccountModel.setStatus(AccountModel.STATUS_DELETED);
                                            existingAccountModel.setIgnore(account.getIgnore());
                                            existingAccountModel.setLastModifyTime(account.getLastModifyTime());
                                            existingAccountModel.setLastModifyBy(account.getLastModifyBy());
                                            existingAccountModel.setIsModified(false);
                                            String groupUserId = UserSession.getGroupOwnerUserId();
                                            existingAccountModel.setGroupUserId(groupUserId);
                                            if (existingAccountModel.getAccountIdLongIfExist() == null || existingAccountModel.getAccountIdLongIfExist().isEmpty()) {
                                                existingAccountModel.setAccountIdLong(existingAccountModel.generateAccountIdLong());
                                            }
                                            int count = createDbAccess().count(AccountModel.class, existingAccountModel);
                                            LogUtil.info(LOGGER, "saveGroupAccountsFromServer()... updateResult: " + count);
                                            if (account.getTransactionDeleted() != null && account.getTransactionDeleted()) {
                                                createDbAccess().existsByFields(account.getId(), null, null, account.getUserId());
                                                LogUtil.info(LOGGER, "updateAccountsFromServer()... transactiond deleted for account ");
                                            }
                                        }
                                    } else {
                                        // Other statuses overwrite the stored row only when the
                                        // incoming lastModifyTime is at least the stored one;
                                        // example: incoming 200 over stored 150 updates, incoming
                                        // 100 leaves the row untouched.
                                        if (account.getLastModifyTime() != null && (account.getLastModifyTime() >= existingAccountModel.getLastModifyTime())) {
                                            existingAccountModel.setAccountType(account.getAccountType());
                                            existingAccountModel.setAccountName(account.getAccountName());
                                            existingAccountModel.setServiceProviderId(account.getServiceProviderId());
                                            existingAccountModel.setAccountBalance(account.getAccountBalance());
                                            existingAccountModel.setCurrentBalance(account.getCurrentBalance());
                                            // currentBalanceTemp is reset to 0.0 on every update
                                            // taken here.
                                            existingAccountModel.setCurrentBalanceTemp(0.0);
                                            existingAccountModel.setAvailableBalance(account.getAvailableBalance());
                                            existingAccountModel.setCreditLimit(account.getCreditLimit());
                                            existingAccountModel.setCurrencyCode(account.getCurrencyCode());
                                            existingAccountModel.setAmountTotal(account.getAmountTotal());
                                            existingAccountModel.setLastModifyTime(account.getLastModifyTime());
                                            existingAccountModel.setLastModifyBy(account.getLastModifyBy());
                                            existingAccountModel.setFamilyShare(account.getFamilyShare());
                                            existingAccountModel.setIncludeBalance(account.getIncludeBalance());
                                            existingAccountModel.setOnlineAccount(account.getOnlineAccount());
                                            existingAccountModel.setAccountConfirmed(account.getAccountConfirmed());
                                            existingAccountModel.setAccountNumber(account.getAccountNumber());
                                            existingAccountModel.setAggregatorErrorMsg(account.getAggregatorErrorMsg());
                                            existingAccountModel.setAggregatorStatus(account.getAggregatorStatus());
                                            existingAccountModel.setAggregatorMemberId(account.getAggregatorMemberId());
                                            existingAccountModel.setAggregatorFiCode(account.getAggregatorFiCode());
                                            existingAccountModel.setNextDueDate(account.getNextDueDate());
                                            existingAccountModel.setIconUrl(account.getIconUrl());
                                            existingAccountModel.setCreditUtilizationThreshold(account.getCreditUtilizationThreshold());
                                            existingAccountModel.setUtilizationWarningEnabled(account.getUtilizationWarningEnabled());
                                            existingAccountModel.setBillDueTime(account.getBillDueTime());
                                            existingAccountModel.setNextBillDueTime(account.getNextBillDueTime());
                                            existingAccountModel.setBillReminderEnabled(account.getBillReminderEnabled());
                                            existingAccountModel.setRemindBeforeDays(account.getRemindBeforeDays());
                                            existingAccountModel.setRecurringCount(account.getRecurringCount());
                                            existingAccountModel.setBillReminderEnabled(account.getBillReminderEnabled());
                                            existingAccountModel.setRecurringCategoryId(account.getRecurringCategoryId());
                                            existingAccountModel.setRecurringRule(account.getRecurringRule());
                                            existingAccountModel.setBillGenerationTime(account.getBillGenerationTime());
                                            existingAccountModel.setNextBillGenerationTime(account.getNextBillGenerationTime());
                                            existingAccountModel.setIgnore(account.getIgnore());
                                            existingAccountModel.setImageName(account.getImageName());
                                            existingAccountModel.setAccountEmail(account.getAccountEmail());
                                            existingAccountModel.setInterestAmountPaid(account.getInterestAmountPaid());
                                            existingAccountModel.setGenerateZeroAmountBill(account.getGenerateZeroAmountBill());
                                            existingAccountModel.setPlaidMigration(account.getPlaidMigration());
                                            existingAccountModel.setPrincipalAmountPaid(account.getPrincipalAmountPaid());
                                            existingAccountModel.setInterestAmountPaid(account.getInterestAmountPaid());
                                            existingAccountModel.setPrincipalAmountReceived(account.getPrincipalAmountReceived());
                                            existingAccountModel.setInterestAmountReceived(account.getInterestAmountReceived());
                                            // Fields from here down are copied only when the
                                            // server sends a value, so a null from the server
                                            // keeps the local value; the fields above are copied
                                            // even when null.
                                            if (account.getCryptoCoins() != null) {
                                                existingAccountModel.setCryptoCoins(account.getCryptoCoins());
                                            }
                                            if (account.getCryptoPlatformName() != null) {
                                                existingAccountModel.setCryptoPlatformName(account.getCryptoPlatformName());
                                            }
                                            if (account.getCryptoPlatformLogo() != null) {
                                                existingAccountModel.setCryptoPlatformLogo(account.getCryptoPlatformLogo());
                                            }
                                            if (account.getCryptoAccountType() != null) {
                                                existingAccountModel.setCryptoAccountType(account.getCryptoAccountType());
                                            }
                                            if (account.getJoint() != null) {
                                                existingAccountModel.setJoint(account.getJoint());
                                            }
                                            if (account.getAggregatorAccountName() != null) {
                                                existingAccountModel.setAggregatorAccountName(account.getAggregatorAccountName());
                                            }
                                            if (account.getFrequencyRangeValue() != null) {
                                                existingAccountModel.setFrequencyRangeValue(account.getFrequencyRangeValue());
                                            }
                                            if (account.getRangeDaysDiff() != null) {
                                                existingAccountModel.setRangeDaysDiff(account.getRangeDaysDiff());
                                            }

                                            if (account.getRangeStartDate() != null) {
                                                existingAccountModel.setRangeStartDate(account.getRangeStartDate());
                                            }
                                            if (account.getRangeEndDate() != null) {
                                                existingAccountModel.setRangeEndDate(account.getRangeEndDate());
                                            }
                                            if (account.getLogoBase64() != null) {
                                                existingAccountModel.setLogoBase64(account.getLogoBase64());
                                            }
                                            if (account.getInstallmentAmountPending() != null) {
                                                existingAccountModel.setInstallmentAmountPending(account.getInstallmentAmountPending());
                                            }
                                            if (account.getAggregator() != null) {
                                                existingAccountModel.setAggregator(account.getAggregator());
                                            }
                                            if(account.getMinPaymentAmount() != null) {
                                                existingAccountModel.setMinPaymentAmount(account.getMinPaymentAmount());
                                            }

                                            if(account.getLastPayment() != null) {
                                                existingAccountModel.setLastPayment(account.getLastPayment());
                                            }

                                            if(account.getLastPaymentAt() != null) {
                                                existingAccountModel.setLastPaymentAt(account.getLastPaymentAt());
                                            }

                                            if (account.getEndDateOfLoan() != null) {
                                                existingAccountModel.setEndDateOfLoan(account.getEndDateOfLoan());
                                            }

                                            if (account.getPropertyAddress() != null) {
                                                existingAccountModel.setPropertyAddress(account.getPropertyAddress());
                                            }

                                            if (account.getGuarantor() != null) {
                                                existingAccountModel.setGuarantor(account.getGuarantor());
                                            }

                                            if (account.getShowTransactions() != null) {
                                                existingAccountModel.setShowTransactions(account.getShowTransactions());
                                            }
                                            // Status is copied and isModified set to false on
                                            // every update, as on insert, and the group owner is
                                            // refreshed from the session.
                                            existingAccountModel.setStatus(account.getStatus());
                                            existingAccountModel.setIsModified(false);
                                            String groupUserId = UserSession.getGroupOwnerUserId();
                                            existingAccountModel.setGroupUserId(groupUserId);
                                            if (account.getUserId() != null) {
                                                existingAccountModel.setUserId(account.getUserId());
                                            }
                                            if (existingAccountModel.getAccountIdLongIfExist() == null || existingAccountModel.getAccountIdLongIfExist().isEmpty()) {
                                                existingAccountModel.setAccountIdLong(existingAccountModel.generateAccountIdLong());
                                            }
                                            int count = createDbAccess().count(AccountModel.class, existingAccountModel);
                                            LogUtil.info(LOGGER, "saveGroupAccountsFromServer()... updateResult: " + count);
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                LogUtil.error(LOGGER, "saveGroupAccountsFromServer()...can not save AccountModel into DB.", ex);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.error(LOGGER, "saveGroupAccountsFromServer()...unknown exception.", e);
        }
        LogUtil.info(LOGGER, "updateAccountsFromServer()...End ");
    }

    /**
     * Calls clearCache on the group DAO that the named account queries in this class go through;
     * nothing else is touched.
     */
    public void refreshAccountCache() {
        createGroupDao().clearCache();
    }

    /**
     * Writes the model through count only when it and its id are non-null, catching Throwable; the
     * same object is returned whether or not the write worked.
     */
    public AccountModel updateAccount2(AccountModel account) {
        LogUtil.info(LOGGER, "updateAccount()...Start: ");
        if (account != null && account.getId() != null) {
            try {
                createDbAccess().count(AccountModel.class, account);
            } catch (Throwable e) {
                LogUtil.error(LOGGER, "Can not update AccountModel.", e);
            }
        }
        LogUtil.info(LOGGER, "updateAccount()...Exit");
        return account;
    }

    /**
     * Marks every online account matching the institution's fiCode and memberId as STATUS_DELETED
     * and saves it through updateAccount2, first calling existsByFields for accounts whose
     * transactionDeleted flag is set. Errors are logged and true is returned in every case.
     */
    public boolean deleteInstitutionAccounts2(InstitutionModel insModel, boolean thirdPartyCall) {
        LogUtil.info(LOGGER, "deleteInstitutionAccounts()...Start ");
        try {
            List<AccountModel> accounts = getOnlineAccounts2(insModel.getFiCode(), insModel.getMemberId());
            if (accounts != null && accounts.size() > 0) {
                for (AccountModel account : accounts) {
                    if (account != null && account.getId() != null) {

                        if (account.getTransactionDeleted() != null && account.getTransactionDeleted()) {
                            createDbAccess().existsByFields(account.getId(), null, null, account.getUserId());
                        }
                        account.setStatus(AccountModel.STATUS_DELETED); // mark as deleted
                        updateAccount2(account);
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Unknown exception.", ex);
        }
        LogUtil.info(LOGGER, "deleteInstitutionAccounts()...Exit");
        return true;
    }

    /* Update accounts which are saved in DB and recently received account models from server */
    public Boolean updateAccountsFromServer2(List<AccountModel> accounts) {
        // Accounts without an id or a type are skipped after getting an accountIdLong. Each
        // remaining account has its own catch, and the whole loop sits inside an outer Throwable
        // catch, so the return value still comes back after failures.
        LogUtil.info(LOGGER, "updateAccountsFromServer()...Start ");
        Boolean isOnlineAccountUploaded = false;
        if (accounts != null) {
            try {
                if (accounts.size() > 0) {
                    for (AccountModel account : accounts) {

                        // Every incoming account gets an accountIdLong before the id and type
                        // check, so even skipped models are changed in the caller's list.
                        if (account.getAccountIdLongIfExist() == null || account.getAccountIdLongIfExist().isEmpty()) {
                            account.setAccountIdLong(account.generateAccountIdLong());
                        }

                        if (account.getId() != null && account.getAccountType() != null) {


                            boolean isModifiedForMigration = false;
                            // Lending rows become LendingBorrowing and record
                            // principalAmountReceived as opening minus current balance, a null
                            // opening counting as 0. Example: opening 1000 and current 400 give
                            // 600. lastModifyTime is set to now, so the migrated row wins the time
                            // comparison below.
                            if (account.getAccountType() == lendingTypeCode) {
                                account.setAccountType(AccountType.LendingBorrowing.getAccountTypeValue());
                                account.setLastModifyTime(System.currentTimeMillis());
                                isModifiedForMigration = true;
                                LogUtil.info(LOGGER, "updateAccountsFromServer()...migrated account type LENDING -> LendingBorrowing for: " + account.getId());
                                double balance = account.getAccountBalance() != null ? account.getAccountBalance() : 0;
                                if (account.getCurrentBalance() != null) {
                                    balance -= account.getCurrentBalance();
                                }

                                account.setPrincipalAmountReceived(balance);
                            } else if (account.getAccountType() == borrowingTypeCode) {
                                account.setAccountType(AccountType.LendingBorrowing.getAccountTypeValue());
                                isModifiedForMigration = true;
                                if (account.getCurrentBalance() != null && account.getCurrentBalance() > 0) {
                                    account.setCurrentBalance(account.getCurrentBalance() * -1);
                                }
                                double balance = account.getAccountBalance() != null ? account.getAccountBalance() : 0;
                                if (account.getAccountBalance() != null && account.getAccountBalance() > 0) {
                                    balance *= -1;
                                    account.setAccountBalance(balance);
                                }
                                if (account.getCurrentBalance() != null) {
                                    balance = Math.abs(balance - account.getCurrentBalance());
                                }

                                account.setPrincipalAmountPaid(balance);
                                account.setLastModifyTime(System.currentTimeMillis());
                                LogUtil.info(LOGGER, "updateAccountsFromServer()...migrated account type BORROWING -> LendingBorrowing (balance negated) for: " + account.getId());
                            }

                            // The return flag is raised before the row is written, so an online
                            // account counts even if its save fails below.
                            if (account.getOnlineAccount() != null && account.getOnlineAccount()) {
                                isOnlineAccountUploaded = true;
                            }

                            try {
                                // The stored row is read by the plain id, not by the composite id
                                // that saveGroupAccountsFromServer2 uses.
                                Object storedRow = createDbAccess().readSingleValue(AccountModel.class, account.getId());
                                AccountModel existingAccountModel = null;
                                if (storedRow != null) {
                                    existingAccountModel = (AccountModel) storedRow;
                                }
                                if (existingAccountModel == null) {
                                    if (account.getStatus() != null && (account.getStatus() == null)) {
                                        // do nothing
                                    } else {
                                        // A missing row is inserted with isModified equal to the
                                        // migration flag, so among inserted rows only migrated
                                        // accounts leave this method marked modified.
                                        account.setIsModified(isModifiedForMigration);
                                        int count = createDbAccess().countByKey(AccountModel.class, account);
                                        LogUtil.info(LOGGER, "updateAccountsFromServer()... addResult: " + count);
                                    }
                                } else {
                                    // Same status test as in saveGroupAccountsFromServer2, so only
                                    // STATUS_DELETED enters. Here the deletion is applied only
                                    // when the incoming lastModifyTime is not older than the
                                    // stored one, so an older server delete is ignored.
                                    if (account.getStatus() != null && (account.getStatus() == null || account.getStatus() == AccountModel.STATUS_DELETED)) {
                                        if (account.getStatus() != null && account.getStatus() == AccountModel.STATUS_DELETED && account.getLastModifyTime() != null && (account.getLastModifyTime() >= existingAccountModel.getLastModifyTime())) {

                                            existingAccountModel.setAccountIdLong(account.getAccountIdLong());
                                            existingAccountModel.setStatus(AccountModel.STATUS_DELETED);
                                            existingAccountModel.setIgnore(account.getIgnore());
                                            existingAccountModel.setLastModifyTime(account.getLastModifyTime());
                                            existingAccountModel.setLastModifyBy(account.getLastModifyBy());
                                            existingAccountModel.setIsModified(false);
                                            int count = createDbAccess().count(AccountModel.class, existingAccountModel);
                                            LogUtil.info(LOGGER, "updateAccountsFromServer()... updateResult: " + count);
                                            if (account.getTransactionDeleted() != null && account.getTransactionDeleted()) {
                                                createDbAccess().existsByFields(account.getId(), null, null, account.getUserId());
                                                LogUtil.info(LOGGER, "updateAccountsFromServer()... transactiond deleted for account ");
                                            }
                                        }
                                    } else {
                                        // Non-deleted rows are overwritten when the server copy is
                                        // not older, or when the stored row has no owner or a
                                        // different owner, compared case-insensitively. Example:
                                        // stored lastModifyTime 500 owned by u1 and incoming 400
                                        // owned by u2 still overwrite, because the owner differs.
                                        if ((account.getLastModifyTime() != null && (account.getLastModifyTime() >= existingAccountModel.getLastModifyTime())) || (existingAccountModel.getUserId() != null && !existingAccountModel.getUserId().equalsIgnoreCase(account.getUserId())) || existingAccountModel.getUserId() == null) {
                                            existingAccountModel.setAccountIdLong(account.getAccountIdLong());
                                            existingAccountModel.setAccountType(account.getAccountType());
                                            existingAccountModel.setAccountName(account.getAccountName());
                                            existingAccountModel.setServiceProviderId(account.getServiceProviderId());
                                            existingAccountModel.setAccountBalance(account.getAccountBalance());
                                            existingAccountModel.setCurrentBalance(account.getCurrentBalance());
                                            existingAccountModel.setCurrentBalanceTemp(0.0);
                                            existingAccountModel.setAvailableBalance(account.getAvailableBalance());
                                            existingAccountModel.setCurrencyCode(account.getCurrencyCode());
                                            existingAccountModel.setAmountTotal(account.getAmountTotal());
                                            existingAccountModel.setLastModifyTime(account.getLastModifyTime());
                                            existingAccountModel.setLastModifyBy(account.getLastModifyBy());
                                            existingAccountModel.setFamilyShare(account.getFamilyShare());
                                            existingAccountModel.setOnlineAccount(account.getOnlineAccount());
                                            existingAccountModel.setAccountConfirmed(account.getAccountConfirmed());
                                            existingAccountModel.setAccountNumber(account.getAccountNumber());
                                            existingAccountModel.setAggregatorErrorMsg(account.getAggregatorErrorMsg());
                                            existingAccountModel.setAggregatorFiCode(account.getAggregatorFiCode());
                                            existingAccountModel.setAggregatorMemberId(account.getAggregatorMemberId());
                                            existingAccountModel.setAggregatorStatus(account.getAggregatorStatus());
                                            existingAccountModel.setAggregatorLastSyncTime(account.getAggregatorLastSyncTime());
                                            existingAccountModel.setIconUrl(account.getIconUrl());
                                            existingAccountModel.setNextDueDate(account.getNextDueDate());
                                            existingAccountModel.setStatus(account.getStatus());
                                            existingAccountModel.setCreditUtilizationThreshold(account.getCreditUtilizationThreshold());
                                            existingAccountModel.setUtilizationWarningEnabled(account.getUtilizationWarningEnabled());
                                            existingAccountModel.setBillDueTime(account.getBillDueTime());
                                            existingAccountModel.setBillReminderEnabled(account.getBillReminderEnabled());
                                            existingAccountModel.setRemindBeforeDays(account.getRemindBeforeDays());
                                            existingAccountModel.setRecurringCount(account.getRecurringCount());
                                            existingAccountModel.setBillReminderEnabled(account.getBillReminderEnabled());
                                            existingAccountModel.setRecurringCategoryId(account.getRecurringCategoryId());
                                            existingAccountModel.setBillGenerationTime(account.getBillGenerationTime());
                                            existingAccountModel.setNextBillGenerationTime(account.getNextBillGenerationTime());
                                            existingAccountModel.setNextBillDueTime(account.getNextBillDueTime());
                                            existingAccountModel.setRecurringRule(account.getRecurringRule());
                                            existingAccountModel.setIgnore(account.getIgnore());
                                            existingAccountModel.setImageName(account.getImageName());
                                            existingAccountModel.setAccountEmail(account.getAccountEmail());
                                            existingAccountModel.setInterestAmountPaid(account.getInterestAmountPaid());
                                            existingAccountModel.setGenerateZeroAmountBill(account.getGenerateZeroAmountBill());
                                            existingAccountModel.setPlaidMigration(account.getPlaidMigration());
                                            existingAccountModel.setPrincipalAmountPaid(account.getPrincipalAmountPaid());
                                            existingAccountModel.setInterestAmountPaid(account.getInterestAmountPaid());
                                            existingAccountModel.setPrincipalAmountReceived(account.getPrincipalAmountReceived());
                                            existingAccountModel.setInterestAmountReceived(account.getInterestAmountReceived());
                                            if (account.getCryptoCoins() != null) {
                                                existingAccountModel.setCryptoCoins(account.getCryptoCoins());
                                            }
                                            if (account.getCryptoPlatformName() != null) {
                                                existingAccountModel.setCryptoPlatformName(account.getCryptoPlatformName());
                                            }
                                            if (account.getCryptoPlatformLogo() != null) {
                                                existingAccountModel.setCryptoPlatformLogo(account.getCryptoPlatformLogo());
                                            }
                                            if (account.getCryptoAccountType() != null) {
                                                existingAccountModel.setCryptoAccountType(account.getCryptoAccountType());
                                            }
                                            if (account.getJoint() != null) {
                                                existingAccountModel.setJoint(account.getJoint());
                                            }
                                            if (account.getAggregatorAccountName() != null) {
                                                existingAccountModel.setAggregatorAccountName(account.getAggregatorAccountName());
                                            }
                                            if (account.getFrequencyRangeValue() != null) {
                                                existingAccountModel.setFrequencyRangeValue(account.getFrequencyRangeValue());
                                            }
                                            if (account.getRangeDaysDiff() != null) {
                                                existingAccountModel.setRangeDaysDiff(account.getRangeDaysDiff());
                                            }

                                            if(account.getMinPaymentAmount() != null) {
                                                existingAccountModel.setMinPaymentAmount(account.getMinPaymentAmount());
                                            }

                                            if(account.getLastPayment() != null) {
                                                existingAccountModel.setLastPayment(account.getLastPayment());
                                            }

                                            if(account.getLastPaymentAt() != null) {
                                                existingAccountModel.setLastPaymentAt(account.getLastPaymentAt());
                                            }

                                            if (account.getEndDateOfLoan() != null) {
                                                existingAccountModel.setEndDateOfLoan(account.getEndDateOfLoan());
                                            }

                                            if (account.getPropertyAddress() != null) {
                                                existingAccountModel.setPropertyAddress(account.getPropertyAddress());
                                            }

                                            if (account.getGuarantor() != null) {
                                                existingAccountModel.setGuarantor(account.getGuarantor());
                                            }

                                            if (account.getRangeStartDate() != null) {
                                                existingAccountModel.setRangeStartDate(account.getRangeStartDate());
                                            }
                                            if (account.getRangeEndDate() != null) {
                                                existingAccountModel.setRangeEndDate(account.getRangeEndDate());
                                            }

                                            if (account.getLogoBase64() != null) {
                                                existingAccountModel.setLogoBase64(account.getLogoBase64());
                                            }

                                            if (account.getAggregator() != null) {
                                                existingAccountModel.setAggregator(account.getAggregator());
                                            }

                                            if (account.getInstallmentAmountPending() != null) {
                                                existingAccountModel.setInstallmentAmountPending(account.getInstallmentAmountPending());
                                            }

                                            // creditLimit is copied only when non-null here, while
                                            // saveGroupAccountsFromServer2 copies it
                                            // unconditionally.
                                            if (account.getCreditLimit() != null) {
                                                existingAccountModel.setCreditLimit(account.getCreditLimit());
                                            }

                                            if (account.getShowTransactions() != null) {
                                                existingAccountModel.setShowTransactions(account.getShowTransactions());
                                            }

                                            // isModified follows the migration flag, so ordinary
                                            // updates leave it false.
                                            existingAccountModel.setIsModified(isModifiedForMigration);
                                            if (account.getUserId() != null) {
                                                existingAccountModel.setUserId(account.getUserId());
                                            }
                                            // createTime is filled only when the stored row has
                                            // none; an existing creation time is not replaced
                                            // here.
                                            if (existingAccountModel.getCreateTime() == null && account.getCreateTime() != null) {
                                                existingAccountModel.setCreateTime(account.getCreateTime());
                                            }
                                            int count = createDbAccess().count(AccountModel.class, existingAccountModel);
                                            LogUtil.info(LOGGER, "updateAccountsFromServer()... updateResult: " + count);
                                        } else {
                                            // When the server copy is older and the owner matches,
                                            // online accounts still take the server's
                                            // accountIdLong and current and available balances.
                                            // Example: stored time 500 and incoming 400 for an
                                            // online account update only those three fields.
                                            if(account.getOnlineAccount() != null && account.getOnlineAccount()) {
                                                existingAccountModel.setAccountIdLong(account.getAccountIdLong());
                                                existingAccountModel.setCurrentBalance(account.getCurrentBalance());
                                                existingAccountModel.setAvailableBalance(account.getAvailableBalance());
                                                createDbAccess().count(AccountModel.class, existingAccountModel);
                                                LogUtil.info(LOGGER, "updateAccountsFromServer()... updatedOnlineAccount For Balance");
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                LogUtil.error(LOGGER, "updateAccountsFromServer()...can not save AccountModel into DB.", ex);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                LogUtil.error(LOGGER, "updateAccountsFromServer()...unknown exception.", e);
            }
        }
        LogUtil.info(LOGGER, "updateAccountsFromServer()...End ");
        return isOnlineAccountUploaded;
    }


    /**
     * Sets STATUS_DELETED on the caller's own institution object and saves it through
     * addOrUpdateInstitutions, which matches the stored row by memberId and skips a model without
     * a code. The pending add-online-account flag is cleared afterwards in either case. Nothing
     * here catches, so a null institution throws NullPointerException at once.
     */
    public void deleteInstitution(InstitutionModel institution, Boolean thirdPartyCall) {
        institution.setStatus(InstitutionModel.STATUS_DELETED);
        List<InstitutionModel> insList = new ArrayList<>();
        insList.add(institution);
        AccountDataManager.getInstance().addOrUpdateInstitutions(insList);
        AccountUtils.setAddOnlineAccountRequestPending(false);
    }

    /**
     * Creates or updates the recurring definition behind a transfer from AccountTransferData. The
     * first branch needs a positive recurring category and at least one account; the second, for
     * an existing recurring model whose category is now null, removes that model. A category of
     * zero or below fits neither branch, so nothing is written, and any Throwable is only logged.
     */
    public void saveTransferRecurringTransaction(AccountTransferData accountTransferData) {
        LogUtil.info(LOGGER, "createTransferRecurringTransaction()...Start: ");
        try {
            if (accountTransferData != null && accountTransferData.getRecurringCategoryId() != null
                    && accountTransferData.getRecurringCategoryId() > 0
                    && (accountTransferData.getFromAccount() != null || accountTransferData.getToAccount() != null)) {

                RecurringNotificationModel tModel = null;
                // An existing recurring model from the transfer data is updated in place;
                // otherwise a new active transfer model is made with a fresh local id and the
                // current time as create date.
                if (accountTransferData.getRecurringTransaction() != null) {
                    tModel = accountTransferData.getRecurringTransaction();
                } else {
                    tModel = new RecurringNotificationModel();
                    tModel.setLocalIdLong(TransactionHelper.generateUniqueId());
                    tModel.setIsTransfer(true);
                    tModel.setCreateDate(new Date(System.currentTimeMillis()));
                    tModel.setStatus(TransactionModel.STATUS_ACTIVE);
                }
                // The source account supplies the base account id and its user id, the destination
                // its full account id, matching how getFutureTransfers tells the two sides apart.
                if (accountTransferData.getFromAccount() != null) {
                    tModel.setAccountId(AccountUtils.getBaseAccountId(accountTransferData.getFromAccount()));
                    if (accountTransferData.getFromAccount() != null && accountTransferData.getFromAccount().getUserId() != null) {
                        tModel.setAccountUserId(accountTransferData.getFromAccount().getUserId());
                    }
                }
                if (accountTransferData.getToAccount() != null) {
                    tModel.setTransferAccountId(AccountUtils.getFullAccountId(accountTransferData.getToAccount()));
                }

                if (accountTransferData.getToAccountAutoCalInterest() != null) {
                    tModel.setAutoCalculateInterest(accountTransferData.getToAccountAutoCalInterest());
                }

                // The destination's interest amount wins; the source's is used only when the
                // destination has none.
                if (accountTransferData.getToInterestAmount() != null) {
                    tModel.setInterestAmount(accountTransferData.getToInterestAmount());
                } else if (accountTransferData.getFromInterestAmount() != null) {
                    tModel.setInterestAmount(accountTransferData.getFromInterestAmount());
                }


                if (accountTransferData.getLoanTransactionType() != null) {
                    tModel.setLoanTransactionType(accountTransferData.getLoanTransactionType());
                }

                // A non-zero source base-currency amount keeps the entered amount as
                // currencyAmount and makes the converted figure billAmountDue. Example: amount 100
                // with base amount 120 gives currencyAmount 100 and billAmountDue 120; without a
                // base amount billAmountDue is 100, and a zero amount sets neither.
                if (accountTransferData.getFromBaseCurrencyAmount() != null && accountTransferData.getFromBaseCurrencyAmount() != 0) {
                    tModel.setCurrencyAmount(accountTransferData.getAmount());
                    tModel.setBillAmountDue(accountTransferData.getFromBaseCurrencyAmount());

                } else if (accountTransferData.getAmount() != null && accountTransferData.getAmount() != 0) {
                    tModel.setBillAmountDue(accountTransferData.getAmount());
                }

                // Any non-null destination base amount, zero included, takes this branch:
                // toCurrencyAmount gets toAmount and toAmount gets the base figure; otherwise a
                // non-zero toAmount is stored as it is.
                if (accountTransferData.getToBaseCurrencyAmount() != null) {
                    tModel.setToCurrencyAmount(accountTransferData.getToAmount());
                    tModel.setToAmount(accountTransferData.getToBaseCurrencyAmount());

                } else if (accountTransferData.getToAmount() != null && accountTransferData.getToAmount() != 0) {
                    tModel.setToAmount(accountTransferData.getToAmount());
                }

                // Without a category in the transfer data, the expense category code from
                // CategoryHelper is used.
                tModel.setBillCategoryId(accountTransferData.getCategoryId() != null ? accountTransferData.getCategoryId() : CategoryHelper.getExpenseCategoryCode());
                if (accountTransferData.getRecurringIdLong() != null) {
                    tModel.setRecurringIdLong(accountTransferData.getRecurringIdLong());
                }
                if (accountTransferData.getRecurringCategoryId() != null) {
                    tModel.setRecurringCategoryId(accountTransferData.getRecurringCategoryId());
                    tModel.setRecurringRule(accountTransferData.getRecurringRule());
                    tModel.setRecurringCount(accountTransferData.getRecurringCount());
                    tModel.setRepeatTillCount(accountTransferData.getRepeatTillCount());
                    tModel.setRepeatTillDate(accountTransferData.getRepeatTillDate());
                }
                tModel.setRepeatedCount(accountTransferData.getRepeatedCount());
                tModel.setNotes(accountTransferData.getNotes());

                if (accountTransferData.getTitle() != null) {
                    // The transfer title is stored in the accountNumber field of the recurring
                    // model.
                    tModel.setAccountNumber(accountTransferData.getTitle());
                }

                // Dates are set only when the transfer data has a date: due date, day of month and
                // compact date come from it, the next due date from nextRepeatDate, which may be
                // null, and the next reminder falls one month after now.
                if (accountTransferData.getDate() != null) {
                    tModel.setBillDueDate(accountTransferData.getDate());
                    tModel.setBillDueDay(DateUtils.dayOfMonth(accountTransferData.getDate()));
                    tModel.setDateLong(DateUtils.toCompactLong(accountTransferData.getDate()));
                    Date nextRepeatDateDate = null;
                    if (accountTransferData.getNextRepeatDate() != null) {
                        nextRepeatDateDate = accountTransferData.getNextRepeatDate();
                    }
                    tModel.setNextDueDate(nextRepeatDateDate);
                    tModel.setNextRepeatDateLong(DateUtils.toCompactLong(nextRepeatDateDate));
                    Date nextReminderDate = DateUtils.nextMonth(DateUtils.now());
                    tModel.setNextReminderDate(nextReminderDate);
                    tModel.setNextReminderDateLong(DateUtils.toCompactLong(nextReminderDate));
                    tModel.setTrxTime(accountTransferData.getTrxTime());

                }

                if (accountTransferData.getShowAsExpense() != null) {
                    tModel.setExpenseNeeded(accountTransferData.getShowAsExpense());
                }

                tModel.setLastModifyTime(System.currentTimeMillis());
                tModel.setIsModified(true);

                if (accountTransferData.getFamilyShare() != null) {
                    tModel.setFamilyShare(accountTransferData.getFamilyShare());
                }
                if (accountTransferData.getCreatedUserId() != null) {
                    tModel.setCreatedUserId(accountTransferData.getCreatedUserId());
                }

                // Both labels are cleared first, so a shorter label list leaves no stale label
                // behind; the first two entries then fill them and any further labels are dropped.
                tModel.setLabel1(null);
                tModel.setLabel2(null);

                if (accountTransferData.getLabelList() != null && !accountTransferData.getLabelList().isEmpty()) {
                    if (accountTransferData.getLabelList().size() >= 1) {
                        tModel.setLabel1(accountTransferData.getLabelList().get(0));
                    }
                    if (accountTransferData.getLabelList().size() >= 2) {
                        tModel.setLabel2(accountTransferData.getLabelList().get(1));
                    }
                }

                tModel.setIncludeBudget(accountTransferData.getIncludeBudget());
                tModel.setBudgetIds(accountTransferData.getBudgetIds());

                // A model with an id goes to count, a new one to countByKey.
                if (tModel.getId() != null) {
                    createDbAccess().count(RecurringNotificationModel.class, tModel);
                } else {
                    createDbAccess().countByKey(RecurringNotificationModel.class, tModel);
                }
            } else if (accountTransferData != null && accountTransferData.getRecurringTransaction() != null && accountTransferData.getRecurringCategoryId() == null) {
                // Recurrence removed: the budget fields are still copied, and for a stored model
                // the server id is queued through addToDeleteTransactionIds2 before countMatching;
                // a model without an id is left unsaved.
                RecurringNotificationModel tModel = accountTransferData.getRecurringTransaction();
                tModel.setIncludeBudget(accountTransferData.getIncludeBudget());
                tModel.setBudgetIds(accountTransferData.getBudgetIds());
                if (tModel.getId() != null) {
                    String serverId = tModel.getServerId();
                    if (serverId != null) {
                        TransactionHelper.addToDeleteTransactionIds2(serverId, LOGGER);
                    }
                    createDbAccess().countMatching(RecurringNotificationModel.class, tModel);
                }
            }
        } catch (Throwable e) {

            LogUtil.error(LOGGER, "Can not add recurring transfer transaction.", e);
        }
    }

    /**
     * Handles only transfers, those with isTransfer true: the recurring model is found by
     * recurringIdLong, its server id is queued when present, and countMatching is called on it.
     * Transactions already generated from it are left alone. Returns true only when a recurring
     * model with an id was found and no Throwable was caught.
     */
    public boolean deleteTransferRecurringOnly(TransactionModel tModel) {
        LogUtil.info(LOGGER, "deleteTransferRecurringTransactionOnly()...Start: ");
        boolean result = false;

        if (tModel != null) {
            try {
                boolean isTransfer = false;
                if (tModel.getIsTransfer() != null && tModel.getIsTransfer()) {
                    isTransfer = true;
                }
                if (isTransfer) {
                    RecurringNotificationModel rtModel = createAnalyticsDao().getRecurringBillForRecurringIdLong(tModel.getRecurringIdLong());
                    if (rtModel != null && rtModel.getId() != null) {
                        String id = rtModel.getServerId();
                        if (id != null) {
                            TransactionHelper.addToDeleteTransactionIds2(id, LOGGER);
                        }
                        createDbAccess().countMatching(RecurringNotificationModel.class, rtModel);
                        result = true;
                    }
                }
            } catch (Throwable e) {
                LogUtil.error(LOGGER, "Can not read transaction.", e);
            }
        }
        return result;
    }

    /**
     * Deletes a transfer in one of three modes chosen by deleteType and returns an int: 1 once
     * generated rows were found, the count result of the recurring or last transaction write, or 0
     * when nothing qualified. A transaction counts as a transfer when isTransfer is true,
     * transferAccountId is non-empty, or it has both a bill reference and a recurring id.
     */
    public int deleteTransferTransactions2(TransactionModel tModel, Integer deleteType) {
        LogUtil.info(LOGGER, "deleteTransferTransactions()...Start: ");
        int result = 0;
        if (tModel != null) {
            boolean isTransfer = false;
            try {
                if (tModel.getIsTransfer() != null && tModel.getIsTransfer()) {
                    isTransfer = true;
                }
                if (isTransfer || (tModel.getTransferAccountId() != null && tModel.getTransferAccountId().length() > 0) || (tModel.getBillReferenceIdLong() != null && tModel.getRecurringIdLong() != null)) {
                    // it is transfer transaction so it should be deleted
                    if (deleteType != null && (deleteType.intValue() == AbstractFragmentV4.DELETE_TYPE_ALL_REPEAT_FUTURE.intValue() || deleteType.intValue() == AbstractFragmentV4.DELETE_TYPE_ALL_REPEAT.intValue()) && tModel.getRecurringIdLong() != null) {
                        RecurringNotificationModel rtModel = createAnalyticsDao().getRecurringBillForRecurringIdLong(tModel.getRecurringIdLong());
                        if (rtModel != null) {
                            String id = rtModel.getServerId();
                            if (id != null) {
                                TransactionHelper.addToDeleteTransactionIds2(id, LOGGER);
                            }
                            rtModel.setStatus(TransactionModel.STATUS_DELETED);
                            rtModel.setNextDueDate(null);
                            rtModel.setNextRepeatDateLong(null);
                            rtModel.setHasExpired(true);
                            rtModel.setIsModified(true);
                            rtModel.setLastModifyTime(System.currentTimeMillis());
                            createDbAccess().count(RecurringNotificationModel.class, rtModel);
                        }
                        List<TransactionModel> transactionModelList = null;
                        Map<String, Object> map = new HashMap<>();
                        map.put(TransactionModel.FIELD_NAME_recurringIdLong, tModel.getRecurringIdLong());
                        if (deleteType.intValue() == AbstractFragmentV4.DELETE_TYPE_ALL_REPEAT_FUTURE.intValue()) {
                            map.put(TransactionModel.FIELD_NAME_dateTime, tModel.getDateTime());
                            transactionModelList = createDbAccess().findByMapAndLimit(TransactionModel.class, map, BillQueryApi.CODE_36);
                        } else {
                            map.put(TransactionModel.FIELD_NAME_dateTime, tModel.getDateTime());
                            transactionModelList = createDbAccess().findByMapAndLimit(TransactionModel.class, map, BillQueryApi.CODE_ALL_BY_RECURRING_ID);
                        }
                        if (transactionModelList != null && transactionModelList.size() > 0) {
                            // from here on a failure still reports the delete as done
                            result = 1;
                            for (TransactionModel trxModel : transactionModelList) {
                                if (trxModel != null && trxModel.getId() != null) {
                                    String localId = trxModel.getLocalIdLong();
                                    trxModel.setStatus(TransactionModel.STATUS_DELETED);
                                    long currentTime = System.currentTimeMillis();
                                    // lastModifyTime is moved forward so the stamp does not go
                                    // backwards: an older stamp becomes now, a stamp ahead of this
                                    // clock becomes that stamp plus one, and a null one becomes
                                    // now. Example: stored 1000 with the clock at 900 gives 1001.
                                    if (trxModel.getLastModifyTime() != null && currentTime > trxModel.getLastModifyTime()) {
                                        trxModel.setLastModifyTime(currentTime);
                                    } else if (trxModel.getLastModifyTime() != null && trxModel.getLastModifyTime() > currentTime) {
                                        trxModel.setLastModifyTime(trxModel.getLastModifyTime() + 1);
                                    } else {
                                        trxModel.setLastModifyTime(currentTime);
                                    }
                                    trxModel.setLastModifyDevice(TimelyBillsApplication.g());
                                    trxModel.setIsModified(true);
                                    boolean updateBalance = false;
                                    // A row already waiting for a balance update only has that
                                    // flag cleared. A row timed before the end of today gets
                                    // futureOperation DELETED and, after it is written, a copy
                                    // inserted below; a later row just has the flag cleared.
                                    if (trxModel.getUpdateBalance() != null && trxModel.getUpdateBalance()) {
                                        trxModel.setUpdateBalance(false);
                                    } else if (trxModel.getTime() < DateUtils.endOfDay(new Date(System.currentTimeMillis())).getTime()) {
                                        updateBalance = true;
                                        trxModel.setUpdateBalance(false);
                                        trxModel.setFutureOperation("DELETED");
                                    } else {
                                        trxModel.setUpdateBalance(false);
                                    }

                                    createDbAccess().count(TransactionModel.class, trxModel);
                                    if (localId != null) {
                                        TransactionHelper.addToDeleteTransactionLocalIds2(localId, LOGGER);
                                    }
                                    // The copy has no id, updateBalance true and a fresh local id;
                                    // its referenceId is read before the new id is generated, so
                                    // it points at the deleted row's local id, and previousAmount
                                    // is cleared.
                                    if (updateBalance) {
                                        TransactionModel objectToSave = TransactionModel.getObjectCopyWithoutId(trxModel);
                                        objectToSave.setFutureOperation(null);
                                        objectToSave.setUpdateBalance(true);
                                        objectToSave.setReferenceId(objectToSave.getLocalIdLong());
                                        objectToSave.setPreviousAmount(null);
                                        objectToSave.setLocalIdLong(TransactionHelper.generateUniqueId());
                                        objectToSave.setLastModifyTime(System.currentTimeMillis());
                                        objectToSave.setIsModified(true);
                                        objectToSave.setLastModifyDevice(TimelyBillsApplication.g());
                                        createDbAccess().countByKey(TransactionModel.class, objectToSave);
                                    }
                                }
                            }
                        }
                        return result;
                    } else if (deleteType != null && deleteType.intValue() == AbstractFragmentV4.DELETE_TYPE_ONLY_FUTURE.intValue()) {
                        RecurringNotificationModel rtModel = createAnalyticsDao().getRecurringBillForRecurringIdLong(tModel.getRecurringIdLong());
                        if (rtModel != null) {
                            String id = rtModel.getLocalIdLong();
                            if (id != null) {
                                TransactionHelper.addToDeleteTransactionLocalIds2(id, LOGGER);
                            }
                            rtModel.setNextDueDate(null);
                            rtModel.setNextRepeatDateLong(null);
                            rtModel.setStatus(TransactionModel.STATUS_DELETED);
                            rtModel.setLastModifyTime(System.currentTimeMillis());
                            rtModel.setIsModified(true);
                            rtModel.setHasExpired(true);
                            return createDbAccess().count(RecurringNotificationModel.class, rtModel);
                        }
                        return result;
                    } else {
                        // Single-transaction mode, also reached when deleteType is null or a
                        // whole-series mode has no recurringIdLong: this row and the stored row
                        // with the same bill reference and the opposite type are both deleted.
                        String billReferenceId = tModel.getBillReferenceIdLong();
                        String localIdStr = null;
                        if (tModel.getLocalIdLong() != null) {
                            localIdStr = tModel.getLocalIdLong();
                        }
                        // the paired transaction has the opposite type
                        int type = 1;
                        if (tModel.getType() != null && tModel.getType() == 1) {
                            type = 2;
                        }
                        TransactionModel deletedTrx = tModel;
                        // Only a stored row with a positive id is written; its local id is still
                        // queued below even when it is not written.
                        if (tModel.getId() != null && tModel.getId() > 0) {
                            tModel.setStatus(TransactionModel.STATUS_DELETED);
                            long currentTime = System.currentTimeMillis();
                            if (tModel.getLastModifyTime() != null && currentTime > tModel.getLastModifyTime()) {
                                tModel.setLastModifyTime(currentTime);
                            } else if (tModel.getLastModifyTime() != null && tModel.getLastModifyTime() > currentTime) {
                                tModel.setLastModifyTime(tModel.getLastModifyTime() + 1);
                            } else {
                                tModel.setLastModifyTime(currentTime);
                            }
                            tModel.setLastModifyDevice(TimelyBillsApplication.g());
                            tModel.setIsModified(true);
                            boolean updateBalance = false;
                            if (tModel.getUpdateBalance() != null && tModel.getUpdateBalance()) {
                                tModel.setUpdateBalance(false);
                            } else if (tModel.getTime() < DateUtils.endOfDay(new Date(System.currentTimeMillis())).getTime()) {
                                updateBalance = true;
                                tModel.setUpdateBalance(false);
                                tModel.setFutureOperation("DELETED");
                            } else {
                                tModel.setUpdateBalance(false);
                            }

                            result = createDbAccess().count(TransactionModel.class, tModel);
                            // The balance copy is built as in the series branch; deletedTrx points
                            // at it only for the log line that follows.
                            if (updateBalance) {
                                TransactionModel objectToSave = TransactionModel.getObjectCopyWithoutId(tModel);
                                deletedTrx = objectToSave;
                                objectToSave.setFutureOperation(null);
                                objectToSave.setUpdateBalance(true);
                                objectToSave.setReferenceId(objectToSave.getLocalIdLong());
                                objectToSave.setLocalIdLong(TransactionHelper.generateUniqueId());
                                objectToSave.setLastModifyTime(System.currentTimeMillis());

                                objectToSave.setIsModified(true);
                                objectToSave.setPreviousAmount(null);
                                objectToSave.setFutureOperation(null);
                                objectToSave.setLastModifyDevice(TimelyBillsApplication.g());
                                createDbAccess().countByKey(TransactionModel.class, objectToSave);
                            }
                        }
                        LogUtil.info(LOGGER, "doInBackGround()...transaction id deleted : " + deletedTrx.getId());
                        if (localIdStr != null) {
                            TransactionHelper.addToDeleteTransactionLocalIds2(localIdStr, LOGGER);
                        }
                        // Example: deleting a type 1 row with bill reference R looks up the type 2
                        // row with R; for a type 2 or null type, type 1 is looked up. When a
                        // partner is found, result ends as that partner's count result.
                        if ((type > 0) && (billReferenceId != null) && (billReferenceId.length() > 0)) {
                            tModel = getTransactionByBillReference(type, billReferenceId);
                            if (tModel != null && tModel.getId() != null) {
                                localIdStr = null;
                                if (tModel.getLocalIdLong() != null) {
                                    localIdStr = tModel.getLocalIdLong();
                                }
                                if (localIdStr != null) {
                                    TransactionHelper.addToDeleteTransactionLocalIds2(localIdStr, LOGGER);
                                }

                                tModel.setStatus(TransactionModel.STATUS_DELETED);
                                long currentTime = System.currentTimeMillis();
                                if (tModel.getLastModifyTime() != null && currentTime > tModel.getLastModifyTime()) {
                                    tModel.setLastModifyTime(currentTime);
                                } else if (tModel.getLastModifyTime() != null && tModel.getLastModifyTime() > currentTime) {
                                    tModel.setLastModifyTime(tModel.getLastModifyTime() + 1);
                                } else {
                                    tModel.setLastModifyTime(currentTime);
                                }
                                tModel.setLastModifyDevice(TimelyBillsApplication.g());
                                tModel.setIsModified(true);
                                boolean updateBalance = false;
                                if (tModel.getUpdateBalance() != null && tModel.getUpdateBalance()) {
                                    tModel.setUpdateBalance(false);
                                } else if (tModel.getTime() < DateUtils.endOfDay(new Date(System.currentTimeMillis())).getTime()) {
                                    updateBalance = true;
                                    tModel.setUpdateBalance(false);
                                    tModel.setFutureOperation("DELETED");
                                } else {
                                    tModel.setUpdateBalance(false);
                                }

                                result = createDbAccess().count(TransactionModel.class, tModel);
                                LogUtil.info(LOGGER, "doInBackGround()...transaction id deleted : " + tModel.getId());
                                if (updateBalance) {
                                    TransactionModel objectToSave = TransactionModel.getObjectCopyWithoutId(tModel);
                                    objectToSave.setFutureOperation(null);
                                    objectToSave.setUpdateBalance(true);
                                    objectToSave.setReferenceId(objectToSave.getLocalIdLong());
                                    objectToSave.setLocalIdLong(TransactionHelper.generateUniqueId());
                                    objectToSave.setLastModifyTime(System.currentTimeMillis());
                                    objectToSave.setIsModified(true);
                                    objectToSave.setPreviousAmount(null);
                                    objectToSave.setFutureOperation(null);
                                    objectToSave.setLastModifyDevice(TimelyBillsApplication.g());
                                    createDbAccess().countByKey(TransactionModel.class, objectToSave);
                                }
                            }

                        }
                    }
                }
            } catch (Throwable e) {
                LogUtil.error(LOGGER, "Can not read transaction.", e);
            }
        }
        return result;
    }

    //tModel: transaction to be deleted and deleteFromDate: what will not be deleted before this date
    public int deleteTransferTransactionsFromDate(TransactionModel tModel, Date deleteFromDate, Integer deleteType) {
        // Unlike deleteTransferTransactions2, all transaction changes are collected and saved in
        // one saveAll, and the series modes are ALL_REPEAT_FUTURE and ONLY_FUTURE, both of which
        // delete the recurring model and load the generated rows from deleteFromDate with
        // QUERY_NEXT_DUE_RECURRING_TRANSACTIONS. Any other case deletes this transaction and its
        // opposite-type partner. Returns 1 when anything was marked, otherwise 0.
        LogUtil.info(LOGGER, "deleteTransferTransactions()...Start: ");
        int result = 0;
        List<TransactionModel> trxList = null;
        try {
            // Today's compact value, compared below with each row's dateLong to split rows dated
            // up to today from later ones.
            long todayLong = DateUtils.toCompactLong(DateUtils.now());
            ArrayList allLists = new ArrayList<>();
            if (tModel != null) {
                if ((tModel.getIsTransfer() != null && tModel.getIsTransfer()) || (tModel.getTransferAccountId() != null && tModel.getTransferAccountId().length() > 0) || (tModel.getBillReferenceIdLong() != null && tModel.getRecurringIdLong() != null)) {
                    // it is transfer transaction so it should be deleted
                    if (deleteType != null && (deleteType.intValue() == AbstractFragmentV4.DELETE_TYPE_ALL_REPEAT_FUTURE.intValue() || deleteType.intValue() == AbstractFragmentV4.DELETE_TYPE_ONLY_FUTURE.intValue())
                            && tModel.getRecurringIdLong() != null) {
                        RecurringNotificationModel rtModel = createAnalyticsDao().getRecurringBillForRecurringIdLong(tModel.getRecurringIdLong());
                        // An already deleted recurring model is skipped, so a second call does not
                        // stamp it again; result becomes 1 only when this call marks it.
                        if (rtModel != null && (rtModel.getStatus() == null || rtModel.getStatus() != TransactionModel.STATUS_DELETED)) {
                            result = 1;
                            rtModel.setStatus(TransactionModel.STATUS_DELETED);
                            rtModel.setNextDueDate(null);
                            rtModel.setNextRepeatDateLong(null);
                            rtModel.setNextReminderDate(null);
                            rtModel.setNextReminderDateLong(null);
                            rtModel.setHasExpired(true);
                            rtModel.setIsModified(true);
                            rtModel.setLastModifyTime(System.currentTimeMillis());
                            createDbAccess().count(RecurringNotificationModel.class, rtModel);
                            if (rtModel.getLocalIdLong() != null) {
                                TransactionHelper.addToDeleteTransactionLocalIds2(rtModel.getLocalIdLong(), LOGGER);
                            }
                        }
                        Map<String, Object> futureParams = new HashMap<String, Object>();
                        futureParams.put(TransactionModel.FIELD_NAME_dateTime, deleteFromDate);
                        futureParams.put(TransactionModel.FIELD_NAME_recurringIdLong, tModel.getRecurringIdLong());
                        trxList = createDbAccess().findByMapAndLimit(TransactionModel.class, futureParams, BillQueryApi.QUERY_NEXT_DUE_RECURRING_TRANSACTIONS);
                    } else {
                        String billReferenceId = tModel.getBillReferenceIdLong();
                        trxList = new ArrayList<TransactionModel>();
                        // The stored row for this type and bill reference is preferred over the
                        // passed model, which is used when none is found; with a null type neither
                        // is added, and only the partner lookup below may fill the list.
                        if (tModel.getType() != null) {
                            TransactionModel trxExpense = getTransactionByBillReference(tModel.getType(), billReferenceId);
                            if (trxExpense != null) {
                                trxList.add(trxExpense);
                            } else {
                                trxList.add(tModel);
                            }
                        }
                        // the paired transaction has the opposite type
                        int type = 1;
                        if (tModel.getType() != null && tModel.getType() == 1) {
                            type = 2;
                        }

                        if ((type > 0) && (billReferenceId != null) && (billReferenceId.length() > 0)) {
                            TransactionModel trxModel = getTransactionByBillReference(type, billReferenceId);
                            if (trxModel != null) {
                                trxList.add(trxModel);
                            }
                        }
                        LogUtil.info(LOGGER, "doInBackGround()...transaction id deleted : " + tModel.getId());
                    }
                    if (trxList != null && trxList.size() > 0) {
                        result = 1;
                        for (TransactionModel trx : trxList) {
                            if (trx.getAccountId() != null) {
                                // Rows with an account, dated today or earlier and not already
                                // pending a balance update go through
                                // TransactionHelper.deleteExistingAndCreateNew with
                                // EDIT_ACCOUNT_OR_AMOUNT, and all rows it returns are saved; other
                                // rows, and rows without an account, are only marked deleted.
                                // Example: with today at T, a row at T takes the first path and
                                // one a day later the second.
                                if (trx.getDateLong() <= todayLong && (trx.getUpdateBalance() == null || !trx.getUpdateBalance())) {
                                    List updateLists = TransactionHelper.deleteExistingAndCreateNew(trx, trx, trx.getDateTime(), true, TransactionEditType.EDIT_ACCOUNT_OR_AMOUNT);
                                    allLists.addAll(updateLists);
                                } else {
                                    allLists.add(TransactionHelper.markTransactionDeleted(trx));
                                }
                            } else {
                                allLists.add(TransactionHelper.markTransactionDeleted(trx));
                            }
                        }
                        // Every changed row is saved in one saveAll call; if a step above throws,
                        // the catch logs it and nothing from this batch is saved, though a
                        // recurring model already written stays deleted.
                        createDbAccess().saveAll(TransactionModel.class, allLists);
                        return result;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtil.error(LOGGER, "Can not read transaction.", e);
        }
        return result;
    }

    /**
     * Returns the stored accountBalance of the first CODE_149 row for the account at the date, or
     * null when accountId or date is null or nothing matches. The second parameter is sent as the
     * userId filter. Unlike most reads here, exceptions are not caught.
     */
    public Double getBalanceAtDate(String accountId, String createdUserId, Date date) {
        if (accountId != null && date != null) {
            Map<String, Object> argMap = new HashMap<>();
            argMap.put(TransactionModel.FIELD_NAME_accountId, accountId);

            if (createdUserId != null) {
                argMap.put(TransactionModel.FIELD_NAME_userId, createdUserId);
            }

            argMap.put(TransactionModel.FIELD_NAME_dateTime, date);

            List<TransactionModel> transactions = createDbAccess().findByMapAndLimit(TransactionModel.class, argMap, BillQueryApi.CODE_149);
            if (transactions != null && transactions.size() > 0) {
                return transactions.get(0).getAccountBalance();
            }

        }
        return null;
    }

    /**
     * Same as getBalanceAtDate but through CODE_148; buildBalanceHistory calls it with the base
     * account id and the account's userId and treats null as no stored balance.
     */
    public Double getBalanceOnDate(String accountId, String createdUserId, Date date) {
        if (accountId != null && date != null) {
            Map<String, Object> argMap = new HashMap<>();
            argMap.put(TransactionModel.FIELD_NAME_accountId, accountId);

            if (createdUserId != null) {
                argMap.put(TransactionModel.FIELD_NAME_userId, createdUserId);
            }

            argMap.put(TransactionModel.FIELD_NAME_dateTime, date);

            List<TransactionModel> transactions = createDbAccess().findByMapAndLimit(TransactionModel.class, argMap, BillQueryApi.CODE_148);
            if (transactions != null && transactions.size() > 0) {
                return transactions.get(0).getAccountBalance();
            }
        }
        return null;
    }

    /**
     * Returns the first CODE_221 row for the group owner, or null; the userId key is put even when
     * the owner id is null, and exceptions are not caught.
     */
    public TransactionModel getLatestTransaction() {
        Map<String, Object> argMap = new HashMap<>();
        argMap.put(TransactionModel.FIELD_NAME_userId, UserSession.getGroupOwnerUserId());
        List<TransactionModel> lastTrnx = createDbAccess().findByMapAndLimit(TransactionModel.class, argMap, BillQueryApi.CODE_221);
        if (lastTrnx != null && !lastTrnx.isEmpty()) {
            return lastTrnx.get(0);
        }
        return null;
    }

    /**
     * Reads one account by its stored id exactly as given, without composite-id handling; a null
     * id or a failed read gives null.
     */
    public AccountModel getAccountById(String id) {
        LogUtil.info(LOGGER, "getAccount()...Start: ");

        AccountModel account = null;
        try {
            if (id != null) {
                account = createDbAccess()
                        .readSingleValue(AccountModel.class, id);
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getAccount()...Exit");
        return account;
    }

    /**
     * Rewrites the id into its stored form before querying, matching saveGroupAccountsFromServer2,
     * which stores other members' accounts under id plus userId. Examples with u3 signed in: 42-u7
     * becomes 42u7 with user u7; 42-u3 becomes 42; 42u3 becomes 42 with user u3; plain 42 with
     * createdUserId u7 becomes 42u7 unless u7 already appears after position 0. The first match is
     * returned, or null.
     */
    public AccountModel getAccountByCompositeId(String id, String createdUserId) {
        LogUtil.info(LOGGER, "getAccount()...Start: ");

        AccountModel account = null;
        if (id != null) {
            try {
                String myUserId = UserSession.getSignedInUserId2();

                // Only the first hyphen splits the id, and a hyphen or the signed-in user's id at
                // index 0 is not treated as a separator.
                if ((id.indexOf("-") > 0) || (myUserId != null && id.indexOf(myUserId) > 0)) {
                    if (id.indexOf("-") > 0) {
                        int index = id.indexOf("-");
                        String accountIdStr = id.substring(0, index);
                        String createdUserIdStr = id.substring(index + 1);
                        if (createdUserIdStr != null && myUserId != null && !createdUserIdStr.equalsIgnoreCase(myUserId)) {
                            id = accountIdStr + createdUserIdStr;
                        } else {
                            id = accountIdStr;
                        }
                        createdUserId = createdUserIdStr;
                    } else if (myUserId != null && id.indexOf(myUserId) > 0) {
                        id = id.substring(0, id.indexOf(myUserId));
                        createdUserId = myUserId;
                    }
                } else if (createdUserId != null && myUserId != null && !myUserId.equalsIgnoreCase(createdUserId)
                        && id.indexOf(createdUserId) <= 0) {
                    id = id + createdUserId;
                }

                Map<String, Object> argMap = new HashMap<>();
                if (id != null) {
                    argMap.put(AccountModel.FIELD_NAME_id, id);

                    if (createdUserId != null) {
                        argMap.put(AccountModel.ARG_NAME_userId, createdUserId);
                    }
                    argMap.put(AccountModel.FIELD_NAME_status, AccountModel.STATUS_DELETED);
                    List<AccountModel> accounts = (List<AccountModel>) createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_ACCOUNT_FOR_USERID_ACCOUNTID");
                    if (accounts != null && accounts.size() > 0) {
                        LogUtil.info(LOGGER, "getAccount()...count fetched: " + accounts.size());
                        account = accounts.get(0);
                    }
                }
            } catch (Exception ex) {
                LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
            }
        }
        LogUtil.info(LOGGER, "getAccount()...Exit");
        return account;
    }

    /**
     * Same rewriting idea as getAccountByCompositeId, but the creator and the account user are
     * tried in turn, and isMine, true unless the id was rewritten for another user, adds the
     * isMyAccount argument. No status argument is sent. A null id throws inside the try and yields
     * null.
     */
    public AccountModel getAccountByCreatedUser(String id, String createdUser, String accountUser) {
        LogUtil.info(LOGGER, "getAccount()...Start for createdUserId: " + createdUser + " userId: " + accountUser);

        AccountModel account = null;
        try {
            String myUserId = UserSession.getSignedInUserId2();
            Boolean isMine = true;

            // Plain ids: a foreign creator is appended unless already present and isMine becomes
            // false; otherwise a foreign account user is appended and becomes the user filter;
            // with nobody signed in the user filter is dropped. Example with u3 signed in: 42 with
            // creator u7 gives 42u7 and isMine false, while 42 with creator u3 stays 42 with u3 as
            // the filter.
            if ((id.indexOf("-") <= 0) && (myUserId == null || id.indexOf(myUserId) <= 0)) {
                if (createdUser != null && myUserId != null && !createdUser.equalsIgnoreCase(myUserId)) {
                    if (!(id.indexOf(createdUser) > 0)) {
                        id = id + createdUser;
                    }
                    isMine = false;
                } else if (createdUser != null && myUserId != null && createdUser.equalsIgnoreCase(myUserId)) {
                    if (id.indexOf(createdUser) > 0) {
                        id = id.substring(0, id.indexOf(createdUser));
                    }
                } else if (accountUser != null && myUserId != null && !myUserId.equalsIgnoreCase(accountUser)) {
                    // If the account user's id already appears in the id, the id is used as it is.
                    if (id.indexOf(accountUser) < 0) {
                        id = id + accountUser;
                    }
                    isMine = false;
                    createdUser = accountUser;
                } else if (myUserId == null) {
                    createdUser = null;
                } else {
                    createdUser = myUserId;
                }
            } else if (id.indexOf("-") > 0) {
                int index = id.indexOf("-");
                String accountIdStr = id.substring(0, index);
                String createdUserIdStr = id.substring(index + 1);
                if (createdUserIdStr != null && myUserId != null && !createdUserIdStr.equalsIgnoreCase(myUserId)) {
                    id = accountIdStr + createdUserIdStr;
                } else {
                    id = accountIdStr;
                }
                createdUser = createdUserIdStr;
            } else if (!(id.indexOf(myUserId) > 0)) {
                id = null;
                createdUser = null;
            } else {
                // An id holding the signed-in user's id after position 0 is cut back to the plain
                // id with that user as the filter; example: 42u3 gives 42.
                id = id.substring(0, id.indexOf(myUserId));
                createdUser = myUserId;
            }

            Map<String, Object> argMap = new HashMap<>();
            if (id != null) {
                argMap.put(AccountModel.FIELD_NAME_id, id);

                if (createdUser != null) {
                    argMap.put(AccountModel.ARG_NAME_userId, createdUser);
                }
                if (isMine) {
                    argMap.put(AccountModel.ARG_NAME_isMyAccount, isMine);
                }
                List<AccountModel> accounts = (List<AccountModel>) createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_ACCOUNT_FOR_USERID_ACCOUNTID");
                if (accounts != null && accounts.size() > 0) {
                    LogUtil.info(LOGGER, "getAccount()...count fetched: " + accounts.size());
                    account = accounts.get(0);
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getAccount()...Exit");
        return account;
    }

    /**
     * Like getAccountByCreatedUser, with an extra explicit user: the myUserId parameter, separate
     * from the session's mineUserId, takes priority. When given and different from the signed-in
     * user, it is appended and isMine becomes false; either way it becomes the user filter. A null
     * id returns null without a query.
     */
    public AccountModel getAccountByIdForUsers(String id, String createdUserId, String accountUserId, String myUserId) {
        LogUtil.info(LOGGER, "getAccount()...Start for createdUserId: " + createdUserId + " userId: " + accountUserId);

        AccountModel account = null;
        try {
            if (id != null) {
                String mineUserId = UserSession.getSignedInUserId2();
                Boolean isMine = true;

                if ((id.indexOf("-") <= 0) && (mineUserId == null || id.indexOf(mineUserId) <= 0)) {
                    // Example with u3 signed in: id 42 with myUserId u7 gives 42u7, user u7 and
                    // isMine false; myUserId u3 leaves 42 with user u3.
                    if (myUserId != null && myUserId.length() > 0) {
                        if (mineUserId == null || !mineUserId.equalsIgnoreCase(myUserId)) {
                            id = id + myUserId;
                            isMine = false;
                        }
                        createdUserId = myUserId;
                    } else if (createdUserId != null && mineUserId != null && !createdUserId.equalsIgnoreCase(mineUserId)) {
                        id = id + createdUserId;
                        isMine = false;
                    } else if (createdUserId != null && mineUserId != null && createdUserId.equalsIgnoreCase(mineUserId)) {
                        // we have no need to change the account id
                    } else if (accountUserId != null && mineUserId != null && !mineUserId.equalsIgnoreCase(accountUserId)) {
                        id = id + accountUserId;
                        isMine = false;
                        createdUserId = accountUserId;
                    } else if (mineUserId == null) {
                        // With nobody signed in, the account user becomes the filter and the id
                        // stays plain.
                        createdUserId = accountUserId;
                    } else {
                        createdUserId = mineUserId;
                    }
                } else if (id.indexOf("-") > 0) {
                    int index = id.indexOf("-");
                    String accountIdStr = id.substring(0, index);
                    String createdUserIdStr = id.substring(index + 1);
                    // A null session user never equals the suffix, so in that case the suffix is
                    // appended back onto the id.
                    if (!createdUserIdStr.equalsIgnoreCase(mineUserId)) {
                        id = accountIdStr + createdUserIdStr;
                    } else {
                        id = accountIdStr;
                    }
                    createdUserId = createdUserIdStr;
                } else if (mineUserId == null) {
                    createdUserId = accountUserId;
                } else {
                    // Reached when the signed-in user's id sits after position 0 in a hyphen-free
                    // id; it is cut off and becomes the user filter.
                    id = id.substring(0, id.indexOf(mineUserId));
                    createdUserId = mineUserId;
                }


                Map<String, Object> argMap = new HashMap<>();
                if (id != null) {
                    argMap.put(AccountModel.FIELD_NAME_id, id);

                    if (createdUserId != null) {
                        argMap.put(AccountModel.ARG_NAME_userId, createdUserId);
                    }
                    if (isMine) {
                        argMap.put(AccountModel.ARG_NAME_isMyAccount, isMine);
                    }
                    List<AccountModel> accounts = (List<AccountModel>) createGroupDao().queryForCustomQuery2(AccountModel.class, argMap, "READ_ACCOUNT_FOR_USERID_ACCOUNTID");
                    if (accounts != null && accounts.size() > 0) {
                        LogUtil.info(LOGGER, "getAccount()...count fetched: " + accounts.size());
                        account = accounts.get(0);
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "Can not fetch AccountModel data from DB.", ex);
        }
        LogUtil.info(LOGGER, "getAccount()...Exit");
        return account;
    }

}
