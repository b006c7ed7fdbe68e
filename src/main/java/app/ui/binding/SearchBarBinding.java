/*
 * Binds the search_bar_2 layout, whose root is a LinearLayout, to five required child views: three
 * icons, an input field and a hint text. inflate builds the view tree and passes its root to bind.
 * bind looks up each id in turn and either returns a complete binding or throws, naming the first
 * id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SearchBarBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under input_field must be an EditText, or the cast in bind throws.
   */
  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView hintText;

  /**
   * iconSecond comes from id icon_image_4, while iconFirst and iconThird use icon_first and
   * icon_third.
   */
  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull EditText inputField,
      @NonNull TextView hintText, @NonNull ImageView iconFirst, @NonNull ImageView iconSecond,
      @NonNull ImageView iconThird) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.hintText = hintText;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that its own root comes back for bind. An attach
    // request needs a non-null parent.
    View root = inflater.inflate(R.layout.search_bar_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // If all three icons are present but input_field is not, the break leaves id at
    // R.id.input_field, and hint_text is never searched.
    missingId: {
      id = R.id.icon_first;
      ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_image_4;
      ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.icon_third;
      ImageView iconThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.input_field;
      EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new SearchBarBinding((LinearLayout) rootView, inputField, hintText, iconFirst,
          iconSecond, iconThird);
    }
    // The resource name gives the message a readable id in place of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
