/*
 * Collects the reasons a user picks on a checkbox form, plus a free-text note, and sends them to
 * the server inside a User object through UserSignUpHandler. A click on the submit button calls
 * submitFeedback, which fills the User and passes it to reasonForDisconnect. That method shows a
 * progress dialog and starts the async request. Both callbacks hide the dialog and then call
 * openPlayStore. The binding is set in onCreateView and must exist before onViewCreated attaches
 * the click listener.
 */
package `in`.dortavik.timelybills.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.ui.binding.CheckboxFormBinding2
import exception.ApiException
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.accountmanager.online.TaskResult
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.asynchandler.UserSignUpHandler
import `in`.dortavik.timelybills.model.User

class ProCancelReasonFragment : AbstractFragmentV4() {


    /**
     * Set in onCreateView; as a lateinit field, reading it before then throws.
     */
    private lateinit var binding: CheckboxFormBinding2

    /**
     * Each checkbox sets one flag as the string "true" or "false", not a boolean. The pairing does
     * not follow the numbering: for example, checkThree sets the "not working as expected" flag.
     */
    private fun submitFeedback() {

        val user = User()
        val preferences = TimelyBillsApplication.getPreferences()
        // Null when no SKU was saved; the null is passed through as the product code.
        val mProductSku = preferences.getString("pro_purchase_sku", null);
        if (binding.checkThree.isChecked) {
            user.setProFeatureNotWorkingAsExpected("true")

        } else {
            user.setProFeatureNotWorkingAsExpected("false")

        }
        if (binding.checkOne.isChecked) {
            user.setDesiredFeatureMissing("true")

        } else {
            user.setDesiredFeatureMissing("false")

        }
        if (binding.checkFour.isChecked) {
            user.setSupportTeamNotReachable("true")

        } else {
            user.setSupportTeamNotReachable("false")

        }
        if (binding.checkTwo.isChecked) {
            user.setOther("true")

        } else {
            user.setOther("false")

        }
        if (binding.checkFive.isChecked) {
            user.setSupportContactNeeded("true")

        } else {
            user.setSupportContactNeeded("false")

        }

        val additionalInfo = binding.noteInput.text
        // Trimming turns a note made only of whitespace into an empty string.
        user.setAdditionalInformation(additionalInfo.toString().trim())

        // This form never asks about banks, so these three flags are always sent as "false".
        user.setBankNotSynching("false")
        user.setBankNotAvailalbe("false")
        user.setDoNotWantToConnectWithBank("false")
        user.setProductCode(mProductSku)
        reasonForDisconnect(user)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {


        binding = CheckboxFormBinding2.inflate(inflater, container, false)
        return binding!!.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)


        binding!!.submitButton.setOnClickListener {

            submitFeedback()



        }

    }

    fun reasonForDisconnect(user: User) {
        // The dialog stays up until one of the two callbacks hides it.
        showProgressDialog(resources.getString(R.string.progress_button_text_please_wait))
        val userSignUpService = UserSignUpHandler()
        userSignUpService.signUpWithCallback(user, object : TaskResult<Int?> {
            override fun onError(e: ApiException) {
                hideProgressDialog()
                // The link opens on both error and success, so the user reaches it whatever the
                // server replies.
                openPlayStore()

                // Falls back to the application context if the fragment is no longer attached when
                // the callback runs.
                val toastContext = activity ?: TimelyBillsApplication.getAppContext()
                when (e.errorCode) {

                    // These two codes share the usr_not_exists message; every other code gets the
                    // generic cancel-reason error.
                    1001, 4001 -> {
                        val message = toastContext.resources.getString(R.string.usr_not_exists)
                        Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show()
                    }
                    else -> {
                        val message = toastContext.resources.getString(R.string.error_user_reason_cancel_pro)
                        Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show()
                    }
                }
            }

            override fun onSuccess(result: Int?) {

                hideProgressDialog()
                openPlayStore()

            }
        })

    }

    companion object {
        @JvmStatic
        fun newInstance() = ProCancelReasonFragment()
    }

    /**
     * The URI comes from a string resource. If no activity can handle ACTION_VIEW, or
     * startActivity fails for any other reason, the Throwable catch shows a short toast instead.
     */
    fun openPlayStore() {
        val context = activity ?: TimelyBillsApplication.getAppContext()

        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(TimelyBillsApplication.getAppContext().getString(R.string.subscription_preference_message))))
        } catch (e: Throwable) {
            Toast.makeText(context, R.string.error_no_browser, Toast.LENGTH_SHORT).show()
        }
    }




}
