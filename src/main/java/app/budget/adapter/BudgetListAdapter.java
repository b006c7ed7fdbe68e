/*
 * Binds CategoryBudgetData rows into item_budget_list: remaining amount, progress bar and tint,
 * expense text color, title, icon, the period title, time-based layout, percentage, family-share
 * icon and divider. The period shown is worked out from the budget's recurrence and the adapter's
 * monthDate, compared with the start of the main budget. A click on a row's container goes from
 * BudgetViewHolder through its ItemClickListener to notifyListener, which forwards it to the
 * adapter's BudgetListAdapterListener. CategoryBudgetCheckAdapter extends this class, reusing this
 * bind and the protected holder fields.
 */
package app.budget.adapter;

import app.ui.budget.BudgetProgressCalculator;

import app.budget.IconHelper;
import app.budget.BudgetDateHelper;

import app.budget.model.BudgetCategoryCallback;
import app.budget.model.RecurrenceType;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;
import app.util.UserSession;
import app.util.CurrencyFormatter;

import app.alerts.BudgetDataManager;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.budgetmanager.BudgetHelper;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryBudgetData;

import java.util.Date;
import java.util.List;

public class BudgetListAdapter extends RecyclerView.Adapter {

    /**
     * Receives row clicks: source is the bound budget, type the holder's view mode (set to 2 on
     * bind), action is always 1 and data is the budget type.
     */
    public interface BudgetListAdapterListener {
        void onAction(Object source, int type, int action, Integer data);
    }

    protected final Context context;
    protected final List budgets;
    /**
     * Mode 2 shows an overspent remaining amount as its absolute value through the signed
     * formatter; the mode is also passed to the icon helper.
     */
    protected int mode;
    protected BudgetListAdapterListener listener;
    /**
     * The month being viewed; its normalized start decides which budget period each row shows.
     */
    protected Date monthDate;

    public BudgetListAdapter(Context context, BudgetListAdapterListener listener, List budgets, int mode, Date monthDate) {
        this.context = context;
        this.budgets = budgets;
        this.mode = mode;
        this.listener = listener;
        this.monthDate = monthDate;
    }

    @Override
    public int getItemCount() {
        return budgets.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An exception anywhere below is printed and skipped. The row's period, percent, family
        // icon and divider are then reset so no earlier budget's values remain.
        try {
            if(holder instanceof BudgetViewHolder) {
                BudgetViewHolder viewHolder = (BudgetViewHolder) holder;
                if (budgets != null && !budgets.isEmpty()) {

                    CategoryBudgetData budget = (CategoryBudgetData) budgets.get(position);

                    if(budget != null) {
                        // Data and view mode are stored on the holder so a later click reports
                        // this budget; both are set together, which the click handler relies on.
                        viewHolder.data = budget;
                        viewHolder.viewMode = 2;
                        viewHolder.remainingView.setVisibility(View.GONE);
                        // The recurrence type and start date decide whether the budget's current
                        // period is running, which selects the effective amount used below.
                        RecurrenceType type = RecurrenceType.fromValue(budget.getRecurringCategoryId());
                        Date dateBoundary = DateUtils.parseCompactDate(budget.getStartDateLong());
                        boolean isCurrentBudgetPeriod = BudgetDateHelper.isCurrentPeriod(dateBoundary, type, budget.getRecurringCount(), budget.getDayOfMonth());
                        Double budgetAmount = budget.getEffectiveBudgetAmount(isCurrentBudgetPeriod);
                        // Example: budget 500 and expense 650 give -150; in mode 2 the signed
                        // formatter gets 150, in any other mode the decimal formatter gets -150
                        // unchanged.
                        final Double remainingAmount = budgetAmount - budget.getExpenseAmount();
                        if (remainingAmount < 0 && mode == 2) {
                            viewHolder.amountView.setText(CurrencyFormatter.formatSignedCurrencyAmount(Math.abs(remainingAmount), budget.getCurrencyCode()));
                        } else {
                            viewHolder.amountView.setText(CurrencyFormatter.formatCurrencyAmountDecimal(remainingAmount, budget.getCurrencyCode()));
                        }

                        viewHolder.budgetType = budget.getBudgetType();
                        // Rounding up means any fraction reaches the next whole percent, so 42.1
                        // becomes 43.
                        int progress = (int) Math.ceil(budget.getProgressPercentage());
                        viewHolder.progressBar.setProgress(progress);
                        viewHolder.progressBar.setProgressTintList(ColorStateList.valueOf(budget.getProgressColor()));
                        // Text color code 2 is over budget, 1 the selected color, 3 white and any
                        // other value black.
                        if (budget.getTextColor() == 2) {
                            viewHolder.expenseInfoView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text_over_budget));
                        } else if (budget.getTextColor() == 1) {
                            viewHolder.expenseInfoView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text_selected));
                        } else if (budget.getTextColor() == 3) {
                            viewHolder.expenseInfoView.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.white));
                        } else {
                            viewHolder.expenseInfoView.setTextColor(androidx.core.content.ContextCompat.getColor(context, android.R.color.black));
                        }
                        viewHolder.expenseInfoView.setText(budget.getExpenseInfoText());
                        // A null or empty title leaves the view's current text as it is.
                        if (budget.getTitle() != null && !budget.getTitle().isEmpty()) {
                            viewHolder.titleView.setText(budget.getTitle());
                        }

                        // The creating user is preferred over the owning user when resolving the
                        // budget's image.
                        final String userId = budget.getCreatedUserId() != null ? budget.getCreatedUserId() : budget.getUserId();
                        IconHelper.getInstance().setBudgetImageIcon2(context, userId, budget.getIconName(), budget.getIconColor(), budget.getImageName(), mode, budget.getCategoryIds(), viewHolder.iconView);

                        // Uses the main budget carried on the data, else looks it up by recurring
                        // id; if neither yields a model, the comparison below throws and the catch
                        // block resets the row.
                        BudgetModel main2 = budget.getMainBudgetModel() != null ? budget.getMainBudgetModel() : BudgetDataManager.getInstance().getMainBudgetByRecurringIdLong2(budget.getRecurringIdLong());
                        Date date = BudgetDateHelper.normalizeStartDate(monthDate);
                        BudgetCategoryCallback frequencyModel;
                        // A month on or before the main budget's start uses the period built from
                        // the budget's own start date. For a later month a recurring budget's
                        // period is moved to the one nearest the month whenever the month lies
                        // outside it; one-time budgets always use their stored start and end
                        // dates.
                        if (DateUtils.toCompactLong(date) <= main2.getStartDateLong()) {
                            if (type == RecurrenceType.ONCE) {
                                Date startDate = DateUtils.parseCompactDate(budget.getStartDateLong());
                                Date endDate = DateUtils.parseCompactDate(budget.getEndDateLong());
                                frequencyModel = BudgetDateHelper.buildOnceFrequencyModel(startDate, endDate, type);
                            } else {
                                frequencyModel = BudgetDateHelper.buildFrequencyModel(DateUtils.parseCompactDate(budget.getStartDateLong()), type, budget.getRecurringCount(), budget.getDayOfMonth());
                            }
                        } else {
                            if (type == RecurrenceType.ONCE) {
                                Date startDate = DateUtils.parseCompactDate(budget.getStartDateLong());
                                Date endDate = DateUtils.parseCompactDate(budget.getEndDateLong());
                                frequencyModel = BudgetDateHelper.buildOnceFrequencyModel(startDate, endDate, type);
                            } else {
                                frequencyModel = BudgetDateHelper.buildFrequencyModel(DateUtils.parseCompactDate(budget.getStartDateLong()), type, budget.getRecurringCount(), budget.getDayOfMonth());
                                // Example: a monthly budget whose first period is in one month,
                                // viewed three months later, fails this check and
                                // calculateNearDate builds the period around the viewed month
                                // instead.
                                if (!DateUtils.isBetween(date, frequencyModel.getStartDate(), frequencyModel.getEndDate())) {
                                    frequencyModel = BudgetDateHelper.calculateNearDate(date, frequencyModel.getStartDate(), type, budget.getRecurringCount(), budget.getDayOfMonth());
                                }
                            }
                        }
                        viewHolder.periodView.setText(frequencyModel.getTitle());
                        viewHolder.periodView.setVisibility(View.VISIBLE);
                        // Percentage of the period's time elapsed, from its start and end dates;
                        // it drives the layout of the remaining-text marker.
                        final int remainingPercentage = BudgetHelper.getTimeProgressPercent(frequencyModel.getStartDate(), frequencyModel.getEndDate());

                        // The cast requires the adapter to be built with an Activity context; any
                        // other context throws here and the catch block resets the row.
                        BudgetProgressCalculator.applyLayoutDelayed(
                                (Activity) context, viewHolder.progressBar,
                                viewHolder.progressContainer, viewHolder.remainingView, viewHolder.expenseInfoView, monthDate, false, remainingPercentage
                        );

                        // The budget percentage is shown with one decimal followed by a percent
                        // sign.
                        viewHolder.percentView.setText(CurrencyFormatter.formatOneDecimal(budget.getPercentage()) + "%");
                        // The family icon appears only when the user is in a group and the budget
                        // is family-shared; every other case hides it, clearing any icon a
                        // recycled row still shows.
                        if (UserSession.isInGroup()) {
                            if (budget.getFamilyShare() != null && budget.getFamilyShare()) {
                                viewHolder.familyIcon.setImageResource(R.drawable.ic_family_group);
                                viewHolder.familyIcon.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.familyIcon.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.familyIcon.setVisibility(View.GONE);
                        }
                        // A list holding a single budget shows no divider.
                        if (budgets.size() == 1) {
                            viewHolder.divider.setVisibility(View.GONE);
                        } else {
                            viewHolder.divider.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (holder instanceof BudgetViewHolder) {
                BudgetViewHolder viewHolder = (BudgetViewHolder) holder;
                viewHolder.periodView.setText("");
                viewHolder.periodView.setVisibility(View.GONE);
                viewHolder.percentView.setText("");
                viewHolder.familyIcon.setVisibility(View.GONE);
                // Applies the same divider rule as a normal bind.
                viewHolder.divider.setVisibility(budgets != null && budgets.size() == 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Adapts the holder's click callback to the adapter listener; without a listener clicks are
     * dropped. type is never null here, since the holder reports clicks only once data is set and
     * viewMode is set alongside it.
     */
    private void notifyListener(Object source, Integer type, Integer action, Integer data) {
        if (listener != null) {
            listener.onAction(source, type, action, data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_budget_list, parent, false);
        // The method reference fits ItemClickListener, whose four parameters match notifyListener.
        return new BudgetViewHolder(view, this::notifyListener);
    }

   /**
    * Row views are protected so subclasses such as CheckableBudgetViewHolder can reuse them with
    * their own layouts.
    */
   public static class BudgetViewHolder extends RecyclerView.ViewHolder {
       protected TextView titleView, periodView;
       protected ImageView iconView;
       protected Object data;
       protected Integer viewMode;
       protected LinearLayout container;
       protected ProgressBar progressBar;
       protected View progressContainer;
       protected TextView remainingView, percentView;
       protected TextView amountView;
       TextView expenseInfoView;
       protected ImageView familyIcon;
       RecyclerView tagsList, categoriesList;
       protected ImageView badgeView;
       protected ItemClickListener listener;
       protected View divider;
       Integer budgetType;

       public BudgetViewHolder(View itemView, ItemClickListener listener) {
           super(itemView);
           this.listener = listener;
           titleView = itemView.findViewById(R.id.budgetTitle);
           iconView = itemView.findViewById(R.id.categoryIcon);
           periodView = itemView.findViewById(R.id.budgetDate);
           familyIcon = itemView.findViewById(R.id.familyIcon);
           container = itemView.findViewById(R.id.container);
           progressBar = itemView.findViewById(R.id.budgetProgress);
           progressContainer = itemView.findViewById(R.id.progressContainer);
           remainingView = itemView.findViewById(R.id.remainingText);
           percentView = itemView.findViewById(R.id.progressPercent);
           expenseInfoView = itemView.findViewById(R.id.expenseDetail);
           tagsList = itemView.findViewById(R.id.tagsList);
           categoriesList = itemView.findViewById(R.id.categoriesList);
           badgeView = itemView.findViewById(R.id.badgeView);
           amountView = itemView.findViewById(R.id.amountView);
           divider = itemView.findViewById(R.id.divider);

           // A layout without a container view gets no click handling.
           if (container != null) {
               container.setOnClickListener(view -> onItemClicked(view));
           }
       }

       private void onItemClicked(View view) {
           // Clicks before the first successful bind are ignored because data is still null.
           if (listener != null && data != null) {
               listener.onItemClick(data, viewMode, 1, budgetType);
           }
       }

       public interface ItemClickListener {
           void onItemClick(Object data, Integer type, Integer action, Integer budgetType);
       }

   }
}
