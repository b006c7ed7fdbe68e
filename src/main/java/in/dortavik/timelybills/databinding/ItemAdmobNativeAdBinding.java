/*
 * Gives typed references to the item_admob_native_ad layout: three TemplateView instances and the
 * LinearLayout root. The inflate overloads inflate that layout and pass its root to bind. bind
 * requires all three template views and throws, naming the first one it cannot find, or else
 * builds the binding through the private constructor.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.ads.nativetemplates.TemplateView;

import in.dortavik.timelybills.R;

public final class ItemAdmobNativeAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TemplateView myTemplatecustom;

  @NonNull
  public final TemplateView myTemplatemedium;

  @NonNull
  public final TemplateView myTemplatesmall;

  /**
   * Same object as rootView: bind assigns the root itself here instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout nativeAdContainer;

  private ItemAdmobNativeAdBinding(@NonNull LinearLayout rootView,
      @NonNull TemplateView myTemplatecustom, @NonNull TemplateView myTemplatemedium,
      @NonNull TemplateView myTemplatesmall, @NonNull LinearLayout nativeAdContainer) {
    this.rootView = rootView;
    this.myTemplatecustom = myTemplatecustom;
    this.myTemplatemedium = myTemplatemedium;
    this.myTemplatesmall = myTemplatesmall;
    this.nativeAdContainer = nativeAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdmobNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdmobNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; a true attachToParent with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_admob_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdmobNativeAdBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // All three templates are required; lookups run custom, medium, then small, and the first
      // absent one is the one reported.
      id = R.id.my_templatecustom;
      TemplateView myTemplatecustom = rootView.findViewById(id);
      if (myTemplatecustom == null) {
        break missingId;
      }

      id = R.id.my_templatemedium;
      TemplateView myTemplatemedium = rootView.findViewById(id);
      if (myTemplatemedium == null) {
        break missingId;
      }

      id = R.id.my_templatesmall;
      TemplateView myTemplatesmall = rootView.findViewById(id);
      if (myTemplatesmall == null) {
        break missingId;
      }

      // Cannot fail on a missing id, only with ClassCastException when the root is not a
      // LinearLayout; the root is then cast again for the rootView argument.
      LinearLayout nativeAdContainer = (LinearLayout) rootView;

      return new ItemAdmobNativeAdBinding((LinearLayout) rootView, myTemplatecustom,
          myTemplatemedium, myTemplatesmall, nativeAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
