/*
 * Binds the activity_create_bill_category layout to typed view references. Its root is a
 * LinearLayout holding two text inputs, icon and color image views, a provider-type spinner and
 * their labels. The inflate methods inflate without attaching and then call bind. bind finds each
 * child by id in a fixed order and throws a NullPointerException naming the first id that resolves
 * to nothing; otherwise it passes all the views to the private constructor. The root can be
 * reached both through getRoot and through linearLayout1.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * this viewbinding for activity_create_bill_category layout file
 */
public final class ActivityCreateBillCategoryBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the same object as linearLayout1.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The capitalised name matches R.id.IconColorFrame, the id bind uses to fill it; NameFrame and
   * IconLabelFrame follow the same pattern.
   */
  @NonNull
  public final LinearLayout IconColorFrame;

  @NonNull
  public final LinearLayout IconLabelFrame;

  @NonNull
  public final LinearLayout NameFrame;

  @NonNull
  public final ImageView categoryColor;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final EditText editTextDescription;

  @NonNull
  public final EditText editTextTitleInfo;

  @NonNull
  public final LinearLayout layoutCategoryIcon;

  @NonNull
  public final LinearLayout layoutColor;

  @NonNull
  public final TextView lbCategoryType;

  /**
   * Not found by id: bind sets it to the root cast to LinearLayout, so it always equals getRoot().
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout providerFrame;

  @NonNull
  public final LinearLayout providerTypeFrame;

  /**
   * No adapter is set in this class; the entries and selection handling come from whoever uses the
   * binding.
   */
  @NonNull
  public final Spinner spinnerProviderType;

  @NonNull
  public final TextView textViewHintText;

  @NonNull
  public final TextView textViewIcon;

  @NonNull
  public final TextView textViewIconColor;

  @NonNull
  public final TextView textViewSelectProvider;

  @NonNull
  public final TextView tvCurrentName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvProviderHint;

  /**
   * The argument order matches the field order and the single call in bind; adding a view means
   * updating the field, this signature and that call together.
   */
  private ActivityCreateBillCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout IconColorFrame, @NonNull LinearLayout IconLabelFrame,
      @NonNull LinearLayout NameFrame, @NonNull ImageView categoryColor,
      @NonNull ImageView categoryIcon, @NonNull EditText editTextDescription,
      @NonNull EditText editTextTitleInfo, @NonNull LinearLayout layoutCategoryIcon,
      @NonNull LinearLayout layoutColor, @NonNull TextView lbCategoryType,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout providerFrame,
      @NonNull LinearLayout providerTypeFrame, @NonNull Spinner spinnerProviderType,
      @NonNull TextView textViewHintText, @NonNull TextView textViewIcon,
      @NonNull TextView textViewIconColor, @NonNull TextView textViewSelectProvider,
      @NonNull TextView tvCurrentName, @NonNull TextView tvDescription,
      @NonNull TextView tvProviderHint) {
    this.rootView = rootView;
    this.IconColorFrame = IconColorFrame;
    this.IconLabelFrame = IconLabelFrame;
    this.NameFrame = NameFrame;
    this.categoryColor = categoryColor;
    this.categoryIcon = categoryIcon;
    this.editTextDescription = editTextDescription;
    this.editTextTitleInfo = editTextTitleInfo;
    this.layoutCategoryIcon = layoutCategoryIcon;
    this.layoutColor = layoutColor;
    this.lbCategoryType = lbCategoryType;
    this.linearLayout1 = linearLayout1;
    this.providerFrame = providerFrame;
    this.providerTypeFrame = providerTypeFrame;
    this.spinnerProviderType = spinnerProviderType;
    this.textViewHintText = textViewHintText;
    this.textViewIcon = textViewIcon;
    this.textViewIconColor = textViewIconColor;
    this.textViewSelectProvider = textViewSelectProvider;
    this.tvCurrentName = tvCurrentName;
    this.tvDescription = tvDescription;
    this.tvProviderHint = tvProviderHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout attributes on the root that need a parent are ignored by the inflater.
   */
  @NonNull
  public static ActivityCreateBillCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateBillCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for that
    // parent while still returning the layout root, which bind needs.
    View root = inflater.inflate(R.layout.activity_create_bill_category, parent, false);
    // If this is true and parent is null, the next line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateBillCategoryBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each findViewById, so after a break it names the missing view. For example,
    // if category_icon is absent, the first four lookups have succeeded, id is R.id.category_icon,
    // and the remaining lookups are skipped.
    missingId: {
      id = R.id.IconColorFrame;
      LinearLayout IconColorFrame = rootView.findViewById(id);
      if (IconColorFrame == null) {
        break missingId;
      }

      id = R.id.IconLabelFrame;
      LinearLayout IconLabelFrame = rootView.findViewById(id);
      if (IconLabelFrame == null) {
        break missingId;
      }

      id = R.id.NameFrame;
      LinearLayout NameFrame = rootView.findViewById(id);
      if (NameFrame == null) {
        break missingId;
      }

      id = R.id.category_color;
      ImageView categoryColor = rootView.findViewById(id);
      if (categoryColor == null) {
        break missingId;
      }

      id = R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.editTextDescription;
      EditText editTextDescription = rootView.findViewById(id);
      if (editTextDescription == null) {
        break missingId;
      }

      id = R.id.editTextTitleInfo;
      EditText editTextTitleInfo = rootView.findViewById(id);
      if (editTextTitleInfo == null) {
        break missingId;
      }

      id = R.id.layout_category_icon;
      LinearLayout layoutCategoryIcon = rootView.findViewById(id);
      if (layoutCategoryIcon == null) {
        break missingId;
      }

      id = R.id.layout_color;
      LinearLayout layoutColor = rootView.findViewById(id);
      if (layoutColor == null) {
        break missingId;
      }

      id = R.id.lbCategoryType;
      TextView lbCategoryType = rootView.findViewById(id);
      if (lbCategoryType == null) {
        break missingId;
      }

      // This is a cast, not a lookup. It comes after lbCategoryType, so a root of the wrong type
      // throws ClassCastException only when the first ten lookups have succeeded.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.providerFrame;
      LinearLayout providerFrame = rootView.findViewById(id);
      if (providerFrame == null) {
        break missingId;
      }

      id = R.id.providerTypeFrame;
      LinearLayout providerTypeFrame = rootView.findViewById(id);
      if (providerTypeFrame == null) {
        break missingId;
      }

      id = R.id.spinner_provider_type;
      Spinner spinnerProviderType = rootView.findViewById(id);
      if (spinnerProviderType == null) {
        break missingId;
      }

      id = R.id.textViewHintText;
      TextView textViewHintText = rootView.findViewById(id);
      if (textViewHintText == null) {
        break missingId;
      }

      id = R.id.textViewIcon;
      TextView textViewIcon = rootView.findViewById(id);
      if (textViewIcon == null) {
        break missingId;
      }

      id = R.id.textViewIconColor;
      TextView textViewIconColor = rootView.findViewById(id);
      if (textViewIconColor == null) {
        break missingId;
      }

      id = R.id.textViewSelectProvider;
      TextView textViewSelectProvider = rootView.findViewById(id);
      if (textViewSelectProvider == null) {
        break missingId;
      }

      id = R.id.tvCurrentName;
      TextView tvCurrentName = rootView.findViewById(id);
      if (tvCurrentName == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvProviderHint;
      TextView tvProviderHint = rootView.findViewById(id);
      if (tvProviderHint == null) {
        break missingId;
      }

      // Reached only when all 20 lookups found a view; the root is passed twice, once as the value
      // for getRoot and once as linearLayout1.
      return new ActivityCreateBillCategoryBinding((LinearLayout) rootView, IconColorFrame,
          IconLabelFrame, NameFrame, categoryColor, categoryIcon, editTextDescription,
          editTextTitleInfo, layoutCategoryIcon, layoutColor, lbCategoryType, linearLayout1,
          providerFrame, providerTypeFrame, spinnerProviderType, textViewHintText, textViewIcon,
          textViewIconColor, textViewSelectProvider, tvCurrentName, tvDescription, tvProviderHint);
    }
    // getResourceName gives the package:type/entry name of the failing id, so the exception
    // message shows a name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
