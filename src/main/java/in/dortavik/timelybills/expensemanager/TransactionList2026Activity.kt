/*
 * Sets up the toolbar as the action bar with an up arrow and places the transaction list fragment
 * once, on a fresh start. The fragment can expand or collapse the app bar through setExpanded.
 */
package `in`.dortavik.timelybills.expensemanager

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import `in`.dortavik.timelybills.R
import `in`.dortavik.timelybills.activity.AppCompatBaseActivity

/**
 * Hosts TransactionListFragment2026 in content_frame below a collapsible toolbar.
 */
class TransactionList2026Activity : AppCompatBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction_list_2026)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, TransactionListFragment2026.newInstance()).commit()
        }
    }

    // Shows or hides the toolbar as the list scrolls
    fun setExpanded(expanded: Boolean) {
        // Animated; in a layout without the appbar view, this does nothing.
        findViewById<AppBarLayout>(R.id.appbar)?.setExpanded(expanded, true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up goes through the same back handling as the system back button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
