/*
 * Holds typed references to the summary_card_4 layout, a FrameLayout root with eleven text views,
 * two images, a button, two linear layouts, a divider and an included header. inflate creates the
 * tree and passes it to bind. bind searches the eighteen children in a fixed order, wraps the
 * included header in its own binding, and builds the instance only when every lookup succeeds. The
 * first child not found stops the chain and produces a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import in.dortavik.timelybills.R;

public final class SummaryCardBinding4 {
    /**
     * Private, so the root is reached only through getRoot.
     */
    private final FrameLayout rootView;

    public final Button actionButton;

    /**
     * A nested binding, built by IncludedHeaderBinding.bind from the view at action_layout_2,
     * rather than a view itself.
     */
    public final IncludedHeaderBinding includedHeader;

    public final ImageView insuranceIcon;

    public final LinearLayout layoutDetails;

    public final TextView priceMaxSummarizedInsurance;

    public final TextView priceMinSummarizedInsurance;

    public final TextView priceSummarizedInsurance;

    public final TextView titleInsurance;

    public final ImageView topSpaceSmall;

    /**
     * A plain View, so only its presence is checked, not its type.
     */
    public final View viewBorderFinal;

    public final TextView viewHackBacgkround;

    public final TextView viewProductBackgroundTop;

    public final TextView viewProductSummary;

    public final TextView labelFourth;

    public final TextView subtitleText;

    public final TextView valueText;

    public final LinearLayout detailsRow;

    public final TextView labelThird;

    /**
     * Parameters follow the lookup order in bind, not the field order. Eleven of them are
     * TextView, so a reordering that keeps types would still compile but would point fields at the
     * wrong views.
     */
    private SummaryCardBinding4(FrameLayout rootView2, TextView priceMaxSummarizedInsurance2, IncludedHeaderBinding includedHeader2, View viewBorderFinal2, TextView priceMinSummarizedInsurance2, TextView priceSummarizedInsurance2, Button actionButton2, ImageView insuranceIcon2, ImageView topSpaceSmall2, LinearLayout layoutDetails2, TextView titleInsurance2, TextView viewHackBacgkround2, TextView viewProductBackgroundTop2, TextView viewProductSummary2, TextView labelFourth2, TextView subtitleText2, TextView valueText2, LinearLayout detailsRow2, TextView labelThird2) {
        this.rootView = rootView2;
        this.priceMaxSummarizedInsurance = priceMaxSummarizedInsurance2;
        this.includedHeader = includedHeader2;
        this.viewBorderFinal = viewBorderFinal2;
        this.priceMinSummarizedInsurance = priceMinSummarizedInsurance2;
        this.priceSummarizedInsurance = priceSummarizedInsurance2;
        this.actionButton = actionButton2;
        this.insuranceIcon = insuranceIcon2;
        this.topSpaceSmall = topSpaceSmall2;
        this.layoutDetails = layoutDetails2;
        this.titleInsurance = titleInsurance2;
        this.viewHackBacgkround = viewHackBacgkround2;
        this.viewProductBackgroundTop = viewProductBackgroundTop2;
        this.viewProductSummary = viewProductSummary2;
        this.labelFourth = labelFourth2;
        this.subtitleText = subtitleText2;
        this.valueText = valueText2;
        this.detailsRow = detailsRow2;
        this.labelThird = labelThird2;
    }

    /**
     * Returns the FrameLayout that bind received.
     */
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without attaching so the parent's layout params apply, then adds the view itself
     * when asked; parent must be non-null in that case.
     */
    public static SummaryCardBinding4 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.summary_card_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws with the new view already added to
        // parent.
        return bind(root);
    }

    public static SummaryCardBinding4 bind(View view) {
        // id follows each lookup so the exception can name the missing view. If caption_three is
        // absent, id is R.id.caption_three and the later lookups are skipped.
        int id = R.id.title_text_3;
        // Several ids differ from the fields they fill: title_text_3 fills
        // priceMaxSummarizedInsurance, share_image fills insuranceIcon, and view_plans_text fills
        // labelThird.
        TextView priceMaxSummarizedInsurance2 = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_3);
        if (priceMaxSummarizedInsurance2 != null) {
            id = R.id.action_layout_2;
            View includedHeaderView = ViewBindings.findChildViewById(view, R.id.action_layout_2);
            if (includedHeaderView != null) {
                // The nested bind runs before the lookups below, so any exception it raises
                // surfaces ahead of a missing view in this layout.
                IncludedHeaderBinding includedHeaderBinding = IncludedHeaderBinding.bind(includedHeaderView);
                // id is set only after the nested bind, so an error thrown inside that bind is not
                // described by this method's message.
                id = R.id.divider_4;
                View viewBorderFinal2 = ViewBindings.findChildViewById(view, R.id.divider_4);
                if (viewBorderFinal2 != null) {
                    id = R.id.left_text;
                    TextView priceMinSummarizedInsurance2 = (TextView) ViewBindings.findChildViewById(view, R.id.left_text);
                    if (priceMinSummarizedInsurance2 != null) {
                        id = R.id.right_text;
                        TextView priceSummarizedInsurance2 = (TextView) ViewBindings.findChildViewById(view, R.id.right_text);
                        if (priceSummarizedInsurance2 != null) {
                            id = R.id.purchase_button;
                            // purchase_button must be a Button; a view of another type with this
                            // id fails at the cast rather than returning null.
                            Button actionButton2 = (Button) ViewBindings.findChildViewById(view, R.id.purchase_button);
                            if (actionButton2 != null) {
                                id = R.id.share_image;
                                ImageView insuranceIcon2 = (ImageView) ViewBindings.findChildViewById(view, R.id.share_image);
                                if (insuranceIcon2 != null) {
                                    id = R.id.favorite_image;
                                    ImageView topSpaceSmall2 = (ImageView) ViewBindings.findChildViewById(view, R.id.favorite_image);
                                    if (topSpaceSmall2 != null) {
                                        id = R.id.footer_layout_7;
                                        LinearLayout layoutDetails2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.footer_layout_7);
                                        if (layoutDetails2 != null) {
                                            id = R.id.title_insurance_2;
                                            TextView titleInsurance2 = (TextView) ViewBindings.findChildViewById(view, R.id.title_insurance_2);
                                            if (titleInsurance2 != null) {
                                                id = R.id.caption_one;
                                                TextView viewHackBacgkround2 = (TextView) ViewBindings.findChildViewById(view, R.id.caption_one);
                                                if (viewHackBacgkround2 != null) {
                                                    id = R.id.caption_three;
                                                    TextView viewProductBackgroundTop2 = (TextView) ViewBindings.findChildViewById(view, R.id.caption_three);
                                                    if (viewProductBackgroundTop2 != null) {
                                                        id = R.id.footer_text_5;
                                                        TextView viewProductSummary2 = (TextView) ViewBindings.findChildViewById(view, R.id.footer_text_5);
                                                        if (viewProductSummary2 != null) {
                                                            id = R.id.label_fourth;
                                                            TextView labelFourth2 = (TextView) ViewBindings.findChildViewById(view, R.id.label_fourth);
                                                            if (labelFourth2 != null) {
                                                                id = R.id.subtitle_text;
                                                                TextView subtitleText2 = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_text);
                                                                if (subtitleText2 != null) {
                                                                    id = R.id.value_text;
                                                                    TextView valueText2 = (TextView) ViewBindings.findChildViewById(view, R.id.value_text);
                                                                    if (valueText2 != null) {
                                                                        id = R.id.details_row;
                                                                        LinearLayout detailsRow2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.details_row);
                                                                        if (detailsRow2 != null) {
                                                                            id = R.id.view_plans_text;
                                                                            TextView labelThird2 = (TextView) ViewBindings.findChildViewById(view, R.id.view_plans_text);
                                                                            if (labelThird2 != null) {
                                                                                // Reached only when all eighteen lookups succeeded.
                                                                                // The given root must be a FrameLayout, or the cast
                                                                                // throws a ClassCastException.
                                                                                return new SummaryCardBinding4((FrameLayout) view, priceMaxSummarizedInsurance2, includedHeaderBinding, viewBorderFinal2, priceMinSummarizedInsurance2, priceSummarizedInsurance2, actionButton2, insuranceIcon2, topSpaceSmall2, layoutDetails2, titleInsurance2, viewHackBacgkround2, viewProductBackgroundTop2, viewProductSummary2,
                                                                                        labelFourth2, subtitleText2, valueText2, detailsRow2, labelThird2);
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
        // Common failure exit: getResourceName turns the last saved id into its full resource
        // name, of the form package:type/entry, for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
