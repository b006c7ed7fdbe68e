/*
 * Keeps one lazily loaded, process-wide cache of income categories and answers lookups from it. It
 * also merges category records from the server into stored rows. The rows are queried with the
 * user id from UserSession.getGroupOwnerUserId. ensureLoaded spreads them into an id map and
 * several lists: some hold the entities themselves, others hold CategoryHelper conversions. Every
 * getter loads on demand when categoryMap is empty, so an empty map is the only signal that a load
 * is needed, and refresh forces a rebuild by clearing it. saveServerCategory and updateCategory
 * work on stored rows and leave the cached lists alone.
 */
package app.alerts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.util.CategoryHelper;
import app.util.UserSession;

import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.dao.BillQueryApi;
import app.log.LogUtil;

public class IncomeCategoryService extends BaseDao {

	private static final Logger logger = LoggerFactory.getLogger(IncomeCategoryService.class);

	/**
	 * Created at class load. The private constructor keeps it the only object, so the synchronized
	 * methods and the lock in ensureLoaded share one monitor.
	 */
	private static IncomeCategoryService instance = new IncomeCategoryService();

	/**
	 * Maps each loaded row's id, plus the fallback default, to its entity. Only refresh clears it,
	 * and it is never reassigned.
	 */
	private Map categoryMap = new HashMap();

	/**
	 * Holds the entities as the query returned them, plus the fallback default. It stays null
	 * until the first load, and getDeletedCategories reads deleted rows from it.
	 */
	private List allCategories = null;
	/**
	 * These entity lists are handed out directly, not copied. visibleCategories leaves out hidden
	 * and deleted rows; notDeletedCategories leaves out only deleted ones.
	 */
	private List visibleCategories = new ArrayList();
	private List notDeletedCategories = new ArrayList();
	/**
	 * These three hold CategoryModel conversions, not entities. groupCategories has the
	 * non-deleted group rows, nonGroupCategories the other non-deleted rows, and
	 * categoriesByGroupId the same rows keyed by groupId. Each load replaces these objects, so a
	 * list handed out earlier keeps its old contents.
	 */
	private List groupCategories = new ArrayList();
	private List nonGroupCategories = new ArrayList();
	private Map categoriesByGroupId = new HashMap();

	private IncomeCategoryService() {
	}

	public static IncomeCategoryService getInstance() {
		return instance;
	}

	private void ensureLoaded() {
		// If a load fails part way, the entries already put stay in categoryMap. This check then
		// treats the cache as loaded, and only refresh starts over.
		if (categoryMap.size() <= 0) {
			try {
				// The size check is repeated inside the lock, so a caller that waited while another
				// one loaded uses that load instead of loading again.
				synchronized (instance) {
					if (categoryMap.size() > 0) {
						return;
					}
					String ownerUserId = null;

					ownerUserId = UserSession.getGroupOwnerUserId();

					Map argsMap = new HashMap();
					// A null owner id is replaced by an empty string, so the userId argument is
					// always present in the query map.
					if (ownerUserId != null) {
						argsMap.put(BillCategory.ARG_NAME_userId, ownerUserId);
					} else {
						argsMap.put(BillCategory.ARG_NAME_userId, "");
					}

					allCategories = createDbAccess().findByMapAndLimit(IncomeCategory.class, argsMap,
							BillQueryApi.CODE_54);
					// New lists are built on every load, so a rebuild after refresh does not
					// append to the previous contents.
					visibleCategories = new ArrayList();
					notDeletedCategories = new ArrayList();
					groupCategories = new ArrayList();
					nonGroupCategories = new ArrayList();
					categoriesByGroupId = new HashMap();

					if (allCategories != null && allCategories.size() > 0) {
						for (Iterator iterator = allCategories.iterator(); iterator.hasNext();) {
							IncomeCategory category = (IncomeCategory) iterator.next();
							if (category != null) {
								// Null rows are skipped. Every other row goes into the map,
								// whatever its hidden, deleted or group flags.
								categoryMap.put(category.getId(), category);

								// In every test here a null flag counts as false, so a row with
								// isHidden and isDeleted unset is visible.
								if ((category.getIsHidden() == null || !category.getIsHidden().booleanValue())
										&& (category.getIsDeleted() == null || !category.getIsDeleted().booleanValue())) {
									visibleCategories.add(category);
								}

								if (category.getIsDeleted() == null || !category.getIsDeleted().booleanValue()) {
									notDeletedCategories.add(category);
								}

								// Deleted rows reach neither the group nor the non-group lists.
								// Only getDeletedCategories finds them, through allCategories.
								if (category.getGroupCategory() != null && category.getGroupCategory().booleanValue()
										&& (category.getIsDeleted() == null
												|| !category.getIsDeleted().booleanValue())) {
									groupCategories.add(CategoryHelper.fromIncomeCategory(category, null));
								} else if (category.getIsDeleted() == null
										|| !category.getIsDeleted().booleanValue()) {
									// This changes the cached entity itself: a groupId that is
									// null, 0 or negative becomes
									// CategoryHelper.getIncomeCategoryCode(). For example, a row
									// with groupId 12 is filed under key 12, and a row with
									// groupId 0 under the income code.
									if (category.getGroupId() == null || category.getGroupId() <= 0) {
										category.setGroupId(CategoryHelper.getIncomeCategoryCode());
									}

									nonGroupCategories.add(CategoryHelper.fromIncomeCategory(category, null));
									List groupList;
									if (categoriesByGroupId.containsKey(category.getGroupId())) {
										groupList = (List) categoriesByGroupId.get(category.getGroupId());
										groupList.add(CategoryHelper.fromIncomeCategory(category, null));
										categoriesByGroupId.put(category.getGroupId(), groupList);
									} else {
										groupList = new ArrayList();
										groupList.add(CategoryHelper.fromIncomeCategory(category, null));
										categoriesByGroupId.put(category.getGroupId(), groupList);
									}
								}
							}
						}
					} else if (allCategories == null) {
						// A null query result becomes an empty list so the fallback default can be
						// appended to it below.
						allCategories = new ArrayList();
					}
					// Income lookups fall back to the category of BillCategoryCache's fallback id
					// (CategoryMatcher for SMS credits, the transaction lists): as BillCategoryCache
					// does for bills, a built-in default stands there unless a stored row has its id.
					if (!categoryMap.containsKey(BillCategoryCache.getFallbackCategoryId())) {
						// The default goes into the map, allCategories, visibleCategories and
						// notDeletedCategories, but not into the group, non-group or per-group
						// lists. Because it fills the map, an empty query still counts as loaded
						// until refresh.
						BillCategory billDefault = BillCategoryCache.getInstance().createDefaultCategory();
						IncomeCategory defaultCategory = new IncomeCategory();
						defaultCategory.setId(BillCategoryCache.getFallbackCategoryId());
						defaultCategory.setName(billDefault.getName());
						defaultCategory.setDescription(billDefault.getDescription());
						defaultCategory.setIconUrl(billDefault.getIconUrl());
						defaultCategory.setIconColor(billDefault.getIconColor());
						categoryMap.put(defaultCategory.getId(), defaultCategory);
						allCategories.add(defaultCategory);
						visibleCategories.add(defaultCategory);
						notDeletedCategories.add(defaultCategory);
					}
				}
			} catch (Exception e) {
				// callers get whatever was loaded
				LogUtil.error(logger, "ensureLoaded()...Exception while loading categories", e);
			}
		}

	}

	/**
	 * Loads first if the map is empty. Returns null when the id is absent or nothing could be
	 * loaded.
	 */
	public synchronized IncomeCategory getCategory(Integer id) {
		if (categoryMap != null && categoryMap.size() > 0) {
			return (IncomeCategory) categoryMap.get(id);
		} else {
			this.ensureLoaded();
			return categoryMap != null && categoryMap.size() > 0 ? (IncomeCategory) categoryMap.get(id) : null;
		}
	}

	/**
	 * A null id returns null without loading; any other id is handled as in getCategory.
	 */
	public synchronized IncomeCategory findCategory(Integer id, String name, String iconUrl) {
		if (id != null) {
			if (categoryMap != null && categoryMap.size() > 0) {
				return (IncomeCategory) categoryMap.get(id);
			}

			this.ensureLoaded();
			if (categoryMap != null && categoryMap.size() > 0) {
				return (IncomeCategory) categoryMap.get(id);
			}
		}

		return null;
	}

	/**
	 * Returns the shared entity list itself. After refresh a new list object is built, and a
	 * reference taken earlier keeps the old rows.
	 */
	public synchronized List getVisibleCategories() {
		if (categoryMap == null || categoryMap.size() <= 0) {
			this.ensureLoaded();
		}

		return visibleCategories;
	}

	/**
	 * Same contract as getVisibleCategories, except that hidden rows are included.
	 */
	public synchronized List getNotDeletedCategories() {
		if (categoryMap == null || categoryMap.size() <= 0) {
			this.ensureLoaded();
		}

		return notDeletedCategories;
	}

	public synchronized List getGroupCategories() {
		if (categoryMap == null || categoryMap.size() <= 0) {
			this.ensureLoaded();
		}

		return groupCategories;
	}

	/**
	 * Get the visible categories that have an imageUrl and are marked as image
	 * uploaded.
	 *
	 * @return List of IncomeCategory entities to sync
	 */
	public List getCategoriesToSyncImages() {
		// A null isImageUploaded is treated as not uploaded. If an exception occurs, the rows
		// gathered so far are returned.
		List categoriesToSync = new ArrayList();
		try {
			List allCategories = this.getVisibleCategories();
			if (allCategories != null) {
				for (Iterator iterator = allCategories.iterator(); iterator.hasNext();) {
					IncomeCategory category = (IncomeCategory) iterator.next();
					if (category.getImageUrl() != null && !category.getImageUrl().isEmpty()) {
						if (Boolean.TRUE.equals(category.getIsImageUploaded())) {
							categoriesToSync.add(category);
						}
					}
				}
			}
		} catch (Exception e) {
			LogUtil.info(logger, "getCategoriesToSyncImages()...Exception: " + e.getMessage());
		}
		return categoriesToSync;
	}

	/**
	 * Children are the rows whose groupId equals this id. For example, group 5 with visible
	 * children 8 and 9 gives [5, 8, 9], while a non-group or unknown id 8 gives [8].
	 */
	public List getCategoryIdsForGroup(int categoryId) {
		List ids = new ArrayList();
		ids.add(categoryId);
		IncomeCategory category = this.getCategory(categoryId);
		if (category != null && category.getGroupCategory() != null && category.getGroupCategory()) {
			List children = this.getChildCategories(categoryId);
			if (children != null && children.size() > 0) {
				for (Iterator iterator = children.iterator(); iterator.hasNext();) {
					CategoryModel childCategory = (CategoryModel) iterator.next();
					ids.add(childCategory.getId());
				}
			}
		}

		return ids;
	}

	/**
	 * Same lookup without the parent id, so a non-group or unknown id yields an empty list.
	 */
	public List getGroupChildIds(int parentId) {
		List ids = new ArrayList();
		IncomeCategory category = this.getCategory(parentId);
		if (category != null && category.getGroupCategory() != null && category.getGroupCategory()) {
			List children = this.getChildCategories(parentId);
			if (children != null && children.size() > 0) {
				for (Iterator iterator = children.iterator(); iterator.hasNext();) {
					CategoryModel childCategory = (CategoryModel) iterator.next();
					ids.add(childCategory.getId());
				}
			}
		}

		return ids;
	}

	/**
	 * Builds a new list on each call from the non-group conversions, dropping any marked hidden or
	 * deleted.
	 */
	public synchronized List getLeafCategories() {
		if (categoryMap == null || categoryMap.size() <= 0) {
			this.ensureLoaded();
		}

		List filteredCategories = new ArrayList();
		if (nonGroupCategories != null && nonGroupCategories.size() > 0) {
			for (Iterator iterator = nonGroupCategories.iterator(); iterator.hasNext();) {
				CategoryModel category = (CategoryModel) iterator.next();
				if ((category.getIsHidden() == null || !category.getIsHidden())
						&& (category.getIsDeleted() == null || !category.getIsDeleted())) {
					filteredCategories.add(category);
				}
			}
		}

		return filteredCategories;
	}

	/**
	 * Returns null when no row was filed under groupId. If rows exist but all are hidden or
	 * deleted, it returns an empty list instead, so callers must handle both.
	 */
	public synchronized List getChildCategories(int groupId) {
		if (categoryMap == null || categoryMap.size() <= 0) {
			this.ensureLoaded();
		}

		List filteredCategories;
		if (categoriesByGroupId != null && categoriesByGroupId.size() > 0) {
			List categories = (List) categoriesByGroupId.get(groupId);
			if (categories != null && categories.size() > 0) {
				filteredCategories = new ArrayList();
				for (Iterator iterator = categories.iterator(); iterator.hasNext();) {
					CategoryModel category = (CategoryModel) iterator.next();
					if ((category.getIsHidden() == null || !category.getIsHidden())
							&& (category.getIsDeleted() == null || !category.getIsDeleted())) {
						filteredCategories.add(category);
					}
				}

				return filteredCategories;
			}
		}

		return null;
	}

	/**
	 * Picks rows whose isDeleted is exactly TRUE and gives a missing groupId the income code on
	 * the cached entity, as ensureLoaded does. It makes new conversions on every call.
	 */
	public synchronized List getDeletedCategories() {
		if (categoryMap == null || categoryMap.size() <= 0) {
			this.ensureLoaded();
		}

		List deletedCategories = new ArrayList();
		if (allCategories != null && allCategories.size() > 0) {
			for (Iterator iterator = allCategories.iterator(); iterator.hasNext();) {
				IncomeCategory category = (IncomeCategory) iterator.next();
				if (category != null && category.getIsDeleted() != null && category.getIsDeleted()) {
					if (category.getGroupId() == null || category.getGroupId() <= 0) {
						category.setGroupId(CategoryHelper.getIncomeCategoryCode());
					}

					deletedCategories.add(CategoryHelper.fromIncomeCategory(category, null));
				}
			}
		}

		return deletedCategories;
	}

	/**
	 * Like getLeafCategories, but hidden rows stay in.
	 */
	public synchronized List getActiveCategories() {
		if (categoryMap == null || categoryMap.size() <= 0) {
			this.ensureLoaded();
		}

		List activeCategories = new ArrayList();
		if (nonGroupCategories != null && nonGroupCategories.size() > 0) {
			for (Iterator iterator = nonGroupCategories.iterator(); iterator.hasNext();) {
				CategoryModel category = (CategoryModel) iterator.next();
				if (category.getIsDeleted() == null || !category.getIsDeleted()) {
					activeCategories.add(category);
				}
			}
		}

		return activeCategories;
	}

	public synchronized void refresh() {
		// Clearing the map is what makes ensureLoaded query again. The rebuild runs under the same
		// monitor, so other synchronized getters wait for it.
		categoryMap.clear();
		this.ensureLoaded();
	}

	/**
	 * Returns STATUS_UPDATED when a stored row matches, and STATUS_NEW_CREATED after the converted
	 * category has been passed to countByKey. Returns 0 for a null category or when the creation
	 * path throws.
	 */
	public int saveServerCategory(CategoryModel category, Boolean forcedUpdate, Logger bgLogger) {
		LogUtil.info(bgLogger, "saveServerCategory()...Start");
		int result = 0;
		if (category != null) {
			try {
				List<?> categoryList = null;
				// With no serverId no lookup is made, so the category takes the creation path. The
				// id filter is added only for ids above 0.
				if (category.getServerId() != null) {
					Map argMap = new HashMap();
					argMap.put(BillCategory.FIELD_NAME_serverId, category.getServerId());
					if (category.getId() != null && category.getId() > 0) {
						argMap.put(CategoryModel.FIELD_NAME_id, category.getId());
					}
					if (category.getUserId() != null) {
						argMap.put(CategoryModel.FIELD_NAME_userId, category.getUserId());
					}
					if (category.getCreatedUserId() != null) {
						argMap.put(CategoryModel.FIELD_NAME_createdUserId, category.getCreatedUserId());
					}
					categoryList = this.createDbAccess().findByMapAndLimit(IncomeCategory.class, argMap,
							BillQueryApi.CODE_50);
				}

				if (categoryList != null && !categoryList.isEmpty()) {
					// Only the first matching row is merged. STATUS_UPDATED is reported even when
					// updateCategory's checks skip the merge.
					this.updateCategory((IncomeCategory) categoryList.get(0), category, forcedUpdate, bgLogger);
					result = TransactionModel.STATUS_UPDATED;
				}

				if (result == 0) {
					IncomeCategory cat = CategoryHelper.toIncomeCategory(category, bgLogger);
					// If the converted category already has an id and the insert assigns a
					// different id, a second call is made with both the new id and the original
					// one.
					Integer origId = cat.getId();
					this.createDbAccess().countByKey(IncomeCategory.class, cat);
					if (origId != null && cat.getId() != null && cat.getId().intValue() != origId.intValue()) {
						this.createDbAccess().updateCount(IncomeCategory.class, cat, origId);
					}

					result = TransactionModel.STATUS_NEW_CREATED;
					LogUtil.info(bgLogger, "saveServerCategory()...record created with id:" + category.getId());
				}
			} catch (Throwable e) {
				LogUtil.error(bgLogger, "saveServerCategory()...unknown exception", e);
			}
		}

		return result;
	}

	public void updateCategory(IncomeCategory dbCategory, CategoryModel category, Boolean forcedUpdate,
			Logger bgLogger) {
		try {
			if (dbCategory != null && category != null) {
				// Because && binds tighter than ||, this passes when the incoming userId is set,
				// when it is null and the stored row is unmodified or deleted, or when
				// forcedUpdate is TRUE. A null forcedUpdate counts as false. For example, a null
				// incoming userId with a stored row that is modified and not deleted is skipped.
				if (category.getUserId() == null
						&& (dbCategory.getIsModified() == null || !dbCategory.getIsModified())
						|| category.getUserId() != null || category.getUserId() == null
								&& dbCategory.getIsDeleted() != null && dbCategory.getIsDeleted()
						|| forcedUpdate != null && forcedUpdate) {
					// This second gate passes when the stored row has no user but the incoming one
					// has, when either timestamp is null, or when the stored time is not later
					// than the incoming one. Forcing also passes it. For example, stored 2000
					// against incoming 1500 is skipped unless another term holds.
					if (dbCategory.getUserId() == null && category.getUserId() != null
							|| dbCategory.getLastModifyTime() == null || category.getLastModifyTime() == null
							|| dbCategory.getLastModifyTime() <= category.getLastModifyTime()
							|| forcedUpdate != null && forcedUpdate) {
						if (category.getServerId() != null) {
							dbCategory.setServerId(category.getServerId());
						}

						// Text fields are trimmed and copied only when non-blank, so a blank or
						// null incoming value keeps the stored one.
						if (category.getName() != null && category.getName().trim().length() > 0) {
							dbCategory.setName(category.getName().trim());
						}

						if (category.getDescription() != null && category.getDescription().trim().length() > 0) {
							dbCategory.setDescription(category.getDescription().trim());
						}

						if (category.getIconUrl() != null && category.getIconUrl().trim().length() > 0) {
							dbCategory.setIconUrl(category.getIconUrl().trim());
						}

						if (category.getIconColor() != null && category.getIconColor().trim().length() > 0) {
							dbCategory.setIconColor(category.getIconColor().trim());
						}

						if (category.getIconBackground() != null && category.getIconBackground().trim().length() > 0) {
							dbCategory.setIconBackground(category.getIconBackground().trim());
						}

						if (category.getServiceProviderType() != null
								&& category.getServiceProviderType().trim().length() > 0) {
							dbCategory.setServiceProviderType(category.getServiceProviderType().trim());
						}

						if (category.getServiceProviderTypes() != null
								&& category.getServiceProviderTypes().trim().length() > 0) {
							dbCategory.setServiceProviderTypes(category.getServiceProviderTypes().trim());
						}

						if (category.getOriginalCategoryId() != null) {
							dbCategory.setOriginalCategoryId(category.getOriginalCategoryId());
						}

						// From here the flags, group and owner fields are copied as given, nulls
						// included. A null incoming groupId or userId therefore replaces the
						// stored value.
						dbCategory.setStandardCategory(category.getStandardCategory());
						dbCategory.setIsHidden(category.getIsHidden());
						dbCategory.setIsDeleted(category.getIsDeleted());
						dbCategory.setIsEditable(category.getIsEditable());
						dbCategory.setGroupCategory(category.getGroupCategory());
						dbCategory.setGroupId(category.getGroupId());
						dbCategory.setUserId(category.getUserId());
						dbCategory.setCreatedUserId(category.getCreatedUserId());
						dbCategory.setIsModified(category.getIsModified());
						if (category.getLastModifyTime() != null) {
							dbCategory.setLastModifyTime(category.getLastModifyTime());
						}

						this.createDbAccess().count(IncomeCategory.class, dbCategory);
						LogUtil.info(bgLogger, "updateCategory()...updated new name: " + category.getName());
						// When the incoming id differs from the stored row's id, updateCount is
						// also called with the incoming id.
						if (dbCategory.getId() != null && category.getId() != null
								&& category.getId().intValue() != dbCategory.getId().intValue()) {
							this.createDbAccess().updateCount(IncomeCategory.class, dbCategory, category.getId());
						}
					}
				}
			}
		} catch (Throwable e) {
			LogUtil.error(bgLogger, "updateCategory()... unknown exception while updating category", e);
		}

	}
}
