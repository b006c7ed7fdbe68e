/*
 * Binds a home screen layout through the data binding library. The public constructor has
 * mapBindings walk the view tree into a ten-slot array, and the private constructor hands the
 * typed slots to HomeFragmentBinding while keeping slots 0 and 1 itself. One dirtyFlags value,
 * read and written only under the instance lock, records whether a rebind is pending:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it. setViewModel stores
 * the model without touching that flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.home.HomeViewModel;

public class HomeFragmentBinding2 extends HomeFragmentBinding {

    // Child view ids mapped to their slots in the bindings array.
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each number is the id's slot in the array mapBindings fills. For example, R.id.fab lands
        // in slot 9 and reaches the superclass as its ImageView argument. Slots 0 and 1 have no
        // entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_state_binding, 2);
        sViewsWithIds.put(R.id.constraint_root, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.refresh_layout, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.container_2, 7);
        sViewsWithIds.put(R.id.divider_2, 8);
        sViewsWithIds.put(R.id.fab, 9);
    }

    private final ConstraintLayout rootLayout;
    private final LinearLayout contentLayout;
    /**
     * -1 sets every bit, so the binding counts as pending from the moment it exists, before
     * invalidateAll narrows the value to 2.
     */
    private long dirtyFlags = -1L;

    public HomeFragmentBinding2(DataBindingComponent bindingComponent, View view) {
        // The array size 10 covers the highest slot used, 9; the null argument describes no
        // included layouts.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private HomeFragmentBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 is the local observable field count. Slot 2 may be null, and then null is passed
        // up in place of a GridRowBinding instead of calling bind on it.
        super(bindingComponent, view, 0,
                (LinearLayout) bindings[7],
                (ImageView) bindings[9],
                (View) bindings[8],
                (ConstraintLayout) bindings[3],
                (NestedScrollView) bindings[6],
                (ProgressBar) bindings[4],
                (SwipeRefreshLayout) bindings[5],
                bindings[2] != null ? GridRowBinding.bind((View) bindings[2]) : null);

        // Slots 0 and 1 hold the root ConstraintLayout and a LinearLayout kept only in this class;
        // each has its tag cleared once captured.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);

        // Links the root view to this binding so the library can find the binding from the view.
        setRootTag(view);
        // Runs last, so the first rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings runs.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset under the same lock as hasPendingBindings(), so a check never sees a half-updated value.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel viewModel) {
        // Only stores the model in the inherited field; it neither changes dirtyFlags nor requests
        // a rebind.
        this.viewModel = viewModel;
    }
}
