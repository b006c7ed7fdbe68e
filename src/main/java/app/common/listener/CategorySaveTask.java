/*
 * Saves an expense or income category from a CategoryModel in the background, then reports the
 * outcome on the main thread. doInBackground stamps owner and creator ids from UserSession,
 * converts the model through CategoryHelper and, by whether it has an id, merges it into the
 * stored row or hands it to countByKey as new. It then flags any parent group category and reloads
 * the matching cache. The Integer it returns, along with categoryId, categoryType and message kept
 * in fields, drives onPostExecute, which toasts, returns to or launches the caller screen, and
 * starts a SyncDataTask.
 */
package app.common.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.alerts.BillCategoryCache;
import app.alerts.IncomeCategoryService;
import app.log.LogUtil;
import app.util.CategoryHelper;
import app.util.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.TransactionDetailActivity;
import in.dortavik.timelybills.addtransacation.AddTransactionActivity;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.IncomeCategory;

import java.util.HashMap;
import java.util.Map;

public class CategorySaveTask extends BaseAsyncTask<CategoryModel, Void, Integer> {

    private static final Logger log = LoggerFactory.getLogger(CategorySaveTask.class);

    /**
     * Set only on the update path; onPostExecute falls back to the "added" text when it is still
     * null.
     */
    private String message = null;

    /**
     * Notified with 516 only when no caller class name was given.
     */
    public TaskListener listener = null;

    /**
     * Sent back to the caller as category_id; left null when the saved category has no id.
     */
    protected Integer categoryId = null;

    /**
     * 1 means expense and 2 means income; onPostExecute labels 2 as "Income" and any other value
     * as "Expense".
     */
    protected Integer categoryType = null;

    protected CategoryModel model = null;

    /**
     * Used for toasts and, for the two transaction screens, cast to Activity to set a result and
     * finish, so it must be an Activity in that case.
     */
    private Context taskContext;
    /**
     * A fully qualified class name compared case-insensitively with the two transaction
     * activities; any other name is launched through startActivityByNameWithExtras.
     */
    private String callerClassName;

    public CategorySaveTask(Context context, String callerClass) {
        super(context);
        this.taskContext = context;
        this.callerClassName = callerClass;
    }

    /**
     * Only the first model is used; with no params, a null model or a null type, nothing is saved
     * and 0 is returned, which onPostExecute reports as a failure.
     */
    @Override
    protected Integer doInBackground(CategoryModel... params) {

        LogUtil.info(log, "doInBackGround()...Start");

        int result = 0;
        CategoryModel model = null;
        if (params != null && params.length > 0) {
            model = params[0];
        }

        try {
            // save category to local DB
            if (model != null && model.getType() != null) {

                // Recorded before saving so the caller intent can carry the type.
                categoryType = model.getType();

                // The group owner's id replaces the model's user id only when one is present;
                // otherwise the model's own value is kept.
                String ownerId = UserSession.getGroupOwnerUserId();
                if (ownerId != null) {
                    model.setUserId(ownerId);
                }

                // The signed-in user becomes the creator whenever a session id exists.
                String createdUserId = UserSession.getSignedInUserId2();
                if (createdUserId != null) {
                    model.setCreatedUserId(createdUserId);
                }

                // Type 1 is the expense path; any type other than 1 or 2 falls through and leaves
                // result at 0.
                if (model.getType().intValue() == 1) {

                    // A non-null id after conversion means an existing category, which is read by
                    // its id as a string.
                    BillCategory billCategory = CategoryHelper.toBillCategory(model, log);

                    if (billCategory.getId() != null) {
                        BillCategory existingCategory = createHandler().readSingleValue(BillCategory.class, billCategory.getId().toString());
                        if (existingCategory != null) {
                            // Most fields overwrite the stored value only when the incoming one is
                            // non-null, so a partly filled model keeps what is stored;
                            // description, image URL, family share and the budget type and
                            // percentage are copied as they are, so a null there clears the stored
                            // value.
                            if (billCategory.getServerId() != null) {
                                existingCategory.setServerId(billCategory.getServerId());
                            }
                            if (billCategory.getName() != null) {
                                existingCategory.setName(billCategory.getName());
                            }
                            existingCategory.setDescription(billCategory.getDescription());

                            // A non-empty image URL replaces the icon: the icon URL is cleared and
                            // the uploaded flag set. Otherwise the stored image URL takes the null
                            // or empty incoming value and the icon changes only if a new one is
                            // given.
                            if (billCategory.getImageUrl() != null && billCategory.getImageUrl().isEmpty() == false) {
                                existingCategory.setImageUrl(billCategory.getImageUrl());
                                existingCategory.setIconUrl(null);
                                existingCategory.setIsImageUploaded(true);
                            } else {
                                existingCategory.setImageUrl(billCategory.getImageUrl());
                                if (billCategory.getIconUrl() != null) {
                                    existingCategory.setIconUrl(billCategory.getIconUrl());
                                }
                            }

                            // Background is copied only together with a color, even if the
                            // background itself is null.
                            if (billCategory.getIconColor() != null) {
                                existingCategory.setIconColor(billCategory.getIconColor());
                                existingCategory.setIconBackground(billCategory.getIconBackground());
                            }
                            if (billCategory.getServiceProviderType() != null) {
                                existingCategory.setServiceProviderType(billCategory.getServiceProviderType());
                            }
                            if (billCategory.getLastModifyTime() != null) {
                                existingCategory.setLastModifyTime(billCategory.getLastModifyTime());
                            }
                            if (billCategory.getIsEditable() != null) {
                                existingCategory.setIsEditable(billCategory.getIsEditable());
                            }
                            if (billCategory.getIsHidden() != null) {
                                existingCategory.setIsHidden(billCategory.getIsHidden());
                            }
                            if (billCategory.getIsModified() != null) {
                                existingCategory.setIsModified(billCategory.getIsModified());
                            }
                            if (billCategory.getUserId() != null) {
                                existingCategory.setUserId(billCategory.getUserId());
                            }
                            if (billCategory.getCreatedUserId() != null) {
                                existingCategory.setCreatedUserId(billCategory.getCreatedUserId());
                            }
                            if (billCategory.getGroupId() != null) {
                                existingCategory.setGroupId(billCategory.getGroupId());
                            }
                            if (billCategory.getGroupCategory() != null) {
                                existingCategory.setGroupCategory(billCategory.getGroupCategory());
                            }
                            if (billCategory.getStandardCategory() != null) {
                                existingCategory.setStandardCategory(billCategory.getStandardCategory());
                            }
                            if (billCategory.getMerchantTypeCodes() != null) {
                                existingCategory.setMerchantTypeCodes(billCategory.getMerchantTypeCodes());
                            }
                            existingCategory.setFamilyShare(billCategory.getFamilyShare());
                            existingCategory.setBudgetCategoryType(billCategory.getBudgetCategoryType());
                            existingCategory.setBudgetCategoryPercentage(billCategory.getBudgetCategoryPercentage());

                            // The value returned for the merged row becomes result; onPostExecute
                            // treats anything above 0 as success.
                            result = createHandler().count(BillCategory.class, existingCategory);
                        } else {
                            // An id with no stored row is passed on as converted, without the
                            // merge.
                            result = createHandler().count(BillCategory.class, billCategory);
                        }
                        // Only the update path sets this, so onPostExecute shows "updated" here
                        // and "added" for new categories.
                        message = TimelyBillsApplication.getAppContext().getString(R.string.message_category_updated);
                        LogUtil.info(log, "doInBackGround()...BillCategory updated : " + billCategory.getName());
                    } else {
                        // New categories are always editable and get the uploaded flag when they
                        // carry a non-empty image URL.
                        billCategory.setIsEditable(true);
                        if (billCategory.getImageUrl() != null && billCategory.getImageUrl().isEmpty() == false) {
                            billCategory.setIsImageUploaded(true);
                        }
                        // countByKey handles the no-id case; its return value is the success
                        // measure.
                        result = createHandler().countByKey(BillCategory.class, billCategory);

                        LogUtil.info(log, "doInBackGround()...BillCategory created : " + billCategory.getName());
                    }

                    //for expense group process
                    if (billCategory.getGroupId() != null) {
                        // A child with a group id marks its parent as a group category, stamped as
                        // modified now; the check skips parents already flagged, so saving more
                        // children does not rewrite the parent.
                        BillCategory groupCategory = BillCategoryCache.getInstance().getCategoryById(billCategory.getGroupId());
                        if (groupCategory != null) {
                            if (groupCategory.getGroupCategory() == null || groupCategory.getGroupCategory() == false) {
                                groupCategory.setGroupCategory(true);
                                groupCategory.setIsModified(Boolean.TRUE);
                                groupCategory.setLastModifyTime(System.currentTimeMillis());

                                // The return value is ignored, so a failure here does not change
                                // result.
                                createHandler().count(BillCategory.class, groupCategory);
                            }
                        }
                    }


                    // For a new category the id is non-null here only if countByKey assigned one
                    // to the object.
                    if (billCategory.getId() != null) {
                        categoryId = billCategory.getId();
                    }
                    // Reloaded after every write in this branch, the parent update included.
                    BillCategoryCache.getInstance().reload();

                } else if (model.getType().intValue() == 2) {

                    // Mirrors the expense path, except that merchant type codes are not merged and
                    // the parent comes from IncomeCategoryService instead of BillCategoryCache.
                    IncomeCategory incomeCategory = CategoryHelper.toIncomeCategory(model, log);

                    if (incomeCategory.getId() != null) {
                        // Same merge rules as for expenses: non-null fields overwrite, while
                        // description, image URL, family share and budget fields are copied as
                        // they are.
                        IncomeCategory existingIncomeCat = createHandler().readSingleValue(IncomeCategory.class, incomeCategory.getId().toString());
                        if (existingIncomeCat != null) {
                            if (incomeCategory.getServerId() != null) {
                                existingIncomeCat.setServerId(incomeCategory.getServerId());
                            }
                            if (incomeCategory.getName() != null) {
                                existingIncomeCat.setName(incomeCategory.getName());
                            }
                            existingIncomeCat.setDescription(incomeCategory.getDescription());

                            if (incomeCategory.getImageUrl() != null && incomeCategory.getImageUrl().isEmpty() == false) {
                                existingIncomeCat.setImageUrl(incomeCategory.getImageUrl());
                                existingIncomeCat.setIconUrl(null);
                                existingIncomeCat.setIsImageUploaded(true);
                            } else {
                                existingIncomeCat.setImageUrl(incomeCategory.getImageUrl());
                                if (incomeCategory.getIconUrl() != null) {
                                    existingIncomeCat.setIconUrl(incomeCategory.getIconUrl());
                                }
                            }

                            if (incomeCategory.getIconColor() != null) {
                                existingIncomeCat.setIconColor(incomeCategory.getIconColor());
                                existingIncomeCat.setIconBackground(incomeCategory.getIconBackground());
                            }
                            if (incomeCategory.getServiceProviderType() != null) {
                                existingIncomeCat.setServiceProviderType(incomeCategory.getServiceProviderType());
                            }
                            if (incomeCategory.getLastModifyTime() != null) {
                                existingIncomeCat.setLastModifyTime(incomeCategory.getLastModifyTime());
                            }
                            if (incomeCategory.getIsEditable() != null) {
                                existingIncomeCat.setIsEditable(incomeCategory.getIsEditable());
                            }
                            if (incomeCategory.getIsHidden() != null) {
                                existingIncomeCat.setIsHidden(incomeCategory.getIsHidden());
                            }
                            if (incomeCategory.getIsModified() != null) {
                                existingIncomeCat.setIsModified(incomeCategory.getIsModified());
                            }
                            if (incomeCategory.getUserId() != null) {
                                existingIncomeCat.setUserId(incomeCategory.getUserId());
                            }
                            if (incomeCategory.getCreatedUserId() != null) {
                                existingIncomeCat.setCreatedUserId(incomeCategory.getCreatedUserId());
                            }

                            if (incomeCategory.getGroupId() != null) {
                                existingIncomeCat.setGroupId(incomeCategory.getGroupId());
                            }
                            if (incomeCategory.getGroupCategory() != null) {
                                existingIncomeCat.setGroupCategory(incomeCategory.getGroupCategory());
                            }
                            if (incomeCategory.getStandardCategory() != null) {
                                existingIncomeCat.setStandardCategory(incomeCategory.getStandardCategory());
                            }

                            existingIncomeCat.setFamilyShare(incomeCategory.getFamilyShare());
                            existingIncomeCat.setBudgetCategoryType(incomeCategory.getBudgetCategoryType());
                            existingIncomeCat.setBudgetCategoryPercentage(incomeCategory.getBudgetCategoryPercentage());


                            result = createHandler().count(IncomeCategory.class, existingIncomeCat);
                        } else {
                            result = createHandler().count(IncomeCategory.class, incomeCategory);
                        }
                        message = TimelyBillsApplication.getAppContext().getString(R.string.message_category_updated);
                        LogUtil.info(log, "doInBackGround()...Income Category updated : " + incomeCategory.getName());
                    } else {
                        incomeCategory.setIsEditable(true);
                        if (incomeCategory.getImageUrl() != null && incomeCategory.getImageUrl().isEmpty() == false) {
                            incomeCategory.setIsImageUploaded(true);
                        }
                        // As with expenses, a category without an id is editable and goes through
                        // countByKey.
                        result = createHandler().countByKey(IncomeCategory.class, incomeCategory);

                        LogUtil.info(log, "doInBackGround()...Income Category created : " + incomeCategory.getName());
                    }

                    //for income group process
                    if (incomeCategory.getGroupId() != null) {
                        // The parent is marked as a group category only if it is not already one,
                        // and the returned count is ignored.
                        IncomeCategory groupCategory = IncomeCategoryService.getInstance().getCategory(incomeCategory.getGroupId());
                        if (groupCategory != null) {
                            if (groupCategory.getGroupCategory() == null || groupCategory.getGroupCategory() == false) {
                                groupCategory.setGroupCategory(true);
                                groupCategory.setIsModified(Boolean.TRUE);
                                groupCategory.setLastModifyTime(System.currentTimeMillis());
                                createHandler().count(IncomeCategory.class, groupCategory);
                            }
                        }
                    }

                    if (incomeCategory.getId() != null) {
                        categoryId = incomeCategory.getId();
                    }

                    // Refreshed after all writes so later reads include this save and any parent
                    // change.
                    IncomeCategoryService.getInstance().refresh();
                }
            }
        } catch (Exception e) {
            // result keeps whatever value it had when the exception was thrown, so a failure after
            // a successful write still reports success.
            LogUtil.error(log, "doInBackGround()...unknown exception : ", e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {

        LogUtil.info(log, "onPostExecute..." + result);

        // Example: result 1 leads to a toast, caller handling and a sync; result 0 or null shows
        // only the "not saved" toast.
        if (result != null && result.intValue() > 0) {
            if (message == null) {
                message = TimelyBillsApplication.getAppContext().getString(R.string.message_category_added);
            }

            if (message != null) {
                Toast.makeText(taskContext, message, Toast.LENGTH_LONG).show();
            }

            if (callerClassName != null) {
                // The transaction screens are returned to with RESULT_OK and the id and type as
                // Integer extras, then finished.
                if (callerClassName.equalsIgnoreCase(AddTransactionActivity.class.getName())
                        || callerClassName.equalsIgnoreCase(TransactionDetailActivity.class.getName())) {
                    try {
                        Intent intent = new Intent();
                        if (categoryId != null) {
                            intent.putExtra("category_id", categoryId);
                        }

                        if (categoryType != null) {
                            intent.putExtra("category_type", categoryType);
                        }
                        // A context that is not an Activity fails the cast, and the catch below
                        // logs it.
                        if (taskContext != null) {
                            ((Activity) taskContext).setResult(Activity.RESULT_OK, intent);
                            ((Activity) taskContext).finish();
                        }
                    } catch (Exception e) {
                        LogUtil.error(log, "onPostExecute()...unknown exception", e);
                    }
                } else {
                    // Other callers get string extras instead: category_id only when it is above
                    // 0, and category_type as "Income" or "Expense".
                    Map<String, String> hmAux = new HashMap<String, String>();
                    if (categoryId != null && categoryId.intValue() > 0) {
                        hmAux.put("category_id", categoryId.toString());
                    }

                    if (categoryType != null && categoryType.intValue() == 2) {
                        hmAux.put("category_type", "Income");
                    } else {
                        hmAux.put("category_type", "Expense");
                    }
                    startActivityByNameWithExtras(callerClassName, hmAux);

                }
            } else {
                // With no caller screen, 516 is the only signal the listener gets.
                if (listener != null) {
                    listener.asyncTaskCompleted(516);
                }
            }
            try {
                // Starts after every successful save, whichever caller branch ran, without a
                // progress indicator; Throwable is caught so a failure to start it cannot stop
                // super.onPostExecute.
                SyncDataTask task = new SyncDataTask(taskContext);
                task.setShowProgress(false);
                task.execute();
            } catch (Throwable throwable) {
                LogUtil.error(log, "onPostExecute()...unknown exception while initiating UploadCategoryAsyncTask", throwable);
            }
        } else {
            // Covers result 0 or null, including an unknown type or an exception thrown before any
            // write.
            Toast.makeText(taskContext, R.string.error_category_not_saved, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(result);
    }

}
