/*
 * Holds the views of an overlay layout for the data binding framework. The public constructor maps
 * tagged child views by id, hands three of them to the ImageTextBinding superclass, and then
 * requests a rebind. No expressions are bound, so a rebind only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.dortavik.timelybills.R;

public class CardOverlayBinding extends ImageTextBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. The private constructor
     * reads slot 0 as the root and slots 1 to 3 as these views.
     */
    private static final SparseIntArray sViewIdMap = new SparseIntArray();  static {
        sViewIdMap.put(R.id.text_overlay, 1);
        sViewIdMap.put(R.id.image_overlay, 2);
        sViewIdMap.put(R.id.container_overlays, 3);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public CardOverlayBinding(DataBindingComponent root, View view) {
        // The length 4 covers the root plus the three mapped views.
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, null, sViewIdMap));
    }

    private CardOverlayBinding(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view, 0, (LinearLayout) bindings[3], (ImageView) bindings[2], (TextView) bindings[1]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(view);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }

        requestRebind();
    }
}
