/*
 * Shows a searchable coin list in a bottom sheet and passes the tapped coin to a selection
 * callback before closing. When the view is created, it loads a default list with an empty query
 * and keeps it in coins. Queries shorter than two characters show that list straight away. Longer
 * queries wait 300 ms and then replace the list with the repository's results. Each keystroke
 * cancels the pending search job, so only the latest query's results reach the adapter.
 */
package `in`.dortavik.timelybills.crypto

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.R
import app.crypto.CryptoCoinRepository
import app.holdings.ui.CoinPickerAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.model.CryptoCoinModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CryptoCoinSelectionBottomSheet : BottomSheetDialogFragment() {

	private var adapter: CoinPickerAdapter? = null
	private var selectionListener: ((CryptoCoinModel) -> Unit)? = null
	private var searchJob: Job? = null
	private var progressBar: ProgressBar? = null
	/**
	 * Default list from the empty-query load, reused for short queries, and empty until that load
	 * finishes.
	 */
	private var coins: List<CryptoCoinModel> = emptyList()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setStyle(STYLE_NORMAL, R.style.Theme_TimelyBills)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.bottom_sheet_crypto_coin_list, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val titleView = view.findViewById<TextView>(R.id.tvSheetTitle)
		val closeIcon = view.findViewById<ImageView>(R.id.ivClose)
		val searchInput = view.findViewById<EditText>(R.id.etSearch)
		val clearIcon = view.findViewById<ImageView>(R.id.ivClearSearch)
		val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerCoins)
		progressBar = view.findViewById(R.id.progressBar)

		titleView.text = getString(R.string.label_crypto_select_coin)
		closeIcon.setOnClickListener { dismiss() }
		clearIcon.setOnClickListener { searchInput.setText("") }

		// The adapter starts empty and is filled by updateAdapter.
		adapter = CoinPickerAdapter(emptyList()) { coin ->
			selectionListener?.invoke(coin)
			dismiss()
		}
		recyclerView.layoutManager = LinearLayoutManager(requireContext())
		recyclerView.adapter = adapter

		searchInput.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				// The clear icon is shown only while the box holds text.
				clearIcon.visibility = if (s?.isNotEmpty() == true) View.VISIBLE else View.GONE
			}

			override fun afterTextChanged(s: Editable?) {
				search(s?.toString().orEmpty())
			}
		})

		// Load the initial coin list with an empty query
		progressBar?.visibility = View.VISIBLE
		lifecycleScope.launch {
			coins = CryptoCoinRepository.searchCoins("")
			// If the user has already typed two or more characters, the default list is stored but
			// not shown, so it cannot overwrite live search results.
			if (searchInput.text.length < 2) {
				progressBar?.visibility = View.GONE
				updateAdapter(coins)
			}
		}
	}

	private fun search(query: String) {
		// Cancelling here stops an older query that is still waiting or fetching from later
		// replacing newer results.
		searchJob?.cancel()
		// Hides a spinner that a cancelled job or the initial load may have left showing.
		progressBar?.visibility = View.GONE
		if (query.length < 2) {
			// For example, typing "b" or clearing the box restores the default list immediately,
			// without the delay.
			updateAdapter(coins)
			return
		}
		searchJob = lifecycleScope.launch {
			// Debounce typing before querying
			delay(300)
			progressBar?.visibility = View.VISIBLE
			val results = CryptoCoinRepository.searchCoins(query)
			progressBar?.visibility = View.GONE
			updateAdapter(results)
		}
	}

	private fun updateAdapter(newItems: List<CryptoCoinModel>) {
		// Hands the adapter a new ArrayList holding the items rather than the caller's list.
		adapter?.setCoins(ArrayList(newItems))
	}

	fun setOnCoinSelectedListener(listener: (CryptoCoinModel) -> Unit) {
		selectionListener = listener
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// lifecycleScope follows the fragment rather than its view, so a pending search is
		// cancelled here to keep it from updating views that are gone.
		searchJob?.cancel()
	}

	companion object {
		fun newInstance(): CryptoCoinSelectionBottomSheet {
			return CryptoCoinSelectionBottomSheet()
		}
	}
}
