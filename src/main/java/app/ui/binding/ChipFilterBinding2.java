/*
 * Collects the views of the chip filter layout under a RelativeLayout root. Two of them are
 * included rows, which are wrapped in their own bindings, OrderCardBinding and SwitchRowBinding2.
 * inflate creates the layout unattached, optionally adds it to the parent, and hands it to bind.
 * bind searches for ten ids in a fixed order and builds each nested binding as soon as its root
 * view is found. It then either returns the full binding or throws an exception naming the first
 * id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

public final class ChipFilterBinding2 {
    private final RelativeLayout rootLayout;

    public final FrameLayout containerLayout;

    public final LinearLayout actionsLayout;

    public final LinearLayout contentLayout;

    public final TextView emptyText;

    public final ImageView iconImage;

    /**
     * Binding for the included row found under headerRow. The row's own views are reached through
     * this object, not through fields here.
     */
    public final OrderCardBinding headerRow;

    public final Chip primaryChip;

    public final ChipGroup chipGroup;

    /**
     * Binding for the included row found under footerRow, built by SwitchRowBinding2.bind.
     */
    public final SwitchRowBinding2 footerRow;

    public final Chip secondaryChip;

    /**
     * Parameters follow the order in which bind finds the views, not the order in which the fields
     * are declared. A new view must be added at the matching position in both this constructor and
     * the call in bind.
     */
    private ChipFilterBinding2(
            RelativeLayout rootLayout,
            ImageView iconImage,
            Chip primaryChip,
            ChipGroup chipGroup,
            Chip secondaryChip,
            OrderCardBinding headerRow,
            LinearLayout contentLayout,
            FrameLayout containerLayout,
            SwitchRowBinding2 footerRow,
            LinearLayout actionsLayout,
            TextView emptyText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.primaryChip = primaryChip;
        this.chipGroup = chipGroup;
        this.secondaryChip = secondaryChip;
        this.headerRow = headerRow;
        this.contentLayout = contentLayout;
        this.containerLayout = containerLayout;
        this.footerRow = footerRow;
        this.actionsLayout = actionsLayout;
        this.emptyText = emptyText;
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * The view is inflated unattached so the returned root is the layout itself; with attachToParent
     * true, parent must be non-null for addView.
     */
    public static ChipFilterBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater derive the root's layout params
        // from the parent without adding it yet.
        View root = inflater.inflate(R.layout.chip_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChipFilterBinding2 bind(View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // If, say, chipGroup is absent, iconImage and primaryChip are found first, the break
        // leaves id at R.id.chipGroup, and the views already found are dropped.
        missingId: {
            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.iconImage);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.primaryChip;
            Chip primaryChip = ViewBindings.findChildViewById(rootView, R.id.primaryChip);
            if (primaryChip == null) {
                break missingId;
            }

            id = R.id.chipGroup;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, R.id.chipGroup);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.secondaryChip;
            Chip secondaryChip = ViewBindings.findChildViewById(rootView, R.id.secondaryChip);
            if (secondaryChip == null) {
                break missingId;
            }

            // Held as a plain View so it can be null-checked before OrderCardBinding.bind wraps
            // it.
            View headerRow;
            id = R.id.headerRow;
            headerRow = ViewBindings.findChildViewById(rootView, R.id.headerRow);
            if (headerRow == null) {
                break missingId;
            }
            // The nested bind runs before the remaining lookups, so it has already run even if a
            // later id turns out to be absent and the whole bind throws.
            OrderCardBinding binding_headerRow = OrderCardBinding.bind(headerRow);

            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.containerLayout;
            FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, R.id.containerLayout);
            if (containerLayout == null) {
                break missingId;
            }

            View footerRow;
            id = R.id.footerRow;
            footerRow = ViewBindings.findChildViewById(rootView, R.id.footerRow);
            if (footerRow == null) {
                break missingId;
            }
            // Same pattern as the header row: the footerRow view is found, null-checked, and then
            // wrapped.
            SwitchRowBinding2 binding_footerRow = SwitchRowBinding2.bind(footerRow);

            id = R.id.actionsLayout;
            LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, R.id.actionsLayout);
            if (actionsLayout == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.emptyText);
            if (emptyText == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a RelativeLayout. The two nested
            // bindings are stored in place of their row views.
            return new ChipFilterBinding2((RelativeLayout) rootView, iconImage, primaryChip, chipGroup,
                    secondaryChip, binding_headerRow, contentLayout, containerLayout, binding_footerRow,
                    actionsLayout, emptyText);
        }
        // The message names whichever id was assigned last before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
