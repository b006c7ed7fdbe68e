/*
 * Shows the daily money tips screen by setting up the toolbar and placing a MoneyTipFragment in
 * the layout's fragment container. When the activity is started with an intent action and no
 * session is logged in, it finishes and opens the signup screen. The toolbar's up button is
 * handled as a back press.
 */
package `in`.dortavik.timelybills.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import `in`.usefulapp.timelybills.R
import `in`.dortavik.timelybills.fragment.MoneyTipFragment
import applog.LogHelper
import databinding.ActivityMoneyTipBinding
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import util.SessionManager

/**
 * Money Tip activity: hosts the money tip fragment.
 * When opened through an intent action, the user has to be logged in.
 */
class MoneyTipActivity : BaseActivity() {

    private val log: Logger = LoggerFactory.getLogger(MoneyTipActivity::class.java)

    /**
     * Set to true only when the launching intent carries an action.
     */
    private var launchedWithAction = false
    private lateinit var binding: ActivityMoneyTipBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMoneyTipBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbarLayout.toolbar)
        title = resources.getString(R.string.title_daily_money_tips)
        val ab = supportActionBar
        // The action bar is non-null here because the toolbar was just installed as the support
        // action bar.
        ab!!.setDisplayHomeAsUpEnabled(true)

        if (this.intent.action != null) {
            this.launchedWithAction = true
            if (!SessionManager.isLoggedIn()) {
                // finish() does not stop onCreate, so signup still starts and the fragment is
                // still added.
                finish()
                // Login to app before open this activity
                val loginActivity = Intent(this, SignupActivity::class.java)
                loginActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(loginActivity)
            }
        }

        try {
            val moneyTipFragment = MoneyTipFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, moneyTipFragment)
                .commit()
        } catch (e: Exception) {
            // If creating or committing the fragment throws, the error is only logged and the
            // container stays empty.
            LogHelper.error(log, "startMoneyTipsFragment()...unknown exception.", e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up navigation acts like back, so super's handling is skipped for this item.
            onBackPressed()
            return false
        }

        return super.onOptionsItemSelected(item)
    }
}
