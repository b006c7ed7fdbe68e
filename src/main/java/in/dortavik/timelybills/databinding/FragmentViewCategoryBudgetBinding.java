/*
 * Gives typed access to the fragment_view_category_budget layout, whose RelativeLayout root holds
 * a LinearLayout with a TextView, a floating action button, a FrameLayout, an ImageView, another
 * LinearLayout and a RecyclerView. inflate builds the tree and hands it to bind. bind resolves
 * each child by id in order and constructs the binding only when all are present. Otherwise it
 * throws a NullPointerException carrying the missing view's resource name.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;

public final class FragmentViewCategoryBudgetBinding implements ViewBinding {
    /**
     * Always the same object as contentViewBudget, since bind passes the root view in for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout contentViewBudget;

    @NonNull
    public final LinearLayout emptyListNoteLayout;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView iconApp;

    @NonNull
    public final LinearLayout linearLayoutAccountChart;

    @NonNull
    public final RecyclerView recyclerViewBudgetList;

    @NonNull
    public final TextView textEmptyListNote;

    /**
     * Private, so instances are made only by bind after every lookup has succeeded.
     */
    private FragmentViewCategoryBudgetBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentViewBudget,
            @NonNull LinearLayout emptyListNoteLayout, @NonNull FloatingActionButton fab,
            @NonNull FrameLayout fragmentContainer, @NonNull ImageView iconApp,
            @NonNull LinearLayout linearLayoutAccountChart,
            @NonNull RecyclerView recyclerViewBudgetList, @NonNull TextView textEmptyListNote) {
        this.rootView = rootView;
        this.contentViewBudget = contentViewBudget;
        this.emptyListNoteLayout = emptyListNoteLayout;
        this.fab = fab;
        this.fragmentContainer = fragmentContainer;
        this.iconApp = iconApp;
        this.linearLayoutAccountChart = linearLayoutAccountChart;
        this.recyclerViewBudgetList = recyclerViewBudgetList;
        this.textEmptyListNote = textEmptyListNote;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentViewCategoryBudgetBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so the caller is responsible for adding the returned root
        // to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentViewCategoryBudgetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment never happens inside the inflater. The root is added to parent only when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_view_category_budget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentViewCategoryBudgetBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it identifies the view that came back null.
        int id;
        missingId: {
            // Taken from the root itself rather than looked up, so it never triggers the
            // missing-id path. If the root is not a RelativeLayout, this cast throws
            // ClassCastException before any lookup runs.
            RelativeLayout contentViewBudget = (RelativeLayout) rootView;

            // Each following lookup breaks out of the labelled block on null, skipping
            // construction and landing on the throw below.
            id = R.id.emptyListNoteLayout;
            LinearLayout emptyListNoteLayout = (LinearLayout) rootView.findViewById(id);
            if (emptyListNoteLayout == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = (FrameLayout) rootView.findViewById(id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.icon_app;
            ImageView iconApp = (ImageView) rootView.findViewById(id);
            if (iconApp == null) {
                break missingId;
            }

            id = R.id.linearLayoutAccountChart;
            LinearLayout linearLayoutAccountChart = (LinearLayout) rootView.findViewById(id);
            if (linearLayoutAccountChart == null) {
                break missingId;
            }

            id = R.id.recyclerViewBudgetList;
            RecyclerView recyclerViewBudgetList = (RecyclerView) rootView.findViewById(id);
            if (recyclerViewBudgetList == null) {
                break missingId;
            }

            id = R.id.textEmptyListNote;
            TextView textEmptyListNote = (TextView) rootView.findViewById(id);
            if (textEmptyListNote == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as contentViewBudget.
            return new FragmentViewCategoryBudgetBinding((RelativeLayout) rootView, contentViewBudget,
                    emptyListNoteLayout, fab, fragmentContainer, iconApp, linearLayoutAccountChart,
                    recyclerViewBudgetList, textEmptyListNote);
        }
        // With every view present except textEmptyListNote, the six earlier lookups succeed and
        // the seventh breaks with id holding R.id.textEmptyListNote. getResourceName then turns
        // that id into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
