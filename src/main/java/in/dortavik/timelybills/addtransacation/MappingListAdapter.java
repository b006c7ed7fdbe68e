/*
 * Shows a list of mapped labels as icon rows, each stored as a LabelFlag whose enabled flag marks
 * an "add" footer rather than a label. Outside edit mode, the list holds the labels followed by a
 * single footer, and each label row shows a remove button. In edit mode, no footer is added,
 * remove is hidden, and one row can be highlighted through setSelectedPosition. Row taps go to
 * MappingItemListener, while remove and add taps go to MappingActionListener, each using the
 * adapter position at click time. Icons are loaded through IconLoader using the row's label and
 * the entity type.
 */
package in.dortavik.timelybills.addtransacation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.media.IconLoader;
import app.selector.LabelFlag;

import in.dortavik.timelybills.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MappingListAdapter extends RecyclerView.Adapter {

	private List items;
	private Context context;
	private IconLoader iconLoader;
	/**
	 * Holds the entity type given to the constructor. It is passed to IconLoader with every icon
	 * load, not shown as row text.
	 */
	private String label;
	private MappingActionListener actionListener;
	private boolean editMode = false;
	/**
	 * -1 means no row is highlighted. The value is compared with the bind position only in edit
	 * mode.
	 */
	private int selectedPosition = -1;

	private static final int MAPPING_ITEM_VIEW_TYPE = 1;
	private static final int ADD_MAPPING_VIEW_TYPE = 2;

	public MappingListAdapter(
	        Context context,
	        String entityType,
	        IconLoader iconLoader,
	        MappingActionListener actionCallback
	) {
		this(context, entityType, iconLoader, actionCallback, false);
	}

	public MappingListAdapter(
	        Context context,
	        String entityType,
	        IconLoader iconLoader,
	        MappingActionListener actionCallback,
	        boolean editMode
	) {
		this.context = context;
		this.label = entityType;
		this.iconLoader = iconLoader;
		this.actionListener = actionCallback;
		this.items = new ArrayList();
		this.editMode = editMode;
	}

	@Override
	public int getItemViewType(int position) {
		// The enabled flag marks the footer. For example, [A(false), B(false), footer(true)]
		// yields types 1, 1, 2.
		LabelFlag entity = (LabelFlag) items.get(position);
		return entity.isEnabled() ? ADD_MAPPING_VIEW_TYPE : MAPPING_ITEM_VIEW_TYPE;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
	        ViewGroup parent,
	        int viewType
	) {
		if (viewType == ADD_MAPPING_VIEW_TYPE) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_mapped_label_add_footer, parent, false);
			return new AddFooterViewHolder(view);
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.item_mapped_label, parent, false);
			return new MappingItemViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(
	        RecyclerView.ViewHolder holder,
	        int position
	) {
		if (holder instanceof MappingItemViewHolder) {
			LabelFlag entity = (LabelFlag) items.get(position);
			MappingItemViewHolder mappingHolder = (MappingItemViewHolder) holder;
			// Load icon
			if (entity.getLabel() != null) {
				// A null label skips the load, so the recycled view keeps whatever icon it showed
				// before.
				iconLoader.setImageOrDownloadByGlide(context, entity.getLabel(),
				        label, mappingHolder.iconView);
			}
			if (editMode) {
				if (position == this.selectedPosition) {
					mappingHolder.rowView.setBackgroundResource(R.drawable.btn_selectable_background_selected);
				} else {
					mappingHolder.rowView.setBackgroundResource(R.drawable.btn_selectable_background_unselected);
				}
			} else {
				mappingHolder.rowView.setBackground(null);
			}

			mappingHolder.itemView.setOnClickListener(v -> dispatchItemClick(mappingHolder, v));
			// The remove listener is attached only when the button is visible, that is, outside
			// edit mode.
			if (editMode) {
				mappingHolder.removeView.setVisibility(View.GONE);
			} else {
				mappingHolder.removeView.setVisibility(View.VISIBLE);
				mappingHolder.removeView.setOnClickListener(v -> dispatchRemoveClick(mappingHolder, v));
			}
		} else if (holder instanceof AddFooterViewHolder) {
			AddFooterViewHolder footerHolder = (AddFooterViewHolder) holder;

			footerHolder.addRow.setOnClickListener(v -> dispatchAddClick(v));
		}
	}

	/**
	 * In edit mode, labels are simply appended. Otherwise the list keeps exactly one trailing
	 * footer.
	 */
	public void addItem(String item) {

		if (this.editMode) {
			this.items.add(new LabelFlag(item, false));
			notifyItemInserted(this.items.size() - 1);
		} else {

			// If last item is footer
			if (!this.items.isEmpty() && ((LabelFlag) this.items.get(this.items.size() - 1)).isEnabled()) {
				// Add item above footer
				int index = this.items.size() - 1;
				// With [A, footer], the index is 1, so B lands before the footer, giving [A, B,
				// footer], and row 1 is reported as inserted.
				this.items.add(index, new LabelFlag(item, false));
				notifyItemInserted(index);
			} else {
				// Add item and append footer
				this.items.add(new LabelFlag(item, false));
				// This runs for the first label in an empty list, giving [B, footer]. The full
				// refresh covers both new rows at once.
				this.items.add(new LabelFlag(null, true)); // footer
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Collects labels of non-footer rows in list order, skipping null labels. An empty list gives
	 * an empty result.
	 */
	public List getSelectedValues() {
		List result = new ArrayList();
		Iterator it = this.items.iterator();
		while (it.hasNext()) {
			LabelFlag e = (LabelFlag) it.next();
			if (!e.isEnabled() && e.getLabel() != null) {
				result.add(e.getLabel());
			}
		}
		return result;
	}

	/**
	 * Counts non-footer rows, including rows whose label is null.
	 */
	public int countRealItems() {
		int count = 0;
		Iterator it = this.items.iterator();
		while (it.hasNext()) {
			LabelFlag e = (LabelFlag) it.next();
			if (!e.isEnabled()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Out-of-range positions and the footer are ignored, so the footer can never be removed
	 * directly.
	 */
	public void removeItem(int position) {
		if (position < 0 || position >= this.items.size())
			return;
		LabelFlag entity = (LabelFlag) this.items.get(position);
		if (entity.isEnabled())
			return;

		// Remove item
		this.items.remove(position);
		notifyItemRemoved(position);
		// Rows after the removed one shift down by one, so they are rebound. For example, removing
		// index 1 from 4 rows rebinds the range starting at 1 with count 2.
		if (position < this.items.size()) {
			notifyItemRangeChanged(position, items.size() - position);
		}

		// No more real items -> full reset
		if (countRealItems() == 0 && !this.items.isEmpty()) {
			this.items.clear();
			notifyDataSetChanged();
		}
	}

	public interface MappingItemListener {

		void onItemClick(
		        int position,
		        String item
		);
	}

	/**
	 * Optional row-tap listener set through setItemListener. Taps are ignored while it is null.
	 */
	private MappingItemListener itemListener;
	private void dispatchItemClick(
	        MappingItemViewHolder vh,
	        View v
	) {
		if (itemListener != null) {

			// Reads the position at click time, so earlier removals are accounted for. NO_POSITION
			// means the row is being removed or is not yet laid out, so the tap is dropped.
			int pos = vh.getAdapterPosition();
			if (pos == RecyclerView.NO_POSITION)
				return;

			LabelFlag entity = (LabelFlag) items.get(pos);

			// Rows with a null label are not reported.
			if (entity.getLabel() != null) {

				itemListener.onItemClick(pos, entity.getLabel());
			}
		}
	}

	public void setItemListener(MappingItemListener listener) {
		this.itemListener = listener;
	}

	public interface MappingActionListener {

		void onItemRemove(
		        int position,
		        String item
		);

		void onAddClick();
	}

	private void dispatchRemoveClick(
	        MappingItemViewHolder vh,
	        View v
	) {
		if (actionListener != null) {

			int pos = vh.getAdapterPosition();
			if (pos == RecyclerView.NO_POSITION)
				return;

			LabelFlag entity = (LabelFlag) items.get(pos);

			// Unlike a row tap, the label is passed even when null.
			actionListener.onItemRemove(pos, entity.getLabel());
		}
	}

	private void dispatchAddClick(
	        View v
	) {
		if (actionListener != null) {
			actionListener.onAddClick();
		}
	}

	static class MappingItemViewHolder extends RecyclerView.ViewHolder {

		ImageView iconView;
		ImageView removeView;
		View rowView;

		public MappingItemViewHolder(View itemView) {

			super(itemView);
			iconView = itemView.findViewById(R.id.mapped_label_icon);
			removeView = itemView.findViewById(R.id.remove);

			// Row container: first child of the item view
			rowView = ((ViewGroup) itemView).getChildAt(0);
		}
	}

	static class AddFooterViewHolder extends RecyclerView.ViewHolder {

		LinearLayout addRow;

		public AddFooterViewHolder(View itemView) {

			super(itemView);
			addRow = itemView.findViewById(R.id.add_mapping_row);
		}
	}

	/**
	 * Rebinds the previously and newly selected rows when they are in range. Passing -1 clears the
	 * highlight.
	 */
	public void setSelectedPosition(int position) {
		int oldPosition = this.selectedPosition;
		this.selectedPosition = position;

		if (oldPosition >= 0 && oldPosition < items.size()) {
			notifyItemChanged(oldPosition);
		}

		if (selectedPosition >= 0 && selectedPosition < items.size()) {
			notifyItemChanged(selectedPosition);
		}
	}

	/**
	 * Changes the entity type used for later icon loads. Rows already bound keep their icons until
	 * they are rebound.
	 */
	public void setLabel(String label) {
		this.label = label;
	}

}
