/*
 * Shows one month of budgets for either expenses or income, with a month switcher, an
 * expense/income tab pair, a category-total card and, for expenses only, a status card that can
 * lead to AI insights. onViewCreated binds the views, reads the migration flag and the saved sort
 * order, then calls loadBudgetData. loadBudgetData highlights the active tab and calls
 * loadBudgetListAsync, whose callback stores the rows in expenseBudgetList or incomeBudgetList and
 * calls the matching show method, which rebuilds the adapter and cards. selectedDate and
 * transactionType are shared state: month navigation, tab clicks, sort changes and EventBus events
 * change them and then reload. Insights come from a local alert cache, or else from a request
 * whose reports are loaded when the sync dialog finishes or an insights-type MessageEvent arrives.
 */
package in.dortavik.timelybills.budgetmanager.fragmentnew;

import app.budget.BudgetCategoryTotals;
import app.budget.BudgetDateHelper;
import app.budget.BudgetMigrator;
import app.budget.adapter.BudgetListAdapter;
import app.ui.budget.BudgetProgressCalculator;
import app.budget.model.BudgetCategoryCallback;
import app.budget.model.BudgetSortOrder;
import app.events.BudgetMonthChangedEvent;
import app.events.BudgetsRefreshEvent;
import app.budget.listener.BudgetItemListener;
import app.budget.listener.InsightsReadyListener;
import app.constants.EventConstants;
import app.log.LogUtil;
import dialog.ProgressDialog2;
import app.util.AlertUtils;
import app.util.AmountFormatter;
import app.util.AnalyticsLogger;
import util.AnalyticsTracker;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.MessageEvent;
import app.util.SubscriptionUtils;
import app.util.UserSession;
import app.alerts.AlertManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.activity.HelpSupportActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.assistant.ui.AiInsightsDialog;
import in.dortavik.timelybills.asynchandler.AiInsightsTask;
import in.dortavik.timelybills.asynchandler.AsyncSettingsHandler;
import in.dortavik.timelybills.asynchandler.BudgetAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.BudgetCreateWrapper;
import in.dortavik.timelybills.asynchandler.model.BudgetListWrapper;
import in.dortavik.timelybills.budgetmanager.BudgetHelper;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.SelectBudgetListCategoryTotalBottomDialog;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.SortOptionsBottomDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.insights.AIInsightsSyncDialog;
import in.dortavik.timelybills.model.AlertModel;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.network.retrofit.model.AIInsightResponse;
import in.dortavik.timelybills.network.retrofit.model.InsightModel;
import in.dortavik.timelybills.network.retrofit.model.SimpleResponse;
import in.dortavik.timelybills.view.ShowMessageBottomSheetDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The fragment passes itself as listener to the adapters it builds, to the category-total and sort
 * bottom sheets, and to the AI sync dialog, so the callback methods below run in response to those
 * components.
 */
public class BudgetListNewFragment extends AbstractFragmentV4
        implements BudgetListAdapter.BudgetListAdapterListener,
                BudgetItemListener,
                InsightsReadyListener,
                in.dortavik.timelybills
                        .insights
                        .AIInsightsSyncDialog.SyncCallback {

    private LinearLayout emptyLayout;
    private LinearLayout emptyText;
    private TextView dateText;

    protected BudgetListAdapter expenseAdapter = null;
    protected BudgetListAdapter incomeAdapter = null;
    /**
     * These hold the last fetched rows for each type. loadBudgetListAsync sets the requested
     * type's list to an empty list before fetching, then replaces it with the response results.
     */
    protected List incomeBudgetList = null;
    protected List expenseBudgetList = null;
    protected LinkedHashMap budgetMap = new LinkedHashMap();
    protected Collection pendingItems = null;
    protected Collection pendingSummaries = null;
    /**
     * This is the month being shown. onCreate normalizes an argument date with BudgetDateHelper,
     * month navigation and month-change events replace it, and several methods reset it to the
     * current time when it is null.
     */
    private Date selectedDate = new Date(System.currentTimeMillis());
    private TextView helpLinkText;
    private LinearLayout helpContainer;
    protected List budgetItems = null;
    protected TransactionModel selectedTransaction = null;
    /**
     * Across the fragment, 1 means expense and 2 means income. The value picks the list, the
     * adapter, the tab highlight and whether the status card can show. It defaults to expense when
     * no argument is given.
     */
    private int transactionType = 1;
    private LinearLayout migrationBanner;
    private ImageView migrationCloseButton;
    private TextView expenseAddButton;
    private TextView incomeAddButton;
    private RecyclerView incomeRecyclerView;
    private RecyclerView expenseRecyclerView;
    private CircularProgressIndicator loadingIndicator;
    private LinearLayout expenseContainer;
    private LinearLayout incomeContainer;
    private LinearLayout incomeEmptyView;
    private LinearLayout expenseEmptyView;

    private LinearLayout subMenuContainer;
    private LinearLayout expenseSubMenuItem;
    private LinearLayout incomeSubMenuItem;
    private TextView expenseTabText;
    private TextView incomeTabText;

    private View categoryTotalCard;
    private TextView categoryTotalTitle;
    private TextView categoryTotalAmount;

    private ProgressBar budgetProgressBar;
    private TextView expenseInfoText, percentageText, categoryTotalWarningText;
    private TextView progressLabelText, progressValueText;
    private TextView categoryTotalEmptyText;
    /**
     * This order is passed to every budget fetch. onViewCreated reads it from the sort_budget_by
     * preference and onIntChanged replaces it.
     */
    private BudgetSortOrder sortOrder = BudgetSortOrder.PROGRESS_DESC;
    /**
     * The reference is kept so onIntChanged can dismiss the open sort sheet once a choice comes
     * back.
     */
    private SortOptionsBottomDialog sortDialog;
    private android.content.SharedPreferences preferences;

    // ===== Budget Status Card =====
    private View budgetStatusCard;

    // ===== AI Insights =====
    private boolean insightsRequestInProgress = false;

    /**
     * Once loadInsightsReports assigns this field, its null check stops that path from opening
     * another dialog while the field stays set.
     */
    private AiInsightsDialog insightsDialog = null;

    public BudgetListNewFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the month and the type (1 expense, 2 income) under the same keys that onCreate reads
     * back.
     */
    public static BudgetListNewFragment newInstance(Date date,int type) {
        BudgetListNewFragment fragment = new BudgetListNewFragment();
        Bundle args = new Bundle();
        args.putSerializable("date", date);
        args.putInt("transaction_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Records the screen view as soon as the fragment is created, before any arguments are
        // read.
        AnalyticsLogger.logScreenView(
                requireActivity(),
                "Budget_List_Android",
                this.getClass().getName());

        // Without this flag onCreateOptionsMenu would not run, and the sort and add menu items
        // would never appear.
        setHasOptionsMenu(true);
        LogUtil.info(LOGGER, "onCreate()...start ");
        if (getArguments() != null) {

            // A missing key keeps the field's default, which is the current time for the date and
            // expense for the type.
            if (getArguments().containsKey("date")) {
                this.selectedDate =
                        (Date) getArguments().getSerializable(
                                "date");
                // Normalizes the incoming date with the same helper that month navigation and
                // onBudgetMonthChanged use, so every start-of-month comparison starts from the
                // same kind of value.
                this.selectedDate = BudgetDateHelper.normalizeStartDate(this.selectedDate);
            }
            if (getArguments().containsKey("transaction_type")) {
                transactionType = getArguments().getInt("transaction_type");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        LogUtil.info(LOGGER, "onCreateView()...start ");

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView =
                inflater.inflate(R.layout.fragment_budget_list_new, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

        super.onViewCreated(v, savedInstanceState);

        // All views are looked up before any listener is wired or loadBudgetData runs at the end,
        // because those steps dereference these fields.
        dateText = v.findViewById(R.id.date);
        emptyLayout = (LinearLayout) v.findViewById(R.id.emptyLayout);
        emptyText = (LinearLayout) v.findViewById(R.id.empty);
        incomeRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_income);
        expenseRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_expense);
        loadingIndicator = v.findViewById(R.id.loadingIndicator);

        expenseContainer = v.findViewById(R.id.containerExpense);
        incomeContainer = v.findViewById(R.id.containerIncome);
        LinearLayout defBudgets = v.findViewById(R.id.defaultBudgets);
        migrationBanner = v.findViewById(R.id.migrationBanner);
       Button migrateButton = migrationBanner.findViewById(R.id.migrateButton);
        migrationCloseButton = migrationBanner.findViewById(R.id.migrateCloseButton);
        incomeEmptyView = v.findViewById(R.id.emptyIncomeContainer);
        expenseEmptyView = v.findViewById(R.id.emptyExpenseContainer);
        TextView expenseTitle = expenseEmptyView.findViewById(R.id.emptyTitle);
        TextView expenseSubText = expenseEmptyView.findViewById(R.id.emptySubtitle);
        TextView incomeTitle = incomeEmptyView.findViewById(R.id.emptyTitle);
        TextView incomeSubText = incomeEmptyView.findViewById(R.id.emptySubtitle);
        // Each empty-state container has its own add button with the same id. Both buttons open
        // the same add screen below, so whichever one the user sees behaves the same way.
        expenseAddButton = incomeEmptyView.findViewById(R.id.addBudgetButton);
        incomeAddButton = expenseEmptyView.findViewById(R.id.addBudgetButton);

        helpLinkText = v.findViewById(R.id.helpLinkText);
        helpContainer = v.findViewById(R.id.helpContainer);
        subMenuContainer =
                v.findViewById(R.id.transactionSubMenuContainer);
        expenseSubMenuItem =
                v.findViewById(R.id.expenseSubMenuItem);
        incomeSubMenuItem =
                v.findViewById(R.id.incomeSubMenuItem);
        expenseTabText =
                v.findViewById(R.id.expenseTabText);
        incomeTabText =
                v.findViewById(R.id.incomeTabText);

        // The shared preferences object is read here and used later for the migration flag, the
        // sort order, the home-screen ids and the category-total setting.
        preferences = TimelyBillsApplication.getPreferences();
        // shouldCreateDefaultBudgets(1) only decides whether the default-budgets hint row is
        // visible. Tapping that row shows an explanatory message and creates nothing.
        if (BudgetMigrator.getInstance().shouldCreateDefaultBudgets(1)) {
            defBudgets.setVisibility(View.VISIBLE);

        } else {
            defBudgets.setVisibility(View.GONE);
        }
        // The banner shows only when budgetMigrated is unset and the migrator reports that
        // migration is needed. The migrate button gets its listener only in that case.
        if (!preferences.getBoolean("budgetMigrated", false)) {
            if (BudgetMigrator.getInstance().isMigrationNeeded()) {
                migrationBanner.setVisibility(View.VISIBLE);
                migrateButton.setOnClickListener(view -> {
                    migrateBudgetsAsync2(migrateButton);
                });
            } else {
                migrationBanner.setVisibility(View.GONE);
            }
        } else {
            migrationBanner.setVisibility(View.GONE);

        }

        // Closing the banner writes budgetMigrated as true, so the banner stays hidden on later
        // views. It also calls fetchLookup on AsyncSettingsHandler for that key with a null
        // callback.
        migrationCloseButton.setOnClickListener(view -> {
            if (preferences != null) {
                migrationBanner.setVisibility(View.GONE);
                preferences.edit().putBoolean("budgetMigrated", true).apply();
                AsyncSettingsHandler.Companion.getInstance().fetchLookup("budgetMigrated", null);
            }
        });

        expenseAddButton.setOnClickListener(view -> {
            startAddBudgetActivity();
        });

        incomeAddButton.setOnClickListener(view -> {
            startAddBudgetActivity();
        });

        defBudgets.setOnClickListener(view -> {
            showMessageDialog(TimelyBillsApplication.getAppContext().getString(R.string.title_what_is_budget), TimelyBillsApplication.getAppContext().getString(R.string.budget_help_desc));

        });

        incomeSubText.setText(R.string.budget_exp_empty_subtitle);
        incomeTitle.setText(R.string.income_budget_empty_title);
        expenseSubText.setText(R.string.budget_exp_empty_subtitle);
        expenseTitle.setText(R.string.budget_exp_empty_title);
        // A tap on emptyLayout moves forward one month and a tap on emptyText moves back one
        // month. Both paths reload the data and post a month-change event.
        emptyLayout.setOnClickListener(a -> {

            goToNextMonth();
        });
        emptyText.setOnClickListener(a -> {

            goToPreviousMonth();
        });
        // load sort order preference
        if (preferences != null) {
            // Reads the code that onIntChanged saved, falling back to the code of PROGRESS_DESC
            // when nothing is stored. BudgetSortOrder.fromCode maps the code back to the enum.
            sortOrder =
                    BudgetSortOrder.fromCode(
                            preferences.getInt(
                                    "sort_budget_by",
                                    BudgetSortOrder.PROGRESS_DESC.getCode()));
        }
        // Tapping the total card opens a bottom sheet listing the budgets of the current type.
        categoryTotalCard = v.findViewById(R.id.category_total_progress);
        categoryTotalTitle = categoryTotalCard.findViewById(R.id.categoryTotalName);
        categoryTotalAmount = categoryTotalCard.findViewById(R.id.categoryAmount);

        categoryTotalCard.setOnClickListener(view -> {
            openCategoryTotalBottomSheet();
        });

        // Budget Status Card
        budgetStatusCard = v.findViewById(R.id.card_budget_status);
        // The status card may be missing from the layout, hence the null checks. The card and its
        // AI summary button both open insights. At first the card is visible only for expenses,
        // and showBudgetStatusCard later hides it or fills it in.
        if (budgetStatusCard != null) {
            View btnAiSummary = budgetStatusCard.findViewById(R.id.btnAiSummary);
            if (btnAiSummary != null) {
                btnAiSummary.setOnClickListener(view -> showInsightsOrRequest2());
            }
            budgetStatusCard.setOnClickListener(view -> showInsightsOrRequest2());
            budgetStatusCard.setVisibility(
                    transactionType == 1
                            ? View.VISIBLE : View.GONE);
        }

        // These progress views sit inside a nested layout of the total card, so they are looked up
        // through progressLayout and not through the root view.
        View progressLayout = categoryTotalCard.findViewById(R.id.progressLayout);
        budgetProgressBar = progressLayout.findViewById(R.id.circularBudgetProgress);
        expenseInfoText = progressLayout.findViewById(R.id.budgetAmount);
        percentageText = progressLayout.findViewById(R.id.budgetPercentage);
        categoryTotalWarningText = progressLayout.findViewById(R.id.warningIcon);
        progressLabelText = progressLayout.findViewById(R.id.progressLabel);
        progressValueText = progressLayout.findViewById(R.id.progressValue);
        categoryTotalEmptyText = categoryTotalCard.findViewById(R.id.emptyCategoryTotalText);

        // The tab listeners and the date label are set before the first load, which needs every
        // view bound above.
        setupSubMenuForCategoryTab2();
        updateDateLabel();
        loadBudgetData();
    }

    /**
     * A null month is reset to the current time before formatting, so selectedDate is non-null
     * after this method returns.
     */
    private void updateDateLabel() {

        if (selectedDate == null) {
            selectedDate = new Date(System.currentTimeMillis());
        }
        dateText.setText(DateUtils.formatMonthYearSmart(selectedDate));
    }

    /**
     * This is the single entry point for reloading. It highlights the tab for transactionType and
     * fetches only that type: 1 gives expense, any other value gives income. Tab clicks, sort
     * changes, onRefresh and refresh events all call it.
     */
    private void loadBudgetData() {
        try {
            if (transactionType == 1) {
                highlightExpenseTab();
                loadBudgetListAsync(1);
            } else {
                highlightIncomeTab();
                loadBudgetListAsync(2);
            }

        } catch (Exception e) {
            LogUtil.error(LOGGER, "loadIncomeExpenseBudgetData()...unknown exception ", e);

        }
    }

    /**
     * Used after month changes and after migration. It only delegates to loadBudgetData and logs
     * under its own name.
     */
    private void resetAndLoadData2() {
        try {
            loadBudgetData();

        } catch (Exception e) {
            LogUtil.error(LOGGER, "resetAndLoadData()...unknown exception.", e);

        }
    }

    /**
     * Always passes the type. The month is passed only when it lies after the start of the current
     * month. For example, while viewing next month the intent carries that date, while viewing
     * this month or an earlier one it carries no date and the add screen uses its own default.
     */
    public void startAddBudgetActivity() {

        try {
            Intent intent = new Intent(getActivity(), ChoosePersonalFamilyBudgetActivity.class);

            intent.putExtra("transaction_type", transactionType);
            Date today = DateUtils.startOfMonth(new Date(System.currentTimeMillis()));
            if (selectedDate != null && selectedDate.after(today)) {

                intent.putExtra("date", selectedDate);
            }

            startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(LOGGER, "startAddBudgetActivity()...unknown exception ", e);
        }
    }

    /**
     * Moves forward one month, normalizes, updates the label and reloads, then posts
     * BudgetMonthChangedEvent with the new time. This fragment is subscribed to that event too,
     * but its handler returns early because the month already matches.
     */
    private void goToNextMonth() {
        LogUtil.info(LOGGER, "nextMonthCategoryBudget()...start ");
        try {
            AnalyticsLogger.logUserAction(
                    requireActivity(),
                    "Budget_List_Next_Period",
                    "BUDGET_LIST_NEXT_PERIOD_CLICKED");
            selectedDate = DateUtils.nextMonth(selectedDate);

            selectedDate = BudgetDateHelper.normalizeStartDate(selectedDate);
            updateDateLabel();

            resetAndLoadData2();
            // Notify other subscribers to sync their month
            EventBus.getDefault().post(
                    new BudgetMonthChangedEvent(
                            selectedDate.getTime()));

        } catch (Exception e) {
            LogUtil.error(LOGGER, "nextMonthCategoryBudget()...unknown exception.", e);

        }
    }

    /**
     * Mirrors goToNextMonth one month back: normalize, relabel, reload, then post the event for
     * other subscribers.
     */
    private void goToPreviousMonth() {
        LogUtil.info(LOGGER, "previousMonthCategoryBudget()...start ");
        try {
            AnalyticsLogger.logUserAction(
                    requireActivity(),
                    "Budget_List_Prev_Period",
                    "BUDGET_LIST_PREVIOUS_CLICKED");
            selectedDate = DateUtils.previousMonth(selectedDate);
            selectedDate = BudgetDateHelper.normalizeStartDate(selectedDate);
            updateDateLabel();

            resetAndLoadData2();
            // Notify other subscribers to sync their month
            EventBus.getDefault().post(
                    new BudgetMonthChangedEvent(
                            selectedDate.getTime()));

        } catch (Exception e) {
            LogUtil.error(LOGGER, "previousMonthCategoryBudget()...unknown exception.", e);

        }
    }

    /**
     * Switches the visible section to expense before showExpenseBudgetList2 chooses between the
     * list and the empty view.
     */
    private void showExpenseBudgetData2() {
        try {
            expenseEmptyView.setVisibility(View.VISIBLE);
            incomeEmptyView.setVisibility(View.GONE);
            expenseContainer.setVisibility(View.VISIBLE);
            incomeContainer.setVisibility(View.GONE);

        } catch (Exception e) {
            LogUtil.error(LOGGER, "showExpenseBudgetData()...unknown exception ", e);

        }
    }

    /**
     * Runs from the fetch callback. With results, it saves the first row's recurring id for the
     * home screen, under the family key when the user is in a group and not in the mine view, and
     * under the personal key otherwise. With no results, it writes an empty string to the same
     * key. It then rebuilds the adapter, the category total card and the status card.
     */
    private void showExpenseBudgetList2() {
        try {

            showExpenseBudgetData2();
            if (expenseBudgetList != null && !expenseBudgetList.isEmpty()) {
                // commit writes synchronously, so the home-screen key is already updated before
                // the adapter and cards are rebuilt.
                if (preferences != null && expenseBudgetList.size() > 0) {
                    CategoryBudgetData data = (CategoryBudgetData) expenseBudgetList.get(0);
                    if (UserSession.isInGroup()
                            && !UserSession.isFamilyViewTypeMine2()) {
                        preferences
                                .edit()
                                .putString("home_family_budget_recurring_id_long", data.getRecurringIdLong())
                                .commit();
                    } else {
                        preferences.edit().putString("home_budget_recurring_id_long", data.getRecurringIdLong()).commit();
                    }

                }
                expenseEmptyView.setVisibility(View.GONE);
                // A load with rows hides the help row that an earlier empty month may have
                // revealed.
                helpContainer.setVisibility(View.GONE);
                expenseContainer.setVisibility(View.VISIBLE);
            } else {
                expenseEmptyView.setVisibility(View.VISIBLE);
                expenseContainer.setVisibility(View.GONE);

                Date today = new Date(System.currentTimeMillis());
                if (DateUtils.isSameMonthNow(today)) {
                    showHelpSupportLink();
                }

                // The same group and mine-view test picks the key, so the key that is cleared is
                // the one a non-empty load would have written.
                if (UserSession.isInGroup()
                        && !UserSession.isFamilyViewTypeMine2()) {

                    preferences
                            .edit()
                            .putString("home_family_budget_recurring_id_long", "")
                            .commit();
                } else {
                    preferences.edit().putString("home_budget_recurring_id_long", "").commit();
                }
            }
            // The adapter and cards are rebuilt in both branches, so an empty month clears the
            // previous month's rows and totals.
            setExpenseBudgetAdapter2();
            updateCategoryTotalCard();

            showBudgetStatusCard();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showExpenseBudgetList()...unknown exception ", e);
        }
    }

    /**
     * Reveals the help row and points the link at HelpSupportActivity, replacing the listener on
     * each call. Each null check skips its step when the layout lacks that view.
     */
    private void showHelpSupportLink() {
        if (helpContainer != null) {
            helpContainer.setVisibility(View.VISIBLE);

            if (helpLinkText != null) {
                helpLinkText.setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Intent intent =
                                        new Intent(
                                                getActivity(), HelpSupportActivity.class);
                                startActivity(intent);
                            }
                        });
            }
        }
    }

    /**
     * Switches the visible section to income before showIncomeBudgetList2 chooses between the list
     * and the empty view.
     */
    private void showIncomeBudgetData2() {
        try {
            expenseEmptyView.setVisibility(View.GONE);
            incomeEmptyView.setVisibility(View.VISIBLE);
            expenseContainer.setVisibility(View.GONE);
            incomeContainer.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            LogUtil.error(LOGGER, "showIncomeBudgetData()...unknown exception ", e);

        }
    }

    /**
     * The status card is hidden first because it only applies to expenses. Unlike the expense
     * path, this path stores no home-screen id and does not touch the help row.
     */
    private void showIncomeBudgetList2() {
        try {
            if (budgetStatusCard != null) {
                budgetStatusCard.setVisibility(View.GONE);
            }
            showIncomeBudgetData2();
            if (incomeBudgetList != null && !incomeBudgetList.isEmpty()) {

                incomeEmptyView.setVisibility(View.GONE);
                incomeContainer.setVisibility(View.VISIBLE);
            } else {
                incomeEmptyView.setVisibility(View.VISIBLE);

                incomeContainer.setVisibility(View.GONE);
            }

            setIncomeBudgetAdapter2();
            updateCategoryTotalCard();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showIncomeBudgetList()...unknown exception ", e);
        }
    }

    private void openCategoryTotalBottomSheet() {
        try {
            LogUtil.info(LOGGER, "openCategoryTotalBudgetListInBottomSheet()...start");
            // Type 2 selects the income rows. Any other type selects the expense rows, and the
            // sheet receives those rows along with the month and the type.
            List apiBudgetList =
                    transactionType == 2
                            ? incomeBudgetList
                            : expenseBudgetList;

            SelectBudgetListCategoryTotalBottomDialog refDialog =
                    SelectBudgetListCategoryTotalBottomDialog.newInstance(
                            TimelyBillsApplication.getAppContext()
                                    .getString(R.string.title_category_budget_category_total),
                            TimelyBillsApplication.getAppContext().getString(R.string.msg_select_category),
                            false,
                            apiBudgetList,
                            selectedDate,
                            transactionType);

            // The listener is set after newInstance and before show, so the sheet can call
            // onRefresh, which reloads the list.
            refDialog.listener = this;
            refDialog.show(getChildFragmentManager(), refDialog.getTag());

        } catch (Exception e) {
            LogUtil.error(LOGGER, "openCategoryTotalBudgetListInBottomSheet()...unknow ex: ", e);
        }
    }

    /**
     * Opens the sort sheet with the current code preselected. The user's choice comes back through
     * onIntChanged.
     */
    private void openSortOptionsBottomSheet() {
        LogUtil.info(LOGGER, "openDateRangeBottomSheet()...start");
        try {

            // The event is logged when the sheet opens, before any option is chosen.
            AnalyticsLogger.logUserAction(
                    requireActivity(),
                    "Budget_Filter_Apply_Click",
                    "BUDGET_FILTER_APPLY");

            sortDialog = SortOptionsBottomDialog.newInstance(sortOrder.getCode());
            sortDialog.listener = this;
            sortDialog.show(getChildFragmentManager(), sortDialog.getTag());

        } catch (Exception e) {
            LogUtil.error(LOGGER, "openDateRangeBottomSheet ...", e);
        }
    }

    /**
     * Called by the category-total sheet, which holds this fragment as its listener. It reloads
     * the current type and month.
     */
    @Override
    public void onRefresh() {
        loadBudgetData();
    }

    /**
     * Opens the detail screen with the tapped budget, the month being shown and the fragment's
     * current type.
     */
    @Override
    public void onBudgetCategory(CategoryBudgetData sub, BudgetCategoryCallback callback) {
        Intent i = new Intent(getActivity(), BudgetDetailActivityNew.class);
        i.putExtra(
                "categoryBudgetData", sub);
        i.putExtra("date", selectedDate);
        i.putExtra("transaction_type", transactionType);
        startActivity(i);
    }

    /**
     * Closes the sheet and saves the code synchronously so the next onViewCreated restores it. It
     * then converts the code with fromCode and reloads in the new order. The parameter shadows the
     * field, hence this.sortOrder.
     */
    @Override
    public void onIntChanged(int sortOrder) {
        if (sortDialog != null) {
            sortDialog.dismiss();
            sortDialog = null;
        }

        if (preferences != null) {

            preferences
                    .edit()
                    .putInt(
                            "sort_budget_by",
                            sortOrder)
                    .commit();
        }
        this.sortOrder = BudgetSortOrder.fromCode(sortOrder);
        loadBudgetData();
    }

    /**
     * Copies the rows into a typed list and builds a new adapter on every load, with type 1 and
     * the month, instead of updating the old adapter. If expenseBudgetList is null, the loop
     * throws, the error is logged below, and the previous adapter stays attached.
     */
    private void setExpenseBudgetAdapter2() {
        LogUtil.info(LOGGER, "setExpenseBudgetAdapter()...start");

        try {

            List<CategoryBudgetData> list = new ArrayList<>();

            for (CategoryBudgetData item : (List<CategoryBudgetData>) expenseBudgetList) {
                list.add(item);
            }
            expenseAdapter = new BudgetListAdapter(this.getActivity(), this, list, 1, this.selectedDate);

            if (expenseRecyclerView != null) {
                expenseRecyclerView.setItemAnimator(new DefaultItemAnimator());

                expenseRecyclerView.setAdapter(expenseAdapter);
                // A new LinearLayoutManager is set on every rebuild. notifyDataSetChanged after
                // setAdapter forces a full bind of the new rows.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.getActivity());
                expenseRecyclerView.setLayoutManager(mLayoutManager);
                expenseAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "setExpenseBudgetAdapter()...unknown exception ", e);
        }
    }

    /**
     * Builds a fresh adapter with type 2 and the month. Unlike the expense path, it hands over
     * incomeBudgetList directly and makes no copy.
     */
    private void setIncomeBudgetAdapter2() {
        LogUtil.info(LOGGER, "setIncomeBudgetAdapter()...start");

        try {

            incomeAdapter = new BudgetListAdapter(this.getActivity(), this, incomeBudgetList, 2, this.selectedDate);

            if (incomeRecyclerView != null) {

                incomeRecyclerView.setItemAnimator(new DefaultItemAnimator());

                incomeRecyclerView.setAdapter(incomeAdapter);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.getActivity());
                incomeRecyclerView.setLayoutManager(mLayoutManager);
                incomeAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "setIncomeBudgetAdapter()...unknown exception ", e);
        }
    }

    /**
     * Shows a blocking progress dialog only if none is open, so overlapping loads share one
     * dialog. It takes the month bounds from selectedDate, from the start of the month to the end
     * of its last day, resets the target list and fetches with the current sort order. The
     * parameter shadows the field and the callbacks branch on the parameter, so the rows land in
     * the list of the type that was requested.
     */
    public void loadBudgetListAsync(Integer transactionType) {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog2(getActivity());
                progressDialog.setMessage(TimelyBillsApplication.getAppContext().getString(R.string.label_processing_in_progress));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            if (selectedDate == null) {
                selectedDate = new Date(System.currentTimeMillis());
            }
            Date startDate = DateUtils.startOfMonth(selectedDate);

            Date endDate = DateUtils.endOfMonthEndOfDay(selectedDate);
            // While the fetch runs the list is empty rather than null, so a show method called in
            // the meantime sees no rows and does not fail.
            if (transactionType == 1) {
                expenseBudgetList = new ArrayList<>();
            } else {
                incomeBudgetList = new ArrayList<>();
            }

            loadingIndicator.setVisibility(View.GONE);
            BudgetAsyncHandler asyncHandler = new BudgetAsyncHandler();
            asyncHandler.fetchBudgetListAsync2(selectedDate, startDate, endDate, transactionType, null,
                    sortOrder,
                    new TaskResult<BudgetListWrapper>() {
                        @Override
                        public void onSuccess(BudgetListWrapper response) {
                            LogUtil.info(LOGGER, "fetchBudgetListAsync()...onSuccess ");
                            if (transactionType == 1) {
                                // The response list replaces the placeholder, and the show method
                                // then rebuilds the views from it.
                                expenseBudgetList = response.getResults();
                                showExpenseBudgetList2();
                            } else {
                                incomeBudgetList = response.getResults();
                                showIncomeBudgetList2();
                            }
                            loadingIndicator.setVisibility(View.GONE);

                            // An error while dismissing is logged and swallowed, so the result
                            // handling above stands. The field is cleared so the next load creates
                            // a new dialog.
                            if (progressDialog != null) {
                                try {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                } catch (Throwable ex) {
                                    LogUtil.error(LOGGER, "initRefreshCarryForwardAmount()...exception while closing progressDialog.", ex);
                                }
                            }
                        }

                        // On failure no show method runs and the list stays as the empty
                        // placeholder. The views keep whatever the previous load drew, and only
                        // the dialog closes.
                        @Override
                        public void onError(ApiException ex) {
                            LogUtil.info(LOGGER, "migrateBudgetsAsync()...error ");
                            loadingIndicator.setVisibility(View.GONE);
                            if (progressDialog != null) {
                                try {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                } catch (Throwable dismissError) {
                                    LogUtil.error(LOGGER, "initRefreshCarryForwardAmount()...exception while closing progressDialog.", dismissError);
                                }
                            }
                        }
                    }
            );
        } catch (Exception e) {
            LogUtil.error(LOGGER, "loadBudgetListAsyncHandler()...unknown exception ", e);
        }
    }

    /**
     * Disables the button against repeat taps, shows a progress dialog and, if budgetMigrated is
     * still unset, calls migrateBudgetsAsync3. Success hides the banner, refreshes the label and
     * reloads the month. On error only the dialog closes. If the flag was already set, the dialog
     * closes at once. The button stays disabled in every branch.
     */
    public void migrateBudgetsAsync2(Button migrateButton) {
        try {
            if (preferences != null) {
                migrateButton.setEnabled(false);
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog2(getActivity());
                }
                // The message is set on any existing dialog as well as on one created just above,
                // and the dialog is shown before it is made non-cancelable.
                if (progressDialog != null) {
                    progressDialog.setMessage(this.getResources().getString(R.string.label_processing_in_progress));
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                }

                if (!preferences.getBoolean("budgetMigrated", false)) {

                    BudgetAsyncHandler asyncHandler = new BudgetAsyncHandler();
                    asyncHandler.migrateBudgetsAsync3(
                            new TaskResult<BudgetCreateWrapper>() {
                                @Override
                                public void onSuccess(BudgetCreateWrapper wrapper) {
                                    LogUtil.info(LOGGER, "migrateBudgetsAsync()...onSuccess ");
                                    migrationBanner.setVisibility(View.GONE);

                                    // Refresh the date label and reload the data
                                    updateDateLabel();
                                    resetAndLoadData2();

                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }

                                @Override
                                public void onError(ApiException ex) {
                                    LogUtil.info(LOGGER, "migrateBudgetsAsync()...error ");
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            });
                } else {

                    migrateButton.setEnabled(false);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "migrateBudgetAsyncHandler()...unknown exception ", e);
        }
    }

    /**
     * Handles only action type 1, by opening the detail screen. Here the type extra comes from the
     * caller's argument, not from the fragment's field.
     */
    @Override
    public void onAction(Object data, int position, int type, Integer transactionType) {
        if (type == 1) {

            CategoryBudgetData catBudet =
                    (CategoryBudgetData) data;
            Intent i = new Intent(getActivity(), BudgetDetailActivityNew.class);
            i.putExtra(
                    "categoryBudgetData",
                    catBudet);
            i.putExtra("date", selectedDate);
            i.putExtra("transaction_type", transactionType);
            startActivity(i);

        }
    }

    /**
     * Follows a month chosen elsewhere. It normalizes the posted time and compares start-of-month
     * values. A match returns early, which also stops the fragment reacting to its own posts. The
     * event is ignored while the fragment is not added.
     */
    @Subscribe
    public void onBudgetMonthChanged(BudgetMonthChangedEvent event) {
        try {
            if (event == null || !isAdded()) return;

            Date newDate =
                    new Date(
                            event.getMonthTime());
            newDate = BudgetDateHelper.normalizeStartDate(newDate);

            // If month not changed → ignore
            if (selectedDate != null &&
                    DateUtils.startOfMonth(selectedDate).equals(DateUtils.startOfMonth(newDate))) {
                return;
            }

            // The normalized date is stored before the label and the reload, so both use the new
            // month.
            selectedDate = newDate;

            // Refresh the UI
            updateDateLabel();
            resetAndLoadData2();

        } catch (Exception e) {
            LogUtil.error(LOGGER, "onBudgetMonthChanged()...unknown exception.", e);
        }
    }

    /**
     * Reloads only while the fragment is added and visible. Posting to the main looper runs
     * loadBudgetData on the UI thread, whichever thread delivered the event.
     */
    @Subscribe
    public void onBudgetsRefreshNeeded(BudgetsRefreshEvent event) {
        if (event.isRefreshedNeeded() && isAdded() && isVisible()) {
            new Handler(Looper.getMainLooper()).post(this::loadBudgetData);
        }
    }

    /**
     * Clears the in-flight flag so a recreated fragment is not stuck with a pending insights
     * request.
     */
    @Override
    public void onDestroy() {

        insightsRequestInProgress = false;
        super.onDestroy();
    }

    /**
     * Registration follows start and stop, so events posted while the fragment is stopped are not
     * received. The isRegistered check avoids the error EventBus raises on a second register call.
     */
    @Override
    public void onStart() {

        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {

        // Unregisters before super.onStop, so no event handler runs once stopping has begun.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * Only messages of the insights data type trigger a report fetch, and only while the fragment
     * is added and visible. The fetch is posted to the main thread.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent ev) {
        try {
            if (ev != null
                    && ev.getType() == EventConstants.DATA_TYPE_INSIGHTS.intValue()
                    && isAdded()
                    && isVisible()) {
                // AI budget insight arriving via FCM
                new android.os.Handler(android.os.Looper.getMainLooper()).post(
                        this::loadInsightsReports);
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "onMessageEvent()...exception", e);
        }
    }

    /**
     * First looks for an insight cached for the selected month, keyed by the compact long of the
     * month's first day and the budget_insights type. If the stored JSON parses, it shows that
     * insight and returns. Any failure in this cache path is logged and falls through to the plan
     * check and the request path.
     */
    private void showInsightsOrRequest2() {
        try {
            AnalyticsTracker.trackAction2("Budget-AI-Summary-Button");
            // Check local cache first
            long monthLong =
                    DateUtils.toCompactLong(
                            DateUtils.startOfMonth(selectedDate));
            AlertModel cached =
                    AlertManager.getInstance()
                            .getInsightForDate(
                                    monthLong,
                                    "budget_insights");

            if (cached != null && cached.getHtmlMessage() != null) {
                InsightModel insight =
                        new Gson()
                                .fromJson(
                                        cached.getHtmlMessage(),
                                        InsightModel.class);
                if (insight != null) {
                    List<InsightModel> list = new ArrayList<>();
                    list.add(insight);
                    AiInsightsDialog dialog = AiInsightsDialog.Companion.newInstance(list);

                    dialog.show(getParentFragmentManager(), "aiInsightsDialog");
                    return;
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showInsightsOrRequest()...error checking local cache", e);
        }

        // No cached insight — gate by plan and request AI insights
        boolean isPlanValid = SubscriptionUtils.isProUser();
        // A false result from the plan gate ends the method without a request. What the user sees
        // in that case is decided inside SubscriptionUtils.
        if (!SubscriptionUtils.showPlanUpgradeDialog(requireActivity(), isPlanValid)) {
            return;
        }
        requestAiInsights();
    }

    /**
     * insightsRequestInProgress blocks a second request while one is pending. The flag is cleared
     * on request error, on an exception here, when the sync dialog finishes or is dismissed, when
     * reports load or fail, and in onDestroy. It is not cleared when the request itself succeeds.
     */
    private void requestAiInsights() {
        try {
            if (insightsRequestInProgress) return;
            insightsRequestInProgress = true;

            LogUtil.info(LOGGER, "triggerAIInsightsRequest()...start");

            // Show the sync dialog
            in.dortavik.timelybills.insights.AIInsightsSyncDialog syncDialog =
                    new in.dortavik.timelybills.insights.AIInsightsSyncDialog(
                            this);
            syncDialog.show(getParentFragmentManager(), "ai_insights_sync_dialog");

            // Fire the sync request; the actual insights arrive via FCM
            // and are fetched in onInsightsReady().
            in.dortavik.timelybills.asynchandler.AiInsightsTask aiInsightsTask =
                    new in.dortavik.timelybills.asynchandler.AiInsightsTask();
            String budgetTypeId = "budget";
            // The month key is computed the same way as in the cache lookup and the report
            // matching, so all three refer to the same month.
            long monthLong =
                    DateUtils.toCompactLong(
                            DateUtils.startOfMonth(selectedDate));
            aiInsightsTask.loadAIInsightReports(
                    budgetTypeId,
                    monthLong,
                    new in.dortavik
                            .timelybills
                            .accountmanager
                            .online
                            .TaskResult<SimpleResponse>() {
                        @Override
                        public void onSuccess(SimpleResponse response) {
                            LogUtil.info(LOGGER,
                                    "requestAIInsightReports()...success, waiting for FCM notification");
                        }

                        // Closes the sync dialog only if it is still added and swallows any error
                        // from doing so. The error text is shown only while the fragment still has
                        // a context.
                        @Override
                        public void onError(ApiException error) {
                            LogUtil.error(LOGGER, "requestAIInsightReports()...error", error);
                            insightsRequestInProgress = false;
                            // Dismiss dialog on error
                            try {
                                if (syncDialog.isAdded()) {
                                    syncDialog.dismiss();
                                }
                            } catch (Exception ignored) {
                            }
                            if (isAdded() && getContext() != null) {
                                showShortMessage(
                                        getContext()
                                                .getString(
                                                        R.string
                                                                .label_ai_insights_sync_error));
                            }
                        }
                    });
        } catch (Exception e) {
            insightsRequestInProgress = false;
            LogUtil.error(LOGGER, "triggerAIInsightsRequest()...unknown exception", e);
        }
    }

    /**
     * Builds the category list for the status messages. For example, [Food] gives "Food.", [Food,
     * Rent] gives "Food and Rent.", and [Food, Rent, Fuel, Gym] gives "Food, Rent and 2 more.". A
     * null or empty list gives an empty string.
     */
    private String formatCategoryNames(List<String> names) {
        if (names == null || names.isEmpty()) return "";
        if (names.size() == 1) return names.get(0) + ".";
        // Two categories → list both
        if (names.size() == 2) return names.get(0) + " and " + names.get(1) + ".";
        // Three or more → first two + "and X more"
        return names.get(0) + ", " + names.get(1) + " and "
                + (names.size() - 2) + " more.";
    }

    /**
     * Callback from the insights flow that fetches the reports for the selected month.
     */
    public void onInsightsReady() {
        LogUtil.info(LOGGER, "onInsightsReady()...fetching insights reports");
        loadInsightsReports();
    }

    /**
     * Fetches reports for selectedDate and stores every non-null insight as an alert, which is
     * where showInsightsOrRequest2 later finds it. Only insights whose dateLong is positive and
     * equals the month key go into the dialog list. The key is computed before the async call, so
     * a month change during the fetch does not change which insights match. An error on one
     * insight is logged and the loop goes on.
     */
    private void loadInsightsReports() {
        try {
            long budgetTimestamp =
                    DateUtils.toCompactLong(
                            DateUtils.startOfMonth(selectedDate));
            List<InsightModel> insightsList = new ArrayList<>();
            String budgetTypeId = "budget";
            in.dortavik.timelybills.asynchandler.AiInsightsTask aiInsightsTask =
                    new in.dortavik.timelybills.asynchandler.AiInsightsTask();
            aiInsightsTask.loadInsightsReports(
                    selectedDate,
                    budgetTypeId,
                    new in.dortavik
                            .timelybills
                            .accountmanager
                            .online
                            .TaskResult<AIInsightResponse>() {
                        @Override
                        public void onSuccess(AIInsightResponse response) {
                            LogUtil.info(LOGGER,
                                    "getInsightsReports()...success: " + response.getMessage());
                            // The flag is cleared as soon as any response arrives, even one with
                            // no data.
                            insightsRequestInProgress = false;

                            if (response.getData() != null
                                    && response.getData().getInsightsList() != null) {
                                for (InsightModel insight :
                                        response.getData().getInsightsList()) {
                                    if (insight != null) {
                                        try {
                                            List<InsightModel> list = new ArrayList<>();
                                            list.add(insight);
                                            AlertModel alertModel =
                                                    AlertUtils.toAlertModel(insight);
                                            AlertManager.getInstance().insertAlert(alertModel);
                                            if (insight.getDateLong() > 0
                                                    && budgetTimestamp
                                                            == insight.getDateLong()) {
                                                insightsList.add(insight);
                                            }
                                        } catch (Exception e) {
                                            LogUtil.error(LOGGER,
                                                    "fetchInsightsReports()...error caching insight",
                                                    e);
                                        }
                                    }
                                }
                                // A dialog opens only when at least one insight matched the month
                                // and no dialog has been assigned yet.
                                if (insightsDialog == null
                                        && insightsList.size() > 0) {
                                    insightsDialog =
                                            AiInsightsDialog.Companion.newInstance(
                                                    insightsList);

                                    insightsDialog.show(
                                            getParentFragmentManager(),
                                            "aiInsightsDialog");
                                }
                            }
                        }

                        @Override
                        public void onError(ApiException error) {
                            LogUtil.error(LOGGER, "getInsightsReports()...error", error);
                            insightsRequestInProgress = false;
                        }
                    });
        } catch (Exception e) {
            insightsRequestInProgress = false;
            LogUtil.error(LOGGER, "fetchInsightsReports()...unknown exception", e);
        }
    }

    /**
     * Each tab clears the other type's list in place, sets transactionType and reloads. If a
     * container is missing from the layout, that tab gets no listener and stays as laid out.
     */
    private void setupSubMenuForCategoryTab2() {
        try {

            if (subMenuContainer != null) {
                subMenuContainer.setVisibility(View.VISIBLE);
                if (expenseSubMenuItem != null) {
                    expenseSubMenuItem.setVisibility(View.VISIBLE);

                    expenseSubMenuItem.setOnClickListener(v -> {
                        if (incomeBudgetList != null) {
                            incomeBudgetList.clear();
                        }

                        // transactionType is set before loadBudgetData, which reads it to pick the
                        // tab highlight and the fetch type.
                        transactionType = 1;

                        AnalyticsTracker.trackView2("Budget-Expense");
                        loadBudgetData();
                    });
                }
                if (incomeSubMenuItem != null) {
                    incomeSubMenuItem.setVisibility(View.VISIBLE);

                    incomeSubMenuItem.setOnClickListener(v -> {
                        AnalyticsLogger.logUserAction(
                                requireActivity(),
                                "Budget_List_Income_Click",
                                "BUDGET_LIST_INCOME");
                        if (expenseBudgetList != null) {
                            expenseBudgetList.clear();
                        }
                        transactionType = 2;

                        AnalyticsTracker.trackView2("Budget-Income");
                        loadBudgetData();
                    });
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "setupSubMenuForCategoryTab()...unknown exception ", e);
        }
    }

    /**
     * The selected tab gets the selected background and white bold text. The other tab gets no
     * background (resource 0) and normal text in the onSurfaceVariant color.
     */
    private void highlightExpenseTab() {
        try {

            expenseSubMenuItem.setBackgroundResource(
                    R.drawable.bg_transaction_submenu_item_selected);
            incomeSubMenuItem.setBackgroundResource(0);
            expenseTabText.setTextColor(
                    ContextCompat.getColor(
                            getActivity(), R.color.white));

            incomeTabText.setTextColor(
                    ContextCompat.getColor(
                            getActivity(),
                            R.color.md_theme_onSurfaceVariant));

            expenseTabText.setTypeface(
                    expenseTabText.getTypeface(),
                    android.graphics.Typeface.BOLD);
            incomeTabText.setTypeface(
                    incomeTabText.getTypeface(),
                    android.graphics.Typeface.NORMAL);

        } catch (Exception e) {
            LogUtil.error(LOGGER, "highlightSubmenuForExpenseType()...unknown exception ", e);
        }
    }

    /**
     * Mirror of highlightExpenseTab, with the income tab selected.
     */
    private void highlightIncomeTab() {
        try {

            expenseSubMenuItem.setBackgroundResource(0);
            incomeSubMenuItem.setBackgroundResource(R.drawable.bg_transaction_submenu_item_selected);
            incomeTabText.setTextColor(
                    ContextCompat.getColor(
                            getActivity(), R.color.white));

            expenseTabText.setTextColor(
                    ContextCompat.getColor(
                            getActivity(),
                            R.color.md_theme_onSurfaceVariant
                            ));

            expenseTabText.setTypeface(
                    expenseTabText.getTypeface(),
                    android.graphics.Typeface.NORMAL);
            incomeTabText.setTypeface(
                    incomeTabText.getTypeface(),
                    android.graphics.Typeface.BOLD);

        } catch (Exception e) {
            LogUtil.error(LOGGER, "highlightSubmenuForIncomeType()...unknown exception ", e);
        }
    }

    @Override
    public void onCreateOptionsMenu(
            Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Inflates the menu whose sort and add items onOptionsItemSelected handles.
        menuInflater.inflate(R.menu.budget_list_menu, menu);

    }

    /**
     * The sort item opens the sort sheet and the add item opens the add screen. Both return true
     * to consume the click, and any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.toolbar_sortby) {

            openSortOptionsBottomSheet();
            return true;
        } else if (item.getItemId() == R.id.add_item_menu_item_id) {
            startAddBudgetActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks again for the options menu and records the view under the name of the current type.
     */
    @Override
    public void onResume() {

        super.onResume();
        setHasOptionsMenu(true);
        AnalyticsTracker.trackView2(
                transactionType == 2
                        ? "Budget-Income"
                        : "Budget-Expense");
    }

    /**
     * The sync dialog's finish callback runs the success path, which loads the reports.
     */
    @Override
    public void onSyncFinished() {
        onSyncFinished(true);
    }

    /**
     * Dismissal takes the failure path whether or not the user cancelled, so it only clears the
     * flag.
     */
    @Override
    public void onSyncDismissed(boolean userCancelled) {
        onSyncFinished(false);
    }

    /**
     * Both sync callbacks end here. Success loads the reports, and in every case the in-flight
     * flag is cleared first.
     */
    public void onSyncFinished(boolean success) {

        insightsRequestInProgress = false;
        if (success) {
            loadInsightsReports();
        }
    }

    /**
     * Shown only for past months, or for the current month from the 25th on, and only when there
     * are expense rows. It sums the effective budgets and the expenses, counting a null expense as
     * 0, and collects the categories that went over. Example: budgets 100 and 200 with expenses
     * 120 and 150 give totals of 300 and 270. netDiff is 30, which is not negative, and one
     * category is over, so the warning title is chosen.
     */
    private void showBudgetStatusCard() {
        try {
            if (budgetStatusCard == null) return;

            Date startOfCurrentMonth =
                    DateUtils.startOfMonth(new Date(System.currentTimeMillis()));
            // The day is taken from today, not from selectedDate. Together with the same-month
            // check, this shows the card in the current month only when that day is the 25th or
            // later.
            int currentDay = DateUtils.dayOfMonth(new Date(System.currentTimeMillis()));

            // The comparison is against the first instant of the current month, so any earlier
            // month counts as past.
            boolean isPastMonth =
                    selectedDate != null && selectedDate.before(startOfCurrentMonth);
            boolean isLastWeek =
                    DateUtils.isSameMonthNow(selectedDate) && currentDay >= 25;

            if (!isPastMonth && !isLastWeek) {
                budgetStatusCard.setVisibility(View.GONE);
                return;
            }

            // This card reads the expense list whatever the current type is. The income path hides
            // the card before this method could run.
            List expenseList = expenseBudgetList;
            if (expenseList == null || expenseList.isEmpty()) {
                budgetStatusCard.setVisibility(View.GONE);
                return;
            }

            // Accumulators for single-pass calculation
            double totalExpense = 0.0;
            double totalBudget = 0.0;
            List<String> overBudgetCategories = new ArrayList<>();

            for (Object obj : expenseList) {
                CategoryBudgetData data =
                        (CategoryBudgetData) obj;

                Double budgetAmount = data.getEffectiveBudgetAmount();
                double expense =
                        data.getExpenseAmount() != null ? data.getExpenseAmount() : 0.0;

                totalExpense += expense;
                // A null effective budget throws when unboxed here. The catch below then hides the
                // card.
                totalBudget += budgetAmount;
                // Both amounts are rounded to two decimals, so a gap under a cent does not count,
                // and the expense must be positive. Example: 100.004 against 100.00 rounds to
                // equal and is not over. A category with no name and no title still counts in the
                // totals but is left out of the name list.
                if (expense > 0 && AmountFormatter.roundTwoDecimals(expense) > AmountFormatter.roundTwoDecimals(budgetAmount)) {
                    String catName = "";
                    if (data.getCategoryModel() != null && data.getCategoryModel().getName() != null) {
                        catName = data.getCategoryModel().getName();
                    } else if (data.getTitle() != null) {
                        catName = data.getTitle();
                    }
                    if (!catName.isEmpty()) {
                        overBudgetCategories.add(catName);
                    }
                }
            }

            double netDiff = totalBudget - totalExpense;

            String title;
            String message;
            int color;

            if (netDiff >= 0 && overBudgetCategories.isEmpty()) {
                // Scenario A: Under budget, no category exceeded
                title = getString(R.string.msg_budget_status_on_track_title);
                // The on-track title uses the expense color resource.
                color = ContextCompat.getColor(requireContext(), R.color.colorExpense);
                message = getString(R.string.msg_budget_status_on_track);
            } else if (netDiff >= 0) {
                // Scenario B: Under budget but ≥1 category exceeded
                if (!overBudgetCategories.isEmpty()) {
                    title = getString(R.string.msg_budget_status_on_track_warning_title);
                } else {
                    title = getString(R.string.msg_budget_status_on_track_strict);
                }
                // This warning case uses the adark_chart5 color and passes both the count and the
                // names of the categories that went over.
                color = ContextCompat.getColor(requireContext(), R.color.adark_chart5);

                message =
                        getString(
                                R.string.msg_budget_status_on_track_strict_desc,
                                overBudgetCategories.size(),
                                formatCategoryNames(overBudgetCategories));
            } else {
                // Scenario C: Over budget
                double percentOver =
                        totalBudget > 0 ? (Math.abs(netDiff) / totalBudget) * 100.0 : 100;

                String categoryNames =
                        formatCategoryNames(overBudgetCategories);

                // percentOver is the overspend as a share of the total budget, and counts as 100
                // when there is no budget. Example: a budget of 1000 with 1080 spent gives 8% and
                // the milder branch, while 1150 spent gives 15% and the off-track branch. Only the
                // off-track message receives the category count.
                if (percentOver > 10) {
                    // C: more than 10% over
                    title = getString(R.string.msg_budget_status_off_track);
                    color = ContextCompat.getColor(requireContext(), R.color.colorError);
                    message =
                            getString(
                                    R.string.msg_budget_status_off_track_desc,
                                    overBudgetCategories.size(),
                                    categoryNames);
                } else {
                    // C≤10%
                    title = getString(R.string.msg_budget_status_off_track_strict);
                    color = ContextCompat.getColor(requireContext(), R.color.adark_chart5);
                    message =
                            getString(
                                    R.string.msg_budget_status_off_track_strict_desc,
                                    categoryNames);
                }
            }

            // Apply to views
            TextView titleView =
                    budgetStatusCard.findViewById(R.id.budgetStatusTitle);
            TextView messageView =
                    budgetStatusCard.findViewById(R.id.budgetStatusMessage);
            // The title and message views may be missing from the layout, so each is set only when
            // found.
            if (titleView != null) {
                titleView.setText(title);
                titleView.setTextColor(color);
            }
            if (messageView != null) {
                messageView.setText(message);
            }

            // Set the card's click listener
            budgetStatusCard.setOnClickListener(view -> showInsightsOrRequest2());

            // The card is made visible only after its text and color are set, so it never shows
            // stale content from another month.
            budgetStatusCard.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // Any failure hides the card rather than leaving the previous text on screen.
            LogUtil.error(LOGGER, "showBudgetStatusCardIfPastMonth()...exception", e);
            if (budgetStatusCard != null) {
                budgetStatusCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the activity's fragment manager, so getActivity must return an activity when this is
     * called. The dialog is shown under the tag df.
     */
    public void showMessageDialog(
            String title, String message) {

        ShowMessageBottomSheetDialog helpDialog =
                new ShowMessageBottomSheetDialog(
                        title, message, false, null);
        helpDialog.show(getActivity().getSupportFragmentManager(), "df");
    }

    /**
     * Hides the card when the show_budget_category_total preference is off (it defaults to on) or
     * the current type has no rows. Otherwise it filters the rows through
     * getIncludedCategoryBudgets, builds a total row with createCategoryTotal and fills the card
     * from that row.
     */
    private void updateCategoryTotalCard() {
        try {
            // Check if user has enabled showing category total in settings
            boolean showCategoryTotal = false;
            // With no preferences object the flag stays false, so the card is hidden.
            if (preferences != null) {
                showCategoryTotal = preferences.getBoolean("show_budget_category_total", true);
            }
            
            if (!showCategoryTotal) {
                categoryTotalCard.setVisibility(View.GONE);
                return;
            }

            // Get the budget list based on current transaction type
            List apiBudgetList = new ArrayList();
            if (transactionType == 2) {
                if (incomeBudgetList == null || incomeBudgetList.size() == 0) {
                    categoryTotalCard.setVisibility(View.GONE);
                    return;
                }
                BudgetCategoryTotals categoryTotals = BudgetCategoryTotals.getInstance();
                apiBudgetList = categoryTotals.getIncludedCategoryBudgets(incomeBudgetList);
            } else {
                if (expenseBudgetList == null || expenseBudgetList.size() == 0) {
                    categoryTotalCard.setVisibility(View.GONE);
                    return;
                }
                BudgetCategoryTotals categoryTotals = BudgetCategoryTotals.getInstance();
                apiBudgetList = categoryTotals.getIncludedCategoryBudgets(expenseBudgetList);
            }

            // Create and populate the total data using shared utility
            CategoryBudgetData totalData = BudgetCategoryTotals.createCategoryTotal(
                    selectedDate, apiBudgetList, transactionType);

            if (totalData != null) {
                categoryTotalCard.setVisibility(View.VISIBLE);

                // Set title
                categoryTotalTitle.setText(
                        TimelyBillsApplication.getAppContext().getString(R.string.title_category_budget_category_total));

                // Set amount
                Double amount = totalData.getBudgetAmount() - totalData.getExpenseAmount();
                // An empty or missing currency on the total row falls back to the default currency
                // code.
                String currencyCode = totalData.getCurrencyCode();
                if (currencyCode == null || currencyCode.isEmpty()) {
                    currencyCode = CurrencyFormatter.getDefaultCurrencyCode();
                }

                // Set budget, expense and info text
                expenseInfoText.setText(totalData.getExpenseInfoText());
                // The remainder is the budget minus the row's expense amount. For income, a
                // negative remainder is shown unsigned: a budget of 500 against 650 gives -150,
                // shown as 150. Every other case uses the signed formatter.
                if (transactionType == 2 && amount < 0) {
                    categoryTotalAmount.setText(
                            CurrencyFormatter.formatCurrencyAmount(
                                    Double.valueOf(Math.abs(amount)), currencyCode));
                } else {
                    categoryTotalAmount.setText(
                            CurrencyFormatter.formatSignedCurrencyAmount(
                                    Double.valueOf(amount), currencyCode));
                }
                // Text color codes: 2 is red, 1 is green, 3 is white, and any other value is
                // black.
                if (totalData.getTextColor() == 2) {
                    expenseInfoText.setTextColor(
                            ContextCompat.getColor(getActivity(), R.color.amode_txt_color_red));
                } else if (totalData.getTextColor() == 1) {
                    expenseInfoText.setTextColor(
                            ContextCompat.getColor(getActivity(), R.color.amode_txt_color_green));
                } else if (totalData.getTextColor() == 3) {
                    expenseInfoText.setTextColor(
                            ContextCompat.getColor(getActivity(), android.R.color.white));
                } else {
                    expenseInfoText.setTextColor(
                            ContextCompat.getColor(getActivity(), android.R.color.black));
                }

                // Set progress information in bottom section
                percentageText.setText(CurrencyFormatter.formatOneDecimal(totalData.getPercentage()) + "%");

                // Progress is rounded up to a whole number, so 42.1 becomes 43.
                int progress = (int) Math.ceil(totalData.getProgressPercentage().floatValue());
                budgetProgressBar.setProgress(progress);
                budgetProgressBar.setProgressTintList(ColorStateList.valueOf(totalData.getProgressColor()));
                // The month-elapsed percentage lets applyLayoutDelayed compare spending pace with
                // time passed in the month.
                int monthPercentage = BudgetHelper.getMonthProgressPercent();

                BudgetProgressCalculator.applyLayoutDelayed(
                        getActivity(),
                        budgetProgressBar,
                        progressLabelText,
                        progressValueText,
                        expenseInfoText,
                        selectedDate,
                        false,
                        monthPercentage);

                // Warning text logic
                categoryTotalWarningText.setVisibility(View.GONE);

                // Filtering can leave no rows even when the source list had some. In that case the
                // empty text replaces the percentage.
                if (apiBudgetList == null || apiBudgetList.size() == 0) {
                    categoryTotalEmptyText.setVisibility(View.VISIBLE);
                    percentageText.setVisibility(View.GONE);
                } else {
                    categoryTotalEmptyText.setVisibility(View.GONE);
                    percentageText.setVisibility(View.VISIBLE);
                }
            } else {
                // When createCategoryTotal returns null, the card is hidden rather than showing
                // the previous totals.
                categoryTotalCard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showTotalMonthlyCategoryBudgetData()...unknown exception ", e);
        }
    }
}
