/*
 * Puts one onboarding fragment into fragment_container, both on first creation and on every new
 * intent delivered to the running activity. showStep chooses from the stored "onBoardingStage" and
 * the intent's extras, and passes the step results on to the purpose fragment. Any failure is
 * logged, and the container keeps what it showed.
 */
package `in`.dortavik.timelybills.activity

import android.content.Intent
import android.os.Bundle
import app.log.LogUtil
import app.util.UserSession
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.databinding.ActivityAllNewOnboardingBinding
import `in`.dortavik.timelybills.fragment.PurposeInfoFragment
import `in`.dortavik.timelybills.fragment.WelcomeOnboardingFragment
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Hosts the onboarding steps in fragment_container: the welcome screen for a new user, and, once
 * signed in ("onBoardingStage" past sign-in), the purpose step. The bill and budget steps return
 * here with isOnboardingBillCreated / isOnboardingBudgetCreated and selected_purpose_map, which
 * the purpose step shows.
 */
class AllNewOnboardingActivity : AppCompatBaseActivity() {

    private val logger: Logger = LoggerFactory.getLogger(AllNewOnboardingActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAllNewOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After recreation the fragment manager restores the fragment it held, so a step is chosen
        // only on a fresh start; choosing again would replace the restored one.
        if (savedInstanceState == null) {
            showStep(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent() calls return this newer intent.
        setIntent(intent)
        showStep(intent)
    }

    private fun showStep(intent: Intent?) {
        try {
            val stage = TimelyBillsApplication.getPreferences().getString("onBoardingStage", "")
            val signInDone = UserSession.getUserEventName(UserSession.UserEventType.SignInDone)
            // Any one of the three step extras means a later step sent the user back, so the
            // purpose step is shown even when the stored stage is something else.
            val fromStep = intent != null && (intent.hasExtra("isOnboardingBillCreated")
                    || intent.hasExtra("isOnboardingBudgetCreated") || intent.hasExtra("selected_purpose_map"))
            val fragment = if (fromStep || signInDone.equals(stage, ignoreCase = true)) {
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                val selectedMap = intent?.getSerializableExtra("selected_purpose_map") as? HashMap<String, Boolean>
                // Each boolean is passed only when its extra is present, so the fragment gets
                // null, not false, for a step that did not report. A selected map that is not a
                // HashMap arrives as null.
                PurposeInfoFragment.newInstance(
                    true,
                    if (intent?.hasExtra("isOnboardingBillCreated") == true) intent.getBooleanExtra("isOnboardingBillCreated", false) else null,
                    if (intent?.hasExtra("isOnboardingBudgetCreated") == true) intent.getBooleanExtra("isOnboardingBudgetCreated", false) else null,
                    selectedMap
                )
            } else {
                WelcomeOnboardingFragment.newInstance()
            }
            supportFragmentManager.beginTransaction()
                .replace(`in`.dortavik.timelybills.R.id.fragment_container, fragment)
                .commit()
        } catch (e: Exception) {
            LogUtil.error(logger, "showStep()...exception", e)
        }
    }
}
