/*
 * Declares the query contract for the bill and transaction data layer: a block of Integer query
 * codes and signatures for finding, counting, summing, saving, updating and clearing records. The
 * queries are mostly filtered by date range, user id, account, keyword, recurring flag or a
 * FilterModel. No behavior lives here: PurchaseQueryDao implements the interface directly,
 * BillQueryDao implements it through BillQueryReader, and CustomQueryApi extends it with named
 * custom queries. Return types mix raw Lists, boxed and primitive numbers, and report objects such
 * as DateExpenseData and CashflowData, so each caller must know the element type and whether a
 * null result is possible.
 */
package app.dao;

import in.dortavik.timelybills.model.AccountIdType;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.DateExpenseData;
import in.dortavik.timelybills.model.FilterModel;
import in.dortavik.timelybills.model.GroupByParamType;
import in.dortavik.timelybills.model.ResetData;
import report.CashflowData;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * DAO interface method signature declaration
 */
public interface BillQueryApi {
	
	/**
	 * Interface fields are implicitly public, static and final. These are boxed Integers, so
	 * compare codes with equals or after unboxing. == between two separately boxed values is only
	 * guaranteed inside the cached range -128 to 127, and many codes here, such as 128 and every
	 * code from 1001, lie outside it.
	 */
	Integer CODE_1 = 1;
	Integer CODE_2 = 2;
	Integer CODE_3 = 3;
	Integer CODE_4 = 4;
	Integer CODE_5 = 5;
	Integer CODE_6 = 6;
	Integer CODE_7 = 7;
	Integer CODE_8 = 8;
	Integer CODE_9 = 9;
	Integer CODE_10 = 10;
	Integer CODE_11 = 11;
	Integer CODE_12 = 12;
	Integer CODE_13 = 13;
	Integer CODE_14 = 14;
	Integer CODE_15 = 15;
	Integer CODE_16 = 16;
	Integer CODE_17 = 17;
	Integer CODE_18 = 18;
	Integer CODE_19 = 19;
	Integer CODE_20 = 20;
	/**
	 * The numbering skips values, for example 21 and 25 to 28, so a code cannot be found by
	 * counting up from CODE_1; refer to it by name.
	 */
	Integer CODE_22 = 22;
	Integer CODE_23 = 23;
	Integer CODE_24 = 24;
	Integer CODE_29 = 29;
	Integer CODE_30 = 30;
	Integer CODE_31 = 31;
	Integer CODE_32 = 32;
	Integer CODE_33 = 33;
	Integer CODE_34 = 34;
	Integer CODE_35 = 35;
	Integer CODE_36 = 36;
	Integer CODE_40 = 40;
	Integer CODE_41 = 41;
	Integer CODE_42 = 42;
	Integer CODE_43 = 43;
	Integer CODE_44 = 44;
	Integer CODE_45 = 45;
	Integer CODE_46 = 46;
	Integer CODE_47 = 47;
	Integer CODE_48 = 48;
	Integer CODE_49 = 49;
	Integer CODE_50 = 50;
	Integer CODE_51 = 51;
	Integer CODE_52 = 52;
	Integer CODE_53 = 53;
	Integer CODE_54 = 54;
	Integer CODE_55 = 55;
	Integer CODE_56 = 56;
	Integer CODE_57 = 57;
	Integer CODE_58 = 58;
	Integer CODE_59 = 59;
	Integer CODE_60 = 60;
	Integer CODE_61 = 61;
	Integer CODE_62 = 62;
	Integer CODE_63 = 63;
	Integer CODE_64 = 64;
	Integer CODE_65 = 65;
	Integer CODE_66 = 66;
	Integer CODE_68 = 68;
	Integer CODE_69 = 69;
	Integer CODE_70 = 70;
	Integer CODE_71 = 71;
	Integer CODE_72 = 72;
	Integer CODE_73 = 73;
	Integer CODE_74 = 74;
	Integer CODE_75 = 75;
	Integer CODE_78 = 78;
	Integer CODE_80 = 80;
	Integer CODE_101 = 101;
	Integer CODE_102 = 102;
	Integer CODE_103 = 103;
	Integer CODE_104 = 104;
	Integer CODE_105 = 105;
	Integer CODE_106 = 106;
	Integer CODE_107 = 107;
	Integer CODE_108 = 108;
	Integer CODE_109 = 109;
	Integer CODE_110 = 110;
	Integer CODE_118 = 118;
	Integer CODE_119 = 119;
	Integer CODE_121 = 121;
	Integer CODE_124 = 124;
	Integer CODE_128 = 128;
	Integer CODE_129 = 129;
	Integer CODE_130 = 130;
	Integer CODE_131 = 131;
	Integer CODE_132 = 132;
	Integer CODE_133 = 133;
	Integer CODE_134 = 134;
	Integer CODE_144 = 144;
	Integer CODE_146 = 146;
	Integer CODE_148 = 148;
	Integer CODE_149 = 149;
	/**
	 * CODE_151 is declared before CODE_150; declaration order has no effect, because each constant
	 * holds its own literal.
	 */
	Integer CODE_151 = 151;
	Integer CODE_150 = 150;
	Integer CODE_152 = 152;
	Integer CODE_154 = 154;
	Integer CODE_161 = 161;
	Integer CODE_170 = 170;
	/**
	 * The alias is initialised from CODE_154 itself, so it holds the same Integer object and
	 * matches CODE_154 both by equals and by ==. Any lookup keyed on either name sees the same
	 * key.
	 */
	Integer CODE_154_ALIAS = CODE_154;
	Integer CODE_155 = 155;
	Integer CODE_156 = 156;
	Integer CODE_157 = 157;
	Integer CODE_158 = 158;
	Integer CODE_159 = 159;
	Integer CODE_171 = 171;
	Integer CODE_172 = 172;
	Integer CODE_181 = 181;
	Integer CODE_182 = 182;
	Integer CODE_201 = 201;
	Integer CODE_202 = 202;
	Integer CODE_203 = 203;
	Integer CODE_204 = 204;
	Integer CODE_205 = 205;
	Integer CODE_206 = 206;
	Integer CODE_211 = 211;
	Integer CODE_212 = 212;
	Integer CODE_213 = 213;
	Integer CODE_214 = 214;
	Integer CODE_215 = 215;
	Integer CODE_220 = 220;
	Integer CODE_221 = 221;
	Integer CODE_222 = 222;
	Integer CODE_223 = 223;
	Integer CODE_224 = 224;
	Integer CODE_225 = 225;
	Integer CODE_226 = 226;
	/**
	 * Query codes named by their callers; values above 1000 keep them apart from the numbered ones.
	 */
	Integer CODE_164 = 164;
	/**
	 * The named codes run from 1001 to 1042 without gaps and sit apart from the numbered codes,
	 * which stop at 226. Two constants sharing a value would be indistinguishable wherever codes
	 * are used as keys.
	 */
	Integer CODE_ALL_BY_RECURRING_ID = 1001;
	Integer COUNT_RECURRING_BILLS = 1002;
	Integer COUNT_TRANSACTIONS = 1003;
	Integer COUNT_TRANSACTIONS_CREATED_BY_ME = 1004;
	Integer DEFAULT_QUERY = 1005;
	Integer QUERY_ALL_CATEGORIES_BY_USER = 1006;
	Integer QUERY_BILLS_TO_SYNC = 1007;
	Integer QUERY_BILL_CATEGORIES_BY_USER = 1008;
	Integer QUERY_BILL_CATEGORIES_TO_SYNC = 1009;
	Integer QUERY_BILL_IMAGES_TO_SYNC = 1010;
	Integer QUERY_BILL_PAYMENTS = 1011;
	Integer QUERY_BUDGET_TRANSACTIONS = 1012;
	Integer QUERY_CARRY_FORWARD_TRANSACTIONS = 1013;
	Integer QUERY_CATEGORY_BY_SERVER_ID = 1014;
	Integer QUERY_CATEGORY_SEARCH = 1015;
	Integer QUERY_DELETED_TRANSACTIONS = 1016;
	Integer QUERY_INCOME_CATEGORIES_TO_SYNC = 1017;
	Integer QUERY_INCOMING_TRANSFER_PAYMENTS = 1018;
	Integer QUERY_INSTALLMENT_TRANSACTIONS = 1019;
	Integer QUERY_LAST_RECURRING_TRANSACTION = 1020;
	Integer QUERY_LIMIT = 1021;
	Integer QUERY_MERCHANT_TRANSACTIONS = 1022;
	Integer QUERY_MONEY_TIPS_BY_ID = 1023;
	Integer QUERY_MONTHLY_TRANSACTIONS = 1024;
	Integer QUERY_NEXT_DUE_RECURRING_TRANSACTIONS = 1025;
	Integer QUERY_OVERALL_TRANSACTIONS = 1026;
	Integer QUERY_RECURRING_INCOME_TRANSACTIONS = 1027;
	Integer QUERY_RECURRING_TO_PROCESS = 1028;
	Integer QUERY_RECURRING_TO_SYNC = 1029;
	Integer QUERY_RECURRING_TRANSACTION = 1030;
	Integer QUERY_REFUND_TRANSACTIONS = 1031;
	Integer QUERY_SPLIT_TRANSACTIONS = 1032;
	Integer QUERY_TOP_MONEY_TIP = 1033;
	Integer QUERY_TRANSACTIONS_BETWEEN_DATES = 1034;
	Integer QUERY_TRANSACTIONS_BY_LABEL = 1035;
	Integer QUERY_TRANSACTIONS_BY_SPLIT_ID = 1036;
	Integer QUERY_TRANSACTIONS_FOR_CATEGORY = 1037;
	Integer QUERY_TRANSACTIONS_FOR_MERCHANT = 1038;
	Integer QUERY_TRANSACTIONS_TO_SYNC = 1039;
	Integer QUERY_TRANSACTION_BY_SERVER_OR_LOCAL_ID = 1040;
	Integer QUERY_TRANSACTION_IMAGES_TO_SYNC = 1041;
	Integer QUERY_TRANSACTION_SEARCH = 1042;

	/**
	 * Like most finders here it returns a raw List, so the element type is fixed only by the
	 * implementation and callers cast each element. The Boolean filters are boxed and can
	 * therefore also be passed as null.
	 */
	List findExpenses(List accountIds, Date startDate, Date endDate, String keyword, String userId, Boolean paid,
			Boolean recurring);

	List findAccountExpenses(Date startDate, Date endDate, String userId, AccountModel accountModel,
			Boolean recurring, List accountTypes, String keyword, List categoryIds);

	/**
	 * Counting methods take the entity Class plus a key or filter map and return an int;
	 * countWithMap is the only one that returns a long.
	 */
	int countByKey(Class queryType, Object queryId);

	List findByDateRangeAndList(Date startDate, Date endDate, String userId, List ids, Boolean paid);

	boolean existsByName(String categoryCd);

	/**
	 * Returns a boxed Double, which, unlike the primitive double of sumTotals, can be null, so
	 * check it before unboxing.
	 */
	Double sumAmountInRange(Date startDate, Date endDate, String userId, String keyword, Boolean recurring);

	/**
	 * groupByType and ref are primitive ints and cannot be left out with null, whereas recurring
	 * can.
	 */
	List findGroupedExpenses(List accountIds, int groupByType, Date startDate, Date endDate, String keyword,
			String userId, int ref, Boolean recurring);

	List findExpenseList(Date startDate, Date endDate, String keyword, String userId, Boolean recurring);

	void clearByUserId(String userId);

	/**
	 * Account ids and frequencies are passed as arrays, while ids and listItems are raw Lists.
	 */
	List findGroupedByParams(Date startDate, Date endDate, Integer[] accountIds, String[] frequencies,
			String serviceProviders, String keyword, Boolean recurring, GroupByParamType labels, List ids,
			String orderBy, List listItems);

	List findByAccountRange(Date startDate, Date endDate, Integer keyword, Integer paid, String userId);

	List findRecurring(Date startDate, Date endDate, String userId, Boolean recurring, int pageSize);

	/**
	 * Returns one DateExpenseData aggregate rather than a list; paid is an Integer here, not the
	 * Boolean used by findExpenses.
	 */
	DateExpenseData findDailyExpenseData(Date startDate, Date endDate, List transactionTypes, String userId,
			Integer paid, Boolean recurring, Boolean isLastPage);

	List findFiltered(Date startDate, Date endDate, Integer accountId, Integer tagId, String userId, String keyword,
			Boolean recurring, FilterModel filterModel);

	List findByCategoryFilter(Date startDate, Date endDate, Integer tagId, String userId, String keyword,
			String filterField, String sortOrder, boolean recurring);

	List findByAccountsAndTags(Date startDate, Date endDate, List tags, String[] sortOrders, String userId,
			Integer accountId, Boolean paid, Boolean recurring);

	<T> T readSingleValue(Class<T> queryType, String queryId);

	List findByMap(Class queryType, Map queryParams);

	/**
	 * The fourteen parameters are positional and several neighbours share a type: keyword,
	 * filterId and amount are consecutive Strings, and four Booleans close the list. A swapped
	 * pair therefore still compiles, so match each argument to its parameter by name.
	 */
	CashflowData getSummaryReport(Date startDate, Date endDate, AccountIdType[] accountNames, Integer[] accountIds,
			String[] frequencyLabels, String sortField, Integer pageSize, String keyword, String filterId,
			String amount, Boolean recurring, Boolean forceRefresh, Boolean countOnly, Boolean applyLimit);

	List findByFilterAndId(Integer accountId, Date startDate, String userId, FilterModel filterModel);

	List findWithFlag(Date startDate, Date endDate, Integer accountId, String userId, String keyword, String filterId,
			String status, boolean flag);

	void reload();

	void removeByKey(String userId);

	List findMatchingFilter(Date startDate, Date endDate, String userId, Boolean recurring, FilterModel filterModel);

	int countWithFilter(Class queryType, Integer pageSize, Map queryParams);

	/**
	 * The timestamp is a primitive long, so it cannot be null.
	 */
	void updateTimestamp(String tableName, long timestamp);

	boolean existsByFields(String userName, String userEmail, String payeeName, String forceRefresh);

	boolean hasPendingSync();

	/**
	 * count, countMatching and countRows share the signature (Class, Object) with an int result,
	 * so only the method name selects which count runs.
	 */
	int count(Class queryType, Object recurring);

	List findByDateAndList(Date userId, String forceRefresh, List accountIds, Boolean paid, Boolean isLastPage);

	void deleteById(String userId);

	DateExpenseData findDailySummary(Date startDate, Date endDate, String userId);

	List findByMapAndIds(Class orderBy, Map queryParams, List orderByDir);

	int countByTwoFields(String orderBy, String orderByDir);

	List findByFilterModel(Date startDate, Date endDate, String userId, String keyword, Boolean recurring,
			FilterModel filterModel);

	List getMerchantExpensesForUsers(Date startDate, Date endDate, String groupUserId, String userId,
			Boolean isMyView, FilterModel filterModel);

	List get(Class queryType);

	/**
	 * Sixteen positional parameters: keyword, order and groupBy are three Strings in a row, and
	 * five Booleans close the list. Reordered arguments compile silently, so pass them in declared
	 * order.
	 */
	CashflowData buildSummaryQuery(Date startDate, Date endDate, AccountIdType[] tagIds, String[] filterIds,
			Integer[] accountIds, String[] sortFields, String userId, Integer pageSize, String keyword, String order,
			String groupBy, Boolean paid, Boolean recurring, Boolean forceRefresh, Boolean countOnly,
			Boolean applyFilter);

	Integer findIdByName(String tableName);

	List findMatchingTransactions(Date startDate, Date endDate, String transactionType, String userId, Boolean paid,
			AccountModel accountModel, boolean applyFilter, List categoryIds, String sortField, List filterFields);

	/**
	 * isInitialized and isReady are separate boolean checks, and the contract does not tie one to
	 * the other.
	 */
	boolean isInitialized();

	boolean isReady();

	int countMatching(Class queryType, Object recurring);

	List findByFilter(FilterModel filterModel, boolean paid);

	int applyReset(ResetData resetData);

	void clearAll();

	<T> List<T> findByMapAndLimit(Class<T> queryType, Map queryParams, Integer limit);

	/**
	 * Returns a primitive double, so it cannot signal an absent total with null the way sumAmount
	 * and sumWithFilter can.
	 */
	double sumTotals(Date startDate, Date endDate, String paid, String userId, Boolean recurring,
			Boolean applyFilter, List paymentModes, String paymentToId, List expenseSpecialTypes);

	int countRows(Class queryType, Object recurring);

	long countWithMap(Class queryType, Map queryParams, Integer resetData);

	void saveAll(Class queryType, List entries);

	int updateCount(Class queryType, Object id, Integer quantity);

	Double sumWithFilter(Date startDate, Integer accountId, String paid, String userId, Boolean recurring,
			FilterModel filterModel);

	Integer findIdWithinRange(Integer id, Date endDateForNoAlert, Date endDate, String keyword);

	Double sumAmount(Date startDate, Date endDate, String paid, String userId, Boolean recurring);

	Double sumByAccount(Integer id, Date date, Date endDate, String userId, String paid, Boolean recurring);

}
