/*
 * Contract for finding SMS learning patterns by user and keywords and detected transactions by
 * user; SmsLearningPatternDao implements it.
 */
package app.dao;

import in.dortavik.timelybills.model.SMSLearningPatternModel;

import java.util.List;

public interface SmsLearningPatternQuery {

    List findMatchingPatterns(String orderBy, List orderByDir, Integer successCount);

    SMSLearningPatternModel findPatternByKeywords(String userId, String billerName);

    List findDetectedByUser(String userId);
}
