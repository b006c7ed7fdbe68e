/*
 * Builds the about screen from two bindings, the activity frame and the content inflated into its
 * root. It then fills the name label and wires the update button to open the store link.
 */
package `in`.dortavik.timelybills.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.log.LogUtil
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.application.TimelyBillsApplication
import `in`.dortavik.timelybills.databinding.ActivityAboutInfoBinding
import `in`.dortavik.timelybills.databinding.FragmentAboutInfoBinding
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * About the app (the drawer's About entry): the app's name and version, and a link to its store
 * page to update it.
 */
class AboutInfoActivity : AppCompatBaseActivity() {

    private val logger: Logger = LoggerFactory.getLogger(AboutInfoActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAboutInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val content = FragmentAboutInfoBinding.inflate(layoutInflater, binding.root, true)
        // The label is the app name, a space, and the part of getAppInfo() after its first '/'.
        // For example "x/2.1" shows "2.1" after the name, a value without '/' is used whole, and
        // null leaves only the name and a trailing space.
        content.labelBills.text = getString(R.string.app_name) + " " + (TimelyBillsApplication.getAppInfo()?.substringAfter('/') ?: "")
        content.updateApp.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_play_store_url))))
            } catch (e: Exception) {
                // When no app handles the view intent, startActivity throws; the error is logged
                // and the tap does nothing else.
                LogUtil.error(logger, "updateApp()...no app to open the store page", e)
            }
        }
    }
}
