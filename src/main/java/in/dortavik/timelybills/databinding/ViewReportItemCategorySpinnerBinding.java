/*
 * Wraps a RelativeLayout-rooted report item that holds a category Spinner inside a LinearLayout,
 * giving each a typed field. inflate creates the tree and delegates to bind, which looks up the
 * two children, throws naming the first one missing, and otherwise returns the holder. The content
 * field is not looked up: it is the root itself, so content and getRoot return the same object.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

@SuppressWarnings("CheckResult")
public final class ViewReportItemCategorySpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Keeps the capitalized name of its resource ID, R.id.FrameServiceProvider.
   */
  @NonNull
  public final LinearLayout FrameServiceProvider;

  @NonNull
  public final Spinner categorySpinner;

  /**
   * The same view as rootView; bind fills it from the root, not by a lookup.
   */
  @NonNull
  public final RelativeLayout content;

  private ViewReportItemCategorySpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout FrameServiceProvider, @NonNull Spinner categorySpinner,
      @NonNull RelativeLayout content) {
    this.rootView = rootView;
    this.FrameServiceProvider = FrameServiceProvider;
    this.categorySpinner = categorySpinner;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportItemCategorySpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportItemCategorySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the value returned is the layout root, which bind needs for its
    // RelativeLayout casts.
    View root = inflater.inflate(R.layout.view_report_item_category_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportItemCategorySpinnerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    @SuppressWarnings("unused")
    int id;
    // Only two lookups can fail; if FrameServiceProvider is missing, category_spinner is never
    // searched.
    missingId: {
      id = R.id.FrameServiceProvider;
      LinearLayout FrameServiceProvider = rootView.findViewById(id);
      if (FrameServiceProvider == null) {
        break missingId;
      }

      id = R.id.category_spinner;
      Spinner categorySpinner = rootView.findViewById(id);
      if (categorySpinner == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root is reused as content. This step can
      // throw only a ClassCastException, when the root is not a RelativeLayout.
      RelativeLayout content = (RelativeLayout) rootView;

      return new ViewReportItemCategorySpinnerBinding((RelativeLayout) rootView,
          FrameServiceProvider, categorySpinner, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
