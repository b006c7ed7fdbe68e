/*
 * Gives typed public final fields for the views of layout settings_view, filled once so callers
 * skip repeated id searches. inflate builds the tree, adds it to a parent if asked, and passes the
 * root to bind. bind looks up each required child id in a fixed order, takes the root itself as
 * one of the layouts, and hands everything to the private constructor. A binding is returned only
 * when every lookup succeeds. Many field names do not match their ids or widget types, so the
 * lookups in bind are the reference for what each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class SettingsViewBinding {
  /**
   * Private root, reached through getRoot. bind also stores it in linear176.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout, filled from R.id.button_3.
   */
  @NonNull
  public final LinearLayout button3;

  @NonNull
  public final ImageView imageview1;

  @NonNull
  public final LinearLayout linear1;

  /**
   * textview18 and textview2 come from R.id.textview_18 and R.id.textview_2.
   */
  @NonNull
  public final TextView textview18;

  @NonNull
  public final TextView textview2;

  /**
   * textview4 through textview7 are ImageView fields, filled in order from R.id.textview_4,
   * R.id.badge, R.id.rg_pr_img_from_tel and R.id.textview_7.
   */
  @NonNull
  public final ImageView textview4;

  @NonNull
  public final ImageView textview5;

  @NonNull
  public final ImageView textview6;

  @NonNull
  public final ImageView textview7;

  /**
   * Filled from R.id.header_layout_8, not from an id ending in 3.
   */
  @NonNull
  public final LinearLayout linear3;

  @NonNull
  public final LinearLayout linear4;

  @NonNull
  public final LinearLayout linear9;

  @NonNull
  public final EditText edittext8;

  /**
   * Filled from R.id.input_one, while edittext8 comes from R.id.edittext_8.
   */
  @NonNull
  public final EditText edittext82;

  @NonNull
  public final TextView textview11;

  /**
   * Typed AutoCompleteTextView, so its suggestion methods can be called without a cast.
   */
  @NonNull
  public final AutoCompleteTextView autocompletetextview1;

  @NonNull
  public final EditText edittext4;

  @NonNull
  public final LinearLayout linear12;

  /**
   * imageview12 and imageview14 through imageview20 are filled, in declaration order, from
   * R.id.image_3_2, imageview_14, imageview_15, rg_pr_img_1, imageview_17, image_two, img_5,
   * img_6, imageview_162, img_7, icon_start_2 and img_1689.
   */
  @NonNull
  public final ImageView imageview12;

  @NonNull
  public final ImageView imageview14;

  @NonNull
  public final ImageView imageview15;

  @NonNull
  public final ImageView imageview16;

  @NonNull
  public final ImageView imageview17;

  @NonNull
  public final ImageView imageview18;

  @NonNull
  public final ImageView imageview19;

  @NonNull
  public final ImageView imageview172;

  @NonNull
  public final ImageView imageview162;

  @NonNull
  public final ImageView imageview182;

  @NonNull
  public final ImageView imageview163;

  @NonNull
  public final ImageView imageview20;

  /**
   * Filled from R.id.l_5. Next, linear42 comes from R.id.row_two_2.
   */
  @NonNull
  public final LinearLayout linear13;

  @NonNull
  public final LinearLayout linear35;

  @NonNull
  public final LinearLayout linear42;

  @NonNull
  public final LinearLayout linear170;

  /**
   * Filled from R.id.rl_3. relative22 comes from R.id.relative_22.
   */
  @NonNull
  public final RelativeLayout relative19;

  @NonNull
  public final LinearLayout linear171;

  @NonNull
  public final RelativeLayout relative22;

  @NonNull
  public final TextView textview83;

  /**
   * Filled from R.id.label_hint.
   */
  @NonNull
  public final TextView textview182;

  /**
   * view1, view18 and view3 are held as plain View, filled from R.id.spare_1, R.id.view_18 and
   * R.id.view_3, so only View methods are available without a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view18;

  @NonNull
  public final View view3;

  /**
   * Not looked up by id. bind assigns the root view here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout linear176;

  /**
   * Filled from R.id.section_two.
   */
  @NonNull
  public final LinearLayout linear39;

  @NonNull
  public final LinearLayout linear177;

  @NonNull
  public final LinearLayout linear178;

  @NonNull
  public final EditText edittext50;

  @NonNull
  public final RelativeLayout relative15;

  /**
   * Filled from R.id.linear_recyclerorder. It is a LinearLayout, separate from the RecyclerView
   * field below.
   */
  @NonNull
  public final LinearLayout linearRecyclerorder;

  @NonNull
  public final LinearLayout linear393;

  @NonNull
  public final LinearLayout linear1772;

  /**
   * Filled from R.id.register_recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerViewOrder;

  /**
   * A SwitchCompat, filled from R.id.settings_switch.
   */
  @NonNull
  public final SwitchCompat radioAutomatic;

  /**
   * Filled from R.id.row_two_9. linear1702 comes from R.id.content_layout_9.
   */
  @NonNull
  public final LinearLayout linear216;

  @NonNull
  public final LinearLayout linear1702;

  /**
   * textview54, textview15, textview17, textview51 and textview39 come from R.id.value_three,
   * rg_pr_txt_bank_2, text_4_2, rg_pr_txt_bank2arr and title_text_43. The other TextView fields
   * down to textview193 follow their id numbers.
   */
  @NonNull
  public final TextView textview54;

  @NonNull
  public final TextView textview15;

  @NonNull
  public final TextView textview16;

  @NonNull
  public final TextView textview17;

  @NonNull
  public final TextView textview51;

  @NonNull
  public final TextView textview19;

  @NonNull
  public final TextView textview74;

  @NonNull
  public final TextView textview37;

  @NonNull
  public final TextView textview192;

  @NonNull
  public final TextView textview31;

  @NonNull
  public final TextView textview39;

  @NonNull
  public final TextView textview193;

  /**
   * Private, so instances come only from bind. Many parameters share a type, so swapping two
   * LinearLayouts or TextViews would still compile but store the wrong views. Keep the order
   * matched to the call in bind.
   */
  private SettingsViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout button3,
      @NonNull ImageView imageview1, @NonNull LinearLayout linear1, @NonNull TextView textview18,
      @NonNull TextView textview2, @NonNull ImageView textview4, @NonNull ImageView textview5,
      @NonNull ImageView textview6, @NonNull ImageView textview7, @NonNull LinearLayout linear3,
      @NonNull LinearLayout linear4, @NonNull LinearLayout linear9,
      @NonNull EditText edittext8, @NonNull EditText edittext82, @NonNull TextView textview11,
      @NonNull AutoCompleteTextView autocompletetextview1, @NonNull EditText edittext4,
      @NonNull LinearLayout linear12, @NonNull ImageView imageview12, @NonNull ImageView imageview14,
      @NonNull ImageView imageview15, @NonNull ImageView imageview16, @NonNull ImageView imageview17, @NonNull ImageView imageview18,
      @NonNull ImageView imageview19, @NonNull ImageView imageview172, @NonNull ImageView imageview162,
      @NonNull ImageView imageview182, @NonNull ImageView imageview163, @NonNull ImageView imageview20,
      @NonNull LinearLayout linear13,
      @NonNull LinearLayout linear35, @NonNull LinearLayout linear42, @NonNull LinearLayout linear170,
      @NonNull RelativeLayout relative19, @NonNull LinearLayout linear171, @NonNull RelativeLayout relative22,
      @NonNull TextView textview83, @NonNull TextView textview182, @NonNull View view1,
      @NonNull View view18, @NonNull View view3, @NonNull LinearLayout linear176,
      @NonNull LinearLayout linear39, @NonNull LinearLayout linear177, @NonNull LinearLayout linear178,
      @NonNull EditText edittext50, @NonNull RelativeLayout relative15, @NonNull LinearLayout linearRecyclerorder,
      @NonNull LinearLayout linear393, @NonNull LinearLayout linear1772, @NonNull RecyclerView recyclerViewOrder,
      @NonNull SwitchCompat radioAutomatic, @NonNull LinearLayout linear216, @NonNull LinearLayout linear1702,
      @NonNull TextView textview54, @NonNull TextView textview15, @NonNull TextView textview16,
      @NonNull TextView textview17, @NonNull TextView textview51, @NonNull TextView textview19,
      @NonNull TextView textview74, @NonNull TextView textview37, @NonNull TextView textview192,
      @NonNull TextView textview31, @NonNull TextView textview39, @NonNull TextView textview193) {
    this.rootView = rootView;
    this.button3 = button3;
    this.imageview1 = imageview1;
    this.linear1 = linear1;
    this.textview18 = textview18;
    this.textview2 = textview2;
    this.textview4 = textview4;
    this.textview5 = textview5;
    this.textview6 = textview6;
    this.textview7 = textview7;
    this.linear3 = linear3;
    this.linear4 = linear4;
    this.linear9 = linear9;
    this.edittext8 = edittext8;
    this.edittext82 = edittext82;
    this.textview11 = textview11;
    this.autocompletetextview1 = autocompletetextview1;
    this.edittext4 = edittext4;
    this.linear12 = linear12;
    this.imageview12 = imageview12;
    this.imageview14 = imageview14;
    this.imageview15 = imageview15;
    this.imageview16 = imageview16;
    this.imageview17 = imageview17;
    this.imageview18 = imageview18;
    this.imageview19 = imageview19;
    this.imageview172 = imageview172;
    this.imageview162 = imageview162;
    this.imageview182 = imageview182;
    this.imageview163 = imageview163;
    this.imageview20 = imageview20;
    this.linear13 = linear13;
    this.linear35 = linear35;
    this.linear42 = linear42;
    this.linear170 = linear170;
    this.relative19 = relative19;
    this.linear171 = linear171;
    this.relative22 = relative22;
    this.textview83 = textview83;
    this.textview182 = textview182;
    this.view1 = view1;
    this.view18 = view18;
    this.view3 = view3;
    this.linear176 = linear176;
    this.linear39 = linear39;
    this.linear177 = linear177;
    this.linear178 = linear178;
    this.edittext50 = edittext50;
    this.relative15 = relative15;
    this.linearRecyclerorder = linearRecyclerorder;
    this.linear393 = linear393;
    this.linear1772 = linear1772;
    this.recyclerViewOrder = recyclerViewOrder;
    this.radioAutomatic = radioAutomatic;
    this.linear216 = linear216;
    this.linear1702 = linear1702;
    this.textview54 = textview54;
    this.textview15 = textview15;
    this.textview16 = textview16;
    this.textview17 = textview17;
    this.textview51 = textview51;
    this.textview19 = textview19;
    this.textview74 = textview74;
    this.textview37 = textview37;
    this.textview192 = textview192;
    this.textview31 = textview31;
    this.textview39 = textview39;
    this.textview193 = textview193;
  }

  /**
   * Returns the object bind received, cast to LinearLayout there, which is also held in linear176.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while a non-null parent still supplies layout
    // parameters. With attachToParent true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.settings_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its id.
    int id;
    // Labeled block. Each failed lookup breaks out with id still holding the failed id, skipping
    // the return. If R.id.badge is absent, the five lookups before it pass, id stays at
    // R.id.badge, and the message names that resource.
    missingId: {
      id = R.id.button_3;
      // findChildViewById searches only views below rootView. Its generic result is cast by
      // assignment to LinearLayout, so a view of another class here throws ClassCastException.
      LinearLayout button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.imageview_1;
      ImageView imageview1 = ViewBindings.findChildViewById(rootView, id);
      if (imageview1 == null) {
        break missingId;
      }

      id = R.id.linear_1;
      LinearLayout linear1 = ViewBindings.findChildViewById(rootView, id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.textview_18;
      TextView textview18 = ViewBindings.findChildViewById(rootView, id);
      if (textview18 == null) {
        break missingId;
      }

      id = R.id.textview_2;
      TextView textview2 = ViewBindings.findChildViewById(rootView, id);
      if (textview2 == null) {
        break missingId;
      }

      id = R.id.textview_4;
      // Assigned to ImageView, so the layout must hold an ImageView or subclass under
      // R.id.textview_4, or the cast fails.
      ImageView textview4 = ViewBindings.findChildViewById(rootView, id);
      if (textview4 == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView textview5 = ViewBindings.findChildViewById(rootView, id);
      if (textview5 == null) {
        break missingId;
      }

      id = R.id.rg_pr_img_from_tel;
      ImageView textview6 = ViewBindings.findChildViewById(rootView, id);
      if (textview6 == null) {
        break missingId;
      }

      id = R.id.textview_7;
      ImageView textview7 = ViewBindings.findChildViewById(rootView, id);
      if (textview7 == null) {
        break missingId;
      }

      id = R.id.header_layout_8;
      LinearLayout linear3 = ViewBindings.findChildViewById(rootView, id);
      if (linear3 == null) {
        break missingId;
      }

      id = R.id.linear_4;
      LinearLayout linear4 = ViewBindings.findChildViewById(rootView, id);
      if (linear4 == null) {
        break missingId;
      }

      id = R.id.linear_9;
      LinearLayout linear9 = ViewBindings.findChildViewById(rootView, id);
      if (linear9 == null) {
        break missingId;
      }

      id = R.id.edittext_8;
      // Lookups run in field order, so when several views are absent only the earliest one is
      // reported.
      EditText edittext8 = ViewBindings.findChildViewById(rootView, id);
      if (edittext8 == null) {
        break missingId;
      }

      id = R.id.input_one;
      EditText edittext82 = ViewBindings.findChildViewById(rootView, id);
      if (edittext82 == null) {
        break missingId;
      }

      id = R.id.textview_11;
      TextView textview11 = ViewBindings.findChildViewById(rootView, id);
      if (textview11 == null) {
        break missingId;
      }

      id = R.id.autocompletetextview_1;
      // Needs an AutoCompleteTextView or subclass under this id. A plain EditText would fail the
      // cast, not return null.
      AutoCompleteTextView autocompletetextview1 = ViewBindings.findChildViewById(rootView, id);
      if (autocompletetextview1 == null) {
        break missingId;
      }

      id = R.id.edittext_4;
      EditText edittext4 = ViewBindings.findChildViewById(rootView, id);
      if (edittext4 == null) {
        break missingId;
      }

      id = R.id.linear_12;
      LinearLayout linear12 = ViewBindings.findChildViewById(rootView, id);
      if (linear12 == null) {
        break missingId;
      }

      id = R.id.image_3_2;
      ImageView imageview12 = ViewBindings.findChildViewById(rootView, id);
      if (imageview12 == null) {
        break missingId;
      }

      id = R.id.imageview_14;
      ImageView imageview14 = ViewBindings.findChildViewById(rootView, id);
      if (imageview14 == null) {
        break missingId;
      }

      id = R.id.imageview_15;
      ImageView imageview15 = ViewBindings.findChildViewById(rootView, id);
      if (imageview15 == null) {
        break missingId;
      }

      id = R.id.rg_pr_img_1;
      ImageView imageview16 = ViewBindings.findChildViewById(rootView, id);
      if (imageview16 == null) {
        break missingId;
      }

      id = R.id.imageview_17;
      ImageView imageview17 = ViewBindings.findChildViewById(rootView, id);
      if (imageview17 == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageview18 = ViewBindings.findChildViewById(rootView, id);
      if (imageview18 == null) {
        break missingId;
      }

      id = R.id.img_5;
      ImageView imageview19 = ViewBindings.findChildViewById(rootView, id);
      if (imageview19 == null) {
        break missingId;
      }

      id = R.id.img_6;
      ImageView imageview172 = ViewBindings.findChildViewById(rootView, id);
      if (imageview172 == null) {
        break missingId;
      }

      id = R.id.imageview_162;
      ImageView imageview162 = ViewBindings.findChildViewById(rootView, id);
      if (imageview162 == null) {
        break missingId;
      }

      id = R.id.img_7;
      ImageView imageview182 = ViewBindings.findChildViewById(rootView, id);
      if (imageview182 == null) {
        break missingId;
      }

      id = R.id.icon_start_2;
      ImageView imageview163 = ViewBindings.findChildViewById(rootView, id);
      if (imageview163 == null) {
        break missingId;
      }

      id = R.id.img_1689;
      ImageView imageview20 = ViewBindings.findChildViewById(rootView, id);
      if (imageview20 == null) {
        break missingId;
      }

      // Filled into linear13 even though the id is R.id.l_5. The local name decides the
      // constructor slot only by its position in the final call.
      id = R.id.l_5;
      LinearLayout linear13 = ViewBindings.findChildViewById(rootView, id);
      if (linear13 == null) {
        break missingId;
      }

      id = R.id.linear_35;
      LinearLayout linear35 = ViewBindings.findChildViewById(rootView, id);
      if (linear35 == null) {
        break missingId;
      }

      id = R.id.row_two_2;
      LinearLayout linear42 = ViewBindings.findChildViewById(rootView, id);
      if (linear42 == null) {
        break missingId;
      }

      id = R.id.linear_170;
      LinearLayout linear170 = ViewBindings.findChildViewById(rootView, id);
      if (linear170 == null) {
        break missingId;
      }

      id = R.id.rl_3;
      RelativeLayout relative19 = ViewBindings.findChildViewById(rootView, id);
      if (relative19 == null) {
        break missingId;
      }

      id = R.id.linear_171;
      LinearLayout linear171 = ViewBindings.findChildViewById(rootView, id);
      if (linear171 == null) {
        break missingId;
      }

      id = R.id.relative_22;
      RelativeLayout relative22 = ViewBindings.findChildViewById(rootView, id);
      if (relative22 == null) {
        break missingId;
      }

      id = R.id.textview_83;
      TextView textview83 = ViewBindings.findChildViewById(rootView, id);
      if (textview83 == null) {
        break missingId;
      }

      id = R.id.label_hint;
      TextView textview182 = ViewBindings.findChildViewById(rootView, id);
      if (textview182 == null) {
        break missingId;
      }

      id = R.id.spare_1;
      // Typed plain View, so any view class under R.id.spare_1 passes. For the typed lookups, a
      // different class fails the cast.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_18;
      View view18 = ViewBindings.findChildViewById(rootView, id);
      if (view18 == null) {
        break missingId;
      }

      id = R.id.view_3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // This layout is the root view itself.
      LinearLayout linear176 = (LinearLayout) rootView;

      // The root cast above runs before this lookup and throws ClassCastException if the top view
      // is not a LinearLayout. The root is taken directly because findChildViewById never matches
      // rootView itself.
      id = R.id.section_two;
      LinearLayout linear39 = ViewBindings.findChildViewById(rootView, id);
      if (linear39 == null) {
        break missingId;
      }

      id = R.id.linear_177;
      LinearLayout linear177 = ViewBindings.findChildViewById(rootView, id);
      if (linear177 == null) {
        break missingId;
      }

      id = R.id.linear_178;
      LinearLayout linear178 = ViewBindings.findChildViewById(rootView, id);
      if (linear178 == null) {
        break missingId;
      }

      id = R.id.edittext_50;
      EditText edittext50 = ViewBindings.findChildViewById(rootView, id);
      if (edittext50 == null) {
        break missingId;
      }

      id = R.id.relative_15;
      RelativeLayout relative15 = ViewBindings.findChildViewById(rootView, id);
      if (relative15 == null) {
        break missingId;
      }

      // Another LinearLayout lookup. A wrong id here still compiles, because every lookup result
      // is cast by assignment.
      id = R.id.linear_recyclerorder;
      LinearLayout linearRecyclerorder = ViewBindings.findChildViewById(rootView, id);
      if (linearRecyclerorder == null) {
        break missingId;
      }

      id = R.id.linear_393;
      LinearLayout linear393 = ViewBindings.findChildViewById(rootView, id);
      if (linear393 == null) {
        break missingId;
      }

      id = R.id.linear_1772;
      LinearLayout linear1772 = ViewBindings.findChildViewById(rootView, id);
      if (linear1772 == null) {
        break missingId;
      }

      id = R.id.register_recycler_view;
      // Needs a RecyclerView or subclass under R.id.register_recycler_view.
      RecyclerView recyclerViewOrder = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOrder == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      // Needs a SwitchCompat or subclass under R.id.settings_switch.
      SwitchCompat radioAutomatic = ViewBindings.findChildViewById(rootView, id);
      if (radioAutomatic == null) {
        break missingId;
      }

      id = R.id.row_two_9;
      LinearLayout linear216 = ViewBindings.findChildViewById(rootView, id);
      if (linear216 == null) {
        break missingId;
      }

      id = R.id.content_layout_9;
      LinearLayout linear1702 = ViewBindings.findChildViewById(rootView, id);
      if (linear1702 == null) {
        break missingId;
      }

      // From here to the end, every lookup fills a TextView field. Several ids do not match the
      // field numbers.
      id = R.id.value_three;
      TextView textview54 = ViewBindings.findChildViewById(rootView, id);
      if (textview54 == null) {
        break missingId;
      }

      id = R.id.rg_pr_txt_bank_2;
      TextView textview15 = ViewBindings.findChildViewById(rootView, id);
      if (textview15 == null) {
        break missingId;
      }

      id = R.id.textview_16;
      TextView textview16 = ViewBindings.findChildViewById(rootView, id);
      if (textview16 == null) {
        break missingId;
      }

      id = R.id.text_4_2;
      TextView textview17 = ViewBindings.findChildViewById(rootView, id);
      if (textview17 == null) {
        break missingId;
      }

      id = R.id.rg_pr_txt_bank2arr;
      TextView textview51 = ViewBindings.findChildViewById(rootView, id);
      if (textview51 == null) {
        break missingId;
      }

      id = R.id.textview_19;
      TextView textview19 = ViewBindings.findChildViewById(rootView, id);
      if (textview19 == null) {
        break missingId;
      }

      id = R.id.textview_74;
      TextView textview74 = ViewBindings.findChildViewById(rootView, id);
      if (textview74 == null) {
        break missingId;
      }

      id = R.id.textview_37;
      TextView textview37 = ViewBindings.findChildViewById(rootView, id);
      if (textview37 == null) {
        break missingId;
      }

      id = R.id.textview_192;
      TextView textview192 = ViewBindings.findChildViewById(rootView, id);
      if (textview192 == null) {
        break missingId;
      }

      id = R.id.textview_31;
      TextView textview31 = ViewBindings.findChildViewById(rootView, id);
      if (textview31 == null) {
        break missingId;
      }

      // title_text_43 fills textview39, the last renamed TextView before R.id.textview_193.
      id = R.id.title_text_43;
      TextView textview39 = ViewBindings.findChildViewById(rootView, id);
      if (textview39 == null) {
        break missingId;
      }

      id = R.id.textview_193;
      TextView textview193 = ViewBindings.findChildViewById(rootView, id);
      if (textview193 == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is cast to LinearLayout again for
      // the private root field, and it matches linear176.
      return new SettingsViewBinding((LinearLayout) rootView, button3, imageview1, linear1,
          textview18, textview2, textview4, textview5, textview6, textview7, linear3, linear4,
          linear9, edittext8, edittext82, textview11, autocompletetextview1, edittext4, linear12,
          imageview12, imageview14, imageview15, imageview16, imageview17, imageview18, imageview19,
          imageview172, imageview162, imageview182, imageview163, imageview20, linear13, linear35, linear42,
          linear170, relative19, linear171, relative22, textview83, textview182, view1, view18,
          view3, linear176, linear39, linear177, linear178, edittext50, relative15, linearRecyclerorder,
          linear393, linear1772, recyclerViewOrder, radioAutomatic, linear216, linear1702, textview54,
          textview15, textview16, textview17, textview51, textview19, textview74, textview37,
          textview192, textview31, textview39, textview193);
    }
    // getResourceName gives the full package:type/entry name of the failed id. The failure reaches
    // callers as a NullPointerException, never as a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
