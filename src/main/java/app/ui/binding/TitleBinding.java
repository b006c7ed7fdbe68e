/*
 * Binds a LinearLayout root and its one required TextView. inflate builds R.layout.title, attaches
 * it to parent only when asked, and passes the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class TitleBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;

    private TitleBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent without
        // adding it. A null parent with attachToParent true fails at addView.
        View view = inflater.inflate(R.layout.title, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return TitleBinding.bind(view);
    }

    @NonNull
    public static TitleBinding bind(@NonNull View view) {
        // A missing text_view_11 throws a NullPointerException naming that ID, so no binding
        // exists without its titleText view.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_11);
        if (textView == null) {
            String resourceName = view.getResources().getResourceName(R.id.text_view_11);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new TitleBinding((LinearLayout)view, textView);
    }
}
