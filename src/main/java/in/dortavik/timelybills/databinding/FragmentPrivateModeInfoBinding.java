/*
 * Binds nineteen views of the fragment_private_mode_info layout, under a FrameLayout root, to
 * final fields. The inflate overloads inflate the layout and hand its root to bind. bind looks up
 * every id in the same order as the fields and builds the instance only when all are present. The
 * first absent id ends the search with a NullPointerException naming it, so a partly bound
 * instance is never returned. Several ids differ only by a trailing digit, such as icon_1 to
 * icon_3, and each constant must match its layout tag exactly.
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

public final class FragmentPrivateModeInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view given to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final RelativeLayout formLayout;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  /**
   * The first of three boxes; its id is icon_leftbox with no digit, while the others are
   * icon_leftbox2 and icon_leftbox3.
   */
  @NonNull
  public final LinearLayout iconLeftbox;

  @NonNull
  public final LinearLayout iconLeftbox2;

  @NonNull
  public final LinearLayout iconLeftbox3;

  /**
   * Typed as plain View, so any widget in the layout satisfies it; only its presence is checked.
   */
  @NonNull
  public final View lineSeparator1;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final LinearLayout paymentDoneNoteLayout;

  @NonNull
  public final TextView tvCancelLink;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvInfo2;

  @NonNull
  public final TextView tvInfo3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTryFreeLink;

  /**
   * Takes views in the order bind finds them; swapping two same-typed arguments, such as icon1 and
   * icon2, would still compile but bind each field to the wrong view.
   */
  private FragmentPrivateModeInfoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull RelativeLayout formLayout,
      @NonNull LinearLayout homeLayout, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull LinearLayout iconLeftbox,
      @NonNull LinearLayout iconLeftbox2, @NonNull LinearLayout iconLeftbox3,
      @NonNull View lineSeparator1, @NonNull Button nextButton,
      @NonNull LinearLayout paymentDoneNoteLayout, @NonNull TextView tvCancelLink,
      @NonNull TextView tvEmail, @NonNull TextView tvInfo2, @NonNull TextView tvInfo3,
      @NonNull TextView tvTitle, @NonNull TextView tvTitle1, @NonNull TextView tvTryFreeLink) {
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
    this.paymentDoneNoteLayout = paymentDoneNoteLayout;
    this.tvCancelLink = tvCancelLink;
    this.tvEmail = tvEmail;
    this.tvInfo2 = tvInfo2;
    this.tvInfo3 = tvInfo3;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTryFreeLink = tvTryFreeLink;
  }

  /**
   * Returns the root handed to bind, the inflated layout root for inflate callers.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateModeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateModeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens below when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_private_mode_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateModeInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Nineteen lookups; for example, if only tvInfo3 is absent, the first fifteen succeed and the
    // sixteenth breaks with id equal to R.id.tvInfo3.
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

      // Assigned to View, so no cast can fail here; only a missing id stops bind.
      id = R.id.lineSeparator1;
      View lineSeparator1 = rootView.findViewById(id);
      if (lineSeparator1 == null) {
        break missingId;
      }

      // Assigned to Button, so a widget that is not a Button, such as an ImageButton, throws
      // ClassCastException instead of taking the missing-view path.
      id = R.id.next_button;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.paymentDoneNoteLayout;
      LinearLayout paymentDoneNoteLayout = rootView.findViewById(id);
      if (paymentDoneNoteLayout == null) {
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

      id = R.id.tvTryFreeLink;
      TextView tvTryFreeLink = rootView.findViewById(id);
      if (tvTryFreeLink == null) {
        break missingId;
      }

      // Every lookup succeeded; the FrameLayout cast of the root is the final check.
      return new FragmentPrivateModeInfoBinding((FrameLayout) rootView, categoryIcon, formLayout,
          homeLayout, icon1, icon2, icon3, iconLeftbox, iconLeftbox2, iconLeftbox3, lineSeparator1,
          nextButton, paymentDoneNoteLayout, tvCancelLink, tvEmail, tvInfo2, tvInfo3, tvTitle,
          tvTitle1, tvTryFreeLink);
    }
    // id holds the constant of the last lookup attempted, which is the one that returned null;
    // getResourceName turns it into the readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
