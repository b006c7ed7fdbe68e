/*
 * Binds the nested rows inside an expanded category, choosing one of two layouts per item by
 * whether its budget amount is non-zero. Budgeted rows show a percent, a carry-forward arrow, a
 * coloured progress bar and an icon, and report clicks to the ItemSelectionListener. Expense-only
 * rows show just a name, an amount and an icon. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all make the same test, so each cast in binding matches the holder created for
 * that type.
 */
package in.dortavik.timelybills.budgetmanager;

import app.ui.budget.BudgetProgressCalculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AmountFormatter;
import app.util.CurrencyFormatter;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.SubCategoryBudgetData;

import java.util.Date;
import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Elements must be SubCategoryBudgetData; the list is used as given.
     */
    private List items;
    /**
     * BudgetCategoryAdapter passes the parent row's expense amount here.
     */
    private Double budgetAmount;
    private final Context context;
    /**
     * Passed to applyTextColor as the colour type and sent as the type on row clicks;
     * BudgetCategoryAdapter always passes 1.
     */
    private int viewMode;
    Date date;
    private Float percent;
    private BudgetCategoryAdapter.ItemSelectionListener listener = null;

    public SubCategoryAdapter(BudgetCategoryAdapter.ItemSelectionListener selectionListener, List subCategoryBudgetData, Double budgetAmount, Context context, int mode, float percent, Date date) {
        this.items = subCategoryBudgetData;
        this.context = context;
        this.budgetAmount = budgetAmount;
        this.viewMode = mode;
        this.percent = percent;
        this.listener = selectionListener;
        this.date = date;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        SubCategoryBudgetData data = (SubCategoryBudgetData) items.get(position);
        // A non-zero budget gives type 0, the budgeted layout; a zero budget gives type 1, for
        // example an amount of 0.0.
        if (data.getBudgetAmount() != 0) {
            return 0; // Budgeted item
        }
        else {
            return 1;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        SubCategoryBudgetData data = (SubCategoryBudgetData) items.get(position);
        // This repeats the test in getItemViewType, which is what makes the cast to
        // SubCategoryViewHolder match the holder created for this position.
        if (data.getBudgetAmount() != 0) {
            SubCategoryViewHolder subViewHolder = (SubCategoryViewHolder) holder;

            subViewHolder.nameText.setText(data.getCategoryModel().getName());
            Float childPercent = BudgetProgressCalculator.computePercent(data.getExpenseAmount(), data.getEffectiveBudgetAmount());
            subViewHolder.percentText.setText(AmountFormatter.formatOneDecimal(childPercent) + "%");

            String carryForwardDisplay = "";
            // A non-zero carry-forward adds an arrow before the effective budget amount, the same
            // way as the parent row.
            if (data.getCarryForwardAmount() != null && data.getCarryForwardAmount().doubleValue() != 0) {
                carryForwardDisplay = "\u2794 ";
            }

            // A null expense is shown as zero in the amount text, while the percent above is
            // computed from the raw value.
            Double expenseAmount = 0.0;
            if (data.getExpenseAmount() != null) {
                expenseAmount = data.getExpenseAmount();
            }

            subViewHolder.amountText.setText(
                    CurrencyFormatter.formatAmountWithSymbol(expenseAmount) + " " + context.getString(R.string.label_of) + " " + carryForwardDisplay + CurrencyFormatter.formatAmountWithSymbol(data.getEffectiveBudgetAmount())
            );

            // The layout colour is restored first because applyTextColor leaves the colour
            // unchanged in some cases, and a recycled holder could otherwise keep the previous
            // row's alert colour.
            subViewHolder.percentText.setTextColor(subViewHolder.defaultPercentColors);
            applyTextColor((double) childPercent, this.viewMode, subViewHolder.percentText);

            int budgetBadgeType = BudgetHelper.getInstance().calculateBudgetBadgeType2();

            // The progress bar uses a fixed type of 1 and the current time, not the adapter's
            // date.
            BudgetProgressCalculator.applyProgressDelayed((Activity)context,
                    subViewHolder.progressBar,
                    subViewHolder.progressContainer,
                    subViewHolder.statusText,
                    subViewHolder.amountText,
                    childPercent,
                    1,
                    data.getAlertPercentage(),
                    new Date(System.currentTimeMillis()),
                    false,
                    budgetBadgeType);

            String iconURL = null;
            String iconColor = null;

            if (data.getCategoryModel().getIconUrl() != null) {
                iconURL = data.getCategoryModel().getIconUrl();
            } else {
                // The background choice mirrors the parent adapter, with viewMode standing in for
                // budgetType.
                if (this.viewMode == 2) {
                    subViewHolder.iconView.setImageResource(R.drawable.ic_category_others_icon);
                    subViewHolder.iconView.setBackgroundResource(R.drawable.budget_amount_background);
                } else {
                    subViewHolder.iconView.setImageResource(R.drawable.ic_category_others_icon);
                    subViewHolder.iconView.setBackgroundResource(R.drawable.budget_icon_background);
                }
            }

            if (data.getCategoryModel().getIconColor() != null) {
                iconColor = data.getCategoryModel().getIconColor();
            }
            try {
                if (iconURL != null) {
                    Resources resources = context.getResources();
                    @SuppressLint("DiscouragedApi")
                    final int resourceId = resources.getIdentifier(iconURL, "drawable", context.getPackageName());
                    subViewHolder.iconView.setImageResource(resourceId);
                }

                if (iconColor != null) {
                    IconUtils.setCircleBackground(subViewHolder.iconView, iconColor);
                } else {
                    // Without an icon colour, the default icon replaces any image set above,
                    // including one resolved from iconURL.
                    subViewHolder.iconView.setImageResource(R.drawable.ic_category_default);
                }

            } catch (Throwable e1) {
                // icon errors are ignored
            }

            // The listener is set again on each bind so that it captures this position's data; it
            // sends the item's category budget data with position 0, sub-position 1 and viewMode
            // as the type.
            subViewHolder.movedContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemSelected(data.getCategoryBudgetData(), 0, 1, viewMode);
                }
            });

        } else {
            // ================= EXPENSE-ONLY ITEM =================
            ExpenseOnlyViewHolder expenseViewHolder = (ExpenseOnlyViewHolder) holder;

            // A null expense is shown as zero.
            Double rowExpense = data.getExpenseAmount() != null ? data.getExpenseAmount() : 0.0;
            expenseViewHolder.nameText.setText(data.getCategoryModel().getName());
            expenseViewHolder.amountText.setText(CurrencyFormatter.formatAmountWithSymbol(rowExpense));
            if(data.getExpenseAmount() != null && (data.getExpenseAmount()) > budgetAmount) {
            }

            String iconURL = null;
            String iconColor = null;

            // The icon colour is read only when an icon URL exists, so an item without a URL
            // always ends with the default icon.
            if (data.getCategoryModel() != null && data.getCategoryModel().getIconUrl() != null) {
                iconURL = data.getCategoryModel().getIconUrl();
                iconColor = data.getCategoryModel().getIconColor();
            }
            try {
                if (iconURL != null) {
                    Resources resources = context.getResources();
                    @SuppressLint("DiscouragedApi")
                    final int resourceId = resources.getIdentifier(iconURL, "drawable", context.getPackageName());
                    expenseViewHolder.iconView.setImageResource(resourceId);
                }
                if (iconColor != null) {
                    IconUtils.setCircleBackground(expenseViewHolder.iconView, iconColor);
                } else {
                    expenseViewHolder.iconView.setImageResource(R.drawable.ic_category_default);
                }
            } catch (Throwable e1) {
                // icon errors are ignored
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 inflates the budgeted layout, and any other type inflates the expense-only
        // layout.
        if(viewType == 0) {

            view = inflater.inflate(R.layout.item_budget_sub_category, parent, false);
            return new SubCategoryViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_budget_expense_only_category, parent, false);
            return new ExpenseOnlyViewHolder(view);
        }

    }

    /**
     * The amount, progress and badge views are looked up inside the sub_amount view within
     * totalRow, while the name, percent, icon and click area come from the row itself.
     */
    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        View subView;
        private TextView nameText;
        private TextView amountText;
        private TextView percentText;
        private ImageView iconView;
        private LinearLayout movedContainer;
        protected ProgressBar progressBar;
        protected TextView statusText;
        protected View progressContainer;
        private ColorStateList defaultPercentColors;

        public SubCategoryViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.categoryName);
            rowView = itemView.findViewById(R.id.totalRow);
            subView = rowView.findViewById(R.id.sub_amount);
            amountText = subView.findViewById(R.id.amountDetailText);
            progressBar = subView.findViewById(R.id.progressBar);
            progressContainer = subView.findViewById(R.id.progress_container);
            statusText = subView.findViewById(R.id.overLimitBadge);
            percentText = itemView.findViewById(R.id.percentageText);
            // The layout's original percent colour is kept so that binding can restore it before
            // colouring.
            defaultPercentColors = percentText.getTextColors();
            iconView = itemView.findViewById(R.id.categoryIcon);
            movedContainer = itemView.findViewById(R.id.list_item_layout);

        }
    }

    /**
     * Holds the name, amount and icon views of a row that has spending but no budget.
     */
    public class ExpenseOnlyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView amountText;
        private ImageView iconView;

        public ExpenseOnlyViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.subCategoryName);
            amountText = itemView.findViewById(R.id.amount);
            iconView = itemView.findViewById(R.id.categoryIcon);
        }
    }
        /**
         * Uses the same colour rule as BudgetCategoryAdapter's applyTextColor, with the alert
         * colour built from this adapter's context and the type taken from viewMode.
         */
        private void applyTextColor(Double progressPercent, Integer budgetType, TextView percentTxt) {
            if (budgetType == 1) {
                if (progressPercent <= 100) {
                    percentTxt.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(R.color.success));
                } else {
                    percentTxt.setTextColor(IconUtils.getTextColorAlert(context, null));
                }
            } else if (budgetType == 2) {
                if (progressPercent >= 100) {
                    percentTxt.setTextColor(TimelyBillsApplication.getAppContext().getResources().getColor(R.color.success));
                }
            }

        }


    }
