/*
 * Gives typed access to the custom_feature_section layout: a LinearLayout root with three text
 * views. The inflate overloads build the layout and pass its root to bind. bind looks up each text
 * view by id in a fixed order and throws NullPointerException naming the first one it cannot find,
 * so a returned binding has all three set.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class CustomFeatureSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView titleFree;

  @NonNull
  public final TextView titlePro;

  private CustomFeatureSectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sectionTitle, @NonNull TextView titleFree, @NonNull TextView titlePro) {
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
    this.titleFree = titleFree;
    this.titlePro = titlePro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFeatureSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach. The root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFeatureSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attach false so that the returned view is the layout root bind expects. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.custom_feature_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFeatureSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The id is assigned before each lookup so that a break leaves it pointing at the absent
      // view.
      id = R.id.section_title;
      TextView sectionTitle = rootView.findViewById(id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.title_free;
      TextView titleFree = rootView.findViewById(id);
      if (titleFree == null) {
        break missingId;
      }

      id = R.id.title_pro;
      TextView titlePro = rootView.findViewById(id);
      if (titlePro == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed. A root of another type
      // raises ClassCastException.
      return new CustomFeatureSectionBinding((LinearLayout) rootView, sectionTitle, titleFree,
          titlePro);
    }
    // Example: with section_title present but title_free absent, the block exits before title_pro
    // is searched, and the message names title_free.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
