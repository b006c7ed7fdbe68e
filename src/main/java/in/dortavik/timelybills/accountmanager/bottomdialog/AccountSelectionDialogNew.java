/*
 * Shows a bottom sheet for picking an account. It has a search box, an optional section of
 * recently used accounts, and either one main list or separate cash, credit and other sections.
 * onCreate reads the arguments and loads the lists once through getAccountList, which picks the
 * data source from the account type, the hosting activity and the group state. onCreateView then
 * builds the adapters through refreshAndShowList. Loaded lists are copied into snapshot lists, and
 * each search keystroke rebuilds the live lists from those snapshots before redrawing, while picks
 * go to selectionListener, which adapters receive when they are built.
 */
package in.dortavik.timelybills.accountmanager.bottomdialog;

import app.ui.binding.FragmentSearchBinding;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util.AccountOrderComparator;
import app.util.AccountUtils;
import app.util.SharedPrefsUtil;
import app.util.UserSession;

import app.log.LogUtil;

import in.dortavik.timelybills.R;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.addgoals.AddGoalDetailActivity;
import in.dortavik.timelybills.addgoals.GoalUpdateActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;

import app.alerts.AccountDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import accounts.list.AccountSelectionAdapter;

import app.selector.AccountActionListener;

public class AccountSelectionDialogNew extends BottomSheetDialogFragment {

    private static final Logger logger = LoggerFactory.getLogger(AccountSelectionDialogNew.class);

    private AccountSelectionAdapter recentAdapter;
    private AccountSelectionAdapter accountAdapter;

    /**
     * Live lists handed to the adapters; filterAccounts clears and refills them in place, while
     * resetLists replaces them with new empty lists.
     */
    private List<AccountModel> recentAccounts = new ArrayList<>();
    private List<AccountModel> accounts = new ArrayList<>();

    /**
     * Filled by splitCashAndCreditAccounts only in cash/credit mode; in that mode otherAccounts,
     * not accounts, feeds the main section.
     */
    private List<AccountModel> cashAccounts = new ArrayList<>();
    private List<AccountModel> creditAccounts = new ArrayList<>();
    private List<AccountModel> otherAccounts = new ArrayList<>();

    private Activity activity;

    /**
     * Passed to every adapter when it is built and cleared in onDestroyView, so a caller must
     * assign it before onCreateView each time the view is created.
     */
    public AccountActionListener selectionListener;

    /**
     * Stays null until setupSearch runs, so the first refreshAndShowList call sees no active
     * search.
     */
    private EditText searchInput;
    private ImageView clearSearchIcon;

    private FragmentSearchBinding binding;

    // hold original data
    private List<AccountModel> recentSnapshot = new ArrayList<>();
    private List<AccountModel> accountsSnapshot = new ArrayList<>();
    private List<AccountModel> cashSnapshot = new ArrayList<>();
    private List<AccountModel> creditSnapshot = new ArrayList<>();
    private List<AccountModel> otherSnapshot = new ArrayList<>();

    private String currentSearchQuery = null;
    /**
     * Set from the arguments only when the key is present; null means no type filter in
     * getAccountList.
     */
    private Integer accountType = null;
    /**
     * A value of 1 selects accounts other than loan and mortgage types in getAccountList, when no
     * accountType is given.
     */
    private Integer listType = null;
    /**
     * When null or false, addDefaultAccountItem appends a create-new entry.
     */
    private Boolean includeDefaultAccount = null;
    private Boolean familyShare = null;
    /**
     * Defaults to true when the argument is absent; when false no recent ids are looked up and the
     * recent section stays hidden.
     */
    private Boolean showRecentSection = true;

    /**
     * Set true only in getAccountList's fallback branch; it switches the display to cash, credit
     * and other sections and sends the create-new entry to otherAccounts.
     */
    private boolean isCashCreditMode = false;

    public AccountSelectionDialogNew() {
    }

    /**
     * Only keys for non-null arguments are stored, so onCreate leaves the matching fields at their
     * defaults for null inputs.
     */
    public static AccountSelectionDialogNew newInstanceForType(Integer argAccountType) {
        AccountSelectionDialogNew f = new AccountSelectionDialogNew();
        Bundle args = new Bundle();
        if (argAccountType != null) {
            args.putInt(AccountModel.FIELD_NAME_accountType, argAccountType.intValue());
        }
        f.setArguments(args);
        return f;
    }

    /**
     * familyShare narrows the list only while the user is in a group; see getAccountList.
     */
    public static AccountSelectionDialogNew newInstanceForTypeAndFamily(Integer argAccountType, Boolean argFamilyShare) {
        AccountSelectionDialogNew f = new AccountSelectionDialogNew();
        Bundle args = new Bundle();
        if (argAccountType != null) {
            args.putInt(AccountModel.FIELD_NAME_accountType, argAccountType.intValue());
        }
        if (argFamilyShare != null) {
            args.putBoolean("is_family_share", argFamilyShare.booleanValue());
        }
        f.setArguments(args);
        return f;
    }

    /**
     * A null argShowRecentSection leaves the key out, so the recent section stays enabled by
     * default.
     */
    public static AccountSelectionDialogNew newInstanceWithOptions(Integer argAccountType, Boolean argFamilyShare, Boolean argShowRecentSection) {
        AccountSelectionDialogNew f = new AccountSelectionDialogNew();
        Bundle args = new Bundle();
        if (argAccountType != null) {
            args.putInt(AccountModel.FIELD_NAME_accountType, argAccountType.intValue());
        }
        if (argFamilyShare != null) {
            args.putBoolean("is_family_share", argFamilyShare.booleanValue());
        }
        if (argShowRecentSection != null) {
            args.putBoolean("show_recent_section", argShowRecentSection.booleanValue());
        }
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, 2132017460);

        // Each field is set only when its key exists, so absent arguments keep the null or true
        // defaults declared above.
        if (getArguments() != null) {
            if (getArguments().containsKey(AccountModel.FIELD_NAME_accountType)) {
                accountType = getArguments().getInt(AccountModel.FIELD_NAME_accountType);
            }
            if (getArguments().containsKey("is_family_share")) {
                familyShare = getArguments().getBoolean("is_family_share");
            }
            if (getArguments().containsKey("show_recent_section")) {
                showRecentSection = getArguments().getBoolean("show_recent_section", true);
            }
        }

        // Loading here, before any view exists, builds the lists once per fragment creation; later
        // work only refilters them, and onCreateView just renders them.
        loadAccountLists();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup parent,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout
        binding = FragmentSearchBinding.inflate(inflater, parent, false);

        // The adapters use this activity as their context.
        if (activity == null)
            activity = getActivity();

        // Runs before setupSearch, so searchInput is still null and the no-results overlay cannot
        // appear on the first render.
        refreshAndShowList();

        // Setup UI
        setupCloseButton();
        setupSearch();

        return binding.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references once the view is gone; the listener is cleared too and must be set
        // again for a recreated view.
        binding = null;
        selectionListener = null;
    }

    private void loadAccountLists() {
        try {
            // Starts from fresh lists so a second load cannot append to earlier contents.
            resetLists();

            // getAccountList may set isCashCreditMode and fill the cash, credit and other lists as
            // a side effect, so it must run before addDefaultAccountItem.
            List<AccountModel> accountList = getAccountList();

            if (showRecentSection) {
                // Recent ids are resolved against the loaded list in the order the preferences
                // return them; an id with no matching account in this list is skipped.
                List<String> recentAccountIds = getRecentAccountIds();
                Iterator<String> it = recentAccountIds.iterator();

                while (it.hasNext()) {
                    String recentAccountId = it.next();
                    AccountModel recentAcc = findAccountById(accountList, recentAccountId);
                    if (recentAcc != null) {
                        this.recentAccounts.add(recentAcc);
                    }
                }

                // Recent accounts stay in the main list as well; the recent section is an extra
                // shortcut, not a partition.
                this.accounts.addAll(accountList);

                if (this.accounts.size() > 0) {
                    Collections.sort(this.accounts, new AccountOrderComparator());
                }
            } else {
                // Here accounts becomes the returned list itself, so the sort below reorders that
                // list.
                this.accounts = accountList;

                if (this.accounts.size() > 0) {
                    Collections.sort(this.accounts, new AccountOrderComparator());
                }
            }

            // Added after sorting, so the create-new entry sits last in its list and keeps that
            // place through snapshots and filtering.
            addDefaultAccountItem();

            // take snapshot
            snapshotLists();

        } catch (Exception e) {
            LogUtil.error(logger, "loadAccountLists()...exception:", e);
        }
    }

    private void refreshAndShowList() {
        try {
            AccountSelectionAdapter sectionAdapter;
            // True only once setupSearch has run and the box holds text, even whitespace, which
            // filterAccounts treats as no query.
            boolean isSearchActive = searchInput != null && searchInput.getText().length() > 0;
            boolean hasResults = hasAnyAccounts();

            // With an active search and every list empty, the overlay replaces all four sections
            // and no adapter is rebuilt.
            if (isSearchActive && !hasResults) {
                binding.overlayLayout.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.GONE);
                binding.listRecycler.setVisibility(View.GONE);

                binding.bottomLayout.setVisibility(View.GONE);
                binding.actionLayout.setVisibility(View.GONE);
                binding.middleLayout.setVisibility(View.GONE);
                return;
            } else {
                binding.overlayLayout.setVisibility(View.GONE);
            }

            // filterAccounts empties recentAccounts for any non-blank query, so this section hides
            // while searching.
            if (showRecentSection && recentAccounts != null && !recentAccounts.isEmpty()) {
                binding.titleText.setVisibility(View.VISIBLE);
                binding.listRecycler.setVisibility(View.VISIBLE);

                // Adapters are rebuilt on every refresh, so each keystroke creates new adapters
                // over the current live lists.
                recentAdapter = new AccountSelectionAdapter(
                        activity,
                        R.layout.layout_account_selection_dialog_new_recent_adapter,
                        recentAccounts,
                        selectionListener
                );
                binding.listRecycler.setLayoutManager(new LinearLayoutManager(activity));
                binding.listRecycler.setAdapter(recentAdapter);
            } else {
                binding.titleText.setVisibility(View.GONE);
                binding.listRecycler.setVisibility(View.GONE);
            }

            if (cashAccounts != null && cashAccounts.size() > 0) {
                binding.bottomLayout.setVisibility(View.VISIBLE);
                sectionAdapter = new AccountSelectionAdapter(
                        activity,
                        R.layout.fragment_select_account_tab_bank_account_adapter,
                        cashAccounts,
                        selectionListener
                );
                binding.recyclerSecondary.setLayoutManager(new LinearLayoutManager(activity));
                binding.recyclerSecondary.setAdapter(sectionAdapter);
            } else {
                binding.bottomLayout.setVisibility(View.GONE);
            }

            if (creditAccounts != null && creditAccounts.size() > 0) {
                binding.actionLayout.setVisibility(View.VISIBLE);
                sectionAdapter = new AccountSelectionAdapter(
                        activity,
                        R.layout.fragment_select_account_tab_bank_account_adapter,
                        creditAccounts,
                        selectionListener
                );
                binding.recyclerTertiary.setLayoutManager(new LinearLayoutManager(activity));
                binding.recyclerTertiary.setAdapter(sectionAdapter);
            } else {
                binding.actionLayout.setVisibility(View.GONE);
            }

            // In cash/credit mode the middle section shows otherAccounts; with no other-type
            // matches it falls to accounts, which filterAccounts empties in that mode, so the
            // section hides. Example: a query matching only one credit card leaves just the credit
            // section visible.
            if (isCashCreditMode && otherAccounts != null && otherAccounts.size() > 0) {
                binding.middleLayout.setVisibility(View.VISIBLE);
                accountAdapter = new AccountSelectionAdapter(
                        activity,
                        R.layout.fragment_select_account_tab_bank_account_adapter,
                        otherAccounts,
                        selectionListener
                );
                binding.recyclerMain.setLayoutManager(new LinearLayoutManager(activity));
                binding.recyclerMain.setAdapter(accountAdapter);
                binding.middleLayout.setVisibility(View.VISIBLE);

            } else if (accounts != null && accounts.size() > 0) {
                binding.middleLayout.setVisibility(View.VISIBLE);
                accountAdapter = new AccountSelectionAdapter(
                        activity,
                        R.layout.fragment_select_account_tab_bank_account_adapter,
                        accounts,
                        selectionListener
                );
                binding.recyclerMain.setLayoutManager(new LinearLayoutManager(activity));
                binding.recyclerMain.setAdapter(accountAdapter);
                binding.middleLayout.setVisibility(View.VISIBLE);

            } else {
                binding.middleLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }
    }

    private void addDefaultAccountItem() {
        // The entry is a new AccountModel whose only set field is the create-new label as its
        // name.
        if (includeDefaultAccount == null || !includeDefaultAccount) {
            AccountModel defaultAcc = new AccountModel();
            defaultAcc.setAccountName(
                    TimelyBillsApplication.f().getResources().getString(R.string.text_create_new)
            );

            // In cash/credit mode the entry joins otherAccounts, so the other section is non-empty
            // right after loading.
            if (isCashCreditMode) {
                this.otherAccounts.add(defaultAcc);
            } else {
                this.accounts.add(defaultAcc);
            }
        }
    }

    private List<AccountModel> getAccountList() {
        List<AccountModel> resultModelList = new ArrayList<>();

        try {
            boolean isFamilyShare = false;
            if (UserSession.isInGroup()) {
                isFamilyShare = true;
            }

            // choose accounts based on incoming type/mode
            if (accountType != null && accountType.intValue() == AccountType.Loan.getAccountTypeValue().intValue()
                    && (getActivity() instanceof AddGoalDetailActivity
                    || getActivity() instanceof GoalUpdateActivity)) {
                // Order matters: the loan-type check for goal screens comes first, so a goal
                // screen with a loan type gets credit-type accounts and any other goal screen gets
                // everything except loan types.
                resultModelList = AccountDataManager.getInstance().getCreditTypeAccounts(isFamilyShare);
            } else if (getActivity() instanceof AddGoalDetailActivity
                    || getActivity() instanceof GoalUpdateActivity) {
                resultModelList = AccountDataManager.getInstance().getAccountsExceptLoanTypes(isFamilyShare);
            } else if (accountType != null && accountType.intValue() == AccountType.Loan.getAccountTypeValue().intValue()) {
                // Outside goal screens a loan type also maps to credit-type accounts, and any
                // other type fetches just that one type.
                resultModelList = AccountDataManager.getInstance().getCreditTypeAccounts(isFamilyShare);
            } else if (accountType != null) {
                List<Integer> typeList = new ArrayList<>();
                typeList.add(accountType);
                resultModelList = AccountDataManager.getInstance().getAccountsByType(typeList, true);
            } else if (listType != null && listType.intValue() == 1) {
                resultModelList = AccountDataManager.getInstance().getAccountsExceptLoanAndMortgage(true);
            } else {
                // default: visible accounts, shown in cash/credit/other sections
                resultModelList = AccountDataManager.getInstance().getVisibleAccounts(isFamilyShare);
                // Only this fallback switches on the sectioned display.
                this.isCashCreditMode = true;
            }

            // apply family share filtering when in group and familyShare flag provided
            if (resultModelList != null && resultModelList.size() > 0) {
                // Filtering needs both group membership and an explicit familyShare argument; with
                // familyShare null the group's list is used as it is.
                if (UserSession.isInGroup() && familyShare != null) {
                    resultModelList = resultModelList.stream()
                            .filter(model -> matchesFamilyFilter(model))
                            .collect(Collectors.toList());
                }

                if (isCashCreditMode) {
                    // Splits the already filtered list, so the sections hold only accounts that
                    // passed the family filter; the unsplit list is still returned.
                    splitCashAndCreditAccounts(resultModelList);
                }
            }
        } catch (Exception e) {
            // Any failure while fetching yields an empty list instead of propagating; a null
            // result is turned into an empty list below.
            resultModelList = new ArrayList<>();
        }

        if (resultModelList == null) {
            resultModelList = new ArrayList<>();
        }
        return resultModelList;
    }

    private List<String> getRecentAccountIds() {
        // The same 3 is passed when saving through logDebug.
        return SharedPrefsUtil.getRecentAccountIds(3, logger);
    }

    /**
     * Linear search returning the first account whose getAccountIdLong() equals accountId, or null
     * when either input is null or nothing matches.
     */
    private AccountModel findAccountById(List<AccountModel> accountList, String accountId) {
        AccountModel result = null;

        if (accountList != null && accountId != null) {
            Iterator<AccountModel> iterator = accountList.iterator();

            while (iterator.hasNext()) {
                AccountModel aModel = iterator.next();
                if (aModel.getAccountIdLong() != null && aModel.getAccountIdLong().equals(accountId)) {
                    result = aModel;
                    break;
                }
            }

        }

        return result;
    }

    // Splits accounts into cash, credit and other sections
    private List<AccountModel> splitCashAndCreditAccounts(List<AccountModel> allAccounts) {
        // Cash is tested before credit, so a type both checks accept lands in cash, and anything
        // else goes to other; each section is then sorted on its own with AccountOrderComparator.
        try {
            if (cashAccounts != null) {
                cashAccounts.clear();
            }
            if (creditAccounts != null) {
                creditAccounts.clear();
            }
            if (otherAccounts != null) {
                otherAccounts.clear();
            }

            if (allAccounts != null && allAccounts.size() > 0) {
                for (AccountModel acc : allAccounts) {

                    if (AccountUtils.isCashType(acc.getAccountType())) {
                        cashAccounts.add(acc);
                    } else if (AccountUtils.isCreditType(acc.getAccountType())) {
                        creditAccounts.add(acc);
                    } else {
                        otherAccounts.add(acc);
                    }

                }

                if (cashAccounts.size() > 0) {
                    Collections.sort(cashAccounts, new AccountOrderComparator());
                }
                if (creditAccounts.size() > 0) {
                    Collections.sort(creditAccounts, new AccountOrderComparator());
                }
                if (otherAccounts.size() > 0) {
                    Collections.sort(otherAccounts, new AccountOrderComparator());
                }
            }
        } catch (Exception ex) {
            LogUtil.error(logger, "prepareCashAndCreditAccountList()...exception:", ex);
        }

        return otherAccounts;
    }

    /**
     * Called only when familyShare is non-null, since unboxing null here would throw. True keeps
     * shared accounts; false keeps accounts owned by the signed-in user, and null flags or owners
     * never match.
     */
    private boolean matchesFamilyFilter(AccountModel acc) {
        if (familyShare) {
            return acc.getFamilyShare() != null && acc.getFamilyShare();
        } else {
            return acc.getUserId() != null && acc.getUserId().equals(UserSession.getSignedInUserId2());
        }
    }

    /**
     * Replaces every list with a new instance, so adapters built earlier keep pointing at the old
     * lists until refreshAndShowList rebuilds them.
     */
    private void resetLists() {
        recentAccounts = new ArrayList<>();
        accounts = new ArrayList<>();

        cashAccounts = new ArrayList<>();
        creditAccounts = new ArrayList<>();
        otherAccounts = new ArrayList<>();

        recentSnapshot = new ArrayList<>();
        accountsSnapshot = new ArrayList<>();
        cashSnapshot = new ArrayList<>();
        creditSnapshot = new ArrayList<>();
        otherSnapshot = new ArrayList<>();
    }

    /**
     * Copies into separate lists, so clearing a live list during filtering leaves its snapshot
     * intact; it runs after the create-new entry is added, so clearing the search brings that
     * entry back.
     */
    private void snapshotLists() {
        recentSnapshot.clear();
        recentSnapshot.addAll(recentAccounts);

        accountsSnapshot.clear();
        accountsSnapshot.addAll(accounts);

        cashSnapshot.clear();
        cashSnapshot.addAll(cashAccounts);

        creditSnapshot.clear();
        creditSnapshot.addAll(creditAccounts);

        otherSnapshot.clear();
        otherSnapshot.addAll(otherAccounts);
    }

    /**
     * A null argument is ignored; any other value is saved with the same 3 that
     * getRecentAccountIds reads with.
     */
    public static void logDebug(String debugMsg2) {
        if (debugMsg2 != null) {
            SharedPrefsUtil.saveRecentAccountId(debugMsg2, 3, logger);
        }
    }

    private void setupCloseButton() {
        binding.iconRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setupSearch() {
        this.searchInput = binding.searchInput;
        this.clearSearchIcon = binding.iconLeft;
        // The search row becomes visible only once this runs from onCreateView.
        binding.topLayout.setVisibility(View.VISIBLE);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence search, int start, int before, int count) {
                // Runs on every change, including the clear icon's setText(""), which restores the
                // full lists.
                filterAccounts(search.toString());
                clearSearchIcon.setVisibility(search.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        clearSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });
    }

    private void filterAccounts(String query) {
        // A blank or whitespace-only query restores every live list from its snapshot.
        if (query == null || query.trim().isEmpty()) {
            this.recentAccounts.clear();
            this.recentAccounts.addAll(recentSnapshot);

            this.accounts.clear();
            this.accounts.addAll(accountsSnapshot);

            cashAccounts.clear();
            cashAccounts.addAll(cashSnapshot);
            creditAccounts.clear();
            creditAccounts.addAll(creditSnapshot);
            otherAccounts.clear();
            otherAccounts.addAll(otherSnapshot);
        } else {
            // Example: the query " Sav " becomes "sav", which matches an account named "Savings"
            // through a case-insensitive contains.
            String lower = query.toLowerCase().trim();
            this.recentAccounts.clear();
            // Recent accounts are not searched; the recent section simply hides while a query is
            // active.
            if (isCashCreditMode) {
                cashAccounts.clear();
                for (AccountModel acc : cashSnapshot) {
                    if (matchesSearch(acc, lower)) {
                        cashAccounts.add(acc);
                    }
                }
                creditAccounts.clear();
                for (AccountModel acc : creditSnapshot) {
                    if (matchesSearch(acc, lower)) {
                        creditAccounts.add(acc);
                    }
                }
                otherAccounts.clear();
                for (AccountModel acc : otherSnapshot) {
                    if (matchesSearch(acc, lower)) {
                        otherAccounts.add(acc);
                    }
                }
                // Emptying accounts keeps refreshAndShowList from falling back to the full main
                // list when no other-type account matches.
                accounts.clear();

            } else {
                this.accounts.clear();
                for (AccountModel acc : accountsSnapshot) {
                    if (matchesSearch(acc, lower)) {
                        this.accounts.add(acc);
                    }
                }
                // Outside cash/credit mode only the main list is searched, so the section lists
                // are emptied.
                cashAccounts.clear();
                creditAccounts.clear();
                otherAccounts.clear();
            }
        }

        refreshAndShowList();
    }

    /**
     * Together with the search-active check this decides whether the no-results overlay is shown.
     */
    private boolean hasAnyAccounts() {
        return !recentAccounts.isEmpty()
                || !accounts.isEmpty()
                || !cashAccounts.isEmpty()
                || !creditAccounts.isEmpty()
                || !otherAccounts.isEmpty();
    }

    private boolean matchesSearch(AccountModel model, String lowerQuery) {
        // An account whose getId() is null never matches a query.
        if (model == null || model.getId() == null) return false;

        // An account matches if either its name-or-type text or its full label contains the query;
        // lowerQuery is lowercased again, so callers need not lowercase it first.
        String accountName = AccountUtils.getNameOrType(model);

        String accountNameWithBank = AccountUtils.buildFullLabel(model);

        if (accountName != null && !accountName.isEmpty()
                && accountName.toLowerCase().contains(lowerQuery.toLowerCase())) {
            return true;
        }
        if (accountNameWithBank != null && !accountNameWithBank.isEmpty()
                && accountNameWithBank.toLowerCase().contains(lowerQuery.toLowerCase())) {
            return true;
        }

        return false;
    }
}
