/*
 * Binds a layout whose root is itself a WebView, so there are no children to look up: bind casts
 * the given view and uses the same object as both root and photoWebview.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class DialogShowPhotoWithZoomCapabilityBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  /**
   * Same instance as rootView; getRoot and this field return one WebView.
   */
  @NonNull
  public final WebView photoWebview;

  private DialogShowPhotoWithZoomCapabilityBinding(@NonNull WebView rootView,
      @NonNull WebView photoWebview) {
    this.rootView = rootView;
    this.photoWebview = photoWebview;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowPhotoWithZoomCapabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowPhotoWithZoomCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_show_photo_with_zoom_capability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowPhotoWithZoomCapabilityBinding bind(@NonNull View rootView) {
    // This check is needed because casting null succeeds silently; without it a null root would be
    // stored in both fields. A root that is not a WebView instead fails with ClassCastException
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    WebView view = (WebView) rootView;
    return new DialogShowPhotoWithZoomCapabilityBinding((WebView) rootView, view);
  }
}
