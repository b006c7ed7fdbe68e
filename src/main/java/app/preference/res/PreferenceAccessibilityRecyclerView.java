package app.preference.res;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import android.os.Bundle;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

/**
 * A custom {@link RecyclerViewAccessibilityDelegate} specifically designed for accessibility support in preference settings.
 * This class overrides the item delegate so that each preference can provide its own accessibility information
 * for accessibility services like TalkBack.
 */
public class PreferenceAccessibilityRecyclerView extends RecyclerViewAccessibilityDelegate {

    /**
     * The {@link AccessibilityDelegateCompat} used by the parent {@link RecyclerViewAccessibilityDelegate}.
     */
    final AccessibilityDelegateCompat superItemDelegate = super.getItemDelegate();
    
    
    /**
     * A custom accessibility delegate that extends the functionality of the superclass's delegate
     * to provide additional accessibility information for preferences.
     */
    final AccessibilityDelegateCompat accessibilityDelegate = new AccessibilityDelegateCompat() {
        /**
         * Called by the system to initialize the accessibility node info for a host view.
         * After the default initialization, the preference shown by the host view
         * adds its own accessibility information.
         *
         * @param host The view to which this {@link android.view.accessibility.AccessibilityNodeInfo} will belong.
         * @param info The {@link AccessibilityNodeInfoCompat} object to be initialized.
         */
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            // Set the default accessibility info from the superclass
            superItemDelegate.onInitializeAccessibilityNodeInfo(host, info);
            
            // Get the position of the child view that this host represents
            final int position = recyclerView.getChildAdapterPosition(host);
            // Get the adapter of the {@link RecyclerView}
            final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            
            // Check if the adapter is a {@link PreferenceGroupAdapter}.
            // If not, return early.
            if (!(adapter instanceof PreferenceGroupAdapter)) {
                // Only a PreferenceGroupAdapter can map a position to a Preference. Rows of any
                // other adapter keep just the default node info.
                return;
            }
            
            // Get the {@link Preference} item at the specified position.
            final Preference item = ((PreferenceGroupAdapter) adapter).getItem(position);
            // If the preference item is null, return.
            if (item == null) {
                return;
            }
            
            // Let the preference add its own accessibility information.
            item.U(info);
        }
        
        /**
         * Delegates actions to the default delegate.
         *
         * @param host       The host view.
         * @param action     The accessibility action to perform.
         * @param args       The optional arguments of the action.
         * @return True if the action was performed successfully, false otherwise.
         */
        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            // Actions are not customised; only the node info differs from the default delegate.
            return superItemDelegate.performAccessibilityAction(host, action, args);
        }
    };
    
    
    /**
     * The {@link RecyclerView} that this delegate is attached to.
     */
    final RecyclerView recyclerView;
    
    /**
     * Constructor for the delegate.
     *
     * @param recyclerView The {@link RecyclerView} to which this delegate is attached.
     */
    public PreferenceAccessibilityRecyclerView(RecyclerView recyclerView) {
        // The field initializers run after this call returns and before recyclerView is assigned.
        // The item delegate reads recyclerView only when it is invoked later.
        super(recyclerView);
        // Kept so that the item delegate can turn a host view into its adapter position.
        this.recyclerView = recyclerView;
    }
    
    /**
     * Get the accessibility delegate that this class provides.
     *
     * @return The accessibility delegate.
     */
    @Override
    public AccessibilityDelegateCompat getItemDelegate() {
        // Every row gets the preference-aware delegate instead of the default item delegate.
        return accessibilityDelegate;
    }
}
