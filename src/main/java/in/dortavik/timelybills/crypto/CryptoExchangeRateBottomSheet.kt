/*
 * Shows a bottom sheet where the user edits one crypto holding's exchange rate against a currency.
 * onCreate reads the holding and currency code from the fragment arguments. onViewCreated fills
 * the labels and the rate field from them. The save button parses the field, passes a copy of the
 * holding with the new rate to the listener, and closes the sheet. The arguments have to be in
 * place before onCreate runs, because later steps only read the fields.
 */
package `in`.dortavik.timelybills.crypto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import `in`.dortavik.timelybills.R

import app.util.AmountFormatter
import app.util.CurrencyFormatter

class CryptoExchangeRateBottomSheet : BottomSheetDialogFragment() {

    /**
     * Null when no holding argument was given. In that case the rate field stays empty and save
     * closes without calling the listener.
     */
    private var holding: CryptoHolding? = null
    private var currencyCode: String = "USD"
    private var rateListener: ((CryptoHolding) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_TimelyBills_BottomSheetDialog)

        // With no arguments bundle, the defaults stay: no holding and USD. A bundle without the
        // currency key also falls back to USD.
        arguments?.let { args ->
            @Suppress("DEPRECATION")
            holding = args.getSerializable(ARG_HOLDING) as? CryptoHolding
            currencyCode = args.getString(ARG_CURRENCY_CODE, "USD")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_bottom_sheet_exchange_rate, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        val tvInfoTitle = view.findViewById<TextView>(R.id.tvInfoTitle)
        val tvInfoSubtitle = view.findViewById<TextView>(R.id.tvInfoSubtitle)
        val etExchangeRate = view.findViewById<EditText>(R.id.etExchangeRate)
        val btnSave = view.findViewById<Button>(R.id.btnSave)

        tvTitle.text = getString(R.string.crypto_exchange_rate_title)
        tvInfoSubtitle.text = getString(R.string.settings_currency) + ": " + currencyCode
        tvInfoTitle.text = "1 " + holding?.coinSymbol
        holding?.let {
            // Prefills the field with the current rate, so saving without edits sends back the
            // same rate after a format and parse round trip.
            etExchangeRate.setText(CurrencyFormatter.formatRate(it.exchangeRate))
        }

        ivClose.setOnClickListener {
            dismiss()
        }

        btnSave.setOnClickListener {
            val amountInput = etExchangeRate.text.toString().trim()
            var rate: Double? = 0.0
            try {
                rate = AmountFormatter.parseNumber(amountInput)
            } catch (e: Exception) {
                // an unparsable input keeps the rate at 0.0
            }
            // copy keeps every other field, so only exchangeRate changes. The listener gets a new
            // object, not the one from the arguments.
            holding?.let { rateListener?.invoke(it.copy(exchangeRate = rate!!)) }
            dismiss()
        }
    }

    companion object {
        private const val ARG_HOLDING = "arg_holding"
        private const val ARG_CURRENCY_CODE = "arg_currency_code"
    }
}
