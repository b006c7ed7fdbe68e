package listener;

import java.util.List;

import in.dortavik.timelybills.model.ServiceProvider;

/**
 * Told which service provider was picked from a provider list, together with the whole list the
 * pick was made from.
 */
public interface ProviderSelectionListener {

    void onSelectServiceProviderInteraction(List<ServiceProvider> serviceProviders, ServiceProvider selectedServiceProvider);
}
