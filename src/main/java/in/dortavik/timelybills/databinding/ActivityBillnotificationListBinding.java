/*
 * Provides typed access to the activity_billnotification_list layout. Its root is a
 * CoordinatorLayout holding a category icon, an empty-list note with its text, a floating action
 * button and a fragment container. Both inflate overloads inflate the layout and pass the tree to
 * bind. bind resolves five child IDs in order and throws on the first one that is missing. No
 * field aliases the root, so it is reachable only through getRoot.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;

@SuppressWarnings("ALL")
public final class ActivityBillnotificationListBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ImageView categoryIcon;

    @NonNull
    public final LinearLayout emptyListNoteLayout;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final TextView textEmptyListNote;

    private ActivityBillnotificationListBinding(@NonNull CoordinatorLayout rootView,
            @NonNull ImageView categoryIcon, @NonNull LinearLayout emptyListNoteLayout,
            @NonNull FloatingActionButton fab, @NonNull FrameLayout fragmentContainer,
            @NonNull TextView textEmptyListNote) {
        this.rootView = rootView;
        this.categoryIcon = categoryIcon;
        this.emptyListNoteLayout = emptyListNoteLayout;
        this.fab = fab;
        this.fragmentContainer = fragmentContainer;
        this.textEmptyListNote = textEmptyListNote;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBillnotificationListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBillnotificationListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached during inflation; it is attached only by the addView call
        // below, which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_billnotification_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBillnotificationListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order category_icon, emptyListNoteLayout, fab, fragment_container,
        // textEmptyListNote. If the first four succeed and textEmptyListNote is absent, id is
        // R.id.textEmptyListNote at the break and no binding is built.
        missingId: {
            id = R.id.category_icon;
            ImageView categoryIcon = rootView.findViewById(id);
            if (categoryIcon == null) {
                break missingId;
            }

            id = R.id.emptyListNoteLayout;
            LinearLayout emptyListNoteLayout = rootView.findViewById(id);
            if (emptyListNoteLayout == null) {
                break missingId;
            }

            id = R.id.fab;
            // The generic result of findViewById is cast to FloatingActionButton on assignment. A
            // view of another class under this ID throws ClassCastException instead of taking the
            // missing-ID path.
            FloatingActionButton fab = rootView.findViewById(id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.textEmptyListNote;
            TextView textEmptyListNote = rootView.findViewById(id);
            if (textEmptyListNote == null) {
                break missingId;
            }

            // The root is cast only after all five children are found, so a missing child is
            // reported before a wrong root type would be.
            return new ActivityBillnotificationListBinding((CoordinatorLayout) rootView,
                    categoryIcon, emptyListNoteLayout, fab, fragmentContainer, textEmptyListNote);
        }
        // Reached only through a break; the exception carries the resource name held in id rather
        // than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
