/*
 * Lets the user join a family group by typing an invitation code and submitting it. An empty entry
 * raises an error dialog; anything else goes to validateInvitationCode from
 * FamilyGroupBaseFragment. A code passed through newInstanceWithCode is validated already in
 * onCreate, before any view exists. The is_on_boarding argument sets isOnBoarding, and the toolbar
 * title is shown only when that flag is false. Back presses pop the activity's fragment back
 * stack.
 */
package `in`.dortavik.timelybills.familygroup

import app.ui.binding.SearchFieldBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity

class ProvideInvitationFragment : FamilyGroupBaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = ProvideInvitationFragment()

        /**
         * The code key is stored even when invitationCode is null, so onCreate still calls
         * validateInvitationCode, passing null.
         */
        @JvmStatic
        fun newInstanceWithCode(invitationCode: String?, isOnBoarding: Boolean): ProvideInvitationFragment {
            val fragment = newInstance()
            val bundle = Bundle().apply {
                putString("invitation_code", invitationCode)
                putBoolean("is_on_boarding", isOnBoarding)
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Puts no invitation_code key, so onCreate skips validation.
         */
        fun newInstanceOnBoarding(isOnBoarding: Boolean): ProvideInvitationFragment {
            val fragment = newInstance()
            val bundle = Bundle().apply {
                putBoolean("is_on_boarding", isOnBoarding)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: SearchFieldBinding

    private fun onSubmitClick(v: View) {
        val code = binding.searchEdit.text?.toString()
        // isNullOrEmpty covers both missing and "" text. A code made only of spaces passes through
        // to validation.
        if (code.isNullOrEmpty())
            showErrorMessageDialog(
                TimelyBillsApplication.getAppContext().resources.getString(R.string.title_invalid_code),
                TimelyBillsApplication.getAppContext().resources.getString(R.string.invite_code_required)
            )
        else
            validateInvitationCode(code)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before validateInvitationCode and setGroupOwner run below.
        context = activity
        arguments?.let {
            // Runs in onCreate, before onCreateView, so binding is not yet initialized at this
            // point.
            if (requireArguments().containsKey("invitation_code"))
                validateInvitationCode(requireArguments().getString("invitation_code"))
            if (it.containsKey("is_on_boarding")) {
                isOnBoarding = it.getBoolean("is_on_boarding")
            }
        }
        // Runs on every creation, whatever arguments were given.
        setGroupOwner()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchFieldBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isOnBoarding) {
            setToolbarTitle(TimelyBillsApplication.getAppContext().resources.getString(R.string.label_join_group))
        }
        binding.submitButton.setOnClickListener(this::onSubmitClick)
        getActivity()?.let {
            // Registered against viewLifecycleOwner, so the callback is dropped with the view and
            // added again each time the view is recreated.
            it.onBackPressedDispatcher.addCallback(this.viewLifecycleOwner) { handleBackPressed(it,this) }
        }
    }

    private fun handleBackPressed(activity: FragmentActivity, dispatcher: OnBackPressedCallback) {
        activity.supportFragmentManager.popBackStack()
    }

}
