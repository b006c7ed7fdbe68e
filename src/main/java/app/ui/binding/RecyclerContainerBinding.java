/*
 * Binds a LinearLayout root and its single required RecyclerView child. inflate builds
 * R.layout.recycler_container and hands the root to bind, which throws a NullPointerException
 * naming recycler_view_12 if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class RecyclerContainerBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerContainerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecyclerContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // A convenience overload: with a null parent and no attaching, the root gets no layout
        // params from a parent, and the caller adds it wherever it is needed.
        return RecyclerContainerBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only shapes the root's layout params. A null parent with
        // attachToParent true fails at addView.
        View view = inflater.inflate(R.layout.recycler_container, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return RecyclerContainerBinding.bind(view);
    }

    @NonNull
    public static RecyclerContainerBinding bind(@NonNull View view) {
        // With only one child to check, there is no running id variable; the ID in the message is
        // the constant itself.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view_12);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(R.id.recycler_view_12);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new RecyclerContainerBinding((LinearLayout)view, recyclerView);
    }
}
