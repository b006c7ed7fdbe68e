/*
 * Sets up the categories screen: the layout with its fragment container, an up arrow in the action
 * bar when there is one, and the category pager fragment, added once. The up arrow goes through
 * the same back handling as the system back button.
 */
package in.dortavik.timelybills.category;

import android.os.Bundle;
import android.view.MenuItem;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;

/**
 * Categories (from the drawer): the expense and income category tabs of CategoryPagerFragment.
 * The category editor returns here ("caller_activity").
 */
public class CategoryNewActivity extends AppCompatBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_new);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Only on a fresh start; after recreation the fragment manager restores the pager, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new CategoryPagerFragment())
                    .commit();
        }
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
