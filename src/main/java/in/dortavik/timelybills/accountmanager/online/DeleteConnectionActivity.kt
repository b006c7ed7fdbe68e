/*
 * Hosts the connection-removal flow in R.id.container. onCreate takes the InstitutionModel from
 * the launching intent and shows DeleteConnectionFragment with it as an argument. That fragment
 * later calls replaceFragment to push the confirmation screen onto the back stack. The toolbar
 * title switches between the delete-connection and contact-support strings as fragments change.
 */
package `in`.dortavik.timelybills.accountmanager.online

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.log.LogUtil
import app.util.ContactFetcher
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity

@Suppress("DEPRECATION")
class DeleteConnectionActivity : AppCompatBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_template)
        LogUtil.info(ContactFetcher.log, "onCreate()...start ")
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setTitle(getString(R.string.title_delete_connection))

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val bundle = intent.extras
        // The launching intent must carry extras holding an InstitutionModel under this key. This
        // read sits outside the try below.
        val institutionModel = bundle!!.getSerializable(InstitutionModel.ARG_NAME_institutionobj) as InstitutionModel
        try {
            val fragment: Fragment = DeleteConnectionFragment()
            val args = Bundle()
            args.putSerializable(InstitutionModel.ARG_NAME_institutionobj, institutionModel)
            fragment.setArguments(args)
            // The first fragment is not added to the back stack, so pressing back from it leaves
            // the activity.
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }catch (e: Exception){
            LogUtil.error(ContactFetcher.log, "DeleteFragment()...unknown exception.", e)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            // The toolbar up arrow behaves the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Adds the transaction to the back stack so back returns to the previous fragment, and sets
     * the title to the contact-support string.
     */
    fun replaceFragment(fragment: Fragment) {
        setTitle(getString(R.string.contact_support))
        supportFragmentManager.beginTransaction().addToBackStack(null).replace(R.id.container, fragment).commit();
    }

    /**
     * Runs the default back handling first, which pops the back stack. It then looks at whatever
     * fragment now occupies the container to choose the title.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val currentFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (currentFragment!!::class.java != DeleteConfirmFragment.javaClass) {
            setTitle(getString(R.string.title_delete_connection))
        }
    }
}
