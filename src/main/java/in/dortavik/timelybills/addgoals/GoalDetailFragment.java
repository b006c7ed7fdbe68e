package in.dortavik.timelybills.addgoals;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Date;

import app.alerts.AccountDataManager;
import app.alerts.GoalRepository;
import app.log.LogUtil;
import app.util.AccountUtils;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.GoalHelper;
import app.util.IconUtils;
import app.util.UserSession;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.databinding.FragmentGoalDetailBinding;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.GoalModel;

/**
 * Shows one goal, hosted by GoalDetailActivity: its title and icon, the amount saved against the
 * target with the progress, the monthly contribution, the dates and the account that holds the
 * savings. The edit menu item opens GoalUpdateActivity for the goal; add amount opens a transfer into
 * the goal's account, and achieved closes the goal with the amount saved.
 */
public class GoalDetailFragment extends AbstractFragmentV4 {

    private static final Logger logger = LoggerFactory.getLogger(GoalDetailFragment.class);

    private GoalModel goal = null;
    private FragmentGoalDetailBinding binding = null;

    /** A null goal is left out of the arguments, and the screen then stays empty. */
    public static GoalDetailFragment newInstance(GoalModel goal) {
        GoalDetailFragment fragment = new GoalDetailFragment();
        Bundle args = new Bundle();
        if (goal != null) {
            args.putSerializable("goalmodel", goal);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null && getArguments().containsKey("goalmodel")) {
            goal = (GoalModel) getArguments().getSerializable("goalmodel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentGoalDetailBinding.inflate(inflater, container, false);
        showGoal();
        binding.btnAddAmount.setOnClickListener(v -> addAmount());
        binding.btnGoalAchieved.setOnClickListener(v -> markAchieved());
        return binding.getRoot();
    }

    /** A contribution is a transfer into the goal's account (the add-transaction screen's type 6). */
    private void addAmount() {
        if (goal == null || goal.getAccountId() == null || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), AddTransactionActivity.class);
        intent.putExtra("trans_type", 6);
        intent.putExtra("to_account_id", goal.getAccountId());
        startActivity(intent);
    }

    /**
     * The goal is achieved with what it has saved now: GoalHelper.getSavedAmount then reads the stored
     * amount, and endTime is the achievement date the reports count up to.
     */
    private void markAchieved() {
        if (goal == null || getActivity() == null) {
            return;
        }
        try {
            AccountModel account = goal.getAccountId() != null
                    ? AccountDataManager.getInstance().getAccountByCompositeId(goal.getAccountId(), null) : null;
            goal.setAchievedAmount(account != null ? GoalHelper.getSavedAmount(goal, account) : 0.0);
            goal.setStatus(GoalModel.STATUS_ACHIEVED);
            goal.setEndTime(System.currentTimeMillis());
            goal.setLastModifyTime(System.currentTimeMillis());
            GoalRepository.getInstance().updateGoal(goal);
            Toast.makeText(getActivity(), getString(R.string.info_goal_updated), Toast.LENGTH_SHORT).show();
            showGoal();
        } catch (Exception e) {
            LogUtil.error(logger, "markAchieved()...unknown exception", e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void showGoal() {
        if (goal == null) {
            return;
        }
        try {
            binding.tvGoalTitle.setText(goal.getName());

            // The user's photo comes first, then the goal type image, then the default icon.
            if (goal.getImageUrl() != null && goal.getImageUrl().length() > 0) {
                IconUtils.displayUserPhoto(goal.getImageUrl(), UserSession.getSignedInUserId2(), binding.goalIcon, getActivity(), logger);
            } else if (goal.getGoalTypeImage() != null && goal.getGoalTypeImage().length() > 0) {
                IconUtils.displayProviderIconSimple(goal.getGoalTypeImage(), binding.goalIcon, getActivity(), logger);
            } else {
                binding.goalIcon.setImageResource(R.drawable.cat_goal);
            }

            AccountModel account = null;
            if (goal.getAccountId() != null) {
                account = AccountDataManager.getInstance().getAccountByCompositeId(goal.getAccountId(), null);
            }
            double saved = account != null ? GoalHelper.getSavedAmount(goal, account) : 0.0;
            double target = goal.getAmount() != null ? goal.getAmount() : 0.0;

            // The saved share of the target, capped at 100; a goal without a target shows 0.
            int percentage = target > 0 ? (int) Math.min(100, Math.max(0, saved * 100 / target)) : 0;
            binding.tvSavedAmount.setText(CurrencyFormatter.formatAmountWithSymbol(saved));
            binding.tvPercentage.setText(percentage + "%");
            binding.goalProgressbar.setProgress(percentage);
            binding.totalGoalBar.setProgress(percentage);

            if (goal.getMonthlyAmount() != null) {
                binding.tvMonthlyContribution.setText(CurrencyFormatter.formatAmountWithSymbol(goal.getMonthlyAmount()));
            }
            if (goal.getEndTime() != null && goal.getEndTime() > 0) {
                Date targetDate = new Date(goal.getEndTime());
                binding.tvGoalDate.setText(DateUtils.formatRelativeDate(targetDate));
                // The current month counts as one, as on the plan step.
                int months = Math.max(0, DateUtils.monthsBetween(new Date(), targetDate) + 1);
                binding.tvDuration.setText(months + " " + getString(months > 1 ? R.string.lbl_months : R.string.lbl_month).toLowerCase());
            }
            if (goal.getStartTime() != null && goal.getStartTime() > 0) {
                binding.tvStartDate.setText(DateUtils.formatRelativeDate(new Date(goal.getStartTime())));
            }

            if (account != null) {
                binding.tvGoalAccount.setText(AccountUtils.getDescriptiveName(account));
                if (account.getCurrentBalance() != null) {
                    binding.tvGoalAccountBalance.setText(CurrencyFormatter.formatAmountWithSymbol(account.getCurrentBalance()));
                }
            }

            if (goal.getInterestAmount() != null && goal.getInterestAmount() > 0) {
                binding.tvInterestAmount.setText(CurrencyFormatter.formatAmountWithSymbol(goal.getInterestAmount()));
                binding.tvInterestAmount.setVisibility(View.VISIBLE);
            } else {
                binding.tvInterestAmount.setVisibility(View.GONE);
            }

            // The initial balance is shown only when it is kept out of the saved amount.
            boolean initialBalanceExcluded = goal.getInitialActBalance() != null
                    && goal.getUseInitialBalance() != null && !goal.getUseInitialBalance();
            binding.layoutInitialBalance.setVisibility(initialBalanceExcluded ? View.VISIBLE : View.GONE);
            if (initialBalanceExcluded) {
                binding.tvAmountInitialBalance.setText(CurrencyFormatter.formatAmountWithSymbol(goal.getInitialActBalance()));
            }

            boolean achieved = goal.getStatus() != null && goal.getStatus() == GoalModel.STATUS_ACHIEVED;
            binding.tvLabelAchieved.setVisibility(achieved ? View.VISIBLE : View.GONE);
        } catch (Throwable t) {
            LogUtil.error(logger, "showGoal()...unknown exception", t);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_goal_edit && goal != null && getActivity() != null) {
            Intent intent = new Intent(getActivity(), GoalUpdateActivity.class);
            intent.putExtra("goalmodel", goal);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
