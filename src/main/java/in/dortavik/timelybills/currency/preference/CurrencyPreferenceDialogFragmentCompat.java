/*
 * Searchable currency picker for CurrencyPreference. O2 fills a ListView with all currencies
 * sorted by CurrencyNameComparator and filters it as the user types. Picking a row records its
 * code, dismisses the dialog and calls Q2(true). Q2 resets the stored conversion sync day when the
 * base currency changes, then, if b accepts the code, stores it on the preference and starts a
 * conversion sync. onCreateDialog and onStart adjust the window: pan for the keyboard, full width,
 * 90% of screen height, and titles hidden.
 */
package in.dortavik.timelybills.currency.preference;

import app.log.LogUtil;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.DialogPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.CurrencyNameComparator;
import app.util.CurrencyFormatter;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.asynchandler.CurrencySyncHandler;
import in.dortavik.timelybills.model.CurrencyModel;

import java.util.Collections;
import java.util.List;

import app.alerts.CurrencyRepository;
import in.dortavik.timelybills.accountmanager.bottomdialog.CurrencyAdapter;

/**
 * Currency selection dialog for CurrencyPreference
 */

public class CurrencyPreferenceDialogFragmentCompat extends PreferenceDialogFragmentCompat {

    private static final Logger LOG = LoggerFactory
            .getLogger(CurrencyPreferenceDialogFragmentCompat.class);

    private ListView listView;
    private EditText searchField;
    private ImageView clearButton;
    private ImageView closeButton;
    /**
     * Starts as the preference's current value, is replaced by a row tap, and is read by Q2.
     */
    private String selectedCurrency;

    /**
     * Factory method to create instance
     *
     * @param key
     * @return
     */
    public static CurrencyPreferenceDialogFragmentCompat newInstance(
            String key) {

        CurrencyPreferenceDialogFragmentCompat dialog = new CurrencyPreferenceDialogFragmentCompat();

        // Add the preference key as an argument
        Bundle args = new Bundle();
        args.putString(PreferenceDialogFragmentCompat.ARG_KEY, key);
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Trigger currency conversion sync when currency preference changes
     */
    private void syncCurrencyConversions() {
        LogUtil.info(LOG, "syncCurrencyConversions()...calling CurrencySyncHandler for currency: " + selectedCurrency);
        CurrencySyncHandler.INSTANCE.launchCurrencyConversionSync();
    }

    /**
     * Called when the client binds to the dialog view instance.
     * Use this method to initialize and configure specific view elements.
     *
     * @param view the dialog's content view
     */
    @Override
    protected void O2(View view) {
        super.O2(view);

        listView = view.findViewById(android.R.id.list);
        searchField = view.findViewById(R.id.searchField);
        clearButton = view.findViewById(R.id.clear_button);
        closeButton = view.findViewById(R.id.close_button);

        // Setup close button click listener
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismiss the dialog - currency remains unchanged
                    dismiss();
                }
            });
        }

        final DialogPreference preference = M2();
        // For any other preference type, only the close button gets a listener and the list stays
        // empty.
        if (preference != null && preference instanceof CurrencyPreference) {
            CurrencyPreference currencyPreference = (CurrencyPreference) preference;
            selectedCurrency = currencyPreference.getValue();

            List currencyModelList = CurrencyRepository.getInstance()
                    .getAllCurrencies();
            // With no currencies, neither the search field nor the list gets a listener.
            if (currencyModelList != null && currencyModelList.size() > 0) {
                Collections.sort(currencyModelList,
                        new CurrencyNameComparator());

                final CurrencyAdapter adapter = new CurrencyAdapter(
                        getContext(), R.layout.currency_list_item,
                        currencyModelList);
                adapter.setSelectedCurrency(selectedCurrency);
                listView.setAdapter(adapter);
                if (searchField != null) {
                    searchField.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                        }

                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {

                        }

                        public void onTextChanged(CharSequence s,
                                                  int start, int before, int count) {
                            // Filter.filter works asynchronously, so the rows update shortly after
                            // each keystroke rather than within this call.
                            adapter.getFilter().filter(s);
                            if (clearButton != null) {
                                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                            }
                        }
                    });
                }
                clearButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the text fires onTextChanged with empty text, which removes the
                        // filter and hides this button again.
                        searchField.setText("");
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row is read through the parent view, so the item matches what is
                        // shown at that position after filtering.
                        CurrencyModel selectedCurrencyModel = (CurrencyModel) parent.getItemAtPosition(position);
                        if (selectedCurrencyModel != null) {
                            // Update selected position
                            selectedCurrency = selectedCurrencyModel.getCode();
                            LogUtil.info(LOG, "Currency selected: " + selectedCurrency);
                            adapter.setSelectedCurrency(selectedCurrency);
                            // Close dialog automatically
                            dismiss();
                            // A tap both closes the dialog and applies the code by calling Q2 with
                            // true.
                            Q2(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Called when the dialog is dismissed.
     *
     * @param positiveResult True if shall be persisted, False otherwise.
     */
    @Override
    public void Q2(boolean positiveResult) {
        LogUtil.info(LOG, "onDialogClosed()...positiveResult: " + positiveResult);
        if (positiveResult) {
            if (selectedCurrency != null) {
                final DialogPreference preference = M2();
                if (preference != null && preference instanceof CurrencyPreference) {
                    CurrencyPreference currencyPreference = (CurrencyPreference) preference;
                    String currentSelectedCurrency = CurrencyFormatter.getSelectedCurrencyCode2();

                    // The comparison ignores case: current "USD" and selected "usd" cause no
                    // reset, while "USD" and "EUR" do. A null current code skips the reset.
                    if (currentSelectedCurrency != null && !currentSelectedCurrency.equalsIgnoreCase(selectedCurrency)) {
                        // Reset currency conversion sync day so it re-syncs for the new base currency
                        SharedPreferences pref = TimelyBillsApplication.getAppPreferences();
                        if (pref != null) {
                            // commit writes synchronously, so the reset is saved before the sync
                            // below is launched.
                            pref.edit().putInt("last_sync_currency_conversion_day", -1).commit();
                        }
                    }

                    // set the selected value
                    if (currencyPreference.b(selectedCurrency)) {
                        currencyPreference.setValue(selectedCurrency);
                        currencyPreference.persistValue(selectedCurrency);

                        // Always sync currency conversions for the new base currency
                        syncCurrencyConversions();
                    }
                }
            }
        }
    }

    /**
     * Called when the dialog window is created.
     *
     * @param savedInstanceState The saved instance state Bundle.
     * @return The dialog instance.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Pan the window when the keyboard is shown
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        return dialog;

    }

    /**
     * Called when the dialog becomes visible/active.
     * We use this to set the size to 90% of screen height and hide the title.
     */
    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();

        if (dialog != null) {
            final Window window = dialog.getWindow();

            if (window != null) {
                // Get screen height metrics
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int screenHeight = displayMetrics.heightPixels;

                // Set dialog height to 90% of screen height
                int dialogHeight = (int) (screenHeight * 0.90);
                int dialogWidth = WindowManager.LayoutParams.MATCH_PARENT;

                // Apply the calculated dimensions
                window.setLayout(dialogWidth, dialogHeight);

                try {
                    // Platform dialog title
                    int titleId = getResources().getIdentifier("title_template", "id", "android");
                    if (titleId != 0) {
                        View titleView = window.findViewById(titleId);
                        if (titleView != null) {
                            titleView.setVisibility(View.GONE);
                        }
                    }
                    // Title container of the preference library
                    int titleContainerId = getResources().getIdentifier("title_container", "id", "androidx.preference");
                    if (titleContainerId != 0) {
                        View titleContainer = window.findViewById(titleContainerId);
                        if (titleContainer != null) {
                            titleContainer.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.info(LOG, "Could not hide title view: " + e.getMessage());
                }

            }
        }
    }
}
