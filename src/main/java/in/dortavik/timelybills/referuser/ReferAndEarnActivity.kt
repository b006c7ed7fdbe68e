/*
 * On first creation it places the intro fragment and asks the view model for the referral code,
 * the rewards and the summary. After a recreation both steps are skipped: the fragment manager
 * restores the fragment, and ViewModelProvider hands back the same view model instance.
 */
package `in`.dortavik.timelybills.referuser

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.referuser.fragmentnew.ReferAndEarnIntroFragment
import viewmodel.RewardEarnViewModel

/**
 * Refer and earn (from the drawer): shows ReferAndEarnIntroFragment; its sheets share this
 * activity's [viewModel].
 */
class ReferAndEarnActivity : AppCompatBaseActivity() {

    lateinit var viewModel: RewardEarnViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refer_and_earn)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Assigned before the fragment is added, because reading this lateinit property before it
        // is set throws.
        viewModel = ViewModelProvider(this)[RewardEarnViewModel::class.java]
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ReferAndEarnIntroFragment.create())
                .commit()
            viewModel.loadReferralCode()
            viewModel.loadRewards()
            viewModel.loadReferralSummary()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow acts like the back button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
