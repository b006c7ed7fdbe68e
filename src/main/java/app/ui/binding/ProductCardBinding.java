/*
 * Looks up each required child view of the inflated product card layout once and keeps them in
 * public final fields, so callers reach views without repeated findViewById calls. Callers either
 * call inflate, which inflates R.layout.product_card and passes the root to bind, or call bind
 * directly on a root they already hold. bind resolves every ID in a fixed order and throws
 * NullPointerException naming the first ID that is absent. It wraps three included sub-layouts in
 * their own binding classes, then passes every view to the private constructor. The root must be a
 * RelativeLayout because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import in.dortavik.timelybills.R;

/**
 * Every field refers to a view inside the tree passed to bind, so holding a binding keeps that
 * whole view tree reachable.
 */
public final class ProductCardBinding {
    /**
     * Kept private and exposed through getRoot; its type matches the cast in bind, so changing the
     * layout's root element type means changing both.
     */
    private final RelativeLayout rootView;
    /**
     * Nested binding built from the view with ID R.id.header rather than an ID named after the
     * field; the children inside the header are resolved by TwoButtonBarBinding.bind, not here.
     */
    public final TwoButtonBarBinding bar;
    /**
     * Bound to R.id.header_layout_6; the field name and the ID differ, so search by ID when
     * editing the layout.
     */
    public final MaterialCardView bookmark;
    public final TextView currency;
    public final ConstraintLayout details;
    public final LinearLayout firstRow;
    /**
     * Binding for the include whose root has ID R.id.first_row_2; distinct from firstRow, which is
     * the plain LinearLayout with ID R.id.first_row.
     */
    public final FirstRowBinding firstRowInclude;
    /**
     * Wraps the view with ID R.id.second_row through StatsPanelBinding2.bind.
     */
    public final StatsPanelBinding2 headerStats;
    public final TextView iface;
    public final TextView interfaceX;
    public final TextView interfaceY;
    public final TextView interfaceZ;
    public final TextView ip;
    public final TextView ipX;
    public final TextView ipY;
    public final TextView ipZ;
    public final TextView ipt;
    public final TextView usbcX;
    public final TextView usbcY;
    /**
     * A ConstraintLayout Guideline found like any other view; it draws nothing, but it must still
     * exist in the layout or bind throws.
     */
    public final Guideline iptPriceGl;
    public final LinearLayout iptUp;
    public final TextView iptUpText;
    public final LinearLayout iptIpUp;
    public final FrameLayout mapFrame;
    public final LinearLayout min;
    public final LinearLayout pricesLayout;
    public final LinearLayout statsBar;
    public final LinearLayout summary;
    /**
     * Bound to R.id.title_3.
     */
    public final LinearLayout title;
    public final LinearLayout usbc;
    public final LinearLayout vis;
    public final LinearLayout actions;
    public final TextView pricesText;
    /**
     * Bound to R.id.footer_layout_11, not to an ID named after chips.
     */
    public final RelativeLayout chipLayout;
    public final LinearLayout chipVbuslow;
    public final LinearLayout chipVusbdisc;
    public final LinearLayout chipVusbconn;
    /**
     * Bound to R.id.container_6.
     */
    public final LinearLayout chipCc;
    public final LinearLayout chipRow;
    /**
     * Declared as plain View, so a view of any class with ID R.id.chip_divider satisfies bind.
     */
    public final View chipDivider;


    /**
     * Private, so instances come only from bind or inflate, which have already rejected every
     * missing view; the constructor only copies references and does no checks of its own.
     */
    private ProductCardBinding(RelativeLayout rootView, TwoButtonBarBinding bar, MaterialCardView bookmark, TextView currency, ConstraintLayout details, LinearLayout firstRow, FirstRowBinding firstRowInclude, StatsPanelBinding2 headerStats, TextView iface, TextView interfaceX, TextView interfaceY, TextView interfaceZ, TextView ip, TextView ipX, TextView ipY, TextView ipZ, TextView ipt, TextView usbcX, TextView usbcY, Guideline iptPriceGl, LinearLayout iptUp, TextView iptUpText, LinearLayout iptIpUp, FrameLayout mapFrame, LinearLayout min, LinearLayout pricesLayout, LinearLayout statsBar, LinearLayout summary, LinearLayout title, LinearLayout usbc, LinearLayout vis, LinearLayout actions, TextView pricesText, RelativeLayout chipLayout, LinearLayout chipVbuslow, LinearLayout chipVusbdisc, LinearLayout chipVusbconn, LinearLayout chipCc, LinearLayout chipRow, View chipDivider) {
        this.rootView = rootView;
        this.bar = bar;
        this.bookmark = bookmark;
        this.currency = currency;
        this.details = details;
        this.firstRow = firstRow;
        this.firstRowInclude = firstRowInclude;
        this.headerStats = headerStats;
        this.iface = iface;
        this.interfaceX = interfaceX;
        this.interfaceY = interfaceY;
        this.interfaceZ = interfaceZ;
        this.ip = ip;
        this.ipX = ipX;
        this.ipY = ipY;
        this.ipZ = ipZ;
        this.ipt = ipt;
        this.usbcX = usbcX;
        this.usbcY = usbcY;
        this.iptPriceGl = iptPriceGl;
        this.iptUp = iptUp;
        this.iptUpText = iptUpText;
        this.iptIpUp = iptIpUp;
        this.mapFrame = mapFrame;
        this.min = min;
        this.pricesLayout = pricesLayout;
        this.statsBar = statsBar;
        this.summary = summary;
        this.title = title;
        this.usbc = usbc;
        this.vis = vis;
        this.actions = actions;
        this.pricesText = pricesText;
        this.chipLayout = chipLayout;
        this.chipVbuslow = chipVbuslow;
        this.chipVusbdisc = chipVusbdisc;
        this.chipVusbconn = chipVusbconn;
        this.chipCc = chipCc;
        this.chipRow = chipRow;
        this.chipDivider = chipDivider;
    }

    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same root object that was passed to bind or inflated by inflate, on every
        // call.
        return rootView;
    }

    @NonNull
    public static ProductCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false lets the inflater build the root's layout params from parent
        // without adding it, so attaching stays under this method's control.
        View root = inflater.inflate(R.layout.product_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so with attachToParent true a missing ID throws while the
        // root is already a child of parent.
        return bind(root);
    }

    @NonNull
    public static ProductCardBinding bind(@NonNull View rootView) {
        // findChildViewById searches the views below rootView; the header is held only as a plain
        // View because just its nested binding is stored.
        View barView = ViewBindings.findChildViewById(rootView, R.id.header);
        if (barView == null) {
            // getResourceName turns the int ID into its full package:type/entry name so the
            // message says which layout entry is missing; it is evaluated only on the failure
            // path.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.header));
        }
        TwoButtonBarBinding bar = TwoButtonBarBinding.bind(barView);

        MaterialCardView bookmark = ViewBindings.findChildViewById(rootView, R.id.header_layout_6);
        if (bookmark == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.header_layout_6));
        }

        // findChildViewById is generic, so each assignment to a typed local casts implicitly; a
        // view with the right ID but a different class throws ClassCastException rather than
        // reaching this null check.
        TextView currency = ViewBindings.findChildViewById(rootView, R.id.currency);
        if (currency == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.currency));
        }

        ConstraintLayout details = ViewBindings.findChildViewById(rootView, R.id.details);
        if (details == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.details));
        }

        LinearLayout firstRow = ViewBindings.findChildViewById(rootView, R.id.first_row);
        if (firstRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.first_row));
        }

        // The include is found by its root ID first_row_2 before being handed to
        // FirstRowBinding.bind, so a missing include is reported with the same message as any
        // other view.
        View firstRowView = ViewBindings.findChildViewById(rootView, R.id.first_row_2);
        if (firstRowView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.first_row_2));
        }
        FirstRowBinding firstRowInclude = FirstRowBinding.bind(firstRowView);

        // The stats panel is found under the ID second_row, not under a name matching headerStats.
        View headerStatsView = ViewBindings.findChildViewById(rootView, R.id.second_row);
        if (headerStatsView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.second_row));
        }
        StatsPanelBinding2 headerStats = StatsPanelBinding2.bind(headerStatsView);

        TextView iface = ViewBindings.findChildViewById(rootView, R.id.iface);
        if (iface == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iface));
        }

        TextView interfaceX = ViewBindings.findChildViewById(rootView, R.id.interface_x);
        if (interfaceX == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.interface_x));
        }

        TextView interfaceY = ViewBindings.findChildViewById(rootView, R.id.interface_y);
        if (interfaceY == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.interface_y));
        }

        TextView interfaceZ = ViewBindings.findChildViewById(rootView, R.id.interface_z);
        if (interfaceZ == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.interface_z));
        }

        TextView ip = ViewBindings.findChildViewById(rootView, R.id.ip);
        if (ip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ip));
        }

        TextView ipX = ViewBindings.findChildViewById(rootView, R.id.ip_x);
        if (ipX == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ip_x));
        }

        TextView ipY = ViewBindings.findChildViewById(rootView, R.id.ip_y);
        if (ipY == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ip_y));
        }

        TextView ipZ = ViewBindings.findChildViewById(rootView, R.id.ip_z);
        if (ipZ == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ip_z));
        }

        TextView ipt = ViewBindings.findChildViewById(rootView, R.id.ipt);
        if (ipt == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ipt));
        }

        TextView usbcX = ViewBindings.findChildViewById(rootView, R.id.usbc_x);
        if (usbcX == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.usbc_x));
        }

        TextView usbcY = ViewBindings.findChildViewById(rootView, R.id.usbc_y);
        if (usbcY == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.usbc_y));
        }

        // Guideline extends View, so the same lookup and null check apply to it as to visible
        // views.
        Guideline iptPriceGl = ViewBindings.findChildViewById(rootView, R.id.ipt_price_gl);
        if (iptPriceGl == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ipt_price_gl));
        }

        LinearLayout iptUp = ViewBindings.findChildViewById(rootView, R.id.ipt_up);
        if (iptUp == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ipt_up));
        }

        TextView iptUpText = ViewBindings.findChildViewById(rootView, R.id.ipt_up_text);
        if (iptUpText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ipt_up_text));
        }

        LinearLayout iptIpUp = ViewBindings.findChildViewById(rootView, R.id.ipt_ip_up);
        if (iptIpUp == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ipt_ip_up));
        }

        FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, R.id.map_frame);
        if (mapFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.map_frame));
        }

        LinearLayout min = ViewBindings.findChildViewById(rootView, R.id.min);
        if (min == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.min));
        }

        LinearLayout pricesLayout = ViewBindings.findChildViewById(rootView, R.id.prices_layout);
        if (pricesLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.prices_layout));
        }

        LinearLayout statsBar = ViewBindings.findChildViewById(rootView, R.id.stats_bar);
        if (statsBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.stats_bar));
        }

        LinearLayout summary = ViewBindings.findChildViewById(rootView, R.id.summary);
        if (summary == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.summary));
        }

        // The local and the field are called title, but the lookup uses R.id.title_3.
        LinearLayout title = ViewBindings.findChildViewById(rootView, R.id.title_3);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_3));
        }

        LinearLayout usbc = ViewBindings.findChildViewById(rootView, R.id.usbc);
        if (usbc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.usbc));
        }

        LinearLayout vis = ViewBindings.findChildViewById(rootView, R.id.vis);
        if (vis == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vis));
        }

        LinearLayout actions = ViewBindings.findChildViewById(rootView, R.id.actions);
        if (actions == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.actions));
        }

        TextView pricesText = ViewBindings.findChildViewById(rootView, R.id.prices_text);
        if (pricesText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.prices_text));
        }

        // chipLayout, chipCc and several other views below use IDs that do not match their names,
        // so a layout rename must be traced by ID.
        RelativeLayout chipLayout = ViewBindings.findChildViewById(rootView, R.id.footer_layout_11);
        if (chipLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.footer_layout_11));
        }

        LinearLayout chipVbuslow = ViewBindings.findChildViewById(rootView, R.id.chip_vbuslow);
        if (chipVbuslow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chip_vbuslow));
        }

        LinearLayout chipVusbdisc = ViewBindings.findChildViewById(rootView, R.id.chip_vusbdisc);
        if (chipVusbdisc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chip_vusbdisc));
        }

        LinearLayout chipVusbconn = ViewBindings.findChildViewById(rootView, R.id.chip_vusbconn);
        if (chipVusbconn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chip_vusbconn));
        }

        LinearLayout chipCc = ViewBindings.findChildViewById(rootView, R.id.container_6);
        if (chipCc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.container_6));
        }

        LinearLayout chipRow = ViewBindings.findChildViewById(rootView, R.id.chip_row);
        if (chipRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chip_row));
        }

        View chipDivider = ViewBindings.findChildViewById(rootView, R.id.chip_divider);
        if (chipDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chip_divider));
        }

        // The cast is the only check applied to the root itself; a root of another class throws
        // ClassCastException only after every child lookup has succeeded. Arguments follow the
        // constructor's parameter order, which must stay aligned because many neighbouring
        // parameters share a type.
        return new ProductCardBinding((RelativeLayout) rootView, bar, bookmark, currency, details, firstRow, firstRowInclude, headerStats, iface, interfaceX, interfaceY, interfaceZ, ip, ipX, ipY, ipZ, ipt, usbcX, usbcY, iptPriceGl, iptUp, iptUpText, iptIpUp, mapFrame, min, pricesLayout, statsBar, summary, title, usbc, vis, actions, pricesText, chipLayout, chipVbuslow, chipVusbdisc, chipVusbconn, chipCc, chipRow, chipDivider);
    }

}
