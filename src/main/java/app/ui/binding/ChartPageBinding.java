package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import in.dortavik.timelybills.view.UntouchableRecyclerView;

/**
 * Holds one reference to each view in this page's layout, looked up once so callers don't repeat
 * findViewById. Instances come only from bind or inflate, and every field is final and non-null
 * once construction returns.
 */
public final class ChartPageBinding {

    /**
     * Kept private and exposed through getRootLayout. bind passes the same view here and to
     * pageLayout, so both always refer to one object.
     */
    private final LinearLayout rootLayout;
    public final RelativeLayout headerLayout;
    public final TextView titleText;
    public final LineChart lineChart;
    public final LinearLayout chartContainer;
    public final TextView minValueText;
    public final TextView maxValueText;
    public final LinearLayout legendLayout;
    public final RelativeLayout filterLayout;
    public final TextView filterText;
    public final LinearLayout summaryLayout;
    public final ImageView summaryIcon;
    public final RelativeLayout periodLayout;
    public final LinearLayout listLayout;
    public final LinearLayout pageLayout;
    public final View dividerOne;
    public final View dividerTwo;
    public final View dividerThree;
    public final View dividerFour;
    public final View dividerFive;
    public final View dividerSix;
    public final LinearLayout toolbarLayout;
    public final RelativeLayout actionLayout;
    public final FrameLayout contentFrame;
    public final TextView subtitleText;
    public final RelativeLayout badgeLayout;
    public final ImageView addIcon;
    public final ImageView backIcon;
    public final ImageView calendarIcon;
    public final ImageView deleteIcon;
    public final ImageView editIcon;
    public final ImageView filterIcon;
    public final ImageView graphIcon;
    public final ImageView homeIcon;
    public final ImageView infoIcon;
    public final ImageView joinIcon;
    public final ImageView keyIcon;
    public final ImageView listIcon;
    public final ImageView menuIcon;
    public final TextView noteText;
    public final TextView optionText;
    public final TextView priceText;
    public final TextView quantityText;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final LinearLayout fourthRow;
    public final LinearLayout fifthRow;
    public final LinearLayout sixthRow;
    public final LinearLayout seventhRow;
    public final LinearLayout eighthRow;
    public final LinearLayout ninthRow;
    public final RelativeLayout footerLayout;
    /**
     * A nested binding for an included layout. Its own child views are reached through it, not
     * through fields on this class.
     */
    public final OrderCardBinding includedRow;
    public final TextView footerText;
    public final LinearLayout bottomLayout;
    public final RelativeLayout leftPanel;
    public final RelativeLayout centerPanel;
    public final RelativeLayout rightPanel;
    public final LinearLayout scrollLayout;
    public final SwitchCompat enableSwitch;
    public final TextView switchLabel;
    /**
     * Another nested binding for an included layout. Its type's bind runs inside this class's
     * bind, so its required views must be present too.
     */
    public final HeaderRowBinding4 includedFooter;
    public final TextView amountText;
    public final TextView balanceText;
    public final TextView totalText;
    public final TextView averageText;
    public final TextView maximumText;
    public final TextView minimumText;
    public final TextView countText;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView categoryText;
    public final TextView accountText;
    public final TextView payeeText;
    public final TextView memoText;
    public final TextView tagText;
    public final TextView reminderText;
    public final TextView headingText;
    public final TextView subheadingText;
    public final TextView captionText;
    public final TextView detailText;
    public final TextView summaryText;
    public final TextView hintText;
    public final TextView errorText;
    public final TextView warningText;
    public final TextView successText;
    public final TextView infoText;
    public final TextView linkText;
    public final TextView tipText;
    public final TextView helpText;
    public final TextView noticeText;
    public final UntouchableRecyclerView transactionList;
    public final ImageView emptyIcon;

    /**
     * Private so that no instance exists without the null checks in bind. Arguments are
     * positional, and many neighbouring ones share a type, such as the TextViews, ImageViews and
     * LinearLayouts. Reordering parameters here or at the call in bind therefore still compiles
     * but silently swaps views, so both lists must change together.
     */
    private ChartPageBinding(
            LinearLayout rootLayout,
            RelativeLayout headerLayout,
            TextView titleText,
            LineChart lineChart,
            LinearLayout chartContainer,
            TextView minValueText,
            TextView maxValueText,
            LinearLayout legendLayout,
            RelativeLayout filterLayout,
            TextView filterText,
            LinearLayout summaryLayout,
            ImageView summaryIcon,
            RelativeLayout periodLayout,
            LinearLayout listLayout,
            LinearLayout pageLayout,
            View dividerOne,
            View dividerTwo,
            View dividerThree,
            View dividerFour,
            View dividerFive,
            View dividerSix,
            LinearLayout toolbarLayout,
            RelativeLayout actionLayout,
            FrameLayout contentFrame,
            TextView subtitleText,
            RelativeLayout badgeLayout,
            ImageView addIcon,
            ImageView backIcon,
            ImageView calendarIcon,
            ImageView deleteIcon,
            ImageView editIcon,
            ImageView filterIcon,
            ImageView graphIcon,
            ImageView homeIcon,
            ImageView infoIcon,
            ImageView joinIcon,
            ImageView keyIcon,
            ImageView listIcon,
            ImageView menuIcon,
            TextView noteText,
            TextView optionText,
            TextView priceText,
            TextView quantityText,
            LinearLayout firstRow,
            LinearLayout secondRow,
            LinearLayout thirdRow,
            LinearLayout fourthRow,
            LinearLayout fifthRow,
            LinearLayout sixthRow,
            LinearLayout seventhRow,
            LinearLayout eighthRow,
            LinearLayout ninthRow,
            RelativeLayout footerLayout,
            OrderCardBinding includedRow,
            TextView footerText,
            LinearLayout bottomLayout,
            RelativeLayout leftPanel,
            RelativeLayout centerPanel,
            RelativeLayout rightPanel,
            LinearLayout scrollLayout,
            SwitchCompat enableSwitch,
            TextView switchLabel,
            HeaderRowBinding4 includedFooter,
            TextView amountText,
            TextView balanceText,
            TextView totalText,
            TextView averageText,
            TextView maximumText,
            TextView minimumText,
            TextView countText,
            TextView dateText,
            TextView timeText,
            TextView categoryText,
            TextView accountText,
            TextView payeeText,
            TextView memoText,
            TextView tagText,
            TextView reminderText,
            TextView headingText,
            TextView subheadingText,
            TextView captionText,
            TextView detailText,
            TextView summaryText,
            TextView hintText,
            TextView errorText,
            TextView warningText,
            TextView successText,
            TextView infoText,
            TextView linkText,
            TextView tipText,
            TextView helpText,
            TextView noticeText,
            UntouchableRecyclerView transactionList,
            ImageView emptyIcon
    ) {
        // Plain field copies with no checks. Every non-null guarantee comes from bind, which is
        // the only caller.
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.lineChart = lineChart;
        this.chartContainer = chartContainer;
        this.minValueText = minValueText;
        this.maxValueText = maxValueText;
        this.legendLayout = legendLayout;
        this.filterLayout = filterLayout;
        this.filterText = filterText;
        this.summaryLayout = summaryLayout;
        this.summaryIcon = summaryIcon;
        this.periodLayout = periodLayout;
        this.listLayout = listLayout;
        this.pageLayout = pageLayout;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.dividerFive = dividerFive;
        this.dividerSix = dividerSix;
        this.toolbarLayout = toolbarLayout;
        this.actionLayout = actionLayout;
        this.contentFrame = contentFrame;
        this.subtitleText = subtitleText;
        this.badgeLayout = badgeLayout;
        this.addIcon = addIcon;
        this.backIcon = backIcon;
        this.calendarIcon = calendarIcon;
        this.deleteIcon = deleteIcon;
        this.editIcon = editIcon;
        this.filterIcon = filterIcon;
        this.graphIcon = graphIcon;
        this.homeIcon = homeIcon;
        this.infoIcon = infoIcon;
        this.joinIcon = joinIcon;
        this.keyIcon = keyIcon;
        this.listIcon = listIcon;
        this.menuIcon = menuIcon;
        this.noteText = noteText;
        this.optionText = optionText;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.eighthRow = eighthRow;
        this.ninthRow = ninthRow;
        this.footerLayout = footerLayout;
        this.includedRow = includedRow;
        this.footerText = footerText;
        this.bottomLayout = bottomLayout;
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
        this.scrollLayout = scrollLayout;
        this.enableSwitch = enableSwitch;
        this.switchLabel = switchLabel;
        this.includedFooter = includedFooter;
        this.amountText = amountText;
        this.balanceText = balanceText;
        this.totalText = totalText;
        this.averageText = averageText;
        this.maximumText = maximumText;
        this.minimumText = minimumText;
        this.countText = countText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.categoryText = categoryText;
        this.accountText = accountText;
        this.payeeText = payeeText;
        this.memoText = memoText;
        this.tagText = tagText;
        this.reminderText = reminderText;
        this.headingText = headingText;
        this.subheadingText = subheadingText;
        this.captionText = captionText;
        this.detailText = detailText;
        this.summaryText = summaryText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.warningText = warningText;
        this.successText = successText;
        this.infoText = infoText;
        this.linkText = linkText;
        this.tipText = tipText;
        this.helpText = helpText;
        this.noticeText = noticeText;
        this.transactionList = transactionList;
        this.emptyIcon = emptyIcon;
    }

    /**
     * Inflates this page's layout and binds it in one step. If attachToParent is true, parent must
     * be non-null, because parent.addView is called on it directly.
     */
    public static ChartPageBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is always passed as false, even when attaching is requested. With a
        // non-null parent, LayoutInflater still builds layout params from that parent, and inflate
        // then returns the inflated root rather than the parent. That returned root is the view
        // bind expects.
        View view = inflater.inflate(2131558874, parent, false);
        // Attaching by hand after inflation gives the same result as attachToRoot true. It still
        // hands the new root, not the parent, to bind.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding happens after the view is added, so a missing-view exception leaves the view
        // attached to parent.
        return bind(view);
    }

    /**
     * Binds an already inflated view. The view must be this page's layout root and must be a
     * LinearLayout, because it is cast to that type further down. Each lookup searches the views
     * beneath view. The result type is inferred from the local variable, so a view with the
     * expected id but a different class causes a ClassCastException at that assignment rather than
     * a null. Checks run in source order and stop at the first absent id. Only that one id is
     * reported, even if several are missing.
     */
    public static ChartPageBinding bind(View view) {
        // Every lookup in this method is followed by a null check that throws through missingId.
        // No view here is optional, so removing a view from the layout breaks binding unless its
        // lookup and field are removed too.
        RelativeLayout headerLayout = ViewBindings.findChildViewById(view, 2131361869);
        if (headerLayout == null) {
            throw missingId(view, 2131361869);
        }
        TextView titleText = ViewBindings.findChildViewById(view, 2131362235);
        if (titleText == null) {
            throw missingId(view, 2131362235);
        }
        LineChart lineChart = ViewBindings.findChildViewById(view, 2131362346);
        if (lineChart == null) {
            throw missingId(view, 2131362346);
        }
        LinearLayout chartContainer = ViewBindings.findChildViewById(view, 2131362347);
        if (chartContainer == null) {
            throw missingId(view, 2131362347);
        }
        TextView minValueText = ViewBindings.findChildViewById(view, 2131362348);
        if (minValueText == null) {
            throw missingId(view, 2131362348);
        }
        TextView maxValueText = ViewBindings.findChildViewById(view, 2131362349);
        if (maxValueText == null) {
            throw missingId(view, 2131362349);
        }
        LinearLayout legendLayout = ViewBindings.findChildViewById(view, 2131362350);
        if (legendLayout == null) {
            throw missingId(view, 2131362350);
        }
        RelativeLayout filterLayout = ViewBindings.findChildViewById(view, 2131362362);
        if (filterLayout == null) {
            throw missingId(view, 2131362362);
        }
        TextView filterText = ViewBindings.findChildViewById(view, 2131362466);
        if (filterText == null) {
            throw missingId(view, 2131362466);
        }
        LinearLayout summaryLayout = ViewBindings.findChildViewById(view, 2131362481);
        if (summaryLayout == null) {
            throw missingId(view, 2131362481);
        }
        ImageView summaryIcon = ViewBindings.findChildViewById(view, 2131362503);
        if (summaryIcon == null) {
            throw missingId(view, 2131362503);
        }
        // Lookups are not in ascending id order at this point or at several later ones. The order
        // only decides which missing id is reported first and has no other effect.
        RelativeLayout periodLayout = ViewBindings.findChildViewById(view, 2131362487);
        if (periodLayout == null) {
            throw missingId(view, 2131362487);
        }
        LinearLayout listLayout = ViewBindings.findChildViewById(view, 2131362767);
        if (listLayout == null) {
            throw missingId(view, 2131362767);
        }
        // The root view is also exposed as its own field.
        LinearLayout pageLayout = (LinearLayout) view;
        // The cast of the root happens after the first twelve lookups. So for a root that is not a
        // LinearLayout, an earlier missing id still surfaces as a NullPointerException before the
        // ClassCastException.
        View dividerOne = ViewBindings.findChildViewById(view, 2131362984);
        if (dividerOne == null) {
            throw missingId(view, 2131362984);
        }
        View dividerTwo = ViewBindings.findChildViewById(view, 2131362986);
        if (dividerTwo == null) {
            throw missingId(view, 2131362986);
        }
        View dividerThree = ViewBindings.findChildViewById(view, 2131362987);
        if (dividerThree == null) {
            throw missingId(view, 2131362987);
        }
        View dividerFour = ViewBindings.findChildViewById(view, 2131362989);
        if (dividerFour == null) {
            throw missingId(view, 2131362989);
        }
        View dividerFive = ViewBindings.findChildViewById(view, 2131362991);
        if (dividerFive == null) {
            throw missingId(view, 2131362991);
        }
        View dividerSix = ViewBindings.findChildViewById(view, 2131362996);
        if (dividerSix == null) {
            throw missingId(view, 2131362996);
        }
        LinearLayout toolbarLayout = ViewBindings.findChildViewById(view, 2131363107);
        if (toolbarLayout == null) {
            throw missingId(view, 2131363107);
        }
        RelativeLayout actionLayout = ViewBindings.findChildViewById(view, 2131363247);
        if (actionLayout == null) {
            throw missingId(view, 2131363247);
        }
        FrameLayout contentFrame = ViewBindings.findChildViewById(view, 2131363358);
        if (contentFrame == null) {
            throw missingId(view, 2131363358);
        }
        TextView subtitleText = ViewBindings.findChildViewById(view, 2131363410);
        if (subtitleText == null) {
            throw missingId(view, 2131363410);
        }
        RelativeLayout badgeLayout = ViewBindings.findChildViewById(view, 2131363438);
        if (badgeLayout == null) {
            throw missingId(view, 2131363438);
        }
        ImageView addIcon = ViewBindings.findChildViewById(view, 2131363927);
        if (addIcon == null) {
            throw missingId(view, 2131363927);
        }
        ImageView backIcon = ViewBindings.findChildViewById(view, 2131363937);
        if (backIcon == null) {
            throw missingId(view, 2131363937);
        }
        ImageView calendarIcon = ViewBindings.findChildViewById(view, 2131364016);
        if (calendarIcon == null) {
            throw missingId(view, 2131364016);
        }
        ImageView deleteIcon = ViewBindings.findChildViewById(view, 2131363939);
        if (deleteIcon == null) {
            throw missingId(view, 2131363939);
        }
        ImageView editIcon = ViewBindings.findChildViewById(view, 2131364027);
        if (editIcon == null) {
            throw missingId(view, 2131364027);
        }
        ImageView filterIcon = ViewBindings.findChildViewById(view, 2131364041);
        if (filterIcon == null) {
            throw missingId(view, 2131364041);
        }
        ImageView graphIcon = ViewBindings.findChildViewById(view, 2131363958);
        if (graphIcon == null) {
            throw missingId(view, 2131363958);
        }
        ImageView homeIcon = ViewBindings.findChildViewById(view, 2131363965);
        if (homeIcon == null) {
            throw missingId(view, 2131363965);
        }
        ImageView infoIcon = ViewBindings.findChildViewById(view, 2131363966);
        if (infoIcon == null) {
            throw missingId(view, 2131363966);
        }
        ImageView joinIcon = ViewBindings.findChildViewById(view, 2131363967);
        if (joinIcon == null) {
            throw missingId(view, 2131363967);
        }
        ImageView keyIcon = ViewBindings.findChildViewById(view, 2131363971);
        if (keyIcon == null) {
            throw missingId(view, 2131363971);
        }
        ImageView listIcon = ViewBindings.findChildViewById(view, 2131363973);
        if (listIcon == null) {
            throw missingId(view, 2131363973);
        }
        ImageView menuIcon = ViewBindings.findChildViewById(view, 2131363978);
        if (menuIcon == null) {
            throw missingId(view, 2131363978);
        }
        TextView noteText = ViewBindings.findChildViewById(view, 2131364525);
        if (noteText == null) {
            throw missingId(view, 2131364525);
        }
        TextView optionText = ViewBindings.findChildViewById(view, 2131364541);
        if (optionText == null) {
            throw missingId(view, 2131364541);
        }
        TextView priceText = ViewBindings.findChildViewById(view, 2131364563);
        if (priceText == null) {
            throw missingId(view, 2131364563);
        }
        TextView quantityText = ViewBindings.findChildViewById(view, 2131364581);
        if (quantityText == null) {
            throw missingId(view, 2131364581);
        }
        LinearLayout firstRow = ViewBindings.findChildViewById(view, 2131364723);
        if (firstRow == null) {
            throw missingId(view, 2131364723);
        }
        LinearLayout secondRow = ViewBindings.findChildViewById(view, 2131364732);
        if (secondRow == null) {
            throw missingId(view, 2131364732);
        }
        LinearLayout thirdRow = ViewBindings.findChildViewById(view, 2131364733);
        if (thirdRow == null) {
            throw missingId(view, 2131364733);
        }
        LinearLayout fourthRow = ViewBindings.findChildViewById(view, 2131364746);
        if (fourthRow == null) {
            throw missingId(view, 2131364746);
        }
        LinearLayout fifthRow = ViewBindings.findChildViewById(view, 2131364750);
        if (fifthRow == null) {
            throw missingId(view, 2131364750);
        }
        LinearLayout sixthRow = ViewBindings.findChildViewById(view, 2131364752);
        if (sixthRow == null) {
            throw missingId(view, 2131364752);
        }
        LinearLayout seventhRow = ViewBindings.findChildViewById(view, 2131364753);
        if (seventhRow == null) {
            throw missingId(view, 2131364753);
        }
        LinearLayout eighthRow = ViewBindings.findChildViewById(view, 2131364754);
        if (eighthRow == null) {
            throw missingId(view, 2131364754);
        }
        LinearLayout ninthRow = ViewBindings.findChildViewById(view, 2131364760);
        if (ninthRow == null) {
            throw missingId(view, 2131364760);
        }
        RelativeLayout footerLayout = ViewBindings.findChildViewById(view, 2131364762);
        if (footerLayout == null) {
            throw missingId(view, 2131364762);
        }
        // The included layout's root is first looked up as a plain View. It then goes to its own
        // binding, which does its own lookups inside that subtree.
        View includedRowView = ViewBindings.findChildViewById(view, 2131365120);
        if (includedRowView == null) {
            throw missingId(view, 2131365120);
        }
        // This call can also throw for ids missing inside the included layout. That exception
        // comes from OrderCardBinding, not from missingId here.
        OrderCardBinding includedRow = OrderCardBinding.bind(includedRowView);
        TextView footerText = ViewBindings.findChildViewById(view, 2131365406);
        if (footerText == null) {
            throw missingId(view, 2131365406);
        }
        LinearLayout bottomLayout = ViewBindings.findChildViewById(view, 2131365510);
        if (bottomLayout == null) {
            throw missingId(view, 2131365510);
        }
        RelativeLayout leftPanel = ViewBindings.findChildViewById(view, 2131365711);
        if (leftPanel == null) {
            throw missingId(view, 2131365711);
        }
        RelativeLayout centerPanel = ViewBindings.findChildViewById(view, 2131365718);
        if (centerPanel == null) {
            throw missingId(view, 2131365718);
        }
        RelativeLayout rightPanel = ViewBindings.findChildViewById(view, 2131365746);
        if (rightPanel == null) {
            throw missingId(view, 2131365746);
        }
        LinearLayout scrollLayout = ViewBindings.findChildViewById(view, 2131366064);
        if (scrollLayout == null) {
            throw missingId(view, 2131366064);
        }
        SwitchCompat enableSwitch = ViewBindings.findChildViewById(view, 2131366257);
        if (enableSwitch == null) {
            throw missingId(view, 2131366257);
        }
        TextView switchLabel = ViewBindings.findChildViewById(view, 2131366352);
        if (switchLabel == null) {
            throw missingId(view, 2131366352);
        }
        // Same pattern as the first included layout. The id looked up here is that include's root,
        // and the nested binding resolves its children.
        View includedFooterView = ViewBindings.findChildViewById(view, 2131366510);
        if (includedFooterView == null) {
            throw missingId(view, 2131366510);
        }
        // Any failure inside HeaderRowBinding4.bind stops this bind before the remaining text
        // views are looked up.
        HeaderRowBinding4 includedFooter = HeaderRowBinding4.bind(includedFooterView);
        TextView amountText = ViewBindings.findChildViewById(view, 2131366642);
        if (amountText == null) {
            throw missingId(view, 2131366642);
        }
        TextView balanceText = ViewBindings.findChildViewById(view, 2131366644);
        if (balanceText == null) {
            throw missingId(view, 2131366644);
        }
        TextView totalText = ViewBindings.findChildViewById(view, 2131366647);
        if (totalText == null) {
            throw missingId(view, 2131366647);
        }
        TextView averageText = ViewBindings.findChildViewById(view, 2131366649);
        if (averageText == null) {
            throw missingId(view, 2131366649);
        }
        TextView maximumText = ViewBindings.findChildViewById(view, 2131366650);
        if (maximumText == null) {
            throw missingId(view, 2131366650);
        }
        TextView minimumText = ViewBindings.findChildViewById(view, 2131366652);
        if (minimumText == null) {
            throw missingId(view, 2131366652);
        }
        TextView countText = ViewBindings.findChildViewById(view, 2131366657);
        if (countText == null) {
            throw missingId(view, 2131366657);
        }
        TextView dateText = ViewBindings.findChildViewById(view, 2131366708);
        if (dateText == null) {
            throw missingId(view, 2131366708);
        }
        TextView timeText = ViewBindings.findChildViewById(view, 2131366725);
        if (timeText == null) {
            throw missingId(view, 2131366725);
        }
        TextView categoryText = ViewBindings.findChildViewById(view, 2131366781);
        if (categoryText == null) {
            throw missingId(view, 2131366781);
        }
        TextView accountText = ViewBindings.findChildViewById(view, 2131366792);
        if (accountText == null) {
            throw missingId(view, 2131366792);
        }
        TextView payeeText = ViewBindings.findChildViewById(view, 2131366803);
        if (payeeText == null) {
            throw missingId(view, 2131366803);
        }
        TextView memoText = ViewBindings.findChildViewById(view, 2131366805);
        if (memoText == null) {
            throw missingId(view, 2131366805);
        }
        TextView tagText = ViewBindings.findChildViewById(view, 2131366806);
        if (tagText == null) {
            throw missingId(view, 2131366806);
        }
        TextView reminderText = ViewBindings.findChildViewById(view, 2131366807);
        if (reminderText == null) {
            throw missingId(view, 2131366807);
        }
        TextView headingText = ViewBindings.findChildViewById(view, 2131366808);
        if (headingText == null) {
            throw missingId(view, 2131366808);
        }
        TextView subheadingText = ViewBindings.findChildViewById(view, 2131366865);
        if (subheadingText == null) {
            throw missingId(view, 2131366865);
        }
        TextView captionText = ViewBindings.findChildViewById(view, 2131366870);
        if (captionText == null) {
            throw missingId(view, 2131366870);
        }
        TextView detailText = ViewBindings.findChildViewById(view, 2131366924);
        if (detailText == null) {
            throw missingId(view, 2131366924);
        }
        TextView summaryText = ViewBindings.findChildViewById(view, 2131366925);
        if (summaryText == null) {
            throw missingId(view, 2131366925);
        }
        TextView hintText = ViewBindings.findChildViewById(view, 2131366935);
        if (hintText == null) {
            throw missingId(view, 2131366935);
        }
        TextView errorText = ViewBindings.findChildViewById(view, 2131366951);
        if (errorText == null) {
            throw missingId(view, 2131366951);
        }
        TextView warningText = ViewBindings.findChildViewById(view, 2131367288);
        if (warningText == null) {
            throw missingId(view, 2131367288);
        }
        TextView successText = ViewBindings.findChildViewById(view, 2131367289);
        if (successText == null) {
            throw missingId(view, 2131367289);
        }
        TextView infoText = ViewBindings.findChildViewById(view, 2131367292);
        if (infoText == null) {
            throw missingId(view, 2131367292);
        }
        TextView linkText = ViewBindings.findChildViewById(view, 2131367295);
        if (linkText == null) {
            throw missingId(view, 2131367295);
        }
        TextView tipText = ViewBindings.findChildViewById(view, 2131366970);
        if (tipText == null) {
            throw missingId(view, 2131366970);
        }
        TextView helpText = ViewBindings.findChildViewById(view, 2131367297);
        if (helpText == null) {
            throw missingId(view, 2131367297);
        }
        TextView noticeText = ViewBindings.findChildViewById(view, 2131366972);
        if (noticeText == null) {
            throw missingId(view, 2131366972);
        }
        // The list is bound like any other view. Nothing here configures it, so adapters and
        // layout managers are left to callers.
        UntouchableRecyclerView transactionList = ViewBindings.findChildViewById(view, 2131367542);
        if (transactionList == null) {
            throw missingId(view, 2131367542);
        }
        ImageView emptyIcon = ViewBindings.findChildViewById(view, 2131367574);
        if (emptyIcon == null) {
            throw missingId(view, 2131367574);
        }

        // The root view is passed twice, first as rootLayout and then as pageLayout, so
        // getRootLayout and the public field return the same object.
        return new ChartPageBinding(
                pageLayout,
                headerLayout,
                titleText,
                lineChart,
                chartContainer,
                minValueText,
                maxValueText,
                legendLayout,
                filterLayout,
                filterText,
                summaryLayout,
                summaryIcon,
                periodLayout,
                listLayout,
                pageLayout,
                dividerOne,
                dividerTwo,
                dividerThree,
                dividerFour,
                dividerFive,
                dividerSix,
                toolbarLayout,
                actionLayout,
                contentFrame,
                subtitleText,
                badgeLayout,
                addIcon,
                backIcon,
                calendarIcon,
                deleteIcon,
                editIcon,
                filterIcon,
                graphIcon,
                homeIcon,
                infoIcon,
                joinIcon,
                keyIcon,
                listIcon,
                menuIcon,
                noteText,
                optionText,
                priceText,
                quantityText,
                firstRow,
                secondRow,
                thirdRow,
                fourthRow,
                fifthRow,
                sixthRow,
                seventhRow,
                eighthRow,
                ninthRow,
                footerLayout,
                includedRow,
                footerText,
                bottomLayout,
                leftPanel,
                centerPanel,
                rightPanel,
                scrollLayout,
                enableSwitch,
                switchLabel,
                includedFooter,
                amountText,
                balanceText,
                totalText,
                averageText,
                maximumText,
                minimumText,
                countText,
                dateText,
                timeText,
                categoryText,
                accountText,
                payeeText,
                memoText,
                tagText,
                reminderText,
                headingText,
                subheadingText,
                captionText,
                detailText,
                summaryText,
                hintText,
                errorText,
                warningText,
                successText,
                infoText,
                linkText,
                tipText,
                helpText,
                noticeText,
                transactionList,
                emptyIcon
        );
    }

    /**
     * Builds the exception instead of throwing it, so each call site reads throw missingId(...).
     * That way the compiler sees that control does not continue past a failed check. The message
     * names the resource, not the raw integer, which makes the failure readable in logs.
     */
    private static NullPointerException missingId(View view, int id) {
        // getResourceName throws Resources.NotFoundException for an id the resources don't know.
        // In that case that exception replaces the intended NullPointerException.
        String resourceName = view.getResources().getResourceName(id);
        // A NullPointerException is used so that a missing view fails the same way as
        // dereferencing an unbound field would. Callers that catch it get the resource name in the
        // message.
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the root passed in to bind or created by inflate. This is the same object as
     * pageLayout, so it is the view to hand to setContentView or return from onCreateView.
     */
    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
