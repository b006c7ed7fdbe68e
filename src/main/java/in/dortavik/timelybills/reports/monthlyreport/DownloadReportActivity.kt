/*
 * Shows the download screen for one monthly report. The report key comes from the launching intent
 * or, failing that, from a saved preference, and the screen closes at once when neither gives a
 * non-blank key. onCreate sets up the toolbar, gets the key through getReportId, reads the
 * signed-in user id and passes both to showReportFragment, which puts DownloadReportFragment into
 * R.id.content. The back button and the toolbar home button share onBackPressed: it pops the
 * fragment back stack when it has entries and otherwise returns to AppStartupActivity.
 */
package `in`.dortavik.timelybills.reports.monthlyreport

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import `in`.dortavik.timelybills.R
import app.log.LogUtil
import app.util.UserSession
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.activity.AppStartupActivity
import `in`.dortavik.timelybills.application.TimelyBillsApplication

class DownloadReportActivity : AppCompatBaseActivity() {
    private val logger = LoggerFactory.getLogger(DownloadReportActivity::class.java)

    private fun showReportFragment(userId: String, reportS3Key: String) {
        val fragmentTag = DownloadReportFragment::class.java.name
        // The tag lookup stops a fragment restored by the fragment manager after recreation from
        // being replaced by a second copy, so a new fragment is made only when none with this tag
        // exists.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, DownloadReportFragment.newInstance(userId, reportS3Key), fragmentTag)
                .commit()
        }
    }

    /**
     * Returns null for a missing or blank key. For example, intent extra "" with preference "abc"
     * gives "abc", and intent extra "" with preference "" gives null.
     */
    private fun getReportId(): String? {
        val intent = intent
        var reportId = intent?.getStringExtra("arg_report_id_key")

        // Falls back to the stored preference when the intent has no report id
        if (reportId.isNullOrBlank()) {
            reportId = TimelyBillsApplication.getStringPreference(
                "monthly_report_s3_key", ""
            )
        }

        // The preference can also be blank, so blank becomes null here, and onCreate has only one
        // case to test.
        return reportId?.takeIf { it.isNotBlank() }
    }


    override fun onBackPressed() {
        val supportFragmentManager = this.supportFragmentManager
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            // CLEAR_TOP with SINGLE_TOP reuses an AppStartupActivity already in the task and
            // removes the activities above it, instead of stacking a new copy; finish then removes
            // this screen.
            val intent = Intent(this, AppStartupActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download_report_home)
        LogUtil.info(logger, "onCreate()...start")

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        super.setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val reportS3Key = getReportId()
        // A signed-out session gives an empty user id rather than null, so the fragment always
        // gets a non-null string.
        val userId = UserSession.getSignedInUserId2() ?: ""

        // With no key there is nothing to download, so the activity ends before any fragment is
        // added.
        if (reportS3Key.isNullOrBlank()) {
            LogUtil.info(logger, "onCreate()...reportS3Key is null or blank, finishing")
            finish()
            return
        }

        showReportFragment(userId, reportS3Key)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow goes through the same back logic as the system back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
