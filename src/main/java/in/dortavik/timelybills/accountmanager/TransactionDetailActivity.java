/*
 * Hosts TransactionDetailFragment for one transaction, reading an item id, transaction, date,
 * caller name and a view_updated flag from the launching intent. On first creation it always shows
 * the fragment. When the activity is reused, onNewIntent rereads the extras and rebuilds the
 * fragment only if view_updated is true. Back and the toolbar home button go to the fragment's
 * goBack while a fragment reference exists, and otherwise to the default back handling.
 */
package in.dortavik.timelybills.accountmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.Date;

public class TransactionDetailActivity extends AppCompatBaseActivity {

    private static final Logger logger = LoggerFactory.getLogger(TransactionDetailActivity.class);

    protected TransactionModel transactionModel = null;
    protected RecurringNotificationModel recurringModel = null;
    protected Date date;
    protected boolean viewUpdated = false;
    protected TransactionDetailFragment detailFragment = null;
    /**
     * Kept across onNewIntent when the new intent carries no item_id.
     */
    private String itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        LogUtil.info(logger, "onCreate()...start ");
        Toolbar toolbar = findViewById(R.id.toolbar_transaction_details);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent() != null) {
            if (getIntent().hasExtra("item_id")) {
                itemId = getIntent().getStringExtra("item_id");
            }
            try {
                viewUpdated = getIntent().getBooleanExtra("view_updated", false);
                // A failed cast here skips the caller_activity read below it, because both sit in
                // one try block.
                date = (Date) getIntent().getSerializableExtra("date");
                if (getIntent().getStringExtra("caller_activity") != null) {
                    callbackActivityName = getIntent().getStringExtra("caller_activity");
                }
                LogUtil.info(logger, "onCreate()...isViewUpdated: " + viewUpdated);
            } catch (Exception exception) {
                LogUtil.error(logger, "onCreate()...unknown exception while getting date argument.", exception);
            }
            if (getIntent().getSerializableExtra("transaction_obj") != null) {
                try {
                    transactionModel = (TransactionModel) getIntent().getSerializableExtra("transaction_obj");
                } catch (Exception exception2) {
                    LogUtil.error(logger, "onCreate()...unknown exception while getting transaction model.", exception2);
                }
            }
        }
        // On first create the fragment is shown, whatever view_updated says; after recreation the
        // restored fragment is reused.
        if (savedInstanceState == null) {
            showDetailFragment(viewUpdated);
        } else {
            // After recreation the fragment manager restores the fragment itself, so only the
            // reference is recovered for back handling.
            detailFragment = (TransactionDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_details);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(logger, "onNewIntent()...start ");
        // Resets the flag and the transaction, so values from the previous intent do not carry
        // over. itemId, date and the caller name are kept unless the new intent supplies them.
        viewUpdated = false;
        transactionModel = null;
        if (intent != null) {
            if (intent.hasExtra("item_id")) {
                itemId = intent.getStringExtra("item_id");
            }
            try {
                viewUpdated = intent.getBooleanExtra("view_updated", false);
                if (intent.getSerializableExtra("date") != null) {
                    date = (Date) intent.getSerializableExtra("date");
                }
                if (intent.getStringExtra("caller_activity") != null) {
                    callbackActivityName = intent.getStringExtra("caller_activity");
                }
                if (intent.getSerializableExtra("transaction_obj") != null) {
                    try {
                        transactionModel = (TransactionModel) intent.getSerializableExtra("transaction_obj");
                    } catch (Exception exception) {
                        LogUtil.error(logger, "onCreate()...unknown exception while getting transaction model.", exception);
                    }
                }
            } catch (Exception exception2) {
                LogUtil.error(logger, "onCreate()...unknown exception while getting date argument.", exception2);
            }
        }
        // Without view_updated the current fragment stays, even if the new intent named another
        // item.
        if (viewUpdated) {
            showDetailFragment(Boolean.valueOf(viewUpdated));
        }
    }

    /**
     * Each call replaces the fragment in R.id.fragment_details and adds one back-stack entry;
     * failures are only logged.
     */
    private void showDetailFragment(Boolean isViewUpdate) {
        try {
            detailFragment = TransactionDetailFragment.newInstance(itemId, transactionModel, recurringModel, callbackActivityName, isViewUpdate);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_details, detailFragment).addToBackStack(TransactionDetailFragment.class.toString()).commit();
        } catch (Exception exception) {
            LogUtil.error(logger, "onCreate()...unknown exception.", exception);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            // Returning true consumes the home event, so the superclass handler does not run as
            // well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Without a fragment reference this calls super.onBackPressed directly, because the overridden
     * onBackPressed would loop back into goBack.
     */
    private void goBack() {
        LogUtil.info(logger, "goBack()...start ");
        if (detailFragment != null) {
            detailFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public void btnClickEdit(View view) {
        LogUtil.info(logger, "btnClickEdit()...start ");
    }

    public void btnClickDelete(View view) {
        LogUtil.info(logger, "btnClickDelete()...start ");
    }
}
