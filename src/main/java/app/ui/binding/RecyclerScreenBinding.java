/*
 * Binds a RelativeLayout root with an icon, a RecyclerView and a title TextView into typed final
 * fields. inflate builds R.layout.recycler_screen, adds it to a parent only when asked and passes
 * the root to bind. bind checks the three children in turn and throws at the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RecyclerScreenBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;

    private RecyclerScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView, @NonNull RecyclerView recyclerView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * A null parent is only valid with attachToParent false, because attaching calls addView on
     * it.
     */
    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only to build the root's layout params; attaching is left to
        // the addView below.
        View view = inflater.inflate(R.layout.recycler_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return RecyclerScreenBinding.bind(view);
    }

    @NonNull
    public static RecyclerScreenBinding bind(@NonNull View view) {
        // id is moved to each ID before its lookup. If icon_view_7 is found but recycler_view_10
        // is not, id holds R.id.recycler_view_10 when the throw below builds its message.
        int id = R.id.icon_view_7;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_view_7);
        if (imageView != null) {
            id = R.id.recycler_view_10;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view_10);
            if (recyclerView != null) {
                id = R.id.tv_title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                if (textView != null) {
                    // The cast requires a RelativeLayout root, and it is checked only after all
                    // three children are found.
                    return new RecyclerScreenBinding((RelativeLayout)view, imageView, recyclerView, textView);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
