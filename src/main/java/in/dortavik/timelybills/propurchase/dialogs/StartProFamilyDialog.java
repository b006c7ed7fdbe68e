/*
 * Follows the same flow as the individual Pro dialog, but with the family layout and its family
 * option views. The "purchased" and "yearly" arguments pick between an existing-plan view built
 * from the stored expiry time and a fresh view with the monthly option active. Option taps toggle
 * yearlySelected. Here the subscribe button starts no purchase in either plan: it only shows a
 * toast when a purchase exists, then closes the dialog. Skip closes the dialog and calls
 * onSkipped.
 */
package in.dortavik.timelybills.propurchase.dialogs;

import app.log.LogUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

import java.util.Date;

public class StartProFamilyDialog extends AbstractBaseDialogFragment {

    private static final Logger LOGGER = LoggerFactory.getLogger(StartProFamilyDialog.class);

    /**
     * Only a true value shows the family trial block; null counts as false.
     */
    private Boolean showTrialOffer = null;
    /**
     * Taken from the "yearly" argument. It is null when the argument is absent, and the plan is
     * then treated as monthly.
     */
    private Boolean yearlyPlan = null;
    /**
     * Taken from the "purchased" argument and false by default. When true, it switches the layout
     * to the existing-plan view.
     */
    private Boolean alreadyPurchased = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.info(LOGGER, "onCreate()...starts");
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TimelyBillsDialogTheme);

        // Captured for the string and colour lookups in onCreateView.
        activity = getActivity();

        if (getArguments() != null) {
            if (getArguments().containsKey("purchased")) {
                alreadyPurchased = getArguments().getBoolean("purchased", false);
            }
            if (getArguments().containsKey("yearly")) {
                yearlyPlan = getArguments().getBoolean("yearly", false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.info(LOGGER, "onCreateView()...starts");

        // Stored in the inherited rootView rather than a local, so the view stays reachable after
        // this method returns.
        rootView = inflater.inflate(R.layout.fragment_dialog_start_pro_family, container, false);

        rootView.findViewById(R.id.iconClose).setOnClickListener(this::dismissDialog);
        monthlyOption = rootView.findViewById(R.id.family_monthly_option);
        yearlyOption = rootView.findViewById(R.id.family_yearly_option);
        subscribeButton = rootView.findViewById(R.id.subscribe_button);
        if (alreadyPurchased != null && alreadyPurchased) {
            rootView.findViewById(R.id.skipPurchase).setVisibility(View.VISIBLE);
            boolean expired = false;
            // Milliseconds under "pro_expiry_time"; 0 when unset, which shows as expired.
            long planExpiry = TimelyBillsApplication.getPreferenceLong("pro_expiry_time", 0L);
            long currentTime = DateUtils.getCurrentDate().getTime();
            // An expiry equal to now counts as active; only a strictly earlier time sets expired.
            if (planExpiry < currentTime) {
                expired = true;

            }
            // The label is the active or expired text, a space, then the formatted expiry date.
            StringBuilder label = new StringBuilder("");
            if (planExpiry >= currentTime) {
                label.append(activity.getString(R.string.active_plan));
            } else {
                label.append(activity.getString(R.string.expired_plan));
            }
            label.append(" ");
            label.append(DateUtils.formatDate(new Date(planExpiry)));
            // Marks the current plan's option and hides its offer banner. It sets yearlySelected
            // to match, and the label then goes into that plan's status view.
            if (yearlyPlan != null && yearlyPlan) {
                yearlySelected = true;
                yearlyOption.setSelected(true);
                rootView.findViewById(R.id.annualOffer).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.subscription_active)).setText(label.toString());
                ((TextView) rootView.findViewById(R.id.subscription_active)).setVisibility(View.VISIBLE);
            } else {
                yearlySelected = false;
                monthlyOption.setSelected(true);
                rootView.findViewById(R.id.monthlyOffer).setVisibility(View.GONE);
                ((TextView) rootView.findViewById(R.id.subscription_active_monthly)).setText(label.toString());
                ((TextView) rootView.findViewById(R.id.subscription_active_monthly)).setVisibility(View.VISIBLE);
            }
            if (expired) {
                ((TextView) rootView.findViewById(R.id.subscription_active_monthly)).setTextColor(activity.getResources().getColor(R.color.green_label_color));
            } else {
                ((TextView) rootView.findViewById(R.id.subscription_active_monthly)).setTextColor(activity.getResources().getColor(R.color.red_label_color));
            }


        } else {
            // The trial text and button label change only when showTrialOffer is true; either way,
            // monthly starts active.
            if (showTrialOffer != null && showTrialOffer) {
                monthlyOption.setActivated(true);
                ((TextView) rootView.findViewById(R.id.trial_message)).setText(activity.getString(R.string.trial_needs_subscription_mega));
                subscribeButton.setText(activity.getString(R.string.start_free_trial_mega));
                rootView.findViewById(R.id.family_trial_offer).setVisibility(View.VISIBLE);
            } else {
                monthlyOption.setActivated(true);
            }
        }


        rootView.findViewById(R.id.termsLink).setOnClickListener(this::openTermsUrl);
        rootView.findViewById(R.id.privacyLink).setOnClickListener(this::openPrivacyUrl);

        monthlyOption.setOnClickListener(this::onMonthlySelected);
        yearlyOption.setOnClickListener(this::onYearlySelected);
        subscribeButton.setOnClickListener(this::onSubscribeClicked);
        rootView.findViewById(R.id.skipPurchase).setOnClickListener(this::onSkipClicked);

        return rootView;
    }

    private void dismissDialog(View view) {
        dismiss();
    }

    private void openTermsUrl(View view) {
        openUrl(TimelyBillsApplication.getAppContext().getString(R.string.url_terms));
    }

    private void openPrivacyUrl(View view) {
        openUrl(TimelyBillsApplication.getAppContext().getString(R.string.url_privacy));
    }

    /**
     * Toggles both options so that only one is active, and records the choice in yearlySelected.
     */
    private void onMonthlySelected(View view) {
        yearlySelected = false;
        monthlyOption.setActivated(true);
        yearlyOption.setActivated(false);
    }

    private void onYearlySelected(View view) {
        yearlySelected = true;
        yearlyOption.setActivated(true);
        monthlyOption.setActivated(false);
    }

    /**
     * For either plan, a purchase on record shows a toast; otherwise nothing happens before the
     * dialog closes.
     */
    private void onSubscribeClicked(View view) {
        if (yearlySelected) {
            if (alreadyPurchased != null && alreadyPurchased) {
                Toast.makeText(requireContext(), "Already purchased!", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (alreadyPurchased != null && alreadyPurchased) {
                Toast.makeText(requireContext(), "Already purchased!", Toast.LENGTH_SHORT).show();
            }
        }
        dismiss();
    }

    private void onSkipClicked(View view) {
        // The dialog is dismissed before the base class's onSkipped hook runs.
        dismiss();
        onSkipped();
    }
}
