/*
 * Hosts a BudgetDetailFragment for one budget category, built from the date, category data and
 * transaction type in the launching intent. onCreate reads those extras and always shows the
 * fragment. onNewIntent refreshes the date and navigation flag, and rebuilds the fragment only
 * when the new intent sets "view_updated". Back and the toolbar's up arrow both finish the
 * activity.
 */
package in.dortavik.timelybills.budgetmanager.fragmentnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.budget.model.BudgetCategoryCallback;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.model.CategoryBudgetData;

import java.util.Date;

public class BudgetDetailActivityNew extends AppCompatBaseActivity {


    private static final Logger logger = LoggerFactory.getLogger(BudgetDetailActivityNew.class);

    /**
     * Boxed flags. navigateUp stays null unless an intent carries "arg_navigate_up".
     */
    protected Boolean viewUpdated;
    protected Boolean navigateUp;
    private Date date;
    /**
     * Read only from the creating intent. onNewIntent does not replace it, so a rebuilt fragment
     * reuses the first category.
     */
    CategoryBudgetData categoryBudgetData;
    Integer transactionType;
    private BudgetCategoryCallback budgetFreqModel;

    /**
     * Replaces whatever sits in fragment_container with a new fragment built from the current
     * fields, so a call after onNewIntent shows the refreshed date. The back stack handling goes
     * through updateBackStack, and the transaction it returns is committed. A failure is only
     * logged, and the container is left unchanged.
     */
    public void startFragment4() {
        try {
            BudgetDetailFragment fragment = BudgetDetailFragment.newInstance(date, categoryBudgetData, transactionType);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);

            fragmentTransactionIdForBackStack = updateBackStack(this.getSupportFragmentManager(),
                    fragmentTransaction,
                    BudgetListNewFragment.class.toString(),
                    fragmentTransactionIdForBackStack).commit();

        } catch (Exception e) {
            LogUtil.error(logger, "startFragment()...unknown exception.", e);
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.info(logger, "onBackPressed()...start ");
        // finish() follows the default handling so that back always leaves this activity, whatever
        // the fragment back stack holds.
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_budgets));

        if (getIntent() != null) {

            try {
                viewUpdated = getIntent().getBooleanExtra("view_updated", false);
                if (this.getIntent().getSerializableExtra("date") != null) {
                    date = (Date) this.getIntent().getSerializableExtra("date");
                }
                if (this.getIntent().getSerializableExtra("arg_navigate_up") != null) {
                    navigateUp = getIntent().getBooleanExtra("arg_navigate_up", false);
                }
                if (this.getIntent().getSerializableExtra("categoryBudgetData") != null) {
                    categoryBudgetData = (CategoryBudgetData) this.getIntent().getSerializableExtra("categoryBudgetData");
                }
                // The first read with -1 only tests whether the extra is present; transactionType
                // stays null when it is absent.
                if (this.getIntent().getIntExtra("transaction_type", -1) != -1) {
                    transactionType = this.getIntent().getIntExtra("transaction_type", 1);

                }

            } catch (Exception e) {
                LogUtil.error(logger, "onCreate()...unknown exception while getting arguments.", e);
            }
        }

        startFragment4();
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        LogUtil.info(logger, "onNewIntent()...start ");

        // Reset so that a null intent, or one that throws while being read, does not rebuild the
        // fragment.
        viewUpdated = false;
        if (intent != null) {
            try {
                viewUpdated = intent.getBooleanExtra("view_updated", false);
                if (intent.getSerializableExtra("date") != null) {
                    date = (Date) intent.getSerializableExtra("date");
                }

                if (intent.getSerializableExtra("budgetFreqModel") != null) {
                    budgetFreqModel = (BudgetCategoryCallback) intent.getSerializableExtra("budgetFreqModel");
                }
                if (intent.getSerializableExtra("arg_navigate_up") != null) {
                    navigateUp = intent.getBooleanExtra("arg_navigate_up", false);
                }
            } catch (Exception e) {
                LogUtil.error(logger, "onCreate()...unknown exception while getting arguments.", e);
            }
        }

        // Without this flag the fragment on screen stays as it is; only the stored date and flags
        // change.
        if (Boolean.TRUE.equals(viewUpdated)) {
            startFragment4();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
