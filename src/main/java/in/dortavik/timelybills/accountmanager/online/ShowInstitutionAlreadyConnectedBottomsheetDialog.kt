/*
 * Shows a bottom sheet for an institution the user has already connected, and offers to add
 * another account or close. The caller creates it with newInstance(aggregator), which puts the
 * aggregator into the arguments, and onCreate reads it back. The caller then calls
 * setdata(fiCode), which starts a main-thread coroutine to fetch connected institutions. On
 * success, filterdata keeps the matching entries, and init fills the header, icon, footer and list
 * from the first match.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ScrollableListBinding
import app.util.IconUtils
import app.util.UiHelper
import accounts.list.InstitutionAdapter
import accounts.list.InstitutionAdapter.MoreClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.asynchandler.ApiResult
import `in`.dortavik.timelybills.asynchandler.LinkAccountHandler
import `in`.dortavik.timelybills.model.AccountModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShowInstitutionAlreadyConnectedBottomsheetDialog() : BottomSheetDialogFragment() , MoreClickListener{
    private lateinit var binding: ScrollableListBinding
    private var institutionList: List<InstitutionModel>? = null
    private var aggregator: String? = null
    /**
     * Filled by filterdata and passed to the adapter; its first entry drives the header text, icon
     * and footer.
     */
    private var filterInstitutionList = ArrayList<InstitutionModel>()
    private var institutionResponse: ConnectedInstitutionResponse? = null
    /**
     * Set by setdata before the fetch starts, and compared case-insensitively against each
     * institution's fiCode.
     */
    private var aggregatorFicode: String = ""

    private fun filterdata() {
        Log.d("tag---", "filterdata")
        // keep only the institutions whose fiCode matches the requested one
        institutionList?.forEach { data ->
            if (data.fiCode?.equals(aggregatorFicode, true) == true) {
                filterInstitutionList.add(data)
            }
        }
        init()
    }

    private fun init() {
        // The header keeps its layout text unless the first match has a non-blank name.
        if (filterInstitutionList.size > 0 && filterInstitutionList[0].name.trim().length > 0) {
            binding.primaryText.text = filterInstitutionList[0].name.toString()
        }
        // The icon file name comes from the fiCode, so "ABC" gives "ABC.png"; a blank fiCode or no
        // match gives null.
        val fileName=if (filterInstitutionList.size > 0 && filterInstitutionList[0].fiCode.trim().length > 0){
            filterInstitutionList[0].fiCode +".png"
        }else{
            null
        }
        if (filterInstitutionList.size > 0){
            IconUtils.displayAccountIcon2(fileName, filterInstitutionList[0]?.iconUrl,filterInstitutionList[0]?.logoBase64, binding.image, context,null)
            // The institution name is wrapped in single quotes before being put into the footer
            // string, so Bank becomes 'Bank'.
            binding.footerText.text=java.lang.String.format(resources.getString(R.string.add_account_add_more_or_credit_card),"'"+filterInstitutionList[0].name+"'")
        }
        binding.tertiaryText.text = (resources.getString(R.string.add_account_add))
        binding.secondaryText.text = (resources.getString(R.string.btn_ok))

        binding.list.layoutManager = LinearLayoutManager(context)

        binding.secondaryText.setOnClickListener { dismiss() }

        binding.tertiaryText.setOnClickListener {
            // Only the PLAID aggregator, compared ignoring case, opens the connect flow, and only
            // while an activity is attached.
            if (aggregator.equals("PLAID", true) && activity != null){
                // The true flag asks StartPlaidFragment to connect with a different credential.
                val existingFragment = StartPlaidFragment.newInstance(true)
                val transaction: FragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()

                // Adding the transaction to the back stack lets Back return to the screen that was
                // there before.
                transaction.replace(R.id.fragmentPlaidContainer, existingFragment).addToBackStack(null)

                // Commit the transaction
                transaction.commit()
            }
            // The sheet closes on every tap, whether or not a fragment transaction was started.
            dismiss()
        }

        // This dialog is passed as the MoreClickListener, so onMoreViewClick closes the sheet.
        val adapter = InstitutionAdapter(
            filterInstitutionList,
            this@ShowInstitutionAlreadyConnectedBottomsheetDialog.requireActivity(),this
        )
        binding.list.adapter = adapter
    }
    fun getInstitutionList() {
        // The coroutine runs on the main dispatcher, so the progress dialog and view updates
        // happen on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            if (activity != null){
                UiHelper.showProgressDialog2(requireActivity())
            }

            val handler = LinkAccountHandler()
            val result = handler.fetchConnectedInstitutions()
            when (result) {
                is ApiResult.SuccessResult -> {
                    UiHelper.hideProgressDialog2()

                    // The untyped success value is cast to ConnectedInstitutionResponse?, and a
                    // null response leaves institutionList null.
                    institutionResponse = result.value as ConnectedInstitutionResponse?
                    institutionList = institutionResponse?.institutionList
                    // Filtering and view setup only run when a list came back and the fragment is
                    // still attached; otherwise the sheet stays as it was.
                    if (institutionList != null && isAdded) {
                        filterdata()
                    }

                }

                is ApiResult.ErrorResult -> {
                    // On error only the progress dialog is hidden, and the list and views are left
                    // unchanged.
                    UiHelper.hideProgressDialog2()

                }
            }
        }
    }

    companion object {
        const val TAG = "CustomBottomSheetDialogFragment"
        @JvmStatic
        fun newInstance(aggregator: String?): ShowInstitutionAlreadyConnectedBottomsheetDialog {
            val fragment = ShowInstitutionAlreadyConnectedBottomsheetDialog()
            val args = Bundle()
            args.putString(AccountModel.FIELD_NAME_aggregator, aggregator)
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)

        arguments?.let {
            // aggregator is set only when the key is present in the arguments; otherwise it stays
            // null, and the add button then does nothing but dismiss.
            if (it.containsKey(AccountModel.FIELD_NAME_aggregator)) {
                aggregator = it.getString(AccountModel.FIELD_NAME_aggregator)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = ScrollableListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMoreViewClick() {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Stores the fiCode to match and starts the fetch, which ends in filterdata and init when it
     * succeeds.
     */
    fun setdata(aggregatorFicode:String) {
        this.aggregatorFicode = aggregatorFicode
        getInstitutionList()
    }
}
