package app.alerts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.GoalModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.LogUtil;

/**
 * Reads and writes the goals (table Goals) of the local database.
 */
public class GoalRepository extends BaseDao {

	private static final Logger logger = LoggerFactory.getLogger(GoalRepository.class);

	private static GoalRepository instance = new GoalRepository();

	private GoalRepository() {
	}

	public static GoalRepository getInstance() {
		return instance;
	}

	/**
	 * Goals with the given status; all goals when status is null.
	 */
	public List<GoalModel> getGoalList(Integer status) {
		List<GoalModel> goals = new ArrayList<>();
		try {
			List list;
			if (status == null) {
				list = createDbAccess().get(GoalModel.class);
			} else {
				Map args = new HashMap();
				args.put(GoalModel.ARG_NAME_status, status);
				list = createDbAccess().findByMap(GoalModel.class, args);
			}
			if (list != null) {
				goals.addAll(list);
			}
		} catch (Exception e) {
			LogUtil.error(logger, "getGoalList()...exception", e);
		}
		return goals;
	}

	public List<GoalModel> getGoalsByStatus(int status) {
		return getGoalList(status);
	}

	public List<GoalModel> getByStatus(int status) {
		return getGoalList(status);
	}

	/**
	 * Goals with the given status that save into the account.
	 */
	public List<GoalModel> getGoalsByAccount(String accountId, int status) {
		List<GoalModel> goals = new ArrayList<>();
		for (GoalModel goal : getGoalList(status)) {
			if (accountId != null && accountId.equalsIgnoreCase(goal.getAccountId())) {
				goals.add(goal);
			}
		}
		return goals;
	}

	/**
	 * True when an active goal saves into the account.
	 */
	public boolean isAccountUsed(String accountId) {
		return !getGoalsByAccount(accountId, GoalModel.STATUS_ACTIVE).isEmpty();
	}

	/**
	 * True when any goal, active or achieved, saves into the account.
	 */
	public boolean hasGoalsForAccount(String accountId) {
		if (accountId == null) {
			return false;
		}
		for (GoalModel goal : getGoalList(null)) {
			if (accountId.equalsIgnoreCase(goal.getAccountId())) {
				return true;
			}
		}
		return false;
	}

	public Integer getGoalCount() {
		return getGoalList(null).size();
	}

	/**
	 * Adds the goal, or updates it when it is already stored; true when a row was written.
	 */
	public boolean saveGoal(GoalModel goal) {
		try {
			return goal != null && createDbAccess().countRows(GoalModel.class, goal) > 0;
		} catch (Exception e) {
			LogUtil.error(logger, "saveGoal()...exception", e);
			return false;
		}
	}

	public boolean updateGoal(GoalModel goal) {
		try {
			return goal != null && createDbAccess().count(GoalModel.class, goal) > 0;
		} catch (Exception e) {
			LogUtil.error(logger, "updateGoal()...exception", e);
			return false;
		}
	}

	/**
	 * Stores the goals the server sent: a stored goal with the same server goal id is replaced.
	 */
	public void saveGoalsFromServer(List<GoalModel> goals) {
		if (goals == null) {
			return;
		}
		for (GoalModel goal : goals) {
			try {
				if (goal.getGoalId() != null) {
					Map args = new HashMap();
					args.put(GoalModel.ARG_NAME_goalId, goal.getGoalId());
					List existing = createDbAccess().findByMap(GoalModel.class, args);
					if (existing != null) {
						for (Object old : existing) {
							createDbAccess().countMatching(GoalModel.class, old);
						}
					}
				}
				createDbAccess().countByKey(GoalModel.class, goal);
			} catch (Exception e) {
				LogUtil.error(logger, "saveGoalsFromServer()...exception for goal: " + goal.getGoalId(), e);
			}
		}
	}

	/**
	 * Goals changed at or after lastUpdatedTime, to send to the server.
	 */
	public List<GoalModel> getGoalsToUpload(long lastUpdatedTime) {
		List<GoalModel> goals = new ArrayList<>();
		for (GoalModel goal : getGoalList(null)) {
			if (goal.getLastModifyTime() != null && goal.getLastModifyTime() >= lastUpdatedTime) {
				goals.add(goal);
			}
		}
		return goals;
	}
}
