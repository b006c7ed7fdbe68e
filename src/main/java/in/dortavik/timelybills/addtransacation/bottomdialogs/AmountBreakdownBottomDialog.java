/*
 * Splits a payment total into interest and principal in a bottom sheet. newInstance packs the
 * account, an optional interest, the total and an edit flag into the arguments; onViewCreated
 * reads them back. It then shows the account's currency and interest rate and fills principal as
 * total minus interest. Each interest edit recomputes principal, floored at zero. In edit mode,
 * Done validates both amounts, hands them to the listener and dismisses the sheet. Otherwise
 * interest is read-only and Done is hidden.
 */
package in.dortavik.timelybills.addtransacation.bottomdialogs;

import app.ui.binding.AmountBreakdownBinding;

import app.log.LogUtil;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.CurrencyFormatter;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;

public class AmountBreakdownBottomDialog extends BottomSheetDialogFragment {

	private static final Logger logger = LoggerFactory.getLogger(AmountBreakdownBottomDialog.class);
	/**
	 * Kept only in a field set by setListener, not in the arguments bundle.
	 */
	private AmountConfirmListener listener;
	/**
	 * Read from the arguments in onViewCreated. It stays null when none was passed.
	 */
	private AccountModel account;
	/**
	 * Valid between onCreateView and onDestroyView. It is cleared there so the fragment drops its
	 * view references.
	 */
	private AmountBreakdownBinding binding;

	public interface AmountConfirmListener {

		void onAmountsConfirmed(
		        double interestAmount,
		        double principalAmount
		);
	}

	public static AmountBreakdownBottomDialog newInstance(
	        AccountModel account,
	        Double interestAmount,
	        double totalAmount,
	        boolean editMode) {
		AmountBreakdownBottomDialog fragment = new AmountBreakdownBottomDialog();
		Bundle args = new Bundle();
		args.putSerializable("account_obj", account);
		// A null interest is left out of the bundle and is read back as 0.
		if (interestAmount != null) {
			args.putDouble("interest_amount", interestAmount);
		}
		args.putDouble("total_amount", totalAmount);
		args.putBoolean("is_edit_mode", editMode);
		fragment.setArguments(args);
		return fragment;
	}

	public void setListener(
	        AmountConfirmListener listener
	) {
		this.listener = listener;
	}

	@Override
	public void onCreate(
	        Bundle savedInstanceState
	) {
		super.onCreate(savedInstanceState);
		setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CategoryIconPickerStyle);
	}

	@Override
	public View onCreateView(
	        LayoutInflater inflater,
	        ViewGroup container,
	        Bundle savedInstanceState
	) {
		binding = AmountBreakdownBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override
	public void onViewCreated(
	        @NonNull
	        View view,
	        @Nullable
	        Bundle savedInstanceState
	) {
		super.onViewCreated(view, savedInstanceState);
		try {
			// Expand fully
			View bottomSheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
			BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);

			// Sizes the sheet to its content and opens it fully rather than peeking.
			ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			bottomSheet.requestLayout();

			behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

			// The default currency symbol is used unless an account supplies its own currency.
			String currencyCode = CurrencyFormatter.getCurrencySymbol();
			boolean editMode = false;
			double interestAmount = 0;
			double total = 0;
			// Missing arguments leave interest and total at 0 and edit mode off.
			if (getArguments() != null) {
				interestAmount = getArguments().getDouble("interest_amount", 0);
				total = getArguments().getDouble("total_amount", 0);
				account = (AccountModel) getArguments().getSerializable("account_obj");
				editMode = getArguments().getBoolean("is_edit_mode", false);
			}

			double interestRate = 0;
			if (account != null) {
				// A null interest rate on the account shows as formatRate(0) followed by "%".
				currencyCode = CurrencyFormatter.getCurrencySymbolFor(account.getCurrencyCode());
				if (account.getInterestRate() != null) {
					interestRate = account.getInterestRate();
				}
			}
			binding.interestLabel.setText(TimelyBillsApplication.getAppContext().getString(R.string.label_interest,
			        CurrencyFormatter.formatRate(interestRate) + "%"));

			binding.interestCurrency.setText(currencyCode);
			binding.principalCurrency.setText(currencyCode);

			if (!editMode) {
				binding.interestInput.setEnabled(false);
				binding.interestInput.setFocusable(false);
				binding.interestInput.setFocusableInTouchMode(false);
			}

			binding.interestInput.setText(CurrencyFormatter.formatAmount(interestAmount));
			// For example, a total of 1000 with interest of 150 shows a principal of 850.
			binding.principalInput.setText(CurrencyFormatter.formatAmount(total - interestAmount));

			double finalTotal = total;
			// The watcher is added after the initial setText calls, so filling the fields does not
			// trigger a recompute.
			binding.interestInput.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(
				        CharSequence s,
				        int start,
				        int count,
				        int after
				) {
				}

				@Override
				public void onTextChanged(
				        CharSequence s,
				        int start,
				        int before,
				        int count
				) {
				}

				@Override
				public void afterTextChanged(
				        Editable s
				) {
					refreshPrincipal(finalTotal);
				}
			});

			binding.cancelButton.setOnClickListener(v -> onCancelClicked(v));

			// Outside edit mode only Cancel remains, so the sheet just displays the split.
			if (!editMode) {
				binding.doneButton.setVisibility(View.GONE);
			} else {
				binding.doneButton.setOnClickListener(v -> onConfirmClicked(v));
			}
		} catch (Exception e) {
			// Any setup failure is logged, and the sheet stays open with whatever was filled so
			// far.
			LogUtil.error(logger, "onViewCreated()...error:", e);
		}
	}

	private void refreshPrincipal(
	        double total
	) {
		updatePrincipalAmount2(total);
	}

	private void onCancelClicked(
	        View v
	) {
		dismiss();
	}

	private void onConfirmClicked(
	        View v
	) {
		confirmAmounts();
	}

	/**
	 * Update principal amount based on interest input
	 */
	private void updatePrincipalAmount2(double total) {
		// Empty interest counts as 0. For example, a total of 500 with interest of 620 gives -120,
		// which is shown as 0. A parse failure is logged and leaves principal unchanged.
		try {
			String interestStr = binding.interestInput.getText() != null
			        ? binding.interestInput.getText().toString().trim() : "";

			double interest = !TextUtils.isEmpty(interestStr)
			        ? CurrencyFormatter.parseAmount(interestStr) : 0.0;

			double principal = total - interest;

			if (principal < 0) {
				principal = 0;
			}

			binding.principalInput.setText(
			        CurrencyFormatter.formatAmount(principal));

		} catch (NumberFormatException e) {
			LogUtil.error(logger, "updatePrincipalAmount()...invalid number format:", e);
		} catch (Exception e) {
			LogUtil.error(logger, "updatePrincipalAmount()...error:", e);
		}
	}

	/**
	 * Validate the entered amounts and pass them to the listener
	 */
	private void confirmAmounts() {
		// Parses both fields as shown, so the principal text is taken as displayed rather than
		// recomputed from the total.
		try {
			String interestStr = binding.interestInput.getText() != null
			        ? binding.interestInput.getText().toString().trim() : "";
			String principalStr = binding.principalInput.getText() != null
			        ? binding.principalInput.getText().toString().trim() : "";

			double interest = !TextUtils.isEmpty(interestStr)
			        ? CurrencyFormatter.parseAmount(interestStr) : 0.0;

			double principal = !TextUtils.isEmpty(principalStr)
			        ? CurrencyFormatter.parseAmount(principalStr) : 0.0;

			// Negative amounts show a message and keep the sheet open.
			if (interest < 0 || principal < 0) {
				Toast.makeText(getContext(),
				        R.string.msg_invalid_amount_split,
				        Toast.LENGTH_SHORT).show();
				return;
			}

			// Validate total
			double total = getArguments() != null
			        ? getArguments().getDouble("total_amount", 0)
			        : 0;

			// Interest equal to the total passes. For example, a total of 200 with interest of 200
			// and principal of 0 is accepted.
			if (interest > total) {
				Toast.makeText(getContext(),
				        "Interest amount cannot exceed total amount",
				        Toast.LENGTH_SHORT).show();
				return;
			}

			// Notify listener
			if (listener != null) {
				// Without a listener, the sheet still dismisses and the amounts are dropped.
				listener.onAmountsConfirmed(interest, principal);
			}

			dismiss();

		} catch (NumberFormatException e) {
			// Unparseable text shows the same invalid-split message and keeps the sheet open.
			LogUtil.error(logger, "onDoneClicked()...invalid number format:", e);
			Toast.makeText(getContext(),
			        R.string.msg_invalid_amount_split,
			        Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			LogUtil.error(logger, "onDoneClicked()...error:", e);
		}
	}

}
