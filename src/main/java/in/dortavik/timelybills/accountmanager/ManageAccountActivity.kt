/*
 * Hosts the account-management screens in one fragment container, starting with
 * ManageAccountGroupFragment on first creation. Fragments report changes through setViewUpdated.
 * The flag is kept across recreation through the saved state and decides whether leaving the group
 * screen relaunches the startup activity. The toolbar's up arrow goes through the same back
 * handling. onCreate starts a trace that onDestroy stops.
 */
package `in`.dortavik.timelybills.accountmanager

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.Fragment

import app.log.LogUtil
import app.ui.binding.ContainerSheetBinding
import app.util.Tracer

import org.slf4j.LoggerFactory

import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.activity.AppStartupActivity

class ManageAccountActivity : AppCompatBaseActivity() {
    private lateinit var binding: ContainerSheetBinding
    private val logger = LoggerFactory.getLogger(ManageAccountActivity::class.java)
    /**
     * True once a hosted fragment reports that accounts changed.
     */
    private var viewUpdated = false

    /**
     * A null fragment is ignored. Every replacement goes on the back stack, including the first
     * group fragment, but back on that screen finishes the activity instead of popping to an empty
     * container.
     */
    private fun replaceFragment(fragment: Fragment?) {
        if (fragment != null) {
            try {
                val ft = supportFragmentManager.beginTransaction()
                ft.replace(R.id.main_fragment, fragment).addToBackStack(null).commit()
            } catch (exp: Exception) {
                LogUtil.error(logger, "loadFragment()...exception ", exp)
            }
        }
    }

    fun setViewUpdated(viewUpdated: Boolean) {
        this.viewUpdated = viewUpdated
    }

    override fun onBackPressed() {
        // Only the root group screen ends the activity. Deeper fragments are popped off the back
        // stack by the default handling.
        if (supportFragmentManager.findFragmentById(R.id.main_fragment) is ManageAccountGroupFragment) {
            // Restart the startup screen so it picks up the changed accounts
            if (viewUpdated) {
                val startupIntent = Intent(this, AppStartupActivity::class.java)
                // With CLEAR_TOP and SINGLE_TOP, an existing startup activity in the task gets
                // this intent through onNewIntent, and the activities above it are cleared instead
                // of a new copy being stacked.
                startupIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startupIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startupIntent.putExtra("view_updated", viewUpdated)
                startupIntent.putExtra("menu_account", true)
                startActivity(startupIntent)
            }
            // The activity finishes whether or not the startup screen was relaunched.
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...starts")
        binding = ContainerSheetBinding.inflate(layoutInflater)
        Tracer.getInstance().startTrace("TRACER_Manage_Account")

        val view: View = binding.root
        setContentView(view)

        val toolbar = binding.bannerBinding.toolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // This is false on first creation and restores the earlier value after a configuration
        // change.
        viewUpdated = savedInstanceState?.getBoolean("view_updated", false) ?: false
        // On recreation the fragment manager restores the fragment it already had, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment: Fragment = ManageAccountGroupFragment.create()
            replaceFragment(fragment)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("view_updated", viewUpdated)
    }

    override fun onDestroy() {
        super.onDestroy()
        Tracer.getInstance().stopTrace()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // action bar up button clicked; handle like back
                onBackPressed()
                return true
            }

            else -> {}
        }
        // Other menu items fall through to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
