/*
 * Shows a feature comparison list in which each model is either a section heading or a feature
 * row, chosen by isRow. getItemViewType, onBindViewHolder and onCreateViewHolder all branch on the
 * same test. This keeps the holder cast during binding matched to the layout inflated for that
 * type.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.model.FeatureCompareModel;

import java.util.List;

public class FeatureCompareAdapter extends RecyclerView.Adapter {

	/**
	 * These Integer constants are unboxed when compared with the int view type; the values only
	 * need to differ.
	 */
	private static final Integer TYPE_SECTION = 1;
	private static final Integer TYPE_ROW = 2;

	private final List items;

	public FeatureCompareAdapter(List items) {
		super();
		this.items = items;
	}

	@Override
	public int getItemCount() {
		// Needs a non-null list; the constructor stores whatever it is given.
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		super.getItemViewType(position);
		FeatureCompareModel row = (FeatureCompareModel) items.get(position);
		if (!row.isRow()) {
			return TYPE_SECTION;
		} else {
			return TYPE_ROW;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		FeatureCompareModel row = (FeatureCompareModel) items.get(position);
		if (!row.isRow()) {
			SectionViewHolder secVH = (SectionViewHolder) holder;
			secVH.getTitleView().setText(row.getSectionTitle());
			// The dividers around a heading show only for the section at position 0. Every other
			// heading hides them, which also resets recycled holders.
			if (position == 0) {
				secVH.getTopDivider().setVisibility(View.VISIBLE);
				secVH.getBottomDivider().setVisibility(View.VISIBLE);
			} else {
				secVH.getTopDivider().setVisibility(View.GONE);
				secVH.getBottomDivider().setVisibility(View.GONE);
			}
		} else {
			RowViewHolder rowVH = (RowViewHolder) holder;
			rowVH.getTitleText().setText(row.getRowTitle());
			// Features available in the free tier get the done icon. Other rows get a transparent
			// colour resource, so a recycled row does not keep a check mark.
			if (row.isAvailableInFree()) {
				rowVH.getIcon().setImageResource(R.drawable.done_icon);
			} else {
				rowVH.getIcon().setImageResource(android.R.color.transparent);
			}

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Any view type other than TYPE_SECTION inflates a feature row.
		if (viewType == TYPE_SECTION) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.section_row, parent, false);
			return new SectionViewHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.feature_compare_row, parent, false);
			return new RowViewHolder(view);
		}
	}

	public static class SectionViewHolder extends RecyclerView.ViewHolder {
		private final TextView title;
		private final TextView topDivider;
		private final TextView bottomDivider;


		public SectionViewHolder(View v) {
			super(v);
			title = v.findViewById(R.id.tv_section_title);
			topDivider = v.findViewById(R.id.tv_top_divider);
			bottomDivider = v.findViewById(R.id.tv_bottom_divider);
		}

		public TextView getTitleView() {
			return this.title;
		}
		public TextView getTopDivider() {
			return this.topDivider;
		}
		public TextView getBottomDivider() {
			return this.bottomDivider;
		}
	}

	public static class RowViewHolder extends RecyclerView.ViewHolder {
		private final TextView titleText;
		private final ImageView icon;
		private final ImageView availabilityIcon;

		public RowViewHolder(View v) {
			super(v);
			titleText = v.findViewById(R.id.tv_title);
			icon = v.findViewById(R.id.iv_icon);
			availabilityIcon = v.findViewById(R.id.iv_availability);
		}

		public TextView getTitleText() {
			return this.titleText;
		}

		public ImageView getIcon() {
			return this.icon;
		}
	}
}
