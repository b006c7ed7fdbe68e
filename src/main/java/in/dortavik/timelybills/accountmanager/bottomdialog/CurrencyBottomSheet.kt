/*
 * Builds a currency picker whose currencies and title come only from the argument bundle that
 * newInstance fills, so a recreated sheet gets them back. onCreateView reads that bundle, gives
 * the list to a CurrencyAdapter with the sheet itself as the selection callback, and passes each
 * edit of the search field to the adapter's filter. A tap travels from the adapter to
 * onCurrencySelected and then to the listener set from outside. That listener is a plain field and
 * is not in the arguments, so a recreated sheet has none until it is set again.
 */
package `in`.dortavik.timelybills.accountmanager.bottomdialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.model.CurrencyModel

/**
 * Bottom sheet listing currencies under a title, with a search field that filters them by name,
 * code or symbol. A tap reports the currency through the listener set with
 * [setOnItemClickListener]; the caller dismisses the sheet.
 */
class CurrencyBottomSheet : BottomSheetDialogFragment(), CurrencyAdapter.OnCurrencySelectedListener {

    /**
     * Callback for the chosen currency; it receives the same CurrencyModel object the adapter
     * reported.
     */
    interface OnItemClickListener {
        fun onItemClick(item: CurrencyModel)
    }

    /**
     * Null until setOnItemClickListener is called; while it is null, taps are dropped without
     * effect.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_currency_bottom_sheet, container, false)
        // A missing argument, or one of another type, yields an empty list instead of a crash, so
        // the sheet opens with no rows.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val currencies = (arguments?.getSerializable(ARG_CURRENCIES) as? ArrayList<CurrencyModel>) ?: arrayListOf()
        // A null title from newInstance leaves the TextView showing empty text.
        view.findViewById<TextView>(R.id.title_text)!!.text = arguments?.getString(ARG_TITLE)
        // The sheet passes itself as the selection callback, which is why it implements
        // OnCurrencySelectedListener.
        val adapter = CurrencyAdapter(requireActivity(), currencies, this)
        val list = view.findViewById<RecyclerView>(R.id.currency_list)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        view.findViewById<EditText>(R.id.search_input)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every edit re-filters, including clearing the field; a null Editable counts as
                // an empty query.
                adapter.filter(s?.toString() ?: "")
            }
        })
        return view
    }

    override fun onCurrencySelected(currency: CurrencyModel) {
        listener?.onItemClick(currency)
    }

    companion object {
        private const val ARG_CURRENCIES = "currency_list"
        private const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(currencies: List<CurrencyModel>?, title: String?): CurrencyBottomSheet {
            val sheet = CurrencyBottomSheet()
            val args = Bundle()
            // Copied into an ArrayList because putSerializable needs a Serializable and the List
            // interface is not one; a null list becomes an empty one.
            args.putSerializable(ARG_CURRENCIES, ArrayList(currencies ?: emptyList()))
            args.putString(ARG_TITLE, title)
            sheet.arguments = args
            return sheet
        }
    }
}
