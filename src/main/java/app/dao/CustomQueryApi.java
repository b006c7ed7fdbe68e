package app.dao;

import java.util.List;
import java.util.Map;

/**
 * Adds named custom queries to the base DAO API.
 */

public interface CustomQueryApi extends BillQueryApi {

	/**
	 * Runs a query chosen by customQueryName; the name must match one the implementation
	 * recognises.
	 */
	List runCustomQuery(Class queryType, Map queryParams, String customQueryName);
}
