package `in`.dortavik.timelybills.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.UserTypeAdapter
import app.log.LogUtil
import `in`.dortavik.timelybills.activity.SignupActivity
import `in`.dortavik.timelybills.databinding.FragmentFeatureInfoBinding
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Onboarding step after the user type: lists the features of the chosen type ("individual",
 * "couple", "family") and leads on to sign-up; the existing-user link is shown only in the
 * onboarding flow.
 */
class FeatureInfoFragment : AbstractFragmentV4() {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(FeatureInfoFragment::class.java)

        @JvmStatic
        fun newInstance(isOnBoarding: Boolean, userType: String): FeatureInfoFragment {
            return FeatureInfoFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_on_boarding", isOnBoarding)
                    putString("user_type", userType)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentFeatureInfoBinding.inflate(inflater, container, false)
        val isOnBoarding = arguments?.getBoolean("is_on_boarding", false) ?: false
        val userType = arguments?.getString("user_type") ?: ""

        binding.recyclerFeatureInfo.layoutManager = LinearLayoutManager(requireActivity())
        binding.recyclerFeatureInfo.adapter = UserTypeAdapter(requireActivity(), userType)
        binding.tvExistingUserLink.visibility = if (isOnBoarding) View.VISIBLE else View.GONE

        binding.btnNext.setOnClickListener { navigateToUserSignUp() }
        binding.tvExistingUserLink.setOnClickListener { navigateToUserSignUp() }
        return binding.root
    }

    /** Sign-in and sign-up share SignupActivity; the host activity is finished so Back does not return here. */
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
