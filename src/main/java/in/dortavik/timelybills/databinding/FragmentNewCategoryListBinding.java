/*
 * Gives typed access to the three required views of the new category list layout: a hint layout, a
 * RecyclerView and a note TextView. The inflate overloads produce the view tree and delegate to
 * bind, which resolves each child by ID in field order. bind throws with the name of the first
 * missing one, or otherwise hands all three, plus the root cast to RelativeLayout, to the private
 * constructor.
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

public final class FragmentNewCategoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomCreateHintLayout;

  @NonNull
  public final RecyclerView listBillCategory;

  @NonNull
  public final TextView textCreateNote1;

  private FragmentNewCategoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomCreateHintLayout, @NonNull RecyclerView listBillCategory,
      @NonNull TextView textCreateNote1) {
    this.rootView = rootView;
    this.bottomCreateHintLayout = bottomCreateHintLayout;
    this.listBillCategory = listBillCategory;
    this.textCreateNote1 = textCreateNote1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root even when a parent is given,
    // so bind receives the right view. Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewCategoryListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottomCreateHintLayout;
      // findViewById is generic, so the cast to LinearLayout happens at this assignment. A view
      // with this ID but another class throws ClassCastException, not the missing-view error.
      LinearLayout bottomCreateHintLayout = rootView.findViewById(id);
      if (bottomCreateHintLayout == null) {
        break missingId;
      }

      id = R.id.list_bill_category;
      RecyclerView listBillCategory = rootView.findViewById(id);
      if (listBillCategory == null) {
        break missingId;
      }

      id = R.id.textCreateNote1;
      TextView textCreateNote1 = rootView.findViewById(id);
      if (textCreateNote1 == null) {
        break missingId;
      }

      return new FragmentNewCategoryListBinding((RelativeLayout) rootView,
          bottomCreateHintLayout, listBillCategory, textCreateNote1);
    }
    // Reached only through a break, so id is the first ID in lookup order that was not found; IDs
    // after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
