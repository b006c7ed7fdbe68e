/*
 * Binds the views of the fragment_refer_contact_status_list layout, whose top view is a
 * RelativeLayout, into final fields. Both inflate methods inflate the layout and pass its root to
 * bind. bind looks up five views by id in a fixed order and throws naming the first one that is
 * absent. The header view is not stored directly: bind wraps it with AppbarLayoutBinding.bind and
 * keeps that result.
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

import in.dortavik.timelybills.R;

public final class FragmentReferContactStatusListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final LinearLayout emptyListNoteLayout;

  /**
   * Holds the result of AppbarLayoutBinding.bind on the header view, not the view itself.
   */
  @NonNull
  public final AppbarLayoutBinding header;

  @NonNull
  public final RecyclerView referUserRV;

  @NonNull
  public final TextView textEmptyListNote;

  private FragmentReferContactStatusListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull LinearLayout emptyListNoteLayout,
      @NonNull AppbarLayoutBinding header, @NonNull RecyclerView referUserRV,
      @NonNull TextView textEmptyListNote) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.emptyListNoteLayout = emptyListNoteLayout;
    this.header = header;
    this.referUserRV = referUserRV;
    this.textEmptyListNote = textEmptyListNote;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferContactStatusListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferContactStatusListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's top view rather than the parent. Attaching
    // happens just below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_refer_contact_status_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferContactStatusListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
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

      // The header is fetched as a plain View, checked for null, and only then given to
      // AppbarLayoutBinding.bind, so that call never receives null.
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

      // Reached only when every lookup found its view. The cast requires the root to be a
      // RelativeLayout.
      return new FragmentReferContactStatusListBinding((RelativeLayout) rootView, categoryIcon,
          emptyListNoteLayout, binding_header, referUserRV, textEmptyListNote);
    }
    // id still holds the id of the failed lookup. For example, it is R.id.referUserRV when the
    // list view is absent, and getResourceName turns it into the full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
