/*
 * Offers a yes or a no choice in a bottom sheet and passes true for yes and false for no to
 * ShareResultListener.onCheckedChange. It takes no arguments, and the caller must assign the
 * public listener before the sheet is shown. Choosing an option does not dismiss the sheet, so
 * closing it is up to the listener or the user.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.log.LogUtil;
import app.ui.budget.ShareResultListener;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;

public class SelectMoveBudgetSourceBottomDialog extends BottomSheetDialogFragment {

    private static final Logger LOG = LoggerFactory.getLogger(SelectMoveBudgetSourceBottomDialog.class);

    /**
     * Called without a null check in both click handlers, so it must be set before either option
     * is tapped.
     */
    public ShareResultListener listener;

    /**
     * Cached from getActivity on the first view creation only.
     */
    private Activity activity = null;

    public static SelectMoveBudgetSourceBottomDialog newInstance() {
        return new SelectMoveBudgetSourceBottomDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_dialog_move_budget_source_select, container, false);

        if (activity == null) activity = getActivity();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // If either layout is missing from the view, setOnClickListener throws; the exception
            // is caught and logged, and the remaining choice stays unwired.
            RelativeLayout yesLayout = view.findViewById(R.id.yesLayout);
            RelativeLayout noLayout = view.findViewById(R.id.noLayout);
            yesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports true for the yes row; the sheet stays open afterwards.
                    listener.onCheckedChange(true);
                }
            });
            noLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports false for the no row; the sheet stays open here too.
                    listener.onCheckedChange(false);
                }
            });
        } catch (Exception e) {
            LogUtil.error(LOG, "setExpenseBudgetAdapter()...unknown exception ", e);
        }
    }

}
