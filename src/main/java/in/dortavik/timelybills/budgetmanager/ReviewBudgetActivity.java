/*
 * Hosts the budget review step in a plain toolbar layout. onCreate reads the budget, category and
 * edit type from the intent, titles the screen for adding or editing, and places
 * ReviewBudgetFragment in the container once.
 */
package in.dortavik.timelybills.budgetmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.TransactionModel;

/**
 * Hosts ReviewBudgetFragment, the review step after AddCategoryBudgetFragment, AddMonthlyBudgetFragment
 * or AddWeeklyBudgetFragment. The budget comes in "categoryBudgetTransaction", "monthlyBudgetTransaction"
 * or "weeklyBudgetTransaction"; "categoryObj" and "edit_type" are passed on when present.
 */
public class ReviewBudgetActivity extends AppCompatBaseActivity {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReviewBudgetActivity.class);

    private Toolbar toolbar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_simple_toolbar_layout);
        toolbar = findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each value stays null when its extra is missing and is passed to the fragment as it is.
        TransactionModel budgetTransaction = null;
        CategoryModel category = null;
        Integer editType = null;

        Intent intent = getIntent();
        if (intent != null) {
            // The three budget extras are checked in this order and only the first one present is
            // used.
            if (intent.hasExtra("categoryBudgetTransaction")) {
                budgetTransaction = (TransactionModel) intent.getSerializableExtra("categoryBudgetTransaction");
            } else if (intent.hasExtra("monthlyBudgetTransaction")) {
                budgetTransaction = (TransactionModel) intent.getSerializableExtra("monthlyBudgetTransaction");
            } else if (intent.hasExtra("weeklyBudgetTransaction")) {
                budgetTransaction = (TransactionModel) intent.getSerializableExtra("weeklyBudgetTransaction");
            }
            if (intent.hasExtra("categoryObj")) {
                category = (CategoryModel) intent.getSerializableExtra("categoryObj");
            }
            if (intent.hasExtra("edit_type")) {
                // Any value present, including 0, makes this an edit screen; only the absence of
                // the extra means adding.
                editType = intent.getIntExtra("edit_type", 0);
            }
        }

        if (editType != null) {
            setTitle(getString(R.string.label_title_budget_edit));
        } else {
            setTitle(getString(R.string.label_title_budget_add));
        }
        // After a recreation the fragment manager restores the fragment itself; adding it again
        // would replace the restored one with a new instance.
        if (savedInstanceState == null) {
            showReviewFragment(budgetTransaction, category, editType);
        }
    }

    private void showReviewFragment(TransactionModel budgetTransaction, CategoryModel category, Integer editType) {
        try {
            // A failed transaction is only logged, leaving the screen with just its toolbar.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragmentContainer, ReviewBudgetFragment.newInstance(budgetTransaction, category, editType));
            ft.commit();
        } catch (Exception ex) {
            LogUtil.error(LOGGER, "showReviewFragment()...unknown exception.", ex);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
