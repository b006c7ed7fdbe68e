/*
 * Wraps the fragment_help_support_detail layout so its six required views, from a Material
 * Components button to a RecyclerView, are reached through final fields instead of repeated
 * lookups. Both inflate methods hand the new root to bind, which fetches the views in order and
 * stops with the first missing id, so a binding exists only when all six are present.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import in.dortavik.timelybills.R;

public final class FragmentHelpSupportDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up as MaterialButton, so a plain Button at btn_connect would fail with
   * ClassCastException in bind.
   */
  @NonNull
  public final MaterialButton btnConnect;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final RecyclerView recyclerHelpItemList;

  @NonNull
  public final TextView tvHelpTitle;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvSummary;

  private FragmentHelpSupportDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnConnect, @NonNull ImageView ivHelp,
      @NonNull RecyclerView recyclerHelpItemList, @NonNull TextView tvHelpTitle,
      @NonNull TextView tvIntro, @NonNull TextView tvSummary) {
    // Only bind reaches this constructor, after checking that each argument is non-null.
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.ivHelp = ivHelp;
    this.recyclerHelpItemList = recyclerHelpItemList;
    this.tvHelpTitle = tvHelpTitle;
    this.tvIntro = tvIntro;
    this.tvSummary = tvSummary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpSupportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; layout params from a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpSupportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; the optional attach
    // follows by hand.
    View root = inflater.inflate(R.layout.fragment_help_support_detail, parent, false);
    // A null parent here, with attachToParent true, throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpSupportDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // btn_connect is checked first; when it is missing, it is the id reported, even if others
      // are missing too.
      id = R.id.btn_connect;
      MaterialButton btnConnect = rootView.findViewById(id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.recycler_help_item_list;
      RecyclerView recyclerHelpItemList = rootView.findViewById(id);
      if (recyclerHelpItemList == null) {
        break missingId;
      }

      id = R.id.tv_help_title;
      TextView tvHelpTitle = rootView.findViewById(id);
      if (tvHelpTitle == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      TextView tvIntro = rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = rootView.findViewById(id);
      if (tvSummary == null) {
        break missingId;
      }

      // Casting assumes a RelativeLayout root; otherwise ClassCastException is thrown.
      return new FragmentHelpSupportDetailBinding((RelativeLayout) rootView, btnConnect, ivHelp,
          recyclerHelpItemList, tvHelpTitle, tvIntro, tvSummary);
    }
    // Reached only through a break, with id holding the id that failed, for example R.id.iv_help
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
