/*
 * Hosts the assistant screen. onCreate inflates a container layout, sets the toolbar as the action
 * bar with an up button and the assistant title, registers a back handler, and then puts a new
 * AssistantFragment into the fragment container. Both the toolbar up button and the system back
 * gesture finish the activity, so no fragment back stack is consulted.
 */
package `in`.dortavik.timelybills.assistant

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import app.ui.binding.ContainerBinding
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Activity wrapper for AssistantFragment
 */
class AssistantActivity : AppCompatBaseActivity() {
    /**
     * Assigned in onCreate before any other use; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: ContainerBinding

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(AssistantActivity::class.java)
    }

    private fun setupToolbar() {
        // This has to run after setContentView, because findViewById searches the layout that call
        // installed.
        val toolbar = findViewById<Toolbar>(R.id.primary_toolbar)

        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            title = getString(R.string.menu_assistant)
        }
    }

    /**
     * Load the initial fragment into the container
     */
    private fun loadAssistantFragment() {
        LogUtil.info(logger, "loadAssistantFragment()...start")
        try {
            val fragment = AssistantFragment.create()
            val fragmentManager: FragmentManager = supportFragmentManager

            val transaction = fragmentManager.beginTransaction()
            // replace rather than add: if the activity is recreated, a restored fragment in the
            // container is swapped out instead of a second one being stacked on top. No back-stack
            // entry is added.
            transaction.replace(R.id.fragment_container, fragment)
            transaction.commit()

        } catch (e: Exception) {
            // Failures are only logged, and the activity stays open with an empty container.
            LogUtil.error(logger, "loadAssistantFragment()...exception occurred", e)
        }
    }

    private fun registerBackPress() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.info(logger, "onCreate()...start")

        // Set the content view
        binding = ContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup toolbar
        setupToolbar()

        registerBackPress()

        // Load the assistant fragment
        loadAssistantFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow closes the activity rather than navigating to a parent, the same as the
            // back handler.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
}
