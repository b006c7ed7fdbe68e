/*
 * Hosts the detail screen for one connected institution. It reads the InstitutionModel passed by
 * the list's item click and places a ConnectedInstitutionDetailsFragment holding that model into
 * fragmentHolderDetail. All back navigation, including the toolbar's up arrow, goes through
 * onBackPressed. That method pops fragments first and, from the add-account success fragment,
 * returns to AppStartupActivity.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.activity.AppStartupActivity
import app.log.LogUtil
import org.slf4j.LoggerFactory

class ConnectedInstitutionsDetailsActivity : AppCompatBaseActivity() {
    private val LOGGER = LoggerFactory.getLogger(
        ConnectedInstitutionsDetailsActivity::class.java
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connected_accounts_detail)
        LogUtil.info(LOGGER, "onCreate()...start ")
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)
        val actionBar = this.supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        init()
    }


    private fun init() {
        val mBundle = intent.extras
        // Missing extras or a missing model throw here, outside the try, so they propagate out of
        // onCreate instead of being logged.
        val ins = mBundle!!.getSerializable("instution_obj") as InstitutionModel
        val fragment: Fragment?
        try {
            fragment = ConnectedInstitutionDetailsFragment()
            val args = Bundle()
            args.putSerializable("instution_obj", ins)
            fragment.setArguments(args)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentHolderDetail, fragment).commit()
        } catch (e: Exception) {
            LogUtil.error(LOGGER, "ConnectedInstitutionsDetailsFragment()...unknown exception.", e)
        }


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId


        if (id == android.R.id.home) {
            // Sends the up arrow through the same back logic as the system back key.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun goBackToAccountList() {
        val intent = Intent(this, AppStartupActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing AppStartupActivity
        // and hands it this intent instead of creating a new one.
        intent.putExtra("view_updated", true)
        intent.putExtra("menu_account", true)
        startActivity(intent)
        finish()
    }

    override fun onBackPressed() {
        val entryCount = supportFragmentManager.backStackEntryCount
        // With more than one back-stack entry, only the top fragment is popped and the title is
        // reset. With one or none, the activity itself is left.
        if (entryCount > 1) {
            supportFragmentManager.popBackStack()
            title = getString(R.string.label_connected_accounts)
        } else {
            val currentFragment = supportFragmentManager.findFragmentById(R.id.fragmentHolderDetail)  // Get the current fragment
            // After a successful add, going back lands on AppStartupActivity instead of the
            // previous screen.
            if(currentFragment is AddAccountSuccessFragment){
                goBackToAccountList()
            } else {
                super.onBackPressed()
                finish()
            }
        }
    }
}
