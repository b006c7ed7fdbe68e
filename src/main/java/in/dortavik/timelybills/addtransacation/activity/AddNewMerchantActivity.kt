/*
 * Installs the toolbar as the action bar, then puts AddMerchantOptionFragment into place_holder,
 * but only on a fresh start. The up arrow is routed to onBackPressed, so it leaves the screen the
 * same way back does.
 */
package `in`.dortavik.timelybills.addtransacation.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.log.LogUtil
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity
import `in`.dortavik.timelybills.addtransacation.merchant.AddMerchantOptionFragment

/**
 * Hosts the add-merchant screens in place_holder below a toolbar with an up arrow; it opens on the
 * choice between a listed and a custom merchant.
 */
class AddNewMerchantActivity : AppCompatBaseActivity() {
    private val logger: Logger = LoggerFactory.getLogger(AddNewMerchantActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_merchant)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        setTitle(getString(R.string.text_add_merchant))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // After recreation the fragment manager restores the shown fragment itself; replacing it
        // again would throw away the restored screen and return to the option screen.
        if (savedInstanceState == null) {
            try {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.place_holder, AddMerchantOptionFragment.newInstance())
                    .commit()
            } catch (e: Exception) {
                // A failed transaction is only logged, and the activity stays open with an empty
                // place_holder.
                LogUtil.error(logger, "onCreate()...unknown exception.", e)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in onCreate; it is handled as back and
        // consumed, and any other item goes to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
