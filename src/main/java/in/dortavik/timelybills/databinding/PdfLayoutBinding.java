/*
 * Wraps the pdf_layout layout, whose root is a ScrollView, and exposes its mainLayout child
 * together with the root itself. inflate delegates to bind, which requires mainLayout and throws a
 * NullPointerException naming that resource when it is absent.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

public final class PdfLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final ScrollView scrollView;

  private PdfLayoutBinding(@NonNull ScrollView rootView, @NonNull LinearLayout mainLayout,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterward keeps the inflated root as the returned view,
    // which bind then casts to ScrollView.
    View root = inflater.inflate(R.layout.pdf_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfLayoutBinding bind(@NonNull View rootView) {
    // findViewById searches the root and all its descendants, so mainLayout may sit at any depth
    // below the ScrollView.
    LinearLayout mainLayout = rootView.findViewById(R.id.mainLayout);
    if (mainLayout == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.mainLayout)));
    }
    // Runs only after the lookup succeeds, so a missing mainLayout is reported before a wrong root
    // type would be.
    ScrollView scrollView = (ScrollView) rootView;

    return new PdfLayoutBinding((ScrollView) rootView, mainLayout, scrollView);
  }
}
