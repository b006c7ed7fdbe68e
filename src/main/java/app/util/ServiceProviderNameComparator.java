/*
 * Orders ServiceProvider objects by provider name in ascending String order through
 * compareProviders, which reduces the compareTo result to -1, 0 or 1.
 */
package app.util;

import in.dortavik.timelybills.model.ServiceProvider;

import java.util.Comparator;

public class ServiceProviderNameComparator implements  Comparator{

	public int compareProviders(ServiceProvider m1, ServiceProvider m2) {
		if((m1 != null && m1.getProviderName() != null) && (m2 != null && m2.getProviderName() != null)) {
			if (m1.getProviderName().compareTo(m2.getProviderName()) > 0) {
				return 1;
			} else if(m1.getProviderName().compareTo(m2.getProviderName()) < 0) {
				return -1;
			} else
				return 0;
		}
		// When either provider or its name is null the pair counts as equal, returning 0.
		return 0;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareProviders((ServiceProvider)lhs, (ServiceProvider) rhs);
	}

}
