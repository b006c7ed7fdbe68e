/*
 * Binds the content_search layout, whose root RelativeLayout is the only view exposed, as both
 * rootView and contentSearch. inflate hands the inflated root to bind, which does no child
 * lookups.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class ContentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentSearch;

  private ContentSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentSearch) {
    this.rootView = rootView;
    this.contentSearch = contentSearch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSearchBinding bind(@NonNull View rootView) {
    // Without this check, casting null would succeed and a binding holding null would be returned,
    // because no findViewById call touches rootView first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is only a cast, so a root that is not a RelativeLayout throws ClassCastException here.
    RelativeLayout contentSearch = (RelativeLayout) rootView;

    return new ContentSearchBinding((RelativeLayout) rootView, contentSearch);
  }
}
