/*
 * Lets the user create or edit a category budget: pick an expense or income category, enter an
 * amount, see a six-month expense chart and how that amount changes the month's overall budget,
 * then open the review screen. onCreate reads the launch arguments and loads any transaction being
 * edited, and onCreateView binds the views and prefills the form from it. Category picks, amount
 * edits and occurrence changes all run through updateOccurrenceText and updateBudgetSummary.
 * Fields such as selectedCategory, amount, editingTransaction, budgetMovedAmount and
 * carryForwardTotal carry state between these steps, and reviewBudget2 copies the finished form
 * into editingTransaction.
 */
package in.dortavik.timelybills.budgetmanager;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import app.ui.budget.CategoryClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.util2.RoundedBarChartRenderer;
import app.alerts.BillCategoryCache;
import app.alerts.BudgetDataManager;
import app.alerts.IncomeCategoryService;
import dialog.AlertDialogListener;
import exception.ApiException;
import app.log.LogUtil;
import app.budget.listener.BudgetOccurenceListener;
import app.budget.model.RecurrenceType;
import app.selector.CategorySelectListener;
import app.util.CategoryHelper;
import app.util.ChartUtils;
import app.util.ChartValueFormatter;
import app.util.CurrencyFormatter;
import app.util.DateAxisFormatter;
import app.util.DateUtils;
import app.util.IconUtils;
import app.util.Tracer;
import app.util.UserSession;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.bottomdialog.FamilyShareBottomDialog;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.addtransacation.CategorySelectGridDialog;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.BudgetOccurenceSelectDialog;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.MoveBudgetCategoryDetailGridDialog;
import in.dortavik.timelybills.category.AddCategoryActivity2026;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.MonthlyBudgetData;
import in.dortavik.timelybills.model.SubCategoryBudgetData;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The fragment is its own listener for button clicks, category picks, occurrence changes, amount
 * text edits, dialog buttons and the expense/income radio group. Child dialogs report back because
 * their listener field is set to this instance before they are shown.
 */
public class AddCategoryBudgetFragment extends AbstractFragmentV4 implements
        View.OnClickListener,
        CategorySelectListener,
        BudgetOccurenceListener,
        TextWatcher, CategoryClickListener  , AlertDialogListener ,
        RadioGroup.OnCheckedChangeListener {
    private static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(in.dortavik.timelybills.budgetmanager.AddCategoryBudgetFragment.class);

    // Root view
    private View rootView = null;
    /**
     * Holds the chart layout that drawYearChart2 inflates. The previous chartView is removed
     * before a new one is added, so repeated category picks replace the chart rather than stack
     * copies of it.
     */
    private FrameLayout chartContainer;
    private View chartView;
    private LinearLayout categoryIconContainer;
    // Category Layout
    private RelativeLayout categoryLayout;
    private  MaterialCardView chartCard;
    private TextView categoryNameText;
    private ImageView categoryIcon;


    private TextView summaryText;


    private LinearLayout amountSection;
    private EditText amountInput;
    public ImageView infoIcon;
    private LinearLayout dateSection;
    private TextView occurrenceText;

    private LinearLayout contentLayout;
    private Button closeButton;
    private Button reviewButton;

    private RadioGroup radioGroup;
    private RadioButton expenseRadio;
    private RadioButton incomeRadio;
    private TextView expenseSummaryText;

    private BarChart yearChart;
    private  TextView budgetStatusText;
    TextView budgetRemainingText;
    // Carry forward switch
    private SwitchCompat carryForwardSwitch;

    private RelativeLayout carryForwardLayout;
    private TextView carryForwardAmountText ;
    // Monthly budget switch
    private SwitchCompat monthlySwitch;
    private LinearLayout budgetDetailLayout;

    private RelativeLayout familyShareLayout;
    private TextView familyShareText;
    private ImageView familyShareIcon;

    // Category grid bottom sheet
    private CategorySelectGridDialog categoryDialog;
    private BudgetOccurenceSelectDialog occurrenceDialog;

    private RelativeLayout budgetInfoLayout;

    /**
     * Month the budget starts in. It defaults to today and moves to editDate when that date is
     * later. onDateChanged can change it, and reviewBudget2 cuts it down to the first day of its
     * month.
     */
    private Date selectedDate;
    private CategoryModel selectedCategory = null ;
    /**
     * Id of the picked category. showSelectedCategory keeps it in step with selectedCategory, and
     * clearSelection and resetCategoryViews clear the two together.
     */
    protected Integer categoryId=null;

    /**
     * Last value parsed from amountInput. updateOccurrenceText, updateBudgetSummary and
     * reviewBudget2 refresh it, and parseAmount gives 0 for an empty box.
     */
    private Double amount=null;
    /**
     * onCreateView starts the repeat settings at one month of the MONTH recurrence, and
     * onDateChanged replaces them with the occurrence dialog's choice.
     */
    private int occurrenceCount = 0;
    private Integer occurrenceType=null;
    /**
     * Sum and per-row average of the loaded expense rows. For example, rows of 300, 500 and 400
     * give a total of 1200 and an average of 400.
     */
    private Double totalExpenses =0.0;
    private Double averageExpense = 0.0 ;
    /**
     * Raw list of DateExpenseData rows from loadExpensesForCategory3, which feeds both the chart
     * and the average.
     */
    private List expenseList ;

    /**
     * Month the screen was opened for, taken from the "date" argument. It is used for the budget
     * list lookups and the carry-forward calculation, and it can differ from selectedDate.
     */
    private Date editDate=null ;
    private  String itemId=null;
    /**
     * Budget record being built. onCreate loads it when an item id is given. selectCategory either
     * updates it from an existing budget or creates a fresh one, and reviewBudget2 replaces it
     * with a copy dated to the chosen month.
     */
    private TransactionModel editingTransaction =null;
    /**
     * Holds one of the AbstractFragmentV4 edit-type constants, or null when none was passed.
     * selectCategory overwrites it from the recurrence of any budget it finds.
     */
    private  Integer editType = null;
    /**
     * Null means the family-share choice was not passed in. The value is forwarded to every budget
     * lookup and saved on the record.
     */
    private Boolean familyShare = null;

    /**
     * 1 means expense and 2 means income, matching the radio buttons and updateTypeLayout.
     */
    private Integer transactionType = 1 ;

    private  TransactionModel pendingTransaction =null;
    /**
     * Guards showAlertOnce, so the carry-forward alert appears at most once per fragment instance.
     */
    private boolean alertShown = false;
    private MoveBudgetCategoryDetailGridDialog moveBudgetDialog;
    private FamilyShareBottomDialog familyShareDialog;
    /**
     * Base budget with moved-in amounts subtracted and moved-out amounts added, set by
     * updateBudgetDetailSection. For example, 1000 with 200 moved in and 50 moved out gives 850.
     */
    double budgetMovedAmount =0 ;
    /**
     * Base budget plus its carry-forward amount, also set by updateBudgetDetailSection. For
     * example, 1000 with 150 carried forward gives 1150.
     */
    double carryForwardTotal=0 ;
    /**
     * Set once a move-budget change has happened. When set, closing the screen restarts the start
     * activity on the budget tab instead of just finishing.
     */
    private boolean viewUpdated =false;
    private MonthlyBudgetData monthlyBudgetData= new MonthlyBudgetData();
    // Alert sheet views of the layout; looked up when the layout holds the sheet.
    private View bottomSheetLayout;
    private View tvBottomSheetTitle;
    private View tvBottomSheetDismissLink;
    private View tvBottomSheetActionLink;
    private View iconBottomSheet;


    /**
     * Packs the arguments under the keys onCreate reads back. A null callerType, transactionType
     * or familyShare is left out, so onCreate keeps its field defaults: transactionType 1 and the
     * others null.
     */
    public static AddCategoryBudgetFragment newInstance(String itemId, Date dateTime, Integer callerType,Integer transactionType,Boolean familyShare) {
        AddCategoryBudgetFragment fragment = new AddCategoryBudgetFragment();
        Bundle args = new Bundle();
        args.putString("item_id", itemId);
        args.putSerializable("date", dateTime);
        if (callerType != null) {
            args.putInt("edit_type", callerType);
        }
        if(transactionType!=null){
            args.putInt("transaction_type", transactionType);
        }
        if (familyShare != null) {
            args.putBoolean("is_family_share", familyShare);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every argument is checked with containsKey first, so an absent key keeps the field's
        // default. Any failure, including the DAO read, is logged and the fragment carries on with
        // whatever was set so far.
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                if (getArguments().containsKey("date")) {
                    this.editDate = (Date) getArguments().getSerializable("date");
                }
                if (getArguments().containsKey("item_id")) {
                    this.itemId = getArguments().getString("item_id");
                }
                if (getArguments().containsKey("edit_type")) {
                    this.editType = getArguments().getInt("edit_type");
                }
                if (getArguments().containsKey("transaction_type")) {
                    this.transactionType = getArguments().getInt("transaction_type");
                }
                if (getArguments().containsKey("is_family_share")) {
                    this.familyShare = getArguments().getBoolean("is_family_share", false);
                }
                // The edited record is read here, before onCreateView runs, because the view setup
                // prefills the category, amount and switches from it.
                if (this.itemId != null) {
                    this.editingTransaction = getApplicationDao().readSingleValue(TransactionModel.class, itemId);

                }



            }
        }
        catch (Exception e) {
            LogUtil.error(LOGGER, "onCreate()...parsing exception ",  e);
        }

    }

    /**
     * Binds every view, sets the defaults, then prefills the form when editingTransaction exists.
     * Exceptions are logged, and whatever rootView was inflated is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            rootView = inflater.inflate(R.layout.fragment_add_category_budget, container, false);
            LogUtil.info(LOGGER, "onCreateView()...start ");
            Tracer.getInstance().startTrace("TRACER_Category_Budget");

            if (rootView != null) {
                this.carryForwardLayout =rootView.findViewById(R.id.carry_forward_section );
                this.categoryLayout =  rootView.findViewById(R.id.layout_category);
                this.categoryNameText =rootView.findViewById(R.id.text_category_name);
                this.categoryIcon =rootView.findViewById(R.id.icon_category);
                amountInput = rootView.findViewById(R.id.edit_amount);
                this.infoIcon= rootView.findViewById(R.id.icon_info);
                dateSection= rootView.findViewById(R.id.date_section);
                TextView tvCurrencySymbol = rootView.findViewById(R.id.tv_currency_symbol);
                amountSection = rootView.findViewById(R.id.amount_section);
                this.monthlySwitch= rootView.findViewById(R.id.switch_monthly);
                this.carryForwardSwitch= rootView.findViewById(R.id.switch_carry_forward);
                summaryText= rootView.findViewById(R.id.summary_text);
                budgetInfoLayout = rootView.findViewById(R.id.budget_info_layout);
                occurrenceText =  rootView.findViewById(R.id.occurrence_text);
                categoryIconContainer =  rootView.findViewById(R.id.category_header);
                chartContainer= rootView.findViewById(R.id.chartContainer);
                expenseSummaryText= rootView.findViewById(R.id.expense_summary_text);
                chartCard= rootView.findViewById(R.id.card_chart);
                closeButton=rootView.findViewById(R.id.btn_close);
                reviewButton=    rootView.findViewById(R.id.btn_review);
                radioGroup = rootView.findViewById(R.id.radioGroup);
                expenseRadio = rootView.findViewById(R.id.radio_expense);
                incomeRadio = rootView.findViewById(R.id.radio_income);
                familyShareText = rootView.findViewById(R.id.txv_share_status);
                familyShareLayout = rootView.findViewById( R.id.family_share_layout ) ;
                familyShareIcon =  rootView.findViewById(R.id.icon_share_status);
                budgetDetailLayout =  rootView.findViewById(R.id.budget_detail_section );
                this.budgetStatusText = rootView.findViewById(R.id.budget_status_text);
                budgetRemainingText = rootView.findViewById(R.id.budget_remaining_amount);
                bottomSheetLayout = rootView.findViewById(R.id.alert_bottom_sheet) ;
                contentLayout =rootView.findViewById(R.id.detail_layout );
                if(bottomSheetLayout != null){
                    tvBottomSheetTitle = rootView.findViewById(R.id.bottom_sheet_title) ;
                    tvBottomSheetDismissLink = rootView.findViewById(R.id.linkDismiss) ;
                    tvBottomSheetActionLink = rootView.findViewById(R.id.linkAction) ;
                    iconBottomSheet = rootView.findViewById(R.id.icon_alert) ;
                }


                // An existing record keeps its type, so the radio buttons stop taking clicks.
                // Without a record, this fragment's own onCheckedChanged is attached to the group.
                if(this.editingTransaction != null){
                    radioGroup.setClickable(false);
                    incomeRadio.setClickable(false);
                    expenseRadio.setClickable(false);
                }else{
                    radioGroup.setOnCheckedChangeListener(this);
                }

                tvCurrencySymbol.setText(CurrencyFormatter.getCurrencySymbol());
                LinearLayout layoutFamilyShare = rootView.findViewById( R.id.family_layout ) ;
                if(UserSession.isInGroup()){
                    layoutFamilyShare.setVisibility(View.GONE);
                }else {
                    layoutFamilyShare.setVisibility(View.GONE);
                }
                // A new budget defaults to a monthly repeat for one month, starting today.
                this.occurrenceCount = 1;
                this.occurrenceType=  RecurrenceType.MONTH.getValue();
                selectedDate=DateUtils.getCurrentDate();
                Date now = selectedDate;
                // Only an editDate later than today moves the start month. An earlier or equal
                // editDate leaves today as the start.
                if(this.editDate!= null && this.editDate.after(now)){
                    selectedDate = editDate ;
                }
                // Type 2 checks the income button and any other value checks expense.
                // updateTypeLayout then restyles the header and hides the amount section for
                // income.
                if(this.transactionType.intValue() == 2){
                    incomeRadio.setChecked(true);

                }else{
                    expenseRadio.setChecked(true);
                }
                updateTypeLayout(this.transactionType);
                if(this.itemId!= null){
                    incomeRadio.setClickable(false);
                    expenseRadio.setClickable(false);
                }
                // On a type switch, the form is cleared and restyled for the new type. For
                // expense, the detail block is shown again only when a non-zero amount was already
                // parsed. clearSelection empties the amount box, and that fires afterTextChanged.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (expenseRadio.isChecked()) {
                            if(amount!= null && amount.doubleValue()!=0d){
                                budgetDetailLayout.setVisibility(View.VISIBLE);
                            }

                            clearSelection(1);

                        } else {
                            budgetDetailLayout.setVisibility(View.GONE);
                            clearSelection(2);
                        }
                    }
                });

                // The listener is registered before the prefill below. Setting the edited amount
                // at that point therefore also re-runs the occurrence and budget summaries.
                amountInput.addTextChangedListener(this);

                closeButton.setOnClickListener(this);
                reviewButton.setOnClickListener(this);

                familyShareLayout.setOnClickListener(this);

            }
            // Hidden by default. updateBudgetDetailSection and selectCategory show it when a
            // budget with a carry-forward applies.
            this.carryForwardLayout.setVisibility(View.GONE);
            if(this.editingTransaction != null) {
                if(this.editingTransaction.getCategoryId()!= null) {

                    // Budget type 2 reads the category from the income table and any other value
                    // reads it from the bill table. Both are converted to a CategoryModel, so the
                    // rest of the screen handles them the same way.
                    if(this.editingTransaction.getBudgetType()!= null && this.editingTransaction.getBudgetType().intValue() == 2){
                        IncomeCategory incomeCategory = getApplicationDao().readSingleValue(IncomeCategory.class, this.editingTransaction.getCategoryId().toString());
                        selectedCategory = CategoryHelper.fromIncomeCategory(incomeCategory,null) ;
                    }else{
                        BillCategory category = getApplicationDao().readSingleValue(BillCategory.class, this.editingTransaction.getCategoryId().toString());
                        this.selectedCategory = CategoryHelper.fromBillCategory(category,null);
                    }

                    // The category header is filled only when the lookup found a category with an
                    // id.
                    if(selectedCategory != null && selectedCategory.getId() != null) {
                        showSelectedCategory(selectedCategory);
                    }
                    amountInput.setText(CurrencyFormatter.formatAmount(this.editingTransaction.getAmount()));
                    // Sets budgetMovedAmount and carryForwardTotal from the edited record.
                    // calculateBudgetTotal and updateRemainingBudget read these later.
                    updateBudgetDetailSection(this.editingTransaction);
                    if (this.editingTransaction.getCarryForward() != null && this.editingTransaction.getCarryForward()) {
                        carryForwardSwitch.setChecked(true);
                    }
                    if(this.editingTransaction.getFamilyShare()!= null ){
                        this.familyShare = this.editingTransaction.getFamilyShare();
                    }

                    if(this.editingTransaction.getBudgetType()!= null && this.editingTransaction.getBudgetType().intValue() == 2){
                        incomeRadio.setChecked(true);


                    }else{
                        expenseRadio.setChecked(true);
                    }
                    incomeRadio.setClickable(false);
                    expenseRadio.setClickable(false);

                }
                // Editing a single occurrence hides the amount entry. The current amount is kept
                // as the previous amount on the record, and the record is tagged with this edit
                // type.
                if(this.editType != null && this.editType == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE){
                    amountSection.setVisibility(View.GONE);
                    this.editingTransaction.setEditType(AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE);
                    this.editingTransaction.setAmountPrevious(this.editingTransaction.getAmount());
                }
                // When all future repeats of a carried-forward budget are being edited, every
                // touch on the switch is consumed. The switch is forced back on and the
                // explanatory alert is shown once.
                if(this.editType != null && this.editType == AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE){
                    if(this.editingTransaction.getCarryForward()!= null && this.editingTransaction.getCarryForward()){
                        carryForwardSwitch.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                showAlertOnce();
                                carryForwardSwitch.setChecked(true);
                                return true; // consume the event → switch cannot be turned off
                            }
                        });
                    }
                }


            }
            updateFamilyShareVisibility();

        }
        catch (Exception e) {
            LogUtil.error(LOGGER, "onCreate()...parsing exception ",  e);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Tapping the category row opens the category grid. The result comes back through
            // onCategorySelected.
            if (this.categoryLayout != null) {
                categoryLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCategoryGridInBottomSheet();
                    }
                });
            }
        }
        catch (Throwable ex) {
            LogUtil.error(LOGGER, "onViewCreated()...unknown exception:", ex);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Tracer.getInstance().stopTrace();
    }


    /**
     * If a budget move changed data, this restarts the start activity on the budget tab with
     * CLEAR_TOP and SINGLE_TOP, which reuses the existing instance and closes the screens above
     * it. Otherwise it just finishes the host activity.
     */
    public void onGoBack() {
        if(viewUpdated){
            Intent intent = new Intent(getActivity(), AppStartupActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra( "view_updated", viewUpdated);
            intent.putExtra("tab", BudgetViewPagerFragment.BUDGET_TAB);
            intent.putExtra("menu_budget", true);
            startActivity(intent);
        }else{
            getActivity().finish();
        }

    }

    @Override
    public void onToggle(boolean isUpdated) {
        try {
            if(isUpdated) {
                viewUpdated = true ;
                if (moveBudgetDialog != null) {
                    moveBudgetDialog.dismiss();
                }
                if (this.itemId != null) {
                    this.editingTransaction = getApplicationDao().readSingleValue(TransactionModel.class, itemId);
                }
                updateBudgetDetailSection(this.editingTransaction);

            }

        }
        catch (Throwable ex) {
            LogUtil.error(LOGGER, "onDeletedMoveBudget()...unknown exception", ex);
        }
    }

    /**
     * Shows the carry-forward alert on the first call only. The touch listener calls this on every
     * touch, and the flag keeps the dialog from stacking.
     */
    private void showAlertOnce(){

        if(!alertShown) {
            alertShown = true;
            String alertMsg = null;
            String title = getResources().getString(R.string.msg_oops);
            alertMsg = getResources().getString(R.string.alert_msg_carry_forward_budget);
            showMessageDialog(title, alertMsg);
        }

    }


    /**
     * Passes 1 for expense or 2 for income so the grid lists matching categories. The pick is
     * delivered to onCategorySelected because the dialog's listener is this fragment.
     */
    private void openCategoryGridInBottomSheet() {
        LogUtil.info(LOGGER, "openCategoryGridInBottomSheet()...start");
        // Open category selection bottom sheet

        categoryDialog = CategorySelectGridDialog.newInstance
                (expenseRadio.isChecked()?1:2, false);
        categoryDialog.listener = AddCategoryBudgetFragment.this;
        categoryDialog.show(getChildFragmentManager(), categoryDialog.getTag());
    }
    @Override
    public void onCategorySelected(CategoryModel cModel, boolean forNewExpense) {
        try {
            clearSelection(1);

            selectCategory(cModel);

            if (categoryDialog != null) {
                categoryDialog.dismiss();
            }

        }
        catch (Throwable ex) {
            LogUtil.error(LOGGER, "onSelectCategory()...unknown exception:", ex);
        }
    }

    /**
     * This method will be called when user Select/Deselect income /Expense type from the radio button div.
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the radio ids to transactionType 1 or 2 and wipes the current category, summary,
        // chart and expense text. Any other id leaves everything unchanged.
        if (checkedId == R.id.radio_expense) {
            transactionType = 1 ;
            resetCategoryViews();
        } else if (checkedId == R.id.radio_income) {
            transactionType = 2;
            resetCategoryViews();
        }
    }

    // to deselect the chart and table
    private void resetCategoryViews() {
        // Unlike clearSelection, this leaves the amount box and the type styling as they are. It
        // only drops the category and the text derived from it.
        selectedCategory=null;
        categoryId=null;
        categoryNameText.setText(null);
        summaryText.setText("");
        if (yearChart != null) {
            yearChart.clear();
        }
        expenseSummaryText.setText("");
        categoryIcon.setBackgroundResource(R.drawable.ic_add_circle_outline);
    }


    /**
     * Looks up an existing budget for the category in selectedDate's month. If one exists and is
     * not deleted, the form is prefilled from it and editType follows its recurrence. Otherwise a
     * fresh TransactionModel is started. A model without an id stands for the create-category
     * entry and opens that screen instead.
     */
    private void selectCategory(CategoryModel cModel) {
        LogUtil.info(LOGGER, "selectCategory()...start ");
        if(cModel != null && cModel.getId() != null){
            TransactionModel transaction = BudgetDataManager.getInstance().getCategoryBudgetItem(this.selectedDate, cModel.getType(), cModel.getId(),familyShare);


            // A family-share screen that finds a non-shared budget for this category shows an
            // alert with request code 12 and stops. The form stays as onCategorySelected cleared
            // it.
            if(transaction!= null && (transaction.getStatus()==null || transaction.getStatus().intValue() != TransactionModel.STATUS_DELETED)) {
                if(familyShare != null) {
                    if (familyShare && (!UserSession.isFamilyShareBudget(transaction))) {
                        showPersonalBudgetExistsAlert(TimelyBillsApplication.getAppContext().getString(R.string.msg_create_personal_budget), 12 );
                        return;
                    }
                }
            }

            // showSelectedCategory must run first because it sets selectedCategory and categoryId.
            // updateOccurrenceText and loadExpensesForCategory3 read those two fields.
            showSelectedCategory(cModel);
            updateOccurrenceText();
            // Only expense categories get the six-month chart and the average line. For example,
            // an average of 400 is formatted with the currency symbol into the HTML summary, and
            // income categories hide the chart card.
            if (cModel.getType().intValue() == 1) {
                loadExpensesForCategory3(selectedCategory);
                drawYearChart2(expenseList);
                String info = String.format(getString(R.string.txt_avg_expenses_for_the_category), cModel.getName(), CurrencyFormatter.formatAmountSymbolAuto(averageExpense));
                expenseSummaryText.setText(Html.fromHtml(info));
            } else {
                chartCard.setVisibility(View.GONE);
            }



            if(transaction != null
                    &&  transaction.getAmount()!=null
                    && (transaction.getStatus()==null || transaction.getStatus().intValue() != TransactionModel.STATUS_DELETED)) {

                // Setting the text fires afterTextChanged. updateBudgetSummary is then called
                // again so the detail block reflects the loaded amount.
                if (transaction.getAmount() != null) {
                    amountInput.setText(CurrencyFormatter.formatAmount(transaction.getAmount()));
                    updateBudgetSummary();
                }
                if (transaction.getCarryForward() != null && transaction.getCarryForward()) {
                    carryForwardSwitch.setChecked(true);
                } else {
                    carryForwardSwitch.setChecked(false);
                }
                // A positive recurrence id makes later saves apply to all future repeats.
                // Otherwise the default edit type is used.
                if (transaction.getRecurringCategoryId() != null && transaction.getRecurringCategoryId() > 0) {
                    this.editType = AbstractFragmentV4.EDIT_TYPE_ALL_REPEAT_FUTURE;
                } else {
                    this.editType = AbstractFragmentV4.EDIT_TYPE_DEFAULT;
                }
                // The found budget's alert percentage is carried over, so it survives into the
                // review copy.
                if (transaction.getAlertPercentage() != null) {
                    if (editingTransaction == null) {
                        editingTransaction = new TransactionModel();
                    }
                    editingTransaction.setAlertPercentage(transaction.getAlertPercentage());
                }
                // Moved-in and moved-out values are copied only when the found budget is in the
                // same month as editDate. Empty strings there become null.
                if (transaction.getDateTime() != null && editDate != null &&  DateUtils.isSameMonth(transaction.getDateTime(), editDate)) {
                    if (editingTransaction == null) {
                        editingTransaction = new TransactionModel();
                    }
                    if (transaction.getBudgetMovedIn() != null && transaction.getBudgetMovedIn().length() > 0) {
                        editingTransaction.setBudgetMovedIn(transaction.getBudgetMovedIn());
                    }else{
                        editingTransaction.setBudgetMovedIn(null);
                    }
                    if (transaction.getBudgetMovedOut() != null && transaction.getBudgetMovedOut().length() > 0) {
                        editingTransaction.setBudgetMovedOut(transaction.getBudgetMovedOut());
                    }else{
                        editingTransaction.setBudgetMovedOut(null);
                    }
                }
                carryForwardLayout.setVisibility(View.VISIBLE);
                updateBudgetDetailSection(transaction);
            }else{
                // No live budget exists for this category and month, so a blank record is started
                // and the carry-forward row stays hidden.
                this.editingTransaction =new TransactionModel();
                this.carryForwardLayout.setVisibility(View.GONE);

            }

        }
        else{
            openCreateCategory(cModel) ;
        }



    }

    /**
     * This method will update the budgetDetail section
     * @param transaction
     */
    private void updateBudgetDetailSection(TransactionModel transaction){

        // Worked example: base 1000, 200 moved in and 50 moved out give budgetMovedAmount 850. A
        // carry-forward of 150 gives carryForwardTotal 1150. A null amount throws on unboxing and
        // is logged, which leaves carryForwardTotal at the 0 set first.
        try{
            carryForwardTotal =0 ;
            double baseBudget = transaction.getAmount();
            budgetMovedAmount=baseBudget ;
            if(transaction.getBudgetMovedIn() != null && !transaction.getBudgetMovedIn().isEmpty() ){
                budgetMovedAmount = budgetMovedAmount - BudgetHelper.sumBudgetMovedAmounts(transaction.getBudgetMovedIn());
            }
            if(transaction.getBudgetMovedOut() != null && !transaction.getBudgetMovedOut().isEmpty() ){
                double movedOut = BudgetHelper.sumBudgetMovedAmounts(transaction.getBudgetMovedOut());
                budgetMovedAmount = budgetMovedAmount + movedOut;
            }
            double carryForwardAmount =0.0;
            // A carry-forward is computed only when the flag is on and an amount is stored.
            // BudgetHelper derives it from the record and editDate.
            if(transaction.getCarryForward() != null && transaction.getCarryForward() && transaction.getCarryForwardAmount() != null){
                carryForwardAmount = BudgetHelper.calculateCarryForward(transaction, this.editDate);
            }
           carryForwardTotal= baseBudget+ carryForwardAmount ;

            // With no carry-forward, the whole carry-forward block is hidden. Otherwise its rows
            // are looked up from rootView on each call and filled.
            if( carryForwardAmount== 0){
                carryForwardLayout.setVisibility(View.GONE);
            }else{
                carryForwardLayout.setVisibility(View.VISIBLE);
                TextView layoutBudgetSummaryBase = rootView.findViewById(R.id.layout_budget_base);
                carryForwardAmountText = rootView.findViewById(R.id.carry_forward_amount);
                carryForwardAmountText.setText(CurrencyFormatter.formatAmountSymbolAuto(budgetMovedAmount));
                TextView carryForwardBudgetText = rootView.findViewById(R.id.text_carry_forward);
                TextView carryForwardBudgetTextAmount = rootView.findViewById(R.id.carry_forward_amount_text);
                if(carryForwardAmount != 0 ){
                    carryForwardBudgetText.setVisibility(View.VISIBLE);
                    carryForwardBudgetTextAmount.setVisibility(View.VISIBLE);
                    carryForwardBudgetTextAmount.setText(CurrencyFormatter.formatAmountSymbolAuto(carryForwardAmount));
                }else {
                    carryForwardBudgetText.setVisibility(View.GONE);
                    carryForwardBudgetTextAmount.setVisibility(View.GONE);
                }
                TextView remainingBudgetText = rootView.findViewById(R.id.remaining_budget_text);
                // Negative totals print as "- " followed by the absolute formatted amount. For
                // example, -120 shows the minus prefix before the formatted 120.
                String formattedRemaining = (carryForwardTotal < 0 ? "- " : "") + CurrencyFormatter.formatAmountSymbolAuto(Math.abs(carryForwardTotal));
                remainingBudgetText.setVisibility(View.VISIBLE);
                budgetRemainingText.setVisibility(View.VISIBLE);
                budgetRemainingText.setText(formattedRemaining);
            }
        }catch (Exception e){
            LogUtil.error(LOGGER, "setBudgetDetailSection()...parsing exception ", e);
        }
    }

    /**
     * Inside a group, the option shows personal wording and icon only when familyShare is
     * explicitly false; true or null shows family wording. Outside a group, the option and its
     * text are hidden.
     */
    private void updateFamilyShareVisibility(){
        // Handle Family Share option visibility
        if (UserSession.isInGroup()) {
            familyShareLayout.setVisibility(View.VISIBLE);
            if(familyShare != null && !familyShare) {
                familyShareText.setText(TimelyBillsApplication.getAppContext().getString(R.string.create_personal_budget));
                familyShareIcon.setImageResource(R.drawable.baseline_person_24);
            }else{
                familyShareText.setText(TimelyBillsApplication.getAppContext().getString(R.string.create_family_share_budget));
                familyShareIcon.setImageResource(R.drawable.baseline_groups_24);
            }

        } else {
            familyShareLayout.setVisibility(View.GONE);
            familyShareText.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 uses the expense background with the amount section shown. Type 2 uses the income
     * background and hides the amount. Any other value falls back to a plain color with the amount
     * shown.
     */
    private void updateTypeLayout(int transactionType) {

        if (transactionType == 1) {
            categoryIconContainer.setBackgroundResource(R.drawable.roundcorner_expense);
            amountSection.setVisibility(View.VISIBLE);
        } else if (transactionType == 2){
            categoryIconContainer.setBackgroundResource(R.drawable.rounded_income);
            amountSection.setVisibility(View.GONE);
        }else{
            categoryIconContainer.setBackgroundResource(R.color.green_middle);
            amountSection.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Re-parses the amount, refreshes the budget summary, then writes the repeat line and the
     * summary sentence. parseAmount throws ApiException on unreadable text, and that is caught and
     * logged here, so the labels keep their last values.
     */
    private void updateOccurrenceText() {
        try {
            if (this.amountInput != null && amountInput.getText() != null) {
                this.amount = parseAmount(amountInput.getText().toString());
            }
            // The info block is only shown here. clearSelection is what hides it again.
            if(this.selectedCategory != null && this.amount >0) {
                this.budgetInfoLayout.setVisibility(View.VISIBLE);
            }
            updateBudgetSummary();
            String occurrenceInfo = "";
            String summaryInfo = "";
            String categoryName = "";
            String repeatText = "";
            String formattedDate1 = null;
            formattedDate1 = DateUtils.formatDate(this.selectedDate);

            // A single-occurrence edit shows only the record's own date and writes no summary
            // sentence.
            if (this.editType != null  && this.editType == AbstractFragmentV4.EDIT_TYPE_THIS_OCCURRENCE) {
                formattedDate1 = DateUtils.formatDate(editingTransaction.getDateTime());
                occurrenceText.setText(formattedDate1);
            }else{
                // Example: occurrenceCount 3 gives "3" plus the plural month word, while 1 uses
                // the singular. The repeat text then goes into both the occurrence line and the
                // summary.
                if(this.occurrenceType.intValue() == RecurrenceType.MONTH.getValue()){

                    repeatText = this.occurrenceCount + " " + getString(R.string.text_month);
                    if(this.occurrenceCount>1){
                        repeatText = this.occurrenceCount + " " + getString(R.string.text_months);
                    }
                    occurrenceInfo = getString(R.string.text_repeats_the_starting, repeatText);
                    occurrenceText.setText(occurrenceInfo);

                    if(selectedCategory != null && selectedCategory.getName()!= null  && !selectedCategory.getName().isEmpty()) {
                        categoryName = selectedCategory.getName();
                        // Income categories (type 2) use the income summary wording. Every other
                        // type uses the expense wording.
                        if(selectedCategory.getType() != null && selectedCategory.getType().intValue() == 2){

                            summaryInfo = getString(R.string.text_summary_income_budget,""+ CurrencyFormatter.formatAmountSymbolAuto(amount),
                                    ""+repeatText,categoryName,formattedDate1);
                        }else {
                            summaryInfo = getString(R.string.text_summary_expense_budget, "" + CurrencyFormatter.formatAmountSymbolAuto(amount),
                                    "" + repeatText, categoryName, formattedDate1);
                        }
                        summaryText.setText(summaryInfo);
                    }
                }else{
                    occurrenceInfo = getString(R.string.txt_repeats_the_one_time_starting,  formattedDate1);
                    occurrenceText.setText(occurrenceInfo);

                    if(selectedCategory != null && selectedCategory.getName()!= null  && !selectedCategory.getName().isEmpty()){
                        categoryName = selectedCategory.getName();
                        summaryInfo = getString(R.string.text_summary_expense_budget_one_time,""+ CurrencyFormatter.formatAmountSymbolAuto(amount),
                                categoryName,formattedDate1);
                        summaryText.setText(summaryInfo);
                    }
                }
            }


        }
        catch(Throwable ex) {
            LogUtil.error(LOGGER, "onSelectMonthOccurence()...unknown exception:", ex);

        }

    }
    /**
     * For a group-flagged model with a group id, the parent category is passed so the new category
     * can be placed under it. Otherwise the screen is asked to create a group category. Type 2
     * opens it in income mode. The inherited categorySelectListener is pointed at this fragment,
     * and request code 106 is used.
     */
    private void openCreateCategory(CategoryModel categoryModel) {
        try {
            this.categorySelectListener = AddCategoryBudgetFragment.this;

            Intent calIntent = new Intent(getActivity(), AddCategoryActivity2026.class);
            if(categoryModel != null && categoryModel.getGroupCategory()!= null && categoryModel.getGroupCategory() && categoryModel.getGroupId()!= null){
                BillCategory category = BillCategoryCache.getInstance().getCategoryById(categoryModel.getGroupId());
                if(category != null ){
                    CategoryModel groupCategory = CategoryHelper.fromBillCategory(category,null);
                    calIntent.putExtra("group_category_obj", groupCategory);
                }

            }else{
                calIntent.putExtra("create_group_category", true);
            }
            if(categoryModel != null && categoryModel.getType() != null && categoryModel.getType().intValue() == 2){
                calIntent.putExtra( "category_type", "Income");
            }else{
                calIntent.putExtra("category_type", "Expense");
            }
            calIntent.putExtra("caller_activity", AddTransactionActivity.class.getName());
            startActivityForResult(calIntent, 106);
        }
        catch(Throwable ex) {
            // failures while opening the category screen are ignored
        }
    }

    /**
     * Shows the detail block only for an expense category in expense mode with a non-zero amount.
     * A top-level category reports the month's overall budget after this amount is applied. A
     * sub-category reports its parent's budget when one exists.
     */
    private void updateBudgetSummary(){
        if(this.amountInput != null && amountInput.getText() != null){
            this.amount = parseAmount(amountInput.getText().toString());
        }

        if (selectedCategory == null || selectedCategory.getType() == null || selectedCategory.getType().intValue() != 1 || amount.doubleValue()==0D || ! expenseRadio.isChecked()) {
            budgetDetailLayout.setVisibility(View.GONE);
            return;
        }
        budgetDetailLayout.setVisibility(View.VISIBLE);
        if(this.selectedCategory != null && this.selectedCategory.getGroupId() == null) {
            // Overall expense budget for editDate's month. It is the base figure that
            // calculateBudgetTotal adjusts.
            double amount = calculateBudgetAmount();

            Collection<TransactionModel> budgets = BudgetDataManager.getInstance().getCategoryBudgetList(editDate, this.selectedCategory.getType(), this.categoryId, this.familyShare);
            double actualAmount = 0d;
            if (budgets != null) {
                for (TransactionModel tran : budgets) {
                    // Rows with a null or zero amount, a null status or a deleted status are left
                    // out of actualAmount. Each kept row adds its effective amount, computed from
                    // the amount and its carry-forward fields.
                    if (tran.getAmount() == null || tran.getAmount() == 0 || tran.getStatus() == null || tran.getStatus() == TransactionModel.STATUS_DELETED) {
                        continue;
                    }
                    SubCategoryBudgetData subCategoryBudgetData = new SubCategoryBudgetData();
                    subCategoryBudgetData.setBudgetAmount(tran.getAmount());
                    subCategoryBudgetData.setCarryForward(tran.getCarryForward());
                    subCategoryBudgetData.setCarryForwardAmount(tran.getCarryForwardAmount());
                    actualAmount = actualAmount + subCategoryBudgetData.getEffectiveBudgetAmount();
                }
            }
            Double remainingAmount = calculateBudgetTotal(amount, actualAmount);
           budgetStatusText.setText(getResources().getString(R.string.txt_budget_set_date_status,CurrencyFormatter.formatAmountSymbolAuto(remainingAmount), DateUtils.formatDate(selectedDate)));

        }else if(this.selectedCategory != null && this.selectedCategory.getGroupId() != null) {
            TransactionModel budgetRecord = null;
            Boolean personalBudget = UserSession.getFamilyViewFlag();
            budgetRecord = BudgetDataManager.getInstance().getCategoryBudgetItem(selectedDate, this.selectedCategory.getType(), this.selectedCategory.getGroupId(), personalBudget);

            if(budgetRecord == null) {
                double amount = calculateBudgetAmount();
                Double remainingAmount = calculateBudgetTotal(amount, 0d);
                budgetStatusText.setText(getResources().getString(R.string.txt_budget_set_date_status, CurrencyFormatter.formatAmountSymbolAuto(remainingAmount), DateUtils.formatDate(selectedDate)));
            }else{

                String categoryName = "";
                BillCategory category = BillCategoryCache.getInstance().getCategoryById(budgetRecord.getCategoryId());
                if(category != null && category.getName()!= null){
                    categoryName = category.getName();
                }
                Double amount = budgetRecord.getAmount();
                budgetStatusText.setText(getResources().getString(R.string.txt_budget_set_for_group,
                        categoryName, CurrencyFormatter.formatAmountSymbolAuto(amount)));
            }
        }
    }

    /**
     * The amount parameter is the month's overall budget, while this.amount is the typed value. An
     * existing budget for categoryId has its stored amount swapped for the new one: overall 5000,
     * stored 1000 and typed 1200 give 5200.
     */
    private Double calculateBudgetTotal(Double amount ,Double  actualAmount){

        TransactionModel budgetRecord = null;
        Boolean personalBudget = UserSession.getFamilyViewFlag();
        budgetRecord = BudgetDataManager.getInstance().getCategoryBudgetItem(selectedDate, this.selectedCategory.getType(), this.categoryId,personalBudget);
        double totalBudget =0d;

        if(budgetRecord != null && budgetRecord.getAmount()!= null && budgetRecord.getAmount().doubleValue() != 0){
            // When the edited record has moved amounts, the typed value is adjusted first. With
            // carryForwardTotal 1150, budgetMovedAmount 850 and typed 900, remaining is 50 and
            // amount2 is 1200, so 5000 - 1000 + 1200 gives 5200.
            if( this.editingTransaction!= null && this.editingTransaction.getAmount() !=null &&
                    ((this.editingTransaction.getBudgetMovedOut() != null && !this.editingTransaction.getBudgetMovedOut().isEmpty())
                            || (this.editingTransaction.getBudgetMovedIn() != null && !this.editingTransaction.getBudgetMovedIn().isEmpty()))  ){
                double remaining= this.amount - budgetMovedAmount;
                double amount2=  this.carryForwardTotal+ remaining;

                totalBudget = amount - budgetRecord.getAmount() + amount2;
            }else{
                totalBudget = amount - budgetRecord.getAmount() + this.amount;

            }
        }else {
            // With no stored budget for this lookup but other live budgets summed in actualAmount,
            // those are taken out. For example, overall 5000, typed 800 and actual 600 give 5200.
            if(actualAmount.doubleValue() != 0d){
                if( this.editingTransaction!= null && this.editingTransaction.getAmount() !=null &&
                        ((this.editingTransaction.getBudgetMovedOut() != null && !this.editingTransaction.getBudgetMovedOut().isEmpty())
                                || (this.editingTransaction.getBudgetMovedIn() != null && !this.editingTransaction.getBudgetMovedIn().isEmpty())) ){

                    double remaining= this.amount - budgetMovedAmount;
                    double amount2= this.carryForwardTotal + remaining;

                    totalBudget = amount + amount2- actualAmount ;
                }else{
                    totalBudget = amount + this.amount - actualAmount ;
                }

            }else {
                // With nothing to replace, the typed amount, or its moved-adjusted form, is simply
                // added to the overall total.
                if( this.editingTransaction!= null && this.editingTransaction.getAmount() !=null &&
                        ((this.editingTransaction.getBudgetMovedOut() != null && !this.editingTransaction.getBudgetMovedOut().isEmpty())
                                || (this.editingTransaction.getBudgetMovedIn() != null && !this.editingTransaction.getBudgetMovedIn().isEmpty())) ){
                    double remaining= this.amount - budgetMovedAmount;
                    double amount2= this.carryForwardTotal + remaining;
                    totalBudget =  amount+ amount2;
                }else{
                    totalBudget =  amount+ this.amount;
                }
            }
        }
        return totalBudget;
    }
    /**
     * Builds a summary of every expense category budget for editDate's month. It returns base plus
     * extra when extra is set, and the plain total otherwise. When the total is null or zero it
     * returns 0.
     */
    private Double calculateBudgetAmount(){
        Double totalAmount = 0.0;
        LinkedHashMap<Integer, Double> mapData = new LinkedHashMap<Integer, Double>();
        BudgetSummary budgetSummary = new BudgetSummary();
        List<String> parents = new ArrayList<String>();
        Collection transactionList = getBudgetDS().getCategoryBudgetList(editDate, 1, null, familyShare);
        BudgetHelper.buildCategoryBudgetList(transactionList, mapData, budgetSummary, this.editDate);

        if (budgetSummary.getTotalBudget() != null && budgetSummary.getTotalBudget().doubleValue() != 0.0) {
            if (budgetSummary.getExtra() != null) {
                totalAmount = budgetSummary.getBaseBudget() + budgetSummary.getExtra();
            } else {
                totalAmount = budgetSummary.getTotalBudget();
            }

        }
        return totalAmount;
    }
    /**
     * Recomputes the remaining line as carryForwardTotal + (typed amount - budgetMovedAmount). For
     * example, 1150 + (900 - 850) gives 1200. A null record or a null stored amount returns
     * without touching the label.
     */
    private void updateRemainingBudget(TransactionModel transaction) {

        if (transaction == null || transaction.getAmount() == null) return;
        double originalBudget = transaction.getAmount();
        if (this.amount != null && (originalBudget != 0.0 || originalBudget != budgetMovedAmount)) {
            double remaining= this.amount - budgetMovedAmount;
            double newRemaining=  this.carryForwardTotal+ remaining;
            String formattedRemaining = (newRemaining < 0 ? "- " : "") + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(Math.abs(newRemaining));
            budgetRemainingText.setText(formattedRemaining);
        }
    }



    /**
     * Stores the model and its id, restyles by type, and looks up the icon as a drawable resource
     * named by the icon url. getIdentifier returns 0 when no such drawable exists. The icon color
     * is applied only when an icon url is present.
     */
    private void showSelectedCategory(CategoryModel cModel) {
        try {
            this.selectedCategory = cModel;
            updateTypeLayout(cModel.getType());
            this.categoryId = cModel.getId();
            categoryNameText.setText(cModel.getName());
            categoryIcon.setBackgroundResource(0);
            if (cModel.getIconUrl() != null && cModel.getIconUrl().length() > 0) {
                String categoryIconName = cModel.getIconUrl();
                if (categoryIconName != null && categoryIconName.length() > 0) {
                    int id = getActivity().getResources().getIdentifier(categoryIconName,
                            "drawable", getActivity().getPackageName());
                    categoryIcon.setImageResource(id);
                }
                if (cModel.getIconColor() != null && cModel.getIconColor().length()> 0) {
                    IconUtils.setCircleBackground(categoryIcon, cModel.getIconColor());
                }
            }

        }
        catch(Throwable ex) {
            LogUtil.error(LOGGER, "selectCategory()...unknown exception:", ex);
        }
    }


    /**
     * Resets the category, amount and chart for the given type. Emptying the amount box fires
     * afterTextChanged, which re-runs the summaries on the cleared state.
     */
    private void clearSelection(int transactionType) {

        categoryId=null;
        this.selectedCategory = null;
        categoryIcon.setBackgroundResource(0);
        categoryIcon.setImageResource(0);
        categoryNameText.setText("");
        amountInput.setText("");
        budgetInfoLayout.setVisibility(View.GONE);
        categoryIcon.setBackgroundResource(R.drawable.ic_add_circle_outline);
        updateTypeLayout(transactionType);
        if(chartCard != null){
            chartCard.setVisibility(View.GONE);
        }


    }

    /**
     * This method will show the bar chart
      * @param expenseList
     */
    private void drawYearChart2(List<DateExpenseData> expenseList) {
        LogUtil.info(LOGGER, "drawYearChart()...start ");
        try {
            try {
                if (this.chartView != null && this.chartContainer != null) {
                    this.chartContainer.removeView(this.chartView);
                }
            } catch (Exception e) {
                LogUtil.error(LOGGER, "setupChartView()...unknown exception while removing view.", e);
            }
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if (inflater != null) {
                this.chartView = inflater.inflate(R.layout.bar_chart_view, null);
                if (this.chartView != null) {
                    this.yearChart = this.chartView.findViewById(R.id.year_chart);
                    if (this.chartContainer != null) {
                        this.chartContainer.addView(this.chartView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            }
            if (yearChart != null) {
                LogUtil.info(LOGGER, "drawYearChart()...set bar chart for year data");
                yearChart.setDrawBarShadow(false);
                yearChart.setDrawValueAboveBar(true);
                yearChart.setDrawGridBackground(false);
                Description desc = new Description();
                desc.setText("");
                yearChart.setDescription(desc);
                int bgcolor = IconUtils.getCardBackgroundColor2(getActivity(), LOGGER);
                yearChart.setBackgroundColor(bgcolor);
                XAxis xAxis = yearChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

                xAxis.setDrawGridLines(false);
                // Granularity 1 keeps one x label per bar index. Labels come from the row dates in
                // the same list order as the bars.
                xAxis.setGranularity(1);
                xAxis.setTextSize(12);
                xAxis.setTextColor(IconUtils.getTextColorDefault(getActivity(), LOGGER));
                xAxis.setAvoidFirstLastClipping(true);

                if (expenseList != null && expenseList.size() > 0) {
                    List<Date> dateList = expenseList.stream().map(DateExpenseData::getDate).collect(Collectors.toList());
                    xAxis.setValueFormatter(new DateAxisFormatter(dateList, DateAxisFormatter.MODE_TIME));
                }
                ChartValueFormatter customValueFormatter = new ChartValueFormatter();
                YAxis leftAxis = yearChart.getAxisLeft();
                leftAxis.setLabelCount(6, false);
                // The left axis keeps its grid lines but hides its labels and line. The right axis
                // hides all three, so only the bar values show amounts.
                leftAxis.setDrawLabels(false);
                leftAxis.setDrawAxisLine(false);
                leftAxis.setDrawGridLines(true);
                leftAxis.setValueFormatter(customValueFormatter);
                leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                leftAxis.setSpaceTop(15);
                YAxis rightAxis = yearChart.getAxisRight();
                rightAxis.setDrawGridLines(false);
                rightAxis.setLabelCount(6, false);
                rightAxis.setDrawLabels(false);
                rightAxis.setDrawAxisLine(false);
                rightAxis.setSpaceTop(15);
                Legend mLegend = yearChart.getLegend();
                mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
                mLegend.setForm(Legend.LegendForm.SQUARE);
                mLegend.setFormSize(9);
                mLegend.setTextSize(11);
                mLegend.setXEntrySpace(10);
                mLegend.setTextColor(IconUtils.getTextColorDefault(getActivity(), LOGGER));
                List<LegendEntry> legendEntriesList = new ArrayList<LegendEntry>();
                LegendEntry le = null;
                int defaultColor = ChartUtils.themeColor;
                int color = defaultColor;
                le = new LegendEntry();
                // Uses the category's icon color when one is set, and the chart theme color
                // otherwise. The bars in setYearData2 use the same choice.
                color = (selectedCategory != null && selectedCategory.getIconColor() != null) ? ChartUtils.parseColorOrDefault(selectedCategory.getIconColor()) : defaultColor;
                le.formColor = color;
                le.label = (selectedCategory != null && selectedCategory.getName() != null) ? selectedCategory.getName() : "";
                legendEntriesList.add(le);
                mLegend.setCustom(legendEntriesList);
                // Bar values are drawn only while fewer than 60 entries are visible. Six months of
                // rows stays well under that.
                yearChart.setMaxVisibleValueCount(60);
                if (expenseList != null && expenseList.size() > 0) {
                    setYearData2(yearChart, expenseList);
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "startChart()...unknown exception.", e);
        }
    }

    /**
     * Validates in order: category chosen, amount typed, occurrence set. It then asks for a
     * group-budget warning, normalises the start date, builds the record and opens the review
     * screen. Each failed check shows a message and returns without changes.
     */
    public void reviewBudget2() {
        try {
            String toastTxt = null;
            if (this.selectedCategory == null ) {
                toastTxt = getString(R.string.validation_err_budget_category);
                Toast.makeText(getActivity(), toastTxt, Toast.LENGTH_SHORT).show();
                return;
            }

            if(this.amountInput != null && (this.amountInput.getText().toString()== null || this.amountInput.getText().toString().isEmpty() )){
                toastTxt = getString(R.string.error_msg_amount_not_specified);
                Toast.makeText(getActivity(), toastTxt, Toast.LENGTH_SHORT).show();
                return;
            }

            if (this.occurrenceType == null) {
                toastTxt = getString(R.string.validation_err_budget_occurrence_not_selected) ;
                Toast.makeText(getActivity(), toastTxt, Toast.LENGTH_SHORT).show();
                return;
            }
            double amount = 0.0;
            if (this.amountInput != null && this.amountInput.getText() != null) {
                amount = parseAmount(this.amountInput.getText().toString());
            }
            // Any non-empty warning from the group-budget check is shown as a dialog and stops the
            // review.
            CharSequence msg = BudgetHelper.buildGroupBudgetWarning(4,this.selectedCategory, this.selectedDate, amount,this.familyShare,UserSession.getSignedInUserId2());
            if(msg != null && msg.length()> 0){
                String title = getResources().getString(R.string.msg_oops);
                showMessageDialog(title, msg.toString());
                return;
            }
            // The start date becomes the first of its month at the start of the day. For example,
            // the 17th becomes the 1st.
            this.selectedDate = DateUtils.getStartOfDay(DateUtils.getFirstDayOfMonth(this.selectedDate));

            // Moved-in and moved-out values belong to one month. They are blanked when the
            // record's date is not in the month the screen was opened for.
            if(this.editingTransaction!= null && this.editingTransaction.getDateTime()!= null
                    && this.editDate != null  &&  !DateUtils.isSameMonth(this.editingTransaction.getDateTime(), this.editDate)){
                if(this.editingTransaction.getBudgetMovedIn() != null && this.editingTransaction.getBudgetMovedIn().length()>0 ){
                    this.editingTransaction.setBudgetMovedIn("");
                }
                if(this.editingTransaction.getBudgetMovedOut() != null && this.editingTransaction.getBudgetMovedOut().length()>0 ){
                    this.editingTransaction.setBudgetMovedOut("");
                }
            }


            if (this.editingTransaction != null) {

                // The record is copied for the chosen date before it is filled, so the earlier
                // object is not changed by the fields set below.
                this.editingTransaction =  BudgetHelper.copyTransactionForBudget(this.editingTransaction, this.selectedDate);
            } else {
                this.editingTransaction = new TransactionModel();
            }
            if (this.amountInput != null && this.amountInput.getText() != null) {
                this.amount = parseAmount(this.amountInput.getText().toString());
            }
            // The id is reset to 0 when the record's month differs from the chosen start month.
            if(this.editingTransaction.getMonth() !=null && this.editingTransaction.getMonth().intValue() != DateUtils.getMonth(this.selectedDate).intValue()){
                this.editingTransaction.setId(0);
            }
            // Monthly budgets keep their repeat count. One-time budgets get a null count.
            if (this.occurrenceType.intValue() == RecurrenceType.MONTH.getValue()) {

                this.editingTransaction.setRecurringCategoryId(RecurrenceType.MONTH.getValue());
                this.editingTransaction.setRecurringCount(this.occurrenceCount);

            }else if(this.occurrenceType.intValue() == RecurrenceType.ONCE.getValue()) {
                this.editingTransaction.setRecurringCount(null);
                this.editingTransaction.setRecurringCategoryId(RecurrenceType.ONCE.getValue());

            }
            if (this.occurrenceType.intValue() == RecurrenceType.MONTH.getValue()) {
                this.editingTransaction.setDateTime(this.selectedDate);

                this.editingTransaction.setMonth(DateUtils.getMonth(this.selectedDate));
                this.editingTransaction.setYear(DateUtils.getYear(this.selectedDate));
                this.editingTransaction.setDayOfYear(DateUtils.getDayOfYear(this.selectedDate));

            } else {
                // A one-time budget is dated today, and its end month is the numeric month string
                // of the chosen start date.
                Date newDate = DateUtils.getCurrentDate();
                this.editingTransaction.setDateTime(newDate);
                this.editingTransaction.setMonth(DateUtils.getMonth(newDate));
                this.editingTransaction.setYear(DateUtils.getYear(newDate));
                this.editingTransaction.setDayOfYear(DateUtils.getDayOfYear(newDate));
                String monthString = DateUtils.getMonthString(this.selectedDate);
                this.editingTransaction.setEndMonth(Integer.parseInt(monthString));
            }
            this.editingTransaction.setFamilyShare(this.familyShare);
            this.editingTransaction.setCarryForward(carryForwardSwitch.isChecked());
            this.editingTransaction.setAmount(this.amount);
            this.editingTransaction.setCategoryId(this.categoryId);
            this.editingTransaction.setBudgetType(this.selectedCategory.getType());
            this.editingTransaction.setType(3);


            // The create date is set to today and the record is marked modified with the current
            // time. The time and date-long fields are taken from the normalised start date.
            this.editingTransaction.setCreateDate(DateUtils.getCurrentDate());
            this.editingTransaction.setLastModifyTime(System.currentTimeMillis());
            this.editingTransaction.setIsModified(Boolean.TRUE);
            this.editingTransaction.setTime(this.selectedDate.getTime());
            this.editingTransaction.setDateLong(DateUtils.getDateLong(this.selectedDate));
            this.editingTransaction.setCreatedUserId(UserSession.getSignedInUserId2());

            // The review screen receives the record and category under these keys. edit_type is
            // added only when it is known.
            Intent billService = new Intent(getActivity(), ReviewBudgetActivity.class);
            billService.putExtra("categoryBudgetTransaction", this.editingTransaction);
            billService.putExtra("categoryObj", this.selectedCategory);
            if (this.editType != null) {
                billService.putExtra("edit_type", this.editType);
            }
            getActivity().startActivity(billService);



        }catch (Throwable e){

            LogUtil.error(LOGGER, "reviewBudget()...unknown exception:", e);
        }

    }

/*
method to set data for the bar chart

 */
    private void setYearData2(BarChart yearChart, List<DateExpenseData> data) {
        LogUtil.info(LOGGER, "setYearData()...start ");
        if (data != null) {
            try {
                if (data.size() > 0) {
                    ArrayList<BarEntry> values = new ArrayList<>();
                    ArrayList<Integer> colors = new ArrayList<>();
                    int count = 0;
                    for (int i = 0; i < data.size(); i++) {
                        DateExpenseData d = data.get(i);
                        if (d == null) {
                            continue;
                        }
                        int color = ChartUtils.themeColor;
                        if(this.selectedCategory != null && this.selectedCategory.getIconColor()!= null){
                            color= ChartUtils.parseColorOrDefault(this.selectedCategory.getIconColor());
                        }
                        float amount = 0f;
                        if (d.getExpenseAmount() != null) {
                            amount = d.getExpenseAmount().floatValue();
                        }
                        BarEntry bar = new BarEntry(count, amount);
                        values.add(bar);
                        colors.add(color);
                        count++;
                    }
                    BarDataSet set = new BarDataSet(values, "");
                    // The default color is cleared, so the data set's colors are exactly the
                    // per-bar list added below.
                    set.resetColors();
                    if (colors != null && colors.size() > 0) {
                        for (int c : colors) {
                            set.addColor(c);
                        }
                    }
                    ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                    dataSets.add(set);
                    BarData barData = new BarData(dataSets);
                    barData.setValueTextSize(10F);
                    barData.setValueTextColor(IconUtils.getTextColorDefault(getActivity(), LOGGER));
                    if (yearChart != null) {
                        // Set my custom renderer
                        RoundedBarChartRenderer renderer =
                                new RoundedBarChartRenderer(
                                        yearChart,
                                        yearChart.getAnimator(),
                                        yearChart.getViewPortHandler()
                                );

                        renderer.setCornerRadius(20);

                        yearChart.setRenderer(renderer);
                        yearChart.setData(barData);
                    }
                }
            } catch (Throwable ex) {
                LogUtil.error(LOGGER, "setYearData()...unknown exception", ex);
            }
        }
    }


    /**
     * Collects the category id, plus the visible children for a group category, and loads monthly
     * expense rows from six months back to today. The chart card is shown only when rows come
     * back. Example: rows of 300, 500 and 400 give a total of 1200 and an average of 400. No rows
     * give an average of 0.
     */
    private void loadExpensesForCategory3(CategoryModel selectedCategoryObj) {
        LogUtil.info(LOGGER, "loadExpensesForCategory()...start  ");
        totalExpenses= 0.0;
        if(selectedCategoryObj != null) {
            if(this.expenseList != null){
                expenseList.clear() ;
            }else{
                expenseList = new ArrayList<>();
            }

            List<Integer> categoryIds = new ArrayList<Integer>();

            categoryIds.add(selectedCategoryObj.getId());
            if (selectedCategoryObj.getGroupCategory() != null && selectedCategoryObj.getGroupCategory()) {
                List<CategoryModel> subCategories = null;
                // Income group categories take their children from the income service. Any other
                // type takes them from the bill category cache.
                if (selectedCategoryObj.getType().intValue() == 2) {
                    subCategories = IncomeCategoryService.getInstance().getChildCategories(selectedCategoryObj.getId());
                } else {
                    subCategories = BillCategoryCache.getInstance().getVisibleChildren(selectedCategoryObj.getId());
                }
                if (subCategories != null && subCategories.size() > 0) {
                    for (CategoryModel cItem2 : subCategories) {
                        if (cItem2 != null && cItem2.getId() != null) {
                            categoryIds.add(cItem2.getId());
                        }
                    }
                }
            }
            try {
            Date startDate = DateUtils.getDateBeforeMonths(6); // last 6 months
            List<DateExpenseData> data = getExpenseDS().getCategoryExpensesByMonth2(categoryIds, 1, startDate, DateUtils.getCurrentDate(), 1);
                this.expenseList = data;
                if (this.expenseList != null && this.expenseList.size() > 0) {
                    chartCard.setVisibility(View.VISIBLE);
                    for (DateExpenseData item : (List<DateExpenseData>) this.expenseList) {
                        if (item != null) {
                            if (item.getExpenseAmount() != null) {
                                totalExpenses = totalExpenses + item.getExpenseAmount().doubleValue();
                            }
                        }
                    }
                }else{

                    chartCard.setVisibility(View.GONE);
                }
                averageExpense= (expenseList != null && expenseList.size() > 0) ? totalExpenses/expenseList.size() : 0.0;
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "loadExpensesForCategory()...unknown exception.", ex);
        }

        }

    }

    /**
     * Blank or whitespace-only text gives 0. Other text is trimmed and passed to the currency
     * parser. A parse failure becomes an ApiException with the parse-error message, which the
     * callers' catch blocks log.
     */
    private Double parseAmount(String amountTxt) {
        Double bAmount = 0d;
        if (amountTxt != null && amountTxt.trim().length() > 0) {
            try {
                bAmount = CurrencyFormatter.parseAmount(amountTxt.trim());

            } catch (Throwable ex) {
                throw new ApiException(R.string.error_parse_amount, "Exception in parsing the Amount", ex);
            }
        }
        return bAmount;
    }


    /**
     * Both sheet buttons only dismiss the family-share dialog. The selection stays as
     * onCategorySelected cleared it.
     */
    @Override
    public void onLeftButtonClick(int requestCode) {
        if(familyShareDialog != null){
            familyShareDialog.dismiss();
        }

    }

    @Override
    public void onRightButtonClick(int requestCode) {
        if(familyShareDialog != null){
            familyShareDialog.dismiss();
        }

    }

    /**
     * Builds the alert sheet with the message and a single action label for creating a
     * family-share budget. The request code is handed back in the button callbacks, which close
     * the sheet.
     */
    private void showPersonalBudgetExistsAlert(String msg, int requestCode) {
        try {
            LogUtil.info(LOGGER, "alertPersonalBudgetExists()...start");

            familyShareDialog = FamilyShareBottomDialog.newInstance(requestCode,
                    R.layout.dialog_sheet_alert,
                    msg,
                    null,
                    TimelyBillsApplication.getAppContext().getString(R.string.text_create_family_share_budget),
                    null

                                       );
            familyShareDialog.listener = AddCategoryBudgetFragment.this;

            familyShareDialog.show(getChildFragmentManager(), familyShareDialog.getTag());


        } catch (Exception e) {
            // Catch any unexpected crashes
            LogUtil.error(LOGGER, "alertPersonalBudgetExists()...unknown exception:", e);
        }

    }


    @Override
    public void onDateChanged(Date selectedDate, int occurrenceCount, Integer occurrenceType) {
        try {
            this.occurrenceCount = occurrenceCount;
            this.occurrenceType = occurrenceType;
            this.selectedDate = selectedDate;
            updateOccurrenceText();
            if (occurrenceDialog != null) {
                occurrenceDialog.dismiss();
            }
        }catch (Throwable ex) {
            LogUtil.error(LOGGER, "onSelectMonthOccurence()...unknown exception:", ex);
        }

    }




    @Override
    public void onClick(View mview) {
        // The close button behaves the same as onGoBack. The review button runs the validation and
        // hand-off in reviewBudget2.
        if (mview.getId() == R.id.btn_close) {
            if(viewUpdated){
                Intent intent = new Intent(getActivity(), AppStartupActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra( "view_updated", viewUpdated);
                intent.putExtra("tab", BudgetViewPagerFragment.BUDGET_TAB);
                intent.putExtra("menu_budget", true);
                startActivity(intent);
            }else{
                getActivity().finish();
            }

        }
        else if (mview.getId() == R.id.btn_review) {

            reviewBudget2();

        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateOccurrenceText();


       if(this.editingTransaction != null && this.editingTransaction.getAmount()!=null &&
               ((this.editingTransaction.getBudgetMovedOut() != null && !this.editingTransaction.getBudgetMovedOut().isEmpty())
                || (this.editingTransaction.getBudgetMovedIn() != null && !this.editingTransaction.getBudgetMovedIn().isEmpty()))){

           updateRemainingBudget(this.editingTransaction);

       }else if(this.editingTransaction != null && this.editingTransaction.getAmount()!=null &&
                this.editingTransaction.getCarryForward() != null && this.editingTransaction.getCarryForward() && this.editingTransaction.getCarryForwardAmount()!= null ) {

           updateRemainingBudget(this.editingTransaction);
       }
    }

}
