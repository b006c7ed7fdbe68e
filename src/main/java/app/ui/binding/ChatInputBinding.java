/*
 * Holds typed references to the views of the chat_input layout so callers can reach them without
 * repeated lookups. inflate builds the view tree and passes its root to bind. bind finds each of
 * the seven required children by id in a fixed order and stops at the first one absent. Only when
 * all are found does it call the private constructor, so every field of a returned holder is set
 * and final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class ChatInputBinding {
  @NonNull
  public final ImageView attachIcon;

  @NonNull
  public final EditText queryField;

  @NonNull
  public final ImageView leadIcon;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView placeholderText;

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final RelativeLayout toolbarRow;

  /**
   * Called only from bind. leadIcon, sendIcon and attachIcon are all ImageView, so a swapped
   * argument in bind would compile and silently wire a view to the wrong field.
   */
  private ChatInputBinding(@NonNull final FrameLayout rootView, @NonNull final EditText queryField,
      @NonNull final ImageView leadIcon, @NonNull final ImageView sendIcon,
      @NonNull final ImageView attachIcon, @NonNull final RelativeLayout toolbarRow,
      @NonNull final RecyclerView messageList, @NonNull final TextView placeholderText) {
    this.rootView = rootView;
    this.queryField = queryField;
    this.leadIcon = leadIcon;
    this.sendIcon = sendIcon;
    this.attachIcon = attachIcon;
    this.toolbarRow = toolbarRow;
    this.messageList = messageList;
    this.placeholderText = placeholderText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputBinding bind(@NonNull final View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block sends every failed lookup to the one throw below it. id then holds the
    // first id not found: if both leadIcon and sendIcon are absent, the message names leadIcon.
    missingId: {
      id = R.id.queryField;
      EditText queryField = ViewBindings.findChildViewById(rootView, id);
      if (queryField == null) {
        break missingId;
      }

      id = R.id.leadIcon;
      ImageView leadIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadIcon == null) {
        break missingId;
      }

      id = R.id.sendIcon;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.attachIcon;
      ImageView attachIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachIcon == null) {
        break missingId;
      }

      // The id entry is inputToolbarRow while the field is toolbarRow, so a failure message shows
      // the id's name, not the field's.
      id = R.id.inputToolbarRow;
      RelativeLayout toolbarRow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRow == null) {
        break missingId;
      }

      id = R.id.messageList;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.placeholderText;
      TextView placeholderText = ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. A root that is not a FrameLayout fails
      // here with ClassCastException, not with the missing-view exception.
      return new ChatInputBinding((FrameLayout) rootView, queryField, leadIcon, sendIcon,
          attachIcon, toolbarRow, messageList, placeholderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply the root's layout params, and the call
    // returns the layout root rather than the parent, which bind needs. Attaching is then done by
    // hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
