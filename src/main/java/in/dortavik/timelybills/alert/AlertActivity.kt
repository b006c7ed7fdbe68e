package `in`.dortavik.timelybills.alert

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import app.log.LogUtil
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.assistant.tabs.AlertsTabFragment
import org.slf4j.LoggerFactory

/**
 * Hosts AlertsTabFragment (the alerts list) under a toolbar; the home alerts card opens it.
 */
class AlertActivity : AppCompatBaseActivity() {

    companion object {
        private val logger = LoggerFactory.getLogger(AlertActivity::class.java)
    }

    /** Set by AlertsTabFragment when it deleted alerts; reported to the caller as RESULT_OK. */
    var alertsChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...start")
        setContentView(R.layout.activity_assistant)
        setSupportActionBar(findViewById<Toolbar?>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.label_alerts)
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                goBack()
            }
        })
        try {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AlertsTabFragment.newInstance())
                .commit()
        } catch (e: Exception) {
            LogUtil.error(logger, "onCreate()...exception occurred", e)
        }
    }

    /** Called by AlertsTabFragment for the up arrow, and by back. */
    fun goBack() {
        if (alertsChanged) {
            setResult(RESULT_OK)
        }
        finish()
    }
}
