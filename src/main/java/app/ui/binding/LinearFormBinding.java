/*
 * Binds the linear_form layout and exposes thirteen child views plus the LinearLayout root as
 * final typed fields. inflate builds the tree from R.layout.linear_form and calls bind. bind
 * performs thirteen id lookups in a fixed order and throws a NullPointerException for the first
 * one missing. The root is cast partway through and is reused as the rowOne field. After
 * construction the binding only hands out these references; it keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class LinearFormBinding {
    /**
     * The same object that bind stores in rowOne.
     */
    private final LinearLayout root;
    public final Button submitButton;
    public final EditText editText;
    public final ImageView imageView;
    public final LinearLayout containerRow;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;
    /**
     * Not looked up by id; bind fills it with the cast root view, so rowOne and getRoot() return
     * the same LinearLayout.
     */
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    public final TextInputLayout inputLayout;
    public final AppCompatEditText inputEdit;
    public final AppCompatImageView iconOne;
    public final AppCompatSpinner spinner;
    public final AppCompatImageView iconTwo;
    public final TextView statusText;

    /**
     * Private; the fifteen arguments are filled only by bind, and their order must match the call
     * at the end of bind exactly, because several share a type.
     */
    private LinearFormBinding(LinearLayout root, Button submitButton, EditText editText, ImageView imageView,
            LinearLayout containerRow, AppCompatTextView labelOne, AppCompatTextView labelTwo, LinearLayout rowOne,
            LinearLayout rowTwo, TextInputLayout inputLayout, AppCompatEditText inputEdit,
            AppCompatImageView iconOne, AppCompatSpinner spinner, AppCompatImageView iconTwo, TextView statusText) {
        this.root = root;
        this.submitButton = submitButton;
        this.editText = editText;
        this.imageView = imageView;
        this.containerRow = containerRow;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.inputLayout = inputLayout;
        this.inputEdit = inputEdit;
        this.iconOne = iconOne;
        this.spinner = spinner;
        this.iconTwo = iconTwo;
        this.statusText = statusText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static LinearFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Only the layout parameters come from the parent here; attaching happens afterwards when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.linear_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinearFormBinding bind(View view) {
        // Lookups run in this order, so when several ids are missing the exception always names
        // the earliest one in this sequence, e.g. submit_button_3 before edit_text_4.
        Button submitButton = (Button) ViewBindings.findChildViewById(view, R.id.submit_button_3);
        if (submitButton == null) {
            throw missingId(view, R.id.submit_button_3);
        }
        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.edit_text_4);
        if (editText == null) {
            throw missingId(view, R.id.edit_text_4);
        }
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.img_5);
        if (imageView == null) {
            throw missingId(view, R.id.img_5);
        }
        // Declared as a LinearLayout in the binding; a layout that puts another view type under
        // container_row fails here with ClassCastException.
        LinearLayout containerRow = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_row);
        if (containerRow == null) {
            throw missingId(view, R.id.container_row);
        }
        // labelOne and labelTwo are typed as AppCompatTextView, so plain TextView instances under
        // these ids fail to cast.
        AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.label_one_4);
        if (labelOne == null) {
            throw missingId(view, R.id.label_one_4);
        }
        AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.label_two_2);
        if (labelTwo == null) {
            throw missingId(view, R.id.label_two_2);
        }
        // The root cast sits after the first six lookups, so a root of another type is reported
        // only once those children were found.
        LinearLayout root = (LinearLayout) view;
        LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(view, R.id.row_two_8);
        if (rowTwo == null) {
            throw missingId(view, R.id.row_two_8);
        }
        // inputLayout and inputEdit are found separately from the root, not through one another,
        // so each id must be present on its own.
        TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.input_layout);
        if (inputLayout == null) {
            throw missingId(view, R.id.input_layout);
        }
        AppCompatEditText inputEdit = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.input_edit);
        if (inputEdit == null) {
            throw missingId(view, R.id.input_edit);
        }
        AppCompatImageView iconOne = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_one_5);
        if (iconOne == null) {
            throw missingId(view, R.id.icon_one_5);
        }
        // Must be an AppCompatSpinner; a plain Spinner under this id throws ClassCastException.
        AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(view, R.id.spinner);
        if (spinner == null) {
            throw missingId(view, R.id.spinner);
        }
        AppCompatImageView iconTwo = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_two_3);
        if (iconTwo == null) {
            throw missingId(view, R.id.icon_two_3);
        }
        // statusText is the last check; reaching the constructor means all thirteen lookups
        // returned views.
        TextView statusText = (TextView) ViewBindings.findChildViewById(view, R.id.status_text_4);
        if (statusText == null) {
            throw missingId(view, R.id.status_text_4);
        }
        // root appears twice: once as the binding root and once, in the eighth position, as
        // rowOne. Swapping same-typed arguments such as labelOne and labelTwo would compile but
        // bind the wrong views.
        return new LinearFormBinding(root, submitButton, editText, imageView, containerRow, labelOne, labelTwo,
                root, rowTwo, inputLayout, inputEdit, iconOne, spinner, iconTwo, statusText);
    }

    /**
     * Builds the missing-view exception, naming the id through the view's resources.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
