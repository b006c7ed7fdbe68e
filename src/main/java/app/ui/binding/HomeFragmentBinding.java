/*
 * Declares the typed view fields and a HomeViewModel slot for a data-binding class. The
 * constructor passes the binding component, root and local field count to ViewDataBinding and
 * stores each child view and a nested GridRowBinding. setViewModel is abstract, so a concrete
 * subclass decides how the view model is applied to the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.dortavik.timelybills.home.HomeViewModel;

public abstract class HomeFragmentBinding
extends ViewDataBinding {
    /**
     * Protected so a subclass can keep the view model passed to setViewModel; nothing in this
     * class writes it.
     */
    protected HomeViewModel viewModel;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ConstraintLayout constraintRoot;
    @NonNull
    public final GridRowBinding emptyStateBinding;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final View divider;

    /**
     * Arguments are positional and arrive in a different order from the field declarations, so the
     * assignments in the body decide which view lands in which field. bindingComponent, root and
     * localFieldCount go straight to ViewDataBinding.
     */
    protected HomeFragmentBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout linearLayout, ImageView imageView, View divider, ConstraintLayout constraintLayout, NestedScrollView nestedScrollView, ProgressBar progressBar, SwipeRefreshLayout swipeRefreshLayout, GridRowBinding gridRowBinding) {
        super(bindingComponent, root, localFieldCount);
        this.container = linearLayout;
        this.imageView = imageView;
        this.divider = divider;
        this.constraintRoot = constraintLayout;
        this.scrollView = nestedScrollView;
        this.progressBar = progressBar;
        this.refreshLayout = swipeRefreshLayout;
        this.emptyStateBinding = gridRowBinding;
    }

    public abstract void setViewModel(@Nullable HomeViewModel viewModel);
}
