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

/**
 * Holds typed references to every required view of one inflated layout, plus a nested
 * ImageRowBinding for the header child. Instances are created only by inflate or bind, and only
 * after every lookup has succeeded, so no field is ever null.
 */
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
   * Kept private and exposed through getRoot. It is the same view that bind received, cast to
   * LinearLayout.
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
   * Holds the binding built on the header child, not the child view itself. The header's own views
   * are reached through this object.
   */
  @NonNull
  public final ImageRowBinding headerBinding;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout infoLayout;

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
   * Parameters follow the lookup order in bind, not the order the fields are declared in. Most
   * parameters share a type (dozens of TextViews, ImageViews and RelativeLayouts), so two swapped
   * arguments in the call from bind still compile and silently attach the wrong view to a field.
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
   * Returns the view passed to bind. After inflate, this is the newly inflated layout whether or
   * not it was attached to the parent.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, because it is used directly in addView.
   */
  @NonNull
  public static SettingsBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without attaching the view. With attachToRoot true, the inflater would return parent instead
    // of the new view, and bind would then cast and search the wrong root. Attaching is therefore
    // done by hand below.
    View root = inflater.inflate(2131558955, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child under rootView and constructs the binding only when all of them
   * exist. rootView must be a LinearLayout. Otherwise the cast in the return statement throws
   * ClassCastException, and it does so only after every lookup has passed.
   */
  @NonNull
  public static SettingsBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block.
    int id;
    // The labeled block gives the whole chain one failure exit. Any null result breaks straight to
    // the error path after the block, and only a complete set of views reaches the return. id is
    // assigned before each lookup, so after a break it holds exactly the ID that was not found.
    missingId: {
      id = 2131361799;
      // The search covers the views below rootView. A matching ID on rootView itself is not
      // returned.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131361799);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131361886;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, 2131361886);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362114;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, 2131362114);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = 2131362136;
      TextView titleText = ViewBindings.findChildViewById(rootView, 2131362136);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362266;
      Button saveButton = ViewBindings.findChildViewById(rootView, 2131362266);
      if (saveButton == null) {
        break missingId;
      }

      id = 2131362283;
      Button cancelButton = ViewBindings.findChildViewById(rootView, 2131362283);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131362562;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, 2131362562);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362823;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, 2131362823);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363038;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, 2131363038);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363149;
      TextView nameText = ViewBindings.findChildViewById(rootView, 2131363149);
      if (nameText == null) {
        break missingId;
      }

      id = 2131363266;
      LinearLayout profileLayout = ViewBindings.findChildViewById(rootView, 2131363266);
      if (profileLayout == null) {
        break missingId;
      }

      id = 2131363267;
      SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, 2131363267);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = 2131363552;
      ImageView chevronImage = ViewBindings.findChildViewById(rootView, 2131363552);
      if (chevronImage == null) {
        break missingId;
      }

      id = 2131363560;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, 2131363560);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131363706;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, 2131363706);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131363710;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, 2131363710);
      if (checkIcon == null) {
        break missingId;
      }

      id = 2131363711;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, 2131363711);
      if (editIcon == null) {
        break missingId;
      }

      id = 2131363712;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, 2131363712);
      if (deleteIcon == null) {
        break missingId;
      }

      id = 2131363729;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, 2131363729);
      if (shareIcon == null) {
        break missingId;
      }

      id = 2131363928;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, 2131363928);
      if (refreshIcon == null) {
        break missingId;
      }

      id = 2131363949;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, 2131363949);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131364273;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, 2131364273);
      if (listLayout == null) {
        break missingId;
      }

      id = 2131364300;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, 2131364300);
      if (detailLayout == null) {
        break missingId;
      }

      id = 2131364341;
      RelativeLayout accountRow = ViewBindings.findChildViewById(rootView, 2131364341);
      if (accountRow == null) {
        break missingId;
      }

      id = 2131364352;
      RelativeLayout privacyRow = ViewBindings.findChildViewById(rootView, 2131364352);
      if (privacyRow == null) {
        break missingId;
      }

      id = 2131364353;
      RelativeLayout languageRow = ViewBindings.findChildViewById(rootView, 2131364353);
      if (languageRow == null) {
        break missingId;
      }

      id = 2131364354;
      RelativeLayout themeRow = ViewBindings.findChildViewById(rootView, 2131364354);
      if (themeRow == null) {
        break missingId;
      }

      id = 2131364371;
      RelativeLayout fontRow = ViewBindings.findChildViewById(rootView, 2131364371);
      if (fontRow == null) {
        break missingId;
      }

      id = 2131364385;
      RelativeLayout sizeRow = ViewBindings.findChildViewById(rootView, 2131364385);
      if (sizeRow == null) {
        break missingId;
      }

      id = 2131364399;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, 2131364399);
      if (sectionLayout == null) {
        break missingId;
      }

      id = 2131364401;
      RelativeLayout backupRow = ViewBindings.findChildViewById(rootView, 2131364401);
      if (backupRow == null) {
        break missingId;
      }

      id = 2131364434;
      RelativeLayout restoreRow = ViewBindings.findChildViewById(rootView, 2131364434);
      if (restoreRow == null) {
        break missingId;
      }

      id = 2131364436;
      RelativeLayout resetRow = ViewBindings.findChildViewById(rootView, 2131364436);
      if (resetRow == null) {
        break missingId;
      }

      id = 2131364439;
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, 2131364439);
      if (aboutLayout == null) {
        break missingId;
      }

      id = 2131364563;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, 2131364563);
      if (sectionTitle == null) {
        break missingId;
      }

      id = 2131364566;
      TextView summaryText = ViewBindings.findChildViewById(rootView, 2131364566);
      if (summaryText == null) {
        break missingId;
      }

      id = 2131364569;
      TextView valueText = ViewBindings.findChildViewById(rootView, 2131364569);
      if (valueText == null) {
        break missingId;
      }

      id = 2131364571;
      TextView labelText = ViewBindings.findChildViewById(rootView, 2131364571);
      if (labelText == null) {
        break missingId;
      }

      id = 2131364572;
      TextView hintText = ViewBindings.findChildViewById(rootView, 2131364572);
      if (hintText == null) {
        break missingId;
      }

      id = 2131364586;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131364586);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364592;
      TextView captionText = ViewBindings.findChildViewById(rootView, 2131364592);
      if (captionText == null) {
        break missingId;
      }

      id = 2131364595;
      TextView statusText = ViewBindings.findChildViewById(rootView, 2131364595);
      if (statusText == null) {
        break missingId;
      }

      id = 2131364615;
      TextView noteText = ViewBindings.findChildViewById(rootView, 2131364615);
      if (noteText == null) {
        break missingId;
      }

      id = 2131364616;
      TextView copyrightText = ViewBindings.findChildViewById(rootView, 2131364616);
      if (copyrightText == null) {
        break missingId;
      }

      id = 2131364742;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, 2131364742);
      if (groupLayout == null) {
        break missingId;
      }

      id = 2131365153;
      TextView badgeText = ViewBindings.findChildViewById(rootView, 2131365153);
      if (badgeText == null) {
        break missingId;
      }

      id = 2131365217;
      LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, 2131365217);
      if (extraLayout == null) {
        break missingId;
      }

      id = 2131365287;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, 2131365287);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131365613;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, 2131365613);
      if (itemList == null) {
        break missingId;
      }

      id = 2131365614;
      TextView emptyText = ViewBindings.findChildViewById(rootView, 2131365614);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131365786;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, 2131365786);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131365807;
      RelativeLayout actionRow = ViewBindings.findChildViewById(rootView, 2131365807);
      if (actionRow == null) {
        break missingId;
      }

      id = 2131365835;
      RelativeLayout dividerRow = ViewBindings.findChildViewById(rootView, 2131365835);
      if (dividerRow == null) {
        break missingId;
      }

      id = 2131365886;
      LinearLayout bannerLayout = ViewBindings.findChildViewById(rootView, 2131365886);
      if (bannerLayout == null) {
        break missingId;
      }

      id = 2131366169;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, 2131366169);
      if (bannerImage == null) {
        break missingId;
      }

      id = 2131366259;
      SwitchCompat darkModeSwitch = ViewBindings.findChildViewById(rootView, 2131366259);
      if (darkModeSwitch == null) {
        break missingId;
      }

      id = 2131366629;
      TextView timeText = ViewBindings.findChildViewById(rootView, 2131366629);
      if (timeText == null) {
        break missingId;
      }

      id = 2131366670;
      TextView dateText = ViewBindings.findChildViewById(rootView, 2131366670);
      if (dateText == null) {
        break missingId;
      }

      id = 2131366671;
      TextView countText = ViewBindings.findChildViewById(rootView, 2131366671);
      if (countText == null) {
        break missingId;
      }

      id = 2131366678;
      TextView priceText = ViewBindings.findChildViewById(rootView, 2131366678);
      if (priceText == null) {
        break missingId;
      }

      id = 2131366769;
      TextView totalText = ViewBindings.findChildViewById(rootView, 2131366769);
      if (totalText == null) {
        break missingId;
      }

      id = 2131366772;
      TextView discountText = ViewBindings.findChildViewById(rootView, 2131366772);
      if (discountText == null) {
        break missingId;
      }

      id = 2131366773;
      TextView taxText = ViewBindings.findChildViewById(rootView, 2131366773);
      if (taxText == null) {
        break missingId;
      }

      id = 2131366823;
      TextView codeText = ViewBindings.findChildViewById(rootView, 2131366823);
      if (codeText == null) {
        break missingId;
      }

      id = 2131366840;
      TextView emailText = ViewBindings.findChildViewById(rootView, 2131366840);
      if (emailText == null) {
        break missingId;
      }

      id = 2131366864;
      TextView phoneText = ViewBindings.findChildViewById(rootView, 2131366864);
      if (phoneText == null) {
        break missingId;
      }

      id = 2131366925;
      TextView addressText = ViewBindings.findChildViewById(rootView, 2131366925);
      if (addressText == null) {
        break missingId;
      }

      id = 2131366994;
      TextView websiteText = ViewBindings.findChildViewById(rootView, 2131366994);
      if (websiteText == null) {
        break missingId;
      }

      id = 2131366995;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, 2131366995);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131367385;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, 2131367385);
      if (footnoteText == null) {
        break missingId;
      }

      id = 2131367524;
      RecyclerView itemRecycler = ViewBindings.findChildViewById(rootView, 2131367524);
      if (itemRecycler == null) {
        break missingId;
      }

      id = 2131367525;
      TextView footerText = ViewBindings.findChildViewById(rootView, 2131367525);
      if (footerText == null) {
        break missingId;
      }

      id = 2131367676;
      // Fetched as a plain View because it is handed on to ImageRowBinding.bind. Here only its
      // presence is checked.
      View header = ViewBindings.findChildViewById(rootView, 2131367676);
      if (header == null) {
        break missingId;
      }
      ImageRowBinding headerBinding = ImageRowBinding.bind(header);

      // The argument order must match the constructor's parameter list exactly; see the note on
      // the constructor.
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
    // Reached only through a break, so id is the first required ID whose view was missing. The
    // lookup order therefore decides which ID is reported when several views are absent.
    // getResourceName throws Resources.NotFoundException if the ID is not defined in rootView's
    // resources. That exception would replace the message below.
    String resourceName = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name in package:type/entry form, for example
    // "Missing required view with ID: <package>:id/<name>".
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
