/*
 * Shows a String array as rows of text and reports a tapped row to a StringSelectListener. Each
 * bound row stores its position as the tag of its root layout. A tap parses that tag back into a
 * number in StringViewHolder.onClick and passes it, together with the static selectedId, through
 * the holder's listener to the adapter's listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dortavik.timelybills.R;

public class StringListAdapter extends RecyclerView.Adapter {
	private final Context context;
	private final int layoutId;
	private String[] items;

	/**
	 * Static, so a single value is shared by every adapter and holder; clicks pass it along
	 * unchanged.
	 */
	public static Integer selectedId =0;

	public static class StringViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			public interface ItemClickListener {
				public void onItemClick(Integer position, Integer selectedId);
			}
			public ItemClickListener listener;
			public TextView labelView;
			public int position;
			public RelativeLayout rootLayout;

			public StringViewHolder(View v, ItemClickListener listener) {
					super(v);
					this.listener = listener;
					this.labelView = (TextView) v.findViewById(R.id.textLabel);
					this.rootLayout = (RelativeLayout) v.findViewById(R.id.rootLayout);

					//add row click listener
					if (this.rootLayout != null) {
							this.rootLayout.setOnClickListener(this);
					}
			}

			@Override
			public void onClick(View v) {
					// The tag is the Integer set in onBindViewHolder; parsing its text turns it
					// back into the row position, e.g. tag 3 gives 3.
					int position = Integer.parseInt(v.getTag().toString());
					if (listener != null) {
							listener.onItemClick(position, selectedId);
					}
			}
	}

	private StringSelectListener listener;
	public interface StringSelectListener {
		public void onStringSelected(int position, int selectedId);
	}

	// Provide a suitable constructor (depends on the kind of dataset)
	public StringListAdapter(Context context, int layoutId, String[] myDataset, StringSelectListener listener) {
		this.context = context;
		this.layoutId = layoutId;
		this.items = myDataset;
		this.listener = listener;
	}

	// Return the size of your dataset (invoked by the layout manager)
	@Override
	public int getItemCount() {
		// A null or empty array reports zero rows.
		if(this.items != null && this.items.length > 0) {
			return this.items.length;
		}
		return 0;
	}

	// Create new views (invoked by the layout manager)
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
	                                                  int viewType) {
		View row = LayoutInflater.from(parent.getContext())
				.inflate(this.layoutId, parent, false);

		StringViewHolder.ItemClickListener clickListener = new StringViewHolder.ItemClickListener() {
			@Override
			public void onItemClick(Integer position, Integer selectedId) {
				// A null adapter listener drops the click.
				if(listener!= null) {
					listener.onStringSelected(position, selectedId);
				}
			}
		};

		return new StringViewHolder(row, clickListener);
	}

	// Replace the contents of a view (invoked by the layout manager)
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			if(holder instanceof StringViewHolder) {
					StringViewHolder viewHolder = (StringViewHolder) holder;
					viewHolder.position = position;

					String itemData = this.items[position];
					// A null entry leaves the label text from the holder's previous row.
					if (itemData != null) {
							viewHolder.position = position;

							viewHolder.labelView.setText(itemData);
					}
					// The tag is written even for null entries, so every bound row can still be
					// tapped.
					viewHolder.rootLayout.setTag(position);
			}
	}
}
