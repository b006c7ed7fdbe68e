/*
 * Turns the recycle_list layout into an object that holds typed references to its child views.
 * Callers either inflate the layout with one of the inflate overloads or pass an existing view
 * tree to bind; both paths end in bind. bind looks up each child id in a fixed order and stops at
 * the first id it cannot find, throwing an exception that names that id. The private constructor
 * runs only after every lookup has returned a view, so no public field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

/**
 * Typed references for the recycle_list layout. All twenty-eight child views are required, and the
 * object is only created once every lookup has succeeded.
 */
public final class RecyclerListBinding2 {
  /**
   * The layout root is kept private and returned by getRoot; bind casts it to FrameLayout, so the
   * layout's top-level element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once in the constructor and never reassigned, and each points at
   * a view in the tree under rootView, so holding the binding keeps that whole tree reachable.
   */
  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout leftSection;

  @NonNull
  public final LinearLayout rightSection;

  @NonNull
  public final TextView viewAllTitle;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final Button selectFirstButton;

  @NonNull
  public final Button selectSecondButton;

  @NonNull
  public final LinearLayout contentSection1;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final LinearLayout contentSection2;

  @NonNull
  public final Button nextActionButton;

  @NonNull
  public final Button multiActionButton;

  @NonNull
  public final ImageView summaryToggleButton;

  @NonNull
  public final LinearLayout submitButton;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button finishButton;

  private RecyclerListBinding2(@NonNull FrameLayout rootView, @NonNull ImageView headerImage,
      @NonNull LinearLayout firstSection, @NonNull LinearLayout secondSection,
      @NonNull ImageView actionImage, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tertiaryText, @NonNull TextView detailText,
      @NonNull TextView footerText, @NonNull RecyclerView itemList,
      @NonNull LinearLayout bottomSection, @NonNull TextView statusText,
      @NonNull ImageView statusImage, @NonNull LinearLayout leftSection,
      @NonNull LinearLayout rightSection,
      @NonNull TextView viewAllTitle,
      @NonNull ImageView titleIcon,
      @NonNull Button selectFirstButton,
      @NonNull Button selectSecondButton,
      @NonNull LinearLayout contentSection1,
      @NonNull RecyclerView categoryList,
      @NonNull LinearLayout contentSection2,
      @NonNull Button nextActionButton,
      @NonNull Button multiActionButton,
      @NonNull ImageView summaryToggleButton,
      @NonNull LinearLayout submitButton,
      @NonNull Button leftButton,
      @NonNull Button finishButton) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.actionImage = actionImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.itemList = itemList;
    this.bottomSection = bottomSection;
    this.statusText = statusText;
    this.statusImage = statusImage;
    this.leftSection = leftSection;
    this.rightSection = rightSection;
    this.viewAllTitle = viewAllTitle;
    this.titleIcon = titleIcon;
    this.selectFirstButton = selectFirstButton;
    this.selectSecondButton = selectSecondButton;
    this.contentSection1 = contentSection1;
    this.categoryList = categoryList;
    this.contentSection2 = contentSection2;
    this.nextActionButton = nextActionButton;
    this.multiActionButton = multiActionButton;
    this.summaryToggleButton = summaryToggleButton;
    this.submitButton = submitButton;
    this.leftButton = leftButton;
    this.finishButton = finishButton;
  }

  /**
   * Returns the same root view that was inflated or passed to bind, which callers add to a window
   * or parent.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters from, so the root
   * element's layout_ attributes are not applied until some other container adds the view.
   */
  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that inflate returns the inflated root rather than the parent,
    // which bind needs; parent is still passed so the root gets layout parameters matching that
    // container.
    View root = inflater.inflate(R.layout.recycle_list, parent, false);
    // parent.addView is called without a null check, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only ones inflated here, so a view inflated
   * elsewhere can be wrapped after the fact.
   */
  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    // id holds the view currently being looked up, so a missing one can be reported.
    int id;
    // Any break leaves this block and skips the return, landing on the error lines below with id
    // still holding the id that failed.
    missingId: {
      id = R.id.header_image;
      // findChildViewById is generic and its result is cast to the declared type here, so a view
      // whose class does not match that type raises ClassCastException instead of returning null.
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      // The order of these lookups decides which id gets reported: if several views are missing,
      // only the first one in this sequence is named in the exception.
      id = R.id.first_section;
      LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.second_section;
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = R.id.action_image;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tertiary_text;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.status_image;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.left_section;
      LinearLayout leftSection = ViewBindings.findChildViewById(rootView, id);
      if (leftSection == null) {
        break missingId;
      }

      id = R.id.right_section;
      LinearLayout rightSection = ViewBindings.findChildViewById(rootView, id);
      if (rightSection == null) {
        break missingId;
      }

      id = R.id.view_all_title;
      TextView viewAllTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAllTitle == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.select_first_button;
      Button selectFirstButton = ViewBindings.findChildViewById(rootView, id);
      if (selectFirstButton == null) {
        break missingId;
      }

      id = R.id.select_second_button;
      Button selectSecondButton = ViewBindings.findChildViewById(rootView, id);
      if (selectSecondButton == null) {
        break missingId;
      }

      id = R.id.content_section1;
      LinearLayout contentSection1 = ViewBindings.findChildViewById(rootView, id);
      if (contentSection1 == null) {
        break missingId;
      }

      id = R.id.category_list;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.content_section2;
      LinearLayout contentSection2 = ViewBindings.findChildViewById(rootView, id);
      if (contentSection2 == null) {
        break missingId;
      }

      id = R.id.next_action_button;
      Button nextActionButton = ViewBindings.findChildViewById(rootView, id);
      if (nextActionButton == null) {
        break missingId;
      }

      id = R.id.multi_action_button;
      Button multiActionButton = ViewBindings.findChildViewById(rootView, id);
      if (multiActionButton == null) {
        break missingId;
      }

      id = R.id.summary_toggle_button;
      ImageView summaryToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (summaryToggleButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      LinearLayout submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.left_button;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.finish_button;
      Button finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups returned views; the cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new RecyclerListBinding2((FrameLayout) rootView, headerImage, firstSection,
          secondSection, actionImage, primaryText, secondaryText, tertiaryText, detailText,
          footerText, itemList, bottomSection, statusText, statusImage, leftSection, rightSection,
          viewAllTitle, titleIcon, selectFirstButton, selectSecondButton, contentSection1, categoryList, contentSection2, nextActionButton, multiActionButton, summaryToggleButton, submitButton, leftButton, finishButton);
    }
    // For example, if header_image is found but first_section is not, id equals R.id.first_section
    // here, and getResourceName turns it into a name of the form package:id/first_section for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown instead of returning null, so callers never get a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
