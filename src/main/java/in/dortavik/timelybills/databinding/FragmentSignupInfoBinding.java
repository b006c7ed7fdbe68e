/*
 * Holds typed, non-null references to the views of the fragment_signup_info layout, whose root
 * must be a FrameLayout. Each inflate overload inflates the layout and passes the root to bind.
 * bind finds nineteen child views by id in a fixed order and gives them with the root to the
 * private constructor. If any view is absent, bind throws with that id's resource name and no
 * binding is made. Several ids, such as category_icon, form_layout and tvEmail, are also used by
 * the other sign-up bindings, but each bind searches only its own root.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentSignupInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot; its FrameLayout type rests on the cast in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final RelativeLayout formLayout;

  @NonNull
  public final LinearLayout homeLayout;

  /**
   * Bound from R.id.icon_1; icon2 and icon3 follow the same pattern with icon_2 and icon_3.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  /**
   * Bound from R.id.icon_leftbox, while iconLeftbox2 and iconLeftbox3 use icon_leftbox2 and
   * icon_leftbox3.
   */
  @NonNull
  public final LinearLayout iconLeftbox;

  @NonNull
  public final LinearLayout iconLeftbox2;

  @NonNull
  public final LinearLayout iconLeftbox3;

  /**
   * Declared as a plain View, so the lookup accepts whatever view type carries
   * R.id.lineSeparator1.
   */
  @NonNull
  public final View lineSeparator1;

  /**
   * Bound from R.id.next_button, not the R.id.nextButton used by the sign-up form binding.
   */
  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView tvCancelLink;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvInfo3;

  @NonNull
  public final TextView tvSignInHint;

  @NonNull
  public final TextView tvSignInLink;

  /**
   * tvTitle and tvTitle1 come from two separate ids, R.id.tvTitle and R.id.tvTitle1, and both must
   * be present.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  /**
   * Reachable only through bind, which has already checked each of these nineteen views for null.
   */
  private FragmentSignupInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView categoryIcon,
      @NonNull RelativeLayout formLayout, @NonNull LinearLayout homeLayout,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3,
      @NonNull LinearLayout iconLeftbox, @NonNull LinearLayout iconLeftbox2,
      @NonNull LinearLayout iconLeftbox3, @NonNull View lineSeparator1, @NonNull Button nextButton,
      @NonNull TextView tvCancelLink, @NonNull TextView tvEmail, @NonNull TextView tvInfo2,
      @NonNull TextView tvInfo3, @NonNull TextView tvSignInHint, @NonNull TextView tvSignInLink,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle1) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.formLayout = formLayout;
    this.homeLayout = homeLayout;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.iconLeftbox = iconLeftbox;
    this.iconLeftbox2 = iconLeftbox2;
    this.iconLeftbox3 = iconLeftbox3;
    this.lineSeparator1 = lineSeparator1;
    this.nextButton = nextButton;
    this.tvCancelLink = tvCancelLink;
    this.tvEmail = tvEmail;
    this.tvInfo2 = tvInfo2;
    this.tvInfo3 = tvInfo3;
    this.tvSignInHint = tvSignInHint;
    this.tvSignInLink = tvSignInLink;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is always the layout root, with attaching
    // handled by the explicit addView.
    View root = inflater.inflate(R.layout.fragment_signup_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupInfoBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so on failure it still holds the id that returned null.
    int id;
    // Each null check breaks out of this labelled block to the exception below; the return is
    // reached only when all nineteen views exist.
    missingId: {
      id = R.id.category_icon;
      // findViewById also matches rootView itself if it carries the id; otherwise it searches its
      // descendants.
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

      id = R.id.icon_1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      ImageView icon3 = rootView.findViewById(id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon_leftbox;
      LinearLayout iconLeftbox = rootView.findViewById(id);
      if (iconLeftbox == null) {
        break missingId;
      }

      id = R.id.icon_leftbox2;
      LinearLayout iconLeftbox2 = rootView.findViewById(id);
      if (iconLeftbox2 == null) {
        break missingId;
      }

      id = R.id.icon_leftbox3;
      LinearLayout iconLeftbox3 = rootView.findViewById(id);
      if (iconLeftbox3 == null) {
        break missingId;
      }

      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.tvCancelLink;
      TextView tvCancelLink = rootView.findViewById(id);
      if (tvCancelLink == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvInfo2;
      TextView tvInfo2 = rootView.findViewById(id);
      if (tvInfo2 == null) {
        break missingId;
      }

      id = R.id.tvInfo3;
      TextView tvInfo3 = rootView.findViewById(id);
      if (tvInfo3 == null) {
        break missingId;
      }

      id = R.id.tvSignInHint;
      TextView tvSignInHint = rootView.findViewById(id);
      if (tvSignInHint == null) {
        break missingId;
      }

      id = R.id.tvSignInLink;
      TextView tvSignInLink = rootView.findViewById(id);
      if (tvSignInLink == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      TextView tvTitle1 = rootView.findViewById(id);
      if (tvTitle1 == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all nineteen
      // lookups have already passed.
      return new FragmentSignupInfoBinding((FrameLayout) rootView, categoryIcon, formLayout,
          homeLayout, icon1, icon2, icon3, iconLeftbox, iconLeftbox2, iconLeftbox3, lineSeparator1,
          nextButton, tvCancelLink, tvEmail, tvInfo2, tvInfo3, tvSignInHint, tvSignInLink, tvTitle,
          tvTitle1);
    }
    // Example: if all eighteen earlier views are found and only tvTitle1 is absent, id is
    // R.id.tvTitle1. The message then ends with a name like package:id/tvTitle1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
