/*
 * Hosts the widget list screen. onCreate logs the screen view, sets the shared single-fragment
 * layout and a toolbar with an up arrow, then places a WidgetListFragment in the container. Back,
 * whether from the button or the up arrow, finishes the activity instead of popping the fragment
 * entry added to the back stack.
 */
package in.dortavik.timelybills.widget;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AnalyticsLogger;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;

public class WidgetListActivity extends AppCompatBaseActivity {

    private static final Logger log = LoggerFactory
            .getLogger(WidgetListActivity.class);

    private void showWidgetListFragment() {

        LogUtil.info(log, "startWidgetListFragment()...start ");

        try {
            WidgetListFragment fragment = WidgetListFragment.newInstance();
            setTitle(getResources().getString(R.string.str_widget_list));
            // The fragment replaces anything already in fragment_container, which exists only
            // after setContentView in onCreate.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(WidgetListFragment.class.toString())
                    .commit();
        } catch (Exception e) {
            LogUtil.error(log, "startWidgetListFragment()...unknown exception.",
                    e);
        }
    }


    @Override
    public void onBackPressed() {
        LogUtil.info(log, "onBackPressed()...start ");
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AnalyticsLogger.logScreenView(this, "Widget_List_Android",
                this.getClass().getName());
        setContentView(R.layout.activity_common_single_fragment_base);

        LogUtil.info(log, "onCreate()...start ");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar-based bar only once setSupportActionBar has run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        showWidgetListFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled in onCreate.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
