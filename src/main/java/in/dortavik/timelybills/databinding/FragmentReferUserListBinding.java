/*
 * Binds the views of the fragment_refer_user_list layout into final fields. This layout has a
 * RelativeLayout root, an empty-list note, a RecyclerView, a floating action button and an
 * included header. Both inflate methods end in bind, which checks six ids in a fixed order and
 * throws an exception naming the first one it cannot find. The header view is wrapped with
 * AppbarLayoutBinding.bind, and that binding, not the view, is what the header field holds.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dortavik.timelybills.R;

public final class FragmentReferUserListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Holds the binding built from the header view by AppbarLayoutBinding.bind, not the raw view.
   */
  @NonNull
  public final AppbarLayoutBinding header;

  @NonNull
  public final RecyclerView referUserRV;

  @NonNull
  public final TextView textEmptyListNote;

  private FragmentReferUserListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull LinearLayout emptyListNoteLayout,
      @NonNull FloatingActionButton fab, @NonNull AppbarLayoutBinding header,
      @NonNull RecyclerView referUserRV, @NonNull TextView textEmptyListNote) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.fab = fab;
    this.header = header;
    this.referUserRV = referUserRV;
    this.textEmptyListNote = textEmptyListNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left unattached.
   */
  @NonNull
  public static FragmentReferUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's root, which bind needs.
    // When attachToParent is true the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_refer_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferUserListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any break leaves this block with id set to the view that was not found, skipping the return
    // and reaching the throw below.
    missingId: {
      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.emptyListNoteLayout;
      LinearLayout emptyListNoteLayout = rootView.findViewById(id);
      if (emptyListNoteLayout == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      // The header is looked up as a plain View and only passed to AppbarLayoutBinding.bind after
      // the null check. A missing header is therefore reported by this layout's own message.
      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      AppbarLayoutBinding binding_header = AppbarLayoutBinding.bind(header);

      id = R.id.referUserRV;
      RecyclerView referUserRV = rootView.findViewById(id);
      if (referUserRV == null) {
        break missingId;
      }

      id = R.id.textEmptyListNote;
      TextView textEmptyListNote = rootView.findViewById(id);
      if (textEmptyListNote == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast assumes the root passed to bind is a
      // RelativeLayout.
      return new FragmentReferUserListBinding((RelativeLayout) rootView, categoryIcon,
          emptyListNoteLayout, fab, binding_header, referUserRV, textEmptyListNote);
    }
    // Example: if fab is absent, bind breaks right after that lookup with id equal to R.id.fab.
    // The header and list are not looked up, and the message carries the resource name of fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
