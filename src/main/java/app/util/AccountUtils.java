/*
 * Static helpers for accounts and their transactions: they build transfer, starting-balance and
 * balance-reset transactions, derive account ids and display labels, sort account types into
 * groups, total balances per group, and replay pending transactions into running balances. An
 * account id has two forms, a base id and a full id that adds "-" and the owner's user id, and
 * most lookups through AccountDataManager depend on converting between them. Two static fields
 * hold lazily built results (hidden account ids and currency codes), and clearHiddenAccountIds and
 * clearCurrencyCodes reset them. Balance work starts in checkAndUpdateBalances, which groups
 * flagged transactions by account and passes each group to updatePendingTransactionBalances; that
 * method walks the group, stores a running balance on each transaction and writes the final value
 * to the account. Other methods turn AccountModel and InstitutionModel into server JSON and back,
 * reading only keys that are present and not null.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AddAccountActivity;
import in.dortavik.timelybills.accountmanager.online.InstitutionModel;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.model.LinkSessionEvent;
import in.dortavik.timelybills.asynchandler.model.LinkSessionEventsRequest;
import in.dortavik.timelybills.model.AccountGroupStats;
import in.dortavik.timelybills.model.AccountIdType;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountTransferData;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.GoalModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

import app.alerts.AccountDataManager;
import app.alerts.BillCategoryCache;
import app.alerts.ServiceProviderDao;
import org.greenrobot.eventbus.EventBus;
import app.dao.ApplicationDaoImpl;
import app.dao.BillQueryApi;
import app.events.AccountBalanceEvent;
import app.media.IconLoader;
import app.log.LogUtil;
import org.slf4j.Logger;
import app.api.SyncManager;

/**
 * Every member except getPercentChange is static, so callers use the class without creating an
 * instance.
 */
public class AccountUtils {

    /**
     * The two status values are compared with the stored bank-sync status. Only
     * syncStatusSupported is checked: openAddAccount tests getBankSyncStatus against it.
     */
    public static int syncStatusSupported = 1;
    public static int syncStatusUnsupported = 2;
    // account id sent with an online sync request to sync every linked account
    public static final String ONLINE_ACCOUNT_SYNC_ALL = "all";

    /**
     * getBankSyncStatus returns this when no preference is stored or the preferences object is
     * missing. As an uninitialised int it is 0, which matches neither status constant.
     */
    public static int defaultBankSyncStatus;
    public static String allFilter = "ALL";
    /**
     * isBankSyncCurrency searches this comma-separated string with indexOf, so it is a substring
     * test and not a list lookup.
     */
    public static String supportedCurrencies = "USD,CAD";
    /**
     * Lazily built result: null means not yet computed. getHiddenAccountIds and
     * getHiddenAccountIdsSql fill it with the base ids of accounts whose showTransactions is
     * false, each followed by a comma. An empty string means it was computed and no account is
     * hidden. clearHiddenAccountIds sets it back to null.
     */
    public static String hiddenAccountIds = null;
    public static String cashIdPrefix = "1588863004868CASH";
    public static String bankIdPrefix = "1588863004868BANK";
    public static String creditCardIdPrefix = "1588863004868CC";
    /**
     * buildFullLabel puts this bullet between label parts, with one space on each side.
     */
    public static String separator = "•";
    /**
     * Lazily built by getCurrencyCodes and reset to null by clearCurrencyCodes. The list is raw,
     * but it only ever holds currency code strings.
     */
    public static List currencyCodes = null;

    /**
     * Builds the outgoing side (type 1) of a transfer. It returns null when accountModel or date
     * is null. Values in data override the plain arguments. For example, amount 50 with
     * data.fromBaseCurrencyAmount 45 and data.amount 50 gives amount 45 and currencyAmount 50. The
     * counterpart account is recorded by its full id, and this account by its base id together
     * with accountUserId.
     */
    public static TransactionModel createTransferTransaction(AccountTransferData data, AccountModel accountModel, AccountModel transferAccountModel, Integer txCategoryId, Double amount, Date date, String notes, String transactionTitle, Boolean familyShare) {

        TransactionModel txTransfer = null;
        if (accountModel != null && date != null) {
            String accountId = null;

            txTransfer = new TransactionModel();
            // Stores the base id, without the user suffix. The owner goes into accountUserId, and
            // the two fields together identify the account.
            accountId = AccountUtils.getBaseAccountId(accountModel);
            txTransfer.setAccountId(accountId);
            txTransfer.setAccountUserId(accountModel.getUserId());

            txTransfer.setAccountTitle(buildAccountTitle(accountModel));
            txTransfer.setCurrencyCode(accountModel.getCurrencyCode());

            // The transaction's userId is the group owner, not the signed-in user. createdUserId
            // is set only when data supplies one.
            txTransfer.setUserId(UserSession.getGroupOwnerUserId());
            // Type 1 is the outgoing direction. updatePendingTransactionBalances and
            // updateCurrentBalanceTemp subtract type 1 amounts from the account balance.
            txTransfer.setType(1);
            txTransfer.setIsTransfer(Boolean.TRUE);
            // A fresh local id per call, so building the same transfer twice gives two separate
            // transactions.
            txTransfer.setLocalIdLong(TransactionHelper.newUniqueId());

            txTransfer.setCategoryId(txCategoryId);
            String category = CategoryHelper.getCategoryName(txCategoryId, 1);
            txTransfer.setCategoryName(category);

            // All six date fields come from the same date argument. Changing one without the
            // others leaves the transaction's date fields disagreeing with each other.
            txTransfer.setTime(date.getTime());
            txTransfer.setDateTime(date);
            txTransfer.setMonth(DateUtils.getMonthIndex(date));
            txTransfer.setYear(DateUtils.getYear(date));
            txTransfer.setDayOfYear(DateUtils.dayOfYear(date));
            txTransfer.setDateLong(DateUtils.toCompactLong(date));

            txTransfer.setAmount(amount);
            txTransfer.setNotes(notes);
            txTransfer.setCreateDate(new Date(System.currentTimeMillis()));
            txTransfer.setLastModifyTime(System.currentTimeMillis());
            // updateBalance TRUE with no accountBalance set is the exact condition
            // checkAndUpdateBalances uses to pick transactions for the balance replay.
            txTransfer.setIsModified(Boolean.TRUE);
            txTransfer.setUpdateBalance(Boolean.TRUE);
            // A null title or familyShare leaves the model's defaults in place instead of writing
            // null.
            if (transactionTitle != null) {
                txTransfer.setTitle(transactionTitle);
            }
            if (familyShare != null) {
                txTransfer.setFamilyShare(familyShare);
            }

            if (data != null) {
                if (data.getCreatedUserId() != null) {
                    txTransfer.setCreatedUserId(data.getCreatedUserId());
                }
                // trxTime is copied even when it is null, so a data object without one clears it.
                txTransfer.setTrxTime(data.getTrxTime());

                // A zero base-currency amount counts as absent. For example,
                // fromBaseCurrencyAmount 0 and amount 30 gives amount 30 and leaves currencyAmount
                // unset. If both are zero or null, the amount argument stays.
                if (data.getFromBaseCurrencyAmount() != null && data.getFromBaseCurrencyAmount() != 0.0D) {
                    txTransfer.setAmount(data.getFromBaseCurrencyAmount());
                    if (data.getAmount() != null) {
                        txTransfer.setCurrencyAmount(data.getAmount());
                    }
                } else if (data.getAmount() != null && data.getAmount() != 0.0D) {
                    txTransfer.setAmount(data.getAmount());
                }

                // With showAsExpense set, the outgoing side is stored as a normal expense instead
                // of a transfer. The incoming builder has no such switch.
                if (data.getShowAsExpense() != null && data.getShowAsExpense()) {
                    txTransfer.setIsTransfer(Boolean.FALSE);
                }

                txTransfer.setIncludeBudget(data.getIncludeBudget());
                txTransfer.setBudgetIds(data.getBudgetIds());

                // The labels are cleared first, so a reused data object cannot leave old labels
                // behind. Only the first two entries of the label list are kept; any further
                // labels are dropped.
                txTransfer.setLabel1(null);
                txTransfer.setLabel2(null);
                if (data.getLabelList() != null && !data.getLabelList().isEmpty()) {
                    if (data.getLabelList().size() >= 1) {
                        txTransfer.setLabel1(data.getLabelList().get(0));
                    }
                    if (data.getLabelList().size() >= 2) {
                        txTransfer.setLabel2(data.getLabelList().get(1));
                    }
                }
                // Interest is copied only when it is non-zero. updatePendingTransactionBalances
                // later subtracts it from the amount for type 1 transactions.
                if (data.getFromInterestAmount() != null && data.getFromInterestAmount() != 0.0D) {
                    txTransfer.setInterest(data.getFromInterestAmount());
                }

            }
            // The counterpart is stored as a full id ("base-user"), unlike accountId above, which
            // is a base id.
            if (transferAccountModel != null) {
                String transferAccountId = getFullAccountId(transferAccountModel);
                txTransfer.setTransferAccountId(transferAccountId);
            }
        }

        return txTransfer;
    }

    /**
     * Returns the text before the first "-". For example, "b1-u1" gives "b1". A null id, an id
     * with no dash, or one starting with a dash (index 0) is returned unchanged.
     */
    public static String stripUserSuffix(String accountId) {
        String accountBaseId = accountId;
        if (accountId != null && accountId.indexOf("-") > 0) {
            accountBaseId = accountId.substring(0, accountId.indexOf("-"));
        }
        return accountBaseId;
    }

    // PRO gate for non-base currency accounts
    static public boolean checkOnlineAccessBlocked(String currencyCode, Activity activity) {
        // Blocks only when the code is non-blank, differs from the selected base currency
        // (ignoring case), and the user is not pro. In that case a dialog is shown and true is
        // returned. Exceptions are swallowed; if the dialog call throws, isBlocked is still false.
        boolean isBlocked = false;
        try {
            if (currencyCode != null && !currencyCode.isBlank()) {
                // compare with base currency
                String base = CurrencyFormatter.getSelectedCurrencyCode2();
                if (!currencyCode.equalsIgnoreCase(base)) {
                    // Non-base currency → need PRO
                    if (!SubscriptionUtils.isProUser()) {

                        IconUtils.showProRequiredDialog(activity, TimelyBillsApplication.getAppContext().getString(R.string.msg_pro_required_non_base_currency_accounts));
                        isBlocked = true;

                    }
                }
            }
        } catch (Exception ex) {

        }
        return isBlocked;
    }

    /**
     * commit() writes synchronously before the sync flag is set. markSettingsSyncNeeded runs even
     * when the preferences object is null. Every Throwable is swallowed, so the caller cannot tell
     * whether the save failed.
     */
    public static void saveStringPreference(String key, String value) {
        try {
            SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
            if (prefs != null) {
                prefs.edit().putString(key, value).commit();
            }
            // Marks the settings for sync after each save.
            SharedPrefsUtil.markSettingsSyncNeeded(null);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns each input id plus, when an account resolves for it, that account's full id. For
     * example, ["b1"] for an account owned by "u1" gives ["b1", "b1-u1"]. Duplicates are not
     * removed. A null or empty input gives an empty list. Each element is cast to String.
     */
    public static List expandAccountIds(List accountIds) {
        List<String> ids = new ArrayList<>();
        if (accountIds != null && accountIds.size() > 0) {
            for (String accountId : (List<String>) accountIds) {
                ids.add(accountId);

                // The lookup passes a null user id, so only the id itself chooses the account.
                AccountModel accountModel = AccountDataManager.getInstance().getAccountByCompositeId(accountId, null);
                if (accountModel != null) {
                    String fullId = AccountUtils.getFullAccountId(accountModel);
                    if (fullId != null && fullId.length() > 0) {
                        ids.add(fullId);
                    }
                }

            }
        }
        return ids;
    }


    /**
     * Returns the cached hidden ids split on commas. When no account is hidden, it returns the
     * one-element array {"123"} instead of an empty array.
     */
    public static String[] getHiddenAccountIds() {
        String[] accountIds = {"123"};

        // The first call after a reset scans every account. Later calls reuse the string until
        // clearHiddenAccountIds runs, so changing an account's showTransactions needs a clear
        // before it shows here.
        if (hiddenAccountIds == null) {
            hiddenAccountIds = "";
            List<AccountModel> accountModelList = AccountDataManager.getInstance().getAllMyAccounts(true);
            if (accountModelList != null && accountModelList.size() > 0) {
                for (AccountModel accountModel : accountModelList) {
                    if (accountModel != null && accountModel.getShowTransactions() != null && !accountModel.getShowTransactions()) {
                        String accountId = AccountUtils.getBaseAccountId(accountModel);
                        // Each id is followed by a comma. split drops the trailing empty entry, so
                        // "a1,b2," gives ["a1", "b2"].
                        hiddenAccountIds = hiddenAccountIds + accountId + ",";
                    }
                }

            }
        }
        // A computed but empty string fails this check and keeps the default array.
        if (hiddenAccountIds != null && hiddenAccountIds.length() > 0) {
            accountIds = hiddenAccountIds.split(",");
        }
        return accountIds;
    }

    /**
     * Stored under the key that getBankSyncStatus reads. apply() writes asynchronously, unlike the
     * commit() used by saveStringPreference.
     */
    public static void saveBankSyncStatus(int bankSyncStatus) {
        try {
            SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
            if (prefs != null) {
                prefs.edit().putInt("BANK_SYNC_SUPPORT_STATUS", bankSyncStatus).apply();
            }

        } catch (Throwable t) {
        }
    }

    // cryptoLabel or accountLabel
    public static String getCryptoOrAccountLabel(AccountModel account) {
        // A null account gives an empty label and skips the lookups below.
        if (account == null) return "";

        try {
            String platform = account.getCryptoPlatformName();
            String type = account.getCryptoAccountType();

            // Both crypto fields must be non-blank. For example, platform " Ex " and type "Spot"
            // give "Ex | Spot". If either is blank, the general buildFullLabel result is used.
            if (platform != null && !platform.trim().isEmpty()
                    && type != null && !type.trim().isEmpty()) {
                return platform.trim() + " | " + type.trim();
            }

            // fallback: use general account label
            return buildFullLabel(account);
        } catch (Exception ignored) {
            // Any exception, including one from buildFullLabel, gives an empty label.
            return "";
        }
    }

    // get Base Account ID (without user-id suffix)
    public static String getBaseAccountId(AccountModel accountModel) {
        // Returns null for a null model or id. The id is shortened only when the owner's user id
        // occurs somewhere after position 0. Otherwise the id comes back whole.
        String accountId = null;
        if (accountModel != null && accountModel.getId() != null) {
            accountId = accountModel.getId();
            // If the user id does not appear in the id, nothing is cut. For example, "b1-x" with
            // user "u1" stays "b1-x".
            if (accountModel.getUserId() != null && accountModel.getId().indexOf(accountModel.getUserId()) > 0) {
                // Without a dash past position 0, the id is cut where the user id begins: "b1u1"
                // with user "u1" gives "b1". Otherwise it is cut at the first dash: "b1-u1" gives
                // "b1".
                if (accountId.indexOf("-") <= 0) {
                    accountId = accountId.substring(0, accountId.indexOf(accountModel.getUserId()));
                } else {
                    accountId = accountId.substring(0, accountId.indexOf("-"));
                }
            }
        }
        return accountId;
    }

    // get Full Account ID (with user-id suffix)
    public static String getFullAccountId(AccountModel accountModel) {
        // The base id with "-" and the user id added. For example, id "b1u1" with user "u1" gives
        // "b1-u1". Without a user id, the result equals the base id.
        String fullAccountId = null;
        if (accountModel != null && accountModel.getId() != null) {
            fullAccountId = getBaseAccountId(accountModel);
            // Because the base is recomputed first, an id that already has the suffix does not get
            // it twice.
            if (accountModel.getUserId() != null) {
                fullAccountId = fullAccountId + "-" + accountModel.getUserId();
            }
        }
        return fullAccountId;
    }

    // Get balance difference
    public static Double getBalanceDifference(AccountModel accountModel) {
        // Compares the in-memory model with the stored copy found by composite id. It returns
        // newBalance - oldBalance only when both are non-null and differ. For example, stored 100
        // and new 80 gives -20. Equal or missing balances give null.
        Double balanceChange = null;
        if (accountModel != null) {
            try {
                if (accountModel.getId() != null) {
                    // If no stored account is found, the next line throws on the null result; the
                    // catch turns that into a null return.
                    AccountModel oldAccountObj = AccountDataManager.getInstance().getAccountByCompositeId(accountModel.getId(), accountModel.getUserId());
                    Double oldBalance = oldAccountObj.getCurrentBalance();
                    Double newBalance = accountModel.getCurrentBalance();
                    if (oldBalance != null && newBalance != null) {
                        if (oldBalance.doubleValue() != newBalance.doubleValue()) {
                            balanceChange = newBalance - oldBalance;
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
        return balanceChange;
    }

    /**
     * intVal is an annual percentage spread evenly over a 365-day year. For example, 12 on balance
     * 1000 for 30 days gives 1000 * 0.12 / 365 * 30 ≈ 9.86.
     */
    public static Double calculateSimpleInterest(Double intVal, Double balance, int noOfDays) {
        // daily rate applied over the given number of days

        Double interestAmount = null;
        // A null, zero or negative rate or balance gives null, not 0. noOfDays is not checked, so
        // a negative count gives negative interest.
        if (intVal != null && balance != null && intVal > 0 && balance > 0) {
            double dailyRate = intVal / 100.0 / 365.0;
            interestAmount = balance * dailyRate * noOfDays;
        }
        return interestAmount;
    }

    /**
     * Bank, checking, savings, cash and wallet count as cash. getAccountIconRes and
     * addToGroupStats check this group before the others.
     */
    public static boolean isCashType(Integer accountType) {
        if (accountType != null && (
                accountType.intValue() == AccountType.BANK.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.Checking.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.Savings.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.CASH.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.Wallet.getAccountTypeValue().intValue()
        )) {
            return true;
        }
        return false;
    }

    /**
     * Credit card and line of credit. Both are also in isDebtType.
     */
    public static boolean isCreditType(Integer accountType) {
        if (accountType != null && (
                accountType.intValue() == AccountType.Credit_Card.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.LineOfCredit.getAccountTypeValue().intValue()
        )) {
            return true;
        }
        return false;
    }

    /**
     * Mortgage, loan and lending/borrowing. Together with isCreditType this covers exactly the
     * types in isDebtType.
     */
    public static boolean isLoanType(Integer accountType) {
        if (accountType != null && (
                accountType.intValue() == AccountType.Mortgage.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.Loan.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.LendingBorrowing.getAccountTypeValue().intValue()
        )) {
            return true;
        }
        return false;
    }

    /**
     * Investments, brokerage, crypto, retirement and insurance.
     */
    public static boolean isInvestmentType(Integer accountType) {
        if (accountType != null && (
                accountType.intValue() == AccountType.Investments.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.Brokerage.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.Crypto.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.Retirement.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.Insurance.getAccountTypeValue().intValue()
        )) {
            return true;
        }
        return false;
    }

    /**
     * Only the property type. addToGroupStats adds these accounts to the asset totals.
     */
    public static boolean isPropertyType(Integer accountType) {
        if (accountType != null && accountType.intValue() == AccountType.Property.getAccountTypeValue().intValue()) {
            return true;
        }
        return false;
    }

    /**
     * Only the Others type.
     */
    public static boolean isOthersType(Integer accountType) {
        if (accountType != null && accountType.intValue() == AccountType.Others.getAccountTypeValue().intValue()) {
            return true;
        }
        return false;
    }

    /**
     * The union of the credit and loan groups. Debt accounts get type 1 starting-balance
     * transactions, negated signed balances, and a locked account type for offline accounts.
     */
    public static boolean isDebtType(Integer accountType) {
        if (accountType != null && (
                accountType.intValue() == AccountType.Credit_Card.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.LineOfCredit.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.Mortgage.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.Loan.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.LendingBorrowing.getAccountTypeValue().intValue()
        )) {
            return true;
        }
        return false;
    }

    /**
     * Only lending/borrowing, which is one member of the loan group.
     */
    public static boolean isLendingType(Integer accountType) {
        if (accountType != null && (
                accountType.intValue() == AccountType.LendingBorrowing.getAccountTypeValue().intValue()
        )) {
            return true;
        }
        return false;
    }

    /**
     * Mortgage and loan, without lending/borrowing.
     */
    public static boolean isMortgageOrLoanType(Integer accountType) {
        if (accountType != null && (
                accountType.intValue() == AccountType.Mortgage.getAccountTypeValue().intValue()
                        || accountType.intValue() == AccountType.Loan.getAccountTypeValue().intValue()
        )) {
            return true;
        }
        return false;
    }

    /**
     * A null type gives 0, not a drawable. The groups do not overlap, so the order of the checks
     * does not change the result. The Others type and any unknown value fall through to the
     * generic icon.
     */
    public static Integer getAccountIconRes(Integer accountType) {
        Integer accountIcon = 0;
        if (accountType != null) {
            if (isCashType(accountType)) {
                accountIcon = R.drawable.icon_bank;
            } else if (isCreditType(accountType)) {
                accountIcon = R.drawable.icon_accicon_cc;
            } else if (isInvestmentType(accountType)) {
                accountIcon = R.drawable.icon_accicon_investment;
            } else if (isLoanType(accountType)) {
                accountIcon = R.drawable.icon_loan;
            } else if (isPropertyType(accountType)) {
                accountIcon = R.drawable.icon_house_small;
            } else {
                accountIcon = R.drawable.icon_accicon_other;
            }
        }
        return accountIcon;
    }

    /**
     * Delegates to UiHelper. setAccountIcon uses the same call when the account has no custom
     * image.
     */
    public static void loadAccountIcon(AccountModel item, Context context, ImageView view) {
        UiHelper.INSTANCE.loadAccountIcon(context, item, view);
    }

    /**
     * Joins the non-empty parts with a space after each one. For example, aggregator name "Prov",
     * type "Checking", name "Main" and number "1234" give "Prov Checking Main 1234 ", with a
     * trailing space. A null model gives "".
     */
    public static String buildAccountTitle(AccountModel accountModel) {
        StringBuffer accountTitle = new StringBuffer("");
        if (accountModel != null) {

            // The aggregator's name takes precedence. The provider name is used only when there is
            // no aggregator name and the provider id is positive.
            if (accountModel.getAggregatorAccountName() != null && accountModel.getAggregatorAccountName().length() > 0) {
                accountTitle.append(accountModel.getAggregatorAccountName());
                accountTitle.append(" ");
            } else if (accountModel.getServiceProviderId() != null && accountModel.getServiceProviderId() > 0) {
                String providerName = ServiceProviderDao.getInstance().getProviderName(accountModel.getServiceProviderId());
                if (providerName != null) {
                    accountTitle.append(providerName);
                    accountTitle.append(" ");
                }
            }


            if (accountModel.getAccountType() != null) {
                String accountTypeName = AccountType.getAccountTypeName(accountModel.getAccountType());
                if (accountTypeName != null && accountTypeName.length() > 0) {
                    accountTitle.append(accountTypeName).append(" ");
                }

            }

            if (accountModel.getAccountName() != null && accountModel.getAccountName().length() > 0) {
                accountTitle.append(accountModel.getAccountName());
                accountTitle.append(" ");
            }


            // The whole account number is used, unlike the label builders below, which keep only
            // its last four characters.
            if (accountModel.getAccountNumber() != null && accountModel.getAccountNumber().length() > 0) {
                String accountNumber = accountModel.getAccountNumber();
                accountTitle.append(accountNumber).append(" ");
            }
        }

        return accountTitle.toString();
    }


    /**
     * Builds "provider type: name". For example, provider "Prov", type "Savings" and name "Trip"
     * give "Prov Savings: Trip". Without a type name, the separator still follows the provider:
     * "Prov : Trip".
     */
    public static String getDescriptiveName(AccountModel accountModel) {
        StringBuffer accountLongName = new StringBuffer("");
        if (accountModel != null) {

            if (accountModel.getServiceProviderId() != null && accountModel.getServiceProviderId() > 0) {
                String providerName = ServiceProviderDao.getInstance().getProviderName(accountModel.getServiceProviderId());
                if (providerName != null) {
                    accountLongName.append(providerName).append(" ");
                }

            }


            if (accountModel.getAccountType() != null && accountModel.getAccountType() != AccountType.Others.getAccountTypeValue()) {
                String accountTypeName = AccountType.getAccountTypeName(accountModel.getAccountType());
                if (accountTypeName != null && !accountTypeName.equalsIgnoreCase("")) {
                    accountLongName.append(accountTypeName);
                }

            }

            // The ": " is added whenever there is a name, so an account with only a name gives ":
            // Trip".
            if (accountModel.getAccountName() != null && accountModel.getAccountName().length() > 0) {
                accountLongName.append(": ").append(accountModel.getAccountName());
            }

        }
        return accountLongName.toString();
    }

    /**
     * Returns the account name when it is non-empty, else the type name, else "". A null model
     * gives "".
     */
    public static String getNameOrType(AccountModel accountModel) {
        if (accountModel == null) return "";

        StringBuffer sbuffer = new StringBuffer("");
        String accountTypeName = AccountType.getAccountTypeName(accountModel.getAccountType());
        if (accountModel.getAccountName() != null && accountModel.getAccountName().length() > 0) {
            sbuffer.append(accountModel.getAccountName());
        } else if (accountTypeName != null && sbuffer.toString().isEmpty()) {
            sbuffer.append(accountTypeName);
        }
        return sbuffer.toString();
    }

    /**
     * Joins up to four parts with the bullet separator: a joint prefix, the type name, the last
     * four characters of the number, and the aggregator or provider name. For example, a joint
     * named Savings account with number "987654" and aggregator "Prov" gives "<joint> Savings •
     * 7654 • Prov".
     */
    public static String buildFullLabel(AccountModel account) {
        if (account == null) return ("");
        StringBuffer fLabel = new StringBuffer("");
        boolean isAccountNumber = false;
        boolean isServiceProvider = false;
        String serviceProviderName = null;

        // An empty account number counts as none and adds no part.
        if (account.getAccountNumber() != null && account.getAccountNumber().length() > 0) {
            isAccountNumber = true;
        }
        // The provider name is used only for accounts not marked online. Online accounts rely on
        // the aggregator name.
        if (account.getServiceProviderId() != null && account.getServiceProviderId() > 0) {
            if (account.getOnlineAccount() == null || !account.getOnlineAccount()) {
                isServiceProvider = true;
            }
        }

        String accountType = null;
        accountType = AccountType.getAccountTypeName(account.getAccountType());

        // Joint Account Prefix
        if (Boolean.TRUE.equals(account.getJoint())) {
            // The joint prefix comes from a string resource, so it follows the device language.
            fLabel.append(TimelyBillsApplication.getAppContext().getResources().getString(R.string.joint));
        }

        // The type name is added only when the account has a non-empty name. The name itself is
        // not part of this label.
        if (account.getAccountName() != null && !account.getAccountName().isEmpty()) {
            fLabel.append(fLabel.length() > 0 ? " " : "");
            fLabel.append(accountType);
        }

        // A separator goes before each later part only when something is already in the label, so
        // the label never starts with a bullet.
        if (isAccountNumber) {
            String accNumber = account.getAccountNumber();
            int len = accNumber.length();
            // Numbers longer than four characters keep their last four: "987654" gives "7654".
            // Shorter numbers are kept whole.
            if (len > 4) {
                accNumber = accNumber.substring(len - 4);
            }
            if (fLabel.length() > 0) {
                fLabel.append(" " + separator + " ");
            }
            fLabel.append(accNumber);
        }

        // A whitespace-only aggregator name counts as missing and falls back to the provider name.
        if (account.getAggregatorAccountName() != null && account.getAggregatorAccountName().trim().isEmpty() == false) {
            String accountName = account.getAggregatorAccountName();
            if (fLabel.length() > 0) {
                fLabel.append(" " + separator + " ");
            }
            fLabel.append(accountName);
        } else if (isServiceProvider) {
            ServiceProviderDao dao = ServiceProviderDao.getInstance();
            serviceProviderName = dao.getProviderName(account.getServiceProviderId());
            if (serviceProviderName != null) {
                if (fLabel.length() > 0) {
                    fLabel.append(" " + separator + " ");
                }
                fLabel.append(serviceProviderName);
            }
        }
        return fLabel.toString();
    }

    /**
     * Builds "name | type **last4". For example, aggregator "Prov", type "Checking" and number
     * "001234" give "Prov | Checking **1234". A null account gives "".
     */
    public static String buildMaskedLabel(AccountModel account) {
        if (account == null) return "";

        StringBuilder label = new StringBuilder();
        String serviceOrName = null;

        // 1. Determine Service Name or Nick Name
        if (account.getAggregatorAccountName() != null && !account.getAggregatorAccountName().trim().isEmpty()) {
            serviceOrName = account.getAggregatorAccountName().trim();
        } else if (account.getServiceProviderId() != null && account.getServiceProviderId() > 0) {
            // A positive provider id picks this branch even when its name lookup returns nothing.
            // In that case the account name below is not tried, and the label starts with the
            // type.
            String providerName = ServiceProviderDao.getInstance().getProviderName(account.getServiceProviderId());
            if (providerName != null && !providerName.isEmpty()) {
                serviceOrName = providerName;
            }
        } else if (account.getAccountName() != null && !account.getAccountName().isEmpty()) {
            serviceOrName = account.getAccountName();
        } else {
            serviceOrName = null;
        }

        if (serviceOrName != null) {
            label.append(serviceOrName);
        }

        // 2. Append Account Type
        String accountType = AccountType.getAccountTypeName(account.getAccountType());
        // " | " goes before the type only when a name part exists, so an account without one
        // starts with the type.
        if (accountType != null && !accountType.isEmpty()) {
            if (label.length() > 0) label.append(" | "); // separator
            label.append(accountType);
        }

        // 3. Append last 4 digits of the account number
        if (account.getAccountNumber() != null && !account.getAccountNumber().isEmpty()) {
            String accNumber = account.getAccountNumber();
            int len = accNumber.length();
            // Numbers of four or fewer characters are shown whole after the "**".
            if (len > 4) accNumber = accNumber.substring(len - 4);
            if (label.length() > 0) label.append(" ");
            label.append("**" + accNumber);
        }

        return label.toString();
    }



    /**
     * The account must be non-null; it is read at once. The label is an optional shortened name,
     * the type name, and " | " with the last four characters of the number. For example, an online
     * account "Holiday" of type "Savings" with number "001234" gives "Holid.. | Savings | 1234".
     */
    public static String buildShortLabel(AccountModel account) {
        StringBuffer fLabel = new StringBuffer("");
        boolean isServiceProvider = false;
        String serviceProviderName = null;

        // The last-four cut below is taken from this copy of the number.
        String accountNumber = account.getAccountNumber();

        // Offline accounts with a provider use the provider name, cut to 6 characters plus "..".
        // Online accounts use their own name, cut to 5 characters plus "..".
        if (account.getServiceProviderId() != null && account.getServiceProviderId() > 0
                && (account.getOnlineAccount() == null || !account.getOnlineAccount())) {
            isServiceProvider = true;
        } else if (account.getOnlineAccount() != null && account.getOnlineAccount()) {
            // An online account with a null name gets no name part, and the label starts with the
            // type.
            if (account.getAccountName() != null) {
                String accountName = account.getAccountName();
                if (accountName.length() > 5) {
                    accountName = accountName.substring(0, 5) + "..";
                }
                fLabel.append(accountName + " | ");
            }
        }

        if (isServiceProvider) {
            ServiceProviderDao dao = ServiceProviderDao.getInstance();
            serviceProviderName = dao.getProviderName(account.getServiceProviderId());
            if (serviceProviderName != null) {
                if (serviceProviderName.length() > 6) {
                    serviceProviderName = serviceProviderName.substring(0, 6) + "..";
                }
                fLabel.append(serviceProviderName + " | ");
            }
        }

        // A null type adds nothing, so a label with a number and nothing else is just the four
        // characters without a separator.
        if (account.getAccountType() != null) {
            String accountType = AccountType.getAccountTypeName(account.getAccountType());
            if (accountType != null) {
                fLabel.append(accountType);
            }
        }

        // The number part follows " | " only when something is already in the label.
        if (account.getAccountNumber() != null && account.getAccountNumber().length() > 0) {
            String accNumber = account.getAccountNumber();
            int len = accNumber.length();
            if (len > 4) {
                accountNumber = accountNumber.substring(len - 4, len);
            }
            if (fLabel.length() > 0) {
                fLabel.append(" | " + accountNumber);
            } else {
                fLabel.append(accountNumber);
            }
        }

        return fLabel.toString();
    }

    /**
     * The account must be non-null. A null name gives "".
     */
    public static String getNameText(AccountModel account) {
        StringBuffer fLabel = new StringBuffer("");

        if (account.getAccountName() != null) {
            fLabel.append(account.getAccountName());
        }
        return fLabel.toString();
    }

    /**
     * Net change in the account's balance from the goal's start until the end of today, using
     * calculateBalanceDelta. Any exception, such as a null goal start time, gives 0.0.
     */
    public static Double getGoalStartBalanceChange(AccountModel account, GoalModel goal) {
        Double balanceChange = 0.0D;

        try {
            Double expenseAmount = 0.0D;
            Double incomeAmount = 0.0D;
            //Steps to get expense and Income
            Date startDate = new Date(goal.getStartTime());
            // The window ends at the end of today, so transactions later today are included and
            // future-dated ones are not.
            Date endDate = DateUtils.endOfDay(new Date(System.currentTimeMillis()));

            // The raw account id and the owner's user id are passed, not the base id.
            DateExpenseData dateExpenseData = AccountDataManager.getInstance().getTotalExpenseInRange(startDate, endDate, account.getId(), account.getUserId());
            DateExpenseData dateIncomeData = AccountDataManager.getInstance().getTotalIncomeInRange(startDate, endDate, account.getId(), account.getUserId());

            if (dateExpenseData != null) {
                if (dateExpenseData.getExpenseAmount() != null) {
                    expenseAmount += dateExpenseData.getExpenseAmount();
                }
            }
            if (dateIncomeData != null) {
                // Income totals come back in the same DateExpenseData type, so the income sum is
                // read through getExpenseAmount.
                if (dateIncomeData.getExpenseAmount() != null) {
                    incomeAmount += dateIncomeData.getExpenseAmount();
                }
            }
            //now calculate balance change
            balanceChange = calculateBalanceDelta(account.getAccountType(), expenseAmount, incomeAmount);
        } catch (Exception ex) {
        }
        return balanceChange;
    }

    // Effective rate per payback period: (1 + r/n)^(n/p) - 1
    public static Double calculateCompoundRate(Double anuualInterestRate, int compoundingFreq, int payBackFreq) {
        // The result is a fraction per payback period, not a percentage. A null annual rate throws
        // when unboxed.
        Double effectiveIntRate;
        double compounding = compoundingFreq;
        // The division is done in double because compounding is a double. For example, 12%
        // compounded 12 times and repaid 12 times a year gives (1 + 0.01)^1 - 1 = 0.01. Compounded
        // 365 times, it gives (1 + 0.12/365)^(365/12) - 1 ≈ 0.01005.
        effectiveIntRate = Math.pow((1 + (((anuualInterestRate / 100) / compounding))), (compounding / payBackFreq)) - 1;
        return effectiveIntRate;
    }

    /**
     * Recomputes accountIdLong for every account of the user and writes each one back. The first
     * exception ends the loop, so accounts after it keep their old value. A null list also ends up
     * in the catch.
     */
    public static void regenerateAccountIds() {

        try {

            // getAllMyAccounts(true) is the same call that builds the hidden-id and currency
            // lists.
            List<AccountModel> accountModelList = AccountDataManager.getInstance().getAllMyAccounts(true);
            for (AccountModel accountModel : accountModelList) {
                String accountId = accountModel.generateAccountIdLong();
                accountModel.setAccountIdLong(accountId);
                // Each account is written as soon as its id is regenerated, so accounts handled
                // before a failure keep the new value.
                AccountDataManager.getInstance().updateAccount2(accountModel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The account must be non-null. Without a provider name, it gives the type name, or the
     * account name for the Others type. With a provider, it gives "provider type", leaving the
     * type out for Others. For example, "Prov" and Checking give "Prov Checking", and no provider
     * with Others and name "Jar" gives "Jar".
     */
    public static String buildProviderLabel(AccountModel account) {
        StringBuffer label = new StringBuffer("");
        String serviceProviderName = null;


        // Only a positive provider id is looked up. Zero or null goes straight to the type
        // fallback.
        if (account.getServiceProviderId() != null && account.getServiceProviderId() > 0) {

            ServiceProviderDao dao = ServiceProviderDao.getInstance();
            serviceProviderName = dao.getProviderName(account.getServiceProviderId());
            if (serviceProviderName != null) {
                label.append(serviceProviderName + " ");
            }
        }


        // A provider id whose name lookup fails is treated the same as no provider.
        if (serviceProviderName == null || serviceProviderName.length() <= 0) {
            if (account.getAccountType() != null && account.getAccountType() != AccountType.Others.getAccountTypeValue()) {
                String accountType = AccountType.getAccountTypeName(account.getAccountType());
                if (accountType != null && !accountType.equalsIgnoreCase("")) {
                    label.append(accountType);
                }

            } else if (account.getAccountType() != null) {
                // Others accounts without a provider show only their name. A null name is appended
                // as the text "null".
                label.append(account.getAccountName());
            }
        } else {
            // With a provider, Others accounts show only the provider name, with its trailing
            // space.
            if (account.getAccountType() != null && account.getAccountType() != AccountType.Others.getAccountTypeValue()) {
                String accountType = AccountType.getAccountTypeName(account.getAccountType());
                if (accountType != null && !accountType.equalsIgnoreCase("")) {
                    label.append(accountType);
                }
            }
        }

        return label.toString();
    }

    /**
     * The account must be non-null. For example, type "Savings" with number "001234" gives
     * "Savings | 1234". Without a number but with name "Emergency", it gives "Savings | Emerg..".
     * With no type name, the label starts with " | ".
     */
    public static String buildTypeNumberLabel(AccountModel account) {
        StringBuffer fLabel = new StringBuffer("");
        if (account.getAccountType() != null) {
            String accountType = AccountType.getAccountTypeName(account.getAccountType());
            if (accountType != null) {
                fLabel.append(accountType);
            }
        }
        // A number wins over the name. Only one of them is ever appended.
        if (account.getAccountNumber() != null && account.getAccountNumber().length() > 0) {
            String accountNumber = account.getAccountNumber();
            int len = accountNumber.length();
            if (len > 4) {
                accountNumber = accountNumber.substring(len - 4, len);
            }
            fLabel.append(" | " + accountNumber);
        } else if (account.getAccountName() != null && account.getAccountName().length() > 0) {
            // Names longer than 5 characters keep 5 and get "..". Shorter names are kept whole.
            String accountName = account.getAccountName();
            if (accountName.length() > 5) {
                accountName = accountName.substring(0, 5) + "..";
            }
            fLabel.append(" | " + accountName);
        }

        return fLabel.toString();
    }

    /**
     * Returns the distinct non-empty currency codes of all accounts, plus the selected base
     * currency. The list is built once and reused until clearCurrencyCodes runs.
     */
    public static List getCurrencyCodes() {
        try {
            // The field is set before the loop. If the loop throws, the partly filled list stays
            // in the field and is returned by later calls too.
            if (currencyCodes == null) {
                // The contains check keeps account codes unique; codes that differ only in case
                // are still kept twice.
                currencyCodes = new ArrayList();
                List<AccountModel> accountModelList = AccountDataManager.getInstance().getAllMyAccounts(true);
                if (accountModelList != null && accountModelList.size() > 0) {
                    for (AccountModel accountModel : accountModelList) {
                        if (accountModel != null && accountModel.getCurrencyCode() != null && !accountModel.getCurrencyCode().isEmpty()) {
                            if (!currencyCodes.contains(accountModel.getCurrencyCode())) {
                                currencyCodes.add(accountModel.getCurrencyCode());
                            }
                        }
                    }

                }

                // The base currency is added after the loop without the contains check, so it is
                // always the last entry, even when an account already uses it.
                String baseCurrency = CurrencyFormatter.getSelectedCurrencyCode2();
                currencyCodes.add(baseCurrency);


            }
        } catch (Exception ex) {
        }
        return currencyCodes;
    }

    /**
     * Call after adding, removing or re-currencying accounts so that getCurrencyCodes rebuilds its
     * list.
     */
    public static void clearCurrencyCodes() {
        currencyCodes = null;
    }

    /**
     * Call after changing any account's showTransactions so that both hidden-id methods rescan the
     * accounts.
     */
    public static void clearHiddenAccountIds() {
        hiddenAccountIds = null;
    }

    /**
     * Turns the cached hidden ids into a comma-separated list of quoted SQL string literals. For
     * example, a cache of "a1,b2," gives "'a1','b2'". With no hidden account it returns "'123'".
     * It shares the cache with getHiddenAccountIds.
     */
    public static String getHiddenAccountIdsSql() {
        String hiddenAccountIdsSql = "'123'";

        // Same lazy build as getHiddenAccountIds, so whichever method runs first fills the cache
        // for both.
        if (hiddenAccountIds == null) {
            hiddenAccountIds = "";
            List<AccountModel> accountModelList = AccountDataManager.getInstance().getAllMyAccounts(true);
            if (accountModelList != null && accountModelList.size() > 0) {
                for (AccountModel accountModel : accountModelList) {
                    if (accountModel != null && accountModel.getShowTransactions() != null && !accountModel.getShowTransactions()) {
                        String accountId = AccountUtils.getBaseAccountId(accountModel);
                        hiddenAccountIds = hiddenAccountIds + accountId + ",";
                    }
                }

            }
        }
        // A computed empty cache keeps the "'123'" default.
        if (hiddenAccountIds != null && hiddenAccountIds.length() > 0) {
            String[] accountIds = hiddenAccountIds.split(",");
            if (accountIds != null && accountIds.length > 0) {
                hiddenAccountIdsSql = "";
                // Empty entries are skipped, so stray commas in the cached string add no empty
                // literal.
                for (int i = 0; i < accountIds.length; i++) {
                    String accountId = accountIds[i];
                    if (accountId != null && accountId.length() > 0) {
                        // single quotes are doubled so each id stays one SQL literal
                        String quotedId = "'" + accountId.replace("'", "''") + "'";
                        // The first id replaces the default instead of being appended, so the
                        // "'123'" default never appears alongside real ids.
                        if (i == 0) {
                            hiddenAccountIdsSql = quotedId;
                        } else {
                            hiddenAccountIdsSql = hiddenAccountIdsSql + "," + quotedId;
                        }
                    }
                }
            }
        }
        return hiddenAccountIdsSql;
    }


    /**
     * Wraps one id in a one-element array. Null gives null, not an empty array.
     */
    public static AccountIdType[] toAccountIdArray(AccountIdType singleAccount) {
        if (singleAccount != null) {
            return new AccountIdType[]{singleAccount};
        }
        return null;
    }

    /**
     * Each string becomes an AccountIdType with a null user id. Unlike parseAccountIdType, no "-"
     * suffix is split off. A null or empty input gives null.
     */
    public static AccountIdType[] toAccountIdTypes(String[] accountIds) {
        if (accountIds != null && accountIds.length > 0) {
            AccountIdType[] accountIdTypes = new AccountIdType[accountIds.length];
            for (int i = 0; i < accountIds.length; i++) {
                // The id string is kept whole, so full ids such as "b1-u1" stay in the id field.
                AccountIdType idType = new AccountIdType(accountIds[i], null);
                accountIdTypes[i] = idType;
            }
            return accountIdTypes;
        }
        return null;
    }

    /**
     * Splits a full id into base and user parts. "b1-u1" gives ("b1", "u1"). "b1-u1-x" gives
     * ("b1", "u1"), and later parts are ignored. "b1-" gives ("b1", null). An id without a dash,
     * including null, gives (id, null).
     */
    public static AccountIdType parseAccountIdType(String accountId) {
        AccountIdType accountIdType = null;
        if (accountId != null && accountId.contains("-")) {
            // split drops trailing empty strings, which is why "b1-" has only one part and a null
            // user id.
            String[] parts = accountId.split("-");
            String baseId = parts.length > 0 ? parts[0] : null;
            String userId = parts.length > 1 ? parts[1] : null;
            accountIdType = new AccountIdType(baseId, userId);
        } else {
            accountIdType = new AccountIdType(accountId, null);
        }
        return accountIdType;
    }

    /**
     * Adds one entry of the form "balance-millis-userId;" per call. For example, an empty log with
     * 120.5 gives "120.5-<now>-<user>;". A null balance adds nothing, but a null log still comes
     * back as "".
     */
    private static String appendBalanceLog(String log, Double resetBalance) {
        if (log == null) log = "";
        if (resetBalance != null) {
            // The entry records the balance before a transaction is applied, because
            // updatePendingTransactionBalances calls this before changing the running balance.
            // Each replay of a transaction adds another entry.
            log = log + resetBalance.toString() + "-" + System.currentTimeMillis() + "-" + TimelyBillsApplication.getUserId() + ";";
        }
        return log;
    }

    /**
     * For example, [1, 2, 3] gives "1,2,3" and an empty list gives "". A null list throws.
     */
    public static String joinWithComma(List<Long> list) {
        return list.stream()
                .map(String::valueOf)
                .collect(Collectors.joining(","));
    }

    /**
     * Splits on commas and trims each part: " a, b" gives ["a", "b"]. An empty string gives [""],
     * and null throws.
     */
    public static ArrayList splitToArrayList(String text) {

        return (ArrayList) Arrays.stream(text.split(","))
                .map(String::trim)
                .map(String::valueOf)
                .collect(Collectors.toList());

    }

    /**
     * Compares case-insensitively. It is true when exactly one value is null or when both are
     * present and differ other than by case. Two nulls, or "A" and "a", give false.
     */
    public static boolean isDifferent(String s1, String s2) {
        if ((s1 != null && s2 != null) && (s1.equalsIgnoreCase(s2) == false)
                || (s1 != null && s1.equalsIgnoreCase(s2) == false)
                || (s2 != null && s2.equalsIgnoreCase(s1) == false)) {
            return true;
        }
        return false;
    }

    /**
     * Each call creates a new ApplicationDaoImpl, so every write in this class goes through its
     * own instance.
     */
    private static BillQueryApi getDataStore() {
        return new ApplicationDaoImpl();
    }


    /**
     * Entry point of the local balance replay. It loads transactions flagged for balance update,
     * groups the usable ones by account, replays each group through
     * updatePendingTransactionBalances, then posts one AccountBalanceEvent. Any Throwable is
     * logged, and the groups not yet processed are skipped.
     */
    public static void checkAndUpdateBalances(Logger logger) {

        // The log tag uses a different name from the method, so search logs for the text in the
        // string, not the method name.
        LogUtil.info(logger, "checkAndUpdateAccountBalanceTransactions()...start");
        try {
            TimelyBillsApplication.getUserId();
            // The order of this list sets the order in which each account's transactions are
            // replayed.
            List<TransactionModel> transactionModelList = AccountDataManager.getInstance().getTransactionsToUpdateBalance();
            if (transactionModelList != null && transactionModelList.size() > 0) {

                Map<String, List<TransactionModel>> transactionModelListMap = new HashMap<String, List<TransactionModel>>();

                for (TransactionModel transactionModel : transactionModelList) {
                    // Only transactions with an account id, updateBalance TRUE, and a missing or
                    // zero stored balance are replayed. Every other returned transaction has its
                    // flag cleared and is written back, so it is not handled as pending again.
                    if (transactionModel.getAccountId() != null && transactionModel.getUpdateBalance() != null && transactionModel.getUpdateBalance()
                            && (transactionModel.getAccountBalance() == null || transactionModel.getAccountBalance() == 0)) {
                        String accountId = transactionModel.getAccountId();

                        // The grouping key is the account id joined directly to the owner's id
                        // (or, failing that, the creator's id) with no separator. For example,
                        // "b1" and "u1" give "b1u1". The key is used only for grouping, not for
                        // lookups.
                        if (transactionModel.getAccountUserId() != null) {
                            accountId = accountId + transactionModel.getAccountUserId();
                        } else if (transactionModel.getCreatedUserId() != null) {
                            accountId = accountId + transactionModel.getCreatedUserId();
                        }

                        // accountId cannot be null here because the filter above requires it, so
                        // every qualifying transaction lands in a group.
                        if (accountId != null) {
                            if (transactionModelListMap.containsKey(accountId)) {
                                List<TransactionModel> accTxList = transactionModelListMap.get(accountId);
                                accTxList.add(transactionModel);
                            } else {
                                List<TransactionModel> accTxList = new ArrayList<TransactionModel>();
                                accTxList.add(transactionModel);
                                transactionModelListMap.put(accountId, accTxList);
                            }
                        }
                    } else {
                        // Clearing updateBalance and marking the transaction modified takes it out
                        // of the pending set without changing its balance.
                        transactionModel.setIsModified(Boolean.TRUE);
                        transactionModel.setUpdateBalance(Boolean.FALSE);
                        transactionModel.setLastModifyTime(System.currentTimeMillis());
                        // Each write goes through a new data store from getDataStore().
                        getDataStore().count(TransactionModel.class, transactionModel);
                    }
                }

                if (transactionModelListMap.size() > 0) {
                    // HashMap gives no fixed order, so accounts are processed in no set sequence.
                    // Within a group, the transactions keep their order from the query.
                    for (String accountId : transactionModelListMap.keySet()) {

                        List<TransactionModel> txList = transactionModelListMap.get(accountId);
                        if (txList != null && txList.size() > 0) {
                            TransactionModel firstTrxModel = txList.get(0);


                            // The account is found from the first transaction's ids only. Every
                            // transaction in the group is assumed to share that account.
                            AccountModel accountModel = AccountDataManager.getInstance().getAccountByIdForUsers(firstTrxModel.getAccountId(), firstTrxModel.getCreatedUserId(), firstTrxModel.getUserId(), firstTrxModel.getAccountUserId());

                            // Only accounts owned by the signed-in user, or whose group user is
                            // the group owner, are replayed. Groups for other accounts keep
                            // updateBalance TRUE and stay pending.
                            if (accountModel != null && accountModel.getUserId() != null && (accountModel.getUserId().equalsIgnoreCase(UserSession.getSignedInUserId2())
                                    || (accountModel.getGroupUserId() != null && accountModel.getGroupUserId().equalsIgnoreCase(UserSession.getGroupOwnerUserId())))) {
                                updatePendingTransactionBalances(accountModel, txList, logger);
                            }
                        }
                    }
                }

                // Posted once per run whenever the query returned any transactions, even if no
                // group qualified for replay.
                EventBus.getDefault().post(new AccountBalanceEvent(true));
            }

        } catch (Throwable tx) {
            LogUtil.error(logger, "checkAndUpdateAccountBalanceTransactions()...unknown exception.", tx);
        }


    }

    /**
     * Replays transactions in list order onto an offline account's current balance. Each
     * transaction gets the running balance and a log entry, and the account gets the final balance
     * and updated principal, interest and installment totals. Online accounts only have their
     * transactions' flags cleared. Exceptions are logged and end the pass.
     */
    public static void updatePendingTransactionBalances(AccountModel accountModel, List<TransactionModel> transactionModelList, Logger logger) {
        try {
            if (transactionModelList != null && transactionModelList.size() > 0) {

                // A null account matches neither branch, so nothing is written and the
                // transactions stay flagged.
                if (accountModel != null && (accountModel.getOnlineAccount() == null || !accountModel.getOnlineAccount())) {

                    // The replay starts from the stored current balance, treating null as 0, so
                    // each transaction's effect is added on top of it.
                    Double accountBalance = 0.0D;

                    if (accountModel.getCurrentBalance() != null) {
                        accountBalance = accountModel.getCurrentBalance();
                    }

                    for (TransactionModel transactionModel : transactionModelList) {

                        Double transactionAmount = transactionModel.getAmount();

                        // A non-zero currencyAmount takes the place of amount in the balance
                        // arithmetic. Zero or null keeps amount.
                        if (transactionModel.getCurrencyAmount() != null && transactionModel.getCurrencyAmount() != 0) {
                            transactionAmount = transactionModel.getCurrencyAmount();
                        }

                        LogUtil.info(logger, "updateAccountBalancePendingTransactions()...transactionAmount: " + transactionAmount + " , updateBalance flag: " + transactionModel.getUpdateBalance());

                        String balanceLog = transactionModel.getAccountBalanceLog();
                        // The log entry is built from the balance before this transaction, but it
                        // is saved on the transaction only after the balance is computed.
                        balanceLog = appendBalanceLog(balanceLog, accountBalance);

                        if (transactionAmount != null) {

                            // Type 2 (incoming) raises the balance by the principal part. Interest
                            // is split off first: either the stored interest, or, when
                            // auto-calculation is on and the account has a non-zero effective
                            // rate, interest computed from the running balance.
                            if (transactionModel.getType() != null && transactionModel.getType() == 2) {

                                if (transactionModel.getInterest() != null) {
                                    transactionAmount = transactionAmount - transactionModel.getInterest();
                                } else if (accountModel.getEffectiveInterestRate() != null && accountModel.getEffectiveInterestRate() != 0.0D && transactionModel.getAutoCalculateInterest() != null && transactionModel.getAutoCalculateInterest()) {
                                    // calculateInterest returns -(balance × rate). For example, a
                                    // loan at -1000 with rate 0.01 gives interest 10, so a payment
                                    // of 100 adds 90 of principal and the balance becomes -910.
                                    // Storing the interest on the transaction makes later replays
                                    // take the stored branch above.
                                    Double interestPayable = calculateInterest(accountModel, accountBalance);
                                    if (interestPayable != null) {
                                        transactionAmount = transactionAmount - interestPayable;
                                        transactionModel.setInterest(interestPayable);
                                    }
                                }


                                // A deleted incoming transaction is reversed: its principal part
                                // comes off the balance. Principal and interest paid are rolled
                                // back only when the transaction carried non-zero interest.
                                if (transactionModel.getStatus() != null && transactionModel.getStatus() == TransactionModel.STATUS_DELETED) {
                                    // Reverse principal and interest paid for the deleted transaction.
                                    if (transactionModel.getInterest() != null && transactionModel.getInterest() != 0) {
                                        // Null paid totals count as 0, and results are rounded to
                                        // two decimals.
                                        double amountPaid = accountModel.getPrincipalAmountPaid() != null ? accountModel.getPrincipalAmountPaid() : 0d;
                                        double interestPaid = accountModel.getInterestAmountPaid() != null ? accountModel.getInterestAmountPaid() : 0d;
                                        accountModel.setPrincipalAmountPaid(AmountFormatter.roundTwoDecimals(amountPaid - transactionAmount));
                                        accountModel.setInterestAmountPaid(AmountFormatter.roundTwoDecimals(interestPaid - transactionModel.getInterest()));
                                    }
                                    // Subtracting the amount undoes its earlier addition. For
                                    // example, a deleted payment of 90 principal moves -910 back
                                    // to -1000.
                                    accountBalance = accountBalance - transactionAmount;

                                } else {
                                    // For an edited transaction, only the change is applied. For
                                    // example, previousAmount 100 and amount 150 apply +50. A zero
                                    // or equal previous amount applies the whole amount.
                                    if (transactionModel.getPreviousAmount() != null && transactionModel.getPreviousAmount() != 0.0D) {
                                        if (transactionModel.getAmount() != null && (transactionModel.getPreviousAmount().doubleValue() != transactionModel.getAmount().doubleValue())) {
                                            transactionAmount = transactionAmount - transactionModel.getPreviousAmount();
                                        }
                                    }
                                    // The running balance moves by the principal part or by the
                                    // edit difference, whichever was computed above.
                                    accountBalance = accountBalance + transactionAmount;
                                    // Update principal and interest paid for loan accounts.
                                    if (AccountUtils.isLoanType(accountModel.getAccountType())) {
                                        // Only loan-group accounts track principal paid. Interest
                                        // paid, below, is added for any account type with non-zero
                                        // interest.
                                        Double amountPaid = accountModel.getPrincipalAmountPaid() != null ? accountModel.getPrincipalAmountPaid() : 0d;
                                        amountPaid += transactionAmount;
                                        accountModel.setPrincipalAmountPaid(AmountFormatter.roundTwoDecimals(amountPaid));
                                    }
                                    // Interest paid grows by the transaction's full interest, even
                                    // when only an edit difference was applied to the balance.
                                    if (transactionModel.getInterest() != null && transactionModel.getInterest() != 0) {
                                        Double interestPaid = accountModel.getInterestAmountPaid() != null ? accountModel.getInterestAmountPaid() : 0d;
                                        interestPaid += transactionModel.getInterest();
                                        accountModel.setInterestAmountPaid(AmountFormatter.roundTwoDecimals(interestPaid));
                                    }
                                }

                            } else if (transactionModel.getType() != null && transactionModel.getType() == 1) {
                                // Type 1 (outgoing) uses only stored interest; no interest is
                                // auto-calculated on this side.
                                if (transactionModel.getInterest() != null) {
                                    transactionAmount = transactionAmount - transactionModel.getInterest();
                                }
                                // A deleted outgoing transaction gives its amount back to the
                                // balance. The paid, received and installment totals are not
                                // changed.
                                if (transactionModel.getStatus() != null && transactionModel.getStatus() == TransactionModel.STATUS_DELETED) {
                                    accountBalance = accountBalance + transactionAmount;

                                } else {
                                    if (transactionModel.getPreviousAmount() != null && transactionModel.getPreviousAmount() != 0.0D) {
                                        if (transactionModel.getAmount() != null && (transactionModel.getPreviousAmount().doubleValue() != transactionModel.getAmount().doubleValue())) {
                                            transactionAmount = transactionAmount - transactionModel.getPreviousAmount();
                                        }
                                    }
                                    // The running balance drops by the amount or by the edit
                                    // difference. For example, balance 500 with an expense of 20
                                    // gives 480.
                                    accountBalance = accountBalance - transactionAmount;
                                    // Installment transactions also lower the account's pending
                                    // installment total by the same amount, but only when that
                                    // total is already set.
                                    if (transactionModel.getInstallmentId() != null && transactionModel.getInstallmentId().isEmpty() == false
                                            && accountModel.getInstallmentAmountPending() != null) {
                                        accountModel.setInstallmentAmountPending(AmountFormatter.roundTwoDecimals(accountModel.getInstallmentAmountPending() - transactionAmount));
                                    }
                                    // Update principal and interest received for loan accounts.
                                    if (AccountUtils.isLoanType(accountModel.getAccountType())) {
                                        // Loan-group accounts count outgoing amounts as principal
                                        // received. Null totals start at 0.
                                        Double amountReceived = accountModel.getPrincipalAmountReceived() != null ? accountModel.getPrincipalAmountReceived() : 0d;
                                        amountReceived += transactionAmount;
                                        accountModel.setPrincipalAmountReceived(AmountFormatter.roundTwoDecimals(amountReceived));
                                    }

                                    if (transactionModel.getInterest() != null && transactionModel.getInterest() != 0) {
                                        Double interestReceived = accountModel.getInterestAmountReceived() != null ? accountModel.getInterestAmountReceived() : 0d;
                                        interestReceived += transactionModel.getInterest();
                                        accountModel.setInterestAmountReceived(AmountFormatter.roundTwoDecimals(interestReceived));
                                    }
                                }
                            }
                        }

                        // Rounded after every transaction so each stored running balance has two
                        // decimals and rounding errors do not build up.
                        accountBalance = AmountFormatter.roundTwoDecimals(accountBalance);

                        // The balance time changes only when the stored balance actually changes
                        // or was null, so replaying an unchanged transaction keeps its old time.
                        if (transactionModel.getAccountBalance() != null && transactionModel.getAccountBalance().doubleValue() != accountBalance.doubleValue() || (transactionModel.getAccountBalance() == null && accountBalance != null)) {
                            transactionModel.setAccountBalanceTime(System.currentTimeMillis());
                        }
                        transactionModel.setAccountBalance(accountBalance);
                        transactionModel.setAccountBalanceLog(balanceLog);
                        transactionModel.setIsModified(Boolean.TRUE);
                        transactionModel.setUpdateBalance(Boolean.FALSE);
                        // lastModifyTime only moves forward, so a timestamp later than the device
                        // clock is kept.
                        if (System.currentTimeMillis() > transactionModel.getLastModifyTime()) {
                            transactionModel.setLastModifyTime(System.currentTimeMillis());
                        }
                        // Each transaction is written before the next is processed. If a later
                        // step throws, the catch ends the pass: transactions already written keep
                        // their new balances, while the account keeps its old values.
                        getDataStore().count(TransactionModel.class, transactionModel);
                    }

                    LogUtil.info(logger, "Calculated account  balance is " + accountBalance);
                    // The final running balance becomes the account's current balance.
                    accountModel.setCurrentBalance(accountBalance);
                    // The temporary balance kept by updateCurrentBalanceTemp is reset to 0 once
                    // the replay has caught up. updateCurrentBalanceTemp treats 0 as unset and
                    // restarts from currentBalance.
                    accountModel.setCurrentBalanceTemp(0D);
                    accountModel.setIsModified(Boolean.TRUE);
                    // Same forward-only rule as for transactions, with a null time also replaced
                    // by now.
                    if (accountModel.getLastModifyTime() != null && System.currentTimeMillis() > accountModel.getLastModifyTime()) {
                        accountModel.setLastModifyTime(System.currentTimeMillis());
                    } else if (accountModel.getLastModifyTime() == null) {
                        accountModel.setLastModifyTime(System.currentTimeMillis());
                    }
                    getDataStore().count(AccountModel.class, accountModel);
                    LogUtil.info(logger, "checkAndUpdateAccountBalanceTransactions()...updated AccountBalance: " + accountBalance);

                } else if (accountModel != null && (accountModel.getOnlineAccount() != null && accountModel.getOnlineAccount())) {
                    // Online accounts get their balances from elsewhere, so their transactions are
                    // only taken out of the pending set and no balance is computed.
                    for (TransactionModel transactionModel : transactionModelList) {
                        transactionModel.setIsModified(Boolean.TRUE);
                        transactionModel.setUpdateBalance(Boolean.FALSE);
                        if (transactionModel.getLastModifyTime() != null && System.currentTimeMillis() > transactionModel.getLastModifyTime()) {
                            transactionModel.setLastModifyTime(System.currentTimeMillis());
                        }
                        getDataStore().count(TransactionModel.class, transactionModel);
                    }

                }

            }

        } catch (Exception tx) {
            LogUtil.error(logger, "updateAccountBalancePendingTransactions()...unknown exception.", tx);
        }
    }

    /**
     * True when getPendingBalanceTransactions returns at least one transaction. A lookup error is
     * logged and gives false.
     */
    public static boolean hasPendingBalanceTransactions(String accountId, String accountUserId, Logger logger) {
        LogUtil.info(logger, "isAccountBalancePendingTransactions()...start");
        boolean isPending = false;
        try {

            // The account id and its owner's id are passed separately, as stored on the
            // transactions.
            List<TransactionModel> transactionModelList = AccountDataManager.getInstance().getPendingBalanceTransactions(accountId, accountUserId);
            if (transactionModelList != null && transactionModelList.size() > 0) {
                isPending = true;

            }

        } catch (Exception tx) {
            LogUtil.error(logger, "isAccountBalancePendingTransactions()...unknown exception.", tx);
        }
        return isPending;
    }

    /**
     * Builds a balance-reset transaction for the account and passes it to the data store's
     * countByKey. Errors are only logged.
     */
    public static void updateLastResetTransaction(AccountModel accountModel, Logger logger) {

        LogUtil.info(logger, "updateAccountLastTransactionForBalanceReset()...start");

        try {

            // createBalanceResetTransaction reads the account's balance and reset fields, so they
            // must be set before this call.
            TransactionModel transactionModel = createBalanceResetTransaction(accountModel);

            getDataStore().countByKey(TransactionModel.class, transactionModel);


        } catch (Exception tx) {
            LogUtil.error(logger, "updateAccountLastTransactionForBalanceReset()...unknown exception.", tx);
        }


    }

    /**
     * Records the account's current balance at this moment as a deleted transfer marked "RESET".
     * The account must be non-null. With no reset amount, the amount is 0 and the type is 1.
     */
    public static TransactionModel createBalanceResetTransaction(AccountModel accountModel) {

        Date today = new Date(System.currentTimeMillis());

        TransactionModel transactionModel = new TransactionModel();
        // The snapshot balance goes into accountBalance, which is the field the replay writes
        // running balances to.
        transactionModel.setAccountBalance(accountModel.getCurrentBalance());

        transactionModel.setLocalIdLong(TransactionHelper.newUniqueId());
        transactionModel.setAmount(0D);
        transactionModel.setCategoryId(CategoryHelper.getBalanceResetCategoryId());
        // Status deleted and updateBalance FALSE mean checkAndUpdateBalances never groups this
        // transaction for replay.
        transactionModel.setStatus(TransactionModel.STATUS_DELETED);
        transactionModel.setUpdateBalance(Boolean.FALSE);
        transactionModel.setFutureOperation("RESET");

        // The raw account id is stored here, unlike the transfer builders, which store the base
        // id.
        transactionModel.setAccountId(accountModel.getId());
        transactionModel.setAccountUserId(accountModel.getUserId());
        transactionModel.setBalanceResetTime(System.currentTimeMillis());
        transactionModel.setAccountBalanceTime(System.currentTimeMillis());
        transactionModel.setLastModifyTime(System.currentTimeMillis());
        transactionModel.setIsModified(Boolean.TRUE);
        transactionModel.setCreateDate(today);
        transactionModel.setTime(today.getTime());
        transactionModel.setDateTime(today);
        transactionModel.setMonth(DateUtils.getMonthIndex(today));
        transactionModel.setYear(DateUtils.getYear(today));
        transactionModel.setDayOfYear(DateUtils.dayOfYear(today));
        String currencyCode = accountModel.getCurrencyCode();
        transactionModel.setCurrencyCode(currencyCode);
        transactionModel.setUserId(UserSession.getGroupOwnerUserId());
        // The default type 1 and reset category stay when there is no reset amount.
        transactionModel.setType(1);
        transactionModel.setTitle(accountModel.getResetTitle());
        transactionModel.setIsTransfer(Boolean.TRUE);
        if (accountModel.getResetTransactionAmount() != null) {
            Double resetAmount = accountModel.getResetTransactionAmount();

            // The sign picks the direction, and the stored amount is always positive. For example,
            // -25 gives amount 25, type 1 and the reset category; 40 gives amount 40, type 2 and
            // the starting-balance category. Zero counts as positive.
            if (resetAmount < 0) {
                transactionModel.setAmount(Math.abs(resetAmount));
                transactionModel.setType(1);
                transactionModel.setCategoryId(CategoryHelper.getBalanceResetCategoryId());
            } else {
                transactionModel.setAmount(Math.abs(resetAmount));
                transactionModel.setType(2);
                transactionModel.setCategoryId(CategoryHelper.getStartingBalanceCategoryId());
            }

        }
        return transactionModel;
    }

    /**
     * An account is visible when it is found, not deleted, and either owned by the current user or
     * shared with the family. Lookup errors give false.
     */
    public static boolean isAccountVisibleToUser(String accountId, String userId) {

        try {
            AccountModel accountModel = AccountDataManager.getInstance().getAccountByCompositeId(accountId, userId);
            // Accounts with a null status count as not deleted.
            if (accountModel != null && (accountModel.getStatus() == null || accountModel.getStatus() != AccountModel.STATUS_DELETED) && (AccountUtils.isOwnedByCurrentUser(accountModel) || (accountModel.getFamilyShare() != null && accountModel.getFamilyShare()))) {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * True for accounts with no user id or one equal to the signed-in user's id (ignoring case). A
     * null model gives false, and so does a null signed-in id with an owned account.
     */
    public static boolean isOwnedByCurrentUser(AccountModel accountModel) {
        boolean isOwner = true;
        String signedInUserId = UserSession.getSignedInUserId2();

        // A null account user id counts as owned, so accounts created before an owner was set are
        // treated as the user's own.
        if (accountModel != null && ((signedInUserId != null && accountModel.getUserId() != null && signedInUserId.equalsIgnoreCase(accountModel.getUserId())) || accountModel.getUserId() == null)) {
            isOwner = true;
        } else {
            isOwner = false;
        }

        return isOwner;
    }

    /**
     * True unless the institution's status is one of the eleven listed values, compared ignoring
     * case. A null institution, a null status or any other status string gives true, and an error
     * keeps the default true.
     */
    public static boolean isReconnectApplicable(InstitutionModel institutionModel, Logger logger) {
        boolean isApplicable = true;
        try {

            // With no status there is nothing to rule out, so reconnecting stays allowed.
            if (institutionModel != null && institutionModel.getStatus() != null) {


                // Every listed status, including the disconnected, locked and deleted ones, makes
                // reconnecting not applicable.
                if (institutionModel.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_CONNECTED)
                        || institutionModel.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_CREATED)
                        || institutionModel.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_DELAYED)
                        || institutionModel.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_RESUMED)
                        || institutionModel.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_DISCONNECTED)
                        || institutionModel.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_DISCONTINUED)
                        || institutionModel.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_DELETED)
                        || institutionModel.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_CLOSED)
                        || institutionModel.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_UPDATED)
                        || institutionModel.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_DISABLED)
                        || institutionModel.getStatus().equalsIgnoreCase(InstitutionModel.STATUS_LOCKED)) {
                    isApplicable = false;
                }
            }
        } catch (Exception tx) {
            LogUtil.error(logger, "isReconnectInsApplicable()...Exception occurs e: ", tx);
        }
        return isApplicable;
    }

    /**
     * True when the institution's or the account's aggregator matches the fixed name checked here,
     * ignoring case. A non-null model with a null aggregator throws. The catch logs it, and the
     * result stays false even if the other model would match.
     */
    public static boolean isAggregatorPlaid(InstitutionModel institutionModel, AccountModel accountModel, Logger logger) {
        boolean isPlaid = false;
        try {

            // The institution is checked first. A match there means the account's aggregator is
            // never read.
            if ((institutionModel != null && institutionModel.getAggregator().equalsIgnoreCase("PLAID"))
                    || (accountModel != null && accountModel.getAggregator().equalsIgnoreCase("PLAID"))) {
                isPlaid = true;
            }
        } catch (Exception e) {
            LogUtil.error(logger, "isAggregatorPlaidOrMX()...Exception occurs e: ", e);
        }
        return isPlaid;
    }

    /**
     * Serialises the account for the server. Optional fields are written only when set, and date
     * fields become ISO UTC strings. If an error occurs partway, it is logged and the partly
     * filled object is returned. An error when creating the object itself returns null.
     */
    public static JSONObject accountToJson(AccountModel accountModel, Logger logger) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The server receives the base id. The owner goes in a separate userId field, written
            // only in the case handled below.
            String baseAccountId = AccountUtils.getBaseAccountId(accountModel);
            jsonObject.put(AccountModel.ARG_NAME_accountId, baseAccountId);
            if (accountModel.getStatus() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_status, accountModel.getStatus());
            }
            if (accountModel.getAccountName() != null && accountModel.getAccountName().equalsIgnoreCase("") == false) {
                jsonObject.put(AccountModel.FIELD_NAME_accountName, accountModel.getAccountName());
            }
            if (accountModel.getAccountNumber() != null && accountModel.getAccountNumber().trim().length() > 0) {
                jsonObject.put(AccountModel.FIELD_NAME_accountNumber, accountModel.getAccountNumber().trim());
            }
            // accountType and lastModifyTime are put without a null check, unlike most fields.
            jsonObject.put(AccountModel.FIELD_NAME_accountType, accountModel.getAccountType());
            if (accountModel.getAccountBalance() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_accountBalance, accountModel.getAccountBalance());
            }
            if (accountModel.getCurrentBalance() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_currentBalance, accountModel.getCurrentBalance());
            }

            if (accountModel.getAmountTotal() != null) {
                jsonObject.put(AccountModel.ARG_NAME_accountTotal, accountModel.getAmountTotal());
            }

            // Provider ids of zero or below are not sent.
            if (accountModel.getServiceProviderId() != null && accountModel.getServiceProviderId() > 0) {
                jsonObject.put(AccountModel.FIELD_NAME_serviceProviderId, accountModel.getServiceProviderId());
            }
            // userId is sent only when familyShare is set and the owner is not the signed-in user,
            // so the signed-in user's own accounts go out without it.
            if (accountModel.getFamilyShare() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_familyShare, accountModel.getFamilyShare());
                if (accountModel.getUserId() != null) {
                    String currentUserId = UserSession.getSignedInUserId2();
                    if (accountModel.getUserId().equalsIgnoreCase(currentUserId) == false) {
                        jsonObject.put(AccountModel.ARG_NAME_userId, accountModel.getUserId());
                    }
                }
            }
            // A zero credit limit is left out, the same as a missing one.
            if (accountModel.getCreditLimit() != null && accountModel.getCreditLimit() != 0.0D) {
                jsonObject.put(AccountModel.FIELD_NAME_creditLimit, accountModel.getCreditLimit());
            }
            if (accountModel.getIncludeBalance() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_includeBalance, accountModel.getIncludeBalance());
            }
            if (accountModel.getCurrencyCode() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_currencyCode, accountModel.getCurrencyCode());
            }
            if (accountModel.getShowTransactions() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_showTransactions, accountModel.getShowTransactions());
            }

            // Written for every account; parseAccountModel reads it back as a long.
            jsonObject.put(AccountModel.FIELD_NAME_lastModifyTime, accountModel.getLastModifyTime());
            if (accountModel.getCreateTime() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_createTime, accountModel.getCreateTime());
            }
            if (accountModel.getLoanType() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_loanType, accountModel.getLoanType());
            }
            if (accountModel.getInterestRate() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_interestRate, accountModel.getInterestRate());
            }
            if (accountModel.getPeriodInMonths() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_periodInMonths, accountModel.getPeriodInMonths());
            }
            if (accountModel.getCompoundFrequency() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_compoundFrequency, accountModel.getCompoundFrequency());
            }
            if (accountModel.getPaybackFrequency() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_paybackFrequency, accountModel.getPaybackFrequency());
            }
            if (accountModel.getInterestAmountPaid() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_interestAmountPaid, accountModel.getInterestAmountPaid());
            }
            if (accountModel.getStartDate() != null) {
                // The start date, payment due date and range dates are all formatted with
                // formatIsoUtc; parseAccountModel reads them back with parseIsoDate.
                jsonObject.put(AccountModel.FIELD_NAME_startDateOfLoan, DateUtils.formatIsoUtc(accountModel.getStartDate()));
            }

            if (accountModel.getPaymentDueDate() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_paymentDueAt, DateUtils.formatIsoUtc(accountModel.getPaymentDueDate()));
            }
            if (accountModel.getEffectiveInterestRate() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_effectiveInterestRate, accountModel.getEffectiveInterestRate());
            }
            if (accountModel.getPrincipalAmountPaid() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_principalAmountPaid, accountModel.getPrincipalAmountPaid());
            }
            if (accountModel.getPrincipalAmountReceived() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_principalAmountReceived, accountModel.getPrincipalAmountReceived());
            }
            if (accountModel.getInterestAmountReceived() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_interestAmountReceived, accountModel.getInterestAmountReceived());
            }
            if (accountModel.getPaymentAmount() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_paymentAmount, accountModel.getPaymentAmount());
            }

            if (accountModel.getCreditUtilizationThreshold() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_creditUtalizationThreshold, accountModel.getCreditUtilizationThreshold());
            }
            if (accountModel.getUtilizationWarningEnabled() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_utilizationWarningEnabled, accountModel.getUtilizationWarningEnabled());
            }

            if (accountModel.getBillDueTime() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_billDueTime, accountModel.getBillDueTime());
            }
            if (accountModel.getBillDueTime() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_nextBillDueTime, accountModel.getNextBillDueTime());
            }
            if (accountModel.getRemindBeforeDays() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_remindBeforeDays, accountModel.getRemindBeforeDays());
            }
            if (accountModel.getRecurringCount() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_recurringCount, accountModel.getRecurringCount());
            }
            if (accountModel.getBillReminderEnabled() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_billReminderEnabled, accountModel.getBillReminderEnabled());
            }
            if (accountModel.getGenerateZeroAmountBill() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_generateZeroAmountBill, accountModel.getGenerateZeroAmountBill());
            }
            if (accountModel.getRecurringCategoryId() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_recurringCategoryId, accountModel.getRecurringCategoryId());
            }
            if (accountModel.getBillGenerationTime() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_billGenerationTime, accountModel.getBillGenerationTime());
            }
            if (accountModel.getRecurringRule() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_recurringRule, accountModel.getRecurringRule());
            }
            if (accountModel.getIgnore() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_ignore, accountModel.getIgnore());
            }
            if (accountModel.getImageName() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_imageName, accountModel.getImageName());
            }
            if (accountModel.getAccountEmail() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_accountEmail, accountModel.getAccountEmail());
            }
            if (accountModel.getShareTransaction() != null) {
                jsonObject.put(AccountModel.ARG_NAME_shareTransaction, accountModel.getShareTransaction());
            }
            if (accountModel.getInstallmentAmountPending() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_installmentAmountPending, accountModel.getInstallmentAmountPending());
            }
            if (accountModel.getAggregator() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_aggregator, accountModel.getAggregator());
            }
            if (accountModel.getFrequencyRangeValue() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_frequencyRangeValue, accountModel.getFrequencyRangeValue());
            }
            if (accountModel.getRangeDaysDiff() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_rangeDaysDiff, accountModel.getRangeDaysDiff());
            }
            if (accountModel.getRangeStartDate() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_rangeStartDate, DateUtils.formatIsoUtc(accountModel.getRangeStartDate()));
            }
            if (accountModel.getRangeEndDate() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_rangeEndDate, DateUtils.formatIsoUtc(accountModel.getRangeEndDate()));
            }
            if (accountModel.getAggregatorAccountName() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_aggregatorAccountName, accountModel.getAggregatorAccountName());
            }
            if (accountModel.getAccountIdLong() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_accountIdLong, accountModel.getAccountIdLong());
            }
            if (accountModel.getJoint() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_joint, accountModel.getJoint());
            }
            if (accountModel.getPlaidMigration() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_plaidMigration, accountModel.getPlaidMigration());
            }
            if (accountModel.getSortingOrder() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_sortingOrder, accountModel.getSortingOrder());
            }
            if (accountModel.getMinPaymentAmount() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_minPaymentAmount, accountModel.getMinPaymentAmount());
            }
            if (accountModel.getEndDateOfLoan() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_endDateOfLoan, accountModel.getEndDateOfLoan());
            }
            if (accountModel.getPropertyAddress() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_propertyAddress, accountModel.getPropertyAddress());
            }
            if (accountModel.getGuarantor() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_guarantor, accountModel.getGuarantor());
            }
            if (accountModel.getLastPayment() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_lastPayment, accountModel.getLastPayment());
            }
            if (accountModel.getLastPaymentAt() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_lastPaymentAt, accountModel.getLastPaymentAt());
            }
            if (accountModel.getCryptoCoins() != null) {
                try {
                    jsonObject.put(AccountModel.FIELD_NAME_coinsJson, accountModel.getCryptoCoins());
                } catch (Exception ex) {
                    jsonObject.put(AccountModel.FIELD_NAME_coinsJson, accountModel.getCryptoCoins());
                }
            }
            if (accountModel.getCryptoPlatformName() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_cryptoPlatform, accountModel.getCryptoPlatformName());
            }
            if (accountModel.getCryptoPlatformLogo() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_cryptoPlatformLogo, accountModel.getCryptoPlatformLogo());
            }
            if (accountModel.getCryptoAccountType() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_cryptoAccountType, accountModel.getCryptoAccountType());
            }
            if (accountModel.getNotes() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_notes, accountModel.getNotes());
            }
            if (accountModel.getRenewalDateLong() != null) {
                jsonObject.put(AccountModel.FIELD_NAME_renewalDateLong, accountModel.getRenewalDateLong());
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "convertToJsonObj()...unknown exception:", ex);
        }

        return jsonObject;
    }

    /**
     * Builds an AccountModel from server JSON. Each field is read only when its key is present and
     * not null. Direct (String) or (Integer) casts throw on other JSON types; the outer catch logs
     * that, and the model keeps only the fields read before the failure. Fields wrapped in their
     * own try skip only that field.
     */
    public static AccountModel parseAccountModel(JSONObject jsonObject, Logger logger) {
        AccountModel accountModel = new AccountModel();
        String tmpString = null;
        Integer tmpInt = null;
        Double tmpDbl = null;
        try {


            // The id is trimmed, and a blank id leaves the model without one.
            if (jsonObject.has(AccountModel.ARG_NAME_accountId) && !jsonObject.isNull(AccountModel.ARG_NAME_accountId)) {
                tmpString = (String) jsonObject.get(AccountModel.ARG_NAME_accountId);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setId(tmpString.trim());
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_accountName) && !jsonObject.isNull(AccountModel.FIELD_NAME_accountName)) {
                tmpString = TransactionHelper.getJsonString(jsonObject, AccountModel.FIELD_NAME_accountName);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setAccountName(tmpString.trim());
                }
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_aggregatorLastSyncTime) && !jsonObject.isNull(AccountModel.FIELD_NAME_aggregatorLastSyncTime)) {
                try {
                    accountModel.setAggregatorLastSyncTime(jsonObject.getLong(AccountModel.FIELD_NAME_aggregatorLastSyncTime));
                } catch (Throwable t) {
                }
            }

            // A negative account type is ignored. A value that is not an Integer, such as a Long,
            // fails the cast and stops the parse.
            if (jsonObject.has(AccountModel.FIELD_NAME_accountType) && !jsonObject.isNull(AccountModel.FIELD_NAME_accountType)) {
                // The cast requires the JSON to hold an Integer here; a number parsed as another
                // type ends the parse at this field.
                tmpInt = (Integer) jsonObject.get(AccountModel.FIELD_NAME_accountType);
                if (tmpInt != null) {
                    if (tmpInt >= 0) {
                        accountModel.setAccountType(tmpInt);
                    }
                }
            }

            // Only positive provider ids are kept, matching the rule that accountToJson uses when
            // writing them.
            if (jsonObject.has(AccountModel.FIELD_NAME_serviceProviderId) && !jsonObject.isNull(AccountModel.FIELD_NAME_serviceProviderId)) {
                tmpInt = (Integer) jsonObject.get(AccountModel.FIELD_NAME_serviceProviderId);
                if (tmpInt != null) {
                    if (tmpInt > 0) {
                        accountModel.setServiceProviderId(tmpInt);
                    }
                }
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_status) && !jsonObject.isNull(AccountModel.FIELD_NAME_status)) {
                tmpInt = (Integer) jsonObject.get(AccountModel.FIELD_NAME_status);
                if (tmpInt != null) {
                    accountModel.setStatus(tmpInt);
                }
            }
            // The user id is set as given, including an empty string.
            if (jsonObject.has(AccountModel.ARG_NAME_userId) && !jsonObject.isNull(AccountModel.ARG_NAME_userId)) {
                tmpString = (String) jsonObject.get(AccountModel.ARG_NAME_userId);
                if (tmpString != null) {
                    accountModel.setUserId(tmpString);
                }
            }
            // getDouble accepts any JSON number, so integer balances read correctly here.
            if (jsonObject.has(AccountModel.FIELD_NAME_accountBalance) && !jsonObject.isNull(AccountModel.FIELD_NAME_accountBalance)) {
                tmpDbl = jsonObject.getDouble(AccountModel.FIELD_NAME_accountBalance);
                accountModel.setAccountBalance(tmpDbl);
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_currentBalance) && !jsonObject.isNull(AccountModel.FIELD_NAME_currentBalance)) {
                tmpDbl = jsonObject.getDouble(AccountModel.FIELD_NAME_currentBalance);
                accountModel.setCurrentBalance(tmpDbl);
            }

            if (jsonObject.has(AccountModel.ARG_NAME_accountTotal) && !jsonObject.isNull(AccountModel.ARG_NAME_accountTotal)) {
                tmpDbl = jsonObject.getDouble(AccountModel.ARG_NAME_accountTotal);
                accountModel.setAmountTotal(tmpDbl);
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_lastModifyBy) && !jsonObject.isNull(AccountModel.FIELD_NAME_lastModifyBy)) {
                tmpString = (String) jsonObject.get(AccountModel.FIELD_NAME_lastModifyBy);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setLastModifyBy(tmpString.trim());
                }
            }


            // A bad lastModifyTime is skipped without stopping the rest of the parse.
            if (jsonObject.has(AccountModel.FIELD_NAME_lastModifyTime) && !jsonObject.isNull(AccountModel.FIELD_NAME_lastModifyTime)) {
                try {
                    accountModel.setLastModifyTime(jsonObject.getLong(AccountModel.FIELD_NAME_lastModifyTime));
                } catch (Throwable t) {
                }
            }

            // Each boolean has its own try, so a non-boolean value skips only that field.
            if (jsonObject.has(AccountModel.FIELD_NAME_familyShare) && !jsonObject.isNull(AccountModel.FIELD_NAME_familyShare)) {
                try {
                    accountModel.setFamilyShare(jsonObject.getBoolean(AccountModel.FIELD_NAME_familyShare));
                } catch (Throwable t) {
                }
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_includeBalance) && !jsonObject.isNull(AccountModel.FIELD_NAME_includeBalance)) {
                try {
                    accountModel.setIncludeBalance(jsonObject.getBoolean(AccountModel.FIELD_NAME_includeBalance));
                } catch (Throwable t) {
                }
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_currencyCode) && !jsonObject.isNull(AccountModel.FIELD_NAME_currencyCode)) {
                tmpString = (String) jsonObject.get(AccountModel.FIELD_NAME_currencyCode);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setCurrencyCode(tmpString.trim());
                }
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_accountConfirmed) && !jsonObject.isNull(AccountModel.FIELD_NAME_accountConfirmed)) {
                try {
                    accountModel.setAccountConfirmed(jsonObject.getBoolean(AccountModel.FIELD_NAME_accountConfirmed));
                } catch (Throwable t) {
                }
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_onlineAccount) && !jsonObject.isNull(AccountModel.FIELD_NAME_onlineAccount)) {
                try {
                    accountModel.setOnlineAccount(jsonObject.getBoolean(AccountModel.FIELD_NAME_onlineAccount));
                } catch (Throwable t) {
                }
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_accountNumber) && !jsonObject.isNull(AccountModel.FIELD_NAME_accountNumber)) {
                String parsedStr = jsonObject.getString(AccountModel.FIELD_NAME_accountNumber);
                if (parsedStr != null) {
                    accountModel.setAccountNumber(parsedStr);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_aggregatorErrorMsg) && !jsonObject.isNull(AccountModel.FIELD_NAME_aggregatorErrorMsg)) {
                String parsedStr = jsonObject.getString(AccountModel.FIELD_NAME_aggregatorErrorMsg);
                if (parsedStr != null) {
                    accountModel.setAggregatorErrorMsg(parsedStr);
                }
            }


            if (jsonObject.has(AccountModel.FIELD_NAME_iconUrl) && !jsonObject.isNull(AccountModel.FIELD_NAME_iconUrl)) {
                String parsedStr = jsonObject.getString(AccountModel.FIELD_NAME_iconUrl);
                if (parsedStr != null) {
                    accountModel.setIconUrl(parsedStr);
                }
            }


            if (jsonObject.has(AccountModel.FIELD_NAME_aggregatorStatus) && !jsonObject.isNull(AccountModel.FIELD_NAME_aggregatorStatus)) {
                tmpInt = (Integer) jsonObject.get(AccountModel.FIELD_NAME_aggregatorStatus);
                if (tmpInt != null) {
                    accountModel.setAggregatorStatus(tmpInt);
                }
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_aggregatorFiCode) && !jsonObject.isNull(AccountModel.FIELD_NAME_aggregatorFiCode)) {
                String parsedStr = jsonObject.getString(AccountModel.FIELD_NAME_aggregatorFiCode);
                if (parsedStr != null && parsedStr.length() > 0) {
                    accountModel.setAggregatorFiCode(parsedStr);
                }
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_aggregatorMemberId) && !jsonObject.isNull(AccountModel.FIELD_NAME_aggregatorMemberId)) {
                String parsedStr = jsonObject.getString(AccountModel.FIELD_NAME_aggregatorMemberId);
                if (parsedStr != null && parsedStr.length() > 0) {
                    accountModel.setAggregatorMemberId(parsedStr);
                }
            }
            if (jsonObject.has(AccountModel.ARG_NAME_transactionsDeleted) && !jsonObject.isNull(AccountModel.ARG_NAME_transactionsDeleted)) {
                try {
                    accountModel.setTransactionDeleted(jsonObject.getBoolean(AccountModel.ARG_NAME_transactionsDeleted));
                } catch (Throwable t) {
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_availableBalance) && !jsonObject.isNull(AccountModel.FIELD_NAME_availableBalance)) {
                accountModel.setAvailableBalance(jsonObject.getDouble(AccountModel.FIELD_NAME_availableBalance));
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_creditLimit) && !jsonObject.isNull(AccountModel.FIELD_NAME_creditLimit)) {
                accountModel.setCreditLimit(jsonObject.getDouble(AccountModel.FIELD_NAME_creditLimit));
            }
            // One due date fills two fields: nextDueDate as millis and paymentDueDate as a Date.
            // An unparseable date sets neither.
            if (jsonObject.has(AccountModel.ARG_NAME_paymentDueAt) && !jsonObject.isNull(AccountModel.ARG_NAME_paymentDueAt)) {
                String parsedStr = jsonObject.getString(AccountModel.ARG_NAME_paymentDueAt);
                if (parsedStr != null && parsedStr.trim().length() > 0) {
                    Date tmpDate = DateUtils.parseIsoDate(parsedStr);
                    if (tmpDate != null) {
                        accountModel.setNextDueDate(tmpDate.getTime());
                        accountModel.setPaymentDueDate(tmpDate);
                    }

                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_showTransactions) && !jsonObject.isNull(AccountModel.FIELD_NAME_showTransactions)) {
                try {
                    accountModel.setShowTransactions(jsonObject.getBoolean(AccountModel.FIELD_NAME_showTransactions));
                } catch (Throwable t) {
                }
            }
            // An ISO createdAt string takes precedence. The createTime millis key is read only
            // when createdAt is absent or null.
            if (jsonObject.has(AccountModel.ARG_NAME_createdAt) && !jsonObject.isNull(AccountModel.ARG_NAME_createdAt)) {
                String parsedStr = jsonObject.getString(AccountModel.ARG_NAME_createdAt);
                if (parsedStr != null && parsedStr.trim().length() > 0) {
                    Date tmpDate = DateUtils.parseIsoDate(parsedStr);
                    if (tmpDate != null) {
                        accountModel.setCreateTime(tmpDate.getTime());
                    }
                }
            } else if (jsonObject.has(AccountModel.FIELD_NAME_createTime) && !jsonObject.isNull(AccountModel.FIELD_NAME_createTime)) {
                accountModel.setCreateTime(jsonObject.getLong(AccountModel.FIELD_NAME_createTime));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_loanType) && !jsonObject.isNull(AccountModel.FIELD_NAME_loanType)) {
                accountModel.setLoanType(jsonObject.getInt(AccountModel.FIELD_NAME_loanType));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_periodInMonths) && !jsonObject.isNull(AccountModel.FIELD_NAME_periodInMonths)) {
                accountModel.setPeriodInMonths(jsonObject.getInt(AccountModel.FIELD_NAME_periodInMonths));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_compoundFrequency) && !jsonObject.isNull(AccountModel.FIELD_NAME_compoundFrequency)) {
                accountModel.setCompoundFrequency(jsonObject.getInt(AccountModel.FIELD_NAME_compoundFrequency));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_paybackFrequency) && !jsonObject.isNull(AccountModel.FIELD_NAME_paybackFrequency)) {
                accountModel.setPaybackFrequency(jsonObject.getInt(AccountModel.FIELD_NAME_paybackFrequency));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_interestRate) && !jsonObject.isNull(AccountModel.FIELD_NAME_interestRate)) {
                accountModel.setInterestRate(jsonObject.getDouble(AccountModel.FIELD_NAME_interestRate));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_interestAmountPaid) && !jsonObject.isNull(AccountModel.FIELD_NAME_interestAmountPaid)) {
                accountModel.setInterestAmountPaid(jsonObject.getDouble(AccountModel.FIELD_NAME_interestAmountPaid));
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_effectiveInterestRate) && !jsonObject.isNull(AccountModel.FIELD_NAME_effectiveInterestRate)) {
                accountModel.setEffectiveInterestRate(jsonObject.getDouble(AccountModel.FIELD_NAME_effectiveInterestRate));
            }

            // The parsed date is set even when parseIsoDate does not return one, so an unreadable
            // start date replaces any earlier value.
            if (jsonObject.has(AccountModel.FIELD_NAME_startDateOfLoan) && !jsonObject.isNull(AccountModel.FIELD_NAME_startDateOfLoan)) {
                String dateValue = jsonObject.getString(AccountModel.FIELD_NAME_startDateOfLoan);
                if (dateValue != null) {
                    Date dateOfLoan = DateUtils.parseIsoDate(dateValue);
                    accountModel.setStartDate(dateOfLoan);
                }
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_principalAmountPaid) && !jsonObject.isNull(AccountModel.FIELD_NAME_principalAmountPaid)) {
                accountModel.setPrincipalAmountPaid(jsonObject.getDouble(AccountModel.FIELD_NAME_principalAmountPaid));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_principalAmountReceived) && !jsonObject.isNull(AccountModel.FIELD_NAME_principalAmountReceived)) {
                accountModel.setPrincipalAmountReceived(jsonObject.getDouble(AccountModel.FIELD_NAME_principalAmountReceived));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_interestAmountReceived) && !jsonObject.isNull(AccountModel.FIELD_NAME_interestAmountReceived)) {
                accountModel.setInterestAmountReceived(jsonObject.getDouble(AccountModel.FIELD_NAME_interestAmountReceived));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_paymentAmount) && !jsonObject.isNull(AccountModel.FIELD_NAME_paymentAmount)) {
                accountModel.setPaymentAmount(jsonObject.getDouble(AccountModel.FIELD_NAME_paymentAmount));
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_creditUtalizationThreshold) && !jsonObject.isNull(AccountModel.FIELD_NAME_creditUtalizationThreshold)) {
                accountModel.setCreditUtilizationThreshold(jsonObject.getInt(AccountModel.FIELD_NAME_creditUtalizationThreshold));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_utilizationWarningEnabled) && !jsonObject.isNull(AccountModel.FIELD_NAME_utilizationWarningEnabled)) {
                accountModel.setUtilizationWarningEnabled(jsonObject.getBoolean(AccountModel.FIELD_NAME_utilizationWarningEnabled));
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_billDueTime) && !jsonObject.isNull(AccountModel.FIELD_NAME_billDueTime)) {
                accountModel.setBillDueTime(jsonObject.getLong(AccountModel.FIELD_NAME_billDueTime));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_remindBeforeDays) && !jsonObject.isNull(AccountModel.FIELD_NAME_remindBeforeDays)) {
                accountModel.setRemindBeforeDays(jsonObject.getInt(AccountModel.FIELD_NAME_remindBeforeDays));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_recurringCount) && !jsonObject.isNull(AccountModel.FIELD_NAME_recurringCount)) {
                accountModel.setRecurringCount(jsonObject.getInt(AccountModel.FIELD_NAME_recurringCount));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_billReminderEnabled) && !jsonObject.isNull(AccountModel.FIELD_NAME_billReminderEnabled)) {
                accountModel.setBillReminderEnabled(jsonObject.getBoolean(AccountModel.FIELD_NAME_billReminderEnabled));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_generateZeroAmountBill) && !jsonObject.isNull(AccountModel.FIELD_NAME_generateZeroAmountBill)) {
                accountModel.setGenerateZeroAmountBill(jsonObject.getBoolean(AccountModel.FIELD_NAME_generateZeroAmountBill));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_recurringCategoryId) && !jsonObject.isNull(AccountModel.FIELD_NAME_recurringCategoryId)) {
                accountModel.setRecurringCategoryId(jsonObject.getInt(AccountModel.FIELD_NAME_recurringCategoryId));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_billGenerationTime) && !jsonObject.isNull(AccountModel.FIELD_NAME_billGenerationTime)) {
                accountModel.setBillGenerationTime(jsonObject.getLong(AccountModel.FIELD_NAME_billGenerationTime));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_nextBillGenerationTime) && !jsonObject.isNull(AccountModel.FIELD_NAME_nextBillGenerationTime)) {
                accountModel.setNextBillGenerationTime(jsonObject.getLong(AccountModel.FIELD_NAME_nextBillGenerationTime));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_nextBillDueTime) && !jsonObject.isNull(AccountModel.FIELD_NAME_nextBillDueTime)) {
                accountModel.setNextBillDueTime(jsonObject.getLong(AccountModel.FIELD_NAME_nextBillDueTime));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_recurringRule) && !jsonObject.isNull(AccountModel.FIELD_NAME_recurringRule)) {
                String parsedStr = jsonObject.getString(AccountModel.FIELD_NAME_recurringRule);
                if (parsedStr != null) {
                    accountModel.setRecurringRule(parsedStr);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_ignore) && !jsonObject.isNull(AccountModel.FIELD_NAME_ignore)) {
                accountModel.setIgnore(jsonObject.getBoolean(AccountModel.FIELD_NAME_ignore));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_imageName) && !jsonObject.isNull(AccountModel.FIELD_NAME_imageName)) {
                String parsedStr = jsonObject.getString(AccountModel.FIELD_NAME_imageName);
                if (parsedStr != null && !parsedStr.isEmpty()) {
                    accountModel.setImageName(parsedStr);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_accountEmail) && !jsonObject.isNull(AccountModel.FIELD_NAME_accountEmail)) {
                String parsedStr = jsonObject.getString(AccountModel.FIELD_NAME_accountEmail);
                if (parsedStr != null && !parsedStr.isEmpty()) {
                    accountModel.setAccountEmail(parsedStr);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_installmentAmountPending) && !jsonObject.isNull(AccountModel.FIELD_NAME_installmentAmountPending)) {
                accountModel.setInstallmentAmountPending(jsonObject.getDouble(AccountModel.FIELD_NAME_installmentAmountPending));
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_aggregator) && !jsonObject.isNull(AccountModel.FIELD_NAME_aggregator)) {
                String parsedStr = jsonObject.getString(AccountModel.FIELD_NAME_aggregator);
                if (parsedStr != null) {
                    accountModel.setAggregator(parsedStr);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_logoBase64) && !jsonObject.isNull(AccountModel.FIELD_NAME_logoBase64)) {
                String parsedStr = jsonObject.getString(AccountModel.FIELD_NAME_logoBase64);
                if (parsedStr != null) {
                    accountModel.setLogoBase64(parsedStr);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_frequencyRangeValue) && !jsonObject.isNull(AccountModel.FIELD_NAME_frequencyRangeValue)) {
                accountModel.setFrequencyRangeValue(jsonObject.getInt(AccountModel.FIELD_NAME_frequencyRangeValue));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_rangeDaysDiff) && !jsonObject.isNull(AccountModel.FIELD_NAME_rangeDaysDiff)) {
                accountModel.setRangeDaysDiff(jsonObject.getInt(AccountModel.FIELD_NAME_rangeDaysDiff));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_rangeStartDate) && !jsonObject.isNull(AccountModel.FIELD_NAME_rangeStartDate)) {
                String dateValue = jsonObject.getString(AccountModel.FIELD_NAME_rangeStartDate);
                if (dateValue != null && dateValue.trim().length() > 0) {
                    Date rangeStartDate = DateUtils.parseIsoDate(dateValue);
                    if (rangeStartDate != null) {
                        accountModel.setRangeStartDate(rangeStartDate);

                    }
                }
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_rangeEndDate) && !jsonObject.isNull(AccountModel.FIELD_NAME_rangeEndDate)) {
                String dateValue = jsonObject.getString(AccountModel.FIELD_NAME_rangeEndDate);
                if (dateValue != null && dateValue.trim().length() > 0) {
                    Date rangeEndDate = DateUtils.parseIsoDate(dateValue);
                    if (rangeEndDate != null) {
                        accountModel.setRangeEndDate(rangeEndDate);

                    }
                }
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_aggregatorAccountName) && !jsonObject.isNull(AccountModel.FIELD_NAME_aggregatorAccountName)) {
                tmpString = TransactionHelper.getJsonString(jsonObject, AccountModel.FIELD_NAME_aggregatorAccountName);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setAggregatorAccountName(tmpString);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_accountIdLong) && !jsonObject.isNull(AccountModel.FIELD_NAME_accountIdLong)) {
                tmpString = jsonObject.getString(AccountModel.FIELD_NAME_accountIdLong);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setAccountIdLong(tmpString);
                }
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_joint) && !jsonObject.isNull(AccountModel.FIELD_NAME_joint)) {
                accountModel.setJoint(jsonObject.getBoolean(AccountModel.FIELD_NAME_joint));
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_plaidMigration) && !jsonObject.isNull(AccountModel.FIELD_NAME_plaidMigration)) {
                tmpString = jsonObject.getString(AccountModel.FIELD_NAME_plaidMigration);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setPlaidMigration(tmpString);
                }
            }


            if (jsonObject.has(AccountModel.FIELD_NAME_sortingOrder) && !jsonObject.isNull(AccountModel.FIELD_NAME_sortingOrder)) {
                accountModel.setSortingOrder(jsonObject.getInt(AccountModel.FIELD_NAME_sortingOrder));
            }

            if (jsonObject.has(AccountModel.FIELD_NAME_minPaymentAmount) && !jsonObject.isNull(AccountModel.FIELD_NAME_minPaymentAmount)) {
                accountModel.setMinPaymentAmount(TransactionHelper.getJsonDouble(jsonObject, AccountModel.FIELD_NAME_minPaymentAmount));
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_endDateOfLoan) && !jsonObject.isNull(AccountModel.FIELD_NAME_endDateOfLoan)) {
                tmpString = jsonObject.getString(AccountModel.FIELD_NAME_endDateOfLoan);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setEndDateOfLoan(tmpString);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_propertyAddress) && !jsonObject.isNull(AccountModel.FIELD_NAME_propertyAddress)) {
                tmpString = TransactionHelper.getJsonString(jsonObject, AccountModel.FIELD_NAME_propertyAddress);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setPropertyAddress(tmpString);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_guarantor) && !jsonObject.isNull(AccountModel.FIELD_NAME_guarantor)) {
                tmpString = jsonObject.getString(AccountModel.FIELD_NAME_guarantor);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setGuarantor(tmpString);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_lastPayment) && !jsonObject.isNull(AccountModel.FIELD_NAME_lastPayment)) {
                try {
                    accountModel.setLastPayment(TransactionHelper.getJsonDouble(jsonObject, AccountModel.FIELD_NAME_lastPayment));
                } catch (Throwable t) {
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_lastPaymentAt) && !jsonObject.isNull(AccountModel.FIELD_NAME_lastPaymentAt)) {
                tmpString = jsonObject.getString(AccountModel.FIELD_NAME_lastPaymentAt);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setLastPaymentAt(tmpString);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_coinsJson) && !jsonObject.isNull(AccountModel.FIELD_NAME_coinsJson)) {
                tmpString = jsonObject.getString(AccountModel.FIELD_NAME_coinsJson);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setCryptoCoins(tmpString);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_cryptoPlatform) && !jsonObject.isNull(AccountModel.FIELD_NAME_cryptoPlatform)) {
                tmpString = jsonObject.getString(AccountModel.FIELD_NAME_cryptoPlatform);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setCryptoPlatformName(tmpString);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_cryptoPlatformLogo) && !jsonObject.isNull(AccountModel.FIELD_NAME_cryptoPlatformLogo)) {
                tmpString = jsonObject.getString(AccountModel.FIELD_NAME_cryptoPlatformLogo);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setCryptoPlatformLogo(tmpString);
                }
            }
            if (jsonObject.has(AccountModel.FIELD_NAME_cryptoAccountType) && !jsonObject.isNull(AccountModel.FIELD_NAME_cryptoAccountType)) {
                tmpString = jsonObject.getString(AccountModel.FIELD_NAME_cryptoAccountType);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    accountModel.setCryptoAccountType(tmpString);
                }
            }
            // Unlike the other fields, a notes key present with a null value clears the notes. A
            // blank value also becomes null, and other values are trimmed.
            if (jsonObject.has(AccountModel.FIELD_NAME_notes)) {
                if (jsonObject.isNull(AccountModel.FIELD_NAME_notes)) {
                    accountModel.setNotes(null);
                } else {
                    tmpString = jsonObject.getString(AccountModel.FIELD_NAME_notes);
                    String value = (tmpString != null && tmpString.trim().length() > 0) ? tmpString.trim() : null;
                    accountModel.setNotes(value);
                }
            }
            // Same rule for the renewal date: an explicit null clears it, and a value that is not
            // a long is ignored without stopping the parse.
            if (jsonObject.has(AccountModel.FIELD_NAME_renewalDateLong)) {
                if (jsonObject.isNull(AccountModel.FIELD_NAME_renewalDateLong)) {
                    accountModel.setRenewalDateLong(null);
                } else {
                    try {
                        accountModel.setRenewalDateLong(jsonObject.getLong(AccountModel.FIELD_NAME_renewalDateLong));
                    } catch (Throwable t) {
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "convertToAccountObj()...unknown exception:", e);
        }
        return accountModel;
    }

    /**
     * Builds an InstitutionModel from server JSON, reading only keys that are present and not
     * null. A cast failure is logged and leaves the fields read so far.
     */
    public static InstitutionModel parseInstitutionModel(JSONObject jsonObject, Logger logger) {
        InstitutionModel institutionModel = new InstitutionModel();
        String tmpString = null;
        try {


            if (jsonObject.has(InstitutionModel.ARG_NAME_fiId) && !jsonObject.isNull(InstitutionModel.ARG_NAME_fiId)) {
                tmpString = (String) jsonObject.get(InstitutionModel.ARG_NAME_fiId);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    institutionModel.setId(tmpString.trim());
                }
            }
            if (jsonObject.has(InstitutionModel.ARG_NAME_fiName) && !jsonObject.isNull(InstitutionModel.ARG_NAME_fiName)) {
                tmpString = (String) jsonObject.get(InstitutionModel.ARG_NAME_fiName);
                if (tmpString != null && tmpString.trim().length() > 0) {
                    institutionModel.setName(tmpString.trim());
                }
            }
            if (jsonObject.has(InstitutionModel.ARG_NAME_fiCode) && !jsonObject.isNull(InstitutionModel.ARG_NAME_fiCode)) {
                tmpString = (String) jsonObject.get(InstitutionModel.ARG_NAME_fiCode);
                if (tmpString != null && tmpString.length() > 0) {
                    institutionModel.setFiCode(tmpString);
                }
            }
            // The member id fills both memberId and code.
            if (jsonObject.has(InstitutionModel.ARG_NAME_fiMemberId) && !jsonObject.isNull(InstitutionModel.ARG_NAME_fiMemberId)) {
                tmpString = (String) jsonObject.get(InstitutionModel.ARG_NAME_fiMemberId);
                if (tmpString != null && tmpString.length() > 0) {
                    institutionModel.setMemberId(tmpString);
                    institutionModel.setCode(tmpString);
                }
            }
            if (jsonObject.has(InstitutionModel.ARG_NAME_status) && !jsonObject.isNull(InstitutionModel.ARG_NAME_status)) {
                tmpString = (String) jsonObject.get(InstitutionModel.ARG_NAME_status);
                if (tmpString != null && tmpString.length() > 0) {
                    institutionModel.setStatus(tmpString);
                }
            }

            if (jsonObject.has(InstitutionModel.ARG_NAME_iconUrl) && !jsonObject.isNull(InstitutionModel.ARG_NAME_iconUrl)) {
                tmpString = (String) jsonObject.get(InstitutionModel.ARG_NAME_iconUrl);
                if (tmpString != null && tmpString.length() > 0) {
                    institutionModel.setIconUrl(tmpString);
                }
            }


            if (jsonObject.has(InstitutionModel.ARG_NAME_userId) && !jsonObject.isNull(InstitutionModel.ARG_NAME_userId)) {
                tmpString = (String) jsonObject.get(InstitutionModel.ARG_NAME_userId);
                if (tmpString != null && tmpString.length() > 0) {
                    institutionModel.setUserId(tmpString);
                }
            }
            if (jsonObject.has(InstitutionModel.ARG_NAME_aggregatorErrorMsg) && !jsonObject.isNull(InstitutionModel.ARG_NAME_aggregatorErrorMsg)) {
                tmpString = (String) jsonObject.get(InstitutionModel.ARG_NAME_aggregatorErrorMsg);
                if (tmpString != null && tmpString.length() > 0) {
                    institutionModel.setAggregatorErrorMsg(tmpString);
                }
            }
            // The aggregator user id is read after userId and overwrites it when present, so it
            // wins if both keys are sent.
            if (jsonObject.has(InstitutionModel.ARG_NAME_aggregatorUserId) && !jsonObject.isNull(InstitutionModel.ARG_NAME_aggregatorUserId)) {
                tmpString = (String) jsonObject.get(InstitutionModel.ARG_NAME_aggregatorUserId);
                if (tmpString != null && tmpString.length() > 0) {
                    institutionModel.setUserId(tmpString);
                }
            }
            // created_at is parsed as UTC, while account dates above use parseIsoDate.
            if (jsonObject.has(InstitutionModel.ARG_NAME_created_at) && !jsonObject.isNull(InstitutionModel.ARG_NAME_created_at)) {
                String parsedStr = jsonObject.getString(InstitutionModel.ARG_NAME_created_at);
                if (parsedStr != null && parsedStr.trim().length() > 0) {
                    Date tmpDate = DateUtils.parseIsoDateUtc(parsedStr);
                    if (tmpDate != null) {
                        institutionModel.setCreateTime(tmpDate.getTime());
                    }
                }
            }


            if (jsonObject.isNull(InstitutionModel.ARG_NAME_aggregator) == false && jsonObject.has(InstitutionModel.ARG_NAME_aggregator)) {
                tmpString = (String) jsonObject.get(InstitutionModel.ARG_NAME_aggregator);
                if (tmpString != null && !tmpString.isEmpty()) {
                    institutionModel.setAggregator(tmpString);
                }
            }

            if (jsonObject.isNull(InstitutionModel.FIELD_NAME_logoBase64) == false && jsonObject.has(InstitutionModel.FIELD_NAME_logoBase64)) {
                tmpString = (String) jsonObject.get(InstitutionModel.FIELD_NAME_logoBase64);
                if (tmpString != null && !tmpString.isEmpty()) {
                    institutionModel.setLogoBase64(tmpString);
                }
            }


        } catch (Exception e) {
            LogUtil.error(logger, "convertToInstitutionObj()...unknown exception:", e);
        }
        return institutionModel;
    }

    /**
     * Produces {"linkSessionId": ..., "event": [ ... ]} with only the non-null event fields. A
     * null request gives an empty object.
     */
    public static JSONObject linkSessionEventsToJson(LinkSessionEventsRequest linkSessionEventsRequest, Logger logger) {
        JSONObject jsonObject = new JSONObject();

        // For a non-null request, "event" is always written, as an empty array when there are no
        // events.
        if (linkSessionEventsRequest != null) {
            try {
                if (linkSessionEventsRequest.getLinkSessionId() != null) {
                    jsonObject.put("linkSessionId", linkSessionEventsRequest.getLinkSessionId());
                }

                // Events keep their list order in the array.
                JSONArray eventsArray = new JSONArray();
                List<LinkSessionEvent> linkSessionEventList = linkSessionEventsRequest.getEvent();

                if (linkSessionEventList != null && linkSessionEventList.isEmpty() == false) {
                    for (LinkSessionEvent linkSessionEvent : linkSessionEventList) {
                        JSONObject linkSessionEventJSON = new JSONObject();
                        if (linkSessionEvent.getEventName() != null) {
                            linkSessionEventJSON.put("eventName", linkSessionEvent.getEventName());
                        }
                        if (linkSessionEvent.getInstitutionID() != null) {
                            linkSessionEventJSON.put("institutionID", linkSessionEvent.getInstitutionID());
                        }
                        if (linkSessionEvent.getInstitutionName() != null) {
                            linkSessionEventJSON.put("institutionName", linkSessionEvent.getInstitutionName());
                        }

                        if (linkSessionEvent.getRequestId() != null) {
                            linkSessionEventJSON.put("requestId", linkSessionEvent.getRequestId());
                        }

                        if (linkSessionEvent.getTimestamp() != null) {
                            linkSessionEventJSON.put("timestamp", linkSessionEvent.getTimestamp());
                        }

                        eventsArray.put(linkSessionEventJSON);
                    }
                }

                jsonObject.put("event", eventsArray);
            } catch (Exception ex) {
                LogUtil.error(logger, "convertToJsonObj()...Exception occurs e: ", ex);
            }
        }
        return jsonObject;
    }

    /**
     * The current millis followed by random letters, so ids sort roughly by creation time. If
     * generating the letters throws, null is returned.
     */
    public static String generateUniqueId() {
        String uniqueId = null;
        try {
            long timestamp = System.currentTimeMillis();
            String randomStr = StringUtil.randomLettersAlt();
            uniqueId = timestamp + randomStr;
        } catch (Exception ex) {
        }
        return uniqueId;
    }

    /**
     * Builds the incoming side (type 2) of a transfer; it returns null without an account or date.
     * The amount is chosen in this order: toBaseCurrencyAmount with toAmount as currencyAmount,
     * then toAmount, then fromBaseCurrencyAmount with data.amount as currencyAmount, then the
     * passed values. For example, to-base 0, toAmount 0, from-base 80 and amount 100 give amount
     * 80 and currencyAmount 100.
     */
    public static TransactionModel createIncomingTransfer(AccountTransferData data, AccountModel accountModel, AccountModel transferAccountModel, Integer txCategoryId, Double transactionAmount, Double currencyAmount, Date date, String notes, String transactionTitle, Boolean familyShare) {
        TransactionModel transactionModelTransferIn = null;
        if (accountModel != null && date != null) {

            String accountId = AccountUtils.getBaseAccountId(accountModel);

            transactionModelTransferIn = new TransactionModel();
            transactionModelTransferIn.setAccountId(accountId);

            transactionModelTransferIn.setAccountUserId(accountModel.getUserId());
            String accountTitle = AccountUtils.buildAccountTitle(accountModel);
            transactionModelTransferIn.setAccountTitle(accountTitle);

            // userId is the group owner, the same as on the outgoing side.
            transactionModelTransferIn.setUserId(UserSession.getGroupOwnerUserId());
            // Here createdUserId defaults to the signed-in user; data can still override it below.
            transactionModelTransferIn.setCreatedUserId(UserSession.getSignedInUserId2());
            // Type 2 is the incoming direction, which the balance replay adds to the account.
            transactionModelTransferIn.setType(2);
            transactionModelTransferIn.setIsTransfer(Boolean.TRUE);
            transactionModelTransferIn.setLocalIdLong(TransactionHelper.newUniqueId());
            transactionModelTransferIn.setCategoryId(txCategoryId);

            String category = CategoryHelper.getCategoryName(txCategoryId, 2);
            transactionModelTransferIn.setCategoryName(category);

            transactionModelTransferIn.setTime(date.getTime());
            transactionModelTransferIn.setDateTime(date);
            transactionModelTransferIn.setMonth(DateUtils.getMonthIndex(date));
            transactionModelTransferIn.setYear(DateUtils.getYear(date));
            transactionModelTransferIn.setDayOfYear(DateUtils.dayOfYear(date));
            transactionModelTransferIn.setDateLong(DateUtils.toCompactLong(date));


            transactionModelTransferIn.setNotes(notes);
            transactionModelTransferIn.setCreateDate(new Date(System.currentTimeMillis()));

            transactionModelTransferIn.setLastModifyTime(System.currentTimeMillis());
            transactionModelTransferIn.setIsModified(Boolean.TRUE);
            transactionModelTransferIn.setUpdateBalance(Boolean.TRUE);
            // These passed values stay only when data supplies no non-zero amount.
            transactionModelTransferIn.setAmount(transactionAmount);
            transactionModelTransferIn.setCurrencyAmount(currencyAmount);
            transactionModelTransferIn.setCurrencyCode(accountModel.getCurrencyCode());

            if (transactionTitle != null) {
                transactionModelTransferIn.setTitle(transactionTitle);
            }
            if (familyShare != null) {
                transactionModelTransferIn.setFamilyShare(familyShare);
            }

            if (transferAccountModel != null) {
                String transferAccountId = getFullAccountId(transferAccountModel);
                transactionModelTransferIn.setTransferAccountId(transferAccountId);
            }
            // Everything below depends on data. Without it, the transaction keeps the passed
            // amount, title and share flag, and has no labels, budget or interest fields.
            if (data != null) {
                if (data.getCreatedUserId() != null) {
                    transactionModelTransferIn.setCreatedUserId(data.getCreatedUserId());
                }
                transactionModelTransferIn.setTrxTime(data.getTrxTime());

                // A zero amount counts as absent at each step, so the first non-zero option wins.
                if (data.getToBaseCurrencyAmount() != null && data.getToBaseCurrencyAmount() != 0) {
                    transactionModelTransferIn.setAmount(data.getToBaseCurrencyAmount());
                    if (data.getToAmount() != null) {
                        transactionModelTransferIn.setCurrencyAmount(data.getToAmount());
                    }
                } else if (data.getToAmount() != null && data.getToAmount() != 0.0D) {
                    transactionModelTransferIn.setAmount(data.getToAmount());
                } else if (data.getFromBaseCurrencyAmount() != null && data.getFromBaseCurrencyAmount() != 0) {

                    transactionModelTransferIn.setAmount(data.getFromBaseCurrencyAmount());

                    if (data.getAmount() != null) {
                        transactionModelTransferIn.setCurrencyAmount(data.getAmount());
                    }
                }
                // Only loan-group accounts get interest fields. updatePendingTransactionBalances
                // uses them to split incoming payments into principal and interest.
                if (AccountUtils.isLoanType(accountModel.getAccountType())) {
                    // Comparing with the end of today treats anything dated later today as
                    // current, so it still gets interest.
                    Date today = DateUtils.endOfDay(DateUtils.now());
                    if ((data.getDate().getTime() > today.getTime()) && data.getRecurringIdLong() != null) {
                        // Do not add interest for upcoming planned recurring transactions.
                    } else if (data.getToInterestAmount() != null) {
                        transactionModelTransferIn.setInterest(data.getToInterestAmount());

                    }
                    // The account's effective rate is copied onto the transaction when the account
                    // has one.
                    if (accountModel.getEffectiveInterestRate() != null) {
                        transactionModelTransferIn.setInterestRate(accountModel.getEffectiveInterestRate());
                    }
                    // The auto-calculate flag is copied only when data sets it. With it TRUE and
                    // no stored interest, the replay computes interest from the running balance.
                    if (data.getToAccountAutoCalInterest() != null) {
                        if (data.getToAccountAutoCalInterest()) {
                            transactionModelTransferIn.setAutoCalculateInterest(Boolean.TRUE);
                        } else {
                            transactionModelTransferIn.setAutoCalculateInterest(Boolean.FALSE);
                        }
                    }
                }
                // The budget fields are copied as they are, including nulls.
                transactionModelTransferIn.setIncludeBudget(data.getIncludeBudget());
                transactionModelTransferIn.setBudgetIds(data.getBudgetIds());

                // Same label handling as the outgoing side: cleared first, then at most the first
                // two labels.
                transactionModelTransferIn.setLabel1(null);
                transactionModelTransferIn.setLabel2(null);
                if (data.getLabelList() != null && !data.getLabelList().isEmpty()) {
                    if (data.getLabelList().size() >= 1) {
                        transactionModelTransferIn.setLabel1(data.getLabelList().get(0));
                    }
                    if (data.getLabelList().size() >= 2) {
                        transactionModelTransferIn.setLabel2(data.getLabelList().get(1));
                    }
                }



                // A non-empty data title overrides the transactionTitle argument set earlier.
                // Without one, a positive category id titles the transaction with that category's
                // name. Otherwise the argument's title stays.
                if (data.getTitle() != null && data.getTitle().length() > 0) {
                    transactionModelTransferIn.setTitle(data.getTitle());
                } else if (data.getCategoryId() != null && data.getCategoryId() > 0) {
                    BillCategory category1 = BillCategoryCache.getInstance().getCategoryById(data.getCategoryId());
                    if (category1 != null && category1.getName() != null) {
                        transactionModelTransferIn.setTitle(category1.getName());
                    }
                }
            }

        }


        return transactionModelTransferIn;
    }




    /**
     * Net balance change from a period's expense and income totals. Both branches give income -
     * expense. For example, expense 30 and income 50 give 20 for any type. The zero check in the
     * first branch keeps a zero result from being negated. A null type gives 0.0.
     */
    static public Double calculateBalanceDelta(Integer accountType, Double expense, Double income) {
        Double balanceChange = 0.0D;
        // Null totals count as 0 in both branches.
        if (accountType != null) {
            // Credit card, line of credit, mortgage and loan take this branch. Lending/borrowing
            // uses the other one.
            if (accountType.intValue() == AccountType.Credit_Card.getAccountTypeValue().intValue()
                    || accountType.intValue() == AccountType.LineOfCredit.getAccountTypeValue().intValue()
                    || accountType.intValue() == AccountType.Mortgage.getAccountTypeValue().intValue()
                    || accountType.intValue() == AccountType.Loan.getAccountTypeValue().intValue()
            ) {
                if (expense != null) {
                    balanceChange += expense;
                }
                if (income != null) {
                    balanceChange -= income;
                }
                if (balanceChange != 0.0D) {
                    balanceChange = -balanceChange;
                }
            } else {
                // Asset-type accounts: expense lowers the balance and income raises it.
                if (expense != null) {
                    balanceChange -= expense;
                }
                if (income != null) {
                    balanceChange += income;
                }
            }
        }
        return balanceChange;
    }

    /**
     * Always opens AddAccountActivity for a result with request code 105 and this screen as
     * caller. The online-account extra is added only for a signed-up, non-guest user whose base
     * currency supports bank sync and whose stored status is syncStatusSupported. The result goes
     * to the fragment, not the activity.
     */
    public static void openAddAccount(Fragment fragment, FragmentActivity activity) {
        // The status is read before the guest and sign-up checks, although it is used only inside
        // them.
        int bankSyncStatus = getBankSyncStatus();
        // Guests and users not signed up on the server always get the plain add-account screen.
        if (!TimelyBillsApplication.isGuestMode() && UserSession.isUserSignedUpOnServer()) {
            // Both the currency test and the stored status must pass. The default status 0 never
            // matches, so bank sync stays off until saveBankSyncStatus stores 1.
            if (isBankSyncCurrency() && bankSyncStatus == syncStatusSupported) {
                Intent intent = new Intent(activity, AddAccountActivity.class);
                intent.putExtra("caller_activity", AddTransactionActivity.class.getName());
                intent.putExtra("is_online_account", true);
                fragment.startActivityForResult(intent, 105);
            } else {
                Intent intent = new Intent(activity, AddAccountActivity.class);
                intent.putExtra("caller_activity", AddTransactionActivity.class.getName());
                fragment.startActivityForResult(intent, 105);
            }
        } else {
            Intent intent = new Intent(activity, AddAccountActivity.class);
            intent.putExtra("caller_activity", AddTransactionActivity.class.getName());
            fragment.startActivityForResult(intent, 105);
        }
    }

    /**
     * Maps a category to the account type it is linked to: the credit-card category gives
     * Credit_Card, and the loan categories or any category under the loan parent give Loan. Any
     * other category, or a null id, gives null.
     */
    public static Integer getAccountTypeForCategory(Integer categoryId, Integer parentCategoryId) {
        if (categoryId != null) {
            if (categoryId.intValue() == CategoryHelper.CREDIT_CARD_CATEGORY_ID.intValue()) {
                return AccountType.Credit_Card.getAccountTypeValue();
            }
            if (categoryId.intValue() == CategoryHelper.LOAN_CATEGORY_ID.intValue()
                    || categoryId.intValue() == CategoryHelper.LOAN_PARENT_CATEGORY_ID.intValue()) {
                return AccountType.Loan.getAccountTypeValue();
            }
            if (categoryId.intValue() == CategoryHelper.LOAN_PAYMENT_CATEGORY_ID.intValue()
                    || categoryId.intValue() == CategoryHelper.LOAN_INTEREST_CATEGORY_ID.intValue()) {
                return AccountType.Loan.getAccountTypeValue();
            }
            // The parent category is checked only after the category's own id, and only for the
            // loan group.
            if (parentCategoryId != null && parentCategoryId.intValue() == CategoryHelper.LOAN_PARENT_CATEGORY_ID.intValue()) {
                return AccountType.Loan.getAccountTypeValue();
            }
        }
        return null;
    }

    /**
     * For each pending transaction of the account, sets the running balance to 0, clears
     * updateBalance and writes it. With the flag cleared, checkAndUpdateBalances will not replay
     * these transactions until they are flagged again. Errors are logged.
     */
    public static void resetPendingTransactionBalances(String accountId, String accountUserId, Logger logger) {
        LogUtil.info(logger, "resetAccountBalancePendingTransactions()...start");
        try {
            List<TransactionModel> transactionModelList = AccountDataManager.getInstance().getPendingBalanceTransactions(accountId, accountUserId);
            if (transactionModelList != null && transactionModelList.size() > 0) {
                // Each transaction is written on its own, so an error partway leaves the earlier
                // ones reset.
                for (TransactionModel transactionModel : transactionModelList) {
                    transactionModel.setAccountBalance(0.0D);
                    transactionModel.setIsModified(Boolean.TRUE);
                    transactionModel.setUpdateBalance(Boolean.FALSE);
                    transactionModel.setAccountBalanceTime(System.currentTimeMillis());
                    transactionModel.setLastModifyTime(System.currentTimeMillis());
                    getDataStore().count(TransactionModel.class, transactionModel);
                }
            }
        } catch (Exception tx) {
            LogUtil.error(logger, "resetAccountBalancePendingTransactions()...unknown exception.", tx);
        }
    }

    /**
     * Uses the account's own image from external storage when it has an image name and a loader is
     * given; otherwise it uses the default account icon. A null account throws, and the error is
     * only logged.
     */
    public static void setAccountIcon(Context context, AccountModel accountModel, ImageView view, IconLoader imageLoader, Logger logger) {
        try {
            if (accountModel.getImageName() != null && accountModel.getImageName().length() > 0 && imageLoader != null) {
                imageLoader.setImageByGlideFromExternalStorage2(context, accountModel.getImageName(), view);
            } else {
                UiHelper.INSTANCE.loadAccountIcon(context, accountModel, view);
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "setAccountIcon()...Exception occurs e: ", ex);
        }
    }

    /**
     * commit() writes the flag synchronously, so it is saved before the method returns.
     */
    public static void markEditBalanceHintShown() {
        try {
            SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
            if (prefs != null) {
                prefs.edit().putBoolean("edit_account_balance_hint_shown", true).commit();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Stored under the key isAddOnlineAccountRequestPending reads. apply() writes asynchronously.
     */
    public static void setAddOnlineAccountRequestPending(Boolean pending) {
        try {
            SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
            if (prefs != null) {
                prefs.edit().putBoolean("KEY_ADD_ONLINE_ACCOUNT_REQUEST_PENDING", pending).apply();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Replays pending balances locally only when the app is not in server-balance mode and balance
     * updates are not disabled, then always starts a sync. The local balances are therefore
     * computed before the sync begins.
     */
    public static void syncOrUpdateBalances(Context context, Logger logger) {
        try {
            // In server-balance mode the balances come from elsewhere, so the local replay is
            // skipped.
            if (!TimelyBillsApplication.isServerBalanceMode() && !UserSession.isBalanceUpdateDisabled()) {
                checkAndUpdateBalances(logger);
            }
            // The sync runs even when the replay was skipped or threw, since the replay catches
            // its own errors.
            SyncManager.runWithDialog(null, null, true, false, false, false, null);
        } catch (Exception ex) {
            LogUtil.error(logger, "syncTriggerOrUpdateBalance()...Exception occurs e: ", ex);
        }
    }

    /**
     * Reads the status written by saveBankSyncStatus, falling back to defaultBankSyncStatus when
     * nothing is stored or preferences are missing.
     */
    public static int getBankSyncStatus() {
        SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
        if (prefs != null) {
            return prefs.getInt("BANK_SYNC_SUPPORT_STATUS", defaultBankSyncStatus);
        }
        return defaultBankSyncStatus;
    }

    /**
     * Takes a transaction that is being deleted before its balance update ran back out of its
     * account's temporary balance (updateCurrentBalanceTemp with the deleted status).
     */
    public static void updateAccountBalance(TransactionModel transactionModel, Logger logger) {
        // The transaction's accountId is passed on as the lookup id for getAccountById.
        if (transactionModel != null && transactionModel.getAccountId() != null) {
            TransactionModel deleted = TransactionModel.getObjectCopyWithoutId(transactionModel);
            deleted.setStatus(TransactionModel.STATUS_DELETED);
            updateCurrentBalanceTemp(transactionModel.getAccountId(), deleted, logger);
        }
    }

    /**
     * Keeps a running temporary balance for offline accounts between full replays. It starts from
     * a non-zero currentBalanceTemp, else from currentBalance. For example, temp 0, current 500
     * and an expense of 20 give temp 480; the next expense of 30 gives 450.
     * updatePendingTransactionBalances resets the temp to 0 when it stores the real balance.
     */
    public static void updateCurrentBalanceTemp(String accountId, TransactionModel transactionModel, Logger logger) {
        LogUtil.info(logger, "updateCurrentBalanceTemp()...start");
        if (transactionModel != null) {
            try {
                // only transactions dated before the end of today affect the temporary balance
                if (transactionModel.getTime() != null && transactionModel.getTime() < DateUtils.endOfDay(new Date(System.currentTimeMillis())).getTime()) {
                    // The account is looked up by the id alone, with no owner id.
                    AccountModel accountModel = AccountDataManager.getInstance().getAccountById(accountId);
                    // Online accounts are skipped, the same as in the full replay.
                    if (accountModel != null && (accountModel.getOnlineAccount() == null || !accountModel.getOnlineAccount())) {
                        Double balance = 0.0D;
                        // A temp balance of exactly 0 counts as unset, so a balance that lands on
                        // 0 restarts from currentBalance on the next call.
                        if (accountModel.getCurrentBalanceTemp() != null && accountModel.getCurrentBalanceTemp() != 0.0D) {
                            balance = accountModel.getCurrentBalanceTemp();
                        } else if (accountModel.getCurrentBalance() != null) {
                            balance = accountModel.getCurrentBalance();
                        }
                        if (balance == null) {
                            balance = 0.0D;
                        }
                        // A transaction with no amount leaves the temp balance unchanged and is
                        // not written.
                        if (transactionModel.getAmount() != null) {
                            if (transactionModel.getType() != null && transactionModel.getType() == 2) {
                                if (transactionModel.getStatus() != null && transactionModel.getStatus() == TransactionModel.STATUS_DELETED) {
                                    balance = balance - transactionModel.getAmount();
                                } else {
                                    balance = balance + transactionModel.getAmount();
                                }
                            } else if (transactionModel.getType() != null && transactionModel.getType() == 1) {
                                if (transactionModel.getStatus() != null && transactionModel.getStatus() == TransactionModel.STATUS_DELETED) {
                                    balance = balance + transactionModel.getAmount();
                                } else {
                                    balance = balance - transactionModel.getAmount();
                                }
                            }
                            // Types other than 1 and 2 still store and write the balance,
                            // unchanged.
                            accountModel.setCurrentBalanceTemp(balance);
                            getDataStore().count(AccountModel.class, accountModel);
                        }
                    }
                }
            } catch (Throwable t) {
                LogUtil.error(logger, "updateCurrentBalanceTemp()...unknown exception.", t);
            }
        }
    }

    /**
     * For accounts of other users, returns the account id with that user's id appended directly.
     * The account user is checked first, then the creator. For example, "b1" and "u2" give "b1u2".
     * The signed-in user's own accounts keep the plain id, and a null transaction or id gives
     * null.
     */
    public static String getCompositeAccountId(TransactionModel transactionModel) {
        String accountId = null;
        if (transactionModel != null && transactionModel.getAccountId() != null) {
            accountId = transactionModel.getAccountId();
            String signedInUserId = UserSession.getSignedInUserId2();
            // Case is ignored when comparing with the signed-in user. getBaseAccountId can strip a
            // suffix added this way, because it cuts at the user id when there is no dash.
            if (transactionModel.getAccountUserId() != null && !transactionModel.getAccountUserId().equalsIgnoreCase(signedInUserId)) {
                accountId = accountId + transactionModel.getAccountUserId();
            } else if (transactionModel.getCreatedUserId() != null && !transactionModel.getCreatedUserId().equalsIgnoreCase(signedInUserId)) {
                accountId = accountId + transactionModel.getCreatedUserId();
            }
        }
        return accountId;
    }

    /**
     * The period a chart from startDate to today is drawn in: 4 (days) when it starts at most a
     * month back, 0 (weeks) at most 26 weeks back, otherwise 1 (months). Null counts as a month.
     */
    public static int getDatePeriodIndex(Date startDate) {
        // Uses the same one-month and 26-week limits as getRecencyLevel, but here a null date
        // gives 4, where getRecencyLevel gives 1.
        Date now = DateUtils.now();
        if (startDate == null
                || DateUtils.toCompactLong(startDate) >= DateUtils.toCompactLong(DateUtils.minusMonths(now, 1))) {
            return 4;
        }
        // For example, a start 10 weeks back passes the month test, fails it, then passes this
        // 26-week test and gives 0.
        if (DateUtils.toCompactLong(startDate) >= DateUtils.toCompactLong(DateUtils.minusWeeks(now, 26))) {
            return 0;
        }
        return 1;
    }

    /**
     * Adds one account's current and previous-month balances to the stats totals. Deleted
     * accounts, accounts without a current balance, and null stats are skipped. Foreign-currency
     * amounts are converted to the base currency first.
     */
    public static void addToGroupStats(AccountModel accountModel, AccountGroupStats stats) {
        if (accountModel != null && (accountModel.getStatus() == null || accountModel.getStatus().intValue() != AccountModel.STATUS_DELETED)
                && accountModel.getCurrentBalance() != null && stats != null) {
            // The comparison ignores case. An account with no currency code counts as base
            // currency and is not converted.
            boolean isForeignCurrency = accountModel.getCurrencyCode() != null && !accountModel.getCurrencyCode().equalsIgnoreCase(CurrencyFormatter.getSelectedCurrencyCode2());
            Double balance = accountModel.getCurrentBalance() != null ? accountModel.getCurrentBalance().doubleValue() : 0.0D;
            Double previousBalance = accountModel.getPreviousMonthBalance() != null ? accountModel.getPreviousMonthBalance().doubleValue() : 0.0D;
            // Both the current and the previous-month balance are converted, so the per-group
            // totals are all in the base currency.
            if (isForeignCurrency) {
                balance = convertToBaseCurrency(balance, accountModel);
                previousBalance = convertToBaseCurrency(previousBalance, accountModel);
            }
            // A null flag counts as enabled. The overall total therefore includes every account
            // that has not explicitly turned the flag off.
            if (accountModel.getEnableAllAccountsBalance() == null
                    || accountModel.getEnableAllAccountsBalance() != null && accountModel.getEnableAllAccountsBalance()) {
                // Foreign-currency accounts add the converted balance; addToBalance adds the raw
                // current balance. The flag is then forced to TRUE, so a null value counts as
                // enabled from here on.
                if (isForeignCurrency && accountModel.getAccountType() != null) {
                    stats.overallBalance = stats.overallBalance + balance;
                } else {
                    stats.overallBalance = addToBalance(accountModel, stats.overallBalance);
                }
                accountModel.setEnableAllAccountsBalance(Boolean.TRUE);
            }
            // The group totals leave out manually disconnected accounts, accounts without a type,
            // and accounts with includeBalance set to false. These accounts may still count in the
            // overall total above.
            if ((accountModel.getAggregatorStatus() == null
                    || accountModel.getAggregatorStatus().intValue() != AccountModel.AGGREGATOR_STATUS_MANUAL_DISCONNECTED)
                    && accountModel.getAccountType() != null
                    && (accountModel.getIncludeBalance() == null || accountModel.getIncludeBalance())) {
                // Archived accounts go to the archive totals whatever their type. The other groups
                // are tested in the same order as getAccountIconRes.
                if (accountModel.getStatus() != null && accountModel.getStatus().intValue() == AccountModel.STATUS_ARCHIVED) {
                    stats.balanceArchiveAccounts = stats.balanceArchiveAccounts + balance;
                    stats.previousBalanceArchive = stats.previousBalanceArchive + previousBalance;
                } else if (isCashType(accountModel.getAccountType())) {
                    stats.balanceCashAccounts = stats.balanceCashAccounts + balance;
                    stats.previousBalanceCash = stats.previousBalanceCash + previousBalance;
                } else if (isCreditType(accountModel.getAccountType())) {
                    stats.balanceCreditAccounts = stats.balanceCreditAccounts + balance;
                    stats.previousBalanceCredit = stats.previousBalanceCredit + previousBalance;
                } else if (isLoanType(accountModel.getAccountType())) {
                    stats.balanceLoanAccounts = stats.balanceLoanAccounts + balance;
                    stats.previousBalanceLoan = stats.previousBalanceLoan + previousBalance;
                } else if (isInvestmentType(accountModel.getAccountType())) {
                    stats.balanceInvestmentAccounts = stats.balanceInvestmentAccounts + balance;
                    stats.previousBalanceInvestment = stats.previousBalanceInvestment + previousBalance;
                } else if (isPropertyType(accountModel.getAccountType())) {
                    stats.balanceAssetAccounts = stats.balanceAssetAccounts + balance;
                    stats.previousBalanceAsset = stats.previousBalanceAsset + previousBalance;
                } else {
                    stats.balanceOtherAccounts = stats.balanceOtherAccounts + balance;
                    stats.previousBalanceOther = stats.previousBalanceOther + previousBalance;
                }
            }
        }
    }

    /**
     * Adds amount to the account's pending installment total (null counts as 0), rounds to two
     * decimals and writes the account. For example, pending 200 plus 50 gives 250. Errors are
     * logged.
     */
    public static void addInstallmentAmountPending(AccountModel accountModel, Double amount, Logger logger) {
        if (accountModel != null && amount != null) {
            try {
                // With no existing total, the new total is just the amount.
                if (accountModel.getInstallmentAmountPending() != null) {
                    double pendingAmount = accountModel.getInstallmentAmountPending();
                    amount = amount + pendingAmount;
                }
                accountModel.setInstallmentAmountPending(AmountFormatter.roundTwoDecimals(amount));
                accountModel.setIsModified(Boolean.TRUE);
                accountModel.setLastModifyTime(System.currentTimeMillis());
                AccountDataManager.getInstance().updateAccount2(accountModel);
            } catch (Exception ex) {
                LogUtil.error(logger, "updateInstallmentAmountPending()...Exception occurs e: ", ex);
            }
        }
    }

    /**
     * For installment transactions only, lowers the account's pending installment total by the
     * amount less any positive interest. For example, pending 250, amount 60 and interest 10 give
     * 200. Unlike addInstallmentAmountPending, the result is not rounded.
     */
    public static void updateInstallmentAmountPending(TransactionModel transactionModel, Logger logger) {
        try {
            if (transactionModel != null && transactionModel.getInstallmentId() != null && transactionModel.getInstallmentId().length() > 0) {
                String accountId = transactionModel.getAccountId();
                String accountUserId = transactionModel.getAccountUserId();
                Double amount = transactionModel.getAmount();
                // Only interest above zero is taken off, so zero or negative interest leaves the
                // full amount.
                if (transactionModel.getInterest() != null && transactionModel.getInterest() > 0.0D) {
                    amount = amount - transactionModel.getInterest();
                }
                // Both the account id and its owner's id are required, so transactions without
                // accountUserId are skipped.
                if (accountId != null && accountUserId != null && amount != null) {
                    AccountModel accountModel = AccountDataManager.getInstance().getAccountByCompositeId(accountId, accountUserId);
                    if (accountModel != null && accountModel.getInstallmentAmountPending() != null) {
                        // An account with no pending total is left alone rather than started at a
                        // negative value.
                        accountModel.setInstallmentAmountPending(accountModel.getInstallmentAmountPending() - amount);
                        accountModel.setIsModified(Boolean.TRUE);
                        accountModel.setLastModifyTime(System.currentTimeMillis());
                        AccountDataManager.getInstance().updateAccount2(accountModel);
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "updateInstallmentAmountPending()...Exception occurs e: ", ex);
        }
    }

    /**
     * Returns the stored default account id, or null when none is set or preferences are missing.
     */
    public static String getDefaultTransactionAccount() {
        String accountId = null;
        try {
            SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
            if (prefs != null) {
                accountId = prefs.getString("txAccountDefault", null);
            }
        } catch (Throwable t) {
        }
        return accountId;
    }

    // 4 when the date is within the recent limit, 0 within the older limits, else 1
    public static int getRecencyLevel(Date date) {
        // Gives 4 within a month back, 0 within 26 weeks back, and 1 otherwise or for null.
        // getDatePeriodIndex returns the same values, except that it returns 4 for null.
        Date today = DateUtils.now();
        int level = 1;
        if (date != null) {
            Date recentLimit = DateUtils.minusMonths(today, 1);
            Date midLimit = DateUtils.minusWeeks(today, 13);
            Date farLimit = DateUtils.minusWeeks(today, 26);
            // Dates are compared as compact longs from DateUtils, the same way getDatePeriodIndex
            // compares them.
            if (DateUtils.toCompactLong(date) >= DateUtils.toCompactLong(recentLimit)) {
                level = 4;
            } else if (DateUtils.toCompactLong(date) >= DateUtils.toCompactLong(midLimit) || DateUtils.toCompactLong(date) >= DateUtils.toCompactLong(farLimit)) {
                level = 0;
            }
        }
        return level;
    }

    /**
     * Net balance change of the account for date's month, with includeAll passed to both total
     * queries. Any error gives 0.0.
     */
    public static Double getMonthBalanceChange(AccountModel accountModel, Date date, boolean includeAll) {
        Double balanceChange = 0.0D;
        try {
            // The month queries get the base id, unlike the goal methods, which pass the raw id.
            String accountId = getBaseAccountId(accountModel);
            DateExpenseData expenseData = AccountDataManager.getInstance().getTotalExpenseForMonth(date, accountId, accountModel.getUserId(), includeAll);
            DateExpenseData incomeData = AccountDataManager.getInstance().getTotalIncomeForMonth(date, accountId, accountModel.getUserId(), includeAll);
            double expenseAmount = expenseData != null && expenseData.getExpenseAmount() != null ? expenseData.getExpenseAmount().doubleValue() + 0.0D : 0.0D;
            double incomeAmount = incomeData != null && incomeData.getExpenseAmount() != null ? 0.0D + incomeData.getExpenseAmount().doubleValue() : 0.0D;
            balanceChange = calculateBalanceDelta(accountModel.getAccountType(), expenseAmount, incomeAmount);
        } catch (Exception ex) {
        }
        return balanceChange;
    }

    /**
     * Net balance change of the account for one month, limited by the goal. If the goal started
     * that month, the window is from the goal start to the month's end. If the goal was achieved
     * that month, it is from the goal start to its end time. Otherwise it is the whole month. Any
     * error, such as a null goal time, gives 0.0.
     */
    public static Double getGoalMonthBalanceChange(AccountModel account, GoalModel goal, Date date) {
        Double balanceChange = 0.0D;
        try {
            Date goalStartDate = DateUtils.startOfDay(new Date(goal.getStartTime().longValue()));
            // The goal's end is its lastModifyTime when set, else its endTime. An achieved goal's
            // window closes at that moment.
            Date goalEndDate = new Date((goal.getLastModifyTime() != null ? goal.getLastModifyTime() : goal.getEndTime()).longValue());
            double expenseAmount;
            double incomeAmount;
            // Month and year are both compared, so the same month in another year does not count.
            if (goalStartDate != null && DateUtils.getMonthIndex(goalStartDate).intValue() == DateUtils.getMonthIndex(date).intValue()
                    && DateUtils.getYear(goalStartDate).intValue() == DateUtils.getYear(date).intValue()) {
                // goal started in this month: from the goal start to the end of the month
                Date monthEnd = DateUtils.endOfMonth(date);
                DateExpenseData expenseData = AccountDataManager.getInstance().getTotalExpenseInRange(goalStartDate, monthEnd, account.getId(), account.getUserId());
                DateExpenseData incomeData = AccountDataManager.getInstance().getTotalIncomeInRange(goalStartDate, monthEnd, account.getId(), account.getUserId());
                expenseAmount = expenseData != null && expenseData.getExpenseAmount() != null ? expenseData.getExpenseAmount().doubleValue() + 0.0D : 0.0D;
                if (incomeData == null || incomeData.getExpenseAmount() == null) {
                    incomeAmount = 0.0D;
                } else {
                    incomeAmount = incomeData.getExpenseAmount() + 0.0D;
                }
            } else if (goal.getStatus() != null && goal.getStatus().intValue() == GoalModel.STATUS_ACHIEVED
                    && DateUtils.getMonthIndex(goalEndDate).intValue() == DateUtils.getMonthIndex(date).intValue()
                    && DateUtils.getYear(goalEndDate).intValue() == DateUtils.getYear(date).intValue()) {
                // goal achieved in this month: from the goal start to the achievement date
                DateExpenseData expenseData = AccountDataManager.getInstance().getTotalExpenseInRange(goalStartDate, goalEndDate, account.getId(), account.getUserId());
                DateExpenseData incomeData = AccountDataManager.getInstance().getTotalIncomeInRange(goalStartDate, goalEndDate, account.getId(), account.getUserId());
                expenseAmount = expenseData != null && expenseData.getExpenseAmount() != null ? expenseData.getExpenseAmount().doubleValue() + 0.0D : 0.0D;
                if (incomeData == null || incomeData.getExpenseAmount() == null) {
                    incomeAmount = 0.0D;
                } else {
                    incomeAmount = incomeData.getExpenseAmount() + 0.0D;
                }
            } else {
                // The whole-month queries pass includeAll false and the raw account id.
                DateExpenseData expenseData = AccountDataManager.getInstance().getTotalExpenseForMonth(date, account.getId(), account.getUserId(), false);
                DateExpenseData incomeData = AccountDataManager.getInstance().getTotalIncomeForMonth(date, account.getId(), account.getUserId(), false);
                expenseAmount = expenseData != null && expenseData.getExpenseAmount() != null ? expenseData.getExpenseAmount().doubleValue() + 0.0D : 0.0D;
                if (incomeData == null || incomeData.getExpenseAmount() == null) {
                    incomeAmount = 0.0D;
                } else {
                    incomeAmount = incomeData.getExpenseAmount() + 0.0D;
                }
            }
            balanceChange = 0.0D + calculateBalanceDelta(account.getAccountType(), expenseAmount, incomeAmount);
        } catch (Exception ex) {
        }
        return balanceChange;
    }

    /**
     * Adds the account's current balance to the running total. A null account, type or total
     * returns the total unchanged, and so does a null current balance.
     */
    public static Double addToBalance(AccountModel accountModel, Double balance) {
        if (accountModel != null && accountModel.getAccountType() != null && balance != null) {
            if (isDebtType(accountModel.getAccountType())) {
                if (accountModel.getCurrentBalance() != null) {
                    balance = balance + accountModel.getCurrentBalance();
                }
            } else if (accountModel.getCurrentBalance() != null) {
                balance = balance + accountModel.getCurrentBalance();
            }
        }
        return balance;
    }

    /**
     * Read from the key written by setAddOnlineAccountRequestPending. It is false when unset or
     * when preferences are missing.
     */
    public static Boolean isAddOnlineAccountRequestPending() {
        SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
        if (prefs != null) {
            return prefs.getBoolean("KEY_ADD_ONLINE_ACCOUNT_REQUEST_PENDING", false);
        }
        return Boolean.FALSE;
    }

    /**
     * Converts a day count to milliseconds. For example, 2 gives 2 × DAY_MILLIS. Null, zero or
     * negative counts give 0.
     */
    public static Long daysToMillis(Integer days) {
        Long millis = 0L;
        // Days below 1 are treated as no time at all, not as a negative span.
        if (days != null && days.intValue() > 0) {
            try {
                long value = days.intValue() * DateUtils.DAY_MILLIS;
                millis = new Long(value);
            } catch (Exception ex) {
            }
        }
        return millis;
    }

    /**
     * Returns -(current balance × effective rate). For example, a balance of -2000 at 0.005 gives
     * 10. A missing balance or rate gives 0.0, and a null model throws.
     */
    public static Double calculateCurrentInterest(AccountModel accountModel) {
        Double interest = 0.0D;
        return accountModel.getCurrentBalance() != null && accountModel.getEffectiveInterestRate() != null
                ? Double.valueOf(0.0D - accountModel.getCurrentBalance().doubleValue() * accountModel.getEffectiveInterestRate().doubleValue()) : interest;
    }

    /**
     * Same formula, applied to a given balance; updatePendingTransactionBalances passes its
     * running balance. For example, -1000 at 0.01 gives 10, and 500 at 0.01 gives -5.
     */
    public static Double calculateInterest(AccountModel accountModel, Double balance) {
        Double interest = 0.0D;
        return balance != null && accountModel.getEffectiveInterestRate() != null
                ? Double.valueOf(0.0D - balance.doubleValue() * accountModel.getEffectiveInterestRate().doubleValue()) : interest;
    }

    /**
     * Builds an in-memory transaction for the account's opening balance, or returns null when
     * there is no non-zero opening balance. Debt accounts get type 1 with the expense starting
     * category; others get type 2 with the income one. For example, a loan opened at 5000 gives a
     * type 1 transaction of 5000.
     */
    public static TransactionModel createStartingBalanceTransaction(AccountModel accountModel, Date date) {
        TransactionModel transactionModel = null;
        if (accountModel != null && accountModel.getAccountBalance() != null && accountModel.getAccountBalance() != 0.0D) {
            transactionModel = new TransactionModel();
            // Id -1 is set on every transaction built here.
            transactionModel.setId(-1);
            transactionModel.setAmount(accountModel.getAccountBalance());
            // The date is taken from the account's creation time, then the date argument, then
            // now. lastModifyTime is set only in the first two cases.
            if (accountModel.getCreateTime() != null) {
                transactionModel.setDateTime(new Date(accountModel.getCreateTime().longValue()));
                transactionModel.setLastModifyTime(transactionModel.getDateTime().getTime());
            } else if (date != null) {
                transactionModel.setDateTime(date);
                transactionModel.setLastModifyTime(transactionModel.getDateTime().getTime());
            } else {
                transactionModel.setDateTime(new Date(System.currentTimeMillis()));
            }
            transactionModel.setTime(transactionModel.getDateTime().getTime());
            transactionModel.setMonth(DateUtils.getMonthIndex(transactionModel.getDateTime()));
            // A null account type counts as not debt and gives type 2.
            if (isDebtType(accountModel.getAccountType())) {
                transactionModel.setType(1);
                transactionModel.setCategoryId(CategoryHelper.STARTING_BALANCE_EXPENSE_CATEGORY_ID);
            } else {
                transactionModel.setType(2);
                transactionModel.setCategoryId(CategoryHelper.STARTING_BALANCE_INCOME_CATEGORY_ID);
            }
            AccountType accountType = AccountType.getAccountType(accountModel.getAccountType());
            if (accountType != null) {
                transactionModel.setNotes(accountType.getStartingAmountLabel());
            }
            transactionModel.setCurrencyCode(accountModel.getCurrencyCode());
            transactionModel.setAccountId(accountModel.getId());
        }
        return transactionModel;
    }

    /**
     * Same opening-balance transaction as createStartingBalanceTransaction, but for the first
     * account in the filter. It sets no category, id or currency. Any failure, such as a null
     * account list or no matching account, gives null.
     */
    public static TransactionModel getStartingBalanceTransaction(FilterModel filterModel) {
        TransactionModel transactionModel = null;
        if (filterModel != null) {
            try {
                // Only the first account in the filter is used, even when the filter lists
                // several.
                if (filterModel.getAccountList().length > 0) {
                    String accountId = filterModel.getAccountList()[0];
                    // The lookup passes a null user id, so the filter entry alone chooses the
                    // account.
                    AccountModel accountModel = AccountDataManager.getInstance().getAccountByCompositeId(accountId, null);
                    if (accountModel.getAccountBalance() != null && accountModel.getAccountBalance() != 0.0D) {
                        transactionModel = new TransactionModel();
                        if (isDebtType(accountModel.getAccountType())) {
                            transactionModel.setType(1);
                        } else {
                            transactionModel.setType(2);
                        }
                        transactionModel.setAmount(accountModel.getAccountBalance());
                        AccountType accountType = AccountType.getAccountType(accountModel.getAccountType());
                        if (accountType != null && accountType.getStartingAmountLabel() != null) {
                            transactionModel.setNotes(accountType.getStartingAmountLabel());
                        }
                        Date startDate;
                        // The creation time is used only when it is positive; otherwise
                        // lastModifyTime is used.
                        if (accountModel.getCreateTime() != null && accountModel.getCreateTime() > 0L) {
                            startDate = new Date(accountModel.getCreateTime().longValue());
                        } else {
                            startDate = new Date(accountModel.getLastModifyTime().longValue());
                        }
                        transactionModel.setTime(startDate.getTime());
                        transactionModel.setDateTime(startDate);
                        transactionModel.setMonth(DateUtils.getMonthIndex(startDate));
                        transactionModel.setAccountId(accountModel.getId());
                        return transactionModel;
                    }
                }
            } catch (Throwable t) {
            }
        }
        return transactionModel;
    }

    /**
     * For each account, sets the previous-month balance and adds the account to the group stats
     * unless it is manually disconnected. The first error is logged and ends the loop, leaving
     * stats filled with the accounts before it.
     */
    public static void computeAccountsBalances(List accountList, AccountGroupStats stats, Logger logger) {
        LogUtil.info(logger, "computeAccountsBalances()...start");
        if (accountList != null) {
            try {
                if (accountList.size() > 0) {
                    for (int i = 0; i < accountList.size(); i++) {
                        AccountModel accountModel = (AccountModel) accountList.get(i);
                        // The end of last month is taken from the current time on each pass.
                        Date previousMonthEnd = DateUtils.endOfMonth(DateUtils.previousMonth(new Date(System.currentTimeMillis())));
                        // With no stored balance at last month's end, the signed opening balance
                        // is used, so debt accounts start negative.
                        Double previousBalance = AccountDataManager.getInstance().getBalanceAtDate(getBaseAccountId(accountModel), accountModel.getUserId(), previousMonthEnd);
                        if (previousBalance != null) {
                            accountModel.setPreviousMonthBalance(previousBalance);
                        } else {
                            accountModel.setPreviousMonthBalance(getSignedBalance(accountModel));
                        }
                        // Manually disconnected accounts still get their previous-month balance
                        // set, but are left out of every total.
                        if (accountModel.getAggregatorStatus() == null || accountModel.getAggregatorStatus().intValue()
                                != AccountModel.AGGREGATOR_STATUS_MANUAL_DISCONNECTED) {
                            addToGroupStats(accountModel, stats);
                        }
                    }
                }
            } catch (Throwable t) {
                LogUtil.error(logger, "computeAccountsBalances()...unknown exception ", t);
            }
        }
    }

    /**
     * A null account or currency code counts as base currency. The comparison ignores case.
     */
    public static boolean isBaseCurrencyAccount(AccountModel accountModel) {
        return accountModel == null || accountModel.getCurrencyCode() == null || accountModel.getCurrencyCode().equalsIgnoreCase(CurrencyFormatter.getSelectedCurrencyCode2());
    }

    /**
     * Converts from the account's currency to the selected base currency. Without an amount, an
     * account or a currency code, it returns 0, not the original amount.
     */
    public static double convertToBaseCurrency(Double amount, AccountModel accountModel) {
        return amount != null && accountModel != null && accountModel.getCurrencyCode() != null && !accountModel.getCurrencyCode().isEmpty()
                ? CurrencyFormatter.convertCurrencyAmount(amount.doubleValue(), accountModel.getCurrencyCode(), CurrencyFormatter.getSelectedCurrencyCode2()) : 0.0D;
    }

    /**
     * True for the account-transfer category itself or any category under it.
     */
    public static boolean isAccountTransferCategory(Integer categoryId, Integer parentCategoryId) {
        if (categoryId != null) {
            int transferCategoryId = CategoryHelper.ACCOUNT_TRANSFER_CATEGORY_ID;
            if (categoryId.intValue() == transferCategoryId
                    || parentCategoryId != null && parentCategoryId.intValue() == CategoryHelper.ACCOUNT_TRANSFER_CATEGORY_ID.intValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for the credit-card, loan, loan-payment, loan-interest, loan-parent, account-transfer
     * and credit-card-payment categories, and for anything under the loan parent.
     */
    public static boolean isAccountCategory(Integer categoryId, Integer parentCategoryId) {
        if (categoryId != null) {
            int creditCardCategoryId = CategoryHelper.CREDIT_CARD_CATEGORY_ID;
            if (categoryId.intValue() == creditCardCategoryId
                    || categoryId.intValue() == CategoryHelper.LOAN_CATEGORY_ID.intValue()
                    || categoryId.intValue() == CategoryHelper.LOAN_PAYMENT_CATEGORY_ID.intValue()
                    || categoryId.intValue() == CategoryHelper.LOAN_INTEREST_CATEGORY_ID.intValue()
                    || categoryId.intValue() == CategoryHelper.LOAN_PARENT_CATEGORY_ID.intValue()
                    || categoryId.intValue() == CategoryHelper.ACCOUNT_TRANSFER_CATEGORY_ID.intValue()
                    || categoryId.intValue() == CategoryHelper.CREDIT_CARD_PAYMENT_CATEGORY_ID.intValue()
                    || parentCategoryId != null && parentCategoryId.intValue() == CategoryHelper.LOAN_PARENT_CATEGORY_ID.intValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the value saved by saveStringPreference, or null when it is unset or preferences are
     * missing.
     */
    public static String getStringPreference(String key) {
        String value = null;
        try {
            SharedPreferences prefs = TimelyBillsApplication.getAppPreferences();
            if (prefs != null) {
                value = prefs.getString(key, null);
            }
        } catch (Throwable t) {
        }
        return value;
    }

    /**
     * Online accounts may always change their type. Offline ones may only when their type is set
     * and is not a debt type; for example, an offline Loan gives false and an offline Savings
     * gives true. A null account gives false.
     */
    public static boolean isEditAccountTypeAllowed(AccountModel accountModel, Logger logger) {
        boolean isAllowed = false;
        if (accountModel != null) {
            try {
                if (accountModel.getOnlineAccount() != null && accountModel.getOnlineAccount()
                        || accountModel.getAccountType() != null && !isDebtType(accountModel.getAccountType())) {
                    isAllowed = true;
                }
            } catch (Exception ex) {
                LogUtil.error(logger, "isEditAccountTypeAllowed()...Exception occurs e: ", ex);
            }
        }
        return isAllowed;
    }

    /**
     * The account must be non-null. Apart from lending accounts with a name, it returns the last
     * four characters of the number, else the name cut to 5 characters plus "..", else the type
     * name.
     */
    public static String getShortAccountLabel(AccountModel account) {
        StringBuffer fLabel = new StringBuffer("");
        if (account.getAccountType() == AccountType.LendingBorrowing.getAccountTypeValue()
                && account.getAccountName() != null && !account.getAccountName().isEmpty()) {
            UserSession.truncateText(account.getAccountName(), 5, false);
        } else {
            // A number wins over the name. Numbers of four or fewer characters are returned whole.
            if (account.getAccountNumber() != null && account.getAccountNumber().length() > 0) {
                String accountNumber = account.getAccountNumber();
                int len = accountNumber.length();
                return len > 4 ? accountNumber.substring(len - 4, len) : accountNumber;
            }
            if (account.getAccountName() != null) {
                return account.getAccountName().length() > 5 ? account.getAccountName().substring(0, 5) + ".."
                        : account.getAccountName();
            }
        }
        // Only accounts with neither a number nor a name reach this point, apart from named
        // lending accounts.
        if (account.getAccountType() != null) {
            String accountType = AccountType.getAccountTypeName(account.getAccountType());
            if (accountType != null) {
                fLabel.append(accountType);
            }
        }
        return fLabel.toString();
    }

    /**
     * True when the selected base currency is non-empty and occurs in supportedCurrencies.
     * openAddAccount uses this to decide whether to offer bank sync.
     */
    public static boolean isBankSyncCurrency() {
        String baseCurrency = CurrencyFormatter.getSelectedCurrencyCode2();
        // indexOf on the comma string is a substring test, so "USD" or "CAD" match.
        return baseCurrency != null && baseCurrency.length() > 0 && supportedCurrencies.indexOf(baseCurrency) >= 0;
    }

    /**
     * Returns the opening balance, negated for debt types. For example, a loan opened at 5000
     * gives -5000 and a savings account at 300 gives 300. A null account gives 0.0.
     */
    public static Double getSignedBalance(AccountModel accountModel) {
        Double balance = 0.0D;
        if (accountModel != null) {
            if (accountModel.getAccountBalance() != null) {
                balance = accountModel.getAccountBalance();
            }
            // Zero is not negated, so no -0.0 is produced.
            if (isDebtType(accountModel.getAccountType()) && balance != null && balance != 0.0D) {
                balance = -balance;
            }
        }
        return balance;
    }

    /**
     * True when at least one online account exists, with no filters passed to the lookup.
     */
    public static boolean hasOnlineAccounts() {
        List accounts = AccountDataManager.getInstance().getOnlineAccounts2(null, null);
        return accounts != null && accounts.size() > 0;
    }

    /**
     * Percent change from previousValue to currentValue. For example, 120 from 100 gives 20.0. A
     * zero or null previous value with a non-zero current value gives 100, and both zero or null
     * give 0. It is the only instance method here.
     */
    public Float getPercentChange(Double currentValue, Double previousValue) {
        if (currentValue != null && currentValue.doubleValue() != 0.0D || previousValue != null && previousValue.doubleValue() != 0.0D) {
            return previousValue != null && previousValue.doubleValue() != 0.0D
                    ? (float) ((currentValue.doubleValue() - previousValue.doubleValue()) * 100.0D / previousValue.doubleValue()) : 100.0F;
        }
        return 0.0F;
    }
    /** Whether a bill of this category is paid into one of the user's accounts (a card or a loan). */
    public static boolean isDisplayPayeeAccountForBillCategory(Integer billCategoryId, Integer categoryGroupId) {
        return getPayeeAccountType(billCategoryId, categoryGroupId) != null;
    }

    /**
     * The type of account that a bill payment of this category goes to: a credit-card bill pays the
     * card, a loan bill (or any bill of the loan group) pays the loan; null when the payment leaves.
     */
    public static Integer getPayeeAccountType(Integer billCategoryId, Integer categoryGroupId) {
        // equals on the constants handles a null bill category id without throwing.
        if (CategoryHelper.CREDIT_CARD_CATEGORY_ID.equals(billCategoryId)) {
            return AccountType.Credit_Card.getAccountTypeValue();
        }
        // The housing-loan and auto-loan categories and the loan parent group all map to the plain
        // Loan type.
        if (CategoryHelper.LOAN_CATEGORY_ID.equals(billCategoryId) || CategoryHelper.housingLoanCategoryId.equals(billCategoryId)
                || CategoryHelper.autoLoanCategoryId.equals(billCategoryId) || CategoryHelper.LOAN_PARENT_CATEGORY_ID.equals(categoryGroupId)) {
            return AccountType.Loan.getAccountTypeValue();
        }
        return null;
    }
}
