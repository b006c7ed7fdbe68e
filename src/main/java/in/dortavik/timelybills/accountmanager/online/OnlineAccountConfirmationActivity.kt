/*
 * Hosts the online account confirmation flow. On first creation it reads account_id and user_id
 * from the launching Intent and adds the confirmation list fragment to the container, recording
 * the transaction on the back stack. Back handling depends on which fragment the container
 * currently holds: a date fragment is popped, and anything else ends the activity. The toolbar's
 * up arrow is routed through the same back logic.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity

class OnlineAccountConfirmationActivity : AppCompatBaseActivity() {
    private val LOGGER: Logger = LoggerFactory.getLogger(OnlineAccountConfirmationActivity::class.java)

    /**
     * Returns whatever fragment occupies the container, or null if none has been added.
     */
    private fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.fragment_account_confirmation)
    }

    private fun startAccountConfirmationFragment(selectedAccountId: String, accountUserId: String) {
        LogUtil.info(LOGGER, "startAccountConfirmationFragment()...start ")
        try {
            title = getString(R.string.online_account_list)
            val fragment = OnlineAccountConfirmationListFragment.newInstance(selectedAccountId, accountUserId)
            // If this throws, the error is only logged, leaving the activity open with an empty
            // container.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_account_confirmation, fragment)
                .addToBackStack(null)
                .commit()
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "startAccountConfirmationFragment()...unknown exception.", e)
        }
    }


    override fun onBackPressed() {
        LogUtil.info(LOGGER, "onBackPressed()...start ")
        val currentFragment = getCurrentFragment()
        // popBackStack is asynchronous and removes only the top transaction, returning to the
        // fragment beneath it.
        if (currentFragment is OnlineAccountConfirmationDateFragment) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
            // super may only pop the list fragment's back stack entry. finish closes the activity
            // in every case.
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_confirmation_fragment)
        LogUtil.info(LOGGER, "onCreate()...start ")

        // setup toolbar
        val toolbar: Toolbar = findViewById(R.id.main_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val selectedAccountId = intent.getStringExtra("account_id")
        // A missing user_id becomes an empty string, while a missing account_id means no fragment
        // is added at all.
        var accountUserId = intent.getStringExtra("user_id")?:""
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // adding again would stack a duplicate.
        if(selectedAccountId != null && savedInstanceState == null) {
            startAccountConfirmationFragment(selectedAccountId, accountUserId)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return  true
        }
        return super.onOptionsItemSelected(item)
    }
}
