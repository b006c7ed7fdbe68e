/*
 * Binds the profile form layout, a FrameLayout root with twenty-one required children, to one
 * object whose public final fields name each child. inflate creates the root without attaching it
 * to parent, adds it when attachToParent is true, and returns bind's result. bind performs each
 * lookup inside the success branch of the previous one. The chain therefore either reaches the
 * constructor with every view non-null or falls through to a single throw naming the first absent
 * ID.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class ProfileFormBinding {
    private final FrameLayout root;

    /**
     * A LinearLayout, not a button, found under R.id.actionRow; the button field holds the form's
     * Button.
     */
    public final LinearLayout action;

    public final TextView hint;

    /**
     * avatar, image, body, description, icon, field, separator, footer and button are filled from
     * IDs prefixed with profile, such as R.id.profileAvatar.
     */
    public final ImageView avatar;

    public final ImageView image;

    public final ImageView banner1;

    public final ImageView banner2;

    public final LinearLayout left;

    public final TextView label;

    public final EditText editor;

    public final LinearLayout body;

    public final TextView description;

    public final ImageView topLeft;

    public final ImageView topRight;

    public final ImageView icon;

    public final EditText field;

    public final LinearLayout right;

    public final TextView label2;

    /**
     * Typed as plain View, so any widget class under R.id.profileSeparator satisfies the lookup.
     */
    public final View separator;

    public final LinearLayout footer;

    public final Button button;

    /**
     * Holds the TextView found under R.id.info.
     */
    public final TextView status;

    /**
     * Parameter order matches the lookup order in bind, so the final call passes each local in the
     * position of the same-named field.
     */
    private ProfileFormBinding(FrameLayout root, LinearLayout action, TextView hint,
            ImageView avatar, ImageView image, ImageView banner1, ImageView banner2,
            LinearLayout left, TextView label, EditText editor, LinearLayout body,
            TextView description, ImageView topLeft, ImageView topRight, ImageView icon,
            EditText field, LinearLayout right, TextView label2, View separator,
            LinearLayout footer, Button button, TextView status) {
        this.root = root;
        this.action = action;
        this.hint = hint;
        this.avatar = avatar;
        this.image = image;
        this.banner1 = banner1;
        this.banner2 = banner2;
        this.left = left;
        this.label = label;
        this.editor = editor;
        this.body = body;
        this.description = description;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.icon = icon;
        this.field = field;
        this.right = right;
        this.label2 = label2;
        this.separator = separator;
        this.footer = footer;
        this.button = button;
        this.status = status;
    }

    public FrameLayout getRoot() {
        return root;
    }

    public static ProfileFormBinding bind(View rootView) {
        // id is updated before each lookup, so it names the one that failed. If R.id.profileBody
        // is absent after the first nine succeed, id equals R.id.profileBody and the remaining
        // eleven lookups are skipped.
        int id;
        LinearLayout action;
        id = R.id.actionRow;
        // The generic result is cast at this assignment, so a view of another class under the ID
        // throws ClassCastException rather than being reported as missing.
        action = ViewBindings.findChildViewById(rootView, id);
        if (action != null) {
          id = R.id.hint;
          TextView hint = ViewBindings.findChildViewById(rootView, id);
          if (hint != null) {
            id = R.id.profileAvatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
              id = R.id.profileImage;
              ImageView image = ViewBindings.findChildViewById(rootView, id);
              if (image != null) {
                id = R.id.banner1;
                ImageView banner1 = ViewBindings.findChildViewById(rootView, id);
                if (banner1 != null) {
                  id = R.id.banner2;
                  ImageView banner2 = ViewBindings.findChildViewById(rootView, id);
                  if (banner2 != null) {
                    id = R.id.left;
                    LinearLayout left = ViewBindings.findChildViewById(rootView, id);
                    if (left != null) {
                      id = R.id.label;
                      TextView label = ViewBindings.findChildViewById(rootView, id);
                      if (label != null) {
                        id = R.id.editor;
                        EditText editor = ViewBindings.findChildViewById(rootView, id);
                        if (editor != null) {
                          id = R.id.profileBody;
                          LinearLayout body = ViewBindings.findChildViewById(rootView, id);
                          if (body != null) {
                            id = R.id.profileDescription;
                            TextView description = ViewBindings.findChildViewById(rootView, id);
                            if (description != null) {
                              id = R.id.topLeft;
                              ImageView topLeft = ViewBindings.findChildViewById(rootView, id);
                              if (topLeft != null) {
                                id = R.id.topRight;
                                ImageView topRight = ViewBindings.findChildViewById(rootView, id);
                                if (topRight != null) {
                                  id = R.id.profileIcon;
                                  ImageView icon = ViewBindings.findChildViewById(rootView, id);
                                  if (icon != null) {
                                    id = R.id.profileField;
                                    EditText field = ViewBindings.findChildViewById(rootView, id);
                                    if (field != null) {
                                      id = R.id.right;
                                      LinearLayout right = ViewBindings.findChildViewById(rootView, id);
                                      if (right != null) {
                                        id = R.id.label2;
                                        TextView label2 = ViewBindings.findChildViewById(rootView, id);
                                        if (label2 != null) {
                                          id = R.id.profileSeparator;
                                          View separator = ViewBindings.findChildViewById(rootView, id);
                                          if (separator != null) {
                                            id = R.id.profileFooter;
                                            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
                                            if (footer != null) {
                                              id = R.id.profileButton;
                                              Button button = ViewBindings.findChildViewById(rootView, id);
                                              if (button != null) {
                                                id = R.id.info;
                                                TextView status = ViewBindings.findChildViewById(rootView, id);
                                                if (status != null) {
                                                  // The cast to FrameLayout runs only after all
                                                  // twenty-one lookups succeed, so a root of another
                                                  // type fails here with ClassCastException.
                                                  return new ProfileFormBinding((FrameLayout) rootView, action, hint, avatar, image, banner1, banner2, left, label, editor, body, description, topLeft, topRight, icon, field, right, label2, separator, footer, button, status);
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
        // getResourceName converts the numeric ID into its package:type/entry name so the message
        // identifies the absent view; the exception is unchecked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ProfileFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the root LayoutParams suited to
        // parent and returns the layout root itself, which bind casts.
        View root = inflater.inflate(R.layout.dd_bridge_profile_form, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
