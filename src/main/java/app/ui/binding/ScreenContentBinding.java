/*
 * Holds typed references to the views that bind looks up in the screen_content layout, so callers
 * use them without repeated lookups or casts. The static bind walks one chain of nested lookups
 * below the root view and records each ID in a local before searching for it. The first view that
 * cannot be found stops the chain and is named in the thrown exception. The nested image-and-text
 * row is handed to ImageTextRowBinding3.bind, whose own lookups and exceptions run inside this
 * chain. inflate creates the hierarchy from the layout resource, optionally attaches it to a
 * parent, then delegates to bind.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind or inflate because the constructor is private. A caller therefore
 * never sees a partly filled binding: each field comes from a successful lookup, the nested row
 * binding, or the root itself.
 */
public final class ScreenContentBinding {
   /**
    * Root of the bound hierarchy, returned by getRoot. bind fills it with the same LinearLayout it
    * stores in sectionA.
    */
   @NonNull
   private final LinearLayout rootView;

   /**
    * Found by the first lookup in bind, so a layout lacking header_layout fails before anything
    * else is searched.
    */
   @NonNull
   public final LinearLayout headerLayout;

   /**
    * Second in the lookup chain. Its absence is reported only if header_layout was found first.
    */
   @NonNull
   public final LinearLayout infoLayout;

   /**
    * Third lookup. Like the two before it, it must be a LinearLayout or its subclass, or the cast
    * in bind throws ClassCastException instead of the missing-view exception.
    */
   @NonNull
   public final LinearLayout actionLayout;

   /**
    * Typed as ImageView and cast in bind, so a view of an unrelated class under avatar_image
    * raises ClassCastException and escapes bind without the missing-view message.
    */
   @NonNull
   public final ImageView avatarImage;

   /**
    * nameText and titleText are both TextView, found one after the other under the separate IDs
    * name_text and title_text.
    */
   @NonNull
   public final TextView nameText;

   @NonNull
   public final TextView titleText;

   /**
    * The last view of the opening group. It is searched only after both text views were found.
    */
   @NonNull
   public final ImageView closeImage;

   /**
    * A Material ChipGroup, so the layout must use that class or a subclass under tag_group for the
    * cast in bind to succeed.
    */
   @NonNull
   public final ChipGroup tagGroup;

   /**
    * Shares the ChipGroup type with tagGroup. The two are told apart only by their IDs, tag_group
    * and category_group, and are searched in that order.
    */
   @NonNull
   public final ChipGroup categoryGroup;

   /**
    * Found right before the toolbar, with a LinearLayout cast, unlike the RelativeLayout that
    * follows it.
    */
   @NonNull
   public final LinearLayout summaryLayout;

   /**
    * A RelativeLayout rather than a LinearLayout. Changing its class in the layout requires
    * changing both this type and the cast in bind.
    */
   @NonNull
   public final RelativeLayout toolbarLayout;

   /**
    * Not a View but a nested binding, built by ImageTextRowBinding3.bind from the view found under
    * row_binding. That view must therefore be a RelativeLayout with descendants icon, content,
    * title, subtitle and value.
    */
   @NonNull
   public final ImageTextRowBinding3 rowBinding;

   /**
    * First lookup after the nested row. It is searched only when the row and every one of the
    * row's children were found.
    */
   @NonNull
   public final LinearLayout bodyLayout;

   /**
    * Container searched just before the edit fields and their hint.
    */
   @NonNull
   public final LinearLayout inputLayout;

   /**
    * EditText cast. Any EditText subclass, including AutoCompleteTextView, would also pass it.
    */
   @NonNull
   public final EditText primaryEdit;

   @NonNull
   public final EditText secondaryEdit;

   /**
    * An AutoCompleteTextView, which extends EditText. Keeping the narrower type lets callers use
    * its adapter and dropdown methods without casting.
    */
   @NonNull
   public final AutoCompleteTextView suggestionsView;

   /**
    * Plain TextView cast. An EditText under hint_text would also pass, since EditText extends
    * TextView.
    */
   @NonNull
   public final TextView hintText;

   /**
    * Third EditText, searched after hint_text, so a missing hint stops the chain before notes_edit
    * is checked.
    */
   @NonNull
   public final EditText notesEdit;

   /**
    * footerActions and extraLayout are the two LinearLayouts searched just before the run of
    * ImageView lookups.
    */
   @NonNull
   public final LinearLayout footerActions;

   @NonNull
   public final LinearLayout extraLayout;

   /**
    * Bound from the view with ID adji_image. Renaming that ID in the layout requires changing the
    * lookup in bind as well.
    */
   @NonNull
   public final ImageView addImage;

   /**
    * removeImage through uploadImage form one run of ImageView lookups in declaration order. The
    * first absent one ends bind, and later ones in the run are never searched.
    */
   @NonNull
   public final ImageView removeImage;

   @NonNull
   public final ImageView editImage;

   @NonNull
   public final ImageView deleteImage;

   @NonNull
   public final ImageView shareImage;

   @NonNull
   public final ImageView copyImage;

   @NonNull
   public final ImageView moveImage;

   @NonNull
   public final ImageView pinImage;

   @NonNull
   public final ImageView flagImage;

   @NonNull
   public final ImageView starImage;

   @NonNull
   public final ImageView sendImage;

   @NonNull
   public final ImageView downloadImage;

   @NonNull
   public final ImageView uploadImage;

   /**
    * The only TextView between the ImageView run and the next containers, found under price_text.
    */
   @NonNull
   public final TextView priceText;

   /**
    * detailLayout, quantityLayout, discountLayout and taxLayout are LinearLayout casts searched in
    * that order.
    */
   @NonNull
   public final LinearLayout detailLayout;

   @NonNull
   public final LinearLayout quantityLayout;

   @NonNull
   public final LinearLayout discountLayout;

   @NonNull
   public final LinearLayout taxLayout;

   /**
    * One of three RelativeLayout containers, with promoLayout and sideLayout, each looked up after
    * taxLayout. A class change in the layout must be mirrored in the field type and the cast.
    */
   @NonNull
   public final RelativeLayout badgeLayout;

   @NonNull
   public final RelativeLayout promoLayout;

   @NonNull
   public final RelativeLayout sideLayout;

   /**
    * Found just before the dividers, so it is the last cast-checked view before the plain View
    * lookups begin.
    */
   @NonNull
   public final TextView counterText;

   /**
    * Divider fields are typed as plain View, so bind does no cast on them and accepts any view
    * class under divider_one through divider_nine.
    */
   @NonNull
   public final View dividerOne;

   @NonNull
   public final View dividerTwo;

   @NonNull
   public final View dividerThree;

   @NonNull
   public final View dividerFour;

   @NonNull
   public final View dividerFive;

   @NonNull
   public final View dividerSix;

   @NonNull
   public final View dividerSeven;

   @NonNull
   public final View dividerEight;

   @NonNull
   public final View dividerNine;

   /**
    * The same object as rootView. bind does not search for a section_a ID but casts the root
    * itself, so sectionA and getRoot() return one instance.
    */
   @NonNull
   public final LinearLayout sectionA;

   /**
    * Unlike sectionA, found as a descendant of the root under section_b. sectionC and sectionD
    * follow in that order.
    */
   @NonNull
   public final LinearLayout sectionB;

   @NonNull
   public final LinearLayout sectionC;

   @NonNull
   public final LinearLayout sectionD;

   /**
    * A RecyclerView that this class returns without attaching an adapter or layout manager, so
    * callers set those up after binding.
    */
   @NonNull
   public final RecyclerView primaryList;

   /**
    * Second RecyclerView, with the same cast rule as primaryList. It is searched only if
    * primaryList was found.
    */
   @NonNull
   public final RecyclerView secondaryList;

   /**
    * Bound like the other containers. Nothing in this class changes its visibility, so whether
    * emptyLayout, loadingLayout or the lists are shown is left to the caller.
    */
   @NonNull
   public final LinearLayout emptyLayout;

   @NonNull
   public final LinearLayout loadingLayout;

   /**
    * The thirteen labels are looked up last, in order from label_one to label_thirteen. A missing
    * later label is reported only when every earlier view was found.
    */
   @NonNull
   public final TextView labelOne;

   @NonNull
   public final TextView labelTwo;

   @NonNull
   public final TextView labelThree;

   @NonNull
   public final TextView labelFour;

   @NonNull
   public final TextView labelFive;

   @NonNull
   public final TextView labelSix;

   @NonNull
   public final TextView labelSeven;

   @NonNull
   public final TextView labelEight;

   @NonNull
   public final TextView labelNine;

   @NonNull
   public final TextView labelTen;

   @NonNull
   public final TextView labelEleven;

   @NonNull
   public final TextView labelTwelve;

   @NonNull
   public final TextView labelThirteen;

   /**
    * Called only from bind. It copies each argument into the matching final field without checks,
    * relying on bind to have rejected null lookups already.
    */
   private ScreenContentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout, @NonNull LinearLayout infoLayout, @NonNull LinearLayout actionLayout, @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull TextView titleText, @NonNull ImageView closeImage, @NonNull ChipGroup tagGroup, @NonNull ChipGroup categoryGroup, @NonNull LinearLayout summaryLayout, @NonNull RelativeLayout toolbarLayout, @NonNull ImageTextRowBinding3 rowBinding, @NonNull LinearLayout bodyLayout, @NonNull LinearLayout inputLayout, @NonNull EditText primaryEdit, @NonNull EditText secondaryEdit, @NonNull AutoCompleteTextView suggestionsView, @NonNull TextView hintText, @NonNull EditText notesEdit, @NonNull LinearLayout footerActions, @NonNull LinearLayout extraLayout, @NonNull ImageView addImage, @NonNull ImageView removeImage, @NonNull ImageView editImage, @NonNull ImageView deleteImage, @NonNull ImageView shareImage, @NonNull ImageView copyImage, @NonNull ImageView moveImage, @NonNull ImageView pinImage, @NonNull ImageView flagImage, @NonNull ImageView starImage, @NonNull ImageView sendImage, @NonNull ImageView downloadImage, @NonNull ImageView uploadImage, @NonNull TextView priceText, @NonNull LinearLayout detailLayout, @NonNull LinearLayout quantityLayout, @NonNull LinearLayout discountLayout, @NonNull LinearLayout taxLayout, @NonNull RelativeLayout badgeLayout, @NonNull RelativeLayout promoLayout, @NonNull RelativeLayout sideLayout, @NonNull TextView counterText, @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree, @NonNull View dividerFour, @NonNull View dividerFive, @NonNull View dividerSix, @NonNull View dividerSeven, @NonNull View dividerEight, @NonNull View dividerNine, @NonNull LinearLayout sectionA, @NonNull LinearLayout sectionB, @NonNull LinearLayout sectionC, @NonNull LinearLayout sectionD, @NonNull RecyclerView primaryList, @NonNull RecyclerView secondaryList, @NonNull LinearLayout emptyLayout, @NonNull LinearLayout loadingLayout, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull TextView labelSix, @NonNull TextView labelSeven, @NonNull TextView labelEight, @NonNull TextView labelNine, @NonNull TextView labelTen, @NonNull TextView labelEleven, @NonNull TextView labelTwelve, @NonNull TextView labelThirteen) {
      // Receives the cast root from bind, the same reference later stored in sectionA.
      this.rootView = rootView;
      this.headerLayout = headerLayout;
      this.infoLayout = infoLayout;
      this.actionLayout = actionLayout;
      this.avatarImage = avatarImage;
      this.nameText = nameText;
      this.titleText = titleText;
      this.closeImage = closeImage;
      this.tagGroup = tagGroup;
      this.categoryGroup = categoryGroup;
      this.summaryLayout = summaryLayout;
      this.toolbarLayout = toolbarLayout;
      // Stores the nested binding object, not the row's root view. That view is reachable as
      // rowBinding.layout.
      this.rowBinding = rowBinding;
      this.bodyLayout = bodyLayout;
      this.inputLayout = inputLayout;
      this.primaryEdit = primaryEdit;
      this.secondaryEdit = secondaryEdit;
      this.suggestionsView = suggestionsView;
      this.hintText = hintText;
      this.notesEdit = notesEdit;
      this.footerActions = footerActions;
      this.extraLayout = extraLayout;
      this.addImage = addImage;
      this.removeImage = removeImage;
      this.editImage = editImage;
      this.deleteImage = deleteImage;
      this.shareImage = shareImage;
      this.copyImage = copyImage;
      this.moveImage = moveImage;
      this.pinImage = pinImage;
      this.flagImage = flagImage;
      this.starImage = starImage;
      this.sendImage = sendImage;
      this.downloadImage = downloadImage;
      this.uploadImage = uploadImage;
      this.priceText = priceText;
      this.detailLayout = detailLayout;
      this.quantityLayout = quantityLayout;
      this.discountLayout = discountLayout;
      this.taxLayout = taxLayout;
      this.badgeLayout = badgeLayout;
      this.promoLayout = promoLayout;
      this.sideLayout = sideLayout;
      this.counterText = counterText;
      this.dividerOne = dividerOne;
      this.dividerTwo = dividerTwo;
      this.dividerThree = dividerThree;
      this.dividerFour = dividerFour;
      this.dividerFive = dividerFive;
      this.dividerSix = dividerSix;
      this.dividerSeven = dividerSeven;
      this.dividerEight = dividerEight;
      this.dividerNine = dividerNine;
      // Ends up identical to rootView, so changes made through one reference are visible through
      // the other.
      this.sectionA = sectionA;
      this.sectionB = sectionB;
      this.sectionC = sectionC;
      this.sectionD = sectionD;
      this.primaryList = primaryList;
      this.secondaryList = secondaryList;
      this.emptyLayout = emptyLayout;
      this.loadingLayout = loadingLayout;
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
      this.labelFour = labelFour;
      this.labelFive = labelFive;
      this.labelSix = labelSix;
      this.labelSeven = labelSeven;
      this.labelEight = labelEight;
      this.labelNine = labelNine;
      this.labelTen = labelTen;
      this.labelEleven = labelEleven;
      this.labelTwelve = labelTwelve;
      this.labelThirteen = labelThirteen;
   }

   /**
    * Returns the LinearLayout the binding was built from. When inflate runs with attachToParent
    * false, this is the view the caller must add to a hierarchy itself.
    */
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   /**
    * Expects rootView to be the root of a hierarchy whose descendants carry every ID searched
    * below. Lookups run strictly in the written order and each success nests the next step, so the
    * method either returns a binding with all fields set or throws on the first failure without
    * searching further.
    */
   @NonNull
   public static ScreenContentBinding bind(@NonNull View rootView) {
      // Declared without a value and assigned before every lookup. On the path to the throw it
      // therefore holds the ID of the lookup that returned null.
      int id;
      // The labelled block groups the nested lookups. No statement breaks to the label, so control
      // leaves the block either through the return deep inside or by falling out after a null
      // result and reaching the throw.
      missingId: {
         // Recording the ID first means a failed lookup needs no extra bookkeeping. If
         // header_layout is absent, the throw reads R.id.header_layout, and getResourceName turns
         // it into a name of the form package:id/header_layout for the message.
         id = R.id.header_layout;
         // ViewBindings.findChildViewById searches below rootView, skipping rootView itself, and
         // returns null when no descendant carries the ID.
         LinearLayout headerLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.header_layout);
         if (headerLayout != null) {
            id = R.id.info_layout;
            LinearLayout infoLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.info_layout);
            if (infoLayout != null) {
               id = R.id.action_layout;
               LinearLayout actionLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.action_layout);
               if (actionLayout != null) {
                  id = R.id.avatar_image;
                  ImageView avatarImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.avatar_image);
                  if (avatarImage != null) {
                     id = R.id.name_text;
                     TextView nameText = (TextView)ViewBindings.findChildViewById(rootView, R.id.name_text);
                     if (nameText != null) {
                        id = R.id.title_text;
                        TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, R.id.title_text);
                        if (titleText != null) {
                           id = R.id.close_image;
                           ImageView closeImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.close_image);
                           if (closeImage != null) {
                              id = R.id.tag_group;
                              // ChipGroup cast. A plain LinearLayout under tag_group would throw
                              // ClassCastException here, which leaves bind without the
                              // missing-view message.
                              ChipGroup tagGroup = (ChipGroup)ViewBindings.findChildViewById(rootView, R.id.tag_group);
                              if (tagGroup != null) {
                                 id = R.id.category_group;
                                 ChipGroup categoryGroup = (ChipGroup)ViewBindings.findChildViewById(rootView, R.id.category_group);
                                 if (categoryGroup != null) {
                                    id = R.id.summary_layout;
                                    LinearLayout summaryLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.summary_layout);
                                    if (summaryLayout != null) {
                                       id = R.id.toolbar_layout;
                                       // RelativeLayout cast, so the toolbar container must be a
                                       // RelativeLayout or subclass.
                                       RelativeLayout toolbarLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.toolbar_layout);
                                       if (toolbarLayout != null) {
                                          // The row is located first under the outer ID, so a
                                          // wholly missing row is reported by this method as
                                          // row_binding.
                                          id = R.id.row_binding;
                                          // No cast here. ImageTextRowBinding3.bind performs the
                                          // RelativeLayout cast on this view.
                                          View rowBinding = ViewBindings.findChildViewById(rootView, R.id.row_binding);
                                          if (rowBinding != null) {
                                             // Delegates to the row's own bind, which looks up the
                                             // row's children. If one is missing, for example
                                             // title, that inner bind throws naming title, and the
                                             // exception leaves this method without reaching the
                                             // throw below.
                                             ImageTextRowBinding3 rowBinding3 = ImageTextRowBinding3.bind(rowBinding);
                                             // The outer chain resumes here. id moves on from
                                             // row_binding because the row was bound.
                                             id = R.id.body_layout;
                                             LinearLayout bodyLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.body_layout);
                                             if (bodyLayout != null) {
                                                id = R.id.input_layout;
                                                LinearLayout inputLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.input_layout);
                                                if (inputLayout != null) {
                                                   id = R.id.primary_edit;
                                                   EditText primaryEdit = (EditText)ViewBindings.findChildViewById(rootView, R.id.primary_edit);
                                                   if (primaryEdit != null) {
                                                      id = R.id.secondary_edit;
                                                      EditText secondaryEdit = (EditText)ViewBindings.findChildViewById(rootView, R.id.secondary_edit);
                                                      if (secondaryEdit != null) {
                                                         id = R.id.suggestions_view;
                                                         // AutoCompleteTextView cast. A plain EditText under
                                                         // suggestions_view fails here because the narrower
                                                         // class is required.
                                                         AutoCompleteTextView suggestionsView = (AutoCompleteTextView)ViewBindings.findChildViewById(rootView, R.id.suggestions_view);
                                                         if (suggestionsView != null) {
                                                            id = R.id.hint_text;
                                                            TextView hintText = (TextView)ViewBindings.findChildViewById(rootView, R.id.hint_text);
                                                            if (hintText != null) {
                                                               id = R.id.notes_edit;
                                                               EditText notesEdit = (EditText)ViewBindings.findChildViewById(rootView, R.id.notes_edit);
                                                               if (notesEdit != null) {
                                                                  id = R.id.footer_actions;
                                                                  LinearLayout footerActions = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.footer_actions);
                                                                  if (footerActions != null) {
                                                                     id = R.id.extra_layout;
                                                                     LinearLayout extraLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.extra_layout);
                                                                     if (extraLayout != null) {
                                                                        // The resource ID adji_image feeds addImage, so a
                                                                        // missing-view message naming adji_image refers to
                                                                        // this icon.
                                                                        id = R.id.adji_image;
                                                                        ImageView addImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.adji_image);
                                                                        if (addImage != null) {
                                                                           id = R.id.remove_image;
                                                                           ImageView removeImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.remove_image);
                                                                           if (removeImage != null) {
                                                                              id = R.id.edit_image;
                                                                              ImageView editImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.edit_image);
                                                                              if (editImage != null) {
                                                                                 id = R.id.delete_image;
                                                                                 ImageView deleteImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.delete_image);
                                                                                 if (deleteImage != null) {
                                                                                    id = R.id.share_image;
                                                                                    ImageView shareImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.share_image);
                                                                                    if (shareImage != null) {
                                                                                       id = R.id.copy_image;
                                                                                       ImageView copyImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.copy_image);
                                                                                       if (copyImage != null) {
                                                                                          id = R.id.move_image;
                                                                                          ImageView moveImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.move_image);
                                                                                          if (moveImage != null) {
                                                                                             id = R.id.pin_image;
                                                                                             ImageView pinImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.pin_image);
                                                                                             if (pinImage != null) {
                                                                                                id = R.id.flag_image;
                                                                                                ImageView flagImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.flag_image);
                                                                                                if (flagImage != null) {
                                                                                                   id = R.id.star_image;
                                                                                                   ImageView starImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.star_image);
                                                                                                   if (starImage != null) {
                                                                                                      id = R.id.send_image;
                                                                                                      ImageView sendImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.send_image);
                                                                                                      if (sendImage != null) {
                                                                                                         id = R.id.download_image;
                                                                                                         ImageView downloadImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.download_image);
                                                                                                         if (downloadImage != null) {
                                                                                                            id = R.id.upload_image;
                                                                                                            ImageView uploadImage = (ImageView)ViewBindings.findChildViewById(rootView, R.id.upload_image);
                                                                                                            if (uploadImage != null) {
                                                                                                               id = R.id.price_text;
                                                                                                               TextView priceText = (TextView)ViewBindings.findChildViewById(rootView, R.id.price_text);
                                                                                                               if (priceText != null) {
                                                                                                                  id = R.id.detail_layout;
                                                                                                                  LinearLayout detailLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.detail_layout);
                                                                                                                  if (detailLayout != null) {
                                                                                                                     id = R.id.quantity_layout;
                                                                                                                     LinearLayout quantityLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.quantity_layout);
                                                                                                                     if (quantityLayout != null) {
                                                                                                                        id = R.id.discount_layout;
                                                                                                                        LinearLayout discountLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.discount_layout);
                                                                                                                        if (discountLayout != null) {
                                                                                                                           id = R.id.tax_layout;
                                                                                                                           LinearLayout taxLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.tax_layout);
                                                                                                                           if (taxLayout != null) {
                                                                                                                              // The next three lookups expect RelativeLayout,
                                                                                                                              // unlike the LinearLayout containers just before
                                                                                                                              // them.
                                                                                                                              id = R.id.badge_layout;
                                                                                                                              RelativeLayout badgeLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.badge_layout);
                                                                                                                              if (badgeLayout != null) {
                                                                                                                                 id = R.id.promo_layout;
                                                                                                                                 RelativeLayout promoLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.promo_layout);
                                                                                                                                 if (promoLayout != null) {
                                                                                                                                    id = R.id.side_layout;
                                                                                                                                    RelativeLayout sideLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, R.id.side_layout);
                                                                                                                                    if (sideLayout != null) {
                                                                                                                                       id = R.id.counter_text;
                                                                                                                                       TextView counterText = (TextView)ViewBindings.findChildViewById(rootView, R.id.counter_text);
                                                                                                                                       if (counterText != null) {
                                                                                                                                          // Dividers are fetched as plain View with no cast,
                                                                                                                                          // so these steps can fail only through a missing ID.
                                                                                                                                          id = R.id.divider_one;
                                                                                                                                          View dividerOne = ViewBindings.findChildViewById(rootView, R.id.divider_one);
                                                                                                                                          if (dividerOne != null) {
                                                                                                                                             id = R.id.divider_two;
                                                                                                                                             View dividerTwo = ViewBindings.findChildViewById(rootView, R.id.divider_two);
                                                                                                                                             if (dividerTwo != null) {
                                                                                                                                                id = R.id.divider_three;
                                                                                                                                                View dividerThree = ViewBindings.findChildViewById(rootView, R.id.divider_three);
                                                                                                                                                if (dividerThree != null) {
                                                                                                                                                   id = R.id.divider_four;
                                                                                                                                                   View dividerFour = ViewBindings.findChildViewById(rootView, R.id.divider_four);
                                                                                                                                                   if (dividerFour != null) {
                                                                                                                                                      id = R.id.divider_five;
                                                                                                                                                      View dividerFive = ViewBindings.findChildViewById(rootView, R.id.divider_five);
                                                                                                                                                      if (dividerFive != null) {
                                                                                                                                                         id = R.id.divider_six;
                                                                                                                                                         View dividerSix = ViewBindings.findChildViewById(rootView, R.id.divider_six);
                                                                                                                                                         if (dividerSix != null) {
                                                                                                                                                            id = R.id.divider_seven;
                                                                                                                                                            View dividerSeven = ViewBindings.findChildViewById(rootView, R.id.divider_seven);
                                                                                                                                                            if (dividerSeven != null) {
                                                                                                                                                               id = R.id.divider_eight;
                                                                                                                                                               View dividerEight = ViewBindings.findChildViewById(rootView, R.id.divider_eight);
                                                                                                                                                               if (dividerEight != null) {
                                                                                                                                                                  id = R.id.divider_nine;
                                                                                                                                                                  View dividerNine = ViewBindings.findChildViewById(rootView, R.id.divider_nine);
                                                                                                                                                                  // Once divider_nine is found, the root is cast to
                                                                                                                                                                  // LinearLayout for sectionA. Because the cast comes
                                                                                                                                                                  // this late, a root of the wrong class passes every
                                                                                                                                                                  // earlier lookup and then throws ClassCastException
                                                                                                                                                                  // rather than the missing-view exception.
                                                                                                                                                                  if (dividerNine != null) {
                                                                                                                                                                     // the root view itself is this section
                                                                                                                                                                     LinearLayout sectionA = (LinearLayout)rootView;
                                                                                                                                                                     // sectionA needed no id assignment because it is not
                                                                                                                                                                     // looked up, so id still held divider_nine until
                                                                                                                                                                     // this line.
                                                                                                                                                                     id = R.id.section_b;
                                                                                                                                                                     LinearLayout sectionB = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.section_b);
                                                                                                                                                                     if (sectionB != null) {
                                                                                                                                                                        id = R.id.section_c;
                                                                                                                                                                        LinearLayout sectionC = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.section_c);
                                                                                                                                                                        if (sectionC != null) {
                                                                                                                                                                           id = R.id.section_d;
                                                                                                                                                                           LinearLayout sectionD = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.section_d);
                                                                                                                                                                           if (sectionD != null) {
                                                                                                                                                                              id = R.id.primary_list;
                                                                                                                                                                              // Requires a RecyclerView from AndroidX under
                                                                                                                                                                              // primary_list. A list of another class would fail
                                                                                                                                                                              // this cast.
                                                                                                                                                                              RecyclerView primaryList = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.primary_list);
                                                                                                                                                                              if (primaryList != null) {
                                                                                                                                                                                 id = R.id.secondary_list;
                                                                                                                                                                                 RecyclerView secondaryList = (RecyclerView)ViewBindings.findChildViewById(rootView, R.id.secondary_list);
                                                                                                                                                                                 if (secondaryList != null) {
                                                                                                                                                                                    id = R.id.empty_layout;
                                                                                                                                                                                    LinearLayout emptyLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.empty_layout);
                                                                                                                                                                                    if (emptyLayout != null) {
                                                                                                                                                                                       id = R.id.loading_layout;
                                                                                                                                                                                       LinearLayout loadingLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.loading_layout);
                                                                                                                                                                                       if (loadingLayout != null) {
                                                                                                                                                                                          // Each label found advances id to the next one. A
                                                                                                                                                                                          // layout missing label_seven reports label_seven
                                                                                                                                                                                          // even though labels one to six were found.
                                                                                                                                                                                          id = R.id.label_one;
                                                                                                                                                                                          TextView labelOne = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_one);
                                                                                                                                                                                          if (labelOne != null) {
                                                                                                                                                                                             id = R.id.label_two;
                                                                                                                                                                                             TextView labelTwo = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_two);
                                                                                                                                                                                             if (labelTwo != null) {
                                                                                                                                                                                                id = R.id.label_three;
                                                                                                                                                                                                TextView labelThree = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_three);
                                                                                                                                                                                                if (labelThree != null) {
                                                                                                                                                                                                   id = R.id.label_four;
                                                                                                                                                                                                   TextView labelFour = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_four);
                                                                                                                                                                                                   if (labelFour != null) {
                                                                                                                                                                                                      id = R.id.label_five;
                                                                                                                                                                                                      TextView labelFive = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_five);
                                                                                                                                                                                                      if (labelFive != null) {
                                                                                                                                                                                                         id = R.id.label_six;
                                                                                                                                                                                                         TextView labelSix = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_six);
                                                                                                                                                                                                         if (labelSix != null) {
                                                                                                                                                                                                            id = R.id.label_seven;
                                                                                                                                                                                                            TextView labelSeven = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_seven);
                                                                                                                                                                                                            if (labelSeven != null) {
                                                                                                                                                                                                               id = R.id.label_eight;
                                                                                                                                                                                                               TextView labelEight = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_eight);
                                                                                                                                                                                                               if (labelEight != null) {
                                                                                                                                                                                                                  id = R.id.label_nine;
                                                                                                                                                                                                                  TextView labelNine = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_nine);
                                                                                                                                                                                                                  if (labelNine != null) {
                                                                                                                                                                                                                     id = R.id.label_ten;
                                                                                                                                                                                                                     TextView labelTen = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_ten);
                                                                                                                                                                                                                     if (labelTen != null) {
                                                                                                                                                                                                                        id = R.id.label_eleven;
                                                                                                                                                                                                                        TextView labelEleven = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_eleven);
                                                                                                                                                                                                                        if (labelEleven != null) {
                                                                                                                                                                                                                           id = R.id.label_twelve;
                                                                                                                                                                                                                           TextView labelTwelve = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_twelve);
                                                                                                                                                                                                                           if (labelTwelve != null) {
                                                                                                                                                                                                                              id = R.id.label_thirteen;
                                                                                                                                                                                                                              TextView labelThirteen = (TextView)ViewBindings.findChildViewById(rootView, R.id.label_thirteen);
                                                                                                                                                                                                                              // Reaching this check means every earlier lookup
                                                                                                                                                                                                                              // succeeded and the row binding was built.
                                                                                                                                                                                                                              if (labelThirteen != null) {
                                                                                                                                                                                                                                 // The cast root is passed twice, first as the
                                                                                                                                                                                                                                 // private root and again as sectionA, following the
                                                                                                                                                                                                                                 // constructor's positional parameter order. Any
                                                                                                                                                                                                                                 // field added to the class must be inserted here at
                                                                                                                                                                                                                                 // the same position as in the constructor signature.
                                                                                                                                                                                                                                 return new ScreenContentBinding(sectionA, headerLayout, infoLayout, actionLayout, avatarImage, nameText, titleText, closeImage, tagGroup, categoryGroup, summaryLayout, toolbarLayout, rowBinding3, bodyLayout, inputLayout, primaryEdit, secondaryEdit, suggestionsView, hintText, notesEdit, footerActions, extraLayout, addImage, removeImage, editImage, deleteImage, shareImage, copyImage, moveImage, pinImage, flagImage, starImage, sendImage, downloadImage, uploadImage, priceText, detailLayout, quantityLayout, discountLayout, taxLayout, badgeLayout, promoLayout, sideLayout, counterText, dividerOne, dividerTwo, dividerThree, dividerFour, dividerFive, dividerSix, dividerSeven, dividerEight, dividerNine, sectionA, sectionB, sectionC, sectionD, primaryList, secondaryList, emptyLayout, loadingLayout, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight, labelNine, labelTen, labelEleven, labelTwelve, labelThirteen);
                                                                                                                                                                                                                              }
                                                                                                                                                                                                                           }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                     }
                                                                                                                                                                                                                  }
                                                                                                                                                                                                               }
                                                                                                                                                                                                            }
                                                                                                                                                                                                         }
                                                                                                                                                                                                      }
                                                                                                                                                                                                   }
                                                                                                                                                                                                }
                                                                                                                                                                                             }
                                                                                                                                                                                          }
                                                                                                                                                                                       }
                                                                                                                                                                                    }
                                                                                                                                                                                 }
                                                                                                                                                                              }
                                                                                                                                                                           }
                                                                                                                                                                        }
                                                                                                                                                                     }
                                                                                                                                                                  }
                                                                                                                                                               }
                                                                                                                                                            }
                                                                                                                                                         }
                                                                                                                                                      }
                                                                                                                                                   }
                                                                                                                                                }
                                                                                                                                             }
                                                                                                                                          }
                                                                                                                                       }
                                                                                                                                    }
                                                                                                                                 }
                                                                                                                              }
                                                                                                                           }
                                                                                                                        }
                                                                                                                     }
                                                                                                                  }
                                                                                                               }
                                                                                                            }
                                                                                                         }
                                                                                                      }
                                                                                                   }
                                                                                                }
                                                                                             }
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // id holds the first view that could not be found
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   /**
    * Builds the screen_content hierarchy and returns its binding. The root view of that layout
    * must be a LinearLayout for bind to succeed.
    */
   @NonNull
   public static ScreenContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false even when attaching, so the inflater only uses parent to create
      // layout params. The returned view is then the layout's own root, which bind needs; with
      // true, inflate would return the parent instead.
      View root = inflater.inflate(R.layout.screen_content, parent, false);
      // When attachToParent is true, parent must be non-null because addView is called on it. A
      // null parent is valid only with false.
      if (attachToParent) {
         parent.addView(root);
      }

      // Binding runs after the optional attach. A missing view therefore throws with the inflated
      // hierarchy possibly already added to parent.
      return bind(root);
   }
}
