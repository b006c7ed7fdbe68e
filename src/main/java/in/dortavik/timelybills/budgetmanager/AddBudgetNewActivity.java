/*
 * Hosts the add or edit budget pager in a toolbar screen and passes the launching intent's extras
 * on to it. onCreate reads the extras with defaults, titles the screen by whether an item id was
 * given, and adds the pager fragment only on first creation; on recreation the fragment manager
 * restores it and only the toolbar title is set again. Back presses, including the toolbar home
 * button, first go to the category budget page when it is showing.
 */
package in.dortavik.timelybills.budgetmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;

import java.util.Date;

public class AddBudgetNewActivity extends AppCompatBaseActivity {

    private Toolbar toolbar = null;

    private void setToolbarTitle(@StringRes int title) {
        toolbar.setTitle(title);
    }

    private void showPagerFragment(String itemId, Date selectedDate,
                                   int initialTab, Integer editType, Integer transactionType, Boolean isFamilyShare) {

        // replace swaps out any fragment already in the container, so the container holds one
        // pager.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        setToolbarTitle(R.string.label_selected_categories);
        ft.replace(R.id.fragmentContainer, AddBudgetNewPagerFragment.newInstance(itemId, selectedDate, initialTab, editType, transactionType, isFamilyShare));
        ft.commit();

    }

    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Class names are compared, so only the exact pager class matches, not a subclass.
        if (f != null && f.getClass().getName().equalsIgnoreCase(AddBudgetNewPagerFragment.class.getName())) {
            AddBudgetNewPagerFragment addBudgetPagerFragment = (AddBudgetNewPagerFragment) f;
            if (addBudgetPagerFragment.isVisible()) {
                // used to handle back button press on selected category
                Fragment targetChildFragment = addBudgetPagerFragment.getCategoryBudgetFragment();
                // When the category budget page takes the press, the method returns before the
                // default back handling, so the screen stays open.
                if (targetChildFragment != null && targetChildFragment.getClass().getName().equalsIgnoreCase(AddCategoryBudgetFragment.class.getName())) {
                    ((AddCategoryBudgetFragment) targetChildFragment).onGoBack();
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_simple_toolbar_layout);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Date date = null;
        // Without extras the pager opens on tab 1 with transaction type 1; the other values stay
        // null and are left out of the fragment arguments.
        int tab = 1;
        String item_id = null;
        Integer editType = null;
        Integer transactionType = 1;
        Boolean isFamilyShare = null;


        Intent intent = getIntent();
        if (intent != null) {
            if (getIntent().hasExtra("date")) {
                date = (Date) getIntent().getSerializableExtra("date");
            }
            if (getIntent().hasExtra("budget_type")) {
                tab = getIntent().getIntExtra("budget_type", 1);
            }
            if (getIntent().hasExtra("item_id")) {
                item_id = getIntent().getStringExtra("item_id");
            }
            if (getIntent().hasExtra("edit_type")) {
                // The default applies only if the extra is present but not stored as an int.
                editType = getIntent().getIntExtra("edit_type", AbstractFragmentV4.EDIT_TYPE_DEFAULT);
            }

            if (getIntent().hasExtra("transaction_type")) {
                transactionType = getIntent().getIntExtra("transaction_type", 1);
            }
            if (getIntent().hasExtra("is_family_share")) {
                isFamilyShare = getIntent().getBooleanExtra("is_family_share", false);
            }

            // A non-empty item id means an existing budget is edited; a null or empty id means a
            // new one is added.
            if (item_id != null && item_id.length() > 0) {
                setTitle(getString(R.string.label_title_budget_edit));
            } else {
                setTitle(getString(R.string.label_title_budget_add));
            }
        }

        // On recreation the fragment manager restores the pager itself, so it is not created again
        // and its restored state is kept.
        if (savedInstanceState == null) {
            showPagerFragment(item_id, date, tab, editType, transactionType, isFamilyShare);
        } else {
            setToolbarTitle(R.string.label_selected_categories);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                // The home arrow follows the same path as the back key.
                onBackPressed();
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
