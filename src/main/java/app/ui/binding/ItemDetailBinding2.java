/*
 * Holds typed references to the six required children of R.layout.item_detail_2 together with its
 * LinearLayout root. Inflation in either overload ends in bind. Bind looks the children up in the
 * order image, subtitle_view, first_layout, second_layout, third_layout, note_view, and builds the
 * binding only when every one resolves. The three option rows are exposed as plain LinearLayouts.
 * note_view is a separate field that callers use directly, not something reached through
 * thirdLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Binding for R.layout.item_detail_2, the refresh/carry-forward choice sheet: a subtitle, a close
 * image and three option rows; the third row holds the note with the first budget date.
 */
public final class ItemDetailBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView noteView;

  private ItemDetailBinding2(@NonNull LinearLayout rootView,
      @NonNull ImageView image,
      @NonNull TextView subtitleView,
      @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout thirdLayout,
      @NonNull TextView noteView) {
    this.rootView = rootView;
    this.image = image;
    this.subtitleView = subtitleView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.noteView = noteView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params but is not attached by inflate itself. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_detail_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailBinding2 bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its id, so one throw below reports the missing view.
    int id;
    // Example: a layout variant with only two option rows lacks third_layout, so the break leaves
    // R.id.third_layout in id and note_view is never searched.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.third_layout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.note_view;
      TextView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      // This requires a LinearLayout root; otherwise it throws ClassCastException after all six
      // lookups have passed.
      return new ItemDetailBinding2((LinearLayout) rootView, image, subtitleView, firstLayout, secondLayout, thirdLayout, noteView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
