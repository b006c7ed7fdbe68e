/*
 * Shows one bill or one recurring series, read by id, and lets an unpaid bill be marked paid.
 * newInstance puts the id, the type and the caller's name into the arguments, and onCreate reads
 * them back. Each onResume calls loadBill and then showBill. The type decides whether a series or
 * a single bill is read; showBill draws whichever one loadBill left, or an error title when it
 * found neither. From onStart to onStop the fragment is registered on EventBus, so the refresh the
 * mark-paid sheet posts runs the same load-and-show pair.
 */
package in.dortavik.timelybills.showbillnotifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.text.DateFormat;
import java.util.Date;

import app.bills.notify.BillNotificationHelper;
import app.events.RefreshEvent;
import app.log.LogUtil;
import app.util.CurrencyFormatter;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.databinding.FragmentBillnotificationDetailBinding;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.showbillnotifications.bottomsheetdialog.MarkPaidBottomSheetDialog;

/**
 * Shows one bill: title, amount, due or paid date, account and notes; an unpaid bill can be
 * marked paid from here (MarkPaidBottomSheetDialog).
 */
public class BillNotificationDetailFragment extends AbstractFragmentV4 {

    private static final Logger LOGGER = LoggerFactory.getLogger(BillNotificationDetailFragment.class);

    /**
     * Set in onCreateView and cleared in onDestroyView; every method that touches views returns
     * early while it is null.
     */
    private FragmentBillnotificationDetailBinding binding;
    private String itemId = null;
    private String billNotificationType = null;
    /**
     * loadBill clears both of these fields before a read and fills at most one, so showBill never
     * sees a bill and a series at the same time.
     */
    private BillNotificationModel billNotification = null;
    private RecurringNotificationModel recurringNotification = null;

    public static BillNotificationDetailFragment newInstance(String itemId, String billNotificationType,
            String callerActivity) {
        BillNotificationDetailFragment fragment = new BillNotificationDetailFragment();
        Bundle args = new Bundle();
        // These keys must stay the same as the ones onCreate reads; a different key would leave
        // that field null.
        args.putString("item_id", itemId);
        args.putString("billNotification_type", billNotificationType);
        args.putString("caller_activity", callerActivity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemId = getArguments().getString("item_id");
            billNotificationType = getArguments().getString("billNotification_type");
            // callbackActivityName is not declared in this class; it is filled here from the
            // arguments.
            callbackActivityName = getArguments().getString("caller_activity");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBillnotificationDetailBinding.inflate(inflater, container, false);
        // The listener is set once per view; the dialog it opens reads only itemId and
        // billNotificationType.
        binding.markPaidButton.setOnClickListener(v -> showMarkPaidDialog());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bill is read again on every resume, so changes made on other screens show when the
        // user comes back.
        loadBill();
        showBill();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so a refresh posted while the screen is
        // stopped is not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The mark-paid sheet posts refresh 4 once the payment is saved: the bill shows paid at once, and
     * the screen is marked updated, so that going back reloads the lists under it (stopped, they missed it).
     */
    @Subscribe
    public void onBillsRefreshed(RefreshEvent event) {
        if (event.getSyncState() == 4) {
            updateActivityIsViewUpdatedFlag(true);
            loadBill();
            showBill();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void loadBill() {
        // Both fields are cleared first. A missing id or a failed read then leaves nothing, and
        // showBill shows the error title instead of the last bill.
        billNotification = null;
        recurringNotification = null;
        if (itemId == null) {
            return;
        }
        try {
            // a Recurring page row hands on the id of its series, with the type bill_type_recurring
            if (getString(R.string.bill_type_recurring).equals(billNotificationType)) {
                // Returning here skips the single-bill read, so with this type the id is looked up
                // only as a series.
                recurringNotification = getApplicationDao().readSingleValue(RecurringNotificationModel.class, itemId);
                return;
            }
            billNotification = getApplicationDao()
                    .readSingleValue(BillNotificationModel.class, itemId);
        } catch (Exception e) {
            // The exception is only logged; both fields stay null and the screen falls to the
            // error branch.
            LogUtil.error(LOGGER, "loadBill()...unknown exception for id: " + itemId, e);
        }
    }

    private void showBill() {
        // Also reached from onBillsRefreshed, which is why it checks for a view first.
        if (binding == null) {
            return;
        }
        if (recurringNotification != null) {
            showSeries();
            return;
        }
        // Reached when the id was null, nothing was found, or the read failed. Hiding the buttons
        // stops the user from marking a missing bill paid.
        if (billNotification == null) {
            binding.titleInfo.setText(R.string.errInvalidUserInput);
            binding.buttonsLayout.setVisibility(View.GONE);
            return;
        }
        // The display title wins over the category. A bill whose title is null shows its category
        // name twice, as title and as subtitle.
        String title = billNotification.getDisplayTitle() != null
                ? billNotification.getDisplayTitle() : billNotification.getCategoryName();
        binding.titleInfo.setText(title);
        binding.subTitleInfo.setText(billNotification.getCategoryName());
        // The due amount is used when present; only when it is null does the plain amount show.
        Double amount = billNotification.getBillAmountDue() != null
                ? billNotification.getBillAmountDue() : billNotification.getAmount();
        binding.amountInfo.setText(CurrencyFormatter.formatAmount(amount));

        // A null hasPaid counts as unpaid.
        boolean paid = Boolean.TRUE.equals(billNotification.getHasPaid());
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        // A paid bill shows its paid date. If it has no paid date, it falls back to the due date,
        // still under the paid-on prefix chosen just below.
        Date date = paid && billNotification.getPaidDate() != null
                ? billNotification.getPaidDate() : billNotification.getBillDueDate();
        String datePrefix = getString(paid ? R.string.CONST_TEXT_PAID_ON : R.string.CONST_TEXT_BILL_DUE_ON);
        // With no date at all, the date line is empty rather than showing a bare prefix.
        binding.dateTime.setText(date != null ? datePrefix + " " + dateFormat.format(date) : "");
        if (paid) {
            binding.statusText.setText(R.string.label_paid);
        } else if (date != null && date.before(new Date())) {
            binding.statusText.setText(R.string.CONST_TEXT_OVERDUE_LABEL);
        } else {
            binding.statusText.setText(R.string.bill_title_due);
        }
        // The mark-paid button is shown only for unpaid bills; the refresh after marking runs this
        // again and hides it.
        binding.markButtonFrame.setVisibility(paid ? View.GONE : View.VISIBLE);

        showAccountAndNotes(billNotification.getAccountTitle(), billNotification.getNotes());
    }

    /** The account row and the notes row, each shown only when it has something to say. */
    private void showAccountAndNotes(String account, String notes) {
        // Only a null account hides the account row; an empty name still shows the row.
        binding.rowAccount.setVisibility(account != null ? View.VISIBLE : View.GONE);
        binding.tvAccountName.setText(account);
        // Notes need to be non-null and non-empty to show their row.
        binding.notesRow.setVisibility(notes != null && !notes.isEmpty() ? View.VISIBLE : View.GONE);
        binding.notesInfo.setText(notes);
    }

    /** A series: its title, category, amount and how it repeats; its bills are marked paid one by one. */
    private void showSeries() {
        binding.titleInfo.setText(recurringNotification.getDisplayTitle());
        binding.subTitleInfo.setText(recurringNotification.getCategoryName());
        binding.amountInfo.setText(CurrencyFormatter.formatAmount(recurringNotification.getBillAmountDue()));
        binding.statusText.setText(BillNotificationHelper.getRecurringSummary(recurringNotification));
        binding.dateTime.setText("");
        binding.buttonsLayout.setVisibility(View.GONE);
        showAccountAndNotes(recurringNotification.getAccountTitle(), recurringNotification.getNotes());
    }

    private void showMarkPaidDialog() {
        if (itemId == null) {
            return;
        }
        try {
            MarkPaidBottomSheetDialog dialog =
                    MarkPaidBottomSheetDialog.newInstance(itemId, billNotificationType, null);
            // The sheet is shown with the child fragment manager, so it belongs to this fragment;
            // its refresh comes back through onBillsRefreshed.
            dialog.show(getChildFragmentManager(), MarkPaidBottomSheetDialog.class.getName());
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showMarkPaidDialog()...unknown exception.", e);
        }
    }
}
