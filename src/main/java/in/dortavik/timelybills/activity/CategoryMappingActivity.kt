/*
 * Hosts the category mapping screen. onCreate logs a screen view and inflates the layout. It then
 * turns the toolbar into the action bar with an up arrow and puts a CategoryMappingFragment into
 * the content frame, which supplies the visible content.
 */
package `in`.dortavik.timelybills.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.log.LogUtil
import app.util.AnalyticsLogger
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.fragment.CategoryMappingFragment

class CategoryMappingActivity : AppCompatBaseActivity() {
    private val logger: Logger = LoggerFactory.getLogger(CategoryMappingActivity::class.java)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsLogger.logScreenView(this, "Category_Mapping_Rule_Android", CategoryMappingActivity::class.java.getName())
        setContentView(R.layout.category_mapping_activity)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        setTitle(getString(R.string.text_category_mapping))
        val actionBar = getSupportActionBar()
        // The !! works because setSupportActionBar just above installed the toolbar; without that
        // call there is no action bar and this line throws.
        actionBar!!.setDisplayHomeAsUpEnabled(true)

        try {
            val fragment = CategoryMappingFragment()
            val transaction = getSupportFragmentManager().beginTransaction()
            // Runs on every onCreate, so after a recreation the restored fragment is swapped for a
            // new instance; a failure is only logged.
            transaction.replace(R.id.content_frame, fragment).commit()
        } catch (e: Exception) {
            LogUtil.error(logger, "startHelpSupportFragment()...unknown exception.", e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The up arrow is handled like the system back button; any other item is passed to the
        // base class.
        if (id == android.R.id.home) {
            onBackPressed()
            return false
        }
        return super.onOptionsItemSelected(item)
    }
}
