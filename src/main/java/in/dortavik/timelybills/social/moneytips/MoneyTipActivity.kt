/*
 * Hosts MoneyTipFragment in frame_container beneath a toolbar with an up arrow. When it is started
 * with an intent action and the user has not signed up on the server, it closes itself and opens
 * SignupActivity instead, so the fragment is never added.
 */
package `in`.dortavik.timelybills.social.moneytips

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.log.LogUtil
import app.ui.binding.ContainerBinding2
import app.util.UserSession
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.activity.SignupActivity

class MoneyTipActivity : AppCompatBaseActivity() {
    private lateinit var binding: ContainerBinding2
    private var hasIntentAction = false
    private val logger: Logger = LoggerFactory.getLogger(MoneyTipActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContainerBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar((binding.totals.toolbar))
        setTitle(getResources().getString(R.string.title_social_feed))
        // The setSupportActionBar call just above makes the action bar non-null, which the !!
        // relies on.
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)

        if (intent.action != null) {
            hasIntentAction = true
            if (!UserSession.isUserSignedUpOnServer()) {
                // finish() does not stop onCreate, so onCreate returns here before the fragment
                // below is added.
                finish()
                val loginIntent = Intent(this, SignupActivity::class.java)
                // With CLEAR_TOP, an existing SignupActivity in the task is brought forward and
                // the activities above it are closed.
                loginIntent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(loginIntent)
                return
            }
        }
        try {
            // Start MoneyTipFragment
            val moneyTipFragment = MoneyTipFragment();
            // replace removes whatever fragment the container already holds, so after recreation
            // the restored fragment gives way to this new one.
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frame_container, moneyTipFragment)
                .commit()
        } catch (ex: Exception) {
            LogUtil.error(logger, "startMoneyTipsFragment()...unknown exception.", ex)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
            // Up is handled as a back press, and false is returned rather than true.
            return false
        }
        return super.onOptionsItemSelected(item)
    }


}
