/*
 * Binds a single-row RecyclerView that shows one period's expense, income and net totals next to
 * percent changes against a previous period. onCreateViewHolder inflates the layout given at
 * construction into a SpendingViewHolder, and onBindViewHolder fills its labels, progress bars and
 * change indicators from currentData and previousData, with displayMode choosing which pieces are
 * visible. Taps on the row go through onItemClicked to the optional ItemClickListener along with
 * the data's date. displayMode is shared mutable state: a value of 0 is rewritten to 100 during
 * the first bind and stays that way for later binds.
 */
package app.transaction.list;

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
import androidx.recyclerview.widget.RecyclerView;

import app.util.CurrencyFormatter;
import app.util.IconUtils;
import app.util.UiHelper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.MonthlySpendingData;

import java.util.Date;

public class MonthlySpendingAdapter extends RecyclerView.Adapter {

    /**
     * Layout resource inflated for the row; it must contain every id looked up in
     * SpendingViewHolder, since bind code dereferences those views without null checks except for
     * the two progress bars.
     */
    private final int layoutId;
    /**
     * The only data ever bound, whatever the position; previousData is read only as the baseline
     * for percent changes and is dereferenced whenever expense or income changes are shown.
     */
    private MonthlySpendingData currentData;
    private MonthlySpendingData previousData;
    private Date date;
    private final Context context;
    /**
     * May be null, in which case row taps do nothing.
     */
    private ItemClickListener listener;
    /**
     * A value of 0 is treated as 100; any value other than 1, 2 or 100 hides the amounts, net
     * result, progress bars and change indicators.
     */
    private int displayMode;
    private String title;
    /**
     * Shown under the row only when non-null and non-empty.
     */
    private String note;

    /**
     * Stores the arguments without checking them; nothing is drawn until the RecyclerView calls
     * onBindViewHolder.
     */
    public MonthlySpendingAdapter(final Context context, final int layoutId, MonthlySpendingData currentData, MonthlySpendingData previousData, Date date, ItemClickListener listener,
                                  int displayMode, String title, String note) {
        this.context = context;
        this.layoutId = layoutId;
        this.currentData = currentData;
        this.previousData = previousData;
        this.date = date;
        this.listener = listener;
        this.displayMode = displayMode;
        this.title = title;
        this.note = note;
    }



    /**
     * Caches the row's child views once per inflated item so binding does not repeat findViewById
     * lookups.
     */
    public static class SpendingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dateLabel;
        public TextView titleLabel;
        public TextView expenseLabel;
        public TextView incomeLabel;
        public TextView resultLabel;
        public LinearLayout summaryLayout;
        public TextView expenseChangeText;
        public TextView incomeChangeText;
        public ImageView expenseChangeIcon;
        public ImageView incomeChangeIcon;
        public TextView noteText;
        public LinearLayout progressContainer;
        public RecyclerView recyclerView;
        public Integer rowStyle;

        public ProgressBar expenseBar;
        public ProgressBar incomeBar;

        /**
         * Copied from the data during bind, and only when the data has a date.
         */
        public Date date;
        public ClickListener listener;

        /**
         * Each lookup returns null if the inflated layout lacks that id; only expenseBar and
         * incomeBar tolerate that later.
         */
        public SpendingViewHolder(View itemView, ClickListener listener) {
            super(itemView);
            this.listener = listener;
            dateLabel = itemView.findViewById(R.id.monthly_expense_date_label);
            titleLabel = itemView.findViewById(R.id.monthly_expense_title_label);
            expenseLabel = itemView.findViewById(R.id.expenseAmountLabel);
            incomeLabel = itemView.findViewById(R.id.incomeAmountLabel);

            resultLabel = itemView.findViewById(R.id.resultAmountLabel);
            summaryLayout = itemView.findViewById(R.id.monthly_spending_summary_layout);
            expenseChangeText = itemView.findViewById(R.id.expenseChangeText);
            incomeChangeText = itemView.findViewById(R.id.incomeChangeText);
            expenseChangeIcon = itemView.findViewById(R.id.expenseChangeIcon);
            incomeChangeIcon = itemView.findViewById(R.id.incomeChangeIcon);
            noteText = itemView.findViewById(R.id.monthly_expense_note_text);
            progressContainer = itemView.findViewById(R.id.monthlySpinProgressLayout);
            recyclerView = itemView.findViewById(R.id.monthlyTransactionListGroupByList);
            incomeBar = itemView.findViewById(R.id.monthlySpendProgressBarIncome);
            expenseBar = itemView.findViewById(R.id.monthlySpendProgressBarExpense);
        }

        @Override
        public void onClick(View view) {
        }

        public interface ClickListener {
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        SpendingViewHolder.ClickListener clickListener = new SpendingViewHolder.ClickListener() {
        };
        return new SpendingViewHolder(itemView, clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Only SpendingViewHolder instances are created here, so other holder types are ignored
        // rather than cast.
        if (!(viewHolder instanceof SpendingViewHolder)) {
            return;
        }
        SpendingViewHolder holder = (SpendingViewHolder) viewHolder;
        MonthlySpendingData data = this.currentData;

        // Only ever hides the nested list; nothing in this method makes it visible again.
        if(!data.isMonthlyListExpanded())
            holder.recyclerView.setVisibility(View.GONE);

        // The lambda captures this bind's position and data, so a tap reports the values from the
        // latest bind.
        holder.itemView.setOnClickListener((view) -> {
            onItemClicked(holder, position, data, view);
        });

        // Without a date the rest of the row is not bound and keeps whatever the layout or an
        // earlier bind left.
        if (data.getDate() != null) {
            holder.date = data.getDate();
            holder.rowStyle = (Integer)5;

            // display modes: 100 shows all, 1 only expense, 2 only income
            if(displayMode == 0) {
                // Writes the field, not a local, so every later bind also sees 100.
                displayMode = 100;
            }

             holder.titleLabel.setText(title);

            // Null amounts count as zero so the arithmetic below never unboxes a null.
            Double expenseVal = 0D;
            Double incomeVal = 0D;
            if (data.getExpenseAmount() != null) {
                expenseVal = data.getExpenseAmount();
            }
            if (data.getIncomeAmount() != null) {
                incomeVal = data.getIncomeAmount();
            }

            // Net is income minus expense, e.g. income 500 and expense 800 give -300.
            Double totalAmount = incomeVal - expenseVal;

            if(displayMode == 100 || displayMode == 1) {
                holder.expenseLabel.setText(CurrencyFormatter.formatNegativeAmount(expenseVal));
                holder.expenseLabel.setVisibility(View.VISIBLE);

            } else {
                holder.expenseLabel.setVisibility(View.GONE);
            }

            if(displayMode == 100 || displayMode == 2) {
                if(displayMode == 2) {
                    holder.incomeLabel.setText(CurrencyFormatter.formatNegativeAmount(incomeVal));
                    holder.incomeLabel.setVisibility(View.VISIBLE);
                    holder.expenseLabel.setVisibility(View.GONE);
                }else {
                    holder.incomeLabel.setText(CurrencyFormatter.formatSignedAmount(incomeVal));
                    holder.incomeLabel.setVisibility(View.VISIBLE);
                }

            } else {
                holder.incomeLabel.setVisibility(View.GONE);
            }


            if(displayMode == 100) {
                // The currency prefix is always drawn in black2 while the amount is coloured by
                // sign: alert when negative, green when positive, grey when zero.
                String prefixText = context.getResources().getString(R.string.label_currency_rupee);
                String originalText = CurrencyFormatter.formatSignedAmount(totalAmount);

                if(totalAmount < 0) {
                    UiHelper.setHighlightedText(context, holder.resultLabel, originalText, IconUtils.getTextColorAlert(context, null), prefixText, IconUtils.getTextColorBlack2(context, null), false);
                } else if(totalAmount > 0) {
                    UiHelper.setHighlightedText(context, holder.resultLabel, originalText, IconUtils.getTextColorGreen2(context, null), prefixText, IconUtils.getTextColorBlack2(context, null), false);
                } else if(totalAmount == 0) {
                    UiHelper.setHighlightedText(context, holder.resultLabel, originalText, IconUtils.getTextColorGrey2(context, null), prefixText, IconUtils.getTextColorBlack2(context, null), false);
                }
                holder.resultLabel.setVisibility(View.VISIBLE);
            } else {
                holder.resultLabel.setVisibility(View.GONE);
            }

            if(note != null && !note.isEmpty()) {
                holder.noteText.setVisibility(View.VISIBLE);
                holder.noteText.setText(note);
            } else {
                holder.noteText.setVisibility(View.GONE);
            }


            // Bars are scaled against the larger amount, which gets 100 while the other gets its
            // share of it: income 800 and expense 200 give income 100 and expense 25; expense 1000
            // and income 250 give expense 100 and income 25; equal positive amounts give 100 for
            // both. Remaining cases, such as both zero, leave both at 0.
            Double incomeBarVal = 0D;
            Double expenseBarVal = 0D;
            if(displayMode == 100) {
                if(incomeVal > 0 && incomeVal >= expenseVal) {
                    incomeBarVal = 100D;
                    if(expenseVal > 0) {
                        expenseBarVal = (expenseVal * 100)/incomeVal;
                    } else {
                        expenseBarVal = 0D;
                    }
                } else if(expenseVal > 0 && expenseVal > incomeVal) {
                    expenseBarVal = 100D;
                    incomeBarVal = (incomeVal * 100)/expenseVal;
                } else if(incomeVal > 0){
                    expenseBarVal = 0D;
                    incomeBarVal = 0D;
                } else if(expenseVal > 0) {
                    expenseBarVal = 0D;
                    incomeBarVal = 0D;
                } else if(expenseVal == 0) {
                    expenseBarVal = 0D;
                    incomeBarVal = 0D;
                }
            }

            if(displayMode == 100) {
                if(holder.expenseBar != null) {
                    // A zero value only swaps in the progress_bar_b1 drawable and does not call
                    // setProgress; positive values are truncated by intValue, e.g. 33.3 becomes
                    // 33.
                    if(expenseBarVal > 0) {
                        holder.expenseBar.setProgressDrawable(context.getDrawable(R.drawable.progress_bar_expense));
                        holder.expenseBar.setProgress(expenseBarVal.intValue());
                    } else {
                        holder.expenseBar.setProgressDrawable(context.getDrawable(R.drawable.progress_bar_b1));
                    }
                }
                if(holder.incomeBar != null) {
                    if(incomeBarVal > 0) {
                        holder.incomeBar.setProgressDrawable(context.getDrawable(R.drawable.progress_bar_income));
                        holder.incomeBar.setProgress(incomeBarVal.intValue());
                    } else {
                        holder.incomeBar.setProgressDrawable(context.getDrawable(R.drawable.progress_bar_b1));
                    }
                }
                holder.progressContainer.setVisibility(View.VISIBLE);

            } else {
                holder.progressContainer.setVisibility(View.GONE);
            }

            // Hidden first so that modes skipping the block below leave the expense indicator
            // hidden.
            holder.expenseChangeText.setVisibility(View.GONE);
            holder.expenseChangeIcon.setVisibility(View.GONE);
            if(displayMode == 100 || displayMode == 1) {
                Double currentExpense = data.getExpenseAmount();
                Double previousExpense = previousData.getExpenseAmount();

                // Compute % change safely
                Double percentChange = 0D;
                // Null and zero are treated alike; the general case is a relative change, e.g.
                // previous 400 and current 500 give (500 - 400) / 400 * 100 = 25.
                if ((currentExpense == null || currentExpense == 0D) &&
                        (previousExpense == null || previousExpense == 0D)) {
                    percentChange = 0D; // both zero → no change
                } else if ((currentExpense != null && currentExpense != 0D) &&
                        (previousExpense == null || previousExpense == 0D)) {
                    percentChange = 100D; // increased from zero
                } else if (currentExpense == null || currentExpense == 0D) {
                    percentChange = -100D; // dropped to zero
                } else if (currentExpense != null && previousExpense != null && previousExpense != 0D) {
                    percentChange = ((currentExpense - previousExpense) / previousExpense) * 100D;
                }

                // Only the magnitude is printed, e.g. -12.5 shows as 12.5%, so direction is
                // carried by the arrow and colour alone.
                holder.expenseChangeText.setText(CurrencyFormatter.formatOneDecimal(Math.abs(percentChange)) + "%");
                holder.expenseChangeText.setVisibility(View.VISIBLE);

                // For expenses a fall is shown as good, with a green down arrow, and a rise as
                // bad, with an alert up arrow; no change shows grey colorB4 text with no arrow.
                if (percentChange == 0D) {
                    holder.expenseChangeIcon.setVisibility(View.GONE);
                    holder.expenseChangeText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorB4));
                } else if (percentChange < 0D) {
                    holder.expenseChangeIcon.setImageResource(R.drawable.arrow_down_filled);
                    holder.expenseChangeIcon.setVisibility(View.VISIBLE);
                    holder.expenseChangeIcon.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.colorGreen)));
                    holder.expenseChangeText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorGreen));
                } else {
                    holder.expenseChangeIcon.setImageResource(R.drawable.arrow_up_filled);
                    holder.expenseChangeIcon.setVisibility(View.VISIBLE);
                    holder.expenseChangeIcon.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.colorAlert)));
                    holder.expenseChangeText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAlert));
                }
                holder.expenseChangeText.setVisibility(View.VISIBLE);
            }

            // Hidden first so that modes skipping the block below leave the income indicator
            // hidden.
            holder.incomeChangeText.setVisibility(View.GONE);
            holder.incomeChangeIcon.setVisibility(View.GONE);
            if(displayMode == 100 || displayMode == 2) {
                Double currentIncome = data.getIncomeAmount();
                Double previousIncome = previousData.getIncomeAmount();

                Double percentChange = 0D;

                // Same null-as-zero rules and formula as the expense change, applied to income.
                if ((currentIncome == null || currentIncome == 0D) &&
                        (previousIncome == null || previousIncome == 0D)) {
                    percentChange = 0D; // both zero → no change
                } else if ((currentIncome != null && currentIncome != 0D) &&
                        (previousIncome == null || previousIncome == 0D)) {
                    percentChange = 100D; // increased from zero
                } else if (currentIncome == null || currentIncome == 0D) {
                    percentChange = -100D; // dropped to zero
                } else if (currentIncome != null && previousIncome != null && previousIncome != 0D) {
                    percentChange = ((currentIncome - previousIncome) / previousIncome) * 100D;
                }


                holder.incomeChangeText.setText(CurrencyFormatter.formatOneDecimal(Math.abs(percentChange)) + "%");
                holder.incomeChangeText.setVisibility(View.VISIBLE);

                // Colours are the reverse of the expense case: falling income is alert with a down
                // arrow, and rising income is green with an up arrow.
                if (percentChange == 0D) {
                    holder.incomeChangeIcon.setVisibility(View.GONE);
                    holder.incomeChangeText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorB4));
                } else if (percentChange < 0D) {
                    holder.incomeChangeIcon.setImageResource(R.drawable.arrow_down_filled);
                    holder.incomeChangeIcon.setVisibility(View.VISIBLE);
                    holder.incomeChangeIcon.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.colorAlert)));
                    holder.incomeChangeText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorAlert));
                } else {
                    holder.incomeChangeIcon.setImageResource(R.drawable.arrow_up_filled);
                    holder.incomeChangeIcon.setVisibility(View.VISIBLE);
                    holder.incomeChangeIcon.setImageTintList(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.colorGreen)));
                    holder.incomeChangeText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorGreen));
                }
                holder.incomeChangeText.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Always a single row, matching onBindViewHolder binding only currentData.
        return 1;
    }

    /**
     * Forwards the holder, the bound position and the data's date, which may be null, to the
     * adapter's listener.
     */
    private void onItemClicked(SpendingViewHolder holder, int position, MonthlySpendingData data, View view) {
        if (listener != null) {
            listener.onItemClick(holder, position, data.getDate());
        }
    }

    /**
     * Implemented by the screen hosting this adapter to react to taps on the summary row.
     */
    public interface ItemClickListener {
        void onItemClick(SpendingViewHolder holder, int position, Date date);
    }
}
