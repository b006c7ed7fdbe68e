/*
 * Shows a half-expanded bottom sheet summarising one cashflow period: total income, expense and
 * balance, plus until-today and upcoming splits for the current period. newInstance packs a
 * CashflowData and an optional FilterModel into the fragment arguments. onCreate copies the
 * period's dates, type and amounts into fields. onViewCreated then sizes the sheet, binds views,
 * wires clicks and fills the text, in that order. The period type decides which rows are visible
 * and which taps respond, and a tapped row opens a UniversalTrnxBottomSheetDialog as a child
 * fragment for that row's date range and transaction view type, passing along the filter and
 * period type.
 */
package in.dortavik.timelybills.cashflow.bottomsheetdialog;

import app.log.LogUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.CalendarDayUtil;
import app.util.CurrencyFormatter;
import app.util.DateUtils;

import report.CashflowData;
import app.cashflow.TrnxViewType;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.expensemanager.bottomdialog.UniversalTrnxBottomSheetDialog;
import in.dortavik.timelybills.model.FilterModel;

import java.util.Date;

/**
 * Acts as its own click listener, so the close icon and every tappable row route to onClick, which
 * branches on the view id.
 */
public class CashflowAmountSummaryBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    protected static final Logger LOG = LoggerFactory
            .getLogger(CashflowAmountSummaryBottomDialog.class);

    /**
     * Inflated layout, stored in onViewCreated; bindViews, setClickListeners and
     * showTotalIncomeExpenseAmount all look views up through it, so they only work after that
     * assignment.
     */
    private View rootView;
    private String title;
    /**
     * Period type from CashflowData.getPeriodType; onClick compares it with
     * CashflowData.TYPE_CURRENT, TYPE_FUTURE and TYPE_PAST, and showTotalIncomeExpenseAmount hands
     * it to CalendarDayUtil to choose the layout.
     */
    private int cashflowType;

    private Date startDate;
    private FilterModel filterModel;
    private Date endDate;

    private TextView titleView;
    private ImageView closeButton;

    /**
     * Amounts are boxed Doubles copied from CashflowData in onCreate; they stay null when no
     * cashflow_data argument was supplied.
     */
    private Double incomeAmount;
    private Double incomeUpcomingAmount;
    private Double pendingAmount;
    /**
     * Income up to today, shown in incomeBalanceAmount and coloured by sign.
     */
    private Double incomeBalance;
    private LinearLayout incomeUntilTodayLayout;
    private LinearLayout incomeUpcomingLayout;
    private ImageView incomeIcon;

    private Double expenseAmount;
    private Double expenseUpcomingAmount;
    /**
     * Expense up to today, shown in expenseBalanceAmount and coloured by sign.
     */
    private Double expenseBalance;
    private LinearLayout expenseUntilTodayLayout;
    private LinearLayout expenseUpcomingLayout;
    private ImageView expenseIcon;

    private Double balanceAmount;
    private Double netUpcomingAmount;
    private LinearLayout allLayout;

    /**
     * Currently open child transaction sheet, kept so a later tap can dismiss it before showing
     * the next one.
     */
    private UniversalTrnxBottomSheetDialog universalTrnxSheet;

    /**
     * The fragment framework needs a public no-argument constructor to recreate the dialog, so all
     * data comes in through the arguments set by newInstance.
     */
    public CashflowAmountSummaryBottomDialog(){
    }

    /**
     * Caches the views that setClickListeners and showTotalIncomeExpenseAmount use; rootView must
     * already be set.
     */
    private void bindViews() {
        titleView = rootView.findViewById(R.id.trnxCategoryTitle);
        closeButton = rootView.findViewById(R.id.modalDismiss);

        incomeUntilTodayLayout = rootView.findViewById(R.id.incomeUntilTodayLayout);
        incomeUpcomingLayout = rootView.findViewById(R.id.incomeUpcomingLayout);
        incomeIcon = rootView.findViewById(R.id.incomeIcon);

        expenseUntilTodayLayout = rootView.findViewById(R.id.expenseUntilTodayLayout);
        expenseUpcomingLayout = rootView.findViewById(R.id.expenseUpcomingLayout);
        expenseIcon = rootView.findViewById(R.id.expenseIcon);

        allLayout = rootView.findViewById(R.id.allLayout);
    }

    /**
     * Stores the period under "cashflow_data" and the filter under "filter_model", leaving a key
     * out when its value is null, so onCreate can detect absence with containsKey. Values in the
     * arguments survive fragment recreation, which constructor fields would not.
     */
    public static CashflowAmountSummaryBottomDialog newInstance(CashflowData cashflowData, FilterModel filterModel) {
        CashflowAmountSummaryBottomDialog f = new CashflowAmountSummaryBottomDialog();

        Bundle args = new Bundle();

        if (cashflowData != null) {
            args.putSerializable("cashflow_data", cashflowData);
        }

        if (filterModel != null) {
            args.putParcelable("filter_model", filterModel);
        }
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);

        if (this.getArguments() != null) {

            if (getArguments().containsKey("cashflow_data")) {
                CashflowData cashflowData = (CashflowData) getArguments().getSerializable("cashflow_data");
                if (cashflowData != null) {
                    // The period's range start text becomes the sheet title.
                    title = cashflowData.getRangeStartText();
                    cashflowType = cashflowData.getPeriodType();
                    this.startDate = cashflowData.getStartDate();
                    this.endDate = cashflowData.getEndDate();
                    incomeAmount = cashflowData.getIncomeAmount();
                    expenseAmount = cashflowData.getExpenseAmount();
                    balanceAmount = cashflowData.getBalance();
                    incomeUpcomingAmount = cashflowData.getUpcomingIncome();
                    expenseUpcomingAmount = cashflowData.getUpcomingExpense();
                    netUpcomingAmount = cashflowData.getNetUpcomingAmount();
                    // Unpaid bill total, added to the net upcoming figure when it is displayed.
                    pendingAmount = cashflowData.getNonPaidBillAmount();
                    expenseBalance = cashflowData.getExpenseUntilToday();
                    incomeBalance = cashflowData.getIncomeUntilToday();
                }
            }
            if (getArguments().containsKey("filter_model")) {
                filterModel = (FilterModel) getArguments().getParcelable("filter_model");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_cashflow_all_amount_summary, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            this.rootView = view;

            // Material's sheet container, found by the library's design_bottom_sheet id; making it
            // MATCH_PARENT lets the sheet open at the 60 percent half-expanded ratio while still
            // being draggable to full height.
            View bottomSheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomSheet.requestLayout();

            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            behavior.setHalfExpandedRatio(0.60f);

            // Order matters: bindViews fills the fields the next two calls dereference. An
            // exception anywhere here is only logged, leaving the sheet partly filled.
            bindViews();
            setClickListeners();
            showTotalIncomeExpenseAmount();
        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated()...unknown exception ", e);
        }
    }

    /**
     * Dismisses any open transaction sheet before creating the next, so this dialog shows at most
     * one at a time. The new sheet goes through the child fragment manager, tying it to this
     * dialog, and receives the current filterModel and cashflowType; its last argument is passed
     * as null.
     */
    private void openUniversalTrnxBottomSheet(String title, String subTitle, Date startDate, Date endDate, TrnxViewType transactionType) {
        try {
            LogUtil.info(LOG, "openUniversalTrnxBottomSheet()...start");

            if (universalTrnxSheet != null) {
                universalTrnxSheet.dismiss();
                universalTrnxSheet = null;
            }

            universalTrnxSheet = UniversalTrnxBottomSheetDialog.newInstance(title, subTitle, transactionType, filterModel, startDate, endDate, cashflowType, null);
            universalTrnxSheet.show(getChildFragmentManager(), universalTrnxSheet.getTag());

        } catch (Exception e) {
            LogUtil.error(LOG, "openUniversalTrnxBottomSheet()...unknown exception.", e);
        }
    }

    /**
     * The two "all" rows are found here rather than in bindViews because only their click is
     * needed. Every row gets a listener, but onClick ignores taps that do not fit the period type.
     */
    private void setClickListeners() {
        closeButton.setOnClickListener(this);
        rootView.findViewById(R.id.incomeAllLayout).setOnClickListener(this);
        incomeUntilTodayLayout.setOnClickListener(this);
        incomeUpcomingLayout.setOnClickListener(this);
        rootView.findViewById(R.id.expenseAllLayout).setOnClickListener(this);
        expenseUntilTodayLayout.setOnClickListener(this);
        expenseUpcomingLayout.setOnClickListener(this);
    }

    /**
     * Fills every amount and date label, then picks the layout for the period type. Three local
     * TextViews share names with Double fields, so those fields are reached through this.
     */
    private void showTotalIncomeExpenseAmount() {
        try {
            titleView.setText(title);
            TextView incomeTypeTitle = rootView.findViewById(R.id.incomeTypeTitle);
            TextView incomeUntilStartDate = rootView.findViewById(R.id.incomeUntilStartDate);
            TextView incomeUntilEndDate = rootView.findViewById(R.id.incomeUntilEndDate);
            TextView incomeAmountText = rootView.findViewById(R.id.incomeAmountText);
            TextView expenseAmountText = rootView.findViewById(R.id.expenseAmountText);
            TextView balanceAmountText = rootView.findViewById(R.id.balanceAmountText);
            TextView expenseTypeTitle = rootView.findViewById(R.id.expenseTypeTitle);
            TextView expenseUntilStartDate = rootView.findViewById(R.id.expenseUntilStartDate);
            TextView expenseUntilEndDate = rootView.findViewById(R.id.expenseUntilEndDate);
            TextView incomeUpcomingAmount = rootView.findViewById(R.id.incomeUpcomingAmount);
            TextView expenseUpcomingAmount = rootView.findViewById(R.id.expenseUpcomingAmount);
            TextView netUpcomingAmount = rootView.findViewById(R.id.netUpcomingAmount);
            TextView expenseBalanceAmount = rootView.findViewById(R.id.expenseBalanceAmount);
            TextView incomeBalanceAmount = rootView.findViewById(R.id.incomeBalanceAmount);

            incomeAmountText.setText(CurrencyFormatter.formatAmount(incomeAmount));
            expenseAmountText.setText(CurrencyFormatter.formatAmount(expenseAmount));
            balanceAmountText.setText(CurrencyFormatter.formatAmount(balanceAmount));
            // formatCurrencyAmountDecimal is used for the upcoming figures, while the totals and
            // balances above and below use formatAmount.
            incomeUpcomingAmount.setText(CurrencyFormatter.formatCurrencyAmountDecimal(this.incomeUpcomingAmount, null));
            expenseUpcomingAmount.setText(CurrencyFormatter.formatCurrencyAmountDecimal(this.expenseUpcomingAmount, null));
            // The net upcoming figure includes unpaid bills: a net upcoming of 200 with 50 pending
            // displays as 250.
            netUpcomingAmount.setText(CurrencyFormatter.formatCurrencyAmountDecimal(this.netUpcomingAmount + pendingAmount, null));

            // Zero counts as non-negative and is shown in green.
            if (expenseBalance < 0) {
                expenseBalanceAmount.setTextColor(getResources().getColor(R.color.textColorRed));
            } else {
                expenseBalanceAmount.setTextColor(getResources().getColor(R.color.textColorGreen));
            }
            expenseBalanceAmount.setText(CurrencyFormatter.formatAmount(expenseBalance));

            if (incomeBalance < 0) {
                incomeBalanceAmount.setTextColor(getResources().getColor(R.color.textColorRed));
            } else {
                incomeBalanceAmount.setTextColor(getResources().getColor(R.color.textColorGreen));
            }
            incomeBalanceAmount.setText(CurrencyFormatter.formatAmount(incomeBalance));

            // Default label for past and future periods: the whole start-to-end range, used for
            // both the until text and the upcoming text.
            String incomeUntilDate = TimelyBillsApplication.getAppContext().getString(R.string.until_start_date_label,
                    DateUtils.formatDayMonthYearPadded(startDate), DateUtils.formatDayMonthYearPadded(endDate));

            String expenseUntilDate = incomeUntilDate;
            // Past and future periods show one total per side, with the split rows and the all
            // layout hidden and the icon shown. Any other type shows the split rows and sets the
            // icon INVISIBLE, so it still takes up its space.
            if (CalendarDayUtil.isPastType(cashflowType)) {
                incomeUntilTodayLayout.setVisibility(View.GONE);
                incomeUpcomingLayout.setVisibility(View.GONE);
                incomeIcon.setVisibility(View.VISIBLE);
                incomeTypeTitle.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_income_total));

                expenseUntilTodayLayout.setVisibility(View.GONE);
                expenseUpcomingLayout.setVisibility(View.GONE);
                expenseIcon.setVisibility(View.VISIBLE);
                expenseTypeTitle.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_expense_total));
                allLayout.setVisibility(View.GONE);
            } else if (CalendarDayUtil.isFutureType(cashflowType)) {
                incomeUntilTodayLayout.setVisibility(View.GONE);
                incomeUpcomingLayout.setVisibility(View.GONE);
                incomeIcon.setVisibility(View.VISIBLE);
                incomeTypeTitle.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_income_upcoming));
                expenseUntilTodayLayout.setVisibility(View.GONE);
                expenseUpcomingLayout.setVisibility(View.GONE);
                expenseIcon.setVisibility(View.VISIBLE);
                expenseTypeTitle.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_expense_upcoming));
                allLayout.setVisibility(View.GONE);
            } else {
                incomeUntilTodayLayout.setVisibility(View.VISIBLE);
                incomeUpcomingLayout.setVisibility(View.VISIBLE);
                incomeIcon.setVisibility(View.INVISIBLE);
                incomeTypeTitle.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_income_total));
                expenseUntilTodayLayout.setVisibility(View.VISIBLE);
                expenseUpcomingLayout.setVisibility(View.VISIBLE);
                expenseIcon.setVisibility(View.INVISIBLE);
                expenseTypeTitle.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_expense_total));
                // The current period splits at today: start through today for the until text, and
                // tomorrow through end for the upcoming text. For a 1–30 June period viewed on 12
                // June, these read 1–12 June and 13–30 June.
                incomeUntilDate = TimelyBillsApplication.getAppContext().getString(R.string.until_start_date_label,
                        DateUtils.formatDayMonthYearPadded(startDate), DateUtils.formatDayMonthYearPadded(DateUtils.now()));
                expenseUntilDate = TimelyBillsApplication.getAppContext().getString(R.string.until_start_date_label,
                        DateUtils.formatDayMonthYearPadded(DateUtils.tomorrow(DateUtils.now())),
                        DateUtils.formatDayMonthYearPadded(endDate));
                allLayout.setVisibility(View.VISIBLE);
            }

            // On each side, the first label gets the until range and the second the upcoming
            // range; both sides share the same two strings.
            incomeUntilStartDate.setText(incomeUntilDate);
            incomeUntilEndDate.setText(expenseUntilDate);

            expenseUntilStartDate.setText(incomeUntilDate);
            expenseUntilEndDate.setText(expenseUntilDate);

        } catch (Exception e) {
            LogUtil.error(LOG, "showTotalIncomeExpenseAmount()...unknown exception ", e);
        }

    }

    /**
     * The "all" rows act only for non-current periods, and the until-today and upcoming rows only
     * for the current one, matching what showTotalIncomeExpenseAmount makes visible. Taps outside
     * those cases do nothing, and each branch builds its own title and subtitle.
     */
    @Override
    public void onClick(View view) {
        String trnxCategorytitle = "";
        String trnxCategorySubTitle = "";
        switch (view.getId()) {
            case R.id.modalDismiss:
                dismiss();
                break;
            case R.id.incomeAllLayout:
                // A type that is neither future nor past still opens the sheet, with an empty
                // title.
                if (cashflowType != CashflowData.TYPE_CURRENT) {
                    if (cashflowType == CashflowData.TYPE_FUTURE) {
                        trnxCategorytitle = TimelyBillsApplication.getAppContext().getString(R.string.label_income_upcoming_all);
                    } else if (cashflowType == CashflowData.TYPE_PAST) {
                        trnxCategorytitle = TimelyBillsApplication.getAppContext().getString(R.string.label_income_total);
                    }
                    openUniversalTrnxBottomSheet(trnxCategorytitle, trnxCategorySubTitle, startDate, endDate,
                            TrnxViewType.INCOME_ALL);
                }
                break;
            case R.id.incomeUntilTodayLayout:
                if (cashflowType == CashflowData.TYPE_CURRENT) {
                    trnxCategorytitle = TimelyBillsApplication.getAppContext().getString(R.string.label_income_until_today);
                    trnxCategorySubTitle = TimelyBillsApplication.getAppContext().getString(R.string.until_start_date_label,
                            DateUtils.formatDayMonthYearPadded(startDate), DateUtils.formatDayMonthYearPadded(DateUtils.now()));
                    // Until-today covers the period start up to the end of today, not the period
                    // end.
                    openUniversalTrnxBottomSheet(trnxCategorytitle, trnxCategorySubTitle, startDate,
                            DateUtils.endOfDay(DateUtils.now()), TrnxViewType.INCOME_UNTIL_TODAY);
                }
                break;
            case R.id.expenseAllLayout:
                if (cashflowType != CashflowData.TYPE_CURRENT) {
                    if (cashflowType == CashflowData.TYPE_FUTURE) {
                        trnxCategorytitle = TimelyBillsApplication.getAppContext().getString(R.string.label_expense_upcoming);
                    } else if (cashflowType == CashflowData.TYPE_PAST) {
                        trnxCategorytitle = TimelyBillsApplication.getAppContext().getString(R.string.label_expense_total);
                    }
                    openUniversalTrnxBottomSheet(trnxCategorytitle, trnxCategorySubTitle, startDate, endDate,
                            TrnxViewType.EXPENSE_ALL);
                }
                break;
            case R.id.expenseUntilTodayLayout:
                if (cashflowType == CashflowData.TYPE_CURRENT) {
                    trnxCategorytitle = TimelyBillsApplication.getAppContext().getString(R.string.label_expense_until_today);
                    trnxCategorySubTitle = TimelyBillsApplication.getAppContext().getString(R.string.until_start_date_label,
                            DateUtils.formatDayMonthYearPadded(startDate), DateUtils.formatDayMonthYearPadded(DateUtils.now()));
                    openUniversalTrnxBottomSheet(trnxCategorytitle, trnxCategorySubTitle, startDate,
                            DateUtils.endOfDay(DateUtils.now()), TrnxViewType.EXPENSE_UNTIL_TODAY);
                }
                break;
            case R.id.incomeUpcomingLayout:
                if (cashflowType == CashflowData.TYPE_CURRENT) {
                    trnxCategorytitle = TimelyBillsApplication.getAppContext().getString(R.string.label_income_upcoming);
                    // Dates are compared as compact longs through longValue, since == on two Long
                    // objects would compare references.
                    Long todayDate = DateUtils.toCompactLong(DateUtils.now());
                    Long endDateValue = DateUtils.toCompactLong(endDate);
                    String endDateString = DateUtils.formatDayMonthYearPadded(endDate);
                    // The subtitle starts at today when the period ends today and at tomorrow
                    // otherwise, while the query itself always starts at midnight tomorrow.
                    String startDateString = todayDate.longValue() == endDateValue.longValue() ?
                            DateUtils.formatDayMonthYearPadded(DateUtils.now()) :
                            DateUtils.formatDayMonthYearPadded(DateUtils.tomorrow(DateUtils.now()));
                    trnxCategorySubTitle = TimelyBillsApplication.getAppContext().getString(R.string.until_start_date_label,
                            startDateString, endDateString);
                    openUniversalTrnxBottomSheet(trnxCategorytitle, trnxCategorySubTitle,
                            DateUtils.midnightOf(DateUtils.tomorrow(DateUtils.now())), endDate,
                            TrnxViewType.INCOME_UPCOMING);
                }
                break;
            case R.id.expenseUpcomingLayout:
                // Uses the same subtitle and range rules as the income upcoming row, for expense
                // transactions.
                if (cashflowType == CashflowData.TYPE_CURRENT) {
                    trnxCategorytitle = TimelyBillsApplication.getAppContext().getString(R.string.label_expense_upcoming);
                    Long todayDate = DateUtils.toCompactLong(DateUtils.now());
                    Long endDateValue = DateUtils.toCompactLong(endDate);
                    String endDateString = DateUtils.formatDayMonthYearPadded(endDate);
                    String startDateString = todayDate.longValue() == endDateValue.longValue() ?
                            DateUtils.formatDayMonthYearPadded(DateUtils.now()) :
                            DateUtils.formatDayMonthYearPadded(DateUtils.tomorrow(DateUtils.now()));
                    trnxCategorySubTitle = TimelyBillsApplication.getAppContext().getString(R.string.until_start_date_label,
                            startDateString, endDateString);
                    openUniversalTrnxBottomSheet(trnxCategorytitle, trnxCategorySubTitle,
                            DateUtils.midnightOf(DateUtils.tomorrow(DateUtils.now())), endDate,
                            TrnxViewType.EXPENSE_UPCOMING);
                }
                break;
        }
    }
}
