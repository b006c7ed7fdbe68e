/*
 * Binds the editor layout's views into typed final fields. inflate builds R.layout.editor under an
 * optional parent and passes its root to bind, which looks up eighteen required children one after
 * another and stops at the first that is missing. The root is a RelativeLayout and also fills
 * contentPanel, so that field and getRoot return the same object. Fields are declared in
 * alphabetical order, while the constructor and bind take them in lookup order, so the constructor
 * body is what ties each argument to its field. A missing child ends in a NullPointerException
 * naming its resource ID.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class EditorBinding {
    /**
     * Every field is final and set once by the constructor. Because bind checks each child for
     * null first, none of them is null on a built instance.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final LinearLayout actionRow;
    /**
     * Holds the root RelativeLayout itself, not a child: bind passes the same reference for
     * rootView and for this field.
     */
    @NonNull
    public final RelativeLayout contentPanel;
    /**
     * The six icon fields are numbered by lookup order, not by name order: iconOne comes from
     * image_view_2_5 and iconSix from img_tip.
     */
    @NonNull
    public final ImageView iconFive;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconSix;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ImageView iconTwo;
    /**
     * inputField is the first child looked up, from search_input. leadingIcon is the second, from
     * image_view_4.
     */
    @NonNull
    public final EditText inputField;
    @NonNull
    public final ImageView leadingIcon;
    /**
     * sectionOne and sectionTwo come from linear_layout_2_4 and content_second, the last two
     * lookups before the root cast.
     */
    @NonNull
    public final LinearLayout sectionOne;
    @NonNull
    public final LinearLayout sectionTwo;
    /**
     * textOne through textSeven also follow lookup order, from txt_cate_text to text_view_7_4.
     */
    @NonNull
    public final TextView textFive;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textSeven;
    @NonNull
    public final TextView textSix;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textTwo;

    /**
     * Takes twenty arguments in lookup order, and contentPanel and rootView receive the same
     * object from bind. The constructor is private, so every instance has passed bind's null
     * checks.
     */
    private EditorBinding(@NonNull RelativeLayout rootView, @NonNull EditText inputField, @NonNull ImageView leadingIcon, @NonNull LinearLayout actionRow, @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour, @NonNull ImageView iconFive, @NonNull ImageView iconSix, @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo, @NonNull RelativeLayout contentPanel, @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView textSeven) {
        this.rootView = rootView;
        this.inputField = inputField;
        this.leadingIcon = leadingIcon;
        this.actionRow = actionRow;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.sectionOne = sectionOne;
        this.sectionTwo = sectionTwo;
        this.contentPanel = contentPanel;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * A null parent is only valid when attachToParent is false, since attaching calls addView
     * on it.
     */
    @NonNull
    public static EditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater uses parent only to build the root's layout
        // params. Adding the root to parent happens below, only when asked and before binding.
        View view = inflater.inflate(R.layout.editor, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return EditorBinding.bind(view);
    }

    @NonNull
    public static EditorBinding bind(@NonNull View view) {
        // id tracks the lookup in progress. When any check fails, control falls through every
        // nested if to the throw below with id still holding that child's ID. For example, if
        // search_input through iv_image_2 exist but image_view_5 does not, id is R.id.image_view_5
        // when the message is built.
        int id = R.id.search_input;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.search_input);
        if (editText != null) {
            // Each later lookup follows the same pattern: update id, search, and descend only on
            // success. Lookups after a missing child never run.
            id = R.id.image_view_4;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_4);
            if (imageView != null) {
                id = R.id.linear_layout_8;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_8);
                if (linearLayout != null) {
                    id = R.id.image_view_2_5;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_2_5);
                    if (imageView2 != null) {
                        id = R.id.icon_view_3;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_view_3);
                        if (imageView3 != null) {
                            id = R.id.iv_image_2;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_image_2);
                            if (imageView4 != null) {
                                id = R.id.image_view_5;
                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_5);
                                if (imageView5 != null) {
                                    id = R.id.image_view_6_2;
                                    ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_6_2);
                                    if (imageView6 != null) {
                                        id = R.id.img_tip;
                                        ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, R.id.img_tip);
                                        if (imageView7 != null) {
                                            id = R.id.linear_layout_2_4;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_2_4);
                                            if (linearLayout2 != null) {
                                                id = R.id.content_second;
                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.content_second);
                                                if (linearLayout3 != null) {
                                                    // The root is cast here, between the content_second
                                                    // and txt_cate_text lookups. A root that is not a
                                                    // RelativeLayout throws ClassCastException at this
                                                    // step, so in that case a later missing child is not
                                                    // reported.
                                                    RelativeLayout relativeLayout = (RelativeLayout)view;
                                                    id = R.id.txt_cate_text;
                                                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.txt_cate_text);
                                                    if (textView != null) {
                                                        id = R.id.text_view_2_5;
                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_2_5);
                                                        if (textView2 != null) {
                                                            id = R.id.txt_date;
                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_date);
                                                            if (textView3 != null) {
                                                                id = R.id.subtitle_text_19;
                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text_19);
                                                                if (textView4 != null) {
                                                                    id = R.id.text_view_5_3;
                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_5_3);
                                                                    if (textView5 != null) {
                                                                        id = R.id.txt_tip;
                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.txt_tip);
                                                                        if (textView6 != null) {
                                                                            id = R.id.text_view_7_4;
                                                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_7_4);
                                                                            if (textView7 != null) {
                                                                                return new EditorBinding(relativeLayout, editText, imageView, linearLayout, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, linearLayout2, linearLayout3, relativeLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7);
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
        // Reached only after a lookup returned null. getResourceName turns the int ID into its
        // full package:type/entry name so the message is readable.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
