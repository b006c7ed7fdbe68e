/*
 * Collects the user's reasons for disconnecting an institution. Six checkboxes and a free-text
 * field become a User carrying "true"/"false" strings, which DisconnectReasonTask sends. Whether
 * the send succeeds or fails, the fragment passes the institution it received to a new
 * DeleteConfirmFragment and asks DeleteConnectionActivity to show it. On failure it also shows a
 * toast matched to the error code.
 */
package `in`.dortavik.timelybills.accountmanager.online

import org.slf4j.Logger
import org.slf4j.LoggerFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.log.LogUtil
import app.ui.binding.CheckboxFormBinding
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.DisconnectReasonTask
import `in`.dortavik.timelybills.fragment.AbstractFragmentV4
import `in`.dortavik.timelybills.model.User

class DeleteConnectionFragment : AbstractFragmentV4() {

    private lateinit var binding: CheckboxFormBinding
    private val LOGGER: Logger = LoggerFactory.getLogger(DeleteConnectionActivity::class.java)
    /**
     * Read from the arguments in init and passed on unchanged to the confirmation fragment. It is
     * null when the arguments are missing or the cast fails.
     */
    var institutionResponse: InstitutionModel? = null

    companion object {
        /**
         * The bundle is empty, so institutionResponse stays null and the confirmation fragment
         * later receives no arguments.
         */
        fun newInstance(): DeleteConnectionFragment {
            val fragment = DeleteConnectionFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CheckboxFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Called from onViewCreated after binding is inflated, so the views are ready. The argument is
     * parsed again each time the view is created.
     */
    private fun init() {
        val bundle = arguments
        if (bundle != null) {
            try {
                institutionResponse = bundle.getSerializable(InstitutionModel.ARG_NAME_institutionobj) as InstitutionModel
            }catch (e: Exception){
                LogUtil.error(AbstractFragmentV4.LOGGER, "onCreate()...parsing exception ", e)
            }
        }
        binding.submitButton.setOnClickListener {
            val settings = TimelyBillsApplication.getPreferences()
            val authToken = settings.getString("authToken", null)
            // Every reason is set to "true" or "false" and never left unset, so all six are sent
            // on each submit.
            val user = User()
            // The checkboxes are not mapped in numeric order: box 2 is duplicate account, 3 is
            // login, 1 is balance, 6 is missing transactions, 4 is other and 5 is support contact.
            if (binding.optionBox2.isChecked) {
                user.duplicateAccount = "true"
            }else{
                user.duplicateAccount = "false"
            }

            if (binding.optionBox3.isChecked) {
                user.loginNotWorking = "true"
            }else{
                user.loginNotWorking = "false"
            }

            if (binding.optionBox1.isChecked) {
                user.accountBalanceNotCorrect = "true"
            }else{
                user.accountBalanceNotCorrect = "false"
            }

            if (binding.optionBox6.isChecked) {
                user.transactionMissing = "true"
            }else{
                user.transactionMissing = "false"
            }

            if (binding.optionBox4.isChecked) {
                user.other = "true"
            }else{
                user.other = "false"
            }

            if (binding.optionBox5.isChecked) {
                user.setSupportContactNeeded("true")
            }else{
                user.setSupportContactNeeded("false")
            }

            // The text is trimmed, so input made only of spaces is sent as an empty string.
            user.additionalInformation = binding.inputField.text.toString().trim()

            reasonForDisconnect(user)
        }

    }

    /**
     * Shows a progress dialog and sends the reasons asynchronously. Both callbacks hide the dialog
     * and open the confirmation screen, so a failed send never stops the user from deleting.
     */
    fun reasonForDisconnect(user: User) {
        this.showProgressDialog(resources.getString(R.string.msg_logout_progress))
        DisconnectReasonTask().signUpUserAsync(user, object : TaskResult<Int?> {
                override fun onSuccess(result: Int?) {
                    this@DeleteConnectionFragment.hideProgressDialog()
                    val confirmFragment: Fragment = DeleteConfirmFragment()
                    val args = Bundle()
                    // Arguments are attached only when the institution is known. Otherwise the
                    // confirmation fragment starts with no arguments and its institutionModel
                    // stays null.
                    if (institutionResponse != null) {
                        args.putSerializable(InstitutionModel.ARG_NAME_institutionobj, institutionResponse)
                        confirmFragment.setArguments(args)
                    }
                    // The host must be DeleteConnectionActivity, or this cast throws
                    // ClassCastException.
                    val activity = activity as DeleteConnectionActivity
                    activity.replaceFragment(confirmFragment)
                }

                override fun onError(e: ApiException) {
                    this@DeleteConnectionFragment.hideProgressDialog()
                    val confirmFragment: Fragment = DeleteConfirmFragment()
                    val args = Bundle()
                    if (institutionResponse != null) {
                        args.putSerializable(InstitutionModel.ARG_NAME_institutionobj, institutionResponse)
                        confirmFragment.setArguments(args)
                    }
                    val activity = activity as DeleteConnectionActivity
                    activity.replaceFragment(confirmFragment)
                    val errorCode = e.errorCode
                    val msg: String
                    // Error codes 1001 and 4001 show the login error message, and any other code
                    // shows the generic error. For example, 4001 shows login_error_message, while
                    // 500 shows error_generic.
                    if (errorCode == 1001 || errorCode == 4001) {
                        msg = context!!.resources.getString(R.string.login_error_message)
                        Toast.makeText(this@DeleteConnectionFragment.requireActivity(), msg, Toast.LENGTH_LONG).show()
                    } else {
                        msg = context!!.resources.getString(R.string.error_generic)
                        Toast.makeText(this@DeleteConnectionFragment.requireActivity(), msg, Toast.LENGTH_LONG).show()
                    }
                }
            })
    }



}
