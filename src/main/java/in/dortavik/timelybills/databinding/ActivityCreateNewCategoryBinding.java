/*
 * Holds typed references to the views of the activity_create_new_category layout, found once so
 * callers can use fields instead of repeated findViewById calls. Both inflate overloads build the
 * view tree from the layout and pass its root to bind. bind looks up each required ID in a fixed
 * order and stops at the first one it cannot find. bind can also wrap a tree inflated elsewhere,
 * as long as its root is a LinearLayout and every required ID is present. Every field is final and
 * set only through the private constructor, so one binding always refers to exactly one tree.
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
 * Implements ViewBinding so code that handles bindings generically can reach the root through
 * getRoot. Instances come only from bind, either directly or through inflate.
 */
public final class ActivityCreateNewCategoryBinding implements ViewBinding {
  /**
   * The root of the bound tree. It is kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final EditText edtCategoryGroup;

  @NonNull
  public final EditText edtDescription;

  @NonNull
  public final EditText edtSubcategoryName;

  @NonNull
  public final LinearLayout layoutCategoryIcon;

  @NonNull
  public final LinearLayout layoutColor;

  @NonNull
  public final TextView lblCategoryGroupName;

  @NonNull
  public final TextView lblCategoryType;

  @NonNull
  public final TextView lblDescription;

  @NonNull
  public final TextView lblSubcategory;

  @NonNull
  public final LinearLayout linearCategoryGroupName;

  @NonNull
  public final LinearLayout linearCategoryType;

  /**
   * This is the root view itself, not a child. bind fills it by casting the root, so it is the
   * same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearSubcategoryGroupName;

  @NonNull
  public final LinearLayout providerTypeFrame;

  @NonNull
  public final LinearLayout relativeDescription;

  /**
   * The binding only locates this spinner. It sets no adapter, selection or listener, so it holds
   * no items until a caller supplies them.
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
  public final TextView tvProviderHint;

  @NonNull
  public final TextView txtCategoryType;

  /**
   * Private, so the only way to get an instance is through bind, which checks that every argument
   * was found and is non-null before calling here.
   */
  private ActivityCreateNewCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout IconColorFrame, @NonNull LinearLayout IconLabelFrame,
      @NonNull LinearLayout NameFrame, @NonNull ImageView categoryColor,
      @NonNull ImageView categoryIcon, @NonNull EditText edtCategoryGroup,
      @NonNull EditText edtDescription, @NonNull EditText edtSubcategoryName,
      @NonNull LinearLayout layoutCategoryIcon, @NonNull LinearLayout layoutColor,
      @NonNull TextView lblCategoryGroupName, @NonNull TextView lblCategoryType,
      @NonNull TextView lblDescription, @NonNull TextView lblSubcategory,
      @NonNull LinearLayout linearCategoryGroupName, @NonNull LinearLayout linearCategoryType,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout linearSubcategoryGroupName,
      @NonNull LinearLayout providerTypeFrame, @NonNull LinearLayout relativeDescription,
      @NonNull Spinner spinnerProviderType, @NonNull TextView textViewHintText,
      @NonNull TextView textViewIcon, @NonNull TextView textViewIconColor,
      @NonNull TextView textViewSelectProvider, @NonNull TextView tvProviderHint,
      @NonNull TextView txtCategoryType) {
    this.rootView = rootView;
    this.IconColorFrame = IconColorFrame;
    this.IconLabelFrame = IconLabelFrame;
    this.NameFrame = NameFrame;
    this.categoryColor = categoryColor;
    this.categoryIcon = categoryIcon;
    this.edtCategoryGroup = edtCategoryGroup;
    this.edtDescription = edtDescription;
    this.edtSubcategoryName = edtSubcategoryName;
    this.layoutCategoryIcon = layoutCategoryIcon;
    this.layoutColor = layoutColor;
    this.lblCategoryGroupName = lblCategoryGroupName;
    this.lblCategoryType = lblCategoryType;
    this.lblDescription = lblDescription;
    this.lblSubcategory = lblSubcategory;
    this.linearCategoryGroupName = linearCategoryGroupName;
    this.linearCategoryType = linearCategoryType;
    this.linearLayout1 = linearLayout1;
    this.linearSubcategoryGroupName = linearSubcategoryGroupName;
    this.providerTypeFrame = providerTypeFrame;
    this.relativeDescription = relativeDescription;
    this.spinnerProviderType = spinnerProviderType;
    this.textViewHintText = textViewHintText;
    this.textViewIcon = textViewIcon;
    this.textViewIconColor = textViewIconColor;
    this.textViewSelectProvider = textViewSelectProvider;
    this.tvProviderHint = tvProviderHint;
    this.txtCategoryType = txtCategoryType;
  }

  /**
   * Returns the exact object passed to bind, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere. The caller must attach getRoot itself, for example through setContentView.
   */
  @NonNull
  public static ActivityCreateNewCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because parent.addView is called on it with no
   * check.
   */
  @NonNull
  public static ActivityCreateNewCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent without attaching the view. LayoutInflater would otherwise return the parent rather
    // than the layout root. Attachment, when requested, is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_create_new_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has already been added to the parent. If a required view is
    // missing, the exception is thrown but the tree stays attached.
    return bind(root);
  }

  /**
   * findViewById also checks rootView itself, not only its descendants. Where an ID occurs more
   * than once, it returns the first match in its depth-first search. Only the first missing view
   * is reported: if both category_icon and txt_category_type were absent, the message would name
   * category_icon, because it is checked earlier.
   */
  @NonNull
  public static ActivityCreateNewCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id always holds the ID of the latest lookup, so after a break it names exactly the view that
    // was not found.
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

      id = R.id.edt_category_group;
      EditText edtCategoryGroup = rootView.findViewById(id);
      if (edtCategoryGroup == null) {
        break missingId;
      }

      id = R.id.edt_description;
      EditText edtDescription = rootView.findViewById(id);
      if (edtDescription == null) {
        break missingId;
      }

      id = R.id.edt_subcategory_name;
      EditText edtSubcategoryName = rootView.findViewById(id);
      if (edtSubcategoryName == null) {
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

      id = R.id.lbl_category_group_name;
      TextView lblCategoryGroupName = rootView.findViewById(id);
      if (lblCategoryGroupName == null) {
        break missingId;
      }

      id = R.id.lbl_category_type;
      TextView lblCategoryType = rootView.findViewById(id);
      if (lblCategoryType == null) {
        break missingId;
      }

      id = R.id.lbl_description;
      TextView lblDescription = rootView.findViewById(id);
      if (lblDescription == null) {
        break missingId;
      }

      id = R.id.lbl_subcategory;
      TextView lblSubcategory = rootView.findViewById(id);
      if (lblSubcategory == null) {
        break missingId;
      }

      id = R.id.linear_category_group_name;
      LinearLayout linearCategoryGroupName = rootView.findViewById(id);
      if (linearCategoryGroupName == null) {
        break missingId;
      }

      id = R.id.linear_category_type;
      LinearLayout linearCategoryType = rootView.findViewById(id);
      if (linearCategoryType == null) {
        break missingId;
      }

      // The root is cast partway through the sequence. A root that is not a LinearLayout throws
      // ClassCastException here, but only after the sixteen lookups above succeed, and before the
      // remaining ten are tried.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      id = R.id.linear_subcategory_group_name;
      LinearLayout linearSubcategoryGroupName = rootView.findViewById(id);
      if (linearSubcategoryGroupName == null) {
        break missingId;
      }

      id = R.id.providerTypeFrame;
      LinearLayout providerTypeFrame = rootView.findViewById(id);
      if (providerTypeFrame == null) {
        break missingId;
      }

      id = R.id.relative_description;
      LinearLayout relativeDescription = rootView.findViewById(id);
      if (relativeDescription == null) {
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

      id = R.id.tvProviderHint;
      TextView tvProviderHint = rootView.findViewById(id);
      if (tvProviderHint == null) {
        break missingId;
      }

      id = R.id.txt_category_type;
      TextView txtCategoryType = rootView.findViewById(id);
      if (txtCategoryType == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded. The root is passed twice, once as the
      // private root and once as linearLayout1.
      return new ActivityCreateNewCategoryBinding((LinearLayout) rootView, IconColorFrame,
          IconLabelFrame, NameFrame, categoryColor, categoryIcon, edtCategoryGroup, edtDescription,
          edtSubcategoryName, layoutCategoryIcon, layoutColor, lblCategoryGroupName, lblCategoryType,
          lblDescription, lblSubcategory, linearCategoryGroupName, linearCategoryType,
          linearLayout1, linearSubcategoryGroupName, providerTypeFrame, relativeDescription,
          spinnerProviderType, textViewHintText, textViewIcon, textViewIconColor,
          textViewSelectProvider, tvProviderHint, txtCategoryType);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name for the message, and throws Resources.NotFoundException if these
    // resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
