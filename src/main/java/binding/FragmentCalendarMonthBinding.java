/*
 * Wraps the calendar month layout's root view. The public constructor maps the views under the
 * root into a one-slot array. The private constructor takes the root LinearLayout from slot 0,
 * tags the root and calls invalidateAll, so the first rebind runs.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding class for the calendar month layout; it has no variables or child views to bind,
 * so binding only clears the dirty flag.
 */
public class FragmentCalendarMonthBinding extends ViewDataBinding {

    /**
     * Starts with every bit set, so the binding counts as pending before construction ends;
     * invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public FragmentCalendarMonthBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private FragmentCalendarMonthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only dirty flag this binding uses; executeBindings resets it to 0, and
            // hasPendingBindings reads it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
