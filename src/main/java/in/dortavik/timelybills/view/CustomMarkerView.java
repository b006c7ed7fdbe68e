package in.dortavik.timelybills.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import app.util.CurrencyFormatter;

import in.dortavik.timelybills.R;

/**
 * Marker of the balance line charts: shows the amount of the tapped point in the layout's
 * tvContent text.
 */
public class CustomMarkerView extends MarkerView {

    private final TextView contentText;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentText = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (contentText != null && e != null) {
            contentText.setText(CurrencyFormatter.formatAmount((double) e.getY()));
        }
        super.refreshContent(e, highlight);
    }
}
