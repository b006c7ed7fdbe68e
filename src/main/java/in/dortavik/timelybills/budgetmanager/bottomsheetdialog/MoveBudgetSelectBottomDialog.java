/*
 * Shows the category budgets of one month for a given transaction type in a bottom sheet and hands
 * the budget the user taps, with a frequency model built from its dates, to an EditTypeListener.
 * newInstance packs the month, type, date-row flag, title and subtitle into the arguments.
 * onCreate reads them and fills categoryBudgets through BudgetSelectionHelper. onCreateView binds
 * the views, and onViewCreated copies categoryBudgets into a fresh BudgetListAdapter and wires the
 * month buttons. Each month step moves selectedDate, refreshes the label and reloads the list
 * before rebuilding the adapter, so selectedDate, transactionType and categoryBudgets are the
 * state every step shares.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.budget.BudgetDateHelper;
import app.budget.BudgetSelectionHelper;
import app.budget.adapter.BudgetListAdapter;
import app.budget.model.BudgetCategoryCallback;
import app.budget.model.BudgetSortOrder;
import app.budget.model.RecurrenceType;
import app.log.LogUtil;
import app.ui.budget.EditTypeListener;
import app.util.DateUtils;
import app.util.UserSession;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.BudgetSummary;
import in.dortavik.timelybills.model.CategoryBudgetData;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class MoveBudgetSelectBottomDialog extends BottomSheetDialogFragment implements BudgetListAdapter.BudgetListAdapterListener {

    private static final Logger LOG = LoggerFactory.getLogger(MoveBudgetSelectBottomDialog.class);

    /**
     * Set directly by the caller rather than through arguments; onDetach sets it back to null, so
     * onAction checks it before every call.
     */
    public EditTypeListener listener;
    private LinearLayout nextButton, previousButton;
    private RecyclerView recyclerView;

    /**
     * Month being shown. It starts from the "selected_date" argument, moves by one month per
     * navigation click, and falls back to the current time in updateDateText when it is null.
     */
    private Date selectedDate;
    /**
     * Boxed type read from the "transaction_type" argument and passed unchanged to
     * BudgetSelectionHelper and to every BudgetListAdapter built here.
     */
    private Integer transactionType;
    /**
     * Decides only whether the date row with the month label and arrows is visible.
     */
    private boolean showDateChange;
    private Activity activity = null;

    private TextView dateView, titleView, subtitleView;

    protected BudgetSummary budgetManager = new BudgetSummary();
    protected LinkedHashMap categoryMap = new LinkedHashMap<>();
    /**
     * Raw list of CategoryBudgetData that loadCategoryExpenseData fills and
     * setExpenseBudgetAdapter copies; it must be filled before the adapter is rebuilt.
     */
    protected List categoryBudgets = null;
    protected BudgetListAdapter budgetAdapter = null;

    /**
     * dismissAllowingStateLoss lets the sheet close even after the host has saved its state, where
     * a plain dismiss would throw IllegalStateException.
     */
    private void onCloseClick(View view) {
        this.dismissAllowingStateLoss();
    }

    private void onNextMonthClick(View view) {
        this.nextMonthCategoryBudget();
    }

    private void onPreviousMonthClick(View view) {
        this.previousMonthCategoryBudget();
    }

    /**
     * The result lands in categoryBudgets and comes from BudgetSelectionHelper for the current
     * transactionType and selectedDate. Any exception is logged, and categoryBudgets keeps
     * whatever it held before.
     */
    private void loadCategoryExpenseData() {
        try {
            BudgetSortOrder budgetSortOrder = BudgetSortOrder.AMOUNT_DESC;
            SharedPreferences sharedPreferences = TimelyBillsApplication.getAppPreferences();
            if (sharedPreferences != null) {
                // Sort order falls back to AMOUNT_DESC when there are no preferences, and to
                // PROGRESS_DESC when the "sort_budget_by" key is absent.
                budgetSortOrder = BudgetSortOrder.fromCode(sharedPreferences.getInt("sort_budget_by",
                        BudgetSortOrder.PROGRESS_DESC.getCode()));
            }
            // Month bounds run from the start of selectedDate's month to the end of its last day.
            Date startDate = DateUtils.startOfMonth(selectedDate);
            Date endDate = DateUtils.endOfMonthEndOfDay(selectedDate);
            boolean isInGroup = UserSession.isInGroup();
            BudgetSelectionHelper helper = BudgetSelectionHelper.getInstance();
            categoryBudgets = helper.getBudgetSelectionList(transactionType, selectedDate);
        } catch (Exception e) {
            LogUtil.error(LOG, "loadCategoryExpenseData()...unknown exception.", e);
        }
    }

    private void updateDateText() {
        // A null date becomes "now", so the label always shows some month.
        if (selectedDate == null) selectedDate = new Date(System.currentTimeMillis());
        dateView.setText(DateUtils.formatMonthYearSmart(selectedDate));
    }

    /**
     * putInt unboxes transactionType, so a null type throws NullPointerException here. Title and
     * subtitle are stored only when non-null, which leaves the layout's own text in place
     * otherwise.
     */
    public static MoveBudgetSelectBottomDialog newInstance(Date selectedDate, Integer transactionType,
                                                           boolean showDateChange, String title, String subtitle) {
        MoveBudgetSelectBottomDialog moveBudgetSelectBottomDialog = new MoveBudgetSelectBottomDialog();

        Bundle args = new Bundle();
        args.putSerializable("selected_date", selectedDate);
        args.putInt("transaction_type", transactionType);
        args.putBoolean("show_date_change", showDateChange);
        if (title != null) args.putString("title", title);
        if (subtitle != null) args.putString("subtitle", subtitle);
        moveBudgetSelectBottomDialog.setArguments(args);
        return moveBudgetSelectBottomDialog;
    }

    /**
     * Works out the next month and moves there only if DateUtils.isWithinNextMonth accepts it;
     * otherwise it shows the future-budget info dialog. The date is changed first, then the label,
     * then the list, because reloadCategoryBudget reads selectedDate.
     */
    private void nextMonthCategoryBudget() {
        LogUtil.info(LOG, "nextMonthCategoryBudget()...start ");
        try {
            Date nextMonth = DateUtils.nextMonth(selectedDate);
            if (DateUtils.isWithinNextMonth(nextMonth)) {
                selectedDate = DateUtils.nextMonth(selectedDate);
                updateDateText();
                reloadCategoryBudget();
            } else {
                showInfoMessageDialog(this.getString(R.string.title_info),
                        this.getString(R.string.msg_future_budget));
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "nextMonthCategoryBudget()...unknown exception.", e);
        }
    }

    /**
     * Mirrors nextMonthCategoryBudget with the same isWithinNextMonth check. When the check
     * rejects the month, nothing changes and no message is shown.
     */
    private void previousMonthCategoryBudget() {
        LogUtil.info(LOG, "previousMonthCategoryBudget()...start ");
        try {
            Date previousMonth = DateUtils.previousMonth(selectedDate);
            if (DateUtils.isWithinNextMonth(previousMonth)) {
                selectedDate = DateUtils.previousMonth(selectedDate);
                updateDateText();
                reloadCategoryBudget();
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "previousMonthCategoryBudget()...unknown exception.", e);
        }
    }

    /**
     * A fresh BudgetSummary is created, the list is reloaded, and then the adapter is rebuilt. The
     * load must come first because the adapter copies categoryBudgets.
     */
    private void reloadCategoryBudget() {
        budgetManager = new BudgetSummary();
        loadCategoryExpenseData();
        setExpenseBudgetAdapter();
    }

    /**
     * Copies categoryBudgets element by element into a new list and builds a new adapter on every
     * call. A null list, or an element that is not CategoryBudgetData, throws inside the loop; the
     * exception is caught and logged, and the old adapter stays attached.
     */
    private void setExpenseBudgetAdapter() {
        try {
            List summaryList = new ArrayList<>();

            for (CategoryBudgetData categoryBudgetDataMonth : (List<CategoryBudgetData>) categoryBudgets) {
                summaryList.add(categoryBudgetDataMonth);
            }

            budgetAdapter = new BudgetListAdapter(getActivity(), this, summaryList, transactionType, selectedDate);
            // recyclerView is null until onCreateView binds it, so an adapter built earlier is not
            // attached.
            if (recyclerView != null) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(budgetAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                budgetAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            LogUtil.error(LOG, "setExpenseBudgetAdapter()...unknown exception.", ex);
        }
    }

    /**
     * Only actionType 1 is handled. The tapped item is turned into a BudgetCategoryCallback from
     * its compact start date and recurrence fields, and both go to the listener.
     */
    @Override
    public void onAction(Object item, int position, int actionType, Integer day) {
        if (actionType == 1) {
            CategoryBudgetData budgetDataMonth = (CategoryBudgetData) item;
            RecurrenceType recurrenceType = RecurrenceType.fromValue(budgetDataMonth.getRecurringCategoryId());
            BudgetCategoryCallback model;
            // A ONCE budget's model is built from its start and end dates. Every other recurrence
            // uses its start date, recurring count and day of month.
            if (budgetDataMonth.getRecurringCategoryId() == RecurrenceType.ONCE.getValue()) {
                model = BudgetDateHelper.buildOnceFrequencyModel(DateUtils.parseCompactDate(budgetDataMonth.getStartDateLong()),
                        DateUtils.parseCompactDate(budgetDataMonth.getEndDateLong()), recurrenceType);
            } else {
                model = BudgetDateHelper.buildFrequencyModel(DateUtils.parseCompactDate(budgetDataMonth.getStartDateLong()),
                        recurrenceType, budgetDataMonth.getRecurringCount(), budgetDataMonth.getDayOfMonth());
            }
            if (listener != null) {
                this.listener.onBudgetSelected(budgetDataMonth, model);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style is set before the dialog is created so the bottom sheet picks up
        // BottomDialogStyle.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogStyle);
        try {
            Bundle argsBundle = this.getArguments();
            if (argsBundle != null) {
                if (argsBundle.containsKey("selected_date")) {
                    selectedDate = (Date) argsBundle.getSerializable("selected_date");
                }
                if (argsBundle.containsKey("transaction_type")) {
                    transactionType = argsBundle.getInt("transaction_type");
                }
                if (argsBundle.containsKey("show_date_change")) {
                    showDateChange = argsBundle.getBoolean("show_date_change");
                }
            }
            // The list is reset to empty before loading, so a load that throws leaves an empty
            // list rather than a null one for setExpenseBudgetAdapter.
            categoryBudgets = new ArrayList();
            categoryMap = new LinkedHashMap();
            loadCategoryExpenseData();

        } catch (Exception e) {
            // Any exception while reading arguments is logged at info level without its stack
            // trace.
            LogUtil.info(LOG, "onCreate Category loading ...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_dialog_move_budget_select, container, false);
        // Activity is cached only once, on the first view creation.
        if (activity == null) activity = getActivity();
        if (view != null) {
            recyclerView = view.findViewById(R.id.rvCategoryBudgetList);

            View dateSelectLayout = view.findViewById(R.id.date_sel_layout);

            titleView = view.findViewById(R.id.tv_title);
            if (getArguments() != null && getArguments().containsKey("title"))
                titleView.setText(getArguments().getString("title"));

            subtitleView = view.findViewById(R.id.tv_subtitle);
            // The subtitle is shown only when it is present and non-empty; otherwise its row is
            // hidden.
            if (subtitleView != null) {
                String subtitleText = getArguments() != null ? getArguments().getString("subtitle") : null;
                if (subtitleText != null && !subtitleText.isEmpty()) {
                    subtitleView.setText(subtitleText);
                    subtitleView.setVisibility(View.VISIBLE);
                } else {
                    subtitleView.setVisibility(View.GONE);
                }
            }

            View clickView = view.findViewById(R.id.closeImg);
            if (clickView != null) {
                clickView.setOnClickListener(v -> this.onCloseClick(v));
            }

            dateView = view.findViewById(R.id.date_text);
            nextButton = view.findViewById(R.id.btnNextCategorySummary);
            previousButton = view.findViewById(R.id.btnPreviousCategorySummary);

            if (showDateChange) {
                dateSelectLayout.setVisibility(View.VISIBLE);
            } else {
                dateSelectLayout.setVisibility(View.GONE);
            }

            // The label is set directly rather than through updateDateText, so a null date leaves
            // the layout's default text.
            if (selectedDate != null && dateView != null) {
                dateView.setText(DateUtils.formatMonthYearSmart(selectedDate));
            }

        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * The adapter is attached here because recyclerView exists only after onCreateView. A missing
     * arrow view throws when its listener is set, and that is caught and logged.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            setExpenseBudgetAdapter();
            nextButton.setOnClickListener(this::onNextMonthClick);
            previousButton.setOnClickListener(this::onPreviousMonthClick);
        } catch (Exception e) {
            LogUtil.error(LOG, "setExpenseBudgetAdapter()...unknown exception ", e);
        }
    }

    /**
     * A null title is replaced with the generic error title. The dialog appears only when both
     * title and message are non-null, and any Throwable while building it is swallowed.
     */
    public void showInfoMessageDialog(String title, String msg) {
        try {
            if (title == null) {
                title = TimelyBillsApplication.getAppContext().getString(R.string.title_error);
            }
            if (title != null && msg != null) {
                AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());
                dlgBuilder.setTitle(title)
                        .setMessage(msg)
                        .setPositiveButton(R.string.btn_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setIcon(R.drawable.error_outline_24px).show();
            }
        } catch (Throwable t) {
        }
    }
}
