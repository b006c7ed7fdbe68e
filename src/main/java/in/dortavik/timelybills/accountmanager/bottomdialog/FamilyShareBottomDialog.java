/*
 * Shows a bottom-sheet prompt built from the arguments that newInstance stores, with two
 * listeners. listener receives left and right button clicks tagged with dialogType, and
 * familyShareListener is told when the cancel icon closes the sheet. onCreate reads the arguments,
 * onCreateView inflates the layout they name, and onViewCreated fills the texts, hides empty parts
 * and wires the clicks. Button clicks dismiss the sheet only when listener is null.
 */
package in.dortavik.timelybills.accountmanager.bottomdialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public class FamilyShareBottomDialog extends BottomSheetDialogFragment {

    private static final Logger logger = LoggerFactory.getLogger(SelectMoveBudgetSourceBottomDialog.class);
    /**
     * listener and familyShareListener are plain fields, not arguments, so the caller sets them on
     * the instance after newInstance.
     */
    public AlertDialogListener listener;
    private Activity activity;
    private int layoutResId;
    private int dialogType;
    private String firstLineMessage;
    private String secondLineMessage;
    private String leftButtonText;
    private String rightButtonText;
    public FamilyShareListener familyShareListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 2132017460);

        if (getArguments() != null) {
            // Defaults to 0 when the key is absent.
            dialogType = getArguments().getInt("dialog_type");
            layoutResId = getArguments().getInt("layout_res_id");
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
        // The inflated layout must provide rl_secondline, both message views, button_left,
        // button_right and ivButtonCancel for onViewCreated.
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
            ImageView ivCancel = view.findViewById(R.id.ivButtonCancel);
            // A null or empty second line hides its whole row.
            if (this.secondLineMessage != null && !this.secondLineMessage.isEmpty()) {
                secondLineLayout.setVisibility(View.VISIBLE);
                textViewSecondLine.setText(this.secondLineMessage);

            } else {
                secondLineLayout.setVisibility(View.GONE);
            }
            textViewFirstLine.setText(this.firstLineMessage);

            Button leftButton = (Button) view.findViewById(R.id.button_left);
            Button rightButton = (Button) view.findViewById(R.id.button_right);

            // A button whose label is null or empty is hidden, so a one-button prompt passes null
            // for the other label.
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
            // The cancel icon bypasses listener and goes through onCloseClicked instead.
            ivCancel.setOnClickListener(v -> onCloseClicked(v));


        } catch (Exception e) {
            // A layout missing any looked-up id ends here, and the views after that point stay
            // unwired.
            LogUtil.error(logger, "onViewCreated()...unknown exception ", e);
        }
    }

    /**
     * Dismisses first, then reports true to familyShareListener if one is set; closing through the
     * cancel icon therefore counts as a confirmation, while the two buttons never call this
     * listener.
     */
    private void onCloseClicked(@NonNull View view) {
        dismiss();
        if (familyShareListener != null) {
            familyShareListener.onFamilyShareConfirmed(true);
        }
    }

    /**
     * Stores every value under the keys onCreate reads; null texts are stored as null and hide the
     * matching part of the view.
     */
    public static FamilyShareBottomDialog newInstance(int dialogType, int layoutResId,
                                                      String firstLine, String secondLine,
                                                      String leftText, String rightText) {
        FamilyShareBottomDialog dialog = new FamilyShareBottomDialog();
        Bundle args = new Bundle();
        args.putInt("dialog_type", dialogType);
        args.putInt("layout_res_id", layoutResId);
        args.putString("first_line_msg", firstLine);
        args.putString("second_line_msg", secondLine);
        args.putString("left_button_text", leftText);
        args.putString("right_button_text", rightText);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Implemented by the caller and assigned to familyShareListener; onCloseClicked calls it with
     * true.
     */
    public interface FamilyShareListener {
        void onFamilyShareConfirmed(boolean confirmed);

    }
}
