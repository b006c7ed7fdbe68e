/*
 * Supplies a list widget with one round swatch for each string in an array. Each non-blank value
 * goes to IconUtils.setCircleBackground as its second argument, the slot DrawableListAdapter fills
 * with "#2196f3". The image resource is cleared, so only that background shows. Rows are reused
 * through a holder kept in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;

import app.util.IconUtils;

import in.dortavik.timelybills.R;
	
public class ImageListAdapter extends BaseAdapter {
	
	private final Context context;
	private final int layoutRes;
	private String[] values;
	private int selectedIndex = -1;
	RadioGroup radioGroup;

	public ImageListAdapter(Context context, int layout, String[] vals) {
		this.context = context;
		this.layoutRes = layout;
		this.values = vals;
		radioGroup = new RadioGroup(context); 
	}

	@Override
	public int getCount() {
		// A null array gives an empty list rather than an exception.
		if (values != null) {
			return values.length;
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View rowView = view;

		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(layoutRes, null);
			// configure view holder
			ImageHolder viewHolder = new ImageHolder();
			viewHolder.imageView = (ImageView) rowView.findViewById(R.id.iv_sp_cat);
			rowView.setTag(viewHolder);
		}

		// fill data
		ImageHolder holder = (ImageHolder) rowView.getTag();
		String strVal = values[position];
		if (strVal != null && strVal.trim().length() > 0) {
			// Resource 0 clears any image left from a recycled row, in both branches; a blank
			// value sets no background.
			holder.imageView.setImageResource(0);
			IconUtils.setCircleBackground(holder.imageView, strVal);
		} else {
			holder.imageView.setImageResource(0);
		}
		return rowView;
	}

	public static class ImageHolder {
		public ImageView imageView;
	}
}
