/*
 * Shows the first onboarding screen, which offers two ways forward. The get-started button pushes
 * UserTypeSelectionFragment into the host's fragment_container with a back-stack entry. The
 * existing-user text leaves onboarding for SignupActivity and closes the host activity. Both
 * handlers catch and log any exception, so a failed navigation leaves the user on this screen.
 */
package `in`.dortavik.timelybills.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.SignupActivity

class WelcomeOnboardingFragment : AbstractFragmentV4() {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(WelcomeOnboardingFragment::class.java)

        @JvmStatic
        fun newInstance(): WelcomeOnboardingFragment {
            return WelcomeOnboardingFragment()
        }
    }

    private lateinit var btnGetStarted: LinearLayout
    private lateinit var titleTv: TextView
    private lateinit var existingUserTv: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnGetStarted = view.findViewById(R.id.btnGetStarted)
        titleTv = view.findViewById(R.id.titleTv)
        existingUserTv = view.findViewById(R.id.existingUserTv)

        btnGetStarted.setOnClickListener {
            navigateToUserTypeSelection()
        }

        existingUserTv.setOnClickListener {
            navigateToUserSignUp()
        }
    }

    /**
     * Back from the user-type screen pops this transaction and shows this fragment again.
     */
    private fun navigateToUserTypeSelection() {
        try {
            val fragment = UserTypeSelectionFragment.newInstance()

            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()

        } catch (e: Exception) {
            LogUtil.error(logger, "navigateToUserTypeSelection()...exception", e)
        }
    }

    /**
     * CLEAR_TOP removes any activities above an existing SignupActivity in the task, and
     * SINGLE_TOP reuses that instance if it is on top instead of creating another. finish() then
     * closes the hosting activity, so Back does not return to onboarding.
     */
    private fun navigateToUserSignUp() {
        try {
            val intent = Intent(requireActivity(), SignupActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
            activity?.finish()

        } catch (e: Exception) {
            LogUtil.error(logger, "navigateToUserSignUp()...exception", e)
        }
    }

}
