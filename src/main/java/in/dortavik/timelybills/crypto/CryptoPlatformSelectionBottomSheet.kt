/*
 * Shows a searchable bottom sheet list of crypto platforms and reports the one the user taps. When
 * the view is created, it loads the full list from CryptoCoinRepository once and keeps it in
 * allPlatforms. That list is shown whenever the search text is shorter than two characters. Longer
 * text starts a debounced repository search whose results replace the list, and every list shown
 * gets an extra "Other" entry at the end. Tapping an item calls the listener from
 * setPlatformListener and then closes the sheet.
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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.network.retrofit.model.PlatformData

import app.holdings.ui.PlatformAdapter
import app.crypto.CryptoCoinRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CryptoPlatformSelectionBottomSheet : BottomSheetDialogFragment() {

    /**
     * Starts empty, so a short query typed before the first load finishes shows only "Other".
     */
    private var allPlatforms: ArrayList<PlatformData> = arrayListOf()
    /**
     * Built in onViewCreated because its name comes from a string resource. showResults skips it
     * while it is null.
     */
    private var otherPlatform: PlatformData? = null

    private var platformAdapter: PlatformAdapter? = null
    private var platformListener: ((PlatformData) -> Unit)? = null
    /**
     * Keeps the pending search so a later keystroke or onDestroyView can cancel it.
     */
    private var searchJob: Job? = null
    private var progressBar: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_TimelyBills_BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_bottom_sheet_platform_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        val etPlatformSearch = view.findViewById<EditText>(R.id.etPlatformSearch)
        val ivClearSearch = view.findViewById<ImageView>(R.id.ivClearSearch)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewPlatforms)
        progressBar = view.findViewById(R.id.progressBar)

        tvTitle.text = getString(R.string.crypto_select_platform_title)

        // Create "Other" platform item
        otherPlatform = PlatformData(
            id = "other",
            platformId = "other",
            name = getString(R.string.platform_other),
            type = null,
            logoUrl = null,
            website = null,
            currencyCode = null,
            status = null,
            createdAt = null,
            updatedAt = null
        )

        // Close button
        ivClose.setOnClickListener {
            dismiss()
        }

        // Clear button
        ivClearSearch.setOnClickListener {
            // Setting empty text fires afterTextChanged, which brings back the full list.
            etPlatformSearch.setText("")
        }

        // Setup RecyclerView
        platformAdapter = PlatformAdapter(arrayListOf()) { platform ->
            platformListener?.invoke(platform)
            dismiss()
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = platformAdapter
        }

        // Search functionality
        etPlatformSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ivClearSearch.visibility = if (s?.isNotEmpty() == true) View.VISIBLE else View.GONE
            }
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString() ?: ""
                searchPlatforms(query)
            }
        })

        // Initial load - Load all platforms
        progressBar?.visibility = View.VISIBLE
        // Runs in the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            val platforms = CryptoCoinRepository.searchPlatforms("")
            allPlatforms = platforms as ArrayList<PlatformData>
            // If the user has already typed two or more characters, the search owns the list, so
            // the full list is stored but not shown.
            if (etPlatformSearch.text.length < 2) {
                progressBar?.visibility = View.GONE
                showResults(allPlatforms)
            }
        }
    }

    private fun searchPlatforms(query: String) {
        // Cancelling first means only the last query within 300 ms reaches the repository; typing
        // "bin" quickly drops the pending search for "bi".
        searchJob?.cancel()

        // Hides a spinner left by a cancelled search or by the first load.
        progressBar?.visibility = View.GONE

        // Queries of zero or one character never reach the repository.
        if (query.length < 2) {
            // Show all platforms when query is empty or too short
            showResults(allPlatforms)
            return
        }

        searchJob = lifecycleScope.launch {
            // Debounce typing
            delay(300)

            // The spinner appears only after the delay, so a cancelled search never shows it.
            progressBar?.visibility = View.VISIBLE
            val searchResults = CryptoCoinRepository.searchPlatforms(query)

            // Always show platforms (including "Other" option)
            progressBar?.visibility = View.GONE
            showResults(searchResults)
        }
    }

    private fun showResults(platforms: List<PlatformData>) {
        // Add "Other" option at the end
        val platformsWithOther = ArrayList(platforms)
        otherPlatform?.let { platformsWithOther.add(it) }

        platformAdapter?.updatePlatforms(platformsWithOther)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending search so it cannot touch views that are already gone.
        searchJob?.cancel()
    }

    fun setPlatformListener(listener: (PlatformData) -> Unit) {
        this.platformListener = listener
    }

    companion object {
        fun newInstance() = CryptoPlatformSelectionBottomSheet()
    }
}
