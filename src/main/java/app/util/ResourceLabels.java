/*
 * Maps a sort-option index to its localized label: 0 and 1 are the two date orders, 2 and 3 are
 * the low-to-high and high-to-low amount orders, and any other index yields an empty string.
 */
package app.util;

import android.content.Context;

import in.dortavik.timelybills.R;

public abstract class ResourceLabels {

	private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(ResourceLabels.class);
	private static String cachedLabel = null;
	private static String cachedTitle = null;
	private static Integer cachedIndex = -1;
	
	/**
	 * The context must not be null, because every index from 0 to 3 reads its resources.
	 */
	public static String getLabel(Context context, int idx) {
		String label = "";
		switch (idx) {
		case 0:
			label = context.getResources().getString(R.string.filter_expense_date_old_new);
			break;
		case 1:
			label = context.getResources().getString(R.string.filter_expense_date_new_old);
			break;
		case 2:
			label = context.getResources().getString(R.string.filter_amount_low_high);
			break;
		case 3:
			label = context.getResources().getString(R.string.filter_amount_high_low);
			break;
		default:
			label = "";
			break;
		}
		return label;
	}
}
