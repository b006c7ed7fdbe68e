/*
 * Binds the seven required views of the fragment_ads_free_upgrade_success layout, under a
 * FrameLayout root, to public fields. inflate builds the tree and passes it to bind, which finds
 * each ID in turn and constructs the object only when none is missing. Otherwise bind throws
 * NullPointerException naming the first absent ID, and getRoot returns the root.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentAdsFreeUpgradeSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final RelativeLayout formLayout;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView tvExpiryDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind has already rejected any null view, so these assignments need no checks of their
   * own.
   */
  private FragmentAdsFreeUpgradeSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull RelativeLayout formLayout,
      @NonNull LinearLayout homeLayout, @NonNull View lineSeparator1,
      @NonNull TextView textViewMessage, @NonNull TextView tvExpiryDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.formLayout = formLayout;
    this.homeLayout = homeLayout;
    this.lineSeparator1 = lineSeparator1;
    this.textViewMessage = textViewMessage;
    this.tvExpiryDate = tvExpiryDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdsFreeUpgradeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdsFreeUpgradeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, since parent only shapes the root's
    // LayoutParams. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_ads_free_upgrade_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdsFreeUpgradeSuccessBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error.
    int id;
    // Because id is set just before every lookup, the name reported after a break is always that
    // of the view that came back null.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.form_layout;
      RelativeLayout formLayout = rootView.findViewById(id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      LinearLayout homeLayout = rootView.findViewById(id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
      TextView textViewMessage = rootView.findViewById(id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.tvExpiryDate;
      TextView tvExpiryDate = rootView.findViewById(id);
      if (tvExpiryDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root's type is checked only here: a root that is not a FrameLayout throws
      // ClassCastException after all seven views were found.
      return new FragmentAdsFreeUpgradeSuccessBinding((FrameLayout) rootView, categoryIcon,
          formLayout, homeLayout, lineSeparator1, textViewMessage, tvExpiryDate, tvTitle);
    }
    // Example: if tvTitle is the only absent view, the first six lookups pass, id still holds
    // R.id.tvTitle, and the error message ends in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
