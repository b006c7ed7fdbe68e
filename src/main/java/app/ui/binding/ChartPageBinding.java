/*
 * Holds direct references to the views of the chart_page layout so callers can reach them without
 * doing their own lookups. inflate builds the view tree from R.layout.chart_page, may add it to a
 * parent, and hands it to bind. bind looks up each required child by id and stops with an
 * exception at the first one that is absent. It binds the two included sub-layouts through their
 * own binding classes and passes everything to the private constructor. Every field is final and
 * set once, and the root view is reachable both through getRootLayout and through the pageLayout
 * field.
 */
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

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.view.UntouchableRecyclerView;

/**
 * Instances come only from inflate or bind, because the constructor is private. Once created, a
 * binding never changes which view each field points to, though the views themselves stay mutable.
 */
public final class ChartPageBinding {

    /**
     * Kept private and read through getRootLayout. bind fills it with the same root object that
     * also goes into pageLayout, so both names refer to one view.
     */
    private final LinearLayout rootLayout;
    /**
     * Every public field is non-null once bind returns, because bind throws before construction if
     * any lookup comes back empty.
     */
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
     * Holds a binding object for an included sub-layout rather than a bare view. Its own fields
     * were filled by OrderCardBinding.bind on the view found under included_row_view_2.
     */
    public final OrderCardBinding includedRow;
    public final TextView footerText;
    public final LinearLayout bottomLayout;
    public final RelativeLayout leftPanel;
    public final RelativeLayout centerPanel;
    public final RelativeLayout rightPanel;
    public final LinearLayout scrollLayout;
    /**
     * Typed as SwitchCompat from androidx.appcompat, so the view under enable_switch must be of
     * that class or a subclass, or bind fails with a ClassCastException instead of a missing-id
     * error.
     */
    public final SwitchCompat enableSwitch;
    public final TextView switchLabel;
    /**
     * The second included binding, built by HeaderRowBinding4.bind from the view found under
     * included_footer_view.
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
    /**
     * Its class comes from the app's own view package. bind requires that class or a subclass at
     * transaction_list.
     */
    public final UntouchableRecyclerView transactionList;
    public final ImageView emptyIcon;

    /**
     * Stores each argument into the field of the same name and does nothing else. Many parameters
     * share a type, such as the long runs of TextView and ImageView, so the compiler cannot catch
     * two arguments passed in swapped order. The call in bind must list them in exactly this
     * order, or a field silently holds the wrong view.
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
        // Receives the page root. bind passes the same object again as the pageLayout argument, so
        // this assignment and the pageLayout one store one view twice.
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
        // The six dividers are stored as plain View, so callers get no typed access and must cast
        // if they need a subclass.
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
        // Stored as the sub-binding itself, so callers reach views inside the included layout
        // through includedRow's own fields rather than through fields of this class.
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
        // The list is stored as found. This binding attaches no adapter or layout manager to it.
        this.transactionList = transactionList;
        this.emptyIcon = emptyIcon;
    }

    /**
     * Creates the page's view tree and binds it in one step. The parent is handed to the inflater
     * with attachToRoot false, which lets the inflater build layout parameters suited to that
     * parent without adding the view. With attachToParent true, parent must be non-null, since
     * addView is called on it directly. With false, parent may be null and the new view stays
     * detached.
     */
    public static ChartPageBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent,
                                           boolean attachToParent) {
        // Passing false keeps the add under this method's control. With true,
        // LayoutInflater.inflate returns the parent rather than the new root, and bind would then
        // search and cast the wrong view.
        View view = inflater.inflate(R.layout.chart_page, parent, false);
        // The view is added before bind runs. If bind then throws, the new view is already inside
        // parent when the exception reaches the caller.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind receives the new layout's own root, not parent, so lookups are confined to the
        // inflated tree even when parent holds other views with the same ids.
        return bind(view);
    }

    /**
     * Wraps an already inflated chart_page tree without inflating anything. Lookups run strictly
     * in the order written, and the first id that cannot be found ends the method with the
     * exception built by missingId. A tree lacking several ids therefore reports only the earliest
     * one checked. The root must be a LinearLayout because it is cast to one partway through. Any
     * other root type throws ClassCastException at that cast, after the lookups above it have
     * already succeeded.
     */
    public static ChartPageBinding bind(View view) {
        // findChildViewById is generic in its return type, so this assignment casts implicitly. A
        // view that exists under this id but has another class throws ClassCastException here
        // instead of reaching the null check. The same holds for every typed lookup below.
        RelativeLayout headerLayout = ViewBindings.findChildViewById(view, R.id.header_layout);
        if (headerLayout == null) {
            throw missingId(view, R.id.header_layout);
        }
        // titleText is filled from title_text_6, while switchLabel is filled later from
        // title_text_33. These are separate ids, so each field holds its own view.
        TextView titleText = ViewBindings.findChildViewById(view, R.id.title_text_6);
        if (titleText == null) {
            throw missingId(view, R.id.title_text_6);
        }
        LineChart lineChart = ViewBindings.findChildViewById(view, R.id.line_chart);
        if (lineChart == null) {
            throw missingId(view, R.id.line_chart);
        }
        LinearLayout chartContainer = ViewBindings.findChildViewById(view, R.id.chart_container);
        if (chartContainer == null) {
            throw missingId(view, R.id.chart_container);
        }
        TextView minValueText = ViewBindings.findChildViewById(view, R.id.min_value_text);
        if (minValueText == null) {
            throw missingId(view, R.id.min_value_text);
        }
        TextView maxValueText = ViewBindings.findChildViewById(view, R.id.max_value_text);
        if (maxValueText == null) {
            throw missingId(view, R.id.max_value_text);
        }
        LinearLayout legendLayout = ViewBindings.findChildViewById(view, R.id.legend_layout);
        if (legendLayout == null) {
            throw missingId(view, R.id.legend_layout);
        }
        RelativeLayout filterLayout = ViewBindings.findChildViewById(view, R.id.filter_layout);
        if (filterLayout == null) {
            throw missingId(view, R.id.filter_layout);
        }
        TextView filterText = ViewBindings.findChildViewById(view, R.id.filter_text);
        if (filterText == null) {
            throw missingId(view, R.id.filter_text);
        }
        LinearLayout summaryLayout = ViewBindings.findChildViewById(view, R.id.summary_layout);
        if (summaryLayout == null) {
            throw missingId(view, R.id.summary_layout);
        }
        // The field name and the id differ: summaryIcon is filled from category_icon_view. A
        // change to that id in the layout must be matched here, not under a summary-named id.
        ImageView summaryIcon = ViewBindings.findChildViewById(view, R.id.category_icon_view);
        if (summaryIcon == null) {
            throw missingId(view, R.id.category_icon_view);
        }
        RelativeLayout periodLayout = ViewBindings.findChildViewById(view, R.id.period_layout);
        if (periodLayout == null) {
            throw missingId(view, R.id.period_layout);
        }
        LinearLayout listLayout = ViewBindings.findChildViewById(view, R.id.list_layout);
        if (listLayout == null) {
            throw missingId(view, R.id.list_layout);
        }
        // The root view is also exposed as its own field.
        LinearLayout pageLayout = (LinearLayout) view;
        // Only presence is checked for the dividers. Because they are typed as View, any view
        // class under these ids passes.
        View dividerOne = ViewBindings.findChildViewById(view, R.id.divider_one);
        if (dividerOne == null) {
            throw missingId(view, R.id.divider_one);
        }
        View dividerTwo = ViewBindings.findChildViewById(view, R.id.divider_two);
        if (dividerTwo == null) {
            throw missingId(view, R.id.divider_two);
        }
        View dividerThree = ViewBindings.findChildViewById(view, R.id.divider_three);
        if (dividerThree == null) {
            throw missingId(view, R.id.divider_three);
        }
        View dividerFour = ViewBindings.findChildViewById(view, R.id.divider_four);
        if (dividerFour == null) {
            throw missingId(view, R.id.divider_four);
        }
        View dividerFive = ViewBindings.findChildViewById(view, R.id.divider_five);
        if (dividerFive == null) {
            throw missingId(view, R.id.divider_five);
        }
        View dividerSix = ViewBindings.findChildViewById(view, R.id.divider_six);
        if (dividerSix == null) {
            throw missingId(view, R.id.divider_six);
        }
        LinearLayout toolbarLayout = ViewBindings.findChildViewById(view, R.id.toolbar_layout);
        if (toolbarLayout == null) {
            throw missingId(view, R.id.toolbar_layout);
        }
        RelativeLayout actionLayout = ViewBindings.findChildViewById(view, R.id.action_layout);
        if (actionLayout == null) {
            throw missingId(view, R.id.action_layout);
        }
        FrameLayout contentFrame = ViewBindings.findChildViewById(view, R.id.content_frame);
        if (contentFrame == null) {
            throw missingId(view, R.id.content_frame);
        }
        TextView subtitleText = ViewBindings.findChildViewById(view, R.id.subtitle_text_8);
        if (subtitleText == null) {
            throw missingId(view, R.id.subtitle_text_8);
        }
        RelativeLayout badgeLayout = ViewBindings.findChildViewById(view, R.id.badge_layout);
        if (badgeLayout == null) {
            throw missingId(view, R.id.badge_layout);
        }
        ImageView addIcon = ViewBindings.findChildViewById(view, R.id.add_icon_2);
        if (addIcon == null) {
            throw missingId(view, R.id.add_icon_2);
        }
        ImageView backIcon = ViewBindings.findChildViewById(view, R.id.back_icon);
        if (backIcon == null) {
            throw missingId(view, R.id.back_icon);
        }
        ImageView calendarIcon = ViewBindings.findChildViewById(view, R.id.calendar_icon);
        if (calendarIcon == null) {
            throw missingId(view, R.id.calendar_icon);
        }
        ImageView deleteIcon = ViewBindings.findChildViewById(view, R.id.delete_icon_2);
        if (deleteIcon == null) {
            throw missingId(view, R.id.delete_icon_2);
        }
        ImageView editIcon = ViewBindings.findChildViewById(view, R.id.edit_icon_2);
        if (editIcon == null) {
            throw missingId(view, R.id.edit_icon_2);
        }
        ImageView filterIcon = ViewBindings.findChildViewById(view, R.id.filter_icon);
        if (filterIcon == null) {
            throw missingId(view, R.id.filter_icon);
        }
        ImageView graphIcon = ViewBindings.findChildViewById(view, R.id.graph_icon);
        if (graphIcon == null) {
            throw missingId(view, R.id.graph_icon);
        }
        ImageView homeIcon = ViewBindings.findChildViewById(view, R.id.home_icon);
        if (homeIcon == null) {
            throw missingId(view, R.id.home_icon);
        }
        ImageView infoIcon = ViewBindings.findChildViewById(view, R.id.info_icon_2);
        if (infoIcon == null) {
            throw missingId(view, R.id.info_icon_2);
        }
        ImageView joinIcon = ViewBindings.findChildViewById(view, R.id.join_icon);
        if (joinIcon == null) {
            throw missingId(view, R.id.join_icon);
        }
        ImageView keyIcon = ViewBindings.findChildViewById(view, R.id.key_icon);
        if (keyIcon == null) {
            throw missingId(view, R.id.key_icon);
        }
        ImageView listIcon = ViewBindings.findChildViewById(view, R.id.list_icon);
        if (listIcon == null) {
            throw missingId(view, R.id.list_icon);
        }
        ImageView menuIcon = ViewBindings.findChildViewById(view, R.id.menu_icon);
        if (menuIcon == null) {
            throw missingId(view, R.id.menu_icon);
        }
        TextView noteText = ViewBindings.findChildViewById(view, R.id.note_text);
        if (noteText == null) {
            throw missingId(view, R.id.note_text);
        }
        TextView optionText = ViewBindings.findChildViewById(view, R.id.option_text);
        if (optionText == null) {
            throw missingId(view, R.id.option_text);
        }
        TextView priceText = ViewBindings.findChildViewById(view, R.id.price_text);
        if (priceText == null) {
            throw missingId(view, R.id.price_text);
        }
        TextView quantityText = ViewBindings.findChildViewById(view, R.id.quantity_text);
        if (quantityText == null) {
            throw missingId(view, R.id.quantity_text);
        }
        LinearLayout firstRow = ViewBindings.findChildViewById(view, R.id.first_row_3);
        if (firstRow == null) {
            throw missingId(view, R.id.first_row_3);
        }
        LinearLayout secondRow = ViewBindings.findChildViewById(view, R.id.second_row_2);
        if (secondRow == null) {
            throw missingId(view, R.id.second_row_2);
        }
        LinearLayout thirdRow = ViewBindings.findChildViewById(view, R.id.third_row);
        if (thirdRow == null) {
            throw missingId(view, R.id.third_row);
        }
        LinearLayout fourthRow = ViewBindings.findChildViewById(view, R.id.fourth_row);
        if (fourthRow == null) {
            throw missingId(view, R.id.fourth_row);
        }
        LinearLayout fifthRow = ViewBindings.findChildViewById(view, R.id.fifth_row);
        if (fifthRow == null) {
            throw missingId(view, R.id.fifth_row);
        }
        LinearLayout sixthRow = ViewBindings.findChildViewById(view, R.id.sixth_row);
        if (sixthRow == null) {
            throw missingId(view, R.id.sixth_row);
        }
        LinearLayout seventhRow = ViewBindings.findChildViewById(view, R.id.seventh_row);
        if (seventhRow == null) {
            throw missingId(view, R.id.seventh_row);
        }
        LinearLayout eighthRow = ViewBindings.findChildViewById(view, R.id.eighth_row);
        if (eighthRow == null) {
            throw missingId(view, R.id.eighth_row);
        }
        LinearLayout ninthRow = ViewBindings.findChildViewById(view, R.id.ninth_row);
        if (ninthRow == null) {
            throw missingId(view, R.id.ninth_row);
        }
        RelativeLayout footerLayout = ViewBindings.findChildViewById(view, R.id.footer_layout_6);
        if (footerLayout == null) {
            throw missingId(view, R.id.footer_layout_6);
        }
        // Only the container of the included layout is found here. It is typed as plain View
        // because its own class does not matter to this binding, and its children are resolved in
        // the next call.
        View includedRowView = ViewBindings.findChildViewById(view, R.id.included_row_view_2);
        if (includedRowView == null) {
            throw missingId(view, R.id.included_row_view_2);
        }
        // This call can also throw for ids missing inside the included layout. That exception
        // comes from OrderCardBinding, not from missingId here.
        OrderCardBinding includedRow = OrderCardBinding.bind(includedRowView);
        TextView footerText = ViewBindings.findChildViewById(view, R.id.footer_text_3);
        if (footerText == null) {
            throw missingId(view, R.id.footer_text_3);
        }
        LinearLayout bottomLayout = ViewBindings.findChildViewById(view, R.id.bottom_layout_6);
        if (bottomLayout == null) {
            throw missingId(view, R.id.bottom_layout_6);
        }
        RelativeLayout leftPanel = ViewBindings.findChildViewById(view, R.id.left_panel_2);
        if (leftPanel == null) {
            throw missingId(view, R.id.left_panel_2);
        }
        RelativeLayout centerPanel = ViewBindings.findChildViewById(view, R.id.center_panel);
        if (centerPanel == null) {
            throw missingId(view, R.id.center_panel);
        }
        RelativeLayout rightPanel = ViewBindings.findChildViewById(view, R.id.right_panel_2);
        if (rightPanel == null) {
            throw missingId(view, R.id.right_panel_2);
        }
        LinearLayout scrollLayout = ViewBindings.findChildViewById(view, R.id.scroll_layout);
        if (scrollLayout == null) {
            throw missingId(view, R.id.scroll_layout);
        }
        SwitchCompat enableSwitch = ViewBindings.findChildViewById(view, R.id.enable_switch);
        if (enableSwitch == null) {
            throw missingId(view, R.id.enable_switch);
        }
        // switchLabel is filled from title_text_33, an id whose name matches neither the field nor
        // the switch's id. Renaming that id in the layout requires editing this lookup and its
        // missingId argument together.
        TextView switchLabel = ViewBindings.findChildViewById(view, R.id.title_text_33);
        if (switchLabel == null) {
            throw missingId(view, R.id.title_text_33);
        }
        // Follows the same two-step pattern as includedRowView. The null check covers only the
        // container, and any id missing inside it is reported by HeaderRowBinding4.bind on the
        // next line.
        View includedFooterView = ViewBindings.findChildViewById(view, R.id.included_footer_view);
        if (includedFooterView == null) {
            throw missingId(view, R.id.included_footer_view);
        }
        // Bound immediately, so a failure inside the included footer stops bind before any of the
        // TextView lookups that follow are attempted.
        HeaderRowBinding4 includedFooter = HeaderRowBinding4.bind(includedFooterView);
        TextView amountText = ViewBindings.findChildViewById(view, R.id.amount_text_2);
        if (amountText == null) {
            throw missingId(view, R.id.amount_text_2);
        }
        TextView balanceText = ViewBindings.findChildViewById(view, R.id.balance_text_2);
        if (balanceText == null) {
            throw missingId(view, R.id.balance_text_2);
        }
        TextView totalText = ViewBindings.findChildViewById(view, R.id.total_text);
        if (totalText == null) {
            throw missingId(view, R.id.total_text);
        }
        TextView averageText = ViewBindings.findChildViewById(view, R.id.average_text);
        if (averageText == null) {
            throw missingId(view, R.id.average_text);
        }
        TextView maximumText = ViewBindings.findChildViewById(view, R.id.maximum_text);
        if (maximumText == null) {
            throw missingId(view, R.id.maximum_text);
        }
        TextView minimumText = ViewBindings.findChildViewById(view, R.id.minimum_text);
        if (minimumText == null) {
            throw missingId(view, R.id.minimum_text);
        }
        TextView countText = ViewBindings.findChildViewById(view, R.id.count_text_2);
        if (countText == null) {
            throw missingId(view, R.id.count_text_2);
        }
        TextView dateText = ViewBindings.findChildViewById(view, R.id.date_text_5);
        if (dateText == null) {
            throw missingId(view, R.id.date_text_5);
        }
        TextView timeText = ViewBindings.findChildViewById(view, R.id.time_text_2);
        if (timeText == null) {
            throw missingId(view, R.id.time_text_2);
        }
        TextView categoryText = ViewBindings.findChildViewById(view, R.id.category_text);
        if (categoryText == null) {
            throw missingId(view, R.id.category_text);
        }
        TextView accountText = ViewBindings.findChildViewById(view, R.id.account_text);
        if (accountText == null) {
            throw missingId(view, R.id.account_text);
        }
        TextView payeeText = ViewBindings.findChildViewById(view, R.id.payee_text);
        if (payeeText == null) {
            throw missingId(view, R.id.payee_text);
        }
        TextView memoText = ViewBindings.findChildViewById(view, R.id.memo_text);
        if (memoText == null) {
            throw missingId(view, R.id.memo_text);
        }
        TextView tagText = ViewBindings.findChildViewById(view, R.id.tag_text);
        if (tagText == null) {
            throw missingId(view, R.id.tag_text);
        }
        TextView reminderText = ViewBindings.findChildViewById(view, R.id.reminder_text);
        if (reminderText == null) {
            throw missingId(view, R.id.reminder_text);
        }
        TextView headingText = ViewBindings.findChildViewById(view, R.id.heading_text);
        if (headingText == null) {
            throw missingId(view, R.id.heading_text);
        }
        TextView subheadingText = ViewBindings.findChildViewById(view, R.id.subheading_text);
        if (subheadingText == null) {
            throw missingId(view, R.id.subheading_text);
        }
        TextView captionText = ViewBindings.findChildViewById(view, R.id.caption_text_8);
        if (captionText == null) {
            throw missingId(view, R.id.caption_text_8);
        }
        TextView detailText = ViewBindings.findChildViewById(view, R.id.detail_text_7);
        if (detailText == null) {
            throw missingId(view, R.id.detail_text_7);
        }
        TextView summaryText = ViewBindings.findChildViewById(view, R.id.summary_text_5);
        if (summaryText == null) {
            throw missingId(view, R.id.summary_text_5);
        }
        TextView hintText = ViewBindings.findChildViewById(view, R.id.hint_text_8);
        if (hintText == null) {
            throw missingId(view, R.id.hint_text_8);
        }
        TextView errorText = ViewBindings.findChildViewById(view, R.id.error_text);
        if (errorText == null) {
            throw missingId(view, R.id.error_text);
        }
        TextView warningText = ViewBindings.findChildViewById(view, R.id.warning_text);
        if (warningText == null) {
            throw missingId(view, R.id.warning_text);
        }
        TextView successText = ViewBindings.findChildViewById(view, R.id.success_text);
        if (successText == null) {
            throw missingId(view, R.id.success_text);
        }
        TextView infoText = ViewBindings.findChildViewById(view, R.id.info_text_2);
        if (infoText == null) {
            throw missingId(view, R.id.info_text_2);
        }
        TextView linkText = ViewBindings.findChildViewById(view, R.id.link_text);
        if (linkText == null) {
            throw missingId(view, R.id.link_text);
        }
        TextView tipText = ViewBindings.findChildViewById(view, R.id.tip_text);
        if (tipText == null) {
            throw missingId(view, R.id.tip_text);
        }
        TextView helpText = ViewBindings.findChildViewById(view, R.id.help_text);
        if (helpText == null) {
            throw missingId(view, R.id.help_text);
        }
        TextView noticeText = ViewBindings.findChildViewById(view, R.id.notice_text);
        if (noticeText == null) {
            throw missingId(view, R.id.notice_text);
        }
        // The implicit cast here requires the view under transaction_list to be an
        // UntouchableRecyclerView or a subclass.
        UntouchableRecyclerView transactionList = ViewBindings.findChildViewById(view, R.id.transaction_list);
        if (transactionList == null) {
            throw missingId(view, R.id.transaction_list);
        }
        ImageView emptyIcon = ViewBindings.findChildViewById(view, R.id.empty_icon_2);
        if (emptyIcon == null) {
            throw missingId(view, R.id.empty_icon_2);
        }

        // pageLayout is passed twice, first in the rootLayout position and again in the pageLayout
        // position, so the private field and the public one hold the same object. Every other
        // argument must line up with the constructor's parameter order, because same-typed
        // arguments swapped here would still compile.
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
     * Returns the exception instead of throwing it, so each call site reads as throw
     * missingId(...) and the compiler sees that the null branch cannot fall through to the next
     * lookup.
     */
    private static NullPointerException missingId(View view, int id) {
        // getResourceName turns the numeric id into its full resource name, such as a package
        // prefix followed by :id/line_chart. It throws Resources.NotFoundException if the id is
        // not defined in the view's resources, and that exception then replaces the intended
        // message.
        String resourceName = view.getResources().getResourceName(id);
        // The message is the fixed prefix followed directly by the resource name. For line_chart,
        // the text after the colon and space ends in :id/line_chart.
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the root given to the constructor: the view passed to bind, or the newly inflated
     * one from inflate, already cast to LinearLayout. It is the same object held in pageLayout.
     */
    public LinearLayout getRootLayout() {
        return rootLayout;
    }
}
