/*
 * Renders a list of savings or loan goals as rows showing name, target date, progress toward the
 * goal amount and this month's change, and forwards a tapped goal to the listener. For each bound
 * goal it looks up the linked account through AccountDataManager, derives the saved or paid amount
 * from that account and the goal's settings, and turns it into a percentage that drives both the
 * text and ProgressUtil's progress bar. Goals with no linked account, or whose account cannot be
 * found, show the goal amount instead of a saved amount.
 */
package in.dortavik.timelybills.addgoals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.budgetmanager.ProgressUtil;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.GoalModel;
import app.alerts.AccountDataManager;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import in.dortavik.timelybills.utils.DateTimeUtil;
import app.util.IconUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoalRecycleViewAdapter extends RecyclerView.Adapter<GoalRecycleViewAdapter.mViewHolder> {

    private static final Logger LOGGER = LoggerFactory.getLogger(GoalRecycleViewAdapter.class);

    private Activity activity;
    private List<GoalModel> goalList;
    /**
     * Both dates are fixed when the adapter is built: currentDate is the reference for the monthly
     * change and nextMonthDate goes to ProgressUtil, so a long-lived adapter keeps using the day
     * it was created.
     */
    private Date currentDate = new Date(System.currentTimeMillis());
    private Date nextMonthDate = DateTimeUtil.getNextMonthDate(new Date(System.currentTimeMillis()));
    private OnGoalSelectListener mListener;

    public GoalRecycleViewAdapter(Activity activity, List<GoalModel> goalList, OnGoalSelectListener listener) {
        this.activity = activity;
        this.goalList = goalList;
        mListener = listener;

    }

    public class mViewHolder extends RecyclerView.ViewHolder {


        public ImageView goalIcon;
        public TextView tvGoalTitle, tvGoalDate, tvMonthlyStatus, tvSavedAmount, tvPercentage;
        public ProgressBar goalProgress;
        /**
         * Set on every bind and passed on to ProgressUtil together with the progress values.
         */
        Integer transactionType;
        protected TextView tvToday;
        protected View lineview;

        public mViewHolder(View view) {
            super(view);
            goalIcon = (ImageView) view.findViewById(R.id.goalIcon);
            tvGoalTitle = (TextView) view.findViewById(R.id.tvGoalTitle);
            tvGoalDate = (TextView) view.findViewById(R.id.tvGoalDate);
            tvSavedAmount = (TextView) view.findViewById(R.id.tv_expense_info);
            tvMonthlyStatus = (TextView) view.findViewById(R.id.tvRemainingDays);
            tvPercentage = (TextView) view.findViewById(R.id.tvPercentage);
            goalProgress = (ProgressBar) view.findViewById(R.id.budget_progress_bar);
            tvToday = (TextView) view.findViewById(R.id.tvToday);
            lineview = view.findViewById(R.id.line);

        }
    }

    @Override
    public int getItemCount() {
        return goalList.size();
    }

    @Override
    public void onBindViewHolder(mViewHolder holder, int position) {

        GoalModel goal = goalList.get(position);

        if (goal != null) {
            // Both amounts default to zero, so when the account or its balance is missing the
            // percentage computed below comes out as 0.
            Double savedAmount = 0.0;
            Double monthlyGoalAmount = 0.0;
            AccountModel goalAccount = null;
            holder.transactionType = 101;
            if (goal.getName() != null) {
                holder.tvGoalTitle.setText(goal.getName());
            }

            if (goal.getEndTime() != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(goal.getEndTime());
                // The end time is epoch milliseconds; it is shown after the string_by resource
                // text in the format DateTimeUtil.formatDate produces.
                holder.tvGoalDate.setText(activity.getResources().getString(R.string.string_by) + " " + DateTimeUtil.formatDate(calendar.getTime()));
            }

            if (goal.getAccountId() != null) {
                // The account is fetched with the goal's creator and user ids alongside the
                // account id; a null result falls to the branch that shows the goal amount with an
                // account-not-available message.
                goalAccount = AccountDataManager.getInstance().getAccountByCreatedUser(goal.getAccountId(), goal.getCreatedUserId(), goal.getUserId());
                if (goalAccount != null) {


                    monthlyGoalAmount = AccountUtils.getGoalMonthBalanceChange(goalAccount, goal, currentDate);
                    // Hidden first because rows are recycled; the branches below show it again
                    // only when they have a value to display.
                    holder.tvMonthlyStatus.setVisibility(View.GONE);

                    Double goalAccountCurrentBal = 0.0;
                    // Loan goals count what has been paid off; every other account type counts
                    // what has been saved from the account balance.
                    if (goal.getGoalAccountType() != null && goal.getGoalAccountType().intValue() == AccountType.Loan.getAccountTypeValue().intValue()) {

                        // For a loan the paid amount is whatever getGoalStartBalanceChange returns
                        // for this account and goal; it replaces the zero default only when both
                        // it and the goal amount are set.
                        Double outstandingBalance = AccountUtils.getGoalStartBalanceChange(goalAccount, goal);


                        if (goal.getAmount() != null && outstandingBalance != null) {
                            savedAmount = outstandingBalance;

                        }


                        if (goal.getInterestAmount() != null && goal.getInterestAmount() > 0) {
                            CurrencyFormatter.formatAmount(goal.getInterestAmount());
                        }

                        holder.tvSavedAmount.setText(activity.getResources().getString(R.string.string_paid) + ' ' + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(savedAmount) + " " + activity.getString(R.string.of) + " " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(goal.getAmount()));
                        // For active loan goals the month's change is shown as a magnitude
                        // whichever sign it has.
                        if (goal.getStatus() != null && goal.getStatus().intValue() == GoalModel.STATUS_ACTIVE) {
                            holder.tvMonthlyStatus.setText(activity.getResources().getString(R.string.label_this_month) + ": " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(Math.abs(monthlyGoalAmount)));
                            holder.tvMonthlyStatus.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (goalAccount.getCurrentBalance() != null) {
                            goalAccountCurrentBal = goalAccount.getCurrentBalance();

                        }

                        // When the goal does not use the initial balance, only growth since the
                        // goal started counts: a current balance of 1500 with an initial balance
                        // of 1000 gives 500 saved. If the flag is null or true, the whole current
                        // balance counts as saved.
                        if (goal.getUseInitialBalance() != null && !goal.getUseInitialBalance() && goal.getInitialActBalance() != null) {
                            if (goalAccountCurrentBal != null) {
                                savedAmount = goalAccountCurrentBal - goal.getInitialActBalance();
                            }
                        } else {
                            if (goalAccountCurrentBal != null) {
                                savedAmount = goalAccountCurrentBal;
                            }
                        }


                        holder.tvSavedAmount.setText(activity.getResources().getString(R.string.label_saved) + ' ' + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(savedAmount) + " " + activity.getString(R.string.of) + " " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(goal.getAmount()));
                        if (goal.getStatus() != null && goal.getStatus().intValue() == GoalModel.STATUS_ACTIVE) {

                            // Unlike the loan branch, a negative monthly change is not displayed,
                            // so the field stays hidden for that goal.
                            if (monthlyGoalAmount != null && monthlyGoalAmount >= 0) {
                                holder.tvMonthlyStatus.setText(activity.getResources().getString(R.string.label_this_month) + ": " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(Math.abs(monthlyGoalAmount)));
                                holder.tvMonthlyStatus.setVisibility(View.VISIBLE);

                            }

                        }

                    }

                } else {
                    holder.tvSavedAmount.setText(activity.getResources().getString(R.string.label_goal_amount) + ": " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(goal.getAmount()));
                    holder.tvMonthlyStatus.setText(activity.getResources().getString(R.string.msg_account_not_available));
                    holder.tvMonthlyStatus.setVisibility(View.VISIBLE);

                }

                if (goal.getAmount() != null) {
                    // Share of the goal reached: 500 saved toward 2000 gives 25, shown through
                    // formatOneDecimal with a percent sign.
                    Double percentage = (savedAmount / goal.getAmount()) * 100;
                    if (percentage != null) {
                        holder.tvPercentage.setText(CurrencyFormatter.formatOneDecimal(percentage) + "%");
                        // The same ratio is recomputed as a float for ProgressUtil, which also
                        // receives the amount text view, the today marker and the separator line.
                        Float percentageFloat = (float) ((savedAmount / goal.getAmount()) * 100);
                        ProgressUtil.setCustomProgressMarginNew(activity, holder.goalProgress, holder.lineview, holder.tvToday, holder.tvSavedAmount, percentageFloat, holder.transactionType, 0, nextMonthDate, false, 0);

                    }
                }
            } else {
                // Without a linked account there is no saved amount, so the row shows the goal
                // amount, clears the percentage and draws the bar at zero.
                holder.tvSavedAmount.setText(activity.getResources().getString(R.string.label_goal_amount) + ": " + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(goal.getAmount()));
                holder.tvMonthlyStatus.setVisibility(View.GONE);
                holder.tvPercentage.setText("");
                ProgressUtil.setCustomProgressMarginNew(activity, holder.goalProgress, holder.lineview, holder.tvToday, holder.tvSavedAmount, 0f, holder.transactionType, 0, nextMonthDate, false, 0);
            }

            // Icon priority: the goal's own image, loaded under the creating user's id or the
            // goal's user id when no creator is recorded, then the goal type image, then the
            // default goal drawable.
            if (goal.getImageUrl() != null) {
                String createUserId = null;

                if (goal.getCreatedUserId() != null) {
                    createUserId = goal.getCreatedUserId();
                } else {
                    createUserId = goal.getUserId();
                }
                IconUtils.displayUserPhoto(goal.getImageUrl(), createUserId, holder.goalIcon, activity, LOGGER);

            } else if (goal.getGoalTypeImage() != null) {
                IconUtils.displayProviderIconSimple(goal.getGoalTypeImage(), holder.goalIcon, activity, LOGGER);
            } else {
                holder.goalIcon.setImageResource(R.drawable.goals_default);
            }
            // The click handler reads the goal back from the row's tag, so a tap reports the goal
            // bound to that row at the time, and any exception there is logged rather than thrown.
            holder.itemView.setTag(goal);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        GoalModel goalObj = (GoalModel) v.getTag();
                        if (goalObj != null && mListener != null) {
                            mListener.onSelectGoal(goalObj);
                        }

                    } catch (Exception e) {
                        LOGGER.error("Error handling goal selection", e);
                    }


                }
            });

        }
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row_goal_list, parent, false);
        return new mViewHolder(mView);
    }
}
