/*
 * Holds typed references to the views of the chart_card_2 layout, either inflating that layout or
 * wrapping a view already inflated from it. inflate creates the view tree and hands it to bind,
 * which looks up each required child in a fixed order, stops at the first missing one and throws
 * with that view's resource name. On success every field is non-null, the root also serves as
 * panelLayout, and the included legend view is passed to CartItemBinding.bind so it is held as its
 * own nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * The constructor is private, so instances come only from bind or inflate, and every reference is
 * final and set once at construction.
 */
public final class ChartCardBinding {
    private final RelativeLayout rootView;

    public final CombinedChart chartView;

    public final RelativeLayout containerLayout;

    public final ImageView imageIcon;

    public final RelativeLayout panelLayout;

    public final RelativeLayout cardLayout;

    public final TextView captionText;

    public final RelativeLayout footerLayout;

    /**
     * A nested binding over the included legend view rather than a plain view, so the legend's
     * children are reached through this object.
     */
    public final CartItemBinding legendBinding;

    private ChartCardBinding(RelativeLayout rootView, CombinedChart chartView,
            RelativeLayout containerLayout, ImageView imageIcon, RelativeLayout panelLayout,
            RelativeLayout cardLayout, TextView captionText, RelativeLayout footerLayout,
            CartItemBinding legendBinding) {
        this.rootView = rootView;
        this.chartView = chartView;
        this.containerLayout = containerLayout;
        this.imageIcon = imageIcon;
        this.panelLayout = panelLayout;
        this.cardLayout = cardLayout;
        this.captionText = captionText;
        this.footerLayout = footerLayout;
        this.legendBinding = legendBinding;
    }

    /**
     * Returns the same object that bind cast from its argument, so panelLayout and this root are
     * one view.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a RelativeLayout whose descendants include every required ID,
     * or the call ends with a ClassCastException or the NullPointerException below. The lookups
     * run in this order: chart, container, icon, card, caption, footer, legend.
     */
    public static ChartCardBinding bind(View rootView) {
        int id = R.id.bar_chart;
        CombinedChart chartView = (CombinedChart) ViewBindings.findChildViewById(rootView, id);
        if (chartView != null) {
            id = R.id.container_layout;
            RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerLayout != null) {
                id = R.id.image_icon;
                ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageIcon != null) {
                    // The root view itself doubles as the panel layout.
                    RelativeLayout panelLayout = (RelativeLayout) rootView;
                    id = R.id.card_layout;
                    RelativeLayout cardLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (cardLayout != null) {
                        id = R.id.caption_text_4;
                        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null) {
                            id = R.id.footer_layout_10;
                            RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (footerLayout != null) {
                                id = R.id.legend_binding;
                                View legendBinding = ViewBindings.findChildViewById(rootView, id);
                                if (legendBinding != null) {
                                    // The legend view reaches CartItemBinding.bind only after
                                    // every other lookup has passed, and any exception thrown
                                    // there propagates out of this bind unchanged.
                                    CartItemBinding legendBindingBinding = CartItemBinding.bind(legendBinding);
                                    return new ChartCardBinding((RelativeLayout) rootView, chartView,
                                            containerLayout, imageIcon, panelLayout, cardLayout,
                                            captionText, footerLayout, legendBindingBinding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID of the outer view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ChartCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false for attachToRoot lets the inflater use parent for layout params without
        // adding the view. Attaching is then done by hand, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.chart_card_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
