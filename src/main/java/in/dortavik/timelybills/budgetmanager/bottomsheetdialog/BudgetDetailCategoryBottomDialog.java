/*
 * Bottom sheet that lists the categories it was given at creation. newInstance stores the list in
 * the fragment arguments and onCreate reads it back, so a recreated fragment gets the same list.
 * onCreateView inflates the sheet and wires the close button, onStart dims the screen behind it,
 * and onViewCreated sizes the sheet and attaches a CategoryListAdapter only when the list has
 * entries.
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

import app.budget.adapter.CategoryListAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;

import java.io.Serializable;
import java.util.List;

public class BudgetDetailCategoryBottomDialog extends BottomSheetDialogFragment {

	private static final Logger LOG = LoggerFactory.getLogger( BudgetDetailCategoryBottomDialog.class);

	private CategoryListAdapter adapter;

	private RecyclerView recyclerView;

	private Activity activity;

	private List categoryList = null;
	public BudgetDetailCategoryBottomDialog() {
		// Required empty public constructor
	}


	/**
	 * The list must be Serializable, for example an ArrayList, or the cast throws here.
	 */
	public static BudgetDetailCategoryBottomDialog newInstance(List categoryList) {
		BudgetDetailCategoryBottomDialog fragment = new BudgetDetailCategoryBottomDialog();
		Bundle args = new Bundle();
		args.putSerializable("category_list", (Serializable) categoryList);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme);

		try {
			if (getArguments() != null) {
				if (getArguments().containsKey("category_list")) {
					this.categoryList = (List) getArguments().getSerializable("category_list");
				}
			}

		} catch (Exception e) {
			// A failed read is only logged and leaves categoryList null, so no adapter is attached
			// later.
			LogUtil.info(LOG, "onCreate Category loading ...");
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.budgetdetail_category_bottom_dialog, container, false);

		if(this.activity == null) {
			// Kept from the first call only; later calls leave an already set activity in place.
			this.activity = getActivity();
		}

		if (view != null) {
			recyclerView = view.findViewById(R.id.recyclerCategoryList);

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
	public void onStart() {
		super.onStart();

		if (getDialog() != null && getDialog().getWindow() != null) {
			// Done in onStart because the dialog window exists by then; 0.5 dims the content
			// behind the sheet to half strength, on a scale from 0 for none to 1 for full.
			getDialog().getWindow().setDimAmount(0.5f);
		}
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		try {
			// WRAP_CONTENT sizes the sheet to its list and it opens half expanded at 0.4 of the
			// height; any failure here is logged and leaves the default sizing and no list.
			View bottomSheet = getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet);
			BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

			ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			bottomSheet.requestLayout();

			behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
			behavior.setHalfExpandedRatio(0.4f);

			// A null or empty list attaches no adapter and leaves the recycler with the visibility
			// set in its layout.
			if (this.categoryList != null && this.categoryList.size() > 0) {
				recyclerView.setVisibility(View.VISIBLE);
				// Each row uses the category_picker_list_item layout.
				adapter = new CategoryListAdapter(getActivity(), R.layout.category_picker_list_item, this.categoryList, null);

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
