/*
 * Binds the views of the custom_manage_dashboard_item layout to typed final fields, so callers
 * reach them without their own lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind finds each required child by id, stops at the first one that is absent, and otherwise
 * wraps the root and the children in a new instance. The card root fills both the private root and
 * the public cardView.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import in.dortavik.timelybills.R;

public final class CustomManageDashboardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView imgListIcon;

  @NonNull
  public final SwitchCompat switch1;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTitle;

  private CustomManageDashboardItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull AppCompatImageView imgListIcon,
      @NonNull SwitchCompat switch1, @NonNull TextView textDesc, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgListIcon = imgListIcon;
    this.switch1 = switch1;
    this.textDesc = textDesc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomManageDashboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied to the root, and it stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomManageDashboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but never attaching here lets the inflater apply the parent's layout
    // params while still returning the root and not the parent. Because addView is called on the
    // parent, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_manage_dashboard_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomManageDashboardItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported in the exception below.
    int id;
    missingId: {
      // The root itself is the card, so no lookup is needed. A root of any other type makes this
      // cast throw ClassCastException before any id is checked.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.img_list_icon;
      AppCompatImageView imgListIcon = rootView.findViewById(id);
      if (imgListIcon == null) {
        break missingId;
      }

      id = R.id.switch1;
      SwitchCompat switch1 = rootView.findViewById(id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.textDesc;
      TextView textDesc = rootView.findViewById(id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new CustomManageDashboardItemBinding((MaterialCardView) rootView, cardView,
          imgListIcon, switch1, textDesc, textTitle);
    }
    // getResourceName gives the full package:type/entry name. For example, a layout lacking
    // switch1 passes the img_list_icon check, then breaks with id still set to R.id.switch1, so
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
