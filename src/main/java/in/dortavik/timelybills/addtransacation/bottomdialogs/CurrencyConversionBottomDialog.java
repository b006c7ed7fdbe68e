/*
 * Shows a bottom sheet that converts an amount between two currencies with an editable rate and
 * returns the converted amount to a listener. onCreate reads the currency codes, amount and
 * calling type from the arguments. It then loads the cached rate model for the pair, or builds a
 * new one, and turns it so its from currency is the one passed in. onViewCreated fills the rate
 * field and labels; after that, text edits recompute the converted amount, and the swap icon flips
 * the rate, the model's currency pair and the two shown amounts together. On confirm the rate is
 * saved back to the cache before the listener is called and the sheet closes.
 */
package in.dortavik.timelybills.addtransacation.bottomdialogs;

import app.ui.binding.FrameButtonBinding;

import app.log.LogUtil;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AmountFormatter;
import app.util.CurrencyFormatter;

import app.budget.listener.CurrencyConversionListener;
import app.alerts.CurrencyRateCache;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CurrencyConversionModel;

/**
 * Acts as its own click and text listener; rate, baseAmount, convertedAmount and conversionModel
 * together describe the direction on screen, and the swap and text handlers change them as a set.
 */
public class CurrencyConversionBottomDialog extends BottomSheetDialogFragment implements View.OnClickListener, TextWatcher {

    private FrameButtonBinding binding;
    /**
     * Public with no setter, so callers assign it directly; when it is null, confirm still saves
     * the rate and dismisses, but no amount is reported.
     */
    public CurrencyConversionListener listener;
    private String fromCurrency;
    private String toCurrency;
    /**
     * Multiplier from the model's current from currency to its to currency, the value shown in the
     * input field; 0 makes every conversion return 0.0.
     */
    private double rate = 0.0;
    private CurrencyConversionModel conversionModel = null;
    /**
     * inputAmount is the amount passed in and is never swapped; baseAmount and convertedAmount are
     * the left and right amounts of the current direction and trade places on each swap.
     */
    private Double inputAmount = null;
    private Double baseAmount = null;
    private Double convertedAmount = null;
    /**
     * Values a caller may pass as callingType; this class only stores that value and passes it
     * back unchanged to onAmountChanged.
     */
    public static int CALLING_TYPE_1 = 1;
    public static int CALLING_TYPE_2 = 2;
    public static int CALLING_TYPE_3 = 3;
    public static int CALLING_TYPE_4 = 4;
    public static int CALLING_TYPE_5 = 5;
    private int callingCurrencyType;
    /**
     * Set just before a swap writes the rate into the field, so onTextChanged keeps the exact
     * inverted rate instead of re-parsing the formatted text; onTextChanged clears it again.
     */
    private boolean skipTextChange;
    private static final Logger LOG = LoggerFactory.getLogger(CurrencyConversionBottomDialog.class);
    /**
     * Tracks the swap icon's rotation; swaps alternate between +180 and -180 degrees, so the icon
     * returns to its start every second swap.
     */
    private boolean isExpanded;

    /**
     * Arguments travel in a Bundle so they survive fragment recreation; onCreate reads them back
     * under the same keys.
     */
    public static CurrencyConversionBottomDialog newInstance(String fromCode, String toCode, double amount, int callingType) {
        CurrencyConversionBottomDialog dialog = new CurrencyConversionBottomDialog();
        Bundle args = new Bundle();
        args.putString("fromCurrencyCode", fromCode);
        args.putString("toCurrencyCode", toCode);
        args.putDouble("inputAmount", amount);
        args.putInt("callingCurrencyType", callingType);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 2132017460);
        try {

            if (getArguments() != null) {
                if (getArguments().containsKey("fromCurrencyCode"))
                    this.fromCurrency = getArguments().getString("fromCurrencyCode");

                if (getArguments().containsKey("toCurrencyCode"))
                    this.toCurrency = getArguments().getString("toCurrencyCode");

                if (getArguments().containsKey("inputAmount"))
                    this.baseAmount = inputAmount = getArguments().getDouble("inputAmount");

                if (getArguments().containsKey("callingCurrencyType"))
                    this.callingCurrencyType = getArguments().getInt("callingCurrencyType");
            }

            if (fromCurrency != null && toCurrency != null) {

                // The cached model may be stored in either direction, which is why the check below
                // may flip it.
                conversionModel = CurrencyRateCache.getInstance().getConversionRate(fromCurrency, toCurrency);
                // With nothing cached, the new model has no id and no rate, so convertedAmount
                // stays 0.0 until a rate is entered.
                if (conversionModel == null) {
                    conversionModel = new CurrencyConversionModel();
                    conversionModel.setFromAmount(inputAmount);
                    conversionModel.setFromCurrency(fromCurrency);
                    conversionModel.setToCurrency(toCurrency);
                }

                // If the cached model runs the other way (its from currency equals our
                // toCurrency), its pair is swapped and its rate inverted, e.g. 0.8 becomes 1.25,
                // so the model's from currency matches fromCurrency from here on; a missing or
                // zero rate is left as is.
                if (fromCurrency != null && toCurrency.equalsIgnoreCase(conversionModel.getFromCurrency())) {
                    String temp = conversionModel.getFromCurrency();
                    conversionModel.setFromCurrency(conversionModel.getToCurrency());
                    conversionModel.setToCurrency(temp);
                    if (conversionModel.getRate() != null && conversionModel.getRate() != 0) {
                        rate = 1 / conversionModel.getRate();
                        conversionModel.setRate(rate);
                    }
                }
                // Converts the original amount with the model's rate, e.g. 100 at 1.25 gives 125;
                // a null or zero rate gives 0.0.
                convertedAmount = getUpdatedConvertedCurrencyAmount2(inputAmount, conversionModel.getRate());
            }
        } catch (Exception e) {
            LogUtil.info(LOG, "onCreate Category loading ...");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FrameButtonBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The Material container of the sheet inside the dialog; getDialog is non-null here
            // because the fragment is shown as a dialog.
            View bottomSheet = getDialog().findViewById(R.id.design_bottom_sheet);

            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

            // Adjust height to content
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bottomSheet.requestLayout();

            // Open bottom sheet half expanded
            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            behavior.setHalfExpandedRatio(0.5f);
            // Replaces any rate computed in onCreate with the value from the static cache lookup
            // for the same pair; later edits to the field override it.
            rate = CurrencyRateCache.getCurrencyRate(fromCurrency, toCurrency);
            binding.input.setText(AmountFormatter.formatAmount(rate));
            setConversionAmount2();
            // Listeners are attached only after the field is filled, so the initial setText does
            // not trigger onTextChanged.
            binding.iconTwo.setOnClickListener(this);
            binding.button.setOnClickListener(this);
            binding.iconThree.setOnClickListener(this);
            binding.input.addTextChangedListener(this);
        } catch (Exception e) {
            LogUtil.error(LOG, "setAccountListAdapter()...unknown exception ", e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Dim the background
            getDialog().getWindow().setDimAmount(0.5f); // 0.5 = semi-transparent
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Confirm works only when validateInput passes; otherwise a toast is shown and the sheet
        // stays open.
        if (id == in.dortavik.timelybills.R.id.action_button_2) {
            if(validateInput()) {
                handleConversion2();
                dismiss();
            }
        } else if (id == in.dortavik.timelybills.R.id.icon_three_2) {
            // Must be set before the swap, because the setText inside it calls onTextChanged
            // synchronously.
            skipTextChange = true;
            revertConversionAmount2();
        }else if (id == in.dortavik.timelybills.R.id.icon_view_5) {
            dismiss();
        }
    }

    /**
     * Swaps the conversion direction and rotates the icon to show the current direction.
     */
    private void revertConversionAmount2(){

        try {
            if (isExpanded) {
                binding.iconThree.animate()
                        .rotationBy(-180f)
                        .setDuration(200)
                        .setInterpolator(new LinearInterpolator())
                        .start();

                isExpanded = false;

            } else {
                binding.iconThree.animate()
                        .rotationBy(180f)
                        .setDuration(200)
                        .setInterpolator(new LinearInterpolator())
                        .start();
                isExpanded = true;
            }

            // Inverting, swapping the pair and exchanging the amounts keep all three consistent:
            // rate 0.8, base 100, converted 80 becomes rate 1.25, base 80, converted 100; a zero
            // rate stays zero.
            if(rate!=0) rate = 1/rate;
            String temp = conversionModel.getFromCurrency();
            conversionModel.setFromCurrency(conversionModel.getToCurrency());
            conversionModel.setToCurrency(temp);
            Double tempfrom=baseAmount;
            baseAmount = convertedAmount;
            convertedAmount = tempfrom;

            // The setText fires onTextChanged with skipTextChange set, which recomputes 80 × 1.25
            // = 100 from the exact rate and refreshes the labels.
            binding.input.setText(AmountFormatter.formatAmount(rate));
            setConversionAmount2();
        } catch (Exception e) {
            LogUtil.error(LOG, "revertConversionAmount()...unknown exception ", e);
        }
    }

    /**
     * Every label reads the model's current pair, so all of them follow swaps: labelThree shows
     * one unit of the from currency, labelTwo and labelFour show the codes, labelOne shows the
     * base amount and title shows the converted amount.
     */
    private void setConversionAmount2(){
        try{
            binding.labelFive.setText(CurrencyFormatter.getCurrencySymbolFor(conversionModel.getToCurrency()));
            binding.labelThree.setText(CurrencyFormatter.formatCurrencyAmount(1.00,conversionModel.getFromCurrency()));
            binding.labelTwo.setText(conversionModel.getFromCurrency());
            binding.labelFour.setText(conversionModel.getToCurrency());
            binding.labelOne.setText(CurrencyFormatter.formatCurrencySymbolTwo(baseAmount, conversionModel.getFromCurrency()));
            binding.title.setText(CurrencyFormatter.formatCurrencySymbolTwo(convertedAmount, conversionModel.getToCurrency()));

        } catch (Exception e) {
            LogUtil.error(LOG, "setConversionAmount()...unknown exception ", e);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Empty text is ignored, so clearing the field keeps the last rate and amounts.
        if (!charSequence.toString().isEmpty()) {
            // A typed rate is parsed and applied to baseAmount, e.g. base 100 with 0.9 typed gives
            // 90.
            if(!skipTextChange) rate = AmountFormatter.parseAmount(charSequence.toString());
            else skipTextChange = false;
            convertedAmount = getUpdatedConvertedCurrencyAmount2(baseAmount, rate);
            setConversionAmount2();

        }
    }


    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Saves the current rate under the model's current pair first. If the user swapped, the
     * model's to currency now equals the original fromCurrency, so the rate is inverted back (1.25
     * becomes 0.8) before inputAmount, the unswapped original, is converted for the listener.
     */
    private void handleConversion2() {
        try {
            // save the rate and modify time before converting
            insertOrUpdateConversionRate3();
            if (fromCurrency.equalsIgnoreCase(conversionModel.getToCurrency())) {
                rate = 1 / conversionModel.getRate();
            }

            // This local shadows the field, so the displayed convertedAmount is left unchanged.
            double convertedAmount = getUpdatedConvertedCurrencyAmount2(inputAmount, rate);
            if(listener!=null) listener.onAmountChanged(callingCurrencyType, convertedAmount);
        } catch (Exception e) {
            LogUtil.error(LOG, "handleConversion()...unknown exception ", e);
        }
    }
    /**
     * On first save the id is built from the current pair as "FROM_TO", e.g. "USD_EUR"; an
     * existing id is kept even after a swap. The rate and modification time are stamped before the
     * cache write.
     */
    private void insertOrUpdateConversionRate3() {
        try {
            if(conversionModel!=null) {
                if (conversionModel.getId() == null) {
                    String id = conversionModel.getFromCurrency() + "_" + conversionModel.getToCurrency();
                    conversionModel.setId(id);
                }
                conversionModel.setRate(rate);
                conversionModel.setLastModifyTime(System.currentTimeMillis());
                CurrencyRateCache.getInstance().insertOrUpdateConversionRate(conversionModel);
            }

        } catch (Exception e) {
            LogUtil.error(LOG, "insertOrUpdateConversionRate()...unknown exception ", e);
        }
    }

    /**
     * Returns amount × rate, e.g. 50 × 2.0 = 100; a null or zero rate returns 0.0.
     */
    public double getUpdatedConvertedCurrencyAmount2(double amount, Double rate) {
        double convertedAmount = 0.0;
        try {
            if (rate != null && rate != 0) {
                convertedAmount = amount * rate;
            }
            return convertedAmount;
        } catch (Throwable e) {
            LogUtil.error(LOG, "getUpdatedConvertedCurrencyAmount()...unknown exception:", e);
        }
        return convertedAmount;
    }

    /**
     * Checks the rate field's text: empty text or a parsed value of 0 or below shows a toast and
     * returns false.
     */
    private boolean validateInput() {
        // Amount validation
        if (binding.input.getText().toString().length() == 0) {
            Toast.makeText(this.getContext(), TimelyBillsApplication.getAppContext().getString(R.string.label_please_enter_amount),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        if (AmountFormatter.parseAmount(binding.input.getText().toString()) <= 0) {
            Toast.makeText(this.getContext(), TimelyBillsApplication.getAppContext().getString(R.string.label_amount_above_zero),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }
}
