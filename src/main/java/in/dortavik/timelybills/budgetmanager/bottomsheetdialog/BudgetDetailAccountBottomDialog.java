/*
 * Bottom sheet that lists the accounts it was given at creation. newInstance stores the list in
 * the fragment arguments and onCreate reads it back, so the list is restored from the arguments
 * when the fragment is recreated. onCreateView inflates the sheet and wires the close button, and
 * onViewCreated sizes the sheet and attaches an AccountListAdapter only when the list has entries.
 */
package in.dortavik.timelybills.budgetmanager.bottomsheetdialog;

import app.log.LogUtil;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.budget.adapter.AccountListAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;

import java.io.Serializable;
import java.util.List;

public class BudgetDetailAccountBottomDialog extends BottomSheetDialogFragment {

	private static final Logger LOG = LoggerFactory.getLogger( BudgetDetailAccountBottomDialog.class);

	private AccountListAdapter adapter;

	private RecyclerView recyclerView;

	private Activity activity;

	private List accountList = null;
	public BudgetDetailAccountBottomDialog() {
		// Required empty public constructor
	}


	/**
	 * The list must be Serializable, for example an ArrayList, or the cast throws here before any
	 * arguments are set.
	 */
	public static BudgetDetailAccountBottomDialog newInstance(List categoryList) {
		BudgetDetailAccountBottomDialog fragment = new BudgetDetailAccountBottomDialog();
		Bundle args = new Bundle();
		args.putSerializable("account_list", (Serializable) categoryList);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme);

		try {
			if (getArguments() != null) {
				if (getArguments().containsKey("account_list")) {
					this.accountList = (List) getArguments().getSerializable("account_list");
				}
			}

		} catch (Exception e) {
			// A failed read is only logged and leaves accountList null, so no adapter is attached
			// later.
			LogUtil.info(LOG, "onCreate Category loading ...");
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.budgetdetail_category_bottom_dialog_view2, container, false);

		if(this.activity == null) {
			// Kept from the first call only; later calls leave an already set activity in place.
			this.activity = getActivity();
		}

		if (view != null) {
			recyclerView = view.findViewById(R.id.recycler_view_5);

			((ImageView) view.findViewById(R.id.closeButton)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dismiss();

				}
			});
		}
		return view;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		try {
			// The sheet view is found by the Material design_bottom_sheet id; WRAP_CONTENT sizes
			// it to its content and it opens half expanded at 0.4 of the height. Any failure in
			// this block, such as a missing dialog or sheet, is logged and leaves the default
			// sizing and no list.
			View bottomSheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
			BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

			ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			bottomSheet.requestLayout();

			behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
			behavior.setHalfExpandedRatio(0.4f);

			// A null or empty list attaches no adapter and leaves the recycler with the visibility
			// set in its layout.
			if (this.accountList != null && this.accountList.size() > 0) {
				recyclerView.setVisibility(View.VISIBLE);
				adapter = new AccountListAdapter(getActivity(), this.accountList);

				if (recyclerView != null) {
					DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
					recyclerView.setItemAnimator(itemAnimator);
					recyclerView.setAdapter(adapter);
					recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception ex) {
			LogUtil.error(LOG, "setAccountListAdapter()...unknown exception ", ex);
		}

	}
}
