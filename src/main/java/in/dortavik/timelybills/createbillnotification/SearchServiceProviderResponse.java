package in.dortavik.timelybills.createbillnotification;

import java.util.List;

import in.dortavik.timelybills.model.ServiceProvider;

/**
 * Receives the result of a service provider search (ProviderSearchTask): the providers found, or
 * a call without data when the search found none.
 */
public interface SearchServiceProviderResponse {

    void processSearchServiceProviderResponse(List<ServiceProvider> serviceProviderList);

    void processSearchServiceProviderResponseWithNoData();
}
