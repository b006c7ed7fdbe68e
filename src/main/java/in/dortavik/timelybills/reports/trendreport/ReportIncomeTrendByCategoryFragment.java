/*
 * Shows a bar chart of income for one chosen category over a date range, one bar per period.
 * onCreateView reads the title, period frequency and dates from the arguments and makes the
 * category row open a selection grid dialog. The dialog reports a pick through onCategorySelected.
 * selectCategory then shows the category's name and icon, loadExpensesForCategory rebuilds the
 * shared dateExpenses list, and ChartUtils draws it. A pick without an id opens the add-category
 * screen instead of charting anything.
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

import app.util.ChartUtils;
import app.util.CategoryHelper;
import app.util.CategoryNameComparator;
import app.util.DateUtils;
import app.util.IconUtils;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.addtransacation.CategorySelectGridDialog;
import in.dortavik.timelybills.category.AddCategoryActivity2026;
import in.dortavik.timelybills.fragment.AbstractFragmentV4;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.IncomeCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chart.CashflowEntry;

import app.selector.CategorySelectListener;

import app.alerts.IncomeCategoryService;
import app.alerts.BillCategoryCache;

public class ReportIncomeTrendByCategoryFragment extends AbstractFragmentV4 implements CategorySelectListener {

    private static final Logger logger = LoggerFactory.getLogger(ReportIncomeTrendByCategoryFragment.class);
    /**
     * Raw list of CashflowEntry objects; loadExpensesForCategory clears and refills this same
     * instance on every selection, and selectCategory hands it to the chart drawer.
     */
    private ArrayList dateExpenses = new ArrayList();
    private Context context;
    private RelativeLayout categoryLayout;
    private ImageView iconView;
    private TextView nameView;

    private BarChart barChart;
    /**
     * Period size from the arguments; it goes both to the data query and to DateUtils, so merged
     * buckets and zero-filled gaps use the same period.
     */
    private int frequency;

    /**
     * Boxed so it stays null until onCreate finds "resource_layout"; onCreateView inflates it, so
     * the argument has to be present.
     */
    private Integer layoutResId = null;
    private int categoryIndex;
    private IncomeCategory selectedCategory = null;

    private TextView titleView;
    private Date startDate = DateUtils.now();
    private Date endDate = DateUtils.now();

    private CategorySelectGridDialog gridDialog;

    /**
     * Copies the cached category models into a local list and sorts it by name; the sort is
     * skipped when the cache is null or empty.
     */
    private void loadCategories() {
        ArrayList catList = new ArrayList<CategoryModel>();
        //  reading categories from local cache...
        List<CategoryModel> cachedCategories = BillCategoryCache.getInstance().getCategoryModels();
        if (cachedCategories != null && cachedCategories.size() > 0) {
            for (CategoryModel cm : cachedCategories) {
                catList.add(cm);
            }
        }

        if (catList.size() > 0) {
            Collections.sort(catList, new CategoryNameComparator());
        }
    }

    /**
     * Returns this fragment's list, cleared and refilled with one CashflowEntry per period from
     * the period holding startDate through endDate, sorted by CashflowEntry's own ordering. A null
     * category returns the list empty. An exception is logged and the list may be left partly
     * filled.
     */
    private ArrayList loadExpensesForCategory(IncomeCategory selectedCategory) {
        LogUtil.info(logger, "loadExpensesForCategory()...start  ");

        if (dateExpenses != null) {
            dateExpenses.clear();
        }

        if (selectedCategory != null) {
            try {
                List categoryIds = new ArrayList();
                // a group category covers the ids of all its categories
                if (selectedCategory.getGroupCategory() != null && selectedCategory.getGroupCategory()) {
                    categoryIds = BillCategoryCache.getInstance().getVisibleCategoryIds(selectedCategory.getId());
                } else {
                    categoryIds.add(selectedCategory.getId());
                }
                Map<Date, CashflowEntry> expenseDataMap = new HashMap<Date, CashflowEntry>();
                // Rows come back per date for every id in categoryIds; the constant 2 and the
                // frequency are passed to the data source as given.
                List<DateExpenseData> expenseData = getExpenseDS().getCategoryExpensesByMonth2(categoryIds, 2, startDate, endDate, frequency);
                if (expenseData != null && expenseData.size() > 0) {
                    for (DateExpenseData data : expenseData) {
                        // Rows are keyed by the start of their period, so rows in one period
                        // merge. For example, amounts 10 and 15 in the same month with a monthly
                        // frequency give one entry with income 25. The merged entry keeps the date
                        // of the first row seen, not the period start.
                        Date date = DateUtils.periodStart(data.getDate(), frequency);
                        CashflowEntry cf;
                        if (expenseDataMap.containsKey(date)) {
                            cf = expenseDataMap.get(date);
                            cf.setIncome(cf.getIncome() + data.getExpenseAmount());
                        } else {
                            cf = new CashflowEntry();
                            cf.setIncome(data.getExpenseAmount());
                            cf.setDate(data.getDate());
                            expenseDataMap.put(date, cf);
                        }
                    }
                }

                // add zero entries for periods without data
                Date periodStart = DateUtils.periodStart(startDate, frequency);
                // Starts at the period holding startDate and steps by DateUtils.getPeriodEnd until
                // the value passes endDate. As a do-while it always runs once, so the first period
                // gets an entry even if startDate is after endDate. Periods already filled from
                // data keep their amounts, because only missing keys are added.
                do {
                    if (!expenseDataMap.containsKey(periodStart)) {
                        CashflowEntry cf = new CashflowEntry();
                        cf.setIncome(0.0);
                        cf.setDate(periodStart);
                        expenseDataMap.put(periodStart, cf);
                    }
                    periodStart = DateUtils.getPeriodEnd(periodStart, frequency);
                } while (!periodStart.after(endDate));

                // HashMap iteration has no order, so entries are appended in arbitrary order and
                // only the sort below puts them in sequence for the chart.
                for (Map.Entry<Date, CashflowEntry> entry : expenseDataMap.entrySet()) {
                    dateExpenses.add(entry.getValue());
                }
                Collections.sort(dateExpenses);
            } catch (Exception e) {
                LogUtil.error(logger, "loadExpensesForCategory()...unknown exception.", e);
            }
        }
        return dateExpenses;
    }

    /**
     * Packs every input into the arguments Bundle under the keys that onCreate and onCreateView
     * read back, so the values survive the system recreating the fragment.
     */
    public static ReportIncomeTrendByCategoryFragment newInstance(int layoutResId, String title, int fre, Date startDate, Date endDate) {
        ReportIncomeTrendByCategoryFragment reportIncomeTrendByCategoryFragment = new ReportIncomeTrendByCategoryFragment();
        Bundle args = new Bundle();
        args.putString("title_arg", title);
        args.putInt("selected_freq_arg", fre);
        args.putSerializable("start_date_arg", startDate);
        args.putSerializable("end_date_arg", endDate);
        args.putInt("resource_layout", layoutResId);
        reportIncomeTrendByCategoryFragment.setArguments(args);
        return reportIncomeTrendByCategoryFragment;
    }

    /**
     * Setting this fragment as the listener before show makes the dialog call back into
     * onCategorySelected; the arguments 2 and false are passed as given.
     */
    private void showCategoryGridSheet() {
        LogUtil.info(logger, "openCategoryGridInBottomSheet()...start");

        gridDialog = CategorySelectGridDialog.newInstance(2, false);
        gridDialog.listener = this;
        gridDialog.show(getChildFragmentManager(), gridDialog.getTag());
    }

    /**
     * Only a non-null category with an id is charted; anything else, including null, goes to
     * startAddCategoryActivity.
     */
    private void selectCategory(IncomeCategory category) {
        LogUtil.info(logger, "selectCategory()...start ");
        if (category != null && category.getId() != null) {
            selectedCategory = category;
            this.nameView.setText(category.getName());
            try {
                // Clears the earlier circle background so a category without a color does not keep
                // the previous one's color.
                this.iconView.setBackgroundResource(0);
                if (category.getIconUrl() != null && category.getIconUrl().length() > 0) {
                    String iconURL = category.getIconUrl();
                    if (iconURL != null && iconURL.length() > 0) {
                        // Resolves the icon name to a drawable id at runtime;
                        // Resources.getIdentifier returns 0 when no drawable has that name.
                        int imageResource = getActivity().getResources().getIdentifier(iconURL, "drawable",
                                getActivity().getPackageName());
                        //Drawable resource
                        this.iconView.setImageResource(imageResource);
                    }
                    if (category.getIconColor() != null && category.getIconColor().length() > 0) {
                        IconUtils.setCircleBackground(this.iconView, category.getIconColor());
                    }
                }
            } catch (Throwable t) {
                // Icon errors are logged and swallowed, so the data reload and chart redraw below
                // still run.
                LogUtil.error(logger, "selectCategory()...unknown exception:", t);
            }
            dateExpenses = loadExpensesForCategory(selectedCategory);
            ChartUtils.drawBarChart2(context, barChart, false, dateExpenses);

            CategoryHelper.updateRecentCategory2(categoryIndex);


        } else {
            startAddCategoryActivity(category);
        }
    }

    /**
     * Opens the category editor for income categories with request code 106. A group category that
     * has a group id passes its parent, converted to a CategoryModel, as "group_category_obj".
     * Every other case, including null, sets "create_group_category" instead. If the parent lookup
     * returns null, neither extra is set.
     */
    private void startAddCategoryActivity(IncomeCategory category) {
        try {
            categorySelectListener = this;
            Intent createCategoryIntent = new Intent(getActivity(), AddCategoryActivity2026.class);

            if (category != null && category.getGroupCategory() != null
                    && category.getGroupCategory().booleanValue() == true
                    && category.getGroupId() != null) {

                IncomeCategory parentCategory = IncomeCategoryService.getInstance()
                        .getCategory(category.getGroupId());
                if (parentCategory != null) {
                    CategoryModel categoryModel = CategoryHelper.fromIncomeCategory(parentCategory, null);
                    createCategoryIntent.putExtra("group_category_obj", categoryModel);
                }
            } else {
                createCategoryIntent.putExtra("create_group_category", true);
            }

            createCategoryIntent.putExtra("category_type", "Income");
            createCategoryIntent.putExtra("caller_activity", AddTransactionActivity.class.getName());
            startActivityForResult(createCategoryIntent, 106);

        } catch (Throwable t) {
            LogUtil.error(logger, "startAddCategoryActivity()...Unknown exception occurred:", t);
        }
    }


    /**
     * Converts the picked model to an IncomeCategory and selects it before dismissing the dialog.
     * If either step throws, the error is logged and the dismiss is skipped, leaving the dialog
     * open.
     */
    @Override
    public void onCategorySelected(CategoryModel category, boolean paidStatus) {
        try {
            IncomeCategory cat1 = CategoryHelper.toIncomeCategory(category, null);
            selectCategory(cat1);
            if (gridDialog != null) {
                gridDialog.dismiss();
            }
        } catch (Throwable t) {
            LogUtil.error(logger, "onSelectCategory()...unknown exception", t);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(logger, "onCreate()...start ");
        if (getArguments() != null) {
            if (getArguments().containsKey("resource_layout"))
                layoutResId = getArguments().getInt("resource_layout");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info(logger, "onCreateView()...start ");
        View view = inflater.inflate(layoutResId, container, false);
        context = getActivity();
        try {
            titleView = (TextView) view.findViewById(R.id.reportTitle);
            barChart = (BarChart) view.findViewById(R.id.barChart);

            categoryLayout = (RelativeLayout) view.findViewById(R.id.selectedCategoryLayout);
            iconView = (ImageView) view.findViewById(R.id.iconView);
            nameView = (TextView) view.findViewById(R.id.nameText);

            // Each argument is optional; a missing one leaves the field's default: frequency 0 and
            // both dates at the fragment's creation time.
            if (this.getArguments() != null && this.getArguments().containsKey("title_arg")) {
                titleView.setText(getArguments().getString("title_arg"));
            }

            if (this.getArguments() != null && this.getArguments().containsKey("selected_freq_arg")) {
                frequency = getArguments().getInt("selected_freq_arg");
            }
            if (this.getArguments() != null && this.getArguments().containsKey("start_date_arg")) {
                startDate = (Date) getArguments().getSerializable("start_date_arg");
            }
            if (this.getArguments() != null && this.getArguments().containsKey("end_date_arg")) {
                endDate = (Date) getArguments().getSerializable("end_date_arg");
            }
            // Tapping the selected-category row opens the grid dialog; the chart is first drawn
            // only after a category is picked from it.
            categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategoryGridSheet();
                }
            });
            loadCategories();
        } catch (Exception e) {
            LogUtil.error(logger, "onCreateView()...unknown exception.", e);
        }
        return view;
    }
}
