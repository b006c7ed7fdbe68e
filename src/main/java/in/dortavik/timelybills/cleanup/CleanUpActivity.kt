/*
 * Hosts the cleanup flow. onCreate sets the layout and toolbar, starts a trace, puts
 * CleanUpFragment into the container and registers a Back handler. The toolbar's Up button and
 * system Back both go through navigateBack. It pops one back-stack entry while more than one
 * exists and otherwise finishes the activity.
 */
package `in`.dortavik.timelybills.cleanup

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar

import app.util.Tracer
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.cleanup.ui.CleanUpFragment

class CleanUpActivity : AppCompatBaseActivity() {

    private val log: Logger = LoggerFactory.getLogger(CleanUpActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container_v2)
        LogUtil.info(log, "CleanUpActivity...onCreate()...starts")
        Tracer.getInstance().startTrace("TRACER_CleanUp_Activity")

        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        loadFragment(CleanUpFragment.newInstance())
        registerBackCallback()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            navigateBack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun navigateBack() {

        // A count of 2 pops once and stays in this activity. A count of 1 or 0 finishes it.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStackImmediate()
        } else {
            finish()
        }
    }

    fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBack()
                }
            }
        )
    }
}
