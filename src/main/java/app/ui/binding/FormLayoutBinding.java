/*
 * Binds the form layout's views into typed final fields: a header, rows and panels, two text
 * inputs, thirteen icons, seven value texts, two switches and five labels. inflate builds
 * R.layout.form_layout, attaches it to a parent only on request and passes the root to bind. bind
 * looks up thirty-nine required children in the same order the fields are declared, with each
 * lookup nested inside the success of the one before, and builds the object only when all are
 * found. The first missing child ends the chain with a NullPointerException naming its resource,
 * so callers never see a partly bound instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;
import in.dortavik.timelybills.R;

public final class FormLayoutBinding {
    /**
     * The FrameLayout the children were found under. It is private and is reached through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;
    /**
     * Every field below is final, set once by the constructor and non-null on any built instance,
     * because bind checks each child before constructing. The fields are declared in the same
     * order that bind looks them up and the constructor takes them.
     */
    @NonNull
    public final TextView headerText;
    /**
     * firstRow, secondRow and thirdRow are the LinearLayouts looked up second, third and fourth,
     * right after headerText.
     */
    @NonNull
    public final LinearLayout firstRow;
    /**
     * secondRow comes from the ID confirm_button_2 and is cast to LinearLayout. The element with
     * that ID must be a LinearLayout, or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout secondRow;
    /**
     * thirdRow, from linear_layout_3, is the last of the three rows found before the first
     * RelativeLayout.
     */
    @NonNull
    public final LinearLayout thirdRow;
    /**
     * topPanel is the first of two RelativeLayout children; bottomPanel, from relative_layout_2_2,
     * is the second.
     */
    @NonNull
    public final RelativeLayout topPanel;
    /**
     * nameInput comes from edit_text_2. The other EditText, amountInput, is looked up near the end
     * from label_four_5.
     */
    @NonNull
    public final EditText nameInput;
    /**
     * iconOne to iconThirteen are numbered by lookup order: iconOne is image_view_6, iconThree is
     * image_4, iconSix is img_5 and iconEleven is icon_view_5. The number in a field name
     * therefore does not match the number in its ID.
     */
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ImageView iconFour;
    @NonNull
    public final ImageView iconFive;
    @NonNull
    public final ImageView iconSix;
    @NonNull
    public final ImageView iconSeven;
    @NonNull
    public final ImageView iconEight;
    @NonNull
    public final ImageView iconNine;
    @NonNull
    public final ImageView iconTen;
    @NonNull
    public final ImageView iconEleven;
    @NonNull
    public final ImageView iconTwelve;
    @NonNull
    public final ImageView iconThirteen;
    /**
     * bottomRow, bottomPanel, footerOne and footerTwo are the four containers looked up between
     * the icons and the value texts.
     */
    @NonNull
    public final LinearLayout bottomRow;
    @NonNull
    public final RelativeLayout bottomPanel;
    @NonNull
    public final LinearLayout footerOne;
    @NonNull
    public final LinearLayout footerTwo;
    /**
     * valueOne to valueSeven come from text_view_3_2, subtitle_text_13, text_view_5, text_view_6,
     * text_view_7_2, text_view_8 and text_view_9, in that order.
     */
    @NonNull
    public final TextView valueOne;
    @NonNull
    public final TextView valueTwo;
    @NonNull
    public final TextView valueThree;
    @NonNull
    public final TextView valueFour;
    @NonNull
    public final TextView valueFive;
    @NonNull
    public final TextView valueSix;
    @NonNull
    public final TextView valueSeven;
    /**
     * toggleOne and toggleTwo come from switch_compat and enable_switch. The cast in bind requires
     * the views with those IDs to be SwitchCompat or a subclass.
     */
    @NonNull
    public final SwitchCompat toggleOne;
    @NonNull
    public final SwitchCompat toggleTwo;
    /**
     * labelOne to labelFive come from footer_text_8, text_view_11_3, text_view_12_2,
     * text_view_13_2 and text_view_14_2.
     */
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelFive;
    /**
     * amountInput is an EditText bound from label_four_5; it is the second-to-last lookup.
     */
    @NonNull
    public final EditText amountInput;
    /**
     * footnoteText, from text_view_15_2, is the final lookup. A layout missing only this child
     * still runs the other thirty-eight lookups before throwing.
     */
    @NonNull
    public final TextView footnoteText;

    /**
     * Takes forty arguments: the root first, then the thirty-nine children in lookup order. Every
     * argument is positional and many share a type, so swapping two TextView or ImageView
     * arguments compiles but binds the wrong view. The body must keep each assignment matched to
     * its parameter. The constructor is private, so instances come only from bind.
     */
    private FormLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView headerText, @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow, @NonNull RelativeLayout topPanel, @NonNull EditText nameInput, @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree, @NonNull ImageView iconFour, @NonNull ImageView iconFive, @NonNull ImageView iconSix, @NonNull ImageView iconSeven, @NonNull ImageView iconEight, @NonNull ImageView iconNine, @NonNull ImageView iconTen, @NonNull ImageView iconEleven, @NonNull ImageView iconTwelve, @NonNull ImageView iconThirteen, @NonNull LinearLayout bottomRow, @NonNull RelativeLayout bottomPanel, @NonNull LinearLayout footerOne, @NonNull LinearLayout footerTwo, @NonNull TextView valueOne, @NonNull TextView valueTwo, @NonNull TextView valueThree, @NonNull TextView valueFour, @NonNull TextView valueFive, @NonNull TextView valueSix, @NonNull TextView valueSeven, @NonNull SwitchCompat toggleOne, @NonNull SwitchCompat toggleTwo, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour, @NonNull TextView labelFive, @NonNull EditText amountInput, @NonNull TextView footnoteText) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.topPanel = topPanel;
        this.nameInput = nameInput;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.iconSeven = iconSeven;
        this.iconEight = iconEight;
        this.iconNine = iconNine;
        this.iconTen = iconTen;
        this.iconEleven = iconEleven;
        this.iconTwelve = iconTwelve;
        this.iconThirteen = iconThirteen;
        this.bottomRow = bottomRow;
        this.bottomPanel = bottomPanel;
        this.footerOne = footerOne;
        this.footerTwo = footerTwo;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.valueFour = valueFour;
        this.valueFive = valueFive;
        this.valueSix = valueSix;
        this.valueSeven = valueSeven;
        this.toggleOne = toggleOne;
        this.toggleTwo = toggleTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.amountInput = amountInput;
        this.footnoteText = footnoteText;
    }

    /**
     * Returns the same view that was passed to bind, typed as a FrameLayout.
     */
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the layout and binds its children. A null parent is allowed only when
     * attachToParent is false, since attaching calls addView on it.
     */
    @NonNull
    public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflater uses parent only for the root's layout params.
        // Attaching is done by the addView below, before binding, and only when attachToParent is
        // true.
        View view = inflater.inflate(R.layout.form_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs whether or not the root was attached, and it throws if the inflated layout
        // lacks any required child.
        return FormLayoutBinding.bind(view);
    }

    /**
     * Can also be called directly on a root inflated another way, as long as that root is a
     * FrameLayout holding all thirty-nine IDs. ViewBindings.findChildViewById checks the
     * descendants of view, not view itself, and returns null when none carries the ID.
     */
    @NonNull
    public static FormLayoutBinding bind(@NonNull View view) {
        // Declared without a value and set only on the failure path, just before the throw.
        String resourceName;
        // Holds the ID currently looked up so a missing view can be reported
        int id = R.id.text_view;
        // Worked case: text_view through edit_text_2 are all found but image_view_6 is not. id was
        // last set to R.id.image_view_6, the if on imageView fails, control falls out of every
        // enclosing block, and the message names image_view_6.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.text_view);
        // Each success keeps the found view in a local and opens the next level. On failure, none
        // of the later lookups run.
        if (textView != null) {
            id = R.id.linear_layout;
            // If linear_layout is missing, id stays at R.id.linear_layout and the header TextView
            // already found is discarded with the rest.
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout);
            if (linearLayout != null) {
                id = R.id.confirm_button_2;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.confirm_button_2);
                if (linearLayout2 != null) {
                    id = R.id.linear_layout_3;
                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_3);
                    if (linearLayout3 != null) {
                        id = R.id.relative_layout;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.relative_layout);
                        if (relativeLayout != null) {
                            id = R.id.edit_text_2;
                            // The casts here and below use the declared widget type. A child found
                            // under the right ID but of an unrelated type throws
                            // ClassCastException at its cast instead of the missing-view
                            // NullPointerException.
                            EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.edit_text_2);
                            if (editText != null) {
                                // The thirteen ImageView lookups run from here to image_view_13
                                // and fill iconOne through iconThirteen in order.
                                id = R.id.image_view_6;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_6);
                                if (imageView != null) {
                                    id = R.id.image_view_2_4;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_2_4);
                                    if (imageView2 != null) {
                                        id = R.id.image_4;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_4);
                                        if (imageView3 != null) {
                                            id = R.id.image_view_4_2;
                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_4_2);
                                            if (imageView4 != null) {
                                                id = R.id.image_view_5_2;
                                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_5_2);
                                                if (imageView5 != null) {
                                                    id = R.id.img_5;
                                                    ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, R.id.img_5);
                                                    if (imageView6 != null) {
                                                        id = R.id.image_view_7;
                                                        ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_7);
                                                        if (imageView7 != null) {
                                                            id = R.id.image_view_8;
                                                            ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_8);
                                                            if (imageView8 != null) {
                                                                id = R.id.image_view_9;
                                                                ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_9);
                                                                if (imageView9 != null) {
                                                                    id = R.id.image_view_10;
                                                                    ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_10);
                                                                    if (imageView10 != null) {
                                                                        id = R.id.icon_view_5;
                                                                        ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_view_5);
                                                                        if (imageView11 != null) {
                                                                            id = R.id.image_view_12;
                                                                            ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_12);
                                                                            if (imageView12 != null) {
                                                                                id = R.id.image_view_13;
                                                                                ImageView imageView13 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view_13);
                                                                                if (imageView13 != null) {
                                                                                    // Four container lookups follow: a LinearLayout, a
                                                                                    // RelativeLayout and two more LinearLayouts, for
                                                                                    // bottomRow, bottomPanel, footerOne and footerTwo.
                                                                                    id = R.id.linear_layout_4_3;
                                                                                    LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.linear_layout_4_3);
                                                                                    if (linearLayout4 != null) {
                                                                                        id = R.id.relative_layout_2_2;
                                                                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.relative_layout_2_2);
                                                                                        if (relativeLayout2 != null) {
                                                                                            id = R.id.container_5;
                                                                                            LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_5);
                                                                                            if (linearLayout5 != null) {
                                                                                                id = R.id.row_three_3;
                                                                                                LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.row_three_3);
                                                                                                if (linearLayout6 != null) {
                                                                                                    // The seven TextView lookups from here to
                                                                                                    // text_view_9 fill valueOne through valueSeven.
                                                                                                    id = R.id.text_view_3_2;
                                                                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_3_2);
                                                                                                    if (textView3 != null) {
                                                                                                        id = R.id.subtitle_text_13;
                                                                                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text_13);
                                                                                                        if (textView4 != null) {
                                                                                                            // text_view_5 fills valueThree, not a field numbered
                                                                                                            // five, because the value fields count from the
                                                                                                            // first value lookup.
                                                                                                            id = R.id.text_view_5;
                                                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_5);
                                                                                                            if (textView5 != null) {
                                                                                                                id = R.id.text_view_6;
                                                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_6);
                                                                                                                if (textView6 != null) {
                                                                                                                    id = R.id.text_view_7_2;
                                                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_7_2);
                                                                                                                    if (textView7 != null) {
                                                                                                                        id = R.id.text_view_8;
                                                                                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_8);
                                                                                                                        if (textView8 != null) {
                                                                                                                            id = R.id.text_view_9;
                                                                                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_9);
                                                                                                                            if (textView9 != null) {
                                                                                                                                // Both switch lookups cast to SwitchCompat. A plain
                                                                                                                                // Switch under either ID would throw
                                                                                                                                // ClassCastException here rather than the
                                                                                                                                // missing-view exception.
                                                                                                                                id = R.id.switch_compat;
                                                                                                                                SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_compat);
                                                                                                                                if (switchCompat != null) {
                                                                                                                                    id = R.id.enable_switch;
                                                                                                                                    SwitchCompat switchCompat2 = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.enable_switch);
                                                                                                                                    if (switchCompat2 != null) {
                                                                                                                                        // The five TextViews from here to text_view_14_2
                                                                                                                                        // become labelOne to labelFive.
                                                                                                                                        id = R.id.footer_text_8;
                                                                                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.footer_text_8);
                                                                                                                                        if (textView10 != null) {
                                                                                                                                            // If text_view_11_3 is missing, id has already moved
                                                                                                                                            // from R.id.footer_text_8 to this ID before the
                                                                                                                                            // search. The message therefore points here and not
                                                                                                                                            // at the label found just before.
                                                                                                                                            id = R.id.text_view_11_3;
                                                                                                                                            TextView textView11 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_11_3);
                                                                                                                                            if (textView11 != null) {
                                                                                                                                                id = R.id.text_view_12_2;
                                                                                                                                                TextView textView12 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_12_2);
                                                                                                                                                if (textView12 != null) {
                                                                                                                                                    id = R.id.text_view_13_2;
                                                                                                                                                    TextView textView13 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_13_2);
                                                                                                                                                    if (textView13 != null) {
                                                                                                                                                        id = R.id.text_view_14_2;
                                                                                                                                                        TextView textView14 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_14_2);
                                                                                                                                                        if (textView14 != null) {
                                                                                                                                                            id = R.id.label_four_5;
                                                                                                                                                            // label_four_5 is cast to EditText, so the view with
                                                                                                                                                            // that ID must be an EditText or a subclass.
                                                                                                                                                            EditText editText2 = (EditText) ViewBindings.findChildViewById(view, R.id.label_four_5);
                                                                                                                                                            if (editText2 != null) {
                                                                                                                                                                id = R.id.text_view_15_2;
                                                                                                                                                                TextView textView15 = (TextView) ViewBindings.findChildViewById(view, R.id.text_view_15_2);
                                                                                                                                                                if (textView15 != null) {
                                                                                                                                                                    // Reached only when all thirty-nine lookups
                                                                                                                                                                    // succeeded. The root cast to FrameLayout happens
                                                                                                                                                                    // last, so a wrong root type surfaces only after
                                                                                                                                                                    // every child is found.
                                                                                                                                                                    return new FormLayoutBinding((FrameLayout)view, textView, linearLayout, linearLayout2, linearLayout3, relativeLayout, editText, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, imageView11, imageView12, imageView13, linearLayout4, relativeLayout2, linearLayout5, linearLayout6, textView3, textView4, textView5, textView6, textView7, textView8, textView9, switchCompat, switchCompat2, textView10, textView11, textView12, textView13, textView14, editText2, textView15);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of the nested ifs at whatever level failed. getResourceName turns
        // the tracked int into its full package:type/entry name.
        resourceName = view.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so a caller gets either a
        // fully bound object or an exception naming the first absent child. Later lookups are
        // never tried, so only one missing ID is reported even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
