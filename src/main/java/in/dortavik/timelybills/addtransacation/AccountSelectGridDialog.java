/*
 * Loads the accounts once in onCreate, using the session's group flag to choose which are visible,
 * and shows them in a three-column grid once the view exists. All results go to the public
 * listener field, which the caller sets and onDetach clears. Tapping an account, Clear and close
 * all dismiss the sheet.
 */
package in.dortavik.timelybills.addtransacation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import app.alerts.AccountDataManager;
import app.log.LogUtil;
import app.selector.AccountActionListener;
import app.util.UserSession;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.bottomdialog.AccountListAdapter;
import in.dortavik.timelybills.model.AccountModel;

/**
 * Bottom sheet with the visible accounts in a grid. A tap on an account reports it through
 * listener.onAccountSelected and closes the sheet; "Clear" reports listener.onRefresh, which the
 * callers take as "no account".
 */
public class AccountSelectGridDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(AccountSelectGridDialog.class);

    /** Must be set before the sheet is shown. */
    public AccountActionListener listener;

    /**
     * Filled in onCreate, before any view exists. The adapter is given this same list in
     * onViewCreated.
     */
    private final List<AccountModel> accounts = new ArrayList<>();
    private Activity activity;

    public static AccountSelectGridDialog newInstance() {
        return new AccountSelectGridDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.NewCleanBottomSheetDialog);
        // If loading fails, the error is logged and the list stays empty, so the sheet opens with
        // the empty text instead of failing.
        try {
            List list = AccountDataManager.getInstance().getVisibleAccounts(UserSession.isInGroup());
            if (list != null) {
                accounts.addAll(list);
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "onCreate()...accounts loading failed.", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept as the context for the layout manager and adapter that onViewCreated builds.
        activity = getActivity();
        return inflater.inflate(R.layout.dialog_account_select_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView grid = view.findViewById(R.id.account_grid);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        // The selection is reported only when a listener is set, but the sheet is dismissed either
        // way.
        grid.setAdapter(new AccountListAdapter(activity, accounts, account -> {
            if (listener != null) {
                listener.onAccountSelected(account);
            }
            dismiss();
        }));
        // The empty text shows when the load returned null, returned nothing, or threw.
        view.findViewById(R.id.empty_text).setVisibility(accounts.isEmpty() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btn_clear).setOnClickListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close icon shares this handler. It only dismisses, because onRefresh is sent only
        // for the Clear button.
        if (v.getId() == R.id.btn_clear && listener != null) {
            listener.onRefresh();
        }
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Once detached, the sheet keeps no reference to the caller, and later clicks only
        // dismiss.
        listener = null;
    }
}
