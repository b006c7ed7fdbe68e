/*
 * Hosts the currency conversion screen: it logs a screen view, sets up the shared toolbar layout
 * and places a CurrencyConversionFragment in layoutFragmentContainer. The toolbar's home item
 * triggers back navigation.
 */
package in.dortavik.timelybills.currency;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.log.LogUtil;
import app.util.AnalyticsLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;

public class CurrencyConversionActivity extends AppCompatBaseActivity {
    private static final Logger LOG = LoggerFactory.getLogger(CurrencyConversionActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsLogger.logScreenView(this,"Currency_Conversion_Android", getClass().getName());
        // This layout provides both the toolbar and the layoutFragmentContainer that the code
        // below looks up.
        setContentView(R.layout.activity_common_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.currency_conversion));
        getSupportActionBar().u(true);
        try {
            CurrencyConversionFragment fragment = new CurrencyConversionFragment();
            // Adds a new fragment to the container only on first creation; after recreation the
            // restored fragment is kept. Failures are only logged.
            if (savedInstanceState == null) {
                getSupportFragmentManager().q().r(R.id.layoutFragmentContainer, fragment).h();
            }

        } catch(Exception e) {
            LogUtil.error(LOG, "onCreate()...unknown exception.", e);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item runs the same back handling as the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();  // This handles back navigation
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
