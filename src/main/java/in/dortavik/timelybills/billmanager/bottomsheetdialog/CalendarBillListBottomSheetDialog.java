/*
 * Shows a bottom sheet listing a given set of bill notifications under an optional title and
 * subtitle; tapping one opens BillNotificationDetailActivity for its id. newInstance stores the
 * list and labels in the arguments, and onCreate reads them back. onCreateView binds the views and
 * the close icon, then onViewCreated wraps each model in a BillItem and fills the RecyclerView
 * through BillListAdapter, with this sheet as the item listener.
 */
package in.dortavik.timelybills.billmanager.bottomsheetdialog;

import app.log.LogUtil;

import app.billmanager.adapter.BillListAdapter;

import bills.BillItem;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.showbillnotifications.BillNotificationDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CalendarBillListBottomSheetDialog extends BottomSheetDialogFragment implements BillListAdapter.ItemSelectListener {

    private static final Logger LOG = LoggerFactory.getLogger(CalendarBillListBottomSheetDialog.class);

    private Activity activity;

    private TextView titleText;
    private TextView subtitleText;
    private RecyclerView billsRecyclerView;


    private String title;
    private String subtitle;
    private int billType;

    private String callerActivity;
    /**
     * Raw list read from the arguments; onViewCreated treats every element as a
     * BillNotificationModel.
     */
    List bills;


    private boolean isSelectionEnabled = false;
    private int selectedCount = 0;

    private final int maxBills = 50;


    /**
     * The list is copied into an ArrayList so it can be stored as Serializable; it must be
     * non-null and hold only BillNotificationModel elements, because onViewCreated casts each one.
     */
    public static CalendarBillListBottomSheetDialog newInstance(String title, String subtitle, List bills, int billType, String callerActivity) {
        CalendarBillListBottomSheetDialog fragment = new CalendarBillListBottomSheetDialog();
        Bundle args = new Bundle();
        ArrayList<BillNotificationModel> billsCopy = new ArrayList<>(bills);
        args.putString("title", title);
        args.putString("subtitle", subtitle);
        args.putSerializable("bills_list", billsCopy);
        args.putInt("bill_type", billType);
        args.putString("caller_activity", callerActivity);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onItemChecked(String id, int type) {
        // View detail page
        Intent i = new Intent(getActivity(), BillNotificationDetailActivity.class);
        i.putExtra("item_id", id);
        startActivity(i);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);

        // Each argument is read only when present; any failure is logged at info level and the
        // fields keep their defaults.
        try {
            if (getArguments() != null) {
                if (getArguments().containsKey("bills_list")) {
                    bills = (List) getArguments().getSerializable("bills_list");
                }
                // title
                if (getArguments().containsKey("title")) {
                    title = getArguments().getString("title");
                }
                // subtitle
                if (getArguments().containsKey("subtitle")) {
                    subtitle = getArguments().getString("subtitle");
                }

                if (getArguments().containsKey("bill_type")) {
                    billType = getArguments().getInt("bill_type");
                }
                if (getArguments().containsKey("caller_activity")) {
                    callerActivity = getArguments().getString("caller_activity");
                }
            }

        } catch (Exception e) {


            LogUtil.info(LOG, "onCreate Category loading ...");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list layout is inflated, and the title, subtitle, list and close icon views are
        // looked up in it before onViewCreated fills them.
        View view = inflater.inflate(R.layout.category_list_bottom_dialog, container, false);

        if (activity == null) {

            activity = getActivity();
        }

        if (view != null) {

            titleText = (TextView) view.findViewById(R.id.txt_title);
            subtitleText = (TextView) view.findViewById(R.id.txt_subtitle);

            ImageView imageView = (ImageView) view.findViewById(R.id.icon);
            billsRecyclerView = (RecyclerView) view.findViewById(R.id.bills_recycler_view);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 dismiss();
                }
            });

        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A null or empty title or subtitle hides its label instead of showing blank text.
            if(title !=null && !title.isEmpty()){
                titleText.setText(title);
            } else{
                titleText.setVisibility(View.GONE);
            }
            if(subtitle !=null && !subtitle.isEmpty()){
                subtitleText.setText(subtitle);
            } else{
                subtitleText.setVisibility(View.GONE);
            }

            List<BillItem> items = new ArrayList<>();
            // Every notification is wrapped in a BillItem with the same fixed values, so the
            // adapter receives one row per model in the given order.
            for (BillNotificationModel b : ((List<BillNotificationModel>) bills)) {
                items.add(new BillItem("", null, null, null, b, 2));
            }

            // Passing this as the select listener routes taps on the rows to onItemChecked.
            BillListAdapter adapter = new BillListAdapter(requireContext(),false,items,null,this.billType,false, false,this,null,null);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            billsRecyclerView.setLayoutManager(layoutManager);

            billsRecyclerView.setAdapter(adapter);

        } catch (Exception e) {

            // Any failure, including a bills list that was never set, is logged and the list stays
            // empty.
            LogUtil.error(LOG, "onViewCreated()...unknown exception ", e);
        }

    }
}
