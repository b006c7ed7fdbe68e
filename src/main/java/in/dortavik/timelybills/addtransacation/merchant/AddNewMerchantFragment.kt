/*
 * Shows a form for adding a merchant, with a spinner of merchant types, a name field, a
 * description field and a submit button. onCreateView builds the binding, settings and a view
 * model backed by the Room merchant repository, then wires the listeners and starts observing.
 * Picking a type stores its code and shows its description. Submit checks the input and passes a
 * field map to the view model. A result code of 0 opens a success dialog whose OK button closes
 * the host activity.
 */
package `in`.dortavik.timelybills.addtransacation.merchant

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import org.slf4j.Logger
import org.slf4j.LoggerFactory

import app.util.IconUtils
import app.util.UserSession

import app.log.LogUtil
import app.merchant.MerchantViewModel
import app.merchant.SecondaryRepositoryViewModelFactory
import app.ui.binding.LinearFormBinding

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.MerchantTypeModel
import `in`.dortavik.timelybills.model.SettingModel
import `in`.dortavik.timelybills.network.retrofit.model.MerchantResult
import `in`.dortavik.timelybills.persistence.room.database.AppRoomDataBase

import callbacks2.MerchantSelectionCallback as MerchantListener

import app.repository.MerchantDataSource

/**
 * A simple [Fragment] subclass.
 */
class AddNewMerchantFragment : AbstractFragmentV4() {

    private val logger: Logger = LoggerFactory.getLogger(AddNewMerchantFragment::class.java)

    private lateinit var mContext: Context
    private lateinit var mBinding: LinearFormBinding
    private lateinit var settings: SettingModel
    private lateinit var viewModel: MerchantViewModel
    /**
     * Assigned only when the type list emits, in the same order as the spinner's adapter, so a
     * spinner position indexes straight into it.
     */
    private lateinit var mercTypeList: ArrayList<MerchantTypeModel>

    /**
     * Empty means no type is chosen yet, and submit refuses to send while it stays empty.
     */
    private var selectedMerchantCode: String = ""
    private var userKey: String = ""
    private var languageCode: String = ""
    private var listener: MerchantListener? = null


    companion object {
        fun newInstance(): AddNewMerchantFragment {
            return AddNewMerchantFragment()
        }
    }

    private fun observeViewModel() {
        // Each emission treats a null list as empty, drops null items and rebuilds the adapter
        // from the names. Position i in the spinner therefore always matches mercTypeList[i]; for
        // example, the third name shown is mercTypeList[2].
        viewModel.fetchMerchantTypeList2().observe(viewLifecycleOwner, Observer {
            hideProgressDialog()
            LogUtil.info(logger, "HandleObserver -fetchMerchantTypeList-- >> $it")
            mercTypeList = ArrayList()
            mercTypeList.clear()
            for (item in it.orEmpty().filterNotNull()) {
                mercTypeList.add(item)
            }
            val names = mercTypeList.map { it.merchantTypeName }

            val arrayAdapter = ArrayAdapter(mContext, android.R.layout.simple_spinner_item, names)
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item)
            mBinding.spinner.adapter = arrayAdapter
        })

        // Only a non-null code of 0 counts as success. Any other code, or a null one, just closes
        // the progress dialog.
        viewModel.sendResultLiveData.observe(viewLifecycleOwner, Observer {
            hideProgressDialog()
            LogUtil.info(logger, "HandleObserver -merchantSendLiveResponse-- >> " + it.message)
            it.code?.let {item->
                if(item == 0){
                    showSuccessDialog(mContext)
                    IconUtils.hideKeyboard(mContext, mBinding.root)
                }

            }

        })
    }
    private fun setupListeners() {

        mBinding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                selectedItemView: View?,
                position: Int,
                id: Long
            ) {
                val selectedData = parentView?.getItemAtPosition(position)
                LogUtil.info(logger, "Selected Item  $selectedData  Position is $position")
                // Safe to index here because the spinner has no items until the observer has
                // filled mercTypeList and set the adapter.
                LogUtil.info(logger, "Selected Item ${mercTypeList[position].merchantTypeCode}")
                selectedMerchantCode = mercTypeList[position].merchantTypeCode
                val infoText = mercTypeList[position].description
                // A null description and an empty one both end up as an empty label.
                mBinding.labelOne.text = infoText?.ifEmpty { "" } ?: ""
            }
            override fun onNothingSelected(parentView: AdapterView<*>?) {
            }
        }
        mBinding.submitButton.setOnClickListener {
            // The name is checked before the type, so only one toast appears at a time. The
            // progress dialog opens only when both checks pass, and the result observer hides it
            // again.
            if(mBinding.inputEdit.text.isNullOrEmpty()){
                Toast.makeText(mContext, resources.getString(R.string.error_empty_name),
                    Toast.LENGTH_LONG
                ).show()

            }else if(selectedMerchantCode.isEmpty()){
                Toast.makeText(mContext, resources.getString(R.string.error_empty_merchant_category),
                    Toast.LENGTH_LONG
                ).show()
            }else{
                showProgressDialog(resources.getString(R.string.data_save_progress))
                // The keys name, currency, code and description make up the payload; the currency
                // comes from the settings built in onCreateView.
                val merchants = HashMap<String, String>()
                merchants["name"] = mBinding.inputEdit.text.toString()
                merchants["currency"] = settings.currencyCode
                merchants["code"] = selectedMerchantCode
                merchants["description"] = mBinding.editText.text.toString()
                viewModel.sendMerchantToServer(merchants)
            }

        }
    }

    private fun showSuccessDialog(mContext: Context) {
        try {
            val builder = AlertDialog.Builder(mContext)

            builder.setMessage(TimelyBillsApplication.getAppContext().getString(R.string.msg_success_merchant))

            builder.setPositiveButton(
                R.string.label_ok)
            { dialog, which ->
                if(activity!=null){
                    activity?.finish()
                }
                dialog?.dismiss()
            }
            // Not cancelable, so the only way out is the OK button, which finishes the activity.
            builder.setCancelable(false)
            builder.create()
            builder.show()


        } catch (e: Exception) {

        }
    }
    /**
     * Sets mContext only when the host is an Activity. The listener is set only when the host
     * implements MerchantListener and stays null otherwise.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            mContext = context
        }
        if (context is MerchantListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LogUtil.info(logger, "AddNewMerchantFragment ---- On Create View -- start")

        // Overwrites any value from onAttach, so mContext is always set before the binding and
        // view model are used.
        mContext = requireContext()
        mBinding = LinearFormBinding.inflate(LayoutInflater.from(mContext), container, false)

        settings = UserSession.buildSettingsModel()
        val merchantRepository = MerchantDataSource(AppRoomDataBase.getDatabase(mContext).notesDao)
        val prefs: SharedPreferences = TimelyBillsApplication.getPreferences()
        userKey = UserSession.getAuthToken()
        // If the key is missing, getString returns null and toString turns it into the text "null"
        // rather than an empty string.
        languageCode = prefs.getString("key_language_code", null).toString()
        viewModel = ViewModelProvider(this, SecondaryRepositoryViewModelFactory(merchantRepository)).get(
            MerchantViewModel::class.java)

        // Listeners are installed before observing starts, so the first selection the spinner
        // reports after the adapter is set is not missed.
        setupListeners()
        observeViewModel()

        return mBinding.root
    }


}
