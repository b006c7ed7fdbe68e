/*
 * Lists one account's transactions in a RecyclerView backed by the shared transactions list. Both
 * reload and loadPage fill that list before showList tells the adapter. Without a search, pages
 * are read from AccountDataManager starting at page 0, and the scroll listener asks for the next
 * page when the last row comes into view while hasMore is true. A non-empty search replaces paging
 * with a single search result. Changing the search text or the manual-transaction filter clears
 * the list and starts again.
 */
package in.dortavik.timelybills.accountmanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import accounts.list.TransactionListAdapter2;
import app.alerts.AccountDataManager;
import app.alerts.TransactionQueryService;
import app.log.LogUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.databinding.FragmentAccountTnxListBinding;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AccountType;
import in.dortavik.timelybills.model.TransactionModel;

/**
 * All transactions of one account, newest first, a page at a time as the list is scrolled, with a
 * search over the account's transactions. For an online account, toggleManualTransactions hides
 * or shows again the transactions entered by hand.
 */
public class AccountTnxListFragment extends AbstractFragmentV4 implements TransactionListAdapter2.ItemClickListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(AccountTnxListFragment.class);

    private FragmentAccountTnxListBinding binding;
    private TransactionListAdapter2 adapter;
    /**
     * Handed to the adapter once and only ever cleared and refilled in place, so the adapter
     * always reads this same list.
     */
    private final List<TransactionModel> transactions = new ArrayList<>();
    private String accountId = null;
    private String userId = null;
    /**
     * True includes the hand-entered transactions; loadPage passes it to the query as a null
     * filter.
     */
    private boolean showManualTransactions = true;
    /**
     * Index of the last page requested; the scroll listener asks for page + 1.
     */
    private int page = 0;
    /**
     * Set false when a page is empty or fails, and after a search. reload sets it true again.
     */
    private boolean hasMore = true;
    /**
     * Null means no search. A blank box is stored as null.
     */
    private String searchText = null;

    public static AccountTnxListFragment newInstance(String accountId, String userId, Boolean viewUpdated) {
        AccountTnxListFragment fragment = new AccountTnxListFragment();
        Bundle args = new Bundle();
        args.putString("account_id", accountId);
        args.putString("user_id", userId);
        args.putBoolean("view_updated", viewUpdated != null && viewUpdated);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            accountId = getArguments().getString("account_id");
            userId = getArguments().getString("user_id");
            isViewUpdated = getArguments().getBoolean("view_updated", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAccountTnxListBinding.inflate(inflater, container, false);
        binding.fab.setVisibility(View.GONE);
        // The adapter works on the transactions list itself, so rows added later show after
        // notifyDataSetChanged.
        adapter = new TransactionListAdapter2(getActivity(), accountId, R.layout.view_expense_list_1_v4,
                transactions, false, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count, and searches are never paged. Example: with 20 rows
                // loaded, once row index 19 is visible (19 >= 20 - 1), the next page is read.
                if (searchText == null && hasMore && dy > 0
                        && layoutManager.findLastVisibleItemPosition() >= transactions.size() - 1) {
                    loadPage(page + 1);
                }
            }
        });
        binding.etSearchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // Every edit reloads: trimmed text runs a search, and an empty box returns to page
                // 0.
                searchText = text.isEmpty() ? null : text;
                reload();
            }
        });
        // setText("") fires afterTextChanged, which resets searchText and reloads.
        binding.cancelSearch.setOnClickListener(v -> binding.etSearchBar.setText(""));
        showAccount();
        // The first page is read before the view is returned, so the list is already filled when
        // it appears.
        reload();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /** Hides the transactions entered by hand, or shows them again. */
    public void toggleManualTransactions() {
        // The new value applies only to pages read by the reload it starts.
        showManualTransactions = !showManualTransactions;
        reload();
    }

    @Override
    public void onItemSelected(String transactionId, int transactionType, TransactionModel transaction) {
        Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
        intent.putExtra("item_id", transactionId);
        intent.putExtra("transaction_obj", transaction);
        intent.putExtra("caller_activity", AccountDetailActivity.class.getName());
        startActivity(intent);
    }

    private void showAccount() {
        try {
            AccountModel account = AccountDataManager.getInstance().getAccountById(accountId);
            if (account != null) {
                binding.tvAccountDetailTitle.setText(account.getAccountName());
                binding.tvAccountType.setText(AccountType.getAccountTypeName(account.getAccountType()));
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "showAccount()...unknown exception.", e);
        }
    }

    private void reload() {
        // Clearing first means old and new rows never mix.
        transactions.clear();
        hasMore = true;
        if (searchText != null) {
            try {
                List found = TransactionQueryService.getInstance().searchTransactions2(searchText, accountId, 0);
                if (found != null) {
                    transactions.addAll(found);
                }
            } catch (Exception e) {
                LogUtil.error(LOGGER, "reload()...search failed.", e);
            }
            // A search arrives in one call, so paging stays off until the next reload.
            hasMore = false;
            showList();
        } else {
            loadPage(0);
        }
    }

    private void loadPage(int pageToLoad) {
        try {
            // Showing all: no filter on the manual flag; hiding: only the bank's transactions.
            List next = AccountDataManager.getInstance().getTransactionsForAccountPage(accountId, userId, pageToLoad,
                    Boolean.FALSE, showManualTransactions ? null : Boolean.FALSE, null);
            // page moves even when the result is empty, but stays put if the call throws.
            page = pageToLoad;
            if (next == null || next.isEmpty()) {
                // An empty page is taken as the end of the account's transactions.
                hasMore = false;
            } else {
                transactions.addAll(next);
            }
        } catch (Exception e) {
            LogUtil.error(LOGGER, "loadPage()...unknown exception.", e);
            hasMore = false;
        }
        showList();
    }

    private void showList() {
        // toggleManualTransactions may run while there is no view; the list is still refilled, but
        // nothing is drawn.
        if (binding == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        binding.emptyListNoteLayout.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
