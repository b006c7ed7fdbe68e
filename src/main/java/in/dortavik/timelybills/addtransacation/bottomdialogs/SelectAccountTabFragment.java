/*
 * Lists the user's accounts in three searchable groups and reports a tap through an
 * AccountActionListener. onViewCreated hides the parts of the shared search layout this tab does
 * not use, builds one adapter per group over the filtered lists, then loads the accounts and
 * attaches the search watcher. loadAccounts2 fetches accounts based on accountType and the
 * family-group state, sorts them, and splits them into cash (bank), debt (card) and other lists.
 * It then appends a "create new" entry that has no id to the other list. Typing rebuilds the
 * filtered lists from the source lists, and every rebuild also updates which group sections are
 * visible.
 */
package in.dortavik.timelybills.addtransacation.bottomdialogs;

import app.ui.binding.FragmentSearchBinding;

import app.log.LogUtil;

import app.selector.AccountActionListener;

import app.util.AccountOrderComparator;
import app.util.AccountUtils;
import app.util.UserSession;

import app.alerts.AccountDataManager;

import accounts.list.AccountSelectionAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SelectAccountTabFragment extends Fragment {
    private static final Logger LOG = LoggerFactory.getLogger(SelectAccountTabFragment.class);
    private FragmentSearchBinding binding;
    private Activity activity;

    private List accountList = new ArrayList<>();

    private AccountSelectionAdapter bankAccountAdapter;
    /**
     * The adapters hold these filtered lists, so they are cleared and refilled in place rather
     * than replaced. Assigning a new list object would leave an adapter showing the old one.
     */
    private List filteredBankAccounts = new ArrayList<>();
    private AccountSelectionAdapter cardAccountAdapter;
    private List filteredCardAccounts = new ArrayList<>();
    private AccountSelectionAdapter otherAccountAdapter;
    private List filteredOtherAccounts = new ArrayList<>();

    /**
     * Source lists filled by loadAccounts2. Search always filters from these, so clearing the
     * query brings back the full groups.
     */
    private List allAccounts = new ArrayList<>();
    private List bankAccounts = new ArrayList<>();
    private List cardAccounts = new ArrayList<>();
    private List otherAccounts = new ArrayList<>();

    // arguments
    private Integer accountType = null;
    /**
     * Null means the value was not given; onCreate leaves these null when the arguments lack the
     * key.
     */
    private Boolean familyShare = null;

    /**
     * Set by the parent dialog. While it is null, a tapped account is ignored.
     */
    private AccountActionListener listener;

    // Factory method to create fragment with arguments
    public static SelectAccountTabFragment newInstance(Integer accountType, Boolean familyShare) {
        SelectAccountTabFragment fragment = new SelectAccountTabFragment();
        Bundle args = new Bundle();
        // Keys are left out for null values, so onCreate keeps the matching fields null.
        if (accountType != null) {
            args.putInt("account_type", accountType);
        }
        if (familyShare != null) {
            args.putBoolean("is_family_share", familyShare);
        }
        fragment.setArguments(args);
        return fragment;
    }

    // Setter for listener
    public void setListener(AccountActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get arguments
        if (getArguments() != null) {
            if (getArguments().containsKey("account_type")) {
                accountType = getArguments().getInt("account_type");
            }
            if (getArguments().containsKey("is_family_share")) {
                familyShare = getArguments().getBoolean("is_family_share");
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout using ViewBinding
        binding = FragmentSearchBinding.inflate(inflater, container, false);

        return binding.getRootView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // Get activity
            activity = getActivity();

            // images , footer  not needed
            ImageView imageView = binding.imageBanner;
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            View footerText = binding.footerText;
            if (footerText != null) {
                footerText.setVisibility(View.GONE);
            }

            // recyclerView and search setup
            setupRecyclerViews();
            // The adapters must exist before loadAccounts2, because its resetFilteredLists call
            // notifies them. setupSearch runs last, so no filter runs before the lists are loaded.
            loadAccounts2();
            setupSearch();

        } catch (Exception e) {
            LogUtil.error(LOG, "onViewCreated()...unknown exception ", e);
        }
    }

    private void setupRecyclerViews() {
        // configure recyclerviews

        // hide other views
        View hintView = binding.hintText;
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
        View listView = binding.listRecycler;
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        View titleView = binding.titleText;
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }

        // bank accounts
        RecyclerView mainRecycler = binding.recyclerMain;
        // Each group gets its own RecyclerView, with an adapter over that group's filtered list.
        // All three send taps to handleAccountSelection2.
        if (mainRecycler != null) {
            mainRecycler.setLayoutManager(new LinearLayoutManager(activity));
            bankAccountAdapter = new AccountSelectionAdapter(activity,
                    R.layout.fragment_select_account_tab_bank_account_adapter,
                    filteredBankAccounts,
                    new AccountActionListener() {
                        @Override
                        public void onAccountSelected(AccountModel account) {
                            handleAccountSelection2(account);
                        }

                        @Override
                        public void onRefresh() {

                        }
                    }
            );

            binding.recyclerMain.setAdapter(bankAccountAdapter);
        }

        // card account
        RecyclerView cardRecycler = binding.recyclerTertiary;
        if (cardRecycler != null) {
            cardRecycler.setLayoutManager(new LinearLayoutManager(activity));
            cardAccountAdapter = new AccountSelectionAdapter(activity,
                    R.layout.fragment_select_account_tab_bank_account_adapter,
                    filteredCardAccounts,
                    new AccountActionListener() {
                        @Override
                        public void onAccountSelected(AccountModel account) {
                            handleAccountSelection2(account);
                        }

                        @Override
                        public void onRefresh() {

                        }
                    }
            );
            binding.recyclerTertiary.setAdapter(cardAccountAdapter);
        }

        // other accounts
        RecyclerView secondaryRecycler = binding.recyclerSecondary;
        if (secondaryRecycler != null) {
            secondaryRecycler.setLayoutManager(new LinearLayoutManager(activity));
            otherAccountAdapter = new AccountSelectionAdapter(activity,
                    R.layout.fragment_select_account_tab_bank_account_adapter,
                    filteredOtherAccounts,
                    new AccountActionListener() {
                        @Override
                        public void onAccountSelected(AccountModel account) {
                            handleAccountSelection2(account);
                        }

                        @Override
                        public void onRefresh() {

                        }
                    }
            );
            binding.recyclerSecondary.setAdapter(otherAccountAdapter);
        }
    }

    private void setupSearch() {
        TextView searchInput = binding.searchInput;

        if (searchInput == null) {
            // Return safely if not found
            return;
        }

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke reruns the filter over the full source lists. The clear icon is
                // shown only while there is text.
                filterAccounts(s.toString());

                // clear button
                if (binding.iconLeft != null) {
                    binding.iconLeft.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        View clearButton = binding.iconLeft;
        if (clearButton != null) {
            clearButton.setOnClickListener(v -> clearSearchText(v));
        }
    }

    private void clearSearchText(View v) {
        // Setting empty text fires onTextChanged, which resets the lists and hides the clear icon.
        binding.searchInput.setText("");
    }

    private void filterAccounts(String query) {

        // A blank or whitespace-only query shows every account, including the create-new entry,
        // instead of matching on spaces.
        if(query == null || query.trim().isEmpty()) {
            resetFilteredLists();
            return;
        }
        // The query is lower-cased but not trimmed, and each field is lower-cased before a
        // substring check. For example, " Sav" becomes " sav" and matches an account named "Joint
        // Savings", because that name contains " sav".
        String lowerQuery = query.toLowerCase();

        // filter else
        filteredBankAccounts.clear();
        for(AccountModel account : (List<AccountModel>) bankAccounts) {
            if(matchesSearch(account, lowerQuery)) {
                filteredBankAccounts.add(account);
            }
        }
        filteredCardAccounts.clear();
        for(AccountModel account : (List<AccountModel>) cardAccounts) {
            if(matchesSearch(account, lowerQuery)) {
                filteredCardAccounts.add(account);
            }
        }
        filteredOtherAccounts.clear();
        for(AccountModel account : (List<AccountModel>) otherAccounts) {
            if(matchesSearch(account, lowerQuery)) {
                filteredOtherAccounts.add(account);
            }
        }
        // notify
        if(bankAccountAdapter!=null) {
            bankAccountAdapter.notifyDataSetChanged();
        }
        if(cardAccountAdapter!=null) {
            cardAccountAdapter.notifyDataSetChanged();
        }
        if(otherAccountAdapter!=null) {
            otherAccountAdapter.notifyDataSetChanged();
        }

        updateEmptyViews();
    }

    private boolean matchesSearch(AccountModel account, String query) {
        if(account.getId() == null) {
            // the account creation placeholder has no id and is left out of search results
            return false;
        }
        if (account.getAccountName() != null &&
                account.getAccountName().toLowerCase().contains(query)) {
            return true;
        }
        if (account.getAccountNumber() != null &&
                account.getAccountNumber().toLowerCase().contains(query)) {
            return true;
        }
        return false;
    }

    private void loadAccounts2() {
        try {
            // The family-group flag is passed only to the loan and default queries; the by-type
            // query always gets true instead.
            boolean inFamilyGroup = UserSession.isInGroup();

            // load accounts
            List items = null;
            // A positive accountType narrows the list. The loan type fetches credit-type accounts,
            // and any other positive type fetches that type plus line-of-credit accounts. Null,
            // zero or a negative value fetches all visible accounts. For example, a non-loan value
            // of 3 queries the types [3, LineOfCredit].
            if (accountType != null && accountType.intValue() > 0) {
                if(accountType == AccountType.Loan.getAccountTypeValue()) {
                    items = AccountDataManager.getInstance().getCreditTypeAccounts(inFamilyGroup);
                } else {
                    List accountTypes = new ArrayList<>();
                    accountTypes.add(accountType);
                    accountTypes.add(AccountType.LineOfCredit.getAccountTypeValue());

                    items = AccountDataManager.getInstance().getAccountsByType(accountTypes, true);
                }
            } else {
                items = AccountDataManager.getInstance().getVisibleAccounts(inFamilyGroup);
            }

            // With no accounts, an empty list is used so the placeholder is still added and the
            // empty views are updated.
            if (items == null) {
                items = new ArrayList<>();
            }

            // Sort accounts
            Collections.sort(items, new AccountOrderComparator());

            allAccounts.clear();
            bankAccounts.clear();
            cardAccounts.clear();
            otherAccounts.clear();

            Iterator iter = items.iterator();
            while (iter.hasNext()) {
                AccountModel account = (AccountModel) iter.next();
                allAccounts.add(account);

                // Categorize accounts
                if (AccountUtils.isCashType(account.getAccountType())) {
                    bankAccounts.add(account);
                } else if(AccountUtils.isDebtType(account.getAccountType())) {
                    cardAccounts.add(account);
                } else {
                    otherAccounts.add(account);
                }
            }

            // add placeholder for account setup
            this.addAccountCreationOption2();
            // copy the list to filtered
            resetFilteredLists();

        } catch (Exception e) {
            LogUtil.error(LOG, "loadAccounts()...unknown exception", e);
        }
    }

    // Add account creation option
    private void addAccountCreationOption2() {
        try {
            // The entry only has a name. Its null id is what matchesSearch and
            // handleAccountSelection2 use to tell it apart from real accounts.
            AccountModel accountCreationModel = new AccountModel();
            // Create special model for "Create New Account"
            String createNewName = TimelyBillsApplication.getAppContext()
                    .getResources()
                    .getString(R.string.text_create_new);
            accountCreationModel.setAccountName(createNewName);
            // show option at the end of the other accounts
            otherAccounts.add( accountCreationModel);

        } catch (Exception e) {
            LogUtil.error(LOG, "addAccountCreationOption()...unknown exception", e);
        }
    }

    /**
     * Copies the full source lists back into the same filtered list objects, so the adapters keep
     * their references. It then refreshes section visibility.
     */
    private void resetFilteredLists() {
        filteredBankAccounts.clear();
        filteredBankAccounts.addAll(bankAccounts);
        if(bankAccountAdapter!=null) {
            bankAccountAdapter.notifyDataSetChanged();
        }
        filteredCardAccounts.clear();
        filteredCardAccounts.addAll(cardAccounts);
        if(cardAccountAdapter!=null) {
            cardAccountAdapter.notifyDataSetChanged();
        }
        filteredOtherAccounts.clear();
        filteredOtherAccounts.addAll(otherAccounts);
        if(otherAccountAdapter!=null) {
            otherAccountAdapter.notifyDataSetChanged();
        }

        updateEmptyViews();
    }

    private void updateEmptyViews() {
        // Check if main list is empty
        View bankLayout = binding.middleLayout;
        if(bankLayout!=null) {
            boolean isBankEmpty = filteredBankAccounts.isEmpty();
            bankLayout.setVisibility(isBankEmpty ? View.GONE : View.VISIBLE);
        }
        View actionLayout = binding.actionLayout;
        if(actionLayout!=null) {
            boolean isCardEmpty = filteredCardAccounts.isEmpty();
            actionLayout.setVisibility(isCardEmpty ? View.GONE : View.VISIBLE);
        }
        // other always show
        View otherLayout = binding.bottomLayout;
        if(otherLayout!=null) {
            otherLayout.setVisibility(View.VISIBLE);
        }
    }

    private void handleAccountSelection2(AccountModel account) {
        if(account == null) {
            return;
        }
        try {
            // Both branches call the same listener method, so the receiver has to check for a null
            // id to recognise the create-new entry.
            if (account.getId() == null) {
                // This is the "Create New Account" option
                if(listener!=null) {
                    listener.onAccountSelected(account);
                }
                return;
            }

            if(listener!=null) {
                // Account selected
                listener.onAccountSelected(account);
            }
        } catch (Exception e) {
            LogUtil.error(LOG, "handleAccountSelection()...unknown exception", e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped together with the view; a new binding is inflated if the pager creates the view
        // again.
        binding = null;
    }
}
