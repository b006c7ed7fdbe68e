/*
 * Builds per-user amount summaries for a shared group and orders them for display.
 * computeUserContributions, getCashflowContributions and getBudgetContributions each produce one
 * UserExpenseData per user from transactions, bills or budget entries. The last two sort by
 * expense with UserExpenseComparator and then pass the list to orderContributions, which puts the
 * signed-in user's entry first and the group owner's entry next. Every public method catches any
 * exception, logs it and returns the list it holds at that point, which may be partial or empty.
 * User ids are compared ignoring case, and a null id on a record throws into that catch.
 */
package app.util;

import app.alerts.UserDao;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.UserExpenseData;
import in.dortavik.timelybills.model.UserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public abstract class ContributionUtils {
    private static final Logger logger = LoggerFactory.getLogger(ContributionUtils.class);


    /**
     * Compares ids ignoring case; a null user id on the contribution throws NullPointerException.
     */
    private static boolean matchesUser(UserModel user, UserExpenseData contribution) {
        return contribution.getUserId().equalsIgnoreCase(user.getUserId());
    }

    private static boolean matchesUserId(String userId, UserExpenseData contribution) {
        return contribution.getUserId().equalsIgnoreCase(userId);
    }

    /**
     * Returns a new list: the signed-in user's entry, then the group owner's entry when the owner
     * is someone else, then the rest in their incoming order. Matched entries are removed from the
     * argument, so the caller's list is changed. Example: incoming [Owner, Bob, Me] gives [Me,
     * Owner, Bob] and leaves the argument as [Bob].
     */
    public static ArrayList<UserExpenseData> orderContributions(List<UserExpenseData> usersContributionList) {
        ArrayList<UserExpenseData> orderedList = new ArrayList<>();
        try {
            /* Moved the current user contribution on the top */
            UserModel currentUser = UserDao.getInstance().getUser(UserSession.getSignedInUserId2());
            if(currentUser != null) {
                String currentUserId = currentUser.getUserId();
                if (usersContributionList != null && !usersContributionList.isEmpty()) {
                    // Only the first match is moved; a second entry for the same user stays with
                    // the others.
                    Optional<UserExpenseData> currentUserContributionOptional = usersContributionList.stream().filter(userExpenseData -> matchesUserId(currentUserId, userExpenseData)).findFirst();
                    // A current user missing from a non-empty list is skipped and the other
                    // entries are kept.
                    if (currentUserContributionOptional.isPresent()) {
                        UserExpenseData currentUserContribution = currentUserContributionOptional.get();

                        orderedList.add(currentUserContribution);
                        // Removing the entry keeps the final addAll from adding it a second time.
                        usersContributionList.remove(currentUserContribution);
                    }
                } else {
                    // A null or empty list still gives the signed-in user a row with zero expense
                    // and zero income.
                    UserExpenseData currentUserContribution = new UserExpenseData();
                    currentUserContribution.setUserId(currentUserId);
                    currentUserContribution.setExpenseAmount(0d);
                    currentUserContribution.setIncomeAmount(0d);

                    orderedList.add(currentUserContribution);
                }
            }

            /* Moved the Group Owner contribution after the current user */
            UserModel groupOwner = UserDao.getInstance().getGroupOwner();
            // This branch is skipped when there is no owner or the owner is the signed-in user,
            // whose entry is already placed.
            if(groupOwner != null && groupOwner.getUserId() != null &&
                    !groupOwner.getUserId().equalsIgnoreCase(UserSession.getSignedInUserId2())) {

                if (usersContributionList != null && !usersContributionList.isEmpty()) {
                    Optional<UserExpenseData> groupOwnerContributionOptional = usersContributionList.stream().filter(userExpenseData -> matchesUser(groupOwner, userExpenseData)).findFirst();
                    if (groupOwnerContributionOptional.isPresent()) {
                        UserExpenseData groupOwnerContribution = groupOwnerContributionOptional.get();

                        orderedList.add(groupOwnerContribution);
                        usersContributionList.remove(groupOwnerContribution);
                    }
                } else {
                    // An empty list is still empty after the first placeholder, so an empty input
                    // with both users known gives two zero placeholders.
                    UserExpenseData groupOwnerContribution = new UserExpenseData();
                    groupOwnerContribution.setUserId(groupOwner.getUserId());
                    groupOwnerContribution.setExpenseAmount(0d);
                    groupOwnerContribution.setIncomeAmount(0d);

                    orderedList.add(groupOwnerContribution);
                }

            } else {
                // With no separate owner, the first remaining entry is appended next, which keeps
                // the incoming order of what is left.
                if (usersContributionList != null && usersContributionList.size() > 0) {
                    UserExpenseData currentUserContribution = usersContributionList.get(0);
                    orderedList.add(currentUserContribution);
                    usersContributionList.remove(currentUserContribution);
                }
            }
            // A null list throws here; the catch logs it and any placeholders already added are
            // returned.
            orderedList.addAll(usersContributionList);

        } catch (Exception e) {
            LogUtil.error(logger, "processUserContributions()...unknown exception ", e);
        }

        return orderedList;
    }

    /**
     * Builds one entry per UserSession group user. Expense is the user's own non-refund expenses
     * minus everything they created in refunds, and the refund total is stored separately.
     * Example: expenses of 100 and 50 plus a refund-flagged 20 in expenses, and a refund of 30,
     * give expense 150 - 30 = 120 and refund 30. Returns an empty list when there are no group
     * users.
     */
    public static ArrayList computeUserContributions(List<TransactionModel> expenses, List<TransactionModel> refunds) {
        ArrayList<UserExpenseData> usersContributionList = new ArrayList<>();
        try {
            List<UserModel> groupUsers = UserSession.getGroupUsers();
            if (groupUsers == null || groupUsers.isEmpty()) {
                return usersContributionList;
            }
            for (UserModel user : groupUsers) {
                UserExpenseData userExpenseData = new UserExpenseData();

                Double totalExpenseAmount = 0d;
                Double totalRefundAmount = 0d;

                if (expenses != null && !expenses.isEmpty()) {
                    // A null isRefund flag counts as not a refund.
                    totalExpenseAmount = expenses.stream().filter(exp -> isNonRefundCreatedBy(user, exp))
                            .mapToDouble(exp -> exp.getAmount()).sum();
                }
                if (refunds != null && !refunds.isEmpty()) {
                    // Refunds are matched on creator only; their isRefund flag is not checked.
                    totalRefundAmount = refunds.stream().filter(exp -> isRefundCreatedBy(user, exp))
                            .mapToDouble(exp -> exp.getAmount()).sum();
                }

                Double expenseAmount = totalExpenseAmount - totalRefundAmount;
                Double refundAmount = totalRefundAmount;

                userExpenseData.setExpenseAmount(expenseAmount);
                userExpenseData.setRefundAmount(refundAmount);
                userExpenseData.setUser(user);
                userExpenseData.setUserId(user.getUserId());

                usersContributionList.add(userExpenseData);
            }

        } catch (Exception e) {
            LogUtil.error(logger, "processUserContributions()...unknown exception ", e);
        }

        return usersContributionList;
    }

    private static boolean isNonRefundCreatedBy(UserModel user, TransactionModel exp) {
        return exp.getCreatedUserId().equalsIgnoreCase(user.getUserId())
                && (exp.getIsRefund() == null || !exp.getIsRefund());
    }
    private static boolean isRefundCreatedBy(UserModel user, TransactionModel exp) {
        return exp.getCreatedUserId().equalsIgnoreCase(user.getUserId());
    }

    /**
     * For each active group user, sums incomes, expenses and the unpaid remainder of every bill
     * that has a due amount; the stored expense is expenses plus that remainder. incomes, expenses
     * and billsDue must be non-null, or the catch returns an empty list. With isPreviewProcessing
     * only the first two ordered entries are returned.
     */
    public static List<UserExpenseData> getCashflowContributions(List<TransactionModel> incomes, List<TransactionModel> expenses, List<BillNotificationModel> billsDue, boolean isPreviewProcessing) {
        ArrayList<UserExpenseData> usersContributionList = new ArrayList<>();
        try {
            List<UserExpenseData> userInfoList = new ArrayList<>();

            // Only active users are listed, so transactions created by an inactive user are not
            // counted in any entry.
            List<UserModel> groupUsers = UserDao.getInstance().getAllActiveGroupUsers();

            if (groupUsers == null) {
                groupUsers = new ArrayList<>();
            }

            // A group with no active users still lists the signed-in user, so group members get at
            // least one entry.
            if (UserSession.isInGroup() && groupUsers.isEmpty()) {
                groupUsers.add(UserDao.getInstance().getUser(UserSession.getSignedInUserId2()));
            }
            for (UserModel user : groupUsers) {

                double totalIncome = incomes.stream().filter(inc -> isIncomeCreatedBy(user, inc))
                        .mapToDouble(inc -> amountOfTransaction(inc)).sum();

                double totalExpense = expenses.stream().filter(exp -> isCreatedByUser(user, exp))
                        .mapToDouble(exp -> amountOf(exp)).sum();

                double totalAlertDue = billsDue.stream().filter(bill -> isNotificationCreatedBy(user, bill))
                        .filter(bill -> hasBillAmountDue(bill)).mapToDouble(bill -> getUnpaidAmount(bill)).sum();

                UserExpenseData userInfo = new UserExpenseData();
                // Example: expenses of 300 and a bill due of 200 with 50 paid give 300 + 150 =
                // 450.
                userInfo.setExpenseAmount(totalExpense + totalAlertDue);
                userInfo.setIncomeAmount(totalIncome);
                userInfo.setUserId(user.getUserId());
                userInfo.setUser(user);

                userInfoList.add(userInfo);

            }

            // Sorting first means the entries after the signed-in user and the owner come out
            // largest expense first, because orderContributions keeps the order of the rest.
            Collections.sort(userInfoList, new UserExpenseComparator());

            usersContributionList = orderContributions(userInfoList);

            if (isPreviewProcessing) {
                // limit(2) keeps the signed-in user and the owner, or the next largest spender
                // when there is no separate owner.
                return usersContributionList.stream().limit(2).collect(Collectors.toList());
            }

        } catch (Exception e) {
            LogUtil.error(logger, "getCashflowGroupContribution()...unknown exception ", e);
        }

        return usersContributionList;
    }

    private static boolean isCreatedByUser(UserModel user, TransactionModel exp) {
        return exp.getCreatedUserId().equalsIgnoreCase(user.getUserId());
    }

    private static double amountOf(TransactionModel exp) {
        return exp.getAmount();
    }

    private static boolean isIncomeCreatedBy(UserModel user, TransactionModel inc) {
        return inc.getCreatedUserId().equalsIgnoreCase(user.getUserId());
    }

    private static double amountOfTransaction(TransactionModel inc) {
        return inc.getAmount();
    }

    private static boolean isNotificationCreatedBy(UserModel user, BillNotificationModel bill) {
        return bill.getCreatedUserId().equalsIgnoreCase(user.getUserId());
    }

    /**
     * Bills with no due amount are left out entirely, even if an amount was paid.
     */
    private static boolean hasBillAmountDue(BillNotificationModel bill) {
        return bill.getBillAmountDue() != null;
    }

    /**
     * Returns the due amount minus the paid amount; a null paid amount counts as nothing paid, and
     * an overpayment gives a negative value that lowers the sum.
     */
    private static double getUnpaidAmount(BillNotificationModel bill) {
        double billAmountDue = bill.getBillAmountDue();
        if (bill.getAmountPaid() != null) {
            billAmountDue -= bill.getAmountPaid();
        }
        return billAmountDue;
    }

    /**
     * Pads budgetExpenses with a zero entry for each active user who has none, then sorts and
     * orders it like the cashflow summary. The argument is changed: padding entries are appended
     * and orderContributions removes the signed-in user's and the owner's entries. A null
     * budgetExpenses fails at the sort, and an empty list is returned.
     */
    public static List getBudgetContributions(List<UserExpenseData> budgetExpenses, boolean isPreviewProcessing) {
        ArrayList<UserExpenseData> usersContributionList = new ArrayList<>();
        try {
            List<UserModel> activeGroupUsers = UserDao.getInstance().getAllActiveGroupUsers();

            // Padding checks every active user, so duplicate or inactive entries cannot hide a
            // missing user.
            if (budgetExpenses != null && activeGroupUsers != null) {
                for (UserModel user : activeGroupUsers) {
                    boolean hasBudgetExpense = budgetExpenses.stream().
                            filter(exp -> matchesUserModel(user, exp)).
                            findAny().isPresent();

                    if (!hasBudgetExpense) {
                        // Zero amounts make a padded user sort after anyone with a positive
                        // expense.
                        UserExpenseData userExpenseData = new UserExpenseData(user, user.getUserId(), Double.valueOf(0), Double.valueOf(0), Double.valueOf(0));
                        budgetExpenses.add(userExpenseData);
                    }
                }
            }

            Collections.sort(budgetExpenses, new UserExpenseComparator());
            usersContributionList = orderContributions(budgetExpenses);

            if (isPreviewProcessing) {
                return usersContributionList.stream().limit(2).collect(Collectors.toList());
            }
        } catch (Exception e) {
            LogUtil.error(logger, "getBudgetContribution()...unknown exception ", e);
        }

        return usersContributionList;
    }

    private static boolean matchesUserModel(UserModel user, UserExpenseData exp) {
        return exp.getUserId()
                .equalsIgnoreCase(user.getUserId());
    }

}
