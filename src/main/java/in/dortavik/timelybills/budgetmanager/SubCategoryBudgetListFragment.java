/*
 * Lists the budgets of one group category for a budget period and lets the user step forward and
 * back through periods and open a budget's details. onViewCreated binds the views and calls
 * prepareExpenseBudgetData, which loads and filters the period's budget transactions. It then
 * calls setExpenseBudgetAdapter, which shows the entries added to the monthly budget. The shared
 * date, categoryBudget and budgetPeriod fields carry the current period between loads. Each load
 * replaces date with the first budget's start date, and the next and previous handlers shift date
 * by that budget's recurrence before loading again.
 */
package in.dortavik.timelybills.budgetmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.budget.BudgetDateHelper;
import app.budget.model.BudgetCategoryCallback;
import app.budget.model.RecurrenceType;
import app.util.DateUtils;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class SubCategoryBudgetListFragment extends AbstractFragmentV4 implements BudgetCategoryAdapter.ItemActionListener, BudgetCategoryAdapter.ItemSelectionListener {
    public TextView monthLabel;
    public LinearLayout nextMonthButton;
    public LinearLayout previousMonthButton;
    private RecyclerView budgetRecyclerView;
    private LinearLayout emptyView;

    protected BudgetCategoryAdapter adapter = null;
    /**
     * Running totals, reset to zero at the start of every load and filled by
     * BudgetHelper.buildCategoryBudgetList.
     */
    private BudgetSummary totals = new BudgetSummary();
    private List budgetList = null;
    /**
     * The first budget of the most recent load that found any. A load that finds none leaves it
     * unchanged, so the next shift still follows the earlier budget's recurrence.
     */
    private CategoryBudgetData categoryBudget;
    private BudgetCategoryCallback budgetPeriod;
    /**
     * The period being shown. A load that finds a budget replaces it with that budget's start
     * date.
     */
    private Date date= new Date(System.currentTimeMillis());
    private Integer groupCategoryId = null;
    private Integer transactionType = null;

    public SubCategoryBudgetListFragment() {

    }

    /**
     * Serializable : date: selected date
     */
    public static SubCategoryBudgetListFragment newInstance(Date date, Integer groupCategoryId, Integer transactionType) {
        SubCategoryBudgetListFragment fragment = new SubCategoryBudgetListFragment();
        Bundle args = new Bundle();
        // The date is stored even when null. The other two keys are added only for non-null
        // values, so onCreate leaves those fields null.
        args.putSerializable("date", date);
        if (groupCategoryId != null)
            args.putInt("group_category_id", groupCategoryId);
        if (transactionType != null)
            args.putInt("transaction_type", transactionType);
        fragment.setArguments(args);
        return fragment;
    }

    private void prepareExpenseBudgetData(){
        LogUtil.info(LOGGER, "prepareExpenseBudgetData()...start" );
        if(date == null){
            date = new Date(System.currentTimeMillis());
        }
        budgetList = new ArrayList<CategoryBudgetData>();
        totals.baseBudget = 0.0;
        totals.reserved = 0.0;
        totals.spent = 0.0;

        try {
            // Every budget transaction for the date is fetched, then only those whose category id
            // equals groupCategoryId are kept. A null groupCategoryId matches none of them.
            Collection<TransactionModel> tempList = (Collection<TransactionModel>) getBudgetDS().getBudgetTransactions(date, 1, null);
            Collection<TransactionModel> groupTransList = new ArrayList<>();
            for(TransactionModel transactionModel : tempList){
                if (transactionModel.getCategoryId()!=null && transactionModel.getCategoryId().equals(groupCategoryId)){
                    groupTransList.add(transactionModel);
                }
            }
            budgetList = BudgetHelper.buildCategoryBudgetList(groupTransList, null, totals,date);

            if (budgetList != null && budgetList.size()>0) {
                // Only the first built entry drives the period. Its recurrence, count and day of
                // month build the label shown above the list, with date replaced by the entry's
                // compact start date.
                categoryBudget = (CategoryBudgetData) budgetList.get(0);
                RecurrenceType recurrenceType = RecurrenceType.fromValue(categoryBudget.getRecurringCategoryId());
                date = DateUtils.parseCompactDate(categoryBudget.getStartDateLong());

                budgetPeriod = BudgetDateHelper.buildFrequencyModel(date,
                        recurrenceType,
                        categoryBudget.getRecurringCount(),
                        categoryBudget.getDayOfMonth());

                if (monthLabel != null && budgetPeriod !=null){
                    monthLabel.setText(budgetPeriod.getTitle());
                }
            }

        } catch (Exception e) {
            LogUtil.error(LOGGER, "prepareExpenseBudgetData()...unknown exception ", e);
        }

        // emptyView must already be bound, so this runs only after onViewCreated has looked up the
        // views. Non-empty results are then regrouped by BudgetHelper.groupCategoryBudgets.
        if (budgetList != null && !budgetList.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            if(budgetList!=null && budgetList.size()>0)
                budgetList = BudgetHelper.groupCategoryBudgets(budgetList);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void setExpenseBudgetAdapter() {
        LogUtil.info(LOGGER, "setExpenseBudgetAdapter()...start" );

        try {
            // Only entries flagged as added to the monthly budget are shown. A new adapter is
            // built on every load and replaces the previous one.
            List<CategoryBudgetData> list = new ArrayList<>();
            for(Object obj : budgetList){
                CategoryBudgetData budget = (CategoryBudgetData) obj;
                if(budget.isAddedToMonthlyBudget()){
                    list.add(budget);
                }
            }

            adapter = new BudgetCategoryAdapter(getActivity(),
                    R.layout.listitem_budget_category, this, this, list,
                    1, date,false, true);

            if (budgetRecyclerView != null) {

                budgetRecyclerView.setItemAnimator(new DefaultItemAnimator());
                budgetRecyclerView.setAdapter(adapter);
                budgetRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter.notifyDataSetChanged();
            }
        }catch(Exception e){
            LogUtil.error(LOGGER, "setExpenseBudgetAdapter()...unknown exception ", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LogUtil.info(LOGGER, "onCreateView()...start ");

        return inflater.inflate(R.layout.fragment_budgets, container, false);
    }

    @Override
    public void onItemAction(Object data, int position, int actionType, Integer transactionType) {
        // Only action type 1 opens details. The current date and the given transaction type are
        // sent along with the budget.
        if (actionType == 1) {
            CategoryBudgetData budgetData = (CategoryBudgetData) data;
            Intent intent = new Intent(getActivity(), BudgetDetailActivity.class);
            intent.putExtra("categoryBudgetData", budgetData);
            intent.putExtra("date",date);
            intent.putExtra("transaction_type",transactionType);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey("date"))
                date =  (Date) getArguments().getSerializable("date");
            if (getArguments().containsKey("group_category_id"))
                groupCategoryId = getArguments().getInt("group_category_id",-1);
            if (getArguments().containsKey("transaction_type"))
                transactionType = getArguments().getInt("transaction_type",1);

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        monthLabel = (TextView) view.findViewById(R.id.text_label_month);
        nextMonthButton = (LinearLayout) view.findViewById(R.id.button_next_month);
        previousMonthButton = (LinearLayout) view.findViewById(R.id.button_previous_month);
        budgetRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.layout_no_item_found);


        // Listeners are attached before the first load. prepareExpenseBudgetData must run before
        // setExpenseBudgetAdapter, which reads the list it builds.
        nextMonthButton.setOnClickListener(this::onNextMonthClick);
        previousMonthButton.setOnClickListener(this::onPreviousMonthClick);

        if(date == null){
            date = new Date(System.currentTimeMillis());
        }
        prepareExpenseBudgetData();
        setExpenseBudgetAdapter();


    }

    private void onNextMonthClick(View view) {
        nextMonthCategoryBudget();
    }

    /**
     * The next month date is only used for the isWithinNextMonth bound check. The real shift
     * starts from date and follows the budget's recurrence. If no earlier load found a budget,
     * the shift steps one month.
     */
    private void nextMonthCategoryBudget() {
        LogUtil.info(LOGGER, "nextMonthCategoryBudget()...start ");
        try {
            Date nextDate = DateUtils.nextMonth(date);
            // Past the allowed bound, an info dialog is shown and date is left unchanged.
            if(DateUtils.isWithinNextMonth(nextDate)) {
                if (categoryBudget == null) {
                    date = nextDate;
                    prepareExpenseBudgetData();
                    setExpenseBudgetAdapter();
                    return;
                }
                RecurrenceType recurrenceType = RecurrenceType.fromValue(categoryBudget.getRecurringCategoryId());
                date= BudgetDateHelper.shiftDate(recurrenceType,  categoryBudget.getRecurringCount(), categoryBudget.getDayOfMonth(), date, true);
                // This period is rebuilt again by prepareExpenseBudgetData when the new period has
                // a budget.
                budgetPeriod = BudgetDateHelper.buildFrequencyModel(date,
                        recurrenceType,
                        categoryBudget.getRecurringCount(),
                        categoryBudget.getDayOfMonth());

                prepareExpenseBudgetData();
                setExpenseBudgetAdapter();
            }else{
                showInfoMessageDialog(getString(R.string.infoTitle),getString(R.string.info_more_clicking));
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "nextMonthCategoryBudget()...unknown exception.", e);
        }
    }


    private void onPreviousMonthClick(View view) {
        previousMonthCategoryBudget();
    }

    private void previousMonthCategoryBudget() {
        LogUtil.info(LOGGER, "previousMonthCategoryBudget()...start ");
        try {
            Date previousDate = DateUtils.previousMonth(date);
            // The earlier month is checked against the same isWithinNextMonth bound. When the
            // check fails, nothing happens and no message is shown.
            if(DateUtils.isWithinNextMonth(previousDate)) {
                if (categoryBudget == null) {
                    date = previousDate;
                    prepareExpenseBudgetData();
                    setExpenseBudgetAdapter();
                    return;
                }
                RecurrenceType recurrenceType = RecurrenceType.fromValue(categoryBudget.getRecurringCategoryId());
                date= BudgetDateHelper.shiftDate(recurrenceType,  categoryBudget.getRecurringCount(), categoryBudget.getDayOfMonth(), date, false);
                budgetPeriod = BudgetDateHelper.buildFrequencyModel(date,
                        recurrenceType,
                        categoryBudget.getRecurringCount(),
                        categoryBudget.getDayOfMonth());

                prepareExpenseBudgetData();
                setExpenseBudgetAdapter();
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "previousMonthCategoryBudget()...unknown exception.", e);
        }
    }

    @Override
    public void onItemSelected(Object data, int position, int actionType, Integer transactionType) {
        // Does the same as onItemAction for action type 1 and ignores other action types.
        if (actionType == 1) {
            Intent intent = new Intent(getActivity(), BudgetDetailActivity.class);
            intent.putExtra("categoryBudgetData", (CategoryBudgetData) data);
            intent.putExtra("date",date);
            intent.putExtra("transaction_type",transactionType);
            startActivity(intent);
        }
    }
}
