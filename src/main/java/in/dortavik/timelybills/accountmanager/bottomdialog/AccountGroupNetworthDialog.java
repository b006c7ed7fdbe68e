/*
 * Shows a bottom sheet that lists the accounts of one group under the group's title and total
 * amount, and lets the user change which accounts count toward that total. newInstance packs the
 * title, amount and list into the fragment arguments, and onCreate reads them back. onCreateView
 * inflates the binding, then onViewCreated sets up the sheet, title, amount and list in that
 * order. When the adapter reports an inclusion toggle, the account is saved through
 * AccountDataManager, the total is recomputed from the included accounts and the
 * NetworthChangeListener is notified. The binding is usable only between onCreateView and
 * onDestroyView, and the listener is cleared on detach.
 */
package in.dortavik.timelybills.accountmanager.bottomdialog;

import app.ui.binding.DialogAccountGroupNetworthBinding;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util.AccountUtils;
import app.util.CurrencyFormatter;

import accounts.list.AccountListAdapter;

import app.alerts.AccountDataManager;

import in.dortavik.timelybills.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.model.AccountModel;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class AccountGroupNetworthDialog extends BottomSheetDialogFragment 
    implements AccountListAdapter.BalanceChangeListener {
    
    private static final Logger LOG = LoggerFactory.getLogger(AccountGroupNetworthDialog.class);

    /**
     * Configure bottom sheet behavior for proper expansion
     */
    private void configureBottomSheet() {
        // Any failure here is logged and swallowed, so the sheet still opens with its default
        // behavior.
        try {
            // getDialog() returns the dialog this fragment created, so this only works once the
            // dialog exists, which is why it runs from onViewCreated.
            View bottomSheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                final BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                
                // Set to wrap content height
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                // Wrapping content lets the sheet's height follow the number of accounts instead
                // of a fixed size; requestLayout applies the changed params.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                bottomSheet.requestLayout();
                
                // Start in half-expanded state
                behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                
                // Set half-expanded ratio
                behavior.setHalfExpandedRatio(0.6f);
                
                LogUtil.info(LOG, "Bottom sheet behavior configured");
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "Error configuring bottom sheet behavior", e);
        }
    }
    
    /**
     * Handle close button click
     */
    private void onCloseClicked(View v) {
        LogUtil.info(LOG, "Close button clicked");
        dismiss();
    }
    
    // Interface for communication with parent fragment
    public interface NetworthChangeListener {
        void onNetworthChanged();
    }
    
    /**
     * Assigned in onCreateView and set back to null in onDestroyView; the show and setup methods
     * dereference it, and any exception they hit is caught and logged.
     */
    private DialogAccountGroupNetworthBinding binding;
    private Activity activity;
    
    // Data properties
    private String title;
    /**
     * Group total in the selected currency; it may be null, in which case it is shown as zero.
     */
    private Double amount;
    /**
     * Raw list whose elements are cast to AccountModel when the total is recomputed.
     */
    private List accounts;
    
    // Adapter
    private AccountListAdapter accountAdapter;
    
    // Listeners
    private NetworthChangeListener listener;
    
    /**
     * Factory method to create new instance of dialog with data
     */
    public static AccountGroupNetworthDialog newInstance(String title, Double amount, List accounts) {
        // Arguments go into a Bundle so the framework can restore them when it recreates the
        // fragment; these keys must match the ones read in onCreate.
        AccountGroupNetworthDialog dialog = new AccountGroupNetworthDialog();
        Bundle args = new Bundle();
        args.putString("group_title", title);
        args.putDouble("group_amount", amount);
        // The cast requires the list passed in to be Serializable at runtime.
        args.putSerializable("account_list", (Serializable) accounts);
        dialog.setArguments(args);
        return dialog;
    }
    
    /**
     * Show formatted amount
     */
    private void showGroupAmount() {
        try {
            String amountString;
            if (amount != null) {
                // A negative total is shown as a "- " prefix before the formatted absolute value,
                // e.g. -250.5 becomes "- " plus the formatted 250.5.
                if (amount < 0) {
                    amountString = "- ";
                } else {
                    amountString = "";
                }
                amountString += CurrencyFormatter.formatAmountWithSymbolTwo(Math.abs(amount));
                binding.tvGroupAmount.setText(amountString);
            } else {
                // A null amount is rendered as a formatted zero.
                binding.tvGroupAmount.setText(CurrencyFormatter.formatAmountWithSymbolTwo(0.0));
            }
            LogUtil.info(LOG, "Dialog group amount set to: " + amount);
        } catch (Exception e) {
            LogUtil.error(LOG, "Error setting dialog group amount", e);
        }
    }
    
    /**
     * Show group title
     */
    private void showTitle() {
        try {
            // A null, empty or whitespace-only title falls back to the label_accounts string
            // resource.
            if (title != null && !title.trim().isEmpty()) {
                binding.tvGroupTitle.setText(title);
            } else {
                binding.tvGroupTitle.setText(getString(R.string.label_accounts));
            }
            LogUtil.info(LOG, "Dialog title set to: " + title);
        } catch (Exception e) {
            LogUtil.error(LOG, "Error setting dialog title", e);
        }
    }
    
    /**
     * Setup RecyclerView with accounts
     */
    private void setupRecyclerView() {
        try {
            // A null or empty list hides the RecyclerView and shows the empty message instead.
            if (accounts != null && !accounts.isEmpty()) {
                binding.rvAccounts.setVisibility(View.VISIBLE);
                binding.tvEmptyMessage.setVisibility(View.GONE);

                // Create adapter
                accountAdapter = new AccountListAdapter(activity, accounts);
                // Registers this dialog so toggles in a row reach onIncludeBalanceChanged.
                accountAdapter.setListener(this);
                
                // Configure RecyclerView

                binding.rvAccounts.setItemAnimator(new DefaultItemAnimator());
                binding.rvAccounts.setAdapter(accountAdapter);
                binding.rvAccounts.setLayoutManager(new LinearLayoutManager(activity));
                
                accountAdapter.notifyDataSetChanged();
                
                LogUtil.info(LOG, "RecyclerView setup completed with " + accounts.size() + " accounts");
            } else {
                binding.rvAccounts.setVisibility(View.GONE);
                binding.tvEmptyMessage.setVisibility(View.VISIBLE);
                LogUtil.info(LOG, "No accounts to display - showing empty message");
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "Error setting up RecyclerView", e);
        }
    }
    
    /**
     * Update group amount when an account's inclusion changes
     */
    private void recalculateGroupAmount() {
    	try {
	        // With no accounts the current amount is left unchanged rather than reset to zero.
	        if (accounts == null || accounts.isEmpty()) {
	            return;
	        }
	        Double updatedAmount = 0.0;
	        
	        // An account counts when its include flag is true or null. For example, balances of
	        // 100 (included), 50 (excluded) and 30 (flag null) add up to 130. A balance is
	        // converted first when the account has a currency code that differs, ignoring case,
	        // from the selected currency.
	        for (Iterator iterator = accounts.iterator(); iterator.hasNext();) {
	            AccountModel accountInLoop = (AccountModel) iterator.next();
	            // Add to group sum if included
	            if (accountInLoop.getIncludeBalance() == null || accountInLoop.getIncludeBalance()) {
	                Double currentBalance = accountInLoop.getCurrentBalance();
	                if (accountInLoop.getCurrencyCode() != null && !CurrencyFormatter.getSelectedCurrencyCode2().equalsIgnoreCase(accountInLoop.getCurrencyCode())) {
	                	currentBalance = AccountUtils.convertToBaseCurrency(currentBalance, accountInLoop);
	                }
	                // A null balance, whether stored or returned by the conversion, adds nothing.
	                if (currentBalance != null) {
	                	updatedAmount += currentBalance;
	                }
	            }
	        }
	        
	        // Stores the new total and re-renders it through the same formatting path used at
	        // startup.
	        amount = updatedAmount;
	        showGroupAmount();
	        LogUtil.info(LOG, "Dialog group amount updated to: " + amount);
    	} catch (Exception e) {
            LogUtil.error(LOG, "Error updating dialog group amount", e);
    	}
    }
    
    /**
     * Set the listener for networth changes
     * @param listener The listener to notify of networth changes
     */
    public void setListener(NetworthChangeListener listener) {
        this.listener = listener;
    }
    
    /**
     * Fragment lifecycle methods
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set dialog style with proper theme
        setStyle(DialogFragment.STYLE_NORMAL, 2132017460);
        
        // Load arguments
        try {
            Bundle arguments = getArguments();
            if (arguments != null) {
                if (arguments.containsKey("group_title")) {
                    title = arguments.getString("group_title");
                }
                
                if (arguments.containsKey("group_amount")) {
                    // The amount is stored as a primitive double, so once the key is present the
                    // value is never null.
                    amount = arguments.getDouble("group_amount", 0.0);
                }
                
                if (arguments.containsKey("account_list")) {
                    accounts = (List) arguments.getSerializable("account_list");
                }
            }
            LogUtil.info(LOG, "Dialog created for group: " + title + " with amount: " + amount +
                    " and " + (accounts != null ? accounts.size() : 0) + " accounts");
        } catch (Exception e) {
            LogUtil.error(LOG, "Error in onCreate while loading arguments", e);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get binding
        binding = DialogAccountGroupNetworthBinding.inflate(inflater, container, false);
        
        // Get activity reference
        if (activity == null)
            activity = getActivity();
        
        // Set up click listener for close button
        binding.ivClose.setOnClickListener(v -> onCloseClicked(v));
        
        return binding.getRoot();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding views after they are destroyed; the
        // dialog can outlive its view.
        binding = null;
        LogUtil.info(LOG, "Dialog view destroyed");
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener prevents notifications from reaching a parent after detach.
        listener = null;
        LogUtil.info(LOG, "Dialog detached from parent");
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Setup bottom sheet behavior immediately
        try {
            // Runs after onCreateView, so the binding is set; an exception in one step skips the
            // steps after it.
            configureBottomSheet();
            
            // Setup UI
            showTitle();
            showGroupAmount();
            setupRecyclerView();
            
            LogUtil.info(LOG, "Dialog view created and configured successfully");
        } catch (Exception e) {
            LogUtil.error(LOG, "Error in onViewCreated", e);
        }
    }


	/**
	 * Persists the toggled account, recalculates the total from the list held here, and then
	 * notifies the listener, in that order.
	 */
	@Override
	public void onIncludeBalanceChanged(AccountModel account, boolean includeBalance) {
		try {
			LogUtil.info(LOG, "Networth inclusion changed for account: " + account.getAccountName() + " to " + includeBalance);
	        // Update the account in the data model
	        AccountDataManager.getInstance().updateAccount2(account);
	        
	        // Recalculate group amount based on included accounts
	        recalculateGroupAmount();
	        
	        // Notify parent fragment about the networth change
	        if (listener != null) {
	            listener.onNetworthChanged();
	        }
		} catch (Exception e) {
            LogUtil.error(LOG, "Error handling networth inclusion change", e);
		}
	}
}
