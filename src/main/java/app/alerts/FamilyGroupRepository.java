package app.alerts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.FamilyGroupInfoModel;

import java.util.List;

import app.log.LogUtil;

/**
 * Reads and writes the family group of the signed-in user (table Group_Info).
 */
public class FamilyGroupRepository extends BaseDao {

	private static final Logger logger = LoggerFactory.getLogger(FamilyGroupRepository.class);

	private static FamilyGroupRepository instance = new FamilyGroupRepository();

	private FamilyGroupRepository() {
	}

	public static FamilyGroupRepository getInstance() {
		return instance;
	}

	/**
	 * The group stored for the user, as member (userId) or owner (ownerUserId); null when there is none.
	 */
	public FamilyGroupInfoModel getFamilyGroupInfo(String userId) {
		if (userId == null) {
			return null;
		}
		try {
			List groups = createDbAccess().get(FamilyGroupInfoModel.class);
			if (groups != null) {
				for (Object o : groups) {
					FamilyGroupInfoModel group = (FamilyGroupInfoModel) o;
					if (userId.equals(group.getUserId()) || userId.equals(group.getOwnerUserId())) {
						return group;
					}
				}
			}
		} catch (Exception e) {
			LogUtil.error(logger, "getFamilyGroupInfo()...exception", e);
		}
		return null;
	}

	public FamilyGroupInfoModel getGroupInfo(String userId) {
		return getFamilyGroupInfo(userId);
	}

	/**
	 * Stores the group, in place of the one stored for the same user.
	 */
	public void saveFamilyGroupInfo(FamilyGroupInfoModel groupInfo) {
		if (groupInfo == null) {
			return;
		}
		try {
			FamilyGroupInfoModel existing = getFamilyGroupInfo(groupInfo.getUserId());
			if (existing != null) {
				createDbAccess().countMatching(FamilyGroupInfoModel.class, existing);
			}
			createDbAccess().countByKey(FamilyGroupInfoModel.class, groupInfo);
		} catch (Exception e) {
			LogUtil.error(logger, "saveFamilyGroupInfo()...exception", e);
		}
	}

	public void saveGroupInfo(FamilyGroupInfoModel groupInfo) {
		saveFamilyGroupInfo(groupInfo);
	}

	/**
	 * Deletes every stored group.
	 */
	public void clearGroupData() {
		try {
			List groups = createDbAccess().get(FamilyGroupInfoModel.class);
			if (groups != null) {
				for (Object group : groups) {
					createDbAccess().countMatching(FamilyGroupInfoModel.class, group);
				}
			}
		} catch (Exception e) {
			LogUtil.error(logger, "clearGroupData()...exception", e);
		}
	}
}
