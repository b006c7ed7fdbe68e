/*
 * Shows a bottom sheet breaking one category's monthly budget into its effective amount, the group
 * delta, its own budget, its own expenses and the remaining balance. onCreate reads the
 * CategoryBudgetData, month date and transaction type from the arguments, onCreateView binds the
 * text views, and onViewCreated computes and formats the figures. The own budget is the effective
 * amount minus the delta budget, and the own expense is the expense minus the delta expense. For
 * example, effective 500, delta 100, expense 450 and delta expense 50 give a budget of 400, an
 * expense of 400 and a balance of 0.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.log.LogUtil;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CategoryBudgetData;

import java.util.Date;

public class FromBudgetAmountDetailBottomDialog extends BottomSheetDialogFragment {

    private static final Logger logger = LoggerFactory.getLogger(FromBudgetAmountDetailBottomDialog.class);

    private CategoryBudgetData categoryBudgetData;
    private Integer transactionType;
    private Date date;

    /**
     * Captured from getActivity in onCreateView and used only to resolve the text colors in
     * onViewCreated.
     */
    private Activity activity = null;
    private String categoryName;


    private TextView categoryNameText;
    private TextView dateText;
    private TextView budgetLabelText;
    private TextView nameLabelText;
    private TextView amountLabelText;
    private TextView effectiveAmountText;
    private TextView deltaAmountText;
    private TextView budgetAmountText;
    private TextView expenseAmountText;
    private TextView balanceText;
    ImageView closeButton;
    private LinearLayout deltaLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate so it is in place before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.fragment_dialog_theme);
        try {


            if (getArguments() != null) {
                if (getArguments().containsKey("transaction_type")) {
                    transactionType = getArguments().getInt("transaction_type");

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
        View view = inflater.inflate(R.layout.budget_from_expense_detail_dialog, container, false);

        if (activity == null) {
            activity = getActivity();
        }
        if (view != null) {
            categoryNameText = view.findViewById(R.id.text_title);
            dateText = view.findViewById(R.id.tv_month);
            budgetLabelText = view.findViewById(R.id.tv_budget);
            nameLabelText = view.findViewById(R.id.tv_name);
            amountLabelText = view.findViewById(R.id.tv_amount);
            effectiveAmountText = view.findViewById(R.id.tv_amount2);
            deltaAmountText = view.findViewById(R.id.tv_amount1);
            deltaLayout = view.findViewById(R.id.main_delta_layout);
            budgetAmountText = view.findViewById(R.id.tv_amount3);
            expenseAmountText = view.findViewById(R.id.tv_amount5);
            balanceText = view.findViewById(R.id.tv_amount4);
            closeButton = view.findViewById(R.id.close_dialog);

            categoryNameText.setText(categoryName);
        }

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
            // Without CategoryBudgetData none of the amount views are filled, and they keep their
            // layout text.
            if (categoryBudgetData != null) {
                // The title and labels are replaced only for a category with a non-empty name.
                // Otherwise they keep what the layout and onCreateView set.
                if (categoryBudgetData.getCategoryModel() != null && categoryBudgetData.getCategoryModel().getName() != null && !categoryBudgetData.getCategoryModel().getName().isEmpty()) {
                    String tmpName = categoryBudgetData.getCategoryModel().getName();
                    categoryNameText.setText(tmpName);
                    budgetLabelText.setText(TimelyBillsApplication.f().getString(R.string.lbl_budget));
                    // The string resource is parsed with Html.fromHtml, so markup in it is
                    // rendered. Both labels use the same resource.
                    nameLabelText.setText(Html.fromHtml(TimelyBillsApplication.f().getString(R.string.budget_name_hint, tmpName)));
                    amountLabelText.setText(Html.fromHtml(TimelyBillsApplication.f().getString(R.string.budget_name_hint, tmpName)));

                }

                dateText.setText(DateUtils.formatMonthYearFull(date));

                double budgetAmount;
                double expenseAmount;
                double balacenAmount;

                // A missing effective budget counts as 0.
                if (categoryBudgetData.getEffectiveBudgetAmount() != null) {
                    budgetAmount = categoryBudgetData.getEffectiveBudgetAmount();
                } else {
                    budgetAmount = 0;
                }

                double budgetDelta = categoryBudgetData.getDeltaBudgetAmount();
                double effectiveAmount = budgetAmount;
                // effectiveAmount keeps the full figure for its own row, while budgetAmount
                // becomes the category's own share without the delta.
                budgetAmount -= budgetDelta;

                // expense Amount
                expenseAmount = categoryBudgetData.getExpenseAmount() != null ? categoryBudgetData.getExpenseAmount() : 0d;
                expenseAmount -= categoryBudgetData.getDeltaExpenseAmount();
                // balance
                balacenAmount = budgetAmount - expenseAmount;

                // Overspending is shown as a balance of 0 rather than a negative number.
                if (balacenAmount < 0) {
                    balacenAmount = 0;
                }

                effectiveAmountText.setText(CurrencyFormatter.formatAmountSymbolAuto(effectiveAmount));

                // The delta row is shown only for group categories; for any other category the
                // whole row is hidden.
                if (categoryBudgetData.getCategoryModel() != null && categoryBudgetData.getCategoryModel().getGroupCategory() != null
                        && categoryBudgetData.getCategoryModel().getGroupCategory()) {
                    deltaAmountText.setText(CurrencyFormatter.formatAmountSymbolAuto(budgetDelta));
                } else {
                    deltaLayout.setVisibility(View.GONE);
                }


                // budget amount
                String amountStr = CurrencyFormatter.formatAmountSymbolAuto(budgetAmount);
                budgetAmountText.setText(amountStr);
                // expense amount
                amountStr = CurrencyFormatter.formatAmountSymbolAuto(expenseAmount);
                expenseAmountText.setText(amountStr);
                // The expense turns to the alert color only when it is strictly greater than the
                // budget; an equal amount stays in the normal color.
                if (expenseAmount > budgetAmount) {
                    expenseAmountText.setTextColor(IconUtils.getTextColorAlert(activity, logger));
                } else {
                    expenseAmountText.setTextColor(IconUtils.getTextColorBlack2(activity, logger));
                }
                // balance
                amountStr = CurrencyFormatter.formatAmountSymbolAuto(balacenAmount);
                balanceText.setText(amountStr);
                // A balance of exactly 0 also uses the alert color. This covers both an exact
                // spend and an overspend clamped to 0 above.
                if (balacenAmount > 0) {
                    balanceText.setTextColor(IconUtils.getTextColorBlack2(activity, logger));
                } else {
                    balanceText.setTextColor(IconUtils.getTextColorAlert(activity, logger));
                }

            }

        } catch (Exception e) {
            LogUtil.error(logger, "setExpenseBudgetAdapter()...unknown exception ", e);
        }

        // The listener is attached outside the try block, so the sheet can still be closed if
        // filling the amounts failed.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeButton != null) {
                    dismiss();
                }
            }
        });
    }


}
