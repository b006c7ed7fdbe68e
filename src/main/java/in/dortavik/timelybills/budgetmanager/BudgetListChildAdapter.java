/*
 * Shows the sub-category rows under one parent budget entry, with one of two layouts per row. A
 * row whose budget amount is nonzero gets the budget layout, and any other row gets the
 * expense-only layout. getItemViewType, onCreateViewHolder and onBindViewHolder each repeat that
 * test, so the holder cast in binding always matches the layout that was inflated. Budget rows
 * show the percent spent of the effective budget, coloured by the adapter-wide budgetType, with a
 * progress bar, a category icon and a tap that opens the detail screen. Expense-only rows show the
 * name, the amount and the icon, and only when the expense is positive.
 */
package in.dortavik.timelybills.budgetmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.fragmentnew.BudgetDetailActivityNew;
import in.dortavik.timelybills.model.SubCategoryBudgetData;
import app.util.CurrencyFormatter;
import app.util.AmountFormatter;
import app.util.IconUtils;

import java.util.Date;
import java.util.List;

public class BudgetListChildAdapter extends RecyclerView.Adapter {

    private List<SubCategoryBudgetData> dataList;
    private final Context context;
    private Float parentprogress  ;
    private Double amount;
    /**
     * Adapter-wide type, not per row: it picks the percentage colour, the fallback icon background
     * and the transaction_type extra sent on tap.
     */
    private int budgetType;

    /**
     * The list is kept by reference, so changes the caller makes to it appear on the next bind.
     */
    public BudgetListChildAdapter(List<SubCategoryBudgetData> dataList, Double sum, Context context, int budgetType, float progress) {
        this.dataList = dataList;
        this.context = context;
        this.amount = sum;
        this.budgetType = budgetType;
        this.parentprogress = progress;

    }

    /**
     * Holder for view type 1 (no budget); it has only a title, an amount and an icon.
     */
    public class BudegetListChildViewExpendHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView tv_expense_amount;
        private ImageView category_icon;


        public BudegetListChildViewExpendHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tvtitle);
            tv_expense_amount = (TextView) view.findViewById(R.id.tv_expense_amount);
            category_icon = (ImageView) view.findViewById(R.id.category_icon);
        }
    }


    /**
     * Holder for view type 0; the expense text, both progress-bar fields, the line and the today
     * label are found inside monthly_progress_layout, so the layout must nest them there or
     * construction throws on the null parent.
     */
    public class BudegetListChildViewBudgetHolder extends RecyclerView.ViewHolder {

        private TextView categoryName, category_info;
        private TextView tvExpenseInfo;
        private TextView tvPercentage;
        Integer transactionType;
        private ImageView categoryIcon;
        View progressBarviewlayout;
        protected TextView tvToday;
        protected View lineview;
        View view;
        protected ProgressBar budgetProgressbar;
        ProgressBar progressBar;
        private LinearLayout listItemLayout;

        public BudegetListChildViewBudgetHolder(View inflate) {
            super(inflate);
            this.categoryName = (TextView) inflate.findViewById(R.id.category_info);
            this.view = inflate.findViewById(R.id.view);
            this.progressBarviewlayout = inflate.findViewById(R.id.monthly_progress_layout);
            this.tvExpenseInfo = (TextView) progressBarviewlayout.findViewById(R.id.tv_expense_info);
            this.budgetProgressbar = (ProgressBar) progressBarviewlayout.findViewById(R.id.budget_progress_bar);
            this.lineview = progressBarviewlayout.findViewById(R.id.line);
            this.tvToday = (TextView) progressBarviewlayout.findViewById(R.id.tvToday);
            this.tvExpenseInfo = (TextView) progressBarviewlayout.findViewById(R.id.tv_expense_info);
            this.tvPercentage = (TextView) inflate.findViewById(R.id.category_remaining);
            this.categoryIcon = (ImageView) inflate.findViewById(R.id.category_icon);
            this.progressBar = (ProgressBar)progressBarviewlayout.findViewById(R.id.budget_progress_bar);
            listItemLayout = (LinearLayout) inflate.findViewById(R.id.listItemLayout);
        }
    }


    /**
     * Colours the percentage by budget type: for type 1 (spending), up to 100% is green and above
     * is red; for type 2, 100% or more is green and below is red. Other types leave the
     * colour as the layout or a recycled row set it.
     */
    private void setTextViewColor(Double tv_expense_amount, Integer transactionType, TextView percentage) {

        // transactionType is unboxed, so a null would throw; callers pass the int budgetType.
        // Example: exactly 100.0 is green for both types, while 100.1 is red for type 1 and green
        // for type 2.
        if (transactionType == 1) {
            if (tv_expense_amount <= 100) {

                percentage.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(R.color.txtColourGreen));
            } else {
                percentage.setTextColor(IconUtils.getTextColorRed2(context, null));
            }
        } else if (transactionType == 2) {
            if (tv_expense_amount >= 100) {
                percentage.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(R.color.txtColourGreen));
            } else {
                percentage.setTextColor(IconUtils.getTextColorRed2(context, null));
            }
        }
    }


    @Override
    public int getItemCount() {
        // dataList must not be null here; setDataList(null) would make this throw.
        return dataList.size();
    }

    // 0: row with a budget, 1: row with expense only
    @Override
    public int getItemViewType(int position) {
        SubCategoryBudgetData subCategoryBudgetData = dataList.get(position);

        // Any nonzero budget counts, negative included, and a null budget amount throws on
        // unboxing, so every row must carry a budget amount.
        if (subCategoryBudgetData.getBudgetAmount().doubleValue() != 0) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * Re-tests the budget amount rather than the holder type; it gives the same answer as
     * getItemViewType, so each cast below meets the holder built for that view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        Float progressValue;
        final SubCategoryBudgetData data = dataList.get(position);

        if (data.getBudgetAmount() != 0) {

            BudegetListChildViewBudgetHolder holder = (BudegetListChildViewBudgetHolder) viewHolder;

            holder.categoryName.setText(data.getCategoryModel().getName());

            progressValue = 0.0f;

            if (data.getExpenseAmount() != null && data.getEffectiveBudgetAmount() != null) {
                // Example: an expense of 75 against an effective budget of 300 gives 25.0 and
                // shows "25.0%". A null on either side leaves 0%. A zero effective budget gives an
                // infinite or NaN double, not an exception.
                progressValue = (float) ((data.getExpenseAmount() / data.getEffectiveBudgetAmount()) * 100);
            }
            holder.tvPercentage.setText(AmountFormatter.formatOneDecimal(progressValue) + "%");

            String carryForwardSymbol = "";
            // A null or zero carry-forward adds no marker; any other value puts an arrow before
            // the budget figure.
            if(data.getCarryForwardAmount() != null && data.getCarryForwardAmount() != 0){
                carryForwardSymbol = "\u2794 ";
            }

            // Reads as symbol, expense, the localized joining word, the optional arrow, then
            // symbol and effective budget, for example "$75 of $300".
            holder.tvExpenseInfo.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(data.getExpenseAmount())
                     +" "+context.getString(R.string.of) + " "+carryForwardSymbol+CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(data.getEffectiveBudgetAmount()));

            setTextViewColor((double) progressValue, budgetType, holder.tvPercentage);
            Integer monthPercent = BudgetHelper.getMonthProgressPercent();
            // context is cast to Activity, so the adapter must be built with an Activity context
            // or binding a budget row throws ClassCastException. The call also gets the row's
            // alert percentage, the current time and BudgetHelper's month progress.
            ProgressUtil.setCustomProgressMarginNew((Activity) context, holder.budgetProgressbar, holder.lineview, holder.tvToday, holder.tvExpenseInfo, progressValue, 1, data.getAlertPercentage(), new Date(System.currentTimeMillis()), false, monthPercent);

            String category_icon_url = null;
            String color_code=null;

            // With an icon name, the drawable is looked up by that name below. Without one, a
            // dollar image goes on a green circle for type 2 and a red one otherwise.
            if (data.getCategoryModel().getIconUrl() != null) {
                category_icon_url = data.getCategoryModel().getIconUrl();
            } else {
                if (budgetType == 2) {
                    holder.categoryIcon.setImageResource(R.drawable.icon_white_dollar);
                    holder.categoryIcon.setBackgroundResource(R.drawable.circle_green);
                } else {
                    holder.categoryIcon.setImageResource(R.drawable.icon_white_dollar);
                    holder.categoryIcon.setBackgroundResource(R.drawable.circle_red);
                }
            }

            if (data.getCategoryModel().getIconColor() != null) {
                color_code = data.getCategoryModel().getIconColor();
            }


            // Any Throwable from the lookup or the colour call is caught and ignored, so the icon
            // keeps whatever state it had reached.
            try {

                if (category_icon_url != null) {
                    int resId = context.getResources().getIdentifier(category_icon_url, "drawable", context.getPackageName());
                    holder.categoryIcon.setImageResource(resId);
                }
                // With no icon colour, the image is replaced by the yellow dollar drawable,
                // whichever image the steps above had set.
                if (color_code != null) {
                    IconUtils.setCircleBackground(holder.categoryIcon, color_code);
                }else {
                    holder.categoryIcon.setImageResource(R.drawable.icon_yellow_white_dollar);
                }


            } catch (Throwable ex) {
            }


            // A fresh listener is set on each bind, replacing the recycled one, and it captures
            // this row's final data.
            holder.listItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BudgetDetailActivityNew.class);
                    // The detail screen gets the parent category budget, the row's date and the
                    // budget type; with no date it opens on the current month.
                    intent.putExtra("categoryBudgetData", data.getCategoryBudgetData());
                    intent.putExtra("date", data.getDate());
                    intent.putExtra("transaction_type", budgetType);
                    context.startActivity(intent);

                }
            });

        } else {

            BudegetListChildViewExpendHolder holder = (BudegetListChildViewExpendHolder) viewHolder;

            // Cleared first because holders are recycled; rows with a null or non-positive expense
            // then show blank instead of a previous row's values.
            holder.title.setText("");
            holder.tv_expense_amount.setText("");
            holder.category_icon.setImageDrawable(null);

            if (data.getExpenseAmount() != null) {
                // Rows with zero or negative expense are not filled and stay blank.
                if (data.getExpenseAmount() > 0) {

                    holder.title.setText(data.getCategoryModel().getName());
                    holder.tv_expense_amount.setText(CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(data.getExpenseAmount()));

                    Float pValue = 0.0f;

                    if (data.getExpenseAmount() != null) {
                        pValue = (float) ((data.getExpenseAmount() / amount) * 100);
                    }

                    String icon = null;
                    String color = null;
                    // The colour is read only when an icon name exists, so a category with a
                    // colour but no icon name leaves the icon cleared.
                    if (data.getCategoryModel() != null && data.getCategoryModel().getIconUrl() != null) {
                        icon = data.getCategoryModel().getIconUrl();
                        color = data.getCategoryModel().getIconColor();
                    }

                    try {

                        if (icon != null) {
                            int resId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
                            holder.category_icon.setImageResource(resId);
                        }

                        if (color != null) {
                            IconUtils.setCircleBackground(holder.category_icon, color);
                        }else {
                            holder.category_icon.setImageResource(R.drawable.icon_yellow_white_dollar);
                        }

                    } catch (Throwable ex) {
                    }
                }
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        View inflate;

        // View type 0 inflates the budget layout; any other value gets the expense-only layout and
        // holder.
        if (viewType == 0) {
            inflate = inflater.inflate(R.layout.listview_budget_row_new_child_layout, viewGroup, false);
            return new BudegetListChildViewBudgetHolder(inflate);
        } else {
            inflate = inflater.inflate(R.layout.listview_budget_row_child_new, viewGroup, false);
            return new BudegetListChildViewExpendHolder(inflate);
        }


    }

    /**
     * Stores the caller's list by reference and rebinds every visible row, with no per-item change
     * notice.
     */
    public void setDataList(List<SubCategoryBudgetData> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
}
