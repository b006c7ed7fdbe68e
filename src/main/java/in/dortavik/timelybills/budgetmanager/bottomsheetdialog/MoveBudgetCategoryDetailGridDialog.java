/*
 * Offers a list of amounts to move into or out of one category's budget, with a confirmation step
 * before each move. newInstance packs the arguments and onCreate unpacks them. onViewCreated
 * parses moveAmount into items and shows them through MoveCategoryAdapter, with this dialog as the
 * click listener. A tap projects the category's effective budget after the move and asks
 * BudgetHelper for a group warning. With a warning only an alert is shown; otherwise a
 * confirmation dialog removes the item, performs the move on the remaining items and notifies
 * budgetRefresher, which the host must assign beforehand.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.log.LogUtil;

import app.ui.budget.CategoryClickListener;
import app.ui.budget.EditTypeListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AnalyticsLogger;
import app.util.CategoryHelper;

import app.budget.adapter.MoveCategoryAdapter;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.budgetmanager.BudgetHelper;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.MoveCategoryBudgetData;

import java.util.Date;
import java.util.List;

public class MoveBudgetCategoryDetailGridDialog extends BottomSheetDialogFragment implements MoveCategoryAdapter.ItemActionListener {

    private static final Logger logger = LoggerFactory.getLogger(MoveBudgetCategoryDetailGridDialog.class);

    private CategoryBudgetData categoryBudgetData;
    private Integer transactionType;
    private Date date;
    private String sourceTransactionId;

    private Activity activity = null;
    private String title;
    private RecyclerView recyclerView;

    protected MoveCategoryAdapter adapter = null;
    private List items;
    /**
     * Public callback fields are assigned by the host. budgetRefresher is invoked after every
     * confirmed move without a null check.
     */
    public EditTypeListener budgetSyncer;
    public CategoryClickListener budgetRefresher;
    private String moveAmount;
    private int moveBudgetType;


    private TextView titleText;

    @Nullable
    public static MoveBudgetCategoryDetailGridDialog newInstance(CategoryBudgetData categoryBudgetData, Date date, Integer transactionType, String title, String moveAmount, String sourceTransactionId, int moveBudgetType) {
        MoveBudgetCategoryDetailGridDialog myFragment = new MoveBudgetCategoryDetailGridDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("transaction_type", transactionType);
        bundle.putSerializable("categoryBudgetData", categoryBudgetData);
        bundle.putSerializable("date", date);
        bundle.putSerializable("move_amount", moveAmount);
        bundle.putSerializable("title", title);
        bundle.putInt("move_budget_type", moveBudgetType);
        bundle.putString("source_transaction_local_id_long", sourceTransactionId);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen view is logged on every onCreate, including recreation after a configuration
        // change.
        AnalyticsLogger.logScreenView(requireActivity(), "Move_Budget_Amount_Android", this.getClass().getName());
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.fragment_dialog_theme);
        try {


            if (getArguments() != null) {
                if (getArguments().containsKey("transaction_type")) {
                    transactionType = getArguments().getInt("transaction_type");

                }
                if (getArguments().containsKey("move_amount")) {
                    moveAmount = getArguments().getString("move_amount");

                }
                if (getArguments().containsKey("title")) {
                    title = getArguments().getString("title");

                }
                if (getArguments().containsKey("move_budget_type")) {
                    moveBudgetType = getArguments().getInt("move_budget_type");

                }


                if (getArguments().containsKey("source_transaction_local_id_long")) {
                    sourceTransactionId = getArguments().getString("source_transaction_local_id_long");
                }


                if (getArguments().containsKey("categoryBudgetData")) {
                    categoryBudgetData = (CategoryBudgetData) getArguments().getSerializable("categoryBudgetData");
                }
                if (getArguments().containsKey("date")) {
                    date = (Date) getArguments().getSerializable("date");
                }


            }
        } catch (Exception e) {
            LogUtil.info(logger, "onCreate Category loading ...");
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.budget_category_expense_dialog, container, false);

        if (activity == null) {
            activity = getActivity();
        }
        if (view != null) {

            recyclerView = view.findViewById(R.id.main_recycler);
            titleText = view.findViewById(R.id.text_title);
            titleText.setText(title);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only budgetSyncer is cleared on detach; budgetRefresher keeps its reference.
        this.budgetSyncer = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {

            // Items are rebuilt from the moveAmount string each time the view is created, so moves
            // removed from the list in an earlier view do not carry over.
            items = BudgetHelper.parseMoveCategoryBudgetData(moveAmount, transactionType);
            // The adapter receives moveBudgetType and this dialog as its listener, so item taps
            // come back to onItemClick.
            adapter = new MoveCategoryAdapter(getActivity(), R.layout.budget_move_item_layout, this, items, moveBudgetType);
            if (recyclerView != null) {
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                adapter.notifyDataSetChanged();
            }


        } catch (Exception e) {
            LogUtil.error(logger, "setExpenseBudgetAdapter()...unknown exception ", e);
        }

    }


    @Override
    public void onItemClick(Object item, int position) {
        if (item != null) {
            MoveCategoryBudgetData data = (MoveCategoryBudgetData) item;

            // The category model is looked up by id once and stored on categoryBudgetData, so
            // later taps reuse it.
            if (categoryBudgetData.getCategoryModel() == null) {
                CategoryModel effectiveCategory = CategoryHelper.getInstance().findCategory(categoryBudgetData.getCategoryId(), transactionType);
                categoryBudgetData.setCategoryModel(effectiveCategory);
            }
            CharSequence warningMessage = null;
            if (categoryBudgetData.getCategoryModel() != null) {
                // moveBudgetType 1 subtracts the item amount and any other value adds it. For
                // example, an effective budget of 300 with an item of 50 projects 250 or 350.
                double effectiveBudgetAmount = categoryBudgetData.getEffectiveBudgetAmount();
                if (moveBudgetType == 1) {
                    effectiveBudgetAmount -= data.getAmount();
                } else {
                    effectiveBudgetAmount += data.getAmount();
                }

                // The warning is checked against the projected amount, not the current one.
                warningMessage = BudgetHelper.buildGroupBudgetWarning(6, categoryBudgetData.getCategoryModel(), date, effectiveBudgetAmount, null, null);
            }

            // A non-empty warning blocks the move entirely; the confirmation dialog is shown only
            // when there is none.
            if (warningMessage != null && warningMessage.length() > 0) {
                showAlertMessageDialog(getResources().getString(R.string.title_budget), warningMessage);
            } else {
                showEditConfirmDialog4(data, position);
            }

        }

    }

    /**
     * Asks for confirmation. On yes, the chosen item is removed from the list and the move is
     * performed on the remaining items. Any exception while building or showing the dialog is
     * logged and shown as a short toast.
     */
    private void showEditConfirmDialog4(MoveCategoryBudgetData budgetData, int position) {
        try {
            String title = getActivity().getResources().getString(R.string.title_confirm_save);
            String message = getActivity().getResources().getString(R.string.msg_budget_verification);

            new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setNegativeButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }

            }).setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // The bounds check skips the move when position no longer fits the list.
                    // Removing the item first means the helper receives only the remaining items,
                    // alongside the chosen one passed separately.
                    if (items != null && items.size() - 1 >= position) {
                        items.remove(position);
                        BudgetHelper.moveBudgetBetweenTransactions(transactionType, items, budgetData, sourceTransactionId, moveBudgetType);
                        adapter.notifyDataSetChanged();
                        budgetRefresher.onToggle(true);

                    }
                }
            }).setIconAttribute(android.R.attr.alertDialogIcon).show();
        } catch (Exception e) {
            LogUtil.error(logger, "showEditConfirmDialog()...unknown exception:", e);
            android.widget.Toast.makeText(getActivity(), R.string.message_invalid_details, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a single-button alert that only dismisses itself. Nothing is shown when the title or
     * message is null, and any Throwable while showing it is ignored.
     */
    public void showAlertMessageDialog(String title, CharSequence message) {
        if (title != null && message != null) {
            try {
                new androidx.appcompat.app.AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setPositiveButton(R.string.btn_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setIcon(R.drawable.ic_error_outline).show();
            } catch (Throwable e) {
            }
        }
    }


}
