/*
 * Shows a bottom sheet for editing the quantity and total value of one crypto holding, then passes
 * an updated copy to a save callback or the unchanged holding to a delete callback. newInstance
 * puts the holding and currency code into the arguments, and onCreate reads them back.
 * onViewCreated binds the views, fills the header, attaches the text watchers, wires the buttons
 * and then prefills the fields. Both listeners must be set before the view is created, because
 * setupButtons checks deleteListener only once. The per-unit rate is recomputed on every edit and
 * is shown only while both numbers are positive.
 */
package `in`.dortavik.timelybills.crypto

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import `in`.dortavik.timelybills.R
import app.util.AmountFormatter
import app.util.CurrencyFormatter
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.math.BigDecimal
import java.math.RoundingMode

class CryptoCoinEditBottomSheet : BottomSheetDialogFragment() {

	private lateinit var ivClose: ImageView
	private lateinit var ivCoinIcon: ImageView
	private lateinit var tvCoinName: TextView
	private lateinit var tvCoinSymbol: TextView
	private lateinit var tvCurrencyLabel: TextView
	private lateinit var etQuantity: EditText
	private lateinit var etValue: EditText
	private lateinit var tvExchangeRate: TextView
	private lateinit var btnSave: Button
	private lateinit var btnDelete: Button

	/**
	 * When this is null the header stays blank, and Save closes the sheet without calling the save
	 * listener.
	 */
	private var holding: CryptoHolding? = null
	private var currencyCode: String = "USD"
	private var updating = false
	private var saveListener: ((CryptoHolding) -> Unit)? = null
	private var deleteListener: ((CryptoHolding) -> Unit)? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.Theme_TimelyBills)
		arguments?.let { args ->
			holding = args.getSerializable(ARG_HOLDING) as? CryptoHolding
			// Falls back to "USD" when the argument is missing.
			currencyCode = args.getString(ARG_CURRENCY_CODE, "USD")
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.bottom_sheet_edit_crypto_holding, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		bindViews(view)
		renderHeader()
		attachTextWatchers()
		setupButtons()
		populateFields()
	}

	private fun bindViews(view: View) {
		ivClose = view.findViewById(R.id.ivClose)
		ivCoinIcon = view.findViewById(R.id.ivCoinIcon)
		tvCoinName = view.findViewById(R.id.tvCoinName)
		tvCoinSymbol = view.findViewById(R.id.tvCoinSymbol)
		tvCurrencyLabel = view.findViewById(R.id.tvCurrencyLabel)
		etQuantity = view.findViewById(R.id.etQuantity)
		etValue = view.findViewById(R.id.etValue)
		tvExchangeRate = view.findViewById(R.id.tvExchangeRate)
		btnSave = view.findViewById(R.id.btnSave)
		btnDelete = view.findViewById(R.id.btnDelete)
	}

	private fun setupButtons() {
		ivClose.setOnClickListener { dismiss() }
		btnSave.setOnClickListener { saveHolding() }
		// Visibility is decided once, when the view is created, so a delete listener set later
		// never shows the button.
		if (deleteListener != null) {
			btnDelete.visibility = View.VISIBLE
			btnDelete.setOnClickListener { confirmDelete() }
		} else {
			btnDelete.visibility = View.GONE
		}
	}

	private fun renderHeader() {
		holding?.let { coin ->
			tvCoinName.text = coin.coinName
			tvCoinSymbol.text = coin.coinSymbol
			if (!coin.iconUrl.isNullOrEmpty()) {
				Glide.with(requireContext())
					.load(coin.iconUrl)
					.placeholder(R.drawable.ic_broken_image_black_24dp)
					.error(R.drawable.ic_broken_image_black_24dp)
					.circleCrop().into(ivCoinIcon)
			} else {
				ivCoinIcon.setImageResource(R.drawable.ic_broken_image_black_24dp)
			}
		}
		val currencySymbol = CurrencyFormatter.getCurrencySymbolFor(currencyCode)
		// Combines the localized value label with the currency's symbol, so the user knows which
		// currency the value field is in.
		tvCurrencyLabel.text = "${getString(R.string.label_value)} (${currencySymbol})"
	}

	private fun populateFields() {
		holding?.let { asset ->
			if (asset.quantity > 0) {
				etQuantity.setText(formatQuantity(asset.quantity))
			}
			if (asset.getHoldingValue() > 0) {
				etValue.setText(CurrencyFormatter.formatPlainTwoDecimal(asset.getHoldingValue()))
			}
			// Shows or hides the rate line for whatever was prefilled, including the case where
			// both fields stay empty.
			updateExchangeRate()
		}
	}

	private fun attachTextWatchers() {
		etQuantity.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(s: Editable?) {
				// Both fields share this guard, so an edit to either one re-derives the rate from
				// the current text of both.
				if(!updating)
					updateExchangeRate()
			}
		})
		etValue.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(s: Editable?) {
				if(!updating)
					updateExchangeRate()
			}
		})
	}

	private fun updateExchangeRate() {
		val quantity = parseNumber(etQuantity.text.toString())
		val value = parseNumber(etValue.text.toString())
		if (quantity > 0 && value > 0) {
			// Rate is the value of one coin, for example value 500 and quantity 0.25 give 2000.
			val rate = value / quantity
			val currencySymbol = CurrencyFormatter.getCurrencySymbolFor(currencyCode)
			// With no holding the rate is shown without a coin symbol.
			val coinSymbol = holding?.coinSymbol ?: ""
			tvExchangeRate.text = getString(
				R.string.label_crypto_exchange_rate,
				coinSymbol,
				currencySymbol,
				CurrencyFormatter.formatRate(rate)
			)
			tvExchangeRate.visibility = View.VISIBLE
		} else {
			tvExchangeRate.visibility = View.GONE
		}
	}

	private fun saveHolding() {
		val quantity = parseNumber(etQuantity.text.toString())
		val value = parseNumber(etValue.text.toString())
		// Guards the division, so a zero or unparseable quantity is saved with rate 0.0 while the
		// typed value is still kept.
		val pricePerUnit = if (quantity > 0) value / quantity else 0.0
		// The copy replaces only these three fields and keeps all other fields of the original
		// holding.
		holding?.let { asset ->
			val updated = asset.copy(
				quantity = quantity,
				exchangeRate = pricePerUnit,
				value = value
			)
			saveListener?.invoke(updated)
		}
		// Closes the sheet in every case, even when there was no holding to save.
		dismiss()
	}

	private fun confirmDelete() {
		AlertDialog.Builder(requireContext())
			.setTitle(R.string.label_delete)
			.setMessage(R.string.message_confirm_delete_holding)
			.setPositiveButton(R.string.label_yes) { dialog, _ ->
				dialog.dismiss()
				// Runs only after the user confirms, then closes the edit sheet as well as the
				// dialog.
				holding?.let { deleteListener?.invoke(it) }
				dismiss()
			}
			.setNegativeButton(R.string.label_no) { dialog, _ ->
				dialog.dismiss()
			}
			.show()
	}

	private fun parseNumber(value: String): Double {
		// Input is trimmed first, and any exception from parsing becomes 0.0, which hides the rate
		// line and saves as zero.
		return try {
			AmountFormatter.parseNumber(value.trim()).toDouble()
		} catch (_: Exception) {
			0.0
		}
	}

	private fun formatQuantity(quantity: Double): String {
		// Rounds to 10 decimals, then drops trailing zeros without scientific notation, for
		// example 0.123456789012 becomes "0.123456789" and 1000.0 becomes "1000".
		return BigDecimal.valueOf(quantity)
			.setScale(10, RoundingMode.HALF_UP)
			.stripTrailingZeros()
			.toPlainString()
	}

	fun setOnDeleteListener(listener: (CryptoHolding) -> Unit) {
		deleteListener = listener
	}

	fun setOnSaveListener(listener: (CryptoHolding) -> Unit) {
		saveListener = listener
	}

	companion object {
		private const val ARG_HOLDING = "arg_holding"
		private const val ARG_CURRENCY_CODE = "arg_currency_code"

		fun newInstance(holding: CryptoHolding, currencyCode: String): CryptoCoinEditBottomSheet {
			return CryptoCoinEditBottomSheet().apply {
				arguments = Bundle().apply {
					// The holding travels as a Serializable in the arguments, while the listeners
					// are held only in fields.
					putSerializable(ARG_HOLDING, holding)
					putString(ARG_CURRENCY_CODE, currencyCode)
				}
			}
		}
	}
}
