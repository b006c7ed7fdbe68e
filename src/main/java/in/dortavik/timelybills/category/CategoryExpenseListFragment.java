package in.dortavik.timelybills.category;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.alerts.BillCategoryCache;
import app.log.LogUtil;
import app.util.CategoryNameComparator;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.category.adapter.CategoryListAdapter;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;

/**
 * The expense tab of the category pager: the active expense categories in a RecyclerView. Edit
 * opens the category editor; delete and hide/unhide confirm first, then mark the stored
 * BillCategory and reload the list. A standard category is reset to its standard values instead.
 */
public class CategoryExpenseListFragment extends CategoryListBaseClass implements CategoryListAdapter.ListItemBtnClickCallbacks, CategoryListAdapter.ListItemClickCallbacks {

    private static final Logger logger = LoggerFactory.getLogger(CategoryExpenseListFragment.class);

    public static CategoryExpenseListFragment newInstance(String type) {
        CategoryExpenseListFragment fragment = new CategoryExpenseListFragment();
        Bundle args = new Bundle();
        if (type != null) {
            args.putString("category_type", type);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.listType = 1;
        this.categoryList = loadActiveCategories();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_category_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.list_bill_category);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Collections.sort(this.categoryList, new CategoryNameComparator());
        categoryAdapter = new CategoryListAdapter(getActivity(), R.layout.listview_row_new_category,
                this.categoryList, this, this);
        recyclerView.setAdapter(categoryAdapter);
        return view;
    }

    @Override
    public void onListItemBtnClick(CategoryModel item, String label, int position, int btnType) {
        if (btnType == CategoryListAdapter.ID_BUTTON_EDIT) {
            Intent intent = new Intent(getActivity(), AddCategoryActivity2026.class);
            intent.putExtra("item_id", label);
            intent.putExtra("category_type", "Expense");
            intent.putExtra("caller_activity", CategoryNewActivity.class.getName());
            startActivity(intent);
        } else if (item != null && btnType == CategoryListAdapter.ID_BUTTON_DELETE) {
            if (item.getStandardCategory() != null && item.getStandardCategory()
                    && (item.getOriginalCategoryId() == null || item.getOriginalCategoryId() <= 0)) {
                handleStandardCategoryDelete(item);
            } else if (item.getIsEditable() != null && item.getIsEditable()) {
                confirm(R.string.title_dialog_delete, R.string.message_dialog_deleteCategory,
                        R.string.message_dialog_deleteCategory_suffix, R.string.action_dialog_delete, item, null);
            }
        } else if (item != null && btnType == CategoryListAdapter.ID_BUTTON_HIDE) {
            boolean hidden = item.getIsHidden() != null && item.getIsHidden();
            if (hidden) {
                confirm(R.string.title_dialog_unhide_category, R.string.message_dialog_unHideCategory_prefix,
                        R.string.message_dialog_unHideCategory_suffix, R.string.alert_dialog_unhide, item, Boolean.FALSE);
            } else {
                confirm(R.string.title_dialog_hide_category, R.string.message_dialog_hideCategory_prefix,
                        R.string.message_dialog_hideCategory_suffix, R.string.alert_dialog_hide, item, Boolean.TRUE);
            }
        }
    }

    /**
     * Row taps need nothing here; the buttons carry the actions.
     */
    @Override
    public void onCategoryListItemClick(CategoryListAdapter.ViewHolder viewHolder, List<CategoryModel> categories, int position) {
    }

    /**
     * Asks before changing the category; hide null means delete, otherwise the new hidden state.
     */
    private void confirm(int title, int prefix, int suffix, int positive, final CategoryModel category, final Boolean hide) {
        String message = TimelyBillsApplication.e().getString(prefix) + " " + category.getName() + " ?"
                + TimelyBillsApplication.e().getString(suffix);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(TimelyBillsApplication.e().getString(title))
                .setMessage(message)
                .setPositiveButton(positive, (d, which) -> {
                    d.dismiss();
                    updateCategory(category, hide);
                })
                .setNegativeButton(R.string.alert_dialog_cancel, (d, which) -> d.dismiss())
                .create();
        dialog.setIconAttribute(android.R.attr.alertDialogIcon);
        dialog.show();
    }

    /**
     * Marks the stored BillCategory deleted (hide null) or hidden/visible, as a modified row so it
     * syncs, then reloads the cache and the list.
     */
    private void updateCategory(CategoryModel category, Boolean hide) {
        try {
            BillCategory billCategory = BillCategoryCache.getInstance().getCategoryById(category.getId());
            if (billCategory != null) {
                if (hide == null) {
                    LogUtil.debug(logger, "updateCategory()...deleting expense category: " + billCategory.getName());
                    billCategory.setIsDeleted(true);
                } else {
                    billCategory.setIsHidden(hide);
                }
                billCategory.setIsModified(true);
                billCategory.setLastModifyTime(System.currentTimeMillis());
                getApplicationDao().count(BillCategory.class, billCategory);
                BillCategoryCache.getInstance().reload();
                refreshList();
            }
        } catch (Exception e) {
            LogUtil.error(logger, "updateCategory()...unknown exception", e);
            Toast.makeText(getActivity(), R.string.errDBFailure, Toast.LENGTH_SHORT).show();
        }
    }
}
