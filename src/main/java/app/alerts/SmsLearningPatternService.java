/*
 * Gives access to SMS learning patterns. Writes go through the BaseDao data access (countByKey and
 * count), and the three lookups delegate to the sync dao. Every method logs exceptions and returns
 * a default: 0 for writes, null for the single lookup and the initial empty list for list lookups
 * whose dao call throws.
 */
package app.alerts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.SMSLearningPatternModel;

import java.util.ArrayList;
import java.util.List;

import app.log.LogUtil;

public class SmsLearningPatternService extends BaseDao {

	private static final Logger logger = LoggerFactory.getLogger(SmsLearningPatternService.class);

	private static SmsLearningPatternService instance = new SmsLearningPatternService();

	private SmsLearningPatternService() {
	}

	public static SmsLearningPatternService getInstance() {
		return instance;
	}

	public int createSMSLearningPattern(SMSLearningPatternModel entity) {
		int count = 0;
		try {
			// Returns whatever countByKey reports, or 0 when it throws.
			count = this.createDbAccess().countByKey(SMSLearningPatternModel.class, entity);
			LogUtil.info(logger, "createSMSLearningPattern()...Created pattern: " + entity.getSmsKeywords());
		} catch (Exception e) {
			LogUtil.error(logger, "Error in createSMSLearningPattern", e);
		}
		return count;
	}

	public List findMatchingPatterns(String smsBody, List transactionTypes, Integer transactionNameId) {
		List results = new ArrayList();
		try {
			// If the dao returns null, the size call in the log line throws. The catch logs it,
			// and null is returned instead of the empty list.
			results = this.createSyncDao().findMatchingPatterns(smsBody, transactionTypes, transactionNameId);
			LogUtil.info(logger,
					"findMatchingSMSLearningPatterns()...Found " + results.size() + " matching patterns");
		} catch (Exception e) {
			LogUtil.error(logger, "Error in findMatchingSMSLearningPatterns", e);
		}
		return results;
	}

	public SMSLearningPatternModel findSMSLearningPattern(String smsKeywords, String transactionType) {
		SMSLearningPatternModel entity = null;
		try {
			// Null when no pattern matches the keywords and type, or when the lookup throws.
			entity = this.createSyncDao().findPatternByKeywords(smsKeywords, transactionType);
		} catch (Exception e) {
			LogUtil.error(logger, "Error in findSMSLearningPattern", e);
		}
		return entity;
	}

	public List findPatternsForSms(String smsBody) {
		List results = new ArrayList();
		try {
			// Returns the empty list when findDetectedByUser throws.
			results = this.createSyncDao().findDetectedByUser(smsBody);
		} catch (Exception e) {
			LogUtil.error(logger, "Error in createSMSLearningPattern", e);
		}
		return results;
	}

	public int updateSMSLearningPattern(SMSLearningPatternModel entity) {
		int count = 0;
		try {
			// Returns whatever count reports, or 0 when it throws.
			count = this.createDbAccess().count(SMSLearningPatternModel.class, entity);
			LogUtil.info(logger, "updateSMSLearningPattern()...Updated pattern: " + entity.getSmsKeywords());
		} catch (Exception e) {
			LogUtil.error(logger, "Error in updateSMSLearningPattern", e);
		}
		return count;
	}
}
