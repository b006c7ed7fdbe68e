/*
 * Binds the custom_money_tip_detail layout: one image and one label under a RelativeLayout root,
 * which is also published as topLayout. inflate hands the new tree to bind, and bind either
 * returns the populated binding or throws naming the first child id it could not find.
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
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class CustomMoneyTipDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final TextView tvLabelAchieved;

  private CustomMoneyTipDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTips, @NonNull RelativeLayout topLayout,
      @NonNull TextView tvLabelAchieved) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.topLayout = topLayout;
    this.tvLabelAchieved = tvLabelAchieved;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMoneyTipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMoneyTipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though nothing is attached here. attachToParent true
    // then calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_money_tip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMoneyTipDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, reported in the exception below.
    int id;
    missingId: {
      id = R.id.iv_tips;
      ImageView ivTips = rootView.findViewById(id);
      if (ivTips == null) {
        break missingId;
      }

      // The root doubles as topLayout. It is only cast after iv_tips is found, so the wrong root
      // type throws ClassCastException rather than the missing-view exception.
      RelativeLayout topLayout = (RelativeLayout) rootView;

      id = R.id.tvLabelAchieved;
      TextView tvLabelAchieved = rootView.findViewById(id);
      if (tvLabelAchieved == null) {
        break missingId;
      }

      return new CustomMoneyTipDetailBinding((RelativeLayout) rootView, ivTips, topLayout,
          tvLabelAchieved);
    }
    // Only two ids are checked. If iv_tips is absent, the label is never looked up and the message
    // names iv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
