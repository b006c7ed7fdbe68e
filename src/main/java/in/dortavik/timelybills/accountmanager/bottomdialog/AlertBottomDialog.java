/*
 * Shows a bottom-sheet alert whose layout, messages and button labels all come from fragment
 * arguments read once in onCreate. onViewCreated fills the message views, hides the second line
 * and either button when its text is null or empty, and wires both buttons to listener with the
 * stored dialogType. When listener is set a button click does not dismiss the sheet, so the
 * listener decides whether to close it; without a listener either button just dismisses.
 */
package in.dortavik.timelybills.accountmanager.bottomdialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import in.dortavik.timelybills.R;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.budgetmanager.bottomsheetdialog.SelectMoveBudgetSourceBottomDialog;

import dialog.AlertDialogListener;

public class AlertBottomDialog extends BottomSheetDialogFragment {

    private static final Logger logger = LoggerFactory.getLogger(SelectMoveBudgetSourceBottomDialog.class);
    /**
     * Assigned directly by the caller, not passed through the arguments, so it must be set on the
     * instance.
     */
    public AlertDialogListener listener;
    private Activity activity;
    private int layoutResId;
    private int dialogType;
    private String firstLineMessage;
    private String secondLineMessage;
    private String leftButtonText;
    private String rightButtonText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 2132017460);

        if (getArguments() != null) {
            // No default is given: without this key layoutResId stays 0, which onCreateView cannot
            // inflate as a layout.
            layoutResId = getArguments().getInt("layout_res_id");
            // Handed back unchanged to the listener, so one listener can tell several dialogs
            // apart; defaults to 0.
            dialogType = getArguments().getInt("dialog_type", 0);
            firstLineMessage = getArguments().getString("first_line_msg", null);
            secondLineMessage = getArguments().getString("second_line_msg", null);
            leftButtonText = getArguments().getString("left_button_text", null);
            rightButtonText = getArguments().getString("right_button_text", null);
        }
    }


    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {
        // The layout must contain rl_secondline, the two message text views, button_left and
        // button_right, which onViewCreated looks up.
        View view = inflater.inflate(layoutResId, parent, false);
        if (activity == null)
            activity = getActivity();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            RelativeLayout secondLineLayout = view.findViewById(R.id.rl_secondline);
            TextView textViewFirstLine = view.findViewById(R.id.textview_firstline_message);
            TextView textViewSecondLine = view.findViewById(R.id.textview_secondline_message);

            // An empty second line is treated like a missing one and hides its whole row.
            if (this.secondLineMessage !=null && !this.secondLineMessage.isEmpty()) {
                secondLineLayout.setVisibility(View.VISIBLE);
                textViewSecondLine.setText(this.secondLineMessage);

            } else {
                secondLineLayout.setVisibility(View.GONE);
            }
            // Set even when null, which leaves the first line blank.
            textViewFirstLine.setText(this.firstLineMessage);

            Button leftButton = (Button) view.findViewById(R.id.button_left);
            Button rightButton = (Button) view.findViewById(R.id.button_right);

            if (this.leftButtonText != null && this.leftButtonText.length() > 0) {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(this.leftButtonText);

            } else {
                leftButton.setVisibility(View.GONE);
            }
            if (this.rightButtonText != null && this.rightButtonText.length() > 0) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(this.rightButtonText);

            } else {
                rightButton.setVisibility(View.GONE);
            }

            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onLeftButtonClick(dialogType);

                    } else {
                        dismiss();
                    }
                }
            });

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRightButtonClick(dialogType);

                    } else {
                        dismiss();
                    }
                }
            });

        } catch (Exception e) {
            // Any failure, such as a layout missing one of the ids, is logged and leaves the
            // remaining views unwired.
            LogUtil.error(logger,"onViewCreated()...unknown exception ", e);
        }
    }
}
