/*
 * Hosts SubCategoryBudgetListFragment under a toolbar with an up arrow, passing on the date, group
 * category and transaction type from its launch intent. onCreate sets the layout and toolbar, then
 * calls startFragment. Both back and up close the activity.
 */
package in.dortavik.timelybills.budgetmanager;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;

import java.util.Date;

public class SubCategoryBudgetListActivity extends AppCompatBaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(SubCategoryBudgetListActivity.class);


    public void startFragment() {

        try {
            Date date=null;
            Integer groupCategoryId=null;
            Integer transactionType = null;

            // The category and type extras are read only when a date is present, and they default
            // to -1 and 1. Without a date all three stay null, and the fragment falls back to
            // today's date.
            if (getIntent().hasExtra("date")){
                date = (Date) getIntent().getSerializableExtra("date");
                groupCategoryId = getIntent().getIntExtra("group_category_id", -1);
                transactionType = getIntent().getIntExtra("transaction_type", 1);

            }
            FragmentTransaction fragmentTransaction = null;
            SubCategoryBudgetListFragment fragment = SubCategoryBudgetListFragment.newInstance(date, groupCategoryId, transactionType);
            fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment);

            // The returned commit id is kept in fragmentTransactionIdForBackStack for the next
            // updateBackStack call. The entry is named with BudgetListFragment's class name.
            fragmentTransactionIdForBackStack = updateBackStack(getSupportFragmentManager(), fragmentTransaction, BudgetListFragment.class.toString(), fragmentTransactionIdForBackStack).commit();

        } catch (Exception e) {
            LogUtil.error(logger, "startFragment()...unknown exception.", e);
        }

    }

    @Override
    public void onBackPressed() {
        LogUtil.info(logger, "onBackPressed()...start ");

        super.onBackPressed();
        // finish runs after the default back handling, so the activity closes even if a fragment
        // was popped from the back stack.
        finish();
    }

    public SubCategoryBudgetListActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_base);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_activity_budgets));

        startFragment();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow closes the activity instead of moving to a parent screen.
        if (itemId == android.R.id.home) {

            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
