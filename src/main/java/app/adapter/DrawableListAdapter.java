/*
 * Supplies a list widget with one image per entry of a string array, where each entry names a
 * drawable resource before an optional comma. getView reuses recycled rows through a holder kept
 * in the view tag. It resolves the name to a resource id at bind time and draws it over a circle
 * background, falling back to a general category icon for blank entries or any failure.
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

public class DrawableListAdapter extends BaseAdapter {
	
	private final Context context;
	private final int layoutRes;
	private String[] drawableNames;
	private int selectedIndex = -1;
	RadioGroup radioGroup;

	public DrawableListAdapter(Context context, int layout, String[] vals) {
		this.context = context;
		this.layoutRes = layout;
		this.drawableNames = vals;
		radioGroup = new RadioGroup(context); 
	}

	@Override
	public int getCount() {
		if (drawableNames != null) {
			return drawableNames.length;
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
		
		// A row is inflated and its holder stored as the tag only when nothing is recycled; reused
		// rows read the same holder back.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(layoutRes, null);
			// configure view holder
			DrawableHolder viewHolder = new DrawableHolder();
			viewHolder.imageView = (ImageView) rowView.findViewById(R.id.iv_sp_cat);
			rowView.setTag(viewHolder);
		}
		
		// fill data
		DrawableHolder holder = (DrawableHolder) rowView.getTag();
		String strVal = drawableNames[position];
		if (strVal != null && strVal.trim().length() > 0) {
			try {
				// the drawable name is the part before the first comma
				String tmp[] = strVal.split(",",2);
				// getIdentifier looks the trimmed name up among this package's drawables and
				// returns 0 when no such drawable exists.
				int drawable = context.getResources().getIdentifier((tmp[0].trim()), "drawable", context.getPackageName());
				holder.imageView.setImageResource(drawable);
				IconUtils.setCircleBackground(holder.imageView, "#2196f3");
			} catch (Throwable e) {
				holder.imageView.setImageResource(R.drawable.category_general);
			}
		} else {
			holder.imageView.setImageResource(R.drawable.category_general);
		}
		return rowView;
	}

	public static class DrawableHolder {
		public ImageView imageView;
	}
}
