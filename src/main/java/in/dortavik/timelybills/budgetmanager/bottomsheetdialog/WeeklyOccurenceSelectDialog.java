/*
 * Offers two weekly recurrence choices in a bottom sheet and reports a tap on either one to
 * listener. It highlights the choice that matches the count passed to newInstance. onCreateView
 * finds the two option views, and onViewCreated reads the count from the arguments and wires the
 * taps.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.budget.listener.CountListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;

public class WeeklyOccurenceSelectDialog extends BottomSheetDialogFragment {
    private static final Logger logger = LoggerFactory.getLogger(WeeklyOccurenceSelectDialog.class);

    TextView firstOptionView;
    TextView secondOptionView;

    /**
     * Set by the caller. onDetach clears it so the dialog no longer holds the caller once it is
     * detached.
     */
    public CountListener listener;
    /**
     * Starts at 1 and is replaced in onViewCreated by the "recurringCount" argument, which also
     * falls back to 1.
     */
    int recurringCount=1;


    /**
     * Reports the fixed value 11 for the first option, not recurringCount. The sheet stays open
     * after the call because nothing here dismisses it.
     */
    private void onFirstOptionClicked(View v) {
        listener.onCountChanged(11);

    }

    /**
     * Reports the fixed value 12 for the second option, and the sheet likewise stays open.
     */
    private void onSecondOptionClicked(View v) {
        listener.onCountChanged(12);
    }

    public static WeeklyOccurenceSelectDialog newInstance(int recurringCount) {
        WeeklyOccurenceSelectDialog fragment = new WeeklyOccurenceSelectDialog();
        Bundle args = new Bundle();
        args.putInt("recurringCount",recurringCount);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the dialog theme
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_weekly_occurrence_bottom_sheet_dialog, container, false);
        firstOptionView = root.findViewById(R.id.first_option);
        secondOptionView = root.findViewById(R.id.second_option);
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            recurringCount = getArguments().getInt("recurringCount",1);

        }
        if (firstOptionView != null) {
            firstOptionView.setOnClickListener(this::onFirstOptionClicked);
        }
        if (secondOptionView != null) {
            secondOptionView.setOnClickListener(this::onSecondOptionClicked);
        }
        // Only a count of 2 highlights the second option. A count of 1, or any other value,
        // highlights the first. The highlight is white text on the active pill background.
        if(recurringCount==2){
            secondOptionView.setTextColor(getResources().getColor( R.color.white));
            secondOptionView.setBackgroundResource(R.drawable.active_pill);
        }else {
            firstOptionView.setTextColor(getResources().getColor( R.color.white));
            firstOptionView.setBackgroundResource(R.drawable.active_pill);
        }
    }
}
