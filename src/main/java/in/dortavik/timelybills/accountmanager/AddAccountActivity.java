/*
 * Starts adding or editing an account. It reads the caller and the mode from the intent extras and
 * places the first fragment in fragment_container. An online-account request is handed to
 * AddOnlineAccountActivity, and this activity finishes before any layout is set. Otherwise an
 * account to edit chooses its form by type (loan, credit card or the plain form), and with no
 * account the type picker opens.
 */
package in.dortavik.timelybills.accountmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import app.util.AccountUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.AddOnlineAccountActivity;
import in.dortavik.timelybills.activity.AppCompatBaseActivity;
import in.dortavik.timelybills.databinding.ActivityAddAccountBinding;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;

/**
 * Adds or edits an account. Extras: "caller_activity" (where to go back), "select_account_model"
 * (the account to edit: its type's form opens), "is_online_account" (bank sync offered: the online
 * add screen opens instead). Without an account the type picker opens, which leads to the form of
 * the chosen type, all in fragment_container.
 */
public class AddAccountActivity extends AppCompatBaseActivity {

    private static final Logger LOGGER = LoggerFactory.getLogger(AddAccountActivity.class);

    private ActivityAddAccountBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("caller_activity") != null) {
            callbackActivityName = intent.getStringExtra("caller_activity");
        }
        if (intent != null && intent.getBooleanExtra("is_online_account", false)) {
            // The online screen answers the caller in this screen's place (request code 105).
            Intent online = new Intent(this, AddOnlineAccountActivity.class);
            online.putExtra("caller_activity", callbackActivityName);
            online.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(online);
            // Returning right after finish means binding is never inflated on this path.
            finish();
            return;
        }
        binding = ActivityAddAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Only on a fresh start. After a re-creation the fragment manager restores the fragment
        // already in the container, and replacing it would reset the form.
        if (savedInstanceState == null) {
            AccountModel account = intent != null
                    ? (AccountModel) intent.getSerializableExtra("select_account_model") : null;
            showFragment(account != null ? editFragment(account) : SelectAccountTypeFragment1.newInstance(callbackActivityName));
        }
    }

    private Fragment editFragment(AccountModel account) {
        setTitle(R.string.title_account_details);
        Integer type = account.getAccountType();
        // Loan types are tested first, then the credit card type. Every other type, and an account
        // with no type, gets the plain form.
        if (type != null && AccountUtils.isLoanType(type)) {
            return AddLoanAccountFragment.newInstanceForAccount(account, callbackActivityName);
        }
        if (type != null && type.equals(AccountType.Credit_Card.getAccountTypeValue())) {
            return AddCreditCardAccountFragment.newInstanceForAccount(account, callbackActivityName);
        }
        return AddAccountFragment.newInstanceForAccount(account, callbackActivityName);
    }

    private void showFragment(Fragment fragment) {
        try {
            // Any exception from the transaction is only logged, and the container then stays
            // empty.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showFragment()...unknown exception.", e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like back, so it first pops a form pushed onto the fragment back
            // stack before leaving the activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
