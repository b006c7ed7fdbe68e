/*
 * Renders one row per month of MonthlySpendingData in a RecyclerView. Each row shows the month
 * label, the expense and income totals, their balance, two comparison bars and the percent change
 * against the next list element. displayMode decides which of these appear. onBindViewHolder does
 * all the work per row and reads items.get(position + 1) as the earlier month, so list order
 * matters. A row can also show a nested list whose visibility follows the month's expanded flag.
 * Taps on a row go through onItemClick to the DateClickListener with the holder, the bound
 * position and the month's date.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.MonthlySpendingData;

import java.util.Date;
import java.util.List;

public class SpendingAdapter
        extends RecyclerView.Adapter {

    private final Context context;
    private final int layoutResId;
    /**
     * May be null, in which case onItemClick ignores taps.
     */
    private  DateClickListener listener;
    private List items;
    private Date startDate;
    /**
     * Chooses what each row shows: besides 100, 1 and 2, any other non-zero value hides every
     * amount, bar and change text, leaving only the month label.
     */
    private int displayMode;

    public SpendingAdapter(Context context,
                           int layoutResId,
                           List items,
                           Date startDate,
                           DateClickListener listener,
                           int displayMode) {

        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
        this.startDate = startDate;
        this.listener = listener;
        this.displayMode = displayMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {

        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(layoutResId, parent, false);

        // The holder's listener has no methods; taps are handled by the itemView listener set in
        // onBindViewHolder instead.
        return new SpendingViewHolder(
                view,
                new SpendingViewHolder.HolderClickListener() {
                }
        );
    }

    /**
     * Forwards data.getDate() unchanged, so an undated month reaches the listener with a null
     * date.
     */
    private void onItemClick(SpendingViewHolder holder,
                             int position,
                             MonthlySpendingData data,
                             View view) {

        if (listener != null) {
            listener.onDateClick(holder, position, data.getDate());
        }
    }

    @Override
    public int getItemCount() {

        // One row per month; a null or empty list shows nothing.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {

        if (holder instanceof SpendingViewHolder) {

            SpendingViewHolder viewHolder =
                    (SpendingViewHolder) holder;

            // Elements must be MonthlySpendingData, or this cast throws ClassCastException.
            MonthlySpendingData data =
                    (MonthlySpendingData) items.get(position);

            // Hides the nested list when it is collapsed and shows it when it is expanded, so a
            // recycled holder matches the month it is bound to.
            if (!data.isMonthlyListExpanded()) {
                viewHolder.detailList.setVisibility(View.GONE);
            } else {
                viewHolder.detailList.setVisibility(View.VISIBLE);
            }

            // A fresh lambda is set on each bind and captures this bind's position and data, so
            // the listener receives the position from the row's latest bind.
            viewHolder.itemView.setOnClickListener(
                    v -> onItemClick(
                            viewHolder,
                            position,
                            data,
                            v)
            );

            // Everything below runs only for a dated month; an undated one gets just its expand
            // state and click listener.
            if (data.getDate() != null) {

                viewHolder.date = data.getDate();
                viewHolder.dateCode = 5;

                // Display mode: 100 shows expenses and income, 1 only expenses, 2 only income; 0 falls back to 100
                if (this.displayMode == 0) {
                    // This rewrites the field itself, so the fallback happens on the first dated
                    // bind, and every later bind, including binds for other rows, sees 100.
                    this.displayMode = 100;
                }

                viewHolder.dateText.setText(DateUtils.formatMonthSmart(data.getDate()));

                // ---------------- Amount values -----------------
                Double expense = 0.0;
                // Null totals count as 0.0, so the balance is always computed, e.g. income 500 and
                // expense 200 give 300, and a month with only 80 of expense gives -80.
                Double income = 0.0;
                Double balance = 0.0;

                if (data.getExpenseAmount() != null) {
                    expense = data.getExpenseAmount();
                } 

                if (data.getIncomeAmount() != null) {
                    income = data.getIncomeAmount();
                } 
                balance = income - expense;

                // ---------------- Expense UI -----------------
                if (this.displayMode == 100 ||
                        this.displayMode == 1) {
                    // The expense amount is shown in modes 100 and 1, the income amount in 100 and
                    // 2; both are hidden in any other mode.
                    viewHolder.expenseText.setText(
                            CurrencyFormatter.formatAmountWithSymbol(expense)
                    );
                    viewHolder.expenseText.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.expenseText.setVisibility(View.GONE);
                }
                // ---------------- Income UI -----------------
                if (this.displayMode == 100 ||
                        this.displayMode == 2) {
                    viewHolder.incomeText.setText(
                            CurrencyFormatter.formatAmountWithSymbol(income));
                    viewHolder.incomeText.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.incomeText.setVisibility(View.GONE);
                }

                // ---------------- Balance UI -----------------
                if (this.displayMode == 100) {
                    viewHolder.balanceText.setText(
                            CurrencyFormatter.formatSignedAmount(balance)
                    );
                    // Color follows the sign of the balance, e.g. -80 takes the alert color from
                    // IconUtils.getTextColorAlert, 300 takes text_positive and exactly 0.0 takes
                    // text_balance_zero; balance and its label appear only in mode 100.
                    if (balance < 0.0) {
                        viewHolder.balanceText.setTextColor(
                                IconUtils.getTextColorAlert(context, null));
                    } else if (balance > 0.0) {
                        viewHolder.balanceText.setTextColor(TimelyBillsApplication.getInstance().getResources().getColor(R.color.text_positive));
                    } else if (balance == 0.0) {
                        viewHolder.balanceText.setTextColor(TimelyBillsApplication.getInstance().getResources().getColor(R.color.text_balance_zero));
                    }
                    viewHolder.balanceText.setVisibility(View.VISIBLE);
                    viewHolder.balanceLabel.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.balanceText.setVisibility(View.GONE);
                    viewHolder.balanceLabel.setVisibility(View.GONE);
                }

                // ---------------- Progress bar calculation -----------------

                double expensePercent = 0.0;
                // In mode 100 the larger total fills its bar and the other is scaled against it,
                // e.g. income 400 and expense 300 give 100 and 75, while income 150 and expense
                // 600 give 25 and 100; other modes leave both at 0.
                double incomePercent = 0.0;

                if (this.displayMode == 100) {

                    // Equal totals take this branch, so income 200 and expense 200 set both bars
                    // to 100.
                    if (income > 0.0 && income >= expense) {
                        expensePercent = expense > 0.0 ? (expense * 100.0) / income : 0.0;
                        incomePercent = 100.0;

                    } else if (expense > 0.0 && expense > income) {
                        expensePercent = 100.0;
                        incomePercent = (income * 100.0) / expense;

                    } else if (income == 0.0 && expense == 0.0) {
                        // both zero leave both at 0
                        expensePercent = 0.0;
                        incomePercent  = 0.0;

                    } else {
                        // Reached only when neither total is positive and they are not both zero,
                        // such as a negative income with no expense; both bars stay at 0.
                        expensePercent = 0.0;
                        incomePercent = 0.0;
                    }
                }

                // ---------------- Progress UI -----------------
                if (this.displayMode == 100) {

                    // The (int) cast truncates, so 66.7 becomes 66; a zero percent switches the
                    // bar to progress_default instead of the colored drawable.
                    if (viewHolder.expenseBar != null && expensePercent > 0.0) {
                        viewHolder.expenseBar.setProgress((int) expensePercent);
                        viewHolder.expenseBar.setProgressDrawable(context.getDrawable(R.drawable.progress_expense_over));
                    } else {
                        viewHolder.expenseBar.setProgressDrawable(context.getDrawable(R.drawable.progress_default));
                    }
                    if (viewHolder.incomeBar != null && incomePercent > 0.0) {
                        viewHolder.incomeBar.setProgress((int) incomePercent);
                        viewHolder.incomeBar.setProgressDrawable(context.getDrawable(R.drawable.progress_income));
                    } else {
                        viewHolder.incomeBar.setProgressDrawable(context.getDrawable(R.drawable.progress_default));
                    }
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);

                } else if (this.displayMode == 1) {
                    // Single-type modes draw their one bar full and hide the other bar.
                    viewHolder.expenseBar.setProgress(100);
                    viewHolder.incomeBar.setVisibility(View.GONE);
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);

                } else if (this.displayMode == 2) {
                    viewHolder.incomeBar.setProgress(100);
                    viewHolder.expenseBar.setVisibility(View.GONE);
                    viewHolder.progressLayout.setVisibility(View.VISIBLE);

                } else {
                    // Any mode other than 100, 1 or 2 hides the whole bar section.
                    viewHolder.progressLayout.setVisibility(View.GONE);
                }

                // ---------------- Expense change text -----------------
                viewHolder.expenseChangeText.setVisibility(View.GONE);
                viewHolder.expenseArrow.setVisibility(View.GONE);
                double expenseChange = 0.0;

                // The comparison uses the element after this one, which the code takes as the
                // previous month; the last row has no such element, so its change text and arrow
                // stay hidden as set just above.
                if (this.displayMode == 100
                        || this.displayMode == 1) {
                    if (items.size() > position + 1) {
                        MonthlySpendingData actualSpendingPreviousMonth = (MonthlySpendingData) items.get(position + 1);
                        Double currentExpenseAmount = data.getExpenseAmount();
                        Double previousExpenseAmount = actualSpendingPreviousMonth.getExpenseAmount();
                        // Null and 0.0 both count as no expense, which keeps the division below
                        // away from a zero divisor: current 0 against a previous 80 gives -100.0,
                        // any non-zero current against a previous 0 gives 100.0, and current 150
                        // against previous 120 gives (150 - 120) / 120 * 100 = 25.0.
                        if ((currentExpenseAmount == null || currentExpenseAmount == 0.0) && ((previousExpenseAmount == null || previousExpenseAmount == 0.0))) {
                            // Both expenses are zero, no change
                            expenseChange = 0.0;
                        } else if ((currentExpenseAmount != null && currentExpenseAmount != 0.0) && (previousExpenseAmount == null || previousExpenseAmount == 0.0)) {
                            // Current month has expenses, previous month doesn't  100% increase
                            expenseChange = 100.0;
                        } else if ((currentExpenseAmount == null || currentExpenseAmount == 0.0) && (previousExpenseAmount != null && previousExpenseAmount != 0.0)) {
                            // Current month has no expenses, previous month has  100% decrease
                            expenseChange = -100.0;
                        } else {
                            // Calculate the percentage change
                            double percentChange = ((currentExpenseAmount - previousExpenseAmount) / previousExpenseAmount) * 100;
                            expenseChange = percentChange;
                        }
                        if (this.displayMode == 1 || this.displayMode == 100) {
                            // Only the magnitude is printed, via formatOneDecimal with a trailing
                            // %, so -25.0 and 25.0 share text and differ by arrow and color. A
                            // falling expense gets a down arrow in text_positive and a rising one
                            // an up arrow in text_negative. No change hides the arrow and uses
                            // text_secondary.
                            viewHolder.expenseChangeText.setText(CurrencyFormatter.formatOneDecimal(Math.abs(expenseChange)) + "%");
                            viewHolder.expenseChangeText.setVisibility(View.VISIBLE);
                            if (expenseChange == 0.0) {
                                viewHolder.expenseArrow.setVisibility(View.GONE);
                                viewHolder.expenseChangeText.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));

                            } else if (expenseChange < 0.0) {
                                viewHolder.expenseArrow.setImageResource(R.drawable.ic_arrow_down);
                                viewHolder.expenseArrow.setVisibility(View.VISIBLE);
                                viewHolder.expenseArrow.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_positive)));
                                viewHolder.expenseChangeText.setTextColor(ContextCompat.getColor(context, R.color.text_positive));

                            } else {
                                viewHolder.expenseArrow.setImageResource(R.drawable.ic_arrow_up);
                                viewHolder.expenseArrow.setVisibility(View.VISIBLE);
                                viewHolder.expenseArrow.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_negative)));
                                viewHolder.expenseChangeText.setTextColor(ContextCompat.getColor(context, R.color.text_negative));
                            }
                            viewHolder.expenseChangeText.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // ---------------- Income change text -----------------
                viewHolder.incomeChangeText.setVisibility(View.GONE);
                viewHolder.incomeArrow.setVisibility(View.GONE);
                double incomeChange = 0.0;

                if (this.displayMode == 100
                        || this.displayMode == 2) {

                    // Uses the same following element as the expense comparison, so the last row
                    // shows no income change either.
                    if (items.size() > position + 1) {

                        MonthlySpendingData actualSpendingPreviousMonth =
                                (MonthlySpendingData) items.get(position + 1);

                        Double currentIncome = data.getIncomeAmount();
                        Double previousIncome = actualSpendingPreviousMonth.getIncomeAmount();

                        // Same case split as for expense: current income 90 against previous 120
                        // gives (90 - 120) / 120 * 100 = -25.0, shown as 25.0% with a down arrow.
                        if ((currentIncome == null || currentIncome == 0.0) &&
                                (previousIncome == null || previousIncome == 0.0)) {
                            incomeChange = 0.0;
                        } else if ((currentIncome != null && currentIncome != 0.0) &&
                                (previousIncome == null || previousIncome == 0.0)) {
                            incomeChange = 100.0;
                        } else if ((currentIncome == null || currentIncome == 0.0) &&
                                (previousIncome != null && previousIncome != 0.0)) {
                            incomeChange = -100.0;
                        } else {
                            incomeChange = ((currentIncome - previousIncome) / previousIncome) * 100.0;
                        }

                        // Show text only in INCOME or ALL modes
                        if (this.displayMode == 2 || this.displayMode == 100) {
                            viewHolder.incomeChangeText.setText(CurrencyFormatter.formatOneDecimal(Math.abs(incomeChange)) + "%");
                            viewHolder.incomeChangeText.setVisibility(View.VISIBLE);

                            // Colors are the reverse of the expense case: falling income uses
                            // text_negative and rising income text_positive, while no change stays
                            // text_secondary without an arrow.
                            if (incomeChange == 0.0) {
                                viewHolder.incomeArrow.setVisibility(View.GONE);
                                viewHolder.incomeChangeText.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
                            } else if (incomeChange < 0.0) {
                                viewHolder.incomeArrow.setImageResource(R.drawable.ic_arrow_down);
                                viewHolder.incomeArrow.setVisibility(View.VISIBLE);
                                viewHolder.incomeArrow.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_negative)));
                                viewHolder.incomeChangeText.setTextColor(ContextCompat.getColor(context, R.color.text_negative));
                            } else {
                                viewHolder.incomeArrow.setImageResource(R.drawable.ic_arrow_up);
                                viewHolder.incomeArrow.setVisibility(View.VISIBLE);
                                viewHolder.incomeArrow.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_positive)));
                                viewHolder.incomeChangeText.setTextColor(ContextCompat.getColor(context, R.color.text_positive));
                            }

                            viewHolder.incomeChangeText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    // ---------------- DateClickListener -----------------

    public interface DateClickListener {
        /**
         * Receives the tapped row's holder, the position from its latest bind and the month's
         * date, which may be null for an undated month.
         */
        public void onDateClick(
                SpendingViewHolder viewHolder,
                int position,
                Date date);
    }

    public static class SpendingViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public LinearLayout headerLayout;
        public TextView dateText;
        public TextView expenseText;
        public TextView incomeText;
        public TextView balanceText;
        public TextView balanceLabel;
        public LinearLayout progressLayout;
        public ProgressBar expenseBar;
        public ProgressBar incomeBar;
        public TextView expenseChangeText;
        public TextView incomeChangeText;
        public ImageView expenseArrow;
        public ImageView incomeArrow;
        public RecyclerView detailList;

        /**
         * Written by onBindViewHolder for dated months; dateCode is then always 5.
         */
        public Date date;
        public Integer dateCode;
        public HolderClickListener clickListener;

        public interface HolderClickListener {
        }


        /**
         * onBindViewHolder dereferences most of these views directly, so the layout passed as
         * layoutResId must define their ids.
         */
        public SpendingViewHolder(
                View view,
                HolderClickListener listener) {

            super(view);

            this.clickListener = listener;
            dateText = view.findViewById(R.id.tvDate);
            expenseText = view.findViewById(R.id.tvExpense);
            incomeText = view.findViewById(R.id.tvIncome);
            balanceText = view.findViewById(R.id.tvBalance);
            headerLayout = view.findViewById(R.id.llBalanceText);
            expenseChangeText = view.findViewById(R.id.tvExpenseChange);
            incomeChangeText = view.findViewById(R.id.tvIncomeChange);
            expenseArrow = view.findViewById(R.id.ivExpenseArrow);
            incomeArrow = view.findViewById(R.id.ivIncomeArrow);
            balanceLabel = view.findViewById(R.id.tvLabelBudgetBalance);
            progressLayout = view.findViewById(R.id.llProgress);
            // itemView is the same view given to super, so this finds the nested month list in the
            // same layout.
            detailList =itemView.findViewById(R.id.rvMonthlyBudgetList);
            expenseBar = view.findViewById(R.id.expense_bar);
            incomeBar = view.findViewById(R.id.income_bar);
        }

        @Override
        public void onClick(View v) {
        }
    }


}
