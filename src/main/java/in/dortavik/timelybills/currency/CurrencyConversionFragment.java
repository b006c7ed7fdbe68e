/*
 * Lists cached conversion rates for the user's selected currency and lets the user edit one.
 * onCreateView runs a fixed order: bind views, read the base currency and load its flag, build the
 * adapter over the conversions list, then fill that list from CurrencyRateCache. Tapping an item
 * opens CurrencyConversionBottomDialog with the base currency as the source currency. When the
 * dialog reports a new spot rate through CurrencyConversionListener, the whole list is reloaded
 * from the cache. The list object handed to the adapter is only cleared and refilled, never
 * reassigned.
 */
package in.dortavik.timelybills.currency;

import app.log.LogUtil;

import app.alerts.CurrencyRateCache;

import app.budget.listener.CurrencyConversionListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.util.CurrencyFormatter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.addtransacation.bottomdialogs.CurrencyConversionBottomDialog;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.CurrencyConversionModel;
import in.dortavik.timelybills.model.CurrencyModel;

import java.util.ArrayList;
import java.util.List;

import app.alerts.CurrencyRepository;
import adapters.CurrencyConversionAdapter;

public class CurrencyConversionFragment extends AbstractFragmentV4
        implements CurrencyConversionAdapter.OnConversionClickListener, CurrencyConversionListener {

    private static final Logger LOG = LoggerFactory.getLogger(CurrencyConversionFragment.class);

    private RecyclerView recyclerView;
    private ImageView baseIconView;
    private TextView baseCurrencyText;
    private View emptyView;

    private CurrencyConversionAdapter adapter;
    /**
     * The same instance is given to the adapter, so it must be changed in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List conversions = new ArrayList<>();
    /**
     * Set by setupBaseCurrency; setupRecyclerView and loadConversions both read it, so it must be
     * set first.
     */
    private String baseCurrency;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.currency_conversion_fragment,
                container, false);
        bindViews(view);
        // Order matters: the adapter is built with baseCurrency, and loadConversions calls
        // notifyDataSetChanged on the adapter. If the adapter were missing, that call would throw,
        // and the error would only be logged.
        setupBaseCurrency();
        setupRecyclerView();
        loadConversions();
        return view;
    }

    /**
     * Find and bind views from layout
     */
    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.currency_conversion_recycler_view);
        baseIconView = view.findViewById(R.id.ivBaseIcon);
        baseCurrencyText = view.findViewById(R.id.tvBaseCurrency);
        emptyView = view.findViewById(R.id.empty_view);
    }
    /**
     * Load all currency conversions for the base currency
     */
    private void loadConversions() {
        try {
            List savedConversions = CurrencyRateCache.getInstance().getAllCurrencyConversions(baseCurrency);

            // A null or empty result keeps the current rows, so a refresh that finds nothing
            // leaves earlier rates on screen. The empty view appears only if the list was already
            // empty.
            if (savedConversions != null && !savedConversions.isEmpty()) {
                conversions.clear();
                conversions.addAll(savedConversions);
                adapter.notifyDataSetChanged();
            }
             // Runs after both outcomes so visibility always follows the current list contents.
             updateEmptyState();
        } catch (Exception e) {
            LogUtil.error(LOG, "Error loading currency conversions", e);
        }
    }

    /**
     * Update empty state visibility
     */
    private void updateEmptyState() {
        try {
            if (conversions.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "Error updating empty state visibility", e);
        }
    }

    /**
     * Setup base currency view with icon
     */
    private void setupBaseCurrency() {
        try {
            baseCurrency = CurrencyFormatter.getSelectedCurrencyCode2();
            baseCurrencyText.setText(baseCurrency);

            // Load base currency flag icon
            CurrencyModel baseCurrencyModel = CurrencyRepository.getInstance()
                    .getCurrencyByCode(baseCurrency);

            // The flag is loaded only for a non-empty URL; otherwise the image view keeps whatever
            // its layout sets.
            if (baseCurrencyModel != null && baseCurrencyModel.getIconURL() != null
                    && baseCurrencyModel.getIconURL().length() > 0) {
                // Glide.with(getActivity()) ties the image request to the hosting activity's
                // lifecycle.
                Glide.with(getActivity())
                        .load(baseCurrencyModel.getIconURL())
                        .dontAnimate()
                        .into(baseIconView);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "Error setting up base currency", e);
        }
    }

    /**
     * Setup RecyclerView with adapter
     */
    private void setupRecyclerView() {
        adapter = new CurrencyConversionAdapter(
                getActivity(), conversions, baseCurrency, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }



    /**
     * Item click - open conversion dialog for editing
     */
    @Override
    public void onConversionClick(CurrencyConversionModel conversion, int position) {
        // Null items are ignored, so a tap on such a row does nothing.
        if (conversion != null) {
            try {
                // Open bottom dialog to edit the conversion rate
                openConversionDialog(conversion);
            } catch (Exception e) {
                LogUtil.error(LOG, "Error opening currency conversion dialog", e);
            }
        }
    }

    /**
     * Callback when currency conversion is spot rate updated - refresh the list
     */
    @Override
    public void onConversionUpdated(int position, double updatedSpotRate) {
        try {
            // Refresh the entire list to show updated values
            loadConversions();
            LogUtil.info(LOG, "Currency conversions refreshed after update");
        } catch (Exception e) {
            LogUtil.error(LOG, "Error refreshing currency conversions", e);
        }
    }

    /**
     * Open currency conversion bottom dialog for editing conversion rate
     * Makes the base currency the source currency of the dialog
     */
    private void openConversionDialog(CurrencyConversionModel conversion) {
        try {
            String fromCurrency = conversion.getFromCurrency();
            String toCurrency = conversion.getToCurrency();

            // Ensure fromCurrency is always the base currency
            // Otherwise the original source currency becomes the target
            if (!fromCurrency.equals(baseCurrency)) {
                String temp = fromCurrency;
                fromCurrency = baseCurrency;
                toCurrency = temp;
            }

            // Use default quantity of 1.0
            double quantity = 1.0;
            int mode = CurrencyConversionBottomDialog.DEFAULT_MODE;

            CurrencyConversionBottomDialog dialog = CurrencyConversionBottomDialog.newInstance(
                    fromCurrency, toCurrency, quantity, mode);
            // Assigned directly on the dialog so its update reaches onConversionUpdated. The child
            // fragment manager ties the dialog to this fragment rather than to the activity.
            dialog.listener = this;
            dialog.show(getChildFragmentManager(), dialog.getTag());

        } catch (Exception e) {
            LogUtil.error(LOG, "Error opening currency conversion bottom dialog", e);
        }
    }

}
