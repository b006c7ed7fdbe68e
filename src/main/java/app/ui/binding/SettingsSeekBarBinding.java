/*
 * Binds settings_seek_bar, a RelativeLayout, using three kinds of lookup. Plain child views are
 * cast to their widget types. Three included subtrees are each passed to their own binding class's
 * bind, and the resulting binding objects are stored. The root itself is reused as rowFirst
 * without any lookup. bind stops at the first child id it cannot find and reports it by name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import in.dortavik.timelybills.R;

public final class SettingsSeekBarBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds a TwoButtonBarBinding built from the header subtree, so its inner views are
   * reached through that binding rather than directly.
   */
  @NonNull
  public final TwoButtonBarBinding headerBinding;

  @NonNull
  public final SwitchMaterial switchFirst;

  @NonNull
  public final SwitchMaterial switchSecond;

  /**
   * This is a binding object built from the first_row_2 subtree, not a plain view.
   */
  @NonNull
  public final FirstRowBinding detailBinding;

  /**
   * This binding is built from the second_row subtree by StatsPanelBinding2.bind.
   */
  @NonNull
  public final StatsPanelBinding2 footerBinding;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final TextView titleText;

  /**
   * rowFirst is the same object as the root; bind does not look it up as a child.
   */
  @NonNull
  public final RelativeLayout rowFirst;

  @NonNull
  public final LinearLayout rowSecond;

  @NonNull
  public final LinearLayout rowThird;

  @NonNull
  public final LinearLayout rowFourth;

  @NonNull
  public final LinearLayout rowFifth;

  @NonNull
  public final RelativeLayout rowSixth;

  @NonNull
  public final TableRow tableRow;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final SwitchMaterial switchThird;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final TextView valueFirst;

  @NonNull
  public final TextView valueSecond;

  /**
   * rowFirst appears in this list as well as rootView, and bind passes the same view for both.
   */
  private SettingsSeekBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TwoButtonBarBinding headerBinding, @NonNull SwitchMaterial switchFirst,
      @NonNull SwitchMaterial switchSecond, @NonNull FirstRowBinding detailBinding,
      @NonNull StatsPanelBinding2 footerBinding, @NonNull ImageView iconFirst,
      @NonNull ImageView iconSecond, @NonNull TextView titleText,
      @NonNull RelativeLayout rowFirst, @NonNull LinearLayout rowSecond,
      @NonNull LinearLayout rowThird, @NonNull LinearLayout rowFourth,
      @NonNull LinearLayout rowFifth, @NonNull RelativeLayout rowSixth,
      @NonNull TableRow tableRow, @NonNull AppCompatSeekBar seekBar,
      @NonNull SwitchMaterial switchThird, @NonNull ImageView iconThird,
      @NonNull TextView valueFirst, @NonNull TextView valueSecond) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
    this.detailBinding = detailBinding;
    this.footerBinding = footerBinding;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.titleText = titleText;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.rowThird = rowThird;
    this.rowFourth = rowFourth;
    this.rowFifth = rowFifth;
    this.rowSixth = rowSixth;
    this.tableRow = tableRow;
    this.seekBar = seekBar;
    this.switchThird = switchThird;
    this.iconThird = iconThird;
    this.valueFirst = valueFirst;
    this.valueSecond = valueSecond;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below runs just when attachToParent is
    // true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.settings_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSeekBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups are followed in written order. The three nested binds run in the middle of the
    // chain, so their failures can happen before the later plain lookups.
    missingId: {
      id = R.id.header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Any exception from TwoButtonBarBinding.bind is not caught here, so it leaves this method
      // before the remaining lookups run, without this method's missing-view message.
      TwoButtonBarBinding binding_headerBinding = TwoButtonBarBinding.bind(headerBinding);

      id = R.id.switch_first;
      SwitchMaterial switchFirst = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchFirst == null) {
        break missingId;
      }

      id = R.id.switch_second;
      SwitchMaterial switchSecond = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchSecond == null) {
        break missingId;
      }

      id = R.id.first_row_2;
      // The included view is taken as a plain View with no cast; its own binding class then
      // handles its children.
      View detailBinding = ViewBindings.findChildViewById(rootView, id);
      if (detailBinding == null) {
        break missingId;
      }
      FirstRowBinding binding_detailBinding = FirstRowBinding.bind(detailBinding);

      id = R.id.second_row;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // This is the third nested binding, built right after its root view is found, before the
      // icon lookups.
      StatsPanelBinding2 binding_footerBinding = StatsPanelBinding2.bind(footerBinding);

      id = R.id.icon_overflow;
      ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.icon_second_4;
      ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.title_text_26;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast directly and no id is set, so rowFirst can never be reported as missing.
      // A root that is not a RelativeLayout raises ClassCastException here, before any of the
      // later lookups.
      RelativeLayout rowFirst = (RelativeLayout) rootView;

      id = R.id.row_second_4;
      LinearLayout rowSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSecond == null) {
        break missingId;
      }

      id = R.id.row_third_4;
      LinearLayout rowThird = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThird == null) {
        break missingId;
      }

      id = R.id.section_five;
      LinearLayout rowFourth = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFourth == null) {
        break missingId;
      }

      id = R.id.section_six;
      LinearLayout rowFifth = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowFifth == null) {
        break missingId;
      }

      id = R.id.footer_layout_11;
      RelativeLayout rowSixth = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSixth == null) {
        break missingId;
      }

      id = R.id.table_row;
      TableRow tableRow = (TableRow) ViewBindings.findChildViewById(rootView, id);
      if (tableRow == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // This must be an appcompat AppCompatSeekBar; a platform SeekBar of another class under this
      // id would fail the cast.
      AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.switch_third;
      SwitchMaterial switchThird = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchThird == null) {
        break missingId;
      }

      id = R.id.hint_text_5;
      // The hint_text_5 id is cast to ImageView here, so the view in the layout must be an
      // ImageView for bind to succeed.
      ImageView iconThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = R.id.value_one_2;
      TextView valueFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFirst == null) {
        break missingId;
      }

      id = R.id.value_second_3;
      TextView valueSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSecond == null) {
        break missingId;
      }

      // rowFirst is passed twice, once as the root and once as the rowFirst field, so getRoot and
      // rowFirst return the same view.
      return new SettingsSeekBarBinding(rowFirst, binding_headerBinding, switchFirst,
          switchSecond, binding_detailBinding, binding_footerBinding, iconFirst, iconSecond,
          titleText, rowFirst, rowSecond, rowThird, rowFourth, rowFifth, rowSixth, tableRow,
          seekBar, switchThird, iconThird, valueFirst, valueSecond);
    }
    // This line is reached only through a break, and id then holds the last id assigned, which
    // belongs to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
