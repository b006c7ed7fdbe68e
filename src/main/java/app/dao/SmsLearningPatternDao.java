/*
 * Queries SMS learning patterns and detected transactions with ORMLite, through a database helper
 * fetched from OpenHelperManager on first use and kept in a field. Each method builds conditions
 * on a fresh QueryBuilder, runs the query and logs the outcome. On SQLException a method logs and
 * returns its starting value: an empty list, or null for the other two.
 */
package app.dao;

import app.database2.TimelyBillsDatabaseHelper;
import app.log.LogUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.DetectedTransactionModel;
import in.dortavik.timelybills.model.SMSLearningPatternModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SmsLearningPatternDao implements SmsLearningPatternQuery {
	protected static final Logger LOG = LoggerFactory.getLogger(SmsLearningPatternDao.class);

	private TimelyBillsDatabaseHelper queryApi = null;

	/**
	 * ORMLite's and(n) and or(n) merge the last n clauses. The required equalities become one AND
	 * group, the keywords become one OR group, and and(2) joins the two. Example: keywords
	 * ["salary","debit"] give (user_id AND is_active) AND (sms_keywords LIKE '%salary%' OR
	 * sms_keywords LIKE '%debit%').
	 */
	public List findMatchingPatterns(String orderBy, List orderByDir, Integer successCount) {
		List entries = new ArrayList();
		try {
			Dao dao = getQueryApi().getDao(SMSLearningPatternModel.class);
			QueryBuilder queryBuilder = dao.queryBuilder();
			Where where = queryBuilder.where();

			where.eq("user_id", orderBy);
			where.eq("is_active", true);
			// clauseCount must equal the number of eq calls above. Adding a condition without
			// raising it would make and() merge the wrong clauses.
			int clauseCount = 2;
			if (successCount != null) {
				where.eq("transaction_type", successCount);
				clauseCount = 3;
			}

			where.and(clauseCount);

			if (orderByDir != null && !orderByDir.isEmpty()) {
				int count = 0;
				Iterator i = orderByDir.iterator();
				while (i.hasNext()) {
					String value = (String) i.next();
					// The surrounding % signs give a substring match; a % or _ inside a keyword
					// also acts as a LIKE wildcard.
					value = "%" + value + "%";
					where.like("sms_keywords", value);
					count++;
				}
				where.or(count);
				where.and(2);
			}

			entries = dao.query(queryBuilder.prepare());
			LogUtil.info(LOG, "findMatchingSMSLearningPatterns()...Found " + entries.size() + " " + entries);
		} catch (SQLException e) {
			LogUtil.error(LOG, "Error in findMatchingSMSLearningPatterns", e);
		}
		return entries;
	}

	/**
	 * Returns only the first matching row, or null when nothing matches or the query fails.
	 */
	public SMSLearningPatternModel findPatternByKeywords(String userId, String smsKeywords) {
		SMSLearningPatternModel entry = null;
		try {
			Dao dao = getQueryApi().getDao(SMSLearningPatternModel.class);
			QueryBuilder queryBuilder = dao.queryBuilder();
			Where where = queryBuilder.where();

			where.eq("user_id", userId)
					.and()
					.eq("sms_keywords", smsKeywords)
					.and()
					.eq("is_active", true);

			List listData = dao.query(queryBuilder.prepare());
			if (listData != null && !listData.isEmpty()) {
				entry = (SMSLearningPatternModel) listData.get(0);
				LogUtil.info(LOG, "findSMSLearningPattern()...Found pattern for keywords: " + smsKeywords);
			}
		} catch (SQLException e) {
			LogUtil.error(LOG, "Error in findSMSLearningPattern", e);
		}
		return entry;
	}

	@Override
	public List findDetectedByUser(String createdUserId) {
		List list = null;
		try {
			Dao dao = getQueryApi().getDao(DetectedTransactionModel.class);
			QueryBuilder queryBuilder = dao.queryBuilder();
			Where where = queryBuilder.where();
			where.and(
					// A user who is not signed in has no id: the parser saves that user's rows
					// with none.
					(createdUserId == null || createdUserId.isEmpty())
							? where.isNull(DetectedTransactionModel.FIELD_NAME_createdUserId)
							: where.eq(DetectedTransactionModel.FIELD_NAME_createdUserId, createdUserId),
					where.or(
							where.eq(DetectedTransactionModel.FIELD_NAME_status, 0),
							where.isNull(DetectedTransactionModel.FIELD_NAME_status)
					)
			);
			queryBuilder.orderBy(DetectedTransactionModel.FIELD_NAME_dateTime, false);
			// Because rows are sorted newest first, the cap drops the oldest rows beyond 500.
			queryBuilder.limit(500L);

			PreparedQuery preparedQuery = queryBuilder.prepare();
			LogUtil.info(LOG, "getAllDetectedTrnx()...prepared query: " + preparedQuery.getStatement());

			list = dao.query(preparedQuery);
			LogUtil.info(LOG, "getAllDetectedTrnx()...queried with createdUserId='" + createdUserId + "', returned " + (list != null ? list.size() : 0) + " rows");
			if (list != null) {
				for (Object item : list) {
					DetectedTransactionModel detected = (DetectedTransactionModel) item;
					LogUtil.info(LOG, "getAllDetectedTrnx()...row id=" + detected.getId() + " createdUserId='" + detected.getCreatedUserId() + "' status=" + detected.getStatus());
				}
			}
		} catch (SQLException e) {
			LogUtil.error(LOG, "Error in getAllDetectedTrnx", e);
		}
		return list;
	}

	/**
	 * The first call fetches the helper; later calls reuse the stored instance.
	 */
	protected TimelyBillsDatabaseHelper getQueryApi() {
		if (queryApi == null) {
			queryApi = OpenHelperManager.getHelper(TimelyBillsApplication.getInstance(), TimelyBillsDatabaseHelper.class);
		}
		return queryApi;
	}
}
