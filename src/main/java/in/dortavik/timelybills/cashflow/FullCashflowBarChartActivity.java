/*
 * Hosts the full-screen chart in landscape. It reads the extras written by
 * CashflowBarChartFragment.openFullScreenChart2 and passes them to
 * FullScreenCashflowBarChartFragment.newInstance. The fragment is placed in the activity's
 * container, and any failure is logged and the activity closed.
 */
package in.dortavik.timelybills.cashflow;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.log.LogUtil;

import report.CashflowData;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.FilterModel;

public class FullCashflowBarChartActivity extends AppCompatActivity {
    protected static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory
            .getLogger(FullCashflowBarChartActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The layout must be set before showChartFragment, because the transaction needs the
        // container view.
        setContentView(R.layout.activity_full_cashflow_bar_chart);

        // Runs on every onCreate, so the fragment is created again each time the activity is
        // created.
        showChartFragment();
    }

    private void showChartFragment() {
        try {
            // Extract cashflow data from intent
            Intent intent = getIntent();
            CashflowData cashflowData = (CashflowData) intent.getSerializableExtra("extra_cashflow_data");
            FilterModel filterModel = intent.getParcelableExtra("extra_filter_model");
            boolean isHighlighted = intent.getBooleanExtra("extra_is_cashflow_bar_highlight", false);
            // Both indexes default to -1 when the sender left the extra out.
            int highlightIndex = intent.getIntExtra("extra_highlight_bar_index", -1);
            int highlightDatsetIndex = intent.getIntExtra("extra_highlight_dataset_index", -1);
            // Create and show the full screen chart fragment
            FullScreenCashflowBarChartFragment fullScreenFragment =
                    FullScreenCashflowBarChartFragment.newInstance(cashflowData, filterModel, isHighlighted, highlightIndex, highlightDatsetIndex);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace swaps out any fragment already in the container instead of stacking a new
            // one on top.
            transaction.replace(R.id.fullscreen_chart_container, fullScreenFragment);
            transaction.commit();

        } catch (Exception e) {
            LogUtil.error(LOGGER, "Error loading chart fragment", e);
            // Closes the screen instead of leaving an empty container after a failure.
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Only delegates to the superclass.
        super.onConfigurationChanged(newConfig);
    }
}
