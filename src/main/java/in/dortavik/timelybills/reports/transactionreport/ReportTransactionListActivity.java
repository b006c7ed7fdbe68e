/*
 * Hosts the transaction list for one report entry. It copies the filter extras from its launching
 * Intent (date range, category, type, merchant, account, user and flags) into fields, then builds
 * a ReportTransactionListFragment from them and places it in the container. A later Intent updates
 * part of the filter and rebuilds the list only when it carries view_updated set to true. Back and
 * the toolbar up button both go through goBack4, which uses viewUpdated and the caller's name to
 * decide whether to reopen the report pager's transactions tab before closing.
 */
package in.dortavik.timelybills.reports.transactionreport;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.AccountDetailActivity;
import in.dortavik.timelybills.activity.AppStartupActivity;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.reports.ReportViewPagerActivity;
import in.dortavik.timelybills.reports.ReportViewPagerFragment;

import java.util.Date;

public class ReportTransactionListActivity extends AppCompatBaseActivity {
    private static final Logger reportLogger = LoggerFactory.getLogger(ReportTransactionListActivity.class);
    /**
     * Set from the view_updated extra of a new Intent. When true, goBack4 relaunches the report
     * pager unless the caller is one of the two activities it matches by name.
     */
    public Boolean viewUpdated = false;
    protected String callerActivity = null;
    protected ReportTransactionListFragment listFragment;
    private Date startDate = null;
    private Date endDate = null;
    private Integer categoryId, transactionType;
    private String merchantId, merchantName, accountId = "", userId = "";
    private Boolean callFromMerchant;
    private Boolean showTopTransaction = false;
    private Boolean includeTransfer = null;
    private Boolean includeBills = false;

    /**
     * create the fragment and embed to activity view
     */
    public void startReportTransactionListFragment() {
        try {
            // Passes every filter field through as it stands. Each call swaps in a fresh fragment
            // and adds that swap to the back stack.
            listFragment = ReportTransactionListFragment.newInstance(startDate, endDate, categoryId, transactionType,
                    merchantId, merchantName, callFromMerchant,
                    includeTransfer, accountId, userId, showTopTransaction, includeBills);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.transaction_report_container, listFragment)
                    .addToBackStack(null).commit();
        } catch (Exception ex) {
            LogUtil.error(reportLogger, "startReportTransactionListFragment()...unknown exception.", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_report_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent() != null) {
            try {
                startDate = (Date) getIntent().getSerializableExtra("start_date");
                endDate = (Date) getIntent().getSerializableExtra("end_date");
                // A missing int falls back to -1, which the list fragment treats as no category
                // filter.
                categoryId = getIntent().getIntExtra("category_id", -1);
                transactionType = getIntent().getIntExtra("transaction_type", -1);
                merchantId = getIntent().getStringExtra("merchant_id");
                merchantName = getIntent().getStringExtra("merchant_name");
                includeTransfer = getIntent().getBooleanExtra("include_transfer", Boolean.FALSE);
                accountId = getIntent().getStringExtra("accountId");
                userId = getIntent().getStringExtra("userId");
                // Unlike the other extras, this one is read through getExtras(), which returns
                // null when the Intent has none. The resulting exception is caught, leaving this
                // field and the ones after it at their defaults.
                showTopTransaction = getIntent().getExtras().getBoolean("show_top_transaction");
                callFromMerchant = getIntent().getBooleanExtra("call_from_merchant", Boolean.FALSE);
                callerActivity = getIntent().getStringExtra("caller_activity");
                includeBills = getIntent().getBooleanExtra("includeBills", Boolean.FALSE);
            } catch (Exception e) {
                LogUtil.error(reportLogger, "onCreate()...unknown exception while getting arguments.", e);
            }
        }
        // Runs even if reading extras failed, so the fragment may receive default or partial
        // filters.
        startReportTransactionListFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(reportLogger, "onNewIntent()...start ");
        // Reset first, so a new Intent without the view_updated extra neither rebuilds the list
        // nor makes goBack4 relaunch the pager.
        viewUpdated = false;
        if (intent != null) {
            try {
                startDate = (Date) getIntent().getSerializableExtra("start_date");
                endDate = (Date) getIntent().getSerializableExtra("end_date");
                categoryId = getIntent().getIntExtra("category_id", -1);
                transactionType = getIntent().getIntExtra("transaction_type", -1);
                merchantId = getIntent().getStringExtra("merchant_id");
                callFromMerchant = getIntent().getBooleanExtra("call_from_merchant", Boolean.FALSE);
                viewUpdated = intent.getBooleanExtra("view_updated", Boolean.FALSE);
            } catch (Exception e) {
                LogUtil.error(reportLogger, "onNewIntent()...unknown exception while getting arguments.", e);
            }
        }
        if (viewUpdated != null && viewUpdated) {
            startReportTransactionListFragment();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            goBack4();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back does not pop the fragment back stack and instead ends the
        // activity through goBack4.
        goBack4();
    }

    public void goBack4() {
        LogUtil.info(reportLogger, "goBack()...start ");
        // Callers named AccountDetailActivity or AppStartupActivity are matched by simple class
        // name, ignoring case, and the activity just closes for them.
        if (callerActivity != null && viewUpdated
                && (callerActivity.equalsIgnoreCase(AccountDetailActivity.class.getSimpleName()) ||
                    callerActivity.equalsIgnoreCase(AppStartupActivity.class.getSimpleName()))) {
            finish();
        } else if (viewUpdated) {
            // Otherwise an updated view relaunches the report pager on its transactions tab.
            // CLEAR_TOP with SINGLE_TOP reuses an existing pager instance below this one and
            // delivers the Intent to its onNewIntent.
            Intent intent = new Intent(this, ReportViewPagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("view_updated", viewUpdated);
            intent.putExtra("tab", ReportViewPagerFragment.TAB_TRANSACTIONS);
            startActivity(intent);
        }
        // Reached on every path, so the activity finishes whether or not the pager was launched.
        finish();
    }
}
