/*
 * Gives typed access to eight views inside the fragment_help_support layout, whose root is a
 * RelativeLayout. The inflate overloads create the view hierarchy and pass it to bind; bind checks
 * every id in a fixed order and either returns a fully populated instance or throws for the first
 * id it cannot find. The fields are final, so a binding refers to the same views for its whole
 * lifetime.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentHelpSupportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contactUsLayout;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final RecyclerView recyclerHelpOption;

  @NonNull
  public final RecyclerView recyclerMoreHelpOption;

  @NonNull
  public final TextView textView50;

  @NonNull
  public final TextView tvCotactUs;

  @NonNull
  public final TextView tvFeatureTitle;

  @NonNull
  public final TextView tvMoreHelpTopic;

  private FragmentHelpSupportBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contactUsLayout, @NonNull LinearLayout feedbackLayout,
      @NonNull RecyclerView recyclerHelpOption, @NonNull RecyclerView recyclerMoreHelpOption,
      @NonNull TextView textView50, @NonNull TextView tvCotactUs, @NonNull TextView tvFeatureTitle,
      @NonNull TextView tvMoreHelpTopic) {
    // Called only from bind once every lookup has succeeded, so all eight fields hold non-null
    // views.
    this.rootView = rootView;
    this.contactUsLayout = contactUsLayout;
    this.feedbackLayout = feedbackLayout;
    this.recyclerHelpOption = recyclerHelpOption;
    this.recyclerMoreHelpOption = recyclerMoreHelpOption;
    this.textView50 = textView50;
    this.tvCotactUs = tvCotactUs;
    this.tvFeatureTitle = tvFeatureTitle;
    this.tvMoreHelpTopic = tvMoreHelpTopic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so it returns the layout root for bind;
    // attaching, if asked, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_help_support, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these ids; the root itself must also be a RelativeLayout
   * for the final cast.
   */
  @NonNull
  public static FragmentHelpSupportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss, so if contact_us_layout and
      // tv_summary-like later ids are both absent, only contact_us_layout is reported.
      id = R.id.contact_us_layout;
      LinearLayout contactUsLayout = rootView.findViewById(id);
      if (contactUsLayout == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      LinearLayout feedbackLayout = rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.recycler_help_option;
      RecyclerView recyclerHelpOption = rootView.findViewById(id);
      if (recyclerHelpOption == null) {
        break missingId;
      }

      id = R.id.recycler_more_help_option;
      RecyclerView recyclerMoreHelpOption = rootView.findViewById(id);
      if (recyclerMoreHelpOption == null) {
        break missingId;
      }

      id = R.id.textView5_0;
      TextView textView50 = rootView.findViewById(id);
      if (textView50 == null) {
        break missingId;
      }

      id = R.id.tv_cotact_us;
      TextView tvCotactUs = rootView.findViewById(id);
      if (tvCotactUs == null) {
        break missingId;
      }

      id = R.id.tv_feature_title;
      TextView tvFeatureTitle = rootView.findViewById(id);
      if (tvFeatureTitle == null) {
        break missingId;
      }

      id = R.id.tv_more_help_topic;
      TextView tvMoreHelpTopic = rootView.findViewById(id);
      if (tvMoreHelpTopic == null) {
        break missingId;
      }

      // A root of another class throws ClassCastException here, after all child lookups have
      // passed.
      return new FragmentHelpSupportBinding((RelativeLayout) rootView, contactUsLayout,
          feedbackLayout, recyclerHelpOption, recyclerMoreHelpOption, textView50, tvCotactUs,
          tvFeatureTitle, tvMoreHelpTopic);
    }
    // If only tv_cotact_us is absent, id still equals R.id.tv_cotact_us here, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
