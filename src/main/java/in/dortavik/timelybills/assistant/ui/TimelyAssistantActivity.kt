/*
 * Hosts the assistant screen. onCreate sets the layout, installs a toolbar with an up arrow,
 * registers a back handler and places TimelyAssistantFragment in R.id.container. Both the system
 * back action and the toolbar up arrow finish the activity directly.
 */
package `in`.dortavik.timelybills.assistant.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import app.log.LogUtil
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import org.slf4j.LoggerFactory

class TimelyAssistantActivity : AppCompatBaseActivity() {

    companion object {
        private val logger = LoggerFactory.getLogger(TimelyAssistantActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...start")
        setContentView(R.layout.activity_assistant)
        setupToolbar()
        setupBackHandler()
        loadFragment()
    }

    /**
     * Runs on every onCreate, including after recreation, so replace swaps any fragment the
     * manager restored for a new instance. A failure is only logged.
     */
    private fun loadFragment() {
        LogUtil.info(logger, "loadFragment()...start")
        try {
            val fragment = TimelyAssistantFragment.newInstance()
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        } catch (e: Exception) {
            LogUtil.error(logger, "loadFragment()...exception occurred", e)
        }
    }

    private fun setupToolbar() {
        // This lookup depends on setContentView having run first, and onCreate calls setupToolbar
        // after it for that reason.
        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = getSupportActionBar()
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setTitle(getString(R.string.title_assistant))
        }
    }

    private fun setupBackHandler() {
        // The callback is always enabled and tied to this activity's lifecycle, so every back
        // press finishes the activity instead of popping fragment back stack entries.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in setupToolbar; all other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
