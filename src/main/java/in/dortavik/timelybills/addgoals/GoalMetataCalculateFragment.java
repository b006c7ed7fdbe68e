package in.dortavik.timelybills.addgoals;

import app.common.listener.AsyncTaskListener;
import app.common.listener.JsonLoadTask;

import app.log.LogUtil;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.GoalHelper;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.GoalMetadata;
import in.dortavik.timelybills.model.GoalMetadataParam;
import in.dortavik.timelybills.model.GoalMetadataParamGroup;
import in.dortavik.timelybills.utils.GoalUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GoalMetataCalculateFragment presents a form built from the parameters
 * of a GoalMetadata, pre-filled with their default values.
 *
 * The entered parameter values are sent to the backend using
 * JsonLoadTask; the values of the response are written back into
 * the form and kept for the next step of AddGoalDetailActivity.
 */
public class GoalMetataCalculateFragment extends AbstractFragmentV4 implements AsyncTaskListener {

    /**
     * Tag for this fragment's log lines; the messages are written through LogUtil.
     */
    private static final Logger LOG = LoggerFactory.getLogger(GoalMetataCalculateFragment.class);

    /**
     * Read from the "goalmetadata" argument in onCreate; stays null when newInstance got null.
     */
    private GoalMetadata goalMetadata;

    /** Container that receives the dynamically built parameter rows */
    private LinearLayout paramsContainer;

    /**
     * Tapping this moves on without calculating, passing null values and null JSON.
     */
    private TextView skipText;
    private TextView titleText;

    /**
     * Its label switches between the calculate and next strings through setResultState, so it
     * shows whether a tap will only calculate or also move on.
     */
    private Button calculateButton;
    private Button backButton;

    /** Parameters list for the goal type */
    private List paramList = new ArrayList();

    /** Map of param-name -> inflated view row */
    private HashMap paramViews = new HashMap();

    /** Values from the last calculation result – keyed by param name */
    private HashMap savedValues = new HashMap();

    /** The result object of the last calculate call, as JSON text */
    private String savedJson = null;

    /** Tracks whether the user has tapped calculate. */
    private boolean calculateRequested = false;

    /** Tracks whether the result has been shown to the user. */
    private boolean resultShown = false;

    /** Set while a field is filled in from a calculation result,
     * so the text watcher does not reset the result state.
     */
    private boolean suppressWatcher = false;

    /** Whether losing focus on an input field may trigger a calculation. */
    private boolean focusValidationEnabled = true;

    /**
     * Executes the async JSON request for calculate API.
     *
     * @param jsonRequest the prepared request JSON to send.
     */
    private void executeRequest(String jsonRequest) {
        // Any failure in setting up or starting the task is only logged; no request goes out and
        // the callback is never called.
        try {
            JsonLoadTask jsonLoaderTask = new JsonLoadTask(getActivity());
            // Results come back through onResult on this fragment.
            jsonLoaderTask.callback = this;
            jsonLoaderTask.setShowProgress(true);
            // Runs on the shared thread pool, so this request does not queue behind other
            // AsyncTasks on the serial executor.
            jsonLoaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonRequest);
        } catch (Throwable t) {
            LogUtil.error(LOG, "GetGoalMetadata()...unknown exception ", t);
        }
    }

    /**
     * Checks whether every mandatory parameter has a shown EditText
     * with a non-empty trimmed value.
     *
     * A mandatory parameter without such an EditText (not shown, or an
     * info-only row) counts as not filled.
     *
     * @return {@code true} if all mandatory fields are filled (or the check fails
     *         with an exception), {@code false} otherwise.
     */
    private boolean allMandatoryFilled() {
        // Any exception in the loop makes the check pass, so a request is built and sent anyway.
        try {
            for (int i = 0; i < paramList.size(); i++) {
                GoalMetadataParam param = (GoalMetadataParam) paramList.get(i);
                String paramName = param.getName();
                String inputType = param.getInputType();
                Boolean mandatory = param.getMandatory();

                // Optional parameters are never checked, even when shown and empty.
                if (mandatory != null && mandatory) {
                    // Hidden parameters are in paramList but have no row, and info rows have no
                    // EditText. A mandatory one of either kind makes this return false every time,
                    // so calculation can then never start from here.
                    if (paramViews == null || !paramViews.containsKey(paramName) || inputType == null
                            || inputType.equalsIgnoreCase(GoalUtil.INPUT_TYPE_LABEL)) {
                        return false;
                    }
                    View rowView = (View) paramViews.get(paramName);
                    EditText etInput = (EditText) rowView.findViewById(R.id.etInputValue);
                    // Whitespace alone counts as empty.
                    if (etInput.getText().toString().trim().length() == 0) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Collects input parameter values from all editable fields,
     * builds the calculate request JSON and sends it to the backend.
     *
     * Info-only rows (no EditText) are skipped.
     * Date fields use the epoch millis stored in the EditText's tag.
     * All other editable fields are read via EditText.getText().
     */
    private void buildAndSendParams() {
        // Only non-empty fields are put in, so an empty optional field is left out of the request
        // rather than sent as an empty string.
        JSONObject jsonParams = new JSONObject();
        for (int i = 0; i < paramList.size(); i++) {
            GoalMetadataParam param = (GoalMetadataParam) paramList.get(i);
            String paramName = param.getName();
            String inputType = param.getInputType();
            // Hidden parameters have no row and are never sent.
            if (paramViews != null && paramViews.containsKey(paramName) && inputType != null) {
                if (inputType.equalsIgnoreCase(GoalUtil.INPUT_TYPE_LABEL)) {
                    continue;
                }
                View rowView = (View) paramViews.get(paramName);
                EditText etInput = (EditText) rowView.findViewById(R.id.etInputValue);
                String inputVal = etInput.getText().toString().trim();
                if (inputVal.length() > 0) {
                    // For date fields the shown text is only used to tell empty from filled. The
                    // value sent is the epoch millis kept on the tagged parameter. For example, a
                    // picked day is sent as the millis of its end of day, not as its formatted
                    // text.
                    if (inputType.equalsIgnoreCase(GoalUtil.INPUT_TYPE_LONG)) {
                        GoalMetadataParam taggedParam = (GoalMetadataParam) etInput.getTag();
                        // A date field whose tag holds no parseable millis is left out silently.
                        if (taggedParam != null && taggedParam.getDefaultValue() != null
                                && taggedParam.getDefaultValue().length() > 0) {
                            try {
                                long millis = Long.parseLong(taggedParam.getDefaultValue());
                                jsonParams.put(paramName, millis);
                            } catch (JSONException e) {
                                // ignore invalid value
                            } catch (NumberFormatException e) {
                                // ignore parse error
                            }
                        }
                    } else {
                        try {
                            jsonParams.put(paramName, inputVal);
                        } catch (JSONException e) {
                            // ignore invalid value
                        }
                    }
                }
            }
        }
        // Sent even when jsonParams ends up empty.
        sendCalculateRequest(jsonParams);
    }

    /**
     * Checks if both calculate was requested and result is shown,
     * then hands the result to AddGoalDetailActivity.
     * If not yet ready, stays on calculate screen.
     */
    private void submitIfReady() {
        // Both flags must be set. calculateRequested is set only by the calculate button.
        // resultShown is set only after an earlier response had been applied and no edit has reset
        // it since. A first tap therefore only shows the result. A second tap with unchanged input
        // recalculates and then moves on.
        if (calculateRequested && resultShown) {
            // Closing the keypad here makes the focused field lose focus. Focus validation is
            // turned off next, so that focus loss does not start another request while leaving.
            hideSoftInputKeypad(getActivity());
            // Stop focus-change listeners from triggering a new calculation
            setFocusValidationEnabled(false);
            ((AddGoalDetailActivity) getActivity()).showPlanDetailStep(savedValues, savedJson);
        }
    }

    /**
     * Factory method to create a new instance of
     * GoalMetataCalculateFragment using the provided GoalMetadata.
     *
     * @param goalMetadata the metadata of the goal type.
     * @return A new instance of fragment GoalMetataCalculateFragment.
     */
    public static GoalMetataCalculateFragment newInstance(GoalMetadata goalMetadata) {
        // Always create through this method so the metadata arrives as the "goalmetadata" argument
        // that onCreate reads.
        GoalMetataCalculateFragment fragment = new GoalMetataCalculateFragment();
        Bundle args = new Bundle();
        // With null metadata the bundle stays empty and goalMetadata stays null in the fragment.
        if (goalMetadata != null) {
            args.putSerializable("goalmetadata", goalMetadata);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Constructs the JSON payload for the calculate API request
     * and passes it to executeRequest.
     *
     * @param jsonParams JSONObject containing all parameter values
     */
    private void sendCalculateRequest(JSONObject jsonParams) {
        // The request is sent only if building the JSON succeeded; any exception leaves this null
        // and nothing is sent.
        String jsonRequest = null;
        try {
            JSONObject requestObject = new JSONObject();
            // Shape: { goal key: goalMetadata.getKey(), params: { name: value, ... } }.
            requestObject.put(GoalUtil.ARG_NAME_key, goalMetadata.getKey());
            requestObject.put(GoalHelper.KEY_PARAMS, jsonParams);
            jsonRequest = requestObject.toString();
        } catch (Exception e) {
            // ignore
        }

        if (jsonRequest != null && jsonRequest.length() > 0) {
            executeRequest(jsonRequest);
        }
    }

    /**
     * Shows DatePicker dialog to get user-selected date and sets the date
     * to the given EditText view.
     *
     * @param etInput Target EditText to set the date value.
     */
    private void showDatePicker(final EditText etInput) {
        try {
            hideSoftInputKeypad(getActivity());
            // The starting date comes from the millis on the tagged parameter, not from the shown
            // text. If they are missing, not a number, or zero or less, the picker opens on today.
            final Date existingDate;
            Date parsedDate = null;
            try {
                GoalMetadataParam taggedParam = (GoalMetadataParam) etInput.getTag();
                if (taggedParam != null && taggedParam.getDefaultValue() != null
                        && taggedParam.getDefaultValue().length() > 0) {
                    long millis = Long.parseLong(taggedParam.getDefaultValue());
                    if (millis > 0) {
                        parsedDate = new Date(millis);
                    }
                }
            } catch (NumberFormatException e) {
                // ignore parse error
            }
            existingDate = parsedDate;
            Calendar cal = Calendar.getInstance();
            if (existingDate != null) {
                cal.setTime(existingDate);
            }
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // DatePicker months are 0-based, as Calendar months are, so month is passed
                    // through unchanged.
                    Date selectedDate = DateUtils.createDate(year, month, day);
                    etInput.setText(DateUtils.formatDayMonthYearPadded(selectedDate));
                    GoalMetadataParam fieldData = (GoalMetadataParam) etInput.getTag();
                    if (fieldData != null && selectedDate != null) {
                        // End of the picked day is stored, so the sent millis fall on the last
                        // moment of that day rather than at midnight.
                        Date endOfDay = app.util.DateUtils.endOfDay(selectedDate);
                        fieldData.setDefaultValue(String.valueOf(endOfDay.getTime()));
                        // The same parameter object is also held in paramList, so this change is
                        // what the next send reads.
                        etInput.setTag(fieldData);
                    }

                    // Reset calculate state since parameter changed
                    calculateRequested = false;
                    // Resets resultShown too, so the user must calculate again before next is
                    // offered.
                    setResultState(false, R.string.goal_calculate_button);

                    // Auto-trigger calculate if all mandatory fields are now filled
                    if (allMandatoryFilled()) {
                        buildAndSendParams();
                    }
                }
            }, year, month, day);
            DateUtils.applyFirstDayToDialog(dialog);
            dialog.show();
        } catch (Exception e) {
            LogUtil.error(LOG, "showDatePickerDialog()...unknown exception.", e);
        }
    }

    /**
     * Iterates over parameter groups from the metadata,
     * inflates a view row for each parameter, and adds it
     * to paramsContainer.
     */
    private void addParamGroups() {
        // Nothing is added when the metadata has no group list.
        List<GoalMetadataParamGroup> goalGroupList = goalMetadata.getGoalGroupList();
        if (goalGroupList != null) {
            for (int i = 0; i < goalGroupList.size(); i++) {
                // A divider goes between groups only, not before the first one or after the last.
                if (i > 0) {
                    View dividerView = LayoutInflater.from(getActivity()).inflate(R.layout.divider_horizontal, null);
                    paramsContainer.addView(dividerView);
                }
                // A null attribute list for a group is not checked here.
                List<GoalMetadataParam> goalParamsList = goalGroupList.get(i).getGoalAttributes();
                for (int j = 0; j < goalParamsList.size(); j++) {
                    addParamView(goalParamsList.get(j));
                }
            }
        }
    }

    /**
     * Displays an error dialog with the given message.
     *
     * @param message Error message to show.
     */
    private void showErrorDialog(String message) {
        // Skipped when the fragment is detached, because the builder needs a live activity.
        if (getActivity() != null && isAdded()) {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.title_dialog_error).setMessage(message)
                    .setPositiveButton(R.string.btn_label_ok, null).show();
        }
    }

    /**
     * Builds a single row view for a parameter inside paramsContainer.
     * For editable fields a row with EditText is added;
     * info-only fields are shown as label and value.
     *
     * @param param GoalMetadataParam representing the parameter to add.
     */
    private void addParamView(GoalMetadataParam param) {
        // Added before the hidden check, so hidden parameters stay in paramList and are still
        // updated from results, but they get no row.
        paramList.add(param);

        String paramName = param.getName();
        String paramLabel = param.getLabel();
        String paramInputType = param.getInputType();
        String paramUnitText = param.getUnit();
        String paramHint = param.getHint();
        String paramDefaultValue = param.getDefaultValue();

         param.getUnitPosition();

        Boolean subType = param.getSubType();
        Boolean hiddenFlag = param.getHidden();
        Boolean mandatoryFlag = param.getMandatory();

        // Hidden parameters get no view and no entry in paramViews.
        if (hiddenFlag != null && hiddenFlag.booleanValue()) {
            return;
        }

        View paramView;

        if (paramInputType != null && paramInputType.equalsIgnoreCase(GoalUtil.INPUT_TYPE_LABEL)) {
            // Info-only row — show label + value, no EditText
            paramView = LayoutInflater.from(getActivity()).inflate(R.layout.item_input_param_info, null);
            TextView tvLabel = (TextView) paramView.findViewById(R.id.tvInputLabel);
            TextView tvHint = (TextView) paramView.findViewById(R.id.tvInputHint);
            TextView tvInfoValue = (TextView) paramView.findViewById(R.id.tvInfoValue);
            TextView tvUnit = (TextView) paramView.findViewById(R.id.tvInputUnit);
            TextView coinText = (TextView) paramView.findViewById(R.id.tvCoinSymbol);
            // Sub-type parameters are drawn smaller and in the secondary text color so they read
            // as secondary to the main rows.
            if (subType != null && subType) {
                tvLabel.setTextSize(14);
                tvHint.setTextSize(10);
                tvInfoValue.setTextSize(14);
                tvUnit.setTextSize(14);
                coinText.setTextSize(14);

                tvLabel.setTextColor(getResources().getColor(R.color.color_text_secondary));
                tvInfoValue.setTextColor(getResources().getColor(R.color.color_text_secondary));
                tvUnit.setTextColor(getResources().getColor(R.color.color_text_secondary));
                coinText.setTextColor(getResources().getColor(R.color.color_text_secondary));
            }

            // Set default value
            if (paramDefaultValue != null && paramDefaultValue.length() > 0) {
                tvInfoValue.setText(paramDefaultValue);
            }

            if (paramHint != null && paramHint.length() > 0) {
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText(paramHint);
            }

            if (paramLabel != null && paramLabel.length() > 0) {
                tvLabel.setText(paramLabel);
            }

            // The currency symbol is shown only when the parameter has no unit at all. A non-null
            // unit leaves the unit view in its layout state, and the unit text itself is never set
            // here.
            if (paramUnitText == null) {
                tvUnit.setVisibility(View.VISIBLE);
                tvUnit.setText(CurrencyFormatter.getCurrencySymbol());
            }

        } else {
            // Editable row
            paramView = LayoutInflater.from(getActivity()).inflate(R.layout.item_input_param_edit, null);
            TextView tvLabel = (TextView) paramView.findViewById(R.id.tvInputLabel);
            TextView tvHint = (TextView) paramView.findViewById(R.id.tvInputHint);
            EditText etInputValue = (EditText) paramView.findViewById(R.id.etInputValue);
            TextView tvUnit = (TextView) paramView.findViewById(R.id.tvInputUnit);
            TextView coinText = (TextView) paramView.findViewById(R.id.tvCoinSymbol);
            ImageView ivDropdownIcon = (ImageView) paramView.findViewById(R.id.ivDropdownIcon);
            TextView tvMandatoryMark = (TextView) paramView.findViewById(R.id.tvMandatoryMark);

            if (subType != null && subType) {
                tvLabel.setTextSize(14);
                tvHint.setTextSize(10);
                etInputValue.setTextSize(14);
                tvUnit.setTextSize(14);
                coinText.setTextSize(14);

                tvLabel.setTextColor(getResources().getColor(R.color.color_text_secondary));
                etInputValue.setTextColor(getResources().getColor(R.color.color_text_secondary));
                tvUnit.setTextColor(getResources().getColor(R.color.color_text_secondary));
                coinText.setTextColor(getResources().getColor(R.color.color_text_secondary));
            }

            // Keep the param on the field for later reads
            etInputValue.setTag(param);

            // Set default/previous value
            if (paramDefaultValue != null && paramDefaultValue.length() > 0) {
                // Date defaults are epoch millis and are shown formatted; values of zero or less,
                // or values that are not numbers, leave the field empty.
                if (paramInputType != null && paramInputType.equalsIgnoreCase(GoalUtil.INPUT_TYPE_LONG)) {
                    try {
                        long millis = Long.parseLong(paramDefaultValue);
                        if (millis > 0) {
                            etInputValue.setText(DateUtils.formatDayMonthYearPadded(new Date(millis)));
                        }
                    } catch (NumberFormatException e) {
                        // ignore parse error
                    }
                } else {
                    etInputValue.setText(paramDefaultValue);
                }
            }

            // Attach listeners that trigger the calculate query, by input type
            if (paramInputType != null && paramInputType.equalsIgnoreCase(GoalUtil.INPUT_TYPE_TEXT)) {
                // Plain field: recalculate on focus loss
                etInputValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // When focus validation is off, losing focus does nothing; gaining focus
                        // never does anything in any case.
                        if (!hasFocus && !focusValidationEnabled) {
                            return;
                        }
                        if (!hasFocus) {
                            // Trigger calculate once all mandatory fields are filled
                            calculateRequested = false;
                            if (allMandatoryFilled()) {
                                buildAndSendParams();
                            }
                        }
                    }
                });
            } else if (paramInputType != null && paramInputType.equalsIgnoreCase(GoalUtil.INPUT_TYPE_NUMBER)) {
                // Decimal amount field: recalculate on focus loss, reset the result state on edits
                etInputValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                etInputValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus && !focusValidationEnabled) {
                            return;
                        }
                        if (!hasFocus) {
                            // Trigger calculate once all mandatory fields are filled
                            calculateRequested = false;
                            if (allMandatoryFilled()) {
                                buildAndSendParams();
                            }
                        }
                    }
                });
                etInputValue.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // no action needed
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Set by updateParamValue while it writes a result, so showing a result
                        // does not undo its own result state.
                        if (suppressWatcher) {
                            return;
                        }
                        // Only reset calculate state when user is manually changing
                        // the value (not during programmatic updates from result display)
                        setResultState(false, R.string.goal_calculate_button);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // no action needed
                    }
                });
            } else if (paramInputType != null && paramInputType.equalsIgnoreCase(GoalUtil.INPUT_TYPE_LONG)) {
                // Date field: open a date picker
                ivDropdownIcon.setVisibility(View.VISIBLE);
                ivDropdownIcon.setImageResource(R.drawable.ic_date_picker);
                // The icon carries its EditText so the click handler can find the field to fill.
                ivDropdownIcon.setTag(etInputValue);
                ivDropdownIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EditText targetEditText = (EditText) view.getTag();
                        showDatePicker(targetEditText);
                    }
                });
                // Not focusable, so a tap opens the picker instead of the keyboard, and the field
                // never gets focus changes.
                etInputValue.setFocusable(false);
                etInputValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDatePicker((EditText) view);
                    }
                });
            } else if (paramInputType != null && paramInputType.equalsIgnoreCase(GoalUtil.INPUT_TYPE_DROPDOWN)) {
                // List field: pick a value from a dialog
                ivDropdownIcon.setVisibility(View.VISIBLE);
                ivDropdownIcon.setImageResource(R.drawable.timelybills_dropdown_filter);
                // Not focusable, so the value can only come from the list dialog.
                etInputValue.setFocusable(false);
                etInputValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The view tag is the GoalMetadataParam set above; a null input value list
                        // means the tap shows nothing.
                        GoalMetadataParam fieldData = (GoalMetadataParam) view.getTag();
                        final String[] inputValueList = fieldData.getInputValues();
                        if (inputValueList != null) {
                            AlertDialog.Builder listDialog = new AlertDialog.Builder(getActivity());
                            listDialog.setTitle(getResources().getString(R.string.add_bill_select_title));
                            listDialog.setItems(inputValueList, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int position) {
                                    dialog.dismiss();
                                    ((EditText) view).setText(inputValueList[position]);
                                    // Dropdown-type param triggers calculate on selection
                                    // once all mandatory fields are filled.
                                    calculateRequested = false;
                                    setResultState(false, R.string.goal_calculate_button);
                                    if (allMandatoryFilled()) {
                                        buildAndSendParams();
                                    }
                                }
                            });
                            AlertDialog alertDialog = listDialog.create();
                            alertDialog.show();
                        }
                    }
                });
            }

            if (paramLabel != null && paramLabel.length() > 0) {
                tvLabel.setText(paramLabel);
            }

            // Only marks the row; the check itself is done in allMandatoryFilled.
            if (mandatoryFlag != null && mandatoryFlag) {
                tvMandatoryMark.setVisibility(View.VISIBLE);
            }

            if (paramHint != null && paramHint.length() > 0) {
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText(paramHint);
            }

            // Editable rows show the currency symbol only for amount fields with no unit; the
            // trailing space separates it from the value.
            if (paramUnitText == null) {
                if (paramInputType != null && paramInputType.equalsIgnoreCase(GoalUtil.INPUT_TYPE_NUMBER)) {
                    tvUnit.setVisibility(View.VISIBLE);
                    tvUnit.setText(CurrencyFormatter.getCurrencySymbol() + " ");
                }
            }
        }

        // Rows are keyed by parameter name; a repeated name replaces the earlier map entry, but
        // both rows stay on screen.
        paramView.setTag(paramName);
        paramViews.put(paramName, paramView);
        paramsContainer.addView(paramView);
    }

    /**
     * Parses the calculate API response JSON.
     * Updates existing parameter field values with calculated results,
     * keeps the result values for the next step and switches the
     * calculate button to its result state.
     *
     * @param responseObject JSONObject response from the API.
     */
    private void handleCalculateResponse(JSONObject responseObject) {
        try {
            // A response without the params object changes nothing, not even the result state.
            if (responseObject != null && responseObject.has(GoalHelper.KEY_PARAMS)) {
                JSONObject contentObject = responseObject.getJSONObject(GoalHelper.KEY_PARAMS);
                if (contentObject != null) {
                    // Kept as text and handed to the next step together with savedValues.
                    savedJson = contentObject.toString();
                }
                // Cleared before filling, so keys missing from this response do not carry over
                // from a previous one.
                savedValues.clear();

                // Update all param fields from the calculation result
                for (int i = 0; i < paramList.size(); i++) {
                    GoalMetadataParam paramVal = (GoalMetadataParam) paramList.get(i);
                    String paramName = paramVal.getName();
                    // Absent or JSON null values leave the field and its stored value as they
                    // were.
                    if (contentObject.has(paramName) && !contentObject.isNull(paramName)) {
                        String paramValue = contentObject.getString(paramName);
                        savedValues.put(paramName, paramValue);
                        // Also updates the object tagged on the field, so a date result becomes
                        // the millis the next request sends.
                        paramVal.setDefaultValue(paramValue);
                        paramList.set(i, paramVal);
                        updateParamValue(paramVal);
                    }
                }

                // Save the additional result fields
                if (contentObject.has(GoalHelper.metadataGoalAmountKey) && !contentObject.isNull(GoalHelper.metadataGoalAmountKey)) {
                    String paramValue = contentObject.getString(GoalHelper.metadataGoalAmountKey);
                    savedValues.put(GoalHelper.metadataGoalAmountKey, paramValue);
                }
                if (contentObject.has(GoalHelper.metadataGoalMonthlyMountKey) && !contentObject.isNull(GoalHelper.metadataGoalMonthlyMountKey)) {
                    String paramValue = contentObject.getString(GoalHelper.metadataGoalMonthlyMountKey);
                    savedValues.put(GoalHelper.metadataGoalMonthlyMountKey, paramValue);
                }
                if (contentObject.has(GoalHelper.metadataGoalDueDateKey) && !contentObject.isNull(GoalHelper.metadataGoalDueDateKey)) {
                    String paramValue = contentObject.getString(GoalHelper.metadataGoalDueDateKey);
                    savedValues.put(GoalHelper.metadataGoalDueDateKey, paramValue);
                }
                if (contentObject.has(GoalHelper.metadataGoalInterestMonthlyKey) && !contentObject.isNull(GoalHelper.metadataGoalInterestMonthlyKey)) {
                    String paramValue = contentObject.getString(GoalHelper.metadataGoalInterestMonthlyKey);
                    savedValues.put(GoalHelper.metadataGoalInterestMonthlyKey, paramValue);
                }

                // Move on if calculate was requested and a result was already shown
                submitIfReady();

                setResultState(true, R.string.goal_next_button);
            }
        } catch (JSONException e) {
            // ignore JSON parsing error
        }
    }

    /**
     * Sets the resultShown flag and updates calculate button text.
     *
     * @param shown      true if result is visible to user, false otherwise.
     * @param textResId  string resource id for button text.
     */
    private void setResultState(boolean shown, int textResId) {
        // Only this flag and the button label change; the calculateRequested flag is left as it
        // is.
        resultShown = shown;
        if (calculateButton != null) {
            calculateButton.setText(textResId);
        }
    }

    /**
     * Updates the displayed value of a parameter field
     * with the given GoalMetadataParam result value.
     *
     * @param paramVal GoalMetadataParam whose default value needs updating.
     */
    private void updateParamValue(GoalMetadataParam paramVal) {
        if (paramVal == null) {
            return;
        }
        String paramName = paramVal.getName();
        String paramValue = paramVal.getDefaultValue();
        String valueDataType = paramVal.getInputType();
        String paramDataType = paramVal.getDataType();

        Boolean hiddenFlag = paramVal.getHidden();
        if (hiddenFlag != null && hiddenFlag.booleanValue()) {
            return;
        }

        // Hidden or unknown names have no row to update.
        if (paramViews != null && !paramViews.containsKey(paramName)) {
            return;
        }

        try {
            View rowView = (View) paramViews.get(paramName);

            if (valueDataType != null && valueDataType.equalsIgnoreCase(GoalUtil.INPUT_TYPE_LABEL)) {
                // Update info-only TextView
                if (rowView != null) {
                    TextView tvInfoValue = (TextView) rowView.findViewById(R.id.tvInfoValue);
                    if (paramValue != null && paramValue.length() > 0) {
                        // Amount values are parsed as double and shown in currency format; a value
                        // that is not a number is caught below and leaves the row unchanged.
                        if (paramDataType != null && paramDataType.length() > 0
                                && paramDataType.equalsIgnoreCase(GoalUtil.DATATYPE_CURRENCY)) {
                            tvInfoValue.setText(CurrencyFormatter.formatAmount(Double.valueOf(Double.parseDouble(paramValue))));
                        } else {
                            tvInfoValue.setText(paramValue);
                        }
                    }
                }
            } else {
                // Update editable EditText
                if (rowView != null) {
                    EditText etInputValue = (EditText) rowView.findViewById(R.id.etInputValue);
                    if (paramValue != null && paramValue.length() > 0) {
                        // Date results are epoch millis and are written without suppressWatcher,
                        // as date fields have no watcher.
                        if (valueDataType != null && valueDataType.equalsIgnoreCase(GoalUtil.INPUT_TYPE_LONG)) {
                            try {
                                long millis = Long.parseLong(paramValue);
                                if (millis > 0) {
                                    etInputValue.setText(DateUtils.formatDayMonthYearPadded(new Date(millis)));
                                }
                            } catch (NumberFormatException e) {
                                // ignore parse error
                            }
                        } else {
                            // Set around setText so the amount watcher does not reset resultShown.
                            // It must be cleared afterwards, or later manual edits would stop
                            // resetting the result state.
                            suppressWatcher = true;
                            etInputValue.setText(paramValue);
                            try {
                                // Keep the cursor at the end while the field has focus.
                                if (etInputValue.hasFocus()) {
                                    etInputValue.setSelection(paramValue.length());
                                }
                            } catch (Throwable t) {
                            }
                            suppressWatcher = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void displayErrorMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResult(Object response, int action) {
        LogUtil.info(LOG, "asyncTaskCompleted()...start ");
        try {
            // Action 0 carries the JSON response; other listed codes show an error dialog or
            // toast, and codes not listed here are ignored.
            if (action == 0) {
                try {
                    if (response != null && response instanceof JSONObject) {
                        handleCalculateResponse((JSONObject) response);
                    }
                } catch (ClassCastException ex) {
                    // no handling required
                }
            } else if (action == 416) {
                if (response != null && response instanceof String) {
                    String errorMessage = (String) response;
                    showErrorDialog(errorMessage);
                }
            } else if (action == 1001) {
                displayErrorMessage(getResources().getString(R.string.error_internet_connection));
            } else if (action == 4002) {
                if (response != null && response instanceof String) {
                    String errorMessage = (String) response;
                    displayErrorMessage(errorMessage);
                }
            } else if (action == 401) {
                displayErrorMessage(getResources().getString(R.string.login_failed_msg));
            } else if (action == 513) {
                displayErrorMessage(getResources().getString(R.string.login_failed_msg));
            } else if (action == 4001
                    || action == 404) {
                displayErrorMessage(getResources().getString(R.string.fail_data_connection));
            }
        } catch (Resources.NotFoundException rex) {
            LogUtil.error(LOG, "GetGoalMetadata()...unknown exception ", rex);
        } catch (Exception e) {
            LogUtil.error(LOG, "GetGoalMetadata()...unknown exception ", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(LOG, "onCreate()...start ");
        setHasOptionsMenu(true);
        // Fresh collections each time the fragment is created, so rows and results from an earlier
        // instance are never reused.
        paramList = new ArrayList();
        paramViews = new HashMap();
        savedValues = new HashMap();
        if (getArguments() != null && getArguments().containsKey("goalmetadata")) {
            goalMetadata = (GoalMetadata) getArguments().getSerializable("goalmetadata");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_goal_metadata_calculate, container, false);
        LogUtil.info(LOG, "onCreateView()...start ");
        if (view != null) {
            imageViewAttachment = (ImageView) view.findViewById(R.id.imageViewAttachment);
            paramsContainer = (LinearLayout) view.findViewById(R.id.paramsContainer);
            skipText = (TextView) view.findViewById(R.id.tvSkip);
            titleText = (TextView) view.findViewById(R.id.tvTitle);
            backButton = (Button) view.findViewById(R.id.btnBack);
            calculateButton = (Button) view.findViewById(R.id.btnCalculate);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        ((AddGoalDetailActivity) getActivity()).navigateBack();
                    }
                }
            });

            skipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getActivity() != null) {
                        ((AddGoalDetailActivity) getActivity()).showPlanDetailStep(null, null);
                    }
                }
            });

        }

        // The goal type image is loaded only when a non-empty image reference is present.
        if (goalMetadata != null && goalMetadata.getGoalTypeImage() != null && goalMetadata.getGoalTypeImage().length() > 0) {
            IconUtils.displayProviderIconSimple(goalMetadata.getGoalTypeImage(), imageViewAttachment, getActivity(), LOG);
        }

        if (calculateButton != null) {
            calculateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSoftInputKeypad(getActivity());
                    // Set before the check and left set when fields are missing, so a later
                    // successful calculation from this tap path can move on once a result is
                    // already shown.
                    calculateRequested = true;
                    if (allMandatoryFilled()) {
                        buildAndSendParams();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.msg_fill_required_fields), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        if (titleText != null && goalMetadata != null) {
            titleText.setText(goalMetadata.getTitle());
        }

        // Must run after paramsContainer and calculateButton are bound, since rows are added to
        // the container and listeners update the button.
        addParamGroups();

        return view;
    }

    /**
     * Called by AddGoalDetailActivity when the user returns to this step from the plan step. The
     * earlier calculate tap no longer counts, so a recalculation started by an edit here shows its
     * result instead of moving on, and focus loss may trigger calculations again.
     */
    public void setFromBackNavigation(boolean fromBackNavigation) {
        if (fromBackNavigation) {
            calculateRequested = false;
            setFocusValidationEnabled(true);
        }
    }

    /**
     * Turned off by submitIfReady, so focus loss while leaving the screen does not start a
     * request.
     */
    public void setFocusValidationEnabled(boolean enabled) {
        this.focusValidationEnabled = enabled;
    }
}
