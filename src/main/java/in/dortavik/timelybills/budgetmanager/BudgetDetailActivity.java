/*
 * Shows one budget detail fragment chosen from the intent extras. Weekly data comes first; when
 * there is none, category data is used if monthly data is absent, and the monthly fragment
 * otherwise. onCreate reads the extras into fields and calls startFragment, which replaces the
 * content container and records the transaction through updateBackStack. onNewIntent updates only
 * the date and the flags, and rebuilds the fragment only when view_updated is true, reusing the
 * budget data read in onCreate.
 */
package in.dortavik.timelybills.budgetmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.model.CategoryBudgetData;
import in.dortavik.timelybills.model.MonthlyBudgetData;
import in.dortavik.timelybills.model.WeeklyBudgetData;

import java.util.Date;

public class BudgetDetailActivity extends AppCompatBaseActivity {
    /**
     * True when the caller asked for the fragment to be rebuilt; onNewIntent resets it to false
     * before reading the new intent.
     */
    protected Boolean viewUpdated = null;
    /**
     * Stays null unless an intent carries arg_navigate_up.
     */
    protected Boolean navigateUp = null;
    private static final Logger log = LoggerFactory
            .getLogger(BudgetDetailActivity.class);
    /**
     * Static, so a date delivered to one instance is still visible to a later instance whose
     * intent has no date.
     */
    protected static Date selectedDate = null;
    CategoryBudgetData categoryBudgetData;
    /**
     * Stays null when the intent has no transaction_type int extra.
     */
    Integer transactionType;
    MonthlyBudgetData monthlyBudgetData = null;
    WeeklyBudgetData weeklyBudgetData = null;

    /**
     * Each branch builds a new fragment from the current fields and replaces the container, so
     * calling this again from onNewIntent discards the fragment that is showing. Failures are only
     * logged.
     */
    public void startFragment() {
        Fragment newFragment = null;
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = null;
            if (weeklyBudgetData != null) {
                newFragment = new WeeklyBudgetDetailFragment(weeklyBudgetData, selectedDate, transactionType);
                fragmentTransaction = fragmentManager
                        .beginTransaction()
                        .replace(R.id.layout_layout_fragment_container,
                                newFragment);

                // The id returned by commit is stored and passed back into updateBackStack on the
                // next call.
                fragmentTransactionIdForBackStack = updateBackStack(fragmentManager, fragmentTransaction,
                        BudgetListFragment.class.toString(), fragmentTransactionIdForBackStack).commit();
            }else if(monthlyBudgetData == null){
                newFragment = new CategoryBudgetDetailFragment(categoryBudgetData, selectedDate, transactionType);

                fragmentTransaction = fragmentManager
                        .beginTransaction()
                        .replace(R.id.layout_layout_fragment_container,
                                newFragment);

                fragmentTransactionIdForBackStack = updateBackStack(fragmentManager, fragmentTransaction,
                        BudgetListFragment.class.toString(), fragmentTransactionIdForBackStack).commit();
            }else {
                newFragment = new MonthlyBudgetDetailFragment(monthlyBudgetData, selectedDate, transactionType);

                fragmentTransaction = fragmentManager
                        .beginTransaction()
                        .replace(R.id.layout_layout_fragment_container,
                                newFragment);

                fragmentTransactionIdForBackStack = updateBackStack(fragmentManager, fragmentTransaction,
                        BudgetListFragment.class.toString(), fragmentTransactionIdForBackStack).commit();
            }
        } catch (Exception ex) {
            LogUtil.error(log, "startFragment()...unknown exception.", ex);
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.info(log, "onBackPressed()...start ");
        // finish() is called after the default handling, so the activity closes even when the
        // default would only pop the fragment back stack.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget_detail);

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.category_details));

        if (getIntent() != null) {
            try {
                viewUpdated = getIntent().getBooleanExtra("view_updated", false);

                // Read only when present, so navigateUp can stay null.
                if (getIntent().getSerializableExtra("arg_navigate_up") != null) {
                    navigateUp = getIntent().getBooleanExtra("arg_navigate_up", false);
                }

                if (getIntent().getSerializableExtra("categoryBudgetData") != null) {
                    this.categoryBudgetData = (CategoryBudgetData) getIntent().
                            getSerializableExtra("categoryBudgetData");
                }
                if (getIntent().getSerializableExtra("weeklyBudgetData") != null) {
                    this.weeklyBudgetData = (WeeklyBudgetData) getIntent().
                            getSerializableExtra("weeklyBudgetData");
                }
                if (getIntent().getSerializableExtra("date") != null) {
                    this.selectedDate = (Date) getIntent().
                            getSerializableExtra("date");

                }
                // A result of -1 means there is no int extra, and transactionType is left null.
                if (getIntent().getIntExtra("transaction_type", -1) != -1){
                    this.transactionType = getIntent().getIntExtra("transaction_type", 1);
                }
                if (getIntent().getSerializableExtra("monthlyBudgetData") != null) {
                    this.monthlyBudgetData = (MonthlyBudgetData) getIntent().
                            getSerializableExtra("monthlyBudgetData");

                }
            } catch (Exception ex) {
                LogUtil.error(log,
                        "onCreate()...unknown exception while getting arguments.",
                        ex);
            }
        }

        // Runs even if reading the extras threw, using whichever fields were already set.
        startFragment();
    }

    /**
     * Only the date and the flags are updated. The budget data objects from onCreate are kept, and
     * the fragment is rebuilt only when view_updated is true.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(log, "onNewIntent()...start ");

        viewUpdated = false;
        if (intent != null) {
            try {
                viewUpdated = intent.getBooleanExtra("view_updated", false);
                if (intent.getSerializableExtra("date") != null) {
                    this.selectedDate = (Date) intent.getSerializableExtra("date");
                }
                if (intent.getSerializableExtra("arg_navigate_up") != null) {
                    navigateUp = intent.getBooleanExtra("arg_navigate_up", false);
                }

            } catch (Exception ex) {
                LogUtil.error(log,
                        "onCreate()...unknown exception while getting arguments.",
                        ex);
            }
        }
        if (viewUpdated != null && viewUpdated) {
            startFragment();

        }
    }

    /**
     * The toolbar's up arrow finishes the activity instead of navigating to a parent screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
