/*
 * Intro screen for family groups. It reads the onboarding flag from its arguments, opens
 * OnboardingStartNewGroup with the same flag when contentLayout is tapped, and sends a back press
 * when secondImage is tapped.
 */
package `in`.dortavik.timelybills.onboarding.familygroup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.RelativeHeaderBinding
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.familygroup.FamilyGroupBaseFragment

class OnboardingStartGroupInfo : FamilyGroupBaseFragment() {

    /**
     * The companion has no members, so callers build this fragment directly, and isOnBoarding
     * changes only if they supply the argument themselves.
     */
    companion object Factory

    private val logger: Logger = LoggerFactory.getLogger(OnboardingStartGroupInfo::class.java)
    private var binding: RelativeHeaderBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            if (args.containsKey("is_on_boarding")) {
                isOnBoarding = args.getBoolean("is_on_boarding")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RelativeHeaderBinding.inflate(layoutInflater)
        return binding?.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            it.contentLayout.setOnClickListener { v -> onStartNewGroupClicked(v) }
            it.secondImage.setOnClickListener { v ->  goBack(v) }
        }
    }

    override fun onDestroyView() {
        // Dropping the binding here stops the fragment from holding the destroyed view while it
        // stays on the back stack.
        binding = null
        super.onDestroyView()
    }

    private fun onStartNewGroupClicked(view: View) {
        // The flag is passed on so the next screens keep the same onboarding or non-onboarding
        // behaviour.
        loadFragment(OnboardingStartNewGroup.create(isOnBoarding))
    }

    private fun goBack(view: View) {
        getActivity()?.onBackPressedDispatcher?.onBackPressed()
    }
}
