/*
 * Edits one AccountModel for the plain account types. The arguments carry either a type for a new
 * account or an existing account, whose stored type then wins; onCreate settles both before the
 * view is filled from the model. The Next menu item validates the name, copies the fields plus the
 * type's value and icon into the model, and stores the model in the activity-scoped
 * AddAccountViewModel. It then replaces the container with the review fragment on the back stack.
 */
package in.dortavik.timelybills.accountmanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import app.util.AmountFormatter;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.AddAccountViewModel;
import in.dortavik.timelybills.databinding.FragmentAddAccountBinding;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;

/**
 * Form of an account of the plain types (bank, cash, wallet, lending/borrowing...): name, number,
 * starting balance and whether the balance counts. "Next" hands the account to the activity's
 * AddAccountViewModel and opens AddReviewAccountFragment, which saves it.
 */
public class AddAccountFragment extends AbstractFragmentV4 {

    private static final Logger LOGGER = LoggerFactory.getLogger(AddAccountFragment.class);

    private FragmentAddAccountBinding binding;
    /**
     * Never null after onCreate: a new empty model is created when no account was passed, and
     * next() fills it in.
     */
    private AccountModel accountModel = null;
    /**
     * Stays null when the arguments carry neither a type nor an account with one; next() then
     * leaves the model's type and icon unset.
     */
    private AccountType accountType = null;

    /** New account of the given type. */
    public static AddAccountFragment newInstance(String callbackActivityName, AccountType accountType) {
        AddAccountFragment fragment = new AddAccountFragment();
        Bundle args = new Bundle();
        args.putString("caller_activity", callbackActivityName);
        args.putSerializable("account_type", accountType);
        fragment.setArguments(args);
        return fragment;
    }

    /** Edits an account: the form starts from its values. */
    public static AddAccountFragment newInstanceForAccount(AccountModel accountModel, String callbackActivityName) {
        AddAccountFragment fragment = new AddAccountFragment();
        Bundle args = new Bundle();
        args.putString("caller_activity", callbackActivityName);
        args.putSerializable("select_account_model", accountModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            callbackActivityName = getArguments().getString("caller_activity");
            accountType = (AccountType) getArguments().getSerializable("account_type");
            accountModel = (AccountModel) getArguments().getSerializable("select_account_model");
        }
        if (accountModel == null) {
            accountModel = new AccountModel();
        } else if (accountModel.getAccountType() != null) {
            // An edited account's stored type overrides any type argument.
            accountType = AccountType.getAccountType(accountModel.getAccountType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAddAccountBinding.inflate(inflater, container, false);
        // This form has no credit limit and no provider: those belong to the card and loan forms.
        binding.layoutCreditLimit.setVisibility(View.GONE);
        binding.FrameServiceProvider.setVisibility(View.GONE);
        if (accountModel.getAccountName() != null) {
            binding.editTextAccountName.setText(accountModel.getAccountName());
        }
        if (accountModel.getAccountNumber() != null) {
            binding.editTextAccountNumber.setText(accountModel.getAccountNumber());
        }
        if (accountModel.getCurrentBalance() != null) {
            binding.editTextAmount.setText(String.valueOf(accountModel.getCurrentBalance()));
        }
        // A missing flag counts as included, so a new account starts with the box checked.
        binding.checkboxIncludeBalance.setChecked(accountModel.getIncludeBalance() == null
                || accountModel.getIncludeBalance());
        if (accountType != null && accountType.getAccountTypeName() != null) {
            binding.tvCreateInfo.setText(accountType.getAccountTypeName());
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The check stops a second Next item being added when the menu is built again with the
        // item still present.
        if (menu.findItem(R.id.menu_done) == null) {
            menu.add(Menu.NONE, R.id.menu_done, Menu.NONE, R.string.label_next)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_done) {
            next();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void next() {
        hideSoftInputKeypad(getActivity());
        String name = binding.editTextAccountName.getText().toString().trim();
        // Only the name is required; the number may stay empty and the amount defaults to 0.
        if (name.isEmpty()) {
            binding.editTextAccountName.setError(getString(R.string.errInvalidUserInput));
            return;
        }
        try {
            // Fields are written in order, so if the amount throws, the model already holds the
            // new name and number.
            accountModel.setAccountName(name);
            accountModel.setAccountNumber(binding.editTextAccountNumber.getText().toString().trim());
            // A null from parseNumber is stored as 0.0. A NumberFormatException from it is
            // reported on the amount field by the catch below.
            Double balance = AmountFormatter.parseNumber(binding.editTextAmount.getText().toString().trim());
            accountModel.setCurrentBalance(balance != null ? balance : 0.0d);
            accountModel.setIncludeBalance(binding.checkboxIncludeBalance.isChecked());
            if (accountType != null) {
                accountModel.setAccountType(accountType.getAccountTypeValue());
                if (accountType.getAccountTypeIcon() != null) {
                    accountModel.setIcon(accountType.getAccountTypeIcon());
                }
            }
            // Scoped to the activity, so the same AddAccountViewModel instance is reachable from
            // any fragment of this activity.
            new ViewModelProvider(requireActivity()).get(AddAccountViewModel.class).setAccountViewModel(accountModel);
            // Because of the back stack, back returns to this form, which is rebuilt from the
            // model updated above.
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new AddReviewAccountFragment(callbackActivityName))
                    .addToBackStack(null)
                    .commit();
        } catch (NumberFormatException e) {
            binding.editTextAmount.setError(getString(R.string.msg_amount_value_invalid));
        } catch (Exception e) {
            LogUtil.error(LOGGER, "next()...unknown exception.", e);
        }
    }
}
