package app.dao;

import java.util.List;
import java.util.Map;

public interface CustomQueryDao extends BillQueryApi {

	/**
	 * Runs the named custom query with map arguments and returns an untyped List.
	 */
	List queryForCustomQuery2(Class clazz, Map paramMap, String cQuery);

	Integer getCount();

	/**
	 * Drops the rows of the table that the DAO keeps in memory.
	 */
	void clearCache();
}
