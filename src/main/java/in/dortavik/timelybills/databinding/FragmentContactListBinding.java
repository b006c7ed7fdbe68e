/*
 * Binds the contact-list layout to eight typed members, one of which is itself a binding for an
 * included app-bar section. The inflate methods delegate to bind, which looks up each id in turn.
 * For the header, bind finds the included view and passes it to AppbarLayoutBinding.bind, keeping
 * the nested binding rather than the raw view. Any missing id makes bind throw with that id's
 * name.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class FragmentContactListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name begins with a capital letter to match the layout id Frame used in bind.
   */
  @NonNull
  public final LinearLayout Frame;

  @NonNull
  public final Button btnReferEmail;

  @NonNull
  public final RecyclerView contactsRV;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  /**
   * Typed as a nested binding, so callers reach the included app bar's views through header and
   * not by searching the root again.
   */
  @NonNull
  public final AppbarLayoutBinding header;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final TextView textEmptyListNote;

  @NonNull
  public final TextView tvSelectedLabel;

  private FragmentContactListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout Frame,
      @NonNull Button btnReferEmail, @NonNull RecyclerView contactsRV,
      @NonNull LinearLayout emptyListNoteLayout, @NonNull AppbarLayoutBinding header,
      @NonNull ImageView iconApp, @NonNull TextView textEmptyListNote,
      @NonNull TextView tvSelectedLabel) {
    this.rootView = rootView;
    this.Frame = Frame;
    this.btnReferEmail = btnReferEmail;
    this.contactsRV = contactsRV;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.header = header;
    this.iconApp = iconApp;
    this.textEmptyListNote = textEmptyListNote;
    this.tvSelectedLabel = tvSelectedLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if Frame and icon_app are both missing, the message names
      // Frame.
      id = R.id.Frame;
      LinearLayout Frame = rootView.findViewById(id);
      if (Frame == null) {
        break missingId;
      }

      id = R.id.btnReferEmail;
      Button btnReferEmail = rootView.findViewById(id);
      if (btnReferEmail == null) {
        break missingId;
      }

      id = R.id.contactsRV;
      RecyclerView contactsRV = rootView.findViewById(id);
      if (contactsRV == null) {
        break missingId;
      }

      id = R.id.emptyListNoteLayout;
      LinearLayout emptyListNoteLayout = rootView.findViewById(id);
      if (emptyListNoteLayout == null) {
        break missingId;
      }

      id = R.id.header;
      // The header view is fetched as a plain View because only its own binding needs the concrete
      // type.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // Exceptions from AppbarLayoutBinding.bind propagate unchanged; if a later lookup breaks,
      // the nested binding built here is simply discarded.
      AppbarLayoutBinding binding_header = AppbarLayoutBinding.bind(header);

      id = R.id.icon_app;
      ImageView iconApp = rootView.findViewById(id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = rootView.findViewById(id);
      if (textEmptyListNote == null) {
        break missingId;
      }

      id = R.id.tvSelectedLabel;
      TextView tvSelectedLabel = rootView.findViewById(id);
      if (tvSelectedLabel == null) {
        break missingId;
      }

      // Throws ClassCastException here if the root view is not a RelativeLayout.
      return new FragmentContactListBinding((RelativeLayout) rootView, Frame, btnReferEmail,
          contactsRV, emptyListNoteLayout, binding_header, iconApp, textEmptyListNote,
          tvSelectedLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
