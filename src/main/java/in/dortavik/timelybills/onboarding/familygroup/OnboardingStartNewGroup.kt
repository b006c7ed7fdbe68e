/*
 * Choice screen where the user either joins a group by invitation or creates one. rowFirst opens
 * ProvideInvitationFragment, and rowSecond and rowThird both open OnboardingCreateGroup, each
 * carrying the isOnBoarding flag. The close icon, which is shown only during onboarding, and the
 * back button both finish the whole activity instead of returning to an earlier fragment.
 */
package `in`.dortavik.timelybills.onboarding.familygroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import app.ui.binding.MediaCardBinding2
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.familygroup.FamilyGroupBaseFragment
import `in`.dortavik.timelybills.familygroup.ProvideInvitationFragment

class OnboardingStartNewGroup : FamilyGroupBaseFragment() {

    private val logger: Logger = LoggerFactory.getLogger(OnboardingStartNewGroup::class.java)
    private var binding: MediaCardBinding2? = null

    companion object Factory {
        @JvmStatic
        fun create(isOnBoarding: Boolean): OnboardingStartNewGroup {
            return OnboardingStartNewGroup().apply {
                arguments = Bundle().apply {
                    putBoolean("is_on_boarding", isOnBoarding)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            if (args.containsKey("is_on_boarding")) {
                isOnBoarding = args.getBoolean("is_on_boarding")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MediaCardBinding2.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            // Only the close icon is hidden; the back callback below is registered in both modes,
            // so back still finishes the activity outside onboarding.
            if(!isOnBoarding) {
                //  Hide close option when not onboarding
                it.iconSecond.visibility = View.GONE
            }
            it.rowSecond.setOnClickListener { v -> onCreateGroupClicked(v) }
            it.rowThird.setOnClickListener { v -> onCreateGroupSecondaryClicked(v) }
            it.iconSecond.setOnClickListener { v -> onCloseClicked(v) }
            it.rowFirst.setOnClickListener { v -> onInviteClicked(v) }
            //  Back press closes the activity
            getActivity()?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    getActivity()?.finish()
                }
            })
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    //  Handler for the invite click event.
    private fun onInviteClicked(view: View) {
        // Uses the onboarding-specific factory of ProvideInvitationFragment and passes the flag
        // along.
        loadFragment(ProvideInvitationFragment.newInstanceOnBoarding(isOnBoarding))
    }

    //  Handler for the create click event.
    private fun onCreateGroupClicked(view: View) {
        loadFragment(OnboardingCreateGroup.create(isOnBoarding))
    }

    //  Handler for the create click event.
    private fun onCreateGroupSecondaryClicked(view: View) {
        // This leads to the same screen as rowSecond, built with the same flag.
        loadFragment(OnboardingCreateGroup.create(isOnBoarding))
    }

    private fun onCloseClicked(view: View) {
        // Finishes the host activity rather than popping this fragment, so any earlier onboarding
        // screens close with it.
        this.getActivity()?.finish()
    }
}
