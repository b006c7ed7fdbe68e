/*
 * Pages through a fixed set of feature slides, each built from a title string, a description
 * string and an icon at the same array index. The item count comes from the description array. All
 * three arrays must therefore stay the same length and in matching order, or binding throws an
 * index error or mixes parts of different slides.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;

public class FeatureSlideAdapter extends RecyclerView.Adapter {

	/**
	 * Parallel arrays: index i of titleRes, descriptionRes and iconRes together make slide i.
	 */
	private final int[] titleRes = {
			R.string.feature_slide_title_benefit,
			R.string.feature_title_due_bill,
			R.string.feature_title_loan,
			R.string.feature_title_expiry,
			R.string.feature_title_security
	};

	private final int[] descriptionRes = {
			R.string.feature_slide_desc_benefit,
			R.string.feature_desc_due_bill,
			R.string.feature_desc_loan,
			R.string.feature_desc_expiry,
			R.string.feature_desc_security
	};

	private final int[] iconRes = {
			R.drawable.slide_benefit,
			R.drawable.ic_bills_statement,
			R.drawable.ic_emi_loan,
			R.drawable.ic_item_expiry,
			R.drawable.ic_security
	};

	@Override
	public int getItemCount() {
		// This gives five slides with the arrays as they stand.
		return descriptionRes.length;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// There is only one view type, so every holder here is a SlideViewHolder.
		SlideViewHolder slideVH = (SlideViewHolder) holder;
		slideVH.getTitleView().setText(titleRes[position]);
		slideVH.getIconView().setImageResource(iconRes[position]);
		slideVH.getDescriptionView().setText(descriptionRes[position]);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Passing false keeps the view detached; RecyclerView attaches it after it is returned.
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.feature_slide_item, parent, false);
		return new SlideViewHolder(view);
	}

	public static class SlideViewHolder extends RecyclerView.ViewHolder {
		private final RelativeLayout container;
		private final TextView titleView;
		private final TextView descriptionView;
		private final ImageView iconView;

		public SlideViewHolder(View v) {
			super(v);
			titleView = v.findViewById(R.id.tv_slide_title);
			descriptionView = v.findViewById(R.id.tv_slide_desc);
			iconView = v.findViewById(R.id.iv_slide_icon);
			container = v.findViewById(R.id.rl_container);
		}

		public TextView getDescriptionView() {
			return this.descriptionView;
		}

		public ImageView getIconView() {
			return this.iconView;
		}
		public TextView getTitleView() {
			return this.titleView;
		}
	}
}
