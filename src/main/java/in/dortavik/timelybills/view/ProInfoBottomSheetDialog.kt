/*
 * Shows a bottom sheet that lists feature rows built from a string array of texts and a typed
 * array of icons, plus a button that starts a subscription purchase. onCreateView inflates the
 * layout, builds ProInfoFeatureBottomAdapter over both arrays with this sheet as its click
 * callback, and wires the button. onItemClick is the callback handed to the adapter.
 */
package `in`.dortavik.timelybills.view

import `in`.dortavik.timelybills.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import `in`.dortavik.timelybills.adapter.ProInfoFeatureBottomAdapter
import `in`.dortavik.timelybills.asynchandler.model.CategoriesMapping
import app.util.IconUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ProInfoBottomSheetDialog : BottomSheetDialogFragment(), ProInfoFeatureBottomAdapter.OnItemClickCallback {

    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var itemClickCallback: ProInfoFeatureBottomAdapter.OnItemClickCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.pro_info_bottom_sheet_dialog, container, false)
        val helpView = view.findViewById<TextView>(R.id.unlockProButton)
        val recyclerView = view.findViewById<RecyclerView>(R.id.proItemList)

        // The sheet serves as its own item callback.
        itemClickCallback = this

        // Setup Recycler
        val itemTextList = resources.getStringArray(R.array.pro_feature_items)
        // The string array is converted by toList() before reaching the adapter.
        val proItemTextList = itemTextList.toList()

        // Opened with obtainTypedArray and handed to the adapter unchanged; it is not recycled
        // here.
        val iconList = resources.obtainTypedArray(R.array.pro_feature_icons)
        val adapter = ProInfoFeatureBottomAdapter(
            requireActivity(),
            proItemTextList,
            iconList,
            itemClickCallback
        )

        // Gives a vertical list, the LinearLayoutManager default orientation.
        recyclerView.setLayoutManager(LinearLayoutManager(requireActivity()))
        recyclerView.setAdapter(adapter)

        // Setup Button
        helpView.setOnClickListener(this::onHelpClick)

        return view
    }


    @Suppress("UNUSED_PARAMETER")
    private fun onHelpClick(v: View?) {
        // activity is null if the sheet is detached, and it is passed on unchanged.
        IconUtils.startSubscriptionPurchase(activity)
    }

    /**
     * The feature rows are not clickable (the adapter attaches no click listener), so there is
     * nothing to do here.
     */
    override fun onItemClick(categoriesMapping: CategoriesMapping?) {
    }

    companion object
}
