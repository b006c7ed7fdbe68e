/*
 * Holds typed references to the views of the advanced_form layout, so screen code reaches each
 * widget through a field instead of its own id lookup. inflate builds the view tree from
 * R.layout.advanced_form and hands its root to bind. bind resolves each required child by id in a
 * fixed order, wraps three of them (header, first row, second row) in their own binding objects,
 * and passes everything to the private constructor. If any lookup finds nothing, bind stops there
 * and throws with that id's resource name, so an instance exists only when all its views were
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

/**
 * Instances come only from inflate or bind, because the constructor is private; every public field
 * is final, set once, and non-null after a successful bind.
 */
public final class AdvancedFormBinding {
    /**
     * The view given to bind, kept under its concrete RelativeLayout type; getRoot is the only way
     * to read it.
     */
    private final RelativeLayout rootView;

    /**
     * Holds the result of TwoButtonBarBinding.bind on the header child rather than the child view
     * itself.
     */
    public final TwoButtonBarBinding header;

    public final EditText nameInput;

    /**
     * Likewise a binding object, built from the first_row_2 child through FirstRowBinding.bind.
     */
    public final FirstRowBinding firstRow;

    /**
     * Built from the second_row child through StatusCardBinding.bind, not the raw view.
     */
    public final StatusCardBinding secondRow;

    public final ImageView iconStart;

    public final ImageView iconEnd;

    public final ImageView iconOverflow;

    public final TextView labelTitle;

    public final TextView labelSubtitle;

    public final TextView labelHint;

    public final LinearLayout sectionOne;

    /**
     * Refers to the root itself cast to RelativeLayout, not to a separate child found by id.
     */
    public final RelativeLayout contentRoot;

    public final LinearLayout sectionTwo;

    public final LinearLayout sectionThree;

    public final LinearLayout sectionFour;

    public final LinearLayout sectionFive;

    public final LinearLayout sectionSix;

    public final LinearLayout sectionSeven;

    public final TextInputLayout inputLayout;

    public final RelativeLayout footerLayout;

    public final AppCompatSeekBar seekBar;

    public final SwitchMaterial materialSwitch;

    public final SwitchCompat switchOne;

    public final SwitchCompat switchTwo;

    public final SwitchCompat switchThree;

    public final TableRow rowOne;

    public final TableRow rowTwo;

    public final TextView valueOne;

    public final TextView valueTwo;

    /**
     * Only bind calls this, after every argument has been resolved, so each parameter is non-null
     * here; the references are stored as given, with no checks.
     */
    private AdvancedFormBinding(RelativeLayout rootView, TwoButtonBarBinding header,
            EditText nameInput, FirstRowBinding firstRow,
            StatusCardBinding secondRow, ImageView iconStart,
            ImageView iconEnd, ImageView iconOverflow,
            TextView labelTitle, TextView labelSubtitle,
            TextView labelHint, LinearLayout sectionOne,
            RelativeLayout contentRoot, LinearLayout sectionTwo,
            LinearLayout sectionThree, LinearLayout sectionFour,
            LinearLayout sectionFive, LinearLayout sectionSix,
            LinearLayout sectionSeven, TextInputLayout inputLayout,
            RelativeLayout footerLayout, AppCompatSeekBar seekBar,
            SwitchMaterial materialSwitch, SwitchCompat switchOne,
            SwitchCompat switchTwo, SwitchCompat switchThree,
            TableRow rowOne, TableRow rowTwo, TextView valueOne,
            TextView valueTwo) {
        this.rootView = rootView;
        this.header = header;
        this.nameInput = nameInput;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.iconOverflow = iconOverflow;
        this.labelTitle = labelTitle;
        this.labelSubtitle = labelSubtitle;
        this.labelHint = labelHint;
        this.sectionOne = sectionOne;
        this.contentRoot = contentRoot;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.sectionFive = sectionFive;
        this.sectionSix = sectionSix;
        this.sectionSeven = sectionSeven;
        this.inputLayout = inputLayout;
        this.footerLayout = footerLayout;
        this.seekBar = seekBar;
        this.materialSwitch = materialSwitch;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
    }

    /**
     * Returns the view that was inflated or passed to bind; when inflate ran with attachToParent
     * false, the caller must add this view to a parent itself.
     */
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false, then adds the view to parent by hand only when asked.
     * parent may be null only while attachToParent is false; with true and a null parent, addView
     * throws NullPointerException. A non-null parent still supplies layout parameters during
     * inflation.
     */
    public static AdvancedFormBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.advanced_form, parent, false);
        if (attachToParent) {
            // Adding after inflation, rather than passing true to inflate, keeps root pointing at
            // the layout's own top view in both cases; with true, inflate would return the parent
            // instead.
            parent.addView(root);
        }
        // bind runs on the fresh tree, so a layout lacking a required id fails here with the
        // exception from bind.
        return bind(root);
    }

    /**
     * Returns a binding only when every lookup succeeds. rootView must be a RelativeLayout, but
     * the cast for contentRoot runs only after the first ten lookups: a missing earlier child is
     * reported first, and after that a wrong root type throws ClassCastException. A found view
     * whose class does not match its field also throws ClassCastException at its cast, not the
     * missing-view message.
     */
    public static AdvancedFormBinding bind(View rootView) {
        // Each required child is looked up in turn; the last id tried names the missing view.
        int id;
        // The labeled block lets any failed lookup jump past the return straight to the error code
        // below, with id still holding the id that failed.
        missingId: {
            // Assigning id before each lookup is what makes the message name the right view; a
            // lookup added without this step would report the previous id instead.
            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The nested binding is built as soon as its view is found, before any later lookup in
            // this method runs.
            TwoButtonBarBinding binding_header = TwoButtonBarBinding.bind(header);

            id = R.id.name_input_3;
            EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.first_row_2;
            View firstRow = ViewBindings.findChildViewById(rootView, id);
            if (firstRow == null) {
                break missingId;
            }
            FirstRowBinding binding_firstRow = FirstRowBinding.bind(firstRow);

            id = R.id.second_row;
            View secondRow = ViewBindings.findChildViewById(rootView, id);
            if (secondRow == null) {
                break missingId;
            }
            StatusCardBinding binding_secondRow = StatusCardBinding.bind(secondRow);

            id = R.id.icon_start_2;
            ImageView iconStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }

            id = R.id.icon_end_2;
            ImageView iconEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }

            id = R.id.icon_overflow;
            ImageView iconOverflow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconOverflow == null) {
                break missingId;
            }

            id = R.id.title_text_26;
            TextView labelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTitle == null) {
                break missingId;
            }

            id = R.id.label_subtitle;
            TextView labelSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelSubtitle == null) {
                break missingId;
            }

            id = R.id.label_hint;
            TextView labelHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelHint == null) {
                break missingId;
            }

            id = R.id.section_one;
            LinearLayout sectionOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionOne == null) {
                break missingId;
            }

            // No lookup happens here, so id is not changed; contentRoot is the root itself, and a
            // root of another type throws ClassCastException at this cast.
            RelativeLayout contentRoot = (RelativeLayout) rootView;

            id = R.id.section_two;
            LinearLayout sectionTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionTwo == null) {
                break missingId;
            }

            id = R.id.section_three;
            LinearLayout sectionThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionThree == null) {
                break missingId;
            }

            id = R.id.section_four;
            LinearLayout sectionFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionFour == null) {
                break missingId;
            }

            id = R.id.section_five;
            LinearLayout sectionFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionFive == null) {
                break missingId;
            }

            id = R.id.section_six;
            LinearLayout sectionSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionSix == null) {
                break missingId;
            }

            id = R.id.section_seven;
            LinearLayout sectionSeven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (sectionSeven == null) {
                break missingId;
            }

            id = R.id.input_layout_2;
            TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.footer_layout_11;
            RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.material_switch;
            SwitchMaterial materialSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (materialSwitch == null) {
                break missingId;
            }

            id = R.id.switch_one;
            SwitchCompat switchOne = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchOne == null) {
                break missingId;
            }

            id = R.id.switch_two;
            SwitchCompat switchTwo = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchTwo == null) {
                break missingId;
            }

            id = R.id.switch_three;
            SwitchCompat switchThree = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (switchThree == null) {
                break missingId;
            }

            id = R.id.row_one_7;
            TableRow rowOne = (TableRow) ViewBindings.findChildViewById(rootView, id);
            if (rowOne == null) {
                break missingId;
            }

            id = R.id.row_two_9;
            TableRow rowTwo = (TableRow) ViewBindings.findChildViewById(rootView, id);
            if (rowTwo == null) {
                break missingId;
            }

            id = R.id.value_one_2;
            TextView valueOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }

            id = R.id.value_two_2;
            TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded; the root cast here cannot fail, because the
            // same cast already passed for contentRoot.
            return new AdvancedFormBinding((RelativeLayout) rootView, binding_header, nameInput,
                    binding_firstRow, binding_secondRow, iconStart, iconEnd, iconOverflow,
                    labelTitle, labelSubtitle, labelHint, sectionOne, contentRoot, sectionTwo,
                    sectionThree, sectionFour, sectionFive, sectionSix, sectionSeven, inputLayout,
                    footerLayout, seekBar, materialSwitch, switchOne, switchTwo, switchThree, rowOne,
                    rowTwo, valueOne, valueTwo);
        }
        // Turns the failing id into its resource name, of the form package:id/entry. For example,
        // if seek_bar is absent, the eighteen lookups before it succeed, id holds R.id.seek_bar,
        // and the name ends in id/seek_bar.
        String missingId = rootView.getResources().getResourceName(id);
        // The method ends by throwing and never returns null, so callers can use every field
        // without null checks.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
