/*
 * Binds the view_feedback_image layout, a RelativeLayout root holding a selected image and a
 * delete icon. inflate hands the root to bind, which casts the root first and then looks up both
 * image views. If one is missing, bind throws a NullPointerException naming the first one absent.
 * The root is exposed both through getRoot and as contentIncomeList.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ViewFeedbackImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, set from the root in bind.
   */
  @NonNull
  public final RelativeLayout contentIncomeList;

  @NonNull
  public final ImageView feedbackImageViewDelete;

  @NonNull
  public final ImageView feedbackSelectedImage;

  private ViewFeedbackImageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentIncomeList, @NonNull ImageView feedbackImageViewDelete,
      @NonNull ImageView feedbackSelectedImage) {
    this.rootView = rootView;
    this.contentIncomeList = contentIncomeList;
    this.feedbackImageViewDelete = feedbackImageViewDelete;
    this.feedbackSelectedImage = feedbackSelectedImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackImageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedbackImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind receives the RelativeLayout itself.
    View root = inflater.inflate(R.layout.view_feedback_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedbackImageBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException even when both images are present.
    RelativeLayout contentIncomeList = (RelativeLayout) rootView;

    // Holds the ID being resolved: if feedback_image_view_delete is absent, the error names it and
    // feedback_selected_image is never searched.
    int id;
    missingId: {
      id = R.id.feedback_image_view_delete;
      ImageView feedbackImageViewDelete = rootView.findViewById(id);
      if (feedbackImageViewDelete == null) {
        break missingId;
      }

      id = R.id.feedback_selected_image;
      ImageView feedbackSelectedImage = rootView.findViewById(id);
      if (feedbackSelectedImage == null) {
        break missingId;
      }

      return new ViewFeedbackImageBinding((RelativeLayout) rootView, contentIncomeList,
          feedbackImageViewDelete, feedbackSelectedImage);
    }
    // Reached only through a break; the numeric ID is turned back into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
