/*
 * Binds the rows of a list of labelled menu entries. Each row shows a label, an icon looked up by
 * name and an optional selection marker; the overdue, upcoming and recurring bill entries also
 * show a count taken from a monthly stats object. getView reuses a recycled row when the list
 * passes one; otherwise it inflates layoutId and caches the child views in a BillStatsHolder
 * stored as the row's tag. It then fills that holder for the given position. Special rows are
 * recognised by comparing the label, ignoring case, with localized string resources.
 */
package app.category.chart2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BillingStatsMonthly;

public class BillStatsAdapter extends ArrayAdapter {
    private final Context context;
    private final int layoutId;
    /**
     * Parallel to iconNames, so entry i of each describes row i. This array is also handed to
     * ArrayAdapter, so its length sets the row count.
     */
    private String[] labels;
    /**
     * May be null or shorter than labels; rows without an icon name fall back to ic_label.
     */
    private String[] iconNames;
    /**
     * May be null, in which case the count view is not touched.
     */
    private BillingStatsMonthly stats;

    public BillStatsAdapter(Context context, int layoutId, String[] labels,
                            String[] iconNames, BillingStatsMonthly stats) {
        super(context, layoutId, labels);
        this.context= context;
        this.layoutId= layoutId;
        this.labels= labels;
        this.iconNames= iconNames;
        this.stats= stats;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children are looked up once. Later bindings of that row reuse the holder from its tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView= inflater.inflate(layoutId, null);
            // User holder pattern to improve list performance
            BillStatsHolder holder = new BillStatsHolder();
            holder.labelView = (TextView) convertView.findViewById(R.id.label);
            holder.iconView = (ImageView) convertView.findViewById(R.id.menuItemIcon);
            holder.countView= (TextView) convertView.findViewById(R.id.label_alert);
            holder.selectionView= convertView.findViewById(R.id.menuItemSelectIcon);
            convertView.setTag(holder);
        }

        final BillStatsHolder tagHolder = (BillStatsHolder) convertView.getTag();
        String label = null;
        String iconName = null;
        // The bounds checks leave label or iconName null, instead of throwing, when a position
        // lies past either array.
        if (labels != null && labels.length > position) {
            label = labels[position];
        }
        if (iconNames != null && iconNames.length > position) {
            iconName = iconNames[position];
        }
        // The marker is set on every binding, visible only for the settings label and gone
        // otherwise, so a recycled row does not keep an old state.
        if(label != null
                && label.equalsIgnoreCase(TimelyBillsApplication.getAppContext().getString(R.string.menu_settings))) {
            tagHolder.selectionView.setVisibility(View.VISIBLE);
        } else {
            tagHolder.selectionView.setVisibility(View.GONE);
        }

        tagHolder.labelView.setText(label);
        if(iconName != null) {
            // getIdentifier returns 0 when the app package has no drawable with that name.
            int drawableResId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            tagHolder.iconView.setImageResource(drawableResId);
        } else {
            tagHolder.iconView.setImageResource(R.drawable.ic_label);
        }
        // When stats is null or all three counts are null, this block is skipped. The count view
        // then keeps whatever visibility the layout or an earlier binding of the row gave it.
        if(stats != null
                && (stats.getBillCountOverdue() != null || stats.getBillCountUpcoming() != null
                    || stats.getBillCountRecurring() != null)) {
            if(label != null && label.equalsIgnoreCase(TimelyBillsApplication.getAppContext().getString(R.string.lbl_bills_overdue))) {
                // A count shows only when it is positive. For example, an overdue count of 3
                // displays "3", while 0 or null hides the view.
                if (stats.getBillCountOverdue() != null && stats.getBillCountOverdue() > 0) {
                    if (tagHolder.countView != null && tagHolder.countView.getText() != null) {
                        tagHolder.countView.setText(stats.getBillCountOverdue().toString());
                        tagHolder.countView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tagHolder.countView != null) {
                        tagHolder.countView.setVisibility(View.GONE);
                    }
                }

            } else if(label != null && label.equalsIgnoreCase(TimelyBillsApplication.getAppContext().getString(R.string.lbl_bills_upcoming))) {
                if (stats.getBillCountUpcoming() != null && stats.getBillCountUpcoming() > 0) {
                    if (tagHolder.countView != null && tagHolder.countView.getText() != null) {
                        tagHolder.countView.setText(stats.getBillCountUpcoming().toString());
                        tagHolder.countView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tagHolder.countView != null) {
                        tagHolder.countView.setVisibility(View.GONE);
                    }
                }
            } else if(label != null && label.equalsIgnoreCase(TimelyBillsApplication.getAppContext().getString(R.string.lbl_bills_recurring))) {
                if (stats.getBillCountRecurring() != null && stats.getBillCountRecurring() > 0) {
                    if (tagHolder.countView != null && tagHolder.countView.getText() != null) {
                        tagHolder.countView.setText(stats.getBillCountRecurring().toString());
                        tagHolder.countView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tagHolder.countView != null) {
                        tagHolder.countView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Rows other than the three bill entries hide the count view.
                if (tagHolder.countView != null && tagHolder.countView.getText() != null) {
                    tagHolder.countView.setVisibility(View.GONE);
                }
            }
        }


        return convertView;
    }




    /**
     * Caches one inflated row's child views so findViewById runs only when the row is created.
     * countView is null-checked before every use.
     */
    public static class BillStatsHolder {
        public TextView labelView;
        public ImageView iconView;
        public View selectionView;
        public TextView countView;
    }
}
