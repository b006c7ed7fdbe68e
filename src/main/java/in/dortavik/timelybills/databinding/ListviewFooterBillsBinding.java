/*
 * Binds a footer layout whose root is a LinearLayout and keeps its single text view, tvEmpty. The
 * inflate methods create the view and pass it to bind, which checks for tvEmpty and throws if it
 * is absent, so a returned binding never holds a null field.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Binding for {@link in.dortavik.timelybills.R.layout#listview_footer_bills} layout file. Provides direct access to the views via public fields.
 */
public final class ListviewFooterBillsBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final TextView tvEmpty;

    private ListviewFooterBillsBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListviewFooterBillsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is given to the inflater only for layout parameters; adding to it happens
     * separately, and that step requires a non-null parent when attachToParent is true.
     */
    @androidx.annotation.NonNull
    public static ListviewFooterBillsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listview_footer_bills, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListviewFooterBillsBinding bind(@androidx.annotation.NonNull View rootView) {
        // With only one required child no labeled block is needed, and the error message uses
        // R.id.tvEmpty directly, for example ending in id/tvEmpty.
        TextView tvEmpty = rootView.findViewById(R.id.tvEmpty);
        if (tvEmpty == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvEmpty)));
        }
        // The cast requires the root to be a LinearLayout, otherwise it throws ClassCastException.
        return new ListviewFooterBillsBinding((LinearLayout) rootView, tvEmpty);
    }
}
