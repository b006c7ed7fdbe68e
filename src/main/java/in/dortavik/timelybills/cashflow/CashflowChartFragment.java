/*
 * Fills a summary card for one cashflow period: a history or projection label, income, expense and
 * balance totals, and the percentage change of income and expense against the previous period. Two
 * circular progress bars compare income and expense, with the larger one full. The data arrives as
 * a Serializable argument from newInstance, and showCashflowData runs only when that data is
 * present. Clicking the card notifies the OnDetailsClickListener if one is set.
 */
package in.dortavik.timelybills.cashflow;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.log.LogUtil;

import app.util.CurrencyFormatter;

import report.CashflowData;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;

public class CashflowChartFragment  extends AbstractFragmentV4
{
    private CashflowData cashflowData;
    /**
     * Kept from onViewCreated so that showCashflowData can look up the card's views.
     */
    private View rootView;
    private OnDetailsClickListener listener;

    /**
     * Public constructor
     */
    public CashflowChartFragment() {

        super();
    }

    /**
     * Android Methods
     * 
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            if(getArguments().containsKey("cashflow_data"))
                cashflowData = (CashflowData) getArguments().getSerializable("cashflow_data");
        }

    }
    /**
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState)
    {
        LogUtil.info(LOGGER,
                "onCreateView()...start ");
        return inflater
                .inflate(R.layout.fragment_cashflow_chart, container, false);
    }

    /**
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        try {

            this.rootView = view;

            LinearLayout card = view.findViewById(R.id.card_container);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // With no listener set, card clicks do nothing.
                    if(listener !=null)
                        listener.onDetailsClick();
                }
            });

            // Without data the card keeps its layout defaults. The click handler is still
            // attached.
            if (cashflowData != null) {

                showCashflowData();
            }
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "onViewCreated()...unknown exception ", ex);

        }

    }

    public static CashflowChartFragment newInstance(CashflowData chartData) {
        CashflowChartFragment fragment = new CashflowChartFragment();
        Bundle args = new Bundle();
        args.putSerializable("cashflow_data", chartData);
        fragment.setArguments(args);
        return fragment;
    }

    private void showCashflowData(){

        try{

            TextView tvPeriod =  rootView.findViewById(R.id.item_period_tv);
            // Both past and current periods count as history; only other period types are labelled
            // as projection.
            if(cashflowData.getPeriodType() == CashflowData.TYPE_PAST || cashflowData.getPeriodType() == CashflowData.TYPE_CURRENT)
                tvPeriod.setText(TimelyBillsApplication.f().getString(R.string.label_history));
            else
                tvPeriod.setText(TimelyBillsApplication.f().getString(R.string.label_projection));
            TextView tvDate =  rootView.findViewById(R.id.item_period_date_tv);
            tvDate.setText(cashflowData.getRangeStartText());
            Double expense = cashflowData.getExpenseAmount();
            Double income = cashflowData.getIncomeAmount();
            Double balance = cashflowData.getBalance();
            Double expensePrv = cashflowData.getPreviousExpense();
            Double incomePrv = cashflowData.getPreviousIncome();
            ImageView expenseIcon = rootView.findViewById(R.id.imvBalanceExpenseChange);
            TextView tvExpenseChange = rootView.findViewById(R.id.txtBalanceExpenseChange);
            TextView tvTotalExpense = rootView.findViewById(R.id.txv_total_expense);
            ImageView incomeIcon = rootView.findViewById(R.id.imvBalanceIncomeChange);
            TextView tvIncomeChange = rootView.findViewById(R.id.txtBalanceIncomeChange);
            TextView tvTotalIncome = rootView.findViewById(R.id.txv_total_income);
            ProgressBar progressBarIncome = rootView.findViewById(R.id.incomeProgress);
            ProgressBar progressBarExpense = rootView.findViewById(R.id.expenseProgress);
            TextView tvCashflowLabel = rootView.findViewById(R.id.txv_saving_label);


            tvTotalIncome.setText(CurrencyFormatter.formatAmount(income));
            tvTotalExpense.setText(CurrencyFormatter.formatAmount(expense));
            tvCashflowLabel.setText(CurrencyFormatter.formatAmount(balance));
            // A balance of exactly 0 uses the saving colour.
            int color = balance >= 0 ? R.color.defaultSavingFont : R.color.defaultExpenseFont;
            tvCashflowLabel.setTextColor(getContext().getResources().getColor(color));

            // Calculate expense and income percentage compared to previous
            double expenseChangePercent ;
            // The change is relative to the previous amount. For example, previous 200 and current
            // 250 give (250-200)/200*100 = 25; previous 0 and current above 0 give 100.
            if(expensePrv > 0){
                expenseChangePercent =  ((expense - expensePrv) / expensePrv) * 100;
            }else if (expensePrv == 0 && expense >0){

                expenseChangePercent = 100;
            }else{
                expenseChangePercent = 0;
            }

            double incomeChangePercent ;
            if(incomePrv > 0){
                incomeChangePercent =  ((income - incomePrv) / incomePrv) * 100;
            }else if (incomePrv <= 0 && income >0){

                incomeChangePercent = 100;
            }else{
                incomeChangePercent = 0;
            }

            // Zero change hides the arrow. A rise in expense gets the up arrow in the saving
            // colour, and a fall gets the down arrow in the expense colour.
            if(expenseChangePercent == 0){

                expenseIcon.setVisibility(View.GONE);
                tvExpenseChange.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_neutral_font));
            }else if (expenseChangePercent > 0){
                expenseIcon.setVisibility(View.VISIBLE);
                expenseIcon.setImageResource(R.drawable.ic_triangle_up);
                expenseIcon.setImageTintList(
                        ColorStateList.valueOf(
                                ContextCompat.getColor(getActivity(), R.color.defaultSavingFont))
                );
                tvExpenseChange.setTextColor(ContextCompat.getColor(getActivity(), R.color.defaultSavingFont));
            } else{
                expenseIcon.setVisibility(View.VISIBLE);
                expenseIcon.setImageResource(R.drawable.ic_triangle_down);
                expenseIcon.setImageTintList(
                        ColorStateList.valueOf(
                                ContextCompat.getColor(getActivity(), R.color.defaultExpenseFont))
                );
                tvExpenseChange.setTextColor(ContextCompat.getColor(getActivity(), R.color.defaultExpenseFont));
            }

            // Only the magnitude is printed, so the direction comes from the arrow alone. For
            // example, -12.5 and 12.5 print the same figure.
            tvExpenseChange.setText(CurrencyFormatter.formatPlainTwoDecimal(Math.abs(expenseChangePercent)) + "%");

            if(incomeChangePercent == 0){
                incomeIcon.setVisibility(View.GONE);
                tvIncomeChange.setTextColor(ContextCompat.getColor(getActivity(), R.color.default_neutral_font));
            }else if (incomeChangePercent > 0){
                incomeIcon.setVisibility(View.VISIBLE);
                incomeIcon.setImageResource(R.drawable.ic_triangle_up);
                incomeIcon.setImageTintList(
                        ColorStateList.valueOf(
                                ContextCompat.getColor(getActivity(), R.color.defaultExpenseFont))
                );
                tvIncomeChange.setTextColor(ContextCompat.getColor(getActivity(), R.color.defaultExpenseFont));

            }else{
                incomeIcon.setVisibility(View.VISIBLE);
                incomeIcon.setImageResource(R.drawable.ic_triangle_down);
                incomeIcon.setImageTintList(
                        ColorStateList.valueOf(
                                ContextCompat.getColor(getActivity(), R.color.defaultSavingFont))
                );
                tvIncomeChange.setTextColor(ContextCompat.getColor(getActivity(), R.color.defaultSavingFont));

            }

            tvIncomeChange.setText(CurrencyFormatter.formatPlainTwoDecimal(Math.abs(incomeChangePercent)) + "%");

            // Progress bars
            double incomePercent = 0;
            double expensePercent = 0;

            // The larger of the two fills 100 and the other is scaled against it. For example,
            // income 500 and expense 200 give 100 and 40. Equal positive amounts take this branch,
            // so both become 100.
            if(income >0 && income >= expense)
            {
                incomePercent = 100;
                if(expense >0)
                    expensePercent = (expense * 100) / income;

            } else if (expense >0 && expense > income) {

                expensePercent = 100;
                if(income >0)
                    incomePercent = (income * 100) / expense;
            }else{
                expensePercent = 0;
                incomePercent = 0;
            }


            // The (int) cast truncates, so 66.7 shows as 66. The gray branch changes only the
            // drawable and leaves the previous progress value in place.
            if (progressBarIncome != null && incomePercent > 0){
                progressBarIncome.setProgressDrawable(getActivity().getDrawable(R.drawable.circular_progress_green));
                progressBarIncome.setProgress((int)incomePercent);
            }else
                progressBarIncome.setProgressDrawable(getActivity().getDrawable(R.drawable.circular_progress_gray));

            if(progressBarExpense != null&& expensePercent >0){

                progressBarExpense.setProgressDrawable(getActivity().getDrawable(R.drawable.circular_progress_red));
                progressBarExpense.setProgress((int)expensePercent);}
            else
                progressBarExpense.setProgressDrawable(getActivity().getDrawable(R.drawable.circular_progress_gray));




        }catch (Exception ex) {
            LogUtil.error(LOGGER, "showCashflowChartData()...unknown exception ", ex);

        }

    }

    public void setListener(OnDetailsClickListener listener) {
        this.listener = listener;
    }

    public interface OnDetailsClickListener {
        void onDetailsClick();
    }
}
