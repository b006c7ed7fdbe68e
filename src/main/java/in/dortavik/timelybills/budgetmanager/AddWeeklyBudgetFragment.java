/*
 * Builds a weekly or two-week budget entry for a chosen date and hands it to ReviewBudgetActivity
 * for confirmation instead of saving it here. onCreateView binds the views, sets a one-week cycle
 * and loads today's weekly budget through applyBudgetForDate. That method copies a stored entry's
 * amount, cycle and family flag into the form, then calls updateDateRange, which moves
 * selectedDate to the start of the week range. The date picker and the occurrence dialog both feed
 * back into that same path, so after each of them selectedDate holds the range start that
 * reviewBudget writes into the TransactionModel. The family-share flag is set in onCreate from the
 * arguments or the session, and it decides which user id owns the entry.
 */
package in.dortavik.timelybills.budgetmanager;

import app.budget.listener.CountListener;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.Tracer;
import app.util.UserSession;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.WeeklyOccurenceSelectDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.NotificationRepeatCategory;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.WeeklyRange;

import java.util.Calendar;
import java.util.Date;

public class AddWeeklyBudgetFragment extends AbstractFragmentV4 implements View.OnClickListener, DatePickerDialog.OnDateSetListener, CountListener {

    private static final Logger log = LoggerFactory.getLogger(AddWeeklyBudgetFragment.class);

    private String itemId = null;
    private Button backButton = null;
    private Button saveButton = null;
    private TextView dateRangeText = null;
    private RelativeLayout startDateLayout = null;
    private TextView occurrenceText = null;
    /**
     * Once updateDateRange has run, this holds the start of the displayed week range, not the day
     * the user tapped; reviewBudget moves it to noon before writing it into the model.
     */
    private Date selectedDate = null;
    private Double amountValue = null;
    private TextView hintText = null;
    private RelativeLayout secondaryLayout = null;
    private TableRow occurrenceRow = null;
    private EditText amountInput = null;
    private SwitchCompat familyShareSwitch = null;
    private TextView headerText = null;
    private TextView familyShareText = null;
    private RelativeLayout familyShareLayout = null;
    private ImageView familyShareIcon = null;


    /**
     * Null means neither the arguments nor the session supplied a value; updateFamilyShareView and
     * reviewBudget treat null the same as false.
     */
    private Boolean familyShare = null;
    /**
     * Set to the weekly category in onCreateView; reviewBudget stops with a toast while it is
     * still null.
     */
    private Integer recurringCategoryId = null;
    /**
     * Only 1 (weekly) or 2 (two-week) is ever assigned here; stored counts outside that range are
     * not copied in.
     */
    private int recurringCount = 1;


    /**
     * Passes true to DateUtils.weekRangeFor only for the two-week cycle, then replaces
     * selectedDate with the range start and shows both ends as the label. A null date leaves the
     * label and selectedDate unchanged.
     */
    private void updateDateRange(Date date) {
        if (date == null) {
            return;
        }

        WeeklyRange range = (recurringCount == 2)
                ? DateUtils.weekRangeFor(date, true)
                : DateUtils.weekRangeFor(date, false);

        // IMPORTANT: selectedDate is the SAVE start date
        this.selectedDate = range.getStartDate();

        String text = DateUtils.formatMonthDay(range.getStartDate())
                + " - "
                + DateUtils.formatMonthDay(range.getEndDate());

        dateRangeText.setText(text);
    }

    private void applyBudgetForDate(Date selectedDate) {

        if (selectedDate != null) {

            Date noon = DateUtils.noonOf(selectedDate);

            // The lookup uses noon of the day, the same time of day that reviewBudget writes into
            // new entries, and it is scoped by the current family flag.
            TransactionModel existing =
                    getBudgetDS().getWeeklyBudgetData2(noon, familyShare);

            if (existing != null) {

                amountInput.setText(
                        CurrencyFormatter.formatWholeNumber(existing.getAmount())
                );

                // Restore weekly / biweekly state
                if (existing.getRecurringCount() != null &&
                        existing.getRecurringCount() > 0 &&
                        existing.getRecurringCount() <= 2) {
                    // A null or out-of-range stored count keeps the current cycle; for example, a
                    // stored 3 is ignored.
                    recurringCount = existing.getRecurringCount();
                }

                // Update label
                if (recurringCount == 2) {
                    occurrenceText.setText(
                            String.format(
                                    getString(R.string.occurence_st_nd),
                                    "2 " + getString(R.string.week).toLowerCase()
                            )
                    );
                } else {
                    occurrenceText.setText(
                            String.format(
                                    getString(R.string.occurence_st_nd),
                                    getString(R.string.week).toLowerCase()
                            )
                    );
                    // Any cycle other than 2 is forced back to 1, so the label and the count
                    // always agree.
                    recurringCount = 1;
                }

                // Restore family share
                if (existing.getFamilyShare() != null) {
                    // A null flag in the stored entry keeps the value chosen in onCreate.
                    this.familyShare = existing.getFamilyShare();
                }
            }

            // This runs after the cycle has been restored, so a stored two-week cycle shapes the
            // range that is shown.
            updateDateRange(selectedDate);
        }

        // This runs even for a null date, so the share controls always match the group state.
        updateFamilyShareView();
    }

    /**
     * Outside a group the share controls are hidden. Inside a group the family label and icon show
     * only when familyShare is true, so null shows the personal view.
     */
    private void updateFamilyShareView() {
        if (UserSession.isInGroup()) {
            familyShareLayout.setVisibility(View.VISIBLE);
            if (familyShare != null && familyShare) {
                this.familyShareText.setText(TimelyBillsApplication.f().getString(R.string.family_view));
                familyShareIcon.setImageResource(R.drawable.ic_group_24);
            } else {
                this.familyShareText.setText(TimelyBillsApplication.f().getString(R.string.personal_view));
                familyShareIcon.setImageResource(R.drawable.ic_person_24);
            }
        } else {
            familyShareLayout.setVisibility(View.GONE);
            familyShareText.setVisibility(View.GONE);
        }
    }

    private void onDateRangeClick(View view) {
        showDatePickerDialog(selectedDate);
    }
    /**
     * familyShare is stored only when it is non-null, which lets onCreate tell an explicit choice
     * from none and fall back to the session.
     */
    public static AddWeeklyBudgetFragment newInstance(String itemId1, Date selectedDate1, Boolean familyShare) {
        AddWeeklyBudgetFragment fragment = new AddWeeklyBudgetFragment();

        // Supply values as an argument.
        Bundle args = new Bundle();
        args.putString("item_id", itemId1);
        args.putSerializable("date", selectedDate1);
        if(familyShare!= null) {
            args.putBoolean("is_family_share", familyShare);
        }
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Opens the occurrence dialog with the current cycle preselected; the choice comes back
     * through onCountChanged.
     */
    private void openWeeklyChooser() {
        LogUtil.info(log, "openWeeklyChooser()...start");
        occurrenceDialog = WeeklyOccurenceSelectDialog.newInstance(this.recurringCount);
        occurrenceDialog.listener = this;
        occurrenceDialog.show(this.getChildFragmentManager(), occurrenceDialog.getTag());
    }

    /**
     * Kept so onCountChanged can dismiss the dialog that delivered the count.
     */
    WeeklyOccurenceSelectDialog occurrenceDialog;

    /**
     * Null or blank input gives 0.0. A parse failure is rethrown as ApiException, which
     * reviewBudget catches, logs and reports to the user.
     */
    private Double parseAmount(String value) {
        double amount = 0.0;
        try {
            if(value != null && value.trim().length() > 0) {
                // The value is trimmed first, so " 250 " is passed on as "250".
                amount = CurrencyFormatter.parseAmount(value.trim());
            }
        } catch(Throwable t) {
            throw new ApiException(R.string.error_invalid_amount, "Exception in parsing the Amount", t);
        }
        return amount;
    }

    /**
     * Checks that a cycle category is set and that the amount field is not empty, showing a toast
     * and returning if either fails. It then builds a TransactionModel for the selected week and
     * opens ReviewBudgetActivity with it under the "weeklyBudgetTransaction" extra.
     */
    public void reviewBudget() {
        try {

            if(recurringCategoryId == null) {
                Toast.makeText(getActivity(), "Select Occurence", Toast.LENGTH_SHORT).show();
                return;
            }
            if (amountInput!=null && ( amountInput.getText().toString()==null || amountInput.getText().toString().isEmpty())){
                Toast.makeText(getActivity(), "Enter Amount", Toast.LENGTH_SHORT).show();
                return;
            }

            TransactionModel budgetModel = new TransactionModel();


            // Whitespace-only input passes the emptiness check above, and parseAmount turns it
            // into 0.0.
            if (amountInput != null && amountInput.getText() != null) {
                amountValue = parseAmount(amountInput.getText().toString());
            }

            // The category is always the weekly one; the one-week or two-week length is carried
            // separately in recurringCount.
            budgetModel.setRecurringCategoryId(NotificationRepeatCategory.WEEKLY.getCategoryValue());
            budgetModel.setRecurringCount(recurringCount);
            // Moving to noon keeps dateTime, time and the compact date long on one instant derived
            // from the week start.
            selectedDate = DateUtils.noonOf(selectedDate);
            budgetModel.setDateTime(selectedDate);
            budgetModel.setMonth(DateUtils.getMonthIndex(selectedDate));
            budgetModel.setYear(DateUtils.getYear(selectedDate));
            budgetModel.setDayOfYear(DateUtils.dayOfYear(selectedDate));
            budgetModel.setWeek(DateUtils.weekOfYear(selectedDate));
            budgetModel.setFamilyShare(familyShare);
            // Family entries are owned by the group owner, and personal or null-flag entries by
            // the signed-in user.
            if(familyShare != null && familyShare == true) {
                budgetModel.setCreatedUserId(UserSession.getGroupOwnerUserId());
            }else {
                budgetModel.setCreatedUserId(UserSession.getSignedInUserId2());
            }
            budgetModel.setAmount(amountValue);
            budgetModel.setType(3);

            budgetModel.setCreateDate(DateUtils.now());
            budgetModel.setLastModifyTime(System.currentTimeMillis());
            budgetModel.setIsModified(true);
            budgetModel.setTime(selectedDate.getTime());
            budgetModel.setDateLong(DateUtils.toCompactLong(selectedDate));

            Intent reviewIntent = new Intent(getActivity(), ReviewBudgetActivity.class);
            reviewIntent.putExtra("weeklyBudgetTransaction", budgetModel);
            getActivity().startActivity(reviewIntent);
        } catch (ApiException e) {
            LogUtil.error(log, "reviewBudget()...amount parse exception:", e);
            Toast.makeText(getActivity(), "Enter a valid Amount", Toast.LENGTH_SHORT).show();
        } catch (Throwable t) {
            LogUtil.error(log, "reviewBudget()...unknown exception:", t);
        }
    }

    /**
     * A count of 11 selects the one-week cycle and 12 the two-week cycle, and each is also stored
     * in UserSession. Any other count leaves the cycle as it was, but the range is still
     * recomputed.
     */
    @Override
    public void onCountChanged(int count) {
        occurrenceDialog.dismiss();
        if(count == 11) {
            occurrenceText.setText(String.format(getString(R.string.occurence_st_nd), getString(R.string.week).toLowerCase()));
            recurringCount = 1;
            UserSession.setBiWeekly(false);
        }
        if(count == 12) {
            occurrenceText.setText(String.format(getString(R.string.occurence_st_nd), "2 " + getString(R.string.week).toLowerCase()));
            recurringCount = 2;
            UserSession.setBiWeekly(true);
        }

        // Recomputed so that selectedDate and the label follow the range for the new cycle.
        updateDateRange(selectedDate);
    }

    /**
     * Handles taps on the back button, the save button and the occurrence row.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                getActivity().finish();
                break;
            case R.id.saveButton:
                reviewBudget();
                break;
            case R.id.tableRow_select_occurence:
                openWeeklyChooser();
                break;
        }
    }

    /**
     * An explicit argument takes priority. Otherwise a group member gets the negation of
     * UserSession.isFamilyViewTypeMine2(), and a user outside a group keeps null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                if (getArguments().containsKey("is_family_share")) {
                    this.familyShare = getArguments().getBoolean("is_family_share");
                }else {
                    if(UserSession.isInGroup()){
                        this.familyShare = !UserSession.isFamilyViewTypeMine2();
                    }
                }
            }
    }

    /**
     * Binds the views, sets the one-week cycle and loads the form for today; a cycle stored for
     * that week then overrides the reset inside applyBudgetForDate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_add_weekly_budget, container, false);
        LogUtil.info(log, "onCreateView()...start ");

        // The trace started here is stopped in onDestroyView.
        Tracer.getInstance().startTrace("TRACER_Weekly_Budget");

        if (view != null) {
            amountInput = view.findViewById(R.id.editText_amount);
            headerText = view.findViewById(R.id.textView_currencySymbol);
            familyShareSwitch = view.findViewById(R.id.switch_weekly_budget_share);
            hintText = view.findViewById(R.id.textView_hint);
            hintText.setVisibility(View.GONE);

            startDateLayout = view.findViewById(R.id.startDate_chooser);
            dateRangeText = view.findViewById(R.id.selected_start_date);
            secondaryLayout = view.findViewById(R.id.secondarylay_startdate);

            backButton = view.findViewById(R.id.backButton);
            saveButton = view.findViewById(R.id.saveButton);
            occurrenceRow = view.findViewById(R.id.tableRow_select_occurence);
            occurrenceText = view.findViewById(R.id.textView_selected_occurence);
            familyShareText = view.findViewById(R.id.familyShareText);
            familyShareLayout = view.findViewById(R.id.fragment_family_share);
            familyShareIcon = view.findViewById(R.id.imageType);

            backButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);

            occurrenceRow.setOnClickListener(this);
            familyShareLayout.setOnClickListener(this);

            recurringCount =1;
            recurringCategoryId = NotificationRepeatCategory.WEEKLY.getCategoryValue();

            // selectedDate is set to now first and then replaced by the week start inside
            // updateDateRange.
            applyBudgetForDate(selectedDate = DateUtils.now());
        }

        return view;
    }

    /**
     * The picker gives a zero-based month, matching the Calendar.MONTH value used to open it. The
     * noon date then goes through applyBudgetForDate, which reloads any budget stored for that
     * week.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
        Date date = DateUtils.createDate(selectedYear, selectedMonth, selectedDay);
        selectedDate = DateUtils.noonOf(date);
        applyBudgetForDate(selectedDate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Tracer.getInstance().stopTrace();
    }

    /**
     * The currency symbol and the date-range tap are set up here because onCreateView has already
     * bound those views; any failure is only logged.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            headerText.setText(CurrencyFormatter.getCurrencySymbol());
            if (startDateLayout != null) {
                startDateLayout.setOnClickListener(view1 -> onDateRangeClick(view1));
            }
        } catch (Throwable t) {
            LogUtil.error(log, "AddWeeklyBudgetFragment", t);
        }
    }

    /**
     * Opens at the given date, or at today when it is null. The earliest selectable day is
     * DateUtils.startOfMonth of the current time.
     */
    private void showDatePickerDialog(Date selectedDate) {
        try {
            Calendar calender = Calendar.getInstance();

            if (selectedDate != null) {
                calender.setTime(selectedDate);
            }

            int year = calender.get(Calendar.YEAR);
            int month = calender.get(Calendar.MONTH);
            int day = calender.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            DateUtils.applyFirstDayToDialog(datePickerDialog);

            Calendar minDateCal = Calendar.getInstance();
            minDateCal.setTime(DateUtils.startOfMonth(new Date(System.currentTimeMillis())));
            datePickerDialog.getDatePicker().setMinDate(minDateCal.getTimeInMillis());

            datePickerDialog.show();
        } catch (Exception ex) {
            LogUtil.error(log, "showDatePickerDialog()...unknown exception.", ex);
        }
    }

}
