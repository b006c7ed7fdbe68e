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

/**
 * View binding for the product card layout. Most fields are direct child views. bar,
 * firstRowInclude and headerStats are nested bindings built from included sub-layouts. All fields
 * are final and non-null once construction succeeds.
 */
public final class ProductCardBinding {
    private final RelativeLayout rootView;
    /**
     * Nested binding, so the views of the included bar are reached through bar rather than through
     * fields of this class.
     */
    public final TwoButtonBarBinding bar;
    public final MaterialCardView bookmark;
    public final TextView currency;
    public final ConstraintLayout details;
    public final LinearLayout firstRow;
    /**
     * firstRow and firstRowInclude are separate fields looked up by different IDs. The
     * LinearLayout is not the root of the included layout that firstRowInclude wraps.
     */
    public final FirstRowBinding firstRowInclude;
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
    public final Guideline iptPriceGl;
    public final LinearLayout iptUp;
    public final TextView iptUpText;
    public final LinearLayout iptIpUp;
    public final FrameLayout mapFrame;
    public final LinearLayout min;
    public final LinearLayout pricesLayout;
    public final LinearLayout statsBar;
    public final LinearLayout summary;
    public final LinearLayout title;
    public final LinearLayout usbc;
    public final LinearLayout vis;
    public final LinearLayout actions;
    public final TextView pricesText;
    public final RelativeLayout chipLayout;
    public final LinearLayout chipVbuslow;
    public final LinearLayout chipVusbdisc;
    public final LinearLayout chipVusbconn;
    public final LinearLayout chipCc;
    public final LinearLayout chipRow;
    public final View chipDivider;


    /**
     * Private so that instances come only from inflate() or bind(). Argument order must match the
     * call at the end of bind() exactly. Many parameters share the types TextView and
     * LinearLayout, so swapping two of them still compiles but binds the wrong views.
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

    /**
     * Returns the RelativeLayout passed to bind(). Adding it to a hierarchy is the caller's job
     * unless inflate() was called with attachToParent true.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProductCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view by hand makes the returned view the layout root,
        // so bind() sees the RelativeLayout it casts to.
        View root = inflater.inflate(2131558797, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds every required view under rootView and fails fast on the first missing one, in the
     * order the lookups run. The three included layouts are bound as soon as their views are
     * found. As a result, an error inside an included layout is thrown by that layout's own
     * bind(), before any lookup further down this method.
     */
    @NonNull
    public static ProductCardBinding bind(@NonNull View rootView) {
        // The included view is looked up as a plain View, because its concrete type belongs to the
        // included layout. Only TwoButtonBarBinding.bind decides what it must contain.
        View barView = ViewBindings.findChildViewById(rootView, 2131362195);
        if (barView == null) {
            // getResourceName resolves the numeric ID to its name for the message; it throws if
            // rootView's resources lack that ID.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131362195));
        }
        TwoButtonBarBinding bar = TwoButtonBarBinding.bind(barView);

        // findChildViewById is generic, so the assigned type is not checked at runtime here. A
        // view of the wrong type under this ID shows up as a ClassCastException at this
        // assignment, not as the missing-view message.
        MaterialCardView bookmark = ViewBindings.findChildViewById(rootView, 2131362430);
        if (bookmark == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131362430));
        }

        TextView currency = ViewBindings.findChildViewById(rootView, 2131362982);
        if (currency == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131362982));
        }

        ConstraintLayout details = ViewBindings.findChildViewById(rootView, 2131363255);
        if (details == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131363255));
        }

        LinearLayout firstRow = ViewBindings.findChildViewById(rootView, 2131363367);
        if (firstRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131363367));
        }

        // This ID is distinct from the one used for firstRow above. Both must exist, even though
        // both names refer to a first row.
        View firstRowView = ViewBindings.findChildViewById(rootView, 2131363469);
        if (firstRowView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131363469));
        }
        FirstRowBinding firstRowInclude = FirstRowBinding.bind(firstRowView);

        // Bound the same way as bar. StatsPanelBinding2.bind receives the view found under this ID
        // as its own root.
        View headerStatsView = ViewBindings.findChildViewById(rootView, 2131363472);
        if (headerStatsView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131363472));
        }
        StatsPanelBinding2 headerStats = StatsPanelBinding2.bind(headerStatsView);

        TextView iface = ViewBindings.findChildViewById(rootView, 2131364127);
        if (iface == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364127));
        }

        TextView interfaceX = ViewBindings.findChildViewById(rootView, 2131364159);
        if (interfaceX == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364159));
        }

        TextView interfaceY = ViewBindings.findChildViewById(rootView, 2131364180);
        if (interfaceY == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364180));
        }

        TextView interfaceZ = ViewBindings.findChildViewById(rootView, 2131364160);
        if (interfaceZ == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364160));
        }

        TextView ip = ViewBindings.findChildViewById(rootView, 2131364184);
        if (ip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364184));
        }

        TextView ipX = ViewBindings.findChildViewById(rootView, 2131364161);
        if (ipX == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364161));
        }

        TextView ipY = ViewBindings.findChildViewById(rootView, 2131364198);
        if (ipY == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364198));
        }

        TextView ipZ = ViewBindings.findChildViewById(rootView, 2131364205);
        if (ipZ == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364205));
        }

        TextView ipt = ViewBindings.findChildViewById(rootView, 2131364162);
        if (ipt == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364162));
        }

        TextView usbcX = ViewBindings.findChildViewById(rootView, 2131364212);
        if (usbcX == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364212));
        }

        TextView usbcY = ViewBindings.findChildViewById(rootView, 2131364144);
        if (usbcY == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364144));
        }

        // A Guideline is a zero-size helper for ConstraintLayout. It is still required here, so
        // removing it from the layout makes bind() throw even though nothing is drawn for it.
        Guideline iptPriceGl = ViewBindings.findChildViewById(rootView, 2131364665);
        if (iptPriceGl == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364665));
        }

        LinearLayout iptUp = ViewBindings.findChildViewById(rootView, 2131364794);
        if (iptUp == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364794));
        }

        TextView iptUpText = ViewBindings.findChildViewById(rootView, 2131364825);
        if (iptUpText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364825));
        }

        LinearLayout iptIpUp = ViewBindings.findChildViewById(rootView, 2131364881);
        if (iptIpUp == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364881));
        }

        FrameLayout mapFrame = ViewBindings.findChildViewById(rootView, 2131364909);
        if (mapFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364909));
        }

        LinearLayout min = ViewBindings.findChildViewById(rootView, 2131364979);
        if (min == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364979));
        }

        LinearLayout pricesLayout = ViewBindings.findChildViewById(rootView, 2131364982);
        if (pricesLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364982));
        }

        LinearLayout statsBar = ViewBindings.findChildViewById(rootView, 2131364983);
        if (statsBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364983));
        }

        LinearLayout summary = ViewBindings.findChildViewById(rootView, 2131364988);
        if (summary == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364988));
        }

        LinearLayout title = ViewBindings.findChildViewById(rootView, 2131364997);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364997));
        }

        LinearLayout usbc = ViewBindings.findChildViewById(rootView, 2131364999);
        if (usbc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131364999));
        }

        LinearLayout vis = ViewBindings.findChildViewById(rootView, 2131365000);
        if (vis == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131365000));
        }

        LinearLayout actions = ViewBindings.findChildViewById(rootView, 2131365005);
        if (actions == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131365005));
        }

        TextView pricesText = ViewBindings.findChildViewById(rootView, 2131365136);
        if (pricesText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131365136));
        }

        RelativeLayout chipLayout = ViewBindings.findChildViewById(rootView, 2131365757);
        if (chipLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131365757));
        }

        // The three chip lookups below do not run in ID order. The error that is reported follows
        // source order, not the numeric order of the IDs.
        LinearLayout chipVbuslow = ViewBindings.findChildViewById(rootView, 2131366186);
        if (chipVbuslow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131366186));
        }

        LinearLayout chipVusbdisc = ViewBindings.findChildViewById(rootView, 2131366188);
        if (chipVusbdisc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131366188));
        }

        LinearLayout chipVusbconn = ViewBindings.findChildViewById(rootView, 2131366187);
        if (chipVusbconn == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131366187));
        }

        LinearLayout chipCc = ViewBindings.findChildViewById(rootView, 2131366514);
        if (chipCc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131366514));
        }

        LinearLayout chipRow = ViewBindings.findChildViewById(rootView, 2131367666);
        if (chipRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131367666));
        }

        View chipDivider = ViewBindings.findChildViewById(rootView, 2131367682);
        if (chipDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(2131367682));
        }

        // The cast requires the layout root to be a RelativeLayout and happens only after every
        // child lookup and nested bind has succeeded. The arguments must stay in the constructor's
        // parameter order.
        return new ProductCardBinding((RelativeLayout) rootView, bar, bookmark, currency, details, firstRow, firstRowInclude, headerStats, iface, interfaceX, interfaceY, interfaceZ, ip, ipX, ipY, ipZ, ipt, usbcX, usbcY, iptPriceGl, iptUp, iptUpText, iptIpUp, mapFrame, min, pricesLayout, statsBar, summary, title, usbc, vis, actions, pricesText, chipLayout, chipVbuslow, chipVusbdisc, chipVusbconn, chipCc, chipRow, chipDivider);
    }

}
