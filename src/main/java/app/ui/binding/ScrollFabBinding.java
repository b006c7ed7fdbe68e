/*
 * Exposes a screen built around a scroll view and a floating action button as eleven typed view
 * fields plus a nested binding for an included header. inflate creates the layout and hands its
 * root to bind. bind looks up eleven children by id, one of them the include, and reuses the root
 * RelativeLayout as bottomLayout. It wraps the include in GridRowBinding and then calls the
 * private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ScrollFabBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * A nested binding rather than a view; its own children are resolved by GridRowBinding.bind when
   * this binding is built.
   */
  @NonNull
  public final GridRowBinding includedHeader;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Only bind calls this, passing arguments in this order, which differs from the field
   * declarations.
   */
  private ScrollFabBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout contentLayout,
      @NonNull FloatingActionButton fab, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull RelativeLayout topLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull NestedScrollView scrollView,
      @NonNull GridRowBinding includedHeader, @NonNull ImageView closeIcon,
      @NonNull LinearLayout footerLayout, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.fab = fab;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.scrollView = scrollView;
    this.includedHeader = includedHeader;
    this.closeIcon = closeIcon;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching below keeps the returned view the screen root.
    View root = inflater.inflate(R.layout.scroll_fab, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.header_layout_4;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // contentLayout is the view with id container_2.
      id = R.id.container_2;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fab;
      // The view with id fab must be a FloatingActionButton, or this assignment throws
      // ClassCastException.
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // leftImage and rightImage come from the views with ids btn_family_mode and
      // btn_personal_mode.
      id = R.id.btn_family_mode;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.btn_personal_mode;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.top_layout_4;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // findChildViewById only searches descendants, so the root is cast here; bottomLayout and
      // rootView are the same object. A root that is not a RelativeLayout throws
      // ClassCastException after six lookups have passed.
      RelativeLayout bottomLayout = (RelativeLayout) rootView;

      id = R.id.scroll_view_3;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The include is fetched as a plain View because only its presence is checked here; its
      // children are checked by GridRowBinding.bind on the next step.
      id = R.id.included_header;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Any exception thrown by GridRowBinding.bind leaves this method before the remaining three
      // lookups run.
      GridRowBinding binding_includedHeader = GridRowBinding.bind(includedHeader);

      // closeIcon is the view with id status_icon_2.
      id = R.id.status_icon_2;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.footer_layout_15;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_text_12;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new ScrollFabBinding((RelativeLayout) rootView, headerLayout, contentLayout, fab,
          leftImage, rightImage, topLayout, bottomLayout, scrollView, binding_includedHeader,
          closeIcon, footerLayout, footerText);
    }
    // If only the footer text is absent, id holds footer_text_12, and that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
