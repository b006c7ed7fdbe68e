/*
 * Binds the edit form layout, whose RelativeLayout root holds thirty-two required children, to one
 * object with a public final field per child. The parent-less inflate delegates to the
 * three-argument one, which inflates without attaching, optionally attaches to the parent, and
 * then calls bind. bind walks a single chain of lookups, each nested in the previous one's null
 * check, so it either returns a fully populated binding or throws naming the first ID it could not
 * find. Several fields take views whose IDs differ from the field names, so the final constructor
 * call decides which view each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

public final class EditFormBinding {
    private final RelativeLayout root;

    /**
     * Holds the Button found under R.id.editAction.
     */
    public final Button action;

    /**
     * Holds the LinearLayout found under R.id.editBody, the first ID bind checks.
     */
    public final LinearLayout body;

    /**
     * Holds the ImageView found under R.id.editLogo.
     */
    public final ImageView logo;

    /**
     * Receives the LinearLayout looked up under R.id.slotContainer.
     */
    public final LinearLayout logoContainer;

    /**
     * Receives the TextView found under R.id.helper.
     */
    public final TextView message;

    /**
     * Receives the TextView found under R.id.info; the separate statusText field holds
     * R.id.status_text.
     */
    public final TextView status;

    public final EditText input;

    public final View line;

    public final LinearLayout sliderContainer;

    /**
     * Receives the TextView found under R.id.notice.
     */
    public final TextView secondary;

    /**
     * Holds the TextView found under R.id.editValue.
     */
    public final TextView value;

    /**
     * Receives the LinearLayout found under R.id.slotBottom; bottomLayout holds
     * R.id.bottom_layout, a different view.
     */
    public final LinearLayout bottom;

    /**
     * Holds the TextView from R.id.editSubtitle; subtitleText is a separate view from
     * R.id.subtitle_text.
     */
    public final TextView subtitle;

    public final ImageView avatar;

    public final LinearLayout digitsContainer;

    public final TextView description;

    /**
     * Holds the TextView from R.id.editTitle.
     */
    public final TextView title;

    public final TextView statusText;

    public final ImageView separator;

    public final LinearLayout contentLayout;

    public final TextView endDtTv;

    public final LinearLayout headerLayout;

    public final TextView countText;

    public final EditText searchField;

    public final LinearLayout sideLayout;

    public final TextView captionText;

    public final TextView subtitleText;

    public final LinearLayout bottomLayout;

    public final TextView noteText;

    public final ImageView serviceProviderIv;

    public final TextView hintText;

    public final Button confirmButton;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no field ends up null.
     * Each argument is copied unchecked into the field of the same name.
     */
    private EditFormBinding(RelativeLayout root, Button action, LinearLayout body, ImageView logo,
            LinearLayout logoContainer, TextView message, TextView status, EditText input,
            View line, LinearLayout sliderContainer, TextView secondary, TextView value,
            LinearLayout bottom, TextView subtitle, ImageView avatar, LinearLayout digitsContainer,
            TextView description, TextView title, TextView statusText, ImageView separator, LinearLayout contentLayout, TextView endDtTv, LinearLayout headerLayout, TextView countText, EditText searchField, LinearLayout sideLayout, TextView captionText, TextView subtitleText, LinearLayout bottomLayout, TextView noteText, ImageView serviceProviderIv, TextView hintText, Button confirmButton) {
        this.root = root;
        this.action = action;
        this.body = body;
        this.logo = logo;
        this.logoContainer = logoContainer;
        this.message = message;
        this.status = status;
        this.input = input;
        this.line = line;
        this.sliderContainer = sliderContainer;
        this.secondary = secondary;
        this.value = value;
        this.bottom = bottom;
        this.subtitle = subtitle;
        this.avatar = avatar;
        this.digitsContainer = digitsContainer;
        this.description = description;
        this.title = title;
        this.statusText = statusText;
        this.separator = separator;
        this.contentLayout = contentLayout;
        this.endDtTv = endDtTv;
        this.headerLayout = headerLayout;
        this.countText = countText;
        this.searchField = searchField;
        this.sideLayout = sideLayout;
        this.captionText = captionText;
        this.subtitleText = subtitleText;
        this.bottomLayout = bottomLayout;
        this.noteText = noteText;
        this.serviceProviderIv = serviceProviderIv;
        this.hintText = hintText;
        this.confirmButton = confirmButton;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Thirty-two children are required, checked in the order below. The first null stops the chain,
     * and its ID is reported.
     */
    public static EditFormBinding bind(View rootView) {
        // id is reassigned before every lookup and read only after the chain falls through, so it
        // names the lookup that failed. For example, if R.id.input is absent, body was found, id
        // equals R.id.input, and the thirty later IDs are never searched.
        int id;
        LinearLayout body;
        id = R.id.editBody;
        // The generic result is cast at this assignment, so a view with the right ID but the wrong
        // class throws ClassCastException instead of being reported as missing.
        body = ViewBindings.findChildViewById(rootView, id);
        if (body != null) {
          id = R.id.input;
          EditText input = ViewBindings.findChildViewById(rootView, id);
          if (input != null) {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line != null) {
              id = R.id.sliderContainer;
              LinearLayout sliderContainer = ViewBindings.findChildViewById(rootView, id);
              if (sliderContainer != null) {
                id = R.id.editTitle;
                // Lookup order differs from the constructor's parameter order. Reordering these
                // lookups changes only which missing ID gets reported, not which field receives
                // which view.
                TextView title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                  id = R.id.editValue;
                  TextView value = ViewBindings.findChildViewById(rootView, id);
                  if (value != null) {
                    id = R.id.editSubtitle;
                    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                      id = R.id.description;
                      TextView description = ViewBindings.findChildViewById(rootView, id);
                      if (description != null) {
                        id = R.id.digitsContainer;
                        LinearLayout digitsContainer = ViewBindings.findChildViewById(rootView, id);
                        if (digitsContainer != null) {
                          id = R.id.editAction;
                          Button action = ViewBindings.findChildViewById(rootView, id);
                          if (action != null) {
                            id = R.id.avatar;
                            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
                            if (avatar != null) {
                              id = R.id.slotContainer;
                              // The view found here ends up in logoContainer, and slotBottom
                              // further down ends up in bottom.
                              LinearLayout slotContainer = ViewBindings.findChildViewById(rootView, id);
                              if (slotContainer != null) {
                                id = R.id.editLogo;
                                ImageView logo = ViewBindings.findChildViewById(rootView, id);
                                if (logo != null) {
                                  id = R.id.slotBottom;
                                  LinearLayout slotBottom = ViewBindings.findChildViewById(rootView, id);
                                  if (slotBottom != null) {
                                    id = R.id.helper;
                                    // helper, notice and info are passed on as message, secondary
                                    // and status respectively.
                                    TextView helper = ViewBindings.findChildViewById(rootView, id);
                                    if (helper != null) {
                                      id = R.id.notice;
                                      TextView notice = ViewBindings.findChildViewById(rootView, id);
                                      if (notice != null) {
                                        id = R.id.info;
                                        TextView info = ViewBindings.findChildViewById(rootView, id);
                                        if (info != null) {
                                          id = R.id.status_text;
                                          TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                          if (statusText != null) {
                                            id = R.id.separator;
                                            ImageView separator = ViewBindings.findChildViewById(rootView, id);
                                            if (separator != null) {
                                              id = R.id.content_layout;
                                              LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                              if (contentLayout != null) {
                                                id = R.id.end_dt_tv;
                                                TextView endDtTv = ViewBindings.findChildViewById(rootView, id);
                                                if (endDtTv != null) {
                                                  id = R.id.header_layout;
                                                  LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                                                  if (headerLayout != null) {
                                                    id = R.id.count_text;
                                                    TextView countText = ViewBindings.findChildViewById(rootView, id);
                                                    if (countText != null) {
                                                      id = R.id.search_field;
                                                      EditText searchField = ViewBindings.findChildViewById(rootView, id);
                                                      if (searchField != null) {
                                                        id = R.id.side_layout;
                                                        LinearLayout sideLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (sideLayout != null) {
                                                          id = R.id.caption_text;
                                                          TextView captionText = ViewBindings.findChildViewById(rootView, id);
                                                          if (captionText != null) {
                                                            id = R.id.subtitle_text;
                                                            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                                            if (subtitleText != null) {
                                                              id = R.id.bottom_layout;
                                                              LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                                                              if (bottomLayout != null) {
                                                                id = R.id.note_text;
                                                                TextView noteText = ViewBindings.findChildViewById(rootView, id);
                                                                if (noteText != null) {
                                                                  id = R.id.service_provider_iv;
                                                                  ImageView serviceProviderIv = ViewBindings.findChildViewById(rootView, id);
                                                                  if (serviceProviderIv != null) {
                                                                    id = R.id.hint_text;
                                                                    TextView hintText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (hintText != null) {
                                                                      id = R.id.confirm_button;
                                                                      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
                                                                      if (confirmButton != null) {
                                                                        // Arguments follow the constructor's parameter
                                                                        // order, not the lookup order. The cast to
                                                                        // RelativeLayout happens only here, so a root of
                                                                        // another layout type passes every lookup and then
                                                                        // fails with ClassCastException.
                                                                        return new EditFormBinding((RelativeLayout) rootView, action, body, logo, slotContainer, helper, info, input, line, sliderContainer, notice, value, slotBottom, subtitle, avatar, digitsContainer, description, title, statusText, separator, contentLayout, endDtTv, headerLayout, countText, searchField, sideLayout, captionText, subtitleText, bottomLayout, noteText, serviceProviderIv, hintText, confirmButton);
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
        // getResourceName turns the numeric ID into its full resource name, of the form
        // package:type/entry, so the message identifies the absent view. The exception is
        // unchecked, so callers are not forced to catch it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and does not attach, so the root gets no parent-derived LayoutParams
     * and the caller must add it to a hierarchy itself.
     */
    public static EditFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false but parent supplied, the inflater still builds LayoutParams for
        // that parent and returns the layout's own root, which bind casts to RelativeLayout.
        View root = inflater.inflate(R.layout.dd_bridge_edit_form, parent, false);
        // Attaching here instead of through the inflater means parent must be non-null whenever
        // attachToParent is true; null with true makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
