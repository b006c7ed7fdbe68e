/*
 * Binds a list of monthly spending summaries into a RecyclerView, one row per MonthlySpendingData,
 * and shows expense, income and balance according to transactionType (100 for both, 1 for expense
 * only, 2 for income only). onBindViewHolder reads the month's amounts, fills or hides each
 * summary block, sizes two comparison bars and works out a percent change against the next item in
 * the list, which it treats as the previous month. Row clicks go from a listener set at bind time
 * to ListItemClickCallbacks, passing the holder, its position and the month date. The child list's
 * visibility follows the month's expand flag.
 */
package in.dortavik.timelybills.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.MonthlySpendingData;
import app.util.CurrencyFormatter;
import in.dortavik.timelybills.utils.DateTimeUtil;
import app.util.IconUtils;

import java.util.Date;
import java.util.List;

public class MonthlySpendingArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_VIEW = 0x01;
    private final Context context;
    private final int mLayoutResourceId;

    /**
     * Rows appear in list order, and each row compares its amounts with the item at the next
     * index, so the caller's ordering sets what each percent change means.
     */
    private List<MonthlySpendingData> itemList = null;
      private Date selectedDate = null;
    private ListItemClickCallbacks mCallbacks = null;
    // 100 = expense and income, 1 = expense only, 2 = income only
    private int transactionType = 100;

    /**
     * Keeps the given list and callbacks as they are; the type argument decides which summaries
     * every row shows.
     */
    public MonthlySpendingArrayAdapter(Context context, int layoutResourceId, List<MonthlySpendingData> items,
                                            Date selectedDate, ListItemClickCallbacks callbacks,
                                            int type) {
        this.context = context;
        this.mLayoutResourceId = layoutResourceId;

        this.itemList = items;
        this.selectedDate = selectedDate;
        this.mCallbacks = callbacks;
        this.transactionType = type;
    }


    /**
     * Returns 0 for a null or empty list and the list size otherwise, so every adapter position
     * maps straight to a list index with no header row.
     */
    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (itemList != null && itemList.size() > 0) {
            itemCount = itemList.size();
        }

        return itemCount;
    }

    /**
     * All rows use one layout, mLayoutResourceId, whatever the view type. The holder's own click
     * listener does nothing; row clicks are wired in onBindViewHolder instead.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(this.mLayoutResourceId, parent, false);
        return new ViewHolder(view, new ViewHolder.ViewHolderClickListener() {
            @Override
            public void onViewItemClick(Date itemId, Integer itemType) {
            }
        });
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            final MonthlySpendingData monthItem = itemList.get(position);

            // The child list is hidden when the month is collapsed and shown when it is expanded,
            // so a recycled holder follows the expand state of the month it is bound to.
            if (monthItem.isMonthlyListExpanded() == false) {
                viewHolder.childRecyclerView.setVisibility(View.GONE);
            } else {
                viewHolder.childRecyclerView.setVisibility(View.VISIBLE);
            }
            // The listener captures the position and item from this bind, and binding the holder
            // again replaces it with fresh values.
            viewHolder.itemView.setOnClickListener(v -> {
                if (mCallbacks != null) {
                    mCallbacks.onMonthlyListItemClick(viewHolder, position,
                            monthItem.getDate());
                }
            });

            // Texts, colors, bars and percentages are set only for items that have a date.
            if (monthItem != null && monthItem.getDate() != null) {

                final Date item = monthItem.getDate();
                // The month and the type value are stored on the holder, and the holder is handed
                // to onMonthlyListItemClick when the row is clicked.
                viewHolder.month = item;
                viewHolder.itemType = 5;
                if (this.transactionType == 0) {
                    this.transactionType = 100;
                }
                viewHolder.monthName.setText(DateTimeUtil.formatMonthSmart(item));

                viewHolder.monthNameShort.setText(DateTimeUtil.formatMonthOfDateShort(item));

                // Missing amounts count as 0, so the balance is always income minus expense; for
                // example, income 500 and expense 800 give a balance of -300, which is later shown
                // in red.
                Double amountExpense = (double) 0;
                Double amountIncome = (double) 0;
                Double amountBalance = (double) 0;

                if (monthItem.getExpenseAmount() != null) {
                    amountExpense = monthItem.getExpenseAmount();
                }
                if (monthItem.getIncomeAmount() != null) {
                    amountIncome = monthItem.getIncomeAmount();
                }

                amountBalance = amountIncome - amountExpense;

                // Hide/ show expense summary
                if (this.transactionType == 100 ||
                        this.transactionType == 1) {
                    viewHolder.expenseAmount.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(amountExpense));
                    viewHolder.expenseAmount.setVisibility(View.VISIBLE);
                    viewHolder.labelExpense.setVisibility(View.VISIBLE);
                    viewHolder.markerExpense.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.expenseAmount.setVisibility(View.GONE);
                    viewHolder.labelExpense.setVisibility(View.GONE);
                    viewHolder.markerExpense.setVisibility(View.GONE);
                }


                // hide/ show income summary
                if (this.transactionType == 100 ||
                        this.transactionType == 2) {
                    // For type 2 the income amount goes into the expense slot: its text becomes
                    // the income total, its label becomes label_income and its marker turns green,
                    // while the income slot stays hidden. For example, income 1200 appears in the
                    // expense TextView.
                    if (this.transactionType == 2) {
                        viewHolder.expenseAmount.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(amountIncome));
                        viewHolder.labelExpense.setText(context.getResources().getString(R.string.label_income));
                        viewHolder.markerExpense.setBackgroundResource(R.drawable.circle_green);

                        viewHolder.expenseAmount.setVisibility(View.VISIBLE);
                        viewHolder.labelExpense.setVisibility(View.VISIBLE);
                        viewHolder.markerExpense.setVisibility(View.VISIBLE);

                        viewHolder.incomeAmount.setVisibility(View.GONE);
                        viewHolder.labelIncome.setVisibility(View.GONE);
                        viewHolder.markerIncome.setVisibility(View.GONE);
                    } else {
                        viewHolder.incomeAmount.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(amountIncome));
                        viewHolder.incomeAmount.setVisibility(View.VISIBLE);
                        viewHolder.labelIncome.setVisibility(View.VISIBLE);
                        viewHolder.markerIncome.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.incomeAmount.setVisibility(View.GONE);
                    viewHolder.labelIncome.setVisibility(View.GONE);
                    viewHolder.markerIncome.setVisibility(View.GONE);
                }

                // hide/ show balance summary
                if (this.transactionType == 100) {
                    viewHolder.balanceAmount.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(amountBalance));
                    if (amountBalance < 0) {
                        viewHolder.balanceAmount.setTextColor(IconUtils.getTextColorRed2(context, null));

                    } else if (amountBalance > 0) {
                        viewHolder.balanceAmount.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(
                                R.color.txtColourGreen));
                    } else if (amountBalance == 0) {
                        viewHolder.balanceAmount.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(
                                R.color.txtColourDarkGrey));
                    }
                    viewHolder.balanceAmount.setVisibility(View.VISIBLE);
                    viewHolder.labelBalance.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.balanceAmount.setVisibility(View.GONE);
                    viewHolder.labelBalance.setVisibility(View.GONE);
                }

                // For type 100 the larger amount fills its bar to 100 and the smaller one is
                // scaled against it. Income 2000 with expense 500 gives income 100 and expense 25;
                // expense 800 with income 200 gives expense 100 and income 25; both 0 leaves both
                // bars at 0. Types 1 and 2 set a single bar to 100 when its amount is positive.
                double incomeBarProgress = 0.0;
                double expenseBarProgress = 0.0;
                if (transactionType == 100) {
                    if (amountIncome > 0 && amountIncome >= amountExpense) {
                        if (amountExpense > 0) {
                            expenseBarProgress = (amountExpense * 100) / amountIncome;
                            incomeBarProgress = 100;
                        } else {
                            incomeBarProgress = 100;
                            expenseBarProgress = 0;
                        }
                    } else if (amountExpense > 0 && amountExpense > amountIncome) {
                        incomeBarProgress = (amountIncome * 100) / amountExpense;
                        expenseBarProgress = 100;
                    } else if (amountIncome > 0) {
                        expenseBarProgress = 0;
                        incomeBarProgress = 0;
                    } else if (amountExpense > 0) {
                        expenseBarProgress = 0;
                        incomeBarProgress = 0;
                    } else if (amountExpense == 0 && amountIncome == 0) {
                        expenseBarProgress = 0;
                        incomeBarProgress = 0;
                    }
                } else if (transactionType == 1) {
                    if (amountExpense > 0) {
                        expenseBarProgress = 100;
                    }
                } else if (transactionType == 2) {
                    if (amountIncome > 0) {
                        incomeBarProgress = 100;
                    }
                }

                // The chart shows only for type 100, and each bar is updated only if the layout
                // has it. The cast to int truncates, so 33.33 becomes 33.
                if (this.transactionType == 100) {

                    if (viewHolder.progressBarIncome != null) {
                        viewHolder.progressBarIncome.setProgress((int) incomeBarProgress);
                    }

                    if (viewHolder.progressBarExpense != null) {
                        viewHolder.progressBarExpense.setProgress((int) expenseBarProgress);
                    }
                    viewHolder.chartLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.chartLayout.setVisibility(View.GONE);
                }
                String percentValue = null;

                // Both percent views are hidden before any comparison, so a recycled holder does
                // not keep an earlier month's arrow when this row has no comparison.
                viewHolder.tvExpensePercent.setVisibility(View.GONE);
                viewHolder.iconExpensePercent.setVisibility(View.GONE);
                if (this.transactionType == 100 ||
                        this.transactionType == 1) {

                    // A change is shown only when this month and the next list item both have a
                    // positive expense, so the division by prevValue never divides by zero and the
                    // last row never shows a percent. Equal amounts match neither branch and show
                    // nothing. Example: current 1500 and previous 1200 give (1500 - 1200) / 1200 *
                    // 100 = 25, shown with the up arrow.
                    if (monthItem.getExpenseAmount() != null && monthItem.getExpenseAmount() > 0 && itemList.size() > (position + 1)) {
                        final MonthlySpendingData nextItem = itemList.get(position+1);
                        if (nextItem != null && nextItem.getExpenseAmount() != null && nextItem.getExpenseAmount() > 0) {
                            Double currentValue = monthItem.getExpenseAmount();
                            Double prevValue = nextItem.getExpenseAmount();
                            if (currentValue > prevValue) {
                                // increase expense
                                Double percent = (currentValue - prevValue) / prevValue * 100;
                                percentValue = CurrencyFormatter.formatAmount(percent) + "%";
                                viewHolder.tvExpensePercent.setText(percentValue);
                                viewHolder.iconExpensePercent.setImageResource(R.drawable.icon_arrow_up);
                                viewHolder.iconExpensePercent.setVisibility(View.VISIBLE);
                                viewHolder.tvExpensePercent.setVisibility(View.VISIBLE);


                            } else if (prevValue > currentValue) {
                                // reduce expense
                                Double percent = (prevValue - currentValue) / prevValue * 100;
                                if (percent < 1) {
                                    percentValue = CurrencyFormatter.formatOneDecimal(percent) + "%";
                                } else {
                                    percentValue = CurrencyFormatter.formatAmount(percent) + "%";
                                }

                                viewHolder.tvExpensePercent.setText(percentValue);
                                viewHolder.iconExpensePercent.setImageResource(R.drawable.icon_arrow_down);
                                viewHolder.iconExpensePercent.setVisibility(View.VISIBLE);
                                viewHolder.tvExpensePercent.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                }
                viewHolder.tvIncomePercent.setVisibility(View.GONE);
                viewHolder.iconIncomePercent.setVisibility(View.GONE);
                if (this.transactionType == 100 ||
                        this.transactionType == 2) {

                    // Income follows the same rules, except that equal amounts take the increase
                    // branch and show 0 with an up arrow. For type 2 the result goes into the
                    // expense percent views, matching the income-in-expense-slot layout above;
                    // otherwise it goes into the income percent views.
                    if (monthItem.getIncomeAmount() != null && monthItem.getIncomeAmount() > 0 && itemList.size() > (position + 1)) {
                        final MonthlySpendingData nextItem = itemList.get(position+1);
                        if (nextItem != null && nextItem.getIncomeAmount() != null && nextItem.getIncomeAmount() > 0) {
                            Double currentValue = monthItem.getIncomeAmount();
                            Double prevValue = nextItem.getIncomeAmount();
                            if (currentValue >= prevValue) {
                                // increase income
                                Double percent = (currentValue - prevValue) / prevValue * 100;
                                percentValue = CurrencyFormatter.formatAmount(percent) + "%";

                                if (this.transactionType == 2) {
                                    viewHolder.tvExpensePercent.setText(percentValue);
                                    viewHolder.iconExpensePercent.setImageResource(R.drawable.icon_arrow_up);
                                    viewHolder.tvExpensePercent.setVisibility(View.VISIBLE);
                                    viewHolder.iconExpensePercent.setVisibility(View.VISIBLE);
                                } else {
                                    viewHolder.tvIncomePercent.setText(percentValue);
                                    viewHolder.iconIncomePercent.setImageResource(R.drawable.icon_arrow_up);
                                    viewHolder.tvIncomePercent.setVisibility(View.VISIBLE);
                                    viewHolder.iconIncomePercent.setVisibility(View.VISIBLE);
                                }


                            } else if (prevValue > currentValue) {
                                // reduce income
                                Double percent = (prevValue - currentValue) / prevValue * 100;
                                if (this.transactionType == 2) {
                                    if (percent < 1) {
                                        percentValue = CurrencyFormatter.formatOneDecimal(percent) + "%";
                                    } else {
                                        percentValue = CurrencyFormatter.formatAmount(percent) + "%";
                                    }

                                    viewHolder.tvExpensePercent.setText(percentValue);
                                    viewHolder.iconExpensePercent.setImageResource(R.drawable.icon_arrow_down);
                                    viewHolder.tvExpensePercent.setVisibility(View.VISIBLE);
                                    viewHolder.iconExpensePercent.setVisibility(View.VISIBLE);
                                } else {
                                    if (percent < 1) {
                                        percentValue = CurrencyFormatter.formatOneDecimal(percent) + "%";
                                    }else {
                                        percentValue = CurrencyFormatter.formatAmount(percent) + "%";
                                    }

                                    viewHolder.tvIncomePercent.setText(percentValue);
                                    viewHolder.iconIncomePercent.setImageResource(R.drawable.icon_arrow_down);
                                    viewHolder.tvIncomePercent.setVisibility(View.VISIBLE);
                                    viewHolder.iconIncomePercent.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Looks up each view of a row once, when the row is inflated, so binding can set values
     * without searching again. The holder does not register itself as a click listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ViewHolderClickListener mListener;
        public TextView monthName;
        public TextView monthNameShort;
        public TextView expenseAmount;
        public TextView incomeAmount;
        public TextView balanceAmount;

        public LinearLayout viewLayout;

        public TextView tvExpensePercent;
        public TextView tvIncomePercent;
        public ImageView iconExpensePercent;
        public ImageView iconIncomePercent;
        public TextView labelExpense;
        public TextView labelIncome;
        public TextView labelBalance;

        public LinearLayout markerExpense;
        public LinearLayout markerIncome;

        public LinearLayout chartLayout;

        public Integer itemType;
        public Date month;

        /**
         * The nested list of the month; onBindViewHolder only toggles its visibility.
         */
        public RecyclerView childRecyclerView;
        public ProgressBar progressBarExpense;
        public ProgressBar progressBarIncome;

        public ProgressBar contentProgressBar;

        public ViewHolder(View view, ViewHolderClickListener listener) {
            super(view);
            mListener = listener;

            this.monthName = (TextView) view.findViewById(R.id.month_name);
            this.monthNameShort = (TextView) view.findViewById(R.id.month_name_short);
            this.expenseAmount = (TextView) view.findViewById(R.id.expense_amount);
            this.incomeAmount = (TextView) view.findViewById(R.id.income_amount);
            this.balanceAmount = (TextView) view.findViewById(R.id.balance_amount);

            this.viewLayout = (LinearLayout) view.findViewById(R.id.listItemLayout);

            this.tvExpensePercent = (TextView) view.findViewById(R.id.expense_percent);
            this.tvIncomePercent = (TextView) view.findViewById(R.id.income_percent);

            this.iconExpensePercent = (ImageView) view.findViewById(R.id.expense_percent_icon);
            this.iconIncomePercent = (ImageView) view.findViewById(R.id.income_percent_icon);

            this.labelExpense = (TextView) view.findViewById(R.id.expense_label);
            this.labelIncome = (TextView) view.findViewById(R.id.income_label);
            this.labelBalance = (TextView) view.findViewById(R.id.balance_label);

            this.markerExpense = (LinearLayout) view.findViewById(R.id.markerExpense);
            this.markerIncome = (LinearLayout) view.findViewById(R.id.markerIncome);

            this.chartLayout = (LinearLayout) view.findViewById(R.id.chart_wrapper);

            // itemView is the same view given to super, so this lookup searches the same row as
            // the others.
            this.childRecyclerView = (RecyclerView) itemView.findViewById(R.id.childRecyclerView);

            this.progressBarExpense = (ProgressBar) view.findViewById(R.id.expense_bar);
            // The income bar is found under the budget_progress_bar id.
            this.progressBarIncome = (ProgressBar) view.findViewById(R.id.budget_progress_bar);

            this.contentProgressBar = view.findViewById(R.id.contentProgressBar);
        }

        @Override
        public void onClick(View v) {
        }

        /**
         * onCreateViewHolder supplies a no-op implementation.
         */
        public interface ViewHolderClickListener {
            void onViewItemClick(Date itemId, Integer itemType);
        }
    }

    /**
     * Of the two overloads, this adapter calls only the three-argument one, from the row click
     * listener.
     */
    public interface ListItemClickCallbacks {
        void onMonthlyListItemClick(Date date, int indexInAdapter);

        void onMonthlyListItemClick(ViewHolder viewHolder, int position, Date date);
    }


}
