/*
 * Binds the settings_row layout, whose root is a RelativeLayout, to forty-one required
 * descendants: an EditText, eight ImageViews, fourteen TextViews, four plain Views, two
 * LinearLayouts, ten RelativeLayouts and two SwitchCompat toggles. inflate builds the tree and
 * bind resolves the ids one after another, each step recording its id before the lookup so that
 * the first null leaves the labeled block with the right id set. Only when all forty-one are found
 * does bind call the private constructor, which stores each reference once in a public final
 * field. The binding itself reads, writes and listens to nothing; callers drive the views through
 * these fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * Declared final with only a private constructor, so no subclass or outside code can build one
 * with missing views.
 */
public final class SettingsRowBinding {

    /**
     * getRoot hands this out; it is the same view passed to bind, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Looked up under input_3; bind fails with ClassCastException if that view is not an EditText
     * or a subclass.
     */
    public final EditText input;

    public final ImageView image1;

    public final ImageView image2;

    public final ImageView image3;

    public final ImageView image4;

    public final ImageView image5;

    public final TextView text1;

    public final TextView text2;

    public final TextView text3;

    public final TextView text4;

    public final TextView text5;

    /**
     * The four dividers are typed View, so any view class satisfies their lookups; only the id has
     * to exist.
     */
    public final View divider1;

    public final View divider2;

    public final View divider3;

    public final View divider4;

    public final LinearLayout linearLayout1;

    public final LinearLayout linearLayout2;

    /**
     * The ten row layouts are RelativeLayouts nested under the root; a row id present but bound to
     * another ViewGroup type would fail the cast in bind.
     */
    public final RelativeLayout rowLayout1;

    public final RelativeLayout rowLayout2;

    public final RelativeLayout rowLayout3;

    public final RelativeLayout rowLayout4;

    public final RelativeLayout rowLayout5;

    public final RelativeLayout rowLayout6;

    public final RelativeLayout rowLayout7;

    public final RelativeLayout rowLayout8;

    public final RelativeLayout rowLayout9;

    public final RelativeLayout rowLayout10;

    /**
     * SwitchCompat comes from AppCompat, so the views under switch_1 and switch_2 must be that
     * class or a subclass, not the framework Switch.
     */
    public final SwitchCompat switch1;

    public final SwitchCompat switch2;

    /**
     * image6 to image8 and text6 to text14 follow the switches in bind's lookup order, not next to
     * image1 to image5 and text1 to text5.
     */
    public final ImageView image6;

    public final ImageView image7;

    public final ImageView image8;

    public final TextView text6;

    public final TextView text7;

    public final TextView text8;

    public final TextView text9;

    public final TextView text10;

    public final TextView text11;

    public final TextView text12;

    public final TextView text13;

    public final TextView text14;

    /**
     * Forty-two parameters in a fixed order that bind's final call must match; many neighbours
     * share a type, so a swapped pair compiles and silently points a field at the wrong view.
     */
    private SettingsRowBinding(RelativeLayout rootView, EditText input,
            ImageView image1, ImageView image2, ImageView image3,
            ImageView image4, ImageView image5, TextView text1,
            TextView text2, TextView text3, TextView text4,
            TextView text5, View divider1, View divider2,
            View divider3, View divider4, LinearLayout linearLayout1,
            LinearLayout linearLayout2, RelativeLayout rowLayout1,
            RelativeLayout rowLayout2, RelativeLayout rowLayout3,
            RelativeLayout rowLayout4, RelativeLayout rowLayout5,
            RelativeLayout rowLayout6, RelativeLayout rowLayout7,
            RelativeLayout rowLayout8, RelativeLayout rowLayout9,
            RelativeLayout rowLayout10, SwitchCompat switch1,
            SwitchCompat switch2, ImageView image6, ImageView image7,
            ImageView image8, TextView text6, TextView text7,
            TextView text8, TextView text9, TextView text10,
            TextView text11, TextView text12, TextView text13,
            TextView text14) {
        // Assignment only: no view is touched, so building the binding has no visible effect on
        // the row.
        this.rootView = rootView;
        this.input = input;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.rowLayout3 = rowLayout3;
        this.rowLayout4 = rowLayout4;
        this.rowLayout5 = rowLayout5;
        this.rowLayout6 = rowLayout6;
        this.rowLayout7 = rowLayout7;
        this.rowLayout8 = rowLayout8;
        this.rowLayout9 = rowLayout9;
        this.rowLayout10 = rowLayout10;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
    }

    /**
     * Returns the same object on every call; the binding never swaps its views.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SettingsRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passes false so the RelativeLayout itself comes back; with a non-null parent it still
        // gets that parent's layout params.
        View root = inflater.inflate(R.layout.settings_row, parent, false);
        // parent must be non-null here; addView on null throws before bind ever runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any of the forty-one ids missing from the inflated layout makes this call throw, so
        // layout edits are checked on first inflation.
        return bind(root);
    }

    public static SettingsRowBinding bind(View rootView) {
        // Id of the view being looked up, reported if it is missing
        int id;
        missingId: {
            // The first lookup sets the pattern followed down to text_14: store the id, look it
            // up, break out on null.
            id = R.id.input_3;
            // findChildViewById searches only below rootView, calling findViewById on each child
            // in turn, so the root itself is never matched and the first child subtree holding the
            // id wins if the id repeats.
            EditText input = ViewBindings.findChildViewById(rootView, R.id.input_3);
            if (input == null) {
                break missingId;
            }

            // The five images are looked up in ascending order; changing this order changes only
            // which missing id is reported first, not the result when all exist.
            id = R.id.image_1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, R.id.image_1);
            if (image1 == null) {
                break missingId;
            }

            id = R.id.image_2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, R.id.image_2);
            if (image2 == null) {
                break missingId;
            }

            id = R.id.image_3;
            ImageView image3 = ViewBindings.findChildViewById(rootView, R.id.image_3);
            if (image3 == null) {
                break missingId;
            }

            id = R.id.image_4_2;
            ImageView image4 = ViewBindings.findChildViewById(rootView, R.id.image_4_2);
            if (image4 == null) {
                break missingId;
            }

            id = R.id.image_5;
            ImageView image5 = ViewBindings.findChildViewById(rootView, R.id.image_5);
            if (image5 == null) {
                break missingId;
            }

            id = R.id.text_1_3;
            TextView text1 = ViewBindings.findChildViewById(rootView, R.id.text_1_3);
            if (text1 == null) {
                break missingId;
            }

            // Text views are stored as found; bind sets no text, so they show whatever the layout
            // or later callers put in them.
            id = R.id.text_2_2;
            TextView text2 = ViewBindings.findChildViewById(rootView, R.id.text_2_2);
            if (text2 == null) {
                break missingId;
            }

            id = R.id.text_3;
            TextView text3 = ViewBindings.findChildViewById(rootView, R.id.text_3);
            if (text3 == null) {
                break missingId;
            }

            id = R.id.text_4;
            TextView text4 = ViewBindings.findChildViewById(rootView, R.id.text_4);
            if (text4 == null) {
                break missingId;
            }

            id = R.id.text_5;
            TextView text5 = ViewBindings.findChildViewById(rootView, R.id.text_5);
            if (text5 == null) {
                break missingId;
            }

            id = R.id.divider_1;
            View divider1 = ViewBindings.findChildViewById(rootView, R.id.divider_1);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider_2_2;
            View divider2 = ViewBindings.findChildViewById(rootView, R.id.divider_2_2);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider_3_2;
            View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider_3_2);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.divider_4_2;
            View divider4 = ViewBindings.findChildViewById(rootView, R.id.divider_4_2);
            if (divider4 == null) {
                break missingId;
            }

            id = R.id.linear_layout_1;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, R.id.linear_layout_1);
            if (linearLayout1 == null) {
                break missingId;
            }

            // Found anywhere below the root, so this LinearLayout may sit inside one of the row
            // layouts without any change to bind.
            id = R.id.linear_layout_2_5;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.linear_layout_2_5);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.row_layout_1;
            RelativeLayout rowLayout1 = ViewBindings.findChildViewById(rootView, R.id.row_layout_1);
            if (rowLayout1 == null) {
                break missingId;
            }

            id = R.id.row_layout_2;
            RelativeLayout rowLayout2 = ViewBindings.findChildViewById(rootView, R.id.row_layout_2);
            if (rowLayout2 == null) {
                break missingId;
            }

            id = R.id.row_layout_3;
            RelativeLayout rowLayout3 = ViewBindings.findChildViewById(rootView, R.id.row_layout_3);
            if (rowLayout3 == null) {
                break missingId;
            }

            id = R.id.row_layout_4;
            RelativeLayout rowLayout4 = ViewBindings.findChildViewById(rootView, R.id.row_layout_4);
            if (rowLayout4 == null) {
                break missingId;
            }

            id = R.id.row_layout_5;
            RelativeLayout rowLayout5 = ViewBindings.findChildViewById(rootView, R.id.row_layout_5);
            if (rowLayout5 == null) {
                break missingId;
            }

            id = R.id.row_layout_6;
            RelativeLayout rowLayout6 = ViewBindings.findChildViewById(rootView, R.id.row_layout_6);
            if (rowLayout6 == null) {
                break missingId;
            }

            id = R.id.row_layout_7;
            RelativeLayout rowLayout7 = ViewBindings.findChildViewById(rootView, R.id.row_layout_7);
            if (rowLayout7 == null) {
                break missingId;
            }

            id = R.id.row_layout_8;
            RelativeLayout rowLayout8 = ViewBindings.findChildViewById(rootView, R.id.row_layout_8);
            if (rowLayout8 == null) {
                break missingId;
            }

            id = R.id.row_layout_9;
            RelativeLayout rowLayout9 = ViewBindings.findChildViewById(rootView, R.id.row_layout_9);
            if (rowLayout9 == null) {
                break missingId;
            }

            id = R.id.row_layout_10;
            RelativeLayout rowLayout10 = ViewBindings.findChildViewById(rootView, R.id.row_layout_10);
            if (rowLayout10 == null) {
                break missingId;
            }

            // Only presence and class are checked; the switches' checked state and listeners are
            // left as the layout defines them.
            id = R.id.switch_1;
            SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, R.id.switch_1);
            if (switch1 == null) {
                break missingId;
            }

            // The two switches are looked up one after the other; a missing switch_1 hides whether
            // switch_2 exists.
            id = R.id.switch_2;
            SwitchCompat switch2 = ViewBindings.findChildViewById(rootView, R.id.switch_2);
            if (switch2 == null) {
                break missingId;
            }

            id = R.id.image_6;
            ImageView image6 = ViewBindings.findChildViewById(rootView, R.id.image_6);
            if (image6 == null) {
                break missingId;
            }

            id = R.id.image_7;
            ImageView image7 = ViewBindings.findChildViewById(rootView, R.id.image_7);
            if (image7 == null) {
                break missingId;
            }

            id = R.id.image_8;
            ImageView image8 = ViewBindings.findChildViewById(rootView, R.id.image_8);
            if (image8 == null) {
                break missingId;
            }

            // text6 to text14 are nine separate lookups; each extra field here needs a matching id
            // in the layout or bind fails on every inflation.
            id = R.id.text_6;
            TextView text6 = ViewBindings.findChildViewById(rootView, R.id.text_6);
            if (text6 == null) {
                break missingId;
            }

            id = R.id.text_7;
            TextView text7 = ViewBindings.findChildViewById(rootView, R.id.text_7);
            if (text7 == null) {
                break missingId;
            }

            id = R.id.text_8_2;
            TextView text8 = ViewBindings.findChildViewById(rootView, R.id.text_8_2);
            if (text8 == null) {
                break missingId;
            }

            id = R.id.text_9;
            TextView text9 = ViewBindings.findChildViewById(rootView, R.id.text_9);
            if (text9 == null) {
                break missingId;
            }

            id = R.id.text_10;
            TextView text10 = ViewBindings.findChildViewById(rootView, R.id.text_10);
            if (text10 == null) {
                break missingId;
            }

            id = R.id.text_11;
            TextView text11 = ViewBindings.findChildViewById(rootView, R.id.text_11);
            if (text11 == null) {
                break missingId;
            }

            id = R.id.text_12;
            TextView text12 = ViewBindings.findChildViewById(rootView, R.id.text_12);
            if (text12 == null) {
                break missingId;
            }

            id = R.id.text_13;
            TextView text13 = ViewBindings.findChildViewById(rootView, R.id.text_13);
            if (text13 == null) {
                break missingId;
            }

            // Last lookup: reaching the next statement means every one of the forty-one views was
            // found.
            id = R.id.text_14;
            TextView text14 = ViewBindings.findChildViewById(rootView, R.id.text_14);
            if (text14 == null) {
                break missingId;
            }

            // The RelativeLayout cast comes only after all lookups, so a missing id is reported
            // even when the root has the wrong class.
            return new SettingsRowBinding((RelativeLayout) rootView, input, image1, image2, image3, image4, image5, text1, text2, text3, text4, text5, divider1, divider2, divider3, divider4, linearLayout1, linearLayout2, rowLayout1, rowLayout2, rowLayout3, rowLayout4, rowLayout5, rowLayout6, rowLayout7, rowLayout8, rowLayout9, rowLayout10, switch1, switch2, image6, image7, image8, text6, text7, text8, text9, text10, text11, text12, text13, text14);
        }
        // Example: if switch_2 is absent, lookups input_3 through switch_1 succeed, the break
        // leaves id at R.id.switch_2, and the message names id/switch_2; any missing id after it,
        // such as text_14, stays unreported until switch_2 is restored.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown to the caller of bind or inflate; nothing in this class catches it, so no partly
        // built binding exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
