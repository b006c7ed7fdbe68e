/*
 * Declares an abstract data-binding holder for an overlay layout with a header, a content frame,
 * two icons, a progress bar and three text views. Subclasses pass in views that have already been
 * found, and the constructor keeps each one in a final public field after handing the binding
 * component, root and local field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseOverlayBinding extends ViewDataBinding {
    public final FrameLayout contentFrame;
    public final ImageView closeIcon;
    public final ImageView iconView;
    public final LinearLayout headerLayout;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * The parameter order differs from the field order, so a subclass must pass each view in
     * exactly the position listed here.
     */
    protected BaseOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout headerLayout, FrameLayout contentFrame, ImageView iconView, ImageView closeIcon, ProgressBar progressBar, TextView titleText, TextView subtitleText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.contentFrame = contentFrame;
        this.iconView = iconView;
        this.closeIcon = closeIcon;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
    }
}
