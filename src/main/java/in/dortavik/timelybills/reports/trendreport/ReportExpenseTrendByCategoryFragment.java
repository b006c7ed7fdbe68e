/*
 * Shows a bar chart of expense per period for one category within the trend report, and lets the
 * user switch category. newInstance packs the title, frequency, date range and layout into the
 * arguments. onCreate reads the layout, and onCreateView reads the rest, wires the category row
 * and selects the first cached category after sorting. Every selection, whether that default or
 * one from the grid dialog's onCategorySelected callback, goes through selectCategory.
 * selectCategory refreshes the name and icon, rebuilds the per-period totals in expenseList with
 * loadExpensesForCategory, and redraws the chart from that list. expenseList is static, so all
 * instances of this fragment fill and draw the same list.
 */
package in.dortavik.timelybills.reports.trendreport;

import app.log.LogUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.CategoryHelper;
import app.util.CategoryNameComparator;
import app.util.ChartUtils;
import app.util.DateUtils;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.addtransacation.CategorySelectGridDialog;
import in.dortavik.timelybills.category.AddCategoryActivity2026;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.DateExpenseData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.selector.CategorySelectListener;

import app.alerts.BillCategoryCache;

import app.chart.CashflowEntry;

/**
 * Receives the grid dialog's choice through CategorySelectListener, because showCategoryGrid sets
 * the dialog's listener field to this fragment.
 */
public class ReportExpenseTrendByCategoryFragment extends AbstractFragmentV4 implements
        CategorySelectListener {

    private static final Logger logger = LoggerFactory.getLogger(ReportExpenseTrendByCategoryFragment.class);

    private TextView titleView;
    /**
     * Per instance, so each fragment uses the frequency read in its own onCreateView.
     */
    private int selectedFrequency;

    /**
     * Both dates start at construction time, so the range is non-null even when the arguments
     * carry no dates; onCreateView replaces them with the argument values when present.
     */
    private Date startDate = DateUtils.now();
    private Date endDate = DateUtils.now();

    private RelativeLayout categoryContainer;
    private ImageView categoryIcon;
    private TextView categoryNameView;
    private CategorySelectGridDialog categoryDialog;
    /**
     * Static and raw-typed, so every instance shares this one list: loadExpensesForCategory clears
     * and refills it, and drawBarChart2 reads it. The local list in loadDefaultCategory is a
     * separate list with the same name.
     */
    private static ArrayList expenseList = new ArrayList<>();

    /**
     * Stays null unless onCreate finds "resource_layout"; onCreateView inflates this id, so the
     * argument is required.
     */
    private Integer layoutResId = null;
    private Context context;
    /**
     * Per instance, so it points at the chart in this fragment's own view.
     */
    private BarChart barChart;

    /**
     * Passed to CategoryHelper.updateRecentCategory2 after each category with an id is applied.
     */
    private int selectedPosition;
    /**
     * Last category accepted by selectCategory; it stays null until one with a non-null id
     * arrives.
     */
    private BillCategory selectedCategory = null;

    /**
     * Puts the inputs in the argument bundle rather than in fields, so the framework restores them
     * when it re-creates the fragment. The keys written here must match the ones read in onCreate
     * and onCreateView.
     */
    public static ReportExpenseTrendByCategoryFragment newInstance(int layoutResourceId,
                                                                   String title,
                                                                   int selectedFrequency,
                                                                   Date startDate,
                                                                   Date endDate) {
        ReportExpenseTrendByCategoryFragment fragment = new ReportExpenseTrendByCategoryFragment();
        Bundle args = new Bundle();

        args.putString("title_arg", title);
        args.putInt("selected_freq_arg", selectedFrequency);
        // The dates travel as Serializable and are cast back to Date in onCreateView.
        args.putSerializable("start_date_arg", startDate);
        args.putSerializable("end_date_arg", endDate);
        args.putInt("resource_layout", layoutResourceId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(logger, "onCreate()...start ");
        // Read here because onCreateView inflates this layout before it reads anything else; a
        // missing key leaves layoutResId null.
        if (getArguments() != null
                && getArguments().containsKey("resource_layout")) {
            layoutResId = getArguments().getInt("resource_layout");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(logger, "onCreateView()...start ");
        // The activity is kept as context for drawBarChart2 in selectCategory.
        View fragmentView = inflater.inflate(layoutResId, container, false);
        context = getActivity();
        // Any failure below is logged, and the partly wired view is still returned, so the
        // fragment shows without a chart instead of failing the whole screen.
        try {
            titleView = (TextView) fragmentView.findViewById(R.id.tv_title);

            barChart = (BarChart) fragmentView.findViewById(R.id.barchart_report);

            categoryContainer = (RelativeLayout) fragmentView.findViewById(R.id.layout_category);
            categoryIcon = (ImageView) fragmentView.findViewById(R.id.img_cat);
            categoryNameView = (TextView) fragmentView.findViewById(R.id.text_cat_field);


            if (getArguments() != null
                    && getArguments().containsKey("title_arg")) {
                titleView.setText(getArguments().getString("title_arg"));
            }

            if (getArguments() != null
                    && getArguments().containsKey("selected_freq_arg")) {
                selectedFrequency = getArguments().getInt("selected_freq_arg");
            }

            // Each argument is optional; a missing date leaves that field at the time the fragment
            // was constructed.
            if (getArguments() != null && getArguments().containsKey("start_date_arg")) {
                startDate = (Date) getArguments().getSerializable("start_date_arg");
            }

            if (getArguments() != null
                    && getArguments().containsKey("end_date_arg")) {
                endDate = (Date) getArguments().getSerializable("end_date_arg");
            }

            categoryContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategoryGrid();
                }
            });

            // Runs last, after the dates and frequency are read, because selecting a category
            // immediately loads and draws data for that range and frequency.
            loadDefaultCategory();

        } catch (Exception ex) {
            LogUtil.error(logger, "onCreateView()...unknown exception.", ex);
        }
        return fragmentView;
    }

    /**
     * Copies the cached category models, sorts them with CategoryNameComparator, and applies the
     * first one. With a null or empty cache nothing is selected, and the chart stays empty until
     * the user picks a category.
     */
    private void loadDefaultCategory() {
        ArrayList<CategoryModel> expenseList = new ArrayList<CategoryModel>();
        List<CategoryModel> tmpList = BillCategoryCache.getInstance().getCategoryModels();
        if (tmpList != null && tmpList.size() > 0) {
            for (CategoryModel category : tmpList) {
                expenseList.add(category);
            }
        }
        if (expenseList.size() > 0) {
            Collections.sort(expenseList, new CategoryNameComparator());
            selectCategory(CategoryHelper.toBillCategory(expenseList.get(0), null));
        }
    }

    private void showCategoryGrid(){
        LogUtil.info(logger, "openCategoryGridInBottomSheet()...start");

        // A new dialog is built on each tap and kept in categoryDialog, so onCategorySelected can
        // dismiss it after a pick.
        categoryDialog = CategorySelectGridDialog.newInstance(
                1, false);
        categoryDialog.listener = this;
        categoryDialog.show(getChildFragmentManager(), categoryDialog.getTag());

    }

    /**
     * Applies only a category with a non-null id; a null category, or one without an id, goes to
     * startAddCategoryActivity instead. The order matters: loadExpensesForCategory must refill
     * expenseList before drawBarChart2 reads it.
     */
    private void selectCategory(BillCategory category) {
        LogUtil.info(logger, "selectCategory()...start ");
        if (category != null && category.getId() != null) {
            selectedCategory = category;
            categoryNameView.setText(category.getName());
            try {
                // Clears any previous background first, so a category without an icon colour does
                // not keep the last category's circle.
                categoryIcon.setBackgroundResource(0);

                // set category icon and color
                if (category.getIconUrl() != null && category.getIconUrl().length() > 0) {
                    String imageName = category.getIconUrl();
                    if (imageName != null && imageName.length() > 0) {
                        // Looks up the icon name as a drawable in the app package; getIdentifier
                        // returns 0 when no drawable has that name.
                        int id = getActivity().getResources().getIdentifier(imageName, "drawable", getActivity().getPackageName());
                        categoryIcon.setImageResource(id);
                    }
                    if (category.getIconColor() != null && category.getIconColor().length() > 0) {
                        IconUtils.setCircleBackground(categoryIcon, category.getIconColor());
                    }
                }
            } catch (Throwable ex) {
                // Icon errors are caught here so that the data load and chart draw below still
                // run.
                LogUtil.error(logger,"selectCategory()...unknown exception:", ex);
            }

            loadExpensesForCategory(selectedCategory);
            ChartUtils.drawBarChart2(context, barChart, true, expenseList);
            CategoryHelper.updateRecentCategory2(selectedPosition);
        } else {
            startAddCategoryActivity(category);
        }
    }

    /**
     * Opens the add-category screen with request code 106 and category type "Expense". The group
     * category object is passed only for a category that is flagged as a group and has a group id
     * the cache resolves. Otherwise, including a null category, the screen is asked to create a
     * group category.
     */
    private void startAddCategoryActivity(BillCategory category) {
        try {
            categorySelectListener = this;
            Intent newIntent = new Intent(getActivity(), AddCategoryActivity2026.class);
            BillCategory groupCategory = null;
            if (category != null
                    && category.getGroupCategory() != null
                    && category.getGroupCategory()
                    && category.getGroupId() != null) {
                groupCategory = BillCategoryCache.getInstance().getCategoryById(category.getGroupId());
                if (groupCategory != null) {
                    newIntent.putExtra("group_category_obj", CategoryHelper.fromBillCategory(groupCategory, null));
                }
            } else {
                newIntent.putExtra("create_group_category", true);

            }
            newIntent.putExtra(
                    "category_type",
                    "Expense");
            newIntent.putExtra("caller_activity",
                    AddTransactionActivity.class.getName());
            startActivityForResult(newIntent,
                    106);

        } catch (Throwable t) {
            LogUtil.error(logger, "startAddCategoryActivity()...Unknown exception occurred:", t);
        }
    }

    /**
     * Rebuilds expenseList in place and also returns it. For a group category, the ids are the
     * visible ids the cache lists for that group; otherwise the id list holds only the category's
     * own id. Rows are summed by period start, every period with no rows gets a zero entry, and
     * the list is sorted. With a null category the list is left empty.
     */
    private ArrayList loadExpensesForCategory(BillCategory selectedCategory) {
        LogUtil.info(logger, "loadExpensesForCategory()...start  ");
        if (expenseList != null) {
            // Clearing first means a null category or a failed query leaves an empty or partial
            // chart, never the previous category's bars.
            expenseList.clear();
        }
        if (selectedCategory != null) {
            try {

                List<Integer> categoryIds = new ArrayList<Integer>();
                if (selectedCategory.getGroupCategory() != null && selectedCategory.getGroupCategory()) {
                    categoryIds = BillCategoryCache.getInstance().getVisibleCategoryIds(selectedCategory.getId());
                } else {
                    categoryIds.add(selectedCategory.getId());
                }

                // key is the start of the period the amount belongs to
                Map<Date, CashflowEntry> map = new HashMap<>();

                List<DateExpenseData> expenseDataList = getExpenseDS().getCategoryExpensesByMonth2(categoryIds, 1, startDate, endDate, selectedFrequency);
                if (expenseDataList != null && expenseDataList.size() > 0) {
                    for (DateExpenseData data : expenseDataList) {
                        // Example, assuming the period is a month: rows dated 3 March (40) and 18
                        // March (25) map to the same March start key, giving one entry of 65.
                        Date key = DateUtils.periodStart(data.getDate(), selectedFrequency);
                        if (map.containsKey(key)) {
                            CashflowEntry entry = map.get(key);
                            entry.setExpense(entry.getExpense() + data.getExpenseAmount());
                        } else {
                            CashflowEntry entryNew = new CashflowEntry();
                            entryNew.setExpense(data.getExpenseAmount());
                            // The entry keeps the first row's own date, not the key; only the zero
                            // entries added below carry the period start.
                            entryNew.setDate(data.getDate());
                            map.put(key, entryNew);
                        }
                    }
                }
                // add empty entries for periods without expenses
                Date currentStartDate = DateUtils.periodStart(startDate, selectedFrequency);
                // A do-while, so at least one period is examined even when startDate is after
                // endDate. Keys are compared with equals, so a period that already has data is
                // recognised only if periodStart and getPeriodEnd produce exactly equal Date
                // values.
                do {
                    if (!map.containsKey(currentStartDate)) {
                        CashflowEntry entry = new CashflowEntry();
                        entry.setExpense(0.0);
                        entry.setDate(currentStartDate);
                        map.put(currentStartDate, entry);
                    }
                    currentStartDate = DateUtils.getPeriodEnd(currentStartDate, selectedFrequency);
                } while (!currentStartDate.after(endDate));

                for (Map.Entry<Date, CashflowEntry> entry : map.entrySet()) {
                    expenseList.add(entry.getValue());
                }
                // HashMap iteration order is unspecified, so this sort by CashflowEntry's natural
                // order is what puts the bars in sequence.
                Collections.sort(expenseList);

            } catch (Exception ex) {
                LogUtil.error(logger, "loadExpensesForCategory()...unknown exception.", ex);
            }
        }
        return expenseList;
    }

    /**
     * Converts the model, applies it, and then dismisses the dialog. isExpense is not read. A
     * failure anywhere is logged, and the dialog then stays open.
     */
    @Override
    public void onCategorySelected(CategoryModel categoryModel, boolean isExpense) {
        try {
            BillCategory category = CategoryHelper.toBillCategory(categoryModel, null);
            selectCategory(category);
            if (categoryDialog != null) {
                categoryDialog.dismiss();
            }
        } catch (Throwable t) {
            LogUtil.error(logger, "onSelectCategory()...unknown exception", t);
        }
    }
}
