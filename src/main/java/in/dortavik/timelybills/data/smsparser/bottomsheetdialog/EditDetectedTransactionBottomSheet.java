/*
 * Lets the user review and change a transaction that was detected elsewhere, then accept it.
 * newInstance builds a new model from the one passed in, and every edit is written into that new
 * object: account, category, merchant, type, amount, notes and the two toggles. After an edit,
 * updateViews redraws each row from the model. The picker dialogs report back through the
 * AccountActionListener and CategorySelectListener callbacks, or through an anonymous merchant
 * listener. Saving first commits any pending amount edit and requires a category. It then hands
 * the model to DetectedTrnxAsyncHandler, and on status 1200 it runs pattern learning, notifies the
 * listener, posts a refresh event and closes the sheet.
 */
package in.dortavik.timelybills.data.smsparser.bottomsheetdialog;

import app.log.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.DateUtils;
import app.util.IconUtils;
import app.util.UserSession;
import app.util.AccountUtils;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;

import app.alerts.AccountDataManager;
import app.media.IconLoader;
import app.ui.binding.FormLayoutBinding;
import app.selector.AccountActionListener;
import app.selector.CategorySelectListener;
import exception.ApiException;
import app.events.TransactionRefreshEvent;
import org.greenrobot.eventbus.EventBus;
import sms.pattern.PatternLearner;
import callbacks2.MerchantSelectionListener;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.bottomdialog.AccountSelectionDialogNew;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.addtransacation.CategorySelectGridDialog;
import in.dortavik.timelybills.addtransacation.merchant.SelectMerchantBottomDialog;
import in.dortavik.timelybills.category.AddCategoryActivity2026;
import in.dortavik.timelybills.data.smsparser.asynhandler.DetectedTrnxAsyncHandler;
import in.dortavik.timelybills.fragment.AbstractBottomDialog;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.DetectedTransactionModel;
import in.dortavik.timelybills.model.RecentMerchantTable;

/**
 * Bottom sheet fragment for editing detected transactions before accepting them.
 */
public class EditDetectedTransactionBottomSheet extends AbstractBottomDialog implements AccountActionListener, CategorySelectListener {

    /**
     * Shared by all instances; every LogUtil call in this class passes it so messages are tagged
     * with this class.
     */
    private static final Logger logger = LoggerFactory.getLogger(EditDetectedTransactionBottomSheet.class);

    /**
     * Valid only between onCreateView and onDestroyView; any method that touches the views must
     * run inside that window.
     */
    private FormLayoutBinding binding;
    /**
     * The working model that every edit writes into and that updateViews reads back. It is null
     * only when newInstance received null, in which case updateViews returns early and
     * toggleTransactionType2 does nothing.
     */
    private DetectedTransactionModel transaction;
    private TransactionAcceptListener listener;
    /**
     * Kept so onAccountSelected and onRefresh can dismiss the account dialog that delivered the
     * callback.
     */
    private AccountSelectionDialogNew accountDialog;
    /**
     * Kept so onCategorySelected can dismiss the category grid after a pick; it is cleared to null
     * at that point.
     */
    private CategorySelectGridDialog categoryDialog;
    /**
     * True while the amount EditText is showing. It flips back to false only when the typed text
     * parses or is empty, and saveChanges2 reads it to detect an uncommitted amount.
     */
    private boolean amountEditMode = false;
    /**
     * Last amount parsed from the EditText; the same value is also written into the transaction.
     */
    private Double amount = null;

    /**
     * Called once per successful accept, receiving the edited model after its status has been set
     * to 2.
     */
    public interface TransactionAcceptListener{
        void onTransactionAccepted(DetectedTransactionModel detectedTransactionModel);
    }

    /**
     * Fields are assigned directly on the new fragment instead of through an arguments Bundle, so
     * callers must go through this factory before showing the sheet.
     */
    public static EditDetectedTransactionBottomSheet newInstance(DetectedTransactionModel transaction,
                                                                  TransactionAcceptListener listener) {
        EditDetectedTransactionBottomSheet fragment = new EditDetectedTransactionBottomSheet();
        // A fresh model is built with the copy constructor, so setters called in this sheet change
        // that instance rather than the caller's object.
        fragment.transaction = transaction != null ? new DetectedTransactionModel(transaction) : null;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set bottom sheet style
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned root itself.
        binding = FormLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Dropping the binding after the view is gone releases the view references; any later
        // access to binding would throw.
        super.onDestroyView();
        // Clean up view binding
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);

        // Any exception here is logged, and the steps after it are skipped, so a failure early on
        // leaves the remaining click listeners unattached.
        try {
            // design_bottom_sheet is the container view that the Material bottom sheet dialog
            // creates; getDialog is non-null only while this fragment is shown as a dialog.
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

            // WRAP_CONTENT lets the sheet size to the form, and requestLayout makes the new height
            // take effect.
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheet.requestLayout();

            // Opens at the half-expanded position, which the next line places at 80% of the
            // parent's height.
            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            behavior.setHalfExpandedRatio(0.80f);

            // Set title
            binding.labelOne.setText(R.string.lbl_add_edit_transaction);

            // Setup buttons
            binding.iconEleven.setOnClickListener(this::onCloseClick);

            // Setup form fields with transaction data
            updateViews();

            // Setup second row click (category selector)
            binding.secondRow.setOnClickListener(this::onCategoryClick);

            // Setup third row click (merchant selector)
            binding.thirdRow.setOnClickListener(this::onMerchantClick);

            // Setup first row click (account selector)
            binding.firstRow.setOnClickListener(this::onAccountClick);

            // Setup amount icon click (toggle amount edit mode)
            binding.iconTwelve.setOnClickListener(this::onAmountClick);

            // Setup top panel click (toggle transaction type)
            binding.topPanel.setOnClickListener(this::onTypeClick);

            // Setup accept button
            binding.headerText.setOnClickListener(this::onSaveClick);

            // Setup family share toggle
            setupFamilyShare2();

            // Setup update account balance toggle
            setupUpdateAccountBalance2();

            // Setup notes field with text watcher
            binding.amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Not used
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Not used
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Update transaction notes in real-time
                    String notes = s.toString();
                    // afterTextChanged also fires when updateViews later calls setText on this
                    // field, writing the same notes back. The first updateViews call in
                    // onViewCreated runs before this watcher is added, so it does not trigger it.
                    transaction.setNotes(notes);
                    LogUtil.info(logger, "onViewCreated()...notes updated: " + notes);
                }
            });

        }catch(Exception e){
            LogUtil.error(logger, "onViewCreated()...error:", e);
        }
    }

    /**
     * Shows the placeholder label and gray icon, hides the clear control iconNine and shows
     * iconEight. It changes no transaction fields, so callers clear those themselves when needed.
     */
    private void resetAccountView(){
        try
        {
            binding.valueFive.setText(getString(R.string.message_select_account));
            binding.iconOne.setImageResource(R.drawable.ic_account_money);
            binding.iconOne.setBackgroundResource(R.drawable.rounded_bg_gray);
            binding.iconNine.setVisibility(View.GONE);
            binding.iconEight.setVisibility(View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Clear merchant data from transaction
     */
    private void clearMerchant(){
        // Nulls all three merchant fields together, then redraws so the merchant row falls back to
        // the search placeholder.
        try{
            transaction.setMerchantId(null);
            transaction.setMerchantName(null);
            transaction.setMerchantUrl(null);
            updateViews();
        }catch(Exception e){
            LogUtil.error(logger, "clearMerchant()...exception", e);
        }
    }

    /**
     * Creates the IconLoader on the first call and stores it in imageHelper, so each later
     * updateViews reuses the same instance.
     */
    private IconLoader getImageOptions() {
        if (imageHelper == null) {
            imageHelper = new IconLoader();
        }
        return imageHelper;
    }
    /**
     * Handle close button click
     */
    private void onCloseClick(View v) {
        // Closes without saving; edits made to the model are not passed to the listener.
        dismiss();
    }

    /**
     * Handle category row click
     */
    private void onCategoryClick(View v) {
        showCategorySelector();
    }

    /**
     * Handle merchant row click
     */
    private void onMerchantClick(View v) {
        showMerchantSelector2();
    }

    /**
     * Handle account row click
     */
    private void onAccountClick(View v) {
        showAccountSelector2();
    }

    /**
     * Handle amount row click
     */
    private void onAmountClick(View v) {
        toggleAmountEditMode2();
    }

    /**
     * Handle type row click
     */
    private void onTypeClick(View v) {
        toggleTransactionType2();
    }

    /**
     * Handle family share toggle change
     */
    private void onFamilyShareChanged(CompoundButton buttonView, boolean isChecked) {
        // Attached only when the user is in a group, because the row is hidden otherwise.
        transaction.setFamilyShare(isChecked);
        LogUtil.info(logger, "setupFamilyShare()...family share set to: " + isChecked);
    }

    /**
     * Handle update account balance toggle change
     */
    private void onUpdateAccountBalanceChanged(CompoundButton buttonView, boolean isChecked) {
        // Each flip writes straight into the model, so the value at save time is whatever the
        // toggle last showed.
        transaction.setUpdateAccountBalance(isChecked);
        LogUtil.info(logger, "setupUpdateAccountBalance()...updateAccountBalance set to: " + isChecked);
    }

    /**
     * Handle save button click
     */
    private void onSaveClick(View v) {
        saveChanges2();
    }

    /**
     * Setup family share toggle
     * - Show only if user is in a group
     * - Default to true
     * - Update transaction.familyShare field
     */
    private void setupFamilyShare2() {
        // UserSession.isInGroup decides both whether the row is visible and what value the model
        // ends up with.
        try {
            // Check if user is in a group
            boolean isInGroup = UserSession.isInGroup();

            if (isInGroup) {
                // Show the family share row
                binding.footerOne.setVisibility(View.VISIBLE);
                // Set default value to true if not already set
                Boolean familyShare = transaction.getFamilyShare();
                // Null means no earlier choice, so the default of true is stored in the model, not
                // just shown. For example, a model with null gets a checked toggle and familyShare
                // true, while a stored false stays false.
                if (familyShare == null) {
                    familyShare = true;
                    transaction.setFamilyShare(familyShare);
                }
                // The checked state is set before the listener is attached, so this initial value
                // does not fire onFamilyShareChanged.
                binding.toggleTwo.setChecked(familyShare);

                // Set up toggle listener
                binding.toggleTwo.setOnCheckedChangeListener(this::onFamilyShareChanged);

                LogUtil.info(logger, "setupFamilyShare()...family share visible, default: " + familyShare);
            } else {
                // Hide the family share row
                binding.footerOne.setVisibility(View.GONE);
                // Outside a group the value is forced to false, overriding anything already stored
                // in the model.
                transaction.setFamilyShare(false);
                LogUtil.info(logger, "setupFamilyShare()...user not in group, family share hidden");
            }
        } catch (Exception e) {
            LogUtil.error(logger, "setupFamilyShare()...exception", e);
        }
    }

    /**
     * Setup update account balance toggle
     * - Default to true
     * - Update transaction.updateAccountBalance field
     */
    private void setupUpdateAccountBalance2() {
        try {
            // Set default value to true if not already set
            Boolean updateAccountBalance = transaction.getUpdateAccountBalance();
            // As with family share, null is replaced by true and written back, so the save always
            // sees a non-null value after setup.
            if (updateAccountBalance == null) {
                updateAccountBalance = true;
                transaction.setUpdateAccountBalance(updateAccountBalance);
            }
            // Set before the listener is attached so the initial state does not fire
            // onUpdateAccountBalanceChanged.
            binding.toggleOne.setChecked(updateAccountBalance);

            // Set up toggle listener
            binding.toggleOne.setOnCheckedChangeListener(this::onUpdateAccountBalanceChanged);

            LogUtil.info(logger, "setupUpdateAccountBalance()...updateAccountBalance: " + updateAccountBalance);
        } catch (Exception e) {
            LogUtil.error(logger, "setupUpdateAccountBalance()...exception", e);
        }
    }

    /**
     * Show account selection dialog
     */
    private void showAccountSelector2(){
        // The type argument is null; registering this fragment as selectionListener routes the
        // picks to onAccountSelected and the refresh to onRefresh.
        accountDialog = AccountSelectionDialogNew.newInstanceForType(null);
        accountDialog.selectionListener = this;
        // The dialog is shown only while the fragment is attached to an activity; otherwise
        // nothing opens.
        if(getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            accountDialog.show(getActivity().getSupportFragmentManager(), "AccountSelectDialog");
        }
    }
    private void showCategorySelector(){
        // The grid is opened for the transaction's type, with 1 used when the type is null. This
        // is why toggling the type clears the category.
        categoryDialog = CategorySelectGridDialog.newInstance(transaction.getType() !=null ? transaction.getType():1, false, false);
        categoryDialog.listener = this;
        if(getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            categoryDialog.show(getActivity().getSupportFragmentManager(), "CategorySelectDialog");
        }
    }

    /**
     * Show merchant selection dialog
     */
    private void showMerchantSelector2() {
        // The anonymous listener calls back into this fragment, so clear and pick both land on the
        // same working model and trigger a redraw.
        DialogFragment merchantDialog = SelectMerchantBottomDialog.newInstanceWithListener(
                new MerchantSelectionListener() {
                    @Override
                    public void onMerchantCleared() {
                        // Handle no merchant selection
                        clearMerchant();
                    }

                    @Override
                    public void onMerchantSelected(RecentMerchantTable recentMerchantTable) {
                        // Handle merchant selection
                        if (recentMerchantTable != null) {
                            // The merchant id, name and logo URL are taken together from the
                            // picked entry, so the row's label and icon stay consistent.
                            LogUtil.info(logger, "showMerchantSelector()...selected merchant: " + recentMerchantTable.getName());

                            // Update transaction with selected merchant data
                            transaction.setMerchantId(recentMerchantTable.getMerchantId());
                            transaction.setMerchantName(recentMerchantTable.getName());
                            transaction.setMerchantUrl(recentMerchantTable.getLogoUrl());

                            // Update UI to reflect changes
                            updateViews();
                        }
                    }
                }
        );

        // As with the other pickers, the dialog opens only while an activity is attached.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            merchantDialog.show(getActivity().getSupportFragmentManager(), "MerchantSelectDialog");
        }
    }

    /**
     * Start AddCategoryActivity2026 to create a new category
     */
    private void startAddCategoryActivity5(){
        try{
            // Reached from onCategorySelected when the user picks the entry that has a null id.
            LogUtil.info(logger, "startAddCategoryActivity()...start");
            // Set the category select listener for this activity
            categorySelectionListener = this;

            // Navigate to AddCategoryActivity2026 with group parameters
            Intent intent = new Intent(getActivity(), AddCategoryActivity2026.class);
            // The extras ask the add-category screen to create a group category, give it the kind
            // to create, and name AddTransactionActivity as the caller.
            intent.putExtra("create_group_category", true);

            // Set category type based on current transaction type
            String categoryType = "Expense";
            // Only type 2 maps to "Income"; every other value, including null and 4, maps to
            // "Expense".
            if (transaction.getType() != null && transaction.getType() == 2) {
                categoryType = "Income";
            }
            intent.putExtra("category_type", categoryType);

            // Pass caller activity class name
            intent.putExtra("caller_activity", AddTransactionActivity.class.getName());

            // The screen's result comes back through onActivityResult with request code 106.
            startActivityForResult(intent, 106);

            LogUtil.info(logger, "startAddCategoryActivity()...launched AddCategoryActivity2026");
        }catch(Exception e){
            LogUtil.error(logger, "startAddCategoryActivity()...exception", e);
        }
    }

    /**
     * Toggle between display mode and edit mode for amount
     */
    private void toggleAmountEditMode2(){
        try {
            // Entering edit mode swaps the amount TextView for the EditText; leaving it parses the
            // text back into the model.
            if (!amountEditMode) {
                // Switch to edit mode
                LogUtil.info(logger, "toggleAmountEditMode()...switching to edit mode");

                // Hide TextView, show EditText
                binding.labelFour.setVisibility(View.GONE);
                binding.nameInput.setVisibility(View.VISIBLE);
                // Pre-fills the EditText with the raw number, for example 12.5 becomes "12.5".
                // When the amount is null, the field keeps whatever text it had before.
                if(transaction != null
                        && transaction.getAmount() != null){
                    binding.nameInput.setText(String.valueOf(transaction.getAmount()));
                }
                // Change icon to "done" (checkmark)
                binding.iconTwelve.setImageResource(R.drawable.ic_edit_done);

                // Focus on EditText and place cursor at the end
                binding.nameInput.requestFocus();
                // Puts the cursor after the last character so the user can edit from the end
                // straight away.
                binding.nameInput.setSelection(binding.nameInput.getText().length());

                amountEditMode = true;
            } else {
                // Switch to view mode
                LogUtil.info(logger, "toggleAmountEditMode()...switching to view mode and saving amount");

                // Parse and update amount from EditText
                String amountString = binding.nameInput.getText().toString().trim();
                // Empty input leaves the previous amount unchanged but still leaves edit mode. For
                // example, " 45.50 " is trimmed to "45.50" and parsed as 45.5, then formatted with
                // the transaction's currency code.
                if (!amountString.isEmpty()) {
                    try {
                        amount = Double.parseDouble(amountString);

                        // Update transaction amount
                        transaction.setAmount(amount);

                        // Update displayed amount in TextView
                        String formattedAmount = CurrencyFormatter.formatCurrencyAmountDecimal(amount, transaction.getCurrencyCode());
                        binding.labelFour.setText(formattedAmount);

                        LogUtil.info(logger, "toggleAmountEditMode()...amount updated to: " + amount);
                    } catch (NumberFormatException e) {
                        LogUtil.error(logger, "toggleAmountEditMode()...invalid amount format", e);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.error_invalid_amount, Toast.LENGTH_SHORT).show();
                        }
                        // On unparsable text such as "abc", the early return keeps the EditText
                        // visible and amountEditMode true. saveChanges2 relies on this to stop the
                        // save.
                        return;
                    }
                }

                // Hide EditText, show TextView
                binding.nameInput.setVisibility(View.GONE);
                binding.labelFour.setVisibility(View.VISIBLE);

                // Change icon back to "edit" (pencil)
                binding.iconTwelve.setImageResource(R.drawable.ic_money_edit);

                if(getActivity() != null) {
                    // Hides the soft keyboard that requestFocus may have opened when edit mode
                    // started.
                    hideSoftInputKeypad(getActivity());
                }
                amountEditMode = false;
            }
        } catch (Exception e) {
            LogUtil.error(logger, "toggleAmountEditMode()...exception", e);
        }
    }

    /**
     * Toggle between income and expense types
     */
    private void toggleTransactionType2(){
        try{
            // There is nothing to toggle without a model, which only happens when newInstance
            // received null.
            if(transaction == null){
                return;
            }

            // Toggle type: income becomes expense, anything else becomes income
            Integer currentType = transaction.getType();
            // Type 2 becomes 1, and every other value becomes 2. For example, 1 gives 2, 4 gives 2
            // and null gives 2.
            Integer newType = (currentType != null && currentType == 2) ? 1 : 2;
            transaction.setType(newType);

            // Clear category selection since type changed
            transaction.setCategoryId(null);
            // The category is cleared because a category picked under the old type may not fit the
            // new one. Since a category is mandatory, the user must pick again before saving.
            transaction.setCategoryName(null);
            transaction.setCategoryIconUrl(null);
            transaction.setCategoryIconColor(null);

            LogUtil.info(logger, "toggleTransactionType()...type changed to: " + newType);

            // Update UI
            updateViews();
        }catch(Exception e){
            LogUtil.error(logger, "toggleTransactionType()...exception", e);
        }
    }

    /**
     * Save changes and accept transaction
     */
    private void saveChanges2(){
        // Any exception thrown before the async handler takes over is caught below and shown as a
        // save error.
        try{
            LogUtil.info(logger, "saveChanges()...accepting and saving detected transaction");

            // If in edit mode, save amount first
            if(amountEditMode){
                // Closing edit mode first commits any typed amount into the transaction before
                // validation and save. If the typed text does not parse, the toggle returns early,
                // edit mode stays on and the save stops so the user can correct the amount.
                toggleAmountEditMode2();
                if(amountEditMode){
                    return;
                }
            }

            // Validate category is selected (mandatory)
            if(transaction == null || transaction.getCategoryId() == null){
                LogUtil.info(logger, "saveChanges()...no category selected, prompting user");
                if(getActivity() != null) {
                    Toast.makeText(getActivity(),R.string.message_select_category, Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // Use DetectedTrnxAsyncHandler to save transaction
            DetectedTrnxAsyncHandler.Companion.create().acceptProposedTransaction(
                    getActivity(),
                    transaction,
                    new TaskResult() {
                        @Override
                        public void onSuccess(Object result) {
                            // The result is read as an Integer status code and passed to
                            // onAccepted.
                            Integer status = (Integer) result;
                            onAccepted(status);
                        }

                        @Override
                        public void onError(ApiException exception) {
                            // On an API error the sheet stays open with its edits, so the user can
                            // try again.
                            LogUtil.error(logger, "saveChanges()...error: " + exception.getMessage(), exception);
                            if(getActivity() != null) {
                                Toast.makeText(getActivity(), R.string.error_save_transaction, Toast.LENGTH_SHORT).show();
                            }
                        }

                        // A plain method on the callback object, called only from onSuccess.
                        public void onAccepted(Integer status) {
                            // 1200 marks a successful accept
                            if (status != null && status == 1200) {
                                LogUtil.info(logger, "saveChanges()...transaction accepted and saved to Transactions table");

                                // Add smart learning from the transaction
                                try {
                                    // Learning failures are caught on their own so they cannot
                                    // stop the listener, the event or the dismiss that follow.
                                    PatternLearner.INSTANCE.learnFromTransaction(getActivity(), transaction);
                                } catch (Exception learningError) {
                                    LogUtil.error(logger, "saveChanges()...Learning error (non-fatal)", learningError);
                                }

                                // Update transaction status
                                transaction.setStatus(2);

                                // Notify listener
                                if (listener != null) {
                                    // By this point the model's status is 2, so the listener
                                    // receives the accepted state.
                                    listener.onTransactionAccepted(transaction);
                                }

                                // Post event to refresh transaction list
                                TransactionRefreshEvent event = new TransactionRefreshEvent(true);
                                // Posts to the default EventBus so any registered subscriber can
                                // reload its transaction list.
                                EventBus.getDefault().post(event);

                                // Show success message
                                if(getActivity() != null) {
                                    Toast.makeText(getActivity(), R.string.message_transaction_issue_reported, Toast.LENGTH_SHORT).show();
                                }

                                // Close dialog
                                dismiss();
                            } else {
                                // Any status other than 1200, including null, leaves the sheet
                                // open with a save-error toast.
                                LogUtil.info(logger, "saveChanges()...failed to accept transaction");
                                if(getActivity() != null) {
                                    Toast.makeText(getActivity(), R.string.error_save_transaction, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
            );

        }catch(Exception e){
            // Only exceptions thrown synchronously inside this method land here; errors from the
            // async save arrive through onError.
            LogUtil.error(logger, "saveChanges()...exception", e);
            if(getActivity() != null) {
                Toast.makeText(getActivity(), R.string.error_save_transaction, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Update all views with current transaction data
     */
    private void updateViews(){
        // Every edit path calls this to redraw all rows from the model, so the view always follows
        // the model and never the other way round.
        if(transaction == null){
            return;
        }

        // Set amount
        if(transaction.getAmount() != null){
            // Formatted with the transaction's own currency code; when the amount is null, the
            // label keeps its earlier text.
            String formattedAmount = CurrencyFormatter.formatCurrencyAmountDecimal(transaction.getAmount(), transaction.getCurrencyCode());
            binding.labelFour.setText(formattedAmount);
        }

        // Set amount text color based on transaction type
        if(transaction.getType() != null && transaction.getType() == 2){
            // Income - green
            binding.labelFour.setTextColor(IconUtils.getTextColorGreen2(getContext(), null));
        }else{
            // Expense - black
            binding.labelFour.setTextColor(IconUtils.getTextColorBlack2(getContext(), null));
        }

        // Set transaction type text in top panel
        Integer type = transaction.getType();
        // Only types 1, 2 and 4 have texts; any other value leaves footnoteText unchanged.
        if(type != null) {
            if (type == 1) {
                binding.footnoteText.setText(R.string.label_expense);
            } else if (type == 2) {
                binding.footnoteText.setText(R.string.label_income);
            } else if (type == 4) {
                binding.footnoteText.setText(R.string.label_investment_saving);
            }
        }

        // Set type label
        if(type != null && type == 2){
            // labelTwo distinguishes only income from everything else, so type 4 shows as expense
            // here while the top panel shows investment or saving.
            binding.labelTwo.setText(R.string.label_income);

        }else{
            binding.labelTwo.setText(R.string.label_expense);

        }
        // Set date/time
        if(transaction.getDateTime() != null){
            // The date label is left unchanged when the model has no date.
            String formattedDate = DateUtils.formatRelativeDayFull(transaction.getDateTime());
            binding.labelFive.setText(formattedDate);
        }

        // Set notes/title to EditText (amountInput)
        if(transaction.getNotes() != null && !transaction.getNotes().isEmpty()){
            // Notes are written only when non-empty, so clearing them in the model does not blank
            // the field. This setText also fires the notes watcher.
            binding.amountInput.setText(transaction.getNotes());
        }

        // Set category name and icon
        if(transaction.getCategoryName() != null && !transaction.getCategoryName().isEmpty()){
            binding.valueSix.setText(transaction.getCategoryName());

            // Try to find registered CategoryModel first
            CategoryModel category = null;
            // The registered category is looked up by id and type. When none is found, or
            // displayCategoryModelIcon returns false, the icon URL and color stored on the
            // transaction are used instead.
            if(transaction.getCategoryId() != null){
                category = CategoryHelper.getInstance().findCategory(
                        transaction.getCategoryId(), transaction.getType());
            }

            // Use registered category icon if available
            if (!IconUtils.displayCategoryModelIcon(getActivity(), category, binding.iconThree)) {
                // Fall back to transaction's stored icon info
                IconUtils.displayCategoryIconByName(getActivity(),
                        transaction.getCategoryIconUrl(),
                        transaction.getCategoryIconColor(),
                        binding.iconThree);
            }
        }else{
            // With no category name, the row shows the select prompt and iconThree keeps whatever
            // image it had.
            binding.valueSix.setText(getString(R.string.message_select_category));
        }

        // Show third row always (for merchant)
        binding.thirdRow.setVisibility(View.VISIBLE);

        // Set merchant name and icon
        if(transaction.getMerchantName() != null && !transaction.getMerchantName().isEmpty()){
            // With a merchant, iconTen, the clear control, replaces iconThirteen.
            binding.valueSeven.setText(transaction.getMerchantName());
            binding.iconThirteen.setVisibility(View.GONE);
            binding.iconTen.setVisibility(View.VISIBLE);

            // Display merchant icon
            if(transaction.getMerchantUrl() != null && !transaction.getMerchantUrl().isEmpty()) {
                // The icon is drawn only when a logo URL exists; otherwise iconFive keeps its
                // earlier image.
                IconUtils.displayMerchantIcon2(transaction.getMerchantName(),
                        transaction.getMerchantUrl(),
                        binding.iconFive,
                        getActivity(),
                        logger);
            }

        }else{
            // Without a merchant, the row returns to the search placeholder and the clear control
            // is hidden.
            binding.valueSeven.setText(getString(R.string.message_select_traders));
            binding.iconThirteen.setVisibility(View.VISIBLE);
            binding.iconTen.setVisibility(View.GONE);
            binding.iconFive.setImageResource(R.drawable.ic_search);
            binding.iconFive.setBackgroundResource(R.drawable.rounded_bg_gray);
        }

        // Set account name and icon
        if(transaction.getAccountId() != null && !transaction.getAccountId().isEmpty()){
            // The stored account id is resolved through the account cache with a null second
            // argument.
            AccountModel account = AccountDataManager.getInstance()
                    .getAccountByCompositeId(transaction.getAccountId(),null);

            if(account != null){
                // The row shows the masked label built from the account, not the accountTitle
                // stored on the transaction.
                binding.valueFive.setText(AccountUtils.buildMaskedLabel(account));

                // Load account icon
                AccountUtils.setAccountIcon(getActivity(), account, binding.iconOne, getImageOptions(),logger);

                binding.iconNine.setVisibility(View.VISIBLE);
                binding.iconEight.setVisibility(View.GONE);
            }else{
                // When the id does not resolve, only the row is reset; the transaction keeps its
                // account fields.
                resetAccountView();
            }
        }else{
            // With no account id, the row shows the select-account placeholder.
            resetAccountView();
        }

        // These click listeners are reattached on every refresh, replacing the earlier ones.
        // iconNine clears the account fields on the transaction and resets the account row's views.
        binding.iconNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transaction.setAccountId(null);
                transaction.setAccountUserId(null);
                transaction.setAccountTitle(null);
                resetAccountView();
            }
        });

        // Reattached on every redraw like iconNine; tapping it clears all merchant fields through
        // clearMerchant.
        binding.iconTen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearMerchant();
            }
        });
    }
    @Override
    public void onCategorySelected(CategoryModel category, boolean openTransactionDialog) {
        // A category with an id is applied. A category without an id means "add new" and opens the
        // add-category screen. A null category is ignored.
        try {
            if (category != null && category.getId() != null) {
                LogUtil.info(logger, "onSelectCategory()...selected category: " + category.getName());
                transaction.setCategoryId(category.getId());
                transaction.setCategoryName(category.getName());
                // The title is also overwritten with the category name, replacing any title the
                // detected transaction had.
                transaction.setTitle(category.getName());
                transaction.setCategoryIconUrl(category.getIconUrl());
                transaction.setCategoryIconColor(category.getIconColor());
                updateViews();
                // The grid is dismissed only after a real pick; in the add-new path it stays open
                // behind the new screen.
                if(categoryDialog != null){
                    categoryDialog.dismiss();
                    categoryDialog = null;
                }

            }else if(category != null && category.getId() == null){
                // Create new category
                LogUtil.info(logger, "onSelectCategory()...user wants to add new category");
                startAddCategoryActivity5();
            }
        }catch(Exception e){
            LogUtil.error(logger, "onSelectCategory()...exception", e);
        }
    }

    @Override
    public void onRefresh() {
        // Reset account
        transaction.setAccountId(null);
        transaction.setAccountUserId(null);
        transaction.setAccountTitle(null);

        updateViews();
        accountDialog.dismiss();
    }

    @Override
    public void onAccountSelected(AccountModel accountModel) {
        // A null account is ignored. An account with an id is applied, and one with a null id
        // means "add new account".
        if (accountModel != null) {
            try {
                if (accountModel.getId() != null) {
                    LogUtil.info(logger, "showAccountSelector()...selected account: " + accountModel.getAccountName());

                    // Update transaction with selected account
                    transaction.setAccountId(accountModel.getAccountIdLong());
                    transaction.setAccountUserId(accountModel.getUserId());
                    transaction.setAccountTitle(AccountUtils.buildAccountTitle(accountModel));

                    // Update UI to reflect changes
                    updateViews();

                    accountDialog.dismiss();
                } else {
                    // Add new account
                    LogUtil.info(logger, "showAccountSelector()...user wants to add new account");
                    accountDialog.dismiss();
                    // This fragment is registered as accountSelectionListener before the
                    // add-account screen opens.
                    accountSelectionListener = this;
                    // Open the add-account screen
                    if(getActivity() != null) AccountUtils.openAddAccount(this, getActivity());
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtil.info(logger, "onActivityResult()...requestCode: " + requestCode + ", resultCode: " + resultCode);

        if(requestCode == 105) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // Get the newly created account ID from intent
                String newAccountId = intent.getStringExtra("account_id");

                // The new account is found through the "account_id" extra; a missing or empty
                // value only logs.
                if (newAccountId != null && !newAccountId.isEmpty()) {
                    LogUtil.info(logger, "onActivityResult()...new account created with ID: " + newAccountId);

                    // Fetch the newly created account from database
                    AccountModel newAccount = AccountDataManager.getInstance().getAccountById(newAccountId);

                    // A found account is applied the same way as in onAccountSelected. If it is
                    // not found, the transaction is left unchanged.
                    if (newAccount != null) {
                        // Automatically select the newly created account
                        transaction.setAccountId(newAccount.getAccountIdLong());
                        transaction.setAccountUserId(newAccount.getUserId());
                        transaction.setAccountTitle(AccountUtils.buildAccountTitle(newAccount));

                        // Update UI
                        updateViews();

                        LogUtil.info(logger, "onActivityResult()...account automatically selected: " + newAccount.getAccountName());
                    } else {
                        LogUtil.info(logger, "onActivityResult()...could not find newly created account in database");
                    }
                } else {
                    LogUtil.info(logger, "onActivityResult()...no account ID in result data");
                }

            } else {
                // Any result other than RESULT_OK with data is treated as cancelled, and the
                // current account stays in place.
                LogUtil.info(logger, "onActivityResult()...account creation cancelled or failed");
            }
        }
    }
}
