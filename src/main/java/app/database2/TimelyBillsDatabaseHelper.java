/*
 * Creates and migrates the app's SQLite database through OrmLite. onCreate builds the full set of
 * tables for a fresh install from the model classes, seeds reference rows from SQL statements held
 * in string-array resources, raises the id counters of the two category tables and adds one
 * compound index. onUpgrade brings a file stored at an older schema version up to the
 * constructor's version through a chain of independent if blocks on oldVersion in rising order, so
 * an old file runs every later block in turn. Android's SQLiteOpenHelper runs both callbacks
 * inside one transaction, so an exception that escapes rolls the step back and leaves the stored
 * version as it was. clearDataForRestore separately empties five user-data tables by dropping and
 * recreating them.
 */
package app.database2;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.slf4j.LoggerFactory;

import app.log.LogUtil;

import app.util.AccountUtils;
import app.util.CategoryHelper;
import app.util.CurrencyFormatter;
import app.util.DateUtils;
import app.util.UserSession;

import exception.ApiException;

import in.dortavik.timelybills.R;
import in.dortavik.timelybills.accountmanager.online.InstitutionModel;
import in.dortavik.timelybills.application.TimelyBillsApplication;
import in.dortavik.timelybills.model.AccountModel;
import in.dortavik.timelybills.model.AlertModel;
import in.dortavik.timelybills.model.BillCategory;
import in.dortavik.timelybills.model.BillNotificationModel;
import in.dortavik.timelybills.model.BillingStatsMonthly;
import in.dortavik.timelybills.model.BudgetModel;
import in.dortavik.timelybills.model.CategoryModel;
import in.dortavik.timelybills.model.CategoryPartnerModel;
import in.dortavik.timelybills.model.CurrencyConversionModel;
import in.dortavik.timelybills.model.CurrencyModel;
import in.dortavik.timelybills.model.DetectedTransactionModel;
import in.dortavik.timelybills.model.FamilyGroupInfoModel;
import in.dortavik.timelybills.model.GoalModel;
import in.dortavik.timelybills.model.IncomeCategory;
import in.dortavik.timelybills.model.LatechargeType;
import in.dortavik.timelybills.model.LatepaymentChargeModel;
import in.dortavik.timelybills.model.MoneyTip;
import in.dortavik.timelybills.model.OnlinePaymentUrl;
import in.dortavik.timelybills.model.PartnerOfferModel;
import in.dortavik.timelybills.model.ProPurchaseInfo;
import in.dortavik.timelybills.model.RecurringIdMapping;
import in.dortavik.timelybills.model.RecurringNotificationModel;
import in.dortavik.timelybills.model.SMSLearningPatternModel;
import in.dortavik.timelybills.model.ServiceProvider;
import in.dortavik.timelybills.model.SmsParserMetaData;
import in.dortavik.timelybills.model.SmsPatternModel;
import in.dortavik.timelybills.model.TransactionModel;
import in.dortavik.timelybills.model.UserDeviceModel;
import in.dortavik.timelybills.model.UserModel;

import java.sql.SQLException;

/**
 * Holds no state of its own beyond the logger; getDao, getConnectionSource and close come from
 * OrmLite's helper. The daos fetched in onUpgrade are used in this class as handles for running
 * raw SQL against the database being upgraded, through executeRaw and updateRaw, and not for
 * reading or writing model objects.
 */
public class TimelyBillsDatabaseHelper extends OrmLiteSqliteOpenHelper{

	/**
	 * Passed to LogUtil for every log line in this class and, in one upgrade step, to
	 * CategoryHelper.markCategoriesReloadNeeded.
	 */
	private static final org.slf4j.Logger logger = LoggerFactory
            .getLogger(TimelyBillsDatabaseHelper.class);

	/**
	 * The file name and schema version 1260025 are fixed here. SQLiteOpenHelper compares the
	 * version with the one stored in the file: with no stored version it calls onCreate, and with
	 * a lower one it calls onUpgrade with the stored number as oldVersion. The last block of
	 * onUpgrade tests oldVersion < 1260025, the same number, so a file already at this version
	 * runs no step. The context goes to the superclass only; seeding reads resources through
	 * TimelyBillsApplication.getAppContext() instead. The null argument selects the default cursor
	 * factory.
	 */
	public TimelyBillsDatabaseHelper(Context context) {
		super(context, "timelybills.db", null, 1260025);
	}

	/**
	 * Answers whether RecurringNotificationModel holds at least one row by reading COUNT(*) from
	 * the first cursor row. Any failure, such as the table not existing yet, is swallowed by the
	 * outer catch and leaves count at 0, so the method returns false both for an empty table and
	 * for an unreadable one. The inner finally closes the cursor even when moveToFirst or getInt
	 * throws, before control reaches the outer catch.
	 */
	private boolean hasRecurringNotifications(SQLiteDatabase database) {
		int count = 0;
		try {
			Cursor cursor = null;
			try {
				cursor = database.rawQuery("SELECT COUNT(*) FROM RecurringNotificationModel;", null);
				if (cursor != null && cursor.moveToFirst()) {
					count = cursor.getInt(0);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		} catch (Exception ignored) {
		}
		return count > 0;
	}

	/**
	 * Delegates to OrmLite's close, which also closes the helper's connection source; no other
	 * resource is held here.
	 */
	@Override
	public void close() {
		super.close();
	}

	/**
	 * Runs only when timelybills.db has no stored version, and SQLiteOpenHelper does not follow it
	 * with onUpgrade, so whatever onUpgrade adds piecemeal must also come out of this method:
	 * createTable takes the full column lists from the models, and the index at the end repeats
	 * the one the last upgrade block builds. Tables are created first and seeded afterwards
	 * because the seed statements insert into them. A java.sql.SQLException from table creation is
	 * logged and rethrown as ApiException, which rolls back the creation transaction.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, com.j256.ormlite.support.ConnectionSource connectionSource) {

		LogUtil.debug(logger, "DataBase Creation ");
		try {

			// TableUtils.createTable builds each table from the model class's current annotated
			// fields with a plain CREATE TABLE; on the fresh file none of them exists yet, and all
			// of them have to exist before the seed statements below insert into them.
			TableUtils.createTable(connectionSource, SmsPatternModel.class);
			
			TableUtils.createTable(connectionSource, SmsParserMetaData.class);
			
			TableUtils.createTable(connectionSource, BillNotificationModel.class);
			
			TableUtils.createTable(connectionSource, RecurringNotificationModel.class);

			TableUtils.createTable(connectionSource, ServiceProvider.class);

			TableUtils.createTable(connectionSource, BillCategory.class);

			TableUtils.createTable(connectionSource, LatechargeType.class);

			TableUtils.createTable(connectionSource, LatepaymentChargeModel.class);
			
			TableUtils.createTable(connectionSource, BillingStatsMonthly.class);

			TableUtils.createTable(connectionSource, OnlinePaymentUrl.class);

			TableUtils.createTable(connectionSource, TransactionModel.class);

			TableUtils.createTable(connectionSource, IncomeCategory.class);

			TableUtils.createTable(connectionSource, RecurringIdMapping.class);

			TableUtils.createTable(connectionSource, CategoryPartnerModel.class);

			TableUtils.createTable(connectionSource, AccountModel.class);

			TableUtils.createTable(connectionSource, UserModel.class);

			TableUtils.createTable(connectionSource, CategoryModel.class);

			TableUtils.createTable(connectionSource, AlertModel.class);

			TableUtils.createTable(connectionSource, GoalModel.class);

			TableUtils.createTable(connectionSource, CurrencyModel.class);

			TableUtils.createTable(connectionSource, MoneyTip.class);

			TableUtils.createTable(connectionSource, InstitutionModel.class);

			TableUtils.createTable(connectionSource, FamilyGroupInfoModel.class);

			TableUtils.createTable(connectionSource, ProPurchaseInfo.class);

			TableUtils.createTable(connectionSource, UserDeviceModel.class);

			TableUtils.createTable(connectionSource, BudgetModel.class);

			TableUtils.createTable(connectionSource, CurrencyConversionModel.class);

			TableUtils.createTable(connectionSource, DetectedTransactionModel.class);

			TableUtils.createTable(connectionSource, SMSLearningPatternModel.class);

			TableUtils.createTable(connectionSource, PartnerOfferModel.class);

			// Resources come from the application context because the constructor's context is not
			// kept. Each string array holds complete SQL statements that are executed as they
			// stand, one execSQL per element, in array order.
			Context application = TimelyBillsApplication.getAppContext();
			String sql;
			// Currency seeding has its own Throwable catch, so a missing array or a bad statement
			// only logs and creation carries on; the statements before the failing element stay
			// applied inside the creation transaction.
			try {
				String[] pres = application.getResources().getStringArray(R.array.currency_list);
				for (String pre : pres) {
					sql = pre;
					database.execSQL(sql);
				}
			}catch (Throwable e){
				LogUtil.error(logger, "Unknown error while adding currencies.", e);
			}

			// Provider seeding is fenced the same way, but its catch is empty, so a failure here
			// leaves no log line while the later seeding still runs.
			try {
				String[] pres = application.getResources().getStringArray(R.array.add_provider_name_part2);
				for (String pre : pres) {
					sql = pre;
					database.execSQL(sql);
				}
			}catch (Throwable e){
			}

			// Bill and income category seeding have no catch of their own. execSQL reports failure
			// with android.database.SQLException, a runtime exception that the
			// java.sql.SQLException handler at the end does not catch, and getStringArray throws a
			// runtime NotFoundException for a missing array, so either escapes onCreate and the
			// creation transaction is rolled back.
			String[] pres = application.getResources().getStringArray(R.array.add_bill_category);
			for (String pre : pres) {
				sql = pre;
				database.execSQL(sql);
			}

			// The sqlite_sequence update below changes only rows already present there, and SQLite
			// adds a table's row to sqlite_sequence on the first insert into an AUTOINCREMENT key,
			// so if these tables use such keys the seeding has to run first for the update to find
			// their rows.
			pres = application.getResources().getStringArray(R.array.add_income_category);
			for (String pre : pres) {
				sql = pre;
				database.execSQL(sql);
			}
			// A category a user adds takes an id past the fixed ones, of which 999 (the credit income
			// category) is the highest; the seeded expense categories end at 998.
			database.execSQL("UPDATE sqlite_sequence SET seq = ? WHERE name IN (?, ?) AND seq < ?", new Object[] {
					CategoryHelper.categoryId999, "Bill_Categories", "Income_Categories", CategoryHelper.categoryId999});

			// The compound index is built here as well as in the last upgrade block because a
			// fresh install never passes through onUpgrade; IF NOT EXISTS keeps the statement from
			// failing if both paths ever run against one file. Its own Throwable catch means a
			// failure only logs and leaves the database without the index.
			try {
                Dao dao = getDao(TransactionModel.class);
                dao.executeRaw("CREATE INDEX IF NOT EXISTS idx_tnx_type_date ON Transactions (type, dateLong)");
            } catch (Throwable e){
                LogUtil.error(logger, "Error creating compound index idx_tnx_type_date on Transactions.", e);
            }

		} catch (SQLException e) {
			// ApiException code 123 wraps the cause. Throwing out of onCreate makes
			// SQLiteOpenHelper roll back the creation transaction, so the file keeps no stored
			// version and the next open calls onCreate again.
			LogUtil.error(logger, "Can not create base application db.", e);
			throw new ApiException(123, "Exception occured while creating application db", e);
		}
	}

	/**
	 * Every block tests oldVersion alone and newVersion is unused, so the target is in effect the
	 * constructor's constant; blocks run top to bottom and a step sees the schema left by the ones
	 * above it. For oldVersion 1250019, the < 1250019 block is skipped and all blocks from <
	 * 1250021 through < 1260025 run. Most statements sit in a try whose Throwable catch logs and
	 * moves on, because ADD COLUMN fails when the column exists; inside one try the first failure
	 * skips the rest, while statements before it stay applied.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db,
			com.j256.ormlite.support.ConnectionSource connectionSource, int oldVersion, int newVersion) {
		LogUtil.info(logger, "DataBase Upgrade Called oldVersion.." + oldVersion);

		String sql = null;
		String[] creationQryList = null;
		try {
			// The oldest steps rebuild SmsPatternModel and ServiceProvider outright instead of
			// altering them, so their rows are replaced by whatever the current resource arrays
			// hold. The third argument of dropTable is ignoreErrors, which lets a drop of a table
			// that was never created pass quietly.
			if (oldVersion < 3) {
				LogUtil.info(logger, "oldVersion is < 3");
				TableUtils.dropTable(connectionSource, SmsPatternModel.class, true);
				TableUtils.dropTable(connectionSource, ServiceProvider.class, true);
				// Creating after dropping gives an empty table shaped by the model's current
				// fields, so the seed inserts below cannot collide with rows left from before.
				TableUtils.createTable(connectionSource, SmsPatternModel.class);
				TableUtils.createTable(connectionSource, ServiceProvider.class);

				
				// These seed loops have no catch: a failing statement throws
				// android.database.SQLException, a runtime exception that passes the
				// java.sql.SQLException handler at the end and aborts the whole upgrade
				// transaction, leaving the old version stored.
				String[] pres = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_sms_pattern_part2);
				for (String pre : pres) {
					sql = pre;
					db.execSQL(sql);
				}

				pres = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_provider_name_part2);
				for (String pre : pres) {
					sql = pre;
					db.execSQL(sql);
				}
			}

			if (oldVersion < 5) {
				LogUtil.info(logger, "oldVersion is < 5");
				// Unlike most later column additions this one is not wrapped in its own try, so if
				// smsPatternId already exists the SQLException reaches the outer handler, the
				// upgrade ends with ApiException and the rollback keeps the old version.
				Dao billDao = getDao(BillNotificationModel.class);
				sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
						+ "smsPatternId INTEGER";
				billDao.executeRaw(sql);
			}
			if (oldVersion < 6) {
				LogUtil.info(logger, "oldVersion is < 6");
				TableUtils.dropTable(connectionSource, SmsPatternModel.class, true);
				TableUtils.createTable(connectionSource, SmsPatternModel.class);
				String[] pres = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_sms_pattern_part2);
				for (String pre : pres) {
					sql = pre;
					db.execSQL(sql);
				}
			}

			// The blocks from here to < 26 repeat the drop, create and reseed pattern. Because the
			// arrays are read from the current resources on each pass, a very old file reseeds the
			// same tables several times in a row, and the last of these blocks to touch a table
			// decides the rows it ends up with.
			if (oldVersion < 8) {
				LogUtil.info(logger, "oldVersion is < 8");
				TableUtils.dropTable(connectionSource, SmsPatternModel.class, true);
				TableUtils.dropTable(connectionSource, ServiceProvider.class, true);
				TableUtils.createTable(connectionSource, SmsPatternModel.class);
				TableUtils.createTable(connectionSource, ServiceProvider.class);

				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_sms_pattern_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_provider_name_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}

			}

			if (oldVersion < 9) {
				LogUtil.info(logger, "oldVersion is < 9");
				TableUtils.dropTable(connectionSource, SmsPatternModel.class, true);
				TableUtils.dropTable(connectionSource, ServiceProvider.class, true);
				TableUtils.createTable(connectionSource, SmsPatternModel.class);
				TableUtils.createTable(connectionSource, ServiceProvider.class);

				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_sms_pattern_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_provider_name_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
			}

			if (oldVersion < 10) {
				LogUtil.info(logger, "oldVersion is < 10");
				TableUtils.dropTable(connectionSource, ServiceProvider.class, true);
				TableUtils.createTable(connectionSource, ServiceProvider.class);
				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_provider_name_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
			}

			if (oldVersion < 11) {
				LogUtil.info(logger, "oldVersion is < 11");
				TableUtils.dropTable(connectionSource, SmsPatternModel.class, true);
				TableUtils.createTable(connectionSource, SmsPatternModel.class);
				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_sms_pattern_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
			}

			if (oldVersion < 12) {
				LogUtil.info(logger, "oldVersion is < 12");
				TableUtils.dropTable(connectionSource, SmsPatternModel.class, true);
				TableUtils.dropTable(connectionSource, ServiceProvider.class, true);
				TableUtils.createTable(connectionSource, SmsPatternModel.class);
				TableUtils.createTable(connectionSource, ServiceProvider.class);

				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_sms_pattern_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_provider_name_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}

			}

			if (oldVersion < 14) {
				LogUtil.info(logger, "oldVersion is < 14");
				TableUtils.dropTable(connectionSource, SmsPatternModel.class, true);

				TableUtils.createTable(connectionSource, SmsPatternModel.class);
				// OnlinePaymentUrl is created here without a drop first, so this plain CREATE
				// TABLE throws and ends the upgrade if the table already exists. It is not seeded
				// in this block; the < 16 block below drops it, creates it again and fills it from
				// add_online_url_part1.
				TableUtils.createTable(connectionSource, OnlinePaymentUrl.class);

				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_sms_pattern_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
			}

			if (oldVersion < 16) {
				LogUtil.info(logger, "oldVersion is < 16");
				// Dropping Bill_Categories removes every row in it, including any added on the
				// device since it was seeded, before add_bill_category refills it. The drops sit
				// in a try with an empty catch on top of ignoreErrors, so a failing drop leaves no
				// trace and the creates still run.
				try {
					TableUtils.dropTable(connectionSource, BillCategory.class, true);
					TableUtils.dropTable(connectionSource, ServiceProvider.class, true);
					TableUtils.dropTable(connectionSource, SmsPatternModel.class, true);
					TableUtils.dropTable(connectionSource, OnlinePaymentUrl.class, true);
				} catch (Throwable e) {

				}
				// These creates and the seed loops after them have no catch, so an error from any
				// of them ends the whole upgrade; only the drops above are fenced.
				TableUtils.createTable(connectionSource, BillCategory.class);
				TableUtils.createTable(connectionSource, ServiceProvider.class);
				TableUtils.createTable(connectionSource, SmsPatternModel.class);
				TableUtils.createTable(connectionSource, OnlinePaymentUrl.class);

				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_bill_category);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_provider_name_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_sms_pattern_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_online_url_part1);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
			}
			if (oldVersion < 17) {

				LogUtil.info(logger, "oldVersion is < 17");

				TableUtils.dropTable(connectionSource, ServiceProvider.class, true);
				TableUtils.createTable(connectionSource, ServiceProvider.class);

				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_provider_name_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
			}
			if (oldVersion < 18) {
				LogUtil.info(logger, "oldVersion is < 18");

				try {
					TableUtils.dropTable(connectionSource, ServiceProvider.class, true);
					TableUtils.dropTable(connectionSource, SmsPatternModel.class, true);
					TableUtils.dropTable(connectionSource, BillCategory.class, true);
				} catch (Throwable e) {
				}

				TableUtils.createTable(connectionSource, BillCategory.class);
				TableUtils.createTable(connectionSource, ServiceProvider.class);
				TableUtils.createTable(connectionSource, SmsPatternModel.class);

				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_bill_category);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_provider_name_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_sms_pattern_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}

			}
			if (oldVersion < 20) {
				LogUtil.info(logger, "oldVersion is < 20");
				TableUtils.dropTable(connectionSource, SmsPatternModel.class, true);
				TableUtils.createTable(connectionSource, SmsPatternModel.class);
				creationQryList = TimelyBillsApplication.getAppContext().getResources()
						.getStringArray(R.array.add_sms_pattern_part2);
				for (String qry : creationQryList) {
					db.execSQL(qry);
				}
			}
			
			if (oldVersion < 21) {
				LogUtil.info(logger, "oldVersion is < 21");
				
				// The BillCountRecurring column is added with errors swallowed silently, so a file
				// that already has the column goes straight on to the seeding check.
				try {
					Dao billStatsDao = getDao(BillingStatsMonthly.class);
					sql = "ALTER TABLE Billing_Stats_Monthly ADD COLUMN "
							+ "BillCountRecurring INTEGER";
					billStatsDao.executeRaw(sql);
				}catch(Exception e){ }
					
				// Recurring notifications are seeded only when hasRecurringNotifications reports
				// none, so running this step on a table that already has rows adds no duplicates.
				// A missing or unreadable table also reports none, and the seed loop then runs
				// without a catch of its own.
				if(!hasRecurringNotifications(db)) {
					creationQryList = TimelyBillsApplication.getAppContext().getResources()
							.getStringArray(R.array.add_reccuring_notification);
					for (String qry : creationQryList) {
						db.execSQL(qry);
					}
				}
			}
			if (oldVersion < 23) {
				LogUtil.info(logger, "oldVersion is < 23");

				// Bills filed under BillCategoryId 17 are moved to 999 while other ids are
				// untouched; a bill with 17 ends up with 999. Because this block runs before the <
				// 31 block, such a bill is no longer matched by the 17-to-13 merge there.
				try {
					Dao dao = getDao(BillNotificationModel.class);
					sql = "UPDATE Billing_Notifications SET BillCategoryId=999 where BillCategoryId=17";
					dao.updateRaw(sql);
					// the RecurringNotificationModel statement runs through the same dao
					getDao(RecurringNotificationModel.class);
					sql = "UPDATE RecurringNotificationModel SET BillCategoryId=999 where BillCategoryId=17";
					dao.updateRaw(sql);
				}catch(Exception e) {
					LogUtil.error(logger, "Exception while updating Billing_Notifications, RecurringNotificationModel for change of billCategory Id of 'Others' category", e);
				}

				// A failed drop is logged but does not stop the creates below, which have no
				// catch; if a table survived the drop, its createTable throws and the upgrade
				// ends.
				try {
					TableUtils.dropTable(connectionSource, ServiceProvider.class, true);
					TableUtils.dropTable(connectionSource, BillCategory.class, true);
				} catch (Throwable e) {
					LogUtil.error(logger, "Exception while deleting tables", e);
				}
                TableUtils.createTable(connectionSource, BillCategory.class);
                TableUtils.createTable(connectionSource, ServiceProvider.class);
                creationQryList = TimelyBillsApplication.getAppContext().getResources()
                        .getStringArray(R.array.add_bill_category);
                for (String qry : creationQryList) {
                    db.execSQL(qry);
                }
                creationQryList = TimelyBillsApplication.getAppContext().getResources()
                        .getStringArray(R.array.add_provider_name_part2);
                for (String qry : creationQryList) {
                    db.execSQL(qry);
                }
			}
			
			if (oldVersion < 25) {
				LogUtil.info(logger, "oldVersion is < 25");

                try {
                    TableUtils.dropTable(connectionSource, ServiceProvider.class, true);
                } catch (Throwable e) {
                    LogUtil.error(logger, "Exception while deleting tables", e);
                }
                TableUtils.createTable(connectionSource, ServiceProvider.class);
                creationQryList = TimelyBillsApplication.getAppContext().getResources()
                        .getStringArray(R.array.add_provider_name_part2);
                for (String qry : creationQryList) {
                    db.execSQL(qry);
                }
			}
			
			if (oldVersion < 26) {
				LogUtil.info(logger, "oldVersion is < 26");

                try {
                    TableUtils.dropTable(connectionSource, ServiceProvider.class, true);
                    TableUtils.dropTable(connectionSource, OnlinePaymentUrl.class, true);
                } catch (Throwable e) {
                }
                TableUtils.createTable(connectionSource, ServiceProvider.class);

                TableUtils.createTable(connectionSource, OnlinePaymentUrl.class);

                creationQryList = TimelyBillsApplication.getAppContext().getResources()
                        .getStringArray(R.array.add_provider_name_part2);
                for (String qry : creationQryList) {
                    db.execSQL(qry);
                }
                creationQryList = TimelyBillsApplication.getAppContext().getResources()
                        .getStringArray(R.array.add_online_url_part1);
                for (String qry : creationQryList) {
                    db.execSQL(qry);
                }
			}
			
			// Reaching this threshold changes nothing in the schema; only the log line runs.
			if (oldVersion < 27) {
				LogUtil.info(logger, "oldVersion is < 27");
				
				
			}


			if (oldVersion < 31) {
				LogUtil.info(logger, "oldVersion is < 31");
				// Transactions is created inside a try so that a file that already has the table
				// logs and goes on. A table created here takes the current model's full column
				// set, so later ADD COLUMN statements in this method for columns the model
				// declares fail on this table and are logged.
				try {
					TableUtils.createTable(connectionSource, TransactionModel.class);
				} catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while creating new tables.", e);
				}

				// The four ADD COLUMN statements share one try with the category statements that
				// follow, so if IconColor already exists the update_bill_category and
				// add_new_bill_category statements are skipped too. update_bill_category runs
				// through the dao's updateRaw and add_new_bill_category through execSQL; both
				// execute the array elements as they stand.
				try {
					Dao daoBC = getDao(BillCategory.class);
					// SQLite derives a column's affinity from its declared type name: STRING,
					// LONG, BOOLEAN and DATE contain none of its keywords and get NUMERIC
					// affinity, DOUBLE and FLOAT get REAL, and INTEGER gets INTEGER. A
					// numeric-looking text value such as '123' written to a STRING column added
					// this way is therefore kept as the integer 123, and text that is not a
					// well-formed number stays text.
					sql = "ALTER TABLE Bill_Categories ADD COLUMN "
							+ "IconColor STRING";
					daoBC.executeRaw(sql);

					sql = "ALTER TABLE Bill_Categories ADD COLUMN "
							+ "ExpenseDisplayOrder INTEGER";
					daoBC.executeRaw(sql);

					sql = "ALTER TABLE Bill_Categories ADD COLUMN "
							+ "IconBackground STRING";
					daoBC.executeRaw(sql);

					sql = "ALTER TABLE Bill_Categories ADD COLUMN "
							+ "isHidden BOOLEAN";
					daoBC.executeRaw(sql);

					creationQryList = TimelyBillsApplication.getAppContext().getResources()
							.getStringArray(R.array.update_bill_category);
					for (String qry : creationQryList) {
						daoBC.updateRaw(qry);
					}

					creationQryList = TimelyBillsApplication.getAppContext().getResources()
							.getStringArray(R.array.add_new_bill_category);
					for (String qry : creationQryList) {
						db.execSQL(qry);
					}
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Bill_Categories.", e);
				}
				
				// Categories 14 and 17 are folded into 13 on both bill tables before the category
				// rows 14 and 17 are deleted below, so no bill keeps an id that is about to
				// disappear. A bill with 14 becomes 13; a bill that still has 17 here becomes 13
				// too, but when the < 23 block ran first it has already turned 17 into 999.
				try {
					Dao billDao = getDao(BillNotificationModel.class);
					
					sql = "UPDATE Billing_Notifications SET BillCategoryId=13 where BillCategoryId=14 or BillCategoryId=17";
					billDao.updateRaw(sql);
					
					Dao recurBillDao = getDao(RecurringNotificationModel.class);
					sql = "UPDATE RecurringNotificationModel SET BillCategoryId=13 where BillCategoryId=14 or BillCategoryId=17";
					recurBillDao.updateRaw(sql);
					
					Dao daoBC = getDao(BillCategory.class);
					
					// ExpenseDisplayOrder is derived from the id for ids 18 to 28: id 18 gets 36,
					// id 20 gets 38 and id 28 gets 46. Rows outside that range keep the value they
					// had after update_bill_category.
					sql = "UPDATE Bill_Categories SET ExpenseDisplayOrder=id+18 where id>17 AND id<29";
					daoBC.updateRaw(sql);
					
					// The category rows go only after both bill tables were repointed above, and
					// in the same try, so an error during the repointing leaves ids 14 and 17 in
					// Bill_Categories.
					sql = "DELETE from Bill_Categories where id=14 or id=17";
					daoBC.executeRaw(sql);
					
				}catch (Throwable e) {
					LogUtil.error(logger, "Exception while updating Billing_Notifications, RecurringNotificationModel for merging of billCategory of 'Insurance' category", e);
				}
				
				try {
					// Copies each paid bill into Transactions as a row of type 1, reusing the
					// bill's id as both the transaction id and billReferenceId and the
					// AccountNumber as title. dayOfYear comes from strftime('%j'), 001 to 366;
					// month from strftime('%m') minus 1, so a PaidDate in March stores 2; time
					// from strftime('%s') times 1000, the paid moment as UTC milliseconds. Reusing
					// ids means a clash with an existing Transactions id aborts the whole INSERT
					// ... SELECT, which the catch logs.
					sql = "INSERT INTO Transactions(id, title, amount, categoryId, billReferenceId, type, dateTime, dayOfYear, month, time)"
							+ " SELECT id, AccountNumber, BillAmountDue, BillCategoryId, id, 1, PaidDate, ";
					sql += " strftime('%j',PaidDate), ";
					sql += " strftime('%m',PaidDate) -1,";
					sql += " strftime('%s',PaidDate) *1000 ";
					sql += " FROM Billing_Notifications";
					sql += " WHERE PaidDate is not null ";
					sql += " ORDER BY id ;";
					
					db.execSQL(sql);
				} catch (Throwable e) {
					LogUtil.error(logger, "Exception while adding paid bills to transaction table as expenses.", e);
				}
				
				
				// update notes field
				try {
					// The notes column goes to bills and then to recurring bills in one try, so if
					// Billing_Notifications already has notes the recurring table gets no notes
					// column from this step.
					Dao billDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "notes STRING";
					billDao.executeRaw(sql);
					Dao recurDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "notes STRING";
					recurDao.executeRaw(sql);
				} 
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications.", e);
				}
				
				
				// update monthly billing stats
				try {
					// The three totals are added as DOUBLE columns with no value copied in, so
					// existing stats rows hold NULL in them after this step.
					Dao billDao = getDao(BillingStatsMonthly.class);
					sql = "ALTER TABLE Billing_Stats_Monthly ADD COLUMN "
							+ "expensesAmount DOUBLE";
					billDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Stats_Monthly ADD COLUMN "
							+ "incomeAmount DOUBLE";
					billDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Stats_Monthly ADD COLUMN "
							+ "budgetAmount DOUBLE";
					billDao.executeRaw(sql);
				}catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Billing_Stats_Monthly.", e);
				}
			}


			if (oldVersion < 34) {
				LogUtil.info(logger, "oldVersion is < 34");

				try {
					// Creating Income_Categories and seeding it share one try, so a file that
					// already has the table skips the seeding as well instead of inserting the
					// seed rows a second time.
					TableUtils.createTable(connectionSource, IncomeCategory.class);
					creationQryList = TimelyBillsApplication.getAppContext().getResources()
							.getStringArray(R.array.add_income_category);
					for (String qry : creationQryList) {
						db.execSQL(qry);
					}
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while creating DB Table IncomeCategory.", e);
				}
			}


			if (oldVersion < 38) {
				LogUtil.info(logger, "oldVersion is < 38");


				try {
					// Bill and recurring-bill columns share one try here while the Transactions
					// columns have their own, so a failure on one side does not stop the other.
					Dao billDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "categoryIcon STRING";
					billDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "autoPaid BOOLEAN";
					billDao.executeRaw(sql);

					Dao recurDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "repeatTillCount INTEGER";
					recurDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "repeatedCount INTEGER";
					recurDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "autoPaid BOOLEAN";
					recurDao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications.", e);
				}

				try {
					Dao dao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "categoryIcon STRING";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "recurringCategoryId INTEGER";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "recurringCount INTEGER";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "repeatTillCount INTEGER";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "repeatedCount INTEGER";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "repeatTillDate DATE";
					dao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
				}
			}

			if (oldVersion < 41) {
				LogUtil.info(logger, "oldVersion is < 41");
				try {
					// update_income_category runs through updateRaw and add_new_income_category
					// through execSQL; both loops share one try, so a failing update leaves the
					// new income categories unadded.
					Dao daoIC = getDao(IncomeCategory.class);

					creationQryList = TimelyBillsApplication.getAppContext().getResources()
							.getStringArray(R.array.update_income_category);
					for (String qry : creationQryList) {
						daoIC.updateRaw(qry);
					}

					creationQryList = TimelyBillsApplication.getAppContext().getResources()
							.getStringArray(R.array.add_new_income_category);
					for (String qry : creationQryList) {
						db.execSQL(qry);
					}
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding IncomeCategory.", e);
				}

			}

			if (oldVersion < 47) {
				LogUtil.info(logger, "oldVersion is < 47");

				try {
					Dao billDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "image STRING";
					billDao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding column to Billing_Notifications table.", e);
				}

				try {
					Dao dao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "image STRING";
					dao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
				}
			}

			if (oldVersion < 49) {
				LogUtil.info(logger, "oldVersion is < 49");
				try {
					Dao billDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "time LONG";
					billDao.executeRaw(sql);
					// time is back-filled from BillDueDate as Unix seconds scaled to milliseconds,
					// so a due date 86400 seconds after the epoch stores 86400000. Rows whose
					// BillDueDate is NULL or not a date strftime can read keep NULL in time.
					sql = "UPDATE Billing_Notifications SET time=strftime('%s',BillDueDate)*1000 WHERE BillDueDate is not null";
					billDao.updateRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding column to Billing_Notifications table.", e);
				}

				try {
					Dao dao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "recurringId INTEGER";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "nextRepeatDate DATE";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "nextReminderDate DATE";
					dao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
				}

				try {
					Dao daoBC = getDao(BillCategory.class);
					sql = "ALTER TABLE Bill_Categories ADD COLUMN "
							+ "isModified BOOLEAN";
					daoBC.executeRaw(sql);

				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding column to BillCategory table.", e);
				}


				try {
					// The provider updates run through updateRaw in a try of their own, so they
					// still run when the column additions above fail.
					Dao daoBC = getDao(ServiceProvider.class);

					creationQryList = TimelyBillsApplication.getAppContext().getResources()
							.getStringArray(R.array.update_provider_name);
					for (String qry : creationQryList) {
						daoBC.updateRaw(qry);
					}
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating Service_Providers table.", e);
				}
			}

			if (oldVersion < 53) {
				LogUtil.info(logger, "oldVersion is < 53");

				//serverId STRING, lastModifyTime LONG, isModified BOOLEAN
				try {
					Dao billDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "serverId STRING";
					billDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "lastModifyTime LONG";
					billDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "isModified BOOLEAN";
					billDao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding column to Billing_Notifications table.", e);
				}

				try {
					Dao billDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "serverId STRING";
					billDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "lastModifyTime LONG";
					billDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "isModified BOOLEAN";
					billDao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding column to Billing_Notifications table.", e);
				}

				try {
					Dao dao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "serverId STRING";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "imageServerUrl STRING";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "lastModifyTime LONG";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "isModified BOOLEAN";
					dao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
				}

				try {
					Dao daoBC = getDao(BillCategory.class);
					sql = "ALTER TABLE Bill_Categories ADD COLUMN "
							+ "serverId STRING";
					daoBC.executeRaw(sql);
					sql = "ALTER TABLE Bill_Categories ADD COLUMN "
							+ "lastModifyTime LONG";
					daoBC.executeRaw(sql);

					Dao daoIC = getDao(IncomeCategory.class);
					sql = "ALTER TABLE Income_Categories ADD COLUMN "
							+ "serverId STRING";
					daoIC.executeRaw(sql);
					sql = "ALTER TABLE Income_Categories ADD COLUMN "
							+ "lastModifyTime LONG";
					daoIC.executeRaw(sql);
					sql = "ALTER TABLE Income_Categories ADD COLUMN "
							+ "isModified BOOLEAN";
					daoIC.executeRaw(sql);


				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding column to BillCategory table.", e);
				}
			}


			if (oldVersion < 56) {
				LogUtil.info(logger, "oldVersion is < 56");

				try {
					Dao billDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "userId STRING";
					billDao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding column to Billing_Notifications table.", e);
				}

				try {
					Dao recurUDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "userId STRING";
					recurUDao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding column to RecurringNotificationModel table.", e);
				}

				try {
					Dao daoBC = getDao(BillCategory.class);
					sql = "ALTER TABLE Bill_Categories ADD COLUMN "
							+ "userId STRING";
					daoBC.executeRaw(sql);

					Dao daoIC = getDao(IncomeCategory.class);
					sql = "ALTER TABLE Income_Categories ADD COLUMN "
							+ "userId STRING";
					daoIC.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding column to BillCategory table.", e);
				}

				try {
					Dao dao = getDao(BillingStatsMonthly.class);
					sql = "ALTER TABLE Billing_Stats_Monthly ADD COLUMN "
							+ "userId STRING";
					dao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding column to Billing_Stats_Monthly table.", e);
				}

				try {
					Dao dao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "isImageUploaded BOOLEAN";
					dao.executeRaw(sql);

				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
				}


			}


            if (oldVersion < 57) {
                LogUtil.info(logger, "oldVersion is < 57");


				try {
					// call sql statement for other providers
					String[] qryList = TimelyBillsApplication.getAppContext().getResources()
							.getStringArray(R.array.add_provider_name_part3);
					for (String qry : qryList) {
						db.execSQL(qry);
					}
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Exception while adding service providers", e);
				}


				try {
					// The GMT offset string is stored only when DateUtils returns one; a null
					// leaves CurrencyFormatter's setting as it was, and an exception only logs.
					String timezone = DateUtils.gmtOffsetString();
					LogUtil.info(logger, "onUpgrade()... timezone: " + timezone);
					if (timezone != null) {
						CurrencyFormatter.setTimezoneOffset(timezone);
					}
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Exception while setting timezone", e);
				}
            }

			if (oldVersion < 59) {
				LogUtil.info(logger, "oldVersion is < 59");

				try {
					Dao billDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "amountPaid DOUBLE";
					billDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "timePaid LONG";
					billDao.executeRaw(sql);
					// Paid bills get amountPaid copied from BillAmountDue and timePaid from
					// PaidDate in milliseconds; a bill whose PaidDate is NULL keeps both new
					// columns NULL. All three statements share one try, so if amountPaid already
					// exists the back-fill does not run.
					sql = "UPDATE Billing_Notifications SET amountPaid=BillAmountDue, timePaid=strftime('%s',PaidDate)*1000 WHERE PaidDate is not null";
					billDao.updateRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Exception while setting timezone", e);
				}
			}


			if (oldVersion < 63) {
				LogUtil.info(logger, "oldVersion is < 63");

				try {
					Dao daoIC = getDao(IncomeCategory.class);

					creationQryList = TimelyBillsApplication.getAppContext().getResources()
							.getStringArray(R.array.update_income_category_part2);
					for (String qry : creationQryList) {
						daoIC.updateRaw(qry);
					}

				}
				catch (Throwable e) {
					LogUtil.error(logger, "Exception while updating income categories", e);
				}
			}


			if (oldVersion < 64) {
				LogUtil.info(logger, "oldVersion is < 64");

				try {
					Dao billDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "recurringServerId STRING";
					billDao.executeRaw(sql);

					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "deviceId STRING";
					billDao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Exception while setting timezone", e);
				}


				try {
					Dao dao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "recurringServerId STRING";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "deviceId STRING";
					dao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
				}


				try {
					// RecurringIdMapping is new in this step; its createTable sits in a try, so a
					// file that already has the table only logs.
					TableUtils.createTable(connectionSource, RecurringIdMapping.class);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding DB Table RecurringIdMapping.", e);
				}


			}


			if (oldVersion < 67) {
				LogUtil.info(logger, "oldVersion is < 67");

				try {
					// The id and currency columns go to bills and then recurring bills in one try.
					// recurringIdLong, accountId and currencyCode are declared STRING, so under
					// SQLite's affinity rules a purely numeric value written to them is stored as
					// a number.
					Dao billDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "recurringIdLong STRING";
					billDao.executeRaw(sql);

					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "accountId STRING";
					billDao.executeRaw(sql);

					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "currencyCode STRING";
					billDao.executeRaw(sql);

					Dao recurrDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "recurringIdLong STRING";
					recurrDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "accountId STRING";
					recurrDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "currencyCode STRING";
					recurrDao.executeRaw(sql);

				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications.", e);
				}

				try {
					Dao dao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "recurringIdLong STRING";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "accountId STRING";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "currencyCode STRING";
					dao.executeRaw(sql);

					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "categoryPartnerShown BOOLEAN";
					dao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "createDate DATE";
					dao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
				}

				try {
					TableUtils.createTable(connectionSource, CategoryPartnerModel.class);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding DB Table CategoryPartnerModel.", e);
				}
				// add_part2_bill_category is applied in its own try after the CategoryPartnerModel
				// table, so a failure in either only logs and does not block the other.
				try {
					creationQryList = TimelyBillsApplication.getAppContext().getResources()
							.getStringArray(R.array.add_part2_bill_category);
					for (String qry : creationQryList) {
						db.execSQL(qry);
					}
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while adding new category.", e);
				}


			}


			if (oldVersion < 68) {
				LogUtil.info(logger, "oldVersion is < 68");

				try {
					Dao dao = getDao(TransactionModel.class);
					// Deletes type-1 transactions whose recurringServerId holds a real value, that
					// is, neither SQL NULL nor the empty string nor the four-letter text 'null';
					// all three forms are excluded because the column is text and can carry any of
					// them. A type-1 row with recurringServerId 'abc' is deleted; the same row
					// with type 2, or with 'null' as its id, is kept.
					sql = "DELETE from Transactions where (recurringServerId is not null AND recurringServerId <>'' AND recurringServerId <>'null') AND (type=1)";
					dao.executeRaw(sql);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Exception while deleting the transactions", e);
				}
			}

			if (oldVersion < 70) {
				LogUtil.info(logger, "oldVersion is < 70");

				try {
					Dao billDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "localIdLong STRING";
					billDao.executeRaw(sql);

					Dao recurDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "localIdLong STRING";
					recurDao.executeRaw(sql);

				} catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications, RecurringNotificationModel.", e);
				}


				try {

					Dao dao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "localIdLong STRING";
					dao.executeRaw(sql);

					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "billReferenceIdLong STRING";
					dao.executeRaw(sql);


				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
				}

			}

			if (oldVersion < 72) {
				LogUtil.info(logger, "oldVersion is < 72");

				try {
					Dao daoBC = getDao(BillCategory.class);
					sql = "ALTER TABLE Bill_Categories ADD COLUMN "
							+ "isDeleted BOOLEAN";
					daoBC.executeRaw(sql);
					Dao daoIC = getDao(IncomeCategory.class);
					sql = "ALTER TABLE Income_Categories ADD COLUMN "
							+ "isDeleted BOOLEAN";
					daoIC.executeRaw(sql);
				}catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table BillCategory, IncomeCategory.", e);
				}
			}


			if (oldVersion < 76) {
				LogUtil.info(logger, "oldVersion is < 76");
				try {
					Dao billDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "lastModifyBy STRING";
					billDao.executeRaw(sql);

					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "autoCreated BOOLEAN";
					billDao.executeRaw(sql);


					Dao recurDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "lastModifyBy STRING";
					recurDao.executeRaw(sql);

				} catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications, RecurringNotificationModel.", e);
				}
				try {

					Dao dao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "lastModifyBy STRING";
					dao.executeRaw(sql);

					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "autoCreated BOOLEAN";
					dao.executeRaw(sql);


				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
				}
			}

			if (oldVersion < 77) {
				LogUtil.info(logger, "oldVersion is < 77");

				try {
					Dao daoBC = getDao(ServiceProvider.class);

					creationQryList = TimelyBillsApplication.getAppContext().getResources()
							.getStringArray(R.array.update_provider_name_part2);
					for (String qry : creationQryList) {
						daoBC.updateRaw(qry);
					}

				}
				catch (Throwable e) {
					LogUtil.error(logger, "Exception while updating income categories", e);
				}
			}

			if (oldVersion < 91) {
				LogUtil.info(logger, "oldVersion is < 91");

				// offset is added to Transactions in one try and to both bill tables in another,
				// so a failure on Transactions does not stop the bill tables.
				try {
					Dao tDao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN "
							+ "offset INTEGER";
					tDao.executeRaw(sql);
				} catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
				}
				try {
					Dao bDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
							+ "offset INTEGER";
					bDao.executeRaw(sql);

					// the RecurringNotificationModel statement runs through the same dao
					getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
							+ "offset INTEGER";
					bDao.executeRaw(sql);

				} catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications, RecurringNotificationModel.", e);
				}

				try {
					String timezone = CurrencyFormatter.getTimezoneOffset();
					LogUtil.info(logger, "onUpgrade()... timezone: " + timezone);
					// The stored offset is re-derived only when it is missing or shorter than 8
					// characters, including the empty string; a value of 8 or more characters is
					// kept, and a null from DateUtils leaves the stored value unchanged.
					if(timezone == null || timezone.length()<8) {
						timezone = DateUtils.gmtOffsetString();
						if (timezone != null) {
							CurrencyFormatter.setTimezoneOffset(timezone);
						}
					}
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Exception while setting timezone", e);
				}
			}
			if(oldVersion<1200930){
	                LogUtil.info(logger, "oldVersion is < 1200930");
	                // AccountModel's createTable is outside any inner try, so on a file that
	                // already has an Accounts table it throws SQLException to the outer handler
	                // and the rest of the upgrade does not run. The same holds for the other bare
	                // createTable calls in later blocks.
	                TableUtils.createTable(connectionSource, AccountModel.class);
	                
	                try {
	                	Dao dao = getDao(TransactionModel.class);
	                	sql = "ALTER TABLE Transactions ADD COLUMN "
	                			+ "isTransfer BOOLEAN";
	                	dao.executeRaw(sql);
	                }
	                catch (Throwable e) {
	                	LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
	                }
	                
	                try {
	                	// add_account is seeded after the Accounts table exists and in its own
	                	// try, so a seeding failure does not undo the isTransfer column added just
	                	// above.
	                	creationQryList = TimelyBillsApplication.getAppContext().getResources()
	                			.getStringArray(R.array.add_account);
	                	for (String qry : creationQryList) {
	                		db.execSQL(qry);
	                	}
	                }
	                catch (Throwable e) {
	                	LogUtil.error(logger, "Unknown error while adding accounts.", e);
	                }
	                
	            }
	            if (oldVersion < 1200940) {
	                LogUtil.info(logger, "oldVersion is < 1200940");

	                try {
	                	Dao billDao = getDao(BillNotificationModel.class);
	                	sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
	                			+ "expenseNeeded BOOLEAN";
	                	billDao.executeRaw(sql);
	                    
	                    
	                    // the RecurringNotificationModel statement runs through the same dao
	                    getDao(RecurringNotificationModel.class);
	                    sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
	                            + "expenseNeeded BOOLEAN";
	                    billDao.executeRaw(sql);
	                    
	                } catch (Throwable e) {
	                    LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications, RecurringNotificationModel.", e);
	                }
	            }

	            if (oldVersion < 1200943) {
	            	LogUtil.info(logger, "oldVersion is < 1200943");


					try {
						Dao daoIC = getDao(IncomeCategory.class);

						creationQryList = TimelyBillsApplication.getAppContext().getResources()
								.getStringArray(R.array.update_income_category_part3);
						for (String qry : creationQryList) {
							daoIC.updateRaw(qry);
						}

					}
					catch (Throwable e) {
						LogUtil.error(logger, "Exception while updating income categories", e);
					}
					
					try {
						Dao daoBC = getDao(BillCategory.class);

						creationQryList = TimelyBillsApplication.getAppContext().getResources()
								.getStringArray(R.array.update_bill_category_part3);
						for (String qry : creationQryList) {
							daoBC.updateRaw(qry);
						}

					}
					catch (Throwable e) {
						LogUtil.error(logger, "Exception while updating income categories", e);
					}



	            }

	            
				if (oldVersion < 1200950) {
					LogUtil.info(logger, "oldVersion is < 1200950");
					
					// The Users and Categories tables are created outside any inner try; the
					// second is attempted only when the first succeeds, and either failing ends
					// the upgrade through the outer handler.
					TableUtils.createTable(connectionSource, UserModel.class);
					TableUtils.createTable(connectionSource, CategoryModel.class);
					try {
						Dao tDao = getDao(TransactionModel.class);
	
						sql = "ALTER TABLE Transactions ADD COLUMN "
								+ "createdUserId STRING";
						tDao.executeRaw(sql);
	
						sql = "ALTER TABLE Transactions ADD COLUMN "
								+ "transferAccountId STRING";
						tDao.executeRaw(sql);
	
					} catch (Throwable e) {
						LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
					}
	
					try {
						Dao bDao = getDao(BillNotificationModel.class);
	
						sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
								+ "createdUserId STRING";
						bDao.executeRaw(sql);
	
						Dao rDao = getDao(RecurringNotificationModel.class);
						
						sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
								+ "createdUserId STRING";
						rDao.executeRaw(sql);
	
						sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
								+ "transferAccountId STRING";
						rDao.executeRaw(sql);
	
						sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
								+ "isTransfer BOOLEAN";
						rDao.executeRaw(sql);
	
					} catch (Throwable e) {
						LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications, RecurringNotificationModel.", e);
					}
	
					try {
						Dao daoBC = getDao(BillCategory.class);
	
						sql = "ALTER TABLE Bill_Categories ADD COLUMN "
								+ "createdUserId STRING";
						daoBC.executeRaw(sql);
	
						Dao daoIC = getDao(IncomeCategory.class);
						sql = "ALTER TABLE Income_Categories ADD COLUMN "
								+ "createdUserId STRING";
						daoIC.executeRaw(sql);
	
					} catch (Throwable e) {
						LogUtil.error(logger, "Unknown error while updating DB Table BillCategory, IncomeCategory.", e);
					}
					
					try {
						Dao dao = getDao(AccountModel.class);
	
						sql = "ALTER TABLE Accounts ADD COLUMN "
								+ "enableAllAccountsBalance BOOLEAN";
						dao.executeRaw(sql);
	
						sql = "ALTER TABLE Accounts ADD COLUMN "
								+ "sortingOrder INTEGER";
						dao.executeRaw(sql);
	
					} catch (Throwable e) {
						LogUtil.error(logger, "Unknown error while updating DB Table AccountModel.", e);
					}
					
				}
				
				if(oldVersion < 1200953){
				      LogUtil.info(logger, "oldVersion is < 1200953");

				      try {
				    	  String[] creationQueryList = TimelyBillsApplication.getAppContext().getResources()
				                  .getStringArray(R.array.add_l3_part1_category);
				    	  for (String qry2 : creationQueryList) {
				              db.execSQL(qry2);
				    	  }
				    	  creationQueryList = TimelyBillsApplication.getAppContext().getResources()
				                  .getStringArray(R.array.add_l3_part2_category);
				    	  for (String qry2 : creationQueryList) {
				              db.execSQL(qry2);
				    	  }
				      }
				      catch (Throwable e) {
				              LogUtil.error(logger, "Unknown error while adding new category.", e);
				      }
				      
				    }
				
				if (oldVersion < 1200965) {
	                LogUtil.info(logger, "oldVersion is < 1200965");
	                
	                try {
	                	Dao dao = getDao(AccountModel.class);
	                	
	                	sql = "ALTER TABLE Accounts ADD COLUMN "
	                			+ "familyShare BOOLEAN";
	                	dao.executeRaw(sql);
	                } 
	                catch (Throwable e) {
	                	LogUtil.error(logger, "Unknown error while updating DB Table AccountModel.", e);
	                }
	            }


	            if (oldVersion < 1200975) {
	                LogUtil.info(logger, "oldVersion is < 1200975");
	                
	                try {
	                	Dao dao = getDao(TransactionModel.class);
	                	sql = "ALTER TABLE Transactions ADD COLUMN "
	                			+ "year INTEGER";
	                	dao.executeRaw(sql);
	                	// year is filled from the four-character year text that strftime('%Y')
	                	// returns, which the INTEGER affinity of the new column stores as a
	                	// number; rows with a NULL dateTime keep NULL.
	                	sql = "UPDATE Transactions SET year=strftime('%Y',dateTime) WHERE dateTime is not null";
	                	dao.updateRaw(sql);
	                	
	                } catch (Throwable e) {
	                	LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
	                }
	               
	            }
	        
	            if (oldVersion < 1210110) {
	                LogUtil.info(logger, "oldVersion is < 1210110");
	             
	                // AlertModel gets its table from a createTable outside any inner try, so an
	                // existing Alerts table ends the upgrade; the Accounts column below runs only
	                // once this table exists.
	                TableUtils.createTable(connectionSource, AlertModel.class);
	                
	                
	                try {
	                	Dao dao = getDao(AccountModel.class);
	                	sql = "ALTER TABLE Accounts ADD COLUMN "
	                			+ "includeBalance BOOLEAN";
	                	dao.executeRaw(sql);
	                } 
	                catch (Throwable e) {
	                	LogUtil.error(logger, "Unknown error while updating DB Table AccountModel.", e);
	                }
	               
	            }
	            
	             if (oldVersion < 1210125) {
	                LogUtil.info(logger, "oldVersion is < 1210125");
	                
	                try {
	                	Dao dao = getDao(TransactionModel.class);
	                	
	                	// The seven Transactions columns run in the given order within one try, so
	                	// if endMonth already exists none of the following six is attempted in
	                	// this step.
	                	sql = "ALTER TABLE Transactions ADD COLUMN "
	                			+ "endMonth INTEGER";
	                	dao.executeRaw(sql);
	                	
	                	sql = "ALTER TABLE Transactions ADD COLUMN "
	                			+ "carryForward BOOLEAN";
	                	dao.executeRaw(sql);
	                	
	                	sql = "ALTER TABLE Transactions ADD COLUMN "
	                			+ "familyShare BOOLEAN";
	                	dao.executeRaw(sql);
	                	
	                	sql = "ALTER TABLE Transactions ADD COLUMN "
	                			+ "alertPercentage INTEGER";
	                	dao.executeRaw(sql);
	                	
	                	sql = "ALTER TABLE Transactions ADD COLUMN "
	                			+ "budgetType INTEGER";
	                	dao.executeRaw(sql);
	                	
	                	sql = "ALTER TABLE Transactions ADD COLUMN "
	                			+ "carryForwardAmount DOUBLE";
	                	dao.executeRaw(sql);
	                	
	                    sql = "ALTER TABLE Transactions ADD COLUMN "
	                            + "week INTEGER";
	                    dao.executeRaw(sql);
	
	                } catch (Throwable e) {
	                	LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
	                }
	                
	                try {
	                	Dao billCategoryDao = getDao(BillCategory.class);
	                	sql = "ALTER TABLE Bill_Categories ADD COLUMN "
	                			+ "groupId INTEGER";
	                	billCategoryDao.executeRaw(sql);
	                	
	                	sql = "ALTER TABLE Bill_Categories ADD COLUMN "
	                			+ "groupCategory BOOLEAN";
	                	billCategoryDao.executeRaw(sql);
	                	
	                	Dao incomeCategoryDao = getDao(IncomeCategory.class);
	                	sql = "ALTER TABLE Income_Categories ADD COLUMN "
	                			+ "groupId INTEGER";
	                	incomeCategoryDao.executeRaw(sql);
	                	
	                	sql = "ALTER TABLE Income_Categories ADD COLUMN "
	                			+ "groupCategory BOOLEAN";
	                	incomeCategoryDao.executeRaw(sql);
	                	
	                } catch (Throwable e) {
	                	LogUtil.error(logger, "Unknown error while updating DB Table Bill_Categories.", e);
	                }
	                
	                try{
	                	// The reload flag is set here regardless of sign-in state and with a null
	                	// logger, while the < 1210131 block below sets it only when the user is
	                	// signed in; both calls are fenced, so a failure only logs.
	                	CategoryHelper.markCategoriesReloadNeeded(null);
	                }catch (Throwable e) {
	                	LogUtil.error(logger, "Unknown error while updating CategoryReloadNeededFlag.", e);
	                }
	            }
	             
	             if(oldVersion < 1210130) {
		    	  LogUtil.info(logger, "oldVersion is < 1210130");
		    	  
				  	  try {
				  		  Dao tDao = getDao(TransactionModel.class);
				  		  sql = "ALTER TABLE Transactions ADD COLUMN "
				  				  + "recurringRule STRING";
				  		  tDao.executeRaw(sql);
				  	  }
				  	  catch (Throwable e) {
				  		  LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
				  	  }
				  	  try {
				  		  Dao rDao = getDao(RecurringNotificationModel.class);
				  		  sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
				  				  + "recurringRule STRING";
				  		  rDao.executeRaw(sql);
				  	  }
				  	  catch (Throwable e) {
				  		  LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications, RecurringNotificationModel.", e);
				  	  }
		    	  }
		    	  
		    	  if(oldVersion < 1210131) {
		    		  LogUtil.info(logger, "oldVersion is < 1210131");
				  	  try {
				  		  Dao tDao = getDao(RecurringNotificationModel.class);
				  		  
				  		  sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
				  				  + "image STRING";
				  		  tDao.executeRaw(sql);
				  		  
				  		  sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
				  				  + "imageServerUrl STRING";
				  		  tDao.executeRaw(sql);
				  		  
				  		  sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
				  				  + "isImageUploaded BOOLEAN";
				  		  tDao.executeRaw(sql);
				  		  
				  	  }
				  	  catch (Throwable e) {
				  		  LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications, RecurringNotificationModel.", e);
				  	  }
				  	  try {
				  		  Dao tDao = getDao(BillNotificationModel.class);
				  		  
				  		  sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
				  				  + "transferAccountId STRING";
				  		  tDao.executeRaw(sql);
				  		  
				  		  sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
				  				  + "imageServerUrl STRING";
				  		  tDao.executeRaw(sql);
				  		  
				  		  sql = "ALTER TABLE Billing_Notifications ADD COLUMN "
				  				  + "isImageUploaded BOOLEAN";
				  		  tDao.executeRaw(sql);
				  		  
				  	  }
				  	  catch (Throwable e) {
				  		  LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications, RecurringNotificationModel.", e);
				  	  }

		    	  	  try{
		    	  		  // The reload flag in this step depends on sign-in state at upgrade time;
		    	  		  // a signed-out user gets no flag from this block.
		    	  		  if (TimelyBillsApplication.isSignedIn()) {
		    	  		  	CategoryHelper.markCategoriesReloadNeeded(logger);
						  }
		    	  	  }catch (Throwable e) {
		    	  		  LogUtil.error(logger, "Unknown error while setting categoryReloadFlag", e);
		    	  	  }
		    	  }
		    	  
		    	  if(oldVersion < 1210135){
		    		  LogUtil.info(logger, "oldVersion is < 1210135");
					   TableUtils.createTable(connectionSource, GoalModel.class);

					  try {
							Dao tDao = getDao(TransactionModel.class);
							
							sql = "ALTER TABLE Transactions ADD COLUMN "
									+ "referenceId STRING";
							tDao.executeRaw(sql);
						}
						catch (Throwable e) {
							LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
						}
		    		  
		    		  try {
		    			  Dao tDao = getDao(RecurringNotificationModel.class);
		    			  
		    			  sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN "
		    					  + "referenceId STRING";
		    			  tDao.executeRaw(sql);
		    			  
		    		  }
		    		  catch (Throwable e) {
		    			  LogUtil.error(logger, "Unknown error while updating DB Table RecurringNotificationModel.", e);
		    		  }
		    		  // setAppTourShown runs outside any try and after both column additions, so
		    		  // it runs whether or not they succeeded, while a runtime exception from it
		    		  // would end the upgrade.
		    		  UserSession.setAppTourShown();
		    	  }
		    
		    	  if(oldVersion < 1210145){
		    		  LogUtil.info(logger, "oldVersion is < 1210145");
		    		  
		    		  // Currencies get their table here and the currency_list seeds after it; the
		    		  // seeding has its own catch, but the createTable above it does not, so an
		    		  // existing Currencies table ends the upgrade.
		    		  TableUtils.createTable(connectionSource, CurrencyModel.class);
		    		  try {
		    			  
		    			  Context application = TimelyBillsApplication.getAppContext();
		    				
		    			  String[] pres = application.getResources().getStringArray(R.array.currency_list);
	              		  for (String pre : pres) {
	              			  db.execSQL(pre);
	              		  }
		    			  
		    			  
		    		  }catch (Throwable e){
		    			  LogUtil.error(logger, "Unknown error while adding currencies.", e);

		    		  }
		    		 
		    		  
		    		  try {
		    			  Dao tDao = getDao(AccountModel.class);
		    			  sql = "ALTER TABLE Accounts ADD COLUMN currencyCode STRING";
		    			  tDao.executeRaw(sql);
		    		  }
		    		  catch (Throwable e) {
		    			  LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
		    		  }
		    	  }
		    	  
		    	  
		    	  if(oldVersion < 1210160){
		    		  LogUtil.info(logger, "oldVersion is < 1210160");	

		    		  try {
		    			  Dao tDao = getDao(TransactionModel.class);
		    			  // The seven Transactions columns share one try, and the six Accounts
		    			  // columns below have a separate one, so a failure in one list does not
		    			  // stop the other. balanceResetTime is declared LONG and so gets NUMERIC
		    			  // affinity, keeping whole numbers as integers.
		    			  sql = "ALTER TABLE Transactions ADD COLUMN lastModifyDevice STRING";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Transactions ADD COLUMN accountBalance DOUBLE";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Transactions ADD COLUMN updateBalance BOOLEAN";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Transactions ADD COLUMN status INTEGER";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Transactions ADD COLUMN aggregatorStatus STRING";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Transactions ADD COLUMN merchantName STRING";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Transactions ADD COLUMN balanceResetTime LONG";
		    			  tDao.executeRaw(sql);

		    		  }
		    		  catch (Throwable e) {
		    			  LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
		    		  }
		    		  
		    		  
		    		  try {
		    			  Dao tDao = getDao(AccountModel.class);
		    			  sql = "ALTER TABLE Accounts ADD COLUMN currentBalance DOUBLE";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Accounts ADD COLUMN onlineAccount BOOLEAN";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Accounts ADD COLUMN accountConfirmed BOOLEAN";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Accounts ADD COLUMN aggregatorErrorMsg STRING";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Accounts ADD COLUMN aggregatorStatus INTEGER";
		    			  tDao.executeRaw(sql);

		    			  sql = "ALTER TABLE Accounts ADD COLUMN accountNumber STRING";
		    			  tDao.executeRaw(sql);

		    			  sql = "ALTER TABLE Accounts ADD COLUMN iconUrl STRING";
		    			  tDao.executeRaw(sql);
		    			  
		    		  }
		    		  catch (Throwable e) {
		    			  LogUtil.error(logger, "Unknown error while updating DB Table Accounts.", e);
		    		  }
		    		  
		    		  try {
		    			  Dao tDao = getDao(AlertModel.class);
		    			  sql = "ALTER TABLE Alerts ADD COLUMN dateTime DATE";
		    			  tDao.executeRaw(sql);

		    		  }
		    		  catch (Throwable e) {
		    			  LogUtil.error(logger, "Unknown error while updating DB Table Alerts.", e);
		    		  }
		    		  
		    		  try{
  	                    // The purchase-info status call is fenced by its own catch, so a failure
  	                    // in the session store only logs and the upgrade goes on.
  	                    UserSession.setPurchaseInfoUploadStatus2();

					}catch (Throwable e) {
						LogUtil.error(logger, "Unknown error while updating DB Table Alerts.", e);
					}

					

		    	  }
		    	  
		    	  if(oldVersion < 1210163){
		    		  LogUtil.info(logger, "oldVersion is < 1210163");	
		    		    		
		    		  try {
		    			  Dao tDao = getDao(AccountModel.class);
		    			  // currentBalanceTemp is added with no value copied in, so existing
		    			  // accounts hold NULL in it after this step.
		    			  sql = "ALTER TABLE Accounts ADD COLUMN currentBalanceTemp DOUBLE";
		    			  tDao.executeRaw(sql);
		    		  }
		    		  catch (Throwable e) {
		    			  LogUtil.error(logger, "Unknown error while updating DB Table Accounts.", e);
		    		  }
		    	  }
		    	  
		    	  if(oldVersion < 1210167){
		    		  LogUtil.info(logger, "oldVersion is < 1210167");	
		    		  try {
		    			  Dao tDao = getDao(TransactionModel.class);
		    			  // Sets updateBalance to 1 on type-2 rows that have an account, no flag
		    			  // yet and a time in the future. status is null is tested on its own
		    			  // because status != 2 yields NULL for a NULL status and would leave such
		    			  // rows out. Rows with status 2, past rows and rows already flagged 0 or
		    			  // 1 are untouched. strftime('%s','now')*1000 is the current UTC time in
		    			  // milliseconds, the same unit as time.
		    			  sql = "UPDATE Transactions SET updateBalance=1 WHERE (status is null or status !=2) AND type=2 AND accountId is not null AND updateBalance is null AND time > strftime('%s','now')*1000";
		    			  tDao.updateRaw(sql);
		    		  }
		    		  catch (Throwable e) {
		    			  LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
		    		  }
		    		  
		    		 
		    	  }
		    	  
				if (oldVersion < 1220100) {
		    		  LogUtil.info(logger, "oldVersion is < 1220100");
		    		  
		    		  
		    		  try {
		    			  Dao tDao = getDao(AccountModel.class);
		    			  sql = "ALTER TABLE Accounts ADD COLUMN aggregatorFiCode STRING";
		    			  tDao.executeRaw(sql);

		    		  }
		    		  catch (Throwable e) {
		    			  LogUtil.error(logger, "Unknown error while updating DB Table Accounts.", e);
		    		  }
		    		  
		    	  
		    	  }
		    	  
		    	  if(oldVersion < 1220101){
		    		  LogUtil.info(logger, "oldVersion is < 1220101");
		    			  		    		  		  
					  try {
						  Dao tDao = getDao(TransactionModel.class);
						  sql = "ALTER TABLE Transactions ADD COLUMN accountUserId STRING";
						  tDao.executeRaw(sql);
					  }
					  catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
					  }
		    		  
		    		  
		    		  try {
		    			  Dao tDao = getDao(AccountModel.class);
		    			  sql = "ALTER TABLE Accounts ADD COLUMN availableBalance DOUBLE";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Accounts ADD COLUMN creditLimit DOUBLE";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Accounts ADD COLUMN nextDueDate LONG";
		    			  tDao.executeRaw(sql);
		    			  
		    			  

		    		  }
		    		  catch (Throwable e) {
		    			  LogUtil.error(logger, "Unknown error while updating DB Table Accounts.", e);
		    		  }
		    		  
		    	  
		    	  }

		    	  if(oldVersion < 1220105){
		    		  LogUtil.info(logger, "oldVersion is < 1220105");
					  try {
						  Dao tDao = getDao(TransactionModel.class);
						  sql = "ALTER TABLE Transactions ADD COLUMN merchantIcon STRING";
						  tDao.executeRaw(sql);
					  }
					  catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
					  }

		    		  // saveBankSyncStatus runs outside the try, after the merchantIcon column,
		    		  // with AccountUtils' default status; a runtime exception from it would end
		    		  // the upgrade.
		    		  AccountUtils.saveBankSyncStatus(AccountUtils.defaultBankSyncStatus);
		    	  }
		    	  
		    	  
		    	  if(oldVersion < 1220107){
		    		  LogUtil.info(logger, "oldVersion is < 1220107");
		    			  		    		  		  
					  try {
						  Dao tDao = getDao(BillNotificationModel.class);
						  sql = "ALTER TABLE Billing_Notifications ADD COLUMN accountUserId STRING";
						  tDao.executeRaw(sql);
					  }
					  catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications", e);
					  }
					  
					  try {
						  Dao tDao = getDao(RecurringNotificationModel.class);
						  sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN accountUserId STRING";
						  tDao.executeRaw(sql);
					  }
					  catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table RecurringNotificationModel.", e);
					  }
		    		  
		    	  
		    	  }
		    	  
		    	  if(oldVersion < 1220120){
		    		  LogUtil.info(logger, "oldVersion is < 1220120");
		    			  		    		  		  
					  // MoneyTip and InstitutionModel each get a createTable with no inner try,
					  // one per threshold; the Institutions column added at < 1220131 relies on
					  // the table created here.
					  TableUtils.createTable(connectionSource, MoneyTip.class);
		    	  
		    	  }

		    	  if(oldVersion < 1220121){
		    		  LogUtil.info(logger, "oldVersion is < 1220121");
					  TableUtils.createTable(connectionSource, InstitutionModel.class);
		    	  }
		    	  
		    	  if(oldVersion < 1220130){
		    		  LogUtil.info(logger, "oldVersion is < 1220130");
		    		  
		    		  try {
		    			  Dao tDao = getDao(TransactionModel.class);
		    			  sql = "ALTER TABLE Transactions ADD COLUMN categoryMappingId STRING";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Transactions ADD COLUMN merchantId STRING";
		    			  tDao.executeRaw(sql);
		    			  
		    			  sql = "ALTER TABLE Transactions ADD COLUMN originalCategoryId STRING";
		    			  tDao.executeRaw(sql);
		    			  
		    		  }
		    		  catch (Throwable e) {
		    			  LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
		    		  }

		    		  try {
		    			  Dao tDao = getDao(AccountModel.class);
		    			  sql = "ALTER TABLE Accounts ADD COLUMN showTransactions BOOLEAN";
		    			  tDao.executeRaw(sql);
					  }
					  catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Accounts.", e);
					  }
		    	  }
		    	  
		    	  if(oldVersion < 1220131){
		    		  LogUtil.info(logger, "oldVersion is < 1220131");
		    			  		    		  		  

					  try {
						  Dao tDao = getDao(AccountModel.class);
						  sql = "ALTER TABLE Accounts ADD COLUMN aggregatorMemberId STRING";
						  tDao.executeRaw(sql);
					  }catch(Throwable e){
						  LogUtil.error(logger, "Unknown error while updating DB Table Accounts.", e);
					  }
					  
					  try {
						  Dao tDao = getDao(InstitutionModel.class);
						  sql = "ALTER TABLE Institutions ADD COLUMN fiCode STRING";
						  tDao.executeRaw(sql);
					  }catch(Throwable e){
						  LogUtil.error(logger, "Unknown error while updating DB Table Institutions.", e);
					  }
		    	  
		    	  }
		    	  
		    	  
		    	  if(oldVersion < 1220135){
		    		  LogUtil.info(logger, "oldVersion is < 1220135");
		    			  		    		  		  

		    		  try {
		    			  Dao tDao = getDao(BillCategory.class);
		    			  sql = "ALTER TABLE Bill_Categories ADD COLUMN serviceProviderTypes STRING";
		    			  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Bill_Categories ADD COLUMN standardCategory BOOLEAN";
		    			  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Bill_Categories ADD COLUMN originalCategoryId INTEGER";
		    			  tDao.executeRaw(sql);

		    			  Dao icDao = getDao(IncomeCategory.class);
		    			  sql = "ALTER TABLE Income_Categories ADD COLUMN serviceProviderTypes STRING";
		    			  icDao.executeRaw(sql);
						  sql = "ALTER TABLE Income_Categories ADD COLUMN standardCategory BOOLEAN";
						  icDao.executeRaw(sql);
						  sql = "ALTER TABLE Income_Categories ADD COLUMN originalCategoryId INTEGER";
						  icDao.executeRaw(sql);
		    		  }
		    		  catch (Throwable e) {
		    			  LogUtil.error(logger, "Unknown error while updating DB Table Bill_Categories.", e);
		    		  }
		    	  }
		    	  
		    	  if(oldVersion < 1230100){
		    		  LogUtil.info(logger, "oldVersion is < 1230100");		    			  		    		  		  
					  try {
						  Dao tDao = getDao(TransactionModel.class);
						  // week is recomputed from dateTime with %W, the week of the year from 00
						  // to 53 with weeks starting on Monday and days before the first Monday
						  // in week 00; only rows of type 1 or 2 with a dateTime change. The value
						  // overwrites what was in week, which the < 1210125 step added as
						  // INTEGER, so the text result is stored as a number.
						  sql = "UPDATE Transactions SET week=strftime('%W',dateTime) WHERE (type = 1 or type = 2) and dateTime is not null";
						  tDao.updateRaw(sql);
					  }
					  catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating week in Transactions table.", e);
					  }
		    	  
		    	  }
		    	  
		    	  if(oldVersion < 1230105){
		    		  LogUtil.info(logger, "oldVersion is < 1230105");
		    		  
					  try {
						  Dao tDao = getDao(UserModel.class);
						  sql = "ALTER TABLE Users ADD COLUMN createDate DATE";
						  tDao.executeRaw(sql);
					  }
					  catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Users.", e);
					  }
		    	  }
		    	  
		    	  if(oldVersion < 1230110){
		    		  LogUtil.info(logger, "oldVersion is < 1230110");

					  try {
						  Dao tDao = getDao(TransactionModel.class);
						  sql = "ALTER TABLE Transactions ADD COLUMN accountBalanceTime LONG";
						  tDao.executeRaw(sql);
					  }
					  catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
					  }
		    	  }
		    	  
		    	  
		    	  if(oldVersion < 1230115){
		    		  LogUtil.info(logger, "oldVersion is < 1230115");

					  try {
						  Dao tDao = getDao(TransactionModel.class);
						  sql = "ALTER TABLE Transactions ADD COLUMN budgetMovedIn STRING";
						  tDao.executeRaw(sql);

						  sql = "ALTER TABLE Transactions ADD COLUMN budgetMovedOut STRING";
						  tDao.executeRaw(sql);
					  }
					  catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
					  }
		    	  }
		    	  
		    	  if(oldVersion < 1230120){
		    		  LogUtil.info(logger, "oldVersion is < 1230120");

					  try {
						  Dao tDao = getDao(TransactionModel.class);
						  sql = "ALTER TABLE Transactions ADD COLUMN splitId STRING";
						  tDao.executeRaw(sql);

						  sql = "ALTER TABLE Transactions ADD COLUMN originalAmount DOUBLE";
						  tDao.executeRaw(sql);
					  }
					  catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
					  }

					  try {
						  Dao tDao = getDao(AlertModel.class);
						  sql = "ALTER TABLE Alerts ADD COLUMN url STRING";
						  tDao.executeRaw(sql);

						  sql = "ALTER TABLE Alerts ADD COLUMN imageUrl STRING";
						  tDao.executeRaw(sql);
					  }
					  catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Alerts.", e);
					  }
		    	  }

		    	  if(oldVersion < 1230125){
		    		  LogUtil.info(logger, "oldVersion is < 1230125");

					  try {
						  Dao tDao = getDao(TransactionModel.class);
						  // Loan fields go onto Transactions in one try and onto Accounts and
						  // recurring bills in separate ones; rows made before this step hold NULL
						  // in all of the new columns.
						  sql = "ALTER TABLE Transactions ADD COLUMN loanTransactionType INTEGER";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Transactions ADD COLUMN interest DOUBLE";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Transactions ADD COLUMN interestRate DOUBLE";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Transactions ADD COLUMN previousAmount DOUBLE";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Transactions ADD COLUMN futureOperation STRING";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Transactions ADD COLUMN autoCalculateInterest BOOLEAN";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Transactions ADD COLUMN newTitle BOOLEAN";
						  tDao.executeRaw(sql);

					  }
					  catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
					  }

					  try {
						  Dao tDao = getDao(AccountModel.class);
						  // The Accounts additions run in sequence within one try, so a failure at
						  // loanType skips the remaining 21 additions in this block.
						  sql = "ALTER TABLE Accounts ADD COLUMN loanType INTEGER";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN interestRate DOUBLE";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN periodInMonths INTEGER";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN compoundFrequency INTEGER";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN paybackFrequency INTEGER";
						  tDao.executeRaw(sql);

						  sql = "ALTER TABLE Accounts ADD COLUMN interestAmountPaid DOUBLE";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN effectiveInterestRate DOUBLE";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN principalAmountPaid DOUBLE";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN paymentAmount DOUBLE";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN billGenerationTime LONG";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN nextBillGenerationTime LONG";
						  tDao.executeRaw(sql);


						  sql = "ALTER TABLE Accounts ADD COLUMN recurringCategoryId INTEGER";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN recurringCount INTEGER";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN recurringRule STRING";
						  tDao.executeRaw(sql);

						  sql = "ALTER TABLE Accounts ADD COLUMN remindBeforeDays INTEGER";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN creditUtilizationThreshold INTEGER";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN utilizationWarningEnabled BOOLEAN";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN billDueTime LONG";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN nextBillDueTime LONG";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN billReminderEnabled BOOLEAN";
						  tDao.executeRaw(sql);

						  sql = "ALTER TABLE Accounts ADD COLUMN startDate DATE";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN paymentDueDate DATE";
						  tDao.executeRaw(sql);
					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Accounts.", e);
					  }

					  try {
						  Dao tDao = getDao(RecurringNotificationModel.class);
						  sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN autoCalculateInterest BOOLEAN";
						  tDao.executeRaw(sql);

						  sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN loanTransactionType INTEGER";
						  tDao.executeRaw(sql);
					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table RecurringNotificationModel.", e);
					  }
		    	  }
		    	  
		    	  if(oldVersion < 1230127){
		    		  LogUtil.info(logger, "oldVersion is < 1230127");

					  try {
						  Dao tDao = getDao(BillNotificationModel.class);
						  sql = "ALTER TABLE Billing_Notifications ADD COLUMN newTitle BOOLEAN";
						  tDao.executeRaw(sql);
					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications.", e);
					  }

					  try {
						  Dao tDao = getDao(RecurringNotificationModel.class);
						  sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN newTitle BOOLEAN";
						  tDao.executeRaw(sql);
					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table RecurringNotificationModel.", e);
					  }
		    	  }
		    	  
		    	  if(oldVersion < 1230140){
		    		  LogUtil.info(logger, "oldVersion is < 1230140");


					  try {
						  Dao tDao = getDao(CategoryModel.class);
						  sql = "ALTER TABLE Categories ADD COLUMN merchantTypeCodes STRING";
						  tDao.executeRaw(sql);

					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Categories.", e);
					  }

					  try {
						  Dao tDao = getDao(BillCategory.class);
						  sql = "ALTER TABLE Bill_Categories ADD COLUMN merchantTypeCodes STRING";
						  tDao.executeRaw(sql);

					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Bill_Categories.", e);
					  }

					  try {
						  Dao tDao = getDao(IncomeCategory.class);
						  sql = "ALTER TABLE Income_Categories ADD COLUMN merchantTypeCodes STRING";
						  tDao.executeRaw(sql);

					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Income_Categories.", e);
					  }

					  try {
						  Dao tDao = getDao(ServiceProvider.class);
						  sql = "ALTER TABLE Service_Providers ADD COLUMN merchantId STRING";
						  tDao.executeRaw(sql);

						  sql = "ALTER TABLE Service_Providers ADD COLUMN merchantName STRING";
						  tDao.executeRaw(sql);

						  sql = "ALTER TABLE Service_Providers ADD COLUMN merchantIcon STRING";
						  tDao.executeRaw(sql);

					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications.", e);
					  }

					  try {
						  Dao tDao = getDao(AccountModel.class);
						  sql = "ALTER TABLE Accounts ADD COLUMN aggregatorLastSyncTime LONG";
						  tDao.executeRaw(sql);
					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Accounts.", e);
					  }

					  try {
						  Dao tDao = getDao(TransactionModel.class);
						  sql = "ALTER TABLE Transactions ADD COLUMN originalTrxId STRING";
						  tDao.executeRaw(sql);
					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
					  }
		    	  }

		    	  // FamilyGroupInfoModel and ProPurchaseInfo are created in one try, so an
		    	  // existing Group_Info table leaves ProPurchaseInfo uncreated by this step, while
		    	  // the column additions below still run in their own tries.
		    	  if (oldVersion < 1240125) {
					  LogUtil.info(logger, "oldVersion is < 1230125");

					  try{
						  TableUtils.createTable(connectionSource, FamilyGroupInfoModel.class);
						  TableUtils.createTable(connectionSource, ProPurchaseInfo.class);
					  }catch (Throwable e){
						  LogUtil.error(logger, "Unknown error while inserting the new table Group_Info ", e);
					  }

					  try {
						  Dao tDao = getDao(AccountModel.class);
						  sql = "ALTER TABLE Accounts ADD COLUMN ignore BOOLEAN";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN imageName STRING";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN groupUserId STRING";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Accounts ADD COLUMN accountEmail STRING";
						  tDao.executeRaw(sql);
					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Categories.", e);
					  }

					  try {
						  Dao tDao = getDao(TransactionModel.class);
						  sql = "ALTER TABLE Transactions ADD COLUMN includeBudget BOOLEAN";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Transactions ADD COLUMN dateLong LONG";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Transactions ADD COLUMN refundTransactionId STRING";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Transactions ADD COLUMN refundCategoryId INTEGER";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Transactions ADD COLUMN isRefund BOOLEAN";
						  tDao.executeRaw(sql);

						  // Type-3 rows with amount 0 get status 2. Every data update in this
						  // block also sets isModified to 1 and lastModifyTime to the current UTC
						  // milliseconds, so the rows it changes carry the upgrade moment; all of
						  // these updates follow the ADD COLUMN statements in the same try.
						  sql = "UPDATE Transactions SET status=2, isModified =1, lastModifyTime=strftime('%s','now')*1000 WHERE type=3 AND amount=0";
						  tDao.updateRaw(sql);

						  // familyShare is set on type-3 rows with week above 0 only when
						  // UserSession.isInGroup() holds at upgrade time; for a user outside a
						  // group these rows stay as they were, and rows with week 0 or NULL are
						  // skipped in both cases.
						  if(UserSession.isInGroup()){

							  sql = "UPDATE Transactions SET familyShare=1, isModified =1, lastModifyTime=strftime('%s','now')*1000 WHERE type=3 AND week>0";
							  tDao.updateRaw(sql);

						  }

						  // Future type-2 rows with status 2 and updateBalance 1 get updateBalance
						  // 0, the opposite state to the one the < 1210167 step gives future rows
						  // whose status is not 2.
						  sql = "UPDATE Transactions SET updateBalance=0, isModified =1, lastModifyTime=strftime('%s','now')*1000  WHERE status =2 AND type=2 AND updateBalance =1 AND time > strftime('%s','now')*1000";
						  tDao.updateRaw(sql);


					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Transactions.", e);
					  }

					  try {
						  Dao tDao = getDao(BillNotificationModel.class);
						  sql = "ALTER TABLE Billing_Notifications ADD COLUMN webURL STRING";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Billing_Notifications ADD COLUMN familyShare BOOLEAN";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Billing_Notifications ADD COLUMN dateLong LONG";
						  tDao.executeRaw(sql);

					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Billing_Notifications", e);
					  }
					  try {
						  Dao tDao = getDao(RecurringNotificationModel.class);
						  sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN webURL STRING";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN familyShare BOOLEAN";
						  tDao.executeRaw(sql);

					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table RecurringNotificationModel.", e);
					  }

					  try {
						  Dao tDao = getDao(GoalModel.class);
						  sql = "ALTER TABLE Goals ADD COLUMN familyShare BOOLEAN";
						  tDao.executeRaw(sql);
						  sql = "ALTER TABLE Goals ADD COLUMN accountUserId STRING";
						  tDao.executeRaw(sql);
					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Goals", e);
					  }

					  try {
						  Dao tDao = getDao(AlertModel.class);
						  sql = "ALTER TABLE Alerts ADD COLUMN groupUsers STRING";
						  tDao.executeRaw(sql);

						  sql = "ALTER TABLE Alerts ADD COLUMN familyShare BOOLEAN";
						  tDao.executeRaw(sql);
					  }catch (Throwable e) {
						  LogUtil.error(logger, "Unknown error while updating DB Table Categories.", e);
					  }

		    	  }

				if (oldVersion < 1240130) {
					LogUtil.info(logger, "oldVersion is < 1240130");


					try{
						// UserDeviceModel's createTable has its own catch, so an existing table
						// only logs and the ProPurchaseInfo column below still runs.
						TableUtils.createTable(connectionSource, UserDeviceModel.class);
					}catch (Throwable e){
						LogUtil.error(logger, "Unknown error while inserting the new table Group_Info ", e);
					}

					try{
						Dao tDao = getDao(ProPurchaseInfo.class);
						sql = "ALTER TABLE ProPurchaseInfo ADD COLUMN lastModifyMillis LONG";
						tDao.executeRaw(sql);
					}catch(Throwable e){
						LogUtil.error(logger, "Unknown error while updating DB Table ProPurchaseInfo.", e);
					}
				}

			if (oldVersion < 1240135) {
				LogUtil.info(logger, "oldVersion is < 1240135");

				try{
					Dao tDao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN trxTime LONG";
					tDao.executeRaw(sql);

					sql = "ALTER TABLE Transactions ADD COLUMN installmentId STRING";
					tDao.executeRaw(sql);
				}catch (Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table TransactionModel.", e);
				}

				try{
					Dao tDao = getDao(AccountModel.class);
					sql = "ALTER TABLE Accounts ADD COLUMN generateZeroAmountBill BOOLEAN";
					tDao.executeRaw(sql);

					sql = "ALTER TABLE Accounts ADD COLUMN showInWidget BOOLEAN";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN installmentAmountPending DOUBLE";
					tDao.executeRaw(sql);
				}catch (Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Categories.", e);
				}

				try{
					Dao tDao = getDao(CategoryModel.class);
					sql = "ALTER TABLE Categories ADD COLUMN budgetCategoryType STRING";
					tDao.executeRaw(sql);

					sql = "ALTER TABLE Categories ADD COLUMN budgetCategoryPercentage FLOAT";
					tDao.executeRaw(sql);
				}catch (Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Categories.", e);
				}

				try{
					Dao tDao = getDao(BillCategory.class);
					sql = "ALTER TABLE Bill_Categories ADD COLUMN budgetCategoryType STRING";
					tDao.executeRaw(sql);

					sql = "ALTER TABLE Bill_Categories ADD COLUMN budgetCategoryPercentage FLOAT";
					tDao.executeRaw(sql);
				}catch (Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Bill_Categories.", e);
				}

				try{
					Dao tDao = getDao(IncomeCategory.class);
					sql = "ALTER TABLE Income_Categories ADD COLUMN budgetCategoryType STRING";
					tDao.executeRaw(sql);

					sql = "ALTER TABLE Income_Categories ADD COLUMN budgetCategoryPercentage FLOAT";
					tDao.executeRaw(sql);
				}catch (Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Income_Categories.", e);
				}

			}

			if (oldVersion < 1240145) {
				LogUtil.info(logger, "oldVersion is < 1240145");

				try{
					Dao tDao = getDao(InstitutionModel.class);
					// logoBase64 is declared STRING, so it takes NUMERIC affinity; base64 text
					// that is not a well-formed number is kept as text.
					sql = "ALTER TABLE Institutions ADD COLUMN logoBase64 STRING";
					tDao.executeRaw(sql);
				}catch (Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table InstitutionModel.", e);
				}

				try{
					Dao tDao = getDao(AccountModel.class);
					sql = "ALTER TABLE Accounts ADD COLUMN aggregator STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN logoBase64 STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN frequencyRangeValue INTEGER";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN rangeDaysDiff INTEGER";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN rangeStartDate DATE";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN rangeEndDate DATE";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN aggregatorAccountName STRING";
					tDao.executeRaw(sql);
				}catch (Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table AccountModel.", e);
				}

				try{
					Dao tDao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN accountBalanceLog STRING";
					tDao.executeRaw(sql);
				}catch (Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table TransactionModel.", e);
				}
			}

			if (oldVersion < 1250001) {

				try{
					Dao tDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN dateLong LONG";
					tDao.executeRaw(sql);
				}catch(Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table RecurringNotificationModel.", e);
				}
				try{
					Dao tDao = getDao(FamilyGroupInfoModel.class);
					sql = "ALTER TABLE Group_Info ADD COLUMN trialExpiryTime LONG";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table FamilyGroupInfoModel.", e);
				}
				try{
					Dao tDao = getDao(MoneyTip.class);
					// The twelve MoneyTips columns run in one try, so the first column that
					// already exists skips every one after it in the list.
					sql = "ALTER TABLE MoneyTips ADD COLUMN commentsCount INTEGER";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE MoneyTips ADD COLUMN languageCode STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE MoneyTips ADD COLUMN likesCount INTEGER";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE MoneyTips ADD COLUMN status INTEGER";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE MoneyTips ADD COLUMN updated_at STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE MoneyTips ADD COLUMN videoUrl STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE MoneyTips ADD COLUMN viewsCount INTEGER";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE MoneyTips ADD COLUMN video_id STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE MoneyTips ADD COLUMN isLiked BOOLEAN";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE MoneyTips ADD COLUMN isFavourite BOOLEAN";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE MoneyTips ADD COLUMN isViewed BOOLEAN";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE MoneyTips ADD COLUMN serverTipId STRING";
					tDao.executeRaw(sql);

				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table MoneyTips.", e);
				}
			}
			if(oldVersion <1250005){
				try{
					// BudgetModel and CurrencyConversionModel are created in one try, so an
					// existing Budgets table leaves CurrencyConversions uncreated by this step,
					// while the column additions below still run.
					TableUtils.createTable(connectionSource, BudgetModel.class);
					TableUtils.createTable(connectionSource, CurrencyConversionModel.class);
				}catch (Throwable e){
					LogUtil.error(logger, "Unknown error while inserting the new table BudgetModel ", e);
				}

				try{
					Dao tDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN currencyAmount DOUBLE";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN toAmount DOUBLE";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN toCurrencyAmount DOUBLE";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN status INTEGER";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN expireAlertDismissed BOOLEAN";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN trxTime LONG";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table RecurringNotificationModel.", e);
				}
				try{
					Dao tDao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN budgetIds STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN currencyAmount DOUBLE";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table TransactionModel.", e);
				}
				try{
					Dao tDao = getDao(AccountModel.class);
					sql = "ALTER TABLE Accounts ADD COLUMN accountIdLong STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN joint BOOLEAN";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN plaidMigration STRING";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table AccountModel.", e);
				}
				
				try{
					Dao tDao = getDao(AlertModel.class);
					sql = "ALTER TABLE Alerts ADD COLUMN createdUserId STRING";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Alerts.", e);
				}

				// regenerateAccountIds runs after the Accounts try that adds accountIdLong, so the
				// column exists whenever that addition or an earlier one succeeded; it sits
				// outside any try, so a runtime exception from it ends the upgrade.
				AccountUtils.regenerateAccountIds();

			}

			if(oldVersion <1250008){
				try{
					Dao tDao = getDao(BudgetModel.class);
					// Budgets rows with a NULL familyShare get 1 when the user is in a group at
					// upgrade time and 0 otherwise; rows that already hold a value keep it, so
					// running the step again changes no further rows.
					if(UserSession.isInGroup()){
						sql = "UPDATE Budgets SET familyShare=1, isModified =1, lastModifyTime=strftime('%s','now')*1000 WHERE familyShare is NULL";
						tDao.updateRaw(sql);
					}else{
						sql = "UPDATE Budgets SET familyShare=0, isModified =1, lastModifyTime=strftime('%s','now')*1000 WHERE familyShare is NULL";
						tDao.updateRaw(sql);
					}
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Budgets.", e);
				}
			}


				if(oldVersion <1250011){
				try{
					Dao tDao = getDao(BudgetModel.class);
					sql = "ALTER TABLE Budgets ADD COLUMN includeInCatTotal Boolean";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Budgets.", e);
				}
			}

			if(oldVersion <1250015){
				try{
					Dao tDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN billNumber STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN currencyAmount DOUBLE";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Budgets.", e);
				}
				try{
					Dao tDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN billNumber STRING";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Bills.", e);
				}

			}

			if (oldVersion < 1250019) {
				LogUtil.info(logger,"oldVersion is < 1250019");
				try {
					Dao billDao = getDao(BillNotificationModel.class);
					// dateLong for bills becomes the due date as an eight-digit year-month-day
					// number from strftime('%Y%m%d'), stored as a number through the LONG column's
					// NUMERIC affinity. Only bills with a due date whose time lies in the future
					// or with HasPaid = 0 change; a row with NULL time qualifies only through
					// HasPaid = 0, and a paid bill with a past time keeps its dateLong.
					sql = "UPDATE Billing_Notifications SET dateLong=strftime('%Y%m%d',BillDueDate), isModified =1, lastModifyTime=strftime('%s','now')*1000  WHERE BillDueDate is not null AND (time > strftime('%s','now')*1000 OR HasPaid=0)";
					billDao.updateRaw(sql);
				} catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table BiiNotificationModel.", e);
				}
			}

			if(oldVersion <1250021){
				try{
					Dao tDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN minimumAmount DOUBLE";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN assignedUserId STRING";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Bills.", e);
				}

				try{
					Dao tDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN minimumAmount DOUBLE";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN assignedUserId STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN includeBudget Boolean";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN budgetIds STRING";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Bills.", e);
				}

				try{
					Dao tDao = getDao(AccountModel.class);
					sql = "ALTER TABLE Accounts ADD COLUMN lastPayment DOUBLE";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN lastPaymentAt STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN minPaymentAmount DOUBLE";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN endDateOfLoan STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN propertyAddress STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN guarantor STRING";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Accounts.", e);
				}

				try{
					Dao tDao = getDao(GoalModel.class);
					
					sql = "ALTER TABLE Goals ADD COLUMN contributionDateLong LONG";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Goals.", e);
				}
				
				try{
					Dao tDao = getDao(BudgetModel.class);
					
					sql = "ALTER TABLE Budgets ADD COLUMN includeSelectedTnx Boolean";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Budgets.", e);
				}

				try{
					Dao tDao = getDao(TransactionModel.class);
					// Turns type-2 refund rows with a positive refundCategoryId into type-1 rows
					// under that category and negates amount, so a refund of 25 is stored as -25.
					// Rows whose refundCategoryId is NULL or 0 stay as they are. After the update
					// the rows are type 1, so the WHERE clause no longer matches them and the sign
					// is not flipped a second time.
					sql = "UPDATE Transactions SET amount=(amount * -1), type=1, categoryId=refundCategoryId ,isModified =1, lastModifyTime=strftime('%s','now')*1000 WHERE type=2 AND isRefund=1 AND (refundCategoryId is not null AND refundCategoryId>0)";
					tDao.updateRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while migrating the refunds from Income type to Expense type.", e);
				}

			}

			if(oldVersion <1250024){

				try{
					Dao tDao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN bankPaymentMatchStatus INTEGER";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN autoPaymentConfFromUser INTEGER";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN accountTitle STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN categoryName STRING";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table TransactionModel.", e);
				}


				try{
					Dao tDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN bankPaymentMatchStatus INTEGER";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN accountTitle STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN categoryName STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN merchantName STRING";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Bills.", e);
				}

				try{
					Dao tDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN bankPaymentMatchStatus INTEGER";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN accountTitle STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN categoryName STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN merchantName STRING";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Bills.", e);
				}

				try{
					Dao tDao = getDao(CurrencyModel.class);
					sql = "ALTER TABLE Currencies ADD COLUMN iconURL String";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table CurrencyModel.", e);
				}

				try{
					Dao tDao = getDao(CurrencyConversionModel.class);
					sql = "ALTER TABLE CurrencyConversions ADD COLUMN lastModifyTime LONG";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table CurrencyConversionModel.", e);
				}
			}

			if(oldVersion <1260002) {
				try {


					Dao tDao = getDao(AlertModel.class);
					sql = "ALTER TABLE Alerts ADD COLUMN sharedMessage STRING";
					tDao.executeRaw(sql);

				} catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table AlertModel.", e);
				}
			}

			if(oldVersion <1260011) {

				try {
					// DetectedTransactionModel and SMSLearningPatternModel each get their own try,
					// so one existing table does not stop the other from being created.
					TableUtils.createTable(connectionSource, DetectedTransactionModel.class);
				}  catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while creating DB Table DetectedTransactions.", e);
				}

				try {
					TableUtils.createTable(connectionSource, SMSLearningPatternModel.class);
				} catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while creating DB Table SMSLearningPatternModel.", e);
				}

				try {
					Dao tDao = getDao(TransactionModel.class);
					sql = "ALTER TABLE Transactions ADD COLUMN label1 STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Transactions ADD COLUMN label2 STRING";
					tDao.executeRaw(sql);
				} catch (Throwable e) {
					LogUtil.error(logger, "Error while adding label1 and label2 columns to Transactions table.", e);
				}

				try {
					Dao billDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN label1 STRING";
					billDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN label2 STRING";
					billDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN markedUnpaid BOOLEAN";
					billDao.executeRaw(sql);

				} catch (Throwable e) {
					LogUtil.error(logger, "Error while adding label1 and label2 columns to BillNotificationModel table.", e);
				}

				try {
					Dao tDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN interestAmount DOUBLE";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN label1 STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN label2 STRING";
					tDao.executeRaw(sql);
				} catch (Throwable e) {
					LogUtil.error(logger, "Error while adding label1 and label2 columns to RecurringNotificationModel table.", e);
				}

				try {
					Dao tDao = getDao(AccountModel.class);
					sql = "ALTER TABLE Accounts ADD COLUMN cryptoCoins STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN cryptoPlatformName STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN cryptoPlatformLogo STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN cryptoAccountType STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN interestAmountReceived DOUBLE";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN principalAmountReceived DOUBLE";
					tDao.executeRaw(sql);
				} catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table Accounts.", e);
				}

				try {
					// Both account-type updates share one try, so if the type-21 update fails the
					// type-22 update is not attempted.
					Dao contactAccDao = getDao(AccountModel.class);

					// Accounts of type 21 and 22 become type 23, with principal amounts taken from the balances
					sql = "UPDATE Accounts SET accountType = 23, " +
							"principalAmountPaid = ABS(COALESCE(accountBalance, 0)), " +
							"principalAmountReceived = ABS(COALESCE(accountBalance, 0) - COALESCE(currentBalance, 0) ), isModified = 1, " +
							"lastModifyTime = strftime('%s','now')*1000 WHERE accountType = 21";
					// Type 21 accounts: principalAmountPaid = |balance| and
					// principalAmountReceived = |balance - current|. For example, a balance of 500
					// and a current of 200 give paid 500 and received 300. Null balances count as
					// 0.
					contactAccDao.executeRaw(sql);

					// Type-22 accounts take the mirror image of the type-21 formulas:
					// principalAmountReceived = |balance| and principalAmountPaid = |balance -
					// current|, so a balance of 500 and a current of 200 give received 500 and
					// paid 300. The type-21 update runs first and turns its rows into 23, so they
					// no longer match this WHERE clause.
					sql = "UPDATE Accounts SET accountType = 23, isModified = 1, " +
							"lastModifyTime = strftime('%s','now')*1000, " +
							"principalAmountReceived = ABS( COALESCE(accountBalance, 0) ), " +
							" principalAmountPaid = ABS( COALESCE(accountBalance, 0) - COALESCE(currentBalance, 0) ) " +
							" WHERE accountType = 22 ";
					contactAccDao.executeRaw(sql);

					LogUtil.debug(logger ,"Successfully migrated Borrowing accounts to Contacts accounts" );
				}  catch (Throwable e) {
					LogUtil.error(logger, "Error while migrating Borrowing accounts to Contacts.", e);
				}

				try {
					Dao tDao = getDao(AlertModel.class);
					sql = "ALTER TABLE Alerts ADD COLUMN type INTEGER";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Alerts ADD COLUMN chartMetaData STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Alerts ADD COLUMN htmlMessage STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Alerts ADD COLUMN sharedTitle STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Alerts ADD COLUMN dateLong LONG";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table Alerts.", e);
				}

				try {
					Dao tDao = getDao(ProPurchaseInfo.class);
					sql = "ALTER TABLE ProPurchaseInfo ADD COLUMN cancellationTime LONG";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table ProPurchaseInfo.", e);
				}
			}

			if(oldVersion <1260012) {

				try {
					Dao tDao = getDao(DetectedTransactionModel.class);
					// If DetectedTransactionModel already declares accountTitle, a table created
					// from it in the < 1260011 step of the same run has the column, and this ALTER
					// fails and only logs.
					sql = "ALTER TABLE DetectedTransactions ADD COLUMN accountTitle STRING";
					tDao.executeRaw(sql);
				} catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while updating DB Table DetectedTransactions.", e);
				}

			}

			if(oldVersion <1260025) {
				try {
					// PartnerOfferModel is created in its own try, so an existing table only logs
					// and the category and account columns below still run.
					TableUtils.createTable(connectionSource, PartnerOfferModel.class);
				}
				catch (Throwable e) {
					LogUtil.error(logger, "Unknown error while creating DB Table PartnerOfferModel.", e);
				}

				try {
					Dao tDao = getDao(BillCategory.class);
					sql = "ALTER TABLE Bill_Categories ADD COLUMN imageUrl STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Bill_Categories ADD COLUMN isImageUploaded BOOLEAN";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Bill_Categories ADD COLUMN familyShare BOOLEAN";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table adding Bill_Categories.", e);
				}

				try {
					Dao tDao = getDao(IncomeCategory.class);
					sql = "ALTER TABLE Income_Categories ADD COLUMN imageUrl STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Income_Categories ADD COLUMN isImageUploaded BOOLEAN";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Income_Categories ADD COLUMN familyShare BOOLEAN";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while  updating DB Table adding Income_Categories.", e);
				}

				try {
					Dao tDao = getDao(CategoryModel.class);
					sql = "ALTER TABLE Categories ADD COLUMN imageUrl STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Categories ADD COLUMN familyShare BOOLEAN";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Unknown error while updating DB Table adding Categories.", e);
				}

				try {
					Dao tDao = getDao(BillNotificationModel.class);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN nextReminderDateLong LONG";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN paidDateLong LONG";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN merchantId STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Billing_Notifications ADD COLUMN merchantIcon STRING";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Error to BillNotificationModel table.", e);
				}
				try {
					Dao tDao = getDao(AccountModel.class);
					sql = "ALTER TABLE Accounts ADD COLUMN notes STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE Accounts ADD COLUMN renewalDateLong LONG";
					tDao.executeRaw(sql);

				}catch(Throwable e){
					LogUtil.error(logger, "Error to Accounts table.", e);
				}

				try {
					Dao tDao = getDao(RecurringNotificationModel.class);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN merchantId STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN merchantIcon STRING";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN nextReminderDateLong LONG";
					tDao.executeRaw(sql);
					sql = "ALTER TABLE RecurringNotificationModel ADD COLUMN nextRepeatDateLong LONG";
					tDao.executeRaw(sql);
				}catch(Throwable e){
					LogUtil.error(logger, "Error to RecurringNotificationModel table.", e);
				}

				// Compound index on (type, dateLong) for Transactions queries.
				try {
					// Column order, type first and dateLong second, lets SQLite use the index for
					// an equality test on type combined with a range or sort on dateLong; a filter
					// on dateLong alone cannot seek on it. This is the same statement onCreate
					// runs, so upgraded and fresh files end with the same index.
					Dao tDao = getDao(TransactionModel.class);
					sql = "CREATE INDEX IF NOT EXISTS idx_tnx_type_date ON Transactions (type, dateLong)";
					tDao.executeRaw(sql);
				} catch (Throwable e) {
					LogUtil.error(logger, "Error creating compound index idx_tnx_type_date on Transactions.", e);
				}
			}
		} catch (SQLException e) {
			// java.sql.SQLException from the calls without an inner try ends up here; it is
			// rethrown as ApiException, so SQLiteOpenHelper rolls back everything this upgrade
			// did, keeps the old version number, and the next open replays onUpgrade from the same
			// oldVersion.
			LogUtil.error(logger, "Can not update application db.", e);
			throw new ApiException(123, "Exception occurred", e);
		}
	}
	
	/**
	 * Empties the transaction, bill, recurring-bill, account and goal tables by dropping and
	 * recreating them from their models, leaving the other tables as they are. It works through
	 * getConnectionSource() rather than an open or upgrade callback. A failing createTable throws
	 * SQLException, which is logged, and the tables after it in the create list stay absent until
	 * something creates them.
	 */
	public void clearDataForRestore(){
		LogUtil.info(logger, "clearDataForRestore():... Start");
		try{
			com.j256.ormlite.support.ConnectionSource connectionSource = getConnectionSource();
			
			// ignoreErrors is true on every drop, so a table that does not exist does not stop the
			// drops after it.
			TableUtils.dropTable(connectionSource, TransactionModel.class, true);
			TableUtils.dropTable(connectionSource, RecurringNotificationModel.class, true);
			TableUtils.dropTable(connectionSource, BillNotificationModel.class, true);
			TableUtils.dropTable(connectionSource, AccountModel.class, true);
			TableUtils.dropTable(connectionSource, GoalModel.class, true);
			
			// Recreation uses the models' current fields, so the new tables get every column at
			// once without going through onUpgrade's ALTER steps; the stored schema version is not
			// touched.
			TableUtils.createTable(connectionSource, TransactionModel.class);
			TableUtils.createTable(connectionSource, BillNotificationModel.class);
			TableUtils.createTable(connectionSource, RecurringNotificationModel.class);
			TableUtils.createTable(connectionSource, AccountModel.class);
			TableUtils.createTable(connectionSource, GoalModel.class);
				
		}catch(SQLException e){
			LogUtil.error(logger, "clearDataForRestore()... Can not clear db for restore.", e);
		}
	}
	
}
