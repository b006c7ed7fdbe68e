/*
 * Shows one category's budget for one month: spending against it, carry-forward and moved amounts,
 * a progress bar, the month's transactions and, for group users, each member's share. It also
 * offers month stepping, edit, delete, moving budget and a carry-forward refresh. onViewCreated
 * binds the views, then runs displayCategoryData, loadExpenseData and
 * loadIndividualUserExpenseData in that order. Month stepping runs clearDisplayedData and then the
 * same three. displayCategoryData sets budgetTransaction, the totals and differenceAmount, which
 * the move, edit, delete and contribution actions read afterwards. A delete finishes in
 * asyncTaskCompleted, which leaves through goBack.
 */
package in.dortavik.timelybills.budgetmanager;

import app.common.listener.RefreshBudgetTask;
import app.common.listener.TaskListener;
import app.common.listener.TransactionApplyTask;

import adapters.UserExpenseAdapter;

import app.ui.budget.BudgetProgressCalculator;
import app.ui.budget.CategoryClickListener;
import app.ui.budget.DatePickerListener;
import app.ui.budget.ShareResultListener;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AmountFormatter;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.TransactionDateComparator;
import app.util.UserSession;

import app.alerts.BillCategoryCache;
import app.alerts.BudgetDataManager;
import app.alerts.IncomeCategoryService;
import app.alerts.UserDao;

import app.bills.notify.BillNotificationHelper;

import app.log.LogUtil;

import dialog.ProgressDialog2;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.BudgetUserContributionBottomDialog;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.MoveBudgetCategoryDetailGridDialog;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.SelectMoveBudgetSourceBottomDialog;
import in.dortavik.timelybills.budgetmanager.fragmentnew.BudgetDetailActivityNew;
import in.dortavik.timelybills.cashflow.bottomsheetdialog.TransactionBottomSheetDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.CategoryExpenseData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.UserExpenseData;
import in.dortavik.timelybills.model.UserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as budgetRefresher of the move-category grid dialog, as listener of the
 * move-source picker and as listener of each TransactionApplyTask it starts. onToggle closes the
 * grid dialog, onCheckedChange closes the picker, and asyncTaskCompleted handles finished tasks.
 */
public class CategoryBudgetDetailFragment extends AbstractFragmentV4
        implements DatePickerListener, TaskListener, CategoryClickListener,
        ShareResultListener {

    TextView carryForwardLink;
    TextView percentText;
    LinearLayout carryForwardLayout;

    ImageView expandTopIcon;
    ImageView expandBottomIcon;
    TextView statusText;
    TextView moveBudgetButton;
    public TextView dateText;
    public LinearLayout nextMonthLayout;
    public LinearLayout previousMonthLayout;
    TextView categoryNameText;
    TextView recurrenceText;
    TextView totalBudgetText;
    TextView amountLabelText;
    TextView carryForwardLabel;
    TextView budgetAmountText;
    TextView carryForwardAmountText;
    TextView expenseText;
    TextView spentText;
    TextView differenceText;
    CategoryModel category;
    /**
     * Per-member rows, rebuilt as a new list by loadIndividualUserExpenseData. The same list goes
     * to the horizontal adapter and to the contribution dialog, and clearDisplayedData empties it
     * in place.
     */
    List userExpenseData;
    UserExpenseAdapter userAdapter;
    LinearLayout userExpenseLayout;
    private LinearLayout movedInLayout;
    private LinearLayout movedOutLayout;
    LinearLayout contributionLayout;
    private TextView familyShareLabel;
    private RelativeLayout familyShareLayout;
    TextView groupTypeLabel;
    RelativeLayout carryForwardSection;
    RelativeLayout expandSectionTop;
    TextView groupTypeHint;
    private RelativeLayout differenceLayout;
    /**
     * Tint chosen in displayCategoryData from the type, the percentage and the alert percentage.
     * The contribution dialog receives it so its bars use the same tint as the main progress.
     */
    ColorStateList progressTint;
    RecyclerView userListView;
    /**
     * Comes from the constructor or the arguments. displayCategoryData replaces it with data
     * prepared from the month's budget transaction once one is found. The category id and model
     * read by loadExpenseData, the move extras and the menu checks come from whichever object is
     * current.
     */
    CategoryBudgetData categoryBudget;
    View progressContainer;
    /**
     * Budget amount plus carry-forward for the shown month; reset to 0 at each displayCategoryData
     * run that finds a budget.
     */
    private Double budgetTotal;
    /**
     * The month's expense amount minus the refunds found in the month's expense logs.
     */
    private Double expenseTotal;
    private ImageView categoryIcon;
    /**
     * Created once and reused across months. loadExpenseData appends to it, so clearDisplayedData
     * must empty it before a reload or the previous month's rows remain. For expense budgets the
     * refunds are merged in as well.
     */
    private List expenseTransactions = null;
    /**
     * Refunds of the month for an expense budget, kept apart so per-member sums can subtract them.
     */
    private List refundTransactions = null;
    RecyclerView expenseListView;
    ProgressBar progressBar;
    RelativeLayout carryForwardButton;
    RelativeLayout expenseListButton;
    /**
     * Month being shown. onViewCreated and loadExpenseData fill in the current time when it is
     * null, and the month buttons move it one month at a time.
     */
    private Date currentDate = null;
    TextView amountSummaryText;
    TextView progressLabel;
    private BudgetUserContributionBottomDialog contributionDialog;
    DatePickerListener fragmentListener;
    /**
     * budgetTotal minus expenseTotal. Above 0, the move button opens the move-amount activity with
     * this category as source. At 0 or below, it opens the source picker, and the activity later
     * gets this category as destination.
     */
    private double differenceAmount;
    private MoveBudgetCategoryDetailGridDialog moveCategoryDialog;
    private double expenseAmount;
    /**
     * The category's budget item for currentDate, read by displayCategoryData. It is null when the
     * month has no budget, which shows the empty state and hides the menu items.
     */
    private TransactionModel budgetTransaction;
    private SelectMoveBudgetSourceBottomDialog moveSourceDialog;
    private double spareAmount;
    LinearLayout contentLayout;
    LinearLayout emptyLayout;
    private View rootView;
    private MenuItem editMenuItem;
    private MenuItem deleteMenuItem;
    private boolean carryForwardFlag;
    /**
     * Boxed type flag: 1 reads bill categories and the expenses label, 2 reads income categories.
     * Comparisons unbox it, so the constructor or onCreate must set it before the view is created.
     */
    Integer transactionType;

    /**
     * displayCategoryData makes this row visible only when the month's moved-in sum is positive,
     * which needs budgetTransaction to be set. Opens the grid with the moved-in list string, the
     * budget's local id and 1 as the default argument.
     */
    View.OnClickListener movedInClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openCategoryGridInBottomSheet(
                    TimelyBillsApplication.getAppContext().getString(R.string.label_moved_in),
                    budgetTransaction.getBudgetMovedIn(),
                    budgetTransaction.getLocalIdLong(), 1);
        }
    };

    /**
     * Mirror of the moved-in listener for the moved-out list, passing 2 as the default argument.
     */
    View.OnClickListener movedOutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openCategoryGridInBottomSheet(
                    TimelyBillsApplication.getAppContext().getString(R.string.label_moved_out),
                    budgetTransaction.getBudgetMovedOut(),
                    budgetTransaction.getLocalIdLong(), 2);
        }
    };

    /**
     * Attached to the family share layout in onViewCreated. The dialog gets the per-member rows,
     * budgetTotal, expenseTotal, the alert percentage and progressTint, so it reflects the last
     * runs of displayCategoryData and loadIndividualUserExpenseData.
     */
    View.OnClickListener contributionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            LogUtil.info(LOGGER, "budgetGroupContributionClick()...start");
            if (transactionType.intValue() == 1) {
                contributionDialog = BudgetUserContributionBottomDialog.newInstance(userExpenseData, transactionType,
                        budgetTotal, expenseTotal, budgetTransaction.getAlertPercentage());
            } else {
                contributionDialog = BudgetUserContributionBottomDialog.newInstance(userExpenseData, transactionType,
                        budgetTotal, expenseTotal, budgetTransaction.getAlertPercentage());
            }
            contributionDialog.colorStates = progressTint;
            contributionDialog.show(getChildFragmentManager(), contributionDialog.getTag());
        }
    };

    /**
     * Matches the transaction's creator to the member, ignoring case; the creator id must be
     * non-null. Used for income sums, where every transaction of the member counts.
     */
    private static boolean isCreatedByUser(
            UserModel user,
            TransactionModel model
    ) {
        return model.getCreatedUserId().equalsIgnoreCase(user.getUserId());
    }

    /**
     * Android recreates fragments through this constructor. Category, date and transaction type
     * then come back from the arguments in onCreate.
     */
    public CategoryBudgetDetailFragment() {
        this.carryForwardFlag = false;
        this.budgetTotal = 0.0;
        this.expenseTotal = 0.0;
    }

    /**
     * Keeps the values in fields for immediate use. It also stores them in the arguments under the
     * keys onCreate reads, so a fragment recreated through the empty constructor gets the same
     * category, month and type back.
     */
    public CategoryBudgetDetailFragment(
            CategoryBudgetData data,
            Date date,
            Integer type
    ) {
        this.carryForwardFlag = false;
        this.budgetTotal = 0.0;
        this.expenseTotal = 0.0;
        this.categoryBudget = data;
        this.currentDate = date;
        this.transactionType = type;
        Bundle args = new Bundle();
        args.putSerializable("categoryBudgetData", data);
        args.putSerializable("date", date);
        args.putSerializable("transaction_type", type);
        setArguments(args);
    }

    private void onPreviousMonthClick(View view) {
        previousMonthCategoryBudget();
    }

    private void onNextMonthClick(View view) {
        nextMonthCategoryBudget();
    }

    /**
     * Opens only when the month has transactions. The title is the expenses label for type 1 and
     * the last-month label otherwise. The list is the merged expense and refund list from
     * loadExpenseData.
     */
    private void onExpenseListClick(View view) {
        if (expenseTransactions != null && expenseTransactions.size() > 0) {
            TransactionBottomSheetDialog dialog = TransactionBottomSheetDialog.newInstance(
                    this.transactionType == 1
                            ? TimelyBillsApplication.getAppContext().getString(R.string.label_expenses)
                            : TimelyBillsApplication.getAppContext().getString(R.string.label_last_month),
                    "",
                    expenseTransactions,
                    this.transactionType,
                    BudgetDetailActivityNew.class.getName());
            dialog.show(getChildFragmentManager(), dialog.getTag());
        }
    }

    /**
     * Resolves the icon for categoryBudget's category by type: the income category service for 2,
     * the bill category cache for 1. Without an icon name it sets a default image with a
     * background that differs by type; an icon name becomes a drawable id through getIdentifier in
     * the app package. A color gives a colored circle background; with no color the image becomes
     * ic_category_others, replacing whatever was set before. Failures are swallowed.
     */
    private void loadCategoryIcon() {
        IncomeCategory incomeCat = null;
        BillCategory billCat = null;
        String iconUrl = null;
        String iconColor = null;

        if (transactionType == 2) {
            incomeCat = IncomeCategoryService.getInstance().getCategory(categoryBudget.getCategoryId());
        } else if (transactionType == 1) {
            billCat = BillCategoryCache.getInstance().getCategoryById(categoryBudget.getCategoryId());
        }

        if (transactionType == 2) {
            if (incomeCat != null && incomeCat.getIconUrl() != null) {
                iconUrl = incomeCat.getIconUrl();
            } else {
                categoryIcon.setImageResource(R.drawable.ic_category_budget);
                categoryIcon.setBackgroundResource(R.drawable.bg_circle_category_budget);
            }
            iconColor = incomeCat != null ? incomeCat.getIconColor() : null;
        } else if (transactionType == 1) {
            if (billCat != null && billCat.getIconUrl() != null) {
                iconUrl = billCat.getIconUrl();
            } else {
                categoryIcon.setImageResource(R.drawable.ic_category_budget);
                categoryIcon.setBackgroundResource(R.drawable.bg_circle_category_over_budget);
            }
            iconColor = billCat != null ? billCat.getIconColor() : null;
        }

        try {
            if (iconUrl != null) {
                int resourceId = getResources().getIdentifier(iconUrl, "drawable", getActivity().getPackageName());
                categoryIcon.setImageResource(resourceId);
            }
            if (iconColor != null) {
                IconUtils.setCircleBackground(categoryIcon, iconColor);
            } else {
                categoryIcon.setImageResource(R.drawable.ic_category_others);
            }
        } catch (Throwable e) {
            // icon lookup failures keep the current icon
        }
    }

    /**
     * Fills expenseTransactions for currentDate's month and, for expense budgets,
     * refundTransactions. It reads the month's expense logs and builds the category id list, then
     * reads the month's transactions of transactionType for those ids. Last, it reads refunds for
     * the categories named in the logs and merges them. Rows are appended, so callers clear the
     * lists first, as the month-stepping methods do through clearDisplayedData.
     */
    private void loadExpenseData() {
        if (currentDate == null) {
            currentDate = new Date(System.currentTimeMillis());
        }

        List expenseAmounts = null;
        List<Integer> categoryIds = new ArrayList<>();
        List<Integer> expenseCategoryIds = new ArrayList<>();

        // The range runs from the month's first moment to the end of its last day. The logs are
        // read with type 1 whatever transactionType is, and only their category ids are kept.
        expenseAmounts = getExpenseDS().getCategoryExpenseLogs(
                DateUtils.startOfMonth(currentDate),
                DateUtils.endOfMonthEndOfDay(currentDate),
                categoryBudget.getCategoryId(),
                1,
                null,
                Boolean.TRUE);

        if (categoryBudget.getCategoryModel() != null) {
            categoryIds.add(categoryBudget.getCategoryModel().getId());
            // A group category also covers its children: child income categories for type 2,
            // otherwise the visible children of the bill category. Children without an id are
            // skipped; group 10 with children 11 and 12 gives ids [10, 11, 12].
            if (categoryBudget.getCategoryModel().getGroupCategory() != null
                    && categoryBudget.getCategoryModel().getGroupCategory().booleanValue()) {
                List childCategories = null;
                if (categoryBudget.getCategoryModel().getType().intValue() == 2) {
                    childCategories = IncomeCategoryService.getInstance()
                            .getChildCategories(categoryBudget.getCategoryModel().getId());
                } else {
                    childCategories = BillCategoryCache.getInstance()
                            .getVisibleChildren(categoryBudget.getCategoryModel().getId());
                }
                if (childCategories != null && childCategories.size() > 0) {
                    for (Object catObj : childCategories) {
                        CategoryModel childCategory = (CategoryModel) catObj;
                        if (childCategory != null && childCategory.getId() != null) {
                            categoryIds.add(childCategory.getId());
                        }
                    }
                }
            }
        }

        // These ids decide which categories' refunds are read; with no logs, no refunds are
        // fetched.
        if (expenseAmounts != null && expenseAmounts.size() > 0) {
            for (Object expObj : expenseAmounts) {
                CategoryExpenseData expense = (CategoryExpenseData) expObj;
                expenseCategoryIds.add(expense.getCategoryId());
            }
        }

        Date startDate = DateUtils.startOfMonth(currentDate);
        Date endDate = DateUtils.endOfMonthEndOfDay(currentDate);
        // Kept across calls so the adapter-free bottom sheet and the member sums read one list;
        // never replaced after creation.
        if (expenseTransactions == null) {
            expenseTransactions = new ArrayList();
        }
        // The month's transactions of the category and its children. An expense budget also
        // reads the refunds of the categories that the month's logs name. Data without a category
        // model (as displayCategoryData prepares it) reads the budget's own category.
        if (categoryIds.isEmpty()) {
            categoryIds.add(categoryBudget.getCategoryId());
        }
        List monthTransactions = getBudgetDS().getBudgetTransactionsForMonthAndCategory2(null, null,
                transactionType, startDate, endDate, categoryIds, null, false, null, true, false, null);
        if (monthTransactions != null) {
            expenseTransactions.addAll(monthTransactions);
        }
        // Refunds are read only for an expense budget, as type 2 transactions of the logged
        // categories in the same month range.
        if (transactionType == 1 && expenseCategoryIds.size() > 0) {
            refundTransactions = getBudgetDS().getBudgetTransactionsForMonthAndCategory2(null, null,
                    2, startDate, endDate, expenseCategoryIds, null, false, null, true, true, null);
        }
        // Sorting happens only when refunds were merged: the list is sorted with
        // TransactionDateComparator and then reversed, so it runs opposite to the comparator's
        // order. Without refunds it keeps the query's order.
        if (refundTransactions != null && refundTransactions.size() > 0) {
            for (Object txObj : refundTransactions) {
                TransactionModel tx = (TransactionModel) txObj;
                expenseTransactions.add(tx);
            }
            Collections.sort(expenseTransactions, new TransactionDateComparator());
            Collections.reverse(expenseTransactions);
        }
    }

    /**
     * Sets the sharing section for group users. A budget with familyShare false shows as personal
     * and hides the badges; null or true counts as shared. For a shared budget the caption reads
     * created-by when UserSession reports the transaction visible, and the contribution (type 1
     * only) and carry-forward rows show. Otherwise it reads updated-by and hides those rows.
     * displayCategoryData calls this last, so the carry-forward visibility set here wins over its
     * own.
     */
    private void loadFamilyShareLayout() {
        try {
            LinearLayout overlayBadges = rootView.findViewById(R.id.overlay_badges);
            TextView shareInfoText = rootView.findViewById(R.id.useracr_share_info_text);
            if (UserSession.isInGroup() && budgetTransaction != null) {
                familyShareLabel.setVisibility(View.VISIBLE);
                if (budgetTransaction.getFamilyShare() != null && !budgetTransaction.getFamilyShare().booleanValue()) {
                    overlayBadges.setVisibility(View.GONE);
                    familyShareLayout.setVisibility(View.GONE);
                    familyShareLabel.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_personal_account));
                } else {
                    overlayBadges.setVisibility(View.VISIBLE);
                    familyShareLabel.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_family_share));
                    familyShareLayout.setVisibility(View.VISIBLE);
                    if (UserSession.isTransactionVisible(budgetTransaction)) {
                        UserModel createdUser = UserDao.getInstance()
                                .getUser(budgetTransaction.getCreatedUserId());
                        String createdUserName = UserDao.getUserDisplayName(createdUser);
                        if (transactionType == 1) {
                            contributionLayout.setVisibility(View.VISIBLE);
                        }
                        carryForwardLayout.setVisibility(View.VISIBLE);
                        carryForwardLink.setVisibility(View.VISIBLE);
                        carryForwardFlag = false;
                        String formattedDate = DateUtils.formatRelativeDayFull(
                                budgetTransaction.getCreateDate());
                        String formatted = TimelyBillsApplication.getAppContext().getString(R.string.message_created_by_on,
                                createdUserName, formattedDate);
                        shareInfoText.setText(formatted);
                    } else {
                        String createdUserName = UserDao.getUserDisplayName(
                                UserDao.getInstance().getUser(budgetTransaction.getCreatedUserId()));
                        String dateStr = DateUtils.formatRelativeDayFull(
                                budgetTransaction.getCreateDate());
                        String formatted = TimelyBillsApplication.getAppContext().getString(R.string.message_updated_by_on,
                                createdUserName, dateStr);
                        shareInfoText.setText(formatted);
                        contributionLayout.setVisibility(View.GONE);
                        carryForwardLayout.setVisibility(View.GONE);
                        carryForwardLink.setVisibility(View.GONE);
                    }
                }
            } else {
                familyShareLabel.setVisibility(View.GONE);
                overlayBadges.setVisibility(View.GONE);
                familyShareLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "loadFamilyShareLayout()...unknown exception:", e);
        }
    }


    /**
     * Builds one row per group member from the lists loadExpenseData filled, so it must run after
     * it for the same month. The section is hidden outside a group, in the mine-only family view,
     * or without a budget amount. For type 1 a member's expense is their non-refund transactions
     * minus their refunds: 120 and 30 spent with a 20 refund give expense 130 and refund 20. For
     * income it is the sum of all transactions the member created.
     */
    private void loadIndividualUserExpenseData() {
        try {
            if (!UserSession.isInGroup()
                    || UserSession.isFamilyViewTypeMine2()
                    || budgetTransaction == null
                    || budgetTransaction.getAmount() == null) {
                userExpenseLayout.setVisibility(View.GONE);
                return;
            }

            userExpenseLayout.setVisibility(View.VISIBLE);
            // A new list each time; the adapter bound earlier keeps the old list until it is
            // replaced below.
            userExpenseData = new ArrayList();
            List users = UserSession.getGroupUsers();

            if (users != null && !users.isEmpty()) {
                for (Object userObj : users) {
                    UserModel user = (UserModel) userObj;
                    UserExpenseData userExpense = new UserExpenseData();

                    if (transactionType == 1) {
                        double userExpenseSum = 0.0;
                        double userRefundSum = 0.0;

                        if (expenseTransactions != null && !expenseTransactions.isEmpty()) {
                            userExpenseSum = expenseTransactions.stream()
                                    .filter(tx -> isUserNonRefundExpense(user, (TransactionModel) tx))
                                    .mapToDouble(tx -> ((TransactionModel) tx).getAmount())
                                    .sum();
                        }

                        if (refundTransactions != null && !refundTransactions.isEmpty()) {
                            userRefundSum = refundTransactions.stream()
                                    .filter(tx -> isRefundByUser(user, (TransactionModel) tx))
                                    .mapToDouble(tx -> ((TransactionModel) tx).getAmount())
                                    .sum();
                        }

                        userExpense.setExpenseAmount(userExpenseSum - userRefundSum);
                        userExpense.setRefundAmount(userRefundSum);
                    } else {
                        double incomeSum = 0.0;

                        if (expenseTransactions != null && !expenseTransactions.isEmpty()) {
                            incomeSum = expenseTransactions.stream()
                                    .filter(tx -> isCreatedByUser(user, (TransactionModel) tx))
                                    .mapToDouble(tx -> ((TransactionModel) tx).getAmount())
                                    .sum();
                        }

                        userExpense.setIncomeAmount(incomeSum);
                    }

                    userExpense.setUser(user);
                    userExpense.setUserId(user.getUserId());
                    userExpenseData.add(userExpense);
                }
            }

            // The adapter and horizontal layout manager are replaced only when at least one member
            // row exists; with none, the previous adapter stays attached.
            if (userExpenseData != null && userExpenseData.size() > 0) {
                userAdapter = new UserExpenseAdapter(getActivity(), userExpenseData, 0.0);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                userListView.setLayoutManager(layoutManager);
                userListView.setAdapter(userAdapter);
            }
        } catch (Throwable e) {
            LogUtil.error(LOGGER, "loadIndividualUserExpenseData()...unknown exception ", e);
        }
    }

    /**
     * The items are null until onCreateOptionsMenu has run, which can come after
     * displayCategoryData, so each is checked.
     */
    private void setMenuItemsVisible(boolean visible) {
        if (this.editMenuItem != null) {
            this.editMenuItem.setVisible(visible);
        }
        if (this.deleteMenuItem != null) {
            this.deleteMenuItem.setVisible(visible);
        }
    }

    /**
     * Steps forward only when DateUtils.isWithinNextMonth accepts the next month; otherwise an
     * info dialog says no budget is available. The reload order matters. displayCategoryData sets
     * budgetTransaction and categoryBudget, loadExpenseData refills the lists from the new
     * categoryBudget, and loadIndividualUserExpenseData sums those lists.
     */
    private void nextMonthCategoryBudget() {
        LogUtil.info(LOGGER, "nextMonthCategoryBudget()...start ");
        try {
            if (DateUtils.isWithinNextMonth(DateUtils.nextMonth(currentDate))) {
                currentDate = DateUtils.nextMonth(currentDate);
                clearDisplayedData();
                displayCategoryData();
                loadExpenseData();
                loadIndividualUserExpenseData();
            } else {
                showInfoMessageDialog(getString(R.string.label_budget_not_available),
                        getString(R.string.message_next_month_budget_missing));
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "nextMonthCategoryBudget()...unknown exception.", e);
        }
    }

    /**
     * Opens the grid dialog with the current category, month and type, plus the title, list
     * string, local id and default number given by the moved-in or moved-out listener. This
     * fragment is registered as its budgetRefresher.
     */
    private void openCategoryGridInBottomSheet(String title, String listValue, String moveCategoryId, int defaultCategory) {
        LogUtil.info(LOGGER, "openCategoryGridInBottomSheet()...start");
        this.moveCategoryDialog = MoveBudgetCategoryDetailGridDialog.newInstance(this.categoryBudget, this.currentDate, this.transactionType, title, listValue, moveCategoryId, defaultCategory);
        this.moveCategoryDialog.budgetRefresher = this;
        this.moveCategoryDialog.show(getChildFragmentManager(), this.moveCategoryDialog.getTag());
    }

    /**
     * The fragment becomes the picker's listener; onCheckedChange closes the picker and acts on
     * the choice.
     */
    private void openSelectMoveBudgetSourceBottomSheet() {
        LogUtil.info(LOGGER, "openSelectMoveBudgetSourceBottomSheet()...start");
        this.moveSourceDialog = SelectMoveBudgetSourceBottomDialog.newInstance();
        this.moveSourceDialog.listener = this;
        this.moveSourceDialog.show(getChildFragmentManager(), this.moveSourceDialog.getTag());
    }

    /**
     * Same reload as nextMonthCategoryBudget, for the previous month and with the same
     * DateUtils.isWithinNextMonth check; a refused step shows no message.
     */
    private void previousMonthCategoryBudget() {
        LogUtil.info(LOGGER, "previousMonthCategoryBudget()...start ");
        try {
            if (DateUtils.isWithinNextMonth(DateUtils.previousMonth(currentDate))) {
                currentDate = DateUtils.previousMonth(currentDate);
                clearDisplayedData();
                displayCategoryData();
                loadExpenseData();
                loadIndividualUserExpenseData();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "previousMonthCategoryBudget()...unknown exception.", e);
        }
    }

    /**
     * Brings back AppStartupActivity with clear-top and single-top, so activities stacked above it
     * close. It passes view_updated true and the tab last selected in BudgetViewPagerFragment.
     */
    private void navigateToBudgetTab() {
        Intent intent = new Intent(getActivity(), AppStartupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("view_updated", true);
        intent.putExtra("tab", BudgetViewPagerFragment.selectedTab);
        intent.putExtra("menu_budget", true);
        startActivity(intent);
    }

    /**
     * Empties the shared lists in place, so the adapter still bound to userExpenseData sees an
     * empty list, and refreshes it. It then collapses the top section and the expense list by
     * resetting icon, tag and visibility. Needed before each month change because loadExpenseData
     * appends.
     */
    private void clearDisplayedData() {
        if (this.expenseTransactions != null) {
            this.expenseTransactions.clear();
        }
        if (this.refundTransactions != null) {
            this.refundTransactions.clear();
        }
        if (this.userExpenseData != null) {
            this.userExpenseData.clear();
        }
        if (this.userAdapter != null) {
            this.userAdapter.notifyDataSetChanged();
        }
        if (this.expandTopIcon.getTag() != getResources().getString(R.string.tag_collapsed)) {
            this.expandTopIcon.setImageResource(R.drawable.ic_expand_less);
            this.expandTopIcon.setTag(getResources().getString(R.string.tag_collapsed));
            this.expandSectionTop.setVisibility(View.GONE);
        }
        if (this.expandBottomIcon.getTag() != getResources().getString(R.string.tag_collapsed)) {
            this.expandBottomIcon.setImageResource(R.drawable.ic_expand_less);
            this.expandBottomIcon.setTag(getResources().getString(R.string.tag_collapsed));
            this.expenseListView.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        this.nextMonthLayout.setOnClickListener(view -> onNextMonthClick(view));
        this.previousMonthLayout.setOnClickListener(view -> onPreviousMonthClick(view));
        this.expenseListButton.setOnClickListener(view -> onExpenseListClick(view));
    }

    /**
     * Both buttons lead to editing: No edits only this occurrence, OK edits this and all future
     * repeats. Errors show a generic toast.
     */
    private void showEditConfirmDialog() {
        try {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getActivity().getResources().getString(R.string.title_edit_budget))
                    .setMessage(getActivity().getResources().getString(R.string.message_edit_budget_confirm))
                    .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startEditActivity(EDIT_TYPE_THIS_OCCURRENCE);
                        }
                    })
                    .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startEditActivity(EDIT_TYPE_ALL_REPEAT_FUTURE);
                        }
                    })
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .show();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showEditConfirmDialog()...unknown exception:", e);
            Toast.makeText(getActivity(), R.string.error_generic, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the budget editor only when the budget has a database id. The month, type, edit scope
     * and family share travel as extras, and budget_type is set to 1 whenever the budget has any
     * budget type.
     */
    private void startEditActivity(Integer editType) {
        LogUtil.info(LOGGER, "startEditActivity()...start ");
        if (budgetTransaction != null && budgetTransaction.getId() != null) {
            Intent intent = new Intent(getActivity(), AddBudgetNewActivity.class);
            intent.putExtra("item_id", budgetTransaction.getId().toString());
            if (currentDate != null) {
                intent.putExtra("date", currentDate);
            }
            if (budgetTransaction.getBudgetType() != null) {
                intent.putExtra("budget_type", 1);
            }
            if (transactionType >= 0) {
                intent.putExtra("transaction_type", transactionType);
            }
            if (editType != null) {
                intent.putExtra("edit_type", editType);
            }
            if (transactionType != null) {
                intent.putExtra("transaction_type", transactionType);
            }
            if (budgetTransaction.getFamilyShare() != null) {
                intent.putExtra("is_family_share", budgetTransaction.getFamilyShare());
            }
            startActivity(intent);
        }
    }

    /**
     * A positive differenceAmount sends this category as source (from_category_id), otherwise as
     * destination (to_category_id). For a 500 budget with 350 spent, 150 is left and the category
     * is the source. A null family share travels as true, and budgetTransaction must be set.
     */
    private void startMoveBudgetAmountActivity() {
        Intent intent = new Intent(getActivity(), MoveBudgetAmountActivity.class);
        intent.putExtra("date", currentDate);
        intent.putExtra("transaction_local_id_long", budgetTransaction.getLocalIdLong());
        if (differenceAmount > 0.0) {
            intent.putExtra("from_category_id", categoryBudget);
        } else {
            intent.putExtra("to_category_id", categoryBudget);
        }
        intent.putExtra("transaction_type", transactionType);
        intent.putExtra("is_family_share",
                budgetTransaction.getFamilyShare() != null ? budgetTransaction.getFamilyShare() : true);
        startActivity(intent);
    }

    /**
     * When asyncTaskCompleted has set isViewUpdated, the startup activity is brought back with the
     * budget tab, type and update flag. In every case the host activity then finishes.
     */
    private void goBack() {
        LogUtil.info(LOGGER, "goBack()...start ");
        if (this.isViewUpdated) {
            Intent intent = new Intent(getActivity(), AppStartupActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (!isViewUpdated) {
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            intent.putExtra("view_updated", this.isViewUpdated);
            intent.putExtra("tab", BudgetViewPagerFragment.selectedTab);
            intent.putExtra("transaction_type", transactionType);
            intent.putExtra("menu_budget", true);
            startActivity(intent);
        }
        getActivity().finish();
    }

    /**
     * Draws the month for categoryBudget's category. It looks up the category and icon and loads
     * the budget item. With an amount present, it computes expenseTotal, budgetTotal and
     * differenceAmount, then fills texts, progress, carry-forward, moves and status; without one
     * it shows the empty state. Menu visibility and the sharing section follow. Any error is
     * logged and can leave the views partly filled.
     */
    private void displayCategoryData() {
        try {
            if (this.currentDate != null && this.dateText != null) {
                this.dateText.setText(DateUtils.formatMonthYearSmart(this.currentDate));
            }
            this.category = null;
            // Income categories go through fromIncomeCategory and put the last-month label in both
            // group texts; everything else is treated as a bill category.
            if (this.transactionType == 2) {
                IncomeCategory incomeCat = IncomeCategoryService.getInstance().getCategory(categoryBudget.getCategoryId());
                this.category = CategoryHelper.fromIncomeCategory(incomeCat, null);
                this.groupTypeLabel.setText(getString(R.string.label_last_month));
                this.groupTypeHint.setText(getString(R.string.label_last_month));
            } else {
                BillCategory billCat = BillCategoryCache.getInstance().getCategoryById(categoryBudget.getCategoryId());
                this.category = CategoryHelper.fromBillCategory(billCat, null);
            }
            loadCategoryIcon();
            Boolean isGroupView = UserSession.getPersonalViewFlag();
            // The session's personal view flag goes along with month, category type and id; the
            // result may be null.
            this.budgetTransaction = getBudgetDS().getCategoryBudgetItem(
                    this.currentDate, this.category.getType(), this.category.getId(), isGroupView);
            if (this.budgetTransaction != null && this.budgetTransaction.getAmount() != null) {
                this.contentLayout.setVisibility(View.VISIBLE);
                this.emptyLayout.setVisibility(View.GONE);
                // The month's expense total and the month's expense logs; the logs serve here only
                // for their refunds.
                DateExpenseData dateExpenseData = getExpenseDS().getCategoryExpenseDataForMonth(
                        this.currentDate, categoryBudget.getCategoryId(),
                        this.category.getType(), Boolean.TRUE);
                List logs = getExpenseDS().getCategoryExpenseLogs(
                        DateUtils.startOfMonth(this.currentDate),
                        DateUtils.endOfMonthEndOfDay(this.currentDate),
                        categoryBudget.getCategoryId(),
                        1, null, Boolean.TRUE);
                this.categoryNameText.setText(category.getName());
                if (this.budgetTransaction.getRecurringId() != null) {
                    this.recurrenceText.setText(BillNotificationHelper.getRepeatFrequencyText(
                            this.budgetTransaction.getRecurringId(), this.budgetTransaction.getRecurringCount()));
                }
                Double refundOnly;
                this.expenseTotal = 0.0;
                double budgetAmount = 0.0;
                double carryForward = 0.0;
                this.budgetTotal = 0.0;
                // expenseTotal starts as the month's expense amount and drops by every positive
                // refund in the logs: 400 spent with refunds of 25 and 15 gives 360. Null or
                // non-positive refunds are skipped.
                if (dateExpenseData != null && dateExpenseData.getExpenseAmount() != null) {
                    this.expenseTotal = dateExpenseData.getExpenseAmount();
                }
                refundOnly = 0.0;
                if (logs != null && logs.size() > 0) {
                    Iterator it = logs.iterator();
                    while (it.hasNext()) {
                        CategoryExpenseData item = (CategoryExpenseData) it.next();
                        if (item.getRefundAmount() != null && item.getRefundAmount() > 0.0) {
                            refundOnly += item.getRefundAmount();
                        }
                    }
                }
                if (refundOnly > 0.0) {
                    this.expenseTotal = this.expenseTotal - refundOnly;
                }
                // categoryBudget is replaced by data built from the budget transaction and given
                // the new expense total. loadExpenseData and the move actions then read this
                // object.
                this.categoryBudget = CategoryBudgetData.prepareCategoryBudgetData(this.budgetTransaction, this.currentDate);
                if (this.categoryBudget != null) {
                    this.categoryBudget.setExpenseAmount(this.expenseTotal);
                }
                if (budgetTransaction.getAmount() != null) {
                    budgetAmount = this.budgetTransaction.getAmount();
                }
                // Moved amounts count only when the budget transaction's own month is the
                // displayed month; otherwise both stay 0 and the moved rows are hidden below.
                Date budgetMonth = DateUtils.noonOf(DateUtils.startOfMonth(this.budgetTransaction.getDateTime()));
                double movedIn = 0.0;
                double movedOut = 0.0;
                if (DateUtils.isSameMonth(budgetMonth, this.currentDate)) {
                    if (this.budgetTransaction.getBudgetMovedIn() != null
                            && !this.budgetTransaction.getBudgetMovedIn().isEmpty()) {
                        movedIn = BudgetHelper.sumBudgetMovedAmounts(this.budgetTransaction.getBudgetMovedIn());
                    }
                    if (this.budgetTransaction.getBudgetMovedOut() != null
                            && !this.budgetTransaction.getBudgetMovedOut().isEmpty()) {
                        movedOut = BudgetHelper.sumBudgetMovedAmounts(this.budgetTransaction.getBudgetMovedOut());
                    }
                }
                // Carry-forward is computed only when the flag is on and an amount is stored.
                if (this.budgetTransaction.getCarryForward() != null
                        && this.budgetTransaction.getCarryForward()
                        && this.budgetTransaction.getCarryForwardAmount() != null) {
                    carryForward = BudgetHelper.calculateCarryForward(this.budgetTransaction, this.currentDate);
                }
                // Moved amounts are not added here. With a budget of 500, a carry-forward of 50
                // and 360 spent, budgetTotal is 550 and differenceAmount 190.
                this.budgetTotal = budgetAmount + carryForward;
                this.differenceAmount = this.budgetTotal - this.expenseTotal;
                Float percentage = BudgetProgressCalculator.computePercent(this.expenseTotal, this.budgetTotal);
                String summary = CurrencyFormatter.formatAmountSymbolAuto(this.expenseTotal) + " " + getResources().getString(R.string.of_budget) + " " + CurrencyFormatter.formatAmountSymbolAuto(this.budgetTotal);
                this.amountSummaryText.setText(summary);
                this.categoryBudget.setProgressPercent(percentage.doubleValue());
                int monthProgress = BudgetHelper.getMonthProgressPercent();
                // Drawing is handed to BudgetProgressCalculator with the percentage, alert
                // percentage and the month's elapsed percentage; the tint is kept for the
                // contribution dialog.
                BudgetProgressCalculator.applyProgressDelayed(getActivity(), this.progressBar, progressContainer, this.progressLabel, this.amountSummaryText, percentage, this.transactionType, this.budgetTransaction.getAlertPercentage(), this.currentDate, true, monthProgress);
                this.progressTint = BudgetHelper.getProgressTint(getActivity(), this.transactionType, percentage.intValue(), this.budgetTransaction.getAlertPercentage());
                // A non-negative percentage shows with one decimal; a negative one shows the
                // over-by label with the absolute difference.
                if (percentage.floatValue() >= 0.0f) {
                    this.percentText.setText(AmountFormatter.formatOneDecimal(percentage) + "%");
                } else if (percentage.floatValue() < 0.0f) {
                    this.percentText.setText(getString(R.string.label_over_by) + " " + CurrencyFormatter.formatAmountSymbolAuto(Double.valueOf(Math.abs(differenceAmount))));
                } else {
                    this.percentText.setText("0%");
                }
                this.totalBudgetText.setText(CurrencyFormatter.formatAmountSymbolAuto(this.budgetTotal));
                // With carry-forward on, the breakdown of base amount and carry-forward shows and
                // its button is enabled. Otherwise the section is hidden, though the moved-amounts
                // block below can show it again.
                if (this.budgetTransaction.getCarryForward() != null
                        && this.budgetTransaction.getCarryForward()) {
                    this.budgetAmountText.setText(CurrencyFormatter.formatAmountSymbolAuto(budgetAmount));
                    this.carryForwardAmountText.setText(CurrencyFormatter.formatAmountSymbolAuto(carryForward));
                    this.carryForwardLabel.setVisibility(View.VISIBLE);
                    this.carryForwardAmountText.setVisibility(View.VISIBLE);
                    this.carryForwardSection.setVisibility(View.VISIBLE);
                    this.carryForwardButton.setEnabled(true);
                } else {
                    this.carryForwardSection.setVisibility(View.GONE);
                    this.carryForwardButton.setEnabled(false);
                }
                // INVISIBLE keeps the icon's space, so the row does not shift between months with
                // and without spending.
                if (this.expenseTotal == 0.0) {
                    this.expandTopIcon.setVisibility(View.INVISIBLE);
                } else {
                    this.expandTopIcon.setVisibility(View.VISIBLE);
                }
                this.expenseText.setText(CurrencyFormatter.formatAmountSymbolAuto(this.expenseTotal + 0.0));
                this.spentText.setText(CurrencyFormatter.formatAmountSymbolAuto(this.expenseTotal));
                // Zero or more left reads under budget; a shortfall reads over-by for expenses and
                // the no-budget label for income.
                if (this.differenceAmount >= 0.0) {
                    this.statusText.setText(getString(R.string.label_under_budget));
                } else if (this.transactionType == 1) {
                    this.statusText.setText(getString(R.string.label_over_by));
                } else if (this.transactionType == 2) {
                    this.statusText.setText(getString(R.string.label_no_budget));
                }
                // The move button's click handler in onViewCreated uses the same test: above 0
                // gives the move-in label, 0 or below the move-out label.
                if (this.differenceAmount > 0.0) {
                    this.moveBudgetButton.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_move_budget_in));
                } else {
                    this.moveBudgetButton.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_move_budget_out));
                }
                // The badge shows the absolute difference; BudgetHelper styles it by sign and
                // type.
                this.differenceText.setText(CurrencyFormatter.formatAmountSymbolAuto(Double.valueOf(Math.abs(this.differenceAmount))));
                BudgetHelper.applyBudgetBadgeStyle(this.differenceAmount, this.transactionType, this.differenceText, this.differenceLayout);
                if (this.budgetTransaction.getCarryForward() != null
                        && this.budgetTransaction.getCarryForward()) {
                    this.carryForwardLayout.setVisibility(View.VISIBLE);
                    this.carryForwardLink.setVisibility(View.VISIBLE);
                    this.carryForwardLayout.setOnClickListener(view -> onCarryForwardClick(view));
                } else {
                    this.carryForwardLayout.setVisibility(View.GONE);
                    this.carryForwardLink.setVisibility(View.GONE);
                }
                // This sets recurrenceText's final state: the last-modified time when
                // carry-forward is on, hidden otherwise, whatever repeat text was set above.
                if (this.budgetTransaction.getCarryForward() != null
                        && this.budgetTransaction.getCarryForward()) {
                    String lastUpdated = getActivity().getResources()
                            .getString(R.string.label_last_updated)
                            + " "
                            + DateUtils.formatRelativeDateTimeLong(
                            new Date(budgetTransaction.getLastModifyTime().longValue()));
                    this.recurrenceText.setText(lastUpdated);
                    this.recurrenceText.setVisibility(View.VISIBLE);
                } else {
                    this.recurrenceText.setVisibility(View.GONE);
                }
                // Each moved row shows only for a positive sum. The breakdown section is shown
                // with the base amount, and the carry-forward rows are hidden when carry-forward
                // is off.
                if (movedIn > 0.0 || movedOut > 0.0) {
                    if (movedIn > 0.0) {
                        this.movedInLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.movedInLayout.setVisibility(View.GONE);
                    }
                    if (movedOut > 0.0) {
                        this.movedOutLayout.setVisibility(View.VISIBLE);
                    } else {
                        this.movedOutLayout.setVisibility(View.GONE);
                    }
                    this.carryForwardSection.setVisibility(View.VISIBLE);
                    this.budgetAmountText.setText(CurrencyFormatter.formatAmountSymbolAuto(budgetAmount));
                    this.carryForwardButton.setEnabled(true);
                    if (this.budgetTransaction.getCarryForward() == null
                            || !this.budgetTransaction.getCarryForward()) {
                        this.carryForwardLabel.setVisibility(View.GONE);
                        this.carryForwardAmountText.setVisibility(View.GONE);
                    }
                } else {
                    this.movedInLayout.setVisibility(View.GONE);
                    this.movedOutLayout.setVisibility(View.GONE);
                }
            } else {
                // No budget for the month: only the empty state remains, and the expense list
                // loses its adapter.
                this.contentLayout.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.recurrenceText.setVisibility(View.GONE);
                this.expenseListView.setAdapter(null);
            }
            // Runs for both outcomes so edit and delete follow the new month; without a budget the
            // sharing layout is hidden directly.
            updateMenuItemsVisibility();
            if (this.budgetTransaction != null) {
                loadFamilyShareLayout();
            } else {
                familyShareLayout.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            LogUtil.error(LOGGER, "displayCategoryData()...unknown exception ", e);
        }
    }

    /**
     * Hides both items without a budget or date, or when the user is in a group and UserSession
     * reports the budget not visible. For a month before the current one only edit is hidden and
     * delete keeps its last state, so viewing last month hides edit. The current and later months
     * show both.
     */
    private void updateMenuItemsVisibility() {
        Date nowMonth = DateUtils.startOfMonth(new Date(System.currentTimeMillis()));
        if (this.budgetTransaction == null || this.currentDate == null) {
            setMenuItemsVisible(false);
            return;
        }
        Date transactionMonth = DateUtils.startOfMonth(this.currentDate);
        if (!UserSession.isTransactionVisible(this.budgetTransaction)
                && UserSession.isInGroup()) {
            setMenuItemsVisible(false);
        } else if (transactionMonth.before(nowMonth)) {
            if (this.editMenuItem != null) {
                this.editMenuItem.setVisible(false);
            }
        } else {
            setMenuItemsVisible(true);
        }
    }

    /**
     * transactionType is null only after recreation through the empty constructor, so the
     * arguments are read then; the full constructor has already set the fields.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.transactionType == null && getArguments() != null) {
            this.categoryBudget = (CategoryBudgetData) getArguments().getSerializable("categoryBudgetData");
            this.currentDate = (Date) getArguments().getSerializable("date");
            this.transactionType = (Integer) getArguments().getSerializable("transaction_type");
        }
        setHasOptionsMenu(true);
    }

    /**
     * Items are kept for later visibility updates, and visibility is applied now because
     * displayCategoryData may already have run.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_category_budget_detail_fragment, menu);
        this.editMenuItem = menu.findItem(R.id.action_edit);
        this.deleteMenuItem = menu.findItem(R.id.action_delete);
        updateMenuItemsVisibility();
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(LOGGER, "onCreateView()...start ");
        return inflater.inflate(R.layout.fragment_category_budget_detail, container, false);
    }

    /**
     * Delete and edit act only once categoryBudget exists; both cases still fall through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_delete:
                if (this.categoryBudget != null) {
                    initDeleteMonthlyBudget();
                    break;
                }
                break;
            case R.id.action_edit:
                if (this.categoryBudget != null) {
                    showEditConfirmDialog();
                    break;
                }
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Binds every view first, because displayCategoryData and the loaders write to them without
     * null checks. It then sets the default hidden sections, the listeners and the start date
     * before loading. The contribution row starts visible only for type 1.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        this.familyShareLabel = view.findViewById(R.id.useracr_share_info_label);
        this.dateText = view.findViewById(R.id.date_text);
        this.nextMonthLayout = view.findViewById(R.id.next_month_picker);
        this.previousMonthLayout = view.findViewById(R.id.previous_month_picker);
        this.categoryNameText = view.findViewById(R.id.category_name_text);
        this.recurrenceText = view.findViewById(R.id.recurrence_text);
        this.totalBudgetText = view.findViewById(R.id.total_budget_text);
        this.amountLabelText = view.findViewById(R.id.amount_label_text);
        this.budgetAmountText = view.findViewById(R.id.budget_amount_text);
        this.carryForwardLabel = view.findViewById(R.id.carry_forward_label);
        this.carryForwardAmountText = view.findViewById(R.id.carry_forward_amount_text);
        this.expenseText = view.findViewById(R.id.expense_text);
        this.categoryIcon = view.findViewById(R.id.category_image);
        this.spentText = view.findViewById(R.id.spent_text);
        this.expandTopIcon = view.findViewById(R.id.expand_top_icon);
        this.expandBottomIcon = view.findViewById(R.id.expand_bottom_icon);
        this.differenceLayout = view.findViewById(R.id.difference_layout);
        this.differenceText = view.findViewById(R.id.difference_text);
        this.statusText = view.findViewById(R.id.status_text);
        this.percentText = view.findViewById(R.id.percent_text);
        this.carryForwardLayout = view.findViewById(R.id.carryforward_layout);
        this.carryForwardLink = view.findViewById(R.id.carry_forward_button);
        this.groupTypeLabel = view.findViewById(R.id.info_text_2);
        this.groupTypeHint = view.findViewById(R.id.group_type_hint);
        this.expenseListView = view.findViewById(R.id.expense_list);
        this.userListView = view.findViewById(R.id.user_wise_amount_list);
        this.contentLayout = view.findViewById(R.id.budget_content_layout);
        this.emptyLayout = view.findViewById(R.id.empty_state_layout);
        this.emptyLayout.setVisibility(View.GONE);
        this.progressBar = view.findViewById(R.id.budget_progress_bar);
        this.amountSummaryText = view.findViewById(R.id.amount_summary_text);
        this.progressContainer = view.findViewById(R.id.progress_container);
        this.progressLabel = view.findViewById(R.id.progress_label);
        this.carryForwardSection = view.findViewById(R.id.carry_forward_section);
        this.carryForwardSection.setVisibility(View.GONE);
        this.expandSectionTop = view.findViewById(R.id.expand_section_top);
        this.expandSectionTop.setVisibility(View.GONE);
        this.carryForwardButton = view.findViewById(R.id.carry_forward_container);
        this.expenseListButton = view.findViewById(R.id.expense_list_container);
        this.expenseListView.setVisibility(View.GONE);
        this.userExpenseLayout = view.findViewById(R.id.user_exp_list_layout);
        this.movedInLayout = view.findViewById(R.id.budget_moved_in_layout);
        this.movedOutLayout = view.findViewById(R.id.budget_moved_out_layout);
        this.contributionLayout = view.findViewById(R.id.budget_contribution_layout);
        this.moveBudgetButton = view.findViewById(R.id.move_budget_button);
        this.familyShareLayout = view.findViewById(R.id.useracr_views_info_view);
        this.movedInLayout.setOnClickListener(this.movedInClickListener);
        this.movedOutLayout.setOnClickListener(this.movedOutClickListener);
        this.familyShareLayout.setOnClickListener(this.contributionClickListener);
        if (this.transactionType == 1) {
            this.contributionLayout.setVisibility(View.VISIBLE);
        } else {
            this.contributionLayout.setVisibility(View.GONE);
        }
        // Routes by the same sign test that picks the button label in displayCategoryData.
        this.moveBudgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (differenceAmount > 0.0) {
                    startMoveBudgetAmountActivity();
                } else {
                    openSelectMoveBudgetSourceBottomSheet();
                }
            }
        });
        this.fragmentListener = this;
        if (this.currentDate == null) {
            this.currentDate = new Date(System.currentTimeMillis());
        }
        // Same order as month stepping: the display runs first so budgetTransaction and
        // categoryBudget are set for the two loaders.
        displayCategoryData();
        loadExpenseData();
        setClickListeners();
        loadIndividualUserExpenseData();
    }

    /**
     * Deletes the shown month's budget by saving a copy dated at noon on the month's first day,
     * with carry-forward 0, moves cleared and status deleted. For DELETE_TYPE_THIS_OCCURRENCE, a
     * copy for the next month's first day is written in the same task on the thread-pool executor.
     * Other types run a single-copy task through AsyncTask's default executor.
     * DELETE_TYPE_ALL_REPEAT_FUTURE also starts a budget refresh without progress. A null budget
     * or id does nothing.
     */
    public void deleteCategoryBudget(TransactionModel dataToDelete, Integer deleteType) {
        LogUtil.info(LOGGER, "deleteCategoryBudget()...start ");
        if (dataToDelete != null && dataToDelete.getId() != null) {
            try {
                Date budgetMonth = DateUtils.noonOf(DateUtils.startOfMonth(this.currentDate));
                TransactionModel transactionToDelete = BudgetHelper.copyTransactionForBudget(dataToDelete, budgetMonth);
                transactionToDelete.setCarryForwardAmount(0.0);
                transactionToDelete.setBudgetMovedIn("");
                transactionToDelete.setBudgetMovedOut("");
                transactionToDelete.setStatus(TransactionModel.STATUS_DELETED);
                DateUtils.isSameMonth(dataToDelete.getDateTime(), this.currentDate);
                if (deleteType != null && deleteType == DELETE_TYPE_THIS_OCCURRENCE) {
                    Date nextMonthDate = DateUtils.noonOf(DateUtils.startOfMonth(DateUtils.nextMonth(budgetMonth)));
                    TransactionModel nextMonthTransaction = BudgetHelper.copyTransactionForBudget(dataToDelete, nextMonthDate);
                    TransactionModel[] transactions = new TransactionModel[]{transactionToDelete, nextMonthTransaction};
                    TransactionApplyTask task = new TransactionApplyTask(getActivity(), null);
                    // The fragment is the task's listener, so a finished delete lands in
                    // asyncTaskCompleted and leaves the screen.
                    task.listener = this;
                    task.setMessage(getResources().getString(R.string.message_deleting));
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, transactions);
                } else {
                    TransactionApplyTask task = new TransactionApplyTask(getActivity(), null);
                    task.listener = this;
                    task.setMessage(getResources().getString(R.string.message_deleting));
                    task.execute(transactionToDelete);
                }
                if (deleteType != null && deleteType == DELETE_TYPE_ALL_REPEAT_FUTURE) {
                    RefreshBudgetTask refreshTask = new RefreshBudgetTask(getActivity(), null);
                    refreshTask.setShowProgress(false);
                    refreshTask.execute(transactionToDelete);
                }
            } catch (Throwable e) {
                LogUtil.error(LOGGER, "deleteCategoryBudget()...Unknown exception.", e);
                displayErrorMessage(TimelyBillsApplication.getAppContext().getString(R.string.error_generic));
            }
        }
    }

    /**
     * Picks the confirm dialog. Without carry-forward, a budget whose recurring category id is set
     * and not positive, such as 0, gets a plain delete that passes 0. An id that is null or
     * positive gets the delete-all-future dialog. A carry-forward budget always gets a delete-all
     * dialog with its own message. A null budget reaches the plain dialog, and
     * deleteCategoryBudget then does nothing.
     */
    private void initDeleteMonthlyBudget() {
        try {
            if (this.budgetTransaction == null || this.budgetTransaction.getCarryForward() == null || !this.budgetTransaction.getCarryForward().booleanValue()) {
                if (this.budgetTransaction == null || !(
                        (this.budgetTransaction.getRecurringCategoryId() != null
                                && this.budgetTransaction.getRecurringCategoryId() > 0)
                                || this.budgetTransaction.getRecurringCategoryId() == null)) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(TimelyBillsApplication.getAppContext().getString(R.string.title_delete))
                            .setMessage(TimelyBillsApplication.getAppContext().getString(R.string.message_delete_confirm))
                            .setPositiveButton(R.string.action_delete_budget,
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        deleteCategoryBudget(budgetTransaction, 0);
                                    })
                            .setNegativeButton(R.string.action_cancel,
                                    (dialog, which) -> dialog.dismiss())
                            .setIconAttribute(android.R.attr.alertDialogIcon)
                            .show();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(TimelyBillsApplication.getAppContext().getString(R.string.title_delete_budget))
                            .setMessage(TimelyBillsApplication.getAppContext().getString(R.string.message_delete_budget_future))
                            .setPositiveButton(R.string.action_delete_all,
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        deleteCategoryBudget(budgetTransaction, DELETE_TYPE_ALL_REPEAT_FUTURE);
                                    })
                            .setIconAttribute(android.R.attr.alertDialogIcon)
                            .show();
                }
            } else {
                new AlertDialog.Builder(getActivity())
                        .setTitle(TimelyBillsApplication.getAppContext().getString(R.string.title_delete_budget))
                        .setMessage(TimelyBillsApplication.getAppContext().getString(R.string.message_delete_budget_all))
                        .setPositiveButton(R.string.action_delete_all,
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    deleteCategoryBudget(budgetTransaction, DELETE_TYPE_ALL_REPEAT_FUTURE);
                                })
                        .setIconAttribute(android.R.attr.alertDialogIcon)
                        .show();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "initDeleteMonthlyBudget()...unknown exception.", e);
        }
    }

    /**
     * Runs only for a carry-forward budget with a set date. It shows a wait dialog and asks
     * BudgetDataManager to check the carry-forward for the previous month and this category, on
     * the calling thread. It then closes the dialog, redraws the month and shows a toast. Any
     * failure shows an error toast.
     */
    private void refreshCarryForwardAmount() {
        try {
            if (this.budgetTransaction.getCarryForward() != null
                    && this.budgetTransaction.getCarryForward()) {
                Date refreshMonth;
                ProgressDialog2 progressDialog = new ProgressDialog2(getActivity());
                progressDialog.setMessage(TimelyBillsApplication.getAppContext().getString(R.string.message_please_wait));
                progressDialog.show();
                if (this.currentDate != null) {
                    refreshMonth = DateUtils.previousMonth(this.currentDate);
                    BudgetDataManager.getInstance().checkBudgetCarryForward2(refreshMonth, this.budgetTransaction.getCategoryId());
                    try {
                        progressDialog.dismiss();
                    } catch (Throwable error) {
                        LogUtil.error(LOGGER, "initRefreshCarryForwardAmount()...exception while closing progressDialog.", error);
                    }
                    displayCategoryData();
                    Toast.makeText(getActivity(), R.string.message_carry_forward_updated, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Throwable e) {
            Toast.makeText(getActivity(), R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set as click listener only when displayCategoryData finds carry-forward on.
     */
    private void onCarryForwardClick(View view) {
        refreshCarryForwardAmount();
    }

    /**
     * Counts the member's own transactions whose refund flag is null or false, so refunds merged
     * into expenseTransactions are not counted as spending.
     */
    private static boolean isUserNonRefundExpense(
            UserModel user,
            TransactionModel model
    ) {
        return model.getCreatedUserId().equalsIgnoreCase(user.getUserId())
                && (model.getIsRefund() == null || !model.getIsRefund());
    }

    /**
     * Only the creator is matched; the list it filters is refundTransactions, whose sum is
     * subtracted from the member's spending.
     */
    private static boolean isRefundByUser(
            UserModel user,
            TransactionModel model
    ) {
        return model.getCreatedUserId().equalsIgnoreCase(user.getUserId());
    }

    /**
     * A false value does nothing; true closes the grid dialog and returns to the budget tab.
     */
    @Override
    public void onToggle(boolean isNavigateToBudget) {
        if (isNavigateToBudget) {
            if (this.moveCategoryDialog != null) {
                this.moveCategoryDialog.dismiss();
            }
            navigateToBudgetTab();
        }
    }

    /**
     * Task types 27, 28 and 29 mark the view as updated, so goBack relaunches the budget tab;
     * every completion leaves the screen.
     */
    @Override
    public void asyncTaskCompleted(int taskType) {
        LogUtil.info(LOGGER, "asyncTaskCompleted()...start ");
        if (taskType == 27
                || taskType == 29
                || taskType == 28) {
            this.isViewUpdated = true;
        }
        goBack();
    }

    /**
     * The picker is closed first; true opens the move-amount activity, false the edit confirm
     * dialog.
     */
    @Override
    public void onCheckedChange(boolean isBudgetRefresh) {
        try {
            if (this.moveSourceDialog != null) {
                this.moveSourceDialog.dismiss();
            }
            if (isBudgetRefresh) {
                startMoveBudgetAmountActivity();
            } else {
                showEditConfirmDialog();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "onSelectedMoveBudget()...unknown exception:", e);
        }
    }
}
