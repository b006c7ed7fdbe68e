/*
 * Shows a bottom sheet listing account providers, sorted with AccountOrderComparator, under an
 * optional title. The factories copy the list into an ArrayList in the arguments, onCreate reads
 * it back, and onCreateView sorts it and hands it to the adapter. When a row is clicked the
 * adapter calls onAccountItemClick, which passes the whole list and the picked account to the
 * public AccountPickListener.
 */
package in.dortavik.timelybills.accountmanager.bottomdialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util.AccountOrderComparator;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.AccountModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listener.AccountPickListener;

public class AccountProviderListUsingBottomSheet extends BottomSheetDialogFragment 
		implements AccountProviderRecycleViewAdapter.ItemClickCallback {
    
    private Activity activity;
    /**
     * Assigned directly by the caller; cleared in onDetach, after which picks are ignored.
     */
    public AccountPickListener listener;
    private AccountProviderRecycleViewAdapter adapter;
    /**
     * Starts as an empty list so the adapter gets a non-null list even when no arguments were
     * supplied.
     */
    private List providerList = new ArrayList<>();
    private String dialogTitle = null;
    
    public static AccountProviderListUsingBottomSheet newInstance(List providerList) {
    	AccountProviderListUsingBottomSheet fragment = new AccountProviderListUsingBottomSheet();
        Bundle args = new Bundle();
        // Copying into a new ArrayList gives the Bundle a Serializable list separate from the
        // caller's list.
        args.putSerializable("provider_list", new ArrayList(providerList));
        fragment.setArguments(args);
        return fragment;
    }
    
    public static AccountProviderListUsingBottomSheet newInstanceWithTitle(List providerList, String dialogTitle) {
    	AccountProviderListUsingBottomSheet fragment = new AccountProviderListUsingBottomSheet();
        Bundle args = new Bundle();
        args.putSerializable("provider_list", new ArrayList(providerList));
        args.putString("dialog_title", dialogTitle);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onAccountItemClick(AccountModel account) {
    	if (listener != null) {
    		// The listener receives the full sorted list together with the picked account.
    		listener.onAccountPicked(providerList, account);
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, so it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, 2132017460);
        
        if (getArguments() != null) {
        	Object providerListData = getArguments().getSerializable("provider_list");
        	// Any other stored type is ignored and the empty default list is kept.
        	if (providerListData instanceof ArrayList) {
        		providerList = (ArrayList) providerListData;
        	}
        	// The title is only overridden when supplied, so the layout's default title text stays
        	// otherwise.
        	if(getArguments().getString("dialog_title") != null) 
        		dialogTitle = getArguments().getString("dialog_title");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_account_provider_list_using, container, false);
        
        if (activity == null) {
        	activity = getActivity();
        }
        
        if (view != null) {
        	RecyclerView recyclerView = view.findViewById(R.id.rv_account_providers);
        	TextView tvDialogTitle = (TextView) view.findViewById(R.id.tv_bottom_dialog_title);
        	ImageView imageViewClose = (ImageView) view.findViewById(R.id.iv_dialog_close);
        	
        	if (providerList != null && providerList.size() > 0) {
        	    // Sorts in place, so the order seen by the adapter and later passed to the
        	    // listener is the comparator's order.
        	    Collections.sort(providerList, new AccountOrderComparator());
        	}
        	
        	adapter = new AccountProviderRecycleViewAdapter(activity, providerList, this);
            RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
        	adapter.notifyDataSetChanged();
        	
        	// Without a title, the text view keeps whatever the layout defines.
        	if (dialogTitle != null) {
        		tvDialogTitle.setText(dialogTitle);
        	}
        	
            // Close button
            imageViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	AccountProviderListUsingBottomSheet.this.dismiss();
                }
            });
        }
        
        return view;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        // Prevents picks from reaching a detached caller.
        listener = null;
    }
}
