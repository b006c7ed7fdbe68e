/*
 * On first creation showReports puts a ReportViewPagerFragment for the starting intent's tab into
 * the container. After a recreation the fragment manager restores the old fragment instead. A
 * later intent sent to the running activity rebuilds the pages only when its ARG_VIEW_UPDATED
 * extra is true; without it, the current page stays.
 */
package in.dortavik.timelybills.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;

/**
 * Hosts ReportViewPagerFragment. The "tab" extra picks the first page; a screen that changed data
 * brings this activity forward again (CLEAR_TOP, SINGLE_TOP) and the pages are rebuilt.
 */
public class ReportViewPagerActivity extends AppCompatBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_viewpager);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            showReports(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent() returns the newest intent from here on, not the one that
        // first started the activity.
        setIntent(intent);
        if (intent.getBooleanExtra(ARG_VIEW_UPDATED, false)) {
            showReports(intent);
        }
    }

    private void showReports(Intent intent) {
        // A missing intent or missing tab extra falls back to the transactions page. For example,
        // tab 2 opens the accounts page.
        int tab = intent != null ? intent.getIntExtra("tab", ReportViewPagerFragment.TAB_TRANSACTIONS)
                : ReportViewPagerFragment.TAB_TRANSACTIONS;
        // replace rather than add, so a rebuild leaves a single report fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, ReportViewPagerFragment.newInstance(tab))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
