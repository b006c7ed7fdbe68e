/*
 * Searches the local store for service providers by an optional category and name query, and
 * returns up to a query limit of them to a SearchServiceProviderResponse. searchProviders takes
 * the category from params[0] and the query from params[1] and splits the query into words. It
 * takes the provider type from the public providerType field or from the category, and adds the
 * selected currency as a filter. The search runs only when there are name words or a provider
 * type; otherwise it returns null and deliverResult calls the no-data handler.
 */
package app.common.listener;

import android.content.Context;

import app.alerts.BillCategoryCache;
import app.dao.BillQueryApi;
import app.log.LogUtil;
import app.util.CurrencyFormatter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.createbillnotification.SearchServiceProviderResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Task for searching service providers in background.
 */
public class ProviderSearchTask extends BaseAsyncTask {

	private static final Logger LOG = LoggerFactory.getLogger(ProviderSearchTask.class);

	public SearchServiceProviderResponse listener = null;
	private Context context = null;
	/**
	 * When the caller sets this field, it takes precedence over any type derived from the
	 * category.
	 */
	public String providerType = null;

	public ProviderSearchTask(Context context) {
		super(context);

		this.context = context;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return searchProviders(typedParams(params, String[].class));
	}

	protected List searchProviders(String... params) {
		LogUtil.info(LOG, "doInBackGround...");
		List<ServiceProvider> providers = null;

		String category = null;
		String query = null;
		if (params != null && params.length > 0) {
			category = params[0];
			if (params.length > 1) {
				query = params[1];
			}
		}

		// handle search query
		List nameParts = null;
		// The whole query must meet the minimum length, and then each space-separated word must
		// meet it as well. Example: if the minimum were 3, "ab city power" would keep "city" and
		// "power" and drop "ab".
		if (query != null && query.length() >= ServiceProvider.SEARCH_PROVIDER_NAME_MIN_LENGTH) {
			String[] queryParts = query.split(" ");
			if (queryParts != null && queryParts.length > 0) {
				for (String part : queryParts) {
					if (part != null && part.trim().length() >= ServiceProvider.SEARCH_PROVIDER_NAME_MIN_LENGTH) {
						if (nameParts == null) {
							nameParts = new ArrayList();
							nameParts.add(part.trim());
						} else {
							nameParts.add(part.trim());
						}
					}
				}
			}
		}

		// handle search category
		String providerType = this.providerType;
		if (providerType == null) {
			// The localized "others" category, matched ignoring case, gives no provider type. So
			// does a category name the cache does not know.
			if (category != null && !category.equalsIgnoreCase(TimelyBillsApplication.f().getString(R.string.category_name_others))) {
                BillCategory billCategory = BillCategoryCache.getInstance().getCategoryByName(category);

                // When the category has both values, the plural types value is used rather than
                // the single type.
                if (billCategory != null && billCategory.getServiceProviderTypes() != null) {
                    providerType = billCategory.getServiceProviderTypes();

                } else if (billCategory != null && billCategory.getServiceProviderType() != null) {
                    providerType = billCategory.getServiceProviderType();
                }
            }
        }

		// handle currency
		String defaultCurrency = CurrencyFormatter.getSelectedCurrencyCode2();

		// A currency alone never starts a search; it only narrows a search that already has name
		// words or a provider type.
		if (nameParts != null && nameParts.size() > 0 || providerType != null) {
			// only if query length frame check passes
			try {
				Map<String, Object> filterMap = new HashMap<String, Object>();
				if (nameParts != null && nameParts.size() > 0) {
					filterMap.put(ServiceProvider.FIELD_NAME_providerName, nameParts);
				}
				if (providerType != null) {
					filterMap.put(ServiceProvider.FIELD_NAME_providerType, providerType);
				}
				if (defaultCurrency != null) {
					filterMap.put(ServiceProvider.FIELD_NAME_currency, defaultCurrency);
				}

				// The filter keys are combined into a single query, and at most
				// BillQueryApi.QUERY_LIMIT rows come back.
				providers = createHandler().findByMapAndLimit(ServiceProvider.class, filterMap, BillQueryApi.QUERY_LIMIT);

			} catch (Exception e) {
				LogUtil.error(LOG, "Can not fetch BillNotifications from DB.", e);
				providers = null;
			}
		}

		return providers;
	}

	/**
	 * Deliver result to the system UI
	 *
	 * @param result
	 *            the list
	 */
	protected void deliverResult(List result) {
		LogUtil.info(LOG, "onPostExecute...");
		if (listener != null) {
			// A null result and an empty one both lead to the no-data handler.
			if (result != null && result.size() > 0) {
				listener.processSearchServiceProviderResponse(result);
			} else {
				listener.processSearchServiceProviderResponseWithNoData();
			}
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((List) result);
	}

}
