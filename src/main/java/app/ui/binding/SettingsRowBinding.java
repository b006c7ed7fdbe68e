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

/**
 * Holds typed references to every child of one inflated settings row layout. All fields are final
 * and non-null once constructed, because bind refuses to build an instance while any lookup fails.
 */
public final class SettingsRowBinding {

    private final RelativeLayout rootView;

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

    public final View divider1;

    public final View divider2;

    public final View divider3;

    public final View divider4;

    public final LinearLayout linearLayout1;

    public final LinearLayout linearLayout2;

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

    public final SwitchCompat switch1;

    public final SwitchCompat switch2;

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
     * Returns the view that was passed to bind, which is also the view added to the parent when
     * inflate attaches it.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SettingsRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is always inflated with attachToParent false so the root receives layout params
        // from parent without being added; adding it here instead keeps bind working on a detached
        // root. With attachToParent true and a null parent, addView throws a NullPointerException.
        View root = inflater.inflate(2131558969, parent, false);
        if (attachToParent) {
            // Only reached when the caller asked to attach; parent must then be non-null.
            parent.addView(root);
        }
        // bind throws if any required child is absent, so a layout without one of the expected ids
        // fails here rather than later at first use.
        return bind(root);
    }

    /**
     * Looks up every required child by id in a fixed order and stops at the first one missing. The
     * root must be a RelativeLayout, or the cast at construction throws ClassCastException; no
     * view here is optional, so a null from the finder is always treated as an error.
     */
    public static SettingsRowBinding bind(View rootView) {
        // Id of the view being looked up, reported if it is missing
        int id;
        // Breaking out of this block skips the constructor call and falls through to the error
        // report below; only a complete set of views reaches the return.
        missingId: {
            id = 2131363098;
            // The variable type must match the view class in the layout; the finder's generic
            // return is cast implicitly, so a different widget under this id fails with
            // ClassCastException rather than the missing-view error.
            EditText input = ViewBindings.findChildViewById(rootView, 2131363098);
            if (input == null) {
                break missingId;
            }

            id = 2131363391;
            ImageView image1 = ViewBindings.findChildViewById(rootView, 2131363391);
            if (image1 == null) {
                break missingId;
            }

            id = 2131363384;
            ImageView image2 = ViewBindings.findChildViewById(rootView, 2131363384);
            if (image2 == null) {
                break missingId;
            }

            id = 2131363385;
            ImageView image3 = ViewBindings.findChildViewById(rootView, 2131363385);
            if (image3 == null) {
                break missingId;
            }

            id = 2131363790;
            ImageView image4 = ViewBindings.findChildViewById(rootView, 2131363790);
            if (image4 == null) {
                break missingId;
            }

            id = 2131364072;
            ImageView image5 = ViewBindings.findChildViewById(rootView, 2131364072);
            if (image5 == null) {
                break missingId;
            }

            id = 2131364138;
            TextView text1 = ViewBindings.findChildViewById(rootView, 2131364138);
            if (text1 == null) {
                break missingId;
            }

            id = 2131364626;
            TextView text2 = ViewBindings.findChildViewById(rootView, 2131364626);
            if (text2 == null) {
                break missingId;
            }

            id = 2131364627;
            TextView text3 = ViewBindings.findChildViewById(rootView, 2131364627);
            if (text3 == null) {
                break missingId;
            }

            id = 2131364631;
            TextView text4 = ViewBindings.findChildViewById(rootView, 2131364631);
            if (text4 == null) {
                break missingId;
            }

            id = 2131364645;
            TextView text5 = ViewBindings.findChildViewById(rootView, 2131364645);
            if (text5 == null) {
                break missingId;
            }

            id = 2131364691;
            View divider1 = ViewBindings.findChildViewById(rootView, 2131364691);
            if (divider1 == null) {
                break missingId;
            }

            id = 2131364692;
            View divider2 = ViewBindings.findChildViewById(rootView, 2131364692);
            if (divider2 == null) {
                break missingId;
            }

            id = 2131364703;
            View divider3 = ViewBindings.findChildViewById(rootView, 2131364703);
            if (divider3 == null) {
                break missingId;
            }

            id = 2131364704;
            View divider4 = ViewBindings.findChildViewById(rootView, 2131364704);
            if (divider4 == null) {
                break missingId;
            }

            id = 2131364789;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, 2131364789);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = 2131364766;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, 2131364766);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = 2131365779;
            RelativeLayout rowLayout1 = ViewBindings.findChildViewById(rootView, 2131365779);
            if (rowLayout1 == null) {
                break missingId;
            }

            id = 2131365780;
            RelativeLayout rowLayout2 = ViewBindings.findChildViewById(rootView, 2131365780);
            if (rowLayout2 == null) {
                break missingId;
            }

            id = 2131365725;
            RelativeLayout rowLayout3 = ViewBindings.findChildViewById(rootView, 2131365725);
            if (rowLayout3 == null) {
                break missingId;
            }

            id = 2131365798;
            RelativeLayout rowLayout4 = ViewBindings.findChildViewById(rootView, 2131365798);
            if (rowLayout4 == null) {
                break missingId;
            }

            id = 2131365809;
            RelativeLayout rowLayout5 = ViewBindings.findChildViewById(rootView, 2131365809);
            if (rowLayout5 == null) {
                break missingId;
            }

            id = 2131365810;
            RelativeLayout rowLayout6 = ViewBindings.findChildViewById(rootView, 2131365810);
            if (rowLayout6 == null) {
                break missingId;
            }

            id = 2131365812;
            RelativeLayout rowLayout7 = ViewBindings.findChildViewById(rootView, 2131365812);
            if (rowLayout7 == null) {
                break missingId;
            }

            id = 2131365813;
            RelativeLayout rowLayout8 = ViewBindings.findChildViewById(rootView, 2131365813);
            if (rowLayout8 == null) {
                break missingId;
            }

            id = 2131365814;
            RelativeLayout rowLayout9 = ViewBindings.findChildViewById(rootView, 2131365814);
            if (rowLayout9 == null) {
                break missingId;
            }

            id = 2131365749;
            RelativeLayout rowLayout10 = ViewBindings.findChildViewById(rootView, 2131365749);
            if (rowLayout10 == null) {
                break missingId;
            }

            id = 2131366264;
            SwitchCompat switch1 = ViewBindings.findChildViewById(rootView, 2131366264);
            if (switch1 == null) {
                break missingId;
            }

            id = 2131366265;
            SwitchCompat switch2 = ViewBindings.findChildViewById(rootView, 2131366265);
            if (switch2 == null) {
                break missingId;
            }

            id = 2131366482;
            ImageView image6 = ViewBindings.findChildViewById(rootView, 2131366482);
            if (image6 == null) {
                break missingId;
            }

            id = 2131366475;
            ImageView image7 = ViewBindings.findChildViewById(rootView, 2131366475);
            if (image7 == null) {
                break missingId;
            }

            id = 2131366476;
            ImageView image8 = ViewBindings.findChildViewById(rootView, 2131366476);
            if (image8 == null) {
                break missingId;
            }

            id = 2131366602;
            TextView text6 = ViewBindings.findChildViewById(rootView, 2131366602);
            if (text6 == null) {
                break missingId;
            }

            id = 2131366804;
            TextView text7 = ViewBindings.findChildViewById(rootView, 2131366804);
            if (text7 == null) {
                break missingId;
            }

            id = 2131367436;
            TextView text8 = ViewBindings.findChildViewById(rootView, 2131367436);
            if (text8 == null) {
                break missingId;
            }

            id = 2131367437;
            TextView text9 = ViewBindings.findChildViewById(rootView, 2131367437);
            if (text9 == null) {
                break missingId;
            }

            id = 2131367466;
            TextView text10 = ViewBindings.findChildViewById(rootView, 2131367466);
            if (text10 == null) {
                break missingId;
            }

            id = 2131367483;
            TextView text11 = ViewBindings.findChildViewById(rootView, 2131367483);
            if (text11 == null) {
                break missingId;
            }

            id = 2131367505;
            TextView text12 = ViewBindings.findChildViewById(rootView, 2131367505);
            if (text12 == null) {
                break missingId;
            }

            id = 2131367506;
            TextView text13 = ViewBindings.findChildViewById(rootView, 2131367506);
            if (text13 == null) {
                break missingId;
            }

            id = 2131367508;
            TextView text14 = ViewBindings.findChildViewById(rootView, 2131367508);
            if (text14 == null) {
                break missingId;
            }

            // The rootView cast is unchecked, so a root of another layout type throws
            // ClassCastException here even when every child was found.
            return new SettingsRowBinding((RelativeLayout) rootView, input, image1, image2, image3, image4, image5, text1, text2, text3, text4, text5, divider1, divider2, divider3, divider4, linearLayout1, linearLayout2, rowLayout1, rowLayout2, rowLayout3, rowLayout4, rowLayout5, rowLayout6, rowLayout7, rowLayout8, rowLayout9, rowLayout10, switch1, switch2, image6, image7, image8, text6, text7, text8, text9, text10, text11, text12, text13, text14);
        }
        // Turns the numeric id into its resource name so the message names the missing view; this
        // needs the id to exist in the resources, otherwise getResourceName throws instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown, not returned null, so callers never receive a partly
        // bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
