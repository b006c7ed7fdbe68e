package providerselection;

import java.util.List;

import in.dortavik.timelybills.model.ServiceProvider;

/**
 * Told which provider was picked on the provider tab, together with the tab's whole (unfiltered)
 * provider list.
 */
public interface ProviderSelectionListener {

    void onProviderSelected(List providers, ServiceProvider provider);
}
