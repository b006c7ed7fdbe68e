/*
 * Data-binding base for a layout holding a LinearLayout, an ImageView and a TextView, exposed as
 * final fields set by the protected constructor. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with the same layout resource, and the shorter one passes a null
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.dortavik.timelybills.R;

public abstract class ImageTextBinding extends ViewDataBinding {

  @NonNull public final LinearLayout container;

  @NonNull public final ImageView icon;

  @NonNull public final TextView label;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged; the three views
   * are stored as given.
   */
  protected ImageTextBinding(@NonNull final Object _bindingComponent, @NonNull final View _root,
      final int _localFieldCount, @NonNull final LinearLayout container,
      @NonNull final ImageView icon, @NonNull final TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.label = label;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // The default component is queried, but no component is passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // attachToRoot is handed on to the inflater, so with true and a non-null root the inflated
    // view is added to that root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_ai_insights, root, attachToRoot, component);
  }

}
