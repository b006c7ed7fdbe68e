/*
 * Reads service providers, category partners and online payment URLs from the local DB through
 * createDbAccess, keeping providers in an instance map keyed by provider id. getServiceProvider
 * fills that map on a miss, and the logo, name and payment-URL helpers all look providers up
 * through it, so they share its contents until clearCache empties it. Most methods catch and log
 * errors and return null. The two provider-type queries log and then rethrow instead.
 */
package app.alerts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.log.LogUtil;
import app.util.CurrencyFormatter;
import app.util.StringUtil;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.CategoryPartnerModel;
import in.dortavik.timelybills.model.OnlinePaymentUrl;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.model.TransactionModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dao.BillQueryApi;

public class ServiceProviderDao extends BaseDao {
	
	/**
	 * Created eagerly when the class loads. Because the constructor is private, every caller
	 * shares this one instance and its cache.
	 */
	private static ServiceProviderDao instance = new ServiceProviderDao();
	private static final Logger log = LoggerFactory.getLogger(ServiceProviderDao.class);
	/**
	 * Built on the first getUnknownProvider call and returned unchanged after that.
	 */
	private static ServiceProvider unknownProvider = null;
	private static Integer cachedProviderId = null;
	
	/**
	 * Maps a provider id (Integer) to its ServiceProvider. Only getServiceProvider adds entries.
	 * No code here removes single entries or limits the size; only clearCache empties the map.
	 */
	private Map cache  = new HashMap();
	private List cachedList = null;
	private ServiceProviderDao(){
		
	}

	public static ServiceProviderDao getInstance(){
		return instance;
	}
	
	/**
	 * Gives a placeholder provider with id 0 and the localized "unknown" title. getServiceProvider
	 * rejects ids of 0 or less, so this object never comes out of a DB lookup. The first call
	 * needs the application context to be available.
	 */
	public static ServiceProvider getUnknownProvider(){
		if(unknownProvider == null){
			unknownProvider = new ServiceProvider();
			unknownProvider.setProviderName(TimelyBillsApplication.getAppContext().getString(R.string.title_unknown));
			unknownProvider.setProviderId(0);
		}
		return unknownProvider;
	}
	
	/**
	 * Adds or updates the given category partner in the local DB.
	 * 
	 * @param model category partner to store
	 * @param log logger used for this operation
	 */
	
	public void saveCategoryPartner(CategoryPartnerModel model,Logger log) {
		// Does nothing unless both the model and its partnerId are non-null.
		if (model != null && model.getPartnerId() != null) {
			
				// The log parameter shadows the class logger, so these messages go to the logger
				// the caller passes in.
				LogUtil.info(log,
					"addOrUpdateCategoryPartnerInfo()...start, partnerId: " + model.getPartnerId());				
				try {
					
					// The return value is ignored, and any Throwable is logged rather than passed
					// on, so the caller cannot tell whether the store succeeded.
					createDbAccess().countRows(CategoryPartnerModel.class, model);
					
				} catch (Throwable ex) {
					LogUtil.error(log, "addOrUpdateCategoryPartnerInfo()...unknown exception.", ex);
				} 
			
		}
	}

	
	
	public void clearCache(){
		Map m = null;
		LogUtil.info(log,"clearDataCache()...Start");
		try {
			m = this.cache;
			// Clears the map only when it has entries. Any Throwable here is swallowed without
			// logging.
			if(m != null && m.size() > 0){
				
				this.cache.clear();
			}
			
		} catch (Throwable e) {
		}
		
	}
	
	public CategoryPartnerModel getCategoryPartner(String partnerId){
		
		CategoryPartnerModel partner = null;
		// A null or empty id returns null without touching the DB.
		if(partnerId != null && partnerId.length() > 0){
			try{
				
				partner = createDbAccess().readSingleValue(CategoryPartnerModel.class, partnerId);
			}catch(Exception ex){
				LogUtil.error(log, "getCategoryPartner()...unknown exception.", ex);
			}
		}
		return partner;
	}
	
	/**
	 * Needs categoryId above 0; otherwise it returns null without a query. Each other argument is
	 * added to the filter map only when it is non-null. For example, categoryId 5 with currency
	 * "USD" and the rest null gives a map with two keys, queried under code 204. The result may be
	 * null or an empty list, and a failure also leaves it null.
	 */
	public List getCategoryPartners(Integer categoryId,
			Integer transactionType,
			 String currencyCode, 
			 Date transactionDatetime,
			 Double transactionAmount){
		
		List partnerList = null;
		
		if(categoryId != null && categoryId.intValue()>0){
			try{
				
				Map<String, Object> m = new HashMap<String, Object>();
				m.put(CategoryPartnerModel.FIELD_NAME_categoryId, categoryId);
				if(currencyCode != null){
					m.put(CategoryPartnerModel.ARG_NAME_currencyCode, currencyCode);
				}
				if(transactionType !=null){
					m.put(TransactionModel.FIELD_NAME_type, transactionType);
				}
				if(transactionDatetime != null){
					m.put(TransactionModel.FIELD_NAME_dateTime, transactionDatetime);
				}
				if(transactionAmount != null){
					m.put(TransactionModel.FIELD_NAME_amount, transactionAmount);
				}
				
				partnerList = createDbAccess().findByMapAndLimit(CategoryPartnerModel.class, m, BillQueryApi.CODE_204);
				if(partnerList == null || partnerList.size()<=0){
					LogUtil.info(log, "getCategoryPartners()...no category partner fetched.");
				}
				
			}catch(Exception ex){
				LogUtil.error(log, "getCategoryPartners()...unknown exception.", ex);
			}
		}
		
		return partnerList;
	}
	
	public List getUnexpiredCategoryPartners(Integer categoryId, String currencyCode){
		
		List partnerList = null;
		
		if(categoryId != null && categoryId.intValue()>0){
			try{
				
				Map<String, Object> m = new HashMap<String, Object>();
				m.put(CategoryPartnerModel.FIELD_NAME_categoryId, categoryId);
				if(currencyCode != null){
					m.put(CategoryPartnerModel.ARG_NAME_currencyCode, currencyCode);
				}
				// Passes the current time as the expiry value, so which partners count as
				// unexpired is decided at call time by query code 104.
				m.put(CategoryPartnerModel.FIELD_NAME_expiryDate, new Date(System.currentTimeMillis()));
			
				partnerList = createDbAccess().findByMapAndLimit(CategoryPartnerModel.class, m, BillQueryApi.CODE_104);
				if(partnerList == null || partnerList.size()<=0){
					LogUtil.info(log, "getCategoryPartners()...no category partner fetched.");
				}
				
			}catch(Exception ex){
				LogUtil.error(log, "getCategoryPartners()...unknown exception.", ex);
			}
		}
		
		return partnerList;
	}
	
	
	
	/**
	 * This method fetch online payment url for given service provider and bill category. It finds
	 * first record for given search criteria for a given service provider and bill category.
	 * 
	 * @return  payment url info.
	 */
	
	public OnlinePaymentUrl getOnlinePaymentUrl(ServiceProvider serviceProvider, Integer billCategory){
		OnlinePaymentUrl ret = null;
		try{
			// All three inputs must be present; otherwise the method returns null without a query.
			if(serviceProvider !=null && serviceProvider.getProviderId()!=null && billCategory != null){
				Map<String, Object> m = new HashMap<String, Object>();
				m.put(OnlinePaymentUrl.FIELD_NAME_providerId, serviceProvider.getProviderId());
				m.put(OnlinePaymentUrl.FIELD_NAME_billCategoryId, billCategory);
				
				List items = createDbAccess().findByMapAndLimit(OnlinePaymentUrl.class, m, BillQueryApi.CODE_16);
				
				if(items != null && items.size()>0){
					// Only the first match is returned, so when several rows match, the order
					// produced by query code 16 decides which one wins.
					ret = (OnlinePaymentUrl)items.get(0);
				}
				
			}
		}catch(Exception ex){
			LogUtil.error(log, "getOnlinePaymentUrl()...unknown exception.", ex);
		}
		return ret;
	}
	
	/**
	 * This method fetch online payment url for given id's of provider and bill category. It finds
	 * first record for given search criteria for a given service provider and bill category.
	 */
	public OnlinePaymentUrl getPaymentUrlForProvider(Integer providerId, Integer billCategory){
		OnlinePaymentUrl payUrl = null;
		try{

			// Goes through the provider cache, so an id of 0 or less, or an id not in the DB,
			// yields null.
			ServiceProvider sp = getServiceProvider(providerId);
			if(sp != null){

				payUrl = getOnlinePaymentUrl(sp, billCategory);

			}
		}catch(Throwable e){
		}
		return payUrl;
	}

	
	
	/**
	 * This method fetches a service provider object given a valid id value,
	 * using the in-memory cache when it holds the id.
	 */
	public ServiceProvider getServiceProvider(Integer id){
		ServiceProvider sp = null;
		LogUtil.info(log, "getServiceProvider()...Start, for id: " + id);
		if(id != null && id.intValue()>0){
			try{
				// A cache hit returns the stored object itself, so any change a caller makes to it
				// shows up in later lookups until clearCache runs.
				if(this.cache != null && this.cache.size()>0 && this.cache.containsKey(id)){
					sp = (ServiceProvider) this.cache.get(id);
				
				}else{
					
					// The DB read takes the id as a string; id 42 is read as "42".
					sp  = createDbAccess().readSingleValue(ServiceProvider.class, id.toString());
					
					if(sp != null){
						try{
							if(this.cache != null){
								// The entry is keyed by the loaded provider's own id, not by the
								// argument.
								this.cache.put(sp.getProviderId(), sp);
							}
						}catch(Exception e){}
					}
					
				}
			}catch(Exception e){
				LogUtil.error(log, "getServiceProvider()...unknown exception.", e);
			}
		}
		return sp;	
	}
	
	/**
	 * Each filter is added only when it is non-null; if all three are null, the query runs with an
	 * empty map. The provider name passes through StringUtil.escapeQuotes before it is stored.
	 * Only the first result is returned. Unlike most methods here, a failure is logged and then
	 * rethrown to the caller.
	 */
	public ServiceProvider getServiceProviderForProviderType(String providerName, String providerType,
			String currencyCode){
			LogUtil.info(log, "getServiceProviderForProviderType()...Start for type: "+providerType);
		ServiceProvider provider = null;
		try{
			Map m = new HashMap();
			if(providerType != null){
				m.put(ServiceProvider.FIELD_NAME_providerType, providerType);
			}
			if(providerName != null){
				m.put(ServiceProvider.FIELD_NAME_providerName, StringUtil.escapeQuotes(providerName));
			}
			if(currencyCode != null){
				m.put(ServiceProvider.FIELD_NAME_currency, currencyCode);
			}
			List resultList = createDbAccess().findByMapAndLimit(ServiceProvider.class, m, BillQueryApi.CODE_224);
			
			if(resultList != null && resultList.size()>0){
				LogUtil.info(log, "getServiceProviderListForProviderType()...count fetched: " + resultList.size());
				provider = (ServiceProvider)resultList.get(0);
			}
		} catch (Exception e) {
			LogUtil.error(log, "Can not fetch service providers from DB.", e);
			throw e;
		}
		return provider;
	}
	
	
	
	/**
	 * This method fetches list for a given provider type and the current currency.
	 */
	
	@SuppressWarnings("rawtypes")
	public List getServiceProviderListForProviderType(String providerType){
		LogUtil.info(log, "getServiceProviderListForProviderType()...Start for type: "+providerType);
		
		List resultList = null;
		// A null or empty type returns null without a query.
		if(providerType != null && providerType.length() > 0){
			try {
				// The currency filter follows the user's current currency selection and is left
				// out when that selection is null.
				String currencyCode = CurrencyFormatter.getSelectedCurrencyCode2();
				Map m = new HashMap();
				m.put(ServiceProvider.FIELD_NAME_providerType, providerType);
				if(currencyCode != null){
					m.put(ServiceProvider.FIELD_NAME_currency, currencyCode);
				}
				resultList = createDbAccess().findByMapAndLimit(ServiceProvider.class, m, BillQueryApi.CODE_7);
				if(resultList != null){
					LogUtil.info(log, "getServiceProviderListForProviderType()...count fetched: " + resultList.size());
				}
			} catch (Exception e) {
				LogUtil.error(log, "Can not fetch service providers from DB.", e);
				throw e;
			}
		}
		
		return resultList;
	}
	
	/**
	 * This method looks up service provider for provider id and search logo url. If record
	 * found then it returns logo url, otherwise return null.
	 */
	public String getProviderLogoUrl(Integer providerId){
		String logoUrl = null;
		try{
			// Exceptions are swallowed, so the caller gets null both when no provider is found and
			// when the lookup fails.
			ServiceProvider provider = getServiceProvider(providerId);
			
			if(provider != null){
				logoUrl = provider.getLogoUrl();
			}
		}catch(Exception e){
			
		}
		return logoUrl;
	}

	/**
	 * This method looks up service provider for provider id and search provider name. If record
	 * found then it returns provider name, otherwise return null.
	 */
	
	public String getProviderName(Integer providerId){
		String providerName = null;
		try{
			ServiceProvider provider = getServiceProvider(providerId);
			
			if(provider != null){
				providerName = provider.getProviderName();
			}
		}catch(Exception ex){
			
		}
		return providerName;
	}
	
	/**
	 * A payment URL stored on the provider itself takes priority. Only when that is null does the
	 * method look up an OnlinePaymentUrl for the bill category. For example, a provider with a
	 * null paymentUrl and billCategory 3 returns the first URL row matching that provider and
	 * category 3. Any Throwable leaves the result null.
	 */
	public String getPaymentUrl(Integer providerId, Integer billCategory){
		String payUrl = null;
		try{
			ServiceProvider serviceProvider = getServiceProvider(providerId);
			if(serviceProvider != null && serviceProvider.getPaymentUrl() != null){
				payUrl = serviceProvider.getPaymentUrl();
			}else if(serviceProvider != null){
				OnlinePaymentUrl paymentUrl = getOnlinePaymentUrl(serviceProvider, billCategory);
				if(paymentUrl != null){
					payUrl = paymentUrl.getPaymentUrl();
				}
			}
		}catch(Throwable e){
			
		}
		return payUrl;
	}
}
