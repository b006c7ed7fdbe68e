/*
 * Binds a search-field layout whose root is a FrameLayout holding an EditText and a Button.
 * inflate builds the view from R.layout.search_field and hands it to bind, which looks up both
 * children in order and throws naming the first one absent.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class SearchFieldBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final EditText searchEdit;

   @NonNull
   public final Button submitButton;

   private SearchFieldBinding(@NonNull FrameLayout rootView, @NonNull EditText searchEdit, @NonNull Button submitButton) {
      this.rootView = rootView;
      this.searchEdit = searchEdit;
      this.submitButton = submitButton;
   }

   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static SearchFieldBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         // Assigning id before each lookup lets the throw below name the missing view. If
         // search_edit is absent, submit_button is never searched.
         id = R.id.search_edit;
         EditText searchEdit = (EditText)ViewBindings.findChildViewById(rootView, R.id.search_edit);
         if (searchEdit != null) {
            id = R.id.submit_button;
            Button submitButton = (Button)ViewBindings.findChildViewById(rootView, R.id.submit_button);
            if (submitButton != null) {
               // The root is cast only after both lookups succeed, so a root that is not a
               // FrameLayout throws ClassCastException at this point.
               return new SearchFieldBinding((FrameLayout)rootView, searchEdit, submitButton);
            }
         }
      }

      // id holds the first view that could not be found
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }

   @NonNull
   public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToRoot false lets the inflater build layout params from parent
      // without adding the view. The add happens next only when asked, and then parent must not be
      // null.
      View root = inflater.inflate(R.layout.search_field, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
