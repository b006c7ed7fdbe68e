/*
 * Wraps an already-inflated row whose root is a RelativeLayout and gives typed access to its icon,
 * a LinearLayout and three text views. The static bind method is the only way to get an instance:
 * it casts the root, looks up each child by ID in a fixed order, and either returns a fully filled
 * binding or throws an exception naming the first ID it could not find.
 */
package app.ui.binding;

import in.dortavik.timelybills.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

public final class ImageTextRowBinding3 {
   /**
    * Holds the same RelativeLayout as layout, because bind passes the cast root view for both
    * constructor arguments.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final RelativeLayout layout;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final LinearLayout content;

   @NonNull
   public final TextView title;

   @NonNull
   public final TextView subtitle;

   @NonNull
   public final TextView value;

   private ImageTextRowBinding3(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout, @NonNull ImageView icon, @NonNull LinearLayout content, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView value) {
      this.rootView = rootView;
      this.layout = layout;
      this.icon = icon;
      this.content = content;
      this.title = title;
      this.subtitle = subtitle;
      this.value = value;
   }

   @NonNull
   public static ImageTextRowBinding3 bind(@NonNull View rootView) {
      int id;
      missingId: {
         // The cast runs before any lookup, so a root that is not a RelativeLayout throws
         // ClassCastException rather than the missing-view exception below.
         RelativeLayout layout = (RelativeLayout)rootView;
         // id is set before each lookup. When that lookup returns null, the remaining nested ifs
         // are skipped and the throw reports this ID, for example icon if the image is absent.
         id = R.id.icon;
         ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, R.id.icon);
         if (icon != null) {
            id = R.id.content;
            LinearLayout content = (LinearLayout)ViewBindings.findChildViewById(rootView, R.id.content);
            if (content != null) {
               id = R.id.title;
               TextView title = (TextView)ViewBindings.findChildViewById(rootView, R.id.title);
               if (title != null) {
                  id = R.id.subtitle;
                  TextView subtitle = (TextView)ViewBindings.findChildViewById(rootView, R.id.subtitle);
                  if (subtitle != null) {
                     id = R.id.value;
                     TextView value = (TextView)ViewBindings.findChildViewById(rootView, R.id.value);
                     if (value != null) {
                        // The root is passed twice: once as the private root and once as the
                        // public layout field.
                        return new ImageTextRowBinding3(layout, layout, icon, content, title, subtitle, value);
                     }
                  }
               }
            }
         }
      }

      // id holds the first view that could not be found
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
   }
}
