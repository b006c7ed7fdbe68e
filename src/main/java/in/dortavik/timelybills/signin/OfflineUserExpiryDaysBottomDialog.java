/*
 * Shows a bottom sheet that warns an offline user how many days remain before expiry, or that the
 * time is up, and offers three actions. The day count arrives through fragment arguments in
 * newInstance and is read back in onCreate. onViewCreated picks the message, styles the number,
 * and wires the buttons: enable sign-in goes to the listener, the support link opens an email to a
 * support address, and "no thanks" closes the sheet. Closing is locked down: the sheet cannot be
 * cancelled, and dismiss() only goes through after the no-thanks tap sets dismissAllowed.
 */
package in.dortavik.timelybills.signin;

import app.util2.ConfirmListener;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import app.util.UiHelper;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;

public class OfflineUserExpiryDaysBottomDialog extends BottomSheetDialogFragment {

    private static final Logger LOG = LoggerFactory.getLogger(OfflineUserExpiryDaysBottomDialog.class);

    private int daysLeft;
    private Activity activity;
    /**
     * Gate checked by dismiss(). It only becomes true in the no-thanks click handler, so earlier
     * dismiss() calls do nothing.
     */
    private boolean dismissAllowed = false;

    /**
     * Called from the enable-sign-in click handler with no null check, so the host sets it before
     * showing the sheet.
     */
    public ConfirmListener listener;

    public OfflineUserExpiryDaysBottomDialog() {
    }

    /**
     * Keeping the count in the arguments bundle under "days_left" lets it survive fragment
     * recreation; onCreate reads it back.
     */
    public static OfflineUserExpiryDaysBottomDialog newInstance(int days) {
        OfflineUserExpiryDaysBottomDialog fragment = new OfflineUserExpiryDaysBottomDialog();
        Bundle bundle = new Bundle();

        bundle.putInt("days_left", days);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void dismiss() {
        // Calls that arrive while the flag is false are dropped, which keeps the sheet on screen
        // until the user picks "no thanks".
        if (dismissAllowed) {
            super.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_App_BottomSheetDialog);

        try {
            if (getArguments() != null) {
                // If the key is missing, daysLeft keeps its default of 0, and onViewCreated then
                // shows the expired message.
                if (getArguments().containsKey("days_left")) {
                    this.daysLeft = getArguments().getInt("days_left");
                }
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "onCreate Category loading ...", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_offline_expiry_days, container, false);
        if (activity == null) {
            activity = getActivity();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Disables back-press and outside-tap cancel, so the only exits are the buttons wired
            // below.
            this.setCancelable(false);

            TextView offlineExpiryMsg = view.findViewById(R.id.offline_expiry_msg);

            Button btnEnableSignIn = view.findViewById(R.id.btnSubmit);

            TextView noThanksText = view.findViewById(R.id.txtNoThanks);

            TextView supportLink = view.findViewById(R.id.support_link);

            // Zero or negative days means the offline period is over. Hiding "no thanks" then
            // leaves no way to close the sheet from here.
            if (daysLeft <= 0) {
                noThanksText.setVisibility(View.GONE);
                offlineExpiryMsg.setText(TimelyBillsApplication.getInstance().getString(R.string.offline_expiry_text));
            } else {
                noThanksText.setVisibility(View.VISIBLE);
                String messageText = getString(R.string.offline_expiry_days_text, daysLeft);

                SpannableString spannableString = new SpannableString(messageText);

                // Finds the first occurrence of the number in the formatted text so the spans
                // cover just those digits. For daysLeft 12, indexOf("12") gives start, and end is
                // start + 2.
                int start = messageText.indexOf("" + daysLeft);
                int end = start + String.valueOf(daysLeft).length();

                ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.black));
                spannableString.setSpan(blackColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // AbsoluteSizeSpan with a plain int sets the size in pixels, not scaled units.
                AbsoluteSizeSpan bigSizeSpan = new AbsoluteSizeSpan(80);
                spannableString.setSpan(bigSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                offlineExpiryMsg.setText(spannableString);
            }

            if (btnEnableSignIn != null) {
                btnEnableSignIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onConfirm();
                    }
                });
            }

            if (supportLink != null) {
                supportLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Premium users get the alternate support address; everyone else gets the
                        // default one.
                        String fromEmail = TimelyBillsApplication.isPremiumUser() ?
                                getString(R.string.alt_support_email_id) : getString(R.string.default_support_email_id);
                        UiHelper.INSTANCE.sendEmail(getActivity(), fromEmail);
                    }
                });
            }

            if (noThanksText != null) {
                noThanksText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag has to be set first, or the overridden dismiss() would ignore
                        // the call.
                        dismissAllowed = true;
                        dismiss();
                    }
                });
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated  ...", e);

        }
    }
}
