/*
 * Adds or edits a custom merchant with a name field, an optional circle-cropped logo and a button
 * that saves through MerchantHandler. onCreateView reads the arguments from newInstance to pick
 * add or edit mode, binds the views and runs updateUI, which sets the labels and loads
 * MerchantsListFragment into the child container. A button tap either saves at once or uploads the
 * chosen image first and saves only on a good upload code. MerchantUpdateCallback then clears the
 * form and shows a message, and the progress dialog opened for an upload is closed by whichever
 * step ends that chain.
 */
package `in`.dortavik.timelybills.addtransacation.bottomdialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PurposeListAdapter
import app.ui.binding.RecentItemsBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.propurchase.dialogs.AbstractBaseDialogFragment

class SelectPurposeDialog : AbstractBaseDialogFragment() {

    companion object

    private var binding: RecentItemsBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView, because
     * binding is null outside that window.
     */
    private val binding_ get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so that the style is in place before the dialog is built.
        setStyle(
            STYLE_NORMAL,
            R.style.Theme_Timelybills_Transparent
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = RecentItemsBinding.inflate(inflater, container, false)
        return binding_.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy after its
        // view lifecycle ends.
        binding = null

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recentPurposeList=resources.getStringArray(R.array.recent_purposes)
        // Picking any row only dismisses the dialog.
        val adopter = PurposeListAdapter(recentPurposeList.toList()) { selectedItem: String ->
            dismiss()
        }
        binding_.listView.layoutManager = LinearLayoutManager(activity)
        binding_.listView.adapter = adopter
        binding_.iconImage.setOnClickListener{
            dismiss()
        }
    }


}
