/*
 * Binds the views of the fragment_add_budget layout to typed, final fields, so callers can use
 * them without calling findViewById themselves. A caller gets an instance in one of two ways:
 * inflate the layout through one of the inflate overloads, or pass an already inflated root to
 * bind. Both paths end in bind, which looks up every required view by its id in a fixed order. If
 * any lookup fails, bind stops and throws a NullPointerException that names the first missing id.
 * Otherwise it hands all the views to the private constructor, which only stores them.
 */
package in.dortavik.timelybills.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import in.dortavik.timelybills.R;

/**
 * Holds one final reference per view with an id in the layout, plus the layout root. Instances
 * come only from bind, through the inflate overloads or directly, because the constructor is
 * private. Every field is filled once and never reassigned, so each reference stays tied to the
 * view tree it was bound from. A new binding is needed if that tree is inflated again.
 */
public final class FragmentAddBudgetBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns. It is the same object that bind received, cast to
   * LinearLayout, so bind expects the root of this layout to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view bound from R.id.NameFrame. The field keeps the capitalised name of its id as it
   * stands.
   */
  @NonNull
  public final LinearLayout NameFrame;

  /**
   * The only RelativeLayout in the binding, found under R.id.activity_add_budget.
   */
  @NonNull
  public final RelativeLayout activityAddBudget;

  @NonNull
  public final LinearLayout amountFrame;

  /**
   * One TextView per month is bound from an id ending in _info, for example R.id.apr_info here.
   * categoryInfo is bound from R.id.category_info in the same way.
   */
  @NonNull
  public final TextView aprInfo;

  @NonNull
  public final TextView augInfo;

  @NonNull
  public final TextView categoryInfo;

  /**
   * The twelve currencySymbol fields, one per month, are TextViews found under the
   * R.id.currency_symbol_ ids with the month in lower case.
   */
  @NonNull
  public final TextView currencySymbolApr;

  @NonNull
  public final TextView currencySymbolAug;

  @NonNull
  public final TextView currencySymbolDec;

  @NonNull
  public final TextView currencySymbolFeb;

  @NonNull
  public final TextView currencySymbolJan;

  @NonNull
  public final TextView currencySymbolJul;

  @NonNull
  public final TextView currencySymbolJun;

  @NonNull
  public final TextView currencySymbolMar;

  @NonNull
  public final TextView currencySymbolMay;

  @NonNull
  public final TextView currencySymbolNov;

  @NonNull
  public final TextView currencySymbolOct;

  @NonNull
  public final TextView currencySymbolSep;

  @NonNull
  public final TextView decInfo;

  /**
   * The twelve editLink fields, one per month, are LinearLayouts bound from the R.id.edit_link_
   * ids.
   */
  @NonNull
  public final LinearLayout editLinkApr;

  @NonNull
  public final LinearLayout editLinkAug;

  @NonNull
  public final LinearLayout editLinkDec;

  @NonNull
  public final LinearLayout editLinkFeb;

  @NonNull
  public final LinearLayout editLinkJan;

  @NonNull
  public final LinearLayout editLinkJul;

  @NonNull
  public final LinearLayout editLinkJun;

  @NonNull
  public final LinearLayout editLinkMar;

  @NonNull
  public final LinearLayout editLinkMay;

  @NonNull
  public final LinearLayout editLinkNov;

  @NonNull
  public final LinearLayout editLinkOct;

  @NonNull
  public final LinearLayout editLinkSep;

  /**
   * The single EditText bound from R.id.editTextAmount, kept apart from the twelve per-month
   * etAmount fields.
   */
  @NonNull
  public final EditText editTextAmount;

  /**
   * The twelve etAmount fields, one per month, are EditTexts bound from ids that match the field
   * names exactly, such as R.id.etAmountApr.
   */
  @NonNull
  public final EditText etAmountApr;

  @NonNull
  public final EditText etAmountAug;

  @NonNull
  public final EditText etAmountDec;

  @NonNull
  public final EditText etAmountFeb;

  @NonNull
  public final EditText etAmountJan;

  @NonNull
  public final EditText etAmountJul;

  @NonNull
  public final EditText etAmountJun;

  @NonNull
  public final EditText etAmountMar;

  @NonNull
  public final EditText etAmountMay;

  @NonNull
  public final EditText etAmountNov;

  @NonNull
  public final EditText etAmountOct;

  @NonNull
  public final EditText etAmountSep;

  @NonNull
  public final TextView febInfo;

  /**
   * Bound from R.id.icon_app. iconEdit, bound from R.id.icon_edit, is the only icon field with no
   * month suffix.
   */
  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final ImageView iconEdit;

  /**
   * The twelve iconEdit fields with a month suffix are ImageViews found under the R.id.icon_edit_
   * ids with the month in lower case.
   */
  @NonNull
  public final ImageView iconEditApr;

  @NonNull
  public final ImageView iconEditAug;

  @NonNull
  public final ImageView iconEditDec;

  @NonNull
  public final ImageView iconEditJan;

  @NonNull
  public final ImageView iconEditJul;

  @NonNull
  public final ImageView iconEditJun;

  @NonNull
  public final ImageView iconEditMar;

  @NonNull
  public final ImageView iconEditMay;

  @NonNull
  public final ImageView iconEditNov;

  @NonNull
  public final ImageView iconEditOct;

  @NonNull
  public final ImageView iconEditSep;

  @NonNull
  public final TextView julInfo;

  @NonNull
  public final TextView junInfo;

  /**
   * The twelve layout fields, one per month, are LinearLayouts bound from the R.id.layout ids,
   * such as R.id.layoutApr.
   */
  @NonNull
  public final LinearLayout layoutApr;

  @NonNull
  public final LinearLayout layoutAug;

  @NonNull
  public final LinearLayout layoutDec;

  @NonNull
  public final LinearLayout layoutFeb;

  @NonNull
  public final LinearLayout layoutJan;

  @NonNull
  public final LinearLayout layoutJul;

  @NonNull
  public final LinearLayout layoutJun;

  @NonNull
  public final LinearLayout layoutMar;

  @NonNull
  public final LinearLayout layoutMay;

  @NonNull
  public final LinearLayout layoutNov;

  @NonNull
  public final LinearLayout layoutOct;

  @NonNull
  public final LinearLayout layoutSep;

  /**
   * Always the same object as rootView. bind assigns it by casting the root rather than by looking
   * up an id, so it can never be reported as missing.
   */
  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView marInfo;

  @NonNull
  public final TextView mayInfo;

  @NonNull
  public final TextView novInfo;

  @NonNull
  public final TextView octInfo;

  @NonNull
  public final TextView sepInfo;

  /**
   * The last three fields are TextViews bound from ids with the same names: textViewBudgetLabel,
   * textViewHintText and tvCurrency.
   */
  @NonNull
  public final TextView textViewBudgetLabel;

  @NonNull
  public final TextView textViewHintText;

  @NonNull
  public final TextView tvCurrency;

  /**
   * Private, so the only caller is bind. It trusts that every argument is non-null and of the
   * right view type, because bind has already checked each lookup. The arguments must come in
   * exactly the declared order. Many of them share a type, so swapping two month arguments would
   * still compile but would bind the wrong view.
   */
  private FragmentAddBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout NameFrame, @NonNull RelativeLayout activityAddBudget,
      @NonNull LinearLayout amountFrame, @NonNull TextView aprInfo, @NonNull TextView augInfo,
      @NonNull TextView categoryInfo, @NonNull TextView currencySymbolApr,
      @NonNull TextView currencySymbolAug, @NonNull TextView currencySymbolDec,
      @NonNull TextView currencySymbolFeb, @NonNull TextView currencySymbolJan,
      @NonNull TextView currencySymbolJul, @NonNull TextView currencySymbolJun,
      @NonNull TextView currencySymbolMar, @NonNull TextView currencySymbolMay,
      @NonNull TextView currencySymbolNov, @NonNull TextView currencySymbolOct,
      @NonNull TextView currencySymbolSep, @NonNull TextView decInfo,
      @NonNull LinearLayout editLinkApr, @NonNull LinearLayout editLinkAug,
      @NonNull LinearLayout editLinkDec, @NonNull LinearLayout editLinkFeb,
      @NonNull LinearLayout editLinkJan, @NonNull LinearLayout editLinkJul,
      @NonNull LinearLayout editLinkJun, @NonNull LinearLayout editLinkMar,
      @NonNull LinearLayout editLinkMay, @NonNull LinearLayout editLinkNov,
      @NonNull LinearLayout editLinkOct, @NonNull LinearLayout editLinkSep,
      @NonNull EditText editTextAmount, @NonNull EditText etAmountApr,
      @NonNull EditText etAmountAug, @NonNull EditText etAmountDec, @NonNull EditText etAmountFeb,
      @NonNull EditText etAmountJan, @NonNull EditText etAmountJul, @NonNull EditText etAmountJun,
      @NonNull EditText etAmountMar, @NonNull EditText etAmountMay, @NonNull EditText etAmountNov,
      @NonNull EditText etAmountOct, @NonNull EditText etAmountSep, @NonNull TextView febInfo,
      @NonNull ImageView iconApp, @NonNull ImageView iconEdit, @NonNull ImageView iconEditApr,
      @NonNull ImageView iconEditAug, @NonNull ImageView iconEditDec, @NonNull ImageView iconEditJan,
      @NonNull ImageView iconEditJul, @NonNull ImageView iconEditJun, @NonNull ImageView iconEditMar,
      @NonNull ImageView iconEditMay, @NonNull ImageView iconEditNov, @NonNull ImageView iconEditOct,
      @NonNull ImageView iconEditSep, @NonNull TextView julInfo, @NonNull TextView junInfo,
      @NonNull LinearLayout layoutApr, @NonNull LinearLayout layoutAug,
      @NonNull LinearLayout layoutDec, @NonNull LinearLayout layoutFeb,
      @NonNull LinearLayout layoutJan, @NonNull LinearLayout layoutJul,
      @NonNull LinearLayout layoutJun, @NonNull LinearLayout layoutMar,
      @NonNull LinearLayout layoutMay, @NonNull LinearLayout layoutNov,
      @NonNull LinearLayout layoutOct, @NonNull LinearLayout layoutSep,
      @NonNull LinearLayout linearLayout1, @NonNull TextView marInfo, @NonNull TextView mayInfo,
      @NonNull TextView novInfo, @NonNull TextView octInfo, @NonNull TextView sepInfo,
      @NonNull TextView textViewBudgetLabel, @NonNull TextView textViewHintText,
      @NonNull TextView tvCurrency) {
    // Stores the root and every view without copying or checking it. The assignments mirror the
    // parameter list one to one.
    this.rootView = rootView;
    this.NameFrame = NameFrame;
    this.activityAddBudget = activityAddBudget;
    this.amountFrame = amountFrame;
    this.aprInfo = aprInfo;
    this.augInfo = augInfo;
    this.categoryInfo = categoryInfo;
    this.currencySymbolApr = currencySymbolApr;
    this.currencySymbolAug = currencySymbolAug;
    this.currencySymbolDec = currencySymbolDec;
    this.currencySymbolFeb = currencySymbolFeb;
    this.currencySymbolJan = currencySymbolJan;
    this.currencySymbolJul = currencySymbolJul;
    this.currencySymbolJun = currencySymbolJun;
    this.currencySymbolMar = currencySymbolMar;
    this.currencySymbolMay = currencySymbolMay;
    this.currencySymbolNov = currencySymbolNov;
    this.currencySymbolOct = currencySymbolOct;
    this.currencySymbolSep = currencySymbolSep;
    this.decInfo = decInfo;
    this.editLinkApr = editLinkApr;
    this.editLinkAug = editLinkAug;
    this.editLinkDec = editLinkDec;
    this.editLinkFeb = editLinkFeb;
    this.editLinkJan = editLinkJan;
    this.editLinkJul = editLinkJul;
    this.editLinkJun = editLinkJun;
    this.editLinkMar = editLinkMar;
    this.editLinkMay = editLinkMay;
    this.editLinkNov = editLinkNov;
    this.editLinkOct = editLinkOct;
    this.editLinkSep = editLinkSep;
    this.editTextAmount = editTextAmount;
    this.etAmountApr = etAmountApr;
    this.etAmountAug = etAmountAug;
    this.etAmountDec = etAmountDec;
    this.etAmountFeb = etAmountFeb;
    this.etAmountJan = etAmountJan;
    this.etAmountJul = etAmountJul;
    this.etAmountJun = etAmountJun;
    this.etAmountMar = etAmountMar;
    this.etAmountMay = etAmountMay;
    this.etAmountNov = etAmountNov;
    this.etAmountOct = etAmountOct;
    this.etAmountSep = etAmountSep;
    this.febInfo = febInfo;
    this.iconApp = iconApp;
    this.iconEdit = iconEdit;
    this.iconEditApr = iconEditApr;
    this.iconEditAug = iconEditAug;
    this.iconEditDec = iconEditDec;
    this.iconEditJan = iconEditJan;
    this.iconEditJul = iconEditJul;
    this.iconEditJun = iconEditJun;
    this.iconEditMar = iconEditMar;
    this.iconEditMay = iconEditMay;
    this.iconEditNov = iconEditNov;
    this.iconEditOct = iconEditOct;
    this.iconEditSep = iconEditSep;
    this.julInfo = julInfo;
    this.junInfo = junInfo;
    this.layoutApr = layoutApr;
    this.layoutAug = layoutAug;
    this.layoutDec = layoutDec;
    this.layoutFeb = layoutFeb;
    this.layoutJan = layoutJan;
    this.layoutJul = layoutJul;
    this.layoutJun = layoutJun;
    this.layoutMar = layoutMar;
    this.layoutMay = layoutMay;
    this.layoutNov = layoutNov;
    this.layoutOct = layoutOct;
    this.layoutSep = layoutSep;
    // linearLayout1 receives the same reference as rootView, so the two fields alias one view.
    this.linearLayout1 = linearLayout1;
    this.marInfo = marInfo;
    this.mayInfo = mayInfo;
    this.novInfo = novInfo;
    this.octInfo = octInfo;
    this.sepInfo = sepInfo;
    this.textViewBudgetLabel = textViewBudgetLabel;
    this.textViewHintText = textViewHintText;
    this.tvCurrency = tvCurrency;
  }

  /**
   * Returns the root as a LinearLayout. This narrows the View return type declared by ViewBinding,
   * so callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attachToParent false. The root's layout parameters are therefore
   * not resolved against any container. A caller that adds the root to a container later must deal
   * with its layout parameters itself.
   */
  @NonNull
  public static FragmentAddBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the call to parent.addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentAddBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false, even when the caller wants to attach. With false,
    // LayoutInflater returns the layout root itself rather than parent. That matters because bind
    // must receive the layout root for its cast to LinearLayout and its lookups to work. parent is
    // still passed so that the root's layout parameters are taken from it.
    View root = inflater.inflate(R.layout.fragment_add_budget, parent, false);
    // Attaching happens here instead of inside inflate, so the root has been added to parent
    // before bind runs. A missing view then throws only after the root is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so inflating and binding a root that was inflated elsewhere
    // go through the same checks.
    return bind(root);
  }

  /**
   * Expects the root of a fragment_add_budget view tree. findViewById searches rootView and all of
   * its descendants, so each id must be unique enough that the first match is the intended view.
   * Each found view is converted to its declared type when it is assigned, so an id that exists
   * but holds another view type throws a ClassCastException rather than the missing-view
   * NullPointerException. bind creates no views; it only looks them up.
   */
  @NonNull
  public static FragmentAddBudgetBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // A labelled block rather than nested ifs. Every failed check breaks straight to the code
    // after the block, and the id variable still holds the id that failed. Falling off the end of
    // the block is impossible, because its last statement returns.
    missingId: {
      // The lookups run in a fixed order, and only the first missing id is reported. For example,
      // if both currency_symbol_feb and etAmountJan were missing, the check for
      // currency_symbol_feb comes first, so the message names only that id.
      id = R.id.NameFrame;
      LinearLayout NameFrame = rootView.findViewById(id);
      if (NameFrame == null) {
        break missingId;
      }

      // The only lookup typed as a RelativeLayout. If this id is on some other view type, the
      // assignment fails with a ClassCastException before the null check runs.
      id = R.id.activity_add_budget;
      RelativeLayout activityAddBudget = rootView.findViewById(id);
      if (activityAddBudget == null) {
        break missingId;
      }

      id = R.id.amountFrame;
      LinearLayout amountFrame = rootView.findViewById(id);
      if (amountFrame == null) {
        break missingId;
      }

      // The month info TextViews do not come in one block. apr, aug, dec, feb, jul, jun, mar, may,
      // nov, oct and sep are checked at different points, following the order of the constructor
      // parameters. jan_info is never looked up.
      id = R.id.apr_info;
      TextView aprInfo = rootView.findViewById(id);
      if (aprInfo == null) {
        break missingId;
      }

      id = R.id.aug_info;
      TextView augInfo = rootView.findViewById(id);
      if (augInfo == null) {
        break missingId;
      }

      id = R.id.category_info;
      TextView categoryInfo = rootView.findViewById(id);
      if (categoryInfo == null) {
        break missingId;
      }

      // The twelve currency symbol lookups run as one contiguous group in month-name alphabetical
      // order, apr to sep. A missing one stops the rest of the group and every later lookup.
      id = R.id.currency_symbol_apr;
      TextView currencySymbolApr = rootView.findViewById(id);
      if (currencySymbolApr == null) {
        break missingId;
      }

      id = R.id.currency_symbol_aug;
      TextView currencySymbolAug = rootView.findViewById(id);
      if (currencySymbolAug == null) {
        break missingId;
      }

      id = R.id.currency_symbol_dec;
      TextView currencySymbolDec = rootView.findViewById(id);
      if (currencySymbolDec == null) {
        break missingId;
      }

      id = R.id.currency_symbol_feb;
      TextView currencySymbolFeb = rootView.findViewById(id);
      if (currencySymbolFeb == null) {
        break missingId;
      }

      id = R.id.currency_symbol_jan;
      TextView currencySymbolJan = rootView.findViewById(id);
      if (currencySymbolJan == null) {
        break missingId;
      }

      id = R.id.currency_symbol_jul;
      TextView currencySymbolJul = rootView.findViewById(id);
      if (currencySymbolJul == null) {
        break missingId;
      }

      id = R.id.currency_symbol_jun;
      TextView currencySymbolJun = rootView.findViewById(id);
      if (currencySymbolJun == null) {
        break missingId;
      }

      id = R.id.currency_symbol_mar;
      TextView currencySymbolMar = rootView.findViewById(id);
      if (currencySymbolMar == null) {
        break missingId;
      }

      id = R.id.currency_symbol_may;
      TextView currencySymbolMay = rootView.findViewById(id);
      if (currencySymbolMay == null) {
        break missingId;
      }

      id = R.id.currency_symbol_nov;
      TextView currencySymbolNov = rootView.findViewById(id);
      if (currencySymbolNov == null) {
        break missingId;
      }

      id = R.id.currency_symbol_oct;
      TextView currencySymbolOct = rootView.findViewById(id);
      if (currencySymbolOct == null) {
        break missingId;
      }

      id = R.id.currency_symbol_sep;
      TextView currencySymbolSep = rootView.findViewById(id);
      if (currencySymbolSep == null) {
        break missingId;
      }

      id = R.id.dec_info;
      TextView decInfo = rootView.findViewById(id);
      if (decInfo == null) {
        break missingId;
      }

      // The edit_link lookups follow the same alphabetical month order. Each result must be a
      // LinearLayout, or the assignment throws a ClassCastException.
      id = R.id.edit_link_apr;
      LinearLayout editLinkApr = rootView.findViewById(id);
      if (editLinkApr == null) {
        break missingId;
      }

      id = R.id.edit_link_aug;
      LinearLayout editLinkAug = rootView.findViewById(id);
      if (editLinkAug == null) {
        break missingId;
      }

      id = R.id.edit_link_dec;
      LinearLayout editLinkDec = rootView.findViewById(id);
      if (editLinkDec == null) {
        break missingId;
      }

      id = R.id.edit_link_feb;
      LinearLayout editLinkFeb = rootView.findViewById(id);
      if (editLinkFeb == null) {
        break missingId;
      }

      id = R.id.edit_link_jan;
      LinearLayout editLinkJan = rootView.findViewById(id);
      if (editLinkJan == null) {
        break missingId;
      }

      id = R.id.edit_link_jul;
      LinearLayout editLinkJul = rootView.findViewById(id);
      if (editLinkJul == null) {
        break missingId;
      }

      id = R.id.edit_link_jun;
      LinearLayout editLinkJun = rootView.findViewById(id);
      if (editLinkJun == null) {
        break missingId;
      }

      id = R.id.edit_link_mar;
      LinearLayout editLinkMar = rootView.findViewById(id);
      if (editLinkMar == null) {
        break missingId;
      }

      id = R.id.edit_link_may;
      LinearLayout editLinkMay = rootView.findViewById(id);
      if (editLinkMay == null) {
        break missingId;
      }

      id = R.id.edit_link_nov;
      LinearLayout editLinkNov = rootView.findViewById(id);
      if (editLinkNov == null) {
        break missingId;
      }

      id = R.id.edit_link_oct;
      LinearLayout editLinkOct = rootView.findViewById(id);
      if (editLinkOct == null) {
        break missingId;
      }

      id = R.id.edit_link_sep;
      LinearLayout editLinkSep = rootView.findViewById(id);
      if (editLinkSep == null) {
        break missingId;
      }

      // editTextAmount is checked before the per-month amount fields. If it is missing, the error
      // names it even when month fields are also absent.
      id = R.id.editTextAmount;
      EditText editTextAmount = rootView.findViewById(id);
      if (editTextAmount == null) {
        break missingId;
      }

      // The twelve etAmount lookups use camel-case ids that match the field names, unlike the
      // snake_case ids of the neighbouring groups. A renamed id must match the new name in both
      // the layout and this method.
      id = R.id.etAmountApr;
      EditText etAmountApr = rootView.findViewById(id);
      if (etAmountApr == null) {
        break missingId;
      }

      id = R.id.etAmountAug;
      EditText etAmountAug = rootView.findViewById(id);
      if (etAmountAug == null) {
        break missingId;
      }

      id = R.id.etAmountDec;
      EditText etAmountDec = rootView.findViewById(id);
      if (etAmountDec == null) {
        break missingId;
      }

      id = R.id.etAmountFeb;
      EditText etAmountFeb = rootView.findViewById(id);
      if (etAmountFeb == null) {
        break missingId;
      }

      id = R.id.etAmountJan;
      EditText etAmountJan = rootView.findViewById(id);
      if (etAmountJan == null) {
        break missingId;
      }

      id = R.id.etAmountJul;
      EditText etAmountJul = rootView.findViewById(id);
      if (etAmountJul == null) {
        break missingId;
      }

      id = R.id.etAmountJun;
      EditText etAmountJun = rootView.findViewById(id);
      if (etAmountJun == null) {
        break missingId;
      }

      id = R.id.etAmountMar;
      EditText etAmountMar = rootView.findViewById(id);
      if (etAmountMar == null) {
        break missingId;
      }

      id = R.id.etAmountMay;
      EditText etAmountMay = rootView.findViewById(id);
      if (etAmountMay == null) {
        break missingId;
      }

      id = R.id.etAmountNov;
      EditText etAmountNov = rootView.findViewById(id);
      if (etAmountNov == null) {
        break missingId;
      }

      id = R.id.etAmountOct;
      EditText etAmountOct = rootView.findViewById(id);
      if (etAmountOct == null) {
        break missingId;
      }

      id = R.id.etAmountSep;
      EditText etAmountSep = rootView.findViewById(id);
      if (etAmountSep == null) {
        break missingId;
      }

      id = R.id.feb_info;
      TextView febInfo = rootView.findViewById(id);
      if (febInfo == null) {
        break missingId;
      }

      // icon_app and icon_edit are single views checked before the twelve per-month icon_edit ids.
      id = R.id.icon_app;
      ImageView iconApp = rootView.findViewById(id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.icon_edit;
      ImageView iconEdit = rootView.findViewById(id);
      if (iconEdit == null) {
        break missingId;
      }

      // The per-month edit icons must each be an ImageView, and they are checked in alphabetical
      // month order.
      id = R.id.icon_edit_apr;
      ImageView iconEditApr = rootView.findViewById(id);
      if (iconEditApr == null) {
        break missingId;
      }

      id = R.id.icon_edit_aug;
      ImageView iconEditAug = rootView.findViewById(id);
      if (iconEditAug == null) {
        break missingId;
      }

      id = R.id.icon_edit_dec;
      ImageView iconEditDec = rootView.findViewById(id);
      if (iconEditDec == null) {
        break missingId;
      }

      id = R.id.icon_edit_jan;
      ImageView iconEditJan = rootView.findViewById(id);
      if (iconEditJan == null) {
        break missingId;
      }

      id = R.id.icon_edit_jul;
      ImageView iconEditJul = rootView.findViewById(id);
      if (iconEditJul == null) {
        break missingId;
      }

      id = R.id.icon_edit_jun;
      ImageView iconEditJun = rootView.findViewById(id);
      if (iconEditJun == null) {
        break missingId;
      }

      id = R.id.icon_edit_mar;
      ImageView iconEditMar = rootView.findViewById(id);
      if (iconEditMar == null) {
        break missingId;
      }

      id = R.id.icon_edit_may;
      ImageView iconEditMay = rootView.findViewById(id);
      if (iconEditMay == null) {
        break missingId;
      }

      id = R.id.icon_edit_nov;
      ImageView iconEditNov = rootView.findViewById(id);
      if (iconEditNov == null) {
        break missingId;
      }

      id = R.id.icon_edit_oct;
      ImageView iconEditOct = rootView.findViewById(id);
      if (iconEditOct == null) {
        break missingId;
      }

      id = R.id.icon_edit_sep;
      ImageView iconEditSep = rootView.findViewById(id);
      if (iconEditSep == null) {
        break missingId;
      }

      id = R.id.jul_info;
      TextView julInfo = rootView.findViewById(id);
      if (julInfo == null) {
        break missingId;
      }

      id = R.id.jun_info;
      TextView junInfo = rootView.findViewById(id);
      if (junInfo == null) {
        break missingId;
      }

      // The month layout lookups use camel-case ids such as layoutApr, checked alphabetically from
      // Apr to Sep.
      id = R.id.layoutApr;
      LinearLayout layoutApr = rootView.findViewById(id);
      if (layoutApr == null) {
        break missingId;
      }

      id = R.id.layoutAug;
      LinearLayout layoutAug = rootView.findViewById(id);
      if (layoutAug == null) {
        break missingId;
      }

      id = R.id.layoutDec;
      LinearLayout layoutDec = rootView.findViewById(id);
      if (layoutDec == null) {
        break missingId;
      }

      id = R.id.layoutFeb;
      LinearLayout layoutFeb = rootView.findViewById(id);
      if (layoutFeb == null) {
        break missingId;
      }

      id = R.id.layoutJan;
      LinearLayout layoutJan = rootView.findViewById(id);
      if (layoutJan == null) {
        break missingId;
      }

      id = R.id.layoutJul;
      LinearLayout layoutJul = rootView.findViewById(id);
      if (layoutJul == null) {
        break missingId;
      }

      id = R.id.layoutJun;
      LinearLayout layoutJun = rootView.findViewById(id);
      if (layoutJun == null) {
        break missingId;
      }

      id = R.id.layoutMar;
      LinearLayout layoutMar = rootView.findViewById(id);
      if (layoutMar == null) {
        break missingId;
      }

      id = R.id.layoutMay;
      LinearLayout layoutMay = rootView.findViewById(id);
      if (layoutMay == null) {
        break missingId;
      }

      id = R.id.layoutNov;
      LinearLayout layoutNov = rootView.findViewById(id);
      if (layoutNov == null) {
        break missingId;
      }

      id = R.id.layoutOct;
      LinearLayout layoutOct = rootView.findViewById(id);
      if (layoutOct == null) {
        break missingId;
      }

      id = R.id.layoutSep;
      LinearLayout layoutSep = rootView.findViewById(id);
      if (layoutSep == null) {
        break missingId;
      }

      // Takes the root itself instead of searching for an id, so no check against null follows.
      // The id variable is left at the last id looked up. If the root is not a LinearLayout, this
      // cast throws a ClassCastException, which is not the missing-view error.
      LinearLayout linearLayout1 = (LinearLayout) rootView;

      // The remaining month info views resume here, after the root cast, in the same alphabetical
      // order as before.
      id = R.id.mar_info;
      TextView marInfo = rootView.findViewById(id);
      if (marInfo == null) {
        break missingId;
      }

      id = R.id.may_info;
      TextView mayInfo = rootView.findViewById(id);
      if (mayInfo == null) {
        break missingId;
      }

      id = R.id.nov_info;
      TextView novInfo = rootView.findViewById(id);
      if (novInfo == null) {
        break missingId;
      }

      id = R.id.oct_info;
      TextView octInfo = rootView.findViewById(id);
      if (octInfo == null) {
        break missingId;
      }

      id = R.id.sep_info;
      TextView sepInfo = rootView.findViewById(id);
      if (sepInfo == null) {
        break missingId;
      }

      // The last three lookups. Once tvCurrency is found, every required view is present.
      id = R.id.textViewBudgetLabel;
      TextView textViewBudgetLabel = rootView.findViewById(id);
      if (textViewBudgetLabel == null) {
        break missingId;
      }

      id = R.id.textViewHintText;
      TextView textViewHintText = rootView.findViewById(id);
      if (textViewHintText == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The root is cast to LinearLayout a
      // second time for the rootView argument, which is the same object already held as
      // linearLayout1.
      return new FragmentAddBudgetBinding((LinearLayout) rootView, NameFrame, activityAddBudget,
          amountFrame, aprInfo, augInfo, categoryInfo, currencySymbolApr, currencySymbolAug,
          currencySymbolDec, currencySymbolFeb, currencySymbolJan, currencySymbolJul,
          currencySymbolJun, currencySymbolMar, currencySymbolMay, currencySymbolNov,
          currencySymbolOct, currencySymbolSep, decInfo, editLinkApr, editLinkAug, editLinkDec,
          editLinkFeb, editLinkJan, editLinkJul, editLinkJun, editLinkMar, editLinkMay,
          editLinkNov, editLinkOct, editLinkSep, editTextAmount, etAmountApr, etAmountAug,
          etAmountDec, etAmountFeb, etAmountJan, etAmountJul, etAmountJun, etAmountMar,
          etAmountMay, etAmountNov, etAmountOct, etAmountSep, febInfo, iconApp, iconEdit,
          iconEditApr, iconEditAug, iconEditDec, iconEditJan, iconEditJul, iconEditJun,
          iconEditMar, iconEditMay, iconEditNov, iconEditOct, iconEditSep, julInfo, junInfo,
          layoutApr, layoutAug, layoutDec, layoutFeb, layoutJan, layoutJul, layoutJun, layoutMar,
          layoutMay, layoutNov, layoutOct, layoutSep, linearLayout1, marInfo, mayInfo, novInfo,
          octInfo, sepInfo, textViewBudgetLabel, textViewHintText, tvCurrency);
    }
    // Reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName turns that id into its full resource name, in package:type/entry form, for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, not a custom exception. Callers that want to catch a
    // broken layout must catch that type, and the message carries only the one missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
