/*
 * Shows a caller-supplied list of transactions in a bottom sheet and feeds it to the adapter in
 * pages of 50 as the user scrolls. newInstance packs the title, subtitle, list, type and caller
 * name into the arguments, and onCreate unpacks them. onViewCreated then sets the texts, installs
 * an empty adapter and appends the first page. pageIndex and loadingMore, shared by the scroll
 * listener and loadNextPage, track how far the list has been fed. Clicking a row opens a detail
 * screen chosen by the transaction's type.
 */
package in.dortavik.timelybills.cashflow.bottomsheetdialog;

import app.log.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.transaction.list.TransactionListAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.Tracer;

public class TransactionBottomSheetDialog extends BottomSheetDialogFragment implements TransactionListAdapter.TransactionActionListener {
    private static final Logger logger = LoggerFactory.getLogger(TransactionBottomSheetDialog.class);
    private TextView titleText;
    private TextView subtitleText;
    private RecyclerView recyclerView;
    private String title;
    private String subtitle;
    private Activity activity;
    /**
     * Full list from the arguments; pages are subList views of it, so its size must not change
     * while paging.
     */
    private ArrayList transactions = new ArrayList<TransactionModel>();
    private Integer transactionType = null;
    private String callerActivity;
    private TransactionListAdapter adapter;
    private boolean loadingMore = false;
    /**
     * Page size and the index of the next page to append; pageIndex only grows when a page
     * actually had items.
     */
    private final int pageSize = 50;
    private int pageIndex = 0;

    /**
     * Returns the items from pageIndex*pageSize up to pageSize more, clipped to the list end. With
     * 120 items, page 0 is 0..50 and page 2 is 100..120; page 3 starts at 150, past the end of
     * 120, and gets a new empty list, while page 2 of exactly 100 items gives an empty sublist.
     */
    private List<TransactionModel> getPageItems(int pageIndex, int pageSize) {
        int start = pageIndex * pageSize;
        int end = Math.min(start + pageSize, transactions.size());

        // Guards subList, which throws when start exceeds end.
        if (start > end) return new ArrayList<>();

        return transactions.subList(start, end);
    }

    private void loadNextPage() {
        List<TransactionModel> newTransactions = getPageItems(pageIndex, pageSize);
        // At the end of the list nothing is added and pageIndex stays put, so repeated calls add
        // nothing.
        if (!newTransactions.isEmpty()) {
            adapter.addItems(newTransactions);
            pageIndex++;
        }
    }

    /**
     * Opens the detail screen of the clicked list item.
     * @param categoryName id of the clicked item
     * @param position position of the clicked item
     * @param item the clicked transaction
     */
    @Override
    public void onAction(String categoryName, int position, TransactionModel item) {
        try {
            if (item != null) {
                Intent intent = null;
                // Types 2 and 1 open TransactionDetailActivity with the whole transaction; any
                // other type opens BillNotificationDetailActivity, identified only by the
                // categoryName string.
                if (item.getType() == 2 || item.getType() == 1) {
                    intent = new Intent(getActivity(), TransactionDetailActivity.class);
                    intent.putExtra("caller_activity", this.callerActivity);
                    intent.putExtra("transaction_obj", item);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), BillNotificationDetailActivity.class);
                    intent.putExtra("caller_activity", this.callerActivity);
                    intent.putExtra("item_id", categoryName);
                    startActivity(intent);
                }
            }
            // close the dialog after a click when the list holds many items
            if (transactions != null && transactions.size() > 140) dismiss();
        } catch (Exception e) {
            LogUtil.error(logger, "onListItemClick()...unknown exception.", e);
        }
    }

    public TransactionBottomSheetDialog() {
    }

    /**
     * Create a new dialog with the given title, subtitle and transactions.
     * @param dialogTitle Title to display in the dialog.
     * @param dialogSubtitle Subtitle to display in the dialog.
     * @param trnxList List of transactions to be shown in the dialog.
     * @param trnxType type of transactions.
     * @param imgResourceId name of the calling activity.
     * @return A new TransactionBottomSheetDialog with the provided values set as arguments.
     */
    public static TransactionBottomSheetDialog
    newInstance(String dialogTitle, String dialogSubtitle, List trnxList, Integer trnxType,
            String imgResourceId) {
        TransactionBottomSheetDialog dialog = new TransactionBottomSheetDialog();
        Bundle bundle =	new Bundle();
        ArrayList<? extends Serializable> trxnList = new ArrayList<Serializable>(trnxList);
        bundle.putString("title", dialogTitle);
        bundle.putString("subtitle", dialogSubtitle);
        bundle.putSerializable("trnx_list", trxnList);
        // putInt unboxes trnxType, so passing null throws NullPointerException here.
        bundle.putInt("trnx_type", trnxType);
        // imgResourceId is stored as the caller name that onAction passes on to the detail
        // screens.
        bundle.putString("caller_activity", imgResourceId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        Tracer.getInstance().startTrace("TRACER_Transaction_List_Dialog");
        // Get arguments
        try {
            Bundle args = getArguments();
            if (getArguments() != null) {
                if (args.containsKey("trnx_list")) {
                    // Read back as a raw ArrayList; getPageItems and onAction treat its items as
                    // TransactionModel.
                    transactions = (ArrayList) getArguments().getSerializable("trnx_list");
                }
                if (args.containsKey("trnx_type")) {
                    transactionType = args.getInt("trnx_type");
                }
                if (args.containsKey("title")) {
                    title = args.getString("title");
                }
                if (args.containsKey("subtitle")) {
                    subtitle = args.getString("subtitle");
                }
                if (args.containsKey("caller_activity")) {
                    callerActivity = args.getString("caller_activity");
                }
            }
        } catch (Exception e) {
            // A failure reading arguments is only logged; fields not yet read keep their defaults,
            // such as the empty list and null texts.
            LogUtil.info(logger, "onCreate Category loading ...");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated
        // properly.
        View rootView = inflater.inflate(
                R.layout.bottom_sheet_dialog, container, false);
        if (activity == null) {
            activity = getActivity();
        }
        if (rootView != null) {
            titleText = rootView.findViewById(R.id.dialog_title);
            subtitleText = rootView.findViewById(R.id.dialog_subtitle);
            ImageView closeIcon = rootView.findViewById(R.id.close_icon);
            recyclerView = rootView.findViewById(R.id.rv_list_categories);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A missing or empty title or subtitle hides its view instead of showing blank text.
            if ((title != null) && (!title.isEmpty())) {
                titleText.setText(title);
            } else {
                titleText.setVisibility(View.GONE);
            }
            if ((subtitle != null) && (!subtitle.isEmpty())) {
                subtitleText.setText(subtitle);
            } else {
                subtitleText.setVisibility(View.GONE);
            }
            ArrayList categories = new ArrayList<TransactionModel>();

            // The adapter starts empty; loadNextPage appends pages to it instead of handing it the
            // whole list.
            adapter =
                    new TransactionListAdapter(getActivity(), null, R.layout.mini_list_rows_layout, categories, true, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // The first onScrolled call only sets loadingMore. Each later call checks
                    // whether the last visible row has reached the end: 10 visible rows starting
                    // at position 40 of 50 give 50 >= 50 and append the next page.
                    if (loadingMore) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // End of the list reached
                            loadNextPage();
                        }
                    }
                    loadingMore = true;
                }
            };
            recyclerView.addOnScrollListener(onScrollListener);
            recyclerView.setAdapter(adapter);
            // Appends the first page so the list is filled before any scroll.
            loadNextPage();
        } catch (Exception e) {
            LogUtil.error(logger, "onViewCreated()...unknown exception ", e);
        }
    }
}
