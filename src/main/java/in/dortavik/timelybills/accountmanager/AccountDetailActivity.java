/*
 * Picks and hosts the detail screen for one account. onCreate and onNewIntent both run readIntent
 * before showAccount, so the extras are read before a fragment is chosen; accountId, userId and
 * viewUpdated are the state they share. showAccount reads the account's type through
 * AccountDataManager and puts the matching detail fragment into the single fragment container.
 */
package in.dortavik.timelybills.accountmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.alerts.AccountDataManager;
import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.crypto.CryptoAccountDetailFragment;
import in.dortavik.timelybills.databinding.ActivityAccountDetailBinding;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;

/**
 * Details of one account ("account_id", with its owner "user_id"): the crypto and
 * lending/borrowing accounts have their own detail screens, the others AccountDetailFragment.
 * "view_updated" (after an edit or a new transaction) shows the account again with fresh data;
 * "caller_activity" names the screen that opened this one.
 */
public class AccountDetailActivity extends AppCompatBaseActivity {

    private static final Logger LOGGER = LoggerFactory.getLogger(AccountDetailActivity.class);

    private ActivityAccountDetailBinding binding;
    private String accountId = null;
    private String userId = null;
    private boolean viewUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAccountDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.fab.setVisibility(View.GONE);
        readIntent(getIntent());
        // A restored activity gets back the fragment its fragment manager held, so the account is
        // shown here only on a fresh start.
        if (savedInstanceState == null) {
            showAccount();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Back from an edit (CLEAR_TOP + SINGLE_TOP): the account is shown again with fresh data.
        readIntent(intent);
        showAccount();
    }

    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The ids change only when the intent names an account, so an intent without "account_id"
        // keeps the account already shown; when it does name one, userId is taken from it even if
        // null.
        if (intent.getStringExtra("account_id") != null) {
            accountId = intent.getStringExtra("account_id");
            userId = intent.getStringExtra("user_id");
        }
        // Unlike the ids, viewUpdated goes back to false on every intent that lacks the flag.
        viewUpdated = intent.getBooleanExtra("view_updated", false);
        if (intent.getStringExtra("caller_activity") != null) {
            callbackActivityName = intent.getStringExtra("caller_activity");
        }
    }

    private void showAccount() {
        binding.progressBar.setVisibility(View.GONE);
        // With no id there is nothing to show, so the screen closes.
        if (accountId == null) {
            LogUtil.info(LOGGER, "showAccount()...no account id");
            finish();
            return;
        }
        try {
            AccountModel account = AccountDataManager.getInstance().getAccountById(accountId);
            // A missing owner id falls back to the account's own user id; an account that is not
            // found leaves type null and so gets AccountDetailFragment.
            if (account != null && userId == null) {
                userId = account.getUserId();
            }
            Integer type = account != null ? account.getAccountType() : null;
            Fragment fragment;
            if (type != null && type.equals(AccountType.Crypto.getAccountTypeValue())) {
                fragment = CryptoAccountDetailFragment.Companion.newInstance(accountId, userId);
            } else if (type != null && type.equals(AccountType.LendingBorrowing.getAccountTypeValue())) {
                fragment = LendingBorrowingDetailFragment.Companion.newInstance(accountId, userId);
            } else {
                fragment = AccountDetailFragment.newInstance(accountId, userId, viewUpdated);
            }
            setTitle(R.string.title_account_details);
            // replace rather than add, so showing the account again swaps out the previous
            // fragment instead of stacking a second one; each kind of fragment uses the same tag.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, AccountDetailFragment.class.getName())
                    .commit();
        } catch (Exception e) {
            // A failed lookup or commit is only logged, and the container keeps what it had.
            LogUtil.error(LOGGER, "showAccount()...unknown exception.", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
