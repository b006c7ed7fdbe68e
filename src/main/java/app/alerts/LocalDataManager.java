/*
 * Static methods of LocalDataManager delegate to the single nested DeviceDao, which reads and
 * writes through BaseDao's createDbAccess. Every DeviceDao method catches and logs any exception,
 * so callers get an empty list or nothing rather than an error. LocalDataManager has a private
 * constructor, so outside code uses it only through its static members.
 */
package app.alerts;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.UserDeviceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.LogUtil;

/**
 * Local rows kept for the screens: the user's devices (table Devices) and the recurring bills.
 */
public class LocalDataManager extends BaseDao {

	private static final Logger logger = LoggerFactory.getLogger(LocalDataManager.class);

	/**
	 * Created once when LocalDataManager is loaded.
	 */
	public static final DeviceDao deviceDao = DeviceDao.getInstance();

	private LocalDataManager() {
	}

	/**
	 * The devices stored for the user.
	 */
	public static List<UserDeviceModel> getUserDeviceList(String userId) {
		// Never null: an empty list when nothing matches or the read fails.
		return deviceDao.getDevices(userId);
	}

	/**
	 * Deletes every stored device.
	 */
	public static void clearUserDevices() {
		deviceDao.deleteAll();
	}

	public static class DeviceDao extends BaseDao {

		private static final DeviceDao instance = new DeviceDao();

		private DeviceDao() {
		}

		public static DeviceDao getInstance() {
			return instance;
		}

		/**
		 * Adds the device, or updates the stored one with the same device id.
		 */
		public void insert(UserDeviceModel device) {
			try {
				// The returned count is not used; a failure is only logged.
				createDbAccess().countRows(UserDeviceModel.class, device);
			} catch (Exception e) {
				LogUtil.error(logger, "insert()...exception", e);
			}
		}

		List<UserDeviceModel> getDevices(String userId) {
			List<UserDeviceModel> devices = new ArrayList<>();
			try {
				Map args = new HashMap();
				// Devices are filtered by userId alone through findByMap.
				args.put(UserDeviceModel.FEILD_NAME_userId, userId);
				List stored = createDbAccess().findByMap(UserDeviceModel.class, args);
				if (stored != null) {
					devices.addAll(stored);
				}
			} catch (Exception e) {
				LogUtil.error(logger, "getDevices()...exception", e);
			}
			return devices;
		}

		/**
		 * Rows are deleted one at a time; one try wraps the loop, so an exception stops it and
		 * leaves the remaining rows stored.
		 */
		void deleteAll() {
			try {
				List stored = createDbAccess().get(UserDeviceModel.class);
				if (stored != null) {
					for (Object device : stored) {
						createDbAccess().countMatching(UserDeviceModel.class, device);
					}
				}
			} catch (Exception e) {
				LogUtil.error(logger, "deleteAll()...exception", e);
			}
		}

		/**
		 * The stored recurring bills.
		 */
		public List<RecurringNotificationModel> getRecurringNotifications() {
			// All stored recurring bills, not filtered by user; an empty list on failure.
			List<RecurringNotificationModel> list = new ArrayList<>();
			try {
				List stored = createDbAccess().get(RecurringNotificationModel.class);
				if (stored != null) {
					list.addAll(stored);
				}
			} catch (Exception e) {
				LogUtil.error(logger, "getRecurringNotifications()...exception", e);
			}
			return list;
		}
	}
}
