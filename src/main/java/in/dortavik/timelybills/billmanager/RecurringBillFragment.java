/*
 * Shows recurring bills as a list that onViewCreated reads synchronously from
 * getBillNotificationDS().getRecurringBills2() and sorts with RecurringNotificationComparator,
 * with no paging or reload. Tapping a row logs an analytics action and opens the bill's detail
 * screen with the recurring category. A performance trace spans the time from view creation to
 * onDestroyView.
 */
package in.dortavik.timelybills.billmanager;

import app.log.LogUtil;

import in.dortavik.timelybills.billmanager.adapter.RecurringBillAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.AnalyticsLogger;
import util.AnalyticsTracker;
import app.util.Tracer;

import app.bills.notify.RecurringNotificationComparator;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;

import java.util.Collections;
import java.util.List;

public class RecurringBillFragment extends AbstractFragmentV4 implements RecurringBillAdapter.ListItemClickCallbacks{


    private static final Logger logger = LoggerFactory.getLogger(PaidBillFragment.class);

    private CircularProgressIndicator progressIndicator;
    protected MenuItem addMenuItem = null;
    protected MenuItem filterMenuItem = null;

    private RecurringBillAdapter adapter;
    private LinearLayout emptyView;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private String billCategory;
    /**
     * Null until onViewCreated loads it; the same list is sorted in place and handed to the
     * adapter.
     */
    private List bills = null;


    public RecurringBillFragment() {
        super();
    }

    /**
     * Takes no arguments, because everything the fragment needs is read in its lifecycle methods.
     */
    public static RecurringBillFragment newInstance() {
        return new RecurringBillFragment();
     }

     /**
      * Logs the click, then opens the detail screen for itemId. billCategory, which onViewCreated
      * sets to the recurring label, is passed as the type when present.
      */
     @Override
     public void onListItemClick(String itemId, int position) {

         AnalyticsLogger.logUserAction(requireActivity(), "Recurring_Bill_Item_Click",  "VIEW_BILL_DETAIL");
         Intent intent = new Intent(getActivity(),BillNotificationDetailActivity.class);
         intent.putExtra("item_id",itemId);
         if(billCategory != null) {
             intent.putExtra("billNotification_type",billCategory);
         }
         startActivity(intent);
     }

     /**
      * setHasOptionsMenu is enabled here so onPrepareOptionsMenu runs for this fragment.
      */
     @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setHasOptionsMenu(true);
         AnalyticsLogger.logScreenView(requireActivity(), "Recurring_Bills_Android", getClass().getName());
         AnalyticsTracker.trackView2("Bills-Recurring");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The trace runs from view creation until the view is destroyed, where onDestroyView stops it.
        Tracer.getInstance().startTrace("TRACER_Bills_Recurring");
        return inflater.inflate(R.layout.fragment_recyclelist, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Tracer.getInstance().stopTrace();
    }

    /**
     * The filter item is stored in addMenuItem and hidden, and the date item is stored in
     * filterMenuItem and unchecked; each step is skipped if the menu lacks that item.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        addMenuItem = menu.findItem(R.id.menu_filter);
        filterMenuItem = menu.findItem(R.id.menu_date);
        if (addMenuItem != null) {
            addMenuItem.setVisible(false);
        }
        if (filterMenuItem != null) {
            filterMenuItem.setChecked(false);
        }
    }

    /**
     * billCategory is set before the list is built so that clicks carry it. The list is read on
     * the calling thread, so the progress indicator is hidden straight away. The adapter and
     * layout manager are attached only when at least one bill exists; otherwise the
     * recurring-bills empty message is shown.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            billCategory = TimelyBillsApplication.f().getString(R.string.bill_type_recurring);

            bills = getBillNotificationDS().getRecurringBills2();

            if (bills != null && bills.size() > 1) {
                // Sorting is skipped for fewer than two bills, where order cannot change, and is
                // done in place before the adapter is created, so rows appear in comparator order.
                Collections.sort(bills, new RecurringNotificationComparator());
            }

            recyclerView = (RecyclerView) view.findViewById(R.id.list);
            emptyView = (LinearLayout) view.findViewById(R.id.empty_view);
            emptyText = view.findViewById(R.id.info_text_view);

            progressIndicator = view.findViewById(R.id.progress_bar);
            progressIndicator.setVisibility(View.GONE);

            if (bills != null && bills.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter = new RecurringBillAdapter(getActivity(),
                        R.layout.list_row_bill_notification_recurring,
                        bills,
                        this);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);

            } else {
                emptyText.setText(R.string.empty_recurring_bills);
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            // On any failure the error is logged, and the empty view is shown in place of the list.
            LogUtil.error(logger,"onCreateView()...unknown exception.",e);
            View progressView = view.findViewById(R.id.progress_bar);
            View listView = view.findViewById(R.id.list);
            View emptyLayout = view.findViewById(R.id.empty_view);
            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
