/*
 * Shows a bottom-sheet list of cashflow transactions for a view type, date range, filter and month
 * type. newInstance packs these into the arguments bundle, and onCreate reads them back into
 * fields. onViewCreated then binds the views, installs an empty adapter and starts an asynchronous
 * load through CashflowAsyncHandler. When results arrive, setAdapterList either swaps in an
 * adapter over the returned list or shows the empty layout. Row taps come back through onAction,
 * which opens a detail screen and forwards the caller activity string; the trace started in
 * onCreate is stopped in onDestroy.
 */
package in.dortavik.timelybills.expensemanager.bottomdialog;

import app.log.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.transaction.list.TransactionListAdapter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import exception.ApiException;

import report.CashflowData;
import app.cashflow.TrnxViewType;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.accountmanager.online.TaskResult;
import in.dortavik.timelybills.asynchandler.CashflowAsyncHandler;
import in.dortavik.timelybills.asynchandler.model.CashflowTransactionWrapper;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.util.Tracer;

public class UniversalTrnxBottomSheetDialog extends BottomSheetDialogFragment implements TransactionListAdapter.TransactionActionListener {

    private static final Logger logger = LoggerFactory.getLogger(UniversalTrnxBottomSheetDialog.class);
    private Activity activity;
    private String title;
    private String subtitle;
    private TrnxViewType viewType;
    private FilterModel filterModel;
    private Date startDate;
    private Date endDate;
    /**
     * Holds the default unless onCreate finds "month_type_cashflow" in the arguments; newInstance
     * always writes that key, so the default matters only for arguments built elsewhere.
     */
    private int monthType = CashflowData.DEFAULT_MONTH_TYPE;
    /**
     * Forwarded unchanged as the "caller_activity" extra on both intents that onAction starts.
     */
    private String callerActivity;

    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout emptyLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private TransactionListAdapter adapter;
    private List accountIdList;
    private String userId;

    /**
     * Starts false and is switched on at the end of the first onScrolled callback, so the check in
     * that callback is skipped on the first scroll event.
     */
    private boolean scrolling = false;
    private int unusedCounter = 0;

    private final int pageSize = 50;
    private boolean hasMore = false;


    public UniversalTrnxBottomSheetDialog() {
        // Required empty public constructor
    }

    /**
     * Must run after onCreate has filled title and subtitle. A null or empty value hides its
     * TextView with GONE, so it takes no space, instead of showing blank text.
     */
    private void initViews(View view) {
        emptyLayout = view.findViewById(R.id.empty_layout);
        titleView = view.findViewById(R.id.tv_title);
        subtitleView = view.findViewById(R.id.tv_subtitle);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        ImageView btnClose = view.findViewById(R.id.btn_close);

        if (title != null && !title.isEmpty()) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (subtitle != null && !subtitle.isEmpty()) {
            subtitleView.setText(subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }

        // The close button only dismisses the sheet; no result is passed back to the host.
        btnClose.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }


    /**
     * Loads asynchronously. Results reach the list only when the wrapper is non-null and its code
     * is positive. Errors, a null wrapper or a non-positive code are logged or ignored and show
     * the empty layout.
     */
    private void loadTransactions() {
        try {
            CashflowAsyncHandler ticker = new CashflowAsyncHandler();
            // The callback runs later, after this method has returned. The outer try only covers
            // building and starting the request, not the result handling.
            ticker.processCashflowAsync2(viewType, startDate, endDate, filterModel, monthType, new TaskResult() {
                @Override
                public void onSuccess(Object object) {
                    onWrapperLoaded((CashflowTransactionWrapper) object);
                }

                @Override
                public void onError(ApiException e) {
                    LogUtil.error(logger, "loadCashflowTransactionsWithDates()...onError", e);
                    // An error from the handler is treated like an empty result, so the user sees
                    // the empty layout rather than an endless list.
                    setAdapterList(null);
                }

                public void onWrapperLoaded(CashflowTransactionWrapper wrapper) {
                    try {
                        // A null wrapper or a zero or negative code shows the empty layout.
                        if (wrapper != null && wrapper.getCode() > 0) {
                            // The wrapper's list is handed over as is; an empty list still falls
                            // through to the empty layout inside setAdapterList.
                            setAdapterList(wrapper.getTrnxList());
                        } else {
                            setAdapterList(null);
                        }
                    } catch (Exception e) {
                        LogUtil.error(logger, "onSuccess()...unknown exception", e);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.error(logger, "loadCashflowTransactionsWithDates()...unknown exception", e);
        }
    }

    /**
     * The keys written here must match the ones onCreate reads. The filter and the two dates are
     * written only when non-null, so onCreate reads them back as null. viewType, title, subtitle
     * and callerActivity are always written, even when null.
     */
    public static UniversalTrnxBottomSheetDialog newInstance(String title,
                                                             String subtitle,
                                                             TrnxViewType viewType,
                                                             FilterModel filterModel,
                                                             Date startDate,
                                                             Date endDate,
                                                             int monthType,
                                                             String callerActivity) {
        UniversalTrnxBottomSheetDialog fragment = new UniversalTrnxBottomSheetDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("subtitle", subtitle);
        args.putSerializable("view_type", viewType);
        if (filterModel != null) {
            args.putParcelable("filter_model", filterModel);
        }
        if (startDate != null) {
            args.putSerializable("start_date", startDate);
        }
        if (endDate != null) {
            args.putSerializable("end_date", endDate);
        }
        args.putInt("month_type_cashflow", monthType);
        args.putString("caller_activity", callerActivity);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Every non-empty list builds a new adapter and layout manager, replacing whatever
     * setupRecyclerView or an earlier call installed. A null or empty list only toggles visibility
     * and leaves the old adapter in place behind the hidden RecyclerView.
     */
    private void setAdapterList(List list) {
        try {
            if (list != null && list.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // Passing this as the listener is what routes row taps to onAction.
                adapter = new TransactionListAdapter(getActivity(), null, R.layout.universal_transaction_item, list, true, this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.error(logger, "setAdapter()...unknown exception", e);
        }
    }

    /**
     * Gives the RecyclerView an adapter over an empty list, so the list has something to lay out
     * until the asynchronous result replaces it in setAdapterList.
     */
    private void setupRecyclerView() {

        adapter = new TransactionListAdapter(getActivity(), null, R.layout.universal_transaction_item, new ArrayList<>(), true, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Scroll positions are read but not acted upon
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (scrolling && hasMore) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                }
                scrolling = true;
            }
        });
    }

    // Expenses (1) and incomes (2) open transaction details, other items open bill details
    @Override
    public void onAction(String action, int resourceMode, TransactionModel transaction) {
        // A null transaction is ignored, so nothing opens.
        if (transaction != null) {
            try {
                // getType() is unboxed here. A null type throws inside the try, and the exception
                // is only logged.
                if (transaction.getType().intValue() == 1 ||
                        transaction.getType().intValue() == 2) {
                    Intent intent = new Intent(getActivity(), TransactionDetailActivity.class);
                    intent.putExtra("caller_activity", callerActivity);
                    intent.putExtra("transaction_obj", transaction);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), BillNotificationDetailActivity.class);
                    intent.putExtra("caller_activity", callerActivity);
                    // The bill screen gets the action string as "item_id" instead of the
                    // transaction object the other branch sends.
                    intent.putExtra("item_id", action);
                    startActivity(intent);
                }
            } catch (Exception e) {
                LogUtil.error(logger, "onTransactionListItemClick()...unknown exception", e);
            }
        }
    }

    /**************************************************************************
     * Override methods
     **************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the theme is set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        // Paired with stopTrace in onDestroy.
        Tracer.getInstance().startTrace("TRACER_Transaction_List_Dialog");
        try {
            if (getArguments() != null) {
                title = getArguments().getString("title");
                subtitle = getArguments().getString("subtitle");
                viewType = (TrnxViewType) getArguments().getSerializable("view_type");
                filterModel = getArguments().getParcelable("filter_model");
                startDate = (Date) getArguments().getSerializable("start_date");
                endDate = (Date) getArguments().getSerializable("end_date");
                monthType = getArguments().getInt("month_type_cashflow", CashflowData.DEFAULT_MONTH_TYPE);
                callerActivity = getArguments().getString("caller_activity");

                if (filterModel != null) {
                    // The account ids are copied into a new list, and only the first user id is
                    // kept. Empty or null arrays leave both fields null.
                    if (filterModel.getAccountList() != null && filterModel.getAccountList().length > 0) {
                        accountIdList = new ArrayList<>();
                        Collections.addAll(accountIdList, filterModel.getAccountList());
                    }
                    if (filterModel.getUserIdList() != null && filterModel.getUserIdList().length > 0) {
                        userId = filterModel.getUserIdList()[0];
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error(logger, "onCreate()...unknown exception", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_universal_transaction_list, container, false);
    }

    @Override
    public void onDestroy() {
        Tracer.getInstance().stopTrace();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Caches the host activity once; later calls keep the first value.
            if (activity == null) {
                activity = this.getActivity();
            }
            // The order matters: initViews finds the views that setupRecyclerView and the load
            // callback then use. loadTransactions comes last because its result writes into
            // recyclerView and emptyLayout.
            initViews(view);
            setupRecyclerView();
            loadTransactions();

        } catch (Exception e) {
            LogUtil.error(logger, "onViewCreated()...unknown exception", e);
        }
    }
}
