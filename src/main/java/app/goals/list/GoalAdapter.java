/*
 * Binds a list of goals to RecyclerView rows, inflating a caller-chosen layout for each. For a
 * goal linked to an account, it looks up the account, derives the saved amount and percentage,
 * drives the progress widgets and fills a behind/ahead/on-track label from an expected-to-date
 * amount; goals without an account show only their target. In display mode 1 an empty list yields
 * one placeholder row whose taps start adding a goal. A row tap either opens the contributions
 * screen or passes the goal, stored as the row's tag, to the click listener, and group users also
 * get a contributor grid that opens a contribution sheet.
 */
package app.goals.list;

import adapters.GoalContributionHelper;
import adapters.UserExpenseAdapter;

import app.ui.budget.BudgetProgressCalculator;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.AccountDataManager;
import app.log.LogUtil;
import app.util.AmountFormatter;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.GoalHelper;
import app.util.IconUtils;
import app.util.UserSession;

import org.slf4j.Logger;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.addgoals.bottomsheet.GoalUserContributionBottomDialog;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.GoalModel;
import in.dortavik.timelybills.model.GoalProgressStatusType;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Row adapter over an untyped list whose elements are cast to GoalModel at bind time; the list is
 * held by reference, so callers that change it must notify the adapter.
 */
public class GoalAdapter extends RecyclerView.Adapter {

    private static final Logger log = org.slf4j.LoggerFactory.getLogger(GoalAdapter.class);
    /**
     * One month past construction time, passed as the date argument of every progress call; it is
     * fixed when the adapter is built and not refreshed on each bind.
     */
    private Date today = DateUtils.nextMonth(new Date(System.currentTimeMillis()));
    private Activity activity;
    private List goals;
    /**
     * When true, row taps open the contributions screen instead of calling the listener, and group
     * users see the contributor grid.
     */
    private boolean contributionsEnabled;
    private OnGoalClickListener listener;
    /**
     * Layout resource inflated for every row; its placeholder views may be absent, which bindGoal
     * checks before using them.
     */
    private int layoutId;
    private Date currentDate = new Date(System.currentTimeMillis());
    // Display mode for empty state handling:
    // 1 -> show empty placeholder when goals null or size==0
    private int displayMode = 0;


    /**
     * With an empty list, displayMode 1 gives one placeholder row and any other value gives zero
     * rows.
     */
    public GoalAdapter(Activity activity, int layoutId, List goals, boolean contributionsEnabled, OnGoalClickListener listener, int displayMode) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.goals = goals;
        this.contributionsEnabled = contributionsEnabled;
        this.listener = listener;
        this.displayMode = displayMode;
    }

    @Override
    public int getItemCount() {
        // Example: with displayMode 1 and zero goals this reports one row, so bindGoal runs once
        // at index 0 and draws the placeholder.
        if (goals == null || goals.size() == 0) {
            if (displayMode == 1) {
                return 1;
            }
        }
        return goals.size();
    }

    /**
     * Fills one row: an empty or null list takes the placeholder branch; otherwise index must be a
     * valid position in goals.
     */
    public void bindGoal(GoalViewHolder viewHolder, int index) {
        // If there are no goals
        if (goals == null || goals.size() <= 0) {
            // If an empty placeholder is available, show it and configure actions
            if (viewHolder.emptyLayout != null && viewHolder.emptyContainer != null) {
                // Hide the goal content
                viewHolder.contentLayout.setVisibility(View.GONE);
                // The placeholder is only set up when the layout has both it and its container;
                // otherwise the row is left as it was.
                viewHolder.emptyLayout.setVisibility(View.VISIBLE);

                viewHolder.emptyImage.setImageResource(R.drawable.baseline_target_24);
                viewHolder.emptyButton.setText("+ "+ activity.getResources().getString(R.string.title_add_goal));
                viewHolder.emptyMessage.setText(activity.getResources().getString(R.string.msg_list_no_entries_add_info_goal));


                // Click on container starts adding a goal
                viewHolder.emptyContainer.setOnClickListener(v -> {
                    // The container and the button each reach launchAddGoal, through separate
                    // wrapper methods.
                    onEmptyAddClicked(v);
                });

                // Also make the button call the same action
                viewHolder.emptyButton.setOnClickListener(v -> {
                    onEmptyInfoClicked(v);
                });
            }
            // Returning here keeps goals.get from being called on an empty or null list.
            return;
        }

        // There are goals; ensure placeholder hidden

        // Show the goal content and hide the placeholder if present
        viewHolder.contentLayout.setVisibility(View.VISIBLE);
        // A recycled row may last have shown the placeholder, so it is hidden again whenever the
        // layout has one.
        if (viewHolder.emptyLayout != null) {
            viewHolder.emptyLayout.setVisibility(View.GONE);
        }
        GoalModel goal = (GoalModel) goals.get(index);
        if (goal != null) {

            // Constant tag handed to each progress call below as its identifier argument.
            viewHolder.tagId = 101;
            if (goal.getName() != null) {
                viewHolder.nameText.setText(goal.getName());
            }

            // End time is in epoch milliseconds and is shown after the end-date label as a
            // relative date.
            if (goal.getEndTime() != null) {
                Calendar calEndDate = Calendar.getInstance();
                calEndDate.setTimeInMillis(goal.getEndTime());
                viewHolder.endDateText.setText(activity.getResources().getString(R.string.label_end_date) + " " + DateUtils.formatRelativeDate(calEndDate.getTime()));
            }

            // Stays zero unless the linked account is found; it feeds the percentage and the
            // contributor sheet.
            Double currentSavedAmount = Double.valueOf(0);
            // Amount, status and percentage are only shown for goals linked to an account;
            // otherwise the target amount is shown without progress.
            if (goal.getAccountId() != null) {
                // Account owner is the goal's account user id, else its creator id, else null; the
                // account is looked up by the account id and that owner.
                String accountUserId = null;
                if (goal.getAccountUserId() != null) {
                    accountUserId = goal.getAccountUserId();
                } else {
                    if (goal.getCreatedUserId() != null) {
                        accountUserId = goal.getCreatedUserId();
                    }
                }

                AccountModel account = AccountDataManager.getInstance().getAccountByCompositeId(goal.getAccountId(), accountUserId);
                if (account != null) {
                    currentSavedAmount = GoalHelper.getSavedAmount(goal, account);
                    // Loan-type goals show only the saved amount in the account's own currency;
                    // other types show saved against target, both through formatAmountWithSymbol.
                    if (goal.getGoalAccountType() != null && goal.getGoalAccountType().intValue() == AccountType.Loan.getAccountTypeValue()) {
                        viewHolder.amountText.setText(activity.getResources().getString(R.string.label_goal_amount_status_loan) + " " + CurrencyFormatter.formatCurrencyAmount(currentSavedAmount, account.getCurrencyCode()));
                    } else {
                        viewHolder.amountText.setText(activity.getResources().getString(R.string.label_goal_saved) + " " + CurrencyFormatter.formatAmountWithSymbol(currentSavedAmount) + " " + activity.getString(R.string.label_purpose) + " " + CurrencyFormatter.formatAmountWithSymbol(goal.getAmount()));
                    }
                    // show status message
                    showStatusMessage(viewHolder, currentSavedAmount, goal, account);
                } else {
                    // Account is not available
                    viewHolder.amountText.setText(activity.getResources().getString(R.string.action_savings) + ": " + CurrencyFormatter.formatAmountWithSymbol(goal.getAmount()));
                    // Without the account the saved amount stays 0, the status label is hidden and
                    // the detail text says no account is selected.
                    viewHolder.statusDetailText.setText(activity.getResources().getString(R.string.message_no_account_selected));
                    viewHolder.statusText.setVisibility(View.GONE);
                }
                // Example: saved 250 of a 1000 target gives 25.0% and 25f to the progress widgets;
                // when the account was not found this yields 0%.
                if (goal.getAmount() != null) {
                    double percentReached = (currentSavedAmount) / goal.getAmount() * 100;
                    Double percent = Double.valueOf(percentReached);
                    viewHolder.percentText.setText(CurrencyFormatter.formatOneDecimal(percent) + "%");

                    // Gets the unrounded percentage as a float, while the text above shows it to
                    // one decimal.
                    BudgetProgressCalculator.applyProgressDelayed(activity, viewHolder.progressBar, viewHolder.progressChart, viewHolder.progressText, viewHolder.amountText,(float) percentReached,viewHolder.tagId, 0, today, false,0);
                }
            } else {
                // Goals with no account draw zero progress and clear the percentage text so a
                // recycled row does not keep an old value.
                BudgetProgressCalculator.applyProgressDelayed(activity, viewHolder.progressBar, viewHolder.progressChart, viewHolder.progressText, viewHolder.amountText, 0f, viewHolder.tagId, 0, today, false, 0);
                viewHolder.amountText.setText(activity.getResources().getString(R.string.action_savings) + ": " + CurrencyFormatter.formatAmountWithSymbol(goal.getAmount()));
                viewHolder.percentText.setText("");
                viewHolder.statusDetailText.setVisibility(View.VISIBLE);
                viewHolder.statusDetailText.setText(activity.getResources().getString(R.string.message_no_account_selected));
                viewHolder.statusText.setVisibility(View.GONE);
            }
            // Icon choice: a custom image first, then a goal type icon, then the default target
            // drawable; a custom image is owned by the creator, else by the goal's user id.
            if (goal.getImageUrl() != null) {
                String imageUserId = null;
                if (goal.getCreatedUserId() != null) {
                    imageUserId = goal.getCreatedUserId();
                } else {
                    imageUserId = goal.getUserId();
                }
                IconUtils.showUserImageSized(goal.getImageUrl(), imageUserId, viewHolder.image, R.drawable.baseline_target_24, this.activity, log);

            } else if (goal.getGoalTypeImage() != null) {
                IconUtils.displayProviderIconSimple(goal.getGoalTypeImage(), viewHolder.image, this.activity, log);
            } else {
                viewHolder.image.setImageResource(R.drawable.baseline_target_24);
            }

            // The click handler reads the goal back from this tag, so it must be set before any
            // tap.
            viewHolder.itemView.setTag(goal);

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // In contribution mode every tap opens the goals screen and the listener
                        // is never called.
                        if (contributionsEnabled) {
                            GoalContributionHelper contribHelper = new GoalContributionHelper();
                            contribHelper.openGoals(activity);
                            return;
                        }
                        GoalModel sel = (GoalModel) v.getTag();
                        if (sel != null && listener != null) {
                            listener.onGoalClick(sel);
                        }
                    } catch (Exception e) {
                        // Any failure while handling the tap is logged and swallowed.
                        LogUtil.error(log, "onGoalItemClick()...unknown exception", e);
                    }
                }
            });

            // This branch only makes the contributor grid visible, for group users outside the
            // isFamilyViewTypeMine2 view; showContributors hides it again when there is nothing to
            // show.
            if (contributionsEnabled) {
                if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                    viewHolder.contributorsLayout.setVisibility(View.VISIBLE);
                    showContributors(viewHolder, goal, currentSavedAmount);
                }
            }
        }
    }

    /**
     * Both empty-state handlers start the same add-goal flow and ignore the tapped view.
     */
    private void onEmptyInfoClicked(View view) {
        launchAddGoal();
    }

    private void onEmptyAddClicked(View view) {
        launchAddGoal();
    }

    /**
     * Fills the contributor grid, repeating the group check so the layout is hidden if called
     * outside that case; any error is logged and leaves the views as they were.
     */
    private void showContributors(GoalViewHolder viewHolder, final GoalModel goal, final double currentSavedAmount) {
        try {

            if (UserSession.isInGroup() && !UserSession.isFamilyViewTypeMine2()) {
                viewHolder.contributorsList.setVisibility(View.VISIBLE);

                GoalContributionHelper goalContributionHelper = new GoalContributionHelper();
                List contributors = goalContributionHelper.getGoalContributionUsers(goal, true);
                if (contributors.size() > 0) {

                    // A new two-column layout manager and adapter are created on each bind, with
                    // each contributor drawn by UserExpenseAdapter.
                    viewHolder.contributorsList.setLayoutManager(new GridLayoutManager(activity, 2));

                    UserExpenseAdapter adapter = new UserExpenseAdapter(activity, contributors, 0);
                    viewHolder.contributorsList.setAdapter(adapter);
                    // Boxed copy captured by the click listener and handed to the contribution
                    // sheet.
                    final Double savedAmount = currentSavedAmount;
                    viewHolder.contributorsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LogUtil.info(log, "userImageContriRecyclerViewClick()...start");
                            GoalUserContributionBottomDialog bottomSheetFragment = GoalUserContributionBottomDialog.newInstance(goal, contributors, savedAmount);
                            // The sheet needs a support fragment manager, so for other activity
                            // types the tap does nothing.
                            if (activity instanceof FragmentActivity) {
                                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                                bottomSheetFragment.show(fragmentActivity.getSupportFragmentManager(), bottomSheetFragment.getTag());
                            }

                        }
                    });
                    // A familyShare set explicitly to false hides the grid even with contributors;
                    // null keeps it shown.
                    if (goal.getFamilyShare() != null && !goal.getFamilyShare().booleanValue()) {
                        viewHolder.contributorsLayout.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.contributorsLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.contributorsLayout.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            LogUtil.error(log, "showGoalContributionUsers()...unknown exception", t);
        }
    }

    /**
     * Sets the behind/ahead/on-track label and shortfall text; goals without active status have
     * them hidden.
     */
    private void showStatusMessage(GoalViewHolder viewHolder, Double currentAmount, GoalModel goal, AccountModel account) {

        try {

            // Saved amount and this month's goal amount are rounded to two decimals before the
            // status comparison.
            Double amount = Double.valueOf(AmountFormatter.roundTwoDecimals(currentAmount));
            Double goalMonthlyAmount = Double.valueOf(AmountFormatter.roundTwoDecimals(GoalHelper.getCurrentMonthGoalAmount(goal, account.getFamilyShare())));
            int totalMonths = 0;
            // While the end month is still ahead, months are counted up to now; otherwise up to
            // the end date, so a finished goal's expectation stops growing.
            if (DateUtils.isFutureMonth(DateUtils.dateFromMillis(goal.getEndTime()))) {
                totalMonths = DateUtils.monthsBetween(DateUtils.dateFromMillis(goal.getStartTime()), DateUtils.now());
            } else {
                totalMonths = DateUtils.monthsBetween(DateUtils.dateFromMillis(goal.getStartTime()), DateUtils.dateFromMillis(goal.getEndTime()));
            }

            // Expected saving to date counts the start month too: with a monthly amount of 100 and
            // monthsBetween returning 3, it is 100 × 4 = 400.
            Double totalGoalAmount = Double.valueOf(AmountFormatter.roundTwoDecimals(Double.valueOf(goal.getMonthlyAmount()) * (totalMonths + 1)));
            // Absolute gap, so it serves as either shortfall or surplus: expected 400 with 250
            // saved gives 150, and with 450 saved gives 50.
            Double remainingAmount = Double.valueOf(AmountFormatter.roundTwoDecimals(Math.abs(totalGoalAmount.doubleValue() - amount.doubleValue())));
            // The behind/ahead/on-track code comes from GoalHelper, given the expected total, the
            // saved amount and this month's goal amount.
            int statusVal = GoalHelper.computeGoalStatus(goal, totalGoalAmount, amount, goalMonthlyAmount);

            // Only active goals show a status; any other or null status hides both status views.
            if (goal.getStatus() != null && goal.getStatus().intValue() == GoalModel.STATUS_ACTIVE) {
                if (statusVal == GoalProgressStatusType.BEHIND.getCode()) {
                    viewHolder.statusText.setText(activity.getResources().getString(R.string.label_status_behind));
                    viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.red));
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusDetailText.setVisibility(View.VISIBLE);
                    viewHolder.statusDetailText.setText(activity.getResources().getString(R.string.label_status_amount_short) + ": " + CurrencyFormatter.formatAmountWithSymbol(remainingAmount));
                } else if (statusVal == GoalProgressStatusType.AHEAD.getCode()) {
                    viewHolder.statusText.setText(activity.getResources().getString(R.string.label_status_ahead));
                    viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.green));
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusDetailText.setVisibility(View.VISIBLE);
                    viewHolder.statusDetailText.setText(activity.getResources().getString(R.string.label_status_amount_extra) + ": " + CurrencyFormatter.formatAmountWithSymbol(remainingAmount));
                } else if (statusVal == GoalProgressStatusType.ONTRACK.getCode()) {
                    viewHolder.statusText.setText(activity.getResources().getString(R.string.label_status_on_track));
                    viewHolder.statusText.setTextColor(activity.getResources().getColor(R.color.green));
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                    viewHolder.statusDetailText.setVisibility(View.VISIBLE);
                    // On track but with a nonzero gap shows that gap as a shortfall; a zero gap
                    // shows zero extra.
                    if (remainingAmount.doubleValue() > 0) {
                        viewHolder.statusDetailText.setText(activity.getResources().getString(R.string.label_status_amount_short) + ": " + CurrencyFormatter.formatAmountWithSymbol(remainingAmount));
                    } else {
                        viewHolder.statusDetailText.setText(activity.getResources().getString(R.string.label_status_amount_extra) + ": " + CurrencyFormatter.getCurrencySymbol() + "0");
                    }

                } else {
                    // Any other status code hides both views, though the detail text is still set
                    // to zero extra.
                    viewHolder.statusText.setVisibility(View.GONE);
                    viewHolder.statusDetailText.setVisibility(View.GONE);
                    viewHolder.statusDetailText.setText(activity.getResources().getString(R.string.label_status_amount_extra) + ": " + CurrencyFormatter.getCurrencySymbol() + "0");
                }
            } else {
                viewHolder.statusText.setVisibility(View.GONE);
                viewHolder.statusDetailText.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            // Any failure is logged and the status views keep whatever they showed before.
            LogUtil.error(log, "showGoalStatusMsg()...unknown exception", t);
        }
    }

    /**
     * Opens the personal goal picker from the activity whether or not the user is in a group.
     */
    private void launchAddGoal() {
        GoalContributionHelper goalContributionHelper = new GoalContributionHelper();
        if (UserSession.isInGroup()) {
            goalContributionHelper.openPersonalGoalPicker(activity);
        } else {
            goalContributionHelper.openPersonalGoalPicker(activity);
        }
    }

    @Override
    public GoalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the constructor's layoutId; attachToRoot is false because RecyclerView adds the
        // view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new GoalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int index) {

        // The cast holds because onCreateViewHolder creates only GoalViewHolder instances.
        bindGoal((GoalViewHolder) viewHolder, index);
    }


    /**
     * Looks up row views once per holder; findViewById returns null for ids the chosen layout
     * lacks, and only the placeholder views are null-checked in bindGoal.
     */
    public class GoalViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView endDateText;
        public TextView amountText;
        public ImageView image;
        public TextView percentText;
        public TextView statusText;
        public TextView statusDetailText;
        public ProgressBar progressBar;
        public RecyclerView contributorsList;
        public RelativeLayout contributorsLayout;
        protected View progressChart;
        protected TextView progressText;

        // Empty state handling
        public LinearLayout emptyContainer;
        public View emptyLayout;
        /**
         * Set to 101 on each bind and passed to the progress calls.
         */
        Integer tagId;
        // Container of the goal item content
        public LinearLayout contentLayout;
        
        // Empty state placeholder views
        public ImageView emptyImage;
       public TextView emptyButton;
        public TextView emptyMessage;

        public GoalViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image_icon);
            nameText = itemView.findViewById(R.id.item_name);
            endDateText = itemView.findViewById(R.id.item_end_time);
            amountText = itemView.findViewById(R.id.item_amount);
            statusDetailText = itemView.findViewById(R.id.item_status_detail);
            percentText = itemView.findViewById(R.id.item_percent);
            progressBar = itemView.findViewById(R.id.item_progressbar);
            progressText = (TextView) itemView.findViewById(R.id.item_progressbar_text);
            progressChart = itemView.findViewById(R.id.chart);
            statusText = itemView.findViewById(R.id.item_status_title);
            contributorsList = itemView.findViewById(R.id.contributors_list);
            contributorsLayout = itemView.findViewById(R.id.layout_contributors);
            contentLayout = itemView.findViewById(R.id.layout_goal_content);
            
            // Bind empty placeholder views
            emptyLayout = itemView.findViewById(R.id.layout_empty_placeholder);
            // Placeholder children are searched only inside the placeholder, so they stay null for
            // layouts without one.
            if (emptyLayout != null) {
                emptyImage = emptyLayout.findViewById(R.id.empty_placeholder_image);
                emptyButton = emptyLayout.findViewById(R.id.empty_placeholder_button);
                emptyMessage = emptyLayout.findViewById(R.id.empty_placeholder_message);
            }

            // Clickable container of the empty placeholder
            emptyContainer = itemView.findViewById(R.id.container);
        }
    }

 }
