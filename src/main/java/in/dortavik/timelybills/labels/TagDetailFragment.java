/*
 * Shows one label's detail screen: a header with the name and tint, expense and income totals, the
 * label's transactions, a family-share switch, and edit and delete menu actions. The label arrives
 * serialized in the fragment arguments and is read in onCreate. onCreate also starts a
 * single-thread executor, which onDestroy shuts down. onViewCreated wires up the views, menu,
 * list, header and observers, then starts the background load, whose results are posted back to
 * the UI thread. Family-share and delete requests go through LabelViewModel, and their LiveData
 * results drive the toast, the switch revert and finishing the activity.
 */
package in.dortavik.timelybills.labels;

import app.log.LogUtil;

import app.budget.IconHelper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.UserSession;
import app.util.PendingLabelUpdates;
import app.util.CurrencyFormatter;

import app.alerts.TransactionQueryService;
import app.labels.LabelViewModel;
import accounts.list.TransactionListAdapter2;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.labels.bottomsheetdialog.AddLabelsBottomSheetDialog;
import in.dortavik.timelybills.model.LabelModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.network.retrofit.model.LabelRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TagDetailFragment extends Fragment {

    private static final Logger logger = LoggerFactory.getLogger(TagDetailFragment.class);
    private static final String ARG_LABEL = "arg_label";

    private LabelModel label;
    private LabelViewModel viewModel;
    private TransactionListAdapter2 adapter;
    private ExecutorService executor;
    /**
     * Set to true around programmatic setChecked calls so the switch listener does not treat them
     * as user toggles and send a request.
     */
    private boolean ignoreSwitchChange = false;

    // Header
    private TextView labelNameView;
    private TextView amountView;

    private TextView titleView;
    private View positiveAmountContainer;
    private TextView positiveAmountView;

    // Family share
    private View familyShareRow;
    private View familyShareDivider;
    private SwitchCompat familyShareSwitch;

    // Transaction list
    private TextView transactionCountView;
    private RecyclerView transactionList;
    private TextView emptyView;
    private ProgressBar progressBar;

    /**
     * The label is stored in the arguments Bundle, which is kept when the fragment is recreated,
     * so onCreate can read it back each time.
     */
    public static TagDetailFragment newInstance(LabelModel labelModel) {
        TagDetailFragment fragment = new TagDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LABEL, labelModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The label stays null when there are no arguments. Most methods below then return
            // early and do nothing.
            label = (LabelModel) getArguments().getSerializable(ARG_LABEL);
        }
        // A single thread means transaction loads run one at a time, in the order they were
        // submitted.
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tag_detail, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // shutdown() stops new tasks but lets a running load finish. That load's UI posting is
            // guarded by the getActivity() and isAdded() checks.
            executor.shutdown();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ViewModel is scoped to this fragment, so its LiveData results are seen only by the
        // observers registered here.
        viewModel = new ViewModelProvider(this).get(LabelViewModel.class);

        // bindViews must run first because every later step uses the view fields. The adapter and
        // observers are set up before loadTransactionsAsync so results have somewhere to go.
        bindViews(view);
        setupMenu();
        setupTransactionList();
        populateHeader();
        setupFamilyShare();
        observeDeleteResult();
        observeFamilyShareResult();

        loadTransactionsAsync(0);
    }

    private void bindViews(@NonNull View view) {
        labelNameView = view.findViewById(R.id.txt_label_name);
        amountView = view.findViewById(R.id.txt_label_value);
        titleView = view.findViewById(R.id.txt_title);

        positiveAmountContainer = view.findViewById(R.id.positive_amount_container);
        positiveAmountView = view.findViewById(R.id.txt_label_value_positive);


        familyShareRow = view.findViewById(R.id.family_share_row);
        familyShareDivider = view.findViewById(R.id.family_share_divider);
        familyShareSwitch = view.findViewById(R.id.switch_family_share);

        transactionCountView = view.findViewById(R.id.txt_transaction_count);
        transactionList = view.findViewById(R.id.transaction_list);
        emptyView = view.findViewById(R.id.txt_empty);

        progressBar = view.findViewById(R.id.progress);
    }

    // ----- Menu -----

    private void setupMenu() {
        // The provider is tied to the view lifecycle at RESUMED, so the menu items are added while
        // the fragment is resumed and removed when its view is destroyed.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.menu_tag_detail, menu);
                updateMenuVisibility(menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_edit_label) {
                    openEditLabel();
                    return true;
                } else if (menuItem.getItemId() == R.id.action_delete_tag) {
                    confirmDelete();
                    return true;
                }
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    /**
     * Uses the same creator-only rule as the list rows. With a null label, the items keep the
     * visibility they were inflated with.
     */
    private void updateMenuVisibility(@NonNull Menu menu) {
        if (label == null) return;

        boolean hasEditPermission = true;
        if (UserSession.isInGroup()) {
            String currentUserId = UserSession.getSignedInUserId2();
            String labelCreatedUserId = label.getCreatedUserId();
            hasEditPermission = (currentUserId != null && currentUserId.equals(labelCreatedUserId));
        }

        MenuItem editItem = menu.findItem(R.id.action_edit_label);
        MenuItem deleteItem = menu.findItem(R.id.action_delete_tag);

        if (editItem != null) {
            editItem.setVisible(hasEditPermission);
        }
        if (deleteItem != null) {
            deleteItem.setVisible(hasEditPermission);
        }
    }

    // ----- Header -----

    private void populateHeader() {
        if (label == null) return;
        try {
            // The header name comes from getLabel(), whereas the list rows use getValue().
            String capitalizedName = PendingLabelUpdates.toLabel(label.getLabel());
            labelNameView.setText(capitalizedName);

            // Apply background tint from the label color
            String colorHex = label.getLabelColor();
            // The tint is applied only for a non-empty colour. A parse failure is ignored, so the
            // header keeps its layout background.
            if (colorHex != null && colorHex.length() > 0) {
                String weakColor = IconHelper.withAlpha30(colorHex);
                try {
                    labelNameView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(weakColor)));
                } catch (Exception ignored) {}
            }
        } catch (Throwable e) {
            LogUtil.error(logger, "populateHeader()...error", e);
        }
    }

    // ----- Family share -----

    private void setupFamilyShare() {
        boolean isInGroup = UserSession.isInGroup();

        // Outside a group, the row and divider are hidden and no listener is attached, so
        // updateFamilyShare cannot be reached.
        if (!isInGroup) {
            familyShareRow.setVisibility(View.GONE);
            familyShareDivider.setVisibility(View.GONE);
            return;
        }

        familyShareRow.setVisibility(View.VISIBLE);
        familyShareDivider.setVisibility(View.VISIBLE);

        if (label != null) {
            ignoreSwitchChange = true;
            familyShareSwitch.setChecked(label.getFamilyShare());
            ignoreSwitchChange = false;
        }

        // Each user toggle calls updateFamilyShare with the new state, unless the guard flag is
        // set by a programmatic change.
        familyShareSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (ignoreSwitchChange) return;
            updateFamilyShare(isChecked);
        });
    }

    // ----- Transaction list -----

    private void setupTransactionList() {
        // The adapter starts with an empty list and receives rows later through setTransactions.
        // Clicks are routed to onTransactionClick.
        adapter = new TransactionListAdapter2(
                requireContext(),
                null,
                R.layout.wgt_transaction_row2,
                new ArrayList<>(),
                true,
                this::onTransactionClick
        );
        adapter.highlightEnabled = false;
        transactionList.setLayoutManager(new LinearLayoutManager(getContext()));
        transactionList.setAdapter(adapter);
    }

    private void onTransactionClick(String section, int position, TransactionModel model) {
        openTransactionDetail(model);
    }

    // ----- Load data -----

    private void loadTransactionsAsync(int days) {
        // Without a label value nothing is loaded and the progress bar is never shown.
        if (label == null || label.getLabel() == null) return;

        setLoading(true);

        final String labelValue = label.getLabel();
        final int daysParam = days;

        executor.execute(() -> {
            loadTransactions(labelValue, daysParam);
        });
    }

    /**
     * Runs on the executor thread. Entries with a null amount are skipped. Type 2 entries not
     * flagged as transfers add their absolute amount to totalIncome. Type 1 entries add theirs to
     * totalExpense, whatever their transfer flag. Any other type is ignored. For example, -50 of
     * type 1, 200 of type 2 and 30 of type 2 marked as a transfer give an expense of 50 and an
     * income of 200.
     */
    private void loadTransactions(String labelValue, int days) {
        try {
            TransactionQueryService queryService = new TransactionQueryService();
            List<TransactionModel> tranList = queryService.getTransactionsByLabel2(labelValue, days);

            if (tranList == null) {
                tranList = new ArrayList<>();
            }

            double totalExpense = 0.0;
            double totalIncome = 0.0;

            for (TransactionModel tm : tranList) {
                if (tm.getAmount() == null) {
                    continue;
                }
                if (tm.getType() != null
                        && tm.getType().intValue() == 2
                        && (tm.getIsTransfer()==null || tm.getIsTransfer()==false)) {
                    totalIncome += Math.abs(tm.getAmount().doubleValue());
                } else if (tm.getType() != null
                        && tm.getType().intValue() == 1) {
                    totalExpense += Math.abs(tm.getAmount().doubleValue());
                }
            }

            final double finalTotalIncome = totalIncome;
            final double finalTotalExpense = totalExpense;
            final List<TransactionModel> finalTransactionList = tranList;
            // If the fragment is no longer attached, the results are dropped.
            // showTransactionSummary checks isAdded() again, in case the fragment detached after
            // the post.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    showTransactionSummary(finalTotalExpense, finalTotalIncome, finalTransactionList);
                });
            }
        } catch (Throwable e) {
            LogUtil.error(logger, "loadTransactions()...error", e);
            if (getActivity() != null) {
                // On failure, the list switches to its empty state, and the amount views keep
                // whatever they showed before.
                getActivity().runOnUiThread(this::showEmptyTransactions);
            }
        }
    }

    private void showTransactionSummary(double totalExpense, double totalIncome, List<TransactionModel> transactions) {
        if (!isAdded()) return;
        setLoading(false);
        updateAmounts(totalExpense, totalIncome);
        updateTransactionList(transactions);
    }

    private void showEmptyTransactions() {
        if (!isAdded()) return;
        setLoading(false);
        updateTransactionList(new ArrayList<>());
    }

    /**
     * amountView always shows the expense total without a sign, even when it is 0. The income
     * total is shown with a "+" only when it is greater than 0. For example, an expense of 50 and
     * an income of 0 show the formatted 50 with the income container hidden.
     */
    private void updateAmounts(double negativeAmount, double positiveAmount) {
        try {
            String negativeFormatted = CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(negativeAmount);
            amountView.setText(negativeFormatted);

            if (positiveAmount > 0) {
                String positiveFormatted = "+" + CurrencyFormatter.getCurrencySymbol() + CurrencyFormatter.formatAmount(positiveAmount);
                positiveAmountView.setText(positiveFormatted);

                positiveAmountContainer.setVisibility(View.VISIBLE);
            } else {
                positiveAmountContainer.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            LogUtil.error(logger, "updateAmounts()...error", e);
        }
    }

    private void updateTransactionList(List<TransactionModel> transactions) {
        try {
            // The empty branch does not clear the adapter; it only hides the list and shows the
            // empty view. For example, a count of 4 gives "4 " followed by the transaction_caps
            // string.
            if (transactions.isEmpty()) {
                transactionCountView.setVisibility(View.GONE);
                transactionList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                int count = transactions.size();
                String countText = count == 1 ? "1 " + getString(R.string.transaction_caps)
                        : count + " " + getString(R.string.transaction_caps);
                transactionCountView.setText(countText);
                transactionCountView.setVisibility(View.VISIBLE);
                transactionList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);

                adapter.setTransactions(transactions);
            }
        } catch (Throwable e) {
            LogUtil.error(logger, "updateTransactionList()...error", e);
        }
    }

    private void setLoading(boolean loading) {
        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    // ----- Actions -----

    private void openEditLabel() {
        if (label == null) return;
        try {
            AddLabelsBottomSheetDialog dialog = AddLabelsBottomSheetDialog.newEditInstance(
                    label.getLabel(),
                    label.getLabelColor(),
                    label.getFamilyShare()
            );
            dialog.setOnLabelAddedListener(this::onLabelEdited);
            dialog.show(getParentFragmentManager(), "EditLabelDialog");
        } catch (Throwable e) {
            LogUtil.error(logger, "openEditLabel()...error", e);
        }
    }

    /**
     * After a successful edit the hosting activity finishes instead of refreshing this screen.
     */
    private void onLabelEdited() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The request carries the label's current name in both name positions and its current colour,
     * so of the values it sets, only the family-share flag differs.
     */
    private void updateFamilyShare(boolean isChecked) {
        if (label == null) return;
        try {
            LabelRequest request = new LabelRequest(label.getLabel(), label.getLabel(), label.getLabelColor(),
                    null, null, Boolean.valueOf(isChecked), null);
            // The model is changed before the request is sent. On failure the model is set back to
            // the previous value and the switch is reset from it.
            label.setFamilyShare(isChecked);
            viewModel.updateLabelName(request);
        } catch (Throwable e) {
            LogUtil.error(logger, "updateFamilyShare()...error", e);
        }
    }

    private void observeFamilyShareResult() {
        // Only a false result is handled; true and null are ignored. The switch already shows the
        // value the user picked, so negating it restores the previous value. For example, turning
        // the switch on and then failing sets the model and the switch back to off, with the guard
        // flag on.
        viewModel.getUpdateResultLive().observe(getViewLifecycleOwner(), success -> {
            if (success != null && !success) {
                Toast.makeText(getActivity(),
                        R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
                if (label != null) {
                    label.setFamilyShare(!familyShareSwitch.isChecked());
                    ignoreSwitchChange = true;
                    familyShareSwitch.setChecked(label.getFamilyShare());
                    ignoreSwitchChange = false;
                }
                // Cleared so a later observe does not replay this failure and flip the model again.
                viewModel.getUpdateResultLive().setValue(null);
            }
        });
    }

    private void observeDeleteResult() {
        // The first non-null result shows a toast. On success the activity also finishes. The
        // observer is then removed.
        viewModel.getDeleteResultLive().observe(getViewLifecycleOwner(), success -> {
            if (success != null) {
                if (success) {
                    Toast.makeText(getActivity(),
                            R.string.toast_label_deleted, Toast.LENGTH_SHORT).show();
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    Toast.makeText(getActivity(),
                            R.string.error_something_went_wrong, Toast.LENGTH_SHORT).show();
                }
                viewModel.getDeleteResultLive().removeObservers(getViewLifecycleOwner());
            }
        });
    }

    /**
     * Choosing yes calls onDeleteConfirmed, which calls refreshLabel, and that asks the ViewModel
     * to delete the label. The outcome arrives through observeDeleteResult.
     */
    private void confirmDelete() {
        if (getActivity() == null) return;
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete)
                .setMessage(R.string.info_message_confirm_delete_tag)
                .setPositiveButton(android.R.string.yes, this::onDeleteConfirmed)
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        refreshLabel();
    }

    private void refreshLabel() {
        if (label != null && label.getLabel() != null) {
            viewModel.deleteLabel(label.getLabel());
        }
    }

    /**
     * The model goes in as "transaction_obj", and "item_id" is added only when the id is non-null.
     * Any exception while building or starting the intent is logged.
     */
    private void openTransactionDetail(TransactionModel tranModel) {
        try {
            Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
            intent.putExtra("transaction_obj", tranModel);
            if (tranModel.getId() != null) {
                intent.putExtra("item_id", tranModel.getId());
            }
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.error(logger, "navigateToDetail()...exception", e);
        }
    }
}
