/*
 * Binds the settings_3 layout, a LinearLayout root whose rows, switches, icons, text views and two
 * lists become public final fields, plus a nested ImageRowBinding built from one header view.
 * inflate creates the tree from R.layout.settings_3, attaches it to the parent only when asked,
 * and always finishes through bind. bind searches below the root for every required id in a fixed
 * order, stops at the first one missing and throws a NullPointerException carrying that id's
 * resource name. Only when every search succeeds does it call the private constructor, which
 * copies each argument into its field, so each view field refers to a view that was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class SettingsBinding3 {
  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final RelativeLayout accountRow;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final RelativeLayout actionRow;

  @NonNull
  public final ImageView avatarImage;

  /**
   * This is the view passed to bind itself, cast to LinearLayout, not a child found by id; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final RelativeLayout backupRow;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout restoreRow;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView chevronImage;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView dateText;

  /**
   * One of two SwitchCompat fields: this one comes from R.id.dark_mode_switch, while
   * notificationSwitch comes from R.id.toggle_switch.
   */
  @NonNull
  public final SwitchCompat darkModeSwitch;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final RelativeLayout dividerRow;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView footnoteText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RelativeLayout fontRow;

  /**
   * Not a view but a nested binding built from the header_view_2 child, so the header's own
   * children are reached through this object rather than through fields of this class.
   */
  @NonNull
  public final ImageRowBinding headerBinding;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout infoLayout;

  /**
   * One of two RecyclerView fields: this one is found under R.id.item_list_2, and itemRecycler
   * under R.id.item_recycler.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RecyclerView itemRecycler;

  @NonNull
  public final RelativeLayout languageRow;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView websiteText;

  @NonNull
  public final LinearLayout profileLayout;

  @NonNull
  public final RelativeLayout sizeRow;

  @NonNull
  public final RelativeLayout resetRow;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final RelativeLayout themeRow;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final RelativeLayout privacyRow;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView valueText;

  /**
   * Arguments are positional, and most share a type such as TextView, ImageView or RelativeLayout,
   * so two swapped arguments of one type still compile but put views into the wrong fields. The
   * order here must match the call in bind, not the order of the field declarations.
   */
  private SettingsBinding3(@NonNull LinearLayout rootLayout, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout headerLayout, @NonNull RelativeLayout toolbarLayout,
      @NonNull TextView titleText, @NonNull Button saveButton, @NonNull Button cancelButton,
      @NonNull ImageView iconImage, @NonNull LinearLayout footerLayout,
      @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull LinearLayout profileLayout,
      @NonNull SwitchCompat notificationSwitch, @NonNull ImageView chevronImage,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull ImageView checkIcon,
      @NonNull ImageView editIcon, @NonNull ImageView deleteIcon, @NonNull ImageView shareIcon,
      @NonNull ImageView refreshIcon, @NonNull ImageView closeIcon,
      @NonNull LinearLayout listLayout, @NonNull LinearLayout detailLayout,
      @NonNull RelativeLayout accountRow, @NonNull RelativeLayout privacyRow,
      @NonNull RelativeLayout languageRow, @NonNull RelativeLayout themeRow,
      @NonNull RelativeLayout fontRow, @NonNull RelativeLayout sizeRow,
      @NonNull LinearLayout sectionLayout, @NonNull RelativeLayout backupRow,
      @NonNull RelativeLayout restoreRow, @NonNull RelativeLayout resetRow,
      @NonNull LinearLayout aboutLayout, @NonNull TextView sectionTitle, @NonNull TextView summaryText, @NonNull TextView valueText,
      @NonNull TextView labelText, @NonNull TextView hintText, @NonNull TextView subtitleText,
      @NonNull TextView captionText, @NonNull TextView statusText, @NonNull TextView noteText,
      @NonNull TextView copyrightText, @NonNull LinearLayout groupLayout,
      @NonNull TextView badgeText, @NonNull LinearLayout extraLayout,
      @NonNull LinearLayout bottomLayout, @NonNull RecyclerView itemList,
      @NonNull TextView emptyText, @NonNull RelativeLayout infoLayout,
      @NonNull RelativeLayout actionRow, @NonNull RelativeLayout dividerRow,
      @NonNull LinearLayout bannerLayout, @NonNull ImageView bannerImage,
      @NonNull SwitchCompat darkModeSwitch, @NonNull TextView timeText, @NonNull TextView dateText,
      @NonNull TextView countText, @NonNull TextView priceText, @NonNull TextView totalText,
      @NonNull TextView discountText, @NonNull TextView taxText, @NonNull TextView codeText,
      @NonNull TextView emailText, @NonNull TextView phoneText, @NonNull TextView addressText,
      @NonNull TextView websiteText, @NonNull TextView descriptionText, @NonNull TextView footnoteText,
      @NonNull RecyclerView itemRecycler, @NonNull TextView footerText,
      @NonNull ImageRowBinding headerBinding) {
    // Plain assignments only; no null check is repeated here because bind has already rejected
    // every missing lookup before calling.
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.toolbarLayout = toolbarLayout;
    this.titleText = titleText;
    this.saveButton = saveButton;
    this.cancelButton = cancelButton;
    this.iconImage = iconImage;
    this.footerLayout = footerLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.profileLayout = profileLayout;
    this.notificationSwitch = notificationSwitch;
    this.chevronImage = chevronImage;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.checkIcon = checkIcon;
    this.editIcon = editIcon;
    this.deleteIcon = deleteIcon;
    this.shareIcon = shareIcon;
    this.refreshIcon = refreshIcon;
    this.closeIcon = closeIcon;
    this.listLayout = listLayout;
    this.detailLayout = detailLayout;
    this.accountRow = accountRow;
    this.privacyRow = privacyRow;
    this.languageRow = languageRow;
    this.themeRow = themeRow;
    this.fontRow = fontRow;
    this.sizeRow = sizeRow;
    this.sectionLayout = sectionLayout;
    this.backupRow = backupRow;
    this.restoreRow = restoreRow;
    this.resetRow = resetRow;
    this.aboutLayout = aboutLayout;
    this.sectionTitle = sectionTitle;
    this.summaryText = summaryText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.hintText = hintText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.statusText = statusText;
    this.noteText = noteText;
    this.copyrightText = copyrightText;
    this.groupLayout = groupLayout;
    this.badgeText = badgeText;
    this.extraLayout = extraLayout;
    this.bottomLayout = bottomLayout;
    this.itemList = itemList;
    this.emptyText = emptyText;
    this.infoLayout = infoLayout;
    this.actionRow = actionRow;
    this.dividerRow = dividerRow;
    this.bannerLayout = bannerLayout;
    this.bannerImage = bannerImage;
    this.darkModeSwitch = darkModeSwitch;
    this.timeText = timeText;
    this.dateText = dateText;
    this.countText = countText;
    this.priceText = priceText;
    this.totalText = totalText;
    this.discountText = discountText;
    this.taxText = taxText;
    this.codeText = codeText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.websiteText = websiteText;
    this.descriptionText = descriptionText;
    this.footnoteText = footnoteText;
    this.itemRecycler = itemRecycler;
    this.footerText = footerText;
    this.headerBinding = headerBinding;
  }

  /**
   * Returns the same LinearLayout on every call, namely the view that was passed to bind or
   * created by inflate.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Returns a binding for a freshly inflated settings_3 tree; when attachToParent is false, the
   * root is left unattached for the caller to place.
   */
  @NonNull
  public static SettingsBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false gives the root layout parameters from parent without adding
    // it; the explicit addView below does the attaching, and only when requested.
    View root = inflater.inflate(R.layout.settings_3, parent, false);
    // parent may be null only when attachToParent is false, because this branch calls addView on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the same checks in bind run, so a layout missing any required id fails here
    // too.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from a layout that carries these ids and performs no
   * inflation itself.
   */
  @NonNull
  public static SettingsBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block.
    int id;
    // id is reassigned before every search, so when a break leaves the block it still holds the id
    // that was just not found. The search order decides which id is reported: if both save_button
    // and tax_text are absent, save_button is searched first and is the one named.
    missingId: {
      id = R.id.content_layout;
      // findChildViewById looks only below rootView, not at rootView itself, and returns null when
      // nothing matches; the null check turns that into a break.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      // header_layout_2 is a LinearLayout separate from the header_view_2 child that is bound at
      // the end into headerBinding.
      id = R.id.header_layout_2;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.header_layout_2);
      if (headerLayout == null) {
        break missingId;
      }

      // The RelativeLayout kept as toolbarLayout is the child under R.id.range_bar.
      id = R.id.range_bar;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, R.id.range_bar);
      if (toolbarLayout == null) {
        break missingId;
      }

      // titleText is the TextView found under R.id.amount_currency_view; a layout that drops that
      // id makes every bind call throw.
      id = R.id.amount_currency_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.amount_currency_view);
      if (titleText == null) {
        break missingId;
      }

      // save_button and cancel_button_2 must both be Button instances. The generic return is cast
      // to the declared local type at assignment, so a view of another class under that id throws
      // ClassCastException instead of reaching the null check.
      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.cancel_button_2;
      Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button_2);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.icon_image_2;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, R.id.icon_image_2);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.footer_layout_3;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footer_layout_3);
      if (footerLayout == null) {
        break missingId;
      }

      // avatarImage and nameText are the ImageView and TextView under R.id.avatar_image and
      // R.id.name_text_3.
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, R.id.avatar_image);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.name_text_3;
      TextView nameText = ViewBindings.findChildViewById(rootView, R.id.name_text_3);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profile_layout;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, R.id.profile_layout);
      if (profileLayout == null) {
        break missingId;
      }

      // The SwitchCompat stored as notificationSwitch comes from R.id.toggle_switch.
      id = R.id.toggle_switch;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, R.id.toggle_switch);
      if (notificationSwitch == null) {
        break missingId;
      }

      // Icons from chevron_image through close_icon are all ImageViews, and apart from avatar_icon
      // each lands in a field named after its id.
      id = R.id.chevron_image;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, R.id.chevron_image);
      if (chevronImage == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, R.id.left_icon);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.right_icon_2;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, R.id.right_icon_2);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, R.id.check_icon);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, R.id.edit_icon);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, R.id.delete_icon);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, R.id.share_icon);
      if (shareIcon == null) {
        break missingId;
      }

      // refreshIcon is filled from R.id.avatar_icon, a different id from R.id.avatar_image used
      // for avatarImage above.
      id = R.id.avatar_icon;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, R.id.avatar_icon);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, R.id.close_icon);
      if (closeIcon == null) {
        break missingId;
      }

      // list_layout_2 and detail_layout must be LinearLayouts; as with every lookup here, a view
      // of a different class under the same id fails the implicit cast rather than the null check.
      id = R.id.list_layout_2;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, R.id.list_layout_2);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, R.id.detail_layout);
      if (detailLayout == null) {
        break missingId;
      }

      // accountRow comes from R.id.row_three; privacyRow through sizeRow below use ids that match
      // their names.
      id = R.id.row_three;
      RelativeLayout accountRow = ViewBindings.findChildViewById(rootView, R.id.row_three);
      if (accountRow == null) {
        break missingId;
      }

      id = R.id.privacy_row;
      RelativeLayout privacyRow = ViewBindings.findChildViewById(rootView, R.id.privacy_row);
      if (privacyRow == null) {
        break missingId;
      }

      id = R.id.language_row;
      RelativeLayout languageRow = ViewBindings.findChildViewById(rootView, R.id.language_row);
      if (languageRow == null) {
        break missingId;
      }

      id = R.id.theme_row;
      RelativeLayout themeRow = ViewBindings.findChildViewById(rootView, R.id.theme_row);
      if (themeRow == null) {
        break missingId;
      }

      id = R.id.font_row;
      RelativeLayout fontRow = ViewBindings.findChildViewById(rootView, R.id.font_row);
      if (fontRow == null) {
        break missingId;
      }

      id = R.id.size_row;
      RelativeLayout sizeRow = ViewBindings.findChildViewById(rootView, R.id.size_row);
      if (sizeRow == null) {
        break missingId;
      }

      id = R.id.section_layout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, R.id.section_layout);
      if (sectionLayout == null) {
        break missingId;
      }

      // Backup, restore and reset rows are all required RelativeLayouts; a layout that lacks any
      // of them makes bind throw with that row's id.
      id = R.id.backup_row;
      RelativeLayout backupRow = ViewBindings.findChildViewById(rootView, R.id.backup_row);
      if (backupRow == null) {
        break missingId;
      }

      id = R.id.restore_row;
      RelativeLayout restoreRow = ViewBindings.findChildViewById(rootView, R.id.restore_row);
      if (restoreRow == null) {
        break missingId;
      }

      id = R.id.reset_row;
      RelativeLayout resetRow = ViewBindings.findChildViewById(rootView, R.id.reset_row);
      if (resetRow == null) {
        break missingId;
      }

      id = R.id.about_layout;
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, R.id.about_layout);
      if (aboutLayout == null) {
        break missingId;
      }

      // sectionTitle is found under R.id.price_text, while priceText further down uses
      // R.id.price_text_2.
      id = R.id.price_text;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, R.id.price_text);
      if (sectionTitle == null) {
        break missingId;
      }

      // summaryText uses R.id.summary_text_2, and addressText below uses R.id.summary_text_5.
      id = R.id.summary_text_2;
      TextView summaryText = ViewBindings.findChildViewById(rootView, R.id.summary_text_2);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.value_text_5;
      TextView valueText = ViewBindings.findChildViewById(rootView, R.id.value_text_5);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.label_text_2;
      TextView labelText = ViewBindings.findChildViewById(rootView, R.id.label_text_2);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.hint_text_3;
      TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hint_text_3);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.subtitle_text_12;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text_12);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caption_text_3;
      TextView captionText = ViewBindings.findChildViewById(rootView, R.id.caption_text_3);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.status_text_2;
      TextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text_2);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.note_text_2;
      TextView noteText = ViewBindings.findChildViewById(rootView, R.id.note_text_2);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.copyright_text;
      TextView copyrightText = ViewBindings.findChildViewById(rootView, R.id.copyright_text);
      if (copyrightText == null) {
        break missingId;
      }

      // groupLayout is the LinearLayout under R.id.row_two_6.
      id = R.id.row_two_6;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, R.id.row_two_6);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView badgeText = ViewBindings.findChildViewById(rootView, R.id.badge_text);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.extra_layout_2;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, R.id.extra_layout_2);
      if (extraLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout_5;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_layout_5);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.item_list_2;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, R.id.item_list_2);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.empty_text_2;
      TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.empty_text_2);
      if (emptyText == null) {
        break missingId;
      }

      // infoLayout is the RelativeLayout under R.id.badge_layout_2.
      id = R.id.badge_layout_2;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, R.id.badge_layout_2);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.action_row;
      RelativeLayout actionRow = ViewBindings.findChildViewById(rootView, R.id.action_row);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.divider_row;
      RelativeLayout dividerRow = ViewBindings.findChildViewById(rootView, R.id.divider_row);
      if (dividerRow == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, R.id.banner_layout);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.banner_image;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, R.id.banner_image);
      if (bannerImage == null) {
        break missingId;
      }

      // dark_mode_switch is the second SwitchCompat lookup after toggle_switch; each goes to its
      // own field.
      id = R.id.dark_mode_switch;
      SwitchCompat darkModeSwitch = ViewBindings.findChildViewById(rootView, R.id.dark_mode_switch);
      if (darkModeSwitch == null) {
        break missingId;
      }

      // timeText comes from R.id.range_title.
      id = R.id.range_title;
      TextView timeText = ViewBindings.findChildViewById(rootView, R.id.range_title);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.date_text_4;
      TextView dateText = ViewBindings.findChildViewById(rootView, R.id.date_text_4);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.count_text_3;
      TextView countText = ViewBindings.findChildViewById(rootView, R.id.count_text_3);
      if (countText == null) {
        break missingId;
      }

      // The text views searched from here through tax_text are each required; any one missing ends
      // the block and is reported by its own id.
      id = R.id.price_text_2;
      TextView priceText = ViewBindings.findChildViewById(rootView, R.id.price_text_2);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.total_text_2;
      TextView totalText = ViewBindings.findChildViewById(rootView, R.id.total_text_2);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, R.id.discount_text);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.tax_text;
      TextView taxText = ViewBindings.findChildViewById(rootView, R.id.tax_text);
      if (taxText == null) {
        break missingId;
      }

      id = R.id.code_text;
      TextView codeText = ViewBindings.findChildViewById(rootView, R.id.code_text);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, R.id.email_text);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, R.id.phone_text);
      if (phoneText == null) {
        break missingId;
      }

      // addressText is filled from R.id.summary_text_5.
      id = R.id.summary_text_5;
      TextView addressText = ViewBindings.findChildViewById(rootView, R.id.summary_text_5);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.website_text;
      TextView websiteText = ViewBindings.findChildViewById(rootView, R.id.website_text);
      if (websiteText == null) {
        break missingId;
      }

      id = R.id.description_text_4;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.description_text_4);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.footnote_text_2;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, R.id.footnote_text_2);
      if (footnoteText == null) {
        break missingId;
      }

      // itemRecycler is the second RecyclerView, separate from itemList under R.id.item_list_2.
      id = R.id.item_recycler;
      RecyclerView itemRecycler = ViewBindings.findChildViewById(rootView, R.id.item_recycler);
      if (itemRecycler == null) {
        break missingId;
      }

      id = R.id.footer_text_11;
      TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footer_text_11);
      if (footerText == null) {
        break missingId;
      }

      // The header is fetched as a plain View because it is passed on whole rather than kept as a
      // view field; its absence is reported like any other missing id.
      id = R.id.header_view_2;
      View header = ViewBindings.findChildViewById(rootView, R.id.header_view_2);
      if (header == null) {
        break missingId;
      }
      // ImageRowBinding.bind is applied to the header view, and the binding it returns becomes
      // headerBinding; this call runs only after every other lookup has passed.
      ImageRowBinding headerBinding = ImageRowBinding.bind(header);

      // The argument order here must mirror the constructor's parameter list exactly. rootView is
      // cast to LinearLayout, so a root of any other class throws ClassCastException.
      return new SettingsBinding3((LinearLayout) rootView, contentLayout, headerLayout,
          toolbarLayout, titleText, saveButton, cancelButton, iconImage, footerLayout, avatarImage,
          nameText, profileLayout, notificationSwitch, chevronImage, leftIcon, rightIcon, checkIcon,
          editIcon, deleteIcon, shareIcon, refreshIcon, closeIcon, listLayout, detailLayout,
          accountRow, privacyRow, languageRow, themeRow, fontRow, sizeRow, sectionLayout, backupRow,
          restoreRow, resetRow, aboutLayout, sectionTitle, summaryText, valueText, labelText,
          hintText, subtitleText, captionText, statusText, noteText, copyrightText, groupLayout,
          badgeText, extraLayout, bottomLayout, itemList, emptyText, infoLayout, actionRow,
          dividerRow, bannerLayout, bannerImage, darkModeSwitch, timeText, dateText, countText,
          priceText, totalText, discountText, taxText, codeText, emailText, phoneText, addressText,
          websiteText, descriptionText, footnoteText, itemRecycler, footerText, headerBinding);
    }
    // getResourceName turns the saved id into its full name in package:type/entry form, so the
    // message says which entry the layout lacks; if only footer_text_11 is absent, the name ends
    // in id/footer_text_11.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
