/*
 * Builds the goal-plan step of adding a savings goal, where the user sets a title, target amount,
 * target date, monthly contribution and contribution date. It reads a GoalMetadata and a map of
 * saved string values from the fragment arguments, pre-fills the form, then keeps the amount and
 * contribution fields in step through text watchers and the date picker. A status icon and text
 * show whether the monthly contribution reaches target amount divided by months left. Save checks
 * the fields in order, writes them back into the same map and hands both objects to
 * AddGoalDetailActivity for the account-select step.
 */
package in.dortavik.timelybills.addgoals;

import app.log.LogUtil;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AmountFormatter;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.GoalHelper;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.GoalMetadata;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

/**
 * Acts as its own DatePickerDialog listener; one callback serves both date fields, told apart by
 * pendingDateField.
 */
public class GoalPlanDetailFragment extends AbstractFragmentV4 implements DatePickerDialog.OnDateSetListener {

	private static final Logger logger = LoggerFactory.getLogger(GoalPlanDetailFragment.class);
	private GoalMetadata goalMetadata = new GoalMetadata();

	/**
	 * Raw map of string keys to string values, keyed by the GoalHelper constants; values read here
	 * are cast to String, and Save writes its results back into this same map before passing it
	 * on.
	 */
	private HashMap goalValues = new HashMap();

    private EditText targetAmountInput, targetDateInput, contributionInput, titleInput, contributionDateInput;
	private ImageView statusIconView;
	private TextView statusTextView, extraAmountView, goalTitleView, targetCurrencyLabel, contributionCurrencyLabel,
			monthsLabel;
	private Button saveButton, cancelButton;
    private String currencySymbol;

    private String targetText = null;
	private String extraText = null;
	private String monthlyContributionText = null;

    private Date targetDate;

    /**
     * Epoch millis of the saved due date; 0 means none was loaded, and onCreateView then replaces
     * it with the current time.
     */
    private Long targetDateMillis = 0L;

    /**
     * True only until applyTargetDate first runs, so the date set while the view is built
     * refreshes the status without recomputing, and so without overwriting, a pre-filled monthly
     * contribution.
     */
    private boolean firstDateSelection = true;
    /**
     * Set just before a picker opens; "contribution_date" sends the chosen date to the
     * contribution field, and any other value sends it to the target date.
     */
    private String pendingDateField = null;
    /**
     * Stays null until the user picks a contribution date, and only then is it written to the map
     * on Save; it holds the value from DateUtils.toCompactLong, not epoch millis.
     */
    private Long    contributionDateMillis = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(logger, "onCreate()...start ");
        setHasOptionsMenu(true);
        // Keys must match those written by newInstance; a missing key keeps the field's default
        // empty object.
        if (getArguments() != null) {
            if (getArguments().containsKey("goalmetadata")) {
                goalMetadata = (GoalMetadata) getArguments().getSerializable("goalmetadata");
            }
            if (getArguments().containsKey("goalmetadataMap")) {
                goalValues = (HashMap) getArguments().getSerializable("goalmetadataMap");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_goal_plan_detail, container, false);
        LogUtil.info(logger, "onCreateView()...start ");
        if(v != null) {
            imageViewAttachment = (ImageView)v.findViewById(R.id.imgGoalIcon);

            statusIconView = (ImageView) v.findViewById(R.id.statusIcon);
            statusTextView = (TextView) v.findViewById(R.id.statusText);
            targetCurrencyLabel = (TextView) v.findViewById(R.id.targetCurrency);
            contributionCurrencyLabel = v.findViewById(R.id.contribCurrency1);
            monthsLabel = v.findViewById(R.id.monthsLabel);
            extraAmountView = v.findViewById(R.id.extraContributionAmount);
            goalTitleView = (TextView) v.findViewById(R.id.goalTitle);
            titleInput = (EditText) v.findViewById(R.id.customGoalTitle);
            targetAmountInput = (EditText) v.findViewById(R.id.targetAmount);
            targetDateInput = (EditText) v.findViewById(R.id.targetDate);
            contributionInput = (EditText) v.findViewById(R.id.monthlyContribution);
            contributionDateInput = (EditText) v.findViewById(R.id.contribDate);
            cancelButton = (Button) v.findViewById(R.id.btnCancel);
            saveButton = (Button) v.findViewById(R.id.btnSave);
        }

        currencySymbol = CurrencyFormatter.getCurrencySymbol();
        // The currency symbol is followed by a space in the labels, but shortfall text joins it to
        // the amount with no space.
        targetCurrencyLabel.setText(currencySymbol + " ");
        contributionCurrencyLabel.setText(currencySymbol + " ");


        // A goal whose key is "other" gets no preset title, so the user must type one before Save
        // passes validation.
        if (goalTitleView != null && goalMetadata != null && !goalMetadata.getKey().equalsIgnoreCase("other")) {
            goalTitleView.setText(goalMetadata.getTitle());
        }

        if(goalMetadata != null && goalMetadata.getGoalTypeImage() != null && goalMetadata.getGoalTypeImage().length()>0){
            IconUtils.displayProviderIconSimple(goalMetadata.getGoalTypeImage(), imageViewAttachment,
                    getActivity(), logger);
        }

        // imageViewAttachment, imageName and showDialogSelectImageSource come from the base class;
        // tapping the goal icon starts picking an image, whose name Save copies into the metadata.
        if(imageViewAttachment != null) {
            imageViewAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // open dialog to select image source
                    showDialogSelectImageSource();
                }
            });
        }


        if (goalMetadata != null && goalMetadata.getTitle() != null &&
                !goalMetadata.getKey().equalsIgnoreCase("other")) {
            titleInput.setText(goalMetadata.getTitle());
        }

        // Pre-fills from saved values; the amount and contribution fields are set here before
        // their watchers are attached further down, so these calls do not trigger any
        // recomputation.
        if (goalValues != null && goalValues.size() > 0) {
            if (goalValues.containsKey(GoalHelper.metadataGoalAmountKey)) {
                targetText = (String) goalValues.get(GoalHelper.metadataGoalAmountKey);
                if (targetText != null && targetText.length() > 0) {
                    Double amount = AmountFormatter.parseDoubleOrNull(targetText);
                    targetAmountInput.setText(CurrencyFormatter.formatWholeNumber(amount));
                }
            }

            if (goalValues.containsKey(GoalHelper.metadataGoalInterestMonthlyKey)) {
                extraText = (String) goalValues.get(GoalHelper.metadataGoalInterestMonthlyKey);
                if (extraText != null && extraText.length() > 0) {
                    extraAmountView.setText(
                            "(+" + getResources().getString(R.string.goal_extra_label) + " " +
                                    CurrencyFormatter.formatAmount(AmountFormatter.parseDoubleOrNull(extraText)) + ")");
                    extraAmountView.setVisibility(View.VISIBLE);
                }
            }

            if (goalValues.containsKey(GoalHelper.metadataGoalMonthlyMountKey)) {
                monthlyContributionText = (String) goalValues.get(GoalHelper.metadataGoalMonthlyMountKey);
                if (monthlyContributionText != null && monthlyContributionText.length() > 0) {
                    Double amount = AmountFormatter.parseDoubleOrNull(monthlyContributionText);
                    contributionInput.setText(CurrencyFormatter.formatPlainTwoDecimal(amount));
                }
            }

            if (goalValues.containsKey(GoalHelper.metadataGoalDueDateKey)) {
                String targetDateText = (String) goalValues.get(GoalHelper.metadataGoalDueDateKey);
                if (targetDateText != null && targetDateText.length() > 0) {
                    try {
                        // The due date is stored as String.valueOf(epoch millis) by Save, so it
                        // parses back here; an unparsable value leaves targetDateMillis at 0,
                        // which becomes today below.
                        targetDateMillis = Long.parseLong(targetDateText);
                    } catch (NumberFormatException e) {
                        // keep the default target date
                    }
                }
            }
        }

        if(targetDateInput != null) {
            if(targetDateMillis == 0L) {
                targetDateMillis = System.currentTimeMillis();
            }
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTimeInMillis(targetDateMillis);
            // This is the first applyTargetDate call, so it only refreshes the status and sets the
            // months label.
            applyTargetDate(c.getTime());

            targetDateInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pendingDateField = "target_date";
                    showDatePickerDialog(targetDate);
                }
            });
        }

        if(contributionDateInput != null) {
            contributionDateInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pendingDateField = "contribution_date";
                    // The contribution picker always opens on today, not on a date picked earlier.
                    showDatePickerDialog(DateUtils.now());
                }
            });
        }

        targetAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit of the target amount recomputes the monthly contribution, which
                // rewrites contributionInput and so also fires the contribution watcher.
                updateContributionFromTarget();
            }
        });

        contributionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit of the contribution, by the user or by updateContributionFromTarget,
                // re-checks whether it covers the target.
                updateTargetFromContribution();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftInputKeypad(getActivity());

                String title = titleInput.getText().toString().trim();
                String targetAmount = targetAmountInput.getText().toString().trim();
                String contributionAmount = contributionInput.getText().toString().trim();
                String contributionDate = contributionDateInput.getText().toString().trim();

                // Checks run in order: title, amount above zero, monthly amount above zero, then
                // target date; only the first failing one shows a toast, and nothing is saved.
                if (title.length() == 0) {
                    // Show validation error
                    Toast.makeText(getActivity(), getResources().getString(R.string.goal_plan_message_validation_title), Toast.LENGTH_LONG).show();
                } else {
                    Double amount = null;
                    if (targetAmount.length() > 0) {
                        amount = CurrencyFormatter.parseAmount(targetAmount);
                    }

                    if (amount == null || amount.doubleValue() <= 0) {
                        // Show validation error
                        Toast.makeText(getActivity(), getResources().getString(R.string.goal_plan_message_validation_amount), Toast.LENGTH_LONG).show();
                    } else {

                        Double monthlyAmount = null;
                        if (contributionAmount.length() > 0) {
                            monthlyAmount = CurrencyFormatter.parseAmount(contributionAmount);
                        }

                        if (monthlyAmount == null || monthlyAmount.doubleValue() <= 0) {
                            // show Validation error

                            Toast.makeText(getActivity(), getResources().getString(R.string.goal_plan_message_validation_monthlyamount), Toast.LENGTH_LONG).show();

                        } else {
                            if (targetDate == null) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.goal_plan_message_validation_targetdate), Toast.LENGTH_LONG).show();
                            } else {
                                // Amounts are stored via String.valueOf(Double), e.g. 1200 becomes
                                // "1200.0", and the due date as epoch millis, the same form
                                // onCreateView parses back.
                                goalValues.put(GoalHelper.metadataGoalAmountKey, String.valueOf(amount));
                                goalValues.put(GoalHelper.metadataGoalMonthlyMountKey, String.valueOf(monthlyAmount));
                                goalValues.put(GoalHelper.metadataGoalDueDateKey, String.valueOf(targetDate.getTime()));
                                if(contributionDateMillis != null) {
                                    goalValues.put(GoalHelper.metadataGoalMonthyAmountDtaKey, String.valueOf(contributionDateMillis));
                                }

                                if(title.trim().length() > 0) {
                                    goalMetadata.setTitle(title);
                                }
                                if(imageName != null && imageName.trim().length() > 0){
                                    goalMetadata.setImageUrl(imageName);
                                }
                                // if all validation ok, go to account select step
                                ((AddGoalDetailActivity) getActivity()).showAccountSelectStep(goalMetadata, goalValues);
                            }
                        }
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AddGoalDetailActivity) getActivity()).navigateBack();
            }
        });


        return v;
    }

    /**
     * Sets the chosen date, its label and the months count, then recomputes the contribution,
     * except on the first call where it only refreshes the status.
     */
    private void applyTargetDate(Date date) {
        if(date != null && targetDateInput != null) {
            targetDate = date;
            targetDateInput.setText(DateUtils.formatRelativeDate(targetDate));
            // Counts the current month too and never goes below 1; if monthsBetween returns 3 this
            // gives 4, and a past date gives 1, so the later division never divides by zero.
            int monthsToGoal = Math.max(1, DateUtils.monthsBetween(new Date(), targetDate) + 1);
            if(monthsToGoal > 1) {
                monthsLabel.setText(String.valueOf(monthsToGoal) + " " + getString(R.string.lbl_months).toLowerCase());
            } else {
                monthsLabel.setText(String.valueOf(monthsToGoal) + " " + getString(R.string.lbl_month).toLowerCase());
            }
            if(!firstDateSelection) {
                updateContributionFromTarget();
            } else {
                refreshStatus();
            }
        }
        // Cleared even when the date is null, so only the first call is treated as the initial
        // one.
        firstDateSelection = false;
    }

    /**
     * Divides the target by the months left and writes it into the contribution field; e.g. 1200
     * over 4 months gives 300.00, while an empty or non-positive amount clears the field. Any
     * exception is swallowed and leaves the form as it was.
     */
    private synchronized void updateContributionFromTarget() {
        try {
            int monthsToGoal = Math.max(1, DateUtils.monthsBetween(new Date(), targetDate) + 1);
            String targetAmountText = targetAmountInput.getText().toString().trim();
            Double targetAmount = null;
            if (targetAmountText.length() > 0) {
                targetAmount = CurrencyFormatter.parseAmount(targetAmountText);
            }
            double contribution = 0;
            if (targetAmount != null && targetAmount > 0) {
                contribution = targetAmount / monthsToGoal;
            }
            if(contribution != 0.0) {
                // setText runs the contribution watcher at once, so updateTargetFromContribution
                // runs inside this call; the status set just below runs afterwards and wins.
                contributionInput.setText(CurrencyFormatter.formatTwoDecimal(contribution));
            } else {
                contributionInput.setText("");
            }
            if(contribution > 0) {
                showAchievableStatus();
            } else {
                hideStatus();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Same calculation as updateContributionFromTarget but without writing the contribution field,
     * used on the first date set so a pre-filled contribution is kept.
     */
    private void refreshStatus() {
        try {
            int monthsToGoal = Math.max(1, DateUtils.monthsBetween(new Date(), targetDate) + 1);
            String targetAmountText = targetAmountInput.getText().toString().trim();
            Double targetAmount = null;
            if (targetAmountText.length() > 0) {
                targetAmount = CurrencyFormatter.parseAmount(targetAmountText);
            }
            double contribution = 0;
            if (targetAmount != null && targetAmount > 0) {
                contribution = targetAmount / monthsToGoal;
            }
            if(contribution > 0) {
                showAchievableStatus();
            } else {
                hideStatus();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Compares the entered contribution with target divided by months left; an empty or zero
     * contribution hides the status before the target is read.
     */
    private synchronized void updateTargetFromContribution() {
        try {
            String contribAmountText = contributionInput.getText().toString().trim();
            Double contribAmount = null;
            if (contribAmountText.length() > 0) {
                contribAmount = CurrencyFormatter.parseAmount(contribAmountText);
            }
            if(contribAmount == null || contribAmount == 0.0) {
                hideStatus();
                return;
            }

            int monthsToGoal = Math.max(1, DateUtils.monthsBetween(new Date(), targetDate) + 1);
            String targetAmountText = targetAmountInput.getText().toString().trim();
            Double targetAmount = null;
            if (targetAmountText.length() > 0) {
                targetAmount = CurrencyFormatter.parseAmount(targetAmountText);
            }
            double contribution = 0;
            if (targetAmount != null && targetAmount > 0) {
                contribution = targetAmount / monthsToGoal;
            }

            // E.g. target 1200 over 4 months gives 300; entering 300 or more shows the green
            // check, and 250 shows the orange shortfall. With no valid target, the ideal is 0, so
            // any positive entry counts as enough.
            if(contribAmount >= contribution) {
                showAchievableStatus();
            } else {
                // targetAmount may be null here only if the contribution is positive and the
                // target is empty, but the check above then passes, so a shortfall always has a
                // positive target.
                showShortfallStatus(targetAmount, contribution);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    private void hideStatus() {
        statusIconView.setVisibility(View.GONE);
        statusTextView.setVisibility(View.GONE);
    }

    private void showDatePickerDialog(Date date) {
        try {

            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
            }

            // Calendar.MONTH is zero-based, matching what DatePickerDialog expects and returns to
            // onDateSet.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            DateUtils.applyFirstDayToDialog(datePickerDialog);
            datePickerDialog.show();
        } catch (Exception e) {
            LogUtil.error(logger, "showDatePickerDialog()...unknown exception.", e);
        }
    }

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month arrives zero-based from the dialog and goes straight to DateUtils.createDate.
        Date date = DateUtils.createDate(year, month, dayOfMonth);
        if(Objects.equals(pendingDateField, "contribution_date")) {
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.setTime(date);
            contributionDateMillis = DateUtils.toCompactLong(date);
            if(contributionDateInput != null) {
                // The compact value is turned back into a Date only to display it; the compact
                // value itself is what Save stores.
                Date d = DateUtils.fromYyyyMmDd(contributionDateMillis);
                contributionDateInput.setText(DateUtils.formatUIDate(d));
            }
        } else {
            // Any pick not marked as the contribution date, including one with no pending field,
            // updates the target date and recomputes the contribution.
            applyTargetDate(date);
        }
	}

	/**
	 * Green check with the OK message, meaning the contribution meets the target divided by months
	 * left.
	 */
	private void showAchievableStatus() {
		statusIconView.setVisibility(View.VISIBLE);
        statusIconView.setImageResource(R.drawable.ic_baseline_check_circle_circle_green_24);
        statusTextView.setVisibility(View.VISIBLE);
		statusTextView.setText(getString(R.string.goal_plan_status_ok));
        statusTextView.setTextColor(getResources().getColor(R.color.textLight));
	}

    private void showShortfallStatus(Double targetAmount, Double idealContribution) {
        statusIconView.setVisibility(View.VISIBLE);
        statusIconView.setImageResource(R.drawable.ic_baseline_check_circle_circle_orange_24);
        statusTextView.setVisibility(View.VISIBLE);
        String shortfallMessageFormat = getString(R.string.goal_plan_status_shortfall);
        // Format arguments are the full target then the ideal monthly amount, each with the
        // currency symbol joined in front.
        String shortfallMessage = String.format(shortfallMessageFormat, currencySymbol + CurrencyFormatter.formatTwoDecimal(targetAmount), currencySymbol + CurrencyFormatter.formatTwoDecimal(idealContribution));
        statusTextView.setText(shortfallMessage);
        statusTextView.setTextColor(getResources().getColor(R.color.textLight));
    }

    /**
     * Either argument may be null and is then left out of the bundle, so onCreate keeps its empty
     * defaults; both must be Serializable to fit in the arguments bundle.
     */
    public static GoalPlanDetailFragment newInstance(GoalMetadata goalMetadata, HashMap goalMetadataValues) {

        GoalPlanDetailFragment fragment = new GoalPlanDetailFragment();
        Bundle args = new Bundle();
        if (goalMetadata != null) {
            args.putSerializable("goalmetadata", goalMetadata);
        }
        if (goalMetadataValues != null) {
            args.putSerializable("goalmetadataMap", goalMetadataValues);
        }
        fragment.setArguments(args);
        return fragment;
    }

}
