/*
 * Binds one RecyclerView row per UserExpenseData entry, showing the member's name, an amount line,
 * a percentage and a tinted progress bar. Names come from UserDao, falling back to the unnamed
 * label when no user is found. Each row's progress comes from
 * BudgetProgressCalculator.computeGroupProgress, using the adapter-wide limit, total and threshold
 * with the row's expense amount in mode 1 or its income amount in mode 2. The tint lives in a
 * field, so it carries over from one bind to the next.
 */
package app.ui.budget;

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

import app.alerts.UserDao;
import app.budget.model.BudgetProgressStatus;
import app.util.CurrencyFormatter;
import app.util.IconUtils;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.UserExpenseData;
import in.dortavik.timelybills.model.UserModel;

import java.util.List;

public class ExpenseContributionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private final Context context;
    private final int layoutId;
    /**
     * Raw list; each element is cast to UserExpenseData when bound.
     */
    private List items;
    /**
     * 1 binds expense rows and 2 income rows; any other value binds only the name and an empty
     * bar.
     */
    private int mode = 0;
    private Double limitAmount = 0.0d;
    private Double totalAmount;
    private int threshold;
    /**
     * Public mutable static shared by every adapter; ExpenseViewHolder passes it as the action
     * value on click.
     */
    public static int defaultItemLimit = 5;
    /**
     * Shared across binds: a row whose mode sets no tint reuses the one from the previous bind,
     * and it is null before the first mode 1 or 2 bind.
     */
    ColorStateList progressTint;

    public interface AdapterCallback {

    }

    public ExpenseContributionAdapter(Context context, int layoutId, AdapterCallback callback, List items, int mode,
            Double desiredAmount, Double totalAmount, int threshold) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
        this.mode = mode;
        // desiredAmount is the limit each row is measured against; threshold is later passed as
        // computeGroupProgress's warnPercent.
        this.limitAmount = desiredAmount;
        this.totalAmount = totalAmount;
        this.threshold = threshold;
    }

    private void onItemAction(Object item, Integer position, Integer intAction, Integer subcategoryId) {

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExpenseViewHolder) {
            final ExpenseViewHolder vh = (ExpenseViewHolder) holder;
            // Guards against a null or empty list before the cast; position is taken as in range.
            if (this.items != null && !items.isEmpty()) {
                UserExpenseData data = (UserExpenseData) this.items.get(position);

                UserModel userModel = UserDao.getInstance().getUser(data.getUserId());

                // Shown when UserDao has no user for the row's id.
                String nameOrEmail = this.context.getString(R.string.label_group_create_user_unnamed);

                if (userModel != null) {
                     nameOrEmail = UserSession.joinNames(userModel.getFirstName(), userModel.getLastName(), userModel.getEmail());
                }

                vh.nameView.setText(nameOrEmail);

                float progress = 0;

                if (mode == 1) {

                    Double totalAvailable = data.getExpenseAmount();

                    // totalAmount and the row's expense amount are unboxed here, so neither may be
                    // null.
                    BudgetProgressStatus progressStatus = BudgetProgressCalculator.computeGroupProgress(totalAmount, limitAmount, threshold, totalAvailable.doubleValue());

                    Double adjustedAmount = progressStatus.getAmount();

                    String formattedPercentage = "";
                    // A zero percentage goes through formatAmount and any other value through
                    // formatOneDecimal, e.g. 40.0.
                    if (adjustedAmount == 0.0) {
                        formattedPercentage = CurrencyFormatter.formatAmount(adjustedAmount);
                    } else {
                        formattedPercentage = CurrencyFormatter.formatOneDecimal(adjustedAmount);
                    }

                    // Mode 1 puts the amount-of-limit text in the amount view and the bare
                    // percentage in the percent view.
                    String adjustedText = CurrencyFormatter.formatAmountWithSymbol(totalAvailable) + " " + context.getString(R.string.label_runningbudget_of) + " " + CurrencyFormatter.formatAmountWithSymbol(limitAmount);

                    vh.amountView.setText(adjustedText);
                    vh.percentView.setText(formattedPercentage + "%");
                    progress = progressStatus.getPercentage();
                    progressTint = ColorStateList.valueOf(progressStatus.getStatus());

                }  else if (mode == 2) {
                    Double collectionAmount = data.getIncomeAmount();
                    double collectionAmountVal = collectionAmount.doubleValue();

                    BudgetProgressStatus progressStatus = BudgetProgressCalculator.computeGroupProgress(totalAmount, limitAmount,threshold, collectionAmountVal);
                    Double adjustedAmount = progressStatus.getAmount();
                    String formattedPercentage = "";
                    if (adjustedAmount == 0.0) {
                        formattedPercentage = CurrencyFormatter.formatAmount(adjustedAmount);
                    } else {
                        formattedPercentage = CurrencyFormatter.formatOneDecimal(adjustedAmount);
                    }

                    // Mode 2 swaps the layout: the amount view holds just the collected amount and
                    // the percent view holds the percentage of the symbol-prefixed limit.
                    vh.amountView.setText(CurrencyFormatter.formatAmountWithSymbol(collectionAmount));
                    String adjustedText = formattedPercentage + "% " + context.getString(R.string.label_runningbudget_of) +
                            " " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(limitAmount);
                    vh.percentView.setText(adjustedText);
                    progress = progressStatus.getPercentage();

                    int color = progressStatus.getStatus();
                    progressTint = ColorStateList.valueOf(color); // <-- Monochrome color state list

                }

                // The calculator's fill is truncated to an int, so 62.7 becomes 62.
                vh.progressBar.setProgress((int) progress);

                vh.progressBar.setProgressTintList(progressTint);

                vh.amountView.setTextColor(context.getResources().getColor(R.color.button_text_color));

                // Avatar and contribution details are bound only when a user record was found.
                if (userModel != null) {
                    IconUtils.bindUserById(userModel.getUserId(), vh.barContainer, vh.detailContainer, vh.contributionView, vh.iconView, context);
                }


            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Each holder's listener forwards its arguments unchanged to onItemAction.
        return new ExpenseViewHolder(view, (item, position, intAction, subcategoryId)
                -> this.onItemAction(item, position, intAction, subcategoryId));
    }

    /**
     * Holds the row's views looked up by id; clickArea is null-checked before a listener is
     * attached to it.
     */
    public static class ExpenseViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView percentView;
        TextView amountView;
        ProgressBar progressBar;
        LinearLayout clickArea;
        LinearLayout detailContainer;
        LinearLayout barContainer;
        ImageView iconView;
        TextView contributionView;
        OnItemActionListener listener;
        Object item;
        Integer position;
        Integer intAction;

        public interface OnItemActionListener {
            void onAction(Object item, Integer position, Integer intAction, Integer subcategoryId);
        }

        public ExpenseViewHolder(@NonNull View itemView, OnItemActionListener listener) {
            super(itemView);
            this.listener = listener;
            nameView = itemView.findViewById(R.id.textBudgetName);
            clickArea = itemView.findViewById(R.id.clickArea);
            progressBar = itemView.findViewById(R.id.budgetProgress);
            percentView = itemView.findViewById(R.id.budgetPercentage);
            amountView = itemView.findViewById(R.id.budgetAmount);
            barContainer = itemView.findViewById(R.id.barContainer);
            detailContainer = itemView.findViewById(R.id.detailContainer);
            contributionView = itemView.findViewById(R.id.contributionAmount);
            iconView = itemView.findViewById(R.id.userImageIcon);

            if (clickArea != null) {
                clickArea.setOnClickListener(this::onClick);
            }
        }

        private void onClick(View view) {
            // Fires only when both a listener and an item are present; defaultItemLimit goes in
            // the intAction slot and the holder's intAction in the subcategoryId slot.
            if (listener != null && this.item != null) {
                this.listener.onAction(this.item, this.position, defaultItemLimit, intAction);
            }
        }
    }

}
